/*
 * Checks HomeActivity's start path. A fresh install passes the splash and reaches onboarding with
 * a visible sign-in button and readable splash text. A signed-in user's restart opens the last
 * spot's home exactly once, and after the token is logged out on the server, the next start goes
 * back to onboarding. Fragment lifecycle callbacks are attached to the next activity before it
 * launches, so the test still sees the splash, which is gone by the time the test regains control.
 * Small arrays carry the callbacks' results back to the test.
 */
package com.garrivik.milestone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.splash.SplashFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityStartTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void freshInstallGoesFromSplashToOnboarding() {
    // Index 0 holds the splash background color and index 1 the status text color; both are filled
    // when the splash view is created.
    int[] splash = new int[2];
    watchFragmentsOfTheNextActivity(new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
        if (f instanceof SplashFragment) {
          // Reading the color requires the splash root's background to be a plain ColorDrawable;
          // any other drawable fails the cast.
          splash[0] = ((ColorDrawable) v.getBackground()).getColor();
          splash[1] = ((TextView) v.findViewById(com.garrivik.R.id.user_info_text)).getCurrentTextColor();
        }
      }
    });
    HomeActivity activity = AppDriver.launch();
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(activity) instanceof NativeOnBoardingFragment, 20000);
    // isShown is true only when the button and all of its ancestors are visible and attached, so
    // an inflated but hidden button fails.
    assertTrue(activity.findViewById(com.garrivik.R.id.sign_in_button).isShown());
    // The splash's status text ("Checking user info") reads on the splash's own ground.
    assertTrue(ColorUtils.calculateContrast(splash[1], splash[0]) >= 4.5);
  }

  /** The next start opens the last spot once; once the token is revoked, it goes back to onboarding. */
  @Test
  public void restartOpensTheLastSpotOnceAndARevokedTokenReturnsToOnboarding() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Restart " + System.nanoTime();
    Spots.create(user, name);
    Spots.signedInAt(user, name);
    AppDriver.close();

    // The watcher is registered before the launch so it catches the new activity's very first
    // fragments.
    int[] spotHomes = countSpotHomesOfTheNextActivity();
    HomeActivity again = AppDriver.launch();
    AppDriver.idleUntil("spot home", () -> AppDriver.current(again) instanceof SpotHomeFragment, 15000);
    // The three extra seconds let a second spot home appear if one were going to, so a count of 1
    // means exactly once.
    AppDriver.idle(3000);
    assertEquals(1, spotHomes[0]);
    AppDriver.close();

    // Logging out on the server revokes the token that the app still holds locally from the
    // earlier sign-in.
    StandInServer.post("/user/logout", new JSONObject().put("token", user.token));
    HomeActivity revoked = AppDriver.launch();
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(revoked) instanceof NativeOnBoardingFragment, 15000);
    // The test waits again after onboarding appears and then re-checks, so a later switch away
    // from onboarding fails it.
    AppDriver.idle(2000);
    assertTrue(AppDriver.current(revoked) instanceof NativeOnBoardingFragment);
  }

  /** Counts the spot home screens the next created activity makes. */
  private static int[] countSpotHomesOfTheNextActivity() {
    // A one-element array lets the anonymous callback increment a value that the caller still
    // holds.
    int[] count = {0};
    watchFragmentsOfTheNextActivity(new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
        // Every creation counts, so a spot home that is replaced by a new one adds a second count.
        count[0] += f instanceof SpotHomeFragment ? 1 : 0;
      }
    });
    return count;
  }

  /** Hands the fragments of the next created activity to the given callbacks. */
  private static void watchFragmentsOfTheNextActivity(FragmentManager.FragmentLifecycleCallbacks fragments) {
    // The listener unregisters itself in the first onActivityCreated, so only the next activity
    // gets the fragment callbacks.
    Application app = RuntimeEnvironment.getApplication();
    app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(@NonNull Activity activity, Bundle state) {
        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragments, false);
        app.unregisterActivityLifecycleCallbacks(this);
      }
      // The remaining hooks are required by the interface and do nothing here.
      @Override public void onActivityStarted(@NonNull Activity activity) {}
      @Override public void onActivityResumed(@NonNull Activity activity) {}
      @Override public void onActivityPaused(@NonNull Activity activity) {}
      @Override public void onActivityStopped(@NonNull Activity activity) {}
      @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {}
      @Override public void onActivityDestroyed(@NonNull Activity activity) {}
    });
  }
}
