/*
 * Checks the search page inside TabActivity. A recommended tag passes its own text on as the
 * "type" extra. A keyword searched by the button or by the keyboard action hides the tags and
 * fills the result list. The first result opens its detail with appid 4, and its free button
 * queues a download. A keyword with no match empties the list and shows a toast.
 */
package com.valterel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.Onejian.TabActivity;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The search page: recommended tags open their app; a keyword found by button or keyboard; a result's detail and download. */
public class SearchPageTest extends AppTestCase {

	@Test
	public void tagsSearchByButtonAndKeyboardDetailAndDownload() throws Exception {
		TabActivity tabs = DiscoveryTabTest.openTab(R.id.tab_find, R.id.search_tag);
		ListView tags = CelebrityPageTest.list(tabs, R.id.search_tag);
		// Child 1 is a tag row, and its name text is exactly what should arrive as the "type"
		// extra.
		TextView tag = (TextView) tags.getChildAt(1).findViewById(R.id.search_tag_name);
		tag.performClick();
		assertEquals(tag.getText(), shadowOf(tabs).getNextStartedActivity().getStringExtra("type"));

		EditText input = (EditText) tabs.findViewById(R.id.search_input);
		ListView results = (ListView) tabs.findViewById(R.id.search_listview);
		input.setText("方块");
		tabs.findViewById(R.id.search_btn).performClick();
		// The results appear asynchronously, and once they do the tag list must be gone.
		waitFor(() -> results.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tags.getVisibility());
		input.setText("地牢");
		// The keyboard's search action must run the same search as the button.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "地牢探险".equals(((TextView) results.getChildAt(0).findViewById(R.id.search_item_title)).getText()));
		results.performItemClick(results.getChildAt(0), 0, 0);
		assertEquals("4", shadowOf(tabs).getNextStartedActivity().getStringExtra("appid"));
		results.getChildAt(0).findViewById(R.id.search_item_free).performClick();
		DownloadManager downloads = (DownloadManager) tabs.getSystemService(Context.DOWNLOAD_SERVICE);
		// The free button queues a request with the system DownloadManager, and its URI ends with
		// /download/ followed by the app id, 4.
		assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("/download/4"));

		// no match: the earlier results go, and the toast says so
		input.setText("没有这个应用zz");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A search with no match must also drop the rows of the previous search, so the wait is
		// for an empty adapter.
		waitFor(() -> results.getAdapter().getCount() == 0);
		assertEquals("没有相关内容！", ShadowToast.getTextOfLatestToast());
	}
}
