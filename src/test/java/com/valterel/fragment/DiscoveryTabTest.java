/*
 * Opens TabActivity on the find tab and checks the page indicator: four titles in order, and a
 * click moves the ViewPager and selects that title. It also checks that a swipe across the pager
 * closes the soft keyboard. openTab is shared with other page tests.
 */
package com.valterel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.Onejian.TabActivity;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The discovery tab: the indicator names the four pages and switches them; paging hides the keyboard. */
public class DiscoveryTabTest extends AppTestCase {

	/** TabActivity with the given bottom tab chosen, once the view of id is in the window. */
	static TabActivity openTab(int tab, int id) throws Exception {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		tabs.findViewById(tab).performClick();
		// The tab's page views do not exist right after the click, so it waits until the given
		// view is in the window.
		waitFor(() -> tabs.findViewById(id) != null);
		return tabs;
	}

	@Test
	public void indicatorSwitchesPagesAndPagingHidesKeyboard() throws Exception {
		TabActivity tabs = openTab(R.id.tab_find, R.id.search_input);
		// The indicator's first child holds one title view per page.
		ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.indicator)).getChildAt(0);
		String titles = "";
		for (int i = 0; i < strip.getChildCount(); i++) {
			titles += ((TextView) strip.getChildAt(i)).getText() + " ";
		}
		assertEquals("名人 搜索 游戏 软件 ", titles);
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
		strip.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(strip.getChildAt(2).isSelected());

		InputMethodManager imm = (InputMethodManager) tabs.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(tabs.findViewById(R.id.search_input), 0);
		// Builds a leftward swipe. DOWN at x 300 at time 0, then a MOVE every 30 pixels, then UP
		// at x 0 at time 300; event time is 300 minus x.
		for (int x = 300, action = MotionEvent.ACTION_DOWN; x >= 0; x -= 30, action = MotionEvent.ACTION_MOVE) {
			pager.dispatchTouchEvent(MotionEvent.obtain(0, 300 - x, x > 0 ? action : MotionEvent.ACTION_UP, x, 100, 0));
		}
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
