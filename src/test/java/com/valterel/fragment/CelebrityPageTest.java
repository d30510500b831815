package com.valterel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.Onejian.*;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CelebrityPageTest extends AppTestCase {

	@Test
	public void explore() throws Exception {
		String me = "p6_" + System.nanoTime();
		signIn(me);
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		tabs.findViewById(R.id.tab_find).performClick();
		waitFor(() -> tabs.findViewById(R.id.search_user_listview) != null);
		ListView list = (ListView) tabs.findViewById(R.id.search_user_listview);
		waitFor(() -> list.getAdapter() != null && list.getCount() > 1);
		System.out.println("count " + list.getCount() + " title " + ((TextView) tabs.findViewById(R.id.search_xj_title)).getText());
		tabs.findViewById(R.id.celebrity_item_view).performClick();
		Intent i = shadowOf(tabs).getNextStartedActivity();
		System.out.println("left " + i.getStringExtra("appid") + i.getStringExtra("type"));
		list.performItemClick(list.getChildAt(2), 2, 2);
		i = shadowOf(tabs).getNextStartedActivity();
		System.out.println("row " + i.getStringExtra("appid") + i.getStringExtra("type"));
		CelebrityRecommendActivity rec = Robolectric.buildActivity(CelebrityRecommendActivity.class, i).setup().get();
		ListView rl = (ListView) rec.findViewById(R.id.collection_listview);
		waitFor(() -> rl.getAdapter() != null);
		System.out.println("rec " + rl.getCount() + " footers " + rl.getFooterViewsCount());

		tabs.findViewById(R.id.search_xj_pj_view).performClick();
		i = shadowOf(tabs).getNextStartedActivity();
		ProgrammerActivity pa = Robolectric.buildActivity(ProgrammerActivity.class, i).setup().get();
		ListView pl = (ListView) pa.findViewById(R.id.game_listview);
		waitFor(() -> pl.getAdapter() != null);
		System.out.println("prog " + pl.getCount() + " footers " + pl.getFooterViewsCount() + " " + ((TextView) pa.findViewById(R.id.head_title_tv)).getText());
		pl.performItemClick(pl.getChildAt(0), 0, 0);
		System.out.println("prog -> " + shadowOf(pa).getNextStartedActivity());

		tabs.findViewById(R.id.search_xj_free_view).performClick();
		i = shadowOf(tabs).getNextStartedActivity();
		AllProductActivity ap = Robolectric.buildActivity(AllProductActivity.class, i).setup().get();
		ListView al = (ListView) ap.findViewById(R.id.game_listview);
		waitFor(() -> al.getAdapter() != null || true);
		System.out.println("prod " + al.getCount() + " footers " + al.getFooterViewsCount());
		ap.findViewById(R.id.head_ok).performClick();
		Intent ai = shadowOf(ap).getNextStartedActivity();
		System.out.println("add -> " + ai);
		AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class, ai).setup().get();
		int[] ids = {R.id.addworks_name_edit, R.id.addworks_links_edit, R.id.addworks_responsibilities_edit, R.id.addworks_cons_edit};
		String[] vals = {"p6作品", "http://p6.example/", "全部", "好用"};
		for (int k = 0; k < 4; k++) {
			add.findViewById(R.id.head_ok).performClick();
			System.out.println("err " + k + " " + ((android.widget.EditText) add.findViewById(ids[k])).getError());
			((android.widget.EditText) add.findViewById(ids[k])).setText(vals[k]);
		}
		add.findViewById(R.id.head_ok).performClick();
		waitFor(() -> add.isFinishing());
		System.out.println("result " + shadowOf(add).getResultCode() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		shadowOf(ap).receiveResult(ai, android.app.Activity.RESULT_OK, null);
		waitFor(() -> al.getAdapter() != null && al.getCount() > 0);
		ap.findViewById(R.id.loading_view).performClick();
		waitFor(() -> true);
		System.out.println("prod " + al.getCount() + " footers " + al.getFooterViewsCount());
		shadowOf(ap).receiveResult(ai, android.app.Activity.RESULT_OK, null);
		waitFor(() -> true);
		System.out.println("prod " + al.getCount() + " footers " + al.getFooterViewsCount());
		al.performItemClick(al.getChildAt(0), 0, 0);
		Intent w = shadowOf(ap).getNextStartedActivity();
		System.out.println("web " + w + w.getStringExtra("app_id") + w.getStringExtra("title"));
	}
}
