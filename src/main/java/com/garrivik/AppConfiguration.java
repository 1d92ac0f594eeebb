package com.garrivik;

/**
 * Build-time settings of the app.
 */
public final class AppConfiguration {

    /** False: this build is not made from Android Studio, so Bugfender logging stays on. */
    public static final boolean BUILD_FROM_ANDROID_STUDIO = false;

    private AppConfiguration() {
    }
}
