/*
 * Shows the actions feed as a web page inside the parent web fragment, and serves as the view side
 * of the task feed presenter contract. onCreate stores the feed URL in the arguments, creates the
 * presenter and requests the unread count. onViewCreated then attaches the view, registers the
 * presenter's event bus and wires pull-to-refresh, and onDestroyView undoes those steps. When the
 * tab becomes visible, the action bar is rebuilt, the local web bundle is checked and the task
 * badge is cleared. Presenter callbacks that touch views or open screens are posted to the UI
 * thread, and page reloads reach the web app as local broadcasts.
 */
package com.garrivik.milestone.home.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.alert.AlertFragment;
import com.garrivik.milestone.base.BaseGallery;
import com.garrivik.milestone.core.user.event.UnReadCountOnTaskEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.LaunchMapsEvent;
import com.garrivik.milestone.events.LaunchWebAppEvent;
import com.garrivik.milestone.events.socketio.GetWaterTextEvent;
import com.garrivik.milestone.events.socketio.OpenSettingsEvent;
import com.garrivik.milestone.fragments.DocumentViewerFragment;
import com.garrivik.milestone.fragments.FullScreenImageFragment;
import com.garrivik.milestone.fragments.PDFViewFragment;
import com.garrivik.milestone.home.actions.presenter.TaskFeedPresenter;
import com.garrivik.milestone.home.actions.presenter.contracts.TaskFeedFragmentPresenterContract;
import com.garrivik.milestone.home.actions.utils.TaskBundleUtils;
import com.garrivik.milestone.home.actions.utils.TaskFeedHelper;
import com.garrivik.milestone.home.actions.views.ObservableWebView;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.BasePreferenceManager;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class TasksFeedFragment extends CordovaWebFragment implements TaskFeedFragmentPresenterContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String LAUNCH_TYPE_EXTERNAL_APP = "LAUNCH_TYPE_EXTERNAL_APP";
    public static final String LAUNCH_TYPE_INTERNAL_APP = "LAUNCH_TYPE_INTERNAL_APP";
    public static final String LAUNCH_TYPE_MICRO_APP = "LAUNCH_TYPE_MICRO_APP";
    public static final String LAUNCH_TYPE_USER_ACTIONS = "LAUNCH_TYPE_USER_ACTIONS";
    public static final String LAUNCH_TYPE_WORK_FLOW = "LAUNCH_TYPE_WORK_FLOW";

    /**
     * Created in onCreate and set to null in onDestroy, so every use is null-checked and does
     * nothing outside that span.
     */
    private TaskFeedFragmentPresenterContract.Presenter presenter;

    /**
     * Factory holder with a private constructor; its single instance is the static Companion field
     * declared at the end of the class.
     */
    public static final class Companion {
        private Companion() {}

        /**
         * Returns a fragment with no arguments; onCreate fills in its launch URL.
         */
        public final TasksFeedFragment newInstance() {
            return new TasksFeedFragment();
        }
    }

    /**
     * Picks one of four paths, in this order: a download in progress shows the spinner and hides
     * the page; a missing bundle is written to the device; a present bundle with network makes the
     * presenter request the tasks manifest; a present bundle offline is shown as it is. Only
     * setUserVisibleHint calls it, and only while the fragment is added.
     */
    private void checkBundle() {
        // An absent key reads as FALSE, so the first run goes on to the availability check.
        Boolean isDownLoading = BasePreferenceManager.getBoolean("IS_BUNDLE_DOWNLOADING", Boolean.FALSE);

        if (isDownLoading) {
            showProgress();
            hideWebView();
        } else if (!TaskBundleUtils.Companion.checkBundleAvailability(requireContext())) {
            // Bundle is missing: write it to the device off the main thread, then show the web view
            final Context appContext = requireContext().getApplicationContext();
            // The application context is captured so the background write does not depend on the
            // fragment staying attached.
            GarriVikUtils.runOnBackground(() -> {
                TaskBundleUtils.Companion.writeBundleToDevice(appContext, "actions");
                runOnUIThread(() -> {
                    // The write can finish after the fragment is gone, hence isAdded; re-checking
                    // availability means a write that produced no bundle leaves the views as they
                    // were.
                    if (isAdded() && TaskBundleUtils.Companion.checkBundleAvailability(appContext)) {
                        TasksFeedFragment.this.hideProgress();
                        showWebView();
                    }
                });
            });
        } else if (NetworkUtils.isNetworkConnected()) {
            if (presenter != null) {
                // This branch changes no views itself; what happens next depends on the
                // presenter's response.
                presenter.callTasksManifest(requireContext());
            }
        } else {
            hideProgress();
            showWebView();
        }
    }

    /**
     * Requires an attached HomeActivity whose layout holds fab_create_post, because the button
     * lives in the activity, not in this fragment.
     */
    private void initFabButton() {
        ((FloatingActionButton)
                ((HomeActivity) getActivity()).findViewById(R.id.fab_create_post))
                        .setOnClickListener(this);
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new TaskFeedPresenter();
        }
    }

    /**
     * The bottom padding is the dimen_56 resource in pixels, cast to int, so any fraction is
     * dropped.
     */
    private void initializeViews() {
        getSwipeRefreshLayout().setEnabled(true);
        // The setEnabled(true) above holds only until the first scroll event; after that, the
        // callback decides.
        getWebView().setOnScrollChangedListener(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScrolled(int currentScrollY, int oldY) {
                Logger.d("Current Scroll Y : " + currentScrollY + " Old Scroll Y : " + oldY);
                // Pull-to-refresh only when the web view is scrolled to the top
                getSwipeRefreshLayout().setEnabled(currentScrollY == 0);
            }
        });
        getSwipeRefreshLayout().setPadding(0, 0, 0,
                (int) getResources().getDimension(R.dimen.dimen_56));
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the layout holds this listener only
     * while the view exists.
     */
    private void registerListeners() {
        getSwipeRefreshLayout().setOnRefreshListener(this);
    }

    private void unregisterListeners() {
        getSwipeRefreshLayout().setOnRefreshListener(null);
    }

    @Override
    public void hideProgress() {
        // Each view-state method posts its work to the UI thread, so the presenter may call it
        // from any thread.
        runOnUIThread(()-> getProgressBar().setVisibility(View.GONE));
    }

    @Override
    public void hideWebView() {
        runOnUIThread(()-> {
            // The parent's load flag is cleared before the refresh layout is hidden.
            setLoadWebView(false);
            SCLogsManager.getSCLogger().logInfo("Hide Web View Called");
            getSwipeRefreshLayout().setVisibility(View.GONE);
        });

    }

    @Override
    public void launchAtMentionScreen(String userId) {
        runOnUIThread(()-> {
        });
    }

    @Override
    public void launchDocumentView(
        Bundle bundle
    ) {
        runOnUIThread(()-> {
            // Adds the document viewer on top of the current screen, using the bundle built by the
            // caller.
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                    DocumentViewerFragment.class,bundle, true,true);
        });
    }

    @Override
    public void launchFullScreenImage(
        ArrayList<Attachment> attachmentList,
        int position
    ) {
        // The URL list is built in attachment order, so position indexes both lists. For example,
        // with three attachments and position 1, the second URL opens first and its size comes
        // from the second attachment. Position must be in range, and width and height must be
        // numeric strings, or the lambda throws on the UI thread.
        runOnUIThread(()-> {
            List<String> imageList = new ArrayList<>();
            for (Attachment attachment : attachmentList) {
                imageList.add(attachment.getImageLoadingUrl());
            }
            // A bare Post carries the attachments for the full-screen viewer.
            Post post = new Post();
            post.setAttachments(attachmentList);
            FullScreenImageDetails fullScreenImageDetails = new FullScreenImageDetails();
            fullScreenImageDetails.setImageList(imageList);
            fullScreenImageDetails.setPosition(position);
            fullScreenImageDetails.setPost(post);
            fullScreenImageDetails.setWidth(Integer.parseInt(attachmentList.get(position).getWidth()));
            fullScreenImageDetails.setHeight(Integer.parseInt(attachmentList.get(position).getHeight()));

            Bundle bundle = new Bundle();
            bundle.putParcelable("fullScreenImageDetails", fullScreenImageDetails);
            // The position is stored both inside the details and as a separate int extra.
            bundle.putInt("position", fullScreenImageDetails.getPosition());
            FragmentUtils.getInstance()
                    .loadFragmentWithTagForAdd(
                            getActivity(),
                            FullScreenImageFragment.class,
                            bundle,
                            true,
                            false);
        });
    }

    @Override
    public void launchMapsEvent(
        LaunchMapsEvent launchMapsEvent
    ) {
        // Forwards to the parent only when the activity has no fragment tagged with the parent's
        // class name; while one is present, this feed ignores the event.
        if (ObjectHelper.isEmpty(requireActivity().getSupportFragmentManager().findFragmentByTag(
                CordovaWebFragment.class.getSimpleName()))) {
            super.launchMapsEvent(launchMapsEvent);
        }
    }

    @Override
    public void launchPDFView(
        Bundle bundle
    ) {
        runOnUIThread(()-> FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                PDFViewFragment.class,bundle, true,true));
    }

    @Override
    public void launchSearchScreen(String searchText) {
        runOnUIThread(()->{

        });
    }

    @Override
    public void launchVideoPlayer(
        Bundle bundle
    ) {
        // Does nothing when detached. Otherwise it sets skipBackgroundCheck on the host activity's
        // own intent before starting the player, and nothing here clears that extra afterwards.
        runOnUIThread(()-> {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.putExtra("skipBackgroundCheck", true);
                }
                Intent videoPlayer = new Intent(getContext(), VideoExoPlayerActivity.class);
                videoPlayer.putExtras(bundle);
                activity.startActivity(videoPlayer);
            }
        });
    }

    @Override
    public void launchWebAppEvent(
        LaunchWebAppEvent launchWebAppEvent
    ) {
        if (ObjectHelper.isEmpty(requireActivity().getSupportFragmentManager().findFragmentByTag(
                CordovaWebFragment.class.getSimpleName()))) {
            super.launchWebAppEvent(launchWebAppEvent);
        }
    }

    @Override
    public void onClick(View view) {
        // A null view keeps id at -1, so it matches nothing and the click is ignored.
        int id = -1;
        if (view != null) {
            id = view.getId();
        }
        if (id == R.id.fab_create_post) {
            // Only the create button is handled: online it launches the workflow URL, offline it
            // shows a no-connection toast.
            if (NetworkUtils.isNetworkConnected()) {
                launchWorkFlow(TaskFeedHelper.Companion.getWorkFlowUrl(requireContext()).toString());
            } else {
                Toast.makeText(requireContext(), requireContext().getString(R.string.no_internet_conn),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The web fragment loads the action feed URL passed in its arguments
        Bundle arguments = new Bundle();
        arguments.putString("LAUNCH_URL",
                TaskFeedHelper.Companion.getActionFeedUrl(requireContext()).toString());
        setArguments(arguments);
        // setArguments runs before super.onCreate, so the parent already sees LAUNCH_URL; any
        // arguments set earlier are replaced by this new bundle.
        super.onCreate(savedInstanceState);
        initPresenter();
        setHasOptionsMenu(true);
        if (presenter != null) {
            // Runs before the view exists; attachView happens only in onViewCreated.
            presenter.fetchTaskUnreadCount();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_activity, menu);
        // Search is hidden on this tab. The alert item needs an action view, since the click
        // listener is set on it.
        menu.findItem(R.id.item_search).setVisible(false);
        menu.findItem(R.id.item_alert).getActionView().setOnClickListener(v -> {
            // Logs the alert_open analytics event before adding AlertFragment; the add is skipped
            // when detached.
            FireBaseUtil.getInstance().triggerEvent("alert_open");
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), AlertFragment.class,
                        null, true, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView has already detached and unregistered the presenter.
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Teardown reverses onViewCreated: the refresh listener is removed first, then the bus is
        // unregistered, then the view is detached.
        unregisterListeners();
        if(presenter != null) {
            presenter.unRegisterEventBus();
        }

        if(presenter!= null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Reached through onHiddenChanged. A shown fragment re-registers the bus and rebuilds the
     * action bar; a hidden one unregisters, so it receives no bus events while hidden.
     */
    public final void onFragmentHidden(boolean hidden) {
        if (!hidden) {
            if(presenter != null) {
                presenter.registerEventBus();
            }
            setupActionBar();
        } else {
            if(presenter != null) {
                presenter.unRegisterEventBus();
            }
        }
    }

    @Override
    public void onGetWaterTextEvent(
        GetWaterTextEvent getWaterTextEvent
    ) {
        runOnUIThread(()-> {
            if (getActivity() != null) {
                String type = getWaterTextEvent.getType();
                String source = getWaterTextEvent.getSource();
                // Arrays.copyOf only copies the two values, so type "image" and source "camera"
                // log as "Getting image from camera".
                String logMsg = String.format("Getting %s from %s", Arrays.copyOf(new Object[]{type, source}, 2));
                SCLogsManager.getSCLogger().logDebug(logMsg);

                // Only an image request from the camera acts; every other type and source pair is
                // only logged.
                if (ObjectHelper.isSame("image", type) && ObjectHelper.isSame(
                        "camera", source)) {
                    // A hold left by another fragment (a web app kept in the back stack) is released
                    // first, so the camera's answer comes to this page's activity.
                    BaseGallery.clearInstance();
                    BaseGallery.getInstance(getActivity()).startDualCamera(false);
                    // The page's answer needs no shared helper: release it so the next taker (a web
                    // app's file call) binds itself.
                    BaseGallery.clearInstance();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onFragmentHidden(hidden);
    }

    @Override
    public void onOpenSettingEvent(OpenSettingsEvent openSettingsEvent) {
        runOnUIThread(()-> {
            // Opens this app's details page in system settings, and NEW_TASK starts it in its own
            // task.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts(
                    "package",
                    getContext() == null ? null : getContext().getPackageName(),
                    null
            ));
            startActivity(intent);
        });
    }

    @Override
    public void onRefresh() {
        // Ask the web app to reload after a short delay, then stop the refresh indicator
        Timer timer = new Timer("timer", false);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUIThread(() -> {
                    Context context = getContext();
                    // When detached, both the broadcast and the stop of the refresh spinner are
                    // skipped.
                    if (context != null) {
                        // The action string must match the one in onResume and the one the web
                        // page listens for.
                        Intent intent = new Intent("RefreshPageFromApp");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        getSwipeRefreshLayout().setRefreshing(false);
                    }
                });
            }
        };
        timer.schedule(task, 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        if (context != null) {
            // The flag is cleared before broadcasting, so each request reloads the page on only
            // one resume.
            if (PreferenceManager.doActionFeedRefresh()) {
                PreferenceManager.setActionFeedRefresh(false);
                Intent intent = new Intent("RefreshPageFromApp");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // The view is attached before the bus is registered, so events arrive at an attached
            // view.
            presenter.attachView(this);
        }

        if (presenter != null) {
            presenter.registerEventBus();
        }
        initializeViews();
        registerListeners();
        hideProgress();
        // The page is always shown here; checkBundle may hide it again once the tab becomes
        // visible.
        showWebView();
    }

    @Override
    public void scrollToTop() {
        runOnUIThread(()->{
            // Scrolls the web view to its top-left corner on the UI thread.
            getWebView().scrollTo(0, 0);
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment is added and becoming visible; becoming invisible does
        // nothing.
        if (isAdded()) {
            if (isVisibleToUser) {
                setupActionBar();
                checkBundle();
                Logger.d("On Task Tab : clearing badge count for task tab");
                // Posting a count of 0 clears the task tab badge.
                BusProvider.getInstance().post(new UnReadCountOnTaskEvent(0));
            }
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // The button is rewired on each setup, because it belongs to the activity rather than this
        // fragment.
        initFabButton();
        setUpTitleSideBarOnly();
        setupDrawer(true);
        enableFab(true);
        setTitle(getString(R.string.tab_name_actions));
        Context context = getContext();
        if (context != null) {
            // The taskTabSelected broadcast tells the web page that the task tab was selected; the
            // text below it is only logged.
            Intent intent = new Intent("taskTabSelected");
            String broadCastSentFromIntent = "broadcast sent from app to web for task from setupActionBar";
            Logger.d(broadCastSentFromIntent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void showDialogMessage(String message) {
    }

    @Override
    public void showErrorMessage(int messageId) {
    }

    @Override
    public void showErrorMessage(String message) {
        runOnUIThread(()-> {
            // The passed message is ignored, and a generic error toast is shown instead.
            Toast.makeText(requireContext(), getString(R.string.some_error_occurred),
                    Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void showInfoMessage(String message) {
    }

    @Override
    public void showPreviewNotAvailableToast() {
        runOnUIThread(()-> {
            Context context = getContext();
            // A missing context skips the toast, so this is harmless after detach; the same holds
            // for the size toast below.
            if (context != null) {
                Toast.makeText(
                        context,
                        context.getString(R.string.preview_not_available),
                        Toast.LENGTH_SHORT
                ).show();
            }
        });
    }

    @Override
    public void showPreviewSizeMaxToast() {
        runOnUIThread(()-> {
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, context.getString(
                        R.string.preview_not_available_download),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showProgress() {
        runOnUIThread(()-> {
            getProgressBar().setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showWebView() {
        // Sets the load flag, makes the layout visible and then reloads, so each call to show the
        // page also refreshes it.
        runOnUIThread(()-> {
            SCLogsManager.getSCLogger().logInfo("Show Web View Called");
            setLoadWebView(true);
            getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            refreshWebView();
        });
    }

    /**
     * Shared factory instance used by the static newInstance below.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static entry point that delegates to the Companion factory.
     */
    public static final TasksFeedFragment newInstance() {
        return Companion.newInstance();
    }
}
