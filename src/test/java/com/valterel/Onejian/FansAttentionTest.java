/*
 * Builds FansActivity and AttentionActivity for a given userid and reads the first row of the
 * shared fans_listview layout. follower creates members linked by real follow requests and signs
 * them out again, so the next signIn starts as a new member. Follow taps in a row change the row's
 * counts and button text; the own attention list also drops an unfollowed member and reports the
 * new count in its result. emptyAndIllegal checks the empty message and, after storing a stale
 * session, the illegal-access message.
 */
package com.valterel.Onejian;

import static com.valterel.Onejian.PersonalInfoTest.signOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.Util.PrefUtil;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Fans and attention lists: rows, a profile from a row, follow and unfollow, the empty and illegal states. */
public class FansAttentionTest extends AppTestCase {

	static <T extends Activity> T start(Class<T> screen, String userId) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("userid", userId)).setup().get();
	}

	/** The texts of the first row (counts and follow button) once the list shows it. */
	static String row(Activity a) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.fans_listview);
		waitFor(() -> list.getChildCount() > 0);
		return ((TextView) list.getChildAt(0).findViewById(R.id.fans_item_aff)).getText() + " "
				+ ((TextView) list.getChildAt(0).findViewById(R.id.fans_item_focus)).getText();
	}

	static void tap(Activity a, int id) {
		((ListView) a.findViewById(R.id.fans_listview)).getChildAt(0).findViewById(id).performClick();
	}

	/** The empty list's message, then the illegal-access one with a session the server no longer knows. */
	static void emptyAndIllegal(Class<? extends Activity> screen, String userId, String empty) throws Exception {
		TextView note = (TextView) start(screen, userId).findViewById(R.id.fans_isnull);
		waitFor(() -> note.getVisibility() == View.VISIBLE);
		assertEquals(empty, note.getText().toString());
		// The stale session is written to preferences, so the next screen is started with a
		// session the server does not know.
		PrefUtil.putValue(RuntimeEnvironment.getApplication(), "session", "stale");
		TextView illegal = (TextView) start(screen, userId).findViewById(R.id.fans_isnull);
		waitFor(() -> illegal.getVisibility() == View.VISIBLE);
		assertEquals("非法访问", illegal.getText().toString());
	}

	/** Signs in a new member who follows the given ones, and signs out. */
	static String follower(String... followed) throws Exception {
		String id = signIn("p7f_" + System.nanoTime());
		for (String f : followed) {
			request(ApiClient.sendAttentionParams(f, id, 1, UserManager.getInstance().getSign(id), UserManager.getInstance().getToken()));
		}
		// Signing out is needed before the next signIn, as explained at PersonalInfoTest.signOut.
		signOut();
		return id;
	}

	@Test
	public void fansListFollowsAFanAndOpensItsProfile() throws Exception {
		// c follows b, so b's fans list holds c, with 0 fans and 1 followed. The signed-in member
		// a following c raises c's fans to 1 and turns the button to 已关注; a second tap undoes
		// both.
		String b = follower();
		String c = follower(b);
		String a = signIn("p7a_" + System.nanoTime());
		FansActivity fans = start(FansActivity.class, b);
		assertEquals("0应用  0喵粉  1关注 +关注", row(fans));
		tap(fans, R.id.fans_item_focus);
		waitFor(() -> row(fans).equals("0应用  1喵粉  1关注 已关注"));
		tap(fans, R.id.fans_item_focus);
		waitFor(() -> row(fans).equals("0应用  0喵粉  1关注 +关注"));
		tap(fans, R.id.fans_item_img);
		Intent profile = shadowOf(fans).getNextStartedActivity();
		assertEquals(PersonalInfoActivity.class.getName() + c, profile.getComponent().getClassName() + profile.getStringExtra("userid"));
		// a has no fans, so a's fans list is empty.
		emptyAndIllegal(FansActivity.class, a, "此人没有喵粉");
	}

	@Test
	public void attentionListFollowsAndOwnListDropsTheUnfollowed() throws Exception {
		// b follows c, so b's attention list holds c with one fan; a following c raises that to 2.
		String c = follower();
		String b = follower(c);
		String a = signIn("p7a_" + System.nanoTime());
		AttentionActivity others = start(AttentionActivity.class, b);
		assertEquals("0应用  1喵粉  0关注 +关注", row(others));
		tap(others, R.id.fans_item_focus);
		waitFor(() -> row(others).equals("0应用  2喵粉  0关注 已关注"));

		// a's own list shows c as already followed. Unfollowing there removes the row and sets
		// result code 30 with num 0, the number still followed.
		AttentionActivity mine = start(AttentionActivity.class, a);
		assertEquals("0应用  2喵粉  0关注 已关注", row(mine));
		tap(mine, R.id.fans_item_focus);
		waitFor(() -> mine.adapter.getCount() == 0);
		assertEquals(30, shadowOf(mine).getResultCode());
		assertEquals(0, shadowOf(mine).getResultIntent().getIntExtra("num", -1));
		emptyAndIllegal(AttentionActivity.class, a, "此人没有关注");
	}
}
