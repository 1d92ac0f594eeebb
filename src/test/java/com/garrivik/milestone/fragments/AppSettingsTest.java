package com.garrivik.milestone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.locale.LocaleManager;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.managedevice.ManageDeviceFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeChangePinFragment;
import com.garrivik.milestone.scanner.SpotScanningFragmentTest;
import com.garrivik.milestone.wmdev.WMDevFragment;
import com.garrivik.milestone.wmdev.WMWebAppActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** App settings from the side menu: change PIN, display language, manage devices; its WM dev scanner row. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

  @Test
  public void changedPinIsTheOneTheServerAccepts() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = openAppSettings(user);
    // The app's version stands apart from its label.
    View label = activity.findViewById(R.id.tv_app_version);
    assertTrue(activity.findViewById(R.id.tv_version).getLeft() > label.getRight());
    View pinScreen = openChangePin(activity);
    Accounts.type(pinScreen.findViewById(R.id.current_pin_view), Accounts.PIN);
    Accounts.type(pinScreen.findViewById(R.id.pin_view), "4321");
    Accounts.type(pinScreen.findViewById(R.id.confirm_pin_view), "4321");
    Accounts.click(pinScreen.findViewById(R.id.submit_button));
    // After submit the app returns to app settings and shows the success toast.
    AppDriver.idleUntil("back on app settings", () -> AppDriver.current(activity) instanceof AppSettingsFragment, 10000);
    assertEquals(activity.getString(R.string.pin_changed_successfully), ShadowToast.getTextOfLatestToast());
    // The server now accepts 4321 and refuses the old Accounts.PIN.
    assertTrue(login(user, "4321"));
    assertFalse(login(user, Accounts.PIN));
  }

  @Test
  public void wrongCurrentPinIsRefusedWithTheServersMessage() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = openAppSettings(user);
    View pinScreen = openChangePin(activity);
    Accounts.type(pinScreen.findViewById(R.id.current_pin_view), "9999");
    Accounts.type(pinScreen.findViewById(R.id.pin_view), "4321");
    Accounts.type(pinScreen.findViewById(R.id.confirm_pin_view), "4321");
    Accounts.click(pinScreen.findViewById(R.id.submit_button));
    // With the wrong current PIN 9999, the test waits for the server's "Invalid PIN" as a toast
    // and expects the change-PIN screen to stay open.
    AppDriver.idleUntil("error toast", () -> "Invalid PIN".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertTrue(AppDriver.current(activity) instanceof NativeChangePinFragment);
    // The original PIN still logs in, so nothing changed on the server.
    assertTrue(login(user, Accounts.PIN));
  }

  @Test
  public void choosingAnotherLanguageSavesItAndRestartsTheApp() {
    Accounts.User user = Accounts.register();
    HomeActivity activity = openAppSettings(user);
    AppDriver.tapText(AppDriver.current(activity).requireView(), activity.getString(R.string.language));
    AppDriver.idleUntil("language options", () -> AppDriver.current(activity) instanceof LanguageOptionFragment, 10000);
    AppDriver.tapText(AppDriver.current(activity).requireView(), activity.getString(R.string.label_display_language));
    AppDriver.idleUntil("language list", () -> AppDriver.current(activity) instanceof ChangeLanguageFragment, 10000);
    View screen = AppDriver.current(activity).requireView();
    RecyclerView list = screen.findViewById(R.id.language_list);
    // The French row is waited for because the list may not have laid it out yet.
    AppDriver.idleUntil("French row", () -> row(list, "French") != null, 10000);
    Accounts.click(row(list, "French").findViewById(R.id.parent_layout));
    // Picking a row shows the apply bar. Applying saves "fr" in LocaleManager and starts
    // HomeActivity again.
    assertTrue(screen.findViewById(R.id.apply_layout).isShown());
    Accounts.click(screen.findViewById(R.id.btn_action_apply));
    assertEquals("fr", LocaleManager.getInstance().getLanguage());
    Intent restart = shadowOf(activity).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
  }

  @Test
  public void manageDevicesNamesEachDeviceAndSignsOneOut() throws Exception {
    // The emulated device name is what the current device's row is expected to show.
    Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVICE_NAME, "Test phone");
    Accounts.User user = Accounts.register();
    // A second login with a made-up user agent adds a device named Kitchen tablet. Its token is
    // kept so the test can check later that signing out revoked it.
    String tablet = StandInServer.post("/v1/groupe/login/pin", new JSONObject().put("username", user.username).put("pin", Accounts.PIN)
        .put("user_agent", new JSONObject().put("os", new JSONObject().put("name", "android").put("deviceName", "Kitchen tablet")
            .put("deviceModel", "Android 14")))).getJSONObject("result").getString("token");
    HomeActivity activity = openAppSettings(user);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.layout_manage_device));
    AppDriver.idleUntil("manage devices", () -> AppDriver.current(activity) instanceof ManageDeviceFragment, 10000);
    RecyclerView devices = AppDriver.current(activity).requireView().findViewById(R.id.rv_manage_device);
    AppDriver.idleUntil("both devices by name", () -> deviceRow(devices, "Test phone") != null && deviceRow(devices, "Kitchen tablet") != null, 10000);
    // The current device shows the current_device label as its description, and the other device
    // shows its deviceModel.
    assertEquals(activity.getString(R.string.current_device), description(deviceRow(devices, "Test phone")));
    assertEquals("Android 14", description(deviceRow(devices, "Kitchen tablet")));
    Accounts.click(deviceRow(devices, "Kitchen tablet").findViewById(R.id.tv_device_signOut));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Sign out of Kitchen tablet?", ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
    // Confirming the dialog should remove the row and make the tablet's token fail
    // /v3/groupe/user/bytoken.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("the tablet signed out", () -> deviceRow(devices, "Kitchen tablet") == null, 10000);
    assertFalse(StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", tablet)).optBoolean("success"));
  }

  private static View deviceRow(RecyclerView devices, String name) {
    // Scans only the rows the RecyclerView currently has as children and matches on the device
    // name text. Returns null when no row matches.
    for (int i = 0; i < devices.getChildCount(); i++) {
      if (name.contentEquals(((TextView) devices.getChildAt(i).findViewById(R.id.tv_device_name)).getText())) {
        return devices.getChildAt(i);
      }
    }
    return null;
  }

  private static String description(View row) {
    return ((TextView) row.findViewById(R.id.tv_device_description)).getText().toString();
  }

  @Test
  public void wmDevScannerOpensTheScannedWebApp() throws Exception {
    HomeActivity activity = openAppSettings(Accounts.register());
    // Camera and storage permissions are granted before the scanner screen is opened.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    AppDriver.tapText(AppDriver.current(activity).requireView(), activity.getString(R.string.label_web_app_developer));
    AppDriver.idleUntil("WM dev scanner", () -> AppDriver.current(activity) instanceof WMDevFragment, 10000);
    // Its close, flash and history buttons show on the screen; the other scanners' controls do not.
    View scanner = AppDriver.current(activity).requireView();
    for (int id : new int[] {R.id.close_button, R.id.flash_button, R.id.gallery_button}) {
      ImageView button = scanner.findViewById(id);
      int[] at = new int[2];
      // Each button must be shown, have a width and an image, and end within the decor view's
      // height, so none of them is pushed below the window.
      button.getLocationInWindow(at);
      assertTrue(button.isShown() && button.getWidth() > 0 && button.getDrawable() != null
          && at[1] + button.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }
    assertFalse(scanner.findViewById(R.id.layout_barcode_reader).isShown() || scanner.findViewById(R.id.btn_submit).isShown());
    SpotScanningFragmentTest.camera(AppDriver.current(activity).requireView())
        .processFrame(SpotScanningFragmentTest.qrCode(StandInServer.URL + "/apps/demo/index.html"));
    // peek waits without consuming the intent, so getNextStartedActivity can still read it
    // afterwards.
    AppDriver.idleUntil("web app started", () -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(WMWebAppActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(StandInServer.URL + "/apps/demo/index.html", next.getStringExtra("app_url"));
  }

  private static HomeActivity openAppSettings(Accounts.User user) {
    // A fresh spot gives the user somewhere to sign in. App settings is then reached through its
    // side menu row.
    String name = "Settings " + System.nanoTime();
    Spots.create(user, name);
    HomeActivity activity = Spots.signedInAt(user, name);
    Spots.openMenu(activity);
    Spots.tapMenuRow(activity, activity.getString(R.string.app_settings));
    AppDriver.idleUntil("app settings", () -> AppDriver.current(activity) instanceof AppSettingsFragment, 10000);
    return activity;
  }

  private static View openChangePin(HomeActivity activity) {
    // Taps the Change PIN row and returns the PIN screen's root view once that screen is current.
    AppDriver.tapText(AppDriver.current(activity).requireView(), activity.getString(R.string.change_pin));
    AppDriver.idleUntil("change PIN", () -> AppDriver.current(activity) instanceof NativeChangePinFragment, 10000);
    return AppDriver.current(activity).requireView();
  }

  private static View row(RecyclerView list, String language) {
    for (int i = 0; i < list.getChildCount(); i++) {
      // Rows without a tv_script_language view give null and are skipped.
      TextView text = list.getChildAt(i).findViewById(R.id.tv_script_language);
      if (text != null && language.contentEquals(text.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  private static boolean login(Accounts.User user, String pin) throws Exception {
    // Tries a PIN login on the server directly. It is true only when the reply's success is true,
    // since optBoolean gives false when the field is missing.
    return StandInServer.post("/v1/groupe/login/pin", new JSONObject().put("username", user.username).put("pin", pin))
        .optBoolean("success");
  }
}
