/*
 * Cordova web view that sets the LoadUrlTimeoutValue preference to 999999 before each page load,
 * then passes loading to the stock implementation.
 */
package com.garrivik.milestone.utils;

import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;

public class CustomeCordovaWebViewImpl extends CordovaWebViewImpl {
    public CustomeCordovaWebViewImpl(CordovaWebViewEngine engine) {
        super(engine);
    }

    @Override
    public void loadUrlIntoView(final String url, boolean recreatePlugins) {

        super.getPreferences().set("LoadUrlTimeoutValue", 999999);
        super.loadUrlIntoView(url, recreatePlugins);

    }
}
