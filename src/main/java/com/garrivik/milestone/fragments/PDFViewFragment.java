/*
 * Shows a PDF inside a WebView by loading a viewer page from the app assets, with the document
 * location URL-encoded into its file query parameter. The fragment also offers download and share
 * actions from the options menu. onCreate copies the fragment arguments into fields and decides
 * whether the menu is visible, and onViewCreated then loads the viewer from those fields. Both
 * menu actions first make sure the storage-write permission is granted and then run their handler.
 * Sharing uses a local copy when one exists; otherwise it fetches the PDF with Glide, copies it
 * into the public Downloads collection, stores the resulting uri on the attachment and opens a
 * share chooser.
 */
package com.garrivik.milestone.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.snackbar.Snackbar;
import com.garrivik.R;
import com.garrivik.databinding.PdfViewFragmentBinding;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.permision.PermissionResult;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.download.DownloadFileTask;
import com.garrivik.milestone.utils.download.DownloadFileTaskNewAPi;

import com.bumptech.glide.load.engine.GlideException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import com.bumptech.glide.request.target.Target;

public final class PDFViewFragment extends BaseFragment implements BackAndTitleOnly {
    /**
     * Argument key for a flag that hides the menu when the fragment is opened from the folder app;
     * it is read only when BUNDLE_FROM_KEY equals FROM_FOLDER_APP.
     */
    public static final String BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED = "BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED";
    public static final String BUNDLE_FROM_KEY = "BUNDLE_FROM_KEY";
    /**
     * Argument value for BUNDLE_FROM_KEY, compared case-insensitively in setData.
     */
    public static final String FROM_FOLDER_APP = "FROM_FOLDER_APP";
    public static final Companion Companion = new Companion();
    /**
     * Used in place of url from Android Q on when url is not a network address, so the viewer,
     * download and share all see this value instead.
     */
    private String documentUri;
    private boolean folderAppDownloadDisabled;
    /**
     * Empty string when the argument is absent, which makes setData fall back to the global
     * download setting.
     */
    private String fromKey;
    /**
     * Its localPath, once set, lets sharing skip the network fetch; shareClickHandler saves a new
     * path onto it after a successful copy.
     */
    private Attachment mAttachment;
    /**
     * Assigned in onCreateView, so it is only usable from onViewCreated onward, including in the
     * asynchronous share callbacks.
     */
    private PdfViewFragmentBinding mBinding;
    private String titleText;
    /**
     * May be overwritten in onViewCreated, so download and share act on the replaced value rather
     * than the original argument.
     */
    private String url;

    // Returns true when the url is not a remote http(s) link and nothing was started.
    private final boolean downloadClickHandler() {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null
                && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            if (NetworkUtils.isNetworkConnected()) {
                Snackbar.make(requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), "Downloading " + titleText, Snackbar.LENGTH_SHORT).show();
                // From Q on, the download task is also given the PDF MIME type; older releases
                // pass only the url and the title.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    (new DownloadFileTaskNewAPi(requireActivity(), url, "application/pdf", titleText)).execute(new Void[0]);
                } else {
                    (new DownloadFileTask(requireActivity(), url, titleText)).execute(new Void[0]);
                }
            } else {
                Snackbar.make(requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), "Please check your internet connection", Snackbar.LENGTH_SHORT).show();
            }
            // Also reached when offline, after the connection message is shown, so false means
            // only that the url was remote.
            return false;
        }
        return true;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1; for example, 10000 bytes are written as
     * 4096, 4096 and 1808. The output stream is closed by try-with-resources and the input stream
     * in finally, so both are closed even when the copy fails. Errors are logged and rethrown, so
     * the caller's catch decides the result.
     */
    private final void saveFileToStream(InputStream input, OutputStream output, Uri uri) throws IOException {
        try (OutputStream out = output) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            SCLogsManager.getSCLogger().logWarn(e);
            throw e;
        } finally {
            input.close();
        }
    }

    /**
     * With null arguments, every field keeps its default and fromKey stays null, so neither
     * visibility branch runs.
     */
    private final void setData() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.titleText = arguments.getString("title");
            this.url = arguments.getString("url");
            this.mAttachment = (Attachment) arguments.getParcelable("attachment");
            this.documentUri = arguments.getString("uri");
            this.fromKey = arguments.getString("BUNDLE_FROM_KEY", "");
            this.folderAppDownloadDisabled = arguments.getBoolean("BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED", false);
        }

        // Three cases: from the folder app, the menu is shown unless that flag disables it; with
        // no from-key, the app-wide download setting decides; any other key leaves menu visibility
        // unchanged. setMenuVisibility covers the whole menu, so share is hidden along with
        // download.
        if ("FROM_FOLDER_APP".equalsIgnoreCase(this.fromKey)) {
            this.setMenuVisibility(!this.folderAppDownloadDisabled);
        } else if (ObjectHelper.isEmpty(this.fromKey)) {
            this.setMenuVisibility(GarriVikUtils.isDownloadEnabled());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData runs here, before onCreateView and onViewCreated, because the viewer load relies
        // on url and documentUri already being set.
        this.setHasOptionsMenu(true);
        this.setData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The inflated menu has to contain item_download and item_share, the two ids handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu_full_screen_doc, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PdfViewFragmentBinding binding = PdfViewFragmentBinding.inflate(inflater, container, false);
        this.mBinding = binding;
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the action bar when the fragment is shown again, because hiding and showing a
        // fragment does not trigger onResume.
        if (!hidden) {
            this.setupActionBar();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Download and share follow the same flow: check the storage-write permission, request it
        // if missing, and run the handler right away or from permissionGranted. Only the download
        // branch shows the permanently-denied message. Both branches still fall through to the
        // superclass result.
        if (item.getItemId() == R.id.item_download) {
            boolean hasStoragePerm = this.isPermissionGranted(this.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
            SCLogsManager.getSCLogger().logDebug("permission Handler hasStoragePerm " + hasStoragePerm);
            if (!hasStoragePerm) {
                SCLogsManager.getSCLogger().logDebug("Requesting for android.permission.WRITE_EXTERNAL_STORAGE");
                this.askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
                    @Override
                    public void permissionDenied() {
                        SCLogsManager.getSCLogger().logDebug("android.permission.WRITE_EXTERNAL_STORAGE Permission Not Granted");
                    }

                    @Override
                    public void permissionForeverDenied() {
                        PDFViewFragment.this.showPermissionDeniedForever();
                    }

                    @Override
                    public void permissionGranted() {
                        SCLogsManager.getSCLogger().logInfo("android.permission.WRITE_EXTERNAL_STORAGE permission is granted");
                        PDFViewFragment.this.downloadClickHandler();
                    }
                });
            } else {
                this.downloadClickHandler();
            }
        } else if (item.getItemId() == R.id.item_share) {
            boolean hasStoragePerm = this.isPermissionGranted(this.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
            SCLogsManager.getSCLogger().logDebug("permission Handler hasStoragePerm " + hasStoragePerm);
            if (!hasStoragePerm) {
                SCLogsManager.getSCLogger().logDebug("Requesting for android.permission.WRITE_EXTERNAL_STORAGE");
                this.askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
                    @Override
                    public void permissionDenied() {
                        SCLogsManager.getSCLogger().logDebug("android.permission.WRITE_EXTERNAL_STORAGE Permission Not Granted");
                    }

                    @Override
                    public void permissionForeverDenied() {
                    }

                    @Override
                    public void permissionGranted() {
                        SCLogsManager.getSCLogger().logInfo("android.permission.WRITE_EXTERNAL_STORAGE permission is granted");
                        PDFViewFragment.this.shareClickHandler();
                    }
                });
            } else {
                this.shareClickHandler();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so it is restored after another screen changes
        // it.
        this.setTitle(this.titleText);
        this.setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity) this.requireActivity();
        // The progress dialog opened here is dismissed in onPageFinished once the viewer page has
        // loaded.
        activity.showProgressDialog(this.url);
        // JavaScript is turned on so the asset viewer page can run and render the PDF; the
        // file-access settings let that page read a local document given in its file parameter.
        this.mBinding.webView.getSettings().setJavaScriptEnabled(true);
        this.mBinding.webView.getSettings().setAllowFileAccess(true);
        this.mBinding.webView.getSettings().setAllowFileAccessFromFileURLs(true);
        this.mBinding.webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        this.mBinding.webView.getSettings().setSupportZoom(true);
        this.mBinding.webView.getSettings().setBuiltInZoomControls(true);
        this.mBinding.webView.getSettings().setDisplayZoomControls(false);
        this.mBinding.webView.setWebChromeClient(new WebChromeClient());
        this.mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
                FragmentActivity hostActivity = PDFViewFragment.this.getActivity();
                // The page can finish after the fragment has been detached, when getActivity
                // returns null, so the dismissal is skipped in that case.
                if (hostActivity != null) {
                    ((BaseActivity) hostActivity).dismissProgressDialog();
                }
            }
        });
        // From Android Q on, local files are opened through the document uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !NetworkUtils.isNetworkUri(Uri.parse(this.url))) {
            this.url = this.documentUri;
        }

        String viewerUrl;
        try {
            viewerUrl = "file:///android_asset/pdfjs/web/viewer.html?file=" + URLEncoder.encode(this.url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            String message = e.getMessage();
            Logger.e("Error encoding PDF file URL, will display without encoding.", message);
            viewerUrl = "file:///android_asset/pdfjs/web/viewer.html?file=" + this.url;
        }

        this.mBinding.webView.loadUrl(viewerUrl);
    }

    /**
     * Inserts a Downloads entry marked pending, copies the file into it, then clears the pending
     * mark with an update on the same uri. Returns null below Q, when the insert yields no uri, or
     * when the copy fails.
     */
    public final Uri saveFilePostQ(File file) {
        String relativeLocation = Environment.DIRECTORY_DOWNLOADS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put("mime_type", "application/pdf");
            // date_added is stored in seconds and datetaken in milliseconds, hence the division by
            // 1000 on the first one only.
            values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("relative_path", relativeLocation);
            // While is_pending is set, MediaStore hides the entry from other apps until the copy
            // finishes and the flag is cleared below.
            values.put("is_pending", Boolean.TRUE);
            // The name is "file_" plus the current milliseconds plus ".pdf", so two saves in the
            // same millisecond would ask for the same name.
            values.put("_display_name", "file_" + System.currentTimeMillis() + ".pdf");
            Uri uri = this.requireContext().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (InputStream input = this.requireContext().getContentResolver().openInputStream(Uri.fromFile(file))) {
                    this.saveFileToStream(Objects.requireNonNull(input), this.requireContext().getContentResolver().openOutputStream(uri), uri);
                    // The same ContentValues are sent back with only the pending flag flipped to
                    // false.
                    values.put("is_pending", Boolean.FALSE);
                    this.requireContext().getContentResolver().update(uri, values, null, null);
                    return uri;
                } catch (IOException e) {
                    SCLogsManager.getSCLogger().logWarn(e);
                }
            }
        }
        return null;
    }

    /**
     * Writes into the public Downloads directory, creating it if needed, and opens the target
     * through a FileProvider content uri instead of a file path. Returns null if opening or
     * copying fails.
     */
    public final Uri saveFilePreQ(Context context, File file) {
        String fileName = "file_" + System.currentTimeMillis() + ".pdf";
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloadsDir.mkdirs();
        String filePath = downloadsDir.getAbsolutePath() + "/" + fileName;
        // FileProvider throws IllegalArgumentException when the provider's configured paths do not
        // cover this target location.
        Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.garrivik.groupeapp.provider", new File(filePath));

        try (InputStream input = context.getContentResolver().openInputStream(Uri.fromFile(file))) {
            this.saveFileToStream(Objects.requireNonNull(input), context.getContentResolver().openOutputStream(uri), uri);
            SCLogsManager.getSCLogger().logDebug("uri " + uri);
            return uri;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void shareClickHandler() {
        // The progress bar is tinted with the theme's primary colour and shown here; every share
        // path below hides it again except the offline message.
        ColoriseUtil.coloriseProgressDrawable(this.mBinding.progressBar, AppTheme.getInstance(this.getContext()).getPrimaryColor());
        this.mBinding.progressBar.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(this.url);
        // A missing or non-http(s) scheme means url already points at local content, so it is
        // shared without a download.
        if (uri.getScheme() == null || !"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            this.shareFile(uri);
        } else {
            if (this.mAttachment != null) {
                Attachment attachment = this.mAttachment;
                // A saved local path from an earlier share is reused, which avoids fetching the
                // file again.
                if (ObjectHelper.isNotEmpty(attachment.localPath)) {
                    attachment = this.mAttachment;
                    Uri localUri = Uri.parse(attachment.localPath);
                    this.shareFile(localUri);
                    return;
                }
            }

            if (NetworkUtils.isNetworkConnected()) {
                // Glide fetches the url into a cached File and submit runs it asynchronously;
                // because the callbacks may run off the main thread, view changes go through
                // runOnUIThread.
                GlideApp.with(AppHolder.getContext()).asFile().load(this.url)
                        .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException error, Object model, Target<File> target, boolean isFirstResource) {
                        SCLogsManager.getSCLogger().logWarn(error);
                        PDFViewFragment fragment = PDFViewFragment.this;
                        fragment.runOnUIThread(() -> fragment.mBinding.progressBar.setVisibility(View.GONE));
                        // Returning false leaves Glide's normal failure handling in place after
                        // the bar is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Uri savedUri;
                        // The save route matches the Android release: MediaStore insertion from Q
                        // on, a FileProvider path before it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            savedUri = PDFViewFragment.this.saveFilePostQ(resource);
                        } else {
                            Context context = PDFViewFragment.this.requireActivity();
                            savedUri = PDFViewFragment.this.saveFilePreQ(context, resource);
                        }

                        if (ObjectHelper.isNotEmpty(savedUri)) {
                            if (PDFViewFragment.this.mAttachment != null) {
                                Attachment attachment = PDFViewFragment.this.mAttachment;
                                // Storing the saved uri as the attachment's local path makes the
                                // next share take the local-path shortcut.
                                attachment.setLocalPath(String.valueOf(savedUri));
                                attachment = PDFViewFragment.this.mAttachment;
                                attachment.save();
                            }

                            PDFViewFragment.this.shareFile(savedUri);
                        } else {
                            PDFViewFragment fragment = PDFViewFragment.this;
                            fragment.runOnUIThread(() -> fragment.mBinding.progressBar.setVisibility(View.GONE));
                        }

                        // Returning true tells Glide the resource was handled here, so the target
                        // is not notified.
                        return true;
                    }
                }).submit();
            } else {
                Snackbar.make(this.requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), "Please check your internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    public final void shareFile(Uri uri) {
        this.runOnUIThread(() -> this.mBinding.progressBar.setVisibility(View.GONE));
        // The read-grant flag lets the receiving app open the content uri, which it otherwise
        // could not read.
        Intent intent = ShareCompat.IntentBuilder.from(this.requireActivity()).setType("application/pdf").setStream(uri).setChooserTitle("Share File using").createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.startActivity(intent);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
