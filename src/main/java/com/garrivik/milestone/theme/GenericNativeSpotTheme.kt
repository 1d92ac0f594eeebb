/*
 * Colours the child views of a set of screen layouts. Each override takes a root view, finds
 * children by resource ID and hands them, with a colour, to ColoriseUtil or to the colour setters
 * of LoadingButton, PinTextView, MaterialButton and SwitchCompat. getInstance builds one shared
 * instance lazily and clear drops it. The instance keeps the application context, and most methods
 * use it to turn R.color resources into colour ints through ContextCompat; some methods instead
 * read colours from AppTheme's getters. Methods differ on a null root: some return without work,
 * some pass null on to ColoriseUtil, and several cast a lookup result to a non-null type, which
 * throws.
 */
package com.garrivik.milestone.theme

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.garrivik.R
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.pintextview.PinTextView

import java.lang.ref.WeakReference

/**
 * Implements IGenericNativeSpotTheme with one override per layout. The constructor is private, so
 * instances come only from getInstance. Besides mCtx the class keeps no state. Every call finds
 * its views again and resolves its colours again, so running a method twice on the same root
 * repeats the same work. Views whose IDs are not in the given root come back null from
 * findViewById. With ?. or ColoriseUtil such a null is passed on as is. With a cast or a direct
 * setter call it throws, so those IDs must exist in the layout.
 */
class GenericNativeSpotTheme private constructor(context: Context) :
    IGenericNativeSpotTheme {
    /**
     * The WeakReference is read back on the same line it is created, so the field ends up as an
     * ordinary reference to the application context, not to the Activity or view context passed
     * in. Every ContextCompat.getColor and getColorStateList call below resolves against this
     * context's resources and configuration rather than the view's own. If applicationContext is
     * null, get() returns null and the !! throws during construction.
     */
    private val mCtx: Context = WeakReference(context.applicationContext).get()!!

    companion object {
        /**
         * Holds the shared instance. It is null until the first getInstance call and null again
         * after clear.
         */
        private var sMGenericNativeSpotTheme: GenericNativeSpotTheme? = null
        /**
         * Drops the shared instance, so the next getInstance builds a new one from whatever
         * context it is given then. References that callers already hold keep working and keep
         * their old mCtx.
         */
        fun clear() {
            if (sMGenericNativeSpotTheme != null) sMGenericNativeSpotTheme = null
        }

        /**
         * Lets Java callers write GenericNativeSpotTheme.getInstance(ctx) directly instead of
         * going through Companion.
         */
        @JvmStatic
        fun getInstance(context: Context?): GenericNativeSpotTheme {
            var context = context
            // A null argument falls back to AppHolder.getContext(). The context only matters on
            // the call that creates the instance; afterwards it is ignored. Example:
            // getInstance(activityA) followed by getInstance(activityB) returns the same object
            // both times, and its mCtx came from activityA.applicationContext.
            if (context == null) context = AppHolder.getContext()
            // When no instance exists and both the argument and AppHolder.getContext() are null,
            // context!! throws. When an instance already exists, the null context is never
            // dereferenced and the call succeeds.
            if (sMGenericNativeSpotTheme == null) sMGenericNativeSpotTheme =
                GenericNativeSpotTheme(
                    context!!
                )
            return sMGenericNativeSpotTheme!!
        }
    }

    /**
     * Does nothing for a null root. Unlike the other overrides, it passes the view's own context
     * (it.context) to AppTheme.getInstance instead of mCtx. It takes every colour from AppTheme
     * rather than from R.color resources. The four tv_ labels get the dark text colour and the
     * four iv_ icons get the primary colour, in label-then-icon pairs.
     */
    override fun adminSettingTheme(view: View?) {
        view?.let {
            ColoriseUtil.coloriseText(
                it.findViewById(R.id.tv_cover_logo),
                AppTheme.getInstance(it.context).getDarkTextColor()
            )
            ColoriseUtil.coloriseImageView(
                it.findViewById(R.id.iv_cover_logo),
                AppTheme.getInstance(it.context).getPrimaryColor()
            )
            ColoriseUtil.coloriseText(
                it.findViewById(R.id.tv_manage_users),
                AppTheme.getInstance(it.context).getDarkTextColor()
            )
            ColoriseUtil.coloriseImageView(
                it.findViewById(R.id.iv_manage_users),
                AppTheme.getInstance(it.context).getPrimaryColor()
            )
            ColoriseUtil.coloriseText(
                it.findViewById(R.id.tv_invite_users),
                AppTheme.getInstance(it.context).getDarkTextColor()
            )
            ColoriseUtil.coloriseImageView(
                it.findViewById(R.id.iv_invite_users),
                AppTheme.getInstance(it.context).getPrimaryColor()
            )
            ColoriseUtil.coloriseText(
                it.findViewById(R.id.tv_content_collaboration),
                AppTheme.getInstance(it.context).getDarkTextColor()
            )
            ColoriseUtil.coloriseImageView(
                it.findViewById(R.id.iv_content_collaboration),
                AppTheme.getInstance(it.context).getPrimaryColor()
            )
            // The two background areas get different AppTheme colours: top_view_overlay gets the
            // tertiary light colour and the root layout cl_rootLayout gets the light colour. Both
            // go through coloriseBackgroundView, with lookups typed as plain View.
            ColoriseUtil.coloriseBackgroundView(
                it.findViewById<View>(R.id.top_view_overlay),
                AppTheme.getInstance(it.context).getTertiaryLightColor()
            )
            ColoriseUtil.coloriseBackgroundView(
                it.findViewById<View>(R.id.cl_rootLayout),
                AppTheme.getInstance(it.context).getLightColor()
            )
        }
    }

    /**
     * Every lookup uses view?., so a null root sends null into each ColoriseUtil call instead of
     * throwing here. All colours are fixed resources: dark text for the approval and resend
     * messages, grey text for the spot name, th_primary for register_again, and tertiary light for
     * the background view.
     */
    override fun approvalPendingTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_admin_approval),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.bg_approval_pending),
            ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.spot_name),
            ContextCompat.getColor(mCtx, R.color.th_grey_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.resend_message),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.register_again),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
    }

    /**
     * Colours only two views: the blocked-message background in tertiary light and spot_Logo in
     * th_primary. A null root reaches ColoriseUtil as null.
     */
    override fun blockedMsgTheme(view: View?) {
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById<View>(R.id.bg_blocked_mgg),
            ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.spot_Logo),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
    }

    /**
     * Both cl_root and nested_root get th_tertiary_light, so the two layers share one background
     * colour. The three password fields go through coloriseText, not coloriseEditText, with
     * th_primary. The button line after them casts btn_submit to LoadingButton before any null
     * check.
     */
    override fun changePasswordTheme(view: View?) {
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById<View>(R.id.cl_root),
            ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
        )
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById<View>(R.id.nested_root),
            ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_current_password),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_password),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_confirm_password),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        (view?.findViewById<View>(R.id.btn_submit) as LoadingButton).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
        // By the time this line runs, the root must be non-null and btn_submit must resolve to a
        // LoadingButton. The cast on the statement above throws for a null lookup and raises
        // ClassCastException for a view of another type. The labels in this block are only
        // coloured when that cast succeeded.
        if (view != null) {
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_change_password),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_password_hint),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            // The five validation labels for range, uppercase, lowercase, number and special all
            // get th_dark_text, the same as the title and the hint. This method gives them no
            // second colour.
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_validation_range),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_validation_uppercase),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_validation_lowercase),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_validation_number),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_validation_special),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )
        }
    }

    /**
     * Does nothing for a null root. invitedUser chooses where the accent and background colours
     * come from. When true, they are the fixed th_primary and th_tertiary_light resources. When
     * false, they come from AppTheme's primary and tertiary light getters read through mCtx. The
     * same views are coloured in both branches, so only the colour source differs.
     */
    override fun changePinTheme(view: View?, invitedUser: Boolean) {
        if (view != null) {
            if (invitedUser) {
                ColoriseUtil.coloriseEditText(
                    view.findViewById(R.id.current_password_edit_text),
                    ContextCompat.getColor(mCtx, R.color.th_primary)
                )
                // The lookup result is used directly, so submit_button must exist in the layout.
                // Its text colour is not set here; the white text colour is applied after the
                // branch for both cases.
                view.findViewById<LoadingButton>(R.id.submit_button).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
                // The PIN view is given the same colour for its active state and its success
                // state. The two states therefore share one colour in either branch.
                view.findViewById<PinTextView>(R.id.pin_view).setActiveColor(ContextCompat.getColor(mCtx, R.color.th_primary))
                view.findViewById<PinTextView>(R.id.pin_view).setSuccessColor(ContextCompat.getColor(mCtx, R.color.th_primary))
                ColoriseUtil.coloriseBackgroundView(
                    view.findViewById<View>(R.id.parent_layout),
                    ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
                )
            } else {
                ColoriseUtil.coloriseEditText(
                    view.findViewById(R.id.current_password_edit_text),
                    AppTheme.getInstance(mCtx).getPrimaryColor()
                )
                view.findViewById<LoadingButton>(R.id.submit_button).setButtonColor(AppTheme.getInstance(mCtx).getPrimaryColor())
                view.findViewById<PinTextView>(R.id.pin_view).setActiveColor(AppTheme.getInstance(mCtx).getPrimaryColor())
                view.findViewById<PinTextView>(R.id.pin_view).setSuccessColor(AppTheme.getInstance(mCtx).getPrimaryColor())
                ColoriseUtil.coloriseBackgroundView(
                    view.findViewById<View>(R.id.parent_layout),
                    AppTheme.getInstance(mCtx).getTertiaryLightColor()
                )
            }
            // These steps run after the branch whatever invitedUser is. The three PIN hint labels
            // get black_54, the submit button gets white text, and cl_bottom gets a white
            // background.
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.current_pin_hint_text_view),
                ContextCompat.getColor(
                    mCtx,
                    R.color.black_54
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.pin_hint_text_view),
                ContextCompat.getColor(
                    mCtx,
                    R.color.black_54
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.confirm_sign_in_pin_text_view),
                ContextCompat.getColor(mCtx, R.color.black_54)
            )
            view.findViewById<LoadingButton>(R.id.submit_button).setTextColor(ContextCompat.getColor(mCtx, R.color.white))
            ColoriseUtil.coloriseBackgroundView(
                view.findViewById<View>(R.id.cl_bottom),
                ContextCompat.getColor(mCtx, R.color.white)
            )
        }
    }

    /**
     * Colours the same six hint and validation labels as the null-checked block of
     * changePasswordTheme, all in th_dark_text. Here each lookup uses view?., so a null root
     * passes null to ColoriseUtil and nothing throws in this method. No input field or button is
     * coloured.
     */
    override fun createPassTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_password_hint),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_validation_range),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_validation_uppercase),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_validation_lowercase),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_validation_number),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_validation_special),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
    }

    /**
     * Does nothing for a null root. The header title, subtitle and close icon use th_dark_text.
     * pin_hint_text_view and confirm_sign_in_pin_text_view use black_54, while password_hint uses
     * black_38.
     */
    override fun createPinTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.header_title),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.header_sub_title),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.close_button),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.pin_hint_text_view),
                ContextCompat.getColor(mCtx, R.color.black_54)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.password_hint),
                ContextCompat.getColor(
                    mCtx,
                    R.color.black_38
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.confirm_sign_in_pin_text_view),
                ContextCompat.getColor(mCtx, R.color.black_54)
            )
            // submit_button is looked up twice and used directly both times, so it must exist. It
            // gets a th_primary background colour and th_light text colour, the same pair used by
            // the submit buttons of several other overrides.
            view.findViewById<LoadingButton>(R.id.submit_button)
                .setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
            view.findViewById<LoadingButton>(R.id.submit_button).setTextColor(
                ContextCompat.getColor(
                    mCtx, R.color.th_light
                )
            )
        }
    }

    /**
     * Does nothing for a null root. Headers and hint labels use th_dark_text or th_grey_text, the
     * three input fields use th_primary through coloriseEditText, and their hint text is set
     * separately. create_button gets th_primary with th_light text. The edit icon and the add-logo
     * shape get extra drawable colouring at the end.
     */
    override fun createSpotTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.header_title),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.header_sub_title),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.close_button),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.network_hint_text),
                ContextCompat.getColor(mCtx, R.color.th_grey_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.email_helper_text),
                ContextCompat.getColor(mCtx, R.color.th_grey_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.upload_cover_image_hint_text),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.logo_hint_text),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.logo_image_hint_text),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            // edit_icon is coloured twice. Here it gets th_dark_text through coloriseImageView;
            // near the end of the method it gets th_white_text through coloriseViewDrawable.
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.edit_icon),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            // The add and delete icons both use th_primary, matching the accent used for the input
            // fields below.
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.ic_add),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_primary
                )
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.delete_icon),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_primary
                )
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.create_network_input_edit_text),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            // The hint colour is set straight on the EditText, apart from the ColoriseUtil call
            // above, so this lookup must succeed or the call throws. This field uses R.color.grey,
            // while spot_type_input_edit_text and email_input_edit_text use th_grey_text.
            view.findViewById<EditText>(R.id.create_network_input_edit_text).setHintTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.grey
                )
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.spot_type_input_edit_text),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            view.findViewById<EditText>(R.id.spot_type_input_edit_text).setHintTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_grey_text
                )
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.email_input_edit_text),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            view.findViewById<EditText>(R.id.email_input_edit_text).setHintTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_grey_text
                )
            )
            // create_button gets th_primary as its button colour and th_light as its text colour;
            // both lookups are used directly.
            view.findViewById<LoadingButton>(R.id.create_button).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
            view.findViewById<LoadingButton>(R.id.create_button).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_light
                )
            )
            // This is the second colour for edit_icon: th_white_text through coloriseViewDrawable,
            // after the earlier coloriseImageView call with th_dark_text. Which colour shows on
            // screen depends on what each ColoriseUtil method changes on the view, so the two
            // calls should stay in this order.
            ColoriseUtil.coloriseViewDrawable(
                view.findViewById(R.id.edit_icon),
                ContextCompat.getColor(mCtx, R.color.th_white_text)
            )
            // The corner radius is 4 dp, converted to pixels for the current display by
            // GarriVikUtils. Both colour arguments are th_white_text.
            ColoriseUtil.coloriseShapeDrawablewithRadius(
                GarriVikUtils.convertDpToPixel(4.0f, mCtx).toFloat(), view.findViewById(R.id.add_logo_view),
                ContextCompat.getColor(mCtx, R.color.th_white_text),
                ContextCompat.getColor(mCtx, R.color.th_white_text), 0
            )
        }
    }

    /**
     * The title and subtitle get th_dark_text through safe calls. dialog_button is then cast to
     * LoadingButton before any null check, so a null root passes the first two calls and stops at
     * that cast.
     */
    override fun customUserErrorDialogTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.dialog_title),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.dialog_subtitle),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        (view?.findViewById<View>(R.id.dialog_button) as LoadingButton).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
        // Reached only when the cast above succeeded, so the root is non-null here. The same
        // button then gets th_light text over the th_primary colour set just before.
        if (view != null) {
            view.findViewById<LoadingButton>(R.id.dialog_button).setTextColor(
                ContextCompat.getColor(
                    mCtx, R.color.th_light
                )
            )
        }
    }

    /**
     * Three safe-call colourings: the title and username in th_dark_text, and the password field
     * in th_primary through coloriseText. A null root passes null to each call.
     */
    override fun enterPassTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_title),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_username),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tiet_password),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
    }

    /**
     * Error views use th_accent: both the PIN error icon and its text. The max-attempts icon also
     * uses th_accent, but its text uses th_dark_text. forgot_pin_text_view uses th_primary.
     * submit_button is cast to LoadingButton before any null check.
     */
    override fun enterPinTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.header_title),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.header_sub_title),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.close_button),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.enter_pin_hint_text_view),
            ContextCompat.getColor(mCtx, R.color.black_54)
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.enter_pin_error_image_view), ContextCompat.getColor(mCtx, R.color.th_accent)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.enter_pin_error_text_view),
            ContextCompat.getColor(mCtx, R.color.th_accent)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.forgot_pin_text_view),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        // Unlike the PIN error pair above, this pair splits its colours: th_accent for the icon
        // and th_dark_text for the message.
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.max_attempts_error_image_view), ContextCompat.getColor(mCtx, R.color.th_accent)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.max_attempts_error_text_view),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        (view?.findViewById<View>(R.id.submit_button) as LoadingButton).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
        // The cast on the line above already requires a non-null root, so this block always gets a
        // real view. It sets th_light text on the submit button.
        if (view != null) {
            view.findViewById<LoadingButton>(R.id.submit_button).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_light
                )
            )
        }
    }

    /**
     * Four labels get th_dark_text through safe calls. The submit button is then cast without a
     * null check and gets th_primary, and a following block sets its th_light text.
     */
    override fun forgotPinTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.header_title),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.header_sub_title),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.forgot_pin_hint_text_view),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.user_email_mobile_text_view),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        (view?.findViewById<View>(R.id.submit_button) as LoadingButton).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
        // Runs only after the LoadingButton cast above succeeded. It pairs th_light text with the
        // th_primary button colour.
        if (view != null) {
            view.findViewById<LoadingButton>(R.id.submit_button).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_light
                )
            )
        }
    }

    /**
     * Does nothing for a null root. The three inputs (email, country code, mobile) get th_primary
     * through coloriseEditText. tv_or and the three labels get th_dark_text. submit_button gets
     * th_primary with th_light text.
     */
    override fun forgotUsernameTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.header_title),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.header_sub_title),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.username_message_text_view),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.email_input_edit_text),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.country_code_input_edit_text),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_primary
                )
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.mobile_input_edit_text),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_or),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            view.findViewById<LoadingButton>(R.id.submit_button).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
            view.findViewById<LoadingButton>(R.id.submit_button).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_light
                )
            )
        }
    }

    /**
     * Does nothing for a null root. All colours come from AppTheme through mCtx: the primary
     * colour for the search and close icons, the dark text colour for the edit text, and three
     * colours for the tab layout.
     */
    override fun giphyTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.giphy_search_image),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.giphy_edit_text),
                AppTheme.getInstance(mCtx).getDarkTextColor()
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.giphy_close_image),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
            // The tab layout receives three colours in the order primary, dark text, primary.
            // Which part of the tab layout each one colours is decided by coloriseTabLayout's
            // parameter order, so keep the order if you change them.
            ColoriseUtil.coloriseTabLayout(
                view.findViewById(R.id.giphy_tab_layout),
                AppTheme.getInstance(mCtx).getPrimaryColor(),
                AppTheme.getInstance(mCtx).getDarkTextColor(),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
        }
    }

    /**
     * Does nothing for a null root. Colours come from AppTheme. The two buttons use swapped colour
     * pairs: btn_go_to_my_network has a primary fill with light text, and add_more_users_button
     * has a light fill with primary text.
     */
    override fun invitationStatusTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseBackgroundView(
                view.findViewById(R.id.view_background),
                AppTheme.getInstance(mCtx).getTertiaryLightColor()
            )
            view.findViewById<LoadingButton>(R.id.btn_go_to_my_network).setButtonColor(AppTheme.getInstance(mCtx).getPrimaryColor())
            view.findViewById<LoadingButton>(R.id.btn_go_to_my_network).setTextColor(AppTheme.getInstance(mCtx).getLightColor())
            view.findViewById<LoadingButton>(R.id.add_more_users_button).setButtonColor(AppTheme.getInstance(mCtx).getLightColor())
            view.findViewById<LoadingButton>(R.id.add_more_users_button).setTextColor(AppTheme.getInstance(mCtx).getPrimaryColor())
        }
    }

    /**
     * Does nothing for a null root. The overlay gets th_tertiary_light and the root gets white.
     * Headings and descriptions get th_dark_text, the two selected-value labels and both icons get
     * th_primary. The auto-translate switch's thumb and track are then tinted by checked state.
     */
    override fun languageOptionTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseBackgroundView(
                view.findViewById<View>(R.id.top_view_overlay),
                ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
            )
            ColoriseUtil.coloriseBackgroundView(
                view.findViewById<View>(R.id.cl_rootLayout),
                ContextCompat.getColor(mCtx, R.color.white)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_display_language),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_selected_language),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_display_language_description),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_inline_translation),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_selected_inline_translation),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_inline_translation_description),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )

            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.iv_display_language),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.iv_inline_translation),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            // The minus sign on state_checked makes the first spec match only when the switch is
            // not checked. ColorStateList returns the colour paired with the first spec that
            // matches. So index 0 of each colour array below is the unchecked colour and index 1
            // the checked one.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )

            val thumbColors = intArrayOf(
                ContextCompat.getColor(mCtx, R.color.th_light), // Inactive thumb color
                ContextCompat.getColor(mCtx, R.color.th_primary) // Active thumb color
            )

            val trackColors = intArrayOf(
                ContextCompat.getColor(mCtx, R.color.th_tertiary), // Inactive track color
                ContextCompat.getColor(mCtx, R.color.th_primary_light)  // Active track color
            )

            // Example: for a checked switch, the first spec fails and the second matches, so the
            // thumb takes th_primary and the track th_primary_light. For an unchecked switch it is
            // th_light and th_tertiary. thumbDrawable and trackDrawable are read straight from the
            // lookup, so the switch ID must exist.
            DrawableCompat.setTintList(
                DrawableCompat.wrap(view.findViewById<SwitchCompat>(R.id.switch_auto_translate_chat).thumbDrawable),
                ColorStateList(states, thumbColors)
            )

            DrawableCompat.setTintList(
                DrawableCompat.wrap(view.findViewById<SwitchCompat>(R.id.switch_auto_translate_chat).trackDrawable),
                ColorStateList(states, trackColors)
            )
        }
    }

    /**
     * The header logo gets th_tertiary_light and sign_in_using gets th_light, both through safe
     * calls. Then come two MaterialButtons, each cast without a null check and each given a text
     * colour, background tint and icon tint. A null root therefore passes the first two
     * ColoriseUtil calls as null and throws at the first cast.
     */
    override fun onBoardingTheme(view: View?) {
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_header_logo),
            ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.sign_in_using),
            ContextCompat.getColor(mCtx, R.color.th_light)
        )
        (view?.findViewById<View>(R.id.sign_in_button) as MaterialButton).setTextColor(
            ContextCompat.getColor(
                mCtx, R.color.th_primary_dark
            )
        )
        (view?.findViewById<View>(R.id.sign_in_button) as MaterialButton).setBackgroundTintList(
            ContextCompat.getColorStateList(
                mCtx, R.color.th_secondary
            )
        )
        (view?.findViewById<View>(R.id.sign_in_button) as MaterialButton).iconTint =
            ContextCompat.getColorStateList(mCtx, R.color.th_primary_dark)

        (view?.findViewById<View>(R.id.wso_sign_in_button) as MaterialButton)
            .setTextColor(ContextCompat.getColor(mCtx, R.color.th_tertiary_light))
        (view?.findViewById<View>(R.id.wso_sign_in_button) as MaterialButton).setBackgroundTintList(
            ContextCompat.getColorStateList(mCtx, R.color.th_primary)
        )
        (view?.findViewById<View>(R.id.wso_sign_in_button) as MaterialButton).iconTint =
            ContextCompat.getColorStateList(mCtx, R.color.th_tertiary_light)

        // Both MaterialButton casts above have succeeded by this point. sign_in_button has
        // th_primary_dark text and icon over a th_secondary tint. wso_sign_in_button has
        // th_tertiary_light text and icon over a th_primary tint. The tints come from
        // getColorStateList because setBackgroundTintList and iconTint take a ColorStateList.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_new_user),
            ContextCompat.getColor(mCtx, R.color.th_grey_text)
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_join_spot),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_join_spot),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_create_spot),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_create_spot),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.what_is_a_spot),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
    }

    /**
     * The root background here is th_secondary_light, not the tertiary light used by most other
     * overrides. The logo uses th_primary, the spot name th_grey_text, register_again
     * th_primary_dark and btn_resend th_primary. The verification field is cast to
     * TextInputEditText before any null check.
     */
    override fun regValidationTheme(view: View?) {
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById<View>(R.id.cl_root),
            ContextCompat.getColor(mCtx, R.color.th_secondary_light)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_verify),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_approved_msg),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )

        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_spot_logo),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_spot_name),
            ContextCompat.getColor(mCtx, R.color.th_grey_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_link_sent_msg),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_link_sent_to),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        (view?.findViewById<View>(R.id.tiet_verification_code) as TextInputEditText)
            .setTextColor(ContextCompat.getColor(mCtx, R.color.th_dark_text))
        // The TextInputEditText cast above requires a non-null root, and it sets the verification
        // code text to th_dark_text directly. Here only btn_submit's text colour is set, to
        // th_white_text, through coloriseLoadingButtonText; no button background colour is set in
        // this method.
        ColoriseUtil.coloriseLoadingButtonText(
            view?.findViewById(R.id.btn_submit),
            ContextCompat.getColor(mCtx, R.color.th_white_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_link_not_received),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.register_again),
            ContextCompat.getColor(mCtx, R.color.th_primary_dark)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.btn_resend),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
    }

    /**
     * Three labels get th_dark_text and four input fields get th_primary through coloriseEditText,
     * all through safe calls. The final statement casts submit_button to LoadingButton and sets
     * only its button colour, not its text colour. With a null root, every earlier call receives
     * null and the method throws only at that last cast.
     */
    override fun setPasswordTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.register_text),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.create_password_text),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.password_rules_text),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.first_name_input_edit_text),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.last_name_input_edit_text),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.password_input_edit_text),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.confirm_password_input_edit_text),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        (view?.findViewById<View>(R.id.submit_button) as LoadingButton)
            .setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
    }

    /**
     * Does nothing for a null root. The title and message get th_dark_text, and username_text_view
     * gets th_primary. submit_button gets th_primary with th_light text; both lookups are used
     * directly.
     */
    override fun setUsernameTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.title_text_view),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.message_text_view),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.username_text_view),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            view.findViewById<LoadingButton>(R.id.submit_button).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
            view.findViewById<LoadingButton>(R.id.submit_button).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_light
                )
            )
        }
    }

    /**
     * Every view here, including the et_ inputs and btn_ entries, goes through coloriseText. The
     * inputs get th_primary and the btn_ entries th_primary_dark. tv_status uses th_white_text,
     * and tv_or uses th_primary here, where other overrides use th_dark_text for it. A null root
     * sends null to every call.
     */
    override fun signInEmailMobTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_join_message),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.btn_scan_qr),
            ContextCompat.getColor(mCtx, R.color.th_primary_dark)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_new_user),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_sign_in),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_status),
            ContextCompat.getColor(mCtx, R.color.th_white_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_or),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.et_email_input),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.et_mobile_input),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.et_country_code_input),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.btn_forgot_username),
            ContextCompat.getColor(mCtx, R.color.th_primary_dark)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.btn_fingerprint),
            ContextCompat.getColor(mCtx, R.color.th_primary_dark)
        )
    }

    /**
     * Four text views get th_dark_text through safe calls; no buttons or inputs are touched, so a
     * null root never throws in this method.
     */
    override fun signInNewUserTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.new_user),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.join_message),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_returning_user),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_join_message),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
    }

    /**
     * Does nothing for a null root. The header, subtitle and close icon get th_dark_text. The
     * three inputs get th_primary through coloriseEditText. Two LoadingButtons get colour pairs
     * that are the reverse of each other.
     */
    override fun signInTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.header_title),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.header_sub_title),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.close_button),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.country_code_input_edit_text),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_primary
                )
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.mobile_input_edit_text),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            ColoriseUtil.coloriseEditText(
                view.findViewById(R.id.email_input_edit_text),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            // other_sign_in_option gets a th_light fill with th_primary text, the reverse of
            // submit_button below (th_primary fill, th_light text).
            view.findViewById<LoadingButton>(R.id.other_sign_in_option).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_light))
            view.findViewById<LoadingButton>(R.id.other_sign_in_option).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_primary
                )
            )
            view.findViewById<LoadingButton>(R.id.submit_button).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
            view.findViewById<LoadingButton>(R.id.submit_button).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_light
                )
            )
        }
    }

    /**
     * The input fields get th_dark_text through coloriseEditText, where signInTheme gives its
     * inputs th_primary. email_spinner also goes through coloriseEditText. pin_hint and
     * confirm_pin_hint get black_54, password_hint gets black_38 and tv_header_name gets
     * th_grey_text.
     */
    override fun signUpTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_header_name),
            ContextCompat.getColor(
                mCtx,
                R.color.th_grey_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.header_title),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.header_sub_title),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.close_button),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.country_code_input_edit_text), ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.email_spinner),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.mobile_input_edit_text),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.first_name_input_edit_text), ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.last_name_input_edit_text), ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.tiet_email),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.username_hint_text_view),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.pin_hint),
            ContextCompat.getColor(mCtx, R.color.black_54)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.password_hint),
            ContextCompat.getColor(mCtx, R.color.black_38)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.confirm_pin_hint),
            ContextCompat.getColor(mCtx, R.color.black_54)
        )
        (view?.findViewById<View>(R.id.submit_button) as LoadingButton)
            .setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))

        // These two calls come after the LoadingButton cast on submit_button. A null root or a
        // missing submit_button throws there, and tv_or and btn_sign_up_alt are then left
        // uncoloured.
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_or),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.btn_sign_up_alt),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
    }

    /**
     * Does nothing for a null root. All colours come from AppTheme through mCtx. The cover and
     * logo sections follow the same pattern: the upload hint in dark text, the image hint in grey
     * text, the short hint in primary, and the edit and add icons in primary. save_button gets a
     * primary fill with light text.
     */
    override fun spotLogoSettingTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseBackgroundView(
                view.findViewById<View>(R.id.cl_rootLayout),
                AppTheme.getInstance(mCtx).getTertiaryLightColor()
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.upload_cover_image_hint_text),
                AppTheme.getInstance(mCtx).getDarkTextColor()
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.cover_image_hint_text),
                AppTheme.getInstance(mCtx).getGreyTextColor()
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.cover_hint_text),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.edit_cover_icon),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.ic_add_cover),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.upload_logo_hint_text),
                AppTheme.getInstance(mCtx).getDarkTextColor()
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.logo_image_hint_text),
                AppTheme.getInstance(mCtx).getGreyTextColor()
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.logo_hint_text),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.edit_logo_icon),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.ic_add_logo),
                AppTheme.getInstance(mCtx).getPrimaryColor()
            )
            // save_button is looked up and used directly twice, for a primary button colour and a
            // light text colour from AppTheme.
            view.findViewById<LoadingButton>(R.id.save_button).setButtonColor(AppTheme.getInstance(mCtx).getPrimaryColor())
            view.findViewById<LoadingButton>(R.id.save_button).setTextColor(AppTheme.getInstance(mCtx).getLightColor())
            // Both edit icons get a second colour here, AppTheme's white text colour through
            // coloriseViewDrawable, after the primary colour set through coloriseImageView above.
            // This is the same two-step pattern used for edit_icon in createSpotTheme.
            ColoriseUtil.coloriseViewDrawable(
                view.findViewById(R.id.edit_cover_icon),
                AppTheme.getInstance(mCtx).getWhiteTextColor()
            )
            ColoriseUtil.coloriseViewDrawable(
                view.findViewById(R.id.edit_logo_icon),
                AppTheme.getInstance(mCtx).getWhiteTextColor()
            )
        }
    }

    /**
     * Uses only safe-call lookups and ColoriseUtil, with no casts or direct setter calls, so a
     * null root does not throw in this method's own code. The five input fields get th_dark_text,
     * the spot name gets th_grey_text and btn_submit's text gets th_white_text.
     */
    override fun spotRegTheme(view: View?) {
        ColoriseUtil.coloriseLoadingButtonText(
            view?.findViewById(R.id.btn_submit),
            ContextCompat.getColor(mCtx, R.color.th_white_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.tiet_email),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.tiet_first_name),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.tiet_last_name),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.tiet_country_code),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseEditText(
            view?.findViewById(R.id.tiet_mobile),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_spot_name),
            ContextCompat.getColor(mCtx, R.color.th_grey_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_msg_username),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_sign_up_with),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_or),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
    }

    /**
     * Does nothing for a null root. btn_submit gets a th_tertiary_light fill with th_primary text.
     * The three integrated_ views (close icon, title and subtitle) all get th_white_text.
     */
    override fun spotScanningTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_upload_qr_code),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_or),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.tv_invitation_code_hint),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )
            view.findViewById<LoadingButton>(R.id.btn_submit)
                .setButtonColor(ContextCompat.getColor(mCtx, R.color.th_tertiary_light))
            view.findViewById<LoadingButton>(R.id.btn_submit).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_primary
                )
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById(R.id.integrated_close_button),
                ContextCompat.getColor(mCtx, R.color.th_white_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.integrated_tv_join),
                ContextCompat.getColor(mCtx, R.color.th_white_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.integrated_tv_join_subtitle),
                ContextCompat.getColor(mCtx, R.color.th_white_text)
            )
        }
    }

    /**
     * Does nothing for a null root. The root layout and sign_in_button's background tint are both
     * th_tertiary_light, so the button fill matches the background colour. The button text gets
     * th_primary. resend_button gets th_primary with th_light text.
     */
    override fun userNameSentTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseBackgroundView(
                view.findViewById(R.id.root_layout),
                ContextCompat.getColor(mCtx, R.color.th_tertiary_light)
            )
            view.findViewById<MaterialButton>(R.id.sign_in_button).setTextColor(
                ContextCompat.getColor(
                    mCtx, R.color.th_primary
                )
            )
            view.findViewById<MaterialButton>(R.id.sign_in_button).setBackgroundTintList(
                ContextCompat.getColorStateList(
                    mCtx, R.color.th_tertiary_light
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.username_sent_text_view),
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_dark_text
                )
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.registered_email_mobile_text_view),
                ContextCompat.getColor(mCtx, R.color.th_dark_text)
            )
            ColoriseUtil.coloriseText(
                view.findViewById(R.id.not_received_text_view),
                ContextCompat.getColor(mCtx, R.color.th_primary)
            )
            view.findViewById<LoadingButton>(R.id.resend_button).setButtonColor(ContextCompat.getColor(mCtx, R.color.th_primary))
            view.findViewById<LoadingButton>(R.id.resend_button).setTextColor(
                ContextCompat.getColor(
                    mCtx,
                    R.color.th_light
                )
            )
        }
    }

    /**
     * Uses safe calls throughout, so a null root reaches each ColoriseUtil call as null. The
     * headings and messages get th_dark_text, and only restart_text_view takes th_primary among
     * the text views.
     */
    override fun verificationTheme(view: View?) {
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.header_title),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.header_sub_title),
            ContextCompat.getColor(
                mCtx,
                R.color.th_dark_text
            )
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.close_button),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.number_text_view),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.otp_hint_text_view),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.resend_otp_text_view),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.different_phone_number_text_view),
            ContextCompat.getColor(mCtx, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.restart_text_view),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
        // The resend progress bar's drawable is coloured th_primary, the same accent as
        // restart_text_view above.
        ColoriseUtil.coloriseProgressDrawable(
            view?.findViewById(R.id.resend_progress_bar),
            ContextCompat.getColor(mCtx, R.color.th_primary)
        )
    }
}
