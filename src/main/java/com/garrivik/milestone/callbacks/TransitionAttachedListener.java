/*
 * Three callbacks: set a transition, switch to list layout, open search.
 */
package com.garrivik.milestone.callbacks;

public interface TransitionAttachedListener {
    void setTransition(boolean isExit);
    void switchToLayoutList(boolean isReverse);
    void openSearchFragment();
}
