package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.CommentsDetailBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Loads a comment with its replies. Page 1 binds the header and refreshes the adapter, and any
 * other value appends a page.
 */
class CommentDetailCallback implements ResponseListener {

    final CommentDetailActivity activity;
    final int page;

    CommentDetailCallback(CommentDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String jsonString) {
        Gson gson = new Gson();
        activity.detail = gson.fromJson(jsonString, CommentsDetailBean.class);
        // State is compared as the string "1". Any other state changes nothing, including page.
        if ("1".equals(activity.detail.getState())) {

            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.dismissProgress();
            }

            if (page == 1) {
                activity.subComments = activity.detail.getList().getSubcommentlist();
                activity.bindHeader();
                activity.refreshAdapter();
            } else {
                // An empty page in append mode shows the end-of-list state instead of adding rows.
                // The adapter's list is subComments, so appended pages stay in subComments too.
                if (activity.detail.getList().getSubcommentlist().size() != 0) {
                    activity.adapter.addNewsItem(activity.detail.getList().getSubcommentlist());
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.showLoadingOver();
                }
            }

            activity.loadingText.setText("加载更多评论");
            // page advances on every state-1 reply, even an empty one; a reload of page 1 starts over.
            activity.page = page + 1;
        }
    }
}
