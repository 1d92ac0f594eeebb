/*
 * Declares connection setup and Activity register and unregister hooks for boot-up.
 */
package com.garrivik.milestone.core.bootup;

import android.app.Activity;

public interface IBootUpManager {
    void initConnection();

    void register(Activity activity);

    void unregister();
}
