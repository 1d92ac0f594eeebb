package com.garrivik.milestone.native_auth.registration_signin.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeVerificationFragment;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeVerificationFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.milestone.scanner.SpotScanningFragment;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Joining a spot that asks for registration, one whose admin must approve members, one the user is blocked from, one the user was removed from. */
@RunWith(RobolectricTestRunner.class)
public class JoinSpotTest {

  private ActivityController<HomeActivity> second;

  @After
  public void close() {
    if (second != null) {
      second.pause().stop().destroy();
    }
    AppDriver.close();
  }

  /**
   * A spot that asks for registration opens its registration form; the form's rules refuse missing
   * names and a bad e-mail; the filled form is sent (after its reCAPTCHA check, which the SafetyNet
   * stand-in answers) and the mailed code joins the user to the spot.
   */
  @Test
  public void registrationSpotTakesTheFormAndItsCode() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Members only " + System.nanoTime();
    String spotId = StandInServer.post("/v2/channel/create", new JSONObject().put("token", owner.token).put("name", name)
        .put("registration", "EMAIL")).getJSONObject("result").getString("_id");
    String code = StandInServer.post("/spot/launch_url", new JSONObject().put("_channel", spotId))
        .getJSONObject("result").getString("discoverCode");
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    Accounts.signIn(activity, user);
    // The user has allowed the camera (otherwise the scanner asks for it and that request is the next started activity).
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Accounts.click(activity.findViewById(R.id.join_spot));
    AppDriver.idleUntil("scanner", () -> AppDriver.current(activity) instanceof SpotScanningFragment, 10000);
    View scanner = AppDriver.current(activity).requireView();
    Accounts.type(scanner.findViewById(R.id.tiet_discovery_code), code);
    Accounts.click(scanner.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("spot opened", () -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
    second = Robolectric.buildActivity(HomeActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    HomeActivity next = second.get();

    AppDriver.idleUntil("registration form", () -> AppDriver.current(next) instanceof NativeSpotRegistrationFragment, 15000);
    View form = AppDriver.current(next).requireView();
    // The form reads top down: "Join spot", the spot's name, the e-mail field (labelled), Submit.
    int[] order = {R.id.tv_sign_up_with, R.id.tv_spot_name, R.id.til_email, R.id.btn_submit};
    for (int i = 1; i < order.length; i++) {
      assertTrue(form.findViewById(order[i]).getTop() >= form.findViewById(order[i - 1]).getBottom());
    }
    assertEquals(next.getString(R.string.label_email), String.valueOf(((TextInputLayout) form.findViewById(R.id.til_email)).getHint()));
    Accounts.type(form.findViewById(R.id.tiet_first_name), "");
    Accounts.type(form.findViewById(R.id.tiet_email), "not-an-address");
    Accounts.click(form.findViewById(R.id.btn_submit));
    assertEquals(next.getString(R.string.first_name_required), String.valueOf(((TextInputLayout) form.findViewById(R.id.til_first_name)).getError()));
    assertEquals(next.getString(R.string.invalid_email), String.valueOf(((TextInputLayout) form.findViewById(R.id.til_email)).getError()));

    Accounts.type(form.findViewById(R.id.tiet_first_name), "Reg");
    Accounts.type(form.findViewById(R.id.tiet_last_name), "Istered");
    Accounts.type(form.findViewById(R.id.tiet_email), user.username);
    Accounts.click(form.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("code screen", () -> AppDriver.current(next) instanceof NativeVerificationFragment, 10000);
    View codeScreen = AppDriver.current(next).requireView();
    String mailed = StandInServer.get("/__stub/codes?user=" + user.username).getJSONObject("result").getString("spot:" + spotId);
    Accounts.type(codeScreen.findViewById(R.id.otp_pin_view), mailed);
    Accounts.click(codeScreen.findViewById(R.id.submit_button));
    AppDriver.idleUntil("spot home", () -> AppDriver.current(next) instanceof SpotHomeFragment, 15000);
    assertEquals("JOINED", Spots.status(user, spotId));
  }

  /**
   * A spot whose admin approves its members and which asks for a profile field: the registered member
   * sees the pending screen with the address they registered with; once the admin approves, the screen
   * asks for the code sent to them, then the spot's profile form (complete profile) comes before its home.
   */
  @Test
  public void approvalSpotIsPendingThenVerifiedThenAsksForTheProfileFields() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Approval " + System.nanoTime();
    String spotId = StandInServer.post("/v2/channel/create", new JSONObject().put("token", owner.token).put("name", name)
        .put("registration", "EMAIL").put("approval", "MANUAL")).getJSONObject("result").getString("_id");
    StandInServer.post("/admin/channel/customfields/set", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("customFieldDetails", new JSONArray().put(new JSONObject().put("fieldName", "Team").put("inputType", "TEXT").put("required", true))));
    Accounts.User user = Accounts.register();
    // What the registration form sends (its sending waits for reCAPTCHA, see above).
    StandInServer.post("/v4/groupe/channel/register", new JSONObject().put("token", user.token).put("_channel", spotId).put("email", user.username));
    HomeActivity activity = AppDriver.launch();
    Accounts.signIn(activity, user);

    enterRow(activity, name);
    AppDriver.idleUntil("approval pending", () -> AppDriver.current(activity) instanceof NativeApprovalPendingFragment, 10000);
    assertTrue(Accounts.screenText(activity), Accounts.screenText(activity).contains("Your registration as " + user.username + " is pending approval"));
    View close = AppDriver.current(activity).requireView().findViewById(R.id.btn_close);
    float dp = activity.getResources().getDisplayMetrics().density;
    assertTrue("the close button can be seen and tapped", close.isShown() && ((ImageView) close).getDrawable() != null
        && close.getHeight() >= 48 * dp && close.getWidth() >= 48 * dp);

    admin(owner, spotId, "/admin/users/approve", user);
    AppDriver.idleUntil("code screen", () -> AppDriver.current(activity) instanceof NativeVerificationFragment, 15000);
    View verify = AppDriver.current(activity).requireView();
    String code = StandInServer.get("/__stub/codes?user=" + user.username).getJSONObject("result").getString("spot:" + spotId);
    Accounts.type(verify.findViewById(R.id.otp_pin_view), code);
    Accounts.click(verify.findViewById(R.id.submit_button));

    AppDriver.idleUntil("complete profile", () -> AppDriver.current(activity) instanceof CompleteProfileFragment, 10000);
    View form = AppDriver.current(activity).requireView();
    AppDriver.idleUntil("profile field", () -> form.findViewById(R.id.til_input) != null, 10000);
    assertEquals("Team *", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_input)).getHint()));
    Accounts.type(form.findViewById(R.id.et_input), "Blue");
    Accounts.click(form.findViewById(R.id.btn_save));
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 10000);
    JSONObject profile = StandInServer.post("/v2/user/profile", new JSONObject().put("token", user.token)
        .put("targetUserId", Accounts.id(user))).getJSONObject("result");
    assertEquals("Blue", profile.getJSONArray("customUserdetails").getJSONObject(0).getString("fieldValue"));
  }

  /**
   * A member blocked by the admin since the last start: at the next start the spot they were in answers
   * that they are blocked, and the app (a native sign-in) shows the server's message and goes back to
   * the spot list, where the spot opens the blocked screen.
   */
  @Test
  public void blockedMemberIsTurnedBackAtTheNextStartAndSeesTheBlockedScreen() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Blocked " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Accounts.User user = Accounts.register();
    Spots.join(user, spotId);
    Spots.signedInAt(user, name);
    AppDriver.close();

    admin(owner, spotId, "/admin/users/block", user);
    HomeActivity activity = AppDriver.launch();
    AppDriver.idleUntil("spot list", () -> AppDriver.current(activity) instanceof ChannelListFragment, 15000);
    assertEquals("You are blocked from this spot", ShadowToast.getTextOfLatestToast());
    enterRow(activity, name);
    AppDriver.idleUntil("blocked screen", () -> AppDriver.current(activity) instanceof NativeBlockedMessageFragment, 10000);
    assertTrue(Accounts.screenText(activity).contains("Your access to the " + name + " spot has been blocked by the admin."));
  }

  /**
   * A member the admin has removed from a spot pulls its feed to refresh: the feed answers "Registration required" and
   * the registration check page opens. It reads from its close button and the spot down to its buttons, each text once,
   * Resend at 4.5:1 on its button; a tap on Resend sends the link again.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void removedMembersFeedOpensTheRegistrationCheckPageInReadingOrder() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Removed " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Accounts.User user = Accounts.register();
    Spots.join(user, spotId);
    HomeActivity activity = Spots.signedInAt(user, name);
    AppDriver.idleUntil("feed", () -> Posts.feed(activity) != null, 10000);
    admin(owner, spotId, "/admin/users/delete", user);
    ((SwipeRefreshLayout.OnRefreshListener) FragmentManager.findFragment(Posts.feed(activity))).onRefresh();
    AppDriver.idleUntil("registration check page", () -> AppDriver.current(activity) instanceof NativeRegistrationValidation, 15000);
    View page = AppDriver.current(activity).requireView();
    assertEquals(name + "\n" + activity.getString(R.string.msg_registration_approved) + "\n" + activity.getString(R.string.verify_title) + "\n"
        + activity.getString(R.string.verification_msg) + "\n" + user.username + "\n" + activity.getString(R.string.submit) + "\n"
        + activity.getString(R.string.label_did_not_get_the_link) + "\n" + activity.getString(R.string.label_resend) + "\n", AppDriver.texts(page));
    int[] order = {R.id.iv_close, R.id.iv_spot_logo, R.id.tv_spot_name, R.id.tv_approved_msg, R.id.tv_verify, R.id.tv_link_sent_msg,
        R.id.tv_link_sent_to, R.id.til_verification_code, R.id.btn_submit, R.id.btn_resend};
    for (int i = 1; i < order.length; i++) {
      View above = page.findViewById(order[i - 1]);
      assertTrue(above + " above " + page.findViewById(order[i]), AppDriver.top(page.findViewById(order[i])) >= AppDriver.top(above) + above.getHeight());
    }
    View notReceived = page.findViewById(R.id.tv_link_not_received);
    MaterialButton resend = page.findViewById(R.id.btn_resend);
    assertTrue("Did not get the link? reads before Resend, on its row", AppDriver.at(notReceived)[0] + notReceived.getWidth() <= AppDriver.at(resend)[0]
        && AppDriver.top(notReceived) >= AppDriver.top(resend));
    int fill = resend.getBackgroundTintList().getColorForState(resend.getDrawableState(), 0);
    assertTrue("Resend on its button", ColorUtils.calculateContrast(resend.getCurrentTextColor(), fill) >= 4.5);
    AppDriver.tapAt(resend);
    AppDriver.idleUntil("link sent again", () -> (activity.getString(R.string.verification_link_sent_to) + " your username").equals(ShadowToast.getTextOfLatestToast()), 10000);
  }

  private static void admin(Accounts.User owner, String spotId, String path, Accounts.User user) throws Exception {
    StandInServer.post(path, new JSONObject().put("token", owner.token).put("_channel", spotId).put("users", new JSONArray().put(Accounts.id(user))));
  }


  /** Taps the spot's row in the spot list (as Spots.enter does, without waiting for spot home). */
  private static void enterRow(HomeActivity activity, String name) {
    Accounts.click(Spots.row(activity, name).findViewById(R.id.circle));
  }
}
