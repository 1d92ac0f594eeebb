/*
 * Drives the create-network screen. createSpot validates the network name and email held by the
 * view, then asks the view to run a captcha check; sendCreateSpotRequest takes the captcha token,
 * builds a CreateSpotRequest and sends it either straight through createChannel or, when a logo is
 * present, as a queued upload job. Results come back on the Otto bus: onCreateSpotEvent stores the
 * new spot and requests its full info, and fetchChannelById hands that info to the view. The view
 * reference is set by attachView and cleared by detachView, which also register and unregister
 * this presenter on the bus, and every view call is guarded against a null view.
 */
package com.garrivik.milestone.native_auth.createspot.presenter;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.data.DBUtil;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.BlockedEmailDomainsEvent;
import com.garrivik.milestone.core.user.event.GetRegisteredEmailEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.FetchChannelById;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.native_auth.createspot.events.CreateSpotEvent;
import com.garrivik.milestone.native_auth.createspot.network.models.ReCaptcha;
import com.garrivik.milestone.native_auth.createspot.network.models.request.CreateSpotRequest;
import com.garrivik.milestone.native_auth.createspot.network.models.request.GetRegisteredEmailRequest;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeCreateSpotContract;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.bson.types.ObjectId;
import org.json.JSONObject;

public final class NativeCreateSpotPresenter implements NativeCreateSpotContract.Presenter {

    /**
     * Null whenever the presenter is detached; each method copies it into a local and checks that
     * local before calling the view.
     */
    private NativeCreateSpotContract.View mView;

    private final UserService userService;

    private final SpotApiService spotService;

    private String spotId;

    public NativeCreateSpotPresenter(UserService userService, SpotApiService spotApiService) {
        this.userService = userService;
        this.spotService = spotApiService;
    }

    /**
     * Checks run in a fixed order (network name, email format, email domain) and stop at the first
     * failure, so the view gets exactly one error callback; the method returns true only when all
     * three checks pass.
     */
    private final boolean isDataValid() {
        NativeCreateSpotContract.View view = this.mView;
        boolean isValid = false;
        if (ObjectHelper.isEmpty(view == null ? null : view.getNetworkName())) {
            NativeCreateSpotContract.View view2 = this.mView;
            if (view2 != null) {
                view2.onNoNetworkName();
            }
        } else {
            NativeCreateSpotContract.View view3 = this.mView;
            if (!GarriVikUtils.isMailValid(view3 == null ? null : view3.getEmail())) {
                NativeCreateSpotContract.View view4 = this.mView;
                if (view4 != null) {
                    view4.onEmptyEmail();
                }
            } else {
                NativeCreateSpotContract.View view5 = this.mView;
                if (!isValidDomain(view5 != null ? view5.getEmail() : null)) {
                    NativeCreateSpotContract.View view6 = this.mView;
                    if (view6 != null) {
                        view6.onInvalidEmailDomain();
                    }
                } else {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    private final boolean isValidDomain(String email) {
        NativeCreateSpotContract.View view = this.mView;
        Boolean isNewUser = view == null ? null : view.isNewUser();
        boolean booleanValue = isNewUser.booleanValue();
        if (!booleanValue || email == null) {
            return true;
        }
        // Reads only the list stored in PreferenceManager, so newly fetched domains take effect
        // only after onGetAllowedEmailDomains has saved them.
        List<String> blockedDomains = PreferenceManager.getBlockedDomains();
        if (!blockedDomains.isEmpty()) {
            for (String blockedDomain : blockedDomains) {
                if (StringsKt.endsWith(email, blockedDomain, true)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void attachView(BaseView baseView) {
        this.mView = (NativeCreateSpotContract.View) baseView;
        registerEventBus();
    }

    @Override
    public void createSpot() {
        if (!isDataValid()) {
            return;
        }
        NativeCreateSpotContract.View view = this.mView;
        if (view == null) {
            return;
        }
        view.checkForCaptcha();
    }

    @Override
    public void createSpotWithLogo(CreateSpotRequest createSpotRequest) {
        try {
            ImageFilePaths imageFilePaths = new ImageFilePaths();
            imageFilePaths.setUrl(createSpotRequest.getImage());
            ArrayList<ImageFilePaths> imageFilePathsList = new ArrayList<>();
            imageFilePathsList.add(imageFilePaths);
            String json = JsonParseUtils.getGson().toJson(createSpotRequest);
            JSONObject requestJson = new JSONObject(json);
            requestJson.put("p", "/v2/channel/create");
            FileUploaderModel fileUploaderModel = new FileUploaderModel();
            // A fresh ObjectId gives each upload job its own unique id.
            fileUploaderModel.setUniqueId(new ObjectId().toString());
            fileUploaderModel.setRequest(requestJson.toString());
            fileUploaderModel.setImageFilePathsList(imageFilePathsList);
            fileUploaderModel.setRequestCreatedTime(System.currentTimeMillis());
            fileUploaderModel.setFileUploadType(2);
            SpotApiService.getInstance().uploadFile(fileUploaderModel);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void detachView() {
        this.mView = null;
        unRegisterEventBus();
    }

    @Subscribe
    public final void fetchChannelById(FetchChannelById fetchChannelById) {
        if (isAttached()) {
            NativeCreateSpotContract.View view = this.mView;
            if (view == null) {
                return;
            }
            Spot spotInfo = fetchChannelById.getSpotInfo();
            view.onCreateNetworkSuccess(spotInfo);
        }
    }

    @Override
    public void getBlockedEmailDomains() {
        // This call does not return the list; isValidDomain sees the domains only after
        // onGetAllowedEmailDomains has stored them.
        this.userService.getBlockedEmailDomains();
    }

    @Override
    public void getRegisteredEmail() {
        GetRegisteredEmailRequest getRegisteredEmailRequest = new GetRegisteredEmailRequest();
        getRegisteredEmailRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        getRegisteredEmailRequest.setToken(PreferenceManager.getAppToken());
        this.userService.getRegisteredEmail(getRegisteredEmailRequest);
    }

    public final SpotApiService getSpotService() {
        return this.spotService;
    }

    public final UserService getUserService() {
        return this.userService;
    }

    @Override
    public boolean isAttached() {
        return this.mView != null;
    }

    @Override
    @Subscribe
    public void onCreateSpotEvent(CreateSpotEvent createSpotEvent) {
        if (isAttached()) {
            if (createSpotEvent.getSpot() != null) {
                this.spotId = createSpotEvent.getSpot()._id;
                // The status is set before updateSpotInfoById, so the stored copy already carries
                // "VERIFIED".
                createSpotEvent.getSpot().setUserStatus("VERIFIED");
                DBUtil.getInstance().saveTokenForSpot(createSpotEvent.getSpot()._id, PreferenceManager.getAppToken());
                SpotUtil.getInstance().updateSpotInfoById(createSpotEvent.getSpot());
                SCLogsManager.getSCLogger().logDebug("Spot is created by Admin who is already a User. Fetching the newly created channel info");
                SpotApiService.getInstance().getSpotInfoById(createSpotEvent.getSpot()._id);
            } else if (createSpotEvent.getError() != null) {
                NativeCreateSpotContract.View view = this.mView;
                if (view == null) {
                    return;
                }
                int code = createSpotEvent.getError().getCode();
                String message = createSpotEvent.getError().getMessage();
                view.onCreateNetworkFailed(code, message);
            } else {
                NativeCreateSpotContract.View view2 = this.mView;
                if (view2 == null) {
                    return;
                }
                view2.onCreateNetworkFailed(-1, "Some Error Occurred");
            }
        }
    }

    @Override
    @Subscribe
    public void onGetAllowedEmailDomains(BlockedEmailDomainsEvent blockedEmailDomainsEvent) {
        // Has no isAttached() check because it touches no view; it only writes the list that
        // isValidDomain reads back.
        PreferenceManager.saveBlockedDomains(blockedEmailDomainsEvent.getBlockedEmailDomains());
    }

    @Override
    @Subscribe
    public void onGetRegisteredEmailEvent(GetRegisteredEmailEvent getRegisteredEmailEvent) {
        if (isAttached()) {
            if (!TextUtils.isEmpty(getRegisteredEmailEvent.getEmail())) {
                NativeCreateSpotContract.View view = this.mView;
                if (view == null) {
                    return;
                }
                view.onGetRegisteredEmailSuccess(getRegisteredEmailEvent.getEmail());
                return;
            }
            NativeCreateSpotContract.View view2 = this.mView;
            if (view2 == null) {
                return;
            }
            SCError error = getRegisteredEmailEvent.getError();
            view2.onGetRegisteredEmailFailed(error);
        }
    }

    @Override
    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("CREATE_SPOT_LOG_TAG", e);
        }
    }

    @Override
    public void sendCreateSpotRequest(String reCaptchaToken) {
        CreateSpotRequest createSpotRequest = new CreateSpotRequest();
        NativeCreateSpotContract.View view = this.mView;
        GalleryAsset galleryAsset = null;
        createSpotRequest.setName(view == null ? null : view.getNetworkName());
        Uri uri = null;
        String imagePath;
        // From Android 10 (API 29) on, the logo's Uri is passed through Utils.getRealPathFromURI
        // to get a path; on older versions the asset's own URL string is used as the path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NativeCreateSpotContract.View view2 = this.mView;
            if (ObjectHelper.isNotEmpty(view2 == null ? null : view2.getNetworkLogo())) {
                NativeCreateSpotContract.View view3 = this.mView;
                if (view3 != null) {
                    galleryAsset = view3.getNetworkLogo();
                }
                if (galleryAsset != null) {
                    uri = galleryAsset.getUri();
                }
                imagePath = Utils.getRealPathFromURI(uri);
            } else {
                imagePath = null;
            }
        } else {
            NativeCreateSpotContract.View view4 = this.mView;
            if (ObjectHelper.isNotEmpty(view4 == null ? null : view4.getNetworkLogo())) {
                NativeCreateSpotContract.View view5 = this.mView;
                if (view5 != null) {
                    galleryAsset = view5.getNetworkLogo();
                }
                imagePath = galleryAsset != null ? galleryAsset.getUrl() : null;
            } else {
                imagePath = null;
            }
        }
        createSpotRequest.setImage(imagePath);
        NativeCreateSpotContract.View view6 = this.mView;
        createSpotRequest.setOwner(view6 == null ? null : view6.getAdminId());
        createSpotRequest.setToken(PreferenceManager.getAppToken());
        NativeCreateSpotContract.View view7 = this.mView;
        createSpotRequest.setEmail(view7 != null ? view7.getEmail() : null);
        // The captcha token is stored only if the request already holds a ReCaptcha object;
        // otherwise it is dropped without any error.
        ReCaptcha reCaptcha = createSpotRequest.getReCaptcha();
        if (reCaptcha != null) {
            reCaptcha.setToken(reCaptchaToken);
        }
        NativeCreateSpotContract.View view8 = this.mView;
        if (view8 != null) {
            view8.startLoading();
        }
        SCLogsManager.getSCLogger().logError("reCaptcha verified now sending request");
        // The route is chosen from the resolved image path, not from whether the view returned a
        // logo.
        if (ObjectHelper.isEmpty(createSpotRequest.getImage())) {
            this.spotService.createChannel(createSpotRequest);
        } else {
            createSpotWithLogo(createSpotRequest);
        }
    }

    @Override
    public void unRegisterEventBus() {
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

    /**
     * pause and resume do nothing, so the bus registration stays active while paused and ends only
     * in detachView.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void runOnBackgroundThread(Runnable runnable) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
