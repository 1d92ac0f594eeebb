/*
 * Third step of the bounce chain: once the upward move ends, it returns the view to translationY 0
 * and installs InvalidateListener, reaching the view through the earlier listener's field.
 */
package com.garrivik.milestone.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BounceSettleListener extends AnimatorListenerAdapter {

    final BounceAnimatorListener bounceListener;

    BounceSettleListener(BounceAnimatorListener bounceAnimatorListener) {
        this.bounceListener = bounceAnimatorListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        bounceListener.view.animate()

                .translationY(0.0f).setListener(new InvalidateListener(this));
    }
}
