/*
 * Handles mute and unmute responses by giving the listener the original request object, not the
 * response, and returning a fixed acknowledgement string. Errors are decoded into an SCError and
 * returned without a callback.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ChatMuteUnmuteParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatMuteUnmuteParser mInstance;

    private ChatMuteUnmuteParser() {
    }

    /**
     * Single lazily created instance shared by all callers.
     */
    public static ChatMuteUnmuteParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatMuteUnmuteParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatMuteUnmuteParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        SCError error = null;
        try {
            // Decoding failures are logged and return null.
            error = getGson().fromJson(response.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        // Because the request JSON is passed, the handler reads what was asked for rather than
        // what the server replied.
        listener.handleMuteUnmuteparser(jsonObject);
        return "chat mute response received";
    }
}
