/*
 * Decodes a chat-delete response's result into ChatDeleteData and hands it to the chat service's
 * delete handler. Error responses produce nothing and notify no one.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.ChatDeleteData;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ChatDeleteAPIParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatDeleteAPIParser mInstance;

    private ChatDeleteAPIParser() {
    }

    /**
     * Lazily builds the single shared instance; the second check inside the lock stops two racing
     * threads from each creating one.
     */
    public static ChatDeleteAPIParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatDeleteAPIParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatDeleteAPIParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        ChatDeleteData data = null;
        try {
            // A missing or malformed "result" is logged rather than thrown, leaving data null.
            data = getGson().fromJson(response.getString("result"), ChatDeleteData.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Called whether or not parsing succeeded, so the handler receives null in the failure
        // case.
        listener.handleChatDeleteData(data);
        return data;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {

        return null;
    }
}
