/*
 * Screen that decides whether a web app bundle is downloaded at once or offered to the user first,
 * runs the download as WorkManager work with a 30-second timeout, and reports the outcome as a bus
 * event before leaving. Arguments are read in onCreate, then onViewCreated styles the views and
 * picks the update, progress or failure container. Each download attempt enqueues a fresh request,
 * observes its state on the view lifecycle and posts a DownloadTimeoutAction to the shared
 * main-looper handler; success removes that timeout, while a timeout cancels the work and shows
 * the failure container. Buttons on the update and failure containers download, retry or skip, and
 * every finishing path posts a result code and then triggers back navigation.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.garrivik.R;
import com.garrivik.databinding.FragmentWebUpdateBinding;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.event.LaunchWebAppUpdateEvent;
import com.garrivik.milestone.core.webapps.model.WebAppResponse;
import com.garrivik.milestone.core.webapps.workers.WebAppsDownloadWorker;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.WebAppBundleUtils;

import kotlin.jvm.functions.Function0;

public final class WebAppUpdateFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until initBundle finds arguments; an empty or null value makes
     * startWebAppBundleDownload finish with 6791 without enqueuing work.
     */
    private String launchUrl;
    /**
     * Null when there are no arguments or when no web app matches the url's identifier; initViews
     * then leaves every container as the layout sets it.
     */
    private WebAppResponse webAppResponse;
    /**
     * Defaults apply when arguments are absent or a key is missing.
     */
    private String appLaunchType = "NORMAL_LAUNCH";
    private String appName = "";
    /**
     * Assigned in onCreateView, so no view method may run before it.
     */
    private FragmentWebUpdateBinding mBinding;
    /**
     * One handler serves every download attempt, so onDestroyView can clear all pending timeouts
     * with a single call.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            launchUrl = bundle.getString("BUNDLE_WEB_APP_URL", "");
            // The lookup goes through the unique identifier derived from launchUrl, not through
            // the url itself, and may return null, which the logging below guards against.
            webAppResponse = WebAppBundleUtils.Companion.getWebAppFromUrl(
                    WebAppBundleUtils.Companion.getUniqueIdentifier(launchUrl));
            appLaunchType = bundle.getString("APP_LAUNCH_TYPE",
                    "NORMAL_LAUNCH");
            appName = bundle.getString("BUNDLE_WEB_APP_NAME", "");
            SCLogsManager.getSCLogger().logInfo("Launch Url  ", launchUrl);
            SCLogsManager.getSCLogger().logInfo("Web App Response Url ",
                    webAppResponse != null ? webAppResponse.getAppUrl() : null);
            SCLogsManager.getSCLogger().logInfo("App Launch Type  ", appLaunchType);
        }
    }

    private void initViews() {
        ColoriseUtil.coloriseText(mBinding.appUpdateText, AppTheme.getInstance(getActivity()).getDarkTextColor());
        ColoriseUtil.coloriseText(mBinding.appUpdateFailureText, AppTheme.getInstance(getActivity()).getDarkTextColor());
        ColoriseUtil.coloriseText(mBinding.appUpdateSkipText, AppTheme.getInstance(getActivity()).getPrimaryColor());
        ColoriseUtil.coloriseText(mBinding.appUpdateFailureSkipText, AppTheme.getInstance(getActivity()).getPrimaryColor());
        mBinding.appUpdateDownloadText.setBackgroundTintList(ContextCompat.getColorStateList(requireActivity(), R.color.th_primary));
        mBinding.appUpdateFailureDownloadText.setBackgroundTintList(ContextCompat.getColorStateList(requireActivity(), R.color.th_primary));
        mBinding.appUpdateDownloadText.setOnClickListener(this);
        mBinding.appUpdateFailureDownloadText.setOnClickListener(this);
        mBinding.appUpdateSkipText.setOnClickListener(this);
        mBinding.appUpdateFailureSkipText.setOnClickListener(this);
        // Progress text has three cases: a first update shows the installing text; otherwise a
        // non-null list of urls that still need downloading shows the updating text; otherwise the
        // dependencies text.
        if (webAppResponse != null) {
            if (WebAppBundleUtils.Companion.isFirstUpdate(webAppResponse)) {
                mBinding.progressText.setText(getString(R.string.app_installing_text));
            } else if (WebAppBundleUtils.Companion.getNeedToDownloadWebAppUrls(requireActivity().getApplicationContext(), launchUrl) != null) {
                mBinding.progressText.setText(getString(R.string.app_updating_text));
            } else {
                mBinding.progressText.setText(getString(R.string.downloading_dependencies));
            }
            // The download starts at once for a first update, for launch type INSTALL_APP or
            // UPDATE_APP in any letter case, or for a forced update. For example, NORMAL_LAUNCH
            // with forceUpdate false shows the update container and waits for a button.
            if (WebAppBundleUtils.Companion.isFirstUpdate(webAppResponse) || "INSTALL_APP".equalsIgnoreCase(appLaunchType)
                    || "UPDATE_APP".equalsIgnoreCase(appLaunchType)) {
                showProgressContainer();
                startWebAppBundleDownload();
            } else {
                if (webAppResponse != null && webAppResponse.getForceUpdate()) {
                    showProgressContainer();
                    startWebAppBundleDownload();
                } else {
                    showUpdateContainer();
                }
            }
        }
    }

    private void setActionBar() {
        mBinding.toolbarTitle.setText(appName);
        ColoriseUtil.coloriseText(mBinding.toolbarTitle, AppTheme.getInstance(getActivity()).getWhiteTextColor());
        ColoriseUtil.coloriseBackgroundView(mBinding.appUpdateToolbar, AppTheme.getInstance(getActivity()).getPrimaryDarkColor());
        // Hands the toolbar arrow to the activity's back handling; nothing happens while the
        // fragment is detached.
        mBinding.toolbarBackPress.setOnClickListener(view -> {
            if (getActivity() != null) {
                ComponentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * Used by all finishing paths: 6790 after the download check passes or folders are present,
     * 6791 for an empty url or a refused skip, 6792 on back press.
     */
    private void setAppDownloadResultAndFinish(int resultCode) {
        SCLogsManager.getSCLogger().logInfo("Finish Result", resultCode);
        // The event is posted before navigating back, so subscribers receive the code even if the
        // activity is already gone.
        BusProvider.getInstance().post(new LaunchWebAppUpdateEvent(resultCode));
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Package-private so DownloadTimeoutAction can call it; it and the two show methods below each
     * leave exactly one of the three containers visible.
     */
    void showFailureContainer() {
        mBinding.appUpdateButtonContainer.setVisibility(View.GONE);
        mBinding.appUpdateFailureButtonContainer.setVisibility(View.VISIBLE);
        mBinding.appUpdateProgressBarContainer.setVisibility(View.GONE);
    }

    private void showProgressContainer() {
        mBinding.appUpdateButtonContainer.setVisibility(View.GONE);
        mBinding.appUpdateFailureButtonContainer.setVisibility(View.GONE);
        mBinding.appUpdateProgressBarContainer.setVisibility(View.VISIBLE);
    }

    private void showUpdateContainer() {
        mBinding.appUpdateButtonContainer.setVisibility(View.VISIBLE);
        mBinding.appUpdateFailureButtonContainer.setVisibility(View.GONE);
        mBinding.appUpdateProgressBarContainer.setVisibility(View.GONE);
    }

    /**
     * Every call builds a new request and timeout, so each retry is tracked separately
     * from earlier attempts.
     */
    private void startWebAppBundleDownload() {
        // Callers switch to the progress container before calling, so the screen shows progress
        // while the work is queued.
        SCLogsManager.getSCLogger().logInfo("Web App Download Started");
        if (TextUtils.isEmpty(launchUrl)) {
            // If the passed url is empty, consider the download as failed
            setAppDownloadResultAndFinish(6791);
        } else {
            Handler handler = timeoutHandler;
            // Built from the application context so the work does not depend on this activity.
            WorkManager workManager = WorkManager.getInstance(requireActivity().getApplicationContext());
            Data data = new Data.Builder().putString("BUNDLE_WEB_APP_URL", launchUrl).build();
            OneTimeWorkRequest workRequest
                    = new OneTimeWorkRequest.Builder(WebAppsDownloadWorker.class)
                    .setInputData(data)
                    .build();
            // Register a runnable to timeout the download after a specific delay
            Function0 downloadTimeOutRunnable = new DownloadTimeoutAction(workManager, workRequest, this);
            // Handler needs a Runnable; the same instance is posted below and passed to
            // removeCallbacks, which matches by identity, so each attempt removes only its own
            // timeout.
            Runnable timeoutRunnable = () -> downloadTimeOutRunnable.invoke();
            // Enqueue the worker
            workManager.enqueue(workRequest);
            // Observing on the view lifecycle owner means callbacks arrive only while the view is
            // active and stop when it is destroyed; states other than SUCCEEDED and FAILED are
            // only logged.
            workManager.getWorkInfoByIdLiveData(workRequest.getId())
                    .observe(getViewLifecycleOwner(), workInfo -> {
                        SCLogsManager.getSCLogger().logInfo("Web Apps Download Callback Work State  ", workInfo.getState().name());
                        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            // Cancel the timeout runnable
                            handler.removeCallbacks(timeoutRunnable);
                            // Worker success alone is not enough: the result is 6790 only if every
                            // download for launchUrl is confirmed, otherwise the failure container
                            // offers retry or skip.
                            if (WebAppBundleUtils.Companion.allDownloadsCompleted(requireActivity().getApplicationContext(), launchUrl)) {
                                SCLogsManager.getSCLogger().logInfo("Downloading All Web Apps Completed");
                                setAppDownloadResultAndFinish(6790);
                            } else {
                                SCLogsManager.getSCLogger().logInfo("Downloading All Web Apps Failed");
                                showFailureContainer();
                            }
                        } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                            showFailureContainer();
                        }
                    });
            // Start the Timeout runnable and post to handler after a delay
            SCLogsManager.getSCLogger().logInfo("Download Timeout Handler Started");
            // 30000 ms is 30 seconds from enqueue; if no SUCCEEDED state arrives first,
            // DownloadTimeoutAction cancels this request and shows the failure container.
            handler.postDelayed(timeoutRunnable, 30000L);
        }
    }

    @Override
    public void onClick(View v) {
        // App Update Buttons
        if (v.equals(mBinding.appUpdateDownloadText)) {
            SCLogsManager.getSCLogger().logInfo("App Update Button Clicked");
            // The download and try-again buttons behave alike: with no network a toast is shown
            // and the current container stays as it is.
            if (NetworkUtils.isNetworkConnected()) {
                showProgressContainer();
                startWebAppBundleDownload();
            } else {
                SCLogsManager.getSCLogger().logInfo("No Network Available");
                Toast.makeText(getActivity(), getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
            }
        } else if (v.equals(mBinding.appUpdateFailureDownloadText)) {
            SCLogsManager.getSCLogger().logInfo("App Try Again Button Clicked");
            // Try again
            if (NetworkUtils.isNetworkConnected()) {
                showProgressContainer();
                startWebAppBundleDownload();
            } else {
                SCLogsManager.getSCLogger().logInfo("No Network Available");
                Toast.makeText(getActivity(), getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
            }
        } else if (v.equals(mBinding.appUpdateSkipText)) {
            SCLogsManager.getSCLogger().logInfo("App Skip Button Clicked");
            // If the dependent folders are missing
            if (WebAppBundleUtils.Companion.isDependentFoldersMissing(requireActivity(), launchUrl)) {
                SCLogsManager.getSCLogger().logInfo("Downloading Dependencies");
                if (!NetworkUtils.isNetworkConnected()) {
                    setAppDownloadResultAndFinish(6791);
                    return;
                }
                mBinding.progressText.setText(getString(R.string.downloading_dependencies));
                showProgressContainer();
                startWebAppBundleDownload();
            } else {
                // Folders are already downloaded
                setAppDownloadResultAndFinish(6790);
            }
        } else if (v.equals(mBinding.appUpdateFailureSkipText)) {
            SCLogsManager.getSCLogger().logInfo("App Skip and Continue Button Clicked");
            assert webAppResponse != null;
            // Continuing after a failure gives 6790 only when the update is not forced and no
            // dependent folders are missing; for example a forced update gives 6791 whatever the
            // folders hold.
            if (!webAppResponse.getForceUpdate() && !WebAppBundleUtils.Companion.isDependentFoldersMissing(requireActivity().getApplicationContext(), launchUrl)) {
                setAppDownloadResultAndFinish(6790);
            } else {
                setAppDownloadResultAndFinish(6791);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCLogsManager.getSCLogger().logInfo("Web App Update Fragment Loaded");
        // Arguments are read here, before onCreateView and onViewCreated, so initViews and
        // setActionBar already see launchUrl, webAppResponse and appName.
        initBundle();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned root.
        mBinding = FragmentWebUpdateBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected boolean onFragmentBackPressed() {
        SCLogsManager.getSCLogger().logInfo("Activity Back Press");
        // Back press always reports 6792 before the base class result is returned.
        setAppDownloadResultAndFinish(6792);
        return super.onFragmentBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Toolbar setup comes first; initViews may start a download at once, which needs the
        // binding and the view lifecycle owner that exist by now.
        setActionBar();
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback on this handler, so no timeout from any
        // attempt runs against the binding after the view is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
