/*
 * Final stage of the fade chain: when the fade-out ends, it sets the shared view GONE so it takes
 * no layout space, then invalidates it to redraw.
 */
package com.garrivik.milestone.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    final FadeInAndOutListener owner;

    HideOnAnimationEndListener(FadeInAndOutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.view.setVisibility(View.GONE);
        owner.view.invalidate();
    }
}
