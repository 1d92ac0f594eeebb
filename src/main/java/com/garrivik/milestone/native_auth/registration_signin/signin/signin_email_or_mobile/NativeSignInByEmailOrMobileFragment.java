/*
 * Runs a sign-in screen where the user enters either an email or a country code plus mobile
 * number; the actual checks and routing are left to the presenter. The presenter is attached in
 * onViewCreated and detached in onDestroyView. A submit click starts the button's loading state
 * and calls validateEmailMobileAndSendRequest, which reads the fields back through getEmail,
 * getMobile and getCountryCode. Field errors come back through the showError methods, and
 * navigation through loadEnterPassword, loadOtpVerification or loadSetCredentials. Each of those
 * puts the username into a Bundle under "extra_username" and loads the next fragment on the host
 * activity.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin.signin_email_or_mobile;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.listener.ClearErrorTextWatcher;
import com.garrivik.milestone.native_auth.forgotusernamepassword.NativeUsernameSentFragment;
import com.garrivik.milestone.native_auth.registration_signin.signin.NativeForgotUserNameDialog;
import com.garrivik.milestone.native_auth.registration_signin.usercredentials.NativeEnterPasswordFragment;
import com.garrivik.milestone.scanner.SpotScanningFragment;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;

public class NativeSignInByEmailOrMobileFragment extends BaseFragment implements NativeSignInByEmailOrMobileContract.FragmentView, View.OnClickListener {

    private SCTextInputLayout tilEmail, tilCountryCode, tilMobileNumber;
    private SCTextInputEditText tietEmail, tietCountryCode, tietMobileNumber;
    private MaterialButton btnForgotUsername, btnScanQr;
    private LoadingButton btnSubmit;
    private MaterialButton btnSignInFingerPrint;
    private RelativeLayout relativeLoadStatus;
    private ConstraintLayout rootLayout;
    private NativeSignInByEmailOrMobilePresenter presenter;
    /**
     * Set once by setCountryCode from the device lookup; it stays null if that lookup throws. It
     * is only used to prefill the field, because getCountryCode reads the field itself.
     */
    private String countryCodeString;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signin_email_or_mobile_native, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before the text watchers are registered, since afterTextChanged
        // calls into it.
        initPresenter();
        if (getView() != null) {
            initView(getView());
            // Prefilling happens before registerTextWatcher, so setting the country code text does
            // not run the watchers, and submit stays disabled until the user types.
            setCountryCode();
            registerListeners();
            registerTextWatcher();
            GenericNativeSpotTheme.Companion.getInstance(getHostActivity()).signInEmailMobTheme(getView());
        }
    }

    @Override
    public void onResume() {
        setupActionBar();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the submit button's loading state so it is not still spinning when the user
        // returns to this screen.
        enableSubmitButton();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if(presenter != null){
            presenter.detachView();
        }
        unRegisterListeners();
        super.onDestroyView();
    }

    ///////////////////////////////////////////////////
    /////////////// INIT VIEWS AND LISTERNERS/////////
    //////////////////////////////////////////////////


    private void initPresenter() {
        // The presenter is kept across view recreation, but attachView runs every time, which also
        // registers it on the event bus again after detachView removed it.
        if (presenter == null) {
            presenter = new NativeSignInByEmailOrMobilePresenter(UserService.getInstance());
        }
        presenter.attachView(this);
    }

    private void initView(View view) {
        tilEmail = view.findViewById(R.id.tv_email_input);
        tietEmail = view.findViewById(R.id.et_email_input);
        tilCountryCode =view.findViewById(R.id.tv_country_code_input);
        tietCountryCode = view.findViewById(R.id.et_country_code_input);
        tilMobileNumber = view.findViewById(R.id.tv_mobile_input);
        tietMobileNumber = view.findViewById(R.id.et_mobile_input);
        btnSubmit = view.findViewById(R.id.btn_submit);
        btnForgotUsername = (MaterialButton) view.findViewById(R.id.btn_forgot_username);
        btnSignInFingerPrint = (MaterialButton) view.findViewById(R.id.btn_fingerprint);
        btnSignInFingerPrint.setVisibility(View.GONE);
        btnScanQr = (MaterialButton) view.findViewById(R.id.btn_scan_qr);
        relativeLoadStatus = view.findViewById(R.id.rl_loadspot);
        rootLayout = view.findViewById(R.id.cl_rootLayout);
        // Shows the form and hides the loading overlay.
        loadSigninStatus(View.GONE, View.VISIBLE);
        // Submit starts disabled and dimmed to 0.4 alpha; only the text watchers can enable it.
        btnSubmit.setEnabled(false);
        btnSubmit.setAlpha(0.4f);
    }

    private void loadSigninStatus(int loadSpotGone, int rootLayoutVisibility) {
        relativeLoadStatus.setVisibility(loadSpotGone);
        rootLayout.setVisibility(rootLayoutVisibility);
    }


    private void registerListeners() {
        btnSubmit.setButtonOnClickListener(view -> {
            // When offline, the loading state is stopped and the presenter is never called.
            if (!NetworkUtils.isNetworkConnected()) {
                btnSubmit.onStopLoading();
                Toast.makeText(getContext(), getContext().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
            } else {
                btnSubmit.onStartLoading();
                // The presenter either keeps the button loading (valid input) or stops it (invalid
                // input) through disableSubmitButton or enableSubmitButton.
                presenter.validateEmailMobileAndSendRequest();
                if (getHostActivity() != null) {
                    GarriVikUtils.hideKeyboard(getHostActivity().getCurrentFocus());
                }
            }
        });
        // Both plain buttons share onClick, which tells them apart by comparing the clicked view.
        btnScanQr.setOnClickListener(this);
        btnForgotUsername.setOnClickListener(this);
    }

    private void registerTextWatcher() {
        tietEmail.addTextChangedListener(new EmailMobileTextWatcher(tietEmail,tilEmail));
        tietMobileNumber.addTextChangedListener(new EmailMobileTextWatcher(tietMobileNumber,tilMobileNumber));
        tietCountryCode.addTextChangedListener(new EmailMobileTextWatcher(tietCountryCode,tilCountryCode));
    }

    private void setCountryCode(){
        try {
            countryCodeString = GarriVikUtils.getCountryCode(getHostActivity());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        SCLogsManager.getSCLogger().logInfo("country code :" + countryCodeString);
        if (countryCodeString != null && !countryCodeString.isEmpty()){
            tietCountryCode.setText(countryCodeString);
        }
    }

    private void unRegisterListeners() {
        // Null checks are needed because initView is skipped when getView() returned null, leaving
        // these fields unset.
        if (btnSubmit != null) {
            btnSubmit.setButtonOnClickListener(null);
        }
        if (btnScanQr != null) {
            btnScanQr.setOnClickListener(null);
        }
        if (btnForgotUsername != null) {
            btnForgotUsername.setOnClickListener(null);
        }
    }

    ////////////////////////////////////////////////
    ////////TEXT WATCHER FOR EMAIL AND MOBILE ENTRY/
    ///////////////////////////////////////////////

    private class EmailMobileTextWatcher extends ClearErrorTextWatcher {

        /**
         * The field this watcher is attached to, used for the whitespace check; the layout goes to
         * the ClearErrorTextWatcher superclass.
         */
        private SCTextInputEditText editText;

        EmailMobileTextWatcher(SCTextInputEditText editText, SCTextInputLayout layout) {
            super(layout);
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Recomputes from all three fields whichever one changed. With email "" and mobile
            // "5551234" but an empty country code, submit stays disabled; any non-empty email
            // enables it.
            if (presenter.isEmailOrMobileEntered(ObjectHelper.getText(tietEmail),ObjectHelper.getText(tietMobileNumber),ObjectHelper.getText(tietCountryCode))) {
                btnSubmit.setEnabled(true);
                btnSubmit.setAlpha(1f);
            } else {
                btnSubmit.setEnabled(false);
                btnSubmit.setAlpha(0.4f);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            super.onTextChanged(charSequence, i, i1, i2);
            String text = ObjectHelper.getText(editText);
            // Text made only of whitespace is wiped, so "  " becomes "". The setText call runs the
            // watcher again with empty text.
            if (!text.isEmpty() && text.trim().isEmpty()) {
                editText.setText("");
            } else if (tietEmail.hasFocus() && !ObjectHelper.getText(tietMobileNumber).isEmpty()){
                tietMobileNumber.setText("");
            } else if (tietMobileNumber.hasFocus() && !ObjectHelper.getText(tietEmail).isEmpty()){
                tietEmail.setText("");
            }
        }
    }

    ////////////////////////////////////////////////
    ////////ON CLICK EVENTS FOR BUTTONS/////////////
    ////////////////////////////////////////////////



    @Override
    public void onClick(View view) {
        if (view.equals(btnScanQr)) {
            // Records "sign_in" as the origin before the scanner screen opens.
            GarriVikUtils.setRegistrationVerificationUiNavigation("sign_in");
            if (getHostActivity() != null) {
                FragmentUtils.getInstance().loadFragment(getHostActivity(),SpotScanningFragment.class,null,true);
            }
        }
        // A separate if rather than else-if, but at most one branch matches, since the two buttons
        // are different views.
        if (view.equals(btnForgotUsername)) {
            showForgotUsernameHint("FromUsername");
        }
    }


    ////////////////////////////////////////////////
    ////////UPDATES SIGNIN UI STATE/////////////////
    ///////////////////////////////////////////////


    @Override
    public void disableSubmitButton() {
        // Despite its name, this does not disable the button: when online it keeps the loading
        // state, and when offline it stops loading and shows the no-connection toast.
        runOnUIThread(() -> {
            if (btnSubmit != null) {
                if (!NetworkUtils.isNetworkConnected()) {
                    btnSubmit.onStopLoading();
                    Toast.makeText(getHostActivity(), getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
                } else {
                    btnSubmit.onStartLoading();
                }
            }
        });
    }

    @Override
    public void enableSubmitButton() {
        runOnUIThread(() -> {
            if (btnSubmit != null) {
                btnSubmit.onStopLoading();
            }
        });
    }

    @Override
    public String getCountryCode() {
        // Reads the live field text, so edits the user made to the prefilled code are what the
        // presenter validates.
        return ObjectHelper.getText(tietCountryCode);
    }


    /////////////////////////////////////////////////
    /////////LOADS NEXT SCREEN//////////////////////
    ////////////////////////////////////////////////


    @Override
    public void loadEnterPassword() {
        runOnUIThread(() -> {
            String email = ObjectHelper.getText(tietEmail);
            String mobile = ObjectHelper.getText(tietMobileNumber);

            // Both fields can be empty here if they were cleared after validation; navigation is
            // then skipped with a warning.
            if (ObjectHelper.isEmpty(email) && ObjectHelper.isEmpty(mobile)) {
                SCLogsManager.getSCLogger().logWarn("Email and mobile number empty");
                return;
            }
            Bundle bundle = new Bundle();
            // Email wins when present. Otherwise the username is the country code text and the
            // mobile text joined with no separator, so "+1" and "5551234" give "+15551234".
            if (!ObjectHelper.isEmpty(email)) {
                bundle.putString("extra_username", email);
            } else {
                bundle.putString("extra_username", ObjectHelper.getText(tietCountryCode)+mobile);
            }
            if (getHostActivity() != null) {
                FragmentUtils.getInstance().loadFragment(getHostActivity(),NativeEnterPasswordFragment.class,bundle,true);
            }
        });
    }

    @Override
    public void loadOtpVerification() {
        runOnUIThread(() -> {
            Bundle bundle = new Bundle();

            String enteredEmail = "";
            String enteredMobile = "";

            // Marks the next screen as reached from login, unlike the "FromUsername" key used by
            // the forgot-username dialog.
            bundle.putString("forgot_key", "FromLogin");

            enteredEmail = ObjectHelper.getText(tietEmail);
            // An empty mobile field gives an empty mobile value; otherwise the value is the
            // country code prefix joined to the number, as in loadEnterPassword.
            if(ObjectHelper.isEmpty(tietMobileNumber)){
                enteredMobile = "";
            }else {
                enteredMobile = ObjectHelper.getText(tietCountryCode) + ObjectHelper.getText(tietMobileNumber);
            }

            // A valid email is preferred, and the mobile value is used only if it passes
            // isValidMobileNumber. If neither is valid, the bundle carries only "forgot_key".
            if (GarriVikUtils.isMailValid(enteredEmail)) {
                bundle.putString("extra_username", enteredEmail);
            } else if (GarriVikUtils.isValidMobileNumber(enteredMobile)) {
                bundle.putString("extra_username", enteredMobile);
            }

            if (getHostActivity() != null) {
                FragmentUtils.getInstance().loadFragment(getHostActivity(),NativeUsernameSentFragment.class,bundle,true);
            }
        });
    }

    @Override
    public void loadSetCredentials() {
       // Routes to the same screen as the username-set, password-not-set case.
       loadOtpVerification();
    }

    @Override
    public String getMobile() {
        return ObjectHelper.getText(tietMobileNumber);
    }

    @Override
    public String getEmail() {
        return ObjectHelper.getText(tietEmail);
    }

    ////////////////////////////////////////////////
    /////////SHOWS HINTS - FORGOT USERNAME//////////
    ///////////////////////////////////////////////


    public void showForgotUsernameHint(String key) {
        // The key is passed to the dialog as "forgot_key"; onClick supplies "FromUsername".
        NativeForgotUserNameDialog dialog = new NativeForgotUserNameDialog();
        Bundle args = new Bundle();
        args.putString("forgot_key", key);
        dialog.setArguments(args);
        dialog.show(getHostActivity().getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void showErrorMessage(String message) {
        runOnUIThread(() -> {
            Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
            // Makes the form visible again and hides the loading overlay after a failed sign-in.
            loadSigninStatus(View.GONE, View.VISIBLE);
        });
    }

    @Override
    public void showErrorMessagaCountryCode() {
        // Each field error is set on the matching input layout through runOnUIThread, like the
        // other view callbacks.
        runOnUIThread(() -> tilCountryCode.setError(getString(R.string.invalid_country_code)));
    }

    @Override
    public void showErrorMessageEmail() {
        runOnUIThread(() -> tilEmail.setError(getString(R.string.invalid_email)));
    }

    @Override
    public void showErrorMessageMobile() {
        runOnUIThread(() -> tilMobileNumber.setError(getString(R.string.invalid_mobile_number)));
    }

}
