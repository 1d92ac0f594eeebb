/*
 * Shows short in-app notifications for incoming chat messages and comments while the app is in the
 * foreground. showChatNotification and showCommentNotification each drop the event when it is null
 * or the app is backgrounded, or when the sender is the current user, the chat is already open or
 * notifications for that chat or group are off. Otherwise they fill a PushNotificationData and
 * hand it to sendNotification. sendNotification wraps that data in a MetaData bundle on an Intent
 * to HomeActivity, posts it on the "comment" channel and removes it after three seconds. Chat and
 * comment notifications each use one fixed id, so a new one replaces the previous one of the same
 * kind.
 */
package com.garrivik.milestone.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.locale.LocaleManager;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.BaseApplication;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.MetaData;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.push_notification.PushNotificationData;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.extension.PostExtKt;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.prefs.PreferenceManager;

import java.util.List;

public class GarrivikForegroundNotification {

    /**
     * Creates notification channel
     *
     * @param notificationManager notification manager
     * @param channelId           channel id
     * @param channelName         channel name
     * @param importance          channel importance level
     */
    private void createNotificationChannel(NotificationManager notificationManager, String channelId, String channelName,
                                           int importance) {
        // Lights, a yellow light colour, a badge and public lock-screen visibility are set on the
        // channel before it is registered. The caller only invokes this on Android O and later,
        // where NotificationChannel exists.
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.YELLOW);
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Without a manager the channel is built but never registered.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Builds and posts one notification from the given data. getNotifId must be non-null because
     * its hash serves as the request code, the cancel id and the notify id. For example, the chat
     * id "10001" always yields the same int, so each chat call replaces the previous chat
     * notification.
     */
    private void sendNotification(PushNotificationData pushNotificationData) {
        Context context = AppHolder.getContext();
        MetaData metaData = new MetaData();
        // Navigation type 1 and the push data reach HomeActivity inside a Bundle keyed by the
        // MetaData class name, and that Bundle is stored under the same key in the Intent extras.
        metaData.setNavationType(1);
        metaData.setPushNotificationData(pushNotificationData);

        Bundle bundle = new Bundle();
        bundle.putParcelable(MetaData.class.getName(), metaData);

        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(MetaData.class.getName(), bundle);

        // The id hash is the request code and FLAG_UPDATE_CURRENT is set, so a later notification
        // of the same kind reuses this PendingIntent and overwrites its extras with the newest
        // data.
        PendingIntent contentIntent = PendingIntent.getActivity(context, pushNotificationData.getNotifId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (notificationManager != null) {
            // Cancelling first removes any notification still showing under this id, so the new
            // one is posted again rather than updating the visible one.
            notificationManager.cancel(pushNotificationData.getNotifId().hashCode());
        }


        // Channels exist only from Android O, so earlier versions post without one; the same
        // channel id is registered again on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager, "comment", "Comments", NotificationManager.IMPORTANCE_HIGH);
        }

        // The message fills both the collapsed text and the expanded BigTextStyle body. No title
        // is set and sound is off, and tapping the notification opens HomeActivity and dismisses
        // it.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(AppHolder.getContext(), "comment")
                .setSmallIcon(R.drawable.ic_notification).setSound(null).setContentIntent(contentIntent)
                .setContentText(pushNotificationData.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotificationData.getMessage())).setGroupSummary(false)
                .setColor(ContextCompat.getColor(context, R.color.color_notification))
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the system removes the notification after 3000 ms.
            notificationBuilder.setTimeoutAfter(3000L);
        } else {
            // Older versions have no timeout, so the notification is cancelled manually
            new Handler(Looper.getMainLooper()).postDelayed(() -> {

                if (notificationManager != null) {
                    notificationManager.cancel(pushNotificationData.getNotifId().hashCode());
                }
            }, 3000L);
        }
        // Without a notification manager nothing is posted. On older versions the delayed cancel
        // scheduled above still runs and checks for null itself.
        if (notificationManager == null) {
            return;
        }
        notificationManager.notify(pushNotificationData.getNotifId().hashCode(), notificationBuilder.build());

    }


    /**
     * Builds the chat preview line. Non-empty text wins and is prefixed with the sender's name;
     * next comes raw content with no prefix. After that comes a sender-prefixed label for the
     * first matching attachment kind, checked in the order video, file, location, gif, with photo
     * as the fallback. With none of these the result is an empty string.
     */
    private String setChatMessage(Chats message) {
        // A null get_user() gives an empty sender name. A null first or last name shows up as "null"
        // through string concatenation.
        String senderName = message.get_user() == null ? "" : message.get_user().getFirstName() + " " + message.get_user().getLastName();

        String text = "";
        if (message.getText() != null && !message.getText().isEmpty()) {
            // The text goes through getSpannablePostText and is flattened with toString, so any
            // styling it adds is dropped from the notification.
            text = senderName + " : " + GarriVikUtils.getSpannablePostText(message.getText(), AppHolder.getContext()).toString();
        } else if ((message.getContent() != null && !message.getContent().isEmpty())) {
            text = message.getContent();
        } else if (message.getAttachments() != null && !message.getAttachments().isEmpty()) {
            if (PostExtKt.isTypeVideo(message)) {
                text = senderName + " : " + AppHolder.getContext().getString(R.string.video);
            } else if (PostExtKt.isTypeFile(message)) {
                text = senderName + " : " + AppHolder.getContext().getString(R.string.document);
            } else if (PostExtKt.isTypeLocation(message)) {
                text = senderName + " : " + AppHolder.getContext().getString(R.string.location);
            } else if (PostExtKt.isMimeTypeGif(message)) {
                text = senderName + " : " + AppHolder.getContext().getString(R.string.gif);
            } else {
                text = senderName + " : " + AppHolder.getContext().getString(R.string.photo);
            }
        }
        return text;
    }

    /**
     * Stores every non-null chat received while the app is in the foreground. It shows a
     * notification only after the self, open-chat and notify checks below pass.
     */
    public void showChatNotification(Chats pushNotificationData) {
        if (pushNotificationData == null || BaseApplication.applicationBackgrounded.get()) {
            SCLogsManager.getSCLogger().logInfo("chat available: " + (pushNotificationData != null) + " | isAppInBackground: " + BaseApplication.applicationBackgrounded.get());
            return;
        }
        // The sender id is the group id for group chats and the user id otherwise; the group wins
        // when both are set.
        if (pushNotificationData.get_group() != null && pushNotificationData.get_group().get_id() != null) {
            pushNotificationData.setSendersId(pushNotificationData.get_group().get_id());
        } else if (pushNotificationData.get_user() != null && pushNotificationData.get_user().get_id() != null) {
            pushNotificationData.setSendersId(pushNotificationData.get_user().get_id());
        }

        // Storing happens before the filters, so the current user's own messages and messages for
        // the open chat are still saved locally.
        ChatUtil.getInstance().storeSingleChat(pushNotificationData);
        Logger.d(" Group ID ", "" + PreferenceManager.getGroupId());
        Logger.d(" TargetUser ID ", "" + PreferenceManager.getTargetUserId());
        if (pushNotificationData.get_user() != null && ObjectHelper.isSame(pushNotificationData.get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
            SCLogsManager.getSCLogger().logInfo("Not displaying current user chat notification");
            return;
        }

        // The notification is suppressed when the message belongs to the group or direct chat that
        // PreferenceManager records as open. An empty stored id never matches.
        if ((!ObjectHelper.isEmpty(PreferenceManager.getGroupId()) && pushNotificationData.get_group() != null && ObjectHelper.isSame(pushNotificationData.get_group().get_id(), PreferenceManager.getGroupId())) ||
                ((!ObjectHelper.isEmpty(PreferenceManager.getTargetUserId()) && pushNotificationData.get_user() != null && ObjectHelper.isSame(pushNotificationData.get_user().get_id(), PreferenceManager.getTargetUserId())))) {
            SCLogsManager.getSCLogger().logInfo("returning");

            return;
        }

        // Reads the joined chats of the current spot to get each chat's notify flag.
        GroupChatListModel groupChatListModel = ChatUtil.getInstance().getJoinedChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        boolean isGroupMuted = false;
        if (groupChatListModel != null && groupChatListModel.getChats() != null) {
            List<Chats> chatsList = groupChatListModel.getChats();
            for (int i = 0; i < chatsList.size(); i++) {
                Chats chats = chatsList.get(i);
                // A joined chat matches on user id or on group id, ignoring case, and the first
                // match decides.
                if ((chats.get_user() != null && chats.get_user().get_id() != null && pushNotificationData.get_user() != null && pushNotificationData.get_user().get_id() != null && chats.get_user().get_id().equalsIgnoreCase(pushNotificationData.get_user().get_id())) ||
                        (chats.get_group() != null && chats.get_group().get_id() != null && pushNotificationData.get_group() != null && pushNotificationData.get_group().get_id() != null && chats.get_group().get_id().equalsIgnoreCase(pushNotificationData.get_group().get_id()))) {
                    // The variable holds the matched chat's notify flag. Only a match with notify
                    // set lets the notification through; no match leaves it false and the method
                    // stops below.
                    isGroupMuted = chats.isNotify();
                    break;
                }
            }
        }


        if (!isGroupMuted) {
            SCLogsManager.getSCLogger().logInfo("Not displaying notification as the chat is muted");
            return;
        }

        PushNotificationData data = new PushNotificationData();
        // The fixed id "10001" and type 6 mark chat notifications, and the message's channel
        // becomes the spot id.
        data.setNotifId("10001");
        data.setNotifType(6);
        data.setChatId(pushNotificationData.get_id());
        data.setSpotId(pushNotificationData.get_channel());
        data.setBot(false);

        // Group chats put the group name in the group name field, and direct chats put the
        // sender's first and last name there instead.
        if (pushNotificationData.get_group() != null && pushNotificationData.get_group().get_id() != null) {
            data.setGroupId(pushNotificationData.get_group().get_id());
            data.setGroupName(pushNotificationData.get_group().getName());
            data.setMessage(setChatMessage(pushNotificationData));

        } else if (pushNotificationData.get_user() != null && pushNotificationData.get_user().get_id() != null) {
            data.setTargetUser(pushNotificationData.get_user().get_id());
            data.setGroupName(pushNotificationData.get_user().getFirstName() + " " + pushNotificationData.get_user().getLastName());
            data.setMessage(setChatMessage(pushNotificationData));

        }

        sendNotification(data);
    }

    /**
     * Shows a comment or reply notification while the app is in the foreground. It skips the
     * current user's own comments and posts in groups whose notify flag is off.
     */
    public void showCommentNotification(CommentCreateResponse pushNotificationData) {
        if (pushNotificationData == null || BaseApplication.applicationBackgrounded.get()) {
            SCLogsManager.getSCLogger().logInfo("comment available: " + (pushNotificationData != null) + " | isAppInBackground: " + BaseApplication.applicationBackgrounded.get());
            return;
        }
        // A comment that has no post but carries a parent or a case id is not shown.
        if (pushNotificationData.get_post() == null && (ObjectHelper.isNotEmpty(pushNotificationData.getParent()) || ObjectHelper.isNotEmpty(pushNotificationData.getCaseId()))) {
            return;
        }
        if (ObjectHelper.isSame(pushNotificationData.get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
            SCLogsManager.getSCLogger().logInfo("Not displaying current user comment notification");
            return;
        }
        // Only posts that belong to a group are checked. A group missing from the local database
        // does not block the notification.
        if (pushNotificationData.get_post() != null && !TextUtils.isEmpty(pushNotificationData.get_post().get_group())) {
            Groups groups = GroupFeedUtil.getInstance().getGroupFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),
                    pushNotificationData.get_post().get_group());
            if (groups != null && !groups.isNotify()) {

                return;
            }
        }
        PushNotificationData data = new PushNotificationData();
        // The fixed id "10000" and type 4 mark comment notifications. This id differs from the
        // chat id, so the two kinds do not replace each other.
        data.setNotifId("10000");
        data.setNotifType(4);
        if (pushNotificationData.get_post() != null) {
            data.setPostId(pushNotificationData.get_post().get_id());
        }
        data.setSpotId(pushNotificationData.getChannel());
        data.setBot(false);
        // Strings are resolved through a context set to the app's chosen language, so labels
        // follow the in-app locale rather than the device one.
        Context context = LocaleManager.getInstance().setNewLocale(AppHolder.getContext(),
                LocaleManager.getInstance().getLanguage());
        String value = "";
        // Plain text wins. Otherwise an attachment label is chosen by checking video, then file,
        // then gif, falling back to image, and is pluralised by attachment count: three video
        // attachments give the video plural for 3. With neither text nor attachments the value
        // stays empty.
        if (!ObjectHelper.isEmpty((pushNotificationData.getText()))) {
            value = pushNotificationData.getText();
        } else if (pushNotificationData.getAttachments() != null && !pushNotificationData.getAttachments().isEmpty()) {
            if (PostExtKt.isTypeVideo(pushNotificationData)) {
                value = GarriVikUtils.getPluralValue(R.plurals.video,
                        pushNotificationData.getAttachments().size(), context);
            } else if (PostExtKt.isTypeFile(pushNotificationData)) {
                value = GarriVikUtils.getPluralValue(R.plurals.file,
                        pushNotificationData.getAttachments().size(), context);
            } else if (PostExtKt.isMimeTypeGif(pushNotificationData)) {
                value = GarriVikUtils.getPluralValue(R.plurals.gif,
                        pushNotificationData.getAttachments().size(), context);
            } else {
                value = GarriVikUtils.getPluralValue(R.plurals.image,
                        pushNotificationData.getAttachments().size(), context);
            }
        }

        String commented = context.getString(R.string.commented);
        // A non-empty parent marks the comment as a reply and switches the verb.
        if (ObjectHelper.isNotEmpty(pushNotificationData.getParent())) {
            commented = context.getString(R.string.replied);
        }
        // The result reads like First Last: commented "text". Html.fromHtml turns markup in the
        // value into a Spanned, and the string concatenation keeps only its plain text.
        data.setMessage(pushNotificationData.get_user().getFirstName() + " " + pushNotificationData.get_user().getLastName() + ": "
                + commented + " " +
                "\"" + Html.fromHtml(value) + "\"");
        sendNotification(data);
    }

}
