/*
 * Turns the server's reply to an action SET call into a callback on the feed service, in the same
 * shape as the GET parser but without an action id. Success passes the result text and the card id
 * from extra_id; an error passes the server's message and code. Both paths first log the raw
 * response through Logger.d.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionSetCallParser extends BaseApiParser implements ApiParser<IFeedService> {

    private static volatile ActionSetCallParser mInstance;
    public static final Companion Companion = new Companion();

    // provides the lazily created ActionSetCallParser singleton
    public static final ActionSetCallParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService communicationService) throws JSONException {

        String mCardId;

        Logger.d("response: " + responseObject);

        mCardId = responseObject.optString("extra_id");
        // optString gives an empty card id when extra_id is absent. A missing result throws
        // JSONException out of this method before the callback runs.
        communicationService.onActionSetCallSuccess(responseObject.getString("result"), mCardId);

        return "Action set call received";
    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService communicationService) {

        Logger.d("response: " + responseObject);

        SCError scError = null;

        try {
            scError = getGson().fromJson(responseObject.getString("error"), SCError.class);
            communicationService.onActionSetCallFailure(scError.getMessage(), scError.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Fallback for any failure in reading the error, including a null SCError. The
            // returned scError stays null in that case.
            communicationService.onActionSetCallFailure("Some error occurred", 2001);
        }

        return scError;
    }


    public static final class Companion {

        private Companion() {
            super();
        }

        public final ActionSetCallParser getInstance() {
            if (mInstance == null) {
                synchronized (ActionSetCallParser.class) {
                    if (mInstance == null) {
                        // The second check inside the lock, together with the volatile field,
                        // stops two threads that both saw null from each creating a parser.
                        mInstance = new ActionSetCallParser();
                    }
                }
            }

            return mInstance;
        }
    }
}
