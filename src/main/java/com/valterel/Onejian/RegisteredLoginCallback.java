/*
 * Handles the registration answer by parsing a LoginBean and branching on its string state as an
 * integer. State 1 saves the user id and session, toasts success, posts "refresh_mycenter" and
 * closes the screen. States 2 to 4 only show a message (name taken, invalid access, failure).
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.LoginBean;
import com.valterel.Util.PrefUtil;
import com.valterel.app.BusHolder;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class RegisteredLoginCallback implements ResponseListener {
    final RegisteredActivity activity;

    RegisteredLoginCallback(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        Gson parser = new Gson();
        LoginBean loginBean = parser.fromJson(response, LoginBean.class);
        // parseInt throws if state is null or not numeric, and states outside 1 to 4 fall through
        // with no feedback.
        switch (Integer.parseInt(loginBean.getState())) {
            case 1:
                // Both values are saved before the bus post and finish, so screens reloading on
                // that event already find them in preferences.
                PrefUtil.putValue(this.activity, "userid", loginBean.getUserid());
                PrefUtil.putValue(this.activity, "session", loginBean.getSession());
                Toast.makeText(this.activity, "登录成功", Toast.LENGTH_SHORT).show();
                BusHolder.getBus().post("refresh_mycenter");
                this.activity.finish();
                break;
            case 2:
                Toast.makeText(this.activity, "用户名被占用", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.activity, "非法访问", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this.activity, "注册失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
