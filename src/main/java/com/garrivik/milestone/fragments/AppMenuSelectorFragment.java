/*
 * Bottom sheet showing the app menu items, whose only active control is a cancel text that
 * dismisses the sheet. The layout is inflated in onCreateView, and in onStart the cancel listener
 * is attached and the item texts are coloured with the theme's dark text color.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Bottom sheet dialog fragment for the app menu selector.
 */
public class AppMenuSelectorFragment extends BottomSheetDialogFragment implements View.OnClickListener {


    View rootView;
    SCTextView ivCancel;

    public AppMenuSelectorFragment() {
        // Required empty public constructor
    }

    /**
     * Only the cancel view is given this listener, so any click here means dismiss.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup vg, Bundle bundle) {
        // Inflated without the container, so the bottom sheet dialog supplies the parent.
        rootView = View.inflate(getContext(), R.layout.app_menu_selector, null);
        ivCancel = rootView.findViewById(R.id.cancel_selector);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ivCancel.setOnClickListener(this);
        setUiThemeColor();
    }

    /**
     * Colours five text views, looking each up twice: once to colour it and once for the context
     * that picks the theme.
     */
    public void setUiThemeColor(){
        ColoriseUtil.coloriseText((TextView) rootView.findViewById(R.id.cancel_selector),
                AppTheme.getInstance(rootView.findViewById(R.id.cancel_selector).getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) rootView.findViewById(R.id.tv_app_info),
                AppTheme.getInstance(rootView.findViewById(R.id.tv_app_info).getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) rootView.findViewById(R.id.tv_quick_access),
                AppTheme.getInstance(rootView.findViewById(R.id.tv_quick_access).getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) rootView.findViewById(R.id.tv_notif),
                AppTheme.getInstance(rootView.findViewById(R.id.tv_notif).getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText((TextView) rootView.findViewById(R.id.attach_media),
                AppTheme.getInstance(rootView.findViewById(R.id.attach_media).getContext()).getDarkTextColor());
    }
}
