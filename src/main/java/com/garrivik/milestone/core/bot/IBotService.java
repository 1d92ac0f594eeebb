/*
 * Defines the bot API contract: a request method and a result handler for each of the two
 * endpoints whose paths are declared here, plus registration of a service by path.
 */
package com.garrivik.milestone.core.bot;

import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.models.ActionControlData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.spotbots.models.SpotBotInfo;

import java.util.HashMap;
import java.util.List;

public interface IBotService extends ApiService {
    String PATH_CHANNEL_BOT_LIST = "/channel/user/channelbot";
    String PATH_CHANNEL_BOT_CHAT = "/bot/action";


    void addApiService(String url, IBotService botRestService);

    void getSpotBotList();

    void handleSpotBotList(List<SpotBotInfo> data);

    void getBotAction(String channelBotId, HashMap<String, Object> customDataMap, List<ActionControlData> controleData);

    void handleBotActions(List<Post> data);
}
