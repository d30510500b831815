/*
 * Drives RegisteredActivity through its field checks, the tag screen and the register-type switch,
 * then registers a new email account. It checks that the account is signed in and stored as a
 * programmer, and that a second registration with the same name is refused with a toast while the
 * screen stays open. open and submit are shared by every step.
 */
package com.valterel.Onejian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;

import com.valterel.AppTestCase;
import com.valterel.Util.PrefUtil;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering: server tags, tag screen, field checks, programmer box, sign-in on success, a taken name. */
public class RegisterTest extends AppTestCase {

	/**
	 * The tag list arrives from the server after setup; the wait is needed because the test
	 * indexes a.tags.
	 */
	static RegisteredActivity open() throws Exception {
		RegisteredActivity a = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		waitFor(() -> !a.tags.isEmpty());
		return a;
	}

	static void submit(RegisteredActivity a, String name, String password) {
		((EditText) a.findViewById(R.id.registered_username)).setText(name);
		((EditText) a.findViewById(R.id.registered_password)).setText(password);
		a.findViewById(R.id.registered_post_btn).performClick();
	}

	@Test
	public void registerWithTagsSignsInAndCloses() throws Exception {
		RegisteredActivity a = open();
		// Each row holds name, password, the field expected to carry the error, and the error
		// text. Each row fails one check, in order: empty email, malformed email, empty password,
		// and a 5-character password, one below the length range.
		Object[][] checks = { { "", "", R.id.registered_username, "邮箱不能为空" },
				{ "p5", "", R.id.registered_username, "请输入正确的邮箱地址" },
				{ "p5@x.cn", "", R.id.registered_password, "密码不能为空" },
				{ "p5@x.cn", "12345", R.id.registered_password, "密码长度为6-20位" } };
		for (Object[] c : checks) {
			submit(a, (String) c[0], (String) c[1]);
			// String.valueOf turns a missing error into the text null, so the assertion fails
			// plainly instead of throwing.
			assertEquals(c[3], String.valueOf(((EditText) a.findViewById((Integer) c[2])).getError()));
		}
		a.findViewById(R.id.registered_tag_more).performClick();
		Intent toTags = shadowOf(a).getNextStartedActivity();
		TagCheckActivity t = Robolectric.buildActivity(TagCheckActivity.class, toTags).setup().get();
		ListView rows = (ListView) t.findViewById(R.id.tag_listview);
		// The second check box of row 0 picks the row's second tag, which is why a.tags.get(1) is
		// expected afterwards.
		rows.getChildAt(0).findViewById(R.id.tag_item_check2).performClick();
		t.findViewById(R.id.head_ok).performClick();
		assertEquals(10, shadowOf(t).getResultCode());
		shadowOf(a).receiveResult(toTags, 10, shadowOf(t).getResultIntent());
		String tag = a.tags.get(1).getTag();
		// The chosen tag is shown with a leading space.
		assertEquals(" " + tag, ((TextView) a.findViewById(R.id.registered_tag_add)).getText().toString());

		// registerType starts at 1, so three clicks read 2, 1, 2 and leave it on 2, which the
		// later usercate check depends on.
		for (int type : new int[] { 2, 1, 2 }) {
			a.findViewById(R.id.registered_code_check).performClick();
			assertEquals(type, a.registerType);
		}
		String name = "p5_" + System.nanoTime() + "@x.cn";
		submit(a, name, "123456");
		waitFor(a::isFinishing);
		// Registration signs the new account in, so UserManager now holds its id.
		String uid = UserManager.getInstance().getUserId();
		assertTrue(request(ApiClient.userInfoParams(uid, UserManager.getInstance().sign(uid),
				UserManager.getInstance().getCurrentUser())).contains("\"usercate\":\"程序员\""));

		// Clearing the stored session signs out locally; the second attempt then registers the
		// same name anonymously and must get the taken-name toast.
		PrefUtil.putValue(RuntimeEnvironment.getApplication(), "session", null);
		RegisteredActivity again = open();
		submit(again, name, "123456");
		waitFor(() -> "用户名被占用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}
}
