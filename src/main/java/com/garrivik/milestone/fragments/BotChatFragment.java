/*
 * Runs a chat with a bot inside one screen. On view creation it asks BotService for the bot's
 * first action under a progress dialog. Answers come back as FetchBotChatEvent on the Otto bus,
 * and a background ChatFetchThread appends them to the static post list on the UI thread and drops
 * TYPING placeholders. A user action appends an echo row and a TYPING row, then asks for the next
 * bot action. Files picked from a bottom sheet become "uploads" rows on the post the sheet was
 * opened for, and are queued to BotService under the key "postId|attachmentId". Progress, pause,
 * response and delete events split that key to find the row and edit it.
 */
package com.garrivik.milestone.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.garrivik.R;
import com.garrivik.base.videotrimmer.utils.RealPathUtil;
import com.garrivik.milestone.adapters.BotChatAdapter;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.base.marker.HandleBackPress;
import com.garrivik.milestone.callbacks.BottomSheetCustomCallbacks;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.bot.BotService;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.events.BotDeleteResponseEvent;
import com.garrivik.milestone.events.BotUploadResponseEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.DeleteBotPostAttachment;
import com.garrivik.milestone.events.InitUploadEvent;
import com.garrivik.milestone.events.OpenBottomSheetEvent;
import com.garrivik.milestone.events.OpenPdfEvent;
import com.garrivik.milestone.events.SelectFeedTabEvent;
import com.garrivik.milestone.events.StartChatUserFormActivityEvent;
import com.garrivik.milestone.events.UpdateBotList;
import com.garrivik.milestone.events.UpdatePostOnRetry;
import com.garrivik.milestone.events.httpevent.BotPostActionEvent;
import com.garrivik.milestone.events.socketio.FetchBotChatEvent;
import com.garrivik.milestone.media.video.recording.VideoRecordingUtils;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.BotPost;
import com.garrivik.milestone.models.BotPostActionData;
import com.garrivik.milestone.models.BotPostActions;
import com.garrivik.milestone.models.BotPostControlData;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.BotPostInnerCustomData;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.spotbots.models.SpotBotInfo;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.SmoothGridLayoutManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;
import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bson.types.ObjectId;

/**
 * Works as the attach sheet's result callback and as the back-press handler. The custom-data rows
 * of the post named by the latest sheet event (currentPost) are edited in place and re-posted on
 * the bus.
 */
public class BotChatFragment extends BaseFragment implements BottomSheetCustomCallbacks, BackAndTitleOnly, HandleBackPress {

    /**
     * Static, so the nested static ChatFetchThread reads and edits it directly. The adapter is
     * built on this same list object, so an index here is the adapter position passed to each
     * notify call. onCreateView replaces it with a new empty list.
     */
    public static List<Post> mPostList;
    /**
     * Only read by showAllChat, which makes it the shown list.
     */
    public static List<Post> mchatList;
    /**
     * Read from the "size" argument. When it equals 1, leaving the chat also posts
     * SelectFeedTabEvent.
     */
    int listSize;
    /**
     * Set by each OpenBottomSheetEvent. Every picked file is added as a row to this post, and
     * getPostFromPostList falls back to it when an id is not in the list.
     */
    private Post currentPost;
    /**
     * Recreated for every OpenBottomSheetEvent and handed this fragment as its callback.
     */
    private BottomSheetFragment bottomSheetFragment;
    /**
     * Emptied on every successful pick result before the pick is dispatched.
     */
    private List<GalleryAsset> imagesList;
    /**
     * Set to this in onCreate so the bottom sheet can route picker results back to
     * onActivityResultFromBottomSheet.
     */
    private BottomSheetCustomCallbacks bottomSheetCustomCallbacks;
    /**
     * Copied into every upload request. Set from the sheet event, then overwritten by the last
     * "uploads" row of currentPost in addCustomInnerData, and also by each DeleteBotPostAttachment
     * event.
     */
    private String deleteUrl;
    BotChatAdapter chatAdapter;
    /**
     * Upload target and key from the latest OpenBottomSheetEvent, copied into each upload request
     * by sendToUploader.
     */
    private String uploadUrl;
    private String uploadKey;
    RecyclerView chatRecycler;
    /**
     * The last user action sent through the bus. onSocketConnected re-sends it after a reconnect
     * while the chat still ends in a TYPING row.
     */
    private BotPostActionEvent lastbotPostActionEvent;
    /**
     * Read from the "spotInfo" argument. Its id addresses every BotService action call, and its
     * bot's name is the screen and PDF title.
     */
    SpotBotInfo spotBotInfo;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomSheetCustomCallbacks = this;
    }

    @Override
    public void onActivityResultFromBottomSheet(int requestCode, int resultCode, Intent data, String filePath) {
        SCLogsManager.getSCLogger().logInfo("onActivityResult() called with: requestCode = [" +
                requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        try {
            if (resultCode == Activity.RESULT_OK) {
                // The list is recreated when missing and then cleared, so it is always empty when
                // a pick is dispatched.
                if (imagesList == null || imagesList.isEmpty()) {
                    imagesList = new ArrayList<>();
                }
                imagesList.clear();

                // 1234: video capture, 201: gallery, 1176: document attachment
                if (requestCode == 1234) {
                    SCLogsManager.getSCLogger().logInfo("REQUEST_VIDEO_CAPTURE");
                    // A null data intent throws here and is caught at the end of the method.
                    Uri recordedVideoUri = Uri.parse(data.getDataString());
                    SCLogsManager.getSCLogger().logInfo("recordedVideoUri: " + recordedVideoUri);
                    // The real path goes in as the url. No asset id is passed, so on Android 10
                    // and later the thumbnail is taken from the recorded URI itself.
                    String url = RealPathUtil.getRealPathFromURI_API19(getActivity(), recordedVideoUri);
                    SCLogsManager.getSCLogger().logInfo("real path from uri: " + url);
                    onRequestVideoCode(recordedVideoUri, url, null, currentPost.get_id());
                } else if (requestCode == 201) {
                    SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE");
                    // The picked assets travel in the intent extras, not in the list passed here.
                    onRequestGalleryCode(imagesList, data, currentPost.get_id());

                } else if (requestCode == 1176) {
                    SCLogsManager.getSCLogger().logInfo("REQUEST_DOCUMENT_ATTACHMENT");

                    // A document arrives as a single content or file URI and goes through the same
                    // path lookup as any other file.
                    Uri selectedFile = data.getData();

                    createPostWithDocument(selectedFile, currentPost.get_id());
                } else {
                    SCLogsManager.getSCLogger().logError(" Request code is not of camera/gallery type: " +
                            requestCode);
                }
            } else {
                SCLogsManager.getSCLogger().logError(" Request for system_resource(camera/gallery) failed: " +
                        resultCode);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Points both the static list and the adapter at mchatList. Later edits to mPostList then
     * change that same list object.
     */
    void showAllChat() {
        mPostList = mchatList;
        chatAdapter.setmChatList(mPostList);
    }

    /**
     * Resolves a file path for the URI and, for images and videos, reads the size. It then builds
     * a "file" attachment, adds it as an upload row on currentPost and queues the upload. For any
     * other file, width and height stay 0.
     */
    public void createPostWithDocument(Uri uri, String bot_post_id) {

        Attachment attachment = new Attachment();

        // A "file" URI already holds the path. Other URIs try RealPathUtil first, then FileUtils,
        // and a null result from both ends the method with a toast, before any row or upload is
        // created.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : RealPathUtil.getRealPathFromURI_API19(getActivity(), uri);
        if (path == null) {
            path = FileUtils.getInstance().getFilePathFromURI(getActivity(), uri);
        }
        if (path == null) {
            Toast.makeText(getActivity(), getString(R.string.err_invalid_file_type),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        attachment.setMimeType(GarriVikUtils.getMimeType(uri, getActivity()));
        attachment.setDocumentUri(String.valueOf(uri));
        attachment.setUrl(path);
        attachment.setType("file");

        int width = 0;
        int height = 0;
        // The image-or-video test uses the resolved path, not the MIME type.
        if ((GarriVikUtils.isValidImageFile(new File(attachment.getUrl())) ||
                GarriVikUtils.isValidVideoFile(new File(attachment.getUrl())))) {

            // With inJustDecodeBounds set, decoding only fills outWidth and outHeight and builds
            // no bitmap. When decoding fails, both are set to -1.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // On Android 10 and later the bounds come from a descriptor opened through the content
            // resolver. If opening throws IOException, the path is decoded instead.
            // try-with-resources closes the descriptor.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                try (ParcelFileDescriptor pfd = getContext().getContentResolver().openFileDescriptor(uri, "r")) {
                    if (pfd != null) {
                        BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                    }
                } catch (IOException e) {
                    SCLogsManager.getSCLogger().logError(e.getMessage());
                    BitmapFactory.decodeFile(attachment.getUrl(), options);
                }

            } else {
                BitmapFactory.decodeFile(attachment.getUrl(), options);
            }
            width = options.outWidth;
            height = options.outHeight;
            // A video's bitmap decode gives no size, so getVideoSize replaces it, with index 0 as
            // width and index 1 as height.
            if (GarriVikUtils.isValidVideoFile(new File(attachment.getUrl()))) {
                int[] size = GarriVikUtils.getVideoSize(getActivity(), uri);
                width = size[0];
                height = size[1];
            }

            attachment.setHeight(String.valueOf(height));
            attachment.setWidth(String.valueOf(width));
        }

        attachment.setType("file");
        // A new ObjectId hex string becomes the row's attachment id and the second half of the
        // upload key "postId|attachmentId". Its hex characters cannot contain the "|" separator.
        attachment.setAttachmentId(new ObjectId().toString());
        // The row is added before the upload is queued, so progress and response events keyed by
        // this id can find it.
        addCustomInnerData(attachment);

        sendToUploader(attachment, height, width, bot_post_id);
    }


    /**
     * True only when the last post's first data entry has custom data with at least one row. A
     * null or empty list, or any empty step along that chain, gives false. The result picks
     * between the exit dialog and leaving at once.
     */
    public boolean isCustomDataPresentInLastPost() {

        if (mPostList != null && mPostList.size() > 0) {
            Post lastPost = mPostList.get(mPostList.size() - 1);

            if (!ObjectHelper.isEmpty(lastPost.getGenericFeedData()) && !ObjectHelper.isEmpty(lastPost.getGenericFeedData().getData()) && !ObjectHelper.isEmpty(lastPost.getGenericFeedData().getData().get(0)) &&
                    !ObjectHelper.isEmpty(lastPost.getGenericFeedData().getData().get(0).getCustomData()) && !ObjectHelper.isEmpty(lastPost.getGenericFeedData().getData().get(0).getCustomData().getData()) &&
                    !(lastPost.getGenericFeedData().getData().get(0).getCustomData().getData().size() == 0)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied.
        View view = inflater.inflate(R.layout.fragment_botchat, null, false);
        ColoriseUtil.coloriseBackgroundView(view, AppTheme.getInstance(view.getContext()).getLightColor());
        chatRecycler = view.findViewById(R.id.rv_botchat);
        ((SimpleItemAnimator) chatRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ColoriseUtil.coloriseBackgroundView(chatRecycler,AppTheme.getInstance(chatRecycler.getContext()).getLightColor());
        // Throws when the fragment was created without arguments.
        spotBotInfo = getArguments().getParcelable("spotInfo");
        listSize = getArguments().getInt("size");
        // This new list must exist before setupRecyclerView, which builds the adapter on it, and
        // before fetchBotChat, whose answer is appended to it.
        mPostList = new ArrayList<>();
        setupRecyclerView(chatRecycler);
        // Registered before asking, so that an answer arriving before onResume is not lost.
        registerEventBus();
        // The progress dialog shown here is dismissed by ChatFetchThread once the answer arrives.
        fetchBotChat();
        return view;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // A single-column grid, so the chat reads as a plain vertical list.
        recyclerView.setLayoutManager(new SmoothGridLayoutManager(recyclerView.getContext(), 1));

        // view type 6 holds image/video content
        recyclerView.getRecycledViewPool().setMaxRecycledViews(6, 500);

        // The adapter holds the same list object as mPostList, so a change to the list must be
        // followed by the matching notify call. Stable ids require the adapter to return a fixed
        // id per item.
        chatAdapter = new BotChatAdapter(getActivity(), mPostList);
        chatAdapter.setHasStableIds(true);
        setAnimationAdapter(recyclerView, chatAdapter);
    }

    private void setAnimationAdapter(RecyclerView recyclerView, BotChatAdapter itemAdapter) {
        // Animation settings are applied before the adapter is attached to the view.
        itemAdapter.setFirstOnly(true);
        itemAdapter.setDuration(1000);
        itemAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(itemAdapter);
    }

    @Subscribe
    public void onChatReceived(FetchBotChatEvent fetchBotChatEvent) {
        SCLogsManager.getSCLogger().logInfo("BotChat", "onChatReceived");
        if (getActivity() != null) {
            new ChatFetchThread(getActivity(), fetchBotChatEvent, lastbotPostActionEvent, chatAdapter, chatRecycler).start();
        }
    }

    @Subscribe
    public void onSocketConnected(SocketConnectionEvent connectionEvent) {
        if (connectionEvent != null && (connectionEvent.getAction() == SocketConnectionEvent.ACTION_SOCKET_CONNECTED ||
                connectionEvent.getAction() == SocketConnectionEvent.ACTION_SOCKET_RECONNECTED)) {
            if (mPostList.size() > 0 &&
                    mPostList.get(mPostList.size() - 1).getTemplate().equalsIgnoreCase("TYPING")) {
                if (lastbotPostActionEvent != null)
                    BotService.getInstance().getBotAction(spotBotInfo.get_id(), lastbotPostActionEvent.getValues(),
                            lastbotPostActionEvent.getActionData().getActionData());
            }
        }
    }

    @Subscribe
    public void onResponseReceived(BotUploadResponseEvent botUploadResponseEvent) {
        runOnUIThread(() -> {
            if (botUploadResponseEvent != null && botUploadResponseEvent.getResponse() != null
                    && botUploadResponseEvent.getAttachmentId() != null) {
                String split[] = botUploadResponseEvent.getAttachmentId().split("\\|");
                Post post = getPostFromPostList(split[0]);
                if (post != null) {
                    updateCustomInnerDataResponse(post, split[1], botUploadResponseEvent.getResponse());
                }
            }
        });
    }

    @Subscribe
    public void onDeleteResponseReceived(BotDeleteResponseEvent botDeleteResponseEvent) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                String uniqueId[] = (botDeleteResponseEvent.getUniqueId()).split("\\|");
                OfflineRequestUtil.getInstance().deleteOfflineRequest(botDeleteResponseEvent.getUniqueId());


                Post post = getPostFromPostList(uniqueId[0]);
                if (post != null) {
                    deleteAttachmentInCustomInnerData(post, uniqueId[1]);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        registerEventBus();
        setupActionBar();
        setTitle(spotBotInfo.get_bot().getName());
    }

    public void registerEventBus() {
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Unregistration happens only in onDetach, so events that arrive between onDestroyView and
     * onDetach still reach these handlers.
     */
    public void unRegisterEventBus() {
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Setting the adapter to null releases the adapter's observer on this view before the view
        // is destroyed.
        if (chatRecycler != null) {
            chatRecycler.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        unRegisterEventBus();
    }

    /**
     * Reads the "ImagePickerAssets" extra. When FileUtils reports video, only the first asset is
     * sent, as a video. Otherwise every image is scaled and then turned into its own row and
     * upload.
     */
    public void onRequestGalleryCode(List<GalleryAsset> galleryAssets_list, Intent imageIntent, String bot_post_id) {

        ArrayList<GalleryAsset> assets = new ArrayList<>();


        ArrayList imagePickerAssetsList = imageIntent.getParcelableArrayListExtra("ImagePickerAssets");

        SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE");

        assets = FileUtils.getGalleryAssetsFromAssets(imagePickerAssetsList);

        if (FileUtils.isVideoAsset(imagePickerAssetsList)) {

            if (assets != null && assets.size() > 0)
                onRequestVideoCode(assets.get(0).getUri(),
                        assets.get(0).getUrl(), assets.get(0).getAssetId(), bot_post_id);

        } else {

            // Scaling runs once for the whole batch, before any image is read for its size.
            GarriVikUtils.createScaledImages(assets, getActivity());

            for (int i = 0; i < assets.size(); i++) {
                createPostWithImage(i, assets, bot_post_id);
            }

        }

    }

    /**
     * Builds a video attachment from the file path and optional asset id, gives it a thumbnail,
     * and passes it on to take its size and be queued.
     */
    public void onRequestVideoCode(Uri uri, String url, String assetId, String bot_post_id) {

        Attachment attachment = new Attachment();
        attachment.setType("video");
        attachment.setUrl(url);
        attachment.setAssetId(assetId);


        // On Android 10 and later the thumbnail is taken from the MediaStore video URI built from
        // the asset id, or from the given URI when there is no asset id, not from the file path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Uri videoUri = assetId != null ? Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, assetId) : uri;
            attachment.setSnapshot_url(VideoRecordingUtils.getThumnailForVideo(videoUri.toString()));
        } else {
            // Before Android 10 the thumbnail is made straight from the file path.
            attachment.setSnapshot_url(VideoRecordingUtils.getThumnailForVideo(url));
        }
        SCLogsManager.getSCLogger().logDebug("attachment created");
        createPostWithVideo(attachment, bot_post_id);


    }

    /**
     * Reads the picked image's bounds from its URI on Android 10 and later, or from its path
     * otherwise. It then adds an "image" row with a new id and queues the upload. A failed decode
     * stores "-1" for width and height.
     */
    public void createPostWithImage(int position, List<GalleryAsset> imagePickerAssets, String botPostId) {

        List<ImageFilePaths> imageFilePathsList = new ArrayList<>();
        Attachment attachment = new Attachment();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Uri uri = imagePickerAssets.get(position).getUri();
            try (ParcelFileDescriptor pfd = getContext().getContentResolver().openFileDescriptor(uri, "r")) {
                if (pfd != null) {
                    BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                }
            } catch (IOException e) {
                SCLogsManager.getSCLogger().logError(e.getMessage());
                BitmapFactory.decodeFile(imagePickerAssets.get(position).getUrl(), options);
            }

        } else {
            BitmapFactory.decodeFile(imagePickerAssets.get(position).getUrl(), options);
        }

        // outWidth and outHeight hold the source size, since no bitmap was built.
        int width = options.outWidth;
        int height = options.outHeight;
        attachment.setHeight(String.valueOf(height));
        attachment.setWidth(String.valueOf(width));
        attachment.setAssetId(imagePickerAssets.get(position).getAssetId());
        attachment.setUrl(imagePickerAssets.get(position).getUrl());
        attachment.setType("image");
        attachment.setAttachmentId(new ObjectId().toString());
        addCustomInnerData(attachment);
        sendToUploader(attachment, height, width, botPostId);
    }

    /**
     * The size comes from the thumbnail file at the snapshot URL, not from the video itself. The
     * row is added before the upload is queued.
     */
    public void createPostWithVideo(Attachment attachment, String bot_post_id) {

        List<ImageFilePaths> imageFilePathsList = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(attachment.getSnapshot_url(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        attachment.setHeight(String.valueOf(height));
        attachment.setWidth(String.valueOf(width));
        attachment.setType("video");
        attachment.setAttachmentId(new ObjectId().toString());
        addCustomInnerData(attachment);
        sendToUploader(attachment, height, width, bot_post_id);
    }

    /**
     * Wraps one file in an upload request that carries the current upload url, key and delete url,
     * and marks it not yet uploaded. Type 3 is sent to BotService under "botPostId|attachmentId",
     * for example "p1|a9".
     */
    private void sendToUploader(Attachment attachment, int height, int width, String bot_post_id) {

        List<ImageFilePaths> imageFilePathsList = new ArrayList<>();

        ImageFilePaths imageFilePaths = new ImageFilePaths();
        imageFilePaths.setUrl(attachment.getUrl());
        imageFilePaths.setUploadUrl(uploadUrl);
        imageFilePaths.setUploadKey(uploadKey);
        imageFilePaths.setDeleteUrl(deleteUrl);
        imageFilePaths.setIsUploaded(false);
        imageFilePaths.setHeight(String.valueOf(height));
        imageFilePaths.setWidth(String.valueOf(width));
        imageFilePaths.setAttachment(attachment);
        imageFilePathsList.add(imageFilePaths);

        FileUploaderModel model = new FileUploaderModel();
        model.setUniqueId(bot_post_id + "|" + attachment.getAttachmentId());
        model.setImageFilePathsList(imageFilePathsList);
        model.setRequestCreatedTime(System.currentTimeMillis());
        // 3: bot upload
        model.setFileUploadType(3);
        BotService.getInstance().uploadFile(model);
        // The request is queued either way. With the socket down, a paused ShowRetryUploadPost is
        // posted, and onShowRetryUploadPost then marks the row paused.
        if (!NetworkUtils.isSocketConnected()) {
            SCLogsManager.getSCLogger().logDebug("Bot : Pausing upload | Socket Disconnected");
            BusProvider.getInstance().post(new ShowRetryUploadPost(model.getUniqueId(), true, null));
        }
    }

    /**
     * Every back press goes through the same check as a leave request.
     */
    public void backKeyPress() {
        showDialog();
    }

    @Override
    public void handleBack() {
        backKeyPress();
    }

    /**
     * Finds the chat fragment by the tag equal to this class's simple name. Posts with custom data
     * ask first, and others leave at once. If no fragment has that tag, the back press does
     * nothing.
     */
    private void showDialog() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(BotChatFragment.class.getSimpleName());
        if (fragment != null && fragment instanceof BotChatFragment) {
            if (((BotChatFragment) fragment).isCustomDataPresentInLastPost()) {
                onBackPressDialog();
            } else {
                onLeavingBotChat();
            }
        }
    }


    /**
     * Builds a yes/no dialog from a custom layout that shows only the exit title. Yes leaves the
     * chat and no just closes the dialog. Because the dialog cannot be cancelled, back or an
     * outside tap does not close it.
     */
    public void onBackPressDialog() {

        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        View alertView = layoutInflater.inflate(R.layout.layout_dialog, null, false);


        SCTextView title = (SCTextView) alertView.findViewById(R.id.tv_alert_title);
        SCTextView subTitle = (SCTextView) alertView.findViewById(R.id.tv_alert_message);

        subTitle.setVisibility(View.GONE);

        ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).
                getDarkTextColor());
        title.setText(R.string.exit_spot);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(alertView);


        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            onLeavingBotChat();
        });


        builder.setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss());


        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();


        // An AlertDialog creates its buttons only when shown, so getButton would return null
        // before show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                AppTheme.getInstance(alertView.getContext()).getPrimaryColor());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                AppTheme.getInstance(alertView.getContext()).getGreyTextColor());

    }

    /**
     * Pending offline bot requests are cleared first, so no queued upload or delete survives the
     * exit. The target fragment is told the result was cancelled. The back stack is then popped
     * through the entry named after this class.
     */
    public void onLeavingBotChat() {
        deleteAllBotRequest();

        sendResult();


        getActivity().getSupportFragmentManager().popBackStack(
                BotChatFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // With a list size of 1, the feed tab is also selected after the pop.
        if (listSize == 1) {
            BusProvider.getInstance().post(new SelectFeedTabEvent());
        }
    }

    public void deleteAllBotRequest() {
        OfflineRequestUtil.getInstance().deleteBotOfflineRequest();
    }

    /**
     * Sends RESULT_CANCELED with no data to the fragment that set this as its target. Without a
     * target it does nothing.
     */
    private void sendResult() {
        if (getTargetFragment() == null) {
            return;
        }
        getTargetFragment()
                .onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
    }

    /**
     * The progress dialog is keyed "/bot/action" and is only shown inside a BaseActivity. Null
     * values request the bot's opening action.
     */
    private void fetchBotChat() {

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog("/bot/action");
        }

        BotService.getInstance().getBotAction(spotBotInfo.get_id(), null, spotBotInfo.get_bot().getActionData());
    }

    @Subscribe
    public void onActionSendToBot(BotPostActionEvent botPostActionEvent) {
        lastbotPostActionEvent = botPostActionEvent;

        sendChatToServer(botPostActionEvent);
    }

    /**
     * A "WEB" control opens its setState URL in BotActionWebFragment, with nothing sent to the bot
     * or added to the chat. Any other control appends a GENERICTEXT row that shows the action's
     * normal state and carries the action, appends a TYPING row, then asks the bot for the next
     * action with the event's values.
     */
    private void sendChatToServer(BotPostActionEvent botPostActionEvent) {

        SCLogsManager.getSCLogger().logInfo("BotChat", "onActionSendToBot");
        BotPostActionData actionData = botPostActionEvent.getActionData();

        if (actionData.getControlType()
                .equalsIgnoreCase("WEB")) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("url", actionData.getSetState());
            if (getActivity() != null) {
                FragmentUtils.getInstance().loadFragment(getActivity(), BotActionWebFragment.class, dataBundle, true);
            }
        } else {
            Post post = new Post();
            post.setType("NORMAL");
            post.setTemplate("GENERICTEXT");
            List<BotPostActionData> actionDataList = new ArrayList<>();
            actionDataList.add(actionData);
            BotPostActions actions = new BotPostActions();
            actions.setData(actionDataList);

            BotPostData botPostData = new BotPostData();
            botPostData.setActions(actions);

            List<BotPostData> dataList = new ArrayList<>();
            dataList.add(botPostData);

            BotPost botPost = new BotPost();
            botPost.setData(dataList);

            post.setGenericFeedData(botPost);
            post.setText(actionData.getNormalState());
            // Each append is signalled as an insert at the new last index and then scrolled so
            // that row starts 1 pixel below the top edge.
            mPostList.add(post);
            chatAdapter.notifyItemInserted(mPostList.size() - 1);
            ((SmoothGridLayoutManager) chatRecycler.getLayoutManager())
                    .scrollToPositionWithOffset(mPostList.size() - 1, 1);
            // The TYPING row goes in before the request. onSocketConnected relies on it to detect
            // a pending answer, and ChatFetchThread removes it when the answer arrives.
            sendTypingToServer();
            BotService.getInstance().getBotAction(spotBotInfo.get_id(), botPostActionEvent.getValues(),
                    actionData.getActionData());
        }
    }

    private void sendTypingToServer() {
        Post post = new Post();
        post.setType("NORMAL");
        post.setTemplate("TYPING");
        mPostList.add(post);
        chatAdapter.notifyItemInserted(mPostList.size() - 1);
        ((SmoothGridLayoutManager) chatRecycler.getLayoutManager())
                .scrollToPositionWithOffset(mPostList.size() - 1, 1);
    }

    /**
     * Appends an empty GENERICTEXT row and signals the insert, without scrolling.
     */
    private void sendAttachmentToServer() {
        Post post = new Post();
        post.setType("NORMAL");
        post.setTemplate("GENERICTEXT");
        mPostList.add(post);
        chatAdapter.notifyItemInserted(mPostList.size() - 1);
    }

    @Subscribe
    public void onOpenUserForm(StartChatUserFormActivityEvent botPostActionEvent) {
        try {
            Bundle dataBundle = new Bundle();
            dataBundle.putParcelable("post", botPostActionEvent.getPost());
            dataBundle.putString("title", botPostActionEvent.getTitle());
            dataBundle.putString("actionLabel", botPostActionEvent.getActionLabel());
            FragmentUtils.getInstance().loadChatBotUserForm(
                    getActivity(), dataBundle, true, this, BaseConstants.REQUEST_CODE_USER_FORM);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Subscribe
    public void onOpenPDF(OpenPdfEvent openPdfEvent) {
        SCLogsManager.getSCLogger().logInfo("BotChat", "onOpenPDF");
        try {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("title", spotBotInfo.get_bot().getName());
            dataBundle.putString("url", openPdfEvent.getUrl());
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    getActivity(), PDFViewFragment.class, dataBundle, true,
                    true);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }


    @Subscribe
    public void onActionOpenBottomSheet(OpenBottomSheetEvent openBottomSheetEvent) {
        bottomSheetFragment = new BottomSheetFragment();
        bottomSheetFragment.setCallback(bottomSheetCustomCallbacks);
        Bundle bundle = new Bundle();
        bundle.putBoolean("only_images_videos_documents", true);
        bottomSheetFragment.setArguments(bundle);
        bottomSheetFragment.show(getActivity().getSupportFragmentManager(), bottomSheetFragment.getTag());
        uploadUrl = openBottomSheetEvent.getUploadUrl();
        deleteUrl = openBottomSheetEvent.getDeleteUrl();
        uploadKey = openBottomSheetEvent.getUploadKey();
        currentPost = openBottomSheetEvent.getPost();
    }

    @Subscribe
    public void sendDeleteBotPostAttachment(DeleteBotPostAttachment deleteBotPostAttachment) {
        Post post = deleteBotPostAttachment.getPost();
        String attachmentId = deleteBotPostAttachment.getAttachmentId();

        // Overwrites the shared delete url, which later uploads also copy.
        deleteUrl = deleteBotPostAttachment.getDeleteUrl();

        List<ImageFilePaths> imageFilePathsList = new ArrayList<>();

        ImageFilePaths imageFilePaths = new ImageFilePaths();
        imageFilePaths.setDeleteUrl(deleteUrl);
        imageFilePaths.setDeleted(false);
        imageFilePaths.setServerResponseData(deleteBotPostAttachment.getServerResponseData());
        imageFilePathsList.add(imageFilePaths);


        FileUploaderModel model = new FileUploaderModel();
        model.setUniqueId(post.get_id() + "|" + attachmentId);
        model.setImageFilePathsList(imageFilePathsList);
        model.setRequestCreatedTime(System.currentTimeMillis());
        // 4: bot delete
        model.setFileUploadType(4);


        // Empty server response data means the attachment never finished uploading. It is then
        // removed locally and its queued offline request dropped, with no server call. Otherwise a
        // type-4 delete request is queued. The local path edits the event's post.
        if (post != null && ObjectHelper.isEmpty(deleteBotPostAttachment.getServerResponseData())) {
            runOnUIThread(() -> deleteAttachmentInCustomInnerData(post, deleteBotPostAttachment.getAttachmentId()));
            OfflineRequestUtil.getInstance().deleteOfflineRequest(post.get_id() + "|" + deleteBotPostAttachment.getAttachmentId());
        } else
            BotService.getInstance().uploadFile(model);
    }

    @Subscribe
    public void updateBotList(UpdateBotList updateBotList) {
        if (updateBotList != null) {
            try {
                int position = getPostPositionFromPostList(updateBotList.getPost().get_id());
                if (position != -1) {
                    mPostList.set(position, updateBotList.getPost());
                    runOnUIThread(() -> chatAdapter.notifyItemChanged(position));
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * Adds an UPLOAD row holding the attachment to currentPost's first data entry. It then
     * refreshes and scrolls to that post if it is in the chat, and always announces the change.
     * The custom data must already have at least one row.
     */
    private void addCustomInnerData(Attachment attachment) {

        List<BotPostData> botPostDataList = currentPost.getGenericFeedData().getData();
        List<BotPostInnerCustomData> innerCustomDataList = botPostDataList.get(0).getCustomData().getData();
        // Rows are sorted by their natural ordering, so the last row sets the next order value.
        Collections.sort(innerCustomDataList);


        // With several "uploads" rows, the last one's delete url wins. With none, the url from the
        // sheet event is kept.
        for (BotPostInnerCustomData innerCustomData : innerCustomDataList) {
            if (innerCustomData.getKey().equals("uploads")) {
                deleteUrl = innerCustomData.getControlData().getDeleteUrl();
            }
        }

        BotPostInnerCustomData newInnerCustomData = new BotPostInnerCustomData();
        newInnerCustomData.setType("UPLOAD");
        newInnerCustomData.setKey("uploads");

        BotPostControlData botPostControlData = new BotPostControlData();
        botPostControlData.setDeleteUrl(deleteUrl);
        newInnerCustomData.setControlData(botPostControlData);

        // If the last sorted row has order 4, the new row gets order 5.
        newInnerCustomData.setOrder(innerCustomDataList.get(innerCustomDataList.size() - 1).getOrder() + 1);
        newInnerCustomData.setAttachment(attachment);

        innerCustomDataList.add(newInnerCustomData);
        botPostDataList.get(0).getCustomData().setData(innerCustomDataList);
        currentPost.getGenericFeedData().setData(botPostDataList);
        int position = getPostPositionFromPostList(currentPost.get_id());
        if (position != -1) {
            mPostList.set(position, currentPost);
            // The list edit happens on the calling thread, but the notify and scroll are posted to
            // the UI thread.
            runOnUIThread(() -> {
                chatAdapter.notifyItemChanged(position);
                chatRecycler.smoothScrollToPosition(position);
            });
        }
        // A form shown by ChatBotUserFormFragment (not in this chat) shows its rows anew.
        BusProvider.getInstance().post(new UpdateBotList(currentPost));
    }

    /**
     * Removes every row whose attachment id matches, ignoring case, then refreshes the post's row
     * and announces the change. Both callers run it on the UI thread, since it notifies the
     * adapter directly.
     */
    private void deleteAttachmentInCustomInnerData(Post post, String attachmentId) {
        List<BotPostData> botPostDataList = post.getGenericFeedData().getData();
        List<BotPostInnerCustomData> innerCustomDataList = botPostDataList.get(0).getCustomData().getData();
        if (innerCustomDataList.size() > 0) {
            // Iterator removal deletes rows during the scan without a
            // ConcurrentModificationException.
            Iterator<BotPostInnerCustomData> iter = innerCustomDataList.iterator();

            while (iter.hasNext()) {
                BotPostInnerCustomData innerCustomData = iter.next();

                if (innerCustomData.getAttachment() != null && innerCustomData.getAttachment().getAttachmentId() != null &&
                        attachmentId != null &&
                        innerCustomData.getAttachment().getAttachmentId().equalsIgnoreCase(attachmentId)) {
                    iter.remove();
                }

            }
        }
        botPostDataList.get(0).getCustomData().setData(innerCustomDataList);
        post.getGenericFeedData().setData(botPostDataList);
        int position = getPostPositionFromPostList(post.get_id());
        if (position != -1) {
            mPostList.set(position, post);
            chatAdapter.notifyItemChanged(position);
        }
        BusProvider.getInstance().post(new UpdateBotList(post));
    }

    /**
     * Matches the attachment id exactly, with case. The stored response later decides how a delete
     * goes: with it, a server delete is queued, and without it, the row is only removed locally.
     */
    private void updateCustomInnerDataResponse(Post post, String attachmentId, String response) {

        List<BotPostData> botPostDataList = post.getGenericFeedData().getData();
        List<BotPostInnerCustomData> innerCustomDataList = botPostDataList.get(0).getCustomData().getData();
        for (BotPostInnerCustomData innerCustomData : innerCustomDataList) {
            if (innerCustomData.getAttachment() != null && innerCustomData.getAttachment().getAttachmentId() != null &&
                    attachmentId != null &&
                    innerCustomData.getAttachment().getAttachmentId().equals(attachmentId)) {
                innerCustomData.setServerResponseData(response);
                innerCustomData.getAttachment().setUploadPercent(100);
                innerCustomData.getAttachment().setUploaded(true);
            }
        }
        botPostDataList.get(0).getCustomData().setData(innerCustomDataList);
        post.getGenericFeedData().setData(botPostDataList);
        int position = getPostPositionFromPostList(post.get_id());
        if (position != -1) {
            mPostList.set(position, post);
            chatAdapter.notifyItemChanged(position);
        }
        BusProvider.getInstance().post(new UpdateBotList(post));
    }

    /**
     * Puts the given attachment into the row with the same id, ignoring case. A null attachment
     * matches nothing, but the row is still refreshed and the change announced.
     */
    private void updateCustomInnerData(Post post, Attachment attachmentNew) {

        List<BotPostData> botPostDataList = post.getGenericFeedData().getData();
        List<BotPostInnerCustomData> innerCustomDataList = botPostDataList.get(0).getCustomData().getData();
        for (BotPostInnerCustomData innerCustomData : innerCustomDataList) {
            if (innerCustomData.getAttachment() != null && innerCustomData.getAttachment().getAttachmentId() != null &&
                    attachmentNew != null
                    && attachmentNew.getAttachmentId() != null &&
                    innerCustomData.getAttachment().getAttachmentId().equalsIgnoreCase(attachmentNew.getAttachmentId())) {
                innerCustomData.setAttachment(attachmentNew);
            }
        }
        botPostDataList.get(0).getCustomData().setData(innerCustomDataList);
        post.getGenericFeedData().setData(botPostDataList);
        int position = getPostPositionFromPostList(post.get_id());
        if (position != -1) {
            mPostList.set(position, post);
            chatAdapter.notifyItemChanged(position);
        }
        BusProvider.getInstance().post(new UpdateBotList(post));
    }


    /**
     * Returns the first post whose id matches, ignoring case, else the post the attach sheet was
     * opened for (a form on its own screen is in no list) if its id matches, or null. Null entries
     * in the list are skipped.
     */
    private Post getPostFromPostList(String postId) {

        if (mPostList != null && mPostList.size() > 0 && postId != null && !postId.isEmpty()) {

            // A list entry wins over currentPost when both share the id.
            for (Post post : mPostList) {
                if (post != null && postId.equalsIgnoreCase(post.get_id())) {
                    return post;
                }
            }
        }

        return currentPost != null && postId != null && postId.equalsIgnoreCase(currentPost.get_id()) ? currentPost : null;
    }

    /**
     * Returns the last index whose id matches, ignoring case. It returns -1 when nothing matches
     * (a form on its own screen is in no list), when the list is null or empty, or when postId is
     * null or empty.
     */
    private int getPostPositionFromPostList(String postId) {

        int position = -1;
        if (mPostList != null && mPostList.size() > 0 && postId != null && !postId.isEmpty()) {

            // The scan has no break, so with ids [a, b, a], "a" gives 2.
            for (int i = 0; i < mPostList.size(); i++) {
                if (postId.equalsIgnoreCase(mPostList.get(i).get_id())) {
                    position = i;
                }
            }
        }
        return position;
    }

    @Subscribe
    public void onShowRetryUploadPost(ShowRetryUploadPost showRetryUploadPost) {
        getActivity().runOnUiThread(() -> {
            if (showRetryUploadPost != null) {
                if (!ObjectHelper.isEmpty(showRetryUploadPost.getMsg())) {
                    Toast.makeText(getActivity(), showRetryUploadPost.getMsg(), Toast.LENGTH_LONG).show();
                }
                String[] uniqueId = showRetryUploadPost.getAttachmentId().split("\\|");

                Post post = getPostFromPostList(uniqueId[0]);


                if (post != null) {

                    Attachment attachmentNew = updateAttachmentforRetry(uniqueId[1], post, showRetryUploadPost.isUploadPaused());

                    updateCustomInnerData(post, attachmentNew);
                }

            }
        });
    }

    @Subscribe
    public void updatePostOnRetry(UpdatePostOnRetry updatePostOnRetry) {
        getActivity().runOnUiThread(() -> {
            if (updatePostOnRetry != null) {
                Post post = updatePostOnRetry.getPost();
                if (post != null) {
                    Attachment attachmentNew = updateAttachmentforRetry(updatePostOnRetry.getAttachmentId(), post, false);
                    updateCustomInnerData(post, attachmentNew);
                }

                BusProvider.getInstance().post(new InitUploadEvent());
            }
        });
    }

    @Subscribe
    public void onUploadProgressToserver(UploadProgressToServer uploadProgressToServer) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (uploadProgressToServer != null) {
                    if (uploadProgressToServer.getErrorMessage() != null && !uploadProgressToServer.getErrorMessage().isEmpty()) {
                        return;
                    }
                    if (uploadProgressToServer.getPercent() > 0 && !uploadProgressToServer.isUploadFinished()
                            && uploadProgressToServer.getAttachmentId() != null) {
                        String[] uniqueId = uploadProgressToServer.getAttachmentId().split("\\|");

                        Post post = getPostFromPostList(uniqueId[0]);


                        if (post != null) {

                            Attachment attachmentNew = updateAttachmentFromPost(uniqueId[1], post, uploadProgressToServer.getPercent());

                            updateCustomInnerData(post, attachmentNew);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the percent on the first row whose attachment id matches, ignoring case, and returns
     * that attachment. It returns null when no row matches or when an argument is null.
     */
    private Attachment updateAttachmentFromPost(String attachmentId, Post post, int percent) {

        if (post != null && attachmentId != null) {
            List<BotPostInnerCustomData> botPostInnerCustomDataList = post.getGenericFeedData().getData().get(0).getCustomData().getData();

            for (BotPostInnerCustomData botPostInnerCustomData : botPostInnerCustomDataList) {
                if (botPostInnerCustomData.getAttachment() != null &&
                        botPostInnerCustomData.getAttachment().getAttachmentId().equalsIgnoreCase(attachmentId)) {
                    botPostInnerCustomData.getAttachment().setUploadPercent(percent);
                    return botPostInnerCustomData.getAttachment();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as updateAttachmentFromPost, but it sets the paused flag instead of the percent.
     */
    private Attachment updateAttachmentforRetry(String attachmentId, Post post, boolean paused) {
        if (post != null && attachmentId != null) {
            List<BotPostInnerCustomData> botPostInnerCustomDataList = post.getGenericFeedData().getData().get(0).getCustomData().getData();

            for (BotPostInnerCustomData botPostInnerCustomData : botPostInnerCustomDataList) {
                if (botPostInnerCustomData.getAttachment() != null &&
                        botPostInnerCustomData.getAttachment().getAttachmentId().equalsIgnoreCase(attachmentId)) {
                    botPostInnerCustomData.getAttachment().setPaused(paused);
                    return botPostInnerCustomData.getAttachment();
                }
            }
        }

        return null;
    }

    /**
     * Holds the activity, adapter and view only weakly, so a pending answer does not keep a closed
     * screen alive. If any of them is gone when the thread runs, nothing happens and the progress
     * dialog stays.
     */
    private static class ChatFetchThread extends Thread {
        FetchBotChatEvent fetchBotChatEvent;
        WeakReference<Activity> activityWeakReference;
        WeakReference<BotChatAdapter> recyclerViewAdapterWeakReference;
        WeakReference<RecyclerView> recyclerViewWeakReference;

        public ChatFetchThread(Activity activity, FetchBotChatEvent event, BotPostActionEvent botPostActionEvent,
                               BotChatAdapter adapter, RecyclerView recyclerView) {
            activityWeakReference = new WeakReference<>(activity);
            this.fetchBotChatEvent = event;
            this.recyclerViewAdapterWeakReference = new WeakReference<>(adapter);
            this.recyclerViewWeakReference = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            Activity activity = activityWeakReference.get();
            BotChatAdapter adapter = recyclerViewAdapterWeakReference.get();
            RecyclerView recyclerView = recyclerViewWeakReference.get();

            if (activity == null || adapter == null || recyclerView == null) {
                return;
            }
            try {
                ((BaseActivity) activity).dismissProgressDialog();
                List<Post> feedlist = fetchBotChatEvent.getFeedList();

                // A form answer is not added to the chat. It opens the user form, whose result
                // comes back through onActivityResult.
                if (feedlist.get(0).getTemplate().equalsIgnoreCase("GENERICFORM")) {
                     BusProvider.getInstance().post(new StartChatUserFormActivityEvent("Create ticket",
                            "Create", null, feedlist.get(0)));
                } else {
                    // Sleeping on this thread keeps the TYPING row on screen for one more second
                    // before the answer replaces it.
                    sleep(1000);
                    activity.runOnUiThread(() -> {
                        // With 3 rows and 2 new posts, start is 3 and two inserts are signalled.
                        int start = mPostList.size();
                        mPostList.addAll(feedlist);
                        adapter.notifyItemRangeInserted(start, feedlist.size());
                        if (mPostList.size() > 0) {

                            // Every TYPING row is removed. index follows the adapter position
                            // after earlier removals: in [text, TYPING, a], TYPING is removed at
                            // 1, and a then stays at index 1.
                            Iterator<Post> iter = mPostList.iterator();
                            int index = 0;

                            while (iter.hasNext()) {
                                Post post = iter.next();

                                if (post.getTemplate().equalsIgnoreCase("TYPING")) {
                                    iter.remove();
                                    adapter.notifyItemRemoved(index);
                                } else {
                                    index++;
                                }
                            }
                        }
                        notifyRemovedAndScroll(adapter, recyclerView);
                    });
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }


        private static void notifyRemovedAndScroll(BotChatAdapter adapter, RecyclerView recyclerView) {
            // Insertions and removals are already signalled. The view scrolls to the last post.
            ((SmoothGridLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(mPostList.size() - 1, 1);
        }
    }

    /**
     * Does nothing. Documents reach this fragment through request code 1176 instead.
     */
    public void onRequestDocumentCode(List<String> filePaths, Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == BaseConstants.REQUEST_CODE_USER_FORM) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Bundle bundle = data.getBundleExtra("inputBundle");
                    HashMap<String, List<String>> values = (HashMap<String, List<String>>) bundle.getSerializable("input");
                    BotPostActionData botPostActionData = data.getParcelableExtra("botPostActionData");
                    sendChatToServer(new BotPostActionEvent(botPostActionData, (HashMap) values));

                } catch (Exception e) {
                    SCLogsManager.getSCLogger().logWarn(e);
                }
            }
        }
    }
}
