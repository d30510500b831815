/*
 * Handles the answer to a reply from CommentDetailActivity. It uses the activity's replyDialog,
 * messageId and position fields, and other states are dropped without a word. The result is set
 * but the activity is not finished, so the caller receives code 20 only when the user leaves the
 * screen.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * On state 1, closes replyDialog, reloads comments for appId and returns result 20 with flag 2
 * and item position 0.
 */
class CommentReplyCallback implements ResponseListener {

    final CommentDetailActivity activity;
    final String appId;

    CommentReplyCallback(CommentDetailActivity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String responseBody) {
        Gson gson = new Gson();
        AttentionBean attentionBean = gson.fromJson(responseBody, AttentionBean.class);

        // getState must be a numeric string, or parseInt throws.
        if (Integer.parseInt(attentionBean.getState()) == 1) {
            activity.replyDialog.cancel();

            // Reloads from page 1 of the same message, so the new reply appears in the list.
            activity.loadComments(appId, activity.messageId, 1);

            Intent intent = new Intent();
            intent.putExtra("flag", 2);
            intent.putExtra("delete_position", activity.position);
            intent.putExtra("delete_item_position", 0);
            // A later setResult before the screen closes would replace this one.
            activity.setResult(20, intent);
        }
    }
}
