package com.valterel.Onejian;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * On state 1, closes shareDialog, reloads comments for commentId and returns result 20 with flag 2
 * and item position 0.
 */
class CommentReplyCancelCallback implements ResponseListener {

    final CommentDetailActivity activity;
    final String commentId;

    CommentReplyCancelCallback(CommentDetailActivity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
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
            activity.shareDialog.cancel();

            activity.loadComments(commentId, activity.messageId, 1);

            Intent intent = new Intent();
            intent.putExtra("flag", 2);
            intent.putExtra("delete_position", activity.position);
            intent.putExtra("delete_item_position", 0);
            activity.setResult(20, intent);
        }
    }
}
