/*
 * Cordova plugin that answers four string actions with details of the running app's own package:
 * its label, package name, version name or version code.
 */
package com.garrivik.base.cordova.uk.co.whiteoctober.cordova;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class AppVersion extends CordovaPlugin {
  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
    // Each matched branch either succeeds and returns true or, on NameNotFoundException, falls
    // through to the N/A reply at the end.
    if (action.equals("getAppName")) {
      PackageManager packageManager = this.cordova.getActivity().getPackageManager();
      try {
        // getApplicationLabel returns a CharSequence, which is cast to String before being sent.
        String appName = (String) packageManager.getApplicationLabel(
          packageManager.getApplicationInfo(this.cordova.getActivity().getPackageName(), 0)
        );
        callbackContext.success(appName);
        return true;
      } catch (PackageManager.NameNotFoundException e) { }
    } else if (action.equals("getPackageName")) {
      String packageName =  this.cordova.getActivity().getPackageName();
      callbackContext.success(packageName);
      return true;
    } else if (action.equals("getVersionNumber")) {
      try {
        // Flag 0 requests no extra package details; only versionName is read.
        PackageInfo p = this.cordova.getActivity().getPackageManager().getPackageInfo(this.cordova.getActivity().getPackageName(), 0);
        String versionName = p.versionName;
        callbackContext.success(versionName);
        return true;
      } catch (PackageManager.NameNotFoundException e) { }
    } else if (action.equals("getVersionCode")) {
      try {
        PackageInfo p = this.cordova.getActivity().getPackageManager().getPackageInfo(this.cordova.getActivity().getPackageName(), 0);
        int versionCode = p.versionCode;
        // Sent as a number rather than a string, so JavaScript receives the integer code.
        callbackContext.success(versionCode);
        return true;
      } catch (PackageManager.NameNotFoundException e) { }
    }
    else {
      // Unknown actions return false, so Cordova treats the call as an invalid action.
      return false;
    }
    // Reached only when a recognised lookup threw NameNotFoundException: the call still succeeds,
    // with the text N/A instead of an error.
    callbackContext.success("N/A");
    return true;
  }
}
