package com.garrivik.milestone.events;

/**
 * Event is posted for chat user is unblocked
 */
public class ChatUnblockUser {
}
