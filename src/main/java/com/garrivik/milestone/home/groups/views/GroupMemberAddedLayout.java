/*
 * A RelativeLayout that shows a confirmation message next to a tick-circle image, tints both from
 * the app theme and raises itself with an elevation shadow. Every constructor ends in the
 * three-argument one. That constructor inflates the child layout, looks up the text and image
 * views, then styles them, so both fields are set before any public setter runs. Callers then show
 * either a count-based message through setAddedUsersCount or their own text, icon and padding
 * through setMessageAndIcon. On Lollipop and later, each size change installs a rectangular
 * outline of the new size, so the shadow follows the view's bounds.
 */
package com.garrivik.milestone.home.groups.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.garrivik.R;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Working:
 * Displays new users added successfully message.
 */
public final class GroupMemberAddedLayout extends RelativeLayout {

    private SCTextView mSuccessTxtView;
    private ImageView mTickCircle;

    public
    GroupMemberAddedLayout(final Context context) {
        this(context, null);
    }

    public
    GroupMemberAddedLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors pass null attributes and style 0 down to here, so
     * inflation and styling happen once, whichever constructor is used.
     */
    public
    GroupMemberAddedLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private
    void init(final Context context) {
        // Inflating against this layout without attaching gives the child layout params from this
        // parent; addView then attaches it exactly once.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_group_member_added, this, false);
        addView(view);
        // initViews must run before styleViews, because styleViews dereferences both view fields.
        initViews();
        styleViews();
    }

    private
    void initViews() {
        mSuccessTxtView = (SCTextView) findViewById(R.id.add_users_txt);
        mTickCircle = (ImageView) findViewById(R.id.done_circle);
    }

    private
    void styleViews() {
        //coloring success message text
        ColoriseUtil.coloriseText(mSuccessTxtView, AppTheme.getInstance(mSuccessTxtView.getContext()).getGreyTextColor());
        //coloring tick circle image
        ColoriseUtil.coloriseImageView(mTickCircle, AppTheme.getInstance(mTickCircle.getContext()).getPrimaryColor());
        ColoriseUtil.coloriseShapeDrawable(mTickCircle, AppTheme.getInstance(mTickCircle.getContext()).getWhiteTextColor(),
                AppTheme.getInstance(mTickCircle.getContext()).getPrimaryColor(), 4);
        // The 10dp elevation is converted to pixels, so the shadow depth scales with screen
        // density; ViewCompat makes the call a no-op on platforms without elevation.
        ViewCompat.setElevation(this, GarriVikUtils.convertDpToPixel(10.0F, getContext()));
    }

    @Override
    protected
    void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // setOutlineProvider exists only from API 21, so older devices get no outline provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RectOutlineProvider(w, h));
        }
    }

    /**
     * Method to set the text based on no of users added.
     *
     * @param usersAdded No of users added.
     */
    public
    void setAddedUsersCount(final int usersAdded) {
        String addressString;
        // Only a count of exactly 1 picks the singular string; 0, negative and larger counts use
        // the plural one. For example, 3 yields "3 " followed by the plural string.
        if (usersAdded == 1) {
            addressString = usersAdded + " " + getContext().getString(R.string.user_added_successfully);
        } else {
            addressString = usersAdded + " " + getContext().getString(R.string.users_added_successfully);
        }
        mSuccessTxtView.setText(addressString);
    }

    /**
     * Method to set the text and tick circle icon setting.
     *
     * @param message       Message to show.
     * @param resourceId    Resource id of the image to show.
     * @param circlePadding Padding for circle.
     */
    public
    void setMessageAndIcon(final String message, final int resourceId, final int circlePadding) {
        mSuccessTxtView.setText(message);
        // The same padding goes on all four sides of the tick circle.
        mTickCircle.setPadding(circlePadding, circlePadding, circlePadding, circlePadding);
        mTickCircle.setImageResource(resourceId);
        // Styling runs again after the new image is set, so the theme colours are applied with the
        // new drawable in place.
        styleViews();
    }

    /**
     * Keeps the size given at construction and reports a rectangle from the origin to that size,
     * whatever view is passed to getOutline.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private final class RectOutlineProvider extends ViewOutlineProvider {
        private int width;
        private int height;

        public
        RectOutlineProvider(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public
        void getOutline(final View view, final Outline outline) {
            outline.setRect(0, 0, width, height);
        }

        public
        int getWidth() {
            return width;
        }

        public
        void setWidth(final int width) {
            this.width = width;
        }

        public
        int getHeight() {
            return height;
        }

        public
        void setHeight(final int height) {
            this.height = height;
        }
    }
}
