/*
 * Shows a bottom sheet with two chat options: one opens the user directory and one opens group
 * creation, each added as a fragment on the host activity. onViewCreated sets each row's
 * visibility from the cached current spot's preferences and an app-wide group switch. It then
 * applies the spot theme and makes this fragment the click handler for both rows. A click runs the
 * matching action and then dismisses the sheet, and onDestroyView detaches the listeners.
 */
package com.garrivik.milestone.home.chats.tabs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.userdirectory.UserDirectoryFragment;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GarriVikUtils;

public final class ChatOptionsBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Callbacks supplied by the caller through the setter and returned unchanged by the getter.
     */
    private BottomSheetCustomCallbacks bottomSheetCustomCallbacks;

    /**
     * Clears both row listeners and returns quietly when the view no longer exists.
     */
    private final void removeListeners() {
        View view = getView();
        if (view == null) {
            return;
        }

        view.findViewById(R.id.ll_user_directory).setOnClickListener(null);
        view.findViewById(R.id.ll_create_chat_group).setOnClickListener(null);
    }

    /**
     * Must run after inflation, because getView returns null before onCreateView has produced the
     * layout.
     */
    private final void setListeners() {
        View view = getView();
        if (view == null) {
            return;
        }

        view.findViewById(R.id.ll_user_directory).setOnClickListener(this);
        view.findViewById(R.id.ll_create_chat_group).setOnClickListener(this);
    }

    private final void openUserDirectory() {
        if (getActivity() == null) {
            return;
        }

        // The analytics event is logged before the navigation happens.
        FireBaseUtil.getInstance().triggerEvent("menu_user_directory_click");
        Bundle args = new Bundle();
        // Passes the origin marker FROM_CHAT under FROM_WHERE for the directory fragment to read.
        args.putString("FROM_WHERE", "FROM_CHAT");
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), UserDirectoryFragment.class, args, true, false);
    }

    private final void openGroupCreateFragment() {
        Bundle args = new Bundle();
        // groupStyle 11 is the only argument handed to the group creation screen.
        args.putInt("groupStyle", 11);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupCreateFragment.class, args, true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_chat_options_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        boolean chatDisabled;
        super.onViewCreated(view, savedInstanceState);

        Spot spot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
        if (spot != null) {
            SpotPrefrences spotPrefrences = spot.getPreferences();
            // Chat counts as disabled only when the preferences hold an explicit FALSE. A null
            // spot, null preferences or a null flag all keep the directory row visible; for
            // example, getChat_enabled() returning null gives chatDisabled false.
            chatDisabled = spotPrefrences != null ? Boolean.FALSE.equals(spotPrefrences.getChat_enabled()) : false;
        } else {
            chatDisabled = false;
        }

        if (!chatDisabled) {
            view.findViewById(R.id.ll_user_directory).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_user_directory).setVisibility(View.GONE);
        }

        // The group creation row depends only on the app-wide switch, not on the current spot.
        if (GarriVikUtils.isGroupCRUDEnabled()) {
            view.findViewById(R.id.ll_create_chat_group).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_create_chat_group).setVisibility(View.GONE);
        }

        // The theme is applied after visibility is decided and before the listeners are attached.
        GenericSpotThemeImpl.Companion.getInstance(getActivity()).chatOptionsBottomSheet(view);
        setListeners();
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither branch, yet the sheet is still
        // dismissed below.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.ll_user_directory) {
            openUserDirectory();
        } else if (id != null && id == R.id.ll_create_chat_group) {
            openGroupCreateFragment();
        }

        // Runs after every click, whichever row was tapped.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super runs, while getView still returns the view.
        removeListeners();
        super.onDestroyView();
    }

    public final void setBottomSheetCustomCallbacks(BottomSheetCustomCallbacks bottomSheetCustomCallbacks) {
        this.bottomSheetCustomCallbacks = bottomSheetCustomCallbacks;
    }

    public final BottomSheetCustomCallbacks getBottomSheetCustomCallbacks() {
        return this.bottomSheetCustomCallbacks;
    }
}
