/*
 * Initializes logging, the ActiveAndroid database, the socket connection, connectivity checks,
 * tracking and storage at start-up, and turns activity lifecycle callbacks into app-wide
 * foreground and background events. Each pause clears the current-activity reference and normally
 * schedules a check 750 ms later. Each resume sets the reference and, if the app was marked
 * backgrounded, runs onEnterForeground. onEnterBackground defers its real work by 2000 ms on
 * mHandler, and onEnterForeground cancels that pending work, so a quick return skips both the
 * session end and the refresh steps. Subclasses must register socket and boot-up handlers before
 * this class's onCreate runs, and low-memory levels clear or trim the Glide cache.
 */
package com.garrivik.milestone;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.bumptech.glide.Glide;
import com.keiferstone.nonet.NoNet;
import com.garrivik.AppConfiguration;
import com.garrivik.R;
import com.garrivik.locale.LocaleManager;
import com.garrivik.milestone.app_usage.AppUsageManager;
import com.garrivik.milestone.app_usage.model.AppUsageSession;
import com.garrivik.milestone.core.bootup.IBootUpEvents;
import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.data.magic.ChatExploreInfo;
import com.garrivik.milestone.core.data.magic.ChatInfo;
import com.garrivik.milestone.core.data.magic.ChatJoinedInfo;
import com.garrivik.milestone.core.data.magic.CommentInfo;
import com.garrivik.milestone.core.data.magic.GroupDataInfo;
import com.garrivik.milestone.core.data.magic.GroupPostInfo;
import com.garrivik.milestone.core.data.magic.OriginalPostInfo;
import com.garrivik.milestone.core.data.magic.PostInfo;
import com.garrivik.milestone.core.data.magic.SpotInfo;
import com.garrivik.milestone.core.data.magic.UserPreferencesInfo;
import com.garrivik.milestone.core.data.magic.WebDataInfo;
import com.garrivik.milestone.core.data.serializers.AppUsageSessionSerializer;
import com.garrivik.milestone.core.data.serializers.AttachmentSerializer;
import com.garrivik.milestone.core.data.serializers.BotPostSerializer;
import com.garrivik.milestone.core.data.serializers.CustomUserDetailsSerializer;
import com.garrivik.milestone.core.data.serializers.FeedImageUploaderSerializer;
import com.garrivik.milestone.core.data.serializers.FileUploaderModelSerializer;
import com.garrivik.milestone.core.data.serializers.GroupInfoSerializer;
import com.garrivik.milestone.core.data.serializers.GroupSerializer;
import com.garrivik.milestone.core.data.serializers.ImageFilePathsSerializer;
import com.garrivik.milestone.core.data.serializers.NewCommentSerializer;
import com.garrivik.milestone.core.data.serializers.OnlineSerializer;
import com.garrivik.milestone.core.data.serializers.OrderDataDateSerializer;
import com.garrivik.milestone.core.data.serializers.PostCreateRequestSerializer;
import com.garrivik.milestone.core.data.serializers.SponsoredDataSerializer;
import com.garrivik.milestone.core.data.serializers.StringListSerializer;
import com.garrivik.milestone.core.data.serializers.TemplateDataDateSerializer;
import com.garrivik.milestone.core.data.serializers.TemplateDataSerializer;
import com.garrivik.milestone.core.data.serializers.ValueFormatSerializer;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.network.socket.ISocketEvents;
import com.garrivik.milestone.core.network.socket.SocketConnectionManager;
import com.garrivik.milestone.core.push_notification.ChatNotificationData;
import com.garrivik.milestone.core.push_notification.PostNotificationData;
import com.garrivik.milestone.core.push_notification.PushNotificationData;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.spot.models.Tokens;
import com.garrivik.milestone.core.spot.models.UserSpotAccess;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.OnAppInForegroundReloadPost;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.core.user.models.UserRegister;
import com.garrivik.milestone.core.webapps.BundleServiceManager;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.RefreshSpotInfoEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.ActionControlData;
import com.garrivik.milestone.models.ActivityFeed;
import com.garrivik.milestone.models.ActivityFeedInfo;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.BotPost;
import com.garrivik.milestone.models.BotPostActionData;
import com.garrivik.milestone.models.BotPostActionStyle;
import com.garrivik.milestone.models.BotPostActions;
import com.garrivik.milestone.models.BotPostContent;
import com.garrivik.milestone.models.BotPostControlData;
import com.garrivik.milestone.models.BotPostControlOptions;
import com.garrivik.milestone.models.BotPostCustomData;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.BotPostInnerCustomData;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.CustomUserdetails;
import com.garrivik.milestone.models.EmbedlyInfo;
import com.garrivik.milestone.models.GroupInfo;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.NormalStyle;
import com.garrivik.milestone.models.OrderDataDateRange;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.ResponseStyle;
import com.garrivik.milestone.models.SCLocation;
import com.garrivik.milestone.models.SelectedStyle;
import com.garrivik.milestone.models.SessionCookie;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.models.Style;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.models.TemplateDataDate;
import com.garrivik.milestone.models.ValueFormat;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.models.response.UserProfileModel;
import com.garrivik.milestone.performance.LowMemoryListener;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.prefs.security.SecureUtils;
import com.garrivik.milestone.translate.models.Languages;
import com.garrivik.milestone.translate.models.Translation;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bugfender.sdk.Bugfender;

import logging.LogConfig;
import logging.LogManager;

import net.sqlcipher.database.SQLiteDatabase;

import storage.Storage;

import tracking.Tracker;
import tracking.TrackerConfig;

/**
 * Base Application class that initializes the app's libraries and tracks whether the app
 * is in the foreground or in the background.
 */

public class BaseApplication extends MultiDexApplication implements LowMemoryListener,
    Application.ActivityLifecycleCallbacks {

  /**
   * Delay in milliseconds between an activity pause and the background check, long enough for the
   * next activity of a transition to resume and set the current-activity reference. Example:
   * activity A pauses at 0 ms and B resumes at 200 ms, so the check at 750 ms finds B and the app
   * stays in the foreground.
   */
  private static final long INTERVAL_BACKGROUND_STATE_CHANGE = 750;
  // Keeps a reference to the current active activity through Activity Lifecycle callbacks.
  // This activity can be used for various purposes such as checking if any activity is active in
  // the app or not.
  private static WeakReference<Activity> currentActivityReference;

  /**
   * Background status of the apps state (true if backgrounded else false).
   */
  public static final AtomicBoolean applicationBackgrounded = new AtomicBoolean(true);

  // Custom event handler for socket-events emitted for the user.
  // This can be overridden to have custom event-handlers for the events received
  // from the server.
  public ISocketEvents socketEvents;
  // Custom boot-up event handler for events relevant to boot-up sequence.
  // This can be overridden to have custom boot-up event-handlers.
  public IBootUpEvents bootUpEvents;
  /**
   * Socket event handler set by registerEventHandler; onCreate throws if it is still null, and
   * both onCreate and onEnterForeground pass it to SocketConnectionManager.
   */
  private ISocketEvents socketEventsHandler;
  /**
   * Boot-up handler set by registerBootEventsHandler, with the same null check in onCreate and the
   * same use in socket initialization.
   */
  private IBootUpEvents bootUpEventsHandler;
  /**
   * Bound to the looper of the thread that constructs the application; it holds the deferred
   * background work, which onEnterForeground removes with removeCallbacksAndMessages(null).
   */
  protected Handler mHandler = new Handler();


  @Override
  public int clearDbRecords(int level) {
    return 0;
  }

  /**
   * Maps memory levels to cache actions: level 0 clears Glide completely, level 1 trims, and any
   * other level does nothing.
   */
  @Override
  public void clearImageCache(int level) {
    switch (level) {
      case 0:
        clearCache();
        break;

      case 1:
        trimCache();
        break;

      default:
        break;
    }
  }

  private void clearCache() {
    clearGlideCache();
  }

  /**
   * Clear the cache held by Glide.
   */
  private void clearGlideCache() {
    // Glide requires clearMemory on the main thread, so it is posted to the main looper, while
    // clearDiskCache does file work and must run off the main thread.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        Glide.get(getApplicationContext()).clearMemory();
      }
    });
    GarriVikBackgroundThread.runHeavyWeightTask(new Runnable() {
      @Override
      public void run() {
        try {
          // A failure while deleting disk cache files is only logged as a warning; the memory
          // clear posted above is unaffected.
          Glide.get(getApplicationContext()).clearDiskCache();
        } catch (Exception e) {
          SCLogsManager.getSCLogger().logWarn(e);
        }
      }
    });
  }

  /**
   * After the callback {@link #onActivityPaused(Activity)} is executed, determine
   * if the app has gone to background or not.
   */
  private void determineBackgroundStatus() {
    // Created on the thread that calls onActivityPaused, which for lifecycle callbacks is the main
    // thread.
    final Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Only a foreground app that still has no resumed activity after the delay moves to
        // background, so onEnterBackground runs once per transition; a resume within the 750 ms
        // window has already set the reference and the check does nothing.
        if (!applicationBackgrounded.get() && (getCurrentActivityReference() == null)) {
          applicationBackgrounded.set(true);
          onEnterBackground();
        }
        handler.removeCallbacksAndMessages(this);
      }
    }, INTERVAL_BACKGROUND_STATE_CHANGE);
  }

  /**
   * After the callback {@link #onActivityResumed(Activity)} is executed, determine
   * when the app is coming from background.
   */
  private void determineForegroundStatus() {
    // The flag starts true, so the very first resume of the process also counts as entering the
    // foreground; onEnterForeground runs before the flag is cleared.
    if (applicationBackgrounded.get()) {
      onEnterForeground();
      applicationBackgrounded.set(false);
    }
  }

  private void trimCache() {
    trimGlideCache();
  }

  private void trimGlideCache() {
  }

  /**
   * Initializes Bugfender logging.
   *
   * @param bugfenderApiKey Bugfender API Key
   */
  protected void initBugFender(String bugfenderApiKey) {
    Bugfender.init(this, bugfenderApiKey, false);
    Bugfender.enableUIEventLogging(this);
    // Logging is force-enabled and crash reporting switched on regardless of build type; only the
    // forwarding of SCLogsManager logs below depends on the build.
    Bugfender.setForceEnabled(true);
    Bugfender.enableCrashReporting();

    // Logs from SCLogsManager go to Bugfender only when the build is not marked as built from
    // Android Studio.
    SCLogsManager.enableBugfenderLog(!AppConfiguration.BUILD_FROM_ANDROID_STUDIO);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  /**
   * Clears the reference at once, so the delayed check sees null unless another activity resumes
   * first.
   */
  @Override
  public void onActivityPaused(Activity activity) {
    currentActivityReference = null;
    // An activity can skip the background check for this pause by carrying the boolean extra
    // skipBackgroundCheck set to true; an activity with no intent always gets the check.
    if (activity.getIntent() == null || !activity.getIntent()
        .getBooleanExtra("skipBackgroundCheck", false)) {
      determineBackgroundStatus();
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {

    FragmentManager fragmentManager = activity.getFragmentManager();
    if (fragmentManager != null) {
      fragmentManager.findFragmentById(R.id.fragment_container);
    }

    // Set before the foreground check so that any pending background check from the previous pause
    // sees a resumed activity.
    currentActivityReference = new WeakReference<>(activity);

    // Resets the opt-out flag, so a skipBackgroundCheck extra covers at most one pause after it is
    // set.
    activity.getIntent().putExtra("skipBackgroundCheck", false);

    determineForegroundStatus();  //Call this method after current activity has been set.
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The locale chosen through LocaleManager is applied again after every configuration change.
    LocaleManager.getInstance().setLocale(this);
  }


  /**
   * Order matters: BasePreferenceManager is initialized first, SQLCipher libraries load before
   * ActiveAndroid opens the database, and the handler checks come after super.onCreate, so a
   * subclass must register both handlers before calling super.onCreate. Connectivity polling
   * targets the server URL from PreferenceManager plus /generate_204, with a timeout of 2 and poll
   * frequencies of 5 when connected and 1 when disconnected.
   */
  @Override
  public void onCreate() {
    // The WebView default user agent is stored in SCDeviceUtil for later use.
    SCDeviceUtil.setUserAgent(WebSettings.getDefaultUserAgent(this));
    //Initialising BasePreferenceManager
    BasePreferenceManager.init(this);

    //Delete the legacy database file.
    FileUtils.deleteLegacyDb(this);

    // SQLCipher's native libraries must be loaded before any encrypted database is opened.
    SQLiteDatabase.loadLibs(this);

    // Create a global configuration object for the application.
    com.activeandroid.Configuration configuration = new com.activeandroid.Configuration.Builder(this).setDatabaseName(
        "garrivik_photo_platform.db").setDatabaseVersion(486).setSqlParser("delimited")
        .addTypeSerializers(
            StringListSerializer.class,
            AttachmentSerializer.class,
            FeedImageUploaderSerializer.class,
            FileUploaderModelSerializer.class,
            ImageFilePathsSerializer.class,
            PostCreateRequestSerializer.class,
            TemplateDataSerializer.class,
            GroupInfoSerializer.class,
            NewCommentSerializer.class,
            SponsoredDataSerializer.class,
            BotPostSerializer.class,
            GroupSerializer.class,
            AppUsageSessionSerializer.class,
            CustomUserDetailsSerializer.class,
            OnlineSerializer.class,
            TemplateDataDateSerializer.class,
            OrderDataDateSerializer.class,
            ValueFormatSerializer.class
            ).addModelClasses(
        OfflineRequest.class,
        UserCreate.class,
        Spot.class,
        UserSpotAccess.class,
        Post.class,
        WebAppInfo.class,
        SCLocation.class,
        Chats.class,
        Action.class,
        ActionControlData.class,
        Attachment.class,
        BotPost.class,
        BotPostActionData.class,
        BotPostActions.class,
        BotPostContent.class,
        BotPostControlData.class,
        BotPostControlOptions.class,
        BotPostCustomData.class,
        BotPostData.class,
        BotPostInnerCustomData.class,
        EmbedlyInfo.class,
        GroupInfo.class,
        NewUser.class,
        SponsoredData.class,
        SpotPrefrences.class,
        UserPreferencesInfo.class,
        TemplateData.class,
        ActivityFeed.class,
        SpotInfo.class,
        PostInfo.class,
        ChatInfo.class,
        GroupDataInfo.class,
        ChatJoinedInfo.class,
        ChatExploreInfo.class,
        WebDataInfo.class,
        CommentInfo.class,
        GroupPostInfo.class,
        ActivityFeedInfo.class,
        UserRegister.class,
        SessionCookie.class,
        OriginalPostInfo.class,
        ChatNotificationData.class,
        PostNotificationData.class,
        Style.class,
        NormalStyle.class,
        SelectedStyle.class,
        ResponseStyle.class,
        BotPostActionStyle.class,
        PushNotificationData.class,
        AppUsageSession.class,
        UserProfileModel.class,
        CustomUserdetails.class,
        CustomUserdetails.class,
        Translation.class,
        Languages.class,
        Tokens.class,
        TemplateDataDate.class,
        OrderDataDateRange.class,
        ValueFormat.class

    ).create();
    // Now start Active Android with the custom configuration.
    ActiveAndroid.initialize(configuration);

    // ActiveAndroid is initialized above with the model classes and type serializers it can
    // persist; a new persisted model or custom field type has to be added to those lists, and 486
    // is the version ActiveAndroid compares with the installed database. super.onCreate runs only
    // once the database is ready.
    super.onCreate();

    // These callbacks drive currentActivityReference and the foreground and background detection
    // for every activity event from this point on.
    registerActivityLifecycleCallbacks(this);

    // Both handlers are required; a subclass that skips registerEventHandler or
    // registerBootEventsHandler crashes at start-up here.
    if (socketEventsHandler == null) {
      throw new RuntimeException("Socket Event Handler is not Registered");
    }

    if (bootUpEventsHandler == null) {
      throw new RuntimeException("BootUp Event Handler is not Registered");
    }

    // The first socket connection is set up at start-up; onEnterForeground calls the same method
    // again on every return to the foreground.
    SocketConnectionManager.getInstance().initSocketConnection(socketEventsHandler,
        bootUpEventsHandler);

    //Initialize the logging system
    LogConfig config = new LogConfig.Builder(this).setIncludeThread(true)
        .setIncludeTimestamp(true).setIncludeCaller(true).setIncludeLevel(true).build();
    // Every log line then carries thread, timestamp, caller and level.
    LogManager.getInstance().setConfig(config);

    //Configure the connectivity check
    NoNet.configure().endpoint(PreferenceManager.getServerURL() + "/generate_204").timeout(2)
        .connectedPollFrequency(5)
        .disconnectedPollFrequency(1);

    Tracker.init(new TrackerConfig());
    Storage.INSTANCE.configure(this, SecureUtils.decrypt("0D70C6F1D63B26627A935B32D91B588D29702AEDBA4E72AE96C2ECD47B51C8AD28DF2733587F7D0D2E3BB32452BB92AC"), false, 1024L);
  }

  /**
   * Logs at once but defers the real background work by 2000 ms on mHandler, so a return to the
   * foreground within that time cancels it. Example: background detected 750 ms after the pause,
   * work due at 2750 ms; a resume at 1500 ms removes it and wasinBackground stays false.
   */
  public void onEnterBackground() {
    SCLogsManager.getSCLogger().logInfo("App is going to background");

    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Logger.d("App went to background");
        SCLogsManager.getSCLogger().logInfo("GarriVikApplication: App went to background");

        // onEnterForeground checks this flag before refreshing, so it is set only when the
        // deferred work actually runs.
        PreferenceManager.setwasinBackground(true);
        Logger.d("App paused");

        //Marks the end of the current app session
        AppUsageManager.getInstance().markSessionEnd();

        final ISpotService spotApiService = SpotApiService.getInstance();

        //Leave the channel screen if screen time is enabled for the current spot
        if (SpotHomeUtilsMemoryCache.getInstance() != null && ObjectHelper
            .isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()) &&
            ObjectHelper.isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo()
                .getPreferences()) && ObjectHelper
            .isNotEmpty((SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences().getScreenTimeEnabled()))
            && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences()
            .getScreenTimeEnabled()) {
          // The leave request goes out only when the spot cache exists, has a current spot id and
          // preferences, and the screen-time flag is present and true; the join in
          // onEnterForeground uses the same condition.
          spotApiService.channelScreenLeave();
        }
      }
    }, 2000);
  }

  /**
   * Socket reconnection and the tasks-manifest call happen on every entry to the foreground, even
   * after a short absence; the refresh work below runs only if the deferred background work had
   * completed.
   */
  public void onEnterForeground() {
    SCLogsManager.getSCLogger().logInfo("App is coming from background");

    SocketConnectionManager.getInstance()
        .initSocketConnection(socketEventsHandler, bootUpEventsHandler);

    BundleServiceManager.callTasksManifest(this);

    // Cancels background work posted by onEnterBackground that has not run yet, along with
    // anything else queued on mHandler.
    mHandler.removeCallbacksAndMessages(null);

    // True only after the 2000 ms deferred background work ran, which also ended the usage
    // session; the session start below pairs with that end.
    if (PreferenceManager.wasinBackground()) {
      PreferenceManager.setRefresh(true);
      PreferenceManager.setActionFeedRefresh(true);
      Logger.d("App went to foreground");
      SCLogsManager.getSCLogger()
          .logInfo("GarriVikApplication: App went to foreground");

      // Cleared so that a later foreground entry without a full background pass does not refresh
      // again.
      PreferenceManager.setwasinBackground(false);

      //Marks the start of the app session
      AppUsageManager.getInstance().markSessionStart();

      Logger.d("App resumed");
      // The remaining calls need a stored app token, so a signed-out user only gets the refresh
      // flags and the session start.
      if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {

        UserService.getInstance().resetPushNotification();

        // The task tab count is fetched only when a current spot is selected; the unread counts
        // below are requested with the current spot id whether or not it is empty.
        if (ObjectHelper.isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())) {
          SpotApiService.getInstance().getTaskTabCount(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), UserUtil.getInstance().getCurrentUserId());
        }

        // Posted on the event bus so subscribers can react to the return to the foreground.
        BusProvider.getInstance().post(new OnAppInForegroundReloadPost());

        FeedGroupService.getInstance()
            .fetchUnreadFeedGroupCount(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

        ChatService.getInstance()
            .fetchUnreadChatCount(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

        BusProvider.getInstance().post(new RefreshSpotInfoEvent());

        final ISpotService spotApiService = SpotApiService.getInstance();
        //Join the channel screen if screen time is enabled for the current spot
        if (SpotHomeUtilsMemoryCache.getInstance() != null && ObjectHelper
            .isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()) &&
            ObjectHelper.isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo()
                .getPreferences()) && ObjectHelper
            .isNotEmpty(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo()
                .getPreferences().getScreenTimeEnabled()) &&
            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences()
                .getScreenTimeEnabled()) {
          // Mirrors the channel-screen leave in onEnterBackground, under the same screen-time
          // condition.
          spotApiService.channelScreenJoin();
        }
      }
    }
  }

  @Override
  public void onTerminate() {

    // Stops the connectivity polling configured in onCreate before the application shuts down.
    NoNet.stopMonitoring();

    super.onTerminate();

  }

  /**
   * Used by subclasses to register the boot-up event handler with this class.
   */
  public void registerBootEventsHandler(IBootUpEvents eventHandler) {
    // Must be called before BaseApplication.onCreate runs; a handler set later misses the start-up
    // connection but is used on the next onEnterForeground.
    bootUpEventsHandler = eventHandler;
  }

  /**
   * Used by subclasses that implement all the methods of ISocketEvents to register the listener
   * object with this class.
   */
  public void registerEventHandler(ISocketEvents eventHandler) {
    // Same timing rule as registerBootEventsHandler, since the start-up null check in onCreate
    // reads this field.
    socketEventsHandler = eventHandler;
  }

  /**
   * Null from any pause until the next resume; a non-null reference may still point to an activity
   * that has already been collected.
   */
  static WeakReference getCurrentActivityReference() {
    return currentActivityReference;
  }

}
