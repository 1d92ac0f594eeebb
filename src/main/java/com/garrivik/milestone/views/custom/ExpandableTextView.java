package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrivik.R;

/**
 * A vertical layout holding a text child (id expandable_text, or spon_expandable_text) and a
 * "more" toggle child (id expand_collapse, or spon_expand_collapse). The text is cut to
 * maxCollapsedLines; the toggle shows only while the text is longer than that.
 * <p>
 * By default a tap on the toggle expands the text in place. With behaviour NAVIGATE or
 * COMMENT_NAVIGATE the text stays collapsed and the tap only reaches the listener, whose caller
 * opens the full post or comment instead.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Behaviour for post cards: the toggle opens the post.
     */
    public static final int NAVIGATE = 1;

    /**
     * Behaviour for comments: the toggle opens the comment.
     */
    public static final int COMMENT_NAVIGATE = 2;

    private static final int EXPAND_IN_PLACE = 0;
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;

    protected TextView mTv;
    private View mToggle;
    private int mMaxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private int mBehavior = EXPAND_IN_PLACE;
    private boolean mCollapsed = true;
    private boolean mRelayout;
    private boolean mEmailLinkClickable = true;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = findViewById(R.id.expandable_text);
        if (mTv == null) {
            mTv = findViewById(R.id.spon_expandable_text);
        }
        if (mTv == null) {
            // A layout that gives no text child gets a plain one.
            mTv = new TextView(getContext());
            addView(mTv);
        }
        mToggle = findViewById(R.id.expand_collapse);
        if (mToggle == null) {
            mToggle = findViewById(R.id.spon_expand_collapse);
        }
        if (mToggle != null) {
            mToggle.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (mBehavior == EXPAND_IN_PLACE) {
            mCollapsed = !mCollapsed;
            mRelayout = true;
            requestLayout();
        }
        if (mListener != null) {
            mListener.onExpandStateChanged(mTv, !mCollapsed || mBehavior != EXPAND_IN_PLACE);
        }
    }

    /**
     * Measures the text at full length first; only when it has more lines than allowed is it cut
     * (while collapsed) and the toggle shown.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE || mTv == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        if (mToggle != null) {
            mToggle.setVisibility(GONE);
        }
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(mMaxCollapsedLines);
        }
        if (mToggle != null) {
            mToggle.setVisibility(VISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the text collapsed again, with its links clickable. Mail links are left plain when
     * setEmailLinkClickable(false) was called.
     */
    public void setText(CharSequence text) {
        mCollapsed = true;
        mRelayout = true;
        mTv.setText(text, TextView.BufferType.SPANNABLE);
        if (!mEmailLinkClickable) {
            Spannable s = (Spannable) mTv.getText();
            for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
                if (span.getURL() != null && span.getURL().startsWith("mailto:")) {
                    s.removeSpan(span);
                }
            }
        }
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        // setMovementMethod makes the text focusable, which would steal the card's taps.
        mTv.setFocusable(false);
        requestLayout();
    }

    public CharSequence getText() {
        return mTv == null ? "" : mTv.getText();
    }

    public void setTextColor(int color) {
        mTv.setTextColor(color);
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        mMaxCollapsedLines = maxCollapsedLines;
        mRelayout = true;
        requestLayout();
    }

    /**
     * NAVIGATE or COMMENT_NAVIGATE.
     */
    public void setBehavior(int behavior) {
        mBehavior = behavior;
    }

    public int getBehavior() {
        return mBehavior;
    }

    public void setEmailLinkClickable(boolean emailLinkClickable) {
        mEmailLinkClickable = emailLinkClickable;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the toggle is tapped, with the text view and whether the text is (or is to
         * be shown) expanded.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
