/*
 * Shows a floating tooltip box with an up or down pointer aimed at a master view, positioned
 * inside this view's parent. The layout is inflated once. Its on-screen width is only known at the
 * first pre-draw, so positioning runs when both the ToolTip data (from setToolTip) and that width
 * are present, in whichever order they arrive. Placement goes above the master view when there is
 * room and below it otherwise, and may animate in according to the ToolTip's animation type. A
 * click removes the tooltip, with a reverse animation when one applies, and then notifies the
 * listener.
 */
package com.garrivik.milestone.views.custom.tooltips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collection;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * View to show a tooltip pointing at a master view.
 */
public class ToolTipView extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener, View.OnClickListener {

    /**
     * Property names handed to ObjectAnimator, which looks up the matching property on this view
     * to animate.
     */
    public static final String TRANSLATION_X_COMPAT = "translationX";

    public static final String TRANSLATION_Y_COMPAT = "translationY";
    public static final String ALPHA_COMPAT = "alpha";
    public static final String SCALE_X_COMPAT = "scaleX";
    public static final String SCALE_Y_COMPAT = "scaleY";

    private ImageView mTopPointerView;

    private ImageView mBottomPointerView;

    private ViewGroup mContentHolder;

    private SCTextView mToolTipTitleTv;

    private SCTextView mToolTipContentTV;

    /**
     * Set by setToolTip; remove() and positioning read it without a null check, so setToolTip must
     * run before any click.
     */
    private ToolTip mToolTip;

    private View mView;

    /**
     * Master view position relative to the parent's top-left, kept so that remove() can animate
     * back toward the master view's centre.
     */
    private int mRelativeMasterViewX;
    private int mRelativeMasterViewY;

    private OnToolTipViewClickedListener mListener;

    /**
     * Set once at the first pre-draw; lets setToolTip position immediately if layout has already
     * happened.
     */
    private boolean mDimensionsKnown;

    /**
     * Width of the content holder measured at the first pre-draw, used for horizontal centring and
     * clamping.
     */
    private int mWidth;
    private View mShadowView;

    private boolean isGroupsTab;

    public ToolTipView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so the
     * findViewById lookups below resolve against it.
     */
    private void init() {

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater li = LayoutInflater.from(getContext());
        li.inflate(R.layout.tooltip, this, true);

        mTopPointerView = findViewById(R.id.tooltip_pointer_up);
        mContentHolder = findViewById(R.id.tooltip_contentholder);
        mToolTipTitleTv = findViewById(R.id.tooltip_titletv);
        mToolTipContentTV = findViewById(R.id.tooltip_contenttv);
        mBottomPointerView = findViewById(R.id.tooltip_pointer_down);
        mShadowView = findViewById(R.id.tooltip_shadow);
        setOnClickListener(this);
        getViewTreeObserver().addOnPreDrawListener(this);

    }

    @Override
    public void onClick(View view) {
        remove();
        if (mListener != null) {
            mListener.onToolTipViewClicked(ToolTipView.this);
        }
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first makes this run only once. Returning true lets the frame draw.
        getViewTreeObserver().removeOnPreDrawListener(this);
        mDimensionsKnown = true;

        mWidth = mContentHolder.getWidth();

        // Pins this view's width to the content holder's measured width, so the pointers are
        // offset within the same width used for centring.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = mWidth;
        setLayoutParams(layoutParams);

        if (mToolTip != null) {
            applyToolTipPosition();
        }
        return true;
    }

    /**
     * Position the tooltip relative to the master view,
     * and modify the pointer depending on the tooltip position.
     */
    private void applyToolTipPosition() {
        try {
            int[] originalPos = new int[2];
            mView.getLocationOnScreen(originalPos);

            Rect r = new Rect();
            mView.getWindowVisibleDisplayFrame(r);

            int[] parentPos = new int[2];
            ((View) getParent()).getLocationOnScreen(parentPos);
            int left = parentPos[0];
            int top = parentPos[1];

            int masterViewWidth = mView.getWidth();
            int masterViewHeight = mView.getHeight();


            mRelativeMasterViewX = originalPos[0] - left;
            mRelativeMasterViewY = originalPos[1] - top;
            // Pointer aims at the master view's horizontal centre, e.g. master at x 300 relative
            // to the parent with width 80 gives 340. On the groups tab it shifts right by width/8,
            // here 10, giving 350.
            int pointerCenterX = mRelativeMasterViewX + masterViewWidth / 2;

            if (isGroupsTab) {
                pointerCenterX = pointerCenterX + (masterViewWidth / 8);
            }
            // Candidate y above the master view, e.g. master y 500 and tooltip height 200 gives
            // 500 - 160 = 340. A negative result means there is not enough room above.
            int topToolTipY = mRelativeMasterViewY - (int) (getHeight() / 1.25);
            int bottomToolTipY = Math.max(0, mRelativeMasterViewY + masterViewHeight);

            // Centres the box on the pointer, clamped at the left edge, e.g. pointer 350 and width
            // 200 gives 250. If 250 + 200 exceeds a visible right edge of 400, the box moves to
            // 200.
            int toolTipX = Math.max(0, pointerCenterX - (mWidth / 2));

            if (toolTipX + mWidth > r.right) {
                toolTipX = r.right - mWidth;
            }

            setX(toolTipX);
            setPointerCenterX(pointerCenterX);

            int toolTipY;
            // When the box would start above the parent's top, it goes below the master view and
            // shows the upward pointer instead of the downward one.
            boolean isShowUp = topToolTipY < 0;

            mTopPointerView.setVisibility(isShowUp ? VISIBLE : GONE);
            mBottomPointerView.setVisibility(isShowUp ? GONE : VISIBLE);

            toolTipY = isShowUp ? bottomToolTipY : topToolTipY;

            // Without animation the final translation is applied directly.
            if (mToolTip.getAnimationType() == ToolTip.AnimationType.NONE) {
                ViewHelper.setTranslationY(this, toolTipY);
                ViewHelper.setTranslationX(this, toolTipX);
            } else {

                Collection<Animator> animations = new ArrayList<Animator>(5);

                // FROM_MASTER_VIEW slides from a box centred on the master view to the final spot.
                // FROM_TOP slides down from y 0. Any other animated type only scales and fades.
                if (mToolTip.getAnimationType() == ToolTip.AnimationType.FROM_MASTER_VIEW) {
                    animations.add(ObjectAnimator.ofInt(this, TRANSLATION_Y_COMPAT,
                            mRelativeMasterViewY + mView.getHeight() / 2 - getHeight() / 2, toolTipY));
                    animations.add(ObjectAnimator.ofInt(this, TRANSLATION_X_COMPAT,
                            mRelativeMasterViewX + mView.getWidth() / 2 - mWidth / 2, toolTipX));
                } else if (mToolTip.getAnimationType() == ToolTip.AnimationType.FROM_TOP) {
                    animations.add(ObjectAnimator.ofFloat(this, TRANSLATION_Y_COMPAT, 0, toolTipY));
                }
                // Every animated type also grows from zero scale and fades in, all played
                // together.
                animations.add(ObjectAnimator.ofFloat(this, SCALE_X_COMPAT, 0, 1));
                animations.add(ObjectAnimator.ofFloat(this, SCALE_Y_COMPAT, 0, 1));
                animations.add(ObjectAnimator.ofFloat(this, ALPHA_COMPAT, 0, 1));
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animations);
                set.start();
            }
        } catch (Exception e) {
            // Any failure while measuring or positioning is only logged, leaving the tooltip
            // wherever it currently is.
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Change the position of the pointer to the center position,
     * such that this pointer points to the given centerX coordinate.
     *
     * @param centerX the new center position of the pointer
     */
    public void setPointerCenterX(int centerX) {
        // Position up or down pointer.
        int pointerWidth = Math.max(mTopPointerView.getMeasuredWidth(), mBottomPointerView.getMeasuredWidth());

        ViewHelper.setX(mTopPointerView, centerX - pointerWidth / 2 - (int) getX());
        ViewHelper.setX(mBottomPointerView, centerX - pointerWidth / 2 - (int) getX());
    }

    /**
     * Set the color of this tooltip
     *
     * @param color the new color of this tooltip.
     */
    public void setColor(int color) {
        // MULTIPLY tints the pointer images while the content holder gets a solid background of
        // the same color.
        mTopPointerView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        mBottomPointerView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        mContentHolder.setBackgroundColor(color);
    }

    /**
     * Set the {@link ToolTip} data for this view
     *
     * @param toolTip  the {@link ToolTip} data object
     * @param masterView the {@link android.view.View} instance the tooltip should be placed
     */
    public void setToolTip(ToolTip toolTip, View masterView, boolean isGroupsTab) {
        mToolTip = toolTip;
        mView = masterView;
        this.isGroupsTab = isGroupsTab;
        // Literal text wins over a resource id, and an id of 0 means no text, so the view keeps
        // its inflated text in that case.
        if (mToolTip.getTitleText() != null) {
            mToolTipTitleTv.setText(mToolTip.getTitleText());
        } else if (mToolTip.getTitleTextResId() != 0) {
            mToolTipTitleTv.setText(mToolTip.getTitleTextResId());
        }

        if (mToolTip.getContentText() != null) {
            mToolTipContentTV.setText(mToolTip.getContentText());
        } else if (mToolTip.getContentTextResId() != 0) {
            mToolTipContentTV.setText(mToolTip.getContentTextResId());
        }

        // Typeface and text color are applied only to the content text, not the title.
        if (mToolTip.getTypeface() != null) {
            mToolTipContentTV.setTypeface(mToolTip.getTypeface());
        }

        if (mToolTip.getTextColor() != 0) {
            mToolTipContentTV.setTextColor(mToolTip.getTextColor());
        }

        // A color of 0 is treated as unset and keeps the layout's default colors.
        if (mToolTip.getColor() != 0) {
            setColor(mToolTip.getColor());
        }

        // A custom content view replaces everything the content holder held.
        if (mToolTip.getContentView() != null) {
            setContentView(mToolTip.getContentView());
        }

        if (!mToolTip.shouldShowShadow()) {
            mShadowView.setVisibility(View.GONE);
        }

        // If the first pre-draw already ran, position now. Otherwise onPreDraw does it once
        // dimensions are known.
        if (mDimensionsKnown) {
            applyToolTipPosition();
        }
    }

    private void setContentView(View contentView) {
        mContentHolder.removeAllViews();
        mContentHolder.addView(contentView);
    }

    /**
     * Remove this tooltip from its parent.
     */
    public void remove() {
        // With no animation the view leaves its parent at once. Otherwise it plays the entrance in
        // reverse and detaches when the set ends.
        if (mToolTip.getAnimationType() == ToolTip.AnimationType.NONE) {
            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(this);
            }

        } else {

            Collection<Animator> animations = new ArrayList<Animator>(5);

            if (mToolTip.getAnimationType() == ToolTip.AnimationType.FROM_MASTER_VIEW) {
                // FROM_MASTER_VIEW shrinks back toward the master view's centre. Every other
                // animated type slides toward y 0.
                animations.add(ObjectAnimator.ofInt(this, TRANSLATION_Y_COMPAT,
                        (int) getY(), mRelativeMasterViewY + mView.getHeight() / 2 - getHeight() / 2));
                animations.add(ObjectAnimator.ofInt(this, TRANSLATION_X_COMPAT,
                        (int) getX(), mRelativeMasterViewX + mView.getWidth() / 2 - mWidth / 2));
            } else {
                animations.add(ObjectAnimator.ofFloat(this, TRANSLATION_Y_COMPAT, getY(), 0));
            }

            animations.add(ObjectAnimator.ofFloat(this, SCALE_X_COMPAT, 1, 0));
            animations.add(ObjectAnimator.ofFloat(this, SCALE_Y_COMPAT, 1, 0));
            animations.add(ObjectAnimator.ofFloat(this, ALPHA_COMPAT, 1, 0));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animations);
            set.addListener(new RemoveOnAnimationEndListener());
            set.start();
        }

    }


    /**
     * These overrides only delegate to the superclass. The annotation silences lint's API-level
     * warnings for these calls.
     */
    @SuppressLint("NewApi")
    @Override
    public float getX() {
        return super.getX();
    }

    @SuppressLint("NewApi")
    @Override
    public float getY() {
        return super.getY();
    }

    @SuppressLint("NewApi")
    @Override
    public void setX(float x) {
        super.setX(x);
    }

    @SuppressLint("NewApi")
    @Override
    public void setY(float y) {
        super.setY(y);
    }

    /**
     * The listener is notified after remove() has started, so the view may still be animating out
     * when it is called.
     */
    public void setOnToolTipViewClickedListener(OnToolTipViewClickedListener listener) {
        mListener = listener;
    }

    public interface OnToolTipViewClickedListener {
        void onToolTipViewClicked(ToolTipView toolTipView);
    }

    /**
     * Detaches the tooltip only when the exit animation ends normally. A cancelled animation
     * leaves it attached, since onAnimationCancel does nothing.
     */
    private class RemoveOnAnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {

            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(ToolTipView.this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // do nothing
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // do nothing
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // do nothing
        }
    }

}
