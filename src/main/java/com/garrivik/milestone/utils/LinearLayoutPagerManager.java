/*
 * LinearLayoutManager that can lock horizontal scrolling and sizes the RecyclerView to wrap its
 * items. onMeasure walks every adapter position; measureScrapChild binds and measures each through
 * the recycler and reports its size plus margins in a shared two-element array. The totals become
 * the measured size unless a spec is exact.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutPagerManager extends LinearLayoutManager {

    /**
     * Cleared through setScrollEnabled; only horizontal scrolling is affected, since
     * canScrollVertically is not overridden.
     */
    private boolean isScrollEnabled = true;

    private int[] mMeasuredDimension = new int[2];
    int width = 0;
    int height = 0;
    /**
     * Static, so the last measured width spec size is shared by every instance.
     */
    static int widthSize = 0;
    int heightSize = 0;

    public LinearLayoutPagerManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        //Similarly you can customize "canScrollVertically()" for managing vertical scroll
        return isScrollEnabled && super.canScrollHorizontally();
    }

    /**
     * Sums child sizes along the orientation and takes the cross size from the first item. This
     * binds every adapter item on each measure. Exceptions are logged and fall back to the default
     * measure.
     */
    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            widthSize = View.MeasureSpec.getSize(widthSpec);
            heightSize = View.MeasureSpec.getSize(heightSpec);
            // Totals are reset each pass so earlier measures do not add up. Example: horizontal
            // items 100, 120 and 80 wide including margins give a width of 300, and the height is
            // the first item's; with no items both stay 0.
            width = 0;
            height = 0;
            for (int i = 0; i < getItemCount(); i++) {
                if(getOrientation()==RecyclerView.HORIZONTAL) {
                    // The scroll-axis spec is UNSPECIFIED so each child takes its own size along
                    // that axis, while the cross axis uses the parent's spec.
                    measureScrapChild(recycler, i,
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            heightSpec,
                            mMeasuredDimension);

                    width = width + mMeasuredDimension[0];
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else{
                    measureScrapChild(recycler, i,
                            widthSpec,
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            mMeasuredDimension);

                    height = height + mMeasuredDimension[1];
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }

            }

            // Only an EXACTLY spec overrides the totals; under AT_MOST the summed size is used as
            // computed.
            if (widthMode == View.MeasureSpec.EXACTLY) {
               width = widthSize;
            }

            if (heightMode == View.MeasureSpec.EXACTLY) {
                height = heightSize;
            }

            setMeasuredDimension(width, height);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {

        // The view comes from the recycler and is bound to its position so it holds real content
        // before it is measured.
        View view = recycler.getViewForPosition(position);
        recycler.bindViewToPosition(view, position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Padding is subtracted from the parent spec, and the child's layout params decide the
            // final spec.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Margins are added so the totals include the gaps around items: start and end for
            // width, top and bottom for height.
            measuredDimension[0] = view.getMeasuredWidth() + p.getMarginStart() + p.getMarginEnd();
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Returned to the recycler so it can be reused for layout.
            recycler.recycleView(view);
        }
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }
}
