/*
 * Declares read and save operations for a current user of the generic type User.
 */
package com.garrivik.milestone.utils.refactor;

public interface UserUtilsContract<User> {

    String getUserId();

    User getUserInfo();

    String getUserName();

    void saveUserInfo(User model);

}
