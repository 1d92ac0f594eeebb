/*
 * Holds the string keys, launch type values and integer result codes used for bundled web apps;
 * nothing here computes anything, and the nested Companion has no members.
 */
package com.garrivik.milestone.core.webapps.constants;

public final class WebAppBundlingConstants {
    public static final String NORMAL_LAUNCH = "NORMAL_LAUNCH";
    public static final String UPDATE_APP = "UPDATE_APP";
    public static final String INSTALL_APP = "INSTALL_APP";

    public static final String APP_LAUNCH_TYPE = "APP_LAUNCH_TYPE";
    public static final String BUNDLE_WEB_APP_NAME = "BUNDLE_WEB_APP_NAME";
    public static final String BUNDLE_WEB_APP_URL = "BUNDLE_WEB_APP_URL";

    public static final int WEB_APP_BUNDLE_DOWNLOAD_CONNECTION_TIMEOUT = 30000;

    /**
     * The three result codes are consecutive distinct values, so a receiver can tell a bundle
     * load, a server load and a back press apart.
     */
    public static final int RESULT_LOAD_FROM_BUNDLE = 6790;
    public static final int RESULT_LOAD_FROM_SERVER = 6791;
    public static final int RESULT_DEVICE_BACK_PRESS = 6792;

    public static final int UPDATE_ACTIVITY_RESULT = 8888;

    /**
     * Empty holder instance; it exposes no constants of its own.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

    }
}
