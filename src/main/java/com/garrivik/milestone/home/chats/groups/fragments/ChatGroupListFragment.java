package com.garrivik.milestone.home.chats.groups.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.databinding.FragmentChatGroupListBinding;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.home.chats.groups.interfaces.ChatGroupListFragmentPresenterContract;
import com.garrivik.milestone.home.chats.groups.presenter.ChatGroupListPresenter;
import com.garrivik.milestone.home.chats.groups.views.ChatGroupItemView;
import com.garrivik.milestone.models.response.Groups;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of the chat tab: the chat groups of the current spot the user can join, loaded page
 * by page by ChatGroupListPresenter. The rows show a copy of the presenter's accumulated list, taken on the UI
 * thread each time the view is told of a change: the presenter changes its list on the network thread.
 */
public class ChatGroupListFragment extends BaseFragment implements ChatGroupListFragmentPresenterContract.FragmentView {

    private ChatGroupListFragmentPresenterContract.Presenter mPresenter;
    private FragmentChatGroupListBinding mBinding;
    private final List<Groups> mGroups = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ChatGroupItemView itemView = new ChatGroupItemView(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ChatGroupItemView) holder.itemView).setGroupData(mGroups.get(position));
        }

        @Override
        public int getItemCount() {
            return mGroups.size();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ChatGroupListPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentChatGroupListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView(this);
        registerEventBus();
        mBinding.errorMessage.setVisibility(View.GONE);
        mBinding.paginationProgressBar.setVisibility(View.GONE);
        mBinding.chatGroupsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.chatGroupsView.setAdapter(mAdapter);
        mBinding.chatGroupsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && mPresenter.checkForLoadMore(layoutManager.getChildCount(),
                        layoutManager.findLastVisibleItemPosition(), layoutManager.getItemCount(), recyclerView.getContext())) {
                    showHidePaginationLoader(true);
                }
            }
        });
        // A recreated view keeps the pages already held by the presenter.
        if (mPresenter.getChatGroups().isEmpty()) {
            mPresenter.fetchExploreChatGroups(0);
        }
    }

    @Override
    public void onDestroyView() {
        unRegisterEventBus();
        mPresenter.detachView();
        mBinding.chatGroupsView.setAdapter(null);
        super.onDestroyView();
    }

    public void registerEventBus() {
        if (mPresenter != null) {
            mPresenter.registerEventBus();
        }
    }

    public void unRegisterEventBus() {
        if (mPresenter != null) {
            mPresenter.unRegisterEventBus();
        }
    }

    @Override
    public void showGroupsList(List<Groups> groupsList) {
        runOnUIThread(() -> {
            if (mBinding == null) {
                return;
            }
            mBinding.errorMessage.setVisibility(View.GONE);
            mBinding.paginationProgressBar.setVisibility(View.GONE);
            mBinding.chatGroupsView.setVisibility(View.VISIBLE);
            showRows();
        });
    }

    @Override
    public void onUserGroupJoinFailed(String message) {
        runOnUIThread(() -> {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            // Redraws the rows so the tapped one drops its spinner.
            showRows();
        });
    }

    @Override
    public void updateGroup(Groups group, int position) {
        // The presenter may have reloaded its list, so every row is redrawn. A gated group's request
        // status is set on the group the server sent back, so its row takes that status first.
        runOnUIThread(() -> {
            List<Groups> groups = mPresenter.getChatGroups();
            if (position < groups.size() && groups.get(position).get_id().equalsIgnoreCase(group.get_id())) {
                groups.get(position).setStatus(group.getStatus());
            }
            showRows();
        });
    }

    private void showRows() {
        mGroups.clear();
        mGroups.addAll(mPresenter.getChatGroups());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHidePaginationLoader(boolean isAddOrRemove) {
        runOnUIThread(() -> {
            if (mBinding != null) {
                mBinding.paginationProgressBar.setVisibility(isAddOrRemove ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void scrollToTop() {
        runOnUIThread(() -> {
            if (mBinding != null) {
                mBinding.chatGroupsView.scrollToPosition(0);
            }
        });
    }

    /**
     * Messages about the whole list (none to join, a failed first load) replace the list.
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        runOnUIThread(() -> {
            if (mBinding != null) {
                mBinding.chatGroupsView.setVisibility(View.GONE);
                mBinding.errorMessage.setVisibility(View.VISIBLE);
                mBinding.errorMessage.setText(errorMessage);
            }
        });
    }

    @Override
    public void showErrorMessage(int msgRid) {
        if (getActivity() != null) {
            showErrorMessage(getString(msgRid));
        }
    }
}
