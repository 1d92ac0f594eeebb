/*
 * Post-creation screen bound to one group. Group selection is turned off, the fragment marks
 * itself as a group post when created, and the action bar shows that group's name. Edits always go
 * to the group feed list, and also go to the activity feed list unless the post is custom
 * targeted.
 */
package com.garrivik.milestone.home.feed.create;

import android.os.Bundle;

import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.FeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.models.Post;

public final class GroupFeedCreateFragment extends BaseFeedCreateFragment
{

    @Override
    public boolean enableGroupSelection()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setIsGroup(true);
    }

    @Override
    public void setupActionBar()
    {
        super.setupActionBar();
        setGroupTitle(getGroupName());
    }

    @Override
    public void setIsGroup(boolean isGroup)
    {
        setGroupSelected(isGroup);
    }

    @Override
    public void displayInFeed(Post post)
    {
        //If not a custom targeted post then also edit it in the activity feed list
        if (!getCustomTargeted())
        {
            FeedListStateManager fm = ActivityFeedListStateManager.getInstance();
            if (fm != null)
            {
                fm.editPost(post);
            }
        }
        // Runs regardless of targeting, so an edit always reaches the group list whenever its
        // manager exists.
        FeedListStateManager fm = GroupFeedListStateManager.getInstance();
        if (fm != null)
        {
            fm.editPost(post);
        }


    }
}
