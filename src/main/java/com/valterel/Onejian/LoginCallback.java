/*
 * Handles the answer to a login request. The state string is parsed to an int and switched on.
 * Only case 1 changes anything: it stores userid and session with PrefUtil, posts three refresh
 * events on the shared bus and closes the screen. Cases 2 to 5 show a reason, and a network error
 * shows its message.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.LoginBean;
import com.valterel.Util.PrefUtil;
import com.valterel.app.BusHolder;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Signs the member in: state 1 keeps userid and session, refreshes the tabs and closes the screen;
 * the other states say why the login was refused.
 */
class LoginCallback implements ResponseListener {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
        // The state arrives as a string; values outside 1 to 5 do nothing.
        switch (Integer.parseInt(loginBean.getState())) {
            case 1:
                // The ids are stored before the refresh events go out, so anything reloading on
                // those events finds them already saved.
                PrefUtil.putValue(this.activity, "userid", loginBean.getUserid());
                PrefUtil.putValue(this.activity, "session", loginBean.getSession());
                Toast.makeText(this.activity, "登录成功", Toast.LENGTH_SHORT).show();
                // Home page, celebrity list and personal centre each get their own event.
                BusHolder.getBus().post("refresh_homepage");
                BusHolder.getBus().post("refresh_celebrity");
                BusHolder.getBus().post("refresh_mycenter");
                // Finishing without setResult leaves the caller with the default result.
                this.activity.finish();
                break;
            case 2:
                Toast.makeText(this.activity, "非法访问", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.activity, "用户不存在", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this.activity, "密码错误", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(this.activity, "登录失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
