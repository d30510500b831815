/*
 * Ends CollectionActivity's progress indicator when a refresh request returns. The success body is
 * not parsed, and errors also show the message as a toast.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class CollectionRefreshCallback implements ResponseListener {

    final CollectionActivity activity;

    CollectionRefreshCallback(CollectionActivity activity) {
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
    }
}
