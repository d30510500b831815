/*
 * Presents an available update in a centred dialog and hands the user's answer to an
 * UpdateListener. Three of the text setters put a fixed Chinese label before the value and write
 * straight into the TextViews found in the constructor; the description goes in without a label.
 * Since touch outside is off, the dialog ends only through a listener call, or through any button
 * when no listener is set.
 */
package com.valterel.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Shows a new version's number, size, date and notes with four choices: update now, later, ignore
 * this version, never ask again. The setters may be called before or after show().
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * Null until setListener; with none set, any of the four buttons cancels the dialog.
     */
    private UpdateListener listener;
    private TextView versionText;
    private TextView sizeText;
    private TextView timeText;
    private TextView desText;

    public UpdateDialog(Context context) {
        super(context, R.style.PhotoDialog);
        setContentView(R.layout.dialog_update);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Centred, unlike the bottom sheets that share the PhotoDialog style.
        window.setGravity(Gravity.CENTER);
        // Closing by touch outside would answer none of the four choices.
        setCanceledOnTouchOutside(false);

        versionText = (TextView) findViewById(R.id.dialog_update_version);
        sizeText = (TextView) findViewById(R.id.dialog_update_size);
        timeText = (TextView) findViewById(R.id.dialog_update_time);
        desText = (TextView) findViewById(R.id.dialog_update_des);
        findViewById(R.id.dialog_update_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_update_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_update_ignore).setOnClickListener(this);
        findViewById(R.id.dialog_update_never).setOnClickListener(this);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void setVersion(String version) {
        // Example: setVersion("2.1") shows "版本：2.1".
        versionText.setText("版本：" + version);
    }

    public void setSize(String size) {
        sizeText.setText("大小：" + size);
    }

    public void setUpdateTime(String updateTime) {
        timeText.setText("更新时间：" + updateTime);
    }

    public void setDes(String des) {
        // No label here, so the notes show exactly as given.
        desText.setText(des);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (listener == null) {
            cancel();
            return;
        }
        // Each button forwards one call and the dialog stays open, so each listener method has to
        // decide whether to dismiss it.
        switch (view.getId()) {
            case R.id.dialog_update_confirm:
                listener.onUpdateConfirm();
                break;
            case R.id.dialog_update_cancel:
                listener.onUpdateCancel();
                break;
            case R.id.dialog_update_ignore:
                listener.onUpdateIgnore();
                break;
            case R.id.dialog_update_never:
                listener.onUpdateNever();
                break;
        }
    }
}
