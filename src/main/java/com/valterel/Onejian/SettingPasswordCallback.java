/*
 * Handles the change-password answer. State 1 clears the stored user id and session, returns
 * result code 30 with a false "password" extra, and closes. States 2 to 5 toast invalid access,
 * expired session, update failure, or a wrong old password.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.LoginBean;
import com.valterel.Util.PrefUtil;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class SettingPasswordCallback implements ResponseListener {
    final SettingPasswordActivity activity;

    SettingPasswordCallback(SettingPasswordActivity activity) {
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
        // Unknown numeric states fall through with no feedback, and a null or non-numeric state
        // throws from parseInt.
        switch (Integer.parseInt(loginBean.getState())) {
            case 1:
                // Both login keys are overwritten with null once the password has changed.
                PrefUtil.putValue(this.activity, "userid", null);
                PrefUtil.putValue(this.activity, "session", null);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("password", false);
                // The calling activity receives result code 30 and the "password" extra set to
                // false in its result handler.
                this.activity.setResult(30, resultIntent);
                this.activity.finish();
                break;
            case 2:
                Toast.makeText(this.activity, "非法访问", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.activity, "sessionid 过期", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this.activity, "更新失败", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(this.activity, "原密码不正确", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
