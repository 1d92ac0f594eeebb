package com.garrivik.milestone.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.views.custom.postCardViews.BasePostCardView;

/**
 * Custom view to show the progress card.
 * Checkout {@link BasePostCardView} for implementation details.
 */
public class ProgressCardView extends BasePostCardView {

    Context context;
    RelativeLayout progressRootView;

    /**
     * Constructor for the ProgressCardView class.
     *
     * @param context The context.
     * @param attrs   The attribute set.
     */
    public ProgressCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for converting dp to pixels in setMerchantCard.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_post_list_progressbar, this);
        progressRootView = findViewById(R.id.progress_rootview);
    }

    /**
     * Sets the bottom padding of the progress card: 8dp below 19, else 24dp.
     *
     * @param percentage The value that selects the padding.
     */
    public void setMerchantCard(int percentage) {
        int bottomPadding;
        // The threshold is exclusive: 18 gives 8dp and 19 gives 24dp. The dp values are converted
        // to pixels for the device density.
        if (percentage < 19) {
            bottomPadding = (int) DeviceDimensionsHelper.convertDpToPixel(8, context);
        } else {
            bottomPadding = (int) DeviceDimensionsHelper.convertDpToPixel(24, context);
        }
        // setPaddingRelative replaces all four sides, so start, top and end padding are reset to
        // 0.
        progressRootView.setPaddingRelative(0, 0, 0, bottomPadding);
    }
}
