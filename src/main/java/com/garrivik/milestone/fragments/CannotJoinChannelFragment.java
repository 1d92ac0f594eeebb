/*
 * Shows a message that a channel cannot be joined, filled in with the channel name from the
 * "channelname" argument. The background uses the colour stored for the "channelId" argument, if
 * one exists.
 */
package com.garrivik.milestone.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.views.custom.SCTextView;

public class CannotJoinChannelFragment extends BaseFragment {


    SCTextView sorryTextView;
    RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cannotjoinchannelfragment, container, false);
        sorryTextView = (SCTextView) view.findViewById(R.id.sorryTextView);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_view);
        setupActionBar();
        // Arguments are required here; without them getArguments() is null and this line throws.
        String channelName = getArguments().getString("channelname");
        String color = PreferenceManager.getCurrentChannelColor(getArguments().getString("channelId"));
        // With no stored colour, the layout's background stays. A stored string must be a format
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (color != null) {
            rootLayout.setBackgroundColor(Color.parseColor(color));
        }

        // With no channel name, the text from the layout is left unchanged.
        if(channelName != null ) {
            sorryTextView.setText(getResources().getString(R.string.can_not_join_channel, channelName));
        }

        return view;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();

    }


}
