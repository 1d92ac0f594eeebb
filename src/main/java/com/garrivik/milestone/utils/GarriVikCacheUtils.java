/*
 * Keeps a queue of pending requests as OfflineRequest rows reached through IDBOperations. Each row
 * holds JSON text under a request id and is tagged with a CacheQueueType string. The save methods
 * turn a JSONObject or a model into that text and insert a row on the caller's thread. The readers
 * query on the caller's thread and, for the image models, parse each stored string back with Gson,
 * while deletes by type or by id are handed to GarriVikBackgroundThread.runHeavyWeightTask. Apart
 * from the database, an in-memory list of request keys marks which requests are being executed,
 * and clearTempFolder empties the temp directory named by getContentPath.
 */
package com.garrivik.milestone.utils;

import android.content.Context;

import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.models.request.ChatPostWithImageInfo;
import com.garrivik.milestone.models.request.PostwithImageInfo;
import com.garrivik.milestone.models.request.ProfilePicImageInfo;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GarriVikCacheUtils {

    /**
     * Fetched once when the class loads; every read, insert and delete here goes through this one
     * instance.
     */
    static IDBOperations idbOperations = DatabaseManager.getOperations();
    /**
     * One shared instance, configured once through GsonBuilder. The save methods and
     * getPostWithImageObjectById use it. The other readers each build a plain new Gson instead.
     */
    static Gson gson = new GsonBuilder().excludeFieldsWithModifiers(16, 128, 8).create();

    /**
     * Insertion order is kept and duplicates are allowed; getExecutingRequest reads index 0, the
     * oldest key still present.
     */
    static List<String> currentExecutingRequests = new ArrayList<>();



    /**
     * There is no duplicate check, so a key added twice needs two removeExecutingRequest calls
     * before isExecuting returns false.
     */
    public static void addExecutingRequest(String key) {
        currentExecutingRequests.add(key);
    }

    /**
     * Deletes each entry directly inside the temp directory and keeps the directory itself;
     * File.delete does not remove a subdirectory that still holds files.
     */
    public static void clearTempFolder(Context context) {
        File targetFilesLocation = new File(getContentPath(context.getApplicationContext()));
        if (targetFilesLocation.exists()) {
            File[] files = targetFilesLocation.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Removes rows of every request type, unlike the deleteAll methods below, which each match one
     * requestType value.
     */
    public static void deleteAll() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.deleteAll(OfflineRequest.class));
    }

    public static void deleteAllGetRequests() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestType", CacheQueueType.GET.getType()));
    }

    public static void deleteAllLikeRequest() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestType", CacheQueueType.LIKE.getType()));
    }

    public static void deleteAllPostWithImages() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestType", CacheQueueType.POSTWITHIMAGE.getType()));
    }

    /**
     * This and the other ById deletes match only requestId, so each removes a row of any type with
     * that id, not just the type its name mentions.
     */
    public static void deleteChatPostWithImageRequestById(String key) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestId", key));
    }

    public static void deleteGetRequestObjectById(String key) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestId", key));
    }

    public static void deleteLikeRequestObjectById(String key) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestId", key));
    }

    public static void deletePostWithImageRequestById(String key) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestId", key));
    }

    public static void deleteProfilePicImageRequestById(String key) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestId", key));
    }

    public static void deleteRequestObjectById(String key) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> idbOperations.delete(OfflineRequest.class, "requestId", key));
    }

    /**
     * Maps request id to stored JSON text; as a HashMap it keeps no order.
     */
    public static Map<String, String> getAllGetRequestObject() {
        return getRequestsFromDb(CacheQueueType.GET);
    }

    public static Map<String, String> getAllLikeRequestObject() {
        return getRequestsFromDb(CacheQueueType.LIKE);
    }

    public static Map<String, String> getAllRequestObject() {
        return getRequestsFromDb(CacheQueueType.GENERAL);
    }

    /**
     * The list follows HashMap key order, not the order in which requests were saved.
     */
    public static List<ChatPostWithImageInfo> getChatPostWithImageObject() {
        Gson gson = new Gson();
        List<ChatPostWithImageInfo> posts = new ArrayList<>();
        Map<String, String> requests = getRequestsFromDb(CacheQueueType.CHATPOSTWITHIMAGE);
        for (String k : requests.keySet()) {
            ChatPostWithImageInfo requestObject = gson.fromJson(requests.get(k), ChatPostWithImageInfo.class);
            posts.add(requestObject);
        }
        return posts;
    }

    /**
     * A null or empty key returns null without a query.
     */
    public static ChatPostWithImageInfo getChatPostWithImageObjectById(String key) {
        Gson gson = new Gson();
        if (key != null && !key.isEmpty()) {
            return gson.fromJson(getReqeust(key), ChatPostWithImageInfo.class);
        }
        return null;
    }

    /**
     * Only builds the path, with a trailing slash; the directory is not created here.
     */
    public static String getContentPath(Context context) {
        return context.getApplicationContext().getFilesDir() + "/temp/";
    }

    public static String getExecutingRequest() {
        if (currentExecutingRequests != null && !currentExecutingRequests.isEmpty()) {
            return currentExecutingRequests.get(0);
        }
        return null;
    }

    /**
     * Returns the raw JSON text, or an empty string when no row has that id.
     */
    public static String getGetRequestObjectById(String key) {
        return getReqeust(key);
    }

    public static List<PostwithImageInfo> getPostWithImageObject() {
        Gson gson = new Gson();
        List<PostwithImageInfo> posts = new ArrayList<>();
        Map<String, String> requests = getRequestsFromDb(CacheQueueType.POSTWITHIMAGE);
        for (String k : requests.keySet()) {
            PostwithImageInfo requestObject = gson.fromJson(requests.get(k), PostwithImageInfo.class);
            posts.add(requestObject);
        }
        return posts;
    }

    /**
     * Unlike the sibling readers, this one parses with the shared configured gson rather than a
     * plain new Gson.
     */
    public static PostwithImageInfo getPostWithImageObjectById(String key) {
        if (key != null && !key.isEmpty()) {
            String request = getReqeust(key);
            return gson.fromJson(request, PostwithImageInfo.class);
        }
        return null;
    }

    public static List<ProfilePicImageInfo> getProfilePicWithImageObject() {
        Gson gson = new Gson();
        List<ProfilePicImageInfo> posts = new ArrayList<>();
        Map<String, String> requests = getRequestsFromDb(CacheQueueType.PROFILEPICWITHIMAGE);
        for (String k : requests.keySet()) {
            ProfilePicImageInfo requestObject = gson.fromJson(requests.get(k), ProfilePicImageInfo.class);
            posts.add(requestObject);
        }
        return posts;
    }

    public static ProfilePicImageInfo getProfilePicWithImageObjectById(String key) {
        Gson gson = new Gson();
        if (key != null && !key.isEmpty()) {
            return gson.fromJson(getReqeust(key), ProfilePicImageInfo.class);
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when no row matches, so callers can pass the result
     * on without a null check.
     */
    private static String getReqeust(String key) {
        OfflineRequest request = (OfflineRequest) idbOperations.select(OfflineRequest.class, "requestId", key);
        return (request != null ? request.getRequest() : "");
    }

    public static String getRequestObjectById(String key) {
        return getReqeust(key);
    }

    /**
     * If two rows share a requestId, the later one in the query result replaces the earlier one in
     * the map.
     */
    private static Map<String, String> getRequestsFromDb(CacheQueueType cacheQueueType) {
        List<OfflineRequest> requests = idbOperations.getAll(OfflineRequest.class, "requestType", cacheQueueType.getType());
        Map<String, String> requestMap = new HashMap<>();
        for (OfflineRequest offlineRequest : requests) {
            requestMap.put(offlineRequest.getRequestId(), offlineRequest.getRequest());
        }
        return requestMap;
    }

    /**
     * The result is true only when an entry in the list equals the given key. A null key matches
     * nothing.
     */
    public static boolean isExecuting(String key) {
        boolean isExecuting = false;

        // The loop goes on after a match; the result is the same either way.
        for (int i = 0; i < currentExecutingRequests.size(); i++) {
            if (key != null && key.equals(currentExecutingRequests.get(i))) {
                isExecuting = true;
            }
        }
        return isExecuting;
    }

    /**
     * GET and LIKE rows are not counted, so the result can be true while those queues still hold
     * rows. Three of the four checks also parse every stored row just to test for emptiness.
     */
    public static boolean isPendingRequestEmpty() {
        Map<String, String> generalRequests = getAllRequestObject();
        List<PostwithImageInfo> postRequests = getPostWithImageObject();
        List<ChatPostWithImageInfo> chatPostRequests = getChatPostWithImageObject();
        List<ProfilePicImageInfo> profilePicRequests = getProfilePicWithImageObject();
        return (generalRequests.isEmpty() && postRequests.isEmpty() && chatPostRequests.isEmpty() && profilePicRequests.isEmpty());
    }

    /**
     * Removes only the first equal entry and does nothing when the key is null or absent.
     */
    public static void removeExecutingRequest(String key) {

        for (int i = 0; i < currentExecutingRequests.size(); i++) {
            if (key != null && currentExecutingRequests.get(i) != null && key.equals(currentExecutingRequests.get(i))) {
                currentExecutingRequests.remove(i);
                // Removing shifts later entries left, so stopping here means one call undoes
                // exactly one addExecutingRequest.
                break;
            }
        }
    }

    /**
     * Skipped without any log when the object, its id or its user is null. The id becomes the
     * requestId, so getChatPostWithImageObjectById with the same id finds it. A JSONException is
     * logged as a warning and nothing is stored.
     */
    public static void saveChatPostWithImage(ChatPostWithImageInfo postwithImageInfo) {
        if (postwithImageInfo != null && postwithImageInfo.get_id() != null && postwithImageInfo.get_user() != null) {
            try {
                JSONObject request = new JSONObject(gson.toJson(postwithImageInfo));
                storeRequestInDB(postwithImageInfo.get_id(), request, CacheQueueType.CHATPOSTWITHIMAGE);
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    public static void saveGetRequestObject(String key, JSONObject request) {
        storeRequestInDB(key, request, CacheQueueType.GET);
    }

    public static void saveLikeRequestObject(String key, JSONObject request) {
        storeRequestInDB(key, request, CacheQueueType.LIKE);
    }

    /**
     * Same checks and flow as saveChatPostWithImage, under the POSTWITHIMAGE type.
     */
    public static void savePostWithImage(PostwithImageInfo postwithImageInfo) {
        if (postwithImageInfo != null && postwithImageInfo.get_id() != null && postwithImageInfo.get_user() != null) {
            try {
                JSONObject request = new JSONObject(gson.toJson(postwithImageInfo));
                storeRequestInDB(postwithImageInfo.get_id(), request, CacheQueueType.POSTWITHIMAGE);
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * Same checks and flow for profile pictures, under the PROFILEPICWITHIMAGE type.
     */
    public static void saveProfilePicWithImage(ProfilePicImageInfo profilePicInfo) {
        if (profilePicInfo != null && profilePicInfo.get_id() != null && profilePicInfo.get_user() != null) {
            try {
                JSONObject request = new JSONObject(gson.toJson(profilePicInfo));
                storeRequestInDB(profilePicInfo.get_id(), request, CacheQueueType.PROFILEPICWITHIMAGE);
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * Stored as GENERAL, the type that getAllRequestObject and isPendingRequestEmpty read.
     */
    public static void saveRequestObject(String key, JSONObject request) {
        storeRequestInDB(key, request, CacheQueueType.GENERAL);
    }

    private static void storeRequestInDB(String key, JSONObject request, CacheQueueType type) {
        // The row holds the compact JSON text and the type's string, which the by-type queries and
        // deletes match.
        OfflineRequest offlineRequest = new OfflineRequest(key, request.toString(), type.getType());
        idbOperations.insert(offlineRequest);
    }
}
