/*
 * Collects and confirms a new password for three flows (password reset, post-verification setup
 * and credential setup), chosen by the EXTRA_FROM argument. On submit, the typed text is handed to
 * NativeCreatePasswordPresenter. The presenter answers through the View callbacks below, which
 * recolour the rule labels, set field errors, show toasts or move to the sign-in screen. The
 * submit button starts loading on each online submit, and every failure callback stops it so the
 * user can retry. The presenter is attached in onViewCreated and detached in onDestroyView, after
 * the click and text listeners are removed.
 */
package com.garrivik.milestone.native_auth.registration_signin.usercredentials

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.garrivik.R
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Passive view: it holds the widgets and argument values, while the presenter decides validity and
 * performs the network calls.
 */
public class NativeCreatePasswordFragment : BaseFragment(), NativeCreatePasswordPresenterContract.View {
    /**
     * Kept across view recreation; initPresenter reuses an existing instance and only reattaches
     * this view.
     */
    private var presenter: NativeCreatePasswordPresenter? = null
    private lateinit var tvTitle: SCTextView
    private lateinit var tilPassword: SCTextInputLayout
    private lateinit var tietPassword: SCTextInputEditText
    private lateinit var tvRange: SCTextView
    private lateinit var tvUppercase: SCTextView
    private lateinit var tvLowercase: SCTextView
    private lateinit var tvNumber: SCTextView
    private lateinit var tvSpecialSymbol: SCTextView
    private lateinit var tilConfirmPass: SCTextInputLayout
    private lateinit var tietConfirmPass: SCTextInputEditText
    private lateinit var btnSubmit: LoadingButton
    /**
     * Mode key compared against the FROM_* constants; it picks both the title in setData and the
     * presenter call on submit.
     */
    private var fromWhere: String? = null
    private var spot: Spot? = null
    /**
     * Only forwarded in the reset-password flow.
     */
    private var verificationCode: String? = null
    /**
     * Kept as a field so removeListeners detaches the same instance that setupListeners added.
     */
    private var passwordWatcher: ClearErrorTextWatcher? = null
    private var username: String? = null
    private var selectedChannel: String? = null
    /**
     * When false in the set-credentials flow, username and selectedChannel are sent along with the
     * passwords.
     */
    private var isUsernameSet = false
    private var isPasswordSet = false
    private var confirmPasswordWatcher: ClearErrorTextWatcher? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ADJUST_RESIZE shrinks the window for the soft keyboard, keeping the password fields and
        // submit button reachable.
        if (activity != null && requireActivity().getWindow() != null) {
            requireActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return inflater.inflate(R.layout.fragment_set_password_native, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before any widget is wired, so a click can never reach an unattached presenter.
        initPresenter()
        val args: Bundle? = getArguments()
        if (args != null) {
            // This key is a literal, not one of the companion constants; callers must use the same
            // string.
            spot = args.getParcelable("current_channel")
            fromWhere = args.getString(EXTRA_FROM)
            verificationCode = args.getString(EXTRA_VERIFICATION_CODE)
            username = args.getString(EXTRA_USERNAME)
            selectedChannel = args.getString(EXTRA_SELECTED_CHANNEL)
            isUsernameSet = args.getBoolean(EXTRA_IS_USERNAME_SET)
            isPasswordSet = args.getBoolean(EXTRA_IS_PW_SET)
        }
        // Order below matters: initViews fills the lateinit widgets, which the theme, listeners
        // and setData then touch.
        val rootView: View? = getView()
        if (rootView != null) {
            setupActionBar()
            initViews(rootView)
            GenericNativeSpotTheme.getInstance(activity).createPassTheme(rootView)
            setupListeners()
            setData()
        }
    }

    private fun initPresenter() {
        if (presenter == null) {
            presenter = NativeCreatePasswordPresenter()
        }
        presenter?.attachView(this)
    }

    override fun getPresenter(): NativeCreatePasswordPresenterContract.Presenter? = presenter

    private fun initViews(rootView: View) {
        tvTitle = rootView.findViewById(R.id.tv_create_password)
        tilPassword = rootView.findViewById(R.id.til_password)
        tietPassword = rootView.findViewById(R.id.tiet_password)
        tvRange = rootView.findViewById(R.id.tv_validation_range)
        tvUppercase = rootView.findViewById(R.id.tv_validation_uppercase)
        tvLowercase = rootView.findViewById(R.id.tv_validation_lowercase)
        tvNumber = rootView.findViewById(R.id.tv_validation_number)
        tvSpecialSymbol = rootView.findViewById(R.id.tv_validation_special)
        tilConfirmPass = rootView.findViewById(R.id.til_confirm_password)
        tietConfirmPass = rootView.findViewById(R.id.tiet_confirm_password)
        btnSubmit = rootView.findViewById(R.id.btn_submit)
    }

    private fun removeListeners() {
        btnSubmit.setButtonOnClickListener(null)
        tietPassword.removeTextChangedListener(passwordWatcher)
        tietConfirmPass.removeTextChangedListener(confirmPasswordWatcher)
    }

    /**
     * Only the reset and set-credentials modes change the title; FROM_VERIFICATION and unknown
     * modes keep the layout's own text.
     */
    private fun setData() {
        if (ObjectHelper.isExactlySame(
                fromWhere,
                FROM_RESET_PW
            )
        ) {
            tvTitle.setText(R.string.reset_password)
        } else if (ObjectHelper.isExactlySame(
                fromWhere,
                FROM_SET_CREDENTIALS
            )
        ) {
            tvTitle.setText(R.string.create_password)
        }
    }

    private fun setupListeners() {
        // The network check runs first. When offline, loading is stopped, a toast is shown and the
        // handler returns before any presenter call.
        btnSubmit.setButtonOnClickListener { view ->
            val isConnected: Boolean = NetworkUtils.isNetworkConnected()
            if (!isConnected) {
                btnSubmit.onStopLoading()
                Toast.makeText(
                    getContext(),
                    getContext()?.getString(R.string.no_internet_conn),
                    Toast.LENGTH_LONG
                )
                    .show()
                return@setButtonOnClickListener
            }
            // The spinner starts here; the presenter's callbacks are responsible for stopping it
            // on failure.
            btnSubmit.onStartLoading()
            GarriVikUtils.hideKeyboard(tietPassword)
            if (ObjectHelper.isExactlySame(
                    fromWhere,
                    FROM_RESET_PW
                )
            ) {
                val presenter: NativeCreatePasswordPresenterContract.Presenter? = getPresenter()
                // Reset sends both entries plus the verification code from the arguments.
                presenter?.updatePassword(
                    ObjectHelper.getText(
                        tietPassword
                    ), ObjectHelper.getText(tietConfirmPass), verificationCode
                )
            } else if (ObjectHelper.isExactlySame(
                    fromWhere,
                    FROM_VERIFICATION
                )
            ) {
                val presenter: NativeCreatePasswordPresenterContract.Presenter? = getPresenter()
                presenter?.setCredentials(
                    ObjectHelper.getText(
                        tietPassword
                    ), ObjectHelper.getText(tietConfirmPass)
                )
            } else if (ObjectHelper.isExactlySame(
                    fromWhere,
                    FROM_SET_CREDENTIALS
                )
            ) {
                // Example: FROM_SET_CREDENTIALS with isUsernameSet=false calls the four-argument
                // setCredentials(username, selectedChannel, pw, confirm); with true it calls the
                // two-argument form.
                if (isUsernameSet) {
                    val presenter: NativeCreatePasswordPresenterContract.Presenter? = getPresenter()
                    presenter?.setCredentials(
                        ObjectHelper.getText(
                            tietPassword
                        ), ObjectHelper.getText(tietConfirmPass)
                    )
                } else {
                    val presenter: NativeCreatePasswordPresenterContract.Presenter? = getPresenter()
                    presenter?.setCredentials(
                        username,
                        selectedChannel,
                        ObjectHelper.getText(
                            tietPassword
                        ), ObjectHelper.getText(tietConfirmPass)
                    )
                }
            } else {
                // Any other mode, including a missing EXTRA_FROM, makes no presenter call and is
                // only logged.
                SCLogsManager.getSCLogger().logWarn("Came from unhandled $fromWhere")
            }
        }
        // Each watcher is built around the layout whose error it handles and is added to the
        // matching edit text.
        passwordWatcher = ClearErrorTextWatcher(tilPassword)
        confirmPasswordWatcher = ClearErrorTextWatcher(tilConfirmPass)
        tietPassword.addTextChangedListener(passwordWatcher)
        tietConfirmPass.addTextChangedListener(confirmPasswordWatcher)
    }

    /**
     * Each rule has a met/not-met callback pair: met paints the label in the theme's dark text
     * colour, not met paints it in the accent colour. Every callback posts through runOnUIThread,
     * so views are changed on the UI thread whichever thread the presenter calls from.
     */
    override fun onRangeMatch() {
        runOnUIThread {
            ColoriseUtil.coloriseText(
                tvRange,
                AppTheme.getInstance(tvRange.getContext()).getDarkTextColor()
            )
        }
    }

    /**
     * The not-met variants also stop loading, since a failed rule means no request will follow.
     */
    override fun onRangeNotMatch() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvRange,
                AppTheme.getInstance(tvRange.getContext()).getAccentColor()
            )
        }
    }

    override fun onUppercaseFound() {
        runOnUIThread {
            ColoriseUtil.coloriseText(
                tvUppercase,
                AppTheme.getInstance(tvUppercase.getContext()).getDarkTextColor()
            )
        }
    }

    override fun onNoUppercaseFound() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvUppercase,
                AppTheme.getInstance(tvUppercase.getContext()).getAccentColor()
            )
        }
    }

    override fun onLowercaseFound() {
        runOnUIThread {
            ColoriseUtil.coloriseText(
                tvLowercase,
                AppTheme.getInstance(tvLowercase.getContext()).getDarkTextColor()
            )
        }
    }

    override fun onNoLowercaseFound() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvLowercase,
                AppTheme.getInstance(tvLowercase.getContext()).getAccentColor()
            )
        }
    }

    override fun onNumberFound() {
        runOnUIThread {
            ColoriseUtil.coloriseText(
                tvNumber,
                AppTheme.getInstance(tvNumber.getContext()).getDarkTextColor()
            )
        }
    }

    override fun onNoNumberFound() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvNumber,
                AppTheme.getInstance(tvNumber.getContext()).getAccentColor()
            )
        }
    }

    override fun onSpecialSymbolFound() {
        runOnUIThread {
            ColoriseUtil.coloriseText(
                tvSpecialSymbol,
                AppTheme.getInstance(tvSpecialSymbol.getContext()).getDarkTextColor()
            )
        }
    }

    override fun onNoSpecialSymbolFound() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvSpecialSymbol,
                AppTheme.getInstance(tvSpecialSymbol.getContext()).getAccentColor()
            )
        }
    }

    /**
     * Shows the message on the password layout; it is paired with passwordWatcher on the same
     * field.
     */
    override fun errorPassword(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            tilPassword.setError(message)
        }
    }

    /**
     * Shows the message on the confirm layout; it is paired with confirmPasswordWatcher on the
     * same field.
     */
    override fun errorConfirmPassword(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            tilConfirmPass.setError(message)
        }
    }

    /**
     * On success the button stays loading while the sign-in page loads, with spot passed as-is
     * (null when no channel argument was given). On failure, loading stops and the presenter's
     * message is toasted.
     */
    override fun onCredentialsSet(isSet: Boolean, message: String) {
        runOnUIThread {
            if (isSet) {
                SCLogsManager.getSCLogger().logInfo("loading channel")
                if (spot != null) {
                    loadThumbsignInPage(spot!!)
                } else {
                    loadThumbsignInPage(null)
                }
            } else {
                btnSubmit.onStopLoading()
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Generic failure path: it re-enables the button and shows the message without touching the
     * field errors.
     */
    override fun onError(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Success path for the reset flow. The activity null check skips both the toast and navigation
     * if the fragment is no longer attached when the callback runs.
     */
    override fun showLogin() {
        runOnUIThread {
            if (activity != null) {
                Toast.makeText(activity, getString(R.string.password_update_successful), Toast.LENGTH_SHORT)
                    .show()
                // Loads NativeSignInFragment with no arguments, passing false as the last flag.
                FragmentUtils.getInstance().loadFragment(
                    activity as Activity,
                    NativeSignInFragment::class.java,
                    null,
                    false
                )
            }
        }
    }

    /**
     * Listeners go first so no click or text event reaches the presenter after it is detached.
     * super runs last, while the widgets are still usable.
     */
    override fun onDestroyView() {
        removeListeners()
        if (presenter != null) presenter!!.detachView()
        super.onDestroyView()
    }

    /**
     * FROM_* values are the accepted contents of EXTRA_FROM; EXTRA_* are the argument keys callers
     * must put in the fragment's Bundle.
     */
    companion object {
        const val FROM_RESET_PW: String = "from_reset_password"
        const val FROM_SET_CREDENTIALS: String = "from_set_credentials"
        const val FROM_VERIFICATION: String = "from_verification"
        const val EXTRA_FROM: String = "extra_from"
        const val EXTRA_VERIFICATION_CODE: String = "extra_verification_code"
        const val EXTRA_USERNAME: String = "extra_username"
        const val EXTRA_SELECTED_CHANNEL: String = "extra_selected_channel"
        const val EXTRA_IS_USERNAME_SET: String = "extra_is_username_set"
        const val EXTRA_IS_PW_SET: String = "extra_is_password_set"
    }
}
