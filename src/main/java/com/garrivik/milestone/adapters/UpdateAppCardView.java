/*
 * A feed card that inflates an update-app layout into itself and tints its image with the theme's
 * primary color when setPostCardView is called. When the image is clicked, the card first runs the
 * base card's click handling. It then asks the hosting activity's in-app update manager to start
 * an update. The card depends on its context being the home activity.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.activities.BaseHomeActivity;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.postCardViews.BasePostCardView;

public class UpdateAppCardView extends BasePostCardView {
    Context mContext;
    View rootview;
    SCImageView updateApp;
    long postId;

    public UpdateAppCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Passing this as the root attaches the inflated layout directly to the card, so no extra
        // addView call is needed.
        rootview = LayoutInflater.from(context).inflate(R.layout.update_app_layout, this);
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        updateApp = (SCImageView) findViewById(R.id.update_app);
        // The card itself handles the image click, so taps go through the onClick override below.
        updateApp.setOnClickListener(this);
    }
    private void updateApp() {
        // The context must be a BaseHomeActivity; any other context makes this cast throw
        // ClassCastException.
        BaseHomeActivity baseHomeActivity = (BaseHomeActivity) mContext;
        baseHomeActivity.inAppUpdateManager.startUpdate(1);
    }


    @Override
    public void onClick(View v) {
        // Base click handling runs before the update request.
        super.onClick(v);
        updateApp();
    }

    public void setPostCardView() {
        ColoriseUtil.coloriseImageView(updateApp, AppTheme.getInstance(updateApp.getContext()).getPrimaryColor());
    }
}
