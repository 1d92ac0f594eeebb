/*
 * Lets a fragment or an activity pick images, videos or documents, using an image picker library
 * or the system document chooser, and turns the results into Attachment objects. One instance is
 * shared through a static field. Callers get it with getInstance, start a pick with one of the
 * start methods and pass their onActivityResult to handleOnActivityResult, which branches on the
 * request code. Videos go through a trim screen and a background thumbnail step before they reach
 * attachmentList; documents and gallery images are added directly. After each change the five
 * picker buttons are enabled or dimmed by type, the listener is told, and a TogglePostEvent
 * reports whether the list is empty.
 */
package com.garrivik.milestone.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nguyenhoanglam.imagepicker.model.Asset;
import com.garrivik.R;
import com.garrivik.base.videotrimmer.utils.RealPathUtil;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.TogglePostEvent;
import com.garrivik.milestone.extension.StringExtKt;
import com.garrivik.milestone.listener.OnThumbnailCreateListener;
import com.garrivik.milestone.media.video.recording.VideoRecordingUtils;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.GalleryAsset;
import com.garrivik.milestone.permision.ActivityManagePermission;
import com.garrivik.milestone.permision.PermissionResult;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to get the image from Gallery and camera
 */
public class BaseGallery implements OnThumbnailCreateListener {

    /**
     * These type strings are compared case-insensitively in handleFeedCreationType, where
     * image_preview is handled the same way as image.
     */
    public static final String CUE_TYPE_IMAGE_PREVIEW = "image_preview";
    public static final String ATTACHMENT_IMAGE_TYPE = "image";
    public static final String ATTACHMENT_VIDEO_TYPE = "video";
    public static final String ATTACHMENT_FILE_TYPE = "file";
    public static final String DOCUMENTS = "DOCUMENTS";
    public static final String IMAGES = "IMAGES";
    public static final String VIDEO = "VIDEO";
    protected static final int CONTENT_CREATION_REQUEST_CODE = 6666;
    protected static final String FILE_PATH = "FILE_PATH";
    /**
     * The field is volatile so that the double-checked locking in createInstance sees a fully
     * built instance.
     */
    private static volatile BaseGallery mInstance;
    /**
     * This class only reads this value, to log it after a gallery pick.
     */
    public String imageFilePath;
    /**
     * The field has no initialiser here, so a caller must assign the list before any result is
     * handled, or the add calls throw and the exception is only logged.
     */
    public List<Attachment> attachmentList;
    public String groupId;
    /**
     * CAMERA and FILE are the keys that open() uses to choose a target once permission is held.
     */
    private final String CAMERA = "CAMERA";
    private final String FILE = "FILE";
    /**
     * Each constructor sets only one of these two fields. Most of the result handling and all
     * button updates go through mFragment.
     */
    private Fragment mFragment;
    private Activity mActivity;
    private OnAttachmentProcessListener mListener;

    private BaseGallery(Fragment fragment) {

        this.mFragment = fragment;
    }

    /**
     * The next getInstance call builds a new instance, so the attachment list, the listener and
     * the host reference are dropped.
     */
    public static void clearInstance() {
        BaseGallery.mInstance = null;
    }

    /**
     * createInstance
     *
     * @return BaseGallery
     */
    private static BaseGallery createInstance(Fragment fragment) {

        // The check is done once before and once inside the class lock, so two threads cannot both
        // create an instance.
        if (null == mInstance || null == mInstance.mFragment) {

            synchronized (BaseGallery.class) {

                if (null == mInstance) mInstance = new BaseGallery(fragment);
            }
        }

        return mInstance;
    }

    /**
     * getInstance
     *
     * @return BaseGallery
     */
    public static BaseGallery getInstance(Fragment fragment) {

        // When an instance that already has a fragment exists, the fragment passed in is ignored
        // and the existing instance is returned.
        if (null == mInstance || null == mInstance.mFragment) {

            mInstance = createInstance(fragment);
        }

        return mInstance;
    }

    /**
     * Method to enable the feed creation option
     *
     * @param feedTypeAttachment attachment
     */
    public void handleFeedCreationType(final Attachment feedTypeAttachment) {

        // The attachment's type decides which of camera, video, photo, attachment and gifs stay
        // usable. For example, an image leaves camera, photo and gifs enabled at full alpha and
        // dims video and attachment to 0.5. Any other type leaves the buttons unchanged.
        if (feedTypeAttachment.getType()
                .equalsIgnoreCase(BaseGallery.ATTACHMENT_IMAGE_TYPE) || feedTypeAttachment.getType()
                .equalsIgnoreCase(BaseGallery.CUE_TYPE_IMAGE_PREVIEW)) {

            setItemsEnabled(true, false, true, false, true);
            setItemsAlpha(1.0F, 0.5F, 1.0F, 0.5F, 1.0F);
        } else if (feedTypeAttachment.getType()
                .equalsIgnoreCase(BaseGallery.ATTACHMENT_VIDEO_TYPE)) {

            setItemsEnabled(false, true, false, false, false);
            setItemsAlpha(.5f, 1f, 0.5f, 0.5f, 0.5f);
        } else if (feedTypeAttachment.getType()
                .equalsIgnoreCase(BaseGallery.ATTACHMENT_FILE_TYPE)) {

            setItemsEnabled(false, false, false, true, false);
            setItemsAlpha(.5f, .5f, 0.5f, 1f, 0.5f);
        }
    }

    /**
     * @param maxNumber limit
     */
    public void startPhotoGallery(final int maxNumber) {

        // One of the two hosts is needed. When both are set, the fragment is used.
        if (null == mFragment && null == mActivity) {

            SCLogsManager.getSCLogger()
                    .logDebug("Fragment context null, returning from start photo gallery");
            return;
        }

        String text = "";
        String headerText = "";
        int color = 0;

        ImagePicker.Builder builder = null;
        if (null != mFragment) {

            builder = ImagePicker.with(mFragment);
            color = AppTheme.getInstance(mFragment.getContext()).getPrimaryDarkColor();
            text = mFragment.getResources().getString(R.string.imagepicker_msg_limit_images);
            headerText = mFragment.getResources().getString(R.string.album);
        } else {

            if (null != mActivity) {

                builder = ImagePicker.with(mActivity);
                color = AppTheme.getInstance(mActivity).getPrimaryDarkColor();
                text = mActivity.getResources().getString(R.string.imagepicker_msg_limit_images);
                headerText = mActivity.getResources().getString(R.string.album);
            }
        }

        // The 0xFFFFFF mask drops the alpha byte before formatting, so a colour of 0xFF3F51B5
        // becomes "#3F51B5". The picker opens in folder mode with no camera tile and nothing
        // selected.
        builder.setFolderMode(true)
                .setToolbarColor(String.format("#%06X", 0xFFFFFF & color))
                .setCameraOnly(false)
                .setShowCamera(false)
                .setFolderTitle(headerText).setSelectedAssets(new ArrayList<>())
                .setMaxSize(maxNumber)
                .setGroupName(StringExtKt.upperCaseFirstLetter("groupe"))
                .setLimitMessage(text
                );
        // A limit of 1 gives single selection; any other value allows several picks up to
        // maxNumber.
        builder.setMultipleMode(maxNumber != 1);
        builder.start();
    }

    /**
     * Works like startPhotoGallery but in video mode, with the fixed folder title "Albums" and the
     * video limit message.
     */
    public void startVideoGallery(final int maxNumber) {

        if (null == mFragment && null == mActivity) {

            SCLogsManager.getSCLogger()
                    .logDebug("Fragment context null, returning from start video gallery");
            return;
        }

        String text = "";
        int color = 0;
        ImagePicker.Builder builder = null;
        if (null != mFragment) {

            builder = ImagePicker.with(mFragment);
            color = AppTheme.getInstance(mFragment.getContext()).getPrimaryDarkColor();
            text = mFragment.getResources().getString(R.string.imagepicker_msg_limit_videos);
        } else {

            if (null != mActivity) {

                builder = ImagePicker.with(mActivity);
                color = AppTheme.getInstance(mActivity).getPrimaryDarkColor();
                text = mActivity.getResources().getString(R.string.imagepicker_msg_limit_videos);
            }
        }

        builder.setFolderMode(true)
                .setToolbarColor(String.format("#%06X", 0xFFFFFF & color))
                .setVideoMode(true)
                .setCameraOnly(false)
                .setShowCamera(false)
                .setFolderTitle("Albums")
                .setSelectedAssets(new ArrayList<>())
                .setMaxSize(maxNumber)
                .setGroupName(StringExtKt.upperCaseFirstLetter("groupe"))
                .setLimitMessage(text);
        builder.setMultipleMode(maxNumber != 1);
        builder.start();
    }

    /**
     * Storage permission is checked first; once it is held, open() sends the FILE key to
     * openFileManager. The makeVideo flag has no effect on this path.
     */
    public void startDocumentGallery() {

        SCLogsManager.getSCLogger()
                .logInfo("Clicked on gallery icon, to get image from gallery: ");

        permissionHandler(false, Manifest.permission.WRITE_EXTERNAL_STORAGE, FILE);
    }

    /**
     * method to handle incoming files from camera or gallery
     *
     * @param requestCode request code from onActivityResult
     * @param resultCode  result code from onActivityResult
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {

        SCLogsManager.getSCLogger()
                .logInfo("onActivityResult() called with: requestCode = [" + requestCode
                        + "], resultCode = [" + resultCode + "]");
        // Any exception in result handling is caught and only logged, so a failed step stops
        // quietly without telling the user.
        try {
            if (Activity.RESULT_OK == resultCode) {

                // for video capture result
                if (1234 == requestCode) {

                    SCLogsManager.getSCLogger().logInfo("REQUEST_VIDEO_CAPTURE");

                    Uri recordedVideoUri = data.getData();
                    SCLogsManager.getSCLogger()
                            .logInfo("recordedVideoUri: " + recordedVideoUri);

                    String videoRealPath = RealPathUtil.getRealPathFromURI_API19(
                            mFragment.getContext(), recordedVideoUri);
                    SCLogsManager.getSCLogger()
                            .logInfo("real path from uri: " + videoRealPath);

                    startVideoTrimmerActivity(videoRealPath, null);
                    return;
                } else if (301 == requestCode) {

                    SCLogsManager.getSCLogger().logInfo("REQUEST_VIDEO_TRIM_CODE");
                    int startTime, endTime;
                    // Both trim times default to -1. If the extras are missing, the times are
                    // equal and only a warning is logged.
                    startTime = data.getIntExtra("extra_video_start", -1);
                    endTime = data.getIntExtra("extra_video_end", -1);
                    boolean skipTrim =
                            data.getBooleanExtra("extra_video_skip_trim", false);
                    String filePath = data.getStringExtra("extra_video_path");
                    String videoAssetId = data.getStringExtra("extra_asset_id");

                    if (startTime != endTime) {

                        // The thumbnail is built off the main thread. Both outcomes are sent back
                        // to the UI thread through the fragment's activity.
                        GarriVikBackgroundThread.runHeavyWeightTask(() -> {

                            String thumbnailPath = null;

                            // On Android 10 and later the thumbnail is read through the MediaStore
                            // content URI built from the asset id, not from the file path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoAssetId);
                                String contentPath = String.valueOf(contentUri);
                                thumbnailPath = VideoRecordingUtils.getThumnailForVideo(contentPath);
                            } else {

                                thumbnailPath = VideoRecordingUtils.getThumnailForVideo(filePath);
                            }

                            // The literal "error" marks a failure. A null thumbnail goes to the
                            // success branch, which creates an attachment with a null snapshot.
                            if (null != thumbnailPath && thumbnailPath.equalsIgnoreCase("error")) {

                                String finalThumbnailPath = thumbnailPath;
                                mFragment.getActivity().runOnUiThread(() -> onThumbnailError(finalThumbnailPath));
                            } else {

                                Attachment attachment = new Attachment();
                                attachment.setType(BaseGallery.ATTACHMENT_VIDEO_TYPE);
                                attachment.setUrl(filePath);
                                attachment.setAssetId(videoAssetId);
                                attachment.setSnapshot_url(thumbnailPath);
                                attachment.setVideoTrimStartTime(startTime);
                                attachment.setVideoTrimEndTime(endTime);
                                attachment.setSkipVideoTrim(skipTrim);
                                // The trim times are in milliseconds and integer division
                                // truncates, so start 2000 and end 9500 give a duration of 7
                                // seconds.
                                attachment.setDuration((endTime - startTime) / 1000);

                                SCLogsManager.getSCLogger()
                                        .logDebug("video attachment created " + attachment);

                                mFragment.getActivity().runOnUiThread(() -> onThumbnailSuccess(attachment));
                            }
                        });
                    } else {

                        SCLogsManager.getSCLogger()
                                .logWarn("Video Trim start and end time are same.");
                    }

                } else if (requestCode == 1176) {

                    SCLogsManager.getSCLogger().logInfo("REQUEST_DOCUMENT_ATTACHMENT");

                    // 1176 is the request code that openFileManager uses.
                    Uri uri = Uri.parse(data.getDataString());

                    int takeFlags = data.getFlags();
                    // Only the read and write grant bits of the result flags are kept before the
                    // grant is made persistable. If the URI cannot be persisted, the exception
                    // goes to the outer catch.
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    AppHolder.getContext()
                            .getContentResolver()
                            .takePersistableUriPermission(uri, takeFlags);

                    Attachment attachment = new Attachment();

                    String absolutePath;
                    // The path is resolved in order: a file URI gives its path, then RealPathUtil
                    // is tried, then FileUtils. If all three give null, a toast is shown and the
                    // method returns before the event is posted.
                    if ("file".equals(uri.getScheme())) {

                        absolutePath = uri.getPath();
                    } else {

                        absolutePath = RealPathUtil.getRealPathFromURI_API19(mFragment.getContext(), uri);
                    }
                    if (null == absolutePath) {
                        absolutePath = FileUtils.getInstance().getFilePathFromURI(mFragment.getContext(), uri);
                    }

                    if (null == absolutePath) {

                        Toast.makeText(mFragment.getContext(),
                                mFragment.getString(R.string.err_invalid_file_type),
                                Toast.LENGTH_SHORT).show();

                        return;
                    }

                    String mimeType = mFragment.getActivity().getContentResolver().getType(uri);
                    attachment.setMimeType(mimeType);
                    attachment.setDocumentUri(data.getDataString());
                    attachment.setUrl(absolutePath);
                    attachment.setType(BaseGallery.ATTACHMENT_FILE_TYPE);

                    // Adding a file makes handleFeedCreationType leave only the attachment button
                    // enabled.
                    attachmentList.add(attachment);
                    handleFeedCreationType(attachment);

                    // Scaled copies are built again for every image-type attachment in the list,
                    // not only the new one.
                    GarriVikUtils.createScaledImagesForCamera(
                            GarriVikUtils.getAttachmentList(attachmentList,
                                    BaseGallery.ATTACHMENT_IMAGE_TYPE), mFragment.getActivity());

                    if (null != mListener) {
                        mListener.onComplete(attachment);
                    }

                } else if (201 == requestCode) { // gallery image attached

                    // The picker returns its selection under the key "ImagePickerAssets".
                    ArrayList<Asset> clickedImagesList =
                            data.getParcelableArrayListExtra("ImagePickerAssets");

                    SCLogsManager.getSCLogger().logInfo("REQUEST_GALLERY_CODE");
                    ArrayList<GalleryAsset> selectedVideosList =
                            FileUtils.getGalleryAssetsFromAssets(clickedImagesList);

                    // The video branch needs the picker's video flag and at least one converted
                    // asset. Only the first video is sent to the trimmer.
                    if (FileUtils.isVideoAsset(clickedImagesList) && selectedVideosList != null
                            && selectedVideosList.size() > 0) {

                        // On Android 10 and later the asset id is needed to build the content URI
                        // when the trim result comes back, so an empty id stops the flow with a
                        // retry toast.
                        if (ObjectHelper.isEmpty(clickedImagesList.get(0).getId())
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            Toast.makeText(mFragment.getContext(),
                                    mFragment.getString(R.string.err_try_again), Toast.LENGTH_SHORT).show();
                            SCLogsManager.getSCLogger()
                                    .logDebug("AssetId " + clickedImagesList.get(0).getId());

                            return;
                        }

                        startVideoTrimmerActivity(selectedVideosList.get(0).getUrl(),
                                String.valueOf(clickedImagesList.get(0).getId()));
                    } else {

                        final List<Attachment> attachments = GarriVikUtils.getAttachmentListFromAssets(
                                mFragment.getContext(), clickedImagesList);

                        attachmentList.addAll(attachments);
                        // The button state follows the first entry of the whole list, so an
                        // attachment added earlier decides it, not the new selection.
                        handleFeedCreationType(attachmentList.get(0));


                        GarriVikUtils.createScaledImages(selectedVideosList,
                                mFragment.getContext());

                        SCLogsManager.getSCLogger()
                                .logInfo(" gallery image FilePath: " + imageFilePath);

                        if (null != mListener) {
                            mListener.onComplete(attachments);
                        }

                    }
                } else {

                    SCLogsManager.getSCLogger()
                            .logError("Request code is not of camera/gallery type: " + requestCode);
                }

                // Every branch that does not return reaches this point. The trim branch gets here
                // before its background task adds the video, so the event reflects the list
                // without it; onThumbnailSuccess posts again later.
                SCLogsManager.getSCLogger()
                        .logDebug("selected images: " + attachmentList.size());

                BusProvider.getInstance().post(new TogglePostEvent(ObjectHelper.isEmpty(attachmentList)));

            } else {

                // A cancelled trim still posts a TogglePostEvent with true. Other cancelled
                // requests are only logged.
                if (301 == requestCode) {

                    BusProvider.getInstance().post(new TogglePostEvent(true));
                }
                SCLogsManager.getSCLogger()
                        .logError(" Request for system_resource(camera/gallery) failed: " +
                                resultCode);
            }

        } catch (Exception e) {

            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Opens the camera once the storage permission is available
     */
    public void startDualCamera(boolean makeVideo) {

        // The camera opens only after the storage permission check in permissionHandler.
        if (null == mFragment && null == mActivity) {

            SCLogsManager.getSCLogger()
                    .logDebug("Fragment context null, returning from start dual camera");
            return;
        }

        permissionHandler(makeVideo, Manifest.permission.WRITE_EXTERNAL_STORAGE, CAMERA);
    }

    /**
     * The fragment's activity is used when present, otherwise mActivity. The host must implement
     * ActivityManagePermission or the cast fails. On grant, open() runs either at once or from the
     * callback; denial is only logged and a permanent denial does nothing.
     */
    private void permissionHandler(boolean makeVideo, final String permission, final String type) {

        SCLogsManager.getSCLogger()
                .logDebug("permission Handler " + mFragment + " activity " + mActivity);
        if (null != mFragment && null != mFragment.getActivity()) {

            boolean hasStoragePerm = ((ActivityManagePermission) mFragment.getActivity())
                    .isPermissionGranted(mFragment.getActivity(), permission);

            SCLogsManager.getSCLogger()
                    .logDebug("permission Handler hasStoragePerm " + hasStoragePerm);

            if (!hasStoragePerm) {
                SCLogsManager.getSCLogger()
                        .logDebug("Requesting for " + permission);
                ((ActivityManagePermission) mFragment.getActivity())
                        .askCompactPermission(permission, new PermissionResult() {

                            @Override
                            public void permissionGranted() {
                                SCLogsManager.getSCLogger()
                                        .logInfo(permission + " permission is granted");
                                open(makeVideo, type);
                            }

                            @Override
                            public void permissionDenied() {
                                SCLogsManager.getSCLogger()
                                        .logDebug(permission + " Permission Not Granted");
                            }

                            @Override
                            public void permissionForeverDenied() {
                                // user has denied the permission
                            }

                        });
            } else {

                open(makeVideo, type);
            }
        } else if (null != mActivity) {

            if (!((ActivityManagePermission) mActivity).isPermissionGranted(mActivity, permission)) {
                SCLogsManager.getSCLogger()
                        .logDebug("Requesting for " + permission);
                ((ActivityManagePermission) mActivity)
                        .askCompactPermission(permission, new PermissionResult() {

                            @Override
                            public void permissionGranted() {
                                SCLogsManager.getSCLogger()
                                        .logInfo(permission + " permission is granted");
                                open(makeVideo, type);
                            }

                            @Override
                            public void permissionDenied() {
                                SCLogsManager.getSCLogger()
                                        .logDebug(permission + " Permission Not Granted");
                            }

                            @Override
                            public void permissionForeverDenied() {
                                // user has denied the permission
                            }

                        });
            } else {

                open(makeVideo, type);
            }
        }
    }

    /**
     * Any type other than CAMERA or FILE does nothing.
     */
    private void open(boolean makeVideo, String type) {
        SCLogsManager.getSCLogger()
                .logDebug("open enableVdideo " + makeVideo + " type " + type);
        if (type.equals(CAMERA)) {
            openCamera(makeVideo);
        } else if (type.equals(FILE)) {
            openFileManager();
        }
    }

    /**
     * Opens the picker in camera-only mode, with makeVideo choosing video capture. The same
     * toolbar colour masking is used as in the gallery methods.
     */
    private void openCamera(boolean makeVideo) {
        String text = "";
        int color = 0;
        ImagePicker.Builder builder = null;
        if (null != mFragment) {
            builder = ImagePicker.with(mFragment);
            color = AppTheme.getInstance(mFragment.getContext()).getPrimaryDarkColor();
            text = mFragment.getResources().getString(R.string.msg_capture_image_or_video);
        } else {

            if (null != mActivity) {
                builder = ImagePicker.with(mActivity);
                color = AppTheme.getInstance(mActivity).getPrimaryDarkColor();
                text = mActivity.getResources().getString(R.string.msg_capture_image_or_video);
            }
        }

        if (null == builder) {
            SCLogsManager.getSCLogger()
                    .logDebug("Unable to create builder in start dual camera");
            return;
        }

        builder.setCaptureVideo(makeVideo)
                .setToolbarColor(String.format("#%06X", 0xFFFFFF & color))
                .setCameraOnly(true)
                .setCaptureMessage(text)
                .setGroupName(StringExtKt.upperCaseFirstLetter("groupe"))
                .start();
    }

    /**
     * Works only with a fragment host. Before leaving the app it puts the skipBackgroundCheck
     * extra on the host activity's intent.
     */
    public void openFileManager() {

        if (null == mFragment || null == mFragment.getActivity()) {
            SCLogsManager.getSCLogger()
                    .logDebug("Fragment or Activity context null, returning from open file manager");
            return;
        }

        mFragment.getActivity().getIntent().putExtra("skipBackgroundCheck", true);

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        mFragment.startActivityForResult(intent, 1176);
    }

    /**
     * The error text passed in is not shown; a fixed message is shown instead.
     */
    @Override
    public void onThumbnailError(String error) {

        Toast.makeText(mFragment.getActivity(),
                mFragment.getString(R.string.err_create_thumbnail), Toast.LENGTH_SHORT).show();

        SCLogsManager.getSCLogger()
                .logDebug("Error while creating thumbnail");
    }

    /**
     * An attachment with the same URL is replaced: the first match is removed, then the video is
     * appended. The break after remove is needed, because continuing the for-each loop after a
     * removal would throw ConcurrentModificationException.
     */
    @Override
    public void onThumbnailSuccess(Attachment video) {

        SCLogsManager.getSCLogger()
                .logInfo("attachment received: ", video);
        if (null != video) {

            for (Attachment attachment : attachmentList) {

                if (ObjectHelper.isExactlySame(attachment.getUrl(), video.getUrl())) {

                    attachmentList.remove(attachment);
                    break;
                }
            }

            attachmentList.add(video);
            handleFeedCreationType(video);

            GarriVikUtils.createScaledImagesForCamera(
                    GarriVikUtils.getAttachmentList(attachmentList,
                            BaseGallery.ATTACHMENT_IMAGE_TYPE), mFragment.getContext()
            );

            // This posts the event again, now with the trimmed video in the list, because the
            // earlier post in handleOnActivityResult came before it was added.
            BusProvider.getInstance().post(new TogglePostEvent(ObjectHelper.isEmpty(attachmentList)));

            if (null != mListener) {
                mListener.onComplete(video);
            }
        }
    }

    /**
     * Only one listener is kept. Each call replaces it, and passing null stops the callbacks.
     */
    public void setAttachmentProcessListener(OnAttachmentProcessListener listener) {

        mListener = listener;
    }

    /**
     * @return void - Set alpha or opacity for camera, video, photo and attachment view
     * @fun setItemsAlpha
     * @desc Set alpha or opacity for camera, video, photo and attachment view
     */
    public void setItemsAlpha(final float camera, final float video, final float photo,
                              final float attachment,
                              final float gifs) {

        // Does nothing until the fragment's view exists. The five ids must be present in that
        // layout.
        if (null == mFragment.getView()) return;

        mFragment.getView().findViewById(R.id.camera).setAlpha(camera);
        mFragment.getView().findViewById(R.id.video).setAlpha(video);
        mFragment.getView().findViewById(R.id.photo).setAlpha(photo);
        mFragment.getView().findViewById(R.id.attachment).setAlpha(attachment);
        mFragment.getView().findViewById(R.id.gifs).setAlpha(gifs);
    }

    /**
     * @return void - enable/disable camera, video, photo and attachment view
     * @fun setItemsEnabled
     * @desc enable/disable camera, video, photo and attachment view
     */
    public void setItemsEnabled(final boolean camera, final boolean video, final boolean photo,
                                final boolean attachment,
                                final boolean gifs) {

        // Does nothing until the fragment's view exists. The five ids must be present in that
        // layout.
        if (null == mFragment.getView()) return;

        mFragment.getView().findViewById(R.id.camera).setEnabled(camera);
        mFragment.getView().findViewById(R.id.video).setEnabled(video);
        mFragment.getView().findViewById(R.id.photo).setEnabled(photo);
        mFragment.getView().findViewById(R.id.attachment).setEnabled(attachment);
        mFragment.getView().findViewById(R.id.gifs).setEnabled(gifs);
    }

    /**
     * An empty path is only logged. Otherwise the trimmer is loaded as a fragment that targets
     * mFragment with code 301, and its result comes back through handleOnActivityResult.
     */
    public void startVideoTrimmerActivity(String filePath, String assetId) {
        if (ObjectHelper.isEmpty(filePath)) {
            SCLogsManager.getSCLogger().logError("Unable to proceed, video file path is empty");
            return;
        }

        SCLogsManager.getSCLogger().logInfo("Proceeding with video file path: " + filePath);
        Bundle bundle = new Bundle();
        bundle.putString("extra_video_path", filePath);
        bundle.putString("extra_asset_id", assetId);

        FragmentUtils.getInstance()
                .loadVideoTrimFragment(
                        mFragment.getActivity(),
                        bundle,
                        true,
                        mFragment, 301);
    }

    /**
     * Works like the fragment version: when an instance that already has an activity exists, it is
     * returned unchanged.
     */
    public static BaseGallery getInstance(Activity activity) {
        if (null == mInstance || null == mInstance.mActivity) {
            mInstance = createInstance(activity);
        }
        return mInstance;
    }

    private BaseGallery(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * createInstance
     *
     * @return BaseGallery
     */
    private static BaseGallery createInstance(Activity activity) {

        // Uses the same double-checked locking as the fragment version.
        if (null == mInstance || null == mInstance.mActivity) {

            synchronized (BaseGallery.class) {

                if (null == mInstance) mInstance = new BaseGallery(activity);
            }
        }

        return mInstance;
    }

    /**
     * The single-attachment callback is used for documents and trimmed videos; the list callback
     * is used for gallery images.
     */
    public interface OnAttachmentProcessListener {

        void onComplete(Attachment attachment);

        void onComplete(List<Attachment> attachmentsList);

    }
}
