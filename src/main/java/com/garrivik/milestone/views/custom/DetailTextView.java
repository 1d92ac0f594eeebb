/*
 * A vertical LinearLayout that wraps one inflated TextView, finds it after inflation, themes it,
 * and displays text whose URL spans are turned into link or email spans. onFinishInflate calls
 * findViews to set mTv, and most public methods then forward straight to mTv, so they need
 * inflation to have finished first. setText also hides the whole layout when the text is empty.
 * The span colouring methods change the shown text in place, and only when it is a SpannableString
 * and the range passes their bounds check.
 */
package com.garrivik.milestone.views.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrivik.R;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.EmailSpan;
import com.garrivik.milestone.utils.LinkSpan;
import com.garrivik.milestone.utils.ObjectHelper;

import androidx.core.content.res.ResourcesCompat;

public class DetailTextView extends LinearLayout {

    private static final String TAG = DetailTextView.class.getSimpleName();
    protected TextView mTv;
    private boolean mCollapsed;

    public DetailTextView(final Context context) {
        this(context, null);
    }

    public DetailTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DetailTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Tries four child ids in a fixed order, and the first one found wins. The found TextView then
     * gets the theme's grey text colour and the primary colour for links.
     */
    private void findViews() {
        mTv = findViewById(R.id.expandable_text);
        if (mTv == null) {
            mTv = findViewById(R.id.spon_expandable_text);
        }
        if (mTv == null) {
            mTv = findViewById(R.id.detail_expandable_text);
        }

        if (mTv == null) {
            mTv = findViewById(R.id.expandable_text_translate);
        }

        //change color for #text light or dark
        ColoriseUtil.coloriseText(mTv, AppTheme.getInstance(getContext()).getGreyTextColor());
        mTv.setLinkTextColor(AppTheme.getInstance(getContext()).getPrimaryColor());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawable(final Context c, final int resid) {
        return ResourcesCompat.getDrawable(c.getResources(), resid, c.getTheme());
    }

    public CharSequence getText() {
        return mTv == null ? "" : mTv.getText();
    }

    private static boolean isPostLolipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    @Override
    protected void onFinishInflate() {
        // mTv is set before the superclass callback runs, so code reacting to the finished
        // inflation can already use the child.
        findViews();
        super.onFinishInflate();
    }


    public void setMovementMethod(MovementMethod movementMethod) {
        mTv.setMovementMethod(movementMethod);
    }

    @Override
    public void setOrientation(final int orientation) {
        // Only HORIZONTAL is refused. Any other value goes to the superclass, which keeps the
        // layout stacking vertically.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    private void setWebUrlSpans(SpannableString s) {
        URLSpan[] spans = s.getSpans(0, s.length(), LinkSpan.class);
        for (URLSpan span : spans) {
            s.removeSpan(span);
        }

        spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            if (span.getURL().contains("://")) {
                final int start = s.getSpanStart(span);
                final int end = s.getSpanEnd(span);
                s.removeSpan(span);
                span = new LinkSpan(span.getURL());
                s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (!ObjectHelper.isEmpty(span.getURL()) && span.getURL().contains("mailto:")) {
                final int start = s.getSpanStart(span);
                final int end = s.getSpanEnd(span);
                s.removeSpan(span);
                s.setSpan(new EmailSpan(span), start, end, 0);
            }
        }
    }

    public void setText(final CharSequence text) {
        mTv.setText(text);
        // The span rewrite works on the TextView's stored copy of the text, which is cast to
        // SpannableString.
        setWebUrlSpans((SpannableString) mTv.getText());
        // LinkMovementMethod makes the rewritten spans respond to taps.
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTv.setFocusable(false);
        // This calls the superclass directly, so only the container is shown or hidden and the
        // child's own visibility is left alone.
        super.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTextBackground(int pos, int end, int color) {
        if (mTv.getText() instanceof SpannableString) {
            SpannableString spannableTime = (SpannableString) mTv.getText();
            // Only the bounds are checked. With text of length 10, the range (2, 5) is coloured
            // and the range (2, 11) is skipped silently.
            if (pos > -1 && end > -1 && end <= mTv.getText().length()) {
                spannableTime.setSpan(new BackgroundColorSpan(color), pos, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void setTextColor(int color) {
        ColoriseUtil.coloriseText(mTv, color);
    }

    public void setTextForeground(int pos, int end, int color) {
        if (mTv.getText() instanceof SpannableString) {
            SpannableString spannableTime = (SpannableString) mTv.getText();
            if (pos > -1 && end > -1 && end <= mTv.getText().length()) {
                spannableTime.setSpan(new ForegroundColorSpan(color), pos, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void setTextSize(int size) {
        // The size is read in scaled pixels, so it follows the user's font-size setting.
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTypeInterface() {
        mTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    @Override
    public void setVisibility(final int visibility) {
        // The child mirrors the container's visibility. The null check covers calls made before
        // findViews has run.
        super.setVisibility(visibility);
        if (mTv != null) {
            mTv.setVisibility(visibility);
        }
    }

}
