/*
 * Builds the app settings screen: it inflates the layout, binds each menu row, routes taps to
 * screens, dialogs and share or store intents, and shows a sign-out dialog and a clear-data dialog
 * that restarts the app. onViewCreated attaches an AppSettingsPresenter, then finds the views,
 * reads the "default_theme" argument, wires click listeners, colours the views and sets up the
 * toolbar, in that order. The isDefaultTheme flag read from the arguments picks between fixed
 * colour resources and AppTheme colours, and it is passed on to every screen opened from here.
 * Subclasses hook in through initFlavorSpecificView, onSignOut and changePin, and use the
 * protected layouts and groups.
 */
package com.garrivik.milestone.fragments

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.garrivik.R
import com.garrivik.databinding.FragmentAppSettingsBinding
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.spot.SpotApiService
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.managedevice.ManageDeviceFragment
import com.garrivik.milestone.prefs.BasePreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.ClearInfoUtil
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FireBaseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.wmdev.WMDevFragment
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.views.custom.SCTextView
import java.util.Objects

/***
 * This Class is Responsible for instance of Menu Screen
 */

open class BaseAppSettingsFragment : BaseFragment(),
    BackAndTitleOnly,
    View.OnClickListener, AppSettingsPresenterContract.View {

    /**
     * Counts taps on the app version row; the third tap shows the bundle versions and resets the
     * count to 0.
     */
    private var appVersionTaps: Int = 0
    private lateinit var tvSignout: SCTextView
    /**
     * Set only by initializeBundle; false until then and when the argument is absent.
     */
    private var isDefaultTheme: Boolean = false
    private lateinit var versionNumber: SCTextView
    /**
     * Created once per fragment instance, attached on every onViewCreated, detached in
     * onDestroyView and dropped in onDestroy.
     */
    private var presenter: AppSettingsPresenter? = null

    protected lateinit var layoutRateApp: ConstraintLayout

    private lateinit var layoutManageDevice: ConstraintLayout

    private lateinit var layoutTermsOfUse: ConstraintLayout
    /**
     * Holds only the sign-out dialog, so onSignOutConfirmationDialog can refuse to open a second
     * copy while one is showing.
     */
    private var alertDialog: AlertDialog? = null

    private lateinit var layoutPrivacyPolicy: ConstraintLayout

    private lateinit var layoutChangePin: ConstraintLayout

    private lateinit var layoutSignout: ConstraintLayout

    private lateinit var layoutChangeLanguage: ConstraintLayout

    /**
     * Protected so subclasses can change these rows and groups from initFlavorSpecificView.
     */
    protected lateinit var layoutShareApp: ConstraintLayout
    protected lateinit var layoutFeedback: ConstraintLayout
    protected lateinit var grpManageDevice: Group
    private lateinit var layoutUpdatServerUrl: ConstraintLayout
    private lateinit var layoutWMScanner: ConstraintLayout
    protected lateinit var grpChangeLanguage: Group
    protected lateinit var grpChangePin: Group
    protected lateinit var groupWorkspace: Group

    private lateinit var fragmentAppSettingsBinding: FragmentAppSettingsBinding

    override fun getPresenter(): AppSettingsPresenterContract.Presenter? {
        return presenter
    }

    /**
     * Uses view?.findViewById, so it runs only after onViewCreated has a root view; the sign-out
     * text takes a fixed accent resource, and the other texts and backgrounds take AppTheme
     * colours.
     */
    private fun colorizeView() {
        ColoriseUtil.coloriseText(
            tvSignout,
            ContextCompat.getColor(tvSignout.context, R.color.th_accent)
        )
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.top_view_overlay),
            AppTheme.getInstance(view?.context).tertiaryLightColor
        )
        ColoriseUtil.coloriseBackgroundView(
            view?.findViewById(R.id.cl_rootLayout),
            AppTheme.getInstance(view?.context).lightColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_change_pin),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_manage_device),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_language),
            AppTheme.getInstance(view?.context).darkTextColor
        )

        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_rate_app),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_share_feedback),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_share_app),
            AppTheme.getInstance(view?.context).darkTextColor
        )

        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_terms_of_use),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_privacy_policy),
            AppTheme.getInstance(view?.context).darkTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_app_version),
            AppTheme.getInstance(view?.context).lightGreyTertiaryTextColor
        )
        ColoriseUtil.coloriseText(
            view?.findViewById(R.id.tv_version),
            AppTheme.getInstance(view?.context).lightGreyTertiaryTextColor
        )
    }

    private fun deleteAppData() {
        GarriVikBackgroundThread.runHeavyWeightTask { ClearInfoUtil.clearData() }
    }

    //Initialised Presenter
    private fun initPresenter() {
        // Keeps an existing presenter when the view is recreated, because onDestroyView only
        // detaches it and onDestroy is what clears it.
        if (presenter == null) {
            presenter = AppSettingsPresenter(UserService.getInstance(), SpotApiService.getInstance())
        }
        presenter?.attachView(this)
    }

    //Initialise Views
    private fun initViews(view: View) {
        // All lateinit fields are assigned here, so setupListener, removeListeners and
        // colorizeView must not run before this method.
        layoutChangeLanguage = view.findViewById(R.id.layout_language)
        layoutRateApp = view.findViewById(R.id.layout_rate_app)

        layoutChangePin = view.findViewById(R.id.layout_change_pin)
        versionNumber = view.findViewById(R.id.tv_version)

        tvSignout = view.findViewById(R.id.tv_signout)
        layoutTermsOfUse = view.findViewById(R.id.layout_terms_of_use)
        layoutPrivacyPolicy = view.findViewById(R.id.layout_privacy_policy)
        layoutFeedback = view.findViewById(R.id.layout_share_feedback)
        layoutShareApp = view.findViewById(R.id.layout_share_app)
        layoutSignout = view.findViewById(R.id.layout_signout)
        grpChangeLanguage = view.findViewById(R.id.grp_change_language)
        grpChangePin = view.findViewById(R.id.grp_change_pin)
        grpManageDevice = view.findViewById(R.id.grp_manage_device)
        layoutWMScanner = view.findViewById(R.id.layout_wm_dev)
        layoutUpdatServerUrl = view.findViewById(R.id.layout_update_server_url)
        groupWorkspace = view.findViewById(R.id.grp_workspace)
        layoutManageDevice = view.findViewById(R.id.layout_manage_device)
        versionNumber.setText("1.60.9")
        // The update-server row starts hidden, so its click branch runs only if something makes
        // the row visible again.
        layoutUpdatServerUrl.visibility = View.GONE
        SCLogsManager.getSCLogger().logInfo("app setting opened")
        // Runs before initializeBundle, so at this first call isDefaultTheme is still false;
        // onResume calls the hook again, so overrides must tolerate repeat calls.
        initFlavorSpecificView()
        tvSignout.setText(R.string.sign_out)
    }

    //Initialize the view of FLavors
    open fun initFlavorSpecificView() {
        /**
         * Overridden to initialise flavour specific views
         */
    }

    //Method to navigate to Play store for rating the app
    private fun rateApp() {
        // Tries the store app's market: scheme first; if no activity handles it, the catch opens
        // the same listing as a web URL.
        val uri: Uri = Uri.parse("market://details?id=com.example.app")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
        try {
            startActivity(goToMarket)
        } catch (ex: ActivityNotFoundException) {
            SCLogsManager.getSCLogger().logError(ex)
            val url =
                "http://play.google.com/store/apps/details?id=com.example.app"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    //Remove listeners
    private fun removeListeners() {
        // Mirrors setupListener row for row, so the views stop calling back into this fragment
        // after its view is destroyed.
        layoutTermsOfUse.setOnClickListener(null)
        layoutFeedback.setOnClickListener(null)
        layoutRateApp.setOnClickListener(null)
        layoutShareApp.setOnClickListener(null)
        layoutPrivacyPolicy.setOnClickListener(null)
        layoutChangePin.setOnClickListener(null)
        layoutManageDevice.setOnClickListener(null)
        layoutChangeLanguage.setOnClickListener(null)
        layoutSignout.setOnClickListener(null)
        layoutUpdatServerUrl.setOnClickListener(null)
        layoutWMScanner.setOnClickListener(null)
        fragmentAppSettingsBinding.layoutAppVersion.setOnClickListener(null)
    }

    //Restart application
    private fun restartApp() {
        // Schedules HomeActivity through AlarmManager one second ahead, then kills the process;
        // the alarm relaunches the app after the exit.
        val intent = Intent(AppHolder.getContext(), HomeActivity::class.java)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and
        // intent, so only this launch is pending.
        val mPendingIntent: PendingIntent = PendingIntent.getActivity(
            AppHolder.getContext(),
            123456,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val mgr: AlarmManager =
            Objects.requireNonNull<Any>(AppHolder.getContext().getSystemService(Context.ALARM_SERVICE)) as AlarmManager
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent)
        // Ends the process right away, so no code after this call runs.
        System.exit(0)
    }

    //setup listener
    private fun setupListener() {
        // Every row shares this fragment as its listener, and onClick tells the rows apart by view
        // id.
        layoutTermsOfUse.setOnClickListener(this)
        layoutFeedback.setOnClickListener(this)
        layoutRateApp.setOnClickListener(this)
        layoutShareApp.setOnClickListener(this)
        layoutPrivacyPolicy.setOnClickListener(this)
        layoutChangePin.setOnClickListener(this)
        layoutChangeLanguage.setOnClickListener(this)
        layoutManageDevice.setOnClickListener(this)
        layoutSignout.setOnClickListener(this)
        layoutUpdatServerUrl.setOnClickListener(this)
        layoutWMScanner.setOnClickListener(this)
        fragmentAppSettingsBinding.layoutAppVersion.setOnClickListener(this)
    }

    //Share the text and URL on social App
    private fun shareTextUrl() {
        // The share text is share_app_descr, the subject is check_app and share_app_name is only
        // the chooser title.
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        val msg = getString(R.string.share_app_name)
        val descr = getString(R.string.share_app_descr)
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.check_app))
        share.putExtra(Intent.EXTRA_TEXT, descr)
        startActivity(Intent.createChooser(share, msg))
    }

    ////show UI Based on selected option
    private fun showMenuSelectionActivity(menu: String, isDefaultTheme: Boolean) {
        // Does nothing when the fragment is detached; a menu value that matches none of the four
        // constants opens nothing.
        activity?.let {
            val bundle = Bundle()
            // Passes the theme flag on, so the opened screen can colour itself the same way.
            bundle.putBoolean("default_theme", isDefaultTheme)
            if (menu == BaseConstants.MENU_PRIVACY) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    activity,
                    PrivacyPolicyFragment::class.java,
                    bundle,
                    true,
                    false
                )
            } else if (menu == BaseConstants.MENU_TOC) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    activity,
                    TermsOfUseFragment::class.java,
                    bundle,
                    true,
                    false
                )
            } else if (menu == BaseConstants.CONFIG_UPDATE) {
                // The config screen goes through loadFragment, unlike the other three, which use
                // loadFragmentWithTagForAdd.
                FragmentUtils.getInstance()
                    .loadFragment(activity, UpdateAppConfigs::class.java, bundle, true)
            } else if (menu == BaseConstants.WM_DEV_SCANNER) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    activity,
                    WMDevFragment::class.java,
                    bundle,
                    true,
                    false
                )
            }
        }
    }

    /**
     * Presenter callback that hands the logout on to the onSignOut hook.
     */
    override fun onAppLoggedOut() {
       onSignOut()
    }

    /**
     * Empty by default, so a logout has no effect on this screen unless a subclass overrides it.
     */
    open fun onSignOut() {
       /**
        * OverRiden by the flavours
        */
    }

    override fun onChannelLeavefailure(message: String) {
        // Toast must be shown on the main thread, so the message is posted through runOnUIThread.
        runOnUIThread {

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

        }
    }

    //Method to delete App Data
    protected fun onClearAppConfirmationDialog() {
        // The confirmation dialog inflates the same layout_dialog view as the sign-out dialog,
        // with different title and message strings.
        val view =
            LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val tvAlertTitle = view.findViewById<SCTextView>(R.id.tv_alert_title)
        val tvAlertMessage = view.findViewById<SCTextView>(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(
            tvAlertTitle,
            AppTheme.getInstance(tvAlertTitle.context).darkTextColor
        )
        tvAlertTitle.setText(R.string.clear_app_data)
        tvAlertMessage.setText(R.string.clear_data)

        // setCancelable(false) below means only Yes or No can close this dialog.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(view)
        builder.setPositiveButton(
            R.string.yes
        ) { dialog, which ->
            dialog.dismiss()
            // The data is cleared, then the app restarts. Both run on a background thread, and
            // restartApp ends the process only after the clearing has finished.
            runOnBackgroundThread(Runnable {
                // Clearing and restart run in order in one runnable, so nothing touches the
                // cleared data before the process exits.
                ClearInfoUtil.clearData()
                restartApp()
            })
        }
        builder.setNegativeButton(
            R.string.no
        ) { dialog, which -> // User cancelled the dialog

            dialog.dismiss()
        }
        // Set other dialog properties
        builder.setCancelable(false)
        // Create the AlertDialog
        val alertDialog = builder.create()
        alertDialog.show()
        // getButton returns the buttons only after show() has created them, so the colours are set
        // after show(); Yes always uses th_primary here, whatever the theme.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                tvAlertTitle.context,
                R.color.th_primary
            )
        )
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(
                tvAlertTitle.context,
                R.color.th_grey_text
            )
        )
    }

    fun initializeBundle() {
        // If the arguments are null, or hold no "default_theme" key, isDefaultTheme stays false,
        // since getBoolean defaults to false.
        val bundle = this.arguments

        if (bundle != null) {
            isDefaultTheme = bundle.getBoolean("default_theme")
        }
    }

    /**
     * The first when handles rows with their own rules, which include rows that work offline; the
     * second block then applies one shared network check to the rest.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_app_version -> {
                appVersionTaps++
                if (appVersionTaps >= 3) {
                    // Both versions fall back to 0 when never stored, so the toast then shows "0"
                    // for them.
                    val taskBundleVersion = BasePreferenceManager.getLong(
                        "actions-MANIFEST_DEPLOYED_VERSION",
                        0L
                    ).toString()
                    val microApps = BasePreferenceManager.getLong(
                        "WEB_APP_BUNDLE_MANIFEST_VERSION",
                        0L
                    ).toString()
                    val bundleVersions =
                        getString(R.string.task_bundle_version) + " " + taskBundleVersion + "\n" + getString(
                            R.string.microapps_bundle_version
                        ) + " " + microApps
                    Toast.makeText(requireContext(), bundleVersions, Toast.LENGTH_SHORT).show()
                    appVersionTaps = 0
                }
            }

            R.id.layout_change_pin -> {
                FireBaseUtil.getInstance().triggerEvent("change_pin_click")
                if (NetworkUtils.isNetworkConnected()) {
                    // changePin is an empty hook here; the tap logs an event and checks the
                    // network, but only a subclass does the PIN change.
                    changePin(isDefaultTheme)
                } else {
                    Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
                }
            }


            R.id.layout_signout -> {
                FireBaseUtil.getInstance().triggerEvent("menu_signout_click")
                if(NetworkUtils.isNetworkConnected()) {
                    FireBaseUtil.getInstance().triggerEvent("app_signout_opened")
                    // Passes the field, so the dialog uses the same theme choice as this screen.
                    onSignOutConfirmationDialog(isDefaultTheme)
                }
                else {
                    Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.layout_language -> {
                SCLogsManager.getSCLogger().logInfo("Clicked Change Language Menu Option")
                // Language change is the one row in this block with no network check; it only
                // needs the fragment to be attached.
                if (isAdded && activity != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("default_theme", isDefaultTheme)
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        activity,
                        LanguageOptionFragment::class.java, bundle, true, false
                    )
                }
            }

            R.id.layout_manage_device -> {
                FireBaseUtil.getInstance().triggerEvent("menu_manage_device_click")
                if(NetworkUtils.isNetworkConnected()) {
                    // Opens ManageDeviceFragment only when online and still attached; offline it
                    // shows a toast, and when detached it does nothing.
                    if (isAdded && activity != null) {
                        val bundle = Bundle()
                        bundle.putBoolean("default_theme", isDefaultTheme)

                        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                            activity,
                            ManageDeviceFragment::class.java,
                            bundle,
                            true,
                            false
                        )
                    }
                }
                else {
                    Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
                }
            }
        }


        // Clicks already handled in the block above stop here and do not reach this check.
        // The items below run only while a network connection is reported.
        when (view?.id) {
            R.id.layout_app_version, R.id.layout_change_pin, R.id.layout_signout,
            R.id.layout_language, R.id.layout_manage_device -> return
        }
        // Any other id, including one that none of the branches below matches, is blocked with
        // this toast when offline.
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show()
            return
        }
        when (view?.id) {
            R.id.layout_rate_app -> {
                FireBaseUtil.getInstance().triggerEvent("app_rate_click")
                SCLogsManager.getSCLogger().logInfo("Clicked Rate the app in app setting")
                rateApp()
            }
            R.id.layout_update_server_url -> {
                SCLogsManager.getSCLogger().logInfo("Clicked update server  in app setting")
                val menu = BaseConstants.CONFIG_UPDATE
                showMenuSelectionActivity(menu, isDefaultTheme)
            }
            R.id.layout_wm_dev -> {
                showMenuSelectionActivity(BaseConstants.WM_DEV_SCANNER, isDefaultTheme)
            }
            R.id.layout_terms_of_use -> {
                SCLogsManager.getSCLogger().logInfo("Clicked Terms of use in app setting")
                val menu = BaseConstants.MENU_TOC
                showMenuSelectionActivity(menu, isDefaultTheme)
            }
            R.id.layout_privacy_policy -> {
                SCLogsManager.getSCLogger().logInfo("Clicked Privacy policy in app setting")
                val menu = BaseConstants.MENU_PRIVACY
                showMenuSelectionActivity(menu, isDefaultTheme)
            }
            R.id.layout_share_feedback -> {
                SCLogsManager.getSCLogger().logInfo("Clicked Feedback in app setting")
                // The feedback subject is feedback_subject, then app_name, then " Android App".
                GarriVikUtils.postFeedBack(
                    getString(R.string.feedback_subject) + getString(R.string.app_name) + " Android App",
                    activity
                )
            }
            R.id.layout_share_app -> {
                FireBaseUtil.getInstance().triggerEvent("app_share_click")
                SCLogsManager.getSCLogger().logInfo("Clicked Share the app in app setting")
                shareTextUrl()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept because layoutAppVersion is reached through it in setupListener and
        // removeListeners, not through findViewById.
        fragmentAppSettingsBinding = FragmentAppSettingsBinding.inflate(inflater, container, false)
        return fragmentAppSettingsBinding.root
    }

    override fun onDestroy() {
        SCLogsManager.getSCLogger().logInfo("Main Menu colLapsed")
        // Must run before presenter is nulled; afterwards the safe call in unRegisterEventBus
        // would do nothing.
        unRegisterEventBus()
        presenter = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Listeners go first, then the presenter is detached, so no late click or callback reaches
        // a view that is being torn down.
        removeListeners()
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The toolbar is set up again only when the fragment becomes visible and still has a
            // view.
            if (view == null) return
            setupActionBar()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registerEventBus in onResume, so the presenter listens for events only while
        // this screen is in the foreground.
        unRegisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the subclass hook and the toolbar setup every time the screen comes back, so
        // changes made while it was away show up.
        initFlavorSpecificView()
        setupActionBar()
        registerEventBus()
    }

    protected fun onSignOutConfirmationDialog(isDefaultTheme: Boolean) {
        // Returns at once when the sign-out dialog is already showing, so a quick double tap
        // cannot stack two dialogs.
        if (alertDialog != null && alertDialog?.isShowing == true) {
            return
        }
        val view =
            LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val tvAlertTitle = view.findViewById<SCTextView>(R.id.tv_alert_title)
        val tvAlertMessage = view.findViewById<SCTextView>(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(
            tvAlertTitle,
            AppTheme.getInstance(tvAlertTitle.context).darkTextColor
        )
        tvAlertTitle.setText(R.string.sign_out)
        tvAlertMessage.setText(R.string.confirmation_signout)

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(view)
        builder.setPositiveButton(
            R.string.yes
        ) { dialog, which ->
            dialog.dismiss()
            // Yes hands sign-out to the presenter, which reports back through onAppLoggedOut or
            // onChannelLeavefailure.
            getPresenter()?.userLogout()
        }
        builder.setNegativeButton(
            R.string.no
        ) { dialog, which -> // User cancelled the dialog

            dialog.dismiss()
        }
        // Set other dialog properties
        builder.setCancelable(false)
        // Create the AlertDialog
        alertDialog = builder.create()
        alertDialog?.show()
        // The Yes colour follows the theme flag: th_primary for the default theme, otherwise the
        // AppTheme primary colour; No is always th_grey_text.
        if (isDefaultTheme) {
            alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
                ContextCompat.getColor(
                    tvAlertTitle.context,
                    R.color.th_primary
                )
            )
        } else {
            alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
                AppTheme.getInstance(tvAlertTitle.context).primaryColor
            )
        }

        alertDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
            ContextCompat.getColor(
                tvAlertTitle.context,
                R.color.th_grey_text
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Registers here and again in onResume, while onPause and onDestroy unregister.
        registerEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SCLogsManager.getSCLogger().logInfo("Loading App Setting: ")
        // The presenter is attached before the views exist, and registerEventBus in onStart relies
        // on it not being null.
        initPresenter()
        this.view?.let {
            initViews(it)
            // Must run before setupActionBar and before any click, because both read
            // isDefaultTheme.
            initializeBundle()
            setupListener()
            colorizeView()
            setupActionBar()
        }
    }


    fun registerEventBus() {
        // Does nothing while presenter is null, that is, before initPresenter or after onDestroy.
        presenter?.registerEventBus()
    }

    fun runOnBackgroundThread(runnable: Runnable) {
        // Used by the clear-data dialog to move the clearing and restart off the main thread.
        GarriVikBackgroundThread.runHeavyWeightTask(runnable)
    }


    override fun setupActionBar() {
        super.setupActionBar()
        // th_primary_dark for the default theme, otherwise the AppTheme primary dark colour; the
        // title is app_settings either way.
        if (isDefaultTheme) {
            setToolbarBgColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.th_primary_dark
                )
            )
        } else {
            setToolbarBgColor(AppTheme.getInstance(requireContext()).primaryDarkColor)
        }
        setTitle(getString(R.string.app_settings))
    }

    fun unRegisterEventBus() {
        presenter?.unRegisterEventBus()
    }

    /**
     * Reached only from the change-PIN row while online; the base version does nothing.
     */
    open fun changePin(isDefaultTheme: Boolean) {
       /**
        * Overridden by FLavours
        */
    }
}
