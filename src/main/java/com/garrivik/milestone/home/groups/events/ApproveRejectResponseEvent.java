/*
 * Immutable carrier pairing an approve/reject result with an error message and a path. All three
 * are set once in the constructor and only read afterwards through the getters.
 */
package com.garrivik.milestone.home.groups.events;

import com.garrivik.milestone.home.groups.models.ApproveRejectResponse;

public final class ApproveRejectResponseEvent {
    private final ApproveRejectResponse approveRejectResponse;
    private final String errorMsg;
    private final String path;

    public final ApproveRejectResponse getApproveRejectResponse() {
        return this.approveRejectResponse;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final String getPath() {
        return this.path;
    }

    /**
     * Any argument may be null; nothing is checked or copied.
     */
    public ApproveRejectResponseEvent(ApproveRejectResponse approveRejectResponse, String errorMsg, String path) {
        this.approveRejectResponse = approveRejectResponse;
        this.errorMsg = errorMsg;
        this.path = path;
    }
}
