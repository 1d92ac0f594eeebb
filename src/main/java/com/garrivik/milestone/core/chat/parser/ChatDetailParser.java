/*
 * Parses a page of chat messages and passes it to the chat service with a direction flag and a
 * start id. Callers set the start id and page number on the shared singleton before the response
 * arrives, so these values persist across calls and the last setter wins. Errors go to the
 * service's fetch-failure handler with the server's code and message or a fallback.
 */
package com.garrivik.milestone.core.chat.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class ChatDetailParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatDetailParser mInstance;
    /**
     * Held on the singleton and read back on success; volatile makes a value set on one thread
     * visible on the thread that parses the response.
     */
    private volatile String startId;
    private volatile int mCurrentPage;

    private ChatDetailParser() {
    }

    public static ChatDetailParser getInstance() {
        if (mInstance == null) {
            synchronized (ChatDetailParser.class) {
                if (mInstance == null) {
                    mInstance = new ChatDetailParser();
                }
            }
        }
        return mInstance;
    }

    public ChatDetailParser setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
        return this;
    }

    public ChatDetailParser setStartId(String startId) {
        this.startId = startId;
        return this;
    }

    @Override
    public Object parseError(JSONObject response, IChatService listener) {
        SCError error = null;
        try {
            error = getGson().fromJson(response.getString("error"), SCError.class);
            listener.handleFetchChatDataFailure(error.getCode(), error.getMessage());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Fallback code and message used when the "error" field is missing or cannot be
            // decoded.
            listener.handleFetchChatDataFailure(101, "Some error occurred");
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject jsonObject, JSONObject response, IChatService listener) {
        List<Chats> messageList = null;
        String parseType = "before";
        try {
            Type messageListType = new TypeToken<List<Chats>>() {
            }.getType();
            messageList = (List<Chats>) getGson().fromJson(response.getString("result"), messageListType);
            // The list is passed through the content-decoding utility before it is handed on.
            messageList = GarriVikUtils.decodeContentInChatsText(messageList);
             int beforeId = jsonObject.optJSONObject("d").optJSONObject("options").optInt("before");
            int afterId = jsonObject.optJSONObject("d").optJSONObject("options").optInt("after");
            // Direction defaults to "before"; only a positive "after" option in the request's
            // d.options changes it. For example, after=57 gives "after", while after=0 or a
            // missing key keeps "before".
            if (afterId>0){
                parseType = "after";
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Called whether or not parsing succeeded, so the list may be null, and the direction
        // stays "before" when reading the request options throws.
        listener.handleFetchChatdata(messageList,parseType,startId);
        return messageList;
    }


}
