/*
 * Declares the contract for keeping feed posts in the local database. Implementers store, read and
 * delete Post records scoped by spot and either feed type or group id, with separate sticky and
 * non-sticky variants. A second original-post store is keyed by post id. Implementers also update
 * a profile picture across stored posts by thread user id.
 */
package com.garrivik.milestone.core.feed;

import com.garrivik.milestone.models.Post;

import java.util.List;

/**
 * Common database operations on feed posts.
 */
public interface FeedUtil {

    /**
     * Interface fields are implicitly public static final, so implementers read these keys without
     * qualification.
     */
    String _CHANNEL = "_channel";
    String FEED_CUSTOM_TARGETED = "customTargeted";
    String FEED_TYPE = "feedType";
    String FEED_TYPE_ACTIVITY = "feedTypeActivity";
    String FEED_TYPE_GROUP_ACTIVITY = "groupActivity";

    List<Post> deleteGroupPostsThatAreSyncedToServer(List<Post> postList);

    void deletePostFromDb(String id);

    void deletePostFromOriginalPostDb(String postId);

    List<Post> deletePostsThatAreSyncedToServer(List<Post> postList);

    void deleteSpotActivityNonStickyPosts(String spotId, String ifMembersGroup, boolean isGroup);

    void deleteSpotActivityPosts(String spotId, String ifMembersGroup, boolean isGroup);

    void deleteSpotActivityStickyPosts(String spotId, String ifMembersGroup);

    void deleteSpotGroupNonStickyPosts(String spotId, String groupId, boolean isCustomPost);

    void deleteSpotGroupPosts(String spotId, String groupId, boolean isCustomPost);

    void deleteSpotGroupStickyPosts(String spotId, String groupId);

    void deleteSpotPosts(String spotId);

    List<Post> getNonStickyPostListByFeedTypeFromDb(String spotId, String feedType);

    List<Post> getNonStickyPostListByGroupIdFromDb(String spotId, String groupId);

    Post getPostFromDb(String postId);

    Post getPostFromOriginalPostDb(String postId);

    List<Post> getPostListByFeedTypeFromDb(String spotId, String feedType);

    List<Post> getPostListByGroupIdFromDb(String spotId, String groupId);

    Integer getPostType(Post post);

    void storePostInDb(Post post);

    void storePostInOriginalPostDb(Post post);

    void storePostsInDb(List<Post> postList);

    void updateProfilePicInPostList(String threadUserId, String imageUrl);
}
