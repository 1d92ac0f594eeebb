package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.native_auth.createspot.network.models.response.CreateSpotResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the created spot, or the error, to the ISpotService.
 */
public final class CreateChannelParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile CreateChannelParser mInstance;

    private CreateChannelParser() {
    }

    public static CreateChannelParser getInstance() {
        if (mInstance == null) {
            synchronized (CreateChannelParser.class) {
                if (mInstance == null) {
                    mInstance = new CreateChannelParser();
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
        service.onCreateChannelFailure(error);
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) throws JSONException {
        // The whole response is read, because CreateSpotResponse maps "result" to the spot.
        CreateSpotResponse response = getGsonBuilder().fromJson(responseObject.toString(), CreateSpotResponse.class);
        service.onCreateChannelSuccess(response);
        return response;
    }
}
