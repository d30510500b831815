/*
 * Mirrors a checkbox click into the intro settings activity's contactState field.
 */
package com.valterel.Onejian;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SettingIntroCheckListener
        implements View.OnClickListener {
    final SettingIntroActivity activity;

    SettingIntroCheckListener(SettingIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Runs on click, after CheckBox has already toggled itself, so isChecked reports the new
        // state.
        NBSEventTrace.onClickEvent(view);
        // Checked shows the contact to others (1); unchecking hides it again (0).
        this.activity.contactState = ((CheckBox) view).isChecked() ? 1 : 0;
    }
}
