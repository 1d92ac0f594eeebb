/*
 * Robolectric tests drive a signed-in HomeActivity against StandInServer. Each test first
 * registers users, then creates a spot and its posts or comments through server calls, and only
 * then signs in. It then polls the UI with AppDriver.idleUntil until the expected state shows or
 * the wait runs out. The checks cover the pinned-posts card, scrolling to the end of the feed, the
 * spotlight sheet, and which comment a card shows after deletions. The helpers post and document
 * build request bodies, textUnder walks a view tree, and spotlightPosts reads the server's
 * spotlight list.
 */
package com.garrivik.milestone.home.feedslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.home.spotlight.SpotlightFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.button.MaterialButton;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The spot's home feed with its posts, the pinned (sticky) posts and the spotlight. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PostListFragmentTest {

  /**
   * Runs after each test, including failed ones, so AppDriver.close is called whatever the test's
   * outcome.
   */
  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void feedShowsThePostsWithThePinnedOneInTheStickyCard() throws Exception {
    Accounts.User user = Accounts.register();
    // System.nanoTime makes the spot's name differ between runs, so the name picks out this test's
    // spot when signing in.
    String name = "Feed " + System.nanoTime();
    String spotId = Spots.create(user, name);
    post(user, spotId, "Plain news", false);
    post(user, spotId, "Our report", false, document("report.pdf"));
    // post returns the new post's id, which the /post/pin call then names as the post to pin.
    String pinned = post(user, spotId, "Pinned rules", false, document("rules.pdf"));
    StandInServer.post("/post/pin", new JSONObject().put("token", user.token).put("_post", pinned));
    HomeActivity activity = Spots.signedInAt(user, name);

    // The pinned card is built after the feed loads, so the test waits up to 15 seconds for it
    // instead of reading it at once.
    AppDriver.idleUntil("pinned posts card", () -> Posts.pinnedCard(activity) != null, 15000);
    String sticky = AppDriver.texts(Posts.pinnedCard(activity));
    // The card's whole text is the failure message, so a failed check shows what the card held.
    assertTrue(sticky, sticky.contains(activity.getString(R.string.pinned_posts)) && sticky.contains("Pinned rules"));
    assertFalse(sticky, sticky.contains("Plain news"));
    // The pinned post's Comments and Likes counts read on their buttons, as drawn on the pinned card.
    for (int id : new int[] {R.id.pin_post_comment, R.id.pin_post_like}) {
      MaterialButton count = Posts.pinnedCard(activity).findViewById(id);
      // getColorForState resolves the tint for the button's current state and falls back to
      // TRANSPARENT when no state matches. The fill is composited over the colour behind the
      // button before the contrast is taken, so a see-through fill is judged by what shows through
      // it. 4.5:1 is the WCAG ratio for normal text.
      int fill = count.getBackgroundTintList().getColorForState(count.getDrawableState(), Color.TRANSPARENT);
      assertTrue(ColorUtils.calculateContrast(count.getCurrentTextColor(), ColorUtils.compositeColors(fill, AppDriver.ground(count))) >= 4.5);
    }
    // The download buttons of the pinned card's and a feed card's document rows carry a word.
    AppDriver.idleUntil("the documents", () -> Posts.pinnedCard(activity).findViewById(R.id.download_image) != null && Posts.card(activity, "Our report") != null, 15000);
    // The pinned card's download control is found as download_image, while the feed card's is
    // found as close_image, and both must carry the same label_download description.
    assertEquals(activity.getString(R.string.label_download), String.valueOf(Posts.pinnedCard(activity).findViewById(R.id.download_image).getContentDescription()));
    assertEquals(activity.getString(R.string.label_download), String.valueOf(Posts.card(activity, "Our report").findViewById(R.id.close_image).getContentDescription()));
    // A one-element array lets the lambda below record a result, since a local captured by a
    // lambda must be effectively final.
    boolean[] twice = {false}; // the pinned post also among the cards below the pinned card
    // Each poll first notes whether a feed card for the pinned post exists at the current
    // position, then scrolls 200 px. It stops once the older post "Plain news" is among the feed's
    // texts.
    AppDriver.idleUntil("the other post further down", () -> {
      twice[0] |= Posts.card(activity, "Pinned rules") != null;
      Posts.feed(activity).scrollBy(0, 200); // as the user scrolls
      return texts(Posts.feed(activity)).contains("Plain news");
    }, 15000);
    // The check runs again at the final scroll position, so a duplicate card seen on any poll or
    // at the end fails the test.
    assertFalse("the pinned post is shown twice", twice[0] || Posts.card(activity, "Pinned rules") != null);
    // The bar's menu button, bell and search icon read on it, at 3:1 or more.
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("search icon", () -> toolbar.findViewById(R.id.item_search) != null, 10000);
    // The alert bell and the search icon are found by id, and each ImageButton that is a direct
    // child of the toolbar is added to them. The count of 3 below therefore expects exactly one
    // such ImageButton.
    List<View> icons = new ArrayList<>(List.of(toolbar.findViewById(R.id.iv_alert), toolbar.findViewById(R.id.item_search)));
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        icons.add(toolbar.getChildAt(i)); // the menu button
      }
    }
    assertEquals(3, icons.size());
    for (View icon : icons) {
      // 3:1 is the WCAG ratio for graphical objects such as icons.
      assertTrue(icon + " reads " + AppDriver.inkContrast(icon), AppDriver.inkContrast(icon) >= 3);
    }

    // The card's header: the author's initial on its circle, the name beside it, the time under the name, the menu at the end.
    View card = Posts.card(activity, "Plain news");
    View picture = card.findViewById(R.id.user_profile_pic);
    // AppDriver.at gives each view's x and y, which the checks below compare with widths and
    // heights on the same pixel scale.
    int[] initial = AppDriver.at(card.findViewById(R.id.sender_name));
    int[] pic = AppDriver.at(picture);
    int[] author = AppDriver.at(card.findViewById(R.id.feed_name));
    int[] time = AppDriver.at(card.findViewById(R.id.timeDiff));
    int[] menu = AppDriver.at(card.findViewById(R.id.report));
    assertTrue("the picture is sized", picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
    // Only the initial's top-left corner must fall inside the picture's box, with its left and top
    // edges included and its right and bottom edges excluded.
    assertTrue("the initial stands on its circle", card.findViewById(R.id.sender_name).isShown() && initial[0] >= pic[0] && initial[1] >= pic[1]
        && initial[0] < pic[0] + picture.getWidth() && initial[1] < pic[1] + picture.getHeight());
    // "Beside" means the name starts at or past the picture's right edge and its top lies above
    // the picture's bottom.
    assertTrue("the name stands beside the initial", author[0] >= pic[0] + picture.getWidth() && author[1] < pic[1] + picture.getHeight());
    // "Under" means the time's top is at or below the name's bottom edge.
    assertTrue("the time stands under the name", time[1] >= author[1] + card.findViewById(R.id.feed_name).getHeight());
    assertTrue("the text stands under the header", AppDriver.at(card.findViewById(R.id.expandable_text))[1] >= time[1] + card.findViewById(R.id.timeDiff).getHeight());
    // The menu must start strictly past the name's right edge and its top must lie above the
    // name's bottom, which puts it on the same row.
    assertTrue("the menu stands at the end of the name's row", menu[0] > author[0] + card.findViewById(R.id.feed_name).getWidth()
        && menu[1] < author[1] + card.findViewById(R.id.feed_name).getHeight());
    TextView timeDiff = card.findViewById(R.id.timeDiff);
    assertTrue("the time reads on the feed", ColorUtils.calculateContrast(timeDiff.getCurrentTextColor(), AppDriver.ground(timeDiff)) >= 4.5);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void theLastPostScrollsIntoViewAboveTheBottomBar() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Long feed " + System.nanoTime();
    String spotId = Spots.create(user, name);
    post(user, spotId, "Oldest post", false);
    // Nine later posts plus the oldest make ten, more than one screen of the 800dp-high
    // configuration, so the feed has to scroll.
    for (int i = 1; i <= 9; i++) {
      post(user, spotId, "Later post " + i, false);
    }
    HomeActivity activity = Spots.signedInAt(user, name);

    // Each poll scrolls 400 px. The wait ends when the oldest card is laid out and
    // canScrollVertically(1) is false, meaning the feed cannot scroll further down.
    AppDriver.idleUntil("the oldest post at the end of the feed", () -> {
      Posts.feed(activity).scrollBy(0, 400); // as the user scrolls
      return Posts.card(activity, "Oldest post") != null && !Posts.feed(activity).canScrollVertically(1);
    }, 15000);
    int[] card = new int[2];
    int[] bar = new int[2];
    Posts.card(activity, "Oldest post").getLocationInWindow(card);
    activity.findViewById(R.id.bottom_nav).getLocationInWindow(bar);
    // The card's bottom, its top plus its height, must not pass the bar's top edge.
    assertTrue("the last post ends under the bottom bar", card[1] + Posts.card(activity, "Oldest post").getHeight() <= bar[1]);
    // No text of the last post lies under +.
    View plus = activity.findViewById(R.id.fab_create_post);
    int[] at = AppDriver.at(plus);
    // The + button's window rectangle is built from its position and size, the same pixel scale
    // textUnder uses for each text.
    assertFalse("a text of the last post under +", textUnder(Posts.card(activity, "Oldest post"), new Rect(at[0], at[1], at[0] + plus.getWidth(), at[1] + plus.getHeight())));
  }

  @Test
  public void spotlightPostIsShownUntilTheUserOpensIt() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Spotlight " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // The true argument sets isSpotlight on the post, which is what puts it in the spotlight
    // sheet.
    post(user, spotId, "Spotlight story", true);
    HomeActivity activity = Spots.signedInAt(user, name);

    AppDriver.idleUntil("spotlight sheet", () -> spotlight(activity) != null, 15000);
    View sheet = spotlight(activity).requireView();
    assertTrue(AppDriver.texts(sheet).contains("Spotlight story"));
    // Tapping the sheet's header counts as opening the post.
    Accounts.click(sheet.findViewById(R.id.pin_post_header_container));
    // The server's spotlight list for the user must drop to zero entries before the sheet is
    // expected to close.
    AppDriver.idleUntil("spotlight post marked as acted on", () -> spotlightPosts(user, spotId) == 0, 10000);
    AppDriver.idleUntil("spotlight sheet closed", () -> spotlight(activity) == null, 5000);
  }

  /** After the user deleted a comment of their own, another member deleting a card's only loaded comment gives its place to the post's next one (it threw, and the card kept it). */
  @Test
  public void aCommentDeletedElsewhereLeavesTheNextOneOnTheCard() throws Exception {
    Accounts.User user = Accounts.register();
    Accounts.User other = Accounts.register();
    String name = "Comments " + System.nanoTime();
    String spotId = Spots.create(user, name);
    Spots.join(other, spotId);
    String postId = post(user, spotId, "Talked about", false);
    StandInServer.post("/comment/create", new JSONObject().put("token", other.token).put("_post", postId).put("text", "First word"));
    // Both comments come from the other member. "Second word" is created last, so it is the one
    // the card shows first.
    String last = StandInServer.post("/comment/create", new JSONObject().put("token", other.token).put("_post", postId)
        .put("text", "Second word")).getJSONObject("result").getString("_id");
    String mine = post(user, spotId, "My own post", false);
    // The user's own comment gives them one to delete through the detail screen before the other
    // member's deletion arrives.
    StandInServer.post("/comment/create", new JSONObject().put("token", user.token).put("_post", mine).put("text", "My slip"));
    HomeActivity activity = Spots.signedInAt(user, name);
    AppDriver.idleUntil("the newest comment on the card", () -> texts(Posts.card(activity, "Talked about")).contains("Second word")
        && Posts.card(activity, "My own post") != null, 15000);
    Accounts.click(Posts.card(activity, "My own post").findViewById(R.id.btn_post_comment));
    AppDriver.idleUntil("the user's comment in the detail", () -> AppDriver.current(activity) instanceof FeedDetailFragment
        && AppDriver.current(activity).requireView().findViewById(R.id.iv_report_comment) != null, 10000);
    View detail = AppDriver.current(activity).requireView();
    Accounts.click(detail.findViewById(R.id.iv_report_comment));
    // The popup's delete item opens a confirmation, and the dialog's positive button confirms it.
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("the user's comment deleted", () -> !AppDriver.texts(detail).contains("My slip"), 10000);
    // Going back returns to the feed, where the card for "Talked about" is checked again.
    activity.onBackPressed();
    AppDriver.idleUntil("the feed", () -> Posts.card(activity, "Talked about") != null, 10000);
    // The deletion happens on the server only, with no action in the app, so the card has to
    // follow a change made elsewhere.
    StandInServer.post("/v2/comment/_delete", new JSONObject().put("token", other.token).put("_id", last));
    AppDriver.idleUntil("the next comment on the card", () -> texts(Posts.card(activity, "Talked about")).contains("First word")
        && !texts(Posts.card(activity, "Talked about")).contains("Second word"), 10000);
  }

  private static String post(Accounts.User user, String spotId, String text, boolean spotlight, JSONObject... attachments) throws Exception {
    // The varargs become the attachments array, which is empty when none are passed. The new
    // post's id is read from result._id.
    return StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("text", text)
        .put("type", "NORMAL").put("isSpotlight", spotlight).put("attachments", new JSONArray(attachments))).getJSONObject("result").getString("_id");
  }

  private static JSONObject document(String name) throws Exception {
    // The attachment's URL points under StandInServer.URL/uploads/, with a PDF mime type and the
    // given file name.
    return new JSONObject().put("a_url", StandInServer.URL + "/uploads/" + name).put("mimeType", "application/pdf").put("a_type", "file")
        .put("fileName", name).put("size", "45");
  }

  /** Whether a shown text under view stands on any part of the box (window pixels). */
  private static boolean textUnder(View view, Rect box) {
    int[] at = AppDriver.at(view);
    // A TextView with text is judged by its own box, and only while shown. A TextView with no text
    // falls through and, not being a ViewGroup, returns false.
    if (view instanceof TextView && ((TextView) view).length() > 0) {
      return view.isShown() && Rect.intersects(box, new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
    }
    // The loop runs only for a ViewGroup and returns true at the first child whose subtree has a
    // text on the box.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (textUnder(((ViewGroup) view).getChildAt(i), box)) {
        return true;
      }
    }
    return false;
  }

  private static int spotlightPosts(Accounts.User user, String spotId) {
    try {
      // The count is the length of the result array, so zero means the server lists no spotlight
      // post for the user.
      return StandInServer.post("/spotlight/posts", new JSONObject().put("token", user.token).put("_channel", spotId))
          .getJSONArray("result").length();
    } catch (Exception e) {
      // The checked exception is rethrown unchecked, so callers such as the condition lambdas need
      // not declare it.
      throw new IllegalStateException(e);
    }
  }

  private static String texts(View view) {
    // A card that is not laid out yet gives an empty string, so the contains checks on it read
    // false instead of throwing.
    return view == null ? "" : AppDriver.texts(view);
  }

  private static SpotlightFragment spotlight(HomeActivity activity) {
    return AppDriver.shown(activity, SpotlightFragment.class);
  }
}
