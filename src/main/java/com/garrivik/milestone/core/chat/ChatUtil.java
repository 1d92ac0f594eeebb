/*
 * Keeps a local database copy of chat data. Single chats are turned into JSON text with Gson and
 * stored as ChatInfo rows. The joined and explore group-chat lists are each stored whole, as one
 * JSON row per spot. Reads reverse this: they select rows and parse the JSON back into model
 * objects, and a parse failure is logged and becomes null. The update methods read, change and
 * write back: they load the joined list for a spot, change the first chat whose user or group id
 * matches, then store the whole list again. The single shared instance also holds an in-memory map
 * from a key to lists of upload ids.
 */
package com.garrivik.milestone.core.chat;

import com.google.gson.Gson;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.magic.ChatExploreInfo;
import com.garrivik.milestone.core.data.magic.ChatInfo;
import com.garrivik.milestone.core.data.magic.ChatJoinedInfo;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton through getInstance; the private constructor keeps every
 * caller on the one instance and its shared upload map.
 */
public class ChatUtil {

    /**
     * Set once in the constructor from DatabaseManager; every read, insert and delete in this
     * class goes through it.
     */
    private IDBOperations idbOperations = null;
    /**
     * Stays null until insertUploadFilesToServer first runs; before that getFileIds returns an
     * empty list and removeFileIds does nothing. The lists stored here are handed out directly,
     * not copied.
     */
    private Map<String, List<String>> fileUploads;

    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a partly built instance.
     */
    private static volatile ChatUtil mInstance;

    //Constructor
    private ChatUtil() {
        //Create a instance of DBOperations
        idbOperations = DatabaseManager.getOperations();
    }

    /**
     * Sets the chat id on each attachment in place and returns the same list object it was given.
     */
    private List<Attachment> bindAttachmentWithChat(List<Attachment> attachments, String chatID) {
        for (Attachment attachment : attachments) {
            attachment.setChatId(chatID);
        }
        return attachments;
    }

    //Fetch chat list from db
    private List<Chats> getChatLisFromDB(String spotId, String senderId) {
        List<ChatInfo> chats;
        String where[] = {"spotId", "sendersID"};
        String values[] = {spotId, senderId};
        // Rows are filtered by spotId and sendersID and sorted ascending by modifiedAt, so the
        // oldest chat comes first.
        chats = idbOperations.getAllOrderByAsc(ChatInfo.class, where, values, "modifiedAt");
        List<Chats> chatList = new ArrayList<>();
        // A null or empty query result gives an empty list, never null; chats that fail to parse
        // or have an empty id are dropped.
        if (null != chats && !chats.isEmpty()) {
            for (ChatInfo chatInfo : chats) {
                Chats chat = getChatFromJson(chatInfo.getChatInfoJson());
                if (null != chat && !chat.get_id().isEmpty()) {
                    chatList.add(chat);
                }
            }
        }
        Logger.d("POST", "BEFORE SORTING");
        return chatList;
    }

    //get current instance of ChatUtil
    public static ChatUtil getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (ChatUtil.class) {
                if (mInstance == null) {
                    mInstance = new ChatUtil();
                }
            }
        }
        return mInstance;
    }

    //Fetch chat list with the given sync state from db
    private List<Chats> getUnsynchedChatLisFromDB(String spotId, String senderId, boolean isSynced) {
        List<ChatInfo> chats;
        String where[] = {"spotId", "sendersID", "isSynced"};
        // Like the ordered read, but it also filters on the isSynced flag, passes the values as
        // varargs, and asks for no ordering.
        chats = idbOperations.getAll(ChatInfo.class, where, spotId, senderId, isSynced);
        List<Chats> chatList = new ArrayList<>();
        if (null != chats && !chats.isEmpty()) {
            for (ChatInfo chatInfo : chats) {
                Chats chat = getChatFromJson(chatInfo.getChatInfoJson());
                if (null != chat && !chat.get_id().isEmpty()) {
                    chatList.add(chat);
                }
            }
        }
        Logger.d("POST", "BEFORE SORTING");
        return chatList;
    }

    public void deleteCanceledChatfromdb(String spotId, String sendersId, String id) {
        String whereCondition[] = {"spotId", "sendersID", "_chat"};
        // The delete runs on a background thread, so this method returns before any row is
        // removed, and a read made right afterwards may still return the rows.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            String values[] = {spotId, sendersId, id};
            idbOperations.delete(ChatInfo.class, whereCondition, values);
        });

    }

    public void deleteChatfromdb(String spotId, String sendersId) {
        String whereCondition[] = {"spotId", "sendersID"};
        // Removes every ChatInfo row for this spot and sender pair, also asynchronously.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            String values[] = {spotId, sendersId};
            idbOperations.delete(ChatInfo.class, whereCondition, values);
        });

    }

    public void deleteSychedChatfromdb(String spotId, String sendersId, boolean issynched) {
        String whereCondition[] = {"spotId", "sendersID", "isSynced"};
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            // Deletes only the rows whose isSynced equals the given flag; for example, passing
            // true leaves the unsynced rows in place.
            idbOperations.delete(ChatInfo.class, whereCondition, spotId, sendersId, issynched);
        });

    }

    private boolean saveChatsIntoDB(List<Chats> chatsList) {
        boolean isExecuted = false;
        try {
            // Stores the chats one at a time through storeSingleChat; a null or empty list is
            // logged and the method returns false.
            if (null != chatsList && chatsList.size() > 0) {
                for (Chats singleChat : chatsList) {
                    storeSingleChat(singleChat);
                }
                isExecuted = true;
            } else {
                SCLogsManager.getSCLogger().logError("Spots list is empty so can't store in db");
            }
        } catch (Exception ex) {
        }
        return isExecuted;
    }

    public List<Attachment> getAttachmentForChat(String chatId) {
        // Returns every Attachment row whose chatID column equals the given id.
        return idbOperations.getAll(Attachment.class, "chatID", chatId);
    }

    public Chats getChatFromDb(String chatId) {
        // Selects one ChatInfo row by its _chat column; the result is null when no row exists or
        // when the stored JSON fails to parse.
        ChatInfo chatInfo = (ChatInfo) idbOperations.select(ChatInfo.class, "_chat", chatId);
        Chats chat = null;
        if (null != chatInfo) {
            chat = getChatFromJson(chatInfo.getChatInfoJson());
        }
        return chat;
    }

    public Chats getChatFromJson(String chatJson) {
        Chats chat;
        try {
            Gson gson = JsonParseUtils.getGson();
            chat = gson.fromJson(chatJson, Chats.class);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
            chat = null;
        }
        return chat;
    }

    public List<Chats> getChatList(String spotId, String senderId) {
        return getChatLisFromDB(spotId, senderId);
    }

    public GroupChatListModel getChatListFromJson(String chatListJson) {
        GroupChatListModel chatList;
        try {
            Gson gson = JsonParseUtils.getGson();
            chatList = gson.fromJson(chatListJson, GroupChatListModel.class);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
            chatList = null;
        }
        return chatList;
    }

    public void getChatsAfterTimeCompare(String spotId, String sendersId, String modifiedAt) {
        String whereCondition[] = {"spotId", "sendersID", "_chat"};
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            String values[] = {spotId, sendersId, modifiedAt};
            idbOperations.delete(ChatInfo.class, whereCondition, values);
        });
    }

    public GroupChatListModel getExploreChatListFromDb(String spotId) {
        // The explore list is held as a single JSON row per spot, so this returns either the whole
        // list or null.
        ChatExploreInfo chats = (ChatExploreInfo) idbOperations.select(ChatExploreInfo.class, "spotId", spotId);
        GroupChatListModel chatList = null;
        if (null != chats) {
            chatList = getChatListFromJson(chats.getChatExploreInfoJson());
        }
        return chatList;
    }

    public List<String> getFileIds(String chatId) {

        // When a list exists for the id, the method returns that stored list itself, so changing
        // the result changes the map. A null id, a missing key, a null entry or an unset map each
        // give a fresh empty list.
        if (null != fileUploads && chatId != null) {
            if (fileUploads.containsKey(chatId)) {
                if (fileUploads.get(chatId) != null) {
                    return fileUploads.get(chatId);
                } else {
                    return new ArrayList<>();
                }

            } else {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    public GroupChatListModel getJoinedChatListFromDb(String spotId) {
        // Same lookup as the explore list, but reads the joined-list row for the spot; every
        // update method below starts from this call.
        ChatJoinedInfo chats = (ChatJoinedInfo) idbOperations.select(ChatJoinedInfo.class, "spotId", spotId);
        GroupChatListModel chatList = null;
        if (null != chats) {
            chatList = getChatListFromJson(chats.getChatJoinedInfoJson());
        }
        return chatList;
    }

    public JSONObject getJsonFromChat(Chats chatInfo) {
        JSONObject jsonObject = null;
        try {
            Gson gson = JsonParseUtils.getGson();
            // Gson writes the object to JSON text, which is then parsed into a JSONObject; on a
            // JSONException a warning is logged and null is returned.
            jsonObject = new JSONObject(gson.toJson(chatInfo));
        } catch (JSONException ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
        return jsonObject;
    }

    public JSONObject getJsonFromChatListing(GroupChatListModel chatList) {
        JSONObject jsonObject = null;
        try {
            Gson gson = JsonParseUtils.getGson();
            jsonObject = new JSONObject(gson.toJson(chatList));
        } catch (JSONException ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
        return jsonObject;
    }

    public List<Chats> getUnsynchedChatList(String spotId, String senderId, boolean isSynced) {
        return getUnsynchedChatLisFromDB(spotId, senderId, isSynced);
    }

    public void insertChat(Chats chat) {
        storeSingleChat(chat);
    }

    public void insertChatList(List<Chats> chatList) {
        saveChatsIntoDB(chatList);
    }

    public void insertUploadFilesToServer(String fileName, String imagesId) {
        if (this.fileUploads == null) {
            this.fileUploads = new HashMap<>();
        }
        // When both arguments are non-null, the id is appended to the list for that key, and the
        // list is created on first use. Duplicates are kept: adding "x" twice gives [x, x]. If
        // either argument is null, nothing is stored, though the map is still created.
        if (null != fileName && this.fileUploads.containsKey(fileName) && null != this.fileUploads.get(fileName) && null != imagesId) {
            List<String> startedFilesUpload = this.fileUploads.get(fileName);
            Objects.requireNonNull(startedFilesUpload).add(imagesId);
        } else if (null != fileName && null != imagesId) {
            List<String> startedFilesUpload = new ArrayList<>();
            startedFilesUpload.add(imagesId);
            fileUploads.put(fileName, startedFilesUpload);
        }
    }

    public void removeFileIds(String chatId, String imageId) {

        if (null == fileUploads) {
            return;
        }
        // List.remove(Object) drops only the first equal id, so after removing "x" from [x, x] the
        // list is [x]. A missing key, a null id or an empty list is left untouched.
        if (chatId != null && fileUploads.containsKey(chatId)) {
            if (null != fileUploads.get(chatId)) {
                List<String> fileIds = this.fileUploads.get(chatId);
                if (!fileIds.isEmpty() && imageId != null) {
                    this.fileUploads.get(chatId).remove(imageId);
                }
            }
        }

    }

    public boolean storeExploreChatData(GroupChatListModel chatList) {
        boolean isExecuted = false;
        try {
            ChatExploreInfo info = new ChatExploreInfo();
            try {
                JSONObject chatListJson = getJsonFromChatListing(chatList);
                // The row is keyed by the current spot id from SpotHomeUtilsMemoryCache, not by a
                // parameter; an error while converting or inserting is caught and logged here.
                info = new ChatExploreInfo(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), chatListJson.toString());
                idbOperations.insert(info);
            } catch (Exception ex) {
                Logger.e(ex);
                SCLogsManager.getSCLogger().logError(ex);
            }
            isExecuted = true;
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError("Error while inserting spot into db, " + ex.getMessage());
            SCLogsManager.getSCLogger().logError(ex);
        }
        return isExecuted;
    }

    /**
     * Synchronized on the instance, which is the same lock held by the synchronized update methods
     * that call it, so these calls run one at a time across threads.
     */
    public synchronized boolean storeJoinedChatData(GroupChatListModel chatList, String spotId) {
        boolean isExecuted = false;
        try {
            ChatJoinedInfo info = new ChatJoinedInfo();
            try {
                JSONObject chatListJson = getJsonFromChatListing(chatList);
                info = new ChatJoinedInfo(spotId, chatListJson.toString());
                idbOperations.insert(info);
            } catch (Exception ex) {
                Logger.e(ex);
                SCLogsManager.getSCLogger().logError(ex);
            }
            isExecuted = true;
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError("Error while inserting spot into db, " + ex.getMessage());
            SCLogsManager.getSCLogger().logError(ex);
        }
        return isExecuted;
    }

    public boolean storeSingleChat(Chats chat) {
        boolean isExecuted = false;
        try {
            ChatInfo info = new ChatInfo();
            try {
                JSONObject spotJson = getJsonFromChat(chat);
                // The row is built from the chat's channel, id, sender id, sync flag and modified
                // time together with its full JSON. A null chat or a failed conversion throws
                // inside this inner try and is logged there.
                info = new ChatInfo(chat.get_channel(), chat.get_id(), chat.getSendersId(), spotJson.toString(), chat.isSynched(), chat.getModifiedAt());
                idbOperations.insert(info);
            } catch (Exception ex) {
                Logger.e(ex);
                SCLogsManager.getSCLogger().logError(ex);
            }
            isExecuted = true;
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError("Error while inserting spot into db, " + ex.getMessage());
            SCLogsManager.getSCLogger().logError(ex);
        }
        return isExecuted;
    }

    /**
     * Moves the matching chat to the front. Take the list [A, B, C] where C matches: C gets the
     * new text and time, is removed from index 2 and inserted at index 0, giving [C, A, B].
     */
    public synchronized void updateChatTextlabel(String channelId, String labelText, String spotId, Date modifiedAt) {
        // get joined chat list from db
        GroupChatListModel joinedChatData = ChatUtil.getInstance().getJoinedChatListFromDb(spotId);
        // If database  has joinedChatData
        if (joinedChatData != null && joinedChatData.getChats() != null) {
            List<Chats> chatData = joinedChatData.getChats();
            //Iterate to find the chat of this channel
            for (int i = 0; i < chatData.size(); i++) {
                Chats chats = chatData.get(i);
                //Check for  every item in the list
                // check for user chat
                if ((chats.get_user() != null && chats.get_user().get_id() != null && chats.get_user().get_id().equalsIgnoreCase(channelId))
                        ||
                        // check for group chat
                        (chats.get_group() != null && chats.get_group().get_id() != null && chats.get_group().get_id().equalsIgnoreCase(channelId))) {
                    // A chat matches when its user id or its group id equals channelId, ignoring
                    // case; a chat with neither id never matches.
                    chats.setText(labelText);
                    chats.setModifiedAt(modifiedAt);
                    chatData.remove(i);
                    chatData.add(0, chats);// add that particular chat to first
                    joinedChatData.setChats(chatData); // update chat data with all data available in db
                    ChatUtil.getInstance().storeJoinedChatData(joinedChatData, spotId); // save in db again
                    // Returning right after the store means only the first match is changed and
                    // the loop never continues over the reordered list.
                    return;
                }
            }

        }

    }

    /**
     * Only the first match is updated, and its position in the list is kept. Synchronized with
     * storeJoinedChatData, so a list stored by another thread meanwhile is not overwritten.
     */
    public synchronized void updateChatUnreadlabel(String channelId, String updatedData, String spotId) {
        // get joined chat list from db
        GroupChatListModel joinedChatData = ChatUtil.getInstance().getJoinedChatListFromDb(spotId);
        // If database  has joinedChatData
        if (joinedChatData != null && joinedChatData.getChats() != null) {
            // The list returned by getChats is changed in place and set back on the model before
            // the whole model is stored again.
            List<Chats> chatData = joinedChatData.getChats();
            //Iterate for Updating Unread Message Count List
            for (int i = 0; i < chatData.size(); i++) {
                Chats chats = chatData.get(i);
                //Check for  every item in the list
                // check for user chat
                if ((chats.get_user() != null && chats.get_user().get_id() != null && chats.get_user().get_id().equalsIgnoreCase(channelId))
                        ||
                        // check for group chat
                        (chats.get_group() != null && chats.get_group().get_id() != null && chats.get_group().get_id().equalsIgnoreCase(channelId))) {
                    chats.setUnreadLabel(updatedData);
                    chatData.set(i, chats);
                    joinedChatData.setChats(chatData);
                    ChatUtil.getInstance().storeJoinedChatData(joinedChatData, spotId); // save in db again
                    return;
                }
            }

        }
    }

    // Block User
    public void updateStoredList(String userId, boolean blockStatus) {
        // get joined chat list from db
        GroupChatListModel joinedChatData = ChatUtil.getInstance().getJoinedChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        // If database  has joinedChatData
        if (joinedChatData != null && joinedChatData.getChats() != null) {
            List<Chats> chatData = joinedChatData.getChats();
            //Iterate to find the chat of this user
            for (int i = 0; i < chatData.size(); i++) {
                Chats chats = chatData.get(i);
                //Check for  every item in the list
                // check for user chat
                if ((chats.get_user() != null && chats.get_user().get_id() != null && chats.get_user().get_id().equalsIgnoreCase(userId))) {
                    // Only the user id is compared here, so a group chat whose id equals userId is
                    // never marked blocked.
                    chats.setBlocked(blockStatus);
                    chatData.set(i, chats);
                    joinedChatData.setChats(chatData);
                    // The current spot id is read from the cache a second time for the store,
                    // after the first read used for the load.
                    String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
                    ChatUtil.getInstance().storeJoinedChatData(joinedChatData, currentSpotId); // save in db again
                    return;
                }
            }
        }
    }

    // MUTE UNMUTE
    public void updateStoredList(String channelId) {
        // get joined chat list from db
        GroupChatListModel joinedChatData = ChatUtil.getInstance().getJoinedChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        // If database  has joinedChatData
        if (joinedChatData != null && joinedChatData.getChats() != null) {
            List<Chats> chatData = joinedChatData.getChats();
            //Iterate to find the chat of this channel
            for (int i = 0; i < chatData.size(); i++) {
                Chats chats = chatData.get(i);
                //Check for  every item in the list
                // check for user chat
                if ((chats.get_user() != null && chats.get_user().get_id() != null && chats.get_user().get_id().equalsIgnoreCase(channelId))
                        ||
                        // check for group chat
                        (chats.get_group() != null && chats.get_group().get_id() != null && chats.get_group().get_id().equalsIgnoreCase(channelId))) {
                    // Flips the stored notify flag instead of setting a given value, so two calls
                    // in a row restore the original state.
                    chats.setNotify(!chats.isNotify());
                    chatData.set(i, chats);
                    joinedChatData.setChats(chatData);
                    String currentSpotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
                    ChatUtil.getInstance().storeJoinedChatData(joinedChatData, currentSpotId); // save in db again
                    return;
                }
            }
        }
    }


}
