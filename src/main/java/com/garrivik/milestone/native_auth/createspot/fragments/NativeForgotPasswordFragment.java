/*
 * Shows a forgot-password screen for a username passed in the fragment arguments and, on submit,
 * runs a reCAPTCHA check and then asks the presenter to request an OTP. onCreate reads the
 * arguments and builds the presenter. onViewCreated attaches the presenter, registers its event
 * bus, binds the views, applies the theme, sets the listeners and fills in the text. onDestroyView
 * undoes the attach and the listeners, and onDestroy drops the presenter. The presenter answers
 * through the contract callbacks, which run on the UI thread, stop the button loader, and then
 * show a toast or open NativeVerificationFragment with the username carried forward.
 */
package com.garrivik.milestone.native_auth.createspot.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.native_auth.createspot.presenter.NativeForgotPasswordPresenter;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeForgotPasswordContract;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.ReCaptchaUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

public final class NativeForgotPasswordFragment  extends BaseFragment  implements  View.OnClickListener, NativeForgotPasswordContract.View {
    /**
     * These two keys name the incoming arguments, and resetPasswordLinkSuccess reuses them when it
     * builds the bundle for the verification screen.
     */
    public static final String BUNDLE_USERNAME = "BUNDLE_USERNAME";
    public static final String BUNDLE_USERNAME_TEXT = "BUNDLE_USERNAME_TEXT";
    NativeForgotPasswordContract.Presenter presenter;
    LoadingButton submitButton;
    String username;
    private String usernameText;
    private SCTextView headerTitle;
    private SCTextView headerSubTitle;
    private ConstraintLayout closeButton;
    private SCTextView forgotPasswordHintTextView;
    private SCTextView userMobileEmailTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        initPresenter();
    }

    private void initBundle() {
        final Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key defaults to an empty string. If there is no arguments bundle, username
            // stays null, so setData guards against null before displaying it.
            username = bundle.getString(BUNDLE_USERNAME,"");
            usernameText = bundle.getString(BUNDLE_USERNAME_TEXT, "");
        }
    }

    private void initPresenter() {
        // Keeps an existing presenter instead of building a second one when onCreate runs again on
        // the same instance.
        if (presenter == null) {
            presenter = new NativeForgotPasswordPresenter(UserService.getInstance());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The attach and event-bus registration made here are undone in onDestroyView, so the
        // presenter is bound to the view's lifetime, not the fragment's.
        if (null != presenter) {
            presenter.attachView(this);
            presenter.registerEventBus();
        }

        headerTitle = view.findViewById(R.id.header_title);
        headerSubTitle = view.findViewById(R.id.header_sub_title);
        closeButton = view.findViewById(R.id.close_button_layout);
        forgotPasswordHintTextView = view.findViewById(R.id.forgot_pin_hint_text_view);
        userMobileEmailTextView = view.findViewById(R.id.user_email_mobile_text_view);
        submitButton = view.findViewById(R.id.submit_button);
        // setTheme reads the root through getView(), which returns the view being set up here. It
        // must run after the views are bound and before setData overrides the text.
        setTheme();
        registerListeners();
        setData();
    }

    private void registerListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setButtonOnClickListener(v -> {
            // The loader starts before validation, so each branch must stop it. The empty branch
            // stops it in onEmptyUsername. The captcha branch stops it on failure, or later
            // through the presenter callbacks.
            submitButton.onStartLoading();
            if (ObjectHelper.isEmpty(username)) {
                SCLogsManager.getSCLogger().logError("Empty username received to request OTP");
                onEmptyUsername();
            } else {
                checkForCaptcha();
            }
        });
    }

    private void setData() {
        headerTitle.setText(getString(R.string.forgot_password));
        forgotPasswordHintTextView.setText(String.format(getString(R.string.confirm_mobile_number_text),
                (GarriVikUtils.isMailValid(username)) ? "email" : "mobile number"));
        // A null username, which happens when no arguments were given, is shown as an empty
        // string.
        userMobileEmailTextView.setText((null == username) ? "" : username);
        headerSubTitle.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    private void unRegisterListeners() {
        closeButton.setOnClickListener(null);
        submitButton.setButtonOnClickListener(null);
    }

    private void setTheme() {
        View view = getView();
        if (null != view) {
            GenericNativeSpotTheme.Companion.getInstance(getContext()).forgotPinTheme(view);
        }
    }

    @Override
    public void onDestroyView() {
        // This reverses the calls in onViewCreated, so a recreated view can attach again cleanly.
        if (null != presenter) {
            presenter.unRegisterEventBus();
            presenter.detachView();
        }
        // Clearing the listeners stops the click handlers from holding this fragment once its view
        // is gone.
        unRegisterListeners();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is rebuilt in onCreate if the fragment is created again. The captcha
        // callbacks check for null because they can return after this point.
        presenter = null;
        super.onDestroy();
    }

    // Runs a reCAPTCHA check and, on success, asks the presenter for an OTP.
    public void checkForCaptcha() {
        // The anonymous instance is not stored, and its result arrives only through the two
        // overrides below.
        new ReCaptchaUtils(requireActivity()) {
            @Override
            public void onCaptchaFailure(String error) {
                SCLogsManager.getSCLogger().logWarn(error);
                submitButton.onStopLoading();
            }

            @Override
            public void onCaptchaSuccess(String token) {
                // With a non-empty token and a live presenter, the loader keeps running until
                // resetPasswordLinkSuccess or resetPasswordLinkFailed answers. An empty token or a
                // null presenter falls through and stops the loader here.
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger().logError("reCaptcha verified");
                    if (null != presenter) {
                        presenter.requestOtpForLogin(username, token);
                        return;
                    }
                }
                submitButton.onStopLoading();
            }
        };
    }


    @Override
    public void onClick(View v) {
        // A null view maps to -1, which matches no id, so nothing happens.
        int id = v == null ? -1 : v.getId();
        if (id == R.id.close_button_layout) {
            final ComponentActivity activity = getActivity();
            if (null != activity) {
                // Closing uses the activity's back handling instead of removing the fragment
                // directly.
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onEmptyUsername() {
        // Work is sent through runOnUIThread because it touches views and shows a toast.
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            Toast.makeText(getActivity(), getString(R.string.username_not_available), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void resetPasswordLinkSuccess() {
        runOnUIThread(() -> {
            // Stopping the loader and navigating happen only when getActivity() returns non-null.
            if (null != getActivity()) {
                submitButton.onStopLoading();
                final Bundle bundle = new Bundle();
                // The outgoing bundle carries a literal flow-type marker plus the same username
                // and display text this screen received.
                bundle.putString("BUNDLE_KEY_FLOW_TYPE", "FLOW_FROM_FORGOT_PW");
                bundle.putString(BUNDLE_USERNAME, username);
                bundle.putString(BUNDLE_USERNAME_TEXT, usernameText);
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), NativeVerificationFragment.class, bundle, true, true);
            }
        });
    }

    @Override
    public void resetPasswordLinkFailed(String error) {
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            // The presenter's error text is shown as-is in a short toast.
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        });
    }
}
