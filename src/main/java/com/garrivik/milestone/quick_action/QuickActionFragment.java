/*
 * When the view is created, the fragment wires up the list, registers on the Otto bus, shows a
 * spinner and asks ActionService for the current spot's actions. The answer arrives as a
 * QuickActionEvent and is kept whole in allActions. showActions then copies the entries matching
 * the search box into the adapter. Every edit reruns that filter over the kept list and sends no
 * new request. The bus registration lasts from onViewCreated to onDestroyView.
 */
package com.garrivik.milestone.quick_action;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.databinding.QuickActionBinding;
import com.garrivik.milestone.action_search.SearchActionFragment;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.quick_action.adapters.QuickActionAdapter;
import com.garrivik.milestone.quick_action.event.QuickActionEvent;
import com.garrivik.milestone.quick_action.model.QuickActions;
import com.garrivik.milestone.utils.FragmentUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet listing the quick actions of the spot's apps (/channel/apps/actions). The search
 * field narrows the list by name; tapping an action opens its app on the action screen.
 */
public class QuickActionFragment extends BottomSheetDialogFragment {

    private QuickActionBinding mBinding;
    /**
     * Master copy of the last answer; the adapter only receives filtered copies, so clearing the
     * search brings back the full list without a new request.
     */
    private final List<QuickActions> allActions = new ArrayList<>();
    private QuickActionAdapter mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = QuickActionBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty; a tap hands the tapped action to openAction.
        mAdapter = new QuickActionAdapter(new ArrayList<>(), (itemView, position, action) -> openAction(action));
        mBinding.rvQuickActions.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvQuickActions.setAdapter(mAdapter);
        mBinding.ivDown.setOnClickListener(v -> dismiss());
        mBinding.etSearchAction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; until the answer arrives allActions is empty, so the list
                // stays empty whatever is typed.
                showActions();
            }
        });
        // Registered before the request goes out, so the answer's event finds a subscriber.
        BusProvider.getInstance().register(this);
        mBinding.circleProgressBar.setVisibility(View.VISIBLE);
        ActionService.getInstance().fetchActionList(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
    }

    @Override
    public void onDestroyView() {
        // Pairs with register in onViewCreated, so events posted afterwards no longer reach this
        // fragment or its binding.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onQuickActionEvent(QuickActionEvent quickActionEvent) {
        if (getActivity() == null) {
            return;
        }
        // The event may be posted off the main thread, so the list and views are changed only on
        // the UI thread.
        getActivity().runOnUiThread(() -> {
            allActions.clear();
            // A null list counts as no actions; the spinner is hidden either way.
            if (quickActionEvent.getQuickActionsList() != null) {
                allActions.addAll(quickActionEvent.getQuickActionsList());
            }
            mBinding.circleProgressBar.setVisibility(View.GONE);
            showActions();
        });
    }

    /**
     * Shows the actions whose name contains the search text, ignoring case.
     */
    private void showActions() {
        // Example: typing "  Mail " gives "mail", which matches "Send Mail"; empty text matches
        // every action that has a name, and actions with a null name never show.
        String searchText = mBinding.etSearchAction.getText() == null ? ""
                : mBinding.etSearchAction.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<QuickActions> shown = new ArrayList<>();
        for (QuickActions action : allActions) {
            if (action.getName() != null && action.getName().toLowerCase(Locale.getDefault()).contains(searchText)) {
                shown.add(action);
            }
        }
        mAdapter.setQuickActions(shown);
    }

    private void openAction(QuickActions action) {
        // An action without an app is ignored and the sheet stays open.
        if (getActivity() == null || action.getApp() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("webAppInfo", action.getApp());
        bundle.putString("keyword", action.getName());
        // SearchActionFragment receives the action's app under "webAppInfo" and its name under
        // "keyword"; the sheet closes only after that fragment is added.
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), SearchActionFragment.class, bundle, true, true);
        dismiss();
    }
}
