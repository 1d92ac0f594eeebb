/*
 * Drives a create/edit group screen. Without an image, a request goes straight to
 * FeedGroupService.createUpdateGroup, with a flag that marks it as an update. With an image, the
 * request is serialized to JSON, tagged with an API path, wrapped in a FileUploaderModel with the
 * image path and handed to uploadFile. mIsLoading turns true when a request is dispatched and
 * false when any result or picture event arrives. attachView and detachView only set the view;
 * registerEventBus must be called separately for the @Subscribe handlers to receive events.
 */
package com.garrivik.milestone.home.groups.presenter;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.feedGroup.FeedGroupService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChoosedEditedProfilePicEvent;
import com.garrivik.milestone.home.groups.events.GroupCreateEvent;
import com.garrivik.milestone.home.groups.events.GroupUpdateEvent;
import com.garrivik.milestone.home.groups.interfaces.GroupCreatePresenterContract;
import com.garrivik.milestone.home.groups.requests.GroupCreateRequest;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.bson.types.ObjectId;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupCreatePresenter extends AbsBasePresenter implements GroupCreatePresenterContract.Presenter {

    /**
     * This is true from the dispatch of a create or update request until a create, update or
     * picture event arrives. It is read through isLoading or getMIsLoading.
     */
    private boolean mIsLoading;
    private GroupCreatePresenterContract.View mView;

    @Override
    public void attachView(BaseView view) {
        mView = (GroupCreatePresenterContract.View) view;
    }

    @Override
    public void createGroup(GroupCreateRequest groupCreateRequest) {
        // The false flag marks a create, and updateGroup passes true. Loading is set only after
        // the call returns.
        FeedGroupService.getInstance().createUpdateGroup(groupCreateRequest, false);
        mIsLoading = true;
    }

    @Override
    public void createGroupWithImage(GroupCreateRequest groupCreateRequest, String imageUri) {
        // Create and update with an image share one path, and only the path value written under
        // "p" differs.
        createOrUpdateGroupWithImage(groupCreateRequest, imageUri, "/group/create");
    }

    /**
     * imageUri is stored twice: as the request's group icon and as the url of the single
     * ImageFilePaths entry sent to the uploader.
     */
    public final void createOrUpdateGroupWithImage(GroupCreateRequest groupCreateRequest, String imageUri, String path) {
        ImageFilePaths imageFilePathsOld = new ImageFilePaths();
        imageFilePathsOld.setUrl(imageUri);

        ArrayList<ImageFilePaths> imageFilePathsList = new ArrayList<>();
        imageFilePathsList.add(imageFilePathsOld);
        groupCreateRequest.setGroupIcon(imageUri);
        // Gson serializes the request, icon included, and the result is parsed into a JSONObject
        // so the extra "p" key can be added. For example, createGroupWithImage yields the request
        // JSON plus "p":"/group/create".
        String json = JsonParseUtils.getGson().toJson(groupCreateRequest);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            jsonObject.put("p", path);
            FileUploaderModel fileUploaderModel = new FileUploaderModel();
            // A fresh ObjectId string gives each upload job its own id, and its creation time is
            // recorded in epoch milliseconds.
            fileUploaderModel.setUniqueId(new ObjectId().toString());
            fileUploaderModel.setRequest(jsonObject.toString());
            fileUploaderModel.setImageFilePathsList(imageFilePathsList);
            fileUploaderModel.setRequestCreatedTime(System.currentTimeMillis());
            fileUploaderModel.setFileUploadType(2);
            FeedGroupService.getInstance().uploadFile(fileUploaderModel);
            // Loading is set only if the JSON was built without an exception.
            mIsLoading = true;
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked through sneakyThrow. sneakyThrow always
            // throws, so the outer throw is never reached.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public final boolean getMIsLoading() {
        return this.mIsLoading;
    }

    public final GroupCreatePresenterContract.View getMView() {
        return this.mView;
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Subscribe
    public final void onChosenEditGroupPic(ChoosedEditedProfilePicEvent event) {
        // A picture event also clears loading, even when the event itself is null.
        mIsLoading = false;
        if (event != null) {
            // The field is copied to a local so the null check and the call use the same
            // reference.
            GroupCreatePresenterContract.View mView = this.mView;
            if (mView != null) {
                mView.onGroupPicSelected(event);
            }
        }
    }

    @Subscribe
    public final void onGroupCreated(GroupCreateEvent groupCreateEvent) {
        mIsLoading = false;
        // A null error message means success. If the group is then null too, the view is not
        // notified at all, though loading is already cleared.
        if (groupCreateEvent.getErrorMsg() == null) {
            if (groupCreateEvent.getGroup() != null) {
                GroupCreatePresenterContract.View mView = getMView();
                if (mView != null) {
                    mView.onGroupCreated(groupCreateEvent.getGroup());
                }
            }
        } else {
            GroupCreatePresenterContract.View mView = getMView();
            if (mView != null) {
                mView.onGroupCreationFailed(groupCreateEvent.getErrorMsg());
            }
        }
    }

    @Subscribe
    public final void onGroupUpdated(GroupUpdateEvent groupUpdateEvent) {
        mIsLoading = false;
        // This follows the same rules as onGroupCreated: the error message decides the branch, and
        // a success without a group reaches no view callback.
        if (groupUpdateEvent.getErrorMsg() == null) {
            if (groupUpdateEvent.getGroup() != null) {
                GroupCreatePresenterContract.View mView = getMView();
                if (mView != null) {
                    mView.onGroupUpdated(groupUpdateEvent.getGroup());
                }
            }
        } else {
            GroupCreatePresenterContract.View mView = getMView();
            if (mView != null) {
                mView.onGroupUpdationFailed(groupUpdateEvent.getErrorMsg());
            }
        }
    }

    @Override
    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    public final void setMIsLoading(boolean mIsLoading) {
        this.mIsLoading = mIsLoading;
    }

    public final void setMView(GroupCreatePresenterContract.View view) {
        this.mView = view;
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void updateGroup(GroupCreateRequest groupCreateRequest) {
        // A request without an _id returns without a call and leaves mIsLoading unchanged.
        if (groupCreateRequest.get_id() != null) {
            FeedGroupService.getInstance().createUpdateGroup(groupCreateRequest, true);
            mIsLoading = true;
        }
    }

    @Override
    public void updateGroupWithImage(GroupCreateRequest groupCreateRequest, String imageUri) {
        // Unlike updateGroup, this path dispatches whether or not the request has an _id.
        createOrUpdateGroupWithImage(groupCreateRequest, imageUri, "/group/update");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
