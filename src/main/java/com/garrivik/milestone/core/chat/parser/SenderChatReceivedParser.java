/*
 * Handles the server's acknowledgement of a chat message sent by this user, and its error form.
 * parseSuccess rebuilds the "result" object as a Chats, decodes its content and hands it to
 * IChatService.handleSenderChatReceived. When the parent's "_user" is a plain id rather than an
 * object, that id is removed before Gson runs and re-attached afterwards as a NewUser holding only
 * the id. Both paths call the service even when parsing failed, passing null in that case.
 */
package com.garrivik.milestone.core.chat.parser;

import com.garrivik.milestone.core.chat.IChatService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import org.json.JSONObject;

/**
 * Parser class for the event fired by server when the message sent by the sender user is received
 * by the server, and the server is acknowledging that through this event.
 */
public class SenderChatReceivedParser extends BaseApiParser implements ApiParser<IChatService> {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile SenderChatReceivedParser mInstance;

    /**
     * Private so that getInstance is the only way to obtain the parser.
     */
    private SenderChatReceivedParser() {

    }

    public static SenderChatReceivedParser getInstance() {
        if (mInstance == null) {
            synchronized (SenderChatReceivedParser.class) {
                if (mInstance == null) {
                    mInstance = new SenderChatReceivedParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IChatService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Called even when the error could not be parsed, in which case it receives null.
        service.handleChatSendingError(error);
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IChatService service) {
        Chats chat = null;
        try {
            String userId="";
            JSONObject resultJson =  responseObject.optJSONObject("result");
            if (resultJson != null) {
                JSONObject parentJson =  resultJson.optJSONObject("_parent");

                if(parentJson != null){
                    JSONObject userJson =  parentJson.optJSONObject("_user");
                    // Reached when "_user" is absent or not an object; optString then yields the
                    // id, or "" when the key is absent.
                    if (userJson == null) {
                        try {
                            userId =parentJson.optString("_user", "");
                        if(!userId.isEmpty()){
                            // Removing the key mutates responseObject itself, because parentJson
                            // is the nested object, so the re-read of "result" below no longer
                            // contains the bare string that Gson could not map onto the NewUser
                            // field.
                            parentJson.remove("_user");
                        }}catch (Exception e){
                            Logger.d("_user not found");
                        }
                    }
            }
                }

            // For example, {"result":{"_parent":{"_user":"u1"}}} reaches this point as a parent
            // with no _user and userId "u1".
            chat = getGson().fromJson(responseObject.getString("result"), Chats.class);
            if(!userId.isEmpty()){
                // getParent() is non-null here, because userId only becomes non-empty when
                // "_parent" existed.
                chat.getParent().set_user(new NewUser());
                chat.getParent().get_user().set_id(userId);
            }

            chat = GarriVikUtils.decodeContentInChat(chat);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // A failure before decoding leaves chat null; a failure inside decoding leaves it parsed
        // but undecoded. Either value is passed on.
        service.handleSenderChatReceived(chat);
        return chat;
    }
}
