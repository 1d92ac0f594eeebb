/*
 * Lets view models subscribe to and unsubscribe from the shared event bus. Any exception either
 * call raises is logged as a warning and not rethrown.
 */
package com.garrivik.milestone.core;

import androidx.lifecycle.ViewModel;

import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.utils.SCLogsManager;

/**
 * Base view model for registering/unregistering the event bus
 */

public class BaseViewModel extends ViewModel {
    /**
     * Register event bus
     */
    public final void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
    }

    /**
     * Unregister event bus
     */
    public final void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
    }
}
