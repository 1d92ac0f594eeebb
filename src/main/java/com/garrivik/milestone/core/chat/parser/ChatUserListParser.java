/*
 * Decodes a chat user list from the response's result into a GroupChatListModel, logs it at debug
 * level and hands it to the service's user-list handler. Error responses are decoded into an
 * SCError and returned without a callback.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ChatUserListParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatUserListParser mInstance;

    private ChatUserListParser() {
    }

    /**
     * Lazy single instance; the second null check inside the lock stops two racing threads from
     * each building one.
     */
    public static ChatUserListParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatUserListParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatUserListParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        SCError error = null;
        try {
            error = getGson().fromJson(response.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        GroupChatListModel chatListModel = null;
        try {
            // A decode failure is only logged, leaving the model null.
            chatListModel = getGson().fromJson(response.getString("result"), GroupChatListModel.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Logging and the callback both run after the try, so a failed parse still reaches the
        // handler, with null.
        SCLogsManager.getSCLogger().logDebug("ChatUserList", chatListModel);
        listener.handleChatUserListData(chatListModel);
        return chatListModel;
    }
}
