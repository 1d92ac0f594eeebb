/*
 * A StandardPostCardView subclass that adds nothing and only passes the context and XML attributes
 * to its parent.
 */
package com.garrivik.milestone.home.feedslist.views;

import android.content.Context;
import android.util.AttributeSet;

import com.garrivik.milestone.views.custom.postCardViews.StandardPostCardView;

public class ActivityStandardPostCardView extends StandardPostCardView {

	public ActivityStandardPostCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
