/*
 * Singleton client for the chat endpoints. Each sender builds a JSON request for one path,
 * attaches a parser and this service to that path, and either sends the request at once or queues
 * it through the offline service. Replies come back through parseSuccess or parseError, which hand
 * them to the parser together with this instance, and the handle and on callbacks turn the results
 * into events on the bus. Path routing lives in the static ApiService.serviceMap, which is shared
 * by every service that uses it. Five paths are registered in the constructor so that pushes from
 * the server on those paths are routed here even before any request is sent.
 */
package com.garrivik.milestone.core.chat;

import com.garrivik.milestone.core.chat.parser.ChatAllMessagesSeenParser;
import com.garrivik.milestone.core.chat.parser.ChatBlockUnblockParser;
import com.garrivik.milestone.core.chat.parser.ChatClearAPIParser;
import com.garrivik.milestone.core.chat.parser.ChatDeleteAPIParser;
import com.garrivik.milestone.core.chat.parser.ChatDetailParser;
import com.garrivik.milestone.core.chat.parser.ChatInfoParser;
import com.garrivik.milestone.core.chat.parser.ChatMessageSeenParser;
import com.garrivik.milestone.core.chat.parser.ChatMuteUnmuteParser;
import com.garrivik.milestone.core.chat.parser.ChatSearchParser;
import com.garrivik.milestone.core.chat.parser.ChatTypingParser;
import com.garrivik.milestone.core.chat.parser.ChatUserListParser;
import com.garrivik.milestone.core.chat.parser.GroupMembersParser;
import com.garrivik.milestone.core.chat.parser.MakeGroupAdminParser;
import com.garrivik.milestone.core.chat.parser.RemoveGroupAdminParser;
import com.garrivik.milestone.core.chat.parser.SenderChatReceivedParser;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.ChatSearchFailure;
import com.garrivik.milestone.core.user.event.ChatSearchSuccess;
import com.garrivik.milestone.core.user.event.OnMakeGroupAdminFailureEvent;
import com.garrivik.milestone.core.user.event.OnMakeGroupAdminSuccessEvent;
import com.garrivik.milestone.core.user.event.OnRemoveGroupAdminFailureEvent;
import com.garrivik.milestone.core.user.event.OnRemoveGroupAdminSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChatAllMessageSeenEvent;
import com.garrivik.milestone.events.ChatBlockUser;
import com.garrivik.milestone.events.ChatMessageSeenEvent;
import com.garrivik.milestone.events.ChatMute;
import com.garrivik.milestone.events.ChatUnblockUser;
import com.garrivik.milestone.events.ClearChatEvent;
import com.garrivik.milestone.events.FetchChatDeleteEvent;
import com.garrivik.milestone.events.FetchChatListEvent;
import com.garrivik.milestone.events.FetchChatListFailureEvent;
import com.garrivik.milestone.events.FetchChatTypingData;
import com.garrivik.milestone.events.FetchSenderChatEvent;
import com.garrivik.milestone.events.GroupMemberListEvent;
import com.garrivik.milestone.events.socketio.GroupInfoEventV2;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.groups.api.ChatGroupsListParser;
import com.garrivik.milestone.home.chats.groups.api.ChatUnreadCountParser;
import com.garrivik.milestone.home.chats.groups.event.ExploreGroupsApiEvent;
import com.garrivik.milestone.home.chats.groups.event.UnreadCountApiEvent;
import com.garrivik.milestone.models.ChatDeleteData;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.ChatLeaveEvent;
import com.garrivik.milestone.models.ChatSearchResponse;
import com.garrivik.milestone.models.ChatTypingRequest;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.GroupMemberResponse;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.BaseSocketIORequest;
import com.garrivik.milestone.models.request.ChatRequest;
import com.garrivik.milestone.models.request.MakeRemoveAdminRequest;
import com.garrivik.milestone.service.refactor.request_type.CreateRequestType;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarrivikForegroundNotification;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the request builder and the callback target that the chat parsers report into,
 * which is why every parser call passes this instance.
 */
public class ChatService  extends BaseApiService implements IChatService {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ChatService mInstance;

    /**
     * Uses double-checked locking. The first call runs the constructor, and with it the broadcast
     * path registration, exactly once per process.
     */
    public static ChatService getInstance() {
        if (mInstance == null) {
            synchronized (ChatService.class) {
                if (mInstance == null) {
                    mInstance = new ChatService();
                }
            }
        }
        return mInstance;
    }

    private ChatService() {
        addBroadCastApisAndService();
    }

    /**
     * The first registration for a path wins. A later call with the same path returns without
     * replacing the entry, so the repeated registrations in the senders below are harmless once a
     * path is set. Because serviceMap is static, a path that another service registered first is
     * never routed to this one.
     */
    @Override
    public void addApiService(String apiPath, IChatService service) {
        if (ApiService.serviceMap.containsKey(apiPath)) {
            return;
        }
        ApiService.serviceMap.put(apiPath, service);
    }

    /**
     * Routes /chat/create, /chat/typing, /chat/delete, /chat/message/seen and /chat/Nmessages/seen
     * to this service and their parsers. Replies and server pushes on these paths can then be
     * parsed even if the app has not yet sent a request on them.
     */
    public void addBroadCastApisAndService() {
        String sendApiPath = "/chat/create";
        addApiService(sendApiPath, this);
        addApiParser(sendApiPath, SenderChatReceivedParser.getInstance());

        String typingApiPath = "/chat/typing";
        addApiService(typingApiPath, this);
        addApiParser(typingApiPath, ChatTypingParser.getInstance());

        String endApiPath = "/chat/delete";
        addApiService(endApiPath, this);
        addApiParser(endApiPath, ChatDeleteAPIParser.getInstance());

        String seenApiPath = "/chat/message/seen";
        addApiService(seenApiPath, this);
        addApiParser(seenApiPath, ChatMessageSeenParser.getInstance());

        String allseenApiPath = "/chat/Nmessages/seen";
        addApiService(allseenApiPath, this);
        addApiParser(allseenApiPath, ChatAllMessagesSeenParser.getInstance());
    }

    /**
     * Uses the shared Gson from JsonParseUtils, so request serialization matches the parsing done
     * by the parsers.
     */
    @Override
    public Gson getGson() {
        return JsonParseUtils.getGson();
    }

    /**
     * Sending chat seen request
     *
     * @param request chat seen request
     */
    @Override
    public void chatSeenRequest(ChatGenericRequest request) {
        // Unlike most senders here, this attaches no parser or service for /chat/seen and only
        // sends. As in every sender in this class, any exception is caught and logged as a
        // warning, so the caller gets no failure signal.
        try {
            String uri = "/chat/seen";
            BaseSocketIORequest baseSocketIORequest = new BaseSocketIORequest(getGson().toJson(request));
            JSONObject baseObj = getBaseRequestObject(uri, baseSocketIORequest, 0, true);
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sending chat texts for 1 to 1 and group chats
     *
     * @param response chat text request
     */
    @Override
    public void chatTextRequest(ChatGenericRequest response) {
        // Outgoing messages are queued with doOfflineRequest under the create request type instead
        // of going through sendRequest. The queue call comes before startOfflineService, so the
        // request is already queued when the service starts. The constructor has already
        // registered the parser and service for /chat/create, so the two registration calls here
        // add nothing new once that has run.
        try {
            String uri = "/chat/create";

            BaseSocketIORequest baseChatRequest = new BaseSocketIORequest(getGson().toJson(response));

            JSONObject baseObj = getBaseRequestObject(uri, baseChatRequest, 0, true);
            addApiParser(uri, SenderChatReceivedParser.getInstance());
            addApiService(uri, getInstance());

            supportSocketToRest(baseObj, "POST");
            doOfflineRequest(baseObj, CreateRequestType.getInstance().getTYPE());

            startOfflineService();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sending chat typing request for 1 to 1 and group chats
     *
     * @param request chat typing request
     */
    @Override
    public void chatTypingRequest(ChatTypingRequest request) {
        // Sent directly, with no offline queueing, using the same parser and path that the
        // constructor registers for typing broadcasts.
        try {
            String uri = "/chat/typing";
            BaseSocketIORequest baseChatRequest = new BaseSocketIORequest(getGson().toJson(request));
            JSONObject baseObj = getBaseRequestObject(uri, baseChatRequest, 0, true);
            addApiParser(uri, ChatTypingParser.getInstance());
            addApiService(uri, getInstance());
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sending chat notification setting (mute/unmute) request
     *
     * @param request chat group id request
     */
    @Override
    public void chatNotificationSetting(ChatGenericRequest request) {
        // The reply is parsed by ChatMuteUnmuteParser. handleMuteUnmuteparser below is the
        // callback that reads the returned target and posts ChatMute.
        try {
            String uri = "/chat/notifications/set";

            BaseSocketIORequest baseSocketIORequest = new BaseSocketIORequest(getGson().toJson(request));

            JSONObject baseObj = getBaseRequestObject(uri, baseSocketIORequest, 0, true);
            addApiParser(uri, ChatMuteUnmuteParser.getInstance());
            addApiService(uri, getInstance());
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sending block user request
     *
     * @param request chat group id request
     */
    @Override
    public void sendChatUserBlock(ChatGenericRequest request) {
        // Block and unblock share the one ChatBlockUnblockParser instance and differ only in path.
        try {
            String uri = "/chat/blockuser";

            BaseSocketIORequest baseSocketIORequest = new BaseSocketIORequest(getGson().toJson(request));
            JSONObject baseObj = getBaseRequestObject(uri, baseSocketIORequest, 0, true);
            addApiParser(uri, ChatBlockUnblockParser.getInstance());
            addApiService(uri, getInstance());
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Sending unblock user request
     *
     * @param request request
     */
    @Override
    public void sendChatUnblockUser(ChatGenericRequest request) {
        try {
            String uri = "/chat/unblockuser";

            BaseSocketIORequest baseSocketIORequest = new BaseSocketIORequest(getGson().toJson(request));
            JSONObject baseObj = getBaseRequestObject(uri, baseSocketIORequest, 0, true);
            addApiParser(uri, ChatBlockUnblockParser.getInstance());
            addApiService(uri, getInstance());
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Does nothing, with no log and no event, when the channel is null. The request body gets the
     * user id through setUserId and a user_agent object built from the device user data.
     * getOptions must be non-null, otherwise the exception is caught and only logged.
     */
    @Override
    public void fetchDataForChat(ChatRequest response) {
        if (response.get_channel() != null) {
            try {
                String uri = "/chat/messages";
                BaseSocketIORequest baseChatRequest = new BaseSocketIORequest(getGson().toJson(response));
                JSONObject baseDataObj = setUserId(baseChatRequest);
                baseDataObj.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
                JSONObject baseObj = getBaseRequestObject(uri, baseDataObj, 0, true);

                // The start id is stored on the singleton ChatDetailParser before the request goes
                // out. The parser therefore holds the value from the most recent call when a reply
                // is parsed.
                addApiParser(uri, ChatDetailParser.getInstance().setStartId(response.getOptions().getStartId()));
                addApiService(uri, getInstance());

                supportSocketToRest(baseObj, "POST");
                sendRequest(baseObj);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    @Override
    public void handleChatMessageSeen(String chatId, String senderId) {
        BusProvider.getInstance().post(new ChatMessageSeenEvent(chatId, senderId));
    }

    @Override
    public void handleAllChatMessageSeen(String senderId, String channelId) {
        BusProvider.getInstance().post(new ChatAllMessageSeenEvent(senderId, channelId));
    }

    @Override
    public void handleChatDeleteData(ChatDeleteData chatDeleteData) {
        // Empty delete data is dropped without an event.
        if (!ObjectHelper.isEmpty(chatDeleteData)) {
            BusProvider.getInstance().post(new FetchChatDeleteEvent(chatDeleteData));
        }
    }

    /**
     * The event is posted even for a null or empty list, so listeners always get a reply for a
     * fetch. Only the log line differs between the two cases.
     */
    @Override
    public void handleFetchChatdata(List<Chats> chatsList, String channelId, String exploreNearestPointToken) {
        if (chatsList != null && chatsList.size() != 0) {
            SCLogsManager.getSCLogger().logInfo("Chats received successfully");
        } else {
            SCLogsManager.getSCLogger().logInfo("No chat found");
        }
        BusProvider.getInstance().post(new FetchChatListEvent(chatsList, channelId, exploreNearestPointToken));
    }

    @Override
    public void handleFetchChatDataFailure(int errorCode, String error) {
        BusProvider.getInstance().post(new FetchChatListFailureEvent(errorCode, error));
    }

    /**
     * A typing update is posted only when its channel matches the current spot id. For example,
     * with current spot A, a request on channel B only logs a debug line. A null request is logged
     * as a warning and also posts nothing.
     */
    @Override
    public void handleFetchTypingRequest(ChatTypingRequest request) {
        if (request != null) {
            SCLogsManager.getSCLogger().logInfo("chatTypingRequest fetched successfully");
        } else {
            SCLogsManager.getSCLogger().logWarn("chatTypingRequest chat is null: ");
        }
        if (request != null &&
                ObjectHelper.isExactlySame(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), request.get_channel())) {
            SCLogsManager.getSCLogger().logInfo("Sending FetchChatTyping event only for current spot");
            BusProvider.getInstance().post(new FetchChatTypingData(request));
        } else {
            SCLogsManager.getSCLogger().logDebug("Not sending FetchChatTyping event for other spot");
        }
    }

    /**
     * Uses the same current-spot filter as typing for the bus event. showChatNotification runs
     * after the filter on every call, so chats from other channels still reach the notification
     * path.
     */
    @Override
    public void handleSenderChatReceived(Chats chatsList) {
        if (chatsList != null) {
            SCLogsManager.getSCLogger().logInfo("Senders chat fetched successfully");
        } else {
            SCLogsManager.getSCLogger().logWarn("Senders chat is null");
        }
        if (chatsList != null &&
                ObjectHelper.isExactlySame(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), chatsList.get_channel())) {
            SCLogsManager.getSCLogger().logInfo("Sending FetchSenderChat event only for current spot");
            BusProvider.getInstance().post(new FetchSenderChatEvent(chatsList));
        } else {
            SCLogsManager.getSCLogger().logDebug("Not sending FetchSenderChat event for other spot");
        }
        new GarrivikForegroundNotification().showChatNotification(chatsList);

    }

    /**
     * The error is wrapped in the same FetchSenderChatEvent type used for success, so one
     * subscriber sees both outcomes.
     */
    @Override
    public void handleChatSendingError(SCError scError) {
        BusProvider.getInstance().post(new FetchSenderChatEvent(scError));
    }

    /**
     * The stored list is updated with the blocked flag set to true before the event is posted, so
     * listeners reacting to ChatBlockUser already see the updated state.
     */
    @Override
    public void handleBlockUserRequest(ChatGenericRequest response) {
        ChatUtil.getInstance().updateStoredList(response.get_target(), true);
        BusProvider.getInstance().post(new ChatBlockUser());
    }

    /**
     * Mirrors the block handler with the flag set to false.
     */
    @Override
    public void handleUnblockUserRequest(ChatGenericRequest response) {
        ChatUtil.getInstance().updateStoredList(response.get_target(), false);
        BusProvider.getInstance().post(new ChatUnblockUser());
    }

    @Override
    public void handleClearChatData(String id, int responseCode, boolean isGroup) {
        BusProvider.getInstance().post(new ClearChatEvent(id, responseCode, isGroup));
    }

    /**
     * The "d" field of the response is a JSON string that Gson decodes into a ChatGenericRequest.
     * A missing "d" throws JSONException, which is logged, and then no ChatMute event is posted.
     * This calls the one-argument updateStoredList overload, not the flagged one used for
     * blocking.
     */
    @Override
    public void handleMuteUnmuteparser(JSONObject response) {
        try {
            ChatGenericRequest chatGenericRequest = JsonParseUtils.getGson().fromJson(response.getString("d"), ChatGenericRequest.class);
            ChatUtil.getInstance().updateStoredList(chatGenericRequest.get_target());
            BusProvider.getInstance().post(new ChatMute(chatGenericRequest.get_target()));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * A null channel sends nothing. getBaseDataObject runs outside the try, so only the later
     * steps are guarded.
     */
    @Override
    public void fetchUnreadChatCount(String channelId) {
        if (channelId != null) {
            JSONObject baseObj = getBaseDataObject(channelId);
            try {

                String uri = "/chats/unreadCount";
                baseObj = getBaseRequestObject(uri, baseObj, 0, true);

                addApiParser(uri, ChatUnreadCountParser.getInstance());
                addApiService(uri, getInstance());

                supportSocketToRest(baseObj, "POST");
                sendRequest(baseObj);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * The parsed count is forwarded unchanged. Subscribers to UnreadCountApiEvent receive it.
     */
    @Override
    public void handleUnreadChatCount(int count) {
        BusProvider.getInstance().post(new UnreadCountApiEvent(count));
    }

    /**
     * get chat groups list
     *
     * @param channelId spot chat
     */
    @Override
    public void getChatGroups(String channelId) {
        // Unlike fetchUnreadChatCount, this has no null check on channelId. The reply is parsed by
        // ChatUserListParser and delivered through handleChatUserListData.
        JSONObject baseObj = getBaseDataObject(channelId);
        try {
            String uri = "/v4/chat_group/list";
            baseObj = getBaseRequestObject(uri, baseObj, 0, true);
            addApiParser(uri, ChatUserListParser.getInstance());

            addApiService(uri, getInstance());
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * handle chat group list data received on group v2
     *
     * @param chatListModel chat group list from the group v2 response
     */
    @Override
    public void handleChatUserListData(GroupChatListModel chatListModel) {
        // Posts the parsed list as GroupInfoEventV2 with no filtering.
        BusProvider.getInstance().post(new GroupInfoEventV2(chatListModel));
    }

    /**
     * Handling the socket data receives and converting in required data type and
     * notifying to the ui
     *
     * @param data
     */
    @Override
    public Object parseError(ApiParser parser, JSONObject data) throws JSONException {
        // The parser receives this instance, so the parser can report errors through this
        // service's callback methods.
        return parser.parseError(data, this);
    }

    /**
     * Handling the socket data receives and converting in required data type and
     * notifying to the ui
     *
     * @param data
     */
    @Override
    public Object parseSuccess(ApiParser parser, JSONObject request, JSONObject data) throws JSONException {
        // The parser takes the response data first and the original request second, the reverse of
        // this method's parameter order. Keep that order when editing.
        return parser.parseSuccess(data, request, this);
    }

    /**
     * Clear chat history request for given target
     *
     * @param _target target user id/group id
     * @param isGroup whether the target is a group
     */
    @Override
    public void sendClearChatRequest(String _target, boolean isGroup) {
        // The channel always comes from the current spot, not from the caller. The request is
        // queued offline like chat creation. Only JSONException is caught here and logged as an
        // error, so other runtime exceptions reach the caller.
        try {
            String currentChannel = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            JSONObject baseObj = getBaseDataObject(currentChannel);
            // Both the target and the group flag travel in the data object that
            // getBaseRequestObject then wraps.
            baseObj.put("_target", _target);
            baseObj.put("isGroup", isGroup);
            String uri = "/chat/clear";
            baseObj = getBaseRequestObject(uri, baseObj, 0, true);
            addApiParser(uri, ChatClearAPIParser.getInstance());
            addApiService(uri, mInstance);
            supportSocketToRest(baseObj, "POST");
            doOfflineRequest(baseObj, CreateRequestType.getInstance().getTYPE());
            startOfflineService();
        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Chat delete request for given target
     *
     * @param _target target user id/group id
     * @param ids     chat ids to delete
     * @param isGroup whether the target is a group
     */
    @Override
    public void sendChatDeleteRequest(String _target, List<String> ids, boolean isGroup) {
        // Queued offline like chat creation. Only JSONException is caught, and it is logged as an
        // error.
        try {
            String currentChannel = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            JSONObject baseObj = getBaseDataObject(currentChannel);
            // The key depends on isGroup. For example, isGroup true with target g1 yields
            // "_targetGroups": "g1", and false yields "_targetUsers". The target is stored as a
            // single string under either key.
            String targetKey = "_targetUsers";
            if (isGroup) {
                targetKey = "_targetGroups";
            }
            baseObj.put(targetKey, _target);
            JSONArray chatIds = new JSONArray();
            // A null or empty id list still sends "_id" as an empty JSON array rather than leaving
            // the field out.
            if (ids != null && ids.size() > 0) {
                for (String id : ids) {
                    chatIds.put(id);
                }
            }
            baseObj.put("_id", chatIds);
            String uri = "/chat/delete";
            baseObj = getBaseRequestObject(uri, baseObj, 0, true);
            addApiParser(uri, ChatDeleteAPIParser.getInstance());
            addApiService(uri, mInstance);
            supportSocketToRest(baseObj, "POST");
            doOfflineRequest(baseObj, CreateRequestType.getInstance().getTYPE());
            startOfflineService();
        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Sending chat seen ACK for a user to server
     *
     * @param messageId chat id
     * @param _target   target user id
     */
    @Override
    public void sendChatSeenUserAck(String messageId, String _target) {
        // This sends a direct acknowledgement with no parser or service attached. null is passed
        // to supportSocketToRest where most senders pass "POST".
        try {
            String currentChannel = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            JSONObject baseObj = getBaseDataObject(currentChannel);
            baseObj.put("_targetUser", _target);
            baseObj.put("_chat", messageId);
            String uri = "/chat/seen/ack";
            baseObj = getBaseRequestObject(uri, baseObj, 0, true);
            supportSocketToRest(baseObj, null);
            sendRequest(baseObj);
        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Sending all group chat seen ACK to server
     *
     * @param groupId group id
     */
    @Override
    public void sendChatSeenGroupAck(String groupId) {
        // Same pattern as the user acknowledgement, keyed by "_group" instead of target user and
        // chat id.
        try {
            String currentChannel = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            JSONObject baseObj = getBaseDataObject(currentChannel);
            baseObj.put("_group", groupId);
            String uri = "/group/messages/seen/ack";
            baseObj = getBaseRequestObject(uri, baseObj, 0, true);
            supportSocketToRest(baseObj, null);
            sendRequest(baseObj);
        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Get group member list
     *
     * @param groupId   group id
     * @param page      current page no
     * @param searchStr search string
     */
    @Override
    public void sendGroupMemberListRequest(String groupId, int page, String searchStr) {
        // Builds a paged member query for one group in the current spot, adding the current user
        // id.
        try {
            String currentChannel = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
            JSONObject baseObj = getBaseDataObject(currentChannel);
            baseObj.put("_group", groupId);
            baseObj.put("_user", UserUtil.getInstance().getCurrentUserId());
            baseObj.put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            JSONObject options = new JSONObject();
            // The page size is fixed at 20. For example, page 2 with search "ab" yields options
            // {pageSize: 20, pageNumber: 2, searchText: "ab", sortField: {name: 1}}.
            options.put("pageSize", 20);
            options.put("pageNumber", page);
            // An empty or null search string leaves searchText out entirely, so the query is
            // unfiltered.
            if (!ObjectHelper.isEmpty(searchStr)) {
                options.put("searchText", searchStr);
            }
            JSONObject sortField = new JSONObject();
            sortField.put("name", 1);
            options.put("sortField", sortField);
            baseObj.put("options", options);
            String uri = "/v2/group/members/list";
            baseObj = getBaseRequestObject(uri, baseObj, 0, true);
            addApiParser(uri, GroupMembersParser.getInstance());
            addApiService(uri, getInstance());
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * handle group member list response
     *
     * @param response group member response
     * @param page     req current page
     * @param searchStr  search string
     */
    @Override
    public void handleGroupMemberListResponse(List<GroupMemberResponse> response, int page, String searchStr) {
        // Success and error share GroupMemberListEvent and differ only in the constructor used.
        // The page and search string are echoed back so listeners can match the reply to their
        // query.
        BusProvider.getInstance().post(new GroupMemberListEvent(response, page, searchStr));
    }

    /**
     * handle group member list error
     *
     * @param errorCode error code
     * @param msg       error msg
     */
    @Override
    public void handleGroupMemberListError(int errorCode, String msg) {
        // Error variant of the same event type.
        BusProvider.getInstance().post(new GroupMemberListEvent(errorCode, msg));
    }

    /**
     * handle explore group api response
     *
     * @param response group list response
     */
    @Override
    public void handleExploreGroupsResponse(GroupChatListModel response) {
        // ExploreGroupsApiEvent carries either the parsed list or, in the handler below, the error
        // message.
        BusProvider.getInstance().post(new ExploreGroupsApiEvent(response));
    }

    /**
     * handle explore group api response error
     *
     * @param msg error msg
     */
    @Override
    public void handleExploreGroupsErrorResponse(String msg) {
        BusProvider.getInstance().post(new ExploreGroupsApiEvent(msg));
    }

    /**
     * Fetch explore chat groups api
     *
     * @param channelId       channel id
     * @param pageNumber      page number
     * @param itemsShownSoFar page size
     */
    @Override
    public void fetchExploreChatGroups(String channelId, int pageNumber, int itemsShownSoFar) {
        // The caller's itemsShownSoFar is used as pageSize. For example, pageNumber 3 with
        // itemsShownSoFar 10 yields options {pageSize: 10, pageNumber: 3, sortField:
        // "-modifiedAt"}.
        JSONObject baseObj = getBaseDataObject(channelId);
        try {
            String uri = "/chat_group/explore";
            baseObj = getBaseRequestObject(uri, baseObj, 0, true);
            // Options are added only when the wrapped request has a "d" object. Otherwise the
            // request is sent without paging or sort options.
            if ((baseObj != null) && baseObj.has("d")) {
                JSONObject options = new JSONObject();
                options.put("pageSize", itemsShownSoFar);
                options.put("pageNumber", pageNumber);
                options.put("sortField", "-modifiedAt");
                JSONObject data = baseObj.getJSONObject("d");
                data.put("options", options);
                // data is the same object already stored under "d", so this put only sets the same
                // reference again.
                baseObj.put("d", data);
            }
            addApiParser(uri, ChatGroupsListParser.getInstance());
            addApiService(uri, getInstance());
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Make user as group admin
     *
     * @param request make user group admin request
     */
    @Override
    public void makeGroupAdmin(MakeRemoveAdminRequest request) {
        // Builds the request differently from the socket-style senders. A three-argument base
        // object with null data is merged with the serialized request, and addPostApiFlags is
        // called instead of supportSocketToRest.
        try {
            String makeAdminApi = "/role/users/make/group/admin";
            JSONObject baseMakeAdminReqObject = getBaseRequestObject(makeAdminApi, null, 0);
            JSONObject makeAdminRequest = convertToJsonobject(request);
            JSONObject makeAdminReq = mergeJSONObjects(baseMakeAdminReqObject, makeAdminRequest);

            addApiService(makeAdminApi, getInstance());
            addApiParser(makeAdminApi, MakeGroupAdminParser.getInstance());
            addPostApiFlags(makeAdminReq);

            sendRequest(makeAdminReq);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * On make group admin error
     *
     * @param msg       error
     * @param errorCode error code
     */
    @Override
    public void onMakeGroupAdminFailure(String msg, int errorCode) {
        // The error message and code are passed through unchanged on the bus.
        BusProvider.getInstance().post(new OnMakeGroupAdminFailureEvent(msg, errorCode));
    }

    /**
     * On make group admin success
     *
     * @param msg success msg
     */
    @Override
    public void onMakeGroupAdminSuccess(String msg) {
        BusProvider.getInstance().post(new OnMakeGroupAdminSuccessEvent(msg));
    }

    /**
     * Remove as group admin
     *
     * @param request remove make user group admin request
     */
    @Override
    public void removeAsGroupAdmin(MakeRemoveAdminRequest request) {
        // Same construction as makeGroupAdmin, but with the remove path and
        // RemoveGroupAdminParser.
        try {
            String removeAdminApi = "/role/users/remove/group/admin";
            JSONObject baseRemoveAdminReqObject = getBaseRequestObject(removeAdminApi, null, 0);
            JSONObject removeAdminRequest = convertToJsonobject(request);
            JSONObject removeAdminReq = mergeJSONObjects(baseRemoveAdminReqObject, removeAdminRequest);
            addApiService(removeAdminApi, getInstance());
            addApiParser(removeAdminApi, RemoveGroupAdminParser.getInstance());
            addPostApiFlags(removeAdminReq);

            sendRequest(removeAdminReq);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * On remove group admin success
     *
     * @param msg success msg
     */
    @Override
    public void onRemoveGroupAdminSuccess(String msg) {
        BusProvider.getInstance().post(new OnRemoveGroupAdminSuccessEvent(msg));
    }

    /**
     * On remove group admin failure
     *
     * @param msg       error
     * @param errorCode error code
     */
    @Override
    public void onRemoveGroupAdminFailure(String msg, int errorCode) {
        BusProvider.getInstance().post(new OnRemoveGroupAdminFailureEvent(msg, errorCode));
    }

    /**
     * Fetch searched chat message
     *
     * @param chatRequest chat request
     */
    @Override
    public void searchChatMessage(ChatRequest chatRequest) {
        // Built like fetchDataForChat but on /v2/chat/messages with ChatSearchParser. It passes
        // null instead of "POST" to supportSocketToRest. A null channel sends nothing.
        if (chatRequest.get_channel() != null) {
            try {
                String uri = "/v2/chat/messages";
                BaseSocketIORequest baseChatRequest = new BaseSocketIORequest(getGson().toJson(chatRequest));
                JSONObject baseDataObj = setUserId(baseChatRequest);
                baseDataObj.put("user_agent", convertToJsonobject(SCDeviceUtil.getUserData()));
                JSONObject baseObj = getBaseRequestObject(uri, baseDataObj, 0, true);
                addApiParser(uri, ChatSearchParser.getInstance());
                addApiService(uri, getInstance());
                supportSocketToRest(baseObj, null);
                sendRequest(baseObj);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * on chat search success
     *
     * @param response chat search response
     */
    @Override
    public void onChatSearchSuccess(ChatSearchResponse response) {
        // The search response is posted as it was parsed. Failures go through onChatSearchFailure
        // as a separate event type.
        BusProvider.getInstance().post(new ChatSearchSuccess(response));
    }

    /**
     * on chat search failure
     *
     * @param msg       error
     * @param errorCode error code
     */
    @Override
    public void onChatSearchFailure(String msg, int errorCode) {
        BusProvider.getInstance().post(new ChatSearchFailure(msg, errorCode));
    }

    /**
     * Leave chat
     */
    @Override
    public void leaveChat(String spotId) {
        // The reply is parsed by ChatInfoParser. handleChatLeave is the callback that posts the
        // leave event.
        try {
            String uri = "/chat/leave";
            JSONObject baseObj = getBaseRequestObject(uri, getBaseDataObject(spotId), 0, true);
            addApiParser(uri, ChatInfoParser.getInstance());
            addApiService(uri, getInstance());
            supportSocketToRest(baseObj, "POST");
            sendRequest(baseObj);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void handleChatLeave() {
        // Always posts the event with true. This handler carries no failure path.
        BusProvider.getInstance().post(new ChatLeaveEvent(true));
    }
}
