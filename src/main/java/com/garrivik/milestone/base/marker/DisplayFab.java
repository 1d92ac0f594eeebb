package com.garrivik.milestone.base.marker;

/**
 * A marker interface which implemented by the fragments/activities who has Floating Action Button
 */
public interface DisplayFab {


}
