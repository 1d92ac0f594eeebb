package com.garrivik.milestone.views.custom.postCardViews.postCardInterface;

import android.content.Context;

/**
 * Contract for the feed header: badge value and popup menu dismissal.
 */
public interface IFeedHeaderView {

    /**
     * initialises badge value
     */
    void initialiseBadgeValue();

    /**
     * dismissing popup menu on any clicks
     * @param context
     */
    void dismissPopupMenu(Context context);


}
