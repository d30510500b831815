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
        // A checked box registers with type 2; unchecking it goes back to type 1.
        this.activity.registerType = ((CheckBox) view).isChecked() ? 2 : 1;
    }
}
