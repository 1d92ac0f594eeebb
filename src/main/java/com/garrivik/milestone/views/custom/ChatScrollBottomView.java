package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garrivik.databinding.ViewChatScrollBinding;

/**
 * The round "scroll to the latest message" button of a chat, with a badge counting the messages
 * that arrived below the visible part of the list (R.layout.view_chat_scroll).
 */
public class ChatScrollBottomView extends FrameLayout {

    private final ViewChatScrollBinding binding;

    public ChatScrollBottomView(Context context) {
        this(context, null);
    }

    public ChatScrollBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatScrollBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewChatScrollBinding.inflate(LayoutInflater.from(context), this, true);
        setChatCount(0);
    }

    /**
     * Shows the count on the badge; 0 or less hides the badge.
     */
    public void setChatCount(int count) {
        binding.unreadChatCount.setText(String.valueOf(count));
        binding.unreadChatCount.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Runs the listener when the button is tapped; null removes it.
     */
    public void setScrollBottomListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
