/*
 * Covers the celebrity page on the find tab. Its header shows the signed-in user and follows a
 * refresh_celebrity bus event; its recommend rows open lists that load more pages; its programmer
 * row opens a ProgrammerAdapter list. The all-products screen lists a new product first after
 * reload. list waits for any ListView's adapter and is shared with GameListPageTest.
 */
package com.valterel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.Adapter.ProgrammerAdapter;
import com.valterel.app.BusHolder;
import com.valterel.Onejian.*;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

/** The celebrity page: its header, the recommend lists, the programmers and their products. */
public class CelebrityPageTest extends AppTestCase {

	static ListView list(Activity a, int id) throws Exception {
		ListView list = (ListView) a.findViewById(id);
		// Adapters are set after data arrives, so tests wait here before touching rows.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void headerRecommendListsAndProgrammers() throws Exception {
		String me = "p6c_" + System.nanoTime();
		signIn(me);
		TabActivity tabs = DiscoveryTabTest.openTab(R.id.tab_find, R.id.search_user_listview);
		ListView rows = list(tabs, R.id.search_user_listview);
		assertEquals(me, ((TextView) tabs.findViewById(R.id.search_xj_title)).getText().toString());
		rows.performItemClick(rows.getChildAt(2), 2, 2); // second row: items 2 and 3
		Intent next = shadowOf(tabs).getNextStartedActivity();
		// The clicked row passes its title as the type extra.
		assertEquals("周末玩什么", next.getStringExtra("type"));
		ListView apps = list(Robolectric.buildActivity(CelebrityRecommendActivity.class, next).setup().get(),
				R.id.collection_listview);
		assertEquals(1, apps.getFooterViewsCount());
		// getCount also counts the footer view.
		assertEquals(3, apps.getCount());

		tabs.findViewById(R.id.search_xj_pj_view).performClick();
		ListView people = list(Robolectric.buildActivity(ProgrammerActivity.class,
				shadowOf(tabs).getNextStartedActivity()).setup().get(), R.id.game_listview);
		// ListView wraps its adapter once a footer is added, so the real adapter is reached
		// through getWrappedAdapter.
		assertTrue(((HeaderViewListAdapter) people.getAdapter()).getWrappedAdapter() instanceof ProgrammerAdapter);
		assertTrue(people.getCount() > 1);
		assertEquals(1, people.getFooterViewsCount());

		String other = "p18c_" + System.nanoTime();
		signIn(other);
		// After signing in as someone else, only the bus event is expected to refresh the header
		// on the already open tab.
		BusHolder.getBus().post("refresh_celebrity");
		waitFor(() -> other.equals(((TextView) tabs.findViewById(R.id.search_xj_title)).getText().toString()));
	}

	/** A recommend list of two pages (the stand-in on a copy of its data, 小编推荐 at 11 apps): rows after "load more". */
	@Test
	public void recommendRowsAfterLoadMore() throws Exception {
		File dir = Files.createTempDirectory("p12").toFile();
		// Reads the shared data and widens one three-id list to eleven ids, giving that recommend
		// list two pages.
		String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
		Files.write(new File(dir, "data.json").toPath(), data.replace("[\"5\", \"2\", \"3\"]",
				"[\"5\", \"2\", \"3\", \"1\", \"4\", \"5\", \"2\", \"3\", \"1\", \"4\", \"1\"]").getBytes(StandardCharsets.UTF_8));
		// The old server URL is saved so the finally block can restore it for later tests.
		String url = System.getProperty("onejian.api.url");
		BackendServer server = BackendServer.start(0, dir);
		// The app reads its server address from this property, so the activity below talks to the
		// server serving the copied data.
		System.setProperty("onejian.api.url", server.getApiUrl());
		try {
			ListView apps = list(Robolectric.buildActivity(CelebrityRecommendActivity.class,
					new Intent().putExtra("appid", "1")).setup().get(), R.id.collection_listview);
			// The footer sits at position 10, so page one holds ten rows. After page two, 11 apps
			// plus the footer make 12.
			apps.getAdapter().getView(10, null, apps).performClick(); // the footer: page 2
			waitFor(() -> apps.getCount() == 12);
			// Position 10 is the eleventh id, 1, which must open that app's detail.
			apps.performItemClick(null, 10, 10);
			Intent detail = shadowOf((Activity) apps.getContext()).getNextStartedActivity();
			assertEquals("1 方块消消乐", detail.getStringExtra("appid") + " " + detail.getStringExtra("type"));
		} finally {
			System.setProperty("onejian.api.url", url);
			server.stop();
		}
	}

	@Test
	public void addedProductShowsAtTopAfterReload() throws Exception {
		String uid = signIn("p6p_" + System.nanoTime());
		// A product posted before the screen opens means the new one must come before an existing
		// entry, not fill an empty list.
		request(ApiClient.postZhuopinParams(uid, "p6旧作", "c", "http://old.example/", "z"));
		TabActivity tabs = DiscoveryTabTest.openTab(R.id.tab_find, R.id.search_xj_free_view);
		tabs.findViewById(R.id.search_xj_free_view).performClick();
		AllProductActivity all = Robolectric.buildActivity(AllProductActivity.class,
				shadowOf(tabs).getNextStartedActivity()).setup().get();
		ListView rows = list(all, R.id.game_listview);
		all.findViewById(R.id.head_ok).performClick();
		Intent addIntent = shadowOf(all).getNextStartedActivity();
		AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class, addIntent).setup().get();
		int[] fields = { R.id.addworks_name_edit, R.id.addworks_links_edit, R.id.addworks_responsibilities_edit,
				R.id.addworks_cons_edit };
		String name = "p6作品" + System.nanoTime();
		// Each pass saves with the current field still empty and expects an error on it, then
		// fills it. So every required field is checked in order, and the last save has all four
		// filled.
		for (int field : fields) {
			add.findViewById(R.id.head_ok).performClick();
			EditText edit = (EditText) add.findViewById(field);
			assertNotNull(edit.getError());
			edit.setText(field == fields[0] ? name : "http://p6.example/");
		}
		add.findViewById(R.id.head_ok).performClick();
		waitFor(() -> add.isFinishing());
		// Only the result code is handed back; the reload after it must put the new product at
		// position 0.
		shadowOf(all).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		waitFor(() -> rows.getAdapter().getCount() > 1 && rows.getItemAtPosition(0) != null
				&& name.equals(((com.valterel.Bean.ProductItemBean) rows.getItemAtPosition(0)).getName()));
		assertEquals(1, rows.getFooterViewsCount());
		rows.performItemClick(null, 0, 0);
		// The row's link, not an id, is passed on as app_id.
		assertEquals("http://p6.example/", shadowOf(all).getNextStartedActivity().getStringExtra("app_id"));
	}
}
