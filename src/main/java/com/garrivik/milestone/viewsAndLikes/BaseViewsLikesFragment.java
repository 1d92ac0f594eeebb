/*
 * Shared base for fragments that show a ViewsLikesAdapter list. It holds the comment, post, chat
 * and channel ids, sets up a vertical RecyclerView, and leaves the adapter and presenter to the
 * subclass. setUpRecyclerView must run before setOnScrollListnerOnRecyclerView, because the
 * listener is added to the stored RecyclerView. On each scroll, the listener records the last
 * visible position and, unless the presenter reports it is loading, passes that position to
 * checkForLoadMore. onDestroyView detaches the adapter and removes the listener so neither
 * outlives the destroyed view.
 */
package com.garrivik.milestone.viewsAndLikes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.viewsAndLikes.adapter.ViewsLikesAdapter;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;

import java.util.List;

public abstract class BaseViewsLikesFragment extends BaseFragment {

    /**
     * Must be assigned, for example through setAdapter, before updateContent is called, since
     * updateContent dereferences it.
     */
    ViewsLikesAdapter adapter;

    protected String commentId;

    String postId;

    RecyclerView recyclerView;

    String chatId;

    private String channelId;

    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Supplied by the subclass; the scroll listener queries it on every scroll event.
     */
    public abstract ViewsLikesContract.Presenter getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView recycle its view holders when the
            // fragment's view goes away.
            recyclerView.setAdapter(null);
        }
        if(recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void addProgressBar(List<ViewsLikesData> viewsLikesData) {
        ViewsLikesData progressItem = new ViewsLikesData();
        // Adds a bare entry with only its item type set, directly into the caller's list.
        progressItem.setItemType(12);

        viewsLikesData.add(progressItem);
    }

    public void setUpRecyclerView(View view) {
        // Requires the given view to contain likeViewCount; the stored RecyclerView is what the
        // scroll listener and onDestroyView later use.
        recyclerView = view.findViewById(R.id.likeViewCount);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The layout manager is set first, so the subclass receives a RecyclerView that is ready
        // for an adapter.
        setAdapterForRecyclerView(recyclerView);
    }

    public abstract void setAdapterForRecyclerView(RecyclerView recyclerView);

    public void updateContent(List<ViewsLikesData> viewAndLike) {
        adapter.setmViewsLikes(viewAndLike);
    }

    public void checkForEmptyAndAddLoader(List<ViewsLikesData> viewsLikesDataList){
        // Only an empty list gets the progress entry, so a caller with no data still has one row
        // to show; the list is changed in place.
        if(viewsLikesDataList.isEmpty())
            addProgressBar(viewsLikesDataList);
    }

    public void setOnScrollListnerOnRecyclerView(){
         // Each call creates a new listener and stores it in the field that onDestroyView removes.
         onScrollListener = new RecyclerView.OnScrollListener() {

            int lastVisiblePosition = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                }
                // Runs after every scroll, even when the layout manager is null, using the last
                // recorded position, which starts at 0.
                loadMoreIfIdle();
            }

            private void loadMoreIfIdle() {
                // The isLoading check keeps further load requests from starting while one is in
                // progress.
                if (!getPresenter().isLoading()) {
                    getPresenter().checkForLoadMore(lastVisiblePosition);
                }
            }
        };
        // getRecyclerView returns null until setUpRecyclerView or setRecyclerView has run, so this
        // line must come after one of them.
        getRecyclerView().addOnScrollListener(onScrollListener);
    }

    public ViewsLikesAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ViewsLikesAdapter adapter) {
        this.adapter = adapter;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public String getChannelId() {
        // When ObjectHelper reports channelId as empty, the current spot id from the in-memory
        // home cache is returned instead, so callers get a channel without setting one.
        return ObjectHelper.isEmpty(channelId) ?
                SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId() :
                channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
