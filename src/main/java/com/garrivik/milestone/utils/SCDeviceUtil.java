package com.garrivik.milestone.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.models.request.App;
import com.garrivik.milestone.models.request.Os;
import com.garrivik.milestone.prefs.BasePreferenceManager;

import com.google.gson.GsonBuilder;

/**
 * A utility device class for setting device data like User-Agent.
 */
public final class SCDeviceUtil {

    private static String userAgentString;

    // Use to make this utility class non-instantiable.
    private SCDeviceUtil() {
    }

    /**
     * Must run before getUserAgentString, which otherwise returns null. Example result: base + "
     * TeamApp(groupe/1.60.9; isGroupe; REV/5; BId/com.example.groupeapp; dname/<maker>;
     * dmodel/<model>; )". Every part ends in "; ", including the last before ")".
     */
    public static void setUserAgent(String baseUserAgent) {
        userAgentString = baseUserAgent + " TeamApp(" + getAppInfo() + getIsGroupe() + getRev() +
                getBundleInfo() + getDeviceName() + getDeviceModel() + ")";
    }

    /**
     * Gets the user agent string to be sent across each request header.
     */
    public static String getUserAgentString() {
        SCLogsManager.getSCLogger().logDebug("sending user agent: " + userAgentString);
        return userAgentString;
    }

    private static String getAppInfo() {
        return "groupe" + "/" + "1.60.9" + "; ";
    }

    private static String getIsGroupe() {
        String groupe = "groupe";
        String isGroupe = "groupe";
        return ObjectHelper.isSame(groupe, isGroupe) ? "isGroupe" + "; " : "";
    }

    private static String getRev() {
        return "REV/" + "5" + "; ";
    }

    private static String getBundleInfo() {
        return "BId" + "/" + "com.example.groupeapp" + "; ";
    }

    private static String getDeviceName() {
        // Build.MANUFACTURER and Build.MODEL are device-supplied text, so they pass through
        // getURLEncodedString before entering the header.
        return "dname" + "/" + GarriVikUtils.getURLEncodedString(Build.MANUFACTURER) + "; ";
    }

    private static String getDeviceModel() {
        return "dmodel" + "/" + GarriVikUtils.getURLEncodedString(Build.MODEL) + "; ";
    }

    /**
     * Gets the device id from system as identifying over devices
     */
    public static String findDeviceId(Context context) {
        // ANDROID_ID is reset by a factory reset, and from Android 8.0 it also differs per app
        // signing key.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Gets the userdata with some inits. Contains data like device details and platform details,
     * needed to send each time in request header.
     */
    public static UserAgent getUserData() {
        Os os = new Os();
        os.setName("android");
        os.setVersion(Build.VERSION.RELEASE);

        // This can be null on devices where the setting is not set.
        os.setDeviceName(Settings.Global.getString(AppHolder.getContext().
                getContentResolver(), android.provider.Settings.Global.DEVICE_NAME));
        // deviceModel carries the OS release, e.g. "Android 13", not Build.MODEL.
        os.setDeviceModel
                ("Android " + Build.VERSION.RELEASE);

        App app = new App();
        app.setVersion("1.60.9");
        // "groupe" always contains "groupe", so this is always true.
        app.setGroupE("groupe".toLowerCase().contains("groupe"));

        app.setEnterprise(false);
        app.setBundleId("com.example.groupeapp");
        // Falls back to "en" when no language has been stored.
        app.setAcceptLanguage(BasePreferenceManager.getString("language_key", "en"));

        UserAgent userAgent = new UserAgent();
        userAgent.setApp(app);
        userAgent.setOs(os);

        return userAgent;
    }

    /**
     * Prepares the user data as a JSON string.
     *
     * @return userAgent as JSON
     */
    public static String getUserAgentJSON() {
        UserAgent userAgent = getUserData();
        return new GsonBuilder().create().toJson(userAgent);
    }
}
