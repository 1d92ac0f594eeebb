/*
 * Turns the bot list response into SpotBotInfo objects and passes them to the bot service, or
 * reads an SCError from an error response. One lazily created instance is shared.
 */
package com.garrivik.milestone.core.bot.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.bot.IBotService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.spotbots.models.SpotBotInfo;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BotListParser extends BaseApiParser implements ApiParser<IBotService> {
    private static volatile BotListParser mInstance;

    private BotListParser() {
    }

    public static BotListParser getInstance() {

        if (mInstance == null) {
            synchronized (BotListParser.class) {
                if (mInstance == null) {
                    mInstance = new BotListParser();
                }
            }

        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject json, IBotService botRestService) {

        SCError error = null;
        try {
            // Only JSONException is caught here, for example when the error key is missing; an
            // exception that Gson throws on malformed JSON propagates to the caller.
            error = getGson().fromJson(json.getString("error"), SCError.class);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject parsedData, JSONObject json, IBotService botRestService) {

        List<SpotBotInfo> botlist = null;
        try {

            // The type token keeps the element type so that Gson builds SpotBotInfo objects.
            Type type = new TypeToken<List<SpotBotInfo>>() {
            }.getType();
            botlist = JsonParseUtils.getGson().fromJson(json.getString("result"), type);

            // Reached only when result exists and parses. A missing result key is logged and null
            // is returned without calling the service, while a Gson parsing exception is not
            // caught.
            botRestService.handleSpotBotList(botlist);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return botlist;
    }
}
