/*
 * Shows a searchable list of spots passed in through the fragment arguments. onCreate copies and
 * sorts that list once and hands the same list instance to the hosting HomeActivity. onCreateView
 * wires the search field so each text change rebuilds the list: a non-empty query goes to
 * setSearchResult for a name match, and an empty one goes to setData for the category-filtered
 * full list. Both builders swap a new animated adapter into the single RecyclerView, and
 * onDestroyView detaches it. The search field becomes focusable only when tapped, and onPause
 * clears that again.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.adapters.SpotsSearchAdapter;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class SpotsSearchFragment extends BaseFragment implements View.OnClickListener, BackAndTitleOnly {

    RecyclerView recyclerView;
    /**
     * Replaced with a new instance on every setData or setSearchResult call.
     */
    SpotsSearchAdapter mAdapter;
    EditText searchSpotsView;
    /**
     * Sorted copy of the argument list; HomeActivity holds this same instance as fullSpotList, so
     * changes made here are visible there.
     */
    public List<Spot> spotList;

    @Override
    public void onClick(View v) {
        // A tap on the search field makes it focusable, toggles the keyboard and takes focus; a
        // tap on any other view only drops focusability.
        if (v.equals(searchSpotsView)) {
            searchSpotsView.setFocusable(true);
            searchSpotsView.setFocusableInTouchMode(true);
            GarriVikUtils.toggleSoftInput(searchSpotsView);
            searchSpotsView.requestFocus();
        } else {
            searchSpotsView.setFocusable(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires arguments carrying a "channel_list" parcelable list; its items are copied into
        // a new list, so sorting leaves the argument list's order untouched.
        List<Spot> list = getArguments().getParcelableArrayList("channel_list");
        spotList = new ArrayList<>();

        spotList.addAll(list);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).fullSpotList = spotList;
        }
        // Sorting after handing the reference to HomeActivity still reaches it, because both hold
        // the same list; Spot's natural ordering decides the sequence.
        Collections.sort(spotList);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SCLogsManager.getSCLogger().logInfo("Loaded SpotsSearchFragment");
        View view = inflater.inflate(R.layout.fragment_spots_search, container, false);

        getActionBar().show();
        setHasOptionsMenu(true);
        setupActionBar();

        setTitle(getString(R.string.more_spot));

        recyclerView = view.findViewById(R.id.spots_search_list_recyler_view);

        searchSpotsView = (EditText) view.findViewById(R.id.searchText);
        searchSpotsView.setOnClickListener(this);

        searchSpotsView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty query shows the full list again
                if (searchSpotsView.getText().length() != 0) {

                    String text = searchSpotsView.getText().toString();
                    setSearchResult(text);
                } else {

                    setData();
                }
            }
        });

        // The one-column grid is in place only while setData attaches the adapter; the manager set
        // after it is linear, and the list renders with that one.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 1));
        recyclerView.setItemAnimator(new FadeInAnimator());
        setData();

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        return view;
    }


    @Override
    public void onDestroyView() {

        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView release it and its items before the view
            // is torn down.
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {

        // Clearing focusability here means the next tap must go through onClick again to bring the
        // keyboard back.
        GarriVikUtils.hideKeyboard(searchSpotsView);
        searchSpotsView.setFocusable(false);
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    public void setData() {

        // A fresh adapter on each call, so items from an earlier search never linger.
        mAdapter = new SpotsSearchAdapter();

        // Support and tour spots are left out of the list
        for (int i = 0; i < spotList.size(); i++) {
            // The check ignores case, so "support" and "Tour" are dropped as well.
            if (!spotList.get(i).getCategory().equalsIgnoreCase("SUPPORT") &&
                    !spotList.get(i).getCategory().equalsIgnoreCase("TOUR")) {
                mAdapter.addItem(spotList.get(i));
            }
        }

        AnimationAdapter adapter = new SlideInBottomAnimationAdapter(mAdapter);
        // setFirstOnly(false) animates every bind, not only an item's first appearance; each
        // slide-in lasts 1000 ms with an overshoot tension of 2.
        adapter.setFirstOnly(false);
        adapter.setDuration(1000);
        adapter.setInterpolator(new OvershootInterpolator(2.f));
        recyclerView.setAdapter(adapter);
    }

    public void setSearchResult(String spot) {

        mAdapter = new SpotsSearchAdapter();
        for (Spot spotitem : spotList) {
            // Case-insensitive substring match on the name across the whole sorted list, without
            // the category filter. A query of "caf" matches "Central CAFE", and support or tour
            // spots can also appear here.
            if (spotitem.getName().toLowerCase().contains(spot.toLowerCase())) {
                mAdapter.addItem(spotitem);
            }
        }

        AnimationAdapter adapter = new SlideInBottomAnimationAdapter(mAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(1000);
        adapter.setInterpolator(new OvershootInterpolator(2.f));
        recyclerView.setAdapter(adapter);
    }

}
