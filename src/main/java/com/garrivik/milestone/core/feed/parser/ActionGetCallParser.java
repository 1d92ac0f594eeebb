/*
 * Turns the server's reply to an action GET call into a callback on the feed service. A success
 * hands over the result text together with the card and action ids echoed on the response. An
 * error hands over the server's message and code, or a fixed fallback. The parser is one lazily
 * created, process-wide instance reached through getInstance.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action get call parser class
 * handle parsing for Action get call response
 */
public final class ActionGetCallParser extends BaseApiParser implements ApiParser<IFeedService> {

    private static volatile ActionGetCallParser mInstance;
    /**
     * Companion performs the double-checked lazy creation; its constructor is private, so this
     * field is the only Companion.
     */
    public static final Companion Companion = new Companion();

    // provides the lazily created ActionGetCallParser singleton
    public static final ActionGetCallParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService communicationService) throws JSONException {

        String mCardId, mCalledFor;

        mCardId = responseObject.optString("extra_id");
        mCalledFor = responseObject.optString("extra_actionId");
        // getString throws JSONException when "result" is missing, and the exception leaves
        // parseSuccess before the listener is called.
        communicationService.onActionGetCallSuccess(responseObject.getString("result"), mCardId, mCalledFor);

        return "Action get call response";

    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService communicationService) {

        SCError scError = null;

        try {
            scError = getGson().fromJson(responseObject.getString("error"), SCError.class);
            communicationService.onActionGetCallFailure(scError.getMessage(), scError.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Reached when "error" is missing or undecodable, or when Gson yields null and
            // getMessage throws. A throw from the failure callback above also lands here, so the
            // listener is then called a second time.
            communicationService.onActionGetCallFailure("Some error occurred", 2001);
        }

        return scError;
    }


    public static final class Companion {

        private Companion() {
            super();
        }

        public final ActionGetCallParser getInstance() {
            if (mInstance == null) {
                synchronized (ActionGetCallParser.class) {
                    if (mInstance == null) {
                        mInstance = new ActionGetCallParser();
                    }
                }
            }

            return mInstance;
        }
    }
}
