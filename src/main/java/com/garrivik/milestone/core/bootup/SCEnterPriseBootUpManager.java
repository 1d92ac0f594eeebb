/*
 * Singleton boot-up manager that, once registered with the Otto bus, reacts to user-info events.
 * For the one action value handled below it runs updateUser, which refreshes the stored user's
 * Android token and sends the update; every other action is ignored.
 */
package com.garrivik.milestone.core.bootup;

import com.garrivik.milestone.core.user.event.UserInfoEvent;
import com.squareup.otto.Subscribe;

public class SCEnterPriseBootUpManager extends SCBaseBootUp {
    private static volatile SCEnterPriseBootUpManager mInstance;

    private SCEnterPriseBootUpManager() {
    }

    public static SCEnterPriseBootUpManager getInstance() {
        if (mInstance == null) {
            synchronized (SCEnterPriseBootUpManager.class) {
                if (mInstance == null) {
                    mInstance = new SCEnterPriseBootUpManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Update user info
     *
     * @param userInfoEvent
     */
    @Subscribe
    public void onUserInfoEvents(UserInfoEvent userInfoEvent) {
        switch (userInfoEvent.getAction()) {
            // update-user action
            case 3:
                updateUser();
                break;
        }
    }
}
