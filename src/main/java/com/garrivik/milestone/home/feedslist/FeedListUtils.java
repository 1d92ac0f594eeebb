/*
 * Finds placeholder rows, meaning posts of type 12, 13 or 14, in a feed list. It gives the index
 * of the first real post, and tells whether a startup list is only one placeholder. The type
 * checks treat a null post as not a placeholder.
 */
package com.garrivik.milestone.home.feedslist;

import com.garrivik.milestone.models.Post;

import java.util.List;

public class FeedListUtils {

    /**
     * Returns -1 for a null or empty list, or for one made only of placeholders. For example,
     * types [12, 14, 3] give 2, and a null first element gives 0.
     */
    public static int getLatestPostIndex(List<Post> postList) {
        if(postList == null || postList.isEmpty()) {
            return -1;
        }

        for(int i=0;i<postList.size(); i++) {
            if(! isEmptyPost(postList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isEmptyPost(Post post) {
        return post != null &&
                ((post.getPostType() == 12) ||
                        (post.getPostType() == 13) ||
                        (post.getPostType() == 14));
    }

    private static boolean isEmptyPostOrNoInternetPost(Post post) {
        return post != null &&
                ((post.getPostType() == 13) ||
                        (post.getPostType() == 14));
    }

    /**
     * True only for a null or empty list, or for a single post of type 12, 13 or 14. Any list of
     * two or more posts gives false.
     */
    public static boolean isPostListEmptyOnBootUp(List<Post> postList) {
        if (postList == null || postList.isEmpty()) return true;

        int postCount = postList.size();

        if(postCount < 10) {
            for(int i=0;i<postList.size(); i++) {
                if (isEmptyPost(postList.get(i))) {
                    if (postList.size() <= 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isProgressBarPost(Post post) {
        return post != null &&
                ((post.getPostType() == 12));
    }
}
