/*
 * Shows a bottom sheet with an "everyone" row and a searchable list of groups. The caller supplies
 * the groups and the current selection through setGroupsList and setGroupSelected before the view
 * is built. Typing filters the full list by a case-insensitive substring match on group names and
 * swaps the result into the adapter; clearing the text restores the full list. Tapping the
 * everyone row posts an event on the shared bus instead of returning a result. onStart sizes the
 * sheet to 85% of the screen height, expands it and dismisses the fragment once it is dragged
 * hidden.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.milestone.adapters.GroupsRecyclerAdapter;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.GroupBottomSheetDismissEvent;
import com.garrivik.milestone.events.GroupSelectedEvent;
import com.garrivik.milestone.models.GroupsModel;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that lets the user pick a group, or everyone, with a search over the group names
 */
public class GroupBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * The list the adapter currently shows; filtering replaces it with a new list and leaves
     * groupsModelListOriginal untouched.
     */
    private List<GroupsModel> groupsModelList = new ArrayList<>();
    /**
     * Holds the full set of groups and is the source for every search.
     */
    private List<GroupsModel> groupsModelListOriginal = new ArrayList<>();
    //All views
    private RelativeLayout everyOneContainer;
    private TextView everyOneTextView;
    private ImageView everyOneTickMark;
    private TextView noGroupsTextView;
    private EditText groupSearch;
    private ImageView ivGrpSearch;
    private RecyclerView groupsRecyclerView;
    /**
     * True when a group, not everyone, is the current choice; it drives the tick mark, the text
     * colour and what a tap on the everyone row posts.
     */
    private boolean isGroupSelected = false;
    private GroupsRecyclerAdapter groupsRecyclerAdapter;

    /**
     * Dismisses the dialog fragment once the sheet is swiped to the hidden state.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            //do nothing. we dont want to process onSlide for bottomsheet
        }
    };

    public GroupBottomSheetFragment() {
    }

    /**
     * Initialise all the views
     */
    private void initialiseViews(View view) {
        everyOneContainer = (RelativeLayout) view.findViewById(R.id.to_everyone_container);
        everyOneTextView = (TextView) view.findViewById(R.id.to_everyone_text_view);
        everyOneTickMark = (ImageView) view.findViewById(R.id.to_everyone_image_view);
        // The tick marks the everyone row only when no group is selected, so setGroupSelected must
        // be called before the view is built.
        everyOneTickMark.setVisibility(isGroupSelected ? View.INVISIBLE : View.VISIBLE);
        noGroupsTextView = (TextView) view.findViewById(R.id.no_groups_text);
        groupSearch = (EditText) view.findViewById(R.id.group_search_bar);
        ivGrpSearch =  view.findViewById(R.id.iv_start_srch);
        groupSearch.addTextChangedListener(this);
        groupSearch.setOnEditorActionListener(this);
        groupsRecyclerView = (RecyclerView) view.findViewById(R.id.groups_recycler_view);
        groupsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        groupsRecyclerView.setNestedScrollingEnabled(false);
        // With no groups the list and search bar are hidden and the adapter stays null, so no
        // search can reach the adapter calls in afterTextChanged.
        if (groupsModelList != null && !groupsModelList.isEmpty()) {
            groupsRecyclerAdapter = new GroupsRecyclerAdapter(getContext(), groupsModelList);
            groupsRecyclerView.setAdapter(groupsRecyclerAdapter);
        } else {
            groupsRecyclerView.setVisibility(View.GONE);
            noGroupsTextView.setVisibility(View.VISIBLE);
            groupSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Set onclick listeners for all the views present here
     */
    private void setClickListeners() {
        // Only the everyone row is clickable here.
        everyOneContainer.setOnClickListener(this);
    }

    /**
     * Set the colours according to the theme for the views
     */
    private void setThemeForViews() {
        ColoriseUtil.coloriseImageView(everyOneTickMark, AppTheme.getInstance(getContext()).getPrimaryColor());
        // The everyone text takes the primary colour when it is the current choice, and the dark
        // colour otherwise.
        ColoriseUtil.coloriseText(everyOneTextView, isGroupSelected ? AppTheme.getInstance(getContext()).getDarkColor() : AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView(ivGrpSearch,AppTheme.getInstance(ivGrpSearch.getContext()).getPrimaryColor());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String textEntered = s.toString();
        if (!TextUtils.isEmpty(textEntered)) {
            //have a separate list to store  data of filtered list
            List<GroupsModel> filteredList = new ArrayList<>();
            for (GroupsModel groupsModel : groupsModelListOriginal) {
                // For example, "team" matches "Design Team" because both sides are lower-cased
                // before the contains check.
                if (groupsModel.getGroupName().toLowerCase().contains(textEntered.toLowerCase())) {
                    filteredList.add(groupsModel);
                }
            }
            groupsModelList = filteredList;
            if (!groupsModelList.isEmpty()) {
                if (groupsRecyclerView.getVisibility() == View.GONE) {
                    groupsRecyclerView.setVisibility(View.VISIBLE);
                }
                if (noGroupsTextView.getVisibility() == View.VISIBLE) {
                    noGroupsTextView.setVisibility(View.GONE);
                    // The general "no groups" text is restored so the view is right the next time
                    // it is shown.
                    noGroupsTextView.setText(R.string.no_groups_error_text);
                }
                groupsRecyclerAdapter.setGroupsModelList(groupsModelList);
            } else {
                groupsRecyclerView.setVisibility(View.GONE);
                noGroupsTextView.setVisibility(View.VISIBLE);
                // A search with no match shows its own message instead of the general one.
                noGroupsTextView.setText(R.string.no_groups_search_error_text);
            }
        } else {
            // Restores the full list only when the current one lacks some groups, which avoids
            // refreshing the adapter when nothing was filtered.
            if (!groupsModelList.containsAll(groupsModelListOriginal)) {
                groupsModelList = groupsModelListOriginal;
                if (groupsRecyclerView.getVisibility() == View.GONE) {
                    groupsRecyclerView.setVisibility(View.VISIBLE);
                }
                if (noGroupsTextView.getVisibility() == View.VISIBLE) {
                    noGroupsTextView.setVisibility(View.GONE);
                    noGroupsTextView.setText(R.string.no_groups_error_text);
                }
                groupsRecyclerAdapter.setGroupsModelList(groupsModelList);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        // Both branches leave the actual dismissal or selection change to whoever listens on the
        // bus.
        if (v.getId() == R.id.to_everyone_container) {
            if (!isGroupSelected) {
                //Everyone is already selected, so only dismiss this bottom sheet.
                BusProvider.getInstance().post(new GroupBottomSheetDismissEvent());
            } else {
                //Switch the selection from the group back to everyone.
                BusProvider.getInstance().post(new GroupSelectedEvent(null));
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the bottom sheet dialog supplies the container.
        View contentView = View.inflate(getContext(), R.layout.group_bottom_sheet_fragment, null);
        initialiseViews(contentView);
        return contentView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            GarriVikUtils.hideKeyboard(groupSearch);
        }
        // Returning false lets the default handling of the editor action continue after the
        // keyboard is hidden.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a BottomSheetDialog has the design_bottom_sheet view that is resized here.
        if (getDialog() instanceof BottomSheetDialog) {
            FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null || getContext() == null) {
                return;
            }
            // The sheet takes 85% of the display height; a 2000-pixel-tall screen gives 1700
            // pixels.
            bottomSheet.getLayoutParams().height = (int) (DeviceDimensionsHelper.getDisplayHeight(getContext()) * 0.85);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Expanded at once so the full height shows without a drag.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.addBottomSheetCallback(bottomSheetCallback);
        }
        // Safe to theme the views here because onCreateView has already run before onStart.
        setThemeForViews();
        setClickListeners();
        // Resizing keeps the search bar and list above the soft keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Must be called before the view is created, since initialiseViews reads it only once.
     */
    public void setGroupSelected(boolean isGroupSelected) {
        this.isGroupSelected = isGroupSelected;
    }

    public void setGroupsList(List<GroupsModel> groupsList) {
        // The same list instance is stored in both fields.
        this.groupsModelList = groupsList;
        groupsModelListOriginal = groupsList;
    }
}
