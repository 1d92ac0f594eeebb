/*
 * Applies per-screen colours to views that are already inflated. Each method finds child views by
 * id under the given root view. It passes each one to ColoriseUtil with a colour, or sets the
 * colour directly on a TextInputEditText or LoadingButton. Colours come either from runtime
 * properties of AppTheme.getInstance(mCtx) or from fixed colour resources read through
 * ContextCompat. One shared instance lives in the companion object, is built lazily by getInstance
 * and is kept until clear(), so callers use getInstance(context) and then a *Theme method once the
 * layout holding those ids exists.
 */
package com.garrivik.milestone.theme

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.garrivik.R
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.views.custom.LoadingButton

import java.lang.ref.WeakReference

/**
 * Use it with getInstance(context).*Theme(view) methods to apply theme for each individual screen
 */
class GenericWSO2SpotTheme private constructor(context: Context) : IGenericWSO2SpotTheme {
    /**
     * Holds the application context taken in init, which every method uses to read colour
     * resources and fetch AppTheme; the one exception is the final line of userPasswordSentTheme.
     */
    private val mCtx: Context

    /**
     * When view is null or has no msg_blocked child, view?.findViewById yields null, and that null
     * is passed on to ColoriseUtil unchanged; the colour is the fixed white resource, not an
     * AppTheme colour.
     */
    override fun blockedMsgTheme(view: View?) {
        ColoriseUtil.coloriseText(view?.findViewById(R.id.msg_blocked), ContextCompat.getColor(mCtx, R.color.white))
    }

    /**
     * Requires a non-null view whose tiet_verification_code is a TextInputEditText, otherwise the
     * cast at the edit-text step throws; the colours set before that point stay applied.
     */
    override fun regValidationTheme(view: View?) {
        ColoriseUtil.coloriseBackgroundView(view?.findViewById(R.id.cl_root), AppTheme.getInstance(mCtx).secondaryLightColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_verify), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_approved_msg), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseImageView(view?.findViewById(R.id.iv_spot_logo), AppTheme.getInstance(mCtx).primaryColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_spot_name), AppTheme.getInstance(mCtx).greyTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_link_sent_msg), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_link_sent_to), AppTheme.getInstance(mCtx).darkTextColor)
        // The verification code field is coloured with setTextColor directly instead of through
        // ColoriseUtil, which is why it needs the concrete TextInputEditText type.
        val editText = view?.findViewById<View>(R.id.tiet_verification_code) as TextInputEditText
        editText.setTextColor(AppTheme.getInstance(mCtx).darkTextColor)
        // The !! smart-casts view to non-null, so the remaining lines call findViewById without
        // the safe-call operator.
        ColoriseUtil.coloriseLoadingButtonText(view!!.findViewById(R.id.btn_submit), AppTheme.getInstance(mCtx).whiteTextColor)
        ColoriseUtil.coloriseText(view.findViewById(R.id.tv_link_not_received), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view.findViewById(R.id.register_again), AppTheme.getInstance(mCtx).primaryDarkColor)
        ColoriseUtil.coloriseText(view.findViewById(R.id.btn_resend), AppTheme.getInstance(mCtx).primaryColor)
    }

    /**
     * The spot logo, spot name and button use the same AppTheme colours as regValidationTheme, so
     * these two screens match; the five input fields get darkTextColor.
     */
    override fun spotRegTheme(view: View?) {
        ColoriseUtil.coloriseLoadingButtonText(view?.findViewById(R.id.btn_submit), AppTheme.getInstance(mCtx).whiteTextColor)
        ColoriseUtil.coloriseImageView(view?.findViewById(R.id.iv_spot_logo), AppTheme.getInstance(mCtx).primaryColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tiet_email), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tiet_first_name), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tiet_last_name), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tiet_country_code), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tiet_mobile), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_spot_name), AppTheme.getInstance(mCtx).greyTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_msg_username), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_sign_up_with), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_or), AppTheme.getInstance(mCtx).darkTextColor)
    }

    /**
     * Unlike the other methods, this one checks view first and does nothing at all when it is
     * null; the background uses tertiaryLightColor.
     */
    override fun approvalPendingTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseBackgroundView(view.findViewById(R.id.bg_approval_pending), AppTheme.getInstance(mCtx).tertiaryLightColor)
            ColoriseUtil.coloriseText(view.findViewById(R.id.tv_admin_approval), AppTheme.getInstance(mCtx).darkTextColor)
            ColoriseUtil.coloriseText(view.findViewById(R.id.spot_name), AppTheme.getInstance(mCtx).greyTextColor)
            ColoriseUtil.coloriseText(view.findViewById(R.id.resend_message), AppTheme.getInstance(mCtx).darkTextColor)
        }
    }

    /**
     * Uses only fixed resources (white for both roots, th_primary for the button fill,
     * th_dark_text for every label) and never reads AppTheme; btn_submit must be a LoadingButton
     * and view non-null, or the cast throws before any label is coloured.
     */
    override fun changePasswordTheme(view: View?) {
        ColoriseUtil.coloriseBackgroundView(view?.findViewById(R.id.cl_root), ContextCompat.getColor(mCtx, R.color.white))
        ColoriseUtil.coloriseBackgroundView(view?.findViewById(R.id.nested_root), ContextCompat.getColor(mCtx, R.color.white))
        (view?.findViewById<View>(R.id.btn_submit) as LoadingButton).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
        ColoriseUtil.coloriseText(view!!.findViewById(R.id.tv_change_password), ContextCompat.getColor(mCtx, R.color.th_dark_text))
        ColoriseUtil.coloriseText(view.findViewById(R.id.tv_password_hint), ContextCompat.getColor(mCtx, R.color.th_dark_text))
        ColoriseUtil.coloriseText(view.findViewById(R.id.tv_validation_range), ContextCompat.getColor(mCtx, R.color.th_dark_text))
        ColoriseUtil.coloriseText(view.findViewById(R.id.tv_validation_uppercase), ContextCompat.getColor(mCtx, R.color.th_dark_text))
        ColoriseUtil.coloriseText(view.findViewById(R.id.tv_validation_lowercase), ContextCompat.getColor(mCtx, R.color.th_dark_text))
        ColoriseUtil.coloriseText(view.findViewById(R.id.tv_validation_number), ContextCompat.getColor(mCtx, R.color.th_dark_text))
        ColoriseUtil.coloriseText(view.findViewById(R.id.tv_validation_special), ContextCompat.getColor(mCtx, R.color.th_dark_text))
    }

    /**
     * All four labels get the same th_light resource colour, whatever AppTheme currently holds.
     */
    override fun signInNewUserTheme(view: View?) {
        ColoriseUtil.coloriseText(view?.findViewById(R.id.new_user), ContextCompat.getColor(mCtx, R.color.th_light))
        ColoriseUtil.coloriseText(view?.findViewById(R.id.join_message), ContextCompat.getColor(mCtx, R.color.th_light))
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_returning_user), ContextCompat.getColor(mCtx, R.color.th_light))
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_join_message), ContextCompat.getColor(mCtx, R.color.th_light))
    }

    /**
     * Every element gets the th_primary resource, including the three input fields and the "or"
     * separator.
     */
    override fun forgotUserTheme(view: View?) {
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_title), ContextCompat.getColor(mCtx, R.color.th_primary))
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_username_msg), ContextCompat.getColor(mCtx, R.color.th_primary))
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tiet_email), ContextCompat.getColor(mCtx, R.color.th_primary))
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tiet_country_code), ContextCompat.getColor(mCtx, R.color.th_primary))
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tiet_mobile), ContextCompat.getColor(mCtx, R.color.th_primary))
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_or), ContextCompat.getColor(mCtx, R.color.th_primary))
    }

    /**
     * Colours the same six password-rule labels as changePasswordTheme, but with
     * AppTheme.darkTextColor rather than the th_dark_text resource, and leaves backgrounds and
     * buttons untouched.
     */
    override fun createPassTheme(view: View?) {
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_password_hint), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_validation_range), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_validation_uppercase), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_validation_lowercase), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_validation_number), AppTheme.getInstance(mCtx).darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_validation_special), AppTheme.getInstance(mCtx).darkTextColor)
    }

    /**
     * Primary background with white text; the resend LoadingButton gets white text through
     * ColoriseUtil and then its fill set directly to th_primary_dark, so btn_resend must be a
     * LoadingButton.
     */
    override fun userPasswordSentTheme(view: View?) {
        ColoriseUtil.coloriseBackgroundView(view?.findViewById(R.id.root_layout), AppTheme.getInstance(mCtx).primaryColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_username_sent_to), AppTheme.getInstance(mCtx).whiteTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.tv_email), AppTheme.getInstance(mCtx).whiteTextColor)
        ColoriseUtil.coloriseText(view?.findViewById(R.id.et_otp), AppTheme.getInstance(mCtx).whiteTextColor)
        ColoriseUtil.coloriseLoadingButtonText(view?.findViewById(R.id.btn_resend), AppTheme.getInstance(mCtx).whiteTextColor)
        (view?.findViewById<View>(R.id.btn_resend) as LoadingButton).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary_dark))
        // Here AppTheme is fetched with the view's own context instead of mCtx, and view!! makes
        // the call require a non-null view.
        ColoriseUtil.coloriseText(view!!.findViewById(R.id.tv_not_received), AppTheme.getInstance(view.getContext()).whiteTextColor)
    }

    /**
     * Holds the single shared instance that getInstance creates and clear() discards.
     */
    companion object {
        private var sMGenericNativeSpotTheme: GenericWSO2SpotTheme? = null
        /**
         * Dropping the reference means the next getInstance call builds a fresh instance from
         * whatever context it receives; the null check only skips a redundant assignment.
         */
        fun clear() {
            if (sMGenericNativeSpotTheme != null) {
                sMGenericNativeSpotTheme = null
            }
        }

        /**
         * The context matters only when no instance exists. For example, getInstance(activityA)
         * builds the instance bound to A's application context, and a later getInstance(activityB)
         * or getInstance(null) returns that same object. If both context and
         * AppHolder.getContext() are null, ctx!! throws.
         */
        fun getInstance(context: Context?): GenericWSO2SpotTheme {
            val ctx = if (context != null) context else AppHolder.getContext()
            if (sMGenericNativeSpotTheme == null) sMGenericNativeSpotTheme = GenericWSO2SpotTheme(ctx!!)
            return sMGenericNativeSpotTheme as GenericWSO2SpotTheme
        }
    }

    /**
     * Runs during construction, so mCtx is assigned before getInstance can hand the instance to
     * any caller.
     */
    init {
        // Use Application context so the instance won't leak
        mCtx = WeakReference(context.applicationContext).get()!!
    }
}
