/*
 * Inflates the system-message layout into this RelativeLayout, tints its single text view with the
 * theme's light grey once at construction, and then shows the text of one chat entry each time it
 * is bound.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garrivik.databinding.UserJoinedLayoutBinding;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;

/**
 * A system message row of a chat, such as "X joined" (R.layout.user_joined_layout).
 */
public class UserJoinedInfoCard extends RelativeLayout {

    private final UserJoinedLayoutBinding binding;

    public UserJoinedInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attachToRoot true makes the inflated views children of this layout.
        binding = UserJoinedLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        ColoriseUtil.coloriseText(binding.tvUserJoiined, AppTheme.getInstance(context).getLightGreyTextColor());
    }

    public void setMerchantCard(Chats chats) {
        // Only the entry's text is read; a null text shows as an empty row.
        binding.tvUserJoiined.setText(chats.getText() == null ? "" : chats.getText());
    }
}
