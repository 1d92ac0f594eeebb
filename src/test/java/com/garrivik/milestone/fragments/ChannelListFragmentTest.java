package com.garrivik.milestone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The spot list after sign-in, opening a spot, and switching to another one from the side menu; its settings icon opens app settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ChannelListFragmentTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void signsInOpensOneSpotThenSwitchesToTheOther() throws Exception {
    Accounts.User user = Accounts.register();
    String first = "First " + System.nanoTime();
    String second = "Second " + System.nanoTime();
    String firstId = Spots.create(user, first);
    String secondId = Spots.create(user, second);
    Accounts.User other = Accounts.register();
    Spots.join(other, secondId);
    // Another member posts in the second spot so that its row has an unread count on its badge.
    StandInServer.post("/post/create", new JSONObject().put("token", other.token).put("_channel", secondId).put("text", "News"));

    HomeActivity activity = Spots.signedInAt(user, first);
    assertEquals(firstId, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

    Spots.openMenu(activity);
    Spots.tapMenuRow(activity, first);
    AppDriver.idleUntil("spot list", () -> AppDriver.current(activity) instanceof ChannelListFragment, 10000);
    AppDriver.idleUntil("both spots listed", () -> Accounts.screenText(activity).contains(second), 10000);
    // With the app bar hidden, the list starts at the top of the window's content, not under a blank band.
    assertEquals(contentTop(activity), AppDriver.top(activity.findViewById(R.id.fragment_container)));
    String list = Accounts.screenText(activity);
    // Neither the no-connection notice nor the spot-updated notice may appear anywhere in the list
    // text.
    assertFalse(list, list.contains(activity.getString(R.string.no_connection)) || list.contains(activity.getString(R.string.spot_updated)));
    // The second spot's unread count stands on its badge's own ground (its text is white).
    TextView unread = Spots.row(activity, second).findViewById(R.id.spot_alert_count);
    assertTrue(unread.isShown() && unread.getText().length() > 0 && unread.getBackground() != null);
    // 4.5 is the WCAG AA minimum contrast for normal text. Here it is measured between the badge's
    // text color and its gradient fill.
    assertTrue(ColorUtils.calculateContrast(unread.getCurrentTextColor(),
        ((GradientDrawable) unread.getBackground()).getColor().getDefaultColor()) >= 4.5);
    // Opening the list leaves the first spot, which clears the current spot id.
    AppDriver.idleUntil("left the first spot", () -> SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId() == null, 5000);
    AppDriver.idle(2000); // SpotApiService sends one /channel/join per 2 s at most
    Spots.enter(activity, second);
    // The app switches spots at once. lastActiveChannel catching up on the server shows that the
    // join request was sent.
    assertEquals(secondId, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
    AppDriver.idleUntil("join of the second spot", () -> secondId.equals(lastActiveChannel(user)), 10000);
    // Its owner finds Admin in the side menu of the second spot too.
    View adminRow = Spots.openMenu(activity).findViewById(R.id.layout_admin_setting);
    AppDriver.idleUntil("Admin in the second spot's menu", adminRow::isShown, 10000);
  }

  @Test
  public void userWithoutSpotsIsShownTheServersMessageOnTheListAndOpensAppSettingsFromIt() {
    HomeActivity activity = Accounts.signedIn();
    // The toast is the server's message for a user who joined no spot. The list screen stays open
    // with its progress indicator hidden.
    AppDriver.idleUntil("server's message", () -> "You have not joined any spot yet".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertTrue(AppDriver.current(activity) instanceof ChannelListFragment);
    assertFalse(activity.findViewById(R.id.progress_spot).isShown());
    View settings = activity.findViewById(R.id.app_setting);
    assertTrue(settings.isShown() && settings.getWidth() > 0 && settings.getHeight() > 0);
    Accounts.click(settings);
    AppDriver.idleUntil("app settings", () -> AppDriver.current(activity) instanceof AppSettingsFragment, 10000);
  }

  static int contentTop(HomeActivity activity) {
    // The top edge of the window's content area, measured by AppDriver.top, is used as the
    // expected top of the list.
    return AppDriver.top(activity.findViewById(android.R.id.content));
  }

  private static String lastActiveChannel(Accounts.User user) {
    // Reads lastActiveChannel from the server. Checked JSON errors are rethrown unchecked so the
    // method can be called inside idleUntil's lambda.
    try {
      return StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", user.token))
          .getJSONObject("result").getString("lastActiveChannel");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
