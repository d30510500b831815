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
        NBSEventTrace.onClickEvent(view);
        // Checking sets contactState to 1. This listener never resets it, so the value stays 1
        // once set.
        if (((CheckBox) view).isChecked()) {
            SettingIntroActivity target = this.activity;
            target.contactState = 1;
        }
    }
}
