/*
 * Lists a post's attachments as file rows showing a name, a size, a type icon and a download
 * button, and routes taps on a row by attachment type. The preview tap opens a document viewer,
 * the PDF fragment, the full-screen image fragment or the ExoPlayer activity. The download tap
 * starts a download task chosen by SDK level. Image taps pass through
 * loadFullScreenImageActivity(View, ...). It filters the images, finds the tapped one's index,
 * stores the filtered list on the post and hands a FullScreenImageDetails to the fragment loader.
 * The row's context is cast to Activity and BaseActivity, so the adapter must be hosted in such an
 * activity.
 */
package com.garrivik.milestone.adapters;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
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

public class FullDocumentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final int DOWNLOADING_NOTIFICATION_ID = 678;
    private static final int DOWNLOADED_NOTIFICATION_ID = 890;
    View v;
    /**
     * Overwritten on every bind, so it holds whichever row was bound last. The click lambdas
     * therefore re-read attachmentList.get(pos) instead of using this field.
     */
    Attachment currentItem;
    ArrayList<Long> list = new ArrayList<>();
    /**
     * Held by reference, not copied. A null or empty list gives an item count of 0.
     */
    List<Attachment> attachmentList;
    List<Attachment> imageAttachmentList = new ArrayList<>();
    /**
     * May be null. When set, loadFullScreenImageActivity writes the filtered image attachments and
     * the post id from it, which the full-screen pager later reads by index.
     */
    Post post;
    private final RecyclerView mRecyclerView;
    /**
     * Static, so each new adapter replaces the manager seen by every instance.
     */
    private static NotificationManager notificationManager;

    /**
     * The context is used only to look up the notification service and is not kept.
     */
    public FullDocumentAdapter(Context context, List<Attachment> attachmentList, Post post, RecyclerView recyclerView) {

        this.attachmentList = attachmentList;
        this.post = post;
        mRecyclerView = recyclerView;
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @Override
    public int getItemCount() {
        if (attachmentList != null && attachmentList.size() > 0)
            return attachmentList.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {

        // The cast holds because onCreateViewHolder only ever returns FileViewHolder2.
        FileViewHolder2 viewHolder = (FileViewHolder2) holder;
        viewHolder.getAdapterPosition();
        currentItem = attachmentList.get(pos);
        if (currentItem != null) {

            final Context context = viewHolder.fileName.getContext();
            // The File is built from the URL string only to get a fallback name and a length. For
            // a remote URL no such local file exists, so File.length() gives 0.
            File file = new File(currentItem.getUrl());
            String fileName = "";
            if (!ObjectHelper.isEmpty(currentItem.getFileName()))
                fileName = currentItem.getFileName();
            else {
                fileName = file.getName();
            }
            viewHolder.fileName.setText(fileName);
            // A stored size of "0 KB", in any letter case, is treated the same as a missing size,
            // and the size is then measured from the local file.
            if (currentItem.getSize() != null && !currentItem.getSize().equalsIgnoreCase("0 KB")) {

                viewHolder.fileSize.setText(currentItem.getSize());

            } else {
                // Whole kilobytes, rounded down: 5000 bytes gives 4. Files under 1024 bytes give
                // 0, and the size text is then cleared.
                long fileSize = file.length() / 1024;
                if (fileSize > 0) {
                    String size = String.format(viewHolder.fileSize.getContext().getString(R.string.file_size), file.length() / 1024);
                    viewHolder.fileSize.setText(size);
                } else {
                    viewHolder.fileSize.setText("");
                }
            }
            // Reset on every bind because holders are recycled between rows.
            viewHolder.closeImage.setImageResource(R.drawable.ic_download);
            // The row background must be a LayerDrawable whose shape_background layer is a
            // GradientDrawable, or these casts throw. The shape is reset to the primary colour
            // before setDocumentIcon receives it.
            LayerDrawable background = (LayerDrawable) viewHolder.fileView.getBackground();
            GradientDrawable shape = (GradientDrawable) background.findDrawableByLayerId(R.id.shape_background);
            shape.setColor(context.getResources().getColor(R.color.colorPrimary));
            GarriVikUtils.setDocumentIcon(viewHolder.fileIcon, currentItem, shape, context);
            ColoriseUtil.coloriseViewSelector(viewHolder.filePreview, context.getResources().getColor(R.color.document_filler),
                    context.getResources().getColor(R.color.document_stroke), 1);
            ColoriseUtil.coloriseText(viewHolder.fileName, AppTheme.getInstance(viewHolder.fileName.getContext()).getGreyTextColor());
            ColoriseUtil.coloriseText(viewHolder.fileSize, AppTheme.getInstance(viewHolder.fileSize.getContext()).getGreyTextColor());
            // The lambda captures pos from this bind and is replaced on each rebind. A "file" is
            // routed by MIME type or URL, in this order: previewable document, PDF, image, video,
            // audio, then a "not available" toast.
            viewHolder.filePreview.setOnClickListener(view -> {
                Attachment attachment = attachmentList.get(pos);
                if (attachment.getType().equalsIgnoreCase("file")) {
                    File file1 = new File(attachment.getUrl());
                    // Previewable documents are checked against the preview size limit first. Only
                    // network URLs then open the viewer, and a local path gets the "preview not
                    // available" toast.
                    if (FileUtils.checkForMimeType(attachment.getMimeType())) {
                        if (GarriVikUtils.isGreaterThanMaxPreviewSize(attachment.getSize())) {
                            Toast.makeText(context, context.getString(R.string.preview_not_available_download), Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = new Bundle();
                            if (!ObjectHelper.isEmpty(attachment.getFileName()))
                                bundle.putString("title", attachment.getFileName());
                            else {
                                bundle.putString("title", file1.getName());
                            }
                            bundle.putString("url", attachment.getUrl());
                            bundle.putString("uri", attachment.getDocumentUri());
                            bundle.putParcelable("attachment", attachment);
                            if (NetworkUtils.isNetworkUri(Uri.parse(attachment.getUrl())))
                                FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) context, DocumentViewerFragment.class, bundle, true, true);
                            else
                                Toast.makeText(context, context.getString(R.string.preview_not_available), Toast.LENGTH_SHORT).show();
                        }
                    } else if (FileUtils.isPdf(attachment.getMimeType())) {
                        Bundle bundle = new Bundle();
                        if (!ObjectHelper.isEmpty(attachment.getFileName()))
                            bundle.putString("title", attachment.getFileName());
                        else {
                            bundle.putString("title", file1.getName());
                        }
                        bundle.putString("url", attachment.getUrl());
                        bundle.putString("uri", attachment.getDocumentUri());
                        bundle.putParcelable("attachment", attachment);
                        if (NetworkUtils.isNetworkUri(Uri.parse(attachment.getUrl())))
                            FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) context, PDFViewFragment.class, bundle, true, true);
                        else
                            Toast.makeText(context, context.getString(R.string.preview_not_available), Toast.LENGTH_SHORT).show();
                    } else if (GarriVikUtils.isValidImageFile(new File(attachment.getUrl()))) {
                        loadFullScreenImageActivity(viewHolder.filePreview, pos, attachment);
                    } else if (GarriVikUtils.isValidVideoFile(new File(attachment.getUrl()))) {
                        ((Activity) context).getIntent().putExtra("skipBackgroundCheck", true);
                        Intent intent = new Intent(context, VideoExoPlayerActivity.class);
                        intent.putExtra("video_url", attachment.getUrl());
                        intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());

                        context.startActivity(intent);
                    } else if (FileUtils.isAudio(attachment.getMimeType())) {
                        ((Activity) context).getIntent().putExtra("skipBackgroundCheck", true);
                        Intent intent = new Intent(context, VideoExoPlayerActivity.class);
                        intent.putExtra("video_url", attachment.getUrl());
                        // Audio reuses the video player, with is_audio set and the same thumbnail
                        // extra.
                        intent.putExtra("is_audio", true);
                        intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());

                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.preview_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else if (attachment.getType().equalsIgnoreCase("image")) {
                    loadFullScreenImageActivity(viewHolder.filePreview, pos, attachment);
                } else if (attachment.getType().equalsIgnoreCase("video")) {
                    ((Activity) context).getIntent().putExtra("skipBackgroundCheck", true);
                    Intent intent = new Intent(context, VideoExoPlayerActivity.class);
                    intent.putExtra("video_url", attachment.getUrl());
                    intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());

                    context.startActivity(intent);
                }
            });
            // A download starts only when storage permission is granted and the URL scheme is http
            // or https, in any case. A missing or other scheme does nothing. Being offline shows a
            // snackbar instead.
            viewHolder.closeImage.setOnClickListener(view -> {
                if (GarriVikUtils.isStoragePermissionGranted(viewHolder.closeImage.getContext())) {
                    Attachment attachment = attachmentList.get(pos);
                    Uri uri = Uri.parse(attachment.getUrl());
                    if (uri.getScheme() != null) {
                        if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) {
                            if (NetworkUtils.isNetworkConnected()) {
                                Snackbar.make(((BaseActivity) context).getWindow().getDecorView().findViewById(android.R.id.content), "Downloading " + GarriVikUtils.getfileName(attachment.getUrl()), Snackbar.LENGTH_SHORT).show();
                                // Android Q and later use DownloadFileTaskNewAPi, and older
                                // versions use DownloadFileTask. Both get the same context and
                                // URL.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    new DownloadFileTaskNewAPi(context, attachment.getUrl()).execute();
                                } else {
                                    new DownloadFileTask(context, attachment.getUrl()).execute();
                                }
                            } else {
                                Snackbar.make(((BaseActivity) context).getWindow().getDecorView().findViewById(android.R.id.content), "Please check your internet connection", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }


    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Kept in the field v, so v holds the most recently inflated row.
        v = inflater.inflate(R.layout.cue_file_preview, viewGroup, false);
        return new FileViewHolder2(v);
    }

    /**
     * Builds the image list from the whole adapter and not just the tapped row. For example, with
     * [pdf, A, B] and a tap on B at position 2, the filtered list is [A, B] and position becomes
     * 1. If no filtered entry equals the tapped attachment, position stays as passed in.
     */
    public void loadFullScreenImageActivity(View view, int position, Attachment attachment) {

        ArrayList<String> imageList = new ArrayList<>();
        // This local shadows the field of the same name. From here on attachmentList means the
        // filtered images, and this.attachmentList the full list.
        List<Attachment> attachmentList = new ArrayList<>();
        for (Attachment attachment1 : this.attachmentList) {
            if (FileUtils.isImage(attachment1.getMimeType()) || FileUtils.isImagePath(attachment1.getUrl())) {
                imageList.add(attachment1.getImageLoadingUrl());
                attachmentList.add(attachment1);
            }
        }
        int index = 0;
        for (Attachment attachment1 : attachmentList) {
            if (attachment1.equals(attachment)) {
                position = index;
                break;
            }
            index++;
        }


        Bundle args = new Bundle();
        args.putStringArrayList("imageList", imageList);
        args.putInt("position", position);
        if (post != null) {
            args.putString("postId", post.get_id());
            // FullScreenImageAdapter reads post.getImageAttachments() by page position for width
            // and height. Storing the filtered list keeps those indices aligned with imageList.
            post.setImageAttachments(attachmentList);
        }
        // The tapped view's screen position and size are recorded so the full-screen fragment
        // receives the row's on-screen bounds.
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        FullScreenImageDetails details = new FullScreenImageDetails();
        details.setImageList(imageList);
        details.setPosition(position);
        details.setPost(post);
        details.setLeft(screenLocation[0]);
        details.setTop(screenLocation[1]);
        details.setWidth(view.getWidth());
        details.setHeight(view.getHeight());
        loadFullScreenImageActivity(view.getContext(), details);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Reads the cached TAP_IMAGE count and saves it plus one before opening the fragment. The
     * context must be an Activity for the fragment load.
     */
    public void loadFullScreenImageActivity(Context context, FullScreenImageDetails imageDetails) {
        int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_IMAGE");
        HelpScreenManager.getInsatance().saveActions("TAP_IMAGE", ++actionCount);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fullScreenImageDetails", imageDetails);
        bundle.putInt("position", imageDetails.getPosition());

        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) context,FullScreenImageFragment.class, bundle, true, true);
    }

    /**
     * The row layout must contain every id looked up here. Visibility is set once per holder, not
     * per bind.
     */
    class FileViewHolder2 extends RecyclerView.ViewHolder {

        SCTextView fileName;
        SCTextView fileSize;
        ImageView closeImage;
        ProgressBar progressBar;
        View fileView;
        ImageView fileIcon;
        RelativeLayout filePreview;

        public FileViewHolder2(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name);
            fileSize = itemView.findViewById(R.id.file_size);
            closeImage = itemView.findViewById(R.id.close_image);
            closeImage.setVisibility(View.VISIBLE);
            // hide the second close icon
            ImageView otherCloseIcon = itemView.findViewById(R.id.close_image_iv);
            otherCloseIcon.setVisibility(View.GONE);

            progressBar = itemView.findViewById(R.id.progressAttachment);
            progressBar.setVisibility(View.GONE);
            // hide downloads
            GarriVikUtils.disableDownloadOption(closeImage);
            fileIcon = itemView.findViewById(R.id.file_iv);
            fileView = itemView.findViewById(R.id.file_view);
            filePreview = itemView.findViewById(R.id.file_preview);
        }
    }
}
