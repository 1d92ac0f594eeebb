/*
 * Shows a bottom sheet with a message and one button that takes the user back to the web login
 * screen. The message comes from the "message" argument, or a default string when that argument is
 * missing or empty. The click listener is attached in onViewCreated and removed in onDestroyView.
 * A click dismisses the sheet, starts clearing stored data as a background task, and loads
 * Wso2WebLoginFragment.
 */
package com.garrivik.milestone.wso2_auth.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.garrivik.R
import com.garrivik.milestone.utils.ClearInfoUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.milestone.wso2_auth.channel_auth.Wso2WebLoginFragment

class WSO2UsernameRegisteredDialog : BottomSheetDialogFragment() {
	private lateinit var tvMessage: SCTextView
	private lateinit var btnAction: MaterialButton

	private fun initViews(view: View) {
		tvMessage = view.findViewById(R.id.hint_username)
		btnAction = view.findViewById(R.id.btn_forgot_username)
		val message = arguments?.getString("message")
		// A null or empty "message" argument falls back to the email_registered text.
		if (ObjectHelper.isEmpty(message)) tvMessage.setText(R.string.email_registered)
		else tvMessage.text = message
		// The button label is always set to the sign-in string here, whatever text the layout
		// gives it.
		btnAction.setText(R.string.signin)
	}

	private fun loadForgotUserNameFragment() {
		// With no host activity, both the data clearing and the navigation are skipped.
		if (activity != null) {
			// Stored session data is cleared off the main thread
			GarriVikBackgroundThread.runHeavyWeightTask { ClearInfoUtil.clearData() }
			val fragmentUtils = FragmentUtils.getInstance()
			fragmentUtils.loadFragment(activity as Activity, Wso2WebLoginFragment::class.java, null, false)
		}
	}

	private fun removeListeners() {
		btnAction.setOnClickListener(null)
	}

	private fun setupListeners() {
		btnAction.setOnClickListener {
			// The sheet is dismissed before the next screen is loaded.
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

	override fun onDestroyView() {
		// Clearing the listener first means the button no longer refers to this fragment once its
		// view is gone.
		removeListeners()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// A null view means neither the views nor the listener are set up.
		val rootView = getView()
		if (rootView != null) {
			initViews(rootView)
			setupListeners()
		}
	}
}
