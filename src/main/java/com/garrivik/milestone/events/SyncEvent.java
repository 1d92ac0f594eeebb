/*
 * An empty marker type with no fields; only its type carries any meaning.
 */
package com.garrivik.milestone.events;

public class SyncEvent {

    public SyncEvent(){

    }

}
