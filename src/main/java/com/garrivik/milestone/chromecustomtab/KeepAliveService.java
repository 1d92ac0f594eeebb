package com.garrivik.milestone.chromecustomtab;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Does nothing but accept binds: a browser bound to it (see CustomTabsHelper.addKeepAliveExtra)
 * keeps the app's process alive while a Custom Tab is open.
 */
public class KeepAliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
