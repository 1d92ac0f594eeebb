/*
 * Keeps a local copy of web app bundles under the app's data directory in files/bundle. It copies
 * the "public" and "cordova" asset trees there, unzips zipped submodules, and tracks per-app
 * hashes to decide when a web app, its related apps or its dependent folders must be downloaded.
 * Two Gson-serialized maps in BasePreferenceManager hold each entry's localHash, currentHash and
 * isDownloading flag; web apps are keyed by appUrl and dependent folders by folder name. The
 * build-manifest.json file under files/bundle/public mirrors the local hashes. The flow runs
 * copyBundleToLocal, then the need-to-download queries, then downloadFile, whose callback unpacks
 * the zip and calls updateHashValue; deleteAppBundle blanks hashes so apps need downloading again.
 */
package com.garrivik.milestone.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.garrivik.milestone.app_usage.DataTracker
import com.garrivik.milestone.core.webapps.WebBundleManifestService
import com.garrivik.milestone.core.webapps.model.BundleManifestResponse
import com.garrivik.milestone.core.webapps.model.DependentAppsResponse
import com.garrivik.milestone.core.webapps.model.WebAppResponse
import com.garrivik.milestone.prefs.BasePreferenceManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

import org.json.JSONException
import org.json.JSONObject

import okhttp3.ResponseBody

class WebAppBundleUtils {

    companion object {
        /**
         * Reads the asset public/build-manifest.json in a single read, with the buffer sized by
         * available(). On any exception it logs and returns "". Callers then get a JSONException
         * from JSONObject and fall back to 0.
         */
        private fun loadJSONFromAsset(context: Context): String {
            var json: String
            try {
                val inputStream = context.assets.open("public/build-manifest.json")
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                json = String(buffer, Charsets.UTF_8)
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logError("Loading Manifest from Assets  ", ex.message)
                json = ""
            }
            return json
        }

        /**
         *
         * Delete the bundle from internal storage before copying a new one from Assets Folder
         *
         * **/

        @JvmStatic
        fun copyBundleToLocal(applicationContext: Context) {
            try {
                // Points at <dataDir>/files/bundle. mkdirs does nothing when the folder already
                // exists, and list() then returns its direct children.
                val baseDocDir = File("${applicationContext.applicationInfo.dataDir}/files/bundle")
                baseDocDir.mkdirs()
                val publicAssets = baseDocDir.list()
                // Removing the old public tree first stops files that the new assets no longer
                // contain from surviving the copy.
                if (publicAssets.any { it.equals("public", true) }) {
                    deleteFile(File("${applicationContext.applicationInfo.dataDir}/files/bundle/public"))
                }
                // From here on any exception is caught below and only logged. A failure partway
                // leaves whatever was already deleted or copied on disk, and the preference maps
                // untouched.
                SCLogsManager.getSCLogger().logInfo("Bundle Update Available")
                val startTime = System.currentTimeMillis()
                // copyBundleFromAssets checks for and deletes the public folder again, then copies
                // the asset tree and extracts its top-level zips.
                copyBundleFromAssets(applicationContext)
                SCLogsManager.getSCLogger().logInfo(
                    "Bundle Copying Time Taken in Millis",
                    (System.currentTimeMillis() - startTime)
                )
                // When these two keys read back empty, getWebAppsBundle and getCommonAppsBundle
                // return empty maps. The parse calls inside updateWebAppsPreference then find no
                // earlier entry and copy every currentHash into localHash, so the freshly copied
                // bundle counts as up to date.
                BasePreferenceManager.saveString(
                    "MANIFEST_BUNDLE_WEB_APPS",
                    null
                )
                BasePreferenceManager.saveString(
                    "MANIFEST_BUNDLE_COMMON_APPS",
                    null
                )
                // Must run after the copy, because it reads the manifest from files/bundle/public,
                // which copyBundleFromAssets has just written.
                updateWebAppsPreference(applicationContext)
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logError("Bundle Copying Failed ", ex.message)
            }
        }

        /**
         *
         * Delete the Cordova from internal storage before copying a new one from Assets Folder
         *
         * **/

        @JvmStatic
        fun copyCordovaFromAssets(applicationContext: Context) {
            // Same delete-then-copy as copyBundleToLocal, but for the cordova asset tree. It does
            // no unzipping and leaves the preference maps alone.
            try {
                val baseDocDir = File("${applicationContext.applicationInfo.dataDir}/files/bundle")
                baseDocDir.mkdirs()
                val publicAssets = baseDocDir.list()
                if (publicAssets.any { it.equals("cordova", true) }) {
                    deleteFile(File("${applicationContext.applicationInfo.dataDir}/files/bundle/cordova"))
                }
                // copyRecursively creates the cordova directory itself when the asset listing
                // shows it is a folder.
                copyRecursively(applicationContext, "cordova", File(baseDocDir, "cordova"))
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logError("Copying Cordova from Assets  ", ex.message)
            }
        }

        /**
         * Deletes depth first: children go before their parent. The return value of File.delete is
         * ignored, so failures are silent and leave the file in place.
         */
        private fun deleteFile(file: File) {
            if (file.isDirectory) {
                if (file.list().isEmpty()) {
                    file.delete()
                } else {
                    file.list().forEach { child ->
                        val childFile = File(file, child)
                        deleteFile(childFile)
                    }
                    // Checked again because File.delete refuses a non-empty directory. A child
                    // that could not be deleted therefore keeps its parent too.
                    if (file.list().isEmpty()) {
                        file.delete()
                    }
                }
            } else {
                file.delete()
            }
        }

        /**
         *
         * get the time stamp from asset bundle manifest
         *
         * **/

        private fun getAssetsBundleTimeStamp(context: Context): Long {
            // Reads deployedAt from the asset manifest and converts it with getTimeInMillis. A
            // missing key or an unreadable manifest gives 0 here, and an unparsable timestamp
            // gives 0 inside getTimeInMillis.
            var timeInMillis: Long
            try {
                val json = JSONObject(loadJSONFromAsset(context))
                val timeStamp =json.getString("deployedAt")
                timeInMillis = getTimeInMillis(timeStamp)
            } catch (ex: JSONException) {
                SCLogsManager.getSCLogger().logError("Asset Deployed Time in Millis ", ex.message)
                timeInMillis = 0
            }
            SCLogsManager.getSCLogger().logInfo("Asset Deployed Time in Millis ", timeInMillis.toString())
            return timeInMillis
        }

        /**
         *
         * get the version from asset bundle manifest
         *
         * **/

        private fun getAssetsBundleVersion(context: Context): Long {
            var version: Long
            try {
                val json = JSONObject(loadJSONFromAsset(context))
                // The manifest stores the version as a string, so a value of "12" becomes 12L. A
                // missing key throws JSONException and yields 0.
                version = json.getString("version").toLong()
            } catch (ex: JSONException) {
                SCLogsManager.getSCLogger().logError("Micro Apps Asset Deployed Version ", ex.message)
                version = 0
            }
            SCLogsManager.getSCLogger().logInfo("Micro Apps Asset Deployed Version ", version.toString())
            return version
        }

        /**
         *
         * Read the web app manifest bundle from common preferences
         *
         * **/

        private fun getWebAppsBundle(): HashMap<String, WebAppResponse> {
            // Each call deserializes a new map from preferences. Changes to the returned map or
            // its values persist only after saveWebAppsBundle writes the whole map back.
            val json =
                BasePreferenceManager.getString("MANIFEST_BUNDLE_WEB_APPS", "")
            // Nothing stored, or an empty string, gives an empty map instead of null, so callers
            // can index it directly.
            return if (!TextUtils.isEmpty(json)) {
                val type = object : TypeToken<HashMap<String, WebAppResponse>>() {}.type
                Gson().fromJson(json, type)
            } else {
                HashMap()
            }
        }

        /**
         *
         * Read the dependent app manifest bundle from common preferences
         *
         * **/

        private fun getCommonAppsBundle(): HashMap<String, DependentAppsResponse> {
            // Same pattern as getWebAppsBundle, but the map holds dependent folders keyed by
            // folder name. Its changes persist only through saveCommonAppsBundle.
            val json =
                BasePreferenceManager.getString("MANIFEST_BUNDLE_COMMON_APPS", "")
            return if (!TextUtils.isEmpty(json)) {
                val type = object : TypeToken<HashMap<String, DependentAppsResponse>>() {}.type
                Gson().fromJson(json, type)
            } else {
                HashMap()
            }
        }

        /**
         *
         * Get the unique identifier of local bundle based on long form app url
         *
         * **/

        fun getUniqueIdentifier(url: String): String {
            val uri = Uri.parse(url)
            // replace removes every "apps" substring in the path, including the one in the middle.
            // A path of "/apps/shop" therefore becomes "//shop", and that string is the key looked
            // up in the web-app map. A url whose path is null or empty is returned unchanged.
            return if (uri.path.isNullOrEmpty()) url else uri.path!!.replace("apps", "")
        }

        /**
         *
         * Returns true when the web app, its relative apps or its common apps (only when
         * the common folder exists) need an update, unless this is the first update of the app
         *
         * **/

        fun needToShowUpdateButton(applicationContext: Context, launchUrl: String): Boolean {
            // Each of the three queries below rereads and re-parses the preference maps, and so
            // does isFirstUpdate.
            val hasUpdateForWebApps =
                getNeedToDownloadWebAppUrls(applicationContext, launchUrl) != null
            val hasUpdateForRelativeApps =
                getNeedToDownloadRelativeAppUrls(applicationContext, launchUrl).isNotEmpty()
            val hasUpdateForCommonApps =
                getNeedToDownloadCommonAppUrls(applicationContext, launchUrl).isNotEmpty()
            // Outdated common folders count only when files/bundle/public/common exists. The
            // button is always hidden while the launch app's localHash is empty. For example, with
            // the launch app current, one common folder outdated and no common folder on disk, the
            // result is false.
            return (hasUpdateForWebApps || hasUpdateForRelativeApps || (hasUpdateForCommonApps
                    && commonFolderExists(applicationContext))) && !isFirstUpdate(launchUrl)
        }

        /**
         *
         * check whether there is any update for web app urls , relative app urls and common app urls
         *
         * **/

        fun isUpdateAvailable(applicationContext: Context, launchUrl: String): Boolean {
            // Same three checks as needToShowUpdateButton, but without the common-folder and
            // first-update conditions, so it can be true while the button stays hidden.
            val isWebAppsUpdateAvailable =
                getNeedToDownloadWebAppUrls(applicationContext, launchUrl) != null
            val isCommonAppsUpdateAvailable =
                getNeedToDownloadCommonAppUrls(applicationContext, launchUrl).isNotEmpty()
            val isRelativeAppsUpdateAvailable =
                getNeedToDownloadRelativeAppUrls(applicationContext, launchUrl).isNotEmpty()

            SCLogsManager.getSCLogger().logInfo("${launchUrl} Web App Update Available ", isWebAppsUpdateAvailable)
            SCLogsManager.getSCLogger().logInfo("${launchUrl} Common App Update Available  ", isCommonAppsUpdateAvailable)
            SCLogsManager.getSCLogger().logInfo("${launchUrl} Relative Web App Update Available  ", isRelativeAppsUpdateAvailable)

            return isWebAppsUpdateAvailable || isCommonAppsUpdateAvailable || isRelativeAppsUpdateAvailable
        }

        /**
         *
         * Check whether the folder of any common or relative app that needs a download
         * is missing from internal storage
         *
         * **/

        fun isDependentFoldersMissing(applicationContext: Context, launchUrl: String): Boolean {
            // Considers only urls that the need-to-download queries already report. An app counts
            // as missing when the folder named by its entry's name is absent under
            // files/bundle/public. Urls with no map entry are skipped.
            val webBundlePath =
                File("${applicationContext.applicationInfo.dataDir}/files/bundle/public")
            val commonAppsUrlsToUpdate = getNeedToDownloadCommonAppUrls(applicationContext, launchUrl)
            val missingCommonAppUrls = ArrayList<String>()
            commonAppsUrlsToUpdate.forEach { url ->
                val dependentAppsResponse = getCommonAppFromUrl(url)
                dependentAppsResponse?.let {
                    val commonAppFolder = File(webBundlePath, dependentAppsResponse.name)
                    commonAppFolder.apply {
                        if (!exists()) {
                            missingCommonAppUrls.add(url)
                        }
                    }
                }
            }
            val relativeAppsUrlsToUpdate = getNeedToDownloadRelativeAppUrls(applicationContext, launchUrl)
            val missingRelativeAppUrls = ArrayList<String>()
            relativeAppsUrlsToUpdate.forEach { appUrl ->
                val webAppResponseResponse = getWebAppFromUrl(appUrl)
                webAppResponseResponse?.let {
                    val commonAppFolder = File(webBundlePath, webAppResponseResponse.name)
                    commonAppFolder.apply {
                        if (!exists()) {
                            missingRelativeAppUrls.add(appUrl)
                        }
                    }
                }
            }

            // Logs each half separately; the method returns true when either list is non-empty.
            SCLogsManager.getSCLogger().logInfo("Is Dependent Folders Missing - CommonApps  ", missingCommonAppUrls.isNotEmpty())
            SCLogsManager.getSCLogger().logInfo("Is Dependent Folders Missing - RelativeApps  ", missingRelativeAppUrls.isNotEmpty())
            return missingCommonAppUrls.isNotEmpty() || missingRelativeAppUrls.isNotEmpty()
        }

        /**
         *
         * If there is an update available for the web app based on the launch url
         * then we will have to return the url in order to updated it
         * if there is no update available we will return a null value
         *
         * **/

        fun getNeedToDownloadWebAppUrls(
            applicationContext: Context,
            launchUrl: String?
        ): String? {
            // A null launchUrl, or a launch app with no map entry, returns null.
            launchUrl?.let {
                val uniqueIdentifier = getUniqueIdentifier(launchUrl)
                val webAppResponse = getWebAppFromUrl(uniqueIdentifier)
                if (webAppResponse != null) {
                    val localHash = webAppResponse.localHash
                    val serverHash = webAppResponse.currentHash
                    // The hashes are compared ignoring case, so localHash "ab" and currentHash
                    // "AB" count as current. A current app is still returned when its folder under
                    // public is missing. An empty localHash always returns the url.
                    return if (!TextUtils.isEmpty(localHash) && localHash.equals(serverHash, true)) {
                        if (!File("${applicationContext.applicationInfo.dataDir}/files/bundle/public", webAppResponse.name).exists()) {
                            webAppResponse.appUrl
                        } else null
                    } else {
                        webAppResponse.appUrl
                    }
                }
            }
            return null
        }

        /**
         *
         * If there is an update available for the relative app urls based on the launch url
         * then we will have to return the url in order to update it,if there is no update available
         * then we will return an empty arraylist
         *
         * **/

        fun getNeedToDownloadRelativeAppUrls(
            applicationContext: Context,
            launchUrl: String?
        ): ArrayList<String> {
            // relatedApps entries are used as map keys exactly as stored, without passing through
            // getUniqueIdentifier. Entries with no map entry are skipped.
            val relativeApps = ArrayList<String>()
            launchUrl?.let {
                val uniqueIdentifier = getUniqueIdentifier(launchUrl)
                val webAppResponse = getWebAppFromUrl(uniqueIdentifier)
                if (webAppResponse != null) {
                    for (dependentApp in webAppResponse.relatedApps) {
                        val dependentAppResponse = getWebAppFromUrl(dependentApp)
                        dependentAppResponse?.let {
                            val dependentLocalHash = dependentAppResponse.localHash
                            val dependentServerHash = dependentAppResponse.currentHash
                            // The contains clause sends a repeated entry into the first branch,
                            // and that branch's own contains check stops it being added a second
                            // time. An outdated app listed twice therefore appears once.
                            if ((!TextUtils.isEmpty(dependentLocalHash) && dependentLocalHash.equals(
                                    dependentServerHash,
                                    true
                                )) || relativeApps.contains(dependentApp)
                            ) {
                                if (!File("${applicationContext.applicationInfo.dataDir}/files/bundle/public", dependentAppResponse.name).exists()) {
                                    if (!relativeApps.contains(dependentApp)) {
                                        relativeApps.add(dependentApp)
                                    }
                                }
                            } else {
                                relativeApps.add(dependentApp)
                            }
                        }
                    }
                }
            }
            return relativeApps
        }

        /**
         *
         * If there is an update available for the common app urls based on the launch url
         * then we will have to return the url in order to update it,if there is no update available
         * then we will return an empty arraylist
         *
         * **/

        fun getNeedToDownloadCommonAppUrls(
            applicationContext: Context,
            launchUrl: String?
        ): ArrayList<String> {
            // Same rules as getNeedToDownloadRelativeAppUrls, but dependentFolders names are
            // looked up in the common map, and the result holds folder names rather than urls.
            val commonApps = ArrayList<String>()
            launchUrl?.let {
                val uniqueIdentifier = getUniqueIdentifier(launchUrl)
                val webAppResponse = getWebAppFromUrl(uniqueIdentifier)
                if (webAppResponse != null) {
                    for (dependentApp in webAppResponse.dependentFolders) {
                        val dependentAppsResponse =
                            getCommonAppsBundle()[dependentApp]
                        dependentAppsResponse?.let {
                            val dependentLocalHash = dependentAppsResponse.localHash
                            val dependentServerHash = dependentAppsResponse.currentHash
                            if ((!TextUtils.isEmpty(dependentLocalHash) && dependentLocalHash.equals(
                                    dependentServerHash,
                                    true
                                )) || commonApps.contains(dependentApp)
                            ) {
                                // A folder whose hash is current is still reported when its
                                // directory under public is missing.
                                if (!File("${applicationContext.applicationInfo.dataDir}/files/bundle/public", dependentAppsResponse.name).exists()) {
                                    if (!commonApps.contains(dependentApp)) {
                                        commonApps.add(dependentApp)
                                    }
                                }
                            } else {
                                commonApps.add(dependentApp)
                            }
                        }
                    }
                }
            }
            return commonApps
        }

        /**
         *
         * Copy the bundle from Assets folder to Internal storage
         *
         * **/

        private fun copyBundleFromAssets(context: Context) {
            // Copies the assets "public" tree to files/bundle/public, then extracts any zips at
            // its top level into that same folder.
            try {
                val bundlePath = "${context.applicationContext.applicationInfo.dataDir}/files/bundle"
                val baseDocDir = File(bundlePath)
                baseDocDir.mkdirs()
                val publicAssets = baseDocDir.list()
                if (publicAssets.any { it.equals("public", true) }) {
                    deleteFile(File(baseDocDir, "public"))
                }
                copyRecursively(
                    context,
                    "public",
                    File(baseDocDir, "public")
                )
                // Source and destination are the same folder, so each zip unpacks beside itself
                // and is then deleted. unzipFiles does not descend into subfolders.
                unzipFiles(
                    "$bundlePath/public",
                    "$bundlePath/public"
                )
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logError("Copying Bundle from Assets  ", ex.message)
            }
        }

        /**
         *
         * This method will recursively copy all the contents from assets folder to internal storage
         *
         * **/

        private fun copyRecursively(context: Context, path: String, dest: File) {
            try {
                // AssetManager.list returns an empty array for a file path. That case is handled
                // by opening and copying the path as a single file.
                val files = context.assets.list(path)
                if (files != null) {
                    if (files.isEmpty()) {
                        // An empty asset directory also lists as empty, so open throws and the
                        // catch below only logs it.
                        context.assets.open(path).use { input ->
                            FileOutputStream(dest.absolutePath).use { outputStream ->
                                input.copyTo(outputStream)
                                outputStream.flush()
                            }
                        }
                    } else {
                        // Uses mkdir, not mkdirs: the parent is either made by the previous level
                        // or is the bundle folder that callers already created.
                        dest.mkdir()
                        for (file in files) {
                            copyRecursively(context, "$path/$file", File(dest, file))
                        }
                    }
                }
            } catch (ex: Exception) {
                // Each recursion level has its own catch. A failing asset is logged at info level,
                // and its siblings are still copied.
                SCLogsManager.getSCLogger().logInfo("Copying Recursively - $path  ", ex.message)
            }
        }

        /**
         *
         * Unzip all the submodules which are zipped before copying to Internal storage
         *
         * **/

        private fun unzipFiles(path: String, dest: String) {
            // The catch sits outside the loop, so an exception from one zip stops the remaining
            // zips from being extracted.
            try {
                val files = File(path).listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (file: File in files) {
                        // Only the exact lowercase extension "zip" matches. The archive is deleted
                        // only after unzip returns without throwing.
                        if (file.extension == "zip") {
                            unzip(file, File(dest))
                            deleteFile(file)
                        }
                    }
                }
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logInfo("Unzipping Recursively - $path  ", ex.message)
            }
        }

        /**
         *
         * based on the build-manifest.json file we parse the server response(web app)
         * and again if there is no local hash for the responsible app then store the
         * server hash as new one , if there is a difference between local and server
         * hash then keep the old local hash because we will show update button for
         * those who has outdated app than latest
         *
         * **/

        fun parseWebAppsResponse(bundleManifestResponse: BundleManifestResponse) {
            // Rebuilds the map from the manifest's apps list, keyed by appUrl. Apps missing from
            // the new manifest are dropped. If an earlier entry had localHash "h1" and the
            // manifest's currentHash is "h2", the entry keeps "h1", so the app later reports as
            // outdated. An earlier empty localHash also stays empty.
            val webAppsHashMap = HashMap<String, WebAppResponse>()
            bundleManifestResponse.apps.forEach { app ->
                val webAppResponse = getWebAppFromUrl(app.appUrl)
                webAppResponse?.let {
                    app.localHash = webAppResponse.localHash
                } ?: run {
                    app.localHash = app.currentHash
                }
                webAppsHashMap[app.appUrl] = app
            }
            saveWebAppsBundle(webAppsHashMap)
        }

        /**
         *
         * based on the build-manifest.json file we parse the server response(dependent app)
         * and again if there is no local hash for the responsible app then store the server
         * hash as new one , if there is a difference between local and server hash then
         * keep the old local hash because we will show update button for those who has
         * outdated app than latest
         *
         * **/


        fun parseCommonAppsResponse(
            bundleManifestResponse: BundleManifestResponse
        ) {
            val dependentFoldersHashMap = HashMap<String, DependentAppsResponse>()
            // Keyed by folder name. An earlier entry's localHash is carried over, otherwise
            // currentHash is used, following the same rule as parseWebAppsResponse.
            bundleManifestResponse.dependentFolders.forEach { folder ->
                val dependentAppsResponse = getCommonAppFromUrl(folder.name)
                dependentAppsResponse?.let {
                    folder.localHash = dependentAppsResponse.localHash
                } ?: run {
                    folder.localHash = folder.currentHash
                }
                dependentFoldersHashMap[folder.name] = folder
            }
            saveCommonAppsBundle(dependentFoldersHashMap)
        }

        /**
         *
         * add the web app to common preferences
         *
         * **/

        private fun saveWebAppsBundle(webAppsHashMap: HashMap<String, WebAppResponse>) {
            // Replaces the whole stored map under this key; entries missing from the argument are
            // lost.
            BasePreferenceManager.saveString("MANIFEST_BUNDLE_WEB_APPS", Gson().toJson(webAppsHashMap))
        }

        /**
         *
         * add the dependent apps to common preferences
         *
         * **/

        private fun saveCommonAppsBundle(dependentFoldersHashMap: HashMap<String, DependentAppsResponse>){
            BasePreferenceManager.saveString("MANIFEST_BUNDLE_COMMON_APPS", Gson().toJson(dependentFoldersHashMap))
        }

        /**
         *
         * Get the specific app response from launch url
         *
         * **/

        fun getWebAppFromUrl(appUrl: String?) : WebAppResponse? {
            val webAppResponse = getWebAppsBundle()
            // An empty map or a null argument gives null. The argument must already be in map-key
            // form, for example the result of getUniqueIdentifier.
            return if(webAppResponse.isNotEmpty() && appUrl != null) webAppResponse[appUrl] else null
        }

        /**
         * The common map is keyed by folder name (see parseCommonAppsResponse), so despite the
         * parameter name the argument must be a folder name.
         */
        fun getCommonAppFromUrl(appUrl: String?): DependentAppsResponse? {
            val commonAppResponse = getCommonAppsBundle()
            return if (commonAppResponse.isNotEmpty() && appUrl != null) commonAppResponse[appUrl] else null
        }

        /**
         *
         * store the given manifest json in internal storage
         *
         * **/

        fun saveManifestResponse(applicationContext: Context, response: String) {
            try {
                // Writes to the same files/bundle/public path that loadJSONFromFileSystem and
                // updateManifest read from.
                val file = File(applicationContext.applicationInfo.dataDir, "files/bundle/public/build-manifest.json")
                if (!file.exists()) {
                    file.parentFile.mkdirs()
                    file.createNewFile()
                }
                // FileOutputStream truncates the file, so the whole manifest is replaced by the
                // given text.
                val outputStream = FileOutputStream(file)
                outputStream.write(response.toByteArray(Charsets.UTF_8))
                outputStream.close()
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logError("Saving Manifest Response Failed ", ex.message)
            }
        }

        /**
         *
         * read the stored manifest from local and return it as a json string, so that if there
         * is some update then we will have to update  the files in manifest
         *
         * **/

        private fun loadJSONFromFileSystem(context: Context): String {
            // Returns "" when the file is absent or cannot be read, which makes the callers'
            // JSONObject parse fail.
            var json = ""
            try {
                val file = File(context.applicationInfo.dataDir, "files/bundle/public/build-manifest.json")
                if (file.exists()) {
                    val inputStream = FileInputStream(file)
                    val size = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    json = String(buffer, Charsets.UTF_8)
                }
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logError("Loading Manifest from Local  ", ex.message)
            }
            return json
        }

        /**
         *
         * based on the response and parsed versions and timestamps we add the them to common preferences
         * also this method will store the actual responses of web apps and dependent apps in common preference
         * with local hashes with its current hash from server
         *
         * **/

        private fun updateWebAppsPreference(
            context: Context
        ) {
            // The asset manifest supplies the deployed time and version. The hashes come from the
            // copy in internal storage, which may have been rewritten by updateManifest.
            try {
                val timeStamp = getAssetsBundleTimeStamp(context)
                val version = getAssetsBundleVersion(context)
                BasePreferenceManager.saveLong("WEB_APP_BUNDLE_MANIFEST_DEPLOYED_TIME", timeStamp)
                BasePreferenceManager.saveLong("WEB_APP_BUNDLE_MANIFEST_VERSION", version)
                // Parsing with JSONObject first makes an empty or malformed file fail with
                // JSONException before Gson runs. Other exceptions from Gson are not caught here
                // and reach copyBundleToLocal's catch.
                val json = JSONObject(loadJSONFromFileSystem(context))
                val bundleManifestResponse = Gson().fromJson<BundleManifestResponse>(
                    json.toString(),
                    BundleManifestResponse::class.java
                )
                // Web apps are parsed before common folders; the two write to separate preference
                // keys.
                bundleManifestResponse?.let {
                    parseWebAppsResponse(bundleManifestResponse)
                    parseCommonAppsResponse(bundleManifestResponse)
                }
            } catch (ex: JSONException) {
                SCLogsManager.getSCLogger().logError("Local Manifest Parsing Failed ", ex.message)
            }
        }

        /**
         *
         * Convert ISO_8601 String format to Millis
         *
         * **/

        fun getTimeInMillis(time: String): Long {
            // The pattern requires milliseconds and a literal trailing Z, and the UTC zone applies
            // to that Z. A timestamp without the .SSS part fails to parse and yields 0.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val timeInMillis: Long
            try {
                val date = sdf.parse(time)
                timeInMillis = date.time
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logError("Converting Time in Millis $time  ", ex.message)
                return 0
            }
            return timeInMillis
        }

        /**
         *
         * Download the new bundle using the download url
         *
         * **/

        fun downloadFile(
            applicationContext: Context,
            baseDownloadPath: String,
            appName: String,
            appUrl: String,
            appDownloadUrl: String
        ) {
            // Builds a new Retrofit client on every call, with the stored server URL plus "/" as
            // its base. enqueue returns at once, and all work happens in the callback.
            SCLogsManager.getSCLogger().logInfo("Download App Name  ", appName)
            SCLogsManager.getSCLogger().logInfo("Download App Url  ", appUrl)
            SCLogsManager.getSCLogger().logInfo("Download App Path  ", appDownloadUrl)
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/")
                .build()
                .create(WebBundleManifestService::class.java)
                .downloadZip(appDownloadUrl)
                .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    response.body()?.let {
                        SCLogsManager.getSCLogger().logInfo("${appUrl} - Download Successful")
                        // Saves the body as <baseDownloadPath>/<appName>/<appName>.zip.
                        // writeFileToDisk deletes that file on IOException, and the check below
                        // detects that.
                        writeFileToDisk(it.byteStream(), "$baseDownloadPath/$appName", "$appName.zip")
                        if (!File("$baseDownloadPath/$appName", "$appName.zip").exists()) {
                            SCLogsManager.getSCLogger().logError("${appUrl} - Writing File to Disk Failed")
                            updateDownloadingState(appUrl, false)
                            // Returns from onResponse with the hash left unchanged, so the app
                            // still counts as needing download.
                            return
                        }
                        SCLogsManager.getSCLogger().logInfo("${appUrl} - Writing File to Disk Completed")
                        GarriVikUtils.unpackZip("$baseDownloadPath/$appName", "$appName.zip")
                        SCLogsManager.getSCLogger().logInfo("${appUrl} - UnPacking the Zip Completed")
                        // The downloading flag is cleared before updateHashValue. That method
                        // rereads the map, sets isDownloading false itself and copies currentHash
                        // into localHash.
                        updateDownloadingState(appUrl, false)
                        SCLogsManager.getSCLogger().logInfo("${appUrl} - Downloading State Updated to false")
                        updateHashValue(applicationContext, appUrl)
                        SCLogsManager.getSCLogger().logInfo("${appUrl} - Hash Value Updated")
                        // Removes only the zip through the String overload; the unpacked files
                        // stay.
                        deleteFile("$baseDownloadPath/$appName", "$appName.zip")
                        SCLogsManager.getSCLogger().logInfo("${appUrl} - Zip Deleted")
                    }
                    // An error status has no body, so only the downloading flag is cleared.
                    if (response.body() == null) {
                        // The same log text as a network failure, but this path has no exception
                        // to log.
                        SCLogsManager.getSCLogger().logInfo("${appUrl} - Download Failed")
                        updateDownloadingState(appUrl, false)
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, throwable: Throwable) {
                    // Only the downloading flag is reset; hashes and files are left as they were.
                    SCLogsManager.getSCLogger().logInfo("${appUrl} - Download Failed")
                    updateDownloadingState(appUrl, false)
                    SCLogsManager.getSCLogger().logInfo("${appUrl} - Downloading State Updated to false")
                    SCLogsManager.getSCLogger().logError(throwable)
                }
            })
        }

        /**
         *
         * It will return true when all the downloads are completed with latest version of the app
         *
         * **/

        fun allDownloadsCompleted(applicationContext: Context, launchUrl: String?) : Boolean {
            // Checks each app still reported as needing download, using exact equality of
            // localHash and currentHash. Apps with no map entry count as done. A current app that
            // is reported only because its folder is missing also counts as done.
            val webAppsUpdated = getNeedToDownloadWebAppUrls(applicationContext, launchUrl)?.let {
                getWebAppFromUrl(it)?.let { app ->
                    app.localHash == app.currentHash
                } ?: true
            } ?: true

            // all is true for an empty list, so an app with no related apps passes.
            val relativeAppsUpdated = getNeedToDownloadRelativeAppUrls(applicationContext, launchUrl).all { url ->
                getWebAppFromUrl(url)?.let { app ->
                    app.localHash == app.currentHash
                } ?: true
            }

            val dependentAppsUpdated = getNeedToDownloadCommonAppUrls(applicationContext, launchUrl).all { url ->
                getCommonAppFromUrl(url)?.let { app ->
                    app.localHash == app.currentHash
                } ?: true
            }

            SCLogsManager.getSCLogger().logInfo("All Downloads Completed - WebApps  ", webAppsUpdated)
            SCLogsManager.getSCLogger().logInfo("All Downloads Completed - RelativeApps  ", relativeAppsUpdated)
            SCLogsManager.getSCLogger().logInfo("All Downloads Completed - CommonApps  ", dependentAppsUpdated)

            return webAppsUpdated && relativeAppsUpdated && dependentAppsUpdated
        }

        /**
         *
         * Update the hash value of app after updating it
         *
         * **/

        fun updateHashValue(applicationContext: Context, appUrl: String) {
            // Looks in the web-app map first and falls back to the common map only when the url is
            // not found there. Unknown urls change nothing.
            val webAppsBundle = getWebAppsBundle()
            val webAppResponse = getWebAppFromUrl(appUrl)
            webAppResponse?.let { app ->
                updateManifest(applicationContext, app, null, true)
                // The map and the app come from two separate parses, so the edited app must be put
                // back into the map to be saved. The remove before the put does not change the
                // result.
                webAppsBundle.remove(appUrl)
                app.localHash = app.currentHash
                app.isDownloading = false
                webAppsBundle[appUrl] = app
                saveWebAppsBundle(webAppsBundle)
            } ?: run {
                val dependentAppsBundle = getCommonAppsBundle()
                val dependentAppResponse = getCommonAppFromUrl(appUrl)
                dependentAppResponse?.let { app ->
                    updateManifest(applicationContext, null, app, true)
                    dependentAppsBundle.remove(appUrl)
                    app.localHash = app.currentHash
                    app.isDownloading = false
                    dependentAppsBundle[appUrl] = app
                    saveCommonAppsBundle(dependentAppsBundle)
                }
            }
        }

        /**
         *
         * Update the local hash of the given app in the stored manifest
         *
         * **/

        private fun updateManifest(
            applicationContext: Context,
            webApp: WebAppResponse?,
            dependentApp: DependentAppsResponse?,
            updateLocalHash: Boolean
        ) {
            // Rewrites localHash for the first entry that matches, ignoring case: by appUrl in
            // "apps", or by name in "dependentFolders". The value is currentHash when
            // updateLocalHash is true, otherwise "". If nothing matches, the file is rewritten
            // unchanged.
            try {
                // If the stored manifest is missing, loadJSONFromFileSystem gives "" and the
                // JSONException from this line is logged below.
                val json = JSONObject(loadJSONFromFileSystem(applicationContext))
                // The web branch wins when webApp is non-null. Its let returns a non-null Unit, so
                // the dependent branch runs only when webApp is null.
                webApp?.let { app ->
                    val appsArray = json.getJSONArray("apps")
                    var i = 0
                    val size = appsArray.length()
                    while (i < size) {
                        val jsonObject = appsArray.get(i) as JSONObject
                        val appUrl = jsonObject.getString("appUrl")
                        // Once a match is found, break stops the search, so any later duplicates
                        // keep their old hash.
                        if (app.appUrl.equals(appUrl, true)) {
                            jsonObject.put("localHash", if (updateLocalHash) app.currentHash else "")
                            break
                        }
                        i++
                    }
                    val updatedJson = json.toString()
                    saveManifestResponse(applicationContext, updatedJson)
                } ?: dependentApp?.let { dependent ->
                    val foldersArray = json.getJSONArray("dependentFolders")
                    var i = 0
                    val size = foldersArray.length()
                    while (i < size) {
                        val jsonObject = foldersArray.get(i) as JSONObject
                        val name = jsonObject.getString("name")
                        if (dependent.name.equals(name, true)) {
                            jsonObject.put("localHash", if (updateLocalHash) dependent.currentHash else "")
                            break
                        }
                        i++
                    }
                    val updatedJson = json.toString()
                    saveManifestResponse(applicationContext, updatedJson)
                }
            } catch (ex: JSONException) {
                SCLogsManager.getSCLogger().logError("Updating Manifest Failed  ", ex.message)
            }
        }

        /**
         *
         * delete the web app and its relative and dependent apps from persistence, so user will
         * experience the latest version of the app
         *
         * **/

        fun deleteAppBundle(applicationContext: Context, webAppUrl: String) {
            // Works from the launch app's entry: it deletes its folder, then those of its related
            // apps and dependent folders, and blanks every local hash. Each updateManifest call
            // rereads and rewrites the manifest file, once per app.
            try {
                val uniqueIdentifier = getUniqueIdentifier(webAppUrl)
                if (!TextUtils.isEmpty(uniqueIdentifier)) {
                    val webAppsBundle = getWebAppsBundle()
                    val webApp = webAppsBundle[uniqueIdentifier]
                    if (webApp != null) {
                        // Uses the entry's name, not its url, to find the folder under
                        // files/bundle/public.
                        deleteFile(File("${applicationContext.applicationInfo.dataDir}/files/bundle/public", webApp.name))
                        SCLogsManager.getSCLogger().logInfo("Cleared Web App Cache  ", webApp.appUrl)
                        // An empty localHash makes getNeedToDownloadWebAppUrls return the app. It
                        // also makes isFirstUpdate true, which hides the update button in
                        // needToShowUpdateButton.
                        webApp.localHash = ""
                        webAppsBundle.remove(uniqueIdentifier)
                        webAppsBundle[uniqueIdentifier] = webApp
                        updateManifest(applicationContext, webApp, null, false)
                        // Related apps are edited in the same map instance, so the single save
                        // after the loop stores all of them.
                        for (relativeUrl: String in webApp.relatedApps) {
                            val dependentAppResponse = webAppsBundle[relativeUrl]
                            dependentAppResponse?.let {
                                deleteFile(File("${applicationContext.applicationInfo.dataDir}/files/bundle/public", dependentAppResponse.name))
                                SCLogsManager.getSCLogger().logInfo("Cleared Relative App Cache  ", dependentAppResponse.appUrl)
                                dependentAppResponse.localHash = ""
                                webAppsBundle.remove(relativeUrl)
                                webAppsBundle[relativeUrl] = dependentAppResponse
                                updateManifest(applicationContext, dependentAppResponse, null, false)
                            }
                        }
                        // Saved before the common loop, because the common folders live under a
                        // separate preference key.
                        saveWebAppsBundle(webAppsBundle)
                        val dependentAppsBundle = getCommonAppsBundle()
                        for (dependentUrl: String in webApp.dependentFolders) {
                            // The folder is deleted by its dependentFolders name, even when the
                            // common map has no entry for it.
                            deleteFile(File("${applicationContext.applicationInfo.dataDir}/files/bundle/public", dependentUrl))
                            SCLogsManager.getSCLogger().logInfo("Cleared Common App Cache", dependentUrl)
                            val dependentAppsResponse = dependentAppsBundle[dependentUrl]
                            dependentAppsResponse?.let {
                                dependentAppsResponse.localHash = ""
                                dependentAppsBundle.remove(dependentUrl)
                                dependentAppsBundle[dependentUrl] = dependentAppsResponse
                                updateManifest(applicationContext, null, dependentAppsResponse, false)
                            }
                        }
                        saveCommonAppsBundle(dependentAppsBundle)
                    }
                }
            } catch (ex: Exception) {
                SCLogsManager.getSCLogger().logError("$webAppUrl - Deleting App Bundle Failed  ", ex.message)
            }
        }

        /**
         *
         * Write the downloaded stream to the given file, closing the stream afterwards
         *
         * **/

        fun writeFileToDisk(inputStream: InputStream, downloadPath: String, fileName: String) {
            // Creates the target directory if needed. The input stream is closed in finally
            // whether or not the write succeeds.
            val futureStudioIconFile = File(downloadPath)
            if (!futureStudioIconFile.exists()) {
                futureStudioIconFile.mkdirs()
            }
            val updateZipFile = File(downloadPath, fileName)
            try {
                FileOutputStream(updateZipFile).use { updateZipOutput ->
                    val fileReader = ByteArray(4096)
                    var read = -1
                    // read returns -1 at the end of the stream. also stores the count before the
                    // comparison, so the last partial chunk is written with its real length.
                    while ((inputStream.read(fileReader).also { read = it }) != -1) {
                        updateZipOutput.write(fileReader, 0, read)
                        // Counts every chunk's bytes as received, including those of a download
                        // whose write later fails.
                        DataTracker.getInstance().appendBytesReceived(read.toLong())
                    }
                    updateZipOutput.flush()
                }
            } catch (ex: IOException) {
                SCLogsManager.getSCLogger().logError("Writing File to Disk $fileName  ", ex.message)
                // Removes the partial file so callers such as downloadFile can detect the failure
                // through exists().
                updateZipFile.delete()
            } finally {
                try {
                    inputStream.close()
                } catch (ex: IOException) {
                    SCLogsManager.getSCLogger().logError("Writing File to Disk  ", ex.message)
                }
            }
        }

        /**
         *
         * Extract all file entries of the zip into the target directory
         *
         * **/

        @Throws(IOException::class)
        private fun unzip(zipFile: File, targetDirectory: File? = null) {
            // A null targetDirectory skips the whole body, because apply on null does not run.
            targetDirectory?.apply {
                if (!exists()) {
                    mkdirs()
                }
                val targetPath = targetDirectory.canonicalPath
                // The sequence is lazy, so each entry passes through every step before the next
                // one starts. If an entry throws, the files already written stay on disk.
                ZipFile(zipFile).use { zip ->
                    zip.entries().asSequence()
                            .map {
                                val file = File(targetDirectory.absolutePath + File.separator + it.name)
                                val filePath = file.canonicalPath
                                // Rejects an entry such as ../x whose canonical path falls outside
                                // the target. Adding the separator stops a sibling folder like
                                // target-other from passing a plain prefix test.
                                if (filePath != targetPath && !filePath.startsWith(targetPath + File.separator)) {
                                    throw IOException("Zip entry outside target directory: ${it.name}")
                                }
                                ZipIO(it, file)
                            }
                            .map {
                                // Creates the parent folder of every entry. Directory entries are
                                // filtered out next, so an empty directory in the archive is not
                                // created.
                                it.also {
                                    (it.output.parentFile)?.run {
                                        if (!exists()) {
                                            mkdirs()
                                        }
                                    }
                                }
                            }
                            .filter { !it.entry.isDirectory }
                            .forEach { (entry, output) ->
                                zip.getInputStream(entry).use { input ->
                                    output.outputStream().use { output ->
                                        input.copyTo(output)
                                    }
                                }
                            }
                }
            }
        }

        /**
         *
         * Update is currently downloading or not based on that we will change the UI state
         *
         * **/

        fun updateDownloadingState(url: String?, downloading: Boolean) {
            // Null or empty urls are ignored. The web map is checked first, and a hit there
            // returns before the common map is read.
            if (url != null && !TextUtils.isEmpty(url)) {
                val webAppsBundle = getWebAppsBundle()
                if (webAppsBundle.isNotEmpty()) {
                    val webApp = webAppsBundle[url]
                    if (webApp != null) {
                        webAppsBundle.remove(url)
                        webApp.isDownloading = downloading
                        webAppsBundle[url] = webApp
                        saveWebAppsBundle(webAppsBundle)
                        return
                    }
                }
                // Reached when the url is not in the web map. Here the url must be a folder name
                // to match a common entry. Unknown urls change nothing.
                val commonAppsBundle = getCommonAppsBundle()
                if (commonAppsBundle.isNotEmpty()) {
                    val dependentApp = commonAppsBundle[url]
                    dependentApp?.let {
                        commonAppsBundle.remove(url)
                        dependentApp.isDownloading = downloading
                        commonAppsBundle[url] = dependentApp
                        saveCommonAppsBundle(commonAppsBundle)
                    }
                }
            }
        }

        /**
         * Converts the url with getUniqueIdentifier first. An empty identifier gives false.
         */
        fun isFirstUpdate(webAppUrl: String): Boolean {
            val uniqueIdentifier = getUniqueIdentifier(webAppUrl)
            if (!TextUtils.isEmpty(uniqueIdentifier)) {
                val bundleManifest = getWebAppFromUrl(uniqueIdentifier)
                return isFirstUpdate(bundleManifest)
            }
            return false
        }

        /**
         * True when the web-app map has an entry for the identifier, whether or not its folder
         * exists on disk.
         */
        fun isLocalWebApp(webAppUrl: String): Boolean = getWebAppFromUrl(getUniqueIdentifier(webAppUrl)) != null

        /**
         * True only for a known app whose localHash is empty, as after deleteAppBundle. An unknown
         * app gives false.
         */
        fun isFirstUpdate(bundleManifest: WebAppResponse?): Boolean = bundleManifest != null && TextUtils.isEmpty(bundleManifest.localHash)

        /**
         *
         * Delete a file at given path with zip name
         *
         * **/

        fun deleteFile(path: String, zipName: String) {
            // Deletes a single file. A non-empty directory at that path is left in place, because
            // File.delete refuses it and the result is ignored.
            val file = File(path, zipName)
            if (file.exists()) {
                file.delete()
            }
        }

        /**
         * Pairs each zip entry with its output file, so the forEach in unzip can destructure it
         * into (entry, output).
         */
        data class ZipIO(val entry: ZipEntry, val output: File)

        /**
         *
         * check from previous web app whether there is common folder exist to avoid dual update(or) triggering update for folders without common folder
         *
         * **/

        private fun commonFolderExists(applicationContext: Context) = File("${applicationContext.applicationInfo.dataDir}/files/bundle/public/common").exists()

    }
}
