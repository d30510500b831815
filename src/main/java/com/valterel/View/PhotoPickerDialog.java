/*
 * Builds a full-width sheet docked at the bottom of the screen and turns each of its three button
 * clicks into one call on a PhotoPickerListener. setListener belongs before show(), because until
 * a listener is set every button only cancels the dialog.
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

/**
 * Bottom dialog offering to take a photo or pick one from the gallery.
 */
public class PhotoPickerDialog extends Dialog implements View.OnClickListener {
    private PhotoPickerListener listener;

    public PhotoPickerDialog(Context context) {
        // PhotoDialog is the same style that the reply, share and update dialogs in this package
        // use.
        super(context, R.style.PhotoDialog);
        setContentView(R.layout.dialog_photo_picker);
        Window window = getWindow();
        // Width and gravity are set on the window rather than in the layout, so the sheet spans
        // the screen and sits on its bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.dialog_picker_camera).setOnClickListener(this);
        findViewById(R.id.dialog_picker_gallery).setOnClickListener(this);
        findViewById(R.id.dialog_picker_cancel).setOnClickListener(this);
    }

    public void setListener(PhotoPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Without a listener, every button, cancel included, simply cancels the dialog.
        if (listener == null) {
            cancel();
            return;
        }
        // Each id maps to exactly one listener call; an id other than the three registered ones
        // does nothing.
        switch (view.getId()) {
            case R.id.dialog_picker_camera:
                listener.onTakePhoto();
                break;
            case R.id.dialog_picker_gallery:
                listener.onPickPhoto();
                break;
            case R.id.dialog_picker_cancel:
                listener.onPickerCancel();
                break;
        }
    }
}
