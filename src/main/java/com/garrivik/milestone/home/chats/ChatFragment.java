package com.garrivik.milestone.home.chats;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.enums.MediaType;
import com.google.android.material.chip.Chip;
import com.garrivik.R;
import com.garrivik.base.videotrimmer.utils.RealPathUtil;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.activities.PlayYoutubeVideo;
import com.garrivik.milestone.adapters.ChatAdapter;
import com.garrivik.milestone.adapters.SearchableAdapter;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.base.marker.HandleBackPress;
import com.garrivik.milestone.base.marker.ShowProfileIcon;
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks;
import com.garrivik.milestone.contact.ShareContactFragment;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.push_notification.NotificationDataManager;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.ClearChatEvent;
import com.garrivik.milestone.events.FetchSenderChatEvent;
import com.garrivik.milestone.events.ListPopupWindowDismissEvent;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.events.OpenPostViaBranchLink;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.events.channelSwitching.LocationChangeEvent;
import com.garrivik.milestone.events.socketio.KeyBoardImageShareEvent;
import com.garrivik.milestone.fragments.BottomSheetFragment;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.GroupDetailFragment;
import com.garrivik.milestone.giphy.GiphyDialogFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.groups.events.RefreshGroupMembersEvent;
import com.garrivik.milestone.home.groups.fragments.AddUsersFragment;
import com.garrivik.milestone.home.groups.models.GroupName;
import com.garrivik.milestone.home.groups.views.GroupCreationSuccessfulLayout;
import com.garrivik.milestone.home.groups.views.GroupMemberAddedLayout;
import com.garrivik.milestone.listener.DebounceQueryTextListener;
import com.garrivik.milestone.media.video.recording.VideoRecordingUtils;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.ChatGenericRequest;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.milestone.models.LocationDetails;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.UserNameMetaInfo;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.permision.PermissionResult;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FireBaseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.LocationClient;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.NotificationUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.RecyclerItemClickListener;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.download.DownloadCallbacks;
import com.garrivik.milestone.utils.download.DownloadFileFromURL;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;
import com.garrivik.milestone.views.ChatReplyPreviewCard;
import com.garrivik.milestone.views.ProfileDetails;
import com.garrivik.milestone.views.custom.ChatScrollBottomView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.mentions.MentionSpanConfig;
import com.garrivik.milestone.views.custom.mentions.MentionsEditText;
import com.garrivik.milestone.views.custom.mentions.interfaces.Mentionable;
import com.garrivik.milestone.views.custom.mentions.interfaces.MentionsDelete;
import com.garrivik.milestone.views.custom.mentions.interfaces.WordTokenizer;
import com.garrivik.milestone.views.custom.mentions.interfaces.WordTokenizerConfig;
import com.garrivik.milestone.views.scrollListener.EndlessScrollDirection;
import com.garrivik.milestone.views.scrollListener.EndlessScrollListener;
import com.garrivik.milestone.viewsAndLikes.OnlyViewFragment;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatFragment extends BaseFragment implements ChatFragmentPresenterContract.FragmentView, MentionsDelete,
        View.OnClickListener, GenericTextWatcherListner, BottomSheetCustomCallbacks, BackAndTitleOnly,
        HandleBackPress, ChatReplyPreviewCard.ReplyCardPreviewListener, ShowProfileIcon {
    /**
     * Argument key for showing the group-created layout. initBundledData reads it once and then
     * removes it from the arguments bundle, so a later read of the same bundle no longer finds it.
     */
    public static final String SHOW_GROUP_CREATION_LAYOUT = "showGroupCreationSuccessfulLayout";
    /**
     * Parsed fragment arguments. It stays null until onCreate calls initBundledData, and many
     * methods read it without a null check, so they may only run after onCreate.
     */
    private GroupChatBundledData bundledData = null;
    /**
     * Set to this fragment in onCreate and handed to each new bottom sheet, which reports
     * attachment results back through onActivityResultFromBottomSheet. onDestroyView clears the
     * callback on the sheet.
     */
    private BottomSheetCustomCallbacks bottomSheetCustomCallbacks;
    private ImageView camera;
    /**
     * Block state of the current chat partner or group. onClick recomputes it from the local
     * database on every click, before it decides between sending and the unblock dialog.
     */
    private boolean isBlocked;
    private RelativeLayout chatBackground;
    private RecyclerView mChatListView;
    private GenericTextWatcher genericTextWatcher;
    private MentionsEditText userChatEdit;
    private RelativeLayout chatError;
    private Button chat_retry;
    private ImageView userChatReply;
    private RelativeLayout rlUserChat;
    private View horizontal_line;
    private ChatScrollBottomView mChatScrollBottomView;
    private LinearLayoutManager linearLayoutManager;
    private Chip loaderChip;
    /**
     * Own messages picked for deletion. A new list is created when selection mode starts and the
     * field is set to null when it ends, so readers go through ObjectHelper helpers that accept
     * null.
     */
    private List<Chats> mSelectedChat;
    private ChatAdapter chatAdapter;
    private ChatReplyPreviewCard chatReplyPreviewCard;
    private RelativeLayout etLayout;
    private View mRootView;
    /**
     * Mirrors whether the scroll-to-bottom view is showing. While it is true, new incoming
     * messages raise the badge count instead of scrolling the list, and content refreshes that
     * would move the list are skipped.
     */
    private boolean mIsScrollBottomViewVisible;
    private EndlessScrollListener scrollListener;
    private ChatListPresenter presenter;
    private BottomSheetFragment bottomSheetFragment;
    /**
     * Message being replied to. Its id becomes the parentMessageId of the next request, and it is
     * cleared after a send, after any upload is started and when the reply card is closed.
     */
    private Chats chatsForParentMessage;
    private boolean isReplyMessage;
    /**
     * Unread count shown on the scroll-to-bottom view. It goes up for each new message while that
     * view is visible, goes down as unread rows scroll into range, and goes back to 0 whenever the
     * view is hidden or tapped.
     */
    private int mChatBadgeCount = 0;
    /**
     * Set by showGroupDetailFragment. Once it exists, getToolbarTitle returns its name instead of
     * any title passed in.
     */
    private GroupName mGroupName;
    /**
     * True when the arguments asked for the group-created layout. onCreateView reads it to add the
     * layout, and the hide path resets it.
     */
    private boolean mShowGroupCreationLayout = false;
    /**
     * True while the group-created layout may still be on screen. hideGroupCreationSuccessScreen
     * returns at once when this is false, so the many callers that hide the layout when chats
     * arrive cost nothing after the first call.
     */
    private boolean mIsGroupCreationShown = false;
    /**
     * Cleared by openMaps while a location is being looked up and set again when the lookup ends
     * or the permission is refused. While it is false, a tap on the attachment button only shows a
     * wait toast.
     */
    private boolean showBottomSheet = true;
    /**
     * Running keyboard-image download. It is kept so that onDestroyView can cancel it.
     */
    private DownloadFileFromURL downloader;
    private ListPopupWindow listPopupWindow;
    private SearchableAdapter searchableAdapter;

    /**
     * Last title that was resolved through getToolbarTitle and applied to the toolbar.
     */
    private String title;
    /**
     * Selection-mode flag. It decides whether taps toggle selection, which menu items show and
     * whether the toolbar shows a selected count.
     */
    private boolean isItemSelected;
    /**
     * Active search query. It is null when no search has run, and onSocketStatus only reloads the
     * list when it is null.
     */
    private String searchText;
    private SearchView searchView;
    private SCTextView tvSearchCount;
    private ImageView ivPrevious;
    private ImageView ivNext;
    /**
     * Type of the image being shared from the keyboard. The download callbacks read it and reset
     * it to null once a download finishes or fails.
     */
    private String imageType;
    private MenuItem menuItemSearch;
    private MenuItem menutItemInfo;
    private MenuItem menutItemDelete;
    private ConstraintLayout clSearchRoot;

    /**
     * Reused buffer passed to the presenter for gallery results. It is cleared before each result.
     */
    private List<GalleryAsset> imagesList;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. It sets
     * the same defaults as the field initialisers.
     */
    public ChatFragment() {
        this.title = "";
        this.isItemSelected = false;
        this.searchText = null;
        this.showBottomSheet = true;
        this.mShowGroupCreationLayout = false;
        this.mIsGroupCreationShown = false;
        this.mChatBadgeCount = 0;
        this.bundledData = null;
    }

    // region ProfileIcon Click Listeners
    private View.OnClickListener iconClickListener = v -> {
        // Shared by the toolbar title, the subtitle and the profile icon. When a target user id is
        // present, a NewUser is built from that id with the toolbar title as the name and that
        // user's profile opens. Otherwise the group details screen opens. onDestroyView sets the
        // listener to null.
        if (ObjectHelper.isNotEmpty(bundledData.targetUsers)) {
            NewUser newUser = new NewUser();
            newUser.set_id(bundledData.targetUsers);
            newUser.setName(bundledData.toolBarTitle);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_user_info", newUser);
            FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
        } else {
            showGroupDetailFragment();
        }
    };

    private void addTitleListener() {
        // Both toolbar views are optional in the base fragment, so each one is checked before the
        // shared listener is attached. removeTitleListener undoes this when the fragment is hidden
        // or its listeners are removed.
        if (getToolbarSubtitleView() != null) {
            getToolbarSubtitleView().setOnClickListener(iconClickListener);
        }
        if (getToolbarTitleView() != null) {
            getToolbarTitleView().setOnClickListener(iconClickListener);
        }
    }

    private void clearSearchState() {
        // Resets the search UI on the UI thread. The count text is hidden and both arrows are
        // greyed out and disabled. Then every chat whose match range is set is cleared to -1/-1,
        // which means no highlight.
        runOnUIThread(() -> {
            tvSearchCount.setVisibility(View.GONE);
            tvSearchCount.setText("");
            ColoriseUtil.coloriseImageView(ivNext, ContextCompat.getColor(ivNext.getContext(), R.color.next_prev_button_disabled));
            ivNext.setEnabled(false);
            ColoriseUtil.coloriseImageView(ivPrevious, ContextCompat.getColor(ivPrevious.getContext(), R.color.next_prev_button_disabled));
            ivPrevious.setEnabled(false);
            List<Chats> chatList = chatAdapter.getChatList();
            for (int i = 0, chatListSize = chatList.size(); i < chatListSize; i++) {
                Chats chat = chatList.get(i);
                // Only rows that had a highlight are refreshed. For example, with 50 chats and a
                // match in rows 3 and 40, only those two rows are rebound.
                if (chat.getStartIndex() > -1 && chat.getEndIndex() > -1) {
                    chat.setStartIndex(-1);
                    chat.setEndIndex(-1);
                    chatAdapter.notifyItemChanged(i);
                }
            }
        });
    }

    /**
     * Copy text content of message to clipboard
     *
     * @param chat {@link Chats}
     * @return
     */
    private boolean copyTextMessage(Chats chat) {
        // Logs an analytics event first. HTML tags are stripped so the clipboard receives plain
        // text, and the method always returns true.
        FireBaseUtil.getInstance().triggerEvent("copy_chat");
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String label = "Chat Text";
        ClipData clip = ClipData.newPlainText(label, GarriVikUtils.removeHtmlTags(chat.getText()));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Customised Mentions Edit Text Layout used for extending InputConnection to allow users to receive animated images
     *
     * @param context   Activity context for the edit text layout
     * @param mimeTypes mime type allowed to be shown on the image layout
     * @return {@link MentionsEditText}
     */
    private MentionsEditText createEditTextWithContentMimeTypes(Context context, String[] mimeTypes) {
        // Anonymous subclass whose input connection accepts rich content, such as images and GIFs,
        // committed by the soft keyboard. Every commit is routed to onCommitInternal.
        final MentionsEditText editText = new MentionsEditText(context) {
            private boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
                return onCommitInternal(inputContentInfo, flags);
            }

            @Override
            public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
                final InputConnection ic = super.onCreateInputConnection(editorInfo);
                // Declaring the MIME types lets the keyboard offer image content for this field.
                // The compat wrapper turns the keyboard's commit into the lambda call, and that
                // call's boolean result tells the keyboard whether the content was accepted.
                EditorInfoCompat.setContentMimeTypes(editorInfo, mimeTypes);
                return InputConnectionCompat.createWrapper(ic, editorInfo, (inputContentInfo, flags, opts) -> onCommitContent(inputContentInfo, flags, opts));
            }
        };
        // Width matches the parent because the field is added to rlUserChat by initViews. Padding
        // comes from dimen_8.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);
        editText.setCursorVisible(true);
        editText.setBackgroundColor(editText.getResources().getColor(android.R.color.transparent));
        int padding = (int) context.getResources().getDimension(R.dimen.dimen_8);
        editText.setPadding(padding, padding, padding, padding);
        editText.setTextColor(context.getResources().getColor(R.color.black));
        editText.setHintTextColor(context.getResources().getColor(R.color.light_gray));
        editText.setTextIsSelectable(true);
        editText.setHint(R.string.type);
        // Sentence capitalisation and the long-message variant are requested. Together with the
        // settings below, the field grows to at most 4 lines and Enter inserts a newline instead
        // of running an editor action.
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        editText.setSingleLine(false);
        editText.setMaxLines((int) 4);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        return editText;
    }

    /**
     * Builds the request for getting the target user unblocked
     */
    private ChatGenericRequest createUnblockUserRequest() {
        // Request used by the unblock dialog. It names the current spot, the current user and the
        // chat partner in bundledData.targetUsers, and it is marked as not a group.
        ChatGenericRequest chatGenericRequest = new ChatGenericRequest();
        chatGenericRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        chatGenericRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        chatGenericRequest.set_target(bundledData.targetUsers);
        chatGenericRequest.setGroup(false);
        return chatGenericRequest;
    }

    private Bundle getFragmentStackBundle() {
        // Arguments for ShareContactFragment. Both paths in openContact pass this bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_NEW_USER", true);
        return bundle;
    }

    // endregion
    private static int CAMERA_CODE = 1234;
    /**
     * Request codes compared in the two result callbacks. REQUEST_VIDEO_TRIM_CODE is also passed
     * when the trimmer is launched; the others are matched against the codes that the bottom sheet
     * reports back.
     */
    private static int REQUEST_GALLERY_CODE = 201;
    private static int REQUEST_DOCUMENT_ATTACHMENT = 1176;
    private static int REQUEST_GIF_CODE = 388;
    private static int REQUEST_CONTACT = 400;
    private static int REQUEST_VIDEO_TRIM_CODE = 301;
    private static int REQUEST_MAP = 405;

    private GenericTextWatcher getGenericTextWatcher() {
        // Created on first use and bound to userChatEdit, so it must not be called before
        // initViews creates the edit text. onDestroyView sets it to null, so the next view gets a
        // new watcher bound to the new field.
        if (genericTextWatcher == null) {
            genericTextWatcher = new GenericTextWatcher(userChatEdit, this);
        }
        return genericTextWatcher;
    }

    // region Searchable Feature Logic
    private void getSearchListFromApi(String query) {
        // Starts a message search. Results come back through onSearchSuccess, onSearchFailure or
        // noSearchResult.
        presenter.searchChatMessage(query);
    }

    /**
     * Returns the toolbar title String according to whether it's
     * 1 to 1 Chat or group Chat
     *
     * @param title
     * @return
     */
    private String getToolbarTitle(String title) {
        // A group name set from the details screen overrides the title passed in. For example,
        // after the details screen is opened, setToolBarTitle with any text still shows
        // mGroupName's name.
        if (mGroupName != null) {
            return mGroupName.getGroupName();
        }
        return title;
    }

    /**
     * Hides Group Creation Success Screen
     */
    private void hideGroupCreationSuccessScreen() {
        // Does nothing unless the creation layout may still be showing. The flag is cleared before
        // the activity check, so when the fragment is detached the layout is not removed but later
        // calls still return early.
        if (!mIsGroupCreationShown) {
            return;
        }
        mIsGroupCreationShown = false;
        if (getActivity() == null)
            return;
        mShowGroupCreationLayout = false;
        setGroupCreationSuccessfulUI(getView(), false);
    }

    /**
     * Initialize the bundled data instance
     */
    private void initBundledData() {
        // Runs only once per instance. The GroupChatBundledData is built from the arguments, and
        // the creation-layout flag is copied out before its key is removed.
        if (bundledData == null) {
            bundledData = new GroupChatBundledData(getArguments(), this);
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey(SHOW_GROUP_CREATION_LAYOUT)) {
                mShowGroupCreationLayout = bundle.getBoolean(SHOW_GROUP_CREATION_LAYOUT, false);
                mIsGroupCreationShown = true;
                bundle.remove(SHOW_GROUP_CREATION_LAYOUT);
            }
        }
    }

    /**
     * Initialize the MentionsEditText view
     * - Attach {@link MentionSpanConfig} with originalText color
     * - TokenizerConfig is used when we use Tokenizer.
     * {@link WordTokenizer} uses "@" prefix and tokenizes will words
     * - Setup for any other additional configurations
     * - Set Listener whenever Mentions are deleted.
     */
    private void initMentionEditText(final MentionsEditText metMentionsEditText) {
        // Mentions are coloured with the theme's primary colour and split into words by a
        // WordTokenizer with the default config. Deleted mentions are reported to
        // onMentionDeleted, which keeps the tagged-user list in step with the text.
        int mentionTextColor = AppTheme.getInstance(metMentionsEditText.getContext()).getPrimaryColor();
        MentionSpanConfig mentionSpanConfig = new MentionSpanConfig.Builder()
                .setMentionTextColor(mentionTextColor)
                .build();
        WordTokenizerConfig config = new WordTokenizerConfig.Builder().build();
        metMentionsEditText.setMentionSpanConfig(mentionSpanConfig);
        metMentionsEditText.setTokenizer(new WordTokenizer(config));
        metMentionsEditText.setAvoidPrefixOnTap(true);
        metMentionsEditText.setMentionsDelete(this);
    }

    /**
     * Initializing presenter
     */
    private void initPresenter() {
        // An existing presenter is kept when the view is recreated. attachView is still called on
        // every run, so a presenter kept from an earlier view is attached again.
        if (presenter == null) {
            presenter = new ChatListPresenter(getBundledData());
        }
        presenter.attachView(this);
    }

    /**
     * Sets Toolbar title subtitle and profile icon
     */
    private void initToolBarTitle() {
        // The presenter prepares the title first, then bundledData.toolBarTitle is applied and the
        // subtitle is updated after its 200 ms delay. The profile icon is shown only when no
        // message is selected, so it disappears in selection mode.
        presenter.initToolBarTitle();
        setToolBarTitle(getBundledData().toolBarTitle);
        updateSubtitle();

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).showProfileIcon(ObjectHelper.isEmpty(mSelectedChat));
            updateSubtitle();
        }
    }

    /**
     * Initialize the views of the current layout, the same are used to populate data
     * and handle actions on.
     */
    private void initViews(View view) {
        // Looks up every view the screen uses. The error overlay and the search bar start hidden;
        // the message field is created in code and added to rlUserChat.
        chatBackground = (RelativeLayout) view.findViewById(R.id.chat_background);
        mChatListView = (RecyclerView) view.findViewById(R.id.rv_group_chat);
        etLayout = view.findViewById(R.id.rl_user_chat_type_layout);
        chatError = view.findViewById(R.id.chat_error);
        chatError.setVisibility(View.GONE);
        loaderChip = view.findViewById(R.id.loader_chip);
        userChatReply = view.findViewById(R.id.tv_user_chat_reply);
        mChatScrollBottomView = (ChatScrollBottomView) view.findViewById(R.id.chat_scroll_bottom_view);
        chat_retry = view.findViewById(R.id.retry_button_chat);
        horizontal_line = view.findViewById(R.id.view_horizontal_line);
        camera = (ImageView) view.findViewById(R.id.chat_media);
        rlUserChat = view.findViewById(R.id.rl_user_chat_edit);
        // Built in code instead of from the layout because it needs the overridden input
        // connection. The MIME list must match the one that onCommitInternal checks.
        userChatEdit = createEditTextWithContentMimeTypes(getContext(), new String[]{"image/png", "image/jpg", "image/jpeg", "image/gif"});
        rlUserChat.addView(userChatEdit);
        // Focus drives the soft keyboard: gaining focus shows it and losing focus hides it.
        userChatEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                GarriVikUtils.showKeyboard(userChatEdit);
            else GarriVikUtils.hideKeyboard(userChatEdit);
        });

        initMentionEditText(userChatEdit);
        userChatEdit.addTextChangedListener(getGenericTextWatcher());
        userChatEdit.setOnClickListener(v -> {
            GarriVikUtils.showKeyboard(userChatEdit);
        });

        camera.setOnClickListener(this);
        camera.setVisibility(View.VISIBLE);
        userChatReply.setVisibility(View.VISIBLE);
        chat_retry.setOnClickListener(this);
        // The send button starts disabled and pale. afterTextChanged enables it once some
        // non-blank text is typed.
        userChatReply.setEnabled(false);
        ColoriseUtil.coloriseImageView(userChatReply, AppTheme.getInstance(userChatReply.getContext()).getPrimaryLightColor());
        userChatReply.setOnClickListener(this);
        // Tapping the scroll-to-bottom view has two roles. In search mode it reloads the full list
        // and so leaves the search results. Otherwise it clears the badge and jumps to the last
        // item, if there is one.
        mChatScrollBottomView.setScrollBottomListener(v -> {
            if (isSearchViewMode()) {
                presenter.sendInitialChatListRequest();
            } else {
                if (chatAdapter != null) {
                    if (chatAdapter.getItemCount() > 0) {
                        mChatBadgeCount = 0;
                        mChatScrollBottomView.setChatCount(0);
                        scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }
            }
        });

        chatReplyPreviewCard = view.findViewById(R.id.rl_reply_preview);
        chatReplyPreviewCard.setCardReplyPreviewCloseListener(this);
        clSearchRoot = view.findViewById(R.id.cl_search);
        searchView = view.findViewById(R.id.sv_search);
        tvSearchCount = view.findViewById(R.id.tv_count);
        ivPrevious = view.findViewById(R.id.iv_prev);
        ivNext = view.findViewById(R.id.iv_next);
        // Search mode is defined by this container's visibility, which isSearchViewMode checks. It
        // stays hidden until the search menu item is tapped.
        clSearchRoot.setVisibility(View.GONE);
    }

    /**
     * Initializes Chat Adapter with {@link NewUser} Object.
     * Sets the {@link LinearLayoutManager} with stack from end
     */
    private void setUpGroupRecyclerView() {
        // Creates the adapter for the bundled user. The list is laid out from the end, so a short
        // conversation sits at the bottom above the input box.
        chatAdapter = new ChatAdapter(bundledData.newUserObject);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setStackFromEnd(true);
        // With no item animator, notifyItemChanged rebinds rows without an animation, which
        // matters because selection, highlight and upload updates notify single rows often.
        mChatListView.setItemAnimator(null);
        mChatListView.setLayoutManager(linearLayoutManager);
        mChatListView.setAdapter(chatAdapter);
        // Two-way endless scrolling: reaching the top asks the presenter for the page "before" the
        // loaded messages, and reaching the bottom asks for the page "after". notifyTopEndReached
        // and notifyBottomEndReached stop each direction.
        scrollListener = new EndlessScrollListener(linearLayoutManager, EndlessScrollDirection.TWO_WAY) {
            @Override
            public void checkForScrollChip(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With the arguments as passed by EndlessScrollListener, the first test hides the
                // scroll view. The second lowers the badge by one as an unread row comes into
                // range. Otherwise the view is shown, if it is not already showing and the count
                // is non-zero. Example: with 50 as the third argument and a badge of 3, a sum of
                // 48 fails the first test but meets (50 - 3) + 1 = 48, so the badge drops to 2.
                if ((firstVisibleItem + totalItemCount) >= visibleItemCount) {
                    SCLogsManager.getSCLogger().logDebug("Chat Scroll Reached End");
                    showHideChatScrollIcon(false);
                } else if ((firstVisibleItem + totalItemCount) >= (visibleItemCount - mChatBadgeCount) + 1) {
                    // Pre-decrement, so the view receives the already lowered count.
                    mChatScrollBottomView.setChatCount(--mChatBadgeCount);
                } else {
                    if (!mIsScrollBottomViewVisible && visibleItemCount != 0) {
                        showHideChatScrollIcon(true);
                    }
                }
            }

            @Override
            public void onLoadMoreBottom(int offset, RecyclerView view) {
                presenter.sendPaginationRequest("after");
            }

            @Override
            public void onLoadMoreTop(int offset, RecyclerView view) {
                presenter.sendPaginationRequest("before");
            }
        };
        mChatListView.addOnScrollListener(scrollListener);
        // The presenter must exist by this point; onCreateView calls initPresenter first. It listens
        // before asking, so an answer that comes before onResume is not lost.
        presenter.registerEventBus();
        // Asked only after both the adapter and the scroll listener exist, because the answer goes
        // straight into the adapter.
        presenter.sendInitialChatListRequest();
        // Click, long-press and swipe handling is attached last, once the adapter is set, because
        // those handlers read its list.
        setUpRecyclerViewClick();
    }

    /**
     * Attach click listeners on search View XML UI.
     */
    private void setupListener() {
        // The arrows ask the presenter for the previous or next match of the current query. The
        // presenter then moves the list through scrollToChat and refreshes the arrows through
        // updateNextPrevState.
        ivPrevious.setOnClickListener(v -> {
            presenter.getPrevSearch(searchText);
        });
        ivNext.setOnClickListener(v -> {
            presenter.getNextSearch(searchText);
        });
        // Expanding the search view hides the info menu item.
        searchView.setOnSearchClickListener(v -> {
            setMenuItemVisibility(menutItemInfo, false);
        });
        searchView.setOnQueryTextListener(new DebounceQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // An emptied query clears the highlights at once, without waiting for the
                // debounced search call.
                if (ObjectHelper.isEmpty(query)) {
                    clearSearchState();
                }
                return super.onQueryTextChange(query);
            }

            @Override
            public void search(String query, boolean closeDetected) {
                Logger.d("search " + query);
                // A query is sent only when it differs from the last one, is not empty, and the
                // search bar is open. The scroll listener's end flags are reset so paging can run
                // again over the results. An emptied query is stored as an empty string, which is
                // not null, so onSocketStatus still treats a search as active.
                if (!ObjectHelper.isExactlySame(searchText, query) && !ObjectHelper.isEmpty(query) && isSearchViewMode()) {
                    searchText = query;
                    runOnUIThread(() -> showSearchViews());
                    runOnUIThread(() -> searchFromApi(query));
                } else if (ObjectHelper.isEmpty(query) && isSearchViewMode()) {
                    searchText = query;
                    runOnUIThread(() -> showSearchBarViews());
                }
                // closeDetected is reported by the debounce listener; in that case the keyboard is
                // hidden.
                if (closeDetected)
                    GarriVikUtils.hideKeyboard(searchView);
            }

            private void showSearchViews() {
                ivNext.setVisibility(View.VISIBLE);
                ivPrevious.setVisibility(View.VISIBLE);
                scrollListener.setBottomReachedValue(false);
                scrollListener.setTopReachedValue(false);
                showHideChatScrollIcon(true);
            }

            private void showSearchBarViews() {
                ivPrevious.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.VISIBLE);
            }

            private void searchFromApi(String query) {
                getSearchListFromApi(query);
            }
        });
        // Closing search restores the title, drops any selection, hides the delete item and
        // reloads the full list. Returning false lets SearchView also run its default close
        // handling.
        searchView.setOnCloseListener(() -> {
            setToolBarTitle(getBundledData().toolBarTitle);
            if (ObjectHelper.isNotEmpty(mSelectedChat)) {
                mSelectedChat.clear();
                isItemSelected = false;
                setMenuItemVisibility(menutItemDelete, false);
            }
            presenter.sendInitialChatListRequest();
            return false;
        });
        addTitleListener();
    }

    /**
     * Share image Or Chat TExt to Other Applications
     *
     * @param chat
     */
    private void shareChatData(final Chats chat) {
        // Messages with attachments share only the first attachment as an image. It is downloaded
        // and decoded off the main thread, written into MediaStore to get a content Uri, and
        // offered through a chooser. Text messages are shared as plain text with the HTML removed.
        if (ObjectHelper.getSize(chat.getAttachments()) > 0) {
            GarriVikUtils.runOnBackground(() -> {
                try {
                    // The network read has to run off the main thread, because Android forbids
                    // network access on it.
                    Bitmap icon = BitmapFactory.decodeStream(
                            new URL(chat.getAttachments().get(0).getUrl()).openConnection().getInputStream());
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Image");
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), icon, "", null)));
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share image via..."));
                } catch (Exception ex) {
                    SCLogsManager.getSCLogger().logInfo("Exception " + ex.getMessage());
                }
            });
        } else {
            SCLogsManager.getSCLogger().logInfo("Sharing char Text");
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, GarriVikUtils.removeHtmlTags(chat.getText()));
            startActivity(Intent.createChooser(sharingIntent, "Share Chat"));
        }
    }

    // endregion
    // Utility
    private void initialiseGiphyShare(GiphyMediaSelectedEvent mGiphyMediaSelectedEvent) {
        // Uses Giphy's fixed-width rendition and stops when it is missing or the fragment is
        // detached. A local chat row and an upload job are built for the GIF URL and the job is
        // handed to the upload service.
        Image largeFixed = mGiphyMediaSelectedEvent.getMedia().getImages().getFixedWidth();
        if (largeFixed == null || getContext() == null) {
            return;
        }
        int width = largeFixed.getWidth();
        int height = largeFixed.getHeight();
        // Non-GIF media types are scaled to the dimen_120dp width after conversion, keeping the
        // aspect ratio. Example: 200x150 with a scaled width of 120 gives a height of 150*120/200
        // = 90. The multiplication comes before the division so integer rounding doesn't shrink
        // small heights to 0.
        if (!mGiphyMediaSelectedEvent.getMediaType().equalsIgnoreCase(MediaType.gif.name())) {
            int scaledWidth = (int) GarriVikUtils.convertPixelsToDp((int) getContext().getResources().getDimension(R.dimen.dimen_120dp), getContext());
            height = height * scaledWidth / width;
            width = scaledWidth;
        }
        List<Attachment> attachments = new ArrayList<>();
        final Attachment attachment = new Attachment();
        attachment.setHeight(String.valueOf(height));
        attachment.setWidth(String.valueOf(width));
        attachment.setUrl(largeFixed.getGifUrl());
        attachment.setType("image");
        attachment.setMimeType("image/gif");
        attachments.add(attachment);

        // Optimistic row shown at once. It is marked unsynced, not in the bucket and uploading, so
        // the adapter can show progress until the upload service reports back.
        Chats chat = new Chats();
        chat.setType("NORMAL");
        chat.setText("");
        chat.set_user(GarriVikUtils.buildUser());
        chat.setAttachments(attachments);
        chat.setModifiedAt(new Date(System.currentTimeMillis()));
        chat.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        chat.setSendersId(presenter.getGroup_chatId());
        chat.setSynched(false);
        chat.setUploadedToBucket(false);
        chat.setUploading(true);

        // The request carries the spot, the location when known, the sender, the parent id when
        // replying, and either the target users or the group. targetUserArray wins when it is not
        // empty, and groupId is used only otherwise.
        final ChatGenericRequest request = new ChatGenericRequest();
        request.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
            request.set_location(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
        }
        request.set_user(UserUtil.getInstance().getUserInfo().get_id());
        request.setUser(UserUtil.getInstance().getUserInfo().getName());
        if (getChatsForParentMessage() != null) {
            request.setParentMessageId(getChatsForParentMessage().get_id());
        }
        request.setType(BaseConstants.FEED_TYPE_STANDARD);
        if (bundledData.targetUserArray != null && bundledData.targetUserArray.length > 0) {
            request.set_targetUsers(bundledData.targetUserArray);
        } else {
            if (bundledData.groupId != null) {
                request.set_group(bundledData.groupId);
            }
        }
        request.setAttachments(chat.getAttachments());
        // The local row takes the request's id, and the same id becomes the uploader model's
        // unique id. This ties together the shown row, the upload job and the stored upload
        // record.
        chat.set_id(request.get_id());
        List<ImageFilePaths> filePathsList = new ArrayList<>();
        ImageFilePaths filePaths = new ImageFilePaths();
        filePaths.setUrl(largeFixed.getGifUrl());
        // Marked as already uploaded when the URL contains "http", as a remote GIF link does.
        filePaths.setIsUploaded(largeFixed.getGifUrl().contains("http"));
        filePaths.setAttachment(attachment);
        filePaths.setWidth(String.valueOf(width));
        filePaths.setHeight(String.valueOf(height));
        filePathsList.add(filePaths);
        FileUploaderModel fileUploaderModel = new FileUploaderModel();
        fileUploaderModel.setRequest(JsonParseUtils.getGson().toJson(request));
        fileUploaderModel.setUniqueId(request.get_id());
        fileUploaderModel.setImageFilePathsList(filePathsList);
        fileUploaderModel.setRequestCreatedTime(System.currentTimeMillis());
        fileUploaderModel.setFileUploadType(1);
        // The service is started before the row is stored and shown. uploadFileByService also
        // clears the reply target, so a later message is not sent as a reply to it.
        uploadFileByService(fileUploaderModel);
        ChatUtil.getInstance().insertChat(chat);
        // Appended at the end of the adapter's own list, after which the list scrolls to the last
        // index and the reply preview is closed.
        chatAdapter.getChatList().add(chatAdapter.getChatList().size(), chat);
        chatAdapter.notifyItemChanged(chatAdapter.getChatList().size() - 1);
        mChatListView.scrollToPosition(chatAdapter.getChatList().size() - 1);
        chatReplyPreviewCard.hidePreview();
    }

    /**
     * Inserts an Image Post Into Chat List
     *
     * @param chats
     * @param imagePath
     * @param width
     * @param height
     */
    private void insertChatImageRequest(Chats chats, String imagePath, int width, int height) {
        // Turns the preview row into the final image post after the download. Its position is
        // looked up first, its first attachment is filled with the local path and size, and an
        // upload job is started. The row is then replaced at the same index, so it keeps its place
        // in the list. The chat must already hold at least one attachment.
        int index = chatAdapter.getChatList().indexOf(chats);
        chats.getAttachments().get(0).setHeight(String.valueOf(height));
        chats.getAttachments().get(0).setWidth(String.valueOf(width));
        chats.getAttachments().get(0).setUrl(imagePath);
        chats.getAttachments().get(0).setType("image");
        List<ImageFilePaths> filePathsList = new ArrayList<>();
        ImageFilePaths filePaths = new ImageFilePaths();
        filePaths.setUrl(imagePath);
        // The path is a local file, so it is marked as not yet uploaded and the service uploads
        // it.
        filePaths.setIsUploaded(false);
        filePaths.setAttachment(chats.getAttachments().get(0));
        filePaths.setWidth(String.valueOf(width));
        filePaths.setHeight(String.valueOf(height));
        filePathsList.add(filePaths);
        ChatGenericRequest request = new ChatGenericRequest();
        request.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
            request.set_location(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
        }
        request.set_user(UserUtil.getInstance().getUserInfo().get_id());
        request.setUser(UserUtil.getInstance().getUserInfo().getName());

        if (getChatsForParentMessage() != null) {
            request.setParentMessageId(getChatsForParentMessage().get_id());
        }
        request.setType(BaseConstants.FEED_TYPE_STANDARD);
        if (bundledData.targetUserArray != null && bundledData.targetUserArray.length > 0) {
            request.set_targetUsers(bundledData.targetUserArray);
        } else {
            if (bundledData.groupId != null) {
                request.set_group(bundledData.groupId);
            }
        }
        request.setAttachments(chats.getAttachments());
        // As for GIFs, the row takes the request's id, so later updates from the upload service
        // can find it.
        chats.set_id(request.get_id());
        FileUploaderModel fileUploaderModel = new FileUploaderModel();
        fileUploaderModel.setRequest(JsonParseUtils.getGson().toJson(request));
        fileUploaderModel.setUniqueId(request.get_id());
        fileUploaderModel.setImageFilePathsList(filePathsList);
        fileUploaderModel.setRequestCreatedTime(System.currentTimeMillis());
        fileUploaderModel.setFileUploadType(1);
        uploadFileByService(fileUploaderModel);
        ChatUtil.getInstance().insertChat(chats);
        chatAdapter.getChatList().remove(index);
        chatAdapter.getChatList().add(index, chats);
        chatAdapter.notifyItemChanged(index);
        SCLogsManager.getSCLogger().logInfo("Adapter refreshed with uploading image " + "progress view");
    }

    private Chats insertChatPreviewImageRequest() {
        // The presenter builds a placeholder image post, which is added so a progress row shows
        // during the download. The scroll is posted to a Handler so it runs after the current
        // message, once the adapter change is in place.
        Chats chats = presenter.createPostWithImagePreview();
        hideGroupCreationSuccessScreen();
        chatAdapter.insertChatPost(chats, bundledData.isGroupChat);
        Runnable runnable = () -> {
            if (chatAdapter != null && chatAdapter.getItemCount() >= 1) {
                mChatListView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        };
        new Handler().post(runnable);
        return chats;
    }

    /**
     * Opens the list of users who viewed the chat message
     *
     * @param chatId    id of the chat message
     * @param viewCount value passed with the "viewCount" key
     */
    private void loadOnlyViewFragment(String chatId, String viewCount) {
        // Opens OnlyViewFragment for one message. Note that the second argument is stored under
        // the "viewCount" key as given; showPopupwindow passes the literal text "viewCount".
        Bundle bundle = new Bundle();
        bundle.putString(BaseConstants.CHAT_ID, chatId);
        bundle.putString("viewCount", viewCount);
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), OnlyViewFragment.class, bundle, true, true);
    }

    /**
     * shows the user has selected or deselected all the chat from home screen
     */
    private void multiSelectChat(int adapterPosition) {
        // Toggles one row in the selection. A position past the end of the list is logged and
        // ignored. For example, with 5 chats, position 5 returns without any change.
        if (ObjectHelper.getSize(chatAdapter.getChatList()) <= adapterPosition) {
            SCLogsManager.getSCLogger().logDebug("position is greater than or same as size of list, returning");
            SCLogsManager.getSCLogger().logDebug("size: " + ObjectHelper.getSize(chatAdapter.getChatList()));
            SCLogsManager.getSCLogger().logDebug("position: " + adapterPosition);
            return;
        }

        Chats chat = chatAdapter.getChatList().get(adapterPosition);
        // Membership uses Chats.equals. Deselecting updates the title to the remaining count while
        // any remain. When the last one goes, selection mode ends: the menu is refreshed, the
        // saved flag is cleared 200 ms later on notLeakyHandler, and the normal title comes back.
        if (mSelectedChat.contains(chat)) {
            chat.setSelected(false);
            mSelectedChat.remove(chat);
            showSelectedChatItem(chat, adapterPosition);
            if (mSelectedChat.size() > 0) {
                setToolBarTitle(getString(R.string.selected_count, mSelectedChat.size()));
            }
            if (mSelectedChat.size() <= 0) {
                isItemSelected = false;
                updateMenuItemVisibility();

                class Executor implements Runnable {
                    @Override
                    public void run() {
                        PreferenceManager.saveChatInSelectionMode(false);
                        notLeakyHandler.removeCallbacksAndMessages(this);
                    }
                }
                Runnable r = new Executor();
                notLeakyHandler.postDelayed(r, 200L);
                initToolBarTitle();
            }
        } else {
            chat.setSelected(true);
            // Selecting adds the row, redraws it as selected, and shows the new count in the
            // toolbar. For example, a third selection shows the selected_count text with 3.
            mSelectedChat.add(chat);
            showSelectedChatItem(chat, adapterPosition);
            setToolBarTitle(getString(R.string.selected_count, mSelectedChat.size()));
        }
    }

    /**
     * Logic for choosing only specific image content for shared via editor panels
     *
     * @param inputContentInfo
     * @param flags
     * @return
     */
    private boolean onCommitInternal(InputContentInfoCompat inputContentInfo, int flags) {
        // Accepts only png, jpg, jpeg and gif, the same list that the edit text advertises. For
        // other types a KeyBoardImageShareEvent with the first MIME type is posted and false is
        // returned, so the keyboard knows the content was refused.
        String[] mimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg", "image/gif"};
        boolean supported = false;
        for (final String mimeType : mimeTypes) {
            if (inputContentInfo.getDescription().hasMimeType(mimeType)) {
                supported = true;
                break;
            }
        }
        SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "Mime Type : " + inputContentInfo.getDescription().getMimeType(0));

        if (!supported) {
            BusProvider.getInstance().post(new KeyBoardImageShareEvent(inputContentInfo.getDescription().getMimeType(0)));
            return false;
        }

        // Read permission is requested only when the keyboard grants it through the flag. If the
        // request throws, the content is refused.
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        // The link URI is taken and the permission released before the download starts. shareImage
        // downloads from that link, and the sizes of 0 tell it the dimensions are unknown.
        Uri imageUri = inputContentInfo.getLinkUri();
        inputContentInfo.releasePermission();
        shareImage(imageUri, 0, 0);
        SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "Image URI : " + imageUri);
        return true;
    }

    private void removeListener() {
        // Undoes setupListener's search view and toolbar title listeners. It is called from
        // onDestroyView.
        searchView.setOnSearchClickListener(null);
        searchView.setOnQueryTextListener(null);
        searchView.setOnCloseListener(null);
        removeTitleListener();
    }

    /**
     * Helper method to clear selected delete state for selected chats when back button is pressed
     * This method should be called before the fragment manager is popped of or it will return an empty list every time.
     */
    private void removeSelectedChats() {
        // Show all selected chats as deselected using the UI list
        List<Chats> currentChats = chatAdapter.getChatList();
        // Always takes the first element, so removing it inside the loop can't skip entries. Each
        // chat is drawn as deselected where it is still in the list, and the loop ends with an
        // empty but non-null list; handleBack sets the field to null afterwards.
        while (ObjectHelper.isNotEmpty(mSelectedChat)) {
            Chats chat = mSelectedChat.get(0);
            chat.setSelected(false);
            int index = currentChats.indexOf(chat);
            if (index > -1) {
                chatAdapter.showSelectedChats(chat, index, bundledData.isGroupChat);
            }
            mSelectedChat.remove(chat);
        }
    }

    /**
     * Mirror of addTitleListener. It is used when the fragment is hidden and when listeners are
     * removed in onDestroyView.
     */
    private void removeTitleListener() {
        if (getToolbarSubtitleView() != null) {
            getToolbarSubtitleView().setOnClickListener(null);
        }
        if (getToolbarTitleView() != null) {
            getToolbarTitleView().setOnClickListener(null);
        }
    }

    /**
     * Configure Chat Reply Post
     *
     * @param chat {@link Chats}
     */
    private void replyChatMessage(Chats chat) {
        // Both reply fields are set before the keyboard opens. The send path reads
        // getChatsForParentMessage, and the upload path reads it too, to attach the parent id.
        isReplyMessage = true;
        chatsForParentMessage = chat;
        userChatEdit.requestFocus();
        GarriVikUtils.showKeyboard(userChatEdit);
        chatReplyPreviewCard.showPreview(chat);
    }

    /**
     * allows the user to select and deselect chat from home screen
     */
    private boolean selectChatToDelete(Chats chat, int adapterPosition) {
        // Only messages sent by the current user can be selected. The first selection creates a
        // new list, turns on selection mode, updates the menu and saves the flag. The return value
        // tells whether the message was taken.
        if (chat.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
            if (!isItemSelected) {
                mSelectedChat = new ArrayList<>();
                isItemSelected = true;
                updateMenuItemVisibility();
                PreferenceManager.saveChatInSelectionMode(true);
            }
            multiSelectChat(adapterPosition);
            return true;
        }
        return false;
    }

    /**
     * it send a chat delete request of selected chat to the server.
     */
    private void sendDeleteChatrequest(List<String> mSelectedChat) {
        // Sends one delete request for all ids, then soft-deletes each message locally: it is
        // marked deleted, its text is replaced, it is deselected and stored. The full list is
        // reloaded at the end.
        presenter.sendChatDeleteRequest(presenter.getGroup_chatId(), mSelectedChat);
        SCLogsManager.getSCLogger().logInfo("Chat Delete Request Send");

        for (String chat_id : mSelectedChat) {
            // this method is return the chat object from chat list by checking its id.
            Chats chat = presenter.getChatFromChatList(chat_id);
            // this method is return the position of chat in chatList by checking its id.
            int chatPosition = presenter.getChatPositionFromChatList(chat_id);

            if (!ObjectHelper.isEmpty(chat)) {
                // it perform a soft delete.
                chat.setDeleted(true);
                chat.setText("This message was deleted");
                chat.setSelected(false);

                // this method is used to store the updated chats data in db.
                ChatUtil.getInstance().storeSingleChat(chat);

                // The adapter row is replaced only when the adapter list is longer than the
                // presenter's position and the row there has the same id, because the presenter's
                // list and the adapter's list can differ.
                if(chatAdapter.getChatList().size() > chatPosition) {
                    boolean result = ObjectHelper.isExactlySame(chatAdapter.getChatList().get(chatPosition).get_id(), chat_id);
                    if(result)
                        chatAdapter.getChatList().set(chatPosition, chat);
                }
            }
            // Refreshes the adapter after every id, including ids whose chat was not found, before
            // those ids are skipped.
            markChatDeleteinChatList();
            if (chat == null) {
                continue;
            }
            if (ObjectHelper.getSize(chat.getAttachments()) > 0) // this means post has attachment.
            {
                if (!chat.isSynched())  // means post not synched(i.e. not uploaded to server.)
                {
                    // post not completely uploaded, so some files might have been uploaded to server
                    Intent intent = new Intent(getActivity(), UploadAttachmentService.class);
                    intent.setAction("action_stop_upload");
                    intent.putExtra("com.garrivik.groupeapp.extra_post_id", chat_id);
                    getActivity().startService(intent);
                }
            } else  // this means post has no attachment, just delete it from offline request list as it won't be used anymore.
            {
                if (!chat.isSynched()) {
                    OfflineRequestUtil.getInstance().deleteOfflineRequest(chat_id);
                }
            }
        }
        // Refresh the Chat List after Delete Request is fired
        presenter.sendInitialChatListRequest();
    }

    /**
     * Adds the Layout to the Chat Screen Successfully Created
     *
     * @param view fragment of the layout is added
     * @param show true/false depending upon whether showing or hiding is done
     */
    private void setGroupCreationSuccessfulUI(View view, boolean show) {
        // Adds or removes the group-created layout on the fragment's root view, which must be a
        // ViewGroup; RelativeLayout params centre the layout in it. The layout gets a fixed id so
        // the hide path can find it. Its add-users action opens AddUsersFragment with the group
        // id, but only while the fragment is still attached.
        if (view == null)
            return;
        if (show) {
            GroupCreationSuccessfulLayout layout = new GroupCreationSuccessfulLayout(view.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.setLayoutParams(params);
            layout.setId(R.id.group_creation_layout);
            ((ViewGroup) view).addView(layout);
            layout.setAddUsersClickListener(() -> {
                if (getView() != null && getActivity() != null && isAdded()) {
                    Bundle sendBundle = new Bundle();
                    sendBundle.putString("groupId", getBundledData().groupId);
                    if (getActivity() != null) {
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), AddUsersFragment.class, sendBundle, true, true);
                    }
                }
            });
        } else {
            // Hiding sets the layout to gone and removes it. When the layout is not there, nothing
            // changes.
            GroupCreationSuccessfulLayout layout = view.findViewById(R.id.group_creation_layout);
            if (layout != null) {
                mShowGroupCreationLayout = false;
                layout.setVisibility(View.GONE);
                ((ViewGroup) view).removeView(layout);
            }
        }
    }

    /**
     * This method will make the set the colors according to {@link com.garrivik.milestone.theme.AppTheme} configuration
     * this will set all the necessary colors to the view of this class.
     */
    private void setUiThemeColor() {
        // Applies the current AppTheme colours to the attachment button, the backgrounds, the
        // input frame and the text. It runs from onCreateView after initViews, because every view
        // it colours must already exist.
        ColoriseUtil.coloriseImageView(camera, AppTheme.getInstance(camera.getContext()).getPrimaryColor());
        ColoriseUtil.coloriseBackgroundView(chatBackground, AppTheme.getInstance(chatBackground.getContext()).getLightColor());
        ColoriseUtil.coloriseBackgroundView(mChatListView, AppTheme.getInstance(mChatListView.getContext()).getLightColor());
        ColoriseUtil.coloriseImageView(userChatReply, AppTheme.getInstance(userChatReply.getContext()).getPrimaryLightColor());
        ColoriseUtil.coloriseBackgroundView(etLayout, AppTheme.getInstance(etLayout.getContext()).getLightColor());
        ColoriseUtil.coloriseShapeDrawable(rlUserChat, AppTheme.getInstance(rlUserChat.getContext()).getLightColor(), AppTheme.getInstance(rlUserChat.getContext()).getPrimaryColor(), 4);
        userChatEdit.setTextColor(AppTheme.getInstance(userChatEdit.getContext()).getGreyTextColor());
        userChatEdit.setHintTextColor(AppTheme.getInstance(userChatEdit.getContext()).getLightGreyTextColor());
    }

    /**
     * Downloads the image shared from the keyboard, shows a preview item while downloading and
     * uploads it as a chat post once the download is complete.
     *
     * @param imageUri uri of the shared image
     * @param width    width of the image, 0 if unknown
     * @param height   height of the image, 0 if unknown
     */
    private void shareImage(Uri imageUri, int width, int height) {
        // Downloads an image shared from the keyboard. The steps run in order: return if detached,
        // close the reply preview, ignore a null URI, and require a last path segment that
        // contains a dot. A null segment shows an error toast, while a segment without a dot
        // returns silently.
        if (getActivity() == null) {
            return;
        }
        hideReplyPreview();
        if (imageUri == null) {
            return;
        }
        String lastPathSegment = imageUri.getLastPathSegment();
        if (lastPathSegment == null) {
            SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "Image insertion is not supported here");
            runOnUIThread(() -> Toast.makeText(getActivity(), String.format(getString(R.string.err_image_insertion), ""), Toast.LENGTH_SHORT).show());
            return;
        }
        if (!lastPathSegment.contains(".")) {
            return;
        }
        // The extension includes the dot. For example, a segment "clip.gif" gives ".gif", and that
        // extension chooses the target file in the app's GIF directory.
        String fileType = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "File Type : " + fileType);
        String filePath = GarriVikUtils.getApplicationGifDirectory(getActivity(), fileType);
        SCLogsManager.getSCLogger().logDebug("KEYBOARD_CONTENT_SHARING_LOG_TAG", "File Path : " + filePath);
        // The placeholder row is inserted before the download starts, so the user sees progress at
        // once. Both download callbacks move to the UI thread before they touch the adapter.
        final Chats previewChat = insertChatPreviewImageRequest();
        SCLogsManager.getSCLogger().logInfo("Adapter refreshed with download progress view");
        downloader = new DownloadFileFromURL(imageUri.toString(), filePath, new DownloadCallbacks() {
            @Override
            public void downloadFailed(String error) {
                runOnUIThread(() -> onDownloadFailed(previewChat));
            }

            @Override
            public void downloadSuccess(String url, String downloadedPath) {
                runOnUIThread(() -> onDownloadSuccess(previewChat, width, downloadedPath, height));
            }

            @Override
            public void downloadProgress(int progress) {
            }

            // A failure while attached removes the placeholder, resets imageType and shows an
            // error toast.
            private void onDownloadFailed(Chats chats) {
                if (getContext() == null) {
                    SCLogsManager.getSCLogger().logInfo("ChatFragment Context is null");
                    return;
                }
                removeChatPreviewImageRequest(chats);
                SCLogsManager.getSCLogger().logInfo("GIF image download failed");
                imageType = null;
                SCLogsManager.getSCLogger().logInfo("Download progress view has been adapter in the adapter");
                Toast.makeText(getActivity(), getString(R.string.err_download_image), Toast.LENGTH_SHORT).show();
            }

            // A success while detached still removes the placeholder. When the placeholder is
            // already gone from the list, for example because the user deleted it, the result is
            // dropped.
            private void onDownloadSuccess(Chats chats, int imageWidth, String path, int imageHeight) {
                if (getContext() == null) {
                    SCLogsManager.getSCLogger().logInfo("ChatFragment Context is null");
                    removeChatPreviewImageRequest(chats);
                    return;
                }
                SCLogsManager.getSCLogger().logInfo("GIF image download success");
                if (!chatAdapter.getChatList().contains(chats)) {
                    SCLogsManager.getSCLogger().logInfo("Adapter doesn't contain the download progress view it must have been removed by the user");
                    return;
                }
                SCLogsManager.getSCLogger().logInfo("Download progress view has been adapter in the adapter");
                int finalWidth;
                int finalHeight;
                if (imageWidth != 0 && !imageType.equalsIgnoreCase(MediaType.gif.toString())) {
                    finalWidth = (int) GarriVikUtils.convertPixelsToDp((int) getContext().getResources().getDimension(R.dimen.dimen_120dp), getContext());
                    // Known dimensions give a fixed width with a proportional height. Example:
                    // 480x360 with a width of 120 gives 360*120/480 = 90.
                    finalHeight = imageHeight * finalWidth / imageWidth;
                } else {
                    // read only the bounds of the downloaded image
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds fills outWidth and outHeight without loading any pixels.
                    // If decoding fails, both stay -1 and those values are sent on.
                    options.inJustDecodeBounds = true;
                    // From Android Q on, the downloaded path is treated as a content Uri string
                    // and opened through the ContentResolver. On older versions it is decoded as a
                    // plain file path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try (ParcelFileDescriptor descriptor = getContext().getContentResolver().openFileDescriptor(Uri.parse(path), "r")) {
                            if (descriptor != null) {
                                BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                            }
                        } catch (IOException e) {
                            SCLogsManager.getSCLogger().logError(e.getMessage());
                        }
                    } else {
                        BitmapFactory.decodeFile(path, options);
                    }
                    finalWidth = options.outWidth;
                    finalHeight = options.outHeight;
                }
                // From Android Q on, the Uri is turned into a real file path before the upload job
                // is built. Older versions use the path as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    insertChatImageRequest(chats, Utils.getRealPathFromURI(Uri.parse(path)), finalWidth, finalHeight);
                } else {
                    insertChatImageRequest(chats, path, finalWidth, finalHeight);
                }
                imageType = null;
            }
        }).execute();
    }

    /**
     * Shows the bottom sheet with the attachment options
     */
    private void showBottomSheetDialogFragment() {
        // The sheet offers GIF and contact options as well, and reports results through the
        // callback stored in onCreate. This needs a FragmentActivity host, since getActivity is
        // used without a null check.
        Bundle bundle = new Bundle();
        bundle.putBoolean("INCLUDE_GIFS", true);
        bundle.putBoolean("INCLUDE_CONTACT", true);
        bottomSheetFragment = new BottomSheetFragment();
        bottomSheetFragment.setArguments(bundle);
        bottomSheetFragment.setCallback(bottomSheetCustomCallbacks);
        bottomSheetFragment.show(getActivity().getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    /**
     * Opens the details screen of the group or of the 1-1 chat
     */
    private void showGroupDetailFragment() {
        // The group id is sent under "groupId" when present. Otherwise the target user id is sent
        // under the same key, so the details screen also serves one-to-one chats. This method also
        // sets mGroupName, and from then on the toolbar shows that name.
        Bundle sendBundle = new Bundle();
        if (!ObjectHelper.isEmpty(getBundledData().groupId)) {
            sendBundle.putString("groupId", getBundledData().groupId);
        } else {
            sendBundle.putString("groupId", getBundledData().targetUsers);
        }
        sendBundle.putString("groupName", getBundledData().toolBarTitle);
        if (!ObjectHelper.isEmpty(getBundledData().userProfileImage)) {
            sendBundle.putString("userProfileImage", getBundledData().userProfileImage);
        }
        mGroupName = new GroupName();
        mGroupName.setGroupName(getBundledData().toolBarTitle);
        sendBundle.putParcelable("group_name", mGroupName);
        sendBundle.putString("EXTRA_FROM", "FROM_CHAT");
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), GroupDetailFragment.class, sendBundle, true, true);
        }
    }

    /**
     * Shows or hides the scroll to bottom view
     *
     * @param show true to show the view
     */
    private void showHideChatScrollIcon(boolean show) {
        // Acts only on a real change of visibility. Hiding also resets the badge to 0, so a hidden
        // view never keeps a stale count.
        if (mChatScrollBottomView == null) {
            return;
        }
        if (show && mChatScrollBottomView.getVisibility() == View.GONE) {
            SCLogsManager.getSCLogger().logDebug("Chat Scroll Showing ScrollBottomView");
            mChatScrollBottomView.setVisibility(View.VISIBLE);
            mIsScrollBottomViewVisible = true;
        } else if (!show && mChatScrollBottomView.getVisibility() == View.VISIBLE) {
            SCLogsManager.getSCLogger().logDebug("Chat Scroll Hiding ScrollBottomView");
            mChatScrollBottomView.setVisibility(View.GONE);
            mIsScrollBottomViewVisible = false;
            mChatBadgeCount = 0;
            mChatScrollBottomView.setChatCount(0);
        }
    }

    /**
     * Shows the mentions popup window if it is not already showing
     *
     * @param listPopupWindow
     */
    private void showMentionsPopUpWindow(ListPopupWindow listPopupWindow) {
        // Shows the popup only when one exists and is not already showing, so repeated filter
        // results do not show it again.
        if (listPopupWindow != null && !listPopupWindow.isShowing()) {
            listPopupWindow.show();
        }
    }

    /**
     * Shows a popup dialog with the message options (reply, share, copy, delete and viewed by).
     * Delete and viewed by are shown only for the user's own messages, viewed by only in group chats,
     * share and copy only for messages without attachments.
     */
    private void showPopupwindow(final Chats chat, int position) {
        // The popup width is 60% of the screen width. For example, a 1080 px wide screen gives a
        // 648 px dialog. Each option runs its action and then dismisses the dialog.
        if (getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);

        // Inflate the popup layout
        View viewChild = LayoutInflater.from(getActivity()).inflate(R.layout.chat_delete_popup_window, viewGroup, false);

        TextView reply = viewChild.findViewById(R.id.tv_reply);
        ColoriseUtil.coloriseText(reply, ContextCompat.getColor(reply.getContext(), R.color.th_grey_text));
        reply.setText(getResources().getString(R.string.reply_chat));
        reply.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // this methods checks that if the attachment is not empty in message,
        // then it disables the copy and share from popup window.
        TextView share = viewChild.findViewById(R.id.tv_share_chat);
        ColoriseUtil.coloriseText(share, ContextCompat.getColor(share.getContext(), R.color.th_grey_text));
        share.setText(getResources().getString(R.string.share_chat));
        share.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        TextView copy = viewChild.findViewById(R.id.tv_copy_chat);
        ColoriseUtil.coloriseText(copy, ContextCompat.getColor(copy.getContext(), R.color.th_grey_text));
        copy.setText(getResources().getString(R.string.copy));
        copy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        TextView delete = viewChild.findViewById(R.id.tv_delete_chat);
        ColoriseUtil.coloriseText(delete, ContextCompat.getColor(delete.getContext(), R.color.th_grey_text));
        delete.setText(getResources().getString(R.string.delete));
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        TextView viewByUser = viewChild.findViewById(R.id.tv_view_chat);
        ColoriseUtil.coloriseText(viewByUser, ContextCompat.getColor(viewByUser.getContext(), R.color.th_grey_text));
        viewByUser.setText(getResources().getString(R.string.viewed_by));
        viewByUser.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // check user for current chat message is self message or not
        if (!chat.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
            // Messages from other users lose both the delete and the viewed-by options.
            delete.setVisibility(View.GONE);
            viewByUser.setVisibility(View.GONE);
        }

        // viewed by is only available in group chats
        if (bundledData.groupId == null) {
            viewByUser.setVisibility(View.GONE);
        }

        // Check the attachment size of user chat message
        // if attachment size is greater than zero we have to disable
        // share and copy features
        if (!ObjectHelper.isEmpty(chat.getAttachments())) {
            // Any attachment hides both share and copy. Otherwise both are shown again explicitly.
            share.setVisibility(View.GONE);
            copy.setVisibility(View.GONE);
        } else {
            share.setVisibility(View.VISIBLE);
            copy.setVisibility(View.VISIBLE);
        }

        builder.setView(viewChild);
        final AlertDialog dialog = builder.create();
        // Displaying popup window
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The window attributes can only be changed once the dialog is showing, so the width is
        // set after show().
        lp.width = (int) (displayMetrics.widthPixels * 0.6f);
        dialog.getWindow().setAttributes(lp);

        delete.setOnClickListener(v -> {
            // Delete starts selection mode with this message, and the actual removal waits for the
            // toolbar delete item.
            selectChatToDelete(chat, position);
            dialog.dismiss();
        });

        copy.setOnClickListener(v -> {
            copyTextMessage(chat);
            dialog.dismiss();
        });

        share.setOnClickListener(v -> {
            shareChatData(chat);
            dialog.dismiss();
        });

        reply.setOnClickListener(v -> {
            replyChatMessage(chat);
            dialog.dismiss();
        });

        viewByUser.setOnClickListener(v -> {
            loadOnlyViewFragment(chat.get_id(), "viewCount");
            dialog.dismiss();
        });
    }

    /**
     * This method shows the profile and load the userProfile/profile fragment based on 1-1 chat / group chat
     */
    private void showProfileIcon() {
        // Runs only inside HomeActivity. The toolbar title supplies the initial letter, and chats
        // with no target user, such as groups, also get the placeholder chat-list icon. The icon
        // shares iconClickListener with the toolbar title.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ProfileDetails profileDetails = new ProfileDetails();
            if (ObjectHelper.isNotEmpty(bundledData.toolBarTitle)) {
                profileDetails.setInitial(bundledData.toolBarTitle);
                profileDetails.setTextColor(1);
            }
            profileDetails.setImageUrl(bundledData.iconUrl);
            profileDetails.setListener(iconClickListener);
            profileDetails.setRadius(R.dimen.dimen_16);
            if (ObjectHelper.isEmpty(bundledData.targetUsers)) {
                profileDetails.setDefIcon(R.drawable.ic_chatlist_placeholder);
                profileDetails.setDefIconColorFilter(1);
                profileDetails.setDefIconBackground(3);
            }
            ((HomeActivity) getActivity()).setProfileIcon(profileDetails);
        }
    }

    /**
     * if the user is selected or deselected the chat from home screen then it
     * shows it by changing its background and tick on right side of the chat.
     */
    private void showSelectedChatItem(Chats chat, int position) {
        // Thin wrapper so that selection toggles redraw one row through the adapter with the group
        // flag.
        chatAdapter.showSelectedChats(chat, position, bundledData.isGroupChat);
    }

    /**
     * Load the Group Creation UI After All the Users are Added Successfully to the Group.
     *
     * @param usersAddedCount count of users that have been added in the group
     * @param showLayout      boolean to show UI or not
     */
    private void showUserAddedSuccessLayout(int usersAddedCount, boolean showLayout) {
        // The state checks run again inside the UI-thread block, because the view can go away
        // before it runs. Showing first hides the group-created layout, then adds the member-added
        // layout at the bottom. That layout has a fixed id so the hide path can find and remove
        // it.
        if (getView() == null || getActivity() == null || !isAdded()) {
            return;
        }
        runOnUIThread(() -> {
            if (showLayout) {
                if (getView() == null) {
                    return;
                }

                hideGroupCreationSuccessScreen();
                GroupMemberAddedLayout layout = new GroupMemberAddedLayout(getView().getContext());
                layout.setId(R.id.parent_layout);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.setLayoutParams(params);
                ((ViewGroup) getView()).addView(layout);
                layout.setAddedUsersCount(usersAddedCount);
            } else {
                if (getView() != null) {
                    View layout = getView().findViewById(R.id.parent_layout);
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                        ((ViewGroup) getView()).removeView(layout);
                    }
                }
            }
        });
    }

    /**
     * updates UI based on user input for toolbar options
     */
    private void updateSearchMenuState() {
        // Sets the match counter from the presenter, and enables the arrows when the counter has
        // text. The presenter's previous and next checks then override each arrow. Last of all, an
        // active selection disables both arrows. The order matters because each later step
        // overrides the one before.
        String currentMsg = presenter.getCurrentIdxMessage(searchText);
        tvSearchCount.setText(currentMsg);
        if (ObjectHelper.isEmpty(currentMsg)) {
            tvSearchCount.setVisibility(View.GONE);
            ivPrevious.setEnabled(false);
            ivNext.setEnabled(false);
        } else {
            tvSearchCount.setVisibility(View.VISIBLE);
            ivPrevious.setEnabled(true);
            ivNext.setEnabled(true);
        }
        updateMenuItemVisibility();
        if (presenter.shouldEnablePrevious(searchText)) {
            ColoriseUtil.coloriseImageView(ivPrevious, ContextCompat.getColor(ivPrevious.getContext(), R.color.next_prev_button));
            ivPrevious.setEnabled(true);
        } else {
            ColoriseUtil.coloriseImageView(ivPrevious, ContextCompat.getColor(ivPrevious.getContext(), R.color.next_prev_button_disabled));
            ivPrevious.setEnabled(false);
        }
        if (presenter.shouldEnableNext(searchText)) {
            ColoriseUtil.coloriseImageView(ivNext, ContextCompat.getColor(ivPrevious.getContext(), R.color.next_prev_button));
            ivNext.setEnabled(true);
        } else {
            ColoriseUtil.coloriseImageView(ivNext, ContextCompat.getColor(ivNext.getContext(), R.color.next_prev_button_disabled));
            ivNext.setEnabled(false);
        }
        if (ObjectHelper.isNotEmpty(mSelectedChat)) {
            ColoriseUtil.coloriseImageView(ivPrevious, ContextCompat.getColor(ivPrevious.getContext(), R.color.next_prev_button_disabled));
            ivPrevious.setEnabled(false);
            ColoriseUtil.coloriseImageView(ivNext, ContextCompat.getColor(ivNext.getContext(), R.color.next_prev_button_disabled));
            ivNext.setEnabled(false);
        }
    }

    /**
     * updates subtitle status
     */
    private void updateSubtitle() {
        // Runs after 200 ms on notLeakyHandler. An active selection removes the subtitle, a chat
        // with no group id shows the contact-info hint, and a group shows the group-info hint.
        // onDestroyView drops any update still waiting.
        notLeakyHandler.postDelayed(() -> {
            if (ObjectHelper.isNotEmpty(mSelectedChat)) {
                setSubtitle(null);
            } else if (ObjectHelper.isEmpty(getBundledData().groupId)) {
                setSubtitle(getString(R.string.tap_contact_info));
            } else {
                setSubtitle(getString(R.string.tap_group_info));
            }
        }, 200L);
    }

    /**
     * Returns True if User is Replying to some Post.
     *
     * @return
     */
    @Override
    public boolean IsReplyMessage() {
        // Read by the presenter when it builds a send request.
        return isReplyMessage;
    }

    /**
     * Updates the send and attachment buttons for the typed text and sends a typing request
     * when there is text to send.
     *
     * @param s
     */
    @Override
    public void afterTextChanged(String s) {
        // Whitespace-only text and empty text both disable the send button and show the attachment
        // button. For example, "   " stays disabled. Any text with a visible character enables
        // sending, hides the attachment button and sends a typing notice through the presenter on
        // every change.
        if (!s.isEmpty() && s.trim().isEmpty()) {
            userChatReply.setEnabled(false);
            ColoriseUtil.coloriseImageView(userChatReply, AppTheme.getInstance(userChatReply.getContext()).getPrimaryLightColor());
            camera.setVisibility(View.VISIBLE);
        } else if (s.isEmpty()) {
            userChatReply.setEnabled(false);
            ColoriseUtil.coloriseImageView(userChatReply, AppTheme.getInstance(userChatReply.getContext()).getPrimaryLightColor());
            camera.setVisibility(View.VISIBLE);
        } else {
            userChatReply.setEnabled(true);
            camera.setVisibility(View.GONE);
            userChatReply.setVisibility(View.VISIBLE);
            if (userChatEdit != null) {
                // this method will intercept the entered link by the user,
                // application makes this entered url as clickable
                Linkify.addLinks(userChatEdit.getEditableText(), Linkify.WEB_URLS);
            }
            presenter.prepareChatTypingRequest();
            ColoriseUtil.coloriseImageView(userChatReply, AppTheme.getInstance(userChatReply.getContext()).getPrimaryColor());
        }
    }

    /**
     * set the value of targetUserChat to null after the replied to the text.
     */
    @Override
    public void clearChatsForParentMessage() {
        // Called after a send is scheduled, after every upload start and when the reply card
        // closes.
        chatsForParentMessage = null;
    }

    /**
     * Removes the push notification of the given chat and cancels it in the notification tray.
     *
     * @param chatId
     */
    @Override
    public void deleteChatNotification(String chatId) {
        // Removes the stored notification and cancels the one on screen. The cancel uses
        // chatId.hashCode() as the notification id, together with the current spot id.
        NotificationDataManager.getInstance().deletePushNotification(chatId);
        if (getActivity() != null) {
            NotificationUtils notificationUtils = new NotificationUtils();
            notificationUtils.cancelNotification(getActivity(), chatId.hashCode(), SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), false);
        }
    }

    @Override
    public void dismissMentionsPopUpWindow() {
        // Closes the mention popup held in the field, if it is showing.
        dismissMentionsPopUpWindow(listPopupWindow);
    }

    /**
     * this method is used for any error occurred to close the popupList
     *
     * @param popUpWindowDismissEvent
     */
    @Subscribe
    public void dismissPopUp(ListPopupWindowDismissEvent popUpWindowDismissEvent) {
        // Delivered by the Otto bus only while the fragment is registered, from onAttach to
        // onDetach.
        dismissMentionsPopUpWindow();
    }

    /**
     * it will update the message and reply in the chat list.
     *
     * @param position
     * @param text
     * @param chat_model
     */
    @Override
    public void editChatInChatList(int position, final String text, final Chats chat_model) {
        // Passes the edit to the adapter with the group flag so that the row at the position is
        // redrawn.
        chatAdapter.editmChatPostList(position, text, bundledData.isGroupChat, chat_model);
    }

    /**
     * This method returns the activity
     *
     * @return Base Activity reference
     */
    @Override
    public BaseActivity getBaseActivity() {
        // Assumes the host activity is a BaseActivity.
        return (BaseActivity) getActivity();
    }

    /**
     * This method will get the block value of the user whether is it blocked or not ,
     * using the target user ID .
     *
     * @param id
     * @return
     */
    @Override
    public boolean getBlockValue(String id) {
        // Scans the joined chat list of the current spot in the local database and compares each
        // chat's user id with the given id, ignoring case. When several match, the last one
        // decides. With no list or no match, the result is false.
        boolean isBlocked = false;
        // fetching current spot
        GroupChatListModel groupChatListModel = ChatUtil.getInstance().getJoinedChatListFromDb(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        if (groupChatListModel != null && groupChatListModel.getChats() != null) {
            List<Chats> chatList = groupChatListModel.getChats();
            for (int i = 0; i < chatList.size(); i++) {
                Chats cur_chat = chatList.get(i);
                if (cur_chat.get_user() != null && cur_chat.get_user().get_id() != null) {
                    // checking 1:1 chat
                    if (cur_chat.get_user().get_id().equalsIgnoreCase(id)) {
                        isBlocked = cur_chat.isBlocked();
                    }
                }
            }
        }
        return isBlocked;
    }

    public GroupChatBundledData getBundledData() {
        // Null until onCreate has run initBundledData.
        return bundledData;
    }

    /**
     * it will return the list of chat
     *
     * @return {@link List<Chats>}
     */
    @Override
    public List<Chats> getChatList() {
        // Returns the adapter's own list, so changes the presenter makes to it change what the
        // adapter shows.
        return chatAdapter.getChatList();
    }

    /**
     * Returns the chat message that is being replied to
     */
    @Override
    public Chats getChatsForParentMessage() {
        return chatsForParentMessage;
    }

    /**
     * This method will return The Chat Location Event's data
     *
     * @param locationChangeEvent
     */
    @Override
    public void getLocationDetail(LocationChangeEvent locationChangeEvent) {
        // Copies latitude, longitude, address and title from the event into a location attachment.
        // The presenter builds the post from it.
        Attachment attachment = new Attachment();
        LocationDetails locationDetails = new LocationDetails();
        locationDetails.setLatitude(locationChangeEvent.getLatitude());
        locationDetails.setLongitude(locationChangeEvent.getLongitude());
        locationDetails.setAddress(locationChangeEvent.getAddress());
        locationDetails.setTitle(locationChangeEvent.getTitle());
        attachment.setLocation(locationDetails);
        presenter.createPostWithLocation(attachment);
    }

    /**
     * This method return the search query for the toolbar SearchView
     *
     * @return
     */
    @Override
    public String getSearchQuery() {
        // Null until a search has run, and an empty string after the query is cleared.
        return searchText;
    }

    /**
     * This method returns the searchable adapters
     *
     * @return
     */
    @Override
    public SearchableAdapter getSearchableAdapter() {
        // Null until the first mention popup is built in showPopupList.
        return searchableAdapter;
    }

    /**
     * Returns the Chat Edit Text
     *
     * @return editText {@link MentionsEditText}
     */
    @Override
    public MentionsEditText getUserChatEditText() {
        // Null after onDestroyView.
        return userChatEdit;
    }

    @Override
    public void handleBack() {
        // Back press has three cases, checked in order. In selection mode it leaves selection mode
        // and restores the title. In search mode it only reloads the full list. Otherwise it
        // clears the saved target user and group ids and leaves the chat.
        if (PreferenceManager.isChatinselectionMode()) {
            PreferenceManager.saveChatInSelectionMode(false);
            getActivity().invalidateOptionsMenu();
            initToolBarTitle();
            removeSelectedChats();
            mSelectedChat = null;
            isItemSelected = false;
        } else if (isSearchViewMode()) {
            presenter.sendInitialChatListRequest();
        } else {
            PreferenceManager.saveTargetUserId("");
            PreferenceManager.saveGroupId("");
            FragmentManager manager = getActivity().getSupportFragmentManager();
            // The inclusive pop removes this fragment's entry as well. It relies on the
            // transaction having been named with the class's simple name.
            manager.popBackStackImmediate(ChatFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Unless the chat was opened from the directory, the home fragment is sent back to the
            // chat list. The tab value is set before the list is loaded.
            if (!getBundledData().fromDirectory) {
                SpotHomeFragment spotHomeFragment = (SpotHomeFragment) manager.findFragmentByTag(SpotHomeFragment.class.getSimpleName());
                if (spotHomeFragment != null) {
                    spotHomeFragment.mSelectedTab = 17;
                    spotHomeFragment.loadChatListFragment();
                }
            }
        }
    }

    /**
     * This method will hide Chat Error i..e red overlay view for whenever there is some error in getting data from paginated request
     */
    @Override
    public void hideChatErrorView() {
        // Runs on the UI thread and changes the overlay only when it is visible.
        runOnUIThread(() -> {
            if (chatError.getVisibility() == View.VISIBLE) {
                chatError.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hide Loader chip
     */
    @Override
    public void hideLoaderChip() {
        // Loader visibility is changed only on the UI thread, and only when the chip exists.
        runOnUIThread(() -> {
            if (loaderChip != null) {
                loaderChip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * This method will hide the Chat Reply preview Card
     */
    @Override
    public void hideReplyPreview() {
        // The preview card is null-checked because this may run after the view is torn down.
        runOnUIThread(() -> {
            if (chatReplyPreviewCard != null)
                chatReplyPreviewCard.hidePreview();
        });
    }

    /**
     * This method will hide the search bar from view and bring back the original toolbar
     */
    @Override
    public void hideSearchBar() {
        // Moves the work to the UI thread, because the presenter may call this from another
        // thread.
        runOnUIThread(this::hideSearchBarInView);
    }

    public void hideSearchBarInView() {
        // Resets all search state: the query, the highlights, the title, selection mode and its
        // saved flag, and the menu. The search container is hidden, which ends search mode, and
        // the scroll-to-bottom view is hidden with its badge set to 0.
        if (searchView != null) {
            searchText = null;
            searchView.setQuery(null, false);
            clearSearchState();
            setToolBarTitle(getBundledData().toolBarTitle);
            isItemSelected = false;
            PreferenceManager.saveChatInSelectionMode(false);
            if (ObjectHelper.isNotEmpty(mSelectedChat)) {
                mSelectedChat = null;
            }
            setMenuItemVisibility(menutItemInfo, true);
            getActivity().invalidateOptionsMenu();
            clSearchRoot.setVisibility(View.GONE);
            if (mChatScrollBottomView != null && mChatScrollBottomView.getVisibility() == View.VISIBLE) {
                mIsScrollBottomViewVisible = false;
                mChatScrollBottomView.setChatCount(0);
                mChatScrollBottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * it will hide the subtitle view on home screen from particular chat indicating that the user is
     * currently typing in chat.
     */
    @Override
    public void hideUserTypingView() {
        // The subtitle goes back to its normal hint after updateSubtitle's 200 ms delay.
        runOnUIThread(() -> updateSubtitle());
    }

    /**
     * it will insert chat item in the chat list .
     *
     * @param chat_model {@link Chats}
     */
    @Override
    public void insertChatInChatList(Chats chat_model) {
        // Inserts the chat on the UI thread. The scroll is posted to a Handler so it runs after
        // the insert, and only when the list has at least one item.
        runOnUIThread(() -> {
            hideGroupCreationSuccessScreen();
            chatAdapter.insertChatPostList(chat_model, bundledData.isGroupChat);
            Runnable runnable = () -> {
                if (chatAdapter != null && chatAdapter.getItemCount() >= 1) {
                    mChatListView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            };
            new Handler().post(runnable);
        });
    }

    /**
     * This method returns true if Loader Chip is in Visible State
     *
     * @return true if it is visible else false
     */
    @Override
    public boolean isLoaderChipVisible() {
        // True only when the chip exists and is visible.
        return loaderChip != null && loaderChip.getVisibility() == View.VISIBLE;
    }

    /**
     * This method returns true if the screen is currently in Search View Mode
     *
     * @return true if it is in search view mode else false
     */
    @Override
    public boolean isSearchViewMode() {
        // Search mode means the search container is visible, and nothing else.
        return clSearchRoot != null && clSearchRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * This method handles the Timeout event whenever the Loader Chip is expired
     *
     * @param timeOutEvent {@link LoaderTimeOutEvent}
     */
    @Subscribe
    public void loaderTimeout(LoaderTimeOutEvent timeOutEvent) {
        // When loading times out and nothing is listed, the list, the input box and the divider
        // are hidden and the error overlay with its retry button is shown. A list that already has
        // rows keeps its content and only the loader is hidden.
        hideLoaderChip();
        if (chatAdapter.getChatList() == null || chatAdapter.getChatList().isEmpty()) {
            mChatListView.setVisibility(View.GONE);
            etLayout.setVisibility(View.GONE);
            chatError.setVisibility(View.VISIBLE);
            horizontal_line.setVisibility(View.GONE);
        }
    }

    /**
     * makes the toast on home screen to show the user about any message.
     */
    @Override
    public void makeToast(String msg) {
        // Toasts always run on the UI thread, so any thread can call this.
        runOnUIThread(() -> Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Mark the chat in adapter whether it is deleted or updated
     */
    @Override
    public void markChatDeleteinChatList() {
        // Sets the adapter's current list again so that rows marked as deleted are redrawn.
        chatAdapter.setmChatPostList(chatAdapter.getChatList(), bundledData.isGroupChat);
    }

    /**
     * Show if there are no Search Result for the Calling Search Query
     */
    @Override
    public void noSearchResult() {
        // Clears highlights and disables the arrows after the message.
        makeToast(getString(R.string.no_result_found));
        clearSearchState();
    }

    @Override
    public void notifyBottomEndReached() {
        // Stops further "after" paging requests until the listener is reset.
        scrollListener.notifyBottomReachEnd();
    }

    @Override
    public void notifyTopEndReached() {
        // Stops further "before" paging requests until the listener is reset.
        scrollListener.notifyTopReachEnd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter may be detached when the result arrives, so it is attached again before
        // use.
        if(!presenter.isAttached()) {
            presenter.attachView(this);
        }
        if (requestCode == REQUEST_VIDEO_TRIM_CODE) {
            try {
                SCLogsManager.getSCLogger().logInfo("REQUEST_VIDEO_TRIM_CODE");
                // Missing extras default to -1. Equal start and end times, including both being
                // missing, stop processing with a warning.
                int startTime = data.getIntExtra("extra_video_start", -1);
                int endTime = data.getIntExtra("extra_video_end", -1);
                boolean skipTrim = data.getBooleanExtra("extra_video_skip_trim", false);
                final String videoPath = data.getStringExtra("extra_video_path");
                final String assetId = data.getStringExtra("extra_asset_id");
                if (startTime == endTime) {
                    SCLogsManager.getSCLogger().logWarn("Video Trim start and end time are same.");
                    return;
                }
                // The thumbnail is made on a heavy background thread. From Android Q on, its
                // source is the MediaStore video Uri built from the asset id; before that, the
                // file path. The string "error" signals failure, and both outcomes go back to the
                // presenter on the UI thread.
                GarriVikBackgroundThread.runHeavyWeightTask(() -> {
                    String snapShotUrl;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        snapShotUrl = VideoRecordingUtils.getThumnailForVideo(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId).toString());
                    else
                        snapShotUrl = VideoRecordingUtils.getThumnailForVideo(videoPath);
                    if (snapShotUrl != null && snapShotUrl.equalsIgnoreCase("error")) {
                        String finalSnapShotUrl = snapShotUrl;
                        runOnUIThread(() -> presenter.onThumbnailError(finalSnapShotUrl));
                    } else {
                        Attachment videoAttachment = new Attachment();
                        videoAttachment.setType("video");
                        videoAttachment.setUrl(videoPath);
                        videoAttachment.setAssetId(assetId);
                        videoAttachment.setSnapshot_url(snapShotUrl);
                        videoAttachment.setVideoTrimStartTime(startTime);
                        videoAttachment.setVideoTrimEndTime(endTime);
                        videoAttachment.setSkipVideoTrim(skipTrim);
                        // Duration is in whole seconds. For example, a start of 2000 and an end of
                        // 17000 give (17000 - 2000) / 1000 = 15.
                        videoAttachment.setDuration((endTime - startTime) / 1000);
                        SCLogsManager.getSCLogger().logDebug("video attachment created " + videoAttachment);
                        runOnUIThread(() -> {
                            presenter.onThumbnailSuccess(videoAttachment);
                        });
                    }
                });
            } catch (Exception e) {
                Logger.e(e);
                SCLogsManager.getSCLogger().logError(e);
            }
        }
    }

    @Override
    public void onActivityResultFromBottomSheet(final int requestCode, final int resultCode, Intent data, String imagePath) {
        // Only RESULT_OK results are handled, and each request code selects one attachment flow.
        // Every exception is logged and swallowed.
        SCLogsManager.getSCLogger().logInfo("onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        try {
            if (resultCode == Activity.RESULT_OK) {

                // The buffer is created when it is missing and then cleared, so a gallery result
                // never sees the items of an earlier one.
                if ((imagesList == null) || imagesList.isEmpty()) {
                    imagesList = new ArrayList<>();
                }
                imagesList.clear();
                if (requestCode == CAMERA_CODE) {
                    SCLogsManager.getSCLogger().logInfo("REQUEST_VIDEO_CAPTURE");
                    Uri recordedVideoUri = data.getData();
                    SCLogsManager.getSCLogger().logInfo("recordedVideoUri: " + recordedVideoUri);
                    // The camera result is a recorded video. Its Uri is turned into a file path
                    // for the presenter.
                    String recordedVideoPath = RealPathUtil.getRealPathFromURI_API19(getActivity(), recordedVideoUri);
                    SCLogsManager.getSCLogger().logInfo("real path from uri: " + recordedVideoPath);
                    presenter.onRequestVideoCode(recordedVideoPath);
                } else if (requestCode == REQUEST_GALLERY_CODE) {
                    SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE");
                    presenter.onRequestGalleryCode(imagesList, data);
                } else if (requestCode == REQUEST_DOCUMENT_ATTACHMENT) {
                    SCLogsManager.getSCLogger().logInfo("REQUEST_DOCUMENT_ATTACHMENT");
                    // The path is resolved in three tries: a file: Uri uses its own path,
                    // otherwise FileUtils is asked, and RealPathUtil is the last try. If all three
                    // fail, an invalid-file toast is shown and no post is made.
                    Uri documentPath = Uri.parse(data.getDataString());
                    final Attachment documentAttachment = new Attachment();
                    String filePath;
                    if ("file".equals(documentPath.getScheme())) {
                        filePath = documentPath.getPath();
                    } else {
                        filePath = FileUtils.getInstance().getFilePathFromURI(getActivity(), documentPath);
                    }
                    if (filePath == null) {
                        filePath = RealPathUtil.getRealPathFromURI_API19(getActivity(), documentPath);
                    }
                    if (filePath == null) {
                        Toast.makeText(getActivity(), getString(R.string.err_invalid_file_type), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    documentAttachment.setMimeType(GarriVikUtils.getMimeType(documentPath, getActivity()));
                    documentAttachment.setDocumentUri(data.getDataString());
                    documentAttachment.setUrl(filePath);
                    documentAttachment.setType("file");
                    // In search mode the full list is reloaded first, and the post is created 2000
                    // ms later on notLeakyHandler. Outside search mode the post is created at
                    // once.
                    if (isSearchViewMode()) {
                        presenter.sendInitialChatListRequest();
                        class Executor implements Runnable {
                            @Override
                            public void run() {
                                presenter.createPostWithDocument(documentAttachment, false);
                                notLeakyHandler.removeCallbacksAndMessages(this);
                            }
                        }
                        Runnable r = new Executor();
                        notLeakyHandler.postDelayed(r, 2000L);
                    } else {
                        presenter.createPostWithDocument(documentAttachment, false);
                    }
                } else if (requestCode == REQUEST_MAP) {
                    openMaps();
                } else if (requestCode == REQUEST_GIF_CODE) {
                    // The GIF picker needs a fragment manager and a network connection; without a
                    // connection only a toast is shown.
                    if(getFragmentManager() == null)
                        return;
                    if (!NetworkUtils.isNetworkConnected()) {
                        Toast.makeText(getContext(), getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
                    } else {
                        new GiphyDialogFragment().show(getFragmentManager(), "giphy_dialog");
                    }
                } else if (requestCode == REQUEST_CONTACT) {
                    if(getFragmentManager() == null)
                        return;
                    // The contact picker also needs a fragment manager; openContact handles the
                    // permission.
                    openContact();
                } else {
                    SCLogsManager.getSCLogger().logError(" Request code is not of camera/gallery type: " + requestCode);

                }
            } else {
                SCLogsManager.getSCLogger().logError(" Request for system_resource(camera/gallery) failed: " + resultCode);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment is on the Otto bus for as long as it is attached, and onDetach takes it
        // off. A failure to register is logged as a warning.
        registerEventBus();
    }

    @Subscribe
    public void onChatCleared(ClearChatEvent event) {
        // Acts only on a successful clear, and only when the list has rows. The adapter is
        // emptied, the list is reloaded and the scroll-to-bottom view is hidden with a badge of 0.
        if (event.isSucess()) {
            runOnUIThread(() -> {
                SCLogsManager.getSCLogger().logDebug("User has Cleared the Chat. Removing Chat Data from Adapter");
                if (!ObjectHelper.isEmpty(chatAdapter.getChatList())) {
                    updateContent(null, null, new ArrayList<>());
                    presenter.sendInitialChatListRequest();
                    mIsScrollBottomViewVisible = false;
                    mChatScrollBottomView.setChatCount(0);
                    mChatScrollBottomView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The presenter is attached again if needed, then the block state is recomputed: from the
        // group id when there is one, otherwise from the target user id.
        if(!presenter.isAttached()) {
            presenter.attachView(this);
        }
        final int id = view.getId();
        // this checks the user or group got blocked or not
        if (bundledData.groupId != null) {
            isBlocked = getBlockValue(getBundledData().groupId);
        } else if (bundledData.targetUsers != null) {
            isBlocked = getBlockValue(getBundledData().targetUsers);
        }
        if (id == R.id.tv_user_chat_reply && !isBlocked) {
            // Mentions in the typed text are turned into the formatted string the presenter sends,
            // using the watcher's tagged-user list.
            final String eventString = presenter.convertToFormattedString(userChatEdit.getText().toString(), getGenericTextWatcher().getUserNameMetaInfoList());
            chatReplyPreviewCard.hidePreview();
            // In search mode the full list is reloaded and the send runs 2000 ms later. Otherwise
            // the message is sent at once. The input is cleared right away in both cases.
            if (isSearchViewMode()) {
                presenter.sendInitialChatListRequest();
                class Executor implements Runnable {
                    @Override
                    public void run() {
                        presenter.onClickUserChatReply(eventString.trim());
                        notLeakyHandler.removeCallbacksAndMessages(this);
                    }
                }
                Runnable r = new Executor();
                notLeakyHandler.postDelayed(r, 2000L);
            } else {
                presenter.onClickUserChatReply(eventString.trim());
            }
            userChatEdit.setText("");
            // The reply target is cleared 2000 ms later, posted after the delayed send with the
            // same delay. A Handler runs messages due at the same time in the order they were
            // posted, so a delayed send still sees the reply target.
            class Executor implements Runnable {
                @Override
                public void run() {
                    clearChatsForParentMessage();
                    notLeakyHandler.removeCallbacksAndMessages(this);
                }
            }
            Runnable r = new Executor();
            notLeakyHandler.postDelayed(r, 2000L);
        } else if (id == R.id.tv_user_chat_reply && isBlocked) {
            // A blocked chat turns both the send button and the attachment button into the unblock
            // dialog.
            if (isBlocked)
                showBlockUnblockPopUp(getActivity().getResources().getString(R.string.sure_unblock, getBundledData().toolBarTitle));
        } else if (id == R.id.chat_media && isBlocked) {
            showBlockUnblockPopUp(getActivity().getResources().getString(R.string.sure_unblock, getBundledData().toolBarTitle));
        } else if (id == R.id.chat_media && showBottomSheet) {
            // The attachment sheet opens only while no location lookup is running; otherwise a
            // wait toast is shown.
            showBottomSheetDialogFragment();
        } else if (id == R.id.chat_media && !showBottomSheet) {
            Toast.makeText(getActivity(), "Please wait..", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.retry_button_chat) {
            // The retry button on the error overlay asks the presenter for the current page again.
            presenter.fetchChatListForCurrentPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback field and the parsed arguments are set here, before any view exists.
        // setHasOptionsMenu lets the fragment add its menu items.
        bottomSheetCustomCallbacks = this;
        initBundledData();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Keeps references to the three menu items so that updateMenuItemVisibility can toggle
        // them. Tapping search opens the search container, focuses the field and hides all three
        // items. Returning false lets normal menu handling continue.
        inflater.inflate(R.menu.menu_chat, menu);
        menutItemDelete = menu.findItem(R.id.item_delete);
        menutItemInfo = menu.findItem(R.id.item_info);
        menuItemSearch = menu.findItem(R.id.chat_search);
        menuItemSearch.setOnMenuItemClickListener(menuItem -> {
            clSearchRoot.setVisibility(View.VISIBLE);
            searchView.requestFocus();
            GarriVikUtils.toggleSoftInput(searchView);
            setMenuItemVisibility(menuItemSearch, false);
            setMenuItemVisibility(menutItemDelete, false);
            setMenuItemVisibility(menutItemInfo, false);
            return false;
        });
        // When the menu is rebuilt while a search is active, the query is put back and the search
        // view is expanded.
        if (ObjectHelper.isNotEmpty(searchText)) {
            searchView.setQuery(searchText, false);
            searchView.setIconified(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set to resize, so the input box stays above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.fragment_group_chat_list, container, false);
        mRootView = view;
        // Views, then listeners, then the presenter, then the list. setUpGroupRecyclerView sends
        // the first request through the presenter, so the presenter must already be attached.
        initViews(view);
        setupListener();
        initPresenter();
        showLoaderChip();
        setUpGroupRecyclerView();
        // Cached local chats are shown at once, before the network answer, and the list scrolls to
        // the last of them.
        List<Chats> chatListData = presenter.addLocalChatsToList();
        chatAdapter.setmChatPostList(chatListData, bundledData.isGroupChat);
        presenter.checkWhetherToShowPaginationProgressBar(chatListData);
        // For an empty cache this is -1, which scrollToPosition ignores.
        scrollToPosition(chatListData.size() - 1);
        setUiThemeColor();
        setupActionBar();
        // The group-created layout is added only when the arguments asked for it.
        if (mShowGroupCreationLayout) {
            setGroupCreationSuccessfulUI(mRootView, true);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter leaves the bus and drops its data, and the saved selection flag is cleared
        // so it does not outlive the screen.
        presenter.unRegisterEventBus();
        presenter.clearData();
        PreferenceManager.saveChatInSelectionMode(false);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // All pending runnables on notLeakyHandler are dropped. This includes subtitle updates,
        // the delayed selection-flag reset, and sends or reply clears still waiting on their 2000
        // ms delay.
        notLeakyHandler.removeCallbacksAndMessages(null);
        setSubtitle("");
        // References tied to the old view are released, and listeners that point back at the
        // fragment are removed.
        iconClickListener = null;
        genericTextWatcher = null;
        if (bottomSheetFragment != null) {
            bottomSheetFragment.setCallback(null);
        }
        userChatEdit.setOnClickListener(null);
        userChatEdit = null;
        if (mChatScrollBottomView != null) {
            mChatScrollBottomView.setScrollBottomListener(null);
            mChatScrollBottomView = null;
        }
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
        }
        // Selection state does not survive the view: the saved flag is cleared and the list is set
        // to null.
        PreferenceManager.saveChatInSelectionMode(false);
        mSelectedChat = null;
        mChatListView.addOnItemTouchListener(null);
        // A running keyboard-image download is cancelled so its callbacks do not touch a destroyed
        // view.
        if (downloader != null) {
            downloader.cancelTask();
            downloader = null;
        }
        removeListener();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterEventBus();
    }

    /**
     * Event Called when user selects a Gif from the Giphy Dialog and Clicks on the Confirm Button
     *
     * @param mGiphyMediaSelectedEvent {@link GiphyMediaSelectedEvent}
     */
    @Override
    public void onGiphyEvent(final GiphyMediaSelectedEvent mGiphyMediaSelectedEvent) {
        // Runs on the UI thread. Without storage permission the permission is requested first, and
        // the GIF is sent only after it is granted. A refusal is only logged, and a permanent
        // refusal shows the permission dialog.
        runOnUIThread(() -> {
            SCLogsManager.getSCLogger().logInfo("Chat Fragment Giphy Media Selected Event Received");
            if (!isPermissionGranted(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SCLogsManager.getSCLogger().logDebug("Requesting for WRITE_EXTERNAL_STORAGE permission");
                askCompactPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
                    @Override
                    public void permissionDenied() {
                        SCLogsManager.getSCLogger().logDebug("WRITE_EXTERNAL_STORAGE Permission Not Granted");
                    }

                    @Override
                    public void permissionForeverDenied() {
                        showPermissionDeniedForever();
                    }

                    @Override
                    public void permissionGranted() {
                        initialiseGiphyShare(mGiphyMediaSelectedEvent);
                        SCLogsManager.getSCLogger().logDebug("WRITE_EXTERNAL_STORAGE Permission Granted");
                    }
                });
            } else {
                // begin upload process
                initialiseGiphyShare(mGiphyMediaSelectedEvent);
            }
        });
    }

    /**
     * Primary Onhidden methods for the life cycle of fragment
     *
     * @param hidden {@link Boolean}
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding clears the subtitle and takes the title listeners off the shared toolbar. Showing
        // again restores the title, the action bar and the listeners, but only when the presenter
        // exists.
        super.onHiddenChanged(hidden);
        if (hidden) {
            setSubtitle("");
            removeTitleListener();
        } else {
            if (presenter != null) {
                initToolBarTitle();
                setupActionBar();
                addTitleListener();
            }
        }
    }

    @Override
    public void onMentionDeleted(Mentionable mentionable) {
        // Assumes every mentionable is a UserNameMetaInfo. The first tagged user with the same
        // name, ignoring case, and the same start and end is removed. The loop stops after one
        // removal, so the cached size never runs past the shortened list.
        if (mentionable != null) {
            UserNameMetaInfo userNameMetaInfo = (UserNameMetaInfo) mentionable;
            // remove the deleted mention from the currently tagged users
            if (getGenericTextWatcher().userNameMetaInfoList != null) {
                for (int i = 0, size = getGenericTextWatcher().userNameMetaInfoList.size(); i < size; i++) {
                    UserNameMetaInfo tempMetaInfo = getGenericTextWatcher().userNameMetaInfoList.get(i);
                    if (tempMetaInfo != null && tempMetaInfo.getName().equalsIgnoreCase(userNameMetaInfo.getName())
                            && tempMetaInfo.getStart() == userNameMetaInfo.getStart() && tempMetaInfo.getEnd() == userNameMetaInfo.getEnd()) {
                        getGenericTextWatcher().userNameMetaInfoList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete collects the ids of the selected messages into a new list and asks for
        // confirmation, but only in selection mode. Info opens the details screen.
        final int id = item.getItemId();
        if (id == R.id.item_delete) {
            if (isItemSelected) {
                List<String> selected_chats_post_id = new ArrayList<>();
                for (Chats chats : mSelectedChat) {
                    selected_chats_post_id.add(chats.get_id());
                }
                showDeleteConfirmationDilaog(selected_chats_post_id);
            }
        } else if (id == R.id.item_info) {
            showGroupDetailFragment();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the presenter and hides the keyboard.
        presenter.pause();
        GarriVikUtils.hideKeyboard(userChatEdit);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Each invalidateOptionsMenu call leads here, so the arrows and menu items are recomputed
        // from the current search and selection state.
        updateSearchMenuState();
    }

    @Override
    public void onReplyCardClosed() {
        // Closing the reply card ends reply mode and drops the target.
        setIsReplied(false);
        clearChatsForParentMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is resumed and the toolbar restored only when the fragment is visible. In
        // selection mode the title shows the selected count. For example, 3 selected messages show
        // the selected_count text with 3. The menu is refreshed in every case.
        if (!isHidden()) {
            presenter.resume();
            initToolBarTitle();
            setupActionBar();
            // show Selected Chat Count as ActionBar Title
            if (isItemSelected) {
                setToolBarTitle(getString(R.string.selected_count, mSelectedChat.size()));
            }
        }
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onSearchFailure(String message) {
        // The message is shown through makeToast, which itself runs on the UI thread.
        runOnUIThread(() -> makeToast(message));
    }

    @Override
    public void onSearchSuccess(List<Chats> list, int position) {
        // An empty result only shows a toast. Otherwise the list is replaced with the results and
        // jumps to the match. The scroll-to-bottom view shows when the match is not the last row.
        // For example, position 3 in 10 results shows it, while position 9 hides it.
        runOnUIThread(() -> {
            GarriVikUtils.hideKeyboard(userChatEdit);
            if (ObjectHelper.isEmpty(list)) {
                makeToast(getString(R.string.no_result_found));
            } else {
                chatAdapter.setmChatPostList(list, bundledData.isGroupChat);
                mChatListView.scrollToPosition(position);
                if (position < ObjectHelper.getSize(list) - 1) {
                    mChatScrollBottomView.setVisibility(View.VISIBLE);
                } else {
                    mChatScrollBottomView.setVisibility(View.GONE);
                }
                updateSearchMenuState();
            }
        });
    }

    /**
     * Shows a toast to the user when the fetch chat request fails because the admin
     * has disabled chat for the user.
     *
     * @param event {@link FetchSenderChatEvent}
     */
    @Subscribe
    public void onSendersChatReceived(FetchSenderChatEvent event) {
        SCError scError = event.getScError();
        // A fetch error with code 11075 shows the admin-disabled toast; any other error is ignored
        // here.
        if (scError != null && scError.getCode() == 11075) {
            runOnUIThread(() -> Toast.makeText(getContext(), getString(R.string.admin_disabled_chat), Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Fetches the chat list again when the socket gets connected and no search is active.
     *
     * @param socketConnectionEvent
     */
    @Subscribe
    public void onSocketStatus(SocketConnectionEvent socketConnectionEvent) {
        // check if the socket is connected or not
        if (socketConnectionEvent.getAction() == SocketConnectionEvent.ACTION_SOCKET_CONNECTED) {
            // The list is reloaded on reconnect only when searchText is null. An empty string left
            // by clearing a query still skips the reload.
            if (searchText == null)
                presenter.sendInitialChatListRequest();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here only when an attached presenter already exists, as when the view
        // is recreated.
        if (presenter != null && presenter.isAttached()) {
            initToolBarTitle();
        }
    }

    /**
     * it will open the shared contact.
     */
    public void openContact() {
        // Both paths open ShareContactFragment with getFragmentStackBundle. With permission
        // already granted it opens at once; otherwise it opens after the user grants the
        // permission. A refusal is only logged.
        if (isPermissionGranted(getActivity(), android.Manifest.permission.READ_CONTACTS)) {
            Logger.d("Contact Permission granted, move to next");
            Bundle sendBundle = new Bundle();
            sendBundle.putString("groupId", getBundledData().groupId);
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ShareContactFragment.class, getFragmentStackBundle(), true, false);
            }
        } else {
            askCompactPermission(android.Manifest.permission.READ_CONTACTS, new PermissionResult() {
                @Override
                public void permissionDenied() {
                    SCLogsManager.getSCLogger().logDebug("READ CONTACT Permission Not Granted");
                }

                @Override
                public void permissionForeverDenied() {
                }

                @Override
                public void permissionGranted() {
                    if (getActivity() != null) {
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), ShareContactFragment.class, getFragmentStackBundle(), true, false);
                    }
                    SCLogsManager.getSCLogger().logDebug("READ CONTACT Permission Granted");
                }
            });
        }
    }

    /**
     * Checks the location permission and, once granted, shows the location on the map.
     */
    public void openMaps() {
        // The attachment sheet stays disabled until a location arrives or the permission is
        // refused. The LocationClient is created before the permission check, so the granted path
        // can reuse it.
        setbottomSheetValue(false);
        final LocationClient locationClient = showLocationOnMap();
        boolean hasStoragePerm = isPermissionGranted(this.getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        SCLogsManager.getSCLogger().logDebug("permission Handler hasStoragePerm " + hasStoragePerm);
        if (!hasStoragePerm) {
            SCLogsManager.getSCLogger().logDebug("Requesting for " + android.Manifest.permission.ACCESS_FINE_LOCATION);
            askCompactPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, new PermissionResult() {
                @Override
                public void permissionDenied() {
                    SCLogsManager.getSCLogger().logDebug("android.permission.WRITE_EXTERNAL_STORAGE Permission Not Granted");
                    setbottomSheetValue(true);
                }

                @Override
                public void permissionForeverDenied() {
                    setbottomSheetValue(true);
                }

                @Override
                public void permissionGranted() {
                    SCLogsManager.getSCLogger().logInfo("android.permission.WRITE_EXTERNAL_STORAGE permission is granted");
                    locationClient.getFindLocation();
                }
            });
        } else {
            locationClient.getFindLocation();
        }
    }

    /**
     * This method is called on receiving an event from an external source that open post via branch.io
     * link
     *
     * @param openPostViaBranchLink
     */
    @Subscribe
    public void openPostViaBranchLink(OpenPostViaBranchLink openPostViaBranchLink) {
        // Runs only while this fragment is the activity's current fragment. Both the post id and
        // the channel id are needed. It opens FeedDetailFragment for that post, with the channel
        // used for the access request.
        runOnUIThread(() -> {
            if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof ChatFragment)) {
                return;
            }
            if (openPostViaBranchLink != null) {
                String postId = openPostViaBranchLink.getPostId();
                String channelId = openPostViaBranchLink.getChannelId();
                if (postId != null && channelId != null) {
                    Bundle sendBundle = new Bundle();
                    sendBundle.putString("post_id", postId);
                    sendBundle.putBoolean("from_notification", false);
                    // set the spotId for which the post access request has to be made
                    sendBundle.putString("channel_id", channelId);
                    sendBundle.putInt("STATE", 0);
                    if (getActivity() != null) {
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), FeedDetailFragment.class, sendBundle, true, false);
                    }
                }
            }
        });
    }

    /**
     * Called when new members are added to the group.
     *
     * @param event
     */
    @Subscribe
    public void refreshGroupMembers(RefreshGroupMembersEvent event) {
        // check if ChatFragment is visible or not
        if (getView() == null || !isAdded())
            return;
        // Ignores the event unless the fragment is shown and attached.
        if (getActivity() == null)
            return;
    }

    /**
     * It is used for event bus registeration. Singleton class reference.
     */
    public void registerEventBus() {
        try {
            // Otto registration for the fragment's @Subscribe methods. A failure is logged as a
            // warning instead of crashing.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * @param chat
     */
    @Override
    public void removeChatPreviewImageRequest(Chats chat) {
        // Runs on the UI thread and does nothing when there is no presenter. A row already removed
        // is only logged. Otherwise the chat is removed from the list and the adapter is told
        // through removeChatPost.
        runOnUIThread(() -> {
            if (presenter == null) {
                return;
            }
            if (!chatAdapter.getChatList().contains(chat)) {
                SCLogsManager.getSCLogger().logInfo("Adapter doesn't contain the download progress view it must have been removed by the user");
            } else {
                chatAdapter.getChatList().remove(chat);
                chatAdapter.removeChatPost(chat, bundledData.isGroupChat);
            }
        });
    }

    @Override
    public void scrollToChat(Chats postModel, String currentRootChatId) {
        // Clears the highlight on the earlier root match, stopping at the first row with that id,
        // then highlights the target and scrolls to it. A target not in the list, or a null
        // target, changes nothing.
        if (postModel != null) {
            List<Chats> currentChats = chatAdapter.getChatList();
            int position = currentChats.indexOf(postModel);
            if (position > -1) {
                int size = currentChats.size();
                for (int i = 0; i < size; i++) {
                    Chats current = currentChats.get(i);
                    if (ObjectHelper.isSame(currentRootChatId, current.get_id())) {
                        current.setHighlight(false);
                        chatAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                currentChats.get(position).setHighlight(true);
                chatAdapter.notifyItemChanged(position);
                mChatListView.scrollToPosition(position);
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Negative positions, such as size - 1 on an empty list, are ignored. The scroll itself
        // runs on the UI thread.
        if (position < 0) {
            return;
        }
        runOnUIThread(() -> {
            mChatListView.scrollToPosition(position);
        });
    }

    @Override
    public void searchUserList(String searchString) {
        // Mention lookups go to the presenter, which answers through showPopupList and
        // updateSearchAdapter.
        presenter.searchUserList(searchString);
    }

    @Override
    public void setBottomReachedValue(boolean bottomReachedValue) {
        // Passes the end-of-list flag to the scroll listener, which then controls whether "after"
        // pages are requested.
        scrollListener.setBottomReachedValue(bottomReachedValue);
    }

    /**
     * set the value is reply on the basis of the state whether is true or false will be passed.
     *
     * @param state
     */
    @Override
    public void setIsReplied(Boolean state) {
        // Boolean is unboxed here, so a null state would throw.
        isReplyMessage = state;
    }

    /**
     * Increments the new message count shown on the scroll to bottom view when it is visible.
     */
    @Override
    public void setScrollViewCount() {
        // Pre-increment, so the view shows the new count. For example, a badge of 2 becomes 3.
        // While the view is hidden, new messages change nothing here.
        if (mIsScrollBottomViewVisible) {
            mChatScrollBottomView.setChatCount(++mChatBadgeCount);
        }
    }

    @Override
    public void setToolBarTitle(String title) {
        // The title goes through getToolbarTitle, so a known group name wins. The resolved value
        // is kept in the field, and the toolbar is updated on the UI thread.
        this.title = getToolbarTitle(title);
        runOnUIThread(() -> {
            setTitle(this.title);
        });
    }

    @Override
    public void setTopReachedValue(boolean topReachedValue) {
        scrollListener.setTopReachedValue(topReachedValue);
    }

    /**
     * Sets up the click, long click and swipe to reply handling of the chat list
     */
    public void setUpRecyclerViewClick() {
        // A tap matters only in selection mode, where it toggles a message that is the user's own,
        // not deleted and not of type "INFO". A type of null counts as a normal message. Positions
        // outside the list are ignored.
        mChatListView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), mChatListView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position >= 0 && position < chatAdapter.getChatList().size()) {
                            Chats chats = chatAdapter.getChatList().get(position);
                            // multiSelect Chat
                            if (isItemSelected) {
                                if (chats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()) && !chats.isDeleted()) {
                                    if (chats.getType() == null || (chats.getType() != null && !"INFO".equalsIgnoreCase(chats.getType()))) {
                                        multiSelectChat(position);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        if (position >= 0 && position < chatAdapter.getChatList().size()) {
                            final Chats chats = chatAdapter.getChatList().get(position);
                            // Outside selection mode, a long press on a non-deleted, non-"INFO"
                            // message opens the options popup, but only when the message is
                            // synced, since unsynced messages get no popup. Inside selection mode,
                            // a long press toggles the message like a tap.
                            if (chats != null && !isItemSelected && !chats.isDeleted()
                                    && (chats.getType() == null || (chats.getType() != null && !"INFO".equalsIgnoreCase(chats.getType())))) {
                                if (!chats.isSynched()) {
                                    return;
                                }
                                showPopupwindow(chats, position);
                            } else if (isItemSelected && chats != null) {
                                if (chats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()) && !chats.isDeleted()) {
                                    if (chats.getType() == null || (chats.getType() != null && !"INFO".equalsIgnoreCase(chats.getType()))) {
                                        multiSelectChat(position);
                                    }
                                }
                            }
                        }
                    }
                })
        );
        // Swiping a row starts a reply to that message, for positions inside the list.
        MessageSwipeController swipeController =
                new MessageSwipeController(requireContext(), position -> {
                    if (position >= 0 && position < chatAdapter.getChatList().size()) {
                        replyChatMessage(chatAdapter.getChatList().get(position));
                    }
                });
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(mChatListView);
    }

    public void setbottomSheetValue(boolean showBottomSheet) {
        // False disables the attachment sheet, and the attachment button then only shows a wait
        // toast.
        this.showBottomSheet = showBottomSheet;
    }

    @Override
    public void setupActionBar() {
        // After the base setup, the profile icon and the subtitle are restored; both depend on
        // this chat's bundled data.
        super.setupActionBar();
        showProfileIcon();
        updateSubtitle();
    }

    /**
     * It shows the option for blocking and unblocking the user.
     *
     * @param title
     */
    public void showBlockUnblockPopUp(String title) {

        // Unblock sends the request built by createUnblockUserRequest only when the network is
        // connected; otherwise a toast names the contact. The dialog can't be cancelled by tapping
        // outside it.
        final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null,
                false);
        TextView tvAlertTitle = layout.findViewById(R.id.tv_alert_title);
        TextView tvAlertMessage = layout.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(tvAlertTitle, AppTheme.getInstance(tvAlertTitle.getContext()).getDarkTextColor());
        tvAlertTitle.setText(R.string.confirm);
        tvAlertMessage.setText(title);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setPositiveButton(getString(R.string.unblock), (dialog, id) -> {
            if(NetworkUtils.isNetworkConnected()) {
                presenter.sendChatUnblockRequest(createUnblockUserRequest());
            } else {
                makeToast(getResources().getString(R.string.unable_unblock, bundledData.toolBarTitle));
            }
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
            dialog.dismiss();
        });
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons during show(), so they can only be coloured afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialog.getContext()).getPrimaryColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialog.getContext()).getGreyTextColor());
    }

    /**
     * This popup is used for confirmation of the removal of chat message .
     *
     * @param messages_id
     */
    public void showDeleteConfirmationDilaog(final List<String> messages_id) {
        // OK sends the delete and then leaves selection mode. The ids arrive as a separate list
        // built in onOptionsItemSelected, so setting mSelectedChat to null afterwards does not
        // change what is deleted.
        final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null, false);
        TextView tvAlertTitle = layout.findViewById(R.id.tv_alert_title);
        TextView tvAlertMessage = layout.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(tvAlertTitle, AppTheme.getInstance(tvAlertTitle.getContext()).getDarkTextColor());
        tvAlertTitle.setText(R.string.delete);
        tvAlertMessage.setText(R.string.delete_confirmation);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> {
            sendDeleteChatrequest(messages_id);
            isItemSelected = false;
            getActivity().invalidateOptionsMenu();
            mSelectedChat = null;
            PreferenceManager.saveChatInSelectionMode(false);
            initToolBarTitle();
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
            dialog.dismiss();
        });
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialog.getContext()).getPrimaryColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialog.getContext()).getGreyTextColor());
    }

    @Override
    public void showLoaderChip() {
        runOnUIThread(() -> {
            // The chip shows only while the network is connected, and the check runs on the UI
            // thread.
            if (NetworkUtils.isNetworkConnected() && loaderChip != null) {
                loaderChip.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Show bottom View to pick GPS Location Coordinates
     *
     * @return {@link LocationClient}
     */
    public LocationClient showLocationOnMap() {
        // When a location arrives, one address is looked up for it. The first address line is used
        // when present; otherwise feature name, locality, postal code and country are joined. If
        // the lookup throws, the title and address stay null. The attachment sheet is then enabled
        // again and MapFragment opens with the coordinates.
        return new LocationClient(getActivity(), location -> {
            final Geocoder geocoder;
            geocoder = new Geocoder(getContext(), Locale.getDefault());
            List<Address> addresses;
            String addressText = null;
            String featureName = null;
            try {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    StringBuilder sb = new StringBuilder();
                    if (address.getAddressLine(0) != null) {
                        sb.append(address.getAddressLine(0));
                    } else {
                        sb.append(address.getFeatureName())
                                .append(address.getLocality()).append("\n")
                                .append(address.getPostalCode()).append("\n")
                                .append(address.getCountryName());
                    }
                    featureName = address.getFeatureName();
                    addressText = sb.toString();
                }
            } catch (IOException e) {
                Logger.d("Location Address Loader Unable connect to Geocoder", e.getMessage());
            }
            setbottomSheetValue(true);
            Bundle sendBundle = new Bundle();
            sendBundle.putDouble("BUNDLE_LATITUDE", location.getLatitude());
            sendBundle.putDouble("BUNDLE_LONGITUDE", location.getLongitude());
            sendBundle.putString("BUNDLE_TITLE", featureName);
            sendBundle.putString("BUNDLE_ADDRESS", addressText);
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), MapFragment.class, sendBundle, true, false);
            return null;
        });
    }

    /**
     * it is used to show the list of mentioned people for user chat when the user mention some one in
     * the chat it will show the list of mentioned people. This method shows the popup window when user
     */
    @Override
    public void showPopupList(final List<NewUser> added_users) {
        // Runs on the UI thread. Empty input closes the popup. Otherwise the existing window is
        // reused after being closed, a new adapter is built for the users, and the popup is
        // anchored full width to the input box. Picking an item lets the presenter insert the
        // mention through the shared watcher.
        runOnUIThread(() -> {
            if (userChatEdit.getText().toString().length() <= 0) {
                dismissMentionsPopUpWindow(listPopupWindow);
            } else {
                if (listPopupWindow == null) {
                    listPopupWindow = new ListPopupWindow(getActivity());
                } else {
                    dismissMentionsPopUpWindow(listPopupWindow);
                }
                listPopupWindow.setModal(false);
                searchableAdapter = new SearchableAdapter(getActivity(), added_users);
                listPopupWindow.setAdapter(searchableAdapter);
                listPopupWindow.setAnchorView(userChatEdit);
                listPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
                listPopupWindow.setInputMethodMode(1);
                listPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.editbox_dropdown_light_frame));
                listPopupWindow.setOnItemClickListener((adapterView, view, position, id) -> {
                    Editable editable = null;
                    if (userChatEdit != null) {
                        editable = userChatEdit.getText();
                        editable.toString();
                    }
                    presenter.onClickUserOnPopUpList(getGenericTextWatcher(), position);
                });
                listPopupWindow.show();
            }
        });
    }

    @Override
    public void showUserTypingView(String msg) {
        // A hidden fragment ignores typing notices. In search mode the subtitle is cleared
        // instead, so it does not cover the search state.
        if (isHidden()) {
            return;
        }
        if (isSearchViewMode()) {
            setSubtitle("");
            return;
        }
        runOnUIThread(() -> {
            setSubtitle(msg);
        });
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Negative positions are ignored, as in scrollToPosition, and the scroll runs on the UI
        // thread.
        if (position < 0) {
            return;
        }
        runOnUIThread(() -> {
            mChatListView.smoothScrollToPosition(position);
        });
    }

    /**
     * Plays a YouTube link in the video player, other links are opened in Chrome custom tabs.
     */
    @Subscribe
    public void startBrowserActivity(StartBrowserActivity startBrowserActivity) {
        // A video id from the event is used when present. Otherwise the URL is matched against
        // YouTube link forms, and a match plays in the video screen while any other URL opens in
        // custom tabs. Every exception is logged.
        try {
            String url = startBrowserActivity.getUrl();
            String videoId = startBrowserActivity.getVideoId();

            // checking videoId
            if (videoId == null || videoId.isEmpty()) {
                String pattern = "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200c\u200b#]+/)+))([^&#?\\]\\n]+)";
                Pattern compiledPattern = Pattern.compile(pattern);
                Matcher matcher = compiledPattern.matcher(url);
                if (matcher.find()) {
                    videoId = matcher.group(1);
                }
            }

            // when videoId is not empty then play video in youtube activity
            // otherwise load url in Chrome custom tabs
            if (videoId != null && !videoId.isEmpty()) {
                // A flag is put on the host activity's intent before the player starts.
                getActivity().getIntent().putExtra("skipBackgroundCheck", true);
                Intent intent = new Intent(getActivity(), PlayYoutubeVideo.class);
                intent.putExtra("videoId", videoId);
                startActivity(intent);
            } else {
                loadChromeCustomTabs(url);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Launch Video Trim feature
     *
     * @param filePath
     * @param assetId
     */
    @Override
    public void startVideoTrimmerActivity(String filePath, String assetId) {
        // An empty path is only logged. Otherwise the trimmer opens with this fragment as target,
        // and its result returns to onActivityResult under REQUEST_VIDEO_TRIM_CODE.
        if (ObjectHelper.isEmpty(filePath)) {
            SCLogsManager.getSCLogger().logError("Unable to proceed, video file path is empty");
        } else {
            SCLogsManager.getSCLogger().logInfo("Proceeding with video file path: " + filePath);
            Bundle bundle = new Bundle();
            bundle.putString("extra_video_path", filePath);
            bundle.putString("extra_asset_id", assetId);
            FragmentUtils.getInstance().loadVideoTrimFragment(getActivity(), bundle, true, this, REQUEST_VIDEO_TRIM_CODE);

        }
    }

    /**
     * Unregisters the Event Bus
     */
    public void unRegisterEventBus() {
        try {
            // Counterpart of registerEventBus, called from onDetach. A failure is logged as a
            // warning.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Updates the chat list with the fetched chats and scrolls to the last chat.
     *
     * @param targetUser
     * @param group
     * @param paginateList
     */
    @Override
    public void updateChatListAndScrollToPosition(String targetUser, String group, List<Chats> paginateList) {
        // On the UI thread, a non-empty page hides the group-created layout. While a selection
        // exists and no target user is given, rows in the new page that are in the selection keep
        // their selected mark. Then the list is set, scrolled to the last row and the scroll
        // listener is reset.
        runOnUIThread(() -> {
            if (ObjectHelper.isNotEmpty(paginateList)) {
                hideGroupCreationSuccessScreen();
            }
            if (ObjectHelper.getSize(mSelectedChat) > 0 && ObjectHelper.isEmpty(targetUser)) {
                for (Chats updatedChat : paginateList) {
                    if (mSelectedChat.contains(updatedChat))
                        updatedChat.setSelected(true);
                }
            }
            chatAdapter.setmPostList(paginateList, bundledData.isGroupChat, targetUser, group);
            scrollToPosition(paginateList.size() - 1);
            scrollListener.reset();
        });
    }

    /**
     * A new incoming message is inserted. While the scroll-to-bottom view shows, only the badge
     * goes up. Otherwise the list follows the new message only when the user is within 5 rows of
     * the end. For example, with 100 rows, a last visible position of 96 scrolls, because 96 >=
     * 95, while 90 does not.
     */
    @Override
    public void updateChatPostList(final Chats postModal) {
        runOnUIThread(() -> {
            hideGroupCreationSuccessScreen();
            chatAdapter.insertChatPostList(postModal, bundledData.isGroupChat);
            if (mIsScrollBottomViewVisible) {
                mChatScrollBottomView.setChatCount(++mChatBadgeCount);
            } else {
                if (linearLayoutManager == null ||
                        linearLayoutManager.findLastVisibleItemPosition() >= (chatAdapter.getChatList().size() - 5)) {
                    mChatListView.scrollToPosition(chatAdapter.getChatList().size() - 1);
                }
            }
            // The scroll listener is reset so paging works again after the list grows.
            scrollListener.reset();
        });
    }

    /**
     * update the chat in the chat.
     *
     * @param targetUser
     * @param group
     * @param paginateList
     */
    @Override
    public void updateContent(String targetUser, String group, List<Chats> paginateList) {
        // Same as updateChatListAndScrollToPosition without the scroll. The selection marks are
        // kept, and the layout hides only for a non-empty page.
        runOnUIThread(() -> {
            if (ObjectHelper.isNotEmpty(paginateList)) {
                hideGroupCreationSuccessScreen();
            }
            if (ObjectHelper.getSize(mSelectedChat) > 0 && ObjectHelper.isEmpty(targetUser)) {
                for (Chats updatedChat : paginateList) {
                    if (mSelectedChat.contains(updatedChat)) {
                        updatedChat.setSelected(true);
                    }
                }
            }
            chatAdapter.setmPostList(paginateList, bundledData.isGroupChat, targetUser, group);
            scrollListener.reset();
        });
    }

    /**
     * Refreshes the chat list and scrolls to the given position unless the scroll to bottom view is visible
     *
     * @param targetUser
     * @param group
     * @param scrollToPosition
     */
    @Override
    public void updateContentAndScrollToPosition(String targetUser, String group, int scrollToPosition) {
        // Nothing at all changes while the scroll-to-bottom view shows, so a user reading older
        // messages is not moved. Otherwise the adapter's current list is set again with the given
        // target and group, and the list jumps to the position.
        runOnUIThread(() -> {
            if (presenter != null && chatAdapter.getChatList() != null && chatAdapter.getChatList().size() > 0) {
                hideGroupCreationSuccessScreen();
            }
            if (!mIsScrollBottomViewVisible) {
                chatAdapter.setmPostList(chatAdapter.getChatList(), bundledData.isGroupChat, targetUser, group);
                mChatListView.scrollToPosition(scrollToPosition);
                scrollListener.reset();
            }
        });
    }

    /**
     * this method is used to update the status of menu item for whether the item is visible or not , on
     * the basis of the state passed to setMenuItemVisibility.
     */
    public void updateMenuItemVisibility() {
        // Delete shows only in selection mode. Info and search show only when not selecting and no
        // search text is set; with a query, both stay hidden. For example, entering selection mode
        // with no query hides info and search and shows delete.
        setMenuItemVisibility(menutItemDelete, isItemSelected);
        if (ObjectHelper.isEmpty(searchText)) {
            setMenuItemVisibility(menutItemInfo, !isItemSelected);
            setMenuItemVisibility(menuItemSearch, !isItemSelected);
        } else {
            setMenuItemVisibility(menutItemInfo, false);
            setMenuItemVisibility(menuItemSearch, false);
        }
        updateSubtitle();
    }

    /**
     * Updates the state of next and previous arrow based on whether next or prev should be enabled
     */
    @Override
    public void updateNextPrevState() {
        // Moves the arrow and counter refresh to the UI thread.
        runOnUIThread(this::updateSearchMenuState);
    }

    /**
     * This method filter the query for searching the users in the chat by mentioning them via "@"
     * prefix.
     *
     * @param query
     */
    @Override
    public void updateSearchAdapter(final String query) {
        // Runs only when an adapter and its filter exist. Filter.filter works asynchronously, then
        // the popup is refreshed and shown on the UI thread if it isn't already showing.
        if (searchableAdapter != null && searchableAdapter.getFilter() != null) {
            searchableAdapter.getFilter().filter(query);
            runOnUIThread(() -> {
                searchableAdapter.notifyDataSetChanged();
                showMentionsPopUpWindow(listPopupWindow);
            });
        }
    }

    /**
     * Starts UploadAttachmentService to upload the post with its attachments
     *
     * @param fileUploaderModel
     */
    @Override
    public void uploadFileByService(FileUploaderModel fileUploaderModel) {
        // Starts UploadAttachmentService with the request, the spot, the chat id and the post
        // type. It returns at once when detached.
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), UploadAttachmentService.class);
        intent.setAction("action_start_upload");
        intent.putExtra("com.garrivik.groupeapp.extra_post_create_request", fileUploaderModel);
        intent.putExtra("com.garrivik.groupeapp.extra_channel_id", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        intent.putExtra("com.garrivik.groupeapp.extra_group_chat_id", presenter.getGroup_chatId());
        intent.putExtra("com.garrivik.groupeapp.extra_post_type", "chat");
        if (getActivity() != null) {
            SCLogsManager.getSCLogger().logDebug("Starting upload");
            getActivity().startService(intent);
        } else {
            SCLogsManager.getSCLogger().logError("Unable to start upload service, getActivity() is null");
        }
        // The upload is recorded against this chat so it can be tracked. The reply target is
        // cleared afterwards, so every upload also ends the reply.
        ChatUtil.getInstance().insertUploadFilesToServer(presenter.getGroup_chatId(), fileUploaderModel.getUniqueId());

        clearChatsForParentMessage();
    }

    /**
     * This method is used to dismiss the popup window which shows all list of users to the user. and
     * perform an action to tag the user in post by typing
     *
     * @param listPopupWindow
     */
    public void dismissMentionsPopUpWindow(ListPopupWindow listPopupWindow) {
        // Any exception while closing is logged as a warning and swallowed.
        try {
            if (listPopupWindow != null && listPopupWindow.isShowing()) {
                listPopupWindow.dismiss();
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void updateAcknowledgementTimer() {

    }
}
