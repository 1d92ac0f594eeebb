/*
 * Shows a bottom sheet that lists usernames from the fragment arguments under the key
 * username_list, using NativeUsernameAdapter. The item click listener must be set through
 * setOnItemClickListener before the view is created, because it is copied into the adapter only in
 * onViewCreated. Later changes stay in the field only. The adapter's listener is cleared in
 * onDestroyView.
 */
package com.garrivik.milestone.native_auth.registration_signin.usercredentials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrivik.R;
import com.garrivik.milestone.core.user.models.UsernameListData;

import java.util.ArrayList;

public final class NativeUsernameDialog extends BottomSheetDialogFragment {

    private RecyclerView rvUsername;
    private NativeUsernameAdapter adapter;
    private NativeUsernameAdapter.OnItemClickListener onItemClickListener;

    private void initViews(final View view) {
        this.rvUsername = view.findViewById(R.id.rv_username);
        Bundle bundle = getArguments();
        // Without arguments, the adapter receives a null list.
        ArrayList<UsernameListData> usernameList = null;
        if (bundle != null) {
            usernameList = bundle.getParcelableArrayList("username_list");
        }
        adapter = new NativeUsernameAdapter(usernameList);
        rvUsername.setLayoutManager(new LinearLayoutManager(getContext()));
        rvUsername.setAdapter(adapter);
    }

    private void removeListeners() {
        adapter.setOnItemClickListener(null);
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    public final NativeUsernameAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_username_options, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener before the view is destroyed stops rows from calling back into the
        // owner after the sheet's view is gone.
        removeListeners();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        if (rootView != null) {
            // initViews must run before setupListeners, because the adapter it creates is what
            // receives the listener.
            initViews(rootView);
            setupListeners();
        }
    }

    public final void setOnItemClickListener(NativeUsernameAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
