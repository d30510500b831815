/*
 * Receives the tag list for the registration screen and stores it in the activity's tags field
 * when the parsed RegisteredBean reports state 1.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.RegisteredBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class RegisteredListCallback implements ResponseListener {
    final RegisteredActivity activity;

    RegisteredListCallback(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        // Errors only show a toast; tags keeps its previous value.
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        Gson parser = new Gson();
        RegisteredBean registeredBean = parser.fromJson(response, RegisteredBean.class);
        // Any state other than 1 is ignored with no message.
        if (registeredBean.getState() == 1) {
            this.activity.tags = registeredBean.getList();
        }
    }
}
