/*
 * Gives TabLayout's three selection callbacks empty default bodies, so implementers override only
 * the events they need.
 */
package com.garrivik.milestone.listener;

import com.google.android.material.tabs.TabLayout;

import org.jetbrains.annotations.NotNull;

public interface TabSelectionListener extends TabLayout.OnTabSelectedListener {

    @Override
    default void onTabSelected(@NotNull TabLayout.Tab tab) {
    }

    @Override
    default void onTabUnselected(@NotNull TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(@NotNull TabLayout.Tab tab) {
    }
}
