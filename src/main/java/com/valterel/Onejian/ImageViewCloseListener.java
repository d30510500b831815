/*
 * A click listener that closes AppdetailImageView. Each click is first passed to
 * NBSEventTrace.onClickEvent, and then finish is called on the stored view.
 */
package com.valterel.Onejian;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ImageViewCloseListener implements View.OnClickListener {

    final AppdetailImageView imageView;

    ImageViewCloseListener(AppdetailImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        imageView.finish();
    }
}
