/*
 * Shows the current user's deleted message. The constructor inflates the layout and colours the
 * timestamp and message text with the theme's light grey once. setMerchantCard then sets the
 * message background, passes the deleted-chat colour with an 8 dp radius to ColoriseUtil, puts in
 * the text and shows or hides the timestamp.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.databinding.UserChatDeleteBinding;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;

/**
 * A message the current user deleted, shown in place of the message (R.layout.user_chat_delete);
 * the counterpart of OtherChatDeleteInfoCard for one's own messages.
 */
public class UserChatDeleteInfoCard extends RelativeLayout {

    private final UserChatDeleteBinding binding;

    public UserChatDeleteInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = UserChatDeleteBinding.inflate(LayoutInflater.from(context), this, true);
        ColoriseUtil.coloriseText(binding.tvTimestamp, AppTheme.getInstance(context).getLightGreyTextColor());
        ColoriseUtil.coloriseText(binding.tvChatDeleted, AppTheme.getInstance(context).getLightGreyTextColor());
    }

    /**
     * With null or empty text the layout's default deleted-message text stays.
     */
    public void setMerchantCard(Chats chats, boolean isTimeStampVisible) {
        // Background and colours are set again on each call, before the text is filled in.
        binding.tvChatDeleted.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
        int color = ContextCompat.getColor(getContext(), R.color.deleted_chat);
        ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8, getContext()),
                binding.tvChatDeleted, color, color, 1);
        // A non-empty text replaces whatever the message line shows; otherwise the line keeps its
        // current text.
        if (chats.getText() != null && !chats.getText().isEmpty()) {
            binding.tvChatDeleted.setText(chats.getText());
        }
        // The timestamp is hidden explicitly when not wanted, so the card never keeps one from an
        // earlier call.
        if (isTimeStampVisible) {
            binding.tvTimestamp.setVisibility(VISIBLE);
            binding.tvTimestamp.setText(Utils.getDateTime(chats, getContext()));
        } else {
            binding.tvTimestamp.setVisibility(GONE);
        }
    }
}
