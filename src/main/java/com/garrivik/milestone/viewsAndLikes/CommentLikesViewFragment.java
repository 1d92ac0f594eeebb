/*
 * Shows the reactions on one comment on top of LikesFragment. onCreate copies the comment id from
 * the arguments before the parent's onCreate runs. The toolbar title is set to the reaction string
 * when the view is created, when the fragment is shown again, and when it resumes while visible to
 * the user. After the parent builds the view, the tab layout is made visible and the empty-state
 * text is switched to the no-reactions message.
 */
package com.garrivik.milestone.viewsAndLikes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.viewsAndLikes.likes.LikesFragment;

/**
 * Fragment to show the reactions on a comment
 */

public class CommentLikesViewFragment extends LikesFragment implements BackAndTitleOnly {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        Bundle bundle = getArguments();

        if (bundle != null) {

            // Read before super.onCreate, so the id is already set when the parent's onCreate
            // runs.
            commentId = bundle.getString(BaseConstants.COMMENT_ID);

            setCommentId(commentId);
        }

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        setupActionBar();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, which is where tabLayout and noLikesYetTextView must
        // already have been bound.
        tabLayout.setVisibility(View.VISIBLE);
        noLikesYetTextView.setText(getResources().getString(R.string.no_reactions_yet));
    }

    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden){
            // Posted to the handler rather than called directly, so the title is set after the
            // current show callback has returned.
            notLeakyHandler.post(this::setupActionBar);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Only a fragment marked visible to the user sets the title on resume, so a page in the
        // background does not overwrite the toolbar.
        if (getUserVisibleHint()) {
            setupActionBar();
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        //set toolbar title
        setTitle(getString(R.string.reaction));
    }
}
