/*
 * Maps a share-code response onto the ISpotService. On success, Gson parses the "result" field
 * into a ShareCodeModel and passes it to onShareQrCodeSuccess. On error, the error body becomes an
 * SCError that goes to onShareQrCodeFailure. Both methods return the object they reported, so the
 * caller gets it too.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.ShareCodeModel;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the spot share link and discover code, or the error, to the ISpotService.
 */
public final class ShareQrCodeParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile ShareQrCodeParser mInstance;

    private ShareQrCodeParser() {
    }

    /**
     * Lazily creates the single instance; volatile plus the second null check under the lock stop
     * two threads from building separate ones.
     */
    public static ShareQrCodeParser getInstance() {
        if (mInstance == null) {
            synchronized (ShareQrCodeParser.class) {
                if (mInstance == null) {
                    mInstance = new ShareQrCodeParser();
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
        // Message first, then code; this runs even when the fallback error was used.
        service.onShareQrCodeFailure(error.getMessage(), error.getCode());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) throws JSONException {
        // A missing "result" throws JSONException out of this method before the service is called.
        ShareCodeModel shareCodeModel = getGson().fromJson(responseObject.getString("result"), ShareCodeModel.class);
        service.onShareQrCodeSuccess(shareCodeModel);
        return shareCodeModel;
    }
}
