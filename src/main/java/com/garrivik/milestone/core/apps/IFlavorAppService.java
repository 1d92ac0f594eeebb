/*
 * Request paths for the app APIs, inherited as constants by IAppService and AppService. Each path
 * is also the key under which a parser and a service are registered.
 */
package com.garrivik.milestone.core.apps;

public interface IFlavorAppService {
    String PATH_APP_UPDATE_CHECK = "/app/version/check";
    String PATH_APP_UPDATE_NOTIFICATIONS = "/user/notification/settings/update";
    String PATH_APP_GET_NOTIFICATIONS = "/user/notification/settings";
    String PATH_CHANNEL_CHANNELS_APPS_LIST = "/v3/channel/apps/list";
    String PATH_CHANNEL_APPS_LIST = "/apps/info";
    String PATH_APP_CONFIG = "/app/config";
    String PATH_APP_USAGE = "/user/appuse";
    String PATH_ANALYTICS_APP_OPEN = "/analytics/event/app/open";
}
