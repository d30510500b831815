/*
 * Handles the celebrity request's response by writing straight into CelebrityFragment's
 * package-private fields. Both paths close the progress dialog first. An error shows its message
 * as a toast. A success is parsed with Gson, and state 1 stores the app list and user info, fills
 * the header and rebuilds the adapter.
 */
package com.valterel.fragment;

import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.SearchRecommendBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class CelebrityCallback implements ResponseListener {
    final CelebrityFragment fragment;

    CelebrityCallback(CelebrityFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onError(int flag, ErrorInfo error) {
        fragment.hideProgress();
        Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override public void onSuccess(int flag, String response) {
        fragment.hideProgress();
        Gson gson = new Gson();
        SearchRecommendBean dataList = gson.fromJson(response, SearchRecommendBean.class);
        if (dataList.getState() == 1) {
            fragment.appList = dataList.getApplist();
            fragment.userInfo = dataList.getUserinfo();
            // A user state of 0 leaves the header avatar, title and intro as they were.
            if (fragment.userInfo.getState() != 0) {
                fragment.avatarView.setImageURI(Uri.parse(fragment.userInfo.getUsericon()));
                fragment.titleView.setText(fragment.userInfo.getNickname());
                fragment.introView.setText(fragment.userInfo.getUserintro());
            }
            fragment.refreshAdapter();
        } else if(dataList.getState() == 2){
            // State 2 only shows a fixed toast; any other state changes nothing once the dialog is
            // closed.
            Toast.makeText(fragment.getActivity(), "\u6ca1\u6709\u76f8\u5173\u5185\u5bb9\uff01", Toast.LENGTH_SHORT).show();
        }
    }
}
