package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.databinding.ItemChatGroupListBinding;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.GlideUtils;

/**
 * One row of the chat list: picture, name and a line of text for a one-to-one chat or a group
 * (R.layout.item_chat_group_list without its join controls).
 */
public class ChatItemView extends RelativeLayout {

    /**
     * The picture of the row; its taps open the chat partner or group.
     */
    public final ImageView image;
    private final ItemChatGroupListBinding binding;

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ItemChatGroupListBinding.inflate(LayoutInflater.from(context), this, true);
        image = binding.groupImage;
        binding.joinBtn.setVisibility(GONE);
        binding.statusTxt.setVisibility(GONE);
        binding.lockImg.setVisibility(GONE);
        binding.joinProgressBar.setVisibility(GONE);
    }

    /**
     * A one-to-one chat: the partner's name and picture, and the last message; a group's (carrying
     * _group): the group's name and picture, and its last message.
     */
    public void setMerchantCard(Chats chats) {
        if (chats.get_group() != null && chats.get_group().get_id() != null) {
            show(chats.get_group().getName(), chats.getText(), chats.get_group().getIcon());
            return;
        }
        String name = chats.get_user() == null ? "" : chats.get_user().getName();
        String picture = chats.get_user() == null ? null : chats.get_user().getProfileImage();
        show(name, chats.getText(), picture);
    }

    public void setMerchantCard(Groups groups) {
        show(groups.getName(), groups.getDescription(), groups.getIcon());
    }

    private void show(String name, String text, String pictureUrl) {
        binding.groupName.setText(name == null ? "" : name);
        binding.groupDescription.setText(text == null ? "" : text);
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            GlideUtils.loadImage(pictureUrl, R.drawable.ic_chatlist_placeholder, image);
        } else {
            image.setImageResource(R.drawable.ic_chatlist_placeholder);
        }
    }
}
