package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.CommentsBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Handles one page of comments. Page 1 is the first load, and any other value appends to the
 * adapter.
 */
class CommentsLoadCallback implements ResponseListener {

    final AppDetailActivity activity;
    final int page;

    CommentsLoadCallback(AppDetailActivity activity, int page) {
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
        activity.comments = gson.fromJson(jsonString, CommentsBean.class);

        if (activity.comments.getState() == 1) {
            if (page == 1) {
                activity.commentItems = activity.comments.getList();
            }
            activity.commentCount = activity.comments.getPlcount();

            // 首次加载
            if (page == 1) {
                // With a null list the first load shows commentList instead of the reply items.
                if (activity.commentItems != null) {
                    activity.commentsNumText.setText("评论" + " ( " + activity.commentCount + " )");
                    activity.showComments(activity.commentItems);
                    activity.returnCommentResult();
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.dismissLoadingDialog();
                    }
                    // The loading footer is added only when the first page holds 10 or more items.
                    // With 9 or fewer, no footer appears; a reload keeps the one footer.
                    if (activity.commentItems.size() >= 10 && activity.commentsListView.getFooterViewsCount() == 0) {
                        activity.commentsListView.addFooterView(activity.loadingView);
                    }
                } else {
                    activity.showComments(activity.commentList);
                }
            } else {
                // The adapter's list is commentItems, so a page appended here stays in commentItems
                // and positions past the first page index the rows they stand for.
                if (activity.comments.getList().size() != 0) {
                    activity.commentsAdapter.addNewsItem(activity.comments.getList());
                    activity.commentsAdapter.notifyDataSetChanged();
                }
            }
            // page advances only on state 1; a reload from page 1 starts the paging over.
            activity.page = page + 1;
        } else {
            // Any state other than 1 shows the end-of-list state (and commentList when it answers the
            // first page, since there is nothing to show), and page stays the same.
            if (page == 1) {
                activity.showComments(activity.commentList);
            }
            activity.showLoadingOver();
        }
    }
}
