/*
 * Inflates the no-feeds layout into this view, fills the message from an HTML-formatted string
 * resource and plays an animated GIF in the image view. All of this happens in the constructor, so
 * the card is complete once it is created from XML and needs no further calls.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DecodeFormat;
import com.garrivik.R;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Custom view to show the no feeds card.
 */
public class NoFeedsCardView extends RelativeLayout {

    SCTextView noFeedTextView;
    public ImageView noCuesImages;

    /**
     * Constructor for the NoFeedsCardView class.
     *
     * @param context The context.
     * @param attrs   The attribute set.
     */
    public NoFeedsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fragment_post_list_no_feeds, this);
        noCuesImages = findViewById(R.id.no_cues);
        noFeedTextView = findViewById(R.id.no_cues_rect_shape);
        String noFeedText = getResources().getString(R.string.no_feed_text);
        // Html.fromHtml turns the markup in the string resource into styled text.
        noFeedTextView.setText(Html.fromHtml(noFeedText));
        // Glide decodes the drawable as an animated GIF in ARGB_8888. Results are kept in the disk
        // cache but not in the memory cache, so a new card reloads the GIF from disk rather than
        // from memory.
        GlideApp.with(context).
                asGif()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .load(R.drawable.no_feed)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(noCuesImages);
    }
}
