/*
 * Walks a spot owner from the side menu to admin settings and on to the content-collaboration
 * screen, turns the peer-chat switch off through its confirmation dialog, and saves. The change is
 * then checked in three places in turn: the server's channel preferences, the app's cached
 * current-spot info, and the save button going disabled. Every step waits for its screen or row
 * before acting, because each one appears only after the previous tap is handled.
 */
package com.garrivik.milestone.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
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
import org.robolectric.shadows.ShadowDialog;

/** The spot's admin turns off chat between members in content collaboration and saves it. */
@RunWith(RobolectricTestRunner.class)
public class ContentCollaborationTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void adminDisablesPeerChatAndTheSpotKeepsIt() throws Exception {
    Accounts.User owner = Accounts.register();
    // The nanoTime suffix keeps the name unique, so signing in by name reaches this test's spot.
    String name = "Collab " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    HomeActivity activity = Spots.signedInAt(owner, name);

    View menu = Spots.openMenu(activity);
    View adminRow = menu.findViewById(R.id.layout_admin_setting);
    AppDriver.idleUntil("admin row", adminRow::isShown, 10000);
    Spots.tapMenuRow(activity, adminRow);
    AppDriver.idleUntil("admin settings", () -> AppDriver.current(activity) instanceof AdminSettingsFragment, 10000);
    View collaborationRow = AppDriver.current(activity).requireView().findViewById(R.id.layout_content_collaboration);
    AppDriver.idleUntil("content collaboration row", collaborationRow::isShown, 10000);
    Accounts.click(collaborationRow);
    AppDriver.idleUntil("content collaboration", () -> AppDriver.current(activity) instanceof ContentCollaborationFragment, 10000);
    View screen = AppDriver.current(activity).requireView();
    SwitchCompat chat = screen.findViewById(R.id.switch_users_can_chat_with_peers);
    // Peer chat starts on, so the unchecked state after the dialog shows that the tap changed it.
    assertTrue(chat.isChecked());

    Accounts.click(screen.findViewById(R.id.layout_users_can_chat_with_peers));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idle(100);
    assertFalse(chat.isChecked());
    Accounts.click(screen.findViewById(R.id.save_button));

    // Checks the server first and the in-app cache second, so a failure names which side did not
    // take the change.
    AppDriver.idleUntil("saved on the server", () -> !chatEnabled(owner, spotId), 10000);
    AppDriver.idleUntil("spot in the app updated", () -> Boolean.FALSE.equals(
        SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences().getChat_enabled()), 10000);
    AppDriver.idleUntil("save off once saved", () -> !screen.findViewById(R.id.save_button).isEnabled(), 10000);
  }

  /**
   * Asks the server for the channel and reads preferences.chat_enabled, where a missing key counts
   * as true, so this turns false only when the server stores an explicit false. Any exception
   * becomes an IllegalStateException so the call fits inside a wait's condition lambda.
   */
  private static boolean chatEnabled(Accounts.User user, String spotId) {
    try {
      return StandInServer.post("/v6/channel", new JSONObject().put("token", user.token).put("_channel", spotId))
          .getJSONObject("result").getJSONObject("preferences").optBoolean("chat_enabled", true);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
