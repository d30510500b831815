/*
 * Checks the update flow against a server version newer than the installed one. TabActivity shows
 * the dialog on start: confirm enqueues one DownloadManager request recorded in downloadDB, and
 * never stops later starts from showing it. In settings, ignore suppresses both dialog and toast
 * for the run, and an installed version equal to the server's gives the no-update toast. startTabs
 * and text are the helpers.
 */
package com.valterel.Onejian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.valterel.AppTestCase;
import com.valterel.Bean.DownloadInfoBean;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The update check (data.json: versioncode 2; the manifest's 1): on start in TabActivity and from settings. */
public class UpdateTest extends AppTestCase {

	@Test
	public void startShowsTheUpdateConfirmDownloadsNeverIsKept() throws Exception {
		TabActivity tabs = startTabs();
		// text joins the four dialog fields with single spaces into one line.
		assertEquals("版本：1.1.0 大小：3.2M 更新时间：2024-06-01 修复已知问题，提升稳定性。", text(tabs.updateDialog,
				R.id.dialog_update_version, R.id.dialog_update_size, R.id.dialog_update_time, R.id.dialog_update_des));
		tabs.updateDialog.findViewById(R.id.dialog_update_confirm).performClick();
		assertFalse(tabs.updateDialog.isShowing());
		ShadowDownloadManager dm = shadowOf((DownloadManager) tabs.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
		assertEquals(1, dm.getRequestCount());
		// The download's row in downloadDB, found by its file name, stores the DownloadManager id,
		// which leads back to the request and its URI.
		DownloadInfoBean info = DbUtils.create(tabs, "downloadDB").findFirst(
				Selector.from(DownloadInfoBean.class).where("filename", "=", "一键.apk"));
		assertTrue(shadowOf(dm.getRequest(Long.parseLong(info.getDownloadid()))).getUri().toString().endsWith("/app.apk"));

		// Chooses never on a second start; the third start must then skip the dialog.
		startTabs().updateDialog.findViewById(R.id.dialog_update_never).performClick();
		TabActivity third = Robolectric.buildActivity(TabActivity.class).setup().get();
		// Waiting for updateBean means the check has returned, so the closed dialog is its
		// decision and not a reply still on its way.
		waitFor(() -> third.updateBean != null);
		assertFalse(third.updateDialog.isShowing());
	}

	@Test
	public void settingsIgnoreSkipsThisRunAndNoneIsSaid() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View check = settings.findViewById(R.id.setting_update);
		check.performClick();
		waitFor(() -> settings.updateDialog.isShowing());
		settings.updateDialog.findViewById(R.id.dialog_update_ignore).performClick();
		// Clearing updateBean lets the next wait tell when the second check has answered.
		settings.updateBean = null;
		check.performClick();
		waitFor(() -> settings.updateBean != null);
		assertFalse(settings.updateDialog.isShowing());
		// An ignored update stays quiet: no dialog and no toast.
		assertNull(ShadowToast.getTextOfLatestToast());

		// The request carries the installed version code: as new as the server's, nothing to update.
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
		check.performClick();
		waitFor(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Starts TabActivity and returns only once its update dialog is showing.
	 */
	static TabActivity startTabs() throws Exception {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		waitFor(() -> tabs.updateDialog.isShowing());
		return tabs;
	}

	static String text(android.app.Dialog dialog, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// A space goes before every part except the first, so the result has no leading or
			// trailing space.
			s.append(s.length() > 0 ? " " : "").append(((TextView) dialog.findViewById(id)).getText());
		}
		return s.toString();
	}
}
