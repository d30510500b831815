/*
 * Base for Robolectric tests that talk to a local backend over real HTTP. Setup points ApiClient
 * at that backend through the system property, and tests wait on the main looper for replies.
 * Helpers send raw requests, simulate a lost network and register a signed-in member.
 */
package com.valterel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.valterel.Bean.LoginBean;
import com.valterel.Util.PrefUtil;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The host's part of every test: the backend stand-in started once on 127.0.0.1 with ApiClient pointed at it, and
 * Fresco's SoLoader in test mode. Replies arrive on the main looper, so tests wait with {@link #waitFor}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void startHost() throws Exception {
		// The property outlives each test within one JVM, so the server starts only for the first
		// test, and a url set from outside is kept.
		if (System.getProperty("onejian.api.url") == null) {
			System.setProperty("onejian.api.url", BackendServer.start(0).getApiUrl());
		}
		SoLoader.setInTestMode();
		Fresco.initialize(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper, its clock going on, until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idleFor advances the looper's clock and runs the tasks that are due, which delivers
			// the main-thread Runnables that ApiClient posts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that becomes true right
			// at the deadline still passes.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Runs the steps with ApiClient pointed at a closed port, so each request they send fails as with no network. */
	public static void offline(Runnable steps) {
		String url = System.getProperty("onejian.api.url");
		// ApiClient reads the property at send time, so only requests sent inside steps fail;
		// their replies arrive later but already carry the error.
		System.setProperty("onejian.api.url", "http://127.0.0.1:1/api/index.php");
		try {
			steps.run();
		} finally {
			// Restored in finally, so a failing step does not leave later tests offline.
			System.setProperty("onejian.api.url", url);
		}
	}

	/** Sends one request to the stand-in as ApiClient would, and returns the body. */
	public static String request(Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null) {
				body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		// setDoOutput turns this into a POST, matching ApiClient's post.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("onejian.api.url")).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes next return the whole body, and an empty body gives an empty
			// string.
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	/** Signs out, registers a new member with the stand-in and keeps its session as the app does; returns its id. */
	public static String signIn(String name) throws Exception {
		// Clears the saved session before registering, so the request runs signed out.
		PrefUtil.putValue(RuntimeEnvironment.getApplication(), "session", null);
		LoginBean bean = new Gson().fromJson(request(ApiClient.registerParams(name, "123456",
				UserManager.getInstance().encrypt(name), "", "", 1)), LoginBean.class);
		PrefUtil.putValue(RuntimeEnvironment.getApplication(), "userid", bean.getUserid());
		PrefUtil.putValue(RuntimeEnvironment.getApplication(), "session", bean.getSession());
		return bean.getUserid();
	}
}
