package com.garrivik.milestone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.network.socket.SCSocketDataManager;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.testsupport.AppDriver;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 43: the start-up version check (/app/version/check) answered with error code 426 shows the
 * blocking update dialog. The stand-in server always accepts the version, so the answer is handed
 * to the app's socket path as the server would send it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

  @Test
  public void code426ShowsUpdateDialogThatOpensTheStore() throws Exception {
    HomeActivity activity = AppDriver.launch();
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(activity) instanceof NativeOnBoardingFragment, 20000);

    SCSocketDataManager.responseProcessor(new JSONObject().put("p", "/app/version/check").put("i", "0123456789abcdef01234567")
        .put("success", false).put("error", new JSONObject().put("code", 426).put("msg", "Update required")
            .put("title", "New version").put("detail", "Please update to continue").put("url", "https://store.example/app")));
    AppDriver.idleUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);

    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("New version", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
    assertEquals("Please update to continue", ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
    dialog.findViewById(R.id.update_view).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://store.example/app", store.getDataString());
    assertTrue(dialog.isShowing());
  }
}
