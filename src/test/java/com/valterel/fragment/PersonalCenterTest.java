/*
 * Checks the fourth tab of TabActivity, first signed out and then signed in. Signed out, it
 * expects the login view and a login button that starts LoginActivity. The test then signs in and
 * seeds a level, a follow and two products through request calls. It posts the refresh event and
 * waits for the fragment's adapter and its static userInfo. It then checks the profile fields,
 * opening and long-press deleting a product, and that every entry view starts its screen.
 */
package com.valterel.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.valterel.AppTestCase;
import com.valterel.Onejian.*;
import com.valterel.Util.UserManager;
import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The fourth tab of TabActivity: the login entry signed out; profile, products and entries signed in. */
public class PersonalCenterTest extends AppTestCase {

	@Test
	public void centreShowsLoginThenProfileProductsAndEntries() throws Exception {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		((RadioGroup) tabs.findViewById(R.id.tab_group)).getChildAt(3).performClick();
		View login = tabs.findViewById(R.id.mycenter_login_view);
		assertEquals(View.VISIBLE, login.getVisibility());
		tabs.findViewById(R.id.mycenter_login_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

		String uid = signIn("p5_" + System.nanoTime());
		String sign = UserManager.getInstance().sign(uid);
		// The seeded values give known text to check: level Lv3, one followed member, and two
		// products posted in the order old, then new.
		request(ApiClient.userEditParams("userlvli", "Lv3", uid, sign, 0));
		request(ApiClient.sendAttentionParams("1", uid, 1, sign, UserManager.getInstance().getToken()));
		request(ApiClient.postZhuopinParams(uid, "old", "c", "http://a.example/old", "dev"));
		request(ApiClient.postZhuopinParams(uid, "new", "c", "http://a.example/new", "dev"));
		// Without this event the fragment would still show its signed-out state, since the sign-in
		// happened after it loaded.
		BusHolder.getBus().post("refresh_mycenter");
		// The fragment is found by its type rather than by index, because the tab switch may have
		// added other fragments.
		PersonalCenterFragment f = (PersonalCenterFragment) tabs.getSupportFragmentManager().getFragments().stream()
				.filter(x -> x instanceof PersonalCenterFragment).findFirst().get();
		ListView list = (ListView) tabs.findViewById(R.id.mycenter_listview);
		// The data loads asynchronously, so the test waits for the adapter, both products and the
		// static userInfo before checking the views.
		waitFor(() -> f.adapter != null && f.adapter.mList.size() == 2 && PersonalCenterFragment.userInfo != null);
		assertEquals(View.GONE, login.getVisibility());
		assertEquals("Lv3", ((TextView) tabs.findViewById(R.id.mycenter_level)).getText().toString());
		assertTrue(PersonalCenterFragment.userInfo.getUsericon().endsWith(".png"));
		assertEquals("1", ((TextView) tabs.findViewById(R.id.mycenter_attention)).getText().toString());

		// Products come newest first, so position 1 is "new", and its link arrives as the app_id
		// extra.
		list.performItemClick(null, 1, 0);
		assertEquals("http://a.example/new", shadowOf(tabs).getNextStartedActivity().getStringExtra("app_id"));
		// A long press asks for confirmation, and the dialog's positive button confirms the
		// delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait checks both the local list, which keeps only "old", and the backend's page of
		// this user's products, which no longer holds "new".
		waitFor(() -> f.adapter.mList.size() == 1 && f.adapter.mList.get(0).getName().equals("old")
				&& !request(ApiClient.userZhuopinPageParams(uid, 0)).contains("\"new\""));

		int[] entries = { R.id.mycenter_setting, R.id.mycenter_profile_view, R.id.mycenter_app_view,
				R.id.mycenter_fans_view, R.id.mycenter_attention_view, R.id.mycenter_collection_view };
		Class[] screens = { SettingActivity.class, PersonalSettingActivity.class, AppActivity.class,
				FansActivity.class, AttentionActivity.class, CollectionActivity.class };
		for (int i = 0; i < entries.length; i++) {
			tabs.findViewById(entries[i]).performClick();
			Intent next = shadowOf(tabs).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Each screen is also built from its own intent, so a screen that fails to start from
			// that intent fails the test.
			Robolectric.buildActivity(screens[i], next).setup();
		}
	}
}
