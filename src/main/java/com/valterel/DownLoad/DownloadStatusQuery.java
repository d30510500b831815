/*
 * Reads single integer columns of a DownloadManager row by download id; CompleteReceiver uses it
 * to learn whether a download succeeded.
 */
package com.valterel.DownLoad;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

public class DownloadStatusQuery {
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    private static boolean reflectionChecked = false;
    private static boolean reflectionFailed = false;
    private static Method queryMethodCache = null;
    private static Method removeMethodCache = null;

    private DownloadManager downloadManager;

    public DownloadStatusQuery(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Returns the int in columnName for the first row matching downloadId, or -1 when the query
     * yields no row. The cursor is closed in finally even if reading the column throws.
     */
    private int queryColumn(long downloadId, String columnName) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        int columnValue = -1;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(columnName);
                columnValue = cursor.getInt(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columnValue;
    }

    // status of the download, or -1 if it is not found
    public int getStatus(long downloadId) {
        return queryColumn(downloadId, DownloadManager.COLUMN_STATUS);
    }
}
