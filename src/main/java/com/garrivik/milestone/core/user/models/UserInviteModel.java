/*
 * Carries an invitation to a channel as Gson maps it: the channel, owner and inviting user ids, a
 * custom and a default message, and the list of invited users. The two message fields and the user
 * list start non-null, as empty strings and an empty list. Their setters reject null by throwing,
 * so code that goes only through the setters can read them without null checks. channel, owner and
 * user have no such guard and may be null.
 */
package com.garrivik.milestone.core.user.models;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class UserInviteModel {

    @SerializedName(value = "_channel")
    private String channel;

    @SerializedName(value = "customUserInviteMessage")
    private String customMessage = "";

    @SerializedName(value = "defaultUserInviteMessage")
    private String defaultMessage = "";

    /**
     * Starts empty, so getUsers returns a list that can be added to before any JSON has been read.
     */
    @SerializedName(value = "users")
    private ArrayList<User> users = new ArrayList<>();

    @SerializedName(value = "_owner")
    private String owner;

    @SerializedName(value = "_user")
    private String user;

    public final String getChannel() {
        return channel;
    }

    public final String getCustomMessage() {
        return customMessage;
    }

    public final String getDefaultMessage() {
        return defaultMessage;
    }

    public final String getOwner() {
        return owner;
    }

    public final String getUser() {
        return user;
    }

    public final ArrayList<User> getUsers() {
        return users;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setCustomMessage(String customMessage) {
        Intrinsics.checkNotNullParameter(customMessage, "<set-?>");
        this.customMessage = customMessage;
    }

    public final void setDefaultMessage(String defaultMessage) {
        Intrinsics.checkNotNullParameter(defaultMessage, "<set-?>");
        this.defaultMessage = defaultMessage;
    }

    public final void setOwner(String owner) {
        this.owner = owner;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final void setUsers(ArrayList<User> users) {
        // Stores the given list reference rather than a copy, so later changes to the caller's
        // list show up here.
        Intrinsics.checkNotNullParameter(users, "<set-?>");
        this.users = users;
    }

    /**
     * An inner rather than static class, so each User holds a reference to the UserInviteModel
     * that created it and can only be built through one. The constructor checks that the enclosing
     * reference is not null. firstName and lastName default to empty strings and refuse null
     * through their setters, while email and mobileNumber may be null.
     */
    public final class User {

        @SerializedName(value = "firstName")
        private String firstName = "";

        @SerializedName(value = "lastName")
        private String lastName = "";

        @SerializedName(value = "email")
        private String email;

        @SerializedName(value = "mobileNumber")
        private String mobileNumber;

        public User() {
            Intrinsics.checkNotNullParameter(UserInviteModel.this, "this$0");
        }

        public final String getEmail() {
            return email;
        }

        public final String getFirstName() {
            return this.firstName;
        }

        public final String getLastName() {
            return this.lastName;
        }

        public final String getMobileNumber() {
            return mobileNumber;
        }

        public final void setEmail(String email) {
            this.email = email;
        }

        public final void setFirstName(String firstName) {
            Intrinsics.checkNotNullParameter(firstName, "<set-?>");
            this.firstName = firstName;
        }

        public final void setLastName(String lastName) {
            Intrinsics.checkNotNullParameter(lastName, "<set-?>");
            this.lastName = lastName;
        }

        public final void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }
}
