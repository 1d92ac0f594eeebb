/*
 * Shows a remote document in a WebView loaded through the server's gview endpoint, and offers
 * download and share actions in the options menu. onCreate reads the arguments (title, URL,
 * optional attachment, menu visibility) before onViewCreated starts the page load, and the WebView
 * callbacks show and dismiss the host activity's progress dialog. Both menu actions check the
 * storage permission first. Sharing reuses the attachment's saved local copy when there is one;
 * otherwise it fetches the file with Glide, copies it into Downloads, records the new URI on the
 * attachment and opens a share chooser.
 */
package com.garrivik.milestone.fragments;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.download.DownloadFileTask;
import com.garrivik.milestone.utils.download.DownloadFileTaskNewAPi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class DocumentViewerFragment extends BaseFragment implements BackAndTitleOnly {

  /**
   * Value of BUNDLE_FROM_KEY, compared ignoring case, that makes menu visibility follow
   * BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED instead of the global download setting.
   */
  public static final String FROM_FOLDER_APP = "FROM_FOLDER_APP";
  public static final String BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED =
      "BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED";
  public static final String BUNDLE_FROM_KEY = "BUNDLE_FROM_KEY";
  /**
   * Created in onCreateView and used afterwards by the WebView setup and by the share progress
   * bar.
   */
  private PdfViewFragmentBinding mBinding;
  private String titleText;
  private String url;
  /**
   * Set true in onPageStarted and reset after each onPageFinished; a finish with no start before
   * it triggers a reload.
   */
  private boolean webViewLoading;
  /**
   * May be null. When present, its mime type sets the share and MediaStore type, and its local
   * path holds the copy made by an earlier share.
   */
  private Attachment mAttachment;
  private String fromKey;
  private boolean folderAppDownloadDisabled;

  /**
   * Holds no members, and its private constructor allows only this one instance.
   */
  public static final Companion Companion = new Companion();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Enables the options menu callbacks; setData runs here, before any view exists, so url is
    // already set when onViewCreated loads it.
    setHasOptionsMenu(true);
    setData();
  }

  @Override
  public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {


    super.onCreateOptionsMenu(menu,inflater);
    // The inflated menu supplies item_download and item_share, which onOptionsItemSelected
    // handles.
    inflater.inflate(R.menu.menu_full_screen_doc, menu);
  }

  @NotNull
  @Override
  public View onCreateView(@NotNull final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {

    mBinding = PdfViewFragmentBinding.inflate(inflater, container, false);

    return (View)(mBinding.getRoot());
  }

  @Override
  public void onHiddenChanged(final boolean hidden) {
    super.onHiddenChanged(hidden);

    // Hide and show transitions do not run onResume, so the action bar is set up again here when
    // the fragment becomes visible.
    if (!hidden) {
       setupActionBar();
    }
  }
  @Override
  public boolean onOptionsItemSelected(@NotNull final MenuItem item) {
    // Download and share follow the same pattern: check WRITE_EXTERNAL_STORAGE, run the action at
    // once if granted, otherwise request it and run the action from the grant callback.
    if (item.getItemId() == R.id.item_download) {
      boolean hasStoragePerm = isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
      SCLogsManager.getSCLogger().logDebug("permission Handler hasStoragePerm" + " " + hasStoragePerm);

      if (!hasStoragePerm) {
        SCLogsManager.getSCLogger().logDebug(
            "Requesting for " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
          @Override
          public void permissionGranted() {
            SCLogsManager.getSCLogger().logInfo(
                Manifest.permission.WRITE_EXTERNAL_STORAGE + " permission is granted");
           startDownloading();
          }

          @Override
          public void permissionDenied() {
            // A plain denial only logs; the user has to tap the item again to retry.
            SCLogsManager.getSCLogger().logDebug(
                Manifest.permission.WRITE_EXTERNAL_STORAGE + " Permission Not Granted");
          }

          @Override
          public void permissionForeverDenied() {
            // When the permission is permanently denied, control passes to
            // showPermissionDeniedForever.
            showPermissionDeniedForever();
          }
        });
      } else {
        startDownloading();
      }

    } else if(item.getItemId() == R.id.item_share){
      boolean hasStoragePerm = isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
      SCLogsManager.getSCLogger().logDebug("permission Handler hasStoragePerm" + " " + hasStoragePerm);

      if (!hasStoragePerm) {
        SCLogsManager.getSCLogger().logDebug(
            "Requesting for " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
          @Override
          public void permissionGranted() {
            SCLogsManager.getSCLogger().logInfo(
                Manifest.permission.WRITE_EXTERNAL_STORAGE + " permission is granted");
            startSharing();
          }

          @Override
          public void permissionDenied() {
            SCLogsManager.getSCLogger().logDebug(
                Manifest.permission.WRITE_EXTERNAL_STORAGE + " Permission Not Granted");
          }

          @Override
          public void permissionForeverDenied() {

          }
        });
      } else {
        startSharing();
      }
    }
    // The result comes from the superclass, not from the handling above.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title from the arguments is set again on each resume.
    setTitle(titleText);
    setupActionBar();
  }

  @Override
  public void onViewCreated(@NotNull final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
     ((BaseActivity)requireActivity()).showProgressDialog(url);

    mBinding.webView.getSettings().setJavaScriptEnabled(true);
    mBinding.webView.getSettings().setAllowFileAccess(true);
    mBinding.webView.loadUrl(com.garrivik.milestone.prefs.PreferenceManager.getServerURL() + "/gview?embedded=true&url=" + Uri.encode(url));
    mBinding.webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(final WebView view, @NotNull final String url) {
        // A page that finished without having started loading is reloaded
        if (!webViewLoading) {
          mBinding.webView.reload();
        } else {
          // getActivity returns null once the fragment is detached, and in that case the dismissal
          // is skipped.
          FragmentActivity activity = DocumentViewerFragment.this.getActivity();
          if (Objects.nonNull((BaseActivity) activity)) {
            ((BaseActivity) activity).dismissProgressDialog();
          }
        }
        // The flag is cleared after each finish, so the next finish that has no start before it
        // reloads again.
        webViewLoading = false;
      }

      @Override
      public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Marks a load in progress, so the matching onPageFinished dismisses the dialog instead of
        // reloading.
        webViewLoading = true;
        FragmentActivity activity = DocumentViewerFragment.this.getActivity();
        if (Objects.nonNull((BaseActivity) activity)) {
          ((BaseActivity) activity).showProgressDialog(url);
        }
      }
    });
  }

  private final void setData() {
    Bundle args = getArguments();

    if (args != null) {
      // The title, url and attachment keys are plain strings; fromKey defaults to "" so that a
      // missing key selects the global-setting branch below.
      this.titleText = args.getString("title");
      this.url = args.getString("url");
      this.mAttachment = args.getParcelable("attachment");
      this.fromKey = args.getString(BUNDLE_FROM_KEY, "");
      this.folderAppDownloadDisabled =
          args.getBoolean(BUNDLE_FOLDER_APP_DOWNLOAD_DISABLED, false);

    }

    // FROM_FOLDER_APP shows the menu unless folder download is disabled, an empty key follows
    // GarriVikUtils.isDownloadEnabled(), and any other key leaves the visibility unchanged.
    if (FROM_FOLDER_APP.equalsIgnoreCase(fromKey)) {
      setMenuVisibility(folderAppDownloadDisabled ? false : true);
    } else if (ObjectHelper.isEmpty(fromKey)) {
      setMenuVisibility(GarriVikUtils.isDownloadEnabled() ? true : false);
    }
  }

  private final  boolean startDownloading() {
    Uri uri = Uri.parse(url);

    // Only http and https URLs are downloaded; any other scheme, or none, returns at once with no
    // message.
    if (uri.getScheme() == null || !uri.getScheme().equalsIgnoreCase("http")
        && !uri.getScheme().equalsIgnoreCase("https")) {
      return true;
    }
    if (NetworkUtils.isNetworkConnected()) {
      Snackbar.make(requireActivity().getWindow().getDecorView().findViewById(
              android.R.id.content), "Downloading " + GarriVikUtils.getfileName(url), Snackbar.LENGTH_SHORT)
          .show();

      // Q and later use DownloadFileTaskNewAPi, older releases use DownloadFileTask; both get the
      // activity and the URL.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        DownloadFileTaskNewAPi downloadFileTaskNewAPi = new DownloadFileTaskNewAPi(getActivity(), url);
        downloadFileTaskNewAPi.execute();
      } else {
        DownloadFileTask downloadFileTask = new DownloadFileTask(getActivity(), url);
        downloadFileTask.execute();
      }
      // Neither caller uses the return value.
      return false;

    } else {
      Snackbar.make(requireActivity().getWindow().getDecorView().findViewById(
              android.R.id.content), "Please check your internet connection", Snackbar.LENGTH_SHORT)
          .show();
      return false;
    }
  }

  private final void startSharing() {
    // The bar is tinted with the theme's primary colour; shareFile and the failure paths below
    // hide it again.
    ColoriseUtil.coloriseProgressDrawable(mBinding.progressBar,
        AppTheme.getInstance(getContext()).getPrimaryColor());
    mBinding.progressBar.setVisibility(View.VISIBLE);

    Uri uri = Uri.parse(url);

    if (uri.getScheme() != null &&
        (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"))) {
      // A copy saved by an earlier share is shared directly from its stored URI string, with no
      // network access.
      if (mAttachment != null && ObjectHelper.isNotEmpty(mAttachment.localPath)) {
        shareFile(Uri.parse(mAttachment.localPath));
        return;
      }

      if (NetworkUtils.isNetworkConnected()) {
        // The request uses the application context, so it is not bound to this fragment's
        // lifecycle; submit() runs it in the background, and UI changes in the listener go through
        // runOnUIThread.
        GlideApp.with(AppHolder.getContext())
            .asFile()
            .load(url)
            .listener(new RequestListener<File>() {
              public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model,
                  @NonNull Target<File> target, boolean isFirstResource) {
                SCLogsManager.getSCLogger().logWarn(e);
                runOnUIThread(() -> {
                  mBinding.progressBar.setVisibility(View.GONE);
                });
                // Returning false lets Glide carry on with its normal failure handling.
                return false;
              }

              public boolean onResourceReady(@NonNull File resource, @NonNull Object model,
                  Target<File> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = saveFilePostQ(getActivity(), resource);

                } else {
                  uri = saveFilePreQ(getActivity(), resource);
                }

                // A null URI means the copy failed; nothing is shared and the progress bar is
                // hidden.
                if (ObjectHelper.isNotEmpty(uri)) {
                  if (Objects.nonNull(mAttachment)) {
                    // Storing the URI as a string and saving the attachment lets later shares take
                    // the local-path shortcut above.
                    mAttachment.setLocalPath(String.valueOf(uri));
                    mAttachment.save();
                  }
                  shareFile(uri);
                } else {
                  runOnUIThread(() -> {
                    mBinding.progressBar.setVisibility(View.GONE);
                  });
                }
                // Returning true tells Glide that the listener has handled the resource.
                return true;
              }
            })
            .submit();
      } else {
        Snackbar.make(requireActivity().getWindow().getDecorView().findViewById(
            android.R.id.content), "Please check your internet connection", Snackbar.LENGTH_SHORT)
            .show();
      }
    } else {
      shareFile(uri);
    }
  }

  private final void shareFile(Uri uri) {
    runOnUIThread(() -> {
      mBinding.progressBar.setVisibility(View.GONE);
    });

    // The read grant flag lets the receiving app open a content URI it would otherwise be denied.
    Intent shareIntent= ShareCompat.IntentBuilder.from(requireActivity())
        .setType(mAttachment != null ? mAttachment.getMimeType() : "*/*")
        .setStream(uri)
        .setChooserTitle("Share File using")
        .createChooserIntent()
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    startActivity(shareIntent);

  }

  /**
   * Adds a pending Downloads entry named "file_" plus the current milliseconds, copies the cached
   * file into it, then clears IS_PENDING so other apps can see it; it returns null if the copy
   * throws.
   */
  private  Uri saveFilePostQ(Context context, File tmpFile){
    Uri uri = null;
    String directory = Environment.DIRECTORY_DOWNLOADS;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.MIME_TYPE, mAttachment.getMimeType());
      // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds; for example, 5000 ms becomes 5
      // for DATE_ADDED.
      values.put(MediaStore.MediaColumns.DATE_ADDED,System.currentTimeMillis() /1000);
      values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
      values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
      values.put(MediaStore.MediaColumns.IS_PENDING, true);
      values.put(MediaStore.MediaColumns.DISPLAY_NAME, "file_" + System.currentTimeMillis());

      uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

      if (uri != null) {
        // The temporary file comes from Glide's cache and is opened through a file URI.
        try (InputStream is = context.getContentResolver().openInputStream(Uri.fromFile(tmpFile))) {
          saveFileToStream(is, context.getContentResolver().openOutputStream(uri), uri);

          values.put(MediaStore.MediaColumns.IS_PENDING, false);
          context.getContentResolver().update(uri, values, null, null);
        } catch (IOException e) {
          SCLogsManager.getSCLogger().logWarn(e);
          uri = null;
        }
      }
    }

    return uri;
  }

  @Nullable
  private  Uri saveFilePreQ(@Nullable Context context, File fileFromCache) {
    // The name has no extension; for example, 12345 ms gives "file_12345".
    String filename = "file_" + System.currentTimeMillis();

    File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // mkdirs returns false when the directory already exists, which is harmless here.
    file.mkdirs();

    String absoluteFilePath = (file.getAbsolutePath() + "/" + filename);

    // The authority has to match a provider declared in the manifest; FileProvider throws
    // IllegalArgumentException for a path outside its configured roots.
    Uri uri = FileProvider.getUriForFile(context.getApplicationContext(),
        "com.garrivik.groupeapp.provider", new File(absoluteFilePath));

    OutputStream os;
    try (InputStream is = context.getContentResolver().openInputStream(Uri.fromFile(fileFromCache))) {
      // saveFileToStream closes this stream, so it is not part of the try header.
      os = context.getContentResolver().openOutputStream(uri);

      saveFileToStream(is, os, uri);

      SCLogsManager.getSCLogger().logDebug("uri " + uri);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      // A null result is how onResourceReady knows the copy failed.
      uri = null;
    } catch (IOException e) {
      e.printStackTrace();
      uri = null;
    }
    return uri;
  }


  // Copies the input into the output and closes both; copy errors are logged and passed on
  private void saveFileToStream(InputStream is, OutputStream os, Uri uri) throws IOException {

    // The input is closed even when writing fails. Copy errors and errors while closing reach
    // the caller.
    try (InputStream inputStream = is) {
      try (OutputStream outputStream = os) {
        // Copies in 4096-byte chunks; a 10000-byte file reads 4096, 4096 and 1808 bytes, then -1
        // ends the loop.
        byte[] buffer = new byte[4096];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, count);
        }
        outputStream.flush();
      } catch (IOException e) {
        SCLogsManager.getSCLogger().logWarn(e);
        // The exception is rethrown so that both save methods catch it and return a null URI.
        throw e;
      }
    }
  }

  public static final class Companion {
    private Companion() {
    }
  }

}
