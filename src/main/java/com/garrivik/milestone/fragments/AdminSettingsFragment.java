/*
 * Builds the admin settings screen: up to four tappable sections (logo and cover, manage users,
 * invite users, content collaboration), each opening its own fragment. When the view is created it
 * reads the spot id from the arguments, creates or reuses an AdminSettingPresenter and attaches
 * itself, wires views, listeners, theme and title, then asks the presenter for admin and spot
 * details and passes it the cached SpotAdminDetail. The presenter answers through the display
 * callbacks, which show or hide each section's Group on the UI thread. The event bus is registered
 * in onStart and onResume and released in onPause and onDestroy, while onDestroyView clears
 * listeners and detaches the view but keeps the presenter.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.inviteuser.InviteUserOptionFragment;
import com.garrivik.milestone.manageuser.ManageUserFragment;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;

/**
 * Controller class basically handles all the view components of content collaboration(CC) and
 * manage users and provides responses when user interacts with the view components of CC and
 * manage users. Presenter class is {@link AdminSettingPresenter}
 */

public final class AdminSettingsFragment extends BaseFragment implements BackAndTitleOnly, View.OnClickListener, AdminSettingPresenterContract.View {

    private AdminSettingPresenter presenter;
    private String spotId;
    private ConstraintLayout layoutContentCollaboration;
    private ConstraintLayout layoutManageUsers;
    private ConstraintLayout layoutInviteUsers;
    private ConstraintLayout layoutCoverAndLogo;
    private Group grpSpotLogoAndCover;
    private Group grpManageUser;
    private Group grpInviteUser;
    private Group grpContentCollaboration;
    /**
     * Read once, when the fragment object is constructed, so it holds whatever the memory cache
     * had then; it is handed to the presenter in onViewCreated.
     */
    private final SpotAdminDetail spotAdminDetail = SpotHomeUtilsMemoryCache.getInstance().getSpotAdminDetail();

    /**
     * The presenter survives view recreation within one fragment instance and is only nulled in
     * onDestroy, so a returning view reuses it and is reattached here, pairing with detachView in
     * onDestroyView.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new AdminSettingPresenter(SpotApiService.getInstance());
        }
        if (presenter != null) {
            presenter.attachView(AdminSettingsFragment.this);
        }
    }

    /**
     * Must run before setupListener and removeListeners, which dereference these fields without
     * null checks.
     */
    private void initViews(@NonNull View view) {
        layoutContentCollaboration = view.findViewById(R.id.layout_content_collaboration);
        layoutManageUsers = view.findViewById(R.id.layout_manage_users);
        layoutInviteUsers = view.findViewById(R.id.layout_invite_users);
        layoutCoverAndLogo = view.findViewById(R.id.layout_cover_logo);
        grpSpotLogoAndCover = view.findViewById(R.id.grp_logo_and_cover);
        grpManageUser = view.findViewById(R.id.grp_manage_user);
        grpInviteUser = view.findViewById(R.id.grp_invite_user);
        grpContentCollaboration = view.findViewById(R.id.grp_content_collaboration);
    }

    /**
     * Called from onDestroyView so the detached layouts stop referring back to this fragment; it
     * relies on initViews having filled the fields.
     */
    private void removeListeners() {
        layoutContentCollaboration.setOnClickListener(null);
        layoutManageUsers.setOnClickListener(null);
        layoutInviteUsers.setOnClickListener(null);
        layoutCoverAndLogo.setOnClickListener(null);
    }

    /**
     * Themes the whole root view; does nothing if called when no view exists.
     */
    private void seTheme() {
        final View view = getView();
        if (view != null) {
            GenericNativeSpotTheme.Companion.getInstance(getContext()).adminSettingTheme(view);
        }
    }

    private void setupListener() {
        layoutContentCollaboration.setOnClickListener(this);
        layoutManageUsers.setOnClickListener(this);
        layoutInviteUsers.setOnClickListener(this);
        layoutCoverAndLogo.setOnClickListener(this);
    }

    /**
     * The display callbacks wrap their changes in runOnUIThread, so the presenter may call them
     * from any thread. GONE collapses the section, so the remaining ones move up.
     */
    @Override
    public void displayContentCollaboration(boolean hasSocialPermission) {
        SCLogsManager.getSCLogger().logDebug("has social permission: " + hasSocialPermission);
        runOnUIThread(() -> {
            if (hasSocialPermission) {
                grpContentCollaboration.setVisibility(View.VISIBLE);
            } else {
                grpContentCollaboration.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void displayInviteUser(boolean hasPermission) {
        SCLogsManager.getSCLogger().logDebug("has invite permission: " + hasPermission);
        runOnUIThread(() -> {
            // Hybrid auth hides invites regardless of permission: hasPermission true with HYBRID
            // still gives GONE.
            boolean isHybrid = BaseConstants.getAppAuth() == BaseConstants.appAuth.HYBRID;
            if (hasPermission && !isHybrid) {
                grpInviteUser.setVisibility(View.VISIBLE);
            } else {
                grpInviteUser.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void displayManageUser(boolean hasPermission) {
        SCLogsManager.getSCLogger().logDebug("has manage user permission: " + hasPermission);
        runOnUIThread(() -> {
            if (hasPermission) {
                grpManageUser.setVisibility(View.VISIBLE);
            } else {
                grpManageUser.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void displaySpotLogoCover(boolean isAdmin) {
        SCLogsManager.getSCLogger().logDebug("has branding permission: " + isAdmin);
        runOnUIThread(() -> {
            if (isAdmin) {
                grpSpotLogoAndCover.setVisibility(View.VISIBLE);
            } else {
                grpSpotLogoAndCover.setVisibility(View.GONE);
            }
        });
    }

    @Nullable
    @Override
    public AdminSettingPresenterContract.Presenter getPresenter() {
        return presenter;
    }

    /**
     * A null view leaves id null, so no branch runs. Each matched section logs its analytics event
     * and then adds the target fragment on top, keeping this one underneath. The offline toast is
     * checked after navigation and for every click, so being offline never stops navigation.
     */
    @Override
    public void onClick(@Nullable View v) {
        Integer id = null;
        if (v != null) {
            id = v.getId();
        }
        if (id != null && id == R.id.layout_cover_logo) {
            FireBaseUtil.getInstance().triggerEvent("spot_logo_and_cover_layout_click");
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SpotLogoSettingFragment.class, null, true, false);
        } else if (id != null && id == R.id.layout_manage_users) {
            FireBaseUtil.getInstance().triggerEvent("spot_manage_user_layout_click");
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ManageUserFragment.class, null, true, false);
        } else if (id != null && id == R.id.layout_invite_users) {
            FireBaseUtil.getInstance().triggerEvent("spot_invite_user_layout_click");
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), InviteUserOptionFragment.class, null, true, false);
        } else if (id != null && id == R.id.layout_content_collaboration) {
            FireBaseUtil.getInstance().triggerEvent("spot_content_collaboration_layout_click");
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ContentCollaborationFragment.class, null, true, false);
        }

        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_admin_settings, container, false);
    }

    /**
     * The event bus is released before the presenter is nulled, because unRegisterEventBus reaches
     * it through the presenter; in the other order the unregister would be skipped.
     */
    @Override
    public void onDestroy() {
        // Free the objects appr.
        unRegisterEventBus();
        presenter = null;
        SCLogsManager.getSCLogger().logInfo("AdminSetting fragment closed");
        super.onDestroy();
    }

    /**
     * Detaching stops presenter callbacks from touching views that are being destroyed. The
     * presenter itself stays for a possible new view.
     */
    @Override
    public void onDestroyView() {
        removeListeners();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean isHiddenVisible) {
        super.onHiddenChanged(isHiddenVisible);
        if (getActivity() != null && !isHiddenVisible) {
            setupActionBar();
        }
    }

    /**
     * While paused the presenter stops receiving bus events; onResume registers it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        unRegisterEventBus();
    }

    @Override
    public void onResume() {
        // The title is reapplied on every resume because other screens may have changed the shared
        // action bar.
        super.onResume();
        setupActionBar();
        registerEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    /**
     * spotId is null when no arguments were supplied; here it is only logged. The presenter is
     * attached before the requests below so their replies have a view to reach.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SCLogsManager.getSCLogger().logInfo("AdminSetting fragment opened: ");
        Bundle bundle = getArguments();
        spotId = bundle == null ? null : bundle.getString("spot_id");
        SCLogsManager.getSCLogger().logDebug("spot Id: " + spotId);

        initPresenter();
        View rootView = getView();
        if (rootView != null) {
            initViews(rootView);
            setupListener();
            seTheme();
            setupActionBar();
            if(presenter != null){
                presenter.sendAdminDetailRequest();
            }
            if(presenter != null){
                presenter.sendSpotDetailRequest();
            }

            if (presenter != null) {
                presenter.getAdminDetail(spotAdminDetail);
            }
        }
    }

    /**
     * Both bus helpers do nothing once onDestroy has nulled the presenter.
     */
    public void registerEventBus() {
        if (presenter != null) {
            presenter.registerEventBus();
        }
    }

    @Override
    public void setupActionBar() {
        // setTitle runs after the base setup so this title replaces whatever the base sets.
        super.setupActionBar();
        setTitle(getString(R.string.admin));
    }


    public void unRegisterEventBus() {
        Logger.d("unregistering event bus");
        if (presenter != null) {
            presenter.unRegisterEventBus();
        }
    }
}
