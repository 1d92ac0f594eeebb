/*
 * Declares the feed API contract in both directions. Request methods such as createComment,
 * getFeed or actionGetCall send calls to the relative server paths listed here. Callback methods
 * such as commentCreated, receivedStickyFeedList or onActionGetCallSuccess are invoked by the
 * parsers in the parser package with the decoded server responses. Each parser implements
 * ApiParser<IFeedService> and receives the service, so a request and its result meet on the same
 * object. Some callbacks carry request values back, such as the card id and action id of an action
 * call, so the implementation can match a response to its call.
 */
package com.garrivik.milestone.core.feed;

import android.util.Pair;

import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.events.ReportSpamComment;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.CommentCreateRequest;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.models.request.DeleteCommentRequest;
import com.garrivik.milestone.models.request.EnableDisableCommentRequest;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.models.request.GetCommentRequest;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.models.request.PostCreateRequest;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.models.response.DeleteCommentResponse;
import com.garrivik.milestone.viewsAndLikes.models.request.ViewsLikesRequest;
import com.garrivik.milestone.viewsAndLikes.models.response.ReactionCount;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesAnalyticsData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONObject;

public interface IFeedService extends ApiService {

    /**
     * Types of possible reports:
     * Post
     * Comment
     */
    int REPORT_TYPE_POST = 1000;
    int REPORT_TYPE_COMMENT = 1001;

    /**
     * SOURCE retention makes the compiler discard this annotation, and its empty body names no
     * allowed values, so a ReportType int can still hold values other than REPORT_TYPE_POST and
     * REPORT_TYPE_COMMENT.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportType {
    }
    /*Server path*/

    /*to fetch all pinned posts*/
    String PATH_CHANNEL_FETCH_STICKY_FEEDS = "/sticky/posts";

    /**
     * These paths start with a slash and carry no host. Where a call is versioned, the version
     * segment such as /v7 or /v2 sits inside the literal, so moving that call to another server
     * version means editing only its constant.
     */
    String PATH_SPOTLIGHT_POST = "/spotlight/posts";
    String PATH_FEEDS_LAST_MODIDIED_DATE = "/post/lastmodifieddate";
    String PATH_ACTED_ON_POSTS = "/acted/on/posts";
    String PATH_CHANNEL_FETCH_FEED_FOR_CHANNEL = "/v7/socialfeed";
    String PATH_CHANNEL_USER_GROUP_STICKY_FEED = "/v1/group/feed/sticky";
    String PATH_CHANNEL_USER_GROUP_FEED = "/v5/group/feed";
    String PATH_CHANNEL_GET_POSTS = "/v4/posts";
    String PATH_CHANNEL_SPAM_TYPE = "/spamtypes";
    String PATH_CHANNEL_REPORT_SPAM = "/reportspam";
    String PATH_CHANNEL_POST_PIN = "/post/pin";
    String PATH_CHANNEL_POST_UNPIN = "/post/unpin";
    String PATH_CHANNEL_POST_EDIT = "/post/edit";
    String PATH_CHANNEL_POST_DELETE = "/post/delete";
    String PATH_CHANNEL_POST_CREATE = "/post/create";
    /**
     * Group variants end in /forgroup or /ingroup and sit beside their channel counterparts, for
     * example /comment/create for channels and /comment/create/forgroup for groups.
     */
    String PATH_CHANNEL_COMMENT_CREATE_FORGROUP = "/comment/create/forgroup";
    String PATH_CHANNEL_POST_CREATE_FORGROUP = "/v2/post/create/forgroup";
    String PATH_CHANNEL_COMMENT_CREATE = "/comment/create";
    String PATH_CHANNEL_COMMENT_EDIT = "/comment/edit";
    String PATH_CHANNEL_COMMENT_DELETE = "/v2/comment/_delete";
    String PATH_CHANNEL_GET_COMMENT = "/v2/comments";
    String PATH_CHANNEL_REACT = "/react";
    String PATH_CHANNEL_UNREACT = "/unreact";
    String PATH_CHANNEL_POST_REACTION = "/v2/reactions";
    String PATH_REACTIONS_COUNT = "/v2/reactions/count";
    String PATH_CHANNEL_POST_LIKES = "/v2/likes";
    String PATH_CHANNEL_CHAT_VIEWS = "/chat/viewers";
    String PATH_DISABLE_COMMENT = "/disable/comments/for/post";
    String PATH_CHANNEL_POST_VIEWS = "/post/views";
    String PATH_CHANNEL_POST_READS = "/post/readBy";
    String PATH_TRANSCODE_RETRY = "/transcode/retry";
    String PATH_REPORT_COMMENT = "/v2/report/comment";
    String PATH_REPORT_COMMENT_GROUP = "/v2/report/comment/ingroup";

    /**
     * Scheduled generic-card and approval post creation each have a channel path and a /forgroup
     * path.
     */
    String PATH_CHANNEL_GENERIC_SCHEDULED_POST_CREATE = "/generic-card/post/create";
    String PATH_CHANNEL_APPROVAL_POST_CREATE = "/genericapproval/post/create";
    String PATH_CHANNEL_GENERIC_SCHEDULED_POST_CREATE_FOR_GROUP = "/generic-card/post/create/forgroup";
    String PATH_CHANNEL_APPROVAL_POST_CREATE_FOR_GROUP = "/genericapproval/post/create/forgroup";
    void reportSpam(ReportSpam spam);

    void deleteComment(DeleteCommentRequest deleteCommentRequest);

    /**
     * CommentCreateApiParser answers this request with commentCreated on success. For a server
     * error it makes no call on the service, so an implementation waiting for a result gets no
     * callback in that case.
     */
    void createComment(CommentCreateRequest comment);

    void editComment(CommentCreateRequest editComment);

    void deletePost(String postId, String channelId);

    void createPost(PostCreateRequest post);

    void createGroupPost(PostCreateRequest postRequest);

    void editPost(PostCreateRequest editPost);

    void enableDisableComment(EnableDisableCommentRequest enableDisableCommentRequest);

    /**
     * BranchDataApiParser handles the reply. It either calls receivedFeedPostId or posts a
     * StartBrowserActivity event with the URL read from extra_urlToLoad. It does nothing on a
     * server error.
     */
    void fetchBranchParams(String postId, String channelId , String urlToLoad);

    void sendPostViewRequest(ViewsLikesRequest viewReadRequestViewModel);

    void sendPostLikesRequest(ViewsLikesRequest viewReadRequestViewModel);

    void sendPostReadsRequest(ViewsLikesRequest viewReadRequestViewModel);

    void getComments(GetCommentRequest commentGetRequest);

    void groupPostCreated(Post post);

    void groupPostCreateError(int errorCode, String description);

    /**
     * BranchDataApiParser calls this with values read by optString, so either id can be an empty
     * string when the server omits it.
     */
    void receivedFeedPostId(String postId, String channelId);

    void groupCommentCreated(CommentCreateResponse commentCreateResponse);

    void reportCommentInGroup(ReportSpam comment);

    void createGroupComment(CommentCreateRequest comment);

    void postCreated(Post newPost);

    void receivedComments(int page, int totalComments, List<NewComment> comments);

    /**
     * Called only after Gson decoding succeeded. When the server sent the post's user as a bare
     * id, the response's post holds a freshly built NewUser given that id.
     */
    void commentCreated(CommentCreateResponse comment);

    void commentEdited(CommentCreateResponse comment);

    void commentDeleted(DeleteCommentResponse comment);

    void receivedFeed(Post post, boolean isOldCardReview);

    void postEdited(Post editedPost);

    void postDeleted(Post deletedPost, String channelId);

    void receivedFeedList(List<Post> postList, FeedRequest request);

    void receivedGroupFeedList(List<Post> posts, FeedRequest feedRequest);

    void receivedReactionCount(ReactionCount reactionCount);

    void receivePostViewLikeData(ViewsLikesAnalyticsData data);

    void receivePostReactData(ViewsLikesAnalyticsData data);

    void receivedSpamTypes(List<SpamTypeResponse> list, int commentIndex);

    void receivedSpamReport(ReportSpam reportSpam);

    void receivedCommentReport(ReportSpamComment reportSpamComment);

    void receivedGroupCommentReport(ReportSpamComment reportSpamComment);

    void receivedFeedErrorResponse(String errorMessage);

    void doReactRequest(String postId, String channelId, String postReaction, int reactionCount);

    void doUnReactRequest(String postId, String channelId, String postReaction);

    void handleEnableDisableCommentResponse(Post post, String channelId);

    void handlePinUnpinResponse(Post post, String channelId, String postId, String grouId, boolean isPinned);

    /**
     * add communication service
     *
     * @param key     name of key for service
     * @param service communication service
     */
    void addApiService(String key, IFeedService service);

    /**
     * react to given feed in post channel
     *
     * @param newLike reaction details
     */
    void onReact(NewLike newLike);

    /**
     * undo reaction to given action in post channel
     *
     * @param newLike reaction details
     */
    void onUnReact(NewLike newLike);

    void getFeed(FeedRequest feedRequest);

    /**
     * Returns its result directly as a Pair, unlike the void request methods that answer through
     * callbacks.
     */
    Pair<List<Post>, List<Post>> getFeedListFromDb(String channelId);

    void pinPost(String postId);
    void unPinPost(String postId);

    /**
     * this api will be used to get all the pinned posts
     */
    void getStickyFeedList(FeedRequest request);
    Pair<List<Post>, List<Post>> getGroupFeedListFromDb(String channelId, String groupId);

    void getFeedList(FeedRequest request);


    void getGroupFeedList(FeedRequest request);

    /**
     * this api will be used to get all the pinned posts of particular group
     */
    void getGroupStickyFeedList(FeedRequest request);

    /**
     * ActivityStickyFeedListApiParser calls this with (null, null) when the server reports an
     * error. On success the list can still be null if "result" was missing, so both arguments need
     * null checks.
     */
    void receivedStickyFeedList(List<Post> stickyPostList, FeedRequest feedRequest);

    void receivedGroupStickyFeedList(List<Post> stickyPostList, FeedRequest feedRequest);

    void sendReactionsCountRequest(String postId, String parentId, String postReaction);

    void sendPostReactRequest(ViewsLikesRequest viewReadRequestViewModel);

    void reportComment(ReportSpam comment);

    void getSpamTypes(String postId, int commentIndex);

    void getSpotlightPosts();

    void markSpotlightPostRead(List<String> postIdList);

    void onSpotlightPostSuccess(List<Post> postList);

    void onSpotlightPostFailure(String message, int code);

    void fetchLastModified(FeedRequest request);

    void onLastModifiedDateAPIComplete(String response, String mPostId, String mChannelId);

    // Called to send actual GET Call with parameters to the server
    void actionGetCall(String url, JSONObject jsonObject, String mCardId, String mCalledFor);
    // Called to received data from actual GET Call
    void onActionGetCallFailure(String message, int code);
    /**
     * ActionGetCallParser fills mCardId and mCalledFor from the response's extra_id and
     * extra_actionId, using empty strings when they are absent. It takes result from the "result"
     * field. A failure arrives through onActionGetCallFailure, with "Some error occurred" and 2001
     * when the error body cannot be read.
     */
    void onActionGetCallSuccess(String result, String mCardId, String mCalledFor);

    // Called to send actual SET Call with parameters to the server
    void actionSetCall(String url, JSONObject jsonObject, String mCardId);
    // Called to received data from actual SET Call
    void onActionSetCallFailure(String message, int code);
    /**
     * ActionSetCallParser passes back only extra_id, since the set path has no called-for value.
     * Failures use the same fallback message and code as the get path.
     */
    void onActionSetCallSuccess(String result, String mCardId);
}
