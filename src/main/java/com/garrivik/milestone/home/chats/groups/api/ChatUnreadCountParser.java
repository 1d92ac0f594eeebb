package com.garrivik.milestone.home.chats.groups.api;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Hands the unread chat count ("unreadCount" of the result) to the IChatService. Errors are
 * only logged.
 */
public final class ChatUnreadCountParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatUnreadCountParser mInstance;

    private ChatUnreadCountParser() {
    }

    public static ChatUnreadCountParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatUnreadCountParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatUnreadCountParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IChatService service) {
        // The default error stands in when "error" is missing or unreadable.
        SCError error = SCError.getDefaultError();
        try {
            // A JSON null keeps the default error.
            error = Objects.requireNonNull(getGson().fromJson(responseObject.getString("error"), SCError.class));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IChatService service) {
        JSONObject result = responseObject.optJSONObject("result");
        // A missing result or count gives 0.
        int count = result == null ? 0 : result.optInt("unreadCount");
        service.handleUnreadChatCount(count);
        return count;
    }
}
