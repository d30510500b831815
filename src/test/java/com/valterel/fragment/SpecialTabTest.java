/*
 * Checks the featured tab. The test signs in, opens the tab and waits for the grid. It then taps a
 * member's first image and builds SpecialItemActivity from the intent that tap started. It checks
 * the title and intro, then follows and unfollows the member, comparing the follower count each
 * time. Finally it checks that the share button starts ShareWeiBoActivity. text() reads a
 * TextView's content by id.
 */
package com.valterel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.Onejian.ShareWeiBoActivity;
import com.valterel.Onejian.SpecialItemActivity;
import com.valterel.Onejian.TabActivity;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The featured tab: a member opens their module with title, intro and follower count; follow, unfollow, share. */
public class SpecialTabTest extends AppTestCase {

	@Test
	public void memberModuleShowsHeaderFollowsAndShares() throws Exception {
		// The sign-in comes first because following needs a signed-in user.
		signIn("p6f_" + System.nanoTime());
		TabActivity tabs = DiscoveryTabTest.openTab(R.id.tab_special, R.id.special_listview);
		GridView grid = (GridView) tabs.findViewById(R.id.special_listview);
		// The test clicks child 1, so it waits until the grid holds at least two children.
		waitFor(() -> grid.getChildCount() > 1);
		grid.getChildAt(1).findViewById(R.id.special_item_img_one).performClick();
		SpecialItemActivity member = Robolectric.buildActivity(SpecialItemActivity.class,
				shadowOf(tabs).getNextStartedActivity()).setup().get();
		CelebrityPageTest.list(member, R.id.collection_listview);
		assertEquals("程序员李雷", text(member, R.id.head_title_tv));
		assertEquals("写代码也玩游戏", text(member, R.id.collection_header_intro));
		String before = text(member, R.id.collection_header_focusnum);
		// The count text is a number followed by a fixed suffix; removing the suffix leaves the
		// number to parse.
		int count = Integer.parseInt(before.replace("人关注", ""));
		member.findViewById(R.id.collection_header_focus).performClick();
		// One tap follows the member: the count rises by one and the button's text changes.
		waitFor(() -> text(member, R.id.collection_header_focusnum).equals((count + 1) + "人关注"));
		assertEquals("已关注", text(member, R.id.collection_header_focus));
		member.findViewById(R.id.collection_header_focus).performClick();
		// A second tap unfollows, so the count returns to the text it had before.
		waitFor(() -> text(member, R.id.collection_header_focusnum).equals(before));
		member.findViewById(R.id.collection_header_weibo).performClick();
		assertEquals(ShareWeiBoActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
