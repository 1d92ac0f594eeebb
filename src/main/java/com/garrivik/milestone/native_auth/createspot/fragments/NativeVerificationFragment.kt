/*
 * A screen where the user types a one-time code sent to an email or mobile number, submits it
 * through a presenter, and can ask for a new code once a countdown ends. The flow type passed in
 * the arguments decides which presenter call handles a submit or a resend, and which screen opens
 * after a success. onCreate reads the arguments before it builds the presenter, because the
 * presenter needs the flow type and spot. onViewCreated attaches the view, binds the widgets, then
 * starts the countdown. The presenter answers through the View contract callbacks, and each one
 * moves its UI work onto the UI thread.
 */
package com.garrivik.milestone.native_auth.createspot.fragments

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.garrivik.R
import com.garrivik.databinding.FragmentVerificationBinding
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.complete.profile.CompleteProfileFragment
import com.garrivik.milestone.core.spot.SpotUtil
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.native_auth.createspot.presenter.NativeVerificationPresenter
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeVerificationContract
import com.garrivik.milestone.native_auth.registration_signin.register.NativeSpotRegistrationFragment
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.views.custom.pintextview.PinTextView

class NativeVerificationFragment : BaseFragment(), View.OnClickListener, NativeVerificationContract.View {
    /**
     * Public and nullable. initPresenter only builds one when this is still null, so a presenter
     * assigned before onCreate is kept.
     */
    var presenter: NativeVerificationContract.Presenter? = null
    private lateinit var header: ConstraintLayout
    private lateinit var headerTitle: SCTextView
    private lateinit var headerSubTitle: SCTextView
    private lateinit var closeButton: ConstraintLayout
    private lateinit var numberTextView: SCTextView
    private lateinit var otpHintTextView: SCTextView
    private lateinit var otpPinView: PinTextView
    lateinit var submitButton: LoadingButton
    lateinit var resendOTPTextView: SCTextView
    private lateinit var restartTextView: SCTextView
    private lateinit var resendProgressBar: ProgressBar
    /**
     * The identifier sent to the presenter. setData also tests it as an email address to choose
     * the subtitle wording.
     */
    var username: String? = null
    /**
     * Text shown to the user in place of username when the arguments supply it.
     */
    private var usernameText: String? = null

    //Channel related
    var spot: Spot? = null
    /**
     * One of the FLOW_FROM_* constants, or null when the arguments don't carry it. It chooses the
     * branches in setData, submit, resend, back and restart.
     */
    private var flowType: String? = null

    private lateinit var restartTextGroup: Group
    /**
     * Set only when initBundle finds no stored app token. loadChannelHomePage uses it to pick the
     * next screen.
     */
    private var isNewUser: Boolean = false
    private lateinit var mBinding: FragmentVerificationBinding
    /**
     * Kept as fields so unregisterListeners can remove a pending countdown tick, and so onDestroy
     * can drop both.
     */
    var handler: Handler? = null
    private var runnable: Runnable? = null

    companion object {
        const val BUNDLE_KEY_FLOW_TYPE = "BUNDLE_KEY_FLOW_TYPE"
        const val BUNDLE_USERNAME = "BUNDLE_USERNAME"
        const val BUNDLE_USERNAME_TEXT = "BUNDLE_USERNAME_TEXT"
        const val FLOW_FROM_PW_NOT_SET = "FLOW_FROM_PW_NOT_SET"
        const val FLOW_FROM_SIGN_UP = "FLOW_FROM_SIGN_UP"
        const val FLOW_FROM_FORGOT_PW = "FLOW_FROM_FORGOT_PW"
        const val FLOW_FROM_USER_NOT_VERIFIED = "FLOW_FROM_USER_NOT_VERIFIED"
        const val FLOW_FROM_SPOT_SIGN_UP = "FLOW_FROM_SPOT_SIGN_UP"

        /**
         * Resend cooldown in seconds. The runnable in logPendingTime compares it, times 1000,
         * against the elapsed milliseconds.
         */
        const val RESEND_OTP_TIME = 180
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be read first, because initPresenter passes flowType and spot to the
        // presenter's constructor.
        initBundle()
        initPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentVerificationBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.add(Menu.NONE, v.id, Menu.NONE, "Paste")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before the listeners exist, so any callback it makes already
        // has a view to reach.
        presenter?.attachView(this)
        presenter?.registerEventBus()
        header = view.findViewById(R.id.header)
        headerTitle = view.findViewById(R.id.header_title)
        headerSubTitle = view.findViewById(R.id.header_sub_title)
        closeButton = view.findViewById(R.id.close_button_layout)
        numberTextView = view.findViewById(R.id.number_text_view)
        otpHintTextView = view.findViewById(R.id.otp_hint_text_view)
        otpPinView = view.findViewById(R.id.otp_pin_view)
        submitButton = view.findViewById(R.id.submit_button)
        resendOTPTextView = view.findViewById(R.id.resend_otp_text_view)
        resendProgressBar = view.findViewById(R.id.resend_progress_bar)
        restartTextView = view.findViewById(R.id.restart_text_view)
        restartTextGroup = view.findViewById(R.id.restart_text_group)
        setTheme()
        registerListeners()
        setData()
        // Called last because the countdown writes into resendOTPTextView and resendProgressBar,
        // which are bound above.
        logPendingTime()
    }

    override fun onDestroyView() {
        // Listeners and the pending countdown tick are removed before detaching. Otherwise a tick
        // could still touch this view after it is gone.
        unregisterListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The event bus is released while the presenter still exists; nulling it first would skip
        // this call.
        presenter?.unRegisterEventBus()
        runnable = null
        handler = null
        presenter = null
        super.onDestroy()
    }

    private fun initBundle() {
        arguments?.let {
            // Each key is read only when present, so a missing key leaves the field null rather
            // than the getString default.
            if (it.containsKey(BUNDLE_USERNAME_TEXT))
                usernameText = it.getString(BUNDLE_USERNAME_TEXT, "")
            if (it.containsKey(BUNDLE_USERNAME))
                username = it.getString(BUNDLE_USERNAME, "")
            if (it.containsKey(BUNDLE_KEY_FLOW_TYPE))
                flowType = it.getString(BUNDLE_KEY_FLOW_TYPE, "")
            // The spot is read whether or not a flow type is given, and stays null if the key is
            // absent.
            spot = it.getParcelable("current_channel")
            if (FLOW_FROM_SPOT_SIGN_UP == flowType)
                // In the spot sign-up flow, the username comes from the spot and replaces any
                // username argument.
                spot?.let { channel -> username = GarriVikUtils.getUsernameFromSpot(channel) }
            // This check sits inside arguments?.let, so a fragment with no arguments keeps
            // isNewUser false even when no token is stored.
            if (ObjectHelper.isEmpty(PreferenceManager.getAppToken()))
                isNewUser = true
        }
    }

    private fun initPresenter() {
        if (presenter == null) {
            presenter = NativeVerificationPresenter(UserService.getInstance(), flowType, spot)
        }
    }

    private fun setTheme() {
        context?.let {
            GenericNativeSpotTheme.getInstance(it).verificationTheme(view)
        }
    }

    private fun setData() {
        headerTitle.text = getString(R.string.verify_title)
        headerSubTitle.text =
            String.format(getString(R.string.verify_sub_title), if (GarriVikUtils.isMailValid(username)) "email" else "mobile number")
        // Prefers the display text, falls back to username, and shows nothing when both are null.
        numberTextView.text = usernameText ?: username ?: ""
        when (flowType) {
            // The "try a different number" row is shown only for sign-up and spot sign-up. Every
            // other flow type, and a null one, hides it.
            FLOW_FROM_FORGOT_PW -> restartTextGroup.visibility = View.GONE
            FLOW_FROM_SIGN_UP -> {
                mBinding.differentPhoneNumberTextView.text =
                    String.format(getString(R.string.try_with_different_phone_number), "mobile number")
                restartTextGroup.visibility = View.VISIBLE
            }
            FLOW_FROM_SPOT_SIGN_UP -> {
                spot?.let {
                    // The label follows the spot's registration mode. Any other value leaves the
                    // layout's default label, though the group is still made visible.
                    if ("EMAIL".contentEquals(it.registration)) {
                        mBinding.differentPhoneNumberTextView.text =
                            String.format(
                                getString(R.string.try_with_different_phone_number),
                                getString(R.string.email)
                            )
                    } else if ("MOBILE".contentEquals(it.registration)) {
                        mBinding.differentPhoneNumberTextView.text =
                            String.format(
                                getString(R.string.try_with_different_phone_number),
                                getString(R.string.mobile_number)
                            )
                    } else if ("EMAIL_MOBILE".contentEquals(it.registration)) {
                        mBinding.differentPhoneNumberTextView.text =
                            String.format(
                                getString(R.string.try_with_different_phone_number),
                                getString(R.string.email_mob)
                            )
                    }
                    // Inside spot?.let, so a null spot leaves the group at its layout visibility.
                    restartTextGroup.visibility = View.VISIBLE
                }
            }
            else -> restartTextGroup.visibility = View.GONE
        }
        if (flowType == FLOW_FROM_SPOT_SIGN_UP) {
            mBinding.header.tvHeaderName.visibility = View.VISIBLE
            if (spot != null) {
                mBinding.header.tvHeaderName.text = spot!!.name
                // Any approval value other than "AUTO", including null, replaces the title with
                // the registration-approved message.
                if (!ObjectHelper.isSame(spot?.approval, "AUTO"))
                    headerTitle.text =
                        getString(R.string.msg_registration_approved)
            }

        }
    }

    private fun registerListeners() {
        // The pin view's inner edit text gets the context menu, so a long press there offers the
        // Paste item added in onCreateContextMenu.
        registerForContextMenu(otpPinView.editText as View)
        closeButton.setOnClickListener(this)
        resendOTPTextView.setOnClickListener(this)
        restartTextView.setOnClickListener(this)
        submitButton.setButtonOnClickListener {
            GarriVikUtils.hideKeyboard(submitButton)
            otpPinView.clearError()
            if (NetworkUtils.isNetworkConnected()) {
                // Loading starts before validation. If validateData returns false, this handler
                // makes no presenter call.
                submitButton.onStartLoading()
                if (presenter?.validateData(username, otpPinView.pin)!!) {
                    when (flowType) {
                        // Spot sign-up verifies by the spot id, sign-up and unverified-user flows
                        // share verifyUser, and forgot-password uses verifyUserOTP.
                        // FLOW_FROM_PW_NOT_SET and null have no branch and send nothing.
                        FLOW_FROM_SPOT_SIGN_UP -> {
                            presenter?.verifyChannelUser(spot?._id, otpPinView.pin)
                        }
                        FLOW_FROM_SIGN_UP -> presenter?.verifyUser(username, otpPinView.pin)
                        FLOW_FROM_USER_NOT_VERIFIED -> presenter?.verifyUser(username, otpPinView.pin)
                        FLOW_FROM_FORGOT_PW -> presenter?.verifyUserOTP(username, otpPinView.pin)
                    }
                }
            } else {
                Toast.makeText(
                    context,
                    context?.getString(R.string.no_internet_conn),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun unregisterListeners() {
        unregisterForContextMenu(otpPinView.editText as View)
        closeButton.setOnClickListener(null)
        resendOTPTextView.setOnClickListener(null)
        restartTextView.setOnClickListener(null)
        submitButton.setButtonOnClickListener(null)
        // Removes the posted countdown tick so it can't run against views from a destroyed layout.
        runnable?.let {
            handler?.removeCallbacks(it)
        }
    }

    /**
     * Formats the time left in a 180-second window, given the elapsed milliseconds. Minutes get a
     * single leading '0', and seconds are padded to two digits. For example, 1000 becomes 179000
     * ms left, which gives 59 seconds and 2 minutes, so "02 : 59". 125000 becomes 55000 ms left,
     * so "00 : 55".
     */
    internal fun getRemainingTime(millis: Long): String {
        var timeLeft = (180000 - millis)
        val seconds = ((timeLeft / 1000) % 60).toString()
        // The division truncates. After the seconds are taken, this keeps whole minutes only:
        // 179000 becomes 2.
        timeLeft /= 60000
        return StringBuilder().append('0').append(timeLeft).append(" : ").append(if (seconds.length < 2) "0$seconds" else seconds).toString()
    }

    /**
     * Starts or restarts the resend countdown. The link is shown but disabled, with the spinner
     * hidden, and is re-enabled after RESEND_OTP_TIME seconds. The clock is taken from
     * System.currentTimeMillis here, so each call starts a fresh window.
     */
    private fun logPendingTime() {
        val startTimer = System.currentTimeMillis()
        // The first text assumes one second has passed, so it shows "02 : 59". It matches what the
        // first tick, one second later, will show.
        resendOTPTextView.text = String.format(getString(R.string.otp_expiry), getRemainingTime(1000))
        ColoriseUtil.coloriseText(
            resendOTPTextView,
            AppTheme.getInstance(context).darkTextColor
        )
        resendOTPTextView.isEnabled = false
        resendOTPTextView.isAllCaps = false
        resendProgressBar.visibility = View.GONE
        resendOTPTextView.visibility = View.VISIBLE
        runnable = object : Runnable {
            override fun run() {
                val difference = System.currentTimeMillis() - startTimer
                // The check is strictly greater than. At exactly 180000 ms the text still updates
                // once more, and the link unlocks on a later tick.
                if (difference > (RESEND_OTP_TIME * 1000)) {
                    resendOTPTextView.text = getString(R.string.resend_otp)
                    resendOTPTextView.isEnabled = true
                    resendOTPTextView.isAllCaps = true
                    ColoriseUtil.coloriseText(
                        resendOTPTextView,
                        ContextCompat.getColor(resendOTPTextView.context, R.color.th_primary)
                    )
                    // The runnable does not re-post itself on this branch, so the removal only
                    // clears any copy still queued.
                    handler?.removeCallbacks(this)
                } else {
                    // The next tick is posted before the text update, so ticks keep coming every
                    // second until the window has passed.
                    handler?.postDelayed(this, 1000)
                    resendOTPTextView.text =
                        String.format(getString(R.string.otp_expiry), getRemainingTime(System.currentTimeMillis() - startTimer))
                }

            }
        }
        // The handler is built with no arguments, on the thread running this method. Callers reach
        // it from onViewCreated or inside runOnUIThread.
        handler = Handler()
        handler?.postDelayed(runnable as Runnable, 1000)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_button_layout -> {
                runOnUIThread {
                    GarriVikUtils.hideKeyboard(submitButton)
                    handleBackPress()
                }
            }
            R.id.resend_otp_text_view -> {
                runOnUIThread {
                    GarriVikUtils.hideKeyboard(submitButton)
                    if (NetworkUtils.isNetworkConnected()) {
                        resendProgressBar.visibility = View.VISIBLE
                        // The link is hidden while the request runs. A captcha failure, a
                        // presenter failure callback, or a resend success that restarts the
                        // countdown puts it back.
                        resendOTPTextView.visibility = View.GONE
                        when (flowType) {
                            // Spot sign-up resends using the spot id, sign-up and unverified-user
                            // flows resend a verification link, and forgot-password asks for a
                            // login OTP. Other flow types leave the spinner showing.
                            FLOW_FROM_SPOT_SIGN_UP -> checkForCaptchaVerificationLink()
                            FLOW_FROM_SIGN_UP -> checkForCaptcha()
                            FLOW_FROM_USER_NOT_VERIFIED -> checkForCaptcha()
                            FLOW_FROM_FORGOT_PW -> checkForCaptchaForOTPLogin()
                        }
                    } else {
                        Toast.makeText(
                            context,
                            context?.getString(R.string.no_internet_conn),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            R.id.restart_text_view -> {
                GarriVikUtils.hideKeyboard(submitButton)
                handleRegisterAgain()
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {

        // The Paste item is the only one added, so any selection copies the first clipboard item's
        // text into the pin view.
        context?.let {
            val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard != null) {
                if (clipboard.primaryClip != null && clipboard.primaryClip?.itemCount!! > 0) {
                    clipboard.primaryClip?.getItemAt(0)?.text?.let { text -> otpPinView.pin = text.toString() }
                }
            }
        }
        // The base result is returned whether or not a paste happened.
        return super.onContextItemSelected(item)
    }

    /**
     * Also used when the spot id is empty, in checkForCaptchaVerificationLink. It resets both the
     * submit button and the resend controls.
     */
    override fun onEmptyUsername() {
        runOnUIThread {
            submitButton.onStopLoading()
            resendProgressBar.visibility = View.GONE
            resendOTPTextView.visibility = View.VISIBLE
            Toast.makeText(
                activity,
                getString(R.string.username_not_available), Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onResetPasswordLinkFailed(errorMessage: String) {
        runOnUIThread {
            resendProgressBar.visibility = View.GONE
            resendOTPTextView.visibility = View.VISIBLE
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun invalidOTP() {
        runOnUIThread {
            submitButton.onStopLoading()
            otpPinView.showError()
            Toast.makeText(activity, getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the create-spot screen as an added fragment, always marked as a new user.
     */
    override fun launchCreateSpotScreen() {
        runOnUIThread {
            submitButton.onStopLoading()
            val bundle = Bundle()
            bundle.putBoolean("IS_NEW_USER", true)
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                activity,
                NativeCreateSpotFragment::class.java,
                bundle,
                true,
                true
            )
        }
    }

    override fun loadChannelHomePage() {
        // The spot is marked verified and saved before the shared spot list is updated in the
        // background. The UI navigation below does not wait for that update.
        spot?.userStatus = "VERIFIED"
        spot?.save()
        runOnBackgroundThread {
            GarriVikUtils.updateChannelListOnSamePosition(SpotUtil.getInstance().spots, spot)
        }
        runOnUIThread {
            submitButton.onStopLoading()
            // A user who started with no app token goes to the thumb sign-in page. Others go to
            // the spot home, or to profile completion when the spot has custom field details.
            if (isNewUser) {
                loadThumbsignInPage(spot)
            } else {
                val bundle = Bundle()
                bundle.putParcelable("current_channel", spot)
                activity?.let {
                    if (ObjectHelper.isEmpty(spot?.customFieldDetails))
                        FragmentUtils.getInstance().loadSpotHome(it, bundle, false)
                    else FragmentUtils.getInstance().loadFragment(
                        it,
                        CompleteProfileFragment::class.java,
                        bundle,
                        false
                    )
                }
            }
        }

    }

    override fun loadCreatePinScreen() {
        runOnUIThread {
            submitButton.onStopLoading()
            val bundle = Bundle()
            // The current app token is copied into the bundle before the stored token is
            // overwritten at the end of this block. Reading it afterwards would pass the
            // overwritten value.
            bundle.putString("BUNDLE_APP_TOKEN", PreferenceManager.getAppToken())
            bundle.putString(BUNDLE_USERNAME, username)
            // Passes the last accessed spot from SpotUtil, not this fragment's spot field.
            bundle.putParcelable("BUNDLE_SELECTED_USER_CHANNEL", SpotUtil.getInstance().lastAccessedSpot)
            FragmentUtils.getInstance()
                .loadFragmentWithTagForReplace(activity, NativeCreatePinFragment::class.java, bundle, false)
            PreferenceManager.saveAppToken("")
        }
    }

    override fun loadChannelList() {
        runOnUIThread {
            loadChannelListPage()
        }
    }

    override fun onChannelVerificationFailed(message: String) {
        runOnUIThread {
            submitButton.onStopLoading()
            Toast.makeText(
                activity, message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onUserVerificationFailed(message: String) {
        runOnUIThread {
            submitButton.onStopLoading()
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadChannelListPage() {
        activity?.let {
            (it as BaseActivity).loadChannelList()
        }
    }

    /**
     * The back press is handled, then consumed by always returning true.
     */
    override fun onFragmentBackPressed() = handleBackPress().run { true }

    fun handleBackPress() {
        if (flowType == FLOW_FROM_SPOT_SIGN_UP) {
            // In spot sign-up, a user with a stored non-empty token returns to the channel list.
            // Without one, they go to onboarding.
            if (PreferenceManager.getAppToken() != null && PreferenceManager.getAppToken().isNotEmpty()) {
                loadChannelListPage()
                return
            }
            activity?.let {
                FragmentUtils.getInstance().loadFragment(
                    it, NativeOnBoardingFragment::class.java,
                    null, false
                )
            }
        } else {
            activity?.let {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(
                    requireActivity(),
                    NativeOnBoardingFragment::class.java,
                    null,
                    false
                )
            }
        }
    }

    /**
     * Returns to registration. In spot sign-up it rebuilds the form with the spot and the stored
     * registration details for its id. Other flows go back through the activity.
     */
    private fun handleRegisterAgain() {
        if (flowType == FLOW_FROM_SPOT_SIGN_UP) {
            val bundle = Bundle()
            bundle.putParcelable("current_channel", spot)
            bundle.putParcelable("extra_user_details", UserUtil.getInstance().getUserRegisterDetail(spot?._id))
            // With a stored token the spot registration form opens. The return inside let skips
            // the sign-up fallback below, which is reached only when there is no token or no
            // activity.
            if (PreferenceManager.getAppToken() != null && PreferenceManager.getAppToken().isNotEmpty()) {
                activity?.let {
                    FragmentUtils.getInstance().loadFragmentWithTagForReplace(
                        activity,
                        NativeSpotRegistrationFragment::class.java,
                        bundle,
                        false
                    )
                    return
                }
            }
            activity?.let {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(
                    activity,
                    NativeSignUpFragment::class.java,
                    bundle,
                    false
                )
            }
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Validates the username, then requests a new verification link after a reCaptcha check.
     */
    fun checkForCaptcha() {
        if (ObjectHelper.isEmpty(username)) {
            onEmptyUsername()
            return
        }
        // The anonymous ReCaptchaUtils subclass supplies both outcomes. A failure restores the
        // resend link. A success with a non-empty token asks the presenter to resend, and an empty
        // token makes no request, so the spinner stays.
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                submitButton.onStopLoading()
                resendProgressBar.visibility = View.GONE
                resendOTPTextView.visibility = View.VISIBLE
            }

            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
                    presenter?.resendVerificationLink(username, token)
                }
            }
        }
    }

    /**
     * Same captcha path as checkForCaptcha, for the forgot-password flow. It requests a login OTP
     * for username instead of a verification link.
     */
    private fun checkForCaptchaForOTPLogin() {
        if (ObjectHelper.isEmpty(username)) {
            // Logged as an error here, unlike the other two captcha paths, then reported the same
            // way through onEmptyUsername.
            SCLogsManager.getSCLogger().logError("Empty username received to request OTP")
            onEmptyUsername()
            return
        }
        object : ReCaptchaUtils(requireActivity()) {
            /**
             * A captcha failure is logged, stops the submit button's loading and restores the
             * resend link.
             */
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                submitButton.onStopLoading()
                resendProgressBar.visibility = View.GONE
                resendOTPTextView.visibility = View.VISIBLE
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
     * Captcha path for spot sign-up. It checks the spot id rather than username, and on success
     * asks for the spot's verification link to be resent.
     */
    private fun checkForCaptchaVerificationLink() {
        if (ObjectHelper.isEmpty(spot?._id)) {
            onEmptyUsername()
            return
        }
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                submitButton.onStopLoading()
                resendProgressBar.visibility = View.GONE
                resendOTPTextView.visibility = View.VISIBLE
            }

            override fun onCaptchaSuccess(token: String) {
                if (ObjectHelper.isNotEmpty(token)) {
                    SCLogsManager.getSCLogger().logDebug("reCaptcha verified")
                    presenter?.resendSpotVerificationLink(spot?._id, token)
                }
            }
        }
    }

    override fun onResendVerificationLinkSuccess() {
        runOnUIThread {
            // A successful resend restarts the countdown, which also hides the spinner and shows
            // the link again, disabled.
            logPendingTime()
            Toast.makeText(
                context,
                getString(R.string.verification_link_resend_succesfull), Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Puts back the resend link without restarting the countdown, so it stays clickable for
     * another try.
     */
    override fun onResendVerificationLinkFailed() {
        runOnUIThread {
            resendProgressBar.visibility = View.GONE
            resendOTPTextView.visibility = View.VISIBLE
            Toast.makeText(context, getString(R.string.verification_link_resend_failed), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResetPasswordLinkSuccess() {
        runOnUIThread {
            // A successful OTP request for forgot-password restarts the countdown and shows the
            // same toast as a link resend.
            logPendingTime()
            Toast.makeText(
                context,
                getString(R.string.verification_link_resend_succesfull), Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun runOnBackgroundThread(runnable: Runnable) {
        // Hands the work to GarriVikBackgroundThread.runHeavyWeightTask, off the UI thread.
        // loadChannelHomePage uses it to update the spot list.
        GarriVikBackgroundThread.runHeavyWeightTask(runnable)
    }


}
