package com.garrivik.milestone.events;

/**
 * Event updates the List if anyone accepts or rejects an invite request
 */
public class InviteRequesResponseEvent {
}
