/*
 * Shows each BotPostData as a BotPostSingle card, and all cards share one BotPost and one Post.
 * While openBotList is set, each bound card also gets a click handler built from a new Post that
 * wraps the shared BotPost. Creating a view holder registers the adapter on the Otto bus when the
 * stored call-outs card width is not yet positive. The first NotifyDataChanged event then redraws
 * every row and unregisters the adapter. setmBotPostList replaces the items and the shared objects
 * together.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.viewholder.MultipleBotFeedScrollViewHolder;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.NotifyDataChanged;
import com.garrivik.milestone.models.BotPost;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.views.BotPostSingle;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MultipleBotFeedAdapter extends RecyclerView.Adapter {

    Context mContext;
    List<BotPostData> botPostdata;
    BotPost botPost;
    /**
     * Read only at bind time, so a change shows on rows bound after it, or after a notify call.
     */
    public boolean openBotList = false;
    Post post;

    public MultipleBotFeedAdapter(Context mContext, List<BotPostData> botPostData, BotPost botPost, Post post) {
        this.mContext = mContext;
        this.botPost = botPost;
        this.botPostdata = botPostData;
        this.post = post;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        // Runs on every holder creation, but registers only while the stored card width is not
        // positive.
        registerForBusEvents();
        BotPostSingle botPostSingle = new BotPostSingle(mContext, null, false,false);
        return new MultipleBotFeedScrollViewHolder(botPostSingle);
    }

    public void setOpenBotList(boolean openBotList) {
        this.openBotList = openBotList;
    }

    public boolean isOpenBotList() {
        return openBotList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        MultipleBotFeedScrollViewHolder multipleBotFeedScrollViewHolder =
                (MultipleBotFeedScrollViewHolder) holder;
        // Every row gets the same BotPost and Post, with its own BotPostData.
        multipleBotFeedScrollViewHolder.postCardView.setMerchantCard(botPost,
                botPostdata.get(position), post);
        if (openBotList) {
            // A fresh Post is built on each bind, carrying the shared BotPost as its generic feed
            // data.
            Post mPost = new Post();
            mPost.setGenericFeedData(botPost);
            multipleBotFeedScrollViewHolder.postCardView.setClickHandler(mPost);
        }
    }

    @Override
    public int getItemCount() {
        return botPostdata.size();
    }

    /**
     * Synchronized on the adapter. The stored list object is kept and its contents replaced, so a
     * list passed to the constructor changes too. If no list is stored, the new items are dropped,
     * but botPost and post are still replaced and a redraw is still sent.
     */
    public synchronized void setmBotPostList(List<BotPostData> mBotPostList, BotPost mBotPost
            , Post mPost) {
        if (botPostdata != null) {
            if (botPostdata.size() > 0) {
                botPostdata.clear();
            }
            botPostdata.addAll(mBotPostList);
        }
        this.botPost = mBotPost;
        this.post = mPost;
        notifyDataSetChanged();
    }

    //************************ Event Bus Methods Start ************************


    /**
     * Register for bus events if the call-outs card width is not known yet
     */
    public void registerForBusEvents() {
        // A width of zero or less means the size is not known yet, so the adapter waits for a
        // NotifyDataChanged event.
        if (!(PreferenceManager.getViewWidthForCallOutsCard() > 0)) {
            BusProvider.getInstance().register(this);
        }
    }

    /**
     * Bus consumer: refreshes the UI and stops listening for further events.
     *
     * @param event instance of {@link NotifyDataChanged}
     */
    @Subscribe
    public void notifiyDataChange(NotifyDataChanged event) {
        notifyDataSetChanged();
        // Unregisters after the first event, so each registration produces at most one full
        // redraw.
        BusProvider.getInstance().unregister(this);
    }
}
