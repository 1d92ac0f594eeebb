/*
 * Checks the native sign-in paths under Robolectric against StandInServer: right PIN, password
 * followed by creating a PIN, wrong PIN, the lock after repeated wrong PINs, and an unknown
 * username. Success is confirmed on the server's side by posting the token the app saved in
 * PreferenceManager to /v3/groupe/user/bytoken and reading back the username. Failures are checked
 * by what the screen or the latest toast shows, and by the app holding no token.
 */
package com.garrivik.milestone.native_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeCreatePinFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeEnterPinFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeForgotPinFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Native sign in (username → PIN / password / OTP). */
@RunWith(RobolectricTestRunner.class)
public class NativeSignInTest {

  @Test
  public void rightPinSignsInToTheChannelList() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    Accounts.signIn(activity, user);
    // The saved app token must resolve on the server to the same user, proving sign-in stored a
    // working token.
    JSONObject me = StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", PreferenceManager.getAppToken()));
    assertEquals(user.username, me.getJSONObject("result").getString("username"));
  }

  /** A user with a password and no PIN signs in with the password, then makes the PIN the app asks for. */
  @Test
  public void passwordSignsInAndThenAsksForAPin() throws Exception {
    StandInServer.ensureStarted();
    String username = "p" + System.nanoTime() + "@example.com";
    // Registered with names but no PIN; the verify step below returns the token needed to set a
    // password.
    StandInServer.post("/v4/groupe/user/register", new JSONObject().put("username", username).put("firstName", "Pass").put("lastName", "Word"));
    String code = StandInServer.get("/__stub/codes?user=" + username).getJSONObject("result").getString("verify");
    String token = StandInServer.post("/v4/groupe/user/verify", new JSONObject().put("username", username).put("verificationCode", code))
        .getJSONObject("result").getString("token");
    // With only a password set, sign-in must take the password route and then ask for a PIN.
    StandInServer.post("/v3/credentials/set", new JSONObject().put("token", token).put("password", Accounts.PASSWORD));
    HomeActivity activity = AppDriver.launch();
    View signIn = Accounts.toSignInScreen(activity);
    Accounts.click(signIn.findViewById(R.id.other_sign_in_option));
    Accounts.type(signIn.findViewById(R.id.email_input_edit_text), username);
    Accounts.click(signIn.findViewById(R.id.submit_button));
    // The password layout showing on the same sign-in view marks the password step.
    AppDriver.idleUntil("password field", () -> signIn.findViewById(R.id.password_input_layout).isShown(), 10000);
    Accounts.type(signIn.findViewById(R.id.password_input_edit_text), Accounts.PASSWORD);
    Accounts.click(signIn.findViewById(R.id.submit_button));
    AppDriver.idleUntil("create PIN screen", () -> AppDriver.current(activity) instanceof NativeCreatePinFragment, 10000);

    View pin = AppDriver.current(activity).requireView();
    Accounts.type(pin.findViewById(R.id.pin_view), Accounts.PIN);
    Accounts.type(pin.findViewById(R.id.confirm_pin_view), Accounts.PIN);
    Accounts.click(pin.findViewById(R.id.submit_button));
    AppDriver.idleUntil("channel list", () -> AppDriver.current(activity) instanceof ChannelListFragment, 10000);
    JSONObject me = StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", PreferenceManager.getAppToken()));
    assertEquals(username, me.getJSONObject("result").getString("username"));
    // isPinSet confirms that the PIN made on the create-PIN screen reached the server.
    assertTrue(me.getJSONObject("result").getBoolean("isPinSet"));
  }

  @Test
  public void wrongPinIsRefusedWithTheServersMessage() {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    View pin = Accounts.toPinScreen(activity, user.username);
    String screen = Accounts.screenText(activity);
    // indexOf equals lastIndexOf only when "Enter PIN" appears at most once (both are -1 if
    // absent); the screen text serves as the failure message.
    assertEquals(screen, screen.indexOf("Enter PIN"), screen.lastIndexOf("Enter PIN"));
    Accounts.type(pin.findViewById(R.id.pin_view), "9999");
    // Checked after typing, so masking applies to the digits entered.
    assertTrue("the PIN is masked", ((TextView) pin.findViewById(R.id.pin_view)).getTransformationMethod() instanceof PasswordTransformationMethod);
    Accounts.click(pin.findViewById(R.id.submit_button));
    TextView error = pin.findViewById(R.id.enter_pin_error_text_view);
    // The error view is fetched once and polled, since it is the view the fragment updates in
    // place.
    AppDriver.idleUntil("PIN error", () -> error.isShown(), 10000);
    assertEquals("Invalid PIN", error.getText().toString());
    // The error colour must reach 4.5 against white.
    assertTrue("it reads on the white screen", ColorUtils.calculateContrast(error.getCurrentTextColor(), Color.WHITE) >= 4.5);
    assertTrue(AppDriver.current(activity) instanceof NativeEnterPinFragment);
    // Null and empty both count as no token saved.
    assertTrue(PreferenceManager.getAppToken() == null || PreferenceManager.getAppToken().isEmpty());
  }

  @Test
  public void fifthWrongPinShowsTheAttemptsExceededScreenAndLeadsOnToForgotPin() {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    View pin = Accounts.toPinScreen(activity, user.username);
    View maxAttempts = pin.findViewById(R.id.max_attempts_error_layout);
    // Runs at most 5 times and stops early once the lock layout shows; a lock on the fifth try
    // means i ran from 0 to 4.
    for (int i = 0; i < 5 && !maxAttempts.isShown(); i++) {
      Accounts.type(pin.findViewById(R.id.pin_view), "9999");
      Accounts.click(pin.findViewById(R.id.submit_button));
      // Each try waits for the button's progress to end, so the next typing does not overlap the
      // previous request.
      AppDriver.idleUntil("PIN answer", () -> !((LoadingButton) pin.findViewById(R.id.submit_button)).isInProgress(), 10000);
    }
    assertTrue(maxAttempts.isShown());
    String locked = "Maximum PIN attempts exceeded, reset your PIN";
    assertEquals(locked, ((TextView) pin.findViewById(R.id.max_attempts_error_text_view)).getText().toString());
    // Once locked, the PIN field is hidden.
    assertFalse(pin.findViewById(R.id.pin_view).isShown());
    String screen = Accounts.screenText(activity);
    // The lock message must appear exactly once on screen, by the same indexOf and lastIndexOf
    // check.
    assertEquals(screen, screen.indexOf(locked), screen.lastIndexOf(locked));
    assertTrue(pin.findViewById(R.id.forgot_pin_text_view).isShown());
    AppDriver.tapAt(pin.findViewById(R.id.forgot_pin_text_view));
    AppDriver.idleUntil("forgot-PIN screen", () -> AppDriver.current(activity) instanceof NativeForgotPinFragment, 10000);
  }

  @Test
  public void unknownUsernameShowsTheServersMessage() {
    HomeActivity activity = AppDriver.launch();
    View signIn = Accounts.toSignInScreen(activity);
    Accounts.click(signIn.findViewById(R.id.other_sign_in_option));
    Accounts.type(signIn.findViewById(R.id.email_input_edit_text), "nobody" + System.nanoTime() + "@example.com");
    Accounts.click(signIn.findViewById(R.id.submit_button));
    // The toast carries the server's message, and the screen must stay on sign-in.
    AppDriver.idleUntil("toast", () -> "User not found".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertTrue(AppDriver.current(activity) instanceof NativeSignInFragment);
  }
}
