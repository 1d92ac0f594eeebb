/*
 * Shows a spot settings screen with two rows: one opens notification settings, the other asks for
 * confirmation and then exits the current spot through the presenter. onViewCreated creates or
 * reuses the presenter and attaches this view, then finds the views, sets the click listeners,
 * applies theme colours and fills the action bar. onDestroyView removes the listeners, closes any
 * open dialog and detaches the view, and onDestroy drops the presenter. Event bus registration is
 * delegated to the presenter: it is turned on in onStart and onResume and off in onPause and
 * onDestroy. The spot name and id used for the title and the exit call come from
 * SpotHomeUtilsMemoryCache, not from the spot_id argument.
 */
package com.garrivik.milestone.fragments

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrivik.R
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.notifications.NotificationSettingsFragment
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FireBaseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.views.custom.SCTextView

class SpotSettingsFragment : BaseFragment(), BackAndTitleOnly,
    View.OnClickListener, SpotSettingsPresenterContract.View {

    //layouts
    protected lateinit var layoutNotificatioSetting: ConstraintLayout
    /**
     * Row hidden when the app auth mode is HYBRID; because it is GONE it cannot be clicked, even
     * though it still gets a listener.
     */
    protected lateinit var layoutExitSpot: ConstraintLayout

    //textview
    private lateinit var tvExitSpot: SCTextView
    //presenter
    private var presenter: SpotSettingsPresenter? = null

    //other
    private var spotId: String? = null


    /**
     * Assigned only when the exit dialog is first built, so any read must first check
     * isInitialized, as onDestroyView does.
     */
    protected lateinit var alertDialog: AlertDialog

    /**
     * Must run after initViews, because tvExitSpot is lateinit and would throw
     * UninitializedPropertyAccessException; the other views are looked up through view?, so a
     * missing root passes null to ColoriseUtil.
     */
    private fun colorizeView() {
        ColoriseUtil.coloriseText(tvExitSpot, AppTheme.getInstance(view?.context).accentColor)
        val tvNotificationSettings: TextView? = view?.findViewById(R.id.tv_notification_settings)
        ColoriseUtil.coloriseText(tvNotificationSettings, AppTheme.getInstance(view?.context).darkTextColor)
        val ivNotificationSettings: ImageView? = view?.findViewById(R.id.iv_notification_settings)
        ColoriseUtil.coloriseImageView(ivNotificationSettings, AppTheme.getInstance(view?.context).primaryColor)
        val rootLayout: View? = view?.findViewById(R.id.cl_rootLayout)
        ColoriseUtil.coloriseBackgroundView(rootLayout, AppTheme.getInstance(view?.context).whiteTextColor)
        val topViewOverlay: View? = view?.findViewById(R.id.top_view_overlay)
        ColoriseUtil.coloriseBackgroundView(topViewOverlay, AppTheme.getInstance(view?.context).tertiaryLightColor)
    }

    /**
     * initialising presenter class
     */
    private fun initPresenter() {
        // Reused when only the view is recreated; onDestroy nulls it, so only a new fragment
        // lifecycle builds a fresh presenter.
        if (presenter == null) {
            presenter = SpotSettingsPresenter(UserService.getInstance(), SpotApiService.getInstance())
        }
        // Attached on every view creation, matching the detachView call in onDestroyView.
        presenter?.attachView(this)
    }

    /**
     * initialising views
     */
    private fun initViews(view: View) {
        layoutNotificatioSetting = view.findViewById(R.id.layout_notification_setting)
        layoutExitSpot = view.findViewById(R.id.layout_exit_spot)
        tvExitSpot = view.findViewById(R.id.tv_exit_spot)

        if (BaseConstants.getAppAuth() == BaseConstants.appAuth.HYBRID) {
            layoutExitSpot.visibility = View.GONE
        } else {
            layoutExitSpot.visibility = View.VISIBLE
        }
        SCLogsManager.getSCLogger().logInfo("AdminSetting fragment opened")

        // Runs after all three lateinit views are assigned, so an override can safely use them.
        initFlavorSpecificView()
        tvExitSpot.setText(R.string.exit_spot_text)
    }

    /**
     * Detach listeners from views
     */
    private fun removeListeners() {
        layoutNotificatioSetting.setOnClickListener(null)
        layoutExitSpot.setOnClickListener(null)
    }

    /**
     * Attach listener to views
     */
    private fun setupListener() {
        layoutNotificatioSetting.setOnClickListener(this)
        layoutExitSpot.setOnClickListener(this)
    }

    /**
     * returns presenter instance
     */
    override fun getPresenter(): SpotSettingsPresenterContract.Presenter? {
        return presenter
    }

    /**
     * click events Listener
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_notification_setting -> {
                FireBaseUtil.getInstance().triggerEvent("spot_notif_click")
                handleNotificationSettingsClick()
            }

            R.id.layout_exit_spot -> {
                FireBaseUtil.getInstance().triggerEvent("spot_exit_click")
                // Leaving a spot needs the network; offline, only a toast is shown and the dialog
                // never opens.
                if (NetworkUtils.isNetworkConnected()) {
                    FireBaseUtil.getInstance().triggerEvent("spot_exit_opened")
                    onExitSpotConfirmationDialog()
                } else {
                    Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Fallback offline toast for clicks on any other view; the two handled rows are excluded
        // so they don't show a second toast after their own offline message.
        if (!NetworkUtils.isNetworkConnected() && v?.id != R.id.layout_exit_spot && v?.id != R.id.layout_notification_setting) {
            Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks the fragment to inflate the view
     * @param inflater layout inflater
     * @param container viewgroup
     * @param savedInstanceState savedInstanceState
     * @return inflated view
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_spot_settings, container, false)
    }

    /**
     * called when the fragment is destroyed
     */
    override fun onDestroy() {
        SCLogsManager.getSCLogger().logInfo("SpotSetting fragment closed")
        // Unregisters again in case onPause did not run first; the presenter is nulled afterwards,
        // so later register or unregister calls do nothing.
        unRegisterEventBus()
        // Clears the subtitle that setupActionBar filled with the spot name.
        setSubtitle("")
        presenter = null
        super.onDestroy()
    }

    /**
     * called when the view is destroyed
     */
    override fun onDestroyView() {
        removeListeners()
        // Guard needed because the dialog exists only if the exit row was tapped while online.
        if (this::alertDialog.isInitialized && alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        presenter?.detachView()
        super.onDestroyView()
    }

    /**
     * Dialog asking the user to confirm leaving the spot
     */
    protected fun onExitSpotConfirmationDialog() {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val tvTitle: SCTextView = view.findViewById(R.id.tv_alert_title)
        val tvMessage: SCTextView = view.findViewById(R.id.tv_alert_message)

        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.context).darkTextColor)
        // Title is the format string filled with the name of the cached current spot.
        tvTitle.text = String.format(tvTitle.context.getString(R.string.exit_spot_with_name), SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo.name)
        tvMessage.setText(R.string.exit_message)

        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setPositiveButton(R.string.yes) { dialog, _ ->
            dialog.dismiss()
            // The presenter can be null after onDestroy, so exitSpot is skipped then, but the
            // fragment is still finished; currentSpotId!! throws if the cache holds no spot id.
            if (getPresenter() != null) {
                getPresenter()!!.exitSpot(SpotHomeUtilsMemoryCache.getInstance().currentSpotId!!)
            }
            (activity as BaseActivity).finishCurrentFragment()
        }
        alertDialogBuilder.setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
        // Not cancelable, so back or an outside tap cannot close it; only Yes or No can.
        alertDialogBuilder.setCancelable(false)

        alertDialog = alertDialogBuilder.create()
        alertDialog.show()
        // Buttons are looked up after show(), because AlertDialog creates them only when it is
        // shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(view.context).primaryColor)
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(view.context).greyTextColor)
    }


    /**
     * Other layout specific views we want to update
     */
    open fun initFlavorSpecificView() {}

    /**
     * Called when when the hidden status of this fragment changes
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Restores this screen's title and subtitle when it becomes visible again.
        if (!hidden) {
            setupActionBar()
        }
    }

    /**
     * called when paused
     */
    override fun onPause() {
        super.onPause()
        unRegisterEventBus()
    }

    /**
     * called when resume
     */
    override fun onResume() {
        super.onResume()
        setupActionBar()
        // Registration runs in both onStart and onResume, so a normal start calls the presenter
        // twice before any unregister.
        registerEventBus()
    }

    /**
     * called when started
     */
    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    /**
     * called when view created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SCLogsManager.getSCLogger().logInfo("SpotSetting fragment opened: ")
        initPresenter()
        // spotId is only logged here; the exit action uses the cached current spot id instead.
        spotId = arguments?.getString("spot_id")
        SCLogsManager.getSCLogger().logDebug("spot Id: $spotId")
        val rootView = this.view
        // Same view as the parameter; it is non-null once onCreateView has returned one.
        if (rootView != null) {
            initViews(rootView)
            setupListener()
            colorizeView()
            setupActionBar()
        }
    }

    /**
     * Register Event Bus to receive events.
     */
    fun registerEventBus() {
        presenter?.registerEventBus()
    }

    /**
     * Set up the Action Bar
     */
    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.spot_settings))
        setSubtitle(SpotHomeUtilsMemoryCache.getInstance().currentSpotName)
    }

    /**
     * UnRegister Event Bus.
     */
    fun unRegisterEventBus() {
        presenter?.unRegisterEventBus()
    }

    private fun handleNotificationSettingsClick() {
        // The offline check is repeated here and uses a long toast with a different string from
        // the exit row.
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(context, getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show()
            return
        }
        // Opens NotificationSettingsFragment with no arguments through FragmentUtils.
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(activity as Activity, NotificationSettingsFragment::class.java, null, true, false)
    }
}
