/*
 * Immutable event carrying the list of invited users and a separate count of invites that
 * succeeded.
 */
package com.garrivik.milestone.core.user.event;

import com.garrivik.milestone.models.NewUser;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class OnUserInviteSuccessEvent {
    private final ArrayList<NewUser> invitesList;
    /**
     * Stored apart from the list, so it need not match the list size.
     */
    private final int noOfSuccessfulInvites;

    public OnUserInviteSuccessEvent(final ArrayList<NewUser> invitesList, final int noOfSuccessfulInvites) {
        // The Kotlin runtime check throws at construction if the list is null, so getInvitesList
        // never returns null.
        Intrinsics.checkNotNull(invitesList, "invitesList");
        this.invitesList = invitesList;
        this.noOfSuccessfulInvites = noOfSuccessfulInvites;
    }

    public final ArrayList<NewUser> getInvitesList() {
        return this.invitesList;
    }

    public final int getNoOfSuccessfulInvites() {
        return this.noOfSuccessfulInvites;
    }
}
