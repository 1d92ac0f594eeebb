/*
 * Carries one int size, final and set only by the constructor.
 */
package com.garrivik.milestone.events;

public class ListPopupWindowResizeEvent {
    private final int size;
    public ListPopupWindowResizeEvent(int size)
    {
        this.size = size;

    }
    public int getSize()
    {
        return size;
    }
}
