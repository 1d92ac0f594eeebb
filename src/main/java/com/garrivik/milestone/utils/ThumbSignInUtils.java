/*
 * Routes the user after sign-in based on the chosen channel. init must be called with an Activity
 * before loadThumbsignInPage uses it to load fragments. A channel with custom field details opens
 * the complete-profile page, and any other non-null channel opens its spot home. A null channel
 * asks the given fragment, which must be a BaseFragment, to load the channel list.
 * isUserForcefullyDeregistered always returns false.
 */
package com.garrivik.milestone.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.milestone.core.spot.models.Spot;

public class ThumbSignInUtils {

    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public boolean isUserForcefullyDeregistered() {
        return false;
    }

    public void loadThumbsignInPage(Spot channel, Fragment fragment) {
        if (channel != null && !ObjectHelper.isEmpty(channel.getCustomFieldDetails())) {// load complete profile page
            Bundle bundle = new Bundle();
            bundle.putParcelable("current_channel", channel);
            FragmentUtils.getInstance().loadFragment(activity, CompleteProfileFragment.class, bundle, false);
        } else {
            if (channel != null) { // load channel home
                Bundle bundle = new Bundle();
                bundle.putParcelable("current_channel", channel);
                FragmentUtils.getInstance().loadSpotHome(activity, bundle, false);
            } else {
                ((BaseFragment) fragment).loadChannelList();
            }
        }
    }
}
