/*
 * Displays a list of image URLs full screen in a swipeable pager and keeps the toolbar title in
 * step with the page shown, as "position of total". onCreateView reads the launch arguments,
 * builds the adapter and pager, and decides whether the download menu item is shown. Tapping that
 * item checks the storage permission, builds the download callbacks once, and starts a
 * DownloadFileFromURL for the current page's URL into an app-named folder under the public
 * pictures directory. Results reach the user as Snackbars posted to the UI thread. onDestroyView
 * detaches the pager, cancels any running download and switches the screen back to portrait.
 */
package com.garrivik.milestone.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.garrivik.R;
import com.garrivik.milestone.adapters.FullScreenImageAdapter;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.download.DownloadCallbacks;
import com.garrivik.milestone.utils.download.DownloadFileFromURL;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.io.File;
import java.util.List;

/**
 * @brief Shows a list of images full screen in a pager and lets the user download the current image.
 */
public class FullScreenImageFragment extends BaseFragment implements BackAndTitleOnly {
    /**
     * Matched case-insensitively against the BUNDLE_FROM_KEY argument; only this value lets
     * BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED control the menu.
     */
    public static final String FROM_FOLDER_APP = "FROM_FOLDER_APP";
    public static final String BUNDLE_FROM_KEY = "BUNDLE_FROM_KEY";
    public static final String BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED = "BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED";
    /**
     * The same key holds the start page in the arguments and the current page in the saved
     * instance state.
     */
    private final String POSITION = "position";
    /**
     * onRequestPermissionsResult matches this code to tell this request apart from any other.
     */
    private final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Only the first entry is checked for a rationale, and only the first grant result is read.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * @brief Pager view container for the images
     */
    private ViewPager viewPager;
    /**
     * @brief Full screen image view pager adapter used to manage the image list
     */
    private FullScreenImageAdapter adapter;
    /**
     * @brief total number of items present in the chat/post
     */
    private int totalItems = 0;
    /**
     * @brief downloader of the current image
     */
    private DownloadFileFromURL downloader;
    /**
     * @brief current item position of the view pager
     */
    private int mPosition = 0;
    /**
     * @brief download callbacks for the downloader
     */
    private DownloadCallbacks downloadCallbacks;
    protected View view;

    public FullScreenImageFragment() {
    }

    /**
     * Change the orientation of the device for the full screen image
     *
     * @param screenOrientation
     */
    private void changeOrientation(int screenOrientation) {
        // getActivity() is null while the fragment is detached, and then the orientation request
        // is skipped.
        Activity context = getActivity();
        if (context != null) {
            context.setRequestedOrientation(screenOrientation);
        }
    }

    /**
     * Check permission before downloading the images
     */
    private void checkGalleryPermission() {
        // When the permission is already held the download starts at once; otherwise the system
        // dialog opens under PERMISSION_REQUEST_CODE, and that outcome is handled in
        // onRequestPermissionsResult.
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            galleryPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Download image from server and save to gallery
     *
     * @param downloadUrlOfImage
     */
    private void downLoadImageAndSaveToGallery(String downloadUrlOfImage) {
        String file_path = getDownloadImageFilePath(downloadUrlOfImage, getApplicationName(getActivity()));
        // Kept in a field so onDestroyView can cancel it; downloadCallbacks must already be built,
        // which galleryPermissionGranted does before calling here.
        downloader = new DownloadFileFromURL(downloadUrlOfImage, file_path, downloadCallbacks).execute();
    }

    /**
     * Show the rationale for the gallery permission when it is denied
     */
    private void galleryPermissionDenied() {
        try {
            // Any exception while showing the rationale is logged and not rethrown.
            requestGalleryPermission();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Start downloading the current image once the permission is granted
     */
    private void galleryPermissionGranted() {
        // The "downloading" message is shown even if the image list turns out to be empty.
        showMessage(getActivity().getString(R.string.downloading_images));
        // Must run before the download so the downloader receives non-null callbacks.
        setUpDownLoadCallbacks();
        if (ObjectHelper.isNotEmpty(adapter.getImagePaths())) {
            // The pager's current index selects the URL, since the adapter and the pager share the
            // list passed in onCreateView.
            downLoadImageAndSaveToGallery(adapter.getImagePaths().get(viewPager.getCurrentItem()));
        }
    }

    /**
     * Fetch the name of the application
     *
     * @param context
     * @return application name
     */
    private String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as a literal string, so nonLocalizedLabel is
        // used instead of a resource lookup.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

    }

    /**
     * Folder named after the app inside the public pictures directory
     *
     * @return download directory
     */
    private static File getDownloadDirName(String appName) {
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath(), appName);
    }

    /**
     * Fetch the file path from the url to download the image
     *
     * @param file_url
     * @return download path
     */
    private static String getDownloadImageFilePath(String file_url, String appName) {
        String[] fils_array = file_url.split("/");
        String file_name = fils_array[fils_array.length - 1];
        // Stays empty when building the directory throws, so the downloader then gets an empty
        // path.
        String file_path = "";
        try {
            File dirName = getDownloadDirName(appName);
            if (!dirName.exists()) {
                // mkdir creates only the last directory level, and its result is not checked.
                dirName.mkdir();
            }
            file_path = dirName.getAbsolutePath() + "/IMG_" + file_name;
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return file_path;
    }

    /**
     * Show the rationale when the user should be told why the permission is needed
     */
    private void requestGalleryPermission() {
        // The Snackbar appears only when the system reports that a rationale should be shown;
        // otherwise a denial passes silently.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                permissions[0])) {
            showGalleryRequestPermissionRationale();
        }
    }

    /**
     * Setup downloader callbacks
     */
    private void setUpDownLoadCallbacks() {
        if (downloadCallbacks == null) {
            // Built once and reused for later downloads until onDestroyView clears it.
            downloadCallbacks = new DownloadCallbacks() {
                // Progress updates are ignored; only the final outcome reaches the user.
                @Override
                public void downloadProgress(int progress) {
                }

                @Override
                public void downloadFailed(String errorMessage) {
                    showMessage(errorMessage);
                }

                @Override
                public void downloadSuccess(String successMessage, String filePath) {
                    // Tell the media scanner about the new file so that it is immediately available to the user.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Below Android Q a scan broadcast makes the saved file show up in gallery
                        // apps.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File file = new File(filePath);
                        Uri contentUri = Utils.getFileUri(getActivity(), file, null);
                        mediaScanIntent.setData(contentUri);
                        getActivity().sendBroadcast(mediaScanIntent);
                    }
                    showMessage(successMessage);
                }
            };
        }
    }

    /**
     * Show information message to the user
     */
    private void showGalleryRequestPermissionRationale() {
        Snackbar snackbar = Snackbar.make(getView(), getString(R.string.gallery_permission_dialog_message), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * update the title
     *
     * @param position
     */
    private void updateTitle(int position) {
        // Stored so setupActionBar can rebuild the same title when the fragment resumes.
        this.mPosition = position;
        // Position is zero-based, so page 0 of 5 is shown as 1 out of 5.
        setTitle(getString(R.string.title_preview_out_of, (position + 1), totalItems));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The options menu is registered but hidden until onCreateView decides whether download is
        // allowed.
        setMenuVisibility(false);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_full_screen_image, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any rotation is allowed while images are shown; onDestroyView forces portrait again.
        changeOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        View view = null;
        try {
            if (getArguments() != null) {
                int position;
                Bundle bundle = getArguments();
                // After recreation the saved page wins over the start page, so the user stays
                // where they were.
                if (savedInstanceState == null) {
                    position = bundle.getInt(POSITION);
                } else {
                    position = savedInstanceState.getInt(POSITION);
                }
                String fromWhere = bundle.getString(BUNDLE_FROM_KEY, "");
                boolean isDownloadDisabledByFolderApp = bundle.getBoolean(BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED, false);
                // If this parcelable is missing, the next line throws, the catch below logs it,
                // and a null view is returned.
                FullScreenImageDetails fullScreenImageDetails = bundle.getParcelable("fullScreenImageDetails");
                List<String> listOfImages = fullScreenImageDetails.getImageList();
                totalItems = ObjectHelper.getSize(listOfImages);
                updateTitle(position);
                view = inflater.inflate(R.layout.detail_image, container, false);
                // Three cases: from the folder app the menu follows its disable flag; any other
                // non-empty source keeps the menu hidden; no source checks the global download
                // flag and the URLs.
                if (ObjectHelper.isNotEmpty(fromWhere)) {
                    if (FROM_FOLDER_APP.equalsIgnoreCase(fromWhere)) {
                        setMenuVisibility(!isDownloadDisabledByFolderApp);
                    }
                } else {
                    boolean isDownloadEnabled = GarriVikUtils.isDownloadEnabled();
                    boolean isLocalImage = false;
                    if (isDownloadEnabled) {
                        for (String url : listOfImages) {
                            // Once one URL is found to be local the flag stays true; for example,
                            // one "https" URL and one "content" URL together hide the menu.
                            if (!isLocalImage) { // if a single image is local image, dont show the options menu
                                isLocalImage = !NetworkUtils.isNetworkUri(Uri.parse(url));
                            }
                        }
                    }
                    setMenuVisibility(isDownloadEnabled && !isLocalImage);
                }
                viewPager = (ViewPager) view.findViewById(R.id.pager);
                adapter = new FullScreenImageAdapter(getActivity(), listOfImages, fullScreenImageDetails.getPost(),
                        fullScreenImageDetails.getChat());
                viewPager.setAdapter(adapter);
                // Set after setAdapter, since the pager has no pages to move to before then.
                viewPager.setCurrentItem(position);
                // Keeps two pages on each side of the current one loaded.
                viewPager.setOffscreenPageLimit(2);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the title and mPosition in step with swipes.
                        updateTitle(position);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure during setup is only logged, and the null view is returned.
            Logger.e("exception", e.getMessage());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (viewPager != null) {
            // Detaching the adapter and listeners stops the pager from holding on to this fragment
            // after its view is gone.
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
        }

        if (downloadCallbacks != null) {
            downloadCallbacks = null;
        }

        if (downloader != null) {
            // Stops an unfinished download so it does not report into a destroyed view.
            downloader.cancelTask();
            downloader = null;
        }
        changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_download) {
            checkGalleryPermission();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length == 0 || (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    galleryPermissionDenied();
                } else {
                    galleryPermissionGranted();
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreateView to restore the page after recreation.
        outState.putInt(POSITION, viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    public void runOnBackgroundThread(Runnable runnable) {
        // Hands the runnable to the shared heavy-weight background executor.
        GarriVikBackgroundThread.runHeavyWeightTask(runnable);
    }

    /**
     * Setup the action for the full screen image fragment
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (getActivity() != null) {
            // The toolbar and status bar are painted black to match the full-screen viewer.
            setToolbarBgColor(ContextCompat.getColor(getActivity(), R.color.black));
            applyThemeStatusBarColor(ContextCompat.getColor(getActivity(), R.color.black));
        }
        // Rebuilds the title from mPosition, because the base setup may have replaced it.
        updateTitle(mPosition);
        setSubtitle("");
    }

    /**
     * @brief Post the message on the UI so that the call is received from the ui thread
     * @param message
     */
    public void showMessage(final String message) {
        // Posted to the UI thread because download callbacks may arrive from a background thread.
        runOnUIThread(() -> Snackbar.make(getView(),
                message,
                Snackbar.LENGTH_LONG).show());
    }
}
