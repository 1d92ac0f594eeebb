/*
 * Hosts a single web app inside a Cordova web view, choosing between a locally bundled copy and
 * the remote URL, installing session cookies and then loading the page. onCreate reads the launch
 * URL and app id from the intent, builds the views and the Cordova engine, then either shows an
 * update fragment or goes straight to launchWebView; a result with request code 8888, sent through
 * onResult or onActivityResult, resumes that path. launchWebView may rewrite the inherited
 * launchUrl to a local file, then initiateCookie and setCookie store the app's cookie and load
 * launchUrl. A custom web view client tracks progress, a one-minute load timeout and load errors,
 * and switches to a no-internet layout whose Try again button reloads launchUrl. Otto bus events,
 * delivered only between onResume and onPause, let the web content open other micro apps, pick
 * media, preview attachments, start scanning or close the activity.
 */
package com.garrivik.milestone.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentManager

import com.keiferstone.nonet.NoNet
import com.nguyenhoanglam.imagepicker.model.Asset
import com.nguyenhoanglam.imagepicker.model.Video
import com.garrivik.R
import org.apache.cordova.CordovaActivity
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebView
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.BaseGallery
import com.garrivik.milestone.chromecustomtab.CustomTabActivityHelper
import com.garrivik.milestone.chromecustomtab.CustomTabsHelper
import com.garrivik.milestone.core.user.event.LaunchWebScanningEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.LaunchAttachmentEvent
import com.garrivik.milestone.events.NoInternetLayout
import com.garrivik.milestone.events.httpevent.GetWebAppListRefreshUserSessionEvent
import com.garrivik.milestone.events.socketio.AlertFromMicroappsEvent
import com.garrivik.milestone.events.socketio.ContentCreationEvent
import com.garrivik.milestone.events.socketio.GetFileEvent
import com.garrivik.milestone.events.socketio.LaunchAlertEvent
import com.garrivik.milestone.events.socketio.OpenOtherMicroAppEvent
import com.garrivik.milestone.events.socketio.TabHideEvent
import com.garrivik.milestone.fragments.DocumentViewerFragment
import com.garrivik.milestone.fragments.FullScreenImageFragment
import com.garrivik.milestone.fragments.PDFViewFragment
import com.garrivik.milestone.fragments.ThirdPartyWebFragment
import com.garrivik.milestone.fragments.WebAppUpdateFragment
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity
import com.garrivik.milestone.models.Attachment
import com.garrivik.milestone.models.FullScreenImageDetails
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.models.WebAppInfo
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.receivers.NetworkMonitorCallback
import com.garrivik.milestone.scanner.WebScanningFragment
import com.garrivik.milestone.service.WebAttachmentService
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.CustomeCordovaWebViewImpl
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.RequestCountDownTimer
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.WebAppBundleUtils
import com.garrivik.milestone.utils.WebAppUtils
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.milestone.views.custom.SCTextView
import com.garrivik.plugins.SCHelper
import com.squareup.otto.Subscribe

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class WebAppActivity : CordovaActivity(), View.OnClickListener {

    /**
     * Layout-inflated web view that the Cordova engine is built on in makeWebView, so it must be
     * found before init() runs.
     */
    var webView: SystemWebView? = null
    var mProgressBar: ProgressBar? = null
    /**
     * Set in makeWebView; noInternetLayout and onPageStarted use it to stop the current load.
     */
    var cordovaWebViewImpl: CordovaWebViewImpl? = null
    private var roundProgressBar: ProgressBar? = null
    /**
     * Formats page start and end times for the log; created at the end of onCreate with the GMT
     * zone.
     */
    var simpleDateFormat: SimpleDateFormat? = null
    /**
     * Holds the timestamp of the last page start or finish and is reused in error log lines to tie
     * them to that load.
     */
    var sessionName: String? = null

    private var app_id: String? = null
    private var appName: String? = null
    /**
     * One-minute load timeout that shows the no-internet layout; created lazily in onPageStarted
     * and removed and nulled in onPageFinished.
     */
    var timeoutRunnable: Runnable? = null
    /**
     * Posts the load timeout; onStop clears every callback on it so the timeout never fires after
     * the activity stops.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private var networkMonitorCallback: NetworkMonitorCallback? = null
    var noInternetLayout: RelativeLayout? = null
    private var tryAgainLayout: LinearLayout? = null
    private var timerText: SCTextView? = null
    private var timerLayout: LinearLayout? = null

    /**
     * Countdown started by Try again; cancelled once a load passes 30 percent progress.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Set when another micro app is loaded into this web view; the next onPageFinished clears the
     * back history and resets it.
     */
    var clearHistory: Boolean = false
    /**
     * True only when the update flow returned result code 6791; it then stops launchWebView from
     * intercepting the URL, unless isFromContentCreation is true.
     */
    private var launchFromServer = false

    private var mIsFromPushNotification = false
    private var isFromContentCreation = true
    /**
     * Set when interceptLaunchURL replaced launchUrl with a local file; initiateCookie then keeps
     * that URL instead of rebuilding it from the app info.
     */
    private var urlIntercepted = false
    private var groupId: String? = null
    private var groupName: String? = null

    /**
     * The call order matters: initBundle sets launchUrl, initializeViews finds the web view that
     * makeWebView needs during init(), and setupWebView reads appView.engine, which only exists
     * after init(). checkForUpdates then starts the first load, so it must come after the web view
     * client is installed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SCLogsManager.getSCLogger().logInfo("Web App Activity Launched")
        setContentView(R.layout.fragment_web_app)
        initBundle()
        initializeViews()
        init()
        setupWebView()
        checkForUpdates()
        registerForNetworkChangeEvents()
        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault())
        simpleDateFormat!!.timeZone = TimeZone.getTimeZone("GMT")
    }

    /**
     * Chooses between the update screen and an immediate launch; when an update fragment is shown,
     * nothing is loaded until a request code 8888 result arrives in onActivityResult.
     */
    private fun checkForUpdates() {
        if (WebAppBundleUtils.isUpdateAvailable(applicationContext, launchUrl)) {
            val bundle = Bundle()
            bundle.putString("BUNDLE_WEB_APP_URL", launchUrl)
            bundle.putString("BUNDLE_WEB_APP_NAME", appName)
            // APP_LAUNCH_TYPE is copied only when the launching intent carries it, so the fragment
            // sees no key rather than a null value.
            intent?.let {
                if (it.hasExtra("APP_LAUNCH_TYPE")) {
                    bundle.putString(
                        "APP_LAUNCH_TYPE", intent.getStringExtra(
                            "APP_LAUNCH_TYPE"
                        )
                    )
                }
            }
            loadFragment(
                R.id.fragment_container, this,
                WebAppUpdateFragment::class.java, bundle, true
            )
        } else {
            SCLogsManager.getSCLogger().logInfo("Updates are not available for the Web App")
            launchWebView()
        }
    }

    /**
     * Turns the picker result into an upload or compression job; every empty case reports failure
     * through SCHelper.getFileListener and returns without starting the service.
     */
    private fun handleImageAndVideo(data: Intent?) {
        // A null intent or a missing extra becomes an empty list, which takes the failure path
        // below.
        val assets = data?.getParcelableArrayListExtra<Asset>("ImagePickerAssets")
            ?: ArrayList<Asset>()
        if (ObjectHelper.isEmpty(assets)) {
            SCHelper.getFileListener?.let {
                it.failure("Failed to get file path")
            }
            return
        }

        // Only the first asset is used in both branches, even when several were returned.
        val isVideo = FileUtils.isVideoAsset(assets)
        val uris = FileUtils.getUrlsFromAssets(assets)
        SCLogsManager.getSCLogger().logDebug("uris: $uris")
        if (isVideo) {
            if (ObjectHelper.isEmpty(uris)) {
                SCHelper.getFileListener?.let {
                    it.failure("Failed to get video file path")
                }
                return
            }

            // Videos are passed by asset path, not by the derived URI, and the duration is
            // converted from milliseconds to whole seconds: 12500 ms becomes 12. The cast assumes
            // the first asset is a Video whenever isVideo is true.
            startAttachmentService(
                assets[0].path,
                assets[0].id,
                "action_compress_video",
                ((assets[0] as Video).duration/1000).toInt()
            )
        } else {
            if (ObjectHelper.isEmpty(uris)) {
                SCHelper.getFileListener?.let {
                    it.failure("Failed to get image file path")
                }
                return
            }

            // Images are passed by their first derived URI, with a duration of 0 since the service
            // reads no duration for uploads.
            startAttachmentService(
                uris[0],
                assets[0].id, "action_upload_image", 0
            )
        }
    }

    /**
     * Reads launch parameters from the intent; the non-null assertion on extras means an intent
     * without extras fails here, before any view exists.
     */
    private fun initBundle() {

        // Get the properties from the Bundle
        val extras = intent.extras!!
        // A missing app_url becomes an empty string, which the trim loop below leaves as empty.
        val appUrl = extras.getString("app_url", "")
        // Trim leading and trailing whitespace
        var len = appUrl.length - 1
        // i advances past leading characters and len moves back over trailing ones; any character
        // with a code up to the space is treated as whitespace, so control characters are trimmed
        // too.
        var i = 0
        var leadingSpaceCheck = true
        while (i <= len) {
            // Example "  abc ": i goes 0, 1, 2 and stops at 'a', then len goes from 5 to 4 and
            // stops at 'c', giving subSequence(2, 5) = "abc". An all-space string ends with i past
            // len and yields "".
            val whitespaceChar = appUrl[if (leadingSpaceCheck) i else len] <= ' '
            if (leadingSpaceCheck) {
                if (!whitespaceChar) {
                    leadingSpaceCheck = false
                } else {
                    i++
                }
            } else {
                if (!whitespaceChar) break
                len--
            }
        }
        // Stored in the launchUrl inherited from CordovaActivity, which every later load,
        // intercept and cookie step reads and may overwrite.
        launchUrl = appUrl.subSequence(i, len + 1).toString()
        app_id = intent.extras!!.getString("app_id", "")
        appName=intent.extras!!.getString("app_name", "")

        SCLogsManager.getSCLogger().logInfo("Init Bundle App ID  ", app_id)
        SCLogsManager.getSCLogger().logInfo("Init Bundle App Name  ", appName)
        // groupName, groupId and the two flags still hold their field defaults at this point,
        // since only the URL, id and name are read from the bundle.
        SCLogsManager.getSCLogger().logInfo("Init Bundle Group Name  ", groupName)
        SCLogsManager.getSCLogger().logInfo("Init Bundle Group ID  ", groupId)
        SCLogsManager.getSCLogger().logInfo("Init Bundle From Content Creation  ", isFromContentCreation)
        SCLogsManager.getSCLogger().logInfo("Init Bundle From Push Notification", mIsFromPushNotification)
    }


    /**
     * Looks up every view the web client and error screens touch; each is later used with non-null
     * assertions, so these ids must exist in fragment_web_app.
     */
    private fun initializeViews() {
        mProgressBar = findViewById(R.id.progressBar)
        roundProgressBar = findViewById(R.id.round_progress_bar)
        webView = findViewById(R.id.cordovaWebView)
        noInternetLayout = findViewById(R.id.no_internet_relative_layout)
        noInternetLayout?.visibility = View.GONE
        timerLayout = findViewById(R.id.timer_interval_layout)
        timerText = findViewById(R.id.timer_interval)
        tryAgainLayout = findViewById(R.id.try_again_layout)
        tryAgainLayout?.setOnClickListener(this)
        // Dims the Try again area while pressed and restores it on release; returning false lets
        // the click listener still receive the tap.
        tryAgainLayout?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                tryAgainLayout?.alpha = 0.3f
            } else if (event.action == MotionEvent.ACTION_UP) {
                tryAgainLayout?.alpha = 1.0f
            }
            false
        }
    }

    /**
     * Try again hides its own button, shows a 31-second countdown ticking each second, and reloads
     * launchUrl only if a network is present; offline, the countdown still runs.
     */
    override fun onClick(v: View) {
        when (v) {
            tryAgainLayout -> {
                tryAgainLayout!!.visibility = View.GONE
                timerLayout!!.visibility = View.VISIBLE
                countDownTimer =
                    RequestCountDownTimer(
                        31 * 1000L,
                        1000,
                        timerLayout,
                        tryAgainLayout,
                        timerText
                    ).apply {
                        start()
                    }
                if (NetworkUtils.isNetworkConnected()) {
                    // launchUrl may have been replaced by noInternetLayout with the URL that
                    // failed, so this retries that page rather than the original launch URL.
                    this.loadUrl(launchUrl)
                }
            }
        }
    }

    /**
     * Configures settings and installs a client that extends Cordova's own, so each override still
     * calls through where it does and Cordova's handling is kept.
     */
    private fun setupWebView() {
        val wv: SystemWebView = webView!!
        wv.let {
            it.visibility = View.VISIBLE
            it.settings.javaScriptEnabled = true
            it.settings.setAllowFileAccess(true)
            it.settings.setAppCacheEnabled(true)
            it.settings.domStorageEnabled = true
            it.settings.cacheMode = WebSettings.LOAD_DEFAULT
            var userAgent = it.settings.userAgentString
            // Appends a client marker to the default user agent, letting the server tell requests
            // from this app apart from plain browsers.
            userAgent += " WebAppClient/1.60.9"
            it.settings.userAgentString = userAgent
            Logger.d("User agent" + it.settings.userAgentString)

            // Offline at setup, cached pages are served when available instead of failing straight
            // away.
            if (!NetworkUtils.isNetworkConnected()) {
                it.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }

            it.webViewClient = object :
                SystemWebViewClient(appView.engine as SystemWebViewEngine) {
                override fun onFormResubmission(
                    view: WebView?,
                    dontResend: Message?,
                    resend: Message?
                ) {
                    SCLogsManager.getSCLogger()
                        .logError("$TAG dontresend $dontResend resend$resend")
                    super.onFormResubmission(view, dontResend, resend)
                }

                // Runs for every subresource; once overall progress passes 30 percent the page
                // counts as reachable, so the retry countdown is cancelled and the no-internet
                // layout is hidden again.
                override fun onLoadResource(view: WebView, url: String) {
                    try {
                        mProgressBar!!.progress = view.progress
                        if (view.progress > 30) {
                            if (countDownTimer != null) {
                                countDownTimer!!.cancel()
                            }
                            webView!!.visibility = View.VISIBLE
                            noInternetLayout!!.visibility = View.GONE
                        }
                        SCLogsManager.getSCLogger()
                            .logInfo("$TAG onLoadResource, progress " + view.progress)
                    } catch (e: Exception) {
                        SCLogsManager.getSCLogger().logError(e)
                    }
                    super.onLoadResource(view, url)
                }

                // Finishing a page cancels the pending timeout, clears history once if a different
                // micro app was loaded, and falls back to the no-internet layout if the network
                // dropped during the load.
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (timeoutRunnable != null) {
                        mainThreadHandler.removeCallbacks(timeoutRunnable!!)
                        timeoutRunnable = null
                    }
                    if (clearHistory) {
                        clearHistory = false
                        // Cleared only after the new page finishes, because clearing earlier would
                        // leave the previous page as a back entry.
                        webView!!.clearHistory()
                    }
                    mProgressBar!!.visibility = View.GONE
                    mProgressBar!!.progress = view!!.progress
                    sessionName = simpleDateFormat!!.format(Date())
                    SCLogsManager.getSCLogger()
                        .logInfo("$TAG endTime " + sessionName + " GMT, onPageFinished")
                    if (!NetworkUtils.isNetworkConnected()) {
                        noInternetLayout(NoInternetLayout(view.url))
                    }
                }

                // Older error callback: only a failure of launchUrl itself, compared ignoring
                // case, shows the no-internet layout, so a broken image or script does not hide an
                // otherwise working page.
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    mProgressBar!!.visibility = View.GONE
                    mProgressBar!!.progress = view!!.progress
                    if (failingUrl.equals(launchUrl, ignoreCase = true)) {
                        noInternetLayout(NoInternetLayout(view.url))
                    }
                    SCLogsManager.getSCLogger()
                        .logError(
                            TAG + " endTime " + sessionName +
                                    " onReceivedError, errorCode " + errorCode + " description" + description
                        )
                }

                // HTTP status errors only hide the progress bar and log the response; the page
                // stays visible even for the main document.
                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    mProgressBar!!.visibility = View.GONE
                    mProgressBar!!.progress = view!!.progress
                    SCLogsManager.getSCLogger()
                        .logError(
                            TAG + " onReceivedHttpError " +
                                    "errorResponse.toString() " + errorResponse + " errorResponse.getEncoding() " +
                                    errorResponse?.encoding + " errorResponse.getMimeType() " + errorResponse?.mimeType +
                                    " errorResponse.getReasonPhrase() " + errorResponse?.reasonPhrase + " errorResponse.getStatusCode() " +
                                    errorResponse?.statusCode
                        )
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                // Newer error callback; the same rule applies, with the request URL compared to
                // launchUrl ignoring case, and null URLs never trigger the fallback.
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    mProgressBar!!.visibility = View.GONE
                    mProgressBar!!.progress = view!!.progress
                    // Logged only on SDK 23 and up, where WebResourceError exposes its code and
                    // description.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) SCLogsManager.getSCLogger()
                        .logError(
                            TAG + " endTime " +
                                    sessionName + " onReceivedError error.toString() " + error + " error.getErrorCode() " +
                                    error?.errorCode + " error.getDescription() " + error?.description
                        )
                    if (null != request?.url && null != launchUrl && launchUrl.equals(
                            request.url.toString(),
                            ignoreCase = true
                        )
                    ) {
                        noInternetLayout(NoInternetLayout(view.url))
                    }
                    super.onReceivedError(view, request, error)
                }

                // Hides the progress bar and logs the certificate details, then leaves the outcome
                // to the base client.
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    mProgressBar!!.visibility = View.GONE
                    mProgressBar!!.progress = view!!.progress
                    val sslCertificate = error?.certificate
                    SCLogsManager.getSCLogger()
                        .logError(
                            TAG + " onReceivedSslError " +
                                    "error.toString() " + error + " error.getPrimaryError() " + error?.primaryError +
                                    " sslCertificate.toString() " + sslCertificate + " sslCertificate.getIssuedBy() " + sslCertificate?.issuedBy +
                                    " sslCertificate.getIssuedTo() " + sslCertificate?.issuedTo + " sslCertificate.getValidNotAfterDate() " + sslCertificate?.validNotAfterDate +
                                    " sslCertificate.getValidNotBeforeDate() " + sslCertificate?.validNotBeforeDate
                        )
                    super.onReceivedSslError(view, handler, error)
                }

                // Each page start posts the shared timeout again for 60 seconds (1 * 60 * 1000
                // ms); if no onPageFinished removes it first, the no-internet layout replaces the
                // page. The runnable captures the URL of the page that created it.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    cordovaWebViewImpl?.stopLoading()
                    if (timeoutRunnable == null) {
                        timeoutRunnable = Runnable { noInternetLayout(NoInternetLayout(url)) }
                    }

                    mainThreadHandler.postDelayed(timeoutRunnable!!, 1 * 60 * 1000L)
                    mProgressBar!!.visibility = View.VISIBLE
                    mProgressBar!!.progress = view!!.progress
                    sessionName = simpleDateFormat!!.format(Date())
                    if (NetworkUtils.isWifiConnected(this@WebAppActivity)) {
                        SCLogsManager.getSCLogger()
                            .logInfo("$TAG startTime " + sessionName + " GMT, onPageStarted, connected to WIFI")
                    } else {
                        SCLogsManager.getSCLogger()
                            .logInfo("$TAG startTime " + sessionName + " GMT, onPageStarted, unknown connectivity")
                    }
                    super.onPageStarted(view, url, favicon)
                }
            }
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // Keep the base context's configuration on SDK 21 to 25
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            Build.VERSION.SDK_INT <= 25
        ) {
            overrideConfiguration.setTo(baseContext.resources.configuration)
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Called by CordovaActivity during init(); builds the engine on the layout's web view instead
     * of creating a new one, which is why initializeViews must run first.
     */
    override fun makeWebView(): CordovaWebView {
        cordovaWebViewImpl =
            CustomeCordovaWebViewImpl(SystemWebViewEngine(webView))
        return cordovaWebViewImpl!!
    }

    /**
     * Shared fallback for timeouts, load errors and bus events: hides the web view, remembers the
     * failing URL as launchUrl so Try again retries it, and stops loading.
     */
    @Subscribe
    fun noInternetLayout(noInternet: NoInternetLayout) {
        noInternetLayout!!.visibility = View.VISIBLE
        webView!!.visibility = View.GONE
        mProgressBar!!.visibility = View.GONE
        launchUrl = noInternet.url
        cordovaWebViewImpl!!.stopLoading()
    }

    @Suppress("DEPRECATION")
    override fun createViews() {
        if (this.preferences.contains("BackgroundColor")) {
            val color = preferences.getInteger("BackgroundColor", Color.WHITE)
            // Background of activity
            appView.view.setBackgroundColor(color)
        }
        appView.view.requestFocusFromTouch()
    }

    /**
     * Registration is limited to the resumed state, so events posted while paused or stopped are
     * not delivered to this activity.
     */
    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    /**
     * When the single remaining fragment is about to be popped, the container is hidden and the
     * web view shown first so the page is visible once the back stack empties.
     */
    override fun onBackPressed() {
        val fragmentManager: FragmentManager = supportFragmentManager
        if (fragmentManager.fragments.size == 1) {
            findViewById<View>(R.id.fragment_container).visibility = View.GONE
            webView!!.visibility = View.VISIBLE
        }
        super.onBackPressed()
    }

    /**
     * Persists the refreshed app list, then rebuilds cookies on the UI thread because the bus may
     * deliver this event from another thread and cookie setup loads the web view.
     */
    @Subscribe
    fun onWebAppListEvent(webApps: GetWebAppListRefreshUserSessionEvent?) {
        val webAppInfoList = WebAppUtils.getApps(webApps)
        WebAppUtils.getInstance().saveWebListIntoDB(webAppInfoList)
        runOnUiThread {
            initiateCookie()
        }
    }

    /**
     * Finds this activity's app in the stored list for the current spot and loads launchUrl
     * through its cookie: with a session cookie, setCookie loads after storing it; without one,
     * the URL loads directly. If no entry matches app_id, nothing is loaded.
     */
    private fun initiateCookie() {
        val webAppList =
            WebAppUtils.getInstance().getAllWebAppLisFromDB(SpotHomeUtilsMemoryCache.getInstance().currentSpotId)
        if (webAppList == null || webAppList.isEmpty()) {
            SCLogsManager.getSCLogger().logInfo("app is empty")
            return
        }
        // The stored token is split on ';' into cookie name, value and expiry seconds; a non-empty
        // token therefore needs at least three parts.
        val authKey = PreferenceManager.getCSRFToken()
        if (!ObjectHelper.isEmpty(authKey)) {
            val authKeySplit = authKey.split(";".toRegex()).toTypedArray()
            setCookie(authKeySplit[0], authKeySplit[1], authKeySplit[2].toLong())
        }
        for (info in webAppList) {
            if (app_id != null && app_id == info._id) {
                if (info.sessionCookie != null) {
                    // An intercepted URL is kept; for content creation it is passed with the group
                    // values to buildWebAppUrl. A plain launch rebuilds the URL from the app info
                    // instead.
                    if (urlIntercepted) {
                        if (isFromContentCreation) {
                            launchUrl = WebAppUtils.buildWebAppUrl(this, launchUrl, info._id, groupId, groupName)
                        }
                    } else if (!mIsFromPushNotification && !isFromContentCreation) {
                        val url = WebAppUtils.buildWebAppUrl(this, info)
                        var extraUrl = ""
                        // Keeps any fragment of the old URL: with launchUrl ending "#/tasks", the
                        // rebuilt URL gets "#/tasks" appended so the web app opens the same route.
                        if (launchUrl != null && launchUrl!!.contains("#")) {
                            extraUrl = launchUrl!!.substring(launchUrl!!.indexOf("#"))
                        }
                        launchUrl = url + extraUrl
                    }

                    SCLogsManager.getSCLogger().logInfo("Initiate Cookie Launch URL", launchUrl)
                    SCLogsManager.getSCLogger().logInfo("Initiating cookie")
                    val cookName = info.sessionCookie!!.name
                    val cookValue = info.sessionCookie!!.value
                    val expiry = info.sessionCookie!!.expiry
                    SCLogsManager.getSCLogger().logInfo("Cookie Name", cookName)
                    SCLogsManager.getSCLogger().logInfo("Cookie Expiry", expiry)
                    setCookie(cookName, cookValue, expiry)
                    break
                } else {
                    loadUrl(launchUrl)
                    break
                }
            }
        }
    }

    /**
     * Maps the action to its extras; an unrecognised action still starts the service with only the
     * asset id, which is passed as a string.
     */
    private fun startAttachmentService(filePath: String, assetId: Long, action: String, duration: Int) {
        SCLogsManager.getSCLogger().logDebug("Handle file path: $filePath")
        val intent = Intent(this, WebAttachmentService::class.java)
        when {
            ObjectHelper.isSame(action, "action_compress_video") -> {
                intent.action = "action_compress_video"
                intent.putExtra("extra_video_path", filePath)
                intent.putExtra("extra_video_duration", duration)
            }
            ObjectHelper.isSame(action, "action_upload_image") -> {
                intent.action = "action_upload_image"
                intent.putExtra("extra_image_path", filePath)
            }
        }
        intent.putExtra("extra_asset_id", assetId.toString())
        startService(intent)
        SCLogsManager.getSCLogger().logDebug("Service started")
    }

    /**
     * Stores one cookie on the fixed domain and loads launchUrl afterwards; a null or empty value
     * returns before anything is stored or loaded.
     */
    private fun setCookie(cookName: String, cookValue: String?, expiry: Long) {
        if (cookValue == null || cookValue.length == 0) {
            return
        }
        val currentTime = System.currentTimeMillis()
        // expiry is taken as seconds from now: 3600 gives a date one hour ahead, formatted in UTC
        // for the expires attribute.
        val extraExpireTimeDate = currentTime + expiry * 1000L
        val format = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
        //Local time zone
        val date = Date(extraExpireTimeDate)
        Logger.d("Local Time: " + format.format(date))

        //Time in UTC
        format.timeZone = TimeZone.getTimeZone("UTC")
        val utcTime = format.format(date)
        Logger.d("UTC Time: $utcTime")
        val wv: SystemWebView = webView!!
        val cookieSyncManager = CookieSyncManager.createInstance(wv.context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        SCLogsManager.getSCLogger().logInfo("Android Version", Build.VERSION.SDK_INT)
        // From Lollipop the cookie is set asynchronously and launchUrl loads only when the
        // callback reports true; a false or null result logs and leaves the page unloaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieSyncManager.sync()
            cookieManager.setCookie(
                ".webapps.example",
                "$cookName=$cookValue; expires=$utcTime"
            ) { aBoolean ->
                if (aBoolean != null) {
                    if (aBoolean) {
                        SCLogsManager.getSCLogger().logInfo("cookie is  set and loading URL")
                        val cookiesString =
                            cookieManager.getCookie(".webapps.example")
                        SCLogsManager.getSCLogger()
                            .logInfo("is cookie set: " + ObjectHelper.isEmpty(cookiesString))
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
                ".webapps.example",
                "$cookName=$cookValue; expires=$utcTime"
            )
            cookieSyncManager.sync()
            loadUrl(launchUrl)
        }
    }


    /**
     * Swaps the spinner for the web view, rewrites launchUrl to a local bundle when appropriate,
     * then hands over to initiateCookie, which performs the actual load.
     */
    private fun launchWebView() {
        webView!!.visibility = View.VISIBLE
        roundProgressBar!!.visibility = View.GONE
        if (!launchFromServer || isFromContentCreation) {
            SCLogsManager.getSCLogger().logInfo("Intercepting Launch URL")
            SCLogsManager.getSCLogger().logInfo("Launch from Server ", launchFromServer)
            interceptLaunchURL()
        }
        initiateCookie()
    }

    /**
     * Replaces launchUrl with a packaged or downloaded local copy when one exists; in every other
     * case launchUrl is left unchanged and the remote URL is used.
     */
    private fun interceptLaunchURL() {
        if (TextUtils.isEmpty(launchUrl)) return
        val uri = Uri.parse(launchUrl)
        if (isFromContentCreation) {
            SCLogsManager.getSCLogger().logInfo("Launching Content Creation App")
            val root = uri.path
            if (root == null || TextUtils.isEmpty(root)) return
            // The id is the path with "/apps/" and "/config/" removed: "/apps/poll/config/"
            // becomes "poll". Only the five listed ids map to a bundled index page; any other
            // leaves the local launchUrl empty and nothing changes.
            val contentCreationAppId = root.replace("/apps/", "")
                .replace("/config/", "")
            if (TextUtils.isEmpty(contentCreationAppId)) return
            var launchUrl = ""
            when (contentCreationAppId.lowercase(Locale.getDefault())) {
                "announcements" -> launchUrl =
                    String.format("file:///android_asset/contentcreation/views/apps/%s/index.html", "announcements")
                "poll" -> launchUrl =
                    String.format("file:///android_asset/contentcreation/views/apps/%s/index.html", "poll")
                "suggestion-box" -> launchUrl =
                    String.format("file:///android_asset/contentcreation/views/apps/%s/index.html", "suggestion-box")
                "events" -> launchUrl =
                    String.format("file:///android_asset/contentcreation/views/apps/%s/index.html", "events")
                "cuecreator" -> launchUrl =
                    String.format("file:///android_asset/contentcreation/views/apps/%s/index.html", "cuecreator")
            }
            SCLogsManager.getSCLogger().logInfo("Content Creation App Index File Path", launchUrl)
            if (!TextUtils.isEmpty(launchUrl)) {
                // The cache is cleared before switching to the asset page, so content cached for
                // an earlier load is not served.
                webView!!.clearCache(true)
                this.launchUrl = launchUrl
                urlIntercepted = true
            }
        } else {
            SCLogsManager.getSCLogger().logInfo("Launching Web App")
            // Looks the web app up by the identifier taken from launchUrl; without a match, or
            // without its folder on disk, the remote URL stays.
            val url = WebAppBundleUtils.getUniqueIdentifier(launchUrl)
            val webAppResponse = WebAppBundleUtils.getWebAppFromUrl(url)
            if (webAppResponse != null) {
                val basePath =
                    (applicationContext.applicationInfo.dataDir + "/files/bundle/public")
                var launchUrl = basePath + webAppResponse.startHtmlPath
                SCLogsManager.getSCLogger().logInfo("Web App Index File Path", launchUrl)

                val localFolder = File(basePath, webAppResponse.name)
                if (!TextUtils.isEmpty(launchUrl) && localFolder.exists()) {
                    SCLogsManager.getSCLogger().logInfo("Web App Local Folder Exists", true)
                    launchUrl =
                        if (!TextUtils.isEmpty(uri.query)) {
                            launchUrl + "?" + uri.query + "&env=prod"
                        } else {
                            "$launchUrl?env=prod"
                        }
                    launchUrl =
                        if (uri.fragment != null && !TextUtils.isEmpty(uri.fragment)) {
                            launchUrl + "#" + uri.fragment
                        } else {
                            launchUrl
                        }
                    launchUrl = "file:///$launchUrl"
                    this.launchUrl = launchUrl
                    SCLogsManager.getSCLogger().logInfo("Web App Local Launch URL", this.launchUrl)
                    urlIntercepted = true
                }
            }
        }
    }

    /**
     * Lets other code report an update-flow outcome; the argument is passed on as the result code
     * under request code 8888.
     */
    fun onResult(requestCode: Int) {
        onActivityResult(8888, requestCode, null)
    }

    /**
     * Request code 8888 carries the update-flow result: 6790 or 6791 launches, with 6791 marking a
     * server launch, and any other code finishes the activity. Other requests are media picks,
     * handled only while a file listener is registered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 8888) {
            if (resultCode == 6790 || resultCode == 6791) {
                launchFromServer =
                    resultCode == 6791
                launchWebView()
            } else {
                finish()
            }
        } else if (resultCode == RESULT_OK) {
            SCHelper.getFileListener?.apply {
                SCLogsManager.getSCLogger().logDebug("data: ${intent!!.data}")
                handleImageAndVideo(intent)
            }
        } else if (resultCode == RESULT_CANCELED) {
            SCHelper.getFileListener?.apply {
                // A cancelled pick is reported to the web side as a success with the text
                // "cancelled", not as a failure.
                success("cancelled")
            }
        }
    }


    /**
     * Drops the pending load timeout and the network callback; the NoNet callback then forwards
     * nothing because of the safe call on the nulled field.
     */
    override fun onStop() {
        mainThreadHandler.removeCallbacksAndMessages(null)
        networkMonitorCallback = null
        super.onStop()
    }

    /**
     * Polls connectivity, shows a snackbar on changes and forwards each event to the callback
     * while it is still set.
     */
    private fun registerForNetworkChangeEvents() {
        networkMonitorCallback = NetworkMonitorCallback()
        NoNet.monitor(this)
            .poll()
            .snackbar()
            .callback {
                networkMonitorCallback?.onConnectionEvent(it)
            }
    }

    /**
     * Closes the activity with RESULT_OK and posts LaunchAlertEvent 50 ms later; the isFinishing
     * check stops a second event from repeating this.
     */
    @Subscribe
    fun alertFromMicroappsEvent(alertFromMicroappsEvent: AlertFromMicroappsEvent?) {
        if (isFinishing) {
            return
        }
        setResult(Activity.RESULT_OK)
        runOnUiThread {
            finish()
        }
        // A separate handler is used because onStop clears all callbacks on mainThreadHandler,
        // which would cancel this delayed post.
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            val launchAlert = LaunchAlertEvent()
            BusProvider.getInstance().post(launchAlert)
        }
        handler.postDelayed(runnable, 50)
    }

    @Subscribe
    fun launchWebScan(launchWebScanningEvent: LaunchWebScanningEvent) {
        runOnUiThread {
            GarriVikUtils.hideKeyboard(webView)
            val bundle = Bundle().apply {
                putString("BUNDLE_KEY_SCANNED_BARCODES", launchWebScanningEvent.scannedBarcodes)
            }
            loadFragment(R.id.fragment_container, this, WebScanningFragment::class.java, bundle, true)
        }
    }

    @Subscribe
    fun contentCreationEvent(event: ContentCreationEvent?) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // Releases the gallery singleton, which onGetFileEvent creates with this activity.
        BaseGallery.clearInstance()
        super.onDestroy()
    }

    /**
     * Opens an external URL in a Custom Tab, or in any app handling ACTION_VIEW when Custom Tabs
     * are unavailable.
     */
    private fun loadChromeCustomTabs(url: String) {
        var newUrl = url
        // A URL without a scheme is replaced by URLUtil.guessUrl only when the guess starts with
        // http; otherwise the original text is used.
        if (ObjectHelper.isEmpty(Uri.parse(newUrl).scheme)) {
            val guessUrl = URLUtil.guessUrl(newUrl)
            Logger.d("$newUrl guess url: $guessUrl")
            if (ObjectHelper.isNotEmpty(newUrl) && !newUrl.startsWith("http")) {
                newUrl = if (guessUrl.startsWith("http")) {
                    guessUrl
                } else {
                    newUrl
                }
            }
        }
        val icon = BitmapFactory.decodeResource(
            resources,
            R.drawable.ic_arrow_back
        )
        // The flag goes on this activity's own intent, not on the Custom Tab intent.
        intent.putExtra("skipBackgroundCheck", true)
        val customTabsIntent =
            CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setShowTitle(true)
                .setToolbarColor(AppTheme.getInstance(this).darkColor)
                .setCloseButtonIcon(icon)
                .build()
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent)
        CustomTabActivityHelper.openCustomTab(this, customTabsIntent, Uri.parse(newUrl)) { activity, uri ->
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        }
    }


    /**
     * Replace existing fragment(s) (if any) with ~BaseFragment with a specific BaseFragment class load
     * new in the provided container id
     *
     * @param container       a view where the fragment will be loaded the container must exist in
     * the same layout where you are calling this method
     * @param activity        {@link Activity} instance from which {@link FragmentUtils} is calling
     * this method
     * @param fragCls         {@link Class} of {@link BaseFragment} type which will be added to
     * fragment container
     * @param addToBackStack an boolean indicator which specify if the fragment will be included
     * in stack for back navigation
     */
    fun loadFragment(
        container: Int,
        activity: Activity?,
        fragCls: Class<out BaseFragment?>?,
        bundle: Bundle?,
        addToBackStack: Boolean
    ) {
        // The view made visible is always fragment_container, whatever id is passed as container;
        // the fragment itself is placed by FragmentUtils.
        val fragmentContainer: View? = findViewById(R.id.fragment_container)
        fragmentContainer?.visibility = View.VISIBLE

        FragmentUtils.getInstance().loadFragment(container, activity, fragCls, bundle, addToBackStack)
    }

    @Subscribe
    fun hideTab(event: TabHideEvent?) {
        // Closes with RESULT_CANCELED, posted to the UI thread because the bus may deliver off the
        // main thread.
        setResult(Activity.RESULT_CANCELED)
        runOnUiThread {
            finish()
        }
    }

    /**
     * Opens another micro app by name, matched ignoring case against the hidden apps of the
     * current spot; a null or empty name, an empty list or no match returns without change.
     */
    @Subscribe
    fun onOpenOtherMicroApp(event: OpenOtherMicroAppEvent?) {
        if(event?.microAppName==null || event.microAppName!!.isEmpty()) {
            return
        }

        val hiddenWebAppInfoList =
            WebAppUtils.getInstance().getHiddenWebAppLisFromDB(
                SpotHomeUtilsMemoryCache.getInstance().currentSpotId, false)

        if(hiddenWebAppInfoList==null || hiddenWebAppInfoList.size<=0) {
            return
        }

        var webAppInfo: WebAppInfo? = null
        for(app in hiddenWebAppInfoList) {
            if(app!=null && app.name.equals(event.microAppName, ignoreCase = true)) {
                webAppInfo = app
                break
            }
        }

        val item = webAppInfo ?: return

        val launchUrl = WebAppUtils.buildWebAppUrl(this, item)
        // The first matching flag wins: in-app browser apps open in a Custom Tab, standalone apps
        // in a ThirdPartyWebFragment, and any other app replaces the page in this web view.
        if (item.isInAppBrowserTab) {
            loadChromeCustomTabs(launchUrl)
        }
        else if(item.isStandalone) {
            val bundle = Bundle()
            bundle.putString("app_name", item.name)
            bundle.putString("app_url", launchUrl)
            bundle.putBoolean("standalone", true)
            bundle.putString("app_id", item._id)
            loadFragment(R.id.fragment_container, this, ThirdPartyWebFragment::class.java, bundle, true)
        } else {
            // Switching in place updates app_id and launchUrl and sets clearHistory, so once the
            // new page finishes the back button cannot return to the previous app; initiateCookie
            // then loads it.
            app_id = item._id
            this.launchUrl = launchUrl
            clearHistory = true
            initiateCookie()
        }
    }

    // Fetch media
    @Subscribe
    fun onGetFileEvent(event: GetFileEvent) {
        // Only image or video types with a camera or gallery source start a picker, with a limit
        // of one item; any other combination is ignored.
        val type = event.type
        val source = event.source
        SCLogsManager.getSCLogger().logDebug(String.format("Getting %s from %s", type, source))

        runOnUiThread {
            if (ObjectHelper.isSame("image", type)) {
                when {
                    ObjectHelper.isSame("camera", source) -> BaseGallery.getInstance(this).startDualCamera(false)
                    ObjectHelper.isSame("gallery", source) -> BaseGallery.getInstance(this).startPhotoGallery(1)
                }
            } else if (ObjectHelper.isSame("video", type)) {
                when {
                    ObjectHelper.isSame("camera", source) -> BaseGallery.getInstance(this).startDualCamera(true)
                    ObjectHelper.isSame("gallery", source) -> BaseGallery.getInstance(this).startVideoGallery(1)
                }
            }
        }
    }

    @Subscribe
    fun launchAttachmentEvent(launchAttachmentEvent: LaunchAttachmentEvent) {
        runOnUiThread {
            val attachmentList = launchAttachmentEvent.attachmentList
            val position = launchAttachmentEvent.position
            val attachment = attachmentList[position]
            if (attachment.type.equals("file", ignoreCase = true)) {
                val file = File(attachment.url)
                // Checks run in order, so a MIME type accepted by checkForMimeType opens in the
                // document viewer before the PDF, image, mp4 or audio checks are tried.
                if (FileUtils.checkForMimeType(attachment.mimeType)) {
                    // The size limit applies only to this document-viewer branch; the other
                    // branches open files of any size.
                    if (attachment.size != null && GarriVikUtils.isGreaterThanMaxPreviewSize(attachment.size)) {
                        Toast.makeText(
                            this,
                            getString(R.string.preview_not_available),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return@runOnUiThread
                    }
                    val bun = Bundle()
                    // The title falls back to the last segment of the URL when the attachment has
                    // no file name.
                    bun.putString("title", attachment.fileName ?: file.name)
                    bun.putString("url", attachment.url)
                    bun.putParcelable("attachment", attachment)
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                        this,
                        DocumentViewerFragment::class.java, bun, true, true
                    )
                } else if (FileUtils.isPdf(attachment.mimeType)) {
                    val bundle = Bundle()
                    bundle.putString("title", attachment.fileName ?: file.name)
                    bundle.putString("url", attachment.url)
                    bundle.putParcelable("attachment", attachment)
                    FragmentUtils.getInstance()
                        .loadFragmentWithTagForAdd(this, PDFViewFragment::class.java, bundle, true, true)
                } else if (FileUtils.isImage(attachment.mimeType)) {
                    launchImageViewer(attachmentList, position)
                } else if (FileUtils.isMp4(attachment.mimeType)) {
                    val bun = Bundle()
                    bun.putString("video_url", attachment.url)
                    bun.putString("video_thumb_url", attachment.snapShotLoadingUrl)
                    bun.putBoolean("skipBackgroundCheck", true)
                    launchVideoPlayer(bun)
                } else if (FileUtils.isAudio(attachment.mimeType)) {
                    val bun = Bundle()
                    bun.putString("video_url", attachment.url)
                    bun.putString("video_thumb_url", attachment.snapShotLoadingUrl)
                    // Audio reuses the video player, marked with is_audio so it plays without
                    // video.
                    bun.putBoolean("is_audio", true)
                    launchVideoPlayer(bun)
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.preview_not_available),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (attachment.type.equals("image", ignoreCase = true)) {
                launchImageViewer(attachmentList, position)
            } else if (attachment.type.equals("video", ignoreCase = true)) {
                val bun = Bundle()
                bun.putString("video_url", attachment.url)
                launchVideoPlayer(bun)
            }
        }
    }

    /**
     * Builds a gallery of all attachments starting at position; every attachment contributes its
     * loading URL, and the selected one must have a width and height or the assertions throw.
     */
    private fun launchImageViewer(attachments: List<Attachment>, position: Int) {
        val imageList = ArrayList<String>()
        for (attachment in attachments) {
            imageList.add(attachment.imageLoadingUrl)
        }
        val post = Post()
        // The cast relies on the incoming list being a mutable list at runtime.
        post.attachments = attachments as MutableList<Attachment?>
        val fullScreenImageDetails = FullScreenImageDetails()
        fullScreenImageDetails.imageList = imageList
        fullScreenImageDetails.position = position
        fullScreenImageDetails.post = post
        fullScreenImageDetails.width = attachments[position].width!!.toInt()
        fullScreenImageDetails.height = attachments[position].height!!.toInt()
        val fullscreenBundle = Bundle().apply {
            putParcelable("fullScreenImageDetails", fullScreenImageDetails)
            putInt("position", fullScreenImageDetails.position)
        }
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(
            this,
            FullScreenImageFragment::class.java, fullscreenBundle, true, false
        )
    }

    private fun launchVideoPlayer(bundle: Bundle) {
        val intent = Intent(this, VideoExoPlayerActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object {
        /**
         * Prefixes the web client's log lines.
         */
        var TAG = WebAppActivity::class.java.simpleName
    }
}
