/*
 * On every touch, looks up the input method service through the fragment's activity and hides the
 * keyboard for searchInput's window, while the touch still goes on to the view.
 */
package com.valterel.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Hides the soft keyboard when the search page is touched outside the input.
 */
class HideKeyboardListener implements View.OnTouchListener {
	/**
	 * Read on each touch, so the fragment must still have an activity and a searchInput while this
	 * listener is installed.
	 */
	final SearchFragment fragment;

	HideKeyboardListener(SearchFragment f) {
		fragment = f;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		NBSEventTrace.onTouchEvent(view, event);
		InputMethodManager imm = (InputMethodManager) fragment.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was opened.
		imm.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
		// The touch is not consumed.
		return false;
	}
}
