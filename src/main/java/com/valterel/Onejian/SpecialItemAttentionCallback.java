/*
 * Applies the answer to a follow or unfollow request on a special's page. State "4" switches the
 * button to follow, marks the user unfollowed and lowers the count. State "2" does the reverse,
 * and "6" toasts invalid access. Every answer posts "refresh_mycenter" and dismisses progress.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.app.BusHolder;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

class SpecialItemAttentionCallback implements ResponseListener {
    final SpecialItemActivity activity;

    SpecialItemAttentionCallback(SpecialItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        this.activity.dismissProgress();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        String state = new Gson().fromJson(response, AttentionBean.class).getState();
        // States are compared as strings, so a null or unknown state matches no branch and only
        // the bus post and dismiss run.
        if ("4".equals(state)) {
            this.activity.focusButton.setText(R.string.focus);
            this.activity.user.setAttstate("0");
            // followerCount is the adjustable copy set when the page loaded; e.g. 12 becomes 11
            // and the label reads "11人关注".
            this.activity.followerCount--;
            this.activity.focusNumText.setText(this.activity.followerCount + "人关注");
        } else if ("2".equals(state)) {
            this.activity.focusButton.setText(R.string.focused);
            this.activity.user.setAttstate("1");
            this.activity.followerCount++;
            this.activity.focusNumText.setText(this.activity.followerCount + "人关注");
        } else if ("6".equals(state)) {
            Toast.makeText(this.activity, "非法访问", Toast.LENGTH_SHORT).show();
        }
        // Posted for every answer, including unrecognized states.
        BusHolder.getBus().post("refresh_mycenter");
        this.activity.dismissProgress();
    }
}
