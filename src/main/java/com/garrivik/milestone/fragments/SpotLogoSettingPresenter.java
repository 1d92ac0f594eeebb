/*
 * Drives the spot logo and cover settings screen. It reads the chosen images from the attached
 * view, builds a branding update request for the current spot, sends it, and relays the result
 * back to the view. attachView stores the view and registers on the event bus; detachView clears
 * it and unregisters, so results reach the view only between those calls. saveSpotLogoAndCover
 * starts the view's loading state and sends either a plain update or a file upload.
 * onSpotImageUpdated stops loading and reports success or an error when an UpdateSpotLogoEvent
 * arrives.
 */
package com.garrivik.milestone.fragments;

import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.milestone.SaveLogoCoverRequest;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UpdateSpotLogoEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.bson.types.ObjectId;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpotLogoSettingPresenter implements SpotLogoSettingsPresenterContract.Presenter {

    @NonNull
    private final UserService userService;
    @NonNull
    private final SpotApiService spotService;
    /**
     * Null while detached; each use reads it into a local and checks that local for null before
     * calling it.
     */
    @Nullable
    private SpotLogoSettingsPresenterContract.View mView;

    public SpotLogoSettingPresenter(@NonNull UserService userService, @NonNull SpotApiService spotService) {
        this.userService = userService;
        this.spotService = spotService;
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        // The cast expects a SpotLogoSettingsPresenterContract.View; any other BaseView throws
        // ClassCastException here, before bus registration.
        mView = (SpotLogoSettingsPresenterContract.View) view;
        this.registerEventBus();
    }

    @Override
    public void detachView() {
        mView = null;
        this.unRegisterEventBus();
    }

    @NonNull
    public final SpotApiService getSpotService() {
        return this.spotService;
    }

    @NonNull
    public final UserService getUserService() {
        return this.userService;
    }

    @Override
    public boolean isAttached() {
        return this.mView != null;
    }

    /**
     * Events that arrive while no view is attached are ignored. Otherwise loading stops first. A
     * response spot then means success; failing that, the event's error text is reported, and with
     * neither a generic message is used.
     */
    @Override
    @Subscribe
    public void onSpotImageUpdated(@NonNull UpdateSpotLogoEvent updateSpotEvent) {
        if (this.isAttached()) {
            SpotLogoSettingsPresenterContract.View currentView = mView;
            if (currentView != null) {
                currentView.stopLoading();
            }
            if (updateSpotEvent.getSpotLogoCoveResponse() != null) {
                currentView = mView;
                if (currentView != null) {
                    currentView.onSpotUpdatedSuccess(updateSpotEvent.getSpotLogoCoveResponse());
                }

                SCLogsManager.getSCLogger().logDebug(" Spot Logo And Cover Image Response succesfully Received");
            } else if (updateSpotEvent.getError() != null) {
                currentView = mView;
                if (currentView != null) {
                    currentView.onLogoUpdateFailed(updateSpotEvent.getError());
                }
            } else {
                currentView = mView;
                if (currentView != null) {
                    currentView.onLogoUpdateFailed("Some Error Occurred");
                }
            }
        }
    }

    @Override
    public void registerEventBus() {
        // Any exception from registration is logged rather than thrown, so attachView still
        // completes.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", e);
        }
    }

    /**
     * Fills the request's cover (image) and logo from the view. On Android 10 and later, each
     * chosen asset's Uri is turned into a file path; on older versions the asset's URL string is
     * used as is. An asset that ObjectHelper reports empty, or a missing view, leaves that field
     * null.
     */
    @Override
    public void saveSpotLogoAndCover() {
        SaveLogoCoverRequest saveLogoCoverRequest = new SaveLogoCoverRequest();
        SpotLogoSettingsPresenterContract.View it;
        GalleryAsset asset;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            it = mView;
            if (ObjectHelper.isNotEmpty(it != null ? it.getCoverImage() : null)) {
                Uri coverUri = null;
                it = mView;
                if (it != null && (asset = it.getCoverImage()) != null) {
                    coverUri = asset.getUri();
                }

                saveLogoCoverRequest.setImage(Utils.getRealPathFromURI(coverUri));
            } else {
                saveLogoCoverRequest.setImage(null);
            }

            it = mView;
            if (ObjectHelper.isNotEmpty(it != null ? it.getLogoImage() : null)) {
                Uri logoUri = null;
                it = mView;
                if (it != null && (asset = it.getLogoImage()) != null) {
                    logoUri = asset.getUri();
                }

                saveLogoCoverRequest.setLogo(Utils.getRealPathFromURI(logoUri));
            } else {
                saveLogoCoverRequest.setLogo(null);
            }
        } else {
            it = mView;
            if (ObjectHelper.isNotEmpty(it != null ? it.getCoverImage() : null)) {
                String coverUrl = null;
                it = mView;
                if (it != null && (asset = it.getCoverImage()) != null) {
                    coverUrl = asset.getUrl();
                }

                saveLogoCoverRequest.setImage(coverUrl);
            } else {
                saveLogoCoverRequest.setImage(null);
            }

            it = mView;
            if (ObjectHelper.isNotEmpty(it != null ? it.getLogoImage() : null)) {
                String logoUrl = null;
                it = mView;
                if (it != null && (asset = it.getLogoImage()) != null) {
                    logoUrl = asset.getUrl();
                }

                saveLogoCoverRequest.setLogo(logoUrl);
            } else {
                saveLogoCoverRequest.setLogo(null);
            }
        }

        // User id, current spot id, app token, spot owner (sent as both ownerId and _owner) and
        // spot name complete the request.
        saveLogoCoverRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        saveLogoCoverRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        saveLogoCoverRequest.setToken(PreferenceManager.getAppToken());
        // getCurrentSpotInfo() is dereferenced without a check, so a current spot must be loaded
        // before saving.
        saveLogoCoverRequest.setOwnerId(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getOwner());
        saveLogoCoverRequest.set_owner(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getOwner());
        saveLogoCoverRequest.setName(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName());
        SpotLogoSettingsPresenterContract.View currentView = mView;
        if (currentView != null) {
            currentView.startLoading();
        }

        // With neither logo nor cover set, the request goes straight to the spot service;
        // otherwise it goes through the file uploader.
        if (ObjectHelper.isEmpty(saveLogoCoverRequest.getLogo()) && ObjectHelper.isEmpty(saveLogoCoverRequest.getImage())) {
            this.sendRequestWithoutImageAndCover(saveLogoCoverRequest);
        } else {
            this.sendRequestWithImageAndCover(saveLogoCoverRequest);
        }

    }

    /**
     * Adds an upload entry, tagged "cover" or "logo", for each of the cover and logo values that
     * does not start with "http". For example, a local cover path plus an http logo URL gives one
     * cover entry, and the logo URL travels only inside the JSON request.
     */
    private final void sendRequestWithImageAndCover(SaveLogoCoverRequest saveLogoCoverRequest) {
        try {
            ArrayList<ImageFilePaths> imageFilePathList = new ArrayList<>();
            String it;
            // Only local files are uploaded; http urls are already on the server
            if (!ObjectHelper.isEmpty(saveLogoCoverRequest.getImage())) {
                it = saveLogoCoverRequest.getImage();
                if (it != null && !it.startsWith("http")) {
                    ImageFilePaths imagePath = new ImageFilePaths();
                    imagePath.setUploadFileType("cover");
                    imagePath.setUrl(saveLogoCoverRequest.getImage());
                    imageFilePathList.add(imagePath);
                }

            }

            if (!ObjectHelper.isEmpty(saveLogoCoverRequest.getLogo())) {
                it = saveLogoCoverRequest.getLogo();
                if (it != null && !it.startsWith("http")) {
                    ImageFilePaths logoImagePath = new ImageFilePaths();
                    logoImagePath.setUploadFileType("logo");
                    logoImagePath.setUrl(saveLogoCoverRequest.getLogo());
                    imageFilePathList.add(logoImagePath);
                }

            }

            // The request is serialised with the shared Gson and given the "p" path field for the
            // branding update. The uploader model carries it with a new BSON ObjectId as its
            // unique id, the upload entries, the creation time in milliseconds and upload type 2.
            JSONObject requestJson = new JSONObject(JsonParseUtils.getGson().toJson(saveLogoCoverRequest));
            requestJson.put("p", "/channel/branding/update");
            FileUploaderModel uploaderModel = new FileUploaderModel();
            uploaderModel.setUniqueId(new ObjectId().toString());
            uploaderModel.setRequest(requestJson.toString());
            uploaderModel.setImageFilePathsList(imageFilePathList);
            uploaderModel.setRequestCreatedTime(System.currentTimeMillis());
            uploaderModel.setFileUploadType(2);
            SpotApiService.getInstance().uploadFile(uploaderModel);
        } catch (JSONException e) {
            // A JSONException from building or extending the JSON leaves this method unchecked, so
            // saveSpotLogoAndCover declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Used when no image is chosen; the request is passed directly to the spot service's
     * logo-and-cover update.
     */
    private final void sendRequestWithoutImageAndCover(SaveLogoCoverRequest saveLogoCoverRequest) {
        SpotApiService.getInstance().updateSpotLogoAndCover(saveLogoCoverRequest);
    }

    @Override
    public void unRegisterEventBus() {
        // Errors from unregistering are logged instead of thrown, so detachView still completes.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", e);
        }
    }

    @Override
    public void clearData() {

    }

    @Override
    public void create() {

    }

    @Override
    public void onCreated() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void runOnBackgroundThread(@NonNull Runnable runnable) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
