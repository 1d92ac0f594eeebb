/*
 * Shows the user's own text post as a chat bubble. The constructor inflates the bubble, hides the
 * read status and applies the theme's text colours once. setMerchantCard turns the post text, with
 * null read as empty, into styled text through GarriVikUtils and shows the creation time, or hides
 * the timestamp when the post has none.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garrivik.databinding.ChatSelfLayoutCardBinding;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;

/**
 * The user's own text message in a bot chat (template GENERICTEXT), drawn as an own chat bubble
 * (R.layout.chat_self_layout_card) without read status.
 */
public class UserChatFeedCardView extends RelativeLayout {

    private final ChatSelfLayoutCardBinding binding;

    public UserChatFeedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ChatSelfLayoutCardBinding.inflate(LayoutInflater.from(context), this, true);
        binding.readStatus.setVisibility(GONE);
        binding.tvTitleSelf.setTextColor(AppTheme.getInstance(context).getDarkTextColor());
        ColoriseUtil.coloriseText(binding.tvTimestamp, AppTheme.getInstance(context).getLightGreyTextColor());
    }

    public void setMerchantCard(Post post) {
        binding.tvTitleSelf.setText(GarriVikUtils.getSpannablePostText(post.getText() == null ? "" : post.getText(), getContext()));
        // Visibility is set in both branches, so a post without a creation time never shows a time
        // left from an earlier post.
        if (post.getCreatedAt() != null) {
            binding.tvTimestamp.setVisibility(VISIBLE);
            binding.tvTimestamp.setText(Utils.getDateTimeGroupListing(post.getCreatedAt(), getContext()));
        } else {
            binding.tvTimestamp.setVisibility(GONE);
        }
    }
}
