/*
 * Decides what happens when a splash animation ends. If the activity's picShown flag is set, it
 * cancels the given animator if still running and the splash stays. Otherwise it opens TabActivity
 * and finishes the splash.
 */
package com.valterel.Onejian;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;

class SplashAnimatorListener implements Animator.AnimatorListener {
    final SplashActivity activity;
    /**
     * Animator cancelled once picShown is set; it is passed in separately from the one whose end
     * triggers the callback.
     */
    final ValueAnimator animator;

    SplashAnimatorListener(SplashActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.activity.picShown) {
            if (this.animator.isRunning()) {
                this.animator.cancel();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this.activity, TabActivity.class);
            this.activity.startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from the tabs does not
            // return to it.
            this.activity.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
