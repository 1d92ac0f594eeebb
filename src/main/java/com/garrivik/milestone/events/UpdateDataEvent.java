/*
 * A marker type with no fields and nothing beyond its empty no-argument constructor.
 */
package com.garrivik.milestone.events;

public class UpdateDataEvent
{
    public UpdateDataEvent()
    {
    }
}
