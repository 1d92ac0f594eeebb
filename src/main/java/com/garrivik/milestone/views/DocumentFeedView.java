/*
 * Renders one attachment as a document row with a name, a size, a type icon on a colored stripe
 * and a download button, and reacts to taps on it. init inflates the row into rootView, which
 * getRootView returns instead of adding it to this layout. setData stores the attachment, an
 * optional Post and a copy of the chats; onClick uses that state to open a document, PDF, image,
 * video or audio viewer, or to download an http or https URL. For chats, getAllChatAttachments
 * builds detailChatList index-aligned with the list it returns, which the gallery path relies on.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.garrivik.R;
import com.garrivik.milestone.core.user.event.HideSpotlightListEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.fragments.DocumentViewerFragment;
import com.garrivik.milestone.fragments.FullScreenImageFragment;
import com.garrivik.milestone.fragments.PDFViewFragment;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.download.DownloadFileTask;
import com.garrivik.milestone.utils.download.DownloadFileTaskNewAPi;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

public class DocumentFeedView extends LinearLayout implements View.OnClickListener {
    private static final int DOWNLOADED_NOTIFICATION_ID = 456;
    private static final int DOWNLOADING_NOTIFICATION_ID = 123;
    ImageView fileClose;
    ImageView fileIcon;
    SCTextView fileName;
    RelativeLayout filePreview;
    SCTextView fileSize;
    Post post;
    /**
     * Static, so every instance shares this field and each new instance overwrites it during init.
     */
    private static NotificationManager notificationManager;
    View rootView;
    Context mContext;
    View viewstripe;
    Attachment attachment;
    /**
     * Copy of the chats passed to setData; getAllChatAttachments reads it and fills detailChatList
     * with the chats whose first attachment it keeps, in the same order.
     */
    List<Chats> chatlist = new ArrayList();
    List<Chats> detailChatList = new ArrayList();

    public DocumentFeedView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, so the row is not part of this view's hierarchy; getRootView
        // hands it out instead.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.document_feed_preview, null);
        this.filePreview = (RelativeLayout) this.rootView.findViewById(R.id.file_preview);
        this.fileIcon = (ImageView) this.rootView.findViewById(R.id.file_iv);
        this.fileClose = (ImageView) this.rootView.findViewById(R.id.close_image);
        this.fileName = (SCTextView) this.rootView.findViewById(R.id.file_name);
        this.fileSize = (SCTextView) this.rootView.findViewById(R.id.file_size);
        this.viewstripe = this.rootView.findViewById(R.id.file_view);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressAttachment);
        this.progressBar.setVisibility(GONE);
        // The progress bar and the second close icon start hidden; fileClose stays visible because
        // it serves as the download button, whose icon setData sets.
        this.rootView.findViewById(R.id.close_image_iv).setVisibility(GONE);
        this.setUiThemeColor();
        this.fileClose.setOnClickListener(this);
        this.fileClose.setVisibility(VISIBLE);
        this.filePreview.setOnClickListener(this);
        GarriVikUtils.disableDownloadOption(this.fileClose);
        // Match the stripe's height to the preview once it has been laid out
        this.filePreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the stripe is resized only once, to the
                // preview's height after the first layout pass.
                DocumentFeedView.this.filePreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = DocumentFeedView.this.filePreview.getHeight();

                DocumentFeedView.this.viewstripe.getLayoutParams().height = height;

                // Request layout update
                DocumentFeedView.this.viewstripe.requestLayout();
            }
        });
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void setUiThemeColor() {
        ColoriseUtil.coloriseViewSelector(filePreview, getResources().getColor(R.color.document_filler), getResources().getColor(R.color.gray), 1);
        ColoriseUtil.coloriseText(fileName, AppTheme.getInstance(getContext()).getGreyTextColor());
        ColoriseUtil.coloriseText(fileSize, AppTheme.getInstance(getContext()).getGreyTextColor());
    }

    /**
     * Walks down nested ContextThemeWrapper layers until it finds an Activity; null or any other
     * context type yields null, and callers that dereference the result need an Activity-based
     * context.
     */
    public Activity getActivityContext(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextThemeWrapper) {
            return getActivityContext(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public List<Attachment> getAllChatAttachments() {
        List<Attachment> attachmentList = new ArrayList();
        // detailChatList is cleared and rebuilt on every call so its indexes match the returned
        // list.
        detailChatList.clear();
        for (Chats chat : chatlist) {
            if (ObjectHelper.isNotEmpty(chat.getAttachments())) {
                // Only the first attachment of each chat counts: it is kept when typed image, when
                // its MIME type is an image, or when typed file. Example: chats [image A, text
                // only, file B] give [A, B] and detailChatList [chat 0, chat 2].
                if (chat.getAttachments().get(0).getType().equalsIgnoreCase("image")) {
                    attachmentList.add(chat.getAttachments().get(0));
                    detailChatList.add(chat);
                } else if (FileUtils.isImage(chat.getAttachments().get(0).getMimeType()) ||
                        chat.getAttachments().get(0).getType().equalsIgnoreCase("file")) {
                    attachmentList.add(chat.getAttachments().get(0));
                    detailChatList.add(chat);
                }
            }

        }
        return attachmentList;
    }

    /**
     * Returns the inflated row rather than the top of the window's view tree that View.getRootView
     * normally returns.
     */
    @Override
    public View getRootView() {
        return this.rootView;
    }

    /**
     * Builds a one-image viewer request at position i. Width and height are parsed from the
     * attachment's strings, so both must hold integers or Integer.parseInt throws
     * NumberFormatException.
     */
    public void loadFullScreenImageActivity(View view, int i) {
        List<String> imageList = new ArrayList();
        imageList.add(attachment.getImageLoadingUrl());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        FullScreenImageDetails fullScreenImageDetails = new FullScreenImageDetails();
        fullScreenImageDetails.setImageList(imageList);
        fullScreenImageDetails.setPosition(i);
        fullScreenImageDetails.setLeft(location[0]);
        fullScreenImageDetails.setTop(location[1]);
        fullScreenImageDetails.setWidth(Integer.parseInt(this.attachment.getWidth()));
        fullScreenImageDetails.setHeight(Integer.parseInt(this.attachment.getHeight()));
        Post post = this.post;
        if (post != null) {
            fullScreenImageDetails.setPost(post);
        }
        loadFullScreenImageActivity(fullScreenImageDetails);
    }

    public void loadFullScreenImageActivity(FullScreenImageDetails fullScreenImageDetails) {
        // The TAP_IMAGE action count is incremented before anything opens, even when no Activity
        // is found and nothing is shown.
        int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_IMAGE");
        HelpScreenManager.getInsatance().saveActions("TAP_IMAGE", actionCount + 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fullScreenImageDetails", fullScreenImageDetails);
        bundle.putInt("position", fullScreenImageDetails.getPosition());
        Activity activityContext = getActivityContext(getContext());
        // The fragment is added only when the context resolves to an Activity; otherwise the
        // request is dropped.
        if (activityContext != null) {
            BusProvider.getInstance().post(new HideSpotlightListEvent());
            FragmentUtils.getInstance().loadFragmentWithTagForAdd(activityContext, FullScreenImageFragment.class, bundle, true, false);
        }
    }

    @Override
    public void onClick(View view) {
        String thumbUrlKey = "video_thumb_url";
        String videoUrlKey = "video_url";
        // While chat selection mode is on, every tap on this view is ignored.
        if (!PreferenceManager.isChatinselectionMode()) {
            Intent intent;
            if (view.equals(filePreview)) {
                // File attachments take the first matching route in this order: document MIME
                // type, PDF, image file, video file, audio MIME type; anything else shows a
                // "preview not available" toast.
                if (attachment.getType().equalsIgnoreCase("file")) {
                    File existingFile = new File(attachment.getUrl());
                    if (FileUtils.checkForMimeType(attachment.getMimeType())) {
                        // Documents above the maximum preview size only get a toast asking to
                        // download instead of opening the viewer.
                        if (attachment.getSize() != null && GarriVikUtils.isGreaterThanMaxPreviewSize(attachment.getSize())) {
                            Toast.makeText(getContext(), getContext().getString(R.string.preview_not_available_download), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BusProvider.getInstance().post(new HideSpotlightListEvent());
                        Bundle bundle = new Bundle();
                        // The viewer title prefers the stored file name and falls back to the last
                        // path segment of the URL.
                        if (!ObjectHelper.isEmpty(attachment.getFileName())) {
                            bundle.putString("title", attachment.getFileName());
                        } else {
                            bundle.putString("title", existingFile.getName());
                        }
                        bundle.putString("url", this.attachment.getUrl());
                        bundle.putString("uri", this.attachment.getDocumentUri());
                        bundle.putParcelable("attachment", this.attachment);
                        FragmentUtils fragmentUtils = FragmentUtils.getInstance();
                        Activity activityContext = getActivityContext(getContext());
                        fragmentUtils.loadFragmentWithTagForAdd(activityContext, DocumentViewerFragment.class, bundle, true, false);
                        return;
                    } else if (FileUtils.isPdf(this.attachment.getMimeType())) {
                        BusProvider.getInstance().post(new HideSpotlightListEvent());
                        Bundle bundle = new Bundle();
                        if (!ObjectHelper.isEmpty(attachment.getFileName())) {
                            bundle.putString("title", attachment.getFileName());
                        } else {
                            bundle.putString("title", existingFile.getName());
                        }
                        bundle.putString("url", this.attachment.getUrl());
                        bundle.putString("uri", this.attachment.getDocumentUri());
                        bundle.putParcelable("attachment", this.attachment);
                        FragmentUtils fragmentUtils = FragmentUtils.getInstance();
                        Activity activityContext = getActivityContext(getContext());
                        fragmentUtils.loadFragmentWithTagForAdd(activityContext, PDFViewFragment.class, bundle, true, false);
                        return;
                    } else if (GarriVikUtils.isValidImageFile(new File(this.attachment.getUrl()))) {
                        // With a post, the post's attachments form the gallery; otherwise the
                        // gallery is built from the chats, and that call also refreshes
                        // detailChatList before the gallery method reads it.
                        if (ObjectHelper.isNotEmpty(post)) {
                            loadFullScreenImageActivity(filePreview, post.getAttachments(), attachment);
                        } else {
                            loadFullScreenImageActivity(filePreview, getAllChatAttachments(), attachment);
                        }
                        return;
                    } else if (GarriVikUtils.isValidVideoFile(new File(this.attachment.getUrl()))) {
                        // The hosting activity's intent is flagged with skipBackgroundCheck before
                        // the player starts; getActivityContext must return an Activity here or
                        // this line throws NullPointerException.
                        getActivityContext(getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                        intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                        intent.putExtra(videoUrlKey, this.attachment.getUrl());
                        intent.putExtra(thumbUrlKey, this.attachment.getSnapShotLoadingUrl());
                        getContext().startActivity(intent);
                        return;
                    } else if (FileUtils.isAudio(this.attachment.getMimeType())) {
                        getActivityContext(getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                        intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                        intent.putExtra(videoUrlKey, this.attachment.getUrl());
                        // Audio reuses the video player, marked with is_audio.
                        intent.putExtra("is_audio", true);
                        intent.putExtra(thumbUrlKey, this.attachment.getSnapShotLoadingUrl());
                        getContext().startActivity(intent);
                        return;
                    }
                    Toast.makeText(getContext(), getContext().getString(R.string.preview_not_available), Toast.LENGTH_SHORT).show();
                    return;
                } else if (attachment.getType().equalsIgnoreCase("image")) {
                    if (ObjectHelper.isNotEmpty(post)) {
                        loadFullScreenImageActivity(filePreview, post.getAttachments(), attachment);
                    } else {
                        loadFullScreenImageActivity(filePreview, getAllChatAttachments(), attachment);
                    }
                    return;
                } else if (attachment.getType().equalsIgnoreCase("video")) {
                    getActivityContext(getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                    intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                    intent.putExtra(videoUrlKey, attachment.getUrl());
                    intent.putExtra(thumbUrlKey, attachment.getSnapShotLoadingUrl());
                    getContext().startActivity(intent);
                    return;
                } else {
                    // Other attachment types do nothing on tap.
                    return;
                }
            } else if (view.equals(this.fileClose) && GarriVikUtils.isStoragePermissionGranted(getContext())) {
                Uri uri = Uri.parse(attachment.getUrl());
                Snackbar snackbar;
                // Only http and https URLs are downloaded; local paths and other schemes leave the
                // tap without effect.
                if (uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"))) {
                    if (NetworkUtils.isNetworkConnected()) {
                        // The snackbar is anchored above the bottom navigation.
                        snackbar = Snackbar.make(getRootView(), "Downloading " + GarriVikUtils.getfileName(this.attachment.getUrl()), Snackbar.LENGTH_SHORT);
                        snackbar.setAnchorView(R.id.bottom_nav);
                        snackbar.show();
                        // Android 10 (Q) and newer use DownloadFileTaskNewAPi, older versions
                        // DownloadFileTask; both start with no arguments.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            new DownloadFileTaskNewAPi(getContext(), this.attachment.getUrl()).execute(new Void[0]);
                        } else {
                            new DownloadFileTask(getContext(), this.attachment.getUrl()).execute(new Void[0]);
                        }
                    } else {
                        // Offline taps only show a snackbar, anchored like the download one.
                        Snackbar.make(getRootView(), "Please check your internet connection", Snackbar.LENGTH_SHORT).setAnchorView(R.id.bottom_nav).show();
                    }
                }
            }
        }
    }

    public void removeStripe() {
        this.viewstripe.setVisibility(GONE);
    }

    ProgressBar progressBar;

    /**
     * A null attachment is ignored. Any exception while filling the row is logged as a warning and
     * skips the remaining steps, so a partly filled row can remain.
     */
    public void setData(Post post, Attachment attachment, int i, List<Chats> chatsList) {
        if (attachment != null) {
            try {
                this.attachment = attachment;
                this.post = post;
                chatlist.clear();
                if (ObjectHelper.isNotEmpty(chatsList)) {
                    // The chats are copied, so later changes to the caller's list do not reach
                    // this view.
                    chatlist.addAll(chatsList);
                }
                File file = new File(attachment.getUrl());
                String name = !ObjectHelper.isEmpty(attachment.getFileName()) ? attachment.getFileName() : file.getName();
                this.fileName.setText(name);
                // A missing size or the literal "0 KB" falls back to the local file's length in
                // whole kilobytes: 2560 bytes gives 2. A file under 1024 bytes, or a path absent
                // on disk (File.length gives 0), yields 0 and the size text is left as it was.
                if (attachment.getSize() == null || attachment.getSize().equalsIgnoreCase("0 KB")) {
                    long length = file.length() / 1024;
                    if (length > 0) {
                        this.fileSize.setText(String.format(this.fileSize.getContext().getString(R.string.file_size), new Object[]{Long.valueOf(length)}));
                    }
                } else {
                    this.fileSize.setText(attachment.getSize());
                }

                // The index i is kept as the preview's tag.
                this.filePreview.setTag(Integer.valueOf(i));
                this.fileClose.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_download, null));
                // The stripe background must be a LayerDrawable holding a GradientDrawable under
                // shape_background, or the cast throws and the catch below logs it; the same
                // gradient is handed to setDocumentIcon.
                GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) this.viewstripe.getBackground()).findDrawableByLayerId(R.id.shape_background);
                gradientDrawable.setColor(getResources().getColor(R.color.colorPrimary));
                GarriVikUtils.setDocumentIcon(this.fileIcon, attachment, gradientDrawable, getContext());
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    public void setRootView(View view) {
        this.rootView = view;
    }

    public void setStripe() {
        this.viewstripe.setVisibility(VISIBLE);
    }

    /**
     * This constructor does not call init, so the row views and notification manager stay unset;
     * the methods above need the one-argument constructor.
     */
    public DocumentFeedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Opens the full-screen gallery on the tapped attachment, keeping only entries whose MIME type
     * or URL path marks them as images.
     */
    public void loadFullScreenImageActivity(View view, List<Attachment> list, Attachment attachment) {
        List<String> imageUrls = new ArrayList();
        List<Attachment> imageAttachments = new ArrayList();
        List<Chats> imageChats = new ArrayList();
        int itemIndex = 0;
        for (Attachment item : list) {
            if (FileUtils.isImage(item.getMimeType()) || FileUtils.isImagePath(item.getUrl())) {
                imageUrls.add(item.getImageLoadingUrl());
                imageAttachments.add(item);
                // itemIndex counts every entry of list, not only images, so for chats it lines up
                // with detailChatList when list is the result of getAllChatAttachments; the size
                // check keeps the lookup in bounds.
                if (post == null && itemIndex < detailChatList.size()) {
                    imageChats.add(detailChatList.get(itemIndex));
                }
            }
            itemIndex++;
        }
        // The position is the attachment's index among the images, matched with equals. Example:
        // list [pdf B, image A, image C] with attachment C gives images [A, C] and position 1.
        int indexOf = 0;
        boolean found = false;
        for (Attachment imageAttachment : imageAttachments) {
            if (imageAttachment.equals(attachment)) {
                found = true;
                break;
            }
            indexOf++;
        }
        // Fall back to the first image when the attachment is not among them
        if (!found) {
            indexOf = 0;
        }
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        FullScreenImageDetails fullScreenImageDetails = new FullScreenImageDetails();
        fullScreenImageDetails.setImageList(imageUrls);
        fullScreenImageDetails.setPosition(indexOf);
        fullScreenImageDetails.setLeft(location[0]);
        fullScreenImageDetails.setTop(location[1]);
        // Unlike the single-image overload, the bounds come from the tapped view's measured size.
        fullScreenImageDetails.setWidth(view.getWidth());
        fullScreenImageDetails.setHeight(view.getHeight());
        // For posts the filtered image list is stored on the post. For chats, the chats matching
        // the filtered images are passed instead.
        if (post != null) {
            // This replaces the post's image attachments with the filtered list.
            post.setImageAttachments(imageAttachments);
            fullScreenImageDetails.setPost(post);
        } else {
            fullScreenImageDetails.setChat(imageChats);
        }
        loadFullScreenImageActivity(fullScreenImageDetails);
    }
}
