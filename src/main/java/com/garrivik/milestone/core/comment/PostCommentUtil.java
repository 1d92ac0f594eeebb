/*
 * Keeps the comments of posts in a local database through IDBOperations. Each comment is stored as
 * a CommentInfo row holding the comment id, the post id and the comment's Gson JSON, and reads
 * rebuild NewComment objects from that JSON. Reads and per-post deletion run on the calling
 * thread, while store, single delete, insert and update are queued on GarriVikBackgroundThread.
 * Those queued methods therefore return before the write happens, so an immediate read may miss
 * it. Every operation quietly does nothing when no IDBOperations is available.
 */
package com.garrivik.milestone.core.comment;

import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.IDBOperations;
import com.garrivik.milestone.core.data.magic.CommentInfo;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

/**
 * This class provides APIs to
 * carry out DB operations of comments
 * corresponding to a post
 */
public final class PostCommentUtil implements CommentUtil {

    private static volatile PostCommentUtil mInstance;
    public static final Companion Companion = new Companion();
    /**
     * Cached on first use by getIdbOperations and kept for the life of this instance.
     */
    private IDBOperations idbOperations;

    public PostCommentUtil() {
    }

    /**
     * Provides the single instance of this class
     * @return PostCommentUtil
     */
    public static PostCommentUtil getInstance() {
        if (mInstance == null) {
            synchronized (PostCommentUtil.class) {
                if (mInstance == null) {
                    mInstance = new PostCommentUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears the instance variable of this class which can be
     * later instantiated as required.
     */
    public static void clearInstance() {
        // The next getInstance builds a new object with an empty cache; references already held
        // keep their old instance.
        mInstance = null;
    }

    private NewComment getCommentFromJson(String jsonString) {
        try {
            // Returns null on malformed JSON; the reader skips such rows.
            return JsonParseUtils.getGson().fromJson(jsonString, NewComment.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return null;
    }

    private IDBOperations getIdbOperations() {
        if (idbOperations == null) {
            // A null result is not cached, so the next call asks DatabaseManager again.
            idbOperations = DatabaseManager.getOperations();
        }
        return idbOperations;
    }

    private JSONObject getJsonFromComment(NewComment comment) {
        JSONObject commentJson = null;
        try {
            // On failure this returns null, and String.valueOf then stores the text "null"; Gson
            // reads that back as null, so getPostCommentsInDb skips the row.
            commentJson = new JSONObject(JsonParseUtils.getGson().toJson(comment));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return commentJson;
    }

    /**
     * Retrieves the list of comments corresponding to the post id
     *
     * @param postId: String
     * @return List<NewComment>
     */
    @Override
    public List<NewComment> getPostCommentsInDb(String postId) {
        List<NewComment> newCommentList = new ArrayList<>();
        // A post id rejected by ObjectHelper.isEmpty yields an empty list without touching the
        // database.
        if (!ObjectHelper.isEmpty(postId)) {
            SCLogsManager.getSCLogger().logDebug("Getting post comments from DB");
            IDBOperations idbOperations = getIdbOperations();
            List<CommentInfo> commentFromDB = null;
            if (idbOperations != null) {
                commentFromDB = idbOperations
                        .getAll(CommentInfo.class,
                                "columnPostId",
                                postId);
            }
            if (commentFromDB != null) {
                SCLogsManager.getSCLogger().logDebug("post comments retrieved from DB: " + commentFromDB.size());
                for (CommentInfo commentInfo : commentFromDB) {
                    NewComment newComment = getCommentFromJson(commentInfo.getCommentInfoJson());
                    if (newComment != null) {
                        newCommentList.add(newComment);
                    }
                }
            }
        }
        // Sorts in place by NewComment's natural order, so the returned order comes from its
        // compareTo, not from database order.
        CollectionsKt.sort(newCommentList);
        return newCommentList;
    }

    /**
     * Stores the comments into the db
     *
     * @param newCommentList: List<NewComment>
     */
    @Override
    public void storePostCommentsInDb(List<? extends NewComment> newCommentList) {
        // The list is read when the task runs, not at call time, so later changes by the caller
        // are seen.
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            try {
                SCLogsManager.getSCLogger().logDebug("Storing post comments in DB");
                if (newCommentList != null && !newCommentList.isEmpty()) {
                    // The first comment's post id is used for every row. For example, comments
                    // from posts A and B listed A-first are all filed under A, and a null id on
                    // the first comment stores nothing at all.
                    String postId = newCommentList.get(0).get_post();
                    SCLogsManager.getSCLogger().logDebug("Storing post comments in DB " + newCommentList.size());
                    for (NewComment newComment : newCommentList) {
                        JSONObject commentJson = getJsonFromComment(newComment);
                        if (postId != null) {
                            CommentInfo commentInfo = new CommentInfo(newComment.get_id(), postId, String.valueOf(commentJson));
                            IDBOperations idbOperations = getIdbOperations();
                            if (idbOperations != null) {
                                idbOperations.insert(commentInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops the loop; rows already inserted stay, and the exception
                // itself is not logged.
                SCLogsManager.getSCLogger().logError("Exception while storing Post Comments in DB");
            }

        });
    }

    /**
     * Deletes all the comments for a given post id, if any
     *
     * @param postId: String
     */
    @Override
    public void deletePostCommentsInDb(String postId) {
        // Runs synchronously, unlike the writes, so a store still queued in the background may
        // land after this delete.
        if (!ObjectHelper.isEmpty(postId)) {
            SCLogsManager.getSCLogger().logDebug("Deleting post comments from DB");
            try {
                IDBOperations idbOperations = getIdbOperations();
                if (idbOperations != null) {
                    idbOperations
                            .deleteAll(CommentInfo.class,
                                    "columnPostId",
                                    postId);
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError("Exception while Deleting Post Comments in DB");
            }

        }
    }

    /**
     * Deletes a specific comment from the db
     *
     * @param commentId: String
     */
    @Override
    public void deleteCommentInDb(String commentId) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            if (!ObjectHelper.isEmpty(commentId)) {
                // delete takes parallel arrays of column names and values; here there is a single
                // pair.
                String[] column = new String[]{"columnCommentId"};
                SCLogsManager.getSCLogger().logDebug("Deleting post comments from DB");
                try {
                    IDBOperations idbOperations = getIdbOperations();
                    if (idbOperations != null) {
                        idbOperations
                                .delete(CommentInfo.class,
                                        column,
                                        new String[]{commentId});
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError("Exception while Deleting Comment in DB");
                }

            }
        });
    }

    /**
     * Inserts the specified comment.
     *
     * @param comment: NewComment
     */
    @Override
    public void insertCommentInDb(NewComment comment) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            if (comment != null) {
                try {
                    SCLogsManager.getSCLogger().logDebug("Inserting post comment in DB");
                    JSONObject commentJson = getJsonFromComment(comment);
                    // Unlike storePostCommentsInDb, this uses the comment's own post id.
                    CommentInfo commentInfo = new CommentInfo(comment.get_id(), comment.get_post(), String.valueOf(commentJson));
                    IDBOperations idbOperations = getIdbOperations();
                    if (idbOperations != null) {
                        idbOperations.insert(commentInfo);
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError("Exception while inserting Post Comment in DB");
                }
            }
        });
    }

    /**
     * Updates the specified comment.
     *
     * @param newComment: NewComment
     */
    @Override
    public void updateCommentInDb(NewComment newComment) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            if (newComment != null) {
                try {
                    SCLogsManager.getSCLogger().logDebug("Updating post comment in DB");
                    JSONObject commentJson = getJsonFromComment(newComment);
                    IDBOperations idbOperations = getIdbOperations();
                    CommentInfo commentInfo = null;
                    if (idbOperations != null) {
                        // Looks the row up by comment id, so only an existing row is updated; it
                        // never creates one.
                        commentInfo = (CommentInfo) idbOperations.select(CommentInfo.class,
                                "columnCommentId",
                                newComment.get_id());
                    }
                    if (commentInfo != null) {
                        commentInfo.setCommentInfoJson(String.valueOf(commentJson));
                    }
                    if (commentInfo != null) {
                        // Persists only the new JSON; the id and post id columns stay as stored.
                        commentInfo.save();
                    }
                    if (commentInfo == null) {
                        SCLogsManager.getSCLogger().logDebug("Comment is not stored in DB. Not updating it");
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError("Exception while updating Post Comment in DB");
                }

            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Forwards to the static method so both access styles share the one field.
         */
        public final void clearInstance() {
            PostCommentUtil.clearInstance();
        }

        public final PostCommentUtil getInstance() {
            return PostCommentUtil.getInstance();
        }
    }
}
