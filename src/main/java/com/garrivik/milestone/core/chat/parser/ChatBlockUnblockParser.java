/*
 * Turns a block-user or unblock-user response into a ChatGenericRequest and routes it to the
 * matching chat service handler, chosen by the response's API path. Error responses are decoded
 * into an SCError and returned without notifying the listener.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ChatBlockUnblockParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatBlockUnblockParser mInstance;

    private ChatBlockUnblockParser() {
    }

    public static ChatBlockUnblockParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatBlockUnblockParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatBlockUnblockParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        SCError error = null;
        try {
            // Any failure here, such as a missing "error" key, is logged and leaves the result
            // null.
            error = getGson().fromJson(response.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        // The path picks the callback; with a null path or any other path the result is still
        // parsed, but no handler is called.
        String apiPath = JsonParseUtils.getApiPath(response);
        ChatGenericRequest request = null;
        try{
            request = getGsonBuilder().fromJson(response.getString("result"),ChatGenericRequest.class);
            // The comparison ignores case, and the two paths are distinct strings, so at most one
            // handler runs.
            if (apiPath != null && apiPath.equalsIgnoreCase("/chat/unblockuser")){
                listener.handleUnblockUserRequest(request);
            }
            if (apiPath != null && apiPath.equalsIgnoreCase("/chat/blockuser")){
                listener.handleBlockUserRequest(request);
            }
        }catch (Exception e){
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // The parsed request is returned even when no handler ran; it is null if parsing threw.
        return request;
    }
}
