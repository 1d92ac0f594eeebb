/*
 * Runs a sign-in screen in three steps: the user gives a mobile number (country code plus number)
 * or an email, then a password. Each step is shown by changing which input layouts are visible.
 * The submit click reads the visible input, asks the presenter to validate it, and then calls
 * validateUser or doUserLogin. The presenter answers through the View callbacks below, which stop
 * the button's loading state and then show an error, move to the password step, or navigate to
 * another fragment. The presenter is created in onCreate, attached with its event bus in
 * onViewCreated, and detached in onDestroyView.
 */
package com.garrivik.milestone.native_auth.createspot.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import com.garrivik.R
import com.garrivik.databinding.FragmentNativeSignInBinding
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.native_auth.createspot.presenter.NativeSignInPresenter
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeSignInPresenterContract
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.KeyboardManagingFocusListener
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Serves as the presenter's View and as the click listener for the close button; the two
 * LoadingButtons get their handlers through setButtonOnClickListener.
 */
class NativeSignInFragment : BaseFragment(), View.OnClickListener, NativeSignInPresenterContract.View {

    companion object {
        /**
         * Argument key; a mobile number passed under it starts the desktop invite flow with that
         * number fixed in the field.
         */
        const val BUNDLE_MOBILE_NUMBER: String = "BUNDLE_MOBILE_NUMBER"
    }


    /**
     * Created once in onCreate and dropped in onDestroy.
     */
    private var presenter: NativeSignInPresenterContract.Presenter? = null
    private lateinit var closeButton: ConstraintLayout
    private lateinit var headerTitle: SCTextView
    private lateinit var headerSubTitle: SCTextView


    private lateinit var countryCodeInputLayout: SCTextInputLayout
    private lateinit var countryCodeEditText: SCTextInputEditText
    private lateinit var mobileNumberInputLayout: SCTextInputLayout
    private lateinit var mobileNumberEditText: SCTextInputEditText
    /**
     * Covers the country code and mobile inputs together; the submit handler uses its visibility
     * to tell that the mobile step is active.
     */
    private lateinit var mobileInputConstraintGroup: Group

    /**
     * Non-null only when a number came in the arguments, which selects the invite flow and hides
     * the country code field.
     */
    private var mobileNumber: String?= null
    /**
     * Set by setData when a number arrives through the arguments; the presenter reads it through
     * isDesktopInviteFlow().
     */
    private var isDesktopInviteFlow: Boolean = false

    private lateinit var otherSignInOption: LoadingButton
    private lateinit var submitButton: LoadingButton

    private lateinit var emailInputLayout: SCTextInputLayout
    private lateinit var emailEditText: SCTextInputEditText

    private lateinit var passwordInputLayout: SCTextInputLayout
    private lateinit var passwordEditText: SCTextInputEditText

    private var countryCodeErrorWatcher: ClearErrorTextWatcher? = null
    private var mobileNumberErrorWatcher: ClearErrorTextWatcher? = null

    private var emailErrorWatcher: ClearErrorTextWatcher? = null
    private var passwordErrorWatcher: ClearErrorTextWatcher? = null

    /**
     * Identifier accepted at the first step: the email, or the country code joined to the number
     * with no separator, so "44" and "7700900123" give "447700900123". The password step, forgot
     * password, verification and PIN screens all read it.
     */
    private lateinit var username: String
    private lateinit var mBinding: FragmentNativeSignInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments and presenter are set up here rather than with the view, so they are tied to
        // the fragment instance; onDestroy releases them.
        initBundle()
        initPresenter()
    }

    private fun initBundle() {
        // Checked first because requireArguments throws when there are no arguments.
        if(arguments != null) {
            mobileNumber = requireArguments().getString(BUNDLE_MOBILE_NUMBER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept because setData needs the input container to change its constraints;
        // the other views are looked up by id in onViewCreated.
        mBinding = FragmentNativeSignInBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    private fun initPresenter() {
        // Creates a presenter only when none exists yet, so an existing one is kept.
        if (this.presenter == null) {
            val userService: UserService = UserService.getInstance()
            this.presenter = NativeSignInPresenter(userService)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.registerEventBus()
        presenter?.attachView(this)
        headerTitle = view.findViewById(R.id.header_title)
        headerSubTitle = view.findViewById(R.id.header_sub_title)
        closeButton = view.findViewById(R.id.close_button_layout)

        countryCodeInputLayout = view.findViewById(R.id.country_code_input_layout)
        countryCodeEditText = view.findViewById(R.id.country_code_input_edit_text)

        mobileNumberInputLayout = view.findViewById(R.id.mobile_input_layout)
        mobileNumberEditText = view.findViewById(R.id.mobile_input_edit_text)

        emailInputLayout = view.findViewById(R.id.email_input_layout)
        emailEditText = view.findViewById(R.id.email_input_edit_text)

        passwordInputLayout = view.findViewById(R.id.password_input_layout)
        passwordEditText = view.findViewById(R.id.password_input_edit_text)

        submitButton = view.findViewById(R.id.submit_button)
        otherSignInOption = view.findViewById(R.id.other_sign_in_option)
        mobileInputConstraintGroup = view.findViewById(R.id.mobile_input_group)

        // Theme and listeners come first; toggleMobileSignInLayout runs last so the mobile step is
        // the starting state and takes focus.
        seTheme()
        registerListeners()
        setData()
        toggleMobileSignInLayout()
    }

    private fun seTheme() {
        // The theme is applied to the root view only when a view exists.
        view?.also { GenericNativeSpotTheme.getInstance(context).signInTheme(it) }
    }

    private fun registerListeners() {
        closeButton.setOnClickListener(this)
        otherSignInOption.setOnClickListener(this)

        // The active step is found by visibility, checked as mobile, then email, then password.
        // Each toggle makes exactly one of them visible. When validation returns false, nothing
        // more happens here, so stopping the loading state is left to the error callbacks.
        submitButton.setButtonOnClickListener {
            GarriVikUtils.hideKeyboard(submitButton)
            // The offline check comes before onStartLoading, so the button never enters loading
            // without a request going out.
            if(!NetworkUtils.isNetworkConnected()) {
                Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show()
                return@setButtonOnClickListener
            }
            if (mobileInputConstraintGroup.visibility == View.VISIBLE) {
                submitButton.onStartLoading()
                val countryCode = countryCodeEditText.text.toString()
                val mobileNumber = mobileNumberEditText.text.toString()

                if (this.presenter?.validateMobileNumber(countryCode, mobileNumber)!!) {
                    // Stored before validateUser so that the callbacks that follow can read it.
                    this.username = countryCode + mobileNumber
                    // The email goes in the first argument and the mobile identifier in the
                    // second; whichever one is not in use is passed as "".
                    presenter?.validateUser(
                        "",
                        countryCode + mobileNumber
                    )
                }
            } else if(emailInputLayout.visibility == View.VISIBLE) {
                submitButton.onStartLoading()
                val enteredEmail = emailEditText.text.toString()
                if (this.presenter?.validateEmail(emailEditText.text.toString())!!) {
                    this.username = enteredEmail
                    presenter?.validateUser(
                        enteredEmail,
                        ""
                    )
                }
            } else if(passwordInputLayout.visibility == View.VISIBLE) {
                submitButton.onStartLoading()
                val enteredPassword = passwordEditText.text.toString()
                // No new username is stored at this step; login uses the identifier saved at the
                // first step.
                if (this.presenter?.validatePassword(enteredPassword)!!) {
                    presenter?.doUserLogin(
                        this.username,
                        enteredPassword
                    )
                }
            }
        }

        // The button's role comes from its current label, which each toggle sets: the email label
        // opens the email step, the mobile label opens the mobile step, and the forgot password
        // label opens password recovery. Labels must therefore only be changed through the
        // toggles.
        otherSignInOption.setButtonOnClickListener {
            GarriVikUtils.hideKeyboard(otherSignInOption)
            val buttonText = otherSignInOption.getButtonText().toString()
            if(buttonText == getString(R.string.sign_in_with_email)) {
                toggleEmailSignInLayout()
            } else if (buttonText == getString(R.string.sign_in_with_mobile)) {
                toggleMobileSignInLayout()
            } else if (buttonText == getString(R.string.forgot_password)) {
                val args = Bundle()
                args.putString("BUNDLE_USERNAME", username)
                // The display text is the username when it is an email; otherwise it is the
                // current code and number separated by a space, for example "44 7700900123".
                args.putString("BUNDLE_USERNAME_TEXT", if (GarriVikUtils.isMailValid(username)) username else "${countryCodeEditText.text} ${mobileNumberEditText.text}")
                FragmentUtils.getInstance().loadNewFragmentInstanceWithTagForAdd(activity, NativeForgotPasswordFragment::class.java, args, true, true)
            }
        }

        // Adding Listeners and removing error texts
        countryCodeErrorWatcher = ClearErrorTextWatcher(countryCodeInputLayout)
        // Each watcher is built with the matching input layout, and the same instance is kept so
        // unRegisterListeners can remove it.
        countryCodeEditText.addTextChangedListener(countryCodeErrorWatcher)
        countryCodeEditText.onFocusChangeListener = KeyboardManagingFocusListener(countryCodeEditText)

        mobileNumberErrorWatcher = ClearErrorTextWatcher(mobileNumberInputLayout)
        mobileNumberEditText.addTextChangedListener(mobileNumberErrorWatcher)
        mobileNumberEditText.onFocusChangeListener = KeyboardManagingFocusListener(mobileNumberEditText)

        emailErrorWatcher = ClearErrorTextWatcher(emailInputLayout)
        emailEditText.addTextChangedListener(emailErrorWatcher)
        emailEditText.onFocusChangeListener = KeyboardManagingFocusListener(emailEditText)

        passwordErrorWatcher = ClearErrorTextWatcher(passwordInputLayout)
        passwordEditText.addTextChangedListener(passwordErrorWatcher)
        passwordEditText.onFocusChangeListener = KeyboardManagingFocusListener(passwordEditText)
    }

    private fun setData() {
        headerTitle.text = getString(R.string.sign_in)
        // Cleared before appending so that only the code from GarriVikUtils.getCountryCode is
        // prefilled.
        countryCodeEditText.text?.clear()
        countryCodeEditText.text?.append(GarriVikUtils.getCountryCode(context))
        // Invite flow: the number is fixed and disabled, and the country code is emptied and
        // hidden. The mobile layout is then attached to the container's start with a zero start
        // margin so it fills the freed space.
        if(mobileNumber != null) {
            isDesktopInviteFlow = true
            mobileNumberEditText.setText(mobileNumber)
            mobileNumberEditText.isEnabled = false
            // With the code emptied, the submit handler's username is just the passed number, for
            // example "" + "7700900123" gives "7700900123".
            countryCodeEditText.setText("")
            countryCodeInputLayout.visibility = View.GONE
            val constraintSet = ConstraintSet()
            constraintSet.clone(mBinding.inputLayoutContainer)
            constraintSet.connect(R.id.mobile_input_layout, ConstraintSet.START, R.id.input_layout_container, ConstraintSet.START)
            constraintSet.applyTo(mBinding.inputLayoutContainer)
            val layoutParams = mobileNumberInputLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = 0
        }
        // INVISIBLE, not GONE, so the subtitle still keeps its space in the layout.
        headerSubTitle.visibility = View.INVISIBLE
    }

    /**
     * Shows only the email input and relabels the secondary button to the mobile option, so
     * pressing it again returns to the mobile step.
     */
    private fun toggleEmailSignInLayout() {
        mobileInputConstraintGroup.visibility = View.GONE
        emailInputLayout.visibility = View.VISIBLE
        passwordInputLayout.visibility = View.GONE
        otherSignInOption.setButtonText(getString(R.string.sign_in_with_mobile))
        otherSignInOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
        submitButton.setButtonText(getString(R.string.next))
        emailEditText.requestFocus()
        GarriVikUtils.showKeyboard(view)

    }

    /**
     * In the invite flow only the edit text is hidden here; setData has already hidden its layout.
     */
    private fun toggleMobileSignInLayout() {
        mobileInputConstraintGroup.visibility = View.VISIBLE
        if(mobileNumber != null) {
            countryCodeEditText.visibility = View.GONE
        } else {
            countryCodeEditText.visibility = View.VISIBLE
        }
        emailInputLayout.visibility = View.GONE
        passwordInputLayout.visibility = View.GONE
        otherSignInOption.setButtonText(getString(R.string.sign_in_with_email))
        otherSignInOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)

        submitButton.setButtonText(getString(R.string.next))
        mobileNumberEditText.requestFocus()
        GarriVikUtils.showKeyboard(view)

    }

    /**
     * Reached only through loadEnterPasswordScreen. The forgot password label sends the next
     * secondary click to recovery. The text size is not set here, so the 13sp from the earlier
     * toggle remains; onViewCreated always runs toggleMobileSignInLayout first.
     */
    private fun togglePasswordLayout() {
        mobileInputConstraintGroup.visibility = View.GONE
        emailInputLayout.visibility = View.GONE
        passwordInputLayout.visibility = View.VISIBLE
        otherSignInOption.setButtonText(getString(R.string.forgot_password))
        submitButton.setButtonText(getString(R.string.submit))
        passwordEditText.requestFocus()
        GarriVikUtils.showKeyboard(view)
    }



    /**
     * Only the close button is handled. The secondary button is also registered here but falls
     * through to else, because its real handler is set through setButtonOnClickListener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_button_layout -> {
                GarriVikUtils.hideKeyboard(closeButton)
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(activity, NativeOnBoardingFragment::class.java, null, false)
            }
            else -> return
        }
    }


    /**
     * Every callback runs through runOnUIThread and calls onStopLoading first, so each presenter
     * answer ends the loading state started by the submit click.
     */
    override fun showErrorInCountryCode() {
        runOnUIThread {
            submitButton.onStopLoading()
            countryCodeInputLayout.error = getString(R.string.invalid_country_code)
        }
    }

    override fun showErrorInMobileNumber() {
        runOnUIThread {
            submitButton.onStopLoading()
            mobileNumberInputLayout.error = getString(R.string.invalid_mobile_number)
        }
    }

    override fun showErrorUsernameNotSet() {
        runOnUIThread {
            submitButton.onStopLoading()
            showErrorMessage("Username Not Set")
        }
    }

    override fun showErrorInEmail() {
        runOnUIThread {
            submitButton.onStopLoading()
            emailInputLayout.error = getString(R.string.invalid_email)
        }
    }

    /**
     * Leads to the same loadChannelList call as onLoginSuccess.
     */
    override fun loadChannelListPage() {
        runOnUIThread {
            submitButton.onStopLoading()
            loadChannelList()
        }
    }

    /**
     * The token is passed on as given, including null.
     */
    override fun loadCreatePinScreen(appToken: String?) {
        runOnUIThread {
            submitButton.onStopLoading()
            val args = Bundle()
            args.putString("BUNDLE_APP_TOKEN", appToken)
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(activity, NativeCreatePinFragment::class.java, args, false)
        }
    }

    override fun loadVerificationScreen(flowType: String) {
        runOnUIThread {
            submitButton.onStopLoading()
            // Navigation is skipped when activity is null.
            if (activity != null) {
                val args = Bundle()
                args.putString("BUNDLE_KEY_FLOW_TYPE", flowType)
                args.putString("BUNDLE_USERNAME", username)
                // Built the same way as the forgot-password display text: the email, or the code
                // and number separated by a space.
                args.putString("BUNDLE_USERNAME_TEXT", if (GarriVikUtils.isMailValid(username)) username else "${countryCodeEditText.text} ${mobileNumberEditText.text}")
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(activity, NativeVerificationFragment::class.java, args, true)
            }
        }
    }

    override fun showLinkedToDifferentUsernameScreen() {
        runOnUIThread {
            submitButton.onStopLoading()
            // The dialog is shown only while activity and the fragment manager are available.
            if (activity != null && fragmentManager != null) {
                // The string resource is formatted with "email" or "mobile number", depending on
                // whether the stored username is a valid email.
                val type = getString(R.string.phone_number_linked_diff_username).format(
                    if (GarriVikUtils.isMailValid(username)) "email" else "mobile number"
                )
                val dialog = NativeCustomUserErrorDialog(
                    type,
                    username
                )
                dialog.show(requireFragmentManager(), dialog.tag)
            }
        }
    }

    /**
     * Stays in this fragment: the password step is a layout toggle, not a navigation.
     */
    override fun loadEnterPasswordScreen() {
        runOnUIThread {
            submitButton.onStopLoading()
            togglePasswordLayout()
        }
    }

    /**
     * Returns the field directly with no UI-thread hop, since it only reads state set in setData.
     */
    override fun isDesktopInviteFlow(): Boolean {
        return isDesktopInviteFlow
    }

    override fun loadEnterPinScreen() {
        runOnUIThread {
            submitButton.onStopLoading()
            val args = Bundle()
            args.putString("BUNDLE_KEY_USERNAME", username)
            // Uses the add variant, unlike the replace used for the create-PIN and verification
            // screens.
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(activity, NativeEnterPinFragment::class.java, args, true, true)
        }
    }

    override fun onEmptyUsername() {
        runOnUIThread {
            submitButton.onStopLoading()
            Toast.makeText(
                activity,
                getString(R.string.err_unable_to_proceed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onEmptyPassword() {
        runOnUIThread {
            submitButton.onStopLoading()
            // The error is shown on the password layout; the password watcher is attached to that
            // layout.
            passwordInputLayout.error = getString(R.string.password_required)
        }
    }

    /**
     * The message comes from the presenter and may be null.
     */
    override fun onLoginFailed(message: String?) {
        runOnUIThread {
            submitButton.onStopLoading()
            Toast.makeText(
                activity,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onLoginSuccess() {
        runOnUIThread {
            submitButton.onStopLoading()
            loadChannelList()
        }
    }

    override fun onUserLoginIssues(errorMessage: String) {
        runOnUIThread {
            submitButton.onStopLoading()
            showErrorMessage(errorMessage)
        }
    }

    /**
     * Removal needs the same watcher instances that were added. The watcher fields are kept until
     * onDestroy nulls them.
     */
    private fun unRegisterListeners() {
        submitButton.setButtonOnClickListener(null)
        closeButton.setOnClickListener(null)
        otherSignInOption.setButtonOnClickListener(null)
        countryCodeEditText.removeTextChangedListener(countryCodeErrorWatcher)
        mobileNumberEditText.removeTextChangedListener(mobileNumberErrorWatcher)
        emailEditText.removeTextChangedListener(emailErrorWatcher)
        passwordEditText.removeTextChangedListener(passwordErrorWatcher)

        countryCodeEditText.onFocusChangeListener = null
        mobileNumberEditText.onFocusChangeListener = null
        emailEditText.onFocusChangeListener = null
        passwordEditText.onFocusChangeListener = null
    }

    override fun onDestroy() {
        // Runs after onDestroyView has already detached the view and unregistered the bus, so this
        // only drops the references.
        presenter = null
        countryCodeErrorWatcher = null
        mobileNumberErrorWatcher = null
        emailErrorWatcher = null
        passwordErrorWatcher = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The event bus and the view are released before the listeners are cleared and before
        // super tears the view down.
        presenter?.unRegisterEventBus()
        presenter?.detachView()
        unRegisterListeners()
        super.onDestroyView()
    }
}
