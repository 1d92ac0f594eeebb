/*
 * Bridges calls from Cordova web apps to the native app, choosing what to do by the action name
 * passed to execute. Some actions answer at once from stored state: the XSRF token, network
 * status, the theme, cached strings and the current user and spot. Others post an event on the
 * shared bus and leave a listener in a static field, which native code elsewhere calls later to
 * answer the web callback. A few send requests through service singletons instead. Each listener
 * has to be stored before its event is posted, and every listener answers only the call that
 * stored it.
 */
package com.garrivik.plugins;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garrivik.R;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.core.apps.AppService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.LaunchCommentsEvent;
import com.garrivik.milestone.core.user.event.LaunchQRCodeScanningEvent;
import com.garrivik.milestone.core.user.event.LaunchWebScanningEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.LaunchAtMentionEvent;
import com.garrivik.milestone.events.LaunchAttachmentEvent;
import com.garrivik.milestone.events.LaunchFeedInfoEvent;
import com.garrivik.milestone.events.LaunchMapsEvent;
import com.garrivik.milestone.events.LaunchMicroAppAttachmentEvent;
import com.garrivik.milestone.events.LaunchSearchEvent;
import com.garrivik.milestone.events.LaunchUserProfileEvent;
import com.garrivik.milestone.events.LaunchWebAppEvent;
import com.garrivik.milestone.events.socketio.AlertFromMicroappsEvent;
import com.garrivik.milestone.events.socketio.ContentCreationEvent;
import com.garrivik.milestone.events.socketio.GetFileEvent;
import com.garrivik.milestone.events.socketio.GetWaterTextEvent;
import com.garrivik.milestone.events.socketio.OpenOtherMicroAppEvent;
import com.garrivik.milestone.events.socketio.OpenSettingsEvent;
import com.garrivik.milestone.events.socketio.TabHideEvent;
import com.garrivik.milestone.fragments.MicroAppsFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.actions.TasksFeedApiService;
import com.garrivik.milestone.home.actions.utils.TaskFeedHelper;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.LaunchCommentData;
import com.garrivik.milestone.models.PostObjForScHelper;
import com.garrivik.milestone.models.SpotTheme;
import com.garrivik.milestone.models.request.App;
import com.garrivik.milestone.models.request.Os;
import com.garrivik.milestone.models.response.ScHelperUserInfo;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.GarrivikContentManager;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.utils.download.DownloadFileTask;
import com.garrivik.milestone.utils.download.DownloadFileTaskNewAPi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bson.types.ObjectId;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Each action branch either answers the CallbackContext itself or hands it to a listener. Branches
 * that only post an event and store no listener never answer the web caller.
 */
public class SCHelper extends CordovaPlugin {

	/**
	 * Shared by postSponsorFeed, getUserInfoByEmail and getAppInfo. Each of those calls replaces
	 * it, so the next answer delivered through it reaches the callback of the most recent caller.
	 * Its callbacks set it back to null after answering.
	 */
	public static GarrivikServiceListener garrivikServiceListener;
	/**
	 * Set by openSettings and cleared by either of its callbacks, so a settings result is answered
	 * at most once.
	 */
	public static GarrivikServiceListener openSettingsListener;
	/**
	 * Set by readBarcode for each scan request. Its callbacks do not clear the field, so it keeps
	 * pointing at the last caller's callback.
	 */
	public static WebScanningListener webScanningListener;
	/**
	 * Set by readQRcode and cleared after the first success or failure.
	 */
	public static QrCodeScanningListener qrCodeScanningListener;
	/**
	 * Set by getYourLocation and cleared after one answer, so a later location result cannot reach
	 * a finished call.
	 */
	public static MapsListener mapsListener;
	/**
	 * Created only once, on the first emitSocketRequest while the field is null. Every later
	 * socket response goes through that same lambda and is rebroadcast as a Base64 payload.
	 */
	public static WorkFlowServiceListener workFlowServiceListener;

	/**
	 * Set by watermarkText and cleared after either callback. It is also cleared when setting up
	 * the request throws.
	 */
	public static GarrivikEmbossTextListener getWaterTextListener;
	/**
	 * Set by getFile and cleared after either callback. Success gets either the literal
	 * "cancelled" or a JSON attachment string.
	 */
	public static GarrivikServiceListener getFileListener;
	/**
	 * The three constants below are message types compared, ignoring case, with the "type" field
	 * of receiveMessageFromWebView payloads.
	 */
	private static final String CONTENT_CREATION_APP_CLOSED = "CONTENT_CREATION_APP_CLOSED";
	private static final String WEB_POST_CREATED = "WEB_POST_CREATED";
	private static final String ACTION_RECEIVE_MESSAGE_FROM_WEBVIEW = "receiveMessageFromWebView";
	private static final String TYPE_OPEN_OTHER_MICROAPP = "OPEN_OTHER_MICRO_APP";

	/**
	 * JSON keys used when rebuilding user info and app info objects before they are returned to
	 * the web app.
	 */
	private final String _ID = "_id";
	private final String EMAIL = "email";
	private final String USER_AGENT = "user_agent";
	private final String OS = "os";
	private final String VERSION = "version";
	private final String NAME = "name";
	private final String APP = "app";
	private final String MODIFIED_AT = "modifiedAt";
	private final String URL = "url";
	private final String ICON = "icon";
	private final String IMAGE = "image";
	private final String TAGS = "tags";
	private final String OWNER = "owner";
	private final String DESCRIPTION = "description";
	/**
	 * Holds every key written by setCache so clearCacheKeyData can blank them. The set is static
	 * and lives only in memory, so keys saved before the process started again are not in it.
	 */
	private static Set<String> cacheKeys;


	/**
	 * Overwrites each recorded cache key with an empty string and keeps the key itself. getCache
	 * then returns "" for it, the same result it gives for a key that was never saved. This does
	 * nothing if setCache has not run in this process.
	 */
	public static void clearCacheKeyData() {
		if (cacheKeys == null) {
			return;
		}

		for (String key : cacheKeys) {
			BasePreferenceManager.saveString(key, "");
		}
	}

	/**
	 * Callback contract for request-style results. The answering code calls success with a raw
	 * string, which each user then parses as it needs.
	 */
	public interface GarrivikServiceListener {
		void success(String response);
		void failure(String error);
	}

	/**
	 * Result contract for getYourLocation. The response string goes to the web callback unchanged.
	 */
	public interface MapsListener {
		void success(String response);
		void failure(String error);
	}

	/**
	 * Receives raw socket responses for requests sent by emitSocketRequest. It has no failure
	 * path.
	 */
	public interface WorkFlowServiceListener {
		void onMessage(String response);
	}

	/**
	 * Result contract for readQRcode.
	 */
	public interface QrCodeScanningListener {
		void onSuccess(String response);
		void onFailure(String error);
	}

	/**
	 * Result contract for readBarcode.
	 */
	public interface WebScanningListener {
		void onSuccess(String response);
		void onFailure(String error);
	}

	/**
	 * Result contract for watermarkText. A null or empty GalleryAsset on success is treated as a
	 * cancelled pick.
	 */
	public interface GarrivikEmbossTextListener {
		void success(GalleryAsset galleryAsset);
		void failure(String error);
	}

	/**
	 * Matches the action against each branch in order, mostly ignoring case ("refreshUserSession"
	 * and "logWebAppError" must match exactly). Returning false makes Cordova report the action as
	 * invalid. That happens for an unknown action and for some branches that fall through, such as
	 * getCache with a non-string argument or a banner with an empty message.
	 */
	@Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		SCLogsManager.getSCLogger().logDebug("SCHelper Execute Method Called with action - " + action);

		// Wraps the first argument's JSON text in the "data" extra of a local broadcast.
		if (action.equalsIgnoreCase("broadcastData")) {
			Intent intent = new Intent("BroadcastFromTheApp");
			JSONObject jsonObject = args.optJSONObject(0);
			Bundle extras = new Bundle();
			extras.putString("data", jsonObject.toString());
			intent.putExtras(extras);
			// sendBroadcastSync runs the registered receivers before it returns, so they see the
			// data before the web call completes.
			LocalBroadcastManager.getInstance(cordova.getContext()).sendBroadcastSync(intent);
			return true;
		} else if (action.equalsIgnoreCase("getXSRFToken")) {
			String xsrfToken = PreferenceManager.getXSRFToken();

			if (!TextUtils.isEmpty(xsrfToken)) {
				callbackContext.success(xsrfToken);
			} else {
				callbackContext.error("");
			}
			return true;
		} else if (action.equalsIgnoreCase("networkStatus")) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("connected", NetworkUtils.isNetworkConnected());
			callbackContext.success(jsonObject);
			return true;
		} else if(action.equalsIgnoreCase("getYourLocation")) {
			// The listener must be in place before LaunchMapsEvent is posted, so the location
			// screen has a callback to answer.
			SCHelper.mapsListener = new MapsListener() {
				@Override
				public void success(String response) {
					callbackContext.success(response);
					// Clearing the field after answering stops a second result from reaching this
					// finished callback.
					SCHelper.mapsListener = null;
				}

				@Override
				public void failure(String error) {
					callbackContext.error(error);
					SCHelper.mapsListener = null;
				}
			};
			BusProvider.getInstance().post(new LaunchMapsEvent());
			return true;
		} else if (action.equalsIgnoreCase("viewLocation")) {

			// Both coordinates are read as strings, with "" when missing. The map is launched only
			// when both are non-empty, and the web call gets no answer either way.
			JSONObject jsonObject = args.optJSONObject(0);
			String latitude = jsonObject.optString("latitude", "");
			String longitude = jsonObject.optString("longitude", "");
			SCLogsManager.getSCLogger().logDebug("Launching Maps with latitude - " + latitude + "and longitude " + longitude);
			if (ObjectHelper.isNotEmpty(latitude) && ObjectHelper.isNotEmpty(longitude)) {
				BusProvider.getInstance().post(new LaunchMapsEvent(latitude, longitude));
			}

			return true;
		} else if (action.equalsIgnoreCase("readBarcode")) {
			// The barcode type is passed on only when the first argument is a string. Otherwise ""
			// is sent, for example when the argument is a JSON object.
			SCHelper.webScanningListener = new WebScanningListener() {
				@Override
				public void onSuccess(String response) {
					callbackContext.success(response);
				}

				@Override
				public void onFailure(String error) {
					callbackContext.error(error);
				}
			};
			String barcodeType = "";
			if (args.get(0) instanceof String) {
				barcodeType = args.getString(0);
			}
			SCLogsManager.getSCLogger().logDebug("Scanned Barcodes - " + barcodeType);
			BusProvider.getInstance().post(new LaunchWebScanningEvent(barcodeType));
			return true;
		} else if (action.equalsIgnoreCase("readQRcode")) {
			// Same one-shot pattern as getYourLocation: answer once, then clear the static field.
			SCHelper.qrCodeScanningListener = new QrCodeScanningListener() {
				@Override
				public void onSuccess(String response) {
					callbackContext.success(response);
					SCHelper.qrCodeScanningListener = null;
				}

				@Override
				public void onFailure(String error) {
					callbackContext.error(error);
					SCHelper.qrCodeScanningListener = null;
				}
			};

			JSONObject jsonObject = args.optJSONObject(0);
			// A missing "allowGallery" key reads as false, so gallery picking stays off unless the
			// web app asks for it.
			boolean allowGallery = jsonObject.optBoolean("allowGallery");
			BusProvider.getInstance().post(new LaunchQRCodeScanningEvent(allowGallery));
			return true;
		} else if (action.equalsIgnoreCase("getTheme")) {
			// Looks up the last accessed spot and returns its theme serialized by Gson, or "" when
			// that spot has no theme.
			SpotTheme theme = SpotUtil.getInstance().getSpotById(SpotUtil.getInstance().getLastAccessedSpot()._id).getPreferences().get_theme();
			callbackContext.success(theme != null ? new Gson().toJson(theme) : "");
			return true;
		} else if (action.equalsIgnoreCase("getCache")) {
			// Returns the stored string for the key, or "" when nothing is saved. A non-string
			// argument falls through to return false.
			if (args.get(0) instanceof String) {
				String cacheKey = args.getString(0);
				callbackContext.success(BasePreferenceManager.getString(cacheKey, ""));
				return true;
			}
		} else if (action.equalsIgnoreCase("setCache")) {
			// Both "cacheKey" and "cacheData" are required. getString throws JSONException, which
			// propagates out of execute, when either is missing.
			if (args.get(0) instanceof JSONObject) {
				String cacheKey = ((JSONObject) args.get(0)).getString("cacheKey");
				BasePreferenceManager.saveString(cacheKey, ((JSONObject) args.get(0)).getString("cacheData"));
				callbackContext.success();

				// The key is remembered only after the save, so clearCacheKeyData can later blank
				// it.
				if (cacheKeys == null) {
					cacheKeys = new HashSet<>();
				}

				cacheKeys.add(cacheKey);
				return true;
			}
		} else if (action.equalsIgnoreCase("emitSocketRequest")) {
			// emitting socket requests from web apps
			if (!NetworkUtils.isNetworkConnected()) {
				// When offline, the request is dropped after a toast and the callback is not
				// answered.
				Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject requestBody = args.getJSONObject(0);
					// A new ObjectId string becomes the request id "i" only when the web app did
					// not supply one, so ids the caller chose are kept.
					if (!requestBody.has("i")) {
						requestBody.put("i", new ObjectId().toString());
					}
					// "retry" is reset to 0 and "time" is set to the send time in milliseconds on
					// every call, whatever the web app sent.
					requestBody.put("retry", 0);
					requestBody.put("time", System.currentTimeMillis());
					// "d" must be a JSON object. Otherwise getJSONObject throws and the catch
					// below shows a toast and reports the error.
					JSONObject data = requestBody.getJSONObject("d");
					data.put("token", PreferenceManager.getAppToken());
					data.put("user_agent", new JSONObject(JsonParseUtils.getGson().toJson(SCDeviceUtil.getUserData())));
					// The trimmed "p" field is the path the task feed service sends the request
					// to.
					String taskUrl = requestBody.getString("p").trim();
					TasksFeedApiService.getInstance().sendTaskFeedRequest(taskUrl, requestBody);

					// Success is not reported through callbackContext here. Responses arrive later
					// through workFlowServiceListener and are rebroadcast as "SocketDataFromApp".
					if (workFlowServiceListener == null) {
						SCHelper.workFlowServiceListener = (String response) -> {
							try {
								Intent intent = new Intent("SocketDataFromApp");
								Bundle bundle = new Bundle();
								// The response is Base64 encoded from its UTF-8 bytes, and
								// "isEncoded" tells receivers to decode it. Base64.DEFAULT adds
								// line breaks to long output.
								String encodedString = Base64.encodeToString(response.getBytes("UTF-8"), Base64.DEFAULT);
								bundle.putString("socketData", encodedString);
								bundle.putBoolean("isEncoded", true);
								intent.putExtras(bundle);
								LocalBroadcastManager.getInstance(cordova.getContext()).sendBroadcastSync(intent);
							} catch (UnsupportedEncodingException e) {
								SCLogsManager.getSCLogger().logError(e);
							}
						};
					}

				} catch (Exception e) {
					// Any failure while building or sending the request is shown as a toast,
					// returned as an error with the exception message, and logged as a warning.
					Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
					callbackContext.error(e.getMessage());
					SCLogsManager.getSCLogger().logWarn(e);
				}
			}
			return true;
		} else if (action.equalsIgnoreCase("launchComments")) {
			Logger.d("launchComments: " + args);
			// Builds comment screen data from "caseId", "processId" and "enableCreateComment".
			// Missing keys become "" or false. Reactions are always disabled here.
			JSONObject jsonObject = args.getJSONObject(0);
			LaunchCommentData data = new LaunchCommentData();
			data.setCaseId(jsonObject.optString("caseId"));
			data.setProcessId(jsonObject.optString("processId"));
			data.setEnableComment(jsonObject.optBoolean("enableCreateComment"));
			data.setEnableReaction(false);
			BusProvider.getInstance().post(new LaunchCommentsEvent(data));
			return true;
		} else if (action.equalsIgnoreCase("performAction")) {
			try {
				// "actionType" and "actionData" are required. A missing one throws, and the catch
				// at the end of this branch answers with an error.
				JSONObject jsonObject = args.getJSONObject(0);
				String type = jsonObject.getString("actionType");
				JSONObject actionData = jsonObject.getJSONObject("actionData");

				// A banner shows its message as a toast, and "isError" is read but does not change
				// the toast. An empty message leaves the branch without returning, so execute
				// returns false.
				if ("banner".equalsIgnoreCase(type)) {
					boolean isError = actionData.optBoolean("isError", false);
					String message = actionData.optString("message", "");

					if (!TextUtils.isEmpty(message)) {
						Toast.makeText(cordova.getContext(), message, Toast.LENGTH_SHORT).show();
						return true;
					}
				} else if ("navigation".equalsIgnoreCase(type)) {
					// The sub-type is read from the top-level object, but the URL is read from
					// actionData.
					String subType = jsonObject.optString("actionSubType", "");
					String url = actionData.optString("url", "");

					if (TextUtils.isEmpty(url)) {
						Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
						return true;
					} else if ("native".equalsIgnoreCase(subType)) {
						StringBuilder baseUrl = TaskFeedHelper.Companion.getActionFeedUrl(cordova.getActivity());
						Uri uri = Uri.parse(url);
						String query = uri.getQuery();
						String hash = uri.getFragment();

						if (!TextUtils.isEmpty(query)) {
							baseUrl.append("?")
									.append(query);
						}

						if (!TextUtils.isEmpty(hash)) {
							baseUrl.append("#")
									.append(hash);
						}
						BusProvider.getInstance().post(new LaunchWebAppEvent(baseUrl.toString(), "LAUNCH_TYPE_USER_ACTIONS"));

					} else if ("microapp".equalsIgnoreCase(subType)) {
						// The micro app URL is built from the given URL and "appId", and the app
						// id also travels with the launch event.
						String appId = actionData.optString("appId", "");
						String microAppUrl = WebAppUtils.buildWebAppUrl(cordova.getContext(), url, appId, "", "");
						BusProvider.getInstance().post(new LaunchWebAppEvent(microAppUrl, "LAUNCH_TYPE_MICRO_APP", appId));

					} else if ("internal".equalsIgnoreCase(subType)) {
						BusProvider.getInstance().post(new LaunchWebAppEvent(url, "LAUNCH_TYPE_INTERNAL_APP"));
					} else if ("external".equalsIgnoreCase(subType)) {
						BusProvider.getInstance().post(new LaunchWebAppEvent(url, "LAUNCH_TYPE_EXTERNAL_APP"));
					} else if ("workflow".equalsIgnoreCase(subType)) {
						StringBuilder baseUrl = TaskFeedHelper.Companion.getWorkFlowUrl(cordova.getActivity());
						Uri uri = Uri.parse(url);
						String query = uri.getQuery();
						String hash = uri.getFragment();

						if (!TextUtils.isEmpty(query)) {
							baseUrl.append("?")
									.append(query);
						}

						if (!TextUtils.isEmpty(hash)) {
							baseUrl.append("#")
									.append(hash);
						}
						BusProvider.getInstance().post(new LaunchWebAppEvent(baseUrl.toString(), "LAUNCH_TYPE_WORK_FLOW"));
					}
					// Returns true for any sub-type, including unknown ones that post nothing.
					return true;
				} else if ("profile".equalsIgnoreCase(type)) {
					// An empty "userId" shows an error toast. A missing key throws and is handled
					// by the outer catch.
					String userId = actionData.getString("userId");

					if (TextUtils.isEmpty(userId)) {
						Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
					} else {
						BusProvider.getInstance().post(new LaunchUserProfileEvent(userId));
					}
					return true;
				} else if ("attachment".equalsIgnoreCase(type)) {
					ArrayList<Attachment> attachmentsList = new ArrayList<>();
					// Each element of "attachments" is read as a JSON string and mapped to
					// Attachment by Gson. A non-array value leaves the list empty.
					if (actionData.has("attachments") && actionData.get("attachments") instanceof JSONArray) {
						JSONArray jsonArray = actionData.getJSONArray("attachments");
						for (int i = 0; i < jsonArray.length(); i++) {
							Attachment attachment = JsonParseUtils.getGson().fromJson(jsonArray.getString(i), Attachment.class);
							attachmentsList.add(attachment);
						}
					}

					int startIndex = 0;
					if (actionData.has("initialIndex")) {
						startIndex = actionData.getInt("initialIndex");
					}

					boolean disableDownload = false;
					if (actionData.has("disableDownload")) {
						disableDownload = actionData.getBoolean("disableDownload");
					}

					// Rejects an empty list or an index outside [0, size). With 3 attachments,
					// initialIndex 3 is rejected and 2 opens the last one.
					if (attachmentsList.isEmpty() || startIndex < 0 || startIndex >= attachmentsList.size()) {
						Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
					} else {
						// When the micro apps fragment is present, the micro app viewer is used
						// and receives disableDownload. The plain attachment viewer does not get
						// that flag.
						if (cordova.getActivity().getSupportFragmentManager().findFragmentByTag(MicroAppsFragment.class.getSimpleName()) != null) {
							BusProvider.getInstance().post(new LaunchMicroAppAttachmentEvent(attachmentsList, startIndex, disableDownload));
						} else {
							BusProvider.getInstance().post(new LaunchAttachmentEvent(attachmentsList, startIndex));
						}
					}
					return true;
				} else if ("atMention".equalsIgnoreCase(type)) {
					String userId = actionData.getString("userId");
					String userName = actionData.getString("name");

					if (TextUtils.isEmpty(userId)) {
						Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
					} else {
						BusProvider.getInstance().post(new LaunchAtMentionEvent(userId));
					}
					return true;
				} else if ("search".equalsIgnoreCase(type)) {
					String searchText = actionData.getString("text");

					if (TextUtils.isEmpty(searchText)) {
						Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
					} else {
						BusProvider.getInstance().post(new LaunchSearchEvent(searchText));
					}
					return true;
				} else if ("feedInfo".equalsIgnoreCase(type)) {
					// Unlike the other types, the feed type and post id come from the top-level
					// object, not from actionData.
					String feedType = jsonObject.getString("actionSubType");
					String postId = jsonObject.getString("postId");

					if (TextUtils.isEmpty(postId)|| TextUtils.isEmpty(feedType)) {
						Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
					} else {
						BusProvider.getInstance().post(new LaunchFeedInfoEvent(postId, feedType));
					}
					return true;
				} else if ("download".equalsIgnoreCase(type)) {
					String url = actionData.getString("url");
					String fileName = actionData.getString("name");

					if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
						Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
					} else {
						ArrayList<Attachment> attachmentsList = new ArrayList<>();
						Attachment attachment = new Attachment();
						attachment.setUrl(url);
						attachment.setType("file");
						attachment.setFileName(fileName);
						// new File(...).getName() drops any directory part, and the name is
						// URL-encoded before its MIME type is guessed from the extension.
						// "docs/report final.pdf" is looked up as "report+final.pdf", which still
						// ends in ".pdf".
						String mimeType = URLConnection.guessContentTypeFromName(URLEncoder.encode(new File(fileName).getName(), "UTF-8"));
						attachment.setMimeType(mimeType);
						attachmentsList.add(attachment);

						// The attachment viewer opens whether or not the download below starts.
						BusProvider.getInstance().post(new LaunchAttachmentEvent(attachmentsList, 0));

						// The file is downloaded only when downloads are enabled, storage
						// permission is granted, the URL scheme is http or https (checked ignoring
						// case) and the device is online. Otherwise nothing is downloaded and no
						// message is shown.
						if (GarriVikUtils.isDownloadEnabled() && GarriVikUtils.isStoragePermissionGranted(cordova.getContext())) {
							Uri uri = Uri.parse(url);
							if (uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"))) {
								if (NetworkUtils.isNetworkConnected()) {
									Toast.makeText(cordova.getContext(), "Downloading " + fileName, Toast.LENGTH_SHORT).show();

									// On Android 10 (API 29) and later, the download task also
									// receives the guessed MIME type.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
										new DownloadFileTaskNewAPi(cordova.getContext(), url, mimeType, fileName).execute();
									} else {
										new DownloadFileTask(cordova.getContext(), url, fileName).execute();
									}
								}
							}
						}
					}
					return true;
				}
			} catch (Exception e) {
				Toast.makeText(cordova.getContext(), cordova.getContext().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
				SCLogsManager.getSCLogger().logError(e);
				callbackContext.error(e.getMessage());
				return true;
			}
		} else if (action.equalsIgnoreCase(ACTION_RECEIVE_MESSAGE_FROM_WEBVIEW)) {
			// Reads the message "type". Empty types and unknown types fall through to return
			// false.
			String type = ((JSONObject) args.get(0)).getString("type");
			if (!TextUtils.isEmpty(type)) {
				if (WEB_POST_CREATED.equalsIgnoreCase(type)) {
					BusProvider.getInstance().post(new ContentCreationEvent());
					return true;
				} else if (CONTENT_CREATION_APP_CLOSED.equalsIgnoreCase(type)) {
					BusProvider.getInstance().post(new TabHideEvent(false));
					return true;
				} else if (TYPE_OPEN_OTHER_MICROAPP.equalsIgnoreCase(type)) {
					try {
						// Opens another micro app only when "data" has a "name". Its "url" is then
						// required, and a missing one is caught and logged.
						JSONObject data = ((JSONObject) args.get(0)).getJSONObject("data");
						if (data.has("name")) {
							String url = data.getString("url");
							String name = data.getString("name");
							BusProvider.getInstance().post(new OpenOtherMicroAppEvent(name, url));
						}
					} catch (JSONException e) {
						SCLogsManager.getSCLogger().logError(e);
					}
					return true;
				}
			}
		} else if (action.equalsIgnoreCase("postSponsorFeed")) {
			try {
				// The date adapter lets the Gson parser read Date fields of the post object. A
				// parse failure is only logged, and the listener is still installed.
				Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
				PostObjForScHelper postObj = null;
				try {
					postObj = gson.fromJson(((JSONObject) args.get(0)).toString(), PostObjForScHelper.class);
				} catch (Exception e) {
					SCLogsManager.getSCLogger().logWarn(e);
				}

				// Answers with the response parsed as a JSON object. A response that is not an
				// object is reported as an error. Either way, the shared field is cleared
				// afterwards.
				garrivikServiceListener = new GarrivikServiceListener() {

					@Override
					public void success(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							callbackContext.success(jsonObject);
							garrivikServiceListener = null;

						} catch (Exception e) {
							SCLogsManager.getSCLogger().logError(e);
							callbackContext.error(e.getMessage());
							garrivikServiceListener = null;
						}
					}

					@Override
					public void failure(String error) {
						callbackContext.error(error);
						garrivikServiceListener = null;
					}
				};

			} catch (Exception e) {
				SCLogsManager.getSCLogger().logError(e);
			}
			return true;
		} else if (action.equalsIgnoreCase("executeRequest")) {
			try {
				JSONObject jsonObject = (JSONObject) args.get(0);
				String apiPath = jsonObject.getString("path");
				// The user, spot and app ids are added under both the underscore and the plain key
				// names. If adding them fails, the request is still sent with the data as given.
				JSONObject params = jsonObject.getJSONObject("data");
				try {
					params.put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
					params.put("channelId", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
					params.put("_user", UserUtil.getInstance().getCurrentUserId());
					params.put("userId", UserUtil.getInstance().getCurrentUserId());
					params.put("_app", PreferenceManager.getWebAppId());
					params.put("appId", PreferenceManager.getWebAppId());
				} catch (Exception e) {
					SCLogsManager.getSCLogger().logError(e);
				}

				// getRequestResponse answers this call's own listener, so the shared one, which a
				// pending getUserInfoByEmail or getAppInfo waits on, is left alone.
				GarrivikServiceListener requestListener = new GarrivikServiceListener() {

					@Override
					public void success(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							callbackContext.success(jsonObject);

						} catch (Exception e) {
							SCLogsManager.getSCLogger().logWarn(e);
							callbackContext.error(e.getMessage());
						}
					}

					@Override
					public void failure(String error) {
						callbackContext.error(error);
					}
				};

				GarrivikContentManager.getInstance().getRequestResponse(requestListener, params, apiPath);

			} catch (Exception e) {
				SCLogsManager.getSCLogger().logWarn(e);
			}
			return true;
		} else if (action.equalsIgnoreCase("getCurrentContext")) {
			try {
				// Reads the current user, spot, log level ("l"), saved location and channel
				// location into one object. Any exception is logged and no answer is sent.
				String userId = UserUtil.getInstance().getCurrentUserId();
				String userName = UserUtil.getInstance().getCurrentUserName();
				String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
				String spotName = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName();

				JSONObject obj = new JSONObject();
				obj.put("userId", userId);
				obj.put("userName", userName);
				obj.put("spotId", spotId);
				obj.put("spotName", spotName);
				obj.put("spotName", spotName);
				obj.put("l", PreferenceManager.getUserLogLevel());

				// "lat" and "lng" are included only when a saved location exists. The location id
				// and name are likewise included only when they are non-null.
				Location currentLocation = PreferenceManager.getSavedLocation();

				if (currentLocation != null) {
					obj.put("lat", currentLocation.getLatitude());
					obj.put("lng", currentLocation.getLongitude());
				}

				if(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
					obj.put("locationId", SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
				}

				if(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName() != null) {
					obj.put("locationName", SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName());
				}

				callbackContext.success(obj);

			} catch (Exception e) {
				SCLogsManager.getSCLogger().logError(e);
			}
			return true;
		} else if (action.equalsIgnoreCase("setTabBarHidden") || action.equalsIgnoreCase("closeApplication")) {
			try {
				// Only a boolean true hides the tab bar. false, null, a missing argument or a
				// non-boolean value shows it, so closeApplication with no arguments shows the tab
				// bar.
				if (!args.isNull(0) && args.get(0) instanceof Boolean) {
					if (args.getBoolean(0)) {
						PreferenceManager.setTabVisibilty(false);
						BusProvider.getInstance().post(new TabHideEvent(true));
					} else {
						PreferenceManager.setTabVisibilty(true);
						BusProvider.getInstance().post(new TabHideEvent(false));
					}
				} else {
					PreferenceManager.setTabVisibilty(true);
					BusProvider.getInstance().post(new TabHideEvent(false));
				}
			} catch (Exception e) {
				SCLogsManager.getSCLogger().logError(e);
			}
			return true;
		} else if (action.equalsIgnoreCase("getUserInfoByEmail")) {
			List<String> emailIds = new ArrayList<>();
			// Every argument is taken as an email id and sent in the request under "userIds".
			for (int i = 0; i < args.length(); i++) {
				emailIds.add(args.getString(i));
			}

			JSONObject obj = new JSONObject();
			// The request is sent only after the listener below is stored, so the user service's
			// answer finds it.
			obj.put("userIds", new JSONArray(emailIds));

			garrivikServiceListener = new GarrivikServiceListener() {

				@Override
				public void success(String response) {
					try {
						List<ScHelperUserInfo> infos = null;
						Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

						try {
							// A response that cannot be read as a user info list is only logged,
							// and the call then answers with an empty array.
							infos = gson.fromJson(response, new TypeToken<List<ScHelperUserInfo>>() {
							}.getType());
						} catch (Exception e) {
							SCLogsManager.getSCLogger().logError(e);
						}

						JSONArray userInfos = new JSONArray();
						// Each output entry stays at the same index as its source entry. A null
						// entry becomes an empty object rather than being skipped.
						if (!(infos == null || infos.isEmpty())) {
							for (int i = 0; i < infos.size(); i++) {
								ScHelperUserInfo userInfo;
								if (!infos.isEmpty()) {
									userInfo = infos.get(i);
								} else {
									userInfo = null;
								}

								JSONObject ob = new JSONObject();

								try {
									if (userInfo != null) {
										ob.put(_ID, userInfo.get_id());
										JSONObject user_agent = new JSONObject();
										JSONObject os = new JSONObject();
										JSONObject app = new JSONObject();

										Os osObj = null;
										App appObj = null;

										// Without a user agent, "os" and "app" are still added as
										// empty objects, so the web app sees the same shape.
										if (userInfo.getUser_agent() != null) {
											osObj = userInfo.getUser_agent().getOs();
											appObj = userInfo.getUser_agent().getApp();
										}

										try {
											if (osObj != null) {
												os.put(VERSION, osObj.getVersion());
												os.put(NAME, osObj.getName());
											}

											if (appObj != null) {
												app.put(VERSION, appObj.getVersion());
											}

											user_agent.put(OS, os);
											user_agent.put(APP, app);
										} catch (Exception e) {
											SCLogsManager.getSCLogger().logError(e);
										}

										ob.put(USER_AGENT, user_agent);
										ob.put(EMAIL, userInfo.getEmail());
										ob.put(NAME, userInfo.getName());
									}

									// Placing by index keeps positions fixed even if building an
									// earlier entry threw partway.
									userInfos.put(i, ob);
								} catch (Exception e) {
									SCLogsManager.getSCLogger().logError(e);
								}
							}
						}

						// Answers with the rebuilt array and clears the shared listener.
						callbackContext.success(userInfos);
						garrivikServiceListener = null;
						return;
					} catch (Exception e) {
						SCLogsManager.getSCLogger().logError(e);
					}
				}

				@Override
				public void failure(String error) {
					callbackContext.error(error);
					garrivikServiceListener = null;
				}
			};

			UserService.getInstance().getUsersInfo(obj);

			return true;
		} else if (action.equalsIgnoreCase("getAppInfo")) {
			// The first argument is the app id and is sent in the request under "appId".
			String appId = args.getString(0);
			JSONObject obj = new JSONObject();
			obj.put("appId", appId);

			JsonObject query = new JsonObject();
			query.addProperty("appId", appId);

			garrivikServiceListener = new GarrivikServiceListener() {

				@Override
				public void success(String response) {
					try {
						JSONArray jsonArray = new JSONArray(response);
						// Only the first element of the response array is used. An empty array
						// throws and is reported as an error.
						JSONObject appInfo = jsonArray.getJSONObject(0);
						JSONObject app = new JSONObject();

						// Fields are copied in order, and getString throws on the first missing
						// key. Fields copied before it are kept, later ones are left out, and the
						// partial object is still returned as success.
						try {
							app.put(_ID, appInfo.getString(_ID));
							app.put(MODIFIED_AT, appInfo.getString(MODIFIED_AT));
							app.put(URL, appInfo.getString(URL));
							app.put(ICON, appInfo.getString(ICON));
							app.put(IMAGE, appInfo.getString(IMAGE));
							app.put(TAGS, appInfo.getJSONArray(TAGS));
							app.put(OWNER, appInfo.getString(OWNER));
							app.put(DESCRIPTION, appInfo.getString(DESCRIPTION));
							app.put(NAME, appInfo.getString(NAME));

						} catch (Exception e) {
							SCLogsManager.getSCLogger().logError(e);
						}

						callbackContext.success(app);
						garrivikServiceListener = null;

					} catch (Exception e) {
						SCLogsManager.getSCLogger().logError(e);
						callbackContext.error(e.getMessage());
						garrivikServiceListener = null;
					}
				}

				@Override
				public void failure(String error) {
					callbackContext.error(error);
					garrivikServiceListener = null;
				}
			};

			AppService.getInstance().getAppInfo(obj);

			return true;
		} else if (action.equals("refreshUserSession")) {
			// The session refresh runs on Cordova's thread pool, and the call gets no answer.
			cordova.getThreadPool().execute(() -> AppService.getInstance().fetchWebAppListRefreshUserSession());
            return true;
        } else if (action.equals("logWebAppError")) {
            // Logs only when the first argument is an object holding both "tag" and "error".
            // Anything else is ignored without an answer.
            if (args != null && args.length() > 0) {
                if (args.get(0) instanceof JSONObject) {
                    JSONObject dataObject = (JSONObject) args.get(0);
                    if (dataObject != null) {
                        if (dataObject.has("tag")) {
                            if (dataObject.has("error")) {
                                String tag = dataObject.getString("tag");
                                String error = dataObject.getString("error");
                                SCLogsManager.getSCLogger().logError(tag, error);
                            }
                        }
                    }
                }
            }
            return true;
        } else if (action.equalsIgnoreCase("launchAlerts")) {
            // Posts the alerts event and does not answer the callback.
            BusProvider.getInstance().post(new AlertFromMicroappsEvent());
            return true;
        } else if (ObjectHelper.isSame(action, "getFile")) {
            try {
                JSONObject jsonObject = (JSONObject) args.get(0);
                String type = jsonObject.getString("type");
                String source = jsonObject.getString("source");
                // Both "type" and "source" are required. A missing one is caught and logged before
                // any listener or event is set up.
                SCHelper.getFileListener = new GarrivikServiceListener() {

                    @Override
                    public void success(String response) {
                        SCLogsManager.getSCLogger().logDebug("success");
                        try {
                            JSONObject jsonObject = new JSONObject();

                            // The exact string "cancelled" is a cancelled pick. Any other success
                            // response must be JSON object text, or the answer is skipped and only
                            // a warning is logged.
                            if (ObjectHelper.isSame("cancelled", response)) {
                                jsonObject.put("result", "cancelled");
                            } else {
                                jsonObject.put("result", "success");
                                jsonObject.put("attachment", new JSONObject(response));
                            }

                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }

                        // Cleared after every success, including cancelled picks, so only one
                        // answer goes to this call.
                        SCHelper.getFileListener = null;
                    }

                    @Override
                    public void failure(String error) {
                        SCLogsManager.getSCLogger().logDebug("failure");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", "failure");
                            jsonObject.put("response", error);
                            callbackContext.error(jsonObject);
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }

                        SCHelper.getFileListener = null;
                    }
                };

                BusProvider.getInstance().post(new GetFileEvent(type, source));
            } catch (Exception exception) {
                SCLogsManager.getSCLogger().logWarn(exception);
            }
            return true;
        } else if (ObjectHelper.isSame(action, "watermarkText")) {
            try {
                JSONObject jsonObject = (JSONObject) args.get(0);
                // Missing keys read as "" or false. An empty type or source returns before any
                // listener or event is set up.
                String type = jsonObject.optString("type");
                String source = jsonObject.optString("source");
                boolean multipleSelection = jsonObject.optBoolean("multipleSelection");
                boolean compress = jsonObject.optBoolean("compress");
                String text = jsonObject.optString("text");
                if (ObjectHelper.isEmpty(type) || ObjectHelper.isEmpty(source)) {
                    return true;
                }
                SCLogsManager.getSCLogger().logInfo("Water mark text is called");
                SCHelper.getWaterTextListener = new GarrivikEmbossTextListener() {

                    @Override
                    public void success(GalleryAsset galleryAsset) {
                        SCLogsManager.getSCLogger().logInfo("Water mark text success is called");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // An empty asset is reported as a cancelled result through the error
                            // callback, not through success.
                            if (ObjectHelper.isEmpty(galleryAsset)) {
                                jsonObject.put("result", "cancelled");
                                callbackContext.error(jsonObject);
                                SCLogsManager.getSCLogger().logInfo("Water mark text error response", jsonObject);
                            } else {
                                jsonObject.put("result", "success");
                                String filePath = galleryAsset.getUrl();
                                SCLogsManager.getSCLogger().logInfo("Emboss Text", text);
                                // With non-empty text, the text is drawn onto the image and the
                                // path of the new file replaces the original path. The file at the
                                // resulting path is then Base64 encoded and returned together with
                                // that path.
                                if (ObjectHelper.isNotEmpty(text)) {
                                    filePath = GarriVikUtils.drawMultilineTextToBitmap(cordova.getContext(), galleryAsset, text);
                                }
                                String imageData = GarriVikUtils.encodeFileToBase64Binary(filePath);
                                jsonObject.put("filePath", filePath);
                                jsonObject.put("imageData", imageData);
                                SCLogsManager.getSCLogger().logInfo("New File Path", filePath);
                                callbackContext.success(jsonObject);
                            }
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }

                        SCHelper.getWaterTextListener = null;
                    }

                    @Override
                    public void failure(String error) {
                        SCLogsManager.getSCLogger().logInfo("Water mark text failure is called");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", "failure");
                            jsonObject.put("message", error);
                            callbackContext.error(jsonObject);
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }

                        SCHelper.getWaterTextListener = null;
                    }
                };

                BusProvider.getInstance().post(new GetWaterTextEvent(type, source, multipleSelection, compress, text));
            } catch (Exception exception) {
	            // Clears the listener so a failed setup leaves no callback behind for a later
	            // result.
	            getWaterTextListener = null;
                SCLogsManager.getSCLogger().logError(exception);
            }
            return true;
        } else if (ObjectHelper.isSame(action, "openSettings")) {
            try {
                JSONObject jsonObject = (JSONObject) args.get(0);
                String permissionValue = jsonObject.optString("permission");

                // An empty "permission" returns without posting the event or answering the call.
                if (ObjectHelper.isEmpty(permissionValue)) {
                    return true;
                }

                // Success and failure both answer with a "result" object and then clear the static
                // field.
                SCHelper.openSettingsListener = new GarrivikServiceListener() {
                    @Override
                    public void success(String response) {
                        SCLogsManager.getSCLogger().logDebug("success");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", "success");
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }

                        SCHelper.openSettingsListener = null;
                    }

                    @Override
                    public void failure(String error) {
                        SCLogsManager.getSCLogger().logDebug("failure");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", "failure");
                            callbackContext.error(jsonObject);
                        } catch (Exception e) {
                            SCLogsManager.getSCLogger().logWarn(e);
                        }

                        SCHelper.openSettingsListener = null;
                    }
                };

                BusProvider.getInstance().post(new OpenSettingsEvent(permissionValue));
            } catch (Exception exception) {
                SCLogsManager.getSCLogger().logWarn(exception);
            }
            return true;
        }

		// Reached for unknown actions and for branches that fall through without returning, so
		// Cordova reports the action as invalid.
		return false;
	}
}
