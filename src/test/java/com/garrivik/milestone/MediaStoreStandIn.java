package com.garrivik.milestone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Stand-in for the device's media store (the platform's media provider, which the host lacks), registered by
 * TestGarriVikApplication under the authority "media". An item inserted with its display name, MIME type and
 * relative path gets a row and a file at relative path/display name in the shared storage; its content is
 * written and read through that file, and its row answers queries by id or by path (_data). Like the platform,
 * it refuses a MIME type it has no file extension for. Rows live as long as the application.
 */
public class MediaStoreStandIn extends ContentProvider {
  private final List<ContentValues> rows = new ArrayList<>();

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public synchronized Uri insert(Uri uri, ContentValues values) {
    ContentValues row = new ContentValues(values);
    String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    if (mime != null && MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) == null) {
      throw new IllegalArgumentException("Unsupported MIME type " + mime);
    }
    String folder = row.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)
        ? row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) : Environment.DIRECTORY_PICTURES;
    File file = new File(new File(Environment.getExternalStorageDirectory(), folder),
        row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    row.put(MediaStore.MediaColumns.DATA, file.getPath());
    row.put(MediaStore.MediaColumns._ID, rows.size() + 1L);
    rows.add(row);
    Uri item = ContentUris.withAppendedId(uri, rows.size());
    // Its content goes through streams of the file: the host can't close a provider's file descriptor on Java 17.
    ShadowContentResolver resolver = Shadow.extract(getContext().getContentResolver());
    resolver.registerOutputStreamSupplier(item, () -> stream(file, true));
    resolver.registerInputStreamSupplier(item, () -> stream(file, false));
    return item;
  }

  @Override
  public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    MatrixCursor cursor = new MatrixCursor(projection);
    for (ContentValues row : rows) {
      boolean byId = row.getAsLong(MediaStore.MediaColumns._ID) == parseId(uri);
      boolean byPath = selection != null && selection.equals(MediaStore.MediaColumns.DATA + "=?")
          && row.getAsString(MediaStore.MediaColumns.DATA).equals(selectionArgs[0]);
      if (byId || byPath) {
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
          values[i] = row.get(projection[i]);
        }
        cursor.addRow(values);
      }
    }
    return cursor;
  }

  @Override
  public synchronized String getType(Uri uri) {
    ContentValues row = row(uri);
    return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
  }

  @Override
  public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    ContentValues row = row(uri);
    if (row == null) {
      return 0;
    }
    row.putAll(values);
    return 1;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  private static <T> T stream(File file, boolean write) {
    try {
      file.getParentFile().mkdirs();
      @SuppressWarnings("unchecked")
      T stream = (T) (write ? new FileOutputStream(file) : new FileInputStream(file));
      return stream;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private ContentValues row(Uri uri) {
    long id = parseId(uri);
    return id < 1 || id > rows.size() ? null : rows.get((int) id - 1);
  }

  private static long parseId(Uri uri) {
    try {
      return ContentUris.parseId(uri);
    } catch (RuntimeException e) {
      return -1;
    }
  }
}
