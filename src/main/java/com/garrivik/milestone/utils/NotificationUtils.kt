/*
 * Cancels Android notifications tied to a spot, where the spot's own notification has the id
 * spotId.hashCode(). cancelNotification finds that notification among the active ones, counts how
 * many share its group key, and cancels either it or the given notifyId. With clearAlert set, it
 * then calls checkAndClearAlert, which repeats the group count on a fresh activeNotifications
 * query. Both group checks run only on API 24 (N) or later.
 */
package com.garrivik.milestone.utils

import android.app.NotificationManager
import android.content.Context

class NotificationUtils {

    // cancels the notification with the spot's hash id when fewer than two notifications share its group
    private fun checkAndClearAlert(context: Context, spotId: String) {
        val nManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Logger.d("spotId: " + spotId)
        Logger.d("spotId hash: " + spotId.hashCode())
        // activeNotifications needs API 23 and group keys are checked only from N on, so on older
        // devices this method cancels nothing.
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ) {
            val notifications = nManager.activeNotifications
            var groupKey = ""
            for (x in notifications) {
                if (x.id == spotId.hashCode()) {
                    Logger.d("break;")
                    Logger.d("groupKey : " + groupKey)
                    groupKey = x.groupKey
                    break
                }
            }
            // The count includes the matched notification itself, so a count of 1 means it sits
            // alone in its group.
            var count = 0
            for (x in notifications) {
                if (x.groupKey == groupKey) {
                    count += 1
                }
            }
            Logger.d("count: " + count)
            if (count < 2) {
                nManager.cancel(spotId.hashCode())
            }
        }
    }

    // cancels the summary notification (id is the spotId hash) when it is the only one left in its group,
    // otherwise cancels the notification with notifyId; clearAlert also runs checkAndClearAlert
    @JvmOverloads
    fun cancelNotification(context: Context, notifyId: Int,
                           spotId: String? = "", clearAlert: Boolean = true) {
        val nManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A null spotId becomes the empty string, so the hash and the emptiness check below still
        // get a value.
        val stringId = spotId ?: ""
        val intNotifiId = stringId.hashCode()
        var clearSummary = false
        // The group lookup is skipped when ObjectHelper.isEmpty accepts stringId, so then notifyId
        // is the one cancelled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && !ObjectHelper.isEmpty(
                stringId
            )) {
            val notifications = nManager.activeNotifications
            // Stays null when no active notification has the hash id, and the count then goes over
            // notifications whose groupKey is null.
            var groupKey: String? = null
            for (x in notifications) {
                if (intNotifiId == x.id) {
                    groupKey = x.groupKey
                    break
                }
            }
            Logger.d("groupKey: " + groupKey)
            var counter = 0
            for (x in notifications) {
                if (x.groupKey == groupKey) {
                    counter++
                }
            }
            Logger.d("counter: " + counter)
            // For example, with the hash-id notification and one other in its group the counter is
            // 2, so notifyId is cancelled instead.
            if (counter == 1) {
                clearSummary = true
            }
        }
        if (clearSummary) {
            // In this branch notifyId itself is not cancelled.
            nManager.cancel(intNotifiId)
            Logger.d("cancelled summaryId $notifyId")
        } else {
            nManager.cancel(notifyId)
            Logger.d("cancelled notifyId $notifyId")
        }
        // Runs after either cancel and queries active notifications again.
        if (clearAlert) checkAndClearAlert(context, stringId)
    }
}
