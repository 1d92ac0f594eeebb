/*
 * Handles the response to a chat call whose success means leaving a chat. Success calls the
 * service's leave handler and returns true; an error is decoded into an SCError and returned
 * without telling the listener.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ChatInfoParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatInfoParser mInstance;

    private ChatInfoParser() {
    }

    public static ChatInfoParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatInfoParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatInfoParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        SCError error = null;
        try {
            // A missing or unreadable "error" value is logged and yields null.
            error = getGson().fromJson(response.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        // The response body is not inspected; any success response triggers the leave handler.
        listener.handleChatLeave();
        return true;
    }
}
