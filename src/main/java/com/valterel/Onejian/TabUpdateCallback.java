/*
 * Handles the update check on the tab screen. With state 1 it stores the version info and shows
 * the filled update dialog, unless the "notUpdate" preference or the activity's updateIgnored flag
 * is set. An error only toasts its message.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.UpdateBean;
import com.valterel.Util.PrefUtil;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class TabUpdateCallback implements ResponseListener {
    final TabActivity activity;

    TabUpdateCallback(TabActivity activity) {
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
        // Unlike the settings screen, a state other than 1 produces no message at all.
        if (this.activity.updateBean.getState() == 1) {
            this.activity.updateInfo = this.activity.updateBean.getList();
            // Reread on each answer, so a changed "notUpdate" choice applies at the next check.
            this.activity.neverUpdate = PrefUtil.getBoolean(this.activity, "notUpdate");
            if ((!this.activity.neverUpdate) && (!this.activity.updateIgnored)) {
                // The dialog is shown first and then filled from updateInfo, which must be
                // non-null here.
                this.activity.updateDialog.show();
                this.activity.updateDialog.setVersion(this.activity.updateInfo.getVersion());
                this.activity.updateDialog.setSize(this.activity.updateInfo.getSize());
                this.activity.updateDialog.setUpdateTime(this.activity.updateInfo.getUpdatetime());
                this.activity.updateDialog.setDes(this.activity.updateInfo.getDes());
            }
        }
    }
}
