/*
 * Holds the shared integer constant NO_UPDATE, whose value is -1.
 */
package com.garrivik.milestone.update;

public final class InAppUpdateStatusKt {
    public static final int NO_UPDATE = -1;
}
