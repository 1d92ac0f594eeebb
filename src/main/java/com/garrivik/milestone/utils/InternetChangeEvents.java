package com.garrivik.milestone.utils;

/**
 * Told when the user asks to try again after the connection was lost.
 */
public interface InternetChangeEvents {

    void onRetry();
}
