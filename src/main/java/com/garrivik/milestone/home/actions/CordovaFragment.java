package com.garrivik.milestone.home.actions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrivik.milestone.base.BaseFragment;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;

import java.util.ArrayList;

/**
 * A screen that runs a Cordova web app in a web view of its own layout, as CordovaActivity does
 * for a whole activity. Subclasses give the web view in makeWebView and call init() once their
 * views exist; loadUrl then loads a page. The host activity, an AppCompatActivity, serves as the
 * Cordova activity of the plugins.
 */
public abstract class CordovaFragment extends BaseFragment {

    protected CordovaWebView appView;
    protected boolean keepRunning = true;
    protected CordovaPreferences preferences;
    /**
     * Starts as the content src of res/xml/config.xml; subclasses set their own.
     */
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaInterfaceImpl cordovaInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        cordovaInterface = makeCordovaInterface();
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
    }

    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(requireActivity());
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(requireActivity().getIntent().getExtras());
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
    }

    protected void init() {
        appView = makeWebView();
        createViews();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(appView.getPluginManager());
    }

    /**
     * The web view already sits in the layout; only its background and focus are set here.
     */
    protected void createViews() {
        if (preferences.contains("BackgroundColor")) {
            appView.getView().setBackgroundColor(preferences.getInteger("BackgroundColor", Color.WHITE));
        }
        appView.getView().requestFocusFromTouch();
    }

    protected abstract CordovaWebView makeWebView();

    protected CordovaInterfaceImpl makeCordovaInterface() {
        return new CordovaInterfaceImpl((AppCompatActivity) requireActivity()) {
            @Override
            public Object onMessage(String id, Object data) {
                // A web app that exits closes this screen, not the host activity.
                if ("exit".equals(id)) {
                    runOnUIThread(() -> requireActivity().onBackPressed());
                }
                return null;
            }
        };
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        keepRunning = preferences.getBoolean("KeepRunning", true);
        appView.loadUrlIntoView(url, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (appView != null) {
            appView.handleStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(keepRunning);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appView != null) {
            appView.handlePause(keepRunning);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appView != null) {
            appView.handleStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.handleDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        cordovaInterface.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
