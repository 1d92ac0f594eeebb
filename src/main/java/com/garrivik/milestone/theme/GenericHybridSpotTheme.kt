/*
 * Applies colours to the views of the sign in, registration and password screens. Each theme
 * method looks up children of the given root view by id and passes each one, with a colour, to
 * ColoriseUtil, or sets the colour on it directly. Colours come either from colour resources
 * resolved against the application context with ContextCompat, or from properties of
 * AppTheme.getInstance(mCtx). A single instance is cached in the companion object and shared by
 * every caller until clear() drops it. The root view passed in must already hold the views each
 * method looks up.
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
 * IGenericHybridSpotTheme implementation class. This class colorises the views of the
 * sign in, registration and password screens.
 */
class GenericHybridSpotTheme private constructor(context: Context) : IGenericHybridSpotTheme {


    /**
     * to get the context
     */
    private val mCtx: Context = WeakReference(context.applicationContext).get()!!

    /**
     * Holds the one shared instance, so every caller of getInstance gets the same object and the
     * same mCtx.
     */
    companion object {
        /** Instance while retrieve the object. */
        private var sMGenericNativeSpotTheme: GenericHybridSpotTheme? = null

        /**
         * To clear the cached GenericHybridSpotTheme instance
         */
        fun clear() {
            // Setting the cache to null makes the next getInstance call build a fresh instance
            // from whatever context it receives.
            if (sMGenericNativeSpotTheme != null) {
                sMGenericNativeSpotTheme = null
            }
        }

        /**
         * To get the instance of GenericHybridSpotTheme, falling back to the application
         * context when no context is given.
         */
        @JvmStatic
        fun getInstance(context: Context?): GenericHybridSpotTheme {
            // A null argument falls back to the context from AppHolder, so callers without a
            // Context can still get the theme.
            val ctx: Context? = context ?: AppHolder.getContext()
            // The context is only used on the first call after creation or clear(); later calls
            // return the cached instance and ignore their argument.
            if (sMGenericNativeSpotTheme == null) {
                // The !! throws if both the argument and AppHolder.getContext() are null.
                sMGenericNativeSpotTheme = GenericHybridSpotTheme(ctx!!)
            }
            // The field was assigned above in this call or an earlier one.
            return sMGenericNativeSpotTheme!!
        }
    }

    /**
     * Colours the screen shown after a username or password has been sent, using colour resources
     * rather than AppTheme.
     */
    override fun userPasswordSentTheme(view: View?) {
        // The root background takes th_tertiary_light, while all the texts below use th_dark_text.
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.root_layout),
            ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_username_sent_to),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_email),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        // The OTP field is coloured through the same text helper as the plain labels.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.et_otp),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        // The resend button gets two steps: its label takes AppTheme's white text colour, then the
        // cast sets its fill to th_primary. The cast needs a non-null view whose btn_resend is a
        // LoadingButton.
        ColoriseUtil.coloriseLoadingButtonText(
            view?.findViewById(R.id.btn_resend),
            AppTheme.getInstance(mCtx).whiteTextColor
        )
        (view?.findViewById<View>(R.id.btn_resend) as LoadingButton).setButtonColor(
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        // The "not received" message keeps the same dark text colour as the other labels on this
        // screen.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_not_received),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )

    }

    /**
     * Theme for log in and sign up screen
     * @param view to get the view hierarchy.
     */
    override fun signInNewUserTheme(view: View?) {
        // All four labels in this method take th_light, so changing that one resource recolours
        // the whole group.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.new_user),
            ContextCompat.getColor(mCtx, R.color.th_light)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.join_message),
            ContextCompat.getColor(mCtx, R.color.th_light)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_returning_user),
            ContextCompat.getColor(mCtx, R.color.th_light)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_join_message),
            ContextCompat.getColor(mCtx, R.color.th_light)
        )
    }

    /**
     * The createNewPassword screen is left with its default colours.
     * @param view to get the view hierarchy.
     */
    override fun createPassTheme(view: View?) {
    }

    /**
     * Colours the registration form. Every colour here comes from AppTheme.getInstance(mCtx),
     * which is fetched again for each call.
     */
    override fun spotRegTheme(view: View?) {
        // Only the submit button's text is set here; its fill colour is not changed by this
        // method.
        ColoriseUtil.coloriseLoadingButtonText(
            view?.findViewById(R.id.btn_submit),
            AppTheme.getInstance(mCtx).whiteTextColor
        )
        // The logo is tinted with the primary colour, the same as in regValidationTheme.
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_spot_logo),
            AppTheme.getInstance(mCtx).primaryColor
        )
        // The email, name, country code and mobile inputs all take darkTextColor.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_email),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_first_name),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_last_name),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_country_code),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_mobile),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        // The spot name is the only grey text on this screen, the same as on the validation and
        // approval pending screens.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_spot_name),
            AppTheme.getInstance(mCtx).greyTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_msg_username),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_sign_up_with),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_or),
            AppTheme.getInstance(mCtx).darkTextColor
        )
    }

    /**
     * Theme for Registration validation screen
     * @param view to get the view hierarchy
     */
    override fun regValidationTheme(view: View?) {

        // set background color
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.cl_root),
            AppTheme.getInstance(mCtx).secondaryLightColor
        )

        // set text color
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_verify),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        // set text color
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_approved_msg),
            AppTheme.getInstance(mCtx).darkTextColor
        )

        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_spot_logo),
            AppTheme.getInstance(mCtx).primaryColor
        )

        // set spot name text color
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_spot_name),
            AppTheme.getInstance(mCtx).greyTextColor
        )

        // set other text color
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_link_sent_msg),
            AppTheme.getInstance(mCtx).darkTextColor
        )

        // set mail color
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_link_sent_to),
            AppTheme.getInstance(mCtx).darkTextColor
        )
        (view?.findViewById<View>(R.id.tiet_verification_code) as TextInputEditText).setTextColor(
            AppTheme.getInstance(mCtx).darkTextColor
        )

        // set button text color
        ColoriseUtil.coloriseLoadingButtonText(
            view?.findViewById(R.id.btn_submit),
            AppTheme.getInstance(mCtx).whiteTextColor
        )

        // set link not received and register again text color
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_link_not_received),
            AppTheme.getInstance(mCtx).darkTextColor
        )

        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.register_again),
            AppTheme.getInstance(mCtx).primaryDarkColor
        )

        // set btn resend color
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.btn_resend),
            AppTheme.getInstance(mCtx).primaryColor
        )

    }

    /**
     * Colours the approval pending screen. Unlike the other methods, view?.apply skips the whole
     * block when view is null, so ColoriseUtil is never called with a null view here.
     */
    override fun approvalPendingTheme(view: View?) {
        view?.apply {
            // bg_approval_pending is fetched as a plain View because only its background is
            // tinted.
            val drawable = findViewById<View>(R.id.bg_approval_pending)
            ColoriseUtil.coloriseBackgroundView(
                drawable, AppTheme.getInstance(mCtx).tertiaryLightColor
            )
            ColoriseUtil.coloriseText(
                findViewById(R.id.tv_admin_approval),
                AppTheme.getInstance(mCtx).darkTextColor
            )
            // This screen uses the id spot_name, not tv_spot_name as on the registration screens.
            ColoriseUtil.coloriseText(
                findViewById(R.id.spot_name),
                AppTheme.getInstance(mCtx).greyTextColor
            )
            // The resend message uses the same dark text colour as the approval text above.
            ColoriseUtil.coloriseText(
                findViewById(R.id.resend_message),
                AppTheme.getInstance(mCtx).darkTextColor
            )
        }
    }

    /**
     * Colours the forgotten username screen using colour resources only.
     */
    override fun forgotUserTheme(view: View?) {
        // set title
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_title),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_username_msg),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        // On this screen the input fields take th_primary, whereas spotRegTheme colours the same
        // ids with darkTextColor.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_email),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_country_code),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_mobile),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_or),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        // The submit button goes through coloriseLoadingButton rather than the text-only helper
        // used on other screens, with th_primary.
        ColoriseUtil.coloriseLoadingButton(
            view?.findViewById(R.id.btn_submit),
            ContextCompat.getColor(mCtx, R.color.th_primary))
    }

    /**
     * Colours the change password screen. Both the outer and the nested root are set to white so
     * the whole scrolling area shares one background.
     */
    override fun changePasswordTheme(view: View?) {
            ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.cl_root),
            ContextCompat.getColor(mCtx, R.color.white)
        )
            ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.nested_root),
            ContextCompat.getColor(mCtx, R.color.white)
        )
        (view?.findViewById<View>(R.id.btn_submit) as LoadingButton).setButtonColor(
            ContextCompat.getColor(
                mCtx,
                R.color.th_primary
            )
        )
        // The title and the password hint share th_dark_text. The submit button's fill above uses
        // the same cast pattern as userPasswordSentTheme, so btn_submit must be a LoadingButton.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_change_password),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_password_hint),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )

    }

    /**
     * Only the blocked message is coloured, in white.
     */
    override fun blockedMsgTheme(view: View?) {
            ColoriseUtil.coloriseText(
            view?.findViewById(R.id.msg_blocked),
            ContextCompat.getColor(mCtx,R.color.white)
        )
    }
}
