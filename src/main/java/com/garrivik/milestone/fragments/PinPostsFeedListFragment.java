/*
 * Shows a list of pinned posts, received as fragment arguments, in a vertical RecyclerView and
 * keeps each row in step with events from the app's Otto bus. The fragment registers in onResume
 * and unregisters in onPause, so the @Subscribe handlers only fire while it is resumed. Most
 * handlers switch to the UI thread, find the post by id in pinPostList, change it, hand the change
 * to PinPostsRecyclerAdapter through refreshPost, editPost or setPostsList, and persist the post
 * in the background. pinPostList is the same list object the adapter is built with. Spam reports
 * are two-step: a reporter event stores the target, then a later spam-types event opens a dialog
 * that reports it and drops the post.
 */
package com.garrivik.milestone.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.activities.PlayYoutubeVideo;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.FeedUtil;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.EnableDisableCommentPostEvent;
import com.garrivik.milestone.core.user.event.PinUnpinEvent;
import com.garrivik.milestone.core.user.event.PostEditEvent;
import com.garrivik.milestone.core.user.event.UserListLikeEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.DeleteCommentEvent;
import com.garrivik.milestone.events.OpenPostViaBranchLink;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.events.StartVideoPlayerEvent;
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.events.socketio.ActionSetCallInfoFailed;
import com.garrivik.milestone.events.socketio.DeletePostEvent;
import com.garrivik.milestone.events.socketio.EditPostEvent;
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent;
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent;
import com.garrivik.milestone.events.socketio.ReactPostEvent;
import com.garrivik.milestone.events.socketio.UserPostListCommentUpdate;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.pinposts.PinPostsRecyclerAdapter;
import com.garrivik.milestone.home.feedslist.report.CommentSpamReporter;
import com.garrivik.milestone.home.feedslist.report.FeedSpamReporter;
import com.garrivik.milestone.home.feedslist.report.ISpamReporter;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.FeedListStateManageUtils;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.request.CommentOptionRequest;
import com.garrivik.milestone.models.request.FeedOptionRequest;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.models.request.LikeOptionRequest;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.models.response.DeleteCommentResponse;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.itemdecoration.PostListSpaceItemDecoration;
import com.squareup.otto.Subscribe;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PinPostsFeedListFragment extends BaseFragment implements BackAndTitleOnly {

    /**
     * Argument key for the parcelable ArrayList of Post read in onCreate. If arguments exist but
     * lack this key, getParcelableArrayList returns null and that null replaces the empty list
     * from the field initializer, so callers must always supply it.
     */
    public static final String BUNDLE_KEY_FEED_LIST = "BUNDLE_KEY_FEED_LIST";
    /**
     * Argument key for a flag passed straight to the adapter constructor. Bundle.getBoolean yields
     * false when the key is absent.
     */
    public static final String BUNDLE_KEY_IS_GROUP_FEED = "BUNDLE_KEY_IS_GROUP_FEED";
    /**
     * Only set in onCreateView and cleared of its adapter in onDestroyView.
     */
    private RecyclerView pinPostRecyclerView;
    private PinPostsRecyclerAdapter pinPostsRecyclerAdapter;
    /**
     * Working copy of the pinned posts, shared by reference with the adapter. Handlers both mutate
     * entries in place and call set, remove or add on the list, then pass the same list back to
     * refreshPost or setPostsList.
     */
    private List<Post> pinPostList = new ArrayList<>();
    /**
     * Filled by reportComment or reportFeed and read by the submit button of the dialog built in
     * onFetchSpamTypes. It keeps whichever reporter event arrived last, and it stays null until
     * one arrives.
     */
    private ISpamReporter spamReporter;
    /**
     * Read once from the arguments and only used when constructing the adapter.
     */
    private boolean isGroupFeed;

    /**
     * Turns a JSON string into a Post with the shared Gson from JsonParseUtils. Any exception
     * thrown while parsing is logged and the method returns null, so callers get null instead of
     * an exception.
     */
    private Post fetchPostToRefresh(String results)
    {
        Gson gson = JsonParseUtils.getGson();
        Post post =  null;
        try {
            post = gson.fromJson(results, Post.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return post;
    }
    
    /**
     * For a post whose type equals the sponsored type, ignoring case, sends one state request per
     * action that has a state URL. It passes the post id and the action id along with the request.
     * Posts of any other type fall through untouched.
     */
    private void fetchSponsoredPostStatus(Post post) {
        try{
            // A null post type or action type throws inside this try block. It is only logged as a
            // warning, and the loop stops for the remaining actions.
            if (post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                SponsoredData sponsoredData = post.getSponsoredData();
                // Sponsored posts without sponsored data, or with an empty action list, send
                // nothing.
                if (ObjectHelper.isEmpty(sponsoredData)){
                    return;
                }

                if (ObjectHelper.isEmpty(sponsoredData.getActions())){
                    return;
                }

                for (Action action : sponsoredData.getActions()) {
                    // Actions with a null or empty state URL are skipped, and the loop goes on to
                    // the next action.
                    if ((action.getGetState()==null) || (action.getGetState().isEmpty())) {
                        continue;
                    }

                    // A fresh request body is built for each action: the current channel, the
                    // current user, and the event and app ids of the sponsored data. actionId is
                    // added only when it is non-empty.
                    JSONObject body = new JSONObject();
                    body.put("channelId", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                    body.put("userId", UserUtil.getInstance().getCurrentUserId());
                    body.put("eventId", sponsoredData.getEventId());
                    body.put("appId", sponsoredData.getAppId());
                    if (!((action.getActionId()==null) || (action.getActionId().isEmpty()))){
                        body.put("actionId", action.getActionId());
                    }

                    // Only actions whose type is SUBMIT, in any letter case, send the request. For
                    // those actions the state URL is also the request URL.
                    if (action.getActionType().equalsIgnoreCase("SUBMIT")){
                        String url = action.getGetState();
                        FeedApiService.getInstance().actionGetCall(url, body, post.get_id(), action.getActionId());
                    }
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Linear search for the first post whose id matches postId, ignoring case. Returns null for an
     * empty or null id, for an empty or null list, or when nothing matches.
     */
    private Post getPostFromPostList(String postId) {
        Post userPost;
        if ((pinPostList != null) && (pinPostList.size() > 0)) {
            if (TextUtils.isEmpty(postId)) {
                return null;
            }
            for (Post post : pinPostList) {
                if (postId.equalsIgnoreCase(post.get_id())) {
                    userPost = post;
                    return userPost;
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when the list already holds a comment with the same id, ignoring case. A
     * null comment, a null id, or a null or empty list all give false, so the caller treats such a
     * comment as new.
     */
    private boolean isCommentAlreadyInList(NewComment newComment, List<NewComment> commentList) {

        boolean alreadyExists = false;
        if (newComment == null || newComment.get_id() == null || commentList == null || commentList.isEmpty()) {
            return alreadyExists;
        }
        int size = commentList.size();
        for (int i=0; i<size; i++) {
            NewComment comment = commentList.get(i);
            if(newComment.get_id().equalsIgnoreCase(comment.get_id())) {
                alreadyExists = true;
                break;
            }
        }
        return alreadyExists;
    }

    /**
     * Swaps the first comment with the same id for newComment at the same position, so the order
     * is kept. It does nothing when no id matches. It is only called after isCommentAlreadyInList
     * returned true, which guarantees newComment has a non-null id.
     */
    private void updateCommentInCommentList(List<NewComment> commentList, NewComment newComment) {

        if (commentList == null || newComment == null) {
            return;
        }
        int size = commentList.size();
        for (int i=0; i<size; i++) {
            NewComment comment = commentList.get(i);
            if (newComment.get_id().equalsIgnoreCase(comment.get_id())) {
                commentList.remove(i);
                commentList.add(i, newComment);
                break;
            }
        }
    }


    /**
     * Merges an incoming comment or reply into its pinned post on the UI thread. Afterwards it
     * redraws that row and saves the post through storePostInDb. Comments for posts that are not
     * in pinPostList are ignored.
     */
    public void addCommentInPostList(NewComment comment) {
        runOnUIThread(() -> {

            if (comment == null || comment.get_post() == null) {
                return;
            }
            Post postFromList = getPostFromPostList(comment.get_post());

            if (postFromList == null) {
                return;
            }

            // A comment with no parent is top-level and goes into the post's own comment list. One
            // with a parent is a reply and goes into the reply list of that parent.
            if (ObjectHelper.isEmpty(comment.getParent())) {
                List<NewComment> commentList = postFromList.get_comments();
                // The new list is attached to the post so the comment added below stays on the
                // post that gets saved.
                if (commentList == null) {
                    commentList = new ArrayList<>();
                    postFromList.set_comments(commentList);
                }
                // A repeated id replaces the stored copy in place and leaves the post's comment
                // count unchanged.
                if (isCommentAlreadyInList(comment, commentList)) {
                    updateCommentInCommentList(commentList, comment);
                } else {
                    if (ObjectHelper.isEmpty(comment.getParent())) {
                        // New top-level comments go to the front, so the newest one is shown
                        // first.
                        commentList.add(0, comment);
                        // The count only rises when the author is known and is not the current
                        // user. Example: a count of 4 becomes 5 for another user's comment and
                        // stays 4 for the current user's own comment.
                        if (!ObjectHelper.isEmpty(comment.get_user()) && !ObjectHelper.isSame(comment.get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                            postFromList.setComments(postFromList.getComments() + 1);
                        }
                    }
                }
                // An index of -1 means the post is no longer in the list, so no row is redrawn.
                // The post is still saved below.
                int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, postFromList.get_id());

                if (index != -1) {
                    pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                }
                storePostInDb(postFromList);
            } else if (ObjectHelper.isNotEmpty(comment.getParent())) {
                List<NewComment> commentList = postFromList.get_comments();
                // This fallback list is not attached to the post. With it empty, no parent can be
                // found and the method returns at the check below.
                if(commentList == null ) {
                    commentList = new ArrayList<>();
                }
                NewComment parentComment = null;
                for (NewComment comment1 : commentList) {
                    if(ObjectHelper.isSame(comment1.get_id(), comment.getParent())) {
                        parentComment = comment1;
                        break;
                    }
                }
                // A reply whose parent is not among the loaded comments is dropped with a debug
                // log, and nothing is redrawn or saved.
                if(parentComment== null) {
                    SCLogsManager.getSCLogger().logDebug("Reply parent comment unavailable");
                    return;
                }else if(isCommentAlreadyInList(comment,parentComment.getReplyOnComment())) {
                    updateCommentInCommentList(parentComment.getReplyOnComment(), comment);

                }else {
                    // Replies are appended at the end, unlike top-level comments, and the parent's
                    // count goes up with no author check. Example: a parent with 2 replies now
                    // shows 3.
                    parentComment.getReplyOnComment().add(comment);
                    parentComment.setComments(parentComment.getComments()+1);
                }

                int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, postFromList.get_id());

                if (index != -1) {
                    pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                }
                storePostInDb(postFromList);

            }


        });
    }

    /**
     * Keeps the comment preview in slot 1. If the list has two or more entries, slot 1 is
     * overwritten; otherwise nextComment is appended, so an empty list (its only comment was
     * removed) gets it as its first entry.
     */
    public void addNextComment(List<NewComment> commentList, NewComment nextComment) {
        if (nextComment == null) {
            return;
        }

        if (commentList == null) {
            return;
        }
        // Worked cases: [A, B, C] becomes [A, N, C]; [A] becomes [A, N]; [] becomes [N]. A null
        // list or a null nextComment leaves everything as it was.
        if (commentList.size() > 1) {
            commentList.set(1, nextComment);
        } else {
            commentList.add(nextComment);
        }
    }


    /**
     * Requests one post by id for the current user and channel. The paging fields ask for page 0
     * with one post, one comment and up to three likes, plus view data. putToCache is passed on as
     * the request's force flag. onFetchPost replaces a row only when its incoming event is forced
     * or a pending transcode was cleared.
     */
    public void fetchPost(String postId, boolean putToCache) {
        FeedRequest newFeedRequest = new FeedRequest();
        newFeedRequest.set_id(postId);
        newFeedRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        newFeedRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());

        FeedOptionRequest feedOptionRequest = new FeedOptionRequest();
        feedOptionRequest.setPageNumber(0);
        feedOptionRequest.setPageSize(1);

        CommentOptionRequest commentOptionRequest = new CommentOptionRequest();
        commentOptionRequest.setPageSize(1);
        commentOptionRequest.setPageNumber(0);

        LikeOptionRequest likeOptionRequest = new LikeOptionRequest();
        likeOptionRequest.setPageSize(3);
        likeOptionRequest.setPageNumber(0);

        feedOptionRequest.setCommentsOptions(commentOptionRequest);
        feedOptionRequest.setLikesOptions(likeOptionRequest);
        feedOptionRequest.setViewsOptions(true);
        newFeedRequest.setOptions(feedOptionRequest);

        // This is the only place the putToCache argument is used. onReloadPost always passes true.
        newFeedRequest.setForce(putToCache);
        FeedApiService.getInstance().getFeed(newFeedRequest);

    }

    /**
     * Copies only the comment-related preferences from the event's post onto the pinned copy, then
     * saves it, redraws the row and updates the last-modified date. Events for posts that are not
     * pinned here are ignored, and any exception is logged as a warning.
     */
    @Subscribe
    public void onCommentEnableDisablePost(EnableDisableCommentPostEvent event) {
        runOnUIThread(() -> {
            try {
                if (event != null && event.getPost() !=null) {
                    Post postFromList = GarriVikUtils.getPostFromList(pinPostList, event.getPost().get_id());
                    if (postFromList == null) {
                        return;
                    }
                    postFromList.setPreferences(event.getPost().getPreferences());
                    storePostInDb(postFromList);
                    int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, event.getPost().get_id());
                    if (index != -1) {
                        // The same object is set back at its own index, so list order and identity
                        // stay unchanged before the row is redrawn.
                        pinPostList.set(index, postFromList);
                        pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                        updateLastModifiedDate(event.getPost());
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    /**
     * Replaces the default empty list with the one from the arguments. This has to happen before
     * onCreateView, because that method gives the list to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle fragmentArgs = getArguments();
        if (fragmentArgs != null) {
            pinPostList = fragmentArgs.getParcelableArrayList(BUNDLE_KEY_FEED_LIST);
            isGroupFeed = fragmentArgs.getBoolean(BUNDLE_KEY_IS_GROUP_FEED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The action bar is shown and retitled each time the view is created, not only on first
        // creation.
        View view = inflater.inflate(R.layout.fragment_pin_post_list, container, false);
        if(getActionBar()!=null) {
            getActionBar().show();
        }
        setupActionBar();
        pinPostRecyclerView = view.findViewById(R.id.pin_post_recycler_view);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        pinPostRecyclerView.setLayoutManager(layoutManager);
        // Item spacing comes from PostListSpaceItemDecoration, built with both of its flags set to
        // false.
        pinPostRecyclerView.addItemDecoration(new PostListSpaceItemDecoration(false,false));
        // The adapter receives the same list object, so the in-place edits the handlers make to
        // pinPostList are what refreshPost and editPost render.
        pinPostsRecyclerAdapter = new PinPostsRecyclerAdapter(pinPostList,isGroupFeed);
        pinPostRecyclerView.setAdapter(pinPostsRecyclerAdapter);
        return view;
    }

    /**
     * Passes the event to the group feed state manager first, then removes the deleted comment
     * from the pinned copy. The first comment in the server response becomes the next preview.
     * Example: a response list [C2, C3] puts C2 into the preview slot; an empty or null list
     * leaves only the removal.
     */
    @Subscribe
    public void onDeleteComment(DeleteCommentEvent deleteCommentEvent) {
        runOnUIThread(() -> {
            if (deleteCommentEvent != null) {
                if(GroupFeedListStateManager.getInstance()!= null ) {
                    ((GroupFeedListStateManager) GroupFeedListStateManager.getInstance()).onDeleteComment(deleteCommentEvent);
                }
                DeleteCommentResponse deleteCommentResponse = deleteCommentEvent.getDeleteCommentResponse();
                if (deleteCommentResponse != null) {
                    NewComment deletedComment = deleteCommentResponse.getDeletedComment();
                    List<NewComment> commentList = deleteCommentResponse.getComments();
                    removeCommentAndAddNextComment(deletedComment.get_post(), deletedComment.get_id(),
                            (commentList != null && !commentList.isEmpty()) ? commentList.get(0) : null);
                    // The row is redrawn with DELETE_COMMENT only if the deleted comment's post is
                    // pinned here. The removal above has already run regardless.
                    if (getPostFromPostList(deletedComment.get_post()) != null) {
                        int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, deleteCommentEvent.getDeleteCommentResponse().getDeletedComment().get_post());
                        if (index != -1) {
                            pinPostsRecyclerAdapter.editPost(index, "DELETE_COMMENT");
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Removes the post's row and deletes it from the local store in two cases. The first is when
     * the event's post carries a user. The second is when the event's error text exactly matches
     * the task-taken message.
     */
    @Subscribe
    public void onDeletePost(DeletePostEvent deletePostEvent) {
        runOnUIThread(() -> {
            if((deletePostEvent != null) && (deletePostEvent.getPost()!=null)
                    && deletePostEvent.getPost().get_user()!= null)  {
                int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, deletePostEvent.getPost().get_id());
                if (index != -1) {
                    pinPostsRecyclerAdapter.editPost(index, "REMOVE");
                }
                ActivityFeedUtil.getInstance().deletePostFromDb(deletePostEvent.getPost().get_id());

            } else if ((deletePostEvent != null) && (deletePostEvent.getPost()!=null)
                    && ObjectHelper.isSame("You can not Accept / Reject, Task picked by someone else",deletePostEvent.getError())) {
                int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, deletePostEvent.getPost().get_id());
                if (index != -1) {
                    pinPostsRecyclerAdapter.editPost(index, "REMOVE");
                }
                ActivityFeedUtil.getInstance().deletePostFromDb(deletePostEvent.getPost().get_id());
            }
            // The group feed state manager is notified whichever branch ran, even when the event
            // or its post is null.
            if( GroupFeedListStateManager.getInstance() != null){
                ((GroupFeedListStateManager) GroupFeedListStateManager.getInstance()).onDeletePost(deletePostEvent);
            }
        });
    }


    /**
     * Detaching the adapter before the view is destroyed lets the RecyclerView let go of it.
     * pinPostList stays on the fragment for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (pinPostRecyclerView != null) {
            pinPostRecyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    /**
     * Copies only media-related fields from the edited post: attachments and transcode status and
     * id. It also marks the copy as not in sync, fully uploaded and not paused. Text and other
     * fields are kept from the pinned copy.
     */
    @Subscribe
    public void onEditPostEvent(EditPostEvent event) {
        runOnUIThread(() -> {
            try {
                if (event != null && event.getPost()!=null) {

                    Post postFromList = GarriVikUtils.getPostFromList(pinPostList, event.getPost().get_id());
                    if (postFromList == null) {
                        return;
                    }
                    postFromList.setInSync(false);

                    postFromList.setAttachments(event.getPost().getAttachments());
                    postFromList.setUploadPercent(100);
                    postFromList.setPauseUpload(false);
                    postFromList.setTranscodeStatus(event.getPost().getTranscodeStatus());
                    postFromList.setTranscodeId(event.getPost().getTranscodeId());
                    // The edit flag follows the transcode status just copied. Any non-empty status
                    // sets it to true, and a null or empty status sets it to false.
                    postFromList.setEdit(!ObjectHelper.isEmpty(postFromList.getTranscodeStatus()));
                    storePostInDb(postFromList);
                    int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, event.getPost().get_id());
                    if (index != -1) {
                        pinPostList.set(index, postFromList);
                        pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                        updateLastModifiedDate(event.getPost());
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    /**
     * Every fetched post triggers a sponsored-state refresh, even if it is not pinned here. The
     * pinned row is only swapped for the fetched post when the event is forced or a pending
     * transcode was just cleared.
     */
    @Subscribe
    public void onFetchPost(FetchPostByIdEvent fetchPostByIdEvent) {
        runOnUIThread(()-> {
            SCLogsManager.getSCLogger().logDebug("fetchPost");
            Post post = fetchPostByIdEvent.getPost();
            fetchSponsoredPostStatus(post);
            boolean transcodeStarted = false;
            // A null transcode status means no transcode is running. The id is then removed from
            // the stored pending-transcode set, and a true result from that call lets the row be
            // replaced.
            if (post.getTranscodeStatus() == null) {
                transcodeStarted = PreferenceManager.removeFromTranscodePostIds(post.get_id());
            }
            if (transcodeStarted || fetchPostByIdEvent.isForce()) {
                int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, post.get_id());
                if (index != -1) {
                    // The fetched object replaces the old entry outright, so any local-only state
                    // on the previous copy is dropped.
                    pinPostList.set(index, post);
                    pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                    ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                }

            }
        });
    }

    /**
     * Builds and shows the report dialog from the server's spam types. On submit, it reports the
     * post held by spamReporter and removes that post from this list and from both feed state
     * managers.
     */
    @Subscribe
    public void onFetchSpamTypes(GetSpamTypesEvent spamTypesEvent) {
        runOnUIThread(() -> {
            // Return if the user is not on the pin post list
            if (getActivity() != null && (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof PinPostsFeedListFragment))) {
                SCLogsManager.getSCLogger().logDebug("Returning because spam is not reported from Pin Post list fragment");
                return;
            }

            if (getActivity() != null) {
                ((BaseActivity) getActivity()).dismissProgressDialog();
                SCLogsManager.getSCLogger().logInfo("opening report window");
                List<SpamTypeResponse> spamTypeResponseList = spamTypesEvent.getSpamTypes();
                if (spamTypeResponseList != null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                    View view = layoutInflater.inflate(R.layout.layout_dialog, null, false);
                    SCTextView tvAlertTitle = view.findViewById(R.id.tv_alert_title);
                    SCTextView tvAlertMessage = view.findViewById(R.id.tv_alert_message);
                    tvAlertMessage.setVisibility(View.GONE);
                    RadioGroup radioGroup = view.findViewById(R.id.rg_options);
                    // A report type of 1001 selects the comment-report title. Every other value
                    // selects the post-report title.
                    if (spamTypesEvent.getReportType() == 1001) {
                        tvAlertTitle.setText(R.string.question_reporting_comment);
                    } else {
                        tvAlertTitle.setText(R.string.question_reporting_post);
                    }
                    ColoriseUtil.coloriseText(tvAlertTitle, AppTheme.getInstance(tvAlertTitle.getContext()).getDarkTextColor());

                    RadioButton radioButton = null;
                    // One radio button is added per spam type, in the order of the response. The
                    // child index in the group therefore equals the index in spamTypeResponseList,
                    // which the submit handler relies on.
                    for (SpamTypeResponse spamType : spamTypeResponseList) {
                        radioButton = new RadioButton(getActivity());
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        radioButton.setPaddingRelative(GarriVikUtils.convertDpToPixel(25f, getActivity()),
                                GarriVikUtils.convertDpToPixel(10f, getActivity()),
                                GarriVikUtils.convertDpToPixel(0f, getActivity()),
                                GarriVikUtils.convertDpToPixel(8f, getActivity()));
                        radioButton.setTypeface(Typeface.SANS_SERIF);
                        radioButton.setButtonDrawable(
                                ColoriseUtil.getTintedDrawable(getResources(), R.drawable.report_radio_button,
                                        AppTheme.getInstance(radioButton.getContext()).getPrimaryColor()));
                        ColoriseUtil.coloriseRBText(radioButton, AppTheme.getInstance(radioButton.getContext()).getGreyTextColor());
                        radioButton.setText(spamType.getName());
                        radioGroup.addView(radioButton);
                    }

                    // After the loop, radioButton is the last one added, so the last spam type is
                    // checked by default. Example: with three types, the third starts checked.
                    if (radioButton != null) {
                        radioButton.setChecked(true);
                    }
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setView(view);
                    alertDialog.setPositiveButton(R.string.submit_init_cap, (dialog, which) -> {
                        SCLogsManager.getSCLogger().logInfo("closing report window");
                        // With an empty list the dialog has no options, and submit only closes it.
                        if (spamTypeResponseList.isEmpty()) {
                            dialog.dismiss();
                            return;
                        }
                        RadioButton rb = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                        int index = radioGroup.indexOfChild(rb);
                        // If no button resolves to a child, the first spam type is used.
                        if (index == -1) {
                            index = 0;
                        }
                        SpamTypeResponse spamType = spamTypeResponseList.get(index);
                        String spamTypeId = spamType.get_id();

                        Post postFromList = null;
                        // Without a prior reporter event there is no post to report, and submit
                        // just dismisses the dialog.
                        if(spamReporter!= null ) {
                            postFromList = spamReporter.getPost();
                        }
                        if (postFromList != null) {
                            ReportSpam reportSpam = new ReportSpam();
                            reportSpam.set_post(postFromList.get_id());
                            reportSpam.set_user(UserUtil.getInstance().getCurrentUserId());
                            reportSpam.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                            reportSpam.set_type(spamTypeId);
                            if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
                                reportSpam.set_location(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
                            }
                            if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName() != null) {
                                reportSpam.setLocation(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName());
                            }
                            FeedApiService.getInstance().reportSpam(reportSpam);

                            // The post is looked up again by id in pinPostList, because the
                            // reporter's post object may not be the instance held in the list.
                            if (postFromList.get_id() != null) {
                                postFromList = GarriVikUtils.getPostFromList(pinPostList, postFromList.get_id());
                                if (postFromList != null) {
                                    // The position is read before remove so editPost gets the row
                                    // the post used to occupy.
                                    int indexInPost = pinPostList.indexOf(postFromList);
                                    pinPostList.remove(postFromList);
                                    pinPostsRecyclerAdapter.editPost(indexInPost, "REMOVE");
                                    if (ActivityFeedListStateManager.getInstance() != null) {
                                        ActivityFeedListStateManager.getInstance().removePostFromPostList(postFromList.get_id());
                                    }
                                    if (GroupFeedListStateManager.getInstance() != null) {
                                        GroupFeedListStateManager.getInstance().removePostFromPostList(postFromList.get_id());
                                    }
                                }
                            }
                        }
                        dialog.dismiss();
                    });
                    alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
                        SCLogsManager.getSCLogger().logInfo("closing report window");
                        dialog.dismiss();
                    });
                    // The dialog cannot be dismissed by back or an outside touch, so one of the
                    // two buttons must be pressed.
                    alertDialog.setCancelable(false);

                    AlertDialog alert = alertDialog.create();
                    alert.show();
                    // Button colours are applied after show(), once AlertDialog has created its
                    // buttons.
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                            AppTheme.getInstance(alert.getContext()).getPrimaryColor());
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                            AppTheme.getInstance(alert.getContext()).getGreyTextColor());
                }
            }
        });
    }

    /**
     * Restores the title whenever the fragment is shown again through a hide and show transaction.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupActionBar();
        }
    }

    /**
     * Unregistering here means events posted while the fragment is paused are not delivered to it
     * and are not replayed later.
     */
    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    /**
     * Does not copy anything from the event's post. It looks up the pinned copy, sets that same
     * object back, and redraws its row. The row therefore shows whatever state that object already
     * holds.
     */
    @Subscribe
    public void onPostEditEvent(PostEditEvent event) {
        runOnUIThread(() -> {
            if (event != null) {
                Post postFromList = GarriVikUtils.getPostFromList(pinPostList, event.getPost().get_id());
                if (postFromList == null) {
                    return;
                }
                int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, event.getPost().get_id());
                if (index != -1) {
                    pinPostList.set(index, postFromList);
                    pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                }
            }
        });
    }

    /**
     * Passes a reaction on to reactPost only when the like exists, belongs to the current channel
     * and names a post. Every other event is dropped silently.
     */
    @Subscribe
    public void onReactPost(ReactPostEvent reactPostEvent) {
        runOnUIThread(() -> {
            if (reactPostEvent != null) {
                NewLike like = reactPostEvent.getLike();
                if (like == null) {
                    return;
                }


                if (!(ObjectHelper.isSame(like.get_channel(), SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()))) {
                    return;
                }

                if (like.get_post() == null) {
                    return;
                }
                reactPost(like, reactPostEvent.isReacted());
            }
        });
    }

    /**
     * Undoes a translation on the UI thread. A parent id means a reply, a comment id alone means a
     * comment, and neither means the post itself. When the original text cannot be restored
     * locally, the post is fetched again with force set. Unknown post ids are ignored, and any
     * exception is logged.
     */
    @Subscribe
    public void onReloadPost(ReloadPostEvent reloadPostEvent) {
        runOnUIThread(() -> {
            SCLogsManager.getSCLogger().logInfo("On reloadPostEvent ");
            if (reloadPostEvent != null) {
                try {
                    int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, reloadPostEvent.getPostId());
                    if(index < 0){
                        return;
                    }
                    Post postFromList = pinPostList.get(index);
                    if (ObjectHelper.isNotEmpty(reloadPostEvent.getParentId())) {
                        SCLogsManager.getSCLogger().logDebug("Setting reply reload event here");
                        if((postFromList != null) && (ObjectHelper.isNotEmpty(postFromList.get_comments()))) {
                            // The returned comment is only checked for null. The pinned post
                            // object is what gets saved and redrawn.
                            NewComment translatedComment = TranslateUtil.getInstance().getNonTranslatedCommentReply(postFromList.get_comments(),
                                    reloadPostEvent.getSource(),
                                    reloadPostEvent.getCommentId(),
                                    reloadPostEvent.getParentId());
                            if (translatedComment == null) {
                                fetchPost(reloadPostEvent.getPostId(), true);
                            } else {
                                ActivityFeedUtil.getInstance().storePostInDbAsync(postFromList);
                                pinPostsRecyclerAdapter.editPost(index, "COMMENT_LIKE");
                            }
                        }
                    } else if (!ObjectHelper.isEmpty(reloadPostEvent.getCommentId())) {
                        // In the comment branch, a post with a null comment list does nothing,
                        // with no refetch.
                        if ((postFromList != null) && (postFromList.get_comments() != null)) {

                            Post translatedPost = TranslateUtil.getInstance().getNonTranslatedComment(postFromList,
                                    reloadPostEvent.getSource(),
                                    reloadPostEvent.getCommentId());
                            if (translatedPost != null) {
                                ActivityFeedUtil.getInstance().storePostInDbAsync(translatedPost);
                                pinPostsRecyclerAdapter.editPost(index, "COMMENT_LIKE");
                            } else {
                                fetchPost(reloadPostEvent.getPostId(), true);
                            }
                        }
                    } else {
                        Post translatedPost = TranslateUtil.getInstance().getNonTranslatedPost(postFromList, reloadPostEvent.getSource());

                        if (translatedPost != null) {
                            // Only in the whole-post branch does the restored object replace the
                            // list entry. The comment and reply branches redraw with COMMENT_LIKE
                            // and do not replace the entry.
                            pinPostList.set(index, translatedPost);
                            pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                            ActivityFeedUtil.getInstance().storePostInDbAsync(translatedPost);
                        } else {
                            fetchPost(reloadPostEvent.getPostId(), true);
                        }
                    }
                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logError(e);
                }
            }
        });
    }

    /**
     * Registration happens before super.onResume. The title is only reset while the user-visible
     * hint is true.
     */
    @Override
    public void onResume() {
        BusProvider.getInstance().register(this);
        if (getUserVisibleHint()) {
            setupActionBar();
        }
        super.onResume();
    }

    /**
     * Applies a finished translation to a reply, a comment or the whole post, using the same
     * three-way split as onReloadPost. The result is saved and the row redrawn. Events without a
     * post id, or for posts not pinned here, are ignored.
     */
    @Subscribe
    public void onTranslateSuccess(TranslateSuccessEvent translateSuccessEvent) {
        runOnUIThread(() -> {
            SCLogsManager.getSCLogger().logInfo("On TranslateSuccessEvent ");
            try {
                if(ObjectHelper.isEmpty(translateSuccessEvent.getPostId())){
                    return;
                }
                int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, translateSuccessEvent.getPostId());
                if(index < 0){
                    return;
                }
                Post postFromList = pinPostList.get(index);
                // A reply id selects the reply path, which needs the post to have a non-empty
                // comment list.
                if (ObjectHelper.isNotEmpty(translateSuccessEvent.getReplyId())) {
                    SCLogsManager.getSCLogger().logDebug("Setting reply translation");
                    if((postFromList != null) && (ObjectHelper.isNotEmpty(postFromList.get_comments()))) {
                        Post translatedPost = TranslateUtil.getInstance().getTranslatedCommentReply(postFromList,
                                translateSuccessEvent.getTarget(),
                                translateSuccessEvent.getCommentId(),
                                translateSuccessEvent.getReplyId());

                        ActivityFeedUtil.getInstance().storePostInDbAsync(translatedPost);
                        pinPostsRecyclerAdapter.editPost(index, "COMMENT_LIKE");
                    }
                }
                else if (!ObjectHelper.isEmpty(translateSuccessEvent.getCommentId())) {
                    if (postFromList.get_comments() != null) {
                        Post translatedPost = TranslateUtil.getInstance().getTranslatedComment(postFromList, translateSuccessEvent.getTarget(),
                                translateSuccessEvent.getCommentId());
                        ActivityFeedUtil.getInstance().storePostInDbAsync(translatedPost);
                        pinPostsRecyclerAdapter.editPost(index, "COMMENT_LIKE");

                    }
                } else {
                    Post translatedPost = TranslateUtil.getInstance().getTranslatedPost(postFromList, translateSuccessEvent.getTarget());
                    ActivityFeedUtil.getInstance().storePostInDbAsync(translatedPost);
                    // Only the whole-post translation replaces the list entry. The comment and
                    // reply paths save the returned post and redraw the existing row with
                    // COMMENT_LIKE.
                    pinPostList.set(index, translatedPost);
                    pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                }

            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }

        });
    }

    /**
     * Swaps the pinned post for the event's post, which carries the updated list of users who
     * liked it. Doing remove and then add at the same index keeps the row's position.
     */
    @Subscribe
    public void onUserListLikeEvent(UserListLikeEvent userListLikeEvent){
        runOnUIThread(() -> {
            Post postFromList = GarriVikUtils.getPostFromList(pinPostList, userListLikeEvent.getPost().get_id());
            if (postFromList != null) {
                //update like users list in main list
                int postIndex = pinPostList.indexOf(postFromList);
                pinPostList.remove(postIndex);
                pinPostList.add(postIndex, userListLikeEvent.getPost());
                pinPostsRecyclerAdapter.refreshPost(pinPostList, postIndex);
            }
        });
    }

    /**
     * Drops the first stored comment of the post, then merges in the new one through
     * addCommentInPostList, which queues itself on the UI thread again. Example: comments [A]
     * become [] and then [N]. The comment count rises only if N's author is another user.
     */
    @Subscribe
    public void onUserPostListCommentUpdate(UserPostListCommentUpdate update) {
        runOnUIThread(() -> {
            if (update != null && update.getNewComment() != null) {
                Post post = getPostFromPostList(update.getNewComment().get_post());
                if (post == null) {
                    return;
                }
                if (!post.get_comments().isEmpty()) {
                    post.get_comments().remove(0);
                }
                addCommentInPostList(update.getNewComment());
            }
        });
    }

    /**
     * Opens a linked post in FeedDetailFragment, but only while this fragment is the one on screen
     * and the link has both a post id and a channel id.
     */
    @Subscribe
    public void openPostViaBranchLink(OpenPostViaBranchLink openPostViaBranchLink) {
        runOnUIThread(()-> {
            if ((getActivity() != null) && !(((BaseActivity) getActivity()).getCurrentFragment() instanceof PinPostsFeedListFragment)) {
                return;
            }
            if (openPostViaBranchLink == null) {
                return;
            }

            String postId = openPostViaBranchLink.getPostId();
            String channelId = openPostViaBranchLink.getChannelId();

            if (postId == null || channelId == null) {
                return;
            }

            // The detail fragment receives the post and channel ids, from_notification set to
            // false and STATE set to 0.
            Bundle bundle = new Bundle();
            bundle.putString("post_id", postId);
            bundle.putBoolean("from_notification", false);
            bundle.putString("channel_id", channelId);
            bundle.putInt("STATE", 0);
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragment(getActivity(), FeedDetailFragment.class, bundle, true);
            }
        });
    }

    /**
     * Handles the result of a pin or unpin. On success for a post in this list, the post is
     * cleared of its sticky flag, saved, removed from the list and its row, and both feed state
     * managers are told with PIN_POST. A failed unpin, marked by post id, path and error, puts the
     * sticky flag back and shows the error.
     */
    @Subscribe
    public void pinPost(PinUnpinEvent pinUnpinEvent) {
        runOnUIThread(()-> {
            Post postFromPinUnpinEvent = pinUnpinEvent.getPost();
            if (postFromPinUnpinEvent != null) {
                Post postFromList = GarriVikUtils.getPostFromList(pinPostList, postFromPinUnpinEvent.get_id());

                if (postFromList != null) {

                    // The sticky flag is set to false whatever the event's own post says, because
                    // a post handled here leaves the pinned list.
                    postFromList.setSticky(false);
                    ActivityFeedUtil.getInstance().storePostInDbAsync(postFromList);
                    int index = GarriVikUtils.getIndexOfPostFromList(pinPostList, postFromPinUnpinEvent.get_id());
                    if (index != -1) {
                        // The object is removed before editPost, which gets the index found just
                        // above.
                        pinPostList.remove(postFromList);
                        pinPostsRecyclerAdapter.editPost(index, "REMOVE");
                    }

                    if (ActivityFeedListStateManager.getInstance() != null) {
                        ActivityFeedListStateManager.getInstance().updatePostInList(postFromPinUnpinEvent, "PIN_POST");
                    }

                    if (GroupFeedListStateManager.getInstance() != null) {
                        GroupFeedListStateManager.getInstance().updatePostInList(postFromPinUnpinEvent, "PIN_POST");
                    }
                } else {
                    SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                }
            } else if (pinUnpinEvent.getPostId() != null && pinUnpinEvent.getPath() != null && pinUnpinEvent.getError() != null) {
                Post postFromList = GarriVikUtils.getPostFromList(pinPostList, pinUnpinEvent.getPostId());

                // Only a failure on the exact path /post/unpin is rolled back. Failures on any
                // other path are just logged.
                if (postFromList != null && ObjectHelper.isExactlySame(pinUnpinEvent.getPath(), "/post/unpin")) {
                    postFromList.setSticky(true);
                    pinPostsRecyclerAdapter.editPost(GarriVikUtils.getPostIndexFromList(pinPostList, postFromList.get_id()), "PIN_POST");
                    ActivityFeedUtil.getInstance().storePostInDbAsync(postFromList);
                    showErrorMessage(pinUnpinEvent.getError());
                } else {
                    SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
                }
            }
        });
    }

    /**
     * Removes the comment from the pinned copy of the post through FeedListStateManageUtils and
     * returns the list it gives back. The post passed in may be null when it is not pinned here.
     */
    public List<NewComment> removeComment(String postId, String commentId) {
        Post postFromList = GarriVikUtils.getPostFromList(pinPostList,postId);
        return FeedListStateManageUtils.removeComment(postId, commentId, postFromList);
    }

    /**
     * Example: removing B from [A, B, C] gives the returned list, and nextComment N then fills
     * slot 1 through addNextComment.
     */
    public void removeCommentAndAddNextComment(String postId, String commentId, NewComment nextComment) {
        addNextComment(removeComment(postId, commentId), nextComment);
    }

    /**
     * Applies an added or removed reaction to the matching pinned post.
     */
    private void reactPost(NewLike like, boolean isReacted){
        if (like == null || like.get_post() == null){
            return;
        }

        // The like's own post carries the fresh reaction data; its id locates the pinned copy.
        Post postFromList = GarriVikUtils.getPostFromList(pinPostList, like.get_post().get_id());

        if (postFromList != null) {
            int index = pinPostList.indexOf(postFromList);
            // userLikes is the per-user reaction list of the pinned copy. It is edited in place
            // below, while setReactions copies the separate reaction value from the event's post.
            List<LikesData> userLikes = postFromList.get_reactions();

            postFromList.setReactions(like.get_post().getReactions());
            // On removal, the first entry whose user id matches the like's user, ignoring case, is
            // removed. When nothing matches, the list is left as it was.
            if (!isReacted) {
                for (int i = 0; i < userLikes.size(); i++) {
                    if (userLikes.get(i).getUser().equalsIgnoreCase(like.get_user())) {
                        userLikes.remove(i);
                        break;
                    }
                }
            } else {
                // On addition, a user already in the list makes the method return early. That
                // skips the write-back, the save and the redraw below, although setReactions has
                // already run.
                for (int i = 0; i < userLikes.size(); i++) {
                    if (userLikes.get(i).get_user().get_id().equalsIgnoreCase(like.getUserDetails().get_id())) {
                        return;
                    }
                }
                // The new entry copies ids and timestamps from the like. Its user object is built
                // from the like's user details, and the profile image and points are copied only
                // when they are non-null.
                LikesData likesData = new LikesData();
                likesData.set_id(like.get_id());
                likesData.set_channel(like.get_channel());
                likesData.set_post(like.get_post().get_id());
                likesData.setUser(like.get_user());
                likesData.setCreatedAt(like.getCreatedAt());
                likesData.setModifiedAt(like.getModifiedAt());

                NewUser newUser = new NewUser();
                newUser.set_id(like.getUserDetails().get_id());
                newUser.setEmail(like.getUserDetails().getEmail());
                newUser.setName(like.getUserDetails().getName());
                if (like.getUserDetails().getProfileImage() != null) {
                    newUser.setProfileImage(like.getUserDetails().getProfileImage());
                }
                if (like.getUserDetails().getPoints() != null) {
                    newUser.setPoints(like.getUserDetails().getPoints());
                }

                likesData.set_user(newUser);
                // New reactions go to the front, so the most recent reactor is listed first.
                userLikes.add(0, likesData);
            }

            postFromList.set_reactions(userLikes);
            ActivityFeedUtil.getInstance().storePostInDbAsync(postFromList);
            // Remove and then add at the same index keeps the row position before the row is
            // redrawn.
            pinPostList.remove(index);
            pinPostList.add(index, postFromList);
            pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
        } else {
            SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
        }
    }

    /**
     * Records the comment being reported. The spam-types dialog will act on it. This shares the
     * field with reportFeed, so the last reporter event wins.
     */
    @Subscribe
    public void reportComment(CommentSpamReporter spamReporter) {
        this.spamReporter = spamReporter;
    }


    /**
     * Records the post being reported for the spam-types dialog. A later comment report replaces
     * it.
     */
    @Subscribe
    public void reportFeed(FeedSpamReporter spamReporter) {
        this.spamReporter = spamReporter;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setTitle(getString(R.string.pinned_posts));
    }

    /**
     * Plays YouTube links in the in-app player and opens everything else in a Chrome custom tab.
     * This handler does not switch to the UI thread. Any exception, including a null URL reaching
     * the matcher, is logged as an error.
     */
    @Subscribe
    public void startBrowserActivity(StartBrowserActivity startBrowserActivity) {
        try {
            String url = startBrowserActivity.getUrl();
            String videoId = startBrowserActivity.getVideoId();
            if (videoId == null || videoId.isEmpty()) {
                String regEx = "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200C\u200B#]+/)+))([^&#?\\]\\n]+)";
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    videoId = matcher.group(1);
                }
            }
            if (getActivity() != null && videoId != null && !videoId.isEmpty()) {
                // The host activity's intent is marked with skipBackgroundCheck before the player
                // is launched.
                getActivity().getIntent().putExtra("skipBackgroundCheck", true);
                Intent intent = new Intent(getActivity(), PlayYoutubeVideo.class);
                intent.putExtra("videoId", videoId);
                startActivity(intent);

            } else {
                // This branch is also taken when there is no activity, even if a video id was
                // found.
                loadChromeCustomTabs(url);
            }

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

    }


    /**
     * Launches the video player for a non-empty URL. The thumbnail URL is passed even if null.
     * Events with an empty URL, or arriving when there is no activity, do nothing.
     */
    @Subscribe
    public void startVideoPlayer(StartVideoPlayerEvent startVideoPlayerEvent) {
        String url = startVideoPlayerEvent.getUrl();
        String thumbnailUrl = startVideoPlayerEvent.getThumbnailUrl();

        if (getActivity() != null && (url != null) && (!url.isEmpty())) {
            getActivity().getIntent().putExtra("skipBackgroundCheck", true);
            Intent intent = new Intent(getActivity(), VideoExoPlayerActivity.class);
            intent.putExtra("video_url", url);
            intent.putExtra("video_thumb_url", thumbnailUrl);
            startActivity(intent);
        }
    }

    /**
     * Saves a post on a heavy-weight background thread. A missing feed type is first filled from
     * the stored copy of the same id, or set to feedTypeActivity when no stored copy exists. The
     * post object itself is changed on that background thread.
     */
    public void storePostInDb(Post post) {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            FeedUtil feedUtil = ActivityFeedUtil.getInstance();
            if (post.getFeedType() == null || post.getFeedType().isEmpty()) {
                String feedType;
                Post previousPost = feedUtil.getPostFromDb(post.get_id());
                if (previousPost != null) {
                    feedType = previousPost.getFeedType();
                    post.setFeedType(feedType);
                } else {
                    feedType = "feedTypeActivity";
                    post.setFeedType(feedType);
                }

            }
            Logger.d("Storing post " + post);
            feedUtil.storePostInDb(post);
        });
    }


    /**
     * Ends the waiting state of every action of the sponsored post named by the failure, pushes
     * the whole list back to the adapter, and shows the server message. When that message is null
     * or empty, a generic retry message is shown instead.
     */
    @Subscribe
    public void updateSponsoredFeedOnActionFailed(ActionSetCallInfoFailed actionSetCallInfoFailed) {
        runOnUIThread(() -> {
            if (actionSetCallInfoFailed != null) {

                Post post = GarriVikUtils.getPostFromList(pinPostList, actionSetCallInfoFailed.getId());

                if (post != null) {
                    int index = GarriVikUtils.getPostIndexFromList(pinPostList, actionSetCallInfoFailed.getId());
                    // The entry at the found index is the same post just looked up, read again
                    // through the list.
                    post = pinPostList.get(index);
                    List<Action> actionList = post.getSponsoredData().getActions();
                    if (actionList != null && actionList.size() > 0) {
                        for (int i = 0; i < actionList.size(); i++) {
                            actionList.get(i).setWaiting(false);
                        }
                    }
                    pinPostList.set(index, post);
                    // The whole list is handed to the adapter here rather than one row being
                    // redrawn.
                    pinPostsRecyclerAdapter.setPostsList(pinPostList);
                    if ((actionSetCallInfoFailed.getMessage() != null) && (!actionSetCallInfoFailed.getMessage().isEmpty())) {
                        showErrorMessage(actionSetCallInfoFailed.getMessage());
                    } else {
                        showErrorMessage(R.string.err_try_again_later);
                    }
                }
            }
        });
    }

    
    /**
     * Applies the answer to a sponsored action state request. Each action with the same action id
     * stops waiting and takes its selected state when the result holds true under its lower-cased
     * response path, and its normal state otherwise. Exceptions are logged.
     */
    @Subscribe
    public void updateSponsoredFeedOnActionGet(ActionGetCallInfo actionGetCallInfo) {
        runOnUIThread(()-> {
            if (actionGetCallInfo != null) {
                try {
                    Post postFromList = GarriVikUtils.getPostFromList(pinPostList, actionGetCallInfo.getId());

                    if (postFromList != null) {
                        int index = GarriVikUtils.getPostIndexFromList(pinPostList, postFromList.get_id());
                        List<Action> actionList = postFromList.getSponsoredData().getActions();
                        for (Action action : actionList) {
                            if (ObjectHelper.isSame(action.getActionId(), actionGetCallInfo.getActionId())) {
                                action.setWaiting(false);
                                // Example: a response path of Accepted is looked up as accepted,
                                // so a result of {"accepted": true} selects the selected state. A
                                // missing key or a false value gives the normal state.
                                String responsePath = action.getResponsePath().toLowerCase();

                                if ((actionGetCallInfo.getResult() != null) && (actionGetCallInfo.getResult().get(responsePath) != null)
                                        && actionGetCallInfo.getResult().get(responsePath).getAsBoolean()) {
                                    action.setStatus(action.getSelectedState());
                                } else {
                                    action.setStatus(action.getNormalState());
                                }
                                // The save and the SPONSORED_ACTION redraw run once per matching
                                // action inside the loop.
                                ActivityFeedUtil.getInstance().storePostInDbAsync(postFromList);
                                pinPostsRecyclerAdapter.editPost(index, "SPONSORED_ACTION");
                            }
                        }
                    }
                } catch (Exception e) {
                  SCLogsManager.getSCLogger().logError(e);
                }
            }
        });
    }

    /**
     * Applies the answer to a sponsored action submission to every post the list helper returns
     * for the event id. A null event shows a generic error. Any exception outside the inner try is
     * logged as a warning.
     */
    @Subscribe
    public void updateSponsoredFeedOnActionSet(ActionSetCallInfo actionSetCallInfo) {
        runOnUIThread(()-> {
            try {
                if (actionSetCallInfo != null) {
                    List<Post> postIds = GarriVikUtils.getReadReceiptPostFromList(pinPostList, actionSetCallInfo.getId());
                    for (Post postIdInfo : postIds) {
                        if (postIdInfo != null) {
                            int index = GarriVikUtils.getPostIndexFromList(pinPostList, postIdInfo.get_id());
                            // A post whose on-action value is refresh, ignoring case, is replaced
                            // whole by the post parsed from the result JSON. The rest of the
                            // action handling is skipped for it.
                            if((postIdInfo.getOnAction() != null) && postIdInfo.getOnAction().equalsIgnoreCase("refresh")){
                                Post refreshedPost = fetchPostToRefresh(actionSetCallInfo.getResult().toString());
                                pinPostList.set(index, refreshedPost);
                                pinPostsRecyclerAdapter.refreshPost(pinPostList, index);
                                ActivityFeedUtil.getInstance().storePostInDbAsync(refreshedPost);
                                continue;
                            }
                            // Only the first action of the post is handled here
                            Action action = postIdInfo.getSponsoredData().getActions().get(0);
                            action.setWaiting(false);
                            // With an index of -1 the waiting flag is cleared on the object, but
                            // nothing is redrawn.
                            if (index != -1) {
                                try {
                                    if (actionSetCallInfo.getResult().get(action.getResponsePath().toLowerCase()) != null &&
                                            actionSetCallInfo.getResult().get(action.getResponsePath().toLowerCase()).getAsBoolean()) {
                                        action.setStatus(action.getSelectedState());

                                        // When read receipts are on, each action with read
                                        // receipts that the user has not yet accepted is marked
                                        // accepted and adds one to the read count. Example: two
                                        // such actions and a count of 7 give 9.
                                        if (action.isReadReceiptEnabled()) {
                                            if (postIdInfo.getSponsoredData() != null && postIdInfo.getSponsoredData().getActions() != null
                                                    && postIdInfo.getSponsoredData().getActions().size() > 0) {
                                                for (Action act : postIdInfo.getSponsoredData().getActions()) {
                                                    if (act.isReadReceiptEnabled() && act.getUserAccepted() == false) {
                                                        act.setUserAccepted(true);
                                                        postIdInfo.setReadCount(postIdInfo.getReadCount() + 1);
                                                    }
                                                }
                                            }
                                            pinPostsRecyclerAdapter.editPost(index, "SPONSORED_ACTION_AND_ACCEPTCOUNT");
                                            ActivityFeedUtil.getInstance().storePostInDbAsync(postIdInfo);
                                        } else {
                                            pinPostsRecyclerAdapter.editPost(index, "SPONSORED_ACTION");
                                        }
                                    } else {
                                        // A false or missing result resets the action to its
                                        // normal state and shows the server's message string, if
                                        // the result has one.
                                        action.setStatus(action.getNormalState());
                                        if(actionSetCallInfo.getResult().get("message") != null) {
                                            showDialogMessage(actionSetCallInfo.getResult().get("message").getAsString());
                                        }
                                        pinPostsRecyclerAdapter.editPost(index, "SPONSORED_ACTION");
                                    }
                                } catch (Exception e) {
                                    // A result that cannot be read as a boolean lands here. It is
                                    // treated like a false result, and the exception is also
                                    // logged.
                                    action.setStatus(action.getNormalState());
                                    if(actionSetCallInfo.getResult().get("message") != null) {
                                        showDialogMessage(actionSetCallInfo.getResult().get("message").getAsString());
                                    }
                                    pinPostsRecyclerAdapter.editPost(index, "SPONSORED_ACTION");
                                    SCLogsManager.getSCLogger().logWarn(e);
                                }
                            }
                        }
                    }
                } else {
                    showErrorMessage(R.string.some_error_occurred);
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

}
