/*
 * Passes a single-message seen notice to the chat service, taking the result's "_chat" and
 * "otherUserId" strings. Errors are ignored, and both handlers return null.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;

import org.json.JSONObject;

public class ChatMessageSeenParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatMessageSeenParser mInstance;

    private ChatMessageSeenParser() {
    }

    public static ChatMessageSeenParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatMessageSeenParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatMessageSeenParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        if (response != null) {
            // optString yields an empty string, not null, for a missing key, so the listener gets
            // "" in that case.
            listener.handleChatMessageSeen(response.optJSONObject("result").optString("_chat"),response.optJSONObject("result").optString("otherUserId"));
        }
        return null;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        return null;
    }
}
