/*
 * Declares the chat networking contract on top of ApiService: string constants for server endpoint
 * paths, one numeric error code, and methods that either start a request or receive its outcome.
 * Request methods such as fetchDataForChat, searchChatMessage and makeGroupAdmin are declared next
 * to handle and on callbacks. Those callbacks take a parsed response, a count, or an error code
 * with text. Every member is either abstract or a constant, so behavior, threading and call order
 * are set by the implementing class.
 */
package com.garrivik.milestone.core.chat;

import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.models.ChatDeleteData;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.ChatSearchResponse;
import com.garrivik.milestone.models.ChatTypingRequest;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.GroupMemberResponse;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.ChatRequest;
import com.garrivik.milestone.models.request.MakeRemoveAdminRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * Fields declared in an interface are implicitly public, static and final, so the paths below are
 * compile-time constants shared by every implementer.
 */
public interface IChatService extends ApiService {

    String PATH_CHANNEL_CHAT_SEEN_BROADCAST = "/chat/message/seen";
    String PATH_CHANNEL_CHAT_SEEN_GROUP = "/group/messages/seen/ack" ;
    String PATH_CHANNEL_CHAT_SEEN_USER = "/chat/seen/ack";
    String PATH_CHAT_NOTIFICATIONS_SET="/chat/notifications/set";
    String PATH_CHANNEL_CHAT_CLEAR="/chat/clear";
    String PATH_CHAT_BlOCK_USER="/chat/blockuser";
    /**
     * Some paths carry a version segment such as /v2/ or /v4/ and others have none; each constant
     * is used exactly as written.
     */
    String PATH_CHAT_MESSAGES_SEARCH="/v2/chat/messages";
    String PATH_CHAT_UNBlOCK_USER="/chat/unblockuser";
    String PATH_CHAT_TYPING="/chat/typing";
    String PATH_CHANNEL_FETCH_FEED_FOR_CHATS = "/chat/messages";
    String PATH_CHANNEL_CHAT_CREATE="/chat/create";
    String PATH_CHANNEL_SET_CHAT_SEEN="/chat/seen";
    String PATH_CHANNEL_CHAT_LEAVE="/chat/leave";
    String PATH_CHANNEL_CHAT_DELETE="/chat/delete";
    String PATH_CHANNEL_CHAT_NMESSAGES_SEEN_BROADCAST = "/chat/Nmessages/seen";
    String PATH_CHAT_GROUP_EXPLORE_LIST="/chat_group/explore";
    String PATH_CHAT_GROUP_LIST="/v4/chat_group/list";
    String PATH_CHAT_MEMBER_LIST="/v2/group/members/list";
    String PATH_CHAT_UNREAD_COUNT="/chats/unreadCount";
    String PATH_MAKE_GROUP_ADMIN = "/role/users/make/group/admin";
    String PATH_REMOVE_GROUP_ADMIN = "/role/users/remove/group/admin";

    /**
     * Kept as a named constant so implementers can compare a returned error code against it
     * without repeating the literal.
     */
    int CHAT_DISABLED_ERROR_CODE = 11075;


    /**
     * Receives an id string together with a service of this same interface type.
     */
    void addApiService(String api_id, IChatService service);


    /**
     * Takes a spot id, a list of chat ids and a sync flag.
     */
    void sendChatDeleteRequest(String spotId, List<String> chatIds, boolean isSynced);

    void sendChatSeenGroupAck(String groupId);

    void sendClearChatRequest(String spotId, boolean isSynced);

    void sendChatUserBlock(ChatGenericRequest request);


    void sendChatSeenUserAck(String spotId, String userId);
    void sendChatUnblockUser(ChatGenericRequest request);

    void leaveChat(String spotId);

    /**
     * Paged: takes a page number along with the spot and group ids, and the matching response
     * handler receives the page and group id back.
     */
    void sendGroupMemberListRequest(String spotId, int pageNumber, String groupId);

    void removeAsGroupAdmin(MakeRemoveAdminRequest request);

    void chatSeenRequest(ChatGenericRequest request);

    void handleChatLeave();

    void handleChatSendingError(SCError err);

    void handleFetchChatDataFailure(int errorCode, String errors);

    void handleBlockUserRequest(ChatGenericRequest request);

    void onChatSearchSuccess(ChatSearchResponse model);

    void onChatSearchFailure(String errorBody, int errorCode);


    void chatTypingRequest(ChatTypingRequest request);

    /**
     * Search and fetch both take the same ChatRequest type, but search results arrive through
     * onChatSearchSuccess or onChatSearchFailure.
     */
    void fetchDataForChat(ChatRequest request);

    void searchChatMessage(ChatRequest request);

    void fetchUnreadChatCount(String spotId);

    void handleUnreadChatCount(int count);

    void handleSenderChatReceived(Chats chatData);

    void handleChatDeleteData(ChatDeleteData data);

    void getChatGroups(String spotId);

    void handleFetchTypingRequest(ChatTypingRequest request);

    /**
     * Receives the fetched chat list together with two date strings.
     */
    void handleFetchChatdata(List<Chats> spotList, String startDate, String endDate);

    void handleUnblockUserRequest(ChatGenericRequest request);

    void makeGroupAdmin(MakeRemoveAdminRequest request);

    void onMakeGroupAdminSuccess(String response);

    /**
     * Failure callbacks take an error text plus an integer error code; success callbacks take only
     * a string.
     */
    void onMakeGroupAdminFailure(String code, int errorCode);

    void onRemoveGroupAdminSuccess(String code);

    void onRemoveGroupAdminFailure(String error, int errorCode);

    void chatTextRequest(ChatGenericRequest request);

    void chatNotificationSetting(ChatGenericRequest request);

    /**
     * Takes the data as text, an integer identifier and a fromDb flag.
     */
    void handleClearChatData(String data, int identifier, boolean fromDb);

    void handleMuteUnmuteparser(JSONObject channelType);

    void fetchExploreChatGroups(String searchTerm, int pageNumber, int pageSize);

    void handleExploreGroupsResponse(GroupChatListModel response);

    void handleGroupMemberListResponse(List<GroupMemberResponse> response, int page, String groupID);

    /**
     * Two seen handlers: one takes a channel id and a message, the other a spot id and a sender
     * id.
     */
    void handleAllChatMessageSeen(String senderChannelId, String message);
    void handleChatMessageSeen(String spotId, String senderId);

    void handleChatUserListData(GroupChatListModel spotList);

    void handleExploreGroupsErrorResponse(String error);

    void handleGroupMemberListError(int errorCode, String error);

}
