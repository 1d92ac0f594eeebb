/*
 * Declares the same nine root-view hooks, with identical signatures, as IGenericHybridSpotTheme. A
 * class implementing both satisfies each pair with one method.
 */
package com.garrivik.milestone.theme;

import android.view.View;

public interface IGenericWSO2SpotTheme {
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
