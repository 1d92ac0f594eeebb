/*
 * Callback reporting a thumbnail result: the Attachment on success, otherwise a message.
 */
package com.garrivik.milestone.listener;

import com.garrivik.milestone.models.Attachment;

public interface OnThumbnailCreateListener {
    void onThumbnailSuccess(Attachment attachment);

    void onThumbnailError(String message);
}
