/*
 * Shows one attachment of a post as a tappable file row with a name, size, type icon and download
 * button, and sends taps to the right viewer. setData must run before any click, because onClick,
 * the download path and the image loader all read the attachment and post it stores. A tap on the
 * row picks a document, PDF, full-screen image or ExoPlayer screen from the attachment type and
 * MIME type. A tap on the download button enqueues an http or https URL with DownloadManager and
 * records its id. The fileUpload receiver then matches finished downloads against those ids and
 * posts a notification that opens the saved file.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.garrivik.R;
import com.garrivik.milestone.fragments.DocumentViewerFragment;
import com.garrivik.milestone.fragments.FullScreenImageFragment;
import com.garrivik.milestone.fragments.PDFViewFragment;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.AppIconHelper;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.HelpScreenJSonCacheManager;
import com.garrivik.milestone.utils.HelpScreenManager;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

/**
 * Acts as its own click listener for both the preview row and the download button, and onClick
 * tells them apart.
 */
public class DocumentView extends LinearLayout implements View.OnClickListener {
    View rootView;
    RelativeLayout filePreview;
    ImageView fileIcon;
    ImageView fileClose;
    SCTextView fileSize;
    SCTextView fileName;
    View viewstripe;
    Post post;
    Attachment attachment;
    /**
     * Parsed from the attachment URL on each download tap; its scheme decides whether a download
     * starts.
     */
    private Uri Download_Uri;
    private DownloadManager downloadManager;
    /**
     * Id of the most recently enqueued download.
     */
    private long refid;
    /**
     * Download ids enqueued by this view and not yet reported. The receiver notifies only for ids
     * found here and removes each id it sees.
     */
    ArrayList<Long> list = new ArrayList<>();

    /**
     * Only this constructor inflates the layout and wires the listeners.
     */
    public DocumentView(Context context) {
        super(context);
        init(context);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(Context context) {
        // Inflated without a parent, so the layout is not attached to this LinearLayout; it is
        // reached through getRootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.document_feed_preview, null);
        filePreview = rootView.findViewById(R.id.file_preview);
        fileIcon = rootView.findViewById(R.id.file_iv);
        fileClose = rootView.findViewById(R.id.close_image);
        fileName = rootView.findViewById(R.id.file_name);
        fileSize = rootView.findViewById(R.id.file_size);
        viewstripe = rootView.findViewById(R.id.file_view);
        View closeImageView = rootView.findViewById(R.id.close_image_iv);
        closeImageView.setVisibility(View.GONE);
        setUiThemeColor();

        // Clicks on both the download icon and the row land in onClick.
        fileClose.setOnClickListener(this);
        fileClose.setVisibility(View.VISIBLE);
        filePreview.setOnClickListener(this);
        GarriVikUtils.disableDownloadOption(fileClose);

        // Heights are known only after layout. The listener removes itself on its first call, so
        // the stripe is sized once, to the preview's height held in vwidth.
        filePreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                filePreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int vwidth = filePreview.getHeight();
                viewstripe.getLayoutParams().height = vwidth;
                viewstripe.requestLayout();
            }
        });
        // Used both to enqueue downloads and to query them in the receiver.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Function to set ui colors according to selected theme
     */
    private void setUiThemeColor() {
        ColoriseUtil.coloriseViewSelector(filePreview, getResources().getColor(R.color.document_filler), getResources().getColor(R.color.document_stroke), 1);
        ColoriseUtil.coloriseText(fileName, AppTheme.getInstance(getContext()).getGreyTextColor());
        ColoriseUtil.coloriseText(fileSize, AppTheme.getInstance(getContext()).getGreyTextColor());
    }

    /**
     * Get root view
     *
     * @return rootview of this view
     */
    @Override
    public View getRootView() {
        // Returns the inflated layout rather than the hierarchy root, so Snackbars shown from this
        // class anchor to it.
        return rootView;
    }

    /**
     * Load full screeen images
     *
     * @param imageView - image view
     * @param position  - Position that needs to load
     */
    public void loadFullScreenImageActivity(View imageView, int position) {
        // Builds a one-image list, so position should be 0. Width and height go through
        // Integer.parseInt; a null or non-numeric value leaves them unset.
        List<String> imagList = new ArrayList<>();
        imagList.add(attachment.getImageLoadingUrl());
        // Records where the tapped view sits on screen; its left and top go into the details along
        // with the parsed size.
        int[] screenLocation = new int[2];
        imageView.getLocationOnScreen(screenLocation);
        FullScreenImageDetails fullScreenImageDetails = new FullScreenImageDetails();
        fullScreenImageDetails.setImageList(imagList);
        fullScreenImageDetails.setPosition(position);
        fullScreenImageDetails.setPost(post);
        fullScreenImageDetails.setLeft(screenLocation[0]);
        fullScreenImageDetails.setTop(screenLocation[1]);
        try {
            fullScreenImageDetails.setWidth(Integer.parseInt(attachment.getWidth()));
            fullScreenImageDetails.setHeight(Integer.parseInt(attachment.getHeight()));
        } catch (NumberFormatException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Hands off to the overload, which counts the tap before opening the fragment.
        loadFullScreenImageActivity(fullScreenImageDetails);
    }

    @Override
    public void onClick(View view) {
        // Matches the two views wired in init; any other view does nothing.
        if (view.equals(filePreview)) {
            // For type file, the checks run in this order and the first match wins: previewable
            // MIME type, PDF, image file, video file, audio MIME type, and otherwise a toast.
            if (attachment.getType().equalsIgnoreCase("file")) {
                File file = new File(attachment.getUrl());
                if (FileUtils.checkForMimeType(attachment.getMimeType())) {

                    // A previewable file whose reported size is over the preview limit gets a
                    // toast instead of the viewer. A null size skips this check.
                    if (attachment.getSize() != null && GarriVikUtils.isGreaterThanMaxPreviewSize(attachment.getSize())) {
                        Toast.makeText(getContext(), getContext().getString(R.string.preview_not_available_download), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("title", file.getName());
                    bundle.putString("url", attachment.getUrl());
                    bundle.putString("uri", attachment.getDocumentUri());
                    bundle.putParcelable("attachment", attachment);
                    // The cast needs the view's context to be an Activity.
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), DocumentViewerFragment.class, bundle, true, true);

                } else if (FileUtils.isPdf(attachment.getMimeType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", file.getName());
                    bundle.putString("url", attachment.getUrl());
                    bundle.putString("uri", attachment.getDocumentUri());
                    bundle.putParcelable("attachment", attachment);
                    FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), PDFViewFragment.class, bundle, true, true);


                } else if (GarriVikUtils.isValidImageFile(new File(attachment.getUrl()))) {
                    // Uses the row as the origin view and position 0, the only entry in the
                    // one-image list.
                    loadFullScreenImageActivity(filePreview, 0);
                } else if (GarriVikUtils.isValidVideoFile(new File(attachment.getUrl()))) {
                    ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                    // The hosting activity's intent gets skipBackgroundCheck set just before the
                    // player starts, and the thumbnail comes from the snapshot URL.
                    Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                    intent.putExtra("video_url", attachment.getUrl());
                    intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                    getContext().startActivity(intent);
                } else if (FileUtils.isAudio(attachment.getMimeType())) {
                    ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                    Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                    intent.putExtra("video_url", attachment.getUrl());
                    // Same player activity as for video, with is_audio set to true.
                    intent.putExtra("is_audio", true);
                    intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                    getContext().startActivity(intent);
                } else
                    Toast.makeText(getContext(), getContext().getString(R.string.preview_not_available), Toast.LENGTH_SHORT).show();
            } else if (attachment.getType().equalsIgnoreCase("image")) {
                // Type image opens the full-screen viewer directly; a type that is none of file,
                // image or video does nothing.
                loadFullScreenImageActivity(filePreview, 0);
            } else if (attachment.getType().equalsIgnoreCase("video")) {
                ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                intent.putExtra("video_url", attachment.getUrl());
                intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                getContext().startActivity(intent);
            }
        } else if (view.equals(fileClose)) {
            // Without storage permission the tap does nothing.
            if (GarriVikUtils.isStoragePermissionGranted(getContext())) {
                Download_Uri = Uri.parse(attachment.getUrl());
                String scheme = Download_Uri.getScheme();
                // getScheme returns null for a URI with no scheme, such as a bare path, so it is
                // checked before comparing. Only http and https URLs are downloaded.
                if (scheme != null && (Download_Uri.getScheme().equalsIgnoreCase("http")|| Download_Uri.getScheme().equalsIgnoreCase("https"))) {
                    Snackbar.make(getRootView(), "Downloading " + GarriVikUtils.getfileName(attachment.getUrl()), Snackbar.LENGTH_LONG).show();
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                    // Allowed on Wi-Fi and mobile data but not while roaming, and listed in the
                    // system Downloads UI.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setTitle(GarriVikUtils.getfileName(attachment.getUrl()));
                    request.setAllowedOverRoaming(false);
                    request.setVisibleInDownloadsUi(true);

                    // Saved under the public Downloads folder with the name taken from the URL.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + GarriVikUtils.getfileName(attachment.getUrl()));
                    // The id is kept so the completion broadcast can be matched to this view.
                    refid = downloadManager.enqueue(request);
                    list.add(refid);
                }
            }
        }
    }

    /**
     * Takes download completion broadcasts, looks the download up by id, and posts a notification
     * only for a successful download this view enqueued.
     */
    BroadcastReceiver fileUpload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bitmap icon;
            // Is -1 when the broadcast carries no id, which never matches an entry in list.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Bundle extras = intent.getExtras();
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
            Cursor c = downloadManager.query(query);
            String filename = null;
            String path = null;
            // An id unknown to DownloadManager gives an empty cursor, which leaves path and
            // filename null.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // The local URI's path is cut after its last slash, so a path ending in
                    // /Download/report.pdf gives report.pdf.
                    Uri uri = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                    path = uri.getPath();
                    filename = path.substring(path.lastIndexOf('/') + 1);
                }
            }
            // Closed before any notification work, on every path.
            c.close();
            // Only downloads that finished successfully have a local file to open
            if (list.contains(id) && path != null) {
                // nextInt(1000) yields 0 to 999, so the id falls in 2000 to 2999; for example 417
                // gives 2417. It doubles as the PendingIntent request code, so separate downloads
                // usually get separate PendingIntents instead of one updated by
                // FLAG_UPDATE_CURRENT.
                int NOTIFICATION_ID = new SecureRandom().nextInt(1000) + 2000;
                Intent notificationIntent = new Intent();
                notificationIntent.setAction(android.content.Intent.ACTION_VIEW);
                // openFile is given the VIEW intent and the saved file before the intent is
                // wrapped in a PendingIntent.
                GarriVikUtils.openFile(new File(path), notificationIntent, getContext());
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                PackageManager packageManager = getContext().getPackageManager();
                // Two seconds later, on the main thread, checks whether any installed activity can
                // handle the view intent.
                new Handler(Looper.getMainLooper()).postDelayed(() -> showNoViewerWarning(packageManager, notificationIntent), 2000);
                PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                icon = AppIconHelper.getAppIcon(context.getPackageManager(), context.getPackageName());
                // The builder names channel-01, which on Android O and later must exist before
                // notify. The branch below creates it, and creating it again with the same id does
                // not add a second channel.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext(), "channel-01")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(GarriVikUtils.getApplicationName(context))
                        .setContentText(filename + " Downloaded")
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent)
                        .setGroupSummary(true)
                        .setPriority(1)
                        .setColor(ContextCompat.getColor(getContext(), R.color.color_notification))
                        .setAutoCancel(true);
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "channel-01";
                    String channelName = "Brightpath";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel(
                            channelId, channelName, importance);
                    notificationManager.createNotificationChannel(mChannel);
                }
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
            // id is a long, so it boxes to Long and remove(Object) runs, dropping the matching
            // entry rather than using id as an index. This also runs for downloads that failed.
            list.remove(id);
        }

        private void showNoViewerWarning(PackageManager pm, Intent notificationIntent) {
            // The local list shadows the field. resolveActivity returns null when no activity
            // matches the intent, and that brings up the Snackbar.
            ResolveInfo list = pm.resolveActivity(notificationIntent, 0);
            if (list == null) {
                Snackbar.make(DocumentView.this.getRootView(), "You may not have a proper app for viewing this content", Snackbar.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Setting document data for preview
     *
     * @param post
     * @param attachment
     * @param position
     */
    public void setData(Post post, Attachment attachment, int position) {

        // A null attachment leaves the view unchanged.
        if (attachment != null) {
            try {
                this.attachment = attachment;
                this.post = post;
                // Any exception while binding, such as a null URL or a stripe background that is
                // not a LayerDrawable, is logged and the rest of the binding is skipped.
                File file = new File(attachment.getUrl());

                fileName.setText(file.getName());
                // A missing size or the literal 0 KB falls back to the local file length. 2560
                // bytes gives 2, shown through the file_size format, while under 1024 bytes gives
                // 0 and leaves the size text unset.
                if (attachment.getSize() != null && !attachment.getSize().equalsIgnoreCase("0 KB")) {
                    fileSize.setText(attachment.getSize());
                } else {
                    long sizeAsKb = file.length() / 1024;
                    if (sizeAsKb > 0)
                        fileSize.setText(String.format(fileSize.getContext().getString(R.string.file_size), sizeAsKb));
                }
                // Stores the list position as the row's tag.
                filePreview.setTag(position);
                fileClose.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_download, null));
                // Recolours the shape_background layer of the stripe's LayerDrawable with the
                // primary colour and passes that shape on to setDocumentIcon.
                GradientDrawable shape = (GradientDrawable) ((LayerDrawable) viewstripe.getBackground()).findDrawableByLayerId(R.id.shape_background);
                shape.setColor(getResources().getColor(R.color.colorPrimary));

                GarriVikUtils.setDocumentIcon(fileIcon, attachment, shape, getContext());
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
    }

    /**
     * Setting file removal/download view image
     *
     * @param drawable
     */
    public void setFileCloseDrawable(Drawable drawable) {
        // Does nothing if the layout was never inflated.
        if (fileClose != null)
            fileClose.setImageDrawable(drawable);
    }

    /**
     * Set root view
     *
     * @param rootView - view that needs to set
     */
    public void setRootView(View rootView) {
        // Replaces what getRootView returns, which is also where Snackbars from this class attach.
        this.rootView = rootView;
    }

    /**
     * Load fullscreen image activity
     *
     * @param fullScreenImageDetails - details of the image
     */
    public void loadFullScreenImageActivity(FullScreenImageDetails fullScreenImageDetails) {
        // Raises the stored TAP_IMAGE count by one, for example 3 becomes 4, before the image
        // opens.
        int actionCount = HelpScreenJSonCacheManager.getInstance().getActionCount("TAP_IMAGE");
        HelpScreenManager.getInsatance().saveActions("TAP_IMAGE", actionCount + 1);

        Bundle bundle = new Bundle();
        bundle.putParcelable("fullScreenImageDetails", fullScreenImageDetails);
        // The position is passed both inside the details and as its own argument.
        bundle.putInt("position", fullScreenImageDetails.getPosition());
        FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), FullScreenImageFragment.class, bundle, true, false);
    }
}
