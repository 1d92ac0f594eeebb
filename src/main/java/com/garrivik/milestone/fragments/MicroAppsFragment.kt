/*
 * Hosts a Cordova web view that shows one micro app, loaded either from a locally unpacked bundle
 * or from its server URL, after storing that app's session cookie. onCreate reads the launch
 * arguments; onViewCreated builds the web view and then either adds an update screen or calls
 * launchWebView, which may rewrite launchUrl to a local file path before initiateCookie builds the
 * final URL and sets the cookie, whose callback loads the page. The web view client drives the
 * progress bar, a 60-second load timeout and the no-internet layout, whose try-again button
 * restarts a countdown and reloads launchUrl. While the fragment is resumed, Otto bus events let
 * the web app pick files, open attachments or other micro apps, start scanning and report the
 * update screen's result, which is fed through onActivityResult. launchUrl, app_id, urlIntercepted
 * and launchFromServer are shared across these paths and decide which URL is loaded next.
 */
package com.garrivik.milestone.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast

import com.keiferstone.nonet.NoNet
import com.nguyenhoanglam.imagepicker.model.Asset
import com.nguyenhoanglam.imagepicker.model.Video
import com.garrivik.R
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine
import com.garrivik.databinding.FragmentWebAppBinding
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseGallery
import com.garrivik.milestone.core.apps.AppService
import com.garrivik.milestone.core.user.event.LaunchWebAppUpdateEvent
import com.garrivik.milestone.core.user.event.LaunchWebScanningEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.LaunchMicroAppAttachmentEvent
import com.garrivik.milestone.events.NoInternetLayout
import com.garrivik.milestone.events.httpevent.GetWebAppListRefreshUserSessionEvent
import com.garrivik.milestone.events.socketio.AlertFromMicroappsEvent
import com.garrivik.milestone.events.socketio.ContentCreationEvent
import com.garrivik.milestone.events.socketio.GetFileEvent
import com.garrivik.milestone.events.socketio.LaunchAlertEvent
import com.garrivik.milestone.events.socketio.OpenOtherMicroAppEvent
import com.garrivik.milestone.events.socketio.TabHideEvent
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.actions.CordovaFragment
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.FullScreenImageDetails
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.receivers.NetworkMonitorCallback
import com.garrivik.milestone.scanner.WebScanningFragment
import com.garrivik.milestone.service.WebAttachmentService
import com.garrivik.milestone.utils.CustomeCordovaWebViewImpl
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.RequestCountDownTimer
import com.garrivik.milestone.utils.SCDeviceUtil
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.WebAppBundleUtils
import com.garrivik.milestone.utils.WebAppUtils
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.plugins.SCHelper

import com.squareup.otto.Subscribe

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Implements View.OnClickListener so that the try-again layout can deliver its clicks to onClick.
 */
class MicroAppsFragment : CordovaFragment(), View.OnClickListener {
    /**
     * Compared with each stored web app's id in initiateCookie to choose the session cookie;
     * onOpenOtherMicroApp replaces it when another micro app opens in this same fragment.
     */
    private var app_id: String? = null
    private var appName: String? = null
    private var groupName: String? = null
    private var groupId: String? = null
    /**
     * When true and the URL was not rewritten to the local bundle, initiateCookie keeps launchUrl
     * as it came from the arguments and does not rebuild it from the stored record.
     */
    private var mIsFromPushNotification: Boolean = false
    /**
     * Set to true only by interceptLaunchURL after launchUrl points at the local bundle. It
     * selects the URL-building branch in initiateCookie, and onOpenOtherMicroApp resets it.
     */
    private var urlIntercepted = false
    /**
     * Read from the arguments and written to the log; nothing else in this class reads it.
     */
    private var isFromContentCreation = true
    /**
     * Set from the update screen's result; when true, launchWebView skips the local-bundle rewrite
     * and the server URL is kept.
     */
    private var launchFromServer = false
    /**
     * Cleared in onStop so that the NoNet callback stops forwarding connection events. Only
     * onViewCreated creates it again.
     */
    private var networkMonitorCallback: NetworkMonitorCallback? = null
    /**
     * Holds the pending page-load timeout; onStop removes every callback and message posted to it.
     */
    private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }
    private lateinit var mBinding: FragmentWebAppBinding
    /**
     * Assigned in makeWebView. onPageStarted and noInternetLayout call stopLoading on it.
     */
    lateinit var cordovaWebViewImpl: CordovaWebViewImpl
    /**
     * One-shot flag set when another micro app replaces the current one, so onPageFinished clears
     * the back history once the new page has loaded.
     */
    var clearHistory: Boolean = false
    /**
     * Non-null from onPageStarted until onPageFinished removes it; if it runs first, the
     * no-internet layout is shown.
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * Produces the GMT timestamps stored in sessionName.
     */
    lateinit var simpleDateFormat: SimpleDateFormat
    /**
     * Timestamp of the latest page start or finish, used only in log messages.
     */
    var sessionName: String? = null
    /**
     * Started by the try-again button and cancelled in onLoadResource once load progress goes
     * above 30.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Arguments are read here, before any view exists, because onCreateView already sends app_id,
     * appName and launchUrl for analytics.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SCLogsManager.getSCLogger().logInfo("Web App Fragment Launched")
        initBundle()
    }

    /**
     * Initializing Bundle
     */
    private fun initBundle() {
        // If there are no arguments, every field keeps its default. A missing string key gives an
        // empty string and a missing flag gives false; launchUrl is trimmed so that stray spaces
        // do not break the later URL parsing and comparisons.
        arguments?.let { bundle ->
            launchUrl = bundle.getString(BUNDLE_APP_URL, "").trim()
            app_id = bundle.getString(BUNDLE_APP_ID, "")
            appName = bundle.getString(BUNDLE_APP_NAME, "")
            groupName = bundle.getString(BUNDLE_GROUP_NAME, "")
            groupId = bundle.getString(BUNDLE_GROUP_ID, "")
            isFromContentCreation = bundle.getBoolean(IS_FROM_CONTENT_CREATION, false)
            mIsFromPushNotification = bundle.getBoolean(BUNDLE_FROM_PUSH_NOTIFICATION, false)
        }

        // The "Z" pattern writes a numeric zone offset, and with the GMT time zone every timestamp
        // ends in +0000.
        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        SCLogsManager.getSCLogger().logInfo("Init Bundle App ID", app_id)
        SCLogsManager.getSCLogger().logInfo("Init Bundle App Name", appName)
        SCLogsManager.getSCLogger().logInfo("Init Bundle Group Name", groupName)
        SCLogsManager.getSCLogger().logInfo("Init Bundle Group ID", groupId)
        SCLogsManager.getSCLogger().logInfo(
            "Init Bundle From Content Creation",
            isFromContentCreation
        )
        SCLogsManager.getSCLogger().logInfo(
            "Init Bundle From Push Notification",
            mIsFromPushNotification
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentWebAppBinding.inflate(inflater, container, false)
        // Analytics are sent when the view is inflated, before the update check and before any
        // load.
        AppService.getInstance().shareAnalyticsData(app_id, appName, launchUrl)
        return mBinding.root
    }

    /**
     * The order matters. The binding must exist before the base init step, because makeWebView
     * wraps mBinding.cordovaWebView. setupWebView casts appView.engine, so it runs after that
     * init. checkForUpdates may start loading, so the client and listeners are installed before
     * it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        super.init()
        setupWebView()
        registerListeners()
        checkForUpdates()
        registerForNetworkChangeEvents()
    }

    /**
     * NoNet polls connectivity, shows a snackbar and passes each status to the callback as long as
     * networkMonitorCallback is non-null; after onStop the statuses are dropped.
     */
    private fun registerForNetworkChangeEvents() {
        networkMonitorCallback = NetworkMonitorCallback()
        NoNet.monitor(requireActivity()).poll().snackbar().callback { connectionStatus ->
            if (networkMonitorCallback != null) {
                networkMonitorCallback!!.onConnectionEvent(connectionStatus)
            }
        }
    }

    /**
     * Checking for the App Updates
     */
    private fun checkForUpdates() {
        // When an update exists, the update fragment is added on top and nothing loads here.
        // Loading resumes when LaunchWebAppUpdateEvent arrives and is routed through
        // onActivityResult with request code 8888.
        if (WebAppBundleUtils.isUpdateAvailable(requireContext(), launchUrl)) {
            val bundle = Bundle().apply {
                putString("BUNDLE_WEB_APP_URL", launchUrl)
                putString("BUNDLE_WEB_APP_NAME", appName)
                // The launch type is copied only when arguments exist; a missing key is passed on
                // as an empty string.
                arguments?.let {
                    putString(
                        "APP_LAUNCH_TYPE",
                        it.getString("APP_LAUNCH_TYPE", "")
                    )
                }
            }
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                requireActivity() as BaseActivity,
                WebAppUpdateFragment::class.java,
                bundle,
                true,
                false
            )
        } else {
            SCLogsManager.getSCLogger().logInfo("Updates are not available for the Web App")
            // No update is pending, so the current or local bundle loads at once.
            launchWebView()
        }
    }

    /**
     * Called again from onResume and onHiddenChanged so that the action bar matches this fragment
     * whenever it returns.
     */
    override fun setupActionBar() {
        super.setupActionBar()
    }

    /**
     * Wraps the layout's system web view in the custom Cordova implementation and keeps a
     * reference so that the client callbacks can stop loading.
     */
    override fun makeWebView(): CordovaWebView {
        cordovaWebViewImpl = CustomeCordovaWebViewImpl(SystemWebViewEngine(mBinding.cordovaWebView))
        return cordovaWebViewImpl
    }

    override fun createViews() {
        // The background colour is applied only when the Cordova preferences define one; the white
        // default is never used, because the key is checked first. Focus is requested so the web
        // content receives touch and key input.
        if (preferences.contains("BackgroundColor")) {
            val backgroundColor = preferences.getInteger("BackgroundColor", Color.WHITE)
            appView.view.setBackgroundColor(backgroundColor)
        }
        appView.view.requestFocusFromTouch()
    }

    private fun setupWebView() {

        mBinding.cordovaWebView.visibility = View.VISIBLE
        mBinding.cordovaWebView.settings.javaScriptEnabled = true
        mBinding.cordovaWebView.settings.allowFileAccess = true
        mBinding.cordovaWebView.settings.setAppCacheEnabled(true)
        mBinding.cordovaWebView.settings.domStorageEnabled = true
        mBinding.cordovaWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        mBinding.cordovaWebView.settings.userAgentString =
            SCDeviceUtil.getUserAgentString()
        Logger.d("User agent: " + mBinding.cordovaWebView.settings.userAgentString)
        // When offline, cached copies are used before the network, so previously loaded pages can
        // still render.
        if (!NetworkUtils.isNetworkConnected()) {
            mBinding.cordovaWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        // Extends Cordova's SystemWebViewClient and mostly calls super, so Cordova's own page
        // handling keeps running under these additions.
        mBinding.cordovaWebView.setWebViewClient(object : SystemWebViewClient(appView.engine as SystemWebViewEngine) {


            override fun onFormResubmission(
                view: WebView?,
                dontResend: Message?,
                resend: Message?
            ) {
                SCLogsManager.getSCLogger()
                    .logError("WebAppFragment dontresend " + dontResend + " resend" + resend)
                super.onFormResubmission(view, dontResend, resend)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                mBinding.progressBar.visibility = View.GONE
                mBinding.progressBar.progress = view!!.progress

                // WebResourceError's code and description getters exist from API 23, so they are
                // logged only on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SCLogsManager.getSCLogger()
                        .logError("WebAppFragment endTime $sessionName onReceivedError error.toString() $error error.getErrorCode() ${error?.errorCode} error.getDescription() ${error?.description}")
                }
                request?.let {
                    if (it.url != null && launchUrl != null && launchUrl.equals(
                            it.url.toString(),
                            true
                        )
                    ) {
                        val noInternetLayoutEvent = NoInternetLayout(view.url)
                        noInternetLayout(noInternetLayoutEvent)
                        // return@let leaves only the let block, so super.onReceivedError below
                        // runs whether or not the URL matched.
                        return@let
                    }
                }
                super.onReceivedError(view, request, error)
            }

            // Removes the pending timeout first, so a page that finishes in time never shows the
            // no-internet layout through it.
            override fun onPageFinished(view: WebView?, url: String?) {
                timeoutRunnable?.let {
                    mainThreadHandler.removeCallbacks(it)
                    timeoutRunnable = null
                }
                // Clearing after the finish means the newly loaded page becomes the first history
                // entry, so Back cannot return to the previous micro app.
                if (clearHistory) {
                    clearHistory = false
                    mBinding.cordovaWebView.clearHistory()
                }
                mBinding.progressBar.visibility = View.GONE
                mBinding.progressBar.progress = view!!.progress
                sessionName = simpleDateFormat.format(Date())
                SCLogsManager.getSCLogger()
                    .logInfo("WebAppFragment endTime " + sessionName + " GMT, " + "onPageFinished")
                // A page can finish while offline, for example from cache, and that case still
                // shows the no-internet layout.
                if (!NetworkUtils.isNetworkConnected()) {
                    noInternetLayout(NoInternetLayout(view.url))
                }
            }

            // Older error callback, which reports only main-frame failures. It switches to the
            // no-internet layout when failingUrl equals launchUrl ignoring case, and it does not
            // call super.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                mBinding.progressBar.visibility = View.GONE
                mBinding.progressBar.progress = view!!.progress
                if (failingUrl.equals(launchUrl, true)) {
                    noInternetLayout(NoInternetLayout(view.url))
                }
                SCLogsManager.getSCLogger()
                    .logError("WebAppFragment endTime $sessionName onReceivedError, errorCode $errorCode description$description")
            }

            // Logs the SSL error and certificate fields, then leaves the decision to Cordova's
            // handling through super.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                mBinding.progressBar.visibility = View.GONE
                mBinding.progressBar.progress = view!!.progress
                val sslCertificate = error?.certificate
                SCLogsManager.getSCLogger().logError(
                    "WebAppFragment onReceivedSslError error.toString() " + error + " error.getPrimaryError() " + error
                        ?.primaryError + " sslCertificate.toString() " + sslCertificate + " sslCertificate.getIssuedBy() " + sslCertificate
                        ?.issuedBy + " sslCertificate.getIssuedTo() " + sslCertificate
                        ?.issuedTo + " sslCertificate.getValidNotAfterDate() " + sslCertificate
                        ?.validNotAfterDate + " sslCertificate.getValidNotBeforeDate() " + sslCertificate
                        ?.validNotBeforeDate
                )
                super.onReceivedSslError(view, handler, error)
            }

            // HTTP error statuses are logged and passed to super; unlike load errors, they do not
            // switch to the no-internet layout.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                mBinding.progressBar.visibility = View.GONE
                mBinding.progressBar.progress = view!!.progress
                SCLogsManager.getSCLogger().logError(
                    "WebAppFragment onReceivedHttpError errorResponse.toString() " + errorResponse + " errorResponse.getEncoding() " + errorResponse
                        ?.encoding + " errorResponse.getMimeType() " + errorResponse?.mimeType + " errorResponse.getReasonPhrase() " + errorResponse?.reasonPhrase + " errorResponse.getStatusCode() " + errorResponse?.statusCode
                )
                super.onReceivedHttpError(view, request, errorResponse)
            }

            // Each page start posts the timeout again with a 60_000 ms (60 s) delay. The runnable
            // is created only once and captures the url of the page that created it, so later
            // timeouts show that first url.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Logger.d("User agent: " + view?.settings?.userAgentString)
                cordovaWebViewImpl.stopLoading()
                if (timeoutRunnable == null)
                    timeoutRunnable = Runnable {
                        noInternetLayout(NoInternetLayout(url))
                    }
                mainThreadHandler.postDelayed(timeoutRunnable!!, 60_000)
                mBinding.progressBar.visibility = View.VISIBLE
                mBinding.progressBar.progress = view!!.progress
                sessionName = simpleDateFormat.format(Date())
                // The log notes whether Wi-Fi is connected; any other state is logged as unknown
                // connectivity.
                if (NetworkUtils.isWifiConnected(requireContext())) {
                    SCLogsManager.getSCLogger().logInfo(
                        "WebAppFragment startTime " + sessionName + " GMT, " + "onPageStarted, " + "connected to WIFI"
                    )
                } else {
                    SCLogsManager.getSCLogger().logInfo(
                        "WebAppFragment startTime " + sessionName + " GMT, " + "onPageStarted, " + "unknown connectivity"
                    )
                }
                super.onPageStarted(view, url, favicon)
            }

            // Progress above 30 counts as a recovered load: the try-again countdown stops and the
            // web view replaces the no-internet layout. Progress 31 switches back, 30 does not.
            override fun onLoadResource(view: WebView, url: String) {
                try {
                    mBinding.progressBar.progress = view.progress
                    if (view.progress > 30) {
                        if (countDownTimer != null) {
                            countDownTimer!!.cancel()
                        }

                        mBinding.cordovaWebView.visibility = View.VISIBLE
                        mBinding.noInternetRelativeLayout.visibility = View.GONE
                    }
                    SCLogsManager.getSCLogger()
                        .logInfo("WebAppFragment onLoadResource, progress " + view.progress)
                } catch (e: Exception) {
                    SCLogsManager.getSCLogger().logError(e)
                }

                super.onLoadResource(view, url)
            }
        })
    }

    private fun registerListeners() {
        // The no-internet layout starts hidden and becomes visible only through noInternetLayout.
        mBinding.noInternetRelativeLayout.visibility = View.GONE
        mBinding.tryAgainLayout.setOnClickListener(this)


        // Dims the button to 0.3 alpha while pressed and restores it on release. Returning false
        // leaves the event unconsumed, so the click still reaches onClick.
        mBinding.tryAgainLayout.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mBinding.tryAgainLayout.setAlpha(.3f)
            } else if (event.action == MotionEvent.ACTION_UP) {
                mBinding.tryAgainLayout.setAlpha(1.0f)
            }

            false
        }
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
        // Register and unregister are paired in onResume and onPause, so the @Subscribe handlers
        // receive bus events only while this fragment is resumed.
        BusProvider.getInstance().register(this)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    /**
     * Points the launch URL to the locally stored bundle of the WebApp when it exists
     */
    private fun interceptLaunchURL() {
        if (TextUtils.isEmpty(launchUrl)) return

        val uri = Uri.parse(launchUrl)
        SCLogsManager.getSCLogger().logInfo("Launching Web App")
        val webAppInfo =
            WebAppBundleUtils.getWebAppFromUrl(WebAppBundleUtils.getUniqueIdentifier(launchUrl))


        // If the URL matches no stored web app, launchUrl stays the server URL and urlIntercepted
        // stays false.
        webAppInfo?.let {
            val bundlePublicPath = requireContext().applicationInfo.dataDir + "/files/bundle/public"
            val bundleIndexPath = bundlePublicPath + it.startHtmlPath
            SCLogsManager.getSCLogger().logInfo("Web App Index File Path", bundleIndexPath)
            // The rewrite happens only when a folder named after the web app exists under the
            // public bundle directory; otherwise launchUrl is left unchanged.
            if (!TextUtils.isEmpty(bundleIndexPath) && File(
                    bundlePublicPath,
                    webAppInfo.name
                ).exists()) {
                SCLogsManager.getSCLogger().logInfo("Web App Local Folder Exists", true)
                var finalLaunchUrl: String? = ""
                if (!TextUtils.isEmpty(uri.query)) {
                    finalLaunchUrl = "$bundleIndexPath?" + uri.query
                    finalLaunchUrl = "$finalLaunchUrl&env=prod"
                } else {
                    finalLaunchUrl = "$bundleIndexPath?env=prod"
                }

                // The fragment is appended after the query, so routes inside the page such as
                // "#/home" still reach the local bundle.
                if (uri.fragment != null && !TextUtils.isEmpty(uri.fragment)) {
                    finalLaunchUrl = "$finalLaunchUrl#" + uri.fragment
                }

                launchUrl = "file:///" + finalLaunchUrl
                SCLogsManager.getSCLogger().logInfo("Web App Local Launch URL", launchUrl)

                urlIntercepted = true
            }
        }
    }


    /**
     * Hides the round progress bar. A server launch skips the rewrite, and initiateCookie then
     * builds the URL and triggers the load.
     */
    private fun launchWebView() {
        mBinding.cordovaWebView.visibility = View.VISIBLE
        mBinding.roundProgressBar.visibility = View.GONE
        if (!launchFromServer) {
            SCLogsManager.getSCLogger().logInfo("Intercepting Launch URL")
            SCLogsManager.getSCLogger().logInfo("Launch from Server ", launchFromServer)
            interceptLaunchURL()
        }
        initiateCookie()

    }

    /**
     * Uses the web apps stored for the current spot. If there are none, it returns early and
     * nothing is loaded.
     */
    private fun initiateCookie() {
        val webApps = WebAppUtils.getInstance()
            .getAllWebAppLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
        if (webApps == null || webApps.isEmpty()) {
            SCLogsManager.getSCLogger().logInfo("app is empty")
            return
        }
        val csrfToken = PreferenceManager.getCSRFToken()
        if (!ObjectHelper.isEmpty(csrfToken)) {
            // Token is stored as "name;value;expiry"
            val tokenParts = csrfToken.split(";".toRegex()).toTypedArray()
            // setCookie treats the expiry as seconds from now. If the CSRF value is empty,
            // setCookie returns without storing anything.
            setCookie(tokenParts[0], tokenParts[1], tokenParts[2].toLong())

        }
        // Only the first record whose id equals app_id counts. With a session cookie, the URL is
        // prepared and setCookie loads it. Without one, launchUrl loads directly. If no record
        // matches, nothing is loaded here.
        for (webAppInfo in webApps) {
            if (app_id != null && app_id == webAppInfo.get_id() && webAppInfo.getSessionCookie() != null) {
                val cookieName = webAppInfo.getSessionCookie().name
                val cookieValue = webAppInfo.getSessionCookie().value
                val expiryTime = webAppInfo.getSessionCookie().expiry
                // A local-bundle URL is rebuilt with the app id, group id and group name unless it
                // already has "aid=", "&cid=" and "&uid=". For example, "...?aid=1&cid=2&uid=3" is
                // kept, while "...?aid=1&cid=2" and "...?x=1" are rebuilt.
                if (urlIntercepted) {
                    if (launchUrl.contains("aid=")) {
                        if (launchUrl.contains("&cid=")) {
                            if (!launchUrl.contains("&uid=")) {
                                launchUrl = WebAppUtils.buildWebAppUrl(
                                    requireContext(),
                                    launchUrl,
                                    webAppInfo.get_id(),
                                    groupId,
                                    groupName
                                )
                            }
                        } else {
                            launchUrl = WebAppUtils.buildWebAppUrl(
                                requireContext(),
                                launchUrl,
                                webAppInfo.get_id(),
                                groupId,
                                groupName
                            )
                        }
                    } else {
                        launchUrl = WebAppUtils.buildWebAppUrl(
                            requireContext(),
                            launchUrl,
                            webAppInfo.get_id(),
                            groupId,
                            groupName
                        )
                    }

                } else {
                    if (!mIsFromPushNotification) {
                        var url: String? =
                            WebAppUtils.buildWebAppUrl(requireContext(), webAppInfo)
                        var fragment = ""
                        if (launchUrl != null && launchUrl.contains("#")) {
                            fragment = launchUrl.substring(launchUrl.indexOf("#"))
                        }
                        url += fragment
                        launchUrl = url
                    }
                }
                SCLogsManager.getSCLogger()
                    .logInfo("Initiate Cookie Launch URL", launchUrl)
                SCLogsManager.getSCLogger().logInfo("Initiating cookie")
                SCLogsManager.getSCLogger().logInfo("Cookie Name", cookieName)
                // The cookie value itself is never logged; only whether it is empty is recorded.
                SCLogsManager.getSCLogger()
                    .logInfo("Cookie", if (ObjectHelper.isEmpty(cookieValue)) "empty" else "<hidden>")
                SCLogsManager.getSCLogger().logInfo("Cookie Expiry", expiryTime)
                // setCookie also loads launchUrl, and break stops at the first matching app.
                setCookie(cookieName, cookieValue, expiryTime)
                break
            }
            // Apps without a session cookie load at once with no cookie step.
            if (app_id != null && app_id == webAppInfo.get_id() && webAppInfo.getSessionCookie() == null) {
                loadUrl(launchUrl)
                break
            }
        }
    }

    /**
     * Setting Cookie
     *
     * @param cookieName
     * @param cookie
     * @param expiryTime
     */
    private fun setCookie(cookieName: String, cookie: String?, expiryTime: Long) {
        Logger.d("cookie: " + if (TextUtils.isEmpty(cookie)) "empty" else "<hidden>")
        if (TextUtils.isEmpty(cookie)) {
            return
        }

        val expiryMilliTime =
            System.currentTimeMillis() + expiryTime * 1000 * 1
        val simpleDateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
        val date = Date(expiryMilliTime)
        // The first format uses the device time zone and is only logged. The zone is then switched
        // to UTC, so the expires attribute carries the UTC time, such as "... UTC ...".
        Logger.d("Local Time: " + simpleDateFormat.format(date))
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val finalDate = simpleDateFormat.format(date)
        Logger.d("UTC Time: $finalDate")
        // On Lollipop and later the cookie is set asynchronously, and the page loads only when the
        // callback reports success. On older versions the cookie is set, synced and loaded at
        // once.
        val cookieSyncManager =
            CookieSyncManager.createInstance(mBinding.cordovaWebView.context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        SCLogsManager.getSCLogger().logInfo("Android Version", Build.VERSION.SDK_INT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieSyncManager.sync()
            cookieManager.setCookie(
                ".microapps.example",
                "$cookieName=$cookie; expires=$finalDate"
            ) { isCookieSet ->
                if (isCookieSet != null) {
                    if (isCookieSet) {
                        SCLogsManager.getSCLogger().logInfo("cookie is  set and loading URL")
                        // Reads the cookie back only to log whether it is present; the value stays
                        // masked.
                        val cookie = cookieManager.getCookie(".microapps.example")
                        SCLogsManager.getSCLogger()
                            .logInfo("Getting cookie inside callback : " + if (ObjectHelper.isEmpty(cookie)) "empty" else "<hidden>")
                        SCLogsManager.getSCLogger()
                            .logInfo("is cookie set: " + !ObjectHelper.isEmpty(cookie))
                        loadUrl(launchUrl)
                    } else {
                        SCLogsManager.getSCLogger().logInfo("Cookie is not set")
                    }
                } else {
                    SCLogsManager.getSCLogger().logInfo("Cookie is not set and is null")
                }
            }
        } else {
            cookieManager.setCookie(
                ".microapps.example",
                "$cookieName=$cookie; expires=$finalDate"
            )
            cookieSyncManager.sync()
            loadUrl(launchUrl)
        }
    }

    /**
     * OnViewClick
     */

    override fun onClick(v: View?) {
        // Hides the button and shows a 31-second countdown that ticks every 1000 ms. The reload
        // happens only if the network is up; offline, only the countdown runs. onLoadResource
        // cancels the countdown once progress passes 30.
        if (v == mBinding.tryAgainLayout) {
            mBinding.tryAgainLayout.visibility = View.GONE
            mBinding.timerIntervalLayout.visibility = View.VISIBLE
            // 31 * 1000L = 31000 ms.
            val webViewRefreshTime = 31 * 1000L
            countDownTimer = RequestCountDownTimer(
                webViewRefreshTime,
                1000,
                mBinding.timerIntervalLayout,
                mBinding.tryAgainLayout,
                mBinding.timerInterval
            )
                .apply { start() }
            if (NetworkUtils.isNetworkConnected()) {
                loadUrl(launchUrl)
            }
        }
    }

    override fun onStop() {
        // Removing every pending handler task, including the timeout, keeps the no-internet layout
        // from appearing after the fragment has stopped.
        mainThreadHandler.removeCallbacksAndMessages(null)
        networkMonitorCallback = null
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the shared BaseGallery instance that onGetFileEvent obtains with this fragment.
        BaseGallery.clearInstance()
        super.onDestroy()
    }


    /**
     * Also called directly by launchWebAppUpdateEvent with null data and request code 8888.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8888: result of the web app update screen
        if (requestCode == 8888) {
            when (resultCode) {
                // 6791 launches from the server instead of the local bundle
                6790, 6791 -> {
                    launchFromServer =
                        resultCode == 6791
                    launchWebView()
                }
                else -> {
                    (requireActivity() as BaseActivity).finishCurrentFragment()
                }
            }
        } else {
            // Other request codes are treated as media-picker results. RESULT_OK is handled only
            // when a plugin file listener is waiting, and cancelling reports "cancelled" to it.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (SCHelper.getFileListener != null) {
                        SCLogsManager.getSCLogger().logDebug("data: " + data!!.data)
                        handleImageAndVideo(data)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    SCHelper.getFileListener?.success("cancelled")
                }
            }
        }
    }

    /**
     * Handling the image or video picked for the WebApp.
     *
     * @param data
     */
    private fun handleImageAndVideo(data: Intent?) {
        // Reads the picked assets from the "ImagePickerAssets" extra. Missing data gives an empty
        // list, and the listener then receives a failure.
        val assets = data?.getParcelableArrayListExtra<Asset>("ImagePickerAssets") ?: ArrayList()
        if (ObjectHelper.isEmpty(assets)) {
            SCHelper.getFileListener?.failure("Failed to get file path")
            return
        }
        // Only the first asset is used. FileUtils decides whether the selection is a video.
        val isVideo =
            FileUtils.isVideoAsset(assets)
        val uris =
            FileUtils.getUrlsFromAssets(assets)
        SCLogsManager.getSCLogger().logDebug("uris: $uris")

        if (isVideo) {
            if (ObjectHelper.isEmpty(uris)) {
                SCHelper.getFileListener?.failure("Failed to get video file path")
            } else {
                // Videos pass the asset's own path and convert the duration from milliseconds to
                // whole seconds (12500 gives 12). Images pass the first converted URI with a
                // duration of 0.
                startAttachmentService(
                    assets[0].path,
                    assets[0].id,
                    "action_compress_video",
                    ((assets[0] as Video).duration / 1000).toInt()
                )
            }
        } else {
            if (ObjectHelper.isEmpty(uris)) {
                SCHelper.getFileListener?.failure("Failed to get image file path")
            } else {
                startAttachmentService(
                    uris[0],
                    assets[0].id,
                    "action_upload_image",
                    0
                )
            }
        }
    }

    /*
     * Service to Handle the upload and compress video for the WebApp
     */
    private fun startAttachmentService(
        filePath: String?,
        assetId: Long,
        videoConversion: String,
        duration: Int
    ) {
        SCLogsManager.getSCLogger().logDebug("Handle file path: $filePath")

        val intent = Intent(requireContext(), WebAttachmentService::class.java)
        // A value other than the two known actions leaves the intent action unset while still
        // starting the service.
        if (ObjectHelper.isSame(videoConversion, "action_compress_video")) {
            intent.action = "action_compress_video"
            intent.putExtra("extra_video_path", filePath)
            intent.putExtra("extra_video_duration", duration)
        } else if (ObjectHelper.isSame(videoConversion, "action_upload_image")) {
            intent.action = "action_upload_image"
            intent.putExtra("extra_image_path", filePath)
        }
        intent.putExtra("extra_asset_id", assetId.toString())
        requireContext().startService(intent)
        SCLogsManager.getSCLogger().logDebug("Service started")
    }

    /* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     * Otto Event Subscribers
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     */

    @Subscribe
    fun onWebAppListEvent(getWebAppListRefreshUserSessionEvent: GetWebAppListRefreshUserSessionEvent?) {
        val webAppResponseModel =
            WebAppUtils.getApps(getWebAppListRefreshUserSessionEvent)
        WebAppUtils.getInstance().saveWebListIntoDB(webAppResponseModel)
        runOnUIThread { initiateCookie() }
    }

    @Subscribe
    fun alertFromMicroAppsEvent(alertFromMicroappsEvent: AlertFromMicroappsEvent?) {
        runOnUIThread {
            Handler(Looper.getMainLooper()).postDelayed({
                BusProvider.getInstance().post(
                    LaunchAlertEvent()
                )
            }, 50)
        }
    }

    @Subscribe
    fun contentCreationEvent(contentCreationEvent: ContentCreationEvent?) {
        runOnUIThread {
            requireActivity().onBackPressed()
        }
    }

    @Subscribe
    fun onOpenOtherMicroApp(appEvent: OpenOtherMicroAppEvent?) {
        runOnUIThread {
            if (appEvent?.microAppName != null && appEvent.microAppName!!.isNotEmpty()) {

                val webApps = WebAppUtils.getInstance()
                    .getHiddenWebAppLisFromDB(
                        SpotHomeUtilsMemoryCache.getInstance().currentSpotId,
                        false
                    )

                if (webApps == null || webApps.size <= 0) {
                    return@runOnUIThread
                }
                webApps.forEach { webAppInfo ->
                    if (webAppInfo != null && webAppInfo.name.equals(
                            appEvent.microAppName,
                            true
                        )
                    ) {
                        val finalUrl =
                            WebAppUtils.buildWebAppUrl(requireContext(), webAppInfo)
                        // In-app-browser apps open in Chrome Custom Tabs and standalone apps in
                        // ThirdPartyWebFragment; the current page is left untouched in both cases.
                        if (webAppInfo.isInAppBrowserTab) {
                            loadChromeCustomTabs(finalUrl)
                            return@runOnUIThread
                        } else if (webAppInfo.isStandalone) {
                            val bundle = Bundle().apply {
                                putString(
                                    "app_name",
                                    webAppInfo.name
                                )
                                putString("app_url", finalUrl)
                                putBoolean("standalone", true)
                                putString(
                                    "app_id",
                                    webAppInfo.get_id()
                                )
                            }
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                                requireActivity(),
                                ThirdPartyWebFragment::class.java,
                                bundle,
                                true,
                                true
                            )
                            return@runOnUIThread
                        } else {
                            // Otherwise the app replaces this one in place. The new URL is a
                            // server URL (urlIntercepted false) and clearHistory drops the old
                            // app's pages after loading.
                            app_id = webAppInfo.get_id()
                            launchUrl = finalUrl
                            urlIntercepted = false
                            clearHistory = true
                            initiateCookie()
                        }
                        return@runOnUIThread
                    }
                }
            }
        }
    }

    @Subscribe
    fun onGetFileEvent(getFileEvent: GetFileEvent) {
        val fileType = getFileEvent.type
        val source = getFileEvent.source
        SCLogsManager.getSCLogger()
            .logDebug(String.format("Getting %s from %s", fileType, source))
        runOnUIThread {
            if (ObjectHelper.isSame("image", fileType)) {
                if (ObjectHelper.isSame("camera", source)) {
                    BaseGallery.getInstance(this).startDualCamera(false)
                } else if (ObjectHelper.isSame("gallery", source)) {
                    BaseGallery.getInstance(this).startPhotoGallery(1)
                }
            } else if (ObjectHelper.isSame("video", fileType)) {
                if (ObjectHelper.isSame("camera", source)) {
                    BaseGallery.getInstance(this).startDualCamera(true)
                } else if (ObjectHelper.isSame("gallery", source)) {
                    BaseGallery.getInstance(this).startVideoGallery(1)
                }
            }
        }
    }

    @Subscribe
    fun noInternetLayout(noInternetLayoutEvent: NoInternetLayout) {
        runOnUIThread {
            mBinding.noInternetRelativeLayout.visibility = View.VISIBLE
            mBinding.cordovaWebView.visibility = View.GONE
            mBinding.progressBar.visibility = View.GONE
            launchUrl = noInternetLayoutEvent.url
            cordovaWebViewImpl.stopLoading()
        }
    }

    @Subscribe
    fun launchWebScan(launchWebScanningEvent: LaunchWebScanningEvent) {
        runOnUIThread {
            GarriVikUtils.hideKeyboard(mBinding.cordovaWebView)

            val bundle = Bundle().apply {
                putString(
                    "BUNDLE_KEY_SCANNED_BARCODES",
                    launchWebScanningEvent.scannedBarcodes
                )
            }
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                requireActivity(),
                WebScanningFragment::class.java,
                bundle,
                true,
                true
            )
        }
    }

    @Subscribe
    fun hideTab(tabHideEvent: TabHideEvent?) {
        if (getHostActivity() != null) {
            runOnUIThread {
                if (getHostActivity() != null) {
                    getHostActivity()?.onBackPressed()
                }
            }
        }
    }


    @Subscribe
    fun launchMicroAppAttachmentEvent(launchMicroAppAttachmentEvent: LaunchMicroAppAttachmentEvent) {
        runOnUIThread {
            val attachmentList = launchMicroAppAttachmentEvent.attachmentList
            val position = launchMicroAppAttachmentEvent.position
            val editAttachment = attachmentList[position]
            if (editAttachment.type.equals("file", true)) {
                val file = File(editAttachment.url)
                // Types accepted by checkForMimeType open in the document viewer, unless the size
                // is known and above the preview limit, which shows a toast instead.
                if (FileUtils.checkForMimeType(editAttachment.mimeType)) {
                    editAttachment.size?.let {
                        if (GarriVikUtils.isGreaterThanMaxPreviewSize(it)) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.preview_not_available), Toast.LENGTH_SHORT
                            ).show()
                            return@runOnUIThread
                        }
                    }

                    val bundle = Bundle().apply {
                        putString(
                            "title",
                            editAttachment.fileName ?: file.name
                        )
                        putString("url", editAttachment.url)
                        putParcelable("attachment", editAttachment)
                        putString(
                            "BUNDLE_FROM_KEY",
                            "FROM_FOLDER_APP"
                        )
                        putBoolean(
                            "BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED",
                            launchMicroAppAttachmentEvent.downloadDisabled
                        )
                    }
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        requireActivity(),
                        DocumentViewerFragment::class.java,
                        bundle,
                        true,
                        true
                    )
                } else if (FileUtils.isPdf(editAttachment.mimeType)) {
                    val bundle = Bundle().apply {
                        putString(
                            "title",
                            editAttachment.fileName ?: file.name
                        )
                        putString("url", editAttachment.url)
                        putParcelable("attachment", editAttachment)
                        putString(
                            "BUNDLE_FROM_KEY",
                            "FROM_FOLDER_APP"
                        )
                        putBoolean(
                            "BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED",
                            launchMicroAppAttachmentEvent.downloadDisabled
                        )
                    }

                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        requireActivity(), PDFViewFragment::class.java, bundle, true, true
                    )
                } else if (FileUtils.isImage(editAttachment.mimeType)) {
                    launchImageViewer(
                        attachmentList,
                        position,
                        launchMicroAppAttachmentEvent.downloadDisabled
                    )
                } else if (FileUtils.isMp4(editAttachment.mimeType)) {
                    val bundle = Bundle().apply {
                        putString("video_url", editAttachment.url)
                        putString(
                            "video_thumb_url",
                            editAttachment.snapShotLoadingUrl
                        )
                        putBoolean("skipBackgroundCheck", true)
                    }
                    launchVideoPlayer(bundle)
                } else if (FileUtils.isAudio(editAttachment.mimeType)) {
                    val bundle = Bundle().apply {
                        putString("video_url", editAttachment.url)
                        putString(
                            "video_thumb_url",
                            editAttachment.snapShotLoadingUrl
                        )
                        putBoolean("is_audio", true)
                    }
                    launchVideoPlayer(bundle)
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.preview_not_available), Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (editAttachment.type.equals("image", true)) {
                launchImageViewer(
                    attachmentList,
                    position,
                    launchMicroAppAttachmentEvent.downloadDisabled
                )
            } else if (editAttachment.type.equals("video", true)) {
                val bundle = Bundle().apply {
                    putString("video_url", editAttachment.url)
                }
                launchVideoPlayer(bundle)
            }
        }
    }


    /**
     * Launching Video player Activity
     */
    private fun launchVideoPlayer(bundle: Bundle) {

        val intent =
            Intent(requireActivity(), VideoExoPlayerActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    @Subscribe
    fun launchWebAppUpdateEvent(launchWebAppUpdateEvent: LaunchWebAppUpdateEvent) {
        runOnUIThread {
            onActivityResult(
                8888,
                launchWebAppUpdateEvent.result,
                null
            )
        }
    }

    /**
     * Launching Image Viewer
     */
    private fun launchImageViewer(
        attachments: List<Attachment>,
        position: Int,
        downloadDisabled: Boolean
    ) {
        val imagePathList: MutableList<String> = ArrayList()
        for (attachment in attachments) {
            val imageLoadingUrl = attachment.getImageLoadingUrl()
            imagePathList.add(imageLoadingUrl)
        }
        val post = Post()
        post.attachments = attachments
        val fullScreenImageDetails = FullScreenImageDetails()
        fullScreenImageDetails.imageList = imagePathList
        fullScreenImageDetails.position = position
        fullScreenImageDetails.post = post
        fullScreenImageDetails.width = attachments[position].width.toInt()
        fullScreenImageDetails.height = attachments[position].height.toInt()
        val mapTileBundle = Bundle().apply {
            putParcelable(
                "fullScreenImageDetails",
                fullScreenImageDetails
            )
            putInt("position", fullScreenImageDetails.position)
            putString(
                "BUNDLE_FROM_KEY",
                "FROM_FOLDER_APP"
            )
            putBoolean(
                "BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED",
                downloadDisabled
            )
        }
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
            requireActivity(),
            FullScreenImageFragment::class.java,
            mapTileBundle,
            true,
            true
        )
    }

    /**
     * Reapplies the action bar when the fragment is shown again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupActionBar()
        }
    }

    /**
     * Argument keys read in initBundle; callers must use them when they build the launch bundle.
     */
    companion object {
        const val TAG = "WebAppFragment"
        const val BUNDLE_APP_URL = "app_url"
        const val BUNDLE_APP_NAME = "app_name"
        const val BUNDLE_GROUP_NAME = "BUNDLE_GROUP_NAME"
        const val BUNDLE_GROUP_ID = "BUNDLE_GROUP_ID"
        const val BUNDLE_APP_ID = "app_id"
        const val BUNDLE_FROM_PUSH_NOTIFICATION = "from_push_notification"
        const val IS_FROM_CONTENT_CREATION = "IS_FROM_CONTENT_CREATION"
    }
}
