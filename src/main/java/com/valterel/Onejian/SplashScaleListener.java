/*
 * Scales an image view equally on both axes with each frame of a ValueAnimator.
 */
package com.valterel.Onejian;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class SplashScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashActivity activity;
    final ImageView imageView;

    SplashScaleListener(SplashActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be a Float or the cast throws; e.g. 1.2 enlarges the image by 20
        // percent.
        float scale = ((Float) animator.getAnimatedValue()).floatValue();
        this.imageView.setScaleX(scale);
        this.imageView.setScaleY(scale);
    }
}
