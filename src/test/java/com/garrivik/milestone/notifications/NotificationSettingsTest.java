/*
 * Drives a signed-in user from the spot menu into spot settings and then notification settings,
 * unticks the first setting row, saves it, and checks the result three ways: the server's stored
 * value for that key, the confirmation toast, and the second row left ticked. row picks setting
 * rows out of the list's laid-out children. value asks the server for the spot's settings and
 * reads the boolean stored under one key name.
 */
package com.garrivik.milestone.notifications;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.SpotSettingsFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Notification settings, opened from spot settings, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

  @After
  public void close() {
    // JUnit runs this after each test, also after one that fails.
    AppDriver.close();
  }

  @Test
  public void unticksASettingAndSavesItOnTheServer() throws Exception {
    Accounts.User user = Accounts.register();
    // The nanoTime suffix gives this run's spot a name no other test's spot shares, since the spot
    // is later reached by name through Spots.signedInAt.
    String name = "Notify " + System.nanoTime();
    String spotId = Spots.create(user, name);
    HomeActivity activity = Spots.signedInAt(user, name);

    View menu = Spots.openMenu(activity);
    Spots.tapMenuRow(activity, menu.findViewById(R.id.layout_spot_setting));
    AppDriver.idleUntil("spot settings", () -> AppDriver.current(activity) instanceof SpotSettingsFragment, 10000);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.layout_notification_setting));
    AppDriver.idleUntil("notification settings", () -> AppDriver.current(activity) instanceof NotificationSettingsFragment, 10000);
    View screen = AppDriver.current(activity).requireView();
    RecyclerView rows = screen.findViewById(R.id.notification_settings_recycler_view);
    // Two setting rows are awaited because the second one is checked at the end to show the save
    // left it alone.
    AppDriver.idleUntil("setting rows", () -> row(rows, 0) != null && row(rows, 1) != null, 10000);
    assertFalse(screen.findViewById(R.id.retry_button).isShown());

    View first = row(rows, 0);
    CheckBox box = first.findViewById(R.id.notification_settings_checkbox);
    // The checkbox tag holds the setting's key name, which value later matches against keyName in
    // the server's reply.
    String key = (String) box.getTag();
    assertTrue(box.isChecked());
    // The box stands beside its own label, on the same line.
    View label = first.findViewById(R.id.notification_settings_name);
    // The label's left edge must be at or past the box's right edge, and their vertical spans must
    // overlap: a box from 0 to 48 and a label from 10 to 40 pass, since 10 < 48 and 40 > 0.
    assertTrue("label beside its box", label.getLeft() >= box.getRight() && label.getTop() < box.getBottom() && label.getBottom() > box.getTop());
    // The tap goes to the whole row rather than the box, so the row itself must toggle its
    // checkbox.
    Accounts.click(first);
    assertFalse(box.isChecked());
    Accounts.click(screen.findViewById(R.id.save_button));

    // Polls the server until the key reads false, for at most 10000 ms.
    AppDriver.idleUntil("setting saved", () -> !value(user, spotId, key), 10000);
    AppDriver.idleUntil("saved toast", () -> activity.getString(R.string.settings_updated).equals(ShadowToast.getTextOfLatestToast()), 5000);
    assertTrue(((CheckBox) row(rows, 1).findViewById(R.id.notification_settings_checkbox)).isChecked());
  }

  /** The n-th setting row (rows with a checkbox) shown in the list. */
  private static View row(RecyclerView rows, int n) {
    for (int i = 0; i < rows.getChildCount(); i++) {
      // n is counted down only on rows that hold a checkbox, and the post-decrement compares
      // before it lowers n: for n = 1 the first such row sees 1 == 0 (false, n becomes 0), and the
      // second sees 0 == 0 and is returned.
      if (rows.getChildAt(i).findViewById(R.id.notification_settings_checkbox) != null && n-- == 0) {
        return rows.getChildAt(i);
      }
    }
    // Also null when fewer than n + 1 setting rows are laid out, which lets the caller's wait keep
    // polling.
    return null;
  }

  private static boolean value(Accounts.User user, String spotId, String key) {
    try {
      // Only the first notificationSettings entry and its first group are searched, so a key kept
      // in any other group reads as absent.
      JSONArray keys = StandInServer.post("/v2/user/notification/settings", new JSONObject().put("token", user.token).put("_channel", spotId))
          .getJSONObject("result").getJSONArray("notificationSettings").getJSONObject(0).getJSONArray("groups").getJSONObject(0).getJSONArray("keys");
      for (int i = 0; i < keys.length(); i++) {
        if (key.equals(keys.getJSONObject(i).getString("keyName"))) {
          return keys.getJSONObject(i).getBoolean("value");
        }
      }
      // AssertionError is an Error, not an Exception, so the catch below lets it through
      // unwrapped.
      throw new AssertionError("no setting " + key);
    } catch (Exception e) {
      // Checked JSON and request failures are rethrown unchecked, so value declares no checked
      // exceptions and can be called inside the lambda given to idleUntil.
      throw new IllegalStateException(e);
    }
  }
}
