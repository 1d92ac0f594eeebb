package com.garrivik.testsupport;

import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeEnterPinFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.views.custom.LoadingButton;
import org.json.JSONObject;

/**
 * A registered, verified, signed-in user.
 * <ul>
 * <li>{@link #register()}: a new user on the stand-in server, made through the paths the app sends
 *     (/v4/groupe/user/register with username = e-mail, PIN, names; /v4/groupe/user/verify with the
 *     code from /__stub/codes; /v3/credentials/set for the password), so login/info reports username,
 *     verified, PIN and password set. Its {@code token} is the one the verify call issued.</li>
 * <li>{@link #signIn(HomeActivity, User)}: from the onboarding screen, signs in through the app's
 *     screens (sign in → e-mail → PIN) and waits for the channel list. The app then holds its token
 *     as after any sign-in: {@code PreferenceManager.getAppToken()} (pref "APP_TOKEN"), and the user
 *     from /v3/groupe/user/bytoken in UserUtil. {@code user.token} is updated to that token.</li>
 * <li>{@link #signedIn()}: both, on a freshly launched app; returns the activity (on the channel list).</li>
 * <li>{@link #toSignInScreen}, {@link #toPinScreen}: the steps of signIn up to that screen.</li>
 * <li>{@link #click(View)}, {@link #type(View, String)}: tap a view / a LoadingButton, type into a field.</li>
 * </ul>
 */
public final class Accounts {
  public static final String PIN = "1234";
  public static final String PASSWORD = "Secret-pass1";

  private Accounts() {}

  public static final class User {
    public final String username;
    public String token;

    public User(String username) {
      this.username = username;
    }
  }

  public static User register() {
    return register("u" + System.nanoTime() + "@example.com");
  }

  public static User register(String username) {
    try {
      StandInServer.ensureStarted();
      User user = new User(username);
      check(StandInServer.post("/v4/groupe/user/register", new JSONObject().put("username", username).put("pin", PIN)
          .put("firstName", "Test").put("lastName", "User")));
      String code = StandInServer.get("/__stub/codes?user=" + username).getJSONObject("result").getString("verify");
      user.token = check(StandInServer.post("/v4/groupe/user/verify", new JSONObject().put("username", username)
          .put("verificationCode", code))).getJSONObject("result").getString("token");
      check(StandInServer.post("/v3/credentials/set", new JSONObject().put("token", user.token).put("password", PASSWORD)));
      return user;
    } catch (Exception e) {
      throw new IllegalStateException("could not register " + username, e);
    }
  }

  /** The user's id on the server. */
  public static String id(User user) {
    try {
      return StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", user.token)).getJSONObject("result").getString("_id");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static HomeActivity signedIn() {
    User user = register();
    HomeActivity activity = AppDriver.launch();
    signIn(activity, user);
    return activity;
  }

  public static void signIn(HomeActivity activity, User user) {
    View pin = toPinScreen(activity, user.username);
    type(pin.findViewById(R.id.pin_view), PIN);
    click(pin.findViewById(R.id.submit_button));
    AppDriver.idleUntil("channel list", () -> AppDriver.current(activity) instanceof ChannelListFragment, 15000);
    user.token = PreferenceManager.getAppToken();
  }

  /** From onboarding: sign in → e-mail → Next; returns the view of the PIN screen it reaches. */
  public static View toPinScreen(HomeActivity activity, String username) {
    View signIn = toSignInScreen(activity);
    click(signIn.findViewById(R.id.other_sign_in_option));
    type(signIn.findViewById(R.id.email_input_edit_text), username);
    click(signIn.findViewById(R.id.submit_button));
    AppDriver.idleUntil("PIN screen", () -> AppDriver.current(activity) instanceof NativeEnterPinFragment, 10000);
    return AppDriver.current(activity).requireView();
  }

  /** From onboarding: taps "sign in"; returns the view of the sign-in screen. */
  public static View toSignInScreen(HomeActivity activity) {
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(activity) instanceof NativeOnBoardingFragment, 20000);
    click(activity.findViewById(R.id.sign_in_button));
    AppDriver.idleUntil("sign-in screen", () -> AppDriver.current(activity) instanceof NativeSignInFragment, 10000);
    return AppDriver.current(activity).requireView();
  }

  /** Taps a view as a user does; for a LoadingButton, its inner button. */
  public static void click(View view) {
    (view instanceof LoadingButton ? ((LoadingButton) view).getButton() : view).performClick();
    AppDriver.idle(100);
  }

  public static void type(View field, String text) {
    ((EditText) field).setText(text);
  }

  /** The visible text of the current screen. */
  public static String screenText(HomeActivity activity) {
    Fragment f = AppDriver.current(activity);
    return f == null || f.getView() == null ? "" : AppDriver.texts(f.getView());
  }

  private static JSONObject check(JSONObject answer) {
    if (!answer.optBoolean("success")) {
      throw new IllegalStateException("stand-in server refused: " + answer);
    }
    return answer;
  }
}
