/*
 * Adapts a list of Post objects to a RecyclerView feed: it chooses a card type for each row,
 * builds the matching card view and fills it from the row's post. getItemViewType first asks the
 * overridable container checks (header, ask-bot, sticky container), then reads the post's own type
 * and version, then asks ActivityFeedUtil. onCreateViewHolder turns that number into a holder, and
 * the two onBindViewHolder methods dispatch on the holder's class to bind either the whole post or
 * single payload updates. Full binds also count scrolled pages of ten rows into the help-screen
 * action store, and onViewRecycled releases Glide image loads and open popups. Subclasses supply
 * the list changes, the group-feed flag that sizes the empty-state card, and the container
 * positions.
 */
package com.garrivik.milestone.home.feedslist.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.NoFeedsCardView;
import com.garrivik.milestone.adapters.NoInternetCardView;
import com.garrivik.milestone.adapters.ProgressCardView;
import com.garrivik.milestone.adapters.UpdateAppCardView;
import com.garrivik.milestone.adapters.viewholder.AskBotViewHolder;
import com.garrivik.milestone.adapters.viewholder.BotFeedViewHolder;
import com.garrivik.milestone.adapters.viewholder.FileViewHolder;
import com.garrivik.milestone.adapters.viewholder.ImageHeaderViewHolder;
import com.garrivik.milestone.adapters.viewholder.LinkViewHolder;
import com.garrivik.milestone.adapters.viewholder.MultipleBotFeedScrollViewHolder;
import com.garrivik.milestone.adapters.viewholder.NoFeedsViewHolder;
import com.garrivik.milestone.adapters.viewholder.NoInternetViewHolder;
import com.garrivik.milestone.adapters.viewholder.ProgressViewHolder;
import com.garrivik.milestone.adapters.viewholder.PromotedPostViewHolder;
import com.garrivik.milestone.adapters.viewholder.SponsoredAnnouncementEventViewHolder;
import com.garrivik.milestone.adapters.viewholder.SponsoredApprovalFeedViewHolder;
import com.garrivik.milestone.adapters.viewholder.SponsoredNewsViewHolder;
import com.garrivik.milestone.adapters.viewholder.SponsoredPollPostViewHolder;
import com.garrivik.milestone.adapters.viewholder.SponsoredRecoginitionViewHolder;
import com.garrivik.milestone.adapters.viewholder.SponsoredViewHolder;
import com.garrivik.milestone.adapters.viewholder.StandardViewHolder;
import com.garrivik.milestone.adapters.viewholder.StickyPostsViewHolder;
import com.garrivik.milestone.adapters.viewholder.UpdateAppViewHolder;
import com.garrivik.milestone.adapters.viewholder.VideoViewHolder;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.StickyPayLoad;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.InternetChangeEvents;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.AskBotCardView;
import com.garrivik.milestone.views.BotFeedPostCardView;
import com.garrivik.milestone.views.BotPostSingle;
import com.garrivik.milestone.views.ImageHeaderCardView;
import com.garrivik.milestone.views.StickyPostsCardView;
import com.garrivik.milestone.views.custom.postCardViews.FileBasePostCardView;
import com.garrivik.milestone.views.custom.postCardViews.LinkPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.PromotedPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.SponsoredEventAnnoCardView;
import com.garrivik.milestone.views.custom.postCardViews.SponsoredNewsPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.SponsoredPollPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.SponsoredPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.SponsoredRecoginitionCardView;
import com.garrivik.milestone.views.custom.postCardViews.SponsoredScheduledFeedCardView;
import com.garrivik.milestone.views.custom.postCardViews.StandardBasePostCardView;
import com.garrivik.milestone.views.custom.postCardViews.VideoBasePostCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * create a base feed recycler adapter for binding the recycler view
 */
public abstract class BaseFeedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isFirstOnly = true;
    /**
     * Adapter-owned list: the constructor copies the entries in, so later adds or removes on the
     * caller's list are not seen here.
     */
    protected List<Post> postList = new ArrayList<>();
    /**
     * Forwarded unchanged to the post cards' bind and payload-update calls and to the sticky
     * container's bind.
     */
    protected boolean isGroupFeed;
    int mLastPosition = -1;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    private InternetChangeEvents internetChangeEvents;

    /**
     * A null input list gives an empty feed instead of a null field, so getItemCount and the other
     * list reads work on an empty adapter.
     */
    public BaseFeedRecyclerAdapter(List<Post> postList, boolean isGroupFeed) {
        List<Post> postList1 = postList;
        if (null == postList1) {
            postList1 = new ArrayList<>();
        }

        this.postList.clear();
        this.postList.addAll(postList1);

        this.isGroupFeed = isGroupFeed;
    }

    /**
     * Call this before any no-internet rows are created; each no-internet card gets the listener
     * stored at the moment it is built, and cards built earlier keep the one they got.
     */
    public void setInternetChangeEvents(InternetChangeEvents internetChangeEvents){
        this.internetChangeEvents = internetChangeEvents;
    }

    //checks whether the item at the position is the spot image header; none by default
    protected boolean isSpotImageViewHeaderType(int position) {
        return false;
    }

    //checks whether the item at the position is the Ask a Bot container; none by default
    protected boolean isAskBotViewType(int position) {
        return false;
    }

    //checks whether the item at the position is the sticky posts container; none by default
    protected boolean isStickyPostContainerType(int position) {
        return false;
    }

    /**
     * Returns 0 when the list is null; the constructor always sets it, but the field is protected
     * and a subclass may replace it.
     */
    @Override
    public int getItemCount() {
        return (postList != null) ? postList.size() : 0;
    }

    /**
     * No bounds check: a position outside 0..size-1 throws IndexOutOfBoundsException from the
     * list, and a null entry is returned as null.
     */
    public Post getItem(int position) {
        return postList.get(position);
    }

    /**
     * Container checks come before the post's own data, so a subclass that reports a position as
     * the header gets type 10 for it whatever post sits there. Example: a post with type 7 and
     * version 6 gets 19 (update-app card), while the same post with version 5 goes on to
     * ActivityFeedUtil.
     */
    @Override
    public int getItemViewType(int position) {
        //Tries to match the viewtype to supported one
        if (isSpotImageViewHeaderType(position)) {
            // These numbers must match the cases in onCreateViewHolder: 10 is the image header, 11
            // the ask-bot card, 21 the sticky container.
            return 10;
        } else if(isAskBotViewType(position)) {
            return 11;
        } else if (isStickyPostContainerType(position)) {
            return 21;
        }
        else if (getItem(position) != null) {
            Post post = getItem(position);

            // Types 12, 13 and 14 are the progress, no-feeds and no-internet rows; they are
            // returned before the version check, so those rows never become update cards.
            if (12 == post.getPostType()) {
                return 12;
            } else if (13 == post.getPostType()) {
                return 13;
            } else if (14 == post.getPostType()) {
                return 14;
            }

            // posts newer than version 5 ask the user to update the app
            if (!ObjectHelper.isEmpty(post.getPostVersion())) {
                // Only a version strictly above 5 picks the update card; an empty version skips
                // this check.
                if (5 < post.getPostVersion()) {
                    return 19;
                }
            }

            // When the mapping returns null, the method falls through to the base adapter.
            Integer postType = ActivityFeedUtil.getInstance().getPostType(post);
            if (null != postType) {
                //returns the post type if not null
                return postType;
            }
        }

        // The base adapter returns 0, the standard card, and a null entry also ends here, so it
        // gets a StandardViewHolder that the bind step then leaves unfilled.
        return super.getItemViewType(position);
    }

    /**
     * Full bind. Container holders are filled without a post. Every other holder is filled only
     * when the position is in range and its post is non-null. Holders with no branch here, such as
     * no-feeds and no-internet, are left as they were created.
     */
    @TargetApi(21)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Logger.d("holder: " + holder);
        // every 10 items count as one scrolled page
        int pageNumber = (holder.getAdapterPosition() / 10) - 1;

        // The page number is adapterPosition/10 - 1, so rows 0-19 give -1 or 0 and never pass the
        // starting count of 0. Row 25 gives page 1, which raises the count and adds one
        // SCROLL_PAGE action. Only a new maximum counts, so scrolling back up and down again adds
        // nothing.
        if (pageNumber > feedsPageScrolledCount) {
            feedsPageScrolledCount = pageNumber;
            // Reads the current action count from the JSON cache and saves it plus one through
            // HelpScreenManager.
            int scroll = HelpScreenJSonCacheManager.getInstance().getActionCount("SCROLL_PAGE");
            HelpScreenManager.getInsatance().saveActions("SCROLL_PAGE", scroll + 1);
        }

        // These four container types bind without reading postList, so they work even where the
        // row's entry is null; the progress card is the only one that is given the row position.
        if (holder instanceof ImageHeaderViewHolder) {
            ((ImageHeaderViewHolder) holder).postCardView.setMerchantCard();
        }  else if (holder instanceof AskBotViewHolder) {
            ((AskBotViewHolder) holder).postCardView.setMerchantCard();
        } else if (holder instanceof StickyPostsViewHolder) {
            ((StickyPostsViewHolder) holder).getPostCardView().setMerchantCard(isGroupFeed);
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).postCardView.setMerchantCard(position);
        } else if (postList != null && position < getItemCount()) {
            Post post = getItem(position);
            if (post != null) {
                // Video, file and standard cards use setCardValues, the same call the payload path
                // makes, here with null in place of a payload.
                if (holder instanceof SponsoredViewHolder) {
                    ((SponsoredViewHolder) holder).postCardView.setMerchantCard(post, isGroupFeed);
                } else if (holder instanceof SponsoredNewsViewHolder) {
                    ((SponsoredNewsViewHolder) holder).postCardView.setMerchantCard(post, isGroupFeed);
                } else if (holder instanceof SponsoredApprovalFeedViewHolder) {
                    ((SponsoredApprovalFeedViewHolder) holder).postCardView.setMerchantCard(post, isGroupFeed);
                } else if (holder instanceof LinkViewHolder) {
                    ((LinkViewHolder) holder).postCardView.setMerchantCard(post, isGroupFeed);
                } else if (holder instanceof VideoViewHolder) {
                    ((VideoViewHolder) holder).postCardView.setCardValues(post, null, isGroupFeed);
                } else if (holder instanceof FileViewHolder) {
                    ((FileViewHolder) holder).postCardView.setCardValues(post, null, isGroupFeed);
                } else if (holder instanceof PromotedPostViewHolder) {
                    ((PromotedPostViewHolder) holder).postCardView.setMerchantCard(post, isGroupFeed);
                } else if (holder instanceof StandardViewHolder) {
                    ((StandardViewHolder) holder).postCardView.setCardValues(post, null, isGroupFeed);
                } else if (holder instanceof SponsoredRecoginitionViewHolder) {
                    ((SponsoredRecoginitionViewHolder) holder).postCardView.setMerchantCard(post, isGroupFeed);
                } else if (holder instanceof SponsoredAnnouncementEventViewHolder) {
                    ((SponsoredAnnouncementEventViewHolder) holder).postCardView.setMerchantCard(post, isGroupFeed);
                } else if (holder instanceof BotFeedViewHolder) {
                    ((BotFeedViewHolder) holder).postCardView.getPostCardView(post, true);
                } else if (holder instanceof MultipleBotFeedScrollViewHolder) {
                    ((MultipleBotFeedScrollViewHolder) holder).postCardView.setMerchantCard(post);
                } else if (holder instanceof UpdateAppViewHolder) {
                    ((UpdateAppViewHolder) holder).postCardView.setPostCardView();
                } else if (holder instanceof SponsoredPollPostViewHolder) {
                    ((SponsoredPollPostViewHolder) holder).getPostCardView().setMerchantCard(post, isGroupFeed);
                }
            }
        }
    }

    //partial rebind: applies each payload to the card instead of rebinding it fully
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Every payload in the list is applied in turn against the same holder and post.
        Logger.d("onBindViewHolder", "Entered");
        // An empty payload list goes to the base adapter, which forwards to the two-argument
        // onBindViewHolder for a full bind.
        if (!payloads.isEmpty()) {
            // The post is read once, before the loop, and shared by every payload; the sticky and
            // update-app branches do not use it.
            Post post = getItem(position);
            for (Object payload : payloads) {
                // Header and no-feeds rows have nothing to update, so every payload is skipped for
                // them.
                if (holder instanceof ImageHeaderViewHolder || holder instanceof NoFeedsViewHolder) {
                    continue;
                }
                if (holder instanceof StickyPostsViewHolder) {
                    // Only StickyPayLoad objects reach the sticky container; any other payload is
                    // dropped for it.
                    if (payload instanceof StickyPayLoad) {
                        ((StickyPostsViewHolder) holder).getPostCardView().updatePostByPayload((StickyPayLoad) payload);
                    }
                } else if (holder instanceof SponsoredViewHolder) {
                    // The SPONSORED_ACTION_REFRESH string forces a full rebind of the sponsored
                    // card; any other payload is handed to the card to apply itself.
                    if (payload.equals("SPONSORED_ACTION_REFRESH")) {
                        ((SponsoredViewHolder) holder).postCardView.setMerchantCard(post, isGroupFeed);
                    } else {
                        ((SponsoredViewHolder) holder).postCardView.updatePostByPayload(post, payload, isGroupFeed);
                    }
                } else if (holder instanceof SponsoredNewsViewHolder) {
                    ((SponsoredNewsViewHolder) holder).postCardView.updatePostByPayload(post, payload, isGroupFeed);
                } else if (holder instanceof SponsoredApprovalFeedViewHolder) {
                    ((SponsoredApprovalFeedViewHolder) holder).postCardView.updatePostByPayload(post, payload, isGroupFeed);
                } else if (holder instanceof LinkViewHolder) {
                    ((LinkViewHolder) holder).postCardView.updatePostByPayload(post, payload, isGroupFeed);
                } else if (holder instanceof VideoViewHolder) {
                    ((VideoViewHolder) holder).postCardView.setCardValues(post, payload, isGroupFeed);
                } else if (holder instanceof FileViewHolder) {
                    ((FileViewHolder) holder).postCardView.setCardValues(post, payload, isGroupFeed);
                } else if (holder instanceof PromotedPostViewHolder) {
                    ((PromotedPostViewHolder) holder).postCardView.updatePostByPayload(post, payload, isGroupFeed);
                } else if (holder instanceof StandardViewHolder) {
                    ((StandardViewHolder) holder).postCardView.setCardValues(post, payload, isGroupFeed);
                } else if (holder instanceof SponsoredRecoginitionViewHolder) {
                    ((SponsoredRecoginitionViewHolder) holder).postCardView.updatePostByPayload(post, payload, isGroupFeed);
                } else if (holder instanceof SponsoredAnnouncementEventViewHolder) {
                    ((SponsoredAnnouncementEventViewHolder) holder).postCardView.updatePostByPayload(post, payload, isGroupFeed);
                } else if (holder instanceof MultipleBotFeedScrollViewHolder) {

                } else if (holder instanceof UpdateAppViewHolder) {
                    ((UpdateAppViewHolder) holder).postCardView.setPostCardView();
                } else if (holder instanceof SponsoredPollPostViewHolder) {
                    ((SponsoredPollPostViewHolder) holder).getPostCardView().updatePostByPayload(post, payload, isGroupFeed);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Does nothing in this class; being public and non-final, it can be overridden.
     */
    public void onBindViewHolderForChilds(int position) {

    }

    /**
     * Builds one animator that moves the view from its measured height below its resting place
     * back to 0. Example: a view measured at 240 px starts at translationY 240 and ends at 0. If
     * the view has not been measured yet, both ends are 0 and nothing moves.
     */
    private Animator[] getAnimators(View view) {
        return new Animator[] {
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
        };
    }

    /**
     * Maps each type from getItemViewType to a new card and holder, and builds every card with the
     * parent's context. A number without a case falls through to the null return at the end.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Type 0 is also what getItemViewType returns when no other type matches.
            case 0:
                //Returns the standard view holder object
                return new StandardViewHolder(new StandardBasePostCardView(parent.getContext()));
            case 1:
                return new LinkViewHolder(new LinkPostCardView(parent.getContext(), null));
            case 15:
                return new VideoViewHolder(new VideoBasePostCardView(parent.getContext(), null));
            case 16:
                return new FileViewHolder(new FileBasePostCardView(parent.getContext()));
            case 2:
                return new SponsoredViewHolder(new SponsoredPostCardView(parent.getContext(), null));
            case 9:
                return new PromotedPostViewHolder(new PromotedPostCardView(parent.getContext(),null));
            case 8:
                BotFeedPostCardView botPostCardView = new BotFeedPostCardView(parent.getContext(), null);
                return new BotFeedViewHolder(botPostCardView);
            // Creating a bot scroll holder also subscribes the adapter to the event bus, subject
            // to the width check in registerForBusEvents.
            case 6:
                registerForBusEvents();
                BotPostSingle botPostSingle = new BotPostSingle(parent.getContext(), null,false,false);
                return new MultipleBotFeedScrollViewHolder(botPostSingle);
            case 22:
                SponsoredPollPostCardView sponsoredPollCardView = new SponsoredPollPostCardView(parent.getContext(), null);
                return new SponsoredPollPostViewHolder(sponsoredPollCardView);
            case 10:
                ImageHeaderCardView imageHeaderCardView = new ImageHeaderCardView(parent.getContext(), null);
                return new ImageHeaderViewHolder(imageHeaderCardView);
            case 11:
                AskBotCardView askBotCardView = new AskBotCardView(parent.getContext(), null);
                AskBotViewHolder askBotViewHolder = new AskBotViewHolder(askBotCardView);
                // The new ask-bot holder goes to the setAskBotViewHolder hook before it is
                // returned, so an overriding subclass receives each one.
                setAskBotViewHolder(askBotViewHolder);
                return askBotViewHolder;
            case 21:
                StickyPostsCardView stickyPostsCardView = new StickyPostsCardView(parent.getContext());
                return new StickyPostsViewHolder(stickyPostsCardView);
            case 13:
                NoFeedsCardView noFeedsCardView = new NoFeedsCardView(parent.getContext(), null);

                // In a group feed the empty-state card is stretched to full height. Existing
                // params get height MATCH_PARENT; otherwise new ones are made with WRAP_CONTENT
                // width and MATCH_PARENT height. The cast expects any params the card already has
                // to be RelativeLayout params.
                if (isFromGroup()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noFeedsCardView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    noFeedsCardView.setLayoutParams(layoutParams);
                }
                return new NoFeedsViewHolder(noFeedsCardView);
            case 14:
                NoInternetCardView noInternetCardView = new NoInternetCardView(parent.getContext(), null);
                noInternetCardView.setInternetChangeEvents(internetChangeEvents);
                return new NoInternetViewHolder(noInternetCardView);
            case 12:
                ProgressCardView progressCardView = new ProgressCardView(parent.getContext(), null);
				return new ProgressViewHolder(progressCardView);
            case 3:
                SponsoredNewsPostCardView sponsoredNewsPostCardView = new SponsoredNewsPostCardView(parent.getContext(), null);
                return new SponsoredNewsViewHolder (sponsoredNewsPostCardView);
            case 4:
                SponsoredRecoginitionCardView sponsoredRecognitionCardView = new SponsoredRecoginitionCardView(parent.getContext(), null);
                return new SponsoredRecoginitionViewHolder (sponsoredRecognitionCardView);
            case 5:
                SponsoredEventAnnoCardView sponsoredEventAnnoCardView = new SponsoredEventAnnoCardView(parent.getContext(), null);
                return new SponsoredAnnouncementEventViewHolder (sponsoredEventAnnoCardView);
            case 18:
                SponsoredScheduledFeedCardView sponsoredScheduledFeedCardView = new SponsoredScheduledFeedCardView(parent.getContext(), false);
                return new SponsoredApprovalFeedViewHolder (sponsoredScheduledFeedCardView);
            // Type 19 is the update-app card that getItemViewType chooses for posts with a version
            // above 5.
            case 19:
                UpdateAppCardView updateAppCardView = new UpdateAppCardView(parent.getContext(), null);
                return new UpdateAppViewHolder(updateAppCardView);
            default:
        }
        return null;
    }

    /**
     * Releases per-row resources so a reused holder does not keep loading the previous post's
     * images or leave its menus open. Most branches cancel Glide requests on the card's image
     * views and dismiss the header popup menu and the card popup when they are present. No-feeds,
     * video, file and standard holders have empty branches and get only the base method.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

            // Any exception in the cleanup is logged and swallowed, so a failure in one card's
            // cleanup never reaches RecyclerView.
            try {
                if (holder instanceof ImageHeaderViewHolder) {
                    ((ImageHeaderViewHolder) holder).postCardView.microAppsRecyclerView.setAdapter(null);
                } else if (holder instanceof NoFeedsViewHolder) {

                } else if (holder instanceof SponsoredViewHolder) {
                    GlideApp.with(((SponsoredViewHolder) holder).postCardView.getContext()).clear(((SponsoredViewHolder) holder).postCardView.postImage1);
                    GlideApp.with(((SponsoredViewHolder) holder).postCardView.getContext()).clear(((SponsoredViewHolder) holder).postCardView.postImage2);
                    GlideApp.with(((SponsoredViewHolder) holder).postCardView.getContext()).clear(((SponsoredViewHolder) holder).postCardView.postImage3);
                    // The null checks let cards with no header view or no popup skip dismissal.
                    if (((SponsoredViewHolder) holder).postCardView.feedHeaderView != null)
                        ((SponsoredViewHolder) holder).postCardView.feedHeaderView.dismissPopupMenu(((SponsoredViewHolder) holder).postCardView.getContext());
                    if (((SponsoredViewHolder) holder).postCardView.popup != null)
                        ((SponsoredViewHolder) holder).postCardView.popup.dismiss();
                } else if (holder instanceof SponsoredNewsViewHolder) {
                    GlideApp.with(((SponsoredNewsViewHolder) holder).postCardView.getContext()).clear(((SponsoredNewsViewHolder) holder).postCardView.postImage1);
                    GlideApp.with(((SponsoredNewsViewHolder) holder).postCardView.getContext()).clear(((SponsoredNewsViewHolder) holder).postCardView.postImage2);
                    GlideApp.with(((SponsoredNewsViewHolder) holder).postCardView.getContext()).clear(((SponsoredNewsViewHolder) holder).postCardView.postImage3);
                    if (((SponsoredNewsViewHolder) holder).postCardView.feedHeaderView != null)
                        ((SponsoredNewsViewHolder) holder).postCardView.feedHeaderView.dismissPopupMenu(((SponsoredNewsViewHolder) holder).postCardView.getContext());
                    if (((SponsoredNewsViewHolder) holder).postCardView.popup != null)
                        ((SponsoredNewsViewHolder) holder).postCardView.popup.dismiss();
                } else if (holder instanceof LinkViewHolder) {
                    GlideApp.with(((LinkViewHolder) holder).postCardView.getContext()).clear(((LinkViewHolder) holder).postCardView.postImage1);
                    if (((LinkViewHolder) holder).postCardView.feedHeaderView != null)
                        ((LinkViewHolder) holder).postCardView.feedHeaderView.dismissPopupMenu(((LinkViewHolder) holder).postCardView.getContext());
                    if (((LinkViewHolder) holder).postCardView.popup != null)
                        ((LinkViewHolder) holder).postCardView.popup.dismiss();
                } else if (holder instanceof VideoViewHolder) {

                } else if (holder instanceof FileViewHolder) {

                } else if (holder instanceof PromotedPostViewHolder) {
                    GlideApp.with(((PromotedPostViewHolder) holder).postCardView.getContext()).clear(((PromotedPostViewHolder) holder).postCardView.postImage1);
                    if (((PromotedPostViewHolder) holder).postCardView.feedHeaderView != null)
                        ((PromotedPostViewHolder) holder).postCardView.feedHeaderView.dismissPopupMenu(((PromotedPostViewHolder) holder).postCardView.getContext());
                    if (((PromotedPostViewHolder) holder).postCardView.popup != null)
                        ((PromotedPostViewHolder) holder).postCardView.popup.dismiss();
                }  else if (holder instanceof StandardViewHolder) {

                } else if (holder instanceof SponsoredRecoginitionViewHolder) {
                    GlideApp.with(((SponsoredRecoginitionViewHolder) holder).postCardView.getContext()).clear(((SponsoredRecoginitionViewHolder) holder).postCardView.postImage1);
                    GlideApp.with(((SponsoredRecoginitionViewHolder) holder).postCardView.getContext()).clear(((SponsoredRecoginitionViewHolder) holder).postCardView.postImage2);
                    GlideApp.with(((SponsoredRecoginitionViewHolder) holder).postCardView.getContext()).clear(((SponsoredRecoginitionViewHolder) holder).postCardView.postImage3);
                    if (((SponsoredRecoginitionViewHolder) holder).postCardView.feedHeaderView != null)
                        ((SponsoredRecoginitionViewHolder) holder).postCardView.feedHeaderView.dismissPopupMenu(((SponsoredRecoginitionViewHolder) holder).postCardView.getContext());
                    if (((SponsoredRecoginitionViewHolder) holder).postCardView.popup != null)
                        ((SponsoredRecoginitionViewHolder) holder).postCardView.popup.dismiss();
                } else if (holder instanceof SponsoredAnnouncementEventViewHolder) {
                    GlideApp.with(((SponsoredAnnouncementEventViewHolder) holder).postCardView.getContext()).clear(((SponsoredAnnouncementEventViewHolder) holder).postCardView.postImage1);
                    if (((SponsoredAnnouncementEventViewHolder) holder).postCardView.feedHeaderView != null)
                        ((SponsoredAnnouncementEventViewHolder) holder).postCardView.feedHeaderView.dismissPopupMenu(((SponsoredAnnouncementEventViewHolder) holder).postCardView.getContext());
                    if (((SponsoredAnnouncementEventViewHolder) holder).postCardView.popup != null)
                        ((SponsoredAnnouncementEventViewHolder) holder).postCardView.popup.dismiss();
                } else if (holder instanceof MultipleBotFeedScrollViewHolder) {
                    // For bot scroll cards only the two image views are cleared.
                    GlideApp.with(((MultipleBotFeedScrollViewHolder) holder).postCardView.getContext()).clear(((MultipleBotFeedScrollViewHolder) holder).postCardView.mSimulator);
                    GlideApp.with(((MultipleBotFeedScrollViewHolder) holder).postCardView.getContext()).clear(((MultipleBotFeedScrollViewHolder) holder).postCardView.mBotpostIcon);
                }
            } catch (Exception e) {
                Logger.e("Recycled", e.getMessage());
            }

    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }

    public InternetChangeEvents getInternetChangeEvents() {
        return internetChangeEvents;
    }

    /**
     * Inserts the post at index and redraws the whole list, but only if index is below the current
     * size and the row already there is not a type 12 progress row, so a second progress row is
     * not put in front of an existing one. Example: with 10 posts, index 10 is ignored, so this
     * method cannot append at the very end.
     */
    public void addProgressBar(Post post, int index) {
        if (postList.size() > index) {
            if (postList.get(index).getPostType() != 12) {
                postList.add(index, post);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search for the first post whose id equals postId; returns its index, or -1 when none
     * matches. Every post checked must have a non-null id.
     */
    public int getPostViewPosition(String postId){
        for (int i = 0; i<postList.size();i++){
            Post post = postList.get(i);
            if (post.get_id().equals(postId)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Registers this adapter on the event bus only while the stored call-outs card width is 0 or
     * less; once a positive width is stored, new bot scroll holders no longer register.
     */
    public void registerForBusEvents() {
        if (PreferenceManager.getViewWidthForCallOutsCard() <= 0) {
            BusProvider.getInstance().register(this);
        }
    }

    /**
     * Read only when building the no-feeds card, to decide whether it fills the parent's height.
     */
    public abstract boolean isFromGroup();

    public abstract void setPostsList(List<Post> list);

    /**
     * Empty hook that onCreateViewHolder calls with each new ask-bot holder.
     */
    public void setAskBotViewHolder(AskBotViewHolder askBotViewHolder) {

    }

    public abstract void insertPostList(List<Post> list, int feedType);

    public abstract void editPost(int position, Object object);

    public abstract void refreshPost(List<Post> list, int feedType);

    public abstract void editPost(int position, String viewType);

    public abstract void removeAndInsertPost(List<Post> list, int order, int feedType);

    protected boolean isStickyPostsContainerPresent;
    /**
     * Starts at -1, which is not a valid adapter position.
     */
    public int stickyContainerPosition = -1;
    /**
     * Highest scrolled page already counted by onBindViewHolder. It starts at 0, so pages -1 and 0
     * are never counted. It is kept per adapter instance, so a new adapter counts pages again from
     * the top.
     */
    private int feedsPageScrolledCount = 0;
}
