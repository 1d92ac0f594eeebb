/*
 * Sends network calls through the Retrofit service from GarrivikManager.getService() and hands
 * results on without blocking: each method enqueues its call and returns at once. The two action
 * lookups and actionSetCall report by posting events on the BusProvider bus, so callers must be
 * subscribed to the matching event type. getRequestResponse reports to the listener passed in
 * instead. One shared instance comes from getInstance, though the methods keep no state between
 * calls.
 */
package com.garrivik.milestone.utils;

import android.util.Log;

import com.garrivik.milestone.action_search.event.ActionSearchEvent;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.events.socketio.ActionSetCallInfoFailed;
import com.garrivik.milestone.events.socketio.DeletePostEvent;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.quick_action.event.QuickActionEvent;
import com.garrivik.milestone.quick_action.model.QuickActions;
import com.garrivik.plugins.SCHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GarrivikContentManager {

    private static GarrivikContentManager garrivikContentManager;

    /**
     * The instance is created on the first call; later calls return the same object.
     */
    public static GarrivikContentManager getInstance() {
        if (garrivikContentManager == null) {
            garrivikContentManager = new GarrivikContentManager();
        }
        return garrivikContentManager;
    }


    /**
     * On success this posts one ActionSearchEvent; on a network failure it only logs, so
     * subscribers get no event.
     */
    public void actionGetActionSearchResult(String url, JsonObject jsonObject) {
        Call<JsonObject> call = GarrivikManager.getService().getSearchList(url, jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    SCLogsManager.getSCLogger().logError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // This empty array is replaced before use; no event is ever posted with it.
                    JsonArray result = new JsonArray();
                    List<QuickActions> actions=new ArrayList<>();
                    // A null body, a missing "result" array or a non-object element throws here
                    // and is logged as a warning. The event is then skipped, so one bad element
                    // drops the whole list.
                    try {
                        result = response.body().getAsJsonArray("result");
                        for(int i=0;i<result.size();i++){
                            String resultValue= ((JsonObject) result.get(i)).toString();
                            actions.add(JsonParseUtils.getGson().fromJson(resultValue,QuickActions.class));
                        }
                        BusProvider.getInstance().post(new ActionSearchEvent(actions));
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logWarn(e);
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }
            }
        });


    }

    /**
     * Same flow as actionGetActionSearchResult, using getActionList and posting a
     * QuickActionEvent.
     */
    public void actionGetQuickActions(String url, JsonObject jsonObject) {
        Call<JsonObject> call = GarrivikManager.getService().getActionList(url, jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    SCLogsManager.getSCLogger().logError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JsonArray result = new JsonArray();
                    List<QuickActions> actions=new ArrayList<>();
                    try {
                        result = response.body().getAsJsonArray("result");
                        for(int i=0;i<result.size();i++){
                            String resultValue= ((JsonObject) result.get(i)).toString();
                            actions.add(JsonParseUtils.getGson().fromJson(resultValue,QuickActions.class));
                        }
                        BusProvider.getInstance().post(new QuickActionEvent(actions));
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logWarn(e);
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }
            }
        });


    }

    /**
     * Every event posted carries postId, so subscribers can match it to the post acted on.
     */
    public void actionSetCall(String url, JsonObject jsonObject, String postId) {
        Logger.d("actionSetCall url: " + url);
        Logger.d("actionSetCall request: " + jsonObject);
        Call<JsonObject> call = GarrivikManager.getService().attendEvent(url, jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.d("actionSetCall response: " + Log.getStackTraceString(t));
                SCLogsManager.getSCLogger().logError(t.getMessage());

                // Network failures post ActionSetCallInfoFailed with a null message.
                BusProvider.getInstance().post(new ActionSetCallInfoFailed(null, postId));

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Logger.d("actionSetCall response: " + response.body());
                    // toString gives the member's JSON text, so both true and the string "true"
                    // (text "\"true\"") contain true. A missing "success" throws and lands in the
                    // catch below, while a value containing neither word posts nothing.
                    String flag = response.body().get("success").toString();
                    if (flag.contains("true")) {
                        SCLogsManager.getSCLogger().logInfo("action on event successful ");
                        BusProvider.getInstance().post(new ActionSetCallInfo(response.body().getAsJsonObject("result"), postId));
                    } else if (flag.contains("false")) {
                        // When a responseType is present, UPDATE_FEED posts the error's feed and
                        // DELETE_FEED posts a delete; any other responseType posts no event at
                        // all.
                        if (!ObjectHelper.isEmpty(response.body().getAsJsonObject("error").get("responseType"))) {
                            String response_Type = response.body().getAsJsonObject("error").get("responseType").getAsString();
                            if (ObjectHelper.isSame(response_Type, "UPDATE_FEED")) {
                                BusProvider.getInstance().post(new ActionSetCallInfo(response.body().getAsJsonObject("error").getAsJsonObject("feed"), postId));
                            } else if (ObjectHelper.isSame(response_Type, "DELETE_FEED")) {
                                Post post = new Post();
                                try {
                                    post.set_id(postId);
                                } catch (Exception e) {
                                    SCLogsManager.getSCLogger().logError(e);
                                } finally {
                                    // Posted in finally, so the delete event goes out even when
                                    // setting the id fails, carrying a Post without that id.
                                    BusProvider.getInstance().post(new DeletePostEvent(post, response.body().getAsJsonObject("error").get("msg").getAsString()));
                                }
                            }
                        } else {
                            SCLogsManager.getSCLogger().logWarn("action on event failed ");
                            // toString keeps the JSON quotes, so a msg of Not allowed arrives as
                            // "\"Not allowed\"", while the DELETE_FEED path uses getAsString
                            // without them.
                            BusProvider.getInstance().post(new ActionSetCallInfoFailed(response.body().getAsJsonObject("error").get("msg").toString(), postId));
                        }

                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                    // Any exception, including a missing error object, posts a failure with a null
                    // message.
                    BusProvider.getInstance().post(new ActionSetCallInfoFailed(null, postId));
                }
            }
        });


    }

    /**
     * The org.json request is converted to a Gson JsonObject through its text, and the URL is the
     * stored server URL with postfixUrl appended.
     */
    public void getRequestResponse(SCHelper.GarrivikServiceListener listener, JSONObject request, String postfixUrl) {
        Logger.d("url: " + PreferenceManager.getServerURL());
        Logger.d("request: " + request);
        JsonObject requestObject = JsonParser.parseString(request.toString()).getAsJsonObject();
        Call<JsonObject> call = GarrivikManager.getService().getRequestResponse(PreferenceManager.getServerURL() + postfixUrl, requestObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The error is logged only when the throwable has a message. The listener is
                // told in every case.
                if (t != null && t.getMessage() != null) {
                    SCLogsManager.getSCLogger().logError(t.getMessage());
                    listener.failure(t.getMessage());
                } else {
                    // A null throwable reaches the listener as the text "null".
                    listener.failure(String.valueOf(t));
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Logged for every response, error statuses included, before the body is
                    // checked.
                    SCLogsManager.getSCLogger().logInfo("success on getting action call on event ");
                    Logger.d("response: " + response.body());
                    // Retrofit leaves body null for non-2xx responses, so the listener gets the
                    // HTTP status message.
                    if (response.body() == null) {
                        listener.failure(response.message());
                        return;
                    }
                    listener.success(response.body().toString());
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }
            }
        });


    }


}
