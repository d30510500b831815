package com.valterel.Onejian;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.UserListBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class SettingPortraitCallback implements ResponseListener {
    final SettingHeadPortraitActivity activity;

    SettingPortraitCallback(SettingHeadPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        Toast.makeText(this.activity, "上传图片失败，请重试。", Toast.LENGTH_SHORT).show();
        this.activity.dismissProgress();
        // On failure the screen stays open so the upload can be retried.
        Log.e("bit+size", error.getMessage());
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Result code 10 tells the caller the portrait upload succeeded; "usericon" is the address
        // the answer gives the new picture (null when nothing was uploaded).
        Intent resultIntent = new Intent();
        resultIntent.putExtra("usericon", new Gson().fromJson(response, UserListBean.class).getUsericon());
        this.activity.setResult(10, resultIntent);
        this.activity.dismissProgress();
        this.activity.finish();
    }
}
