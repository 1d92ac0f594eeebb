/*
 * Shows one attachment as a row with its name, size, type icon and upload progress, and opens a
 * matching viewer or player when the row is tapped. init inflates the layout without a parent and
 * hands it out through getRootView, so the caller places that layout rather than this
 * LinearLayout. setData stores the attachment, fills the texts and icon, and calls
 * setProgressOnPost to choose between retry, progress and done states. setPost supplies the post
 * that goes along to the full-screen image viewer. setData must run before any tap, because the
 * click path reads the stored attachment.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.garrivik.R;
import com.garrivik.milestone.fragments.DocumentViewerFragment;
import com.garrivik.milestone.fragments.FullScreenImageFragment;
import com.garrivik.milestone.fragments.PDFViewFragment;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the inflated layout, which is never added to this LinearLayout.
     */
    View rootView;
    RelativeLayout filePreview;
    ImageView fileIcon;
    ImageView fileClose;
    SCTextView fileName;
    SCTextView fileSize;
    View viewstripe;
    Post post;
    /**
     * Null until setData runs; onfilePreviewClick and the image viewer path read it without a null
     * check.
     */
    Attachment attachment;
    String idToFullView;
    ProgressBar progressBar;
    boolean isViewFromBot;

    /**
     * Initialization constructor
     *
     * @param context
     */
    public AttachmentView(Context context) {
        super(context);
        init(context);
    }

    /**
     * UI inflation constructor
     *
     * @param context
     * @param attrs
     */
    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This will be used to initalise all UI components and here only viewTreeObserver will be
     * responsible for resizing the vertical stripe with the file preview view
     *
     * @param context
     */
    private void init(Context context) {
        // With a null parent the XML root's layout attributes are not applied and the result is
        // not added to this view; every child lookup below goes through this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.document_feed_preview, null);
        filePreview = rootView.findViewById(R.id.file_preview);
        fileIcon = rootView.findViewById(R.id.file_iv);
        fileClose = rootView.findViewById(R.id.close_image);
        fileName = rootView.findViewById(R.id.file_name);
        fileSize = rootView.findViewById(R.id.file_size);
        viewstripe = rootView.findViewById(R.id.file_view);
        progressBar = rootView.findViewById(R.id.progressAttachment);
        // The progress bar stays hidden until setData and setProgressOnPost decide the upload
        // state.
        progressBar.setVisibility(GONE);
        rootView.findViewById(R.id.close_image_iv).setVisibility(GONE);
        setUiThemeColor();
        fileClose.setOnClickListener(this);
        fileClose.setVisibility(VISIBLE);
        filePreview.setOnClickListener(this);
        fileSize.setOnClickListener(this);
        // Runs once after the first layout pass and copies the preview's measured height onto the
        // stripe, so both stand the same height.
        filePreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the requestLayout below and any later layout pass do not run
                // it again.
                filePreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = filePreview.getHeight();
                viewstripe.getLayoutParams().height = (height);
                viewstripe.requestLayout();
            }
        });
    }

    private void setUiThemeColor() {

        ColoriseUtil.coloriseViewSelector(filePreview, getResources().getColor(R.color.document_filler),
                getResources().getColor(R.color.document_stroke), 1);
        ColoriseUtil.coloriseText(fileName, AppTheme.getInstance(getContext()).getGreyTextColor());
        ColoriseUtil.coloriseText(fileSize, AppTheme.getInstance(getContext()).getGreyTextColor());
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Only the reference changes; the child fields found in init still point into the layout
     * inflated there.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void isViewFromBot(boolean isViewFromBot) {
        this.isViewFromBot = isViewFromBot;
    }

    /**
     * Opens the full-screen viewer for this single attachment, with the on-screen position of
     * view. Width and height are parsed from strings; a null or non-numeric value leaves them
     * unset.
     */
    public void loadFullScreenImageActivity(View view, int position) {
        // The list holds exactly one URL, so the position callers pass is 0.
        List<String> imageList = new ArrayList<>();
        imageList.add(attachment.getImageLoadingUrl());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        FullScreenImageDetails details = new FullScreenImageDetails();
        details.setImageList(imageList);
        details.setPosition(position);
        details.setPost(post);
        // A view drawn at screen x 24, y 310 gives left 24 and top 310, the viewer's starting
        // point on screen.
        details.setLeft(location[0]);
        details.setTop(location[1]);
        try {
            // Width is parsed before height, so a numeric width with a non-numeric height keeps
            // the width and leaves the height unset.
            details.setWidth(Integer.parseInt(attachment.getWidth()));
            details.setHeight(Integer.parseInt(attachment.getHeight()));
        } catch (NumberFormatException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        loadFullScreenImageActivity(details);
    }

    @Override
    public void onClick(View view) {
        // fileClose and fileSize also send taps here, but only the preview matches, so taps on
        // them do nothing in this method.
        if (view.equals(filePreview)) {
            onfilePreviewClick();
        }
    }

    public void onfilePreviewClick() {
        // For type "file" the order decides: previewable document MIME types, then PDF, then image
        // and video checks on the file at the URL, then audio MIME types, then a toast. The types
        // "image" and "video" skip these checks; any other type does nothing.
        if (attachment.getType().equalsIgnoreCase("file")) {
            File file = new File(attachment.getUrl());
            if (FileUtils.checkForMimeType(attachment.getMimeType())) {
                // The size is a string, and documents above the preview limit get a toast instead
                // of the viewer.
                if (attachment.getSize() != null && GarriVikUtils.isGreaterThanMaxPreviewSize(attachment.getSize())) {
                    Toast.makeText(getContext(), getContext().getString(R.string.preview_not_available_download), Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    // The title is the URL's last path segment, so "/storage/docs/report.docx"
                    // gives "report.docx".
                    bundle.putString("title", file.getName());
                    bundle.putString("url", attachment.getUrl());
                    bundle.putString("uri", attachment.getDocumentUri());
                    bundle.putParcelable("attachment", attachment);
                    // The cast needs the view's context to be an Activity; a wrapped context
                    // throws ClassCastException.
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(),
                            DocumentViewerFragment.class, bundle, true, true);
                }
            } else if (FileUtils.isPdf(attachment.getMimeType())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", file.getName());
                bundle.putString("url", attachment.getUrl());
                bundle.putString("uri", attachment.getDocumentUri());
                bundle.putParcelable("attachment", attachment);
                FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(),
                        PDFViewFragment.class, bundle, true, true);
            } else if (GarriVikUtils.isValidImageFile(new File(attachment.getUrl()))) {
                loadFullScreenImageActivity(filePreview, 0);
            } else if (GarriVikUtils.isValidVideoFile(new File(attachment.getUrl()))) {
                ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                // The preceding line sets skipBackgroundCheck on the host activity's own intent,
                // not on the player's intent.
                Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                intent.putExtra("video_url", attachment.getUrl());
                intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                getContext().startActivity(intent);
            } else if (FileUtils.isAudio(attachment.getMimeType())) {
                ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                intent.putExtra("video_url", attachment.getUrl());
                // Audio opens the same player as video; is_audio is the only extra that tells them
                // apart.
                intent.putExtra("is_audio", true);
                intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                getContext().startActivity(intent);
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.preview_not_available), Toast.LENGTH_SHORT).show();
            }
        } else if (attachment.getType().equalsIgnoreCase("image")) {
            loadFullScreenImageActivity(filePreview, 0);
        } else if (attachment.getType().equalsIgnoreCase("video")) {
            ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
            Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
            intent.putExtra("video_url", attachment.getUrl());
            intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
            getContext().startActivity(intent);
        }
    }

    /**
     * A null attachment is ignored and the row keeps what it showed before; any exception inside
     * is logged and can leave the row partly filled.
     */
    public void setData(Attachment attachment, int index) {
        if (attachment != null) {
            try {
                this.attachment = attachment;
                File file = new File(attachment.getUrl());
                fileName.setText(file.getName());
                // A null size or "0 KB" falls back to the local file length in whole kilobytes:
                // 5000 bytes gives 4, while under 1024 bytes gives 0 and leaves the size text as
                // it was.
                if (attachment.getSize() != null && !attachment.getSize().equalsIgnoreCase("0 KB")) {
                    fileSize.setText(attachment.getSize());
                } else {
                    long i = file.length() / 1024;/*long value for file size*/
                    if (i > 0) {
                        fileSize.setText(String.format(fileSize.getContext().getString(R.string.file_size), i));
                    }
                }
                // The row's index is kept as the preview's tag.
                filePreview.setTag(index);
                fileClose.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.trash_bot, null));
                // The layout words this button Download; here it removes the upload.
                fileClose.setContentDescription(getContext().getString(R.string.remove));
                fileClose.setVisibility(VISIBLE);
                // Made visible here, then setProgressOnPost hides it again for the paused and
                // finished states.
                progressBar.setVisibility(VISIBLE);
                setProgressOnPost(attachment);
                this.idToFullView = attachment.getAttachmentId();
                // The stripe's background must be a LayerDrawable with a shape_background layer
                // that is a GradientDrawable; anything else throws into the catch below.
                LayerDrawable background = ((LayerDrawable) viewstripe.getBackground());
                GradientDrawable shape = (GradientDrawable) background.findDrawableByLayerId(R.id.shape_background);
                shape.setColor(getResources().getColor(R.color.colorPrimary));
                GarriVikUtils.setDocumentIcon(fileIcon, attachment, shape, getContext());
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    public void setPost(Post post) {
        this.post = post;
    }

    /**
     * Only the finished state enables the preview, so taps open a viewer only once the upload is
     * done.
     */
    protected void setProgressOnPost(Attachment attachment) {
        // A paused upload that has not finished shows a retry text in primary colour, a belt4 name
        // and no progress bar.
        if (attachment.isPaused() && !attachment.isUploaded()) {
            progressBar.setVisibility(GONE);
            fileSize.setVisibility(VISIBLE);
            fileSize.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            ColoriseUtil.coloriseText(fileSize, AppTheme.getInstance(fileSize.getContext()).getPrimaryColor());
            ColoriseUtil.coloriseText(fileName, fileName.getContext().getResources().getColor(R.color.belt4));
            fileSize.setText(R.string.tap_to_retry);
            filePreview.setEnabled(false);
        } else {
            // Restores the grey name that the paused branch turns to belt4.
            ColoriseUtil.coloriseText(fileName, AppTheme.getInstance(getContext()).getGreyTextColor());
            // Reaching 100 percent is not enough without isUploaded; at 100 percent and not
            // uploaded, the next branch shows a full, disabled bar.
            if (attachment.getUploadPercent() >= 100 && attachment.isUploaded()) {
                progressBar.setVisibility(GONE);
                fileSize.setVisibility(VISIBLE);
                filePreview.setEnabled(true);
            } else if (attachment.getUploadPercent() >= 90) {
                progressBar.setIndeterminate(false);
                progressBar.getProgressDrawable().setColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                        PorterDuff.Mode.SRC_IN);
                progressBar.setProgress(attachment.getUploadPercent());
                progressBar.setVisibility(VISIBLE);
                fileSize.setVisibility(GONE);
                filePreview.setEnabled(false);
            } else if (attachment.getUploadPercent() >= 2 && attachment.getUploadPercent() <= 90) {
                progressBar.setIndeterminate(false);
                progressBar.getProgressDrawable().setColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                        PorterDuff.Mode.SRC_IN);
                progressBar.setProgress(attachment.getUploadPercent());
                progressBar.setVisibility(VISIBLE);
                fileSize.setVisibility(GONE);
                filePreview.setEnabled(false);
            } else {
                // Below 2 percent, a negative value included, the bar spins without a value.
                progressBar.getIndeterminateDrawable().setColorFilter(AppTheme.getInstance(getContext()).getPrimaryColor(),
                        PorterDuff.Mode.SRC_IN);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(VISIBLE);
                fileSize.setVisibility(GONE);
                filePreview.setEnabled(false);
            }
        }
    }

    public void loadFullScreenImageActivity(FullScreenImageDetails details) {
        // Each open bumps the stored TAP_IMAGE count by one, so a count of 3 is saved as 4.
        int count = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_IMAGE");
        HelpScreenManager.getInsatance().saveActions("TAP_IMAGE", count + 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fullScreenImageDetails", details);
        bundle.putInt("position", details.getPosition());
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), FullScreenImageFragment.class,
                bundle, true, false);
    }
}
