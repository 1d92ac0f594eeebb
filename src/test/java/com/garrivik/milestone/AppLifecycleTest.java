package com.garrivik.milestone;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 40: BaseApplication's foreground/background hooks, driven by the activity lifecycle as the platform runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void comingBackFromTheBackgroundResetsTheUsersNotifications() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Lifecycle " + System.nanoTime();
    Spots.create(user, name);
    HomeActivity activity = Spots.signedInAt(user, name);
    // The device's push token, as FirebaseInstanceIDService registers it.
    StandInServer.post("/user/update", new JSONObject().put("token", user.token).put("androidToken", "device-token"));
    AppDriver.idle(1000);
    assertEquals("device-token", pushToken(user));

    // The user leaves the app and comes back to it: the platform stops and restarts the activity.
    Instrumentation platform = InstrumentationRegistry.getInstrumentation();
    platform.callActivityOnPause(activity);
    platform.callActivityOnStop(activity);
    AppDriver.idleUntil("app in the background", PreferenceManager::wasinBackground, 10000);
    platform.callActivityOnRestart(activity);
    platform.callActivityOnStart(activity);
    platform.callActivityOnResume(activity);
    AppDriver.idleUntil("notifications reset on the server", () -> pushToken(user).isEmpty(), 10000);
  }

  private static String pushToken(Accounts.User user) {
    try {
      return StandInServer.post("/user/bytoken", new JSONObject().put("token", user.token)).getJSONObject("result").getString("androidToken");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
