/*
 * Empty event type with no fields; only its class identifies it.
 */
package com.garrivik.milestone.core.user.event;

public final class RefreshPinnedPostsEvent {
}
