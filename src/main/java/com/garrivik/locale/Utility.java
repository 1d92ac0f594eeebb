package com.garrivik.locale;

import android.os.Build;

final class Utility {

    private Utility() {
    }

    /**
     * True when the device runs the given API level or a later one.
     */
    static boolean isAtLeastVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
