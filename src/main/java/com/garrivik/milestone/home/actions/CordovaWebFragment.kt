/*
 * Hosts a Cordova web view that loads a launch URL after setting a session cookie, and routes bus
 * events from the page to other screens. Argument keys are read in onCreate. onViewCreated then
 * binds the views, themes them, runs the base init and configures the web view, whose client logs
 * page timing and errors and sends gesture-driven links to a custom tab. Bus handlers run on the
 * UI thread and act only while listenEvents is true. That flag is set in onResume and cleared
 * whenever this fragment pushes another CordovaWebFragment on top of itself. Map requests need the
 * fine location permission and either geocode given coordinates or look up the device location.
 */
package com.garrivik.milestone.home.actions

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.squareup.otto.Subscribe

import com.garrivik.R
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebViewEngine
import org.apache.cordova.engine.SystemWebViewClient
import com.garrivik.milestone.chromecustomtab.CustomTabActivityHelper
import com.garrivik.milestone.chromecustomtab.CustomTabsHelper
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.LaunchMapsEvent
import com.garrivik.milestone.events.LaunchWebAppEvent
import com.garrivik.milestone.events.ListenBusEvents
import com.garrivik.milestone.events.SelectTasksTabEvent
import com.garrivik.milestone.events.socketio.TabHideEvent
import com.garrivik.milestone.fragments.MicroAppsFragment
import com.garrivik.milestone.fragments.ThirdPartyWebFragment
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.actions.views.ObservableWebView
import com.garrivik.milestone.home.chats.MapFragment
import com.garrivik.milestone.models.GalleryAsset
import com.garrivik.milestone.models.WebAppInfo
import com.garrivik.milestone.permision.PermissionResult
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.CustomeCordovaWebViewImpl
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.LocationClient
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.WebAppUtils
import com.garrivik.milestone.utils.file.FileUtils
import com.garrivik.plugins.SCHelper
import com.nguyenhoanglam.imagepicker.model.Asset

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class CordovaWebFragment : CordovaFragment() {

    protected lateinit var swipeRefreshLayout: SwipeRefreshLayout
    protected lateinit var webView: ObservableWebView
    protected lateinit var progressBar: ProgressBar
    /**
     * When false, initializeWebView installs the client and settings but neither sets the cookie
     * nor loads launchUrl.
     */
    protected var loadWebView = true
    private var cordovaWebViewImpl: CordovaWebViewImpl? = null
    /**
     * Read from the LAUNCHING_DETAIL argument; when true, onDestroyView posts SelectTasksTabEvent.
     */
    private var launchingDetail = false
    /**
     * Gate checked by every bus handler; true from onResume, false once this fragment has opened a
     * child CordovaWebFragment, so only the top fragment reacts.
     */
    private var listenEvents = false
    /**
     * GMT timestamp taken in onPageStarted and repeated in the finish and error logs, which ties
     * one page load's entries together; null until the first page starts.
     */
    private var sessionName: String? = null
    /**
     * Built in onCreate with a GMT zone; if it is still null when a page starts, sessionName
     * becomes null.
     */
    private var simpleDateFormat: SimpleDateFormat? = null

    /**
     * Builds a location client that resolves the found location to a title and address
     * before handing it to [onLocationFound].
     */
    private fun getLocationClient(onLocationFound: (Location, String, String) -> Unit): LocationClient {
        // Resolved here, outside the callback, so a detached fragment fails now rather than later
        // when a location arrives.
        val activity = requireActivity()
        return LocationClient(activity) { location ->
            val addressPair = getAddressFromLocation(location.latitude, location.longitude)
            onLocationFound(location, addressPair.first, addressPair.second)
        }
    }

    /**
     * Passes the first picked image asset to the emboss text listener.
     */
    private fun handleImage(data: Intent) {
        val bundle = data.getParcelableArrayListExtra<Asset>("ImagePickerAssets")
        // A missing extra is ignored without notifying the listener; only an empty list or an
        // unconvertible list reports failure.
        if (bundle != null) {
            if (ObjectHelper.isEmpty(bundle)) {
                SCHelper.getWaterTextListener?.failure("Failed to get file path")
            } else {
                val fileAssets: ArrayList<GalleryAsset> =
                    FileUtils.getGalleryAssetsFromAssets(bundle)
                if (!ObjectHelper.isEmpty(fileAssets)) {
                    // Only the first asset is passed on, even when several were picked.
                    SCHelper.getWaterTextListener?.success(fileAssets[0])
                } else {
                    SCHelper.getWaterTextListener?.failure("Failed to get image file path")
                }
            }
        }
    }

    private fun initBundle() {
        val arguments = arguments
        if (arguments != null) {
            // Can be null when the argument is absent; it is passed to loadUrl unchanged.
            launchUrl = arguments.getString(LAUNCH_URL)
            launchingDetail = arguments.getBoolean(LAUNCHING_DETAIL)
        }
    }

    private fun initializeViews(view: View) {
        // These lateinit views must be bound before setTheme, makeWebView or initializeWebView
        // read them; onViewCreated calls this first.
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_container)
        webView = view.findViewById(R.id.cordova_web_view)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    private fun initializeWebView() {

        val webSettings = webView.settings
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        // Online, the normal HTTP cache rules apply; offline, cached copies are used even if
        // stale, so previously visited pages can still open.
        webSettings.cacheMode =
            if (NetworkUtils.isNetworkConnected()) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_CACHE_ELSE_NETWORK
        // Appends an app token to the default user agent so the server can tell requests that come
        // from this embedded view.
        val ua = webSettings.userAgentString + " " + "WorkHub/1.60.9"
        webSettings.userAgentString = ua

        // The cast assumes the engine is the SystemWebViewEngine made in makeWebView; a different
        // engine type would throw ClassCastException.
        val systemWebViewEngine: SystemWebViewEngine =
            appView.engine as SystemWebViewEngine

        // Subclassing Cordova's client keeps its default handling through the super calls and adds
        // logging and link routing on top.
        webView.setWebViewClient(object : SystemWebViewClient(systemWebViewEngine) {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                SCLogsManager.getSCLogger()
                    .logInfo(TAG + " endTime $sessionName GMT, onPageFinished")
                // Pairs with the GONE set in onPageStarted, so the view stays hidden while a page
                // loads and the progress bar shows alone.
                this@CordovaWebFragment.webView.visibility = View.VISIBLE
            }

            override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, url, bitmap)
                this@CordovaWebFragment.webView.visibility = View.GONE
                sessionName = simpleDateFormat?.format(Date())
                // Only the Wi-Fi case is named; any other network state, including offline, is
                // logged as unknown connectivity.
                if (NetworkUtils.isWifiConnected(requireContext())) {
                    SCLogsManager.getSCLogger()
                        .logInfo(TAG + " startTime $sessionName GMT, onPageStarted, connected to WIFI")
                } else {
                    SCLogsManager.getSCLogger()
                        .logInfo(TAG + " startTime $sessionName GMT, onPageStarted, unknown connectivity")
                }
            }

            override fun onReceivedError(
                webView: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // This older callback is kept alongside the WebResourceRequest variant; both log
                // the same sessionName, so one load can produce entries from either.
                super.onReceivedError(webView, errorCode, description, failingUrl)
                SCLogsManager.getSCLogger()
                    .logError(TAG + " endTime $sessionName " + "onReceivedError, errorCode " + errorCode + " description" + description + " failingUrl:" + failingUrl)
            }

            override fun onReceivedHttpError(
                view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                SCLogsManager.getSCLogger().logError("${TAG}onReceivedHttpError: Request - ${request?.url}")
                // The !! on errorResponse throws if the platform passes null after the first log
                // line has already been written.
                SCLogsManager.getSCLogger().logError(
                    TAG + " onReceivedHttpError errorResponse.toString() $errorResponse errorResponse.getEncoding() ${errorResponse!!.encoding} errorResponse.getMimeType() ${errorResponse.mimeType} errorResponse.getReasonPhrase() ${errorResponse.reasonPhrase} errorResponse.getStatusCode() ${errorResponse.statusCode}"
                )
            }

            override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
                super.onFormResubmission(view, dontResend, resend)
                SCLogsManager.getSCLogger()
                    .logError("$TAG dontresend $dontResend resend$resend")

            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                // The error is only logged here; the handler is passed to super unchanged, so the
                // outcome is whatever the base client decides.
                val sslCertificate = error!!.certificate
                SCLogsManager.getSCLogger().logError(
                    TAG + " onReceivedSslError error.toString() $error error.getPrimaryError() ${error.primaryError} sslCertificate.toString() $sslCertificate sslCertificate.getIssuedBy() ${sslCertificate.issuedBy} sslCertificate.getIssuedTo() ${sslCertificate.issuedTo} sslCertificate.getValidNotAfterDate() ${sslCertificate.validNotAfterDate} sslCertificate.getValidNotBeforeDate() ${sslCertificate.validNotBeforeDate}"
                )
            }

            @SuppressLint("NewApi")
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                // WebResourceError code and description need API 23, so on older devices this
                // callback only reaches super.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SCLogsManager.getSCLogger().logError("${TAG}onReceivedError: Request - ${request?.url}")
                    SCLogsManager.getSCLogger()
                        .logError(TAG + " endTime " + sessionName + " onReceivedError error.toString() " + error.toString()
                                    + " error.getErrorCode() " + error!!.errorCode + " error.getDescription() " + error.description)
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {

                try {
                    // Only navigations started by a user tap leave the web view for a custom tab,
                    // and returning true keeps the web view from loading them; redirects and
                    // script navigations without a gesture fall through to Cordova.
                    if (request.hasGesture()) {
                        val uri = request.url
                        openChromeCustomTab(uri)
                        return true
                    }
                } catch (e: Exception) {
                    SCLogsManager.getSCLogger().logError(e)
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

        })
        SCLogsManager.getSCLogger().logDebug("Launch Url: ", launchUrl)
        if (loadWebView) {
            val csrfToken = PreferenceManager.getCSRFToken()
            if (!ObjectHelper.isEmpty(csrfToken)) {
                // The stored token must have at least three semicolon-separated parts: name, value
                // and a lifetime in seconds, such as "csrf;abc;3600"; fewer parts throw an index
                // error and a non-numeric third part throws NumberFormatException.
                val strings = csrfToken.split(";".toRegex()).toTypedArray()
                setCookie(strings[0], strings[1], strings[2].toLong())
            }
            // Load is called after setCookie has been asked to store the cookie, but on API 21+
            // the store finishes asynchronously, so the first request is not guaranteed to carry
            // it.
            loadUrl(launchUrl)
        }
    }

    private fun launchChromeCustomTabs(appUrl: String) {
        // Bus events may arrive off the main thread, so UI work is posted to it.
        runOnUIThread {
            openChromeCustomTab(Uri.parse(appUrl))
        }
    }

    /**
     * Opens the given arguments in a new [CordovaWebFragment]
     */
    private fun launchFeedDetail(bundle: Bundle) {
        runOnUIThread {
            // Cleared before the child is added so this fragment stops reacting to bus events the
            // child should handle.
            listenEvents = false
            val cordovaFragment: Fragment = CordovaWebFragment()
            // The child receives the given bundle as it is, so it starts with the same launchUrl
            // and launchingDetail keys it carries.
            cordovaFragment.arguments = bundle
            FragmentUtils.getInstance()
                .loadFragmentWithTagForAdd(
                    getHostActivity(), cordovaFragment, true, false
                )
        }
    }

    @Subscribe
    open fun launchWebAppEvent(launchWebAppEvent: LaunchWebAppEvent) {
        runOnUIThread {
            // Checked inside the posted block so the flag's value at run time decides, not its
            // value when the event was posted.
            if (!listenEvents) {
                return@runOnUIThread
            }
            val launchUrl = launchWebAppEvent.launchUrl
            val appId: String? = launchWebAppEvent.id
            var webAppInfo: WebAppInfo? = null
            // Web apps are looked up for the current spot only, and the id match ignores case;
            // null list entries are skipped.
            val spotId = SpotHomeUtilsMemoryCache.getInstance().currentSpotId
            val microAppUrl: String
            val infoList =
                WebAppUtils.getInstance().getAllWebAppLisFromDB(spotId)
            if (ObjectHelper.isNotEmpty(infoList)) {
                webAppInfo =
                    infoList.firstOrNull { it != null && it._id.equals(appId, true) }
            }
            // Unknown launch types do nothing; the internal and micro app types also do nothing
            // when no web app in the list has the event's id.
            when (launchWebAppEvent.launchType) {
                "LAUNCH_TYPE_USER_ACTIONS" -> {
                    val bundle = Bundle()
                    bundle.putString(LAUNCH_URL, launchUrl)
                    launchFeedDetail(bundle)
                }
                "LAUNCH_TYPE_WORK_FLOW" -> {
                    launchWorkFlow(launchUrl)
                }
                "LAUNCH_TYPE_EXTERNAL_APP" -> {
                    launchChromeCustomTabs(launchUrl)
                }
                "LAUNCH_TYPE_INTERNAL_APP" -> {
                    webAppInfo?.let {
                        launchStandaloneApp(it)
                    }
                }
                "LAUNCH_TYPE_MICRO_APP" -> {
                    webAppInfo?.let {
                        // Precedence: an in-app browser tab wins over standalone, and only apps
                        // with neither flag open in MicroAppsFragment.
                        if (it.isInAppBrowserTab) {
                            launchChromeCustomTabs(it.url)
                        } else if (it.isStandalone) {
                            launchStandaloneApp(it)
                        } else {
                            val microAppId = it._id.toString()
                            val microAppName = it.name
                            // A launch URL in the event overrides the app's own URL; otherwise one
                            // is built from the app URL and id with empty extra parameters.
                            microAppUrl = if (ObjectHelper.isNotEmpty(launchUrl)) {
                                launchUrl
                            } else {
                                WebAppUtils.buildWebAppUrl(
                                    context, it.url, it._id, "", ""
                                )
                            }
                            launchMicroApp(microAppId, microAppName, microAppUrl)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens [MicroAppsFragment] for the given app
     */
    private fun launchMicroApp(appId: String, appName: String, appUrl: String) {
        runOnUIThread {
            val microAppName = appName
            val microAppUrl = appUrl
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_name", microAppName)
            bundle.putString("app_url", microAppUrl)
            // The bundle keys app_id, app_name and app_url are what the target fragment reads;
            // renaming them here breaks that handoff.
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                getHostActivity(), MicroAppsFragment::class.java, bundle, true, true
            )
        }
    }

    /**
     * Launching user profile
     */
    fun launchUserProfile(bundle: Bundle) {
        runOnUIThread {
            FragmentUtils.getInstance().loadUserProfile(requireActivity(), bundle)
        }
    }

    /**
     * Opens [ThirdPartyWebFragment] with the data of the given [WebAppInfo]
     */
    private fun launchStandaloneApp(webAppInfo: WebAppInfo) {
        runOnUIThread {
            val bundle = Bundle()
            bundle.putString("app_name", webAppInfo.name)
            bundle.putString("app_url", webAppInfo.url)
            bundle.putString("app_id", webAppInfo._id)
            // Uses requireActivity instead of getHostActivity, so it throws if the fragment is
            // detached by the time the posted block runs.
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                requireActivity(), ThirdPartyWebFragment::class.java, bundle, true, true
            )
        }
    }

    /**
     * Opens the workflow url in a new [CordovaWebFragment]
     */
    fun launchWorkFlow(url: String) {
        runOnUIThread {
            // Same hand-off as launchFeedDetail, but the child gets only LAUNCH_URL, so
            // launchingDetail defaults to false there.
            listenEvents = false
            val cordovaFragment: Fragment = CordovaWebFragment()
            val webBundle = Bundle()
            webBundle.putString(LAUNCH_URL, url)
            cordovaFragment.arguments = webBundle
            FragmentUtils.getInstance()
                .loadFragmentWithTagForAdd(
                    getHostActivity(), cordovaFragment, true, false
                )
        }
    }

    private fun onFragmentHidden(hidden: Boolean) {
        // The action bar is reset only when the fragment becomes visible again, because another
        // fragment may have changed it while this one was hidden.
        if (!hidden) {
            setupActionBar()
        }
    }

    protected fun openChromeCustomTab(uri: Uri) {
        var uri = uri
        // URLs without a scheme go through URLUtil.guessUrl, and the guess is used only when it
        // starts with http; a bare host such as example.com gains an http prefix, while other
        // guesses leave the URI unchanged.
        if (ObjectHelper.isEmpty(uri.scheme)) {
            val string = URLUtil.guessUrl(uri.toString())
            Logger.d("$uri guess url: $string")
            if (ObjectHelper.isNotEmpty(uri) && !uri.toString().startsWith("http")) {
                uri = if (string.startsWith("http")) Uri.parse(string) else uri
            }
        }
        val icon = BitmapFactory.decodeResource(this.resources, R.drawable.ic_arrow_back)

        // The flag is set on the host activity's own intent, so it stays there after the tab
        // closes.
        requireActivity().intent.putExtra("skipBackgroundCheck", true)
        val builder = CustomTabsIntent.Builder().addDefaultShareMenuItem()
            .setShowTitle(true)
            .setToolbarColor(AppTheme.getInstance(getHostActivity()).getDarkColor())
            .setCloseButtonIcon(icon)
        val customTabsIntent = builder.build()

        CustomTabsHelper.addKeepAliveExtra(getHostActivity(), customTabsIntent.intent)
        // When no custom tab provider is available, the fallback opens the URI with a plain
        // ACTION_VIEW intent.
        CustomTabActivityHelper.openCustomTab(getHostActivity(), customTabsIntent, uri) { activity, uri -> activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
    }

    /**
     * Repeats the cookie and load steps of initializeWebView without checking loadWebView; the
     * token has the same three-part format rule.
     */
    protected fun refreshWebView() {
        val csrfToken = PreferenceManager.getCSRFToken()
        if (!ObjectHelper.isEmpty(csrfToken)) {
            val strings = csrfToken.split(";")
            setCookie(strings[0], strings[1], strings[2].toLong())
        }
        loadUrl(launchUrl)
    }

    private fun retrieveLocation(launchMapsEvent: LaunchMapsEvent) {
        // Coordinates from the page open MapFragment at that point; without them, the device's
        // current location is looked up and returned to the page through LocationResultCallback.
        if (ObjectHelper.isNotEmpty(launchMapsEvent.latitude) && ObjectHelper.isNotEmpty(launchMapsEvent.longitude)) {
            try {
                // A malformed latitude or longitude is logged and no map opens; the page's maps
                // listener is not told.
                val latitude = java.lang.Double.parseDouble(launchMapsEvent.latitude)
                val longitude = java.lang.Double.parseDouble(launchMapsEvent.longitude)
                // The Geocoder call is blocking and runs on the UI thread here, because
                // launchMapsEvent posts this work.
                val keyValuePair = getAddressFromLocation(latitude, longitude)
                val bundle = Bundle()
                bundle.putDouble("BUNDLE_LATITUDE", java.lang.Double.parseDouble(launchMapsEvent.latitude))
                bundle.putDouble("BUNDLE_LONGITUDE", java.lang.Double.parseDouble(launchMapsEvent.longitude))
                bundle.putString("BUNDLE_TITLE", keyValuePair.first)
                bundle.putString("BUNDLE_ADDRESS", keyValuePair.second)
                bundle.putBoolean("BUNDLE_IS_FROM_WEB", true)
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    requireActivity(), MapFragment::class.java, bundle, true, false
                )
            } catch (ex: NumberFormatException) {
                SCLogsManager.getSCLogger().logError(ex)
            }
        } else {
            // The callback object sends JSON to SCHelper.mapsListener rather than opening a map.
            val locationClient = getLocationClient(LocationResultCallback)
            locationClient.findLocation
        }
    }

    private fun setCookie(cookieName: String, cookieValue: String?, expiration: Long) {

        // Be sure that the cookie value exists
        if (cookieValue != null && cookieValue.isNotEmpty()) {
            // Expiration is in seconds from now; for 3600 the cookie expires 3,600,000 ms after
            // the current time.
            val deltaMilliSeconds = expiration * 1000
            val expires: Long = System.currentTimeMillis() + deltaMilliSeconds
            // Date format of the cookie expiry
            val format = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)

            // Creating date object by taking expire time (in millis)
            val date = Date(expires)
            // Getting date in the format as it is mentioned above.
            Logger.d("Local Time: " + format.format(date))

            // Specifying the timezone as UTC in the date format
            format.timeZone = TimeZone.getTimeZone("UTC")
            // Getting date in UTC timezone
            val cookieExpires = format.format(date)
            Logger.d("UTC Time: $cookieExpires")


            val cookieManager = CookieManager.getInstance()
            // Makes the web view accept cookies before this one is stored.
            cookieManager.setAcceptCookie(true)
            val version = Build.VERSION.SDK_INT
            SCLogsManager.getSCLogger().logInfo("Android Version", version)
            // The callback form of setCookie is used on API 21 and above; it only logs the result,
            // and the load does not wait for it.
            if (21 <= version) {
                cookieManager.setCookie(".webapps.example", "$cookieName=$cookieValue; expires=$cookieExpires") { value ->
                    if (value != null) {
                        if (value) {
                            SCLogsManager.getSCLogger().logInfo("cookie is  set and loading URL")
                            val cookieS = cookieManager.getCookie(".webapps.example")
                            SCLogsManager.getSCLogger().logInfo("Getting cookie inside callback")
                            SCLogsManager.getSCLogger().logInfo("is cookie set: ${ObjectHelper.isEmpty(cookieS)}")
                        } else {
                            SCLogsManager.getSCLogger().logInfo("Cookie is not set")
                        }
                    } else {
                        SCLogsManager.getSCLogger().logInfo("Cookie is not set and is null")
                    }
                }
            } else {
                cookieManager.setCookie(".webapps.example", "$cookieName=$cookieValue; expires=$cookieExpires")
            }
        }
    }

    fun setListenEvents(listenEvents: Boolean) {
        // Posting the write keeps it on the same thread as the handlers that read the flag.
        runOnUIThread {
            this.listenEvents = listenEvents
        }
    }

    private fun setTheme() {
        swipeRefreshLayout.setColorSchemeColors(AppTheme.getInstance(requireContext()).primaryColor)
        // Pull-to-refresh is disabled; only the spinner colour is themed.
        swipeRefreshLayout.isEnabled = false
        ColoriseUtil.coloriseProgressDrawable(
            progressBar,
            AppTheme.getInstance(
                requireContext()
            ).primaryColor
        )
    }

    @Subscribe
    fun hideTab(event: TabHideEvent) {
        runOnUIThread {
            if (!listenEvents) {
                return@runOnUIThread
            }
            // Hiding the tab goes through the host's back handling, which pops whatever is on top.
            getHostActivity()?.onBackPressed()
        }
    }

    @Subscribe
    open fun launchMapsEvent(launchMapsEvent: LaunchMapsEvent) {
        runOnUIThread {
            if (!listenEvents) {
                return@runOnUIThread
            }
            val hasStoragePerm = isPermissionGranted(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            SCLogsManager.getSCLogger()
                .logDebug("permission Handler hasStoragePerm $hasStoragePerm")
            // Without fine location the permission is requested; retrieveLocation runs only once
            // it is granted, and a plain denial is only logged, with no reply to the page.
            if (!hasStoragePerm) {
                SCLogsManager.getSCLogger()
                    .logDebug("Requesting for android.permission.ACCESS_FINE_LOCATION")
                askCompactPermission(Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionResult {
                    override fun permissionGranted() {
                        SCLogsManager.getSCLogger()
                            .logInfo("android.permission.WRITE_EXTERNAL_STORAGE permission is granted")
                        retrieveLocation(launchMapsEvent)
                    }

                    override fun permissionForeverDenied() {
                        showPermissionDeniedForever()
                    }

                    override fun permissionDenied() {
                        SCLogsManager.getSCLogger()
                            .logDebug("android.permission.WRITE_EXTERNAL_STORAGE Permission Not Granted")
                    }
                })
            } else {
                retrieveLocation(launchMapsEvent)
            }
        }
    }

    override fun makeWebView(): CordovaWebView {
        // Wraps the bound layout view, so webView must already be set; the stored instance is the
        // one appView.engine is cast from in initializeWebView.
        cordovaWebViewImpl = CustomeCordovaWebViewImpl(SystemWebViewEngine(webView))
        return cordovaWebViewImpl as CordovaWebViewImpl
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val mTakeMediaListener = SCHelper.getWaterTextListener
        // Results are consumed only while a listener is registered; otherwise they go to super.
        if (mTakeMediaListener != null) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    SCLogsManager.getSCLogger().logDebug("data: ${data?.data}")
                    // RESULT_OK with null data falls through to super without telling the
                    // listener, and other result codes also reach super.
                    if (data != null) {
                        handleImage(data)
                        return
                    }
                }
                Activity.RESULT_CANCELED -> {
                    mTakeMediaListener.failure("Failed to get image file path")
                    return
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view exists; each handler runs its UI work in runOnUIThread.
        BusProvider.getInstance().register(this)
        initBundle()
        simpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cordova_web, container, false)
    }

    override
    fun onDestroy() {
        super.onDestroy()
        // Posted before unregistering, so this fragment does not receive its own ListenBusEvents.
        BusProvider.getInstance().post(ListenBusEvents(true))
        BusProvider.getInstance().unregister(this)
    }

    override fun onDestroyView() {
        // Posted before super.onDestroyView.
        if (launchingDetail) {
            BusProvider.getInstance().post(SelectTasksTabEvent())
        }
        super.onDestroyView()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onFragmentHidden(hidden)
    }

    override
    fun onResume() {
        super.onResume()
        // Re-enables event handling each time the fragment resumes, including after a child
        // fragment on top of it is removed.
        listenEvents = true
        if (userVisibleHint) {
            setupActionBar()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        setTheme()
        // Runs after the views are bound and themed, and before initializeWebView configures and
        // loads the web view.
        super.init()
        initializeWebView()
    }

    override fun setupActionBar() {
        super.setupActionBar()
        // Reapplied in onResume and whenever the fragment is shown again, so the status bar
        // follows the theme's primary dark colour.
        applyThemeStatusBarColor(AppTheme.getInstance(toolbar.context).getPrimaryDarkColor())
    }

    private fun getAddressFromLocation(lat: Double, lon: Double): Pair<String, String> {
        var locationTitle = ""
        val gcd = Geocoder(requireContext(), Locale.getDefault())
        var address: MutableList<Address>?
        try {
            // Asks for at most one result; a null or empty result gives ("", "").
            address = gcd.getFromLocation(lat, lon, 1)
            if (address != null && address.size > 0) {
                val addr = address[0]
                val sb = StringBuilder()

                // The first address line is preferred; otherwise feature name and locality are
                // joined with no separator, then postal code and country on their own lines.
                if (addr.getAddressLine(0) != null) {
                    sb.append(addr.getAddressLine(0))
                } else {
                    sb.append(addr.featureName)
                    sb.append(addr.locality)
                    sb.append("\n")
                    sb.append(addr.postalCode)
                    sb.append("\n")
                    sb.append(addr.countryName)
                }
                // The title is the feature name even when the address comes from the first line; a
                // null feature name becomes "".
                locationTitle = addr.featureName ?: ""
                return Pair(locationTitle, sb.toString())
            } else {
                return Pair("", "")
            }
        } catch (ex: IOException) {
            locationTitle = ""
            // Logs the exception message with !!, so an IOException without a message throws
            // NullPointerException here.
            Logger.d("Location Address Loader Unable connect to Geocoder", ex.message!!)
        }
        return Pair(locationTitle, "")
    }

    companion object {
        /**
         * Keys read from the fragment arguments in initBundle; LAUNCH_URL is also written when
         * this class opens a child fragment.
         */
        const val LAUNCHING_DETAIL = "LAUNCHING_DETAIL"
        const val TAG = "CordovaWebFragment"
        const val LAUNCH_URL = "LAUNCH_URL"
    }
}
