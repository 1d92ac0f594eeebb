/*
 * Gson-mapped record of one admin's standing on a spot: its id, an owner flag and a nested tree of
 * permission flags keyed by upper-case JSON names. ConsolidatedPermissions splits into a SPOT
 * branch (settings permissions, branding, social) and a USERS branch (invitations, pending
 * approvals, pending verifications, active and blocked users), and each leaf class holds only
 * boolean action flags. Gson fills fields by their @SerializedName keys, so a missing key leaves a
 * boolean false and an object null, and callers walking the tree must check each level for null.
 * Every nested type is a non-static inner class, so code that builds one by hand needs an
 * enclosing instance, as in permissions.new Spot().
 */
package com.garrivik.milestone.core.spot.models;

import com.google.gson.annotations.SerializedName;

public final class SpotAdminDetail {

    /**
     * Filled from the JSON key _id, not id; the field can be renamed freely, but changing the
     * annotation value breaks the mapping.
     */
    @SerializedName("_id")
    private String id;

    /**
     * Read through isOwner() and written through setOwner(); stays false when the key is absent
     * from the payload.
     */
    @SerializedName("isOwner")
    private boolean isOwner;

    /**
     * Null when the response carries no consolidatedPermissions object, so
     * getConsolidatedPermissions() can return null.
     */
    @SerializedName("consolidatedPermissions")
    private ConsolidatedPermissions consolidatedPermissions;

    public ConsolidatedPermissions getConsolidatedPermissions() {
        return consolidatedPermissions;
    }

    public String getId() {
        return id;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setConsolidatedPermissions(final ConsolidatedPermissions consolidatedPermissions) {
        this.consolidatedPermissions = consolidatedPermissions;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setOwner(final boolean isOwner) {
        this.isOwner = isOwner;
    }

    /**
     * Top of the permission tree; its two children are read independently, so either can be null
     * while the other is present.
     */
    public final class ConsolidatedPermissions {

        @SerializedName("SPOT")
        private Spot spot;

        @SerializedName("USERS")
        private Users users;

        public Spot getSpot() {
            return spot;
        }

        public Users getUsers() {
            return users;
        }

        public void setSpot(final Spot spot) {
            this.spot = spot;
        }

        public void setUsers(final Users users) {
            this.users = users;
        }

        /**
         * Groups what the admin may do to the spot itself: the PERMISSIONS, BRANDING and SOCIAL
         * sections plus a _SHOW flag for the group as a whole.
         */
        public final class Spot {

            @SerializedName("PERMISSIONS")
            private Permissions permissions;

            @SerializedName("BRANDING")
            private Branding branding;

            @SerializedName("SOCIAL")
            private Social social;

            /**
             * Read from _SHOW for this section as a whole, separate from the VIEW flags of its
             * children; a missing key reads as false.
             */
            @SerializedName("_SHOW")
            private boolean show;

            public Permissions getPermissions() {
                return permissions;
            }

            public Branding getBranding() {
                return branding;
            }

            public Social getSocial() {
                return social;
            }

            public boolean getShow() {
                return show;
            }

            public void setPermissions(final Permissions permissions) {
                this.permissions = permissions;
            }

            public void setBranding(final Branding branding) {
                this.branding = branding;
            }

            public void setSocial(final Social social) {
                this.social = social;
            }

            public void setShow(final boolean show) {
                this.show = show;
            }

            /**
             * Holds only an UPDATE flag, with no VIEW flag, unlike Branding and Social.
             */
            public final class Permissions {

                @SerializedName("UPDATE")
                private boolean update;

                public boolean getUpdate() {
                    return update;
                }

                public void setUpdate(final boolean update) {
                    this.update = update;
                }
            }

            /**
             * VIEW and UPDATE are separate keys, so a payload can grant update without view;
             * nothing here ties the two together.
             */
            public final class Branding {

                @SerializedName("UPDATE")
                private boolean update;

                @SerializedName("VIEW")
                private boolean view;

                public boolean getUpdate() {
                    return update;
                }

                public boolean getView() {
                    return view;
                }

                public void setUpdate(final boolean update) {
                    this.update = update;
                }

                public void setView(final boolean view) {
                    this.view = view;
                }
            }

            public final class Social {

                @SerializedName("UPDATE")
                private boolean update;

                @SerializedName("VIEW")
                private boolean view;

                public boolean getUpdate() {
                    return update;
                }

                public boolean getView() {
                    return view;
                }

                public void setUpdate(final boolean update) {
                    this.update = update;
                }

                public void setView(final boolean view) {
                    this.view = view;
                }
            }
        }

        /**
         * Groups the user-management sections; each child maps one upper-case key and may be null
         * on its own, while _SHOW is a flag for the group as a whole.
         */
        public final class Users {

            @SerializedName("INVITATION")
            private Invitation invitation;

            /**
             * The PENDING_APPROVALS object is held here and exposed through getPendingAdminDetail
             * and setPendingAdminDetail, whose names differ from both the key and the type; code
             * looking for a pending-approvals getter must use these.
             */
            @SerializedName("PENDING_APPROVALS")
            private PendingApproval pendingAdminDetail;

            @SerializedName("PENDING_VERIFICATIONS")
            private PendingVerification pendingVerification;

            @SerializedName("ACTIVE")
            private Active active;

            @SerializedName("BLOCKED_USERS")
            private BlockedUsers blockedUsers;

            /**
             * Independent of the Spot section's _SHOW flag even though both use the same key,
             * because each is read inside its own parent object.
             */
            @SerializedName("_SHOW")
            private boolean show;


            public Invitation getInvitation() {
                return invitation;
            }

            public PendingApproval getPendingAdminDetail() {
                return pendingAdminDetail;
            }

            public PendingVerification getPendingVerification() {
                return pendingVerification;
            }

            public Active getActive() {
                return active;
            }

            public BlockedUsers getBlockedUsers() {
                return blockedUsers;
            }

            public boolean getShow() {
                return show;
            }

            public void setInvitation(final Invitation invitation) {
                this.invitation = invitation;
            }

            public void setPendingAdminDetail(final PendingApproval pendingAdminDetail) {
                this.pendingAdminDetail = pendingAdminDetail;
            }

            public void setPendingVerification(final PendingVerification pendingVerification) {
                this.pendingVerification = pendingVerification;
            }

            public void setActive(final Active active) {
                this.active = active;
            }

            public void setBlockedUsers(final BlockedUsers blockedUsers) {
                this.blockedUsers = blockedUsers;
            }

            public void setShow(final boolean show) {
                this.show = show;
            }

            /**
             * VIEW, SEND and DISCARD for invitations; each flag is read on its own and defaults to
             * false.
             */
            public final class Invitation {

                @SerializedName("VIEW")
                private boolean view;

                @SerializedName("SEND")
                private boolean send;

                @SerializedName("DISCARD")
                private boolean discard;

                public boolean getView() {
                    return view;
                }

                public boolean getSend() {
                    return send;
                }

                public boolean getDiscard() {
                    return discard;
                }

                public void setView(final boolean view) {
                    this.view = view;
                }

                public void setSend(final boolean send) {
                    this.send = send;
                }

                public void setDiscard(final boolean discard) {
                    this.discard = discard;
                }
            }

            /**
             * APPROVE and REJECT are separate keys, so both, either or neither may be true in a
             * payload.
             */
            public final class PendingApproval {

                @SerializedName("VIEW")
                private boolean view;

                @SerializedName("APPROVE")
                private boolean approve;

                @SerializedName("REJECT")
                private boolean reject;

                public boolean getView() {
                    return view;
                }

                public boolean getApprove() {
                    return approve;
                }

                public boolean getReject() {
                    return reject;
                }

                public void setView(final boolean view) {
                    this.view = view;
                }

                public void setApprove(final boolean approve) {
                    this.approve = approve;
                }

                public void setReject(final boolean reject) {
                    this.reject = reject;
                }
            }

            /**
             * The GET_CODE key lands in the field getCode, which is why its getter is named
             * getGetCode().
             */
            public final class PendingVerification {

                @SerializedName("VIEW")
                private boolean view;

                @SerializedName("GET_CODE")
                private boolean getCode;

                public boolean getView() {
                    return view;
                }

                public boolean getGetCode() {
                    return getCode;
                }

                public void setView(final boolean view) {
                    this.view = view;
                }

                public void setGetCode(final boolean getCode) {
                    this.getCode = getCode;
                }
            }

            /**
             * Flags for acting on active users: VIEW, BLOCK and DELETE, each defaulting to false.
             */
            public final class Active {

                @SerializedName("VIEW")
                private boolean view;

                @SerializedName("BLOCK")
                private boolean block;

                @SerializedName("DELETE")
                private boolean delete;

                public boolean getView() {
                    return view;
                }

                public boolean getBlock() {
                    return block;
                }

                public boolean getDelete() {
                    return delete;
                }

                public void setView(final boolean view) {
                    this.view = view;
                }

                public void setBlock(final boolean block) {
                    this.block = block;
                }

                public void setDelete(final boolean delete) {
                    this.delete = delete;
                }
            }

            /**
             * UNBLOCK is the counterpart of Active's BLOCK, but the two live in different objects
             * and nothing here keeps them consistent.
             */
            public final class BlockedUsers {

                @SerializedName("VIEW")
                private boolean view;

                @SerializedName("UNBLOCK")
                private boolean unblock;

                public boolean getView() {
                    return view;
                }

                public boolean getUnblock() {
                    return unblock;
                }

                public void setView(final boolean view) {
                    this.view = view;
                }

                public void setUnblock(final boolean unblock) {
                    this.unblock = unblock;
                }
            }
        }
    }
}
