/*
 * Abstract helper that starts a SafetyNet reCAPTCHA check as soon as it is constructed and reports
 * the outcome through the two abstract callbacks a subclass implements. A non-empty token goes to
 * onCaptchaSuccess; an empty token, an ApiException or any other error goes to onCaptchaFailure,
 * with a toast for some status codes. Listeners are registered with the activity, so they are
 * scoped to its lifecycle. A later call to checkForCaptcha, for example after setActivity, starts
 * a new check.
 */
package com.garrivik.milestone.utils;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.garrivik.milestone.prefs.security.SecureUtils;

import java.lang.ref.WeakReference;

public abstract class ReCaptchaUtils {
    private FragmentActivity activity;

    public ReCaptchaUtils(FragmentActivity activity) {
        this.activity = activity;
        // Runs from the constructor, before any subclass constructor body, so the check starts
        // with only the activity set here.
        checkForCaptcha();
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    public final void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public final void checkForCaptcha() {
        // With a null activity nothing is requested and neither callback is ever called.
        if (this.activity != null) {
            FragmentActivity context = this.activity;

            // Kept so the lambdas below can call the callbacks on this instance.
            final ReCaptchaUtils reCaptchaUtils = this;
            SafetyNetClient recaptchaClient = SafetyNet.getClient(context);
            // The site key is decrypted on every call rather than stored.
            String siteKey = SecureUtils.decrypt("0C6BEBD496110E4050E5571CF5646EEC706F5D93AF343E8388E7E2FC695DCFCDDBFC9545787CD565BD73EF7BEA214247DB508ACFDD5A3DAB");
            Task<SafetyNetApi.RecaptchaTokenResponse> reCaptchaResponseTask = recaptchaClient.verifyWithRecaptcha(siteKey);

            reCaptchaResponseTask.addOnSuccessListener(this.activity, response -> {
                // An empty token is reported as a failure.
                if (ObjectHelper.isNotEmpty(response.getTokenResult())) {
                    // The success callback is called directly from the task listener, not through
                    // runOnUIThread.
                    String tokenResult = response.getTokenResult();
                    reCaptchaUtils.onCaptchaSuccess(tokenResult);
                } else {
                    reCaptchaUtils.onCaptchaFailure("reCaptcha returned an empty token");
                }
            });
            reCaptchaResponseTask.addOnFailureListener(this.activity, (e) -> {
                if (e instanceof ApiException) {
                    // Both the readable status-code name and the exception itself are logged
                    // before the status code is handled.
                    SCLogsManager.getSCLogger().logError("reCaptcha not verified Error message: " + CommonStatusCodes.getStatusCodeString(((ApiException) e).getStatusCode()));
                    SCLogsManager.getSCLogger().logWarn(e);
                    ApiException apiException = (ApiException) e;
                    // Status codes not listed below report a failure without showing a toast.
                    switch (apiException.getStatusCode()) {
                        // Each handled status code shows its own toast and passes the same text to
                        // onCaptchaFailure, both from the UI thread.
                        case CommonStatusCodes.NETWORK_ERROR:
                            reCaptchaUtils.runOnUIThread(() -> {
                                Toast.makeText(reCaptchaUtils.getActivity(), "Network error while verifying captcha", Toast.LENGTH_SHORT).show();
                                reCaptchaUtils.onCaptchaFailure("Network error while verifying captcha");
                            });
                            break;
                        case CommonStatusCodes.TIMEOUT:
                            reCaptchaUtils.runOnUIThread(() -> {
                                Toast.makeText(reCaptchaUtils.getActivity(), "Timeout while verifying captcha", Toast.LENGTH_SHORT).show();
                                reCaptchaUtils.onCaptchaFailure("Timeout while verifying captcha");
                            });
                            break;
                        // The two numeric codes have no named constants here; their meaning is
                        // given only by the toast text.
                        case 12003:
                            reCaptchaUtils.runOnUIThread(() -> {
                                Toast.makeText(reCaptchaUtils.getActivity(), "Verify Apps is not supported on this device", Toast.LENGTH_SHORT).show();
                                reCaptchaUtils.onCaptchaFailure("Verify Apps is not supported on this device");
                            });
                            break;
                        case 12013:
                            reCaptchaUtils.runOnUIThread(() -> {
                                Toast.makeText(reCaptchaUtils.getActivity(), "Verify Apps is not supported on this app", Toast.LENGTH_SHORT).show();
                                reCaptchaUtils.onCaptchaFailure("Verify Apps is not supported on this app");
                            });
                            break;
                        default:
                            reCaptchaUtils.runOnUIThread(() -> {
                                reCaptchaUtils.onCaptchaFailure("Error while verifying captcha");
                            });
                            break;
                    }
                } else {
                    // Non-API errors carry the exception message in both the log line and the
                    // failure text.
                    SCLogsManager.getSCLogger().logError("reCaptcha not verified Unknown type of error: " + e.getMessage());
                    reCaptchaUtils.runOnUIThread(() -> {
                        reCaptchaUtils.onCaptchaFailure("reCaptcha not verified Unknown type of error: " + e.getMessage());
                    });
                }
            });
        }
    }

    public abstract void onCaptchaSuccess(String token);

    public abstract void onCaptchaFailure(String message);

    /**
     * Runs the action on the activity's UI thread; if the activity field is null the action is
     * dropped, so a failure callback can be lost. Activity.runOnUiThread runs at once when already
     * on the main thread and posts otherwise.
     */
    public void runOnUIThread(final Runnable runnable) {
        WeakReference<Activity> mContext = new WeakReference<Activity>(this.activity);
        Activity activity = mContext.get();
        if (activity != null) {
            activity.runOnUiThread(() -> activity.runOnUiThread(runnable));
        }
    }
}
