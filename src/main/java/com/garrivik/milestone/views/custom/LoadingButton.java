package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.garrivik.databinding.LoadingButtonBinding;

/**
 * A button that can swap its label for a progress bar while an action runs. It inflates
 * R.layout.loading_button (a MaterialButton btn and a ProgressBar pb) into itself. The label comes
 * from android:text in the layout or from setButtonText.
 */
public class LoadingButton extends FrameLayout {

    private final LoadingButtonBinding binding;
    private CharSequence buttonText = "";
    private View.OnClickListener buttonOnClickListener;
    private boolean inProgress;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LoadingButtonBinding.inflate(LayoutInflater.from(context), this, true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                setButtonText(text);
            }
        }
        binding.pb.setVisibility(GONE);
    }

    /**
     * Shows the progress bar in place of the label and disables the button, so a second tap
     * cannot start the action again.
     */
    public void onStartLoading() {
        inProgress = true;
        binding.btn.setText("");
        binding.btn.setEnabled(false);
        binding.pb.setVisibility(VISIBLE);
    }

    /**
     * Hides the progress bar and gives the button back its label and its enabled state.
     */
    public void onStopLoading() {
        inProgress = false;
        binding.pb.setVisibility(GONE);
        binding.btn.setText(buttonText);
        binding.btn.setEnabled(isEnabled());
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * The label is kept while loading and shown once onStopLoading runs.
     */
    public void setButtonText(CharSequence text) {
        buttonText = text == null ? "" : text;
        if (!inProgress) {
            binding.btn.setText(buttonText);
        }
    }

    public CharSequence getButtonText() {
        return buttonText;
    }

    /**
     * Clicks reach the listener with the inner button as the view (see getButton).
     */
    public void setButtonOnClickListener(View.OnClickListener listener) {
        buttonOnClickListener = listener;
        binding.btn.setOnClickListener(listener);
    }

    public View.OnClickListener getButtonOnClickListener() {
        return buttonOnClickListener;
    }

    /**
     * The inner button takes the taps, so a listener set on this view is run by it, with this view
     * as the clicked view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        binding.btn.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.btn.setEnabled(enabled && !inProgress);
    }

    public boolean isButtonEnabled() {
        return binding.btn.isEnabled();
    }

    public void setButtonEnabled(boolean enabled) {
        binding.btn.setEnabled(enabled);
    }

    public void setButtonAlpha(float alpha) {
        binding.btn.setAlpha(alpha);
    }

    /**
     * Shows the drawable before the label (null removes it).
     */
    public void setButtonDrawables(Drawable icon) {
        binding.btn.setIcon(icon);
    }

    public MaterialButton getButton() {
        return binding.btn;
    }

    public void setButtonColor(int color) {
        binding.btn.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * Colours the label and the progress bar that replaces it.
     */
    public void setTextColor(int color) {
        binding.btn.setTextColor(color);
        binding.pb.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setTextSize(int unit, float size) {
        binding.btn.setTextSize(unit, size);
    }

    public void setTextAllCaps(boolean allCaps) {
        binding.btn.setAllCaps(allCaps);
    }

    public void setGravity(int gravity) {
        binding.btn.setGravity(gravity);
    }

    public void setTypeface(Typeface typeface) {
        binding.btn.setTypeface(typeface);
    }
}
