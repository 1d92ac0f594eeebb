/*
 * Closed set of immutable UI states for the notification settings screen: section headers,
 * sub-groups, individual settings, update results, errors and progress. A consumer receives the
 * base type and branches on the concrete subclass to decide what to render. Every subclass is
 * final and sets its fields once in the constructor.
 */
package com.garrivik.milestone.notifications;

public abstract class NotificationUIModel {

    /**
     * Header entry; order is carried with it so headers can be sorted.
     */
    public static final class Group extends NotificationUIModel {
        private final String headerName;
        private final int order;

        public Group(String headerName, int order) {
            this.headerName = headerName;
            this.order = order;
        }

        public final String getHeaderName() {
            return headerName;
        }

        public final int getOrder() {
            return order;
        }

    }

    /**
     * Sub-group entry keeping both its name and a separate display label.
     */
    public static final class SubGroup extends NotificationUIModel {
        private final String groupName;
        private final String groupLabel;

        public SubGroup(String groupName, String groupLabel) {
            this.groupName = groupName;
            this.groupLabel = groupLabel;
        }

        public final String getGroupLabel() {
            return groupLabel;
        }

        public final String getGroupName() {
            return groupName;
        }
    }

    /**
     * Wraps one NotificationSetting so it can sit in the same list as headers.
     */
    public static final class Setting extends NotificationUIModel {
        private final NotificationSetting notificationSetting;

        public Setting(NotificationSetting notificationSetting) {
            this.notificationSetting = notificationSetting;
        }

        public final NotificationSetting getNotificationSetting() {
            return notificationSetting;
        }

    }

    /**
     * Result of an update request, true when it succeeded.
     */
    public static final class Update extends NotificationUIModel {
        private final boolean success;

        public Update(boolean success) {
            this.success = success;
        }

        public final boolean getSuccess() {
            return success;
        }
    }

    /**
     * Failure state carrying both a message and an int code.
     */
    public static final class Error extends NotificationUIModel {
        private final String message;
        private final int code;

        public Error(String message, int code) {
            this.message = message;
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        public final String getMessage() {
            return message;
        }
    }

    /**
     * Toggles a progress indicator on or off.
     */
    public static final class Progress extends NotificationUIModel {
        private final boolean show;

        public Progress(boolean show) {
            this.show = show;
        }

        public final boolean getShow() {
            return show;
        }

    }

    /**
     * Private, so only the nested classes here can extend it, which keeps the set of states
     * closed.
     */
    private NotificationUIModel() {

    }
}
