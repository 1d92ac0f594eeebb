package com.garrivik.milestone.home.feed.create;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.VideoTrimmingFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.update.AppUpdateTest;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * A picked and trimmed video is uploaded by UploadAttachmentService's video helper (a 360p video
 * is sent as it is, to the signed URL from /v2/signedurl) and the post carries the URL it was put to; an upload
 * that fails leaves a card with retry and cancel; cancelled, it leaves the user in the spot.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void aPickedVideoIsPutToItsSignedUrlAndPosted() throws Exception {
    FeedCreateTest.Session s = new FeedCreateTest.Session();
    byte[] bytes = postWithVideo(s);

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

  /** An upload the device could not send (offline) leaves its card in the feed saying so, with retry and cancel; retry resumes it. */
  @Test
  public void aFailedUploadsCardOffersRetryAndCancel() throws Exception {
    FeedCreateTest.Session s = new FeedCreateTest.Session();
    postWithVideo(s);
    Intent upload = shadowOf(s.activity).getNextStartedService();
    NetworkUtils.setNetworkConnectionStatus(101); // offline
    try {
      Robolectric.buildService(UploadAttachmentService.class, upload).create().startCommand(0, 1);
      AppDriver.idleUntil("retry offered", () -> failedCard(s.activity) != null, 10000);
    } finally {
      NetworkUtils.setNetworkConnectionStatus(0);
    }
    View card = failedCard(s.activity);
    assertEquals(s.activity.getString(R.string.tap_to_retry), ((TextView) card.findViewById(R.id.tap_retry)).getText().toString());
    TextView failed = card.findViewById(R.id.PostStatus);
    assertEquals(s.activity.getString(R.string.upload_failed), failed.getText().toString());
    View ground = failed;
    while (!(ground.getBackground() instanceof ColorDrawable)) {
      ground = (View) ground.getParent();
    }
    assertTrue("it reads on the card", ColorUtils.calculateContrast(failed.getCurrentTextColor(), ((ColorDrawable) ground.getBackground()).getColor()) >= 4.5);
    ImageView cancel = card.findViewById(R.id.cancel_video);
    float dp = cancel.getResources().getDisplayMetrics().density;
    assertTrue("cancel shown with its image, big enough to tap", cancel.isShown() && cancel.getDrawable() != null
        && cancel.getWidth() >= 40 * dp && cancel.getHeight() >= 40 * dp);
    Accounts.click(card.findViewById(R.id.tap_retry));
    assertEquals("action_resume_upload", shadowOf(s.activity).getNextStartedService().getAction());

    // Cancelled, the post the server never got is deleted there too: its "not found" leaves the user in the spot.
    Accounts.click(cancel);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("card gone", () -> failedCard(s.activity) == null, 5000);
    AppDriver.idle(3000);
    assertTrue(AppDriver.current(s.activity) instanceof SpotHomeFragment);
  }

  /** With the Install banner up, a tap on the trimmer's Save reaches it: the clip is attached, nothing installed. */
  @Test
  public void theTrimmersSaveStandsClearOfTheInstallOffer() throws Exception {
    Accounts.User user = Accounts.register();
    String spot = "Spot" + System.nanoTime();
    Spots.create(user, spot);
    HomeActivity activity = AppUpdateTest.installOffered(user, spot);
    AppDriver.tapAt(activity.findViewById(R.id.fab_create_post));
    AppDriver.idleUntil("compose", () -> AppDriver.current(activity) instanceof FeedCreateFragment, 10000);
    trim(activity, (FeedCreateFragment) AppDriver.current(activity), new byte[4096]);
    assertFalse(AppUpdateTest.installStarted(activity));
  }

  /** The player opened without a video's URL says it cannot play it and closes, before any player is built. */
  @Test
  public void thePlayerOpenedWithoutAUrlSaysSoAndCloses() {
    VideoExoPlayerActivity player = Robolectric.buildActivity(VideoExoPlayerActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), VideoExoPlayerActivity.class)).create().get();
    assertEquals(player.getString(R.string.err_video_play), ShadowToast.getTextOfLatestToast());
    assertTrue(player.isFinishing());
  }

  /** The feed's upload card whose "tap to retry" is shown; null if none. */
  private static View failedCard(HomeActivity activity) {
    RecyclerView feed = Posts.feed(activity);
    for (int i = 0; feed != null && i < feed.getChildCount(); i++) {
      View retry = feed.getChildAt(i).findViewById(R.id.tap_retry);
      if (retry != null && retry.isShown()) {
        return feed.getChildAt(i);
      }
    }
    return null;
  }

  /** Writes a post, picks and trims a 5 s 640x360 clip the device knows, and posts it; returns the clip's bytes. */
  private static byte[] postWithVideo(FeedCreateTest.Session s) throws Exception {
    FeedCreateFragment compose = s.openCompose();
    FeedCreateTest.write(compose, "With a video");
    byte[] bytes = new byte[4096];
    new Random(7).nextBytes(bytes);
    trim(s.activity, compose, bytes);
    s.post();
    return bytes;
  }

  /** Picks in compose a 5 s 640x360 clip of these bytes that the device knows, and saves it in the trimmer: it is attached. */
  private static void trim(HomeActivity activity, FeedCreateFragment compose, byte[] bytes) throws Exception {
    // The device's media store and decoder know the clip: 5 s long, one 640x360 video track.
    Uri media = FeedCreateTest.clip(activity, bytes);
    File file = FeedCreateTest.file(activity, media);
    ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, media),
        MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, Uri.fromFile(file), null),
        MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360), bytes);

    // Video opens the device's picker, where the user picks the clip.
    AppDriver.tapAt(compose.requireView().findViewById(R.id.video));
    FeedCreateTest.pick(activity, file);
    AppDriver.idleUntil("trimmer", () -> AppDriver.current(activity) instanceof VideoTrimmingFragment, 10000);
    AppDriver.idle(1000);
    AppDriver.tapAt(button(AppDriver.current(activity).requireView().findViewById(R.id.timeLine), "Save"));
    AppDriver.idleUntil("video attached", () -> AppDriver.current(activity) == compose
        && compose.requireView().findViewById(R.id.selected_attachments_view).isShown(), 10000);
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
