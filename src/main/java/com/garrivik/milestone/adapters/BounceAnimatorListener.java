/*
 * Second step of a three-stage bounce: when the downward move ends, it animates the captured view
 * up to translationY -45 and hands off to BounceSettleListener.
 */
package com.garrivik.milestone.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BounceAnimatorListener extends AnimatorListenerAdapter {

    final View view;

    BounceAnimatorListener(ChannelsAdapter adapter, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.animate()

                .translationY(-45.0f).setListener(new BounceSettleListener(this));
    }

}
