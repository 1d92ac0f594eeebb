/*
 * Runs the native sign-up form: it reads an optional spot, a preset mobile number and deep-link
 * invite data from the arguments, arranges and fills the fields to match, and hands the input to
 * NativeSignUpPresenter. onCreate reads the arguments and builds the presenter. onViewCreated then
 * attaches the view, registers the event bus and binds the widgets before calling setData,
 * setTheme, setListeners and setPrivacyPolicyText. These run in that order because each one uses
 * the bound widgets. On submit the input is validated through the presenter, and then either a
 * spot user is registered or a captcha-guarded plain sign-up starts. The presenter answers through
 * the contract methods, which navigate to verification, PIN creation or the spot, or show errors.
 */
package com.garrivik.milestone.native_auth.createspot.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.garrivik.R
import com.garrivik.databinding.FragmentNativeSignUpBinding
import com.garrivik.milestone.attributedtextview.NoUnderlinedClickableSpan
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.data.DatabaseManager
import com.garrivik.milestone.core.deep_linking.BranchParamInfo
import com.garrivik.milestone.core.spot.SpotUtil
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.models.UserCreate
import com.garrivik.milestone.events.socketio.OnUserRegisterEvent
import com.garrivik.milestone.fragments.PrivacyPolicyFragment
import com.garrivik.milestone.fragments.TermsOfUseFragment
import com.garrivik.milestone.home.util.SpotLoadingUtil
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.models.SCError
import com.garrivik.milestone.native_auth.createspot.constants.OnBoardingConstants
import com.garrivik.milestone.native_auth.createspot.presenter.NativeSignUpPresenter
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeSignUpContract
import com.garrivik.milestone.native_auth.dialogs.NativeUsernameRegisteredDialog
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.views.KeyboardManagingFocusListener
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.views.custom.pintextview.PinTextView

/**
 * Serves as the presenter's contract view and as the click listener for the close and alternate
 * sign-up buttons. Whether the email field is visible is the state that tells email mode from
 * mobile mode, and several methods read that state back.
 */
class NativeSignUpFragment : BaseFragment(), NativeSignUpContract.View, View.OnClickListener {

    /**
     * Built in initPresenter only when still null, so a presenter assigned before onCreate is
     * kept; the submit handler dereferences it with !!.
     */
    internal var presenter: NativeSignUpPresenter? = null

    /**
     * Deep-link data from the arguments; isInviteFlow treats any non-null value as an invite,
     * while setInviteLinkData applies it only for a matching invitation.
     */
    private var branchParamInfo: BranchParamInfo? = null

    /**
     * These lateinit views are bound in onViewCreated; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headerTitle: SCTextView
    private lateinit var headerSubTitle: SCTextView
    private lateinit var closeButton: ConstraintLayout
    private lateinit var countryCodeInputLayout: SCTextInputLayout
    private lateinit var countryCodeEditText: SCTextInputEditText
    private lateinit var mobileNumberInputLayout: SCTextInputLayout
    private lateinit var mobileNumberEditText: SCTextInputEditText
    private lateinit var firstNameInputLayout: SCTextInputLayout
    private lateinit var firstNamEditText: SCTextInputEditText
    private lateinit var lastNameInputLayout: SCTextInputLayout
    private lateinit var lastNameEditText: SCTextInputEditText
    private lateinit var policyTextView: SCTextView
    /**
     * Enters its loading state on every submit tap; each outcome path (invalid input, offline,
     * presenter callbacks) is expected to call onStopLoading.
     */
    internal lateinit var submitButton: LoadingButton
    private lateinit var pinView: PinTextView
    private lateinit var confirmPinView: PinTextView

    /**
     * Kept as fields so unregisterListeners can remove the very same watcher instances that
     * setListeners added.
     */
    private lateinit var mobileNumberErrorWatcher: ClearErrorTextWatcher
    private lateinit var countryCodeErrorWatcher: ClearErrorTextWatcher
    private lateinit var firstNameErrorWatcher: ClearErrorTextWatcher
    private lateinit var lastNameErrorWatcher: ClearErrorTextWatcher
    private lateinit var emailErrorWatcher: ClearErrorTextWatcher

    /**
     * Null when no spot is passed in the arguments.
     */
    internal var currentSpot: Spot? = null
    /**
     * True only when the arguments carry a spot; it selects spot registration on submit and gates
     * onReceivedUserInfo and isRegistrationMobile.
     */
    private var isSpotSignUp: Boolean = false
    /**
     * Preset number from BUNDLE_MOBILE_NUMBER; when present setData shows it locked and hides the
     * country code.
     */
    private var mobileNumber: String? = null

    /**
     * Assigned in onCreateView, so methods using it must run after the view exists.
     */
    private lateinit var mBinding: FragmentNativeSignUpBinding

    /**
     * Hides the mobile and country-code inputs, shows the email input and clears the contact
     * errors. It then sets up the domain dropdown from the spot and relinks the layout below the
     * email row.
     */
    private fun enableEmailSignUp() {
        mobileNumberInputLayout.visibility = View.GONE
        countryCodeInputLayout.visibility = View.GONE
        mBinding.tilEmail.visibility = View.VISIBLE
        resetErrors()
        mBinding.btnSignUpAlt.setText(R.string.sign_up_with_mobile)
        // setDomainUi only acts on true, stretching the email field across the row; false leaves
        // the layout as it is.
        setDomainUi(
            ObjectHelper.isEmpty(currentSpot?.getDomains())
        )
        // With no spot this block is skipped entirely, and the domain layout keeps whatever
        // visibility it had before.
        currentSpot?.let { spot ->
            if (!ObjectHelper.isEmpty(spot.getDomains())) {
                setDomainField(spot.getDomains())
            } else {
                mBinding.tilEmailDomain.visibility = View.GONE
            }
        }

        // The username hint is re-anchored below the email field because the mobile row it
        // normally sits under is now gone; clone copies the current constraints, so only this link
        // changes.
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBinding.layoutRoot)
        constraintSet.connect(
            R.id.username_hint_text_view, ConstraintSet.TOP,
            R.id.til_email, ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(mBinding.layoutRoot)
    }

    /**
     * Reverses enableEmailSignUp and also hides the domain dropdown, so getEmailFromForm falls
     * back to the plain email text.
     */
    private fun enableMobileSignUp() {
        mobileNumberInputLayout.visibility = View.VISIBLE
        countryCodeInputLayout.visibility = View.VISIBLE
        mBinding.tilEmail.visibility = View.GONE
        mBinding.tilEmailDomain.visibility = View.GONE
        resetErrors()
        mBinding.btnSignUpAlt.setText(R.string.sign_up_with_email)

        // Puts the hint back under barrier_username, which sits below the restored mobile row.
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBinding.layoutRoot)
        constraintSet.connect(
            R.id.username_hint_text_view, ConstraintSet.TOP,
            R.id.barrier_username, ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(mBinding.layoutRoot)
    }

    private fun getEmailFromForm(): String {
        var email = ObjectHelper.getText(mBinding.tietEmail)
        if (mBinding.tilEmailDomain.visibility == View.VISIBLE) {
            email = mBinding.tietEmail.text.toString() + mBinding.emailSpinner.text.toString()
        }
        return email
    }
    /**
     * Three cases: a spot sign-up opened from an "invitation" link gets the admin-invite subtitle,
     * any other spot sign-up gets the spot subtitle, and no spot gets the general one.
     */
    private fun getSubtitleText(): String {
        return if (isSpotSignUp && ObjectHelper.isSame(branchParamInfo?.getFeature(),
                "invitation")) {
            getString(R.string.admin_invite_sign_up_subtitle)
        } else {
            if (isSpotSignUp)
                getString(R.string.spot_sign_up_subtitle)
            else
                getString(R.string.sign_up_subtitle)
        }
    }

    /**
     * With no arguments everything stays null and isSpotSignUp stays false. The spot is stored
     * under "current_channel", and the invite data is keyed by BranchParamInfo's class name.
     */
    private fun initBundle() {
        this.arguments?.let {
            this.currentSpot = it.getParcelable("current_channel")

            if (currentSpot != null) {
                isSpotSignUp = true
            }
            // requireArguments cannot throw here because this runs inside the non-null arguments
            // block.
            mobileNumber = requireArguments().getString(BUNDLE_MOBILE_NUMBER)
            branchParamInfo = this.arguments?.getParcelable(BranchParamInfo::class.java.name)
        }
    }

    /**
     * Reuses an existing presenter so a preset one, or one kept across calls, is not replaced.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = NativeSignUpPresenter(UserService.getInstance())
        }
    }

    /**
     * Picks the input mode from the spot's registration type and decides whether the "or"
     * alternate switch is shown. A null or unknown type is only logged, leaving the layout as
     * inflated.
     */
    private fun initRegistrationFields() {
        val registration = currentSpot?.getRegistration()
        when (registration) {
            "EMAIL_MOBILE" -> {
                // For EMAIL_MOBILE, email mode is chosen first only when the invite carries an
                // email and its link type is 0; every other case starts in mobile mode.
                if (branchParamInfo != null && !ObjectHelper.isEmpty(branchParamInfo?.getEmail())) {
                    if (branchParamInfo?.getLinkType() == 0) {
                        enableEmailSignUp()
                    } else {
                        enableMobileSignUp()
                    }
                } else {
                    enableMobileSignUp()
                }
                mBinding.btnSignUpAlt.visibility = View.VISIBLE
                mBinding.tvOr.visibility = View.VISIBLE
            }
            "EMAIL" -> {
                enableEmailSignUp()
                mBinding.btnSignUpAlt.visibility = View.GONE
                mBinding.tvOr.visibility = View.GONE
            }
            "MOBILE" -> {
                enableMobileSignUp()

                mBinding.btnSignUpAlt.visibility = View.GONE
                mBinding.tvOr.visibility = View.GONE
            }
            else -> SCLogsManager.getSCLogger()
                .logWarn("Unknown registration type found: $registration")
        }
    }

    /**
     * Passes the full username without a space and a display form with one. For example, country
     * code "44" and number "7700900" give "447700900" and "44 7700900".
     */
    private fun navigateToVerificationScreen() {
        val bundle = Bundle()
        bundle.putString(
            "BUNDLE_USERNAME",
            "${countryCodeEditText.text}${mobileNumberEditText.text}")

        bundle.putString("BUNDLE_USERNAME_TEXT",
            "${countryCodeEditText.text} ${mobileNumberEditText.text}")

        // The flow type tells the verification screen that it was opened from sign-up.
        bundle.putString("BUNDLE_KEY_FLOW_TYPE", "FLOW_FROM_SIGN_UP")

        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
            safeActivity(), NativeVerificationFragment::class.java, bundle, true, true)
    }

    /**
     * Fetches the user by token only when the event has a non-empty token and a status of exactly
     * "VERIFIED"; any other event just loads the spot.
     */
    private fun onThumbsignFlowCompleted(event: OnUserRegisterEvent) {
        if (!ObjectHelper.isEmpty(event.getToken()) &&
            ObjectHelper.isExactlySame(event.getUserStatus(), "VERIFIED")) {
            UserService.getInstance().fetchGroupeUserByToken(event.getToken())
        } else {
            SpotLoadingUtil.getInstance().loadSpot(currentSpot, safeActivity())
        }
    }

    /**
     * Clears only the email, mobile and country-code errors; first-name and last-name errors are
     * left alone.
     */
    private fun resetErrors() {
        mBinding.tilEmail.error = null
        mobileNumberInputLayout.error = null
        countryCodeInputLayout.error = null
        mBinding.tilEmail.isErrorEnabled = false
        mobileNumberInputLayout.isErrorEnabled = false
        countryCodeInputLayout.isErrorEnabled = false
    }

    /**
     * Runs after each mode switch: it empties both contact inputs, restores the default country
     * code and reapplies invite data so invite-locked values come back.
     */
    private fun resetMobileEmail() {
        mBinding.tilEmail.error = null
        mBinding.tietEmail.setText("")
        countryCodeEditText.text?.clear()
        countryCodeEditText.text?.append(GarriVikUtils.getCountryCode(countryCodeEditText.context))
        countryCodeInputLayout.error = null
        mobileNumberInputLayout.error = null
        mobileNumberEditText.setText("")
        branchParamInfo?.let { setInviteLinkData(it) }
    }

    private fun runOnBackgroundThread(runnable: Runnable) {
        GarriVikBackgroundThread.runHeavyWeightTask(runnable)
    }

    /**
     * Sets the header text and default country code, then applies a preset mobile number and, for
     * spot sign-ups, the registration mode and invite data.
     */
    private fun setData() {
        headerTitle.text = getString(R.string.sign_up)
        headerSubTitle.text = getSubtitleText()
        countryCodeEditText.text?.clear()
        countryCodeEditText.text?.append(GarriVikUtils.getCountryCode(context))

        // A preset number is locked and the country code is emptied and hidden, so values built
        // later as country code plus mobile contain only the preset number.
        if (mobileNumber != null) {
            mobileNumberEditText.setText(mobileNumber)
            mobileNumberEditText.isEnabled = false
            countryCodeEditText.setText("")
            countryCodeInputLayout.visibility = View.GONE
            val constraintSet = ConstraintSet()
            constraintSet.clone(mBinding.layoutRoot)
            // With the country code gone, the mobile layout is pinned to the start guideline and
            // its start margin zeroed so it fills the row.
            constraintSet.connect(
                R.id.mobile_input_layout,
                ConstraintSet.START, R.id.guideline_start, ConstraintSet.START
            )
            constraintSet.applyTo(mBinding.layoutRoot)
            val params = mobileNumberInputLayout.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = 0
        }

        // Invite data is applied after initRegistrationFields so its locks and visibility choices
        // override the mode defaults.
        if (isSpotSignUp) {
            mBinding.header.tvHeaderName.visibility = View.VISIBLE
            currentSpot?.let {
                mBinding.header.tvHeaderName.text = it.getName()
                initRegistrationFields()
            }
            branchParamInfo?.let { setInviteLinkData(it) }
        }

    }

    private fun setDomainField(domains: List<String>) {
        mBinding.tilEmailDomain.visibility = View.VISIBLE
        if (!ObjectHelper.isEmpty(domains)) {
            val domainSize = ObjectHelper.getSize(domains)
            val models = Array(domainSize) { "" }
            for (i in 0 until domainSize) {
                models[i] = "@" + domains[i]
            }
            // Removing the key listener stops typing into the dropdown, so only listed domains can
            // be chosen.
            mBinding.emailSpinner.keyListener = null
            val adapter = ArrayAdapter<Any?>(
                mBinding.emailSpinner.context,
                android.R.layout.simple_list_item_1, models
            )
            mBinding.emailSpinner.setAdapter(adapter)
            mBinding.emailSpinner.setText(models[0], false)
        }
    }

    /**
     * Only the true case does anything: it hides the domain dropdown and stretches the email field
     * to the end guideline.
     */
    private fun setDomainUi(domainListEmpty: Boolean) {
        if (domainListEmpty) {
            mBinding.tilEmailDomain.visibility = View.GONE
            val constraintSet = ConstraintSet()
            constraintSet.clone(mBinding.layoutRoot)
            constraintSet.connect(
                R.id.til_email, ConstraintSet.END,
                R.id.guideline_end, ConstraintSet.END
            )
            constraintSet.applyTo(mBinding.layoutRoot)
        }
    }

    /**
     * Acts only when the invite's feature is "invitation" and its channel id equals the current
     * spot's id. It hides the PIN group, moves the submit button up, and prefills and locks
     * contact fields.
     */
    private fun setInviteLinkData(branchParamInfo: BranchParamInfo) {
        SCLogsManager.getSCLogger()
            .logDebug("Navigated from Branch spot invitation link. Hiding the Pin views for this screen")
        if (ObjectHelper.isSame(branchParamInfo.getFeature(), "invitation") &&
            ObjectHelper.isSame(
                branchParamInfo.getChannelId(),
                currentSpot?._id
            )
        ) {

            mBinding.grpPinView.visibility = View.GONE
            // 30dp is converted to pixels for the button's new top margin, which stands in for the
            // removed PIN rows.
            val marginPx = GarriVikUtils.convertDpToPixel(30f, submitButton.context)
            (submitButton.layoutParams as ConstraintLayout.LayoutParams).topMargin = marginPx

            if (!ObjectHelper.isEmpty(branchParamInfo.getFirstName())) {
                firstNamEditText.setText(branchParamInfo.getFirstName())
            }
            if (!ObjectHelper.isEmpty(branchParamInfo.getLastName())) {
                lastNameEditText.setText(branchParamInfo.getLastName())
            }
            // An invited mobile number is locked and shown full-width without a country code, the
            // same as a preset number in setData.
            if (!ObjectHelper.isEmpty(branchParamInfo.getMobileNumber())) {
                mobileNumberEditText.setText(branchParamInfo.getMobileNumber())
                mobileNumberEditText.isEnabled = false
                countryCodeEditText.setText("")
                countryCodeInputLayout.visibility = View.GONE
                val constraintSet = ConstraintSet()
                constraintSet.clone(mBinding.layoutRoot)
                constraintSet
                    .connect(R.id.mobile_input_layout,
                        ConstraintSet.START,
                        R.id.guideline_start,
                        ConstraintSet.START)
                constraintSet.applyTo(mBinding.layoutRoot)
                val params = mobileNumberInputLayout.layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = 0
            }
            // An invited email is treated as a full address, so the field is locked and the domain
            // dropdown is hidden.
            if (!ObjectHelper.isEmpty(branchParamInfo.getEmail())) {
                mBinding.tietEmail.setText(branchParamInfo.getEmail())
                mBinding.tietEmail.isEnabled = false
                setDomainUi(true)
            }

            // For EMAIL_MOBILE spots the alternate switch is hidden when the invite carries
            // neither email nor mobile, and shown otherwise; with no spot the type is "" and
            // nothing changes.
            val registration = currentSpot?.getRegistration() ?: ""
            if (registration == "EMAIL_MOBILE") {
                if (ObjectHelper.isEmpty(branchParamInfo.getEmail()) &&
                    ObjectHelper.isEmpty(branchParamInfo.getMobileNumber())) {
                    mBinding.btnSignUpAlt.visibility = View.GONE
                    mBinding.tvOr.visibility = View.GONE
                } else {
                    mBinding.btnSignUpAlt.visibility = View.VISIBLE
                    mBinding.tvOr.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Wires the close, alternate and submit buttons, then attaches an error watcher and a keyboard
     * focus listener to each text input.
     */
    private fun setListeners() {
        closeButton.setOnClickListener(this)
        mBinding.btnSignUpAlt.setOnClickListener(this)
        // Submit flow: clear PIN errors, start loading, gather the fields, validate through the
        // presenter, check the network, and then choose the spot or plain path.
        submitButton.setButtonOnClickListener {
            GarriVikUtils.hideKeyboard(submitButton)
            pinView.clearError()
            confirmPinView.clearError()
            submitButton.onStartLoading()
            GarriVikUtils.hideKeyboard(mobileNumberEditText)
            val countryCode = countryCodeEditText.text.toString()
            val mobile = mobileNumberEditText.text.toString()
            val email = getEmailFromForm()
            val firstName = firstNamEditText.text.toString()
            val lastName = lastNameEditText.text.toString()
            val pin = pinView.pin
            val confirmPin = confirmPinView.pin

            // The presenter must exist here; !! throws a NullPointerException otherwise.
            val isValidData =
                presenter?.validateData(countryCode, mobile, email, firstName, lastName, pin,
                    confirmPin)!!
            if (isValidData) {

                // The network is checked only after validation passes, so field errors appear even
                // when offline.
                if (!NetworkUtils.isNetworkConnected()) {
                    submitButton.onStopLoading()
                    Toast.makeText(context, context?.getString(R.string.no_internet_conn),
                        Toast.LENGTH_LONG).show()
                } else if (isSpotSignUp) {
                    // An invitation code is used only when the feature is exactly "invitation" and
                    // the code is non-empty; with a code the captcha step is skipped.
                    var invitationCode: String? = null
                    if (branchParamInfo != null &&
                        ObjectHelper.isExactlySame(branchParamInfo?.getFeature(),
                            "invitation") &&
                        !ObjectHelper.isEmpty(branchParamInfo?.getInvitationCode())) {
                        invitationCode = branchParamInfo?.getInvitationCode()
                    }
                    if (ObjectHelper.isNotEmpty(invitationCode)) {
                        presenter?.registerSpotUser(pin, currentSpot?._id, invitationCode, null)
                    } else {
                        checkForCaptchaRegisterUser(pin, currentSpot?._id, invitationCode)
                    }

                } else {
                    // A plain sign-up uses country code plus mobile as the username, and pin must
                    // be non-null here or !! throws.
                    val userName = countryCode + mobile
                    checkForCaptcha(userName, pin!!, firstName, lastName)
                }
            } else {
                // On invalid input the presenter reports the field errors through the
                // showErrorMessage callbacks; only the loading state is reset here.
                submitButton.onStopLoading()
            }
        }

        // Each watcher is bound to the layout whose error it manages; it is stored so it can be
        // removed later.
        countryCodeErrorWatcher = ClearErrorTextWatcher(countryCodeInputLayout)
        countryCodeEditText.addTextChangedListener(countryCodeErrorWatcher)
        countryCodeEditText.onFocusChangeListener =
            KeyboardManagingFocusListener(countryCodeEditText)

        mobileNumberErrorWatcher = ClearErrorTextWatcher(mobileNumberInputLayout)
        mobileNumberEditText.addTextChangedListener(mobileNumberErrorWatcher)
        mobileNumberEditText.onFocusChangeListener =
            KeyboardManagingFocusListener(mobileNumberEditText)

        firstNameErrorWatcher = ClearErrorTextWatcher(firstNameInputLayout)
        firstNamEditText.addTextChangedListener(firstNameErrorWatcher)
        firstNamEditText.onFocusChangeListener =
            KeyboardManagingFocusListener(firstNamEditText)
        lastNameErrorWatcher = ClearErrorTextWatcher(lastNameInputLayout)
        lastNameEditText.addTextChangedListener(lastNameErrorWatcher)
        lastNameEditText.onFocusChangeListener =
            KeyboardManagingFocusListener(lastNameEditText)
        emailErrorWatcher = ClearErrorTextWatcher(mBinding.tilEmail)
        mBinding.tietEmail.addTextChangedListener(emailErrorWatcher)
        mBinding.tietEmail.onFocusChangeListener =
            KeyboardManagingFocusListener(mBinding.tietEmail)

    }

    /**
     * Makes the privacy-policy and terms phrases inside the policy message bold, coloured and
     * clickable. The message must contain both phrases, or indexOf returns -1 and setSpan throws.
     */
    private fun setPrivacyPolicyText() {
        val privacyPolicyText = getString(R.string.message_privacy_policy)
        val spannableString = SpannableString(privacyPolicyText)

        val privacy_policy_start_index =
            spannableString.indexOf(getString(R.string.privacy_policy))

        val privacy_policy_end_index =
            privacy_policy_start_index + getString(R.string.privacy_policy).length

        val terms_of_use_start_index =
            spannableString.indexOf(getString(R.string.terms_of_use))

        val terms_of_use_end_index =
            terms_of_use_start_index + getString(R.string.terms_of_use).length

        // Opens the privacy policy screen by replacing this fragment, but only while an activity
        // is present.
        val privacyPolicy =
            object : NoUnderlinedClickableSpan() {
                override fun onClick(widget: View) {
                    if (safeActivity() != null) {
                        FragmentUtils.getInstance().loadFragmentWithTagForReplace(safeActivity(),
                            PrivacyPolicyFragment::class.java, null, true)
                    }
                    SCLogsManager.getSCLogger().logDebug("Clicked Terms of Use")
                }
            }

        // Opens the terms-of-use screen the same way.
        val termsOfUse =
            object : NoUnderlinedClickableSpan() {
                override fun onClick(widget: View) {
                    if (safeActivity() != null) {
                        FragmentUtils.getInstance().loadFragmentWithTagForReplace(safeActivity(),
                            TermsOfUseFragment::class.java, null, true)
                    }
                    SCLogsManager.getSCLogger().logDebug("Clicked Privacy policy")
                }
            }
        spannableString.setSpan(privacyPolicy,
            privacy_policy_start_index,
            privacy_policy_end_index,
            0)

        spannableString.setSpan(termsOfUse,
            terms_of_use_start_index,
            terms_of_use_end_index,
            0)

        spannableString.setSpan(StyleSpan(Typeface.BOLD),
            privacy_policy_start_index,
            privacy_policy_end_index,
            0)

        spannableString.setSpan(StyleSpan(Typeface.BOLD),
            terms_of_use_start_index,
            terms_of_use_end_index,
            0)

        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(policyTextView.context,
            R.color.th_primary)),
            privacy_policy_start_index, privacy_policy_end_index, 0)

        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(policyTextView.context,
            R.color.th_primary)),
            terms_of_use_start_index, terms_of_use_end_index, 0)

        // LinkMovementMethod is what delivers taps to the clickable spans; without it they never
        // fire.
        policyTextView.movementMethod = LinkMovementMethod.getInstance()
        policyTextView.text = spannableString
    }

    /**
     * Applies the spot sign-up theme to the root view; it does nothing while the view is null.
     */
    private fun setTheme() {
        view?.let {
            GenericNativeSpotTheme.getInstance(context).signUpTheme(it)
        }

    }

    /**
     * The message travels in the dialog's arguments under "message". The dialog is shown only when
     * an activity exists and the fragment is added, because showing through a detached fragment's
     * manager would fail.
     */
    private fun showErrorDialog(message: String?) {
        val usernameRegisteredDialog = NativeUsernameRegisteredDialog()
        val bundle = Bundle()
        bundle.putString("message", message)
        usernameRegisteredDialog.arguments = bundle
        safeActivity()?.let {
            if (isAdded)
                usernameRegisteredDialog.show(it.supportFragmentManager, usernameRegisteredDialog.tag)
        }
    }

    /**
     * Toggles the mode based on the email field's visibility; an INVISIBLE email field matches
     * neither branch, though resetMobileEmail still runs.
     */
    private fun switchForm() {
        if (mBinding.tilEmail.visibility == View.VISIBLE) {
            enableMobileSignUp()
        } else if (mBinding.tilEmail.visibility == View.GONE) {
            enableEmailSignUp()
        }
        resetMobileEmail()
    }

    /**
     * Undoes setListeners so the views no longer call into this fragment after onDestroyView.
     */
    private fun unregisterListeners() {
        submitButton.setButtonOnClickListener(null)
        closeButton.setOnClickListener(null)
        mBinding.btnSignUpAlt.setOnClickListener(null)
        countryCodeEditText.removeTextChangedListener(countryCodeErrorWatcher)
        mobileNumberEditText.removeTextChangedListener(mobileNumberErrorWatcher)
        firstNamEditText.removeTextChangedListener(firstNameErrorWatcher)
        lastNameEditText.removeTextChangedListener(lastNameErrorWatcher)
        mBinding.tietEmail.removeTextChangedListener(emailErrorWatcher)

        countryCodeEditText.onFocusChangeListener = null
        mobileNumberEditText.onFocusChangeListener = null
        firstNamEditText.onFocusChangeListener = null
        lastNameEditText.onFocusChangeListener = null
    }

    /**
     * Copies the form values into the stored registration record for this spot and saves it, then
     * updates the spot's status flags and contact details from the event. After that it refreshes
     * the spot list in the background and continues the flow.
     */
    private fun updateRegistrationInfo(event: OnUserRegisterEvent) {

        val registerInfo = UserUtil.getInstance().getUserRegisterDetail(currentSpot?._id)
        registerInfo?.let {
            it.setFirstName(firstNamEditText.text.toString())
            it.setLastname(lastNameEditText.text.toString())
            // The mobile number is stored only when both the country code and the number are
            // non-empty; the email only when it is non-empty.
            if (!ObjectHelper.isEmpty(countryCodeEditText)) {
                if (!ObjectHelper.isEmpty(mobileNumberEditText)) {
                    run {
                        val countryCode: String = ObjectHelper.getText(countryCodeEditText)
                        it.setMobileNo(countryCode + ObjectHelper.getText(mobileNumberEditText))
                    }
                }
            }
            val email = getEmailFromForm()
            if (!ObjectHelper.isEmpty(email)) {
                it.setEmail(email)
            }

            //save the object in the database
            DatabaseManager.getOperations().insert(it)
            // The full name is saved as first and last name joined by one space, for example "Ana"
            // and "Ruiz" give "Ana Ruiz".
            UserUtil.getInstance().saveUserName(it.firstName, it.lastname,
                it.firstName + " " + it.lastname)
        }
        currentSpot?.let {
            it.setUserStatus(event.getUserStatus())
            it.setApproved(event.isApproved)
            it.setRegistered(event.isRegistered)
            it.setVerified(event.isVerified)
            it.setUserEmail(getEmailFromForm())
            it.setUserMobile("${countryCodeEditText.text}${mobileNumberEditText.text}")
        }

        // The spot list update runs on a background thread so the UI thread is not blocked; it is
        // given the spot updated just above.
        runOnBackgroundThread(Runnable {
            GarriVikUtils.updateChannelListOnSamePosition(SpotUtil.getInstance().spots,
                this.currentSpot)
        })

        onThumbsignFlowCompleted(event)
    }

    /**
     * Hands the plain sign-up inputs and the host activity to
     * NativeSignUpCheckForCaptchaReCaptchaUtils; requireActivity throws if the fragment is
     * detached.
     */
    fun checkForCaptcha(username: String, pin: String, firstName: String, lastName: String) {
        val activity = requireActivity()
        NativeSignUpCheckForCaptchaReCaptchaUtils(this, username, pin, firstName, lastName, activity)
    }

    /**
     * Only pin and invitationCode are passed on to the captcha helper, together with the activity.
     */
    fun checkForCaptchaRegisterUser(pin: String?, currentSpotId: String?, invitationCode: String?) {
        val currentActivity = requireActivity()
        NativeSignUpCheckForCaptchaRegisterUserReCaptchaUtils(this, pin, invitationCode, currentActivity)
    }

    /**
     * Builds the registration payload from the spot's registration type. EMAIL_MOBILE sends the
     * email and, when entered, the mobile; EMAIL sends only the email; MOBILE sends only the
     * mobile. Any other or null type sends names only.
     */
    override fun getUserCreate(): UserCreate {
        val userCreate = UserCreate()
        when (currentSpot?.getRegistration()) {
            "EMAIL_MOBILE" -> {
                SCLogsManager.getSCLogger().logInfo("case Spot.RESGISTER_TYPE_EMAIL_MOBILE:")
                userCreate.setEmail(getEmailFromForm())
                if (!ObjectHelper.isEmpty(mobileNumberEditText)) {
                    // The mobile is sent as country code plus number with no separator, matching
                    // the username used elsewhere.
                    userCreate.setMobileNumber("${countryCodeEditText.text}${mobileNumberEditText.text}")
                }
            }
            "EMAIL" -> {
                SCLogsManager.getSCLogger().logInfo("case Spot.RESGISTER_TYPE_EMAIL:")
                userCreate.setEmail(getEmailFromForm())
            }
            "MOBILE" -> {
                SCLogsManager.getSCLogger().logInfo("case Spot.RESGISTER_TYPE_MOBILE:")
                if (!ObjectHelper.isEmpty(mobileNumberEditText)) {
                    userCreate.setMobileNumber("${countryCodeEditText.text}${mobileNumberEditText.text}")
                }
            }
        }
        userCreate.setFirstName(ObjectHelper.getText(firstNamEditText))
        userCreate.setLastName(ObjectHelper.getText(lastNameEditText))
        return userCreate
    }

    override fun isCountryCodeLayoutVisible(): Boolean {
        return countryCodeInputLayout.visibility == View.VISIBLE
    }

    override fun isInviteFlow(): Boolean {
        return branchParamInfo != null
    }

    /**
     * Non-spot sign-ups always count as mobile. For spots, EMAIL is false, EMAIL_MOBILE follows
     * the visible mode, and MOBILE or any other type is true.
     */
    override fun isRegistrationMobile(): Boolean {
        if (isSpotSignUp) {
            when (currentSpot?.getRegistration()) {
                "EMAIL" -> return false
                "EMAIL_MOBILE" -> return mBinding.tilEmail.visibility != View.VISIBLE
            }
        }
        return true
    }

    /**
     * Replaces this screen with PIN creation, passing the app token and spot and asking for the
     * close button to be hidden.
     */
    override fun loadCreatePinScreen(appToken: String) {
        runOnUIThread {
            submitButton.onStopLoading()
            val bundle = Bundle()
            bundle.putBoolean("BUNDLE_HIDE_CLOSE_BUTTON", true)
            bundle.putString("BUNDLE_APP_TOKEN", appToken)
            bundle.putParcelable("BUNDLE_SELECTED_USER_CHANNEL", currentSpot)
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(safeActivity(),
                NativeCreatePinFragment::class.java, bundle, false)
        }
    }

    /**
     * Close hides the keyboard and goes back; the alternate button switches between email and
     * mobile modes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_button_layout -> {
                runOnUIThread {
                    // Hide the keyboard before leaving the screen
                    GarriVikUtils.hideKeyboard(mobileNumberEditText)
                    safeActivity()?.onBackPressed()
                }
            }
            R.id.btn_sign_up_alt -> switchForm()
        }
    }

    /**
     * Arguments are read before the presenter is built, and both happen before any view work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundle()
        initPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Adjust-resize lets the keyboard shrink the window so the lower fields stay reachable.
        safeActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mBinding = FragmentNativeSignUpBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * The presenter is detached and unsubscribed before listeners are removed and before super
     * tears the view down.
     */
    override fun onDestroyView() {
        presenter?.detachView()
        presenter?.unRegisterEventBus()
        unregisterListeners()
        super.onDestroyView()
    }

    /**
     * Handles only spot sign-ups: it marks the spot VERIFIED and saves it. It then opens the
     * thumbsign page when a PIN is set, or PIN creation with the stored app token when none is.
     */
    override fun onReceivedUserInfo(user: UserCreate) {
        if (isSpotSignUp) {
            currentSpot?.setUserStatus("VERIFIED")
            currentSpot?.save()
            if (user.isPinSet()) {
                runOnUIThread {
                    submitButton.onStopLoading()
                    loadThumbsignInPage(currentSpot)
                }
            } else {
                val appToken = PreferenceManager.getAppToken()
                loadCreatePinScreen(appToken)
                // The token is read first and handed to PIN creation, and only then cleared to "".
                PreferenceManager.saveAppToken("")
            }
        }
    }

    /**
     * Username-exists errors and code 12003 open the dialog, the please-verify code goes to
     * verification, and any other code shows a toast. A null error only stops loading.
     */
    override fun onRegistrationFailed(scError: SCError?) {
        runOnUIThread {
            submitButton.onStopLoading()
            scError?.let {
                when (it.getCode()) {
                    OnBoardingConstants.getCODE_USERNAME_ALREADY_EXISTS() -> showErrorDialog(it.getMessage())

                    12003 -> showErrorDialog(it.getMessage())

                    OnBoardingConstants.getCODE_USERNAME_ALREADY_EXISTS_PLEASE_VERIFY() -> navigateToVerificationScreen()

                    else -> {
                        Toast.makeText(context, it.getMessage(), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Successful plain registration continues to verification on the UI thread.
     */
    override fun onRegistrationSuccess() {
        runOnUIThread() {
            submitButton.onStopLoading()
            navigateToVerificationScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }
    /**
     * Spot registration results are applied on the UI thread because updateRegistrationInfo reads
     * and writes views.
     */
    override fun onUserSpotRegistrationSuccess(onUserRegisterEvent: OnUserRegisterEvent) {
        runOnUIThread {
            updateRegistrationInfo(onUserRegisterEvent)

        }
    }

    /**
     * Attaching the view and registering the event bus here pairs with the detach and unregister
     * calls in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.attachView(this)
        presenter?.registerEventBus()

        headerTitle = view.findViewById(R.id.header_title)
        headerSubTitle = view.findViewById(R.id.header_sub_title)
        closeButton = view.findViewById(R.id.close_button_layout)
        countryCodeInputLayout = view.findViewById(R.id.country_code_input_layout)
        countryCodeEditText = view.findViewById(R.id.country_code_input_edit_text)
        mobileNumberInputLayout = view.findViewById(R.id.mobile_input_layout)
        mobileNumberEditText = view.findViewById(R.id.mobile_input_edit_text)
        firstNameInputLayout = view.findViewById(R.id.first_name_input_layout)
        firstNamEditText = view.findViewById(R.id.first_name_input_edit_text)
        lastNameInputLayout = view.findViewById(R.id.last_name_input_layout)
        lastNameEditText = view.findViewById(R.id.last_name_input_edit_text)
        policyTextView = view.findViewById(R.id.text_policy)
        submitButton = view.findViewById(R.id.submit_button)
        pinView = view.findViewById(R.id.pin_view)
        confirmPinView = view.findViewById(R.id.confirm_pin_view)
        setData()
        setTheme()
        setListeners()
        setPrivacyPolicyText()
    }

    /**
     * Like the other error callbacks below, this wraps its view update in runOnUIThread.
     */
    override fun showErrorMessageConfirmPin() {
        runOnUIThread {
            confirmPinView.showError()
        }
    }

    /**
     * Sets the error text on the layout; typing into the field afterwards triggers the watcher
     * added in setListeners.
     */
    override fun showErrorMessageCountryCode() {
        runOnUIThread {
            countryCodeInputLayout.error = getString(R.string.invalid_country_code)
        }
    }

    override fun showErrorMessageEmail() {
        runOnUIThread { mBinding.tilEmail.error = getString(R.string.invalid_email) }
    }

    override fun showErrorMessageFirstName() {
        runOnUIThread {
            firstNameInputLayout.error = getString(R.string.first_name_required)
        }
    }

    override fun showErrorMessageLastName() {
        runOnUIThread {
            lastNameInputLayout.error = getString(R.string.last_name_required)
        }
    }

    override fun showErrorMessageMobile() {
        runOnUIThread {
            mobileNumberInputLayout.error = getString(R.string.invalid_mobile_number)
        }
    }

    override fun showErrorMessagePin() {
        runOnUIThread {
            pinView.showError()
        }
    }

    /**
     * Shown on the confirm PIN view when the two PIN entries differ.
     */
    override fun showErrorMessageSamePin() {
        runOnUIThread {
            confirmPinView.showError(getString(R.string.pin_confirm_pin_same))
        }
    }

    companion object {
        /**
         * Argument key for the preset mobile number read in initBundle.
         */
        const val BUNDLE_MOBILE_NUMBER = "BUNDLE_MOBILE_NUMBER"
    }


}
