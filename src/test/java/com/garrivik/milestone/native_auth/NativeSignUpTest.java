/*
 * Checks sign-up and verification under Robolectric. One test fills the sign-up form from the
 * create-spot choice: it checks the form's layout, refuses mismatched PINs without any code being
 * issued, then verifies with the code read from StandInServer and lands on the create-spot form.
 * The other test registers an unverified user through the server, then has sign-in route to
 * verification, where a wrong code is refused and the real one signs in. Each test checks through
 * /v3/groupe/login/info that the server now marks the user as verified.
 */
package com.garrivik.milestone.native_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeCreateSpotFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignUpFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeVerificationFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Register / sign up with OTP verification and username/password setup: through the sign-up
 * form (its reCAPTCHA check answered by the SafetyNet stand-in) and, for a user who never verified,
 * from sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeSignUpTest {

  @Test
  public void newUserSignsUpThroughTheFormAndVerifiesWithTheMailedCode() throws Exception {
    HomeActivity activity = AppDriver.launch();
    // The first screen gets a limit of 20000, twice the other waits.
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(activity) instanceof NativeOnBoardingFragment, 20000);
    Accounts.click(activity.findViewById(R.id.ll_create_spot));
    AppDriver.idleUntil("sign-up", () -> AppDriver.current(activity) instanceof NativeSignUpFragment, 10000);
    View v = AppDriver.current(activity).requireView();
    // The form reads top down, its fields full width: title, names, mobile number, PIN, confirm PIN, Submit.
    int[] order = {R.id.header_title, R.id.first_name_input_layout, R.id.last_name_input_layout, R.id.mobile_input_layout,
        R.id.pin_view, R.id.confirm_pin_view, R.id.submit_button};
    // Each element's top must be at or below the previous top plus its height, so none overlap; a
    // title at 0 with height 56 puts the first-name layout at 56 or lower.
    for (int i = 1; i < order.length; i++) {
      assertTrue(AppDriver.top(v.findViewById(order[i])) >= AppDriver.top(v.findViewById(order[i - 1])) + v.findViewById(order[i - 1]).getHeight());
    }
    // Full width means the first-name layout matches the root view's width exactly.
    assertEquals(v.getWidth(), v.findViewById(R.id.first_name_input_layout).getWidth());
    // The remainder mod 900000000 plus 100000000 makes the number; a nanoTime of 123456789 gives
    // 223456789.
    String mobile = String.valueOf(100000000L + System.nanoTime() % 900000000L);
    Accounts.type(v.findViewById(R.id.first_name_input_edit_text), "Ann");
    Accounts.type(v.findViewById(R.id.last_name_input_edit_text), "Lee");
    Accounts.type(v.findViewById(R.id.country_code_input_edit_text), "+1");
    Accounts.type(v.findViewById(R.id.mobile_input_edit_text), mobile);
    Accounts.type(v.findViewById(R.id.pin_view), "2468");
    Accounts.type(v.findViewById(R.id.confirm_pin_view), "2469");
    assertTrue("the PIN is masked", ((TextView) v.findViewById(R.id.pin_view)).getTransformationMethod() instanceof PasswordTransformationMethod);
    Accounts.click(v.findViewById(R.id.submit_button));
    // A short fixed idle lets the form's own check run, as there is no screen change to wait for.
    AppDriver.idle(300);
    // String.valueOf turns a missing error into "null", so the equality fails instead of throwing.
    assertEquals("PIN and confirm PIN must match", String.valueOf(((TextView) v.findViewById(R.id.confirm_pin_view)).getError()));
    // %2B is the URL-encoded +, so the query names +1 and the number; optBoolean gives false when
    // no code is listed, meaning the mismatched form issued none.
    assertFalse(StandInServer.get("/__stub/codes?user=%2B1" + mobile).optBoolean("success"));

    Accounts.type(v.findViewById(R.id.confirm_pin_view), "2468");
    Accounts.click(v.findViewById(R.id.submit_button));
    AppDriver.idleUntil("verification", () -> AppDriver.current(activity) instanceof NativeVerificationFragment, 10000);
    // The code now exists because the matching form was sent.
    String code = StandInServer.get("/__stub/codes?user=%2B1" + mobile).getJSONObject("result").getString("verify");
    View verify = AppDriver.current(activity).requireView();
    assertTrue("the title comes first", AppDriver.top(verify.findViewById(R.id.header_title)) < AppDriver.top(verify.findViewById(R.id.different_phone_number_text_view)));
    Accounts.type(verify.findViewById(R.id.otp_pin_view), code);
    Accounts.click(verify.findViewById(R.id.submit_button));
    // Signed up from "create spot": verified, the user goes on to the create-spot form.
    AppDriver.idleUntil("create-spot form", () -> AppDriver.current(activity) instanceof NativeCreateSpotFragment, 10000);
    // The JSON body takes the plain +1 username, with no URL encoding.
    assertTrue(StandInServer.post("/v3/groupe/login/info", new JSONObject().put("username", "+1" + mobile))
        .getJSONObject("result").getBoolean("isUserVerified"));
  }

  @Test
  public void unverifiedUserEntersTheCodeAndIsSignedIn() throws Exception {
    String name = "v" + System.nanoTime() + "@example.com";
    StandInServer.ensureStarted();
    // Registered with a PIN but never verified, so sign-in must route to verification.
    StandInServer.post("/v4/groupe/user/register", new JSONObject().put("username", name).put("pin", Accounts.PIN)
        .put("firstName", "Val").put("lastName", "Roe"));
    HomeActivity activity = AppDriver.launch();
    View signIn = Accounts.toSignInScreen(activity);
    Accounts.click(signIn.findViewById(R.id.other_sign_in_option));
    Accounts.type(signIn.findViewById(R.id.email_input_edit_text), name);
    Accounts.click(signIn.findViewById(R.id.submit_button));
    AppDriver.idleUntil("verification", () -> AppDriver.current(activity) instanceof NativeVerificationFragment, 10000);
    View verify = AppDriver.current(activity).requireView();

    Accounts.type(verify.findViewById(R.id.otp_pin_view), "000000");
    Accounts.click(verify.findViewById(R.id.submit_button));
    // The refusal shows as a toast, and the screen must stay on verification.
    AppDriver.idleUntil("refusal", () -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertTrue(AppDriver.current(activity) instanceof NativeVerificationFragment);

    // The real code is read from the server's unused codes after the refusal.
    String code = StandInServer.get("/__stub/codes?user=" + name).getJSONObject("result").getString("verify");
    Accounts.type(verify.findViewById(R.id.otp_pin_view), code);
    Accounts.click(verify.findViewById(R.id.submit_button));
    // Coming from sign-in, the verified user goes straight to the channel list.
    AppDriver.idleUntil("channel list", () -> AppDriver.current(activity) instanceof ChannelListFragment, 10000);
    assertTrue(StandInServer.post("/v3/groupe/login/info", new JSONObject().put("username", name))
        .getJSONObject("result").getBoolean("isUserVerified"));
  }
}
