/*
 * Checks that ending a session returns the app to onboarding in two ways: through the menu's
 * sign-out with its confirm dialog, and through a token logged out on the server before a new
 * activity starts. The sign-out test also checks the menu text's contrast and the dialog's layout,
 * and after confirming, that the server no longer accepts the old token. Success in both tests is
 * judged by NativeOnBoardingFragment becoming current, and the second test also requires the saved
 * token to be cleared.
 */
package com.garrivik.milestone.native_auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign out, session expiry (HTTP 401 → onboarding). */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

  @Test
  public void signOutFromTheMenuReturnsToOnboarding() throws Exception {
    Accounts.User user = Accounts.register();
    String spot = "Out " + System.nanoTime();
    Spots.create(user, spot);
    HomeActivity activity = Spots.signedInAt(user, spot);
    // The token is kept before sign-out so the server can be asked about it afterwards.
    String token = PreferenceManager.getAppToken();
    View menu = Spots.openMenu(activity);
    assertTrue("Sign out reads on the menu", ColorUtils.calculateContrast(((TextView) menu.findViewById(R.id.tv_signout)).getCurrentTextColor(),
        ((ColorDrawable) menu.findViewById(R.id.cl_rootLayout).getBackground()).getColor()) >= 4.5);
    Accounts.click(menu.findViewById(R.id.layout_signout));
    // getLatestDialog returns the last dialog shown, here the confirmation opened by the click.
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue("the title stands above the question", confirm.findViewById(R.id.tv_alert_title).getBottom() <= confirm.findViewById(R.id.tv_alert_message).getTop());
    // The title and the question stand clear of the dialog's edges.
    View edges = confirm.findViewById(androidx.appcompat.R.id.custom);
    // density converts dp to pixels; at density 2.0, 16 dp is 32 pixels.
    float dp = edges.getResources().getDisplayMetrics().density;
    for (int id : new int[] {R.id.tv_alert_title, R.id.tv_alert_message}) {
      View text = confirm.findViewById(id);
      // The first element of AppDriver.at is compared as the x position; each text must keep 16 dp
      // from both the left and the right edge of the custom area.
      assertTrue(AppDriver.at(text)[0] >= AppDriver.at(edges)[0] + 16 * dp && AppDriver.at(text)[0] + text.getWidth() <= AppDriver.at(edges)[0] + edges.getWidth() - 16 * dp);
    }
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(activity) instanceof NativeOnBoardingFragment, 15000);
    // optBoolean gives false when success is false or missing, so the old token must no longer be
    // accepted.
    assertFalse(StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", token)).optBoolean("success"));
  }

  @Test
  public void expiredSessionGoesBackToOnboarding() throws Exception {
    Accounts.User user = Accounts.register();
    Accounts.signIn(AppDriver.launch(), user);
    // Logging the token out on the server ends the session the app still holds.
    StandInServer.post("/user/logout", new JSONObject().put("token", user.token));
    // A new HomeActivity is built directly with Robolectric and starts with the ended session.
    HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(again) instanceof NativeOnBoardingFragment, 20000);
    String token = PreferenceManager.getAppToken();
    // Null and empty both count as a cleared token.
    assertTrue(token == null || token.isEmpty());
  }
}
