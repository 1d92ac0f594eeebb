/*
 * A WebView hosts a JavaScript page and trades JSON messages with it. init turns on JavaScript,
 * registers JsInterface as androidJsBridge and loads the page; when a CSRF value is stored, it
 * first sets cookies built from it and from the app token. The page calls executeRequest with a
 * JSON string whose "type" picks a Callback method, and "methodName" and "i" are passed along. The
 * host answers later through callJsSuccess or callJsFailure, which wrap the result with "success"
 * and "i" and call the JavaScript function named by methodName. An unrecognised type gets a
 * failure reply at once.
 */
package com.garrivik.milestone.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

class RichTextWebView : WebView {
    /**
     * These strings are compared against the "type" field of incoming requests.
     */
    companion object {
        @JvmField
        val TYPE_XSRF_TOKEN = "getXSRFToken"

        @JvmField
        val TYPE_INITIAL_RICH_TEXT = "getInitialRichText"

        @JvmField
        val TYPE_SPOT_DETAILS = "getSpotDetails"

        @JvmField
        val TYPE_INITIAL_CONFIG = "getInitialConfig"

        @JvmField
        val TYPE_BOOTSTRAP = "bootstrap"

        @JvmField
        val TYPE_RICH_TEXT_CHANGE = "onRichTextChange"

        @JvmField
        val TYPE_GROUP_CHANGE = "onGroupChanged"

        @JvmField
        val METHOD_RESPONSE_FROM_NATIVE = "receivedResponseFromNative"
    }

    /**
     * While this is null, requests of handled types are dropped and no reply is sent to the page.
     */
    var callback: RichTextWebView.Callback? = null
    /**
     * Each method receives requestId and methodName so the implementer can pass the same values
     * back to callJsSuccess or callJsFailure.
     */
    interface Callback {
        fun getXSRFToken(requestId: Any?, methodName: String)
        fun getInitialRichText(requestId: Any?, methodName: String)
        fun getSpotDetails(requestId: Any?, methodName: String)
        fun onInitialConfig(requestId: Any?, methodName: String)
        fun onRichTextChange(data: JSONObject, requestId: Any?, methodName: String)
    }

    /*
JS interface to receive all the messages
 */
    inner class JsInterface {
        /**
         * WebView calls this on a background thread rather than the main thread, so the Callback
         * methods run there too.
         */
        @JavascriptInterface
        fun executeRequest(json: String?) {
            Logger.d("received data: $json")
            try {
                // A null string does nothing. Malformed JSON, or a missing "data" object for a
                // rich text change, throws JSONException; that is caught below, so the page gets
                // no reply.
                json?.let {
                    val request = JSONObject(it)
                    handleData(request)
                }
            } catch (e: JSONException) {
                SCLogsManager.getSCLogger().logDebug("unable to handle request: ${e.message}")
            }
        }

        private fun handleData(data: JSONObject) {
            // optString returns an empty string when the key is missing, which the check below
            // rejects.
            val type = data.optString("type")
            if (ObjectHelper.isEmpty(type)) {
                SCLogsManager.getSCLogger().logDebug("type is empty unable to handle")
                return
            }
            var methodName = data.optString("methodName")
            // optString turns a numeric id into text, so an "i" of 7 is passed on and echoed back
            // as "7".
            var requestId = data.optString("i")
            // get returns the raw value, so a non-string type matches no branch and falls to the
            // failure reply.
            val requestType = data.get("type")

            when {
                requestType == TYPE_INITIAL_RICH_TEXT -> {
                    Logger.d("handling initial rich text")
                    callback?.getInitialRichText(requestId, methodName)
                }
                requestType == TYPE_RICH_TEXT_CHANGE -> {
                    Logger.d("handling rich text change")
                    callback?.let {
                        it.onRichTextChange(data.getJSONObject("data"), requestId, methodName)
                    }
                }
                requestType == TYPE_SPOT_DETAILS -> {
                    Logger.d("handling spot details")
                    callback?.let {
                        it.getSpotDetails(requestId, methodName)
                    }
                }
                requestType == TYPE_XSRF_TOKEN -> {
                    Logger.d("handle XSRF token")
                    callback?.let {
                        it.getXSRFToken(requestId, methodName)
                    }
                }
                // Only logged: no callback runs and no reply is sent.
                requestType == TYPE_GROUP_CHANGE -> {
                    Logger.d("handle group change")
                }
                requestType == TYPE_INITIAL_CONFIG -> {
                    Logger.d("handle initial config")
                    callback?.let {
                        it.onInitialConfig(requestId, methodName)
                    }
                }
                else -> {
                    SCLogsManager.getSCLogger().logDebug("Unsupported type received $type")
                    // The failure reply goes to the caller's methodName with its request id, so
                    // the page can match it to its pending request.
                    val errorData = JSONObject()
                    errorData.put("code", 44001)
                    errorData.put("message", "Please upgrade the app")
                    callJsFailure(errorData, methodName, requestId)
                }
            }
        }

    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * JvmOverloads gives Java callers an overload that omits debuggable.
     */
    @JvmOverloads
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun init(bundleUrl: String, debuggable: Boolean = false) {
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        Logger.d("editorUrl: $bundleUrl")
        // Pages reach the bridge as androidJsBridge.executeRequest(json).
        addJavascriptInterface(JsInterface(), "androidJsBridge")
        // This setting is static, so it applies to every WebView in the process, not just this
        // one.
        WebView.setWebContentsDebuggingEnabled(debuggable)
        val xsrf = PreferenceManager.getCSRFToken()
        Logger.d("CSRF token present: ${ObjectHelper.isNotEmpty(xsrf)}")
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        if (ObjectHelper.isEmpty(xsrf))
        {
            SCLogsManager.getSCLogger().logDebug("Loading without setting cookie")
            loadUrl(bundleUrl)
        }
        else
        {
            // The stored value is split into name, value and max age in seconds; for example
            // "n;v;3600" gives name n, value v and 3600 seconds.
            val parts = xsrf.split(";")
            val appToken = PreferenceManager.getAppToken()
            // Without an app token the CSRF pair itself becomes the launch cookie. With a token,
            // the CSRF pair is set directly and an "auth" cookie with the same max age is set
            // before loading.
            if (ObjectHelper.isEmpty(appToken)) {
                setCookieAndLaunch(parts[0], parts[1], parts[2].toLong(), bundleUrl)
            } else {
                CookieManager.getInstance().setCookie(".webapp.example", "${parts[0]}=${parts[1]}; Max-Age=${parts[2].toLong()}")
                setCookieAndLaunch("auth", appToken, parts[2].toLong(), bundleUrl)
            }
        }
    }

    /**
     * The page is loaded only when configValue is not empty. On API 21 and above it also waits for
     * setCookie to report success.
     */
    private fun setCookieAndLaunch(
        configKey: String,
        configValue: String,
        maxAge: Long,
        editorUrl: String
    ) {
        Logger.d("cookie: $configKey")
        if (ObjectHelper.isNotEmpty(configValue)) {
            // maxAge is in seconds and is turned into milliseconds; 3600 puts the expiry one hour
            // from now.
            val d = System.currentTimeMillis() + (maxAge * 1000)
            val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
            val date = Date(d)
            Logger.d("Local Time: ${sdf.format(date)}")
            // The zone is switched after the local-time log so that the expires attribute is
            // written in UTC. Locale.US keeps the day and month names in English.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val expires = sdf.format(date)
            Logger.d("UTC Time: $expires")
            val cookieSyncManager = CookieSyncManager.createInstance(context)
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            SCLogsManager.getSCLogger().logInfo("Android Version", Build.VERSION.SDK_INT)
            // On newer APIs setCookie works asynchronously, so the URL is loaded inside its
            // callback to make sure the first request carries the cookie.
            if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
                cookieSyncManager.sync()
                cookieManager.setCookie(
                    ".webapp.example",
                    "$configKey=$configValue; expires=$expires"
                ) { status ->
                    if (status != null) {
                        if (status == true) {
                            val getCookie = cookieManager.getCookie(".webapp.example")
                            SCLogsManager.getSCLogger()
                                .logInfo("is cookie set: ${ObjectHelper.isNotEmpty(getCookie)}")
                            this.loadUrl(editorUrl)
                        } else
                            SCLogsManager.getSCLogger().logInfo("Cookie is not set")
                    } else {
                        SCLogsManager.getSCLogger().logInfo("Cookie is not set and is null")
                    }
                }
            } else {
                cookieManager.setCookie(
                    ".webapp.example",
                    "$configKey=$configValue; expires=$expires"
                )
                // On older APIs the cookie is synced before loading so the request can see it.
                cookieSyncManager.sync()
                this.loadUrl(editorUrl)
            }
        }
    }

    private fun callJS(response: JSONObject, methodName: String) {
        // post runs the script on the view's thread, because replies may start on the background
        // bridge thread.
        this.post {
            Logger.d("sending: $response")
            // quote makes a JavaScript string literal, and the response's toString is a JSON
            // object literal the script can embed directly.
            val name = JSONObject.quote(methodName)
            // The script walks the dotted name from window. For "app.reply", o ends as window.app
            // and f as window.app.reply, which is then called with o as this and the response as
            // its argument.
            this.loadUrl(
                "javascript:(function(n,r){var o=window,f=window;" +
                    "n.split('.').forEach(function(p){o=f;f=f[p];});" +
                    "f.call(o,r);})($name,$response)"
            )
        }
    }

    fun callJsFailure(data: JSONObject, methodName: String, requestId: Any?) {
        val jsonObject = JSONObject()
        jsonObject.put("success", false)
        jsonObject.put("i", requestId)
        jsonObject.put("error", data)
        callJS(jsonObject, methodName)
    }

    /**
     * JSONObject.put with a null value removes the key, so a null type or data is left out of the
     * reply.
     */
    fun callJsSuccess(data: JSONObject?, methodName: String, requestId: Any?, type: String? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("success", true)
        jsonObject.put("i", requestId)
        jsonObject.put("type", type)
        jsonObject.put("data", data)
        callJS(jsonObject, methodName)
    }

    /**
     * The string is stored as a JSON string value, so the page receives text rather than a parsed
     * object.
     */
    fun callJsSuccess(data: String, methodName: String, requestId: Any?) {
        val jsonObject = JSONObject()
        jsonObject.put("success", true)
        jsonObject.put("i", requestId)
        jsonObject.put("data", data)
        callJS(jsonObject, methodName)
    }

}
