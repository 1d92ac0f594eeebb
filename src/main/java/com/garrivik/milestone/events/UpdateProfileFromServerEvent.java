/*
 * Wraps one UserProfileModel that can be set in the constructor or later. It has the same shape as
 * UpdateProfileDetailEvent, so only the class tells the two apart.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.response.UserProfileModel;

public class UpdateProfileFromServerEvent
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

    public UpdateProfileFromServerEvent(UserProfileModel userProfileModel)
    {
        mUserProfileModel = userProfileModel;
    }
}
