/*
 * Builds a ChatSearchResponse from a search result and hands it to the chat service. The response
 * holds the matched message, the ids of all matches, the messages before and after the match, and
 * the search text from the request. Failures reach onChatSearchFailure with the server's code and
 * message or a fixed fallback. The singleton is reached through a nested Companion holder that is
 * created in a static block.
 */
package com.garrivik.milestone.core.chat.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.ChatSearchResponse;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChatSearchParser extends BaseApiParser implements ApiParser<IChatService> {
    private static volatile ChatSearchParser mInstance;
    public static final Companion Companion;

    public static final ChatSearchParser getInstance() {
        return ChatSearchParser.Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, IChatService service) {
        // Default used if the "error" field is missing or unreadable, so the callback below always
        // has an error object to read.
        SCError error = new SCError(2001, "Some error occurred");

        try {
            Object parsedError = this.getGson().fromJson(responseObject.getString("error"), SCError.class);
            error = (SCError)parsedError;
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        // Runs after the try, whether decoding succeeded or fell back.
        service.onChatSearchFailure(error.getMessage(), error.getCode());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IChatService service) {
        try {
            JSONObject resultObj = responseObject.getJSONObject("result");
            ChatSearchResponse searchResponse = new ChatSearchResponse();
            String matchStr = null;

            // Each optional section is turned back into a JSON string and read again with Gson; an
            // absent section leaves its string null.
            JSONObject matchObj = resultObj.optJSONObject("match");
            if (matchObj != null) {
                matchStr = matchObj.toString();
            }

            // With no "match" object the string is null, and Gson's fromJson returns null for a
            // null string, so the match is set to null.
            Object matchChat = this.getGson().fromJson(matchStr, Chats.class);
            GarriVikUtils.decodeContentInChat((Chats)matchChat);
            searchResponse.setMatch((Chats)matchChat);
            String matchIdStr = null;
            JSONArray matchIdArr = resultObj.optJSONArray("matchIds");
            if (matchIdArr != null) {
                matchIdStr = matchIdArr.toString();
            }

            // matchIds are set only when present; otherwise the field keeps whatever value a new
            // ChatSearchResponse starts with.
            if (matchIdStr != null) {
                Object matchIdsList = this.getGson().fromJson(matchIdStr, (new TypeToken<List<String>>() {
                }).getType());
                searchResponse.setMatchIds((List<String>)matchIdsList);
            }

            Type listType = (new TypeToken<List<Chats>>() {
            }).getType();
            String previousStr = null;
            JSONArray prevArray = resultObj.optJSONArray("previous");
            if (prevArray != null) {
                previousStr = prevArray.toString();
            }

            // The previous and next lists share one list type, and their text is decoded in place
            // after being stored.
            if (previousStr != null) {
                Object previous = this.getGson().fromJson(previousStr, listType);
                searchResponse.setPrevious((List<Chats>)previous);
                GarriVikUtils.decodeContentInChatsText(searchResponse.getPrevious());
            }

            String nextStr = null;
            JSONArray nextArray = resultObj.optJSONArray("next");
            if (nextArray != null) {
                nextStr = nextArray.toString();
            }

            if (nextStr != null) {
                Object next = this.getGson().fromJson(nextStr, listType);
                searchResponse.setNext((List<Chats>)next);
                GarriVikUtils.decodeContentInChatsText(searchResponse.getNext());
            }

            // The search text comes from the request's d.options.searchText. It stays null when
            // any level is missing, and becomes "" when options exist without the key, because
            // optString returns an empty string.
            if (requestObject != null) {
                String searchText = null;
                JSONObject requestOptionObj = requestObject.optJSONObject("d");
                if (requestOptionObj != null) {
                    JSONObject optionsObj = requestOptionObj.optJSONObject("options");
                    if (optionsObj != null) {
                        searchText = optionsObj.optString("searchText");
                    }
                }
                searchResponse.setSearchText(searchText);
            }

            service.onChatSearchSuccess(searchResponse);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            service.onChatSearchFailure("Some error occurred", 2001);
        }

        return "parse success for chat search";
    }

    static {
        Companion = new ChatSearchParser.Companion();
    }

    /**
     * Holds getInstance, which does double-checked lazy creation on the class lock; mInstance is
     * volatile, so threads that skip the lock see a fully built instance.
     */
    public static final class Companion {
        private Companion() {

        }
        public final ChatSearchParser getInstance() {
            if (ChatSearchParser.mInstance == null) {
                synchronized(ChatSearchParser.class) {
                    if (ChatSearchParser.mInstance == null) {
                        ChatSearchParser.mInstance = new ChatSearchParser();
                    }
                }
            }

            return ChatSearchParser.mInstance;
        }
    }
}
