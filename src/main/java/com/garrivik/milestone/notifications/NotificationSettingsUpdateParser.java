/*
 * Reports the outcome of a notification-settings update to the spot service as a single boolean
 * passed to its update handler. Error responses and parse failures both pass false.
 */
package com.garrivik.milestone.notifications;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class NotificationSettingsUpdateParser extends BaseApiParser
        implements ApiParser<ISpotService>  {
    @Override
    public Object parseError(JSONObject responseObject, ISpotService iAppService) {
        // The error body is never read; failure is signalled by passing false to the success
        // handler, and a fixed user-facing message is returned.
        iAppService.handleUpdateNotificationsSuccess(false);
        return "Unable to update your settings, try again";
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService spotService) {
        try {
            final NotificationSettingsResponse notificationSettingsResponse =
                    getGson().fromJson(responseObject.getString("result"),
                            NotificationSettingsResponse.class);
            // True only when the deserialized result is judged non-empty by ObjectHelper.
            spotService.handleUpdateNotificationsSuccess(ObjectHelper.isNotEmpty(notificationSettingsResponse));

        } catch (Exception e) {
            // Called before logging, so the service hears of the failure even if logging throws.
            spotService.handleUpdateNotificationsSuccess(false);
            SCLogsManager.getSCLogger().logWarn("NOTIFICATION_SETTINGS_LOG_TAG", e);
        }
        return "Update Notifications Service Call Succeeded";
    }
}
