package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The material circular spinner (as SwipeRefreshLayout draws it), taking its colours as
 * resources.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {

    private final Context context;

    /**
     * @param parent the view the spinner is shown in; the drawable redraws itself through its
     *               callback, so the parent needs no further wiring
     */
    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        this.context = context;
        setStyle(DEFAULT);
    }

    /**
     * The spinner cycles through the given colours in order.
     */
    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(context, colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }
}
