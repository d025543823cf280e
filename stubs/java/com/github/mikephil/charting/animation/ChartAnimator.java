/*
 * Stand-in for MPAndroidChart's ChartAnimator (com.github.mikephil.charting.animation.ChartAnimator), which no registry here
 * serves. MPAndroidChart is a renderer; this stand-in keeps the data and settings the app gives its
 * line chart and draws them plainly, so that the app's chart code runs. It holds the share of the data drawn along x and y (phases) and animates the x phase.
 */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = (float) animation.getAnimatedValue();
            listener.onAnimationUpdate(animation);
        });
        animator.start();
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
