/*
 * Builds a short strip of likers: up to four profile pictures followed by one text item.
 * setLikesDataList writes each item's view type into the caller's LikesData objects. The first
 * item is marked as a full picture and the next up to three as semi-cropped pictures, and a new
 * LIKED_TEXT item is appended. getItemViewType reads that type back, and onCreateViewHolder builds
 * a matching card view. onBindViewHolder hands the item to any holder that implements
 * LikedAdaptorViewHolderInteractor.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.viewholder.LikedTextViewHolder;
import com.garrivik.milestone.adapters.viewholder.LikedUserImageCroppedViewHolder;
import com.garrivik.milestone.adapters.viewholder.LikedUserImageViewHolder;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.views.LikedTextCardView;
import com.garrivik.milestone.views.LikedUserImageCardView;
import com.garrivik.milestone.views.LikedUserImageCroppedCardView;

import java.util.ArrayList;
import java.util.List;

public class LikedRecyclerAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int USER_PROFILE_PIC = 0;
    static final int USER_PROFILE_PIC_SEMI_CROPPED = 1;
    static final int LIKED_TEXT = 2;
    /**
     * The number of likers shown as pictures. It is a count, not a view type.
     */
    static final int LIKED_USERS_TO_BE_SHOWN = 4;
    /**
     * Implemented by the view holders so that binding can pass them an item without knowing their
     * concrete class.
     */
    public interface LikedAdaptorViewHolderInteractor{
         void setData(LikesData data);
    }
    Context context;
    List<LikesData> likesDataList = new ArrayList<>();

    public LikedRecyclerAdaptor(List<LikesData> likesData, Context context) {
        this.context = context;
        setLikesDataList(likesData);
    }

    public LikedRecyclerAdaptor(Context context) {
        this.context = context;
    }

    public void setLikesDataList(List<LikesData> likesDataList) {
        // Cleared first because getUserProfilePicLikes appends to this same field and returns it.
        this.likesDataList.clear();
        if (likesDataList != null){
            this.likesDataList = getUserProfilePicLikes(likesDataList);
            // Must run after the pictures are added: getLikedText compares the field's size, now
            // at most four, with the limit, but computes the count from the full input. With 10
            // likes, 4 pictures are stored, 4 is not below 4, and the text is " +6 Liked". With 3
            // likes the text is "Liked". An empty input still yields the single text item; a null
            // input yields no items at all.
            LikesData likedData = getLikedText(likesDataList);
            //Adding Text to Last
            this.likesDataList.add(likedData);
        }
        notifyDataSetChanged();
    }

    private LikesData getLikedText(List<LikesData> likesData) {
        LikesData textView = new LikesData();
        textView.setType(LIKED_TEXT);
        if (likesDataList.size() < LIKED_USERS_TO_BE_SHOWN)
            textView.setText("Liked");
        else {
            int textCount = likesData.size() - LIKED_USERS_TO_BE_SHOWN;
            textView.setText(" +" + textCount + " Liked");
        }
        return textView;
    }

    private List<LikesData> getUserProfilePicLikes(List<LikesData> likesDataList) {
        for (int i = 0; i < likesDataList.size(); i++) {
            // Items after the fourth are passed over and never shown.
            if (i < LIKED_USERS_TO_BE_SHOWN) {
                LikesData data = likesDataList.get(i);
                if (i == 0) {
                    // Sets the type on the caller's own object, which getItemViewType later reads.
                    data.setType(USER_PROFILE_PIC);
                } else {
                    data.setType(USER_PROFILE_PIC_SEMI_CROPPED);
                }
                this.likesDataList.add(data);
            }
        }
        return this.likesDataList;
    }


    @Override
    public int getItemCount() {
        if (likesDataList != null){
            return likesDataList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (likesDataList != null){
            return likesDataList.get(position).getType();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder that does not implement the interface is left unbound.
        if (holder instanceof LikedAdaptorViewHolderInteractor){
            LikedAdaptorViewHolderInteractor mHolder = (LikedAdaptorViewHolderInteractor)holder;
            mHolder.setData(likesDataList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets a card view built in code with the adapter's context.
        switch (viewType){
            case USER_PROFILE_PIC:
                LikedUserImageCardView mLikedUserImageCardView = new LikedUserImageCardView(context);
                return new LikedUserImageViewHolder(mLikedUserImageCardView);
            case USER_PROFILE_PIC_SEMI_CROPPED:
                LikedUserImageCroppedCardView likedUserImageCroppedCardView = new LikedUserImageCroppedCardView(context);
                return new LikedUserImageCroppedViewHolder(likedUserImageCroppedCardView);
            case LIKED_TEXT:
                LikedTextCardView likedTextCardView = new LikedTextCardView(context);
                return new LikedTextViewHolder(likedTextCardView);
        }
        return null;
    }

}
