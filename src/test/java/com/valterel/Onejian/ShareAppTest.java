/*
 * Fills ShareActivity's name, website and intro fields and submits them, first with each field
 * broken in turn, then signed out, which sends the user to LoginActivity, then signed in. The
 * accepted share finishes the activity with a success toast and must appear in the home feed of a
 * fresh TabActivity. submit is the one path every case goes through.
 */
package com.valterel.Onejian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.valterel.AppTestCase;
import com.valterel.Bean.AppListBean;
import com.valterel.Util.PrefUtil;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sharing an app from ShareActivity, then finding it in the home feed. */
public class ShareAppTest extends AppTestCase {
	/**
	 * Activity under test, built once; every case submits through the same instance.
	 */
	ShareActivity share;

	private void submit(String name, String website, String intro) {
		((EditText) share.findViewById(R.id.share_name_edt)).setText(name);
		((EditText) share.findViewById(R.id.share_website_edt)).setText(website);
		((EditText) share.findViewById(R.id.share_intro_edt)).setText(intro);
		share.findViewById(R.id.share_submit).performClick();
	}

	@Test
	public void checksFieldsNeedsMemberAndReachesFeed() throws Exception {
		share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		// The session is cleared before any submit, so the valid submit below runs as a signed-out
		// user.
		PrefUtil.putValue(share, "session", null); // signed out
		String name = "p4a " + System.nanoTime(), web = "http://p4a.example/", intro = "p4a";
		// 31 copies of x, enough to fail the name-length check; doubled to 62 it fails the
		// intro-length check.
		String long31 = new String(new char[31]).replace('\0', 'x');
		// Each case breaks exactly one field, in the order the screen checks them, and names the
		// string resource of the expected toast. The over-long website is the URL followed by 300
		// NUL characters.
		Object[][] cases = { { "", web, intro, R.string.share_name_null },
				{ long31, web, intro, R.string.share_name_transfinite }, { name, "", intro, R.string.share_website_null },
				{ name, web + new String(new char[300]), intro, R.string.share_website_transfinite },
				{ name, web, "", R.string.share_intro_null }, { name, web, long31 + long31, R.string.share_intro_transfinite } };
		for (Object[] c : cases) {
			submit((String) c[0], (String) c[1], (String) c[2]);
			assertEquals(share.getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
		}
		submit(name, web, intro);
		// With valid fields but no session, the share is not posted; LoginActivity is started
		// instead.
		assertEquals(LoginActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

		signIn("p4a_" + System.nanoTime());
		submit(name, web, intro);
		waitFor(share::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		ListView feed = (ListView) tabs.findViewById(R.id.listview);
		waitFor(() -> feed.getAdapter() != null);
		// The newest share is expected at position 1 of the feed, not 0.
		AppListBean first = (AppListBean) feed.getItemAtPosition(1);
		assertEquals(name + " " + intro, first.getAppname() + " " + first.getDes());
	}
}
