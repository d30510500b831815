/*
 * Handles the answer that loads PersonalInfoActivity's member. Both outcomes close the progress
 * dialog first. State 1 stores the parsed userlist in activity.user and redraws the screen. States
 * 2 and 3 show a toast, and any other state does nothing.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.PersonalCenterBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Loads the member shown by PersonalInfoActivity. State 1 shows the profile (and then loads the
 * products); state 2 is an illegal access and state 3 finds no such member.
 */
class PersonalInfoCallback implements ResponseListener {
    final PersonalInfoActivity activity;

    PersonalInfoCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        this.activity.dismissProgressDialog();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        this.activity.dismissProgressDialog();
        PersonalCenterBean bean = new Gson().fromJson(response, PersonalCenterBean.class);
        // Here the state is read as an int, unlike the string states in the follow callbacks.
        if (bean.getState() == 1) {
            // activity.user is assigned first, so updateUserInfo, called next, works on the new
            // profile.
            this.activity.user = bean.getUserlist();
            this.activity.updateUserInfo();
        } else if (bean.getState() == 2) {
            Toast.makeText(this.activity, "非法访问", Toast.LENGTH_SHORT).show();
        } else if (bean.getState() == 3) {
            Toast.makeText(this.activity, "没有相关内容！", Toast.LENGTH_SHORT).show();
        }
    }
}
