package com.valterel.Onejian;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RegisteredCheckListener
        implements View.OnClickListener {
    final RegisteredActivity activity;

    RegisteredCheckListener(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Only a checked box sets registerType to 2. Unchecking leaves the value as it was.
        if (((CheckBox) view).isChecked()) {
            this.activity.registerType = 2;
        }
    }
}
