/*
 * Runs the verification step shown after a user registers for a spot: the user types a code, and
 * the fragment sends it to a NativeRegistrationVerificationPresenter along with the spot id. The
 * presenter answers through the contract callbacks, which open the spot home, a complete-profile
 * or username/password screen, or show an error. onCreateView reads the approval type.
 * onViewCreated then reads the spot, attaches the presenter, finds views, applies the theme, wires
 * listeners and fills in the data, in that order. Resending a code first passes a reCAPTCHA check.
 * The back key and the close icon both go through closeRegistration.
 */
package com.garrivik.milestone.native_auth.registration_signin.register

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.complete.profile.CompleteProfileFragment
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment
import com.garrivik.milestone.native_auth.verification.NativeRegistrationVerificationPresenter
import com.garrivik.milestone.native_auth.verification.NativeRegistrationVerificationPresenterContract
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.RoundedCornerImageView
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Acts as the presenter's view and also as the key listener on its own root view, so the back key
 * can be handled without an activity callback.
 */
class NativeRegistrationValidation :
        BaseFragment(),
        NativeRegistrationVerificationPresenterContract.View,
        View.OnKeyListener {

    ////////////////////////////////////////////// views ////////////////////////////////////////////////////////////
    private lateinit var backgrnd: ConstraintLayout
    private lateinit var tvLinkSentTo: SCTextView
    private lateinit var tvSpotName: SCTextView
    private lateinit var ivClose: ImageView
    private lateinit var tilVerificationCode: SCTextInputLayout
    private lateinit var tietVerificationCode: SCTextInputEditText
    private lateinit var btnResend: MaterialButton
    /**
     * Stays in its loading state until a presenter callback, a captcha failure or a failed network
     * check calls onStopLoading.
     */
    lateinit var btnSubmit: LoadingButton

    private lateinit var ivSpotLogo: RoundedCornerImageView
    private lateinit var tvApproved: SCTextView
    private lateinit var tvLinkSentMsg: SCTextView
    private lateinit var tvVerify: SCTextView
    private lateinit var tvRegisterAgain: SCTextView

    ////////////////////////////////////////////// variables ////////////////////////////////////////////////////////////
    private lateinit var fragmentUtils: FragmentUtils
    /**
     * Comes from the "current_channel" argument; while it is null, submit and resend only log a
     * warning.
     */
    var spot: Spot? = null
    private var verificationWatcher: ClearErrorTextWatcher? = null
    /**
     * Kept across view recreation: initPresenter reuses an existing instance and only attaches the
     * view again.
     */
    var presenter: NativeRegistrationVerificationPresenter? = null
    /**
     * email and mobile are filled in by setData from several fallback sources, in order.
     */
    private var email: String? = null
    private var mobile: String? = null
    private var approvalType: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentUtils = FragmentUtils.getInstance()

        val args = arguments
        if (args != null) {
            // Read before initPresenter because the presenter is constructed with the spot.
            spot = args.getParcelable("current_channel")
        }
        initPresenter()

        if (spot != null) {
            // The spot's theme is set before the views are built and themed below.
            AppTheme.getInstance(context).setCurrentSpotTheme(spot!!.preferences._theme)
        }
        // This is the view returned by onCreateView; all setup of views, listeners and data is
        // skipped if it is null.
        val view = this.view

        if (view != null) {
            setupActionBar()
            initViews(view)
            GenericNativeSpotTheme.getInstance(activity).regValidationTheme(view)
            setupListeners()
            setData()
        }
    }

    private fun initPresenter() {
        if (presenter == null) {
            presenter = NativeRegistrationVerificationPresenter(spot)
        }
        // Attached on every onViewCreated and detached in onDestroyView, so callbacks reach only a
        // live view.
        presenter?.attachView(this)
    }

    ////////////////////////////////////////////// lifecycle ////////////////////////////////////////////////////////////
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = arguments
        if (args != null) {
            // Read here so that it is available when setData runs later in onViewCreated.
            approvalType = args.getString("approval_type")
        }
        return inflater.inflate(R.layout.fragment_reg_verification_native, container, false)
    }

    private fun initViews(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivSpotLogo = view.findViewById(R.id.iv_spot_logo)
        tvSpotName = view.findViewById(R.id.tv_spot_name)
        tvLinkSentTo = view.findViewById(R.id.tv_link_sent_to)
        tilVerificationCode = view.findViewById(R.id.til_verification_code)
        tietVerificationCode = view.findViewById(R.id.tiet_verification_code)
        btnSubmit = view.findViewById(R.id.btn_submit)

        tvRegisterAgain = view.findViewById(R.id.register_again)
        btnResend = view.findViewById(R.id.btn_resend)
        tvLinkSentMsg = view.findViewById(R.id.tv_link_sent_msg)
        tvVerify = view.findViewById(R.id.tv_verify)
        tvApproved = view.findViewById(R.id.tv_approved_msg)
        backgrnd = view.findViewById(R.id.cl_back)
    }

    private fun setupListeners() {
        ivClose.setOnClickListener { closeRegistration() }
        btnSubmit.setButtonOnClickListener(View.OnClickListener {
            // With no network the button returns to its idle state and a toast is shown; the
            // presenter is not called.
            val isConnected = NetworkUtils.isNetworkConnected()
            if (!isConnected) {
                btnSubmit.onStopLoading()
                Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show()
            } else {
                btnSubmit.onStartLoading()
                GarriVikUtils.hideKeyboard(tietVerificationCode)
                if (spot != null) {
                    // The code is sent as typed; the AllCaps filter set in setupListeners has
                    // already upper-cased the input.
                    presenter?.doChannelVerify(spot!!._id, ObjectHelper.getText(tietVerificationCode))
                } else {
                    btnSubmit.onStopLoading()
                    SCLogsManager.getSCLogger().logWarn("Spot details not available")
                }
            }
        })
        btnResend.setOnClickListener {
            if (spot != null) {
                // Resend needs both a spot and a non-empty spot id before the captcha is started.
                if (ObjectHelper.isEmpty(spot!!._id)) {
                    SCLogsManager.getSCLogger().logWarn("spot id is null, cannot resend verification code")
                } else {
                    SCLogsManager.getSCLogger().logDebug("resending user verification request")
                    checkForCaptcha()
                }
            } else {
                SCLogsManager.getSCLogger().logWarn("Spot details not available")
            }
        }
        tvRegisterAgain.setOnClickListener {
            loadRegistrationPage(spot)
        }

        // Dim the link while it is pressed
        tvRegisterAgain.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                tvRegisterAgain.alpha = 0.3f
            } else if (motionEvent.action == MotionEvent.ACTION_UP
                || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                tvRegisterAgain.alpha = 1f
            }
            // Returning false leaves the event unconsumed, so the click listener above still fires
            // after the alpha change.
            return@setOnTouchListener false
        }

        tietVerificationCode.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        // Kept in a field so that removeListeners can detach this same instance.
        verificationWatcher = ClearErrorTextWatcher(tilVerificationCode)
        tietVerificationCode.addTextChangedListener(verificationWatcher)
        // The root view is made focusable and given focus so that it receives key events, which
        // routes the back key to onKey.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener(this)
    }

    private fun setData() {
        email = spot?.getUserEmail()
        mobile = spot?.getUserMobile()

        // With "AUTO", the approval and verify texts are hidden and the background is cleared. Any
        // other value, including null, shows them, sets the verification background and hides the
        // register-again link.
        if (ObjectHelper.isSame(approvalType, "AUTO")) {
            tvApproved.visibility = View.GONE
            tvVerify.visibility = View.GONE
            tvLinkSentMsg.text = getString(R.string.verification_link_sent_to)
            backgrnd.setBackgroundResource(0)
        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(backgrnd)
            constraintSet.applyTo(backgrnd)
            backgrnd.setBackgroundResource(R.drawable.bg_verification)
            tvLinkSentMsg.text = getString(R.string.verification_msg)
            tvApproved.visibility = View.VISIBLE
            tvVerify.visibility = View.VISIBLE
            backgrnd.visibility = View.VISIBLE
            tvRegisterAgain.visibility = View.GONE
        }
        // First fallback: if the spot supplies neither email nor mobile, the registration details
        // saved for this spot id are used.
        if (ObjectHelper.isEmpty(email) && ObjectHelper.isEmpty(mobile)) {
            val userDetail = UserUtil.getInstance().getUserRegisterDetail(spot?._id)
            if (userDetail != null) {
                email = userDetail.email
                mobile = userDetail.mobileNo
            }
        }

        val channel = spot
        if (channel != null) {
            tvSpotName.text = channel.name
            if (!ObjectHelper.isEmpty(channel.logo)) {
                // This placeholder is shown until the logo loads.
                val resource: Int = R.drawable.ic_spot_placeholder
                val listener = object : GlideListener<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        // The color filter is cleared before the loaded bitmap is set. Returning
                        // true tells Glide that the result was handled here, so the target does
                        // not set it again.
                        ivSpotLogo.clearColorFilter()
                        ivSpotLogo.setImageBitmap(resource)
                        return true
                    }
                }
                GlideUtils.loadImage(channel.logo, resource, listener, ivSpotLogo)
            }
        }
        // Email wins over mobile; if both are empty the text is left alone until the last fallback
        // below.
        if (!ObjectHelper.isEmpty(email)) {
            tvLinkSentTo.text = email
        } else if (!ObjectHelper.isEmpty(mobile)) {
            tvLinkSentTo.text = mobile
        }

        if (ObjectHelper.isEmpty(email) && ObjectHelper.isEmpty(mobile)) {
            val userInfo = UserUtil.getInstance().getUserInfo()
            if (userInfo != null) {
                val username = userInfo.getUsername()
                if (GarriVikUtils.isMailValid(username)) {
                    email = username
                } else {
                    mobile = username
                }
                tvLinkSentTo.text = username
            }
        }
    }

    private fun closeRegistration() {
        // The configured navigation takes precedence; any other value falls through to the
        // app-token check.
        when (GarriVikUtils.getRegistrationVerificationUiNavigation()) {
            "sign_in_new" -> {
                loadNewUserSigninPage()
                return
            }
            "spots_list" -> {
                loadChannelListPage()
                return
            }
            "sign_in" ->
            {
                FragmentUtils.getInstance().loadFragment(activity as Activity, NativeSignInFragment::class.java, null, false)
                return
            }
        }
        // A non-empty app token opens the channel list; a null or empty token opens the onboarding
        // screen.
        if (PreferenceManager.getAppToken() != null && !PreferenceManager.getAppToken().isEmpty()) {
            loadChannelListPage()
        } else {
            loadNewUserSigninPage()
        }
    }

    private fun loadChannelListPage() {
        if (activity != null) {
            (activity as BaseActivity).loadChannelList()
        }
    }

    private fun loadNewUserSigninPage() {
        if (activity != null) {
            FragmentUtils.getInstance().loadFragment(activity, NativeOnBoardingFragment::class.java, null, false)
        }
    }

    private fun loadRegistrationPage(spot: Spot?) {
        if (activity != null) {
            val bundle = Bundle()
            bundle.putParcelable("current_channel", spot)
            // The registration screen receives the spot together with the details saved for its
            // id, which may be null.
            bundle.putParcelable("extra_user_details", UserUtil.getInstance().getUserRegisterDetail(spot?._id))
            fragmentUtils.loadFragmentWithTagForReplace(activity as Activity, NativeSpotRegistrationFragment::class.java, bundle, false)
        }
    }

    override fun onDestroyView() {
        // Listeners are removed and the presenter detached before super, so presenter callbacks no
        // longer reach this view once it is torn down.
        removeListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    private fun removeListeners() {
        ivClose.setOnClickListener(null)
        btnSubmit.setButtonOnClickListener(null)
        btnResend.setOnClickListener(null)
        tvRegisterAgain.setOnClickListener(null)
        tietVerificationCode.removeTextChangedListener(verificationWatcher)
    }

    ////////////////////////////////////////////// presenter ////////////////////////////////////////////////////////////
    override fun getPresenter(): NativeRegistrationVerificationPresenterContract.Presenter? {
        // Returns the field, which is null until initPresenter has run.
        return presenter
    }

    ////////////////////////////////////////////// success / error handling ////////////////////////////////////////////////////////////
    override fun loadChannelHomePage() {
        // Each presenter callback posts its UI work through runOnUIThread, so the presenter may
        // call it from any thread.
        runOnUIThread {
            val bundle = Bundle()
            bundle.putParcelable("current_channel", spot)

            if (activity != null) {
                // A spot without custom field details goes straight to its home; otherwise the
                // complete-profile screen is shown first.
                if (ObjectHelper.isEmpty(spot?.getCustomFieldDetails())) {
                    fragmentUtils.loadSpotHome(activity as Activity, bundle, false)
                } else {
                    fragmentUtils.loadFragment(activity as Activity, CompleteProfileFragment::class.java, bundle, false)
                }
            }
        }
    }

    override fun onVerificationError(errMsg: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            // The error appears on the input layout; the watcher attached in setupListeners is
            // registered on that same layout.
            tilVerificationCode.error = errMsg
        }
    }

    override fun onEmptyVerificationCode() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            // A fixed English message, used when the presenter reports an empty code.
            tilVerificationCode.error = "Enter Verification Code"
        }
    }

    override fun usernameOrPasswordNotSet(isUsernameSet: Boolean, isPasswordSet: Boolean, username: String?) {
        runOnUIThread {
            if (activity != null) {
                // Passes through which of username and password are already set, along with the
                // username and the spot.
                fragmentUtils.loadUsernamePasswordFragment(isUsernameSet, isPasswordSet, username, activity, spot)
            }
        }
    }

    override fun onReVerificationError(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onReVerificationCodeSent() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            // The string resource is followed by a fixed English suffix.
            val linkSentTo = getString(R.string.verification_link_sent_to) + " your username"
            Toast.makeText(activity, linkSentTo, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-up of the back key is handled and consumed; the key-down and all other keys
        // return false and pass on.
        if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            closeRegistration()
            return true
        }
        return false
    }

    fun checkForCaptcha() {
        // The instance is not stored; the outcome arrives only through the two overrides.
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                btnSubmit.onStopLoading()
            }

            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    // An empty token makes no presenter call and gives no feedback. The spot was
                    // checked as non-null by the resend listener before the captcha started.
                    presenter?.resendVerificationCode(spot!!._id, token)
                }
            }
        }
    }
}
