/*
 * Shows a sign-up form for joining a spot, with first and last name plus an e-mail or a mobile
 * number chosen by the spot's registration value. It sends the registration through UserService
 * and reacts to the outcome posted on the Otto bus. onCreateView reads the arguments into
 * currentSpot, userRegister and branchParamInfo. onViewCreated then binds views, attaches
 * listeners and prefills fields from the stored user, the saved user details and any invitation
 * link, in that order. Submit validates, builds a UserCreate and registers; onUserRegister hands
 * the result to UserRegisterThread, and onGroupeUserByToken routes to the next screen.
 */
package com.garrivik.milestone.native_auth.registration_signin.register

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.attributedtextview.NoUnderlinedClickableSpan
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.complete.profile.CompleteProfileFragment
import com.garrivik.milestone.core.data.DatabaseManager
import com.garrivik.milestone.core.deep_linking.BranchParamInfo
import com.garrivik.milestone.core.spot.SpotUtil
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.GroupeRegisterFailedEvent
import com.garrivik.milestone.core.user.models.UserCreate
import com.garrivik.milestone.core.user.models.UserRegister
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.OnUserByTokenEvent
import com.garrivik.milestone.events.socketio.OnUserRegisterEvent
import com.garrivik.milestone.extension.ViewExtKt.setVisible
import com.garrivik.milestone.fragments.PrivacyPolicyFragment
import com.garrivik.milestone.fragments.TermsOfUseFragment
import com.garrivik.milestone.home.util.SpotLoadingUtil
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment
import com.garrivik.milestone.native_auth.dialogs.NativeUsernameRegisteredDialog
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView
import com.squareup.otto.Subscribe
import java.lang.ref.WeakReference

class NativeSpotRegistrationFragment : BaseFragment(), View.OnKeyListener {
  private lateinit var btnSignUpAlt: MaterialButton
  private lateinit var clRoot: ConstraintLayout
  /**
   * Country code that resetMobileEmail writes back into the country field. initData replaces it
   * with the device value and falls back to "+1" on an exception. An invitation carrying a mobile
   * number clears it to an empty string.
   */
  private var countryCodeString: String? = "+1"
  private lateinit var emailSpinner: AutoCompleteTextView
  private lateinit var fragmentUtils: FragmentUtils
  private lateinit var ivClose: ImageView
  private var isValidSession: Boolean = false
  private lateinit var tietCountryCode: SCTextInputEditText
  private lateinit var tietEmail: SCTextInputEditText
  private lateinit var tietFirstName: SCTextInputEditText
  private lateinit var tietLastName: SCTextInputEditText
  private lateinit var tietMobileNumber: SCTextInputEditText
  private lateinit var tilCountryCode: SCTextInputLayout
  private lateinit var tilEmail: SCTextInputLayout
  private lateinit var tilEmailDomain: SCTextInputLayout
  private lateinit var tilFirstName: SCTextInputLayout
  private lateinit var tilLastName: SCTextInputLayout
  private lateinit var tilMobileNumber: SCTextInputLayout
  private lateinit var tvMsgUsername: SCTextView
  private lateinit var tvPolicy: SCTextView
  private lateinit var tvOr: SCTextView
  private lateinit var tvSignUpWith: SCTextView
  private lateinit var tvSpotName: SCTextView
  private var branchParamInfo: BranchParamInfo? = null
  private var countryCodeWatcher: ClearErrorTextWatcher? = null
  /**
   * Public because UserRegisterThread writes registration status into it. When it is null,
   * initRegistrationFields matches no case and only logs a warning, and the theme is reset.
   */
  var currentSpot: Spot? = null
  private var emailWatcher: ClearErrorTextWatcher? = null
  private var firstNameWatcher: ClearErrorTextWatcher? = null
  private var lastNameWatcher: ClearErrorTextWatcher? = null
  private var mobileWatcher: ClearErrorTextWatcher? = null
  /**
   * Soft input mode captured in onCreate and restored in onDestroy; stays null if onCreate never
   * ran.
   */
  private var originalMode: Int? = null
  private var privacy: SCTextView? = null
  private var submitBtn: Button? = null
  private var termOfUse: SCTextView? = null
  private var tvCheckBox: CheckBox? = null
  /**
   * Saved user details from the arguments; when present, prefillUserData copies the names and, for
   * spots without domains, the e-mail.
   */
  private var userRegister: UserRegister? = null

  /**
   * The loading state is stopped by validation errors, captcha failure, registration failure and
   * the no-network path.
   */
  lateinit var btnSubmit: LoadingButton

  /**
   * Receives the invitation code from submitForm as captchaToken. With a non-empty code,
   * registration is sent at once with the code in the fourth argument. Otherwise a ReCaptchaUtils
   * subclass is built: its success callback registers with the captcha response in the last
   * argument, and its failure callback stops loading and shows the message or a generic failure
   * text.
   */
  private fun checkForCaptchaRegisterUser(captchaToken: String?, userCreate: UserCreate?) {
    if (ObjectHelper.isNotEmpty(captchaToken)) {
      UserService.getInstance().doGroupeUserResgister(userCreate, currentSpot?._id, null, captchaToken, null, null)
    } else {
      val activity = requireActivity()
      // Verifies the user with reCAPTCHA before registering.
      val reCaptchaUtils = object : ReCaptchaUtils(activity) {
        override fun onCaptchaSuccess(captchaResponse: String?) {
          // captchaToken is empty on this branch, so the captcha response in the last argument is
          // what goes to the server.
          UserService.getInstance()
            .doGroupeUserResgister(userCreate, currentSpot?._id, null, captchaToken, null, captchaResponse)
        }

        override fun onCaptchaFailure(message: String?) {
          // Runs on the UI thread because it stops the button and shows a toast; a null or empty
          // message falls back to the user_registration_failed string.
          runOnUIThread {
            btnSubmit.onStopLoading()
            activity?.let {
              Toast.makeText(
                it, if (ObjectHelper.isEmpty(message)) it.getString(R.string.user_registration_failed) else message,
                Toast.LENGTH_SHORT
              ).show()
            }
          }
        }
      }
    }
  }

  /**
   * Shows only the e-mail input and clears the error state on all three contact layouts, so a
   * switch from mobile leaves no stale error. The domain picker shows only when the spot has
   * domains; with none, setDomainUi hides it and stretches the e-mail field to the end guideline.
   * The username message is then anchored below the e-mail field, and the e-mail field gets a 40dp
   * top margin.
   */
  private fun enableEmailLogin() {
    tilCountryCode.visibility = View.GONE
    tilMobileNumber.visibility = View.GONE
    tilEmail.visibility = View.VISIBLE
    tilEmail.error = null
    tilMobileNumber.error = null
    tilCountryCode.error = null
    tilEmail.isErrorEnabled = false
    tilMobileNumber.isErrorEnabled = false
    tilCountryCode.isErrorEnabled = false
    setDomainUi(ObjectHelper.isEmpty(currentSpot?.domains))
    if (!ObjectHelper.isEmpty(currentSpot?.domains)) {
      tilEmailDomain.visibility = View.VISIBLE
    }
    // Change login text.
    if (ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
      btnSignUpAlt.setText(R.string.sign_up_with_mobile)
      tvSignUpWith.setText(R.string.sign_up)
    } else {
      btnSignUpAlt.setText(R.string.join_with_mobile)
      tvSignUpWith.setText(R.string.join_spot)
    }

    val constraintSet = ConstraintSet()
    constraintSet.clone(clRoot)
    constraintSet.connect(R.id.tv_msg_username, ConstraintSet.TOP, R.id.til_email, ConstraintSet.BOTTOM)
    constraintSet.applyTo(clRoot)
    // Edits the field's existing LayoutParams object in place rather than setting new params.
    val params: ConstraintLayout.LayoutParams? = tilEmail.getLayoutParams() as ConstraintLayout.LayoutParams
    params?.topMargin = GarriVikUtils.convertDpToPixel(40f, tilEmail.context)
  }

  /**
   * Shows the country code and mobile inputs, hides e-mail and the domain picker, and clears
   * errors on all three contact layouts. It anchors the username message under barrier_username
   * and gives both mobile inputs a 40dp top margin. The button text offers e-mail as the
   * alternative.
   */
  private fun enableMobileLogin() {
    tilCountryCode.visibility = View.VISIBLE
    tilMobileNumber.visibility = View.VISIBLE
    tilEmail.visibility = View.GONE
    tilEmailDomain.visibility = View.GONE
    tilEmail.error = null
    tilMobileNumber.error = null
    tilCountryCode.error = null
    tilEmail.isErrorEnabled = false
    tilMobileNumber.isErrorEnabled = false
    tilCountryCode.isErrorEnabled = false
    // Change login text.
    if (ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
      btnSignUpAlt.setText(R.string.sign_up_with_email)
      tvSignUpWith.setText(R.string.sign_up)
    } else {
      btnSignUpAlt.setText(R.string.join_with_email)
      tvSignUpWith.setText(R.string.join_spot)
    }

    val constraintSet = ConstraintSet()
    constraintSet.clone(clRoot)
    constraintSet.connect(
      R.id.tv_msg_username, ConstraintSet.TOP, R.id.barrier_username, ConstraintSet.BOTTOM
    )
    constraintSet.applyTo(clRoot)
    val paramsNumber: ConstraintLayout.LayoutParams? =
      tilMobileNumber.getLayoutParams() as ConstraintLayout.LayoutParams
    paramsNumber?.topMargin = GarriVikUtils.convertDpToPixel(40f, tilMobileNumber.context)

    val paramsCountry: ConstraintLayout.LayoutParams? =
      tilCountryCode.getLayoutParams() as ConstraintLayout.LayoutParams
    paramsCountry?.topMargin = GarriVikUtils.convertDpToPixel(40f, tilCountryCode.context)
  }

  /**
   * Get data from bundle
   */
  private fun getBundleData() {
    // Missing keys leave the fields null, and isValidSession false. Called from onCreateView, so
    // currentSpot is set before the theme is applied and before onViewCreated reads it.
    arguments?.let {
      currentSpot = it.getParcelable("current_channel")
      isValidSession = it.getBoolean("isValidSession", false)
      userRegister = it.getParcelable("extra_user_details")
      branchParamInfo = it.getParcelable(BranchParamInfo::class.java.name)
    }
  }

  /**
   * get user email as string.
   */
  private fun getEmailFromForm(): String {
    var email = ObjectHelper.getText(tietEmail)

    if (tilEmailDomain.visibility === View.VISIBLE) {
      email = tietEmail.getText().toString() + emailSpinner.getText().toString()
    }
    return email
  }

  /**
   * Returns the activity's current soft input mode, or adjust-resize when unavailable.
   */
  private fun getSoftInputMode(activity: Activity?): Int {
    var softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    activity?.window?.let { window ->
      window.attributes?.let {
        softInputMode = it.softInputMode
      }
    }
    return softInputMode
  }

  /**
   * Initialize data.
   */
  private fun initData() {
    // An exception from the country lookup resets the code to "+1". A null or empty result leaves
    // the country field's text untouched.
    try {
      activity?.let {
        countryCodeString = GarriVikUtils.getCountryCode(it)
      }
    } catch (e: Exception) {
      countryCodeString = "+1"
      SCLogsManager.getSCLogger().logWarn(e)
    }
    if (null != countryCodeString && !ObjectHelper.isEmpty(countryCodeString)) {
      tietCountryCode.setText(countryCodeString)
    }
    // A spot with domains fills the domain picker here, before initRegistrationFields decides
    // whether it stays visible.
    currentSpot?.let {
      tvSpotName.setText(it.name)
      if (!ObjectHelper.isEmpty(it.domains)) {
        setDomainField(it.domains)
      }
    }

    // With a stored app token, names come from UserUtil and the mobile number from preferences.
    // For MOBILE, EMAIL and EMAIL_MOBILE spots, initRegistrationFields then calls
    // resetMobileEmail, which clears the mobile field and refills it from getUserInfo.
    if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
      val firstName = UserUtil.getInstance().getCurrentUserFirstName()
      if (!ObjectHelper.isEmpty(firstName)) {
        tietFirstName.setText(firstName)
      }
      val lastName = UserUtil.getInstance().getCurrentUserLastName()
      if (!ObjectHelper.isEmpty(lastName)) {
        tietLastName.setText(lastName)
      }
      val mobileObject = PreferenceManager.getMobileNumber()
      if (!ObjectHelper.isEmpty(mobileObject)) {
        // Drops the country code field's text when the stored number starts with it, e.g.
        // "+15551234567" with "+1" in the field leaves "5551234567"; otherwise keeps it whole.
        tietMobileNumber.setText(mobileObject.removePrefix(tietCountryCode.text.toString()))
      }
    }
  }

  /**
   * Applies only when the link's feature is "invitation" and its channelId matches the current
   * spot's _id. Each non-empty invited value is filled in, and an invited mobile number or e-mail
   * is also locked against editing. For EMAIL_MOBILE spots, the switch button and "or" text show
   * only when both contact values came with the link, since only then is there a second form to
   * switch to.
   */
  private fun initDataInviteUser(branchParamInfo: BranchParamInfo) {
    if (ObjectHelper.isSame(branchParamInfo.feature, "invitation")) {
      if (ObjectHelper.isSame(branchParamInfo.channelId, currentSpot?._id)) {
        if (!ObjectHelper.isEmpty(branchParamInfo.firstName)) {
          tietFirstName.setText(branchParamInfo.firstName)
        }
        if (!ObjectHelper.isEmpty(branchParamInfo.lastName)) {
          tietLastName.setText(branchParamInfo.lastName)
        }
        if (!ObjectHelper.isEmpty(branchParamInfo.mobileNumber)) {
          tietMobileNumber.setText(branchParamInfo.mobileNumber)
          tietMobileNumber.setEnabled(false)
          // Clearing countryCodeString also keeps later resetMobileEmail calls from putting a code
          // back into the hidden field, and stretching the mobile field to the start guideline
          // fills the freed space.
          countryCodeString = ""
          tietCountryCode.setText("")
          tilCountryCode.visibility = View.GONE
          val constraintSet = ConstraintSet()
          constraintSet.clone(clRoot)
          constraintSet.connect(
            R.id.til_mobile, ConstraintSet.START, R.id.guideline_start, ConstraintSet.START
          )
          constraintSet.applyTo(clRoot)
        }
        if (!ObjectHelper.isEmpty(branchParamInfo.email)) {
          tietEmail.setText(branchParamInfo.email)
          tietEmail.setEnabled(false)
          // setDomainUi(true) hides the domain picker, so getEmailFromForm returns the invited
          // address without appending a domain.
          setDomainUi(true)
        }

        if ((currentSpot?.registration ?: "") == "EMAIL_MOBILE") {
          if (!ObjectHelper.isEmpty(branchParamInfo.email)
            && !ObjectHelper.isEmpty(branchParamInfo.mobileNumber)
          ) {
            btnSignUpAlt.visibility = View.VISIBLE
            tvOr.visibility = View.VISIBLE
          } else {
            btnSignUpAlt.visibility = View.GONE
            tvOr.visibility = View.GONE
          }
        }
      }
    }
  }

  /**
   * Initialize registration fields
   */
  private fun initRegistrationFields() {
    // Chooses inputs from currentSpot.registration. MOBILE and EMAIL each show one kind of contact
    // and hide the switch button. EMAIL_MOBILE starts on mobile only for a link with linkType 1,
    // and on e-mail for any other link or no link. A null or other value only logs a warning.
    // Every matched case calls resetMobileEmail, which clears and refills the contact fields.
    when (currentSpot?.registration) {
      "MOBILE" -> {
        enableMobileLogin()
        resetMobileEmail()
        btnSignUpAlt.visibility = View.GONE
        tvOr.visibility = View.GONE
        tilCountryCode.setError(null)
        tilMobileNumber.setError(null)
        tilMobileNumber.isErrorEnabled = false
        tilCountryCode.isErrorEnabled = false

      }
      "EMAIL" -> {
        enableEmailLogin()
        btnSignUpAlt.visibility = View.GONE
        tvOr.visibility = View.GONE
        resetMobileEmail()
        tilEmail.setError(null)
        tilEmail.isErrorEnabled = false
      }
      "EMAIL_MOBILE" -> {
        branchParamInfo?.let {
          if (it.linkType == 1) {
            enableMobileLogin()
          } else {
            enableEmailLogin()
          }
        } ?: kotlin.run {
          enableEmailLogin()
        }
        tilEmail.setError(null)
        tilCountryCode.setError(null)
        tilMobileNumber.setError(null)
        tilEmail.isErrorEnabled = false
        tilMobileNumber.isErrorEnabled = false
        tilCountryCode.isErrorEnabled = false
        resetMobileEmail()
      }
      else -> {
        SCLogsManager.getSCLogger().logWarn("Unknown registration type found: " + currentSpot?.registration)
      }
    }
    // Runs for every case; with no domains the domain picker is hidden. With a stored app token
    // and no invitation, the name fields are hidden. They are still checked by validateFormData,
    // which reads the values initData filled from the stored user.
    setDomainUi(ObjectHelper.isEmpty(currentSpot?.domains))
    if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())
      && branchParamInfo?.feature != "invitation") {
      tilFirstName.visibility = View.GONE
      tilLastName.visibility = View.GONE
      tvMsgUsername.visibility = View.GONE
    }
  }

  /**
   * init view
   */
  private fun initViews(view: View) {
    // Assigns every lateinit view this fragment uses, so it must run before any other method
    // touches them; onViewCreated calls it right after setupActionBar.
    clRoot = view.findViewById(R.id.cl_root)
    ivClose = view.findViewById(R.id.iv_close)
    tvSpotName = view.findViewById(R.id.tv_spot_name)
    tvSignUpWith = view.findViewById(R.id.tv_sign_up_with)
    tilFirstName = view.findViewById(R.id.til_first_name)
    tietFirstName = view.findViewById(R.id.tiet_first_name)
    tilLastName = view.findViewById(R.id.til_last_name)
    tietLastName = view.findViewById(R.id.tiet_last_name)
    tilEmail = view.findViewById(R.id.til_email)
    tietEmail = view.findViewById(R.id.tiet_email)
    tilEmailDomain = view.findViewById(R.id.til_email_domain)
    emailSpinner = view.findViewById(R.id.email_spinner)
    tilCountryCode = view.findViewById(R.id.til_country_code)
    tietCountryCode = view.findViewById(R.id.tiet_country_code)
    tilMobileNumber = view.findViewById(R.id.til_mobile)
    tietMobileNumber = view.findViewById(R.id.tiet_mobile)
    tvMsgUsername = view.findViewById(R.id.tv_msg_username)
    btnSubmit = view.findViewById(R.id.btn_submit)
    tvOr = view.findViewById(R.id.tv_or)
    btnSignUpAlt = view.findViewById(R.id.btn_sign_up_alt)
    tvPolicy = view.findViewById(R.id.text_policy)
    tilEmail.setError(null)
    tilCountryCode.setError(null)
    tilMobileNumber.setError(null)
    tilEmail.isErrorEnabled = false
    tilMobileNumber.isErrorEnabled = false
    tilCountryCode.isErrorEnabled = false
  }

  /**
   * Load joined channel home page
   */
  private fun loadChannelHomePage() {
    // Stores the value from getCurrentSSID in preferences, then opens the spot home with
    // currentSpot in the bundle.
    val bundle = Bundle()
    bundle.putParcelable("current_channel", currentSpot)
    PreferenceManager.saveSSID(GarriVikUtils.getCurrentSSID(activity))
    if (activity != null) {
      fragmentUtils.loadSpotHome(activity as Activity, bundle, false)
    }
  }

  /**
   * Load channel list page
   */
  private fun loadChannelListPage() {
    // The cast requires the host activity to be a BaseActivity.
    if (activity != null) {
      (activity as BaseActivity).loadChannelList()
    }
  }

  /**
   * Load Native Registration Fragment
   */
  private fun loadNewUserSigninPage() {
    if (activity != null) {
      FragmentUtils.getInstance()
        .loadFragment(activity, NativeOnBoardingFragment::class.java, null, false)
    }
  }

  /**
   * Load signIn Screen
   */
  private fun loadSignInPage() {
    if (activity != null) {
      FragmentUtils.getInstance()
        .loadFragment(activity as Activity, NativeSignInFragment::class.java, null, false)
    }
  }

  /**
   * Prepopulate data from userRegister
   */
  private fun prefillUserData() {
    userRegister?.let { userInfo ->
      tietFirstName.setText(userInfo.firstName)
      tietLastName.setText(userInfo.lastname)
      if (ObjectHelper.isEmpty(currentSpot?.domains)) {
        tietEmail.setText(userInfo.email)
      }
    }
  }

  /**
   * Picks the exit screen from the configured navigation value: spots_list, sign_in or
   * sign_in_new. Any other value falls back to the spot list when an app token is stored, and to
   * onboarding otherwise. Used by both the close icon and the back key.
   */
  private fun closeRegistration() {
    when (GarriVikUtils.getRegistrationVerificationUiNavigation()) {
      "spots_list" -> loadChannelListPage()
      "sign_in" -> loadSignInPage()
      "sign_in_new" -> loadNewUserSigninPage()
      else -> when {
        !PreferenceManager.getAppToken().isNullOrEmpty() -> loadChannelListPage()
        else -> loadNewUserSigninPage()
      }
    }
  }

  /**
   * Remove the listeners applied by the fragment.
   */
  private fun removeListeners() {
    // Undoes setupListeners; called from onDestroyView while the views are still bound.
    ivClose.setOnClickListener(null)
    btnSubmit.setButtonOnClickListener(null)
    btnSignUpAlt.setOnClickListener(null)
    tietFirstName.removeTextChangedListener(firstNameWatcher)
    tietLastName.removeTextChangedListener(lastNameWatcher)
    tietEmail.removeTextChangedListener(emailWatcher)
    tietCountryCode.removeTextChangedListener(countryCodeWatcher)
    tietMobileNumber.removeTextChangedListener(mobileWatcher)
  }

  /**
   * Reset mobile and email form
   */
  private fun resetMobileEmail() {
    // Clears the e-mail and mobile fields and restores the country code from countryCodeString.
    // With an app token, it refills them from the stored user; a stored mobile number is taken
    // whole, so the country field is cleared and hidden. Invitation data is then applied again, so
    // locked invited values come back after every form switch.
    tilEmail.setError(null)
    tietEmail.setText("")
    tietCountryCode.setText(countryCodeString)
    tilEmail.setError(null)
    tilCountryCode.setError(null)
    tilMobileNumber.setError(null)
    tietMobileNumber.setText("")
    if (!TextUtils.isEmpty(PreferenceManager.getAppToken())) {
      UserUtil.getInstance().getUserInfo()?.also { userInfo ->
        if (userInfo.email?.isEmpty() == false) {
          tietEmail.setText(userInfo.email)
        }
        if (userInfo.mobileNumber?.isEmpty() == false) {
          val mobileNumberEntry = userInfo.mobileNumber
          tietMobileNumber.setText(mobileNumberEntry)
          tietCountryCode.setText("")
          tilCountryCode.visibility = View.GONE
        }
      }
    }
    branchParamInfo?.let { initDataInviteUser(it) }
  }

  /**
   * Show domain field.
   */
  private fun setDomainField(domains: List<String>) {
    // Shows the domain picker and prefixes each domain with "@"; for example ["example.org",
    // "example.net"] becomes ["@example.org", "@example.net"]. Removing the key listener makes the
    // drop-down selection-only. The first entry is preselected, with false so the list is not
    // filtered.
    setVisible(tilEmailDomain)
    if (!ObjectHelper.isEmpty(domains)) {
      val domainData = arrayOfNulls<String>(ObjectHelper.getSize(domains))
      for (i in domains.indices) {
        domainData[i] = "@" + domains[i]
      }
      emailSpinner.setKeyListener(null)
      val adapter: ArrayAdapter<*> =
        ArrayAdapter<Any?>(emailSpinner.context, android.R.layout.simple_list_item_1, domainData)
      emailSpinner.setAdapter(adapter)
      emailSpinner.setText(domainData[0], false)
    }
  }

  /**
   * Manage the email ui in case domains existed
   */
  private fun setDomainUi(isShow: Boolean) {
    // Only acts on true: it hides the domain picker and connects the e-mail field's end to
    // guideline_end so it spans the width. False leaves the layout unchanged, so callers show the
    // picker themselves.
    if (isShow) {
      tilEmailDomain.visibility = View.GONE
      val constraintSet = ConstraintSet()
      constraintSet.clone(clRoot)
      constraintSet.connect(
        R.id.til_email, ConstraintSet.END, R.id.guideline_end, ConstraintSet.END
      )
      constraintSet.applyTo(clRoot)
    }
  }

  /**
   * Set privacy policy text
   */
  private fun setPrivacyPolicyText() {
    // Finds each link phrase in the message with indexOf and marks its range bold, in th_primary
    // and clickable. For example, a phrase found at index 30 with length 14 gets spans over 30
    // until 44. Each clickable span opens its own page with loadFragmentWithTagForReplace.
    val message = getString(R.string.message_privacy_policy)
    val spannable = SpannableString(message)
    val subPrivacyWord = getString(R.string.privacy_policy)
    val privacyPolicyIndex = spannable.indexOf(subPrivacyWord)
    val privacyPolicyEndIndex = privacyPolicyIndex + getString(R.string.privacy_policy).length
    val subTermsWord = getString(R.string.terms_of_use)
    val termsIndex = spannable.indexOf(subTermsWord)
    val termsEndIndex = termsIndex + getString(R.string.terms_of_use).length

    val clickPrivacyPolicySubString: NoUnderlinedClickableSpan =
      object : NoUnderlinedClickableSpan() {
        override fun onClick(widget: View) {
          if (activity != null) {
            FragmentUtils.getInstance()
              .loadFragmentWithTagForReplace(activity, PrivacyPolicyFragment::class.java, null, true)
          }
          SCLogsManager.getSCLogger().logDebug("Clicked Terms of Use")
        }
      }

    val clickTermsAndConditionsSubString: NoUnderlinedClickableSpan =
      object : NoUnderlinedClickableSpan() {
        override fun onClick(widget: View) {
          if (activity != null) {
            FragmentUtils.getInstance()
              .loadFragmentWithTagForReplace(activity, TermsOfUseFragment::class.java, null, true)
          }
          SCLogsManager.getSCLogger().logDebug("Clicked Privacy policy")
        }
      }

    spannable.setSpan(clickPrivacyPolicySubString, privacyPolicyIndex, privacyPolicyEndIndex, 0)
    spannable.setSpan(clickTermsAndConditionsSubString, termsIndex, termsEndIndex, 0)
    spannable.setSpan(StyleSpan(Typeface.BOLD), privacyPolicyIndex, privacyPolicyEndIndex, 0)
    spannable.setSpan(StyleSpan(Typeface.BOLD), termsIndex, termsEndIndex, 0)
    spannable.setSpan(
      ForegroundColorSpan(ContextCompat.getColor(tvPolicy.context, R.color.th_primary)),
      privacyPolicyIndex, privacyPolicyEndIndex, 0
    )
    spannable.setSpan(
      ForegroundColorSpan(ContextCompat.getColor(tvPolicy.context, R.color.th_primary)), termsIndex,
      termsEndIndex, 0
    )
    // LinkMovementMethod lets the clickable spans receive taps.
    tvPolicy.movementMethod = LinkMovementMethod.getInstance()
    tvPolicy.setText(spannable)
  }

  /**
   * Set data in userCreate object
   *
   * @param currentSpot channel data
   */
  private fun setUserCreate(currentSpot: Spot?): UserCreate {
    // Fills only the contact fields the registration type asks for. EMAIL sets the e-mail. MOBILE
    // sets country code text followed by number text; for example "+1" and "5551234567" give
    // "+15551234567". EMAIL_MOBILE sets both. Names are always set, so a null or unknown type
    // yields names only.
    val userCreate = UserCreate()
    when (currentSpot?.registration) {
      "EMAIL" -> {
        SCLogsManager.getSCLogger().logInfo("case Spot.RESGISTER_TYPE_EMAIL:")
        userCreate.email = getEmailFromForm()
      }
      "MOBILE" -> {
        SCLogsManager.getSCLogger().logInfo("case Spot.RESGISTER_TYPE_MOBILE:")
        if (!ObjectHelper.isEmpty(tietMobileNumber)) {
          userCreate.mobileNumber = StringBuilder().append(tietCountryCode.getText())
            .append(tietMobileNumber.getText()).toString()
        }
      }
      "EMAIL_MOBILE" -> {
        SCLogsManager.getSCLogger().logInfo("case Spot.RESGISTER_TYPE_EMAIL_MOBILE:")
        userCreate.email = getEmailFromForm()
        if (!ObjectHelper.isEmpty(tietMobileNumber)) {
          userCreate.mobileNumber = StringBuilder().append(tietCountryCode.getText())
            .append(tietMobileNumber.getText()).toString()
        }
      }
    }
    userCreate.firstName = ObjectHelper.getText(tietFirstName)
    userCreate.lastName = ObjectHelper.getText(tietLastName)
    return userCreate
  }

  /**
   * Set listeners to click listener
   */
  private fun setupListeners() {
    ivClose.setOnClickListener {
      closeRegistration()
    }

    // Without network, the button stops loading and a toast is shown instead of submitting. With
    // network, the button keeps loading until a later path stops it.
    btnSubmit.setButtonOnClickListener {
      GarriVikUtils.hideKeyboard(btnSubmit)
      if (NetworkUtils.isNetworkConnected()) {
        btnSubmit.onStartLoading()
        submitForm()
      } else {
        btnSubmit.onStopLoading()
        Toast.makeText(
          context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_LONG
        ).show()
      }
    }

    btnSignUpAlt.setOnClickListener {
      switchForm()
    }
    // Each watcher is kept in a field so removeListeners can detach the same instance later.
    firstNameWatcher = ClearErrorTextWatcher(tilFirstName)
    lastNameWatcher = ClearErrorTextWatcher(tilLastName)
    emailWatcher = ClearErrorTextWatcher(tilEmail)
    countryCodeWatcher = ClearErrorTextWatcher(tilCountryCode)
    mobileWatcher = ClearErrorTextWatcher(tilMobileNumber)

    tietFirstName.addTextChangedListener(firstNameWatcher)
    tietLastName.addTextChangedListener(lastNameWatcher)
    tietEmail.addTextChangedListener(emailWatcher)
    tietCountryCode.addTextChangedListener(countryCodeWatcher)
    tietMobileNumber.addTextChangedListener(mobileWatcher)

    // The root view takes focus and receives key events so the back key reaches onKey.
    requireView().setFocusableInTouchMode(true)
    requireView().requestFocus()
    requireView().setOnKeyListener(this)
  }

  /**
   * submit form and validate data
   */
  private fun submitForm() {
    // An invitation link for this spot skips validation, so an invited user goes straight to
    // registration.
    val errorCodes = if (ObjectHelper.isExactlySame(branchParamInfo?.feature, "invitation") && ObjectHelper.isSame(branchParamInfo?.channelId, currentSpot?._id)) ArrayList() else validateFormData()
    // An empty list proceeds: the form becomes a UserCreate carrying the current user id. When the
    // link is an invitation with a code, that code is passed on as the token that skips the
    // captcha. Otherwise each error code stops loading and marks its own field, so several can
    // show at once, such as a missing first name together with a bad e-mail.
    if (ObjectHelper.isEmpty(errorCodes)) {
      val userCreate = setUserCreate(currentSpot)
      userCreate._id = UserUtil.getInstance().getCurrentUserId()
      var invCode: String? = null
      if (branchParamInfo != null && ObjectHelper.isExactlySame(
          branchParamInfo?.feature, "invitation"
        ) && !ObjectHelper.isEmpty(branchParamInfo?.invitationCode)
      ) {
        invCode = branchParamInfo?.invitationCode
      }
      checkForCaptchaRegisterUser(invCode, userCreate)
    } else {
      for (code in errorCodes) {
        when (code) {
          VALIDATION_FIRSTNAME -> {
            btnSubmit.onStopLoading()
            tilFirstName.error = getString(R.string.first_name_required)
          }
          VALIDATION_LASTNAME -> {
            btnSubmit.onStopLoading()
            tilLastName.error = getString(R.string.last_name_required)
          }
          VALIDATION_WRONG_MAIL_ID -> {
            btnSubmit.onStopLoading()
            tilEmail.error = getString(R.string.invalid_email)
            // Re-anchors the username message below the e-mail field, as enableEmailLogin does.
            val constraintSet = ConstraintSet()
            constraintSet.clone(clRoot)
            constraintSet.connect(
              R.id.tv_msg_username, ConstraintSet.TOP, R.id.til_email,
              ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(clRoot)
          }
          VALIDATION_WRONG_COUNTRY_CODE -> {
            btnSubmit.onStopLoading()
            tilCountryCode.error = "Invalid"
          }
          VALIDATION_PASSCODE -> {
            btnSubmit.onStopLoading()
            Toast.makeText(activity, getString(R.string.invalid_passcode), Toast.LENGTH_SHORT).show()
          }
          VALIDATION_WRONG_PHONE -> {
            btnSubmit.onStopLoading()
            tilMobileNumber.error = getString(R.string.invalid_mobile_number)
          }
        }
      }
    }

  }

  /**
   * Switch form from mobile to mail as per registration type.
   */
  private fun switchForm() {
    // Toggles by the e-mail field's visibility; INVISIBLE matches neither branch and only resets.
    // resetMobileEmail then clears the entries from the previous form.
    if (tilEmail.visibility == View.VISIBLE) {
      enableMobileLogin()
    } else if (tilEmail.visibility == View.GONE) {
      enableEmailLogin()
    }
    resetMobileEmail()

  }

  /**
   * validate the form data
   */
  private fun validateFormData(): ArrayList<String> {
    // Returns error codes, empty when valid, and names are required for every type. For
    // EMAIL_MOBILE only the shown contact is checked: a visible e-mail must be valid, and when the
    // e-mail field is gone the mobile rules run instead.
    val errorCount = ArrayList<String>()

    val registrationType = currentSpot?.registration

    if (ObjectHelper.isEmpty(tietFirstName)) {
      errorCount.add(VALIDATION_FIRSTNAME)
    }
    if (ObjectHelper.isEmpty(tietLastName)) {
      errorCount.add(VALIDATION_LASTNAME)
    }

    when (registrationType) {
      "EMAIL_MOBILE" -> {
        if (tilEmail.visibility == View.VISIBLE && !GarriVikUtils.isMailValid(getEmailFromForm())) {
          errorCount.add(VALIDATION_WRONG_MAIL_ID)
        } else {
          if (tilEmail.visibility == View.GONE) {
            val countryCode = ObjectHelper.getText(tietCountryCode)
            if (tilCountryCode.visibility == View.VISIBLE) {
              if (ObjectHelper.isEmpty(countryCode) || !GarriVikUtils.isValidCountryCode(countryCode)) {
                errorCount.add(VALIDATION_WRONG_COUNTRY_CODE)
              }
            }
            var mobileNumber = ObjectHelper.getText(tietMobileNumber)
            // A number containing "+" while a country code is present is rejected and returns at
            // once, so no later code is added. For example, "+1" with "+15551234567" fails here.
            // With the country field cleared, a full number starting with "+" goes on to
            // isValidMobileNumber.
            if (!ObjectHelper.isEmpty(countryCode) && !ObjectHelper.isEmpty(mobileNumber)
              && mobileNumber.contains("+")
            ) {
              errorCount.add(VALIDATION_WRONG_PHONE)
              return errorCount
            }
            if (ObjectHelper.isEmpty(mobileNumber) || !GarriVikUtils.isValidMobileNumber(
                mobileNumber
              )
            ) {
              errorCount.add(VALIDATION_WRONG_PHONE)
            }
          }
        }
      }

      "EMAIL" -> {
        if (!GarriVikUtils.isMailValid(getEmailFromForm())) {
          errorCount.add(VALIDATION_WRONG_MAIL_ID)
        }
      }

      "MOBILE" -> {
        // Same mobile rules as in EMAIL_MOBILE, but always applied, because a MOBILE spot has no
        // e-mail path.
        val countryCode = ObjectHelper.getText(tietCountryCode)
        if (tilCountryCode.visibility === View.VISIBLE) {
          if (ObjectHelper.isEmpty(countryCode) || !GarriVikUtils.isValidCountryCode(countryCode)) {
            errorCount.add(VALIDATION_WRONG_COUNTRY_CODE)
          }
        }

        var mobileNumber = ObjectHelper.getText(tietMobileNumber)
        if (!ObjectHelper.isEmpty(countryCode) && !ObjectHelper.isEmpty(mobileNumber) && mobileNumber.contains(
            "+"
          )
        ) {
          errorCount.add(VALIDATION_WRONG_PHONE)
          return errorCount
        }
        if (ObjectHelper.isEmpty(mobileNumber) || !GarriVikUtils.isValidMobileNumber(mobileNumber)) {
          errorCount.add(VALIDATION_WRONG_PHONE)
        }
      }
    }
    return errorCount
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Pairs with the unregister in onDetach, so events only arrive while attached.
    BusProvider.getInstance().register(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Captured before forcing adjust-resize so onDestroy can restore it.
    originalMode = getSoftInputMode(activity)
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(R.layout.fragment_spot_reg_native, container, false)
    getBundleData()
    // Applies the spot's theme, or resets it to none when no spot was passed, before the view is
    // returned and themed again in onViewCreated.
    currentSpot?.let {
      AppTheme.getInstance(activity).setCurrentSpotTheme(it.preferences!!._theme)
    } ?: run {
      AppTheme.getInstance(activity).setCurrentSpotTheme(null)
    }
    return root
  }

  override fun onDestroy() {
    super.onDestroy()
    // Restores the mode only if onCreate captured one.
    originalMode?.let { mode ->
      activity?.window?.setSoftInputMode(mode)
    }
  }

  override fun onDestroyView() {
    // Detaches listeners and hides the keyboard before the view is torn down.
    removeListeners()
    GarriVikUtils.hideKeyboard(tilFirstName)
    super.onDestroyView()
  }

  override fun onDetach() {
    super.onDetach()
    // Exceptions from unregistering are logged rather than thrown.
    try {
      BusProvider.getInstance().unregister(this)
    } catch (e: Exception) {
      SCLogsManager.getSCLogger().logWarn(e)
    }
  }

  /**
   * On received user by token.
   */
  @Subscribe
  fun onGroupeUserByToken(userByTokenEvent: OnUserByTokenEvent) {
    // Refreshes the stored user and push setup, then routes on the UI thread. With both username
    // and password set, it opens the spot home, or CompleteProfileFragment when the spot has
    // custom fields. Otherwise it passes the two flags to loadUsernamePasswordFragment so the
    // missing parts can be asked for.
    UserUtil.getInstance().updateUser()
    UserService.getInstance().resetPushNotification()
    val userInfo = UserUtil.getInstance().getUserInfo()
    SCLogsManager.getSCLogger().logDebug("received user", userInfo)
    if (userInfo.isUsernameSet && userInfo.isPasswordSet) { // User have username and password.
      runOnUIThread {
        if (null == currentSpot) {
          loadChannelHomePage()
        } else {
          if (ObjectHelper.isEmpty(currentSpot?.customFieldDetails)) {
            loadChannelHomePage()
          } else {
            val data = Bundle()
            data.putParcelable("current_channel", currentSpot)
            FragmentUtils.getInstance()
              .loadFragment(activity, CompleteProfileFragment::class.java, data, false)
          }
        }
      }
    } else {
      runOnUIThread {
        fragmentUtils.loadUsernamePasswordFragment(
          userInfo.isUsernameSet, userInfo.isPasswordSet, userInfo.username, activity, currentSpot
        )
      }
    }
  }

  /**
   * Only the release of the back key is consumed. Its press and every other key return false and
   * pass on.
   */
  override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    if (event?.action === KeyEvent.ACTION_UP) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        closeRegistration()
        return true
      }
    }
    return false
  }

  /**
   * On user register.
   */
  @Subscribe
  fun onUserRegister(userRegisterEvent: OnUserRegisterEvent) {
    // The e-mail goes to the thread as a string, null when empty. The other fields go as views
    // that the thread reads later. Nothing happens when the fragment has no activity.
    activity?.let {
      val email = getEmailFromForm()
      UserRegisterThread(
        it, this, userRegisterEvent, tietFirstName, tietLastName,
        if (ObjectHelper.isEmpty(email)) null else email, tietCountryCode, tietMobileNumber
      ).start()
    }
  }

  /**
   * On user registration failed.
   */
  @Subscribe
  fun onUserRegistrationFailed(registerFailedEvent: GroupeRegisterFailedEvent) {
    // Stops loading in every case. Codes 12004 and 12003 open NativeUsernameRegisteredDialog with
    // the server message; any other code shows the message as a toast.
    runOnUIThread {
      btnSubmit.onStopLoading()
      if (registerFailedEvent.code == 12004 || registerFailedEvent.code == 12003) {
        val usernameRegisteredDialog = NativeUsernameRegisteredDialog()
        val bundle = Bundle()
        bundle.putString(
          "message", registerFailedEvent.message
        )
        usernameRegisteredDialog.arguments = bundle
        activity?.let {
          usernameRegisteredDialog.show(
            it.supportFragmentManager, usernameRegisteredDialog.getTag()
          )
        }
      } else {
        Toast.makeText(activity, registerFailedEvent.message, Toast.LENGTH_SHORT).show()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Order matters: views bind first, then listeners and theme. initData fills the country code
    // and the stored user before initRegistrationFields lays out the form and calls
    // resetMobileEmail, which already applies any invitation. Saved details and the invitation are
    // then applied on top.
    fragmentUtils = FragmentUtils.getInstance()
    getView()?.let { view1 ->
      setupActionBar()
      initViews(view1)
      setupListeners()
      GenericNativeSpotTheme.getInstance(activity).spotRegTheme(view1)
      initData()
      initRegistrationFields()
      setPrivacyPolicyText()
      userRegister?.let { prefillUserData() }
      // Applied again after prefillUserData, so invited values replace saved details in the same
      // fields.
      branchParamInfo?.let { initDataInviteUser(it) }
    }
  }

  /**
   * Used by UserRegisterThread to update the spot list off the UI thread.
   */
  fun runOnBackgroundThread(runnable: Runnable) {
    GarriVikBackgroundThread.runHeavyWeightTask(runnable)
  }

  /**
   * Holds the activity, fragment and input views only through weak references, so a closed screen
   * can be collected while the thread is pending. Its work is posted back to the UI thread, so the
   * thread itself only hands it over.
   */
  inner class UserRegisterThread(activity: Activity?,
    fragment: NativeSpotRegistrationFragment,
    registerEvent: OnUserRegisterEvent,
    firstName: SCTextInputEditText,
    lastName: SCTextInputEditText,
    email: String?,
    countryCode: SCTextInputEditText,
    mobileNumber: SCTextInputEditText) : Thread() {

    private val activityRef: WeakReference<Activity?>
    val email: String?
    private val firstNameRef: WeakReference<SCTextInputEditText>
    private val fragmentRef: WeakReference<NativeSpotRegistrationFragment>
    private val lastNameRef: WeakReference<SCTextInputEditText>
    private val mobileNumberRef: WeakReference<SCTextInputEditText>
    private val countryCodeRef: WeakReference<SCTextInputEditText>
    private val registerEvent: OnUserRegisterEvent

    override fun run() { // Update the user name.
      val activity = activityRef.get()
      val fragment = fragmentRef.get()
      val firstName = firstNameRef.get()
      val lastName = lastNameRef.get()
      val countryCode = countryCodeRef.get()
      val mobileNumber = mobileNumberRef.get()
      // All six references must still resolve; a single cleared one skips the whole result,
      // including navigation.
      if (activity != null && fragment != null && firstName != null && lastName != null && countryCode != null && mobileNumber != null) {
        try {
          fragment.runOnUIThread {
            try {
              GarriVikUtils.hideKeyboard(firstName)
            } catch (e: Exception) {
              SCLogsManager.getSCLogger().logWarn(e)
            }
            // The full name is the first and last name joined with one space; for example "First"
            // and "Last" give "First Last".
            val firstNameText = ObjectHelper.getText(firstName)
            val lastNameText = ObjectHelper.getText(lastName)
            UserUtil.getInstance().saveUserName(
              firstNameText,
              lastNameText, StringBuilder().append(firstNameText)
                .append(" ").append(lastNameText).toString()
            )
            // Saved only when ObjectHelper finds neither field empty; the value is country text
            // followed by number text.
            if (!ObjectHelper.isEmpty(countryCode) && !ObjectHelper.isEmpty(mobileNumber)) {
              val mobileNumberEntry = StringBuilder().append(ObjectHelper.getText(countryCode))
                .append(ObjectHelper.getText(mobileNumber)).toString()
              PreferenceManager.setMobileNumber(mobileNumberEntry)
            }
            // Status flags from the event are copied onto currentSpot, which the spot list update
            // and loadSpot then read.
            fragment?.currentSpot?.userStatus = registerEvent.userStatus
            fragment?.currentSpot?.isApproved = registerEvent.isApproved()
            fragment?.currentSpot?.isRegistered = registerEvent.isRegistered()
            fragment?.currentSpot?.isVerified = registerEvent.isVerified()
            // The code screen reads the registered e-mail or mobile from the spot, as after sign-up.
            fragment?.currentSpot?.userEmail = email
            // With both fields empty this is an empty string, not null.
            fragment?.currentSpot?.userMobile = ObjectHelper.getText(countryCode) + ObjectHelper.getText(mobileNumber)
            // The list update runs in the background while the rest continues on the UI thread.
            runOnBackgroundThread {
              GarriVikUtils.updateChannelListOnSamePosition(
                SpotUtil.getInstance().spots, fragment?.currentSpot
              )
            }
            // On success, the per-spot register detail gets the names, mobile and e-mail, is
            // stored in the database, and navigation follows. On failure with a message, codes
            // 1901 and 1203 mark channel data as outdated and show the server text; other codes
            // show a generic failure toast.
            if (registerEvent.isSucess()) {
              val userRegisterDetail = UserUtil.getInstance()
                .getUserRegisterDetail(fragment?.currentSpot?._id)
              userRegisterDetail.firstName = firstNameText
              userRegisterDetail.lastname = lastNameText
              if (!ObjectHelper.isEmpty(countryCode) && !ObjectHelper.isEmpty(mobileNumber)) {
                userRegisterDetail.mobileNo =
                  ObjectHelper.getText(countryCode) + ObjectHelper.getText(mobileNumber)
              }
              email?.let {
                if (!ObjectHelper.isEmpty(email)) {
                  userRegisterDetail.email = email
                }
              }
              DatabaseManager.getOperations().insert(userRegisterDetail)
              userRegisteredSuccessfully()
            } else if (!ObjectHelper.isEmpty(registerEvent.errorMessage)) {
              if (registerEvent.errorCode == 1901 || registerEvent.errorCode == 1203) {
                PreferenceManager.setChannelDataOutdated(true)
                Toast.makeText(activity, registerEvent.errorMessage, Toast.LENGTH_SHORT).show()
              } else {
                Toast.makeText(
                  activity, getString(R.string.user_registration_failed),
                  Toast.LENGTH_SHORT
                ).show()
              }
            }
          }
        } catch (e: Exception) {
          SCLogsManager.getSCLogger().logWarn(e)
        }
      }
    }

    /**
     * A token together with userStatus "VERIFIED" fetches the user by token, which leads to
     * onGroupeUserByToken. Otherwise the spot is loaded directly with its updated status.
     */
    fun userRegisteredSuccessfully() {
      val fragment = fragmentRef.get()
      val activity = activityRef.get()
      if (fragment != null && activity != null) {
        if (!ObjectHelper.isEmpty(registerEvent.token)
          && ObjectHelper.isExactlySame(
            registerEvent.userStatus, "VERIFIED"
          )
        ) {
          UserService.getInstance().fetchGroupeUserByToken(registerEvent.token)
        } else {
          SpotLoadingUtil.getInstance().loadSpot(fragment.currentSpot, activity)
        }
      }
    }

    /**
     * Only the e-mail string and the event are held strongly.
     */
    init {
      activityRef = WeakReference<Activity?>(activity)
      fragmentRef = WeakReference(fragment)
      this.registerEvent = registerEvent
      firstNameRef = WeakReference(firstName)
      lastNameRef = WeakReference(lastName)
      countryCodeRef = WeakReference(countryCode)
      mobileNumberRef = WeakReference(mobileNumber)
      this.email = email
    }
  }

  companion object {

    /**
     * Codes returned by validateFormData and matched in submitForm.
     */
    private const val VALIDATION_FIRSTNAME = "firstname"

    private const val VALIDATION_LASTNAME = "lastname"

    private const val VALIDATION_PASSCODE = "passcode"

    private const val VALIDATION_SUCCESS = "success"

    private const val VALIDATION_WRONG_COUNTRY_CODE = "country_code"

    private const val VALIDATION_WRONG_MAIL_ID = "mail"

    private const val VALIDATION_WRONG_PHONE = "phone"
  }
}
