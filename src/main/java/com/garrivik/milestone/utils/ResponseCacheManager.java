/*
 * Caches feed posts and micro-app lists as Gson JSON strings in a SharedPreferences file named by
 * a channel id. getInstance keeps one instance for the class, but it reopens the file and editor
 * whenever a different channel id is passed. Every later save or read therefore goes to the file
 * of the most recent call. Each save and read builds its own Gson with date, comment, attachment
 * and sponsored-data adapters. Both reads return null when nothing is stored or parsing fails.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.deserialiser.AttachmentDeserialiser;
import com.garrivik.milestone.deserialiser.CommentDeserialiser;
import com.garrivik.milestone.deserialiser.SponsoredDataDeserialiser;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.WebAppInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class ResponseCacheManager {

    static ResponseCacheManager mInstance;
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mEditor;
    static String mChannelID;

    private static final String FEED_LIST = "feed_list";
    private static final String MICRO_APP_LIST = "micro_app_list";

    public static ResponseCacheManager getInstance(String channelId) {
        if (mInstance == null) {
            mInstance = new ResponseCacheManager();
            mChannelID = channelId;
            mPreferences = AppHolder.getContext().getSharedPreferences(channelId,
                    Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
        }
        // Switching rebuilds the editor as well, so saves after this call land in the new
        // channel's file.
        if (mChannelID != null && !mChannelID.equals(channelId)) {
            mChannelID = channelId;
            mPreferences = AppHolder.getContext().getSharedPreferences(channelId,
                    Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
        }
        return mInstance;
    }

    /**
     * Clears the current channel's file through a fresh editor; apply() makes the write
     * asynchronous, and any exception is only logged.
     */
    public void clearResponseCacheData() {
        try {
            SharedPreferences preferences = mPreferences;
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.apply();

        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public void saveFeedList(List<Post> feedList) {
        Gson gson = getGsonAfterRegisterTypeAdaptors();
        String completeJson = null;
        try {
            // The anonymous TypeToken subclass keeps the List<Post> element type, which erasure
            // would otherwise drop.
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            completeJson = gson.toJson(feedList, type);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        // If serialization threw, completeJson is still null, and putString with a null value
        // removes the key, so the previously cached list is dropped.
        mEditor.putString(FEED_LIST, completeJson);
        mEditor.apply();
    }

    public List<Post> getFeedList() {
        Gson gson = getGsonAfterRegisterTypeAdaptors();
        List<Post> feedList = null;
        try {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            // Gson returns null for a null string, so an empty cache yields null rather than an
            // empty list.
            feedList = gson.fromJson(mPreferences.getString(FEED_LIST, null), type);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return feedList;
    }

    public void saveMicroAppList(List<WebAppInfo> microAppList) {
        Gson gson = getGsonAfterRegisterTypeAdaptors();
        String completeJson = null;
        try {
            Type type = new TypeToken<List<WebAppInfo>>() {
            }.getType();
            completeJson = gson.toJson(microAppList, type);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

        mEditor.putString(MICRO_APP_LIST, completeJson);
        mEditor.apply();
    }

    public List<WebAppInfo> getMicroAppList() {
        Gson gson = getGsonAfterRegisterTypeAdaptors();
        List<WebAppInfo> microAppList = null;
        try {
            Type type = new TypeToken<List<WebAppInfo>>() {
            }.getType();
            microAppList = gson.fromJson(mPreferences.getString(MICRO_APP_LIST, null), type);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return microAppList;
    }

    /**
     * A new Gson is built on every save and read; the four registered adapters govern how those
     * types are written and parsed.
     */
    private Gson getGsonAfterRegisterTypeAdaptors() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).
                registerTypeAdapter(NewComment.class, new CommentDeserialiser()).
                registerTypeAdapter(Attachment.class, new AttachmentDeserialiser()).
                registerTypeAdapter(SponsoredData.class, new SponsoredDataDeserialiser()).
                create();
    }
}
