/*
 * Tests the post detail screen against a server reached through StandInServer.post. Each test
 * seeds its own users, spot and content, then signs in and works through the feed and the detail
 * list. The tests cover writing comments, with and without pictures, reading a comment's
 * reactions, the reaction popup, reporting a comment, and loading older comments. Shared helpers
 * walk the view tree depth-first: row finds the FeedDetailsCardView showing a text, editText finds
 * the first EditText, and navigationButton finds the toolbar's first ImageButton. comments reads a
 * post's comments back from /v2/comments, so server-side results can be checked.
 */
package com.garrivik.milestone.home.feed.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.BottomSheetFragment;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.FullScreenImageFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateTest;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.viewsAndLikes.CommentLikesViewFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Open a post from the feed, write a comment, see it listed and sent; see who reacted to a comment; report one. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {

  /**
   * Runs after each test so the next one starts without this test's app left open.
   */
  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void aWrittenCommentIsListedAndSent() throws Exception {
    Accounts.User user = Accounts.register();
    // The nanoTime suffix gives each run its own spot name, since the spot is later found by that
    // name.
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    // The post is made on the server before sign-in, so the feed shows it on first load; its _id
    // is kept for reading comments back.
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Comment on me")).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(user, spotName);
    RecyclerView feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("post card", () -> AppDriver.texts(feed).contains("Comment on me"), 15000);
    // Takes the first feed child that has a comment button and stops there; if none has one,
    // comment stays null.
    View comment = null;
    for (int i = 0; i < feed.getChildCount() && comment == null; i++) {
      comment = feed.getChildAt(i).findViewById(R.id.btn_post_comment);
    }
    Accounts.click(comment);
    AppDriver.idleUntil("post detail", () -> AppDriver.current(activity) instanceof FeedDetailFragment, 10000);
    View detail = AppDriver.current(activity).requireView();
    // Waiting for the post text in the detail list means the composer belongs to a loaded screen
    // before typing starts.
    AppDriver.idleUntil("post in detail", () -> AppDriver.texts(detail.findViewById(R.id.rv_feed_detail)).contains("Comment on me"), 10000);

    View composer = detail.findViewById(R.id.create_comment_view);
    Accounts.type(editText(composer), "Nice post");
    View send = composer.findViewById(R.id.add_comment_btn);
    // 40 dp is checked in pixels: at density 2 both sides must be at least 80 px.
    assertTrue("Send shown with its image, big enough to tap", send.isShown() && ((ImageView) send).getDrawable() != null
        && send.getWidth() >= 40 * send.getResources().getDisplayMetrics().density && send.getHeight() >= 40 * send.getResources().getDisplayMetrics().density);
    Accounts.click(send);
    // The comment must appear locally first, then on the server; a length of 1 means it was sent
    // exactly once.
    AppDriver.idleUntil("comment listed", () -> AppDriver.texts(detail.findViewById(R.id.rv_feed_detail)).contains("Nice post"), 10000);
    AppDriver.idleUntil("comment on the server", () -> comments(user, postId).length() == 1, 10000);
    assertEquals("Nice post", comments(user, postId).getJSONObject(0).getString("text"));

    // The comment's row reads: initial on its circle, the name beside it, the text under the name, then its time, Like and Reply.
    View row = row(detail.findViewById(R.id.rv_feed_detail), "Nice post");
    // Layout checks compare AppDriver.at positions, where index 0 is x and index 1 is y.
    View picture = row.findViewById(R.id.iv_user_image);
    View name = row.findViewById(R.id.tv_user_name);
    View text = row.findViewById(R.id.etv_comment_text);
    View like = row.findViewById(R.id.cb_like_comment);
    // Waiting for Like to show marks the comment's row as sent before its geometry is measured.
    AppDriver.idleUntil("comment sent", () -> like.isShown(), 10000);
    // The initial's left edge must fall inside the picture's horizontal span, from its x to x plus
    // width.
    assertTrue("the initial stands on its circle", row.findViewById(R.id.tv_user_initial).isShown() && picture.getWidth() > 0
        && AppDriver.at(row.findViewById(R.id.tv_user_initial))[0] >= AppDriver.at(picture)[0] && AppDriver.at(row.findViewById(R.id.tv_user_initial))[0] < AppDriver.at(picture)[0] + picture.getWidth());
    assertTrue("the name stands beside the picture", AppDriver.at(name)[0] >= AppDriver.at(picture)[0] + picture.getWidth());
    assertTrue("the text stands under the name", AppDriver.at(text)[1] >= AppDriver.at(name)[1] + name.getHeight());
    assertTrue("Like stands under the text", AppDriver.at(like)[1] >= AppDriver.at(text)[1] + text.getHeight());
    View reply = row.findViewById(R.id.cb_reply_comment);
    // Reply may be hidden, so its position is only checked when it is shown.
    assertTrue("Reply stands beside Like", !reply.isShown() || AppDriver.at(reply)[0] >= AppDriver.at(like)[0] + like.getWidth());
    // Its time reads on the comment's ground.
    TextView time = row.findViewById(R.id.tv_time_diff);
    // The background colour comes from the GradientDrawable's default colour; 4.5 is the WCAG
    // contrast minimum for normal text.
    int ground = ((GradientDrawable) row.findViewById(R.id.comment_content_layout).getBackground()).getColor().getDefaultColor();
    assertTrue(time.isShown() && ColorUtils.calculateContrast(time.getCurrentTextColor(), ground) >= 4.5);
    // A comment with five pictures picked through the attach sheet's Gallery sends with its upload bar (it threw),
    // then shows three thumbnails side by side at a fixed height (each was its picture's pixel height), "+2" over the third.
    AppDriver.tapAt(composer.findViewById(R.id.add_attachment_btn));
    AppDriver.idleUntil("attach sheet", () -> AppDriver.shown(activity, BottomSheetFragment.class) != null, 10000);
    AppDriver.tapAt(AppDriver.shown(activity, BottomSheetFragment.class).requireView().findViewById(R.id.ll_gallery));
    // Five pictures are picked. Only three thumbnails show, so the count over the third reads 5
    // minus 3, that is "+2".
    File[] pictures = new File[5];
    for (int i = 0; i < 5; i++) {
      pictures[i] = FeedCreateTest.picture(activity);
    }
    FeedCreateTest.pick(activity, pictures);
    Accounts.type(editText(composer), "Pictures");
    // The progress bar is checked straight after Send, because the upload service runs only when
    // it is started by hand below.
    AppDriver.tapAt(send);
    View bar = row(detail.findViewById(R.id.rv_feed_detail), "Pictures").findViewById(R.id.progress_bar);
    // The bar must be wider than half the screen: on a 1080 px screen, more than 540 px.
    assertTrue("its upload bar across the row", bar.isShown() && bar.getWidth() > bar.getResources().getDisplayMetrics().widthPixels / 2);
    // The service is built from the intent the activity started and run by hand; Robolectric only
    // records started services.
    Robolectric.buildService(UploadAttachmentService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    // Splitting on "a_url" gives one more piece than there are matches, so 6 pieces means five
    // attachment URLs. Two comments means the earlier one plus this one.
    AppDriver.idleUntil("the comment and its pictures on the server", () -> comments(user, postId).length() == 2
        && comments(user, postId).toString().contains("\"Pictures\"") && comments(user, postId).toString().split("\"a_url\"").length == 6, 20000);
    AppDriver.idleUntil("its upload card gone", () -> row(detail.findViewById(R.id.rv_feed_detail), "Pictures")
        .findViewById(R.id.progress_bar) == null, 10000);
    View shown = row(detail.findViewById(R.id.rv_feed_detail), "Pictures");
    View first = shown.findViewById(R.id.image_thumbnail_1);
    View third = shown.findViewById(R.id.image_thumbnail_3);
    // The third thumbnail starts at least two thumbnail widths right of the first and ends on
    // screen. Height is 80 dp rounded: at density 2.625, that is 210 px.
    assertTrue("three thumbnails side by side at a fixed height within the screen", first.isShown() && third.isShown()
        && AppDriver.at(third)[1] == AppDriver.at(first)[1] && AppDriver.at(third)[0] >= AppDriver.at(first)[0] + 2 * first.getWidth()
        && AppDriver.at(third)[0] + third.getWidth() <= first.getResources().getDisplayMetrics().widthPixels
        && first.getHeight() == Math.round(80 * first.getResources().getDisplayMetrics().density) && third.getHeight() == first.getHeight());
    assertEquals("+2", ((TextView) shown.findViewById(R.id.tv_image_count)).getText().toString());
    AppDriver.tapAt(shown.findViewById(R.id.image_thumbnail_2));
    // Tapping the second thumbnail must open the viewer on picture two of five.
    AppDriver.idleUntil("the viewer at the second picture", () -> AppDriver.current(activity) instanceof FullScreenImageFragment
        && AppDriver.texts(activity.findViewById(R.id.cl_title_root)).contains("2 of 5"), 10000);
    activity.getOnBackPressedDispatcher().onBackPressed();
    AppDriver.idleUntil("back at the comments", () -> AppDriver.current(activity) instanceof FeedDetailFragment, 10000);
    // The bar's back button carries a word; tapped, it goes back to the feed, whose menu button has its own again.
    assertEquals(activity.getString(R.string.navigate_up), String.valueOf(navigationButton(activity).getContentDescription()));
    AppDriver.tapAt(navigationButton(activity));
    AppDriver.idleUntil("the feed", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 10000);
    assertEquals(activity.getString(R.string.drawer_open), String.valueOf(navigationButton(activity).getContentDescription()));
  }

  /** The bar's navigation button (the menu or back button). */
  private static View navigationButton(HomeActivity activity) {
    // Returns null if the toolbar has no ImageButton child.
    ViewGroup toolbar = activity.findViewById(R.id.toolbar);
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
        return toolbar.getChildAt(i);
      }
    }
    return null;
  }

  /** The comment row (FeedDetailsCardView) that shows the text. */
  private static View row(View view, String text) {
    // A parent is tested before its children, so the outermost card whose texts include the text
    // is the one returned.
    if (view instanceof com.garrivik.milestone.views.FeedDetailsCardView && AppDriver.texts(view).contains(text)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = row(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Native graphics gives real text measuring, which the popup label width and line-count checks
   * below rely on.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aCommentsReactionsListShowsWhoReacted() throws Exception {
    Accounts.User user = Accounts.register();
    // A second member reacts and comments, so the comment is someone else's and the report menu
    // applies to it.
    Accounts.User reactor = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    Spots.join(reactor, spotId);
    // The reactor's display name is taken from the server's reply and later looked for in the
    // reactions list.
    String reactorName = StandInServer.post("/user/update", new JSONObject().put("token", reactor.token).put("firstName", "Reactor")
        .put("lastName", "One")).getJSONObject("result").getString("name");
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Comment on me")).getJSONObject("result").getString("_id");
    String commentId = StandInServer.post("/comment/create", new JSONObject().put("token", reactor.token).put("_post", postId)
        .put("text", "Nice post")).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(user, spotName);
    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Comment on me") != null, 15000);
    // The card shows its newest comment under its buttons.
    View card = Posts.card(activity, "Comment on me");
    AppDriver.idleUntil("the comment on the card", () -> AppDriver.texts(card.findViewById(R.id.feed_comment_view)).contains("Nice post"), 10000);
    // The comment view's top must be at or below the bottom of the comment button.
    assertTrue(AppDriver.at(card.findViewById(R.id.feed_comment_view))[1] >= AppDriver.at(card.findViewById(R.id.btn_post_comment))[1] + card.findViewById(R.id.btn_post_comment).getHeight());
    // A clap on the comment while the feed is open is the comment's: the post's reactors row stays empty.
    StandInServer.post("/react", new JSONObject().put("token", reactor.token).put("_comment", commentId).put("reaction", 0));
    AppDriver.idle(1500);
    // The post's reactors row must have no children after a clap that belongs to the comment.
    assertEquals(0, ((ViewGroup) Posts.card(activity, "Comment on me").findViewById(R.id.ll_likedview_root)).getChildCount());
    // These two comments arrive after the feed has loaded, so the detail screen has to fetch them
    // itself.
    for (String text : new String[] {"Second thought", "Last word"}) {
      StandInServer.post("/comment/create", new JSONObject().put("token", reactor.token).put("_post", postId).put("text", text));
    }
    Accounts.click(Posts.card(activity, "Comment on me").findViewById(R.id.btn_post_comment));
    AppDriver.idleUntil("post detail", () -> AppDriver.current(activity) instanceof FeedDetailFragment, 10000);
    RecyclerView detail = AppDriver.current(activity).requireView().findViewById(R.id.rv_feed_detail);
    // "1 reaction" is the comment's count from the single clap above.
    AppDriver.idleUntil("comment's reaction count", () -> AppDriver.texts(detail).contains("1 reaction"), 10000);
    AppDriver.tapText(detail, "1 reaction");
    AppDriver.idleUntil("reactions list", () -> AppDriver.current(activity) instanceof CommentLikesViewFragment
        && AppDriver.texts(AppDriver.current(activity).requireView().findViewById(R.id.likeViewCount)).contains(reactorName), 10000);
    activity.onBackPressed();
    AppDriver.idleUntil("post detail again", () -> AppDriver.current(activity) instanceof FeedDetailFragment, 10000);
    RecyclerView list = AppDriver.current(activity).requireView().findViewById(R.id.rv_feed_detail);
    AppDriver.idleUntil("the comments", () -> AppDriver.texts(list).contains("Second thought"), 10000);
    // The comment's reaction popup reads each label whole, on one line.
    AppDriver.tapAt(row(list, "Nice post").findViewById(R.id.cb_like_comment));
    // The popup is the latest PopupWindow recorded by the application's shadow.
    android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
    ViewGroup reactions = (ViewGroup) popup.getContentView();
    for (int i = 0; i < reactions.getChildCount(); i++) {
      // Each reaction's label is its second child; it passes if it fits on one line and is at
      // least as wide as its measured text.
      android.widget.TextView label = (android.widget.TextView) ((ViewGroup) reactions.getChildAt(i)).getChildAt(1);
      assertTrue(label.getText() + " whole", label.getLineCount() == 1 && label.getWidth() >= label.getPaint().measureText(label.getText().toString()));
    }
    popup.dismiss();
    // Another member's comment: its menu offers to report the comment, and the report dialog asks its question above the reasons.
    Accounts.click(row(list, "Nice post").findViewById(R.id.iv_report_comment));
    android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
    assertEquals(activity.getString(R.string.report_this_comment), menu.getMenu().findItem(R.id.report_cue).getTitle().toString());
    // Runs the menu item directly, as a tap on "report this comment" would.
    menu.getMenu().performIdentifierAction(R.id.report_cue, 0);
    AppDriver.idleUntil("report dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rg_options) != null, 10000);
    android.app.Dialog report = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    View question = report.findViewById(R.id.tv_alert_title);
    // Reasons may fill in after the dialog appears, so the test waits for at least one.
    AppDriver.idleUntil("reasons", () -> ((ViewGroup) report.findViewById(R.id.rg_options)).getChildCount() > 0, 10000);
    assertTrue("the question stands above the reasons", AppDriver.at(question)[1] + question.getHeight() <= AppDriver.at(report.findViewById(R.id.rg_options))[1]);
    // Only the chosen reason shows a filled dot: the last one at first, then the one the user picks.
    ViewGroup reasons = report.findViewById(R.id.rg_options);
    // filledRadios gives the indexes of filled dots; at first only the last reason is chosen.
    assertEquals(java.util.List.of(reasons.getChildCount() - 1), AppDriver.filledRadios(reasons));
    Accounts.click(reasons.getChildAt(0));
    assertEquals(java.util.List.of(0), AppDriver.filledRadios(reasons));
    ((androidx.appcompat.app.AlertDialog) report).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    // Confirming the report must take the comment out of the open list.
    AppDriver.idleUntil("reported comment hidden", () -> !AppDriver.texts(list).contains("Nice post"), 10000);
    // Only that comment went: the post (counting what is left), then each other comment once, and no "Show previous comments".
    java.util.List<String> rows = AppDriver.rowsScrolledThrough(list, 3);
    // Three comments less the reported one leaves two. The card shows the newest, so the post row
    // reads "1 more comment", followed by the two remaining comments.
    assertEquals(3, rows.size());
    assertTrue(rows.toString(), rows.get(0).contains("1 more comment") && rows.get(1).contains("Second thought") && rows.get(2).contains("Last word"));
    // It stays hidden when the post is opened again.
    activity.onBackPressed();
    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Comment on me") != null, 10000);
    // Back on the feed, the card's count must already leave out the reported comment.
    AppDriver.idleUntil("the card counts what is left", () -> AppDriver.texts(Posts.card(activity, "Comment on me")).contains("1 more comment\n"), 10000);
    // Pulled to refresh, the feed shows the server's count, which leaves out what the user reported.
    ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) androidx.fragment.app.FragmentManager.findFragment(Posts.feed(activity))).onRefresh();
    AppDriver.idle(1500);
    AppDriver.idleUntil("the server's count", () -> Posts.card(activity, "Comment on me") != null
        && AppDriver.texts(Posts.card(activity, "Comment on me")).contains("1 more comment\n"), 10000);
    Accounts.click(Posts.card(activity, "Comment on me").findViewById(R.id.btn_post_comment));
    AppDriver.idleUntil("post detail reopened", () -> AppDriver.current(activity) instanceof FeedDetailFragment
        && AppDriver.texts(AppDriver.current(activity).requireView().findViewById(R.id.rv_feed_detail)).contains("Comment on me"), 10000);
    // The extra idle gives a late-loading comment time to appear before checking that it is
    // absent.
    AppDriver.idle(1500);
    assertFalse(AppDriver.texts(AppDriver.current(activity).requireView().findViewById(R.id.rv_feed_detail)).contains("Nice post"));
  }

  /** A post with more comments than the detail's first page offers the older ones on a 48dp row, until they are loaded; a reply is not one of them. */
  @Test
  public void olderCommentsAreOfferedOnAFullSizeRow() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Much discussed")).getJSONObject("result").getString("_id");
    String commentId = null;
    // Twelve top-level comments; commentId ends as the twelfth's id.
    for (int i = 1; i <= 12; i++) {
      commentId = StandInServer.post("/comment/create", new JSONObject().put("token", user.token).put("_post", postId).put("text", "Comment " + i))
          .getJSONObject("result").getString("_id");
    }
    // The reply hangs off the twelfth comment through _parent and must not count as a comment of
    // the post.
    StandInServer.post("/comment/create", new JSONObject().put("token", user.token).put("_post", postId).put("_parent", commentId).put("text", "A reply"));
    HomeActivity activity = Spots.signedInAt(user, spotName);
    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Much discussed") != null, 15000);
    // Twelve top-level comments, one shown on the card, gives "11 more comments"; the reply adds
    // nothing to this count.
    AppDriver.idleUntil("the card counts the other comments", () -> AppDriver.texts(Posts.card(activity, "Much discussed")).contains("11 more comments\n"), 10000);
    Accounts.click(Posts.card(activity, "Much discussed").findViewById(R.id.btn_post_comment));
    AppDriver.idleUntil("post detail", () -> AppDriver.current(activity) instanceof FeedDetailFragment, 10000);
    RecyclerView list = AppDriver.current(activity).requireView().findViewById(R.id.rv_feed_detail);
    // Each poll scrolls to position 1 so the "show previous" row gets bound and shown.
    AppDriver.idleUntil("show previous", () -> {
      list.scrollToPosition(1);
      return list.findViewById(R.id.tv_show_previous) != null && list.findViewById(R.id.tv_show_previous).isShown();
    }, 10000);
    // The tap goes to the text's parent, the full-size row.
    AppDriver.tapAt((View) list.findViewById(R.id.tv_show_previous).getParent());
    // The tap loads the two older comments, and the row goes.
    java.util.List<String> rows = AppDriver.rowsScrolledThrough(list, 13);
    // Thirteen rows is the post plus the twelve comments; the reply adds no row of its own.
    assertEquals(rows.toString(), 13, rows.size());
    assertTrue(rows.toString(), String.join("", rows).contains("Comment 1\n") && !String.join("", rows).contains("Show previous comments"));
  }

  /**
   * Depth-first search that returns the first EditText in the view or its descendants, or null if
   * there is none.
   */
  static EditText editText(View view) {
    if (view instanceof EditText) {
      return (EditText) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        EditText found = editText(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Checked exceptions are wrapped in IllegalStateException so this can be called inside the wait
   * conditions' lambdas. The result is the reply's result.data array.
   */
  private static JSONArray comments(Accounts.User user, String postId) {
    try {
      return StandInServer.post("/v2/comments", new JSONObject().put("token", user.token).put("_post", postId))
          .getJSONObject("result").getJSONArray("data");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
