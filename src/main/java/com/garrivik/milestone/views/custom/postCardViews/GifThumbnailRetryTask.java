/*
 * Retries a failed GIF thumbnail load by passing the attachment itself to
 * GlideUtils.loadGifImageNewApi, with the same 66dp size and placeholders as the first attempt.
 * The listener it passes overrides only success, so this class posts no further retry.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import com.garrivik.R;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.GarriVikUtils;

class GifThumbnailRetryTask implements Runnable {
    final ThumbnailGifLoadListener listener;

    GifThumbnailRetryTask(ThumbnailGifLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GlideUtils.loadGifImageNewApi(listener.attachment, GarriVikUtils.convertDpToPixel(66,
                listener.card.getContext()),
                GarriVikUtils.convertDpToPixel(66, listener.card.getContext()), R.drawable.imageplaceholder,
                R.drawable.noimage, new GifThumbnailReadyListener(this), listener.card.getThumbnail());
    }
}
