/*
 * Applies a successful comment deletion to AppDetailActivity's comment list. Type 0 removes the
 * top-level comment at position from commentItems. Any other type removes the reply at subPosition
 * from that comment's subcomment list in the adapter. A state-1 reply then updates the count and
 * calls returnCommentResult, and other states toast a failure.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.CollectionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class CommentDeleteCallback implements ResponseListener {

    final AppDetailActivity activity;
    final int type;
    final int position;
    final int subPosition;

    CommentDeleteCallback(AppDetailActivity activity, int type, int position, int subPosition) {
        this.activity = activity;
        this.type = type;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String responseBody) {
        Gson gson = new Gson();
        CollectionBean collectionBean = gson.fromJson(responseBody, CollectionBean.class);
        if (collectionBean.getState() == 1) {
            if (type == 0) {
                activity.commentItems.remove(position);
                activity.commentsAdapter.notifyDataSetChanged();
            } else {
                activity.commentsAdapter.mList.get(position).getSubcommentlist().remove(subPosition);
                activity.commentsAdapter.notifyDataSetChanged();
            }

            // The dialog is dismissed only when it exists and is visible, so a missing dialog is
            // skipped.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.dismissLoadingDialog();
            }

            // The count drops by one for either type; for example, 12 becomes 11, and the header
            // reads "评论 ( 11 )".
            activity.commentCount = activity.commentCount - 1;
            activity.commentsNumText.setText("评论" + " ( " + activity.commentCount + " )");

            activity.returnCommentResult();
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
