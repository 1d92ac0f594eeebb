/*
 * Reads a chat screen's launch arguments from a Bundle into package-visible fields, clears the
 * matching chat notification through the fragment view, and records the active group or target
 * user in PreferenceManager. All of this happens once, in the constructor. Without a bundle only
 * the defaults remain: notificationId 0 and both flags false.
 */
package com.garrivik.milestone.home.chats;

import android.os.Bundle;

import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;

public class GroupChatBundledData {
    boolean isGroupChat, fromnotification, isBlocked;
    String groupId;
    NewUser newUserObject;
    public boolean fromDirectory;
    String  chatId;
    String userProfileImage, iconUrl;
    String toolBarTitle;
    int notificationId;
    String[] targetUserArray = null;
    String targetUsers;
    String CHAT_TYPE = "chat";

    public GroupChatBundledData(Bundle bundle, ChatFragmentPresenterContract.FragmentView fragmentView) {
        notificationId = 0;
        fromnotification = false;
        isBlocked = false;
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            chatId = bundle.getString("_chat");
            toolBarTitle = bundle.getString("groupName");
            targetUsers = bundle.getString("targetUsersId");
            fromnotification = bundle.getBoolean("from_notification", false);
            isBlocked = bundle.getBoolean("isBlocked", false);
            newUserObject = bundle.getParcelable("newUserObject");
            fromDirectory = bundle.getBoolean("fromDirectory",false);
            if(bundle.containsKey("userProfileImage")){
                userProfileImage = bundle.getString("userProfileImage");
                iconUrl = bundle.getString("userProfileImage");
            }
            // iconUrl falls back to groupIcon only when userProfileImage was absent or empty, so a
            // profile image wins when both keys are present.
            if(ObjectHelper.isEmpty(iconUrl) && bundle.containsKey("groupIcon")){
                iconUrl = bundle.getString("groupIcon");

            }

            // An empty groupId counts as absent here. The notification id is the string's
            // hashCode, so the same group or user always maps to the same id.
            if (!ObjectHelper.isEmpty(groupId)) {
                notificationId = groupId.hashCode();
                fragmentView.deleteChatNotification(groupId);
            } else {
                //for one to one chat
                if (!ObjectHelper.isEmpty(targetUsers)) {
                    notificationId = targetUsers.hashCode();
                    // One-to-one notifications are keyed by the target user id joined with the
                    // current spot id, not by the user id alone.
                    fragmentView.deleteChatNotification(targetUsers + SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());//find the notification to one to one chat and clear it


                }

            }

            // Unlike the check above, this tests only for null, so an empty groupId still marks a
            // group chat while taking the one-to-one notification path.
            if (groupId != null) {
                isGroupChat = true;
                PreferenceManager.saveGroupId(groupId);
                PreferenceManager.saveTargetUserId("");
            } else {
                isGroupChat = false;
                PreferenceManager.saveGroupId("");
            }
            // Runs after the group block, so when both ids are present the target user is saved
            // and the saved group id is reset to empty.
            if (targetUsers != null) {
                targetUserArray = new String[]{targetUsers};
                PreferenceManager.saveTargetUserId(targetUsers);
                PreferenceManager.saveGroupId("");
            }
        }
    }



}
