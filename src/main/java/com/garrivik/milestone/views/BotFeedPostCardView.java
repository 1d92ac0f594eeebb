/*
 * Shows a post's bot feed items in a horizontal RecyclerView driven by a LinearLayoutPagerManager.
 * init builds the adapter from empty initial lists and a null post, and getPostCardView later
 * hands it the post's generic feed data. The adapter is taken off the RecyclerView when this view
 * leaves the window and put back on return, keeping the same adapter instance and the data it
 * holds.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.adapters.MultipleBotFeedAdapter;
import com.garrivik.milestone.models.BotPost;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.LinearLayoutPagerManager;

import java.util.ArrayList;
import java.util.List;

public class BotFeedPostCardView extends LinearLayout {
    LinearLayoutManager linearLayoutManager;
    LinearLayout mRootLayout;
    RecyclerView mRecyclerView;

    List<BotPostData> botPostdata = new ArrayList<>();
    BotPost botPost = new BotPost();
    MultipleBotFeedAdapter multipleBotFeedAdapter;
    Post post;

    public BotFeedPostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Clears any children so only the layout inflated next remains.
        removeAllViews();
        // Inflating with this view as the parent adds the layout to it and returns this view
        // itself, which is why the cast to LinearLayout holds.
        mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_multiple_bot_feed, this);
        mRecyclerView = mRootLayout.findViewById(R.id.multiple_bot_feed);
        linearLayoutManager = new LinearLayoutPagerManager(getContext(), LinearLayoutPagerManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The post is still null here; the adapter gets the real post only through
        // getPostCardView.
        multipleBotFeedAdapter = new MultipleBotFeedAdapter(getContext(), botPostdata, botPost, post);
        mRecyclerView.setAdapter(multipleBotFeedAdapter);

    }

  @Override
  protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Puts the adapter back only when it was removed, so an adapter still set is not replaced.
      if(mRecyclerView!=null && mRecyclerView.getAdapter()==null){
          mRecyclerView.setAdapter(multipleBotFeedAdapter);
      }
  }

  @Override
  protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if(mRecyclerView!=null){
          // Taking the adapter off releases the item views while the card is off-screen; the
          // adapter object stays in its field.
          mRecyclerView.setAdapter(null);
      }

  }
    public void getPostCardView(Post post) {
        getPostCardView(post, false);
    }

    public void getPostCardView(Post post, boolean isBotListOnCreateFlow) {
        this.post = post;
        // The post must be non-null and carry generic feed data, or this throws a
        // NullPointerException.
        botPost = post.getGenericFeedData();
        botPostdata = botPost.getData();
        multipleBotFeedAdapter.setmBotPostList(botPostdata, botPost, post);
        // The flag follows the current post's create-flow state.
        multipleBotFeedAdapter.setOpenBotList(isBotListOnCreateFlow);
    }
}
