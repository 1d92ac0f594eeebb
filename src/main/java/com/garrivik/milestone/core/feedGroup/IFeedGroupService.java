/*
 * Declares the contract between the feed group parsers and the service that sends group requests
 * and receives their results. It holds endpoint path constants, request methods such as fetch,
 * create, delete, join, leave, approve and reject, and callbacks named handle* and
 * on*Success/Failure. Parsers call these callbacks once a response is decoded. The parsers shown
 * pick a callback from either the request's options or the response's "p" path, so implementations
 * get decoded models rather than raw JSON, except for the mute/unmute callback.
 */
package com.garrivik.milestone.core.feedGroup;

import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.home.groups.models.ApproveRejectResponse;
import com.garrivik.milestone.home.groups.models.PendingApprovalMembersResponse;
import com.garrivik.milestone.home.groups.requests.GroupCreateRequest;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.response.Groups;

import java.util.List;

import org.json.JSONObject;

/**
 * Extends ApiService, so one implementation both issues group API calls and receives every parsed
 * outcome.
 */
public interface IFeedGroupService extends ApiService {

    /**
     * Relative endpoint paths. Some carry a version prefix, like "/v1" or "/v4", and others do
     * not, so each constant must be used as written.
     */
    String PATH_CHANNEL_GROUP_UPDATE = "/group/update";
    String PATH_CHANNEL_GROUP_CREATE = "/group/create";
    String PATH_CHANNEL_GROUP_DELETE = "/group/delete";
    String PATH_CHANNEL_GROUP_MEMBERS_REPLACE = "/group/replace/members";
    /**
     * UserGroupJoinLeaveParser compares a response's trimmed "p" against this path, ignoring case,
     * to send the result to handleGroupInfo instead of handleUserLeaveGroupData.
     */
    String PATH_CHANNEL_GROUP_INFO = "/v1/user/group";


    String PATH_CHANNEL_USER_GROUP_JOIN = "/user/group/join";
    String PATH_CHANNEL_USER_GROUP_LEAVE = "/user/group/leave";

    // Gated Groups
    String PATH_CHANNEL_GROUP_ACCEPT_MEMBERS = "/admin/add/gatedgroup/users";
    /**
     * Admin endpoints for groups whose join requests need approval; accept and reject each take a
     * list of member ids.
     */
    String PATH_CHANNEL_GROUP_REJECT_MEMBERS = "/admin/reject/gatedgroup/users";
    String PATH_CHANNEL_GROUP_PENDING_MEMBERS = "/admin/group/users/waiting/approval";
    String PATH_CHANNEL_GROUP_PENDING_MEMBER_COUNT = "/admin/group/users/waiting/approvalcount";

    /**
     * Source of the joined groups list that FeedGroupDataParser decodes from result.joinedGroups.
     */
    String PATH_CHANNEL_USER_GROUP_JOINED = "/v4/user/groups/meta";
    /**
     * Source of the unjoined groups list that UnjoinedFeedGroupDataParser decodes from
     * result.unJoinedGroups.
     */
    String PATH_CHANNEL_USER_GROUP_UNJOINED = "/v1/user/groups/unjoined";
    String PATH_FEEDGROUP_UNREAD_TAB_COUNT = "/groups/unread/count";
    String PATH_GROUP_NOTIFICATION_SET = "/group/notifications/set";

    void addApiService(String requestId, IFeedGroupService service);

    /**
     * Called by FeedGroupDataParser when the request options hold a "searchText" key. The page
     * number is -1 when the options give none, and the list may be null.
     */
    void onJoinedFeedGroupSearchSuccess(String searchString, int mCurrentPageNumber, List<Groups> myGroups);

    void onJoinedFeedGroupSearchFailure(String searchString, int mCurrentPageNumber);

    void createUpdateGroup(GroupCreateRequest groupCreateRequest, boolean isUpdate);

    void handleGroupCreate(Groups response, String requestId);

    void handleGroupUpdate(Groups response, String requestId);

    void handleGroupUpdateError(String errorResponse, String requestId);

    void handleGroupCreateError(String errorResponse, String requestId);

    void getGroupData(String groupId);

    void approveGroupJoinMemberRequests(String groupId, List<String> members);

    void rejectGroupJoinMemberRequests(String groupId, List<String> members);

    void fetchPendingGroupApprovals(String groupId, int page);

    void fetchPendingGroupApprovalCount(String groupId);

    void handleApproveRejectJoinRequests(ApproveRejectResponse response, String requestType, String groupId);

    void handleUsersAddedToGroup(int count, String eventType);

    /**
     * Receives the error message and the trimmed "p" value of a failed join or leave response.
     */
    void handleUserJoinGroupErrorData(String errorStr, String groupId);

    void handleUserDeletionFromGroup(String eventType, String affectedUserInfo);

    /**
     * Called with the decoded Groups, which may be null when the "result" field could not be
     * parsed.
     */
    void handleGroupInfo(Groups broadcastGroups);

    void handleGroupDeleteError(String message, String requestId);

    void handleGroupMembersChangeError(String errorResponse, String requestId);

    /**
     * Receives the response's trimmed "p" as requestId and its "i" value as the third argument.
     * Either may be null if reading the response failed.
     */
    void handleUserLeaveGroupData(Groups response, String requestId, String deletedGroupId);

    void userJoinGroup(String groupId, String eventType);

    void userGroupLeave(String groupId, String eventType);

    void handleGroupDelete(Groups response, String requestId);

    void addDeleteGroupMembers(String groupIdDelete, List<String> inviteeList, List<String> userIds);

    void handlePendingMemberApprovals(PendingApprovalMembersResponse response, String requestType, int page);

    void handlePendingMemberApprovalsError(String errorString, String requestId);

    void handlePendingMemberCount(int count);

    void fetchFeedGroupdata(String eventType);

    void fetchFeedGroupJoinedData();

    /**
     * The non-search counterpart of onJoinedFeedGroupSearchSuccess. It gets the same possibly-null
     * list and a page number of -1 when none was sent.
     */
    void handleFeedGroupData(List<Groups> feedGroups, int mCurrentPageNumber);

    /**
     * UnjoinedFeedGroupDataParser always passes -1 as the page, since it never reads a page number
     * from the request.
     */
    void onUnjoinedFeedGroupSuccess(int mCurrentpage, List<Groups> myGroups);

    void onUnjoinedFeedGroupSearchSuccess(String searchString, int mCurrentPageNumber, List<Groups> myGroups);

    void deleteGroup(String groupIdDeleteApi, String requestId);

    void groupNotificationSetting(ChatGenericRequest chatGenericRequest);

    void fetchUnreadFeedGroupCount(String requestId);

    void handleUnreadFeedGroupCount(int count);

    void fetchFeedGroupUnjoinedByName(String searchStringUnjoined, String strParseOptionType, int mCurrentPageNumber);

    void fetchFeedGroupUnjoinedData(String strParseOptionType, int mCurrentNumber);

    void fetchFeedGroupJoinedByName(String searchStringJoined, String strParseOptionType, int mCurrentPageNumber);

    void onUnjoinedFeedGroupFailure(String unjoinedGroupsSearch, int mCurrentPageNumber);

    void onUnjoinedFeedGroupSearchFailure(String message, int pageNumber);

    /**
     * FeedGroupMuteUnmuteParser passes the original request JSON here, not the server response.
     */
    void handleMuteUnmuteparser(JSONObject response);
}
