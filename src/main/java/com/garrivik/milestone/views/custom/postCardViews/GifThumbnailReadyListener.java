/*
 * Completes the retried GIF thumbnail load that GifThumbnailRetryTask starts. When the GIF arrives
 * it clears the card's image view and sets centre-crop, then returns false so Glide still places
 * the GIF on the target. It reaches the card through the retry task's original listener.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.garrivik.milestone.glide.GlideListener;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

class GifThumbnailReadyListener extends GlideListener<GifDrawable> {
    final GifThumbnailRetryTask retryTask;

    GifThumbnailReadyListener(GifThumbnailRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        retryTask.listener.card.getThumbnail().setImageResource(0);
        retryTask.listener.card.getThumbnail().setScaleType(ImageView.ScaleType.CENTER_CROP);
        return false;
    }
}
