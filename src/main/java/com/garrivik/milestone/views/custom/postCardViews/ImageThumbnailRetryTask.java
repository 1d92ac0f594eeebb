/*
 * Retries a failed bitmap thumbnail load by passing the attachment to GlideUtils.loadImageNewApi,
 * with the original 66dp size and placeholders. Its ready listener handles only success, so this
 * class schedules no second retry.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import com.garrivik.R;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.GarriVikUtils;

class ImageThumbnailRetryTask implements Runnable {
    final ThumbnailImageLoadListener listener;

    ImageThumbnailRetryTask(ThumbnailImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GlideUtils.loadImageNewApi(listener.attachment, GarriVikUtils.convertDpToPixel(66,
                listener.card.getContext()),
                GarriVikUtils.convertDpToPixel(66, listener.card.getContext()), R.drawable.imageplaceholder,
                R.drawable.noimage, new ImageThumbnailReadyListener(this), listener.card.getThumbnail());
    }
}
