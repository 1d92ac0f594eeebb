/*
 * Collects the request paths for spot, channel, alert, notification and configuration calls as
 * string constants; ISpotService extends this interface, so its implementations inherit every path
 * without qualification.
 */
package com.garrivik.milestone.core.spot;

public interface IFlavorSpotService {
        /**
         * Interface fields are implicitly public, static and final, so these values are
         * compile-time constants inlined into any class that reads them.
         */
        String PATH_APP_CONFIG = "/app/config";
        /**
         * Channel-list paths come in several variants (versioned, wso2, light and v5), each a
         * separate string that callers choose between.
         */
        String PATH_CHANNEL_INFO = "/v4/channels";
        String PATH_CHANNEL_INFO_WSO2 = "/wso2/user/channels";
        String PATH_CHANNELS_WSO2_LITE = "/wso2/user/channels/light";
        String PATH_CHANNEL_INFO_GROUPE = "/v5/user/channels";
        String PATH_CHANNEL_CREATE = "/v2/channel/create";
        String PATH_CHANNEL_JOIN = "/channel/join";
        String PATH_CHANNEL_USER_ALERTS_ADD = "/user/alerts/add";
        String PATH_CHANNEL_LEAVE = "/channel/leave";
        String PATH_CHANNEL_EXIT = "/channel/exit";
        String PATH_USER_ALERTS = "/user/alerts";
        String PATH_USER_ALERTS_READALL = "/user/alerts/readall";
        String PATH_UPDATE_LOGO_AND_COVER = "/channel/branding/update";
        String PATH_CHANNEL_SCREEN_JOIN = "/channel/screen/join";
        String PATH_CHANNEL_SCREEN_LEAVE = "/channel/screen/leave";
        String PATH_USER_LOGOUT = "/user/logout";
        String PATH_UPDATE_CHANNEL_PREFERENCE = "/channel/preferences/update";
        String PATH_ACTIONS_TAB_COUNT = "/action/feed/notify";
        /**
         * This unread task-count path differs from the action feed notify path above.
         */
        String PATH_ACTION_TAB_UNREAD_COUNT = "/workflow/tasks/count/unread";
        String PATH_UPDATE_ACTIONS_ENABLED = "/channel/actions/enable";
        String PATH_USER_ALERTS_READ_SELECTED = "/user/alerts/read/selected";
        String PATH_UNREAD_ALERT_COUNT = "/get/unread/alerts/count";

        String PATH_USER_CHANNEL_STATUS = "/get/user/channel/status";

        String PATH_ENTERPRISE_SPOT_INFO = "/v4/enterprise/spot";

        String PATH_SPOT_ADMIN_DETAILS = "/spot/admin/details";
        String PATH_ALERTS_SEEN = "/alerts/seen";
        String PATH_GET_CHANNEL = "/v6/channel";
        String PATH_SPOT_LAUNCH_URL = "/spot/launch_url";

        /**
         * Updating and reading notification settings share one base path; the update form only
         * adds a trailing update segment.
         */
        String PATH_APP_UPDATE_NOTIFICATIONS = "/v2/user/notification/settings/update";

        String PATH_APP_GET_NOTIFICATIONS = "/v2/user/notification/settings";
        String PATH_UPDATE_ROLE_PERMISSION = "/role/update/broadcast";

        String PATH_WSO2_LOGIN_URL = "/wso2/loginurl/bydomain";
        String PATH_HELP_TIPS = "/helptips";
}
