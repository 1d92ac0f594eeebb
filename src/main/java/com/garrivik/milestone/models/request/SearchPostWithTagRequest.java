package com.garrivik.milestone.models.request;

/**
 * Request body of the hashtag post search.
 */
public class SearchPostWithTagRequest {
}
