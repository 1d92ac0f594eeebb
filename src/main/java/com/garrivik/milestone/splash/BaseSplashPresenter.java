/*
 * Presenter for the splash screen that collects launch parameters and user details and writes them
 * to preferences. The view is attached and detached by the fragment. Parameters come from three
 * sources: notification extras, fragment arguments and Branch referral data. Several lifecycle and
 * event-bus hooks are empty. Heavy work is handed to GarriVikBackgroundThread.
 */
package com.garrivik.milestone.splash;

import android.location.Location;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import io.branch.referral.Branch;

public class BaseSplashPresenter implements IBaseSplashPresenter {
  public UserCreate mUser;
  String moblie;
  String mail;
  String firstName;
  String lastName;
  String TAG = BaseSplashPresenter.class.getSimpleName();
  protected String channel;
  protected String post;
  /**
   * Set to true only through setNotificationPrams, which setParamsFromArguments calls just when a
   * channel is present.
   */
  boolean isFromNotification = false;
  protected String user;
  protected String chatId;
  private IBaseSplashView view;
  protected String group;
  int notifSize;
  String feature = "";
  int requestPermissionCount = 0;
  int responsePermissionCount = 0;
  String loadChannel = "";
  UserAgent userAgent;
  protected String verificationCode = null;
  protected String invitationCode = null;


  Location mCurrentLocation;
  @Override
  public void attachView(BaseView view) {
    // Casts to IBaseSplashView, so attaching any other BaseView throws ClassCastException.
    this.view = (IBaseSplashView) view;

  }

  @Override
  public void saveCurrentLocation(Location location) {
    if (location != null) {
      PreferenceManager.saveFetchedChannelsLocation(location);
    }
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public void onCreated() {

  }

  public void init() {
    // Needs an attached view, because view is dereferenced here without a null check.
    userAgent = view.getUserAgent();
  }

  @Override
  public boolean isAttached() {
    return view != null;
  }

  @Override
  public void create() {

  }


  @Override
  public void start() {

  }

  @Override
  public void stop() {


  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {


  }


  @Override
  public void clearData() {


  }


  @Override
  public void registerEventBus() {

  }

  @Override
  public void unRegisterEventBus() {

  }

  @Override
  public void runOnBackgroundThread(Runnable run) {
    GarriVikBackgroundThread.runHeavyWeightTask(run);
  }

  @Override
  public void setBranchInfo() {

    // Each key is read in its own try block, so a missing key (JSONObject.getString throws) only
    // skips that one field and the rest still run.
    try {
      channel = Branch.getInstance().getLatestReferringParams().getString("channelId");
    } catch (Exception e) {

    }
    try {
      invitationCode = Branch.getInstance().getLatestReferringParams().getString("invitationCode");
    } catch (Exception e) {

    }
    try {
      verificationCode = Branch.getInstance().getLatestReferringParams().getString("verificationCode");
    } catch (Exception e) {

    }
    try {
      // firstName "Ana" and lastName "Lee" save the full name "Ana Lee". If lastName is missing,
      // firstName is still assigned but nothing is saved.
      firstName = Branch.getInstance().getLatestReferringParams().getString("firstName");
      lastName = Branch.getInstance().getLatestReferringParams().getString("lastName");
      UserUtil.getInstance().saveUserName(firstName, lastName, firstName + " " + lastName);

    } catch (Exception ex) {

    }
    try {
      moblie = Branch.getInstance().getLatestReferringParams().getString("mobileNumber");
      PreferenceManager.setMobileNumber(moblie);
    } catch (Exception ex) {

    }
    try {
      mail = Branch.getInstance().getLatestReferringParams().getString("email");
      PreferenceManager.setEmail(mail);
    } catch (Exception ex) {

    }
    try {
      feature = Branch.getInstance().getLatestReferringParams().getString("~feature");
    } catch (Exception ex) {

    }

    // Verification only starts when the referral data or earlier arguments supplied a code. The
    // channel may still be null here.
    if (verificationCode != null) {
      UserService.getInstance().doUserVerify(channel, verificationCode);
    }
  }

  @Override
  public void setNotificationPrams(String channel, String post, String user, String group, String chatId, int size) {
    this.channel = channel;
    this.post = post;
    isFromNotification = true;
    this.user = user;
    this.group = group;
    this.chatId = chatId;
    this.notifSize = size;
  }

  @Override
  public void setParamsFromArguments(String channel, String post, String user,
                                     String group, String chatId, int size, String verificationCode, String invitationCode) {
    this.channel = channel;
    this.post = post;
    this.user = user;
    this.chatId = chatId;
    this.notifSize = size;
    this.verificationCode = verificationCode;
    this.invitationCode = invitationCode;
    // With a channel, it delegates and sets group and isFromNotification. Without one, group keeps
    // its previous value and isFromNotification is unchanged.
    if (channel != null) {
      setNotificationPrams(channel, post, user, group, chatId, size);
    }

  }


  @Override
  public void setUserInfo(UserCreate user) {
    // Assumes getChatNotifications() is non-null, because both flags are read from it.
    PreferenceManager.setOneOnOneChecked(user.getChatNotifications().isOneOne());
    PreferenceManager.setGroupChecked(user.getChatNotifications().isGroup());
    PreferenceManager.saveAnalyticsEnabled(user.isAnalyticsEnabled());
    UserUtil.getInstance().saveUserName(user.getFirstName(), user.getLastName(), user.getName());
    PreferenceManager.setMobileNumber(user.getMobileNumber());
    PreferenceManager.setEmail(user.getEmail());
    PreferenceManager.setUserLogLevel(user.getLogLevel());
    SCLogsManager.getSCLogger().logInfo("New User Created");
    // A null or empty token only logs an error. Otherwise it builds an update object with the user
    // id and the current device agent, and logs it.
    if (user.getAndroidToken() == null || user.getAndroidToken().isEmpty()) {
      SCLogsManager.getSCLogger().logError("UserCurrentToken is null : ");
    } else {
      UserCreate userTokenUpdate = new UserCreate();
      userTokenUpdate.set_id(user.get_id());
      userTokenUpdate.setUserAgent(SCDeviceUtil.getUserData());
      userTokenUpdate.setAndroidToken(null);
      SCLogsManager.getSCLogger().logInfo("Update user device token", userTokenUpdate);
    }
  }


}
