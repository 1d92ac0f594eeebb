// Stand-in for NoNet (com.keiferstone:nonet, not served): only the members the app calls.
package com.keiferstone.nonet;

import android.content.Context;

/** Connectivity monitoring: a global configuration and monitors that poll its endpoint. */
public final class NoNet {

    private NoNet() {
    }

    /** A builder that sets the global configuration in place. */
    public static Configuration.Builder configure() {
        return new Configuration.Builder(Configuration.global);
    }

    /** Stops every monitor started so far. */
    public static void stopMonitoring() {
        Monitor.stopAll();
    }

    public static Monitor.Builder monitor(Context context) {
        return new Monitor.Builder();
    }
}
