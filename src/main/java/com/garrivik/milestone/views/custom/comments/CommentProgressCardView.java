/*
 * Shows the upload state of a comment being posted or edited and lets the user retry or cancel
 * that upload. setData stores the comment and chooses a display from its flags: a failed state
 * with Tap to Retry, a determinate progress bar with a posting or editing label, or an
 * indeterminate finishing bar. Retry rebuilds a FileUploaderModel from the stored comment and
 * starts UploadAttachmentService with a start action. Cancel shows a confirmation dialog whose
 * answer is reported on the event bus; on yes, it also stops the service and deletes the offline
 * request. Both click paths read the stored comment, so setData has to run before either button is
 * used.
 */
package com.garrivik.milestone.views.custom.comments;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.models.request.CommentCreateRequest;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.refactor.file_uploader.models.FileUploaderModel;
import com.garrivik.milestone.utils.uploadProgress.CancelUploadToServer;
import com.garrivik.milestone.utils.uploadProgress.DeleteCommentUpload;
import com.garrivik.milestone.utils.uploadProgress.ShowRetryUploadPost;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress Card view for Comments
 */
public final class CommentProgressCardView extends RelativeLayout implements View.OnClickListener {
    /**
     * Group that shows or hides the failed message and the retry text together; it is visible only
     * while the comment's upload is paused.
     */
    private Group uploadFailedLayout;
    private SCTextView uploadFailedTV;
    private SCTextView tapToRetryTV;
    private ImageView cancelUploadIV;

    private SCTextView uploadStatusTV;
    private ProgressBar progressBar;
    /**
     * Group shown for both the uploading and the finishing states and hidden for the paused state.
     */
    private Group progressBarLayout;
    private ImageView errorIV;

    /**
     * Both click handlers dereference this without a null check, so setData must have stored a
     * comment before either button is clicked.
     */
    private NewComment comment;

    public CommentProgressCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final View view = LayoutInflater.from(context).
                inflate(R.layout.comment_progress_card, this, false);
        addView(view);

        //Fetching the Reference To All views
        uploadFailedLayout = view.findViewById(R.id.upload_failed_layout);
        uploadFailedTV = view.findViewById(R.id.tv_upload_failed);
        tapToRetryTV = view.findViewById(R.id.tv_tap_to_retry);
        cancelUploadIV = view.findViewById(R.id.iv_remove);

        uploadStatusTV = view.findViewById(R.id.tv_upload_status);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBarLayout = view.findViewById(R.id.progress_bar_layout);
        errorIV = view.findViewById(R.id.iv_error);

        // Only these two views get this listener, and onClick tells them apart by id.
        cancelUploadIV.setOnClickListener(this);
        tapToRetryTV.setOnClickListener(this);

        styleViews();
    }

    /**
     * Creating a FileUploaderModel of the comment so as to restart the failed upload
     */
    private FileUploaderModel getFileUploaderModel(NewComment commentDetail) {
        SCLogsManager.getSCLogger().logDebug("Creating FileUploaderModel for " +
                "restarting Comment Upload");
        CommentCreateRequest commentCreateRequest = new CommentCreateRequest();
        commentCreateRequest.set_id(commentDetail.get_id());
        commentCreateRequest.set_user(UserUtil.getInstance().getCurrentUserId());
        commentCreateRequest.set_post(commentDetail.get_post());
        commentCreateRequest.setUser(UserUtil.getInstance().getCurrentUserName());
        commentCreateRequest.setText(commentDetail.getText());
        commentCreateRequest.set_channel(SpotHomeUtilsMemoryCache.
                getInstance().getCurrentSpotId());
        // A new list receives the comment's attachments, so the request's list is separate from
        // the comment's list even though the Attachment objects are shared. A null attachment list
        // gives an empty one.
        commentCreateRequest.setAttachments(new ArrayList<>());
        List<Attachment> uploadedAttachments = commentDetail.getAttachments();
        if (uploadedAttachments != null) {
            commentCreateRequest.getAttachments().addAll(uploadedAttachments);
        }
        commentCreateRequest.setEdit(commentDetail.isEdit());

        //setting the template data
        TemplateData templateData = commentDetail.getTemplateData();
        if (templateData != null) {
            commentCreateRequest.setTemplateData(templateData);
        }

        // Each attachment becomes an ImageFilePaths entry marked as not uploaded, carrying its
        // a_url, width, height and the attachment itself. For example, a comment with two
        // attachments gives the model two entries, both with uploaded set to false.
        ArrayList<ImageFilePaths> attachments = new ArrayList<>();
        List<Attachment> createRequestAttachment = commentCreateRequest.getAttachments();
        for (Attachment attachment : createRequestAttachment) {
            ImageFilePaths imageFilePaths = new ImageFilePaths();
            imageFilePaths.setUrl(attachment.a_url);
            imageFilePaths.setUploaded(false);
            imageFilePaths.setWidth(attachment.getWidth());
            imageFilePaths.setHeight(attachment.getHeight());
            imageFilePaths.setAttachment(attachment);
            attachments.add(imageFilePaths);
        }

        FileUploaderModel model = new FileUploaderModel();
        // The request travels as a JSON string produced by Gson, and the comment id doubles as the
        // model's unique id.
        model.setRequest(JsonParseUtils.getGson().toJson(commentCreateRequest));
        model.setUniqueId(commentCreateRequest.get_id());
        model.setImageFilePathsList(attachments);
        model.setRequestCreatedTime(System.currentTimeMillis());
        //Upload type of comments
        model.setFileUploadType(5);
        return model;
    }

    /**
     * happens when user clicks on "Tap to Retry" in the view
     */
    private void onTapToRetryClicked() {
        // Without a connection nothing is restarted and only a toast is shown, so the card stays
        // in its failed state.
        if (NetworkUtils.isNetworkConnected()) {
            SCLogsManager.getSCLogger().logDebug("User clicked on Tap to Retry. Restarting the Upload");
            //Creating the File uploader Model
            boolean isUploadCancelable = !comment.isEdit();
            FileUploaderModel fileUploaderModel = getFileUploaderModel(comment);
            Context context = getContext();
            Intent uploadAttachmentService = new Intent(context, UploadAttachmentService.class);
            uploadAttachmentService.setAction("action_start_upload");
            // The extras go under fixed string keys. Here the post id extra carries the comment's
            // post id, not the comment id.
            uploadAttachmentService.putExtra("com.garrivik.groupeapp.extra_post_create_request", fileUploaderModel);
            uploadAttachmentService.putExtra("com.garrivik.groupeapp.extra_channel_id", SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            //If it is an edit, we will setting the Uploading Cancellation as false
            uploadAttachmentService.putExtra("com.garrivik.groupeapp.extra_is_upload_cancelable", isUploadCancelable);
            //Getting the Post Id
            uploadAttachmentService.putExtra("com.garrivik.groupeapp.extra_post_id", comment.get_post());

            if (getContext() != null) {
                SCLogsManager.getSCLogger().logDebug("Starting Service to Upload Attachments for Comments");
                getContext().startService(uploadAttachmentService);
            } else {
                SCLogsManager.getSCLogger().logError("Unable to start upload service, getActivity() is null");
            }

            // This event is posted whether or not the service could be started, carrying this
            // comment's id and false.
            BusProvider.getInstance().post(new ShowRetryUploadPost(
                    comment.get_id(), false, null));
        } else {
            SCLogsManager.getSCLogger().logDebug("User clicked on Tap to Retry. Device is not connected" +
                    " to Internet");
            Toast.makeText(getContext(),
                    getContext().getString(R.string.no_internet_conn), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Will be called when the user clicks on X while upload is in progress.
     * Shows Pop up confirmation to the user.
     */
    private void showCancelPopUpConfirmation(NewComment commentDetail) {
        SCLogsManager.getSCLogger().logDebug("User Clicked on Cancel Comment Upload");

        // The true event is posted before the dialog appears. Each button then follows it, either
        // with DeleteCommentUpload or with a matching false CancelUploadToServer event.
        BusProvider.getInstance().post(new CancelUploadToServer(commentDetail.get_id(), true));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null, false);

        SCTextView titleTV = (SCTextView) view.findViewById(R.id.tv_alert_title);
        SCTextView messageTV = (SCTextView) view.findViewById(R.id.tv_alert_message);

        //styling the views
        ColoriseUtil.coloriseText(titleTV,
                AppTheme.getInstance(titleTV.getContext()).getDarkTextColor());

        titleTV.setText(R.string.confirm);
        messageTV.setText(R.string.sure_cancel);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setView(view);
        dialogBuilder.setPositiveButton(R.string.yes, (dialog, id) -> {
            // Yes removes the upload in three places: a DeleteCommentUpload event, a stop action
            // sent to the service with the comment id under the post id key, and the offline
            // request stored under the comment id.
            BusProvider.getInstance().post(new DeleteCommentUpload(commentDetail.get_id()));
            Context context = getContext();
            Intent uploadAttachmentService = new Intent(context, UploadAttachmentService.class);
            uploadAttachmentService.setAction("action_stop_upload");
            uploadAttachmentService.putExtra("com.garrivik.groupeapp.extra_post_id",
                    commentDetail.get_id());
            getContext().startService(uploadAttachmentService);
            SCLogsManager.getSCLogger().logDebug("User Clicked Yes to Cancel Comment Upload");

            OfflineRequestUtil.getInstance().deleteOfflineRequest(commentDetail.get_id());
            dialog.dismiss();
        });
        dialogBuilder.setNegativeButton(R.string.no, (dialog, id) -> {
            SCLogsManager.getSCLogger().logDebug("User Clicked No to Cancel Comment Upload");
            BusProvider.getInstance().post(new CancelUploadToServer(
                    commentDetail.get_id(), false));
            dialog.dismiss();
        });
        // Non-cancelable, so the back key or an outside tap cannot dismiss the dialog. That would
        // leave the earlier true CancelUploadToServer event without its yes or no follow-up.
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        //Setting button colors
        Button alertPositiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        alertPositiveBtn.setTextColor(AppTheme.getInstance(dialog.getContext()).getPrimaryColor());

        Button alertNegativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        alertNegativeBtn.setTextColor(AppTheme.getInstance(dialog.getContext()).getGreyTextColor());
    }

    /**
     * Setting Styling to the views of this layout
     */
    private void styleViews() {
        //Styling accent colors
        ColoriseUtil.coloriseImageView(cancelUploadIV, AppTheme.getInstance(getContext()).getGreyTextColor());
        // The failed message uses a fixed color resource rather than a theme color.
        ColoriseUtil.coloriseText(uploadFailedTV,
                ContextCompat.getColor(getContext(), R.color.belt4));
        ColoriseUtil.coloriseText(tapToRetryTV,
                AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(uploadStatusTV,
                AppTheme.getInstance(getContext()).getGreyTextColor());

        //Styling the Progress Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            progressBar.getProgressDrawable().setColorFilter(
                    new BlendModeColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                            BlendMode.SRC_IN));
        } else {
            progressBar.getProgressDrawable().setColorFilter(
                    AppTheme.getInstance(getContext()).getPrimaryColor(),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onClick(View view) {
        final Integer id;
        if (view != null) {
            id = view.getId();
        } else {
            id = null;
        }
        // A null view gives a null id, which falls through both checks without any action.
        if (id != null && id == R.id.iv_remove) {
            showCancelPopUpConfirmation(comment);
        } else if (id != null && id == R.id.tv_tap_to_retry) {
            onTapToRetryClicked();
        }
    }

    public void setData(NewComment commentData) {
        comment = commentData;
        // The paused flag is checked first, so a paused comment shows the failed state even if it
        // also reports uploading.
        if (commentData.isUploadPaused()) {
            SCLogsManager.getSCLogger().logDebug("Comment Attachment Upload : Showing Upload Failed View");
            progressBarLayout.setVisibility(View.GONE);
            uploadFailedLayout.setVisibility(View.VISIBLE);
            uploadFailedTV.setText(getContext().getResources().getString(R.string.upload_failed));
            tapToRetryTV.setText(getContext().getResources().getString(R.string.tap_to_retry));
        } else {
            // Example: uploading true, uploaded false, edit true and an empty parent show the
            // editing comment text with the cancel icon hidden. The same flags with edit false
            // show the posting comment text with the icon visible.
            if (commentData.isUploading() && !commentData.isUploadedToServer()) {
                progressBarLayout.setVisibility(View.VISIBLE);
                uploadFailedLayout.setVisibility(GONE);

                if (commentData.isEdit()) {
                    //On edit, cancel upload has to be disabled
                    SCLogsManager.getSCLogger().logDebug("Comment Attachment Upload : Showing Editing Comment View");
                    // An empty parent marks a top-level comment; otherwise the label names a
                    // reply.
                    if (ObjectHelper.isEmpty(commentData.getParent())) {
                        uploadStatusTV.setText(getContext().getResources().getString(R.string.txt_editing_comment));
                    } else {
                        uploadStatusTV.setText(getContext().getResources().getString(R.string.txt_editing_reply));
                    }
                    cancelUploadIV.setVisibility(View.GONE);
                } else {
                    SCLogsManager.getSCLogger().logDebug("Comment Attachment Upload : Showing Posting Comment View");
                    if (ObjectHelper.isEmpty(commentData.getParent())) {
                        uploadStatusTV.setText(getContext().getResources().getString(R.string.txt_posting_comment));
                    } else {
                        uploadStatusTV.setText(getContext().getResources().getString(R.string.txt_posting_reply));
                    }
                    cancelUploadIV.setVisibility(View.VISIBLE);
                }
                // setIndeterminate(false) switches the bar back from the spinner mode that the
                // finishing state sets, in case an earlier setData call on this card left it
                // there.
                progressBar.setProgress(commentData.getUploadPercent());
                progressBar.setIndeterminate(false);

                //Styling the Progress Bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Repeats the styleViews tint of the determinate drawable on every uploading
                    // update.
                    progressBar.getProgressDrawable().setColorFilter(
                            new BlendModeColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                                    BlendMode.SRC_IN));
                } else {
                    progressBar.getProgressDrawable().setColorFilter(
                            AppTheme.getInstance(getContext()).getPrimaryColor(),
                            PorterDuff.Mode.SRC_IN);
                }
            } else if (!commentData.isUploading() && !commentData.isUploadedToServer()) {
                // Reached when the comment is neither uploading nor on the server. A comment
                // already uploaded to the server matches no branch, and the views keep whatever
                // state they had.
                SCLogsManager.getSCLogger().logDebug("Comment Attachment Upload : Showing Finishing View");
                progressBarLayout.setVisibility(View.VISIBLE);
                uploadFailedLayout.setVisibility(View.GONE);
                uploadStatusTV.setText(getContext().getResources().getString(R.string.finishing));

                // Indeterminate mode ignores the stored percent, and this branch does not change
                // the cancel icon's visibility.
                progressBar.setIndeterminate(true);

                //Styling the Progress Bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The indeterminate drawable is tinted here because styleViews tints only the
                    // progress drawable.
                    progressBar.getIndeterminateDrawable().setColorFilter(
                            new BlendModeColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                                    BlendMode.SRC_IN));
                } else {
                    progressBar.getIndeterminateDrawable().setColorFilter(
                            AppTheme.getInstance(getContext()).getPrimaryColor(),
                            PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }
}
