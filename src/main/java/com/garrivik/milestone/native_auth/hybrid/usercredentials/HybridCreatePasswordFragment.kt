/*
 * Lets a user choose a new password, either to reset it or to set first credentials, and shows a
 * confirmation dialog on success. onViewCreated reads the navigation arguments, attaches the
 * presenter, builds the form and hides it behind a loader until passPolicy answers through
 * passwordPolicyData or passwordPolicyFailure. The submit button sends the two password fields to
 * updatePassword or setCredentials, depending on the fromWhere argument. The presenter reports
 * back through the View callbacks, each of which runs its UI work on the main thread. The sign-in
 * button in the success dialog asks for a login URL, and onGetLoginUrlByDomain opens the web login
 * screen with that URL.
 */
package com.garrivik.milestone.native_auth.hybrid.usercredentials

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.models.PasswordPolicyModel
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.native_auth.hybrid.HybridWebLoginFragment
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericHybridSpotTheme
import com.garrivik.milestone.utils.ClearInfoUtil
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
import org.json.JSONObject

class HybridCreatePasswordFragment : BaseFragment(), HybridCreatePasswordPresenterContract.View {

    // UI
    private lateinit var rootView: ConstraintLayout
    private lateinit var grpCreatePassword: Group
    private lateinit var tvTitle: SCTextView
    private lateinit var tilPassword: SCTextInputLayout
    private lateinit var tietPassword: SCTextInputEditText
    private lateinit var tvPasswordHint: SCTextView
    private lateinit var tilConfirmPass: SCTextInputLayout
    private lateinit var tietConfirmPass: SCTextInputEditText
    private lateinit var btnSubmit: LoadingButton

    private lateinit var progressBar: ProgressBar
    private lateinit var loaderGroup: Group
    private var passwordWatcher: PasswordTextWatcher? = null
    private var confirmPasswordWatcher: ClearErrorTextWatcher? = null
    private lateinit var tvDomainName: SCTextView
    private var username: String? = null
    private var verificationCode: String? = null
    private var spot: Spot? = null
    /**
     * Kept across view recreation as long as the fragment instance lives, so initPresenter reuses
     * it instead of building a new one.
     */
    private var presenterImpl: HybridCreatePasswordPresenter? = null
    /**
     * Holds one of the FROM_* constants. It picks the title in setData and the presenter call made
     * on submit.
     */
    private var fromWhere: String? = null
    private var tenantDomain: String? = null
    private var selectedChannel: String? = null
    private var isUsernameSet = false
    private var isPasswordSet = false

    /**
     * Runs on every onViewCreated. The presenter is created at most once, but the view is attached
     * again each time, which pairs with detachView in onDestroyView.
     */
    private fun initPresenter() {
        if (presenterImpl == null) {
            //Create the instance of the presenter
            presenterImpl = HybridCreatePasswordPresenter()
        }
        presenterImpl?.attachView(this)
    }

    /**
     * init views
     *
     * @param view view
     */
    private fun initViews(view: View) {
        // All lookups must finish before setupListeners, setData and showProgressToLoadView touch
        // these lateinit fields, or those calls throw.
        rootView = view.findViewById(R.id.cl_root)
        loaderGroup = view.findViewById(R.id.grp_loader)
        tvTitle = view.findViewById(R.id.tv_create_password)
        tilPassword = view.findViewById(R.id.til_password)
        tietPassword = view.findViewById(R.id.tiet_password)
        tvPasswordHint = view.findViewById(R.id.tv_password_hint)
        tilConfirmPass = view.findViewById(R.id.til_confirm_password)
        tietConfirmPass = view.findViewById(R.id.tiet_confirm_password)
        tvDomainName = view.findViewById(R.id.tv_domain_name)
        btnSubmit = view.findViewById(R.id.btn_submit)
        grpCreatePassword = view.findViewById(R.id.grp_create_password)
        progressBar = view.findViewById(R.id.pb_loading)
        progressBar.visibility = View.GONE
        grpCreatePassword.visibility = View.VISIBLE
        tvDomainName.visibility = View.VISIBLE
    }

    /**
     * Stays null until initPresenter runs. The submit handler reaches it through presenter?, so
     * those calls are skipped while it is null.
     */
    override fun getPresenter(): HybridCreatePasswordPresenterContract.Presenter? = presenterImpl

    /**
     * Uses the tenant domain from the arguments when ObjectHelper.isEmpty rejects it as empty.
     * Otherwise it falls back to the domain held by UserUtil, and sends that together with the
     * stored app token.
     */
    private fun loadSignInFragment() {
        val data = JSONObject()
        if (!ObjectHelper.isEmpty(tenantDomain)) {
            data.put("tenantDomain", tenantDomain)
        } else {
            data.put("tenantDomain", UserUtil.getInstance().tenantDomain)
        }
        data.put("token", PreferenceManager.getAppToken())
        data.put("app", "com.example.app")
        SpotApiService.getInstance().getWSO2LoginUrlByDomain(data)
    }

    /**
     * should be called after successful password creation
     */
    private fun onSuccessfulPasswordCreation() {
        // The layout is inflated with a null parent, because the dialog's builder attaches it
        // through setView.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.layout_dialog, null, false)
        val tvAlertTitle = view.findViewById<SCTextView>(R.id.tv_alert_title)
        val tvAlertMessage = view.findViewById<SCTextView>(R.id.tv_alert_message)
        tvAlertTitle.visibility = View.VISIBLE
        ColoriseUtil.coloriseText(
            tvAlertTitle,
            AppTheme.getInstance(tvAlertTitle.context).getDarkTextColor()
        )
        tvAlertTitle.text = tvAlertTitle.context?.getString(R.string.success_password_heading)
        tvAlertMessage.setText(R.string.succes_password_creation)
        // The dialog is not cancelable, so the sign-in button is the only way out of it. That
        // button shows the loader again and starts the login URL request.
        val adb = AlertDialog.Builder(requireActivity())
        adb.setView(view)
        adb.setPositiveButton(
            R.string.sign_in
        ) { dialog, which ->
            dialog.dismiss()

            showProgressToLoadView(View.GONE, View.VISIBLE)
            //Load sign in fragment
            loadSignInFragment()
        }
        adb.setCancelable(false)
        val dialog = adb.create()
        dialog.show()

        // Button colours are set after show(), because AlertDialog.getButton only returns the
        // buttons once the dialog has been built.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(AppTheme.getInstance(view.context).getPrimaryColor())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(AppTheme.getInstance(view.context).getGreyTextColor())
    }

    /**
     * remove all listeners for UI
     */
    private fun removeListeners() {
        // Runs from onDestroyView, while the views still exist, so the watchers and the click
        // handler stop holding this fragment.
        btnSubmit.setButtonOnClickListener(null)
        tietPassword.removeTextChangedListener(passwordWatcher)
        tietConfirmPass.removeTextChangedListener(confirmPasswordWatcher)
    }

    /**
     * setup data
     */
    private fun setData() {
        // A FROM_VERIFICATION value matches neither branch, so the title keeps the text from the
        // layout.
        if (ObjectHelper.isExactlySame(fromWhere, FROM_RESET_PW)) {
            tvTitle.setText(R.string.reset_password)
        } else if (ObjectHelper.isExactlySame(
                fromWhere,
                FROM_SET_CREDENTIALS
            )
        ) {
            tvTitle.setText(R.string.create_password)
        }

        // The workspace_name resource is a format string, filled with the argument's domain, or
        // with UserUtil's domain when the argument is null.
        if (tenantDomain != null) {
            val partner = tvDomainName.context.getString(R.string.workspace_name)

            val text = String.format(partner, tenantDomain)
            tvDomainName.text = text
        } else {
            val partner = tvDomainName.context.getString(R.string.workspace_name)

            val text = String.format(partner, UserUtil.getInstance().tenantDomain)
            tvDomainName.text = text
        }
    }

    /**
     * setup all listeners for UI
     */
    private fun setupListeners() {
        // Checks connectivity first. With no network it stops the spinner, shows a toast and
        // returns before any presenter call.
        btnSubmit.setButtonOnClickListener {
            val isConnected = NetworkUtils.isNetworkConnected()
            if (!isConnected) {
                btnSubmit.onStopLoading()
                Toast.makeText(
                    getContext(),
                    getContext()?.getString(R.string.no_internet_conn),
                    Toast.LENGTH_LONG
                ).show()
                return@setButtonOnClickListener
            }
            btnSubmit.onStartLoading()
            GarriVikUtils.hideKeyboard(tietPassword)
            // Reset needs the verification code and the argument's tenant domain. Both
            // credential-setting flows send the spot's id and tenant domain instead, which arrive
            // as null when no spot argument was passed.
            if (ObjectHelper.isExactlySame(
                    fromWhere,
                    FROM_RESET_PW
                )
            ) {
                presenter?.updatePassword(
                    ObjectHelper.getText(tietPassword),
                    ObjectHelper.getText(tietConfirmPass),
                    verificationCode,
                    tenantDomain,
                    username
                )
            } else if (ObjectHelper.isExactlySame(
                    fromWhere,
                    FROM_VERIFICATION
                )
            ) {
                presenter?.setCredentials(
                    username,
                    spot?._id,
                    ObjectHelper.getText(tietPassword),
                    ObjectHelper.getText(tietConfirmPass),
                    spot?.tenantDomain
                )
            } else if (ObjectHelper.isExactlySame(
                    fromWhere,
                    FROM_SET_CREDENTIALS
                )
            ) {
                presenter?.setCredentials(
                    username,
                    spot?._id,
                    ObjectHelper.getText(tietPassword),
                    ObjectHelper.getText(tietConfirmPass),
                    spot?.tenantDomain
                )
            } else {
                SCLogsManager.getSCLogger().logWarn("Came from unhandled $fromWhere")
            }
        }
        // The watchers are kept in fields so removeListeners can detach the same instances.
        passwordWatcher = PasswordTextWatcher(tietPassword, tilPassword)
        confirmPasswordWatcher = ClearErrorTextWatcher(tilConfirmPass)
        tietPassword.addTextChangedListener(passwordWatcher)
        tietConfirmPass.addTextChangedListener(confirmPasswordWatcher)
    }

    /**
     * Stops the button spinner so the user can edit the field and submit again.
     */
    override fun errorConfirmPassword(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            tilConfirmPass.setError(message)
        }
    }

    override fun errorPassword(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            tilPassword.setError(message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_set_password_hybrid, container, false)
    }

    /**
     * On success the spinner keeps running while the dialog is shown. Only a failure stops it and
     * shows the message.
     */
    override fun onCredentialsSet(success: Boolean, message: String) {
        runOnUIThread {
            if (success) {
                SCLogsManager.getSCLogger().logInfo("loading Login page")
                onSuccessfulPasswordCreation()
            } else {
                btnSubmit.onStopLoading()
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Listeners are removed and the view detached before super tears the view down.
     */
    override fun onDestroyView() {
        removeListeners()
        presenterImpl?.detachView()
        super.onDestroyView()
    }

    override fun onError(message: String?) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * clearData runs on the calling thread, before the UI work is posted. The back stack is
     * cleared so the web login screen replaces this flow instead of stacking on it.
     */
    override fun onGetLoginUrlByDomain(url: String) {
        ClearInfoUtil.clearData()
        runOnUIThread {
            clearBackStack()
            val bundle = Bundle()
            bundle.putString("loadUrl", url)
            // The result can arrive after the fragment is detached, and then activity is null.
            if (activity != null) {
                FragmentUtils.getInstance().loadFragment(
                    activity as BaseActivity,
                    HybridWebLoginFragment::class.java,
                    bundle,
                    false
                )
            }
        }
    }

    /**
     * The hint turns dark text when the password is accepted and accent colour when it is not.
     * Both cases also stop the button spinner.
     */
    override fun onPasswordMatch() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvPasswordHint,
                AppTheme.getInstance(tvPasswordHint.context).getDarkTextColor()
            )
        }
    }

    override fun onPasswordNotMatch() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvPasswordHint,
                AppTheme.getInstance(tvPasswordHint.context).getAccentColor()
            )
        }
    }

    /**
     * Arguments are read before the view setup, because setData and the passPolicy call depend on
     * fromWhere and tenantDomain.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        val bundle = arguments
        if (bundle != null) {
            spot = bundle.getParcelable<Spot>("current_channel")
            fromWhere = bundle.getString("extra_from")
            verificationCode = bundle.getString("extra_verification_code")
            username = bundle.getString("extra_username")
            tenantDomain = bundle.getString("extra_tenantDomain")
            selectedChannel = bundle.getString(EXTRA_SELECTED_CHANNEL)
            isUsernameSet = bundle.getBoolean(EXTRA_IS_USERNAME_SET)
            isPasswordSet = bundle.getBoolean(EXTRA_IS_PW_SET)
        }
        val layoutView = this.view
        if (layoutView != null) {
            setupActionBar()
            initViews(layoutView)
            GenericHybridSpotTheme.getInstance(activity).createPassTheme(layoutView)
            setupListeners()
            setData()
            // Hides the form and shows the loader until a policy callback reverses this.
            showProgressToLoadView(View.GONE, View.VISIBLE)
            presenterImpl?.passPolicy(tenantDomain)
        }
    }

    /**
     * Reveals the form and shows the policy's info message as the password hint.
     */
    override fun passwordPolicyData(passwordPolicyModel: PasswordPolicyModel) {
        runOnUIThread {
            showProgressToLoadView(View.VISIBLE, View.GONE)
            tvPasswordHint.text = passwordPolicyModel.infoMsg.toString()
        }
    }

    /**
     * Reveals the form even on failure, so the user can still type a password without the policy
     * hint.
     */
    override fun passwordPolicyFailure(message: String?, code: Int?) {
        runOnUIThread {
            showProgressToLoadView(View.VISIBLE, View.GONE)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLogin() {
        runOnUIThread {
            Toast.makeText(
                activity, getString(R.string.password_update_successful), Toast
                    .LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Clears the password error on every edit and sends non-blank input to validatePassword.
     */
    private inner class PasswordTextWatcher(
        private val editText: EditText,
        til: SCTextInputLayout
    ) :
        ClearErrorTextWatcher(til) {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Reads the field's current text rather than s, so it sees the value after any reset
            // done below.
            val text = editText.text.toString()

            //Clear error layout
            tilPassword.setError(null)

            //Clear input made only of spaces
            if (text.isNotEmpty() && text.trim().isEmpty()) {
                // setText re-enters this watcher with an empty string. For example, typing three
                // spaces leads to "" on the second pass, and that pass takes the onPasswordMatch
                // branch.
                editText.setText("")
                return
            }

            //Validate password
            if (text.trim().isEmpty()) {
                // An empty field is treated as matching, so the hint goes back to the normal dark
                // colour instead of the error colour.
                onPasswordMatch()
            } else {
                presenterImpl?.validatePassword(text)
            }
        }

        override fun afterTextChanged(s: Editable) {
        }


    }

    /**
     * The first argument sets the form group and the second the loader group. (GONE, VISIBLE)
     * means loading, and (VISIBLE, GONE) shows the form.
     */
    fun showProgressToLoadView(formVisibility: Int, loaderVisibility: Int) {
        grpCreatePassword.visibility = formVisibility
        loaderGroup.visibility = loaderVisibility
    }

    companion object {
        /**
         * Argument keys and FROM_* values, which must match the literal keys read in
         * onViewCreated. The spot argument uses the literal "current_channel" and has no constant
         * here.
         */
        @JvmField
        val EXTRA_FROM = "extra_from"

        @JvmField
        val FROM_VERIFICATION: String = "from_verification"

        @JvmField
        val FROM_SET_CREDENTIALS: String = "from_set_credentials"

        @JvmField
        val EXTRA_VERIFICATION_CODE: String = "extra_verification_code"

        @JvmField
        val EXTRA_TENANT_DOMAIN: String = "extra_tenantDomain"

        @JvmField
        val EXTRA_USERNAME: String = "extra_username"

        @JvmField
        val FROM_RESET_PW: String = "from_reset_password"

        @JvmField
        val EXTRA_SELECTED_CHANNEL: String = "extra_selected_channel"

        @JvmField
        val EXTRA_IS_USERNAME_SET: String = "extra_is_username_set"

        @JvmField
        val EXTRA_IS_PW_SET: String = "extra_is_password_set"
    }
}
