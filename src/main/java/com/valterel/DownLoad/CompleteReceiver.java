/*
 * Reacts to DownloadManager broadcasts. When a download finishes, it looks up the file name saved
 * for that download id in the downloadDB table and checks the status through DownloadStatusQuery.
 * On success it opens the file under the app's ExampleApp folder with the package installer. A
 * click on the download notification removes the clicked downloads instead.
 */
package com.valterel.DownLoad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.valterel.Bean.DownloadInfoBean;

import java.io.File;

public class CompleteReceiver extends BroadcastReceiver {
    private long downloadId = 0;
    private DownloadManager downloadManager;
    private DownloadStatusQuery statusQuery;
    private String fileName;

    @Override
    public void onReceive(Context context, Intent intent) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DbUtils dbUtils=DbUtils.create(context,"downloadDB");
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            statusQuery = new DownloadStatusQuery(downloadManager);
            // get the id of the download that has finished
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            try {
                // The id is stored as text, so it is matched as a string: for example, id 57 gives
                // the where clause downloadid = "57", the form DownloadHelper saves.
                DownloadInfoBean infoBean=dbUtils.findFirst
                        (Selector.from(DownloadInfoBean.class).where("downloadid","=",""+id));
                fileName=infoBean.getFilename();
                downloadId=Long.parseLong(infoBean.getDownloadid());
                // The row was selected by this same id, so the status check is what decides
                // whether to install; failed or still-running downloads do nothing.
                if (id == downloadId) {
                    if (statusQuery.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                        // Rebuilds the path DownloadHelper gave DownloadManager: <external files
                        // dir>/ExampleApp/<fileName>.
                        String filePath = new StringBuilder(context.getExternalFilesDir(null).getAbsolutePath())
                                .append(File.separator).append("ExampleApp").append(File.separator).append(fileName).toString();
                        installApk(context, filePath);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            // DownloadManager.remove cancels the listed downloads and deletes their files.
            downloadManager.remove(ids);
        }
    }

    /**
     * Returns true only when a non-empty regular file exists at filePath and the installer
     * activity was started. FLAG_ACTIVITY_NEW_TASK is needed because the context may be a
     * non-activity one, such as the receiver's.
     */
    public static boolean installApk(Context context, String filePath) {
        boolean flag = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (null != file && file.length() > 0 && file.exists() && file.isFile()) {
            intent.setDataAndType(Uri.parse("file://"+filePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            flag = true;
        }
        return flag;
    }
}
