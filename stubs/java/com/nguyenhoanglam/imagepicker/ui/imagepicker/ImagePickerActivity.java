// Stand-in for the picker screen of the app's ImagePicker fork (not served): hands the pick on to the device's own
// pickers and answers with the picked media store items.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nguyenhoanglam.imagepicker.model.Asset;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the device's picker for images, or for videos in video mode (more than one item in multiple mode), or in
 * camera-only mode the device's camera, which writes a picture or a video into a new item of the media store (first
 * asking for the camera permission when it isn't granted). It answers with the picked items under
 * "ImagePickerAssets": a Video for a video, an Image for a picture, filled from the item's media store row; no more
 * than the max size, showing the limit message when more were picked. A cancel, or the camera permission refused,
 * answers RESULT_CANCELED.
 */
public class ImagePickerActivity extends Activity {

    static final String EXTRA_VIDEO_MODE = "videoMode";
    static final String EXTRA_MULTIPLE_MODE = "multipleMode";
    static final String EXTRA_CAMERA_ONLY = "cameraOnly";
    static final String EXTRA_CAPTURE_VIDEO = "captureVideo";
    static final String EXTRA_MAX_SIZE = "maxSize";
    static final String EXTRA_LIMIT_MESSAGE = "limitMessage";

    private static final String STATE_CAPTURE = "capture";

    private Uri capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            capture = savedInstanceState.getParcelable(STATE_CAPTURE);
            return;
        }
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_CAMERA_ONLY, false)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                capture();
            } else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 2);
            }
        } else {
            boolean video = intent.getBooleanExtra(EXTRA_VIDEO_MODE, false);
            startActivityForResult(new Intent(Intent.ACTION_PICK, video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getBooleanExtra(EXTRA_MULTIPLE_MODE, false)), 1);
        }
    }

    /** Has the device's camera write a picture, or a video in video capture, into a new item of the media store. */
    private void capture() {
        boolean video = getIntent().getBooleanExtra(EXTRA_CAPTURE_VIDEO, false);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, (video ? "VID_" : "IMG_") + System.currentTimeMillis()
                + (video ? ".mp4" : ".jpg"));
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        capture = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        startActivityForResult(new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, capture)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            capture();
        } else {
            onActivityResult(requestCode, RESULT_CANCELED, null); // refused: answered as a cancel
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAPTURE, capture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && capture != null) {
            picked.add(capture);
        } else if (resultCode == RESULT_OK && data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            picked.add(data.getData());
        } else if (capture != null) {
            getContentResolver().delete(capture, null, null);
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_SIZE, 0);
        if (max > 0 && picked.size() > max) {
            Toast.makeText(this, getIntent().getStringExtra(EXTRA_LIMIT_MESSAGE), Toast.LENGTH_SHORT).show();
            picked = picked.subList(0, max);
        }
        ArrayList<Asset> assets = new ArrayList<>();
        for (Uri uri : picked) {
            assets.add(asset(uri));
        }
        setResult(assets.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerAssets", assets));
        finish();
    }

    /** The item's media store row as a Video or an Image. */
    private Asset asset(Uri uri) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION};
        try (Cursor row = getContentResolver().query(uri, columns, null, null, null)) {
            row.moveToFirst();
            long id = row.getLong(0);
            String name = text(row, 1);
            String path = text(row, 2);
            long bucketId = row.getLong(4);
            String bucketName = text(row, 5);
            String mime = row.getString(3) != null ? row.getString(3) : getContentResolver().getType(uri);
            if (mime != null && mime.startsWith("video/")) {
                return new Video(id, name, uri, path, bucketId, bucketName, row.getLong(6));
            }
            return new Image(id, name, uri, path, bucketId, bucketName);
        }
    }

    private static String text(Cursor row, int column) {
        return row.isNull(column) ? "" : row.getString(column);
    }
}
