/*
 * Builds launch URLs for web apps and keeps a per-spot list of them in the local database. The URL
 * builders append query parameters taken from the current spot cache, the current user, saved
 * preferences and the saved location, and the five-argument buildWebAppUrl also saves its result
 * through PreferenceManager. A web app list response is parsed with Gson into WebAppInfo objects.
 * saveWebListIntoDB turns each one into a WebDataInfo row that holds its JSON and is keyed by the
 * current spot id, and the two DB readers parse those rows back. The database methods are instance
 * methods sharing one IDBOperations, fetched when the lazily created singleton is built.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garrivik.R;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.magic.WebDataInfo;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.httpevent.GetWebAppListEvent;
import com.garrivik.milestone.events.httpevent.GetWebAppListRefreshUserSessionEvent;
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.actions.utils.TaskBundleUtils;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.models.WebApps;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.prefs.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebAppUtils {

    /**
     * Volatile so that the double-checked test in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile WebAppUtils mInstance;
    private String url;
    /**
     * Taken once from DatabaseManager in the constructor; every database method below goes through
     * it.
     */
    private IDBOperations idbOperations = null;

    private WebAppUtils() {
        idbOperations = DatabaseManager.getOperations();
    }

    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * racing threads from each building one.
     */
    public static WebAppUtils getInstance() {
        if (mInstance == null) {
            synchronized (WebAppUtils.class) {
                if (mInstance == null) {
                    mInstance = new WebAppUtils();
                }
            }
        }
        return mInstance;
    }


    public static String webAppUrlBuilder(WebAppSelectedEvent event) {
        StringBuilder url = new StringBuilder();
        try {
            SponsoredData sponsoredData = event.getSponsoredData();
            int position = event.getPosition();
            String webUrl = sponsoredData.getActions().get(position).getUrl();
            String remaining = "";
            // Splits at the first #: for example.com/a.pdf#p2, webUrl becomes example.com/a.pdf
            // and remaining becomes #p2.
            if (webUrl.contains("#")) {
                int index = webUrl.indexOf("#");
                remaining = webUrl.substring(index);
                webUrl = webUrl.substring(0, index);
            }

            if (!webUrl.contains("http://") && !webUrl.contains("https://")) {
                url.append("https://");
            }
            SCLogsManager.getSCLogger().logInfo(webUrl);
            url.append(webUrl);
            url.append("");

            boolean pdfUrl = false;
            if (url.toString().endsWith(".pdf") || url.toString().endsWith(".PDF")) {
                pdfUrl = true;
            } else if (url.toString().contains("?")) {
                String path = url.toString().substring(0, url.indexOf("?"));
                if (path.endsWith(".pdf") || path.endsWith(".PDF")) {
                    pdfUrl = true;
                }
            }

            if (url.toString().contains("?")) {
                url.append("&aid=" + GarriVikUtils.getURLEncodedString(sponsoredData.getAppId()));
            } else {
                url.append("?aid=" + GarriVikUtils.getURLEncodedString(sponsoredData.getAppId()));
            }
            url.append("&cname=" + GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName()));
            url.append("&uid=" + GarriVikUtils.getURLEncodedString(UserUtil.getInstance().getCurrentUserId()));
            url.append("&cid=" + GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()));
            url.append("&l=" + GarriVikUtils.getURLEncodedString(PreferenceManager.getUserLogLevel()));
            url.append("&cv=" + "1.0");
            url.append("&lang=" + BasePreferenceManager.getString("language_key", "en"));

            // Latitude and longitude are added only when a location has been saved, and they are
            // appended as plain double text.
            Location location = PreferenceManager.getSavedLocation();
            if (location != null) {
                url.append("&lat=" + location.getLatitude());
                url.append("&lng=" + location.getLongitude());
            }

            if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
                url.append("&locationId=" + GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId()));
            }

            if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName() != null) {
                url.append("&locationName=" + GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName()));
            }

            // the fragment goes after the query parameters
            if (!remaining.isEmpty()) {
                url.append(remaining);
            }

            if (pdfUrl) {
                String docs = PreferenceManager.getServerURL() + "/gview?embedded=true&url=" + url.toString().trim();
                url = new StringBuilder(docs);
            }
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
        }
        return url.toString();
    }

    /**
     * Points at index.html under the bundle base path from TaskBundleUtils, with the saved
     * language, or en by default.
     */
    public static String richTextUrl(Context context) {
        return "file://" + TaskBundleUtils.getBundleDeviceBasePath(context)
                + "/actions/richtext/index.html?env=prod&lang="
                + BasePreferenceManager.getString("language_key", "en");
    }

    /**
     * Both public overloads hand the event's raw result string to the private parser below.
     */
    public static List<WebAppInfo> getApps(GetWebAppListEvent getUserNotificationsEvent) {
        return getApps(getUserNotificationsEvent.getResult());
    }

    public static List<WebAppInfo> getApps(GetWebAppListRefreshUserSessionEvent event) {
        return getApps(event.getResult());
    }

    /**
     * Parses a response whose root is WebApps and returns its app list; Gson skips fields marked
     * final, transient or static. A null parse result or any exception gives an empty list.
     */
    private static List<WebAppInfo> getApps(String responseJson) {
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();
        List<WebAppInfo> webApps = new ArrayList<>();
        try {
            WebApps apps = (WebApps) gson.fromJson(responseJson, new TypeToken<WebApps>() {
            }.getType());
            if (apps != null) {
                SCLogsManager.getSCLogger().logInfo("Notifications received successfully");
                webApps = apps.getApps();
            } else {
                Logger.d("webapps", "no web apps found");
                SCLogsManager.getSCLogger().logInfo("No web apps found");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return webApps;
    }

    /**
     * Appends the app id and session parameters to homeUrl, choosing ? or & depending on whether
     * homeUrl already has a query. It then saves the finished URL with
     * PreferenceManager.saveWebAppUrl and returns it, so every call overwrites the saved URL.
     */
    public static String buildWebAppUrl(Context context, String homeUrl, String appId, String groupId, String groupName) {
        StringBuilder url = new StringBuilder(homeUrl);
        if (url.toString().contains("?")) {
            url.append("&aid=");
            url.append(GarriVikUtils.getURLEncodedString(appId));
        } else {
            url.append("?aid=");
            url.append(GarriVikUtils.getURLEncodedString(appId));
        }

        url.append("&cname=");
        url.append(GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName()));

        url.append("&uid=");
        url.append(GarriVikUtils.getURLEncodedString(UserUtil.getInstance().getCurrentUserId()));

        url.append("&oid=");
        url.append(GarriVikUtils.getURLEncodedString(UserUtil.getInstance().getCurrentUserId()));

        url.append("&cid=");
        url.append(GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()));

        url.append("&log=");
        url.append(GarriVikUtils.getURLEncodedString(PreferenceManager.getUserLogLevel()));

        url.append("&cv=");
        url.append("1.0");

        url.append("&lang=" + BasePreferenceManager.getString("language_key", "en"));

        url.append("&isMobile=");
        url.append(true);

        Location location = PreferenceManager.getSavedLocation();
        if (location != null) {
            url.append("&log=");

            url.append("&lat=");
            url.append(location.getLatitude());

            url.append("&log=");
            url.append("&lng=");
            url.append(location.getLongitude());
        }
        // Channel location id and name are each added only when the cache holds a non-null value.
        // Here the name goes under the key location, not locationName as in webAppUrlBuilder.
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
            url.append("&locationId=");
            url.append(GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId()));
        }

        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName() != null) {
            url.append("&location=");
            url.append(GarriVikUtils.getURLEncodedString(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName()));
        }
        // isRTL is appended only when the resource is true, so its value is always true when
        // present.
        if (context.getResources().getBoolean(R.bool.is_right_to_left)) {
            url.append("&isRTL=");
            url.append(context.getResources().getBoolean(R.bool.is_right_to_left));
        }
        // Group id and name are added only when non-empty; the two-argument overload passes empty
        // strings, so its URLs never carry tgid or tgname.
        if (!TextUtils.isEmpty(groupId)) {
            url.append("&tgid=");
            url.append(groupId);

        }
        if (!TextUtils.isEmpty(groupName)) {
            url.append("&tgname=");
            url.append(groupName);

        }
        // env=prod is always the last parameter, after any group values.
        url.append("&env=");
        url.append("prod");
        PreferenceManager.saveWebAppUrl(url.toString());
        return url.toString();
    }

    /**
     * Matches substrings of five names, so any name containing one of them, e.g. school-events,
     * returns true; appName must not be null.
     */
    public static boolean isWebAppPresentInContentCreationBundle(String appName) {
        return appName.contains("announcements") || appName.contains("events") ||
                appName.contains("poll") || appName.contains("cuecreator")|| appName.contains("suggestion-box");
    }

    public static String buildWebAppUrl(Context context, WebAppInfo webAppInfo) {
        String baseUrl = webAppInfo.getUrl().trim();
        String webAppId = webAppInfo.get_id();
        String groupId = "";
        String groupName = "";
        StringBuilder url = new StringBuilder();
        if (!baseUrl.contains("http://") && !baseUrl.contains("https://")) {
            url.append("https://");
        }
        url.append(baseUrl);
        SCLogsManager.getSCLogger().logInfo(baseUrl);

        return buildWebAppUrl(context, url.toString(), webAppId, groupId, groupName);
    }

    /**
     * Runs on the caller's thread, so the rows are gone before the caller saves the new list.
     */
    public void deleteAppsfromdb(String spotId) {
        String[] queryKeys = new String[]{"spotId"};
        final String[] spotIds = new String[]{spotId};
        // Removes every WebDataInfo row whose spotId column equals the argument.
        idbOperations.delete(WebDataInfo.class, queryKeys, spotIds);
    }

    /**
     * Loads the rows for spotId and parses each row's JSON back into a WebAppInfo. Rows that fail
     * to parse or whose id is empty are dropped, so the result can be shorter than the row count;
     * a null or empty query result gives an empty list.
     */
    public List<WebAppInfo> getAllWebAppLisFromDB(String spotId) {
        String[] queryColumns = {"spotId"};
        Object[] queryArguments = {spotId};
        List<WebDataInfo> webDataInfoList = idbOperations.getAll(WebDataInfo.class, queryColumns, queryArguments);
        List<WebAppInfo> webAppInfoList = new ArrayList<>();
        if (webDataInfoList != null && !webDataInfoList.isEmpty()) {
            for (WebDataInfo webDataInfo : webDataInfoList) {
                String json = webDataInfo.getWebInfoJson();
                WebAppInfo webAppInfo = getWebAppFromJson(json);
                if (webAppInfo != null) {
                    if (!webAppInfo.get_id().isEmpty()) {
                        webAppInfoList.add(webAppInfo);
                    }
                }
            }
        }

        Logger.d("Returning " + ObjectHelper.getSize(webAppInfoList));
        return webAppInfoList;
    }

    /**
     * Works like getAllWebAppLisFromDB, except that rows must match both spotId and the isHidden
     * value passed as flag.
     */
    public List<WebAppInfo> getHiddenWebAppLisFromDB(String spotId, boolean flag) {
        String[] queryColumns = {"spotId", "isHidden"};
        Object[] queryArguments = {spotId, flag};
        List<WebDataInfo> webDataInfoList = idbOperations.getAll(WebDataInfo.class, queryColumns, queryArguments);
        List<WebAppInfo> webAppInfoList = new ArrayList<>();
        for (WebDataInfo webDataInfo : webDataInfoList) {
            String json = webDataInfo.getWebInfoJson();
            WebAppInfo webAppInfo = getWebAppFromJson(json);
            if (webAppInfo != null) {
                if (!webAppInfo.get_id().isEmpty()) {
                    webAppInfoList.add(webAppInfo);
                }
            }
        }
        Logger.d("Returning " + ObjectHelper.getSize(webAppInfoList));
        return webAppInfoList;
    }

    /**
     * Serializes with the shared Gson and reparses with org.json, so the object carries the same
     * keys that get stored; returns null if org.json rejects the text.
     */
    public JSONObject getJsonFromWeb(WebAppInfo webAppInfo) {
        JSONObject jsonObject = null;
        try {
            Gson gson = JsonParseUtils.getGson();
            String json = gson.toJson(webAppInfo);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return jsonObject;
    }

    /**
     * Returns null when Gson throws; both DB readers skip such null results.
     */
    public WebAppInfo getWebAppFromJson(String group) {
        try {
            return JsonParseUtils.getGson().fromJson(group, WebAppInfo.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return null;
    }

    /**
     * Stores each app in list order through storeSingleWebApp and returns true once the loop
     * finishes; a null or empty list stores nothing and returns false.
     */
    public boolean saveWebListIntoDB(List<WebAppInfo> webAppsList) {
        boolean flag = false;
        try {
            if (webAppsList != null && webAppsList.size() > 0) {
                for (int i = 0; i < webAppsList.size(); i++) {
                    WebAppInfo webAppInfo = webAppsList.get(i);
                    storeSingleWebApp(webAppInfo);
                }
                flag = true;
            } else {
                SCLogsManager.getSCLogger().logError("Group list is empty so can't store in db");
            }
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * Saves one app as a WebDataInfo row keyed by the spot id currently in
     * SpotHomeUtilsMemoryCache, not by an id the caller passes, so the current spot must be set
     * before saving. The row also carries the app's id, hidden value and full JSON; if
     * serialization yields null, nothing is inserted.
     */
    public boolean storeSingleWebApp(WebAppInfo webAppInfo) {
        try {
            JSONObject webJson = getJsonFromWeb(webAppInfo);
            if (webJson != null) {
                WebDataInfo webDataInfo = new WebDataInfo(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),webJson.toString(),webAppInfo.get_id(),webAppInfo.getHidden());
                idbOperations.insert(webDataInfo);
            }
        }catch (Exception exception){
            try {
                SCLogsManager.getSCLogger().logError(exception);
            } catch (Exception ex) {
                SCLogsManager.getSCLogger().logError("Error while inserting group into db, " + ex.getMessage());
                SCLogsManager.getSCLogger().logError(ex);
                return false;
            }
        }
        return true;
    }

}
