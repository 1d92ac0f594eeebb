package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrivik.R;

/**
 * The options ("more") icon added to the header of sponsored cards. It carries the id
 * parent_layout so a card finds it again when it is bound anew.
 */
public class PinMenuLayout extends LinearLayout {

    public final ImageView iv_menu_pin;

    public PinMenuLayout(Context context) {
        super(context);
        setId(R.id.parent_layout);
        iv_menu_pin = new ImageView(context);
        iv_menu_pin.setImageResource(android.R.drawable.ic_menu_more);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        iv_menu_pin.setPadding(padding, padding, padding, padding);
        addView(iv_menu_pin, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
