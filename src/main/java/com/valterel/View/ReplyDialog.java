/*
 * Wraps a one-field reply sheet that opens with the keyboard. The owner registers a ReplyCallback
 * and shows the dialog; on confirm, it reads the field. The confirm button reaches the callback
 * only when the trimmed text is not empty; otherwise, the field shows an error and the sheet
 * stays. When a callback is set, neither button closes the dialog by itself.
 */
package com.valterel.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Bottom dialog with a text field and send / cancel buttons for writing a reply. The text is kept
 * between shows until setReplyText clears it.
 */
public class ReplyDialog extends Dialog implements View.OnClickListener {
    private ReplyCallback callback;
    /**
     * Looked up once in the constructor; getReplyText and setReplyText both go through it.
     */
    private EditText replyInput;

    public ReplyDialog(Context context) {
        super(context, R.style.PhotoDialog);
        setContentView(R.layout.dialog_reply);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // The keyboard comes up with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setCanceledOnTouchOutside(true);

        replyInput = (EditText) findViewById(R.id.dialog_reply_input);
        findViewById(R.id.dialog_reply_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_reply_cancel).setOnClickListener(this);
    }

    public void setReplyCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    public String getReplyText() {
        return replyInput.getText().toString();
    }

    /**
     * This can also prefill the field before show(), since it writes straight into the EditText.
     */
    public void setReplyText(String text) {
        replyInput.setText(text);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // With no callback set, both buttons just cancel the dialog and the text check is skipped.
        if (callback == null) {
            cancel();
            return;
        }
        switch (view.getId()) {
            case R.id.dialog_reply_confirm:
                // An empty reply is not sent.
                if (getReplyText().trim().length() == 0) {
                    // Text of only spaces counts as empty too, because the check trims; the error
                    // appears on the field and the dialog stays open.
                    replyInput.setError("请输入回复内容");
                    break;
                }
                callback.onReplyConfirm();
                break;
            case R.id.dialog_reply_cancel:
                callback.onReplyCancel();
                break;
        }
    }
}
