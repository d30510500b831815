/*
 * Completes saving a profile intro. When the server answers with state 1, it hands the submitted
 * text back to the calling screen under "intro", using the activity's code as result code, and
 * then closes.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.LoginBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class SettingIntroLoginCallback implements ResponseListener {
    final SettingIntroActivity activity;
    /**
     * The submitted text, held here so it can be returned without reading it from the response.
     */
    final String intro;

    SettingIntroLoginCallback(SettingIntroActivity activity, String intro) {
        this.activity = activity;
        this.intro = intro;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        this.activity.dismissProgress();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        Gson parser = new Gson();
        LoginBean loginBean = parser.fromJson(response, LoginBean.class);
        // Only state 1 is handled, and only that branch dismisses progress on success; a
        // non-numeric state makes parseInt throw.
        switch (Integer.parseInt(loginBean.getState())) {
            case 1:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("intro", this.intro);
                this.activity.setResult(this.activity.code, resultIntent);
                this.activity.dismissProgress();
                this.activity.finish();
                break;
        }
    }
}
