/*
 * Wraps the database operations for notification records behind one lazily created shared
 * instance. Push notification rows are stored, fetched and deleted through IDBOperations by their
 * notification, chat or spot column. Chat notification rows are counted with a raw grouped query
 * on the ActiveAndroid database. Deletes are handed to a background thread, so they finish after
 * the calling method has returned.
 */
package com.garrivik.milestone.core.push_notification;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Notification data manager.
 */
public class NotificationDataManager {

    private static NotificationDataManager notificationDataManager;
    private IDBOperations idbOperations = null;

    private NotificationDataManager() {

    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static NotificationDataManager getInstance() {
        // The first call builds the instance and binds it to DatabaseManager.getOperations();
        // every later call reuses that same operations object.
        if (notificationDataManager == null) {
            notificationDataManager = new NotificationDataManager();
            notificationDataManager.idbOperations = DatabaseManager.getOperations();
        }

        return notificationDataManager;
    }

    /**
     * Insert push notification data.
     *
     * @param pushNotificationData the push notification data
     */
    public void insertPushNotificationData(final PushNotificationData pushNotificationData) {
        idbOperations.insert(pushNotificationData);
    }

    /**
     * Gets push notification.
     *
     * @param itemId the item id
     *
     * @return the push notification
     */
    public List<PushNotificationData> getPushNotification(String itemId) {
        // Returns every row whose id_notif column equals itemId, not just the first.
        return idbOperations.getAll(PushNotificationData.class, "id_notif", itemId);
    }

    public PushNotificationData getPushNotificationbyChatId(String itemId) {
        // Fetches a single row matching id_chat and casts it, unlike the list-returning lookups
        // around it.
        return (PushNotificationData) idbOperations.select(PushNotificationData.class, "id_chat", itemId);
    }


    /**
     * Gets all spot push notification.
     *
     * @param spotId the spot id
     *
     * @return the all spot push notification
     */
    public List<PushNotificationData> getAllSpotPushNotification(String spotId) {
        return idbOperations.getAll(PushNotificationData.class, "id_spot", spotId);
    }

    @Deprecated
    public void insertChatNotifiation(ChatNotificationData chatNotificationData) {
        idbOperations.insert(chatNotificationData);
    }

    public int getDistinctUser(int notificationId){
        // Grouping by target_Id leaves one row per distinct target for this notification id, so
        // the row count is the number of distinct targets. For example, rows with targets A, A and
        // B form two groups and return 2.
        Cursor  cursor = Cache.openDatabase().query("chat_notification",
                new String[]{"*", "COUNT(chat_notification.target_Id) AS count"},
                "chat_notification.chat_notification_id = ? ", new String[]{String.valueOf(notificationId)},
                "chat_notification.target_Id", null, null);
        try{
            int count = cursor.getCount();
            Logger.i(cursor.getColumnCount()+"");
            return count;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    @Deprecated
    public ArrayList<String> getAllChatNotification(int notificationId) {
        List<ChatNotificationData> chatNotificationData = idbOperations.getAll(ChatNotificationData.class, ChatNotificationData.NOTIFICATION_ID, String.valueOf(notificationId));
        ArrayList<String> returnList = new ArrayList<>();
        for(ChatNotificationData chatNotificationDatas : chatNotificationData){
                returnList.add(chatNotificationDatas.getChatMessage());
        }
        return returnList;
    }

    /**
     * Delete push notification.
     *
     * @param itemId the item id
     */
    public void deletePushNotification(String itemId) {

        // The delete runs later on a background thread, so a read made right after this call
        // returns may still find the rows.
        GarriVikBackgroundThread.runHeavyWeightTask(()->{
            Logger.d("notification id: " + itemId);
            idbOperations.delete(PushNotificationData.class, "id_notif", itemId);
        });
    }

    /**
     * Delete push notification based on spot id.
     *
     * @param spotId the spot id
     */
    public void deletePushNotificationBySpotId(String spotId) {
        // Same deferred delete as deletePushNotification, keyed on id_spot instead of id_notif.
        GarriVikBackgroundThread.runHeavyWeightTask(() ->{
            Logger.d("spotId: " + spotId);
            idbOperations.delete(PushNotificationData.class, "id_spot", spotId);
        });
    }
}
