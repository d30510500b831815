/*
 * Handles the answer to the add-product request. Both outcomes first close the progress dialog,
 * and an error only shows the network message. On success the body is parsed into AttentionBean,
 * and its state string chooses between finishing with RESULT_OK, an illegal-access toast and a
 * failure toast.
 */
package com.valterel.Onejian;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.app.BusHolder;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Saves a new product. On state 1 the screen closes with RESULT_OK, so the caller reloads its
 * list, and the personal centre is refreshed.
 */
class AddProductCallback implements ResponseListener {
    final AddProductActivity activity;

    AddProductCallback(AddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        // The dialog is closed before anything else, so no outcome leaves it on screen.
        this.activity.dismissProgressDialog();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        this.activity.dismissProgressDialog();
        AttentionBean bean = new Gson().fromJson(response, AttentionBean.class);
        // Comparing from the literal side lets a null state fall through to the failure toast
        // instead of throwing.
        if ("1".equals(bean.getState())) {
            Toast.makeText(this.activity, "添加成功", Toast.LENGTH_SHORT).show();
            BusHolder.getBus().post("refresh_mycenter");
            // The result is set before finish, so the caller receives RESULT_OK when this screen
            // closes.
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else if ("2".equals(bean.getState())) {
            Toast.makeText(this.activity, "非法访问", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "添加失败", Toast.LENGTH_SHORT).show();
        }
    }
}
