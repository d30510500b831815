/*
 * Checks for a new app version from the settings screen. It stores the parsed UpdateBean and its
 * info on the activity. Unless the "notUpdate" preference or the activity's updateIgnored flag is
 * set, it shows the update dialog with version, size, time and description. A state other than 1
 * toasts that there is no new version.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.UpdateBean;
import com.valterel.Util.PrefUtil;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class SettingUpdateCallback implements ResponseListener {
    final SettingActivity activity;

    SettingUpdateCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        Gson parser = new Gson();
        this.activity.updateBean = parser.fromJson(response, UpdateBean.class);
        if (this.activity.updateBean.getState() == 1) {
            this.activity.updateInfo = this.activity.updateBean.getList();
            // The "notUpdate" preference is reread on each answer, so a change to it applies at
            // the next check.
            this.activity.neverUpdate = PrefUtil.getBoolean(this.activity, "notUpdate");
            if ((!this.activity.neverUpdate) && (!this.activity.updateIgnored)) {
                // The dialog is shown before its fields are set; the setters then fill it in, and
                // they need updateInfo to be non-null.
                this.activity.updateDialog.show();
                this.activity.updateDialog.setVersion(this.activity.updateInfo.getVersion());
                this.activity.updateDialog.setSize(this.activity.updateInfo.getSize());
                this.activity.updateDialog.setUpdateTime(this.activity.updateInfo.getUpdatetime());
                this.activity.updateDialog.setDes(this.activity.updateInfo.getDes());
            }
        } else {
            // Unlike the tab screen's check, any state other than 1 is reported to the user as no
            // new version.
            Toast.makeText(this.activity, "没有新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
