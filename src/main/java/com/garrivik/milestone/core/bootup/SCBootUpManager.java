/*
 * Provides one lazily created shared instance of the base boot-up behaviour. Double-checked
 * locking on a volatile field means concurrent first calls still create just one.
 */
package com.garrivik.milestone.core.bootup;

public class SCBootUpManager extends SCBaseBootUp {
    private static volatile SCBootUpManager mInstance;

    private SCBootUpManager() {

    }

    public static SCBootUpManager getInstance() {
        if (mInstance == null) {
            synchronized (SCBootUpManager.class) {
                if (mInstance == null) {
                    mInstance = new SCBootUpManager();
                }
            }
        }

        return mInstance;
    }
}
