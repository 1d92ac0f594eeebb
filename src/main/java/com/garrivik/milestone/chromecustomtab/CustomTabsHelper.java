package com.garrivik.milestone.chromecustomtab;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers for Custom Tabs intents.
 */
public final class CustomTabsHelper {

    private static final String EXTRA_CUSTOM_TABS_KEEP_ALIVE =
            "android.support.customtabs.extra.KEEP_ALIVE";

    private CustomTabsHelper() {
    }

    /**
     * Asks the browser to keep the app alive while the tab is open, by binding to KeepAliveService.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(),
                KeepAliveService.class.getCanonicalName());
        intent.putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, keepAliveIntent);
    }
}
