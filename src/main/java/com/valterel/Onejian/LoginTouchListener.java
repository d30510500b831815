/*
 * Registered as a touch listener on LoginActivity. Every touch is first reported to NBSEventTrace,
 * then the keyboard of the activity's window is hidden.
 */
package com.valterel.Onejian;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Hides the soft keyboard when the login form is touched outside its inputs.
 */
class LoginTouchListener
        implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        NBSEventTrace.onTouchEvent(view, event);
        // peekDecorView returns null before the window's decor exists, and then there is no token
        // to hide the keyboard from.
        View decorView = this.activity.getWindow().peekDecorView();
        if (decorView != null) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view's own handling, such as focus
        // and clicks, still runs.
        return false;
    }
}
