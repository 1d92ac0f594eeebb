/*
 * Drives one conversation screen, either a group or a one-to-one chat, inside the current spot's
 * channel, acting as the presenter between the fragment view and ChatService. History is requested
 * page by page on a background thread, and the answers arrive later as Otto bus events that are
 * merged into the view's chat list and the local ChatUtil cache. Outgoing messages share one flow:
 * a ChatGenericRequest is built into the chatGenericRequest field, and an unsynched local Chats
 * carrying the same id is stored and shown. That request is then sent directly or handed to the
 * upload service with its files, and later upload, seen, delete and translate events find the chat
 * again by id. Handlers throttle typing notices and group seen acks, and a per-query cache of
 * match ids backs message search. The event handlers only run after registerEventBus(), which
 * resume() calls, and most of them expect an attached view.
 */
package com.garrivik.milestone.home.chats;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.nguyenhoanglam.imagepicker.model.Asset;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.BaseApplication;
import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.contact.ContactModel;
import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.search.SearchService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.ChatSearchFailure;
import com.garrivik.milestone.core.user.event.ChatSearchSuccess;
import com.garrivik.milestone.core.user.event.GiphyChatPreviewImageRemoveEvent;
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent;
import com.garrivik.milestone.core.user.event.SendContactEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ChatAllMessageSeenEvent;
import com.garrivik.milestone.events.ChatMessageSeenEvent;
import com.garrivik.milestone.events.FetchChatDeleteEvent;
import com.garrivik.milestone.events.FetchChatListEvent;
import com.garrivik.milestone.events.FetchChatListFailureEvent;
import com.garrivik.milestone.events.FetchChatTypingData;
import com.garrivik.milestone.events.FetchSenderChatEvent;
import com.garrivik.milestone.events.FileExtensionNotSupported;
import com.garrivik.milestone.events.channelSwitching.LocationChangeEvent;
import com.garrivik.milestone.events.socketio.SearchUserWithTextResponse;
import com.garrivik.milestone.extension.PostExtKt;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.listener.OnThumbnailCreateListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.ChatDeleteData;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.ChatSearchResponse;
import com.garrivik.milestone.models.ChatTypingRequest;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.UserNameMetaInfo;
import com.garrivik.milestone.models.request.ChatLeaveRequest;
import com.garrivik.milestone.models.request.ChatOptionRequest;
import com.garrivik.milestone.models.request.ChatRequest;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.models.request.SearchUserRequest;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.translate.events.TranslateSuccessEvent;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.uploadProgress.DeleteChatToUpload;
import com.garrivik.milestone.utils.uploadProgress.DisableCancelUpload;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer;
import com.garrivik.milestone.utils.uploadProgress.UploadSizeExceedEvent;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatListPresenter extends AbsBasePresenter implements ChatFragmentPresenterContract.Presenter,
        OnThumbnailCreateListener {
    private ChatFragmentPresenterContract.FragmentView fragmentView;
    private ChatGenericRequest chatGenericRequest;
    /**
     * Holds the conversation identity: groupId for a group chat, or targetUsers and
     * targetUserArray for a one-to-one chat. The toolbar title is filled into it lazily. Code
     * paths that find no groupId read targetUserArray[0], so that array must be non-empty for a
     * one-to-one chat.
     */
    private final GroupChatBundledData bundledData;
    /**
     * Set by the constructor and cleared as soon as the first fetch starts.
     */
    private boolean isBooting = false;
    /**
     * Start ids recorded before each pagination request, created on first use by getFeedIdList().
     */
    private List<String> feedIdList = null;
    /**
     * Becomes true once a fetch returns a non-empty page.
     */
    private boolean initialChatFetched;
    private boolean loadingMore = false;
    /**
     * Counts pagination requests since the last initial request. The value only appears in log
     * lines; the request itself is anchored by a start id and a direction.
     */
    private int currentPage = 0;
    /**
     * Gate for outgoing typing notices. True means the next keystroke may send one. It is cleared
     * when a notice is sent and set again after 4 seconds, on resume, and after a reply is sent.
     */
    private boolean isTyping = true;
    /**
     * Pending task that reopens the typing gate. It is kept so that a new notice can cancel the
     * old timer before posting a new one.
     */
    private Runnable finalizer = null;
    /**
     * Pending task that hides the remote user's typing indicator. Each incoming typing event
     * replaces it.
     */
    private Runnable finalizerRec = null;
    /**
     * Handler() with no arguments binds to the looper of the thread that constructs the presenter,
     * so the timers below run there.
     */
    private final Handler timeoutHandler = new Handler();
    private final Handler timeoutHandlerRec = new Handler();
    /**
     * Blocks a new pagination request while a fetch is outstanding. It is cleared by both the
     * success event and the failure event.
     */
    private boolean isFetchChatInProgress = false;
    /**
     * Gate for group seen acks. While false, an ack is already scheduled, and further incoming
     * group messages do not schedule another one.
     */
    private boolean isSendAck = true;
    private Runnable finalizerAck = null;
    private final Handler timeoutHandlerAck = new Handler();
    /**
     * Main-looper handler that delays actions for 2 seconds after search mode is left. This gives
     * the reloaded initial list time to arrive before a new post is inserted into it.
     */
    protected final Handler serachModeHandler = new Handler(Looper.getMainLooper());
    /**
     * Search results keyed by the query text. Each entry keeps the match-id list and the current
     * match index used by next and previous navigation. It is cleared on detach and whenever a new
     * search starts.
     */
    private final HashMap<String, ChatSearchResponse> searchMap = new HashMap<>();

    public ChatListPresenter(GroupChatBundledData gcBundle) {
        bundledData = gcBundle;
        isBooting = true;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the view does not implement FragmentView.
        this.fragmentView = (ChatFragmentPresenterContract.FragmentView) view;
    }

    @Override
    public void detachView() {
        // Dropping the view makes isAttached() false. Handlers that check it then do nothing until
        // a view is attached again.
        searchMap.clear();
        fragmentView = null;
    }

    @Override
    public void sendInitialChatListRequest() {
        // A new initial load restarts page counting. The request below has no direction, so it
        // fetches the latest page, which onFetchChatList treats as a full replacement of the list.
        currentPage = 0;
        // show loader on top page till first chat request is not sent
        if (fragmentView != null) {
            fragmentView.showLoaderChip();
            // Before the first page arrives, the view is told the bottom edge is reached and the
            // top edge is not.
            fragmentView.setBottomReachedValue(true);
            fragmentView.setTopReachedValue(false);
            fragmentView.hideSearchBar();
        }
        fetchChatList(currentPage, null);
    }

    /**
     * Builds the history request off the main thread. With no direction, no options are set and
     * the server's latest page is expected. "before" asks for 20 chats older than the first chat
     * in the view list, and "after" asks for 20 newer than the last one. The answer comes back as
     * FetchChatListEvent or FetchChatListFailureEvent. The current argument is not put into the
     * request.
     */
    private void fetchChatList(final int current, final String direction) {
        if (fragmentView != null) {
            fragmentView.showLoaderChip();
        }
        // Set before the background work starts, so a second pagination call made in the meantime
        // is rejected by sendPaginationRequest.
        isFetchChatInProgress = true;
        hideChatErrorView();
        isBooting = false;
        runOnBackgroundThread(() -> {
            ChatRequest chatRequest = new ChatRequest();
            chatRequest.set_id(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            chatRequest.set_user(UserUtil.getInstance().getCurrentUserId());
            // A group target takes precedence. Without a group, the first entry of targetUserArray
            // is used, so that array must not be empty here.
            if (bundledData.groupId != null) {
                chatRequest.set_target(bundledData.groupId);
                chatRequest.setGroup(true);
            } else {
                chatRequest.set_target(bundledData.targetUserArray[0]);
                chatRequest.setGroup(false);
            }
            ChatOptionRequest chatOptionRequest = new ChatOptionRequest();
            if (ObjectHelper.isExactlySame("before", direction)) {
                chatOptionRequest.setBefore(20);
                chatOptionRequest.setStartId(getStartId());
            } else if (ObjectHelper.isExactlySame("after", direction)) {
                chatOptionRequest.setAfter(20);
                // getLastId() returns null when the view list has fewer than two chats, so an
                // "after" request can go out without a start id.
                chatOptionRequest.setStartId(getLastId());
            }
            chatRequest.setOptions(chatOptionRequest);
            chatRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            ChatService.getInstance().fetchDataForChat(chatRequest);
        });
    }

    @Override
    public void registerEventBus() {
        // resume() calls this each time the screen resumes. Any exception from the bus is logged
        // as a warning and swallowed, so the lifecycle callback carries on.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
    }

    @Override
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        // Leaving the chat is a network call, so it is moved to a background thread after the base
        // presenter has cleared its state.
        runOnBackgroundThread(() -> sendChatLeaveRequest());
    }

    private void sendChatLeaveRequest() {
        ChatLeaveRequest chatLeaveRequest = new ChatLeaveRequest();
        chatLeaveRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        chatLeaveRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        // Only the current spot id is passed to ChatService.leaveChat.
        ChatService.getInstance().leaveChat(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
    }

    @Override
    public void resume() {
        super.resume();
        // Registering on every resume is what makes the @Subscribe handlers below receive events.
        // Reopening the typing gate lets the first keystroke after a resume send a notice at once.
        registerEventBus();
        isTyping = true;
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void pause() {
        super.pause();
        // Reports the conversation as seen each time the screen pauses, so messages viewed so far
        // count as read.
        sendChatSeenRequest();
    }

    /**
     * Builds a local request, separate from the chatGenericRequest field, so that a message being
     * composed is not disturbed. Here a one-to-one target wins over groupId when both are set,
     * while fetchChatList checks groupId first.
     */
    private void sendChatSeenRequest() {
        ChatGenericRequest chatGenericRequest = new ChatGenericRequest();
        chatGenericRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        chatGenericRequest.set_user(UserUtil.getInstance().getUserInfo().get_id());
        // setting target/group and group boolean.
        if (bundledData.targetUserArray != null && bundledData.targetUserArray.length > 0) {
            chatGenericRequest.set_target(bundledData.targetUserArray[0]);
            chatGenericRequest.setGroup(false);
        } else if (bundledData.groupId != null) {
            chatGenericRequest.set_target(bundledData.groupId);
            chatGenericRequest.setGroup(true);
        }
        ChatService.getInstance().chatSeenRequest(chatGenericRequest);
        // Seen, it has no unread messages in the stored chat list either (the chats' search shows its count).
        getChatUtil().updateChatUnreadlabel(chatGenericRequest.get_target(), "", chatGenericRequest.get_channel());
    }

    /**
     * Sends at most one typing notice per 4-second window. For example, keystrokes at 0 s, 1 s and
     * 3 s send a single notice at 0 s, and the next keystroke after 4 s sends another.
     */
    @Override
    public void prepareChatTypingRequest() {
        if (isTyping) {
            createChatTypingRequest();
            isTyping = false;
            sendTypingRequest();
        }
    }

    private void sendTypingRequest() {
        // Cancelling the earlier finalizer stops an old timer from reopening the gate early.
        timeoutHandler.removeCallbacks(finalizer);
        finalizer = () -> {
            isTyping = true;
        };
        timeoutHandler.postDelayed(finalizer, 4000L);
    }

    /**
     * For a one-to-one chat only the target user is set. For a group only the group id is set. The
     * sender's display name travels with the notice.
     */
    private void createChatTypingRequest() {
        ChatTypingRequest chatTypingRequest = new ChatTypingRequest();
        chatTypingRequest.set_user(UserUtil.getInstance().getUserInfo().get_id());
        chatTypingRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        if (bundledData.targetUserArray != null && bundledData.targetUserArray.length > 0) {
            chatTypingRequest.set_target(bundledData.targetUserArray[0]);
        } else if (bundledData.groupId != null) {
            chatTypingRequest.set_group(bundledData.groupId);
        }
        chatTypingRequest.setUsername(UserUtil.getInstance().getUserInfo().getName());
        ChatService.getInstance().chatTypingRequest(chatTypingRequest);
    }

    /**
     * Adding delay in defined time so that typing text removed from the view
     */
    private void disableTypingText(long timeOut) {
        // The timeout is given in seconds: a timeout of 3 hides the indicator after 3000 ms. A new
        // typing event inside that window cancels the pending hide, so the indicator stays up
        // while the other side keeps typing.
        timeoutHandlerRec.removeCallbacks(finalizerRec);
        finalizerRec = () -> {
            if (fragmentView != null) {
                fragmentView.hideUserTypingView();
            }
        };
        timeoutHandlerRec.postDelayed(finalizerRec, timeOut * 1000);
    }

    /**
     * Converts a plain message with mention metadata into the formatted mention markup.
     */
    @Override
    public String convertToFormattedString(String message, List<UserNameMetaInfo> userNameMetaInfoList) {
        // Walks the mentions in order while copying the message into builder. startTag marks the
        // end of the text already copied. For each mention, the plain text up to its start is
        // copied, then the name is wrapped in __sc_user__ markup if the message text at start..end
        // (end inclusive) equals the stored name. Any failure returns the message unchanged.
        try {
            StringBuilder builder = new StringBuilder();
            if (userNameMetaInfoList != null && !userNameMetaInfoList.isEmpty()) {
                // Sorting happens in place on the caller's list, in UserNameMetaInfo's natural
                // order. The cursor only moves forward, so mentions are expected in text order.
                // Example: "hi Ann bye" with Ann at 3..5 copies "hi " and wraps "Ann"; startTag
                // then becomes 6.
                Collections.sort(userNameMetaInfoList);
                // position in the message up to which text has been copied
                int startTag = 0;
                int endTag = 0;
                String userId = "";
                String userName = "";
                int position = 0;
                for (int i = 0; i < userNameMetaInfoList.size(); i++) {
                    try {
                        endTag = userNameMetaInfoList.get(i).getStart();
                        position = userNameMetaInfoList.get(i).getEnd();
                        userId = userNameMetaInfoList.get(i).getUserId();
                        userName = userNameMetaInfoList.get(i).getName();
                        // end is inclusive, so end + 1 is the exclusive bound. A mention with
                        // start 3 and end 5 reads three characters.
                        String overlapText = message.substring(endTag, position + 1);
                        // For the first mention not at position 0, all text before it is copied
                        // and the cursor jumps to it. In other cases the text from the cursor up
                        // to the mention start is copied.
                        if (endTag != 0 && startTag == 0) {
                            builder.append(message.substring(0, endTag));
                            startTag = endTag;
                        } else {
                            builder.append(message.substring(startTag, endTag));
                        }
                        // If the text no longer matches the stored name, nothing is wrapped and
                        // the cursor stays put. The unmatched name is then copied as plain text
                        // with the next segment or the tail.
                        if (userName.compareTo(overlapText) == 0) {
                            builder.append("<__sc_user__ id=\"" + userId + "\"" + ">" + userName + "</__sc_user__>");
                            try {
                                // Each wrapped mention adds one to the "AT_MENTION" help-screen
                                // action count. A failure in that bookkeeping is logged and does
                                // not stop the conversion.
                                int count = HelpScreenJSonCacheManager.getInstance().getActionCount("AT_MENTION");
                                HelpScreenManager.getInsatance().saveActions("AT_MENTION", count + 1);
                            } catch (Exception ex) {
                                SCLogsManager.getSCLogger().logError(ex);
                            }
                            startTag = position + 1;
                        }

                    } catch (Exception ex) {
                        // A bad mention, such as one whose indexes fall outside the message, is
                        // logged and skipped. The remaining mentions are still processed.
                        SCLogsManager.getSCLogger().logError(ex);
                    }
                }
                // Text after the last wrapped mention is appended here. In the example 6 < 10,
                // so " bye" is added.
                if (startTag < message.length()) {
                    builder.append(message.substring(startTag));
                }
                message = builder.toString();
            }
            return message;
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logWarn(ex);
            return message;
        }
    }

    @Override
    public void onClickUserChatReply(String message) {
        // A fresh request is built first because sendChatPostCreateRequest reads the
        // chatGenericRequest field for both the local chat id and the payload.
        createChatPostRequest();
        chatGenericRequest.setText(message);
        // Sending a message reopens the typing gate, so typing the next message sends a new
        // notice.
        isTyping = true;
        sendChatPostCreateRequest(message);
    }

    /**
     * Returns an unsent placeholder chat with an empty "image_preview" attachment, marked as
     * uploading. It is not stored or sent here; the caller decides what to do with it.
     */
    @Override
    public Chats createPostWithImagePreview() {
        List<Attachment> attachments = new ArrayList<>();
        Attachment attachment = new Attachment();
        attachment.setUrl("");
        attachment.setType("image_preview");
        attachments.add(attachment);
        Chats chats = new Chats();
        chats.setType("NORMAL");
        chats.setText("");
        chats.set_user(GarriVikUtils.buildUser());
        chats.setAttachments(attachments);
        chats.setModifiedAt(new Date(System.currentTimeMillis()));
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        chats.set_channel(spotId);
        chats.setSendersId(senderId);
        chats.setSynched(false);
        chats.setUploadedToBucket(false);
        chats.setUploading(true);
        return chats;
    }

    @Override
    public void createPostWithDocument(Attachment mAttachment, boolean isFromRetry) {
        List<Attachment> attachments = new ArrayList<>();
        List<ImageFilePaths> imageFilePaths = new ArrayList<>();
        ImageFilePaths mImageFilePath = new ImageFilePaths();
        boolean isImageOrVideo = GarriVikUtils.isValidImageFile(new File(mAttachment.getUrl()))
                || GarriVikUtils.isValidVideoFile(new File(mAttachment.getUrl()));
        int height = 0;
        int width = 0;
        if (isImageOrVideo) {
            BitmapFactory.Options bitOption = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header into outWidth and outHeight, without
            // allocating pixels. If the decode fails, both values are -1.
            bitOption.inJustDecodeBounds = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and above, read the dimensions through the content resolver
                Uri uri = Utils.getFileUri(AppHolder.getContext(), new File(mAttachment.getUrl()), mAttachment);
                // The descriptor is opened for reading and closed by try-with-resources. If
                // opening fails, the code falls back to decoding by path.
                try (ParcelFileDescriptor parcelFileDescriptor = AppHolder.getContext().getContentResolver().openFileDescriptor(uri, "r")) {
                    if (parcelFileDescriptor != null) {
                        BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, bitOption);
                    }
                } catch (IOException e) {
                    SCLogsManager.getSCLogger().logError(e.getMessage());
                    BitmapFactory.decodeFile(mAttachment.getUrl(), bitOption);
                }
            } else {
                // Below Android 10, decode the file path directly
                BitmapFactory.decodeFile(mAttachment.getUrl(), bitOption);
            }
            width = bitOption.outWidth;
            height = bitOption.outHeight;
            // Bitmap bounds do not describe a video, so for video files the size from getVideoSize
            // replaces them: index 0 is the width and index 1 the height.
            if (GarriVikUtils.isValidVideoFile(new File(mAttachment.getUrl()))) {
                int[] size = GarriVikUtils.getVideoSize(AppHolder.getContext(), Utils.getFileUri(AppHolder.getContext(), new File(mAttachment.getUrl()), mAttachment));
                width = size[0];
                height = size[1];
            }
            mAttachment.setHeight(String.valueOf(height));
            mAttachment.setWidth(String.valueOf(width));
        }
        mAttachment.setType("file");
        attachments.add(mAttachment);
        mImageFilePath.setUrl(mAttachment.getUrl());
        mImageFilePath.setIsUploaded(false);
        if (isImageOrVideo) {
            mImageFilePath.setHeight(String.valueOf(height));
            mImageFilePath.setWidth(String.valueOf(width));
        }
        mImageFilePath.setAttachment(mAttachment);
        imageFilePaths.add(mImageFilePath);
        Chats chats = new Chats();
        chats.setType("NORMAL");
        chats.setText("");
        chats.set_user(GarriVikUtils.buildUser());
        chats.setAttachments(attachments);
        chats.setModifiedAt(new Date(System.currentTimeMillis()));
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        chats.set_channel(spotId);
        chats.setSendersId(senderId);
        chats.setSynched(false);
        chats.setUploadedToBucket(false);
        chats.setUploading(true);
        // Only a new post creates a request. On retry, the request already holds the original chat
        // id.
        if (!isFromRetry)
            createChatPostRequest();
        chatGenericRequest.setAttachments(attachments);
        if (!isFromRetry) {
            // The local chat takes the request's id. Later echo, progress and delete events find
            // it by that id.
            chats.set_id(chatGenericRequest.get_id());
            getChatUtil().insertChat(chats);
            fragmentView.insertChatInChatList(chats);
        }
        // Must run after the attachments are set, because the uploader model serializes the
        // current chatGenericRequest field.
        FileUploaderModel fileUploaderModel = getFileUploaderModel(imageFilePaths);
        fragmentView.uploadFileByService(fileUploaderModel);
    }

    @Override
    public void createPostWithVideo(Attachment mAttachment, boolean isFromRetry) {
        List<Attachment> attachments = new ArrayList<>();
        List<ImageFilePaths> imageFilePaths = new ArrayList<>();
        BitmapFactory.Options bitOption = new BitmapFactory.Options();
        bitOption.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mAttachment.getSnapshot_url(), bitOption);
        int width = bitOption.outWidth;
        int height = bitOption.outHeight;
        mAttachment.setHeight(String.valueOf(height));
        mAttachment.setWidth(String.valueOf(width));
        attachments.add(mAttachment);

        ImageFilePaths mImageFilePath = new ImageFilePaths();
        mImageFilePath.setUrl(mAttachment.getUrl());
        mImageFilePath.setIsUploaded(false);
        mImageFilePath.setAttachment(mAttachment);
        imageFilePaths.add(mImageFilePath);
        Chats chats = new Chats();
        chats.setType("NORMAL");
        chats.setText("");
        chats.set_user(GarriVikUtils.buildUser());
        chats.setAttachments(attachments);
        chats.setModifiedAt(new Date(System.currentTimeMillis()));
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        chats.set_channel(spotId);
        chats.setSendersId(senderId);
        chats.setSynched(false);
        chats.setUploadedToBucket(false);
        chats.setUploading(true);
        if (!isFromRetry)
            createChatPostRequest();
        chatGenericRequest.setAttachments(attachments);
        // Unlike createPostWithDocument, the id is copied on retry as well, so the chat carries
        // the request's id in both cases.
        chats.set_id(chatGenericRequest.get_id());
        if (!isFromRetry) {
            getChatUtil().insertChat(chats);
            fragmentView.insertChatInChatList(chats);
        }
        FileUploaderModel fileUploaderModel = getFileUploaderModel(imageFilePaths);
        fragmentView.uploadFileByService(fileUploaderModel);
    }

    /**
     * Packs the current request as JSON, with its id as the unique id, together with the files to
     * upload and a creation timestamp, for the view's upload service. It reads the
     * chatGenericRequest field, so callers must have built it and set its attachments first.
     */
    private FileUploaderModel getFileUploaderModel(List<ImageFilePaths> imageFilePathsList) {
        FileUploaderModel fileUploaderModel = new FileUploaderModel();
        fileUploaderModel.setRequest(JsonParseUtils.getGson().toJson(chatGenericRequest));
        fileUploaderModel.setUniqueId(chatGenericRequest.get_id());
        fileUploaderModel.setImageFilePathsList(imageFilePathsList);
        fileUploaderModel.setRequestCreatedTime(System.currentTimeMillis());
        fileUploaderModel.setFileUploadType(1);
        return fileUploaderModel;
    }

    /**
     * A location needs no upload. The request is sent straight away through chatTextRequest after
     * the unsynched local copy is stored and shown.
     */
    public void createPostWithLocation(Attachment location) {
        createChatPostRequest();
        List<Attachment> attachments = new ArrayList<>();
        location.setType("location");
        attachments.add(location);
        Chats chats = new Chats();
        chats.setType("NORMAL");
        chats.setText("");
        chats.set_user(GarriVikUtils.buildUser());
        chats.setAttachments(attachments);
        chats.setModifiedAt(new Date(System.currentTimeMillis()));
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        chats.set_channel(spotId);
        chats.setSendersId(senderId);
        chats.setSynched(false);
        chats.setUploadedToBucket(false);
        chats.setUploading(true);
        chatGenericRequest.setAttachments(attachments);
        chats.set_id(chatGenericRequest.get_id());
        getChatUtil().insertChat(chats);
        fragmentView.insertChatInChatList(chats);
        // Clears any reply target held by the view, so the next message is not sent as a reply
        // too.
        fragmentView.clearChatsForParentMessage();
        ChatService.getInstance().chatTextRequest(chatGenericRequest);
    }

    /**
     * Builds an "image" post for one file path: it reads the dimensions, stores and shows the
     * local chat when not retrying, and hands the file to the upload service. The string width and
     * height are copied onto both the attachment and the upload entry.
     */
    private void createPostWithImage(String filePath, boolean isFromRetry) {
        List<Attachment> attachmentList = new ArrayList<>();
        List<ImageFilePaths> imageFilePathsList = new ArrayList<>();
        Attachment mAttachment = new Attachment();
        BitmapFactory.Options bitOption = new BitmapFactory.Options();
        bitOption.inJustDecodeBounds = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and above, read the dimensions through the content resolver
            Uri uri = Utils.getFileUri(AppHolder.getContext(), new File(filePath), null);
            try (ParcelFileDescriptor parcelFileDescriptor = AppHolder.getContext().getContentResolver().openFileDescriptor(uri, "r")) {
                if (parcelFileDescriptor != null) {
                    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, bitOption);
                }
            } catch (IOException e) {
                SCLogsManager.getSCLogger().logError(e.getMessage());
                BitmapFactory.decodeFile(filePath, bitOption);
            }
        } else {
            // Below Android 10, decode the file path directly
            BitmapFactory.decodeFile(filePath, bitOption);
        }
        int width = bitOption.outWidth;
        int height = bitOption.outHeight;
        mAttachment.setHeight(String.valueOf(height));
        mAttachment.setWidth(String.valueOf(width));
        mAttachment.setUrl(filePath);
        mAttachment.setType("image");
        attachmentList.add(mAttachment);

        ImageFilePaths imageFilePaths = new ImageFilePaths();
        imageFilePaths.setUrl(filePath);
        imageFilePaths.setIsUploaded(false);
        imageFilePaths.setAttachment(mAttachment);
        imageFilePaths.setWidth(mAttachment.getWidth());
        imageFilePaths.setHeight(mAttachment.getHeight());
        imageFilePathsList.add(imageFilePaths);
        Chats chats = new Chats();
        chats.setType("NORMAL");
        chats.setText("");
        chats.set_user(GarriVikUtils.buildUser());
        chats.setAttachments(attachmentList);
        chats.setModifiedAt(new Date(System.currentTimeMillis()));
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        chats.set_channel(spotId);
        chats.setSendersId(senderId);
        chats.setSynched(false);
        // A non-retry call always builds its own request. When several gallery images are sent,
        // each one gets a separate request and chat id.
        if (!isFromRetry)
            createChatPostRequest();
        chatGenericRequest.setAttachments(attachmentList);
        chats.set_id(chatGenericRequest.get_id());
        chats.setUploadedToBucket(false);
        chats.setUploading(true);
        if (!isFromRetry) {
            getChatUtil().insertChat(chats);
            fragmentView.insertChatInChatList(chats);
        }
        FileUploaderModel fileUploaderModel = getFileUploaderModel(imageFilePathsList);
        fragmentView.uploadFileByService(fileUploaderModel);
    }

    /**
     * Builds a new chat post request for the current conversation.
     */
    private void createChatPostRequest() {
        // Replaces the shared chatGenericRequest field; any request held there before is no longer
        // reachable from this presenter. The view is read before the isAttached() check below, so
        // an attached view is required.
        chatGenericRequest = new ChatGenericRequest();
        chatGenericRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null)
            chatGenericRequest.set_location(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
        chatGenericRequest.set_user(UserUtil.getInstance().getUserInfo().get_id());
        chatGenericRequest.setUser(UserUtil.getInstance().getUserInfo().getName());
        // If the view holds a message being replied to, the new request carries that message's id
        // as parent.
        if (fragmentView.getChatsForParentMessage() != null) {
            chatGenericRequest.setParentMessageId(fragmentView.getChatsForParentMessage().get_id());
        }
        chatGenericRequest.setType(BaseConstants.FEED_TYPE_STANDARD);
        // setting target/group and group boolean.
        if (bundledData.targetUserArray != null && bundledData.targetUserArray.length > 0)
            chatGenericRequest.set_targetUsers(bundledData.targetUserArray);
        else if (bundledData.groupId != null) {
            chatGenericRequest.set_group(bundledData.groupId);
        }
        if (isAttached()) {
            if (fragmentView != null) {
                fragmentView.hideReplyPreview();
            }
        }
    }

    /**
     * This method is used to add start id to feed id list
     */
    private void addStartIdToFeedIdList(final String chatId) {
        // The list is created on first use by getFeedIdList(), so this never sees a null list.
        getFeedIdList().add(chatId);
    }

    @Override
    public void sendChatUnblockRequest(final ChatGenericRequest chatGenericRequest) {
        ChatService.getInstance().sendChatUnblockUser(chatGenericRequest);
    }

    @Override
    public void sendChatDeleteRequest(String deletedText, List<String> alreadyDeletedChatIdList) {
        // Whether the chat is a group decides how ChatService sends the delete; the ids already
        // deleted are passed through as given.
        ChatService.getInstance().sendChatDeleteRequest(deletedText, alreadyDeletedChatIdList, bundledData.isGroupChat);
    }

    /**
     * Uses the request built just before by onClickUserChatReply. When the view is in reply mode,
     * the parent chat is attached to the local copy and the reply flag is cleared, so only this
     * message is a reply.
     */
    private void sendChatPostCreateRequest(String message) {
        Chats chats = new Chats();
        if (fragmentView.IsReplyMessage()) {
            chats.setParent(fragmentView.getChatsForParentMessage());
            fragmentView.setIsReplied(false);
        }
        chats.setType("NORMAL");
        chats.set_user(GarriVikUtils.buildUser());
        chats.setText(message);
        chats.setModifiedAt(new Date(System.currentTimeMillis()));
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        chats.set_channel(spotId);
        chats.set_id(chatGenericRequest.get_id());
        chats.setSendersId(senderId);
        chats.setSynched(false);
        getChatUtil().insertChat(chats);
        fragmentView.insertChatInChatList(chats);
        fragmentView.clearChatsForParentMessage();
        // The local chat is stored unsynched before sending. It is switched to synched when the
        // server echo arrives in onSendersChatReceived.
        ChatService.getInstance().chatTextRequest(chatGenericRequest);
    }

    /**
     * Called on the main thread when a chat message is received.
     */
    @Subscribe
    public void onSendersChatReceived(final FetchSenderChatEvent sendersChatEvent) {
        // The bus may deliver on any thread, so all work is moved to the UI thread. In search mode
        // the view's list holds a search window, so the incoming chat is not added and only the
        // view's scroll counter is bumped.
        fragmentView.getBaseActivity().runOnUiThread(() -> {
            if (!fragmentView.isSearchViewMode()) {
                Chats mChats = sendersChatEvent.getPost();
                try {
                    // First case: the chat is in the current channel and belongs to this
                    // conversation. That means either its group id equals ours, or it has a group
                    // object with no id and the sender equals the one-to-one target.
                    if (mChats != null && mChats.get_channel().equalsIgnoreCase(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
                            && ((mChats.get_group() != null && mChats.get_group().get_id() != null &&
                            mChats.get_group().get_id().equalsIgnoreCase(bundledData.groupId))
                            || (mChats.get_group() != null && mChats.get_group().get_id() == null &&
                            mChats.get_user() != null && mChats.get_user().get_id().equalsIgnoreCase(bundledData.targetUsers)))) {
                        // A message from the other side: the typing indicator is hidden, and the
                        // chat is stored as synched and appended. A seen ack follows only while
                        // the app is in the foreground.
                        if (!mChats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())
                        ) {
                            fragmentView.hideUserTypingView();
                            String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
                            String senderId = getGroup_chatId();
                            mChats.set_channel(spotId);
                            mChats.setSynched(true);
                            mChats.setSendersId(senderId);
                            mChats.setUploading(true);
                            mChats.setUploadPercent(100);
                            getChatUtil().insertChat(mChats);
                            fragmentView.updateChatPostList(mChats);
                            if (!BaseApplication.applicationBackgrounded.get()) {
                                // check if it is group chat
                                if (mChats.get_group() != null && mChats.get_group().get_id() != null) {
                                    // in group chat an ack is only sent when no previous ack is pending
                                    if (isSendAck) {
                                        sendGroupSeenAck(senderId);
                                    }
                                }
                                // user seen data
                                else {
                                    ChatService.getInstance().sendChatSeenUserAck(mChats.get_id(), mChats.get_user().get_id());
                                }
                            }

                        } else if (mChats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                            SCLogsManager.getSCLogger().logDebug("for current user");
                            String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
                            String senderId = getGroup_chatId();
                            mChats.set_channel(spotId);
                            mChats.setSynched(true);
                            mChats.setSendersId(senderId);
                            mChats.setUploading(true);
                            mChats.setUploadPercent(100);
                            SCLogsManager.getSCLogger().logDebug("Storing chat : ", mChats);
                            // getChatPositionFromChatList returns 0 when the id is missing, so the
                            // id at that position is compared as well. Example: with ids [a, b]
                            // and id x, position 0 holds a, so the chat is appended instead of
                            // overwriting a.
                            int chatPosition = getChatPositionFromChatList(mChats.get_id());
                            SCLogsManager.getSCLogger().logDebug("Position of chat in chat list: " + chatPosition);

                            getChatUtil().insertChat(mChats);
                            if (chatPosition > -1 && fragmentView.getChatList().get(chatPosition).get_id().equalsIgnoreCase(mChats.get_id())) {
                                fragmentView.editChatInChatList(chatPosition, "UPLOAD_PROGRESS", mChats);
                            } else {
                                fragmentView.updateChatPostList(mChats);
                            }
                        }
                    } else if (mChats != null && mChats.get_channel().equalsIgnoreCase(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
                            && (mChats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()))) {
                        SCLogsManager.getSCLogger().logDebug("else part");

                        int chatPosition = getChatPositionFromChatList(mChats.get_id());
                        boolean isInChatList = chatPosition > -1 && fragmentView.getChatList().get(chatPosition).get_id().equalsIgnoreCase(mChats.get_id());
                        boolean isForThisChat = mChats.get_group() != null && mChats.get_group().get_id() != null
                                && mChats.get_group().get_id().equalsIgnoreCase(bundledData.groupId)
                                || mChats.get_group() != null && mChats.get_group().get_id() == null
                                && mChats.get_targetUsers() != null
                                && bundledData.targetUsers != null
                                && mChats.get_targetUsers().get(0).equalsIgnoreCase(bundledData.targetUsers);
                        // A chat of another conversation in this channel is left untouched here.
                        if (!isInChatList && !isForThisChat) {
                            return;
                        }

                        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
                        String senderId = getGroup_chatId();
                        mChats.set_channel(spotId);
                        mChats.setSynched(true);
                        mChats.setSendersId(senderId);
                        mChats.setUploading(true);
                        mChats.setUploadPercent(100);
                        // An echoed own message is marked "sent". onChatMessageSeenEvent and
                        // onChatAllMessageSeenEvent later move it to "read".
                        mChats.setReadStatus("sent");

                        SCLogsManager.getSCLogger().logDebug("Storing chat : ", mChats);
                        SCLogsManager.getSCLogger().logDebug("Position of chat in chat list: " + chatPosition);

                        // Here the view is updated before the chat is stored; in the first case it
                        // is stored first.
                        if (isInChatList) {
                            fragmentView.editChatInChatList(chatPosition, "UPLOAD_PROGRESS", mChats);
                        } else {
                            fragmentView.updateChatPostList(mChats);
                        }
                        getChatUtil().insertChat(mChats);
                    }
                } catch (Exception ex) {
                    SCLogsManager.getSCLogger().logError(ex);
                }
            } else {
                fragmentView.setScrollViewCount();
            }
        });
    }

    /**
     * this method is used to sent chat seen on group based on last chat getting sent to the submitter.
     * Keeping timer in between so that partial read get resolve.
     */
    public void sendGroupSeenAck(String senderId) {
        if (isSendAck) {
            isSendAck = false;
            sendGroupSeenAckTimer(senderId);
        }
    }

    /**
     * On group seen ack not called until previous ack is resolved or timeout after 5 second.
     */
    private void sendGroupSeenAckTimer(String senderId) {
        // Cancels any earlier pending ack before scheduling this one. The ack carries the
        // conversation id, not a message id.
        timeoutHandlerAck.removeCallbacks(finalizerAck);
        finalizerAck = () -> {
            // change send ack to true to forward the next ack message.
            isSendAck = true;
            ChatService.getInstance().sendChatSeenGroupAck(senderId);
        };
        timeoutHandlerAck.postDelayed(finalizerAck, 5000L);
    }

    /**
     * Hands the merged list to the view together with the start id and direction of the page it
     * came from.
     */
    private void updateContent(List<Chats> mChatList, String startId, String direction) {
        fragmentView.updateContent(startId, direction, mChatList);
    }

    /**
     * This method is used to add server response chats to list
     */
    private void addServerChatsToList(List<Chats> chatListFinal, List<Chats> feedList, String direction) {
        // The new page is sorted in the natural order of Chats. An older page ("before") goes in
        // front of the current list, and any other direction appends. Example: current [c3, c4],
        // before-page [c1, c2] gives [c1, c2, c3, c4].
        Collections.sort(feedList);
        if (ObjectHelper.isSame(direction, "before"))
            chatListFinal.addAll(0, feedList);
        else
            chatListFinal.addAll(feedList);
    }

    /**
     * Show pagination progress bar view based on the conditions.
     */
    void checkWhetherToShowPaginationProgressBar(List<Chats> serverChatList) {
        if (shouldShowPaginationProgressBar(serverChatList)) {
            showPaginationProgressBar();
        }
    }

    /**
     * A page of 20 or more chats, the size fetchChatList asks for, may have more behind it. The
     * loader chip is only shown if it is not already visible.
     */
    private boolean shouldShowPaginationProgressBar(List<Chats> serverChatList) {
        return serverChatList != null && !serverChatList.isEmpty() &&
                serverChatList.size() >= 20 &&
                !fragmentView.isLoaderChipVisible();
    }

    private void showPaginationProgressBar() {
        if (fragmentView != null) {
            fragmentView.showLoaderChip();
        }
    }

    @Override
    public List<Chats> addLocalChatsToList() {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();

        // Cached chats for the current channel and this conversation, keyed by getGroup_chatId().
        return getChatUtil().getChatList(spotId, senderId);
    }

    private List<Chats> getAllUnsynchedChatFromDb() {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        // Local chats of this conversation still marked unsynched. These are sends whose server
        // echo has not arrived.
        return getChatUtil().getUnsynchedChatList(spotId, senderId, false);
    }

    /**
     * The id of the oldest loaded chat, used as the anchor for "before" pages. Returns null for an
     * empty list.
     */
    private String getStartId() {
        List<Chats> feedsList = fragmentView.getChatList();
        if (!(ObjectHelper.isEmpty(feedsList))) {
            return feedsList.get(0).get_id();
        }
        return null;
    }

    /**
     * The id of the newest loaded chat, used as the anchor for "after" pages. A list with a single
     * chat also returns null, because the id is only read when there are at least two chats.
     */
    private String getLastId() {
        List<Chats> feedsList = fragmentView.getChatList();
        if (!(ObjectHelper.isEmpty(feedsList)) && !(ObjectHelper.isEmpty(feedsList.get(feedsList.size() - 1)))) {
            if (feedsList.size() > 1)
                return feedsList.get(feedsList.size() - 1).get_id();
        }
        return null;
    }

    /**
     * Ignored while a fetch is running, so scroll events cannot stack requests. Otherwise the page
     * count is bumped and the current first id is recorded before the request goes out.
     */
    void sendPaginationRequest(String direction) {
        if (isFetchChatInProgress) {
            SCLogsManager.getSCLogger().logDebug("Request in progress to fetch page " + currentPage);
            return;
        }
        currentPage++;
        String startId = getStartId();
        if (startId != null && !startId.isEmpty())
            addStartIdToFeedIdList(startId);
        SCLogsManager.getSCLogger().logInfo("FeedsList request from pagination | current page " + currentPage);
        fetchChatList(currentPage, direction);
    }

    @Override
    public void fetchChatListForCurrentPage() {
        // Re-requests the latest page; direction is null.
        fetchChatList(currentPage, null);
    }

    /**
     * This method is used to set the feed data on feed fetch request
     */
    @Subscribe
    public void onFetchChatList(FetchChatListEvent fetchChatListEvent) {
        // Cleared first so that pagination works again even if the handling below fails. The
        // view's list is copied, so merging does not change the view's list before updateContent
        // or updateChatListAndScrollToPosition hands it over.
        isFetchChatInProgress = false;
        List<Chats> chatList = null;
        if (isAttached()) {
            chatList = new ArrayList<>(fragmentView.getChatList());
        }
        boolean shouldForceUpdateContent = true;
        try {
            if (fetchChatListEvent != null && ObjectHelper.isNotEmpty(fetchChatListEvent.getFeedList())) {
                List<Chats> feedListChats = fetchChatListEvent.getFeedList();
                String startId = fetchChatListEvent.getStartId();
                String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
                String senderId = getGroup_chatId();
                // An empty start id marks the first page. Chats are marked seen, cached synched
                // chats are dropped and replaced by this page, and local unsynched chats are
                // appended, so pending sends stay visible at the end.
                if (ObjectHelper.isEmpty(startId)) {
                    // on chat list response send seen for the caching.
                    sendChatSeenRequest();
                    deleteSynchedchatfromDb();
                    for (int i = 0; i < feedListChats.size(); i++) {
                        Chats mChats = feedListChats.get(i);
                        mChats.setSynched(true);
                        mChats.set_channel(spotId);
                        mChats.setSendersId(senderId);
                    }

                    // Store chat list in DB for caching
                    getChatUtil().insertChatList(feedListChats);
                    // add all server chats
                    chatList.clear();
                    chatList.addAll(0, feedListChats);
                    // also add all chats stored in db which is not synched
                    chatList.addAll(getAllUnsynchedChatFromDb());
                } else {
                    // A later page is merged in front or behind depending on its direction.
                    addServerChatsToList(chatList, fetchChatListEvent.getFeedList(), fetchChatListEvent.getDirection());
                }
                if (ObjectHelper.isEmpty(startId) && shouldShowPaginationProgressBar(fetchChatListEvent.getFeedList())) {
                    fragmentView.showLoaderChip();
                } else {
                    checkWhetherToShowPaginationProgressBar(fetchChatListEvent.getFeedList());
                }

                // updating toolbar title for group chat
                if (bundledData.toolBarTitle == null || bundledData.toolBarTitle.isEmpty()) {
                    Chats chatTitle = chatList.get(0);

                    if (chatTitle.get_group() != null && chatTitle.get_group().getName() != null) {
                        bundledData.toolBarTitle = chatTitle.get_group().getName();
                        fragmentView.setToolBarTitle(chatTitle.get_group().getName());
                    } else if (chatTitle.get_user() != null && chatTitle.get_user().getName() != null) {
                        bundledData.toolBarTitle = chatTitle.get_user().getName();
                        fragmentView.setToolBarTitle(chatTitle.get_user().getName());
                    }
                }

                if (!ObjectHelper.isEmpty(startId)) {
                    updateContent(chatList, startId, fetchChatListEvent.getDirection());
                }
                // Cleared once a page has been applied, so the finally block does not update the
                // view a second time.
                shouldForceUpdateContent = false;
                // The first page, also when opened from a notification, replaces the view's list
                // and scrolls to the last chat.
                if (ObjectHelper.isEmpty(startId)) {
                    fragmentView.updateChatListAndScrollToPosition(startId, fetchChatListEvent.getDirection(), chatList);
                }
                initialChatFetched = true;
            } else {
                // An empty page in a direction means that edge of the history is reached. An empty
                // first page only updates the view through the finally block.
                if (fetchChatListEvent != null && ObjectHelper.isEmpty(fetchChatListEvent.getFeedList())) {
                    if (ObjectHelper.isSame(fetchChatListEvent.getDirection(), "before")) {
                        fragmentView.notifyTopEndReached();
                    } else if (ObjectHelper.isSame(fetchChatListEvent.getDirection(), "after")) {
                        fragmentView.notifyBottomEndReached();
                    }
                }
            }
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        } finally {
            // Reached for an empty page or after an exception. The view gets the list as it was
            // copied at the start, with its start id and direction, so it can settle its paging
            // state.
            if (shouldForceUpdateContent) {
                updateContent(chatList, fetchChatListEvent.getStartId(), fetchChatListEvent.getDirection());
            }
            // The loading flag is cleared and the loader chip hidden whatever the outcome.
            loadingMore = false;
            fragmentView.hideLoaderChip();
        }
    }

    /**
     * Called when fetching the chat list fails.
     */
    @Subscribe
    public void onFetchChatListError(FetchChatListFailureEvent fetchChatListEvent) {
        // Only the in-progress flag is cleared, so the next pagination attempt can retry; the view
        // is not notified here.
        isFetchChatInProgress = false;
    }

    private void hideChatErrorView() {
        if (fragmentView != null) {
            fragmentView.hideChatErrorView();
        }
    }

    @Override
    public boolean isAttached() {
        return fragmentView != null;
    }

    @Subscribe
    public void onChatMessageSeenEvent(final ChatMessageSeenEvent chatMessageSeenEvent) {
        // An event for another conversation is ignored. An event without another user id is
        // applied to this conversation.
        fragmentView.getBaseActivity().runOnUiThread(() -> {
            if (ObjectHelper.isNotEmpty(chatMessageSeenEvent.getOtherUserId()) &&
                    ObjectHelper.isNotSame(getGroup_chatId(), chatMessageSeenEvent.getOtherUserId())) {
                return;
            }
            Chats chat = getChatFromChatList(chatMessageSeenEvent.getChatId());
            if (ObjectHelper.isEmpty(chat)) {
                return;
            }
            chat.setReadStatus("read");
            int chatPosition = getChatPositionFromChatList(chatMessageSeenEvent.getChatId());
            SCLogsManager.getSCLogger().logDebug("Position of chat in chat list: " + chatPosition);
            // The chat is redrawn only if the id at the returned position matches, since a missing
            // id gives position 0. The "read" state is stored either way.
            if (chatPosition > -1 && fragmentView.getChatList().get(chatPosition).get_id().equalsIgnoreCase(chat.get_id())) {
                fragmentView.editChatInChatList(chatPosition, "UPLOAD_PROGRESS", chat);
            }
            getChatUtil().insertChat(chat);
        });
    }

    @Subscribe
    public void onChatAllMessageSeenEvent(final ChatAllMessageSeenEvent chatAllMessageSeenEvent) {
        // Marks every chat still "sent" as "read" and stores each one. The walk runs from newest
        // to oldest, and the view list is redrawn once, only if something changed.
        fragmentView.getBaseActivity().runOnUiThread(() -> {
            if (chatAllMessageSeenEvent != null) {
                boolean isUpdated = false;
                if (ObjectHelper.isNotEmpty(chatAllMessageSeenEvent.getOtherUserId()) &&
                        ObjectHelper.isNotSame(getGroup_chatId(), chatAllMessageSeenEvent.getOtherUserId())) {
                    return;
                }
                List<Chats> chats = fragmentView.getChatList();
                for (int i = chats.size() - 1; i >= 0; i--) {
                    if (ObjectHelper.isNotEmpty(chats.get(i).getReadStatus()) &&
                            chats.get(i).getReadStatus().equals("sent")) {
                        chats.get(i).setReadStatus("read");
                        getChatUtil().insertChat(chats.get(i));
                        isUpdated = true;
                    }
                }
                if (isUpdated) {
                    // markChatDeleteinChatList is used here only to redraw the view list.
                    fragmentView.markChatDeleteinChatList();
                }
            }
        });
    }

    @Override
    public void onThumbnailSuccess(final Attachment attachment) {
        SCLogsManager.getSCLogger().logInfo("attachment received: " + attachment);
        // In search mode the video post is delayed 2 seconds; otherwise it is posted at once. The
        // attachment is expected to carry a snapshot path for createPostWithVideo.
        if (attachment != null) {
            if (fragmentView.isSearchViewMode()) {
                serachModeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createPostWithVideo(attachment, false);
                        serachModeHandler.removeCallbacksAndMessages(this);
                    }
                }, 2000L);
            } else {
                createPostWithVideo(attachment, false);
            }
        }
    }

    @Override
    public void onThumbnailError(final String message) {
        SCLogsManager.getSCLogger().logError("Error creating thumbnail: " + message);
    }

    @Subscribe
    public void onChatDeletedata(final FetchChatDeleteEvent fetchChatDeleteEvent) {
        final ChatDeleteData chatDeleteData = fetchChatDeleteEvent.getChatDeleteData();
        // checking loggedin user should not be the same who has deleted the message
        if (!(chatDeleteData.get_user().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()))
                && ((!ObjectHelper.isEmpty(chatDeleteData.get_targetGroups())
                && !ObjectHelper.isEmpty(chatDeleteData.get_targetGroups().get(0))
                && (chatDeleteData.get_targetGroups().get(0).equalsIgnoreCase(getGroup_chatId())))
                || (!ObjectHelper.isEmpty(chatDeleteData.get_user())
                && (chatDeleteData.get_user().equalsIgnoreCase(getGroup_chatId()))))) {

            for (final String id : fetchChatDeleteEvent.getChatDeleteData().get_ids()) {
                Chats chatData = getChatFromChatList(id);
                int position = getChatPositionFromChatList(id);

                // Each deleted chat keeps its place, but is flagged deleted, gets the replacement
                // text from the event, is unselected and is stored again.
                if (!ObjectHelper.isEmpty(chatData)) {
                    chatData.setDeleted(true);
                    chatData.setText(fetchChatDeleteEvent.getChatDeleteData().getText());
                    chatData.setSelected(false);
                    getChatUtil().storeSingleChat(chatData);
                    // applying condition as delta chat list will always have to exact same data and position.
                    List<Chats> chatList = fragmentView.getChatList();
                    // The view list is patched only when the returned position really holds this
                    // id, because a missing id maps to position 0.
                    if (chatList.size() > position && ObjectHelper.isExactlySame(chatList.get(position).get_id(), id)) {
                        chatList.set(position, chatData);
                    }
                }
            }
            if (fragmentView != null) {
                fragmentView.getBaseActivity().runOnUiThread(() -> fragmentView.markChatDeleteinChatList());
            }
        }
        // This runs for every delete event, including our own deletes. Open search results are
        // refreshed when a deleted chat was one of the matches.
        if (isAttached()) {
            String query = fragmentView.getSearchQuery();
            removeFromSearch(query, chatDeleteData.get_ids());
        }
    }

    @Override
    public void onRequestGalleryCode(List<GalleryAsset> resultList, Intent imageReturnedIntent) {
        resultList = new ArrayList<>();
        ArrayList<Asset> matisseList = imageReturnedIntent.getParcelableArrayListExtra("ImagePickerAssets");
        SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE");
        ArrayList<GalleryAsset> galleryAssets = FileUtils.getGalleryAssetsFromAssets(matisseList);
        List<GalleryAsset> finalResultList = galleryAssets;
        // Video selections go to the trimmer first
        if (FileUtils.isVideoAsset(matisseList)) {
            if (!ObjectHelper.isEmpty(galleryAssets)) {
                fragmentView.startVideoTrimmerActivity(galleryAssets.get(0).getUrl(), String.valueOf(matisseList.get(0).getId()));
            }
        } else {
            // Images are scaled first, then each one becomes its own image post. In search mode
            // the normal list is reloaded and the posts wait 2 seconds, so they are not inserted
            // into the search window.
            GarriVikUtils.createScaledImages(galleryAssets, fragmentView.getBaseActivity());
            if (fragmentView.isSearchViewMode()) {
                sendInitialChatListRequest();
                serachModeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAttached()) {
                            createChatPostRequest();
                            for (int i = 0; i < finalResultList.size(); i++) {
                                createPostWithImage(finalResultList.get(i).getUrl(), false);
                            }
                        }
                        serachModeHandler.removeCallbacksAndMessages(this);
                    }
                }, 2000L);
            } else {
                createChatPostRequest();
                for (int i = 0; i < galleryAssets.size(); i++) {
                    createPostWithImage(galleryAssets.get(i).getUrl(), false);
                }
            }
        }
    }

    @Override
    public void onRequestVideoCode(String path) {
        fragmentView.startVideoTrimmerActivity(path, null);
    }

    @Override
    public void onRequestDocumentCode(List<String> imagesEncodedList, Intent imageReturnedIntent) {
    }

    @Override
    public void onClickUserOnPopUpList(GenericTextWatcher genericTextWatcher, final int position) {
        // Builds the mention for the chosen user. It starts at the typed tag, and its inclusive
        // end is start + name length - 1. Example: a tag at 6 and the name "Ann" give 6..8.
        List<UserNameMetaInfo> userNameMetaInfoList = genericTextWatcher.getUserNameMetaInfoList();
        if (genericTextWatcher.formattedCommentText == null) {
            genericTextWatcher.formattedCommentText = "";
        }
        genericTextWatcher.formattedCommentText = "";
        int startTag = genericTextWatcher.userTagStartIndex;
        int endTag = genericTextWatcher.userTagStartIndex + fragmentView.getSearchableAdapter().getFilteredData().get(position).getName().length() - 1;
        UserNameMetaInfo currentUserMetaInfo = new UserNameMetaInfo();
        currentUserMetaInfo.setUserId(fragmentView.getSearchableAdapter().getFilteredData().get(position).get_id());
        currentUserMetaInfo.setName(fragmentView.getSearchableAdapter().getFilteredData().get(position).getName());
        currentUserMetaInfo.setStart(startTag);
        currentUserMetaInfo.setEnd(endTag);
        // Mentions after the inserted one are shifted by the watcher, as the name replaces the
        // typed query below.
        userNameMetaInfoList.add(currentUserMetaInfo);
        Collections.sort(userNameMetaInfoList);
        // endTag is reused as the exclusive end of the typed query, start + userTagLength. That
        // span is what insertMention replaces with the name.
        endTag = startTag + genericTextWatcher.userTagLength;
        // The tag search state is reset so the next "@" starts a new lookup.
        genericTextWatcher.lastUserSearch = "";
        genericTextWatcher.userTagLength = 0;
        fragmentView.getUserChatEditText().insertMention(currentUserMetaInfo, genericTextWatcher.editText.getText(), startTag, endTag);
        genericTextWatcher.listner.dismissMentionsPopUpWindow();
        // Both length trackers are set to the edited text's length, so the watcher compares later
        // edits against the text as it is after the insertion.
        genericTextWatcher.previousTextLenth = genericTextWatcher.currentTextLength = genericTextWatcher.editText.getText().length();
    }

    /**
     * Returns the index of the last chat whose id matches, ignoring case. It returns 0 when there
     * is no match, the list is empty or the id is empty, so callers must check the id at the
     * returned index. Example: ids [a, b, a] with a gives 2, and with x gives 0.
     */
    public int getChatPositionFromChatList(String chatId) {
        List<Chats> chatsList = fragmentView.getChatList();
        int position = 0;
        if (!ObjectHelper.isEmpty(chatsList) && chatId != null && !chatId.isEmpty()) {
            for (int i = 0; i < chatsList.size(); i++) {
                if (chatId.equalsIgnoreCase(chatsList.get(i).get_id())) {
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * Returns the first chat whose id matches, ignoring case and skipping null entries, or null if
     * none matches. Unlike the position lookup, a miss gives null and not a default.
     */
    public Chats getChatFromChatList(String chatId) {
        List<Chats> chatsList = fragmentView.getChatList();
        if (!ObjectHelper.isEmpty(chatsList) && chatId != null && !chatId.isEmpty()) {
            for (Chats chat : chatsList) {
                if (chat != null && chatId.equalsIgnoreCase(chat.get_id())) {
                    return chat;
                }
            }
        }
        return null;
    }

    /**
     * Method to check if a chat is in chats list or not
     *
     * @param chatId    chat Id to check
     * @param chatsList chatsList to check the chatId in
     * @return returns true if chatId is in ChatsList otherwise false
     */
    private boolean isChatIdInChatsList(String chatId, List<Chats> chatsList) {
        if (chatId != null && chatsList != null) {
            for (int i = 0; i < chatsList.size(); i++) {
                if (chatId.equalsIgnoreCase(chatsList.get(i).get_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void onUploadFileLimitExceed(UploadSizeExceedEvent uploadSizeExceedEvent) {
        if (uploadSizeExceedEvent != null) {
            // The pattern shared by the upload and translate handlers below: find the chat by id,
            // change one flag, store it, and patch the view list only where the id sits at the
            // looked-up position. Then redraw that row as "UPLOAD_PROGRESS" on the UI thread.
            Chats mChats = getChatFromChatList(uploadSizeExceedEvent.getFeedId());
            if (mChats != null) {
                int position = getChatPositionFromChatList(mChats.get_id());
                mChats.setExceededUploadLimit(true);
                getChatUtil().storeSingleChat(mChats);
                //applying condition as delta list will always have exact same data and position.
                List<Chats> chatsList = fragmentView.getChatList();
                if (chatsList.size() > position && ObjectHelper.isExactlySame(chatsList.get(position).get_id(), mChats.get_id())) {
                    chatsList.set(position, mChats);
                }
                if (fragmentView != null)
                    fragmentView.getBaseActivity().runOnUiThread(() -> fragmentView.editChatInChatList(position, "UPLOAD_PROGRESS", mChats));
            }
        }
    }

    @Subscribe
    public void onUploadProgressToserver(UploadProgressToServer uploadProgressServer) {
        if (fragmentView != null)
            fragmentView.getBaseActivity().runOnUiThread(() -> {
                if (uploadProgressServer != null) {
                    if (uploadProgressServer.getErrorMessage() == null || uploadProgressServer.getErrorMessage().isEmpty()) {
                        // Only real progress is shown: no error message, a percent above 0, and an
                        // upload not yet finished. The new percent is stored for each update.
                        if ((uploadProgressServer.getPercent() > 0) && !(uploadProgressServer.isUploadFinished())) {
                            Chats mChats = getChatFromChatList(uploadProgressServer.getFeedId());
                            if (mChats != null) {
                                int position = getChatPositionFromChatList(mChats.get_id());
                                mChats.setUploadPercent(uploadProgressServer.getPercent());
                                getChatUtil().storeSingleChat(mChats);
                                //applying condition as delta list will always have exact same data and position.
                                List<Chats> chatsList = fragmentView.getChatList();
                                if (chatsList.size() > position && ObjectHelper.isExactlySame(chatsList.get(position).get_id(), mChats.get_id())) {
                                    chatsList.set(position, mChats);
                                }
                                if (fragmentView != null) {
                                    fragmentView.editChatInChatList(position, "UPLOAD_PROGRESS", mChats);
                                }
                            }
                        }
                    }
                }
            });
    }

    @Subscribe
    public void onShowRetryUploadPost(ShowRetryUploadPost retryUploadPost) {
        if (fragmentView != null)
            fragmentView.getBaseActivity().runOnUiThread(() -> {
                if (retryUploadPost != null) {
                    Chats mChats = getChatFromChatList(retryUploadPost.getFeedId());
                    if (mChats != null) {
                        // The paused flag from the event is stored and drawn first, so the row
                        // shows the pause or retry state even when no new upload starts.
                        mChats.setUploadPaused(retryUploadPost.isUploadPaused());
                        int position = getChatPositionFromChatList(mChats.get_id());
                        getChatUtil().storeSingleChat(mChats);
                        // applying condition as delta list will always have exact same data and position.
                        List<Chats> chatsList = fragmentView.getChatList();
                        if (chatsList.size() > position && ObjectHelper.isExactlySame(chatsList.get(position).get_id(), mChats.get_id())) {
                            chatsList.set(position, mChats);
                        }
                        if (fragmentView != null)
                            fragmentView.editChatInChatList(position, "UPLOAD_PROGRESS", mChats);

                        // A resumed upload that asks for a new request gets a fresh request
                        // carrying the original chat id. set_id must come after
                        // createChatPostRequest, which replaces the request. The post is then
                        // rebuilt by attachment type with isFromRetry true, which keeps that
                        // request and skips a second local insert.
                        if (!mChats.isUploadPaused() && retryUploadPost.isCreateNewRequest()) {
                            createChatPostRequest();
                            chatGenericRequest.set_id(retryUploadPost.getFeedId());
                            // re-create the upload based on the attachment type
                            if (PostExtKt.isTypeFile(mChats)) {
                                createPostWithDocument(mChats.getAttachments().get(0), true);
                            } else if (PostExtKt.isTypeVideo(mChats)) {
                                createPostWithVideo(mChats.getAttachments().get(0), true);
                            } else if (PostExtKt.isTypeImage(mChats)) {
                                createPostWithImage(mChats.getAttachments().get(0).getUrl(), true);
                            }
                        }
                    }
                }
            });
    }

    @Subscribe
    public void onDisableCancelUpload(final DisableCancelUpload disableCancelUpload) {
        if (fragmentView != null)
            fragmentView.getBaseActivity().runOnUiThread(() -> {
                if (disableCancelUpload != null) {
                    Chats mChats = getChatFromChatList(disableCancelUpload.getFeedId());
                    if (mChats != null) {
                        // Marks the file as already in the bucket, which the view uses for this
                        // row once it is redrawn.
                        mChats.setUploadedToBucket(true);
                        int position = getChatPositionFromChatList(mChats.get_id());
                        getChatUtil().storeSingleChat(mChats);
                        // applying condition as delta list will always have exact same data and position.
                        List<Chats> chatsList = fragmentView.getChatList();
                        if (chatsList.size() > position && ObjectHelper.isExactlySame(chatsList.get(position).get_id(), mChats.get_id())) {
                            chatsList.set(position, mChats);
                        }
                        if (fragmentView != null)
                            fragmentView.editChatInChatList(position, "UPLOAD_PROGRESS", mChats);
                    }
                }
            });
    }

    @Subscribe
    public void deleteChatToUpdload(final DeleteChatToUpload deleteChatToUpload) {
        if (deleteChatToUpload != null && !ObjectHelper.isEmpty(deleteChatToUpload.getChatId())) {
            deleteCanceledChat(deleteChatToUpload.getChatId());
        }
    }

    private void deleteCanceledChat(String chatId) {
        int position = getChatPositionFromChatList(chatId);
        // Membership is checked separately because the position lookup falls back to 0. Without
        // that check, an unknown id would remove the first row.
        if (isChatIdInChatsList(chatId, fragmentView.getChatList())) {
            fragmentView.editChatInChatList(position, "REMOVE", null);
        }
    }

    @Subscribe
    public void fileExtensionNotSupported(FileExtensionNotSupported fileExtensionNotSupported) {
        if (fileExtensionNotSupported != null) {
            Chats mChats = getChatFromChatList(fileExtensionNotSupported.getFeedId());
            if (mChats != null) {
                int position = getChatPositionFromChatList(mChats.get_id());
                // The chat is flagged so the view can show that its file type was refused.
                mChats.setFileExtensionNotSupported(true);
                getChatUtil().storeSingleChat(mChats);
                //applying condition as delta list will always have exact same data and position.
                List<Chats> chatsList = fragmentView.getChatList();
                if (chatsList.size() > position && ObjectHelper.isExactlySame(chatsList.get(position).get_id(), mChats.get_id())) {
                    chatsList.set(position, mChats);
                }
                if (fragmentView != null)
                    fragmentView.getBaseActivity().runOnUiThread(() -> fragmentView.editChatInChatList(position, "UPLOAD_PROGRESS", mChats));
            }
        }
    }

    @Subscribe
    public void onTranslateSuccess(TranslateSuccessEvent translateSuccessEvent) {
        SCLogsManager.getSCLogger().logInfo("On TranslateSuccessEvent ");
        // An event without a chat id is ignored. Otherwise the chat is replaced by the translated
        // copy for the event's target language, which is stored and redrawn.
        if (ObjectHelper.isEmpty(translateSuccessEvent.getChatId())) {
            return;
        }
        Chats mChats = getChatFromChatList(translateSuccessEvent.getChatId());
        if (mChats != null) {
            int position = getChatPositionFromChatList(mChats.get_id());
            Chats translatedChat = TranslateUtil.getInstance().getTranslatedChat(mChats, translateSuccessEvent.getTarget());
            getChatUtil().storeSingleChat(translatedChat);
            //applying condition as delta list will always have exact same data and position.
            List<Chats> chatsList = fragmentView.getChatList();
            if (chatsList.size() > position && ObjectHelper.isExactlySame(chatsList.get(position).get_id(), translatedChat.get_id())) {
                chatsList.set(position, translatedChat);
            }
            if (fragmentView != null)
                fragmentView.getBaseActivity().runOnUiThread(() -> fragmentView.editChatInChatList(position, "UPLOAD_PROGRESS", translatedChat));
        }
    }

    @Subscribe
    public void onChatTypingReceived(FetchChatTypingData fetchChatTypingData) {
        ChatTypingRequest chatTypingRequest = fetchChatTypingData.getChatTypingRequest();
        // The timeout arrives as a string of seconds and is passed on to disableTypingText.
        long timeOut = Long.parseLong(chatTypingRequest.getTimeout());
        try {
            // Because && binds tighter than ||, the indicator shows in two cases: a group notice
            // for our group from someone else, or a notice with no group from our one-to-one
            // target user.
            if (chatTypingRequest.get_group() != null
                    && chatTypingRequest.get_group().equalsIgnoreCase(bundledData.groupId)
                    && !chatTypingRequest.get_user().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())
                    || chatTypingRequest.get_group() == null && chatTypingRequest.get_user() != null
                    && chatTypingRequest.get_user().equalsIgnoreCase(bundledData.targetUsers)) {
                fragmentView.showUserTypingView(chatTypingRequest.getText());
                disableTypingText(timeOut);
            }
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    @Override
    public void searchUserList(String searchText) {
        // Mention lookup only happens in group chats. The matching users come back as
        // SearchUserWithTextResponse.
        if (bundledData.isGroupChat) {
            SearchUserRequest searchUserRequest = new SearchUserRequest();
            searchUserRequest.setSearchText(searchText);
            searchUserRequest.set_user(UserUtil.getInstance().getCurrentUserId());
            searchUserRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            searchUserRequest.set_group(bundledData.groupId);
            SearchService.getInstance().searchUser(searchUserRequest);
        }
    }

    @Subscribe
    public void updateSponsoredFeedOnActionGet(SearchUserWithTextResponse searchUserListResponse) {
        // Shows the users returned for the mention lookup in the view's pop-up list.
        fragmentView.showPopupList(searchUserListResponse.getUserList());
    }

    private ChatUtil getChatUtil() {
        return ChatUtil.getInstance();
    }

    private List<String> getFeedIdList() {
        if (feedIdList == null) {
            feedIdList = new ArrayList<>();
        }
        return feedIdList;
    }

    @Override
    @Subscribe
    public void onSendContactEvent(final SendContactEvent sendContactEvent) {
        // Same pattern as gallery images: in search mode the normal list is reloaded first, and
        // the contacts are posted after 2 seconds if the view is still attached. Each contact
        // becomes its own message.
        if (fragmentView.isSearchViewMode()) {
            sendInitialChatListRequest();
            serachModeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAttached() && sendContactEvent.getUsers().size() > 0) {
                        for (ContactModel contactModel : sendContactEvent.getUsers()) {
                            createPostWithContact(contactModel);
                        }
                    }
                    serachModeHandler.removeCallbacksAndMessages(this);
                }
            }, 2000L);
        } else {
            if (isAttached() && sendContactEvent.getUsers().size() > 0) {
                for (ContactModel contactModel : sendContactEvent.getUsers()) {
                    createPostWithContact(contactModel);
                }
            }
        }
    }

    /**
     * A contact needs no upload. The request and a matching unsynched local chat are created, and
     * the request is sent at once. The attachment list object is shared by the request and the
     * local chat.
     */
    private void createPostWithContact(ContactModel contactModel) {
        List<Attachment> attachments = new ArrayList<>();
        Attachment mAttachment = new Attachment();
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        mAttachment.setType("contact");
        mAttachment.setContact(contactModel);
        attachments.add(mAttachment);
        createChatPostRequest();
        chatGenericRequest.setAttachments(attachments);
        Chats chats = new Chats();
        chats.setType("NORMAL");
        chats.set_user(GarriVikUtils.buildUser());
        chats.setAttachments(attachments);
        chats.setModifiedAt(new Date(System.currentTimeMillis()));
        chats.set_channel(spotId);
        chats.setSendersId(senderId);
        chats.setSynched(false);
        chats.set_id(chatGenericRequest.get_id());
        chats.setUploadedToBucket(false);
        getChatUtil().insertChat(chats);
        fragmentView.insertChatInChatList(chats);
        fragmentView.clearChatsForParentMessage();
        ChatService.getInstance().chatTextRequest(chatGenericRequest);
    }

    /**
     * The key for this conversation in local storage and event matching: the group id, or else the
     * one-to-one target. When both are missing it is an empty string, and a warning is logged.
     */
    @Override
    public String getGroup_chatId() {
        String groupId = bundledData.groupId;
        if (groupId == null)
            groupId = bundledData.targetUsers;
        if (groupId == null) {
            SCLogsManager.getSCLogger().logWarn("groupId and targetUsers are null");
            groupId = "";
        }
        return groupId;
    }

    private void deleteSynchedchatfromDb() {
        String spotId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
        String senderId = getGroup_chatId();
        // Removes the cached synched chats of this conversation. Only unsynched local ones remain,
        // until a fresh page or a search window is stored.
        getChatUtil().deleteSychedChatfromdb(spotId, senderId, true);
    }

    // This method is called when new media(Image) selected from the Giphy search util.
    @Override
    @Subscribe
    public void onGiphyMediaSelectedEventEvent(GiphyMediaSelectedEvent giphyMediaSelectedEvent) {
        // In search mode the normal list is reloaded first, and the GIF is handed over after 2
        // seconds.
        if (fragmentView.isSearchViewMode()) {
            sendInitialChatListRequest();
            serachModeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    giphySelected(giphyMediaSelectedEvent);
                    serachModeHandler.removeCallbacksAndMessages(this);
                }
            }, 2000L);
        } else {
            giphySelected(giphyMediaSelectedEvent);
        }
    }

    private void giphySelected(GiphyMediaSelectedEvent giphyMediaSelectedEvent) {
        if (isAttached()) {
            // Only a GIF with a fixed-width rendition and a non-empty GIF url is passed to the
            // view. Others are dropped without notice.
            if (giphyMediaSelectedEvent.getMedia().getImages().getFixedWidth() != null
                    && !TextUtils.isEmpty(giphyMediaSelectedEvent.getMedia().getImages().getFixedWidth().getGifUrl()))
                fragmentView.onGiphyEvent(giphyMediaSelectedEvent);
        }
    }

    @Override
    @Subscribe
    public void onGiphyChatPreviewImageRemoveEvent(GiphyChatPreviewImageRemoveEvent giphyChatPreviewImageRemoveEvent) {
        if (isAttached()) {
            fragmentView.removeChatPreviewImageRequest(giphyChatPreviewImageRemoveEvent.getChats());
        }
    }

    /**
     * Called when a chat message search returns a result.
     */
    @Subscribe
    public void onChatSearchSuccessEvent(ChatSearchSuccess chatSearchSuccess) {
        // A query seen for the first time stores the whole response. A later response for the same
        // query, for example from searchChatById, only refreshes the match and the previous and
        // next windows of the stored entry. The current index is then recomputed from the match
        // id.
        if (isAttached()) {
            ChatSearchResponse response = chatSearchSuccess.getChatSearchResponse();
            ChatSearchResponse prevData = searchMap.get(response.getSearchText());

            if (prevData == null) {
                searchMap.put(response.getSearchText(), response);
            } else {
                prevData.setMatch(response.getMatch());
                prevData.setNext(response.getNext());
                prevData.setPrevious(response.getPrevious());
                if (prevData.getMatch() != null) {
                    prevData.setCurrentMatchIdIdx(prevData.getMatchIds().indexOf(prevData.getMatch().get_id()));
                }
            }

            int previousSize = ObjectHelper.getSize(response.getPrevious());
            int nextSize = ObjectHelper.getSize(response.getNext());
            Logger.d("previous: " + previousSize + " | next: " + nextSize + " | match " + response.getMatch());
            Logger.d("matchIds: " + response.getMatchIds());
            Logger.d("searchMap: " + searchMap);
            // With no match the view shows the empty result and its list is left alone.
            if (ObjectHelper.isEmpty(response.getMatch())) {
                fragmentView.noSearchResult();
            } else {
                // The view's list is replaced by the search window, so the cached synched chats
                // are dropped and a later reload comes from the server.
                deleteSynchedchatfromDb();
                // Previous messages
                List<Chats> chatList = fragmentView.getChatList();
                if (chatList == null) {
                    chatList = new ArrayList<>();
                }
                // The list becomes previous chats, then the highlighted match, then next chats,
                // sorted. Example: 3 previous, 1 match and 2 next give 6 chats, and the view is
                // told 3, the number of chats before the match.
                chatList.clear();
                if (previousSize > 0) {
                    chatList.addAll(response.getPrevious());
                }
                //  add a match chat in the center
                if (response.getMatch() != null) {
                    response.getMatch().setHighlight(true);
                    // The current index is set on the response object. For a repeated query the
                    // stored entry was updated above instead.
                    response.setCurrentMatchIdIdx(response.getMatchIds().indexOf(response.getMatch().get_id()));
                    chatList.add(response.getMatch());
                }
                // Next chats
                if (nextSize > 0) {
                    chatList.addAll(response.getNext());
                }

                if (ObjectHelper.isNotEmpty(chatList))
                    Collections.sort(chatList);
                fragmentView.onSearchSuccess(chatList, previousSize);
                fragmentView.updateNextPrevState();
            }
        }
    }

    /**
     * Called when a chat message search fails.
     */
    @Subscribe
    public void onChatSearchFailureEvent(ChatSearchFailure chatSearchFailure) {
        if (isAttached()) {
            fragmentView.onSearchFailure(chatSearchFailure.getMessage());
        }
    }

    @Override
    public Chats getPrevSearch(String searchQuery) {
        String matchId = null;
        Chats chat = null;
        ChatSearchResponse data = searchMap.get(searchQuery);
        if (data != null && data.getCurrentMatchIdIdx() != null) {
            matchId = data.getMatchIds().get(data.getCurrentMatchIdIdx());
            int prevMatchIdIdx = data.getCurrentMatchIdIdx() - 1;
            if (prevMatchIdIdx >= 0) {
                data.setCurrentMatchIdIdx(prevMatchIdIdx);
                chat = findChatInResponse(data.getMatchIds().get(prevMatchIdIdx), data);
            }
        }
        fragmentView.updateNextPrevState();
        fragmentView.scrollToChat(chat, matchId);
        Logger.d("chat in response: " + chat);
        return chat;
    }

    @Override
    public Chats getNextSearch(String searchQuery) {
        String matchId = null;
        Chats chat = null;
        ChatSearchResponse data = searchMap.get(searchQuery);
        if (data != null && data.getCurrentMatchIdIdx() != null) {
            matchId = data.getMatchIds().get(data.getCurrentMatchIdIdx());
            int size = ObjectHelper.getSize(data.getMatchIds());
            int nextMatchIdIdx = data.getCurrentMatchIdIdx() + 1;
            if (nextMatchIdIdx < size) {
                data.setCurrentMatchIdIdx(nextMatchIdIdx);
                chat = findChatInResponse(data.getMatchIds().get(nextMatchIdIdx), data);
            }
        }
        fragmentView.updateNextPrevState();
        fragmentView.scrollToChat(chat, matchId);
        Logger.d("chat in response: " + chat);
        return chat;
    }

    /**
     * Looks in the match, then the next window, then the previous window. If the id is in none of
     * them, a new search centred on that id is requested and null is returned. The loaded window
     * then arrives later through onChatSearchSuccessEvent.
     */
    private Chats findChatInResponse(String matchId, ChatSearchResponse data) {
        Logger.d("Searching for id: " + matchId);
        Chats chat = null;

        // check in match
        if (data.getMatch() != null && ObjectHelper.isSame(matchId, data.getMatch().get_id())) {
            chat = data.getMatch();
        }

        // check in next
        if (chat == null && ObjectHelper.isNotEmpty(data.getNext())) {
            for (Chats it : data.getNext()) {
                if (ObjectHelper.isSame(it.get_id(), matchId)) {
                    chat = it;
                    break;
                }
            }
        }

        // check in prev
        if (chat == null && ObjectHelper.isNotEmpty(data.getPrevious())) {
            for (Chats it : data.getPrevious()) {
                if (ObjectHelper.isSame(it.get_id(), matchId)) {
                    chat = it;
                    break;
                }
            }
        }

        // search for id if final chat id is null
        if (matchId != null && chat == null) {
            searchChatById(matchId, data.getSearchText());
        }
        return chat;
    }

    @Override
    public void searchChatMessage(String searchText) {
        // Each new query starts with an empty cache. An empty query only logs and sends nothing.
        searchMap.clear();
        if (ObjectHelper.isEmpty(searchText)) {
            SCLogsManager.getSCLogger().logDebug("Empty query");
        } else {
            runOnBackgroundThread(() -> {
                ChatRequest chatRequest = new ChatRequest();
                chatRequest.set_id(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                chatRequest.set_user(UserUtil.getInstance().getCurrentUserId());
                if (bundledData.groupId != null) {
                    chatRequest.set_target(bundledData.groupId);
                    chatRequest.setGroup(true);
                } else {
                    chatRequest.set_target(bundledData.targetUserArray[0]);
                    chatRequest.setGroup(false);
                }
                ChatOptionRequest chatOptionRequest = new ChatOptionRequest();
                // Asks for up to 40 chats around the first match, 20 before and 20 after, plus the
                // ids of every matching chat. Those ids drive next and previous navigation.
                chatOptionRequest.setPageSize(40);
                chatOptionRequest.setBefore(20);
                chatOptionRequest.setAfter(20);
                chatOptionRequest.setSearchText(searchText);
                chatOptionRequest.setIncludeAllMatchingIds(true);
                chatRequest.setOptions(chatOptionRequest);
                chatRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                ChatService.getInstance().searchChatMessage(chatRequest);
            });
        }
    }

    /**
     * Same window as searchChatMessage, but centred on the given match id. The cache for the query
     * is kept, so the result updates the existing entry.
     */
    private void searchChatById(String chatId, String searchText) {
        runOnBackgroundThread(() -> {
            ChatRequest chatRequest = new ChatRequest();
            chatRequest.set_id(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            chatRequest.set_user(UserUtil.getInstance().getCurrentUserId());
            if (bundledData.groupId != null) {
                chatRequest.set_target(bundledData.groupId);
                chatRequest.setGroup(true);
            } else {
                chatRequest.set_target(bundledData.targetUserArray[0]);
                chatRequest.setGroup(false);
            }
            ChatOptionRequest chatOptionRequest = new ChatOptionRequest();
            chatOptionRequest.setPageSize(40);
            chatOptionRequest.setBefore(20);
            chatOptionRequest.setAfter(20);
            chatOptionRequest.setSearchText(searchText);
            chatOptionRequest.setMatchId(chatId);
            chatOptionRequest.setIncludeAllMatchingIds(true);
            chatRequest.setOptions(chatOptionRequest);
            chatRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            ChatService.getInstance().searchChatMessage(chatRequest);
        });
    }

    @Override
    public String getCurrentIdxMessage(String searchText) {
        ChatSearchResponse data = searchMap.get(searchText);
        if (data != null) {
            int size = ObjectHelper.getSize(data.getMatchIds());
            // Counts down as the index rises. Example: with 5 matches, index 0 gives "5/5" and
            // index 4 gives "1/5". A missing index counts as 0.
            int currIdx = size - (data.getCurrentMatchIdIdx() == null ? 0 : data.getCurrentMatchIdIdx());
            return currIdx + "/" + size;
        }
        return null;
    }

    @Override
    public boolean shouldEnableNext(String searchText) {
        ChatSearchResponse data = searchMap.get(searchText);
        if (data != null && data.getCurrentMatchIdIdx() != null) {
            Logger.d("current selected: " + data.getCurrentMatchIdIdx() + " Match id size: " + ObjectHelper.getSize(data.getMatchIds()));
            // Next stays enabled until the current index is the last match id.
            return data.getCurrentMatchIdIdx() != ObjectHelper.getSize(data.getMatchIds()) - 1;
        }
        return false;
    }

    @Override
    public boolean shouldEnablePrevious(String searchText) {
        ChatSearchResponse data = searchMap.get(searchText);
        if (data != null && data.getCurrentMatchIdIdx() != null) {
            Logger.d("current selected: " + data.getCurrentMatchIdIdx() + " Match id size: " + ObjectHelper.getSize(data.getMatchIds()));
            // Previous stays enabled until the current index is 0.
            return data.getCurrentMatchIdIdx() != 0;
        }
        return false;
    }

    @Override
    public void initToolBarTitle() {
        try {
            // Runs only while no title is known. It looks in the cached joined-chat list of the
            // current spot. Groups are matched by group id, and one-to-one chats by the target
            // user id, which also keeps that user's object in bundledData.
            if (bundledData != null && bundledData.toolBarTitle == null) {
                GroupChatListModel groupChatListModel = ChatUtil.getInstance().getJoinedChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                if (groupChatListModel != null) {
                    List<Chats> chatsList = groupChatListModel.getChats();
                    if (chatsList != null && !chatsList.isEmpty()) {
                        if (bundledData.groupId != null) {
                            for (int i = 0, size = chatsList.size(); i < size; i++) {
                                if (chatsList.get(i) != null && chatsList.get(i).get_group() != null && chatsList.get(i).get_group().getName() != null) {
                                    if (chatsList.get(i).get_group().get_id()
                                            .equalsIgnoreCase(bundledData.groupId)) {
                                        bundledData.toolBarTitle = chatsList.get(i).get_group().getName();
                                        break;
                                    }
                                }
                            }
                        } else if (bundledData.targetUsers != null) {
                            for (int i = 0, size = chatsList.size(); i < size; i++) {
                                if (chatsList.get(i) != null && chatsList.get(i).get_user() != null && chatsList.get(i).get_user().getName() != null) {
                                    if (chatsList.get(i).get_user().get_id().equalsIgnoreCase(bundledData.targetUsers)) {
                                        bundledData.toolBarTitle = chatsList.get(i).get_user().getName();
                                        bundledData.newUserObject = chatsList.get(i).get_user();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    @Subscribe
    public void onLocationChangeEvent(LocationChangeEvent locationChangeEvent) {
        // In search mode the list is reloaded and the location is shown after 2 seconds. Otherwise
        // it is handed to the view on the UI thread.
        if (fragmentView.isSearchViewMode()) {
            sendInitialChatListRequest();
            serachModeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentView.getLocationDetail(locationChangeEvent);
                    serachModeHandler.removeCallbacksAndMessages(this);
                }
            }, 2000L);
        } else {
            if (fragmentView != null) {
                fragmentView.getBaseActivity().runOnUiThread(() -> fragmentView.getLocationDetail(locationChangeEvent));
            }
        }
    }

    /**
     * Re-runs the whole search when any deleted id is among the cached match ids, since the match
     * list and counter would otherwise be stale. If no match was deleted, only the next and
     * previous buttons are refreshed.
     */
    private void removeFromSearch(String query, List<String> chatIds) {
        ChatSearchResponse data = searchMap.get(query);
        if (data != null && ObjectHelper.isNotEmpty(data.getMatchIds())) {
            boolean needToReSearch = false;
            for (String id : chatIds) {
                if (data.getMatchIds().contains(id)) {
                    needToReSearch = true;
                    break;
                }
            }
            if (needToReSearch) {
                searchChatMessage(query);
            } else if (isAttached()) {
                fragmentView.updateNextPrevState();
            }
        }
    }
}
