package com.garrivik.milestone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.giphy.GiphyDialogFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start-up version check (/app/version/check) of an app older than the server's minimum
 * version is answered with error code 426, which shows the blocking update dialog; otherwise the app asks
 * Play (its stand-in) for an update, which the side menu offers and which downloads and installs flexibly.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
  private final Accounts.User admin = Accounts.register();

  @After
  public void close() throws Exception {
    AppDriver.close();
    minimumVersion(""); // the other tests' apps are not older than any version
  }

  @Test
  public void anAppOlderThanTheMinimumVersionShowsTheUpdateDialogThatOpensTheStore() throws Exception {
    minimumVersion("99.0.0");
    HomeActivity activity = AppDriver.launch();
    AppDriver.idleUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);

    Dialog dialog = ShadowDialog.getLatestDialog();
    // The dialog has an opaque ground of its own over the translucent window.
    Drawable ground = ((View) dialog.findViewById(R.id.root_over_lay).getParent()).getBackground();
    assertTrue(ground instanceof ColorDrawable && ((ColorDrawable) ground).getAlpha() == 255);
    assertEquals("New version", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
    assertEquals("Please update to continue", ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
    dialog.findViewById(R.id.update_view).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://store.example/app", store.getDataString());
    assertTrue(dialog.isShowing());
  }

  @Test
  public void anUpdateOnPlayIsOfferedInTheSideMenuDownloadedAndInstalled() throws Exception {
    HomeActivity again = downloaded(admin, spot());
    // After Home and back the socket reconnects ("Connected"); the install is offered again within a second.
    ActivityController<HomeActivity> app = ReflectionHelpers.getStaticField(AppDriver.class, "launched");
    app.pause().stop();
    AppDriver.idleUntil("app in the background", PreferenceManager::wasinBackground, 10000);
    app.restart().resume();
    View home = again.findViewById(R.id.home_cl);
    AppDriver.idleUntil("Connected", () -> AppDriver.shownText(home, "Connected") != null, 10000);
    AppDriver.idleUntil("install offered again", () -> AppDriver.shownText(home, "Install update") != null, 1000);
    Accounts.click(again.findViewById(com.google.android.material.R.id.snackbar_action));
    assertTrue(installStarted(again));
  }

  /**
   * With the install offered, the feed's + button stands clear of it and a tap on it opens compose;
   * back on the feed, the install is still offered.
   */
  @Test
  public void theCreateButtonStaysClearOfTheInstallOffer() throws Exception {
    HomeActivity again = installOffered(admin, spot());
    AppDriver.tapAt(again.findViewById(R.id.fab_create_post));
    AppDriver.idleUntil("compose", () -> AppDriver.current(again) instanceof FeedCreateFragment, 5000);
    assertFalse(installStarted(again));
    // In compose, which hides the bar, the offer shows again clear of the attachment buttons: GIF opens its sheet.
    AppDriver.idle(1000);
    AppDriver.tapAt(again.findViewById(R.id.gifs));
    AppDriver.idleUntil("GIF sheet", () -> AppDriver.shown(again, GiphyDialogFragment.class) != null, 5000);
    assertTrue(AppDriver.shownText(again.getWindow().getDecorView(), "Install update") != null);
    AppDriver.shown(again, GiphyDialogFragment.class).requireDialog().onBackPressed();
    // Compose hid the bottom bar, and the offer, shown again without it, is back on the feed with the bar.
    again.onBackPressed();
    AppDriver.idleUntil("the feed", () -> AppDriver.current(again) instanceof SpotHomeFragment, 5000);
    AppDriver.idleUntil("install offered again", () -> AppDriver.shownText(again.getWindow().getDecorView(), "Install update") != null, 5000);
  }

  /**
   * Play gets a newer version, which the app finds at its next start; the user takes it from the side menu and Play
   * downloads it. Gives the app at the user's spot with the side menu open, offering the install there and in a snackbar.
   */
  public static HomeActivity downloaded(Accounts.User user, String spot) {
    HomeActivity activity = Spots.signedInAt(user, spot);
    assertFalse(Spots.openMenu(activity).findViewById(R.id.layout_app_update).isShown());

    // Play gets a newer version; the app finds it at its next start.
    FakeAppUpdateManager play = (FakeAppUpdateManager) AppUpdateManagerFactory.create(activity);
    play.setUpdateAvailable(2);
    AppDriver.close();
    HomeActivity again = AppDriver.launch();
    AppDriver.idleUntil("spot home", () -> AppDriver.current(again) instanceof SpotHomeFragment, 20000);
    View menu = Spots.openMenu(again);
    Spots.tapMenuRow(again, "Update available");
    assertTrue(play.isConfirmationDialogVisible());

    // The user accepts in Play's dialog and Play downloads the update.
    play.userAcceptsUpdate();
    play.downloadStarts();
    play.downloadCompletes();
    AppDriver.idleUntil("install offered", () -> AppDriver.texts(menu).contains("Install update")
        && again.findViewById(com.google.android.material.R.id.snackbar_action) != null
        && again.findViewById(com.google.android.material.R.id.snackbar_action).isShown(), 5000);
    return again;
  }

  /** As {@link #downloaded}, with the side menu slid shut: the spot's screen with the Install banner over it. */
  public static HomeActivity installOffered(Accounts.User user, String spot) {
    HomeActivity again = downloaded(user, spot);
    again.onBackPressed(); // the side menu slides shut, as drawn frames would run it
    for (int i = 0; i < 40; i++) {
      again.getDrawerLayout().computeScroll();
      AppDriver.idle(20);
    }
    assertTrue(again.findViewById(com.google.android.material.R.id.snackbar_action).isShown());
    return again;
  }

  /** Whether Play's install of the downloaded update was started (its install screen shows). */
  public static boolean installStarted(Context context) {
    return ((FakeAppUpdateManager) AppUpdateManagerFactory.create(context)).isInstallSplashScreenVisible();
  }

  private String spot() {
    String spot = "Update " + System.nanoTime();
    Spots.create(admin, spot);
    return spot;
  }

  private void minimumVersion(String version) throws Exception {
    StandInServer.post("/admin/app/version/minimum", new JSONObject().put("token", admin.token).put("version", version)
        .put("title", "New version").put("detail", "Please update to continue").put("url", "https://store.example/app"));
  }
}
