package com.garrivik.milestone.activities;

import static org.junit.Assert.assertTrue;

import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.testsupport.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityStartTest {

  @Test
  public void freshInstallGoesFromSplashToOnboarding() {
    HomeActivity activity = AppDriver.launch();
    AppDriver.idleUntil("onboarding", () -> AppDriver.current(activity) instanceof NativeOnBoardingFragment, 20000);
    assertTrue(activity.findViewById(com.garrivik.R.id.sign_in_button).isShown());
  }
}
