/*
 * Loads the collected apps of CollectionActivity. Both outcomes dismiss the progress. A state-1
 * reply replaces appList and calls refreshAdapter, state 2 shows a not-found toast, and any other
 * state only dismisses the progress.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.CollectionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class CollectionListCallback implements ResponseListener {

    final CollectionActivity activity;

    CollectionListCallback(CollectionActivity activity) {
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
        CollectionBean collectionBean = gson.fromJson(s, CollectionBean.class);
        if (collectionBean.getState() == 1) {
            // The whole list is replaced on each state-1 reply, not appended.
            activity.appList = collectionBean.getApplist();
            activity.refreshAdapter();
        } else if (collectionBean.getState() == 2) {
            Toast.makeText(activity, "没有相关内容！", Toast.LENGTH_SHORT).show();
        }
    }
}
