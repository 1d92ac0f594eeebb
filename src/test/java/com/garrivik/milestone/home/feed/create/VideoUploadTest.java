package com.garrivik.milestone.home.feed.create;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.garrivik.R;
import com.garrivik.milestone.fragments.VideoTrimmingFragment;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.StandInServer;
import com.nguyenhoanglam.imagepicker.model.Asset;
import com.nguyenhoanglam.imagepicker.model.Video;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Job 38: a picked and trimmed video is uploaded by UploadAttachmentService's video helper (a 360p video
 * is sent as it is, to the signed URL from /v2/signedurl) and the post carries the URL it was put to.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

  @Test
  public void aPickedVideoIsPutToItsSignedUrlAndPosted() throws Exception {
    FeedCreateTest.Session s = new FeedCreateTest.Session();
    FeedCreateFragment compose = s.openCompose();
    FeedCreateTest.write(compose, "With a video");
    byte[] bytes = new byte[4096];
    new Random(7).nextBytes(bytes);
    File file = new File(s.activity.getCacheDir(), "clip" + System.nanoTime() + ".mp4");
    Files.write(file.toPath(), bytes);
    // The device's media store and decoder know the clip: 5 s long, one 640x360 video track.
    Uri media = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "42");
    ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(s.activity, media),
        MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(s.activity, Uri.fromFile(file), null),
        MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360), bytes);

    Accounts.click(compose.requireView().findViewById(R.id.video));
    ArrayList<Asset> picked = new ArrayList<>();
    picked.add(new Video(42, file.getName(), media, file.getAbsolutePath(), 0, "Camera", 5000));
    compose.onActivityResult(201, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerAssets", picked));
    AppDriver.idleUntil("trimmer", () -> AppDriver.current(s.activity) instanceof VideoTrimmingFragment, 10000);
    Accounts.click(button(AppDriver.current(s.activity).requireView().findViewById(R.id.timeLine), "Save"));
    AppDriver.idleUntil("video attached", () -> AppDriver.current(s.activity) == compose
        && compose.requireView().findViewById(R.id.selected_attachments_view).isShown(), 10000);
    s.post();

    Intent upload = shadowOf(s.activity).getNextStartedService();
    assertEquals(UploadAttachmentService.ACTION_START_UPLOAD, upload.getAction());
    Robolectric.buildService(UploadAttachmentService.class, upload).create().startCommand(0, 1);
    AppDriver.idleUntil("post on the server", () -> s.feed().length() == 1, 20000);
    JSONObject video = s.feed().getJSONObject(0).getJSONArray("attachments").getJSONObject(0);
    assertEquals("video", video.getString("a_type"));
    String url = video.getString("a_url");
    assertTrue("a signed URL, not a multipart upload's: " + url, url.matches(StandInServer.URL + "/uploads/[0-9a-f]{24}"));
    try (InputStream in = new URL(url).openStream()) {
      assertArrayEquals("the original file is what was put", bytes, in.readAllBytes());
    }
  }

  private static View button(View view, String text) {
    if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = button(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
