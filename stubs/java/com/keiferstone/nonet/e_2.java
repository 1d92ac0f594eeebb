// Stand-in for NoNet (com.keiferstone:nonet, not served): only the members the app calls, under the
// names the app imports (e_2 = NoNet; b() = configure, c() = stopMonitoring, e(Context) = monitor).
package com.keiferstone.nonet;

import android.content.Context;

/** Connectivity monitoring: a global configuration and monitors that poll its endpoint. */
public final class e_2 {

    private e_2() {
    }

    /** configure(): a builder that sets the global configuration in place. */
    public static Configuration.Builder b() {
        return new Configuration.Builder(Configuration.global);
    }

    /** stopMonitoring(): stops every monitor started so far. */
    public static void c() {
        c_2.stopAll();
    }

    /** monitor(context). */
    public static c_2.Builder e(Context context) {
        return new c_2.Builder();
    }
}
