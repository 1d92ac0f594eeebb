/*
 * Fetches a login redirect link from "result.redirectLink" and passes it to onWSO2LoginUrlSuccess.
 * Errors are decoded as an SCError and go to onWSO2LoginUrlFailure. A single lazily created
 * instance is reached through the nested Companion.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class WSO2LoginUrlParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile WSO2LoginUrlParser mInstance;
    public static final Companion Companion = new Companion();

    public static final WSO2LoginUrlParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        SCError error = null;
        try {
            String errorString = responseObject.getString("error");
            error = getGson().fromJson(errorString, SCError.class);
            service.onWSO2LoginUrlFailure(error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Fallback when "error" is missing, undecodable or JSON null: a generic message with
            // code 2001, and a null return.
            service.onWSO2LoginUrlFailure("Some error occurred", 2001);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) throws JSONException {
        // There is no catch here, so a missing "result" or "redirectLink" throws JSONException to
        // the caller and the service gets no callback.
        JSONObject opJsonObject = responseObject.getJSONObject("result");
        service.onWSO2LoginUrlSuccess(opJsonObject.getString("redirectLink"));
        return "WSO2 login redirectLink received";
    }

    public static final class Companion {
        private Companion() {
        }

        public final WSO2LoginUrlParser getInstance() {
            // Double-checked locking on the class object. Combined with the volatile field, each
            // thread sees one fully built instance.
            if (WSO2LoginUrlParser.mInstance == null) {
                Class<WSO2LoginUrlParser> cls = WSO2LoginUrlParser.class;
                synchronized (cls) {
                    if (WSO2LoginUrlParser.mInstance == null) {
                        WSO2LoginUrlParser.mInstance = new WSO2LoginUrlParser();
                    }
                }
            }
            return WSO2LoginUrlParser.mInstance;
        }

    }
}
