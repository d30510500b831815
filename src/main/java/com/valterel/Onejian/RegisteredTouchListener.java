/*
 * Hides the soft keyboard whenever the view this listener is attached to on the registration
 * screen receives a touch event.
 */
package com.valterel.Onejian;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RegisteredTouchListener
        implements View.OnTouchListener {
    final RegisteredActivity activity;

    RegisteredTouchListener(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        NBSEventTrace.onTouchEvent(view, event);
        // peekDecorView returns null if the window has no decor view yet; then there is no window
        // token and the hide call is skipped.
        View decorView = this.activity.getWindow().peekDecorView();
        if (decorView != null) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
