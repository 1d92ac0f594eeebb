/*
 * Shows a bottom sheet with the text from the "message" argument, or the email_registered string
 * when that is empty, and a single button labelled sign in. onCreateView inflates the layout,
 * onViewCreated binds the views and attaches the click listener, and onDestroyView detaches it
 * again. Tapping the button dismisses the sheet, clears stored data through ClearInfoUtil and
 * loads NativeSignInFragment into the hosting activity.
 */
package com.garrivik.milestone.native_auth.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment
import com.garrivik.milestone.utils.ClearInfoUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.views.custom.SCTextView

class NativeUsernameRegisteredDialog : BottomSheetDialogFragment() {

    private lateinit var tvMessage: SCTextView
    private lateinit var btnAction: MaterialButton

    private fun initViews(view: View) {
        tvMessage = view.findViewById(R.id.hint_username)
        btnAction = view.findViewById(R.id.btn_forgot_username)

        // A null bundle or a missing key gives null here, which then goes to the emptiness check.
        val message = arguments?.getString("message")
        if (ObjectHelper.isEmpty(message))
            tvMessage.setText(R.string.email_registered)
        else
            tvMessage.setText(message)

        // The label is set in code, so it overrides any text the layout gives this button.
        btnAction.setText(R.string.signin)
    }

    private fun loadForgotUserNameFragment() {
        // activity is null once the fragment is detached, and then nothing is cleared or loaded.
        activity?.apply {
            ClearInfoUtil.clearData()
            FragmentUtils.getInstance()
                .loadFragment(this, NativeSignInFragment::class.java, null, false)
        }
    }

    private fun removeListeners() {
        btnAction.setOnClickListener(null)
    }

    private fun setupListeners() {
        btnAction.setOnClickListener {
            dismiss()
            loadForgotUserNameFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.forgot_username_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.let {
            initViews(it)
            setupListeners()
        }
    }

    override fun onDestroyView() {
        // The listener is cleared before super.onDestroyView, while btnAction still holds the
        // bound button.
        removeListeners()
        super.onDestroyView()
    }
}
