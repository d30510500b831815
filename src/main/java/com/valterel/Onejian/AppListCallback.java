/*
 * Fills AppActivity's app list from the server's reply. Both outcomes dismiss the progress
 * indicator first. On success the JSON is parsed into RecycleViewBean, and its state picks the
 * view: 1 shows the list, while 2 and 3 hide it and show emptyView with a message.
 */
package com.valterel.Onejian;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Adapter.AppAdapter;
import com.valterel.Bean.RecycleViewBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class AppListCallback implements ResponseListener {

    final AppActivity activity;

    AppListCallback(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        activity.dismissProgress();
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String s) {
        activity.dismissProgress();

        Gson gson = new Gson();
        RecycleViewBean bean = gson.fromJson(s, RecycleViewBean.class);
        if (bean.getState() == 1) {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);

            // The adapter is built on the first state-1 reply only. Later replies replace
            // adapter.mList and notify, so appList keeps the first load's list.
            if (activity.adapter == null) {
                activity.appList = bean.getApplist();
                activity.adapter = new AppAdapter(activity.appList);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.mList = bean.getApplist();
                activity.adapter.notifyDataSetChanged();
            }
        } else if (bean.getState() == 2) {
            Toast.makeText(activity, "非法访问", Toast.LENGTH_SHORT).show();
            activity.emptyView.setText("非法访问");
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else if (bean.getState() == 3) {
            activity.emptyView.setText("此人没有分享应用");
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }
}
