/*
 * Robolectric tests that drive HomeActivity through single sign-on in a web view, without a real
 * browser. openWebLogin gets from onboarding to the HybridWebLoginFragment and checks which login
 * page it loaded; submitLoginForm then fetches that page over HTTP from StandInServer, posts its
 * form and returns the redirect address. Each test hands that address to the web view's client
 * through shouldOverrideUrlLoading, as a browser following the redirect would, and waits for the
 * screen the app shows next. Only the sign-out test sets the restarted field; close tears it down
 * and then closes AppDriver after every test.
 */
package com.garrivik.milestone.native_auth.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.AppSettingsFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.hybrid.changepassword.HybridChangePasswordFragment;
import com.garrivik.milestone.native_auth.hybrid.forgotusernamepassword.HybridUsernamePasswordSentFragment;
import com.garrivik.milestone.native_auth.hybrid.signin.HybridForgotUsernameFragment;
import com.garrivik.milestone.native_auth.hybrid.usercredentials.HybridCreatePasswordFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.textfield.TextInputLayout;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in with SSO — the web login page's success redirect signs the app in and opens the user's spot; its fail
 * redirect shows the page again. For an SSO user: the password change under the tenant's policy; the login page's
 * "forgot password" link sends a reset link.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridSignInTest {

  /**
   * Second HomeActivity built from the intent that sign-out starts; it stays null in every other
   * test.
   */
  private ActivityController<HomeActivity> restarted;

  @After
  public void close() {
    // The check is needed because only the sign-out test assigns this field.
    if (restarted != null) {
      // Moves the second activity back through its lifecycle in the reverse order of setup, before
      // AppDriver closes the first one.
      restarted.pause().stop().destroy();
    }
    AppDriver.close();
  }

  /** The spot belongs to a tenant: the next start opens it again for the user signed in with SSO (hybrid). */
  @Test
  public void theLoginPageRedirectSignsInAndOpensTheSpot() throws Exception {
    Accounts.User user = Accounts.register();
    // The tenantDomain puts the user's spot under a tenant, so the later start reopens it for the
    // user who signed in with SSO.
    StandInServer.post("/v2/channel/create", new JSONObject().put("token", user.token).put("name", "Spot" + System.nanoTime())
        .put("tenantDomain", "example.com"));
    HomeActivity activity = AppDriver.launch();
    WebView web = openWebLogin(activity);
    // The posted form answers with a redirect to the app's own scheme, not with a page; a success
    // address carries the token after "token=".
    String redirect = submitLoginForm(shadowOf(web).getLastLoadedUrl(), user.username, Accounts.PASSWORD);
    assertTrue(redirect, redirect.startsWith("com.example.hybridapp://wso2/success?token="));
    // A true result means the client handled the address itself and the web view did not load it.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 20000);
    assertEquals(redirect.substring(redirect.indexOf('=') + 1), PreferenceManager.getAppToken());
    assertEquals("HYBRID", PreferenceManager.getCustomAuthType());

    // Closing and launching again checks that the sign-in and its auth type survive a restart.
    AppDriver.close();
    HomeActivity again = AppDriver.launch();
    AppDriver.idleUntil("spot home", () -> AppDriver.current(again) instanceof SpotHomeFragment, 20000);
    // The extra idle time lets any late navigation run, so the assertion below shows spot home
    // stays in front.
    AppDriver.idle(2000);
    assertEquals("HYBRID", PreferenceManager.getCustomAuthType());
    assertTrue(AppDriver.current(again) instanceof SpotHomeFragment);
  }

  @Test
  public void anSsoUserChangesThePasswordUnderTheTenantsPolicy() throws Exception {
    Accounts.User user = Accounts.register();
    String spot = "Spot" + System.nanoTime();
    Spots.create(user, spot);
    HomeActivity activity = AppDriver.launch();
    WebView web = openWebLogin(activity);
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
        submitLoginForm(shadowOf(web).getLastLoadedUrl(), user.username, Accounts.PASSWORD)));
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 20000);

    // Reaches app settings through the spot's side menu.
    Spots.tapMenuRow(activity, Spots.openMenu(activity).findViewById(R.id.layout_app_setting));
    AppDriver.idleUntil("app settings", () -> AppDriver.current(activity) instanceof AppSettingsFragment, 10000);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.layout_change_pin));
    AppDriver.idleUntil("change password", () -> AppDriver.current(activity) instanceof HybridChangePasswordFragment, 10000);
    View screen = AppDriver.current(activity).requireView();
    TextView hint = screen.findViewById(R.id.tv_password_hint);
    // The hint comes from the tenant's password policy, so the test waits for it instead of
    // reading it at once.
    AppDriver.idleUntil("the policy's hint", () -> "Use 8 to 64 characters.".contentEquals(hint.getText()), 10000);
    // The form reads title, the three password fields (masked), Submit.
    int[] order = {R.id.tv_change_password, R.id.til_current_password, R.id.til_password, R.id.til_confirm_password, R.id.btn_submit};
    // Starting at 1, each view's top is compared with the previous view's bottom, so the list must
    // be in reading order from the top.
    for (int i = 1; i < order.length; i++) {
      assertTrue(screen.findViewById(order[i]).getTop() >= screen.findViewById(order[i - 1]).getBottom());
    }
    // Each of the three password fields must mask what is typed.
    for (int field : new int[] {R.id.tiet_current_password, R.id.tiet_password, R.id.tiet_confirm_password}) {
      assertTrue(((TextView) screen.findViewById(field)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }
    Accounts.type(screen.findViewById(R.id.tiet_current_password), Accounts.PASSWORD);
    // Only the current password is filled in, so Submit must stop at the empty new-password field
    // and show its error.
    Accounts.click(screen.findViewById(R.id.btn_submit));
    assertEquals("Enter new password", String.valueOf(((TextInputLayout) screen.findViewById(R.id.til_password)).getError()));
    Accounts.type(screen.findViewById(R.id.tiet_password), "New-pass-22");
    Accounts.type(screen.findViewById(R.id.tiet_confirm_password), "New-pass-22");
    Accounts.click(screen.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("back on app settings", () -> AppDriver.current(activity) instanceof AppSettingsFragment, 10000);
    assertEquals(activity.getString(R.string.password_change_successful), ShadowToast.getTextOfLatestToast());
    // The new password must now work on the login page itself, which shows the change reached the
    // server.
    assertTrue(submitLoginForm(LOGIN_PAGE, user.username, "New-pass-22").contains("/wso2/success?token="));
  }

  @Test
  public void aWrongPasswordBringsTheLoginPageBack() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    WebView web = openWebLogin(activity);
    // Prefixing the password makes it wrong while the username stays a registered one.
    String redirect = submitLoginForm(shadowOf(web).getLastLoadedUrl(), user.username, "wrong-" + Accounts.PASSWORD);
    assertEquals("com.example.hybridapp://wso2/fail", redirect);
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
    // Gives the fragment time to load the login page again after the fail address.
    AppDriver.idle(300);
    assertEquals("the login page is loaded in place of the fail address", LOGIN_PAGE, shadowOf(web).getLastLoadedUrl());
    assertTrue(AppDriver.current(activity) instanceof HybridWebLoginFragment);
    assertFalse(PreferenceManager.isUserLogedIn());
  }

  @Test
  public void theLoginPagesForgotPasswordLinkSendsAResetLink() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    WebView web = openWebLogin(activity);
    // Feeds the forgot-password address straight to the client instead of clicking the link on the
    // page; it names the tenant and an e-mail tenant type.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
        "com.example.hybridapp://wso2/forgotpassword?tenantDomain=example.com&tenantType=EMAIL"));
    AppDriver.idleUntil("forgot password", () -> AppDriver.current(activity) instanceof HybridForgotUsernameFragment, 10000);
    View forgot = AppDriver.current(activity).requireView();
    Accounts.type(forgot.findViewById(R.id.tiet_email), user.username);
    Accounts.click(forgot.findViewById(R.id.btn_submit));
    // Both the screen and its text must match, because the text includes the e-mail the link was
    // sent to.
    AppDriver.idleUntil("reset link sent", () -> AppDriver.current(activity) instanceof HybridUsernamePasswordSentFragment
        && Accounts.screenText(activity).contains(activity.getString(R.string.password_sent_to) + "\n" + user.username), 10000);
    // The server keeps a "password" entry for the user once a reset link has been sent.
    assertTrue(StandInServer.get("/__stub/codes?user=" + user.username).getJSONObject("result").has("password"));
  }

  /** An SSO user resets the password by the mailed link; the success dialog's "Sign in" opens the tenant's login page, which signs in. */
  @Test
  public void afterAPasswordResetSignInOpensTheTenantsLoginPageThatSignsIn() throws Exception {
    // nanoTime makes the address unique, so repeated runs do not collide with earlier
    // registrations.
    String name = "t" + System.nanoTime() + "@example.com";
    // The server is called directly below before any helper runs, so it has to be running first.
    StandInServer.ensureStarted();
    // Registers the user under the tenant with a PIN, then verifies with the code the server
    // recorded, which yields the user's token.
    StandInServer.post("/v4/groupe/user/register", new JSONObject().put("username", name).put("pin", Accounts.PIN).put("tenantDomain", "example.com"));
    String token = StandInServer.post("/v4/groupe/user/verify", new JSONObject().put("username", name).put("verificationCode",
        StandInServer.get("/__stub/codes?user=" + name).getJSONObject("result").getString("verify"))).getJSONObject("result").getString("token");
    // Gives the user a tenant spot, so the later sign-in has a spot to open.
    StandInServer.post("/v2/channel/create", new JSONObject().put("token", token).put("name", "Spot" + System.nanoTime()).put("tenantDomain", "example.com"));
    HomeActivity activity = AppDriver.launch();
    openTheMailedResetLink(activity, name);
    AppDriver.idleUntil("reset password", () -> AppDriver.current(activity) instanceof HybridCreatePasswordFragment, 10000);
    View screen = AppDriver.current(activity).requireView();
    assertTrue("the password is masked", ((TextView) screen.findViewById(R.id.tiet_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
    Accounts.type(screen.findViewById(R.id.tiet_password), "New-pass-22");
    Accounts.type(screen.findViewById(R.id.tiet_confirm_password), "New-pass-22");
    Accounts.click(screen.findViewById(R.id.btn_submit));
    // The success dialog may appear only after the reset call returns, so the test waits until it
    // shows.
    AppDriver.idleUntil("success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("web login", () -> AppDriver.current(activity) instanceof HybridWebLoginFragment, 10000);
    // Reads the fragment's web view field directly to inspect which page it loaded.
    WebView web = ((HybridWebLoginFragment) AppDriver.current(activity)).webContainer;
    String redirect = submitLoginForm(shadowOf(web).getLastLoadedUrl(), name, "New-pass-22");
    assertTrue(redirect, redirect.startsWith("com.example.hybridapp://wso2/success?token="));
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 20000);
  }

  /** For an SSO user, signing out goes through the tenant's logout page back to onboarding. */
  @Test
  public void signingOutGoesThroughTheLogoutPageToOnboarding() throws Exception {
    Accounts.User user = Accounts.register();
    String spot = "Spot" + System.nanoTime();
    StandInServer.post("/v2/channel/create", new JSONObject().put("token", user.token).put("name", spot).put("tenantDomain", "example.com"));
    HomeActivity activity = AppDriver.launch();
    WebView web = openWebLogin(activity);
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
        submitLoginForm(shadowOf(web).getLastLoadedUrl(), user.username, Accounts.PASSWORD)));
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 20000);
    // Kept to check at the end that the server no longer accepts this token after sign-out.
    String token = PreferenceManager.getAppToken();

    Accounts.click(Spots.openMenu(activity).findViewById(R.id.layout_signout));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("web logout", () -> AppDriver.current(activity) instanceof HybridWebLogoutFragment, 15000);
    WebView logout = AppDriver.current(activity).requireView().findViewById(R.id.corridorWebView);
    AppDriver.idleUntil("logout page", () -> shadowOf(logout).getLastLoadedUrl() != null && !shadowOf(logout).getLastLoadedUrl().isEmpty(), 10000);
    // Opens the logout page the web view loaded, without following its redirect, so the Location
    // header can be read.
    HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(logout).getLastLoadedUrl()).openConnection();
    page.setInstanceFollowRedirects(false);
    String redirect = page.getHeaderField("Location");
    assertEquals("com.example.hybridapp://wso2/logout", redirect);
    assertTrue(shadowOf(logout).getWebViewClient().shouldOverrideUrlLoading(logout, redirect));
    // Sign-out restarts the app by starting a new activity, which Robolectric records but does not
    // launch.
    AppDriver.idleUntil("app restarted", () -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
    Intent top = null;
    // Drains every recorded start; the loop keeps the last intent, which is the one to build.
    for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
      top = next; // the restarted task's top activity is its last
    }
    // Builds and sets up that activity by hand; storing it lets close destroy it.
    restarted = Robolectric.buildActivity(HomeActivity.class, top).setup();
    HomeActivity again = restarted.get();
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(again) instanceof NativeOnBoardingFragment, 20000);
    // The server must report failure for the token saved before sign-out.
    assertFalse(StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", token)).optBoolean("success"));
  }

  /**
   * Address the web login fragment must load; the tests compare loaded URLs against it exactly,
   * query included.
   */
  private static final String LOGIN_PAGE = StandInServer.URL + "/wso2/login?app=com.example.hybridapp";

  /** From onboarding: taps "Sign in with SSO"; returns the web view, which was handed the stand-in's login page. */
  private static WebView openWebLogin(HomeActivity activity) {
    // The SSO button lives on onboarding, so a signed-out start must reach it first.
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(activity) instanceof NativeOnBoardingFragment, 20000);
    Accounts.click(activity.findViewById(R.id.wso_sign_in_button));
    AppDriver.idleUntil("web login", () -> AppDriver.current(activity) instanceof HybridWebLoginFragment, 10000);
    WebView web = ((HybridWebLoginFragment) AppDriver.current(activity)).webContainer;
    // Checks that the web view was handed the login page itself and not some other address.
    assertEquals(LOGIN_PAGE, shadowOf(web).getLastLoadedUrl());
    return web;
  }

  /** From onboarding: the login page's "forgot password" link, the user's e-mail, Submit; then opens the reset link mailed to the user. */
  private static void openTheMailedResetLink(HomeActivity activity, String username) throws Exception {
    WebView web = openWebLogin(activity);
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
        "com.example.hybridapp://wso2/forgotpassword?tenantDomain=example.com&tenantType=EMAIL"));
    AppDriver.idleUntil("forgot password", () -> AppDriver.current(activity) instanceof HybridForgotUsernameFragment, 10000);
    View forgot = AppDriver.current(activity).requireView();
    Accounts.type(forgot.findViewById(R.id.tiet_email), username);
    Accounts.click(forgot.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("reset link sent", () -> AppDriver.current(activity) instanceof HybridUsernamePasswordSentFragment
        && Accounts.screenText(activity).contains(activity.getString(R.string.password_sent_to) + "\n" + username), 10000);
    // The newest mailed link is last in the list, so earlier links from the same address are
    // skipped.
    JSONArray mailed = StandInServer.get("/__stub/links?to=" + username).getJSONArray("result");
    // Delivers the link to the app as if it had been opened from the mail.
    AppDriver.deliver(AppDriver.link(mailed.getString(mailed.length() - 1)));
  }

  /** What the browser posts when the user fills in the login page's form; returns where the server redirects. */
  private static String submitLoginForm(String page, String username, String password) throws Exception {
    // Fetches the login page the web view would show and reads its HTML as UTF-8.
    HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
    String form = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // With (?s) the dot also matches line breaks, and the greedy leading .* makes the capture take
    // the last matching attribute in the page.
    String app = form.replaceAll("(?s).*name=\"app\" value=\"([^\"]*)\".*", "$1");
    String action = form.replaceAll("(?s).*action=\"([^\"]*)\".*", "$1");
    // A relative action is resolved against the page's address; an action "submit" on
    // ".../wso2/login?app=..." becomes ".../wso2/submit".
    HttpURLConnection post = (HttpURLConnection) new URL(new URL(page), action).openConnection();
    // Redirects are not followed, so the 302 and its Location can be read; the app's custom scheme
    // could not be opened as a URL anyway.
    post.setInstanceFollowRedirects(false);
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = post.getOutputStream()) {
      // Each value is URL-encoded, so the '@' in an e-mail username is sent as %40.
      out.write(("app=" + URLEncoder.encode(app, "UTF-8") + "&username=" + URLEncoder.encode(username, "UTF-8")
          + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
    }
    // The login page must answer every submission with a redirect, whether the password is right
    // or wrong.
    assertEquals(302, post.getResponseCode());
    return post.getHeaderField("Location");
  }
}
