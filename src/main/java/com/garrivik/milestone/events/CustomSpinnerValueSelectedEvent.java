/*
 * Pairs the selected spinner data model with an arbitrary view tag, and setters can replace either
 * one.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.CustomSpinnerDataModel;

/**
 * Event triggered when user selects the item from custom spinner
 */
public class CustomSpinnerValueSelectedEvent {
    CustomSpinnerDataModel dataModel;
    /**
     * The tag is typed as Object so any value can be attached; a receiver must cast it back to the
     * type it expects.
     */
    Object viewTag;

    public CustomSpinnerValueSelectedEvent(CustomSpinnerDataModel dataModel, Object viewTag) {
        this.dataModel = dataModel;
        this.viewTag = viewTag;
    }

    public CustomSpinnerDataModel getDataModel() {
        return dataModel;
    }

    public Object getViewTag() {
        return viewTag;
    }

    public void setDataModel(CustomSpinnerDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setViewTag(Object viewTag) {
        this.viewTag = viewTag;
    }
}
