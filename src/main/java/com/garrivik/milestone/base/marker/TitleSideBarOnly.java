package com.garrivik.milestone.base.marker;

/**
 * A marker interface which is mandatory to implemented by the activities.
 * The only title will be shown and left drawer will be enabled and that will disable to show the back button
 */
public interface TitleSideBarOnly {
}
