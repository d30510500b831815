/*
 * Handles one page of a category's app list for GameListActivity. Each callback is built with the
 * page it asked for and closes the progress dialog on either outcome. Page 1 replaces
 * activity.appList and calls showList; a later page is appended to the adapter.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.RecycleViewBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

/**
 * Loads pages of a category's apps for GameListActivity. Page 1 shows the list; later pages are
 * appended. The page advances only on state 1.
 */
class GameListCallback implements ResponseListener {
    final GameListActivity activity;
    final int page;

    GameListCallback(GameListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        this.activity.dismissProgressDialog();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        this.activity.dismissProgressDialog();
        RecycleViewBean bean = new Gson().fromJson(response, RecycleViewBean.class);
        if (bean.getState() == 1) {
            // Uses the page captured at creation, not activity.page, so a late answer is still
            // treated as the page it asked for.
            if (this.page == 1) {
                this.activity.appList = bean.getApplist();
                this.activity.showList();
            } else {
                this.activity.adapter.addNewsItem(bean.getApplist());
                this.activity.adapter.notifyDataSetChanged();
            }
            // The footer goes back to the "load next" text after every page that arrived.
            this.activity.loadingText.setText(R.string.loading_next);
            // activity.page moves on only here, so after an error or state 2 the same page is
            // asked for again next time.
            this.activity.page++;
        } else if (bean.getState() == 2) {
            // Nothing (more) in this category, as the neighbouring list callbacks read state 2:
            // the footer says so.
            this.activity.loadingText.setText(R.string.loading_over);
            Toast.makeText(this.activity, "没有相关内容！", Toast.LENGTH_SHORT).show();
        }
    }
}
