package com.valterel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.valterel.AppTestCase;
import com.valterel.Onejian.*;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExploreTest extends AppTestCase {

	static TabActivity open(int tab, int view) throws Exception {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		tabs.findViewById(tab).performClick();
		waitFor(() -> tabs.findViewById(view) != null);
		return tabs;
	}

	@Test
	public void search() throws Exception {
		TabActivity tabs = open(R.id.tab_find, R.id.search_tag);
		ListView tags = (ListView) tabs.findViewById(R.id.search_tag);
		waitFor(() -> tags.getAdapter() != null);
		System.out.println("tags " + tags.getCount() + " child " + tags.getChildCount());
		View tag = tags.getChildAt(1).findViewById(R.id.search_tag_name);
		System.out.println("tag " + ((TextView) tag).getText());
		tag.performClick();
		Intent i = shadowOf(tabs).getNextStartedActivity();
		System.out.println("tag -> " + i + " " + i.getStringExtra("appid") + i.getStringExtra("type"));
		EditText input = (EditText) tabs.findViewById(R.id.search_input);
		input.setText("方块");
		tabs.findViewById(R.id.search_btn).performClick();
		ListView res = (ListView) tabs.findViewById(R.id.search_listview);
		waitFor(() -> res.getAdapter() != null);
		System.out.println("res " + res.getCount() + " vis " + res.getVisibility() + " " + tags.getVisibility());
		input.setText("");
		System.out.println("res vis " + res.getVisibility() + " " + tags.getVisibility());
		input.setText("地牢");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> res.getVisibility() == View.VISIBLE);
		waitFor(() -> res.getAdapter().getCount() == 1);
		System.out.println("res2 " + ((TextView) res.getChildAt(0).findViewById(R.id.search_item_title)).getText());
		res.performItemClick(res.getChildAt(0), 0, 0);
		i = shadowOf(tabs).getNextStartedActivity();
		System.out.println("res -> " + i + " " + i.getStringExtra("appid") + i.getStringExtra("type"));
		res.getChildAt(0).findViewById(R.id.search_item_free).performClick();
		DownloadManager dm = (DownloadManager) tabs.getSystemService(Context.DOWNLOAD_SERVICE);
		System.out.println("dl " + shadowOf(dm).getRequestCount() + " " + (shadowOf(dm).getRequestCount() > 0 ? shadowOf(shadowOf(dm).getRequest(0)).getUri() : null));
	}

	@Test
	public void games() throws Exception {
		TabActivity tabs = open(R.id.tab_find, R.id.game_listview);
		ListView games = (ListView) tabs.findViewById(R.id.game_listview);
		waitFor(() -> games.getAdapter() != null);
		System.out.println("games " + games.getCount() + ((TextView) games.getChildAt(0).findViewById(R.id.game_item_title)).getText());
		games.performItemClick(games.getChildAt(1), 1, 1);
		Intent i = shadowOf(tabs).getNextStartedActivity();
		System.out.println("game -> " + i + i.getStringExtra("bigid") + i.getStringExtra("smallid") + i.getStringExtra("type"));
		GameListActivity gl = Robolectric.buildActivity(GameListActivity.class, i).setup().get();
		ListView l = (ListView) gl.findViewById(R.id.game_listview);
		waitFor(() -> l.getAdapter() != null);
		System.out.println("gl " + l.getCount() + " footers " + l.getFooterViewsCount() + " " + ((TextView) gl.findViewById(R.id.textListViewLoading)).getText());
		gl.findViewById(R.id.loading_view).performClick();
		waitFor(() -> true);
		System.out.println("gl " + l.getCount() + " " + ((TextView) gl.findViewById(R.id.textListViewLoading)).getText() + ShadowToast.getTextOfLatestToast());
		l.getChildAt(0).findViewById(R.id.search_item_free).performClick();
		DownloadManager dm = (DownloadManager) gl.getSystemService(Context.DOWNLOAD_SERVICE);
		System.out.println("dl " + shadowOf(dm).getRequestCount());
		ViewGroupPager: {
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) tabs.findViewById(R.id.pager);
			pager.setCurrentItem(3);
		}
		waitFor(() -> true);
	}

	@Test
	public void special() throws Exception {
		String me = "p6s_" + System.nanoTime();
		signIn(me);
		TabActivity tabs = open(R.id.tab_special, R.id.special_listview);
		GridView grid = (GridView) tabs.findViewById(R.id.special_listview);
		waitFor(() -> grid.getAdapter() != null && grid.getCount() > 0);
		waitFor(() -> grid.getChildCount() > 0);
		System.out.println("grid " + grid.getCount() + " " + grid.getChildCount());
		grid.getChildAt(1).findViewById(R.id.special_item_img_one).performClick();
		Intent i = shadowOf(tabs).getNextStartedActivity();
		System.out.println("sp -> " + i.getExtras());
		SpecialItemActivity sp = Robolectric.buildActivity(SpecialItemActivity.class, i).setup().get();
		ListView l = (ListView) sp.findViewById(R.id.collection_listview);
		waitFor(() -> l.getAdapter() != null);
		TextView num = (TextView) sp.findViewById(R.id.collection_header_focusnum);
		System.out.println("sp " + l.getCount() + " " + ((TextView) sp.findViewById(R.id.head_title_tv)).getText() + " | " + ((TextView) sp.findViewById(R.id.collection_header_title)).getText() + " | " + ((TextView) sp.findViewById(R.id.collection_header_intro)).getText() + " | " + num.getText());
		TextView focus = (TextView) sp.findViewById(R.id.collection_header_focus);
		focus.performClick();
		waitFor(() -> true);
		System.out.println("follow " + focus.getText() + num.getText() + ShadowToast.getTextOfLatestToast());
		focus.performClick();
		waitFor(() -> true);
		System.out.println("unfollow " + focus.getText() + num.getText());
		sp.findViewById(R.id.collection_header_weibo).performClick();
		System.out.println("weibo -> " + shadowOf(sp).getNextStartedActivity());
		sp.findViewById(R.id.collection_header_qq).performClick();
		l.performItemClick(l.getChildAt(1), 1, 1);
		System.out.println("item -> " + shadowOf(sp).getNextStartedActivity());
	}
}
