/*
 * Stores queued network requests as string entries in SharedPreferences, one file per queue type,
 * and also holds notification strings. getInstance builds each type's singleton, file and single
 * reused editor on first use. It does this under the class lock. The queue methods take the same
 * lock and find their file by comparing the instance with the per-type singletons. The m fields
 * are static and rewritten on every getInstance call, so the notification methods depend on the
 * order of those calls across the app.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrivik.milestone.AppHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one SharedPreferences file per CacheQueueType, named by the type's getType(). The queue
 * methods act on the file of the type the instance was created for. The notification methods go
 * through the static m fields, so they act on whichever queue the latest getInstance call selected.
 */
public class RequestCachePreferenceManager {

    /**
     * Key under which saveNotificationsList and getNotificationsList keep one string in the
     * currently selected file.
     */
    private static final String NOTIFICATIONS_LIST = "notifications_list";

    /**
     * pGInstance serves GET, pInstance GENERAL, pmInstance POSTWITHIMAGE, lInstance LIKE,
     * cmInstance CHATPOSTWITHIMAGE and ppicInstance PROFILEPICWITHIMAGE; mInstance mirrors the
     * type passed to the latest getInstance call.
     */
    static RequestCachePreferenceManager mInstance, pInstance, pmInstance, lInstance, cmInstance, pGInstance, ppicInstance;
    /**
     * Files and editors line up with the instances above; each type's editor is created once and
     * reused for every later write rather than made per call.
     */
    private static SharedPreferences mPreferences, pPreferences, pmPreferences, lPreferences, cmPreferences, pGPreferences, ppicPreferences;
    private static SharedPreferences.Editor mEditor, pEditor, pmEditor, lEditor, cmEditor, pGEditor, ppicEditor;
    /**
     * Holds the getType() string the selected file was opened with; it is compared against the
     * requested type at the end of getInstance.
     */
    static String mChannelID;
    static String pChannelID;
    static String pmChannelID;
    static String lChannelID;
    static String cmChannelID;
    static String pGChannelID;
    static String ppicChannelID;

    /**
     * Creates each type's instance, file and editor once under the class lock, then points the m
     * fields at that type's set; only the notification methods read the m fields.
     */
    public static RequestCachePreferenceManager getInstance(CacheQueueType cacheType) {
        synchronized (RequestCachePreferenceManager.class) {

            // TODO: there should be way to convert multiple if-else to switch
            if (CacheQueueType.GET == cacheType) {
                // Built only on the first request for this type; later calls reuse the same file
                // and editor.
                if (pGInstance == null) {
                    pGInstance = new RequestCachePreferenceManager();
                    pGChannelID = cacheType.getType();
                    pGPreferences = AppHolder.getContext().getSharedPreferences(cacheType.getType(),
                            Context.MODE_PRIVATE);
                    pGEditor = pGPreferences.edit();
                }

                // These four assignments, repeated in every branch, select this type for the
                // notification methods.
                mInstance = pGInstance;
                mChannelID = pGChannelID;
                mPreferences = pGPreferences;
                mEditor = pGEditor;
            } else if (CacheQueueType.GENERAL == cacheType) {
                if (pInstance == null) {
                    pInstance = new RequestCachePreferenceManager();
                    pChannelID = cacheType.getType();
                    pPreferences = AppHolder.getContext().getSharedPreferences(cacheType.getType(),
                            Context.MODE_PRIVATE);
                    pEditor = pPreferences.edit();
                }

                mInstance = pInstance;
                mChannelID = pChannelID;
                mPreferences = pPreferences;
                mEditor = pEditor;
            } else if (CacheQueueType.POSTWITHIMAGE == cacheType) {
                if (pmInstance == null) {
                    pmInstance = new RequestCachePreferenceManager();
                    pmChannelID = cacheType.getType();
                    pmPreferences = AppHolder.getContext().getSharedPreferences(cacheType.getType(),
                            Context.MODE_PRIVATE);
                    pmEditor = pmPreferences.edit();
                }

                mInstance = pmInstance;
                mChannelID = pmChannelID;
                mPreferences = pmPreferences;
                mEditor = pmEditor;
            } else if (CacheQueueType.LIKE == cacheType) {
                if (lInstance == null) {
                    lInstance = new RequestCachePreferenceManager();
                    lChannelID = cacheType.getType();
                    lPreferences = AppHolder.getContext().getSharedPreferences(cacheType.getType(),
                            Context.MODE_PRIVATE);
                    lEditor = lPreferences.edit();
                }

                mInstance = lInstance;
                mChannelID = lChannelID;
                mPreferences = lPreferences;
                mEditor = lEditor;
            } else if (CacheQueueType.CHATPOSTWITHIMAGE == cacheType) {
                if (cmInstance == null) {
                    cmInstance = new RequestCachePreferenceManager();
                    cmChannelID = cacheType.getType();
                    cmPreferences = AppHolder.getContext().getSharedPreferences(cacheType.getType(),
                            Context.MODE_PRIVATE);
                    cmEditor = cmPreferences.edit();
                }

                mInstance = cmInstance;
                mChannelID = cmChannelID;
                mPreferences = cmPreferences;
                mEditor = cmEditor;
            } else if (CacheQueueType.PROFILEPICWITHIMAGE == cacheType) {
                if (ppicInstance == null) {
                    ppicInstance = new RequestCachePreferenceManager();
                    ppicChannelID = cacheType.getType();
                    ppicPreferences = AppHolder.getContext().getSharedPreferences(cacheType.getType(),
                            Context.MODE_PRIVATE);
                    ppicEditor = ppicPreferences.edit();
                }

                mInstance = ppicInstance;
                mChannelID = ppicChannelID;
                mPreferences = ppicPreferences;
                mEditor = ppicEditor;
            }

            // Differs only when cacheType matched no branch above. The m file and editor then
            // switch to that type's file, while mInstance stays whichever instance was last
            // selected.
            if (!mChannelID.equals(cacheType.getType())) {
                mChannelID = cacheType.getType();
                mPreferences = AppHolder.getContext().getSharedPreferences(cacheType.getType(),
                        Context.MODE_PRIVATE);
                mEditor = mPreferences.edit();
            }

            return mInstance;
        }
    }

    /**
     * Resolves the file by identity, so an instance keeps its own queue even after getInstance
     * selects another type; only an instance equal to none of the six falls back to the m file.
     */
    private SharedPreferences prefs() {
        if (this == pGInstance) return pGPreferences;
        if (this == pInstance) return pPreferences;
        if (this == pmInstance) return pmPreferences;
        if (this == lInstance) return lPreferences;
        if (this == cmInstance) return cmPreferences;
        if (this == ppicInstance) return ppicPreferences;
        return mPreferences;
    }

    /**
     * Same identity lookup as prefs(), returning the shared editor of the instance's type.
     */
    private SharedPreferences.Editor editor() {
        if (this == pGInstance) return pGEditor;
        if (this == pInstance) return pEditor;
        if (this == pmInstance) return pmEditor;
        if (this == lInstance) return lEditor;
        if (this == cmInstance) return cmEditor;
        if (this == ppicInstance) return ppicEditor;
        return mEditor;
    }

    /**
     * apply() writes to disk asynchronously; saving under an existing key overwrites the earlier
     * request.
     */
    public void saveReuestQueue(String key, String value) {
        synchronized (RequestCachePreferenceManager.class) {
            editor().putString(key, value).apply();
        }
    }

    public void removeObject(String oKey) {
        synchronized (RequestCachePreferenceManager.class) {
            editor().remove(oKey).apply();
        }
    }

    /**
     * Reads the whole file and looks the key up, so an absent key returns null; the HashMap stays
     * empty only when no file resolved.
     */
    public String getRequestObjectById(String key) {
        synchronized (RequestCachePreferenceManager.class) {
            Map<String, String> requestNetworkMap = new HashMap<>();
            if (prefs() != null) {
                requestNetworkMap = (Map<String, String>) prefs()
                        .getAll();
            }

            return requestNetworkMap.get(key);
        }
    }

    /**
     * The cast is unchecked; entries are written with putString here, so values read back as
     * String.
     */
    public Map<String, String> getRequestQueue() {
        synchronized (RequestCachePreferenceManager.class) {
            Map<String, String> requestNetworkMap = new HashMap<>();
            if (prefs() != null) {
                requestNetworkMap = (Map<String, String>) prefs()
                        .getAll();
            }
            return requestNetworkMap;
        }
    }

    public void removeAll() {
        synchronized (RequestCachePreferenceManager.class) {
            // commit() writes synchronously, unlike the apply() calls elsewhere, so the file is
            // already empty on disk when this returns.
            editor().clear().commit();
        }
    }

    //Saving notification in prefs
    public void saveNotification(String nKey, String nValue) {
        mEditor.putString(nKey, nValue);
        mEditor.apply();
    }

    //get notification directly from preferences
    public String getNotification(String nKey) {
        return mPreferences.getString(nKey, null);
    }

    //get notif values
    public String getNotificationsList() {
        return mPreferences.getString(NOTIFICATIONS_LIST, null);
    }

    //save notif values
    public void saveNotificationsList(String string) {
        mEditor.putString(NOTIFICATIONS_LIST, string);
        mEditor.apply();
    }
}
