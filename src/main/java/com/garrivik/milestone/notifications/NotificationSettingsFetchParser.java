/*
 * Turns notification-settings fetch responses into calls on the spot service. On success the
 * "result" string is deserialized into a settings response and handed on. Every failure path
 * reports through the service's get-notifications error handler, with the default error as
 * fallback.
 */
package com.garrivik.milestone.notifications;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class NotificationSettingsFetchParser extends BaseApiParser
        implements ApiParser<ISpotService> {
    @Override
    public Object parseError(JSONObject responseObject, ISpotService iAppService) {
        SCError scError;
        try {
            // A null response skips getString, so deserialization is given a null string instead
            // of throwing here.
            scError = getGson().fromJson(responseObject == null ? null : responseObject.getString("error"), SCError.class);
            iAppService.handleGetNotificationsError(scError);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            scError = SCError.getDefaultError();
            iAppService.handleGetNotificationsError(scError);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject,
                               ISpotService spotService) {
        try {
            final NotificationSettingsResponse notificationSettingsResponse =
                    getGson().fromJson(responseObject.getString("result"),
                            NotificationSettingsResponse.class);

            spotService.handleGetNotificationsSuccess(notificationSettingsResponse);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn("NOTIFICATION_SETTINGS_LOG_TAG", e);
            spotService.handleGetNotificationsError(SCError.getDefaultError());
        }
        // The same fixed message is returned whether or not parsing succeeded.
        return "Get Notifications Service Call Succeeded";
    }
}
