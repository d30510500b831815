/*
 * Shows a centered, full-width dialog built from the wifi_dialog layout and passes taps on its
 * confirm and cancel buttons to a WifiDialogListener. The listener comes from setListener, which
 * must be called before either button is tapped.
 */
package com.valterel.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class WifiDialog extends Dialog implements View.OnClickListener {
    private WifiDialogListener listener;

    public WifiDialog(Context context){
        super(context, R.style.PhotoDialog);
        setContentView(R.layout.wifi_dialog);
        Window window=getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Tapping outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.wifi_yes).setOnClickListener(this);
        findViewById(R.id.wifi_cancel).setOnClickListener(this);

    }

    /**
     * 点击监听器接口
     */
    public  void  setListener(WifiDialogListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Reports the click to NBSEventTrace before dispatching it; ids other than the two buttons
        // do nothing.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()){
            case R.id.wifi_yes:
                listener.onConfirm();
                break;
            case R.id.wifi_cancel:
                listener.onCancel();
                break;
        }
    }
}
