/*
 * Reports the outcome of a clear-chat call to the chat service through one handler that takes a
 * message, a code and a success flag. Success passes null, 0 and true; an error passes the decoded
 * SCError's message and code with false.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ChatClearAPIParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatClearAPIParser mInstance;

    private ChatClearAPIParser() {
    }

    public static ChatClearAPIParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatClearAPIParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatClearAPIParser();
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
            // If decoding fails, the exception is logged and this handler is never reached, so the
            // listener gets no failure callback.
            listener.handleClearChatData(error.getMessage(), error.getCode(), false);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        listener.handleClearChatData(null, 0, true);
        return true;
    }
}
