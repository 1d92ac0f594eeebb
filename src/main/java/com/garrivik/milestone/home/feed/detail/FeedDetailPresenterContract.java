/*
 * Defines the two sides of the post-detail screen. The Presenter fetches a post with its comments
 * and replies, pages them by a per-page count, and creates, edits and reports comments, with
 * separate task variants that also take a task id. The View receives each result as a callback and
 * exposes the screen's ids, text, attachments and comment list through getters.
 */
package com.garrivik.milestone.home.feed.detail;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent;
import com.garrivik.milestone.core.user.event.PinUnpinEvent;
import com.garrivik.milestone.events.NudgeSelectedEvent;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo;
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo;
import com.garrivik.milestone.events.socketio.ActionSetCallInfoFailed;
import com.garrivik.milestone.events.socketio.DeletePostEvent;
import com.garrivik.milestone.events.socketio.GetCommentListEvent;
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent;
import com.garrivik.milestone.events.socketio.ReactCommentEvent;
import com.garrivik.milestone.events.socketio.ReactPostDetailEvent;
import com.garrivik.milestone.home.feedslist.report.ISpamReporter;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.models.request.CommentCreateRequest;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.translate.events.ReloadPostEvent;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;

import java.util.List;

public interface FeedDetailPresenterContract
{
    interface View extends BaseView
    {


        void onFetchPost(Post post);
        void onAddComment(CommentCreateResponse response);
        void onEditPost(Post post);
        void onFetchComment(GetCommentListEvent commentListEvent);

        void onReactPost(ReactPostDetailEvent reactPost);

        void onReactComment(ReactCommentEvent commentEvent);

        /**
         * Updates one comment in the shown list, found by its position, with the given reaction
         * type.
         */
        void updateCommentAtIndex(int position, String reactType, NewComment comment);

        /**
         * Addresses a reply by the parent comment's position plus the reply's index inside that
         * comment.
         */
        void updateReplyAtIndex(int position, int replyIndex, String reactType, NewComment reply);

        void onUserList(List<? extends NewUser> userList);

        void onLikeCommentDisabled(String message);

        void onPostDeleted(DeletePostEvent event);

        void onPostEdit(Post post);

        /**
         * Carries parentId so the fetched page can be attached to the replies of the right parent
         * comment.
         */
        void onFetchCommentReply(GetCommentListEvent commentListEvent, String parentId);

        void onCommentDeleted(NewComment comment);

        void onFetchPostError(String message);

        void startVideoPlayer(String title, String videoUrl);

        void loadWebActivity(String title, String contentUrl, String baseUrl);

        void loadChromeCustomTab(String url);

        void loadThirdPartWebActivity(String url, String baseUrl);

        void onPostReported();

        void onReportCommentEvent(NewComment eventCommentRep);

        void onCommentEnableDisableForPost(Post post);

        void onFetchSpamTypes(GetSpamTypesEvent getSpamTypesEvent);

        void socketConnected();

        void onCommentReported();

        void createLocalComment(CommentCreateRequest request);

        /**
         * The getters from here to getCommentList expose the screen's current state, and
         * getPresenter lets callers reach the paired Presenter.
         */
        String getUserId();

        String getGroupId();

        String getPostId();

        boolean isFromTask();

        Presenter getPresenter();

        TemplateData getTemplateData();

        String getCommentText();

        String getUserName();

        List<Attachment> getCommentAttachments();

        List<NewComment> getCommentList();

        void onGiphyEvent(GiphyMediaSelectedEvent event);

        String getChannelId();

        void showRetryOnPost(ShowRetryUploadPost showRetryUploadPost);

        void openPostViaBranchLink(String contentId, String channelId);

        void uploadFileByService(FileUploaderModel fileUploaderModel, boolean showResendDialog);

        void onPinPost(PinUnpinEvent pinPostEvent);
        void dismissMentionsPopUpWindow();
        void onTranslateSuccess(TranslateSuccessEvent translateSuccessEvent);
        void onAppInForeground();
        void startBrowser(StartBrowserActivity startBrowserActivity);
        void onNudgeSelectedEvent(NudgeSelectedEvent event);

        /**
         * These three sponsored-feed callbacks cover an action being set, its set call failing,
         * and its state being read.
         */
        void onUpdateSponsoredFeedOnActionSet(ActionSetCallInfo actionSetCallInfo);
        void updateSponsoredFeedOnActionFailed(ActionSetCallInfoFailed actionSetCallInfoFailed);
        void updateSponsoredFeedOnActionGet(ActionGetCallInfo actionGetCallInfo);
        void onReloadPost(ReloadPostEvent event);
        void editCommentOnUi(NewComment comment);

    }

    interface Presenter extends BasePresenter
    {
        /**
         * The View offers onFetchPost(Post) and onFetchPostError(String) for the two outcomes.
         */
        void fetchPost(String postId);

        /**
         * Takes only the channel id, so text, attachments and template are not parameters here;
         * the View exposes them through getCommentText, getCommentAttachments and getTemplateData.
         */
        void addComment(String channelId);

        /**
         * Task variant of addComment that adds a task id and a content id.
         */
        void addTaskComment(String channelId,String taskId,  String contentId);

        /**
         * per_page is the page size of the fetch.
         */
        void fetchComment(String channelId, int per_page, String groupId);

        void fetchTaskComment(String channelId,String taskId,int perPage, String groupId);

        /**
         * Fetches the replies under the comment whose card id is parentCardId, perPage at a time.
         */
        void fetchCommentReply(String parentCardId, String channelId, int perPage);

        /**
         * Loads the comments under parentCardId from the database; unlike fetchCommentReply, it
         * takes no channel id or page size.
         */
        void fetchCommentsFromDB(String parentCardId);

        void reloadCommentReply(String parentId, int perPage);

        void searchUser(String query);

        void editComment(String channelId, String cardId);

        void editTaskComment(String channelId,String taskId, String cardId,String contentId);

        /**
         * Exposes the reporter object, while the three report methods below each take a ReportSpam
         * request for a post, a comment, or a comment in a group.
         */
        ISpamReporter getSpamReporter();
        void reportPost(ReportSpam reportSpam);
        void reportComment(ReportSpam reportSpam);
        void reportCommentInGroup(ReportSpam reportSpam);
        void onGiphyMediaSelectedEvent(GiphyMediaSelectedEvent event);
    }


}
