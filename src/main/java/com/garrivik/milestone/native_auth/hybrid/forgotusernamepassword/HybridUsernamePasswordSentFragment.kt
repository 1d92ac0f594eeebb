/*
 * Shows the confirmation screen after a forgot-username, forgot-password, OTP-login or
 * login-verification request, and lets the user resend the request or submit a code. The argument
 * keys are read first, then the presenter is attached and the views are bound, and the forgot key
 * decides both which label and controls show and which resend path runs. The username, OTP and
 * password resends first pass through a reCAPTCHA callback before reaching the presenter, while
 * the login resend calls the presenter directly. The presenter replies through the View overrides,
 * which post to the UI thread, stop the submit button's loading state and show toasts. On view
 * destruction the listeners are removed before the presenter is detached.
 */
package com.garrivik.milestone.native_auth.hybrid.forgotusernamepassword

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.listener.SCTextWatcher
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment
import com.garrivik.milestone.theme.GenericHybridSpotTheme
import com.garrivik.milestone.utils.BaseFragmentUtils
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCEditText
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Acts as the passive View for HybridUsernamePasswordSentPresenter: it collects input, starts
 * requests, and renders whatever results the presenter pushes back.
 */
class HybridUsernamePasswordSentFragment :
    BaseFragment(),
    HybridUsernamePasswordSentPresenterContract.View {
    private var presenter: HybridUsernamePasswordSentPresenter? = null
    private lateinit var tvUsernameSentTo: SCTextView
    private lateinit var tvEmail: SCTextView
    lateinit var btnResend: LoadingButton
    private lateinit var btnSignIn: MaterialButton
    private lateinit var twOtp: GenericTextWatcher
    private lateinit var etOtp: SCEditText
    lateinit var btnSubmitOtp: LoadingButton
    /**
     * Together with tenantDomain and forgotKey, this is set only in getBundleExtra when arguments
     * exist; without arguments, reading any of the three throws
     * UninitializedPropertyAccessException.
     */
    lateinit var username: String
    lateinit var tenantDomain: String
    private lateinit var forgotKey: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.hybrid_username_password_reset_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setValuesToField and the click listeners, because both read forgotKey
        // and username.
        getBundleExtra()
        initPresenter()
        val rootView = getView()
        if (rootView != null) {
            // Everything in this block depends on the inflated layout, so it is skipped when
            // getView returns null.
            setupActionBar()
            initView(rootView)
            setupListeners()
            setValuesToField(forgotKey)
            // The theme is applied last, after the visibility of every control has already been
            // decided.
            GenericHybridSpotTheme.getInstance(activity).userPasswordSentTheme(rootView)
        }
    }

    private fun setValuesToField(forgotKey: String) {
        // Keys are matched as exact strings, and an unrecognised key leaves the layout's own
        // visibility and label untouched. For example, "FromPassword" hides the submit button, the
        // OTP field and the sign-in button, so only resend stays visible.
        if (ObjectHelper.isSame(forgotKey, "FromUsername")) {
            tvUsernameSentTo.setText(resources.getString(R.string.username_sent_to))
            btnSubmitOtp.setVisibility(View.GONE)
            etOtp.setVisibility(View.GONE)
            btnSignIn.setVisibility(View.VISIBLE)
        } else if (ObjectHelper.isSame(forgotKey, "FromPassword")) {
            tvUsernameSentTo.setText(resources.getString(R.string.password_sent_to))
            btnSubmitOtp.setVisibility(View.GONE)
            etOtp.setVisibility(View.GONE)
            btnSignIn.setVisibility(View.GONE)
        } else if (ObjectHelper.isSame(forgotKey, "FromOTP")) {
            tvUsernameSentTo.setText(resources.getString(R.string.verification_link_sent_to))
            btnSubmitOtp.setVisibility(View.VISIBLE)
            etOtp.setVisibility(View.VISIBLE)
            btnSignIn.setVisibility(View.GONE)
        } else if (ObjectHelper.isSame(forgotKey, "FromLogin")) {
            tvUsernameSentTo.setText(resources.getString(R.string.verification_link_sent_to))
            btnSubmitOtp.setVisibility(View.VISIBLE)
            etOtp.setVisibility(View.VISIBLE)
            btnSignIn.setVisibility(View.GONE)
        }
        // A missing username arrives as "" from getBundleExtra, and in that case the layout's text
        // stays in tvEmail.
        if (!ObjectHelper.isEmpty(username)) {
            tvEmail.setText(username)
        }
    }

    private fun setupListeners() {
        btnResend.buttonOnClickListener =
            View.OnClickListener {
                // This branch is checked before the empty-username check, so a forgot-username
                // resend goes to reCAPTCHA even when username is "".
                if (ObjectHelper.isSame(forgotKey, "FromUsername")) {
                    checkForCaptchaForgotUsername()
                } else if (ObjectHelper.isEmpty(username)) {
                    SCLogsManager
                        .getSCLogger()
                        .logError("Error: email and mobile both are empty")
                } else if (ObjectHelper.isSame(forgotKey, "FromOTP")) {
                    if (ObjectHelper.isEmpty(username)) {
                        showMessage(R.string.err_username_required)
                    } else {
                        checkForCaptchaForOTPLogin()
                    }
                } else if (ObjectHelper.isSame(forgotKey, "FromLogin")) {
                    presenter?.doResendVerification(username)
                } else {
                    // Any other key, including "FromPassword" and the "" default, ends in a
                    // password reset request that also sends tenantDomain.
                    checkForCaptchaResetPassword()
                }
            }
        btnSignIn.setOnClickListener { loadSignInPage() }
        btnSubmitOtp.buttonOnClickListener =
            View.OnClickListener {
                // When offline, the loading state is stopped and a toast is shown, and no
                // presenter call is made.
                val isNetworkAvailable = NetworkUtils.isNetworkConnected()
                if (!isNetworkAvailable) {
                    btnSubmitOtp.onStopLoading()
                    Toast
                        .makeText(
                            context,
                            getString(R.string.no_internet_conn),
                            Toast.LENGTH_LONG,
                        ).show()
                } else {
                    btnSubmitOtp.onStartLoading()
                    GarriVikUtils.hideKeyboard(etOtp)
                    if (!ObjectHelper.isEmpty(username)) {
                        // The OTP is sent exactly as typed; the AllCaps filter set in initView
                        // means any letters arrive in uppercase.
                        presenter?.doOtpVerify(username, ObjectHelper.getText(etOtp))
                    } else {
                        btnSubmitOtp.onStopLoading()
                        SCLogsManager
                            .getSCLogger()
                            .logError("Error: email and mobile both are empty for OTP verification")
                    }
                }
            }
        // The watcher is kept in a field so that removeListeners can detach the same instance.
        twOtp = GenericTextWatcher(etOtp)
        etOtp.addTextChangedListener(twOtp)
    }

    override fun onDestroyView() {
        // Listeners are cleared before the presenter detaches, so taps arriving during teardown no
        // longer reach it.
        removeListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun getPresenter(): HybridUsernamePasswordSentPresenterContract.Presenter? = presenter

    private fun checkForCaptchaForOTPLogin() {
        // The result arrives through the two overrides below. An empty token makes no presenter
        // call and leaves the loading state as it is, whereas a failure stops both buttons.
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger().logDebug("reCaptcha verified :$token")
                    presenter?.requestOtpForLogin(username, token)
                }
            }

            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                btnSubmitOtp.onStopLoading()
                btnResend.onStopLoading()
            }
        }
    }

    private fun checkForCaptchaForgotUsername() {
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    presenter?.doForgotUsernameRequest(username, token)
                }
            }

            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                btnSubmitOtp.onStopLoading()
                btnResend.onStopLoading()
            }
        }
    }

    private fun checkForCaptchaResetPassword() {
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    presenter?.doForgotPasswordRequest(username, tenantDomain, token)
                }
            }

            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                btnSubmitOtp.onStopLoading()
                btnResend.onStopLoading()
            }
        }
    }

    private fun loadSignInPage() {
        // Nothing loads if the fragment is no longer attached to an activity.
        activity?.let {
            val fragmentUtils: BaseFragmentUtils = FragmentUtils.getInstance()
            fragmentUtils.loadFragment(it, NativeOnBoardingFragment::class.java, null, false)
        }
    }

    private fun removeListeners() {
        btnResend.setOnClickListener(null)
        btnSignIn.setOnClickListener(null)
        btnSubmitOtp.buttonOnClickListener = null
        etOtp.removeTextChangedListener(twOtp)
    }

    private fun initView(view: View) {
        tvUsernameSentTo = view.findViewById(R.id.tv_username_sent_to)
        tvEmail = view.findViewById(R.id.tv_email)
        btnResend = view.findViewById(R.id.btn_resend)
        btnSignIn = view.findViewById(R.id.btn_signin)
        etOtp = view.findViewById(R.id.et_otp)
        btnSubmitOtp = view.findViewById(R.id.btn_submit)
        // Letters are converted to uppercase as they are typed, and other characters pass through
        // unchanged.
        etOtp.setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))
    }

    private fun initPresenter() {
        // The presenter field outlives onDestroyView, so a recreated view reuses the same
        // presenter and only attaches to it again.
        if (presenter == null) {
            presenter = HybridUsernamePasswordSentPresenter()
        }
        presenter?.attachView(this)
    }

    private fun getBundleExtra() {
        val bundle = arguments
        if (bundle != null) {
            // Each missing key falls back to "", which matches no forgotKey branch and counts as
            // an empty username.
            forgotKey = bundle.getString("forgot_key", "")
            username = bundle.getString("extra_username", "")
            tenantDomain = bundle.getString("tenantDomain", "")
        }
    }

    override fun usernameOrPasswordNotSet(
        isUsernameSet: Boolean,
        isPasswordSet: Boolean,
        username: String?
    ) {
    }

    override fun loadChannelHomePage() {
        runOnUIThread {
            // The back stack is cleared before the next page is loaded.
            clearBackStack()
            loadThumbsignInPage(null)
        }
    }

    override fun showMessage(message: String) {
        runOnUIThread {
            // Only the submit button's loading state is stopped here; the resend button is left as
            // it is.
            btnSubmitOtp.onStopLoading()
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showMessage(messageResId: Int) {
        runOnUIThread {
            btnSubmitOtp.onStopLoading()
            Toast
                .makeText(
                    activity,
                    getString(messageResId),
                    Toast.LENGTH_SHORT,
                ).show()
        }
    }

    override fun onResendVerificationSuccess() {
        runOnUIThread {
            // showMessage posts to the UI thread again, so the toast is queued one step after this
            // block runs.
            showMessage(getString(R.string.verification_link_sent_to) + " " + username)
        }
    }

    /**
     * Declared inner so that it can read etOtp and toggle btnSubmitOtp directly.
     */
    inner class GenericTextWatcher(
        val editText: EditText,
    ) : SCTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // This reads etOtp rather than editText; the two are the same view here, because
            // setupListeners builds the watcher with etOtp. For example, typing "A" enables the
            // button at full opacity, while clearing the field disables it and dims it to 0.4.
            if (!TextUtils.isEmpty(etOtp.text.toString())) {
                btnSubmitOtp.isEnabled = true
                btnSubmitOtp.alpha = 1.0f
            } else {
                btnSubmitOtp.isEnabled = false
                btnSubmitOtp.alpha = 0.4f
            }
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            val text = editText.text.toString()
            val textLength = editText.text.toString().length
            // Clear input that consists only of whitespace
            if (textLength > 0) {
                // For example, "   " has length 3 but trims to empty, so setText("") clears it.
                // That call fires this watcher again with length 0, which stops the recursion, and
                // afterTextChanged then disables the submit button.
                if (text.trim().isEmpty()) {
                    editText.setText("")
                }
            }
        }
    }
}
