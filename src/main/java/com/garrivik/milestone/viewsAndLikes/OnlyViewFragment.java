/*
 * Single-list fragment built on PostInteractionsFragment. onCreate reads the post id, chat id and
 * a screen mode from the arguments before the parent's onCreate runs. setupActionBar turns that
 * mode into the toolbar title. The title is refreshed when the view is created, when the fragment
 * is shown again, and when it resumes while visible to the user.
 */
package com.garrivik.milestone.viewsAndLikes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.viewsAndLikes.views.PostInteractionsFragment;

public class OnlyViewFragment extends PostInteractionsFragment implements BackAndTitleOnly {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            String postId = bundle.getString(BaseConstants.POST_ID);
            // Only non-empty ids overwrite the stored ones; the chat id below follows the same
            // rule.
            if (ObjectHelper.isNotEmpty(postId))
                setPostId(postId);
            String chatId = bundle.getString(BaseConstants.CHAT_ID);
            if (ObjectHelper.isNotEmpty(chatId))
                setChatId(chatId);
            // Read from the argument under the key "viewCount"; setupActionBar compares it
            // case-insensitively, so it must be non-null by the time the title is set.
            mScreenMode = bundle.getString("viewCount");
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
            setupActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint())
            setupActionBar();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // "viewCount" gives the viewed-by title, "readCount" gives read-by, and any other value
        // gives the likes title; for example, "READCOUNT" also selects read-by.
        if (mScreenMode.equalsIgnoreCase("viewCount")) {
            setTitle(getString(R.string.viewed_by));
        } else if (mScreenMode.equalsIgnoreCase("readCount")) {
            setTitle(getString(R.string.read_by));
        } else {
            setTitle(getString(R.string.likes));
        }
    }
}
