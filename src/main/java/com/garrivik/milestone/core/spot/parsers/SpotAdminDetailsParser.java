/*
 * Maps a spot admin details response onto the ISpotService. On success, Gson reads the "result"
 * field into a SpotAdminDetail for onAdminDetailSuccess. On error, the error body becomes an
 * SCError for onAdminDetailFailure. Each method returns the object it reported to the service.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the user's admin details of the spot, or the error, to the ISpotService.
 */
public final class SpotAdminDetailsParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile SpotAdminDetailsParser mInstance;

    private SpotAdminDetailsParser() {
    }

    /**
     * Double-checked locking on a volatile field gives all callers the same instance.
     */
    public static SpotAdminDetailsParser getInstance() {
        if (mInstance == null) {
            synchronized (SpotAdminDetailsParser.class) {
                if (mInstance == null) {
                    mInstance = new SpotAdminDetailsParser();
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
        // Code comes before message here, the reverse of the order used for onShareQrCodeFailure.
        service.onAdminDetailFailure(error.getCode(), error.getMessage());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) throws JSONException {
        // If "result" is absent, getString throws JSONException to the caller and
        // onAdminDetailSuccess is never reached.
        SpotAdminDetail spotAdminDetail = getGson().fromJson(responseObject.getString("result"), SpotAdminDetail.class);
        service.onAdminDetailSuccess(spotAdminDetail);
        return spotAdminDetail;
    }
}
