/*
 * Signs in a new member who collects apps 2 and 3 through ApiClient, then opens CollectionActivity
 * on that member's own list. It checks that a row opens the app's detail, and that a long press
 * followed by a confirm in the AlertDialog removes the app from the screen, from the result Intent
 * count and from the server.
 */
package com.valterel.Onejian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.valterel.AppTestCase;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** One's collections: the list, a row opens the detail, a long press asks and deletes. */
public class CollectionTest extends AppTestCase {

	@Test
	public void ownCollectionOpensDetailAndDeletesAfterAsking() throws Exception {
		String a = signIn("p7c_" + System.nanoTime());
		UserManager um = UserManager.getInstance();
		for (String app : new String[] {"2", "3"}) {
			request(ApiClient.collectParams(app, um.getSign(app), um.getToken()));
		}
		CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class,
				new Intent().putExtra("isMyCollection", true).putExtra("userid", a)).setup().get();
		ListView list = (ListView) c.findViewById(R.id.collection_listview);
		waitFor(() -> list.getChildCount() == 2);
		// Row 1 holds app 2 because the app collected later, 3, is listed first.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(c).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName() + "2", detail.getComponent().getClassName() + detail.getStringExtra("appid"));

		list.getChildAt(0).performLongClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getChildCount() == 1);
		// colNum in the result Intent is the number of collections left after the delete: 2 - 1 =
		// 1.
		assertEquals(1, shadowOf(c).getResultIntent().getIntExtra("colNum", -1));
		// The server list is fetched again until its first page no longer contains app 3.
		waitFor(() -> !request(ApiClient.collectionParams(um.getToken(), 1, a)).contains("\"appid\":\"3\""));
	}
}
