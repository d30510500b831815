/*
 * Starts the app the way the launcher does, follows SplashActivity to TabActivity, and checks the
 * tab bar and feed. It prints every visible text of the first screen, gathered by collectTexts
 * walking the view tree.
 */
package com.valterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valterel.Onejian.SplashActivity;
import com.valterel.Onejian.TabActivity;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start as Android runs it: the launcher, on to TabActivity; prints what the first screen shows. */
public class StartTest extends AppTestCase {

	@Test
	public void launcherReachesTabActivityWithItsFourTabs() throws Exception {
		// The launch intent comes from the package manager, so the splash is built exactly as the
		// launcher would start it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valterel.onejian");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// A one-slot array lets the lambda keep the intent, because getNextStartedActivity hands
		// each intent out only once.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(TabActivity.class.getName(), next[0].getComponent().getClassName());

		TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next[0]).setup().get();
		assertEquals(4, ((RadioGroup) tabs.findViewById(R.id.tab_group)).getChildCount());
		ListView feed = (ListView) tabs.findViewById(R.id.listview);
		// More than two items means real feed rows have arrived, not only an empty adapter.
		waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
		StringBuilder screen = new StringBuilder();
		collectTexts(tabs.getWindow().getDecorView(), screen);
		System.out.println("First screen:\n" + screen);
		assertTrue(screen.length() > 0);
	}

	/**
	 * Walks the tree depth first. A view that is not visible is skipped along with its whole
	 * subtree, and each non-empty TextView adds one line.
	 */
	static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
