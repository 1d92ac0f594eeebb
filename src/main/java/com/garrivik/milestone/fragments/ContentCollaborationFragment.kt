/*
 * Shows a spot's content and collaboration settings (chat, posting, like and comment on member and
 * admin posts, feed sort order, attachment download) as switches and a sort selector, filled from
 * the current spot in SpotHomeUtilsMemoryCache. Each user toggle opens a confirm dialog. Its
 * cancel button flips the switch back, and its continue button re-checks whether saving is
 * allowed. The save button is enabled only while some control differs from the stored preferences.
 * Saving packs every control into an UpdateSpotPreferenceRequest for
 * ContentCollaborationPresenter, which answers through onSpotUpdated or onSpotUpdationFailed.
 */
package com.garrivik.milestone.fragments

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.garrivik.R
import com.garrivik.milestone.UpdateSpotPreferenceRequest
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.SpotGroupPreference
import com.garrivik.milestone.models.SpotPrefrences
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.views.custom.LoadingButton
import com.garrivik.milestone.views.custom.SCImageView
import com.garrivik.milestone.views.custom.SCTextView

/**
 * Acts as the View side of ContentCollaborationPresenterContract and as the click listener for the
 * sort controls and the setting rows. initViews binds all lateinit view fields in onViewCreated,
 * so every method that reads them must run after that point. Editing is wired up only for admins
 * with social update permission.
 */
class ContentCollaborationFragment : BaseFragment(), BackAndTitleOnly, View.OnClickListener,
        ContentCollaborationPresenterContract.View {

    /**
     * Preferences of the current spot, read from the memory cache in onViewCreated. They are the
     * baseline that setButtonState shows and shouldEnableCreateBtn compares against, and
     * onSpotUpdated overwrites them after a successful save.
     */
    private var spotPrefrences: SpotPrefrences? = null

    /**
     * Group part of the same preferences (currentSpotInfo.preferences.group), used alongside
     * spotPrefrences in the same three places.
     */
    private var spotGroupPrefrences: SpotGroupPreference? = null

    /**
     * Read from the fragment arguments under the key "spot_id" in onViewCreated and logged there;
     * sendRequest takes the spot id from the memory cache.
     */
    private var spotId: String? = null

    /**
     * Chat-with-peers switch; maps to chat_enabled.
     */
    private lateinit var switchUsersCanChatWithPeers: SwitchCompat

    /**
     * Posting in the activity feed; maps to ugc_enabled of the spot preferences.
     */
    private lateinit var switchActivityFeedForPost: SwitchCompat

    /**
     * Posting in feed-style groups; maps to group.ugc_enabled.
     */
    private lateinit var switchFeedStyleGroupsForPost: SwitchCompat

    /**
     * Like and comment in the activity feed; this one switch drives both like_enabled and
     * comment_enabled.
     */
    private lateinit var switchActivityFeedForLIke: SwitchCompat

    /**
     * Like and comment in groups; drives both group.like_enabled and group.comment_enabled.
     */
    private lateinit var switchFeedStyleGroupsForLIke: SwitchCompat

    /**
     * Like and comment on admin posts in the feed; drives sponsored_like_enabled and
     * sponsored_comment_enabled together.
     */
    private lateinit var switchActivityFeedForLIkeOnAdmin: SwitchCompat

    /**
     * Like and comment on admin posts in groups; drives the two sponsored flags of the group
     * preference object.
     */
    private lateinit var switchFeedStyleGroupsForLIkeOnAdmin: SwitchCompat

    /**
     * Allow-download switch, stored inverted: checked means attachment_download_disabled is false.
     */
    private lateinit var switchAllowDownload: SwitchCompat

    /**
     * Label of the sort row; reset to the feed_sort string whenever the sort popup picks an item
     * or closes.
     */
    private lateinit var sortFeeds: SCTextView

    /**
     * Sort icon; anchors the sort popup and opens it when clicked.
     */
    private lateinit var ivSortFeeds: SCImageView

    protected lateinit var tvAllowDownload: SCTextView

    /**
     * Shows the chosen order as the localised recent or updated string. sendRequest and
     * shouldEnableCreateBtn read the order back from this text, so any text other than the updated
     * string counts as recent.
     */
    private lateinit var sortFeedData: SCTextView

    /**
     * Save button; its enabled state and alpha are set only through enableDisableBtnUI.
     */
    private lateinit var saveButton: LoadingButton

    /**
     * Bottom bar holding the save button; onViewCreated hides it for admins without update
     * permission.
     */
    private lateinit var saveButtonLayout: ConstraintLayout

    /**
     * Created once by initPresenter and kept while the fragment lives, even if the view is
     * recreated. onDestroy sets it to null, so every call on it is null-safe.
     */
    private var presenter: ContentCollaborationPresenter? = null

    /**
     * Last confirm dialog built by showDialog. The setSwitchFor helpers check it so that a second
     * dialog is not stacked while one is showing.
     */
    private var alertDialog: AlertDialog? = null

    // whether the current admin may update the social settings of the spot
    private val hasSocialUpdatePermission: Boolean =
            SpotHomeUtilsMemoryCache.getInstance().spotAdminDetail?.consolidatedPermissions?.spot?.social?.update
                    ?: false

    /**
     * colorize the view when the ui initialized
     */
    private fun colorizeView() {
        // Labels get the theme's dark text colour, the root and scroll backgrounds get
        // tertiaryLightColor, and the sort icon and selected sort text get primaryColor.
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_users_can_chat_with_peers),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_users_can_post_in),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_activity_feed1),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_feed_stylegroups1),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_users_can_like_and_comment),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_activity_feed2),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_feed_stylegroups2),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_feed_sort),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_allow_download),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_allow_download_description),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_users_can_like_and_comment_on_admin),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_activity_feed2_on_admin),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseText(view?.findViewById<TextView>(R.id.tv_feed_stylegroups2_on_admin),
                AppTheme.getInstance(view?.context)
                        .darkTextColor)
        ColoriseUtil.coloriseBackgroundView(view?.findViewById<View>(R.id.cl_rootLayout),
                AppTheme.getInstance(view?.context)
                        .tertiaryLightColor)
        ColoriseUtil.coloriseBackgroundView(view?.findViewById<View>(R.id.scroolview),
                AppTheme.getInstance(view?.context)
                        .tertiaryLightColor)
        ColoriseUtil
            .coloriseImageView(view?.findViewById<ImageView>(R.id.iv_sort_feeds),
                    AppTheme.getInstance(view?.context).primaryColor)

        ColoriseUtil
            .coloriseText(view?.findViewById<TextView>(R.id.tv_sort_selected),
                    AppTheme.getInstance(view?.context).primaryColor)


        // setup colors for thumb, track and states
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        // Index 0 of these arrays pairs with the unchecked state and index 1 with the checked
        // state. Thumbs are lightColor when off and primaryColor when on; tracks are tertiaryColor
        // when off and primaryLightColor when on.
        val thumbColors = intArrayOf(AppTheme.getInstance(context).lightColor, AppTheme.getInstance(context)
            .primaryColor)
        val trackColors = intArrayOf(AppTheme.getInstance(context).tertiaryColor, AppTheme.getInstance(context)
            .primaryLightColor)
        // switch for chat with peers
        DrawableCompat.setTintList(DrawableCompat.wrap(switchUsersCanChatWithPeers.thumbDrawable),
                ColorStateList(states, thumbColors))
        // The switch fields are lateinit, so colorizeView must run after initViews, which is the
        // order onViewCreated uses.
        DrawableCompat.setTintList(DrawableCompat.wrap(switchUsersCanChatWithPeers.trackDrawable),
                ColorStateList(states, trackColors))
        // switch for feed post
        DrawableCompat.setTintList(DrawableCompat.wrap(switchActivityFeedForPost.thumbDrawable),
                ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(switchActivityFeedForPost.trackDrawable),
                ColorStateList(states, trackColors))
        // switch for group post
        DrawableCompat.setTintList(DrawableCompat.wrap(switchFeedStyleGroupsForPost.thumbDrawable),
                ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(switchFeedStyleGroupsForPost.trackDrawable),
                ColorStateList(states, trackColors))
        // switch for like and comment on feed post
        DrawableCompat.setTintList(DrawableCompat.wrap(switchActivityFeedForLIke.thumbDrawable),
                ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(switchActivityFeedForLIke.trackDrawable),
                ColorStateList(states, trackColors))
        // switch for like and comment on group post
        DrawableCompat.setTintList(DrawableCompat.wrap(switchFeedStyleGroupsForLIke.thumbDrawable),
                ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(switchFeedStyleGroupsForLIke.trackDrawable),
                ColorStateList(states, trackColors))
        // switch for like and comment on admin feed post
        DrawableCompat.setTintList(DrawableCompat.wrap(switchActivityFeedForLIkeOnAdmin.thumbDrawable),
                ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(switchActivityFeedForLIkeOnAdmin.trackDrawable),
                ColorStateList(states, trackColors))
        // switch for like and comment on admin group post
        DrawableCompat.setTintList(DrawableCompat.wrap(switchFeedStyleGroupsForLIkeOnAdmin.thumbDrawable),
                ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(switchFeedStyleGroupsForLIkeOnAdmin.trackDrawable),
                ColorStateList(states, trackColors))
        // switch for download
        DrawableCompat.setTintList(DrawableCompat.wrap(switchAllowDownload.thumbDrawable),
                ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(switchAllowDownload.trackDrawable),
                ColorStateList(states, trackColors))
        (view?.findViewById<View>(R.id.save_button) as LoadingButton)
                .setButtonColor(AppTheme.getInstance(context).primaryColor)
        (view?.findViewById<View>(R.id.save_button) as LoadingButton)
                .setTextColor(AppTheme.getInstance(context)
                .lightColor)
        ColoriseUtil.coloriseBackgroundView(view
            ?.findViewById<View>(R.id.cl_bottom), AppTheme
                .getInstance(context).lightColor)
    }

    /**
     * Initialize presenter
     */
    private fun initPresenter() {
        // Reuses an existing presenter, so a view recreated while the fragment lives keeps the
        // same instance. Because onDestroy clears it, a new fragment lifecycle builds a fresh one.
        if (presenter == null) {
            val apiService = SpotApiService.getInstance()
            presenter = ContentCollaborationPresenter(apiService)
        }
        // Attaches on every call, pairing with detachView in onDestroyView.
        presenter?.attachView(this)
    }

    /**
     * Binds every lateinit view field. It must run before colorizeView, setButtonState,
     * enableDisableBtnUI and setupListener, all of which read these fields.
     */
    private fun initViews(view : View) {
        this.switchUsersCanChatWithPeers = view.findViewById(R.id.switch_users_can_chat_with_peers)
        this.switchActivityFeedForPost = view.findViewById(R.id.switch_activity_feed1)
        this.switchFeedStyleGroupsForPost = view.findViewById(R.id.switch_feed_stylegroups1)
        this.switchActivityFeedForLIke = view.findViewById(R.id.switch_activity_feed2)
        this.switchFeedStyleGroupsForLIke = view.findViewById(R.id.switch_feed_stylegroups2)
        this.switchActivityFeedForLIkeOnAdmin =
            view.findViewById(R.id.switch_activity_feed2_on_admin)
        this.switchFeedStyleGroupsForLIkeOnAdmin =
            view.findViewById(R.id.switch_feed_stylegroups2_on_admin)
        this.sortFeeds = view.findViewById(R.id.tv_feed_sort)
        this.ivSortFeeds = view.findViewById(R.id.iv_sort_feeds)
        this.sortFeedData = view.findViewById(R.id.tv_sort_selected)
        this.tvAllowDownload = view.findViewById(R.id.tv_allow_download)
        this.switchAllowDownload = view.findViewById(R.id.switch_allow_download)
        this.saveButton = view.findViewById(R.id.save_button)
        this.saveButtonLayout = view.findViewById(R.id.cl_bottom)
    }

    /**
     * Clears the click and checked listeners that setupListener sets. It is called from
     * onDestroyView and, for admins without update permission, from onViewCreated.
     */
    private fun removeListeners() {
        this.ivSortFeeds.setOnClickListener(null)
        this.sortFeedData.setOnClickListener(null)
        this.switchUsersCanChatWithPeers.setOnCheckedChangeListener(null)
        this.switchActivityFeedForPost.setOnCheckedChangeListener(null)
        this.switchFeedStyleGroupsForPost.setOnCheckedChangeListener(null)
        this.switchActivityFeedForLIke.setOnCheckedChangeListener(null)
        this.switchFeedStyleGroupsForLIke.setOnCheckedChangeListener(null)
        this.switchAllowDownload.setOnCheckedChangeListener(null)
        this.switchActivityFeedForLIkeOnAdmin.setOnCheckedChangeListener(null)
        this.switchFeedStyleGroupsForLIkeOnAdmin.setOnCheckedChangeListener(null)

        (view?.findViewById<View>(R.id.layout_users_can_chat_with_peers) as ConstraintLayout)
                .setOnClickListener(null)
        (view?.findViewById<View>(R.id.constraint_activity_feed1) as ConstraintLayout)
                .setOnClickListener(null)
        (view?.findViewById<View>(R.id.constraint_style_feed1) as ConstraintLayout)
                .setOnClickListener(null)
        (view?.findViewById<View>(R.id.constraint_activity_feed2) as ConstraintLayout)
                .setOnClickListener(null)
        (view?.findViewById<View>(R.id.constraint_style_feed2) as ConstraintLayout)
                .setOnClickListener(null)
        (view?.findViewById<View>(R.id.layout_allow_download) as ConstraintLayout)
                .setOnClickListener(null)
    }

    /**
     * The isInitialized guard makes a failure callback that arrives before initViews bound the
     * button do nothing, instead of throwing UninitializedPropertyAccessException.
     */
    private fun resetSaveBtn() {
        if (this::saveButton.isInitialized)
            saveButton.onStopLoading()
    }

    /**
     * send the updated preferences of the current spot to the server
     */
    private fun sendRequest() {
        // The spot id and owner come from the memory cache and are each set both through the set_
        // setters and the plain properties. The save click has already checked the network and the
        // permission before this runs.
        val updateSpotPreferenceRequest = UpdateSpotPreferenceRequest()
        updateSpotPreferenceRequest
                .set_channel(SpotHomeUtilsMemoryCache.getInstance().currentSpotId)
        updateSpotPreferenceRequest.set_user(UserUtil.getInstance().currentUserId)
        updateSpotPreferenceRequest.set_owner(SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo.owner)
        updateSpotPreferenceRequest.ownerId = SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo.owner
        updateSpotPreferenceRequest.channelId = SpotHomeUtilsMemoryCache.getInstance().currentSpotId
        val pref = updateSpotPreferenceRequest.preferences
        // The order is recovered from the displayed text: only the localised updated string maps
        // to "updated", and anything else is sent as "recent".
        pref.post_sorting_order = if (ObjectHelper.isSame(sortFeedData.text.toString(),
                        getString(R.string.updated)))
            "updated"
        else
            "recent"
        pref.chat_enabled = switchUsersCanChatWithPeers.isChecked
        // Inverted: a checked download switch sends attachment_download_disabled = false.
        pref.attachment_download_disabled = !switchAllowDownload.isChecked
        pref.ugc_enabled = switchActivityFeedForPost.isChecked
        pref.like_enabled = switchActivityFeedForLIke.isChecked
        // Like and comment share one switch, so both flags are always sent equal. For example,
        // stored like=true and comment=false show the switch off, and saving then sends false for
        // both.
        pref.comment_enabled = switchActivityFeedForLIke.isChecked
        pref.sponsored_like_enabled = switchActivityFeedForLIkeOnAdmin.isChecked
        pref.sponsored_comment_enabled = switchActivityFeedForLIkeOnAdmin.isChecked
        // A fresh group object replaces whatever the request held, so all five group flags come
        // only from the switches below.
        pref.group = SpotGroupPreference()
        val group = pref.group
        group.like_enabled = switchFeedStyleGroupsForLIke.isChecked
        group.comment_enabled = switchFeedStyleGroupsForLIke.isChecked
        group.ugc_enabled = switchFeedStyleGroupsForPost.isChecked
        group.sponsored_like_enabled = switchFeedStyleGroupsForLIkeOnAdmin.isChecked
        group.sponsored_comment_enabled = switchFeedStyleGroupsForLIkeOnAdmin.isChecked

        // When the presenter replies, onSpotUpdated or onSpotUpdationFailed stops the loading
        // state that the save click started.
        presenter?.updateSpotPref(updateSpotPreferenceRequest)
    }

    /**
     * set values for UI switches according to the values from server
     */
    private fun setButtonState(prefrences: SpotPrefrences?, preference: SpotGroupPreference?) {
        // Does nothing unless both preference objects are non-empty, which leaves the switches at
        // their layout defaults. A missing flag counts as enabled, except
        // attachment_download_disabled, which counts as false, so the download switch then shows
        // on.
        if (!ObjectHelper.isEmpty(prefrences) && !ObjectHelper.isEmpty(preference)) {
            switchUsersCanChatWithPeers.isChecked = prefrences?.chat_enabled ?: true
            switchActivityFeedForPost.isChecked = prefrences?.ugc_enabled ?: true
            switchFeedStyleGroupsForPost.isChecked = preference?.ugc_enabled ?: true
            // A combined switch is on only when both flags are on. For example, like=true and
            // comment=null gives true && true, so the switch is on; like=true and comment=false
            // turns it off.
            switchActivityFeedForLIke.isChecked = (prefrences?.like_enabled ?: true)
                    && (prefrences?.comment_enabled ?: true)
            switchFeedStyleGroupsForLIke.isChecked = (preference?.like_enabled ?: true)
                    && (preference?.comment_enabled ?: true)
            switchActivityFeedForLIkeOnAdmin.isChecked = ((prefrences?.sponsored_like_enabled ?: true)
                    && (prefrences?.sponsored_comment_enabled ?: true))
            switchFeedStyleGroupsForLIkeOnAdmin.isChecked = ((preference?.sponsored_like_enabled ?: true)
                    && (preference?.sponsored_comment_enabled ?: true))
            // Any sort order other than "updated", including null, shows the recent label.
            sortFeedData.text = if (ObjectHelper.isSame(prefrences?.post_sorting_order, "updated"))
                getString(R.string.updated)
            else
                getString(R.string.recent)
            switchAllowDownload.isChecked = !(prefrences?.attachment_download_disabled ?: false)
        }
    }

    /**
     * show info alert dialog for download on switch changed
     */
    private fun setSwitchForDownload(isChecked: Boolean) {
        // Skips when a confirm dialog is already on screen, so repeated taps cannot stack dialogs.
        // isChecked is the state before the toggle and picks the disable or enable title. The
        // helpers below follow the same pattern, each with its own dialog type.
        if (alertDialog == null || !alertDialog!!.isShowing)
            showDialog(FOR_DOWNLOAD, isChecked)
    }

    /**
     * show info alert dialog for like and comment in feed on switch changed
     */
    private fun setSwitchForLikeCommentInFeed(isChecked: Boolean) {
        if (alertDialog == null || !alertDialog!!.isShowing)
            showDialog(FOR_LIKE_IN_ACTIVITY, isChecked)
    }

    /**
     * show info alert dialog for like and comment in group on switch changed
     */
    private fun setSwitchForLikeCommentInGroup(isChecked: Boolean) {
        if (alertDialog == null || !alertDialog!!.isShowing)
            showDialog(FOR_LIKE_IN_GROUP, isChecked)
    }

    /**
     * show info alert dialog for like and comment on admin post in feed on switch changed
     */
    private fun setSwitchForLikeCommentOnAdminPostInFeed(isChecked: Boolean) {
        if (alertDialog == null || !alertDialog!!.isShowing)
            showDialog(FOR_LIKE_ON_ADMIN_IN_ACTIVITY, isChecked)
    }

    /**
     * show info alert dialog for like and comment on admin post in group on switch changed
     */
    private fun setSwitchForLikeCommentOnAdminPostInGroup(isChecked: Boolean) {
        if (alertDialog == null || !alertDialog!!.isShowing)
            showDialog(FOR_LIKE_ON_ADMIN_IN_GROUP, isChecked)
    }

    /**
     * show info alert dialog for post in feed on switch changed
     */
    private fun setSwitchForPostInFeed(isChecked: Boolean) {
        if (alertDialog == null || !alertDialog!!.isShowing)
            showDialog(FOR_POST_IN_ACTIVITY, isChecked)
    }

    /**
     * show info alert dialog for post in group on switch changed
     */
    private fun setSwitchForPostInGroup(isChecked: Boolean) {
        if (alertDialog == null || !alertDialog!!.isShowing)
            showDialog(FOR_POST_IN_GROUP, isChecked)
    }

    /**
     * show info alert dialog for chat on switch changed
     */
    private fun setSwitchforChat(isChecked: Boolean) {
        // FOR_CHAT_DISABLE serves both enabling and disabling chat; isChecked alone picks the
        // title.
        if (alertDialog == null || !alertDialog!!.isShowing)
            showDialog(FOR_CHAT_DISABLE, isChecked)
    }

    /**
     * setup listener for all switches change on UI action
     */
    private fun setupListener() {
        // Runs only for admins with social update permission. The sort icon and the sort text both
        // go to onClick, which opens the sort popup.
        ivSortFeeds.setOnClickListener(this)
        sortFeedData.setOnClickListener(this)

        // listener for chat
        switchUsersCanChatWithPeers.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                /*
                 * We want to handle changed state by user on view and
                 * when user clicks, then view must be in pressed state.
                 */
                return@setOnCheckedChangeListener
            }
            // The checked listener fires after the switch has flipped, so the negation hands the
            // helper the previous state. For example, turning chat off from on passes true, which
            // titles the dialog disable_chat.
            setSwitchforChat(!switchUsersCanChatWithPeers.isChecked)
        }

        // listener for post in feed
        switchActivityFeedForPost.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                /*
                 * We want to handle changed state by user on view and
                 * when user clicks, then view must be in pressed state.
                 */
                return@setOnCheckedChangeListener
            }
            // Same inversion: a switch moving from off to on passes false, and the dialog asks to
            // enable posting in the feed.
            setSwitchForPostInFeed(!switchActivityFeedForPost.isChecked)
        }

        // listener for post in group
        switchFeedStyleGroupsForPost.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                /*
                 * We want to handle changed state by user on view and
                 * when user clicks, then view must be in pressed state.
                 */
                return@setOnCheckedChangeListener
            }
            setSwitchForPostInGroup(!switchFeedStyleGroupsForPost.isChecked)
        }

        // listener for like and comment in feed
        switchActivityFeedForLIke.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                /*
                 * We want to handle changed state by user on view and
                 * when user clicks, then view must be in pressed state.
                 */
                return@setOnCheckedChangeListener
            }
            setSwitchForLikeCommentInFeed(!switchActivityFeedForLIke.isChecked)
        }

        // listener for like and comment in group
        switchFeedStyleGroupsForLIke.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                /*
                 * We want to handle changed state by user on view and
                 * when user clicks, then view must be in pressed state.
                 */
                return@setOnCheckedChangeListener
            }
            setSwitchForLikeCommentInGroup(!switchFeedStyleGroupsForLIke.isChecked)
        }

        // listener for like and comment on admin post in feed
        switchActivityFeedForLIkeOnAdmin.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                /*
                 * We want to handle changed state by user on view and
                 * when user clicks, then view must be in pressed state.
                 */
                return@setOnCheckedChangeListener
            }
            setSwitchForLikeCommentOnAdminPostInFeed(!switchActivityFeedForLIkeOnAdmin.isChecked)
        }

        // listener for like and comment on admin post in group
        switchFeedStyleGroupsForLIkeOnAdmin.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                /*
                 * We want to handle changed state by user on view and
                 * when user clicks, then view must be in pressed state.
                 */
                return@setOnCheckedChangeListener
            }
            setSwitchForLikeCommentOnAdminPostInGroup(!switchFeedStyleGroupsForLIkeOnAdmin.isChecked)
        }

        // listener for download
        switchAllowDownload.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                /*
                 * We want to handle changed state by user on view and
                 * when user clicks, then view must be in pressed state.
                 */
                return@setOnCheckedChangeListener
            }
            // Same inversion: a switch moving from on to off passes true, and the dialog asks to
            // disable download.
            setSwitchForDownload(!switchAllowDownload.isChecked)
        }

        (view?.findViewById<View>(R.id.layout_users_can_chat_with_peers) as ConstraintLayout)
                .setOnClickListener(this)
        (view?.findViewById<View>(R.id.constraint_activity_feed1) as ConstraintLayout)
                .setOnClickListener(this)
        (view?.findViewById<View>(R.id.constraint_style_feed1) as ConstraintLayout)
                .setOnClickListener(this)
        (view?.findViewById<View>(R.id.constraint_activity_feed2) as ConstraintLayout)
                .setOnClickListener(this)
        (view?.findViewById<View>(R.id.constraint_style_feed2) as ConstraintLayout)
                .setOnClickListener(this)
        (view?.findViewById<View>(R.id.layout_allow_download) as ConstraintLayout)
                .setOnClickListener(this)
        (view?.findViewById<View>(R.id.constraint_activity_feed2_on_admin) as ConstraintLayout)
                .setOnClickListener(this)
        (view?.findViewById<View>(R.id.constraint_style_feed2_on_admin) as ConstraintLayout)
                .setOnClickListener(this)

        // Acts only while the button is enabled, that is, while shouldEnableCreateBtn found a
        // difference from the stored preferences.
        saveButton.setButtonOnClickListener { view ->
            if (saveButton.isEnabled) {
                presenter?.isLoading

                // Without a network connection, no request is built: the loading state stops at
                // once and a toast is shown.
                if (NetworkUtils.isNetworkConnected()) {
                    // only user with social update permission can update the preferences
                    saveButton.onStartLoading()
                    // Without social update permission, the loading state is undone straight away
                    // and a toast is shown instead of sending a request.
                    if (hasSocialUpdatePermission) {
                        sendRequest()
                    } else {
                        saveButton.onStopLoading()
                        Toast.makeText(context, context?.getString(R.string.no_permission_to_update),
                                Toast.LENGTH_LONG).show()
                    }
                } else {
                    saveButton.onStopLoading()
                    Toast.makeText(context, context?.getString(R.string.no_internet_conn),
                            Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Show dialog on switch change
     * @param dialogType type of dialog
     */
    private fun showDialog(dialogType: Int, isChecked: Boolean) {
        // Builds and shows the confirm dialog on the UI thread. The custom layout supplies only
        // the title, whose text depends on dialogType and on isChecked, the switch state before
        // the change.
        runOnUIThread {
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(R.layout.layout_dialog, null, false)
            val tvTitle = view.findViewById<SCTextView>(R.id.tv_alert_title)
            tvTitle.visibility = View.VISIBLE
            ColoriseUtil
                .coloriseText(tvTitle, AppTheme.getInstance(tvTitle.context).darkTextColor)
            // isChecked true means the setting was on and is being turned off, so the disable
            // string is shown; false shows the enable string. An unknown dialogType leaves the
            // title as inflated.
            when (dialogType) {
                FOR_CHAT_DISABLE -> if (isChecked)
                    tvTitle.setText(R.string.disable_chat)
                else
                    tvTitle.setText(R.string.enable_chat)

                FOR_POST_IN_ACTIVITY -> if (isChecked)
                    tvTitle.setText(R.string.disable_post_in_activity)
                else
                    tvTitle.setText(R.string.enable_post_in_activity)

                FOR_POST_IN_GROUP -> if (isChecked)
                    tvTitle.setText(R.string.disable_post_in_feed)
                else
                    tvTitle.setText(R.string.enable_post_in_feed)

                FOR_LIKE_IN_ACTIVITY -> if (isChecked)
                    tvTitle.setText(R.string.disable_like_in_feed)
                else
                    tvTitle.setText(R.string.enable_like_in_feed)

                FOR_LIKE_IN_GROUP -> if (isChecked)
                    tvTitle.setText(R.string.disable_like_in_group)
                else
                    tvTitle.setText(R.string.enable_like_in_group)

                FOR_LIKE_ON_ADMIN_IN_ACTIVITY -> if (isChecked)
                    tvTitle.setText(R.string.disable_like_on_admin_feed)
                else
                    tvTitle.setText(R.string.enable_like_on_admin_feed)

                FOR_LIKE_ON_ADMIN_IN_GROUP -> if (isChecked)
                    tvTitle.setText(R.string.disable_like_on_admin_group)
                else
                    tvTitle.setText(R.string.enable_like_on_admin_group)

                FOR_DOWNLOAD -> if (isChecked)
                    tvTitle.setText(R.string.disable_download)
                else
                    tvTitle.setText(R.string.enable_download)
            }

            val builder = AlertDialog.Builder(requireActivity())
            builder.setView(view)
            // Continue keeps the new switch state and re-evaluates the save button, which becomes
            // enabled if the switch now differs from the stored value.
            builder.setPositiveButton(R.string.continue_btn) { dialog, i ->
                dialog.dismiss()
                enableDisableBtnUI()
            }
            // Cancel flips the matching switch back to its state before the tap. This programmatic
            // change reaches the checked listener, which returns early when the switch is not
            // pressed. The save button needs no refresh because the control is back at the state
            // it had when the button was last evaluated.
            builder.setNegativeButton(R.string.cancel_btn) { dialog, i ->
                when (dialogType) {
                    FOR_CHAT_DISABLE -> switchUsersCanChatWithPeers
                            .isChecked = !switchUsersCanChatWithPeers.isChecked

                    FOR_POST_IN_ACTIVITY -> switchActivityFeedForPost
                            .isChecked = !switchActivityFeedForPost.isChecked

                    FOR_POST_IN_GROUP -> switchFeedStyleGroupsForPost
                            .isChecked = !switchFeedStyleGroupsForPost.isChecked

                    FOR_LIKE_IN_ACTIVITY -> switchActivityFeedForLIke
                            .isChecked = !switchActivityFeedForLIke.isChecked
                    FOR_LIKE_IN_GROUP -> switchFeedStyleGroupsForLIke
                            .isChecked = !switchFeedStyleGroupsForLIke.isChecked

                    FOR_LIKE_ON_ADMIN_IN_ACTIVITY -> switchActivityFeedForLIkeOnAdmin
                            .isChecked = !switchActivityFeedForLIkeOnAdmin.isChecked

                    FOR_LIKE_ON_ADMIN_IN_GROUP -> switchFeedStyleGroupsForLIkeOnAdmin
                            .isChecked = !switchFeedStyleGroupsForLIkeOnAdmin.isChecked

                    FOR_DOWNLOAD -> switchAllowDownload
                            .isChecked = !switchAllowDownload.isChecked
                }
                dialog.dismiss()
            }
            // Not cancellable, so the dialog can close only through continue or cancel, and the
            // switch change is always either kept or reverted.
            builder.setCancelable(false)
            // Kept in alertDialog so the setSwitchFor helpers can check whether it is still
            // showing.
            alertDialog = builder.create()
            alertDialog?.show()
            // AlertDialog creates its buttons only once shown, so the button colouring has to
            // follow show().
            alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(AppTheme.getInstance(view
                    .context).primaryColor)
            alertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(AppTheme.getInstance(view
                    .context).greyTextColor)
        }
    }

    /**
     * The popup takes the PopupMenuListView style through a ContextThemeWrapper and is anchored to
     * the sort icon, aligned to its end.
     */
    private fun showSortFeedsPopUp() {
        val wrapper = ContextThemeWrapper(context, R.style.PopupMenuListView)
        val popupMenu = PopupMenu(wrapper, ivSortFeeds, Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.menu_sort_feeds, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            val id = item.itemId
            // Writes the localised label back to sortFeedData; any other item id leaves the label
            // unchanged.
            if (id == R.id.recent_feeds)
                sortFeedData.setText(R.string.recent)
            else if (id == R.id.updated_feeds)
                sortFeedData.setText(R.string.updated)
            sortFeeds.setText(R.string.feed_sort)
            enableDisableBtnUI()
            true
        }
        // Dismissing without a pick also resets the row label and re-evaluates the save button.
        popupMenu.setOnDismissListener {
            sortFeeds.setText(R.string.feed_sort)
            enableDisableBtnUI()
        }
        popupMenu.show()
    }

    /**
     * enable and disable button on UI according to the request send by switch
     */
    fun enableDisableBtnUI() {
        // The disabled state is also shown by dropping the alpha to 0.3. The save click handler
        // checks isEnabled, so taps on a disabled button do nothing.
        val shouldEnable = shouldEnableCreateBtn()
        if (shouldEnable) {
            this.saveButton.isEnabled = true
            this.saveButton.alpha = 1f
        } else {
            this.saveButton.isEnabled = false
            this.saveButton.alpha = 0.3f
        }
    }

    /**
     * Returns null before initPresenter has run and after onDestroy.
     */
    override fun getPresenter(): ContentCollaborationPresenterContract.Presenter? {
        return presenter
    }

    /**
     * Row taps hand the helper the current state first and then flip the switch, so a row whose
     * switch is on asks to disable. Cancel in the dialog then flips it back.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Both the sort icon and the selected-sort text open the same popup.
            R.id.iv_sort_feeds,
            R.id.tv_sort_selected -> this.showSortFeedsPopUp()

            R.id.layout_users_can_chat_with_peers -> {
                setSwitchforChat(switchUsersCanChatWithPeers.isChecked)
                switchUsersCanChatWithPeers.isChecked = !switchUsersCanChatWithPeers.isChecked
            }
            R.id.constraint_activity_feed1 -> {
                setSwitchForPostInFeed(switchActivityFeedForPost.isChecked)
                switchActivityFeedForPost.isChecked = !switchActivityFeedForPost.isChecked
            }
            R.id.constraint_style_feed1 -> {
                setSwitchForPostInGroup(switchFeedStyleGroupsForPost.isChecked)
                switchFeedStyleGroupsForPost.isChecked = !switchFeedStyleGroupsForPost.isChecked
            }
            R.id.constraint_activity_feed2 -> {
                setSwitchForLikeCommentInFeed(switchActivityFeedForLIke.isChecked)
                switchActivityFeedForLIke.isChecked = !switchActivityFeedForLIke.isChecked
            }
            R.id.constraint_style_feed2 -> {
                setSwitchForLikeCommentInGroup(switchFeedStyleGroupsForLIke.isChecked)
                switchFeedStyleGroupsForLIke.isChecked = !switchFeedStyleGroupsForLIke.isChecked
            }
            R.id.layout_allow_download -> {
                setSwitchForDownload(switchAllowDownload.isChecked)
                switchAllowDownload.isChecked = !switchAllowDownload.isChecked
            }
            R.id.constraint_activity_feed2_on_admin -> {
                setSwitchForLikeCommentOnAdminPostInFeed(switchActivityFeedForLIkeOnAdmin.isChecked)
                switchActivityFeedForLIkeOnAdmin.isChecked = !switchActivityFeedForLIkeOnAdmin.isChecked
            }
            R.id.constraint_style_feed2_on_admin -> {
                setSwitchForLikeCommentOnAdminPostInGroup(switchFeedStyleGroupsForLIkeOnAdmin.isChecked)
                switchFeedStyleGroupsForLIkeOnAdmin.isChecked = !switchFeedStyleGroupsForLIkeOnAdmin.isChecked
            }
        }

        // The connection toast appears after any click handled here, whatever the target, and does
        // not stop the action above.
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_content_collaboration, container, false)
    }

    /**
     * Dropping the presenter makes initPresenter build a new one on the next lifecycle;
     * onDestroyView has already detached the view.
     */
    override fun onDestroy() {
        SCLogsManager.getSCLogger().logInfo("content collaboration closed")
        presenter = null
        super.onDestroy()
    }

    /**
     * Listeners are cleared and the presenter detached before the view goes away, matching
     * attachView in initPresenter.
     */
    override fun onDestroyView() {
        this.removeListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    /**
     * Restores the title when the fragment is shown again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) setupActionBar()
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    /**
     * Copies the saved values into the preference objects captured in onViewCreated, so they
     * become the new baseline, and the button re-check then normally finds no difference and
     * disables saving. Group flags are copied only when the spot preferences are present.
     */
    override fun onSpotUpdated(spotPreferenceRequest: UpdateSpotPreferenceRequest?) {
        val prefrence: SpotPrefrences? = spotPrefrences
        val groupPrefrences: SpotGroupPreference? = spotGroupPrefrences
        if (prefrence != null) {
            prefrence.post_sorting_order = spotPreferenceRequest!!.preferences.post_sorting_order
            prefrence.chat_enabled = spotPreferenceRequest.preferences.chat_enabled
            prefrence.attachment_download_disabled = spotPreferenceRequest.preferences
                    .attachment_download_disabled
            prefrence.ugc_enabled = spotPreferenceRequest.preferences.ugc_enabled
            prefrence.like_enabled = spotPreferenceRequest.preferences.like_enabled
            prefrence.comment_enabled = spotPreferenceRequest.preferences.comment_enabled
            prefrence.sponsored_like_enabled = spotPreferenceRequest.preferences.sponsored_like_enabled
            prefrence.sponsored_comment_enabled = spotPreferenceRequest.preferences
                    .sponsored_comment_enabled
            groupPrefrences?.like_enabled = spotPreferenceRequest.preferences.group.like_enabled
            groupPrefrences?.comment_enabled = spotPreferenceRequest.preferences.group.comment_enabled
            groupPrefrences?.ugc_enabled = spotPreferenceRequest.preferences.group.ugc_enabled
            groupPrefrences?.sponsored_like_enabled = spotPreferenceRequest.preferences.group
                    .sponsored_like_enabled
            groupPrefrences?.sponsored_comment_enabled = spotPreferenceRequest.preferences.group
                    .sponsored_comment_enabled
        }
        runOnUIThread {
            saveButton.onStopLoading()
            enableDisableBtnUI()
        }
    }

    /**
     * Stops the loading state and shows a generic failure toast; the message argument is not
     * displayed. The switches keep the user's edits, so the save can be tried again.
     */
    override fun onSpotUpdationFailed(message: String?) {
        resetSaveBtn()
        runOnUIThread { Toast.makeText(activity, R.string.failed, Toast.LENGTH_SHORT).show() }
        // reset view for button state
        // notify user for not updating
    }

    /**
     * Order matters: the preferences are read before setButtonState uses them, and initViews binds
     * the fields before colorizeView and the rest read them. enableDisableBtnUI runs after
     * setButtonState, so the button starts disabled whenever the switches match the stored values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SCLogsManager.getSCLogger().logInfo("Loading content collaboration : ")
        this.spotPrefrences = SpotHomeUtilsMemoryCache.getInstance()
            .currentSpotInfo.preferences
        this.spotGroupPrefrences = SpotHomeUtilsMemoryCache
                .getInstance().currentSpotInfo.preferences.group
        this.spotId = arguments?.getString("spot_id")
        SCLogsManager.getSCLogger().logDebug("spot Id: $spotId")

        this.view?.let {
            initViews(it)
            initPresenter()
            this.colorizeView()
            setupActionBar()
            this.setButtonState(spotPrefrences, spotGroupPrefrences)
            this.enableDisableBtnUI()
            // Without social update permission, the bottom bar is hidden and no listeners are
            // attached, so taps open no dialogs and no sort popup.
            if (hasSocialUpdatePermission) {
                view.findViewById<View>(R.id.cl_bottom).visibility = View.VISIBLE
                this.setupListener()
            } else {
                view.findViewById<View>(R.id.cl_bottom).visibility = View.GONE
                this.removeListeners()
            }
        }
    }

    /**
     * Does nothing when the presenter is null, that is, before initPresenter or after onDestroy.
     */
    fun registerEventBus() {
        presenter?.registerEventBus()
    }

    /**
     * Called from onViewCreated, onResume and onHiddenChanged, so the title is set again each time
     * the screen becomes visible.
     */
    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.content_collaboration))
    }

    /**
     * whether the save button should be enabled, i.e. the UI differs from the saved preferences
     * @return boolean
     */
    fun shouldEnableCreateBtn(): Boolean {
        // Starts as true, so with no stored preferences there is no baseline and the button stays
        // enabled. It becomes false only when every control matches what setButtonState would
        // show. For example, a stored chat_enabled of null counts as true, so a checked chat
        // switch matches, while an unchecked one enables saving.
        var shouldEnable = true
        if (!ObjectHelper.isEmpty(spotPrefrences)
                && !ObjectHelper.isEmpty(spotGroupPrefrences)) {
            // Like/comment switches are compared with the stored like and comment flags together,
            // as in setButtonState.
            if (switchUsersCanChatWithPeers.isChecked == (spotPrefrences
                            ?.chat_enabled ?: true)
                    && switchActivityFeedForPost.isChecked == (spotPrefrences
                            ?.ugc_enabled ?: true)
                    && switchFeedStyleGroupsForPost.isChecked == (spotGroupPrefrences?.ugc_enabled ?: true)
                    && switchActivityFeedForLIke.isChecked == ((spotPrefrences?.like_enabled ?: true)
                            && (spotPrefrences?.comment_enabled ?: true))
                    && switchFeedStyleGroupsForLIke.isChecked == ((spotGroupPrefrences?.like_enabled ?: true)
                            && (spotGroupPrefrences?.comment_enabled ?: true))
                    && switchActivityFeedForLIkeOnAdmin.isChecked == ((spotPrefrences
                            ?.sponsored_like_enabled ?: true)
                            && (spotPrefrences?.sponsored_comment_enabled ?: true))
                    && switchFeedStyleGroupsForLIkeOnAdmin.isChecked == ((spotGroupPrefrences
                            ?.sponsored_like_enabled ?: true)
                            && (spotGroupPrefrences?.sponsored_comment_enabled ?: true))
                    && ObjectHelper.isSame(sortFeedData.text.toString(),
                            if (ObjectHelper.isSame(spotPrefrences?.post_sorting_order, "updated"))
                                getString(R.string.updated)
                            else
                                getString(R.string.recent))
                    && switchAllowDownload.isChecked == !(spotPrefrences?.attachment_download_disabled ?: false)) {
                shouldEnable = false
            }
        }
        return shouldEnable
    }

    /**
     * Counterpart of registerEventBus; likewise does nothing without a presenter.
     */
    fun unRegisterEventBus() {
        presenter?.unRegisterEventBus()
    }

    /**
     * Dialog type codes passed from the setSwitchFor helpers to showDialog. Both the title choice
     * and the cancel-button revert branch on them, so each code must map to the same switch in
     * both when blocks.
     */
    companion object {
        // type of dialog
        const val FOR_CHAT_DISABLE = 0
        const val FOR_POST_IN_ACTIVITY = 1
        const val FOR_POST_IN_GROUP = 2
        const val FOR_LIKE_IN_ACTIVITY = 3
        const val FOR_LIKE_IN_GROUP = 4
        const val FOR_LIKE_ON_ADMIN_IN_ACTIVITY = 5
        const val FOR_LIKE_ON_ADMIN_IN_GROUP = 6
        const val FOR_DOWNLOAD = 7
    }
}
