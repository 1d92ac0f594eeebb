package com.garrivik.milestone.views.stickyheader;

import android.view.View;

/**
 * Interface indicating it provides sticky header views.
 */
public interface StickyHeaders {
    /**
     * Returns true if the position is the start of a new section
     */
    boolean isStickyHeader(int position);

    /**
     * Optional hooks an implementer can provide to adjust the sticky copy of a header and undo
     * that afterwards.
     */
    interface ViewSetup {
        /**
         * Hook to setup the sticky header view after it has been measured and laid out.
         */
        void setupStickyHeaderView(View stickyHeader);

        /**
         * Hook to teardown the sticky header after it's original view returns.
         */
        void teardownStickyHeaderView(View stickyHeader);
    }
}
