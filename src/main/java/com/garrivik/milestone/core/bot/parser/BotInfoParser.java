/*
 * Turns the bot action response into a list of posts and hands it to the bot service, or turns an
 * error response into an SCError. A single shared instance is created lazily.
 */
package com.garrivik.milestone.core.bot.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.bot.IBotService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class BotInfoParser extends BaseApiParser implements ApiParser<IBotService> {

    private static volatile BotInfoParser mInstance;

    private BotInfoParser() {}

    public static BotInfoParser getInstance() {

        if (mInstance == null) {
            synchronized (BotInfoParser.class) {
                if (mInstance == null) {
                    mInstance = new BotInfoParser();
                }
            }

        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject json, IBotService botRestService) {
            // Catches any exception, so a missing error key and malformed error JSON both yield
            // null instead of throwing.
            SCError error = null;
            try {
                error = getGson().fromJson(json.getString("error"), SCError.class);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
            return error;
}

    @Override
    public Object parseSuccess( JSONObject parsedData, JSONObject json, IBotService botRestService) {
        List<Post> posts = null;
        try {
            // The anonymous TypeToken subclass keeps the generic List<Post> type, which Gson needs
            // to build Post elements rather than maps.
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            posts = getGson().fromJson(json.getString("result"), type);

            // handleBotActions runs only if deserialization succeeded; on failure the exception is
            // logged and null is returned without notifying the service.
            botRestService.handleBotActions(posts);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return posts;
    }
}
