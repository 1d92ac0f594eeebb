/*
 * Shows a location overlay that HomeActivity removes when the settings button is tapped or after 5
 * seconds, whichever comes first. The button cancels the pending timer before removing, so removal
 * is requested only once.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.base.BaseFragment;

public class LocationOffFragment extends BaseFragment {
    Handler handler;
    HomeActivity baseActivity;
    MaterialButton btnLocationSettings;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view =  inflater.inflate(R.layout.location_overlay, container, false);

            btnLocationSettings = view.findViewById(R.id.btnLocationSettings);
            baseActivity = (HomeActivity) getActivity();

            btnLocationSettings.setOnClickListener((view1 -> {
                    // handler is assigned below before this listener can run, because clicks
                    // arrive only after onCreateView returns.
                    handler.removeCallbacks(hideOverlay);
                    baseActivity.removeOverlay(this);
            }));

            handler = new Handler();
            // Schedules automatic removal 5000 ms after the view is created.
            handler.postDelayed(hideOverlay,5000);

            return  view;
    }

    public Runnable hideOverlay =new Runnable() {
        @Override
        public void run() {
            baseActivity.removeOverlay(LocationOffFragment.this);
        }
    };
}
