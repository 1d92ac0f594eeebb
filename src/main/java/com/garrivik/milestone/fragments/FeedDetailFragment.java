/*
 * Shows one post and its comment thread in a RecyclerView, with a CreateCommentView composer below
 * it; when no post is given, it shows a task's comments keyed by caseId and processId instead.
 * Adapter position 0 is the post header and later rows are comments. onViewCreated picks how the
 * page starts: task mode builds a task adapter and pages comments, a post passed in the arguments
 * pages its comments at once, and otherwise the post is fetched first under a 60-second timeout
 * and comments follow in onFetchPost. The presenter and socket events call back through the View
 * contract, and most of those callbacks hop to the UI thread before touching mCommentList, mPost
 * or the adapter. mCommentList holds the loaded top-level comments with their replies nested
 * inside, while currentPage and the oldest loaded comment id drive paging. The private static
 * Thread classes at the end hold weak references, reach this state through the static accessors,
 * and give up when the objects they need are gone.
 */
package com.garrivik.milestone.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.giphy.sdk.core.models.Image;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.garrivik.R;
import com.garrivik.base.videotrimmer.utils.RealPathUtil;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.activities.PlayYoutubeVideo;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.base.marker.HandleBackPress;
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.milestone.core.comment.PostCommentUtil;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.search.SearchService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent;
import com.garrivik.milestone.core.user.event.PinUnpinEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.NudgeSelectedEvent;
import com.garrivik.milestone.events.SelectFeedTabEvent;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.events.socketio.ActionSetCallInfoFailed;
import com.garrivik.milestone.events.socketio.DeletePostEvent;
import com.garrivik.milestone.events.socketio.GetCommentListEvent;
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent;
import com.garrivik.milestone.events.socketio.ReactCommentEvent;
import com.garrivik.milestone.events.socketio.ReactPostDetailEvent;
import com.garrivik.milestone.events.socketio.UserPostListCommentUpdate;
import com.garrivik.milestone.giphy.GiphyDialogFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feed.detail.FeedDetailAdapter;
import com.garrivik.milestone.home.feed.detail.FeedDetailPresenter;
import com.garrivik.milestone.home.feed.detail.FeedDetailPresenterContract;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.FeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.inviteuser.InviteUserOptionFragment;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Action;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Poll;
import com.garrivik.milestone.models.PollAnswerOption;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.models.UserNameMetaInfo;
import com.garrivik.milestone.models.request.CommentCreateRequest;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.permision.PermissionResult;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.utils.download.DownloadCallbacks;
import com.garrivik.milestone.utils.download.DownloadFileFromURL;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.CreateCommentView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.google.gson.Gson;

/**
 * Serves as the presenter's view, the retry button's click listener, the composer's interaction
 * listener, the attachment bottom sheet's callback and the back-press handler. Post or task mode
 * is fixed by the arguments, and task mode is chosen only when fromWhere equals FROM_TASK.
 */
public class FeedDetailFragment extends BaseFragment implements FeedDetailPresenterContract.View, View.OnClickListener,
        CreateCommentView.CreateCommentInteractionListener, BackAndTitleOnly, BottomSheetCustomCallbacks,
        HandleBackPress {
    /**
     * Page size used in three checks: whether the first page is partial, whether an extra row
     * above the comments counts in scroll targets, and whether an alert's comment index falls
     * inside the first page.
     */
    private static final int COMMENTS_PER_PAGE = 10;
    /**
     * Created on the first startTimer and dropped by stopTimer, so each fetch cycle builds a new
     * one.
     */
    public Handler timerHandler;
    /**
     * Read from the arguments and set true in the bundle that openPostViaBranchLink passes to the
     * new instance it opens.
     */
    public boolean fromBranch;
    /**
     * When true, onCreateView raises the refresh flag, onFetchPost hands the loaded post to both
     * feed lists, handleBack rebuilds the home fragment's view and onDestroyView posts
     * SelectFeedTabEvent.
     */
    public boolean fromnotification = false;
    private LinearLayout progressBarContainer;
    private LinearLayout failureButtonContainer;
    private RecyclerView rvFeedDetail;
    private SCTextView failureText;
    private BottomSheetCustomCallbacks bottomSheetCustomCallbacks;
    /**
     * Null in task mode and while a post is still being fetched; most post-mode branches key off
     * whether this is set. onFetchPost and the translation handlers replace it as a whole.
     */
    private Post mPost;
    /**
     * Used only to fetch the post, to cancel its notification and to remove it from the feed lists
     * after a report; it can be null when a Post comes in the arguments.
     */
    private String postId;
    private String channelId;
    /**
     * Task id. Comment events with a different caseId are ignored, translation and reload events
     * compare their post id against it, and uploads send it as the post id when there is no post.
     */
    private String caseId;
    private String processId;
    /**
     * Loaded top-level comments, each carrying its replies in getReplyOnComment. Fetched pages are
     * reversed and put in front, newly created comments are appended, and index 0 is the paging
     * cursor for the next older page. Stays null until the first page or comment arrives.
     */
    private List<NewComment> mCommentList;
    private FeedDetailAdapter feedDetailAdapter;
    private FeedDetailPresenter presenter;
    private CreateCommentView createCommentView;
    /**
     * Compared with FROM_TASK to choose task mode and with FROM_SEARCH, which turns off the
     * timeout timer, the progress and failure views, and the scroll-preserving header refresh.
     */
    private String fromWhere;
    private boolean isFromComments;
    /**
     * Read with a default of -2, meaning no target. When read-more is set, a value of 1 scrolls to
     * the last row once comments load, and any other value scrolls to the row before it.
     */
    private int intialScrollPosition;
    /**
     * Id of the comment an alert pointed to; when the arguments lack it the lookup in
     * CommentListLoadThread finds no index.
     */
    private String commentIdFromAlerts;
    /**
     * Kept so onDestroyView can cancel a keyboard image download that is still running.
     */
    private DownloadFileFromURL downloader;
    /**
     * True between onReportCommentEvent and onCommentReported; while it is set, the spam dialog
     * reports reportComment instead of the post.
     */
    private boolean isReportComment = false;
    private NewComment reportComment;
    /**
     * Computed once in getBundleArgs from the template of the argument post (APPROVAL, ignoring
     * case); a post loaded later does not change it. Many live-update handlers return at once
     * while it is true.
     */
    private boolean isFromApprovalFeed;
    /**
     * Comment handed in for editing. createComment keeps its created and modified times for the
     * rebuilt comment, and sending clears it.
     */
    private NewComment editComment;
    /**
     * Shows the failure view with unable_to_fetch_post when no post arrives in time.
     */
    private Runnable timeoutRunnable;
    /**
     * Zero means the next page replaces the whole list; each load-more click from the adapter
     * raises it by one.
     */
    private int currentPage = 0;
    /**
     * These defaults of true apply only when there is no argument bundle; with a bundle,
     * getBoolean returns false for a missing key.
     */
    private boolean enableCreateComment = true;
    private boolean enableReaction = true;
    private boolean fromReply;
    private NewComment replyToComment;
    /**
     * Works with intialScrollPosition to request a one-time scroll once the first comments arrive;
     * it is cleared after that scroll.
     */
    private boolean isFromReadMore = false;
    /**
     * Requests a scroll to position 1 once comments load, if the adapter has more than two rows.
     */
    private boolean isFromMoreComment = false;
    /**
     * Only dismissed and cleared in onDestroyView.
     */
    private PopupMenu popup = null;
    /**
     * Load-more handler given to every adapter built here. Each click moves to the next page and
     * requests the comments older than mCommentList's first entry.
     */
    private final FeedDetailAdapter.OnClickListener adapterClickListener = () -> {
        currentPage += 1;
        fetchComment();
    };

    /**
     * Reads only the image header (inJustDecodeBounds stops pixels from being allocated) and
     * stores the size on the attachment as strings. For example, a 1080 by 1920 photo gets width
     * "1080" and height "1920".
     */
    private void calculateWidthHeightForAttachment(Attachment attachment, String fileDir) {
        int origWidth;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // From Android Q the file is opened through the content resolver. The URI is a MediaStore
        // images URI built from the numeric asset id when there is one, otherwise a URI the utils
        // build from the attachment's url.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri mediaUri;
            if (attachment.getAssetId() == null) {
                mediaUri = Utils.getFileUri(AppHolder.getContext(), new File(attachment.getUrl()), attachment);
            } else {
                mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(attachment.getAssetId()));
            }
            try (ParcelFileDescriptor pfd = getContext().getContentResolver().openFileDescriptor(mediaUri, "r")) {
                FileDescriptor fd = null;
                // With no descriptor nothing is decoded, and the sizes stored are whatever the
                // Options object holds without a decode.
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                }
                origWidth = options.outWidth;
                int origHeight = options.outHeight;
                attachment.setHeight(String.valueOf(origHeight));
                attachment.setWidth(String.valueOf(origWidth));
            } catch (IOException ex) {
                SCLogsManager.getSCLogger().logError(ex.getMessage());
                BitmapFactory.decodeFile(fileDir, options);
                origWidth = options.outWidth;
                int origHeight = options.outHeight;
                attachment.setHeight(String.valueOf(origHeight));
                attachment.setWidth(String.valueOf(origWidth));
            }
        } else {
            BitmapFactory.decodeFile(fileDir, options);
            origWidth = options.outWidth;
            int origHeight = options.outHeight;
            attachment.setHeight(String.valueOf(origHeight));
            attachment.setWidth(String.valueOf(origWidth));
        }
    }

    // Wraps every mentioned user name of the message in a __sc_user__ tag
    private String convertToFormattedString(List<UserNameMetaInfo> userNameMetaInfoList, String message) {
        // startSpan marks how far message has been copied into messageBuilder. For each mention,
        // the plain gap before it is copied, followed by the tag or by nothing.
        int startSpan = 0;
        String formattedString;
        try {
            StringBuilder messageBuilder = new StringBuilder();
            if ((userNameMetaInfoList != null) && (userNameMetaInfoList.size() > 0)) {
                for (UserNameMetaInfo userNameMetaInfo : userNameMetaInfoList) {
                    try {
                        // Offsets include both ends, hence end + 1. Example: for "Hey Ann!" with
                        // start 4, end 6 and name Ann, "Hey " is copied, then the tag wrapping
                        // Ann, startSpan becomes 7, and "!" is appended after the loop.
                        int start = userNameMetaInfo.getStart();
                        int end = userNameMetaInfo.getEnd();
                        String userId = userNameMetaInfo.getUserId();
                        String userName = userNameMetaInfo.getName();
                        String messageName = message.substring(start, end + 1);
                        // The first mention that does not start at 0 copies the whole prefix;
                        // later ones copy the gap since the previous end. Entries must come in
                        // ascending start order, because one that starts before startSpan makes
                        // substring throw and is skipped by the inner catch.
                        if ((start != 0) && (startSpan == 0)) {
                            messageBuilder.append(message.substring(0, start));
                            startSpan = start;
                        } else {
                            messageBuilder.append(message.substring(startSpan, start));
                        }
                        // If the stored name differs from the text at those offsets, no tag is
                        // written and startSpan does not move past it, so the mention text is
                        // later copied as plain text.
                        if (userName.compareTo(messageName) == 0) {
                            messageBuilder.append("<__sc_user__ id=" + "\"" + userId + "\"" + ">").append(userName).append("</__sc_user__>");
                            startSpan = end + 1;
                        }
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logError(e);
                    }
                }
                // Copies the tail after the last tagged mention; when that mention ends the
                // message, nothing is added.
                if (startSpan < message.length()) {
                    messageBuilder.append(message.substring(startSpan));
                }
                formattedString = messageBuilder.toString();
            } else {
                // With no mention data the message goes out unchanged, and any failure in the
                // outer block also falls back to the raw message.
                formattedString = message;
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            formattedString = message;
        }
        return formattedString;
    }

    /**
     * Applies a comment written by the current user to mCommentList and the adapter; responses
     * whose author is someone else are skipped entirely. The response is either the local echo
     * from createLocalComment or one built the same way. With isEditMode an existing comment or
     * reply is replaced in place; otherwise a new reply or top-level comment is added.
     */
    private void createComment(CommentCreateResponse response, boolean isEditMode) {
        try {
            // Dismissed first, so the dialog closes even when the response belongs to someone else
            // or the steps below throw.
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).dismissProgressDialog();
            }
            if (response.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                NewComment newComment = new NewComment();
                newComment.setText(response.getText());
                newComment.setUserLiked(false);
                newComment.setLikes(0L);
                newComment.set_user(response.get_user());
                if (response.get_post() != null) {
                    newComment.set_post(response.get_post().get_id());
                }
                newComment.setParent(response.getParent());
                newComment.setCaseId(response.getCaseId());
                newComment.setUser(response.get_user().get_id());
                newComment.setAttachments(response.getAttachments());
                newComment.setTemplateData(response.getTemplateData());
                // Comments with attachments start in the uploading state. The own-comment branch
                // of onAddComment later marks them uploaded and swaps in the server's attachments.
                if (ObjectHelper.isNotEmpty(newComment.getAttachments())) {
                    newComment.setUploading(true);
                    newComment.setUploadedToServer(false);
                    newComment.setEdit(response.isEdit());
                }
                // A fresh comment takes the response's times. When editComment is set, its
                // original times are kept so an edit does not look newly created.
                if ((editComment == null) && (!ObjectHelper.isEmpty(response))) {
                    newComment.setCreatedAt(response.getCreatedAt());
                    newComment.setModifiedAt(response.getModifiedAt());
                } else {
                    newComment.setCreatedAt(editComment.getCreatedAt());
                    newComment.setModifiedAt(editComment.getModifiedAt());
                }
                if (mCommentList == null) {
                    mCommentList = new ArrayList<>();
                }
                if (mCommentList != null) {
                    // Edits find the existing entry by id and copy over what the composer does not
                    // know: reaction state, counts, replies and created time.
                    if (isEditMode) {
                        newComment.set_id(response.get_id());
                        int size = ObjectHelper.getSize(mCommentList);
                        // Replies live inside their parent, so an edited reply is found in two
                        // steps: first the parent by id, then the reply by id in the parent's
                        // list.
                        if (ObjectHelper.isNotEmpty(newComment.getParent())) {
                            int parentIndex = -1;
                            for (int i = 0; i < size; i++) {
                                if (ObjectHelper.isSame(newComment.getParent(), mCommentList.get(i).get_id())) {
                                    parentIndex = i;
                                    break;
                                }
                            }
                            if (parentIndex > -1) {
                                NewComment parentCommentObj = mCommentList.get(parentIndex);
                                int replyCount = ObjectHelper.getSize(parentCommentObj.getReplyOnComment());
                                for (int i = 0; i < replyCount; i++) {
                                    NewComment parentCommentReplyObject = parentCommentObj.getReplyOnComment().get(i);
                                    if (ObjectHelper.isSame(parentCommentReplyObject.get_id(), newComment.get_id())) {
                                        newComment.setUserLiked(parentCommentReplyObject.isUserLiked());
                                        newComment.setLikes(parentCommentReplyObject.getReactions());
                                        newComment.setReactions(parentCommentReplyObject.getReactions());
                                        newComment.setUserReacted(parentCommentReplyObject.isUserReacted());
                                        newComment.setUserReaction(parentCommentReplyObject.getUserReaction());
                                        newComment.setCreatedAt(parentCommentReplyObject.getCreatedAt());
                                        parentCommentObj.getReplyOnComment().remove(i);
                                        parentCommentObj.getReplyOnComment().add(i, newComment);
                                        feedDetailAdapter.updateCommentAtIndex(parentIndex, mCommentList);
                                        // The +1 skips the post header at adapter position 0; a
                                        // parent at list index 2 is scrolled to row 3.
                                        rvFeedDetail.smoothScrollToPosition(parentIndex + 1);
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < size; i++) {
                                if (mCommentList.get(i).get_id().equalsIgnoreCase(newComment.get_id())) {
                                    newComment.setUserLiked(mCommentList.get(i).isUserLiked());
                                    newComment.setLikes(mCommentList.get(i).getReactions());
                                    newComment.setReactions(mCommentList.get(i).getReactions());
                                    newComment.setUserReacted(mCommentList.get(i).isUserReacted());
                                    newComment.setUserReaction(mCommentList.get(i).getUserReaction());
                                    newComment.setReplyOnComment(mCommentList.get(i).getReplyOnComment());
                                    newComment.setComments(mCommentList.get(i).getComments());
                                    mCommentList.remove(i);
                                    mCommentList.add(i, newComment);
                                    feedDetailAdapter.updateCommentAtIndex(i, mCommentList);
                                    rvFeedDetail.smoothScrollToPosition(i + 1);
                                    // Only top-level edits and additions are written to the local
                                    // comment store; reply changes stay in memory.
                                    PostCommentUtil pcu = PostCommentUtil.getInstance();
                                    if (pcu != null) {
                                        pcu.updateCommentInDb(newComment);
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        newComment.set_id(response.get_id());
                        // A new reply is appended to its parent's replies and the parent's reply
                        // count goes up; if the parent is not in the loaded list, nothing changes.
                        if (ObjectHelper.isNotEmpty(newComment.getParent())) {
                            NewComment parentCommentObj;
                            for (int i = 0; i < mCommentList.size(); i++) {
                                parentCommentObj = mCommentList.get(i);
                                if (ObjectHelper.isSame(parentCommentObj.get_id(), newComment.getParent())) {
                                    parentCommentObj.getReplyOnComment().add(newComment);
                                    Long comments = parentCommentObj.getComments();
                                    parentCommentObj.setComments(comments + 1);
                                    feedDetailAdapter.updateCommentAtIndex(i, mCommentList);
                                    int scrollPos;
                                    // When the adapter shows an extra row above the comments, rows
                                    // shift by one more, so parent index 3 maps to row 5 instead
                                    // of 4. scrollToPosition then places the bottom of that row at
                                    // the bottom of the list.
                                    if (feedDetailAdapter.displayShowPrevious()) {
                                        scrollPos = i + 2;
                                    } else {
                                        scrollPos = i + 1;
                                    }
                                    scrollToPosition(rvFeedDetail, scrollPos);
                                    break;
                                }
                            }
                        } else {
                            // New top-level comments go at the end, next to the newest loaded
                            // comments, and the post's count rises so the header matches.
                            mCommentList.add(newComment);

                            if (mPost != null) {
                                mPost.setComments(mPost.getComments() + 1);
                            }
                            feedDetailAdapter.addCommentAtIndex(ObjectHelper.getSize(mCommentList) - 1, mCommentList);
                            rvFeedDetail.smoothScrollToPosition(feedDetailAdapter.getItemCount());
                            PostCommentUtil pcu = PostCommentUtil.getInstance();
                            if (pcu != null) {
                                pcu.insertCommentInDb(newComment);
                            }
                        }


                    }

                }

                // Exactly one feed list manager receives the comment: the group one when it
                // exists, otherwise the activity one.
                if (getGroupFeedListStateManager() != null) {
                    getGroupFeedListStateManager().addCommentInPostList(newComment);
                } else if (getFeedListStateManager() != null) {
                    getFeedListStateManager().addCommentInPostList(newComment);
                }
                // Every comment applied here, new or edited, is also posted on the bus as
                // UserPostListCommentUpdate.
                BusProvider.getInstance().post(new UserPostListCommentUpdate(newComment));
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Builds a response object from the composer's request so the comment can be shown before any
     * server reply. Both timestamps are now, the author is the current user, and the id, parent
     * and caseId come from the request.
     */
    private CommentCreateResponse createLocalResponseObject(CommentCreateRequest commentCreateRequest) {
        CommentCreateResponse commentCreateResponse = new CommentCreateResponse();
        commentCreateResponse.set_user(GarriVikUtils.buildUser());
        commentCreateResponse.setText(commentCreateRequest.getText());
        commentCreateResponse.set_post(mPost);
        commentCreateResponse.set_id(commentCreateRequest.get_id());
        commentCreateResponse.setModifiedAt(new Date());
        commentCreateResponse.setCreatedAt(new Date());
        commentCreateResponse.setAttachments(commentCreateRequest.getAttachments());
        commentCreateResponse.setTemplateData(commentCreateRequest.getTemplateData());
        commentCreateResponse.setEdit(commentCreateRequest.isEdit());
        commentCreateResponse.setParent(commentCreateRequest.get_parent());
        commentCreateResponse.setCaseId(commentCreateRequest.getCaseId());
        return commentCreateResponse;
    }

    /**
     * Task-mode version of the comment page handler. A page whose first comment belongs to another
     * case is dropped. Otherwise the page is merged as for posts: page 0 replaces the list, and
     * later pages are reversed and put in front of the loaded comments.
     */
    private void displayTaskComments(GetCommentListEvent getCommentListEvent) {
        final List<NewComment> commentsList = getCommentListEvent.getCommentList();
        if ((!ObjectHelper.isEmpty(commentsList)) && (ObjectHelper.isSame(commentsList.get(0).getCaseId(), caseId))) {
            PreferenceManager.setFromFeedListPage(false);
            if (mCommentList == null) {
                mCommentList = new ArrayList<>();
            }
            if (currentPage == 0) {
                mCommentList.clear();
                // Rows 1 onward are the comments, so the header at row 0 stays while the old
                // comment rows are removed.
                if ((feedDetailAdapter != null) && (feedDetailAdapter.getItemCount() > 1)) {
                    feedDetailAdapter.notifyItemRangeRemoved(1, feedDetailAdapter.getItemCount() - 1);
                }
            }
            if (!ObjectHelper.isEmpty(commentsList)) {
                // The reverse works on the event's own list before the whole page is put in front.
                Collections.reverse(commentsList);
            }
            int postCommentsSize = ObjectHelper.getSize(commentsList);
            mCommentList.addAll(0, commentsList);
            if (feedDetailAdapter == null) {
                setupTaskCommentAdapter();
                feedDetailAdapter.updateComment(mCommentList);
            } else {
                feedDetailAdapter.updateComment(mCommentList);
                feedDetailAdapter.notifyDataSetChanged();
                // The layout manager's state is saved and restored around the insert, so putting
                // older comments in front does not move what the user is looking at.
                Parcelable recyclerViewState = rvFeedDetail.getLayoutManager().onSaveInstanceState();
                feedDetailAdapter.notifyItemRangeInserted(1, postCommentsSize);
                rvFeedDetail.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            }
            // Only the first page's event carries the total count shown by the adapter.
            if (getCommentListEvent.getPageNumber() == 0) {
                feedDetailAdapter.setCommentCount(getCommentListEvent.getCount());
            }
            GarriVikUtils.getCommentIndex(commentsList, commentIdFromAlerts);
            // One-time scroll for read-more: 1 targets the last row and any other given index the
            // row before it; -2 means no index was passed.
            if (isFromReadMore && intialScrollPosition != -2) {
                int pos;
                if (intialScrollPosition == 1) {
                    pos = feedDetailAdapter.getItemCount() - 1;
                } else {
                    pos = feedDetailAdapter.getItemCount() - 2;
                }
                rvFeedDetail.smoothScrollToPosition(pos);
                isFromReadMore = false;
            }
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).dismissProgressDialog();
            }
            // Replies nest only one level, so replying to a reply targets its top-level parent
            // while the mention still names the reply's author.
            if (fromReply) {
                String toReplyCommentId = replyToComment.get_id();
                if (ObjectHelper.isNotEmpty(replyToComment.getParent())) {
                    toReplyCommentId = replyToComment.getParent();
                }
                requestKeyboardFocusWithMention(replyToComment.get_user().get_id(), replyToComment.get_user().getName(), toReplyCommentId, replyToComment.get_id());
            }
        }
    }

    /**
     * Page 0 sends no cursor. Later pages send the id of the oldest loaded comment so the server
     * returns the comments before it. Post mode pages by post id, task mode by caseId and
     * processId.
     */
    private void fetchComment() {
        if (getPresenter() != null) {
            String lastPostId = null;
            if ((currentPage > 0) && (!ObjectHelper.isEmpty(mCommentList))) {
                lastPostId = mCommentList.get(0).get_id();
            }
            if (mPost != null) {
                getPresenter().fetchComment(mPost.get_id(), currentPage, lastPostId);
            } else {
                getPresenter().fetchTaskComment(caseId, processId, currentPage, lastPostId);
            }
        }
    }

    /**
     * When offline, the failure view shows no_internet_conn at once and no request or timer
     * starts. Otherwise the post is requested by postId and the 60-second timer is armed;
     * onFetchPost stops it. Nothing happens without a presenter or a postId.
     */
    private void fetchPost(boolean isShowProgress) {
        if (!NetworkUtils.isNetworkConnected()) {
            failureText.setText(getString(R.string.no_internet_conn));
            toggleFailureContainer(true);
            toggleProgressBar(false);
            return;
        }
        if ((getPresenter() != null) && (postId != null)) {
            getPresenter().fetchPost(postId);
            toggleFailureContainer(false);
            if (isShowProgress) {
                toggleProgressBar(true);
            }
            startTimer();
        }
    }

    /**
     * Parses a full post from JSON with the shared Gson and returns null when parsing fails.
     */
    private Post fetchPostToRefresh(String json) {
        Post updatedPost = null;
        Gson gson = JsonParseUtils.getGson();
        try {
            updatedPost = gson.fromJson(json, Post.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return updatedPost;
    }

    /**
     * Copies the arguments into fields. It must run before the view is built, because
     * setupActionBar and onViewCreated decide the mode from these values. When the bundle is
     * missing, the field defaults stand.
     */
    private void getBundleArgs() {
        Bundle bundleArgs = getArguments();
        if (bundleArgs != null) {
            enableCreateComment = bundleArgs.getBoolean("enable_create_comment");
            enableReaction = bundleArgs.getBoolean("enable_reaction");
            caseId = bundleArgs.getString("caseId");
            processId = bundleArgs.getString("processId");
            postId = bundleArgs.getString(BaseConstants.POST_ID);
            channelId = bundleArgs.getString(BaseConstants.CHANNEL_ID);
            mPost = bundleArgs.getParcelable(BaseConstants.POST);
            fromWhere = bundleArgs.getString(BaseConstants.FROM_WHERE);
            editComment = bundleArgs.getParcelable(BaseConstants.COMMENT);
            isFromApprovalFeed = mPost != null && "APPROVAL".equalsIgnoreCase(mPost.getTemplate());
            isFromComments = bundleArgs.getBoolean(BaseConstants.IS_TAP_ON_COMMENTS, false);
            fromnotification = bundleArgs.getBoolean("from_notification", false);
            commentIdFromAlerts = bundleArgs.containsKey("comment_id") ? bundleArgs.getString("comment_id") : "";
            intialScrollPosition = bundleArgs.getInt(BaseConstants.INDEX, -2);
            isFromReadMore = bundleArgs.getBoolean(BaseConstants.IS_FROM_READ_MORE, false);
            isFromMoreComment = bundleArgs.getBoolean(BaseConstants.IS_FROM_MORE_COMMENT, false);
            fromBranch = bundleArgs.getBoolean("from_branch");
            fromReply = bundleArgs.getBoolean("IS_FROM_REPLY");
            replyToComment = bundleArgs.getParcelable("REPLY_TO_COMMENT_ID");
        }
    }

    /**
     * Both managers are singletons that may be null, so every caller checks before use.
     */
    private FeedListStateManager getFeedListStateManager() {
        return ActivityFeedListStateManager.getInstance();
    }

    private FeedListStateManager getGroupFeedListStateManager() {
        return GroupFeedListStateManager.getInstance();
    }

    /**
     * Keeps an existing presenter but always reattaches this view. onDestroyView detaches and
     * drops it, so a rebuilt view gets a new presenter.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new FeedDetailPresenter(FeedApiService.getInstance(), SearchService.getInstance());
        }
        presenter.attachView(this);
    }

    /**
     * Matches ids ignoring case; returns false for a null comment, a null id, or a null or empty
     * list.
     */
    private static boolean isCommentAlreadyInList(NewComment newComment, List<NewComment> mcomments) {
        if (newComment == null || newComment.get_id() == null || mcomments == null || mcomments.isEmpty())
            return false;

        int n = mcomments.size();
        for (int i = 0; i < n; i++) {
            if (newComment.get_id().equalsIgnoreCase(mcomments.get(i).get_id())) {
                return true;

            }

        }
        return false;
    }

    private void loadAdminSetting() {
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                AdminSettingsFragment.class,
                null,
                true,
                false);
    }

    /**
     * Task-mode handler for comment events. A comment from another user for this case is merged
     * into the list, while the current user's own comment, echoed back by the server, only has its
     * upload state settled. Another user's comment for a different case does nothing.
     */
    private void onAddTaskComment(CommentCreateResponse commentCreateResponse) {
        boolean result;
        if ((commentCreateResponse != null) && (!ObjectHelper.isExactlySame(commentCreateResponse.get_user().get_id(), UserUtil.getInstance().getCurrentUserId()))) {
            if ((ObjectHelper.isSame(commentCreateResponse.getCaseId(), caseId))) {
                NewComment newComment = new NewComment();
                newComment.setText(commentCreateResponse.getText());
                newComment.set_user(commentCreateResponse.get_user());
                newComment.setCaseId(commentCreateResponse.getCaseId());
                newComment.set_id(commentCreateResponse.get_id());
                newComment.setParent((commentCreateResponse.getParent()));
                newComment.setReactions(commentCreateResponse.getReactions());
                newComment.setModifiedAt(new Date());
                newComment.setCreatedAt(new Date());
                newComment.setUserLiked(false);
                newComment.setAttachments(commentCreateResponse.getAttachments());
                newComment.setTemplateData(commentCreateResponse.getTemplateData());
                newComment.setParent((commentCreateResponse.getParent()));
                if (mCommentList == null) {
                    mCommentList = new ArrayList<>();
                }
                if (mCommentList != null) {
                    // Finds the parent by id, then finds the comment with indexOf, which compares
                    // through NewComment.equals; idx stays -1 when nothing matches.
                    int idx = -1;
                    int parentIdx = -1;
                    if (!ObjectHelper.isEmpty(newComment.getParent())) {
                        int size = ObjectHelper.getSize(mCommentList);
                        for (int i = 0; i < size; i++) {
                            if (ObjectHelper.isSame(mCommentList.get(i).get_id(), newComment.getParent())) {
                                parentIdx = i;
                                break;

                            }

                        }
                        if (parentIdx > -1) {
                            idx = mCommentList.get(parentIdx).getReplyOnComment().indexOf(newComment);
                        }

                    } else {
                        idx = mCommentList.indexOf(newComment);

                    }
                    SCLogsManager.getSCLogger().logDebug("idx of comment: " + idx + " | idx of parent: " + parentIdx);
                    // An edit replaces a known reply or appends an unknown one under its parent;
                    // an edited top-level comment changes nothing in the list here.
                    if (commentCreateResponse.isEdit()) {
                        if (parentIdx > -1) {
                            if (idx > -1) {
                                mCommentList.get(parentIdx).getReplyOnComment().set(idx, newComment);
                            } else {
                                mCommentList.get(parentIdx).getReplyOnComment().add(newComment);

                            }

                        }

                    } else {
                        // New replies are deduplicated by id and raise the parent's reply count;
                        // new top-level comments are appended without a duplicate check.
                        if (parentIdx > -1) {
                            result = isCommentAlreadyInList(newComment, mCommentList.get(parentIdx).getReplyOnComment());

                            if (!result) {
                                mCommentList.get(parentIdx).getReplyOnComment().add(newComment);
                                Long mcomments = mCommentList.get(parentIdx).getComments();
                                mCommentList.get(parentIdx).setComments(mcomments + 1);
                            }

                        } else {
                            if (ObjectHelper.isEmpty(newComment.getParent())) {
                                mCommentList.add(newComment);

                            }

                        }

                    }
                    // The parent row is rebound for reply changes, and a new top-level comment is
                    // inserted at the last index.
                    if (parentIdx > -1) {
                        feedDetailAdapter.updateCommentAtIndex(parentIdx, mCommentList);
                    } else if (ObjectHelper.isEmpty(newComment.getParent()) && !commentCreateResponse.isEdit()) {
                        feedDetailAdapter.addCommentAtIndex(ObjectHelper.getSize(mCommentList) - 1, mCommentList);
                    }
                    // Unlike createComment, both feed list managers get the comment here, and the
                    // refresh flag is raised after them.
                    if (getFeedListStateManager() != null) {
                        getFeedListStateManager().addCommentInPostList(newComment);
                    }
                    if (getGroupFeedListStateManager() != null) {
                        getGroupFeedListStateManager().addCommentInPostList(newComment);
                    }
                    PreferenceManager.setRefresh(true);
                }

            }

        } else if (commentCreateResponse == null) {
            SCLogsManager.getSCLogger().logError("CommentObject is null: ");

        } else {
            // The user's own comment, confirmed by the server for this case. The echo already in
            // the list is marked uploaded and given the server's attachments, whether it sits at
            // the top level or among its parent's replies.
            if (commentCreateResponse.getCaseId() != null && commentCreateResponse.getCaseId().equalsIgnoreCase(caseId)) {
                if (commentCreateResponse.isEdit()) {
                    SCLogsManager.getSCLogger().logDebug("Users Comment Edited Successfully");
                } else {
                    SCLogsManager.getSCLogger().logDebug("Users Comment Posted Successfully");
                }
                if (mCommentList == null) {
                    mCommentList = new ArrayList<>();
                }
                int parentIdx = -1;
                int size = mCommentList.size();
                String parentId = commentCreateResponse.getParent();
                if (ObjectHelper.isEmpty(parentId)) {
                    for (int i = 0; i < size; i++) {
                        NewComment item = mCommentList.get(i);
                        if (ObjectHelper.isSame(item.get_id(), commentCreateResponse.get_id())) {
                            parentIdx = i;
                            NewComment itemToEdit = item;
                            itemToEdit.setUploading(false);
                            itemToEdit.setUploadedToServer(true);
                            itemToEdit.setAttachments(commentCreateResponse.getAttachments());
                            feedDetailAdapter.updateCommentAtIndex(parentIdx, mCommentList);
                            // Stops after the first top-level match.
                            return;

                        }

                    }

                } else {
                    for (int i = 0; i < size; i++) {
                        NewComment item = mCommentList.get(i);
                        if (ObjectHelper.isSame(parentId, item.get_id())) {
                            parentIdx = i;
                            int replyListSize = ObjectHelper.getSize(item.getReplyOnComment());
                            for (int j = 0; j < replyListSize; j++) {
                                NewComment replyComment = item.getReplyOnComment().get(j);
                                if (ObjectHelper.isSame(commentCreateResponse.get_id(), replyComment.get_id())) {
                                    replyComment.setUploading(false);
                                    replyComment.setUploadedToServer(true);
                                    replyComment.setAttachments(commentCreateResponse.getAttachments());
                                    feedDetailAdapter.updateCommentAtIndex(parentIdx, mCommentList);
                                    break;

                                }

                            }

                        }

                    }

                }
            }

        }

    }

    /**
     * Sends a post comment, or an edit, through the presenter. The help-screen counter for
     * COMMENT_ON_CUE goes up on every send, and the post's modified time is refreshed first. Any
     * exception is logged and the remaining steps are skipped.
     */
    private void postComment(boolean isEditMode, String comment) {
        try {
            SCLogsManager.getSCLogger().logInfo("On Post comment clicked: ");
            int count = HelpScreenJSonCacheManager.getInstance().getActionCount("COMMENT_ON_CUE");
            HelpScreenManager.getInsatance().saveActions("COMMENT_ON_CUE", count + 1);
            if (mPost != null) {
                mPost.setModifiedAt(new Date());
                updateLastModifiedDate(mPost);
            }
            if (getPresenter() != null) {
                if (isEditMode) {
                    getPresenter().editComment((createCommentView.getCommentId()), comment);
                } else {
                    getPresenter().addComment(comment);
                }
            }
            // The composer is cleared once the request is handed over, and editComment is reset so
            // the next send is a new comment.
            createCommentView.clearView();
            mPost.setUserCommented(true);
            editComment = null;
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Task-mode send. Edits and new comments both carry caseId, and new ones also carry processId.
     * The composer clears only when a presenter exists.
     */
    private void postTaskComment(boolean isEditMode, String comment) {
        try {
            if (getPresenter() != null) {
                if (isEditMode) {
                    getPresenter().editTaskComment(createCommentView.getCommentId(), comment, caseId, comment);
                } else {
                    getPresenter().addTaskComment(comment, caseId, processId);
                }
                createCommentView.clearView();
                editComment = null;
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Two-pass scroll that ends with the target row's bottom at the list's bottom. The first call
     * puts the row at the top so it gets laid out; the posted second call then offsets it by list
     * height minus row height. Example: a 1600 px list and a 400 px row give an offset of 1200. If
     * the row still has no view, the first position stands.
     */
    private void scrollToPosition(RecyclerView listView, int preChangeVisiblePosition) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) listView.getLayoutManager());
        layoutManager.scrollToPositionWithOffset(preChangeVisiblePosition, 0);
        listView.post(() -> {
            View firstView = layoutManager.findViewByPosition(preChangeVisiblePosition);
            if (firstView != null) {
                layoutManager.scrollToPositionWithOffset(preChangeVisiblePosition, listView.getMeasuredHeight() - firstView.getMeasuredHeight());
            }
        });
    }

    /**
     * Merges a poll result into the post's poll. The user's answers are copied, the poll is marked
     * participated, and each option gets the count of the result option with the same id, ignoring
     * case. It applies only when the result has answers and options and the post has a poll. The
     * same post object is changed and returned, and a parse failure leaves it as it was.
     */
    private Post setUpdatedPollData(Post updatePost, String pollString) {
        Post post = updatePost;
        Gson gson = JsonParseUtils.getGson();
        try {
            Poll pollResult = gson.fromJson(pollString, Poll.class);
            if (pollResult != null && post != null && post.getSponsoredData() != null &&
                    post.getSponsoredData().getPoll() != null && pollResult.getUserPollAnswers() != null && pollResult.getUserPollAnswers().size() > 0
                    && pollResult.getAnswerOptions() != null && pollResult.getAnswerOptions().size() > 0) {
                post.getSponsoredData().getPoll().setUserPollAnswers(pollResult.getUserPollAnswers());
                post.getSponsoredData().getPoll().setParticipated(true);
                List<PollAnswerOption> answerOptionList = post.getSponsoredData().getPoll().getAnswerOptions();
                if (answerOptionList != null) {
                    for (PollAnswerOption answerOption : answerOptionList) {

                        for (PollAnswerOption originalOption : pollResult.getAnswerOptions()) {

                            if (originalOption.getId() != null && originalOption.getId().equalsIgnoreCase(answerOption.getId())) {

                                answerOption.setCount(originalOption.getCount());
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return post;
    }

    /**
     * Task adapter built with the case, the process and both enable flags; it shares the load-more
     * listener with the post adapters.
     */
    private void setupTaskCommentAdapter() {
        feedDetailAdapter = new FeedDetailAdapter(caseId, processId, enableCreateComment, enableReaction);
        feedDetailAdapter.setClickListener(adapterClickListener);
        rvFeedDetail.setAdapter(feedDetailAdapter);
    }

    /**
     * Uses the GIF's fixed-width rendition and keeps its remote URL and pixel size; nothing is
     * added when that rendition is missing.
     */
    private void shareGifImage(GiphyMediaSelectedEvent giphyMediaSelectedEvent) {
        Image image = giphyMediaSelectedEvent.getMedia().getImages().getFixedWidth();
        if (image != null) {
            Attachment attachment = new Attachment();
            attachment.setType("image");
            attachment.setMimeType("image/gif");
            attachment.setUrl(image.getGifUrl());
            attachment.setWidth(String.valueOf(image.getWidth()));
            attachment.setHeight(String.valueOf(image.getHeight()));
            ArrayList<Attachment> attachmentList = new ArrayList<>();
            attachmentList.add(attachment);
            createCommentView.addAttachments(attachmentList);
        }
    }

    /**
     * Handles an image offered by the keyboard. It is downloaded into the app's GIF directory
     * while a placeholder attachment shows progress, then replaced by a local attachment. Runs on
     * the UI thread and stops if the fragment is detached.
     */
    private void shareImage(Uri inputContentUri) {
        runOnUIThread(() -> {
            if (getActivity() == null) {
                return;
            }
            SCLogsManager.getSCLogger().logInfo("Feed Detail Fragment Giphy Media Selected Event Received");
            // The composer holds at most 10 attachments, and an 11th is refused with a toast.
            if (createCommentView.getCommentAttachments().size() >= 10) {
                Toast.makeText(getActivity(), getString(R.string.msg_max_image_upload_limit), Toast.LENGTH_SHORT).show();
                return;
            }
            if (inputContentUri != null) {
                final String lastPathSegment = inputContentUri.getLastPathSegment();
                if (lastPathSegment != null) {
                    // The extension is taken from the last dot of the last path segment, so
                    // "clip.gif" gives ".gif"; a segment without a dot is ignored silently.
                    if (!lastPathSegment.contains(".")) {
                        return;
                    }
                    final String fileType = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "File Type : " + fileType);
                    final String absolutePath = GarriVikUtils.getApplicationGifDirectory(getActivity(), fileType);
                    SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "File Path : " + absolutePath);
                    final ArrayList<Attachment> commentAttachments = new ArrayList<>();
                    // The "image_preview" placeholder is the object both callbacks look for. If
                    // the user removed it in the meantime, the download result is dropped.
                    Attachment downloadProgressAttachment = new Attachment();
                    downloadProgressAttachment.setType("image_preview");
                    commentAttachments.add(downloadProgressAttachment);
                    createCommentView.addAttachments(commentAttachments);
                    SCLogsManager.getSCLogger().logInfo("Adapter refreshed with download progress view");
                    downloader = new DownloadFileFromURL(inputContentUri.toString(), absolutePath, new DownloadCallbacks() {

                        @Override
                        public void downloadFailed(String message) {
                            // Download callbacks move to the UI thread before touching the
                            // composer.
                            runOnUIThread(() -> showDownloadFailure(downloadProgressAttachment));
                        }

                        @Override
                        public void downloadProgress(int progress) {
                            // not implemented
                        }

                        @Override
                        public void downloadSuccess(String downloadedUrl, String filePath) {
                            runOnUIThread(() -> showDownloadSuccess(downloadProgressAttachment, filePath));
                        }

                        private void showDownloadFailure(Attachment downloadProgressAttachment) {
                            if (getContext() == null) {
                                SCLogsManager.getSCLogger().logInfo("FeedDetailFragment Context is null");
                                return;
                            }
                            if (!createCommentView.getCommentAttachments().contains(downloadProgressAttachment)) {
                                SCLogsManager.getSCLogger().logInfo("Adapter doesn't contain the download progress view it must have been removed by the user");
                                return;
                            }
                            SCLogsManager.getSCLogger().logInfo("Download progress view has been removed from the adapter");
                            createCommentView.removeAttachment(downloadProgressAttachment);
                            Toast.makeText(getActivity(),
                                    getString(R.string.err_download_image),
                                    Toast.LENGTH_SHORT).show();
                        }

                        private void showDownloadSuccess(Attachment downloadProgressAttachment, String filePath) {
                            if (getContext() == null) {
                                SCLogsManager.getSCLogger().logInfo("FeedDetailFragment Context is null");
                                return;
                            }
                            SCLogsManager.getSCLogger().logInfo("GIF image download success");
                            if (!createCommentView.getCommentAttachments().contains(downloadProgressAttachment)) {
                                SCLogsManager.getSCLogger().logInfo("Adapter doesn't contain the download progress view it must have been removed by the user");
                                return;
                            }
                            SCLogsManager.getSCLogger().logInfo("Download progress view has been removed from the adapter");
                            createCommentView.removeAttachment(downloadProgressAttachment);
                            List<String> imagesAbsPathList = new ArrayList<>();
                            imagesAbsPathList.add(filePath);
                            ArrayList<Attachment> attachments;
                            // Q and newer build the attachment with a separate helper; each helper
                            // is given the single downloaded path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                attachments = new ArrayList<>(GarriVikUtils.getAttachmentListFromUrisPostQ(getContext(),
                                        imagesAbsPathList));
                            } else {
                                attachments = new ArrayList<>(GarriVikUtils.getAttachmentListFromUris(getContext(), imagesAbsPathList));
                            }
                            // Attachments and paths are paired by index, so the helpers must
                            // return them in the order of imagesAbsPathList.
                            for (int i = 0; i < attachments.size(); i++) {
                                calculateWidthHeightForAttachment(attachments.get(i), imagesAbsPathList.get(i));
                            }
                            createCommentView.addAttachments(attachments);
                        }
                    });
                    downloader.execute();
                } else {
                    SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "Image insertion is not supported here");
                    runOnUIThread(() -> {
                        Toast.makeText(getActivity(),
                                String.format(getString(R.string.err_image_insertion), ""),
                                Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * Without a post, the composer shows only in task mode with comment creation enabled; with a
     * post, the utils decide whether comments are enabled. With neither, for example while a post
     * is still loading, the composer stays hidden.
     */
    private void showHideCommentView() {
        if (mPost == null) {
            if (isFromTask() && enableCreateComment) {
                createCommentView.setVisibility(View.VISIBLE);
            } else {
                createCommentView.setVisibility(View.GONE);
            }
        } else {
            if (GarriVikUtils.isCommentEnableDisable(mPost)) {
                createCommentView.setVisibility(View.VISIBLE);
            } else {
                createCommentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Arms a one-minute timeout (60 * 1000 ms) for the post fetch. The runnable and handler are
     * made once and reused, so repeated fetches post the same runnable, and the single
     * removeCallbacks in stopTimer cancels every pending copy. Skipped when coming from search.
     */
    private void startTimer() {
        if (ObjectHelper.isSame(BaseConstants.FROM_SEARCH, fromWhere)) {
            return;
        }
        if (timeoutRunnable == null) {
            timeoutRunnable = () -> {
                failureText.setText(getString(R.string.unable_to_fetch_post));
                toggleProgressBar(false);
                toggleFailureContainer(true);
            };
        }
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        timerHandler.postDelayed(timeoutRunnable, 60 * 1000);
    }

    /**
     * Cancels the timeout and drops both objects, so the next startTimer builds new ones.
     */
    private void stopTimer() {
        if (ObjectHelper.isSame(BaseConstants.FROM_SEARCH, fromWhere)) {
            return;
        }
        if (timeoutRunnable != null && timerHandler != null) {
            timerHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            timerHandler = null;

        }

    }

    /**
     * From search, the failure and progress views are left untouched.
     */
    private void toggleFailureContainer(boolean visible) {
        if (ObjectHelper.isSame(BaseConstants.FROM_SEARCH, fromWhere)) {
            return;
        }
        failureButtonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void toggleProgressBar(boolean visible) {
        if (ObjectHelper.isSame(BaseConstants.FROM_SEARCH, fromWhere)) {
            return;
        }
        progressBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Send from the composer; task mode and post mode use different presenter calls.
     */
    @Override
    public void addOrEditComment(boolean isEditMode, String addOrEditComment) {
        if (isFromTask()) {
            postTaskComment(isEditMode, addOrEditComment);
        } else {
            postComment(isEditMode, addOrEditComment);

        }

    }

    @Override
    public void createLocalComment(CommentCreateRequest commentCreateRequest) {
        // Shows the user's comment right away from the request; the composer's edit flag decides
        // between an in-place edit and an add.
        createComment(createLocalResponseObject(commentCreateRequest), createCommentView.isEditMode());
    }

    @Override
    public void dismissMentionsPopUpWindow() {
        if (createCommentView != null) {
            createCommentView.closeMentionPopUp();
        }

    }

    /**
     * Loads a comment into the composer for editing when it belongs to this post or this case, or,
     * when there is no post, when its parent is a loaded top-level comment.
     */
    @Override
    public void editCommentOnUi(NewComment updatedComment) {
        if ((mPost != null) && (ObjectHelper.isSame(updatedComment.get_post(), mPost.get_id()))) {
            createCommentView.setData(updatedComment);
        } else if (ObjectHelper.isSame(updatedComment.getCaseId(), caseId)) {
            createCommentView.setData(updatedComment);
        } else if ((mPost == null) && (ObjectHelper.isNotEmpty(updatedComment.getParent()))) {
            for (NewComment comment : mCommentList) {
                if (ObjectHelper.isSame(comment.get_id(), updatedComment.getParent())) {
                    createCommentView.setData(updatedComment);
                    break;

                }

            }

        }

    }

    /**
     * The argument order changes here: the presenter takes postId first. An empty commentId sends
     * nothing.
     */
    public void fetchCommentReply(String commentId, int pageNumber, String postId) {
        if (getPresenter() != null && !ObjectHelper.isEmpty(commentId)) {
            getPresenter().fetchCommentReply(postId, commentId, pageNumber);
        }

    }

    @Override
    public String getChannelId() {
        // Falls back to the current spot id when no channel came in the arguments.
        return (ObjectHelper.isEmpty(channelId)) ? SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId() : channelId;
    }

    @Override
    public List<Attachment> getCommentAttachments() {
        return createCommentView.getCommentAttachments();
    }

    @Override
    public List<NewComment> getCommentList() {
        return mCommentList;
    }

    @Override
    public String getCommentText() {
        // Returns the composer text with mentions wrapped in tags and surrounding whitespace
        // trimmed.
        return convertToFormattedString(createCommentView.getUserNameMetaInfoList(), createCommentView.getCommentText()).trim();
    }

    @Override
    public String getGroupId() {
        if (mPost != null) {
            return mPost.get_group();

        }
        return null;
    }

    @Override
    public String getPostId() {
        if ((mPost != null)) {
            return mPost.get_id();
        }
        return null;

    }

    @Override
    public FeedDetailPresenterContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public TemplateData getTemplateData() {
        return createCommentView.getTemplateData();
    }

    @Override
    public String getUserId() {
        return UserUtil.getInstance().getCurrentUserId();
    }

    @Override
    public String getUserName() {
        return UserUtil.getInstance().getCurrentUserName();
    }

    @Override
    public void handleBack() {
        // When opened from a notification, the home fragment is detached and reattached, which
        // rebuilds its view before this page closes.
        if (fromnotification && getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            SpotHomeFragment homeFragment = (SpotHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag(SpotHomeFragment.class.getSimpleName());
            if (homeFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().detach(homeFragment).attach(homeFragment).commit();

            }

        }
        ((BaseActivity) getActivity()).finishCurrentFragment();
    }

    @Override
    public boolean isFromTask() {
        // Task mode is decided only by fromWhere, never by whether caseId is set.
        return ObjectHelper.isSame(BaseConstants.FROM_TASK, fromWhere);
    }

    @Override
    public void loadChromeCustomTab(String url) {
        // Posted to the UI thread like the other navigation callbacks.
        runOnUIThread(() -> loadChromeCustomTabs(url));
    }

    @Override
    public void loadThirdPartWebActivity(String url, String appName) {
        runOnUIThread(() -> {
            Bundle argumentBundle = new Bundle();
            argumentBundle.putString("app_name", appName);
            argumentBundle.putString("app_url", url);
            if (getActivity() != null) {
                // Uses the context, cast to Activity, for the transaction.
                FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(),
                        ThirdPartyWebFragment.class,
                        argumentBundle,
                        true,
                        true);
            }

        });

    }

    @Override
    public void loadWebActivity(String url, String appName, String appId) {
        runOnUIThread(() -> {
            Bundle argumentBundle = new Bundle();
            argumentBundle.putString("app_id", appId);
            argumentBundle.putString("app_name", appName);
            argumentBundle.putString("app_url", url);
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                    MicroAppsFragment.class,
                    argumentBundle,
                    true,
                    true);

        });

    }

    public void notifyPostViewOnLike(Post post) {
        mPost = post;
        if (feedDetailAdapter != null) {
            // Rebinds the header with the "LIKE_POST" payload so only the reaction part is
            // redrawn.
            feedDetailAdapter.updatePostDataWithPayload(post, "LIKE_POST");

        }

    }

    @Override
    public void onActivityResultFromBottomSheet(int reqCode, int resultCode, Intent data, String imagePath) {
        SCLogsManager.getSCLogger().logInfo("onActivityResultFromBottomSheet() called with: requestCode = [" + reqCode + "], resultCode = [" + resultCode + "]");
        try {
            // Result of the attachment bottom sheet: request 201 brings gallery assets, 1176 a
            // picked document, and 388 opens the GIF picker. Any other code is ignored, and any
            // exception, such as one from a null data intent, is logged.
            if (reqCode == 201) {
                SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE");
                ArrayList<GalleryAsset> galleryAssetList = new ArrayList<>();
                ArrayList assetList = data.getParcelableArrayListExtra("ImagePickerAssets");
                SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE");
                galleryAssetList = FileUtils.getGalleryAssetsFromAssets(assetList);
                // Video selections are only logged. Images become attachments measured against the
                // gallery asset url at the same index, and scaled copies are made before they
                // reach the composer.
                if (FileUtils.isVideoAsset(assetList)) {
                    SCLogsManager.getSCLogger().logInfo("Video");

                } else {
                    ArrayList<Attachment> attachmentArrayList = new ArrayList<>();

                    attachmentArrayList.addAll(GarriVikUtils.getAttachmentListFromAssets(getContext(), assetList));
                    for (int i = 0; i < attachmentArrayList.size(); i++) {

                        calculateWidthHeightForAttachment(attachmentArrayList.get(i), galleryAssetList.get(i).getUrl());
                    }
                    GarriVikUtils.createScaledImages(galleryAssetList, getContext());
                    SCLogsManager.getSCLogger().logInfo(" gallery image FilePath: " + imagePath);
                    createCommentView.addAttachments(attachmentArrayList);

                }

            } else if (reqCode == 1176) {
                SCLogsManager.getSCLogger().logInfo("REQUEST_DOCUMENT_ATTACHMENT");
                final Uri uri = Uri.parse(data.getDataString());
                final ArrayList<Attachment> attachments = new ArrayList<>();
                final Attachment attachment = new Attachment();
                String fileUrl;
                // The file path is resolved in up to three tries: a file URI's own path, then the
                // real-path helper, then FileUtils. If all fail, an invalid-file toast is shown
                // and nothing is attached.
                if ("file".equals(uri.getScheme())) {
                    fileUrl = uri.getPath();
                } else {
                    fileUrl = RealPathUtil.getRealPathFromURI_API19(getActivity(), uri);
                }
                // Try getting path from other source if earlier methods fail
                if (fileUrl == null) {
                    fileUrl = FileUtils.getInstance().getFilePathFromURI(getActivity(), uri);
                }
                // No method could resolve the path
                if (fileUrl == null) {
                    Toast.makeText(getActivity(), getString(R.string.err_invalid_file_type), Toast.LENGTH_SHORT).show();
                    return;
                }
                attachment.setMimeType(GarriVikUtils.getMimeType(uri, getActivity()));
                attachment.setUrl(fileUrl);
                attachment.setDocumentUri(data.getDataString());
                attachment.setType("file");
                // Sizes are measured only for image files, and they are read from the imagePath
                // argument.
                if (GarriVikUtils.isValidImageFile(new File(fileUrl))) {
                    calculateWidthHeightForAttachment(attachment, imagePath);

                }
                attachments.add(attachment);
                createCommentView.addAttachments(attachments);
            } else if (reqCode == 388) {
                // The GIF dialog needs a fragment manager and a network connection.
                if (getFragmentManager() == null) {
                    return;
                } else if (!NetworkUtils.isNetworkConnected()) {
                    Toast.makeText(getContext(), getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
                    return;
                }
                GiphyDialogFragment fragment = new GiphyDialogFragment();
                fragment.show(getFragmentManager(), "giphy_dialog");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

    }

    @Override
    public void onAddComment(CommentCreateResponse commentCreateResponse) {

        // Approval posts ignore comment events. Post-mode events without a caseId go to
        // PostCommentThread, and the rest go to onAddTaskComment; run() is called directly, so no
        // extra thread starts.
        if (isFromApprovalFeed) return;


        else {
            if (getActivity() != null) {
                if ((mPost != null) && ObjectHelper.isEmpty(commentCreateResponse.getCaseId())) {
                    PostCommentThread thread = new PostCommentThread(getActivity(), commentCreateResponse, feedDetailAdapter, this, mPost);
                    runOnUIThread(thread::run);
                } else {
                    runOnUIThread(() -> onAddTaskComment(commentCreateResponse));

                }

            }

        }

    }

    @Override
    public void onAppInForeground() {
        // onEditPost marks the post out of sync, so coming back to the foreground refetches it.
        if (getPresenter() != null && mPost != null) {
            if (!mPost.isInSync()) {
                getPresenter().fetchPost(mPost.get_id());

            }

        }

    }

    @Override
    public void onClick(View v) {
        if ((v.getId() == R.id.fetch_post_failure_try_again)) {
            // Retry shows the spinner again while the post is requested.
            fetchPost(true);
        }

    }

    /**
     * Removes a deleted comment. A reply is removed from its parent's list, and the parent's reply
     * count is lowered but never below 0. A top-level comment is removed and its row deleted.
     * Lookups use indexOf, so they compare through NewComment.equals. The post's own count is not
     * changed here.
     */
    @Override
    public void onCommentDeleted(NewComment comment) {
        if (isFromApprovalFeed) {
            return;
        }
        if (!ObjectHelper.isEmpty(mCommentList)) {

            if (!ObjectHelper.isEmpty(comment.getParent())) {
                for (int i = 0; i < mCommentList.size(); i++) {

                    NewComment parentComment = mCommentList.get(i);
                    if (ObjectHelper.isSame(parentComment.get_id(), comment.getParent())) {
                        if (ObjectHelper.isNotEmpty(parentComment.getReplyOnComment())) {
                            int idx = parentComment.getReplyOnComment().indexOf(comment);
                            if (idx > -1) {
                                SCLogsManager.getSCLogger().logDebug("removing reply from idx " + idx);
                                parentComment.getReplyOnComment().remove(idx);

                                if (parentComment.getComments() > 0) {
                                    parentComment.setComments(parentComment.getComments() - 1);
                                }
                                feedDetailAdapter.updateCommentAtIndex(i, mCommentList);

                            } else {
                                SCLogsManager.getSCLogger().logDebug("did not find reply index");

                            }
                        }

                        break;
                    }
                }
            } else {
                int idx = mCommentList.indexOf(comment);
                if (idx > -1) {
                    mCommentList.remove(comment);
                    feedDetailAdapter.deleteCommentAtIndex(idx, mCommentList);
                }
            }
        } else {
            SCLogsManager.getSCLogger().logError("Comment list is null: ");

        }

    }

    /**
     * The post's comment settings changed: its preferences are copied over, every row is rebound
     * and the composer's visibility is decided again.
     */
    @Override
    public void onCommentEnableDisableForPost(Post commentPost) {
        if(isFromApprovalFeed){
            return;
        }
        else {
            if (mPost != null) {
                mPost.setPreferences(commentPost.getPreferences());
                runOnUIThread(() -> {
                    feedDetailAdapter.notifyDataSetChanged();
                    showHideCommentView();
                });

            }

        }

    }

    @Override
    public void onCommentReported() {

        // Reporting hides the comment locally through the delete path; a top-level comment also
        // leaves the post's count, as the server no longer counts it for the reporter.
        // reportComment must have been set by onReportCommentEvent first.
        if (mPost != null && !isFromApprovalFeed && ObjectHelper.isEmpty(reportComment.getParent()) && ObjectHelper.isNotEmpty(mCommentList) && mCommentList.contains(reportComment)) {
            mPost.setComments(mPost.getComments() - 1);
            feedDetailAdapter.updatePostData(mPost);
        }
        // The removal itself goes through onCommentDeleted, which also handles replies.
        onCommentDeleted(reportComment);
        reportComment = null;
        isReportComment = false;
    }

    /**
     * Arguments are read before anything else, so setupActionBar already knows the mode for the
     * title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SCLogsManager.getSCLogger().logInfo("Loading feedDetail page: ");
        bottomSheetCustomCallbacks = this;
        getBundleArgs();
        if (fromnotification) PreferenceManager.setRefresh(true);
        View view = inflater.inflate(R.layout.fragment_feed_detail, container, false);
        if (getActivity() != null) {
            // Adjust-resize makes the window shrink above the keyboard so the composer stays
            // visible.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setupActionBar();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rvFeedDetail != null) {
            // Detaching the adapter unregisters it from the list when the fragment goes away.
            rvFeedDetail.setAdapter(null);
        }

    }

    /**
     * Tears down in an order that keeps late callbacks from reaching dead views. The composer
     * listener is cleared and its mention popup closed, the presenter is detached and dropped, the
     * load-more listener removed, the timeout cancelled and any download cancelled. super is
     * called last.
     */
    @Override
    public void onDestroyView() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }

        if (createCommentView != null) {
            createCommentView.setCreateCommentInteractionListener(null);
            createCommentView.closeMentionPopUp();
            createCommentView = null;
        }

        if (getPresenter() != null) {
            getPresenter().detachView();
            presenter = null;
        }

        if (feedDetailAdapter != null) {
            feedDetailAdapter.setClickListener(null);
        }

        stopTimer();

        if (downloader != null) {
            downloader.cancelTask();
            downloader = null;
        }
        if (fromnotification) {
            // Tells the feed screen to select its tab when this page was opened from a
            // notification.
            BusProvider.getInstance().post(new SelectFeedTabEvent());
        }
        super.onDestroyView();
    }

    /**
     * A post edit from the server. Text, attachments and transcode state are copied in, the upload
     * is shown as complete, and the header is rebound. isEdit stays true while a transcode status
     * exists. The post is marked out of sync so onAppInForeground refetches it.
     */
    @Override
    public void onEditPost(Post newPost) {
        if (isFromApprovalFeed) {
            return;
        } else {
            if (mPost != null) {
                mPost.setInSync(false);
                mPost.setText(newPost.getText());
                mPost.setAttachments(newPost.getAttachments());
                mPost.setUploadPercent(100);
                mPost.setPauseUpload(false);
                mPost.setTranscodeStatus(newPost.getTranscodeStatus());
                mPost.setTranscodeId(newPost.getTranscodeId());
                mPost.setEdit(!ObjectHelper.isEmpty(mPost.getTranscodeStatus()));
                runOnUIThread(() -> feedDetailAdapter.notifyItemChanged(0));

            }

        }

    }

    /**
     * Comment pages are ignored while hidden. Task mode merges on the UI thread here; post mode
     * uses CommentListLoadThread, which posts its work to the UI thread as well.
     */
    @Override
    public void onFetchComment(GetCommentListEvent getCommentListEvent) {
        if (isFromApprovalFeed) {
            return;
        }
        else {
            if (!isHidden()) {
                if (isFromTask()) {
                    runOnUIThread(() -> displayTaskComments(getCommentListEvent));
                } else if (getActivity() != null) {
                    CommentListLoadThread thread = new CommentListLoadThread(getActivity(), getCommentListEvent, feedDetailAdapter, this, rvFeedDetail, mPost);
                    thread.start();

                }

            }

        }

    }

    @Override
    public void onFetchCommentReply(GetCommentListEvent commentListEvent, String commentId) {
        runOnUIThread(() -> {
            // The adapter's index for commentId is used to index mCommentList, and an index
            // outside the list drops the page.
            int idx = feedDetailAdapter.getCommentIndex(commentId);
            if ((idx < 0 || idx >= mCommentList.size())) {
                SCLogsManager.getSCLogger().logDebug("Ignoring reply, comment not found");
                return;
            }
            // Known replies (matched by equals) are replaced and new ones appended. The list is
            // then sorted by created time through ObjectHelper.compareDate, where any comparison
            // involving a null comment counts as equal. Finally every row is rebound.
            List<NewComment> remoteReplyList = new ArrayList<>();
            if (!ObjectHelper.isEmpty(mCommentList.get(idx).getReplyOnComment())) {
                remoteReplyList.addAll(mCommentList.get(idx).getReplyOnComment());
            }
            int commentIdx;
            List<NewComment> commentList = commentListEvent.getCommentList();
            for (NewComment c : commentList) {
                commentIdx = remoteReplyList.indexOf(c);
                if (commentIdx > - 1) {
                    remoteReplyList.set(commentIdx, c);
                } else {
                    remoteReplyList.add(c);
                }
            }

            Collections.sort(remoteReplyList, (comment1, comment2) -> {
                if (comment1 != null && comment2 != null) {
                    return ObjectHelper.compareDate(comment1.getCreatedAt(), comment2.getCreatedAt());
                }
                return 0;
            });
            mCommentList.get(idx).setReplyOnComment(remoteReplyList);
            feedDetailAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Post loaded; a hidden fragment ignores it. On the UI thread the timeout stops, the loading
     * and failure views hide, the adapter is created or refreshed, and comment paging restarts at
     * page 0. A post marked spam or deleted is removed from both feed lists and the page closes;
     * when opened from a notification, the post is handed to both feed lists instead.
     */
    @Override
    public void onFetchPost(Post post) {
        if (isHidden()) {
            return;
        }
        runOnUIThread(() -> {
            if (getActivity() != null) {
                mPost = post;
                stopTimer();
                toggleProgressBar(false);
                toggleFailureContainer(false);
                showHideCommentView();
                if (feedDetailAdapter == null) {
                    feedDetailAdapter = new FeedDetailAdapter(mPost);

                    feedDetailAdapter.setClickListener(adapterClickListener);
                    rvFeedDetail.setAdapter(feedDetailAdapter);
                } else {
                    // From search only the "UPDATE_VIEW_LIKE" payload is applied; otherwise the
                    // whole header is rebound, with the scroll state saved and restored around it.
                    if (ObjectHelper.isSame(BaseConstants.FROM_SEARCH, fromWhere)) {
                        feedDetailAdapter.updatePostDataWithPayload(mPost, "UPDATE_VIEW_LIKE");
                    } else {
                        Parcelable recyclerViewState = rvFeedDetail.getLayoutManager().onSaveInstanceState();
                        feedDetailAdapter.updatePostData(mPost);
                        rvFeedDetail.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    }
                }
                currentPage = 0;
                fetchComment();
                // Any previous list is swapped for a new empty one; a page-0 result clears the
                // list again when it is merged.
                if (mCommentList != null) {
                    mCommentList = new ArrayList<>();
                }
                // Spam or deleted posts leave the page: the keyboard is hidden, the dialog
                // dismissed, and the fragment finished after the navigate-to-list flag is set.
                if (mPost.isMarkedSpam() || mPost.isDeleted()) {
                    try {
                        if (getFeedListStateManager() != null) {
                            getFeedListStateManager().removePostFromPostList(mPost.get_id());
                        }
                        if (getGroupFeedListStateManager() != null) {
                            getGroupFeedListStateManager().removePostFromPostList(mPost.get_id());
                        }
                        Toast.makeText(getActivity(), getString(R.string.post_removed), Toast.LENGTH_SHORT).show();
                        PreferenceManager.setNavigateToPostList(true);
                        try {
                            if (createCommentView != null) {
                                createCommentView.hideKeyboard();
                            }
                        } catch (Exception e) {
                            Logger.e(e);
                            SCLogsManager.getSCLogger().logError(e);
                        }
                        ((BaseActivity) getActivity()).dismissProgressDialog();
                        ((BaseActivity) getActivity()).finishCurrentFragment();
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logError(e);
                    }

                } else {
                    if (fromnotification) {
                        if (getFeedListStateManager() != null) {
                            getFeedListStateManager().addPostInListOnUpdatedTimeCheckConditionSuccess(mPost);
                        }
                        if (getGroupFeedListStateManager() != null) {
                            getGroupFeedListStateManager().addPostInListOnUpdatedTimeCheckConditionSuccess(mPost);
                        }

                    }

                }

            }

        });

    }

    @Override
    public void onFetchPostError(String error) {

        // An empty error is ignored, leaving the timeout or retry view as the only feedback;
        // otherwise the message is shown and the page closes.
        if (!ObjectHelper.isEmpty(error)) {
            runOnUIThread(() -> {
                if (getActivity() == null) {
                    return;

                }
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                ((BaseActivity) getActivity()).dismissProgressDialog();
                ((BaseActivity) getActivity()).finishCurrentFragment();

            });

        }

    }

    /**
     * Builds the report dialog from the server's spam types, with one radio button per type.
     * Report type 1001 uses the comment question as title and any other type the post question.
     * The one-element array lets the lambda keep updating the last created button, which ends up
     * pre-checked. A null type list only logs.
     */
    @Override
    public void onFetchSpamTypes(GetSpamTypesEvent getSpamTypesEvent) {
        runOnUIThread(() -> {
            if (getActivity() == null) {
                return;
            }
            final RadioButton[] radioButton = {null};

            ((BaseActivity) getActivity()).dismissProgressDialog();
            SCLogsManager.getSCLogger().logInfo("opening report window");
            final List<SpamTypeResponse> spamTypes = getSpamTypesEvent.getSpamTypes();
            if (spamTypes != null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View dialogView = inflater.inflate(R.layout.layout_dialog, null, false);
                final SCTextView title = (SCTextView) dialogView.findViewById(R.id.tv_alert_title);
                SCTextView message = (SCTextView) dialogView.findViewById(R.id.tv_alert_message);
                message.setVisibility(View.GONE);
                final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg_options);
                if (getSpamTypesEvent.getReportType() == 1001) {
                    title.setText(R.string.question_reporting_comment);
                } else {
                    title.setText(R.string.question_reporting_post);

                }
                ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).getDarkTextColor());

                for (SpamTypeResponse spamTypeResponse : spamTypes) {
                    radioButton[0] = new RadioButton(getActivity());
                    radioButton[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    radioButton[0].setPaddingRelative(GarriVikUtils.convertDpToPixel(25, getActivity()), GarriVikUtils.convertDpToPixel(10, getActivity()), GarriVikUtils.convertDpToPixel(0, getActivity()), GarriVikUtils.convertDpToPixel(8, getActivity()));
                    radioButton[0].setTypeface(Typeface.SANS_SERIF);
                    radioButton[0].setButtonDrawable(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.report_radio_button, AppTheme.getInstance(radioButton[0].getContext()).getPrimaryColor()));
                    ColoriseUtil.coloriseRBText(radioButton[0], AppTheme.getInstance(radioButton[0].getContext()).getGreyTextColor());
                    radioButton[0].setText(spamTypeResponse.getName());
                    radioGroup.addView(radioButton[0]);
                }

                if (radioButton[0] != null) {
                    radioButton[0].setChecked(true);
                }

                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setView(dialogView);
                // Submit maps the checked button back to its type by child index, using 0 when
                // nothing matches. Example: with types A, B and C and B checked, index 1 picks B's
                // id. A comment report goes to reportCommentInGroup when the post has a group id
                // and to reportComment otherwise; without a comment, the post is reported.
                alertDialog.setPositiveButton(R.string.submit_init_cap, (di, is) -> {
                    SCLogsManager.getSCLogger().logInfo("closing report window");
                    if (spamTypes.isEmpty()) {
                        di.dismiss();
                        return;
                    }
                    RadioButton radioButton1 = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                    int spamTypeResponse1 = radioGroup.indexOfChild(radioButton1) == -1 ? 0 : radioGroup.indexOfChild(radioButton1);
                    String spamTypeId = spamTypes.get(spamTypeResponse1).get_id();
                    ReportSpam reportSpam = new ReportSpam();
                    reportSpam.set_user(UserUtil.getInstance().getCurrentUserId());
                    reportSpam.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                    if (isReportComment) {
                        reportSpam.set_comment(reportComment.get_id());
                        reportSpam.setCommentOptions(null);
                        if (mPost != null && mPost.getGroupInfo() != null && mPost.getGroupInfo().get_id() != null) {
                            reportSpam.set_group(mPost.getGroupInfo().get_id());
                        }
                    } else {
                        reportSpam.set_post(mPost.get_id());
                    }
                    reportSpam.set_type(spamTypeId);
                    if (getPresenter() != null) {
                        if (isReportComment) {
                            if (ObjectHelper.isEmpty(reportSpam.get_group())) {
                                getPresenter().reportComment(reportSpam);
                            } else {
                                getPresenter().reportCommentInGroup(reportSpam);
                            }
                        } else {
                            getPresenter().reportPost(reportSpam);
                        }
                    }
                    di.dismiss();
                });
                alertDialog.setNegativeButton(R.string.cancel, (dialog, idx) -> {
                    SCLogsManager.getSCLogger().logInfo("closing report window");
                    dialog.dismiss();
                });
                // Not cancelable, so the dialog closes only through its buttons.
                alertDialog.setCancelable(false);
                final AlertDialog alert = alertDialog.create();
                alert.show();
                // Button colors are set after show(), because AlertDialog creates its buttons only
                // then.
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alert.getContext()).getPrimaryColor());
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alert.getContext()).getGreyTextColor());
            } else {
                SCLogsManager.getSCLogger().logError("Spam type is null");
            }
        });
    }

    @Override
    public void onGiphyEvent(GiphyMediaSelectedEvent giphyMediaSelectedEvent) {
        runOnUIThread(() -> {
            // Only the fragment currently on top acts on the GIF. Storage write permission is
            // asked for first when missing; a denial only logs, and a permanent denial shows the
            // permission notice.
            if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof FeedDetailFragment)) {
                return;
            }
            SCLogsManager.getSCLogger().logInfo("Feed Detail Fragment Giphy Media Selected Event Received");
            if (!isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SCLogsManager.getSCLogger().logDebug("Requesting for WRITE_EXTERNAL_STORAGE permission");
                askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        shareGifImage(giphyMediaSelectedEvent);
                        SCLogsManager.getSCLogger().logDebug("WRITE_EXTERNAL_STORAGE Permission Granted");
                    }

                    @Override
                    public void permissionDenied() {
                        SCLogsManager.getSCLogger().logDebug("WRITE_EXTERNAL_STORAGE Permission Not Granted");
                    }

                    @Override
                    public void permissionForeverDenied() {
                        showPermissionDeniedForever();
                    }
                });

            } else {
                shareGifImage(giphyMediaSelectedEvent);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the action bar is rebuilt through the handler; when hidden, the
        // keyboard is closed.
        if (!hidden) {
            notLeakyHandler.post(this::setupActionBar);
        } else {
            if (createCommentView != null) {
                GarriVikUtils.hideKeyboard(createCommentView);
            }
        }
    }

    @Override
    public void onLikeCommentDisabled(String message) {
        if (isFromApprovalFeed) {
            return;
        } else {
            SCLogsManager.getSCLogger().logError("like or comment is disabled");
            final WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(getActivity());
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
            }
        }
    }

    @Override
    public void onNudgeSelectedEvent(NudgeSelectedEvent nudgeSelectedEvent) {
        runOnUIThread(() -> {
            SponsoredData sponsoredData = nudgeSelectedEvent.getSponsoredData();
            int actionItemId = nudgeSelectedEvent.getPosition();
            String actionUrl = sponsoredData.getActions().get(actionItemId).getUrl();
            Bundle argumentBundle = new Bundle();
            SCLogsManager.getSCLogger().logDebug(FeedDetailFragment.class.getSimpleName(), actionUrl);
            switch (actionUrl) {

                case "inappaction://post/create":
                    argumentBundle.putBoolean(BaseConstants.IS_EDIT, false);
                    argumentBundle.putInt("STATE", 0);
                    loadFeedFragment(argumentBundle);
                    break;
                case "inappaction://group/create":
                    openGroupCreateFragment();
                    break;
                case "inappaction://profile/pic/upload":
                    argumentBundle.putParcelable("current_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo());
                    argumentBundle.putString("extra_from", "from_edit_profile");
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                            CompleteProfileFragment.class,
                            argumentBundle,
                            true,
                            false);
                    break;
                case "inappaction://invite":
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(),
                            InviteUserOptionFragment.class,
                            null,
                            true,
                            false);
                    break;
                default:
                    String url;
                    StringBuilder sb = new StringBuilder();
                    if (!actionUrl.contains("http://") && !actionUrl.contains("https://")) {
                        sb.append("https://");
                    }
                    sb.append(actionUrl);
                    url = sb.toString();
                    Map<String, String> queryMap = null;
                    try {
                        queryMap = com.garrivik.milestone.views.custom.autolink.Utils.splitQuery(url);
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                    String appId = "";
                    if (queryMap != null && queryMap.size() > 0) {
                        appId = queryMap.get("appId");
                    }
                    if (!ObjectHelper.isEmpty(appId)) {
                        String webAppUrl = WebAppUtils.buildWebAppUrl(getActivity(), url, appId, "", "");
                        if (sponsoredData.getActions().get(actionItemId).isExternal()) {
                            loadChromeCustomTab(sponsoredData.getActions().get(actionItemId).getUrl());
                        } else {
                            loadWebActivity(webAppUrl, sponsoredData.getAppName(), appId);
                        }
                        break;

                    }

            }

        });

    }

    @Override
    public void onPause() {
        if (createCommentView != null) {
            // The keyboard is closed whenever the page pauses.
            GarriVikUtils.hideKeyboard(createCommentView);
        }
        super.onPause();
    }

    /**
     * Pin or unpin result. On success for this post, the sticky flag follows the server post. On
     * an error for this post, the flag is set back: a failed "/post/pin" leaves it unpinned and
     * any other path leaves it pinned. The error toast shows for any error event while a post is
     * loaded. Nothing runs without an attached view.
     */
    @Override
    public void onPinPost(PinUnpinEvent pinUnpinEvent) {
        if (isFromApprovalFeed) {
            return;
        } else {
            Runnable runnable = () -> {
                if (pinUnpinEvent.getPost() != null && mPost != null
                        && ObjectHelper.isExactlySame(pinUnpinEvent.getPost().get_id(), mPost.get_id())) {
                    mPost.setSticky(pinUnpinEvent.getPost().isSticky());
                    feedDetailAdapter.notifyItemChanged(0);
                } else if (pinUnpinEvent.getError() != null && mPost != null) {
                    String errorMessage = pinUnpinEvent.getError();
                    if (ObjectHelper.isExactlySame(pinUnpinEvent.getPostId(), mPost.get_id())) {
                        mPost.setSticky(!ObjectHelper.isExactlySame(pinUnpinEvent.getPath(), "/post/pin"));
                        feedDetailAdapter.notifyItemChanged(0);

                    }
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            };
            if (getActivity() != null && isAdded() && getView() != null) {
                runOnUIThread(runnable);

            }

        }

    }

    /**
     * Events without a post or author are ignored. Without an error the page closes; with an
     * error, a snackbar shows it on the activity's content view.
     */
    @Override
    public void onPostDeleted(DeletePostEvent event) {
        if (event == null || event.getPost() == null || event.getPost().get_user() == null) {
            return;

        }
        if (ObjectHelper.isEmpty(event.getError())) {
            runOnUIThread(() -> {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).finishCurrentFragment();

                }

            });

        } else if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (getActivity() != null) {
                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            event.getError(),
                            Snackbar.LENGTH_LONG).show();
                }
            });

        }

    }

    @Override
    public void onPostEdit(Post post) {
        runOnUIThread(() -> feedDetailAdapter.updatePostData(post));
    }

    @Override
    public void onPostReported() {
        // Removes the reported post from both feed lists by postId and backs out of the page.
        runOnUIThread(() -> {
            if (ActivityFeedListStateManager.getInstance() != null) {
                ActivityFeedListStateManager.getInstance().removePostFromPostList(postId);
            }
            if (GroupFeedListStateManager.getInstance() != null) {
                GroupFeedListStateManager.getInstance().removePostFromPostList(postId);
            }
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onReactComment(ReactCommentEvent reactCommentEvent) {
        // Comment reactions are handled on a worker thread started here by ReactCommentThread.
        if (isFromApprovalFeed) {
            return;
        } else {

            if (getActivity() != null) {
                ReactCommentThread thread = new ReactCommentThread(getActivity(), reactCommentEvent, feedDetailAdapter, this);
                thread.start();

            }

        }

    }

    /**
     * Other users' reactions to this post update the header's counts with the "LIKE_POST" payload;
     * the user's own reactions and those for other posts are dropped. A like with no post is
     * passed on as a comment reaction.
     */
    @Override
    public void onReactPost(ReactPostDetailEvent reactPostEvent) {
        if (isFromApprovalFeed) {
            return;
        } else {
            NewLike newLike = reactPostEvent.getNewLike();
            if (newLike == null || newLike.get_user() == null) {
                SCLogsManager.getSCLogger().logError("LikeObject is null: ");
                return;

            }
            if (ObjectHelper.isExactlySame(newLike.get_user(), UserUtil.getInstance().getCurrentUserId())) {
                return;
            }
            if (newLike.get_post() != null) {
                if ((mPost != null) && !ObjectHelper.isExactlySame(mPost.get_id(), newLike.get_post().get_id())) {
                    return;
                }
                final WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(getActivity());
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        if (mPost != null) {
                            mPost.setReactions(reactPostEvent.getPost().getReactions());
                            mPost.set_reactions(reactPostEvent.getPost().get_reactions());
                            feedDetailAdapter.updatePostDataWithPayload(mPost, "LIKE_POST");
                        }
                    });
                }
            } else {
                ReactCommentEvent reactCommentEvent = new ReactCommentEvent(reactPostEvent.getNewLike(), reactPostEvent.isReacted());
                onReactComment(reactCommentEvent);
            }
        }
    }

    /**
     * Reverts a translation for a reply (when parentId is given), a top-level comment (when
     * commentId is given) or the post itself. The event's post id is checked against the post id,
     * or against caseId in task mode.
     */
    @Override
    public void onReloadPost(ReloadPostEvent reloadPostEvent) {
        SCLogsManager.getSCLogger().logInfo("On reloadPostEvent ");

        try {
            if (mPost != null && ObjectHelper.isNotSame(mPost.get_id(), reloadPostEvent.getPostId())) {
                return;
            }
            if (caseId != null && ObjectHelper.isNotSame(caseId, reloadPostEvent.getPostId())) {
                return;
            }
            final WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(getActivity());
            Activity activity = activityWeakReference.get();

            if (activity != null) {
                activity.runOnUiThread(() -> {

                    // Parent and reply are found by exact id, and a found reply is replaced with
                    // its non-translated copy from TranslateUtil. When no copy comes back, the
                    // presenter reloads the parent's replies with the current reply count, which
                    // is -1 if the parent was not found.
                    if (ObjectHelper.isNotEmpty(reloadPostEvent.getParentId())) {
                        if (ObjectHelper.isNotEmpty(mCommentList)) {
                            int commentIdx = -1;
                            int replyIdx = -1;
                            NewComment parentComment = null;
                            for (int i = 0; i < mCommentList.size(); i++) {
                                parentComment = mCommentList.get(i);
                                if (ObjectHelper.isExactlySame(parentComment.get_id(), reloadPostEvent.getParentId())) {
                                    commentIdx = i;
                                    break;
                                }
                            }
                            int commentReplySize = -1;
                            NewComment reply = null;
                            if (commentIdx > -1) {
                                List<NewComment> tempReplyList = parentComment.getReplyOnComment();
                                commentReplySize = ObjectHelper.getSize(tempReplyList);

                                for (int i = 0; i < commentReplySize; i++) {
                                    NewComment tempReply = tempReplyList.get(i);
                                    if (ObjectHelper.isExactlySame(tempReply.get_id(), reloadPostEvent.getCommentId())) {
                                        reply = tempReply;
                                        replyIdx = i;
                                        break;
                                    }
                                }
                            }

                            if (reply != null) {
                                reply = TranslateUtil.getInstance().getNonTranslatedCommentReply(mCommentList, reloadPostEvent.getSource(), reloadPostEvent.getCommentId(), reloadPostEvent.getParentId());
                            }

                            SCLogsManager.getSCLogger().logDebug("idx of comment: " + commentIdx);
                            SCLogsManager.getSCLogger().logDebug("idx of reply: " + replyIdx);
                            SCLogsManager.getSCLogger().logDebug("reply is null " + ObjectHelper.isEmpty(reply));
                            if (commentIdx > -1 && replyIdx > -1 && reply != null) {
                                mCommentList.get(commentIdx).getReplyOnComment().set(replyIdx, reply);
                                feedDetailAdapter.updateCommentAtIndex(commentIdx, mCommentList);

                            } else {
                                if (reply == null) {
                                    if (mPost != null) {
                                        presenter.reloadCommentReply(reloadPostEvent.getParentId(), commentReplySize);
                                    } else {
                                        presenter.reloadCommentReply(reloadPostEvent.getParentId(), commentReplySize);
                                    }
                                }
                            }

                        }

                    } else {
                        // A top-level comment is replaced with its non-translated copy; when none
                        // is available, comments are refetched from page 0.
                        if (!ObjectHelper.isEmpty(reloadPostEvent.getCommentId())) {
                            NewComment comment = null;
                            if (mCommentList != null) {
                                int commentIdx = -1;
                                for (int i = 0; i < mCommentList.size(); i++) {
                                    NewComment tempComment = mCommentList.get(i);
                                    if (ObjectHelper.isExactlySame(tempComment.get_id(), reloadPostEvent.getCommentId())) {
                                        comment = tempComment;
                                        commentIdx = i;
                                        break;
                                    }
                                }
                                if (comment != null) {
                                    comment = TranslateUtil.getInstance().getNonTranslatedComment(mCommentList, reloadPostEvent.getSource(), reloadPostEvent.getCommentId());
                                }
                                SCLogsManager.getSCLogger().logDebug("idx of comment: " + commentIdx);

                                if (commentIdx > -1 && comment != null) {
                                    mCommentList.set(commentIdx, comment);
                                    feedDetailAdapter.updateCommentAtIndex(commentIdx, mCommentList);

                                } else {
                                    if (comment == null) {
                                        currentPage = 0;
                                        fetchComment();
                                    }

                                }

                            }

                        } else {
                            // A translated post is swapped for its non-translated version, and if
                            // that comes back null the post is fetched again without a spinner. An
                            // untranslated post is only rebound.
                            if (mPost.isTranslated()) {
                                Post post = mPost;
                                if (!ObjectHelper.isEmpty(reloadPostEvent.getCommentId())) {
                                    if ((post != null) && (post.get_comments() != null)) {
                                        mPost = TranslateUtil.getInstance().getNonTranslatedComment(post, reloadPostEvent.getSource(), reloadPostEvent.getCommentId());
                                        if (mPost != null) feedDetailAdapter.updatePostData(mPost);
                                        else fetchPost(false);
                                    }
                                } else {
                                    mPost = TranslateUtil.getInstance().getNonTranslatedPost(post, reloadPostEvent.getSource());
                                    if (mPost != null) feedDetailAdapter.updatePostData(mPost);
                                    else fetchPost(false);
                                }
                            } else feedDetailAdapter.updatePostData(mPost);
                        }
                    }
                });
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void onReportCommentEvent(NewComment newComment) {
        // Called before the spam types arrive, so the dialog knows it is reporting this comment.
        reportComment = newComment;
        isReportComment = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    /**
     * Applies a finished translation to a reply, a top-level comment or the post, chosen by which
     * ids the event carries; for a reply, commentId names its parent. Items already translated are
     * kept as they are. Events with an empty post id, or for another post or case, are ignored.
     */
    @Override
    public void onTranslateSuccess(TranslateSuccessEvent translateSuccessEvent) {
        SCLogsManager.getSCLogger().logInfo("On TranslateSuccessEvent ");

        try {
            if (ObjectHelper.isEmpty(translateSuccessEvent.getPostId()))
                return;
            if (mPost != null && ObjectHelper.isNotSame(mPost.get_id(), translateSuccessEvent.getPostId()))
                return;
            if (caseId != null && ObjectHelper.isNotSame(caseId, translateSuccessEvent.getPostId()))
                return;

            final WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(getActivity());
            Activity activity = activityWeakReference.get();
            if (ObjectHelper.isNotEmpty(translateSuccessEvent.getReplyId())) {
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        // For a reply, the parent is found by commentId and the reply by replyId
                        // within that parent. TranslateUtil supplies the translated copy only when
                        // the reply is not yet translated.
                        if (ObjectHelper.isNotEmpty(translateSuccessEvent.getCommentId()) && ObjectHelper.isNotEmpty(mCommentList)) {
                            int commentIdx = -1;
                            int replyIdx = -1;
                            NewComment reply = null;
                            NewComment translatedComment = null;
                            int size = -1;
                            for (int i = 0; i < mCommentList.size(); i++) {
                                NewComment comment = mCommentList.get(i);
                                if (ObjectHelper.isExactlySame(comment.get_id(), translateSuccessEvent.getCommentId())) {
                                    commentIdx = i;
                                    List<NewComment> replyList = comment.getReplyOnComment();
                                    size = ObjectHelper.getSize(replyList);
                                    for (int j = 0; j < size; j++) {
                                        NewComment tempReply = replyList.get(j);
                                        if (ObjectHelper.isExactlySame(tempReply.get_id(), translateSuccessEvent.getReplyId())) {
                                            reply = tempReply;
                                            replyIdx = j;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            if (reply != null) {
                                if (!reply.isTranslated()) {
                                    translatedComment = TranslateUtil.getInstance().getTranslatedCommentReplyFromCommentReplyList(mCommentList, translateSuccessEvent.getTarget(), translateSuccessEvent.getCommentId(), translateSuccessEvent.getReplyId());
                                } else {
                                    translatedComment = reply;
                                }
                            }

                            SCLogsManager.getSCLogger().logDebug("idx of comment: " + commentIdx);
                            SCLogsManager.getSCLogger().logDebug("idx of reply: " + replyIdx);
                            // Both indexes must be found before the reply is swapped and its
                            // parent row rebound.
                            if (commentIdx > -1 && replyIdx > -1) {
                                mCommentList.get(commentIdx).getReplyOnComment().set(replyIdx, translatedComment);
                                feedDetailAdapter.updateCommentAtIndex(commentIdx, mCommentList);

                            }
                        }

                    });
                }

            } else {
                if (!ObjectHelper.isEmpty(translateSuccessEvent.getCommentId())) {
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            if (!ObjectHelper.isEmpty(translateSuccessEvent.getCommentId()) && mCommentList != null) {
                                int idx = -1;
                                NewComment comment = null;
                                NewComment translatedComment = null;
                                for (int i = 0; i < mCommentList.size(); i++) {
                                    NewComment tempComment = mCommentList.get(i);
                                    if (ObjectHelper.isExactlySame(tempComment.get_id(), translateSuccessEvent.getCommentId())) {
                                        comment = tempComment;
                                        idx = i;
                                        break;
                                    }
                                }

                                if (comment != null) {
                                    if (!comment.isTranslated()) {
                                        translatedComment = TranslateUtil.getInstance().getTranslatedCommentFromCommentList(mCommentList, translateSuccessEvent.getTarget(), translateSuccessEvent.getCommentId());
                                    } else {
                                        translatedComment = comment;
                                    }
                                }
                                SCLogsManager.getSCLogger().logDebug("idx of comment: " + idx);
                                // The comment at idx is replaced with the translated copy and its
                                // row rebound.
                                if (idx > -1) {
                                    mCommentList.set(idx, translatedComment);
                                    feedDetailAdapter.updateCommentAtIndex(idx, mCommentList);
                                }

                            }

                        });
                    }

                } else {
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            // The post is translated only once, and the header is rebound either
                            // way.
                            if (!mPost.isTranslated()) {
                                Post post = mPost;
                                if (!ObjectHelper.isEmpty(translateSuccessEvent.getCommentId())) {
                                    if ((post != null) && (post.get_comments() != null)) {
                                        mPost = TranslateUtil.getInstance().getTranslatedComment(post, translateSuccessEvent.getTarget(), translateSuccessEvent.getCommentId());
                                    }
                                } else {
                                    mPost = TranslateUtil.getInstance().getTranslatedPost(post, translateSuccessEvent.getTarget());
                                }
                            }
                            feedDetailAdapter.updatePostData(mPost);
                        });

                    }

                }

            }

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

    }

    @Override
    public void onUpdateSponsoredFeedOnActionSet(ActionSetCallInfo actionSetCallInfo) {

        // The sponsored action result is processed on an ActionUpdateThread.
        if (getActivity() != null) {
            ActionUpdateThread thread = new ActionUpdateThread(getActivity(), actionSetCallInfo, this, mPost);
            thread.start();

        }

    }

    @Override
    public void onUserList(List<? extends NewUser> users) {
        runOnUIThread(() -> {
            if (createCommentView != null) {
                createCommentView.updateMentionUsers(users);
            }

        });

    }

    /**
     * Builds the view and decides how the page starts. A passed-in post gets its adapter at once,
     * so the header shows before the comments. Task mode pages comments for the case, a post not
     * coming from search pages its comments, and every other case fetches the post first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) return;
        initPresenter();
        // The notification for postId is cancelled when the host is HomeActivity.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).cancelNotification(postId);
        }
        rvFeedDetail = view.findViewById(R.id.rv_feed_detail);
        rvFeedDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, the frequent rebinds and inserts draw without animations.
        rvFeedDetail.setItemAnimator(null);
        if (mPost != null) {
            feedDetailAdapter = new FeedDetailAdapter(mPost);

            feedDetailAdapter.setClickListener(adapterClickListener);
            rvFeedDetail.setAdapter(feedDetailAdapter);
        }
        failureButtonContainer = view.findViewById(R.id.fetch_post_failure_button_container);
        failureText = view.findViewById(R.id.fetch_post_failure_text);
        MaterialButton tryAgain = view.findViewById(R.id.fetch_post_failure_try_again);
        progressBarContainer = view.findViewById(R.id.feed_detail_progress_bar_container);
        ProgressBar progressBar = view.findViewById(R.id.feed_detail_progress_bar);
        tryAgain.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.th_primary));
        ColoriseUtil.coloriseText(failureText, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseProgressDrawable(progressBar, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
        tryAgain.setOnClickListener(this);
        createCommentView = view.findViewById(R.id.create_comment_view);
        createCommentView.setCreateCommentInteractionListener(this);
        showHideCommentView();
        if (isFromTask()) {
            setupTaskCommentAdapter();
            fetchComment();
        } else if (!ObjectHelper.isSame(BaseConstants.FROM_SEARCH, fromWhere) && mPost != null) {
            SCLogsManager.getSCLogger().logDebug("FeedDetailFragment comment",mPost.get_id());
            fetchComment();
        } else {
            SCLogsManager.getSCLogger().logDebug("FeedDetailFragment " ,"from api");
            fetchPost(true);
        }

    }

    /**
     * Opens a linked post in a new instance of this fragment, marked as from_branch and not from a
     * notification.
     */
    @Override
    public void openPostViaBranchLink(String postId, String channelId) {
        runOnUIThread(() -> {
            Bundle argumentBundle = new Bundle();
            argumentBundle.putString("post_id", postId);
            argumentBundle.putString("channel_id", channelId);
            argumentBundle.putBoolean("from_notification", false);
            argumentBundle.putInt("STATE", 0);
            argumentBundle.putBoolean("from_branch", true);
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadNewFragmentInstanceWithTagForAdd(getActivity(),
                        FeedDetailFragment.class,
                        argumentBundle,
                        true,
                        false);
            }
        });
    }

    /**
     * Focus for a top-level comment: the reply target is cleared and the keyboard is requested
     * after 200 ms.
     */
    public void requestKeyboardFocus() {
        if (createCommentView != null) {
            createCommentView.setParentId(null);
            notLeakyHandler.postDelayed(() -> createCommentView.requestKeyboardFocus(), 200);

        }

    }

    public void requestKeyboardFocusWithMention(String userKey, String userName, String parentId, String commentId) {
        if (createCommentView != null) {
            if (ObjectHelper.isNotEmpty(userKey) && ObjectHelper.isNotEmpty(userName)) {
                if ((ObjectHelper.isNotSame(createCommentView.getReplyingToCommentId(), commentId)) || (ObjectHelper.isNotSame(createCommentView.getParentId(), parentId))) {
                    createCommentView.clearView();
                    createCommentView.setParentId(parentId, commentId);
                    createCommentView.addAtMention(userKey, userName);

                }

            }
            notLeakyHandler.postDelayed(() -> createCommentView.requestKeyboardFocus(), 200);

        }

    }

    @Override
    public void searchUser(String query) {
        if (presenter != null) {
            presenter.searchUser(query);

        }

    }

    @Override
    public void setupActionBar() {
        // The title is the comments string in task mode and the details string otherwise.
        super.setupActionBar();
        if (getActivity() != null) {
            if (isFromTask()) {
                setTitle(getString(R.string.comments));
            } else {
                setTitle(getString(R.string.details));
            }

        }

    }

    @Override
    public void shareKeyBoardImage(Uri url) {
        shareImage(url);
    }

    /**
     * Opens the attachment picker in one of three modes: only_documents; only_images, with GIFs
     * and the per-comment image limit; or only_images_documents, with GIFs. Any other libType
     * opens it with empty arguments. Results come back through onActivityResultFromBottomSheet.
     */
    @Override
    public void showAttachmentOptions(String libType, int maxImgLimitForComment) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        bottomSheetFragment.setCallback(bottomSheetCustomCallbacks);
        Bundle b = new Bundle();
        switch (libType) {
            case "only_documents":
                b.putBoolean("only_documents", true);
                break;
            case "only_images":
                b.putBoolean("only_images", true);
                b.putBoolean("INCLUDE_GIFS", true);
                b.putInt("SELECT_IMG_LIMIT", maxImgLimitForComment);
                break;
            case "only_images_documents":
                b.putBoolean("only_images_documents", true);
                b.putBoolean("INCLUDE_GIFS", true);
                break;
        }
        bottomSheetFragment.setArguments(b);
        if (getActivity() != null) {
            bottomSheetFragment.show(getActivity().getSupportFragmentManager(), bottomSheetFragment.getTag());
        }

    }

    /**
     * Shows or hides the retry state of the post's upload and rebinds the header.
     */
    @Override
    public void showRetryOnPost(ShowRetryUploadPost showRetryUploadPost) {
        runOnUIThread(() -> {
            mPost.setPauseUpload(showRetryUploadPost.isUploadPaused());
            feedDetailAdapter.notifyItemChanged(0);
        });

    }

    @Override
    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void socketConnected() {
        // If no post is loaded yet, a new socket connection triggers a fetch with the spinner.
        if (mPost == null) {
            runOnUIThread(() -> fetchPost(true));

        }

    }

    /**
     * Opens a link: YouTube links play in PlayYoutubeVideo and everything else opens in a custom
     * tab. The video id comes from the event or, failing that, from the regex below.
     */
    @Override
    public void startBrowser(StartBrowserActivity activity) {
        if (isFromApprovalFeed) {
            return;
        } else {
            try {
                String url = activity.getUrl();
                String youtubeVideoId = activity.getVideoId();
                if (youtubeVideoId == null || youtubeVideoId.isEmpty()) {
                    // Group 1 is the id after youtu.be/, watch?v=, /v/, /embed/ or /user/<names>/,
                    // and it stops at &, #, ?, ] or a newline. Example: a watch link whose query
                    // is v=abc123&t=5 yields abc123.
                    String expression = "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200c\u200b#]+/)+))([^&#?\\]\\n]+)";
                    CharSequence input = url;

                    Pattern pattern = Pattern.compile(expression);
                    Matcher matcher = pattern.matcher(input);
                    if (matcher.find()) {
                        youtubeVideoId = matcher.group(1);
                    }
                }
                if (youtubeVideoId != null && !youtubeVideoId.isEmpty()) {
                    // The host activity's intent gets skipBackgroundCheck before the player
                    // starts.
                    getActivity().getIntent().putExtra("skipBackgroundCheck", true);
                    Intent videoIntent = new Intent(getActivity(), PlayYoutubeVideo.class);
                    videoIntent.putExtra("videoId", youtubeVideoId);
                    startActivity(videoIntent);

                } else {
                    loadChromeCustomTabs(url);

                }

            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }

        }

    }

    @Override
    public void startVideoPlayer(String url, String imageUrl) {
        runOnUIThread(() -> {
            // Plays a video URL in the ExoPlayer activity with its thumbnail; an empty URL is
            // ignored.
            if (ObjectHelper.isEmpty(url)) {
                return;

            }
            if (getActivity() != null) {
                getActivity().getIntent().putExtra("skipBackgroundCheck", true);
                Intent intent = new Intent(getActivity(), VideoExoPlayerActivity.class);
                intent.putExtra("video_url", url);
                intent.putExtra("video_thumb_url", imageUrl);
                startActivity(intent);
            }

        });

    }

    @Override
    public void updateCommentAtIndex(int commentIndex, String action, NewComment newComment) {
        runOnUIThread(() -> {
            if (feedDetailAdapter != null) {
                // A payload-based rebind of one comment; the adapter reads the data from
                // mCommentList.
                feedDetailAdapter.updateCommentByPayload(commentIndex, action, mCommentList);

            }

        });

    }

    @Override
    public void updateReplyAtIndex(int commentIndex, int replyIndex, String action, NewComment newComment) {
        runOnUIThread(() -> {
            if (feedDetailAdapter != null) {
                // A payload-based rebind of one reply, addressed by its parent's index and its own
                // index.
                feedDetailAdapter.updateReplyByPayload(commentIndex, replyIndex, action, mCommentList);

            }

        });

    }

    /**
     * A sponsored post action failed. The post is looked up in the regular list, or else in the
     * sticky list; every action's waiting flag is cleared, the post is put back at its index, and
     * the header is rebound with it. A toast shows the server's message, or a generic error when
     * there is none.
     */
    @Override
    public void updateSponsoredFeedOnActionFailed(ActionSetCallInfoFailed actionSetCallInfoFailed) {

        if (getFeedListStateManager() != null) {
            Post postFromList = getFeedListStateManager().getPostFromPostList(actionSetCallInfoFailed.getId());
            int pos;
            if (postFromList != null) {
                pos = getFeedListStateManager().getPostIndexFromList(actionSetCallInfoFailed.getId());
                List<Action> actions = postFromList.getSponsoredData().getActions();
                int size;
                size = ObjectHelper.getSize(actions);
                for (int i = 0; i < size; i++) {
                    actions.get(i).setWaiting(false);
                }
                getFeedListStateManager().addPostToList(postFromList, pos);
            } else {
                postFromList = getFeedListStateManager().getPostFromStickyPostList(actionSetCallInfoFailed.getId());
                if (postFromList != null) {
                    pos = getFeedListStateManager().getStickyPostIndexFromList(actionSetCallInfoFailed.getId());
                    List<Action> actions = postFromList.getSponsoredData().getActions();
                    int size = ObjectHelper.getSize(actions);
                    for (int i = 0; i < size; i++) {
                        actions.get(i).setWaiting(false);
                    }
                    getFeedListStateManager().addStickyPostToList(postFromList, pos);
                }
            }
            if (isAdded()) {
                Post postToShow = postFromList;
                if (postToShow != null) {
                    runOnUIThread(() -> feedDetailAdapter.updatePostData(postToShow));
                }
            }
        }

        if (!ObjectHelper.isEmpty(actionSetCallInfoFailed.getMessage())) {
            Toast.makeText(getActivity(), actionSetCallInfoFailed.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.err_try_again_later), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Result of reading a sponsored action for this post. The action with the same id stops
     * waiting. Its status is the selected state only when the result holds true under its
     * lowercased response path, and the normal state otherwise. Example: the path "Accepted" reads
     * the key "accepted", and {"accepted": true} selects it. Exceptions are logged.
     */
    @Override
    public void updateSponsoredFeedOnActionGet(ActionGetCallInfo actionGetCallInfo) {
        try {
            if (mPost == null || !ObjectHelper.isExactlySame(mPost.get_id(), actionGetCallInfo.getId())) {
                return;
            }
            final Post postToBeChanged = this.mPost;

            for (Action action : this.mPost.getSponsoredData().getActions()) {
                if (ObjectHelper.isSame(action.getActionId(), actionGetCallInfo.getActionId())) {
                    action.setWaiting(false);
                    String path = action.getResponsePath().toLowerCase();
                    if (actionGetCallInfo.getResult() == null || actionGetCallInfo.getResult().get(path) == null || !actionGetCallInfo.getResult().get(path).getAsBoolean()) {
                        action.setStatus(action.getNormalState());
                    } else {
                        action.setStatus(action.getSelectedState());
                    }
                    final WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(getActivity());
                    Activity activity = activityWeakReference.get();
                    if (activity != null) {
                        activity.runOnUiThread(() -> feedDetailAdapter.updatePostData(postToBeChanged));

                    }
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void uploadFileByService(FileUploaderModel fileUploaderModel, boolean isUploadCancelable) {
        // Hands comment attachments to UploadAttachmentService together with the current spot, the
        // cancel flag, and the post id, or caseId in task mode.
        Intent uploadAttachmentIntent = new Intent(getActivity(), UploadAttachmentService.class);
        uploadAttachmentIntent.setAction("action_start_upload");
        uploadAttachmentIntent.putExtra("com.garrivik.groupeapp.extra_post_create_request", fileUploaderModel);
        uploadAttachmentIntent.putExtra("com.garrivik.groupeapp.extra_channel_id",
                SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        uploadAttachmentIntent.putExtra("com.garrivik.groupeapp.extra_is_upload_cancelable", isUploadCancelable);
        if (mPost != null) {
            uploadAttachmentIntent.putExtra("com.garrivik.groupeapp.extra_post_id", mPost.get_id());

        } else {
            uploadAttachmentIntent.putExtra("com.garrivik.groupeapp.extra_post_id", caseId);

        }
        if (getActivity() != null) {
            SCLogsManager.getSCLogger().logDebug("Starting Service to Upload Attachments for Comments");
            getActivity().startService(uploadAttachmentIntent);
        } else {
            SCLogsManager.getSCLogger().logError("Unable to start upload service, getActivity() is null");

        }

    }

    /**
     * Static accessors that the nested static Thread classes use to reach this fragment's private
     * state and helpers.
     */
    static void scrollFeedToPosition(FeedDetailFragment fragment, RecyclerView view, int position) {
        fragment.scrollToPosition(view, position);
    }

    static Post applyUpdatedPoll(FeedDetailFragment fragment, Post post, String pollJson) {
        return fragment.setUpdatedPollData(post, pollJson);
    }

    static boolean isCommentInList(NewComment comment, List<NewComment> list) {
        return isCommentAlreadyInList(comment, list);
    }

    static FeedDetailAdapter.OnClickListener getAdapterClickListener(FeedDetailFragment fragment) {
        return fragment.adapterClickListener;
    }

    static String getCommentIdFromAlerts(FeedDetailFragment fragment) {
        return fragment.commentIdFromAlerts;
    }

    static int getCurrentPage(FeedDetailFragment fragment) {
        return fragment.currentPage;
    }

    static FeedDetailAdapter getFeedDetailAdapter(FeedDetailFragment fragment) {
        return fragment.feedDetailAdapter;
    }

    static boolean isFromReply(FeedDetailFragment fragment) {
        return fragment.fromReply;
    }

    static int getInitialScrollPosition(FeedDetailFragment fragment) {
        return fragment.intialScrollPosition;
    }

    static boolean isFromCommentsTap(FeedDetailFragment fragment) {
        return fragment.isFromComments;
    }

    static boolean isFromMoreComment(FeedDetailFragment fragment) {
        return fragment.isFromMoreComment;
    }

    static boolean isFromReadMore(FeedDetailFragment fragment) {
        return fragment.isFromReadMore;
    }

    static List<NewComment> getCommentList(FeedDetailFragment fragment) {
        return fragment.mCommentList;
    }

    static NewComment getReplyToComment(FeedDetailFragment fragment) {
        return fragment.replyToComment;
    }

    static RecyclerView getRecyclerView(FeedDetailFragment fragment) {
        return fragment.rvFeedDetail;
    }

    static void setFromReadMore(FeedDetailFragment fragment, boolean isFromReadMore) {
        fragment.isFromReadMore = isFromReadMore;
    }

    /**
     * Lets the threads create the list when it is still null, replacing the fragment's field.
     */
    static void setCommentList(FeedDetailFragment fragment, List<NewComment> commentList) {
        fragment.mCommentList = commentList;
    }

    static Post parsePostForRefresh(FeedDetailFragment fragment, String json) {
        return fragment.fetchPostToRefresh(json);
    }

    static FeedListStateManager getFeedListManagerFor(FeedDetailFragment fragment) {
        return fragment.getFeedListStateManager();
    }

    static FeedListStateManager getGroupFeedListManagerFor(FeedDetailFragment fragment) {
        return fragment.getGroupFeedListStateManager();
    }

    /**
     * Merges a post comment event. onAddComment runs it on the UI thread, so list reads, list
     * changes and adapter calls all happen there. Only weak references are held, so a collected activity, adapter,
     * fragment or post cancels the work.
     */
    private static class PostCommentThread extends Thread {
        WeakReference<Activity> activityRef;
        /**
         * The response is held strongly, while the activity, adapter, fragment and post are weak.
         */
        CommentCreateResponse response;
        WeakReference<FeedDetailAdapter> adapterRef;
        WeakReference<FeedDetailFragment> fragmentRef;
        WeakReference<Post> postRef;

        public PostCommentThread(Activity activity, CommentCreateResponse commentCreateResponse, FeedDetailAdapter adapter, FeedDetailFragment fragment, Post post) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.response = commentCreateResponse;
            this.adapterRef = new WeakReference<FeedDetailAdapter>(adapter);
            this.fragmentRef = new WeakReference<FeedDetailFragment>(fragment);
            this.postRef = new WeakReference<Post>(post);

        }

        @Override
        public void run() {

            final Activity activity;
            FeedDetailAdapter adapter;
            FeedDetailFragment fragment;
            Post post;

            activity = this.activityRef.get();
            adapter = this.adapterRef.get();
            fragment = this.fragmentRef.get();
            post = this.postRef.get();

            // If any reference has been collected, the work ends without changes.
            if (activity == null || adapter == null || fragment == null || post == null) {

                return;

            }
            // Merge path: a comment for this post whose id is not loaded yet, or a reply whose
            // parent is loaded. Any other non-null response is treated as the echo of the user's
            // own comment.
            if ((this.response != null)
                    && (isNewPostComment(this.response) || isParentInList(this.response.getParent()))) {
                final NewComment newComment = new NewComment();
                newComment.setText(this.response.getText());
                newComment.set_user(this.response.get_user());
                if (this.response.get_post() != null) {
                    newComment.set_post(this.response.get_post().get_id());
                }
                newComment.set_id(this.response.get_id());
                newComment.setParent((this.response.getParent()));
                newComment.setReactions(this.response.getReactions());
                newComment.setModifiedAt(new Date());
                newComment.setCreatedAt(new Date());
                newComment.setUserLiked(false);
                newComment.setAttachments(this.response.getAttachments());
                newComment.setTemplateData(this.response.getTemplateData());
                newComment.setParent((this.response.getParent()));
                if (FeedDetailFragment.getCommentList(fragment) == null) {
                    FeedDetailFragment.setCommentList(fragment, new ArrayList<NewComment>());

                }
                if (FeedDetailFragment.getCommentList(fragment) != null) {
                    int commentIdx = -1;
                    int parentIdx = -1;

                    if (!ObjectHelper.isEmpty(newComment.getParent())) {
                        int size = ObjectHelper.getSize(FeedDetailFragment.getCommentList(fragment));
                        for (int i = 0; i < size; i++) {
                            if (ObjectHelper.isSame(FeedDetailFragment.getCommentList(fragment).get(i).get_id(), newComment.getParent())) {
                                parentIdx = i;
                                break;

                            }

                        }
                        if (parentIdx > -1) {
                            commentIdx = FeedDetailFragment.getCommentList(fragment).get(parentIdx).getReplyOnComment().indexOf(newComment);
                        }

                    } else {
                        commentIdx = FeedDetailFragment.getCommentList(fragment).indexOf(newComment);

                    }

                    int idx = commentIdx;
                    int parentIndex = parentIdx;
                    // Indexes are computed and applied on the UI thread, where onAddComment runs
                    // this. The feed list managers are updated from here too.
                    activity.runOnUiThread(() -> applyCommentToList(idx, parentIndex, fragment, newComment, adapter));
                    // Because onAddComment calls run on the UI thread, Activity.runOnUiThread runs
                    // the merge at once, so the list is already updated when the feed list
                    // managers receive the comment below.
                    if (FeedDetailFragment.getFeedListManagerFor(fragment) != null) {
                        FeedDetailFragment.getFeedListManagerFor(fragment).addCommentInPostList(newComment);
                    }

                    if (FeedDetailFragment.getGroupFeedListManagerFor(fragment) != null) {
                        FeedDetailFragment.getGroupFeedListManagerFor(fragment).addCommentInPostList(newComment);
                    }
                    PreferenceManager.setRefresh(true);

                }

            } else if (this.response == null) {
                SCLogsManager.getSCLogger().logError("CommentObject is null: ");

            } else {
                // The user's own comment for this post: the post's modified time is refreshed, and
                // the matching echo (at the top level, or a reply under parentId) is marked
                // uploaded with the server's attachments.
                if (this.response.get_post() != null && this.response.get_post().get_id().equalsIgnoreCase(post.get_id())) {
                    post.setModifiedAt(new Date());
                    fragment.updateLastModifiedDate(post);
                    if (this.response.isEdit()) {
                        SCLogsManager.getSCLogger().logDebug("Users Comment Edited Successfully");
                    } else {
                        SCLogsManager.getSCLogger().logDebug("Users Comment Posted Successfully");
                    }
                    if (FeedDetailFragment.getCommentList(fragment) == null) {
                        FeedDetailFragment.setCommentList(fragment, new ArrayList<NewComment>());
                    }
                    int idx = -1;
                    int parentIdx = -1;
                    int size = FeedDetailFragment.getCommentList(fragment).size();
                    String parentId = this.response.getParent();

                    if (ObjectHelper.isEmpty(parentId)) {
                        for (int i = 0; i < size; i++) {
                            NewComment item = FeedDetailFragment.getCommentList(fragment).get(i);
                            if (ObjectHelper.isSame(item.get_id(), this.response.get_id())) {
                                idx = i;
                                NewComment itemToEdit = item;

                                int index = idx;
                                activity.runOnUiThread(() -> {
                                    itemToEdit.setUploading(false);
                                    itemToEdit.setUploadedToServer(true);
                                    itemToEdit.setAttachments(this.response.getAttachments());
                                    FeedDetailFragment.getFeedDetailAdapter(fragment).updateCommentAtIndex(index, FeedDetailFragment.getCommentList(fragment));
                                });

                                return;

                            }

                        }

                    } else {
                        for (int i = 0; i < size; i++) {
                            NewComment item = FeedDetailFragment.getCommentList(fragment).get(i);
                            if (ObjectHelper.isSame(parentId, item.get_id())) {
                                parentIdx = i;
                                int replyListSize = ObjectHelper.getSize(item.getReplyOnComment());
                                for (int j = 0; j < replyListSize; j++) {
                                    NewComment replyComment = item.getReplyOnComment().get(j);
                                    if (ObjectHelper.isSame(this.response.get_id(), replyComment.get_id())) {
                                        idx = j;

                                        int index = parentIdx;
                                        activity.runOnUiThread(() -> {
                                            replyComment.setUploading(false);
                                            replyComment.setUploadedToServer(true);
                                            replyComment.setAttachments(this.response.getAttachments());
                                            FeedDetailFragment.getFeedDetailAdapter(fragment).updateCommentAtIndex(index, FeedDetailFragment.getCommentList(fragment));
                                        });
                                        break;

                                    }

                                }

                            }

                        }

                    }

                }

            }
        }

        /**
         * Applies the merge. An edit replaces a known reply or appends it under its parent, and an
         * edited top-level comment changes nothing. A new reply is added once and raises the
         * parent's count, and a new top-level comment is appended. A reply whose parent is missing
         * changes nothing.
         */
        private void applyCommentToList(int idx,
                                        int parentIndex,
                                        FeedDetailFragment fragment,
                                        NewComment newComment,
                                        FeedDetailAdapter adapter) {

            SCLogsManager.getSCLogger().logDebug("idx of comment: " + idx);
            SCLogsManager.getSCLogger().logDebug("idx of parent: " + parentIndex);
            if (this.response.isEdit()) {
                if (parentIndex > -1) {
                    if (idx > -1) {
                        FeedDetailFragment.getCommentList(fragment).get(parentIndex).getReplyOnComment().set(idx, newComment);
                    } else {
                        FeedDetailFragment.getCommentList(fragment).get(parentIndex).getReplyOnComment().add(newComment);
                    }
                }
            } else {
                if (parentIndex > -1) {
                    boolean result;
                    result = isCommentInList(newComment, FeedDetailFragment.getCommentList(fragment).get(parentIndex).getReplyOnComment());

                    if (!result) {
                        FeedDetailFragment.getCommentList(fragment).get(parentIndex).getReplyOnComment().add(newComment);
                        Long mcomments = FeedDetailFragment.getCommentList(fragment).get(parentIndex).getComments();
                        FeedDetailFragment.getCommentList(fragment).get(parentIndex).setComments(mcomments + 1);
                    }
                } else if (ObjectHelper.isEmpty(newComment.getParent())) {
                    FeedDetailFragment.getCommentList(fragment).add(newComment);
                }
            }
            if (parentIndex > -1) {
                adapter.updateCommentAtIndex(parentIndex, FeedDetailFragment.getCommentList(fragment));
            } else if (ObjectHelper.isEmpty(newComment.getParent()) && !this.response.isEdit()) {
                adapter.addCommentAtIndex(ObjectHelper.getSize(FeedDetailFragment.getCommentList(fragment)) - 1, FeedDetailFragment.getCommentList(fragment));

            }
        }

        /**
         * True only for a non-empty parentId that matches a loaded top-level comment.
         */
        private boolean isParentInList(String parentId) {
            FeedDetailFragment fragment = this.fragmentRef.get();
            if (ObjectHelper.isNotEmpty(parentId) && fragment != null) {
                if (ObjectHelper.isNotEmpty(FeedDetailFragment.getCommentList(fragment))) {
                    for (NewComment comment : FeedDetailFragment.getCommentList(fragment)) {
                        if (ObjectHelper.isSame(comment.get_id(), parentId)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Returns false when the response is for another post and true when nothing is loaded.
         * Otherwise it returns true unless a loaded top-level comment has the same id. Replies are
         * not searched, so a reply always counts as new here and still needs its parent loaded to
         * be shown.
         */
        private boolean isNewPostComment(CommentCreateResponse response) {
            boolean isNewComment = false;
            FeedDetailFragment fragment = this.fragmentRef.get();
            Post post = this.postRef.get();
            if (post == null || response.get_post() == null || !ObjectHelper.isSame(post.get_id(), response.get_post().get_id())) {
                // comment is not for given post
                return false;
            }
            if (fragment == null || ObjectHelper.isEmpty(FeedDetailFragment.getCommentList(fragment))) {
                return true;
            }
            isNewComment = true;
            for (NewComment comment : FeedDetailFragment.getCommentList(fragment)) {
                if (ObjectHelper.isSame(comment.get_id(), response.get_id())) {
                    isNewComment = false;
                }
            }
            return isNewComment;
        }
    }

    /**
     * Applies a sponsored action's result to this fragment's post on a worker thread started by
     * onUpdateSponsoredFeedOnActionSet, and rebinds the header on the UI thread.
     */
    private static class ActionUpdateThread extends Thread {
        WeakReference<Activity> activityRef;
        ActionSetCallInfo actionInfo;
        WeakReference<FeedDetailFragment> fragmentRef;
        WeakReference<Post> postRef;

        public ActionUpdateThread(Activity activitybase, ActionSetCallInfo actionSetCallInfo, FeedDetailFragment fragment, Post post) {
            this.activityRef = new WeakReference<Activity>(activitybase);
            this.actionInfo = actionSetCallInfo;
            this.fragmentRef = new WeakReference<FeedDetailFragment>(fragment);
            this.postRef = new WeakReference<Post>(post);
        }

        @Override
        public void run() {
            Post updatePost;
            final Activity activity = activityRef.get();
            FeedDetailFragment fragment = this.fragmentRef.get();
            Post post = this.postRef.get();
            if (activity == null || fragment == null || post == null) {
                return;
            }
            try {
                if (this.actionInfo != null) {
                    SponsoredData sponsoredData = post.getSponsoredData();
                    Action action;
                    // Poll results are merged into the post, saved in the background and shown;
                    // the read-receipt passes below still run afterwards.
                    if (post.getSponsoredData() != null && "POLL".equalsIgnoreCase(post.getSponsoredData().getAppName())
                            && post.getSponsoredData().getPoll() != null) {
                        // if it is poll then set the json output to current post
                        updatePost = FeedDetailFragment.applyUpdatedPoll(fragment, post, actionInfo.getResult().toString());
                        // update post in db
                        ActivityFeedUtil.getInstance().storePostInDbAsync(updatePost);
                        // show view to user
                        activity.runOnUiThread(() -> {
                            FeedDetailFragment.getFeedDetailAdapter(fragment).updatePostData(post);
                        });
                    }
                    // check for any read receipt posts
                    List<Post> readPosts = FeedDetailFragment.getFeedListManagerFor(fragment).getReadReceiptPostList(actionInfo.getId());
                    // For each post in the regular list tied to this action: with onAction
                    // "refresh", the result is a whole post that replaces the list entry;
                    // otherwise the first action of this fragment's post is updated from the
                    // result.
                    for (Post readReceiptPost : readPosts) {
                        if (readReceiptPost != null) {
                            final int pos = FeedDetailFragment.getFeedListManagerFor(fragment).getPostIndexFromList(readReceiptPost.get_id());
                            if (post.getOnAction() != null && post.getOnAction().equalsIgnoreCase("refresh")) {
                                Post updatedPost = FeedDetailFragment.parsePostForRefresh(fragment, actionInfo.getResult().toString());
                                if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed()) {
                                    FeedDetailFragment.getFeedListManagerFor(fragment).addPostToList(updatedPost, pos);
                                }

                                if (fragment.isAdded()) {
                                    // The Thread object serves only as a Runnable; runOnUiThread
                                    // calls its run and no thread is started.
                                    activity.runOnUiThread(new Thread(() -> {
                                        // show view to user
                                        FeedDetailFragment.getFeedDetailAdapter(fragment).updatePostData(updatedPost);

                                    }));
                                }
                            } else {
                                action = sponsoredData.getActions().get(0);
                                action.setWaiting(false);
                                String path = action.getResponsePath();
                                if (path != null) {
                                    path = path.toLowerCase();
                                }
                                // A null response path or a false value resets the action to its
                                // normal state and shows the server's message, if any, unless the
                                // feed presenter is subscribed.
                                if (path == null || !actionInfo.getResult().get(path).getAsBoolean()) {
                                    action.setStatus(action.getNormalState());
                                    if (actionInfo.getResult().get("message") != null) {
                                        if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed()) {
                                            fragment.showDialogMessage(actionInfo.getResult().get("message").getAsString());
                                        }
                                    }
                                } else {
                                    action.setStatus(action.getSelectedState());
                                    // Read receipts count once per user, because getUserAccepted
                                    // guards the increment: a read count of 4 becomes 5, and later
                                    // results leave it at 5.
                                    if (action.isReadReceiptEnabled()) {
                                        if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed() && !action.getUserAccepted()) {
                                            // increasing read counts
                                            action.setUserAccepted(true);
                                            post.setReadCount(post.getReadCount() + 1);

                                        }
                                    }
                                }
                                // The post is re-dated and stored only when the feed presenter is
                                // not subscribed.
                                if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed()) {
                                    post.setModifiedAt(new Date());
                                    fragment.updateLastModifiedDate(post);
                                    post.setFeedType("feedTypeActivity");
                                    ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                                }
                                activity.runOnUiThread(() -> {
                                    // show view to user
                                    FeedDetailFragment.getFeedDetailAdapter(fragment).updatePostData(post);

                                });
                            }
                        }
                    }
                    // The same handling for sticky posts, replacing entries through
                    // addStickyPostToList.
                    List<Post> readStickyPosts = FeedDetailFragment.getFeedListManagerFor(fragment).getReadReceiptStickyPostList(actionInfo.getId());
                    for (Post readReceiptStickyPost : readStickyPosts) {
                        if (readReceiptStickyPost != null) {
                            final int pos = FeedDetailFragment.getFeedListManagerFor(fragment).getStickyPostIndexFromList(readReceiptStickyPost.get_id());
                            if (post.getOnAction() != null && post.getOnAction().equalsIgnoreCase("refresh")) {
                                Post updatedPost = FeedDetailFragment.parsePostForRefresh(fragment, actionInfo.getResult().toString());
                                if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed()) {
                                    FeedDetailFragment.getFeedListManagerFor(fragment).addStickyPostToList(updatedPost, pos);
                                }

                                if (fragment.isAdded()) {
                                    activity.runOnUiThread(new Thread(() -> {
                                        // show view to user
                                        FeedDetailFragment.getFeedDetailAdapter(fragment).updatePostData(updatedPost);

                                    }));
                                }
                            } else {
                                action = sponsoredData.getActions().get(0);
                                action.setWaiting(false);
                                String path = action.getResponsePath();
                                if (path != null) {
                                    path = path.toLowerCase();
                                }
                                if (path == null || !actionInfo.getResult().get(path).getAsBoolean()) {
                                    action.setStatus(action.getNormalState());
                                    if (actionInfo.getResult().get("message") != null) {
                                        if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed()) {
                                            fragment.showDialogMessage(actionInfo.getResult().get("message").getAsString());
                                        }
                                    }
                                } else {
                                    action.setStatus(action.getSelectedState());
                                    if (action.isReadReceiptEnabled()) {
                                        if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed() && !action.getUserAccepted()) {
                                            // increasing read counts
                                            action.setUserAccepted(true);
                                            post.setReadCount(post.getReadCount() + 1);

                                        }
                                    }
                                }
                                if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed()) {
                                    post.setModifiedAt(new Date());
                                    fragment.updateLastModifiedDate(post);
                                    post.setFeedType("feedTypeActivity");
                                    ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                                }
                                activity.runOnUiThread(() -> {
                                    // show view to user
                                    FeedDetailFragment.getFeedDetailAdapter(fragment).updatePostData(post);

                                });
                            }
                        } else {
                            // A null entry in the sticky list still applies the result to this
                            // fragment's post, without touching the sticky list.
                            if (post.getOnAction() != null && post.getOnAction().equalsIgnoreCase("refresh")) {
                                Post updatedPost = FeedDetailFragment.parsePostForRefresh(fragment, actionInfo.getResult().toString());
                                if (fragment.isAdded()) {
                                    activity.runOnUiThread(new Thread(() -> {
                                        // show view to user
                                        FeedDetailFragment.getFeedDetailAdapter(fragment).updatePostData(updatedPost);

                                    }));
                                }
                            } else {
                                action = sponsoredData.getActions().get(0);
                                action.setWaiting(false);
                                String path = action.getResponsePath();
                                if (path != null) {
                                    path = path.toLowerCase();
                                }
                                if (path == null || !actionInfo.getResult().get(path).getAsBoolean()) {
                                    action.setStatus(action.getNormalState());
                                    if (actionInfo.getResult().get("message") != null) {
                                        if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed()) {
                                            fragment.showDialogMessage(actionInfo.getResult().get("message").getAsString());
                                        }
                                    }
                                } else {
                                    action.setStatus(action.getSelectedState());
                                    if (action.isReadReceiptEnabled()) {
                                        if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed() && !action.getUserAccepted()) {
                                            // increasing read counts
                                            action.setUserAccepted(true);
                                            post.setReadCount(post.getReadCount() + 1);

                                        }
                                    }
                                }
                                if (!ActivityFeedListStateManager.getInstance().isPresenterSubscribed()) {
                                    post.setModifiedAt(new Date());
                                    fragment.updateLastModifiedDate(post);
                                    post.setFeedType("feedTypeActivity");
                                    ActivityFeedUtil.getInstance().storePostInDbAsync(post);
                                }
                                activity.runOnUiThread(() -> {
                                    // show view to user
                                    FeedDetailFragment.getFeedDetailAdapter(fragment).updatePostData(post);

                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }

        }
    }

    /**
     * Updates a top-level comment's like count after another user's reaction; the search runs on a
     * worker thread and the row is rebound on the UI thread.
     */
    private static class ReactCommentThread extends Thread {
        WeakReference<Activity> activityRef;
        ReactCommentEvent event;
        WeakReference<FeedDetailAdapter> adapterRef;
        WeakReference<FeedDetailFragment> fragmentRef;
        /**
         * Strong reference to the adapter, taken from adapterRef when run starts.
         */
        FeedDetailAdapter feedAdapter;

        public ReactCommentThread(Activity activity, ReactCommentEvent reactCommentEvent, FeedDetailAdapter adapter, FeedDetailFragment fragment) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.event = reactCommentEvent;
            this.adapterRef = new WeakReference<FeedDetailAdapter>(adapter);
            this.fragmentRef = new WeakReference<FeedDetailFragment>(fragment);
        }

        @Override
        public void run() {
            NewLike like;
            int idx = -1;
            NewComment comment = null;


            final Activity activity = this.activityRef.get();
            feedAdapter = this.adapterRef.get();
            FeedDetailFragment fragment = this.fragmentRef.get();

            if (activity == null || fragment == null) {
                return;

            }
            like = this.event.getReact();
            // Reactions without a comment id, and the current user's own reactions, are dropped.
            if ((like == null) || (like.get_comment() == null) || (like.get_comment().get_id() == null) || (like.get_user().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()))) {
                SCLogsManager.getSCLogger().logError("LikeObject is null: ");
                return;
            }
            if (FeedDetailFragment.getCommentList(fragment) != null && !ObjectHelper.isEmpty(FeedDetailFragment.getCommentList(fragment))) {

                List<NewComment> commentList = FeedDetailFragment.getCommentList(fragment);
                // Only top-level comments are searched, and idx stays -1 when no id matches
                // exactly.
                for (int i = 0; i < commentList.size(); i++) {
                    NewComment commentTemp = commentList.get(i);
                    if (ObjectHelper.isExactlySame(commentTemp.get_id(), like.get_comment().get_id())) {
                        idx = i;
                        comment = commentTemp;
                        break;

                    }
                }
            }

            if (comment != null) {
                // The like count takes the reaction total carried in the event's comment.
                comment.setLikes(like.get_comment().getReactions());
            }


            if ((this.feedAdapter != null) && (!like.get_user().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()))) {
                int commentIdx = idx;
                activity.runOnUiThread(() -> {
                    updateReactedComment(fragment, commentIdx);
                });
            }
        }

        private void updateReactedComment(FeedDetailFragment fragment, int commentIdx) {
            if (FeedDetailFragment.getCommentList(fragment) != null) {
                this.feedAdapter.updateCommentAtIndex(commentIdx, FeedDetailFragment.getCommentList(fragment));
            }
        }
    }

    /**
     * Merges a page of post comments. run only posts displayComments to the UI thread, so all list
     * and adapter work happens there.
     */
    private static class CommentListLoadThread extends Thread {
        FeedDetailAdapter feedAdapter;
        WeakReference<Activity> activityRef;
        GetCommentListEvent commentListEvent;
        WeakReference<FeedDetailAdapter> adapterRef;
        WeakReference<FeedDetailFragment> fragmentRef;
        WeakReference<RecyclerView> viewRef;
        WeakReference<Post> postRef;

        public CommentListLoadThread(Activity mActivity, GetCommentListEvent commentList, FeedDetailAdapter adapter, FeedDetailFragment fragment, RecyclerView rv, Post post) {
            this.activityRef = new WeakReference<Activity>(mActivity);
            this.commentListEvent = commentList;
            this.adapterRef = new WeakReference<FeedDetailAdapter>(adapter);
            this.fragmentRef = new WeakReference<FeedDetailFragment>(fragment);
            this.viewRef = new WeakReference<RecyclerView>(rv);
            this.postRef = new WeakReference<Post>(post);

        }

        @Override
        public void run() {
            final Activity activity = this.activityRef.get();
            feedAdapter = this.adapterRef.get();
            FeedDetailFragment fragment = this.fragmentRef.get();
            RecyclerView rv = viewRef.get();
            Post post = postRef.get();

            if (activity == null || fragment == null || rv == null || post == null) {
                return;
            }

            activity.runOnUiThread(() -> displayComments(post, fragment, rv, activity));
        }

        private void displayComments(Post post, FeedDetailFragment fragment, RecyclerView rv, Activity activity) {
            // An empty page, or one whose first comment belongs to another post, is dropped.
            if ((this.commentListEvent.getCommentList() == null) || (ObjectHelper.isEmpty(this.commentListEvent.getCommentList())) || (!ObjectHelper.isExactlySame(this.commentListEvent.getCommentList().get(0).get_post(), post.get_id()))) {
                return;
            }

            PreferenceManager.setFromFeedListPage(false);
            if (FeedDetailFragment.getCommentList(fragment) == null) {
                FeedDetailFragment.setCommentList(fragment, new ArrayList<NewComment>());
            }
            if (FeedDetailFragment.getCurrentPage(fragment) == 0) {
                FeedDetailFragment.getCommentList(fragment).clear();
                if ((feedAdapter != null) && (feedAdapter.getItemCount() > 1)) {
                    this.feedAdapter.notifyItemRangeRemoved(1, feedAdapter.getItemCount() - 1);
                }
            }
            if (!ObjectHelper.isEmpty(this.commentListEvent.getCommentList())){
                Collections.reverse(this.commentListEvent.getCommentList());
            }
            int postCommentsSize = ObjectHelper.getSize(this.commentListEvent.getCommentList());
            FeedDetailFragment.getCommentList(fragment).addAll(0, this.commentListEvent.getCommentList());
            // Update the local comment count when the first page holds fewer comments than a full page
            if (FeedDetailFragment.getCurrentPage(fragment) == 0) {
                if (FeedDetailFragment.getCommentList(fragment).size() < COMMENTS_PER_PAGE) {
                    // Example: a first page of 7 comments sets the post's count to 7, while a full
                    // page of 10 leaves the server count unchanged.
                    post.setComments(FeedDetailFragment.getCommentList(fragment).size());

                }
            }
            // When the fragment had no adapter yet, a new one is built with the post and this page
            // and set on the list.
            if (this.feedAdapter == null) {
                feedAdapter = new FeedDetailAdapter(post);
                this.feedAdapter.setClickListener(FeedDetailFragment.getAdapterClickListener(fragment));
                feedAdapter.updateComment(FeedDetailFragment.getCommentList(fragment));
                rv.setAdapter(feedAdapter);
            } else {
                feedAdapter.updateComment(FeedDetailFragment.getCommentList(fragment));
                // The header is refreshed with the false flag, and the layout state is saved and
                // restored around the insert so the visible rows stay put.
                feedAdapter.updatePostData(post, false);
                Parcelable recyclerViewState = rv.getLayoutManager().onSaveInstanceState();
                feedAdapter.notifyItemRangeInserted(1, postCommentsSize);
                rv.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            }
            // For a post with more than a page of comments, row 1 is removed once every comment is
            // loaded.
            if (post.getComments() > COMMENTS_PER_PAGE) {
                if (post.getComments() == ObjectHelper.getSize(FeedDetailFragment.getCommentList(fragment))) {
                    this.feedAdapter.notifyItemRemoved(1);
                }
            }
            // The alert's comment is scrolled to when it is in this page. Its row is the index
            // plus 1 for the header, plus 1 more when the post has more than a page. Example:
            // index 3 in a post with 25 comments scrolls to row 5.
            int idx = GarriVikUtils.getCommentIndex(this.commentListEvent.getCommentList(), FeedDetailFragment.getCommentIdFromAlerts(fragment));
            if (idx != -1 && idx < COMMENTS_PER_PAGE) {
                int pos = idx;
                if (post.getComments() > COMMENTS_PER_PAGE) {
                    pos += 2;
                } else {
                    pos += 1;
                }
                FeedDetailFragment.getRecyclerView(fragment).smoothScrollToPosition(pos);
            }
            if (FeedDetailFragment.isFromReadMore(fragment) && FeedDetailFragment.getInitialScrollPosition(fragment) != -2) {
                int pos;
                if (FeedDetailFragment.getInitialScrollPosition(fragment) == 1) {
                    pos = FeedDetailFragment.getFeedDetailAdapter(fragment).getItemCount() - 1;
                } else {
                    pos = FeedDetailFragment.getFeedDetailAdapter(fragment).getItemCount() - 2;
                }
                FeedDetailFragment.getRecyclerView(fragment).smoothScrollToPosition(pos);
                FeedDetailFragment.setFromReadMore(fragment,false);
            }
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissProgressDialog();
            }

            // Both feed lists receive the loaded comments for this post.
            if (FeedDetailFragment.getFeedListManagerFor(fragment) != null) {
                FeedDetailFragment.getFeedListManagerFor(fragment).updateCommentsForPost(FeedDetailFragment.getCommentList(fragment), post.get_id());
            }
            if (FeedDetailFragment.getGroupFeedListManagerFor(fragment) != null) {
                FeedDetailFragment.getGroupFeedListManagerFor(fragment).updateCommentsForPost(FeedDetailFragment.getCommentList(fragment), post.get_id());

            }

            if (FeedDetailFragment.isFromReply(fragment)) {
                String toReplyCommentId;
                toReplyCommentId = FeedDetailFragment.getReplyToComment(fragment).get_id();
                if (ObjectHelper.isNotEmpty(FeedDetailFragment.getReplyToComment(fragment).getParent())) {
                    toReplyCommentId = FeedDetailFragment.getReplyToComment(fragment).getParent();
                }
                fragment.requestKeyboardFocusWithMention(FeedDetailFragment.getReplyToComment(fragment).get_user().get_id(), FeedDetailFragment.getReplyToComment(fragment).get_user().getName(),
                        toReplyCommentId, FeedDetailFragment.getReplyToComment(fragment).get_id());
            }

            // A tap on comments focuses the composer and scrolls so the last row ends at the
            // list's bottom. From more comments, row 1 is scrolled into view instead, when there
            // are more than two rows.
            if (FeedDetailFragment.isFromCommentsTap(fragment)) {
                fragment.requestKeyboardFocus();

                if (FeedDetailFragment.getFeedDetailAdapter(fragment) != null && FeedDetailFragment.getFeedDetailAdapter(fragment).getItemCount() > 1) {

                    FeedDetailFragment.scrollFeedToPosition(fragment, FeedDetailFragment.getRecyclerView(fragment), FeedDetailFragment.getFeedDetailAdapter(fragment).getItemCount() - 1);

                }

            } else if (FeedDetailFragment.isFromMoreComment(fragment) && FeedDetailFragment.getFeedDetailAdapter(fragment) != null && FeedDetailFragment.getFeedDetailAdapter(fragment).getItemCount() > 2) {
                FeedDetailFragment.scrollFeedToPosition(fragment, FeedDetailFragment.getRecyclerView(fragment), 1);

            }

        }

    }
}
