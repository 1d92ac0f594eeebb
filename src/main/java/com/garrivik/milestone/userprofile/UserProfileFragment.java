/*
 * Shows one member's profile. onCreateView reads a NewUser from the arguments, shows its cached
 * name, image and status at once behind a shimmer, and asks the presenter for the full profile by
 * id. The presenter answers through onUserProfile or onUserProfileFailed, and both post their work
 * to the UI thread. From there they stop the shimmer and fill in the contact rows, custom
 * attributes and online status. Comparing the viewed id with UserUtil's current id decides the
 * edit button, the chat item and whether unfilled spot fields are listed. Chat visibility lives in
 * showChatMenu and only takes effect in onPrepareOptionsMenu, so every change to it is followed by
 * invalidateOptionsMenu.
 */
package com.garrivik.milestone.userprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garrivik.R;
import com.garrivik.milestone.attributedtextview.Link;
import com.garrivik.milestone.attributedtextview.LinkableTextView;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.milestone.core.spot.models.CustomFieldDetails;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UserSelectedEvent;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.CustomUserdetails;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.response.UserProfileModel;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the click listener for the edit button.
 */
public class UserProfileFragment extends BaseFragment implements UserProfilePresenterContract.View, View
        .OnClickListener, BackAndTitleOnly {

    /**
     * Argument key for the Parcelable NewUser. Without it onCreateView logs a warning and returns
     * the bare layout without making any request.
     */
    public static final String EXTRA_USER_INFO = "extra_user_info";
    /**
     * Starts false, so chat stays hidden until a profile response sets it through
     * hideChatForCurrentUser.
     */
    private boolean showChatMenu = false;
    /**
     * Assigned in onCreateOptionsMenu and read by onPrepareOptionsMenu and linkifyInfo.
     */
    private MenuItem ivChat;
    private MenuItem ivVideo;
    /**
     * Comes from the arguments; its name is overwritten when a profile response arrives.
     */
    private NewUser user;
    private ConstraintLayout mConstraintLayout;
    private UserProfilePresenter presenter;
    private ImageView ivUserImage;
    private ShimmerFrameLayout mShimmerFrameLayout;
    private SCTextView tvUserInitial;
    private SCTextView tvEmail;
    private SCTextView tvMobile;
    private SCTextView tvMobileLabel;
    private SCTextView tvEmailLabel;
    private SCTextView tvExternalId;
    private SCTextView tvExternalIdLabel;
    private ImageView ivUserStatus;
    private FloatingActionButton btnEditProfile;
    private LinearLayout llCustomAttributeContainer;
    /**
     * Last name set as the title; it is also sent in the chat UserSelectedEvent.
     */
    private String userName = "";
    /**
     * URL of the image last requested. onUserProfile compares against it so an unchanged URL is
     * not loaded twice, and it also goes into the chat event.
     */
    private String previousProfileImage;
    /**
     * Created once and applied to every linkified email or phone value.
     */
    private final Typeface tfSansSerifMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * Builds the custom attribute rows from the current spot's field definitions and the user's
     * saved values. When a spot is cached but defines no custom fields, nothing is inflated and
     * any rows already in the container stay. When no spot is cached, only the user's saved
     * entries are shown.
     */
    private void displayCustomAttributes(List<CustomUserdetails> userCustomFieldData) {
        List<CustomUserdetails> finalCustomAttributeList = new ArrayList<>();
        Spot currentSpot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
        if (currentSpot == null || !ObjectHelper.isEmpty(currentSpot.getCustomFieldDetails())) {
            List<CustomUserdetails> spotCustomFields = new ArrayList<>();
            if (currentSpot != null && !ObjectHelper.isEmpty(currentSpot.getCustomFieldDetails()))
                spotCustomFields = getSpotCustomFields(currentSpot.getCustomFieldDetails());
            // On the signed-in user's own profile with no saved values, every spot field is listed
            // with an empty value, so each one renders as "--".
            if (user != null && ObjectHelper.isExactlySame(user.get_id(), UserUtil.getInstance().getCurrentUserId()) &&
                    ObjectHelper.isEmpty(userCustomFieldData)) {
                inflateCustomAttribute(spotCustomFields);
                return;
            }
            // A null list is treated as empty, so only the own-profile append below can add rows.
            if (userCustomFieldData == null) userCustomFieldData = new ArrayList<>();
            for (CustomUserdetails userInfo : userCustomFieldData) {
                // An entry with no matching spot field keeps its own field type. Otherwise the
                // field type comes from the spot
                // definition, and removing the match leaves only the spot fields this user has not
                // filled in.
                int spotFieldIndex = spotCustomFields.indexOf(userInfo);
                // Matching here relies on CustomUserdetails equality, both for indexOf and for the
                // remove call further down.
                if (spotFieldIndex >= 0)
                    userInfo.setFieldType(spotCustomFields.get(spotFieldIndex).getFieldType());
                finalCustomAttributeList.add(userInfo);
                spotCustomFields.remove(userInfo);
            }
            // Only the own profile appends the unfilled spot fields. Example: the spot defines A,
            // B and C and the user filled only B; the owner sees B, A, C, while another viewer
            // sees just B.
            if (user != null && ObjectHelper.isExactlySame(user.get_id(), UserUtil.getInstance().getCurrentUserId())
                    && !ObjectHelper.isEmpty(spotCustomFields)) {
                finalCustomAttributeList.addAll(spotCustomFields);
            }
            inflateCustomAttribute(finalCustomAttributeList);
        }
    }

    /**
     * Turns each spot field definition into an entry carrying id, name and input type as its field
     * type, with no value, so it renders as "--".
     */
    private List<CustomUserdetails> getSpotCustomFields(List<CustomFieldDetails> customFieldDetailsList) {
        List<CustomUserdetails> spotCustomDetails = new ArrayList<>();
        for (CustomFieldDetails info : customFieldDetailsList) {
            CustomUserdetails details = new CustomUserdetails();
            details.setFieldId(info.getId());
            details.setFieldName(info.getFieldName());
            details.setFieldType(info.getInputType());
            spotCustomDetails.add(details);
        }
        return spotCustomDetails;
    }

    /**
     * Chat is offered only when chat is enabled globally and the viewed user is not the signed-in
     * user. It reads user.get_id(), so user must be set.
     */
    private void hideChatForCurrentUser() {
        if (!GarriVikUtils.isChatEnabled()) this.showChatMenu = false;
        else this.showChatMenu = !ObjectHelper.isExactlySame(user.get_id(), UserUtil.getInstance().getCurrentUserId());
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    private void inflateCustomAttribute(List<CustomUserdetails> customDetails) {
        // Old rows are removed before the getActivity() check so a refresh never stacks duplicate rows.
        llCustomAttributeContainer.removeAllViews();
        // Rows are built with the activity's inflater, so nothing is added once the fragment is
        // detached.
        if (getActivity() == null) return;
        // Each row is themed with the tertiary light background, a grey name and dark value text.
        for (int i = 0; i < customDetails.size(); i++) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_custom_attribute, null, false);
            ColoriseUtil.coloriseBackgroundView(view, AppTheme.getInstance(view.getContext()).getTertiaryLightColor());
            SCTextView tvFieldName = view.findViewById(R.id.tv_fieldName);
            SCTextView tvFieldValue = view.findViewById(R.id.tv_fieldValue);
            CustomUserdetails details = customDetails.get(i);
            tvFieldName.setText(details.getFieldName());
            // Empty values show "--". DATE values are reformatted through DateUtils.parseDate into
            // a form like "Jan 05, 2024"; other types show the raw value.
            if (ObjectHelper.isEmpty(details.getFieldValue())) tvFieldValue.setText("--");
            else if (ObjectHelper.isExactlySame(details.getFieldType(), "DATE")) {
                String convertedDate = DateUtils.parseDate(details.getFieldValue(), "MMM dd, yyyy");
                tvFieldValue.setText(convertedDate);
            } else tvFieldValue.setText(details.getFieldValue());
            // Runs for every row, so EMAIL and MOBILE typed custom fields become tappable just
            // like the main contact rows.
            linkifyInfo(details.getFieldType(), tvFieldValue);
            ColoriseUtil.coloriseText(tvFieldName, AppTheme.getInstance(getContext()).getGreyTextColor());
            ColoriseUtil.coloriseText(tvFieldValue, AppTheme.getInstance(getContext()).getDarkTextColor());
            llCustomAttributeContainer.addView(view);
        }
    }

    /**
     * Keeps one presenter across view recreations and attaches this fragment on every
     * onCreateView; it is detached only in onDestroy.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new UserProfilePresenter(UserService.getInstance());
        }
        presenter.attachView(this);
    }

    /**
     * Must run right after inflation, because every later step writes to these fields.
     * getActivity() is dereferenced here without a null check.
     */
    private void initViews(View fragView) {
        ivUserImage = fragView.findViewById(R.id.iv_profile_image);
        tvUserInitial = fragView.findViewById(R.id.individual_name1);
        tvEmail = fragView.findViewById(R.id.tv_email_address);
        tvEmailLabel = fragView.findViewById(R.id.tv_emailId);
        tvMobileLabel = fragView.findViewById(R.id.tv_phone);
        tvMobile = fragView.findViewById(R.id.tv_phone_number);
        tvExternalIdLabel = fragView.findViewById(R.id.tv_externaluid);
        tvExternalId = fragView.findViewById(R.id.tv_externaluid_val);
        llCustomAttributeContainer = fragView.findViewById(R.id.ll_customAttribute_container);
        // This view is looked up through getActivity(), not fragView, so it outlives this fragment's view
        // and is explicitly hidden in onDestroyView and onHiddenChanged.
        ivUserStatus = getActivity().findViewById(R.id.iv_user_status);
        btnEditProfile = fragView.findViewById(R.id.edit_profile);
        mConstraintLayout = fragView.findViewById(R.id.toolbar_profile);
        mShimmerFrameLayout = fragView.findViewById(R.id.shimmer_view_container);
        // Taps on the edit button are routed to onClick.
        btnEditProfile.setOnClickListener(this);
        // A marquee only scrolls on a single-line view that is selected, so all three calls are
        // needed for a long address to scroll.
        tvEmail.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvEmail.setSingleLine();
        tvEmail.setSelected(true);
    }

    /**
     * Turns a contact value into a link. EMAIL is handled only when the view is a
     * LinkableTextView: the whole text becomes one link in the primary color that opens an email
     * client. MOBILE uses Linkify to find phone numbers in the text.
     */
    private void linkifyInfo(String fieldType, SCTextView view) {
        if (ObjectHelper.isExactlySame(fieldType, "EMAIL")) {
            if (view instanceof LinkableTextView) {
                String email = "";
                if (view.getText() != null) email = view.getText().toString();
                Link link = new Link(email);
                link.setUnderlined(false);
                link.setTextColor(AppTheme.getInstance(view.getContext()).getPrimaryColor());
                // getActivity() is checked again at tap time because the fragment may have been
                // detached since the link was built.
                link.setClickListener(clickedEmail -> {
                    if (getActivity() != null) GarriVikUtils.openEmailClient(clickedEmail, getActivity());
                });
                view.setTypeface(tfSansSerifMedium);
                ((LinkableTextView) view).setText(email).addLink(link).build();
                setMenuItemVisibility(ivChat, false);
            }
        } else if (ObjectHelper.isExactlySame(fieldType, "MOBILE")) {
            Linkify.addLinks(view, Linkify.PHONE_NUMBERS);
            view.setTypeface(tfSansSerifMedium);
            view.setLinkTextColor(AppTheme.getInstance(view.getContext()).getPrimaryColor());
            // Linkify underlines its spans by default; this removes them so the number matches the
            // email link, which is built with underlining off.
            view.stripUnderlines();
        }
    }

    /**
     * Hands the chat request to whoever listens on the bus, passing id, current title name and
     * last image URL.
     */
    private void openChatProfile() {
        UserSelectedEvent userSelectedEvent = new UserSelectedEvent(user.get_id(), userName, previousProfileImage);
        BusProvider.getInstance().post(userSelectedEvent);
    }

    /**
     * First shows the name's initial as a placeholder: " alice " is trimmed and upper-cased to
     * "A". With a non-empty URL the initial is hidden and Glide loads into ivUserImage. A failed
     * load brings the initial back, and a successful one crops the bitmap to fill the view.
     */
    private void setUserImage(String userImage, String userNameToSet) {
        SCLogsManager.getSCLogger().logInfo("user image url: " + Utils.getTimeFromFile(userImage));
        if (userNameToSet != null && !userNameToSet.trim().isEmpty()) {
            tvUserInitial.setText(String.valueOf(userNameToSet.trim().toUpperCase().charAt(0)));
            tvUserInitial.setVisibility(View.VISIBLE);
        }
        if (!ObjectHelper.isEmpty(userImage)) {
            ivUserImage.clearColorFilter();
            tvUserInitial.setVisibility(View.GONE);
            GlideUtils.loadImage(userImage, new GlideListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                    if (userNameToSet != null && !userNameToSet.trim().isEmpty()) {
                        tvUserInitial.setText(String.valueOf(userNameToSet.trim().toUpperCase().charAt(0)));
                        tvUserInitial.setVisibility(View.VISIBLE);
                    }
                    // Returning false leaves Glide's own failure handling for the target in place.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // The load can finish after the fragment has left its activity, so views are
                    // only touched while getActivity() is non-null.
                    if (getActivity() != null) {
                        ivUserImage.clearColorFilter();
                        ivUserImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        tvUserInitial.setVisibility(View.GONE);
                    }
                    // Delegates to GlideListener's handling for its return value.
                    return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                }
            }, ivUserImage);
        }
    }

    /**
     * Stores the name for the title and the chat event. A non-empty designation becomes the
     * subtitle.
     */
    private void setUserNameAndUserDesignation(String displayName, String designation) {
        userName = displayName;
        setTitle(userName);
        // With no designation there is no subtitle, so the status icon is re-anchored to the
        // title's top and bottom to stay vertically aligned with it.
        if (ObjectHelper.isEmpty(designation)) {
            ConstraintSet editor = new ConstraintSet();
            editor.clone(mConstraintLayout);
            editor.connect(R.id.iv_user_status, ConstraintSet.TOP, R.id.toolbar_title, ConstraintSet.TOP);
            editor.connect(R.id.iv_user_status, ConstraintSet.BOTTOM, R.id.toolbar_title, ConstraintSet.BOTTOM);
            // A bias of 0.5 centers the icon between the title's top and bottom edges.
            editor.setVerticalBias(R.id.iv_user_status, 0.5F);
            editor.applyTo(mConstraintLayout);
        } else setSubtitle(designation);
    }

    /**
     * A web value of ONLINE shows the desktop icon whatever the status. Otherwise a status of
     * ONLINE shows the mobile icon, and anything else hides the icon. Example: status ONLINE with
     * web OFFLINE gives the mobile icon.
     */
    private void setUserStatus(String status, String web) {

        if (ObjectHelper.isExactlySame(web, "ONLINE")) {
            ivUserStatus.setVisibility(View.VISIBLE);
            ivUserStatus.setImageResource(R.drawable.ic_desktop);
        } else if (ObjectHelper.isExactlySame(status, "ONLINE") && ObjectHelper.isExactlySame(web, "ONLINE")) {
            ivUserStatus.setVisibility(View.VISIBLE);
            ivUserStatus.setImageResource(R.drawable.ic_desktop);
        } else if (ObjectHelper.isExactlySame(status, "ONLINE")) {
            ivUserStatus.setVisibility(View.VISIBLE);
            ivUserStatus.setImageResource(R.drawable.ic_mobile);
        } else {
            ivUserStatus.setVisibility(View.GONE);
        }
    }

    /**
     * The signed-in user always sees their own email; for anyone else the spot-level setting
     * cached in SpotHomeUtilsMemoryCache decides.
     */
    private boolean shouldDisplayEmail() {
        if (ObjectHelper.isExactlySame(user.get_id(), UserUtil.getInstance().getCurrentUserId())) {
            return true;
        }
        return SpotHomeUtilsMemoryCache.getInstance().shouldDisplayEmail();
    }

    /**
     * Same rule as shouldDisplayEmail, applied to the mobile number.
     */
    private boolean shouldDisplayMobileNumber() {
        if (ObjectHelper.isExactlySame(user.get_id(), UserUtil.getInstance().getCurrentUserId())) {
            return true;
        }
        return SpotHomeUtilsMemoryCache.getInstance().shouldDisplayMobileNumber();
    }

    /**
     * The edit button is offered only on the signed-in user's own profile.
     */
    private void showEditForCurrentUser() {
        if (ObjectHelper.isExactlySame(user.get_id(), UserUtil.getInstance().getCurrentUserId())) {
            btnEditProfile.show();
        } else btnEditProfile.hide();
    }

    /**
     * True shows and starts the loading placeholder; false stops it and removes it from layout.
     */
    private void toggleShimmer(boolean toggleShimmer) {
        if (toggleShimmer) {
            mShimmerFrameLayout.setVisibility(View.VISIBLE);
            mShimmerFrameLayout.startShimmer();
        } else {
            mShimmerFrameLayout.stopShimmer();
            mShimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public UserProfilePresenterContract.Presenter getPresenter() {
        return presenter;
    }

    /*Click Listener for views*/
    @Override
    public void onClick(View view) {
        // The edit branch opens CompleteProfileFragment with the cached current spot under
        // "current_channel" and the "from_edit_profile" marker under "extra_from".
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (getActivity() != null) ((BaseActivity) getActivity()).finishCurrentFragment();
        } else if (id == R.id.edit_profile) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("current_channel",
                    SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo());
            bundle.putString("extra_from", "from_edit_profile");
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), CompleteProfileFragment.class, bundle,
                    true, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_user_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Items are looked up after inflation and kept so visibility can be changed later without
        // the Menu.
        ivChat = menu.findItem(R.id.item_chat);
        ivVideo = menu.findItem(R.id.item_video);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_user, container, false);
        // The presenter is attached and views bound before any data arrives, because the response
        // callbacks write to these fields.
        initPresenter();
        initViews(fragView);
        setupActionBar();
        // setupActionBar above runs before this line. On first creation user is still null there,
        // so the title is set by setUserNameAndUserDesignation below.
        if (getArguments() != null) {
            user = getArguments().getParcelable(EXTRA_USER_INFO);
        }
        if (ObjectHelper.isEmpty(user)) {
            SCLogsManager.getSCLogger().logWarn("user data not available");
            return fragView;
        }
        // The shimmer stays up until either response callback turns it off. Meanwhile the cached
        // argument values fill the header.
        toggleShimmer(true);
        presenter.getUserProfile(user.get_id());
        // Recording the argument's URL means the response reloads the image only if its URL
        // differs.
        previousProfileImage = user.getProfileImage();
        setUserImage(previousProfileImage, user.getName());
        setUserNameAndUserDesignation(user.getName(), user.getJobTitle());
        setUserStatus(user.getStatus(), user.getWeb());
        showEditForCurrentUser();
        return fragView;
    }

    @Override
    public void onDestroy() {
        // The presenter is detached only here, not in onDestroyView, so it survives view
        // recreation.
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The status icon and subtitle sit outside this fragment's view, so they are cleared here
        // or they would stay on the next screen.
        if (ivUserStatus != null) ivUserStatus.setVisibility(View.GONE);
        setSubtitle("");
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again refreshes the action bar and re-requests the profile without
        // the shimmer. Hiding it only hides the status icon.
        if (!hidden) {
            setupActionBar();
            if (user != null) presenter.getUserProfile(user.get_id());
        } else if (ivUserStatus != null) ivUserStatus.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /* Behaviour OnClick of Menu item on Action bar*/
        if (item.getItemId() == R.id.item_chat) {
            // Logs an analytics event before posting the chat selection.
            FireBaseUtil.getInstance().triggerEvent("member_chat_opened");
            openChatProfile();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setMenuItemVisibility(ivChat, showChatMenu);
        // The video item is never offered from this screen.
        setMenuItemVisibility(ivVideo, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the menu and action bar on return, since the activity's toolbar may have been
        // changed by another screen.
        getActivity().invalidateOptionsMenu();
        setupActionBar();
    }

    /*  User Api to get user profile*/
    @Override
    public void onUserProfile(final UserProfileModel userProfileModel) {
        // A response is applied only when its id matches the requested user, or when either side
        // is null. A reply for another user is logged and dropped.
        if (user == null || userProfileModel == null || ObjectHelper.isExactlySame(user.get_id(),
                userProfileModel.get_id())) {
            final WeakReference<Activity> activityWeakReference =
                    new WeakReference<>(getActivity());
            Activity activity = activityWeakReference.get();
            // The presenter callback may arrive off the main thread, so all view work is posted to
            // the UI thread and skipped when getActivity() is null.
            if (activity != null)
                activity.runOnUiThread(() -> {
                    toggleShimmer(false);
                    if (userProfileModel != null && !ObjectHelper.isEmpty(userProfileModel.getStatus())) {
                        // A blocked user gets no chat and no status icon, plus a toast. Any other
                        // non-empty status goes through the normal chat rule.
                        if (ObjectHelper.isSame("BLOCKED", userProfileModel.getStatus())) {
                            showChatMenu = false;
                            ivUserStatus.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "User has been blocked by the admin", Toast.LENGTH_LONG).show();
                            activity.invalidateOptionsMenu();
                        } else {
                            hideChatForCurrentUser();
                        }
                    }
                    if (userProfileModel != null && user != null) {
                        user.setName(userProfileModel.getName());
                        // The name comes from the response, but the designation is still the
                        // argument's job title.
                        setUserNameAndUserDesignation(userProfileModel.getName(), user.getJobTitle());
                    }
                    // Reloads the image when none was known before or when the URL changed.
                    // Example: an empty argument URL always triggers a load, even if the response
                    // URL is also empty.
                    if (userProfileModel != null && (TextUtils.isEmpty(previousProfileImage) || !ObjectHelper.isExactlySame(previousProfileImage, userProfileModel.getProfileImage()))) {
                        previousProfileImage = userProfileModel.getProfileImage();
                        setUserImage(userProfileModel.getProfileImage(), userProfileModel.getName());
                    }
                    if (userProfileModel != null) {
                        // The label and value are shown or hidden together, so an empty or
                        // disallowed email leaves no stray label.
                        if (shouldDisplayEmail() && !ObjectHelper.isEmpty(userProfileModel.getEmail())) {
                            tvEmail.setVisibility(View.VISIBLE);
                            tvEmailLabel.setVisibility(View.VISIBLE);
                            tvEmail.setText(userProfileModel.getEmail());
                            linkifyInfo("EMAIL", tvEmail);
                        } else {
                            tvEmail.setVisibility(View.GONE);
                            tvEmailLabel.setVisibility(View.GONE);
                        }

                        if (shouldDisplayMobileNumber() && !ObjectHelper.isEmpty(userProfileModel.getMobileNumber())) {
                            tvMobileLabel.setVisibility(View.VISIBLE);
                            tvMobile.setVisibility(View.VISIBLE);
                            tvMobile.setText(userProfileModel.getMobileNumber());
                            linkifyInfo("MOBILE", tvMobile);
                        } else {
                            tvMobileLabel.setVisibility(View.GONE);
                            tvMobile.setVisibility(View.GONE);
                        }

                        // Unlike email and mobile, the external id is shown to every viewer
                        // whenever it is present.
                        if (ObjectHelper.isNotEmpty(userProfileModel.getExternalUID())) {
                            tvExternalIdLabel.setVisibility(View.VISIBLE);
                            tvExternalId.setVisibility(View.VISIBLE);
                            tvExternalId.setText(userProfileModel.getExternalUID());

                        } else {
                            tvExternalIdLabel.setVisibility(View.GONE);
                            tvExternalId.setVisibility(View.GONE);
                        }
                        displayCustomAttributes(userProfileModel.getCustomFieldData());
                        // The status is updated only when the online block and both its fields are
                        // present; otherwise the status from the arguments stays.
                        if (!ObjectHelper.isEmpty(userProfileModel.getOnline())
                                && !ObjectHelper.isEmpty(userProfileModel.getOnline().getStatus())
                                && !ObjectHelper.isEmpty(userProfileModel.getOnline().getWeb())) {
                            setUserStatus(userProfileModel.getOnline().getStatus(), userProfileModel.getOnline().getWeb());
                        }
                    }
                });
        } else
            SCLogsManager.getSCLogger().logInfo("Returning because response is not for requested user profile");
    }

    @Override
    public void onUserProfileFailed(final String response) {
        // The activity is taken once; when the fragment is already detached the failure is ignored
        // silently.
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(getActivity());
        Activity activity = activityWeakReference.get();
        if (activity != null)
            activity.runOnUiThread(() -> {
                toggleShimmer(false);
                showChatMenu = false;
                ivUserStatus.setVisibility(View.GONE);
                // Concatenating with "" shows a null response as the text "null" rather than
                // throwing.
                Toast.makeText(getActivity(), "" + response, Toast.LENGTH_LONG).show();
                activity.invalidateOptionsMenu();
            });
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theming runs here because getView() is only non-null once onCreateView has returned.
        GenericSpotThemeImpl.getInstance(getActivity()).userProfileTheme(getView());
        applyThemeStatusBarColor(AppTheme.getInstance(getActivity()).getPrimaryDarkColor());

    }

    /**
     * Re-applies the title and subtitle from user after the base setup, then invalidates the menu
     * so showChatMenu is applied again.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (user != null) setUserNameAndUserDesignation(user.getName(), user.getJobTitle());
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }
}
