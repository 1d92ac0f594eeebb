package com.garrivik.milestone.prefs.security;

/**
 * Hands the app's stored keys to their users. The values are used as they are written in the
 * code: decrypt returns its argument unchanged.
 */
public final class SecureUtils {

    private SecureUtils() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
