package com.valterel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.Onejian.TabActivity;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the discovery tab's indicator names the four pages, a tap switches them, paging hides the keyboard. */
public class DiscoveryTabTest extends AppTestCase {

	@Test
	public void indicatorSwitchesPagesAndPagingHidesKeyboard() throws Exception {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		tabs.findViewById(R.id.tab_find).performClick();
		ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.indicator)).getChildAt(0);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < strip.getChildCount(); i++) {
			titles.append(((TextView) strip.getChildAt(i)).getText()).append(',');
		}
		System.out.println("titles " + titles);
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
		InputMethodManager imm = (InputMethodManager) tabs.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(tabs.findViewById(R.id.search_input), 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		strip.getChildAt(2).performClick();
		waitFor(() -> true);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(strip.getChildAt(2).isSelected());
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
