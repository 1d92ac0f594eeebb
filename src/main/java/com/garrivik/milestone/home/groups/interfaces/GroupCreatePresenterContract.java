/*
 * Pairs a view and a presenter for creating and updating a group, each with or without an image
 * path. The view gets the resulting group or an error string for every operation, plus
 * picture-selection events.
 */
package com.garrivik.milestone.home.groups.interfaces;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.events.ChoosedEditedProfilePicEvent;
import com.garrivik.milestone.home.groups.requests.GroupCreateRequest;
import com.garrivik.milestone.models.response.Groups;

public interface GroupCreatePresenterContract {

    interface View extends BaseView {

        void onGroupCreated(Groups groups);

        void onGroupCreationFailed(String error);

        /**
         * Receives the chosen picture as the event object itself rather than as a path.
         */
        void onGroupPicSelected(ChoosedEditedProfilePicEvent event);

        void onGroupUpdated(Groups updatedGroup);

        void onGroupUpdationFailed(String error);
    }

    public interface Presenter extends BasePresenter {
        void createGroup(GroupCreateRequest request);

        void createGroupWithImage(GroupCreateRequest request, String path);

        void updateGroup(GroupCreateRequest request);

        void updateGroupWithImage(GroupCreateRequest request, String path);

        boolean isLoading();
    }
}
