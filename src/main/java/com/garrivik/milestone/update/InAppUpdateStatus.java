package com.garrivik.milestone.update;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Latest in-app update state: the update info and the install state Play reported last. Either is
 * null until Play has reported it.
 */
public class InAppUpdateStatus {

    private AppUpdateInfo appUpdateInfo;
    private InstallState installState;

    public void setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }

    public void setInstallState(InstallState installState) {
        this.installState = installState;
    }

    public boolean isUpdateAvailable() {
        return appUpdateInfo != null && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
    }

    public boolean isDownloaded() {
        return installState != null && installState.installStatus() == InstallStatus.DOWNLOADED;
    }
}
