/*
 * Stores help-screen state in one private SharedPreferences file: integer counters keyed by action
 * name, and the full tip rule set as a single JSON string. A lazily created singleton holds the
 * preferences and one shared editor in static fields. Every read of the rules builds a Gson with a
 * Date adapter and deserializes a fresh copy, so changes to the returned objects stay in memory
 * until they are passed back to saveHelpScreenJson.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.helpscreens.HelpScreenBaseRules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HelpScreenJSonCacheManager {

    private static final String SHARED_PREFERENCES_NAME = "help_screen_json";
    private static final String SAVE_HELP_SCREEN_JSON = "save_help_screen_json";
    private static SharedPreferences mPreferences;
    /**
     * One editor is reused for every write; each write calls apply, which updates memory at once
     * and writes to disk in the background.
     */
    private static SharedPreferences.Editor mEditor;

    private static HelpScreenJSonCacheManager mInstance;

    private Gson getGsonAfterRegisterTypeAdaptors() {

        Gson gsonWrapper = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();

        return gsonWrapper;
    }


    public static HelpScreenJSonCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new HelpScreenJSonCacheManager();
            mPreferences = AppHolder.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
        }
        return mInstance;
    }

    /**
     * Stores the count as given, overwriting any earlier value, in the same file as the rules
     * JSON, so an action name must not equal the rules key.
     */
    public void saveHelpScreenActions(String actionJsonData, int actionCount) {
        mEditor.putInt(actionJsonData, actionCount);
        mEditor.apply();
    }

    /**
     * Actions never saved read as 0.
     */
    public int getActionCount(String actionJsonData) {
        return mPreferences.getInt(actionJsonData, 0);
    }

    public List<Map<String, List<HelpScreenBaseRules>>> getHelpScreenRules() {
        List<Map<String, List<HelpScreenBaseRules>>> helpScreenBaseDataArrayList = null;
        Gson gsonWrapper = getGsonAfterRegisterTypeAdaptors();
        try {
            Type helpScreenType = new TypeToken<List<Map<String, List<HelpScreenBaseRules>>>>() {
            }.getType();
            // With no JSON stored, Gson returns null for the null string; a parse failure is
            // logged and also yields null.
            helpScreenBaseDataArrayList = gsonWrapper.fromJson(mPreferences.getString(SAVE_HELP_SCREEN_JSON, null), helpScreenType);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return helpScreenBaseDataArrayList;
    }

    public void saveHelpScreenJson(List<Map<String, List<HelpScreenBaseRules>>> helpScreenBases) {

        Gson gsonWrapper = getGsonAfterRegisterTypeAdaptors();
        String jsonData = null;
        try {
            Type helpScreenType = new TypeToken<List<Map<String, List<HelpScreenBaseRules>>>>() {
            }.getType();
            jsonData = gsonWrapper.toJson(helpScreenBases, helpScreenType);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        // If serialization threw, jsonData is still null, and putting a null string removes the
        // stored rules.
        mEditor.putString(SAVE_HELP_SCREEN_JSON, jsonData);
        mEditor.apply();
    }

    public void saveHelpScreenJson(String jsonData) {
        // Intentionally does nothing.
    }

}
