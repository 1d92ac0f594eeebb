/*
 * Shows one user as a card with an avatar or initial, the name, an admin label, a presence icon,
 * and chat, video and menu icons. The constructor inflates list_user into this frame and wires the
 * avatar click. setViewCard must run next: it stores the user that onClick, isAdminUser and
 * setIvThreeDotVisibility read, and it sets each icon's visibility. The fromWhere value that
 * setViewCard saves hides the chat icon, and later the menu, when it equals "FROM_CHAT". Clicks go
 * to FragmentUtils, which opens either the user's profile or a ChatFragment built from the same
 * user.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.extension.StringExtKt;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

public class UserCardView extends FrameLayout implements View.OnClickListener {
    /**
     * The context passed to the constructor. onClick casts it to Activity, which requires the card
     * to be created with an Activity context.
     */
    private Context mContext;
    private ShapeableImageView circleImageView;
    private SCTextView userName;
    private SCTextView initialName;
    private SCTextView tvAdminLabel;
    /**
     * Set only by setViewCard and null before that call; the chat and profile handlers read it
     * when clicked.
     */
    private NewUser user;
    /**
     * Their visibility is set in setViewCard, where ivVideo ends up GONE on every branch.
     */
    protected ImageView ivChat, ivVideo;
    /**
     * The menu icon; setIvThreeDotVisibility chooses among VISIBLE, GONE and INVISIBLE for it.
     */
    public ImageView ivThreeDot;
    private ImageView onlineStatus;
    /**
     * The source tag stored by setViewCard; the value "FROM_CHAT" hides the chat and menu icons.
     */
    private String fromWhere;

    /**
     * Layout inflation uses the AttributeSet constructor, so the card can be declared in XML.
     */
    public UserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Inflating with this view as parent attaches list_user's views directly to the card, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.list_user, this);

        circleImageView = findViewById(R.id.user_photo1);
        // The avatar is forced visible, and setViewCard keeps it visible on the placeholder path
        // too.
        circleImageView.setVisibility(VISIBLE);
        userName = findViewById(R.id.user_name3);
        initialName = findViewById(R.id.individual_name1);
        tvAdminLabel = findViewById(R.id.tv_admin_label);
        ivChat = findViewById(R.id.iv_chat);
        ivVideo = findViewById(R.id.iv_video);
        ivThreeDot = findViewById(R.id.iv_three_dot);
        onlineStatus = findViewById(R.id.online_status);


        // The card background takes the theme's light colour once; the remaining colours are set
        // in setUiThemeColor.
        ColoriseUtil.coloriseBackgroundView((ConstraintLayout) findViewById(R.id.top_rl), AppTheme.getInstance(getContext()).getLightColor());
        // Only the avatar is wired here; the chat and video listeners are set in setViewCard, once
        // a user exists.
        circleImageView.setOnClickListener(this);
    }


    /**
     * Loads the avatar through GlideUtils with a listener that settles the placeholder. On failure
     * it shows the first-name initial; on success it hides the initial and puts a themed circle
     * background behind the photo. A null user leaves every view unchanged.
     */
    private void loadProfilePic(NewUser userObject, ImageView circleImageView, SCTextView initialName) {
        if (userObject != null) {

            GlideUtils.loadImage(userObject.getProfileImage(), new GlideListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // The letter and tint are set only for a non-empty first name, but the initial
                    // is made visible either way and keeps any text it had.
                    if (!ObjectHelper.isEmpty(userObject.getFirstName())) {
                        initialName.setText(String.valueOf(StringExtKt.upperCaseFirstLetter(userObject.getFirstName()).charAt(0)));
                        ColoriseUtil.coloriseText(initialName, AppTheme.getInstance(initialName.getContext()).getPrimaryDarkColor());
                        circleImageView.setColorFilter(AppTheme.getInstance(circleImageView.getContext()).getSecondaryColor());

                    }
                    initialName.setVisibility(VISIBLE);

                    // Returning false lets Glide carry on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // On success the placeholder tint is cleared, circle_bg becomes the background
                    // and is coloured with the light and primary-dark theme colours, and the
                    // initial is hidden.
                    if (UserCardView.this.getContext() != null) {
                        circleImageView.clearColorFilter();
                        circleImageView.setBackground(ContextCompat.getDrawable(UserCardView.this.getContext(), R.drawable.circle_bg));
                        ColoriseUtil.coloriseShapeDrawable(circleImageView, AppTheme.getInstance(circleImageView.getContext()).getLightColor(), AppTheme.getInstance(circleImageView.getContext()).getPrimaryDarkColor(), 0);
                        initialName.setVisibility(GONE);
                    }
                    // Passes on the parent listener's result, so GlideListener decides whether
                    // Glide still sets the bitmap on the target.
                    return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                }

            }, circleImageView);
            // Runs right after the load is started; the callbacks above set the final visibility
            // when they fire.
            initialName.setVisibility(GONE);
        }
    }

    /**
     * Opens a ChatFragment marked as coming from the directory, passing the user's id, name, photo
     * and parcelled object, with isBlocked fixed to false. getContext() is cast to Activity, so
     * the card must live in an Activity.
     */
    private void openChatProfile(NewUser newUser) {
        Bundle bundle = new Bundle();
        bundle.putString("targetUsersId", newUser.get_id());
        bundle.putString("groupName", newUser.getName());
        bundle.putParcelable("newUserObject", newUser);
        bundle.putBoolean("isBlocked", false);
        bundle.putBoolean("fromDirectory", true);
        bundle.putString("userProfileImage", newUser.getProfileImage());
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), ChatFragment.class, bundle, true, false);
    }

    private void openVideo(NewUser newUser) {
    }

    /**
     * Dereferences user, so setViewCard has to run first.
     */
    public boolean isAdminUser() {
        return user.isOrgAdmin();
    }

    /**
     * The constructor registers only the avatar with this listener, and the equals check ignores
     * any other view. The click opens the profile of the user last passed to setViewCard.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(circleImageView)) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_user_info", user);
            FragmentUtils.getInstance().loadUserProfile((Activity) mContext, bundle);
        }
    }

    /**
     * Chooses the menu icon's state by the first rule that matches. It is hidden in chat or on the
     * viewer's own card, and shown when a mobile number or email may be displayed. Otherwise it is
     * shown for any given admin flag unless the card belongs to the spot owner. The spot info is
     * read before any branch, so a current spot and a user from setViewCard are both needed. For
     * example, with all three flags true but no mobile or email, the owner's card falls through to
     * INVISIBLE.
     */
    public void setIvThreeDotVisibility(boolean orgAdmin, boolean superAdmin, boolean regularAdmin) {
        String spotOwner = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getOwner();
        //If you are hiding the three dots menu for chat, invoke this method only after setting the fromWhere variable
        if (ObjectHelper.isExactlySame(fromWhere, "FROM_CHAT")) {
            ivThreeDot.setVisibility(GONE);
        }
        //If you are on your own profile, hide the menu
        else if (ObjectHelper.isExactlySame(user.get_id(), UserUtil.getInstance().getCurrentUserId())) {
            ivThreeDot.setVisibility(GONE);
        }
        //Mobile number may be shown - show the menu
        else if (!ObjectHelper.isEmpty(user.getMobileNumber())
                && SpotHomeUtilsMemoryCache.getInstance().shouldDisplayMobileNumber()) {
            ivThreeDot.setVisibility(VISIBLE);
        }
        //E-mail may be shown - show the menu
        else if (!ObjectHelper.isEmpty(user.getEmail())
                && SpotHomeUtilsMemoryCache.getInstance().shouldDisplayEmail()) {
            ivThreeDot.setVisibility(VISIBLE);
        }
        //Admin flags show the menu, except for the spot owner
        else if (orgAdmin && !ObjectHelper.isSame(user.get_id(), spotOwner)) {
            ivThreeDot.setVisibility(VISIBLE);
        } else if (superAdmin && !ObjectHelper.isSame(user.get_id(), spotOwner)) {
            ivThreeDot.setVisibility(VISIBLE);
        } else if (regularAdmin && !ObjectHelper.isSame(user.get_id(), spotOwner)) {
            ivThreeDot.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            ivThreeDot.setVisibility(INVISIBLE);
        }
    }

    /**
     * setViewCard calls this last, so the theme colours reach every icon whether it is shown or
     * not.
     */
    void setUiThemeColor() {
        ColoriseUtil.coloriseText(userName, AppTheme.getInstance(userName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(tvAdminLabel, AppTheme.getInstance(tvAdminLabel.getContext()).getGreyTextColor());
        ColoriseUtil.coloriseImageView(ivChat, AppTheme.getInstance(ivChat.getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView(ivVideo, AppTheme.getInstance(ivVideo.getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView(ivThreeDot, AppTheme.getInstance(ivThreeDot.getContext()).getPrimaryColor());
    }

    /**
     * Binds a user to the card and must come before onClick, isAdminUser and
     * setIvThreeDotVisibility. It fills the name, chooses photo or initial, and sets the presence
     * icon, admin label and chat and video icons; then it sets click handlers and theme colours.
     */
    public void setViewCard(NewUser userData, String fromWhere) {

        this.user = userData;
        this.fromWhere = fromWhere;
        userName.setText(user.getName());


        // A non-empty profile image goes through Glide; otherwise the placeholder is drawn
        // straight away.
        if (!ObjectHelper.isEmpty(user.getProfileImage())) {
            loadProfilePic(user, circleImageView, initialName);
        } else {
            initialName.setVisibility(VISIBLE);
            // An empty name gives a single space. Otherwise it takes the first character of the
            // trimmed, upper-cased name, so " sam" gives "S".
            String initial = ObjectHelper.isEmpty(user.getName()) ? " " : String.valueOf(user.getName().trim().toUpperCase().charAt(0));
            initialName.setText(initial);
            circleImageView.setVisibility(VISIBLE);
            ColoriseUtil.coloriseText(initialName, AppTheme.getInstance(initialName.getContext()).getPrimaryDarkColor());
            circleImageView.setColorFilter(AppTheme.getInstance(circleImageView.getContext()).getSecondaryColor());
        }

        // The avatar is rounded on both the photo and placeholder paths.
        Utils.addRoundedCorner(circleImageView, R.dimen.dimen_25);

        // Presence needs both web and status to be set. A web value of "ONLINE" shows the desktop
        // icon whatever the status. Failing that, a status of "ONLINE" shows the mobile icon, so
        // web "OFFLINE" with status "ONLINE" gives the mobile icon. Any other pair hides the icon.
        if (!ObjectHelper.isEmpty(user.getWeb()) && !ObjectHelper.isEmpty(user.getStatus())) {
            onlineStatus.setVisibility(VISIBLE);
            if (ObjectHelper.isExactlySame(user.getWeb(), "ONLINE")
                    || (ObjectHelper.isExactlySame(user.getStatus(), "ONLINE") && ObjectHelper.isExactlySame(user.getWeb(), "ONLINE"))) {
                onlineStatus.setImageResource(R.drawable.ic_desktop);
            } else if (ObjectHelper.isExactlySame(user.getStatus(), "ONLINE")) {
                onlineStatus.setImageResource(R.drawable.ic_mobile);
            } else {
                onlineStatus.setVisibility(GONE);
            }
        } else {
            onlineStatus.setVisibility(GONE);
        }


        //Show admin label
        if (user.isOrgAdmin()) {
            // Only org admins get the label; it uses the same flag that isAdminUser reports.
            tvAdminLabel.setVisibility(VISIBLE);
        } else {
            tvAdminLabel.setVisibility(GONE);
        }

        //Hide chat and call option on your own card
        if (ObjectHelper.isExactlySame(user.get_id(), UserUtil.getInstance().getCurrentUserId())) {
            // On the viewer's own card, chat and video are hidden and the name gains the localised
            // "you" suffix in parentheses, replacing the name set above.
            ivChat.setVisibility(GONE);
            ivVideo.setVisibility(GONE);
            userName.setText(user.getName() + " (" + getResources().getString(R.string.you) + ")");
        } else {
            //Showing call and chat options conditionally
            if (ObjectHelper.isNotExactlySame(fromWhere, "FROM_CHAT")) {
                //If chat is enabled, show Chat option
                if (GarriVikUtils.isChatEnabled()) {
                    // Outside chat, the chat icon follows the global chat setting while video
                    // stays hidden.
                    ivChat.setVisibility(VISIBLE);
                } else {
                    ivChat.setVisibility(GONE);
                }
                ivVideo.setVisibility(GONE);
            } else {
                // When the card comes from chat, both icons are hidden.
                ivChat.setVisibility(GONE);
                ivVideo.setVisibility(GONE);
            }
        }


        // The lambdas read the user field at click time, so a later setViewCard on the same card
        // changes which user they open. They are set on every call, even when the icons are
        // hidden.
        ivChat.setOnClickListener(v -> openChatProfile(user));
        ivVideo.setOnClickListener(v -> openVideo(user));

        setUiThemeColor();

    }
}
