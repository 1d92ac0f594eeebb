/*
 * Post-creation screen for the general feed. It sets up groups when created and allows group
 * selection, and it titles the action bar from the edited post's group or from the chosen group.
 * Edits are pushed into the activity feed list unless the post is custom targeted, and the screen
 * may ask for the activity tab when its view closes.
 */
package com.garrivik.milestone.home.feed.create;

import android.os.Bundle;

import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.SelectFeedTabEvent;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.FeedListStateManager;
import com.garrivik.milestone.models.GroupInfo;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.ObjectHelper;

public final class FeedCreateFragment extends BaseFeedCreateFragment
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate; setupActionBar later indexes getGroupsModelList by the
        // saved position.
        setGroups();
    }

    @Override
    public void setupActionBar()
    {
        super.setupActionBar();
        if (isEdit() && getPost() != null)
        {
            String name = null;
            if (getPost() != null)
            {
                GroupInfo groupInfo = getPost().getGroupInfo();
                if (groupInfo != null)
                    name = groupInfo.getName();
            }

            // An edited post with no group info, or with an empty group name, is titled as posted
            // to everyone.
            if (ObjectHelper.isNotEmpty(name))
                setGroupTitle(name);
            else
            {
                setGroupTitle(getString(R.string.to_everyone));
            }

        } else if (getPreviousSelectedGroupPosition() == -1)
        {
            // A saved position of -1 means no group was chosen.
            setGroupTitle(getResources().getString(R.string.to_everyone));
        } else if (getPreviousSelectedGroupPosition() < getGroupsModelList().size())
        {
            // A stale position, for example 4 with a list of three groups, skips this branch and
            // falls back to everyone instead of indexing out of bounds.
            setGroupTitle(getGroupsModelList().get(getPreviousSelectedGroupPosition()).getGroupName());
        } else
        {
            setGroupTitle(getResources().getString(R.string.to_everyone));
        }
    }


    @Override
    public void displayInFeed(Post post)
    {
        //If not a custom targeted post then edit it in the activity feed list
        if (!getCustomTargeted())
        {
            FeedListStateManager fm = ActivityFeedListStateManager.getInstance();
            if (fm != null)
            {
                fm.editPost(post);
            }
        }

    }

    @Override
    public boolean enableGroupSelection()
    {
        return true;
    }

    @Override
    public void setIsGroup(boolean isGroup)
    {
        setGroupSelected(isGroup);
    }

    @Override
    public void onDestroyView()
    {
        // The tab switch is asked for only on a new post that was not opened from the pinned feed
        // list, and before the base view is torn down.
        if (getNeedToShowActivityTab()
                && !getFromPinnedFeedList()
                && !isEdit())
        {
            BusProvider.getInstance().post(new SelectFeedTabEvent());
        }
        super.onDestroyView();
    }

}
