/*
 * Decodes a typing notice from the response's result into a ChatTypingRequest and passes it to the
 * service's typing handler. Errors are decoded into an SCError and returned without notifying the
 * listener.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.ChatTypingRequest;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ChatTypingParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatTypingParser mInstance;
    private ChatTypingParser() {
    }

    public static ChatTypingParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatTypingParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatTypingParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        SCError error = null;
        try {
            // A missing or unreadable "error" key is logged and returns null.
            error = getGson().fromJson(response.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        ChatTypingRequest chatTypingRequest = null;
        try {
            // The handler runs only if decoding succeeds; a decode failure means no callback and a
            // null return.
            chatTypingRequest = getGsonBuilder().fromJson(response.getString("result"), ChatTypingRequest.class);
            listener.handleFetchTypingRequest(chatTypingRequest);
        } catch (Exception e) {
            // Failures here are logged at error level, while the error path logs warnings.
            SCLogsManager.getSCLogger().logError(e);
        }

        return chatTypingRequest;
    }
}
