package com.garrivik.milestone.events;

/**
 * Event to handle the blocking of the user from chat
 */
public class ChatBlockUser {
}
