package com.garrivik.milestone.base.marker;

/**
 * A marker interface which implemented by the activities/fragments which wants only home button to be shown in the toolbar
 */
public interface BackAndTitleOnly {
}
