/*
 * A Dialog that shows an animated circular progress indicator. The constructor inflates the
 * layout, puts a MaterialProgressDrawable inside a circular image view and adds that view to the
 * root. show starts the animation and hide stops it, so the drawable animates only while the
 * dialog is visible.
 */
package com.garrivik.milestone.views.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.garrivik.R;

public class ESProgressDialog extends Dialog {

    private static final int CIRCLE_BG_LIGHT = 0xfffafafa;
    private static final int MAX_ALPHA = 255;
    /**
     * This is halved to 20 before it is passed to CircleImageView.
     */
    private static final int CIRCLE_DIAMETER = 40;
    private final MaterialProgressDrawable mProgress;

    public ESProgressDialog(Context context) {
        super(context, R.style.ESProgressDialog);
        setContentView(R.layout.progress_dialog);
        LinearLayout rootView = findViewById(R.id.progress_root);
        AppCompatImageView progressView = new CircleImageView(getContext(), CIRCLE_BG_LIGHT,
                (float) CIRCLE_DIAMETER / 2);
        // The root view is passed in along with the context; the progress view is added to that
        // same root at the end of the constructor.
        mProgress = new MaterialProgressDrawable(context, rootView);
        mProgress.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mProgress.setBackgroundColor(CIRCLE_BG_LIGHT);
        // 255 is full opacity.
        mProgress.setAlpha(MAX_ALPHA);
        progressView.setImageDrawable(mProgress);
        rootView.addView(progressView);
    }

    @Override
    public void hide() {
        super.hide();
        mProgress.stop();
    }

    @Override
    public void show() {
        super.show();
        mProgress.start();
    }

}
