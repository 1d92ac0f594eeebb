/*
 * Declares the two sides of the task-feed screen's presenter contract as nested interfaces.
 * Presenter receives app events (tasks manifest download, events from the socketio package,
 * bottom-nav double clicks and a set of launch requests), and is also called to fetch the unread
 * task count and to request the tasks manifest with a Context. View exposes what the screen can do
 * in return: scroll to the top, show or hide a web view, open viewers for video, PDF, documents,
 * full-screen images, search, profiles, maps, web apps, mentions and workflows, and show two
 * preview toasts.
 */
package com.garrivik.milestone.home.actions.presenter.contracts;

import android.content.Context;
import android.os.Bundle;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.BottomNavDoubleClickEvent;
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
import com.garrivik.milestone.models.Attachment;

import java.util.ArrayList;

public interface TaskFeedFragmentPresenterContract {

    /**
     * Two pairs of methods here share names and event types with View (onGetWaterTextEvent and
     * onOpenSettingEvent, launchMapsEvent and launchWebAppEvent), so a presenter can hand those
     * events to the view unchanged.
     */
    interface Presenter extends BasePresenter {
        void tasksManifestDownloadEvent(TasksManifestDownloadEvent event);
        void onGetWaterTextEvent(GetWaterTextEvent event);
        void onOpenSettingEvent(OpenSettingsEvent event);
        void bottomNavDoubleClickEvent(BottomNavDoubleClickEvent event);
        void fetchTaskUnreadCount();
        void launchUserProfile(LaunchUserProfileEvent event);
        void launchMapsEvent(LaunchMapsEvent event);
        void launchWebAppEvent(LaunchWebAppEvent event);
        void launchSearchEvent(LaunchSearchEvent event);
        void launchFeedInfoEvent(LaunchFeedInfoEvent event);
        void launchAtMentionEvent(LaunchAtMentionEvent event);
        void launchAttachmentEvent(LaunchAttachmentEvent event);
        void callTasksManifest(Context context);
    }

    /**
     * Most launch methods take a Bundle, a String, or a list with a position instead of the
     * Presenter's event types; only launchMapsEvent, launchWebAppEvent and the two on...Event
     * methods take event objects.
     */
    interface View extends BaseView {
        void onGetWaterTextEvent(GetWaterTextEvent event);
        void onOpenSettingEvent(OpenSettingsEvent event);
        void scrollToTop();
        void showWebView();
        void hideWebView();
        void launchVideoPlayer(Bundle bundle);
        void launchPDFView(Bundle bundle);
        void launchDocumentView(Bundle bundle);
        /**
         * playPosition is a plain int index into attachments, and the signature itself puts no
         * bound on it.
         */
        void launchFullScreenImage(ArrayList<Attachment> attachments, int playPosition);
        void launchSearchScreen(String searchKeyword);
        void launchUserProfile(Bundle bundle);
        void launchMapsEvent(LaunchMapsEvent event);
        void launchWebAppEvent(LaunchWebAppEvent event);
        void launchAtMentionScreen(String userId);
        void showPreviewSizeMaxToast();
        void showPreviewNotAvailableToast();
        void launchWorkFlow(String domainName);
    }

}
