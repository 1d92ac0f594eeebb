/*
 * Builds the JSON requests behind feed, comment, reaction, pin, spam-report, spotlight and
 * views/likes actions, and handles the results. A caller invokes a request method, which registers
 * a parser for the endpoint path and this singleton as the path's service in the shared
 * ApiService.serviceMap. It then either sends the request at once with sendRequest, or stores it
 * with doOfflineRequest and calls startOfflineService. On a reply, parseSuccess and parseError
 * pass the JSON to the registered parser along with this service. The callback methods then mostly
 * repost results as BusProvider events, and the list callbacks first reconcile first-page results
 * with the local database on a background thread.
 */
package com.garrivik.milestone.core.feed;

import android.util.Pair;

import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.feed.parser.ActionGetCallParser;
import com.garrivik.milestone.core.feed.parser.ActionSetCallParser;
import com.garrivik.milestone.core.feed.parser.ActivityStickyFeedListApiParser;
import com.garrivik.milestone.core.feed.parser.BranchDataApiParser;
import com.garrivik.milestone.core.feed.parser.CommentCreateApiParser;
import com.garrivik.milestone.core.feed.parser.CommentDeleteApiParser;
import com.garrivik.milestone.core.feed.parser.CommentEditApiParser;
import com.garrivik.milestone.core.feed.parser.CommentListApiParser;
import com.garrivik.milestone.core.feed.parser.EnableDisableCommentParser;
import com.garrivik.milestone.core.feed.parser.FeedApiParser;
import com.garrivik.milestone.core.feed.parser.FeedCreateApiParser;
import com.garrivik.milestone.core.feed.parser.FeedDeleteApiParser;
import com.garrivik.milestone.core.feed.parser.FeedEditApiParser;
import com.garrivik.milestone.core.feed.parser.FeedListApiParser;
import com.garrivik.milestone.core.feed.parser.FeedModifiedDateParser;
import com.garrivik.milestone.core.feed.parser.GroupCommentCreateApiParser;
import com.garrivik.milestone.core.feed.parser.GroupFeedCreateApiParser;
import com.garrivik.milestone.core.feed.parser.GroupFeedListApiParser;
import com.garrivik.milestone.core.feed.parser.GroupStickyFeedListApiParser;
import com.garrivik.milestone.core.feed.parser.LikeApiParser;
import com.garrivik.milestone.core.feed.parser.PinUnpinApiParser;
import com.garrivik.milestone.core.feed.parser.ReportCommentApiParser;
import com.garrivik.milestone.core.feed.parser.ReportGroupCommentApiParser;
import com.garrivik.milestone.core.feed.parser.ReportSpamApiParser;
import com.garrivik.milestone.core.feed.parser.SpamTypeApiParser;
import com.garrivik.milestone.core.feed.parser.SpotlightPostParser;
import com.garrivik.milestone.core.feed.parser.UnLikeApiParser;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.EnableDisableCommentPostEvent;
import com.garrivik.milestone.core.user.event.FetchGroupStickyFeedsEvent;
import com.garrivik.milestone.core.user.event.FetchStickyFeedsEvent;
import com.garrivik.milestone.core.user.event.PinUnpinEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostFailureEvent;
import com.garrivik.milestone.core.user.event.SpotlightPostSuccessEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.DeleteCommentEvent;
import com.garrivik.milestone.events.EditCommentEvent;
import com.garrivik.milestone.events.OpenPostViaBranchLink;
import com.garrivik.milestone.events.ReportCommentEvent;
import com.garrivik.milestone.events.ReportSpamComment;
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.events.socketio.CreateCommentEvent;
import com.garrivik.milestone.events.socketio.CreateFeedPostErrorEvent;
import com.garrivik.milestone.events.socketio.CreateGroupCommentEvent;
import com.garrivik.milestone.events.socketio.CreateGroupPostEvent;
import com.garrivik.milestone.events.socketio.CreatePostEvent;
import com.garrivik.milestone.events.socketio.DeletePostEvent;
import com.garrivik.milestone.events.socketio.EditPostEvent;
import com.garrivik.milestone.events.socketio.FeedsLastModifiedEvent;
import com.garrivik.milestone.events.socketio.FetchFeedEvent;
import com.garrivik.milestone.events.socketio.FetchFeedFromDbEvent;
import com.garrivik.milestone.events.socketio.FetchGroupFeedEvent;
import com.garrivik.milestone.events.socketio.FetchGroupFeedFromDbEvent;
import com.garrivik.milestone.events.socketio.FetchPostByIdErrorEvent;
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent;
import com.garrivik.milestone.events.socketio.GetCommentListEvent;
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent;
import com.garrivik.milestone.events.socketio.OnGroupFeedRecentActivity;
import com.garrivik.milestone.events.socketio.ReactPostEvent;
import com.garrivik.milestone.events.socketio.ReportGroupCommentEvent;
import com.garrivik.milestone.events.socketio.ReportSpamEvent;
import com.garrivik.milestone.extension.PostExtKt;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.BaseSocketIORequest;
import com.garrivik.milestone.models.request.CommentCreateRequest;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.models.request.CommentOptionRequest;
import com.garrivik.milestone.models.request.DeleteCommentRequest;
import com.garrivik.milestone.models.request.EnableDisableCommentRequest;
import com.garrivik.milestone.models.request.FeedOptionRequest;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.models.request.GetCommentRequest;
import com.garrivik.milestone.models.request.LikeOptionRequest;
import com.garrivik.milestone.models.request.LikeRequest;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.models.request.PostCreateRequest;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.models.response.DeleteCommentResponse;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.service.refactor.request_type.CreateRequestType;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.DateUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCDeviceUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.GarrivikForegroundNotification;
import com.garrivik.milestone.utils.thread.CoroutinesTask;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.viewsAndLikes.event.OnReactDataReceived;
import com.garrivik.milestone.viewsAndLikes.event.OnReactionCountReceived;
import com.garrivik.milestone.viewsAndLikes.event.OnViewsDataReceived;
import com.garrivik.milestone.viewsAndLikes.models.request.ViewsLikesRequest;
import com.garrivik.milestone.viewsAndLikes.models.response.ReactionCount;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesAnalyticsData;
import com.garrivik.milestone.viewsAndLikes.parser.ReactionCountParser;
import com.garrivik.milestone.viewsAndLikes.parser.ViewsLikesParser;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton with a private constructor, so every instance method runs on the object held in
 * mInstance; the request methods that register mInstance as a service therefore never register
 * null.
 */
public class FeedApiService extends BaseApiService implements IFeedService {

    /**
     * Created lazily by getInstance; volatile so a thread that skips the lock in getInstance sees
     * a fully constructed object.
     */
    private static volatile FeedApiService mInstance = null;

    /**
     * Registers the fixed set of paths as soon as the singleton exists, so a lookup for any of
     * them finds this service and a parser before any request method has run.
     */
    private FeedApiService() {
        addBroadCastApisAndService();
    }

    /**
     * Pairs each path with this service and its parser. Paths that produce the same result share
     * one parser: the three plain create paths use FeedCreateApiParser, the three group create
     * paths use GroupFeedCreateApiParser, and pin and unpin both use PinUnpinApiParser.INSTANCE.
     * Because addApiService keeps the first entry for a path, later service registrations for
     * these paths leave the map unchanged.
     */
    private void addBroadCastApisAndService() {
        addApiService("/post/create", this);
        addApiParser("/post/create", FeedCreateApiParser.getInstance());

        addApiService("/genericapproval/post/create", this);
        addApiParser("/genericapproval/post/create", FeedCreateApiParser.getInstance());

        addApiService("/generic-card/post/create", this);
        addApiParser("/generic-card/post/create", FeedCreateApiParser.getInstance());

        addApiService("/v2/post/create/forgroup", this);
        addApiParser("/v2/post/create/forgroup", GroupFeedCreateApiParser.getInstance());

        addApiService("/genericapproval/post/create/forgroup", this);
        addApiParser("/genericapproval/post/create/forgroup", GroupFeedCreateApiParser.getInstance());

        addApiService("/generic-card/post/create/forgroup", this);
        addApiParser("/generic-card/post/create/forgroup", GroupFeedCreateApiParser.getInstance());

        addApiService("/post/edit", this);
        addApiParser("/post/edit", FeedEditApiParser.getInstance());

        addApiService("/post/delete", this);
        addApiParser("/post/delete", FeedDeleteApiParser.getInstance());

        addApiService("/comment/create", this);
        addApiParser("/comment/create", CommentCreateApiParser.getInstance());

        addApiService("/comment/create/forgroup", this);
        addApiParser("/comment/create/forgroup", GroupCommentCreateApiParser.getInstance());

        addApiService("/reportspam", this);
        addApiParser("/reportspam", ReportSpamApiParser.getInstance());

        addApiService("/v2/comments", this);
        addApiParser("/v2/comments", CommentListApiParser.getInstance());

        addApiService("/v4/posts", this);
        addApiParser("/v4/posts", FeedApiParser.getInstance());

        addApiService("/v2/report/comment", this);
        addApiParser("/v2/report/comment", ReportCommentApiParser.getInstance());

        addApiService("/v2/report/comment/ingroup", this);
        addApiParser("/v2/report/comment/ingroup", ReportGroupCommentApiParser.getInstance());

        addApiService("/post/pin", this);
        addApiParser("/post/pin", PinUnpinApiParser.INSTANCE);

        addApiService("/post/unpin", this);
        addApiParser("/post/unpin", PinUnpinApiParser.INSTANCE);

        addApiService("/comment/edit", this);
        addApiParser("/comment/edit", CommentEditApiParser.getInstance());

        addApiService("/react", this);
        addApiParser("/react", LikeApiParser.getInstance());

        addApiService("/unreact", this);
        addApiParser("/unreact", UnLikeApiParser.getInstance());

        addApiService("/disable/comments/for/post", this);
        addApiParser("/disable/comments/for/post", EnableDisableCommentParser.getInstance());
    }

    /**
     * Double-checked locking: the outer null test avoids taking the class lock once the instance
     * exists. The inner test covers two threads that both saw null before one of them entered the
     * block, so only one constructor call happens.
     */
    public static FeedApiService getInstance() {
        if (mInstance == null) {
            synchronized (FeedApiService.class) {
                if (mInstance == null)
                    mInstance = new FeedApiService();
                return mInstance;
            }
        }
        return mInstance;
    }

    /**
     * Linear scan that returns the index of the first post whose id matches postId, ignoring case,
     * or -1 when the list is null, empty or has no match. For example, ids ["a1", "B2"] and postId
     * "b2" give 1. postId must be non-null whenever the list has entries, because equalsIgnoreCase
     * is called on it.
     */
    public static int getPostIndexFromList(List<Post> postList, String postId) {
        if (postList != null && postList.size() > 0) {
            for (int i = 0; i < postList.size(); i++) {
                if (postId.equalsIgnoreCase(postList.get(i).get_id())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Reconciles a fetched list against a cached list in place, deleting database rows through
     * feedUtil as it goes. The first loop looks at fetched posts only while the cached list still
     * has entries. The second loop then drops cached posts that the utility matches against the
     * fetched list and that are not marked in sync.
     */
    private void handlePostsComparision(List<Post> cachedPostList, List<Post> fetchedPostList, FeedUtil feedUtil) {
        int fetchedPostListSize = fetchedPostList.size();
        for (int i = 0; i < fetchedPostListSize; i++) {
            if (!cachedPostList.isEmpty()) {
                // On a match, the cached copy with the same id is deleted from the database and
                // from the cached list, and the fetched copy is tagged with the "feedTypeActivity"
                // feed type.
                if (GarriVikUtils.compareCacheAndNewFeedList(fetchedPostList.get(i), cachedPostList)) {
                    //compared if both are same then remove from both list and delete from db

                    int index = getPostIndexFromList(cachedPostList, fetchedPostList.get(i).get_id());
                    if (index >= 0) {
                        feedUtil.deletePostFromDb(cachedPostList.get(index).get_id());
                        cachedPostList.remove(index);
                        fetchedPostList.get(i).setFeedType("feedTypeActivity");
                    }
                } else {
                    // A fetched post with no match is removed from the fetched list, and the loop
                    // bound is lowered by one to follow the shorter list.
                    fetchedPostList.remove(i);
                    fetchedPostListSize--;
                }
            } else {
                // Once the cached list has emptied there is nothing left to compare against, so
                // the remaining fetched posts are kept unchanged.
                break;
            }
        }
        if (!cachedPostList.isEmpty()) {
            int size = cachedPostList.size();
            for (int i = 0; i < size; i++) {
                // Only cached posts that both match the fetched list and report isInSync() false
                // are deleted from the database and removed from the cached list.
                if (GarriVikUtils.compareCacheAndNewFeedList(cachedPostList.get(i), fetchedPostList)
                        && !cachedPostList.get(i).isInSync()) {
                    feedUtil.deletePostFromDb(cachedPostList.get(i).get_id());
                    cachedPostList.remove(i);
                    size--;
                }
            }
        }
    }


    /**
     * Removes from fetched, in place, each post whose id exactly equals a cached post's id. For
     * every cached post the scan stops at the first hit, so at most one fetched entry goes per
     * cached post. For example, cached [p1, p3] and fetched [p1, p2, p3] leave fetched as [p2].
     * ObjectHelper.getSize is read on every pass, so the bound follows the removals.
     */
    private void removeCachedFromResponse(List<Post> fetched, List<Post> cached) {
        for (Post cp : cached) {
            for(int f=0;f<ObjectHelper.getSize(fetched);f++){
                Post fp =fetched.get(f);
                if (ObjectHelper.isExactlySame(cp.get_id(),fp.get_id())){
                    fetched.remove(fp);
                    break;
                }
            }
        }
    }

    /**
     * Shared sender for the feed list paths. It serializes the FeedRequest with Gson, attaches the
     * device data as "user_agent", wraps everything in the base envelope, registers this service,
     * marks the request as a REST POST and sends it at once instead of queueing it. The public
     * callers register the endpoint's parser before calling this.
     */
    private void sendFeedRequest(FeedRequest mFeedRequest, String endPoint) {
        try {

            BaseSocketIORequest baseRequest = new BaseSocketIORequest(getGson().toJson(mFeedRequest));
            baseRequest.put("user_agent",
                    convertToJsonobject(SCDeviceUtil.getUserData()));

            JSONObject mJsonObject = getBaseRequestObject(endPoint, baseRequest,
                    0, true);
            // "force" goes on the outer envelope rather than inside the serialized request data.
            mJsonObject.put("force", mFeedRequest.isForce());
            addApiService(endPoint, mInstance);

            supportSocketToRest(mJsonObject, "POST");
            sendRequest(mJsonObject);

        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Same flow as sendFeedRequest but without "user_agent" or "force". A JSONException here is
     * logged as a warning, not an error.
     */
    private void sendFetchLastModified(FeedRequest mFeedRequest, String endPoint) {
        SCLogsManager.getSCLogger().logInfo("sendFetchLastModified: ");
        try {
            BaseSocketIORequest mBaseRequest = new BaseSocketIORequest(getGson().toJson(mFeedRequest));
            JSONObject mJsonObject = getBaseRequestObject(endPoint, mBaseRequest,
                    0, true);
            addApiService(endPoint, mInstance);
            supportSocketToRest(mJsonObject, "POST");
            sendRequest(mJsonObject);

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Builds a like request like the feed senders, but stores it through doOfflineRequest and then
     * starts the offline service instead of sending it directly. No parser is registered here, so
     * the path's parser has to be registered elsewhere.
     */
    private void sendLikeRequest(LikeRequest mLikesRequest, String endPoint) {
        try {
            BaseSocketIORequest mBaseRequest = new BaseSocketIORequest(getGson().toJson(mLikesRequest));
            JSONObject mJsonObject = getBaseRequestObject(endPoint, mBaseRequest,
                    0, true);
            addApiService(endPoint, mInstance);

            supportSocketToRest(mJsonObject, "POST");
            doOfflineRequest(mJsonObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Generic call to a caller-supplied path. The base envelope is built with no data, and the
     * caller's JSON is merged into it. The envelope then carries extra_id and extra_actionId, the
     * same pair that onActionGetCallSuccess receives and wraps in ActionGetCallInfo. Any
     * exception, including one from a malformed merge, is caught and logged as a warning, so
     * nothing is sent in that case.
     */
    @Override
    public void actionGetCall(String path, JSONObject data, String extra_id, String extra_actionId) {
      try{
          JSONObject baseRequestObject = getBaseRequestObject(path, null, 0);

          baseRequestObject = mergeJSONObjects(baseRequestObject, data);

          baseRequestObject.put("extra_id", extra_id);/*This is extra prams*/
          baseRequestObject.put("extra_actionId", extra_actionId);/*This is extra prams*/

          // The path is only known at call time, so the service and ActionGetCallParser are
          // registered per call. Repeats are harmless because addApiService ignores a path that is
          // already mapped.
          addApiService(path, getInstance());
          addApiParser(path, ActionGetCallParser.getInstance());

          addPostApiFlags(baseRequestObject);
          sendRequest(baseRequestObject);
      }catch (Exception e){
          SCLogsManager.getSCLogger().logWarn(e);
      }

    }

    /**
     * Counterpart of actionGetCall for set calls. It carries only extra_id, uses
     * ActionSetCallParser, and applies the same POST flags before sending.
     */
    @Override
    public void actionSetCall(String path, JSONObject data, String extra_id) {
        try{
            JSONObject baseRequestObject = getBaseRequestObject(path, null, 0);

            baseRequestObject = mergeJSONObjects(baseRequestObject, data);

            baseRequestObject.put("extra_id", extra_id);/*This is extra prams*/

            addApiService(path, getInstance());
            addApiParser(path, ActionSetCallParser.getInstance());

            addPostApiFlags(baseRequestObject);
            sendRequest(baseRequestObject);
        }catch (Exception e){
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }


    /**
     * First registration wins: a path that already has a service keeps it, and a later call with
     * another IFeedService for that path does nothing. The map is the static
     * ApiService.serviceMap, so it is shared beyond this service.
     */
    @Override
    public void addApiService(String endPoint, IFeedService iFeedService) {
        if (ApiService.serviceMap.containsKey(endPoint)) {
            return;
        }
        ApiService.serviceMap.put(endPoint, iFeedService);
    }

    /**
     * Announces a new comment through CreateCommentEvent and a foreground notification. If the
     * response includes its post, with a user and text, it also rewrites that post's
     * recent-activity line and posts it as an OnGroupFeedRecentActivity with false. This branch
     * calls getUser() on the comment and get_user() on both the post and the comment, so all three
     * must be non-null.
     */
    @Override
    public void commentCreated(CommentCreateResponse mCommentCreateResponse) {
        BusProvider.getInstance().post(
                new CreateCommentEvent(mCommentCreateResponse));
        new GarrivikForegroundNotification().showCommentNotification(mCommentCreateResponse);

        if ((mCommentCreateResponse.get_post() != null) && (mCommentCreateResponse.get_post().
                getUser() != null) && mCommentCreateResponse.get_post().getText() != null) {
            String username;

            // The commenter is shown as the localized "you" string when the comment's user matches
            // the current user name, ignoring case; otherwise the raw user name is used.
            if (mCommentCreateResponse.getUser().equalsIgnoreCase(UserUtil.getInstance().
                    getCurrentUserName())) {
                username = AppHolder.getContext().getString(R.string.you);
            } else {
                username = mCommentCreateResponse.getUser();

            }
            String contentText = "";
            // Comment text takes priority. Without text, the attachment checks run in the order
            // video, file, gif and then image as the fallback, each giving a plural phrase for the
            // attachment count. For example, three attachments that match none of the first three
            // checks produce the image plural for 3. With neither text nor attachments,
            // contentText stays empty.
            if(!ObjectHelper.isEmpty(mCommentCreateResponse.getText())){
                contentText = mCommentCreateResponse.getText();
            }
            else if (mCommentCreateResponse.getAttachments() != null && !mCommentCreateResponse.
                    getAttachments().isEmpty()) {



                if (PostExtKt.isTypeVideo(mCommentCreateResponse)) {
                    contentText = GarriVikUtils.getPluralValue(R.plurals.video,
                            mCommentCreateResponse.getAttachments().size(), AppHolder.getContext());
                } else if (PostExtKt.isTypeFile(mCommentCreateResponse)) {
                    contentText = GarriVikUtils.getPluralValue(R.plurals.file,
                            mCommentCreateResponse.getAttachments().size(), AppHolder.getContext());
                } else if(PostExtKt.isMimeTypeGif(mCommentCreateResponse)) {
                    contentText = GarriVikUtils.getPluralValue(R.plurals.gif,
                            mCommentCreateResponse.getAttachments().size(), AppHolder.getContext());
                }
                else{
                    contentText = GarriVikUtils.getPluralValue(R.plurals.image,
                            mCommentCreateResponse.getAttachments().size(), AppHolder.getContext());
                }
            }
            // An empty parent means a top-level comment and selects the "commented" template; any
            // parent selects the "replied" template.
            if (ObjectHelper.isEmpty(mCommentCreateResponse.getParent())) {
                mCommentCreateResponse.get_post().setRecentActivityText(String.format(AppHolder.
                        getContext().getString(R.string.user_commented_post), username, contentText));
            } else {
                mCommentCreateResponse.get_post().setRecentActivityText(String.format(AppHolder.
                        getContext().getString(R.string.user_replied_post), username, contentText));
            }
            // The post object from the response is changed in place. It takes the comment's
            // modified time, and its _user id is set to the commenter's id, before it is
            // broadcast.
            mCommentCreateResponse.get_post().setModifiedAt(mCommentCreateResponse.getModifiedAt());
            mCommentCreateResponse.get_post().get_user().set_id(mCommentCreateResponse.get_user().get_id());
            BusProvider.getInstance().post(new OnGroupFeedRecentActivity(mCommentCreateResponse.
                    get_post(), false));

        }

    }

    @Override
    public void commentDeleted(DeleteCommentResponse mDeleteCommentResponse) {
        BusProvider.getInstance().post(new DeleteCommentEvent(mDeleteCommentResponse));
    }

    @Override
    public void commentEdited(CommentCreateResponse mCommentCreateResponse) {
        BusProvider.getInstance().post(new EditCommentEvent(mCommentCreateResponse));
    }

    /**
     * Each of the create and edit entry points below follows the same pattern: it registers the
     * parser for its path, then delegates to one shared builder. Comments, group comments and
     * comment edits all use createComment with their own path.
     */
    @Override
    public void createComment(CommentCreateRequest mCommentCreateRequest) {
        addApiParser("/comment/create"
                , CommentCreateApiParser.getInstance());
        createComment(mCommentCreateRequest, "/comment/create");
    }

    @Override
    public void createGroupComment(CommentCreateRequest mCommentCreateRequest) {
        addApiParser("/comment/create/forgroup"
                , GroupCommentCreateApiParser.getInstance());
        createComment(mCommentCreateRequest, "/comment/create/forgroup");
    }

    /**
     * Group posts go through the same createPost builder as plain posts; only the path and parser
     * differ.
     */
    @Override
    public void createGroupPost(PostCreateRequest postRequest) {
        addApiParser("/v2/post/create/forgroup"
                , GroupFeedCreateApiParser.getInstance());
        createPost(postRequest, "/v2/post/create/forgroup");
    }

    @Override
    public void createPost(PostCreateRequest postRequest) {
        addApiParser("/post/create", FeedCreateApiParser.getInstance());
        createPost(postRequest, "/post/create");
    }

    /**
     * The delete path is not among the paths set up in the constructor, so its parser and service
     * are registered only when this method runs. When shouldAddParentId accepts the comment id,
     * that id is copied into parentIdToExecuteFirst before Gson serializes the request, so the
     * field ends up in the queued JSON.
     */
    @Override
    public void deleteComment(DeleteCommentRequest mDeleteCommentRequest) {
        addApiParser("/v2/comment/_delete"
                , CommentDeleteApiParser.getInstance());
        try {
            if (shouldAddParentId(mDeleteCommentRequest.get_id())) {
                mDeleteCommentRequest.setParentIdToExecuteFirst(mDeleteCommentRequest.get_id());
            }
            BaseSocketIORequest mBaseRequest = new BaseSocketIORequest(getGson().toJson(mDeleteCommentRequest));
            JSONObject mJsonObject = getBaseRequestObject("/v2/comment/_delete", mBaseRequest,
                    0, true);
            addApiService("/v2/comment/_delete", mInstance);
            supportSocketToRest(mJsonObject, "POST");
            doOfflineRequest(mJsonObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();
        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Data starts from getBaseDataObject for the channel and adds the post id as "_id". The
     * request is queued offline, and the parser is registered after the envelope is built but
     * before the request is queued.
     */
    @Override
    public void deletePost(String channelId, String postId) {
        try {
            JSONObject inputRequestObject = getBaseDataObject(channelId);
            inputRequestObject.put("_id", postId);
            JSONObject mJsonObject = getBaseRequestObject("/post/delete",
                    inputRequestObject, 0, true);
            addApiParser("/post/delete", FeedDeleteApiParser.getInstance());
            addApiService("/post/delete", mInstance);
            supportSocketToRest(mJsonObject, "POST");
            doOfflineRequest(mJsonObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * A non-empty commentId takes precedence: only "_comment" is sent, otherwise "_post".
     * parentIdToExecuteFirst is always checked against postId, even for a comment reaction. For
     * example, commentId "c9" and postId "p4" send "_comment" "c9", plus parentIdToExecuteFirst
     * "p4" if shouldAddParentId("p4") agrees. The current user name goes in "user", and the
     * request is queued offline.
     */
    @Override
    public void doReactRequest(String channelId, String postId, String commentId,
                               int reaction) {
        try {
            JSONObject inputRequestObject = getBaseDataObject(channelId);
            if (ObjectHelper.isNotEmpty(commentId)) {
                inputRequestObject.put("_comment", commentId);
            } else {
                inputRequestObject.put("_post", postId);
            }
            if (shouldAddParentId(postId)) {
                inputRequestObject.put("parentIdToExecuteFirst", postId);
            }
            inputRequestObject.put("reaction", reaction);
            inputRequestObject.put("user", UserUtil.getInstance()
                    .getCurrentUserName());

            JSONObject mJsonObject = getBaseRequestObject("/react",
                    inputRequestObject, 0, true);
            addApiParser("/react", LikeApiParser.getInstance());
            addApiService("/react", mInstance);
            supportSocketToRest(mJsonObject, "POST");
            doOfflineRequest(mJsonObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Mirrors doReactRequest, with the same rule that a comment id takes precedence and the same
     * parent check, but without a "reaction" value.
     */
    @Override
    public void doUnReactRequest(String channelId, String postId, String commentId) {
        try {
            JSONObject inputRequestObject = getBaseDataObject(channelId);
            if (ObjectHelper.isNotEmpty(commentId)) {
                inputRequestObject.put("_comment", commentId);
            } else {
                inputRequestObject.put("_post", postId);
            }
            if (shouldAddParentId(postId)) {
                inputRequestObject.put("parentIdToExecuteFirst", postId);
            }
            inputRequestObject.put("user", UserUtil.getInstance()
                    .getCurrentUserName());

            JSONObject mJsonObject = getBaseRequestObject("/unreact",
                    inputRequestObject, 0, true);
            addApiParser("/unreact", UnLikeApiParser.getInstance());
            addApiService("/unreact", mInstance);
            supportSocketToRest(mJsonObject, "POST");
            doOfflineRequest(mJsonObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void editComment(CommentCreateRequest commentCreateRequest) {
        addApiParser("/comment/edit"
                , CommentEditApiParser.getInstance());
        createComment(commentCreateRequest, "/comment/edit");
    }

    @Override
    public void editPost(PostCreateRequest mPostCreateRequest) {
        addApiParser("/post/edit", FeedEditApiParser.getInstance());
        createPost(mPostCreateRequest, "/post/edit");
    }

    /**
     * The request's channel and user are always overwritten with the current spot id and current
     * user id, whatever the caller set. Unlike most calls here, null is passed as the method to
     * supportSocketToRest, and the request is sent directly rather than queued.
     */
    @Override
    public void enableDisableComment(EnableDisableCommentRequest mEnableDisableCommentRequest) {
        mEnableDisableCommentRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance()
                .getCurrentSpotId());
        mEnableDisableCommentRequest.set_user(UserUtil.getInstance()
                .getCurrentUserId());

        try {
            BaseSocketIORequest mBaseRequest = new BaseSocketIORequest(getGson().toJson(
                    mEnableDisableCommentRequest));
            JSONObject mJsonObject = getBaseRequestObject("/disable/comments/for/post",
                    mBaseRequest, 0, true);
            addApiParser("/disable/comments/for/post",
                    EnableDisableCommentParser.getInstance());
            addApiService("/disable/comments/for/post", mInstance);
            supportSocketToRest(mJsonObject, null);
            sendRequest(mJsonObject);
        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Calls an external URL: apiPath serves as the map key and as the "url" value, with
     * "isExternal" set to true. The base envelope is built with false as the last argument, unlike
     * the other requests here. textTitle and videoId travel as extra_urlToLoad and extra_videoId.
     * GET flags are applied, and any exception is logged as a warning.
     */
    @Override
    public void fetchBranchParams(String apiPath, String textTitle, String videoId) {
       try{
           JSONObject customParams = new JSONObject();

           customParams.put("isExternal", true);
           customParams.put("url", apiPath);/*This is extra prams*/

           final JSONObject baseRequestObject = getBaseRequestObject(apiPath, null, 0, false);
           JSONObject data = mergeJSONObjects(baseRequestObject, customParams);

           data.put("extra_urlToLoad", textTitle);/*This is extra prams*/
           data.put("extra_videoId", videoId);/*This is extra prams*/

           addApiService(apiPath, getInstance());

           addApiParser(apiPath, BranchDataApiParser.getInstance());

           addGetApiFlags(data);

           sendRequest(data);
       }catch (Exception e){
           SCLogsManager.getSCLogger().logWarn(e);
       }

    }

    /**
     * setIds stores the request's channel and group on the parser object it returns. That object
     * is registered for the path before the request is sent.
     */
    @Override
    public void fetchLastModified(FeedRequest feedRequest) {
        addApiParser("/post/lastmodifieddate",
                FeedModifiedDateParser.getInstance().setIds(feedRequest.get_channel(),
                        feedRequest.get_group()));
        sendFetchLastModified(feedRequest, "/post/lastmodifieddate");
    }

    /**
     * Comment pages are sent directly rather than queued, so no request is left for the offline
     * service to replay.
     */
    @Override
    public void getComments(GetCommentRequest mGetCommentRequest) {
        try {
            BaseSocketIORequest mBaseRequest = new BaseSocketIORequest(getGson().toJson(mGetCommentRequest));
            JSONObject mJsonObject = getBaseRequestObject("/v2/comments", mBaseRequest,
                    0, true);
            addApiParser("/v2/comments"
                    , CommentListApiParser.getInstance());
            addApiService("/v2/comments", mInstance);
            supportSocketToRest(mJsonObject, "POST");
            sendRequest(mJsonObject);

        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Both single-feed and list fetches go through sendFeedRequest, so each carries "user_agent"
     * and "force".
     */
    @Override
    public void getFeed(FeedRequest mFeedRequest) {
        addApiParser("/v4/posts", FeedApiParser.getInstance());
        sendFeedRequest(mFeedRequest, "/v4/posts");
    }

    @Override
    public void getFeedList(FeedRequest mFeedRequest) {
        addApiParser("/v7/socialfeed",
                FeedListApiParser.getInstance());
        sendFeedRequest(mFeedRequest, "/v7/socialfeed");
    }

    /**
     * Loads the channel's "feedTypeActivity" posts and splits them by isSticky into a pair:
     * non-sticky first, sticky second. Each part keeps the database order. An empty result gives
     * two empty lists; the for-each needs the database call to return a non-null list.
     */
    @Override
    public Pair<List<Post>, List<Post>> getFeedListFromDb(String channelId) {
        List<Post> postList = ActivityFeedUtil.getInstance().getPostListByFeedTypeFromDb(channelId, "feedTypeActivity");

        List<Post> feedPosts = new ArrayList<>();
        List<Post> stickyFeedPosts = new ArrayList<>();
        for (Post post : postList) {
            if (post.isSticky()) {
                stickyFeedPosts.add(post);
            } else {
                feedPosts.add(post);
            }
        }

        return new Pair<>(feedPosts, stickyFeedPosts);
    }

    @Override
    public void getGroupFeedList(FeedRequest mFeedRequest) {
        addApiParser("/v5/group/feed", GroupFeedListApiParser.getInstance());
        sendFeedRequest(mFeedRequest, "/v5/group/feed");
    }

    /**
     * Same split as getFeedListFromDb, but it reads the posts stored for one group within the
     * channel.
     */
    @Override
    public Pair<List<Post>, List<Post>> getGroupFeedListFromDb(String _channel, String _group) {
        List<Post> postList = GroupFeedUtil.getInstance().getPostListByGroupIdFromDb(_channel, _group);

        List<Post> feedPosts = new ArrayList<>();
        List<Post> stickyFeedPosts = new ArrayList<>();
        for (Post post : postList) {
            if (post.isSticky()) {
                stickyFeedPosts.add(post);
            } else {
                feedPosts.add(post);
            }
        }

        return new Pair<>(feedPosts, stickyFeedPosts);
    }

    @Override
    public void getGroupStickyFeedList(FeedRequest mFeedRequest) {
        addApiParser("/v1/group/feed/sticky", GroupStickyFeedListApiParser.getInstance());
        sendFeedRequest(mFeedRequest, "/v1/group/feed/sticky");
    }

    /**
     * The envelope is built first so that its "i" value, together with reportTo, can be given to
     * SpamTypeApiParser.getInstance; receivedSpamTypes later posts the types with that reportTo.
     * This method has no try block, unlike most request methods here.
     */
    @Override
    public void getSpamTypes(String channelId, int reportTo) {
        final JSONObject baseRequestObject = getBaseRequestObject("/spamtypes",
                getBaseDataObject(channelId), 0, true);

        addApiParser("/spamtypes",
                SpamTypeApiParser.getInstance(reportTo, baseRequestObject.optString("i")));
        addApiService("/spamtypes", mInstance);

        supportSocketToRest(baseRequestObject, "POST");
        sendRequest(baseRequestObject);
    }

    /**
     * Fetches spotlight posts for the current spot. The options ask for comments page 0 with size
     * 1, likes page 0 with size 4, and view data. They are added to the base data as "options" and
     * sent directly; any exception is logged as a warning.
     */
    @Override
    public void getSpotlightPosts() {
        try {
            FeedOptionRequest feedOptionRequest = new FeedOptionRequest();
            CommentOptionRequest mCommentOptionRequest = new CommentOptionRequest();
            mCommentOptionRequest.setPageNumber(0);
            mCommentOptionRequest.setPageSize(1);

            LikeOptionRequest mLikeOptionRequest = new LikeOptionRequest();
            mLikeOptionRequest.setPageNumber(0);
            mLikeOptionRequest.setPageSize(4);

            feedOptionRequest.setCommentsOptions(mCommentOptionRequest);
            feedOptionRequest.setViewsOptions(true);
            feedOptionRequest.setLikesOptions(mLikeOptionRequest);

            final JSONObject data = getBaseDataObject(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            data.put("options", convertToJsonobject(feedOptionRequest));

            JSONObject baseRequestObject = getBaseRequestObject("/spotlight/posts", data, 0, true);

            addApiParser("/spotlight/posts", SpotlightPostParser.getInstance());

            addApiService("/spotlight/posts", getInstance());

            supportSocketToRest(baseRequestObject, "POST");
            sendRequest(baseRequestObject);
        }catch (Exception e){
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    @Override
    public void getStickyFeedList(FeedRequest mFeedRequest) {
        addApiParser("/sticky/posts",
                ActivityStickyFeedListApiParser.getInstance());
        sendFeedRequest(mFeedRequest, "/sticky/posts");
    }

    /**
     * The group-comment callback only forwards the response; unlike commentCreated, it shows no
     * notification and writes no recent-activity text.
     */
    @Override
    public void groupCommentCreated(CommentCreateResponse mCommentCreateResponse) {
        BusProvider.getInstance().post(new CreateGroupCommentEvent(mCommentCreateResponse));
    }

    @Override
    public void groupPostCreateError(int errorCode, String errorMessage) {
        BusProvider.getInstance().post(new CreateFeedPostErrorEvent(errorCode, errorMessage));
    }

    /**
     * Continues when the post is empty, when its channel is empty, or when its channel equals the
     * non-empty current spot id, ignoring case. Posts for any other spot produce no event. A null
     * post also passes this test. The null guards below then skip the text updates, but both
     * events are still posted carrying null.
     */
    @Override
    public void groupPostCreated(Post featPost) {
        if (ObjectHelper.isEmpty(featPost) || ObjectHelper.isEmpty(featPost.get_channel())
                || (!ObjectHelper.isEmpty(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
                && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId().equalsIgnoreCase(featPost.get_channel()))
            ) {
            try {
                BusProvider.getInstance().post(new CreateGroupPostEvent(featPost));
            }catch (Exception e){
                Logger.e(e);
            }
            // Sponsored posts get the app name and the template title joined with no separator.
            // For example, "A" and "T" give "AT". The text is set only when all four values are
            // non-empty.
            if (featPost != null && featPost.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                if (!ObjectHelper.isEmpty(featPost.getSponsoredData()) &&
                        !ObjectHelper.isEmpty(featPost.getSponsoredData().getAppName()) &&
                        !ObjectHelper.isEmpty(featPost.getTemplateData()) &&
                        !ObjectHelper.isEmpty(featPost.getTemplateData().getTitle())) {
                    featPost.setRecentActivityText(featPost.getSponsoredData().getAppName() + featPost.getTemplateData().getTitle());
                }
            } else {
                // Text-less posts with a user are described by their attachments. The count picks
                // singular (exactly 1) or plural (more than 1), and only the first attachment's
                // type picks the template. An "image" whose mime type is "image/gif" uses the gif
                // templates. Types other than image, video or file, or zero attachments, leave the
                // text unchanged. getAttachments() must be non-null on this path.
                if (featPost != null && featPost.getUser() != null && ObjectHelper.
                        isEmpty(featPost.getText())) {
                    if (featPost.getAttachments().size() == 1) {
                        if (featPost.getAttachments().get(0).getType().
                                equalsIgnoreCase("image")) {
                            if ("image/gif".equalsIgnoreCase(featPost.getAttachments().get(0).getMimeType())) {
                                featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                        getString(R.string.user_posted_gif), featPost.getUser()));
                            } else {
                            featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                    getString(R.string.user_posted_image), featPost.getUser()));
                            }
                        } else if (featPost.getAttachments().get(0).getType().
                                equalsIgnoreCase("video")) {
                            featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                    getString(R.string.user_posted_video), featPost.getUser()));
                        } else if (featPost.getAttachments().get(0).getType().
                                equalsIgnoreCase("file")) {
                            featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                    getString(R.string.user_posted_document), featPost.getUser()));
                        }
                    } else if (featPost.getAttachments().size() > 1) {
                        if (featPost.getAttachments().get(0).getType().
                                equalsIgnoreCase("image")) {
                            if ("image/gif".equalsIgnoreCase(featPost.getAttachments().get(0).getMimeType())) {
                                featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                        getString(R.string.user_posted_gifs), featPost.getUser()));
                            } else {
                            featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                    getString(R.string.user_posted_images), featPost.getUser()));
                            }

                        } else if (featPost.getAttachments().get(0).getType().
                                equalsIgnoreCase("video")) {
                            featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                    getString(R.string.user_posted_videos), featPost.getUser()));
                        } else if (featPost.getAttachments().get(0).getType().
                                equalsIgnoreCase("file")) {
                            featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                    getString(R.string.user_posted_documents), featPost.getUser()));
                        }
                    }
                } else {
                      // Posts that have text, or whose user is null, use the text template with
                      // the user and the post text.
                      if (featPost != null){
                          featPost.setRecentActivityText(String.format(AppHolder.getContext().
                                  getString(R.string.user_posted_text), featPost.getUser(), featPost.getText()));
                      }
                }
            }

            // Sent with true, whereas commentCreated and onReact send OnGroupFeedRecentActivity
            // with false.
            BusProvider.getInstance().post(new OnGroupFeedRecentActivity(featPost, true));

        }
    }

    @Override
    public void handleEnableDisableCommentResponse(Post mPost, String requestMethod) {
        BusProvider.getInstance().post(new EnableDisableCommentPostEvent(mPost, requestMethod));
    }

    /**
     * Only responses whose derivedType is "/post/pin" or "/post/unpin", in any case, become a
     * PinUnpinEvent; a null or other type is dropped silently.
     */
    @Override
    public void handlePinUnpinResponse(Post post, String derivedType, String appEventType, String pinnedPostId, boolean isNewSocialCard) {
        if (derivedType != null && (derivedType.equalsIgnoreCase("/post/pin") ||
                derivedType.equalsIgnoreCase("/post/unpin"))) {
            BusProvider.getInstance().post(new PinUnpinEvent(post, appEventType, derivedType, pinnedPostId, isNewSocialCard));
        }
    }

    /**
     * Sends the post ids as a JSON array under the current spot, directly rather than queued. Only
     * a service is registered for this path here, and any exception is logged as a warning.
     */
    @Override
    public void markSpotlightPostRead(List<String> postIds) {
        try
        {
            final JSONObject data = getBaseDataObject(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            data.put("postIds", convertToJsonArray(postIds));

            JSONObject baseRequestObject = getBaseRequestObject("/acted/on/posts"
                    , data, 0, true);

            addApiService("/acted/on/posts", getInstance());

            supportSocketToRest(baseRequestObject, "POST");

            sendRequest(baseRequestObject);
        }catch (Exception e){
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    @Override
    public void onActionGetCallFailure(String path, int code) {

    }

    /**
     * The response string is parsed with Gson's JsonParser. It must be a JSON object: a JSON array
     * or primitive makes getAsJsonObject throw, and malformed text makes parseString throw, and
     * neither exception is caught here.
     */
    @Override
    public void onActionGetCallSuccess(String resp, String extra_id, String extra_actionId) {
        ActionGetCallInfo info = new ActionGetCallInfo(JsonParser.parseString(resp).getAsJsonObject()
                , extra_id, extra_actionId);
        BusProvider.getInstance().post(info);
    }

    @Override
    public void onActionSetCallFailure(String path, int code) {

    }

    @Override
    public void onActionSetCallSuccess(String resp, String extra_id) {
        ActionSetCallInfo info = new ActionSetCallInfo(JsonParser.parseString(resp).getAsJsonObject()
                , extra_id);
        BusProvider.getInstance().post(info);
    }

    /**
     * Forwards the server date and the spot and group ids as a FeedsLastModifiedEvent. Any
     * exception while building or posting the event is logged as a warning.
     */
    @Override
    public void onLastModifiedDateAPIComplete(String modifiedDateFromServer,
                                              String spotId, String groupId) {
        try {
            BusProvider.getInstance().post(new FeedsLastModifiedEvent()
                    .setIds(spotId,
                            groupId)
                    .setLastModifiedDateFromServer(modifiedDateFromServer));
        }catch (Exception e){
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    /**
     * Posts ReactPostEvent with true. If the like carries its post, it also writes a
     * recent-activity line: the post owner becomes the localized "your" string for the current
     * user, or the name with "'s" appended, and the reactor becomes "you" or the name. For
     * example, a post by "u1" liked by the current user gives reactedUser "you" and postUser
     * "u1's". The post's time and _user id are then taken from the like before broadcasting.
     */
    @Override
    public void onReact(NewLike mNewLike) {
        BusProvider.getInstance().post(new ReactPostEvent(mNewLike, true));

        if (mNewLike.get_post() != null) {
            String postUser;
            String reactedUser;

            if (mNewLike.get_post().getUser().equalsIgnoreCase(UserUtil.getInstance()
                    .getCurrentUserName())) {
                postUser = AppHolder.getContext().getString(R.string.your);
            } else {
                postUser = mNewLike.get_post().getUser() + "'s";
            }

            if (mNewLike.getUser().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserName())) {
                reactedUser = AppHolder.getContext().getString(R.string.you);

            } else {
                reactedUser = mNewLike.getUser();
            }

            mNewLike.get_post().setRecentActivityText(String.format(AppHolder.getContext().
                    getString(R.string.user_reacted_post), reactedUser, postUser));
            mNewLike.get_post().setModifiedAt(mNewLike.getModifiedAt());
            mNewLike.get_post().get_user().set_id(mNewLike.getUserDetails().get_id());
            BusProvider.getInstance().post(new OnGroupFeedRecentActivity(mNewLike.get_post(), false));

        }
    }

    @Override
    public void onSpotlightPostFailure(String errorMessage, int statusCode) {
        BusProvider.getInstance().post(new SpotlightPostFailureEvent(errorMessage, statusCode));
    }

    @Override
    public void onSpotlightPostSuccess(List<Post> posts) {
        BusProvider.getInstance().post(new SpotlightPostSuccessEvent(posts));
    }

    /**
     * An unreact only flips the ReactPostEvent flag to false; it leaves the recent-activity text
     * unchanged.
     */
    @Override
    public void onUnReact(NewLike mNewLike) {
        BusProvider.getInstance().post(new ReactPostEvent(mNewLike, false));
    }

    /**
     * Both parse methods hand the work back to the registered parser and pass this service, which
     * lets the parser reach the callback methods. parseSuccess passes dataObject before
     * headerObject, the reverse of its own parameter order.
     */
    @Override
    public Object parseError(ApiParser parser, JSONObject errorObject) throws JSONException {
        return parser.parseError(errorObject, this);
    }

    @Override
    public Object parseSuccess(ApiParser parser,
                               JSONObject headerObject, JSONObject dataObject) throws JSONException {
        return parser.parseSuccess(dataObject, headerObject, this);
    }

    /**
     * Pins a post in the current spot and queues the request offline. "_post" and
     * parentIdToExecuteFirst are always set to postId, with no shouldAddParentId check. After the
     * envelope is built, its "i" value is overwritten with postId. Any exception is logged as an
     * error.
     */
    @Override
    public void pinPost(String postId) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {
            JSONObject data = getBaseDataObject(spotId);
            data.put("_post", postId);

            data.put("parentIdToExecuteFirst", postId);

            JSONObject baseRequestObject = getBaseRequestObject("/post/pin", data,
                    0, true);
            baseRequestObject.put("i", postId);

            addApiParser("/post/pin", PinUnpinApiParser.INSTANCE);
            addApiService("/post/pin", mInstance);

            supportSocketToRest(baseRequestObject, "POST");
            doOfflineRequest(baseRequestObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Broadcasts only when the post's channel passes ObjectHelper.isExactlySame against the
     * current spot id. A null post, or one from another spot, is only logged. groupPostCreated
     * instead compares with equalsIgnoreCase and also lets empty channels through.
     */
    @Override
    public void postCreated(Post featPost) {
        if (featPost != null && ObjectHelper.isExactlySame(featPost.get_channel(), SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())) {
            SCLogsManager.getSCLogger().logInfo("Broadcasting create post");
            BusProvider.getInstance().post(new CreatePostEvent(featPost));
        } else {
            SCLogsManager.getSCLogger().logInfo("Not broadcasting create post, user is in different spot");
        }
    }

    @Override
    public void postDeleted(Post featPost, String channelId) {
        BusProvider.getInstance().post(new DeletePostEvent(featPost, channelId));
    }


    @Override
    public void postEdited(Post featPost) {
        BusProvider.getInstance().post(new EditPostEvent(featPost));
    }

    /**
     * Posting is wrapped so that an exception raised while the event is delivered is logged
     * instead of reaching the caller.
     */
    @Override
    public void receivePostReactData(ViewsLikesAnalyticsData viewsLikesData) {
        try {
            BusProvider.getInstance().post(new OnReactDataReceived(viewsLikesData));
        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void receivePostViewLikeData(ViewsLikesAnalyticsData viewsLikesData) {
        try {
            BusProvider.getInstance().post(new OnViewsDataReceived(viewsLikesData));
        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void receivedCommentReport(ReportSpamComment reportSpamComment) {
        BusProvider.getInstance().post(new ReportCommentEvent(reportSpamComment));
    }

    @Override
    public void receivedComments(int pageNumber, int hasMore, List<NewComment> commentList) {
        BusProvider.getInstance().post(new GetCommentListEvent(pageNumber, hasMore, commentList));
    }

    @Override
    public void receivedFeed(Post featPost, boolean isSocialFeedCard) {
        BusProvider.getInstance().post(new FetchPostByIdEvent(featPost, isSocialFeedCard));
    }

    @Override
    public void receivedFeedErrorResponse(String errorMsg) {
        BusProvider.getInstance().post(new FetchPostByIdErrorEvent(errorMsg));
    }

    /**
     * Pages after the first, or a request without options, are posted as-is without database work
     * or sorting. For page 0, a background task clears and reconciles the channel's cached
     * non-sticky activity posts. It then stores the new posts and posts one sorted list that
     * merges what remains of the cache with the fetched posts. The FetchFeedEvent for page 0 is
     * therefore posted from the background task.
     */
    @Override
    public void receivedFeedList(final List<Post> postList, final FeedRequest mFeedRequest) {
        if (mFeedRequest == null || mFeedRequest.getOptions() == null ||
                mFeedRequest.getOptions().getPageNumber() != 0) {
            BusProvider.getInstance().post(new FetchFeedEvent(postList, mFeedRequest));
            return;
        }

        new CoroutinesTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                FeedUtil FeedUtil = ActivityFeedUtil.getInstance();
                // The first delete runs before the cache is read, so only posts that survive it
                // count as cached for the merge.
                FeedUtil.deleteSpotActivityNonStickyPosts(mFeedRequest.get_channel()
                        , "feedTypeActivity"
                        , false);
                List<Post> dbFeedList = FeedUtil.getNonStickyPostListByFeedTypeFromDb(mFeedRequest.get_channel()
                        , "feedTypeActivity");



                if (dbFeedList != null && dbFeedList.size() > 0) {
                    SCLogsManager.getSCLogger().logDebug("Posts which are being Cached = " + dbFeedList.size() );
                } else {
                    SCLogsManager.getSCLogger().logDebug("Posts which are being Cached = 0");
                }
                // A null database result is treated as an empty list so that the steps below can
                // add to it.
                if (dbFeedList == null) {
                    dbFeedList = new ArrayList<>();
                }
                if (!dbFeedList.isEmpty()) {
                    // After synced posts are deleted, the list is read again so it reflects the
                    // database and not the stale in-memory copy.
                    FeedUtil.deletePostsThatAreSyncedToServer(dbFeedList);
                    dbFeedList = FeedUtil.getNonStickyPostListByFeedTypeFromDb(mFeedRequest.get_channel()
                            , "feedTypeActivity");
                }
                // postList is changed in place, losing any post whose id is still cached. For
                // example, a surviving cached p1 and a fetched [p1, p2] store only p2 and merge
                // into [p1, p2]. Without this step the same post would appear twice in the merged
                // list.
                removeCachedFromResponse(postList,dbFeedList);
                FeedUtil.storePostsInDb(postList);

                dbFeedList.addAll(postList);

                // Sort the cached and fetched posts together
                if (dbFeedList.size() > 0) {
                    // Order comes from Post's own compareTo, applied to the combined cached and
                    // fetched posts.
                    Collections.sort(dbFeedList);
                }

                BusProvider.getInstance().post(new FetchFeedEvent(dbFeedList, mFeedRequest));
                return null;
            }
        }.execute();

    }

    @Deprecated
    public void receivedFeedListFromDb(List<Post> postList) {
        BusProvider.getInstance().post(new FetchFeedFromDbEvent(postList));
    }

    @Override
    public void receivedFeedPostId(String postId, String channel) {
        BusProvider.getInstance().post(new OpenPostViaBranchLink(postId, channel));
    }

    @Override
    public void receivedGroupCommentReport(ReportSpamComment reportSpamComment) {
        BusProvider.getInstance().post(new ReportGroupCommentEvent(reportSpamComment));
    }

    /**
     * Page 0, with a non-null request and options, runs a heavy-weight background task. It clears
     * the group's non-sticky cache, drops synced entries using the list the utility returns,
     * stores every fetched post, appends them, sorts and posts the result. Other pages, and a null
     * request or options, take the else branch and sort postList in place before posting. This
     * path does not remove fetched duplicates by id the way receivedFeedList does.
     */
    @Override
    public void receivedGroupFeedList(final List<Post> postList, final FeedRequest mFeedRequest) {
        if (mFeedRequest != null && mFeedRequest.getOptions() != null &&
                mFeedRequest.getOptions().getPageNumber() == 0) {
            GarriVikBackgroundThread.runHeavyWeightTask(() -> {
                FeedUtil groupFeedUtil = GroupFeedUtil.getInstance();
                groupFeedUtil.deleteSpotGroupNonStickyPosts(mFeedRequest.get_channel()
                        , mFeedRequest.get_group(), false);
                List<Post> dbGroupList = groupFeedUtil.getNonStickyPostListByGroupIdFromDb(mFeedRequest.get_channel(), mFeedRequest.get_group());

                if (dbGroupList == null) {
                    dbGroupList = new ArrayList<>();
                }
                if (!dbGroupList.isEmpty()) {
                    dbGroupList = groupFeedUtil.deleteGroupPostsThatAreSyncedToServer(dbGroupList);
                }
                groupFeedUtil.storePostsInDb(postList);
                dbGroupList.addAll(postList);
                Collections.sort(dbGroupList);
                BusProvider.getInstance().post(new FetchGroupFeedEvent(dbGroupList, mFeedRequest));
            });
        } else {
            Collections.sort(postList);
            BusProvider.getInstance().post(new FetchGroupFeedEvent(postList, mFeedRequest));
        }

    }

    @Deprecated
    public void receivedGroupFeedListFromDb(List<Post> postList) {
        BusProvider.getInstance().post(new FetchGroupFeedFromDbEvent(postList));
    }

    /**
     * A null request posts nothing at all. For page 0 the posts are copied before the background
     * task gets them, so the in-place sort below, on the calling thread, does not touch the list
     * being stored. The cache delete and store run in the background, but the sorted event is
     * posted for every page.
     */
    @Override
    public void receivedGroupStickyFeedList(List<Post> postList, FeedRequest mFeedRequest) {
        if (mFeedRequest != null) {
            if (mFeedRequest.getOptions() != null &&
                    mFeedRequest.getOptions().getPageNumber() == 0) {
                final List<Post> postsToStore = new ArrayList<>(postList);
                GarriVikBackgroundThread.runHeavyWeightTask(() -> {
                    FeedUtil groupFeedUtil = GroupFeedUtil.getInstance();
                    groupFeedUtil.deleteSpotGroupStickyPosts(mFeedRequest.get_channel(), mFeedRequest.get_group());
                    groupFeedUtil.storePostsInDb(postsToStore);
                });
            }
            if (postList.size() > 0) {
                Collections.sort(postList);
            }
            BusProvider.getInstance().post(new FetchGroupStickyFeedsEvent(postList, mFeedRequest));
        }

    }

    @Override
    public void receivedReactionCount(ReactionCount mReactionCount) {
        BusProvider.getInstance().post(new OnReactionCountReceived(mReactionCount));
    }

    @Override
    public void receivedSpamReport(ReportSpam reportSpam) {
        BusProvider.getInstance().post(new ReportSpamEvent(reportSpam));
    }

    @Override
    public void receivedSpamTypes(List<SpamTypeResponse> mSpamTypeList, int reportTo) {
        BusProvider.getInstance().post(new GetSpamTypesEvent(mSpamTypeList, reportTo));
    }

    /**
     * Like receivedGroupStickyFeedList for the spot's activity feed, with the copy handed to a
     * background delete-and-store for page 0. It also records a last-modified date, taken from the
     * first post after sorting, so which post supplies it depends on Post's compareTo.
     */
    @Override
    public void receivedStickyFeedList(final List<Post> postList, final FeedRequest mFeedRequest) {
        if (mFeedRequest != null) {
            if (mFeedRequest.getOptions() != null &&
                    mFeedRequest.getOptions().getPageNumber() == 0) {
                final List<Post> postsToStore = new ArrayList<>(postList);
                GarriVikBackgroundThread.runHeavyWeightTask(() -> {
                    FeedUtil FeedUtil = ActivityFeedUtil.getInstance();
                    FeedUtil.deleteSpotActivityStickyPosts(mFeedRequest.get_channel()
                            , "feedTypeActivity");
                    FeedUtil.storePostsInDb(postsToStore);
                });
            }

            if (!postList.isEmpty()) {
                Collections.sort(postList);

                //save the last modified date of server sticky response to pref
                Logger.d("spot id modified date: " + mFeedRequest.get_id());
                String localDateStr = PreferenceManager.getLastModifiedDate(mFeedRequest.get_id());
                String serverModifiedDate = DateUtils.dateAsString(postList.get(0).getModifiedAt());
                SCLogsManager.getSCLogger().logDebug("Local modified date: " + localDateStr);
                SCLogsManager.getSCLogger().logDebug("Server modified date: " + serverModifiedDate);
                boolean shouldSaveDate = false;
                // The server date is saved under the request's _id when no local date exists or
                // when DateUtils.datesAfter reports the server date as later. Otherwise the stored
                // value is left alone, so this date only ever moves forward.
                if (ObjectHelper.isEmpty(localDateStr)) {
                    shouldSaveDate = true;
                } else if (DateUtils.datesAfter(serverModifiedDate, localDateStr)) {
                    shouldSaveDate = true;
                } else {
                    shouldSaveDate = false;
                }
                if (shouldSaveDate) {
                    Logger.d("Saving modified date: " + serverModifiedDate);
                    PreferenceManager.setLastModifiedDate(serverModifiedDate, mFeedRequest.get_id());
                }
            }

            BusProvider.getInstance().post(new FetchStickyFeedsEvent(postList, mFeedRequest));
        }
    }

    /**
     * A comment report uses the comment id, not a post id, for the parentIdToExecuteFirst check.
     */
    @Override
    public void reportComment(ReportSpam mReportSpam) {
        addApiParser("/v2/report/comment"
                , ReportCommentApiParser.getInstance());
        if (shouldAddParentId(mReportSpam.get_comment())) {
            mReportSpam.setParentIdToExecuteFirst(mReportSpam.get_comment());
        }
        reportComment(mReportSpam, "/v2/report/comment");
    }

    /**
     * This path sets no parentIdToExecuteFirst before delegating to the shared report sender.
     */
    @Override
    public void reportCommentInGroup(ReportSpam mReportSpam) {
        addApiParser("/v2/report/comment/ingroup",
                ReportCommentApiParser.getInstance());

        reportComment(mReportSpam, "/v2/report/comment/ingroup");
    }

    /**
     * A spam report checks the reported post id with shouldAddParentId and copies it into
     * parentIdToExecuteFirst when accepted.
     */
    @Override
    public void reportSpam(ReportSpam mReportSpam) {
        addApiParser("/reportspam", ReportSpamApiParser.getInstance());
        if (shouldAddParentId(mReportSpam.get_post())) {
            mReportSpam.setParentIdToExecuteFirst(mReportSpam.get_post());
        }
        reportSpam(mReportSpam, "/reportspam");
    }

    /**
     * The request is built field by field from the current user id, the current spot id and the
     * transcode id, then sent directly. Only the service is registered for this path here.
     */
    public void retryVideoTranscode(String _transcode) {
        try {
            BaseSocketIORequest transcodeRequest = new BaseSocketIORequest();
            transcodeRequest.put("_user", UserUtil.getInstance().getCurrentUserId());
            transcodeRequest.put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            transcodeRequest.put("_transcode", _transcode);

            JSONObject mJsonObject = getBaseRequestObject("/transcode/retry",
                    transcodeRequest, 0, true);
            addApiService("/transcode/retry", mInstance);

            supportSocketToRest(mJsonObject, "POST");
            sendRequest(mJsonObject);

        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * A null request is ignored. The Gson-serialized request goes through setUserId before it is
     * wrapped and sent directly. The likes, reactions and readBy paths all share ViewsLikesParser.
     */
    @Override
    public void sendPostLikesRequest(ViewsLikesRequest mViewsLikesRequest) {
        if (mViewsLikesRequest == null) {
            return;
        }
        try {
            JSONObject baseRequestObject = getBaseRequestObject("/v2/likes",
                    setUserId(new BaseSocketIORequest
                            (getGson().toJson(mViewsLikesRequest))),
                    0, true);

            addApiParser("/v2/likes", ViewsLikesParser.getInstance());
            addApiService("/v2/likes", getInstance());

            supportSocketToRest(baseRequestObject, "POST");
            sendRequest(baseRequestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Same flow as sendPostLikesRequest, sent on the reactions path.
     */
    @Override
    public void sendPostReactRequest(ViewsLikesRequest mViewsLikesRequest) {
        if (mViewsLikesRequest == null) {
            return;
        }
        try {
            JSONObject baseRequestObject = getBaseRequestObject("/v2/reactions",
                    setUserId(new BaseSocketIORequest
                            (getGson().toJson(mViewsLikesRequest))),
                    0, true);
            addApiParser("/v2/reactions", ViewsLikesParser.getInstance());
            addApiService("/v2/reactions", getInstance());

            supportSocketToRest(baseRequestObject, "POST");
            sendRequest(baseRequestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    /**
     * Same flow again for the readBy path; a null request returns before anything is registered.
     */
    @Override
    public void sendPostReadsRequest(ViewsLikesRequest mViewsLikesRequest) {
        if (mViewsLikesRequest == null) {
            return;
        }

        try {
            JSONObject baseRequestObject = getBaseRequestObject("/post/readBy",
                    setUserId(new BaseSocketIORequest
                            (getGson().toJson(mViewsLikesRequest))),
                    0, true);

            addApiParser("/post/readBy", ViewsLikesParser.getInstance());
            addApiService("/post/readBy", getInstance());

            supportSocketToRest(baseRequestObject, "POST");
            sendRequest(baseRequestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The chat path is chosen only when the post id is empty and the chat id is not. Any non-empty
     * post id, or an empty chat id, selects "/post/views". For example, post "" and chat "c1" give
     * "/chat/viewers", while both empty give "/post/views". The chat path passes null as the
     * method to supportSocketToRest.
     */
    @Override
    public void sendPostViewRequest(ViewsLikesRequest mViewsLikesRequest) {
        if (mViewsLikesRequest == null) {
            return;
        }
        String endPoint;

        if (ObjectHelper.isNotEmpty(mViewsLikesRequest.get_post()) || !ObjectHelper.isNotEmpty(mViewsLikesRequest.get_chat())) {
            endPoint = "/post/views";
        } else {
            endPoint = "/chat/viewers";
        }

        try {
            JSONObject baseRequestObject = getBaseRequestObject(endPoint, setUserId(new BaseSocketIORequest
                            (getGson().toJson(mViewsLikesRequest))),
                    0, true);

            addApiParser(endPoint, ViewsLikesParser.getInstance());
            addApiService(endPoint, getInstance());

            if (endPoint.equals("/post/views")) {
                supportSocketToRest(baseRequestObject, "POST");
            } else {
                supportSocketToRest(baseRequestObject, null);
            }

            sendRequest(baseRequestObject);

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * A comment id takes precedence over the post id. Unlike doReactRequest, an empty post id is
     * left out, so with both ids empty only "user" is added. The count request is sent directly.
     */
    @Override
    public void sendReactionsCountRequest(String channelId, String postId, String commentId) {
        try {
            JSONObject inputRequestObject = getBaseDataObject(channelId);
            if (!ObjectHelper.isEmpty(commentId)) {
                inputRequestObject.put("_comment", commentId);
            } else {
                if (!ObjectHelper.isEmpty(postId)) {
                    inputRequestObject.put("_post", postId);
                }
            }
            inputRequestObject.put("user", UserUtil.getInstance()
                    .getCurrentUserName());

            JSONObject mJsonObject = getBaseRequestObject("/v2/reactions/count",
                    inputRequestObject, 0, true);
            addApiParser("/v2/reactions/count",
                    ReactionCountParser.getInstance());
            addApiService("/v2/reactions/count", mInstance);
            supportSocketToRest(mJsonObject, "POST");
            sendRequest(mJsonObject);

        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Mirrors pinPost on the unpin path: postId is set as "_post", parentIdToExecuteFirst and the
     * envelope's "i", and the request is queued offline.
     */
    @Override
    public void unPinPost(String postId) {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        try {
            JSONObject data = getBaseDataObject(spotId);
            data.put("_post", postId);

            data.put("parentIdToExecuteFirst", postId);

            JSONObject baseRequestObject = getBaseRequestObject("/post/unpin", data,
                    0, true);
            baseRequestObject.put("i", postId);

            addApiParser("/post/unpin", PinUnpinApiParser.INSTANCE);
            addApiService("/post/unpin", mInstance);

            supportSocketToRest(baseRequestObject, "POST");
            doOfflineRequest(baseRequestObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (Exception e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * The parent id is picked in the order post id, then parent comment id, then case id, which
     * may itself be empty. For example, an empty post and parent "c2" give "c2". The field has to
     * be set before Gson serializes the request. The request is queued offline, and the caller
     * must already have registered the parser for endPoint.
     */
    public void createComment(CommentCreateRequest mCommentCreateRequest, String endPoint) {
        try {
            String parentId;
            if (ObjectHelper.isNotEmpty(mCommentCreateRequest.get_post())) {
                parentId = mCommentCreateRequest.get_post();
            } else if (ObjectHelper.isNotEmpty(mCommentCreateRequest.get_parent())) {
                parentId = mCommentCreateRequest.get_parent();
            } else {
                parentId = mCommentCreateRequest.getCaseId();
            }
            if (shouldAddParentId(parentId)) {
                mCommentCreateRequest.setParentIdToExecuteFirst(parentId);
            }
            BaseSocketIORequest mBaseRequest = new BaseSocketIORequest(getGson().toJson(mCommentCreateRequest));
            JSONObject mJsonObject = getBaseRequestObject(endPoint, mBaseRequest,
                    0, true);
            addApiService(endPoint, mInstance);
            supportSocketToRest(mJsonObject, "POST");
            doOfflineRequest(mJsonObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    public void createPost(PostCreateRequest postRequest, String endPoint) {
        try {
            BaseSocketIORequest mBaseRequest = new BaseSocketIORequest(getGson().toJson(postRequest));
            // rich text is sent as a JSON object instead of its serialized string
            mBaseRequest.remove("richText");
            // An empty rich text leaves the key out entirely. A non-JSON value makes the
            // JSONObject constructor throw a JSONException, which is caught below, so that post is
            // never queued.
            if (ObjectHelper.isNotEmpty(postRequest.getRichText())) {
                mBaseRequest.put("richText", new JSONObject(postRequest.getRichText()));
            }
            JSONObject mJsonObject = getBaseRequestObject(endPoint,
                    mBaseRequest, 0, true);
            addApiService(endPoint, mInstance);
            supportSocketToRest(mJsonObject, "POST");
            doOfflineRequest(mJsonObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Comment reports use the same serialization and offline queueing as spam reports; only the
     * path differs.
     */
    private void reportComment(ReportSpam mReportSpam, String endPoint) {
        reportSpam(mReportSpam, endPoint);
    }

    /**
     * Serializes the report with Gson, registers this service for the path, and queues the request
     * offline before starting the offline service. A JSONException is logged as an error and
     * nothing is queued.
     */
    private void reportSpam(ReportSpam mReportSpam, String endPoint) {
        try {
            BaseSocketIORequest mBaseRequest = new BaseSocketIORequest(getGson().toJson(mReportSpam));
            JSONObject mJsonObject = getBaseRequestObject(endPoint, mBaseRequest,
                    0, true);
            addApiService(endPoint, mInstance);
            supportSocketToRest(mJsonObject, "POST");
            doOfflineRequest(mJsonObject, CreateRequestType.getInstance().getTYPE());
            startOfflineService();

        } catch (JSONException e) {
            Logger.e(e);
            SCLogsManager.getSCLogger().logError(e);
        }
    }
}
