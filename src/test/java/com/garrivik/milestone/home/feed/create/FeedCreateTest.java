package com.garrivik.milestone.home.feed.create;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.giphy.GiphyDialogFragment;
import com.garrivik.milestone.home.actions.utils.TaskBundleUtils;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.views.RichTextWebView;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.tabs.TabLayout;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Create a post (read it back in the feed; text and an image, sent, the image unchanged;
 * pictures stored with their sizes and shown in the card's layouts). */
@RunWith(RobolectricTestRunner.class)
public class FeedCreateTest {

  @Test
  public void aWrittenPostIsSentAndShownInTheFeed() throws Exception {
    Session s = new Session();
    FeedCreateFragment compose = s.openCompose();
    assertFalse("nothing written yet", postItem(s.activity).isEnabled());
    // The editor page comes from the actions bundle, copied to the device from the app's assets.
    RichTextWebView editor = compose.requireView().findViewById(R.id.richText);
    AppDriver.idleUntil("editor page", () -> WebAppUtils.richTextUrl(s.activity).equals(shadowOf(editor).getLastLoadedUrl()), 5000);
    assertTrue(new File(TaskBundleUtils.getBundleDeviceBasePath(s.activity), "actions/richtext/index.html").exists());
    write(compose, "Hello feed " + s.spotName);
    // The bar's Create post reads on the bar, at 4.5:1 or more.
    TextView create = s.activity.findViewById(R.id.toolbar).findViewById(postItem(s.activity).getItemId());
    assertTrue(ColorUtils.calculateContrast(create.getCurrentTextColor(), AppDriver.ground(create)) >= 4.5);
    s.post();
    AppDriver.idleUntil("post in the feed", () -> AppDriver.texts(s.activity.findViewById(R.id.post_list_recyler_view))
        .contains("Hello feed " + s.spotName), 10000);
    AppDriver.idleUntil("post on the server", () -> s.feed().length() == 1, 10000);
    assertEquals("Hello feed " + s.spotName, s.feed().getJSONObject(0).getString("text"));
  }

  @Test
  public void aPostWithTextAndAnImageIsUploadedAndSent() throws Exception {
    Session s = new Session();
    FeedCreateFragment compose = s.openCompose();
    write(compose, "With a picture");
    View screen = compose.requireView();
    for (int id : new int[] {R.id.photo, R.id.video, R.id.attachment, R.id.camera, R.id.gifs}) {
      assertTrue("attachment button with its image", ((ImageView) screen.findViewById(id)).getDrawable() != null);
    }
    // Eleven pictures picked at once: the picker keeps compose's ten and says so.
    AppDriver.tapAt(screen.findViewById(R.id.photo));
    File[] eleven = new File[11];
    for (int i = 0; i < eleven.length; i++) {
      eleven[i] = picture(s.activity);
    }
    pick(s.activity, eleven);
    assertEquals(s.activity.getString(R.string.imagepicker_msg_limit_images), ShadowToast.getTextOfLatestToast());
    RecyclerView strip = screen.findViewById(R.id.selected_attachments_list);
    assertEquals("the ten first kept", 10, strip.getAdapter().getItemCount());
    // Cancel takes them away. Two at once: a picked image goes by its own remove button; the strip's add button picks another.
    AppDriver.touch(screen.findViewById(R.id.tv_cancel)); // its text unmeasured here (no NATIVE graphics)
    AppDriver.tapAt(screen.findViewById(R.id.photo));
    pick(s.activity, picture(s.activity), picture(s.activity));
    AppDriver.tapAt(strip.getChildAt(0).findViewById(R.id.close_iv));
    AppDriver.tapAt(screen.findViewById(R.id.add_attachment_photo));
    File picked = picture(s.activity);
    pick(s.activity, picked);
    assertEquals(2, strip.getAdapter().getItemCount());
    // Cancel stands under the picked pictures and the add button.
    View add = screen.findViewById(R.id.add_attachment_photo);
    View cancel = screen.findViewById(R.id.tv_cancel);
    assertTrue("Cancel under the pictures and the add button", add.isShown() && cancel.isShown()
        && AppDriver.top(cancel) >= Math.max(AppDriver.top(add) + add.getHeight(), AppDriver.top(strip) + strip.getHeight()));
    assertTrue("editor, picked attachments, then the buttons", AppDriver.top(screen.findViewById(R.id.richText)) < AppDriver.top(strip)
        && AppDriver.top(strip) < AppDriver.top(screen.findViewById(R.id.photo)));
    s.post();
    Intent upload = shadowOf(s.activity).getNextStartedService();
    assertEquals(UploadAttachmentService.ACTION_START_UPLOAD, upload.getAction());
    Robolectric.buildService(UploadAttachmentService.class, upload).create().startCommand(0, 1);
    AppDriver.idleUntil("post on the server", () -> s.feed().length() == 1, 20000);
    JSONObject sent = s.feed().getJSONObject(0);
    assertEquals("With a picture", sent.getString("text"));
    assertEquals(2, sent.getJSONArray("attachments").length());
    String url = sent.getJSONArray("attachments").getJSONObject(0).getString("a_url");
    assertTrue(url, url.startsWith(StandInServer.URL + "/uploads/"));
    try (InputStream in = new URL(url).openStream()) {
      assertArrayEquals("the server holds the picked file as it is", Files.readAllBytes(picked.toPath()), in.readAllBytes());
    }
    assertSizes(sent, "40x30", "40x30");
    // The two pictures side by side on the card.
    View card = s.card("With a picture");
    View first = card.findViewById(R.id.post_image_1);
    View second = card.findViewById(R.id.post_image_2);
    assertTrue("second picture right of the first", AppDriver.at(second)[0] >= AppDriver.at(first)[0] + first.getWidth()
        && AppDriver.top(second) == AppDriver.top(first));
  }

  /** One, three and four pictures on their cards, each stored with its own size. */
  @Test
  public void picturesShowUncutInTheCardsLayouts() throws Exception {
    Session s = new Session();
    // Camera opens the device's camera; its picture is posted.
    File shot = picture(s.activity);
    View one = s.postPictures(R.id.camera, "One", shot).findViewById(R.id.post_image);
    assertSizes(s.feed().getJSONObject(0), "40x30");
    try (InputStream in = new URL(s.feed().getJSONObject(0).getJSONArray("attachments").getJSONObject(0).getString("a_url")).openStream()) {
      assertArrayEquals("the server holds the camera's picture", Files.readAllBytes(shot.toPath()), in.readAllBytes());
    }
    assertTrue("a landscape picture in a landscape box", Math.abs(one.getHeight() - one.getWidth() * 3 / 4) <= 1);
    // A landscape first picture: it at the card's width, the other two side by side under it.
    View card = s.postPictures(R.id.photo, "Three", picture(s.activity), picture(s.activity, 30, 40), picture(s.activity));
    assertSizes(s.feed().getJSONObject(0), "40x30", "30x40", "40x30");
    View[] p = {card.findViewById(R.id.post_image_1), card.findViewById(R.id.post_image_2), card.findViewById(R.id.post_image_3)};
    assertTrue("landscape collage", AppDriver.top(p[1]) >= AppDriver.top(p[0]) + p[0].getHeight() && AppDriver.top(p[2]) == AppDriver.top(p[1])
        && AppDriver.at(p[2])[0] >= AppDriver.at(p[1])[0] + p[1].getWidth() && AppDriver.at(p[2])[0] + p[2].getWidth() <= AppDriver.at(p[0])[0] + p[0].getWidth());
    assertFalse("no count with three", card.findViewById(R.id.image_count).isShown());
    // A portrait first picture: it beside the next two, one over the other; the fourth as "+1" over the third.
    card = s.postPictures(R.id.photo, "Four", picture(s.activity, 30, 40), picture(s.activity), picture(s.activity), picture(s.activity));
    assertSizes(s.feed().getJSONObject(0), "30x40", "40x30", "40x30", "40x30");
    p = new View[] {card.findViewById(R.id.post_image_1), card.findViewById(R.id.post_image_2), card.findViewById(R.id.post_image_3)};
    assertTrue("portrait collage", AppDriver.at(p[1])[0] >= AppDriver.at(p[0])[0] + p[0].getWidth() && AppDriver.at(p[2])[0] == AppDriver.at(p[1])[0]
        && AppDriver.top(p[2]) >= AppDriver.top(p[1]) + p[1].getHeight() && AppDriver.top(p[2]) + p[2].getHeight() <= AppDriver.top(p[0]) + p[0].getHeight());
    View count = AppDriver.shownText(card, "+1");
    assertTrue("+1 over the third picture", count != null && count == card.findViewById(R.id.image_count)
        && Arrays.equals(AppDriver.at(count), AppDriver.at(p[2])) && count.getWidth() == p[2].getWidth() && count.getHeight() == p[2].getHeight());
  }

  static void assertSizes(JSONObject post, String... sizes) throws Exception {
    JSONArray attachments = post.getJSONArray("attachments");
    for (int i = 0; i < sizes.length; i++) {
      assertEquals("picture " + i + "'s size", sizes[i], attachments.getJSONObject(i).getString("a_width") + "x" + attachments.getJSONObject(i).getString("a_height"));
    }
  }

  /** The GIF sheet reads search row, four tabs, then the grid; each tab shows its own kind; the clear button empties the search; a picked GIF is posted and shown.
   * After a pause (the permission dialog), compose keeps its bar and GIF stays clear of the banner.
   * After the document picker returns a PDF, the banner stays clear of the picked row and its Cancel. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device: the picked row's Cancel is a 48dp control
  public void theGifSheetOffersItsFourKindsAndClearsItsSearch() throws Exception {
    Session s = new Session();
    // With the socket's Disconnected | Retry banner showing, compose's GIF stands clear of it.
    BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR));
    FeedCreateFragment compose = s.openCompose();
    AppDriver.idle(1000);
    // Photo's first tap asks for storage; the dialog pauses the app, and on resume the feed under compose resumes first.
    AppDriver.tapAt(compose.requireView().findViewById(R.id.photo));
    ShadowActivity.PermissionsRequest asked = shadowOf(s.activity).getLastRequestedPermission();
    ActivityController<HomeActivity> app = ReflectionHelpers.getStaticField(AppDriver.class, "launched");
    app.pause();
    shadowOf(s.activity.getApplication()).grantPermissions(asked.requestedPermissions);
    s.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    app.resume();
    assertEquals("compose's bar", "To everyone", s.activity.getToolbarTitleView().getText().toString());
    assertFalse("no bottom bar", s.activity.findViewById(R.id.bottom_nav).isShown());
    View gifs = compose.requireView().findViewById(R.id.gifs);
    AppDriver.idleUntil("the feed's + gone, the banner clear of the attachment buttons", () -> {
      View text = AppDriver.shownText(s.activity.getWindow().getDecorView(), "Disconnected");
      View banner = text == null ? null : (View) text.getParent().getParent();
      return !s.activity.findViewById(R.id.fab_create_post).isShown()
          && banner != null && AppDriver.top(banner) + banner.getHeight() <= AppDriver.top(gifs);
    }, 5000);
    // Photo then opened the picker; the user backs out of it, and nothing is attached.
    pick(s.activity);
    assertFalse("nothing attached", compose.requireView().findViewById(R.id.selected_attachments_view).isShown());
    // Camera's picker asks for the camera first; the user refuses it, and nothing is attached.
    AppDriver.tapAt(compose.requireView().findViewById(R.id.camera));
    pick(s.activity, false);
    assertFalse("nothing attached", compose.requireView().findViewById(R.id.selected_attachments_view).isShown());
    // Document opens the system's picker, which hands back a PDF; on return the banner stands above compose's
    // divider, clear of the picked row's count and Cancel, and Cancel takes the document away.
    AppDriver.tapAt(compose.requireView().findViewById(R.id.attachment));
    Uri pdf = Uri.parse("content://com.android.providers.downloads.documents/document/" + System.nanoTime());
    shadowOf(s.activity.getContentResolver()).registerInputStreamSupplier(pdf, () -> new ByteArrayInputStream("%PDF-1.4\n".getBytes()));
    app.pause().stop().restart();
    shadowOf(s.activity).receiveResult(shadowOf(s.activity).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().setData(pdf).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
    app.resume();
    View cancel = compose.requireView().findViewById(R.id.tv_cancel);
    View divider = compose.requireView().findViewById(R.id.divider);
    AppDriver.idleUntil("the banner above the divider, the divider above 1 document and Cancel", () -> {
      View count = AppDriver.shownText(compose.requireView(), "1 document");
      View snack = (View) AppDriver.shownText(s.activity.getWindow().getDecorView(), "Disconnected").getParent().getParent();
      return count != null && cancel.isShown() && AppDriver.top(snack) + snack.getHeight() <= AppDriver.top(divider)
          && AppDriver.top(divider) < Math.min(AppDriver.top(count), AppDriver.top(cancel));
    }, 5000);
    View count = AppDriver.shownText(compose.requireView(), "1 document");
    AppDriver.tapAt(cancel);
    assertFalse("the document taken away", count.isShown());
    AppDriver.tapAt(gifs);
    AppDriver.idleUntil("GIF sheet", () -> AppDriver.shown(s.activity, GiphyDialogFragment.class) != null, 5000);
    View sheet = AppDriver.shown(s.activity, GiphyDialogFragment.class).requireView();
    EditText search = sheet.findViewById(R.id.giphy_edit_text);
    TabLayout tabs = sheet.findViewById(R.id.giphy_tab_layout);
    View grid = sheet.findViewById(R.id.giphy_grid_View);
    assertTrue("search row, tabs, then grid", sheet.findViewById(R.id.giphy_search_image).getWidth() > 0
        && AppDriver.top(search) < AppDriver.top(tabs) && AppDriver.top(tabs) < AppDriver.top(grid));
    assertEquals("GIFs\nStickers\nText\nEmoji\n", AppDriver.texts(tabs));
    String[] kinds = {"sticker", "text", "emoji", "gif"};
    for (int i = 0; i < kinds.length; i++) {
      AppDriver.tapAt(tabs.getTabAt((i + 1) % 4).view);
      assertTrue(kinds[i] + "s shown", shows(grid, kinds[i] + " 1") && !shows(grid, kinds[(i + 3) % 4] + " 1"));
    }
    View clear = sheet.findViewById(R.id.giphy_close_image);
    assertFalse("no clear button before typing", clear.isShown());
    Accounts.type(search, "cats");
    AppDriver.idle(200);
    AppDriver.tapAt(clear);
    assertEquals("", search.getText().toString());
    // A picked GIF is a picture from Giphy's host (the stand-in): in the compose strip, sent with its address, on the card.
    AppDriver.tapAt(described(grid, "gif 2"));
    RecyclerView strip = s.activity.findViewById(R.id.selected_attachments_list);
    AppDriver.idleUntil("GIF in the strip", () -> strip.getChildCount() == 1
        && ((ImageView) strip.getChildAt(0).findViewById(R.id.attachment_thumbnail)).getDrawable() instanceof GifDrawable, 10000);
    AppDriver.idleUntil("the banner above the picked GIF", () -> {
      View banner = AppDriver.shownText(s.activity.getWindow().getDecorView(), "Disconnected");
      return banner != null && AppDriver.top(banner) + banner.getHeight() <= AppDriver.top(compose.requireView().findViewById(R.id.selected_attachments_view));
    }, 5000);
    s.post();
    AppDriver.idleUntil("post on the server", () -> s.feed().length() == 1, 10000);
    String url = s.feed().getJSONObject(0).getJSONArray("attachments").getJSONObject(0).getString("a_url");
    try (InputStream in = new URL(url).openStream()) {
      assertEquals(url, "GIF", new String(in.readNBytes(3), "US-ASCII"));
    }
    AppDriver.idleUntil("GIF on the card", () -> s.activity.findViewById(R.id.post_list_recyler_view) != null && ((ImageView) s.activity
        .findViewById(R.id.post_list_recyler_view).findViewById(R.id.post_image)).getDrawable() instanceof GifDrawable, 10000);
  }

  /** Whether a shown item of the tree is described as the label. */
  private static boolean shows(View view, String label) {
    return described(view, label) != null;
  }

  /** The shown item of the tree described as the label, or null. */
  private static View described(View view, String label) {
    if (!view.isShown()) {
      return null;
    }
    if (label.contentEquals(String.valueOf(view.getContentDescription()))) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = described(((ViewGroup) view).getChildAt(i), label);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** A signed-in user in a new spot of their own, on its feed. */
  static final class Session {
    final Accounts.User user = Accounts.register();
    final String spotName = "Spot" + System.nanoTime();
    final String spotId = Spots.create(user, spotName);
    final HomeActivity activity = Spots.signedInAt(user, spotName);

    FeedCreateFragment openCompose() {
      Accounts.click(activity.findViewById(R.id.fab_create_post));
      AppDriver.idleUntil("compose screen", () -> AppDriver.current(activity) instanceof FeedCreateFragment, 10000);
      return (FeedCreateFragment) AppDriver.current(activity);
    }

    void post() {
      new Poster(activity).post();
    }

    /** Picks the pictures on a new post through the control (Photo or Camera), sends it, and gives its card once the server holds it. */
    View postPictures(int control, String text, File... pictures) throws Exception {
      int before = feed().length();
      FeedCreateFragment compose = openCompose();
      write(compose, text);
      AppDriver.tapAt(compose.requireView().findViewById(control));
      pick(activity, pictures);
      post();
      Robolectric.buildService(UploadAttachmentService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
      AppDriver.idleUntil("post on the server", () -> feed().length() == before + 1, 20000);
      return card(text);
    }

    /** The post's card once it shows its pictures. */
    View card(String text) {
      AppDriver.idleUntil("its card", () -> Posts.card(activity, text) != null
          && ((ViewGroup) Posts.card(activity, text).findViewById(R.id.post_image_container)).getChildCount() > 0, 10000);
      return Posts.card(activity, text);
    }

    /** Taps the compose screen's post button. */
    static final class Poster {
      final HomeActivity activity;

      Poster(HomeActivity activity) {
        this.activity = activity;
      }

      void post() {
      MenuItem item = postItem(activity);
      assertTrue("post button enabled", item.isEnabled());
      ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item.getItemId(), 0);
      AppDriver.idle(300);
      }
    }

    JSONArray feed() {
      try {
        return StandInServer.post("/v7/socialfeed", new JSONObject().put("token", user.token).put("_channel", spotId))
            .getJSONArray("result");
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** What the editor page sends through its JS bridge as the user types. */
  public static void write(BaseFeedCreateFragment compose, String text) throws Exception {
    RichTextWebView editor = compose.requireView().findViewById(R.id.richText);
    Object bridge = shadowOf(editor).getJavascriptInterface("androidJsBridge");
    JSONObject change = new JSONObject().put("type", RichTextWebView.TYPE_RICH_TEXT_CHANGE).put("i", "1").put("methodName", "m")
        .put("data", new JSONObject().put("text", text).put("richText", new JSONObject().put("ops",
            new JSONArray().put(new JSONObject().put("insert", text + "\n")))));
    ((RichTextWebView.JsInterface) bridge).executeRequest(change.toString());
    AppDriver.idle(200);
  }

  static MenuItem postItem(HomeActivity activity) {
    return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(Menu.FIRST);
  }

  public static File picture(Activity activity) throws Exception {
    return picture(activity, 40, 30);
  }

  /** A PNG of the given size in one colour (seen where it is shown) that the device's gallery holds: an item of the media store; gives its file. */
  static File picture(Activity activity, int width, int height) throws Exception {
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked" + System.nanoTime() + ".png");
    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
    Uri item = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    picture.eraseColor(Color.rgb(230, 90, 40));
    try (OutputStream out = activity.getContentResolver().openOutputStream(item)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file(activity, item);
  }

  /** An MP4 of 5 s with these bytes that the device's gallery holds: an item of the media store. */
  public static Uri clip(Activity activity, byte[] bytes) throws Exception {
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "clip" + System.nanoTime() + ".mp4");
    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
    values.put(MediaStore.MediaColumns.DURATION, 5000L);
    Uri item = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    try (OutputStream out = activity.getContentResolver().openOutputStream(item)) {
      out.write(bytes);
    }
    return item;
  }

  /**
   * Answers the image picker that a tap started on the host: the device's gallery hands back these items of the media
   * store (none: the user backs out), or the device's camera writes the first one's content into its new item (the
   * user allows the camera when the picker asks for it); the picker's answer goes back to the host.
   */
  public static void pick(Activity host, File... items) throws Exception {
    pick(host, true, items);
  }

  /** As above; a Camera's picker asks for the camera first, and the user allows it or refuses it (the picker then answers by itself). */
  static void pick(Activity host, boolean allowCamera, File... items) throws Exception {
    Intent started = shadowOf(host).getNextStartedActivity();
    if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
      answer(host, true); // the tap asked for storage first: the user allows it
      started = shadowOf(host).getNextStartedActivity();
    }
    assertEquals(ImagePickerActivity.class.getName(), started.getComponent().getClassName());
    ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started).setup().get();
    Intent device = shadowOf(picker).getNextStartedActivity();
    if (!allowCamera || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(device.getAction())) {
      ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
      assertTrue("the picker asks for the camera", asked != null && Manifest.permission.CAMERA.equals(asked.requestedPermissions[0]));
      answer(picker, allowCamera);
      device = allowCamera ? shadowOf(picker).getNextStartedActivity() : null;
    }
    Intent answer = new Intent();
    Uri output = device == null ? null : device.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    if (output != null && items.length > 0) {
      try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
        out.write(Files.readAllBytes(items[0].toPath()));
      }
    }
    for (File item : output == null ? items : new File[0]) {
      Uri uri = item(host, item);
      if (answer.getData() == null) {
        answer.setData(uri);
        answer.setClipData(ClipData.newRawUri(null, uri));
      } else {
        answer.getClipData().addItem(new ClipData.Item(uri));
      }
    }
    if (device != null) {
      shadowOf(picker).receiveResult(device, items.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
    }
    shadowOf(host).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    AppDriver.idle(300);
  }

  /** The user answers the activity's last permission request in the system's dialog: allows it or refuses it. */
  private static void answer(Activity asker, boolean allow) {
    ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
    if (allow) {
      shadowOf(asker.getApplication()).grantPermissions(asked.requestedPermissions);
    }
    int[] results = new int[asked.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
  }

  /** The media store item (in the images or the videos table, by its MIME type) of a file that the device's gallery holds. */
  static Uri item(Activity activity, File file) {
    try (Cursor row = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[] {
        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE}, MediaStore.MediaColumns.DATA + "=?", new String[] {file.getPath()}, null)) {
      assertTrue("in the media store: " + file, row.moveToFirst());
      return ContentUris.withAppendedId(row.getString(1).startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
          : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
    }
  }

  public static File file(Activity activity, Uri item) {
    try (Cursor row = activity.getContentResolver().query(item, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
      row.moveToFirst();
      return new File(row.getString(0));
    }
  }
}
