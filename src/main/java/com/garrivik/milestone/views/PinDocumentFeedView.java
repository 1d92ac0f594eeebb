/*
 * Renders one post attachment as a card with a type icon, a colored stripe, a name, a size and an
 * optional download button, and routes taps to a viewer. setData must run first, because it stores
 * the post and attachment that onClick reads and fills in the labels. A tap on the card picks a
 * viewer from the attachment type and MIME type: either a fragment added over the hosting Activity
 * or the video player activity. A tap on the download button starts a background download, but
 * only for http or https URLs. The inflated layout is not added as a child of this LinearLayout
 * and is exposed through getRootView instead.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.garrivik.R;
import com.garrivik.milestone.fragments.DocumentViewerFragment;
import com.garrivik.milestone.fragments.FullScreenImageFragment;
import com.garrivik.milestone.fragments.PDFViewFragment;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Attachment;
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
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.download.DownloadFileTask;
import com.garrivik.milestone.utils.download.DownloadFileTaskNewAPi;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

/**
 * Implements OnClickListener itself so that one onClick serves both the card and the download
 * button, which it tells apart by comparing the clicked view with its fields.
 */
public class PinDocumentFeedView extends LinearLayout implements View.OnClickListener {
    private static final int DOWNLOADING_NOTIFICATION_ID = 123;
    private static final int DOWNLOADED_NOTIFICATION_ID = 456;
    /**
     * Inflated from pin_post_file_preview with no parent; getRootView returns this view in place
     * of the real hierarchy root.
     */
    View rootView;
    ConstraintLayout cardView;
    private View attachmentStripe;
    private ImageView attachmentImage;
    private SCTextView attachmentName;
    private SCTextView attachmentSize;
    private ImageView downloadImage;
    /**
     * Set only by setData and read by onClick, so setData must be called before the card can
     * handle a click.
     */
    private Post post;
    private Attachment attachment;

    /**
     * Base Constructor
     *
     * @param context the context
     */
    public PinDocumentFeedView(Context context) {
        super(context);
        init(context);
    }

    /**
     * initialize all views
     *
     * @param context the context
     */
    private void init(Context context) {
        //extract the layoutInflator
        rootView = LayoutInflater.from(context).inflate(R.layout.pin_post_file_preview, null);
        //Back Ground Views
        attachmentStripe = rootView.findViewById(R.id.attachment_type_stripe);
        // Fore Ground Views
        attachmentImage = rootView.findViewById(R.id.attachment_type_image);
        attachmentName = rootView.findViewById(R.id.attachment_name);
        attachmentSize = rootView.findViewById(R.id.attachment_size);
        downloadImage = rootView.findViewById(R.id.download_image);
        cardView = rootView.findViewById(R.id.pin_post_main_container);

        // The flag is read once, at construction; a later change does not affect views that were
        // already built.
        downloadImage.setVisibility(GarriVikUtils.isDownloadEnabled() ? VISIBLE : GONE); // show download button only when downloads are enabled

        // Theming and listener setup run after every findViewById call above, because both use the
        // fields assigned there.
        setTheme();
        registerListeners();
    }

    /**
     * Method to register listeners for the views
     */
    private void registerListeners() {
        // The icon's height is only known after a layout pass, so the stripe is sized to it from
        // this listener.
        attachmentImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once; otherwise every later layout
                // pass would reset the stripe height and request another layout.
                attachmentImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                attachmentStripe.getLayoutParams().height = attachmentImage.getHeight();
                attachmentStripe.requestLayout();
            }
        });

        downloadImage.setOnClickListener(this);
        cardView.setOnClickListener(this);
    }

    /**
     * Set application theme
     */
    private void setTheme() {
        // Tints the selector of the attachment container with the document_filler and gray colors;
        // the container is looked up here instead of being kept in a field.
        ColoriseUtil.coloriseViewSelector(rootView.findViewById(R.id.pin_post_attachment_container), getResources().getColor(R.color.document_filler), getResources().getColor(R.color.gray), 1);
        ColoriseUtil.coloriseText(attachmentName, AppTheme.getInstance(getContext()).getGreyTextColor());
        ColoriseUtil.coloriseText(attachmentSize, AppTheme.getInstance(getContext()).getGreyTextColor());
    }

    @Override
    public View getRootView() {
        // Returns the inflated card layout, which is also the view onClick anchors its snackbars
        // to.
        return rootView;
    }

    /**
     * Builds the gallery for a tapped image: it keeps the attachments that are images by MIME type
     * or by URL path, finds the tapped one within that subset, and records the on-screen bounds of
     * rootView in the details.
     */
    public void loadFullScreenImageActivity(View rootView, List<Attachment> attachmentList, Attachment attachment) {
        int position = 0;
        List<String> imageUrls = new ArrayList<>();
        List<Attachment> imageAttachments = new ArrayList<>();
        for (Attachment attachment1 : attachmentList) {
            if (FileUtils.isImage(attachment1.getMimeType()) || FileUtils.isImagePath(attachment1.getUrl())) {
                imageUrls.add(attachment1.getImageLoadingUrl());
                imageAttachments.add(attachment1);
            }
        }

        int i = 0;
        for (Attachment attachment1 : imageAttachments) {
            // Matching uses Attachment.equals, and if nothing matches, position stays 0 and the
            // gallery opens on the first image. Example: for [report.pdf, A.jpg, B.jpg] with B
            // tapped, imageUrls is [A, B] and position is 1.
            if (attachment1.equals(attachment)) {
                position = i;
                break;
            }
            i++;
        }

        int[] location = new int[2];
        // location receives the view's x and then y in screen coordinates; these become left and
        // top, next to the view's current width and height.
        rootView.getLocationOnScreen(location);
        FullScreenImageDetails details = new FullScreenImageDetails();
        details.setImageList(imageUrls);
        details.setPosition(position);
        details.setLeft(location[0]);
        details.setTop(location[1]);
        details.setWidth(rootView.getWidth());
        details.setHeight(rootView.getHeight());

        // The filtered list is written back onto the Post object itself, so the post the viewer
        // receives carries the same image subset as imageUrls.
        if (post != null) {
            post.setImageAttachments(imageAttachments);
            details.setPost(post);
        }
        loadFullScreenImageActivity(details);
    }

    @Override
    public void onClick(View view) {

        // While chat selection mode is on, taps on both the card and the download button are
        // ignored.
        if (PreferenceManager.isChatinselectionMode()) {
            return; //ignore click
        }

        // Card taps are routed by attachment type, compared without case: file, image or video.
        // Any other type does nothing.
        if (view.equals(cardView)) {
            if (attachment.getType().equalsIgnoreCase("file")) {

                // The URL is wrapped in a File only to take its last path segment as the title
                // when the attachment has no file name.
                File f = new File(attachment.getUrl());

                // Branch order matters here. Document MIME types are tested before PDF. Image and
                // video are then recognised by checking the local file at the URL path, and audio
                // by the MIME type.
                if (FileUtils.checkForMimeType(attachment.getMimeType())) {

                    // A size string that counts as over the preview limit blocks the preview; a
                    // null size skips this check.
                    if (attachment.getSize() != null && GarriVikUtils.isGreaterThanMaxPreviewSize(attachment.getSize())) {
                        Toast.makeText(getContext(), getContext().getString(R.string.preview_not_available_download), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Bundle bundle = new Bundle();
                    //preview Document
                    if (!ObjectHelper.isEmpty(attachment.getFileName()))
                        bundle.putString("title", attachment.getFileName());
                    else
                        bundle.putString("title", f.getName());
                    bundle.putString("url", attachment.getUrl());
                    bundle.putString("uri", attachment.getDocumentUri());
                    bundle.putParcelable("attachment", attachment);
                    // The cast requires this view to have been built with an Activity context.
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(),
                            DocumentViewerFragment.class, bundle, true, false);
                } else if (FileUtils.isPdf(attachment.getMimeType())) {
                    Bundle bundle = new Bundle();
                    //Preview PDF
                    if (!ObjectHelper.isEmpty(attachment.getFileName()))
                        bundle.putString("title", attachment.getFileName());
                    else
                        bundle.putString("title", f.getName());
                    bundle.putString("url", attachment.getUrl());
                    bundle.putString("uri", attachment.getDocumentUri());
                    bundle.putParcelable("attachment", attachment);
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(),
                            PDFViewFragment.class, bundle, true, false);
                } else if (GarriVikUtils.isValidImageFile(new File(attachment.getUrl()))) {
                    // post.getAttachments supplies the sibling attachments for the gallery, so
                    // post must have been set by setData.
                    loadFullScreenImageActivity(cardView, post.getAttachments(), attachment);
                } else if (GarriVikUtils.isValidVideoFile(new File(attachment.getUrl()))) {
                    //play video
                    ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                    // The player receives the attachment URL and the snapshot URL as its
                    // thumbnail.
                    Intent videoExoPlayerIntent = new Intent(getContext(), VideoExoPlayerActivity.class);
                    videoExoPlayerIntent.putExtra("video_url", attachment.getUrl());
                    videoExoPlayerIntent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                    getContext().startActivity(videoExoPlayerIntent);
                } else if (FileUtils.isAudio(attachment.getMimeType())) {
                    //play audio
                    ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                    Intent videoExoPlayerIntent = new Intent(getContext(), VideoExoPlayerActivity.class);
                    videoExoPlayerIntent.putExtra("video_url", attachment.getUrl());
                    // Audio uses the same player activity; is_audio is the only extra that differs
                    // from the video launch.
                    videoExoPlayerIntent.putExtra("is_audio", true);
                    videoExoPlayerIntent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                    getContext().startActivity(videoExoPlayerIntent);
                } else {
                    showNotPreviewableToast();
                }
            } else if (attachment.getType().equalsIgnoreCase("image")) {
                loadFullScreenImageActivity(cardView, post.getAttachments(), attachment);
            } else if (attachment.getType().equalsIgnoreCase("video")) {
                //play video
                ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                Intent videoExoPlayerIntent = new Intent(getContext(), VideoExoPlayerActivity.class);
                videoExoPlayerIntent.putExtra("video_url", attachment.getUrl());
                videoExoPlayerIntent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                getContext().startActivity(videoExoPlayerIntent);
            }

        } else if (view.equals(downloadImage)) {
            // Without storage permission the tap is dropped here, and no message is shown.
            if (!GarriVikUtils.isStoragePermissionGranted(getContext())) {
                return;
            }
            // only http and https urls are downloaded
            final Uri uri = Uri.parse(attachment.getUrl());
            // getScheme returns null for a URL with no scheme, such as a plain file path, so taps
            // on local files start no download.
            if (uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"))) {
                //download online file
                if (NetworkUtils.isNetworkConnected()) {
                    Snackbar snackbar = Snackbar.make(getRootView(), "Downloading " + GarriVikUtils.getfileName(attachment.getUrl()), Snackbar.LENGTH_SHORT);
                    snackbar.setAnchorView(R.id.bottom_nav);
                    snackbar.show();
                    // Android 10 (Q) and later use DownloadFileTaskNewAPi, and older releases use
                    // DownloadFileTask; both take the context and URL and are started with
                    // execute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DownloadFileTaskNewAPi downloadFileTaskNewAPi = new DownloadFileTaskNewAPi(getContext(), attachment.getUrl());
                        downloadFileTaskNewAPi.execute();
                    } else {
                        DownloadFileTask downloadFileTask = new DownloadFileTask(getContext(), attachment.getUrl());
                        downloadFileTask.execute();
                    }

                } else {
                    Snackbar snackbar = Snackbar.make(getRootView(), "Please check your internet connection", Snackbar.LENGTH_SHORT);
                    snackbar.setAnchorView(R.id.bottom_nav);
                    snackbar.show();
                }
            }
        }
    }

    private void showNotPreviewableToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.preview_not_available), Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds an attachment to the card. A null attachment returns at once and leaves the earlier
     * post, attachment and labels as they were; position is kept only as the icon's tag.
     */
    public void setData(Post post, Attachment attachment, int position) {
        if (attachment == null) {
            return;
        }
        this.post = post;
        this.attachment = attachment;

        final File attachmentFile = new File(attachment.getUrl());
        String attachmentNameString;
        if (!ObjectHelper.isEmpty(attachment.getFileName())) {
            attachmentNameString = attachment.getFileName();
        } else {
            attachmentNameString = attachmentFile.getName();
        }

        attachmentName.setText(attachmentNameString);
        // A reported size of "0 KB" in any letter case counts as missing, the same as null.
        if (attachment.getSize() != null && !attachment.getSize().equalsIgnoreCase("0 KB")) {
            attachmentSize.setText(attachment.getSize());
        } else {
            //size is empty --hack -- calculate manually & set
            final long sizeInKB = (attachmentFile.length() / 1024);
            // The fallback reads the local file at the URL path and divides by 1024 with integer
            // division, so a 5000-byte file shows 4. Under 1024 bytes, or a missing file, gives 0,
            // and the size text is left as it was.
            if (sizeInKB > 0) {
                //valid file most probably
                attachmentSize.setText(String.format(attachmentSize.getContext().getString(R.string.file_size), sizeInKB));
            }
        }

        attachmentImage.setTag(position);

        //Set download icon in drawable
        downloadImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_download, null));

        // The stripe background must be a LayerDrawable whose shape_background layer is a
        // GradientDrawable, or these casts throw ClassCastException.
        GradientDrawable backgroundStripGradientDrawable = (GradientDrawable) ((LayerDrawable) attachmentStripe.getBackground()).findDrawableByLayerId(R.id.shape_background);
        // The strip is set to colorPrimary first, and the same drawable is then handed to
        // setDocumentIcon together with the icon view.
        backgroundStripGradientDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        GarriVikUtils.setDocumentIcon(attachmentImage, attachment, backgroundStripGradientDrawable, getContext()); //set Document icon for respective file type
    }


    /**
     * Counts one more TAP_IMAGE action for the help screens, then adds the full-screen image
     * fragment over the hosting Activity.
     */
    public void loadFullScreenImageActivity(FullScreenImageDetails details) {
        //TAP_IMAGE help screen logic
        int countTapImage = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_IMAGE");
        // The count is read from the JSON cache manager and the incremented value is saved through
        // HelpScreenManager, both under the TAP_IMAGE key.
        HelpScreenManager.getInsatance().saveActions("TAP_IMAGE", countTapImage + 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fullScreenImageDetails", details);
        // The position goes in twice: inside the details and as its own int argument.
        bundle.putInt("position", details.getPosition());
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), FullScreenImageFragment.class, bundle, true, false);
    }

}
