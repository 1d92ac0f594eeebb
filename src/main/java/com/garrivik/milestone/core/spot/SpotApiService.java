/*
 * Sends spot (channel) requests to the server and turns the parsed replies into bus events,
 * preference updates and local storage. Each request method builds a request object with the
 * base-class helpers and registers this singleton and a parser under the endpoint path. Most then
 * mark it for the REST route and send it. The parser gets this service through parseSuccess or
 * parseError and calls back one of the callback methods here, which post events on BusProvider and
 * sometimes write to the database, PreferenceManager or SpotHomeUtilsMemoryCache. The constructor
 * registers a few paths ahead of time for replies pushed by the server, and two timestamp fields
 * throttle channel joins and join replies.
 */
package com.garrivik.milestone.core.spot;

import com.garrivik.milestone.SaveLogoCoverRequest;
import com.garrivik.milestone.UpdateSpotPreferenceRequest;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.push_notification.UserAlert;
import com.garrivik.milestone.core.spot.event.ReadAllEvent;
import com.garrivik.milestone.core.spot.event.SpotExitEvent;
import com.garrivik.milestone.core.spot.event.SpotListLiteReceivedEvent;
import com.garrivik.milestone.core.spot.event.SpotListReceivedEvent;
import com.garrivik.milestone.core.spot.models.HelpTipsModel;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.core.spot.models.SpotLite;
import com.garrivik.milestone.core.spot.parsers.ActionTabCountParser;
import com.garrivik.milestone.core.spot.parsers.ActionTabNotifyParser;
import com.garrivik.milestone.core.spot.parsers.ChannelJoinParser;
import com.garrivik.milestone.core.spot.parsers.ChannelLeaveParser;
import com.garrivik.milestone.core.spot.parsers.CreateChannelParser;
import com.garrivik.milestone.core.spot.parsers.EnterpriseSpotApiParser;
import com.garrivik.milestone.core.spot.parsers.HelpTipsParser;
import com.garrivik.milestone.core.spot.parsers.ReadAllParser;
import com.garrivik.milestone.core.spot.parsers.ReadSelectedParser;
import com.garrivik.milestone.core.spot.parsers.ShareQrCodeParser;
import com.garrivik.milestone.core.spot.parsers.SpotAdminDetailsParser;
import com.garrivik.milestone.core.spot.parsers.SpotExitApiParser;
import com.garrivik.milestone.core.spot.parsers.SpotInfoByIdApiParser;
import com.garrivik.milestone.core.spot.parsers.SpotsListApiParser;
import com.garrivik.milestone.core.spot.parsers.TasksEnabledPrefParser;
import com.garrivik.milestone.core.spot.parsers.UnreadAlertCountParser;
import com.garrivik.milestone.core.spot.parsers.UpdateLogoAndCoverParser;
import com.garrivik.milestone.core.spot.parsers.UpdateSpotPrefParser;
import com.garrivik.milestone.core.spot.parsers.UpdateUserPermissionParser;
import com.garrivik.milestone.core.spot.parsers.UserAlertsParser;
import com.garrivik.milestone.core.spot.parsers.UserChannelStatusParser;
import com.garrivik.milestone.core.spot.parsers.UserNotificationFeedParser;
import com.garrivik.milestone.core.spot.parsers.WSO2LoginUrlParser;
import com.garrivik.milestone.core.spot.parsers.WSO2SpotListLiteParser;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.OnSpotAdminDetailFailureEvent;
import com.garrivik.milestone.core.user.event.OnSpotAdminDetailSuccessEvent;
import com.garrivik.milestone.core.user.event.OnSpotListError;
import com.garrivik.milestone.core.user.event.OnUserAlertFailedEvent;
import com.garrivik.milestone.core.user.event.OnUserAlertReadSelectedEvent;
import com.garrivik.milestone.core.user.event.PostSortingOrderChangedEvent;
import com.garrivik.milestone.core.user.event.SpotDetailLoaded;
import com.garrivik.milestone.core.user.event.UnReadCountOnTaskEvent;
import com.garrivik.milestone.core.user.event.UserAlertUnreadCountEvent;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FetchChannelErrorEvent;
import com.garrivik.milestone.events.GetLoginURLbyDomain;
import com.garrivik.milestone.events.ShareQRCodeEvent;
import com.garrivik.milestone.events.SpotUpdatedEvent;
import com.garrivik.milestone.events.UpdateSpotLogoEvent;
import com.garrivik.milestone.events.UpdateSpotPrefEvent;
import com.garrivik.milestone.events.httpevent.FetchAppInfoEvent;
import com.garrivik.milestone.events.socketio.ChannelJoinEvent;
import com.garrivik.milestone.events.socketio.ChannelLeaveEvent;
import com.garrivik.milestone.events.socketio.FetchChannelById;
import com.garrivik.milestone.events.socketio.FetchEnterpriseChannelInfoEvent;
import com.garrivik.milestone.events.socketio.OnUserChannelStatusEvent;
import com.garrivik.milestone.events.socketio.UserAlertAddEvent;
import com.garrivik.milestone.events.socketio.UserAlertEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.util.SpotLoadingUtil;
import com.garrivik.milestone.models.ActivityFeed;
import com.garrivik.milestone.models.ActivityFeedInfo;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.ShareCodeModel;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.request.BaseSocketIORequest;
import com.garrivik.milestone.models.request.ChannelRequest;
import com.garrivik.milestone.models.request.EnterpriseSpotRequestModel;
import com.garrivik.milestone.models.response.AppInfoResponse;
import com.garrivik.milestone.native_auth.createspot.events.CreateSpotEvent;
import com.garrivik.milestone.native_auth.createspot.network.models.request.CreateSpotRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.response.CreateSpotResponse;
import com.garrivik.milestone.notifications.NotificationSettingsFetchEvent;
import com.garrivik.milestone.notifications.NotificationSettingsFetchParser;
import com.garrivik.milestone.notifications.NotificationSettingsResponse;
import com.garrivik.milestone.notifications.NotificationSettingsUpdateEvent;
import com.garrivik.milestone.notifications.NotificationSettingsUpdateParser;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.prefs.security.SecureUtils;
import com.garrivik.milestone.service.refactor.request_type.GetRequestType;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * functionalities for spot
 */


public class SpotApiService extends BaseApiService implements ISpotService {
    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a partly built instance.
     */
    private static volatile SpotApiService mInstance = null;
    /**
     * Throttle window in milliseconds, shared by joinSpot for outgoing joins and by
     * receivedJoinSpot for incoming join replies.
     */
    private final long channelJoinDelay = 2000l;
    /**
     * Time of the last joinSpot call that passed the throttle. It starts at 0, so the first call
     * always passes, because the current time minus 0 is far above 2000.
     */
    private long lastChannelJoinCalledAt = 0l;
    /**
     * Time of the last join reply that was posted, kept apart from the request timestamp so
     * requests and replies are throttled independently.
     */
    private long lastChannelJoinResponseAt = 0l;

    /**
     * Broadcast registration runs only here, and getInstance builds at most one instance, so these
     * paths are registered once per process.
     */
    private SpotApiService(){
        addBroadCastApisAndService();
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that raced past the first check from each
     * building an instance.
     */
    public static SpotApiService getInstance(){
        if(mInstance == null){
            synchronized (SpotApiService.class){
                if(mInstance == null){
                    mInstance = new SpotApiService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers this service and a parser for five server-pushed paths. Messages arriving on these
     * paths can then be parsed even when no matching request was sent earlier in the session.
     */
    private void addBroadCastApisAndService(){
        addApiService("/user/alerts/add", this);
        addApiParser("/user/alerts/add", UserNotificationFeedParser.getInstance());
        addApiService("/channel/preferences/update", this);
        addApiParser("/channel/preferences/update", UpdateSpotPrefParser.getInstance());
        addApiService("/role/update/broadcast", this);
        addApiParser("/role/update/broadcast", UpdateUserPermissionParser.getInstance());
        addApiService("/channel/actions/enable", this);
        addApiParser("/channel/actions/enable", TasksEnabledPrefParser.getInstance());
        addApiService("/action/feed/notify", this);
        addApiParser("/action/feed/notify", ActionTabNotifyParser.getInstance());
    }

    /**
     * Writes into the static ApiService.serviceMap, which all services share, and the first
     * registration for a path wins. Because of this, the repeated addApiService calls in the
     * request methods below are no-ops after the first one, and a path registered by another
     * service keeps that service.
     */
    @Override
    public void addApiService(String requestUrl, ISpotService mService) {
        if(ApiService.serviceMap.containsKey(requestUrl))
            return;
        ApiService.serviceMap.put(requestUrl, mService);
    }

    /**
     * Passes this service to the parser so that it can report the failure through one of the
     * callback methods below.
     */
    @Override
    public Object parseError(ApiParser parser, JSONObject object) throws JSONException {
        return parser.parseError(object, this);
    }

    /**
     * The argument order changes here: the parser receives the data part first and the full
     * response object second, along with this service for the callbacks.
     */
    @Override
    public Object parseSuccess(ApiParser parser, JSONObject object, JSONObject data) throws JSONException {
        return parser.parseSuccess(data, object, this);
    }

    @Override
    public void spotCreated(JSONObject request){

    }

    /**
     * Passes the error text and status code on unchanged, so subscribers can branch on the code.
     */
    @Override
    public void errorReceivingSpotList(String error, int statusCode){
        BusProvider.getInstance().post(new OnSpotListError(error, statusCode));
    }
    @Override
    public void receivedSpotList(List<Spot> spotList){
        BusProvider.getInstance().post(new SpotListReceivedEvent(spotList));

        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            // The same current app token is saved for every spot in the list; an empty list saves
            // nothing but still clears the outdated flag below.
            for (int i = 0; i < spotList.size(); i++) {
                //save token for each spot
                DBUtil.getInstance().saveTokenForSpot(spotList.get(i).get_id(),  PreferenceManager.getAppToken());
            }
            // The outdated flag and the refresh timestamp are written only after every token has
            // been saved, and just before the list itself is stored.
            PreferenceManager.setChannelDataOutdated(false);
            PreferenceManager.saveChannelListUpdatedTime(System.currentTimeMillis());
            SpotUtil.getInstance().storeSpots(spotList);
        });

    }

    @Override
    public void onreceivedSpotListLiteFailure(String error, int statusCode){
        BusProvider.getInstance().post(new FetchChannelErrorEvent(error, statusCode));
    }

    @Override
    public void onreceivedSpotListLiteSuccess(List<SpotLite> spotList){
        // The lite list is only posted; unlike the full list in receivedSpotList, it is not stored
        // or timestamped.
        BusProvider.getInstance().post(new SpotListLiteReceivedEvent(spotList));
    }



    /**
     * Drops any join reply that arrives within 2000 ms of the last posted one. The window is
     * measured from the last accepted reply, not the last received one. For example, if a reply is
     * accepted at t=10000, one at 11500 is dropped (1500 < 2000), and one at 12000 is posted (2000
     * is not < 2000).
     */
    @Override
    public void receivedJoinSpot(Spot spot) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastChannelJoinResponseAt < channelJoinDelay) {
            return;
        }
        lastChannelJoinResponseAt = currentTimeMillis;
        BusProvider.getInstance().post(new ChannelJoinEvent(spot));
    }


    @Override
    public void receivedLeaveSpot() {
    }

    @Override
    public void onChannelLeave(boolean status, String spotId) {
        // Both the outcome flag and the spot id are forwarded, so subscribers can tell which spot
        // the leave result belongs to.
        BusProvider.getInstance().post(new ChannelLeaveEvent(status, spotId));
    }

    @Override
    public void receivedAppConfig(AppInfoResponse appInfo) {
        BusProvider.getInstance().post(new FetchAppInfoEvent(appInfo));
    }

    /**
     * Marks channel data as fresh and posts FetchChannelById for every spot received, including
     * pending ones. Storage and SpotDetailLoaded happen only for spots not pending registration.
     * The whole body is wrapped in a catch-all, so any exception, such as a null spot, is logged
     * as a warning and the remaining steps are skipped.
     */
    @Override
    public void receivedSpotInfo(Spot spot) {
        try {
            PreferenceManager.setChannelDataOutdated(false);
            PreferenceManager.saveChannelListUpdatedTime(System.currentTimeMillis());
            BusProvider.getInstance().post(new FetchChannelById(spot));

            /*
             * Save the latest fetched spot information into database
             */
            //if spot is in pending state, let's not make an entry in database
            if (spot.getUserStatus() == null
                    || !spot.getUserStatus().equalsIgnoreCase("PENDING_REGISTRATION")) {
                SpotUtil.getInstance().updateSpotInfoById(spot);
                BusProvider.getInstance().post(new SpotDetailLoaded(spot));
            }
            // This check runs whether or not the spot was stored above, so a pending spot can
            // still trigger the re-sort event.
            if (PreferenceManager.isReloadSocialFeed(spot.get_id())) {
                BusProvider.getInstance().post(new PostSortingOrderChangedEvent());
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void receivedSpotInfoError(String message, int error) {
        BusProvider.getInstance().post(new FetchChannelErrorEvent(message, error));
    }


    @Override
    public void createSpot(JSONObject request){
    }



    /**
     * Picks the list endpoint from the app auth mode. NATIVE goes to getGroupeSpotList, while WSO2
     * and HYBRID both go to getWSO2SpotList. Any other mode sends nothing and posts no event.
     */
    public void getSpotList() {
        BaseConstants.appAuth auth = BaseConstants.getAppAuth();
        if (BaseConstants.appAuth.NATIVE == auth) {
            getGroupeSpotList();
        } else if ((BaseConstants.appAuth.WSO2 == auth) || (BaseConstants.appAuth.HYBRID == auth)) {
            getWSO2SpotList();
        }
    }

    @Override
    public void getSpotList(ChannelRequest channelRequest) {
        try {
            JSONObject request_object = getBaseRequestObject("/v4/channels", setUserId(new BaseSocketIORequest(getGson().toJson(channelRequest))), 0);
            // Registration happens before sendRequest, so the parser and service are already in
            // place when a reply for this path comes back.
            addApiParser("/v4/channels", SpotsListApiParser.getInstance());
            addApiService("/v4/channels", getInstance());
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getSpotInfoById(String spotId) {
        JSONObject bodyObject = getBaseDataObject(spotId);
        try {
            JSONObject request_object = getBaseRequestObject("/v6/channel", bodyObject, 0, false);
            addApiParser("/v6/channel", SpotInfoByIdApiParser.getInstance());
            addApiService("/v6/channel", getInstance());
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getSpotByDiscoveryCode(String discoverCode, String userId) {
        try {
            JSONObject request_object = getBaseRequestObject("/v6/channel", null, 0, false);
            request_object.put("discoverCode", discoverCode);
            // The _user field is left out entirely when ObjectHelper.isEmpty reports the user id
            // empty.
            if (!ObjectHelper.isEmpty(userId)) {
                request_object.put("_user", userId);
            }
            addApiParser("/v6/channel", SpotInfoByIdApiParser.getInstance());
            addApiService("/v6/channel", getInstance());
            addPostApiFlags(request_object);
            sendRequest(request_object);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Only builds and sends the request; callers must register the service and parser for apiName
     * before calling it. Failures are logged at error level and nothing is sent.
     */
    private void createAndSendRequest(String apiName, String spotId) {
        try {
            JSONObject mBody = getBaseDataObject(spotId);
            sendRequest( getBaseRequestObject(apiName, mBody, 0, true));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void joinSpot(String spotId) {
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // For example, if a join passed at t=5000, a call at t=6999 is dropped and a call at
        // t=7000 goes through.
        if (currentTimeMillis - lastChannelJoinCalledAt < channelJoinDelay) {
            return;
        }
        lastChannelJoinCalledAt = currentTimeMillis;
        Spot spotById = SpotUtil.getInstance().getSpotById(spotId);
        boolean isEnterprise = SpotLoadingUtil.getInstance().isBlockedForEnterpriseSpot(spotById);
        // A request goes out only for a non-null id whose spot SpotLoadingUtil does not block as
        // an enterprise spot.
        if (spotId != null && !isEnterprise) {
            addApiService("/channel/join", getInstance());
            addApiParser("/channel/join", ChannelJoinParser.getInstance());
            createAndSendRequest("/channel/join", spotId);
        }
    }

    @Override
    public void leaveSpot(String spotId, boolean status) {
        Spot spotById = SpotUtil.getInstance().getSpotById(spotId);
        boolean isEnterprise = SpotLoadingUtil.getInstance().isBlockedForEnterpriseSpot(spotById);
        if (spotId == null || spotId.isEmpty() || isEnterprise) {
            return;
        }
        addApiService("/channel/leave", getInstance());
        if (status)
            addApiParser("/channel/leave", ChannelLeaveParser.getInstance());

        JSONObject bodyObject = getBaseDataObject(spotId);
        // A JSONException here is only logged, and the request still goes out with whichever
        // fields were added before the failure.
        try {
            bodyObject.put("_id", spotId);
            bodyObject.put("_user", UserUtil.getInstance().getCurrentUserId());
            bodyObject.put("parserRequired", status);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }


        JSONObject request_object = getBaseRequestObject("/channel/leave", bodyObject, 0, true);
        // The full request is written to both loggers before it is sent.
        SCLogsManager.getSCLogger().logInfo(request_object.toString());
        Logger.i("REQUEST " + request_object.toString());
        supportSocketToRest(request_object, "POST");
        sendRequest(request_object);
    }

    @Override
    public void channelScreenJoin() {
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {
            sendRequest(getBaseRequestObject("/channel/screen/join", getBaseDataObject(currentSpotId), 0, true));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void channelScreenLeave() {
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {
            sendRequest(getBaseRequestObject("/channel/screen/leave", getBaseDataObject(currentSpotId), 0, true));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void getWSO2LoginUrlByDomain(JSONObject request) {
        try {
            JSONObject request_object = getBaseRequestObject("/wso2/loginurl/bydomain", null, 0);
            request_object = mergeJSONObjects(request_object, request);
            addApiService("/wso2/loginurl/bydomain", getInstance());
            addApiParser("/wso2/loginurl/bydomain", WSO2LoginUrlParser.getInstance());
            addPostApiFlags(request_object);
            sendRequest(request_object);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onWSO2LoginUrlSuccess(String loginUrl) {
        // Only the login URL string is forwarded; the matching failure callback below posts
        // nothing.
        BusProvider.getInstance().post(new GetLoginURLbyDomain(loginUrl));
    }

    @Override
    public void onWSO2LoginUrlFailure(String errorMessage, int statusCode) {
    }
    @Override
    public void getGroupeSpotList() {
        try {
            JSONObject bodyObject = new BaseSocketIORequest();
            setUserId(bodyObject);
            bodyObject.put("token",  PreferenceManager.getAppToken());
            String USER_CHANNELS="/v5/user/channels";
            addApiService(USER_CHANNELS, getInstance());
            addApiParser(USER_CHANNELS, SpotsListApiParser.getInstance());
            JSONObject request_object = getBaseRequestObject(USER_CHANNELS, bodyObject, 0);
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getWSO2SpotList() {
        try {
            JSONObject bodyObject = new BaseSocketIORequest();
            setUserId(bodyObject);
            bodyObject.put("token",  PreferenceManager.getAppToken());
            addApiService("/wso2/user/channels", getInstance());
            addApiParser("/wso2/user/channels", SpotsListApiParser.getInstance());
            JSONObject request_object = getBaseRequestObject("/wso2/user/channels", bodyObject, 0);
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getWSO2SpotListLite() {
        try {
            JSONObject bodyObject = new BaseSocketIORequest();
            setUserId(bodyObject);
            bodyObject.put("token",  PreferenceManager.getAppToken());
            addApiService("/wso2/user/channels/light", getInstance());
            addApiParser("/wso2/user/channels/light", WSO2SpotListLiteParser.getInstance());
            JSONObject request_object = getBaseRequestObject("/wso2/user/channels/light", bodyObject, 0);
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getEnterpriseSpotInfo(UserAgent agent) {
        EnterpriseSpotRequestModel requestModel = new EnterpriseSpotRequestModel(agent);
        requestModel.set_app(SecureUtils.decrypt(""));
        requestModel.setSecret(SecureUtils.decrypt(""));
        JSONObject requestObject2;
        try {
            String _json = getGson().toJson(requestModel);
            requestObject2 = new BaseSocketIORequest(_json);
            requestObject2 = setUserId(requestObject2);
            String ENTERPRISE_SPOT="/v4/enterprise/spot";
            addApiService(ENTERPRISE_SPOT, getInstance());
            addApiParser(ENTERPRISE_SPOT, EnterpriseSpotApiParser.getInstance());
            JSONObject request_object = getBaseRequestObject(ENTERPRISE_SPOT, requestObject2, 0);
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void receivedEnterpriseSpotInfo(List<Spot> spotList) {
        try {
            if (spotList != null && spotList.size() > 0) {
                Spot spot = spotList.get(0);
                SpotUtil.getInstance().storeSinglSpot(spot);
                //save token for each spot
                DBUtil.getInstance().saveTokenForSpot(spot.get_id(), PreferenceManager.getAppToken());
                BusProvider.getInstance().post(new FetchEnterpriseChannelInfoEvent(spotList));
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    @Override
    public void userLogout(String userid) {
        if (ObjectHelper.isEmpty(PreferenceManager.getAppToken()))
            return;
        addApiService("/user/logout", getInstance());
        JSONObject request_object = getBaseRequestObject("/user/logout", getBaseDataObject(userid), 0, true);
        SCLogsManager.getSCLogger().logInfo(request_object.toString());
        Logger.d("Request: " + request_object.toString());
        supportSocketToRest(request_object, "POST");
        sendRequest(request_object);
    }

    @Override
    public void updateNotificationSettings(JSONObject notification_settings) {
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {
            JSONObject request_object = getBaseRequestObject("/v2/user/notification/settings/update", getBaseDataObject(currentSpotId, new JSONObject()).put("notificationSettings", notification_settings), 0, true);
            addApiParser("/v2/user/notification/settings/update", new NotificationSettingsUpdateParser());
            addApiService("/v2/user/notification/settings/update", getInstance());
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }

    }

    @Override
    public void handleUpdateNotificationsSuccess(boolean isUpdate) {
        BusProvider.getInstance().post(new NotificationSettingsUpdateEvent(isUpdate));
    }

    @Override
    public void handleGetNotificationsSuccess(NotificationSettingsResponse response) {
        // A fetch event carries either the response or the error, never both; the error callback
        // below sends the opposite pairing.
        BusProvider.getInstance().post(new NotificationSettingsFetchEvent(response, null));
    }

    @Override
    public void handleGetNotificationsError(SCError error) {
        BusProvider.getInstance().post(new NotificationSettingsFetchEvent(null, error));
    }

    @Override
    public void getShareQrCodeData() {
        String URL = "/spot/launch_url";
        JSONObject request;
        try {
            request = getBaseRequestObject(URL, null, 0);
            request.put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            request.put("token", PreferenceManager.getAppToken());
            addApiService(URL, getInstance());
            addApiParser(URL, ShareQrCodeParser.getInstance());
            addPostApiFlags(request);
            sendRequest(request);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    @Override
    public void getAdminDetails(String spotId, String userId) {
        try {
            String URL = "/spot/admin/details";
            JSONObject requestBody = getBaseDataObject(spotId);
            requestBody.put("_user", userId);
            JSONObject request_object = getBaseRequestObject(URL, requestBody, 0, true);
            addApiService(URL, getInstance());
            addApiParser(URL, SpotAdminDetailsParser.getInstance());
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
    }

    @Override
    public void onShareQrCodeSuccess(ShareCodeModel shareCodeModel) {
        BusProvider.getInstance().post(new ShareQRCodeEvent(shareCodeModel));
    }

    @Override
    public void onShareQrCodeFailure(String errorMessage, int statusCode) {
    }

    @Override
    public void onAdminDetailSuccess(SpotAdminDetail spotAdminDetail) {
        BusProvider.getInstance().post(new OnSpotAdminDetailSuccessEvent(spotAdminDetail));
        SCLogsManager.getSCLogger().logDebug("saving the Spot admin details response to SpotHomeUtilsMemoryCache");
        SpotHomeUtilsMemoryCache.getInstance().setSpotAdminDetail(spotAdminDetail);
    }

    @Override
    public void onAdminDetailFailure(int statusCode, String responseError) {
        SCLogsManager.getSCLogger().logDebug("Received failed response for Spot Admin details api");
        SpotHomeUtilsMemoryCache.getInstance().setSpotAdminDetail(null);
        BusProvider.getInstance().post(new OnSpotAdminDetailFailureEvent(responseError, statusCode));
    }

    @Override
    public void exitSpot(String channelId) {
        JSONObject json = getBaseRequestObject("/channel/exit", getBaseDataObject(channelId), 0, true);
        addApiService("/channel/exit", getInstance());
        addApiParser("/channel/exit", SpotExitApiParser.getInstance());
        supportSocketToRest(json, "POST");
        sendRequest(json);
    }

    @Override
    public void onSpotExited(String channelId) {
        BusProvider.getInstance().post(new SpotExitEvent(channelId));
    }

    @Override
    public void createChannel(CreateSpotRequest request) {
        try {
            String URL = "/v2/channel/create";
            JSONObject request_object = getBaseRequestObject(URL, null, 0);
            request_object = mergeJSONObjects(request_object, convertToJsonobject(request));
            addApiService(URL, getInstance());
            addApiParser(URL, CreateChannelParser.getInstance());
            addPostApiFlags(request_object);
            sendRequest(request_object);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onCreateChannelSuccess(CreateSpotResponse response) {
        // The success event carries only the spot taken from the response, with a null error; the
        // failure callback sends the reverse.
        BusProvider.getInstance().post(new CreateSpotEvent(response.getSpot(), null));
    }

    @Override
    public void onCreateChannelFailure(SCError error) {
        BusProvider.getInstance().post(new CreateSpotEvent(null, error));
    }

    @Override
    public void updateSpotPreference(UpdateSpotPreferenceRequest model) {
        try {
            JSONObject request_object = getBaseRequestObject("/channel/preferences/update", null, 0);
            request_object = mergeJSONObjects(request_object, convertToJsonobject(model));
            addApiService("/channel/preferences/update", getInstance());
            addApiParser("/channel/preferences/update", UpdateSpotPrefParser.getInstance());
            request_object.put("token", PreferenceManager.getAppToken());
            addPostApiFlags(request_object);
            sendRequest(request_object);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    @Override
    public void markPnidRead(String channelId, ArrayList<String> ids) {
        try {
            JSONObject body = getBaseDataObject(channelId);
            body.put("pnIds", convertToJsonArray(ids));
            JSONObject requestObject = getBaseRequestObject("/user/alerts/read/selected", body, 0, true);
            addApiService("/user/alerts/read/selected", getInstance());
            addApiParser("/user/alerts/read/selected", ReadSelectedParser.getInstance());
            supportSocketToRest(requestObject, "POST");
            doOfflineRequest(requestObject, GetRequestType.getInstance().getTYPE());
            startOfflineService();
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void markAlertSeen(String channelId) {
        // An empty spot id logs a warning and sends nothing. Only the service is registered, so
        // the reply has no parser here.
        if (ObjectHelper.isEmpty(channelId)) {
            SCLogsManager.getSCLogger().logWarn("not calling api | spot id is empty for " + "/alerts/seen");
            return;
        }
        JSONObject requestObject = getBaseRequestObject("/alerts/seen", getBaseDataObject(channelId), 0, true);
        addApiService("/alerts/seen", getInstance());
        supportSocketToRest(requestObject, "POST");
        sendRequest(requestObject);
    }

    @Override
    public void markUserAlertsReadAll(String channelId) {
        JSONObject body = getBaseDataObject(channelId);
        markUserActivityAllFeedAsReadInDb(channelId);
        JSONObject requestObject = getBaseRequestObject("/user/alerts/readall", body, 0, true);
        addApiService("/user/alerts/readall", getInstance());
        addApiParser("/user/alerts/readall", ReadAllParser.getInstance());
        supportSocketToRest(requestObject, "POST");
        sendRequest(requestObject);
    }

    @Override
    public void markUserAlertsReadSelected(String channelId, ArrayList<String> alerts) {
        try {
            JSONObject body = getBaseDataObject(channelId);
            body.put("alerts", convertToJsonArray(alerts));
            JSONObject requestObject = getBaseRequestObject("/user/alerts/read/selected", body, 0, true);
            addApiService("/user/alerts/read/selected", getInstance());
            addApiParser("/user/alerts/read/selected", ReadSelectedParser.getInstance());
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onReadSelectedFailed(int error, String errorResponse) {
        // A failure event carries the error text and code; the success event below uses -1 as its
        // code and a null message.
        BusProvider.getInstance().post(new OnUserAlertReadSelectedEvent(false, errorResponse, error));
    }

    @Override
    public void onReadSelectedReceived() {
        BusProvider.getInstance().post(new OnUserAlertReadSelectedEvent(true, null, -1));
    }

    @Override
    public void onReadAllReceived() {
        BusProvider.getInstance().post(new ReadAllEvent());
    }

    @Override
    public void updateSpotLogoAndCover(SaveLogoCoverRequest spotRequest) {
        try {
            JSONObject request_object = getBaseRequestObject("/channel/branding/update", null, 0);
            request_object = mergeJSONObjects(request_object, convertToJsonobject(spotRequest));
            addApiService("/channel/branding/update", getInstance());
            addApiParser("/channel/branding/update", UpdateLogoAndCoverParser.getInstance());
            addPostApiFlags(request_object);
            sendRequest(request_object);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onUpdateSpotPrefSuccess(SpotPrefrences prefrences, String message) {
        // A preference event carries either preferences and a message, or an error message alone;
        // the logo events below follow the same either-or shape.
        BusProvider.getInstance().post(new UpdateSpotPrefEvent(prefrences, null, message));
    }

    @Override
    public void onUpdateSpotPrefFailure(String errorMessage) {
        BusProvider.getInstance().post(new UpdateSpotPrefEvent(null, errorMessage, null));
    }

    @Override
    public void onUpdateSpotLogoAndCoverSuccess(Spot spot) {
        BusProvider.getInstance().post(new UpdateSpotLogoEvent(spot, null));
    }

    @Override
    public void onUpdateSpotLogoAndCoverFailure(String errorMessage) {
        BusProvider.getInstance().post(new UpdateSpotLogoEvent(null, errorMessage));
    }

    @Override
    public void getUserAlerts(String channelId, String startId) {
        final int PAGESIZE = 20;
        try {
            JSONObject reqBody = getBaseDataObject(channelId);
            JSONObject options = new JSONObject();
            options.put("startId", startId);
            options.put("pageSize", PAGESIZE);
            reqBody.put("options", options);
            JSONObject requestObject = getBaseRequestObject("/user/alerts", reqBody, 0, true);
            addApiService("/user/alerts", mInstance);
            addApiParser("/user/alerts", UserAlertsParser.getInstance(startId));
            supportSocketToRest(requestObject, "POST");
            sendRequest(requestObject);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onUserAlertsError(int type, String errorMessage) {
        BusProvider.getInstance().post(new OnUserAlertFailedEvent(errorMessage, type));
    }


    @Override
    public ActivityFeed insertOrUpdateUserActivityFeed(UserAlert alert, String channelId) {
        ActivityFeed activityFeed = getUserActivityFeedFromDB(channelId);
        if (activityFeed != null) {
            if (activityFeed.getAlerts() == null) {
                activityFeed.setAlerts(new ArrayList<>());
            }
            activityFeed.getAlerts().add(alert);
            insertOrUpdateUserActivityFeed(activityFeed);
        }
        return activityFeed;
    }

    @Override
    public void insertOrUpdateUserActivityFeed(ActivityFeed activityFeed) {
        JSONObject json = getJsonFromActivityFeed(activityFeed);
        if (ObjectHelper.isNotEmpty(json)) {
            String data = json.toString();
            ActivityFeedInfo activityInfo = new ActivityFeedInfo();
            activityInfo.set_channel(activityFeed.getChannel());
            activityInfo.setActivityFeed(data);
            getIdbOperations().insert(activityInfo);
        }
    }

    /**
     * Returns null when Gson output cannot be parsed into a JSONObject, and the failure is logged
     * as a warning.
     */
    private JSONObject getJsonFromActivityFeed(ActivityFeed activityFeed) {
        JSONObject json = null;
        try {
            json = new JSONObject(JsonParseUtils.getGson().toJson(activityFeed));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return json;
    }

    /**
     * Returns null on any parse failure, including malformed stored data, and logs it at error
     * level.
     */
    private ActivityFeed getActivityFeedFromJson(String data) {
        ActivityFeed activityFeed = null;
        try {
            activityFeed = JsonParseUtils.getGson().fromJson(data, ActivityFeed.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return activityFeed;
    }

    @Override
    public ActivityFeed getUserActivityFeedFromDB(String channelId) {
        ActivityFeedInfo activityFeedInfo = (ActivityFeedInfo) getIdbOperations().select(ActivityFeedInfo.class, "_channel", channelId);
        ActivityFeed activityFeed = null;
        if (activityFeedInfo != null) {
            activityFeed = getActivityFeedFromJson(activityFeedInfo.getActivityFeed());
        }
        return activityFeed;
    }

    @Override
    public void markUserActivityFeedAsReadInDb(String channelId, String messageId) {
        if (channelId == null || messageId == null || channelId.isEmpty() || messageId.isEmpty()) {
            return;
        }
        ActivityFeed activityFeed = getUserActivityFeedFromDB(channelId);
        if (activityFeed != null && activityFeed.getAlerts() != null) {
            List<UserAlert> userAlertList = activityFeed.getAlerts();
            for (int i = 0; i < userAlertList.size(); i++) {
                if (messageId.equalsIgnoreCase(userAlertList.get(i).getId())) {
                    userAlertList.get(i).setRead(true);
                    break;
                }
            }
            insertOrUpdateUserActivityFeed(activityFeed);
        }
    }

    @Override
    public void markUserActivityAllFeedAsReadInDb(String channelId) {
        if (channelId == null || channelId.isEmpty()) {
            return;
        }
        ActivityFeed activityFeed = getUserActivityFeedFromDB(channelId);
        if (activityFeed != null && activityFeed.getAlerts() != null) {
            List<UserAlert> userAlertList = activityFeed.getAlerts();
            for (int i = 0; i < userAlertList.size(); i++) {
                userAlertList.get(i).setRead(true);
            }
            insertOrUpdateUserActivityFeed(activityFeed);
        }
    }


    @Override
    public void receivedUserActivityFeedAdd(UserAlert alert) {
        BusProvider.getInstance().post(new UserAlertAddEvent(alert));
    }

    @Override
    public void getHelpTips() {
        try {
            JSONObject bodyObject = new BaseSocketIORequest();
            bodyObject.put("version", PreferenceManager.getHelpScreenVersion());
            JSONObject request_object = getBaseRequestObject("/helptips", bodyObject, 0);
            addApiParser("/helptips", HelpTipsParser.getInstance());
            addApiService("/helptips", getInstance());
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException e) {
            // no request is sent when the body cannot be built
        }
    }

    @Override
    public void receivedHelpTips(HelpTipsModel helpTipsModel) {
        getIdbOperations().insert(helpTipsModel);
    }

    @Override
    public void receivedUserAlerts(ActivityFeed activityFeed, String channelId) {
        if (activityFeed != null) {
            try {
                BusProvider.getInstance().post(new UserAlertEvent(activityFeed, channelId));
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        } else SCLogsManager.getSCLogger().logError("receivedUserAlerts(), user alert is null ");

    }

    @Override
    public void getTaskTabCount(String channelId, String userId) {
        try {
            String URL = "/workflow/tasks/count/unread";
            JSONObject request_body = getBaseDataObject(channelId);
            request_body.put("_user", userId);
            request_body.put("token", PreferenceManager.getAppToken());
            JSONObject request_object = getBaseRequestObject(URL, request_body, 0, true);
            addApiService(URL, getInstance());
            addApiParser(URL, ActionTabCountParser.getInstance());
            supportSocketToRest(request_object, null);
            sendRequest(request_object);
        } catch (JSONException exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
    }

    @Override
    public void onTaskCountSuccess(int count) {
        BusProvider.getInstance().post(new UnReadCountOnTaskEvent(count));
    }

    @Override
    public void onTaskCountFailure(String error) {
        SCLogsManager.getSCLogger().logDebug(error);
    }


    @Override
    public void onUnreadAlertCountSuccess(int count) {
        BusProvider.getInstance().post(new UserAlertUnreadCountEvent(count));
    }

    @Override
    public void onUnreadAlertCountFailure(String error, int type) {
        BusProvider.getInstance().post(new UserAlertUnreadCountEvent(0));
    }

    @Override
    public void getUserChannelStatus(String channelid) {
        String userid = UserUtil.getInstance().getCurrentUserId();
        JSONObject jsonObject;
        try {
            jsonObject = new BaseSocketIORequest();
            setUserId(jsonObject);
            jsonObject.put("_user", userid);
            jsonObject.put("_channel", channelid);
            addApiService("/get/user/channel/status", getInstance());
            addApiParser("/get/user/channel/status", UserChannelStatusParser.getInstance());
            JSONObject request_object = getBaseRequestObject("/get/user/channel/status", jsonObject, 0);
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getNotificationSettings() {
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {
            JSONObject request_object = getBaseRequestObject("/v2/user/notification/settings", getBaseDataObject(currentSpotId, new JSONObject()), 0, true);
            addApiParser("/v2/user/notification/settings", new NotificationSettingsFetchParser());
            addApiService("/v2/user/notification/settings", getInstance());
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }

    }

    @Override
    public void handleUserStatus(String channel_id, String userStatus, String status) {
        if (channel_id == null || userStatus == null || status == null) {
            return;
        }
        BusProvider.getInstance().post(new OnUserChannelStatusEvent(channel_id, userStatus, status));
    }

    @Override
    public void getUnreadAlertCount(String channelId) {
        JSONObject request_object;
        try {
            request_object = getBaseRequestObject("/get/unread/alerts/count", getBaseDataObject(channelId), 0, true);
            addApiService("/get/unread/alerts/count", getInstance());
            addApiParser("/get/unread/alerts/count", UnreadAlertCountParser.getInstance());
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onTaskNotifySuccess(boolean hasUnviewedTasks) {
        if (!hasUnviewedTasks)
            return;
        BusProvider.getInstance().post(new UnReadCountOnTaskEvent(1));
    }

    @Override
    public void getAppConfig() {
        try {
            JSONObject requestbodyJsonObject = new BaseSocketIORequest();
            requestbodyJsonObject.put("", "");
            String API_APP_CONFIG = "/app/config";
            JSONObject request_object = getBaseRequestObject(API_APP_CONFIG, requestbodyJsonObject, 0);
            addApiService(API_APP_CONFIG, getInstance());
            supportSocketToRest(request_object, "POST");
            sendRequest(request_object);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    @Override
    public void onSpotActionsEnabledSuccess(String channelId, String message) {
        if (ObjectHelper.isExactlySame(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), channelId)) {
            BusProvider.getInstance().post(new SpotUpdatedEvent(3, message));
        }
    }

    @Override
    public void onSpotActionsEnabledFailure(String errormessage) {
        SCLogsManager.getSCLogger().logDebug(errormessage);
    }

    @Override
    public void onUserPermissionUpdatedSuccess(String userid, String channelid, String message) {
        String mUser = UserUtil.getInstance().getCurrentUserId();
        String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        if (ObjectHelper.isSame(message, "Role permissions are updated")) {
            if (ObjectHelper.isExactlySame(userid, mUser)) {
                if (ObjectHelper.isExactlySame(currentSpotId, channelid)) {
                    BusProvider.getInstance().post(new SpotUpdatedEvent(2, null));
                }
            }
        }
    }

    @Override
    public void onUserPermissionUpdatedFailure(String errormessage) {
        BusProvider.getInstance().post(new SpotUpdatedEvent(0, errormessage));
    }
}
