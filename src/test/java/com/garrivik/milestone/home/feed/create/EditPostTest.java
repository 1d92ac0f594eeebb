package com.garrivik.milestone.home.feed.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.activities.PlayYoutubeVideo;
import com.garrivik.milestone.views.RichTextWebView;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The author edits their post from its card menu; a link in the text is previewed, sent and shown as its card. */
@RunWith(RobolectricTestRunner.class)
public class EditPostTest {

  /**
   * JUnit runs this after every test here, whether it passed or failed.
   */
  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void authorEditsOwnPostFromItsCardMenu() throws Exception {
    Accounts.User owner = Accounts.register();
    // The nanoTime suffix gives each run its own spot name, so signedInAt opens this spot and no
    // other.
    String name = "Edit " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    // The post is made through the server's create endpoint, not through compose. Its richText is
    // a JSON string holding one insert that ends in a newline, the same shape write() sends. The
    // returned _id is used later to read the post back.
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("text", "First draft").put("type", "post").put("richText", new JSONObject().put("ops", new JSONArray()
            .put(new JSONObject().put("insert", "First draft\n"))).toString())).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(owner, name);

    AppDriver.idleUntil("post card", () -> Posts.card(activity, "First draft") != null, 15000);
    // The card's report view opens the popup menu that holds the edit item.
    Accounts.click(Posts.card(activity, "First draft").findViewById(R.id.report));
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    menu.getMenu().performIdentifierAction(R.id.edit_post, 0);
    AppDriver.idleUntil("compose screen", () -> AppDriver.current(activity) instanceof FeedCreateFragment, 10000);
    FeedCreateFragment compose = (FeedCreateFragment) AppDriver.current(activity);
    // The bridge request below plays the editor page asking for its starting content.
    RichTextWebView editor = compose.requireView().findViewById(R.id.richText);
    ((RichTextWebView.JsInterface) shadowOf(editor).getJavascriptInterface("androidJsBridge")).executeRequest(new JSONObject()
        .put("type", RichTextWebView.TYPE_INITIAL_RICH_TEXT).put("i", "0").put("methodName", "m").toString());
    // The wait lets the answer arrive as a loaded URL, which must carry the old text.
    AppDriver.idle(200);
    assertTrue(shadowOf(editor).getLastLoadedUrl(), shadowOf(editor).getLastLoadedUrl().contains("First draft"));

    FeedCreateTest.write(compose, "Second draft");
    new FeedCreateTest.Session.Poster(activity).post();
    // Waiting on the server first shows the edit was saved, not only redrawn in the feed.
    AppDriver.idleUntil("edited on the server", () -> "Second draft".equals(Posts.onServer(owner, postId).optString("text")), 10000);
    AppDriver.idleUntil("edit in the feed", () -> Posts.card(activity, "Second draft") != null, 10000);
  }

  /** A link without a picture, previewed and sent, shows as its card; a YouTube link's card opens the player. */
  @Test
  public void aLinkInTheTextIsPreviewedSentAndShownAsItsCard() throws Exception {
    FeedCreateTest.Session s = new FeedCreateTest.Session();
    // The stand-in by its address: a host name needs a dot to be taken for a link.
    String link = StandInServer.URL.replace("localhost", "127.0.0.1") + "/news/spring-fair";
    FeedCreateTest.write(s.openCompose(), "See " + link);
    HomeActivity activity = s.activity;
    AppDriver.idleUntil("link card", () -> AppDriver.texts(activity.findViewById(R.id.selected_attachments_view)).contains("News Spring Fair"), 10000);
    // The strip shows the link's card alone: its add button and Cancel go with picked files.
    assertTrue("no add button or Cancel with a link", !activity.findViewById(R.id.add_attachment_photo).isShown()
        && !activity.findViewById(R.id.tv_cancel).isShown());
    s.post();
    AppDriver.idleUntil("post on the server", () -> s.feed().length() == 1, 10000);
    JSONObject template = s.feed().getJSONObject(0).getJSONObject("templateData");
    assertEquals("News Spring Fair", template.getString("title"));
    // raw_link must keep the address exactly as it was written.
    assertEquals(link, template.getString("raw_link"));
    AppDriver.idleUntil("its card in the feed", () -> Posts.card(activity, "News Spring Fair") != null, 10000);
    // The post's text, the link's title and its address stand one under another.
    View card = Posts.card(activity, "News Spring Fair");
    // bottom holds the lower edge of the previous view, and each view must start at or below it.
    // For example, if sub_head sits at y 100 with a height of 40, embedly_title must start at y
    // 140 or lower.
    int bottom = 0;
    for (int id : new int[] {R.id.sub_head, R.id.embedly_title, R.id.embedly_text}) {
      int[] at = new int[2];
      card.findViewById(id).getLocationOnScreen(at);
      assertTrue(at[1] >= bottom);
      bottom = at[1] + card.findViewById(id).getHeight();
    }

    // The v parameter is the video id that the player intent must carry.
    String video = "https://www.youtube.com/watch?v=b1Trailer";
    FeedCreateTest.write(s.openCompose(), "Trailer " + video);
    AppDriver.idleUntil("video's link card", () -> AppDriver.texts(activity.findViewById(R.id.selected_attachments_view)).contains("Watch"), 10000);
    s.post();
    AppDriver.idleUntil("the video's card", () -> Posts.card(activity, "Trailer") != null, 10000);
    // A single ACTION_UP at the origin is the touch sent to the image container.
    Posts.card(activity, "Trailer").findViewById(R.id.post_image_container)
        .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    // A one-slot array lets the lambda hand back the intent it found, since captured locals must
    // be effectively final.
    Intent[] player = new Intent[1];
    AppDriver.idleUntil("player screen", () -> (player[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000);
    assertEquals(PlayYoutubeVideo.class.getName(), player[0].getComponent().getClassName());
    assertEquals("b1Trailer", player[0].getStringExtra("videoId"));
    // Starting the player with that intent is expected to end in an error toast naming
    // SERVICE_MISSING.
    Robolectric.buildActivity(PlayYoutubeVideo.class, player[0]).setup();
    AppDriver.idle(300);
    assertEquals(activity.getString(R.string.error_player, "SERVICE_MISSING"), ShadowToast.getTextOfLatestToast());
  }
}
