/*
 * Connects the Otto bus to the actions tab view. Each subscribed handler, except the feed info
 * one, checks that a view is attached before telling it to show progress, the web view or another
 * screen. The view field is the only state: attachView sets it and detachView clears it, so events
 * posted between a detach and the next attach are dropped and not replayed. Attachment events are
 * sorted by type and mime type into bundles for the document, PDF, image or media screens. Two
 * calls go out directly: the unread task count request and the task manifest download.
 */
package com.garrivik.milestone.home.actions.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.BottomNavDoubleClickEvent;
import com.garrivik.milestone.core.webapps.BundleServiceManager;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.LaunchAtMentionEvent;
import com.garrivik.milestone.events.LaunchAttachmentEvent;
import com.garrivik.milestone.events.LaunchFeedInfoEvent;
import com.garrivik.milestone.events.LaunchMapsEvent;
import com.garrivik.milestone.events.LaunchSearchEvent;
import com.garrivik.milestone.events.LaunchUserProfileEvent;
import com.garrivik.milestone.events.LaunchWebAppEvent;
import com.garrivik.milestone.events.TasksManifestDownloadEvent;
import com.garrivik.milestone.events.socketio.GetWaterTextEvent;
import com.garrivik.milestone.events.socketio.OpenSettingsEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.actions.presenter.contracts.TaskFeedFragmentPresenterContract;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.file.FileUtils;
import com.squareup.otto.Subscribe;

import java.io.File;

/**
 * Presenter of the actions tab. It receives the bus events of the task web app (SCHelper) and
 * the task bundle download, and has the view open the matching screen.
 */
public class TaskFeedPresenter extends AbsBasePresenter implements TaskFeedFragmentPresenterContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; every handler that touches it calls isAttached
     * first.
     */
    private TaskFeedFragmentPresenterContract.View view;

    @Override
    public void attachView(BaseView baseView) {
        // Passing a view of another contract throws a ClassCastException here.
        view = (TaskFeedFragmentPresenterContract.View) baseView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    @Override
    public void registerEventBus() {
        // Otto throws when the same object is registered twice or an unregistered object is
        // unregistered.
        try {
            // Registration must happen before the subscribers can receive anything. A second
            // register is caught and logged instead of propagating.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * false: a new task bundle is being downloaded; true: the bundle is ready to show.
     */
    @Subscribe
    @Override
    public void tasksManifestDownloadEvent(TasksManifestDownloadEvent event) {
        // A download event with no view attached is lost, so the view keeps whatever progress
        // state it had.
        if (!isAttached()) {
            return;
        }
        // Here true hides the progress and shows the web view, and false does the reverse.
        if (event.getLaunchWeb()) {
            view.hideProgress();
            view.showWebView();
        } else {
            view.showProgress();
            view.hideWebView();
        }
    }

    @Subscribe
    @Override
    public void onGetWaterTextEvent(GetWaterTextEvent event) {
        if (isAttached()) {
            view.onGetWaterTextEvent(event);
        }
    }

    @Subscribe
    @Override
    public void onOpenSettingEvent(OpenSettingsEvent event) {
        if (isAttached()) {
            view.onOpenSettingEvent(event);
        }
    }

    @Subscribe
    @Override
    public void bottomNavDoubleClickEvent(BottomNavDoubleClickEvent event) {
        // 25 is the tab type of the actions tab
        if (event.getTabType() == 25 && isAttached()) {
            view.scrollToTop();
        }
    }

    @Override
    public void fetchTaskUnreadCount() {
        // The request is sent for the current spot and user; this method handles no result itself.
        SpotApiService.getInstance().getTaskTabCount(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(),
                UserUtil.getInstance().getCurrentUserId());
    }

    @Subscribe
    @Override
    public void launchUserProfile(LaunchUserProfileEvent event) {
        if (!isAttached()) {
            return;
        }
        // The profile screen gets a user object carrying only the id taken from the event.
        NewUser user = new NewUser();
        user.set_id(event.getUserId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_user_info", user);
        view.launchUserProfile(bundle);
    }

    @Subscribe
    @Override
    public void launchMapsEvent(LaunchMapsEvent event) {
        if (isAttached()) {
            view.launchMapsEvent(event);
        }
    }

    @Subscribe
    @Override
    public void launchWebAppEvent(LaunchWebAppEvent event) {
        if (isAttached()) {
            view.launchWebAppEvent(event);
        }
    }

    @Subscribe
    @Override
    public void launchSearchEvent(LaunchSearchEvent event) {
        if (isAttached()) {
            view.launchSearchScreen(event.getSearchText());
        }
    }

    /**
     * The view has no screen for the info of a post or comment; the request is only logged.
     */
    @Subscribe
    @Override
    public void launchFeedInfoEvent(LaunchFeedInfoEvent event) {
        // This runs even with no view attached, since it only logs.
        SCLogsManager.getSCLogger().logInfo("Feed info requested for " + event.getPostOrCommentId()
                + " (" + event.getSelection() + ")");
    }

    @Subscribe
    @Override
    public void launchAtMentionEvent(LaunchAtMentionEvent event) {
        if (isAttached()) {
            view.launchAtMentionScreen(event.getUserId());
        }
    }

    /**
     * Files are opened by mime type: documents that can be previewed (unless over the preview size
     * limit), PDFs, images, videos, audio (in the video player); images and videos by type.
     */
    @Subscribe
    @Override
    public void launchAttachmentEvent(LaunchAttachmentEvent event) {
        if (!isAttached()) {
            return;
        }
        // The position must index the event's list, or get throws.
        Attachment attachment = event.getAttachmentList().get(event.getPosition());
        if ("file".equalsIgnoreCase(attachment.getType())) {
            // Without a file name, the title falls back to the last path segment of the URL, so
            // ".../docs/report.docx" gives "report.docx".
            String title = attachment.getFileName() != null ? attachment.getFileName() : new File(attachment.getUrl()).getName();
            Bundle bundle = new Bundle();
            // The previewable-document check runs first, so a mime type that also passes isPdf
            // goes to the document view. The size limit applies only on this branch, and a null
            // size skips it.
            if (FileUtils.checkForMimeType(attachment.getMimeType())) {
                if (attachment.getSize() != null && GarriVikUtils.isGreaterThanMaxPreviewSize(attachment.getSize())) {
                    view.showPreviewSizeMaxToast();
                    return;
                }
                bundle.putString("title", title);
                bundle.putString("url", attachment.getUrl());
                bundle.putParcelable("attachment", attachment);
                view.launchDocumentView(bundle);
            } else if (FileUtils.isPdf(attachment.getMimeType())) {
                bundle.putString("title", title);
                bundle.putString("url", attachment.getUrl());
                bundle.putParcelable("attachment", attachment);
                view.launchPDFView(bundle);
            } else if (FileUtils.isImage(attachment.getMimeType())) {
                view.launchFullScreenImage(event.getAttachmentList(), event.getPosition());
            } else if (FileUtils.isMp4(attachment.getMimeType()) || FileUtils.isAudio(attachment.getMimeType())) {
                bundle.putString("video_url", attachment.getUrl());
                bundle.putString("video_thumb_url", attachment.getSnapShotLoadingUrl());
                bundle.putBoolean("is_audio", FileUtils.isAudio(attachment.getMimeType()));
                view.launchVideoPlayer(bundle);
            } else {
                // Any other file mime type gets a toast and opens nothing.
                view.showPreviewNotAvailableToast();
            }
        } else if ("image".equalsIgnoreCase(attachment.getType())) {
            view.launchFullScreenImage(event.getAttachmentList(), event.getPosition());
        } else if ("video".equalsIgnoreCase(attachment.getType())) {
            // Video-type attachments pass only the URL, with no thumbnail or is_audio flag. An
            // attachment type other than file, image or video does nothing.
            Bundle bundle = new Bundle();
            bundle.putString("video_url", attachment.getUrl());
            view.launchVideoPlayer(bundle);
        }
    }

    @Override
    public void callTasksManifest(Context context) {
        // Hands the download to BundleServiceManager with the caller's context, whether or not a
        // view is attached.
        BundleServiceManager.callTasksManifest(context);
    }
}
