/*
 * Keeps the signed-in user's record and related user data for the app, built over a single shared
 * database handle from DatabaseManager. getUserInfo loads the UserCreate row once and caches it in
 * inMemoryUser, and most name, id and update helpers read through that cache. setUserInfo writes
 * to the cache, GarriVikUtils and the database together, while deleteAllUsers and clearInstance
 * empty the cache. Profiles, register entries and per-spot user lists go straight to the database,
 * with the current spot taken from SpotHomeUtilsMemoryCache.
 */
package com.garrivik.milestone.core.user;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.spot.models.CustomFieldDetails;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.core.user.models.UserRegister;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.CustomUserdetails;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.response.UserProfileModel;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.List;

public class UserUtil {

    /**
     * Volatile so a thread reading it outside the lock in getInstance sees a fully built object.
     */
    private static volatile UserUtil mInstance = null;

    private IDBOperations idbOperations = null;
    /**
     * Cached copy of the stored UserCreate row; null means the next getUserInfo call reads it
     * again from the database.
     */
    private UserCreate inMemoryUser = null;

    private UserUtil() {
        idbOperations = DatabaseManager.getOperations();
    }

    public static void clearInstance() {
        // Dropping both the cached user and the singleton means the next getInstance builds a new
        // object and reloads the user from the database.
        mInstance.inMemoryUser = null;
        mInstance = null;
    }

    public static UserUtil getInstance() {
        // Double-checked locking: the second check stops two threads that both saw null from each
        // creating an instance.
        if (null == mInstance)
            synchronized (UserUtil.class) {
                if (null == mInstance)
                    mInstance = new UserUtil();
            }
        return mInstance;
    }

    /**
     * A spot field counts as available when any of the user's entries has the same field id; the
     * entry's value is not looked at.
     */
    private boolean isFieldAvailable(CustomFieldDetails customFieldDetails, List<CustomUserdetails> customUserdetailsList) {
        final int size = ObjectHelper.getSize(customUserdetailsList);
        for (int index = 0; index < size; index++) {
            final CustomUserdetails customUserdetails = customUserdetailsList.get(index);
            if (ObjectHelper.isExactlySame(customFieldDetails.getId(), customUserdetails.getFieldId())) {
                return true;
            }
        }
        return false;
    }

    public boolean deleteAllUsers() {
        try {
            // The cache is cleared only after the delete returns; if it throws, the cached user
            // stays and false is returned.
            idbOperations.deleteAll(UserCreate.class);
            inMemoryUser = null;
            return true;
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("error while deleting multiple spot" + e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return false;
    }

    public String getCurrentUserFirstName() {
        UserUtil userUtil = UserUtil.getInstance();
        // An empty first name is reported as null, the same as when there is no user.
        if (userUtil.getUserInfo() != null && !ObjectHelper.isEmpty(userUtil.getUserInfo().getFirstName())) {
            return userUtil.getUserInfo().getFirstName();
        }
        return null;
    }

    public String getCurrentUserId() {
        UserUtil userUtil = UserUtil.getInstance();
        if (userUtil.getUserInfo() != null) {
            return userUtil.getUserInfo().get_id();//TODO can return null value
        }
        return null;
    }

    public String getCurrentUserLastName() {
        UserUtil userUtil = UserUtil.getInstance();
        if (userUtil.getUserInfo() != null && !ObjectHelper.isEmpty(userUtil.getUserInfo().getLastName())) {
            return userUtil.getUserInfo().getLastName();
        }
        return null;
    }

    public String getCurrentUserName() {
        if (getUserInfo() != null) {
            // The full name is used only when both parts are non-empty, so first "Ana" with last
            // "Lee" gives "Ana Lee"; otherwise the single name field is returned.
            if (!ObjectHelper.isEmpty(getUserInfo().getFirstName()) && !ObjectHelper.isEmpty(getUserInfo().getLastName())) {
                return getUserInfo().getFirstName() + " " + getUserInfo().getLastName();
            } else {
                return getUserInfo().getName();//TODO can return null value
            }
        }
        return null;
    }

    public String getTenantDomain() {

        return getUserInfo().getTenantDomain();
    }

    public String getUserEmailForDevice() {
        // Builds an address from this device's id plus a fixed suffix, so the same device always
        // gets the same value.
        return SCDeviceUtil.findDeviceId(AppHolder.getContext()) + "_12345@app.example";
    }

    public UserCreate getUserInfo() {
        // Lazy load: only the first call, or the first after the cache is cleared, reaches the
        // database.
        if (inMemoryUser == null) {
            inMemoryUser = (UserCreate) idbOperations.select(UserCreate.class);
        }
        if (inMemoryUser != null) {
            // The user agent is refreshed on every call, so callers always see current device data
            // even on a cached object.
            inMemoryUser.setUserAgent(SCDeviceUtil.getUserData());
        }
        return inMemoryUser;
    }

    public List<NewUser> getUserList(final String spotId) {
        // Finds the rows that saveUserList tagged with the spot id.
        return idbOperations.getAll(NewUser.class, "spotId", spotId);
    }

    /**
     * Fetch & return user profile from database
     */
    public UserProfileModel getUserProfile(final String userId) {
        return (UserProfileModel) idbOperations.select(UserProfileModel.class, "_id", userId);
    }

    /**
     * Get a single UserRegister object from database based on a key.
     *
     * @return default null
     */
    public UserRegister getUserRegisterDetail(String key) {
        // Looks up by the "_channel" column, so key must be a channel value.
        return (UserRegister) idbOperations.select(UserRegister.class, "_channel", key);
    }

    /**
     * Returns true only when the current spot defines a required custom field that the user's
     * stored profile has no entry for. For example, spot fields A (required) and B (optional) with
     * user data only for B gives true. With no current spot, no custom fields or no stored
     * profile, the result is false.
     */
    public boolean isMandatoryFieldEmpty(final String userId) {
        final Spot currentSpot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
        if (null != currentSpot && !ObjectHelper.isEmpty(currentSpot.getCustomFieldDetails())) {
            final List<CustomFieldDetails> customFieldDetails = currentSpot.getCustomFieldDetails();
            int size = ObjectHelper.getSize(customFieldDetails);
            //Check whether mandatory custom fields are filled or not
            SCLogsManager.getSCLogger().logDebug("Custom field in spot: " + size);
            UserProfileModel userProfile = getUserProfile(userId);
            if (null != userProfile) {
                List<CustomUserdetails> customUserdetailsList = userProfile.getCustomFieldData();
                int length = ObjectHelper.getSize(customUserdetailsList);
                SCLogsManager.getSCLogger().logDebug("Custom field in user: " + length);
                // No spot fields means nothing is left to fill.
                if (size == 0) {
                    return false;//All field filled
                }
                for (int index = 0; index < size; index++) {
                    final CustomFieldDetails customDetail = customFieldDetails.get(index);
                    if (!isFieldAvailable(customDetail, customUserdetailsList)) {
                        // A missing optional field is skipped, and the loop stops at the first
                        // missing required one.
                        if (customDetail.isRequired()) {
                            SCLogsManager.getSCLogger().logDebug("Empty mandatory custom field found");
                            return true;
                        }
                    }
                }
            }
            SCLogsManager.getSCLogger().logDebug("Empty mandatory custom field not found");
        }
        return false;
    }

    public void saveUserList(List<NewUser> userList) {
        // Every user in the list is tagged with the current spot id before insert, so getUserList
        // can find them by spot later.
        final String spotid = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        for (int index = 0; index < userList.size(); index++) {
            NewUser user = userList.get(index);
            user.setSpotId(spotid);
            idbOperations.insert(user);
        }
    }

    public void saveUserName(String userName) {
        try {
            // Only the name on the cached user object is changed; no insert is made here. Failures
            // are logged and not thrown.
            UserCreate userCreate = UserUtil.getInstance().getUserInfo();
            if (null != userCreate) {
                userCreate.setName(userName);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Save user profile to database
     */
    public void saveUserProfile(UserProfileModel usrProfileModel) {
        idbOperations.insert(usrProfileModel);
    }

    public void setUserInfo(UserCreate userCreate) {
        Logger.d("IMCALLED " + userCreate);
        // The cache is set before the insert, so the new user is visible to getUserInfo even if
        // the database write fails.
        this.inMemoryUser = userCreate;
        GarriVikUtils.setUserInfo(userCreate);
        idbOperations.insert(userCreate);
    }

    public void updateUser() {
        UserCreate userCreate = UserUtil.getInstance().getUserInfo();
        if (null != userCreate) {
            /**
             * Update android token if available
             */
            String token = null;
            // A failure reading the token is logged and leaves token null, so the user's existing
            // android token is kept.
            try {
                token = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
            if (null != token) {
                userCreate.setAndroidToken(token);
            }
            userCreate.setUserAgent(SCDeviceUtil.getUserData());
            // Stores the updated user locally before sending it on through UserService.
            UserUtil.getInstance().setUserInfo(userCreate);
            SCLogsManager.getSCLogger().logInfo("Update USER");
            UserService.getInstance().updateUserWithoutUserName(userCreate);
        }
    }

    public void saveUserName(final String firstName, final String lastName, final String displayName) {
        // The display name is used only when both parts are empty; if just one is empty they are
        // still joined, so "Ana" and "" give "Ana ".
        if (ObjectHelper.isEmpty(firstName) && ObjectHelper.isEmpty(lastName)) {
            //Could not determine first & last name
            saveUserName(displayName);
        } else {
            final String userNm = firstName + " " + lastName;
            saveUserName(userNm);
        }
    }
}
