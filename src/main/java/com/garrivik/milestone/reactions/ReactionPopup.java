/*
 * The constructor builds the whole row once from the config, as one vertical item per animation
 * asset, each with an optional label beneath it. Labels and sizes are fixed at construction, so a
 * different look needs a new popup. On onClick the row is measured, placed from window coordinates
 * of the tapped view and its parent, shown, and every animation plays once. While no selected
 * listener is set, any tap on a reaction just closes the popup.
 */
package com.garrivik.milestone.reactions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.functions.Function1;

/**
 * A popup row of animated reactions with labels, shown above a tapped view (onClick). Tapping a
 * reaction passes its index to the selected listener; the popup closes when the listener returns
 * true or on a tap outside it.
 */
public class ReactionPopup extends PopupWindow implements View.OnClickListener {

    private final ReactionsConfig config;
    private final LinearLayout content;
    /**
     * Null until setReactionSelectedListener; while null, every tap on a reaction closes the
     * popup.
     */
    private Function1<? super Integer, Boolean> reactionSelectedListener;

    public ReactionPopup(Context context, ReactionsConfig config) {
        super(context);
        this.config = config;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        // The right padding is 0 because the last item's end margin supplies that gap, so both
        // sides get horizontalMargin.
        content.setPadding(config.horizontalMargin, config.verticalMargin, 0, config.verticalMargin);
        GradientDrawable background = new GradientDrawable();
        background.setColor(config.popupColor);
        // Rounds the corners by the reaction size in pixels, so the default 48 dp reactions give
        // 48 dp corners.
        background.setCornerRadius(config.reactionSize);
        content.setBackground(background);
        for (int i = 0; i < config.reactions.length; i++) {
            content.addView(reactionView(context, i));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window itself is transparent so only the rounded content shows; with outside touches
        // and focus enabled, a tap outside or Back closes it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private View reactionView(Context context, int index) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        LottieAnimationView animation = new LottieAnimationView(context);
        animation.setAnimation(config.reactions[index]);
        // Repeat count 0 makes each playAnimation run the animation once.
        animation.setRepeatCount(0);
        item.addView(animation, new LinearLayout.LayoutParams(config.reactionSize, config.reactionSize));
        if (config.reactionTexts != null) {
            TextView label = new TextView(context);
            // The label callback runs once per index while the popup is built, so later text
            // changes need a new popup.
            label.setText(config.reactionTexts.invoke(index));
            label.setTextColor(config.textColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
            // Its own width: a label as wide as the reaction cut "Laugh" and "Angry".
            item.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        item.setOnClickListener(v -> {
            // A null return counts as false and keeps the popup open; only an exact true closes
            // it.
            if (reactionSelectedListener == null || Boolean.TRUE.equals(reactionSelectedListener.invoke(index))) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margin end follows layout direction, so in right-to-left layouts the gaps fall on the
        // left.
        params.setMarginEnd(config.horizontalMargin);
        item.setLayoutParams(params);
        return item;
    }

    /**
     * Receives the index of the chosen reaction; returning true closes the popup.
     */
    public void setReactionSelectedListener(Function1<? super Integer, Boolean> listener) {
        reactionSelectedListener = listener;
    }

    /**
     * Shows the popup above v, at the left edge of v's parent (PARENT_LEFT), and plays the
     * reactions.
     */
    @Override
    public void onClick(View v) {
        // Measured at its natural size before showing, since the popup's views have not been laid
        // out yet and its height is needed to place it.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Size size = new Size(content.getMeasuredWidth(), content.getMeasuredHeight());
        int[] anchor = new int[2];
        v.getLocationInWindow(anchor);
        int[] parent = new int[2];
        // When v's parent is not a View, v itself gives the left edge.
        View parentView = v.getParent() instanceof View ? (View) v.getParent() : v;
        parentView.getLocationInWindow(parent);
        int x = parent[0] + config.popupMargin;
        // Example: a view whose top is at y 600, a popup 200 high and a margin of 24 give y 376;
        // near the top the result is clamped to 0 and the popup overlaps the view.
        int y = Math.max(0, anchor[1] - size.getHeight() - config.popupMargin);
        showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        // Relies on each item's first child being its animation, as reactionView adds it first.
        for (int i = 0; i < content.getChildCount(); i++) {
            ((LottieAnimationView) ((ViewGroup) content.getChildAt(i)).getChildAt(0)).playAnimation();
        }
    }
}
