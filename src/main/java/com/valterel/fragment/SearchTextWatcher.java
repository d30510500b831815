/*
 * Watches the search input and swaps the views back from results to tags once the text is empty.
 */
package com.valterel.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Clearing the search input brings the recommended tags back in place of the results.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchFragment fragment;

	SearchTextWatcher(SearchFragment f) {
		fragment = f;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only emptying the field changes visibility; typing again leaves the tags showing until a
		// new search's answer switches the views back.
		if (s.length() == 0) {
			fragment.resultListView.setVisibility(View.GONE);
			fragment.tagListView.setVisibility(View.VISIBLE);
		}
	}
}
