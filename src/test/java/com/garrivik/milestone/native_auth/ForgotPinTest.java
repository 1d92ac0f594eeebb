/*
 * Drives the app through its forgot-PIN, forgot-password and forgot-username flows under
 * Robolectric. Accounts are made on StandInServer, and HomeActivity is steered through AppDriver
 * and Accounts. The server's lists of mailed links and still-unused codes are read over HTTP, both
 * to feed a mailed link back into the running app and to check that a flow issued or spent a code.
 * Every step waits on a visible outcome, such as the current fragment's class, a toast text or a
 * view being shown, before it acts on the next screen.
 */
package com.garrivik.milestone.native_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeCustomUserErrorDialog;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeForgotPasswordFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeForgotPinFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeVerificationFragment;
import com.garrivik.milestone.native_auth.forgotusernamepassword.NativeUsernameSentFragment;
import com.garrivik.milestone.native_auth.registration_signin.signin.NativeForgotUsernameFragment;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot PIN, password and username. Each screen sends its request once its reCAPTCHA check
 * passes (answered by the SafetyNet stand-in) and shows the server's answer; the PIN is then reset by
 * the link the server mailed, opened while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPinTest {

  @After
  public void close() {
    // Runs after each test, pass or fail, because JUnit calls @After methods either way.
    AppDriver.close();
  }

  @Test
  public void theEmailedLinkResetsThePinAndTheNewPinSignsIn() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    // The forgot link is found on the PIN step that toPinScreen returns for this username.
    View pin = Accounts.toPinScreen(activity, user.username);
    Accounts.click(pin.findViewById(R.id.forgot_pin_text_view));
    // Waits on the fragment's class instead of a fixed delay; the last argument, 10000, is the
    // wait limit.
    AppDriver.idleUntil("forgot-PIN screen", () -> AppDriver.current(activity) instanceof NativeForgotPinFragment, 10000);
    // The forgot-PIN screen must show the username it was opened for.
    assertEquals(user.username, ((TextView) AppDriver.current(activity).requireView()
        .findViewById(R.id.user_email_mobile_text_view)).getText().toString());
    // The hint and the username must appear as two consecutive lines of the screen text, joined by
    // a newline.
    assertTrue("says what Submit does", Accounts.screenText(activity).contains(activity.getString(R.string.forgot_pin_hint) + "\n" + user.username));

    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.submit_button));
    // The toast carries the server's reply, so success is judged by its exact text, not by a
    // change of screen.
    AppDriver.idleUntil("server's answer", () -> "A PIN reset code was sent".equals(ShadowToast.getTextOfLatestToast()), 10000);
    // The links list for this address can hold more than one entry, and the last is used; with
    // three links mailed, index 2 is read.
    JSONArray mailed = StandInServer.get("/__stub/links?to=" + user.username).getJSONArray("result");
    // The link is delivered to the activity already running, so the open app must route it to the
    // reset-PIN screen.
    AppDriver.deliver(AppDriver.link(mailed.getString(mailed.length() - 1)));
    AppDriver.idleUntil("reset-PIN screen", () -> AppDriver.current(activity) instanceof NativeResetPinFragment, 10000);
    View reset = AppDriver.current(activity).requireView();
    // The success text must stay hidden until a reset goes through.
    assertFalse("no success before the reset", reset.findViewById(R.id.tv_reset_pin_successful).isShown());
    // The cast requires et_pin to be an EditText, and masking is proven by a
    // PasswordTransformationMethod on it.
    assertTrue("the new PIN is masked", ((EditText) reset.findViewById(R.id.et_pin)).getTransformationMethod() instanceof PasswordTransformationMethod);

    // 5678 against 5679 differ only in the last digit, which is enough to trip the match check.
    Accounts.type(reset.findViewById(R.id.et_pin), "5678");
    Accounts.type(reset.findViewById(R.id.et_confirm_pin), "5679");
    Accounts.click(reset.findViewById(R.id.btn_submit));
    // The mismatch error is expected on the confirm field, not on the PIN field.
    assertEquals(activity.getString(R.string.pin_confirm_pin_same), ((EditText) reset.findViewById(R.id.et_confirm_pin)).getError().toString());

    // Only the confirm field is retyped; the PIN field still holds 5678 from before.
    Accounts.type(reset.findViewById(R.id.et_confirm_pin), "5678");
    Accounts.click(reset.findViewById(R.id.btn_submit));
    // After success the same view swaps its two PIN fields for the success text, so reset is still
    // the live view here.
    AppDriver.idleUntil("PIN reset, its fields gone", () -> reset.findViewById(R.id.tv_reset_pin_successful).isShown()
        && !reset.findViewById(R.id.et_pin).isShown() && !reset.findViewById(R.id.et_confirm_pin).isShown(), 10000);
    // The same submit button, pressed again after success, leads on to sign-in.
    Accounts.click(reset.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("sign-in screen", () -> AppDriver.current(activity) instanceof NativeSignInFragment, 10000);

    View signIn = AppDriver.current(activity).requireView();
    // The other sign-in option is clicked before the username is typed, as on every sign-in path
    // in these tests.
    Accounts.click(signIn.findViewById(R.id.other_sign_in_option));
    Accounts.type(signIn.findViewById(R.id.email_input_edit_text), user.username);
    Accounts.click(signIn.findViewById(R.id.submit_button));
    // getView is checked for null first because the new fragment may not have built its view yet,
    // and requireView would throw IllegalStateException.
    AppDriver.idleUntil("PIN screen", () -> AppDriver.current(activity).getView() != null
        && AppDriver.current(activity).getView().findViewById(R.id.pin_view) != null, 10000);
    View newPin = AppDriver.current(activity).requireView();
    Accounts.type(newPin.findViewById(R.id.pin_view), "5678");
    Accounts.click(newPin.findViewById(R.id.submit_button));
    // Reaching the channel list proves the new PIN 5678 was accepted.
    AppDriver.idleUntil("channel list", () -> AppDriver.current(activity) instanceof ChannelListFragment, 15000);
    // Once the mailed code is spent, the server no longer lists a pin entry for the user.
    assertFalse("the code is used up", codes(user).has("pin"));
  }

  @Test
  public void forgotPasswordSendsACodeAndAsksForIt() throws Exception {
    // A user with a password and no PIN: sign-in asks for the password.
    String name = "p" + System.nanoTime() + "@example.com";
    // The server must be running before the register and verify posts below.
    StandInServer.ensureStarted();
    // The account is registered through the server API with a password, not through the app's
    // sign-up form.
    StandInServer.post("/v4/groupe/user/register", new JSONObject().put("username", name).put("password", Accounts.PASSWORD));
    // The verify code is read back from the user's unused codes and posted at once, so the account
    // is verified before the app opens; a User built from the name alone is enough for codes.
    StandInServer.post("/v4/groupe/user/verify", new JSONObject().put("username", name)
        .put("verificationCode", codes(new Accounts.User(name)).getString("verify")));
    HomeActivity activity = AppDriver.launch();
    View signIn = Accounts.toSignInScreen(activity);
    Accounts.click(signIn.findViewById(R.id.other_sign_in_option));
    Accounts.type(signIn.findViewById(R.id.email_input_edit_text), name);
    Accounts.click(signIn.findViewById(R.id.submit_button));
    // The password field appearing on the same sign-in view marks the password step; no new
    // fragment is pushed.
    AppDriver.idleUntil("password step", () -> signIn.findViewById(R.id.password_input_edit_text).isShown(), 10000);

    Accounts.click(signIn.findViewById(R.id.other_sign_in_option)); // now "Forgot password"
    AppDriver.idleUntil("forgot-password screen", () -> AppDriver.current(activity) instanceof NativeForgotPasswordFragment, 10000);
    // Before Submit, no "code sent" text may show, so opening the screen alone must not claim a
    // send.
    assertFalse("nothing is sent yet", Accounts.screenText(activity).contains("code sent"));
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.submit_button));
    // The code step then appears, and the server holds an unused otp entry for the user.
    AppDriver.idleUntil("code step", () -> AppDriver.current(activity) instanceof NativeVerificationFragment, 10000);
    assertTrue(codes(new Accounts.User(name)).has("otp"));
  }

  @Test
  public void forgotUsernameMailsItToTheAddressGiven() throws Exception {
    Accounts.User user = Accounts.register();
    // Setting a new username for this token leaves the registered e-mail linked to a different
    // name; System.nanoTime makes a clash with other runs unlikely.
    StandInServer.post("/v3/credentials/set", new JSONObject().put("token", user.token).put("username", "name" + System.nanoTime()));
    HomeActivity activity = AppDriver.launch();
    View signIn = Accounts.toSignInScreen(activity);
    Accounts.click(signIn.findViewById(R.id.other_sign_in_option));
    Accounts.type(signIn.findViewById(R.id.email_input_edit_text), user.username); // the e-mail, no longer the username
    Accounts.click(signIn.findViewById(R.id.submit_button));
    // Typing the e-mail where a username is expected must raise the error dialog instead of the
    // PIN step.
    AppDriver.idleUntil("linked to a different username", () -> dialog(activity) != null, 10000);
    View shown = dialog(activity).requireView();
    // Strict less-than on AppDriver.top values demands title above subtitle above button, with no
    // two at the same height.
    assertTrue("title, e-mail, OK top down", AppDriver.top(shown.findViewById(R.id.dialog_title)) < AppDriver.top(shown.findViewById(R.id.dialog_subtitle))
        && AppDriver.top(shown.findViewById(R.id.dialog_subtitle)) < AppDriver.top(shown.findViewById(R.id.dialog_button)));
    // The dialog's button leads on to the forgot-username screen.
    Accounts.click(dialog(activity).requireView().findViewById(R.id.dialog_button));

    AppDriver.idleUntil("forgot-username screen", () -> AppDriver.current(activity) instanceof NativeForgotUsernameFragment, 10000);
    View forgot = AppDriver.current(activity).requireView();
    Accounts.type(forgot.findViewById(R.id.email_input_edit_text), user.username);
    Accounts.click(forgot.findViewById(R.id.submit_button));
    AppDriver.idleUntil("username sent", () -> AppDriver.current(activity) instanceof NativeUsernameSentFragment, 10000);
    // The screen text doubles as the assertion message, so a failure prints what was shown.
    assertTrue(Accounts.screenText(activity), Accounts.screenText(activity).contains(user.username));
    // The server lists an unused username entry once the mail has gone out.
    assertTrue(codes(user).has("username"));
  }

  /** The fragment manager re-creates the "linked to a different username" sheet (e.g. after a rotation) with its texts. */
  @Test
  public void theLinkedToADifferentUsernameSheetIsRecreatedWithItsTexts() throws Exception {
    Accounts.User user = Accounts.register();
    // Same setup as the forgot-username test: the e-mail is left linked to another username.
    StandInServer.post("/v3/credentials/set", new JSONObject().put("token", user.token).put("username", "name" + System.nanoTime()));
    HomeActivity activity = AppDriver.launch();
    View signIn = Accounts.toSignInScreen(activity);
    Accounts.click(signIn.findViewById(R.id.other_sign_in_option));
    Accounts.type(signIn.findViewById(R.id.email_input_edit_text), user.username);
    Accounts.click(signIn.findViewById(R.id.submit_button));
    AppDriver.idleUntil("linked to a different username", () -> dialog(activity) != null, 10000);
    NativeCustomUserErrorDialog shown = dialog(activity);
    // The title is read before dismissal so it can be compared with the re-created sheet.
    String title = ((TextView) shown.requireView().findViewById(R.id.dialog_title)).getText().toString();
    // As the fragment manager restores it: a new instance made from the class name, given the saved arguments.
    FragmentManager manager = activity.getSupportFragmentManager();
    // instantiate goes through the FragmentFactory with only the class name, so the new sheet must
    // rebuild its texts from its arguments alone.
    NativeCustomUserErrorDialog again = (NativeCustomUserErrorDialog) manager.getFragmentFactory()
        .instantiate(activity.getClassLoader(), NativeCustomUserErrorDialog.class.getName());
    // The Bundle is handed over before shown is dismissed, so only one sheet is up when again is
    // shown.
    again.setArguments(shown.getArguments());
    shown.dismiss();
    // DialogFragment.show accepts a null tag.
    again.show(manager, null);
    // getView turns non-null once the fragment manager has built the sheet's view.
    AppDriver.idleUntil("the sheet again", () -> again.getView() != null, 10000);
    assertEquals(title, ((TextView) again.requireView().findViewById(R.id.dialog_title)).getText().toString());
    // The subtitle must carry the e-mail that was typed at sign-in.
    assertEquals(user.username, ((TextView) again.requireView().findViewById(R.id.dialog_subtitle)).getText().toString());
  }

  private static NativeCustomUserErrorDialog dialog(HomeActivity activity) {
    // The waits above treat a null result as the dialog not being shown yet.
    return AppDriver.shown(activity, NativeCustomUserErrorDialog.class);
  }

  /** The codes the server mailed to the user and that are still unused. */
  private static JSONObject codes(Accounts.User user) throws Exception {
    // The username goes into the query unencoded; the sign-up test encodes a leading + by hand as
    // %2B.
    return StandInServer.get("/__stub/codes?user=" + user.username).getJSONObject("result");
  }
}
