// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, never published; it needs
// the YouTube app): only the members the app calls. Initialization always fails with SERVICE_MISSING.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Why a player could not be initialized. */
public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /** The YouTube app cannot be installed here, so no error can be recovered from. */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
