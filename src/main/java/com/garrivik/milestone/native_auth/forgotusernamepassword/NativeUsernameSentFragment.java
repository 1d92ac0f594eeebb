/*
 * Shows where a forgotten username was sent and lets the user resend it or go to sign-in. The
 * address comes from the fragment arguments in onCreate, along with a presenter built on the
 * shared UserService. onViewCreated attaches this view to the presenter, binds the widgets, themes
 * them and wires the clicks. A resend click starts the button's loading state, asks the presenter
 * to validate the address, runs reCAPTCHA and passes the token to the presenter, which replies
 * through showMessage or emptyRegisteredEmailMobile. onDestroyView undoes the view setup, and
 * onDestroy drops the presenter.
 */
package com.garrivik.milestone.native_auth.forgotusernamepassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.ReCaptchaUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Username sent screen
 */
public final class NativeUsernameSentFragment extends BaseFragment implements NativeUsernameSentPresenterContract.View {
    /**
     * Created in onCreate and cleared in onDestroy, so every use checks it for null.
     */
    @Nullable
    NativeUsernameSentPresenter presenter;
    private SCTextView tvEmail;
    /**
     * Null when the fragment has no arguments; empty when the arguments lack BUNDLE_USERNAME.
     */
    @Nullable
    String registeredEmailMobile;
    @Nullable
    LoadingButton resendButton;
    private MaterialButton signInButton;
    /**
     * Argument key the caller must use to pass the address shown on this screen.
     */
    public static final String BUNDLE_USERNAME = "BUNDLE_USERNAME";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Reads the address from the arguments; without arguments the field keeps its current value.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String strEmailMobile = bundle.getString(NativeUsernameSentFragment.BUNDLE_USERNAME, "");
            registeredEmailMobile = strEmailMobile;
        }
    }

    /**
     * Builds the presenter only when none exists yet, so an existing one is kept.
     */
    private void initPresenter() {
        if (presenter == null) {
            UserService userService = UserService.getInstance();
            presenter = new NativeUsernameSentPresenter(userService);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_username, container, false);
    }

    /**
     * The widget lookups must come before setData and registerListeners, because both dereference
     * the bound fields.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null)
            presenter.attachView(this);
        if (presenter != null)
            presenter.registerEventBus();
        View viewEmail = view.findViewById(R.id.registered_email_mobile_text_view);
        tvEmail = (SCTextView) viewEmail;
        View viewResendBtn = view.findViewById(R.id.resend_button);
        resendButton = (LoadingButton) viewResendBtn;
        View viewSignInBtn = view.findViewById(R.id.sign_in_button);
        signInButton = (MaterialButton) viewSignInBtn;
        setTheme();
        setData();
        registerListeners();
    }

    /**
     * getView() is already set while onViewCreated runs, so the theme is applied to the freshly
     * inflated layout.
     */
    private void setTheme() {
        View view = getView();
        if (view != null)
            GenericNativeSpotTheme.Companion.getInstance(getActivity()).userNameSentTheme(view);
    }

    /**
     * When the address is empty, the text view keeps whatever text the layout gives it.
     */
    private void setData() {
        final String strRegisteredEmailMobile = registeredEmailMobile;
        if (!ObjectHelper.isEmpty(strRegisteredEmailMobile))
            tvEmail.setText(registeredEmailMobile);
    }

    private void registerListeners() {
        resendButton.setButtonOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                // Loading starts before validation; emptyRegisteredEmailMobile, showMessage or a
                // captcha failure stop it again.
                resendButton.onStartLoading();
                Boolean isValid = presenter != null ? presenter.validateData(registeredEmailMobile) : null;
                if (isValid) {
                    checkForCaptcha();
                }

            }
        }));

        signInButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                loadSignInPage();
            }
        }));
    }

    /**
     * Only a non-empty token leads to the forgot-username request; a captcha failure logs the
     * error and stops the loading state.
     */
    public void checkForCaptcha() {
        FragmentActivity activity = this.requireActivity();

        ReCaptchaUtils rUtils = new ReCaptchaUtils(activity) {
            public void onCaptchaSuccess(@NotNull String token) {
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger().logDebug("reCaptcha verified");
                    if (presenter != null) {
                        presenter.doForgotUsernameRequest(registeredEmailMobile, token);
                    }
                }

            }

            public void onCaptchaFailure(@NotNull String error) {
                SCLogsManager.getSCLogger().logWarn(error);
                resendButton.onStopLoading();
            }
        };
    }

    @Override
    public void emptyRegisteredEmailMobile() {
        // Moves to the UI thread before it touches the button and shows the toast.
        runOnUIThread(() -> {
            resendButton.onStopLoading();
            Toast.makeText(getActivity(), getString(R.string.err_email_mobile_required), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void showMessage(@NotNull final String message) {
        runOnUIThread(() -> {
            resendButton.onStopLoading();
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Replaces the current fragment with the sign-in screen through FragmentUtils.
     */
    private void loadSignInPage() {
        runOnUIThread(() -> {
            // Navigation is skipped when getActivity() returns null.
            if (this.getActivity() != null)
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(this.getActivity(),
                        NativeSignInFragment.class, null, false);
        });

    }

    private void unregisterListeners() {
        resendButton.setOnClickListener((View.OnClickListener) null);

        signInButton.setOnClickListener((View.OnClickListener) null);
    }

    /**
     * Reverses onViewCreated: it clears the listeners, detaches the presenter and unregisters its
     * event bus, all before super tears the view down.
     */
    @Override
    public void onDestroyView() {
        unregisterListeners();
        if (presenter != null)
            presenter.detachView();
        if (presenter != null)
            presenter.unRegisterEventBus();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter so it is not held past the end of this fragment's life.
        presenter = null;
        super.onDestroy();
    }
}
