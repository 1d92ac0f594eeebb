/*
 * Runs the forgot-username screen: the user enters either a mobile number with a country code or
 * an email, and the fragment asks the presenter to validate it, runs a reCAPTCHA check, then asks
 * the presenter to send the username. The presenter reports back through the view callbacks, which
 * stop the button spinner and either show an error or replace this screen with
 * NativeUsernameSentFragment. The presenter is created in onCreate and kept across view
 * recreation. It is attached and subscribed to the event bus in onViewCreated, detached and
 * unsubscribed in onDestroyView, and dropped in onDestroy.
 */
package com.garrivik.milestone.native_auth.registration_signin.signin

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrivik.R
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.native_auth.forgotusernamepassword.NativeUsernameSentFragment
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView

class NativeForgotUsernameFragment : BaseFragment(), View.OnClickListener,
    NativeForgotUsernamePresenterContract.View {
    /**
     * Created only once per fragment instance, so a recreated view reattaches to the same
     * presenter. It is null after onDestroy.
     */
    var presenter: NativeForgotUsernamePresenter? = null
    lateinit var submitButton: LoadingButton

    private lateinit var closeButton: ConstraintLayout
    private lateinit var countryCodeEditText: SCTextInputEditText
    private lateinit var countryCodeInputLayout: SCTextInputLayout
    private lateinit var emailEditText: SCTextInputEditText
    private lateinit var emailInputLayout: SCTextInputLayout
    private lateinit var headerSubTitle: SCTextView
    private lateinit var headerTitle: SCTextView
    /**
     * Set only when validation passes, just before the captcha starts, so onForgotUsernameSuccess
     * can read it. A success callback without a prior valid submit would hit an uninitialized
     * lateinit.
     */
    private lateinit var registeredMobileOrEmail: String
    private lateinit var mobileNumberEditText: SCTextInputEditText

    private lateinit var mobileNumberInputLayout: SCTextInputLayout
    private lateinit var usernameMessage: SCTextView

    /**
     * The null check stops a second presenter being created if a presenter is already set.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = NativeForgotUsernamePresenter(UserService.getInstance())
        }
    }

    private fun registerListeners() {
        closeButton.setOnClickListener(this)
        // The spinner starts before validation. Each branch that stops without sending must stop
        // it, either here or through a view error callback.
        submitButton.setOnClickListener {
            GarriVikUtils.hideKeyboard(emailEditText)
            submitButton.onStartLoading()
            val countryCode = countryCodeEditText.text.toString()
            val mobileNumber = mobileNumberEditText.text.toString()
            val email = emailEditText.text.toString()

            // The mobile number takes precedence: if both fields are filled, the email is ignored
            // entirely.
            if (!TextUtils.isEmpty(mobileNumber)) { // if mobile number is non-empty
                // check if mobile number is valid
                val isMobileNumberValid =
                    presenter?.validateMobileNumber(countryCode, mobileNumber)!!

                if (isMobileNumberValid) { // mobile number is valid
                    // Country code and number are joined with no separator, e.g. "44" and
                    // "7000000" give "447000000". That value is sent as the mobile argument with
                    // an empty email.
                    registeredMobileOrEmail = countryCode + mobileNumber
                    checkForCaptcha("", registeredMobileOrEmail)
                }
            } else if (!TextUtils.isEmpty(email)) { // if mobile number is empty but email is non empty
                // check if valid email
                val isEmailValid = presenter?.validateEmail(emailEditText.text.toString())!!
                if (isEmailValid) { // email is valid
                    // set registered mobile or email
                    registeredMobileOrEmail = email
                    // The email and mobile arguments are the mirror of the mobile branch: the
                    // email is passed and the mobile argument is empty.
                    checkForCaptcha(email, "")
                }
            } else { // both the fields are empty
                // The spinner is stopped here even though showErrorInMobileNumber stops it again;
                // stopping twice is harmless.
                submitButton.onStopLoading()
                showErrorInMobileNumber()
            }
        }
    }

    private fun setData() {
        // The header title is set here and the subtitle is hidden, because the layout is shared in
        // style with other native auth screens.
        headerTitle.text = resources.getString(R.string.forgot_username)
        usernameMessage.text = resources.getString(R.string.forgot_username_hint)
        val countryCode = GarriVikUtils.getCountryCode(requireActivity())
        SCLogsManager.getSCLogger().logInfo("country code :$countryCode")
        countryCodeEditText.setText(countryCode)
        headerSubTitle.visibility = View.GONE
    }

    private fun setTheme() {
        // Theming needs the inflated root view, so it runs only when the view exists.
        view?.let { GenericNativeSpotTheme.getInstance(activity).forgotUsernameTheme(it) }
    }

    /**
     * Clearing the listeners lets the destroyed view drop its references to this fragment.
     */
    private fun unregisterListeners() {
        closeButton.setOnClickListener(null)
        submitButton.setOnClickListener(null)
    }

    /**
     * Captcha helper
     */
    fun checkForCaptcha(email: String, mobileNumber: String) {
        // The anonymous ReCaptchaUtils is bound to the activity. Only its callbacks decide what
        // happens next: a failure just logs and re-enables the button.
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                submitButton.onStopLoading()
            }

            override fun onCaptchaSuccess(token: String) {
                // ReCaptchaUtils reports an empty token as a failure, so none arrives here.
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger()
                        .logDebug("reCaptcha verified")
                    // The token travels with the request so the presenter can pass the captcha
                    // result along with the username lookup.
                    presenter?.forgotUsername(email, mobileNumber, token)
                }
            }
        }
    }

    /**
     * Only the close button is routed here; the submit button uses its own lambda.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.close_button_layout -> {
                GarriVikUtils.hideKeyboard(submitButton)
                activity?.onBackPressed()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { // Inflate the layout for this fragment
        return inflater.inflate(R.layout.native_fragment_forgot_username, container, false)
    }

    /**
     * Nulling the presenter here, after onDestroyView has already detached it, makes initPresenter
     * build a fresh one if the fragment is created again.
     */
    override fun onDestroy() {
        presenter = null
        super.onDestroy()
    }

    /**
     * Listeners are cleared before the presenter is detached, so no click can reach a detached
     * presenter during teardown.
     */
    override fun onDestroyView() {
        unregisterListeners()
        presenter?.detachView()
        presenter?.unRegisterEventBus()
        super.onDestroyView()
    }

    /**
     * Presenter callbacks may arrive off the main thread, so every view change goes through
     * runOnUIThread.
     */
    override fun onForgotUsernameError(error: String?) {
        runOnUIThread {
            submitButton.onStopLoading()
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onForgotUsernameSuccess(username: String?) {
        runOnUIThread {
            submitButton.onStopLoading()
            // load the username sent fragment view
            if (activity != null) {
                // create bundle and send in data
                val bundle = Bundle()
                // The value the user entered, not the returned username, is put in the bundle for
                // the confirmation screen.
                bundle.putString("BUNDLE_USERNAME", registeredMobileOrEmail)
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(
                    activity!!,
                    NativeUsernameSentFragment::class.java,
                    bundle,
                    true
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before any view lookup, so the presenter holds the view before
        // the listeners exist.
        presenter?.attachView(this)
        presenter?.registerEventBus()
        headerTitle = view.findViewById(R.id.header_title)
        headerSubTitle = view.findViewById(R.id.header_sub_title)

        // Email
        closeButton = view.findViewById(R.id.close_button_layout)
        usernameMessage = view.findViewById(R.id.username_message_text_view)
        emailInputLayout = view.findViewById(R.id.email_input_layout)
        emailEditText = view.findViewById(R.id.email_input_edit_text)

        // Mobile
        countryCodeInputLayout = view.findViewById(R.id.country_code_input_layout)
        countryCodeEditText = view.findViewById(R.id.country_code_input_edit_text)
        mobileNumberInputLayout = view.findViewById(R.id.mobile_input_layout)
        mobileNumberEditText = view.findViewById(R.id.mobile_input_edit_text)

        // submit button
        submitButton = view.findViewById(R.id.submit_button)
        setTheme()
        setData()
        // Listeners are registered last because the submit lambda reads every field found above.
        registerListeners()
    }

    /**
     * Each error callback stops the spinner and sets the error on the matching input layout.
     */
    override fun showErrorInCountryCode() {
        runOnUIThread {
            submitButton.onStopLoading()
            countryCodeInputLayout.error = getString(R.string.invalid_country_code)
        }
    }

    override fun showErrorInEmail() {
        runOnUIThread {
            submitButton.onStopLoading()
            emailInputLayout.error = getString(R.string.invalid_email)
        }
    }

    override fun showErrorInMobileNumber() {
        runOnUIThread {
            submitButton.onStopLoading()
            mobileNumberInputLayout.error = getString(R.string.invalid_mobile_number)
        }
    }
}
