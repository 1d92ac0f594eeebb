/*
 * Shows a bottom-sheet dialog with a title and description from the layout. The close button,
 * header, title and description are coloured from AppTheme, the header subtitle is hidden and the
 * header title is blanked. onStart runs once the dialog exists. It sizes the sheet to the display
 * height and expands it, so it opens in full. Tapping the close layout dismisses the sheet.
 */
package com.garrivik.milestone.native_auth.createspot.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.views.custom.SCTextView;

public final class SpotDescriptionBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root does not take layout params from
        // the container.
        View contentView = View.inflate(getContext(), R.layout.spot_description_bottom_sheet_layout, null);
        initializeViews(contentView);
        return contentView;
    }

    private void initializeViews(View view) {
        ConstraintLayout header = view.findViewById(R.id.header);
        SCTextView headerTitle = view.findViewById(R.id.header_title);
        SCTextView headerSubTitle = view.findViewById(R.id.header_sub_title);
        ConstraintLayout header_close_button_layout = view.findViewById(R.id.close_button_layout);
        SCTextView title = view.findViewById(R.id.title);
        SCTextView description = view.findViewById(R.id.description);

        ColoriseUtil.coloriseImageView(view.findViewById(R.id.close_button), AppTheme.getInstance(getContext()).getGreyTextColor());
        ColoriseUtil.coloriseBackgroundView(header, AppTheme.getInstance(getContext()).getWhiteTextColor());
        ColoriseUtil.coloriseText(title, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(description, AppTheme.getInstance(getContext()).getGreyTextColor());

        // This leaves neither the subtitle nor any title text in the header.
        headerSubTitle.setVisibility(View.GONE);
        headerTitle.setText("");

        header_close_button_layout.setOnClickListener(closeView -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The instanceof test also fails when getDialog() returns null, so the sizing is skipped
        // if there is no bottom-sheet dialog.
        if (getDialog() instanceof BottomSheetDialog) {
            Dialog dialog = getDialog();
            FrameLayout bottomSheet = dialog == null ? null : dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null && getContext() != null) {
                // The height is written into the sheet's existing params object. When the sheet
                // has no params, only the expand step runs.
                if (bottomSheet.getLayoutParams() != null)
                    bottomSheet.getLayoutParams().height = DeviceDimensionsHelper.getDisplayHeight(getContext());
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Expanding moves the full-height sheet straight to its top position instead of
                // stopping at the peek height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

}
