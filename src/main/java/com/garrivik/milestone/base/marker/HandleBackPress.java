package com.garrivik.milestone.base.marker;

/**
 * A marker interface which is mandatory to implemented by the fragments which handle the back
 * button press in their own way
 */

public interface HandleBackPress {
    /**
     * Performs the fragment's own handling of the back press.
     */
    void handleBack();
}
