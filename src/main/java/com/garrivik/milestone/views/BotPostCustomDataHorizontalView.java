/*
 * Lays out a bot post's key/value pairs as a horizontally scrolling strip of columns. bindData
 * builds a new horizontal LinearLayout, adds one inflated column per item from addColoum, and
 * attaches that layout as the scroll view's only child. Keys are tinted with the theme's primary
 * colour and values with its dark text colour.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.BotPostInnerCustomData;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

public class BotPostCustomDataHorizontalView extends HorizontalScrollView {
    public BotPostCustomDataHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null when inflation fails; if that null reaches mainlay.addView it throws,
     * bindData's catch ends the loop, and the strip is left empty.
     */
    public LinearLayout addColoum(BotPostInnerCustomData data) {
        LinearLayout row = null;
        try {
            // Inflated with no parent; mainlay gives the column default params when it is added.
            row = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_botpostcustomdata_horizontal, null);

            SCTextView text1 = row
                    .findViewById(R.id.tv_botpostcustomh_key);
            SCTextView text2 = row
                    .findViewById(R.id.tv_botpostcustomh_value);

            ColoriseUtil.coloriseText(text2, AppTheme.getInstance(getContext()).
                    getDarkTextColor());
            ColoriseUtil.coloriseText(text1, AppTheme.getInstance(getContext()).
                    getPrimaryColor());
            text1.setText(data.getKey());
            text2.setText(data.getValue());
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }

        return row;
    }

    public void bindData(List<BotPostInnerCustomData> list) {
        LinearLayout mainlay = new LinearLayout(getContext());
        mainlay.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView accepts a single direct child, so the old strip is removed before
        // the new one is added.
        removeAllViews();
        try {
            // A null list or a failing column is caught below, and mainlay is then never attached.
            for (BotPostInnerCustomData data : list) {
                mainlay.addView(addColoum(data));
            }
            addView(mainlay);

        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
    }
}
