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

/** BaseApplication's foreground/background hooks, driven by the activity lifecycle as the platform runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void theInstallsPushTokenReachesTheServerAndStaysWhenTheAppComesBackFromTheBackground() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Lifecycle " + System.nanoTime();
    Spots.create(user, name);
    HomeActivity activity = Spots.signedInAt(user, name);
    // After signing in the app sends this install's push token with its user update.
    AppDriver.idleUntil("push token on the server", () -> !pushToken(user).isEmpty(), 10000);
    String token = pushToken(user);

    // The user leaves the app and comes back to it: the platform stops and restarts the activity.
    Instrumentation platform = InstrumentationRegistry.getInstrumentation();
    platform.callActivityOnPause(activity);
    platform.callActivityOnStop(activity);
    AppDriver.idleUntil("app in the background", PreferenceManager::wasinBackground, 10000);
    platform.callActivityOnRestart(activity);
    platform.callActivityOnStart(activity);
    platform.callActivityOnResume(activity);
    AppDriver.idleUntil("app in the foreground", () -> !PreferenceManager.wasinBackground(), 10000);
    // The foreground's requests (the notifications reset among them) are answered within this time.
    AppDriver.idle(1500);
    assertEquals(token, pushToken(user));
  }

  private static String pushToken(Accounts.User user) {
    try {
      return StandInServer.post("/user/bytoken", new JSONObject().put("token", user.token)).getJSONObject("result").getString("androidToken");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
