/*
 * Declares 32 styling hooks for screens, list items and bottom sheets, most taking only a root
 * view. A few take extra input. microAppsContainerTheme also gets a second view and
 * headerMicroAppBg a tab position. The two device-management hooks get a private-server flag, and
 * searchGroupListItemUnreadAvailable gets a boolean.
 */
package com.garrivik.milestone.theme;

import android.view.View;

public interface IGenericSpotTheme {

    void microAppsContainerTheme(View rootView, View recyclerView);

    void headerMicroAppBg(View rootview, int tabPos);

    void shareContactTheme(View rootviewContent);

    void viewLikeTabs(View rootview);

    void userProfileTheme(View rootview);

    void inviteOptionAdapterTheme(View rootview);

    void inviteOptionTheme(View rootview);

    void inviteContactTheme(View rootview);

    void inviteContactAdapterTheme(View rootview);

    void inviteManualTheme(View rootview);

    void inviteMessageTheme(View rootview);

    void verificationCodeTheme(View rootview);

    void searchChatGroupListItemTheme(View rootview);

    void searchGroupListItemTheme(View rootview);

    void manageDeviceTheme(View rootview, boolean privateServer);

    void manageDeviceListTheme(View rootview, boolean privateServer);

    void registerFingerPrintTheme(View rootview);

    void inviteOptionAdapterCopyLinkTheme(View rootview);

    void searchGroupListItemUnreadAvailable(View rootview, boolean unreadCount);

    /**
     * languageOptionTheme and invitationStatusTheme have the same signatures in
     * IGenericNativeSpotTheme, so a class implementing both writes each once.
     */
    void languageOptionTheme(View rootview);

    void manageUserCountTheme(View rootview);

    void manageUserOptionTheme(View rootview);

    void manageUserOptionListItemWithBgTheme(View rootview);

    void manageUserOptionListItemNoBgTheme(View rootview);

    void manageUserOptionListTheme(View rootview);

    void manageUserTheme(View rootview);

    void addUserTheme(View rootview);

    void inviteManualAdapterAddTheme(View rootview);

    void inviteManualAdapterFormTheme(View rootview);

    void invitationStatusTheme(View rootview);

    void groupOptionsBottomSheet(View rootview);

    void chatOptionsBottomSheet(View rootview);
}
