/*
 * Contract for the app service, pairing request methods that send API calls with callbacks that
 * the parsers invoke with results. It extends ApiService and IFlavorAppService, whose path
 * constants the request methods send to.
 */
package com.garrivik.milestone.core.apps;

import com.garrivik.milestone.app_usage.model.AppUsageSession;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.models.request.AppInfo;
import com.garrivik.milestone.models.response.AppInfoResponse;

import java.util.List;

import org.json.JSONObject;

public interface IAppService extends ApiService, IFlavorAppService {

    /**
     * AppService keeps the first service registered for each path.
     */
    void addApiService(String path, IAppService appService);

    void checkForceAppUpdate(boolean isAppOpen);

    void fetchWebAppList();

    void fetchWebAppListRefreshUserSession();

    void getAppInfo(JSONObject appObject);

    void getEnterpriseAppConfig(AppInfo appInfo);

    void handleAppUsageError();

    void handleAppUsageResponse();

    void handleForceAppUpdate(boolean needsUpdate);

    void handleWebAppInfo(String result);

    void handleWebAppList(String result);

    void handleWebAppListRefreshUserSession(String result);

    void onReceivedEnterpriseAppConfig(AppInfoResponse appInfoResponse);

    void sendAppUsage(List<AppUsageSession> appUsageSessionList);

    void shareAnalyticsData(String clickid, String action, String base_url);
}
