/*
 * Implements CordovaInterface by forwarding each call to a held CordovaInterface, while keeping
 * its own Context separately. The wrapper can be pointed at a new fragment, context and interface
 * with setCordovaContext, or cleared with setCordovaNull. Once cleared, getActivity, getThreadPool
 * and onMessage return null. hasPermission returns false and the permission requests only log a
 * warning. startActivityForResult starts the activity through the interface and then records the
 * plugin on the fragment, so the fragment can hand the result back to that plugin.
 */
package com.garrivik.milestone.fragments;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.concurrent.ExecutorService;

class CordovaContextWrapper extends ContextWrapper implements CordovaInterface {

    /**
     * Returned by getContext and swapped by setCordovaContext; the base given to super in the
     * constructor stays fixed, so inherited ContextWrapper methods keep using the first context
     * even after this field changes.
     */
    private Context context;
    private WebAppsFragment fragment;
    /**
     * May be null after setCordovaNull; every forwarding method checks it except
     * startActivityForResult, which relies on its catch block instead.
     */
    CordovaInterface cordovaInterface;

    public CordovaContextWrapper(WebAppsFragment fragment, Context base,
                                 CordovaInterface cordovaInterface) {
        super(base);
        this.context = base;
        this.fragment = fragment;
        this.cordovaInterface = cordovaInterface;
    }

    @Override
    public AppCompatActivity getActivity() {
        return cordovaInterface != null ? cordovaInterface.getActivity() : null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ExecutorService getThreadPool() {
        return cordovaInterface != null ? cordovaInterface.getThreadPool() : null;
    }

    @Override
    public boolean hasPermission(String permission) {
        if (cordovaInterface != null) {
            return cordovaInterface.hasPermission(permission);
        } else {
            SCLogsManager.getSCLogger().logWarn("cordova is null");
        }
        // Reached only when no interface is held, after the warning is logged.
        return false;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return cordovaInterface != null ? cordovaInterface.onMessage(id, data) : null;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        if (cordovaInterface != null) {
            cordovaInterface.requestPermission(plugin, requestCode, permission);
        } else {
            SCLogsManager.getSCLogger().logWarn("cordova is null");
        }
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        if (cordovaInterface != null) {
            cordovaInterface.requestPermissions(plugin, requestCode, permissions);
        } else {
            SCLogsManager.getSCLogger().logWarn("cordova is null");
        }
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        // A null interface is ignored here without logging, unlike the permission methods.
        if (cordovaInterface != null) {
            cordovaInterface.setActivityResultCallback(plugin);
        }
    }

    /**
     * Points this wrapper at a new fragment, context and cordova interface.
     */
    public void setCordovaContext(WebAppsFragment fragment, Context base,
                                  CordovaInterface activity) {
        this.cordovaInterface = activity;
        this.fragment = fragment;
        this.context = base;
    }

    /**
     * Afterwards getContext returns null, but inherited ContextWrapper calls still use the
     * constructor's base context.
     */
    public void setCordovaNull() {
        this.cordovaInterface = null;
        this.fragment = null;
        this.context = null;
    }

    /**
     * Launch an activity for which you would like a result when it finished.
     *
     * @param activityWrapper The plugin that receives the result.
     * @param intent        The intent to start.
     * @param requestCode   The request code that is passed to callback to identify the activity.
     */
    @Override
    public void startActivityForResult(CordovaPlugin activityWrapper,
                                       Intent intent, int requestCode) {
        // A null interface or fragment throws NullPointerException, which is caught and logged;
        // the plugin is recorded on the fragment only after the start call returns, so if fragment
        // is null the activity has already been started but no callback is recorded.
        try {
            cordovaInterface.startActivityForResult(activityWrapper, intent, requestCode);
            fragment.activityResultCallback = activityWrapper;
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
    }
}
