/*
 * Shows a post's attachments as a vertical list. onCreate reads the attachment list and the post
 * from the arguments, and they are handed, with the RecyclerView, to FullDocumentAdapter. The
 * action-bar title shows the attachment count and is set again when the fragment becomes unhidden
 * or resumes while visible.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.adapters.FullDocumentAdapter;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;

import java.util.List;

public class FullDocumentViewFragment extends BaseFragment implements BackAndTitleOnly {

    RecyclerView mRecyclerView;
    List<Attachment> attachmentList;
    FullDocumentAdapter adapter;
    Post post;

    public FullDocumentViewFragment() {
        super();
    }


    private void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FullDocumentAdapter(getActivity(), attachmentList, post, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // documentList and post are read only when arguments exist. The title formatting calls
        // attachmentList.size(), so documentList is expected.
        if (args != null) {
            attachmentList = args.getParcelableArrayList("documentList");
            post = args.getParcelable("post");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_document_view, null, false);

        mRecyclerView = rootView.findViewById(R.id.rv_document);
        setupRecyclerView(mRecyclerView);
        setupActionBar();
        // The count fills the title_attachments_size format; for example, three attachments pass 3
        // to String.format.
        setTitle(String.format(getString(R.string.title_attachments_size), attachmentList.size()));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter releases its hold on this view's list, since the adapter was given
        // the RecyclerView itself.
        if (mRecyclerView != null)
            mRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupActionBar();
            setTitle(String.format(getString(R.string.title_attachments_size), attachmentList.size()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment visible to the user refreshes the action bar. The title is set only when
        // the list holds at least one attachment.
        if (getUserVisibleHint()) {
            setupActionBar();
            if (attachmentList != null && attachmentList.size() > 0)
                setTitle(String.format(getString(R.string.title_attachments_size), attachmentList.size()));
        }
    }
}
