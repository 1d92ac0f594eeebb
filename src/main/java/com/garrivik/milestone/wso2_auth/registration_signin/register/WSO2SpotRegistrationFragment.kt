/*
 * Shows a sign-up form for one spot, validates it, and submits it through UserService, asking for
 * reCAPTCHA unless an invitation code is present. The spot's registration string decides whether
 * the form takes an email address, a mobile number, or either one with a toggle. onCreateView
 * reads the spot, any prefilled details and any deep-link invitation from the arguments.
 * onViewCreated then binds views, listeners, theme, field layout and prefills, in that order.
 * Results arrive on the Otto bus: a register event starts UserRegisterThread, which stores the
 * entered details and spot status on the UI thread, and a user-by-token event routes to the spot
 * home or to credential setup.
 */
package com.garrivik.milestone.wso2_auth.registration_signin.register

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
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
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.home.util.SpotLoadingUtil
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericWSO2SpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.MaterialSpinner
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.wso2_auth.dialogs.WSO2UsernameRegisteredDialog
import com.garrivik.milestone.wso2_auth.registration_signin.signin.signin_email_or_mobile.WSO2SignInNewUserFragment
import com.garrivik.milestone.wso2_auth.registration_signin.usercredentials.WSO2CreatePasswordFragment
import com.squareup.otto.Subscribe
import java.lang.ref.WeakReference

/**
 * Also acts as the root view's key listener, so releasing the back key runs closeRegistration and
 * consumes the key.
 */
class WSO2SpotRegistrationFragment : BaseFragment(), View.OnKeyListener {
	
	/**
	 * Root layout that setDomainUi, enableEmailLogin, enableMobileLogin and initDataInviteUser
	 * clone into a ConstraintSet and re-constrain at runtime.
	 */
	private lateinit var clRoot: ConstraintLayout
	private lateinit var ivClose: ImageView
	private lateinit var ivSpotLogo: ImageView
	private lateinit var tvSpotName: SCTextView
	private lateinit var tvDomainName: SCTextView
	private lateinit var tvSignUpWith: SCTextView
	
	private lateinit var tilFirstName: SCTextInputLayout
	private lateinit var tietFirstName: SCTextInputEditText
	
	private lateinit var tilLastName: SCTextInputLayout
	private lateinit var tietLastName: SCTextInputEditText
	
	private lateinit var tilEmail: SCTextInputLayout
	private lateinit var tietEmail: SCTextInputEditText
	
	private lateinit var msEmailDomain: MaterialSpinner
	
	private lateinit var tilCountryCode: SCTextInputLayout
	private lateinit var tietCountryCode: SCTextInputEditText
	
	private lateinit var tilMobileNumber: SCTextInputLayout
	private lateinit var tietMobileNumber: SCTextInputEditText
	
	/**
	 * Its top is re-anchored under whichever of the email or mobile field is showing; it is hidden
	 * when an app token is stored.
	 */
	private lateinit var tvMsgUsername: SCTextView
	/**
	 * Started on submit; it is stopped on each validation error, on a captcha failure and on a
	 * registration-failed event.
	 */
	private lateinit var btnSubmit: LoadingButton
	
	private lateinit var tvOr: SCTextView
	private lateinit var btnSignUpAlt: MaterialButton
	
	/**
	 * The watchers are kept as fields so that removeListeners can detach these same instances in
	 * onDestroyView.
	 */
	private var firstNameWatcher: ClearErrorTextWatcher? = null
	private var lastNameWatcher: ClearErrorTextWatcher? = null
	private var emailWatcher: ClearErrorTextWatcher? = null
	private var countryCodeWatcher: ClearErrorTextWatcher? = null
	private var mobileWatcher: ClearErrorTextWatcher? = null
	
	/**
	 * Read from the "current_channel" argument; its registration string picks the form mode, and
	 * UserRegisterThread writes the returned status flags into it.
	 */
	private var currentSpot: Spot? = null
	private var isValidSession: Boolean = false
	/**
	 * Details carried in the "extra_user_details" argument; prefillUserData copies them into the
	 * name and email fields.
	 */
	private var userRegister: UserRegister? = null
	/**
	 * Deep-link parameters; when feature is "invitation" and channelId matches this spot's _id,
	 * they prefill and lock fields and submitForm skips validation.
	 */
	private var branchParamInfo: BranchParamInfo? = null
	
	/**
	 * Window soft-input mode saved in onCreate before it is overridden; onDestroy puts it back
	 * only if it was captured.
	 */
	private var originalMode: Int? = null
	
	/**
	 * Starts as "+1", is replaced by GarriVikUtils.getCountryCode in initData, and is written back
	 * into the field by each resetMobileEmail; an invitation carrying a mobile number sets it to
	 * "".
	 */
	private var countryCodeString: String? = "+1"
	
	/**
	 * Falls back to ADJUST_RESIZE when there is no activity, window or attributes, so the result
	 * is never null.
	 */
	fun getSoftInputMode(activity: Activity?): Int {
		return activity?.window?.attributes?.softInputMode ?: WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Saved first so that onDestroy can restore the host's mode after this fragment forces
		// adjust-resize for the keyboard.
		originalMode = getSoftInputMode(activity)
		activity?.window?.setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
		)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		if (originalMode != null) {
			activity?.window?.setSoftInputMode(originalMode as Int)
		}
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Registered at attach so bus events reach the @Subscribe handlers for as long as the
		// fragment is attached; onDetach is the matching unregister.
		BusProvider.getInstance().register(this)
	}
	
	override fun onDetach() {
		super.onDetach()
		try {
			// Otto throws when asked to unregister an object that is not registered; that
			// exception is logged instead of being passed on.
			BusProvider.getInstance().unregister(this)
		} catch (e: Exception) {
			SCLogsManager.getSCLogger().logWarn(e)
		}
	}
	
	override fun onDestroyView() {
		// Runs before super and reads the lateinit views and watchers, so initViews and
		// setupListeners must already have run.
		removeListeners()
		super.onDestroyView()
	}
	
	private fun removeListeners() {
		ivClose.setOnClickListener(null)
		btnSubmit.setButtonOnClickListener(null)
		btnSignUpAlt.setOnClickListener(null)
		
		tietFirstName.removeTextChangedListener(firstNameWatcher)
		tietLastName.removeTextChangedListener(lastNameWatcher)
		tietEmail.removeTextChangedListener(emailWatcher)
		tietCountryCode.removeTextChangedListener(countryCodeWatcher)
		tietMobileNumber.removeTextChangedListener(mobileWatcher)
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflated with attachToRoot false; the container only supplies layout parameters.
		val view = inflater.inflate(R.layout.fragment_spot_reg_wso2, container, false)
		
		//unpack bundle
		getBundleData()
		
		//init theme
		if (currentSpot == null) {
			// The spot theme is chosen here, before onViewCreated styles the views with
			// GenericWSO2SpotTheme; without a spot, null is passed.
			AppTheme.getInstance(activity).setCurrentSpotTheme(null)
			
		} else {
			AppTheme.getInstance(activity).setCurrentSpotTheme(currentSpot?.preferences?._theme)
		}
		
		return view
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Uses the fragment's own view and stops if it is null, so nothing below runs without a
		// view.
		val v = this.view ?: return
		setupActionBar()
		// initViews must come first because every later step reads the lateinit views it assigns.
		initViews(v)
		setupListeners()
		GenericWSO2SpotTheme.getInstance(activity).spotRegTheme(v)
		// Runs before initData because its resetMobileEmail clears the email and mobile fields;
		// initData can then prefill the mobile number without losing it.
		initRegistrationFields()
		initData()
		
		// init form data, if available
		if (userRegister != null) {
			// Comes after initData, so names from userRegister replace the names initData filled
			// from the stored user.
			prefillUserData()
		}
		
		// Applied last so invitation values win over every earlier prefill.
		branchParamInfo?.let { initDataInviteUser(it) }
	}
	
	private fun getBundleData() {
		arguments?.let {
			// Argument keys: "current_channel", "isValidSession", "extra_user_details", and the
			// class name of BranchParamInfo.
			currentSpot = it.getParcelable("current_channel")
			isValidSession = it.getBoolean("isValidSession", false)
			userRegister = it.getParcelable("extra_user_details")
			branchParamInfo = it.getParcelable(BranchParamInfo::class.java.name)
		}
	}
	
	/**
	 * Only looks up views and applies fixed settings; which fields are shown is decided later in
	 * initRegistrationFields.
	 */
	private fun initViews(view: View) {
		clRoot = view.findViewById(R.id.cl_root)
		ivClose = view.findViewById(R.id.iv_close)
		ivSpotLogo = view.findViewById(R.id.iv_spot_logo)
		tvSpotName = view.findViewById(R.id.tv_spot_name)
		tvDomainName = view.findViewById(R.id.tv_domain_name)
		
		tvSignUpWith = view.findViewById(R.id.tv_sign_up_with)
		
		tilFirstName = view.findViewById(R.id.til_first_name)
		tietFirstName = view.findViewById(R.id.tiet_first_name)
		
		tilLastName = view.findViewById(R.id.til_last_name)
		tietLastName = view.findViewById(R.id.tiet_last_name)
		
		tilEmail = view.findViewById(R.id.til_email)
		tietEmail = view.findViewById(R.id.tiet_email)
		
		msEmailDomain = view.findViewById(R.id.ms_email_domain)
		msEmailDomain.setTextSize(16)
		
		tilCountryCode = view.findViewById(R.id.til_country_code)
		tietCountryCode = view.findViewById(R.id.tiet_country_code)
		
		tilMobileNumber = view.findViewById(R.id.til_mobile)
		tietMobileNumber = view.findViewById(R.id.tiet_mobile)
		
		tvMsgUsername = view.findViewById(R.id.tv_msg_username)
		btnSubmit = view.findViewById(R.id.btn_submit)
		
		tvOr = view.findViewById(R.id.tv_or)
		btnSignUpAlt = view.findViewById(R.id.btn_sign_up_alt)
		
		tvDomainName.visibility = View.VISIBLE
	}
	
	private fun setupListeners() {
		ivClose.setOnClickListener { closeRegistration() }
		
		// With no connection the form is not submitted: the button returns to its idle state and a
		// long toast is shown.
		btnSubmit.setButtonOnClickListener {
			if (!NetworkUtils.isNetworkConnected()) {
				btnSubmit.onStopLoading()
				Toast.makeText(
					context,
					context?.getString(R.string.no_internet_conn),
					Toast.LENGTH_LONG
				).show()
				return@setButtonOnClickListener
			}
			
			// Loading stays on after this point until a validation, captcha or
			// registration-failure path stops it.
			btnSubmit.onStartLoading()
			submitForm()
		}
		
		btnSignUpAlt.setOnClickListener { switchForm() }
		
		// One watcher per input layout, rebuilt each time the view is set up, and stored for
		// removeListeners.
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
		
		// The root is made focusable and focused so it receives the key events that onKey handles.
		requireView().isFocusableInTouchMode = true
		requireView().requestFocus()
		requireView().setOnKeyListener(this)
		
	}
	
	override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
		if (event != null) {
			// Only the release of the back key is handled; the key press and all other keys return
			// false and are left to normal handling.
			if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
				closeRegistration()
				return true
			}
		}
		
		return false
	}
	
	private fun closeRegistration() {
		// The navigation string decides where closing goes; with any other value, a stored app
		// token leads to the channel list and no token leads to new-user sign-in.
		val nav = GarriVikUtils.getRegistrationVerificationUiNavigation()
		when (nav) {
			"spots_list" -> {
				loadChannelListPage()
			}
			"sign_in_new" -> {
				loadNewUserSigninPage()
			}
			else -> {
				if (!PreferenceManager.getAppToken().isNullOrEmpty()) {
					loadChannelListPage()
				} else {
					loadNewUserSigninPage()
				}
			}
		}
	}
	
	private fun initData() {
		// init country code +1
		try {
			// With no activity the earlier value is kept; if the lookup throws, the value is reset
			// to "+1".
			activity?.let { countryCodeString = GarriVikUtils.getCountryCode(it) }
			
		} catch (e: Exception) {
			countryCodeString = "+1"
			SCLogsManager.getSCLogger().logWarn(e)
		}
		
		// An empty code leaves the field's current text in place.
		if (!ObjectHelper.isEmpty(countryCodeString)) {
			tietCountryCode.setText(countryCodeString)
		}
		
		// init channel data
		currentSpot?.let { chnnelDetail ->
			tvSpotName.text = chnnelDetail.name
			// The workspace label is a string resource filled with the spot's tenantDomain.
			val workspaceName = String.format(
				tvDomainName.context.getString(R.string.workspace_name),
				chnnelDetail.tenantDomain
			)
			tvDomainName.text = workspaceName
			
			if (!ObjectHelper.isEmpty(chnnelDetail.logo)) {
				// The logo is loaded only when the spot has one; until then the placeholder
				// drawable is shown.
				GlideUtils.loadImage(chnnelDetail.logo,
					R.drawable.ic_spot_placeholder,
					object : GlideListener<Bitmap>() {
						override fun onResourceReady(
							resource: Bitmap,
							model: Any,
							target: Target<Bitmap>,
							dataSource: DataSource,
							isFirstResource: Boolean
						): Boolean {
							super.onResourceReady(
								resource,
								model,
								target,
								dataSource,
								isFirstResource
							)
							// clear the color filter before showing the loaded logo
							ivSpotLogo.clearColorFilter()
							ivSpotLogo.setImageBitmap(resource)
							return true
						}
					},
					ivSpotLogo
				)
			}
			
			// Fills the domain spinner only when the spot defines domains; whether it is shown is
			// decided elsewhere.
			if (!ObjectHelper.isEmpty(chnnelDetail.domains)) {
				setDomainField(chnnelDetail.domains)
			}
		}
		
		// With an app token stored, the user is already known, so names and phone come from the
		// stored user instead of being typed.
		if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
			val firstName = UserUtil.getInstance().currentUserFirstName
			if (ObjectHelper.isEmpty(firstName).not()) {
				tietFirstName.setText(firstName)
			}
			
			val lastName = UserUtil.getInstance().currentUserLastName
			if (ObjectHelper.isEmpty(lastName).not()) {
				tietLastName.setText(lastName)
			}
			
			val phone = PreferenceManager.getMobileNumber()
			if (ObjectHelper.isEmpty(phone).not()) {
				// Drops the country code field's text when the stored number starts with it;
				// otherwise the number is kept whole. With "+1" in the field, a stored
				// "+15551234567" becomes "5551234567".
				val cc = tietCountryCode.text.toString()
				val pnmberwhtcode = if (phone.startsWith(cc)) phone.substring(cc.length) else phone
				tietMobileNumber.setText(pnmberwhtcode)
			}
			
		}
	}
	
	private fun setDomainField(domainList: List<String>) {
		if (!ObjectHelper.isEmpty(domainList)) {
			val size = ObjectHelper.getSize(domainList)
			val array = Array(size) { i -> "@" + domainList[i] }
			msEmailDomain.setItems(array)
		}
	}
	
	private fun setDomainUi(isHideDomain: Boolean) {
		// Only true has an effect: it hides the spinner and stretches the email field to
		// guideline_end. False never re-shows the spinner; enableEmailLogin does that.
		if (isHideDomain) {
			msEmailDomain.visibility = View.GONE
			
			val constraintSet = ConstraintSet()
			constraintSet.clone(clRoot)
			constraintSet.connect(
				R.id.til_email,
				ConstraintSet.END,
				R.id.guideline_end,
				ConstraintSet.END
			)
			constraintSet.applyTo(clRoot)
		}
	}
	
	private fun initRegistrationFields() {
		// init field according to spot config
		when (currentSpot?.registration) {
			"EMAIL_MOBILE" -> {
				// For EMAIL_MOBILE, a link with linkType 1 opens in mobile mode; every other case
				// opens in email mode, and the toggle button stays available.
				if (branchParamInfo?.linkType == 1) {
					enableMobileLogin()
				} else {
					enableEmailLogin()
				}
				
				// Clears both entry fields after the mode is set, then reapplies any invitation
				// data.
				resetMobileEmail()
			}
			"EMAIL" -> {
				enableEmailLogin()
				
				btnSignUpAlt.visibility = View.GONE
				tvOr.visibility = View.GONE
				
				resetMobileEmail()
			}
			
			"MOBILE" -> {
				enableMobileLogin()
				resetMobileEmail()
				
				btnSignUpAlt.visibility = View.GONE
				tvOr.visibility = View.GONE
			}
			
			else -> {
				SCLogsManager.getSCLogger().logWarn(
					"Unknown registration type found: " +
							currentSpot?.registration
				)
			}
		}
		
		// A spot without domains gets no suffix spinner, and its email field takes the full width.
		setDomainUi(ObjectHelper.isEmpty(currentSpot?.domains))
		
		// Signed-in users do not see the name fields; validation still reads them, and initData
		// fills them from the stored user.
		if (!ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
			tilFirstName.visibility = View.GONE
			tilLastName.visibility = View.GONE
			tvMsgUsername.visibility = View.GONE
		}
	}
	
	/**
	 * Toggles on the email field's visibility; if it is INVISIBLE neither branch runs, but the
	 * fields are still reset.
	 */
	private fun switchForm() {
		if (tilEmail.visibility == View.VISIBLE) {
			enableMobileLogin()
			
		} else if (tilEmail.visibility == View.GONE) {
			enableEmailLogin()
		}
		
		resetMobileEmail()
	}
	
	private fun enableEmailLogin() {
		tilCountryCode.visibility = View.GONE
		tilMobileNumber.visibility = View.GONE
		tilEmail.visibility = View.VISIBLE
		
		// The spinner is shown only when the spot has domains; otherwise setDomainUi hides it and
		// widens the email field.
		if (!ObjectHelper.isEmpty(currentSpot?.domains)) msEmailDomain.visibility = View.VISIBLE
		setDomainUi(ObjectHelper.isEmpty(currentSpot?.domains))
		
		// Without an app token the labels say "sign up"; with one they use the "join" strings.
		if (ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
			btnSignUpAlt.setText(R.string.sign_up_with_mobile)
			tvSignUpWith.setText(R.string.sign_up_with_email)
		} else {
			btnSignUpAlt.setText(R.string.join_with_mobile)
			tvSignUpWith.setText(R.string.join_with_email)
		}
		
		// Moves the username message under the email field so it sits below the visible input.
		val constraintSet = ConstraintSet()
		constraintSet.clone(clRoot)
		constraintSet.connect(
			R.id.tv_msg_username,
			ConstraintSet.TOP,
			R.id.til_email,
			ConstraintSet.BOTTOM
		)
		constraintSet.applyTo(clRoot)
	}
	
	private fun enableMobileLogin() {
		tilCountryCode.visibility = View.VISIBLE
		tilMobileNumber.visibility = View.VISIBLE
		tilEmail.visibility = View.GONE
		msEmailDomain.visibility = View.GONE
		
		if (ObjectHelper.isEmpty(PreferenceManager.getAppToken())) {
			btnSignUpAlt.setText(R.string.sign_up_with_email)
			tvSignUpWith.setText(R.string.sign_up_with_mobile)
			
		} else {
			btnSignUpAlt.setText(R.string.join_with_email)
			tvSignUpWith.setText(R.string.join_with_mobile)
		}
		
		// Moves the username message under the mobile field, which is what this mode shows.
		val constraintSet = ConstraintSet()
		constraintSet.clone(clRoot)
		constraintSet.connect(
			R.id.tv_msg_username,
			ConstraintSet.TOP,
			R.id.til_mobile,
			ConstraintSet.BOTTOM
		)
		constraintSet.applyTo(clRoot)
	}
	
	/**
	 * Clears email and mobile text and all three field errors, restores the country code from
	 * countryCodeString, and then reapplies invitation data so invited values survive a mode
	 * switch.
	 */
	private fun resetMobileEmail() {
		tilEmail.error = null
		tietEmail.setText("")
		tietCountryCode.setText(countryCodeString)
		
		tilEmail.error = null
		tilCountryCode.error = null
		tilMobileNumber.error = null
		tietMobileNumber.setText("")
		
		branchParamInfo?.let { initDataInviteUser(it) }
	}
	
	private fun submitForm() {
		// An invitation link for this spot skips every form check, including first and last name.
		val requiredFields: ArrayList<String> =
			if (branchParamInfo?.let { ObjectHelper.isSame(it.feature, "invitation") && ObjectHelper.isSame(it.channelId, currentSpot?._id) } == true) ArrayList() else validateFormData()
		
		// With no errors, the request is built from the form, given the current user's id, and
		// sent with an invite code only if one is present.
		if (ObjectHelper.isEmpty(requiredFields)) {
			val userData = setUserCreate(currentSpot)
			userData._id = UserUtil.getInstance().currentUserId
			
			// The invite code is used only when feature exactly equals "invitation" and the code
			// is non-empty; without it, registration goes through reCAPTCHA.
			val inviteCode = if (branchParamInfo != null &&
				ObjectHelper.isExactlySame(branchParamInfo?.feature, "invitation") &&
				ObjectHelper.isEmpty(branchParamInfo?.invitationCode).not()
			) {
				branchParamInfo?.invitationCode
			} else {
				null
			}
			checkForCaptchaRegisterUser(inviteCode, userData)
		} else {
			// Every failed check sets its own field error, so several fields can show errors from
			// one tap.
			for (requiredField in requiredFields) {
				when (requiredField) {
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
					}
					VALIDATION_WRONG_COUNTRY_CODE -> {
						btnSubmit.onStopLoading()
						// The country-code error is the literal "Invalid" rather than a string
						// resource.
						tilCountryCode.error = "Invalid"
					}
					VALIDATION_WRONG_PHONE -> {
						btnSubmit.onStopLoading()
						tilMobileNumber.error = getString(R.string.invalid_mobile_number)
					}
					VALIDATION_PASSCODE -> {
						btnSubmit.onStopLoading()
						Toast.makeText(
							activity,
							getString(R.string.invalid_passcode),
							Toast.LENGTH_SHORT
						).show()
					}
				}
			}
		}
	}
	
	private fun checkForCaptchaRegisterUser(inviteCode: String?, userData: UserCreate) {
		// With an invite code, registration is sent straight away with a null captcha token.
		if (ObjectHelper.isNotEmpty(inviteCode)) {
			UserService.getInstance()
				.doGroupeUserResgister(userData, currentSpot?.get_id(), null, inviteCode, null, null)
		} else {
			// Otherwise the anonymous ReCaptchaUtils subclass gets the outcome through its two
			// callbacks; success sends the token as the last argument.
			object : ReCaptchaUtils(requireActivity()) {
				override fun onCaptchaFailure(error: String) {
					SCLogsManager.getSCLogger().logWarn(error)
					// A captcha failure is only logged and stops the spinner; the user sees no
					// message.
					btnSubmit.onStopLoading()
				}
				
				override fun onCaptchaSuccess(token: String) {
					// ReCaptchaUtils reports an empty token as a failure, so none arrives here.
					if (ObjectHelper.isNotEmpty(token)) {
						SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
						UserService.getInstance().doGroupeUserResgister(
							userData,
							currentSpot?.get_id(),
							null,
							inviteCode,
							null,
							token
						)
					}
				}
			}
		}
	}
	
	/**
	 * Returns the tags of every failed check, with an empty list meaning the form passed. Names
	 * are always required; the other checks depend on the spot's registration type, and
	 * EMAIL_MOBILE checks whichever field is showing.
	 */
	private fun validateFormData(): ArrayList<String> {
		val requiredFields = ArrayList<String>()
		
		if (ObjectHelper.isEmpty(tietFirstName)) {
			requiredFields.add(VALIDATION_FIRSTNAME)
		}
		
		if (ObjectHelper.isEmpty(tietLastName)) {
			requiredFields.add(VALIDATION_LASTNAME)
		}
		
		when (currentSpot?.registration) {
			"EMAIL_MOBILE" -> {
				// In EMAIL_MOBILE the visible field decides the check: a visible email is
				// validated, and a GONE email means the mobile pair is checked.
				if (tilEmail.visibility == View.VISIBLE &&
					!GarriVikUtils.isMailValid(getEmailFromForm())
				) {
					requiredFields.add(VALIDATION_WRONG_MAIL_ID)
				} else if (tilEmail.visibility == View.GONE) {
					val cc = ObjectHelper.getText(tietCountryCode)
					if (ObjectHelper.isEmpty(cc) || !GarriVikUtils.isValidCountryCode(cc)) {
						requiredFields.add(VALIDATION_WRONG_COUNTRY_CODE)
					}
					
					// a mobile number that already contains a country code is rejected
					val mobileNumber = ObjectHelper.getText(tietMobileNumber)
					if ((!ObjectHelper.isEmpty(cc) && !ObjectHelper.isEmpty(mobileNumber)) &&
						mobileNumber.startsWith("+")
					) {
						requiredFields.add(VALIDATION_WRONG_PHONE)
						// The early return skips the mobile validity check, but name and
						// country-code tags already added are kept. Example: code "+1" with number
						// "+15551234567" gives a phone tag here.
						return requiredFields
					}
					
					if (ObjectHelper.isEmpty(mobileNumber) ||
						!GarriVikUtils.isValidMobileNumber(mobileNumber)
					) {
						requiredFields.add(VALIDATION_WRONG_PHONE)
					}
				}
			}
			
			"EMAIL" -> {
				// In EMAIL mode the address is checked with any selected domain suffix appended.
				if (!GarriVikUtils.isMailValid(getEmailFromForm())) {
					requiredFields.add(VALIDATION_WRONG_MAIL_ID)
				}
			}
			
			"MOBILE" -> {
				// MOBILE mode uses the same country-code and number checks as the mobile branch of
				// EMAIL_MOBILE.
				val cc = ObjectHelper.getText(tietCountryCode)
				if (ObjectHelper.isEmpty(cc) || !GarriVikUtils.isValidCountryCode(cc)) {
					requiredFields.add(VALIDATION_WRONG_COUNTRY_CODE)
				}
				
				val mobileNumber = ObjectHelper.getText(tietMobileNumber)
				if ((!ObjectHelper.isEmpty(cc) && !ObjectHelper.isEmpty(mobileNumber)) &&
					mobileNumber.startsWith("+")
				) {
					requiredFields.add(VALIDATION_WRONG_PHONE)
					return requiredFields
				}
				
				if (ObjectHelper.isEmpty(mobileNumber) ||
					!GarriVikUtils.isValidMobileNumber(mobileNumber)
				) {
					requiredFields.add(VALIDATION_WRONG_PHONE)
				}
			}
		}
		
		return requiredFields
	}
	
	private fun getEmailFromForm(): String {
		var email = ObjectHelper.getText(tietEmail)
		if (msEmailDomain.visibility == View.VISIBLE) {
			email = tietEmail.text.toString() + msEmailDomain.getSpinner().selectedItem
		}
		
		return email
	}
	
	/**
	 * Builds the request for the spot's registration type. Mobile numbers are the code followed by
	 * the number, so "+1" and "5551234567" give "+15551234567".
	 */
	private fun setUserCreate(spot: Spot?): UserCreate {
		// construct and create user data model
		val userCreate = UserCreate()
		
		when (spot?.registration) {
			"EMAIL_MOBILE" -> {
				SCLogsManager.getSCLogger()
					.logInfo("case Spot.RESGISTER_TYPE_EMAIL_MOBILE:")
				userCreate.email = getEmailFromForm()
				// The mobile number is added only when its field has text; in EMAIL_MOBILE the
				// email is set from the form in either mode.
				if (!ObjectHelper.isEmpty(tietMobileNumber)) {
					userCreate.mobileNumber =
						tietCountryCode.text.toString() +
								tietMobileNumber.text.toString()
				}
			}
			
			"EMAIL" -> {
				SCLogsManager.getSCLogger()
					.logInfo("case Spot.RESGISTER_TYPE_EMAIL:")
				userCreate.email = getEmailFromForm()
			}
			
			"MOBILE" -> {
				SCLogsManager.getSCLogger()
					.logInfo("case Spot.RESGISTER_TYPE_MOBILE:")
				if (!ObjectHelper.isEmpty(tietMobileNumber)) {
					userCreate.mobileNumber =
						tietCountryCode.text.toString() + tietMobileNumber.text.toString()
				}
			}
		}
		userCreate.firstName = ObjectHelper.getText(tietFirstName)
		userCreate.lastName = ObjectHelper.getText(tietLastName)
		
		return userCreate
	}
	
	/*
	* Login/Register page listeners
	*/
	@Subscribe
	fun onUserRegister(userRegisterEvent: OnUserRegisterEvent) {
		// Nothing happens once the fragment has no activity; an empty form email is passed on as
		// null.
		activity?.let {
			val emailFromForm = getEmailFromForm()
			
			val email =
				if (ObjectHelper.isEmpty(emailFromForm)) null
				else emailFromForm
			
			// The thread gets the input views themselves and holds them only weakly; its work is
			// posted back to the UI thread.
			UserRegisterThread(
				it,
				this,
				userRegisterEvent,
				tietFirstName,
				tietLastName,
				email,
				tietCountryCode,
				tietMobileNumber
			).start()
		}
	}
	
	@Subscribe
	fun onUserRegistrationFailed(registerFailedEvent: GroupeRegisterFailedEvent) {
		// Everything runs on the UI thread because it touches the button and shows UI.
		runOnUIThread {
			btnSubmit.onStopLoading()
			
			// Codes 12004 and 12003 show WSO2UsernameRegisteredDialog with the server message
			// under "message"; any other code shows that message as a toast.
			if (registerFailedEvent.code == 12004
				|| registerFailedEvent.code == 12003
			) {
				
				val usernameRegisteredDialog = WSO2UsernameRegisteredDialog()
				
				//pass the data
				val bundle = Bundle()
				bundle.putString("message", registerFailedEvent.message)
				usernameRegisteredDialog.arguments = bundle
				
				activity?.let {
					usernameRegisteredDialog.show(
						it.supportFragmentManager,
						usernameRegisteredDialog.tag
					)
				}
			} else {
				
				Toast.makeText(
					activity,
					registerFailedEvent.message,
					Toast.LENGTH_SHORT
				).show()
			}
		}
	}
	
	@Subscribe
	fun onGroupeUserByToken(userByTokenEvent: OnUserByTokenEvent) {
		// The stored user is refreshed before userInfo is read below, and push notification state
		// is reset.
		UserUtil.getInstance().updateUser()
		
		UserService.getInstance().resetPushNotification()
		
		// set updated user to current user
		val userData = UserUtil.getInstance().userInfo
		SCLogsManager.getSCLogger().logDebug("received user", userData)
		
		// if username and password both is set by user then only forward it to "home page"
		if (userData.isUsernameSet && userData.isPasswordSet) {
			runOnUIThread { loadChannelHomePage() }
		} else {
			// redirect user to set username and password
			runOnUIThread {
				loadUsernamePasswordFragment(
					userData.isUsernameSet,
					userData.isPasswordSet,
					userData.username
				)
			}
		}
	}
	
	private fun loadChannelHomePage() {
		val args = Bundle()
		args.putParcelable("current_channel", currentSpot)
		// The current SSID is saved before the spot home is loaded with the spot under
		// "current_channel".
		PreferenceManager.saveSSID(GarriVikUtils.getCurrentSSID(activity))
		if (activity != null) {
			FragmentUtils.getInstance().loadSpotHome(activity as BaseActivity, args, false)
		}
	}
	
	private fun loadChannelListPage() {
		if (activity != null) {
			(activity as BaseActivity).loadChannelList()
		}
	}
	
	private fun loadNewUserSigninPage() {
		if (activity != null) {
			FragmentUtils.getInstance().loadFragment(
				activity as BaseActivity,
				WSO2SignInNewUserFragment::class.java,
				null,
				false
			)
		}
	}
	
	/**
	 * Passes the credential flags, username and spot; the host activity must be a HomeActivity or
	 * the cast fails.
	 */
	private fun loadUsernamePasswordFragment(isUsernameSet: Boolean, isPasswordSet: Boolean, username: String?) {
		val bundle = Bundle()
		bundle.putString("extra_from", "from_set_credentials")
		bundle.putString("extra_username", username)
		bundle.putBoolean("extra_is_username_set", isUsernameSet)
		bundle.putBoolean("extra_is_password_set", isPasswordSet)
		bundle.putParcelable("current_channel", currentSpot)
		
		runOnUIThread {
			activity?.let {
				FragmentUtils.getInstance().loadFragmentWithTagForReplace(
					it as HomeActivity,
					WSO2CreatePasswordFragment::class.java,
					bundle,
					false
				)
			}
		}
	}
	
	/**
	 * Holds the activity, the fragment and the four inputs weakly, so run does nothing once any of
	 * them has been collected.
	 */
	inner class UserRegisterThread(
		activity: Activity?,
		fragment: WSO2SpotRegistrationFragment,
		private val registerEvent: OnUserRegisterEvent,
		firstNameInput: SCTextInputEditText?,
		lastNameInput: SCTextInputEditText?,
		val email: String?,
		countryCodeInput: SCTextInputEditText?,
		mobileNumberInput: SCTextInputEditText?
	) : Thread() {
		private val activityRef = WeakReference(activity)
		private val fragmentRef: WeakReference<WSO2SpotRegistrationFragment> = WeakReference(fragment)
		private val firstNameRef = WeakReference(firstNameInput)
		private val lastNameRef = WeakReference(lastNameInput)
		private val countryCodeRef = WeakReference(countryCodeInput)
		private val mobileNumberRef = WeakReference(mobileNumberInput)
		
		override fun run() {
			val act = activityRef.get()
			val fragment = fragmentRef.get()
			val firstNameInput = firstNameRef.get()
			val lastNameInput = lastNameRef.get()
			val countryCodeInput = countryCodeRef.get()
			val mobileNumberInput = mobileNumberRef.get()
			
			// All six references must still be alive, because every step below uses one of them.
			if (act == null ||
				fragment == null ||
				firstNameInput == null ||
				lastNameInput == null ||
				countryCodeInput == null ||
				mobileNumberInput == null
			) {
				return
			}
			
			try {
				// All the work is posted to the UI thread; an exception while posting is logged.
				fragment.runOnUIThread {
					
					try {
						GarriVikUtils.hideKeyboard(firstNameInput)
						
					} catch (e: Exception) {
						SCLogsManager.getSCLogger().logWarn(e)
					}
					
					// update user registration detail
					val userFirstName = ObjectHelper.getText(firstNameInput)
					val userLastName = ObjectHelper.getText(lastNameInput)
					// The full name is first and last joined by a space, so "Ann" and "Lee" give
					// "Ann Lee".
					UserUtil.getInstance()
						.saveUserName(
							userFirstName,
							userLastName,
							"$userFirstName $userLastName"
						)
					
					// The mobile number is stored only when both the code and number fields have
					// text.
					if (!ObjectHelper.isEmpty(countryCodeInput) &&
						!ObjectHelper.isEmpty(mobileNumberInput)
					) {
						PreferenceManager.setMobileNumber(
							ObjectHelper.getText(countryCodeInput) +
									ObjectHelper.getText(mobileNumberInput)
						)
					}
					
					// update the channel data too
					fragment.currentSpot?.userStatus = registerEvent.userStatus
					fragment.currentSpot?.isApproved = registerEvent.isApproved
					fragment.currentSpot?.isRegistered = registerEvent.isRegistered
					fragment.currentSpot?.isVerified = registerEvent.isVerified
					GarriVikUtils.updateChannelListOnSamePosition(
						SpotUtil.getInstance().spots,
						fragment.currentSpot
					)
					
					// On success the details are saved for this spot's _id; a non-empty token with
					// userStatus exactly "VERIFIED" fetches the user by token, and anything else
					// loads the spot.
					if (registerEvent.isSucess) {
						//Save registration detail to db table
						val userRegisterDetail = UserUtil.getInstance()
							.getUserRegisterDetail(fragment.currentSpot?._id)
						userRegisterDetail.firstName = userFirstName
						userRegisterDetail.lastname = userLastName
						
						if (!ObjectHelper.isEmpty(countryCodeInput) &&
							!ObjectHelper.isEmpty(mobileNumberInput)
						) {
							userRegisterDetail.mobileNo =
								ObjectHelper.getText(countryCodeInput) +
										ObjectHelper.getText(mobileNumberInput)
						}
						
						if (!ObjectHelper.isEmpty(email)) {
							userRegisterDetail.email = email
						}
						
						DatabaseManager.getOperations().insert(userRegisterDetail)
						
						if (!ObjectHelper.isEmpty(registerEvent.token) &&
							ObjectHelper.isExactlySame(registerEvent.userStatus, "VERIFIED")
						) {
							UserService.getInstance()
								.fetchWSO2UserByToken(registerEvent.token)
						} else {
							// loading groupe view
							SpotLoadingUtil.getInstance()
								.loadSpot(fragment.currentSpot, act)
						}
					} else if (!ObjectHelper.isEmpty(registerEvent.errorMessage)) {
						// Errors 1901 and 1203 mark channel data as outdated and show the server
						// message; other errors show a generic failure toast, and an empty error
						// message shows nothing.
						if (registerEvent.errorCode == 1901 ||
							registerEvent.errorCode == 1203
						) {
							PreferenceManager.setChannelDataOutdated(true)
							
							Toast.makeText(
								act,
								registerEvent.errorMessage,
								Toast.LENGTH_SHORT
							).show()
							
						} else {
							Toast.makeText(
								act,
								this@WSO2SpotRegistrationFragment.getString(R.string.user_registration_failed),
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
	 * validateFormData collects these tags and submitForm maps each one to its field error or
	 * toast.
	 */
	companion object {
		private const val VALIDATION_SUCCESS = "success"
		private const val VALIDATION_FIRSTNAME = "firstname"
		private const val VALIDATION_LASTNAME = "lastname"
		private const val VALIDATION_WRONG_MAIL_ID = "mail"
		private const val VALIDATION_WRONG_PHONE = "phone"
		private const val VALIDATION_WRONG_COUNTRY_CODE = "country_code"
		private const val VALIDATION_PASSCODE = "passcode"
	}
	
	private fun prefillUserData() {
		userRegister?.let {
			tietFirstName.setText(userRegister?.firstName)
			tietLastName.setText(userRegister?.lastname)
			
			// The stored email is filled in only when the spot has no domains; otherwise
			// getEmailFromForm would append a suffix to a full address.
			if (ObjectHelper.isEmpty(currentSpot?.domains)) {
				tietEmail.setText(userRegister?.email)
			}
		}
	}
	
	/**
	 * Applies only when feature is "invitation" and channelId matches this spot's _id. Invited
	 * names are filled in, and invited mobile or email values are filled in and locked.
	 */
	private fun initDataInviteUser(branchInfo: BranchParamInfo) {
		if (ObjectHelper.isSame(branchInfo.feature, "invitation")) {
			if (ObjectHelper.isSame(branchInfo.channelId, currentSpot?._id)) {
				if (!ObjectHelper.isEmpty(branchInfo.firstName)) {
					tietFirstName.setText(branchInfo.firstName)
				}
				
				if (!ObjectHelper.isEmpty(branchInfo.lastName)) {
					tietLastName.setText(branchInfo.lastName)
				}
				
				if (!ObjectHelper.isEmpty(branchInfo.mobileNumber)) {
					tietMobileNumber.setText(branchInfo.mobileNumber)
					tietMobileNumber.isEnabled = false
					
					// An invited number is taken as complete: the code is emptied here and in
					// countryCodeString so later resets keep it empty, and the mobile field is
					// stretched to guideline_start.
					countryCodeString = ""
					tietCountryCode.setText("")
					tilCountryCode.visibility = View.GONE
					
					val constraintSet = ConstraintSet()
					constraintSet.clone(clRoot)
					constraintSet.connect(
						R.id.til_mobile,
						ConstraintSet.START,
						R.id.guideline_start,
						ConstraintSet.START
					)
					constraintSet.applyTo(clRoot)
					
				}
				if (!ObjectHelper.isEmpty(branchInfo.email)) {
					tietEmail.setText(branchInfo.email)
					tietEmail.isEnabled = false
					
					// An invited email is a full address, so the domain spinner is hidden and the
					// email field widened.
					setDomainUi(true)
				}
			}
		}
	}
}
