package com.garrivik.milestone.utils;

/**
 * Queues of requests kept for later. getType() names the queue's preferences file and is stored
 * as the requestType of its offline requests.
 */
public enum CacheQueueType {
    GET("get_request_cache"),
    LIKE("like_request_cache"),
    GENERAL("general_request_cache"),
    POSTWITHIMAGE("post_with_image_request_cache"),
    CHATPOSTWITHIMAGE("chat_post_with_image_request_cache"),
    PROFILEPICWITHIMAGE("profile_pic_with_image_request_cache");

    private final String type;

    CacheQueueType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
