/*
 * Turns Firebase Cloud Messaging data payloads into Android notifications grouped by spot, and
 * keeps a local record of each shown alert. onMessageReceived sorts each payload. A silent one
 * clears a spot's notifications and records. A normal one with both "_channel" and "message"
 * reaches handleNormalPush, but only while the app is backgrounded. handleNormalPush builds the
 * text, stores chat payloads, fills a PushNotificationData, derives its notification id, inserts
 * it through NotificationDataManager and hands it to sendNotification. The display methods read
 * those stored records back as history, so each record is inserted before it is displayed.
 */
package com.garrivik.milestone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garrivik.R;
import com.garrivik.locale.LocaleManager;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.BaseApplication;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.MetaData;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.push_notification.NotificationDataManager;
import com.garrivik.milestone.core.push_notification.PushNotificationData;
import com.garrivik.milestone.core.push_notification.TemplateData;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NotificationUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GarrivikNotificationService extends FirebaseMessagingService {

    /**
     * Values of the "t" payload field. handleNormalPush compares the parsed type against them: the
     * two chat values select a chat parser and reuse of a stored record, and the three bot values
     * set the bot flag.
     */
    public static final int POST_IN_SPOT = 0;
    public static final int POST_IN_GROUP = 1;
    public static final int POST_BY_BOT = 2;
    public static final int POST_BY_BOT_IN_GROUP = 3;
    public static final int COMMENT_IN_SPOT = 4;
    public static final int COMMENT_IN_GROUP = 5;
    public static final int CHAT_ONE_TO_ONE = 6;
    public static final int CHAT_IN_GROUP = 7;
    public static final int CHAT_BY_BOT = 8;
    public static final int WEBAPP_URL = 10;
    public static final int RANDOM_URL = 11;
    public static final int ACTION_URL = 12;


    /**
     * Builds a channel with lights, badge and public lockscreen visibility and registers it if a
     * manager was obtained. It is called only on API 26 and up, where NotificationChannel exists.
     * Android accepts re-registering an existing id, so this runs on every displayed push.
     */
    private void createNotificationChannel(NotificationManager mNotificationManager, String channelId, String channelName, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.YELLOW);
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        if (mNotificationManager != null)
            mNotificationManager.createNotificationChannel(notificationChannel);

    }

    @Override
    public void onDestroy() {
        // The service is destroyed after its work is done, so the only added behaviour is two log
        // entries.
        super.onDestroy();
        Logger.i("GarrivikNotificationService completed its task");
        SCLogsManager.getSCLogger().logInfo("GarrivikNotificationService completed its task");
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The data map is the payload's custom key/value pairs, all as strings.
        Map<String, String> notificationData = remoteMessage.getData();
        JSONObject notifyObject = new JSONObject(notificationData);
        JSONObject channelObject = notifyObject.optJSONObject("channelObj");
        SCLogsManager.getSCLogger().logInfo("PUSH_NOTIFICATION", "Received Push notification " +
                "GarriVikApplication.isAppinBackground() " + BaseApplication.applicationBackgrounded.get());
        Logger.i("PUSH_NOTIFICATION", "Received Push notification " + notificationData
                + " GarriVikApplication.isAppinBackground() " + BaseApplication.applicationBackgrounded.get());
        // Boolean.parseBoolean yields false for a missing key or any value other than "true"
        // (ignoring case), so such pushes take the normal branch.
        boolean isSilentNotification = Boolean.parseBoolean(notificationData.get("isSilentNotification"));
        // Silent pushes name their spot under "cId", and normal pushes under "_channel".
        String channelId = notificationData.get("cId");
        String _channelId = notificationData.get("_channel");
        String chatMessage = notificationData.get("message");
        Logger.d("PUSH_NOTIFICATION", "isSilentNotification: " + isSilentNotification);
        if (isSilentNotification) {
            handleSilentNotification(channelId);
        } else {
            if (!ObjectHelper.isEmpty(_channelId) && !ObjectHelper.isEmpty(chatMessage)) {
                // In the foreground the method returns before handleNormalPush runs. As a result,
                // nothing is stored: no chat row and no notification record.
                if (!BaseApplication.applicationBackgrounded.get()) {
                    SCLogsManager.getSCLogger().logInfo("PUSH_NOTIFICATION", "App is in foreground - Not displaying push notification");
                    return;
                }
                handleNormalPush(notificationData);
            } else {
                SCLogsManager.getSCLogger().logInfo("PUSH_NOTIFICATION", "Notification not handled");
            }
        }
    }

    private void handleNormalPush(Map<String, String> notificationData) {
        SCLogsManager.getSCLogger().logInfo("PUSH_NOTIFICATION", "Handling normal push notification");
        // If "t" is missing or not a number, parseInt throws and the type stays 0 (POST_IN_SPOT),
        // so the push is handled as a spot post.
        int type = 0;
        try {
            type = Integer.parseInt(notificationData.get("t"));
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
        String channelId = notificationData.get("_channel");
        String spotName = notificationData.get("channel");
        String postId = notificationData.get("_post");
        String chatId = notificationData.get("_chat");
        String targetUser = notificationData.get("_user");
        String groupId = notificationData.get("_group");
        String app = notificationData.get("_app");
        String url = notificationData.get("url");
        String groupName = notificationData.get("group");
        String username = notificationData.get("un");
        String pnId = notificationData.get("pnId");
        JSONArray jsonArray = new JSONArray();
        String templateId = notificationData.get("templateId");
        String message = "";
        try {
            // A missing "templateData" becomes "[]". Malformed JSON leaves the empty array, so
            // getTemplateData then returns an empty list.
            jsonArray = new JSONArray(Objects.toString(notificationData.get("templateData"), "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a template id the raw message is shown after HTML code decoding. With one, the
        // template is translated through a context set to the current app language and filled from
        // the template data.
        if (ObjectHelper.isEmpty(templateId)) {
            message = GarriVikUtils.decodeHTMLCodes(notificationData.get("message"));
        } else {
            List<TemplateData> templateDataList = getTemplateData(jsonArray);
            message = Utils.getTranlatedString(LocaleManager.getInstance()
                    .setNewLocale(AppHolder.getContext(), LocaleManager.getInstance().getLanguage()), templateId, templateDataList);
        }
        boolean isBot = (type == CHAT_BY_BOT || type == POST_BY_BOT || type == POST_BY_BOT_IN_GROUP);
        SCLogsManager.getSCLogger().logInfo("If is bot notification " + isBot);
        // Chat payloads are written to the chat store before the notification record is built.
        // That way, the conversation list has the message even if the push is later dropped as
        // deleted.
        if (type == CHAT_ONE_TO_ONE) {
            parseChatDataToDb(notificationData);
        }else if(type == CHAT_IN_GROUP){
            parseGroupChatDataToDb(notificationData,message);
        }
        PushNotificationData pushNotification;
        if(type == CHAT_ONE_TO_ONE||type == CHAT_IN_GROUP){
            try {
                // An earlier record with the same chat id is reused. Its fields are overwritten
                // below and the record is inserted again.
                pushNotification = NotificationDataManager.getInstance().getPushNotificationbyChatId(chatId);
                // An absent "chat" fails to parse like a broken one: the catch below starts a new record.
                JSONObject chatObject = new JSONObject(Objects.toString(notificationData.get("chat"), ""));
                // A deleted chat that has no earlier notification produces nothing and returns
                // before any record is stored.
                if (ObjectHelper.isEmpty(pushNotification) && !ObjectHelper.isEmpty(chatObject) && chatObject.optBoolean("deleted")) {
                    return;
                }
                if(ObjectHelper.isEmpty(pushNotification)){
                    pushNotification = new PushNotificationData();
                }
            } catch (JSONException exception) {
                SCLogsManager.getSCLogger().logWarn(exception);
                pushNotification = new PushNotificationData();
            }
        }else {
            pushNotification = new PushNotificationData();
        }
        pushNotification.setFrom_notification(true);
        pushNotification.setSpotId(channelId);
        pushNotification.setSpotName(spotName);
        pushNotification.setBot(isBot);
        pushNotification.setNotifType(type);
        pushNotification.setApp(app);
        pushNotification.setUrl(url);
        pushNotification.setMessage(message);
        pushNotification.setPostId(postId);
        pushNotification.setChatId(chatId);
        pushNotification.setTargetUser(targetUser);
        pushNotification.setGroupId(groupId);
        pushNotification.setNotifTime(System.currentTimeMillis());
        pushNotification.setGroupName(groupName);
        pushNotification.setUsername(username);
        pushNotification.setPnId(pnId);

        // Below API 24 the id stays the spot id, so every alert of a spot shares one notification.
        // From API 24 the id goes to the narrowest conversation available: post, then group or
        // user-in-spot for chats, then an app URL, then the spot.
        String notificationId = pushNotification.getSpotId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!ObjectHelper.isEmpty(pushNotification.getPostId())) {
                notificationId = pushNotification.getPostId();
            } else if (!ObjectHelper.isEmpty(pushNotification.getChatId())) {
                notificationId = pushNotification.getChatId();
                if (!ObjectHelper.isEmpty(pushNotification.getGroupId())) {
                    notificationId = pushNotification.getGroupId();
                } else if (!ObjectHelper.isEmpty(pushNotification.getTargetUser())) {
                    // For example, target user "u1" in spot "s9" gives the id "u1s9". A direct
                    // chat with the same user in another spot therefore stacks separately.
                    notificationId = pushNotification.getTargetUser() + pushNotification.getSpotId();
                }
            } else if (!ObjectHelper.isEmpty(pushNotification.getApp())) {
                // For an app push, the text after the last '=' of the URL is the id. For example,
                // "...?id=42" gives "42". A URL without '=' falls back to the push id "pnId".
                int lastIndex = pushNotification.getUrl().lastIndexOf('=');
                if (lastIndex > -1) {
                    notificationId = pushNotification.getUrl().substring(lastIndex + 1);
                } else {
                    notificationId = pnId;
                }

            } else {
                notificationId = pushNotification.getSpotId();
            }
        }
        // The notification id is the key for history lookups, and its hashCode is the Android
        // notification id. Pushes that share it stack into one notification.
        pushNotification.setNotifId(notificationId);
        // The insert comes before sendNotification so that the history query in the display
        // methods already includes this message.
        NotificationDataManager.getInstance().insertPushNotificationData(pushNotification);
        sendNotification(pushNotification);
    }


    private void handleSilentNotification(String channelId) {
        SCLogsManager.getSCLogger().logInfo("PUSH_NOTIFICATION", "Handling silent push notification");
        List<PushNotificationData> pushNotificationDataList = NotificationDataManager
                .getInstance().getAllSpotPushNotification(channelId);
        // Several records can share one notification id, so the set makes each notification id in
        // the spot cancelled once.
        HashSet<String> notificationIdSet = new HashSet<>();
        for (PushNotificationData currentNotification : pushNotificationDataList) {
            notificationIdSet.add(currentNotification.getNotifId());
        }
        NotificationUtils notificationUtils = new NotificationUtils();
        for (String id : notificationIdSet) {
            // The hashCode matches the id that displayNotification passes to notify for the same
            // notification id.
            notificationUtils.cancelNotification(this, id.hashCode(), channelId);
        }
        // Deleting the records after cancelling means the next push for this spot starts with
        // empty history.
        NotificationDataManager.getInstance().deletePushNotificationBySpotId(channelId);
        SpotApiService.getInstance().getUnreadAlertCount(channelId);
    }

    private void parseChatDataToDb(Map<String, String> notificationData) {
        // A missing "chat" becomes "", which fails to parse. The catch then logs it and nothing is
        // stored.
        String chatObject = Objects.toString(notificationData.get("chat"), "");
        try {

            JSONObject jsonChatObject = new JSONObject(chatObject);
            String _channel = notificationData.get("_channel");
            Chats chatData = new Chats();
            chatData.setType("NORMAL");
            chatData.setText(jsonChatObject.optString("text"));
            if (!ObjectHelper.isEmpty(jsonChatObject.optBoolean("deleted"))) {
                chatData.setDeleted(jsonChatObject.optBoolean("deleted"));
            }

            // The "modifiedAt" string goes through DateUtils.parseNotificationDate, and the result
            // becomes the message date.
            chatData.setModifiedAt(new Date(DateUtils.parseNotificationDate(jsonChatObject.optString("modifiedAt")).longValue()));
            chatData.set_channel(_channel);
            chatData.set_id(notificationData.get("_chat"));
            // In a direct chat the sender is the user, and that user's id also keys the
            // conversation label below.
            chatData.setSendersId(jsonChatObject.optString("_user"));
            chatData.setSynched(true);
            NewUser newUser = new NewUser();
            newUser.set_id(jsonChatObject.optString("_user"));
            newUser.setName(notificationData.get("un"));
            newUser.setLastActiveChannel(_channel);
            chatData.set_user(newUser);
            // A "_parent" object, which is the message being replied to, is parsed into a Chats
            // instance with the shared Gson.
            JSONObject parentObject = jsonChatObject.optJSONObject("_parent");
            if (parentObject != null) {
                chatData.setParent(JsonParseUtils.getGson().fromJson(parentObject.toString(), Chats.class));
            }
            JSONArray attachmentArray = jsonChatObject.optJSONArray("attachments");
            // Only the first attachment is kept. Gson here skips final, transient and static
            // fields of Attachment.
            if (attachmentArray != null && attachmentArray.length() > 0) {
                Attachment attachment = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create()
                        .fromJson(attachmentArray.get(0).toString(), Attachment.class);
                List<Attachment> attachmentList = new ArrayList<>();
                attachmentList.add(attachment);
                chatData.setAttachments(attachmentList);
            }
            Logger.d("chat in notification " + chatData.toString());
            ChatUtil.getInstance().storeSingleChat(chatData);
            // The label previews the last message in the conversation list. A "file" attachment
            // shows the name plus the document string, and "image" shows the photo string. Any
            // other type shows its raw name, such as "Ana: video". Text that is empty while
            // content exists shows the content. Otherwise the label is "Ana: hello".
            String textLabel = null;
            if (!ObjectHelper.isEmpty(chatData.getAttachments())) {
                if (chatData.getAttachments().get(0).getType().equalsIgnoreCase("file")) {
                    textLabel = chatData.get_user().getName() + ": " + getString(R.string.document);
                } else if (chatData.getAttachments().get(0).getType().equalsIgnoreCase("image")) {
                    textLabel = chatData.get_user().getName() + ": " + getString(R.string.photo);
                } else {
                    textLabel = chatData.get_user().getName() + ": " + chatData.getAttachments().get(0).getType();
                }
            } else if (ObjectHelper.isEmpty(chatData.getText()) && !ObjectHelper.isEmpty(chatData.getContent())) {
                textLabel = chatData.getContent();
            } else {
                textLabel = chatData.get_user().getName() + ": " + chatData.getText();
            }
            ChatUtil.getInstance().updateChatTextlabel(chatData.get_user().get_id(), textLabel, _channel, chatData.getModifiedAt());
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Mirrors parseChatDataToDb for group chats, with these differences: the group is both the
     * sender id and the label key, and "deleted" is always copied. "modifiedAt" is also read with
     * get, so a missing field throws before anything is stored.
     */
    private void parseGroupChatDataToDb(Map<String, String> notificationData, String message) {
        String chatObject = Objects.toString(notificationData.get("chat"), "");
        try {
            JSONObject jsonChatObject = new JSONObject(chatObject);
            String _channel = notificationData.get("_channel");
            Chats chatData = new Chats();
            chatData.setType("NORMAL");
            chatData.setText(jsonChatObject.optString("text"));
            chatData.setDeleted(jsonChatObject.optBoolean("deleted"));
            chatData.setModifiedAt(new Date(DateUtils.parseNotificationDate(String.valueOf(jsonChatObject.get("modifiedAt"))).longValue()));
            chatData.set_channel(_channel);
            chatData.set_id(notificationData.get("_chat"));
            chatData.setSendersId(jsonChatObject.optString("_group"));
            chatData.setSynched(true);
            Groups groups = new Groups();
            groups.set_id(jsonChatObject.optString("_group"));
            groups.setName(notificationData.get("group"));
            chatData.set_group(groups);
            NewUser newUser = new NewUser();
            newUser.set_id(jsonChatObject.optString("_user"));
            newUser.setName(notificationData.get("un"));
            newUser.setLastActiveChannel(_channel);
            chatData.set_user(newUser);
            JSONArray attachmentArray = jsonChatObject.optJSONArray("attachments");
            if (attachmentArray != null && attachmentArray.length() > 0) {
                Attachment attachment = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create()
                        .fromJson(attachmentArray.get(0).toString(), Attachment.class);
                List<Attachment> attachmentList = new ArrayList<>();
                attachmentList.add(attachment);
                chatData.setAttachments(attachmentList);
            }
            Logger.d("chat in notification " + chatData.toString());
            // Storing happens before the label is built, so a failure while building the label
            // still leaves the chat saved.
            ChatUtil.getInstance().storeSingleChat(chatData);
            String textLabel = null;
            if (!ObjectHelper.isEmpty(chatData.getAttachments())) {
                if (chatData.getAttachments().get(0).getType().equalsIgnoreCase("file")) {
                    textLabel = chatData.get_user().getName() + ": " + getString(R.string.document);
                } else if (chatData.getAttachments().get(0).getType().equalsIgnoreCase("image")) {
                    textLabel = chatData.get_user().getName() + ": " + getString(R.string.photo);
                } else {
                    textLabel = chatData.get_user().getName() + ": " + chatData.getAttachments().get(0).getType();
                }
            } else if (ObjectHelper.isEmpty(chatData.getText()) && !ObjectHelper.isEmpty(chatData.getContent())) {
                textLabel = chatData.getContent();
            } else {
                textLabel = chatData.get_user().getName() + ": " + chatData.getText();
            }
            ChatUtil.getInstance().updateChatTextlabel(groups.get_id(), textLabel, _channel, chatData.getModifiedAt());
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(PushNotificationData pushNotification) {
        // Two channels are registered. Each spot gets a high-importance channel, which the group
        // summary uses. The shared "channel_id" gets low importance and carries the
        // per-conversation and pre-API-24 notifications.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(mNotificationManager, pushNotification.getSpotId(),
                    pushNotification.getSpotName(), NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel(mNotificationManager, "channel_id", "Garrivik",
                    NotificationManager.IMPORTANCE_LOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            displayNotification(pushNotification, mNotificationManager);
            // The summary nulls postId, groupId and chatId on its own copy of pushNotification.
            createSummaryNotification(pushNotification, mNotificationManager);
        } else {
            displayNotificationPreN(pushNotification, mNotificationManager);
        }
    }

    /**
     * Posts one notification per conversation. Tapping it opens HomeActivity with MetaData
     * (navigation type 1) carrying the full record. Using the notification id's hashCode as the
     * request code gives each conversation its own PendingIntent. FLAG_UPDATE_CURRENT refreshes
     * that intent's extras on each new push.
     */
    private void displayNotification(PushNotificationData pushNotification, NotificationManager mNotificationManager) {
        MetaData metaData = new MetaData();
        metaData.setNavationType(1);
        metaData.setPushNotificationData(pushNotification);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MetaData.class.getName(), metaData);
        Intent resultIntent = new Intent(this, HomeActivity.class);
        resultIntent.putExtra(MetaData.class.getName(), bundle);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, pushNotification.getNotifId().hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The expanded title is the group name for group posts and chats and "Feed" for spot
        // posts. For direct chats it is the sender's name, and otherwise it is null.
        String alertsText = null;
        if (!ObjectHelper.isEmpty(pushNotification.getPostId())) {
            if (!ObjectHelper.isEmpty(pushNotification.getGroupId())) {
                alertsText = pushNotification.getGroupName();
            } else {
                alertsText = "Feed";
            }
        } else if (!ObjectHelper.isEmpty(pushNotification.getChatId())) {
            if (!ObjectHelper.isEmpty(pushNotification.getGroupId())) {
                alertsText = pushNotification.getGroupName();
            } else if (!ObjectHelper.isEmpty(pushNotification.getTargetUser())) {
                alertsText = pushNotification.getUsername();
            }
        }
        List<PushNotificationData> historyData = NotificationDataManager.getInstance().
                getPushNotification(pushNotification.getNotifId());
        StringBuilder historyText = new StringBuilder();
        int startIndex = 0;
        // Only the last 7 messages are shown
        if (ObjectHelper.getSize(historyData) > 7) {
            // For example, 10 stored records give startIndex 3, so records 3 to 9 are joined
            // oldest first.
            startIndex = historyData.size() - 7;
        }
        String lastMessage = "";
        // After the loop, lastMessage holds the newest record's text, which becomes the collapsed
        // content line.
        for (int i = startIndex; i < historyData.size(); i++) {
            PushNotificationData currentNotification = historyData.get(i);
            lastMessage = currentNotification.getMessage();
            historyText.append(currentNotification.getMessage());
            historyText.append('\n');
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat
                .Builder(this, "channel_id")
                .setGroup(pushNotification.getSpotId())
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setContentIntent(resultPendingIntent)
                .setContentText(lastMessage)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(historyText.toString().trim())
                        .setBigContentTitle(alertsText))
                .setGroupSummary(false)
                .setColor(ContextCompat.getColor(this, R.color.color_notification))
                .setAutoCancel(true);
        // Posting with an id already shown replaces that notification, which is how new messages
        // extend an existing stack.
        mNotificationManager.notify(pushNotification.getNotifId().hashCode(), mBuilder.build());
    }

    /**
     * Below API 24, one inbox notification per spot lists the spot's latest alerts. The ids are
     * cleared on the already stored object, so a tap opens spot-level navigation.
     */
    private void displayNotificationPreN(PushNotificationData pushNotification, NotificationManager mNotificationManager) {
        MetaData metaData = new MetaData();
        metaData.setNavationType(1);
        pushNotification.setPostId(null);
        pushNotification.setGroupId(null);
        pushNotification.setChatId(null);
        metaData.setPushNotificationData(pushNotification);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MetaData.class.getName(), metaData);
        Intent resultIntent = new Intent(this, HomeActivity.class);
        resultIntent.putExtra(MetaData.class.getName(), bundle);
        // The fixed request code 100 makes all these notifications share one PendingIntent.
        // FLAG_UPDATE_CURRENT means the latest push's extras apply to every tap.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 100, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        List<PushNotificationData> historyData = NotificationDataManager.getInstance()
                .getAllSpotPushNotification(pushNotification.getSpotId());
        NotificationCompat.InboxStyle inboxStyle =
                new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(pushNotification.getSpotName());
        int startIndex = 0;
        // The summary counts every stored record while at most seven lines are shown. For example,
        // 12 records show 7 lines under a summary pluralised for 12.
        int reamingMessage = ObjectHelper.getSize(historyData);
        if (ObjectHelper.getSize(historyData) > 7) {
            startIndex = historyData.size() - 7;
        }
        for (int i = startIndex; i < historyData.size(); i++) {
            PushNotificationData currentNotification = historyData.get(i);
            inboxStyle.addLine(currentNotification.getMessage());
        }
        String contentText = GarriVikUtils.getPluralValue(R.plurals.alert, reamingMessage, this);
        inboxStyle.setSummaryText(contentText);
        NotificationCompat.Builder mBuilder = new NotificationCompat
                .Builder(this, "channel_id")
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setContentIntent(resultPendingIntent)
                .setContentText(contentText)
                .setContentTitle(pushNotification.getSpotName())
                .setStyle(inboxStyle)
                .setColor(ContextCompat.getColor(this, R.color.color_notification))
                .setAutoCancel(true);
        // On this path the notification id is always the spot id, so each spot keeps a single
        // notification that is replaced on every push.
        mNotificationManager.notify(pushNotification.getNotifId().hashCode(), mBuilder.build());
    }

    private void createSummaryNotification(PushNotificationData pushNotification, NotificationManager mNotificationManager) {
        MetaData metaData = new MetaData();
        metaData.setNavationType(1);
        // The ids are cleared on a copy: the child's intent may hold the same object, as under Robolectric.
        Parcel parcel = Parcel.obtain();
        pushNotification.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        pushNotification = PushNotificationData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        pushNotification.setPostId(null);
        pushNotification.setGroupId(null);
        pushNotification.setChatId(null);
        metaData.setPushNotificationData(pushNotification);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MetaData.class.getName(), metaData);
        Intent resultIntent = new Intent(this, HomeActivity.class);
        resultIntent.putExtra(MetaData.class.getName(), bundle);
        // Request code 100 is shared with the pre-API-24 path. Because FLAG_UPDATE_CURRENT is set,
        // the summary intent carries the latest push's spot-level data.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 100, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String alertsText = pushNotification.getSpotName();
        Notification summaryNotification =
                new NotificationCompat.Builder(this, pushNotification.getSpotId())
                        .setGroup(pushNotification.getSpotId())
                        .setGroupSummary(true)
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle(alertsText)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .setBigContentTitle(alertsText))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(ContextCompat.getColor(this, R.color.color_notification))
                        .setAutoCancel(true)
                        .build();
        // The summary is posted under the spot id's hashCode on the spot's high-importance
        // channel. Each push re-posts it, keeping the group header current.
        mNotificationManager.notify(pushNotification.getSpotId().hashCode(), summaryNotification);
    }

    /**
     * Converts each template entry to TemplateData with the shared Gson. A non-object or null
     * element raises an exception that ends the loop. The entries parsed before it are still
     * returned, so the list can be shorter than the array.
     */
    private List<TemplateData> getTemplateData(JSONArray jsonArray) {
        List<TemplateData> templateDataList = new ArrayList<>();
        String templateDataObject = null;
        TemplateData templateData;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                templateDataObject = ((JSONObject) jsonArray.opt(i)).toString();
                templateData = (TemplateData) JsonParseUtils.getGson().fromJson(templateDataObject, TemplateData.class);
                templateDataList.add(templateData);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return templateDataList;
    }

}
