package com.garrivik.milestone.native_auth.registration_signin.signin.pin.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garrivik.R
import com.garrivik.databinding.FragmentResetPinBinding
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment
import com.garrivik.milestone.native_auth.registration_signin.signin.pin.contracts.NativeResetPinContract
import com.garrivik.milestone.native_auth.registration_signin.signin.pin.presenter.NativeResetPinPresenter
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils

/**
 * This Fragment provides the UI as well as functionalities to reset pin.
 * */

class NativeResetPinFragment : BaseFragment(), View.OnClickListener, NativeResetPinContract.View {

    private lateinit var mBinding: FragmentResetPinBinding

    /*Presenter object used for communication between this view and presenter*/
    private var presenter: NativeResetPinContract.Presenter? = null

    /*To know from where this fragment is called. Not in Use*/
    private var fromWhere: String? = null

    /*OTP verification to reset pin*/
    private var verificationCode: String? = null

    companion object {
        /*Tag for the reset pin flow logs*/
        const val RESET_PIN_TAG = "RESET_PIN_FLOW"

        /*constant key for passing verification code as argument*/
        const val EXTRA_VERIFICATION_CODE = "extra_verification_code"

        /*Constant key for passing from where this fragment is called as argument*/
        const val EXTRA_FROM = "extra_from"
        const val FROM_RESET_PIN = "from_reset_pin"
    }

    /**
     * Set listeners to views
     * */
    private fun setListeners() {
        mBinding.closeButton.setOnClickListener(this)
        mBinding.btnSubmit.setButtonOnClickListener {
            val buttonText = mBinding.btnSubmit.getButtonText()?.toString()
            // A null label makes the click do nothing.
            if (buttonText != null) {
                // The button's label doubles as its state: once the reset succeeds it reads "sign
                // in" and the same click navigates instead of submitting again. The comparison
                // ignores case.
                if (buttonText.equals(getString(R.string.sign_in), true)) {
                    navigateToSignin()
                } else {
                    resetPin()
                }
            }
        }
    }

    /**
     * Navigate to Sign in screen
     * */
    private fun navigateToSignin() {
        FragmentUtils.getInstance()
                .loadFragment(activity as Activity, NativeSignInFragment::class.java, null, false)
    }

    /**
     * Remove listeners added to views
     * */
    private fun removeListeners() {
        mBinding.closeButton.setOnClickListener(null)
        mBinding.btnSubmit.setButtonOnClickListener(null)
    }

    /**
     * Call presenter to reset pin only if network is available
     * */
    private fun resetPin() {
        // When offline, nothing is sent and no loading state starts; only the Toast is shown.
        if (NetworkUtils.isNetworkConnected()) {
            presenter?.resetPin(mBinding.etPin.getPin(),
                    mBinding.etConfirmPin.getPin(),
                    verificationCode)
        } else {
            Toast.makeText(activity, context?.getText(R.string.no_internet_conn),
                    Toast.LENGTH_LONG)
                    .show()
        }
    }

    /**
     * Handle click events on this class views
     * */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Only the close button uses this listener; the submit button has its own handler.
            R.id.close_button -> activity?.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentResetPinBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Release resources once this fragment's view is destroyed
     * */
    override fun onDestroyView() {
        super.onDestroyView()
        GarriVikUtils.hideKeyboard(mBinding.etConfirmPin)
        presenter?.detachView()
        presenter?.unRegisterEventBus()
        // The listeners are cleared so a destroyed view no longer reacts to clicks.
        removeListeners()
    }

    /**
     * This callback will be invoked if reset pin api fails
     * */
    override fun onPinResetError(error: String) {
        // Posted to the UI thread so the view changes and the Toast run there, whichever thread
        // delivers the result.
        runOnUIThread {
            SCLogsManager.getSCLogger().logDebug(RESET_PIN_TAG, "Reset Pin Api Failed. Showing Error to User")
            stopLoading()
            // The fragment may be detached by the time the result arrives; without an activity the
            // Toast is skipped.
            if (activity != null) {
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * This callback will be invoked once reset api is successful
     * It shows the success message to user
     * Change different views to notify user that pin reset is completed
     * */
    override fun onPinResetSuccess(message: String) {
        runOnUIThread {
            SCLogsManager.getSCLogger().logDebug(RESET_PIN_TAG, "Reset Pin is successful. ")
            stopLoading()
            // The success views change only while attached, so a detached fragment keeps showing
            // the pin form.
            if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                mBinding.tvResetPinSuccessful.visibility = View.VISIBLE
                mBinding.viewsPin.visibility = View.GONE
                // Changing the label also switches what the submit click does (see setListeners).
                mBinding.btnSubmit.setButtonText(getString(R.string.sign_in))
                (mBinding.btnSubmit.layoutParams as ConstraintLayout.LayoutParams).topMargin = GarriVikUtils.convertDpToPixel(80F, context)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        // Paired with unRegisterEventBus in onDestroyView, so registration follows the view
        // lifecycle.
        presenter?.registerEventBus()
        // With no arguments, both fields stay null and a null verification code is passed on to
        // the presenter.
        arguments?.let {
            fromWhere =  it.getString(EXTRA_FROM)

            verificationCode =  it.getString(EXTRA_VERIFICATION_CODE)
        }
        setTheme()
        setListeners()
    }

    private fun initPresenter() {
        // The presenter is created once and kept; it is attached again each time the view is
        // created, matching detachView in onDestroyView.
        if (null == presenter) {
            presenter = NativeResetPinPresenter()
        }

        presenter?.attachView(this)
    }

    /**
     * Set theme color to views
     * */
    private fun setTheme() {
        ColoriseUtil.coloriseBackgroundView(mBinding.parentLayout,
                ContextCompat.getColor(mBinding.parentLayout.context, R.color.th_tertiary_light))
        ColoriseUtil.coloriseText(mBinding.tvResetPin,
                ContextCompat.getColor(mBinding.tvResetPin.context, R.color.th_dark_text))
        ColoriseUtil.coloriseText(mBinding.tvEnterPin,
                ContextCompat.getColor(mBinding.tvEnterPin.context, R.color.th_text_black_54))
        ColoriseUtil.coloriseText(mBinding.tvConfirmPin,
                ContextCompat.getColor(mBinding.tvConfirmPin.context, R.color.th_text_black_54))
        mBinding.btnSubmit.setButtonColor(ContextCompat.getColor(mBinding.btnSubmit.context, R.color.th_primary))
    }

    override fun pinNotMatchError() {
        mBinding.etConfirmPin.showError(getString(R.string.pin_confirm_pin_same))
    }


    override fun showErrorInPin() {
        mBinding.etPin.showError(getString(R.string.pin_required))
    }

    override fun showErrorInConfirmPin() {
        mBinding.etConfirmPin.showError(getString(R.string.confirm_pin_required))
    }

    override fun showProgress() {
        // The keyboard is hidden before the button starts its loading animation.
        GarriVikUtils.hideKeyboard(mBinding.etConfirmPin)
        mBinding.btnSubmit.onStartLoading()
    }

    /**
     * Stop loading animation of button on the screen
     * */
    private fun stopLoading() {
        mBinding.btnSubmit.onStopLoading()
    }
}
