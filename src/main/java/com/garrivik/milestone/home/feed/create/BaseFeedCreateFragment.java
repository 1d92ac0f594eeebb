package com.garrivik.milestone.home.feed.create;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.giphy.sdk.core.models.Image;
import com.garrivik.R;
import com.garrivik.base.videotrimmer.utils.RealPathUtil;
import com.garrivik.databinding.FragmentFeedCreateBinding;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.BaseGallery;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent;
import com.garrivik.milestone.events.TogglePostEvent;
import com.garrivik.milestone.events.socketio.CreatePostEvent;
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent;
import com.garrivik.milestone.fragments.FullScreenImageFragment;
import com.garrivik.milestone.fragments.GroupBottomSheetFragment;
import com.garrivik.milestone.giphy.GiphyDialogFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.EmbedlyInfo;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.models.GroupInfo;
import com.garrivik.milestone.models.GroupsModel;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.RichText;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.models.request.PostCreateRequest;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.views.RichTextWebView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.SelectedAttachmentsView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * The post compose screen, for a new post or an edit: text written in the rich text editor (with
 * its mentions and hashtags), attachments (images, one video, documents, gifs) or a link preview,
 * and the target, everyone or one group. The post is shown in the feed at once and sent to the
 * server, through the upload service when files have to be uploaded first. Subclasses say whether
 * the group can be chosen and which feed lists show the post.
 */
public abstract class BaseFeedCreateFragment extends BaseFragment implements BaseFeedCreatePresenterContract.View,
        BackAndTitleOnly, View.OnClickListener, RichTextWebView.Callback, SelectedAttachmentsView.InteractionListener,
        BaseGallery.OnAttachmentProcessListener {

    private static final int MENU_POST = Menu.FIRST;
    /**
     * Attachments of one kind per post, as for the attachment picker.
     */
    private static final int ATTACHMENT_LIMIT = 10;

    private FragmentFeedCreateBinding binding;
    private BaseFeedCreatePresenter presenter;
    private BaseGallery baseGallery;
    private GroupBottomSheetFragment groupBottomSheet;
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    private List<GroupsModel> groupsModelList = new ArrayList<>();

    private boolean edit;
    private Post post;
    private String postId;
    private boolean fromPinnedFeedList;
    private boolean canPostContent = true;
    private boolean showOnlyInGroup;
    private boolean groupSelected;
    private int previousSelectedGroupPosition = -1;
    private String groupId;
    private String groupName;
    private boolean customTargeted;
    private boolean needToShowActivityTab;

    private String postText = "";
    private String richTextData;
    /**
     * Link preview of the first link in the text; the card replaces attachments.
     */
    private String embedlyUrl = "";
    private String removedEmbedlyUrl = "";
    private Attachment embedlyAttachment;
    private TemplateData embedlyTemplate;
    private String pendingPostId;
    /**
     * Set once the edited post's or the shared attachments have been taken in.
     */
    private boolean contentLoaded;

    /**
     * Shows the post in the feed lists that list it.
     */
    public abstract void displayInFeed(Post post);

    /**
     * Whether the target group can be chosen on this screen.
     */
    public abstract boolean enableGroupSelection();

    public abstract void setIsGroup(boolean isGroup);

    public boolean isEdit() {
        return edit;
    }

    public Post getPost() {
        return post;
    }

    public List<GroupsModel> getGroupsModelList() {
        return groupsModelList;
    }

    /**
     * Index of the chosen group in getGroupsModelList, -1 for everyone.
     */
    public int getPreviousSelectedGroupPosition() {
        return previousSelectedGroupPosition;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * True when the post is not listed in the activity feed.
     */
    public boolean getCustomTargeted() {
        return customTargeted;
    }

    /**
     * True once a new post has been sent, so that the feed tab is shown after this screen.
     */
    public boolean getNeedToShowActivityTab() {
        return needToShowActivityTab;
    }

    public boolean getFromPinnedFeedList() {
        return fromPinnedFeedList;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }

    public void setGroupTitle(String title) {
        setTitle(title);
    }

    /**
     * Loads the joined groups of the spot that the user may post in, marking the one chosen.
     */
    public void setGroups() {
        groupsModelList = new ArrayList<>();
        List<Groups> groups = GroupFeedUtil.getInstance().getJoinGroupLisFromDB(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), true);
        if (groups == null) {
            return;
        }
        for (Groups group : groups) {
            if (group.getSCPermissions() != null && !group.getSCPermissions().getCanPostContent()) {
                continue;
            }
            GroupsModel model = new GroupsModel();
            model.setGroupId(group.get_id());
            model.setGroupName(group.getName());
            model.setGroupIcon(group.getIcon());
            model.setListInActivityFeed(group.getPreferences() == null || group.getPreferences().getListInActivityFeed() == null
                    || group.getPreferences().getListInActivityFeed());
            if (ObjectHelper.isExactlySame(group.get_id(), groupId)) {
                model.setSelected(true);
                previousSelectedGroupPosition = groupsModelList.size();
            }
            groupsModelList.add(model);
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        edit = args.getBoolean(BaseConstants.IS_EDIT, false);
        post = args.getParcelable("post");
        postId = args.getString("postId");
        fromPinnedFeedList = args.getBoolean("from_pin_feed_list", false);
        canPostContent = args.getBoolean("BUNDLE_GROUP_CAN_POST_CONTENT", true);
        showOnlyInGroup = args.getBoolean("extra_show_only_in_group", false);
        groupId = args.getString("extra_group_id");
        groupName = args.getString("extra_group_name");
        if (post != null) {
            if (postId == null) {
                postId = post.get_id();
            }
            customTargeted = post.isCustomTargeted();
            postText = post.getText() == null ? "" : post.getText();
            richTextData = post.getRichText() == null ? null : post.getRichText().getData();
            if (ObjectHelper.isNotEmpty(post.get_group())) {
                groupId = post.get_group();
            } else if (post.getGroupInfo() != null) {
                groupId = post.getGroupInfo().get_id();
            }
            if (groupName == null && post.getGroupInfo() != null) {
                groupName = post.getGroupInfo().getName();
            }
            groupSelected = groupId != null;
        } else {
            customTargeted = showOnlyInGroup;
            // Text shared from another app.
            String sharedText = args.getString(Intent.EXTRA_TEXT);
            if (ObjectHelper.isNotEmpty(sharedText)) {
                postText = sharedText;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        readArguments();
        presenter = new BaseFeedCreatePresenter(FeedApiService.getInstance());
        // The gallery helper reports to the fragment it holds, so it is bound to this screen.
        BaseGallery.clearInstance();
        baseGallery = BaseGallery.getInstance(this);
        baseGallery.attachmentList = attachments;
        baseGallery.setAttachmentProcessListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFeedCreateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        baseGallery.groupId = groupId;
        binding.camera.setOnClickListener(this);
        binding.photo.setOnClickListener(this);
        binding.video.setOnClickListener(this);
        binding.attachment.setOnClickListener(this);
        binding.gifs.setOnClickListener(this);
        binding.selectedAttachmentsView.setInteractionListener(this);
        binding.selectedAttachmentsView.setVisibility(View.GONE);
        binding.contentAppsList.setVisibility(View.GONE);
        styleViews();
        if (contentLoaded) {
            restoreAttachments();
        } else if (post != null && ObjectHelper.isNotEmpty(post.getAttachments())) {
            showPostAttachments(post);
        } else if (getArguments() != null) {
            addSharedFiles(getArguments());
        }
        contentLoaded = true;
        binding.pbRichText.setVisibility(View.VISIBLE);
        binding.richText.setCallback(this);
        binding.richText.init(WebAppUtils.richTextUrl(requireContext()));
        // A snackbar stands above the divider (BaseActivity.getSnackAnchorView): shown again
        // there as the divider moves with the picked attachments.
        binding.divider.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (t != oldT) ((BaseActivity) getActivity()).adjustSnackbarIfVisible();
        });
        setupActionBar();
    }

    private void styleViews() {
        AppTheme theme = AppTheme.getInstance(getContext());
        ColoriseUtil.coloriseImageView(binding.camera, theme.getPrimaryColor());
        ColoriseUtil.coloriseImageView(binding.photo, theme.getPrimaryColor());
        ColoriseUtil.coloriseImageView(binding.video, theme.getPrimaryColor());
        ColoriseUtil.coloriseImageView(binding.attachment, theme.getPrimaryColor());
        ColoriseUtil.coloriseImageView(binding.gifs, theme.getPrimaryColor());
        ColoriseUtil.coloriseBackgroundView(binding.divider, theme.getLightGreyTertiaryTextColor());
        ColoriseUtil.coloriseBackgroundView(binding.dividerBottom, theme.getLightGreyTertiaryTextColor());
    }

    /**
     * A view built again shows what was already attached.
     */
    private void restoreAttachments() {
        if (embedlyAttachment != null) {
            binding.selectedAttachmentsView.setVisibility(View.VISIBLE);
            binding.selectedAttachmentsView.loadEmbedlyCard(embedlyAttachment, embedlyTemplate);
        } else {
            showAddedAttachments(new ArrayList<>(attachments));
        }
    }

    /**
     * An edited post starts with its attachments, or its link card.
     */
    private void showPostAttachments(Post post) {
        if (BaseConstants.FEED_TYPE_LINK.equalsIgnoreCase(post.getTemplate()) && post.getTemplateData() != null) {
            embedlyAttachment = post.getAttachments().get(0);
            embedlyTemplate = post.getTemplateData();
            embedlyUrl = post.getTemplateData().getRaw_link() == null ? "" : post.getTemplateData().getRaw_link();
            binding.selectedAttachmentsView.setVisibility(View.VISIBLE);
            binding.selectedAttachmentsView.loadEmbedlyCard(embedlyAttachment, embedlyTemplate);
        } else {
            attachments.addAll(post.getAttachments());
            showAddedAttachments(new ArrayList<>(post.getAttachments()));
        }
    }

    /**
     * Files shared from another app, one or several.
     */
    private void addSharedFiles(Bundle args) {
        ArrayList<Uri> uris = new ArrayList<>();
        Object stream = args.get(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            uris.add((Uri) stream);
        } else if (stream instanceof ArrayList) {
            for (Object item : (ArrayList<?>) stream) {
                if (item instanceof Uri) {
                    uris.add((Uri) item);
                }
            }
        }
        ArrayList<Attachment> shared = new ArrayList<>();
        for (Uri uri : uris) {
            Attachment attachment = getAttachmentFromUri(uri);
            if (attachment != null && shared.size() < ATTACHMENT_LIMIT) {
                shared.add(attachment);
            }
        }
        if (!shared.isEmpty()) {
            attachments.addAll(shared);
            showAddedAttachments(shared);
        }
    }

    private Attachment getAttachmentFromUri(Uri uri) {
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : RealPathUtil.getRealPathFromURI_API19(getContext(), uri);
        if (path == null) {
            path = FileUtils.getInstance().getFilePathFromURI(getContext(), uri);
        }
        if (path == null) {
            SCLogsManager.getSCLogger().logDebug("CONTENT_SHARING_LOG_TAG", "Unable to read shared file " + uri);
            return null;
        }
        String mimeType = GarriVikUtils.getMimeType(uri, getContext());
        Attachment attachment = new Attachment();
        attachment.setUrl(path);
        attachment.setMimeType(mimeType);
        if (mimeType != null && mimeType.startsWith("image/")) {
            attachment.setType(BaseGallery.ATTACHMENT_IMAGE_TYPE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            attachment.setWidth(String.valueOf(options.outWidth));
            attachment.setHeight(String.valueOf(options.outHeight));
        } else if (mimeType != null && mimeType.startsWith("video/")) {
            attachment.setType(BaseGallery.ATTACHMENT_VIDEO_TYPE);
            attachment.setSkipVideoTrim(true);
        } else {
            attachment.setType(BaseGallery.ATTACHMENT_FILE_TYPE);
            attachment.setDocumentUri(uri.toString());
        }
        return attachment;
    }

    private void showAddedAttachments(ArrayList<Attachment> added) {
        if (binding == null || added.isEmpty()) {
            return;
        }
        removeEmbedlyCard();
        binding.selectedAttachmentsView.setVisibility(View.VISIBLE);
        binding.selectedAttachmentsView.addAttachments(added);
        if (!attachments.isEmpty()) {
            baseGallery.handleFeedCreationType(attachments.get(0));
        }
        refreshPostButton();
    }

    private void enableAllAttachmentOptions() {
        baseGallery.setItemsEnabled(true, true, true, true, true);
        baseGallery.setItemsAlpha(1f, 1f, 1f, 1f, 1f);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        SCTextView titleView = getToolbarTitleView();
        if (titleView != null) {
            // The title names the target; tapping it changes the group where that is allowed.
            titleView.setOnClickListener(enableGroupSelection() && !edit ? v -> showGroupBottomSheet() : null);
        }
    }

    private void showGroupBottomSheet() {
        if (getActivity() == null) {
            return;
        }
        groupBottomSheet = new GroupBottomSheetFragment();
        groupBottomSheet.setGroupsList(groupsModelList);
        groupBottomSheet.setGroupSelected(groupSelected);
        groupBottomSheet.show(getActivity().getSupportFragmentManager(), groupBottomSheet.getTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The feed under this screen resumes first (after a picker or a permission dialog) and sets its bar.
        if (!isHidden()) {
            setupActionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupActionBar();
        } else if (getToolbarTitleView() != null) {
            // The title belongs to the screen on top now.
            getToolbarTitleView().setOnClickListener(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(Menu.NONE, MENU_POST, Menu.NONE, edit ? R.string.update : R.string.create_post)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setMenuItemEnable(menu.findItem(MENU_POST), hasContent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_POST) {
            sendPost();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean hasContent() {
        return ObjectHelper.isNotEmpty(postText.trim()) || !attachments.isEmpty() || embedlyAttachment != null;
    }

    private void refreshPostButton() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.camera) {
            baseGallery.startDualCamera(false);
        } else if (id == R.id.photo) {
            pickImages();
        } else if (id == R.id.video) {
            askStoragePermission(() -> baseGallery.startVideoGallery(1));
        } else if (id == R.id.attachment) {
            pickDocuments();
        } else if (id == R.id.gifs) {
            openGiphy();
        }
    }

    private void askStoragePermission(Runnable action) {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new StoragePermissionCallback(() -> {
            action.run();
            return Unit.INSTANCE;
        }, this));
    }

    private int getRemainingAttachments() {
        return ATTACHMENT_LIMIT - attachments.size();
    }

    private void pickImages() {
        if (getRemainingAttachments() <= 0) {
            Toast.makeText(getContext(), R.string.msg_max_image_upload_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        askStoragePermission(() -> baseGallery.startPhotoGallery(getRemainingAttachments()));
    }

    private void pickDocuments() {
        if (getRemainingAttachments() <= 0) {
            Toast.makeText(getContext(), R.string.msg_max_document_post_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        baseGallery.startDocumentGallery();
    }

    private void openGiphy() {
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(getContext(), R.string.no_internet_conn, Toast.LENGTH_SHORT).show();
            return;
        }
        new GiphyDialogFragment().show(getParentFragmentManager(), "giphy_dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        baseGallery.handleOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * The gallery helper has already added these to the attachment list.
     */
    @Override
    public void onComplete(Attachment attachment) {
        ArrayList<Attachment> added = new ArrayList<>();
        added.add(attachment);
        showAddedAttachments(added);
    }

    @Override
    public void onComplete(List<Attachment> attachmentsList) {
        showAddedAttachments(new ArrayList<>(attachmentsList));
    }

    public void showPermissionDeniedForever() {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.text_warning)
                .setMessage(R.string.message_storage_required)
                .setPositiveButton(R.string.settings, (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // ---- Attachment strip ----

    @Override
    public void onAddAttachment() {
        if (!attachments.isEmpty() && BaseGallery.ATTACHMENT_FILE_TYPE.equalsIgnoreCase(attachments.get(0).getType())) {
            pickDocuments();
        } else {
            pickImages();
        }
    }

    @Override
    public void onAttachmentClear() {
        attachments.clear();
        binding.selectedAttachmentsView.setVisibility(View.GONE);
        enableAllAttachmentOptions();
        refreshPostButton();
    }

    @Override
    public void onAttachmentClick(Attachment attachment) {
        if (!BaseGallery.ATTACHMENT_IMAGE_TYPE.equalsIgnoreCase(attachment.getType()) || getActivity() == null) {
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        for (Attachment item : attachments) {
            if (BaseGallery.ATTACHMENT_IMAGE_TYPE.equalsIgnoreCase(item.getType())) {
                images.add(item.getImageLoadingUrl());
            }
        }
        FullScreenImageDetails details = new FullScreenImageDetails();
        details.setImageList(images);
        details.setPosition(Math.max(0, images.indexOf(attachment.getImageLoadingUrl())));
        Bundle bundle = new Bundle();
        bundle.putParcelable("fullScreenImageDetails", details);
        bundle.putInt("position", details.getPosition());
        FragmentUtils.getInstance().loadFragmentWithTagForAdd(getActivity(), FullScreenImageFragment.class, bundle, true, true);
    }

    @Override
    public void onEmbedlyCardRemoved() {
        // The same link is not previewed again unless it changes.
        removedEmbedlyUrl = embedlyUrl;
        removeEmbedlyCard();
        binding.selectedAttachmentsView.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        refreshPostButton();
    }

    @Override
    public void onFileRemoved(Attachment attachment) {
        attachments.remove(attachment);
        if (attachments.isEmpty()) {
            binding.selectedAttachmentsView.setVisibility(View.GONE);
            enableAllAttachmentOptions();
        }
        refreshPostButton();
    }

    // ---- Link preview ----

    private void removeEmbedlyCard() {
        embedlyAttachment = null;
        embedlyTemplate = null;
    }

    /**
     * Looks for the first link of the text; a new one is previewed while nothing is attached.
     */
    private void checkForLink() {
        String url = GarriVikUtils.checkForLinksInText(postText);
        if (ObjectHelper.isEmpty(url)) {
            if (embedlyAttachment != null) {
                removeEmbedlyCard();
                binding.selectedAttachmentsView.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
            }
            embedlyUrl = "";
            return;
        }
        if (!attachments.isEmpty() || ObjectHelper.isSame(url, embedlyUrl) || ObjectHelper.isSame(url, removedEmbedlyUrl)) {
            return;
        }
        embedlyUrl = url;
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        binding.selectedAttachmentsView.setVisibility(View.VISIBLE);
        binding.selectedAttachmentsView.showShimmerLayout(true);
        presenter.getEmbedlyDetails(params);
    }

    @Override
    public void onEmbedlyDetailReceived(EmbedlyInfo embedlyInfo) {
        runOnUIThread(() -> {
            if (binding == null || !ObjectHelper.isSame(embedlyInfo.getRaw_link(), embedlyUrl)) {
                return;
            }
            binding.selectedAttachmentsView.showShimmerLayout(false);
            if (embedlyInfo.getTitle() == null || embedlyInfo.getDescription() == null || !attachments.isEmpty()) {
                binding.selectedAttachmentsView.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            }
            Attachment attachment = new Attachment();
            TemplateData templateData = new TemplateData();
            templateData.setTitle(embedlyInfo.getTitle());
            templateData.setDescription(embedlyInfo.getDescription());
            templateData.setProvider_url(embedlyInfo.getProvider_url());
            templateData.setLink(embedlyInfo.getUrl());
            templateData.setType(embedlyInfo.getType());
            templateData.setRaw_link(embedlyInfo.getRaw_link());
            templateData.setHtml(embedlyInfo.getHtml());
            templateData.setThumbnail_url(embedlyInfo.getThumbnail_url());
            if (embedlyInfo.getThumbnail_url() != null) {
                attachment.setUrl(embedlyInfo.getThumbnail_url());
                attachment.setType(BaseGallery.ATTACHMENT_IMAGE_TYPE);
                // The thumbnail's size is read once it has loaded.
                Glide.with(this).asBitmap().load(embedlyInfo.getThumbnail_url())
                        .into(new EmbedlyImageTarget(this, embedlyInfo, attachment, templateData));
            } else {
                setEmbedlyData(embedlyInfo, attachment, templateData,
                        (int) getResources().getDimension(R.dimen.default_attachment_width),
                        (int) getResources().getDimension(R.dimen.default_attachment_height));
            }
        });
    }

    /**
     * Shows the link card once its thumbnail size is known.
     */
    public void setEmbedlyData(EmbedlyInfo embedlyInfo, Attachment attachment, TemplateData templateData, int width, int height) {
        if (binding == null || !ObjectHelper.isSame(embedlyInfo.getRaw_link(), embedlyUrl) || !attachments.isEmpty()) {
            return;
        }
        attachment.setWidth(String.valueOf(width));
        attachment.setHeight(String.valueOf(height));
        embedlyAttachment = attachment;
        embedlyTemplate = templateData;
        binding.selectedAttachmentsView.setVisibility(View.VISIBLE);
        binding.selectedAttachmentsView.loadEmbedlyCard(attachment, templateData);
        refreshPostButton();
    }

    // ---- Rich text editor ----

    /**
     * The editor calls back on its own thread, possibly after the view is gone.
     */
    private RichTextWebView getEditor() {
        FragmentFeedCreateBinding current = binding;
        return current == null ? null : current.richText;
    }

    @Override
    public void getXSRFToken(Object requestId, String methodName) {
        RichTextWebView editor = getEditor();
        if (editor != null) editor.callJsSuccess(PreferenceManager.getCSRFToken(), methodName, requestId);
    }

    /**
     * The editor starts with the edited post's text, or text shared from another app.
     */
    @Override
    public void getInitialRichText(Object requestId, String methodName) {
        JSONObject initialText = null;
        try {
            if (ObjectHelper.isNotEmpty(richTextData)) {
                initialText = new JSONObject(richTextData);
            } else if (ObjectHelper.isNotEmpty(postText)) {
                initialText = new JSONObject().put("ops", new JSONArray().put(new JSONObject().put("insert", GarriVikUtils.getEditablePostText(postText) + "\n")));
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        RichTextWebView editor = getEditor();
        if (editor != null) editor.callJsSuccess(initialText, methodName, requestId, RichTextWebView.TYPE_INITIAL_RICH_TEXT);
        runOnUIThread(() -> {
            if (binding != null) {
                binding.pbRichText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void getSpotDetails(Object requestId, String methodName) {
        try {
            JSONObject spot = new JSONObject(JsonParseUtils.getGson().toJson(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo()));
            RichTextWebView editor = getEditor();
            if (editor != null) editor.callJsSuccess(spot, methodName, requestId, RichTextWebView.TYPE_SPOT_DETAILS);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onInitialConfig(Object requestId, String methodName) {
        try {
            JSONObject config = new JSONObject()
                    .put("_channel", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())
                    .put("_user", UserUtil.getInstance().getCurrentUserId())
                    .put("_group", getTargetGroupId())
                    .put("isEdit", edit);
            RichTextWebView editor = getEditor();
            if (editor != null) editor.callJsSuccess(config, methodName, requestId, RichTextWebView.TYPE_INITIAL_CONFIG);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * The editor sends the plain text and the rich text (Quill ops) on every change.
     */
    @Override
    public void onRichTextChange(JSONObject data, Object requestId, String methodName) {
        String text = data.optString("text", "");
        Object richText = data.opt("richText");
        runOnUIThread(() -> {
            postText = text;
            richTextData = richText == null || richText == JSONObject.NULL ? null : richText.toString();
            if (binding != null) {
                checkForLink();
                refreshPostButton();
            }
        });
    }

    @Override
    public boolean isMentionPresent() throws JSONException {
        if (ObjectHelper.isEmpty(richTextData)) {
            return false;
        }
        JSONArray ops = new JSONObject(richTextData).optJSONArray("ops");
        for (int i = 0; ops != null && i < ops.length(); i++) {
            Object insert = ops.getJSONObject(i).opt("insert");
            if (insert instanceof JSONObject && ((JSONObject) insert).has("mention")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showKeyboard(EditText editText) {
        runOnUIThread(() -> {
            editText.requestFocus();
            GarriVikUtils.showKeyboard(editText);
        });
    }

    // ---- Target group ----

    private String getTargetGroupId() {
        if (!groupSelected) {
            return null;
        }
        if (previousSelectedGroupPosition >= 0 && previousSelectedGroupPosition < groupsModelList.size()) {
            return groupsModelList.get(previousSelectedGroupPosition).getGroupId();
        }
        return groupId;
    }

    @Override
    public void dismissGroupBottomSheet() {
        runOnUIThread(() -> {
            if (groupBottomSheet != null && groupBottomSheet.isAdded()) {
                groupBottomSheet.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Mentions are checked against the group's members, so the user confirms before the group
     * changes.
     */
    @Override
    public void showGroupChangeAlertDialog(GroupsModel groupsModel) {
        runOnUIThread(() -> {
            if (getActivity() == null) {
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.text_warning)
                    .setMessage(R.string.msg_user_invitation_changes_lost)
                    .setPositiveButton(R.string.yes, (dialog, which) -> updateGroup(groupsModel))
                    .setNegativeButton(R.string.no, (dialog, which) -> dismissGroupBottomSheet())
                    .show();
        });
    }

    /**
     * A null group is everyone.
     */
    @Override
    public void updateGroup(GroupsModel groupsModel) {
        runOnUIThread(() -> {
            previousSelectedGroupPosition = groupsModel == null ? -1 : groupsModelList.indexOf(groupsModel);
            for (GroupsModel model : groupsModelList) {
                model.setSelected(model.equals(groupsModel));
            }
            groupId = groupsModel == null ? null : groupsModel.getGroupId();
            groupName = groupsModel == null ? null : groupsModel.getGroupName();
            customTargeted = groupsModel != null && !groupsModel.isListInActivityFeed();
            baseGallery.groupId = groupId;
            setIsGroup(groupsModel != null);
            dismissGroupBottomSheet();
            setupActionBar();
        });
    }

    // ---- Bus results ----

    @Override
    public void togglePostButton(TogglePostEvent togglePostEvent) {
        runOnUIThread(() -> {
            if (togglePostEvent.isShowAllOptions() && binding != null) {
                enableAllAttachmentOptions();
            }
            refreshPostButton();
        });
    }

    @Override
    public void initGiphyShare(GiphyMediaSelectedEvent giphyMediaSelectedEvent) {
        runOnUIThread(() -> {
            Image image = giphyMediaSelectedEvent.getMedia().getImages().getFixedWidth();
            if (image == null || binding == null) {
                return;
            }
            if (getRemainingAttachments() <= 0 || (!attachments.isEmpty()
                    && !BaseGallery.ATTACHMENT_IMAGE_TYPE.equalsIgnoreCase(attachments.get(0).getType()))) {
                Toast.makeText(getContext(), R.string.msg_max_image_upload_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            Attachment attachment = new Attachment();
            attachment.setType(BaseGallery.ATTACHMENT_IMAGE_TYPE);
            attachment.setMimeType("image/gif");
            attachment.setUrl(image.getGifUrl());
            attachment.setWidth(String.valueOf(image.getWidth()));
            attachment.setHeight(String.valueOf(image.getHeight()));
            attachments.add(attachment);
            ArrayList<Attachment> added = new ArrayList<>();
            added.add(attachment);
            showAddedAttachments(added);
        });
    }

    /**
     * The server's copy of the post being sent closes the screen if it is still open.
     */
    @Override
    public void onCreateNewPost(CreatePostEvent createPostEvent) {
        if (createPostEvent.getPost() != null && ObjectHelper.isSame(createPostEvent.getPost().get_id(), pendingPostId)) {
            runOnUIThread(this::closeScreen);
        }
    }

    /**
     * A newer copy of the post being edited replaces the one this screen started from.
     */
    @Override
    public void onFetchPost(FetchPostByIdEvent fetchPostByIdEvent) {
        Post fetched = fetchPostByIdEvent.getPost();
        if (edit && fetched != null && ObjectHelper.isSame(fetched.get_id(), postId)) {
            post = fetched;
        }
    }

    // ---- Sending ----

    private boolean isLocalFile(Attachment attachment) {
        return attachment.getUrl() != null && !NetworkUtils.isNetworkUri(Uri.parse(attachment.getUrl()));
    }

    private PostCreateRequest buildRequest(String targetGroupId) {
        PostCreateRequest request = new PostCreateRequest();
        if (edit && postId != null) {
            request.set_id(postId);
            request.setEdit(true);
        }
        request.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null) {
            request.set_location(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
        }
        request.set_user(UserUtil.getInstance().getCurrentUserId());
        request.setUser(GarriVikUtils.buildUser().getName());
        request.setType(BaseConstants.FEED_TYPE_STANDARD);
        request.setText(postText.trim());
        request.setRichText(richTextData);
        if (embedlyAttachment != null && attachments.isEmpty()) {
            request.setTemplate(BaseConstants.FEED_TYPE_LINK);
            request.setTemplateData(embedlyTemplate);
            List<Attachment> linkAttachments = new ArrayList<>();
            linkAttachments.add(embedlyAttachment);
            request.setAttachments(linkAttachments);
        } else {
            request.setAttachments(new ArrayList<>(attachments));
        }
        if (targetGroupId != null) {
            request.set_group(targetGroupId);
        }
        return request;
    }

    /**
     * The post as the feed shows it until the server's copy arrives.
     */
    private Post buildLocalPost(PostCreateRequest request, boolean uploading) {
        Post localPost = edit && post != null ? post : new Post();
        localPost.set_id(request.get_id());
        localPost.set_channel(request.get_channel());
        localPost.set_user(GarriVikUtils.buildUser());
        localPost.setUser(request.getUser());
        localPost.setType(request.getType());
        localPost.setText(request.getText());
        RichText richText = new RichText();
        richText.setData(request.getRichText());
        localPost.setRichText(ObjectHelper.isEmpty(request.getRichText()) ? null : richText);
        // An edited post's text is shown anew, not from the spans cached for its old text.
        localPost.setProcessedText(null);
        localPost.setTemplate(request.getTemplate());
        localPost.setTemplateData(request.getTemplateData());
        localPost.setAttachments(request.getAttachments());
        localPost.setEdit(edit);
        localPost.setCustomTargeted(customTargeted);
        localPost.setInSync(uploading);
        localPost.setUploading(uploading);
        Date now = new Date();
        if (!edit || localPost.getCreatedAt() == null) {
            localPost.setCreatedAt(now);
        }
        localPost.setModifiedAt(now);
        if (request.get_group() != null) {
            localPost.set_group(request.get_group());
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.set_id(request.get_group());
            groupInfo.setName(groupName);
            localPost.setGroupInfo(groupInfo);
        }
        return localPost;
    }

    private void sendPost() {
        if (!hasContent()) {
            return;
        }
        for (Attachment attachment : attachments) {
            if (BaseGallery.CUE_TYPE_IMAGE_PREVIEW.equalsIgnoreCase(attachment.getType())) {
                Toast.makeText(getContext(), R.string.please_wait_downloading_images, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String targetGroupId = getTargetGroupId();
        if (targetGroupId != null && !canPostContent && !edit) {
            Toast.makeText(getContext(), R.string.no_permission_to_post, Toast.LENGTH_SHORT).show();
            return;
        }
        PostCreateRequest request = buildRequest(targetGroupId);
        List<ImageFilePaths> filePaths = new ArrayList<>();
        for (Attachment attachment : request.getAttachments()) {
            if (isLocalFile(attachment)) {
                ImageFilePaths paths = new ImageFilePaths();
                paths.setUrl(attachment.getUrl());
                paths.setIsUploaded(false);
                paths.setAttachment(attachment);
                paths.setWidth(attachment.getWidth());
                paths.setHeight(attachment.getHeight());
                filePaths.add(paths);
            }
        }
        pendingPostId = request.get_id();
        displayInFeed(buildLocalPost(request, !filePaths.isEmpty()));
        if (filePaths.isEmpty()) {
            FeedApiService feedService = FeedApiService.getInstance();
            if (edit) {
                feedService.editPost(request);
            } else if (targetGroupId != null) {
                feedService.createGroupPost(request);
            } else {
                feedService.createPost(request);
            }
        } else {
            uploadFiles(request, filePaths, targetGroupId != null);
        }
        needToShowActivityTab = !edit;
        closeScreen();
    }

    /**
     * The upload service uploads the files and then sends the request (FeedImageUploader).
     */
    private void uploadFiles(PostCreateRequest request, List<ImageFilePaths> filePaths, boolean isGroupPost) {
        if (getActivity() == null) {
            return;
        }
        FileUploaderModel fileUploaderModel = new FileUploaderModel();
        fileUploaderModel.setRequest(JsonParseUtils.getGson().toJson(request));
        fileUploaderModel.setUniqueId(request.get_id());
        fileUploaderModel.setImageFilePathsList(filePaths);
        fileUploaderModel.setRequestCreatedTime(System.currentTimeMillis());
        fileUploaderModel.setFileUploadType(0);
        Intent intent = new Intent(getActivity(), UploadAttachmentService.class);
        intent.setAction(UploadAttachmentService.ACTION_START_UPLOAD);
        intent.putExtra(UploadAttachmentService.EXTRA_POST_CREATE_REQUEST, fileUploaderModel);
        intent.putExtra(UploadAttachmentService.EXTRA_POST_ID, request.get_id());
        intent.putExtra(UploadAttachmentService.EXTRA_CHANNEL_ID, request.get_channel());
        intent.putExtra(UploadAttachmentService.EXTRA_POST_TYPE,
                isGroupPost ? UploadAttachmentService.TYPE_POST_GROUP : UploadAttachmentService.TYPE_POST_ACTIVITY);
        getActivity().startService(intent);
    }

    private void closeScreen() {
        if (getActivity() instanceof BaseActivity && isAdded()) {
            GarriVikUtils.hideKeyboard(getView());
            ((BaseActivity) getActivity()).finishCurrentFragment();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        SCTextView titleView = getToolbarTitleView();
        if (titleView != null) {
            titleView.setOnClickListener(null);
        }
        binding.richText.setCallback(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        baseGallery.setAttachmentProcessListener(null);
        BaseGallery.clearInstance();
        super.onDestroy();
    }
}
