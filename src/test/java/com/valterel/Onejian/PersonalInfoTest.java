/*
 * Sets up member b through ApiClient (profile texts, tags, one shared app, two products), then
 * signs in as another member and opens b's PersonalInfoActivity. It checks the shown details and
 * counts, follow and unfollow, the product rows and the Intents each entry view starts, including
 * AppActivity's rows. signOut clears the stored userid so a second signIn can start, and open
 * returns the Intent a click started. The second test opens an id the server cannot find.
 */
package com.valterel.Onejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valterel.AppTestCase;
import com.valterel.Bean.AppListBean;
import com.valterel.Util.PrefUtil;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A member's profile: details, follow, products and the entries to the member's lists. */
public class PersonalInfoTest extends AppTestCase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Signing in again needs the previous member signed out (the register sign has no session). */
	static void signOut() {
		PrefUtil.putValue(RuntimeEnvironment.getApplication(), "userid", null);
	}

	/** Clicks the view and returns the Intent of the screen it starts. */
	static Intent open(Activity a, View v) {
		v.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void profileShowsMemberFollowsAndOpensProductsAndLists() throws Exception {
		String name = "p7b_" + System.nanoTime();
		String b = signIn(name);
		UserManager um = UserManager.getInstance();
		// The phone is saved with a last argument of 1 while the other edits use 0.
		request(ApiClient.userEditParams("userintro", "写代码", b, um.sign(b), 0));
		request(ApiClient.userEditParams("userlvli", "十年", b, um.sign(b), 0));
		request(ApiClient.userEditParams("userphone", "123", b, um.sign(b), 1));
		request(ApiClient.saveTagsParams(b, "游戏,工具", um.sign(b)));
		request(ApiClient.shareParams(b, "站", "http://s.example/", "介绍", um.sign(b), um.getToken()));
		request(ApiClient.postZhuopinParams(b, "P1", "c", "http://p1.example/", "z"));
		request(ApiClient.postZhuopinParams(b, "P2", "c", "http://p2.example/", "z"));
		// b signs out and another member signs in, so b's profile is seen by a visitor who can
		// follow b.
		signOut();
		signIn("p7a_" + System.nanoTime());

		PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class,
				new Intent().putExtra("userid", b).putExtra("title", "")).setup().get();
		waitFor(() -> p.productListView.getChildCount() > 0);
		assertEquals(name + "|" + name, text(p, R.id.head_title_tv) + "|" + text(p, R.id.personal_center_title));
		// The tags saved as "游戏,工具" are shown separated by spaces, with a trailing space.
		assertEquals("写代码|游戏 工具 |十年|电话：123", text(p, R.id.personal_center_introduce) + "|"
				+ text(p, R.id.personal_center_tag) + "|" + text(p, R.id.personal_center_record_intro) + "|"
				+ text(p, R.id.personal_center_phone_intro));
		// No QQ was saved for b, so its view is hidden.
		assertEquals(View.GONE, p.findViewById(R.id.personal_center_qq_intro).getVisibility());
		// The counts read 1 app, 0 fans, 0 followed and 0 collected, from the single shareParams
		// call.
		assertEquals("1 0 0 0", text(p, R.id.personal_center_app) + " " + text(p, R.id.personal_center_fans) + " "
				+ text(p, R.id.personal_center_attention) + " " + text(p, R.id.personal_center_collection));
		// every product row is shown inside the scrolling page
		assertEquals(2, p.productListView.getChildCount());

		// Following turns the button to "-关注" and raises b's fans to 1; a second tap restores
		// "+关注" and 0.
		p.focusButton.performClick();
		waitFor(() -> "-关注".equals(p.focusButton.getText().toString()));
		assertEquals("1", text(p, R.id.personal_center_fans));
		p.focusButton.performClick();
		waitFor(() -> "+关注".equals(p.focusButton.getText().toString()));
		assertEquals("0", text(p, R.id.personal_center_fans));

		// Row 1 is P1 because the later product, P2, is listed first; a product row starts Webview
		// with its link in the app_id extra.
		p.productListView.performItemClick(p.productListView.getChildAt(1), 1, 1);
		Intent web = shadowOf(p).getNextStartedActivity();
		assertEquals(Webview.class.getName() + " http://p1.example/",
				web.getComponent().getClassName() + " " + web.getStringExtra("app_id"));

		// views and screens are index-aligned, and each entry must pass b's id as userid.
		int[] views = {R.id.personal_center_fans_view, R.id.personal_center_attention_view,
				R.id.personal_center_collection_view};
		Class<?>[] screens = {FansActivity.class, AttentionActivity.class, CollectionActivity.class};
		for (int i = 0; i < views.length; i++) {
			Intent in = open(p, p.findViewById(views[i]));
			assertEquals(screens[i].getName() + b, in.getComponent().getClassName() + in.getStringExtra("userid"));
		}
		Intent apps = open(p, p.findViewById(R.id.personal_center_app_view));
		AppActivity app = Robolectric.buildActivity(AppActivity.class, apps).setup().get();
		waitFor(() -> app.listView.getChildCount() > 0);
		// A normal app row starts AppDetailActivity.
		app.listView.performItemClick(app.listView.getChildAt(0), 0, 0);
		assertEquals(AppDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// the stand-in sends no linked entries: a row with links opens that link
		app.adapter.mList.set(0, new Gson().fromJson("{links:'http://l.example/'}", AppListBean.class));
		// A null view is passed, so the link row is chosen by position alone from the replaced
		// item.
		app.listView.performItemClick(null, 0, 0);
		assertEquals("http://l.example/", shadowOf(app).getNextStartedActivity().getStringExtra("app_id"));

		signOut();
		// Once signed out, the follow button starts LoginActivity instead of sending a follow.
		assertEquals(LoginActivity.class.getName(), open(p, p.focusButton).getComponent().getClassName());
	}

	/** A member the server can't find: follow does nothing, the collection still opens for that id. */
	@Test
	public void unknownMemberFollowsNoOne() throws Exception {
		// The failed load shows "没有相关内容！" and leaves nothing to follow, so the follow button
		// starts no screen. The collection entry still passes the userid it was given.
		signIn("p16p_" + System.nanoTime());
		PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class,
				new Intent().putExtra("userid", "none").putExtra("title", "")).setup().get();
		waitFor(() -> "没有相关内容！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(open(p, p.focusButton));
		assertEquals("none", open(p, p.findViewById(R.id.personal_center_collection_view)).getStringExtra("userid"));
	}
}
