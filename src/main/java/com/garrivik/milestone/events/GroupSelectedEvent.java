/*
 * Holds the selected GroupsModel, which is fixed at construction because there is no setter.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.GroupsModel;

public class GroupSelectedEvent {

    private GroupsModel selectedGroupModel;

    public GroupSelectedEvent(GroupsModel selectedGroupModel) {
        this.selectedGroupModel = selectedGroupModel;

    }

    public GroupsModel getSelectedGroupModel() {
        return selectedGroupModel;
    }
}
