/*
 * Parses a CollectionBean for one page of a special. On state 1 it stores the owner on the
 * activity, then sets the follow button, title, intro, background image and follower label before
 * handling the app list. Paging stops advancing once the answer's lastpage flag is set. State 2
 * shows a no-content toast, and other states do nothing.
 */
package com.valterel.Onejian;

import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.CollectionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

/**
 * Loads a special's owner info and its app pages. Page 1 replaces the list; other pages append.
 * The header is rewritten on every page.
 */
class SpecialItemCallback implements ResponseListener {
    final SpecialItemActivity activity;
    /**
     * Page requested; 1 selects the replace path and any other value the append path.
     */
    final int page;

    SpecialItemCallback(SpecialItemActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        this.activity.dismissProgress();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Progress is dismissed before parsing, so it closes even if the body cannot be parsed.
        this.activity.dismissProgress();
        Gson parser = new Gson();
        CollectionBean collectionBean = parser.fromJson(response, CollectionBean.class);
        if (collectionBean.getState() == 1) {
            this.activity.user = collectionBean.getUserinfo();
            // Only "0" shows the follow label; any other attstate, including null, shows the
            // followed label.
            if ("0".equals(this.activity.user.getAttstate())) {
                this.activity.focusButton.setText(R.string.focus);
            } else {
                this.activity.focusButton.setText(R.string.focused);
            }
            // The button background is the same whatever the follow state.
            this.activity.focusButton.setBackgroundResource(R.drawable.yellow_edbg);
            this.activity.getResources().getColor(R.color.yellow);
            this.activity.headerTitle.setText(this.activity.user.getNickname());
            this.activity.headerIntro.setText(this.activity.user.getUserintro());
            // Uri.parse throws on a null string, so the owner info must carry a background image
            // address.
            this.activity.bgImage.setImageURI(Uri.parse(this.activity.user.getUserspecialbackimage()));
            // Userbatt must be numeric, or parseInt throws. loadedFollowerCount keeps the server
            // count and followerCount is the copy the follow toggle adjusts; e.g. both start at 12.
            this.activity.loadedFollowerCount = Integer.parseInt(this.activity.user.getUserbatt());
            this.activity.followerCount = this.activity.loadedFollowerCount;
            // The label uses loadedFollowerCount here. Later follow changes rewrite it from
            // followerCount.
            this.activity.focusNumText.setText(this.activity.loadedFollowerCount + "人关注");
            if (this.page == 1) {
                this.activity.appList = collectionBean.getApplist();
                // appList is replaced before refreshAdapter runs, so the first page starts the
                // list afresh.
                this.activity.refreshAdapter();
                // On the last page the loading footer is hidden and the page counter stays put.
                // Otherwise it advances by one, so after page 1 it reads 2.
                if (collectionBean.isLastpage()) {
                    this.activity.hideLoading();
                } else {
                    this.activity.loadingText.setText(this.activity.getResources().getText(R.string.loading_next));
                    this.activity.page++;
                }
            } else {
                // Appends this page's apps to the adapter's existing items and redraws the list.
                this.activity.adapter.addNewsItem(collectionBean.getApplist());
                this.activity.adapter.notifyDataSetChanged();
                if (collectionBean.isLastpage()) {
                    this.activity.hideLoading();
                } else {
                    this.activity.loadingText.setText(this.activity.getResources().getText(R.string.loading));
                    this.activity.loadingText.setText(this.activity.getResources().getText(R.string.loading_next));
                    this.activity.page++;
                }
            }
        } else if (collectionBean.getState() == 2) {
            Toast.makeText(this.activity, "没有相关内容！", Toast.LENGTH_SHORT).show();
        }
    }
}
