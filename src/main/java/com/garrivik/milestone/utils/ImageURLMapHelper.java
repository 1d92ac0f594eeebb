/*
 * One static map is loaded from PreferenceManager on first use and shared by all callers, and each
 * set writes the whole map back.
 */
package com.garrivik.milestone.utils;

import com.garrivik.milestone.prefs.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a map of keys to local image URLs, persisted in preferences.
 */
public class ImageURLMapHelper {

    static Map<String, String> imageURLMap;

    public static void getImageMapFromPref() {
        imageURLMap = PreferenceManager.getLocalImageCacheList();
    }

    public static String getLocalImageURL(String sgtype) {

        if (imageURLMap == null) {
            getImageMapFromPref();
        }

        // An unknown key gives null; the empty string comes back only when preferences also hold
        // no map.
        if (imageURLMap != null) {
            return imageURLMap.get(sgtype);
        } else {
            return "";
        }
    }

    public static void saveImageMapToPref() {
        PreferenceManager.saveLocalImageCacheList(imageURLMap);
    }

    public static void setLocalImageURL(String sgtype, String url) {

        if (imageURLMap == null) {
            getImageMapFromPref();
        }

        if (imageURLMap == null) {
            // A new map is created only when preferences have none, so the first URL can still be
            // stored.
            imageURLMap = new HashMap<>();
        }

        imageURLMap.put(sgtype, url);
        saveImageMapToPref();
    }
}
