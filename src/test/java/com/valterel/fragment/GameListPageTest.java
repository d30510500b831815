/*
 * Finds the game and soft fragments inside the find tab's pager, checks the first soft category,
 * and opens a game category. There the apps page until the footer reports no more, and a row's
 * free button enqueues a download. Lists are awaited with CelebrityPageTest.list and the tab is
 * opened with DiscoveryTabTest.openTab.
 */
package com.valterel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.Onejian.GameListActivity;
import com.valterel.Onejian.TabActivity;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The game and soft pages: categories from the server; a category's apps page by page; a row downloads. */
public class GameListPageTest extends AppTestCase {

	@Test
	public void categoriesOpenTheirAppsWhichPageAndDownload() throws Exception {
		TabActivity tabs = DiscoveryTabTest.openTab(R.id.tab_find, R.id.game_listview);
		GameListFragment game = null, soft = null;
		// The second fragment of TabActivity hosts the pager's pages as child fragments.
		for (Fragment f : tabs.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments()) {
			// GameListFragment2 is tested first, so that if it is also a GameListFragment it still
			// ends up in soft.
			if (f instanceof GameListFragment2) soft = (GameListFragment2) f;
			else if (f instanceof GameListFragment) game = (GameListFragment) f;
		}
		ListView softList = soft.listView;
		waitFor(() -> softList.getAdapter() != null);
		assertEquals("效率工具", ((com.valterel.Bean.GameListBean) softList.getItemAtPosition(0)).getName());
		ListView games = CelebrityPageTest.list(tabs, R.id.game_listview);
		// The list found by id must be the game fragment's own list.
		assertSame(game.listView, games);
		games.performItemClick(games.getChildAt(1), 1, 1);

		GameListActivity apps = Robolectric.buildActivity(GameListActivity.class,
				shadowOf(tabs).getNextStartedActivity()).setup().get();
		ListView rows = CelebrityPageTest.list(apps, R.id.game_listview);
		assertEquals("地牢探险", ((TextView) rows.getChildAt(0).findViewById(R.id.search_item_title)).getText());
		TextView footer = (TextView) apps.findViewById(R.id.textListViewLoading);
		apps.findViewById(R.id.loading_view).performClick();
		// Clicking the footer loads the next page; the wait ends when the footer shows its
		// end-of-list text.
		waitFor(() -> "没有更多了".equals(footer.getText().toString()));
		rows.getChildAt(0).findViewById(R.id.search_item_free).performClick();
		DownloadManager downloads = (DownloadManager) apps.getSystemService(Context.DOWNLOAD_SERVICE);
		// The first row's free button makes the first download request, whose URI names the app's
		// download path.
		assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("/download/4"));
	}
}
