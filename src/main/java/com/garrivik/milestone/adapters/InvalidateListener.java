/*
 * Final step of the bounce chain: when the return to translationY 0 ends, it invalidates the view,
 * reached through the two earlier listeners' fields, so it redraws.
 */
package com.garrivik.milestone.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class InvalidateListener extends AnimatorListenerAdapter {

    final BounceSettleListener settleListener;

    InvalidateListener(BounceSettleListener bounceSettleListener) {
        this.settleListener = bounceSettleListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        settleListener.bounceListener.view.invalidate();
    }

}
