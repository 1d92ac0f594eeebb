package com.garrivik.milestone.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.garrivik.milestone.utils.SCLogsManager;

import kotlin.Unit;

/**
 * Runs the Play in-app update for one activity: asks Play whether an update is available, starts
 * it (update type 0 flexible, 1 immediate) and installs a downloaded one.
 */
public class InAppUpdateManager {

    public static final int REQUEST_CODE_IN_APP_UPDATE = 1230;

    /**
     * Receives the status after each answer from Play and each install state change.
     */
    public interface StatusListener {
        void onStatusChanged(InAppUpdateStatus status);
    }

    private final Activity activity;
    private final ForceUpdateProvider forceUpdateProvider;
    private final AppUpdateManager appUpdateManager;
    private final InAppUpdateStatus currentStatus = new InAppUpdateStatus();
    private InstallState installState;
    private StatusListener statusListener;
    private InstallStateUpdatedListener installStateListener;

    /**
     * @param forceUpdateProvider asked, when a check is forced, whether to start an immediate
     *                            update
     */
    public InAppUpdateManager(Activity activity, ForceUpdateProvider forceUpdateProvider) {
        this.activity = activity;
        this.forceUpdateProvider = forceUpdateProvider;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    /**
     * Asks Play for the update status and reports it, now and on every later install state
     * change, to listener.
     *
     * @param isForced the server requires this update, so the force provider may start it
     *                 immediately
     */
    public void checkForUpdate(boolean isForced, StatusListener listener) {
        statusListener = listener;
        if (installStateListener == null) {
            installStateListener = state -> {
                if (installState == null || installState.installStatus() != state.installStatus()) {
                    setInstallState(state);
                    statusListener.onStatusChanged(currentStatus);
                }
            };
            appUpdateManager.registerListener(installStateListener);
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            currentStatus.setAppUpdateInfo(appUpdateInfo);
            if (isForced && forceUpdateProvider != null) {
                forceUpdateProvider.requestUpdateShouldBeImmediate(appUpdateInfo.availableVersionCode(), () -> {
                    startUpdate(AppUpdateType.IMMEDIATE);
                    return Unit.INSTANCE;
                });
            }
            // An update started earlier and not installed yet is picked up again after a restart.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                setInstallState(new GarrivikInstallState(appUpdateInfo.installStatus(),
                        InstallErrorCode.NO_ERROR, activity.getPackageName(),
                        appUpdateInfo.bytesDownloaded(), appUpdateInfo.totalBytesToDownload()));
            }
            statusListener.onStatusChanged(currentStatus);
        });
    }

    private void setInstallState(InstallState state) {
        installState = state;
        currentStatus.setInstallState(state);
    }

    /**
     * True once an update has been started (downloading, downloaded or installing).
     */
    public boolean isUpdateInProgress() {
        return installState != null
                && installState.installStatus() != InstallStatus.FAILED
                && installState.installStatus() != InstallStatus.CANCELED;
    }

    /**
     * Starts the Play update flow with fresh update info.
     *
     * @param updateType AppUpdateType.FLEXIBLE (0) or AppUpdateType.IMMEDIATE (1)
     */
    public void startUpdate(int updateType) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            currentStatus.setAppUpdateInfo(appUpdateInfo);
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, REQUEST_CODE_IN_APP_UPDATE);
            } catch (IntentSender.SendIntentException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    /**
     * Installs a downloaded update; the app restarts.
     */
    public void completeUpdate() {
        appUpdateManager.completeUpdate();
    }

    /**
     * Stops listening for install state changes.
     */
    public void release() {
        if (installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
            installStateListener = null;
        }
    }
}
