package com.garrivik.milestone;

import android.content.Context;

import com.firebase.client.Firebase;
import com.garrivik.R;
import com.garrivik.milestone.core.bootup.SCBootUpManager;
import com.garrivik.milestone.core.network.socket.SCSocketEventsHandler;
import com.garrivik.milestone.prefs.security.SecureUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarrivikManager;

import io.branch.referral.Branch;

import com.squareup.leakcanary.RefWatcher;

/**
 * Application subclass that obtains the socket and boot-up handler singletons and registers them
 * with BaseApplication before calling super.onCreate().
 */
public class GarriVikApplication extends  BaseApplication {

    private static final String TAG = "GarriVikApplication";

    private RefWatcher refWatcher;

    /**
     * retrieve the shared reference watcher for the application
     *
     * @param context context provided by the caller
     * @return the refWatcher that provides monitoring
     */
    public static RefWatcher getRefWatcher(Context context) {
        // The cast holds only while this class is the manifest's application class; any other
        // Application throws ClassCastException here.
        GarriVikApplication application
                = (GarriVikApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {

        Firebase.setAndroidContext(this.getApplicationContext());

        socketEvents = SCSocketEventsHandler.getInstance();
        bootUpEvents = SCBootUpManager.getInstance();

        // setup and track bugs of the app
        initBugFender(SecureUtils.decrypt("6B16E4E5D1323A722290513FF3604C89704E33BE812F7EA295CAF9AE4753EC8706887AA6D314BB40350E6EA35FF133E7"));

        // Both handlers are registered before super.onCreate(); new handlers belong above that
        // call too.
        super.registerBootEventsHandler(bootUpEvents);

        // It is the responsibility of Subclasses to register all event handlers.
        super.registerEventHandler(socketEvents);

        super.onCreate();

        Logger.e("launched");
        // Branch's API and CDN host: the setting branch_api_url (https), before the SDK starts.
        Branch.setAPIUrl(getString(R.string.branch_api_url));
        Branch.setCDNBaseUrl(getString(R.string.branch_api_url));
        Branch.getAutoInstance(this);

        /**
         * Start initializing of core services, that is going to be used within the application lifecycle.
         */
        GarrivikManager.initializeContentService();

        SCLogsManager.getSCLogger().logInfo("application launched");

        SCLogsManager.getSCLogger().logInfo("Registered for analytics");

        SCLogsManager.getSCLogger().logInfo("Registered for remote notifications sucessfully");

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // onLowMemory passes 0 to clearImageCache, while onTrimMemory passes 1.
        clearImageCache(0);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The same value 1 is used for every trim level; level itself only goes to super.
        clearImageCache(1);
    }
}
