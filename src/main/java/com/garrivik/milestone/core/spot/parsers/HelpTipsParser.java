package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.models.HelpTipsModel;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the help tips ("version" and "config" of the result) to the ISpotService. Errors are
 * only logged.
 */
public final class HelpTipsParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile HelpTipsParser mInstance;

    private HelpTipsParser() {
    }

    public static HelpTipsParser getInstance() {
        if (mInstance == null) {
            synchronized (HelpTipsParser.class) {
                if (mInstance == null) {
                    mInstance = new HelpTipsParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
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
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) throws JSONException {
        JSONObject result = responseObject.getJSONObject("result");
        HelpTipsModel helpTipsModel = new HelpTipsModel();
        helpTipsModel.setVersion(result.optString("version"));
        // An object config is kept as its JSON text.
        helpTipsModel.setConfig(result.optString("config"));
        service.receivedHelpTips(helpTipsModel);
        return helpTipsModel;
    }
}
