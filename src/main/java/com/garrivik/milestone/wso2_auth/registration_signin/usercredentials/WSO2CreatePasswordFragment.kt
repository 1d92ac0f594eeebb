/*
 * Runs the screen where a user types and confirms a new password, sends both entries to a
 * presenter, and reacts to the presenter's callbacks. The launch arguments choose the mode. A
 * reset-password launch calls updatePassword with the verification code. Verification and
 * set-credentials launches call setCredentials with the spot's id and tenant domain. The presenter
 * answers through the View methods, which recolour the five rule labels, put errors on the input
 * layouts, or stop the submit button's loading state. After credentials are saved, a dialog
 * requests the sign-in URL, and onGetLoginUrlByDomain clears stored data and the back stack before
 * opening the web login fragment.
 */
package com.garrivik.milestone.wso2_auth.registration_signin.usercredentials

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericWSO2SpotTheme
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
import com.garrivik.milestone.wso2_auth.channel_auth.Wso2WebLoginFragment
import org.json.JSONObject

/**
 * [WSO2CreatePasswordFragment] handles password creation and submission
 * and shows the result of the password validation.
 */
class WSO2CreatePasswordFragment : BaseFragment(), WSO2CreatePasswordPresenterContract.View {

    /**
     * Created only once by initPresenter and reused if the view is rebuilt. It is attached in
     * onViewCreated and detached in onDestroyView, so View callbacks go only to a live view.
     */
    private var createPasswordPresenter: WSO2CreatePasswordPresenter? = null
    /**
     * Read from the "current_channel" argument. The verification and set-credentials paths take
     * the id and tenantDomain from it, so a missing spot sends nulls for both.
     */
    private var spot: Spot? = null
    private lateinit var tvTitle: SCTextView
    private lateinit var tvDomainName: SCTextView
    private lateinit var tvPasswordHint: SCTextView
    private lateinit var tvRange: SCTextView
    private lateinit var tvUppercase: SCTextView
    private lateinit var tvLowercase: SCTextView
    private lateinit var tvNumber: SCTextView
    private lateinit var tvSpecialSymbol: SCTextView
    private lateinit var btnSubmit: LoadingButton
    private lateinit var tilPassword: SCTextInputLayout
    private lateinit var tilConfirmPass: SCTextInputLayout
    private lateinit var tietPassword: SCTextInputEditText
    private lateinit var tietConfirmPass: SCTextInputEditText
    private lateinit var progressBar: ProgressBar
    /**
     * Assigned in setupListeners and removed in removeListeners, so the same instances must be
     * kept to detach them from the edit texts.
     */
    private lateinit var passwordWatcher: ClearErrorTextWatcher
    private lateinit var confirmPasswordWatcher: ClearErrorTextWatcher

    /**
     * Holds one of the FROM_ constants. It selects both the title in setData and which presenter
     * call the submit button makes.
     */
    private var fromWhere: String? = null
    private var verificationCode: String? = null
    private var username: String? = null
    /**
     * Used for the domain label, the reset call and the login-URL request. When absent, each of
     * these falls back to UserUtil's tenant domain instead, except the reset call.
     */
    private var tenantDomain: String? = null
    private var selectedChannel: String? = null
    /**
     * Read from the arguments but not used by any code in this class.
     */
    private var isUsernameSet: Boolean = false
    private var isPasswordSet: Boolean = false
    private lateinit var grpCreatePassword: Group

    companion object {
        const val EXTRA_FROM = "extra_from"
        const val EXTRA_VERIFICATION_CODE = "extra_verification_code"
        const val EXTRA_USERNAME = "extra_username"
        const val EXTRA_TENANT_DOMAIN = "extra_tenantDomain"
        const val EXTRA_SELECTED_CHANNEL = "extra_selected_channel"
        const val FROM_VERIFICATION = "from_verification"
        const val FROM_SET_CREDENTIALS = "from_set_credentials"
        const val FROM_RESET_PW = "from_reset_password"
        const val EXTRA_IS_USERNAME_SET = "extra_is_username_set"
        const val EXTRA_IS_PW_SET = "extra_is_password_set"
    }

    /**
     * Returns null until initPresenter has run, so calls made through it before onViewCreated do
     * nothing.
     */
    override fun getPresenter(): WSO2CreatePasswordPresenterContract.Presenter? {
        return createPasswordPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_set_password_wso2, container, false)
    }

    private fun initPresenter() {
        if (createPasswordPresenter == null) {
            createPasswordPresenter = WSO2CreatePasswordPresenter()
        }
        // Attaching on every onViewCreated rebinds a reused presenter to the current view after a
        // view rebuild.
        createPasswordPresenter?.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initPresenter()

        // Without arguments, every field keeps its default: null strings and false flags. The
        // submit button then reaches only the warning branch, because fromWhere matches no mode.
        arguments?.let {
            spot = it.getParcelable("current_channel")
            fromWhere = it.getString(EXTRA_FROM)
            verificationCode = it.getString(EXTRA_VERIFICATION_CODE)
            username = it.getString(EXTRA_USERNAME)
            tenantDomain = it.getString(EXTRA_TENANT_DOMAIN)
            selectedChannel = it.getString(EXTRA_SELECTED_CHANNEL)
            isUsernameSet = it.getBoolean(EXTRA_IS_USERNAME_SET)
            isPasswordSet = it.getBoolean(EXTRA_IS_PW_SET)
        }

        // The calls run in a fixed order. initViews must assign the lateinit views before theming,
        // setupListeners or setData touch them.
        getView()?.let {
            setupActionBar()
            initViews(it)

            GenericWSO2SpotTheme.getInstance(activity).createPassTheme(it)

            setupListeners()

            setData()
        }
    }

    private fun initViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_create_password)
        tilPassword = view.findViewById(R.id.til_password)
        tietPassword = view.findViewById(R.id.tiet_password)
        tvRange = view.findViewById(R.id.tv_validation_range)
        tvUppercase = view.findViewById(R.id.tv_validation_uppercase)
        tvLowercase = view.findViewById(R.id.tv_validation_lowercase)
        tvNumber = view.findViewById(R.id.tv_validation_number)
        tvSpecialSymbol = view.findViewById(R.id.tv_validation_special)
        tvPasswordHint = view.findViewById(R.id.tv_password_hint)
        tilConfirmPass = view.findViewById(R.id.til_confirm_password)
        tietConfirmPass = view.findViewById(R.id.tiet_confirm_password)
        tvDomainName = view.findViewById(R.id.tv_domain_name)
        btnSubmit = view.findViewById(R.id.btn_submit)
        progressBar = view.findViewById(R.id.pb_loading)
        grpCreatePassword = view.findViewById(R.id.grp_create_password)
        // The form starts visible and the spinner hidden. showProgressToLoadView later swaps them.
        progressBar.visibility = View.GONE
        grpCreatePassword.visibility = View.VISIBLE
        tvDomainName.visibility = View.VISIBLE
    }

    /**
     * Builds the request body for the login-URL lookup. A tenant domain counts as missing when
     * ObjectHelper.isEmpty says so, and then UserUtil's domain is sent in its place. The app token
     * comes from PreferenceManager.
     */
    private fun loadSignInFragment() {
        val jsonObject = JSONObject()

        if (!ObjectHelper.isEmpty(tenantDomain)) {
            jsonObject.put("tenantDomain", tenantDomain)
        } else {
            jsonObject.put("tenantDomain", UserUtil.getInstance().getTenantDomain())
        }
        jsonObject.put("token", PreferenceManager.getAppToken())
        jsonObject.put("app", "com.example.app")

        SpotApiService.getInstance().getWSO2LoginUrlByDomain(jsonObject)
    }

    /**
     * [onSuccessfulPasswordCreation] on successful password creation a dialogue box appears allowing the user to sign in.
     */
    private fun onSuccessfulPasswordCreation() {
        // The layout is inflated with a null parent because the AlertDialog builder owns it
        // through setView.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val tvTitle = view.findViewById<SCTextView>(R.id.tv_alert_title)
        val tvMessage = view.findViewById<SCTextView>(R.id.tv_alert_message)
        tvTitle.visibility = View.VISIBLE
        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.context).darkTextColor)
        tvTitle.text = tvTitle.context?.getString(R.string.success_password_heading)
        tvMessage.setText(R.string.succes_password_creation)
        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setView(view)

        // Pressing sign in closes the dialog, hides the form behind the spinner and starts the URL
        // request, so the user cannot submit again while it loads.
        alertDialog.setPositiveButton(R.string.sign_in) { dialog, _ ->
            dialog.dismiss()
            showProgressToLoadView()
            loadSignInFragment()
        }

        // The dialog cannot be cancelled, so the positive button is the only way forward from the
        // success state.
        alertDialog.setCancelable(false)

        val alert = alertDialog.create()
        // The button colours are set after show() because the dialog buttons are created only when
        // the dialog is shown.
        alert.show()
        alert.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(AppTheme.getInstance(view.context).primaryColor)
        alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(AppTheme.getInstance(view.context).greyTextColor)
    }

    /**
     * The click listener is cleared and both watchers are removed before the view is destroyed, so
     * old views are not left with these callbacks.
     */
    private fun removeListeners() {
        btnSubmit.setButtonOnClickListener(null)
        tietPassword.removeTextChangedListener(passwordWatcher)
        tietConfirmPass.removeTextChangedListener(confirmPasswordWatcher)
    }

    private fun setData() {

        // Only the reset and set-credentials modes change the title. The verification mode keeps
        // whatever text the layout gives it.
        if (ObjectHelper.isExactlySame(fromWhere, FROM_RESET_PW)) {
            tvTitle.setText(R.string.reset_password)
        } else if (ObjectHelper.isExactlySame(fromWhere, FROM_SET_CREDENTIALS)) {
            tvTitle.setText(R.string.create_password)
        }

        // Only null triggers the fallback here. For example, tenantDomain "acme" formats
        // workspace_name with "acme", and null uses UserUtil's tenant domain.
        if (tenantDomain != null) {
            tvDomainName.text = String.format(
                tvDomainName.context.getString(R.string.workspace_name),
                "$tenantDomain"
            )
        } else {
            tvDomainName.text = String.format(
                tvDomainName.context.getString(R.string.workspace_name),
                UserUtil.getInstance().getTenantDomain()
            )
        }
    }

    /**
     * Listeners are removed and the presenter is detached before calling super, while the view
     * fields are still usable.
     */
    override fun onDestroyView() {
        removeListeners()
        createPasswordPresenter?.detachView()
        super.onDestroyView()
    }


    private fun setupListeners() {

        btnSubmit.setButtonOnClickListener {

            val isNetworkConnected = NetworkUtils.isNetworkConnected()

            // When offline, the button leaves its loading state and a toast is shown, and no
            // presenter call is made.
            if (!isNetworkConnected) {
                btnSubmit.onStopLoading()
                Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_LONG)
                    .show()
                return@setButtonOnClickListener
            }
            btnSubmit.onStartLoading()

            // The keyboard is hidden before the presenter call, and the button stays in its
            // loading state until a callback stops it.
            GarriVikUtils.hideKeyboard(tietPassword)

            if (ObjectHelper.isExactlySame(fromWhere, FROM_RESET_PW)) {

                // The reset path passes the fragment's own tenantDomain and username along with
                // the verification code.
                getPresenter()?.updatePassword(
                    ObjectHelper.getText(tietPassword),
                    ObjectHelper.getText(tietConfirmPass),
                    verificationCode, tenantDomain, username
                )
            } else if (ObjectHelper.isExactlySame(fromWhere, FROM_VERIFICATION)) {

                // This mode and FROM_SET_CREDENTIALS make the same call. Both use the spot's
                // tenant domain rather than the tenantDomain argument.
                getPresenter()?.setCredentials(
                    username,
                    spot?._id,
                    ObjectHelper.getText(tietPassword),
                    ObjectHelper.getText(tietConfirmPass),
                    spot?.tenantDomain
                )
            } else if (ObjectHelper.isExactlySame(fromWhere, FROM_SET_CREDENTIALS)) {
                getPresenter()?.setCredentials(
                    username,
                    spot?._id,
                    ObjectHelper.getText(tietPassword),
                    ObjectHelper.getText(tietConfirmPass),
                    spot?.tenantDomain
                )
            } else {
                // An unknown or missing mode only logs a warning. The button was already set to
                // loading above and nothing here stops it.
                SCLogsManager.getSCLogger().logWarn("Came from unhandled $fromWhere")
            }
        }

        // Each watcher is tied to one input layout and clears that layout's error as the user
        // types, which undoes errorPassword and errorConfirmPassword.
        passwordWatcher = ClearErrorTextWatcher(tilPassword)
        confirmPasswordWatcher = ClearErrorTextWatcher(tilConfirmPass)

        tietPassword.addTextChangedListener(passwordWatcher)
        tietConfirmPass.addTextChangedListener(confirmPasswordWatcher)
    }

    /**
     * Each "found" callback paints its rule label in the theme's dark text colour. All View
     * callbacks post to the UI thread through runOnUIThread, because they may arrive from other
     * threads.
     */
    override fun onRangeMatch() {
        runOnUIThread {
            ColoriseUtil.coloriseText(tvRange, AppTheme.getInstance(tvRange.context).darkTextColor)
        }
    }

    override fun onUppercaseFound() {
        runOnUIThread {
            ColoriseUtil.coloriseText(
                tvUppercase,
                AppTheme.getInstance(tvUppercase.context).darkTextColor
            )
        }
    }

    override fun onLowercaseFound() {
        runOnUIThread {
            ColoriseUtil.coloriseText(
                tvLowercase,
                AppTheme.getInstance(tvLowercase.context).darkTextColor
            )
        }
    }

    override fun onNumberFound() {
        runOnUIThread {
            ColoriseUtil.coloriseText(tvNumber, AppTheme.getInstance(tvNumber.context).darkTextColor)
        }
    }

    override fun onSpecialSymbolFound() {
        runOnUIThread {
            ColoriseUtil.coloriseText(
                tvSpecialSymbol,
                AppTheme.getInstance(tvSpecialSymbol.context).darkTextColor
            )
        }
    }

    /**
     * Each "not match" or "not found" callback stops the button's loading state and paints its
     * label in the accent colour. One failed rule is enough to make the form usable again.
     */
    override fun onRangeNotMatch() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(tvRange, AppTheme.getInstance(tvRange.context).accentColor)
        }
    }

    override fun onNoUppercaseFound() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvUppercase,
                AppTheme.getInstance(tvUppercase.context).accentColor
            )
        }
    }

    override fun onNoLowercaseFound() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvLowercase,
                AppTheme.getInstance(tvLowercase.context).accentColor
            )
        }
    }

    override fun onNoNumberFound() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(tvNumber, AppTheme.getInstance(tvNumber.context).accentColor)
        }
    }

    override fun onNoSpecialSymbolFound() {
        runOnUIThread {
            btnSubmit.onStopLoading()
            ColoriseUtil.coloriseText(
                tvSpecialSymbol,
                AppTheme.getInstance(tvSpecialSymbol.context).accentColor
            )
        }
    }

    /**
     * Puts the message on the confirm field's layout. The confirm watcher clears it on the next
     * edit.
     */
    override fun errorConfirmPassword(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            tilConfirmPass.error = message
        }
    }

    override fun errorPassword(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            tilPassword.error = message
        }
    }

    /**
     * On success the button keeps loading underneath the dialog. On failure it stops loading and
     * the message is shown as a short toast.
     */
    override fun onCredentialsSet(isSuccess: Boolean, message: String) {

        runOnUIThread {
            if (isSuccess) {

                SCLogsManager.getSCLogger().logInfo("loading Login page")

                onSuccessfulPasswordCreation()

            } else {
                btnSubmit.onStopLoading()
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows only a toast. It does not stop the button's loading state or navigate anywhere.
     */
    override fun showLogin() {
        runOnUIThread {
            Toast.makeText(
                activity,
                getString(R.string.password_update_successful),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Stops the button's loading state and shows the message as a short toast.
     */
    override fun onError(message: String) {
        runOnUIThread {
            btnSubmit.onStopLoading()
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Swaps the form group for the spinner. Nothing in this class makes the form visible again
     * before navigation.
     */
    fun showProgressToLoadView() {
        grpCreatePassword.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Clears stored data and the back stack before navigating. The URL is passed to
     * Wso2WebLoginFragment under the "loadUrl" key.
     */
    override fun onGetLoginUrlByDomain(url: String) {

        ClearInfoUtil.clearData()

        clearBackStack()

        val bundle = Bundle()
        bundle.putString("loadUrl", url)

        // Navigation is skipped when the fragment has no activity.
        if (activity != null) {
            FragmentUtils.getInstance().loadFragment(
                activity as BaseActivity, Wso2WebLoginFragment::class.java, bundle, false
            )
        }
    }

}
