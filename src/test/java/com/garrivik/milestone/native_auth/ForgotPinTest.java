package com.garrivik.milestone.native_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeForgotPinFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.native_auth.registration_signin.signin.pin.fragments.NativeResetPinFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: forgot PIN, reset by the e-mailed link. The forgot-PIN screen sends its request only after a
 * reCAPTCHA check (Play services), which cannot run here: the reset mail is asked for from the server
 * as that request would, and the link the server mailed is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPinTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void theEmailedLinkResetsThePinAndTheNewPinSignsIn() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    View pin = Accounts.toPinScreen(activity, user.username);
    Accounts.click(pin.findViewById(R.id.forgot_pin_text_view));
    AppDriver.idleUntil("forgot-PIN screen", () -> AppDriver.current(activity) instanceof NativeForgotPinFragment, 10000);
    assertEquals(user.username, ((TextView) AppDriver.current(activity).requireView()
        .findViewById(R.id.user_email_mobile_text_view)).getText().toString());

    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.submit_button));
    AppDriver.idle(1000);
    assertFalse("no reset request without reCAPTCHA", codes(user).has("pin"));
    // The request the screen sends once reCAPTCHA passes; then the link of the mail, opened while the app runs.
    StandInServer.post("/v1/pin/reset", new JSONObject().put("username", user.username));
    JSONArray mailed = StandInServer.get("/__stub/links?to=" + user.username).getJSONArray("result");
    AppDriver.deliver(AppDriver.link(mailed.getString(mailed.length() - 1)));
    AppDriver.idleUntil("reset-PIN screen", () -> AppDriver.current(activity) instanceof NativeResetPinFragment, 10000);
    View reset = AppDriver.current(activity).requireView();

    Accounts.type(reset.findViewById(R.id.et_pin), "5678");
    Accounts.type(reset.findViewById(R.id.et_confirm_pin), "5679");
    Accounts.click(reset.findViewById(R.id.btn_submit));
    assertEquals(activity.getString(R.string.pin_confirm_pin_same), ((EditText) reset.findViewById(R.id.et_confirm_pin)).getError().toString());

    Accounts.type(reset.findViewById(R.id.et_confirm_pin), "5678");
    Accounts.click(reset.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("PIN reset", () -> reset.findViewById(R.id.tv_reset_pin_successful).isShown(), 10000);
    Accounts.click(reset.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("sign-in screen", () -> AppDriver.current(activity) instanceof NativeSignInFragment, 10000);

    View signIn = AppDriver.current(activity).requireView();
    Accounts.click(signIn.findViewById(R.id.other_sign_in_option));
    Accounts.type(signIn.findViewById(R.id.email_input_edit_text), user.username);
    Accounts.click(signIn.findViewById(R.id.submit_button));
    AppDriver.idleUntil("PIN screen", () -> AppDriver.current(activity).getView() != null
        && AppDriver.current(activity).getView().findViewById(R.id.pin_view) != null, 10000);
    View newPin = AppDriver.current(activity).requireView();
    Accounts.type(newPin.findViewById(R.id.pin_view), "5678");
    Accounts.click(newPin.findViewById(R.id.submit_button));
    AppDriver.idleUntil("channel list", () -> AppDriver.current(activity) instanceof ChannelListFragment, 15000);
    assertFalse("the code is used up", codes(user).has("pin"));
  }

  /** The codes the server mailed to the user and that are still unused. */
  private static JSONObject codes(Accounts.User user) throws Exception {
    return StandInServer.get("/__stub/codes?user=" + user.username).getJSONObject("result");
  }
}
