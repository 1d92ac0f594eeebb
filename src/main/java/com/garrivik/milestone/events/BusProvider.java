package com.garrivik.milestone.events;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Bus wrapper class to return a valid bus instance.
 */
public class BusProvider {

    private static ScBus BUS=null;

    private BusProvider() {

    }

    public static synchronized Bus getInstance() {
        if (BUS == null) {
            // ThreadEnforcer.ANY lets callers register and post from any thread, not only the main
            // thread.
            BUS = new ScBus(ThreadEnforcer.ANY);
        }
        return BUS;
    }
}
