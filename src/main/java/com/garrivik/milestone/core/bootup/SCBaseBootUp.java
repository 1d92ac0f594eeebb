/*
 * Shared boot-up steps for the concrete managers: posting boot-up state events on the bus and
 * creating or updating the user record through UserService. createNewUser fills a UserCreate with
 * a name, the device email, the user agent and, when available, the cached Android token. The name
 * comes from branchParamInfo or, failing that, the device model. updateUser sets the cached token
 * on the stored user info before sending it.
 */
package com.garrivik.milestone.core.bootup;

import android.os.Build;

import com.garrivik.milestone.core.bootup.event.BootUpStateEvent;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;

public abstract class SCBaseBootUp extends FlavourBootUp implements IBootUpEvents {
    public void loadSpotList() {
        // boot-up state: load spot list
        BusProvider.getInstance().post(new BootUpStateEvent(4));
    }

    public void loadUserRegistrationPage() {
        // boot-up state: load user registration page
        BusProvider.getInstance().post(new BootUpStateEvent(BootUpStateEvent.ACTION_LOAD_USER_REGISTRATION));
    }

    public void createNewUser() {
        SCLogsManager.getSCLogger().logInfo("CREATE NEW USER");
        UserCreate userCreate = new UserCreate();
        String androidToken = null;
        // A failed token lookup is only logged, so user creation goes on without a token rather
        // than stopping.
        try {
            androidToken = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        SCLogsManager.getSCLogger().logWarn("No user found");
        if (branchParamInfo != null) {
            // Example: first name "A" and last name "B" give "A B". A null part is joined as the
            // text null.
            userCreate.setName(branchParamInfo.getFirstName() + " " + branchParamInfo.getLastName());
        } else {
            userCreate.setName(Build.MODEL);
        }
        userCreate.setEmail(UserUtil.getInstance().getUserEmailForDevice());
        userCreate.setUserAgent(SCDeviceUtil.getUserData());
        if (androidToken != null) {
            userCreate.setAndroidToken(androidToken);
        }
        UserService.getInstance().createNewUser(userCreate);
    }

    public void updateUser() {
        UserCreate userCreate = UserUtil.getInstance().getUserInfo();
        // The token is set only when stored user info exists and the cache lookup returns a
        // non-null value; lookup errors are logged, not thrown.
        if (userCreate != null) {
            String androidToken = null;
            try {
                androidToken = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
            } catch (Exception e) {
                Logger.e(e);
                SCLogsManager.getSCLogger().logError(e);
            }
            if (androidToken != null) {
                userCreate.setAndroidToken(androidToken);
            }
        }
        Logger.d("Update USER");
        UserService.getInstance().updateUserWithoutUserName(userCreate);
    }
}
