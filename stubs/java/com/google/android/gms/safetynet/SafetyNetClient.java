// Stand-in for play-services-safetynet's client (see SafetyNet): the reCAPTCHA check passes for any site key
// and answers with a fresh random token.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;

public class SafetyNetClient {
    private static final int RECAPTCHA_INVALID_SITEKEY = 12007;
    private static final SecureRandom RANDOM = new SecureRandom();

    SafetyNetClient() {
    }

    /**
     * Completes with a token for the given site key; a missing key fails as Play services does.
     */
    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(RECAPTCHA_INVALID_SITEKEY)));
        }
        byte[] token = new byte[48];
        RANDOM.nextBytes(token);
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(Base64.getUrlEncoder().withoutPadding().encodeToString(token)));
    }
}
