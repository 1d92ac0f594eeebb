/*
 * Turns an API response whose "result" field holds JSON text into one Spot or a list of Spot,
 * using the Gson instance from getGsonBuilder(). The two methods handle a parse failure
 * differently.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

/**
 * Api parser class to parse spot response entities
 */
abstract class SpotResponseParser extends BaseApiParser {

    Spot getParsedSpot(JSONObject jsonObject) {
        try {
            return getGsonBuilder().fromJson(jsonObject.getString("result"),
                    Spot.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // A failure is logged and reported as null, so callers must null-check the returned
            // Spot.
            return null;
        }
    }

    List<Spot> getParsedSpotList(JSONObject jsonObject) {
        try {
            Type listType = new TypeToken<List<Spot>>() {
            }.getType();
            return (List<Spot>) getGsonBuilder().fromJson(jsonObject.getString("result"), listType);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Unlike getParsedSpot, a failure here is logged and then rethrown as an
            // IllegalStateException that wraps the cause.
            throw new IllegalStateException(e);
        }
    }
}
