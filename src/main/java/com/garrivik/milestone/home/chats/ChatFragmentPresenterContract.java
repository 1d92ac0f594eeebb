/*
 * Declares the contract between the chat screen's presenter and its fragment view as two nested
 * interfaces. Presenter covers typing, unblock and delete requests, paging and the initial chat
 * list load, user and message search, media and document picks, Giphy and contact events, and
 * building posts. FragmentView covers updating and scrolling the chat list, showing search results
 * and next/previous state, reply and typing indicators, the mention pop-up, the loader chip and
 * toasts. Several FragmentView getters (getChatList, getSearchQuery, getUserChatEditText,
 * isSearchViewMode, getChatsForParentMessage) hand view state back, so a presenter can read the
 * screen as well as drive it.
 */
package com.garrivik.milestone.home.chats;

import android.content.Intent;

import com.garrivik.milestone.adapters.SearchableAdapter;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.GiphyChatPreviewImageRemoveEvent;
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent;
import com.garrivik.milestone.core.user.event.SendContactEvent;
import com.garrivik.milestone.events.channelSwitching.LocationChangeEvent;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.UserNameMetaInfo;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.views.custom.mentions.MentionsEditText;

import java.util.List;

public interface ChatFragmentPresenterContract {

    interface Presenter extends BasePresenter {
        void prepareChatTypingRequest();
        void sendChatUnblockRequest(ChatGenericRequest chatGenericRequest);
        void fetchChatListForCurrentPage();
        /**
         * Takes the chat id together with a list of reply chat ids, so one request can name a
         * message and the replies tied to it.
         */
        void sendChatDeleteRequest(String chatId, List<String> replyChatIds);
        /**
         * Receives the GenericTextWatcher itself plus the chosen pop-up position. Both types sit
         * in the same package, so an implementation can read the watcher's package-private fields,
         * such as userTagStartIndex and userTagLength, as well as its public mention-list methods.
         */
        void onClickUserOnPopUpList(GenericTextWatcher genericTextWatcher, int position);
        void searchChatMessage(String query);
        void searchUserList(String query);
        void onRequestVideoCode(String path);
        /**
         * Gallery and document picks pass the original result Intent along with the already
         * extracted lists.
         */
        void onRequestGalleryCode(List<GalleryAsset> photoUris, Intent data);
        void onRequestDocumentCode(List<String> documentUris, Intent data);
        void onClickUserChatReply(String parentChatId);
        Chats createPostWithImagePreview();
        void onGiphyMediaSelectedEventEvent(GiphyMediaSelectedEvent giphyMediaSelectedEvent);
        void onSendContactEvent(SendContactEvent feedSendEvent);
        /**
         * shouldEnablePrevious, shouldEnableNext, getPrevSearch, getNextSearch and
         * getCurrentIdxMessage all take a chat id as the reference point for stepping through
         * search results.
         */
        boolean shouldEnablePrevious(final String chatId);
        boolean shouldEnableNext(final String chatId);
        java.util.List<Chats> addLocalChatsToList();
        void sendInitialChatListRequest();

        void initToolBarTitle();

        void createPostWithDocument(Attachment doc, boolean isFromContactsPicker);

        void createPostWithVideo(Attachment attachment, boolean isFromLocal);

        /**
         * Takes the same UserNameMetaInfo type that GenericTextWatcher keeps as mention ranges, so
         * the watcher's list can be passed in with the raw text.
         */
        String convertToFormattedString(String text, List<UserNameMetaInfo> list);

        Chats getPrevSearch(String chatId);

        Chats getNextSearch(String chatId);

        String getCurrentIdxMessage(String chatId);

        String getGroup_chatId();

        void onGiphyChatPreviewImageRemoveEvent(GiphyChatPreviewImageRemoveEvent event);
    }

    interface FragmentView extends BaseView {


        @Deprecated
        BaseActivity getBaseActivity();

        void updateContentAndScrollToPosition(String text, String chatId, int position);

        void scrollToChat(Chats chat, String chatId);

        void updateContent(String text, String chatId, List<Chats> doc);

        boolean getBlockValue(String value);

        void updateChatListAndScrollToPosition(String text, String chatId, List<Chats> doc);

        void clearChatsForParentMessage();

        void startVideoTrimmerActivity(String path, String message);

        void updateChatPostList(Chats chats);

        void updateAcknowledgementTimer();

        void makeToast(String text);

        void removeChatPreviewImageRequest(Chats chats);

        void setIsReplied(Boolean isReplied);

        void setScrollViewCount();

        void onSearchFailure(String chatId);

        void hideSearchBar();

        void onSearchSuccess(List<Chats> chats, int currentPosition);

        void updateNextPrevState();

        void hideChatErrorView();

        void scrollToPosition(int position);

        void setBottomReachedValue(boolean value);

        void setTopReachedValue(boolean value);

        void insertChatInChatList(Chats chat);

        void editChatInChatList(int pos, String userId, Chats chats);

        void markChatDeleteinChatList();

        void deleteChatNotification(String replyPosition);

        void showPopupList(List<NewUser> list);

        void onGiphyEvent(GiphyMediaSelectedEvent giphyMediaSelectedEvent);

        void hideReplyPreview();

        MentionsEditText getUserChatEditText();

        SearchableAdapter getSearchableAdapter();

        Chats getChatsForParentMessage();

        List<Chats> getChatList();

        void showUserTypingView(String userName);

        void hideUserTypingView();

        String getSearchQuery();

        void noSearchResult();

        void showLoaderChip();

        boolean isLoaderChipVisible();

        void hideLoaderChip();

        boolean isSearchViewMode();

        void smoothScrollToPosition(int position);

        void notifyBottomEndReached();

        void notifyTopEndReached();

        boolean IsReplyMessage();

        void setToolBarTitle(String title);

        void getLocationDetail(LocationChangeEvent event);

        /**
         * The upload model is handed to the view side, which owns the service-based upload.
         */
        void uploadFileByService(FileUploaderModel fileUploaderModel);
    }

}
