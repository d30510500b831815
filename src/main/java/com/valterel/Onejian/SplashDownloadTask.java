/*
 * Runs on a background thread and calls downloadPic with the activity's picPath and the picture
 * address from splashPicBean, which must already be set when the thread starts.
 */
package com.valterel.Onejian;

class SplashDownloadTask implements Runnable {
    final SplashPicCallback callback;

    SplashDownloadTask(SplashPicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.downloadPic(this.callback.activity.picPath, this.callback.activity.splashPicBean.getPic());
    }
}
