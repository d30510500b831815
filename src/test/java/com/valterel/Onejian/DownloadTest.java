/*
 * Follows one download from the app detail's download view: a Wi-Fi question in a dialog, the
 * request handed to DownloadManager and recorded in the xUtils "downloadDB" table, then the
 * completion and notification-click broadcasts handled by the receiver. Robolectric's
 * ShadowDownloadManager stands in for the system service, so the test sets the request status
 * itself and writes the file where the request points. Broadcasts are delivered by idling the main
 * Looper before the install Intent and the removal are checked.
 */
package com.valterel.Onejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.valterel.AppTestCase;
import com.valterel.Bean.DownloadInfoBean;
import com.valterel.Util.PrefUtil;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

/** The detail's download text through DownloadHelper, DownloadManager and CompleteReceiver. */
public class DownloadTest extends AppTestCase {

	@Test
	public void asksWithoutWifiEnqueuesInstallsAndRemoves() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PrefUtil.putBoolean(app, "isWifi", true); // Robolectric's network is mobile, not Wi-Fi
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class,
				new Intent().putExtra("appid", "1")).setup().get();
		waitFor(() -> detail.appDetail != null);
		View download = detail.findViewById(R.id.appdetail_download);
		ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		// The first tap is cancelled in the dialog, and the count of 0 shows nothing was enqueued;
		// the second tap accepts.
		download.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wifi_cancel).performClick();
		assertEquals(0, dm.getRequestCount());
		download.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wifi_yes).performClick();

		String name = detail.appDetail.getName() + ".apk";
		// The download is found in downloadDB by its file name, the app name plus ".apk"; its
		// DownloadManager id is stored as a string.
		DownloadInfoBean info = DbUtils.create(app, "downloadDB").findFirst(
				Selector.from(DownloadInfoBean.class).where("filename", "=", name));
		long id = Long.parseLong(info.getDownloadid());
		DownloadManager.Request request = dm.getRequest(id);
		assertEquals(detail.appDetail.getDownloadUrl(), shadowOf(request).getUri().toString());
		// The request's destination is a file named after the app in the app's external files
		// directory "ExampleApp".
		File file = new File(app.getExternalFilesDir("ExampleApp"), name);
		assertEquals(file.getPath(), shadowOf(request).getDestination().getPath());

		// The completion is simulated: the status is set to successful, a one-byte file is written
		// so the APK exists, and the complete broadcast carries the same id.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		Files.write(file.toPath(), new byte[] { 1 });
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		// The install Intent points at the downloaded file with the Android package MIME type.
		assertEquals(file.getPath() + " application/vnd.android.package-archive",
				install.getData().getPath() + " " + install.getType());

		// A notification click for the same id removes the request, so the manager no longer
		// returns it.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
				.putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[] { id }));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dm.getRequest(id));
	}
}
