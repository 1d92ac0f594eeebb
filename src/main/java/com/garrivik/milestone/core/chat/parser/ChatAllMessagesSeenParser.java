/*
 * Forwards a server notice that all chat messages have been seen to the chat service, reading a
 * time stamp and the other user's id from the response's result object. Errors are ignored, and
 * both handlers return null.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;

import org.json.JSONObject;

public class ChatAllMessagesSeenParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatAllMessagesSeenParser mInstance;

    private ChatAllMessagesSeenParser() {
    }

    /**
     * Lazy double-checked creation: the volatile field lets callers skip the lock once the single
     * instance exists.
     */
    public static ChatAllMessagesSeenParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatAllMessagesSeenParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatAllMessagesSeenParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        if (response != null) {
            listener.handleAllChatMessageSeen(response.optJSONObject("result").optString("timeStamp"),response.optJSONObject("result").optString("otherUserId"));
        }
        return null;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {

        return null;
    }
}
