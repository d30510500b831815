/*
 * Lays out a bottom sheet whose six buttons each map to one ShareListener method: five platforms
 * plus cancel. Nothing is shared from here; the dialog only reports which button was hit. Without
 * a listener every button simply cancels, so setShareListener belongs before show().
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
 * Bottom dialog with a row of five share platforms and a cancel button; each click goes to the
 * registered ShareListener.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Null until setShareListener; onClick checks it again on every click.
     */
    private ShareListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.PhotoDialog);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        // All six buttons share this dialog as their click listener, and onClick tells them apart
        // by view id.
        findViewById(R.id.dialog_share_weibo).setOnClickListener(this);
        findViewById(R.id.dialog_share_qzone).setOnClickListener(this);
        findViewById(R.id.dialog_share_wechat).setOnClickListener(this);
        findViewById(R.id.dialog_share_moments).setOnClickListener(this);
        findViewById(R.id.dialog_share_qq).setOnClickListener(this);
        findViewById(R.id.dialog_share_cancel).setOnClickListener(this);
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog stays open; the listener closes it once the share has been handed on.
     */
    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // With no listener, a platform button closes the sheet rather than doing nothing.
        if (listener == null) {
            cancel();
            return;
        }
        // Each case forwards exactly one call; an unknown id does nothing and the sheet stays.
        switch (view.getId()) {
            case R.id.dialog_share_weibo:
                listener.onWeiboSelected();
                break;
            case R.id.dialog_share_qzone:
                listener.onQzoneSelected();
                break;
            case R.id.dialog_share_wechat:
                listener.onWechatSelected();
                break;
            case R.id.dialog_share_moments:
                listener.onWechatMomentsSelected();
                break;
            case R.id.dialog_share_qq:
                listener.onQqSelected();
                break;
            case R.id.dialog_share_cancel:
                listener.onShareCancelled();
                break;
        }
    }
}
