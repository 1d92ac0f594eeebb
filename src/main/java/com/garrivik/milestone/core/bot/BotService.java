/*
 * Sends two bot requests, one for the channel bot list and one for a bot action, and relays their
 * parsed results onto the event bus. Each request method reads the current spot id from the spot
 * cache and builds the parameters. It then registers a parser and this singleton under the request
 * path and passes the request through supportSocketToRest and sendRequest. The matching parser
 * later calls handleSpotBotList or handleBotActions, which wrap the list in an event and post it.
 */
package com.garrivik.milestone.core.bot;

import com.garrivik.milestone.core.bot.parser.BotInfoParser;
import com.garrivik.milestone.core.bot.parser.BotListParser;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.GetBotListEvent;
import com.garrivik.milestone.events.socketio.FetchBotChatEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.ActionControlData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.spotbots.models.SpotBotInfo;
import com.garrivik.milestone.utils.SCLogsManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BotService extends BaseApiService implements IBotService {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile BotService mInstance;

    private BotService() {
    }

    public static BotService getInstance() {

        if (mInstance == null) {
            synchronized (BotService.class) {
                if (mInstance == null) {
                    mInstance = new BotService();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(ApiParser parser, JSONObject json) throws JSONException {
        return parser.parseError(json, this);
    }

    /**
     * Forwards both objects to the parser in the order json, parsedData, with this service as the
     * target for the parser's handle callbacks.
     */
    @Override
    public Object parseSuccess(ApiParser parser, JSONObject parsedData, JSONObject json) throws JSONException {
        return parser.parseSuccess(json, parsedData, this);
    }

    @Override
    public void addApiService(String url, IBotService botRestService) {
        // The first registration for a path wins: a later call with the same path, even with a
        // different service, leaves the map unchanged.
        if (!ApiService.serviceMap.containsKey(url)) {
            ApiService.serviceMap.put(url, botRestService);
        }
    }

    @Override
    public void getSpotBotList() {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        JSONObject params = getBaseDataObject(spotId);

        JSONObject requestObject = getBaseRequestObject(IBotService.PATH_CHANNEL_BOT_LIST, params, 0, true);
        // The parser and service are registered under the same path string used in the request,
        // before the request is sent.
        addApiParser(IBotService.PATH_CHANNEL_BOT_LIST, BotListParser.getInstance());
        addApiService(IBotService.PATH_CHANNEL_BOT_LIST, BotService.getInstance());
        supportSocketToRest(requestObject, "POST");
        sendRequest(requestObject);
    }

    /*
        @param data used to pass the list of spot bot information
    */
    @Override
    public void handleSpotBotList(List<SpotBotInfo> data) {
        // The list is posted unchanged and may be null.
        BusProvider.getInstance().post(new GetBotListEvent(data));
    }

    @Override
    public void getBotAction(String channelBotId, HashMap<String, Object> customDataMap, List<ActionControlData> controleData) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        JSONObject params = getBaseDataObject(spotId);

        JSONObject customDataJSONObject;
        JSONArray controleDataArray;

        try {
            params.put("channelBotId", channelBotId);
            // customData is added only when the map has entries; a null or empty map sends no
            // customData key at all.
            if (customDataMap != null && customDataMap.size() > 0) {
                customDataJSONObject = new JSONObject();
                for (Map.Entry<String, Object> entry : customDataMap.entrySet()) {
                    customDataJSONObject.put(entry.getKey().toString(), entry.getValue());
                }

                params.put("customData", customDataJSONObject);
            }
            // The control list is serialized with Gson and reparsed as a JSONArray; a null list
            // becomes the text null, which JSONArray rejects with a JSONException.
            controleDataArray = new JSONArray(getGson().toJson(controleData));
            params.put("actionData", controleDataArray);

            JSONObject requestObject = getBaseRequestObject(IBotService.PATH_CHANNEL_BOT_CHAT, params, 0, true);
            addApiParser(IBotService.PATH_CHANNEL_BOT_CHAT, BotInfoParser.getInstance());
            addApiService(IBotService.PATH_CHANNEL_BOT_CHAT, BotService.getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * @param data used to pass the list of posts
     */
    @Override
    public void handleBotActions(List<Post> data) {
        BusProvider.getInstance().post(new FetchBotChatEvent(data));
    }

    @Override
    public Gson getGson() {
        return JsonParseUtils.getGson();
    }
}
