/*
 * Keeps on-device copies of web app bundles under the app data directory's files/bundle folder and
 * the preference records that describe them. copyBundleToDevice and writeBundleToDevice copy a
 * root folder out of the APK assets, unzip its top-level archives, and store its versions and its
 * app and dependent-folder entries in preferences as Gson-encoded maps under keys of the form
 * "<rootFolder>-<suffix>". startBundleDownload then queues, through WorkManager, every stored app
 * whose localHash differs from its currentHash. For each app, downloadFile writes the zip, unpacks
 * it and marks its hash current in both preferences and the device build-manifest.json. Each
 * update reads a whole map, changes one entry and writes the whole map back, so the preference
 * maps are the state every method shares; the copy step has to run first because the download step
 * only looks at entries already stored.
 */
package com.garrivik.milestone.home.actions.utils

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.garrivik.milestone.app_usage.DataTracker
import com.garrivik.milestone.core.webapps.WebBundleManifestService
import com.garrivik.milestone.core.webapps.model.BundleManifestResponse
import com.garrivik.milestone.core.webapps.model.DependentAppsResponse
import com.garrivik.milestone.core.webapps.model.WebAppResponse
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.TasksManifestDownloadEvent
import com.garrivik.milestone.prefs.BasePreferenceManager
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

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
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * Has only a companion object, so every member is reached through the class name.
 */
class TaskBundleUtils {
    companion object {
        const val TASKS_BUNDLE_BASE_URL = "https://bundles.example/"
        /**
         * Root folder that startBundleDownload uses as its preference key prefix;
         * checkBundleAvailability writes the same folder name directly into its paths.
         */
        const val TASKS_ASSETS_FOLDER_NAME = "actions"

        /**
         * Key suffixes that are prefixed with the root folder and a dash, for example
         * "actions-MANIFEST_BUNDLE_APPS", so each root folder keeps its own maps and versions.
         */
        const val MANIFEST_BUNDLE_APPS = "MANIFEST_BUNDLE_APPS"
        const val MANIFEST_BRIDGE_VERSION = "MANIFEST_BRIDGE_VERSION"
        const val MANIFEST_BUNDLE_DEPENDANT_APPS = "MANIFEST_BUNDLE_DEPENDANT_APPS"
        const val MANIFEST_DEPLOYED_VERSION = "MANIFEST_DEPLOYED_VERSION"
        const val RICH_TEXT_ASSET_FOLDER_NAME = "richtext"
        /**
         * Suffix after the lowercased app name, for example "notes-APP_CURRENT_HASH", set only
         * after a download succeeds.
         */
        const val APP_CURRENT_HASH = "APP_CURRENT_HASH"


        /**
         * The name may hold subfolders, such as "actions/native/index.html"; File(parent, child)
         * joins them.
         */
        private fun fileExistsOnDevice(path: String, name: String): Boolean {
            val file = File(path, name)
            return file.exists()
        }

        /**
         * Replaces the whole stored map. Callers load the map, change it, and pass the complete
         * map back here.
         */
        private fun saveAppsBundle(
            key: String,
            appResponses: HashMap<String, WebAppResponse>
        ) {
            val json = Gson().toJson(appResponses)
            BasePreferenceManager.saveString(key, json)
        }

        private fun saveDependentAppsBundle(
            key: String,
            appResponses: HashMap<String, DependentAppsResponse>
        ) {
            val json = Gson().toJson(appResponses)
            BasePreferenceManager.saveString(key, json)
        }

        /**
         * Retrofit is built for each call and the request is enqueued, so this returns before any
         * bytes arrive and all further steps run in the callback. appUrl is the key into the
         * preference maps, and appName only names the folder and the zip, for example
         * deviceBundlePath/notes/notes.zip. On success the order is write, verify, unpack, clear
         * the downloading flag, mark the hash current, delete the zip, and store appCurrentHash.
         */
        fun downloadFile(
            applicationContext: Context,
            baseUrl: String,
            rootFolderName: String,
            appName: String,
            appUrl: String,
            appDownloadUrl: String,
            appCurrentHash: String
        ) {
            SCLogsManager.getSCLogger().logInfo("Download App Name  ", appName)
            SCLogsManager.getSCLogger().logInfo("Download App Url  ", appUrl)
            SCLogsManager.getSCLogger().logInfo("Download App Path  ", appDownloadUrl)
            val retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).build()
            val retrofitInterface = retrofit.create(WebBundleManifestService::class.java)
            val call =
                retrofitInterface.downloadZip(appDownloadUrl)
            // For example dataDir/files/bundle/actions when rootFolderName is "actions".
            val deviceBundlePath =
                getBundleDeviceBasePath(applicationContext) + "/" + rootFolderName
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(
                    call: Call<ResponseBody>,
                    throwable: Throwable
                ) {
                    SCLogsManager.getSCLogger().logError("$appUrl - Download Failed")
                    // Clears the downloading flag so the entry does not stay marked as downloading
                    // after a network error.
                    updateDownloadingState(rootFolderName, appUrl, false)
                    SCLogsManager.getSCLogger().logInfo("$appUrl - Downloading State Updated to false")
                    SCLogsManager.getSCLogger().logError(throwable)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Retrofit gives a null body for non-2xx responses, so HTTP errors land in the
                    // else branch.
                    if (response.body() != null) {
                        SCLogsManager.getSCLogger().logInfo("$appUrl - Download Successful")
                        writeFileToDisk(
                            response.body()!!.byteStream(),
                            "$deviceBundlePath/$appName",
                            "$appName.zip"
                        )
                        // writeFileToDisk logs IO errors and deletes the partial file without
                        // throwing, so this existence check is the only failure signal. Returning
                        // here skips updateHashValue, so localHash still differs from currentHash
                        // and the app is queued again next time.
                        if (!File("$deviceBundlePath/$appName", "$appName.zip").exists()) {
                            SCLogsManager.getSCLogger().logError("$appUrl - Writing File to Disk Failed")
                            updateDownloadingState(rootFolderName, appUrl, false)
                            return
                        }
                        SCLogsManager.getSCLogger().logInfo("$appUrl - Writing File to Disk Completed")
                        GarriVikUtils.unpackZip("$deviceBundlePath/$appName", "$appName.zip")
                        SCLogsManager.getSCLogger().logInfo("$appUrl - UnPacking the Zip Completed")
                        updateDownloadingState(rootFolderName, appUrl, false)
                        SCLogsManager.getSCLogger().logInfo("$appUrl - Downloading State Updated to false")
                        updateHashValue(
                            applicationContext,
                            rootFolderName,
                            appUrl
                        )
                        SCLogsManager.getSCLogger().logInfo("$appUrl - Hash Value Updated")
                        // The zip is removed only after unpacking and the hash update, so a
                        // failure before this point leaves it in place.
                        deleteFile("$deviceBundlePath/$appName", "$appName.zip")
                        SCLogsManager.getSCLogger().logInfo("$appUrl - Zip Deleted")
                        // Locale.US keeps the key the same whatever the device locale; in Turkish,
                        // for example, lowercasing "I" would otherwise produce a dotless i.
                        BasePreferenceManager.saveString(
                            "${appName.toLowerCase(Locale.US)}-$APP_CURRENT_HASH",
                            appCurrentHash
                        )
                    } else {
                        SCLogsManager.getSCLogger().logError("$appUrl - Download Failed")
                        SCLogsManager.getSCLogger().logError("Response from server : $response")
                        updateDownloadingState(rootFolderName, appUrl, false)
                        SCLogsManager.getSCLogger().logInfo("$appUrl - Downloading State Updated to false")
                    }
                }
            })
        }

        /**
         * Reads the integer "bridgeVersion". It returns 0 when the asset is missing, because the
         * empty string then fails to parse as a JSONObject, and also when the key is absent.
         */
        private fun getAssetsBundleBridgeVersion(context: Context, path: String): Int {
            var bundleBridgeVersion = 0
            try {
                val buildManifest = JSONObject(loadJSONFromAsset(context, path))
                bundleBridgeVersion = buildManifest.getInt("bridgeVersion")
            } catch (e: JSONException) {
                SCLogsManager.getSCLogger().logError("Asset Bridge Version ", e.message)
            }
            SCLogsManager.getSCLogger().logInfo("Asset Bridge Version ", "$bundleBridgeVersion")
            return bundleBridgeVersion
        }

        /**
         * "version" is stored as a string and converted with toLong. A missing file or key gives
         * 0, but a non-numeric value throws NumberFormatException, which is not caught here and
         * reaches the caller.
         */
        private fun getAssetsBundleVersion(context: Context, path: String): Long {
            var bundleVersion: Long = 0
            try {
                val buildManifest = JSONObject(loadJSONFromAsset(context, path))
                bundleVersion = buildManifest.getString("version").toLong()
            } catch (e: JSONException) {
                SCLogsManager.getSCLogger().logError("Asset Bundle Version ", e.message)
            }
            SCLogsManager.getSCLogger().logInfo("Asset Bundle Version ", "$bundleVersion")
            return bundleVersion
        }

        /**
         * Returns an empty mutable map when nothing is stored, so callers can add to it and save
         * it without a null check.
         */
        private fun getDependentAppsBundle(key: String): HashMap<String, DependentAppsResponse> {
            val json = BasePreferenceManager.getString(key, "")
            if (TextUtils.isEmpty(json)) {
                return HashMap()
            }
            val type = object : TypeToken<HashMap<String, DependentAppsResponse>>() {}.type
            return Gson().fromJson(json, type)
        }

        private fun getAppsBundle(key: String): HashMap<String, WebAppResponse> {
            val json = BasePreferenceManager.getString(key, "")
            if (TextUtils.isEmpty(json)) {
                return HashMap()
            }
            val type =
                object : TypeToken<HashMap<String, WebAppResponse>>() {}.type
            return Gson().fromJson(json, type)
        }

        /**
         * Decodes the whole stored map on every call. It returns null when no map is stored, when
         * appUrl is null, or when no entry has that URL.
         */
        fun getAppResponseFromUrl(key: String, appUrl: String?): WebAppResponse? {
            val appsBundle = getAppsBundle(key)
            return if (appsBundle.isNotEmpty() && appUrl != null) appsBundle[appUrl] else null
        }

        /**
         * Dependent folders are keyed by name, not by URL.
         */
        private fun getDependentAppFromUrl(
            key: String,
            appName: String?
        ): DependentAppsResponse? {
            val dependentAppsBundle = getDependentAppsBundle(key)
            return if (dependentAppsBundle.isNotEmpty() && appName != null) {
                dependentAppsBundle[appName]
            } else null
        }

        /**
         * The path is relative to dataDir, so "files/bundle/actions/build-manifest.json" names the
         * same file as getBundleDeviceBasePath plus "/actions". A missing file gives "", which
         * fails to parse, and the method returns 0.
         */
        private fun getDeviceBundleVersion(context: Context, path: String): Long {
            var bundleVersion: Long = 0
            try {
                val buildManifest = JSONObject(loadJSONFromFileSystem(context, path))
                bundleVersion = buildManifest.getString("version").toLong()
            } catch (e: JSONException) {
                SCLogsManager.getSCLogger().logError("Local Bundle Version ", e.message)
            }
            SCLogsManager.getSCLogger().logInfo("Local Bundle Version ", "$bundleVersion")
            return bundleVersion
        }

        /**
         * For example, with no device manifest the local version is 0 and this returns true; with
         * asset 12 and device 10 it returns true; with equal versions, or a device version higher
         * than the asset version, it returns false.
         */
        private fun isBundleUpdateAvailable(context: Context, rootFolderName: String): Boolean {
            val deployedBundleVersion =
                getAssetsBundleVersion(context, "$rootFolderName/build-manifest.json")
            val localBundleVersion =
                getDeviceBundleVersion(context, "files/bundle/$rootFolderName/build-manifest.json")
            return localBundleVersion == 0L || deployedBundleVersion > localBundleVersion
        }

        /**
         * Sizes the buffer from available() and reads once. Any exception gives "", so callers see
         * the failure as a JSONException when they parse the result.
         */
        private fun loadJSONFromAsset(context: Context, path: String): String {
            var json = ""
            try {
                val inputStream: InputStream = context.assets.open(path)
                val size: Int = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                json = String(buffer, Charsets.UTF_8)
            } catch (ex: java.lang.Exception) {
                SCLogsManager.getSCLogger().logError("Loading Manifest from Assets ", ex.message)
            }
            return json
        }

        /**
         * Returns "" without an error when the file does not exist, which matches
         * loadJSONFromAsset so both feed the same parse-and-catch pattern.
         */
        private fun loadJSONFromFileSystem(context: Context, path: String): String {
            var json = ""
            try {
                val file = File(context.applicationInfo.dataDir, path)
                if (file.exists()) {
                    val inputStream: InputStream = FileInputStream(file)
                    val size: Int = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    json = String(buffer, Charsets.UTF_8)
                }
            } catch (ex: java.lang.Exception) {
                SCLogsManager.getSCLogger().logError("Loading Manifest from Local ", ex.message)
            }
            return json
        }

        /**
         * Deletes any existing copy first so files from an older bundle do not stay mixed with the
         * new ones, then copies the asset tree and extracts its archives. Errors are only logged,
         * so writeBundleToDevice still goes on to updatePreferences.
         */
        private fun copyBundleFromAssets(context: Context, rootFolderName: String) {
            try {
                val assetsFolderExists =
                    bundleFolderExistsOnDevice(getBundleDeviceBasePath(context), rootFolderName)
                val folder = File(getBundleDeviceBasePath(context), rootFolderName)
                if (assetsFolderExists) {
                    deleteFile(folder)
                }
                copyRecursively(context, rootFolderName, File(getBundleDeviceBasePath(context), rootFolderName))
                // Only archives directly inside the root folder are extracted; archives in deeper
                // subfolders stay zipped.
                unzipFiles(getBundleDeviceBasePath(context) + "/" + rootFolderName)
            } catch (e: java.lang.Exception) {
                SCLogsManager.getSCLogger().logError("Copying Actions Bundle from Assets  ", e.message)
            }
        }

        /**
         * Matches child names case-insensitively. list() returns null when the path is missing or
         * is not a directory, and that gives false.
         */
        private fun bundleFolderExistsOnDevice(path: String, assetsFolderName: String): Boolean {
            val assets = File(path).list()
            return assets != null && assets.any {
                it.equals(assetsFolderName, true)
            }
        }

        /**
         * Saves the asset version and bridge version, then rebuilds the app and dependent-folder
         * maps from the device manifest that was just copied, so it has to run after
         * copyBundleFromAssets.
         */
        private fun updatePreferences(context: Context, rootFolderName: String) {
            try {
                val assetBundleVersion =
                    getAssetsBundleVersion(context, "$rootFolderName/build-manifest.json")
                BasePreferenceManager.saveLong(
                    "$rootFolderName-$MANIFEST_DEPLOYED_VERSION",
                    assetBundleVersion
                )
                val assetsBridgeVersion =
                    getAssetsBundleBridgeVersion(context, "$rootFolderName/build-manifest.json")
                BasePreferenceManager.saveInt(
                    "$rootFolderName-$MANIFEST_BRIDGE_VERSION",
                    assetsBridgeVersion
                )
                // A missing device manifest throws JSONException here. The two versions are
                // already saved at that point, but the maps are left as they were.
                val localManifest =
                    JSONObject(
                        loadJSONFromFileSystem(
                            context,
                            "files/bundle/$rootFolderName/build-manifest.json"
                        )
                    )
                val manifestResponse: BundleManifestResponse? = Gson().fromJson(
                    localManifest.toString(),
                    BundleManifestResponse::class.java
                )
                // Both maps are rebuilt from the same manifest, and each one keeps localHash
                // values that were already stored.
                if (manifestResponse != null) {
                    parseAppsResponse(rootFolderName, manifestResponse)
                    parseDependentAppsResponse(rootFolderName, manifestResponse)
                }
            } catch (e: JSONException) {
                SCLogsManager.getSCLogger().logError("$rootFolderName Local Manifest Parsing Failed ", e.message)
            }
            SCLogsManager.getSCLogger().logError("$rootFolderName - Preferences are updated")

        }

        /**
         * AssetManager.list returns an empty array for a file, so an empty list is treated as a
         * file and a non-empty list as a folder. Each recursive call catches its own exception, so
         * one failed entry does not stop its siblings from being copied.
         */
        private fun copyRecursively(context: Context, assetPath: String, target: File) {
            try {
                val list = context.assets.list(assetPath) ?: return
                if (list.isEmpty()) { // assetPath is a file
                    context.assets.open(assetPath).use { input ->
                        FileOutputStream(target.absolutePath).use { output ->
                            input.copyTo(output)
                            output.flush()
                        }
                    }
                } else { // assetPath is a folder
                    target.mkdirs()
                    for (i in list.indices) {
                        val copiedFilePath = "$assetPath/${list[i]}"
                        val copiedFileDestination = File(target, list[i])
                        copyRecursively(context, copiedFilePath, copiedFileDestination)
                    }
                }
            } catch (e: java.lang.Exception) {
                SCLogsManager.getSCLogger().logInfo("Copying Recursively - $assetPath  ", e.message)
            }
        }

        /**
         * With the default empty destination, each archive is extracted next to itself into a
         * folder named without ".zip", for example actions/native.zip into actions/native, and the
         * archive is then deleted.
         */
        private fun unzipFiles(sourcePath: String, destinationPath: String = "") {
            try {
                val sourceFiles = File(sourcePath).listFiles() ?: return
                for (sourceFile in sourceFiles) {
                    if (sourceFile.extension == "zip") {
                        if (!TextUtils.isEmpty(destinationPath)) {
                            sourceFile.unzip(File(destinationPath))
                        } else {
                            sourceFile.unzip(File(sourceFile.path.replace(".zip", "")))
                        }
                        // An exception from any archive ends the loop, so the archives after it
                        // stay unextracted.
                        deleteFile(sourceFile)
                    }
                }
            } catch (e: java.lang.Exception) {
                SCLogsManager.getSCLogger().logInfo("Unzipping Recursively - $sourcePath  ", e.message)
            }
        }

        // Extracts every file entry of this zip below the given folder; does nothing without a folder
        @Throws(IOException::class)
        private fun File.unzip(destination: File? = null) {
            if (destination != null) {
                if (!destination.exists()) {
                    destination.mkdirs()
                }
                // The canonical root is the reference for the containment check, so an entry such
                // as "../x" whose path resolves outside the folder is dropped by the filter below.
                val destinationRoot = destination.canonicalFile
                ZipFile(this).use { zip ->
                    zip.entries().asSequence()
                        .map { ZipIO(it, File(destination.absolutePath + File.separator + it.name)) }
                        .filter { isInsideFolder(destinationRoot, it.output) }
                        .map {
                            // Parent folders are created for each kept entry. Directory entries
                            // are then skipped, because the folders a file needs are made when
                            // that file is written.
                            it.output.parentFile?.run {
                                if (!exists()) mkdirs()
                            }
                            it
                        }
                        .filter { !it.entry.isDirectory }
                        .forEach { (entry, output) ->
                            zip.getInputStream(entry).use { input ->
                                FileOutputStream(output).use { fileOut ->
                                    input.copyTo(fileOut)
                                }
                            }
                        }
                }
            }
        }

        /**
         * Adding the separator stops sibling prefixes from matching: the folder "/b/actions" would
         * otherwise accept "/b/actions2/f". The folder itself counts as inside.
         */
        @Throws(IOException::class)
        private fun isInsideFolder(folder: File, file: File): Boolean {
            val folderPath = folder.canonicalPath
            val filePath = file.canonicalPath
            return filePath == folderPath || filePath.startsWith(folderPath + File.separator)
        }

        /**
         * Deletes depth-first and removes a directory only once its children are gone.
         */
        private fun deleteFile(file: File) {
            if (file.isDirectory) {
                if (file.list()!!.isEmpty()) {
                    file.delete()
                } else {
                    for (temp in file.list()!!) {
                        val fileDelete = File(file, temp)
                        deleteFile(fileDelete)
                    }

                    //check the directory again, if empty then delete it
                    if (file.list()!!.isEmpty()) {
                        file.delete()
                    }
                }
            } else {
                file.delete()
            }
        }

        /**
         * Removes one file by folder and name; unlike the File overload it does not recurse into
         * directories.
         */
        fun deleteFile(path: String, zipName: String) {
            val file = File(path, zipName)
            if (file.exists()) {
                file.delete()
            }
        }

        /**
         * dataDir plus "/files/bundle". The relative "files/bundle/..." paths that other methods
         * resolve against dataDir point into the same tree.
         */
        @JvmStatic
        fun getBundleDeviceBasePath(applicationContext: Context): String {
            return applicationContext.applicationInfo.dataDir + "/files/bundle"
        }

        /**
         * All URLs go to one OneTimeWorkRequest under "DOWNLOAD_URLS". LiveData requires
         * observeForever to be called on the main thread, so with a callback this must be called
         * from the main thread.
         */
        fun initiateDownload(
            applicationContext: Context,
            downloadUrls: Array<String>,
            webAppsDownloadCallback: Observer<WorkInfo>? = null
        ) {
            val workManager: WorkManager = WorkManager.getInstance(applicationContext)
            val data = Data.Builder()
            data.putStringArray("DOWNLOAD_URLS", downloadUrls)
            val mywork = OneTimeWorkRequest.Builder(TasksAppsDownloadWorker::class.java)
                .setInputData(data.build())
                .build()
            workManager.enqueue(mywork)
            val instance: LiveData<WorkInfo> = workManager.getWorkInfoByIdLiveData(mywork.id)

            if (webAppsDownloadCallback != null) {
                // observeForever has no lifecycle owner, so the callback gets every state change
                // until the work finishes, when the observer removes itself.
                instance.observeForever(object : Observer<WorkInfo> {
                    override fun onChanged(workInfo: WorkInfo) {
                        webAppsDownloadCallback.onChanged(workInfo)
                        if (workInfo.state.isFinished) {
                            instance.removeObserver(this)
                        }
                    }
                })
            }

        }

        /**
         * Returns true only when index.html exists in both actions/native and actions/workflow.
         */
        fun checkBundleAvailability(applicationContext: Context): Boolean {
            val nativeAppAvailable = fileExistsOnDevice(getBundleDeviceBasePath(applicationContext), "actions/native/index.html")
            val workflowAppAvailable = fileExistsOnDevice(getBundleDeviceBasePath(applicationContext), "actions/workflow/index.html")

            return nativeAppAvailable && workflowAppAvailable
        }

        /**
         * Copies when the folder is missing, or when isBundleUpdateAvailable reports a newer asset
         * version. Any exception, including a non-numeric version, is logged here instead of
         * propagating.
         */
        @JvmStatic
        fun copyBundleToDevice(applicationContext: Context, rootFolderName: String) {
            try {
                if (!bundleFolderExistsOnDevice(
                        getBundleDeviceBasePath(applicationContext),
                        rootFolderName
                    )
                ) {
                    writeBundleToDevice(applicationContext, rootFolderName)
                } else {
                    val bundleUpdateAvailable =
                        isBundleUpdateAvailable(applicationContext, rootFolderName)
                    SCLogsManager.getSCLogger()
                        .logInfo("${rootFolderName.capitalize()} Bundle Update Available ", bundleUpdateAvailable)
                    if (bundleUpdateAvailable) {
                        writeBundleToDevice(applicationContext, rootFolderName)
                    }
                }
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logError("${rootFolderName.capitalize()} Bundle Copying Failed ", e)
            }
        }

        /**
         * Copying comes before updatePreferences because the preferences are built from the device
         * manifest that the copy writes. The time the copy takes is logged.
         */
        fun writeBundleToDevice(applicationContext: Context, rootFolderName: String) {
            val bundleCopyStartTimeInMillis = System.currentTimeMillis()
            copyBundleFromAssets(applicationContext, rootFolderName)
            val bundleCopyEndTimeInMillis = System.currentTimeMillis()
            SCLogsManager.getSCLogger().logInfo("${rootFolderName.capitalize()} Bundle Copying Time Taken in Millis", bundleCopyEndTimeInMillis - bundleCopyStartTimeInMillis)
            updatePreferences(applicationContext, rootFolderName)
        }

        /**
         * Copies in 4096-byte chunks and reports each chunk to DataTracker. IO errors are logged,
         * not thrown, and the partial file is deleted. The input stream is closed in every case.
         */
        fun writeFileToDisk(inputStream: InputStream, downloadPath: String, fileName: String) {
            var file = File(downloadPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            file = File(downloadPath, fileName)
            try {
                FileOutputStream(file).use { fileOut ->
                    val fileReader = ByteArray(4096)
                    // read holds the byte count from each call, and -1 ends the loop.
                    var read = -1
                    while (inputStream.read(fileReader).also { read = it } != -1) {
                        fileOut.write(fileReader, 0, read)
                        // Counts only the bytes actually read, which can be fewer than 4096 for a
                        // chunk.
                        DataTracker.getInstance().appendBytesReceived(read.toLong())
                    }
                    fileOut.flush()
                }
            } catch (e: IOException) {
                SCLogsManager.getSCLogger().logError("Writing File to Disk $fileName  ", e.message)
                file.delete()
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    SCLogsManager.getSCLogger().logError("Writing File to Disk  ", e.message)
                }
            }
        }

        /**
         * Rebuilds the app map from the manifest, keyed by appUrl, so apps missing from the
         * manifest are dropped. A stored entry keeps its localHash; a new entry gets its
         * currentHash as localHash and so is not queued. For example, stored localHash "a1" with
         * manifest currentHash "b2" keeps "a1", and startBundleDownload then queues that app.
         */
        fun parseAppsResponse(rootFolderName: String, bundleManifestResponse: BundleManifestResponse) {
            val appsHashMap = HashMap<String, WebAppResponse>()
            for (urlResponse in bundleManifestResponse.apps) {
                val localResponse = getAppResponseFromUrl(
                    "$rootFolderName-$MANIFEST_BUNDLE_APPS",
                    urlResponse.appUrl
                )
                if (localResponse != null) {
                    urlResponse.localHash = localResponse.localHash
                } else {
                    urlResponse.localHash = urlResponse.currentHash
                }
                appsHashMap[urlResponse.appUrl] = urlResponse
            }
            saveAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_APPS", appsHashMap)
        }

        /**
         * Does the same for dependentFolders, keyed by name; a new folder gets its currentHash as
         * localHash.
         */
        fun parseDependentAppsResponse(rootFolderName: String, bundleManifestResponse: BundleManifestResponse) {
            val appsHashMap = HashMap<String, DependentAppsResponse>()
            for (urlResponse in bundleManifestResponse.dependentFolders) {
                val localResponse = getDependentAppFromUrl(
                    "$rootFolderName-$MANIFEST_BUNDLE_DEPENDANT_APPS",
                    urlResponse.name
                )
                if (localResponse != null) {
                    urlResponse.localHash = localResponse.localHash
                } else {
                    urlResponse.localHash = urlResponse.currentHash
                }
                appsHashMap[urlResponse.name] = urlResponse
            }
            saveDependentAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_DEPENDANT_APPS", appsHashMap)

        }

        /**
         * Looks in the app map first and returns after saving a match; otherwise it looks in the
         * dependent map with the same string. Nothing changes when neither map has the key or the
         * key is null or empty.
         */
        fun updateDownloadingState(rootFolderName: String, appName: String?, status: Boolean) {
            if (appName == null || TextUtils.isEmpty(appName)) {
                return
            }
            val appResponsesBundle = getAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_APPS")
            if (appResponsesBundle.isNotEmpty()) {
                val appResponse = appResponsesBundle[appName]
                if (appResponse != null) {
                    appResponsesBundle.remove(appName)
                    appResponse.setDownloading(status)
                    appResponsesBundle[appName] = appResponse
                    saveAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_APPS", appResponsesBundle)
                    return
                }
            }
            val dependentAppsBundle =
                getDependentAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_DEPENDANT_APPS")
            if (dependentAppsBundle.isNotEmpty()) {
                val dependentAppsResponse = dependentAppsBundle[appName]
                if (dependentAppsResponse != null) {
                    dependentAppsBundle.remove(appName)
                    dependentAppsResponse.setDownloading(status)
                    dependentAppsBundle[appName] = dependentAppsResponse
                    saveDependentAppsBundle(
                        "$rootFolderName-$MANIFEST_BUNDLE_DEPENDANT_APPS",
                        dependentAppsBundle
                    )
                }
            }
        }

        /**
         * Sets localHash on the matching entry of the device build-manifest.json and writes the
         * whole file back. A true updateHash writes currentHash and a false one writes "". Apps
         * are matched by appUrl and dependent folders by name, both case-insensitively, and the
         * app branch wins when both arguments are given.
         */
        private fun updateManifest(
            context: Context,
            rootFolderName: String,
            updateHash: Boolean,
            appResponse: WebAppResponse?,
            dependentAppsResponse: DependentAppsResponse?
        ) {
            try {
                // A missing or unreadable device manifest throws JSONException, which is logged
                // below.
                val localManifestJson = JSONObject(
                    loadJSONFromFileSystem(
                        context,
                        "files/bundle/$rootFolderName/build-manifest.json"
                    )
                )
                if (appResponse != null) {
                    val appsArray = localManifestJson.getJSONArray("apps")
                    var i = 0
                    val arrayLength = appsArray.length()
                    while (i >= 0) {
                        val appJsonObject =
                            appsArray.get(i) as JSONObject
                        if (appResponse.appUrl.equals(
                                appJsonObject.getString("appUrl"), true
                            )
                        ) {
                            appJsonObject.put(
                                "localHash",
                                if (updateHash) appResponse.currentHash else ""
                            )
                            break
                        }
                        if (i == arrayLength) break
                        i++
                    }
                    saveManifestResponse(context, rootFolderName, localManifestJson.toString())
                } else if (dependentAppsResponse != null) {
                    val appsArray = localManifestJson.getJSONArray("dependentFolders")
                    var i = 0
                    val arrayLength = appsArray.length()
                    while (i >= 0) {
                        val appJsonObject =
                            appsArray.get(i) as JSONObject
                        if (dependentAppsResponse.name.equals(
                                appJsonObject.getString("name"), true
                            )
                        ) {
                            appJsonObject.put(
                                "localHash",
                                if (updateHash) dependentAppsResponse.currentHash else ""
                            )
                            break
                        }
                        if (i == arrayLength) break
                        i++
                    }
                    saveManifestResponse(context, rootFolderName, localManifestJson.toString())
                }
            } catch (e: JSONException) {
                SCLogsManager.getSCLogger().logError("Updating Manifest Failed  ", e.message)
            }
        }

        /**
         * appUrl is looked up in the app map first; if it is not there, the same string is tried
         * as a dependent folder name. The device manifest is changed first, then the stored entry
         * gets localHash equal to currentHash and downloading set to false, so startBundleDownload
         * skips it until the next manifest changes its currentHash.
         */
        fun updateHashValue(applicationContext: Context, rootFolderName: String, appUrl: String) {
            val appResponsesBundle = getAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_APPS")
            val appResponse = getAppResponseFromUrl("$rootFolderName-$MANIFEST_BUNDLE_APPS", appUrl)
            if (appResponse != null) {
                updateManifest(applicationContext, rootFolderName, true, appResponse, null)
                appResponsesBundle.remove(appUrl)
                appResponse.setLocalHash(appResponse.getCurrentHash())
                appResponse.setDownloading(false)
                appResponsesBundle[appUrl] = appResponse
                saveAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_APPS", appResponsesBundle)
            }else{
                val dependentAppsBundle = getDependentAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_DEPENDANT_APPS")
                val dependentAppResponse = getDependentAppFromUrl("$rootFolderName-$MANIFEST_BUNDLE_DEPENDANT_APPS", appUrl)
                if (dependentAppResponse != null) {
                    updateManifest(applicationContext, rootFolderName, true, null, dependentAppResponse)
                    dependentAppsBundle.remove(appUrl)
                    dependentAppResponse.setLocalHash(dependentAppResponse.getCurrentHash())
                    dependentAppResponse.setDownloading(false)
                    dependentAppsBundle[appUrl] = dependentAppResponse
                    saveDependentAppsBundle("$rootFolderName-$MANIFEST_BUNDLE_DEPENDANT_APPS", dependentAppsBundle)
                }
            }

        }

        /**
         * Creates the parent folders when the file is new and overwrites the whole file with the
         * UTF-8 bytes from Kotlin's default toByteArray. Errors are logged, not thrown.
         */
        fun saveManifestResponse(applicationContext: Context, rootFolderName: String, response: String) {
            try {
                val file = File(getBundleDeviceBasePath(applicationContext), "/$rootFolderName/build-manifest.json")
                if (!file.exists()) {
                    file.parentFile.mkdirs()
                    file.createNewFile()
                }
                val outputStream = FileOutputStream(file)
                outputStream.write(response.toByteArray())
                outputStream.close()
            } catch (e: Exception) {
                SCLogsManager.getSCLogger().logError("$rootFolderName - Saving Manifest Response Failed ", e.message)
            }
        }


        /**
         * Compares hashes of the stored entries, not of the manifest passed in, so
         * parseAppsResponse must already have stored the new manifest for a changed hash to count.
         * Apps with no stored entry are skipped. The keys always use the "actions" prefix.
         * TasksManifestDownloadEvent(true) is posted when there is nothing to download, and
         * otherwise when the work succeeds or fails.
         */
        fun startBundleDownload(applicationContext: Context, bundleManifestResponse: BundleManifestResponse) {
            //Download only the new Files
            var downloadUrls = arrayOf<String>()
            for (webAppResponse in bundleManifestResponse.apps) {
                val localWebAppResponse = getAppResponseFromUrl("$TASKS_ASSETS_FOLDER_NAME-$MANIFEST_BUNDLE_APPS", webAppResponse.appUrl)
                if (localWebAppResponse != null) {
                    if (localWebAppResponse.localHash != localWebAppResponse.currentHash) {
                        //need new download
                        downloadUrls += localWebAppResponse.appUrl
                    }
                }
            }
            if (!downloadUrls.isNullOrEmpty()) {
                // A val copy, so the callback checks exactly the URLs that were enqueued.
                val downloadUrlsTemp = downloadUrls

                val webAppsDownloadCallback = Observer<WorkInfo> { workInfo ->
                    SCLogsManager.getSCLogger()
                        .logInfo("Web Apps Download Callback Work State  ", workInfo.state.name)

                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        // Both branches clear the flag and post the same event; they differ only
                        // in the log message.
                        if (TasksAppsDownloadWorker.allDownloadsCompleted(downloadUrlsTemp)) {
                            SCLogsManager.getSCLogger().logInfo("Downloading All Actions Apps Completed")
                            BasePreferenceManager.saveBoolean("IS_BUNDLE_DOWNLOADING", false)
                            BusProvider.getInstance().post(TasksManifestDownloadEvent(true))
                        } else {
                            SCLogsManager.getSCLogger().logInfo("Downloading All Actions Apps Failed")
                            BasePreferenceManager.saveBoolean("IS_BUNDLE_DOWNLOADING", false)
                            BusProvider.getInstance().post(TasksManifestDownloadEvent(true))
                        }
                    } else if (workInfo.state == WorkInfo.State.FAILED) {
                        SCLogsManager.getSCLogger().logInfo("Downloading All Actions Apps Failed")
                        BasePreferenceManager.saveBoolean("IS_BUNDLE_DOWNLOADING", false)
                        BusProvider.getInstance().post(TasksManifestDownloadEvent(true))
                    }
                }
                // Set before enqueueing and cleared in the callback on SUCCEEDED or FAILED.
                BasePreferenceManager.saveBoolean("IS_BUNDLE_DOWNLOADING", true)
                initiateDownload(applicationContext, downloadUrls, webAppsDownloadCallback)

            } else {
                BusProvider.getInstance().post(TasksManifestDownloadEvent(true))
            }
        }

        /**
         * Pairs an entry with its resolved output file so the unzip pipeline can filter on the
         * path and still read the entry; forEach destructures it.
         */
        data class ZipIO(val entry: ZipEntry, val output: File)
    }

}
