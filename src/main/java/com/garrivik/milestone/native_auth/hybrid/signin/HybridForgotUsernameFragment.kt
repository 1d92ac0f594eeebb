/*
 * Shows a forgot-username form whose visible fields depend on the tenant type in the arguments,
 * and sends the request after a reCAPTCHA check. On submit the username is built from the email,
 * the country code plus mobile, or the employee code; if it is empty a toast is shown, otherwise a
 * captcha token is fetched and passed with the tenant domain to the presenter's forgotPassword.
 * The presenter answers through the View contract methods, which toggle the button's loading
 * state, show field errors or a toast, or on success open HybridUsernamePasswordSentFragment.
 * Watchers added after the views are bound keep only one kind of identifier filled in, and they
 * are removed in onDestroyView when the presenter is detached.
 */
package com.garrivik.milestone.native_auth.hybrid.signin

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.native_auth.hybrid.forgotusernamepassword.HybridUsernamePasswordSentFragment
import com.garrivik.milestone.theme.GenericHybridSpotTheme
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.ReCaptchaUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputEditText
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView

class HybridForgotUsernameFragment : BaseFragment(), HybridForgotUsernamePresenterContract.View {
    /**
     * Kept across view recreations, so initPresenter attaches the same presenter again instead of
     * building a new one.
     */
    private var hybridPresenter: HybridForgotUsernamePresenter? = null
    lateinit var btnSubmit: LoadingButton
    private lateinit var grpUsername: Group
    private lateinit var tenantType: String
    lateinit var tenantDomain: String
    private lateinit var tilEmail: SCTextInputLayout
    private lateinit var tietEmail: SCTextInputEditText
    private lateinit var tilCountryCode: SCTextInputLayout
    private lateinit var tietCountryCode: SCTextInputEditText
    private lateinit var tilMobile: SCTextInputLayout
    private lateinit var tietMobile: SCTextInputEditText
    private lateinit var tvTitle: SCTextView
    private lateinit var tvUsernameMsg: SCTextView
    /**
     * The four watchers are held in fields so removeListeners can detach the same instances that
     * setupListeners added.
     */
    private lateinit var twEmail: ExclusiveFieldWatcher
    private lateinit var twCountryCode: ExclusiveFieldWatcher
    private lateinit var twMobile: ExclusiveFieldWatcher
    private lateinit var tilEmpCode: SCTextInputLayout
    private lateinit var twEmpCode: ExclusiveFieldWatcher
    private lateinit var tietEmpCode: SCTextInputEditText
    private lateinit var tvOr: SCTextView
    private lateinit var tvOrEc: SCTextView

    /**
     * Gives both lateinit strings a value, so they are "" when the fragment has no arguments and
     * getBundleExtra never assigns them.
     */
    init {
        tenantType = ""
        tenantDomain = ""
    }

    /**
     * Must run before initView, because initialiseUsernameType reads tenantType to choose which
     * fields to show.
     */
    private fun getBundleExtra() {
        arguments?.let { dataBundle ->
            tenantDomain = dataBundle.getString("tenantDomain", "")
            tenantType = dataBundle.getString("tenantType", "")
        }
    }

    private fun initPresenter() {
        hybridPresenter = if (hybridPresenter == null) {
            HybridForgotUsernamePresenter(UserService.getInstance())
        } else {
            hybridPresenter
        }
        hybridPresenter?.attachView(this)
    }

    private fun initView(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvUsernameMsg = view.findViewById(R.id.tv_username_msg)
        tilEmail = view.findViewById(R.id.til_email)
        tietEmail = view.findViewById(R.id.tiet_email)
        tilEmpCode = view.findViewById(R.id.til_employee_code)
        tietEmpCode = view.findViewById(R.id.tiet_employee_code)
        tilCountryCode = view.findViewById(R.id.til_country_code)
        tietCountryCode = view.findViewById(R.id.tiet_country_code)
        tilMobile = view.findViewById(R.id.til_mobile)
        tietMobile = view.findViewById(R.id.tiet_mobile)
        btnSubmit = view.findViewById(R.id.btn_submit)
        grpUsername = view.findViewById(R.id.grp_username)
        tvOr = view.findViewById(R.id.tv_or)
        tvOrEc = view.findViewById(R.id.tv_or_ec)
        // This runs before initialiseUsernameType, so the group is visible and the tenant type
        // then hides individual fields inside it.
        grpUsername.visibility = View.VISIBLE
        initialiseUsernameType()
    }

    private fun initialiseUsernameType() {
        // A non-empty type other than EMAIL, MOBILE or EXTERNALUID matches no branch, so the
        // fields keep the visibility set in the layout.
        if (ObjectHelper.isNotEmpty(tenantType)) {
            if (ObjectHelper.isExactlySame(tenantType, "EMAIL")) {
                tilMobile.visibility = View.GONE
                tilCountryCode.visibility = View.GONE
                tilEmpCode.visibility = View.GONE
                tilEmail.visibility = View.VISIBLE
                tvOr.visibility = View.GONE
                tvOrEc.visibility = View.GONE
            } else if (ObjectHelper.isExactlySame(tenantType, "MOBILE")) {
                tilEmail.visibility = View.GONE
                tilEmpCode.visibility = View.GONE
                tilMobile.visibility = View.VISIBLE
                tilCountryCode.visibility = View.VISIBLE
                tvOr.visibility = View.GONE
                tvOrEc.visibility = View.GONE
            } else if (ObjectHelper.isExactlySame(tenantType, "EXTERNALUID")) {
                tilMobile.visibility = View.GONE
                tilCountryCode.visibility = View.GONE
                tilEmail.visibility = View.GONE
                tilEmpCode.visibility = View.VISIBLE
                tvOr.visibility = View.GONE
                tvOrEc.visibility = View.GONE
            }
        } else {
            // With no tenant type, email and mobile are offered with the "or" label between them,
            // and the employee code is hidden.
            tilMobile.visibility = View.VISIBLE
            tilCountryCode.visibility = View.VISIBLE
            tilEmail.visibility = View.VISIBLE
            tilEmpCode.visibility = View.GONE
            tvOr.visibility = View.VISIBLE
            tvOrEc.visibility = View.GONE
        }
    }

    /**
     * Builds the arguments for HybridUsernamePasswordSentFragment: the key passed in, the current
     * username and the tenant domain.
     */
    private fun loadUserNamePasswordSuccess(key: String?) {
        val dataBundle = Bundle().apply {
            putString("forgot_key", key)
            putString("extra_username", username)
            putString("tenantDomain", tenantDomain)
        }
        // Navigation is skipped when activity returns null. The bundle holds the username as it reads
        // at this moment.
        if (activity != null) {
            FragmentUtils.getInstance().loadFragment(
                activity as BaseActivity, HybridUsernamePasswordSentFragment::class.java, dataBundle, false
            )
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.hybrid_fragment_forgot_username, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getBundleExtra()
        initPresenter()
        // The steps run in order: views must be bound by initView before the listeners, the
        // country code and the theme can use them.
        this.view?.let {
            setupActionBar()
            initView(it)
            setupListeners()
            setCountryCode()
            GenericHybridSpotTheme.getInstance(activity).forgotUserTheme(it)
        }
    }

    private fun onResetClick() {
        // The empty check runs before any captcha request, so the captcha is only requested when
        // there is an identifier to send.
        if (ObjectHelper.isEmpty(username)) {
            SCLogsManager.getSCLogger().logError("Empty username received for forgot password")
            onEmptyUsername()
        } else {
            checkForCaptcha()
        }
    }

    private fun removeListeners() {
        btnSubmit.setOnClickListener(null)
        tietEmail.removeTextChangedListener(twEmail)
        tietCountryCode.removeTextChangedListener(twCountryCode)
        tietMobile.removeTextChangedListener(twMobile)
        tietEmpCode.removeTextChangedListener(twEmpCode)
    }

    private fun setCountryCode() {
        // "+1" is kept when the lookup throws; the exception is logged and the field is still
        // filled.
        var mCountryCode = "+1"
        try {
            mCountryCode = GarriVikUtils.getCountryCode(requireActivity())
        } catch (exception: Exception) {
            SCLogsManager.getSCLogger().logError(exception)
        }
        SCLogsManager.getSCLogger().logInfo("country code :$mCountryCode")
        tietCountryCode.setText(mCountryCode)
    }

    private fun setupListeners() {
        btnSubmit.setOnClickListener {
            // The keyboard is hidden through the email field whichever field was being edited.
            GarriVikUtils.hideKeyboard(tietEmail)
            onResetClick()
        }
        twEmail = ExclusiveFieldWatcher(tietEmail, tilEmail)
        twEmpCode = ExclusiveFieldWatcher(tietEmpCode, tilEmpCode)
        twCountryCode = ExclusiveFieldWatcher(tietCountryCode, tilCountryCode)
        twMobile = ExclusiveFieldWatcher(tietMobile, tilMobile)

        tietEmail.addTextChangedListener(twEmail)
        tietCountryCode.addTextChangedListener(twCountryCode)
        tietMobile.addTextChangedListener(twMobile)
        tietEmpCode.addTextChangedListener(twEmpCode)
    }

    /**
     * Shows the toast through runOnUIThread, so it does not matter which thread this is called on.
     */
    override fun onEmptyUsername() {
        runOnUIThread {
            Toast.makeText(activity, getString(R.string.username_not_available), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * These three set the error straight on the layout; the next edit in any field clears it
     * through ExclusiveFieldWatcher.
     */
    override fun showErrorMessageEmail() {
        tilEmail.error = getString(R.string.invalid_email)
    }

    override fun showErrorEmployeeCode() {
        tilEmpCode.error = getString(R.string.invalid_emp_code)
    }

    override fun showErrorMessageMobile() {
        tilMobile.error = getString(R.string.invalid_mobile_number)
    }

    /**
     * Each call creates a new anonymous ReCaptchaUtils; the request goes to the presenter only
     * from onCaptchaSuccess, and a failure is logged and stops the button's loading spinner.
     */
    fun checkForCaptcha() {
        object : ReCaptchaUtils(requireActivity()) {
            override fun onCaptchaFailure(error: String) {
                SCLogsManager.getSCLogger().logWarn(error)
                btnSubmit.onStopLoading()
            }

            override fun onCaptchaSuccess(token: String) {
                // ReCaptchaUtils reports an empty token as a failure, so none arrives here.
                if (ObjectHelper.isNotEmpty(token)) {
                    presenter?.forgotPassword(tenantDomain, token)
                }
            }
        }
    }

    /**
     * Picks the first filled identifier in a fixed order: email, then country code plus mobile,
     * then employee code. Mobile counts only when the country code is filled too. For example,
     * with no email, code "+1" and mobile "5550100" the result is "+15550100"; with nothing filled
     * it is "".
     */
    override fun getUsername(): String = when {
            !ObjectHelper.isEmpty(email) -> {
                email
            }
            !ObjectHelper.isEmpty(countryCode) && !ObjectHelper.isEmpty(mobile) -> {
                countryCode + mobile
            }
            !ObjectHelper.isEmpty(employeeCode) -> {
                employeeCode
            }
            else -> {
                ""
            }
        }

    override fun getEmail(): String = ObjectHelper.getText(tietEmail)

    override fun getCountryCode(): String = ObjectHelper.getText(tietCountryCode)

    override fun getMobile(): String = ObjectHelper.getText(tietMobile)

    override fun getEmployeeCode(): String = ObjectHelper.getText(tietEmpCode)

    override fun getPresenter(): HybridForgotUsernamePresenterContract.Presenter? = hybridPresenter

    /**
     * A null message is passed to Toast.makeText as it stands.
     */
    override fun onResetPasswordFailed(message: String?) {
        runOnUIThread {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * "FromPassword" is the forgot_key value put in the next fragment's arguments.
     */
    override fun onResetPasswordSuccess() {
        runOnUIThread {
            loadUserNamePasswordSuccess("FromPassword")
        }
    }

    /**
     * Listeners are removed and the presenter detached before super, while the views still exist.
     */
    override fun onDestroyView() {
        removeListeners()
        hybridPresenter?.detachView()
        super.onDestroyView()
    }

    /**
     * true starts the button's loading state and false stops it.
     */
    override fun loadButton(flag: Boolean) {
        runOnUIThread {
            if (flag) {
                btnSubmit.onStartLoading()
            } else {
                btnSubmit.onStopLoading()
            }
        }
    }

    // Clears all field errors and keeps only one of email, mobile or employee code filled in
    private inner class ExclusiveFieldWatcher(
        private val editText: EditText, til: SCTextInputLayout
    ) : ClearErrorTextWatcher(til) {
        /**
         * Clears the errors on all four layouts, not just its own, whenever any watched field
         * changes.
         */
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(sequence, start, before, count)
            val text: String = editText.text.toString()
            tilEmail.error = null
            tilCountryCode.error = null
            tilMobile.error = null
            tilEmpCode.error = null

            // Input that is only whitespace resets the field; setText fires this watcher again
            // with empty text.
            if (text.length > 0 && text.trim().isEmpty()) {
                editText.setText("")
            } else if (tietEmail.hasFocus()) {
                // The isNotEmpty checks matter: setText fires the cleared field's watcher, which
                // takes this same branch, finds the field empty and stops instead of recursing.
                if (tietMobile.text.toString().isNotEmpty()) {
                    tietMobile.setText("")
                }
                if (tietEmpCode.text.toString().isNotEmpty()) {
                    tietEmpCode.setText("")
                }
            } else if (tietMobile.hasFocus()) {
                if (tietEmail.text.toString().isNotEmpty()) {
                    tietEmail.setText("")
                }
                if (tietEmpCode.text.toString().isNotEmpty()) {
                    tietEmpCode.setText("")
                }
            } else if (tietEmpCode.hasFocus()) {
                if (tietEmail.text.toString().isNotEmpty()) {
                    tietEmail.setText("")
                }
                if (tietMobile.text.toString().isNotEmpty()) {
                    tietMobile.setText("")
                }
            }
        }

        override fun afterTextChanged(editable: Editable?) {
            /* NoOp */
        }
    }
}
