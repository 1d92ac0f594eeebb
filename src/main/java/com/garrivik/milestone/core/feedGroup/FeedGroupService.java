/*
 * Builds and sends the app's group API requests and turns their results into bus events. The
 * requests cover joined and unjoined group lists and searches, join and leave, notification
 * settings, group create, update and delete, member replacement, gated-group approvals and unread
 * counts. Each request method works in the same order: it builds a data object for a spot, wraps
 * it for an API path with getBaseRequestObject, registers a parser and this service under that
 * path, marks the request as a POST through supportSocketToRest, and calls sendRequest. Responses
 * come back through parseSuccess or parseError, which hand this service to the matching parser.
 * The handle and on callbacks then post events on BusProvider, and many of them first check the
 * request path. One shared instance comes from getInstance, and path registrations go into the
 * static ApiService.serviceMap.
 */
package com.garrivik.milestone.core.feedGroup;

import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.feedGroup.parser.FeedGroupDataParser;
import com.garrivik.milestone.core.feedGroup.parser.FeedGroupMuteUnmuteParser;
import com.garrivik.milestone.core.feedGroup.parser.UnjoinedFeedGroupDataParser;
import com.garrivik.milestone.core.feedGroup.parser.UserGroupJoinLeaveParser;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.GroupMemberDeletedEvent;
import com.garrivik.milestone.core.user.event.JoinedFeedGroupSearchFailureEvent;
import com.garrivik.milestone.core.user.event.JoinedFeedGroupSearchSuccessEvent;
import com.garrivik.milestone.core.user.event.PendingMemberCountSuccessEvent;
import com.garrivik.milestone.core.user.event.PendingMemberFailureEvent;
import com.garrivik.milestone.core.user.event.PendingMemberSuccessEvent;
import com.garrivik.milestone.core.user.event.UnjoinedFeedGroupFailureEvent;
import com.garrivik.milestone.core.user.event.UnjoinedFeedGroupSearchFailureEvent;
import com.garrivik.milestone.core.user.event.UnjoinedFeedGroupSearchSuccessEvent;
import com.garrivik.milestone.core.user.event.UnjoinedFeedGroupSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GroupLeaveEvent;
import com.garrivik.milestone.events.GroupMute;
import com.garrivik.milestone.events.socketio.GroupInfoEvent;
import com.garrivik.milestone.events.socketio.OnGetGroupInfo;
import com.garrivik.milestone.events.socketio.OnUserJoinedGroupFailureEvent;
import com.garrivik.milestone.events.socketio.OnUserJoinedGroupSuccessEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.groups.events.ApproveRejectResponseEvent;
import com.garrivik.milestone.home.groups.events.GroupCreateEvent;
import com.garrivik.milestone.home.groups.events.GroupDeleteEvent;
import com.garrivik.milestone.home.groups.events.GroupMemberAddedEvent;
import com.garrivik.milestone.home.groups.events.GroupUpdateEvent;
import com.garrivik.milestone.home.groups.events.UnreadFeedGroupCountApiEvent;
import com.garrivik.milestone.home.groups.models.ApproveRejectResponse;
import com.garrivik.milestone.home.groups.models.PendingApprovalMembersResponse;
import com.garrivik.milestone.home.groups.parsers.ApprovalMemberListParser;
import com.garrivik.milestone.home.groups.parsers.ApproveRejectJoinRequestsParser;
import com.garrivik.milestone.home.groups.parsers.FeedGroupUnreadCountParser;
import com.garrivik.milestone.home.groups.parsers.GroupCreateParser;
import com.garrivik.milestone.home.groups.parsers.GroupReplaceMembersParser;
import com.garrivik.milestone.home.groups.requests.GroupCreateRequest;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.request.BaseSocketIORequest;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton. Every request method registers getInstance() rather than a new object,
 * so all responses for these paths reach the same service.
 */
public class FeedGroupService extends BaseApiService implements IFeedGroupService {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile FeedGroupService mInstance;

    /**
     * The constructor is private, so getInstance is the only way to obtain the service.
     */
    private FeedGroupService() {

    }

    public static FeedGroupService getInstance() {
        // The first check skips locking once the instance exists. The second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (FeedGroupService.class) {
                if (mInstance == null) {
                    mInstance = new FeedGroupService();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void addApiService(String api, IFeedGroupService callObj) {
        // Only the first object registered for a path is kept. Later calls for the same path leave
        // the existing entry in place, so repeated requests do not grow or replace the map.
        if (!ApiService.serviceMap.containsKey(api)) {
            ApiService.serviceMap.put(api, callObj);
        }
    }

    @Override
    public void handleGroupInfo(Groups group) {
        BusProvider.getInstance().post(new OnGetGroupInfo(group));
    }

    @Override
    public void groupNotificationSetting(ChatGenericRequest chatGenericRequest) {
        try {
            // The Gson form of the whole ChatGenericRequest becomes the payload here.
            // getBaseDataObject is not used, so this method adds no spot id of its own.
            BaseSocketIORequest baseSocketIORequest = new BaseSocketIORequest(getGson().toJson(chatGenericRequest));

            JSONObject request = getBaseRequestObject("/group/notifications/set", baseSocketIORequest, 0, true);
            addApiParser("/group/notifications/set", FeedGroupMuteUnmuteParser.getInstance());
            addApiService("/group/notifications/set", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public Gson getGson() {
        return JsonParseUtils.getGson();
    }

    @Override
    public void handleMuteUnmuteparser(JSONObject response) {
        try {
            // The "d" field of the response holds the group request as a JSON string. getString
            // throws JSONException when "d" is absent, and the catch below logs it, so no
            // GroupMute event is posted.
            ChatGenericRequest genericRequest = JsonParseUtils.getGson().fromJson(response.getString("d"),
                    ChatGenericRequest.class);
            // The stored group list is updated before the event is posted, so subscribers to
            // GroupMute run after the update has been made.
            GroupFeedUtil.getInstance().updateStoredList(genericRequest.get_target());
            BusProvider.getInstance().post(new GroupMute(genericRequest.get_target()));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void getGroupData(String groupId) {
        try {
            // The spot comes from the current spot in the memory cache rather than from a
            // parameter. The group id is then added under "_group".
            String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            JSONObject jsonObject = getBaseDataObject(spotId);
            jsonObject.put("_group", groupId);

            JSONObject request = getBaseRequestObject("/v1/user/group", jsonObject,
                    0, true);
            // This path shares UserGroupJoinLeaveParser with the join and leave requests.
            addApiParser("/v1/user/group", UserGroupJoinLeaveParser.getInstance());
            addApiService("/v1/user/group", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void fetchFeedGroupUnjoinedData(String spotId, int pageNumber) {
        // The data object is built before the try, so a runtime exception from getBaseDataObject
        // reaches the caller instead of being logged.
        JSONObject jsonObject = getBaseDataObject(spotId);
        try {
            JSONObject options = new JSONObject();
            // Only pageNumber is nested under "options" here. The search variant also sends
            // searchText and a fixed pageSize of 20.
            options.put("pageNumber", pageNumber);
            jsonObject.put("options", options);

            JSONObject request = getBaseRequestObject("/v1/user/groups/unjoined",
                    jsonObject, 0, true);
            addApiParser("/v1/user/groups/unjoined",
                    UnjoinedFeedGroupDataParser.getInstance());
            addApiService("/v1/user/groups/unjoined", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onUnjoinedFeedGroupSuccess(int pageNumber, List<Groups> list) {
        // Posts the page number together with its list, so subscribers can place the results by
        // page.
        BusProvider.getInstance().post(new UnjoinedFeedGroupSuccessEvent(pageNumber, list));
    }

    @Override
    public void onUnjoinedFeedGroupFailure(String errorMessage, int varient) {
        // The failure event carries the error text and the variant number exactly as the caller
        // passed them.
        BusProvider.getInstance().post(new UnjoinedFeedGroupFailureEvent(errorMessage, varient));
    }

    @Override
    public void fetchFeedGroupdata(String spotId) {
        // As in the unjoined fetch, the data object is built outside the try.
        JSONObject jsonObject = getBaseDataObject(spotId);
        try {
            // This plain fetch, fetchFeedGroupJoinedData and fetchFeedGroupJoinedByName all use
            // "/v4/user/groups/meta" with FeedGroupDataParser. They differ only in the body: no
            // extras here, "_user" and "_channel" in the joined fetch, and an "options" object in
            // the search.
            JSONObject request = getBaseRequestObject("/v4/user/groups/meta", jsonObject, 0,
                    true);
            addApiParser("/v4/user/groups/meta", FeedGroupDataParser.getInstance());
            addApiService("/v4/user/groups/meta", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onJoinedFeedGroupSearchSuccess(String query, int pageNumber, List<Groups> list) {
        // Posts the search query with its page and results, so a subscriber can tell which search
        // the results belong to.
        BusProvider.getInstance().post(new JoinedFeedGroupSearchSuccessEvent(query, pageNumber, list));
    }

    @Override
    public void onJoinedFeedGroupSearchFailure(String query, int i) {
        // The failure event keeps the query and the int it was given, unchanged.
        BusProvider.getInstance().post(new JoinedFeedGroupSearchFailureEvent(query, i));
    }

    @Override
    public void onUnjoinedFeedGroupSearchSuccess(String query, int pageNumber, List<Groups> list) {
        BusProvider.getInstance().post(new UnjoinedFeedGroupSearchSuccessEvent(query, pageNumber, list));
    }

    @Override
    public void onUnjoinedFeedGroupSearchFailure(String query, int i) {
        BusProvider.getInstance().post(new UnjoinedFeedGroupSearchFailureEvent(query, i));
    }

    @Override
    public void fetchFeedGroupJoinedData() {
        try {
            // The spot id is read from the cache here, not passed in as in fetchFeedGroupdata.
            String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            JSONObject jsonObject = getBaseDataObject(spotId);

            String userId = UserUtil.getInstance().getCurrentUserId();
            jsonObject.put("_user", userId);
            // "_channel" holds the same current spot id that getBaseDataObject received.
            jsonObject.put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

            JSONObject request = getBaseRequestObject("/v4/user/groups/meta", jsonObject,
                    0, true);
            addApiParser("/v4/user/groups/meta", FeedGroupDataParser.getInstance());
            addApiService("/v4/user/groups/meta", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void fetchFeedGroupJoinedByName(String searchText, String spotId, int pageNumber) {
        JSONObject jsonObject = getBaseDataObject(spotId);
        try {
            JSONObject options = new JSONObject();
            options.put("searchText", searchText);
            // The page size is fixed at 20 for joined search. For example, pageNumber 2 asks for
            // the second block of 20 results.
            options.put("pageSize", 20);
            options.put("pageNumber", pageNumber);
            jsonObject.put("options", options);

            JSONObject request = getBaseRequestObject("/v4/user/groups/meta", jsonObject, 0,
                    true);
            addApiParser("/v4/user/groups/meta", FeedGroupDataParser.getInstance());
            addApiService("/v4/user/groups/meta", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void fetchFeedGroupUnjoinedByName(String searchText, String spotId, int pageNumber) {
        // This mirrors fetchFeedGroupJoinedByName, with the same options shape, but targets the
        // unjoined path and parser.
        JSONObject jsonObject = getBaseDataObject(spotId);
        try {
            JSONObject options = new JSONObject();
            options.put("searchText", searchText);
            options.put("pageSize", 20);
            options.put("pageNumber", pageNumber);
            jsonObject.put("options", options);

            JSONObject request = getBaseRequestObject("/v1/user/groups/unjoined",
                    jsonObject, 0, true);
            addApiParser("/v1/user/groups/unjoined",
                    UnjoinedFeedGroupDataParser.getInstance());
            addApiService("/v1/user/groups/unjoined", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleFeedGroupData(List<Groups> groups, int varient) {
        // The event is posted on the calling thread before the database save is queued.
        // Subscribers can therefore see the list before it is stored.
        BusProvider.getInstance().post(new GroupInfoEvent(groups, varient));
        // The save runs as a heavy background task. It captures the same list object that was just
        // posted in the event.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            GroupFeedUtil.getInstance().saveGroupListIntoDB(groups);
        });
    }

    @Override
    public void userJoinGroup(String groupId, String spotId) {
        try {
            JSONObject jsonObject = getBaseDataObject(spotId);
            jsonObject.put("_group", groupId);

            JSONObject userJoinRequest = getBaseRequestObject("/user/group/join",
                    jsonObject, 0, true);
            addApiParser("/user/group/join", UserGroupJoinLeaveParser.getInstance());
            addApiService("/user/group/join", getInstance());

            supportSocketToRest(userJoinRequest, "POST");
            sendRequest(userJoinRequest);
        } catch (Exception e) {
            // Failures here are logged at error level, together with a fixed message, instead of
            // as warnings.
            Logger.e("Json conversion failure");
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }
    @Override
    public void userGroupLeave(String groupId, String spotId) {
        try {
            JSONObject jsonObject = getBaseDataObject(spotId);
            jsonObject.put("_group", groupId);

            JSONObject userLeaveGroupRequest = getBaseRequestObject("/user/group/leave",
                    jsonObject, 0, true);
            // Leave shares UserGroupJoinLeaveParser with join. handleUserLeaveGroupData later
            // tells the two apart by path.
            addApiParser("/user/group/leave", UserGroupJoinLeaveParser.getInstance());
            addApiService("/user/group/leave", getInstance());

            supportSocketToRest(userLeaveGroupRequest, "POST");
            sendRequest(userLeaveGroupRequest);
        } catch (Exception e) {
            Logger.e("Json conversion failure");
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void handleUserJoinGroupErrorData(String errorMessage, String path) {
        // A null or blank path posts nothing. Any other path posts the failure event, because the
        // value of the path is not checked further.
        if (path != null && !path.trim().isEmpty()) {
            BusProvider.getInstance().post(new OnUserJoinedGroupFailureEvent(errorMessage));
        }
    }

    @Override
    public void handleUserLeaveGroupData(Groups genericResponse, String path, String spotId) {
        if (path != null && !path.trim().isEmpty()) {
            // The path chooses the event: the leave path posts GroupLeaveEvent and the join path
            // posts OnUserJoinedGroupSuccessEvent with the spot id. Any other path, such as
            // "/v1/user/group", posts nothing. Paths are compared without regard to case.
            if (path.equalsIgnoreCase("/user/group/leave")) {
                BusProvider.getInstance().post(new GroupLeaveEvent(genericResponse));
            } else if (path.equalsIgnoreCase("/user/group/join")) {
                BusProvider.getInstance().post(new OnUserJoinedGroupSuccessEvent(genericResponse, spotId));
            }
        }
    }

    @Override
    public void fetchUnreadFeedGroupCount(String spotId) {
        // A null spot id sends no request and posts no event, so callers receive nothing back.
        if (spotId != null) {
            JSONObject baseDataObject = getBaseDataObject(spotId);
            try {
                JSONObject baseRequestObject = getBaseRequestObject("/groups/unread/count"
                        , baseDataObject, 0, true);
                addApiParser("/groups/unread/count",
                        FeedGroupUnreadCountParser.getInstance());
                addApiService("/groups/unread/count", getInstance());

                supportSocketToRest(baseRequestObject, "POST");

                sendRequest(baseRequestObject);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    @Override
    public void handleUnreadFeedGroupCount(int noOfUnreadGroup) {
        // Forwards the parsed count unchanged.
        BusProvider.getInstance().post(new UnreadFeedGroupCountApiEvent(noOfUnreadGroup));
    }

    /**********************************************************
     * Group Create/Update Section STARTS here
     * ********************************************************/
    @Override
    public void createUpdateGroup(GroupCreateRequest groupCreateRequest, boolean isGroupUpdate) {
        try {
            String api;
            // The flag picks the endpoint: true sends to "/group/update" and false to
            // "/group/create". The same body is then built for both.
            if (isGroupUpdate) {
                api = "/group/update";
            } else {
                api = "/group/create";
            }

            String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            JSONObject data = getBaseDataObject(spotId);
            // getString throws JSONException if the base data object has no "_user". In that case
            // the catch logs the error and no request is sent.
            String userId = data.getString("_user");
            // The same user id is written under both "userId" and "searcherId", next to the
            // "_user" already in the base data.
            data.put("userId", userId);
            data.put("searcherId", userId);
            data.put("channelId", spotId);
            data.put("user", UserUtil.getInstance().getCurrentUserName());
            data.put("name", groupCreateRequest.groupName);
            data.put("description", groupCreateRequest.groupDescription);
            data.put("groupStyle", groupCreateRequest.groupStyle);
            data.put("security", groupCreateRequest.security);

            data.put("type", groupCreateRequest.type);

            data.put("feedStyle", groupCreateRequest.getFeedStyle());
            data.put("chatEnabled", groupCreateRequest.getChatEnabled());
            data.put("defaultGroup", groupCreateRequest.getDefaultGroup());
            JSONObject preferenceObject = new JSONObject();
            // The four preference flags are grouped under a nested "preferences" object rather
            // than placed at the top level.
            preferenceObject.put("ugc_enabled", groupCreateRequest.getUgcEnabled());
            preferenceObject.put("sponsored_comment_enabled", groupCreateRequest.getSponsored_comment_enabled());
            preferenceObject.put("sponsored_like_enabled", groupCreateRequest.getSponsored_like_enabled());
            preferenceObject.put("listInActivityFeed", groupCreateRequest.getListInActivityFeed());
            data.put("preferences", preferenceObject);
            // The icon is sent as given when it is non-empty, or always on update. For example, a
            // create with a null or empty icon sends "", a create with "a.png" sends "a.png", and
            // an update sends whatever groupIcon holds, even an empty value.
            if ((groupCreateRequest.groupIcon != null && groupCreateRequest.groupIcon.length() > 0) ||
                    isGroupUpdate) {
                data.put("icon", groupCreateRequest.groupIcon);
            } else {
                data.put("icon", "");
            }
            // Only an update identifies the existing group, by adding "_id" and "_owner".
            if (isGroupUpdate) {
                data.put("_id", groupCreateRequest.get_id());
                data.put("_owner", groupCreateRequest.get_owner());
            }

            JSONObject request = getBaseRequestObject(api, data, 0, true);
            // Create and update register the same GroupCreateParser, with the chosen path as the
            // key.
            addApiParser(api, GroupCreateParser.getInstance());
            addApiService(api, getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);

        } catch (Exception e) {
            // The fixed message says "Creating" even when isGroupUpdate is true.
            SCLogsManager.getSCLogger().logError("Catched Exception while Creating Group");
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }
    /**********************************************************
     * Group Create/Update/Handler Section STARTS here
     * ********************************************************/

    @Override
    public void handleGroupCreate(Groups groups, String path) {
        // Only a create response posts here. The update path has its own handler, so both can
        // share GroupCreateParser without posting twice.
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/create")) {
            // A success event carries the group and a null error.
            BusProvider.getInstance().post(new GroupCreateEvent(groups, null));
        }
    }

    @Override
    public void handleGroupCreateError(String errorMessage, String path) {
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/create")) {
            // An error reuses GroupCreateEvent with a null group and the message.
            BusProvider.getInstance().post(new GroupCreateEvent(null, errorMessage));
        }

    }

    @Override
    public void handleGroupUpdate(Groups groups, String path) {
        // Responses for the update path only, posted with a null error.
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/update")) {
            BusProvider.getInstance().post(new GroupUpdateEvent(groups, null));
        }
    }

    @Override
    public void handleGroupUpdateError(String errorMessage, String path) {
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/update")) {
            // On error the group is null and the message is set, the same shape as the create
            // error.
            BusProvider.getInstance().post(new GroupUpdateEvent(null, errorMessage));
        }
    }

    /**********************************************************
     * Group Create/Update/Handler section ENDS here
     * ********************************************************/


    /**********************************************************
     * Group Delete Section STARTS here
     * ********************************************************/
    @Override
    public void deleteGroup(String groupId, String owner) {
        // The current spot id is read before the try, so an exception from the cache is not logged
        // here.
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String api = "/group/delete";
        try {
            JSONObject data = getBaseDataObject(spotId);
            // The delete request identifies the group by "_id" and "_owner", the same keys an
            // update sends.
            data.put("_id", groupId);
            data.put("_owner", owner);

            JSONObject request = getBaseRequestObject(api, data, 0, true);
            // Delete also registers GroupCreateParser. handleGroupDelete and
            // handleGroupDeleteError filter for the delete path.
            addApiParser(api, GroupCreateParser.getInstance());
            addApiService(api, getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);

        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void handleGroupDelete(Groups groups, String path) {
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/delete")) {
            // Success posts the returned group with a null error.
            BusProvider.getInstance().post(new GroupDeleteEvent(groups, null));
        }
    }

    @Override
    public void handleGroupDeleteError(String errorMessage, String path) {
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/delete")) {
            // Failure posts a null group together with the error message.
            BusProvider.getInstance().post(new GroupDeleteEvent(null, errorMessage));
        }
    }
    /**********************************************************
     * Group Delete/Handler Section ENDS here
     * ********************************************************/

    /**********************************************************
     * Group Member Update Section STARTS here
     * ********************************************************/
    @Override
    public void addDeleteGroupMembers(String groupId, List<String> oldMembers,
                                      List<String> newMembers) {
        // As in deleteGroup, the spot comes from the cache outside the try.
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String api = "/group/replace/members";
        try {
            JSONObject data = getBaseDataObject(spotId);
            data.put("_group", groupId);
            JSONArray oldMembersarr = new JSONArray();
            // A null or empty list still produces an empty array, so "_oldUsers" and "_newUsers"
            // are always present.
            if (oldMembers != null && oldMembers.size() > 0) {
                for (String s : oldMembers) {
                    oldMembersarr.put(s);
                }
            }
            // The lists are sent as given and not compared here. For example, old ["a","b"] and
            // new ["b","c"] go out unchanged as both arrays.
            data.put("_oldUsers", oldMembersarr);
            JSONArray newMembersarr = new JSONArray();
            if (newMembers != null && newMembers.size() > 0) {
                for (String s : newMembers) {
                    newMembersarr.put(s);
                }
            }
            data.put("_newUsers", newMembersarr);

            JSONObject request = getBaseRequestObject(api, data, 0,
                    true);
            // Responses for this path go through GroupReplaceMembersParser, which is shared by the
            // added, deleted and error handlers below.
            addApiParser(api, GroupReplaceMembersParser.getInstance());
            addApiService(api, getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);

        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void handleUsersAddedToGroup(int mNoOfAddedUsers, String path) {
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/replace/members")) {
            // Success posts the number of added users with a null error.
            BusProvider.getInstance().post(new GroupMemberAddedEvent(mNoOfAddedUsers, null));
        }
    }


    @Override
    public void handleGroupMembersChangeError(String errorMessage, String path) {
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/replace/members")) {
            // The error reuses GroupMemberAddedEvent, with a count of 0 and the message.
            BusProvider.getInstance().post(new GroupMemberAddedEvent(0, errorMessage));
        }
    }

    @Override
    public void handleUserDeletionFromGroup(String path, String groupId) {
        if (path != null && !path.trim().isEmpty() && path.equalsIgnoreCase("/group/replace/members")) {
            // A deletion posts only the group id, with no count or member list.
            BusProvider.getInstance().post(new GroupMemberDeletedEvent(groupId));
        }
    }
    /**********************************************************
     * Group Member Update Section ENDS here
     * ********************************************************/

    /**********************************************************
     * Group Join Request Approval Section STARTS here
     * ********************************************************/
    private void approveRejectJoinRequests(boolean approveRequest, String groupId,
                                           List<String> userIdsList) {
        String api;
        // The flag picks the endpoint: true adds the users to the gated group and false rejects
        // them. Both share the body built below.
        if (approveRequest) {
            api = "/admin/add/gatedgroup/users";
        } else {
            api = "/admin/reject/gatedgroup/users";
        }
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject data = getBaseDataObject(spotId);
            data.put("_group", groupId);

            JSONArray usersArr = new JSONArray();
            // A null or empty list sends an empty "userIds" array rather than leaving the key out.
            if (userIdsList != null && userIdsList.size() > 0) {
                for (String userId : userIdsList) {
                    usersArr.put(userId);
                }
            }
            data.put("userIds", usersArr);

            JSONObject request = getBaseRequestObject(api, data, 0,
                    true);
            // This parser is taken from a static INSTANCE field, not from a getInstance() call.
            addApiParser(api, ApproveRejectJoinRequestsParser.INSTANCE);
            addApiService(api, getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);

        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void approveGroupJoinMemberRequests(String groupId, List<String> userIdsList) {
        // Public entry point for approval. It shares the private builder with rejection.
        approveRejectJoinRequests(true, groupId, userIdsList);
    }


    @Override
    public void rejectGroupJoinMemberRequests(String groupId, List<String> userIdsList) {
        // Public entry point for rejection, the same request sent to the reject path.
        approveRejectJoinRequests(false, groupId, userIdsList);
    }

    @Override
    public void handleApproveRejectJoinRequests(ApproveRejectResponse payload, String groupId, String path) {
        if (path != null && !path.trim().isEmpty()) {
            // Both gated-group paths post the same event type. The path goes into the event as
            // well, so subscribers receive it too.
            if (path.equalsIgnoreCase("/admin/add/gatedgroup/users") ||
                    path.equalsIgnoreCase("/admin/reject/gatedgroup/users")) {
                BusProvider.getInstance().post(new ApproveRejectResponseEvent(payload, groupId, path));
            }
        }
    }
    /**********************************************************
     * Group Join Request Approval Section ENDS here
     * ********************************************************/


    @Override
    public void fetchPendingGroupApprovals(String groupId, int pageNumber) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject data = getBaseDataObject(spotId);
            data.put("_group", groupId);
            // Paging is placed at the top level of the data object, not under "options". The page
            // size is fixed at 20.
            data.put("pageSize", 20);
            data.put("pageNumber", pageNumber);

            JSONObject request = getBaseRequestObject("/admin/group/users/waiting/approval", data, 0,
                    true);
            addApiParser("/admin/group/users/waiting/approval", ApprovalMemberListParser.INSTANCE);
            addApiService("/admin/group/users/waiting/approval", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);

        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void fetchPendingGroupApprovalCount(String groupId) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();

        try {
            JSONObject data = getBaseDataObject(spotId);
            data.put("_group", groupId);

            JSONObject request = getBaseRequestObject("/admin/group/users/waiting/approvalcount", data, 0,
                    true);
            // The count request registers the same ApprovalMemberListParser as the paged list
            // request.
            addApiParser("/admin/group/users/waiting/approvalcount", ApprovalMemberListParser.INSTANCE);
            addApiService("/admin/group/users/waiting/approvalcount", getInstance());

            supportSocketToRest(request, "POST");
            sendRequest(request);

        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void handlePendingMemberApprovals(PendingApprovalMembersResponse payload, String path,
                                             int nextPageNo) {
        if (path != null && !path.trim().isEmpty()) {
            // Both the list path and the count path post PendingMemberSuccessEvent with the
            // payload and the next page number.
            if (path.equalsIgnoreCase("/admin/group/users/waiting/approval") ||
                    path.equalsIgnoreCase("/admin/group/users/waiting/approvalcount")) {
                BusProvider.getInstance().post(new PendingMemberSuccessEvent(payload, nextPageNo));
            }
        }
    }

    @Override
    public void handlePendingMemberApprovalsError(String error, String path) {
        if (path != null && !path.trim().isEmpty()) {
            // Only the list path posts a failure event. An error for the count path passes through
            // without an event.
            if (path.equalsIgnoreCase("/admin/group/users/waiting/approval")) {
                BusProvider.getInstance().post(new PendingMemberFailureEvent(error));
            }
        }
    }

    @Override
    public void handlePendingMemberCount(int totalPendingCount) {
        // Posts the total count unchanged.
        BusProvider.getInstance().post(new PendingMemberCountSuccessEvent(totalPendingCount));
    }

    @Override
    public Object parseSuccess(ApiParser parser, JSONObject data, JSONObject request) throws JSONException {
        // Note the argument order: the request comes before the data, the reverse of this method's
        // parameters. This service is passed last.
        return parser.parseSuccess(request, data, this);
    }

    @Override
    public Object parseError(ApiParser parser, JSONObject req) throws JSONException {
        // The request and this service are passed on, and the parser's result is returned as it
        // is.
        return parser.parseError(req, this);
    }


}
