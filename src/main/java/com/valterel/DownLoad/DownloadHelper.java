/*
 * Starts an APK download through the system DownloadManager, or installs at once if the file
 * already sits in the app's ExampleApp folder. When the isWifi preference is set and the active
 * network is not Wi-Fi, a WifiDialog asks first. In that case onConfirm resumes the download using
 * the context, url and fileName kept from the last download call. Each enqueued id is saved with
 * its file name in downloadDB so CompleteReceiver can find and install the file when it finishes.
 * One shared instance is handed out by getInstance.
 */
package com.valterel.DownLoad;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.valterel.Bean.DownloadInfoBean;
import com.valterel.Util.PrefUtil;
import com.valterel.View.WifiDialog;
import com.valterel.View.WifiDialogListener;
import com.valterel.app.ValteRelApplication;

import java.io.File;

public class DownloadHelper implements WifiDialogListener {
    public static DownloadHelper instance;

    /**
     * Creates the instance on the first call and returns the same object afterward, which is why
     * the pending url and file name can live in fields between download and onConfirm.
     */
    public static DownloadHelper getInstance() {
        if (null == instance) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    private WifiDialog wifiTipDialog;

    /**
     * True only when there is an active network and its type is Wi-Fi; having no network at all
     * counts as not Wi-Fi.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
        if (mobNetInfo != null && mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the same path that setDestinationInExternalFilesDir(context, "ExampleApp", fileName)
     * writes to. It relies on the context field, so download must set that field first.
     */
    private boolean isDownloaded(String fileName) {
        String path = new StringBuilder(context.getExternalFilesDir(null).getAbsolutePath()).append(File.separator)
                .append("ExampleApp").append(File.separator).append(fileName).toString();
        File file = new File(path);
        return file.exists();
    }

    private String buildFilePath(String fileName) {
        return new StringBuilder(context.getExternalFilesDir(null).getAbsolutePath()).append(File.separator)
                .append("ExampleApp").append(File.separator).append(fileName).toString();
    }

    /**
     * The destination is ExampleApp/<fileName> in the app's external files directory, matching
     * isDownloaded and CompleteReceiver. A url DownloadManager.Request rejects throws
     * IllegalArgumentException; that case ends in a toast, with no download and no database row.
     */
    private void enqueueDownload(Context context, String url, String fileName) {
        try {
            DownloadManager downloadManager = (DownloadManager) ValteRelApplication.getAppContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationInExternalFilesDir(context, "ExampleApp", fileName);
            long id = downloadManager.enqueue(request);
            // Stored as a decimal string, for example 57 becomes "57", which is the form
            // CompleteReceiver queries with.
            String downloadId = id + "";
            saveDownloadInfo(context, downloadId, fileName);
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
        }
    }

    private String url, fileName;
    private Context context;

    public void download(Context context, String url, String fileName) {
        // These fields are kept so onConfirm can start the same download after the dialog; each
        // later call overwrites them.
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        wifiTipDialog = new WifiDialog(context);
        wifiTipDialog.setListener(this);
        // Creates the ExampleApp folder before anything checks for or writes into it.
        File dir = context.getExternalFilesDir("ExampleApp");
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        if (isDownloaded(fileName)) {
            CompleteReceiver.installApk(ValteRelApplication.getInstance().getApplicationContext(), buildFilePath(fileName));
            return;
        }
        // With the isWifi preference set, the download starts at once only on Wi-Fi and otherwise
        // waits on the dialog. With the preference unset, any network is used.
        if (PrefUtil.getBoolean(context, "isWifi")) {
            if (!isWifiConnected(context)) {
                wifiTipDialog.show();
            } else {
                enqueueDownload(context, url, fileName);
            }
        } else {
            enqueueDownload(context, url, fileName);
        }
    }

    @Override
    public void onConfirm() {
        // Uses the fields stored by the download call that showed this dialog.
        enqueueDownload(context, url, fileName);
        wifiTipDialog.cancel();
    }

    @Override
    public void onCancel() {
        wifiTipDialog.cancel();
    }

    private DbUtils dbUtils;

    /**
     * Writes one row linking the DownloadManager id to the file name. A database error is only
     * printed, so that finished download then has no row for CompleteReceiver to match.
     */
    public void saveDownloadInfo(Context context, String downloadId, String fileName) {
        dbUtils = DbUtils.create(context, "downloadDB");
        DownloadInfoBean infoBean = new DownloadInfoBean();
        infoBean.setDownloadid(downloadId);
        infoBean.setFilename(fileName);
        try {
            dbUtils.save(infoBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
