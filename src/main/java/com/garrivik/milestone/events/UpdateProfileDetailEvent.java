/*
 * Wraps one UserProfileModel that can be set in the constructor or later. It has the same shape as
 * UpdateProfileFromServerEvent, so only the class tells the two apart.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.response.UserProfileModel;

public class UpdateProfileDetailEvent
{
    private UserProfileModel mUserProfileModel;

    public UserProfileModel getUserProfileModel()
    {
        return mUserProfileModel;
    }

    public void setUserProfileModel(UserProfileModel userProfileModel)
    {
        mUserProfileModel = userProfileModel;
    }

    public UpdateProfileDetailEvent(UserProfileModel userProfileModel)
    {
        mUserProfileModel = userProfileModel;
    }
}
