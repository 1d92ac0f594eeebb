/*
 * Custom RelativeLayout shown after a group is created. It inflates its own layout, tints a tick
 * image, a message and an "add users" button with AppTheme colours, and forwards button taps to an
 * optional listener. All three constructors chain to the three-argument one, so inflation, lookup
 * and styling run exactly once, whichever constructor creates the view.
 */
package com.garrivik.milestone.home.groups.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Custom view to show feedback to the user upon successful group creation
 */
public final class GroupCreationSuccessfulLayout extends RelativeLayout {

    private ImageView mTickImage;
    private SCTextView mSuccessfulTxtView;
    private SCTextView mAddUsersBtn;

    public interface AddUsersClickListener {
        void navigateToAddUsersScreen();
    }

    private AddUsersClickListener mAddUsersClickListener;

    public GroupCreationSuccessfulLayout(Context context) {
        // Chains with null attributes and then a zero default style, so code-created and
        // XML-inflated instances share one init path.
        this(context, null);
    }

    public GroupCreationSuccessfulLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupCreationSuccessfulLayout(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Inflated without attaching, then added explicitly. The layout's root becomes the single
        // child of this view.
        final View view = LayoutInflater.from(context).
                inflate(R.layout.layout_group_creation_successful, this, false);
        addView(view);
        // Must run after addView, because findViewById searches only this view's attached
        // children.
        initViews();
    }

    private void initViews() {
        mTickImage = findViewById(R.id.tick_image);
        mSuccessfulTxtView = findViewById(R.id.successful_text);
        mAddUsersBtn = findViewById(R.id.add_users_txt);
        styleViews();
        // The listener is read at tap time, so it can be set, replaced or cleared after
        // construction. Taps made while it is null are ignored.
        mAddUsersBtn.setOnClickListener(v -> {
            if (mAddUsersClickListener != null) {
                mAddUsersClickListener.navigateToAddUsersScreen();
            }
        });
    }

    private void styleViews() {
        // The tick icon is tinted white, and its background shape is filled and stroked with the
        // primary light colour.
        ColoriseUtil.coloriseImageView(mTickImage, AppTheme.getInstance(mTickImage.getContext()).
                getWhiteTextColor());
        ColoriseUtil.coloriseShapeDrawable(mTickImage, AppTheme.getInstance(mTickImage.getContext()).
                        getPrimaryLightColor(),
                AppTheme.getInstance(mTickImage.getContext()).
                        getPrimaryLightColor(), 0);
        ColoriseUtil.coloriseText(mSuccessfulTxtView, AppTheme.getInstance(mSuccessfulTxtView.getContext()).
                getDarkTextColor());
        // The button gets a selector built from white and the primary colour, then
        // primary-coloured text.
        ColoriseUtil.coloriseViewSelector(mAddUsersBtn,
                AppTheme.getInstance(mAddUsersBtn.getContext()).
                        getWhiteTextColor(),
                AppTheme.getInstance(mAddUsersBtn.getContext()).
                        getPrimaryColor(), 2);
        ColoriseUtil.coloriseText(mAddUsersBtn,
                AppTheme.getInstance(mAddUsersBtn.getContext()).
                        getPrimaryColor());
    }

    /**
     * Register listener
     *
     * @param addUsersClickListener : listener
     */
    public void setAddUsersClickListener(AddUsersClickListener addUsersClickListener) {
        // Passing null removes the listener, so later taps do nothing.
        mAddUsersClickListener = addUsersClickListener;
    }
}
