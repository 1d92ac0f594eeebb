/*
 * Lets the user type a server URL and stores it through PreferenceManager.setServerURL when the
 * submit button is tapped. The default_theme argument picks the toolbar color, which
 * setupActionBar applies once the view is created, and the title is a single space.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;

public class UpdateAppConfigs extends BaseFragment implements View.OnClickListener, BackAndTitleOnly{

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            isDefaultTheme = bundle.getBoolean("default_theme", false);
        }
        setupActionBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_url:
                // A click can arrive after the view is gone, in which case nothing is stored.
                if(getView() == null) return;
                EditText et = (EditText) getView().findViewById(R.id.server_url);
                String url = et.getText().toString();
                // Stored as typed, with no check, so an empty field saves an empty string.
                PreferenceManager.setServerURL(url);
                break;
        }
    }

    /**
     * Set from the arguments in onViewCreated, before setupActionBar reads it.
     */
    private boolean isDefaultTheme = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_app_configs, container, false);
        EditText et = (EditText) view.findViewById(R.id.server_url);
        Button submit_btn = (Button) view.findViewById(R.id.submit_url);
        submit_btn.setOnClickListener(this);
        return view;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if(isDefaultTheme){
            setToolbarBgColor(ContextCompat.getColor(getActivity(), R.color.th_primary_dark));
        }else{
            setToolbarBgColor(AppTheme.getInstance(getActivity()).getPrimaryDarkColor());
        }
        // A single space leaves the title visibly blank.
        setTitle(" ");
    }
}
