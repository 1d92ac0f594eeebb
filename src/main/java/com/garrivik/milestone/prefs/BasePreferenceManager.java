/*
 * Wraps one private SharedPreferences file in static helpers for strings, booleans, numbers,
 * string sets and lists of WMAppModel stored as JSON. Each write uses apply, so a read right after
 * a save already sees the new value while the disk write finishes in the background. Callers get
 * no signal if that disk write fails.
 */
package com.garrivik.milestone.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.wmdev.WMAppModel;

import java.util.ArrayList;
import java.util.Set;

/**
 * Reads and writes the app's shared preferences. init must run first, with any context of the
 * app; BaseApplication.onCreate does this.
 */
public class BasePreferenceManager {

    private static final String PREFERENCES_NAME = "garrivik_preferences";

    /**
     * Set only by init; before init runs it is null and every other method throws a
     * NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so a stored reference never
        // holds an Activity alive; MODE_PRIVATE limits the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every stored value.
     */
    public static void clear() {
        preferences.edit().clear().apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * A null value removes the key, so later reads get their default.
     */
    public static void saveBoolean(String key, Boolean value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Returns a boxed Long, but it is never null, because getLong yields a primitive.
     */
    public static Long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    /**
     * The arguments are value then key, the reverse of the other save methods.
     */
    public static void saveStringSet(Set<String> value, String key) {
        preferences.edit().putStringSet(key, value).apply();
    }

    /**
     * The list stored under key as JSON, or null when nothing is stored.
     */
    public static ArrayList<WMAppModel> getArrayList(String key) {
        // The anonymous TypeToken subclass keeps the generic element type, so entries come back as
        // WMAppModel objects. Text stored under key that is not valid JSON for this type makes
        // Gson throw.
        return new Gson().fromJson(preferences.getString(key, null), new TypeToken<ArrayList<WMAppModel>>() {
        }.getType());
    }

    public static void saveArrayList(ArrayList<WMAppModel> list, String key) {
        // A null list is written as the JSON text null, which getArrayList reads back as null.
        saveString(key, new Gson().toJson(list));
    }
}
