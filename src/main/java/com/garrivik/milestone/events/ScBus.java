/*
 * Otto Bus subclass whose register and unregister catch any Exception, log its message and return
 * normally. A failed registration or unregistration therefore never reaches the caller.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Extend bus for handling exception when registering using otto EventBus
 */
public class ScBus extends Bus {

    public ScBus(ThreadEnforcer enforcer) {
        super(enforcer);
    }

    /**
     * If registration fails, the object stays unregistered even though the call returns normally.
     */
    @Override
    public void register(Object object) {
        try {
            super.register(object);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public void unregister(Object object) {
        try {
            super.unregister(object);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }
}
