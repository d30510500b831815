/*
 * Updates AppDetailActivity's collection button after a collect request. The reply's state picks
 * both the icon and the value passed to setCollectResult. State 0 shows collection_cancel with -1,
 * state 1 shows collection with 1, and any other state changes nothing.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.CollectionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

class CollectionToggleCallback implements ResponseListener {

    final AppDetailActivity activity;

    CollectionToggleCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        // A failed request leaves the icon and the collect result unchanged.
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String jsonString) {
        Gson gson = new Gson();
        CollectionBean collectionBean = gson.fromJson(jsonString, CollectionBean.class);
        int state = collectionBean.getState();

        if (state == 0) {
            activity.collectionButton.setImageResource(R.drawable.collection_cancel);
            activity.setCollectResult(-1);
        } else if (state == 1) {
            activity.collectionButton.setImageResource(R.drawable.collection);
            activity.setCollectResult(1);
        }
    }
}
