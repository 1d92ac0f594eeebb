/*
 * Keeps feed rows in the inherited postList and tells the RecyclerView which rows changed after
 * each edit. insertPostList and editPost change the list in place, while setPostsList, refreshPost
 * and removeAndInsertPost first replace its whole contents with the caller's list and then notify.
 * isFromGroup reports false whatever flag the constructor passes to the base class.
 */
package com.garrivik.milestone.home.feedslist.userfeed;

import com.garrivik.milestone.home.feedslist.base.BaseFeedRecyclerAdapter;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;

public final class UserFeedRecyclerAdapter extends BaseFeedRecyclerAdapter {

	@Override
	public boolean isFromGroup() {
		return false;
	}

	public UserFeedRecyclerAdapter(@NotNull List<? extends Post> postList, boolean fromGroup) {
		super((List) postList, fromGroup);
	}

	@Override
	public void insertPostList(List<Post> postList, int startPosition) {
		if (Objects.isNull(postList)) {
			return;
		}
		// The size before inserting gives the inserted count. For example, 10 posts plus 5 new
		// ones notifies 5 rows from startPosition. A null list returns without notifying.
		int lastIndex = this.postList.size();
		this.postList.addAll(startPosition, postList);
		notifyItemRangeInserted(startPosition, ObjectHelper.getSize(this.postList) - lastIndex);
	}

	@Override
	public void removeAndInsertPost(@NotNull List<Post> postList, int position, int insertPostPosition) {
		// The contents are replaced wholesale, but only one removal and one insertion are
		// announced, so the caller's positions must match how the new list differs from the old.
		this.postList.clear();
		this.postList.addAll(postList);
		notifyItemRemoved(position);
		notifyItemInserted(insertPostPosition);
	}

	@Override
	public synchronized void editPost(int position, @NotNull String pString) {
		Logger.d("OnBindViewHolder", "BeforeeditmPostList");
		// A position at or past the end returns early, so a stale index doesn't throw.
		if (ObjectHelper.getSize(this.postList) <= position)
			return;
		// "REMOVE" in any case deletes the row and rebinds from there on. Any other string goes to
		// that row as a change payload.
		if ("REMOVE".equalsIgnoreCase(pString)) {
			this.postList.remove(position);
			notifyItemRemoved(position);
			notifyItemRangeChanged(position, getItemCount());
		} else {
			notifyItemChanged(position, pString);
		}
		Logger.d("OnBindViewHolder", "AftereditmPostList");
	}

	@Override
	public void editPost(int position, Object pString) {

	}

	@Override
	public synchronized void setPostsList(@NotNull List<Post> postList) {
		this.postList.clear();
		this.postList.addAll(postList);
		notifyDataSetChanged();
	}

	@Override
	public void refreshPost(@NotNull List<Post> postList, int position) {
		// The whole list is replaced, but only this position is rebound.
		this.postList.clear();
		this.postList.addAll(postList);
		notifyItemChanged(position);
	}
}
