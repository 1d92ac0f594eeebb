/*
 * Holder for two invite message texts, a custom one and a default one. Both start as null and are
 * read and written through final accessors that do no checks.
 */
package com.garrivik.milestone.core.user.models;

public final class AdminInviteMessage {
    private String customUserInviteMessage;
    private String defaultUserInviteMessage;

    public final String getCustomUserInviteMessage() {
        return customUserInviteMessage;
    }

    public final String getDefaultUserInviteMessage() {
        return defaultUserInviteMessage;
    }

    public final void setCustomUserInviteMessage(String customUserInviteMessage) {
        this.customUserInviteMessage = customUserInviteMessage;
    }

    public final void setDefaultUserInviteMessage(String defaultUserInviteMessage) {
        this.defaultUserInviteMessage = defaultUserInviteMessage;
    }
}
