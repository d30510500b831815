/*
 * Drives the home feed fragment inside TabActivity and checks its rows, its footer paging and the
 * results that come back from the app detail screen. openFeed signs in a new user, shares six
 * apps, builds the activity and waits for the first page; every other helper and assertion reads
 * the fields it sets. loadAll taps the footer until it hides. next() turns the next started
 * activity into one comparable string. The first test covers rows, the ad row, detail results, the
 * photo and the header button; the second covers view re-creation, the refresh event and
 * pull-to-refresh.
 */
package com.valterel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valterel.AppTestCase;
import com.valterel.Bean.AppListBean;
import com.valterel.Onejian.TabActivity;
import com.valterel.Util.UserManager;
import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home feed in TabActivity, its pages, rows, header and the results from the detail. */
public class HomeFeedTest extends AppTestCase {
	/**
	 * Only openFeed sets these three fields, so each test must call it before using loadAll,
	 * next() or the fields.
	 */
	TabActivity tabs;
	HomePageFragment feed;
	ListView list;

	/** Opens the feed with more than one page of apps, waits for page 1. */
	private void openFeed() throws Exception {
		// The nanoTime suffix gives every call a new user name, so a second run or the other test
		// does not try to register a name that is already taken.
		String uid = signIn("p4a_" + System.nanoTime());
		// Each share is signed for this user with the current token; six shares put at least six
		// apps from this user into the feed.
		for (int i = 0; i < 6; i++) {
			request(ApiClient.shareParams(uid, "p4a " + i, "http://p4a.example/", "p4a", UserManager.getInstance()
					.getSign(uid), UserManager.getInstance().getToken()));
		}
		tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		// Index 0 assumes the home feed is the first fragment the activity's manager holds.
		feed = (HomePageFragment) tabs.getSupportFragmentManager().getFragments().get(0);
		list = (ListView) tabs.findViewById(R.id.listview);
		// feed.page holds the next page to ask for, so 2 means page 1 has arrived; loadAll relies
		// on the same counter.
		waitFor(() -> feed.page == 2);
	}

	/** Taps the footer until the end of the list. */
	private void loadAll() throws Exception {
		// The footer stays visible while more pages may follow, so the loop ends only when the
		// fragment hides it at the end of the list.
		while (feed.footerView.getVisibility() == View.VISIBLE) {
			int before = feed.page;
			feed.footerView.performClick();
			// The wait ends on either outcome, so a last tap that brings no new page and only
			// hides the footer cannot hang the loop.
			waitFor(() -> feed.page > before || feed.footerView.getVisibility() != View.VISIBLE);
		}
	}

	private String next() {
		Intent i = shadowOf(tabs).getNextStartedActivity();
		// substring(21) drops the 21-character prefix com.valterel.Onejian., which leaves a name
		// such as Webview. A missing extra is concatenated as the text null, which is why the
		// expected strings read "nullhttp..." or "nullnull".
		return i.getComponent().getClassName().substring(21) + " " + i.getStringExtra("userid") + i.getStringExtra("app_id");
	}

	@Test
	public void feedPagesRowsHeaderAndDetailResults() throws Exception {
		openFeed();
		// The adapter count includes the header and the footer, so subtracting 2 leaves 11 rows:
		// 10 apps plus the ad that ends page 1.
		assertEquals(11, list.getAdapter().getCount() - 2);
		// page 1 ends with the stand-in's ad, shown big; a tap opens its link titled with its name
		assertEquals(View.VISIBLE, feed.adapter.getView(10, null, list).findViewById(R.id.recycleview_item_big_img)
				.getVisibility());
		// The ad is adapter item 10, but it sits at list position 11 because the header takes
		// position 0.
		list.performItemClick(null, 11, 11);
		// peek leaves the intent in the queue, so next() on the following line still reads the
		// same one.
		assertEquals("一键精选", shadowOf(tabs).peekNextStartedActivity().getStringExtra("title"));
		assertEquals("Webview nullhttp://ad.example/weekly", next());
		loadAll();
		assertEquals(tabs.getText(R.string.loading_over), feed.footerText.getText());
		// Item 0 of mList is the first app. It sits at list position 1 and is child view 1,
		// because the header comes before it.
		AppListBean first = feed.adapter.mList.get(0);

		// The collect count is read before the results arrive, because the collect result raises
		// it by one rather than replacing it.
		int collect = Integer.parseInt(first.getColcount());
		// Each entry holds a result code, the extra's key and its value. Praise 7 and comment 4
		// become the new counts, while collect 1 adds one to the stored count, as the assertion
		// after the loop checks.
		Object[][] results = { { 20, "praise", 7 }, { 30, "comment", 4 }, { 40, "collect", 1 } };
		for (Object[] r : results) {
			list.performItemClick(null, 1, 1);
			Intent detail = shadowOf(tabs).getNextStartedActivity();
			assertEquals("AppDetailActivity " + first.getAppid(), detail.getComponent().getClassName().substring(21)
					+ " " + detail.getStringExtra("appid"));
			// This delivers the result as if the detail screen had finished. "position" 1 names
			// the row to update, which is the same list position that was tapped.
			shadowOf(tabs).receiveResult(detail, (Integer) r[0],
					new Intent().putExtra((String) r[1], (Integer) r[2]).putExtra("position", 1));
		}
		assertEquals("7 4 " + (collect + 1), first.getPraise() + " " + first.getPlcount() + " " + first.getColcount());

		// Child 0 is the header, so child 1 is the first app's row; its photo opens the
		// publisher's profile with a userid and no app_id.
		list.getChildAt(1).findViewById(R.id.recycleview_item_photo).performClick();
		assertEquals("PersonalInfoActivity " + first.getUserid() + "null", next());
		// The header button starts ShareActivity with neither extra, so both read as null.
		tabs.findViewById(R.id.recycleview_head_btn).performClick();
		assertEquals("ShareActivity nullnull", next());

		// an entry with only links set opens that link
		feed.adapter.mList.set(0, new Gson().fromJson("{adlinks:'',links:'http://p4a.example/l'}", AppListBean.class));
		list.performItemClick(null, 1, 1);
		assertEquals("Webview nullhttp://p4a.example/l", next());
	}

	/**
	 * Checks that re-creating the view keeps the loaded rows, and that the refresh event and a
	 * pull both reload page 1.
	 */
	@Test
	public void headerIsNoRowAndRefreshAndPullReloadPageOne() throws Exception {
		openFeed();
		// a view made again (as after detach and attach) keeps its rows
		tabs.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
		tabs.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
		// The ListView must be looked up again, because the old one belonged to the view that was
		// destroyed.
		list = (ListView) tabs.findViewById(R.id.listview);
		// 13 is the same 11 rows plus the header and footer, kept without a reload.
		assertEquals(13, list.getAdapter().getCount());
		// Position 0 is the header, so it must not act as a clickable row.
		assertFalse(list.getAdapter().isEnabled(0));
		loadAll();
		// loadAll has pushed the page counter past 2 first, so a counter of 2 can only mean that
		// page 1 was loaded again.
		BusHolder.getBus().post("refresh_homepage");
		waitFor(() -> feed.page == 2);
		// Only page 1's 11 entries remain after the reload, and the footer shows again because
		// more pages follow.
		assertEquals(11, feed.adapter.mList.size());
		assertEquals(13, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, feed.footerView.getVisibility());

		// a pull reloads page 1 too: an app shared since shows at the top, and the spinner stops
		String uid = signIn("p12_" + System.nanoTime());
		request(ApiClient.shareParams(uid, "p12 new", "http://p12.example/", "p12", UserManager.getInstance()
				.getSign(uid), UserManager.getInstance().getToken()));
		// The spinner is turned on as a swipe would turn it on, then the refresh listener is
		// called directly in place of the gesture.
		feed.refreshLayout.setRefreshing(true);
		feed.onRefresh();
		// The wait needs both conditions: the new app on top, and the spinner turned off once the
		// load ends.
		waitFor(() -> "p12 new".equals(feed.adapter.mList.get(0).getAppname()) && !feed.refreshLayout.isRefreshing());
	}
}
