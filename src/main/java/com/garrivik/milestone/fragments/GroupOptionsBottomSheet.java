/*
 * Shows a bottom sheet with two rows. One row opens the group creation screen for a feed group,
 * and the other opens the explore list of groups; a tap on either row dismisses the sheet. The
 * view binding is created in onCreateView, wired in onViewCreated and released in onDestroyView,
 * so it is valid only between those calls.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.databinding.FragmentBottomSheetGroupOptionsDialogBinding;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.FragmentUtils;

/**
 * Offered by the groups list when the user may both create and join feed groups: "create a group"
 * opens the group creation screen, "join a group" the list of groups to join.
 */
public final class GroupOptionsBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * This is non-null only while the view exists, and onClick reads the row ids from it.
     */
    private FragmentBottomSheetGroupOptionsDialogBinding binding;

    private void openGroupCreateFragment() {
        Bundle args = new Bundle();
        // 10 is the feed group style, as in the groups list's own create action.
        args.putInt("groupStyle", 10);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class, args, true, false);
    }

    private void openExploreGroups() {
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ExploreListFragment.class, null, true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBottomSheetGroupOptionsDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The theme is applied to the inflated view before the click listeners are attached.
        GenericSpotThemeImpl.Companion.getInstance(getActivity()).groupOptionsBottomSheet(view);
        binding.llCreateGroup.setOnClickListener(this);
        binding.llJoinGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both screens are loaded into the host activity, so a detached sheet opens nothing but
        // still falls through to dismiss.
        if (getActivity() != null) {
            if (view.getId() == binding.llCreateGroup.getId()) {
                openGroupCreateFragment();
            } else if (view.getId() == binding.llJoinGroup.getId()) {
                openExploreGroups();
            }
        }
        // This runs for every click, including one from a view that matches neither row id.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The listeners and the binding are dropped here, so the destroyed views keep no reference
        // to this fragment.
        binding.llCreateGroup.setOnClickListener(null);
        binding.llJoinGroup.setOnClickListener(null);
        binding = null;
        super.onDestroyView();
    }
}
