/*
 * Drives the side menu and the settings screens it opens, once as a plain member and once as the
 * spot's owner. The member sees no admin row or hidden debug labels, then leaves the spot through
 * spot settings and a confirmation dialog, and the server's status confirms it. The owner of a
 * manual-approval spot with two registrations is refused exit by the server, sees the waiting
 * count in the menu, and uploads a new logo from admin settings, confirmed by the server's logo
 * URL and a toast.
 */
package com.garrivik.milestone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.milestone.userprofile.UserProfileTest;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu, spot settings (exit spot) and admin settings. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

  @Test
  public void memberSeesNoAdminRowAndExitsTheSpotFromSpotSettings() throws Exception {
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    String name = "Menu " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    // The member joins through the server before signing in, so the menu opens with the member's
    // view of the spot.
    Spots.join(member, spotId);
    HomeActivity activity = Spots.signedInAt(member, name);

    View menu = Spots.openMenu(activity);
    AppDriver.idleUntil("spot name in menu", () -> AppDriver.texts(menu).contains(name), 10000);
    // An extra idle after the name appears, before the colours and positions below are read.
    AppDriver.idle(1000);
    // The row back to the spot list is drawn on its own background, in a colour that stands out from it.
    View spotRow = menu.findViewById(R.id.current_spot);
    // The spot row's background and text colours must differ; the background must be a
    // ColorDrawable or the cast fails.
    assertNotEquals(((ColorDrawable) spotRow.getBackground()).getColor(), ((TextView) spotRow.findViewById(R.id.tv_spot_name)).getCurrentTextColor());
    // The spot's name ends before the switch icon, which stands inside the drawer.
    View spotName = spotRow.findViewById(R.id.tv_spot_name);
    View switchSpot = spotRow.findViewById(R.id.iv_switch_spot);
    // A positive width shows the icon is laid out; the name's right edge must then be at or before
    // the icon's left edge, and the icon's right edge within the menu's.
    assertTrue(switchSpot.getWidth() > 0 && AppDriver.at(spotName)[0] + spotName.getWidth() <= AppDriver.at(switchSpot)[0]
        && AppDriver.at(switchSpot)[0] + switchSpot.getWidth() <= AppDriver.at(menu)[0] + menu.getWidth());
    assertEquals(View.GONE, menu.findViewById(R.id.layout_admin_setting).getVisibility());
    // The menu's texts are split into lines so each hidden label is compared as a whole line, not
    // as a substring.
    List<String> shown = Arrays.asList(AppDriver.texts(menu).split("\n"));
    for (int hidden : new int[] {R.string.admin, R.string.label_debug_socket, R.string.label_test_bundle, R.string.label_designation}) {
      assertFalse(shown.toString(), shown.contains(activity.getString(hidden)));
    }

    Spots.tapMenuRow(activity, activity.getString(R.string.spot_settings));
    AppDriver.idleUntil("spot settings", () -> AppDriver.current(activity) instanceof SpotSettingsFragment, 10000);
    // The exit row must be at least 48dp tall, converted to pixels with the display density.
    assertTrue(AppDriver.current(activity).requireView().findViewById(R.id.layout_exit_spot).getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
    AppDriver.tapText(AppDriver.current(activity).requireView(), activity.getString(R.string.exit_spot_text));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Passes once the server reports any status other than JOINED for the member.
    AppDriver.idleUntil("membership gone", () -> !"JOINED".equals(Spots.status(member, spotId)), 10000);
  }

  /**
   * The owner can't exit the spot (the server says why), sees the count of users waiting for approval and gives the
   * spot a new logo from admin settings.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void ownerIsRefusedExitAndSetsTheSpotLogoFromAdminSettings() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Admin " + System.nanoTime();
    // The spot is created directly with approval MANUAL, so the registrations below are left
    // waiting for approval.
    String spotId = StandInServer.post("/v2/channel/create", new JSONObject().put("token", owner.token).put("name", name)
        .put("approval", "MANUAL")).getJSONObject("result").getString("_id");
    for (int i = 0; i < 2; i++) {
      // Two fresh accounts register, which is the 2 that the menu's pending count must later show.
      StandInServer.post("/v4/groupe/channel/register", new JSONObject().put("token", Accounts.register().token).put("_channel", spotId));
    }
    HomeActivity activity = Spots.signedInAt(owner, name);

    Spots.tapMenuRow(activity, Spots.openMenu(activity).findViewById(R.id.layout_spot_setting));
    AppDriver.idleUntil("spot settings", () -> AppDriver.current(activity) instanceof SpotSettingsFragment, 10000);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.layout_exit_spot));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The refusal arrives as a toast carrying the server's message, and the owner's status stays
    // JOINED.
    AppDriver.idleUntil("the server's refusal", () -> "The owner cannot leave the spot".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("JOINED", Spots.status(owner, spotId));

    View menu = Spots.openMenu(activity);
    View adminRow = menu.findViewById(R.id.layout_admin_setting);
    AppDriver.idleUntil("admin row", adminRow::isShown, 10000);
    // The two waiting users' count reads on its own ground, apart from "User directory".
    View pending = menu.findViewById(R.id.tv_pending_approval_count);
    AppDriver.idleUntil("pending count", () -> AppDriver.shownText(pending, "2") != null, 10000);
    View directory = menu.findViewById(R.id.tv_user_directory);
    double reads = AppDriver.inkContrast(pending, AppDriver.drawnMost(pending));
    assertTrue("count reads " + reads, reads >= 4.5);
    // The count must start at least 4dp to the right of the User directory label's right edge.
    assertTrue("count apart", AppDriver.at(pending)[0] >= AppDriver.at(directory)[0] + directory.getWidth() + 4 * pending.getResources().getDisplayMetrics().density);
    Spots.tapMenuRow(activity, activity.getString(R.string.admin));
    AppDriver.idleUntil("admin settings", () -> AppDriver.current(activity) instanceof AdminSettingsFragment, 10000);
    View manageUsers = AppDriver.current(activity).requireView().findViewById(R.id.layout_manage_users);
    assertTrue(manageUsers.isShown());
    // Each admin row is a full 48dp tap target.
    assertTrue(manageUsers.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.layout_cover_logo));
    AppDriver.idleUntil("logo settings", () -> AppDriver.current(activity) instanceof SpotLogoSettingFragment, 10000);
    View logoScreen = AppDriver.current(activity).requireView();
    // The upload hints stand with their boxes, above Save.
    assertTrue(AppDriver.top(logoScreen.findViewById(R.id.upload_logo_hint_text)) < AppDriver.top(logoScreen.findViewById(R.id.save_button)));
    // Picks a picture through a helper from the user-profile test, aimed at the add-logo view.
    UserProfileTest.pickPicture(activity, logoScreen.findViewById(R.id.add_logo_view));
    ImageView logo = logoScreen.findViewById(R.id.add_logo_view);
    // The picked picture must show as a BitmapDrawable before Save is tapped.
    AppDriver.idleUntil("picked logo shown", () -> logo.getDrawable() instanceof BitmapDrawable, 10000);
    Accounts.click(logoScreen.findViewById(R.id.save_button));
    // The server's logo must become a URL under the server's uploads path.
    AppDriver.idleUntil("logo on the server", () -> logo(owner, spotId).startsWith(StandInServer.URL + "/uploads/"), 20000);
    AppDriver.idleUntil("saved", () -> activity.getString(R.string.spot_updated).equals(ShadowToast.getTextOfLatestToast()), 10000);
  }

  /**
   * Reads the channel's logo from the server, where optString makes a missing logo give no match
   * instead of an exception; other exceptions become IllegalStateException so the call works
   * inside a wait.
   */
  private static String logo(Accounts.User user, String spotId) {
    try {
      return StandInServer.post("/v6/channel", new JSONObject().put("token", user.token).put("_channel", spotId))
          .getJSONObject("result").optString("logo");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
