/*
 * Renders a list card for a post whose attachments are still uploading or transcoding, and handles
 * cancelling or retrying that work. The post field must be set before initView, which reads its
 * attachments to lay out the thumbnail and the count of extra attachments. initialiseCard runs on
 * each bind: it reloads the thumbnail only when its source changed, then routes the post's sync
 * and transcode state through setRetryOrUpload and setCardValues to the status text, progress bar
 * and retry link. A tap either opens a cancel dialog, which stops the upload service and rolls
 * back the local feed store, or restarts the transcode or the upload service. Thumbnail loads
 * report to listener classes that reach back to the card through getThumbnail.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.FeedUtil;
import com.garrivik.milestone.core.feed.GroupFeedUtil;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.OnPostUploadCancelledEvent;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.models.request.PostCreateRequest;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.uploadProgress.CancelUploadToServer;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> Base class for post cards that show an attachment upload in progress.
 */
public class BasePostCardUploadInProgress extends RelativeLayout implements View.OnClickListener {

    /**
     * Post currently bound to the card; initView reads its attachments, so it must be assigned
     * before initView runs, and initialiseCard replaces it on every bind.
     */
    protected Post post;
    private ProgressBar progressBar;
    private ImageView thumbnail, cancelUpload;
    private SCTextView postStatus, tapToRetry;
    /**
     * Source last chosen by setThumbNailImage (the MIME type for files, otherwise an image URL);
     * initialiseCard compares it with getThumbnailUrl so a rebind reloads the image only when the
     * first attachment's source changed.
     */
    private String thumbnailUrl;

    public BasePostCardUploadInProgress(Context context) {
        super(context);
    }

    public Post getPost() {
        return post;
    }

    /**
     * To initiate the postCard before being shown in the list
     *
     * @param view the inflated view of the post card.
     */
    protected void initView(View view) {
        cancelUpload = view.findViewById(R.id.cancel_video);
        progressBar = view.findViewById(R.id.progressVideo);
        tapToRetry = view.findViewById(R.id.tap_retry);
        thumbnail = view.findViewById(R.id.video_icon);
        postStatus = view.findViewById(R.id.PostStatus);
        SCTextView attachmentCount = view.findViewById(R.id.tv_attachment_count);
        Guideline guideline = view.findViewById(R.id.guideline);

        // The thumbnail comes from the first attachment, so it is loaded only when at least one
        // exists.
        if (!ObjectHelper.isEmpty(post.getAttachments())) {
            setThumbNailImage();
        }

        ConstraintLayout rlContainer = view.findViewById(R.id.rl_container);

        // With more than one attachment the card shows how many follow the first. For example,
        // three attachments give the n_more text with 2, the guideline at 45% and no padding. One
        // attachment or none hides the count, puts the guideline at 50% and pads 8dp top and
        // bottom.
        int size = ObjectHelper.getSize(post.getAttachments());
        if (size > 1) {
            ColoriseUtil.coloriseText(attachmentCount, AppTheme.getInstance(attachmentCount.getContext()).getGreyTextColor());
            attachmentCount.setText(getContext().getString(R.string.n_more, size - 1));
            attachmentCount.setVisibility(VISIBLE);
            guideline.setGuidelinePercent(0.45f);
            rlContainer.setPadding(0, 0, 0, 0);
        } else {
            attachmentCount.setVisibility(GONE);
            guideline.setGuidelinePercent(0.5f);
            int dp8 = GarriVikUtils.convertDpToPixel(8, getContext());
            rlContainer.setPadding(0, dp8, 0, dp8);
        }

        cancelUpload.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_54));
    }

    /**
     * To initiate the postCard while being shown in the list
     *
     * @param post the post object to be shown in the adapter while scrolling or binding
     */
    protected void initialiseCard(Post post) {
        this.post = post;
        // A recycled card reloads its thumbnail only when the stored source differs from what the
        // new post's first attachment would give, so scrolling does not restart an image load on
        // every bind.
        if (!ObjectHelper.isEmpty(this.post.getAttachments()) && !ObjectHelper.isSame(thumbnailUrl, getThumbnailUrl())) {
            SCLogsManager.getSCLogger().logDebug("Thumbnail is different from Image shown in UI. Changing the Thumbnail");
            setThumbNailImage();
        }
        // A post that is in sync or still transcoding goes through setRetryOrUpload. A failed
        // transcode shows the failure only to the post's own author. Any other state leaves the
        // status views as the previous bind left them.
        if (this.post.isInSync()) {
            setRetryOrUpload(this.post);
        } else if (!this.post.isInSync() && ObjectHelper.isSame(this.post.getTranscodeStatus(), "INPROGRESS")) {
            setRetryOrUpload(this.post);
        } else if (ObjectHelper.isSame(this.post.getTranscodeStatus(), getContext().getString(R.string.failed))
                && ObjectHelper.isExactlySame(UserUtil.getInstance().getCurrentUserId(),
                this.post.get_user().get_id())) {
            setCardValues(getContext().getString(R.string.upload_failed));
        }

        // Both click targets route to onClick, which tells them apart by identity.
        tapToRetry.setOnClickListener(this);
        cancelUpload.setOnClickListener(this);
    }

    /**
     * This function either asks to cancel the upload, or lets the user restart the transcode of video
     * for failure or resume the upload of any media attachment.
     *
     * @param view the clicked view
     */
    @Override
    public void onClick(final View view) {
        // Cancel only opens the confirmation dialog; the actual cancellation happens in its Yes
        // handler.
        if (view.equals(cancelUpload)) {
            showCancelPopUpConfirmation(post);
        } else if (view.equals(tapToRetry)) {
            // Without a network connection nothing is retried and only a toast is shown.
            if (NetworkUtils.isNetworkConnected()) {
                // A failed transcode is retried on the server by transcode id, and the post is
                // marked INPROGRESS locally so setRetryOrUpload later reads it as finishing. Any
                // other case resumes the upload through UploadAttachmentService with an uploader
                // model rebuilt from the post.
                if (ObjectHelper.isSame(post.getTranscodeStatus(), getContext().getString(R.string.failed))) {
                    post.setTranscodeStatus("INPROGRESS");
                    post.setRetryTranscode(true);
                    FeedApiService.getInstance().retryVideoTranscode(post.getTranscodeId());
                } else {
                    Intent restartUploadIntent = new Intent(getContext(), UploadAttachmentService.class);
                    restartUploadIntent.setAction("action_resume_upload");
                    restartUploadIntent.putExtra("com.garrivik.groupeapp.extra_post_id", post.get_id());
                    restartUploadIntent.putExtra("com.garrivik.groupeapp.extra_post_create_request", getFileUploaderModel(post));
                    // The post type extra is post_activity whenever the activity feed state
                    // manager exists, even if the group one exists too; each manager that exists
                    // is told about the retry below.
                    if (ActivityFeedListStateManager.getInstance() != null) {
                        restartUploadIntent.putExtra("com.garrivik.groupeapp.extra_post_type", "post_activity");
                    } else {
                        restartUploadIntent.putExtra("com.garrivik.groupeapp.extra_post_type", "post_group");
                    }
                    getContext().startService(restartUploadIntent);
                    if (ActivityFeedListStateManager.getInstance() != null) {
                        ActivityFeedListStateManager.getInstance().retryUploadOfPost(post.get_id());
                    }

                    if (GroupFeedListStateManager.getInstance() != null) {
                        GroupFeedListStateManager.getInstance().retryUploadOfPost(post.get_id());
                    }
                }
                SCLogsManager.getSCLogger().logDebug("BasePostCardUploadInProgress : Resuming upload | Tap to retry");
                // Both retry paths end by logging and broadcasting the retry event for this post
                // id.
                BusProvider.getInstance().post(new ShowRetryUploadPost(post.get_id(), false, null));
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds an upload job from the post alone. The create request is serialised with Gson into
     * the model's request string, and each attachment becomes an ImageFilePaths entry with its
     * URL, uploaded flag and the size of its snapshot; the unique id is the post id.
     */
    private FileUploaderModel getFileUploaderModel(Post post) {
        FileUploaderModel fileUploaderModel = new FileUploaderModel();
        fileUploaderModel.setUniqueId(post.get_id());

        PostCreateRequest postCreateRequest = new PostCreateRequest();
        postCreateRequest.set_id(post.get_id());
        postCreateRequest.set_channel(post.get_channel());
        // The group is copied only when the post has one; otherwise the request keeps its own
        // default.
        if (!ObjectHelper.isEmpty(post.get_group())) {
            postCreateRequest.set_group(post.get_group());
        }
        postCreateRequest.set_user(post.getUser());
        // _user takes the post's user object, while user takes the current user's name.
        postCreateRequest.setUser(UserUtil.getInstance().getCurrentUserName());
        postCreateRequest.setAttachments(post.getAttachments());
        postCreateRequest.setEdit(post.isEdit());
        postCreateRequest.setText(post.getText());
        postCreateRequest.setType(post.getType());

        String postJson = JsonParseUtils.getGson().toJson(postCreateRequest);
        fileUploaderModel.setRequest(postJson);

        List<ImageFilePaths> imageFilePathsList = new ArrayList<>();
        int count = ObjectHelper.getSize(post.getAttachments());
        for (int j = 0; j < count; j++) {
            Attachment attachment = post.getAttachments().get(j);
            ImageFilePaths imageFilePaths = new ImageFilePaths();
            imageFilePaths.setUrl(attachment.getUrl());
            imageFilePaths.setIsUploaded(attachment.isUploaded());

            // Only the bounds of the snapshot are decoded to read its size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(attachment.getSnapshot_url(), options);

            // If the snapshot file cannot be decoded, BitmapFactory sets outHeight and outWidth to
            // -1, so the sizes are sent as "-1".
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            imageFilePaths.setHeight(String.valueOf(imageHeight));
            imageFilePaths.setWidth(String.valueOf(imageWidth));

            imageFilePaths.setAttachment(attachment);

            imageFilePathsList.add(imageFilePaths);
        }
        fileUploaderModel.setImageFilePathsList(imageFilePathsList);
        // The creation date is sent as epoch milliseconds.
        fileUploaderModel.setRequestCreatedTime(post.getCreatedAt().getTime());
        fileUploaderModel.setFileUploadType(0);
        return fileUploaderModel;
    }

    /**
     * setProgress percentage on post.
     *
     * @param post the existing post to be updated in the pipeline
     */
    protected void setProgressOnPost(Post post) {
        // There are three bands, each tinting the drawable it shows with the theme's primary
        // colour. At 90% or more the bar is indeterminate and its progress is held at 90. From 5
        // to 89 it shows the exact percent, so 42 fills 42%. Below 5 it is indeterminate.
        if (post.getUploadPercent() >= 90) {
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            progressBar.setProgress(90);
        } else if (post.getUploadPercent() >= 5) {
            progressBar.setIndeterminate(false);
            progressBar.getProgressDrawable().setColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            progressBar.setProgress(post.getUploadPercent());
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            progressBar.setIndeterminate(true);
        }
    }


    /**
     * To set status of post as retry or as simple upload
     *
     * @param post the existing post to be updated in the pipeline
     */
    public void setRetryOrUpload(Post post) {
        // This check heads the chain below, so no later branch replaces the status it sets.
        if (post.isExceededUploadLimit()) {
            setCardValues(getContext().getString(R.string.upload_failed));
            tapToRetry.setText(R.string.message_max_upload_limit);
            tapToRetry.setOnClickListener(null);
        } else if (post.isFileExtensionNotSupported()) {
            setCardValues(getContext().getString(R.string.upload_failed));
            tapToRetry.setText(R.string.unsupported_file_extension);
            tapToRetry.setOnClickListener(null);
        } else if (post.isPauseUpload()) {
            setCardValues(getContext().getString(R.string.upload_failed));
        } else if (!post.isPauseUpload()) {
            // Edits and new posts switch labels at slightly different points. At exactly 90% an
            // edit still reads updating_post while a new post reads finishing. A new post also
            // reads finishing at any percent once its transcode status is INPROGRESS, compared
            // ignoring case.
            if (post.isEdit()) {
                setCardValues(post.getUploadPercent() <= 90 ? getContext().getString(R.string.updating_post) :
                        getContext().getString(R.string.finishing));
            } else {
                setCardValues(post.getUploadPercent() < 90 &&
                        (post.getTranscodeStatus() == null || !post.getTranscodeStatus().equalsIgnoreCase("INPROGRESS")) ?
                        getContext().getString(R.string.create_post) : getContext().getString(R.string.finishing));
            }
            // Progress is drawn only for running uploads, never in the failure branches above.
            setProgressOnPost(post);
        }
    }

    /**
     * <p> To set card values for post.
     *
     * @param cardValues the status text to be shown on the card.
     */
    private void setCardValues(String cardValues) {
        // Only four labels change the card. The in-progress labels show the progress bar and grey
        // status text and hide the retry link. upload_failed hides the bar and shows the retry
        // link in the primary colour, with the status in its own colour. Any other string leaves
        // the views untouched.
        if (ObjectHelper.isSame(cardValues, getContext().getString(R.string.create_post)) ||
                ObjectHelper.isSame(cardValues, getContext().getString(R.string.updating_post)) ||
                ObjectHelper.isSame(cardValues, getContext().getString(R.string.finishing))
                ) {
            progressBar.setVisibility(VISIBLE);
            tapToRetry.setVisibility(GONE);
            postStatus.setText(cardValues);
            postStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.th_grey_text));
        } else if (ObjectHelper.isSame(cardValues, getContext().getString(R.string.upload_failed))) {
            progressBar.setVisibility(GONE);
            tapToRetry.setVisibility(VISIBLE);
            postStatus.setText(cardValues);
            postStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.belt4));
            tapToRetry.setTextColor(AppTheme.getInstance(getContext()).getPrimaryColor());
        }
    }

    /**
     * To set the thumbnail of the post based on the type of its first attachment.
     */
    protected void setThumbNailImage() {
        // Only the first attachment is used, so callers must make sure the list is not empty.
        final Attachment attachment = post.getAttachments().get(0);
        // Files get a document icon picked by MIME type. Other types load a 66dp square image: the
        // attachment URL for images, the snapshot loading URL for anything else. The GIF loader is
        // used when the chosen URL is recognised as a GIF.
        if (ObjectHelper.isSame(attachment.getType(), "file")) {
            thumbnailUrl = attachment.getMimeType();
            GarriVikUtils.setDocumentIcon(thumbnail, thumbnailUrl);
        } else {
            thumbnailUrl = attachment.getSnapShotLoadingUrl();
            if (ObjectHelper.isSame(attachment.getType(), "image")) {
                thumbnailUrl = attachment.getUrl();
            }
            if (GarriVikUtils.isGIFUrl(thumbnailUrl)) {
                // The listener keeps the card and the attachment so that a failed load can be
                // retried from the attachment itself.
                GlideUtils.loadGifImage(thumbnailUrl, GarriVikUtils.convertDpToPixel(66, getContext()),
                        GarriVikUtils.convertDpToPixel(66, getContext()), R.drawable.imageplaceholder, R.drawable.noimage, new ThumbnailGifLoadListener(this, attachment), thumbnail);
            } else {
                GlideUtils.loadImage(thumbnailUrl, GarriVikUtils.convertDpToPixel(66, getContext()),
                        GarriVikUtils.convertDpToPixel(66, getContext()), R.drawable.imageplaceholder, R.drawable.noimage, new ThumbnailImageLoadListener(this, attachment), thumbnail);
            }
        }
    }

    /**
     * Recomputes the source that setThumbNailImage would pick, without loading anything; the two
     * must use the same selection rules, or every rebind would reload the thumbnail. It returns an
     * empty string only when there are no attachments, a case initialiseCard never compares.
     */
    private String getThumbnailUrl() {
        String url = "";
        if (!ObjectHelper.isEmpty(post.getAttachments())) {
            final Attachment attachment = post.getAttachments().get(0);
            if (ObjectHelper.isSame(attachment.getType(), "file")) {
                url = attachment.getMimeType();
            } else {
                url = attachment.getSnapShotLoadingUrl();
                if (ObjectHelper.isSame(attachment.getType(), "image")) {
                    url = attachment.getUrl();
                }
            }
        }
        return url;
    }

    /**
     * To show the dialog for cancel-confirmation
     *
     * @param post the post in the pipeline
     */
    public void showCancelPopUpConfirmation(final Post post) {
        // The cancel event is posted as soon as the dialog opens, before the user answers. The
        // same object is posted again after whichever button is pressed changes its flag.
        final CancelUploadToServer server = new CancelUploadToServer(post.get_id(), true);
        BusProvider.getInstance().post(server);

        //Ask the user to confirm cancelling the upload
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null, false);

        SCTextView tvAlertTitle = layout.findViewById(R.id.tv_alert_title);
        SCTextView tvAlertMessage = layout.findViewById(R.id.tv_alert_message);
        ColoriseUtil.coloriseText(tvAlertTitle, AppTheme.getInstance(tvAlertTitle.getContext()).getDarkTextColor());

        tvAlertTitle.setText(R.string.confirm);
        tvAlertMessage.setText(R.string.sure_cancel);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(layout);
        // Yes stops the upload service, drops the offline request, deletes the local copy of the
        // post and asks the server to delete it, then broadcasts the cancellation.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            server.setCancelUpload(true);
            BusProvider.getInstance().post(server);

            Intent cancelUploadIntent = new Intent(getContext(), UploadAttachmentService.class);
            cancelUploadIntent.setAction("action_stop_upload");
            cancelUploadIntent.putExtra("com.garrivik.groupeapp.extra_post_id", post.get_id());
            getContext().startService(cancelUploadIntent);

            OfflineRequestUtil.getInstance().deleteOfflineRequest(post.get_id());

            // The original copy is read before anything is deleted. If one exists, it is put back
            // into the chosen feed store; if not, the offline request keyed by request-response id
            // is removed instead.
            final Post modifiedPost = ActivityFeedUtil.getInstance().getPostFromOriginalPostDb(post.get_id());

            FeedUtil feedUtil;
            // Posts without a group are kept in the activity feed store, others in the group feed
            // store.
            if (ObjectHelper.isEmpty(post.get_group())) {
                feedUtil = ActivityFeedUtil.getInstance();
            } else {
                feedUtil = GroupFeedUtil.getInstance();
            }
            Logger.d("deleting post id: " + post.get_id());

            Logger.d("trying to delete: " + feedUtil.getPostFromDb(post.get_id()));
            feedUtil.deletePostFromDb(post.get_id());
            Logger.d("After delete operation: " + feedUtil.getPostFromDb(post.get_id()));

            if (modifiedPost != null) {
                feedUtil.storePostInDb(modifiedPost);
            } else {
                OfflineRequestUtil.getInstance().deleteOfflineRequestByRequestResponseId(post.get_id());
            }

            // The server delete uses the spot id held in memory at the moment of the tap.
            FeedApiService.getInstance().deletePost(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId(), post.get_id());

            BusProvider.getInstance().post(new OnPostUploadCancelledEvent(post.get_id()));

            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> {
            server.setPauseUpload(false);
            BusProvider.getInstance().post(server);
            dialog.dismiss();
        });
        // Back presses and outside touches are ignored, so the dialog closes only through one of
        // its two buttons.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are recoloured only after show(), because AlertDialog creates them when
        // shown and getButton returns null before that.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(dialog.getContext()).getPrimaryColor());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(dialog.getContext()).getGreyTextColor());
    }

    /**
     * Package-private so that the thumbnail listeners and retry tasks can reach the image view.
     */
    ImageView getThumbnail() {
        return thumbnail;
    }

}
