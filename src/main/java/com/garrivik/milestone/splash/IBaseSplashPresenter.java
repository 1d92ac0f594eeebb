/*
 * Splash presenter contract: launch parameters from Branch referrals, notifications or fragment
 * arguments, plus saving user details and the last location on top of the common presenter
 * lifecycle.
 */
package com.garrivik.milestone.splash;

import android.location.Location;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.core.user.models.UserCreate;

public interface IBaseSplashPresenter extends BasePresenter {
  void setBranchInfo();

  void setNotificationPrams(String channel, String post, String user, String group, String chatId, int size);
  void setParamsFromArguments(String channel, String post, String user, String group, String chatId, int size, String verificationCode, String invitationId);



  void setUserInfo(UserCreate user);

  void saveCurrentLocation(Location location);


}
