/*
 * Shows the confirmation screen after a forgot-username, forgot-password or verification request,
 * and for the OTP flows also takes a code the user typed. onViewCreated reads the arguments,
 * attaches the presenter, binds the views, wires the listeners and then picks the texts and
 * visibilities from forgotKey, in that order, since each later step reads fields set by the
 * earlier ones. Resend and submit clicks start requests on the presenter, mostly after a reCAPTCHA
 * check. Replies come back through showMessage, onResendVerificationSuccess or
 * loadChannelHomePage. onDestroyView undoes the listeners and detaches the presenter.
 */
package com.garrivik.milestone.wso2_auth.forgotusernamepassword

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
import com.garrivik.milestone.theme.GenericWSO2SpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCEditText
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.wso2_auth.registration_signin.signin.signin_email_or_mobile.WSO2SignInNewUserFragment

/**
 *
 * This page is common for displaying username/password request sent message and
 * resend verification email message
 *
 */
class WSO2UsernamePasswordSentFragment : BaseFragment(), WSO2UsernamePasswordSentPresenterContract.View {
    /**
     * Created once per fragment instance and kept across view recreation; it is attached in
     * initPresenter and detached in onDestroyView.
     */
    private var presenter: WSO2UsernamePasswordSentPresenter? = null
    private lateinit var tvUsernameSentTo: SCTextView
    private lateinit var tvEmail: SCTextView
    lateinit var btnResend: LoadingButton
    private lateinit var btnSignIn: MaterialButton
    private lateinit var etOtp: SCEditText
    lateinit var btnSubmitOtp: LoadingButton
    /**
     * Held in a field so removeListeners can unregister the same watcher instance that
     * setupListeners added.
     */
    private var twOtp: GenericTextWatcher? = null
    /**
     * Read from the "forgot_key" argument. "FromUsername", "FromPassword", "FromOTP" and
     * "FromLogin" each pick a layout in setValuesToField, and any other value keeps the layout
     * defaults but resends like the password flow.
     */
    private lateinit var forgotKey: String
    /**
     * Shown as the sent-to address and passed to every presenter request; getString gives it a
     * blank default when the argument key is absent.
     */
    lateinit var username: String
    /**
     * Used only by the forgot-password request in checkForCaptcha.
     */
    lateinit var tenantDomain: String

    /**
     * *
     * Clears input that consists only of whitespace and enables the submit button
     * only while the OTP field has text
     *
     */
    inner class GenericTextWatcher(val editText: EditText) : SCTextWatcher() {
        /**
         * Wipes whitespace-only input, so "   " becomes empty. The setText call fires the watcher
         * again, but with empty text the condition is false, so it does not loop.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val data = editText.text.toString()
            if (data.isNotEmpty() && data.trim()
                    .isEmpty()) {
                editText.setText("")
            }
        }

        /**
         * Reads etOtp rather than the editable, so the button state always follows the OTP field.
         * For example, "A" enables it at full alpha, and deleting back to empty disables it and
         * dims it to 0.4.
         */
        override fun afterTextChanged(editable: Editable?) {
            if (!TextUtils.isEmpty(etOtp.text.toString())) {
                btnSubmitOtp.isEnabled = true
                btnSubmitOtp.alpha = 1f
            } else {
                btnSubmitOtp.isEnabled = false
                btnSubmitOtp.alpha = 0.4f

            }
        }

    }

    override fun getPresenter(): WSO2UsernamePasswordSentPresenterContract.Presenter? {
        return presenter
    }

    /**
     * The back stack is cleared before the next page loads, so back navigation cannot return to
     * this confirmation screen.
     */
    override fun loadChannelHomePage() {
        runOnUIThread { clearBackStack(); loadThumbsignInPage(null) }
    }

    /**
     * Left empty, so this screen takes no action on that presenter callback.
     */
    override fun usernameOrPasswordNotSet(isUsernameSet: Boolean, isPasswordSet: Boolean, username: String?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.username_password_reset_success, container, false)
    }

    /**
     * *
     * This is called immediately after the view is created
     * @param view instance of view
     * @param savedInstanceState saved instance
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because setValuesToField and the click handlers read forgotKey, username
        // and tenantDomain.
        getBundleExtra()
        initPresenter()
        this.view?.let {
            setupActionBar()
            // Binds the lateinit views; setupListeners and setValuesToField below would throw if
            // they ran before it.
            initView(it)
            setupListeners()
            setValuesToField(forgotKey)
            GenericWSO2SpotTheme.getInstance(activity).userPasswordSentTheme(it)
        }
    }

    /**
     * The failure callback logs the error and stops both spinners. The success callback sends the
     * forgot-password request only when the token is non-empty, and the presenter's reply later
     * stops the spinners through showMessage.
     */
    private fun checkForCaptcha() {
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                btnSubmitOtp.onStopLoading()
                btnResend.onStopLoading()
            }

            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
                    presenter?.doForgotPasswordRequest(username, tenantDomain, token)
                }
            }
        }
    }

    /**
     * Same captcha handling as checkForCaptcha, but success sends a forgot-username request, which
     * takes no tenantDomain.
     */
    private fun checkForCaptchaForgotUsername() {
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                btnSubmitOtp.onStopLoading()
                btnResend.onStopLoading()
            }

            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    getPresenter()?.doForgotUsernameRequest(username, token)
                }
            }
        }
    }

    /**
     * Same captcha handling, but success asks the presenter to send a new login OTP to username.
     */
    private fun checkForCaptchaForOTPLogin() {
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                btnSubmitOtp.onStopLoading()
                btnResend.onStopLoading()
            }

            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
                    presenter?.requestOtpForLogin(username, token)
                }
            }
        }
    }

    /**
     * This is used for getting the screen flow from where this screen is redirected like from forgot password
     * or forgot username or from login screen when user clicked on verify link from signIn screen
     */
    private fun getBundleExtra() {
        // The three keys map to the three fields; nothing is assigned when arguments is null.
        arguments?.let {
            forgotKey = it.getString("forgot_key", "")
            username = it.getString("extra_username", "")
            tenantDomain = it.getString("tenantDomain", "")

        }
    }

    override fun onDestroyView() {
        removeListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    /**
     * *
     * This method is used to init the presenter and attach the view to it
     */
    private fun initPresenter() {
        // The null check reuses the existing presenter when the view is rebuilt for the same
        // fragment instance.
        if (presenter == null) {
            presenter = WSO2UsernamePasswordSentPresenter()
        }
        // Runs on every view creation and pairs with detachView in onDestroyView.
        presenter?.attachView(this)
    }

    /**
     * This is used for initializing the view
     * @param view instance of the view
     */
    private fun initView(view: View) {
        tvUsernameSentTo = view.findViewById(R.id.tv_username_sent_to)
        tvEmail = view.findViewById(R.id.tv_email)
        btnResend = view.findViewById(R.id.btn_resend)
        btnSignIn = view.findViewById(R.id.btn_signin)
        etOtp = view.findViewById(R.id.et_otp)
        btnSubmitOtp = view.findViewById(R.id.btn_submit)
        // Forces typed letters to upper case, so "ab12" is sent to doOtpVerify as "AB12".
        etOtp.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
    }

    /**
     * This is used to set the value according the source page which is redirected from
     * @param forgetKey source name
     */
    private fun setValuesToField(forgetKey: String) {
        // Username mode shows the sign-in button, and password mode hides every action except
        // resend. FromOTP and FromLogin share one layout with the OTP field and submit button, and
        // they differ only in how resend behaves.
        if (ObjectHelper.isSame(forgetKey, "FromUsername")) {
            tvUsernameSentTo.text = resources.getString(R.string.username_sent_to)
            btnSubmitOtp.visibility = View.GONE
            etOtp.visibility = View.GONE
            btnSignIn.visibility = View.VISIBLE
        } else if (ObjectHelper.isSame(forgetKey, "FromPassword")) {
            tvUsernameSentTo.text = resources.getString(R.string.password_sent_to)
            btnSubmitOtp.visibility = View.GONE
            etOtp.visibility = View.GONE
            btnSignIn.visibility = View.GONE
        } else if (ObjectHelper.isSame(forgetKey, "FromOTP")) {
            tvUsernameSentTo.text = resources.getString(R.string.verification_link_sent_to)
            btnSubmitOtp.visibility = View.VISIBLE
            etOtp.visibility = View.VISIBLE
            btnSignIn.visibility = View.GONE
        } else if (ObjectHelper.isSame(forgetKey, "FromLogin")) {
            tvUsernameSentTo.text = resources.getString(R.string.verification_link_sent_to)
            btnSubmitOtp.visibility = View.VISIBLE
            etOtp.visibility = View.VISIBLE
            btnSignIn.visibility = View.GONE
        }

        // When username is empty, tvEmail keeps whatever text the layout gives it.
        if (!ObjectHelper.isEmpty(username)) {
            tvEmail.setText(username)
        }
    }

    /**
     * This is used for setting  listeners to all views used in the view
     */
    private fun setupListeners() {
        btnResend.setButtonOnClickListener {
            // Username resend goes to captcha without checking username. Every other mode needs a
            // non-empty username, or the click only logs an error.
            if (ObjectHelper.isSame(forgotKey, "FromUsername")) {
                checkForCaptchaForgotUsername()
            } else {
                if (ObjectHelper.isEmpty(username)) {
                    SCLogsManager.getSCLogger().logError("Error: email and mobile both are empty")
                } else {
                    if (ObjectHelper.isSame(forgotKey, "FromOTP")) {
                        if (ObjectHelper.isEmpty(username)) {
                            showMessage(R.string.err_username_required)
                        } else {
                            checkForCaptchaForOTPLogin()
                        }
                    } else if (ObjectHelper.isSame(forgotKey, "FromLogin")) {
                        // The login-verification resend skips reCAPTCHA and calls the presenter
                        // directly; success arrives in onResendVerificationSuccess.
                        getPresenter()?.doResendVerification(username)
                    } else {
                        if (ObjectHelper.isEmpty(username)) {
                            showMessage(R.string.err_username_required)
                        } else {
                            // This branch covers "FromPassword" and any unrecognised forgotKey.
                            checkForCaptcha()
                        }
                    }
                }
            }
        }
        btnSignIn.setOnClickListener {
            loadSignInPage()
        }
        btnSubmitOtp.setButtonOnClickListener {
            //Do otp verify request
            val isInternetAvailable = NetworkUtils.isNetworkConnected()
            // When offline, the spinner is stopped and a long toast is shown, so no request goes
            // out.
            if (!isInternetAvailable) {
                btnSubmitOtp.onStopLoading()
                Toast.makeText(
                    context,
                    getString(R.string.no_internet_conn),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // The spinner starts before the request. A reply through showMessage stops it;
                // here it is stopped by hand only when username is empty.
                btnSubmitOtp.onStartLoading()
                GarriVikUtils.hideKeyboard(etOtp)
                if (!ObjectHelper.isEmpty(username)) {
                    getPresenter()?.doOtpVerify(
                        username,
                        ObjectHelper.getText(etOtp)
                    )
                } else {
                    btnSubmitOtp.onStopLoading()
                    SCLogsManager.getSCLogger()
                        .logError("Error: email and mobile both are empty for OTP verification")
                }
            }
        }
        // The watcher is registered after the click listeners. Until the first text change, the
        // submit button keeps the enabled state and alpha it had from the layout and theme.
        twOtp = GenericTextWatcher(etOtp)
        etOtp.addTextChangedListener(twOtp)
    }

    /**
     * *
     * This is used for removing the listeners
     */
    private fun removeListeners() {
        btnResend.setOnClickListener(null)
        btnSignIn.setOnClickListener(null)
        btnSubmitOtp.setButtonOnClickListener(null)
        // Removes the same GenericTextWatcher instance created in setupListeners.
        etOtp.removeTextChangedListener(twOtp)
    }

    private fun loadSignInPage() {
        // Nothing is loaded when activity returns null.
        activity?.let {
            // Opens the sign-in screen with no arguments.
            FragmentUtils.getInstance()
                .loadFragment(it, WSO2SignInNewUserFragment::class.java, null, false)
        }
    }

    /**
     * Every message stops both spinners, because presenter replies arrive here after
     * doOtpVerify or a resend. The call is posted to the UI thread so the presenter can report from any
     * thread.
     */
    override fun showMessage(message: String) {
        runOnUIThread {
            btnSubmitOtp.onStopLoading()
            btnResend.onStopLoading()
            Toast.makeText(
                activity,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same behaviour as the String overload, with the text resolved from a string resource id.
     */
    override fun showMessage(messageId: Int) {
        runOnUIThread {
            btnSubmitOtp.onStopLoading()
            btnResend.onStopLoading()
            Toast.makeText(
                activity,
                getString(messageId),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onResendVerificationSuccess() {
        runOnUIThread { showMessage("${getString(R.string.verification_link_sent_to)} $username") }
    }
}
