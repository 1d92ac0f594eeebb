/*
 * Gives post-list items vertical spacing of 7.5dp, converted to pixels for the current display,
 * and no horizontal offsets. Most views get it above and below. The image header card never gets
 * top spacing, and gets bottom spacing only when the web app bar flag is on. The sticky posts
 * card's top depends on that flag and its bottom on the sticky posts flag.
 */
package com.garrivik.milestone.views.itemdecoration;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.ImageHeaderCardView;
import com.garrivik.milestone.views.StickyPostsCardView;

public final class PostListSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean webAppBarEnabled;

    private final boolean stickyPostsEnabled;

    public PostListSpaceItemDecoration(final boolean webAppBarEnabled, final boolean stickyPostsEnabled) {
        this.webAppBarEnabled = webAppBarEnabled;
        this.stickyPostsEnabled = stickyPostsEnabled;
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect,
                               @NonNull final View view,
                               @NonNull final RecyclerView parent,
                               @NonNull final RecyclerView.State state) {
        // The default implementation zeroes the rectangle, so left and right stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        // Recomputed on each call from the parent's display metrics; at density 1.5 this gives
        // 11.25, truncated to 11 by the int cast.
        int verticalSpace = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                7.5f,
                parent.getContext().getResources().getDisplayMetrics());

        /*
            Image header and sticky posts cards get spacing depending on
            the enabled features; all other views get it on both sides
         */
        if(view instanceof ImageHeaderCardView){
            outRect.top = 0;
            outRect.bottom = webAppBarEnabled ? verticalSpace : 0;
        }else if(view instanceof StickyPostsCardView){
            outRect.top = webAppBarEnabled ? verticalSpace : 0;
            outRect.bottom = stickyPostsEnabled ? verticalSpace : 0;
        }else {
            outRect.top = verticalSpace;
            outRect.bottom = verticalSpace;
        }
    }
}
