/*
 * Builds and sends the app-related API requests (version check, web app lists, app info,
 * enterprise config, usage upload, analytics) and receives their parsed results through callback
 * methods. Each request method builds a JSON body, wraps it with getBaseRequestObject under its
 * path, and registers this singleton as the service for that path before sending. All request
 * methods except shareAnalyticsData also register a parser for the path. When a reply arrives,
 * parseSuccess or parseError hands it to that parser, which calls back a handle or onReceived
 * method here. Those callbacks post bus events, save preferences or update the usage manager.
 */
package com.garrivik.milestone.core.apps;

import com.garrivik.milestone.app_usage.AppUsageManager;
import com.garrivik.milestone.app_usage.model.AppUsageSession;
import com.garrivik.milestone.core.apps.parser.AppVersionCheckParser;
import com.garrivik.milestone.core.apps.parser.EnterpriseAppConfigParser;
import com.garrivik.milestone.core.apps.parser.WebAppListParser;
import com.garrivik.milestone.core.apps.parser.WebAppListRefreshUserSessionParser;
import com.garrivik.milestone.core.bootup.event.BootUpStateEvent;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.parser.AppUsageApiParser;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FlexibleAppUpdateEvent;
import com.garrivik.milestone.events.SyncEvent;
import com.garrivik.milestone.events.httpevent.GetWebAppListEvent;
import com.garrivik.milestone.events.httpevent.GetWebAppListRefreshUserSessionEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.request.AppInfo;
import com.garrivik.milestone.models.response.AppConfig;
import com.garrivik.milestone.models.response.AppInfoResponse;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.prefs.security.SecureUtils;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.plugins.SCHelper;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppService extends BaseApiService implements IAppService {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppService mInstance = null;

    private AppService() {
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static AppService getInstance() {
        if (mInstance == null) {
            synchronized (AppService.class) {
                if (mInstance == null) {
                    mInstance = new AppService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers a handler once per path: if the path already has an entry, the call returns
     * without replacing it, so calling this before every request keeps the first registration.
     */
    @Override
    public void addApiService(String path, IAppService appService) {
        if (ApiService.serviceMap.containsKey(path)) {
            return;
        }
        serviceMap.put(path, appService);
    }

    /**
     * Credentials are added only when isAppOpen is true, while user_agent is sent in both cases.
     * The reply goes to AppVersionCheckParser, which ends in handleForceAppUpdate. Any exception
     * is logged as a warning and the method returns normally.
     */
    @Override
    public void checkForceAppUpdate(boolean isAppOpen) {
        String spotCueId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {
            JSONObject jsonObject = new JSONObject();
            if (isAppOpen) {
                jsonObject.put("_app", SecureUtils.decrypt(""));
                jsonObject.put("secret", SecureUtils.decrypt(""));
            }
            jsonObject.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));

            JSONObject requestObject = getBaseRequestObject(PATH_APP_UPDATE_CHECK, jsonObject, 0, false);

            // adding Parser for APIs
            addApiParser(PATH_APP_UPDATE_CHECK, AppVersionCheckParser.getInstance());

            // adding service for APIs
            addApiService(PATH_APP_UPDATE_CHECK, AppService.getInstance());

            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Delegates to webAppListRequest, so the reply is parsed by WebAppListParser and reaches
     * handleWebAppList.
     */
    @Override
    public void fetchWebAppList() {
        webAppListRequest(PATH_CHANNEL_CHANNELS_APPS_LIST);
    }

    /**
     * Sends to the same path as fetchWebAppList but registers WebAppListRefreshUserSessionParser.
     * Both methods register a parser under one path key, so which parser handles a given reply
     * depends on how addApiParser treats an existing key, while addApiService keeps the first
     * service entry.
     */
    @Override
    public void fetchWebAppListRefreshUserSession() {
        String spotCueId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {
            JSONObject baseDataObject = getBaseDataObject(spotCueId);

            JSONObject requestObject = getBaseRequestObject(PATH_CHANNEL_CHANNELS_APPS_LIST, baseDataObject, 0, true);

            // adding Parser for APIs
            addApiParser(PATH_CHANNEL_CHANNELS_APPS_LIST, WebAppListRefreshUserSessionParser.getInstance());

            // adding service for APIs
            addApiService(PATH_CHANNEL_CHANNELS_APPS_LIST, AppService.getInstance());

            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Merges the caller's appObject into the base data for the current spot. The reply is parsed
     * by WebAppListParser, so it arrives through handleWebAppList, not handleWebAppInfo.
     */
    @Override
    public void getAppInfo(JSONObject appObject) {
        String spotCueId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {

            JSONObject baseDataObject = getBaseDataObject(spotCueId, appObject);

            JSONObject requestObject = getBaseRequestObject(PATH_CHANNEL_APPS_LIST, baseDataObject, 0, true);
            // adding Parser for APIs
            addApiParser(PATH_CHANNEL_APPS_LIST, WebAppListParser.getInstance());

            // adding service for APIs
            addApiService(PATH_CHANNEL_APPS_LIST, AppService.getInstance());

            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Has no try/catch, unlike the other request methods, so any unchecked exception from building
     * or sending reaches the caller. Its reply goes to EnterpriseAppConfigParser, which calls
     * onReceivedEnterpriseAppConfig.
     */
    @Override
    public void getEnterpriseAppConfig(AppInfo appInfo) {
        JSONObject requestObject = getBaseRequestObject(PATH_APP_CONFIG, convertToJsonobject(appInfo), 0);

        //adding Parser for APIs
        addApiParser(PATH_APP_CONFIG, EnterpriseAppConfigParser.getInstance());

        //adding service for APIs
        addApiService(PATH_APP_CONFIG, AppService.getInstance());

        supportSocketToRest(requestObject, "POST");
        sendRequest(requestObject);
    }

    /**
     * Error-path counterpart of handleAppUsageResponse: asks AppUsageManager to revert the
     * sessions marked as syncing instead of removing them.
     */
    @Override
    public void handleAppUsageError() {
        AppUsageManager.getInstance().revertSyncingSessions();
    }

    /**
     * Removes the uploaded sessions, then records the current time, formatted by
     * DateUtils.dateAsString, as the last usage sync date.
     */
    @Override
    public void handleAppUsageResponse() {
        AppUsageManager.getInstance().removeSyncedSessions();
        PreferenceManager.setAppUsageSyncDate(DateUtils.dateAsString(Calendar.getInstance().getTime()));
    }

    @Override
    public void handleForceAppUpdate(boolean needsUpdate) {
        BusProvider.getInstance().post(new FlexibleAppUpdateEvent(needsUpdate));
    }

    @Override
    public void handleWebAppInfo(String result) {
        SCHelper.garrivikServiceListener.success(result);
    }

    @Override
    public void handleWebAppList(String result) {
        BusProvider.getInstance().post(new GetWebAppListEvent(result));
    }

    @Override
    public void handleWebAppListRefreshUserSession(String result) {
        BusProvider.getInstance().post(new GetWebAppListRefreshUserSessionEvent(result));
    }

    /**
     * Login URL, logout URL and channel id are saved only when the response carries a config.
     * BootUpStateEvent(5) is posted whether or not a config came back.
     */
    @Override
    public void onReceivedEnterpriseAppConfig(AppInfoResponse appInfoResponse) {
        AppConfig appConfig = appInfoResponse.getConfig();
        if (appConfig != null) {
            PreferenceManager.saveLoginUrl(appConfig.getLoginUrl());
            PreferenceManager.saveLogoutUrl(appConfig.getLogoutUrl());
            PreferenceManager.setWso2ChannelId(appInfoResponse.get_id());
        }

        BusProvider.getInstance().post(new BootUpStateEvent(5));
    }

    /**
     * Passes this service to the parser so that the parser can call the handle methods back.
     */
    @Override
    public Object parseError(ApiParser apiParser, JSONObject errorObject) throws JSONException {
        return apiParser.parseError(errorObject, this);
    }

    /**
     * Hands the parser responseObject first and originalObject second, so the parser's first
     * parameter receives what this method calls responseObject.
     */
    @Override
    public Object parseSuccess(ApiParser apiParser, JSONObject originalObject, JSONObject responseObject) throws JSONException {
        return apiParser.parseSuccess(responseObject, originalObject, this);
    }

    /**
     * No request method in this class calls this itself; it runs the task through
     * GarriVikBackgroundThread's heavy-weight path.
     */
    public void runOnBackgroundThread(Runnable task) {
        GarriVikBackgroundThread.runHeavyWeightTask(task);
    }

    /**
     * With a null or empty list no request is built, yet SyncEvent is still posted. A
     * JSONException skips both the send and the SyncEvent and is logged as an error. Example: a
     * list of 3 sessions becomes one request whose sessions array has 3 items, tagged with the
     * current user id.
     */
    @Override
    public void sendAppUsage(List<AppUsageSession> appUsageSessionList) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (appUsageSessionList != null && appUsageSessionList.size() > 0) {
                JSONArray jsonArray = convertToJsonArray(appUsageSessionList);
                jsonObject.put("_user", UserUtil.getInstance().getCurrentUserId());
                jsonObject.put("sessions", jsonArray);

                JSONObject requestObject = getBaseRequestObject(PATH_APP_USAGE, jsonObject, 0, true);
                Logger.d("session request: " + requestObject);

                //adding Parser for APIs
                addApiParser(PATH_APP_USAGE, AppUsageApiParser.getInstance());

                //adding service for APIs
                addApiService(PATH_APP_USAGE, AppService.getInstance());

                supportSocketToRest(requestObject, "POST");
                sendRequest(requestObject);
            }
            BusProvider.getInstance().post(new SyncEvent());
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Puts the user id, channel id and click fields on the outer request object, not on the data
     * object. It registers only a service, with no parser, and uses addPostApiFlags instead of
     * supportSocketToRest. A JSONException is only printed as a stack trace.
     */
    @Override
    public void shareAnalyticsData(String clickid, String action, String base_url) {
        String spotCueId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {

            JSONObject baseDataObject = getBaseDataObject(spotCueId);

            JSONObject requestObject = getBaseRequestObject(PATH_ANALYTICS_APP_OPEN, baseDataObject, 0);

            setUserId(requestObject);
            setChannelId(requestObject, spotCueId);

            requestObject.put("_app", clickid);
            requestObject.put("name", action);
            requestObject.put("url", base_url);
            requestObject.put("token", PreferenceManager.getAppToken());

            addApiService(PATH_ANALYTICS_APP_OPEN, AppService.getInstance());

            addPostApiFlags(requestObject);
            sendRequest(requestObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The url argument is both the request path and the key for the parser and service
     * registration, so any path passed here is parsed by WebAppListParser.
     */
    public void webAppListRequest(String url) {
        String spotCueId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {

            JSONObject baseDataObject = getBaseDataObject(spotCueId);

            JSONObject requestObject = getBaseRequestObject(url, baseDataObject, 0, true);

            // adding Parser for APIs
            addApiParser(url, WebAppListParser.getInstance());

            // adding service for APIs
            addApiService(url, AppService.getInstance());

            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }
}
