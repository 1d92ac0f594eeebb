package com.garrivik;

import androidx.fragment.app.Fragment;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.splash.SplashFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.io.File;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the stand-in server and shows its first screen after the splash (the
 * onboarding); then, as a user would, signs in (a user and a spot with a welcome post are first made on the
 * server through its REST paths), opens the spot and shows its feed. Prints each screen's text and saves a
 * screenshot of the feed to target/screenshot.png. Run on demand (README.md); the name keeps it out of the
 * normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

  @Test
  public void launch() throws Exception {
    StandInServer.ensureStarted();
    Accounts.User user = Accounts.register();
    String spotName = "Welcome spot";
    String spotId = Spots.create(user, spotName);
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "NORMAL").put("text", "Hello from the stand-in server"));
    HomeActivity activity = AppDriver.launch();
    AppDriver.idleUntil("the first screen after the splash", () -> {
      Fragment current = AppDriver.current(activity);
      return current != null && !(current instanceof SplashFragment) && current.getView() != null;
    }, 20000);
    AppDriver.idle(500);
    show(activity);
    System.out.println("Signing in as " + user.username + " (PIN " + Accounts.PIN + ")");
    Accounts.signIn(activity, user);
    show(activity);
    Spots.enter(activity, spotName);
    AppDriver.idleUntil("the feed", () -> AppDriver.texts(activity.findViewById(android.R.id.content))
        .contains("Hello from the stand-in server"), 20000);
    show(activity);

    File png = AppDriver.screenshot(activity.getWindow().getDecorView(), "screenshot");
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }

  private static void show(HomeActivity activity) {
    System.out.println("Screen: " + AppDriver.current(activity).getClass().getSimpleName());
    System.out.println(AppDriver.texts(activity.findViewById(android.R.id.content)));
  }
}
