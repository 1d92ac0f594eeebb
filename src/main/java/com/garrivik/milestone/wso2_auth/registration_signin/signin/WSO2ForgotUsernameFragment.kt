package com.garrivik.milestone.wso2_auth.registration_signin.signin

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.theme.GenericWSO2SpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.wso2_auth.forgotusernamepassword.WSO2UsernamePasswordSentFragment

/**
 * Fragment responsible to show the UI to enter username and forgot password
 */
class WSO2ForgotUsernameFragment : BaseFragment(), WSO2ForgotUsernamePresenterContract.View {
    /**
     * field variable definition
     */
    private var presenter: WSO2ForgotUsernamePresenter? = null
    private lateinit var username: String
    private lateinit var tenantDomain: String

    /**
     * fields for views used in xml
     */
    private lateinit var tvTitle: SCTextView
    private lateinit var tvUsernameMsg: SCTextView
    private lateinit var grpUsername: Group
    private lateinit var tvOr: SCTextView
    private lateinit var tilEmail: SCTextInputLayout
    private lateinit var tietEmail: SCTextInputEditText
    private lateinit var tilCountryCode: SCTextInputLayout
    private lateinit var tietCountryCode: SCTextInputEditText
    private lateinit var tilMobile: SCTextInputLayout
    private lateinit var tietMobile: SCTextInputEditText
    private lateinit var btnSubmit: MaterialButton

    /**
     * Get the email entered by the user
     */
    override fun getEmail(): String {
        return ObjectHelper.getText(tietEmail)
    }

    /**
     * Get the mobile number entered by the user
     */
    override fun getMobile(): String {
        return ObjectHelper.getText(tietMobile)
    }

    /**
     * Get the country code entered by the user
     */
    override fun getCountryCode(): String {
        return ObjectHelper.getText(tietCountryCode)
    }

    /**
     * [TextWatcher] class for form validation during typing
     * @param editText
     * @param til [SCTextInputLayout]
     */
    private inner class FormTextWatcher(
        private val editText: EditText,
        til: SCTextInputLayout
    ) : ClearErrorTextWatcher(til) {

        /**
         * Override method to get the [presenter] validate the entered form details any change
         * @param s sequence
         */
        override fun afterTextChanged(s: Editable) {
            getPresenter()?.let {
                val isFormValid: Boolean = (it.isEmailOrMobileEntered())
                // Submit is enabled only while the presenter reports an email or mobile number
                // entered. The 0.4 alpha matches the disabled look set in initView.
                if (isFormValid) {
                    /**
                     * if form is valid, change the [btnSubmit] state to enabled
                     */
                    btnSubmit.isEnabled = true
                    btnSubmit.alpha = 1f
                } else {
                    /**
                     * if form is invalid, change the [btnSubmit] state to disabled
                     */
                    btnSubmit.isEnabled = false
                    btnSubmit.alpha = 0.4f
                }
            }
        }

        /**
         * Override method to validate the text entered during text changes
         * @param s sequence
         * @param start start position
         * @param before length of the replaced text
         * @param count number of new characters
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            var enteredTxt = editText.getText().toString()

            /**
             * Clear all form errors
             */
            tilEmail.error = null
            tilCountryCode.error = null
            tilMobile.error = null

            if (enteredTxt.isNotEmpty()) {
                // A value made only of whitespace is wiped rather than kept. The setText call
                // fires this watcher again with empty text, and the return skips the focus-based
                // clearing below for this pass.
                if (enteredTxt.trim().isEmpty()) {
                    editText.setText("")
                    return
                }

            }

            /**
             * Once an Email is entered, clears the Mobile Number
             */
            if (tietEmail.hasFocus()) {
                // Email and mobile are exclusive: typing in one empties the other. Clearing the
                // other field runs its watcher too, but there the field is already empty, so the
                // isNotEmpty guard stops the calls from looping.
                if (tietMobile.text.toString().isNotEmpty()) tietMobile.setText("")
            } else
            /**
             * Once an Mobile number is entered, clears the Email
             */
                if (tietMobile.hasFocus()) {
                    if (tietEmail.text.toString().isNotEmpty()) tietEmail.setText("")
                }
        }
    }

    /**
     * [FormTextWatcher]
     */
    private var twEmail: FormTextWatcher? = null

    /**
     * [FormTextWatcher]
     */
    private var twCountryCode: FormTextWatcher? = null

    /**
     * [FormTextWatcher]
     */
    private var twMobile: FormTextWatcher? = null

    /**
     * {@inheritDoc}
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.wso2_fragment_forgot_username, container, false)

    /**
     * {@inheritDoc}
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundleExtra()
        initPresenter()
        this.view?.let {
            setupActionBar()
            initView(it)
            setupListeners()
            setCountryCode()

            /**
             * apply custom defined theme
             */
            GenericWSO2SpotTheme.getInstance(activity).forgotUserTheme(it)
        }
    }

    /**
     * function to get bundle args passed from previous view
     */
    private fun getBundleExtra() {
        arguments?.run {
            // tenantDomain is only assigned when arguments exist, and defaults to "" when the key
            // is missing. Without arguments it stays uninitialised, and reading it later in
            // checkForCaptcha or navigation throws.
            tenantDomain = getString("tenantDomain", "")
        }
    }

    /**
     * function to initialize the [presenter]
     */
    private fun initPresenter() {
        // The presenter survives view recreation on this fragment instance. attachView is called
        // for each new view and paired with detachView in onDestroyView.
        if (presenter == null) presenter =
            WSO2ForgotUsernamePresenter(UserService.getInstance())
        presenter?.attachView(this)
    }

    /**
     * function to initialize views with id used on layout
     */
    private fun initView(rootView: View) = rootView.run {
        tvTitle = findViewById(R.id.tv_title)
        tvUsernameMsg = findViewById(R.id.tv_username_msg)
        tilEmail = findViewById(R.id.til_email)
        tietEmail = findViewById(R.id.tiet_email)
        tilCountryCode = findViewById(R.id.til_country_code)
        tietCountryCode = findViewById(R.id.tiet_country_code)
        tilMobile = findViewById(R.id.til_mobile)
        tietMobile = findViewById(R.id.tiet_mobile)
        btnSubmit = findViewById(R.id.btn_submit)
        grpUsername = findViewById(R.id.grp_username)
        tvOr = findViewById(R.id.tv_or)

        grpUsername.visibility = View.VISIBLE
        // Submit starts disabled until a watcher runs. setCountryCode runs after setupListeners,
        // so filling the code already triggers one check.
        btnSubmit.isEnabled = false
        btnSubmit.alpha = 0.4f
    }

    /**
     * set up listeners on views for user interaction
     */
    private fun setupListeners() {
        // On click of the reset button
        btnSubmit.setOnClickListener {
            GarriVikUtils.hideKeyboard(tietEmail)
            onResetClick()
        }
        // The watchers are stored in fields so the same instances can be removed in
        // removeListeners.
        twEmail = FormTextWatcher(tietEmail, tilEmail)
        twCountryCode = FormTextWatcher(tietCountryCode, tilCountryCode)
        twMobile = FormTextWatcher(tietMobile, tilMobile)
        tietEmail.addTextChangedListener(twEmail)
        tietCountryCode.addTextChangedListener(twCountryCode)
        tietMobile.addTextChangedListener(twMobile)
    }

    /**
     * This method will set the country code on its respective views. The country code is retrieved
     * via [GarriVikUtils.getCountryCode], falling back to +1 on failure
     */
    private fun setCountryCode() {
        // "+1" is kept only when the lookup throws. Whatever the lookup returns, even null, is
        // written to the field as it is.
        var countryCode: String? = "+1"
        try {
            countryCode = GarriVikUtils.getCountryCode(requireActivity())
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
        SCLogsManager.getSCLogger().logInfo("country code :" + countryCode)
        tietCountryCode.setText(countryCode)
    }

    /**
     * This method builds the username from the entered Email or, if that is empty, from the Country Code and Mobile Number
     */
    override fun getUsername(): String {
        // Email wins over mobile when both are filled. A mobile username needs both parts and
        // joins them with no separator, e.g. "+1" and "5551234567" give "+15551234567". Empty is
        // returned when neither form is complete.
        if (!ObjectHelper.isEmpty(getEmail())) {
            return getEmail()
        } else if (!ObjectHelper.isEmpty(getCountryCode()) && !ObjectHelper.isEmpty(getMobile())) {
            return getCountryCode() + getMobile()
        } else return ""
    }

    /**
     * This method will reset the password
     */
    private fun onResetClick() {
        username = getUsername()
        // An empty result means neither an email nor a complete country code plus mobile was
        // entered. In that case no captcha is started.
        if (ObjectHelper.isEmpty(username)) {
            /**
             * Log the error for failure cases
             */
            SCLogsManager.getSCLogger().logError("Empty username received for forgot password")
            /**
             * This line is invoked to show the message to the user that no username is available
             */
            onEmptyUsername()
        } else {
            /**
             * Verify the captcha before requesting the reset when username is non-empty
             */
            checkForCaptcha()
        }
    }


    /**
     * function to encapsulate error handling code for empty username for [onResetClick] failure case
     */
    override fun onEmptyUsername() {
        // The toast is posted through runOnUIThread, so this callback may be invoked from any
        // thread.
        runOnUIThread {
            Toast.makeText(activity, getString(R.string.username_not_available), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * method to navigate the user to the next screen providing user-related instructions to it's action item
     *
     * @param forgot update the forgot password key
     */

    private fun loadUserNamePasswordSuccess(forgot: String) {
        var bundle = Bundle()
        bundle.putString("forgot_key", forgot)
        // The username is rebuilt from the current field contents at navigation time.
        bundle.putString("extra_username", getUsername())
        bundle.putString("tenantDomain", tenantDomain)
        // Navigation is skipped when activity is null, and the context is assumed to be a BaseActivity.
        activity?.also {
            FragmentUtils.getInstance().loadFragment(
                it as BaseActivity,
                WSO2UsernamePasswordSentFragment::class.java,
                bundle,
                false
            )
        }
    }

    /**
     * method to be called when [WSO2ForgotUsernameFragment] detaches view.
     */
    override fun onDestroyView() {
        // Listeners are removed before the presenter detaches, so no watcher or click reaches the
        // presenter during teardown.
        removeListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    /**
     * remove listeners set on views
     */
    private fun removeListeners() {
        btnSubmit.setOnClickListener(null)
        tietEmail.removeTextChangedListener(twEmail)
        tietCountryCode.removeTextChangedListener(twCountryCode)
        tietMobile.removeTextChangedListener(twMobile)
    }

    /**
     * Starts the reCaptcha verification; on success the forgot password request is sent
     */
    fun checkForCaptcha() {
        object : ReCaptchaUtils(requireActivity()) {

            /**
             * Override method to be called when captcha is successful
             * @param token captcha token
             */
            override fun onCaptchaSuccess(token: String) {
                // An empty token is ignored, so no reset request is sent and nothing is shown to
                // the user.
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger().logDebug("reCaptcha verified :" + token)
                    presenter?.forgotPassword(tenantDomain, token)
                }
            }

            /**
             * Override method to be called when captcha fails
             * @param error error log
             */
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
            }
        }
    }

    /**
     * function to invoke in case of onSuccess() of API call for forgot_password request submits the username successfully on the server
     */
    override fun onResetPasswordSuccess() {
        runOnUIThread {
            // "FromPassword" is passed as forgot_key to the next screen.
            loadUserNamePasswordSuccess("FromPassword")
        }
    }

    /**
     * [showErrorMessageEmail] function to handle UI for failure case of email on [btnSubmit] click
     */
    override fun showErrorMessageEmail() {
        tilEmail.error = getString(R.string.invalid_email)
    }

    /**
     * [showErrorMessageMobile] function to handle UI for failure case for mobile on [btnSubmit] click
     */
    override fun showErrorMessageMobile() {
        tilMobile.error = getString(R.string.invalid_mobile_number)
    }

    /**
     * function to invoke in case of OnError() of API call for forgot_password request
     * @param message message sent back from server during API error response, will give info regarding the error
     */
    override fun onResetPasswordFailed(message: String) {
        runOnUIThread {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * function to get corresponding presenter for view
     */
    override fun getPresenter(): WSO2ForgotUsernamePresenterContract.Presenter? {
        return presenter
    }
}
