/*
 * Exercises SettingActivity: the wifi and traffic switches outlast the activity, and the wifi-only
 * switch makes the update download ask first on a mobile network. Its about and feedback rows open
 * Webview with a title, a URL and a progress bar tied to the page's progress. The share row offers
 * QQ, which posts through ShareSDK, and Weibo, which starts ShareWeiBoActivity.
 */
package com.valterel.Onejian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valterel.AppTestCase;
import com.valterel.View.WifiDialog;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** Settings: the two switches kept, the wifi one steering the download; the about and feedback pages; sharing. */
public class SettingsTest extends AppTestCase {

	@Test
	public void switchesArePagesOpenAndTheAppIsShared() throws Exception {
		// The first instance flips wifi once and traffic twice. A second instance must read wifi
		// on and traffic back off, so both states are stored outside the activity.
		SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
		first.findViewById(R.id.setting_wifi_view).performClick();
		first.findViewById(R.id.setting_traffic_view).performClick();
		first.findViewById(R.id.setting_traffic_view).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(settings.findViewById(R.id.setting_wifi_state).isSelected());
		assertFalse(settings.findViewById(R.id.setting_traffic_state).isSelected());

		// The update row's label includes the installed version name.
		assertEquals("检查更新 ( 版本： 1.0 )", ((TextView) settings.findViewById(R.id.setting_update)).getText().toString());
		// Robolectric's network is mobile: with "wifi only" the update's download asks first.
		settings.findViewById(R.id.setting_update).performClick();
		waitFor(() -> settings.updateDialog.isShowing());
		settings.updateDialog.findViewById(R.id.dialog_update_confirm).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WifiDialog && ShadowDialog.getLatestDialog().isShowing());

		// Each expected string is the page title and the loaded URL joined by one space, the same
		// way the assertion builds them.
		String[] pages = { "关于 http://app.example/about.html", "反馈 http://app.example/Feedback.html" };
		int[] rows = { R.id.setting_about, R.id.setting_feedback };
		for (int i = 0; i < 2; i++) {
			settings.findViewById(rows[i]).performClick();
			Webview page = Robolectric.buildActivity(Webview.class, shadowOf(settings).getNextStartedActivity()).setup().get();
			WebView web = (WebView) page.findViewById(R.id.webview);
			assertEquals(pages[i], ((TextView) page.findViewById(R.id.head_title_tv)).getText() + " "
					+ shadowOf(web).getLastLoadedUrl());
			// Progress 100 hides the bar. A later lower value must show it again with that exact
			// progress.
			shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
			assertEquals(View.GONE, page.progressBar.getVisibility());
			shadowOf(web).getWebChromeClient().onProgressChanged(web, 40); // a link followed in the page
			assertEquals(View.VISIBLE, page.progressBar.getVisibility());
			assertEquals(40, page.progressBar.getProgress());
		}

		settings.findViewById(R.id.setting_share).performClick();
		// The dialog object is kept: the Weibo step below clicks through this same dialog, so it
		// relies on the activity showing one reused dialog.
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.dialog_share_qq).performClick();
		// Choosing QQ dismisses the dialog before ShareSDK is given the share parameters.
		assertFalse(share.isShowing());
		assertNotNull(ShareSDK.getPlatform(settings, QQ.NAME).getLastShareParams());
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		settings.findViewById(R.id.setting_share).performClick();
		share.findViewById(R.id.dialog_share_weibo).performClick();
		Intent weibo = shadowOf(settings).getNextStartedActivity();
		assertEquals(ShareWeiBoActivity.class.getName(), weibo.getComponent().getClassName());
		// The Weibo screen must receive both a title and a description extra.
		assertTrue(weibo.hasExtra("title") && weibo.hasExtra("des"));
	}
}
