/*
 * Second stage of fadeInAndOut: when the fade-in ends, it marks the view VISIBLE and starts an 800
 * ms fade-out after 2000 ms, chaining to HideOnAnimationEndListener.
 */
package com.garrivik.milestone.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInAndOutListener extends AnimatorListenerAdapter {

    final View view;

    FadeInAndOutListener(BaseChannelListFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
        view.animate().setStartDelay(2000L).setDuration(800L).alpha(0).setListener(new HideOnAnimationEndListener(this)).start();
    }
}
