/*
 * Reports to the caller, by notification id, whether a helper's work succeeded and whether a retry
 * should be offered.
 */
package com.garrivik.milestone.service.helper;

public interface OnHelperComplete {

    void onComplete(final int notificationId,
                    final boolean isSuccess,
                    final boolean showRetry);
}
