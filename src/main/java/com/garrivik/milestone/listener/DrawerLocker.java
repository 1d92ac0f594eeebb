/*
 * Single-method contract for switching a drawer on or off.
 */
package com.garrivik.milestone.listener;

public interface DrawerLocker {
    void setDrawerEnabled(boolean enabled);
}
