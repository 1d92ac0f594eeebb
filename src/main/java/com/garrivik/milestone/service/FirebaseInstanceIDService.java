/*
 * Handles an FCM token refresh by sending the new token to the server, together with the stored
 * email, the current user id and device data, through UserService. The update is sent even when
 * the user id is null. Only the log line differs in that case.
 */
package com.garrivik.milestone.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;

/**
 * This service is responsible for giving the new generated fcm token to the server.
 * Each time the fcm generates a new token, this service will be triggered
 */

public class FirebaseInstanceIDService extends FirebaseMessagingService {
    @SuppressWarnings("EmptyMethod")
    public FirebaseInstanceIDService() {

    }

    private void sendRegistrationToServer(String token) {
        final UserCreate userCreate = new UserCreate();
        userCreate.setEmail(PreferenceManager.getEmail());
        userCreate.set_id(UserUtil.getInstance().getCurrentUserId());
        userCreate.setUserAgent(SCDeviceUtil.getUserData());
        // A null token leaves the Android token unset, but the update is still sent without it.
        if (token != null) {
            userCreate.setAndroidToken(token);
        }
        // Logging failures are turned into warnings so they cannot stop the token update below.
        try {
            if (userCreate.get_id() != null) {
                SCLogsManager.getSCLogger().logInfo("sendRegistrationToServer", userCreate);
            } else {
                SCLogsManager.getSCLogger().logInfo("sendRegistrationToServer:userCreate.get_id()is null");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // The update is skipped only when the UserService singleton is null.
        if (UserService.getInstance() != null) {
            SCLogsManager.getSCLogger().logInfo("UpdateToken", "sending request to update token", userCreate);
            UserService.getInstance().updateUserWithoutUserName(userCreate);
        }
    }

    /**
     * Sends the refreshed FCM token to the application server.
     */
    @Override
    public void onNewToken(@NonNull final String token) {
        // Calls the superclass first, then sends the token.
        super.onNewToken(token);
        sendRegistrationToServer(token);
        Logger.d("Refreshed token received");
    }


}
