/*
 * Shows a chat of Post items in a RecyclerView. It picks one of three card holders from each
 * post's template string and slides each newly reached row up into place. getItemViewType maps the
 * template to a number, onCreateViewHolder builds the card for that number, and onBindViewHolder
 * runs the entry animation and hands the post to the card. Creating a default-type card registers
 * the adapter on the event bus while a stored callout width is not yet positive. The next
 * NotifyDataChanged event then refreshes every row and unregisters it.
 */
package com.garrivik.milestone.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.viewholder.MultipleBotFeedScrollViewHolder;
import com.garrivik.milestone.adapters.viewholder.UserChatViewHolder;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.NotifyDataChanged;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.views.BotPostSingle;
import com.garrivik.milestone.views.UserChatFeedCardView;
import com.squareup.otto.Subscribe;

import java.util.List;

public class BotChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String TAG = BotChatAdapter.class.getSimpleName();
    /**
     * Static, so one list is shared by every instance; each constructor call and each setmChatList
     * call replace it for all of them.
     */
    public static List<Post> mChatList;
    Context mContext;
    /**
     * Animation length in milliseconds for each slide-in; setDuration changes it for later binds.
     */
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * When true, a row animates only when its position is above mLastPosition, so scrolling back
     * up shows rows already in place.
     */
    private boolean isFirstOnly = true;
    /**
     * Highest adapter position that has been animated; -1 means none yet, so position 0 animates
     * first.
     */
    private int mLastPosition = -1;

    public BotChatAdapter(Context context, List<Post> chatList) {
        mChatList = chatList;
        mContext = context;
    }

    /**
     * Returns null only when no list is set; an out-of-range position still fails in List.get.
     */
    public Post getItem(int position) {
        if (mChatList != null) {
            return mChatList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids follow rows rather than posts.
        return i;
    }

    @Override
    public int getItemCount() {
        if (mChatList != null && mChatList.size() > 0) {

            return mChatList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Expects a non-null list. Matching ignores case: "generic" gives 6, "GenericText" gives
        // 7, "typing" gives 17, and a null or any other template gives 0.
        Post post = mChatList.get(position);
        if (post.getTemplate() != null && post.getTemplate().equalsIgnoreCase("GENERIC")) {
            return 6;
        } else if (post.getTemplate() != null && post.getTemplate().equalsIgnoreCase("GENERICTEXT")) {
            return 7;
        } else if (post.getTemplate() != null && post.getTemplate().equalsIgnoreCase("TYPING")) {
            return 17;
        }
        return 0;
    }

    @Subscribe
    public void notifiyDataChange(NotifyDataChanged notifyDataChanged) {
        // Refreshes every row, then unregisters, so one registration handles a single event.
        notifyDataSetChanged();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 7:
                UserChatFeedCardView userChatFeedCardView = new UserChatFeedCardView(mContext, null);
                return new UserChatViewHolder(userChatFeedCardView);
            case 17:
                BotPostSingle botTypingFeedCardView = new BotPostSingle(mContext, null);
                return new TypingBotFeedScrollViewHolder(botTypingFeedCardView);
            default:
                // Types 6 and 0 both land here, so each such card created calls register again
                // while the width stays non-positive.
                registerForBusEvents();
                BotPostSingle botPostSingle = new BotPostSingle(mContext, null, false, true);
                return new MultipleBotFeedScrollViewHolder(botPostSingle);
        }
    }

    public void registerForBusEvents() {
        //Register for bus events
        if (PreferenceManager.getViewWidthForCallOutsCard() <= 0) {
            BusProvider.getInstance().register(this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // The animation decision uses the holder's adapter position, while the post is read with
        // the bound index i.
        int position = holder.getAdapterPosition();

        int positionGroup = position / 10;

        if (mChatList == null || i >= getItemCount()) return;

        // Here you apply the animation when the view is bound
        Post drawer = mChatList.get(i);
        // Example with isFirstOnly true and mLastPosition 4: binding position 3 takes this branch
        // and resets the view, while binding position 5 animates and sets mLastPosition to 5.
        if (isFirstOnly && position <= mLastPosition) {
            // A recycled view may still hold an unfinished slide's translation, so every transform
            // property is put back to rest.
            ViewCompat.setAlpha(holder.itemView, 1f);
            ViewCompat.setScaleY(holder.itemView, 1f);
            ViewCompat.setScaleX(holder.itemView, 1f);
            ViewCompat.setTranslationY(holder.itemView, 0.f);
            ViewCompat.setTranslationX(holder.itemView, 0.f);
            ViewCompat.setRotation(holder.itemView, 0f);
            ViewCompat.setRotationY(holder.itemView, 0f);
            ViewCompat.setRotationX(holder.itemView, 0f);
            ViewCompat.setPivotY(holder.itemView, holder.itemView.getMeasuredHeight() / 2);
            ViewCompat.setPivotX(holder.itemView, holder.itemView.getMeasuredWidth() / 2);
            ViewCompat.animate(holder.itemView).setInterpolator(null);
        } else {
            for (Animator anim : getAnimators(holder.itemView)) {
                // Each animator moves the view from its measured height down to 0 over mDuration.
                anim.setDuration(mDuration).start();
                anim.setInterpolator(mInterpolator);
            }
            mLastPosition = position;
        }
        if (drawer != null) {
            if (holder instanceof MultipleBotFeedScrollViewHolder) {
                MultipleBotFeedScrollViewHolder feedScrollViewHolder = (MultipleBotFeedScrollViewHolder) holder;
                feedScrollViewHolder.postCardView.setMerchantCard(drawer);
            } else if (holder instanceof UserChatViewHolder) {
                UserChatViewHolder feedScrollViewHolder = (UserChatViewHolder) holder;
                feedScrollViewHolder.postCardView.setMerchantCard(drawer);
            } else if (holder instanceof TypingBotFeedScrollViewHolder) {
                TypingBotFeedScrollViewHolder feedScrollViewHolder = (TypingBotFeedScrollViewHolder) holder;
                // The typing card is given no post; drawer only has to be non-null.
                feedScrollViewHolder.postCardView.setMerchantCard();
            }
        }
    }

    private Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
        };
    }


    public synchronized void setmChatList(List<Post> newList) {
        // Both the new list and the current list must be non-null, since both sizes are logged.
        Logger.d("chatlist new,existing size: " + newList.size() + ", " + mChatList.size());
        mChatList = newList;
        // Full refresh, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    /**
     * Sets the duration of the item animation
     *
     * @param duration The duration for the animation
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }
}
