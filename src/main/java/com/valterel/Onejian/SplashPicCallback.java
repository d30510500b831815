/*
 * Handles the splash picture answer. On state 1 it makes sure the picture directory exists,
 * empties it, and starts a background thread that downloads the new picture into it.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.SplashPicBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class SplashPicCallback implements ResponseListener {
    final SplashActivity activity;

    SplashPicCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        Gson parser = new Gson();
        // Stored on the activity before the thread starts, because SplashDownloadTask reads the
        // picture address from it.
        this.activity.splashPicBean = parser.fromJson(response, SplashPicBean.class);
        if (this.activity.splashPicBean.getState() == 1) {
            if ((!this.activity.picDir.exists()) || (!this.activity.picDir.isDirectory())) {
                this.activity.picDir.mkdirs();
            }
            // The directory is cleared on this callback's thread before the download thread
            // begins.
            SplashActivity.clearDirectory(this.activity.picDir);
            new Thread(new SplashDownloadTask(this)).start();
        }
    }
}
