/*
 * Holds five user-management counts that Gson parses from JSON: open invitations, pending
 * approvals, pending verifications, total users and blocked users. The getters and setters only
 * store and return the ints.
 */
package com.garrivik.milestone.models;

import com.google.gson.annotations.SerializedName;

public final class ManageUserCount {
    @SerializedName("openInvitations")
    private int openInvitationCount;
    @SerializedName("pendingApprovals")
    private int pendingApprovalCount;
    @SerializedName("pendingVerification")
    private int pendingVerificationCount;
    @SerializedName("users")
    private int totalUserCount;
    @SerializedName("blockedUsers")
    private int blockedUserCount;

    public int getBlockedUserCount() {
        return blockedUserCount;
    }

    public int getOpenInvitationCount() {
        return openInvitationCount;
    }

    public int getPendingApprovalCount() {
        return pendingApprovalCount;
    }

    public int getPendingVerificationCount() {
        return pendingVerificationCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setBlockedUserCount(final int blockedUserCount) {
        this.blockedUserCount = blockedUserCount;
    }

    public void setOpenInvitationCount(final int openInvitationCount) {
        this.openInvitationCount = openInvitationCount;
    }

    public void setPendingApprovalCount(final int pendingApprovalCount) {
        this.pendingApprovalCount = pendingApprovalCount;
    }

    public void setPendingVerificationCount(final int pendingVerificationCount) {
        this.pendingVerificationCount = pendingVerificationCount;
    }

    public void setTotalUserCount(final int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }
}
