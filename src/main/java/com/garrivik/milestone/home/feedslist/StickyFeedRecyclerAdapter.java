/*
 * Shows pinned posts in a RecyclerView from its own copy of a post list, using a Pin card view
 * chosen by post type. getItemViewType maps each post to a type code, onCreateViewHolder turns
 * that code into a card inside a holder, and the two onBindViewHolder methods fill the card. A
 * bind is full when there is no payload, and per payload after editPost sends a string. The
 * list-changing methods replace the whole content, then announce only the change their arguments
 * describe.
 */
package com.garrivik.milestone.home.feedslist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.UpdateAppCardView;
import com.garrivik.milestone.adapters.viewholder.UpdateAppViewHolder;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.postCardViews.PinEventAnnouncementCardView;
import com.garrivik.milestone.views.custom.postCardViews.PinFileBasePostCardView;
import com.garrivik.milestone.views.custom.postCardViews.PinLinkPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.PinNewsPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.PinPromotedPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.PinRecognitionCardView;
import com.garrivik.milestone.views.custom.postCardViews.PinSponsoredPostCardView;
import com.garrivik.milestone.views.custom.postCardViews.PinStandardBasePostCardView;
import com.garrivik.milestone.views.custom.postCardViews.PinVideoBasePostCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickyFeedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * False until setPostsList sets it; it is passed to every card bind.
     */
    private boolean isSpotlight = false;
    /**
     * The adapter's own list, never the caller's; each setter copies into it.
     */
    private List<Post> postList;

    private boolean isGroupFeed;

    public StickyFeedRecyclerAdapter(List<Post> postList, boolean isGroupFeed) {
        // A null list becomes empty. The elements are copied, so later changes to the caller's
        // list are not seen until a setter runs.
        if (postList == null) {
            postList = new ArrayList<>();
        }
        this.postList = new ArrayList<>();
        this.postList.clear();
        this.postList.addAll(postList);
        this.isGroupFeed = isGroupFeed;
    }

    /**
     * Sends REMOVE as a row removal and any other string as a change payload for the payload bind.
     * An index at or past the end is ignored.
     */
    public synchronized void editPost(int index, String pString) {
        Logger.d("index " + index + " pString: " + pString);
        if (index >= ObjectHelper.getSize(postList)) return;
        if ("REMOVE".equalsIgnoreCase(pString)) {
            postList.remove(index);
            notifyItemRemoved(index);
            // Rebinding from the removed index onward keeps the positions held by later rows
            // current.
            notifyItemRangeChanged(index, getItemCount());
        } else {
            notifyItemChanged(index, pString);
        }
    }

    /**
     * There is no range check here, so a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public Post getItem(int position) {
        return postList.get(position);
    }


    @Override
    public int getItemCount() {
        return postList != null ? postList.size() : 0;
    }

    /**
     * A null post falls back to the default type, 0, and so gets a standard card. A post version
     * above 5 gets the update-app card, type 19. Otherwise the type comes from ActivityFeedUtil,
     * with 0 when that returns null.
     */
    @Override
    public int getItemViewType(int position) {
        Post post = getItem(position);
        if(post == null) {
            return super.getItemViewType(position);
        }
        // The isEmpty check skips a missing version before the comparison.
        if(!ObjectHelper.isEmpty(post.getPostVersion()) && 5 < post.getPostVersion()) {
            // Newer post versions are shown as an update-app card
            return 19;
        }
        Integer postType = ActivityFeedUtil.getInstance().getPostType(post);
        if(postType != null) return postType;

        return super.getItemViewType(position);
    }

    /**
     * Replaces the content and announces the size difference as inserted at index. For example, 3
     * rows before and 5 after announce 2 rows at index.
     */
    public void insertPostList(List<Post> postList, int index) {
        int size = this.postList.size();
        this.postList.clear();
        this.postList.addAll(postList);
        notifyItemRangeInserted(index, ObjectHelper.getSize(this.postList) - size);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index, List<Object> payloads) {
        Logger.d("Position: "+index+" | payloads: "+payloads+" | holder: "+holder);
        // Payloads come from editPost. With none, the base method runs, which binds through the
        // two-argument onBindViewHolder.
        if (!payloads.isEmpty()) {
            Post post = getItem(index);
            Logger.d("selected post: "+post);
            // Each payload is applied in turn to the same post. Holders not matched below, such as
            // the update-app card, ignore payloads.
            for (Object pString : payloads) {
                Logger.d("Process payload: " + pString);
                // For sponsored cards, SPONSORED_ACTION_REFRESH redraws the whole card. Video,
                // file and standard cards take the payload through setCardValues, and the rest
                // through updatePostByPayload.
                if (holder instanceof SponsoredPostViewHolder) {
                    if (pString.equals("SPONSORED_ACTION_REFRESH")) {
                        ((SponsoredPostViewHolder)holder).postCardView.setMerchantCard(post, isGroupFeed, isSpotlight);
                    } else {
                        ((SponsoredPostViewHolder)holder).postCardView.updatePostByPayload(post, pString, isGroupFeed, isSpotlight);
                    }
                } else if (holder instanceof NewsPostViewHolder) {
                    ((NewsPostViewHolder) holder).postCardView.updatePostByPayload(post, pString, isGroupFeed, isSpotlight);
                } else  if (holder instanceof LinkPostViewHolder) {
                    ((LinkPostViewHolder) holder).postCardView.updatePostByPayload(post, pString, isGroupFeed, isSpotlight);
                } else  if (holder instanceof VideoPostViewHolder) {
                    ((VideoPostViewHolder) holder).postCardView.setCardValues(post, pString, isGroupFeed, isSpotlight);
                } else  if (holder instanceof FileBasePostViewHolder) {
                    ((FileBasePostViewHolder) holder).postCardView.setCardValues(post, pString, isGroupFeed, isSpotlight);
                } else  if (holder instanceof PinPromotedPostViewHolder) {
                    ((PinPromotedPostViewHolder) holder).postCardView.updatePostByPayload(post, pString, isGroupFeed, isSpotlight);
                } else  if (holder instanceof StandardPostViewHolder) {
                    ((StandardPostViewHolder) holder).postCardView.setCardValues(post, pString, isGroupFeed, isSpotlight);
                } else if (holder instanceof RecognitionViewHolder) {
                    ((RecognitionViewHolder) holder).postCardView.updatePostByPayload(post, pString, isGroupFeed, isSpotlight);
                } else if (holder instanceof EventAnnouncementViewHolder) {
                    ((EventAnnouncementViewHolder) holder).postCardView.updatePostByPayload(post, pString, isGroupFeed, isSpotlight);
                }
            }
        } else {
            super.onBindViewHolder(holder, index, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 22 share the sponsored card. The codes here must match those from
        // getItemViewType, and any other code returns null.
        if (viewType == 2) {
            PinSponsoredPostCardView sponsoredPostCardView = new PinSponsoredPostCardView(parent.getContext(), null);
            return new SponsoredPostViewHolder(sponsoredPostCardView);
        } else if (viewType == 22) {
            PinSponsoredPostCardView sponsoredPostCardView = new PinSponsoredPostCardView(parent.getContext(), null);
            return new SponsoredPostViewHolder(sponsoredPostCardView);
        } else if (viewType == 3) {
            PinNewsPostCardView newsPostCardView = new PinNewsPostCardView(parent.getContext(), null);
            return new NewsPostViewHolder(newsPostCardView);
        } else if (viewType == 15) {
            PinVideoBasePostCardView videoPostCardView = new PinVideoBasePostCardView(parent.getContext());
            return new VideoPostViewHolder(videoPostCardView);
        } else if (viewType == 1) {
            PinLinkPostCardView linkPostCardView = new PinLinkPostCardView(parent.getContext(), null);
            return new LinkPostViewHolder(linkPostCardView);
        } else if (viewType == 16) {
            PinFileBasePostCardView fileBasePostCardView = new PinFileBasePostCardView(parent.getContext());
            return new FileBasePostViewHolder(fileBasePostCardView);
        } else if (viewType == 9) {
            PinPromotedPostCardView fileBasePostCardView = new PinPromotedPostCardView(parent.getContext(), null);
            return new PinPromotedPostViewHolder(fileBasePostCardView);
        } else if (viewType == 0) {
            PinStandardBasePostCardView standardPostCardView = new PinStandardBasePostCardView(parent.getContext());
            return new StandardPostViewHolder(standardPostCardView);
        } else if (viewType == 4) {
            PinRecognitionCardView recognitionCardView = new PinRecognitionCardView(parent.getContext(), null);
            return new RecognitionViewHolder(recognitionCardView);
        } else if (viewType == 5) {
            PinEventAnnouncementCardView eventAnnouncementCardView = new PinEventAnnouncementCardView(parent.getContext(), null);
            return new EventAnnouncementViewHolder(eventAnnouncementCardView);
        } else if (viewType == 19) {
            UpdateAppCardView updateAppCardView = new UpdateAppCardView(parent.getContext(), null);
            return new UpdateAppViewHolder(updateAppCardView);
        }
        return null;
    }

    /**
     * Replaces the whole list but refreshes only the row at position.
     */
    public void refreshPost(List<Post> postList, int position) {
        this.postList.clear();
        this.postList.addAll(postList);
        notifyItemChanged(position);
    }

    public void removeAndInsertPost(List<Post> sortedPostList, int itemremovePosition, int insertionPosition) {
        postList.clear();
        // Sorts the caller's list in place by Post's natural order, so the caller's list changes
        // too. Then one removal and one insertion are announced.
        Collections.sort(sortedPostList);
        postList.addAll(sortedPostList);
        notifyItemRemoved(itemremovePosition);
        notifyItemInserted(insertionPosition);
    }

    public void setGroupFeed(boolean groupFeed) {
        isGroupFeed = groupFeed;
    }

    /**
     * Full refresh; isSpotlight applies to every card bound from now on.
     */
    public synchronized void setPostsList(List<Post> postList, boolean isSpotlight) {
        this.postList.clear();
        this.postList.addAll(postList);
        this.isSpotlight = isSpotlight;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the end and null posts are skipped. Video, file and standard cards get a
        // null payload for a full bind, and the update-app holder is not filled here.
        if (postList == null) return;
        if (position < getItemCount()) {
            Post feedNode = getItem(position);
            if (feedNode == null) return;

            if (holder instanceof SponsoredPostViewHolder) {
                ((SponsoredPostViewHolder) holder).postCardView.setMerchantCard(feedNode, isGroupFeed, isSpotlight);
            } else if (holder instanceof NewsPostViewHolder) {
                ((NewsPostViewHolder) holder).postCardView.setMerchantCard(feedNode, isGroupFeed, isSpotlight);
            } else if (holder instanceof LinkPostViewHolder) {
                ((LinkPostViewHolder) holder).postCardView.setMerchantCard(feedNode, isGroupFeed, isSpotlight);
            } else if (holder instanceof VideoPostViewHolder) {
                ((VideoPostViewHolder) holder).postCardView.setCardValues(feedNode, null, isGroupFeed, isSpotlight);
            } else if (holder instanceof FileBasePostViewHolder) {
                ((FileBasePostViewHolder) holder).postCardView.setCardValues(feedNode, null, isGroupFeed, isSpotlight);
            } else if (holder instanceof PinPromotedPostViewHolder) {
                ((PinPromotedPostViewHolder) holder).postCardView.setMerchantCard(feedNode, isGroupFeed, isSpotlight);
            } else if (holder instanceof StandardPostViewHolder) {
                ((StandardPostViewHolder) holder).postCardView.setCardValues(feedNode, null, isGroupFeed, isSpotlight);
            } else if (holder instanceof RecognitionViewHolder) {
                ((RecognitionViewHolder) holder).postCardView.setMerchantCard(feedNode, isGroupFeed, isSpotlight);
            } else if (holder instanceof EventAnnouncementViewHolder) {
                ((EventAnnouncementViewHolder) holder).postCardView.setMerchantCard(feedNode, isGroupFeed, isSpotlight);
            }
        }
    }

    /**
     * Public, unlike the other holders; each holder keeps its card view typed for the bind
     * methods.
     */
    public static class PinPromotedPostViewHolder extends RecyclerView.ViewHolder  {
        public PinPromotedPostCardView postCardView;
        public PinPromotedPostViewHolder(PinPromotedPostCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }
    }

    /**
     * Holds the card for view types 2 and 22.
     */
    private static class SponsoredPostViewHolder extends RecyclerView.ViewHolder  {
        public PinSponsoredPostCardView postCardView;
        public SponsoredPostViewHolder(PinSponsoredPostCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }

    }

    /**
     * Holds the card for view type 3.
     */
    private static class NewsPostViewHolder extends RecyclerView.ViewHolder  {
        public PinNewsPostCardView postCardView;
        public NewsPostViewHolder(PinNewsPostCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }

    }

    /**
     * Holds the card for view type 15.
     */
    private static class VideoPostViewHolder extends RecyclerView.ViewHolder  {
        public PinVideoBasePostCardView postCardView;
        public VideoPostViewHolder(PinVideoBasePostCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }

    }

    /**
     * Holds the card for view type 1.
     */
    private static class LinkPostViewHolder extends RecyclerView.ViewHolder  {
        public PinLinkPostCardView postCardView;
        public LinkPostViewHolder(PinLinkPostCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }

    }

    /**
     * Holds the card for view type 16.
     */
    private static class FileBasePostViewHolder extends RecyclerView.ViewHolder  {
        public PinFileBasePostCardView postCardView;
        public FileBasePostViewHolder(PinFileBasePostCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }

    }

    /**
     * Holds the card for view type 0, which also covers null posts and posts with no known type.
     */
    private static class StandardPostViewHolder extends RecyclerView.ViewHolder  {
        public PinStandardBasePostCardView postCardView;
        public StandardPostViewHolder(PinStandardBasePostCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }

    }

    /**
     * Holds the card for view type 4.
     */
    private static class RecognitionViewHolder extends RecyclerView.ViewHolder  {
        public PinRecognitionCardView postCardView;

        public RecognitionViewHolder(PinRecognitionCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }

    }

    /**
     * Holds the card for view type 5.
     */
    private static class EventAnnouncementViewHolder extends RecyclerView.ViewHolder  {
        public PinEventAnnouncementCardView postCardView;

        public EventAnnouncementViewHolder(PinEventAnnouncementCardView postCardView) {
            super(postCardView);
            this.postCardView = postCardView;
        }

    }

}
