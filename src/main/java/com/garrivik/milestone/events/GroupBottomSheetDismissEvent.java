package com.garrivik.milestone.events;

/**
 * Event posted when group bottom sheet got dismissed
 */

public class GroupBottomSheetDismissEvent {
}
