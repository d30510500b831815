/*
 * Starts a search from the input field's editor action and consumes that event.
 */
package com.valterel.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key starts a search for the typed keyword.
 */
class SearchActionListener implements TextView.OnEditorActionListener {
	final SearchFragment fragment;

	SearchActionListener(SearchFragment f) {
		fragment = f;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event can be null for soft-keyboard actions, hence the check; matching only ACTION_DOWN
		// keeps the key's up event from starting a second search.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			SearchFragment.startSearch(fragment, fragment.searchInput.getText().toString());
			return true;
		}
		return false;
	}
}
