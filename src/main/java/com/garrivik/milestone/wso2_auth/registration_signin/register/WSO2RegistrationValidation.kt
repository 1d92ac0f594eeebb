/*
 * Shows the verification-code step that follows a spot registration and sends the entered code, or
 * a resend request, to WSO2RegistrationVerificationPresenter. onCreateView reads the approval
 * type. onViewCreated then reads the spot, creates the presenter with it, applies the spot theme,
 * binds the views, wires the listeners and fills in the text, in that order. The presenter answers
 * through the View contract methods, which run on the UI thread and switch fragments or show
 * errors. The close icon and the back key both lead to closeRegistration, which picks the next
 * screen. Resend passes through a reCAPTCHA check before the presenter is called.
 */
package com.garrivik.milestone.wso2_auth.registration_signin.register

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

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.glide.GlideListener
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
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.wso2_auth.registration_signin.signin.signin_email_or_mobile.WSO2SignInNewUserFragment
import com.garrivik.milestone.wso2_auth.registration_signin.usercredentials.WSO2CreatePasswordFragment
import com.garrivik.milestone.wso2_auth.verification.WSO2RegistrationVerificationPresenter
import com.garrivik.milestone.wso2_auth.verification.WSO2RegistrationVerificationPresenterContract

/**
 * Implements the presenter's View contract so verification results come back here, and
 * View.OnKeyListener so the root view can catch the back key.
 */
class WSO2RegistrationValidation : BaseFragment(),
    WSO2RegistrationVerificationPresenterContract.View, View.OnKeyListener {

    /**
     * Created once in initPresenter and kept across view recreation. It is attached in
     * onViewCreated and detached in onDestroyView.
     */
    private var presenter: WSO2RegistrationVerificationPresenter? = null
    var spot: Spot? = null
    /**
     * email and mobile are resolved in setData from the spot, then from the stored registration
     * detail, then from the signed-in username.
     */
    private var email: String? = null
    private var mobile: String? = null
    /**
     * Read from the arguments in onCreateView. Only the value "AUTO" hides the approval views;
     * null or any other value shows them.
     */
    private var approvalType: String? = null

    //Views
    private lateinit var ivClose: ImageView
    private lateinit var ivSpotLogo: ImageView
    private lateinit var tvSpotName: SCTextView
    private lateinit var tvLinkSentMsg: SCTextView
    private lateinit var tvLinkSentTo: SCTextView
    private lateinit var tilVerificationCode: SCTextInputLayout
    private lateinit var tietVerificationCode: SCTextInputEditText
    /**
     * Every error callback and the offline path call onStopLoading on this button, so the submit
     * spinner does not stay on after a failure.
     */
    lateinit var btnSubmit: LoadingButton
    private lateinit var tvLinkNotReceived: SCTextView
    private lateinit var tvRegisterAgain: SCTextView
    private lateinit var btnResend: MaterialButton
    private lateinit var tvApproved: SCTextView
    private lateinit var tvVerify: SCTextView

    private lateinit var viewBg: View

    //Listeners
    private var verificationWatcher: ClearErrorTextWatcher? = null

    /**
     * Bundle keys: the approval type is read from the arguments, and the others are written when
     * handing off to the create-password screen.
     */
    companion object {
        private const val EXTRA_APPROVAL_TYPE: String = "approval_type"
        private const val EXTRA_USERNAME: String = "extra_username"
        private const val EXTRA_FROM: String = "extra_from"
        private const val EXTRA_FROM_VERIFICATION: String = "from_verification"
    }

    /**
     * A recognised navigation setting wins and returns early. Null or any unrecognised value falls
     * through to the token check. For example, a null setting with a non-empty app token opens the
     * channel list, and a null or empty token opens new-user sign-in.
     */
    private fun closeRegistration() {
        val verificationUiNavigation = GarriVikUtils.getRegistrationVerificationUiNavigation()
        if (verificationUiNavigation != null) {
            when (verificationUiNavigation) {
                "sign_in" -> {
                    loadSignInPage()
                    return
                }
                "spots_list" -> {
                    loadChannelListPage()
                    return
                }
                "sign_in_new" -> {
                    loadNewUserSigninPage()
                    return
                }
            }
        }
        // The comparison with true treats a null token the same as an empty one.
        if (PreferenceManager.getAppToken()?.isNotEmpty() == true) {
            loadChannelListPage()
        } else {
            loadNewUserSigninPage()
        }
    }

    /**
     * The existing presenter is reused when the view is recreated, and this fragment is reattached
     * to it each time.
     */
    private fun initPresenter() {
        if (presenter == null)
            presenter = WSO2RegistrationVerificationPresenter(spot)
        presenter?.attachView(this)
    }

    /**
     * Must run before setupListeners and setData, because they use these lateinit fields and would
     * throw if the fields were still unset.
     */
    private fun initViews(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivSpotLogo = view.findViewById(R.id.iv_spot_logo)
        tvSpotName = view.findViewById(R.id.tv_spot_name)
        tvLinkSentMsg = view.findViewById(R.id.tv_link_sent_msg)
        tvLinkSentTo = view.findViewById(R.id.tv_link_sent_to)
        tilVerificationCode = view.findViewById(R.id.til_verification_code)
        tietVerificationCode = view.findViewById(R.id.tiet_verification_code)
        btnSubmit = view.findViewById(R.id.btn_submit)
        tvLinkNotReceived = view.findViewById(R.id.tv_link_not_received)
        tvRegisterAgain = view.findViewById(R.id.register_again)
        btnResend = view.findViewById(R.id.btn_resend)
        tvVerify = view.findViewById(R.id.tv_verify)
        tvApproved = view.findViewById(R.id.tv_approved_msg)
        viewBg = view.findViewById(R.id.view_bg)
    }

    private fun loadChannelListPage() {
        // Skipped when the fragment is detached. Otherwise the host is cast to BaseActivity, which
        // fails if the activity is of another type.
        if (activity != null) {
            (activity as BaseActivity).loadChannelList()
        }
    }

    private fun loadNewUserSigninPage() {
        if (activity != null) {
            FragmentUtils.getInstance()
                .loadFragment(activity as BaseActivity, WSO2SignInNewUserFragment::class.java, null,false)
        }
    }

    /**
     * The spot goes under "current_channel" and the stored register detail under
     * "extra_user_details". The detail is looked up by the spot's id, which is null when spot is
     * null.
     */
    private fun loadRegistrationPage(spot: Spot?) {
        val bundle = Bundle()
        bundle.putParcelable("current_channel", spot)
        bundle.putParcelable(
            "extra_user_details",
            UserUtil.getInstance().getUserRegisterDetail(spot?._id)
        )
        if (activity != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(
                activity as BaseActivity, WSO2SpotRegistrationFragment::class.java, bundle, false
            )
        }
    }

    /**
     * Performs the same navigation as loadNewUserSigninPage: WSO2SignInNewUserFragment with no
     * arguments.
     */
    private fun loadSignInPage() {
        if (activity != null) {
            FragmentUtils.getInstance()
                .loadFragment(activity as BaseActivity, WSO2SignInNewUserFragment::class.java, null,false)
        }
    }

    /**
     * Runs from onDestroyView so no click or text callback fires against views that are being torn
     * down.
     */
    private fun removeListeners() {
        ivClose.setOnClickListener(null)
        btnSubmit.setButtonOnClickListener(null)
        btnResend.setOnClickListener(null)
        tvRegisterAgain.setOnClickListener(null)

        tietVerificationCode.removeTextChangedListener(verificationWatcher)
    }

    private fun setData() {
        email = spot?.getUserEmail()
        mobile = spot?.getUserMobile()

        when {
            // Null or any approval type other than "AUTO" takes the else branch, which shows the
            // approval message and background.
            ObjectHelper.isSame(approvalType, "AUTO") -> {
                tvApproved.visibility = View.GONE
                tvVerify.visibility = View.GONE
                viewBg.visibility = View.GONE

                tvLinkSentMsg.text = getString(R.string.verification_link_sent_to)
            }
            else -> {
                tvLinkSentMsg.text = getString(R.string.verification_msg)
                tvApproved.visibility = View.VISIBLE
                tvVerify.visibility = View.VISIBLE
                viewBg.visibility = View.VISIBLE
            }
        }

        // The stored registration detail is consulted only when the spot supplied neither an email
        // nor a mobile.
        if (ObjectHelper.isEmpty(email) && ObjectHelper.isEmpty(mobile)) {  //if both are not found, get from UserRegisterDetail
            UserUtil.getInstance().getUserRegisterDetail(spot?._id)?.let {
                email = it.getEmail()
                mobile = it.getMobileNo()
            }
        }

        spot?.let {
            tvSpotName.text = it.getName()

            // A logo load starts only for a non-empty logo. Otherwise the image view keeps
            // whatever the layout gives it.
            if (!ObjectHelper.isEmpty(it.getLogo())) {
                val listener = object : GlideListener<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)

                        // The color filter is cleared so the real logo is shown untinted. The
                        // bitmap is set directly and true is returned.
                        ivSpotLogo.clearColorFilter()
                        ivSpotLogo.setImageBitmap(resource)

                        return true
                    }
                }
                GlideUtils.loadImage(it.getLogo(), R.drawable.ic_spot_placeholder, listener, ivSpotLogo)
            }
        }

        when {
            // Email takes precedence: with both an email and a mobile present, only the email is
            // shown.
            !ObjectHelper.isEmpty(email) -> {
                tvLinkSentTo.text = email
            }
            !ObjectHelper.isEmpty(mobile) -> {
                tvLinkSentTo.text = mobile
            }
        }

        // Last fallback: the signed-in username. If it passes isMailValid it is stored as the
        // email, otherwise as the mobile, and it is shown unchanged in either case.
        if (ObjectHelper.isEmpty(email) && ObjectHelper.isEmpty(mobile)) {
            UserUtil.getInstance().userInfo?.let {
                val username = it.getUsername()
                if (GarriVikUtils.isMailValid(username)) {
                    email = username
                } else {
                    mobile = username
                }
                tvLinkSentTo.text = username
            }
        }
    }

    private fun setupListeners() {
        ivClose.setOnClickListener {
            closeRegistration()
        }

        btnSubmit.setButtonOnClickListener { _ ->
            if (!NetworkUtils.isNetworkConnected()) {
                btnSubmit.onStopLoading()
                Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_LONG)
                    .show()
            } else {
                btnSubmit.onStartLoading()
                GarriVikUtils.hideKeyboard(tietVerificationCode)

                // Sends the spot id, the field text and the tenant domain. A missing spot stops
                // the loading state and only logs a warning.
                if (spot != null) {
                    presenter?.doChannelVerify(
                        spot!!._id,
                        ObjectHelper.getText(tietVerificationCode),
                        spot?.getTenantDomain()
                    )
                } else {
                    btnSubmit.onStopLoading()
                    SCLogsManager.getSCLogger().logWarn("Spot details not available")
                }
            }
        }

        // Resend always goes through checkForCaptcha, which requires a non-null spot.
        btnResend.setOnClickListener { _ ->
            if (spot != null) {
                checkForCaptcha()
            } else {
                SCLogsManager.getSCLogger().logWarn("Spot details not available")
            }
        }

        tvRegisterAgain.setOnClickListener { _ ->
            loadRegistrationPage(spot)
        }

        // Dims the text while it is pressed. Returning false lets the click listener still receive
        // the tap.
        tvRegisterAgain.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                tvRegisterAgain.alpha = 0.3f

            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                tvRegisterAgain.alpha = 1.0f
            }
            return@setOnTouchListener false
        }

        // The filter upper-cases typed characters before they reach the field, and the watcher
        // clears the layout's error text when the user edits.
        tietVerificationCode.filters = arrayOf(InputFilter.AllCaps())
        verificationWatcher = ClearErrorTextWatcher(tilVerificationCode)
        tietVerificationCode.addTextChangedListener(verificationWatcher)

        //On Back pressed
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener(this)
    }

    fun checkForCaptcha() {
        // spot!! throws if spot is null. The only caller here checks spot first.
        if (ObjectHelper.isEmpty(spot!!._id)) {
            SCLogsManager.getSCLogger().logWarn("spot id is null, cannot resend verification code")
        } else {
            //validate catcha
            object : ReCaptchaUtils(requireActivity()) {
                override fun onCaptchaSuccess(token: String) {
                    // An empty token is ignored silently, and no resend happens.
                    if (ObjectHelper.isNotEmpty(token)) {
                        SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
                        presenter?.resendVerificationCode(spot!!._id, token)
                    }
                }

                override fun onCaptchaFailure(error: String) {
                    SCLogsManager.getSCLogger().logWarn(error)
                    // A failure stops the submit button's loading state and logs the error text.
                    btnSubmit.onStopLoading()
                }
            }
        }
    }

    override fun getPresenter(): WSO2RegistrationVerificationPresenterContract.Presenter? {
        return presenter
    }

    /**
     * Opens the spot home with the current spot as "current_channel", dispatched to the UI thread.
     */
    override fun loadChannelHomePage() {
        runOnUIThread {
            val bundle = Bundle()
            bundle.putParcelable("current_channel", spot)
            if (activity != null) {
                FragmentUtils.getInstance()
                    .loadSpotHome(activity as BaseActivity, bundle, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The approval type is read here, before setData runs in onViewCreated, so setData sees
        // it.
        val args = arguments
        if (args != null) {
            approvalType = args.getString(EXTRA_APPROVAL_TYPE)
        }

        return inflater.inflate(R.layout.fragment_reg_verification_wso2, container, false)
    }

    override fun onDestroyView() {
        // Listeners are removed and the presenter is detached before super, while the view fields
        // are still usable.
        removeListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun onEmptyVerificationCode() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            // Shows a fixed message on the code field and stops the spinner.
            tilVerificationCode.error = "Enter Verification Code"
        }
    }

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyEvent != null) {
            // Only the key-up of the back key is consumed. The key-down, and every other key,
            // returns false.
            if (keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                closeRegistration()
                return true
            }
        }

        return false
    }

    override fun onReVerificationCodeSent() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            // The toast combines the verification-link string with a fixed suffix rather than the
            // actual address.
            Toast.makeText(
                activity,
                getString(R.string.verification_link_sent_to) + " your username",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onReVerificationError(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onVerificationError(errMsg: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            tilVerificationCode.error = errMsg
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        if (args != null) {
            // The spot must be read before initPresenter, because the presenter is constructed
            // with it.
            spot = args.getParcelable("current_channel")
        }

        initPresenter()

        // The spot's theme is set before the views are bound, and regValidationTheme then styles
        // the inflated view.
        spot?.let {
            //Set Theme
            AppTheme.getInstance(activity).setCurrentSpotTheme(it.getPreferences().get_theme())
        }

        val vw = getView()
        // The view is non-null in onViewCreated. setupActionBar comes from BaseFragment, and
        // setData must follow setupListeners' binding chain.
        vw?.let {
            setupActionBar()
            initViews(vw)
            GenericWSO2SpotTheme.getInstance(activity).regValidationTheme(vw)

            setupListeners()

            setData()
        }
    }

    /**
     * Both flags are ignored. The bundle marks the source as verification and passes the username
     * and spot, and navigation to WSO2CreatePasswordFragment happens on the UI thread.
     */
    override fun usernameOrPasswordNotSet(
        userNameSet: Boolean,
        passwordSet: Boolean,
        username: String?
    ) {
        val b = Bundle()
        b.putString(EXTRA_FROM, EXTRA_FROM_VERIFICATION)
        b.putString(EXTRA_USERNAME, username)
        b.putParcelable("current_channel", spot)
        runOnUIThread {
            val activity = getActivity()
            activity?.let { act ->
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(
                    act as BaseActivity, WSO2CreatePasswordFragment::class.java, b, false
                )
            }
        }
    }
}
