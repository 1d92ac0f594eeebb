/*
 * Watches the first bitmap thumbnail load, which BasePostCardUploadInProgress starts from a URL. A
 * failure posts an ImageThumbnailRetryTask to the main looper, since Glide must start view loads
 * on the main thread, and returns false so Glide still shows its error drawable. On success it
 * clears the card's image view, sets centre-crop and returns false so Glide places the bitmap.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

class ThumbnailImageLoadListener extends GlideListener<Bitmap> {
    final BasePostCardUploadInProgress card;
    final Attachment attachment;

    ThumbnailImageLoadListener(BasePostCardUploadInProgress card, Attachment attachment) {
        this.card = card;
        this.attachment = attachment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        new Handler(Looper.getMainLooper()).post(new ImageThumbnailRetryTask(this));
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        card.getThumbnail().setImageResource(0);
        card.getThumbnail().setScaleType(ImageView.ScaleType.CENTER_CROP);
        return false;
    }
}
