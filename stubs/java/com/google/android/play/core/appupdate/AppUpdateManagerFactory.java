// Stand-in for Play Core's AppUpdateManagerFactory: in-app updates are served by the Play Store app, which is not
// here (the real manager fails with ERROR_PLAY_STORE_NOT_FOUND). It hands on to Play Core's own
// FakeAppUpdateManager, one for each app as the store is one for the device: it answers that no update is available
// until a caller in the store's place (a test) makes one available with setUpdateAvailable, and goes through the
// update's steps as that caller plays the user and the store (userAcceptsUpdate, downloadStarts, downloadCompletes,
// installCompletes). The real class in Play Core's classes.jar is left out of target/classes (build/Prep.java).
package com.google.android.play.core.appupdate;

import android.content.Context;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public class AppUpdateManagerFactory {
    private static Context app;
    private static FakeAppUpdateManager manager;

    public static synchronized AppUpdateManager create(Context context) {
        if (context.getApplicationContext() != app) {
            app = context.getApplicationContext();
            manager = new FakeAppUpdateManager(app);
        }
        return manager;
    }
}
