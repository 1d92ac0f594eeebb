/*
 * Holds the current NewUser in a lazily created, process-wide singleton. saveUserInfo keeps the
 * user in memory, and the getters read it back. The id and name getters return null until a user
 * has been saved.
 */
package com.garrivik.milestone.utils.refactor;

import com.garrivik.milestone.models.NewUser;

public class UserUtils {

    //For singleton instantiation
    private static volatile UserUtils mInstance;

    NewUser newUser;

    private UserUtils() {

    }

    /**
     * Dropping the instance discards the saved user, since the next getInstance builds a new
     * object whose user is null.
     */
    public static void clearInstance() {
        mInstance = null;
    }

    //For singleton instantiation
    public static UserUtils getInstance() {
        if (mInstance == null) {
            synchronized (UserUtils.class) {
                if (mInstance == null) {
                    mInstance = new UserUtils();
                }
            }
        }
        return mInstance;
    }

    public String getUserId() {
        if (getUserInfo() != null) {
            return getUserInfo().get_id();
        }
        return null;
    }

    public NewUser getUserInfo() {
        return newUser;
    }

    public String getUserName() {
        if (getUserInfo() != null) {
            return getUserInfo().getName();
        }
        return null;
    }

    public void saveUserInfo(NewUser newUser) {
        this.newUser = newUser;
    }
}
