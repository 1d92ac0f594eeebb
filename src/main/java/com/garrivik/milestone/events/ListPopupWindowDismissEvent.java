package com.garrivik.milestone.events;

/**
 * Event posted for dismiss lastPopup window
 */
public class ListPopupWindowDismissEvent {
}
