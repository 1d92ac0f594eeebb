/*
 * Exposes app usage tracking through a lazily created singleton that forwards each call to one
 * AppUsageDBWorker. That worker is built once in the private constructor, which also discards any
 * session row left open from before.
 */
package com.garrivik.milestone.app_usage;

public class AppUsageManager {

    private static AppUsageManager appUsageManager;
    private AppUsageDBWorker dbWorker;

    private AppUsageManager() {
        dbWorker = new AppUsageDBWorker();
    }

    public static AppUsageManager getInstance() {
        if (appUsageManager == null) {
            appUsageManager = new AppUsageManager();
        }
        return appUsageManager;
    }

    public void markSessionEnd() {
        if (dbWorker != null) {
            dbWorker.markSessionEnd();
        }
    }
    /**
     * Both calls only queue background tasks; the start creates a new session only once the end
     * task has cleared currentSessionId.
     */
    public void markSessionRestart() {
        this.markSessionEnd();
        this.markSessionStart();
    }
    public void markSessionStart() {
        if (dbWorker != null) {
            dbWorker.markSessionStart();
        }
    }

    public void removeSyncedSessions() {
        if (dbWorker != null) {
            dbWorker.removeSyncedSessions();
        }
    }

    public void revertSyncingSessions() {
        if (dbWorker != null) {
            dbWorker.revertSyncingSessions();
        }
    }

    public void syncSessions() {
        if (dbWorker != null) {
            dbWorker.markCompletedSessionsAndSync();
        }
    }
}
