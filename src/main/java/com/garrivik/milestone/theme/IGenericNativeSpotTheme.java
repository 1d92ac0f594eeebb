/*
 * Declares 29 hooks, each receiving one screen's root view. They span language and admin settings,
 * scanning, onboarding, registration, PIN and password entry and recovery, sign-in, sign-up and
 * invitation status. Several share names and signatures with IGenericHybridSpotTheme, so a class
 * implementing both supplies each of those methods once.
 */
package com.garrivik.milestone.theme;

import android.view.View;

public interface IGenericNativeSpotTheme {

    void languageOptionTheme(View rootView);

    void adminSettingTheme(View rootView);

    void spotScanningTheme(View rootView);

    void onBoardingTheme(View rootView);

    void spotRegTheme(View rootView);

    void customUserErrorDialogTheme(View rootView);

    void userNameSentTheme(View rootView);

    void spotLogoSettingTheme(View rootView);

    void approvalPendingTheme(View rootView);

    void setPasswordTheme(View rootView);

    void regValidationTheme(View rootView);

    void enterPinTheme(View rootView);

    void enterPassTheme(View rootView);

    void forgotPinTheme(View rootView);

    void forgotUsernameTheme(View rootView);

    /**
     * This is the only hook here with an extra argument: a boolean passed alongside the root view.
     */
    void changePinTheme(View rootView, boolean hideactionbar);

    void changePasswordTheme(View rootView);

    void createPinTheme(View rootView);

    void createPassTheme(View rootView);

    void signInTheme(View rootView);

    void verificationTheme(View rootView);

    void createSpotTheme(View rootView);

    void setUsernameTheme(View rootView);

    void signInEmailMobTheme(View rootView);

    void signInNewUserTheme(View rootView);

    void signUpTheme(View rootView);

    void giphyTheme(View rootView);

    void blockedMsgTheme(View rootView);

    void invitationStatusTheme(View rootView);
}
