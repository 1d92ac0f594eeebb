/*
 * Records app usage sessions in the local database and moves them through a fixed life cycle: open
 * (inProgress true), ended (inProgress false with end time and byte totals), syncing (marked for
 * upload), then either deleted or unmarked. Each method queues its database work on
 * GarriVikBackgroundThread.runHeavyWeightTask, so callers never wait on the database. The
 * in-memory currentSessionId ties markSessionStart to markSessionEnd, and only one session can be
 * open at a time. Byte totals come from snapshots of the DataTracker counters taken at start and
 * read again at end. markCompletedSessionsAndSync hands the syncing rows to AppService, and
 * removeSyncedSessions or revertSyncingSessions then settles every row that is still marked
 * syncing.
 */
package com.garrivik.milestone.app_usage;

import com.garrivik.milestone.app_usage.model.AppUsageSession;
import com.garrivik.milestone.core.apps.AppService;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.util.List;

import org.bson.types.ObjectId;

public class AppUsageDBWorker {

    /**
     * Shared handle, fetched again from DatabaseManager.getOperations() by every entry point
     * before its background task uses it.
     */
    private IDBOperations idbOperations = null;
    /**
     * _id of the session this worker opened and has not yet ended; null means none is open. It
     * lives only in memory, so a new worker starts with none, and the constructor drops any row
     * still marked in progress.
     */
    private String currentSessionId;

    public AppUsageDBWorker() {
        discardOpenSession();
    }

    /**
     * Discard a leftover open session
     */
    private void discardOpenSession() {
        idbOperations = DatabaseManager.getOperations();
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            List<AppUsageSession> openSessions =
                    idbOperations.getAll(AppUsageSession.class, AppUsageSession.COL_IN_PROGRESS,
                            String.valueOf(true));
            // With two or more open rows nothing is deleted and the case is only logged; with
            // exactly one, that row is deleted by its _id.
            if (openSessions.size() > 1) {
                SCLogsManager.getSCLogger().logDebug("More than 1 openSessions found");
                Logger.d("More than 1 openSessions found");
            } else if (!openSessions.isEmpty()) {
                SCLogsManager.getSCLogger()
                        .logDebug("delete Appusagesession on discardOpenSession ");
                Logger.d("delete Appusagesession on discardOpenSession ");
                idbOperations
                        .delete(AppUsageSession.class, AppUsageSession.COL_SESSION_ID,
                                openSessions.get(0).get_id());
            }
        });
    }

    /**
     * Mark all completed session as syncing and send the stored sessions
     */
    void markCompletedSessionsAndSync() {
        idbOperations = DatabaseManager.getOperations();
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            List<AppUsageSession> completedSessions =
                    idbOperations.getAll(AppUsageSession.class, AppUsageSession.COL_IN_PROGRESS,
                            String.valueOf(false));
            // Each completed row is flagged as syncing and written back through insert before the
            // upload query runs, so the query below sees the new flag.
            for (AppUsageSession session : completedSessions) {
                session.setSyncing(true);
                SCLogsManager.getSCLogger()
                        .logDebug("Appusagesession on markCompletedSessionsAndSync ");
                Logger.d("Appusagesession on markCompletedSessionsAndSync ");
                idbOperations.insert(session);
            }
            // Only rows marked as syncing are uploaded, so sessions still in progress stay out.
            List<AppUsageSession> syncingSessions =
                    idbOperations.getAll(AppUsageSession.class, AppUsageSession.COL_SYNCING,
                            String.valueOf(true));
            // The upload also carries rows marked syncing in an earlier pass that were never
            // removed or reverted.
            AppService.getInstance().sendAppUsage(syncingSessions);
        });
    }

    /**
     * Mark a new session end only if a session is in progress
     */
    void markSessionEnd() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            // Without an open session there is nothing to end, so this only logs.
            if (currentSessionId == null) {
                SCLogsManager.getSCLogger().logDebug("No current session exists");
                Logger.d("No current session exists");
            } else {
                idbOperations = DatabaseManager.getOperations();
                List<AppUsageSession> sessionObject =
                    idbOperations.getAll(AppUsageSession.class, AppUsageSession.COL_SESSION_ID, currentSessionId);
                // An id whose row is no longer in the database only logs, and currentSessionId
                // keeps its value.
                if (ObjectHelper.isEmpty(sessionObject)) {
                    SCLogsManager.getSCLogger().logDebug("No current session exists");
                    Logger.d("No current session exists in DB");
                } else {
                    // Cleared before the time check so that even a deleted zero-length session
                    // frees the slot for the next markSessionStart.
                    currentSessionId = null;
                    String endTime = GarriVikUtils.getUTCTime();
                    // A session whose end time string equals its start time is deleted from the
                    // database.
                    if (endTime.equals(sessionObject.get(0).getStartTime())) {
                        idbOperations.delete(AppUsageSession.class, AppUsageSession.COL_SESSION_ID,
                                sessionObject.get(0).get_id());
                        return;
                    }
                    sessionObject.get(0).setEndTime(endTime);
                    // Total is the counter now minus the start snapshot, floored at zero: a start
                    // of 1000 and a counter of 1500 give 500, while a counter of 800 gives
                    // max(-200, 0) = 0.
                    long totalReceivedBytes =
                        Math.max(DataTracker.getInstance().bytesReceived - sessionObject.get(0).getReceivedBytesStart(), 0);
                    sessionObject.get(0).setBytesReceived(totalReceivedBytes);
                    long totalSentBytes =
                        Math.max(DataTracker.getInstance().bytesSent - sessionObject.get(0).getSentBytesStart(), 0);
                    sessionObject.get(0).setBytesSent(totalSentBytes);
                    // An ended row matches the inProgress false query, so the next
                    // markCompletedSessionsAndSync picks it up.
                    sessionObject.get(0).setInProgress(false);
                    SCLogsManager.getSCLogger()
                        .logDebug("Appusagesession on markSessionEnd " + sessionObject.get(0).toString());
                    Logger.d("Appusagesession on markSessionEnd " + sessionObject.get(0).toString());
                    idbOperations.insert(sessionObject.get(0));
                }
            }
        });
    }

    /**
     * Mark a new session start
     */
    void markSessionStart() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            // Usage tracking is gated by the cached spot preferences; each link is null-checked,
            // and a null or false flag means no session is created at all.
            if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo()!=null && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences()!=null
            && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences().getUsage_tracking_enabled() !=null &&
                    SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getPreferences().getUsage_tracking_enabled()) {
                String channelId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
                String userId = SpotHomeUtilsMemoryCache.getInstance().getUserId();
                // A missing channel or user id abandons the start without changing
                // currentSessionId.
                if (ObjectHelper.isEmpty(channelId) || ObjectHelper.isEmpty(userId)) {
                    return;
                }

                // A session that is already open blocks a new one until markSessionEnd clears the
                // id.
                if (!ObjectHelper.isEmpty(currentSessionId)) {
                    SCLogsManager.getSCLogger().logDebug(
                        "A session is open/inprogress and new session cannot be created till its closed/ended");
                    Logger.d("A session is open/inprogress and new session cannot be created till its closed/ended");
                    return;
                }
                AppUsageSession session = new AppUsageSession();
                // A fresh BSON ObjectId in hex form gives each session its own key for later
                // lookups and deletes.
                session.set_id(new ObjectId().toString());
                // Before the first append the counter still holds Long.MIN_VALUE, so the snapshot
                // is floored to 0.
                long receivedBytesStart = Math.max(DataTracker.getInstance().bytesReceived, 0);
                session.setReceivedBytesStart(receivedBytesStart);
                long sentBytesStart = Math.max(DataTracker.getInstance().bytesSent, 0);
                session.setSentBytesStart(sentBytesStart);
                session.setStartTime(GarriVikUtils.getUTCTime());
                session.setChannel(channelId);
                session.setUserId(userId);
                session.setInProgress(true);
                // The id is set before the insert, so markSessionEnd can look the row up as soon
                // as it has been written.
                currentSessionId = session.get_id();
                SCLogsManager.getSCLogger().logDebug("Appusagesession on markSessionStart " + session.toString());
                Logger.d("Appusagesession on markSessionStart " + session.toString());
                idbOperations = DatabaseManager.getOperations();
                idbOperations.insert(session);
            }
        });
    }

    /**
     * Remove all synced sessions
     */
    void removeSyncedSessions() {
        idbOperations = DatabaseManager.getOperations();
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {

            SCLogsManager.getSCLogger().logDebug("Appusagesession on removeSyncedSessions ");
            Logger.d("Appusagesession on removeSyncedSessions ");
            // Deletes every row marked syncing in one call, including rows marked in earlier
            // passes.
            idbOperations.delete(AppUsageSession.class, AppUsageSession.COL_SYNCING, String.valueOf(true));
        });
    }

    /**
     * Revert the syncing status
     */
    void revertSyncingSessions() {
        idbOperations = DatabaseManager.getOperations();
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            // Clearing the flag leaves the rows ended but unsent, so the next sync pass marks and
            // sends them again.
            List<AppUsageSession> syncingSessions =
                    idbOperations.getAll(AppUsageSession.class, AppUsageSession.COL_SYNCING, String.valueOf(true));
            for (AppUsageSession session : syncingSessions) {
                session.setSyncing(false);
                SCLogsManager.getSCLogger().logDebug("revert Appusagesession on revertSyncingSessions ");
                Logger.d("revert Appusagesession on revertSyncingSessions ");
                idbOperations.insert(session);
            }
        });
    }
}
