/*
 * Watches the scrolling of the comment detail list. onScroll ignores each event, and
 * onScrollStateChanged tests whether the list has come to rest with its last row visible.
 */
package com.valterel.Onejian;

import android.widget.AbsListView;

class CommentDetailScrollListener implements AbsListView.OnScrollListener {

    final CommentDetailActivity activity;

    CommentDetailScrollListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    // 滑动状态监听
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last row is visible when getLastVisiblePosition equals getCount() - 1; for example,
        // 19 for 20 items.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == (view.getCount() - 1)) {
        }
    }
}
