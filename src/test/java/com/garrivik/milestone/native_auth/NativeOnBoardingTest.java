/*
 * Checks the onboarding chooser under Robolectric: it reaches the chooser by closing the sign-in
 * screen, then checks layout, colour contrast and icons before tapping each choice in turn. The
 * spot description opens as a bottom sheet found by its class's simple name, the join choice opens
 * the scanner, and back returns to the chooser before the create choice opens sign-up. onboarding
 * waits until the chooser is current and laid out, so the taps that follow it land on views with a
 * real size.
 */
package com.garrivik.milestone.native_auth;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignUpFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.SpotDescriptionBottomSheetFragment;
import com.garrivik.milestone.scanner.SpotScanningFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.google.android.material.button.MaterialButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The onboarding chooser opens each of its flows. */
@RunWith(RobolectricTestRunner.class)
public class NativeOnBoardingTest {

  @Test
  public void eachChoiceOpensItsScreen() {
    HomeActivity activity = AppDriver.launch();
    Accounts.toSignInScreen(activity);
    // Closing the sign-in screen is how this test reaches the chooser.
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.close_button_layout));
    onboarding(activity);
    // "Sign in using" and the sign-in button stand on the coloured ground their light colours are meant for.
    View ground = activity.findViewById(R.id.v_sign_in_ground);
    // Each view must be shown and lie fully between the ground's top and bottom edges.
    for (int id : new int[] {R.id.sign_in_using, R.id.sign_in_button}) {
      View view = activity.findViewById(id);
      assertTrue(view.isShown() && view.getTop() >= ground.getTop() && view.getBottom() <= ground.getBottom());
    }
    // The sign-in button's label reads on the button's own colour.
    MaterialButton signIn = activity.findViewById(R.id.sign_in_button);
    // 4.5 is the WCAG minimum contrast ratio for normal text; calculateContrast returns a value
    // from 1 to 21.
    assertTrue(ColorUtils.calculateContrast(signIn.getCurrentTextColor(), signIn.getBackgroundTintList().getDefaultColor()) >= 4.5);
    // "Sign in using" reads on its ground, and "Sign in with SSO" on its button.
    int blue = ((ColorDrawable) ground.getBackground()).getColor();
    assertTrue(ColorUtils.calculateContrast(((TextView) activity.findViewById(R.id.sign_in_using)).getCurrentTextColor(), blue) >= 4.5);
    MaterialButton sso = activity.findViewById(R.id.wso_sign_in_button);
    assertTrue(ColorUtils.calculateContrast(sso.getCurrentTextColor(), sso.getBackgroundTintList().getDefaultColor()) >= 4.5);
    // Create your spot and Join a spot show their icons.
    for (int id : new int[] {R.id.iv_create_spot, R.id.iv_join_spot}) {
      // A null drawable would mean the icon is missing.
      assertTrue(((ImageView) activity.findViewById(id)).getDrawable() != null);
    }

    AppDriver.tapAt(activity.findViewById(R.id.what_is_a_spot));
    // The sheet is found by a tag equal to its class's simple name.
    AppDriver.idleUntil("spot description", () -> activity.getSupportFragmentManager()
        .findFragmentByTag(SpotDescriptionBottomSheetFragment.class.getSimpleName()) != null, 5000);

    AppDriver.tapAt(activity.findViewById(R.id.ll_join_spot));
    AppDriver.idleUntil("scanner", () -> AppDriver.current(activity) instanceof SpotScanningFragment, 10000);
    // Back from the scanner must lead to the chooser again; onboarding waits for it before the
    // next tap.
    activity.onBackPressed();
    onboarding(activity);

    AppDriver.tapAt(activity.findViewById(R.id.ll_create_spot));
    AppDriver.idleUntil("sign-up", () -> AppDriver.current(activity) instanceof NativeSignUpFragment, 10000);
    assertTrue(activity.findViewById(R.id.submit_button).isShown());
  }

  private static void onboarding(HomeActivity activity) {
    // A height above zero shows that layout has run, so tap positions are real.
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(activity) instanceof NativeOnBoardingFragment
        && activity.findViewById(R.id.ll_create_spot).getHeight() > 0, 10000);
  }
}
