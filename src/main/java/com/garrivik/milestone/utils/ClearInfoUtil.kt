package com.garrivik.milestone.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.google.firebase.iid.FirebaseInstanceId
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.core.comment.PostCommentUtil
import com.garrivik.milestone.core.data.DBUtil
import com.garrivik.milestone.core.parser.ApiService
import com.garrivik.milestone.core.spot.SpotUtil
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager
import com.garrivik.milestone.prefs.BasePreferenceManager
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.refactor.UserUtils
import com.garrivik.plugins.SCHelper

import io.branch.referral.Branch

import java.io.IOException

class ClearInfoUtil {

	companion object {
		/**
		 * clear all saved cookies
		 * @param context Activity context
		 * **/
		@JvmStatic
		@Suppress("DEPRECATION")
		fun clearCookies(context: Context?) {
			// On API 22+ CookieManager persists by itself, and flush writes the removal to
			// storage. On older versions a null context leaves cookies untouched.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				CookieManager.getInstance().removeAllCookies(null)
				CookieManager.getInstance().flush()

			} else if (context != null) {
				val cookieSyncMngr = CookieSyncManager.createInstance(context)
				cookieSyncMngr.startSync()
				val cookieManager = CookieManager.getInstance()
				cookieManager.removeAllCookie()
				cookieManager.removeSessionCookie()
				cookieSyncMngr.stopSync()
				// sync pushes the removal to persistent storage after the session is cleared.
				cookieSyncMngr.sync()
			}
		}

		/**
		 * Resets all the local data stored in shared preferences,database and memory cache
		 * **/
		@JvmStatic
		fun clearData() {
			// delete all spots
			SpotUtil.getInstance().deleteAllSpot()
			// clear spot ID
			SpotUtil.getInstance().storeLastSpotId(null)
			// clear spot instance
			SpotUtil.clearInstance()
			// delete tokens of all spots
			DBUtil.getInstance().deleteTokenForAllSpot()
			// delete user information
			UserUtil.getInstance().deleteAllUsers()
			// clear user instances
			UserUtil.clearInstance()
			UserUtils.clearInstance()
			// clear cached data from the database
			GarriVikUtils.deleteDatabase()
			// clear cached data from the memory
			ActivityFeedListStateManager.clearStateManagerData()
			// clear cached data from the memory
			SpotHomeUtilsMemoryCache.clearInstance()
			// clear comments data from the memory
			PostCommentUtil.clearInstance()
			// clear saved app token
			PreferenceManager.saveAppToken(null)
			// These values must be read before BasePreferenceManager.clear() wipes them, and they
			// are written back below. Missing keys come back as their defaults; for example,
			// language becomes "en".
			val language =
					BasePreferenceManager.getString("language_key", "en")
			val isDifferentSpot = PreferenceManager.getDiferentSpotInfo()
			val currentVersion =
					BasePreferenceManager.getInt("APP_VERSION_CODE", 0)
			val webAppBundlePreviousManifestVersion = BasePreferenceManager.getLong(
					"WEB_APP_BUNDLE_MANIFEST_DEPLOYED_TIME", 0)
			val webAppBundleManifestVersion =
					BasePreferenceManager.getLong("WEB_APP_BUNDLE_MANIFEST_VERSION", 0)
			// manifest web apps bundle json
			val manifestBundleWebApps = BasePreferenceManager.getString("MANIFEST_BUNDLE_WEB_APPS", "")
			// manifest common apps bundle json
			val manifestBundleCommonApps = BasePreferenceManager.getString("MANIFEST_BUNDLE_COMMON_APPS", "")
			val actionsManifestDeployedVersion =
					BasePreferenceManager.getLong("actions-MANIFEST_DEPLOYED_VERSION", 0)
			val actionsManifestBridgeVersion =
					BasePreferenceManager.getInt("actions-MANIFEST_BRIDGE_VERSION", 0)
			val actionsManifestBundleApps = BasePreferenceManager.getString("actions-MANIFEST_BUNDLE_APPS", "")
			val actionsManifestBundleDependantApps = BasePreferenceManager.getString("actions-MANIFEST_BUNDLE_DEPENDANT_APPS", "")
			// get selected WSO2 channel Id
			val channelId: String? = PreferenceManager.getWso2ChannelId()
			val customAuthType: String? = PreferenceManager.getCustomAuthType()
			val autoStart: Boolean = PreferenceManager.isAutoStartEnabled()
			val forceRest: Boolean = PreferenceManager.isForceRest()
			val xsrfTokenId = BasePreferenceManager.getString("XSRF_TOKEN_ID", "")
			val xsrfToken = PreferenceManager.getXSRFToken()
			val csrfTokenId = BasePreferenceManager.getString("CSRF_TOKEN_ID", "")
			val csrfToken = PreferenceManager.getCSRFToken()
			// clear data from all the shared preferences from plugins
			SCHelper.clearCacheKeyData()
			// Clear data from all the shared preferences from GarriVik SDK
			BasePreferenceManager.clear()
			// Every key restored here must match a read above. A preference that should survive
			// must be added in both places.
			BasePreferenceManager.saveString("XSRF_TOKEN_ID", xsrfTokenId)
			PreferenceManager.saveXSRFToken(xsrfToken)
			BasePreferenceManager.saveString("CSRF_TOKEN_ID", csrfTokenId)
			PreferenceManager.saveCSRFToken(csrfToken)
			BasePreferenceManager.saveString("language_key", language)
			PreferenceManager.saveDiferentSpotInfo(isDifferentSpot)
			BasePreferenceManager.saveInt("APP_VERSION_CODE", currentVersion)
			BasePreferenceManager.saveLong("WEB_APP_BUNDLE_MANIFEST_DEPLOYED_TIME", webAppBundlePreviousManifestVersion)
			BasePreferenceManager.saveLong("WEB_APP_BUNDLE_MANIFEST_VERSION", webAppBundleManifestVersion)
			BasePreferenceManager.saveString("MANIFEST_BUNDLE_WEB_APPS", manifestBundleWebApps)
			BasePreferenceManager.saveString("MANIFEST_BUNDLE_COMMON_APPS", manifestBundleCommonApps)
			BasePreferenceManager.saveLong("actions-MANIFEST_DEPLOYED_VERSION", actionsManifestDeployedVersion)
			BasePreferenceManager.saveInt("actions-MANIFEST_BRIDGE_VERSION", actionsManifestBridgeVersion)
			BasePreferenceManager.saveString("actions-MANIFEST_BUNDLE_APPS", actionsManifestBundleApps)
			BasePreferenceManager.saveString("actions-MANIFEST_BUNDLE_DEPENDANT_APPS", actionsManifestBundleDependantApps)
			PreferenceManager.setWso2ChannelId(channelId)
			PreferenceManager.setCustomAuthType(customAuthType)
			PreferenceManager.saveAutoStartEnabled(autoStart)
			PreferenceManager.saveForceRest(forceRest)
			// clear Theme
			AppTheme.clear()
			//clear branch data
			Branch.getInstance().logout()
			// clear all opened notifications
			val mNotifyMgr = AppHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			// Cancels every notification this app has posted.
			mNotifyMgr.cancelAll()
			// delete FCM Id, if auth type is not WSO2 or Hybrid
			if ((BaseConstants.appAuth.NATIVE != BaseConstants.getAppAuth()
							|| !ObjectHelper.isNotEmpty(channelId))
					&& BaseConstants.appAuth.HYBRID != BaseConstants.getAppAuth()) {
				// Deleting FCM token
				try {
					FirebaseInstanceId.getInstance().deleteInstanceId()
				} catch (e: IOException) {
					SCLogsManager.getSCLogger().logWarn("Error while deleting Firebase instance id")
					SCLogsManager.getSCLogger().logWarn(e)
				}

			}
			// clear saved API in memory requests cache
			ApiService.requestMap.clear()

			// recreate the spot instance
			SpotUtil.createInstance()

		}

	}
}
