package com.garrivik.milestone.views;

/**
 * Listener for the soft keyboard being shown or hidden
 */

public interface KeyboardListner {

    /**
     * called when the keyboard is toggled
     */
    void onKeyBoardToggle(boolean isOpen);

}
