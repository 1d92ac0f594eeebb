/*
 * Declares nine hooks, each receiving one screen's root view, for registration, approval,
 * validation, password, forgotten-user, sign-in and blocked-message screens.
 */
package com.garrivik.milestone.theme;

import android.view.View;

public interface IGenericHybridSpotTheme {
    void spotRegTheme(View rootView);

    void approvalPendingTheme(View rootView);

    void regValidationTheme(View rootView);

    void userPasswordSentTheme(View rootView);

    void changePasswordTheme(View rootView);

    void forgotUserTheme(View rootView);

    void createPassTheme(View rootView);

    void signInNewUserTheme(View rootView);

    void blockedMsgTheme(View rootView);
}
