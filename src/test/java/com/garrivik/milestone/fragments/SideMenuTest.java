package com.garrivik.milestone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 29: the side menu, spot settings (exit spot) and admin settings. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

  @Test
  public void memberSeesNoAdminRowAndExitsTheSpotFromSpotSettings() throws Exception {
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    String name = "Menu " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    HomeActivity activity = Spots.signedInAt(member, name);

    View menu = Spots.openMenu(activity);
    AppDriver.idleUntil("spot name in menu", () -> AppDriver.texts(menu).contains(name), 10000);
    AppDriver.idle(1000);
    assertEquals(View.GONE, menu.findViewById(R.id.layout_admin_setting).getVisibility());
    List<String> shown = Arrays.asList(AppDriver.texts(menu).split("\n"));
    for (int hidden : new int[] {R.string.admin, R.string.label_debug_socket, R.string.label_test_bundle, R.string.label_designation}) {
      assertFalse(shown.toString(), shown.contains(activity.getString(hidden)));
    }

    Spots.tapMenuRow(activity, activity.getString(R.string.spot_settings));
    AppDriver.idleUntil("spot settings", () -> AppDriver.current(activity) instanceof SpotSettingsFragment, 10000);
    AppDriver.tapText(AppDriver.current(activity).requireView(), activity.getString(R.string.exit_spot_text));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("membership gone", () -> !"JOINED".equals(Spots.status(member, spotId)), 10000);
  }

  @Test
  public void ownerSeesTheAdminRowAndOpensAdminSettings() {
    Accounts.User owner = Accounts.register();
    String name = "Admin " + System.nanoTime();
    Spots.create(owner, name);
    HomeActivity activity = Spots.signedInAt(owner, name);

    View menu = Spots.openMenu(activity);
    View adminRow = menu.findViewById(R.id.layout_admin_setting);
    AppDriver.idleUntil("admin row", adminRow::isShown, 10000);
    Spots.tapMenuRow(activity, activity.getString(R.string.admin));
    AppDriver.idleUntil("admin settings", () -> AppDriver.current(activity) instanceof AdminSettingsFragment, 10000);
    assertTrue(AppDriver.current(activity).requireView().findViewById(R.id.layout_manage_users).isShown());
  }
}
