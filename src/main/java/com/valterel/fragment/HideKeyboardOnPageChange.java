/*
 * Page change listener for the tab pager that hides the soft keyboard whenever a page scrolls, so
 * a keyboard opened on one tab does not stay over the next. The scroll-state and selection
 * callbacks do nothing.
 */
package com.valterel.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnPageChange implements ViewPager.OnPageChangeListener{
	final TabsFragment fragment;
	
	HideKeyboardOnPageChange(TabsFragment a){
		fragment=a;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// peekDecorView returns null while the window has no decor view. In that case there is no
		// window token, so the hide is skipped.
		View view = fragment.getActivity().getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) fragment.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onPageSelected(int position) {
		
	}
}
