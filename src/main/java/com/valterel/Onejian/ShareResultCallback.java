/*
 * Reports the outcome of a share request. It parses an AttentionBean and switches on its state as
 * an integer: 1 toasts success and closes the share screen, while 2 and 3 toast invalid access or
 * failure and keep it open.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class ShareResultCallback implements ResponseListener {
    final ShareActivity activity;

    ShareResultCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        Gson parser = new Gson();
        // A null or non-numeric state makes parseInt throw, and other numbers show nothing and
        // leave the screen open.
        switch (Integer.parseInt(parser.fromJson(response, AttentionBean.class).getState())) {
            case 1:
                Toast.makeText(this.activity, "分享成功", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            case 2:
                Toast.makeText(this.activity, "非法访问", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
