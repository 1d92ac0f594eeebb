/*
 * Creates spots and posts with uploaded attachments through StandInServer, signs in, and checks
 * the feed and the viewers those posts lead to. One test checks the video card's duration label
 * and player launch, then follows a picture into the full-screen pager until the server's image
 * fills its width. The other checks a file row's layout, downloads from a feed card and a pinned
 * card, the offline message's placement, the "+N more" lists, and the PDF.js page. upload PUTs
 * bytes to the server, and downloaded waits for those same bytes in the Download folder.
 */
package com.garrivik.milestone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.adapters.FullScreenImageAdapter;
import com.garrivik.milestone.home.feed.create.OfflinePostQueueTest;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A post's image opened from the feed shows in the full-screen viewer, loaded from the server; a PDF opens in
 * PDF.js's viewer; a feed card's and a pinned card's documents download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class FullScreenImageFragmentTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void tappingAPostsImageInTheFeedShowsItFullScreen() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Photos " + System.nanoTime();
    String spotId = Spots.create(user, name);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A blank 300 by 200 RGB image is encoded as PNG in memory, and the later wait recognises the
    // loaded image by this 300-pixel width.
    ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
    // One upload serves both posts: the picture post's image and the video post's snapshot.
    String url = upload(png.toByteArray(), "image/png");
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Our photo").put("type", "NORMAL").put("attachments", new JSONArray().put(new JSONObject()
            .put("a_url", url).put("mimeType", "image/png").put("a_type", "image").put("a_width", "300").put("a_height", "200"))));
    // The video's a_url is the image URL plus .mp4, its snapshot_url is the image itself, and
    // duration 12 is what the card must show as 0:12.
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Our clip").put("type", "NORMAL").put("attachments", new JSONArray().put(new JSONObject().put("a_url", url + ".mp4")
            .put("snapshot_url", url).put("mimeType", "video/mp4").put("a_type", "video").put("a_width", "640").put("a_height", "360").put("duration", 12))));
    HomeActivity activity = Spots.signedInAt(user, name);

    // Tapping the video card's picture starts the player.
    AppDriver.idleUntil("the video's picture in the feed", () -> activity.findViewById(R.id.post_image_1) != null, 15000);
    // The video card ends at its Likes and Comments row (the upload overlay shows only while a post is sent).
    View clip = Posts.card(activity, "Our clip").findViewById(R.id.txt_feed);
    View row = clip.findViewById(R.id.interaction_layout_root);
    // Card bottom equals row bottom, each taken as top plus height, so nothing is laid out below
    // the row.
    assertEquals(AppDriver.top(clip) + clip.getHeight(), AppDriver.top(row) + row.getHeight());
    // The clip's length stands on its picture on a dark ground of its own, so it reads on any picture.
    TextView duration = clip.findViewById(R.id.tv_video_duration);
    assertTrue("0:12".contentEquals(duration.getText()) && duration.getBackground() instanceof ColorDrawable);
    for (int picture : new int[] {Color.WHITE, Color.BLACK}) {
      // The label's background colour is composited over a white and over a black picture, the two
      // extremes, and the text must reach a 4.5:1 contrast ratio against each.
      int ground = ColorUtils.compositeColors(((ColorDrawable) duration.getBackground()).getColor(), picture);
      assertTrue(ColorUtils.calculateContrast(duration.getCurrentTextColor(), ground) >= 4.5);
    }
    AppDriver.tapAt(activity.findViewById(R.id.post_image_1));
    // The tap starts an activity rather than a fragment; Robolectric records the intent, and its
    // component must name the player.
    assertEquals(VideoExoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    AppDriver.idleUntil("the post's image in the feed", () -> activity.findViewById(R.id.post_image) != null, 15000);
    Accounts.click(activity.findViewById(R.id.post_image));
    AppDriver.idleUntil("image viewer", () -> AppDriver.current(activity) instanceof FullScreenImageFragment, 10000);
    ViewPager pager = AppDriver.current(activity).requireView().findViewById(R.id.pager);
    // The pager's adapter holds the post's image paths, and the first one must be the uploaded URL
    // itself.
    assertEquals(url, ((FullScreenImageAdapter) pager.getAdapter()).getImagePaths().get(0));
    AppDriver.idleUntil("the image loaded from the server", () -> {
      Drawable shown = pager.getChildCount() == 0 ? null : ((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable();
      return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 300;
    }, 15000);
    ImageView full = pager.getChildAt(0).findViewById(R.id.imageView);
    // The drawable's bounds mapped through the image matrix give the rectangle actually drawn on
    // screen; its width must match the pager's within one pixel.
    RectF drawn = new RectF(full.getDrawable().getBounds());
    full.getImageMatrix().mapRect(drawn);
    assertEquals("the picture fills the screen's width", pager.getWidth(), drawn.width(), 1);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tappingAPostsPdfInTheFeedOpensTheViewer() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Papers " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // The same bytes are later searched for in the Download folder, so downloaded can match the
    // stored file by content.
    byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
    String url = upload(pdf, "application/pdf");
    // Three PDF attachments share one URL and differ only in fileName; the card is expected to
    // list two rows and offer the full list as "Attachments (3)".
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Our report").put("type", "NORMAL").put("attachments", new JSONArray().put(new JSONObject()
            .put("a_url", url).put("mimeType", "application/pdf").put("a_type", "file").put("fileName", "report.pdf").put("size", "45"))
            .put(new JSONObject().put("a_url", url).put("mimeType", "application/pdf").put("a_type", "file").put("fileName", "annex.pdf").put("size", "45"))
            .put(new JSONObject().put("a_url", url).put("mimeType", "application/pdf").put("a_type", "file").put("fileName", "index.pdf").put("size", "45"))));
    // A pinned post with two .docx files, shown in the pinned-posts card.
    String docxType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    byte[] docx = "PK minutes".getBytes(StandardCharsets.US_ASCII);
    // downloaded builds its expected message from the text after the last slash, so this suffix
    // makes it read Downloading minutes.docx.
    String docxUrl = upload(docx, docxType) + "/minutes.docx"; // the stand-in serves an upload under any name below its key
    // The create call answers with result._id, which the pin request needs.
    String pinned = StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Our minutes").put("type", "NORMAL").put("attachments", new JSONArray().put(new JSONObject()
            .put("a_url", docxUrl).put("mimeType", docxType).put("a_type", "file").put("fileName", "minutes.docx").put("size", "10"))
            .put(new JSONObject().put("a_url", docxUrl).put("mimeType", docxType).put("a_type", "file").put("fileName", "agenda.docx").put("size", "10"))))
        .getJSONObject("result").getString("_id");
    StandInServer.post("/post/pin", new JSONObject().put("token", user.token).put("_post", pinned));
    HomeActivity activity = Spots.signedInAt(user, name);

    AppDriver.idleUntil("the post's document in the feed", () -> activity.findViewById(R.id.file_preview) != null, 15000);
    // The file's name stands over its size, the download button apart at the row's end.
    View fileName = activity.findViewById(R.id.file_name);
    View fileSize = activity.findViewById(R.id.file_size);
    View download = activity.findViewById(R.id.close_image);
    int[] nameAt = new int[2];
    int[] sizeAt = new int[2];
    int[] downloadAt = new int[2];
    fileName.getLocationInWindow(nameAt);
    fileSize.getLocationInWindow(sizeAt);
    download.getLocationInWindow(downloadAt);
    // Stacked: the size's top is at or below the name's bottom edge.
    assertTrue("the size under the name", sizeAt[1] >= nameAt[1] + fileName.getHeight());
    // The download button's left edge is at or past the right edge of both the name and the size.
    assertTrue("the download button apart", downloadAt[0] >= Math.max(nameAt[0] + fileName.getWidth(), sizeAt[0] + fileSize.getWidth()));
    // Both documents are listed, one under the other.
    ViewGroup rows = Posts.card(activity, "Our report").findViewById(R.id.post_image_container);
    // Only two rows show for three attachments; the second holds annex.pdf, has a laid-out width,
    // and starts at or below the first row's bottom.
    assertTrue(rows.getChildCount() == 2 && AppDriver.texts(rows.getChildAt(1)).contains("annex.pdf") && rows.getChildAt(1).getWidth() > 0
        && AppDriver.top(rows.getChildAt(1)) >= AppDriver.top(rows.getChildAt(0)) + rows.getChildAt(0).getHeight());
    // The download buttons of a feed card's row and of the pinned card's row each say "Downloading <name>"
    // (a snackbar anchored to the bottom bar) and store the file.
    AppDriver.tapAt(download);
    // The PDF's URL ends in file plus a nanoTime number, so the message expected here is
    // Downloading followed by that last path segment.
    downloaded(activity, url, pdf);
    AppDriver.idleUntil("the pinned document", () -> Posts.pinnedCard(activity) != null
        && Posts.pinnedCard(activity).findViewById(R.id.download_image) != null, 15000);
    AppDriver.tapAt(Posts.pinnedCard(activity).findViewById(R.id.download_image));
    downloaded(activity, docxUrl, docx);
    // Offline, each download button's message reads above the bottom bar, with + above it.
    OfflinePostQueueTest.network(activity, false);
    for (View button : new View[] {download, Posts.pinnedCard(activity).findViewById(R.id.download_image)}) {
      AppDriver.tapAt(button);
      View shown = AppDriver.shownText(activity.getWindow().getDecorView(), "Please check your internet connection");
      View plus = activity.findViewById(R.id.fab_create_post);
      // Three levels from bottom to top: the bottom bar, then the message ending at or above the
      // bar's top, then the + button ending at or above the message's top.
      assertTrue("the message above the bar, + above it", shown != null && AppDriver.top(shown) + shown.getHeight() <= AppDriver.top(activity.findViewById(R.id.bottom_nav))
          && AppDriver.top(plus) + plus.getHeight() <= AppDriver.top(shown));
      // Waits for the message to leave before the next button, or else the next lookup could find
      // the first tap's message.
      AppDriver.idleUntil("the message gone", () -> AppDriver.shownText(activity.getWindow().getDecorView(), "Please check your internet connection") == null, 10000);
    }
    OfflinePostQueueTest.network(activity, true);
    // Each card's "+N more documents" stands on its own ground, reads on it, and a tap on it opens all the post's documents.
    View[] grounds = {Posts.card(activity, "Our report").findViewById(R.id.show_more_doc), Posts.pinnedCard(activity).findViewById(R.id.show_more_document_container)};
    String[] titles = {"Attachments (3)", "Attachments (2)"};
    for (int i = 0; i < 2; i++) {
      View more = grounds[i];
      // The label is looked up from the ground's parent rather than from the ground itself.
      View text = ((View) more.getParent()).findViewById(R.id.show_more_doc_text);
      int[] at = AppDriver.at(more);
      int[] textAt = AppDriver.at(text);
      // Rect.contains with four edges is true only when the label's whole box lies inside the
      // ground's box.
      assertTrue(AppDriver.texts(text) + " on its ground", new android.graphics.Rect(at[0], at[1], at[0] + more.getWidth(), at[1] + more.getHeight())
          .contains(textAt[0], textAt[1], textAt[0] + text.getWidth(), textAt[1] + text.getHeight()));
      assertTrue(AppDriver.texts(text) + " reads on its ground", AppDriver.inkContrast(text, AppDriver.drawnMost(more)) >= 4.5);
      AppDriver.tapAt(more);
      // Copied to a local so the wait's lambda can capture it, because the loop counter in
      // titles[i] is not effectively final.
      String title = titles[i];
      AppDriver.idleUntil(title, () -> AppDriver.shownText(activity.getWindow().getDecorView(), title) != null, 10000);
      // Back returns to the feed, and waiting for the title to vanish keeps the next iteration
      // from reading this list.
      activity.onBackPressed();
      AppDriver.idleUntil("back at the feed", () -> AppDriver.shownText(activity.getWindow().getDecorView(), title) == null, 10000);
    }
    Accounts.click(activity.findViewById(R.id.file_preview));
    AppDriver.idleUntil("PDF viewer", () -> AppDriver.current(activity) instanceof PDFViewFragment, 10000);
    WebView web = AppDriver.current(activity).requireView().findViewById(R.id.web_view);
    // The web view must load the bundled viewer page with the document URL, encoded by URLEncoder
    // as UTF-8, in its file parameter.
    assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + URLEncoder.encode(url, "UTF-8"), shadowOf(web).getLastLoadedUrl());
    // PDF.js's viewer page is among the app's assets.
    assertTrue(new String(activity.getAssets().open("pdfjs/web/viewer.html").readAllBytes(), StandardCharsets.UTF_8).contains("pdf.viewer.js"));
  }

  /** Waits for "Downloading <name>" to show and for the file at the URL to be stored in the shared Download folder. */
  private static void downloaded(HomeActivity activity, String url, byte[] data) {
    // The name is the part after the last slash, such as minutes.docx for the pinned file's URL.
    String shown = "Downloading " + url.substring(url.lastIndexOf('/') + 1);
    AppDriver.idleUntil(shown, () -> AppDriver.shownText(activity.getWindow().getDecorView(), shown) != null, 5000);
    File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
    // listFiles returns null while the folder is missing or unreadable, which keeps the wait
    // going; files are matched by content, so the stored file's name does not matter.
    AppDriver.idleUntil(url + " stored", () -> folder.listFiles() != null && Arrays.stream(folder.listFiles()).anyMatch(f -> {
      try {
        return Arrays.equals(data, Files.readAllBytes(f.toPath()));
      } catch (IOException e) {
        // A file that cannot be read counts as no match rather than ending the wait.
        return false;
      }
    }), 15000);
  }

  /** Puts a file on the stand-in server's uploads, as the app's uploader does; returns its URL. */
  private static String upload(byte[] data, String type) throws Exception {
    // nanoTime gives each upload its own key, so uploads in one run do not overwrite each other.
    String url = StandInServer.URL + "/uploads/file" + System.nanoTime();
    HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
    put.setRequestMethod("PUT");
    put.setDoOutput(true);
    put.setRequestProperty("Content-Type", type);
    // try-with-resources closes the stream, finishing the body before the response code is read.
    try (OutputStream out = put.getOutputStream()) {
      out.write(data);
    }
    // An upload that the server does not answer with 200 fails the test here instead of at a later
    // missing file.
    assertEquals(200, put.getResponseCode());
    return url;
  }
}
