/*
 * Caches feed posts in a local database as JSON rows and reads them back, sorted, filtered by
 * spot, feed type or group. Writes serialise a Post with Gson through getJsonFromPost into a
 * PostInfo or OriginalPostInfo row. Reads select rows through getIdbOperations and rebuild Posts
 * with getPostFromJson, skipping rows that fail to parse or have an empty id. Most delete helpers
 * load posts with the list readers and remove each match by its _post id through deletePostFromDb,
 * which moves the work off the main thread when called on it. The database handle is fetched
 * lazily and shared by every method, and subclasses supply getPost, which storePostsInDb and the
 * group sync cleanup apply to each post.
 */
package com.garrivik.milestone.core.feed;

import android.os.Looper;

import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.magic.OriginalPostInfo;
import com.garrivik.milestone.core.data.magic.PostInfo;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFeedUtil implements FeedUtil  {
    /**
     * Null until getIdbOperations first fills it from DatabaseManager; being package-private,
     * same-package code that reads it directly may still see null before that call.
     */
    IDBOperations idbOperations;

    /**
     * Only the first attachment decides, and a post with no attachments is never a file feed; the
     * attachment list must be non-null and the type is compared ignoring case.
     */
    private boolean isFileFeed(Post post) {
        return post.getAttachments().size() > 0 && post.getAttachments().get(0).getType().equalsIgnoreCase("file");
    }

    /**
     * Same first-attachment rule as isFileFeed, matching the type "video" ignoring case.
     */
    private boolean isVideoFeed(Post post) {
        return post.getAttachments().size() > 0 && post.getAttachments().get(0).getType().equalsIgnoreCase("video");
    }
    /**
     * This method will delete all those posts that are synced to server and will return
     * posts that are yet to sync.
     */
    @Override
    public List<Post> deleteGroupPostsThatAreSyncedToServer(List<Post> postList) {
        // Returns the same list object, edited in place, not a copy.
        try {
        // A null or empty list is returned unchanged.
        if ((null == postList) || (postList.isEmpty())) {
            return postList;
        }
        for (int i = 0, lenPostList = postList.size(); i < lenPostList; i++) {
            // getPost is the subclass hook; whether it returns null decides below between deleting
            // the row and dropping the post from the list.
            Post post = getPost(postList.get(i));

            //check if this post was synced
            if (null == OfflineRequestUtil.getInstance().
                    getOfflineRequestByRequestId(postList.get(i).get_id())) {
                // Reached only for posts with no pending offline request: a null from getPost
                // deletes the stored row but keeps the post in the returned list, while a non-null
                // result drops the post from the list and leaves the database alone.
                if (null == post) {
                    //post found synced , delete from DB
                    deletePostFromDb(postList.get(i).get_id());
                } else {
                    // Removing shifts later items left, so both the index and the length are
                    // decremented to revisit the same slot; for example removing index 2 of 5
                    // makes the old index 3 the new index 2, which is checked next against a
                    // length of 4.
                    postList.remove(i);
                    lenPostList--;
                    i--;
                }
            }
        }
    }catch (Exception e){
            // Any exception, for example from getPost, is only logged, and the list as edited so
            // far is returned.
            SCLogsManager.getSCLogger().logWarn(e);}
        return postList;
    }

    @Override
    public void deletePostFromDb(String postId) {
        // On the main thread the delete is queued as a background task and this method returns
        // before it runs; on any other thread it runs synchronously, so such callers find the row
        // gone on return.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            GarriVikBackgroundThread.runHeavyWeightTask(() -> {
                IDBOperations idbOperations = getIdbOperations();
                idbOperations.delete(PostInfo.class, "_post", postId);
            });
        } else {
            IDBOperations idbOperations = getIdbOperations();
            idbOperations.delete(PostInfo.class, "_post", postId);
        }
    }

    @Override
    public void deletePostFromOriginalPostDb(String postId) {
        // Always queued to the background, even off the main thread, so a read made right after
        // this call may still find the row.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            IDBOperations idbOperations = getIdbOperations();
            idbOperations.delete(OriginalPostInfo.class, "_post", postId);
        });
    }

    @Override
    public List<Post> deletePostsThatAreSyncedToServer(List<Post> postList) {

        if ((null == postList) || (postList.isEmpty())) {
            return postList;
        }

        // Deletes the row of every post with no pending offline request, but never edits the list,
        // so the returned list still holds the deleted posts.
        for (int i = 0, lenPostList = postList.size(); i < lenPostList; i++) {

            //check if this post was synced
            if (null == OfflineRequestUtil.getInstance().
                    getOfflineRequestByRequestId(postList.get(i).get_id())) {
                deletePostFromDb(postList.get(i).get_id());
            }
        }
        return postList;
    }

    @Override
    public void deleteSpotActivityNonStickyPosts(String spotId, String feedType, boolean isInSync) {
        // The list comes from getPostListByFeedTypeFromDb, so custom targeted rows are never
        // considered here.
        List<Post> postList = getPostListByFeedTypeFromDb(spotId, feedType);
        if (postList == null || postList.isEmpty()) {
            return;
        }
        for (int i = 0; i < postList.size(); i++) {
            Post post = postList.get(i);
            if (post == null) {
                continue;
            }
            // Only non-sticky posts whose sync flag equals the argument are deleted; each delete
            // may still be pending when this returns if called on the main thread.
            if (!post.isSticky() && post.isInSync() == isInSync) {
                deletePostFromDb(post.get_id());
            }
        }
    }

    @Override
    public void deleteSpotActivityPosts(String spotId, String feedType, boolean isSynced) {
        // One database call removes rows matching all three columns; it bypasses deletePostFromDb,
        // so it runs on the caller's thread, and custom targeted rows are included because that
        // column is not in the filter.
        String[] whereClause = {"spotId", "feedType", "isSynced"};
        getIdbOperations().deleteAll(PostInfo.class, whereClause, spotId, feedType, isSynced);
    }

    @Override
    public void deleteSpotActivityStickyPosts(String spotId, String feedType) {
        List<Post> postList = getPostListByFeedTypeFromDb(spotId, feedType);
        if (postList == null || postList.isEmpty()) {
            return;
        }
        for (int i = 0; i < postList.size(); i++) {
            Post post = postList.get(i);
            if (post == null) {
                continue;
            }
            // Every sticky post of the spot and feed type is deleted whatever its sync state.
            if (post.isSticky()) {
                deletePostFromDb(post.get_id());
            }
        }

    }

    @Override
    public void deleteSpotGroupNonStickyPosts(String spotId, String groupId, boolean isSynced) {
        List<Post> postList = getPostListByGroupIdFromDb(spotId, groupId);
        if (postList == null || postList.isEmpty()) {
            return;
        }
        for (int i = 0; i < postList.size(); i++) {
            Post post = postList.get(i);
            if (post == null) {
                continue;
            }
            // Only posts with a null or empty feed type count as group posts, so feed rows that
            // share the group id are kept.
            if (!post.isSticky() && post.isInSync() == isSynced && (post.getFeedType() == null || post.getFeedType().isEmpty())) {
                deletePostFromDb(post.get_id());
            }
        }

    }

    @Override
    public void deleteSpotGroupPosts(String spotId, String groupId, boolean isSynced) {
        List<Post> postList = getPostListByGroupIdFromDb(spotId, groupId);
        if (postList == null || postList.isEmpty()) {
            return;
        }
        int length = postList.size();
        for (int i = 0; i < length; i++) {
            Post post = postList.get(i);
            if (post == null) {
                continue;
            }
            // Same rule as the non-sticky variant but without the sticky check, so both sticky and
            // non-sticky group posts with the matching sync flag go.
            if (post.isInSync() == isSynced && (post.getFeedType() == null || post.getFeedType().isEmpty()))
                deletePostFromDb(post.get_id());
        }

    }

    @Override
    public void deleteSpotGroupStickyPosts(String spotId, String groupId) {
        List<Post> postList = getPostListByGroupIdFromDb(spotId, groupId);
        if (postList == null || postList.isEmpty()) {
            return;
        }
        for (int i = 0; i < postList.size(); i++) {
            Post post = postList.get(i);
            if (post == null) {
                continue;
            }
            // Sticky group posts with no feed type are deleted regardless of sync state.
            if (post.isSticky() && (post.getFeedType() == null || post.getFeedType().isEmpty())) {
                deletePostFromDb(post.get_id());
            }
        }
    }

    @Override
    public void deleteSpotPosts(String spotId) {
        // Removes every row of the spot in the background, whatever its feed type, group or sync
        // state.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            getIdbOperations().deleteAll(PostInfo.class, "spotId", spotId);
        });
    }

    public IDBOperations getIdbOperations() {
        // The handle is looked up once and reused by every later call.
        if (idbOperations == null) {
            idbOperations = DatabaseManager.getOperations();
        }
        return idbOperations;
    }

    /**
     * Serialize Post Object to JSON
     */
    public JSONObject getJsonFromPost(Post post) {
        JSONObject jsonObject = null;
        try {
            // The Gson string is reparsed into an org.json object; on JSONException null is
            // returned, so callers that call toString on the result fail inside their own error
            // handling.
            jsonObject = new JSONObject(JsonParseUtils.getGson().toJson(post));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return jsonObject;
    }

    @Override
    public List<Post> getNonStickyPostListByFeedTypeFromDb(String spotId, String feedType) {

        // Only posts that are not custom targeted and belong to the given spotId and feedType
        // are fetched from the post table (not from the original post table)

        String[] whereClause = {"spotId", "feedType", "customTargeted"};
        // The false value keeps custom targeted rows out of the result.
        Object values[] = {spotId, feedType, false};
        List<PostInfo> postInfoList = getIdbOperations().getAll(PostInfo.class, whereClause, values);
        List<Post> postList = new ArrayList<>();
        if (null == postInfoList || postInfoList.isEmpty()) {
            return postList;
        }
        for (PostInfo postInfo : postInfoList) {

            Post post = getPostFromJson(postInfo.getPostInfoJson());
            // Sticky posts are skipped here on top of the custom targeted filter; this is the only
            // difference from getPostListByFeedTypeFromDb.
            if (null == post || post.get_id().isEmpty() || post.isSticky()) {
                continue;
            }
            postList.add(post);
        }
        //sort using the natural ordering of Post
        Logger.d("POST", "BEFORE SORTING");
        // Sorting uses Post's own compareTo, so Post must be Comparable; Collections.sort is
        // stable, so posts that compare equal keep database order.
        Collections.sort(postList);
        return postList;
    }

    @Override
    public List<Post> getNonStickyPostListByGroupIdFromDb(String spotId, String groupId) {
        String whereClause[] = {"spotId", "groupId"};
        String paramsValue[] = {spotId, groupId};
        List<PostInfo> postInfoList = getIdbOperations().getAll(PostInfo.class, whereClause, paramsValue);

        List<Post> postList = new ArrayList<>();
        if (null == postInfoList || postInfoList.isEmpty()) {
            return postList;
        }

        for (PostInfo postInfo : postInfoList) {

            String jsonPost = postInfo.getPostInfoJson();
            // Null or empty JSON is skipped before parsing; the feed type readers pass it straight
            // to getPostFromJson, where Gson returns null for such input and the post is skipped
            // anyway.
            if (null == jsonPost || jsonPost.isEmpty()) {
                continue;
            }

            Post post = getPostFromJson(jsonPost);
            // Sticky posts are skipped; getPostListByGroupIdFromDb is identical except that it
            // keeps them.
            if (null == post || post.get_id().isEmpty() || post.isSticky()) {
                continue;
            }

            postList.add(post);
        }

        //sort using the natural ordering of Post
        Collections.sort(postList);
        return postList;

    }

    /*
     * get the PostInfo matching the feedType and _post columns from DB,
     * null if there is none
     */
    PostInfo getOfflinePostInfo(String postId, String feedType) {
        String whereClause[] = {"feedType", "_post"};
        // Matches both feed type and _post, so the same post id stored under another feed type is
        // not returned.
        return (PostInfo) getIdbOperations().select(PostInfo.class, whereClause, feedType, postId);
    }


    @Override
    public Post getPostFromDb(String postId) {
        // Matches only on _post, so the feed type of the row is not checked.
        PostInfo postInfo = (PostInfo) getIdbOperations().select(PostInfo.class, "_post", postId);
        if (null != postInfo) {
            return getPostFromJson(postInfo.getPostInfoJson());
        }
        return null;
    }

    /**
     * Deserialize JSON to Post, null on failure
     */
    public Post getPostFromJson(String jsonPost) {
        try {
            // Any exception, including a malformed JSON string, is logged as an error and turned
            // into a null return, which every reader treats as a row to skip.
            return JsonParseUtils.getGson().fromJson(jsonPost, Post.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            return null;
        }
    }

    @Override
    public Post getPostFromOriginalPostDb(String postId) {
        // Reads the separate original post table filled by storePostInOriginalPostDb, not the
        // PostInfo table.
        OriginalPostInfo postInfo = (OriginalPostInfo) getIdbOperations().select(OriginalPostInfo.class, "_post", postId);
        if (null != postInfo) {
            return getPostFromJson(postInfo.getPostInfoJson());
        }

        return null;
    }

    @Override
    public List<Post> getPostListByFeedTypeFromDb(String spotId, String feedType) {

        // Only posts that are not custom targeted and belong to the given spotId and feedType
        // are fetched from the post table (not from the original post table)

        String[] whereClause = {"spotId", "feedType", "customTargeted"};
        Object values[] = {spotId, feedType, false};
        List<PostInfo> postInfoList = getIdbOperations().getAll(PostInfo.class, whereClause, values);

        List<Post> postList = new ArrayList<>();
        if (null == postInfoList || postInfoList.isEmpty()) {
            return postList;
        }

        for (PostInfo postInfo : postInfoList) {

            Post post = getPostFromJson(postInfo.getPostInfoJson());
            // Unlike the non-sticky variant, sticky posts are kept.
            if (null == post || post.get_id().isEmpty()) {
                continue;
            }

            postList.add(post);
        }

        //sort using the natural ordering of Post
        Logger.d("POST", "BEFORE SORTING");
        Collections.sort(postList);
        return postList;
    }

    @Override
    public List<Post> getPostListByGroupIdFromDb(String spotId, String groupId) {
        String whereClause[] = {"spotId", "groupId"};
        String paramsValue[] = {spotId, groupId};
        List<PostInfo> postInfoList = getIdbOperations().getAll(PostInfo.class, whereClause, paramsValue);

        List<Post> postList = new ArrayList<>();
        if (null == postInfoList || postInfoList.isEmpty()) {
            return postList;
        }

        for (PostInfo postInfo : postInfoList) {

            String jsonPost = postInfo.getPostInfoJson();
            if (null == jsonPost || jsonPost.isEmpty()) {
                continue;
            }

            Post post = getPostFromJson(jsonPost);
            if (null == post || post.get_id().isEmpty()) {
                continue;
            }

            postList.add(post);
        }

        //sort using the natural ordering of Post
        Collections.sort(postList);
        return postList;

    }

    @Override
    public Integer getPostType(Post post) {
        // A null or standard type picks by template and attachments, a sponsored type picks by
        // template and poll data, and any other type falls through to a null return, so callers
        // unboxing the result must handle null.
        String postType = post.getType();
        if (null == postType || postType.equals(BaseConstants.FEED_TYPE_STANDARD)) {
            if (post.getTemplate() != null && post.getTemplate().equalsIgnoreCase("GENERIC")) {
                // A GENERIC template with two data entries yields 8; with one or zero entries it
                // yields 6; the generic data and its list must be non-null.
                if (post.getGenericFeedData().getData().size() > 1) {
                    return 8;
                } else {
                    return 6;
                }
            } else if (post.getTemplate() != null && BaseConstants.FEED_TYPE_LINK.equalsIgnoreCase(post.getTemplate())) {
                return 1;
            } else if (isVideoFeed(post)) {
                return 15;
            } else if (isFileFeed(post)) {
                return 16;
            } else {
                return 0;
            }
        } else if (postType.equals(BaseConstants.FEED_TYPE_SPONSORED)) {
            // PROMOTED_POST returns 9 when the template data carries a link and 5 otherwise, the
            // same code as ANNOUNCEMENT and EVENT.
            if ("PROMOTED_POST".equalsIgnoreCase(post.getTemplate())) {
                if (post.getTemplateData().getLink_data() != null && post.getTemplateData().getLink_data().getLink() != null) {
                    return 9;
                } else {
                    return 5;
                }
            } else if (post.getTemplate() != null && post.getTemplate().equalsIgnoreCase("NEWS")) {
                return 3;
            } else if (post.getTemplate() != null && post.getTemplate().equalsIgnoreCase("BADGE")) {
                return 4;
            } else if (post.getTemplate() != null && post.getTemplate().equalsIgnoreCase("ANNOUNCEMENT")
                    || "EVENT".equalsIgnoreCase(post.getTemplate())) {
                return 5;
            } else if ("APPROVAL".equalsIgnoreCase(post.getTemplate())
                    || "CARD".equalsIgnoreCase(post.getTemplate())) {
                return 18;
            } else if (isPollFeed(post)) {
                return 22;
            } else {
                // Any other sponsored post gets 2.
                return 2;
            }
        }
        return null;
    }

    public boolean isPollFeed(Post post) {
        // Null-safe: needs the app name POLL, compared ignoring case, and a non-null poll object.
        return post != null && post.getSponsoredData() != null && "POLL".equalsIgnoreCase(post.getSponsoredData().getAppName())
                && post.getSponsoredData().getPoll() != null;
    }

    @Override
    public void storePostInDb(Post post) {
        PostInfo postInfo = new PostInfo();
        try {
            // Content is decoded first, and the decoded post is what gets serialised and stored.
            post = GarriVikUtils.decodeContentInPost(post);
            JSONObject jsonPost = getJsonFromPost(post);
            // The group id is taken from _group first, then from the group info id, and stays
            // empty when neither is set.
            String friendId = "";
            if (null != post.get_group() && !post.get_group().isEmpty()) {
                friendId = post.get_group();
            } else if (null != post.getGroupInfo() && !post.getGroupInfo().get_id().isEmpty()) {
                friendId = post.getGroupInfo().get_id();
            }

            // A null JSON object from getJsonFromPost throws here and is caught below, so no row
            // is inserted.
            postInfo = new PostInfo(post.get_channel(), post.get_id(), friendId, post.getFeedType(), jsonPost.toString(), post.isInSync(),
                    post.isCustomTargeted());
                Logger.d("inserting post into db " + postInfo);
            getIdbOperations().insert(postInfo);
        } catch (Exception e) {
            // Failures are logged with the partly built row and never rethrown, so storePostsInDb
            // keeps going after a bad post.
            SCLogsManager.getSCLogger().logError(BaseFeedUtil.class.getName(), "Error in storing post " + e.getMessage(), postInfo);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    public void storePostInDbAsync(Post post) {
        // Unlike storePostInDb it skips content decoding and runs later on a background thread;
        // the lambda holds the post reference, so changes the caller makes before the task runs
        // are what get stored.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            PostInfo postInfo = new PostInfo();
            try {
                JSONObject jsonPost = getJsonFromPost(post);
                String friendId = "";
                if (null != post.get_group() && !post.get_group().isEmpty()) {
                    friendId = post.get_group();
                } else if (null != post.getGroupInfo() && !post.getGroupInfo().get_id().isEmpty()) {
                    friendId = post.getGroupInfo().get_id();
                }
                postInfo = new PostInfo(post.get_channel(), post.get_id(), friendId, post.getFeedType(), jsonPost.toString(), post.isInSync(),
                        post.isCustomTargeted());
                Logger.d("inserting post into db " + postInfo);
                getIdbOperations().insert(postInfo);
            } catch (Exception e) {
                Logger.e(e);
                SCLogsManager.getSCLogger().logError(BaseFeedUtil.class.getName(), "Error in storing post " + e.getMessage(), postInfo);
            }
        });
    }
    @Override
    public void storePostInOriginalPostDb(Post post) {

        // Builds an OriginalPostInfo without the custom targeted flag and without decoding
        // content, and runs on the caller's thread.
        OriginalPostInfo postInfo = new OriginalPostInfo();
        try {
            JSONObject jsonPost = getJsonFromPost(post);
            String friendId = "";
            if (null != post.get_group() && !post.get_group().isEmpty()) {
                friendId = post.get_group();
            } else if (null != post.getGroupInfo() && !post.getGroupInfo().get_id().isEmpty()) {
                friendId = post.getGroupInfo().get_id();
            }
            postInfo = new OriginalPostInfo(post.get_channel(), post.get_id(), friendId, post.getFeedType(), jsonPost.toString(), post.isInSync());

            getIdbOperations().insert(postInfo);
        } catch (Exception e) {
            // Errors are logged with the row but without the exception itself and are not
            // rethrown.
            SCLogsManager.getSCLogger().logError(BaseFeedUtil.class.getName(), "Error in storing post " + e.getMessage(), postInfo);
        }
    }

    @Override
    public void storePostsInDb(List<Post> postList) {

        try {
            if (null == postList || postList.isEmpty()) {
                return;
            }

            // Null entries are skipped and every other post passes through the subclass hook
            // getPost before storing.
            for (int i = 0; i < postList.size(); i++) {
                Post post = postList.get(i);
                if (null != post) {
                    // storePostInDb catches its own errors, so only an exception from getPost
                    // reaches the outer catch and ends the loop early.
                    storePostInDb(getPost(post));
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(BaseFeedUtil.class.getName(), "Error in storing post list" + e.getMessage());
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Subclass hook: storePostsInDb stores whatever it returns, and
     * deleteGroupPostsThatAreSyncedToServer deletes a post's row when it returns null.
     */
    public abstract Post getPost(Post post);

    @Override
    public void updateProfilePicInPostList(String spotId, String profileImage) {
        String[] whereClause = {"spotId", "feedType"};
        // Only rows with feed type "feedTypeActivity" for the spot are scanned, custom targeted or
        // not.
        Object values[] = {spotId, "feedTypeActivity"};
        List<PostInfo> postInfoList = getIdbOperations().getAll(PostInfo.class, whereClause, values);

        if (null == postInfoList || postInfoList.isEmpty()) {
            return;
        }

        for (PostInfo postInfo : postInfoList) {
            Post post = getPostFromJson(postInfo.getPostInfoJson());
            // Only posts whose author id matches the current user, ignoring case, get the new
            // image.
            if (null != post &&
                    null != post.get_user() &&
                    !post.get_user().get_id().isEmpty() &&
                    post.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                post.get_user().setProfileImage(profileImage);

                //store this post
                postInfo.setPostInfoJson(getJsonFromPost(post).toString());
                postInfo.save();
            }
        }
    }
}
