package com.garrivik.milestone.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Job 11: joining a spot from the scanner screen by its discovery code (the code entry of the screen;
 * the camera and ML Kit barcode reading do not run on the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class SpotScanningFragmentTest {
  private ActivityController<HomeActivity> second;

  @After
  public void close() {
    if (second != null) {
      second.pause().stop().destroy();
    }
    AppDriver.close();
  }

  @Test
  public void discoveryCodeOpensTheSpotAndJoinsIt() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Open " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    String code = StandInServer.post("/spot/launch_url", new JSONObject().put("_channel", spotId))
        .getJSONObject("result").getString("discoverCode");
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    Accounts.signIn(activity, user);

    View scanner = openScanner(activity);
    Accounts.type(scanner.findViewById(R.id.tiet_discovery_code), code);
    Accounts.click(scanner.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("spot's home opened", () -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertTrue(next.getBooleanExtra("load_channel", false));

    second = Robolectric.buildActivity(HomeActivity.class, next).setup(); // as the platform starts it
    HomeActivity home = second.get();
    AppDriver.idleUntil("spot home", () -> AppDriver.current(home) instanceof SpotHomeFragment, 15000);
    assertEquals(spotId, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
    AppDriver.idleUntil("joined on the server", () -> "JOINED".equals(status(user, spotId)), 10000);
  }

  @Test
  public void unknownCodeShowsTheServersMessageAndShortCodeIsRefused() {
    HomeActivity activity = Accounts.signedIn();
    View scanner = openScanner(activity);
    Accounts.type(scanner.findViewById(R.id.tiet_discovery_code), "ABC");
    Accounts.click(scanner.findViewById(R.id.btn_submit));
    assertEquals(activity.getString(R.string.err_discovery_code_length),
        String.valueOf(((TextInputLayout) scanner.findViewById(R.id.til_discovery_code)).getError()));

    Accounts.type(scanner.findViewById(R.id.tiet_discovery_code), "ZZZZZZ");
    Accounts.click(scanner.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("server's message", () -> AppDriver.texts(scanner).contains("Spot not found"), 10000);
    AppDriver.idleUntil("scanner closed", () -> AppDriver.current(activity) instanceof ChannelListFragment, 10000);
  }

  private static String status(Accounts.User user, String spotId) {
    try {
      return StandInServer.post("/get/user/channel/status", new JSONObject().put("token", user.token).put("_channel", spotId))
          .getJSONObject("result").getString("status");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static View openScanner(HomeActivity activity) {
    Accounts.click(activity.findViewById(R.id.join_spot_bottom_button));
    AppDriver.idleUntil("scanner", () -> AppDriver.current(activity) instanceof SpotScanningFragment, 10000);
    return AppDriver.current(activity).requireView();
  }
}
