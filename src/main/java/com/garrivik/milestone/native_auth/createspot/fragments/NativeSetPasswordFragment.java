/*
 * Runs the account-setup form where a new user enters first name, last name, password and password
 * confirmation, and passes those values to a set-password presenter while showing the presenter's
 * results. onCreate builds the presenter, subscribes it to the event bus and reads the activation
 * token from the arguments. onCreateView attaches this view to the presenter, and onViewCreated
 * finds the widgets, applies the theme and wires the listeners. Pressing submit asks the presenter
 * to set the password; the presenter reads the getters and answers through the error, validation,
 * success and failure callbacks. onDestroyView undoes the wiring, and onDestroy ends the bus
 * subscription and drops the presenter.
 */
package com.garrivik.milestone.native_auth.createspot.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.listener.ClearErrorTextWatcher;
import com.garrivik.milestone.native_auth.createspot.constants.OnBoardingConstants;
import com.garrivik.milestone.native_auth.createspot.presenter.NativeSetPasswordPresenter;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeSetPasswordContract;
import com.garrivik.milestone.native_auth.dialogs.NativeUsernameRegisteredDialog;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

public final class NativeSetPasswordFragment extends BaseFragment implements View.OnClickListener, NativeSetPasswordContract.View {
    private ImageView closeButton;
    /**
     * Read from the fragment arguments in onCreate and handed to the presenter through getToken;
     * it stays null when the argument is absent.
     */
    private String activationToken;
    private SCTextInputLayout firstNameInputLayout;
    private SCTextInputEditText firstNameEditText;
    private SCTextInputLayout lastNameInputLayout;
    private SCTextInputEditText lastNameEditText;
    private SCTextInputLayout passwordInputLayout;
    private SCTextInputEditText passwordEditText;
    private SCTextInputLayout confirmPasswordInputLayout;
    private SCTextInputEditText confirmPasswordEditText;
    /**
     * The watchers are kept in fields so that unregisterListeners can pass the same instances to
     * removeTextChangedListener, which removes a listener only by identity.
     */
    private ClearErrorTextWatcher confirmPasswordErrorTextWatcher;
    private LoadingButton submitButton;
    private SCTextView tvValidationRange;
    private SCTextView tvValidationUppercase;
    private SCTextView tvValidationLowercase;
    private SCTextView tvValidationNumber;
    private SCTextView tvValidationSpecial;
    /**
     * Created once in onCreate and set to null in onDestroy, so every use in this class checks it
     * for null first.
     */
    private NativeSetPasswordContract.Presenter presenter;
    private ClearErrorTextWatcher firstNameErrorTextWatcher;
    private ClearErrorTextWatcher lastNameErrorTextWatcher;
    /**
     * Besides clearing the field's error, this watcher sends each non-empty password to the
     * presenter for live rule checking.
     */
    private PasswordTextWatcher passwordGenericTextWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter builds a presenter only when none exists, so a second call leaves the
        // existing one and its bus registration unchanged.
        initPresenter();
        if (null != presenter) {
            // Registering here and unregistering in onDestroy ties the bus subscription to the
            // fragment's whole life rather than to its view, which can be rebuilt in between.
            presenter.registerEventBus();
        }

        // The key check means that a missing or absent argument bundle leaves activationToken null
        // rather than failing.
        if (null != getArguments() && getArguments().containsKey(OnBoardingConstants.Companion.getBUNDLE_ACTIVATION_TOKEN())) {
            activationToken = getArguments().getString(OnBoardingConstants.Companion.getBUNDLE_ACTIVATION_TOKEN());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resizing the window for the soft keyboard lets the lower fields and the submit button
        // stay reachable while typing.
        if(getActivity() != null && requireActivity().getWindow() != null) {
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if(null != presenter) {
            // Attaching here pairs with detachView in onDestroyView, so each new view of the same
            // fragment reattaches to the presenter that onCreate built.
            presenter.attachView(this);
        }
        //inflate the view
        return inflater.inflate(R.layout.native_registration_set_password_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //find the views and initialize them
        closeButton = view.findViewById(R.id.close_button);
        firstNameInputLayout = view.findViewById(R.id.first_name_input_layout);
        firstNameEditText = view.findViewById(R.id.first_name_input_edit_text);
        lastNameInputLayout = view.findViewById(R.id.last_name_input_layout);
        lastNameEditText = view.findViewById(R.id.last_name_input_edit_text);
        passwordInputLayout = view.findViewById(R.id.password_input_layout);
        passwordEditText = view.findViewById(R.id.password_input_edit_text);
        confirmPasswordInputLayout = view.findViewById(R.id.confirm_password_input_layout);
        confirmPasswordEditText = view.findViewById(R.id.confirm_password_input_edit_text);
        submitButton = view.findViewById(R.id.submit_button);
        tvValidationRange = view.findViewById(R.id.tv_validation_range);
        tvValidationUppercase = view.findViewById(R.id.tv_validation_uppercase);
        tvValidationLowercase = view.findViewById(R.id.tv_validation_lowercase);
        tvValidationNumber = view.findViewById(R.id.tv_validation_number);
        tvValidationSpecial = view.findViewById(R.id.tv_validation_special);
        // setTheme resets the colours of the validation labels and setListeners uses the edit
        // texts, so both must come after all the findViewById calls above.
        setTheme();
        // registering the listeners
        setListeners();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is given this fragment as its click listener; the submit button
        // has its own lambda in setListeners.
        if(null != v && v.getId() == R.id.close_button) {
            handleBackPress();
        }
    }

    @Override
    public void showErrorInFirstName() {
        // This error setter, and the other callbacks the presenter can invoke, change widgets only
        // through runOnUIThread.
        runOnUIThread(() -> firstNameInputLayout.setError(getString(R.string.first_name_required)));
    }

    @Override
    public void showErrorInLastName() {
        runOnUIThread(() -> lastNameInputLayout.setError(getString(R.string.last_name_required)));
    }

    @Override
    public void showErrorInPassword() {
        runOnUIThread(() -> passwordInputLayout.setError(getString(R.string.password_required)));
    }

    @Override
    public void showEmptyPasswordError() {
        // Sets a single-space error on the password layout, unlike showErrorInPassword, which sets
        // the password-required message.
        runOnUIThread(() -> passwordInputLayout.setError(" "));
    }

    @Override
    public void showErrorInConfirmPassword() {
        runOnUIThread(() -> confirmPasswordInputLayout.setError(getString(R.string.confirm_password_required)));
    }

    @Override
    public void showPasswordNotMatchError() {
        runOnUIThread(() -> confirmPasswordInputLayout.setError(getString(R.string.password_confirm_password_same)));
    }

    @Override
    public String getFirstName() {
        // The getters read the current field text when the presenter asks for it, which happens
        // after submit calls presenter.setPassword.
        return firstNameEditText.getEditableText().toString();
    }

    @Override
    public String getLastName() {
        return lastNameEditText.getEditableText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEditText.getEditableText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return confirmPasswordEditText.getEditableText().toString();
    }

    @Override
    public String getToken() {
        // May be null when the fragment was opened without the activation-token argument.
        return activationToken;
    }

    @Override
    @Subscribe
    public void onSetPasswordSuccess(UserCreate userCreate) {
        // The loading state started by startLoading is stopped before the screen is replaced.
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            SCLogsManager.getSCLogger().logDebug(
                    "New Admin user Set password Creation successful. Fingerprint is not configured or Fingerprint is not registered. Directly navigating to Create Spot Screen");
            loadCreateSpotScreen(userCreate);
        });
    }

    @Override
    @Subscribe
    public void onSetPasswordFailed(int errorCode, String errorMessage) {
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            // Positive codes pick a handler. The already-exists-and-verified code opens a dialog
            // carrying the message, the invalid-token code shows a toast and replaces this screen
            // with sign-up, and any other positive code only shows a toast.
            if(errorCode > 0) {
                if(errorCode == OnBoardingConstants.Companion.getCODE_ADMIN_ACCOUNT_ALREADY_EXISTS_AND_VERIFIED()) {
                    //Open dialog box for user to know
                    NativeUsernameRegisteredDialog nativeUsernameRegisteredDialog = new NativeUsernameRegisteredDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message",errorMessage);
                    nativeUsernameRegisteredDialog.setArguments(bundle);
                    FragmentActivity activity = getActivity();
                    // The dialog is shown only while the fragment still has an activity whose
                    // fragment manager can host it.
                    if(null != activity)
                        nativeUsernameRegisteredDialog.show(activity.getSupportFragmentManager(), nativeUsernameRegisteredDialog.getTag());
                }
                else if(errorCode == OnBoardingConstants.Companion.getCODE_ADMIN_INVALID_TOKEN()) {
                    //Navigate to Signup
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                    //load Signup screen
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeSignUpFragment.class, null, false);
                }
                else {
                    //Just show the error
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                // Zero or negative codes fall through to a plain toast of the server message.
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering before the presenter is cleared stops further bus events from reaching
        // this fragment through it.
        if(null != presenter) {
            presenter.unRegisterEventBus();
        }
        // With the presenter null, a late submit click or password edit skips the presenter calls
        // because of their null checks.
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        //free up memory
        unregisterListeners();
        // Only the view is detached here; the presenter itself is kept until onDestroy, so it
        // survives while the view is rebuilt.
        if(null != presenter) {
            presenter.detachView();
        }
        // The watchers are cleared only after unregisterListeners has removed them, since removal
        // needs these same references.
        firstNameErrorTextWatcher = null;
        lastNameErrorTextWatcher = null;
        passwordGenericTextWatcher = null;
        confirmPasswordErrorTextWatcher = null;
        super.onDestroyView();
    }

    @Override
    protected boolean onFragmentBackPressed() {
        //handle back press
        handleBackPress();
        // Returning true marks the back press as handled here; handleBackPress then hands it to
        // the activity.
        return true;
    }

    @Override
    public void startLoading() {
        // Loading started here is stopped in both onSetPasswordSuccess and onSetPasswordFailed.
        submitButton.onStartLoading();
    }

    private void handleBackPress() {
        FragmentActivity activity = getActivity();
        if(null != activity) {
            // Skipped when the fragment is no longer attached to an activity.
            activity.onBackPressed();
        }
    }

    private void setListeners() {
        //register error text watchers
        firstNameErrorTextWatcher = new ClearErrorTextWatcher(firstNameInputLayout);
        lastNameErrorTextWatcher = new ClearErrorTextWatcher(lastNameInputLayout);
        // The password watcher needs the edit text as well as the layout, because it clears the
        // edit text's own error and checks which field it is attached to.
        passwordGenericTextWatcher = new PasswordTextWatcher(passwordInputLayout, passwordEditText);
        confirmPasswordErrorTextWatcher = new ClearErrorTextWatcher(confirmPasswordInputLayout);
        //set listeners
        firstNameEditText.addTextChangedListener(firstNameErrorTextWatcher);
        lastNameEditText.addTextChangedListener(lastNameErrorTextWatcher);
        passwordEditText.addTextChangedListener(passwordGenericTextWatcher);
        confirmPasswordEditText.addTextChangedListener(confirmPasswordErrorTextWatcher);
        closeButton.setOnClickListener(this);
        // Hiding the keyboard first keeps it out of the way of the result; the presenter then
        // pulls the field values and token through the getters.
        submitButton.setButtonOnClickListener(v -> {
            GarriVikUtils.hideKeyboard(confirmPasswordEditText);
            if(null != presenter) {
                presenter.setPassword();
            }
        });
    }

    private void unregisterListeners() {
        // Clearing the click listeners and removing the watchers stops input from reaching the
        // presenter after the view is destroyed.
        closeButton.setOnClickListener(null);
        submitButton.setButtonOnClickListener(null);
        firstNameEditText.removeTextChangedListener(firstNameErrorTextWatcher);
        lastNameEditText.removeTextChangedListener(lastNameErrorTextWatcher);
        passwordEditText.removeTextChangedListener(passwordGenericTextWatcher);
        confirmPasswordEditText.removeTextChangedListener(confirmPasswordErrorTextWatcher);
    }

    private void loadCreateSpotScreen(UserCreate userCreate) {
        Bundle bundle = new Bundle();
        // The new screen gets the created user's id from userCreate and a true new-user flag.
        bundle.putString("BUNDLE_ADMIN_ID", userCreate.get_id());
        bundle.putBoolean("BUNDLE_NEW_USER", true);
        FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(),NativeCreateSpotFragment.class, bundle, false);
    }

    private void setTheme() {
        if(null != getContext()) {
            // When there is no context, theming and the validation colour reset are both skipped.
            GenericNativeSpotTheme.Companion.getInstance(getContext()).setPasswordTheme(getView());
            resetPasswordValidationColors();
        }
    }

    private void initPresenter() {
        if(null == presenter) {
            presenter = new NativeSetPasswordPresenter(UserService.getInstance());
        }
    }

    private void resetPasswordValidationColors() {
        // Each rule label is set to the neutral dark text colour. This is used when the view is
        // first themed and when the password field becomes empty.
        ColoriseUtil.coloriseText(tvValidationRange, ContextCompat.getColor(tvValidationRange.getContext(), R.color.th_dark_text));
        ColoriseUtil.coloriseText(tvValidationUppercase, ContextCompat.getColor(tvValidationUppercase.getContext(), R.color.th_dark_text));
        ColoriseUtil.coloriseText(tvValidationLowercase, ContextCompat.getColor(tvValidationLowercase.getContext(), R.color.th_dark_text));
        ColoriseUtil.coloriseText(tvValidationNumber, ContextCompat.getColor(tvValidationNumber.getContext(), R.color.th_dark_text));
        ColoriseUtil.coloriseText(tvValidationSpecial, ContextCompat.getColor(tvValidationSpecial.getContext(), R.color.th_dark_text));
    }

    /**
     * A passed rule gives th_primary and a failed rule gives th_accent.
     */
    private int getValidationColor(View view, boolean status) {
        return ContextCompat.getColor(view.getContext(), status ? R.color.th_primary : R.color.th_accent);
    }

    private void handleValidationColor(SCTextView textView, boolean status) {
        ColoriseUtil.coloriseText(textView, getValidationColor(textView, status));
    }

    @Override
    public void onRangeValidation(boolean status) {
        // The presenter reports each password rule separately, and each callback recolours only
        // its own label.
        runOnUIThread(() -> handleValidationColor(tvValidationRange, status));
    }

    @Override
    public void onUppercaseValidation(boolean status) {
        runOnUIThread(() -> handleValidationColor(tvValidationUppercase, status));
    }

    @Override
    public void onLowercaseValidation(boolean status) {
        runOnUIThread(() -> handleValidationColor(tvValidationLowercase, status));
    }

    @Override
    public void onNumberValidation(boolean status) {
        runOnUIThread(() -> handleValidationColor(tvValidationNumber, status));
    }

    @Override
    public void onSpecialSymbolValidation(boolean status) {
        runOnUIThread(() -> handleValidationColor(tvValidationSpecial, status));
    }

    /**
     * Extends the clear-error watcher by also clearing the edit text's own error and by running
     * live password validation.
     */
    private final class PasswordTextWatcher extends ClearErrorTextWatcher {
        private final SCTextInputEditText textInputEditText;

        public PasswordTextWatcher(SCTextInputLayout textInputLayout, SCTextInputEditText textInputEditText) {
            super(textInputLayout);
            this.textInputEditText = textInputEditText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // clear any error shown on the edit text itself
            CharSequence error = textInputEditText.getError();
            // The edit text's error is cleared only when one is set, so an unchanged field does
            // not get a redundant setError(null).
            if(error != null && error.length() != 0) {
                textInputEditText.setError(null);
            }
            //validate password
            if(textInputEditText.getId() == R.id.password_input_edit_text) {
                // Trimming means "  Ab1!  " is validated as "Ab1!", and input made only of spaces
                // counts as empty, which resets the label colours instead of validating.
                String password = String.valueOf(s).trim();
                if(!ObjectHelper.isEmpty(password)) {
                    if(null != presenter) {
                        presenter.validatePassword(password);
                    }
                } else {
                    resetPasswordValidationColors();
                }
            }
        }

        /**
         * Exposes the edit text this watcher was built with.
         */
        public SCTextInputEditText getTextInputEditText() {
            return textInputEditText;
        }
    }
}
