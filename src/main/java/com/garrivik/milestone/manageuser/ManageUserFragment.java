/*
 * Shows the current spot's user-management categories, each with a count, and opens a detail
 * screen when a category is tapped. The presenter loads the counts and hands them to
 * onManageUserData. That method picks the rows the admin's consolidated permissions and the app's
 * auth mode allow, then creates or refreshes the adapter on the UI thread. The presenter is
 * attached in onViewCreated, detached in onDestroyView, and asked again for counts whenever the
 * fragment is shown after being hidden. Spot and user ids are read from the shared in-memory cache
 * on each request.
 */
package com.garrivik.milestone.manageuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrivik.R;
import com.garrivik.databinding.FragmentManageUserBinding;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.extension.ArrayExtKt;
import com.garrivik.milestone.extension.OnItemClickListener;
import com.garrivik.milestone.extension.ViewExtKt;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.manageuser.interfaces.ManageUserPresenterContract;
import com.garrivik.milestone.manageuser.presenter.ManageUserPresenter;
import com.garrivik.milestone.models.ManageUserCount;
import com.garrivik.milestone.models.ManageUserData;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.ArrayList;

public final class ManageUserFragment extends BaseFragment implements ManageUserPresenterContract.View, BackAndTitleOnly {

    /**
     * Set in onCreateView and used by every view update, so it is only valid between onCreateView
     * and onDestroyView.
     */
    private FragmentManageUserBinding mBinding;

    /**
     * Created on the first data callback. It stays null until data has been shown, which
     * showProgress uses to decide whether to show the spinner.
     */
    private ManageUserAdapter manageUserAdapter;

    /**
     * Outlives the view: it is created once and reattached to each new view.
     */
    private ManageUserPresenter presenter;

    /**
     * Reuses an existing presenter, so a recreated view attaches to the same instance rather than
     * building a new one.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new ManageUserPresenter(UserService.getInstance());
        }
        presenter.attachView(this);
    }

    private void setupView() {
        mBinding.rvManageUser.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvManageUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rvManageUser.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Finds the row by adapter position and maps its label resource to a destination fragment.
        // Labels with no case, such as the total users row, do nothing when tapped.
        ViewExtKt.addOnItemClickListener(mBinding.rvManageUser, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, View view) {
                ManageUserData data = manageUserAdapter == null ? null : manageUserAdapter.getDataAtPosition(position);
                if (data != null) {
                    switch (data.getLabel()) {
                        case R.string.blocked_users: {
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                                    BlockedUserFragment.class, null, true, false);
                        }
                        break;
                        case R.string.open_invitations: {
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                                    OpenInvitationFragment.class, null, true, false);
                        }
                        break;
                        case R.string.pending_approval: {
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                                    PendingApprovalFragment.class, null, true, false);
                        }
                        break;
                        case R.string.pending_verification: {
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                                    PendingVerificationFragment.class, null, true, false);
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public String getSpotId() {
        // Read at call time, so each presenter request uses whichever spot is current in the
        // cache.
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
    }

    @Override
    public String getUserId() {
        return SpotHomeUtilsMemoryCache.getInstance().getUserId();
    }

    @Override
    public void hideProgress() {
        // Posted to the UI thread because the presenter may report completion from another thread.
        runOnUIThread(() -> {
            mBinding.pbLoading.setVisibility(View.GONE);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentManageUserBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onViewCreated; the presenter object itself is kept for the next
        // view.
        if (presenter != null) {
            presenter.detachView();
        }
        // Cleared so a recreated view builds a new adapter and sets it on its new RecyclerView,
        // instead of taking the refresh branch with no adapter attached.
        manageUserAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions do not call onResume, so becoming visible again reloads the
        // counts here and restores the title.
        if (!hidden) {
            if (presenter != null) {
                presenter.getManageUserCount();
            }
            setupActionBar();
        }
    }

    @Override
    public void onManageUserData(ManageUserCount manageUserCount) {
        // With no admin detail or no consolidated permissions, the permission object stays null
        // and only the total users row is built.
        SpotAdminDetail spotAdminDetail = SpotHomeUtilsMemoryCache.getInstance()
                .getSpotAdminDetail();
        SpotAdminDetail.ConsolidatedPermissions.Users consolidatedPermissions =
                spotAdminDetail == null || spotAdminDetail.getConsolidatedPermissions() == null ? null
                        : spotAdminDetail.getConsolidatedPermissions().getUsers();
        ArrayList<ManageUserData> dataList = new ArrayList<>();
        // The total users row is always first and always present.
        dataList.add(new ManageUserData(R.string.total_users,
                R.string.pending_approval_description, manageUserCount.getTotalUserCount(), false));

        // In HYBRID auth mode the pending approval, open invitations and pending verification rows
        // are left out even when permitted. Blocked users depends only on its view permission.
        boolean isHybredProject = BaseConstants.getAppAuth() == BaseConstants.appAuth.HYBRID;
        if (consolidatedPermissions != null &&
                consolidatedPermissions.getPendingAdminDetail() != null &&
                consolidatedPermissions.getPendingAdminDetail().getView() &&
                !isHybredProject) {
            dataList.add(new ManageUserData(R.string.pending_approval,
                    R.string.pending_approval_description,
                    manageUserCount.getPendingApprovalCount(), true));
        }
        if (consolidatedPermissions != null &&
                consolidatedPermissions.getInvitation() != null &&
                consolidatedPermissions.getInvitation().getView() &&
                !isHybredProject) {
            dataList.add(new ManageUserData(R.string.open_invitations,
                    R.string.open_invitations_description, manageUserCount.getOpenInvitationCount(), false));
        }
        if (consolidatedPermissions != null &&
                consolidatedPermissions.getPendingVerification() != null &&
                consolidatedPermissions.getPendingVerification().getView() &&
                !isHybredProject) {
            dataList.add(new ManageUserData(R.string.pending_verification,
                    R.string.pending_verification_description, manageUserCount.getPendingVerificationCount(), false));
        }
        if (consolidatedPermissions != null &&
                consolidatedPermissions.getBlockedUsers() != null &&
                consolidatedPermissions.getBlockedUsers().getView()) {
            // Example: under HYBRID auth with every view permission granted, the list is total
            // users plus blocked users, two rows.
            dataList.add(new ManageUserData(R.string.blocked_users,
                    R.string.blocked_users_description, manageUserCount.getBlockedUserCount(), false));
        }

        // The list is built on the calling thread; only the adapter work is posted to the UI
        // thread.
        runOnUIThread(() -> {
            if (manageUserAdapter == null) {
                manageUserAdapter = new ManageUserAdapter();
                manageUserAdapter.setDataList(dataList);
                mBinding.rvManageUser.setAdapter(manageUserAdapter);

            } else {
                // When the row count is unchanged, the list is replaced and redrawn only if
                // ArrayExtKt.isEqual finds a difference. For example, three rows with one changed
                // count cause a redraw, and three identical rows do not. A different row count
                // always replaces the list.
                if (ObjectHelper.getSize(dataList) == ObjectHelper.getSize(manageUserAdapter.getDataList())) {
                    boolean isListChanged = manageUserAdapter != null &&
                            manageUserAdapter.getDataList() != null &&
                            !ArrayExtKt.isEqual(manageUserAdapter.getDataList(), dataList);
                    if (isListChanged) {
                        if (manageUserAdapter != null) {
                            manageUserAdapter.setDataList(dataList);
                        }
                        if (manageUserAdapter != null) {
                            manageUserAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (manageUserAdapter != null) {
                        manageUserAdapter.setDataList(dataList);
                    }
                    if (manageUserAdapter != null) {
                        manageUserAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must be attached before the count request at the end of this method, and
        // setupView runs first so the click listener exists before rows arrive.
        initPresenter();

        setupActionBar();
        setupView();

        GenericSpotThemeImpl.Companion.getInstance(getActivity())
                .manageUserTheme(view);

        if (presenter != null) {
            presenter.getManageUserCount();
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setTitle(getString(R.string.manage_users));
    }

    @Override
    public void showErrorMessage(String message) {
        runOnUIThread(() -> {
            // An error shows a long toast and then backs out of this screen, so a failed load does
            // not leave an empty list open.
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void showProgress() {
        // The spinner appears only before the first data arrives. Later reloads keep the existing
        // list visible without a spinner.
        if (manageUserAdapter == null) {
            mBinding.pbLoading.setVisibility(View.VISIBLE);
        }
    }
}
