/*
 * Reloads the app detail and redraws only the praiser icons. The parsed bean replaces appDetail
 * and praiseList, the icon layout is emptied, and showPraisers fills it from the new list. Errors
 * only show a toast.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AppDetailBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class AppDetailRefreshCallback implements ResponseListener {
    final AppDetailActivity activity;

    AppDetailRefreshCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String jsonString) {
        Gson gson = new Gson();
        activity.appDetail = gson.fromJson(jsonString, AppDetailBean.class);
        activity.praiseList = activity.appDetail.getPraise();

        activity.iconFlowLayout.removeAllViews();
        activity.showPraisers(activity.praiseList);
    }
}
