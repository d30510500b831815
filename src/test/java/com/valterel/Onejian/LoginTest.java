/*
 * Registers a new address through ApiClient, then drives LoginActivity. Each invalid input must
 * set a specific error on the matching field, "no account" must start RegisteredActivity, and a
 * wrong password must leave no current user. The test registers itself on the Otto bus only around
 * the successful login, so events records just the refresh messages that login posts, in order.
 */
package com.valterel.Onejian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.squareup.otto.Subscribe;
import com.valterel.AppTestCase;
import com.valterel.Util.UserManager;
import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

/** Logging in: field checks, "no account", a wrong password, success keeping the session and refreshing. */
public class LoginTest extends AppTestCase {
	/**
	 * Filled by onEvent while the test is registered on the bus; every String posted then is added
	 * in the order it arrives.
	 */
	final List<String> events = new ArrayList<String>();

	@Subscribe
	public void onEvent(String event) {
		events.add(event);
	}

	static void submit(LoginActivity a, String name, String password) {
		((EditText) a.findViewById(R.id.login_username)).setText(name);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		a.findViewById(R.id.login_post_btn).performClick();
	}

	@Test
	public void loginKeepsSessionRefreshesAndCloses() throws Exception {
		// A nanoTime-based address keeps each run's account new, so the registration cannot clash
		// with an earlier run.
		String name = "p5." + System.nanoTime() + "@mail.x.cn";
		request(ApiClient.registerParams(name, "123456", UserManager.getInstance().encrypt(name), "", "", 1));
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText nameEdit = (EditText) a.findViewById(R.id.login_username);
		EditText passwordEdit = (EditText) a.findViewById(R.id.login_password);
		// Each row holds the name, the password, the field expected to carry the error, and the
		// error text. The rows run in order, and each submit overwrites both fields.
		Object[][] checks = { { "", "", nameEdit, "邮箱不能为空" }, { "p5@x", "", nameEdit, "请输入正确的邮箱地址" },
				{ name, "", passwordEdit, "密码不能为空" }, { name, "123", passwordEdit, "密码长度为6-20位" } };
		for (Object[] c : checks) {
			submit(a, (String) c[0], (String) c[1]);
			assertEquals(c[3], String.valueOf(((EditText) c[2]).getError()));
		}
		a.findViewById(R.id.login_no_account).performClick();
		assertEquals(RegisteredActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A wrong password shows a toast and sets no current user.
		submit(a, name, "654321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(UserManager.getInstance().getCurrentUser());

		// Registering only here keeps the events of earlier submits out of the list.
		BusHolder.getBus().register(this);
		submit(a, name, "123456");
		waitFor(a::isFinishing);
		BusHolder.getBus().unregister(this);
		assertEquals("[refresh_homepage, refresh_celebrity, refresh_mycenter]", events.toString());
		assertNotNull(UserManager.getInstance().getCurrentUser());
	}
}
