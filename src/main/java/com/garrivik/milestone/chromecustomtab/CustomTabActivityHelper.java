package com.garrivik.milestone.chromecustomtab;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens links in a Custom Tab of a browser that supports them.
 */
public final class CustomTabActivityHelper {

    private CustomTabActivityHelper() {
    }

    /**
     * Opens uri in a Custom Tab. Without a browser that supports Custom Tabs the fallback opens it
     * instead (if there is one).
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Opens the uri some other way when no Custom Tab can.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
