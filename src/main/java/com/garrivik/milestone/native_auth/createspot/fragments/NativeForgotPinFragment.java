/*
 * Shows a forgot-PIN screen for a username taken from the fragment arguments and, on submit, runs
 * a reCAPTCHA check and then asks the presenter for a PIN reset link. The lifecycle matches the
 * password screen. onCreate reads arguments and builds the presenter, onViewCreated attaches it
 * and binds views, onDestroyView detaches, and onDestroy clears it. Unlike the password flow,
 * submit has no empty-username check, and both outcomes only stop the loader and show a long toast
 * with the presenter's message.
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
import com.garrivik.milestone.native_auth.createspot.presenter.NativeForgotPinPresenter;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeForgotPinContract;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.ReCaptchaUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

public final class NativeForgotPinFragment extends BaseFragment implements View.OnClickListener, NativeForgotPinContract.View {
    /**
     * The only argument this screen reads.
     */
    public static final String BUNDLE_KEY_USERNAME = "BUNDLE_KEY_USERNAME";
    NativeForgotPinPresenter presenter;
    LoadingButton submitButton;
    String username;
    private SCTextView headerTitle;
    private SCTextView headerSubTitle;
    private ConstraintLayout closeButton;
    private SCTextView forgotPinHintTextView;
    private SCTextView userMobileEmailTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        initPresenter();
    }

    private void initBundle() {
        if (null != getArguments()) {
            // requireArguments cannot throw here because getArguments() was just checked. A
            // missing key gives an empty string, and a missing bundle leaves username null.
            username = requireArguments().getString(BUNDLE_KEY_USERNAME, "");
        }
    }

    private void initPresenter() {
        // Keeps an existing presenter rather than replacing it.
        if (presenter == null) {
            presenter = new NativeForgotPinPresenter(UserService.getInstance());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_forgot_pin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two calls are mirrored in onDestroyView, tying the presenter to the view's
        // lifetime.
        if (null != presenter) {
            presenter.attachView(this);
            presenter.registerEventBus();
        }

        headerTitle = view.findViewById(R.id.header_title);
        headerSubTitle = view.findViewById(R.id.header_sub_title);
        closeButton = view.findViewById(R.id.close_button_layout);
        forgotPinHintTextView = view.findViewById(R.id.forgot_pin_hint_text_view);
        userMobileEmailTextView = view.findViewById(R.id.user_email_mobile_text_view);
        submitButton = view.findViewById(R.id.submit_button);
        // The theme is applied to the root before the listeners and text are set, matching the
        // password screen's order.
        setTheme();
        registerListeners();
        setData();
    }

    private void registerListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setButtonOnClickListener(v -> {
            // Submit starts the loader and goes straight to reCAPTCHA. The username is sent
            // exactly as read from the arguments.
            submitButton.onStartLoading();
            checkForCaptcha();
        });
    }

    private void setData() {
        headerTitle.setText(getString(R.string.forgot_pin));
        userMobileEmailTextView.setText(username);
        // The subtitle is hidden and the close control shown, so the header shows only the title.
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
        // This reverses onViewCreated's attach and registration before the listeners are cleared.
        if (null != presenter) {
            presenter.unRegisterEventBus();
            presenter.detachView();
        }
        unRegisterListeners();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // After this the captcha callback sees a null presenter and only stops the loader.
        presenter = null;
        super.onDestroy();
    }

    // Runs a reCAPTCHA check and, on success, asks the presenter for a PIN reset link.
    public void checkForCaptcha() {
        new ReCaptchaUtils(requireActivity()) {
            @Override
            public void onCaptchaFailure(String error) {
                SCLogsManager.getSCLogger().logWarn(error);
                submitButton.onStopLoading();
            }

            @Override
            public void onCaptchaSuccess(String token) {
                // Both conditions must hold. For example, a token of "" or a cleared presenter
                // takes the else branch and stops the loader, while a non-empty token with a live
                // presenter leaves the loader running until resetPinLinkSuccess or
                // resetPinLinkFailed answers.
                if (ObjectHelper.isNotEmpty(token) && null != presenter) {
                    SCLogsManager.getSCLogger().logDebug("reCaptcha verified");
                    presenter.resetPinLink(username, token);
                } else {
                    submitButton.onStopLoading();
                }
            }
        };
    }


    @Override
    public void onClick(View view) {
        // A null view becomes -1, which matches no id.
        int id = view == null ? -1 : view.getId();
        if (id == R.id.close_button_layout) {
            final ComponentActivity activity = getActivity();
            if (null != activity) {
                // Closing goes through the activity's back handling.
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void resetPinLinkSuccess(@NonNull String message) {
        runOnUIThread(() -> {
            // Nothing happens, including stopping the loader, when getActivity() returns null.
            if (null != getActivity()) {
                submitButton.onStopLoading();
                Toast.makeText(getActivity(), message,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void resetPinLinkFailed(@NonNull String error) {
        runOnUIThread(() -> {
            // Guarded the same way as the success callback, so a detached fragment skips both the
            // loader reset and the toast.
            if (null != getActivity()) {
                submitButton.onStopLoading();
                Toast.makeText(getActivity(), error,
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
