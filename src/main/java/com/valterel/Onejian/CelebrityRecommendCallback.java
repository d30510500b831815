/*
 * Handles each page reply for CelebrityRecommendActivity. Both outcomes dismiss the progress
 * first. A state-1 reply sets user and loads or appends the apps. It then hides the loading footer
 * on the last page, or shows the next-page text and advances activity.page. State 2 shows a toast.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.CollectionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

/**
 * Loads recommended apps page by page. Page 1 replaces appList, and any other value appends to
 * the adapter.
 */
class CelebrityRecommendCallback implements ResponseListener {

    final CelebrityRecommendActivity activity;
    /**
     * The page this request asked for is fixed at creation; activity.page is a separate counter on
     * the activity.
     */
    final int page;

    CelebrityRecommendCallback(CelebrityRecommendActivity activity, int page) {
        this.activity = activity;
        this.page = page;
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
            // user is replaced on every state-1 reply, whether it answers the first page or a
            // later one.
            activity.user = collectionBean.getUserinfo();
            if (page == 1) {
                activity.appList = collectionBean.getApplist();
                activity.refreshAdapter();
                if (collectionBean.isLastpage()) {
                    // hide loading
                    activity.hideLoading();
                } else {
                    activity.loadingText.setText(activity.getResources().getText(R.string.loading_next));
                    // This increments the activity's counter, not this callback's page. For
                    // example, activity.page goes from 1 to 2 after a non-last first page.
                    activity.page++;
                }
            } else {
                // Later pages are added to the adapter's items, and appList is not reassigned.
                activity.adapter.addNewsItem(collectionBean.getApplist());
                activity.adapter.notifyDataSetChanged();
                if (collectionBean.isLastpage()) {
                    // hide loading
                    activity.hideLoading();
                } else {
                    activity.loadingText.setText(activity.getResources().getText(R.string.loading));
                    activity.loadingText.setText(activity.getResources().getText(R.string.loading_next));
                    activity.page++;
                }
            }
        } else if (collectionBean.getState() == 2) {
            Toast.makeText(activity, "没有相关内容！", Toast.LENGTH_SHORT).show();
        }
    }
}
