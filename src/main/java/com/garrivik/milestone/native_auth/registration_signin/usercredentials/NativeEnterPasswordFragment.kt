package com.garrivik.milestone.native_auth.registration_signin.usercredentials

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.listener.ClearErrorTextWatcher
import com.garrivik.milestone.native_auth.registration_signin.signin.NativeForgotUsernameFragment
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.GenericNativeSpotTheme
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
 * <p>
 * Screen where the user enters the password for the selected username.
 * </p>
 */
class NativeEnterPasswordFragment : BaseFragment(), NativeEnterPasswordPresenterContract.View {

    /**
     * presenter for overall communication
     */
    private var presenter: EnterPasswordPresenter? = null

    /**
     * selected user name
     */
    private var username: String? = null

    private var passwordWatcher: GenericTextWatcher? = null

    /***************************views*******************************/
    private lateinit var tvUsername: SCTextView
    private lateinit var tilPassword: SCTextInputLayout
    private lateinit var tietPassword: SCTextInputEditText
    private lateinit var btnSubmit: LoadingButton
    private lateinit var btnForgotPassword: MaterialButton


    /**
     * This method will iniitialize the presener instance.
     */
    private fun initPresenter() {
        // A presenter kept from an earlier view is reused and only attached again to the new view.
        if (presenter == null) {
            presenter = EnterPasswordPresenter()
        }
        presenter?.attachView(this)
    }

    /**
     * This method will return the presenter instance of this class.
     */
    override fun getPresenter(): NativeEnterPasswordPresenterContract.Presenter? {
        return presenter
    }

    /**
     * Overriden method of fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        getBundleExtra()
        val fragmentView = this.view
        // The view comes from onCreateView's inflated layout. If it is missing, no views are bound
        // or listened to.
        if (fragmentView != null) {
            setupActionBar()
            initViews(fragmentView)
            setupData()
            setupListener()
            GenericNativeSpotTheme.getInstance(activity).enterPassTheme(fragmentView)
            // Sets the first button state, since the watcher only reacts to later edits. An empty
            // field starts with submit disabled.
            validatePassword()
        }
    }

    /**
     * fetches the bundled argument passed by previous fragment
     */
    private fun getBundleExtra() {
        val bundle = arguments
        if (bundle != null) {
            // With no arguments the username stays null, and setupData leaves the label as laid
            // out.
            username = bundle.getString("extra_username")
        }
    }

    /**
     * This method will initialize views
     */
    private fun initViews(view: View) {
        tvUsername = view.findViewById(R.id.tv_username)
        tilPassword = view.findViewById(R.id.til_password)
        tietPassword = view.findViewById(R.id.tiet_password)
        btnSubmit = view.findViewById(R.id.btn_submit)
        btnForgotPassword = view.findViewById(R.id.btn_forgot_password)
    }

    /**
     * This method with setup username data in the screen.
     */
    private fun setupData() {
        username?.let {
            tvUsername.text = it
        }
    }

    /**
     * This method will setp the listeners to the views.
     */
    private fun setupListener() {
        passwordWatcher = GenericTextWatcher(tilPassword)
        tietPassword.addTextChangedListener(passwordWatcher)
        // Offline taps stop the spinner and show a toast. Online taps start the spinner, and every
        // presenter callback below stops it again.
        btnSubmit.setButtonOnClickListener {
            val networkConn = NetworkUtils.isNetworkConnected()
            if (!networkConn) {
                btnSubmit.onStopLoading()
                Toast.makeText(context, context?.getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show()
            } else {
                btnSubmit.onStartLoading()
                GarriVikUtils.hideKeyboard(tietPassword)
                presenter?.doUserLogin(username, ObjectHelper.getText(tietPassword))
            }
        }
        btnForgotPassword.setOnClickListener {
            loadForgotUserNameFragment()
        }
    }

    /**
     * This method will validate the password
     */
    private fun validatePassword() {
        if (ObjectHelper.isEmpty(tietPassword)) {
            btnSubmit.isEnabled = false
            // A disabled submit button is drawn at 40% opacity.
            btnSubmit.alpha = 0.4f
        } else {
            btnSubmit.isEnabled = true
            btnSubmit.alpha = 1f
        }
    }

    /**
     * This method will open the forgot username screen.
     */
    private fun loadForgotUserNameFragment() {
        val bundle = Bundle()
        // Tells the forgot-username screen it was opened from the password step. The username is
        // passed along with it.
        bundle.putString("forgot_key", "FromPassword")
        bundle.putString("extra_username", username)
        activity?.let { FragmentUtils.getInstance().loadFragment(it, NativeForgotUsernameFragment::class.java, bundle, true) }
    }


    /**
     * This method will remove listeners added to the view.
     */
    private fun removeListeners() {
        tietPassword.removeTextChangedListener(passwordWatcher)
        btnSubmit.setButtonOnClickListener(null)
        btnForgotPassword.setOnClickListener(null)
    }

    /**
     * detach views from presenter
     */
    override fun onDestroyView() {
        // Listeners are removed and the presenter detached before super, so late callbacks and
        // edits don't reach views of a destroyed layout.
        removeListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    /**
     * Overriden method of fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enter_password, container, false)
    }

    /**
     * This method will provide callback when empty user name is there..
     */
    override fun onEmptyUsername() {
        // Presenter callbacks switch to the UI thread before touching views or showing toasts.
        runOnUIThread(Runnable {
            btnSubmit.onStopLoading()
            Toast.makeText(activity, getString(R.string.err_unable_to_proceed), Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * This method will provide callback when empty password is there.
     */
    override fun onEmptyPassword() {
        runOnUIThread(Runnable {
            btnSubmit.onStopLoading()
            tilPassword.setError(getString((R.string.password_required)))
        })
    }

    /**
     * This method will provide callback for login success.
     */
    override fun onLoginSuccess() {
        runOnUIThread(Runnable {
            btnSubmit?.onStopLoading()
            val args = Bundle()
            if (activity != null && requireActivity().intent != null) {
                // Written onto the activity intent, so it stays for later readers of that intent.
                requireActivity().intent.putExtra("loadSignIn", false)
                //For receiving shared data
                if (!TextUtils.isEmpty(requireActivity().intent.action)) {
                    val action = requireActivity().intent.action
                    if (Intent.ACTION_SEND == action || Intent.ACTION_SEND_MULTIPLE == action) {
                        args.putBoolean("IS_FROM_CONTENT_SHARING", true)
                        SCLogsManager.getSCLogger().logDebug("CONTENT_SHARING_LOG_TAG", "Loading Channel List")
                    }
                }
            }
            if (args.isEmpty) loadThumbsignInPage(null) else {
                PreferenceManager.setFirstVisitHome(true)
                clearBackStack()
                loadChannelList(args)
            }
        })
    }

    /**
     * This method will provide the login failed callback.
     */
    override fun onLoginFailed(message: String?) {
        runOnUIThread(
                Runnable {
                    btnSubmit?.onStopLoading()
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
        )
    }

    /**
     * This is the password watcher class who listens to the changes in password input.
     */
    inner class GenericTextWatcher(til: SCTextInputLayout) : ClearErrorTextWatcher(til) {

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            super.onTextChanged(charSequence, i, i1, i2)
            // A password made only of whitespace is wiped back to empty. The length check stops
            // this from looping, because setText("") fires this watcher again with empty text.
            // Spaces around other characters are kept.
            if ((charSequence != null) && (charSequence.length > 0)) {
                if (charSequence.trim().isEmpty()) {
                    tietPassword.setText("")
                }
            }
        }

        /**
         * This method will validate our password.
         */
        override fun afterTextChanged(editable: Editable?) {
            // Runs on every edit, so the submit button is enabled exactly when the field has text.
            validatePassword()
        }

    }

}
