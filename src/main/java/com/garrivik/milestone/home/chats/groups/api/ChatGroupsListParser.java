package com.garrivik.milestone.home.chats.groups.api;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

/**
 * Hands the chat groups to explore, or the error message, to the IChatService.
 */
public final class ChatGroupsListParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatGroupsListParser mInstance;

    private ChatGroupsListParser() {
    }

    public static ChatGroupsListParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatGroupsListParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatGroupsListParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        String errorMsg = JsonParseUtils.getErrorMsg(response);
        listener.handleExploreGroupsErrorResponse(errorMsg);
        return errorMsg;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject response, IChatService listener) {
        GroupChatListModel chatListModel = null;
        try {
            chatListModel = getGson().fromJson(response.getString("result"), GroupChatListModel.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // An unreadable result is handed on as null.
        listener.handleExploreGroupsResponse(chatListModel);
        return chatListModel;
    }
}
