/*
 * Commits a city or area change on the personal settings screen once the request succeeds. It
 * hides progress, copies the pending name and code the activity staged into the displayed ones,
 * and posts "refresh_mycenter" on the shared bus so subscribers reload.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.valterel.app.BusHolder;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class PersonalSettingCallback implements ResponseListener {
    final PersonalSettingActivity activity;
    /**
     * Selects which pair to commit: exactly "city" updates the city fields, and any other value,
     * including null, updates the area fields.
     */
    final String key;

    PersonalSettingCallback(PersonalSettingActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        // On failure the staged values are not applied and the previous city or area stays shown.
        this.activity.hideProgress();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // The response body is not inspected; any success callback counts as accepted.
        this.activity.hideProgress();
        if ("city".equals(this.key)) {
            this.activity.cityView.setText(this.activity.newCityName);
            this.activity.cityCode = this.activity.newCityCode;
        } else {
            this.activity.areaView.setText(this.activity.newAreaName);
            this.activity.areaCode = this.activity.newAreaCode;
        }
        BusHolder.getBus().post("refresh_mycenter");
    }
}
