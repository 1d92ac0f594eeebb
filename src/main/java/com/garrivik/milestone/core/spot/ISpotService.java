package com.garrivik.milestone.core.spot;

import com.garrivik.milestone.SaveLogoCoverRequest;
import com.garrivik.milestone.UpdateSpotPreferenceRequest;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.push_notification.UserAlert;
import com.garrivik.milestone.core.spot.models.HelpTipsModel;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.core.spot.models.SpotLite;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.models.ActivityFeed;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.ShareCodeModel;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.request.ChannelRequest;
import com.garrivik.milestone.models.response.AppInfoResponse;
import com.garrivik.milestone.native_auth.createspot.network.models.request.CreateSpotRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.response.CreateSpotResponse;
import com.garrivik.milestone.notifications.NotificationSettingsResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * This interface is the service of Spot feature
 */
public interface ISpotService extends ApiService, IFlavorSpotService {

    /**
     * Method to allow client to send updated notification settings.
     */
    void updateNotificationSettings(JSONObject json);

    /**
     * Method to allow client to receive notification settings.
     */
    void getNotificationSettings();

    /**
     * Method to handle success updated notification settings.
     */
    void handleUpdateNotificationsSuccess(boolean success);

    /**
     * Method to handle receive notification settings.
     */
    void handleGetNotificationsSuccess(NotificationSettingsResponse notificationSettingsResponse);

    /**
     * Method to handle failed  receive notification settings.
     */
    void handleGetNotificationsError(SCError error);

    /**
     * Method to allow client to fetch the app config
     */
    void getAppConfig();

    /**
     * Result side of getAppConfig.
     */
    void receivedAppConfig(AppInfoResponse appInfo);

    /**
     * Method to allow client to fetch all spots owned by user
     */
    void getSpotList(ChannelRequest channelRequest);

    /**
     * Method to allow client to fetch all spots owned by user in case of enterprise
     */
    void getEnterpriseSpotInfo(UserAgent userAgent);

    /**
     * Method to handle list of spots received
     *
     * @param spots List of spots received for the user
     */
    void receivedSpotList(List<Spot> spots);

    /**
     * Method to handle failure while receiving the spot list
     *
     * @param errorDescription Description of error received
     * @param errorCode        Error code received
     */
    void errorReceivingSpotList(String errorDescription, int errorCode);

    /**
     * Method to handle list of spots received for Enterprise
     *
     * @param spots List of spots received for the user
     */
    void receivedEnterpriseSpotInfo(List<Spot> spots);

    /**
     * Method to allow client to join the spot based on url or spot id
     */
    void joinSpot(String spot);

    /**
     * Method to allow client to leave the spot permanently
     *
     * @param cUrl       Curl of the spot
     * @param fromSocket If user is requesting from socket then pass true.
     */
    void leaveSpot(String cUrl, boolean fromSocket);

    /**
     * Method to handle response received after joining spot
     *
     * @param spot Spot details received
     */
    void receivedJoinSpot(Spot spot);

    /**
     * Method to handle new spot created event
     */
    void spotCreated(JSONObject requestObject);

    /**
     * Method to handle actions on spot info received from server
     *
     * @param spot Spot object received from server
     */
    void receivedSpotInfo(Spot spot);

    /**
     * Method to allow client to fetch details for a spot
     *
     * @param spotId Id of the spot for which details are to be received
     */
    void getSpotInfoById(String spotId);


    /**
     * Method to handle scenario when user leaves the spot
     */
    void receivedLeaveSpot();

    /**
     * Method to handle expelled user from spot
     *
     * @param spotId Id of the spot
     */
    void onSpotExited(String spotId);

    /**
     * Method to exit from the spot
     */

    void exitSpot(String spotId);

    /**
     * Method to allow client to create new spot
     *
     * @param requestObject Request object to create the spot
     */
    void createSpot(JSONObject requestObject);

    /**
     * Method to handle received alert for user
     *
     * @param feed User alert activity feed
     */
    void receivedUserAlerts(ActivityFeed feed, String alertId);

    /**
     * Marks one alert, by id, as seen. It is separate from the read-all and read-selected calls,
     * which take a pnid.
     */
    void markAlertSeen(String alertId);

    /**
     * Method to allow client to fetch user alerts for device
     */
    void getUserAlerts(String userId, String pnid);

    /**
     * Method to read all alerts for user
     */
    void markUserAlertsReadAll(String pnid);

    /**
     * Method to read selected alerts for user
     */
    void markUserAlertsReadSelected(String pnid, ArrayList<String> alertIds);

    /**
     * Method to update spot logo and cover
     *
     * @param requestObj Request object
     */
    void updateSpotLogoAndCover(SaveLogoCoverRequest requestObj);

    /**
     * Method to allow user to join the lobby screen
     */
    void channelScreenJoin();


    /**
     * Method to allow user to leave the lobby screen
     */
    void channelScreenLeave();

    /**
     * Method to allow client to fetch helptips info.
     */
    void getHelpTips();

    /**
     * Method to handle task notify response
     *
     * @param success true of false based on response
     */
    void onTaskNotifySuccess(boolean success);

    /**
     * Method to handle task count response received from server
     *
     * @param count Count of tasks specific to user and spot
     */
    void onTaskCountSuccess(int count);

    /**
     * Method to handle failure cases of task count call
     *
     * @param error Error message received for the call
     */
    void onTaskCountFailure(String error);

    /**
     * Failure side of markUserAlertsReadSelected. Parameters are code then description, the
     * reverse of errorReceivingSpotList, so check the order at call sites.
     */
    void onReadSelectedFailed(int errorCode, String description);

    /**
     * Method to handle spot preference update request
     *
     * @param spotPrefs    spot preference request
     */
    void updateSpotPreference(UpdateSpotPreferenceRequest spotPrefs);

    /**
     * Method to add service to service map
     *
     * @param serviceKey The path of api service
     * @param service    The service which needs to be added
     */
    void addApiService(String serviceKey, ISpotService service);

    /**
     * The result arrives through onShareQrCodeSuccess or onShareQrCodeFailure.
     */
    void getShareQrCodeData();

    /**
     * Method to handle returning success response for spot actions enabled
     * @param actionsEnabled  Flag to be used
     * @param spotName  Name of spot
     */
    void onSpotActionsEnabledSuccess(String actionsEnabled, String spotName);

    /**
     * Method to handle returning failure response for spot actions enabled
     * @param errorDescription  Error description
     */
    void onSpotActionsEnabledFailure(String errorDescription);

    /**
     * Method to handle returning success response for spot preference
     * @param spotPrefs  SpotPref object
     * @param spotName  Name of spot
     */
    void onUpdateSpotPrefSuccess(SpotPrefrences spotPrefs, String spotName);

    /**
     * Method to handle returning failure response for spot preference
     * @param errorDescription  Error description
     */
    void onUpdateSpotPrefFailure(String errorDescription);

    /**
     * Method to handle returning failuer response for spot logo cover
     * @param errorDescription  Error description
     */
    void onUpdateSpotLogoAndCoverFailure(String errorDescription);

    /**
     * Method to handle returning success response for spot logo cover
     * @param spot  Spot object
     */
    void onUpdateSpotLogoAndCoverSuccess(Spot spot);

    /**
     * Method to handle returning success response for reading all user alerts
     */
    void onReadAllReceived();


    /**
     * Method to handle returning success response for reading selected user alert
     */
    void onReadSelectedReceived();

    /**
     *  Method to allow client to fetch unread alert count
     * @param pnid  Pnid  Notification Id used for fetching count
     */
    void getUnreadAlertCount(String pnid);

    /**
     * Method to handle returning failure response for user alerts
     */
    void onUserAlertsError(int errorCode, String errorDescription);

    /**
     *  Method to handle returning success response for unread alert count
     * @param count Notification count
     */
    void onUnreadAlertCountSuccess(int count);


    /**
     * Method to handle returning failure response for unread alert count
     * @param errorDescription  Description of error
     */
    void onUnreadAlertCountFailure(String errorDescription, int errorCode);

    /**
     * Method to handle returning failure response for spot info
     *
     * @param errorCode        Error code received
     * @param errorDescription Description of error received
     */
    void receivedSpotInfoError(String errorDescription, int errorCode);

    /**
     * Reads from the local store, not the network, by uuid.
     */
    ActivityFeed getUserActivityFeedFromDB(String uuid);

    /**
     * Takes a raw UserAlert, unlike receivedUserAlerts, which takes an ActivityFeed and an alert
     * id.
     */
    void receivedUserActivityFeedAdd(UserAlert requestObj);

    void insertOrUpdateUserActivityFeed(ActivityFeed activityFeed);

    /**
     * Two status strings are passed. Swapping them at a call site goes unnoticed by the compiler,
     * since both are String.
     */
    void markUserActivityFeedAsReadInDb(String readStatus, String unReadStatus);

    /**
     * Overload of the void insertOrUpdateUserActivityFeed. This one builds the feed from a
     * UserAlert, applies the given unread status and returns the result.
     */
    ActivityFeed insertOrUpdateUserActivityFeed(UserAlert requestObj, String unReadStatus);

    void markUserActivityAllFeedAsReadInDb(String unReadStatus);

    /**
     * Takes the pnid, the same identifier as the alert calls.
     */
    void userLogout(String pnId);

    void getSpotByDiscoveryCode(String discoveryCode, String deviceId);

    void getGroupeSpotList();

    /**
     * Full list. The lite variant below reports through onreceivedSpotListLiteSuccess or
     * onreceivedSpotListLiteFailure instead of receivedSpotList.
     */
    void getWSO2SpotList();

    void getWSO2SpotListLite();

    void onreceivedSpotListLiteSuccess(List<SpotLite> spots);

    /**
     * Description then code, like errorReceivingSpotList.
     */
    void onreceivedSpotListLiteFailure(String errorDescription, int errorCode);

    /**
     * The result arrives through onWSO2LoginUrlSuccess or onWSO2LoginUrlFailure.
     */
    void getWSO2LoginUrlByDomain(JSONObject json);

    void onWSO2LoginUrlSuccess(String sharingUrl);

    void onWSO2LoginUrlFailure(String msg, int errorCode);

    /**
     * Method to allow client to fetch the user's channel status
     */
    void getUserChannelStatus(String uuid);

    /**
     * Method to handle the received user status
     * @param uuid - user UUID
     */
    void handleUserStatus(String spotUnreadData, String statusResult, String uuid);

    /**
     * Method to mark the given pnid as read
     */
    void markPnidRead(String cuuid, ArrayList<String> maskList);

    /**
     * The user uuid comes first and the spot cuuid second. getAdminDetails takes them the other
     * way round.
     */
    void getTaskTabCount(String uuid, String spotCuuid);

    /**
     * The spot cuuid comes first and the user uuid second. Result through onAdminDetailSuccess or
     * onAdminDetailFailure.
     */
    void getAdminDetails(String cuuid,String userUuid);

    /**
     * This method is used to get receive the admin details of spot done by the user.
     */
    void onAdminDetailSuccess(SpotAdminDetail spotAdminDetailsResponse);

    /**
     * This method used to get the error during receiving admin details of spot.
     */
    void onAdminDetailFailure(int errorCode, String errorDescription);

    /**
     * Success side of getShareQrCodeData.
     */
    void onShareQrCodeSuccess(ShareCodeModel shareCodeModel);

    /**
     * Description then code, unlike onAdminDetailFailure and onUserAlertsError, which put the code
     * first.
     */
    void onShareQrCodeFailure(String description, int errorCode);

    /**
     * Two identifiers surround the role. uuid and userUuid are both String, so their order is not
     * checked by the compiler.
     */
    void onUserPermissionUpdatedSuccess(String uuid, String role,String userUuid);

    void onUserPermissionUpdatedFailure(String description);

    /**
     * The flag and the channel URL are passed separately.
     */
    void onChannelLeave(boolean isChannelLeave, String channelUrl);

    void receivedHelpTips(HelpTipsModel helpTipsModel);

    /**
     * Result side of createChannel, which takes a typed request. It is separate from createSpot,
     * which takes a raw JSONObject.
     */
    void onCreateChannelSuccess(CreateSpotResponse createSpotResponse);

    void onCreateChannelFailure(SCError scError);

    /**
     * Typed request variant. Replies through onCreateChannelSuccess or onCreateChannelFailure.
     */
    void createChannel(CreateSpotRequest requestObj);
}
