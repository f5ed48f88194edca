package com.framework.library.util;

import com.nineoldandroids.animation.Animator;

/**
 * Animator listener for YoYo animations whose callbacks all do nothing, so a caller overrides only
 * the one it needs (usually onAnimationEnd).
 */
public abstract class BaseAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
        // nothing by default
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // nothing by default
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // nothing by default
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // nothing by default
    }
}
