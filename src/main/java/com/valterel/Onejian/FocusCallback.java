/*
 * Handles the answer to the follow button on PersonalInfoActivity, changing activity.user and then
 * redrawing through updateUserInfo. focusButton is made clickable again first, in both onError and
 * onSuccess. A failed or unrecognised answer therefore never leaves it disabled.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.app.BusHolder;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Applies a follow ("2") or unfollow ("4") of the shown member: the follow state and the fan count
 * change and the profile is shown again. The follow button is usable again after any answer.
 */
class FocusCallback implements ResponseListener {
    final PersonalInfoActivity activity;

    FocusCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        // Re-enabled even on error, so the member can try again.
        this.activity.focusButton.setClickable(true);
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        this.activity.focusButton.setClickable(true);
        String state = new Gson().fromJson(response, AttentionBean.class).getState();
        if ("4".equals(state)) {
            this.activity.user.setAttstate("0");
            // The count is held as text: "5" becomes "4" on unfollow and "6" on follow. Text that
            // is not a number throws before updateUserInfo runs.
            this.activity.user.setUserbatt("" + (Integer.parseInt(this.activity.user.getUserbatt()) - 1));
            // The bean is changed before the redraw, so updateUserInfo shows the new state and
            // count.
            this.activity.updateUserInfo();
            BusHolder.getBus().post("refresh_mycenter");
        } else if ("2".equals(state)) {
            this.activity.user.setAttstate("1");
            this.activity.user.setUserbatt("" + (Integer.parseInt(this.activity.user.getUserbatt()) + 1));
            this.activity.updateUserInfo();
            BusHolder.getBus().post("refresh_mycenter");
        } else if ("6".equals(state)) {
            Toast.makeText(this.activity, "非法访问", Toast.LENGTH_SHORT).show();
        } else if ("7".equals(state)) {
            Toast.makeText(this.activity, "非法登录", Toast.LENGTH_SHORT).show();
        }
    }
}
