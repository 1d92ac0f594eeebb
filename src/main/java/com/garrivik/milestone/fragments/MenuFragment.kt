/*
 * Drives a side-menu overlay: it inflates the menu layout, binds its rows, wires their clicks,
 * tints every view from AppTheme, and shows the user's profile, the current spot, the admin entry,
 * a pending-approval badge and the in-app update state. A MenuPresenter built from UserService and
 * SpotApiService is attached in onViewCreated, detached in onDestroyView and dropped in onDestroy.
 * The fragment acts as the presenter's View and receives callbacks such as displayAdminOption,
 * showPendingApprovalCount, updateProfilePicFromServer and onAppLoggedOut. Update status is stored
 * as an integer in PreferenceManager (0 none, 1 available, 2 in progress, 3 downloaded), and
 * onClick compares the button label written from that status to decide whether to start or
 * complete the update. Subclasses hook in through initFlavorSpecificView and onSignOut.
 */
package com.garrivik.milestone.fragments

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.garrivik.R
import com.garrivik.databinding.FragmentMenuBinding
import com.garrivik.milestone.activities.BaseHomeActivity
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.events.UpdateProfileFromServerEvent
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.NewUser
import com.garrivik.milestone.models.request.ImageFilePaths
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.spotbots.fragments.SpotBotListFragment
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.update.InAppUpdateStatus
import com.garrivik.milestone.userdirectory.UserDirectoryFragment
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FireBaseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikCacheUtils
import com.garrivik.milestone.utils.Utils
import com.garrivik.milestone.views.custom.SCTextView
import java.util.Locale

/**
 * Abstract base that is its own click listener for every menu row, so all taps arrive in onClick
 * and are told apart by view id.
 */
abstract class MenuFragment : BaseFragment(), View.OnClickListener,
    MenuPresenterContract.View {

    /**
     * Assigned in onCreateView and read by initViews, setupListener, enableUI and colorizeView, so
     * none of those may run before onCreateView.
     */
    private lateinit var fragmentMenuBinding: FragmentMenuBinding
    /**
     * Shows the uppercase first letter of the user's name over the profile image; it is hidden as
     * soon as a real picture loads.
     */
    lateinit var individualName: SCTextView
    /**
     * Gets a click listener in setupListener but is disabled there, and onClick has no branch for
     * its id.
     */
    lateinit var profilePicEditerImageView: ShapeableImageView
    lateinit var tvViewProfile: SCTextView
    private lateinit var tvUserName: SCTextView
    private lateinit var tvUpdate: SCTextView
    protected lateinit var spotName: SCTextView
    protected lateinit var tvSignout: SCTextView
    protected lateinit var spotLogo: ImageView
    protected lateinit var tvUserDirectory: SCTextView
    protected lateinit var layoutBots: ConstraintLayout
    protected lateinit var layoutSpotSetting: ConstraintLayout
    protected lateinit var layoutUserDirectory: ConstraintLayout
    protected lateinit var layoutAppScanner: ConstraintLayout
    protected lateinit var layoutNotificationSetting: ConstraintLayout
    protected lateinit var layoutCurrentSpot: ConstraintLayout
    protected lateinit var layoutAdminSetting: ConstraintLayout
    protected lateinit var layoutSignout: ConstraintLayout
    private lateinit var layoutUpdate: ConstraintLayout
    protected lateinit var layoutDebug: ConstraintLayout
    private lateinit var tvUserDesignation: SCTextView
    protected lateinit var ivSwitchSpot: ImageView
    /**
     * Nullable so that it can be built lazily in initPresenter and cleared in onDestroy; every
     * call goes through ?. and becomes a no-op once it is null.
     */
    private var presenter: MenuPresenter? = null
    private lateinit var tvAppUpdate: TextView
    private lateinit var ivAppUpdate: ImageView
    /**
     * Read from the "spot_id" argument and replaced in handleSpotChange only when a different id
     * arrives, which also triggers a recolor.
     */
    private var spotId: String? = null
    protected lateinit var dividerApp: View
    /**
     * Nullable because arguments?.getBoolean yields null when there is no arguments bundle;
     * displayAdminOption compares against it to skip redundant visibility changes.
     */
    protected var isSpotAdmin: Boolean? = false
    /**
     * Kept so onSignOutConfirmationDialog can refuse to open a second dialog while one is showing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Badge on the user directory row; its text and visibility are set only by
     * showPendingApprovalCount.
     */
    private lateinit var tvPendingApprovalCount: SCTextView


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        fragmentMenuBinding = FragmentMenuBinding.inflate(inflater, container, false)
        return fragmentMenuBinding.root
    }


    override fun onDestroy() {
        SCLogsManager.getSCLogger().logInfo("Main Menu colLapsed")
        // Unregisters again before dropping the presenter reference; after presenter is null,
        // later register and unregister calls do nothing.
        unRegisterEventBus()
        presenter = null
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        // Registration is requested here and again in onResume, and removed in onPause.
        registerEventBus()
    }

    override fun onDestroyView() {
        // Listeners are cleared first, while this.view is still available, because removeListeners
        // looks views up through it.
        removeListeners()
        // Only the view link is cut here; the presenter survives until onDestroy, so initPresenter
        // reattaches the same instance if the view is recreated.
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        unRegisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SCLogsManager.getSCLogger()
            .logInfo("Loading Menu overlay: ")
        // The presenter must be attached before getAdminDetails is called at the end of this
        // method.
        initPresenter()
        // Argument keys are "spot_id" and "isAdmin"; with no arguments bundle, both fields end up
        // null.
        spotId = arguments?.getString("spot_id")
        isSpotAdmin = arguments?.getBoolean("isAdmin")
        SCLogsManager.getSCLogger().logDebug("spot Id: $spotId")
        val menuView = this.view
        if (menuView != null) {
            // initViews must run first: setupListener, enableUI and colorizeView all read lateinit
            // fields it assigns, and reading one earlier throws
            // UninitializedPropertyAccessException.
            initViews(menuView)
            setupListener()
            enableUI()
            colorizeView()
            // Initial admin row visibility comes from the argument; both false and null hide it
            // until the presenter reports otherwise through displayAdminOption.
            if (isSpotAdmin == true)
                layoutAdminSetting.visibility = View.VISIBLE
            else
                layoutAdminSetting.visibility = View.GONE
            // The answer comes back asynchronously through displayAdminOption, which may flip the
            // admin row set just above.
            presenter?.getAdminDetails()
        }
    }

    private fun initPresenter() {
        // The presenter is built only on first creation or after onDestroy has cleared it; a
        // recreated view reuses the existing one.
        if (presenter == null) {
            val userService = UserService.getInstance()
            val spotService = SpotApiService.getInstance()
            presenter = MenuPresenter(userService, spotService)
        }
        // Attaches on every call, including when the instance was reused, so the presenter always
        // points at the current view.
        presenter?.attachView(this)
    }


    /**
     * Binds every lateinit view field from the inflated layout, fills in the name and badge, and
     * restores the update row from the stored update status.
     */
    private fun initViews(view: View) {
        individualName = view.findViewById(R.id.tv_initial_name)
        tvViewProfile = view.findViewById(R.id.tv_view_profile)
        tvUserName = view.findViewById(R.id.tv_user_name)
        profilePicEditerImageView = view.findViewById(R.id.iv_profile_pic)
        tvUserDirectory = view.findViewById(R.id.tv_user_directory)
        tvPendingApprovalCount = view.findViewById(R.id.tv_pending_approval_count)
        tvAppUpdate = view.findViewById(R.id.tv_update)
        spotLogo = view.findViewById(R.id.iv_spot_logo)
        spotName = view.findViewById(R.id.tv_spot_name)
        tvUserDesignation = view.findViewById(R.id.tv_user_designation)
        tvUpdate = view.findViewById(R.id.update)
        layoutBots = view.findViewById(R.id.layout_bots)
        layoutUpdate = view.findViewById(R.id.layout_app_update)
        ivAppUpdate = view.findViewById(R.id.iv_right_arrow)
        layoutSpotSetting = view.findViewById(R.id.layout_spot_setting)
        layoutUserDirectory = view.findViewById(R.id.layout_user_directory)
        layoutAdminSetting = view.findViewById(R.id.layout_admin_setting)
        layoutAppScanner = view.findViewById(R.id.layout_app_scanner)
        layoutNotificationSetting = view.findViewById(R.id.layout_notification_setting)
        layoutCurrentSpot = view.findViewById(R.id.current_spot)
        ivSwitchSpot = view.findViewById(R.id.iv_switch_spot)
        dividerApp = view.findViewById(R.id.divider_app_settings)
        tvSignout = view.findViewById(R.id.tv_signout)
        layoutSignout = view.findViewById(R.id.layout_signout)
        layoutDebug = view.findViewById(R.id.layout_debug_socket)
        // Both debug rows start hidden, although setupListener still wires the switches inside
        // them.
        layoutDebug.visibility = View.GONE
        fragmentMenuBinding.layoutSwitchBundle.visibility = View.GONE
        // A marquee scrolls only when the text is single-line and the view is selected, so all
        // three settings are needed for long names to move.
        tvUserName.ellipsize = TextUtils.TruncateAt.MARQUEE
        tvUserName.isSingleLine = true
        tvUserName.isSelected = true
        spotName.ellipsize = TextUtils.TruncateAt.MARQUEE
        spotName.isSingleLine = true
        spotName.isSelected = true
        // The initial-letter badge is shown before any picture loads; loadImageToImageView hides
        // it once an image arrives.
        val name = UserUtil.getInstance().currentUserName
        initialiseBadge(name)
        SCLogsManager.getSCLogger().logInfo("Menu opened")
        // The subclass hook runs after all base views are bound, so overrides can use any of these
        // fields.
        initFlavorSpecificView()
        // The name is written only when non-empty, so the layout's default text stays otherwise.
        if (!ObjectHelper.isEmpty(UserUtil.getInstance().currentUserName)) {
            tvUserName.text = UserUtil.getInstance().currentUserName
        }
        // Status values map to layouts: 1 shows the update label and button, 0 hides the row, 2
        // shows only the progress label, and 3 shows the install label and button. Any other value
        // leaves the row as inflated. For example, status 2 hides tvUpdate and the arrow, so only
        // the progress text is visible.
        if (PreferenceManager.getAppUpdateStatus() == 1) {
            SCLogsManager.getSCLogger().logDebug("Update Available")
            layoutUpdate.visibility = View.VISIBLE
            tvAppUpdate.visibility = View.VISIBLE
            tvUpdate.visibility = View.VISIBLE
            ivAppUpdate.visibility = View.VISIBLE
            tvAppUpdate.setText(R.string.app_update)
            tvUpdate.setText(R.string.update)
        } else if (PreferenceManager.getAppUpdateStatus() == 0) {
            SCLogsManager.getSCLogger().logDebug("No Update Available")
            layoutUpdate.visibility = View.GONE
        } else if (PreferenceManager.getAppUpdateStatus() == 2) {
            SCLogsManager.getSCLogger().logDebug("Update In progress")
            layoutUpdate.visibility = View.VISIBLE
            tvAppUpdate.visibility = View.VISIBLE
            tvAppUpdate.setText(R.string.app_update_progress)
            tvUpdate.visibility = View.GONE
            ivAppUpdate.visibility = View.GONE
        } else if (PreferenceManager.getAppUpdateStatus() == 3) {
            SCLogsManager.getSCLogger().logDebug("Downloaded, install")
            layoutUpdate.visibility = View.VISIBLE
            tvAppUpdate.visibility = View.VISIBLE
            tvUpdate.visibility = View.VISIBLE
            ivAppUpdate.visibility = View.VISIBLE
            tvAppUpdate.setText(R.string.app_update_install)
            tvUpdate.setText(R.string.install)
        }
    }

    /**
     * Logs the URL through Utils.getTimeFromFile, then loads it with GlideUtils into the given
     * view. On success it hides the initial letter and returns whatever GlideListener's base
     * implementation returns.
     */
    private fun loadImageToImageView(imageView: ShapeableImageView, url: String?) {
        SCLogsManager.getSCLogger().logInfo("user profile image url: " + Utils.getTimeFromFile(url))
        GlideUtils.loadImage(url, object : GlideListener<Bitmap?>() {
            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                // initialiseBadge tints this view with a solid theme color (setColorFilter(int)
                // uses SRC_ATOP), which would cover the photo if it were not cleared.
                imageView.clearColorFilter()
                individualName.visibility = View.GONE
                return super.onResourceReady(
                    resource, model, target, dataSource,
                    isFirstResource
                )
            }
        }, imageView)
    }


    /**
     * Needs this.view to be non-null: the first five lookups are cast to non-null types and would
     * throw otherwise. onDestroyView calls it before super, while the view still exists.
     */
    private fun removeListeners() {
        (view?.findViewById<SCTextView>(R.id.tv_view_profile) as SCTextView).setOnClickListener(null)
        (view?.findViewById<ShapeableImageView>(R.id.iv_profile_pic) as ShapeableImageView)
            .setOnClickListener(null)
        (view?.findViewById<SCTextView>(R.id.tv_update) as SCTextView).setOnClickListener(null)
        (view?.findViewById<ImageView>(R.id.iv_switch_spot) as ImageView).setOnClickListener(null)
        (view?.findViewById<ConstraintLayout>(R.id.layout_app_setting) as ConstraintLayout)
            .setOnClickListener(null)
        layoutNotificationSetting.setOnClickListener(null)
        layoutAdminSetting.setOnClickListener(null)
        layoutUserDirectory.setOnClickListener(null)
        layoutSpotSetting.setOnClickListener(null)
        layoutUpdate.setOnClickListener(null)
        layoutBots.setOnClickListener(null)
        layoutSignout.setOnClickListener(null)
    }

    /**
     * Wires the menu rows to this fragment's onClick, restores the two debug switches from
     * preferences, and makes the current-spot row clickable except in HYBRID auth.
     */
    private fun setupListener() {
        profilePicEditerImageView.setOnClickListener(this)
        profilePicEditerImageView.isEnabled = false
        tvViewProfile.setOnClickListener(this)
        layoutUpdate.setOnClickListener(this)
        layoutAdminSetting.setOnClickListener(this)
        layoutUserDirectory.setOnClickListener(this)
        layoutSpotSetting.setOnClickListener(this)
        layoutNotificationSetting.setOnClickListener(this)
        layoutAppScanner.setOnClickListener(this)
        layoutBots.setOnClickListener(this)
        layoutSignout.setOnClickListener(this)
        // Both lookups return the same switch. The checked state is restored before the change
        // listener is attached, so restoring the stored value does not save it again or show the
        // toast.
        val switchCompat = view?.findViewById<SwitchCompat>(R.id.switch_debug_socket) as SwitchCompat
        switchCompat.isChecked = PreferenceManager.isForceRest()
        val switchDebugSocket = view?.findViewById<SwitchCompat>(R.id.switch_debug_socket) as SwitchCompat
        switchDebugSocket.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceManager.saveForceRest(isChecked)
            Toast.makeText(activity, R.string.force_rest_restart, Toast.LENGTH_SHORT).show()
        }
        // Same order as the socket switch: set the state first, then attach the listener, so the
        // initial value does not trigger a write.
        fragmentMenuBinding.switchBundle.isChecked = PreferenceManager.isForceBundleFromLocal()
        fragmentMenuBinding.switchBundle.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceManager.forceBundleFromLocal(isChecked)
        }
        // In HYBRID auth the current-spot row gets no listener, so the current_spot branch in
        // onClick cannot fire.
        if (BaseConstants.getAppAuth() != BaseConstants.appAuth.HYBRID) view?.findViewById<View>(
            R.id.current_spot
        )?.setOnClickListener(
            this
        )
        (view?.findViewById<ConstraintLayout>(R.id.layout_app_setting) as ConstraintLayout)
            .setOnClickListener(
                this
            )
    }

    /**
     * Refreshes the spot section for the spot now current in SpotHomeUtilsMemoryCache. It recolors
     * only when the id changed, shows the bots row only for a positive bot count, and shows the
     * admin option if any one of three permission flags is true. A null anywhere in a permission
     * chain counts as false. For example, users.show false with spot.branding.view true still
     * calls displayAdminOption(true).
     */
    fun handleSpotChange(currentSpotId: String) {
        if (!ObjectHelper.isExactlySame(currentSpotId, spotId)) {
            spotId = currentSpotId
            colorizeView()
        }
        val spot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo()
        // The cached spot is dereferenced directly here, while updateSpotChange also accepts null.
        val numberOfBots = spot.getNumber_of_bots()
        if (numberOfBots > 0) {
            layoutBots.visibility = View.VISIBLE
        } else {
            layoutBots.visibility = View.GONE
        }
        updateSpotChange(spot)
        val spotAdminDetail = SpotHomeUtilsMemoryCache.getInstance().getSpotAdminDetail()
        val showManageUsers =
            spotAdminDetail?.getConsolidatedPermissions()?.getUsers()?.getShow() ?: false
        val showManageSpots =
            spotAdminDetail?.getConsolidatedPermissions()?.getSpot()?.getBranding()?.getView()
                ?: false
        val showManageSocialView =
            spotAdminDetail?.getConsolidatedPermissions()?.getSpot()?.getSocial()?.getView()
                ?: false
        if (showManageUsers || showManageSpots || showManageSocialView) {
            displayAdminOption(true)
        } else {
            displayAdminOption(false)
        }
    }

    /**
     * Re-enables the rows that onClick disables to block repeated taps. Until this runs again, a
     * tapped row stays disabled.
     */
    fun enableUI() {
        layoutUserDirectory.setEnabled(true)
        layoutAdminSetting.setEnabled(true)
        layoutBots.setEnabled(true)
        layoutCurrentSpot.setEnabled(true)
        layoutNotificationSetting.setEnabled(true)
        layoutSpotSetting.setEnabled(true)
        fragmentMenuBinding.layoutAppSetting.setEnabled(true)
    }

    /**
     * When the reported value equals isSpotAdmin, including null against null, the UI is left
     * alone and the field is reassigned to the same value. Otherwise updateAdminVisibility, which
     * also stores the new value, runs through runOnUIThread. Example: isSpotAdmin true from the
     * arguments and a report of false hides the admin row.
     */
    override fun displayAdminOption(isAdmin: Boolean?) {
        SCLogsManager.getSCLogger().logDebug("has admin role: $isAdmin")
        if (isSpotAdmin == isAdmin) {
            isSpotAdmin = isAdmin
            return
        }
        runOnUIThread { updateAdminVisibility(isAdmin) }
    }

    /**
     * Presenter failure callback; the message is shown as a short toast through runOnUIThread.
     */
    override fun onChannelLeavefailure(message: String) {
        runOnUIThread { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * The count comes back through showPendingApprovalCount.
     */
    fun fetchPendingApprovalUsersCount() {
        presenter?.fetchPendingApprovalCount()
    }


    /**
     * Handles taps in two passes. Bots, update and current spot are handled first and return
     * before the network check. Every other id needs a connection; without one, only a
     * no_connection toast is shown. Rows that open a screen are disabled before opening to ignore
     * repeated taps until enableUI runs.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_bots -> {  // open bots menu
                if (layoutBots.isEnabled) {
                    layoutBots.setEnabled(false)
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        activity,
                        SpotBotListFragment::class.java,
                        null,
                        true,
                        false
                    )
                }
            }

            // The action is chosen by the label currently shown, which mirrors the stored status.
            // Example: after updateInProgressState sees a downloaded update, the label is
            // app_update_install, so completeUpdate runs; both the available and in-progress
            // labels call updateApp.
            R.id.layout_app_update -> {
                SCLogsManager.getSCLogger().logDebug("btn label: " + tvAppUpdate.text)
                if (tvAppUpdate.text.toString() == getString(R.string.app_update)) {
                    updateApp()
                } else if (tvAppUpdate.text.toString() == getString(R.string.app_update_progress)) {
                    updateApp()
                } else if (tvAppUpdate.text.toString() == getString(R.string.app_update_install)) {
                    completeUpdate()
                } else if (tvUpdate.text.toString() == getString(R.string.install)) {
                    completeUpdate()
                }
            }

            // Casts the host to BaseActivity and asks it to show the channel list; the row stays
            // disabled until enableUI.
            R.id.current_spot -> {
                if (activity != null && layoutCurrentSpot.isEnabled) {
                    layoutCurrentSpot.setEnabled(false)
                    FireBaseUtil.getInstance().triggerEvent("spot_switch_click")
                    val baseActivity = activity as BaseActivity?
                    baseActivity!!.loadChannelList()
                }
            }
        }
        // These three ids were fully handled above, so they skip the network check below.
        if (view?.id == R.id.layout_bots || view?.id == R.id.layout_app_update || view?.id == R.id.current_spot) return
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
            return
        }
        when (view?.id) {
            // Builds a NewUser from the current id, the saved server picture URL and the current
            // name, and passes it as a Parcelable under "extra_user_info".
            R.id.tv_view_profile -> {
                FireBaseUtil.getInstance().triggerEvent("menu_view_profile_click")
                val newUser = NewUser()
                newUser.set_id(UserUtil.getInstance().currentUserId)
                newUser.setProfileImage(PreferenceManager.getProfilePicServerUrl())
                newUser.name = UserUtil.getInstance().currentUserName
                val bundle = Bundle()
                bundle.putParcelable("extra_user_info", newUser)
                FragmentUtils.getInstance().loadUserProfile(activity, bundle)
            }

            R.id.layout_user_directory -> if (activity != null && layoutUserDirectory.isEnabled) {
                layoutUserDirectory.setEnabled(false)
                FireBaseUtil.getInstance().triggerEvent("menu_user_directory_click")
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    activity,
                    UserDirectoryFragment::class.java,
                    null,
                    true,
                    false
                )
            }

            // Looks the row up again by id rather than through the binding, then uses the same
            // enable-guard pattern as the other rows.
            R.id.layout_app_setting -> if (activity != null) {
                val layoutAppSetting =
                    this.view?.findViewById<ConstraintLayout>(R.id.layout_app_setting) as ConstraintLayout
                if (layoutAppSetting.isEnabled) {
                    layoutAppSetting.setEnabled(false)
                    FireBaseUtil.getInstance().triggerEvent("app_setting_click")
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        activity,
                        AppSettingsFragment::class.java,
                        null,
                        true,
                        false
                    )
                }
            }

            R.id.layout_signout -> {
                FireBaseUtil.getInstance().triggerEvent("menu_signout_click")
                // Connectivity is checked a second time right before the confirmation dialog is
                // shown.
                if (NetworkUtils.isNetworkConnected()) {
                    FireBaseUtil.getInstance().triggerEvent("app_signout_opened")
                    onSignOutConfirmationDialog()
                } else {
                    Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Empty hook that onAppLoggedOut calls; subclasses supply the sign-out handling.
     */
    open fun onSignOut() {}

    /**
     * Shows the spot name in tertiaryLightColor and either a themed placeholder or the spot's
     * logo. An empty logo gets the placeholder image tinted with primaryColor over a tinted
     * background. Otherwise Glide loads the logo with corners rounded by dimen_8 converted to
     * whole pixels.
     */
    private fun updateSpotChange(spot: Spot?) {
        spotName.visibility = View.VISIBLE
        val logo = spot?.getLogo()
        spotName.text = spot?.getName()
        spotLogo.visibility = View.VISIBLE
        ColoriseUtil.coloriseText(
            spotName,
            AppTheme.getInstance(spotName.context).tertiaryLightColor
        )
        if (ObjectHelper.isEmpty(logo)) {
            spotLogo.background = ColoriseUtil.getTintedDrawable(
                resources,
                R.drawable.spot_logo_bg,
                AppTheme.getInstance(spotLogo.context).tertiaryLightColor
            )
            spotLogo.setImageResource(R.drawable.spot_placeholder)
            spotLogo.setColorFilter(
                PorterDuffColorFilter(
                    AppTheme.getInstance(spotLogo.context).primaryColor,
                    PorterDuff.Mode.SRC_IN
                )
            )
        } else {
            GlideUtils.loadImageRoundedCorner(
                logo, resources.getDimension(R.dimen.dimen_8)
                    .toInt(), object : GlideListener<Bitmap?>() {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Bitmap?>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // A failed load falls back to the same themed placeholder used for an
                        // empty logo.
                        spotLogo.background = ColoriseUtil.getTintedDrawable(
                            resources,
                            R.drawable.spot_logo_bg,
                            AppTheme.getInstance(spotLogo.context).tertiaryLightColor
                        )
                        spotLogo.setImageResource(R.drawable.spot_placeholder)
                        spotLogo.setColorFilter(
                            PorterDuffColorFilter(
                                AppTheme.getInstance(spotLogo.context).primaryColor,
                                PorterDuff.Mode.SRC_IN
                            )
                        )
                        // Returns true after applying the placeholder itself.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The placeholder's tint and background are removed so the loaded logo
                        // shows in its own colors.
                        spotLogo.clearColorFilter()
                        spotLogo.background = null
                        return super.onResourceReady(
                            resource, model, target, dataSource,
                            isFirstResource
                        )
                    }
                }, spotLogo
            )
        }
    }


    /**
     * Ignores a null event or a null profile model. Otherwise, through runOnUIThread, it stamps
     * the channel-list update time, stores the picture URLs only when the profile id matches the
     * signed-in user, redraws the initial badge, loads the picture if there is one and refreshes
     * the displayed name.
     */
    override fun updateProfilePicFromServer(event: UpdateProfileFromServerEvent?) {
        if (event != null) {
            val userProfileModel = event.getUserProfileModel()
            if (userProfileModel != null) {
                runOnUIThread {
                    SCLogsManager.getSCLogger().logInfo("Received user information")
                    PreferenceManager.saveChannelListUpdatedTime(System.currentTimeMillis())
                    // Only the saved picture URLs depend on this id match; the badge, the image
                    // load and the name below run for any profile.
                    if (ObjectHelper.isExactlySame(
                            userProfileModel.get_id(), UserUtil.getInstance().getUserInfo()
                                .get_id()
                        )
                    ) {
                        PreferenceManager.saveProfilePicServerUrl(userProfileModel.getProfileImage())
                        PreferenceManager.saveProfilePicServerThumbNailUrl(userProfileModel.getThumbNailImage())
                    }
                    val name = UserUtil.getInstance().getCurrentUserName()
                    initialiseBadge(name)
                    if (!ObjectHelper.isEmpty(userProfileModel.getProfileImage())) {
                        profilePicEditerImageView.clearColorFilter()
                        individualName.setVisibility(View.GONE)
                        loadImageToImageView(
                            profilePicEditerImageView,
                            userProfileModel.getProfileImage()
                        )
                    }
                    tvUserName.text = UserUtil.getInstance().currentUserName
                }
            }
        }
    }

    /**
     * Shows the uppercased first character of the trimmed name on a circle tinted secondaryColor;
     * an empty name gives a blank badge. Example: " maria" becomes "M". If the trimmed name is
     * empty, substring throws, the catch logs the exception, and the remaining steps are skipped.
     */
    override fun initialiseBadge(name: String?) {
        try {
            val initial =
                if (ObjectHelper.isEmpty(name)) "" else name!!.trim()
                    .substring(0, 1)
            individualName.visibility = View.VISIBLE
            individualName.text = initial.uppercase(Locale.getDefault())
            profilePicEditerImageView.visibility = View.VISIBLE
            profilePicEditerImageView.clearColorFilter()
            profilePicEditerImageView.setColorFilter(
                AppTheme.getInstance(profilePicEditerImageView.context).secondaryColor
            )
            ColoriseUtil.coloriseText(
                individualName,
                AppTheme.getInstance(individualName.context).primaryDarkColor
            )
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logWarn(e)
        }
    }

    /**
     * Opens AdminSettingsFragment with the same argument pattern as the other rows.
     */
    fun loadAdminSetting() {
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
            activity, AdminSettingsFragment::class.java,
            null, true, false
        )
    }

    /**
     * Returns at once when there is no current user name. Otherwise it redraws the badge and picks
     * a picture URL from the cached image objects. Example: entries without paths, with url1 and
     * with url2 yield url2. The saved server URL is the fallback; any URL found is loaded. Rounded
     * corners are applied either way.
     */
    fun loadProfilePic(bundle: Bundle?) {
        if (UserUtil.getInstance().currentUserName == null) {
            return
        }
        val name = UserUtil.getInstance().currentUserName
        initialiseBadge(name)
        val profilePicWithImageObject = GarriVikCacheUtils.getProfilePicWithImageObject()
        var url: String? = ""
        if (profilePicWithImageObject != null) {
            // the last entry with an image path wins
            for (info in profilePicWithImageObject) {
                if (!ObjectHelper.isEmpty(info.getImageFilePathsList())
                    && !ObjectHelper.isEmpty(info.getImageFilePathsList()[0])
                ) {
                    url = (info.getImageFilePathsList()[0] as ImageFilePaths).getUrl()
                }
            }
        }
        SCLogsManager.getSCLogger().logInfo("user image url: " + Utils.getTimeFromFile(url))
        // Covers both an empty cache and entries whose first path carried no URL.
        if (url.isNullOrEmpty()) {
            url = PreferenceManager.getProfilePicServerUrl()
        }
        if (!ObjectHelper.isEmpty(url)) {
            profilePicEditerImageView.clearColorFilter()
            individualName.visibility = View.GONE
            loadImageToImageView(profilePicEditerImageView, url)
        }
        Utils.addRoundedCorner(profilePicEditerImageView, R.dimen.dimen_50)
    }

    /**
     * Adds the exclamation drawable at the end of "view profile" when the memory cache asks for a
     * user action, and removes every compound drawable otherwise.
     */
    fun setProfileCompletion() {
        if (SpotHomeUtilsMemoryCache.getInstance().isShowUserActionView()) {
            tvViewProfile.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireActivity(), R.drawable.exclamation_bg),
                null
            )
        } else {
            tvViewProfile.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Presenter callback after logout; it delegates to the subclass hook.
     */
    override fun onAppLoggedOut() {
        onSignOut()
    }

    /**
     * Does nothing unless the host is a BaseHomeActivity; otherwise it starts the update through
     * the activity's inAppUpdateManager.
     */
    private fun updateApp() {
        val homeActivity = activity
        if (homeActivity is BaseHomeActivity) {
            homeActivity.inAppUpdateManager.startUpdate(0)
        }
    }

    /**
     * Same host check as updateApp; it completes an update that has already been downloaded.
     */
    fun completeUpdate() {
        val homeActivity = activity
        if (homeActivity is BaseHomeActivity) {
            homeActivity.inAppUpdateManager.completeUpdate()
        }
    }

    /**
     * Acts only when an update is available; otherwise the stored status and the row are left as
     * they were. Writing 1 lets initViews restore this same state the next time the menu opens.
     */
    fun updateAvailableState(currentStatus: InAppUpdateStatus) {
        if (currentStatus.isUpdateAvailable()) {
            PreferenceManager.setAppUpdateStatus(1)
            SCLogsManager.getSCLogger().logDebug("Update Available")
            layoutUpdate.visibility = View.VISIBLE
            tvAppUpdate.visibility = View.VISIBLE
            tvUpdate.visibility = View.VISIBLE
            ivAppUpdate.visibility = View.VISIBLE
            tvAppUpdate.setText(R.string.app_update)
            tvUpdate.setText(R.string.update)
        }
    }

    /**
     * First stores 2 and shows the progress label alone. If the download is already done, it
     * overwrites the status with 3 and shows the install label and button. Example: a downloaded
     * status ends with preference 3 and tvUpdate showing install.
     */
    fun updateInProgressState(currentStatus: InAppUpdateStatus) {
        PreferenceManager.setAppUpdateStatus(2)
        SCLogsManager.getSCLogger().logDebug("Update In Progress")
        layoutUpdate.visibility = View.VISIBLE
        tvAppUpdate.visibility = View.VISIBLE
        tvUpdate.visibility = View.GONE
        ivAppUpdate.visibility = View.GONE
        tvAppUpdate.setText(R.string.app_update_progress)
        if (currentStatus.isDownloaded()) {
            PreferenceManager.setAppUpdateStatus(3)
            tvAppUpdate.setText(R.string.app_update_install)
            tvUpdate.visibility = View.VISIBLE
            ivAppUpdate.visibility = View.VISIBLE
            tvUpdate.setText(R.string.install)
            SCLogsManager.getSCLogger().logDebug("Update Downloaded. Install")
        }
    }

    /**
     * Empty hook called from initViews after all base views are bound.
     */
    open fun initFlavorSpecificView() {}

    /**
     * Inflates a custom title and message view into a non-cancelable dialog, so only Yes or No
     * closes it; Yes dismisses it and asks the presenter to log out.
     */
    protected fun onSignOutConfirmationDialog() {
        if (alertDialog != null && alertDialog!!.isShowing) return  //prevent multi instances
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val tvAlertTitle = dialogView.findViewById<SCTextView>(R.id.tv_alert_title)
        val tvAlertMessage = dialogView.findViewById<SCTextView>(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(
            tvAlertTitle,
            AppTheme.getInstance(tvAlertTitle.context).darkTextColor
        )
        tvAlertTitle.setText(R.string.sign_out)
        tvAlertMessage.setText(R.string.confirmation_signout)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        builder.setPositiveButton(R.string.yes) { dialog, which ->
            dialog.dismiss()
            getPresenter()?.userLogout()
        }
        builder.setNegativeButton(R.string.no) { dialog, which -> dialog.dismiss() }
        builder.setCancelable(false)
        alertDialog = builder.create()
        // Button colors are set after show() because AlertDialog creates its buttons only when
        // shown, so getButton returns null before that.
        alertDialog?.show()
        alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(
                AppTheme.getInstance(dialogView.context).primaryColor
            )
        alertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
            ?.setTextColor(
                AppTheme.getInstance(dialogView.context).greyTextColor
            )
    }

    /**
     * Applies theme colors to the root, the header, the spot section, the update row and every
     * row's label and icon. It runs from onViewCreated and again from handleSpotChange when the
     * spot id changes. Views looked up through this.view use the view's context for AppTheme.
     */
    override fun colorizeView() {
        ColoriseUtil.coloriseBackgroundView(
            fragmentMenuBinding.clRootLayout,
            AppTheme.getInstance(requireContext()).tertiaryLightColor
        )
        // The sign-out text and icon use the fixed th_accent color resource instead of the theme,
        // so they do not change with the spot theme.
        ColoriseUtil.coloriseText(
            tvSignout,
            ContextCompat.getColor(tvSignout.context, R.color.th_accent)
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_signout), ContextCompat.getColor(
                tvSignout.context,
                R.color.th_accent
            )
        )
        ColoriseUtil.coloriseBackgroundView(
            layoutUpdate,
            AppTheme.getInstance(layoutUpdate.context).primaryDarkColor
        )
        ColoriseUtil.coloriseText(
            individualName,
            AppTheme.getInstance(individualName.context).primaryDarkColor
        )
        ColoriseUtil.coloriseText(
            tvViewProfile,
            AppTheme.getInstance(tvViewProfile.context).lightColor
        )
        ColoriseUtil.coloriseText(
            tvUserDirectory,
            AppTheme.getInstance(tvUserDirectory.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            tvUserName,
            AppTheme.getInstance(tvUserName.context).lightColor
        )
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.top_view_overlay),
            AppTheme.getInstance(view?.context).lightColor
        )
        ColoriseUtil.coloriseText(
            tvPendingApprovalCount,
            AppTheme.getInstance(tvPendingApprovalCount.context).whiteTextColor
        )
        ColoriseUtil.coloriseText(
            spotName,
            AppTheme.getInstance(spotName.context).tertiaryLightColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_spot),
            AppTheme.getInstance(view?.context).tertiaryLightColor
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_switch_spot), AppTheme.getInstance(
                view?.context
            ).lightColor
        )
        ColoriseUtil.coloriseText(
            tvUserDesignation,
            AppTheme.getInstance(tvUserDesignation.context).lightColor
        )
        ColoriseUtil.coloriseViewSelector(
            tvViewProfile,
            AppTheme.getInstance(tvViewProfile.context).primaryColor,
            AppTheme.getInstance(tvViewProfile.context).lightColor,
            0
        )
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.cl_root),
            AppTheme.getInstance(view?.context).darkColor
        )
        ColoriseUtil.coloriseText(
            tvAppUpdate,
            AppTheme.getInstance(tvAppUpdate.context).lightColor
        )
        ColoriseUtil.coloriseText(
            tvUpdate,
            AppTheme.getInstance(tvUpdate.context).lightColor
        )
        ColoriseUtil.coloriseImageView(
            ivAppUpdate, AppTheme.getInstance(
                ivAppUpdate.context
            ).lightColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_admin),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_notification_setting),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_user_directory),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_spot_setting),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_app_setting),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_bot),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_app_setting), AppTheme.getInstance(
                view?.context
            ).darkColor
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_admin), AppTheme.getInstance(
                view?.context
            ).darkColor
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_notification), AppTheme.getInstance(
                view?.context
            ).darkColor
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_user_directory),
            AppTheme.getInstance(view?.context).darkColor
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_spot_setting),
            AppTheme.getInstance(view?.context).darkColor
        )
        ColoriseUtil.coloriseImageView(
            view?.findViewById(R.id.iv_bot),
            AppTheme.getInstance(view?.context).darkColor
        )
    }

    /**
     * Delegates to the presenter; it is a no-op before initPresenter or after onDestroy.
     */
    fun registerEventBus() {
        presenter?.registerEventBus()
    }

    fun unRegisterEventBus() {
        presenter?.unRegisterEventBus()
    }

    /**
     * The sign-out dialog's Yes button reaches the presenter through this getter.
     */
    override fun getPresenter(): MenuPresenterContract.Presenter? {
        return presenter
    }

    /**
     * A positive count shows the number on the badge; zero or a negative count hides it. Runs
     * through runOnUIThread because the presenter may call it from another thread.
     */
    override fun showPendingApprovalCount(count: Int) {
        runOnUIThread {
            SCLogsManager.getSCLogger()
                .logDebug("Showing pending approval count : $count")
            if (count > 0) {
                tvPendingApprovalCount.visibility = View.VISIBLE
                tvPendingApprovalCount.text = count.toString()
            } else {
                tvPendingApprovalCount.visibility = View.GONE
            }
        }
    }

    /**
     * True shows the admin row, while false and null hide it. The value is stored so the next
     * displayAdminOption comparison sees it.
     */
    fun updateAdminVisibility(isAdmin: Boolean?) {
        if (isAdmin == true) layoutAdminSetting.visibility = View.VISIBLE else layoutAdminSetting.visibility =
            View.GONE
        isSpotAdmin = isAdmin
    }
}
