/*
 * Subclasses Cordova's SystemWebViewEngine without adding behaviour; the constructor only passes
 * the web view on.
 */
package com.garrivik.milestone.fragments;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class MySystemWebViewEngine extends SystemWebViewEngine {
    public MySystemWebViewEngine(SystemWebView webView) {
        super(webView);
    }
}
