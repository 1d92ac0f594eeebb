/*
 * PagerAdapter that inflates the image page layout for a position, adds it to the container, and
 * removes it again in destroyItem. The inflated page view is the key object that isViewFromObject
 * compares. Because getCount returns 0, a pager using this adapter shows no pages.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.garrivik.R;

/**
 * Horizontal paging adapter for image pages.
 * Checkout {@link PagerAdapter} for implementation details
 */

public class PagerImageAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;

    /**
     * Constructor to create the PagerImageAdapter.
     *
     * @param context The context.
     */
    public PagerImageAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Both this cast and the one in destroyItem need the page layout's root to be a
        // LinearLayout, or a ClassCastException is thrown.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false here, and the view is added to the container explicitly below, so
        // it is added only once.
        View itemView = mLayoutInflater.inflate(R.layout.image_pager_view, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);

        container.addView(itemView);

        // The returned view is the object that the pager later passes to isViewFromObject and
        // destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
