/*
 * Builds the JSON context sent with a post action. It holds the current channel and user, the
 * event and post ids, a toggled status, the last saved location, the channel's location details,
 * the user's log level, and any extra key/value pairs attached to the action. Channel data comes
 * from the memory cache singleton and user data from the user singleton, so both must be filled
 * before this is called.
 */
package com.garrivik.milestone.utils;

import android.location.Location;

import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.PostData;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.prefs.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * util for creating context value json
 */
public class ContextValuesUtil {

    /**
     * actionPos must index into the model's action list; any JSONException goes to the caller.
     */
    public static JSONObject createContextValueJson(SponsoredData model, int actionPos, String postId) throws JSONException {
        JSONObject contextValueJsonObject = new JSONObject();
        contextValueJsonObject.put("channelName", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName());
        contextValueJsonObject.put("channelId", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        contextValueJsonObject.put("appId", model.getAppId());
        contextValueJsonObject.put("userId", UserUtil.getInstance().getCurrentUserId());
        contextValueJsonObject.put("userName", UserUtil.getInstance().getCurrentUserName());
        contextValueJsonObject.put("eventId", model.getEventId());
        contextValueJsonObject.put("postId", postId);
        // Toggles the action: if the selected state equals the current status, the normal state is
        // sent, otherwise the selected state is. Example: selected "on" with status "on" sends the
        // normal state. A null selected state leaves status out, because JSONObject.put with null
        // removes the key.
        String status = (((Action) model.getActions().get(actionPos)).getSelectedState() != null && ((Action) model.getActions().get(actionPos)).getSelectedState().equals(((Action) model.getActions().get(actionPos)).getStatus())) ? ((Action) model.getActions().get(actionPos)).getNormalState() : ((Action) model.getActions().get(actionPos)).getSelectedState();
        contextValueJsonObject.put("status", status);
        // postActionId in request
        if (((Action) model.getActions().get(actionPos)).get_id() != null && !((Action) model.getActions().get(actionPos)).get_id().isEmpty()) {
            contextValueJsonObject.put("postActionId", ((Action) model.getActions().get(actionPos)).get_id());
        }
        // The location object is always added, and stays empty when no location is saved.
        JSONObject location = new JSONObject();
        Location lastLocation = PreferenceManager.getSavedLocation();
        if (lastLocation != null) {
            location.put("lat", lastLocation.getLatitude());
            location.put("lng", lastLocation.getLongitude());
        }
        contextValueJsonObject.put("location", location);
        // pushing locationId of that spot if it is present
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
            contextValueJsonObject.put("locationId", SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
        }
        // pushing locationName of that spot if it is present
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName() != null) {
            contextValueJsonObject.put("locationName", SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName());
        }
        contextValueJsonObject.put("logLevel", PreferenceManager.getUserLogLevel());
        // Post data pairs are put last, so a pair whose key matches an earlier field, such as
        // status, replaces that field's value.
        if (ObjectHelper.getSize(((Action) model.getActions().get(actionPos)).getPostData()) > 0) {
            for (int index = 0; index < ((Action) model.getActions().get(actionPos)).getPostData().size(); index++) {
                contextValueJsonObject.put(((PostData) ((Action) model.getActions().get(actionPos)).getPostData().get(index)).getKey(), ((PostData) ((Action) model.getActions().get(actionPos)).getPostData().get(index)).getValue());
            }
        }
        return contextValueJsonObject;
    }
}
