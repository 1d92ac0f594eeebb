/*
 * Presenter for a post-detail screen that builds post, comment, reply, task-comment, report and
 * user-search requests from values read off the attached view. It sends them through
 * FeedApiService and SearchService, and receives results and UI actions as Otto bus events, which
 * its subscriber methods pass to the view. attachView must run first: it stores the view and
 * registers on the bus. detachView nulls the view before unregistering, so view calls made through
 * the safe call do nothing afterwards. Upload progress, pause and cancel events change comment
 * objects in the view's comment list, found by top-level index or by a comment/reply index pair.
 * When the view has no comments yet, the first fetched page is written to the local database and
 * merged with stored offline create and edit requests.
 */
package com.garrivik.milestone.home.feed.detail

import com.garrivik.milestone.base.AbsBasePresenter
import com.garrivik.milestone.base.BaseActivity
import com.garrivik.milestone.base.BaseView
import com.garrivik.milestone.core.comment.PostCommentUtil
import com.garrivik.milestone.core.data.DatabaseManager
import com.garrivik.milestone.core.data.OfflineRequest
import com.garrivik.milestone.core.feed.ActivityFeedUtil
import com.garrivik.milestone.core.feed.FeedApiService
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent
import com.garrivik.milestone.core.parser.JsonParseUtils
import com.garrivik.milestone.core.search.SearchService
import com.garrivik.milestone.core.user.UserUtil
import com.garrivik.milestone.core.user.event.EnableDisableCommentPostEvent
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent
import com.garrivik.milestone.core.user.event.OnAppInForegroundReloadPost
import com.garrivik.milestone.core.user.event.PinUnpinEvent
import com.garrivik.milestone.core.user.event.PostEditEvent
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.events.CommentDeletedEvent
import com.garrivik.milestone.events.DeleteCommentOnUiEvent
import com.garrivik.milestone.events.EditCommentEvent
import com.garrivik.milestone.events.EditCommentOnUiEvent
import com.garrivik.milestone.events.LikeCommentDisabledEvent
import com.garrivik.milestone.events.ListPopupWindowDismissEvent
import com.garrivik.milestone.events.NudgeSelectedEvent
import com.garrivik.milestone.events.OpenPostViaBranchLink
import com.garrivik.milestone.events.ReportSpamCommentEvent
import com.garrivik.milestone.events.StartBrowserActivity
import com.garrivik.milestone.events.StartVideoPlayerEvent
import com.garrivik.milestone.events.httpevent.ActionGetCallInfo
import com.garrivik.milestone.events.httpevent.ActionSetCallInfo
import com.garrivik.milestone.events.httpevent.WebAppSelectedEvent
import com.garrivik.milestone.events.socketio.ActionSetCallInfoFailed
import com.garrivik.milestone.events.socketio.CreateCommentEvent
import com.garrivik.milestone.events.socketio.DeletePostEvent
import com.garrivik.milestone.events.socketio.EditPostEvent
import com.garrivik.milestone.events.socketio.FetchPostByIdErrorEvent
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent
import com.garrivik.milestone.events.socketio.GetCommentListEvent
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent
import com.garrivik.milestone.events.socketio.ReactPostDetailEvent
import com.garrivik.milestone.events.socketio.ReportSpamEvent
import com.garrivik.milestone.events.socketio.SearchUserWithTextResponse
import com.garrivik.milestone.fragments.FeedDetailFragment
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.feedslist.report.FeedSpamReporter
import com.garrivik.milestone.home.feedslist.report.ISpamReporter
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager
import com.garrivik.milestone.models.NewComment
import com.garrivik.milestone.models.Post
import com.garrivik.milestone.models.request.CommentCreateRequest
import com.garrivik.milestone.models.request.CommentOptionRequest
import com.garrivik.milestone.models.request.FeedOptionRequest
import com.garrivik.milestone.models.request.FeedRequest
import com.garrivik.milestone.models.request.GetCommentRequest
import com.garrivik.milestone.models.request.ImageFilePaths
import com.garrivik.milestone.models.request.LikeOptionRequest
import com.garrivik.milestone.models.request.ReportSpam
import com.garrivik.milestone.models.request.SearchUserRequest
import com.garrivik.milestone.translate.events.ReloadPostEvent
import com.garrivik.milestone.translate.events.TranslateSuccessEvent
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.utils.WebAppUtils
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread
import com.garrivik.milestone.utils.uploadProgress.DeleteCommentUpload
import com.garrivik.milestone.utils.uploadProgress.DisableCancelUpload
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer
import com.squareup.otto.Subscribe

import java.util.ArrayList
import java.util.Date

import org.json.JSONObject

/**
 * The constructor supplies the comment/post service and the user-search service. The mutable state
 * is the attached view and the last spam reporter received from the bus.
 */
class FeedDetailPresenter(private val feedApiService: FeedApiService,
                          private val searchService: SearchService) : AbsBasePresenter(), FeedDetailPresenterContract.Presenter {

    /**
     * Null until a FeedSpamReporter arrives through reportFeed. Each later event replaces the
     * stored value.
     */
    private var spamReporter: ISpamReporter? = null

    override fun getSpamReporter(): ISpamReporter? = spamReporter

    /**
     * Set by attachView and cleared by detachView. isAttached reads only this field.
     */
    private var view: FeedDetailPresenterContract.View? = null

    /**
     * An empty or null parentId means a top-level comment, so the request is tied to the view's
     * post. Otherwise it is a reply and carries only the parent id, with no post id. postComment
     * fills in user, text, channel, attachments and template data.
     */
    override fun addComment(parentId: String?) {
        val commentCreateRequest = CommentCreateRequest()

        if (ObjectHelper.isEmpty(parentId))
            commentCreateRequest._post = view?.postId
        else
            commentCreateRequest.set_parent(parentId)

        postComment(commentCreateRequest)
    }

    /**
     * Task comments carry caseId and processId instead of a post id. The parent is set even when
     * parentId is empty or null.
     */
    override fun addTaskComment(parentId: String?, caseId: String, processId: String) {
        val commentCreateRequest = CommentCreateRequest()
        commentCreateRequest.caseId = caseId
        commentCreateRequest.processId = processId
        commentCreateRequest.set_parent(parentId)
        postComment(commentCreateRequest)
    }

    @Subscribe
    fun deleteCommentOnUi(deleteCommentOnUiEvent: DeleteCommentOnUiEvent) {
        SCLogsManager.getSCLogger().logDebug("deleteCommentOnUi")

        if (isAttached()) {
            view?.onCommentDeleted(deleteCommentOnUiEvent.newComment)
        }
    }

    /**
     * The view is cleared before unregistering. Any event delivered in between meets a null view
     * and does nothing.
     */
    override fun detachView() {
        this.view = null
        unRegisterEventBus()
    }

    /**
     * The cast throws when the given view is null or is not a FeedDetailPresenterContract.View. In
     * that case the bus is never registered.
     */
    override fun attachView(view: BaseView?) {
        this.view = view as FeedDetailPresenterContract.View
        registerEventBus()
    }

    /**
     * feedId names the comment or reply whose upload can no longer be cancelled. Top-level
     * comments are searched first; replies are searched only when no top-level id matches.
     */
    @Subscribe
    fun disableCancelUpload(upload: DisableCancelUpload?) {
        SCLogsManager.getSCLogger().logDebug("DisableCancelUpload FeedId = ${upload?.feedId}")
        if (upload == null) {
            return
        }
        val feedId = upload.feedId

        // The upload handlers change the NewComment objects held in this list and then ask the
        // view to redraw the changed row.
        val list = view?.commentList as ArrayList<NewComment>?
        val index = getCommentIndex(feedId, list)

        if (index > -1) {
            if (list != null) {
                val newComment = list[index]
                newComment.isUploading = false

                // The id check confirms the index match. The row is then written back and redrawn
                // with the "UPLOAD_PROGRESS" payload.
                if (ObjectHelper.isExactlySame(newComment._id, feedId)) {
                    list[index] = newComment
                    view?.updateCommentAtIndex(index, "UPLOAD_PROGRESS", newComment)
                }
            }
        } else {
            // getReplyIndex returns (-1, -1) when no reply in any comment has this id, so nothing
            // changes.
            val pair = getReplyIndex(feedId, list)
            val commentIndex = pair.first
            val replyIndex = pair.second

            if (commentIndex > -1 && replyIndex > -1 && list != null) {
                val newComment = list[commentIndex]
                val commentReply = newComment.replyOnComment[replyIndex]

                if (commentReply != null) {
                    commentReply.isUploading = false
                    // The view receives the parent comment and both indices, with the reply
                    // payload name. The reply itself is changed in place inside the parent's
                    // replyOnComment list.
                    view?.updateReplyAtIndex(commentIndex, replyIndex, "UPLOAD_PROGRESS_REPLY", newComment)
                }
            }
        }
    }

    /**
     * The event's contents are ignored, even when the event is null.
     */
    @Subscribe
    fun dismissPopUp(event: ListPopupWindowDismissEvent?) {
        view?.dismissMentionsPopUpWindow()
    }

    /**
     * A null commentId does nothing. An empty parentId means the edited comment belongs to the
     * post; otherwise the parent id is used. Unlike new comments, edits also carry the view's
     * group id.
     */
    override fun editComment(commentId: String?, parentId: String?) {
        if (commentId == null) {
            return
        }
        val commentCreateRequest = CommentCreateRequest()
        commentCreateRequest._id = commentId

        val isPostComment = ObjectHelper.isEmpty(parentId)

        if (isPostComment)
            commentCreateRequest._post = view?.postId
        else
            commentCreateRequest.set_parent(parentId)

        commentCreateRequest._group = this.view?.groupId
        editComment(commentCreateRequest)
    }

    @Subscribe
    fun editCommentOnUi(event: EditCommentOnUiEvent?) {
        SCLogsManager.getSCLogger().logDebug("EditComment On UI Event")

        if (event != null) {
            view?.editCommentOnUi(event.newComment)
        }
    }

    /**
     * Unlike addTaskComment, processId is set only for a top-level task comment. An edited reply
     * carries the parent id instead.
     */
    override fun editTaskComment(commentId: String?, parentId: String?, caseId: String?, processId: String?) {
        if (commentId == null) {
            return
        }
        val commentCreateRequest = CommentCreateRequest()
        commentCreateRequest._id = commentId
        commentCreateRequest.caseId = caseId

        if (ObjectHelper.isEmpty(parentId))
            commentCreateRequest.processId = processId
        else
            commentCreateRequest.set_parent(parentId)

        editComment(commentCreateRequest)
    }

    /**
     * Offline, only page 0 falls back to the database, and later pages do nothing. Online, nothing
     * is returned here; the response is handled by onFetchComments on GetCommentListEvent.
     */
    override fun fetchComment(postId: String, pageNumber: Int, startId: String?) {
        if (!NetworkUtils.isNetworkConnected()) {
            SCLogsManager.getSCLogger().logDebug("Network is not connected to fetch Comments. Getting the comments from DB")
            if (pageNumber == 0) {
                fetchCommentsFromDB(postId)
            }
            return
        }

        SCLogsManager.getSCLogger().logDebug("Fetching comment")
        feedApiService.getComments(getCommentRequest(pageNumber, startId, postId))
    }

    /**
     * Reply pages use only startId as a cursor, with no page number and a fixed size of 10. The
     * request names the parent comment, not the post.
     */
    override fun fetchCommentReply(replyId: String?, parentId: String, pageNumber: Int) {
        val commentOptionRequest = CommentOptionRequest()
        if (!ObjectHelper.isEmpty(replyId))
            commentOptionRequest.startId = replyId

        commentOptionRequest.pageSize = 10

        val request = GetCommentRequest()
        request.set_parent(parentId)
        request._user = view?.userId
        request.options = commentOptionRequest
        request._channel = view?.channelId

        SCLogsManager.getSCLogger().logDebug("Fetching reply on comment")
        feedApiService.getComments(request)
    }

    /**
     * Stored comments go through onFetchComments, the same path as a network response. The event
     * count is the size of the stored list.
     */
    override fun fetchCommentsFromDB(postId: String) {
        val post = PostCommentUtil.getInstance()?.getPostCommentsInDb(postId)
        onFetchComments(GetCommentListEvent(ObjectHelper.getSize(post), post))
    }


    /**
     * Asks for exactly one post, with view counts, no comments (page size 0) and the first 3
     * likes.
     */
    override fun fetchPost(postId: String) {
        val feedRequest = FeedRequest()
        feedRequest._id = postId
        feedRequest._user = view?.userId
        feedRequest._channel = view?.channelId

        val feedOptionRequest = FeedOptionRequest()
        // With pageSize 1 and pageNumber 0, only the requested post comes back.
        feedOptionRequest.pageNumber = 0
        feedOptionRequest.pageSize = 1

        val commentOptionRequest = CommentOptionRequest()
        commentOptionRequest.pageSize = 0
        commentOptionRequest.pageNumber = 0

        val likeOptionRequest = LikeOptionRequest()
        likeOptionRequest.pageSize = 3
        likeOptionRequest.pageNumber = 0

        feedOptionRequest.commentsOptions = commentOptionRequest
        feedOptionRequest.likesOptions = likeOptionRequest
        feedOptionRequest.isViewsOptions = true

        feedRequest.options = feedOptionRequest

        SCLogsManager.getSCLogger().logDebug("Fetching post")
        feedApiService.getFeed(feedRequest)
    }

    /**
     * Unlike fetchComment, there is no database fallback when offline: the call just returns.
     */
    override fun fetchTaskComment(caseId: String, processId: String, pageNumber: Int, startId: String?) {
        if (!NetworkUtils.isNetworkConnected()) {
            SCLogsManager.getSCLogger().logDebug("Network is not connected to fetch Comments")
            return
        }

        SCLogsManager.getSCLogger().logDebug("Fetching comment for task")
        feedApiService.getComments(getCommentRequest(pageNumber, startId, null, caseId, processId))
    }

    override fun isAttached(): Boolean {
        return this.view != null
    }

    /**
     * Screens elsewhere may consume this event, so the detail view is reached only when no
     * feed-list presenter is subscribed.
     */
    @Subscribe
    fun nudgeSelectedEvent(nudgeSelectedEvent: NudgeSelectedEvent) {

        // A subscribed presenter in the feed list state manager handles this action for the list screen.
        if (ActivityFeedListStateManager.getInstance() != null
                && ActivityFeedListStateManager.getInstance().isPresenterSubscribed) {
            SCLogsManager.getSCLogger().logDebug("This action will be handled in BaseFeedListStateManager")
            return
        }

        SCLogsManager.getSCLogger().logDebug("updateSponsoredFeedActionSet")
        if (isAttached()) {
            view?.onNudgeSelectedEvent(nudgeSelectedEvent)
        }
    }

    @Subscribe
    fun onAddComment(createCommentEvent: CreateCommentEvent) {
        SCLogsManager.getSCLogger().logDebug("onAddComment Event")
        if (isAttached()) {
            view?.onAddComment(createCommentEvent.comment)
        }
    }

    @Subscribe
    fun onAppInForegroundEvent(onAppInForegroundReloadPost: OnAppInForegroundReloadPost) {
        SCLogsManager.getSCLogger().logDebug("App in foreground, update post and comment")
        if (isAttached()) {
            view?.onAppInForeground()
        }
    }

    @Subscribe
    fun onCommentDeleted(commentDeletedEvent: CommentDeletedEvent) {
        SCLogsManager.getSCLogger().logDebug("onCommentDeleted")
    }

    /**
     * Marks the comment as edited and reuses the view's add path. There is no isAttached check,
     * but the safe call does nothing when detached.
     */
    @Subscribe
    fun onCommentEdited(commentEditEvent: EditCommentEvent?) {
        SCLogsManager.getSCLogger().logDebug("Comment Edited Successfully")
        if (commentEditEvent?.comment != null) {
            commentEditEvent.comment.isEdit = true

            view?.onAddComment(commentEditEvent.comment)
        }
    }

    /**
     * Unlike the other upload handlers, only top-level comments are searched here; replies are
     * never matched.
     */
    @Subscribe
    fun onDeleteCommentUpload(upload: DeleteCommentUpload?) {
        SCLogsManager.getSCLogger().logDebug("Delete Comment Upload Event")
        if (upload == null) {
            return
        }

        val deleteCommentId = upload.commentId

        val list = view?.commentList as ArrayList<NewComment?>
        val commentIndex = getCommentIndex(deleteCommentId, list)

        if (commentIndex > -1) {
            val newComment = list[commentIndex]

            newComment?.isUploading = false

            if (ObjectHelper.isExactlySame(newComment?._id, deleteCommentId)) {
                list[commentIndex] = newComment

                view?.onCommentDeleted(newComment!!)
            }
        }
    }

    @Subscribe
    fun onDeletePost(deletePostEvent: DeletePostEvent) {
        SCLogsManager.getSCLogger().logDebug("onDeletePost")
        if (isAttached()) {
            view?.onPostDeleted(deletePostEvent)
        }
    }

    @Subscribe
    fun onEditPost(editPostEvent: EditPostEvent) {
        SCLogsManager.getSCLogger().logDebug("edit post event: $editPostEvent")
        val post = editPostEvent.post
        if (post != null && isAttached()) {
            view?.onEditPost(post)
        }
    }

    @Subscribe
    fun onEnableDisableCommentPost(enableDisableCommentPostEvent: EnableDisableCommentPostEvent) {
        val post = enableDisableCommentPostEvent.post
        if (isAttached() && post != null) {
            view?.onCommentEnableDisableForPost(post)
        }
    }

    /**
     * Decides whether the page holds replies or top-level comments. This is done by looking for
     * the first comment with a non-empty parent.
     */
    @Subscribe
    fun onFetchComments(commentListEvent: GetCommentListEvent) {
        SCLogsManager.getSCLogger().logDebug("onFetchComment")

        // Captured before the background task, so the emptiness test reflects the view's list at
        // the time the event arrives.
        val savedList = view?.commentList
        val list = commentListEvent.commentList as ArrayList<NewComment>?

        var isReply = ""
        if (list != null) {
            for (comment in list) {
                if (!ObjectHelper.isEmpty(comment.parent)) {
                    isReply = comment.parent
                    break
                }
            }
        }

        if (!ObjectHelper.isEmpty(isReply)) {

            if (isAttached()) {
                view?.onFetchCommentReply(commentListEvent, isReply)
            }
            return
        }

        // The database rewrite and the view callback both run inside the task given to
        // runHeavyWeightTask.
        GarriVikBackgroundThread.runHeavyWeightTask {
            // Store comments in the DB when the post is not from a task and no comments are shown yet.
            if (view?.isFromTask == false && (savedList == null || savedList.isEmpty())) {
                // The post's stored comments are deleted before the new page is stored, so the
                // database holds only this latest page.
                PostCommentUtil.getInstance()?.deletePostCommentsInDb(view?.postId)
                PostCommentUtil.getInstance()?.storePostCommentsInDb(list?.toList())

                val postId = view?.postId

                val operations = DatabaseManager.getOperations()
                if (postId != null) {
                    // Loads every stored offline request whose "_post" field matches this post, so
                    // unsent creates and edits can be merged into the page.
                    val all = operations.getAll<OfflineRequest>(OfflineRequest::class.java, "_post", postId)

                    // The event's list is replaced with the merged list before it reaches the
                    // view.
                    commentListEvent.setCommentList(getUIComments(all, list, postId))
                }
            }

            if (isAttached()) {
                view?.onFetchComment(commentListEvent)
            }
        }
    }

    /**
     * Casts the view to FeedDetailFragment and its activity to BaseActivity. The post is delivered
     * only when the activity's current fragment is a FeedDetailFragment. Sponsored-action state is
     * requested after the view gets the post.
     */
    @Subscribe
    fun onFetchPost(fetchPostByIdEvent: FetchPostByIdEvent) {
        SCLogsManager.getSCLogger().logDebug("fetchPost")
        if (isAttached() && view != null) {

            if (((view as FeedDetailFragment).activity as BaseActivity).currentFragment is FeedDetailFragment) {
                view?.onFetchPost(fetchPostByIdEvent.post)
                fetchSponsoredPostStatus(fetchPostByIdEvent.post)
            }
        }
    }

    @Subscribe
    fun onFetchPostError(fetchPostByIdErrorEvent: FetchPostByIdErrorEvent) {
        SCLogsManager.getSCLogger().logDebug("fetchPostError")
        if (isAttached()) {
            view?.onFetchPostError(fetchPostByIdErrorEvent.errorMsg)
        }
    }

    @Subscribe
    fun onFetchSpamTypes(getSpamTypesEvent: GetSpamTypesEvent) {
        SCLogsManager.getSCLogger().logDebug("onFetchSpamTypes")
        if (isAttached()) {
            view?.onFetchSpamTypes(getSpamTypesEvent)
        }
    }

    /**
     * There is no isAttached check; the safe call does nothing while detached.
     */
    @Subscribe
    override fun onGiphyMediaSelectedEvent(giphyMediaSelectedEvent: GiphyMediaSelectedEvent) {
        view?.onGiphyEvent(giphyMediaSelectedEvent)
    }

    @Subscribe
    fun onLikeCommentDisabled(likeCommentDisabledEvent: LikeCommentDisabledEvent) {
        SCLogsManager.getSCLogger().logDebug("onLikeCommentDisabled")
        if (isAttached()) {
            view?.onLikeCommentDisabled(likeCommentDisabledEvent.message)
        }
    }

    @Subscribe
    fun onPinPost(pinUnpinEvent: PinUnpinEvent) {
        SCLogsManager.getSCLogger().logDebug("onPinPost")

        if (isAttached()) {
            view?.onPinPost(pinUnpinEvent)
        }
    }

    /**
     * Unlike onEditPost, the post is passed on even when it is null.
     */
    @Subscribe
    fun onPostEdit(postEditEvent: PostEditEvent) {
        val post = postEditEvent.post
        if (isAttached()) {
            view?.onPostEdit(post)
        }
    }

    @Subscribe
    fun onReactPost(reactPostDetailEvent: ReactPostDetailEvent) {
        SCLogsManager.getSCLogger().logDebug("onLikePost")

        if (isAttached()) {
            view?.onReactPost(reactPostDetailEvent)
        }
    }

    @Subscribe
    fun onReloadPost(reloadPostEvent: ReloadPostEvent) {
        SCLogsManager.getSCLogger().logDebug("reloadPostEvent")
        if (isAttached()) {
            view?.onReloadPost(reloadPostEvent)
        }
    }

    @Subscribe
    fun onReportCommentEvent(reportCommentEvent: ReportSpamCommentEvent) {
        SCLogsManager.getSCLogger().logDebug("onReportCommentEvent")
        if (isAttached()) {
            view?.onReportCommentEvent(reportCommentEvent.comment)
        }
    }

    @Subscribe
    fun onReportSpam(reportSpamEvent: ReportSpamEvent) {
        SCLogsManager.getSCLogger().logDebug("onReportSpam")
    }

    @Subscribe
    fun onSocketStatus(socketConnectionEvent: SocketConnectionEvent) {
        // Only ACTION_SOCKET_CONNECTED is forwarded to the view; every other value is ignored.
        if (socketConnectionEvent.action == SocketConnectionEvent.ACTION_SOCKET_CONNECTED && isAttached()) {
            view?.socketConnected()
        }
    }

    /**
     * Forwards a successful translation to the view.
     *
     * @param translateSuccessEvent Event for translation success
     */
    @Subscribe
    fun onTranslateSuccess(translateSuccessEvent: TranslateSuccessEvent) {
        SCLogsManager.getSCLogger().logDebug("translateSuccessEvent")

        if (isAttached()) {
            view?.onTranslateSuccess(translateSuccessEvent)
        }
    }

    /**
     * Same lookup as disableCancelUpload, but it copies the event's percent onto the matched
     * comment or reply. Example: percent 40 for a reply at (2, 0) sets that reply's uploadPercent
     * to 40 and redraws row 2 with the reply payload.
     */
    @Subscribe
    fun onUploadProgressToServer(progressToServer: UploadProgressToServer?) {

        SCLogsManager.getSCLogger().logDebug("UploadProgressToServer : Upload Percent ${progressToServer?.percent}")
        if (progressToServer == null) {
            return
        }
        val feedId = progressToServer.feedId

        val list = view?.commentList as ArrayList<NewComment>?
        val index = getCommentIndex(feedId, list)

        if (index > -1) {
            if (list != null) {
                val newComment = list[index]
                newComment.uploadPercent = progressToServer.percent

                if (ObjectHelper.isExactlySame(newComment._id, feedId)) {
                    list[index] = newComment
                    view?.updateCommentAtIndex(index, "UPLOAD_PROGRESS", newComment)
                }
            }
        } else {
            val pair = getReplyIndex(feedId, list)
            val commentIndex = pair.first
            val replyIndex = pair.second

            if (commentIndex > -1 && replyIndex > -1 && list != null) {
                val newComment = list[commentIndex]
                val commentReply = newComment.replyOnComment[replyIndex]

                if (commentReply != null) {
                    commentReply.uploadPercent = progressToServer.percent
                    view?.updateReplyAtIndex(commentIndex, replyIndex, "UPLOAD_PROGRESS_REPLY", newComment)
                }
            }
        }
    }

    @Subscribe
    fun onUserSearchResponse(searchUserWithTextResponse: SearchUserWithTextResponse) {
        SCLogsManager.getSCLogger().logDebug("onUserSearchResponse")
        if (isAttached()) {
            view?.onUserList(searchUserWithTextResponse.userList)
        }
    }

    /**
     * A null event is ignored. The post and channel ids are passed to the view unchanged.
     */
    @Subscribe
    fun openPostViaBranchLink(openPostViaBranchLink: OpenPostViaBranchLink?) {
        if (openPostViaBranchLink == null) {
            return
        }
        val postId = openPostViaBranchLink.postId
        val channelId = openPostViaBranchLink.channelId

        if (isAttached()) {
            view?.openPostViaBranchLink(postId, channelId)
        }
    }

    /**
     * Otto throws IllegalArgumentException when one object is registered twice. Here the failure
     * is logged and not propagated.
     */
    override fun registerEventBus() {
        Logger.d("registering event bus")
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }

    }

    /**
     * Reloads the first pageSize replies of a parent at once, for example 25 to refresh every
     * reply already shown. This differs from fetchCommentReply's 10-item cursor pages.
     */
    override fun reloadCommentReply(parentId: String, pageSize: Int) {
        val commentOptionRequest = CommentOptionRequest()
        commentOptionRequest.pageNumber = 0
        commentOptionRequest.pageSize = pageSize

        val request = GetCommentRequest()
        request.set_parent(parentId)
        request._user = view?.userId
        request.options = commentOptionRequest
        request._channel = view?.channelId

        SCLogsManager.getSCLogger().logDebug("Reloading reply on comment")

        feedApiService.getComments(request)
    }

    /**
     * The view is told the comment was reported right after the request is sent, without waiting
     * for a response.
     */
    override fun reportComment(reportSpamRequest: ReportSpam) {
        SCLogsManager.getSCLogger().logDebug("Reporting comment")
        feedApiService.reportComment(reportSpamRequest)
        if (isAttached()) {
            view?.onCommentReported()
        }
    }

    override fun reportCommentInGroup(reportSpamRequest: ReportSpam) {
        SCLogsManager.getSCLogger().logDebug("Reporting comment in group")
        feedApiService.reportCommentInGroup(reportSpamRequest)
        if (isAttached()) {
            view?.onCommentReported()
        }
    }

    /**
     * Whatever reporter arrives last is what getSpamReporter returns.
     */
    @Subscribe
    fun reportFeed(feedSpamReporter: FeedSpamReporter) {
        spamReporter = feedSpamReporter
    }

    /**
     * As with comments, onPostReported fires as soon as the request is handed to the service.
     */
    override fun reportPost(reportSpamRequest: ReportSpam) {
        SCLogsManager.getSCLogger().logDebug("Reporting post")
        feedApiService.reportSpam(reportSpamRequest)
        if (isAttached()) {
            view?.onPostReported()
        }
    }

    /**
     * The search is scoped to the view's user and channel, and to its group only when the group id
     * is non-empty.
     */
    override fun searchUser(searchString: String) {
        val searchUserRequest = SearchUserRequest()
        searchUserRequest.searchText = searchString
        searchUserRequest._user = view?.userId
        searchUserRequest._channel = view?.channelId

        if (!ObjectHelper.isEmpty(view?.groupId)) {
            searchUserRequest._group = view?.groupId
        }

        SCLogsManager.getSCLogger().logDebug("Fetching users matching the search string $searchString")
        searchService.searchUser(searchUserRequest)
    }

    /**
     * If feedId is the post's own id, the retry UI is shown on the post. Otherwise the id is
     * looked up among comments, then replies, and that item's paused flag is updated. Any
     * exception in this path is logged and swallowed.
     */
    @Subscribe
    fun showRetryUploadPost(upload: ShowRetryUploadPost?) {
        SCLogsManager.getSCLogger().logDebug("showRetryUploadPost FeedId = ${upload?.feedId}")
        if (upload == null) {
            return
        }

        try {
            if (ObjectHelper.isSame(upload.feedId, view?.postId)) {

                if (isAttached()) {
                    view?.showRetryOnPost(upload)
                }
            } else {

                val feedId = upload.feedId

                val list = view?.commentList as ArrayList<NewComment>?
                val index = getCommentIndex(feedId, list)

                if (index > -1) {
                    if (list != null) {
                        val newComment = list[index]


                        // Unlike the progress handlers, the paused flag is set only after the id
                        // check passes.
                        if (ObjectHelper.isExactlySame(newComment._id, feedId)) {
                            newComment.isUploadPaused = upload.isUploadPaused

                            list[index] = newComment
                            view?.updateCommentAtIndex(index, "UPLOAD_PROGRESS", newComment)
                        }
                    }
                } else {
                    val pair = getReplyIndex(feedId, list)
                    val commentIndex = pair.first
                    val replyIndex = pair.second

                    if (commentIndex > -1 && replyIndex > -1 && list != null) {
                        val newComment = list[commentIndex]
                        val commentReply = newComment.replyOnComment[replyIndex]

                        if (commentReply != null) {
                            commentReply.isUploadPaused = upload.isUploadPaused
                            view?.updateReplyAtIndex(commentIndex, replyIndex, "UPLOAD_PROGRESS_REPLY", newComment)
                        }
                    }
                }
            }
        } catch (error: Exception) {

            SCLogsManager.getSCLogger().logError("some exception occurred in show retry " + error.message)
        }
    }

    @Subscribe
    fun startBrowserActivity(startBrowserActivity: StartBrowserActivity) {
        SCLogsManager.getSCLogger().logDebug("startBrowserActivity")
        if (isAttached()) {
            view?.startBrowser(startBrowserActivity)
        }
    }

    /**
     * An empty video URL stops here. A missing thumbnail URL is still passed on.
     */
    @Subscribe
    fun startVideoPlayer(startVideoPlayerEvent: StartVideoPlayerEvent) {
        val videoUrl = startVideoPlayerEvent.url
        val thumbnailUrl = startVideoPlayerEvent.thumbnailUrl

        if (ObjectHelper.isEmpty(videoUrl)) {
            SCLogsManager.getSCLogger().logDebug("Video URL not found")
            return
        }
        SCLogsManager.getSCLogger().logDebug("Video URL found")
        if (isAttached()) {
            view?.startVideoPlayer(videoUrl, thumbnailUrl)
        }
    }

    /**
     * Otto throws IllegalArgumentException when an object that was never registered is
     * unregistered. The catch logs that case, so detachView can run more than once.
     */
    override fun unRegisterEventBus() {
        Logger.d("unregistering event bus")

        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }

    }

    @Subscribe
    fun updateSponsoredFeedOnActionFailed(actionSetCallInfoFailed: ActionSetCallInfoFailed) {
        SCLogsManager.getSCLogger().logDebug("updateSponsoredFeedOnActionFailed")
        if (isAttached()) {
            view?.updateSponsoredFeedOnActionFailed(actionSetCallInfoFailed)
        }
    }

    @Subscribe
    fun updateSponsoredFeedOnActionGet(actionGetEvent: ActionGetCallInfo) {
        SCLogsManager.getSCLogger().logDebug("updateSponsoredFeedOnActionGet")
        if (isAttached()) {
            view?.updateSponsoredFeedOnActionGet(actionGetEvent)
        }
    }

    @Subscribe
    fun updateSponsoredFeedOnActionSet(actionSetEvent: ActionSetCallInfo) {
        SCLogsManager.getSCLogger().logDebug("updateSponsoredFeedActionSet")

        if (isAttached()) {
            view?.onUpdateSponsoredFeedOnActionSet(actionSetEvent)
        }
    }

    /**
     * The action at the event's position decides between the external and the internal web
     * activity. An index out of range, or any other failure, is caught and logged.
     */
    @Subscribe
    fun webAppSelected(actionSetEvent: WebAppSelectedEvent) {
        try {
            // A subscribed presenter in the feed list state manager handles this action for the list screen.
            if (ActivityFeedListStateManager.getInstance() != null
                    && ActivityFeedListStateManager.getInstance().isPresenterSubscribed) {
                SCLogsManager.getSCLogger().logDebug("This action will be handled in BaseFeedListStateManager")
                return
            }

            // The URL is built from the whole event before the action type is checked, so both
            // branches use the same URL.
            val url = WebAppUtils.webAppUrlBuilder(actionSetEvent)

            if (actionSetEvent.sponsoredData.actions[actionSetEvent.position].isExternal) {
                // External actions open in a third-party web activity
                if (isAttached()) {
                    view?.loadThirdPartWebActivity(url, actionSetEvent.sponsoredData.appName)
                }
            } else {
                if (isAttached()) {
                    view?.loadWebActivity(url, actionSetEvent.sponsoredData.appName, actionSetEvent.sponsoredData.appId)
                }
            }
        } catch (e: Exception) {

            SCLogsManager.getSCLogger().logError(e)
        }
    }

    /**
     * Rebuilds a placeholder comment from a stored offline request. The author is the current
     * user, both timestamps are now, likes are 0, and it is flagged as uploading and not yet on
     * the server. Id, post, text, attachments, template data, paused and edit flags come from the
     * request.
     */
    private fun createCommentFromRequest(commentCreateRequest: CommentCreateRequest): NewComment {

        val newComment = NewComment()
        newComment._user = GarriVikUtils.buildUser()
        newComment.text = commentCreateRequest.text
        newComment._post = commentCreateRequest._post
        newComment._id = commentCreateRequest._id
        newComment.attachments = commentCreateRequest.attachments
        newComment.templateData = commentCreateRequest.getTemplateData()
        newComment.createdAt = Date()
        newComment.modifiedAt = Date()
        newComment.likes = 0
        newComment.isUploading = true
        newComment.isUploadedToServer = false
        newComment.isUploadPaused = commentCreateRequest.isUploadPaused
        newComment.isEdit = commentCreateRequest.isEdit

        return newComment
    }

    /**
     * Fills the edit request from the view, asks the view to show the local edit, and only then
     * chooses how to send it. The local edit therefore still sees any template data that is
     * cleared afterwards.
     */
    private fun editComment(commentCreateRequest: CommentCreateRequest) {

        commentCreateRequest._user = view?.userId
        commentCreateRequest.user = view?.userName
        commentCreateRequest.text = view?.commentText?.trim()
        commentCreateRequest._channel = view?.channelId

        // A fresh list is used so that adding the view's attachments does not change the view's
        // collection.
        commentCreateRequest.attachments = ArrayList()

        val commentAttachmentList = view?.commentAttachments
        if (commentAttachmentList != null) {
            commentCreateRequest.attachments.addAll(commentAttachmentList)
        }

        var isAttachmentOnly = true
        commentCreateRequest.isEdit = true

        val templateData = view?.templateData
        if (templateData != null)
            commentCreateRequest.setTemplateData(templateData)


        SCLogsManager.getSCLogger().logDebug("Editing comment locally")

        if (isAttached()) {
            view?.createLocalComment(commentCreateRequest)
        }
        // isAttachmentOnly stays true only when there are attachments and template data with a
        // type. For example, 2 attachments and no template data clears the template and goes to
        // the uploader. 2 attachments with typed template data goes straight to editComment. No
        // attachments always goes straight to editComment, and in each of these other cases the
        // template data is dropped.
        if (commentCreateRequest.attachments == null || commentCreateRequest.attachments.size <= 0 || ObjectHelper.isEmpty(templateData) || ObjectHelper.isEmpty(templateData?.type)) {
            commentCreateRequest.setTemplateData(null)
            isAttachmentOnly = false
        }

        if (commentCreateRequest.attachments != null && commentCreateRequest.attachments.size > 0 && !isAttachmentOnly) {
            SCLogsManager.getSCLogger().logDebug("Editing Comment with Attachments, Attachment Size = " + commentCreateRequest.attachments.size)

            // Attachments are uploaded through the file uploader service
            postCommentWithAttachment(commentCreateRequest)

        } else {
            SCLogsManager.getSCLogger().logDebug("Sending request to Edit comment")
            feedApiService.editComment(commentCreateRequest)
        }
    }

    /**
     * Runs only for sponsored posts that are not polls. For each action with a getState value, it
     * builds a JSON body of channel, user, event, app and, when present, action id. Only actions
     * whose type is "SUBMIT" are sent, through FeedApiService.getInstance() rather than the
     * constructor service.
     */
    private fun fetchSponsoredPostStatus(fetchedPost: Post) {
        if (fetchedPost.getType().equals(BaseConstants.FEED_TYPE_SPONSORED, ignoreCase = true) && !ActivityFeedUtil.getInstance().isPollFeed(fetchedPost)) {
            val sponsoredData = fetchedPost.sponsoredData
            if (!ObjectHelper.isEmpty(sponsoredData) && !ObjectHelper.isEmpty(sponsoredData.actions)) {

                for (action in sponsoredData.actions) {

                    if (!ObjectHelper.isEmpty(action.getState)) {
                        val jsonObject = JSONObject()

                        jsonObject.put("channelId", SpotHomeUtilsMemoryCache.getInstance().currentSpotId)
                        jsonObject.put("userId", UserUtil.getInstance().currentUserId)
                        jsonObject.put("eventId", sponsoredData.eventId)
                        jsonObject.put("appId", sponsoredData.appId)
                        if (!ObjectHelper.isEmpty(action.actionId)) {
                            jsonObject.put("actionId", action.actionId)
                        }

                        if(ObjectHelper.isSame(action.actionType, "SUBMIT")){
                            FeedApiService.getInstance().actionGetCall(action.getState, jsonObject, fetchedPost._id, action.actionId)
                        }
                    }
                }

            }
        }
    }

    /**
     * Linear search that returns the position of the first comment with this id. It returns -1 for
     * a null or empty list or no match. A null comment or a null id never matches, because
     * commentId cannot be null.
     */
    private fun getCommentIndex(commentId: String, commentList: List<NewComment?>?): Int {

        var index = -1

        if (commentList != null && !commentList.isEmpty()) {
            var i = -1

            for (comment in commentList) {
                i++
                if (comment?._id.equals(commentId)) {
                    index = i
                    break
                }
            }
        }
        return index
    }

    /**
     * Shared by post and task comment fetches. The defaults leave post, case and process ids null,
     * and the caller sets one kind. The page size is always 10, and startId is sent only when
     * non-empty.
     */
    private fun getCommentRequest(pageNumber: Int, startId: String?, feedId: String? = null, caseId: String? = null, processId: String? = null): GetCommentRequest {

        val commentOptionRequest = CommentOptionRequest()
        commentOptionRequest.pageNumber = pageNumber

        if (!ObjectHelper.isEmpty(startId))
            commentOptionRequest.startId = startId

        commentOptionRequest.pageSize = 10

        val request = GetCommentRequest()
        request._post = feedId
        request.caseId = caseId
        request.processId = processId
        request._user = view?.userId
        request.options = commentOptionRequest
        request._channel = view?.channelId

        return request
    }

    /**
     * Despite the parameter name, this looks for a reply whose id equals parentId. It returns
     * (comment index, reply index) of the first match, or (-1, -1). Null comments and null reply
     * lists are skipped, so a reply at position 1 under comment 3 gives (3, 1).
     */
    private fun getReplyIndex(parentId: String, commentList: List<NewComment?>?): Pair<Int, Int> {

        if (commentList != null && ObjectHelper.isNotEmpty(commentList)) {
            var i = -1

            for (comment in commentList) {
                i++

                val parentComment = commentList[i] ?: continue

                val replyList = parentComment.replyOnComment ?: continue

                var j = -1

                for (reply in replyList) {
                    ++j
                    if (ObjectHelper.isSame(reply._id, parentId)) {
                        return Pair(i, j)
                    }

                }
            }
        }

        return Pair(-1, -1)
    }

    /**
     * Merges unsent offline requests into the fetched comments. Each request's "request" field is
     * itself a JSON string, which is parsed again. Only entries whose "_post" equals feedId are
     * used. A create is put at the front when its id is not in the list; an edit replaces the
     * comment with its id. Creates for existing ids and edits for missing ids are dropped. Entries
     * that fail to parse are logged and skipped. With no offline requests, the input list is
     * returned unchanged, even when it is null.
     */
    private fun getUIComments(offlineRequests: List<OfflineRequest>?, comments: ArrayList<NewComment>?, feedId: String): List<NewComment>? {

        var commentList = comments

        if (offlineRequests != null && !offlineRequests.isEmpty()) {

            if (commentList == null)
                commentList = ArrayList()

            SCLogsManager.getSCLogger().logDebug("Comment Create/Edit Offline Requests = " + offlineRequests.size)

            for (offlineRequest in offlineRequests) {
                val requestString = offlineRequest.request

                try {
                    val request = JSONObject(requestString).get("request")

                    val requestObject = JSONObject(request as String)

                    if (requestObject.has("_post") && requestObject["_post"] == feedId) {

                        val commentCreateRequest = JsonParseUtils.getGson().fromJson(requestObject.toString(), CommentCreateRequest::class.java)

                        val comment = createCommentFromRequest(commentCreateRequest)

                        val commentId = comment._id
                        val commentIndex = getCommentIndex(commentId, commentList)

                        if (commentIndex == -1 && !comment.isEdit) {
                            commentList.add(0, comment)
                        } else if (commentIndex > -1 && comment.isEdit) {
                            commentList[commentIndex] = comment
                        }
                    }
                } catch (e: Exception) {
                    SCLogsManager.getSCLogger().logError(e)
                }
            }
        }

        return commentList
    }


    /**
     * Same filling as editComment, but the template data is kept on the request in every branch. A
     * comment with attachments but no typed template data goes to the uploader. Anything else is
     * sent to createComment directly.
     */
    private fun postComment(commentCreateRequest: CommentCreateRequest) {
        commentCreateRequest._user = view?.userId
        commentCreateRequest.user = view?.userName
        commentCreateRequest.text = view?.commentText?.trim()
        commentCreateRequest._channel = view?.channelId

        commentCreateRequest.attachments = ArrayList()

        val commentAttachmentList = view?.commentAttachments
        if (commentAttachmentList != null) {
            commentCreateRequest.attachments.addAll(commentAttachmentList)
        }

        val templateData = view?.templateData
        if (templateData != null)
            commentCreateRequest.setTemplateData(templateData)


        var isAttachmentOnly = true
        SCLogsManager.getSCLogger().logDebug("Creating comment locally")

        if (isAttached()) {
            // The local comment is created before the network request, so the view shows it while
            // the request is in progress.
            view?.createLocalComment(commentCreateRequest)
        }
        if (commentCreateRequest.attachments == null || commentCreateRequest.attachments.size <= 0 || ObjectHelper.isEmpty(templateData) || ObjectHelper.isEmpty(templateData?.type)) {
            isAttachmentOnly = false
        }

        if (commentCreateRequest.attachments != null && commentCreateRequest.attachments.size > 0 && !isAttachmentOnly) {
            SCLogsManager.getSCLogger().logDebug("Creating Comment with Attachments, Attachment Size = " + commentCreateRequest.attachments.size)

            // Attachments are uploaded through the file uploader service
            postCommentWithAttachment(commentCreateRequest)

        } else {
            SCLogsManager.getSCLogger().logDebug("Sending request to post comment")
            feedApiService.createComment(commentCreateRequest)
        }
    }

    /**
     * Wraps each attachment in an ImageFilePaths, marked as uploaded when its a_url starts with
     * "http". The request JSON, the comment id as the unique id, and the creation time go to the
     * view's upload service. isNormalPost is false for edits, so the service can tell a new
     * comment from an edit.
     */
    private fun postCommentWithAttachment(commentCreateRequest: CommentCreateRequest) {
        val imageFilePathsList = ArrayList<ImageFilePaths>()

        for (attachment in commentCreateRequest.attachments) {

            val imageFilePaths = ImageFilePaths()
            imageFilePaths.url = attachment.a_url
            imageFilePaths.setIsUploaded(attachment.a_url.startsWith("http"))
            imageFilePaths.width = attachment.width
            imageFilePaths.height = attachment.height
            imageFilePaths.attachment = attachment
            imageFilePathsList.add(imageFilePaths)
        }

        val fileUploaderModel = FileUploaderModel()
        // The full request is serialised now, so later changes to commentCreateRequest do not
        // reach the uploader.
        fileUploaderModel.setRequest(JsonParseUtils.getGson().toJson(commentCreateRequest))
        fileUploaderModel.setUniqueId(commentCreateRequest._id)
        fileUploaderModel.setImageFilePathsList(imageFilePathsList)
        fileUploaderModel.setRequestCreatedTime(System.currentTimeMillis())
        fileUploaderModel.setFileUploadType(5)

        val isNormalPost = !commentCreateRequest.isEdit
        if (isAttached()) {
            view?.uploadFileByService(fileUploaderModel, isNormalPost)
        }
    }
}
