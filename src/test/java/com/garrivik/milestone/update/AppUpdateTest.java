package com.garrivik.milestone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 43: the start-up version check (/app/version/check) of an app older than the server's minimum
 * version is answered with error code 426, which shows the blocking update dialog.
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
    assertEquals("New version", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
    assertEquals("Please update to continue", ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
    dialog.findViewById(R.id.update_view).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://store.example/app", store.getDataString());
    assertTrue(dialog.isShowing());
  }

  private void minimumVersion(String version) throws Exception {
    StandInServer.post("/admin/app/version/minimum", new JSONObject().put("token", admin.token).put("version", version)
        .put("title", "New version").put("detail", "Please update to continue").put("url", "https://store.example/app"));
  }
}
