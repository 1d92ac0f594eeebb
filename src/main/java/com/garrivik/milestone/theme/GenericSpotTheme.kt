/*
 * Applies theme colours to already-inflated Android views: each method takes a root view, finds
 * child widgets by resource id and passes one colour per widget to ColoriseUtil, to LoadingButton
 * setters or to standard widget tint APIs. Most colours are read from AppTheme.getInstance, and
 * that lookup is repeated for every single widget rather than cached. A few methods instead use
 * fixed colour resources through ContextCompat.getColor, or pick between fixed and AppTheme
 * colours from a boolean argument. The methods share no state besides the context given to the
 * constructor, and none depends on another having run first; callers invoke the one that matches
 * the layout they inflated.
 */
package com.garrivik.milestone.theme

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.tabs.TabLayout
import com.garrivik.R
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCTextInputLayout
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Abstract base implementing IGenericSpotTheme with concrete bodies for every method shown, so
 * subclasses only override what they change. The constructor context is used for AppTheme lookups
 * and resource reads in most methods, while chatOptionsBottomSheet, groupOptionsBottomSheet,
 * languageOptionTheme, userProfileTheme and viewLikeTabs take the context from the view they
 * receive.
 */
abstract class GenericSpotTheme(val context: Context) : IGenericSpotTheme {
    /**
     * Themes a selectable user row: checkbox tinted with primaryColor, initial in
     * primaryDarkColor, name in darkTextColor, email in greyTextColor, and the invite status text
     * and icon both in accentColor. Every id must exist in the row, because findViewById returns
     * null for an id it cannot find and that null is passed straight to ColoriseUtil.
     */
    override fun addUserTheme(view: View) {
        // checkbox
        ColoriseUtil.setCheckBoxTint(
            view.findViewById(R.id.cb_selection),
            AppTheme.getInstance(context).primaryColor
        )
        // user initial
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_user_initial),
            AppTheme.getInstance(context).primaryDarkColor
        )
        // user name
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_user_name),
            AppTheme.getInstance(context).darkTextColor
        )
        // email
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_email),
            AppTheme.getInstance(context).greyTextColor
        )
        // invite status
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.invite_status),
            AppTheme.getInstance(context).accentColor
        )
        // invite status image view
        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.invite_status_image_view),
            AppTheme.getInstance(context).accentColor
        )
    }

    /**
     * Resolves AppTheme through view.context rather than the constructor context. Both icons take
     * primaryColor and both labels take darkTextColor, so the two chat options look alike and
     * differ only in icon and text.
     */
    override fun chatOptionsBottomSheet(view: View) {
        // User Directory
        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.iv_user_directory),
            AppTheme.getInstance(view.context).primaryColor
        )
        // Create Chat Group
        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.iv_create_chat_group),
            AppTheme.getInstance(view.context).primaryColor
        )
        // Start A Chat
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_start_chat),
            AppTheme.getInstance(view.context).darkTextColor
        )
        // Create A Chat Group
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_create_chat_group),
            AppTheme.getInstance(view.context).darkTextColor
        )
    }

    /**
     * Same pattern as chatOptionsBottomSheet, for the create and join group options: primaryColor
     * on both icons, darkTextColor on both labels, and AppTheme resolved from view.context.
     */
    override fun groupOptionsBottomSheet(view: View) {
        // Create Group
        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.iv_create_group),
            AppTheme.getInstance(view.context).primaryColor
        )
        // Join Group
        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.iv_join_group),
            AppTheme.getInstance(view.context).primaryColor
        )
        // Create Group
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_create_group),
            AppTheme.getInstance(view.context).darkTextColor
        )
        // Join Group
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_join_group),
            AppTheme.getInstance(view.context).darkTextColor
        )
    }

    /**
     * Uses the colour the caller passes in and does no AppTheme lookup, so the caller decides the
     * header colour.
     */
    override fun headerMicroAppBg(view: View, color: Int) {
        view.setBackgroundColor(color)
    }

    /**
     * The background takes the fixed th_tertiary_light resource and not
     * AppTheme.tertiaryLightColor, so it does not follow the runtime theme. The two LoadingButtons
     * below mirror each other: one is filled with primaryColor and has lightColor text, the other
     * is filled with lightColor and has primaryColor text.
     */
    override fun invitationStatusTheme(view: View) {
        // background
        ColoriseUtil.coloriseBackgroundView(
            view.findViewById(R.id.view_background),
            ContextCompat.getColor(context, R.color.th_tertiary_light)
        )
        // Go to my network
        view.findViewById<LoadingButton>(R.id.btn_go_to_my_network).setButtonColor(
            AppTheme.getInstance(context).primaryColor
        )
        // The text colour is set as a separate step after the fill. The button is looked up again
        // by id instead of being kept in a local variable.
        view.findViewById<LoadingButton>(R.id.btn_go_to_my_network).setTextColor(
            AppTheme.getInstance(context).lightColor
        )
        // add more user
        view.findViewById<LoadingButton>(R.id.add_more_users_button).setButtonColor(
            AppTheme.getInstance(context).lightColor
        )
        // Mirror of the pair above, with primaryColor text on a lightColor fill.
        view.findViewById<LoadingButton>(R.id.add_more_users_button).setTextColor(
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * Themes an invite-contact list row. Unlike addUserTheme, the checkbox here is tinted with
     * primaryDarkColor rather than primaryColor, and the title and subtitle share darkTextColor.
     */
    override fun inviteContactAdapterTheme(view: View) {
        // whiteTextColor is used here as a background colour for the row root, not as a text
        // colour.
        ColoriseUtil.coloriseBackgroundView(
            view.findViewById(R.id.cl_root),
            AppTheme.getInstance(context).whiteTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_user_initial),
            AppTheme.getInstance(context).primaryDarkColor
        )
        ColoriseUtil.setCheckBoxTint(
            view.findViewById(R.id.cb_selection),
            AppTheme.getInstance(context).primaryDarkColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_title),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_sub_title),
            AppTheme.getInstance(context).darkTextColor
        )
    }

    /**
     * Themes the invite-contact screen: loading spinner, list background, and a positive and a
     * negative button. The same four button calls appear in inviteManualTheme.
     */
    override fun inviteContactTheme(view: View) {
        ColoriseUtil.coloriseProgressDrawable(
            view.findViewById<ProgressBar>(R.id.pb_loading),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.cl_invite_user_list),
            AppTheme.getInstance(context).tertiaryLightColor
        )
        // btn_positive gets both a background and a text colour, so the view found under this id
        // must be a TextView or a subclass of it for the cast two calls below.
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.btn_positive),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.btn_positive),
            AppTheme.getInstance(context).whiteTextColor
        )
        // The negative button inverts the positive one: whiteTextColor fill with primaryColor
        // text.
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.btn_negative),
            AppTheme.getInstance(context).whiteTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.btn_negative),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * The add-another-user control gets a tertiaryLightColor background and primaryColor text.
     * Both calls fetch the same id, once untyped and once as a TextView.
     */
    override fun inviteManualAdapterAddTheme(view: View) {
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.btn_add_another_user),
            AppTheme.getInstance(context).tertiaryLightColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.btn_add_another_user),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * Themes one manual-invite form entry: labels, background, the email and mobile radio buttons,
     * remove controls and seven text input layouts. The steps do not depend on each other's order,
     * apart from the radio button steps described below.
     */
    override fun inviteManualAdapterFormTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_user_index),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseBackgroundView(
            view.findViewById(R.id.view_bg),
            AppTheme.getInstance(context).tertiaryLightColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_contact),
            AppTheme.getInstance(context).darkTextColor
        )
        // Replaces the radio button's button drawable with report_radio_button tinted in
        // primaryColor, so the check indicator follows the theme.
        view.findViewById<RadioButton>(R.id.rb_email).buttonDrawable =
            ColoriseUtil.getTintedDrawable(
                context.resources,
                R.drawable.report_radio_button,
                AppTheme.getInstance(context).primaryColor
            )
        // Padding is applied after the drawable is replaced. The dp values are converted to pixels
        // for the current density, for example 12dp becomes 36px at a density of 3.0.
        // setPaddingRelative treats the first value as start, so the 12dp gap sits on the right in
        // right-to-left layouts. The four values are start 12, top 4, end 0 and bottom 4.
        view.findViewById<RadioButton>(R.id.rb_email).setPaddingRelative(
            GarriVikUtils.convertDpToPixel(12f, context),
            GarriVikUtils.convertDpToPixel(4f, context),
            GarriVikUtils.convertDpToPixel(0f, context),
            GarriVikUtils.convertDpToPixel(4f, context)
        )
        ColoriseUtil.coloriseRBText(
            view.findViewById<RadioButton>(R.id.rb_email),
            AppTheme.getInstance(context).darkTextColor
        )
        // The mobile radio button repeats the email button's steps exactly: same tinted drawable,
        // same padding and same text colour.
        view.findViewById<RadioButton>(R.id.rb_mobile).buttonDrawable =
            ColoriseUtil.getTintedDrawable(
                context.resources,
                R.drawable.report_radio_button,
                AppTheme.getInstance(context).primaryColor
            )
        view.findViewById<RadioButton>(R.id.rb_mobile).setPaddingRelative(
            GarriVikUtils.convertDpToPixel(12f, context),
            GarriVikUtils.convertDpToPixel(4f, context),
            GarriVikUtils.convertDpToPixel(0f, context),
            GarriVikUtils.convertDpToPixel(4f, context)
        )
        ColoriseUtil.coloriseRBText(
            view.findViewById<RadioButton>(R.id.rb_mobile),
            AppTheme.getInstance(context).darkTextColor
        )
        // Uses the fixed th_dark_text resource, not AppTheme.darkTextColor, so this field keeps
        // its colour when the runtime theme changes.
        ColoriseUtil.coloriseEditText(
            view.findViewById<EditText>(R.id.email_spinner),
            ContextCompat.getColor(context, R.color.th_dark_text)
        )

        // The remove label and its icon both use accentColor. The icon is tinted directly with
        // ImageView.setColorFilter rather than through ColoriseUtil.
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_remove),
            AppTheme.getInstance(context).accentColor
        )
        view.findViewById<ImageView>(R.id.iv_remove).setColorFilter(
            AppTheme.getInstance(context).accentColor
        )

        // Each of the seven input layouts from here on receives primaryColor through the same
        // helper. A layout added to the form needs its own call, and every id listed must be
        // present in the inflated form view.
        ColoriseUtil.setTextInputLayoutColor(
            view.findViewById<SCTextInputLayout>(R.id.til_first_name),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.setTextInputLayoutColor(
            view.findViewById<SCTextInputLayout>(R.id.til_last_name),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.setTextInputLayoutColor(
            view.findViewById<SCTextInputLayout>(R.id.til_email),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.setTextInputLayoutColor(
            view.findViewById<SCTextInputLayout>(R.id.til_email_domain),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.setTextInputLayoutColor(
            view.findViewById<SCTextInputLayout>(R.id.til_country_code),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.setTextInputLayoutColor(
            view.findViewById<SCTextInputLayout>(R.id.til_mobile),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.setTextInputLayoutColor(
            view.findViewById<SCTextInputLayout>(R.id.til_username),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * Same positive and negative button colouring as inviteContactTheme, without the spinner or
     * list background.
     */
    override fun inviteManualTheme(view: View) {
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.btn_positive),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.btn_positive),
            AppTheme.getInstance(context).whiteTextColor
        )
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.btn_negative),
            AppTheme.getInstance(context).whiteTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.btn_negative),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * The send button gets only a fill colour here; its text colour is left as it is. The
     * default-message preview uses the fixed background_color resource for both colour arguments,
     * with 1 as the last argument.
     */
    override fun inviteMessageTheme(view: View) {
        view.findViewById<LoadingButton>(R.id.btn_send_invitation).setButtonColor(
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseShapeDrawable(
            view.findViewById(R.id.tv_default_msg),
            ContextCompat.getColor(context, R.color.background_color),
            ContextCompat.getColor(context, R.color.background_color),
            1,
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_msg_preview),
            AppTheme.getInstance(context).darkTextColor
        )
        // The custom-message input layout and the progress spinner below both take primaryColor.
        ColoriseUtil.setTextInputLayoutColor(
            view.findViewById<SCTextInputLayout>(R.id.til_custom_message),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseProgressDrawable(
            view.findViewById<ProgressBar>(R.id.progress),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * Only the content icon is coloured, with primaryColor.
     */
    override fun inviteOptionAdapterCopyLinkTheme(view: View) {
        ColoriseUtil.coloriseImageView(
            view.findViewById(R.id.iv_content),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * Themes an invite-option row: title and subtitle in darkTextColor, then the action text and
     * both icons in primaryColor.
     */
    override fun inviteOptionAdapterTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_title),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_sub_title),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_action),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.iv_right_arrow),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.iv_copy_link),
            AppTheme.getInstance(context).primaryColor
        )
        // tv_sub_title is passed a second time here, with primaryColor, after the darkTextColor
        // call above in this method; this call runs last of the two.
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_sub_title),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * Colours only the root container, using tertiaryLightColor.
     */
    override fun inviteOptionTheme(view: View) {
        ColoriseUtil.coloriseBackgroundView(
            view.findViewById(R.id.cl_root),
            AppTheme.getInstance(context).tertiaryLightColor
        )
    }

    /**
     * The only method here that accepts a nullable view. A null view skips every step without
     * throwing, and AppTheme is resolved through view.context throughout.
     */
    override fun languageOptionTheme(view: View?) {
        if (view != null) {
            ColoriseUtil.coloriseBackgroundView(
                view.findViewById(R.id.top_view_overlay),
                AppTheme.getInstance(view.context).tertiaryLightColor
            )

            // The root uses whiteTextColor as its background while the overlay above takes
            // tertiaryLightColor.
            ColoriseUtil.coloriseBackgroundView(
                view.findViewById(R.id.cl_rootLayout),
                AppTheme.getInstance(view.context).whiteTextColor
            )
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(R.id.tv_display_language),
                AppTheme.getInstance(view.context).darkTextColor
            )
            // Selected-value labels take primaryColor, while titles and descriptions take
            // darkTextColor.
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(R.id.tv_selected_language),
                AppTheme.getInstance(view.context).primaryColor
            )
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(
                    R.id.tv_display_language_description
                ),
                AppTheme.getInstance(view.context).darkTextColor
            )
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(R.id.tv_inline_translation),
                AppTheme.getInstance(view.context).darkTextColor
            )
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(R.id.tv_selected_inline_translation),
                AppTheme.getInstance(view.context).primaryColor
            )
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(  R.id.tv_inline_translation_description),
                AppTheme.getInstance(view.context).darkTextColor
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById<ImageView>(R.id.iv_display_language),
                AppTheme.getInstance(view.context).primaryColor
            )
            ColoriseUtil.coloriseImageView(
                view.findViewById<ImageView>(R.id.iv_inline_translation),
                AppTheme.getInstance(view.context).primaryColor
            )

            // Each inner array is a state set matched against the switch's current state. The
            // minus sign means the state must be absent, so index 0 matches an unchecked switch
            // and index 1 a checked one. ColorStateList takes the first set that matches, and each
            // colour array below is paired with these sets by index.
            var states = arrayOf(
                intArrayOf(-android.R.attr.state_checked), // is not checked
                intArrayOf(android.R.attr.state_checked) // is checked
            )

            // Thumb colours by index: lightColor when unchecked, primaryColor when checked.
            var thumbColors = intArrayOf(AppTheme.getInstance(view.context).lightColor,
                AppTheme.getInstance(view.context).primaryColor
            )

            // Track colours by index: tertiaryColor when unchecked, primaryLightColor when
            // checked.
            var trackColors = intArrayOf(AppTheme.getInstance(view.context).tertiaryColor,
                AppTheme.getInstance(view.context).primaryLightColor
            )

            // The thumb and track drawables are wrapped with DrawableCompat.wrap before the tint
            // list is set on the wrapped result. The switch is looked up again for each of the two
            // drawables.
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
     * Themes a device row. The device name and description use fixed colour resources, and only
     * the sign-out label changes with isCurrentDevice.
     */
    override fun manageDeviceListTheme(view: View, isCurrentDevice: Boolean) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_device_name),
            ContextCompat.getColor(context, R.color.th_dark_text)
        )

        // For the current device the sign-out label takes the fixed th_primary resource and gets
        // no selector background.
        if (isCurrentDevice) {
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(R.id.tv_device_signOut),
                ContextCompat.getColor(context, R.color.th_primary)
            )
        } else {
            // For any other device the label takes AppTheme.primaryColor and also gets a selector
            // background. Both colours passed to that selector are tertiaryLightColor, with 0 as
            // the last argument.
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(R.id.tv_device_signOut),
                AppTheme.getInstance(context).primaryColor
            )

            ColoriseUtil.coloriseViewSelector(
                view.findViewById(R.id.tv_device_signOut),
                AppTheme.getInstance(context).tertiaryLightColor,
                AppTheme.getInstance(context).tertiaryLightColor,
                0
            )
        }

        // The description is coloured after the branch, so both device kinds get the same grey.
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_device_description),
            ContextCompat.getColor(context, R.color.th_grey_text)
        )
    }

    /**
     * isLoading chooses the colour source. true applies fixed resources (th_primary,
     * th_tertiary_light), and false applies the AppTheme equivalents (primaryColor,
     * tertiaryLightColor). Both branches colour the same three targets in the same order.
     */
    override fun manageDeviceTheme(view: View, isLoading: Boolean) {
        if (isLoading) {
            ColoriseUtil.coloriseProgressDrawable(
                view.findViewById<ProgressBar>(R.id.pb_loading),
                ContextCompat.getColor(context, R.color.th_primary)
            )

            view.findViewById<LoadingButton>(R.id.sign_out_all_button).setButtonColor(
                ContextCompat.getColor(context, R.color.th_primary)
            )
            // The background is set on the root view passed in, not on a child, so that view must
            // be the screen container.
            ColoriseUtil.coloriseBackgroundView(
                view,
                ContextCompat.getColor(context, R.color.th_tertiary_light)
            )
        } else {
            ColoriseUtil.coloriseProgressDrawable(
                view.findViewById<ProgressBar>(R.id.pb_loading),
                AppTheme.getInstance(context).primaryColor
            )

            view.findViewById<LoadingButton>(R.id.sign_out_all_button).setButtonColor(
                AppTheme.getInstance(context).primaryColor
            )
            ColoriseUtil.coloriseBackgroundView(
                view,
                AppTheme.getInstance(context).tertiaryLightColor
            )
        }
    }

    /**
     * The count and its label share primaryDarkColor, and the backing image is tinted with
     * secondaryColor through setColorFilter.
     */
    override fun manageUserCountTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_user_count),
            AppTheme.getInstance(context).primaryDarkColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_user_count_label),
            AppTheme.getInstance(context).primaryDarkColor
        )
        view.findViewById<ImageView>(R.id.iv_user_count_bg).setColorFilter(
            AppTheme.getInstance(context).secondaryColor
        )
    }

    /**
     * The two list-item variants differ only in the count colour: primaryColor in this one,
     * whiteTextColor in the one below.
     */
    override fun manageUserOptionListItemNoBgTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_count),
            AppTheme.getInstance(context).primaryColor
        )
    }

    override fun manageUserOptionListItemWithBgTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_count),
            AppTheme.getInstance(context).whiteTextColor
        )
    }

    /**
     * Label in darkTextColor, description in greyTextColor, and the arrow tinted with primaryColor
     * directly on the ImageView.
     */
    override fun manageUserOptionListTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_label),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_label_description),
            AppTheme.getInstance(context).greyTextColor
        )
        view.findViewById<ImageView>(R.id.iv_right_arrow).setColorFilter(
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * btn_positive and btn_negative are cast to LoadingButton here, whereas inviteContactTheme
     * treats the same ids as TextViews, so each method must be given the layout it expects. The
     * positive button is filled with primaryColor and has white text; the negative one inverts
     * this.
     */
    override fun manageUserOptionTheme(view: View) {
        view.findViewById<LoadingButton>(R.id.btn_positive).setButtonColor(
            AppTheme.getInstance(context).primaryColor
        )
        view.findViewById<LoadingButton>(R.id.btn_positive).setTextColor(
            AppTheme.getInstance(context).whiteTextColor
        )
        view.findViewById<LoadingButton>(R.id.btn_negative).setButtonColor(
            AppTheme.getInstance(context).whiteTextColor
        )
        view.findViewById<LoadingButton>(R.id.btn_negative).setTextColor(
            AppTheme.getInstance(context).primaryColor
        )
        // Deselect-all follows the negative button's scheme: white background and primaryColor
        // text.
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.btn_deselect_all),
            AppTheme.getInstance(context).whiteTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.btn_deselect_all),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseProgressDrawable(
            view.findViewById<ProgressBar>(R.id.pb_loading),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * Only the loading spinner is coloured, with primaryColor.
     */
    override fun manageUserTheme(view: View) {
        ColoriseUtil.coloriseProgressDrawable(
            view.findViewById<ProgressBar>(R.id.pb_loading),
            AppTheme.getInstance(context).primaryColor
        )
    }

    /**
     * Takes two separate views rather than looking up children by id. view1 gets a shape drawable
     * with secondaryColor for both colour arguments and 0 as the last argument, and view2 gets a
     * plain secondaryColor background.
     */
    override fun microAppsContainerTheme(view1: View, view2: View) {
        ColoriseUtil.coloriseShapeDrawable(
            view1,
            AppTheme.getInstance(context).secondaryColor,
            AppTheme.getInstance(context).secondaryColor, 0,
        )
        ColoriseUtil.coloriseBackgroundView(
            view2,
            AppTheme.getInstance(context).secondaryColor
        )
    }

    /**
     * Every colour here comes from fixed resources (th_white_text, th_dark_text,
     * th_tertiary_light, th_primary), none from AppTheme, so this screen does not follow the
     * runtime theme.
     */
    override fun registerFingerPrintTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_yes),
            ContextCompat.getColor(context, R.color.th_white_text)
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.skip_thumblogin),
            ContextCompat.getColor(context, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_thumb),
            ContextCompat.getColor(context, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.dismiss_text),
            ContextCompat.getColor(context, R.color.th_dark_text)
        )
        ColoriseUtil.coloriseBackgroundView(
            view.findViewById(R.id.rr_top_layout),
            ContextCompat.getColor(context, R.color.th_tertiary_light)
        )
        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.iv_thumb),
            ContextCompat.getColor(context, R.color.th_primary)
        )
    }

    /**
     * Group badge: its drawable is coloured with primaryColor and its text with whiteTextColor, so
     * the badge id must be a TextView whose background can be tinted.
     */
    override fun searchChatGroupListItemTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_title),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_description),
             AppTheme.getInstance(context).lightGreyTertiaryTextColor
        )
        ColoriseUtil.coloriseViewDrawable(
            view.findViewById(R.id.group_badge),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.group_badge),
            AppTheme.getInstance(context).whiteTextColor
        )
    }

    /**
     * Themes a group search row. The join and locked-join frames get identical shape arguments
     * (secondaryColor, lightColor, 1), and the join, joined and locked labels all use
     * primaryDarkColor.
     */
    override fun searchGroupListItemTheme(view: View) {
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_title),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_description),
             AppTheme.getInstance(context).lightGreyTertiaryTextColor
        )
        ColoriseUtil.coloriseShapeDrawable(
            view.findViewById(R.id.fl_join_group),
            AppTheme.getInstance(context).secondaryColor,
            AppTheme.getInstance(context).lightColor,1
        )
        ColoriseUtil.coloriseShapeDrawable(
            view.findViewById(R.id.fl_join_group_lock),
            AppTheme.getInstance(context).secondaryColor,
            AppTheme.getInstance(context).lightColor, 1,
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_group_explore_join),
            AppTheme.getInstance(context).primaryDarkColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_group_explore_joined),
            AppTheme.getInstance(context).primaryDarkColor,
        )
        // The joined label also gets a shape background, with secondaryColor for both colour
        // arguments, so it reads as a filled chip while the join frames use secondaryColor and
        // lightColor.
        ColoriseUtil.coloriseShapeDrawable(
            view.findViewById(R.id.tv_group_explore_joined),
            AppTheme.getInstance(context).secondaryColor,
            AppTheme.getInstance(context).secondaryColor,
            1,
        )
        // Sets the lock icon, tinted with primaryDarkColor, as the left compound drawable, sized
        // to its own intrinsic bounds. The top, right and bottom slots are cleared to null.
        view.findViewById<SCTextView>(R.id.tv_group_explore_join_lock).setCompoundDrawablesWithIntrinsicBounds(
            ColoriseUtil.getTintedDrawable(
                context.resources,
                R.drawable.lock,
                AppTheme.getInstance(context).primaryDarkColor,
            ), null, null, null
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_group_explore_join_lock),
            AppTheme.getInstance(context).primaryDarkColor
        )
        // Same badge colouring as searchChatGroupListItemTheme.
        ColoriseUtil.coloriseViewDrawable(
            view.findViewById(R.id.group_badge),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.group_badge),
            AppTheme.getInstance(context).whiteTextColor
        )
    }

    /**
     * The timestamp takes primaryColor when the row has unread items and tertiaryColor otherwise.
     * The method only sets a colour, so it has to run again whenever the unread state changes for
     * a recycled row.
     */
    override fun searchGroupListItemUnreadAvailable(view: View, isUnreadAvailable: Boolean) {
        if (isUnreadAvailable) {
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(R.id.tv_time),
                AppTheme.getInstance(context).primaryColor
            )
        } else {
            ColoriseUtil.coloriseText(
                view.findViewById<TextView>(R.id.tv_time),
                AppTheme.getInstance(context).tertiaryColor
            )
        }
    }

    /**
     * Applies the first four steps of addUserTheme, with the same colours, but leaves out the
     * invite status text and icon.
     */
    override fun shareContactTheme(view: View) {
        // checkbox
        ColoriseUtil.setCheckBoxTint(
            view.findViewById(R.id.cb_selection),
            AppTheme.getInstance(context).primaryColor
        )
        // user initial
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_user_initial),
            AppTheme.getInstance(context).primaryDarkColor
        )
        // user name
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_user_name),
            AppTheme.getInstance(context).darkTextColor
        )
        // email
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_email),
            AppTheme.getInstance(context).greyTextColor
        )
    }

    /**
     * Resolves AppTheme from view.context. The profile scroll area gets tertiaryLightColor, the
     * toolbar primaryDarkColor, field labels greyTextColor and field values primaryColor.
     */
    override fun userProfileTheme(view: View) {
        ColoriseUtil.coloriseBackgroundView(
            view.findViewById(R.id.sc_user_profile),
            AppTheme.getInstance(view.context).tertiaryLightColor
        )

        ColoriseUtil.coloriseBackgroundView(
            view.findViewById(R.id.toolbar_profile),
            AppTheme.getInstance(view.context).primaryDarkColor
        )

        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_emailId),
            AppTheme.getInstance(view.context).greyTextColor
        )

        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_email_address),
            AppTheme.getInstance(view.context).primaryColor
        )

        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_phone),
            AppTheme.getInstance(view.context).greyTextColor
        )

        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_phone_number),
            AppTheme.getInstance(view.context).primaryColor
        )

        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_externaluid),
            AppTheme.getInstance(view.context).greyTextColor
        )

        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_externaluid_val),
            AppTheme.getInstance(view.context).primaryColor
        )

        // individual_name1 gets two settings: primaryColor text and a secondaryColor background.
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.individual_name1),
            AppTheme.getInstance(view.context).primaryColor
        )

        ColoriseUtil.coloriseBackgroundView(
            view.findViewById(R.id.individual_name1),
            AppTheme.getInstance(view.context).secondaryColor
        )

        // edit_profile is cast to ImageView below. It gets a primaryColor background and a
        // whiteTextColor image tint, so the icon stays visible against the fill.
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.edit_profile),
            AppTheme.getInstance(view.context).primaryColor
        )

        ColoriseUtil.coloriseImageView(
            view.findViewById<ImageView>(R.id.edit_profile),
            AppTheme.getInstance(view.context).whiteTextColor
        )
    }

    /**
     * Spinner in primaryColor, both labels in darkTextColor, and the share button with a white
     * background and primaryColor text.
     */
    override fun verificationCodeTheme(view: View) {
        ColoriseUtil.coloriseProgressDrawable(
            view.findViewById<ProgressBar>(R.id.pb_loading),
            AppTheme.getInstance(context).primaryColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_label),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.tv_verification_code),
            AppTheme.getInstance(context).darkTextColor
        )
        ColoriseUtil.coloriseViewBackground(
            view.findViewById(R.id.btn_share),
            AppTheme.getInstance(context).whiteTextColor
        )
        ColoriseUtil.coloriseText(
            view.findViewById<TextView>(R.id.btn_share),
            AppTheme.getInstance(context).primaryColor
        )
    }

    override fun viewLikeTabs(view: View) {
        // Fails with a null pointer exception if the view has no tab_layout, because the result is
        // used directly.
        val tabs: TabLayout =
            view.findViewById(R.id.tab_layout)
        // The tab strip takes primaryDarkColor, and AppTheme is resolved from the tabs' own
        // context.
        tabs.setBackgroundColor(
            AppTheme.getInstance(tabs.context).primaryDarkColor
        )
        // The indicator uses full whiteTextColor. In setTabTextColors below, the first argument is
        // the unselected colour and the second the selected colour. setAlphaComponent replaces
        // only the alpha byte, so an opaque 0xFFFFFFFF becomes 0x94FFFFFF, because 148 is 0x94,
        // about 58% of 255.
        tabs.setSelectedTabIndicatorColor(
            AppTheme.getInstance(tabs.context).whiteTextColor
        )
        // unselected tabs use the white text colour with reduced alpha
        tabs.setTabTextColors(
            ColorUtils.setAlphaComponent(
                AppTheme.getInstance(tabs.context).whiteTextColor,
                148
            ), AppTheme.getInstance(tabs.context).whiteTextColor
        )
    }
}
