/*
 * Robolectric tests of a post card's menu: each test registers fresh users, makes a spot with a
 * unique name, and creates posts through server calls before signing in. Each then opens the
 * card's menu from its report view, picks an item, and confirms the dialog that follows. It waits
 * first for the server's record of the post to change, then for the feed to show it. Two shared
 * helpers back the checks: inFeed scrolls the feed from its top looking for a card, and sticky
 * reads a post's pinned flag from the server. After each test, close tears down the launched
 * activity.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.viewsAndLikes.ViewsLikesFragment;
import com.garrivik.milestone.viewsAndLikes.views.PostInteractionsFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The post card's menu: the spot's admin pins a post; an author deletes their own post; a member reports a post; who viewed a post. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {

  /**
   * Runs after every test so the last test's activity is paused, stopped and destroyed before the
   * next test launches its own.
   */
  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void adminPinsAPostFromItsCardMenu() throws Exception {
    Accounts.User owner = Accounts.register();
    // The nanoTime suffix keeps each run's spot name distinct, since the spot is then opened by
    // that name.
    String name = "Pin " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    // The created post's _id is kept so the server's copy can be polled for its sticky flag.
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("text", "Pin me").put("type", "post")).getJSONObject("result").getString("_id");
    // A second post, created later, is the one that must stay in the feed while only the pinned
    // card leaves it.
    StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId).put("text", "Newest").put("type", "post"));
    HomeActivity activity = Spots.signedInAt(owner, name);

    // Waits up to 15000 ms, running the main looper, and fails with "timed out waiting for post
    // card" if the card never appears.
    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Pin me") != null, 15000);
    Accounts.click(Posts.card(activity, "Pin me").findViewById(R.id.report));
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    // The spot's owner sees a pin item titled with the pin_post string, whereas a plain member's
    // menu has no such item at all.
    assertEquals(activity.getString(R.string.pin_post), menu.getMenu().findItem(R.id.iv_pin).getTitle().toString());
    // performIdentifierAction runs the item as if the user had picked it; the confirmation
    // AlertDialog it opens is then accepted with its positive button.
    menu.getMenu().performIdentifierAction(R.id.iv_pin, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // The flag is checked on the server first, so a failure tells whether the request or the
    // screen update went wrong.
    AppDriver.idleUntil("pinned on the server", () -> sticky(owner, postId), 10000);
    AppDriver.idleUntil("pinned posts card", () -> {
      View sticky = Posts.pinnedCard(activity);
      return sticky != null && AppDriver.texts(sticky).contains("Pin me");
    }, 15000);
    // Pinning moves its card, and no other, into the pinned strip; unpinning (from the strip's card) moves it back.
    AppDriver.idleUntil("the pinned post's card gone, the newest one still in the feed", () -> inFeed(activity, "Newest") && !inFeed(activity, "Pin me"), 10000);
    // inFeed leaves the feed scrolled down, so it is brought back to position 0 and idled 300 ms
    // before the pinned card is looked up.
    Posts.feed(activity).scrollToPosition(0);
    AppDriver.idle(300);
    // The same iv_pin item on the pinned card's own menu unpins the post.
    Accounts.click(Posts.pinnedCard(activity).findViewById(R.id.report));
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.iv_pin, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("unpinned on the server", () -> !sticky(owner, postId), 10000);
    // Both cards must be back, so unpinning returns the post to the feed rather than dropping it.
    AppDriver.idleUntil("both cards in the feed", () -> inFeed(activity, "Newest") && inFeed(activity, "Pin me"), 10000);
  }

  /** Whether a post card shows the text somewhere in the feed, as the user scrolls it from the top. */
  private static boolean inFeed(HomeActivity activity, String text) {
    // The search starts at the top each time, so any earlier scrolling does not hide cards above
    // the current position.
    Posts.feed(activity).scrollToPosition(0);
    // At most 10 steps of 300 px, about 3000 px of feed; a card further down than that counts as
    // not in the feed.
    for (int i = 0; i < 10; i++) {
      // Idling lets the RecyclerView bind the rows just scrolled into view before they are
      // searched.
      AppDriver.idle(100);
      if (Posts.card(activity, text) != null) {
        return true;
      }
      Posts.feed(activity).scrollBy(0, 300);
    }
    return false;
  }

  @Test
  public void memberDeletesOwnPostFromItsCardMenu() throws Exception {
    Accounts.User owner = Accounts.register();
    // A second user joins the spot and writes the post, so the deleting user is the post's author
    // but not the spot's owner.
    Accounts.User member = Accounts.register();
    String name = "Delete " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", member.token).put("_channel", spotId)
        .put("text", "Delete me").put("type", "post")).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(member, name);

    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Delete me") != null, 15000);
    Accounts.click(Posts.card(activity, "Delete me").findViewById(R.id.report));
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    // A member who is not the owner gets no pin item, in contrast to the owner's menu in the first
    // test.
    assertNull(menu.getMenu().findItem(R.id.iv_pin));
    menu.getMenu().performIdentifierAction(R.id.delete_post, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // Posts.onServer returning null is taken as the post being gone from the server.
    AppDriver.idleUntil("deleted on the server", () -> Posts.onServer(member, postId) == null, 10000);
    AppDriver.idleUntil("card gone from the feed", () -> Posts.card(activity, "Delete me") == null, 10000);
  }

  /**
   * A member reports another's post from its card menu: of the reasons, only the chosen one shows a filled dot; the
   * reported post's card leaves the feed and stays gone when the feed is pulled to refresh.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void reportingAPostShowsOnlyTheChosenReasonFilled() throws Exception {
    // filledRadios draws each radio button into a bitmap, which is why this test runs in native
    // graphics mode.
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    String name = "Report " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    // The owner writes the post, so the member reports someone else's post.
    StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId).put("text", "Report me").put("type", "post"));
    HomeActivity activity = Spots.signedInAt(member, name);

    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Report me") != null, 15000);
    Accounts.click(Posts.card(activity, "Report me").findViewById(R.id.report));
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.report_cue, 0);
    // Waits for the reasons dialog and for at least one button in rg_options, so the reads below
    // never see an empty group.
    AppDriver.idleUntil("reasons", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rg_options) != null
        && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_options)).getChildCount() > 0, 10000);
    ViewGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.rg_options);
    // With n reasons the expected list is [n - 1]: before any tap, only the last reason is drawn
    // filled.
    assertEquals(List.of(reasons.getChildCount() - 1), AppDriver.filledRadios(reasons));
    // Tapping the first reason must leave it filled alone, which means the earlier selection was
    // cleared.
    Accounts.click(reasons.getChildAt(0));
    assertEquals(List.of(0), AppDriver.filledRadios(reasons));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("reported card gone", () -> !inFeed(activity, "Report me"), 10000);
    // A post made after the report gives the refresh something new to wait for, so the check below
    // runs on the refreshed list.
    StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId).put("text", "Posted later").put("type", "post"));
    ((SwipeRefreshLayout.OnRefreshListener) FragmentManager.findFragment(Posts.feed(activity))).onRefresh();
    AppDriver.idleUntil("refreshed feed", () -> inFeed(activity, "Posted later"), 15000);
    // A negative check needs no wait, because the refresh has already delivered the later post.
    assertFalse("the reported post stays gone after a refresh", inFeed(activity, "Report me"));
  }

  @Test
  public void viewedByListsEachOfManyViewersOnce() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Views " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("text", "Seen by many").put("type", "post")).getJSONObject("result").getString("_id");
    List<String> viewers = new ArrayList<>();
    // Numbers 100 to 124 give 25 names of equal length, so no name contains another: with
    // "Viewer1" and "Viewer10", the contains check below would count two rows for "Viewer1".
    for (int i = 100; i < 125; i++) {
      Accounts.User viewer = Accounts.register();
      Spots.join(viewer, spotId);
      // The display name the server returns is kept, since that is what the list rows show.
      viewers.add(StandInServer.post("/user/update", new JSONObject().put("token", viewer.token).put("firstName", "Viewer" + i)
          .put("lastName", "")).getJSONObject("result").getString("name"));
      // The viewer opens the post's "Viewed by" list on their device, which counts their view.
      StandInServer.post("/post/views", new JSONObject().put("token", viewer.token).put("_post", postId));
    }
    HomeActivity activity = Spots.signedInAt(owner, name);

    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Seen by many") != null, 15000);
    // The card's view count opens the list of who viewed the post.
    Accounts.click(Posts.card(activity, "Seen by many").findViewById(R.id.view_count));
    AppDriver.idleUntil("viewed by", () -> AppDriver.current(activity) instanceof ViewsLikesFragment, 10000);
    // Of the child fragments, the first PostInteractionsFragment that has a view is the list on
    // screen.
    Fragment views = AppDriver.current(activity).getChildFragmentManager().getFragments().stream()
        .filter(f -> f instanceof PostInteractionsFragment && f.getView() != null).findFirst().get();
    RecyclerView list = views.requireView().findViewById(R.id.likeViewCount);
    // Scrolls down, loading more pages until at least 25 rows exist, then reads the rows a screen
    // at a time from the top.
    List<String> rows = AppDriver.rowsScrolledThrough(list, viewers.size());
    for (String viewer : viewers) {
      // A count of 0 means a viewer is missing and 2 means a duplicate row; the message prints
      // every row.
      assertEquals(viewer + " in " + rows, 1, rows.stream().filter(r -> r.contains(viewer)).count());
    }
    // A row's time reads apart from the viewer's name: on the line under it.
    View viewerName = list.getChildAt(0).findViewById(R.id.user_name);
    int[] nameAt = new int[2];
    int[] timeAt = new int[2];
    viewerName.getLocationInWindow(nameAt);
    list.getChildAt(0).findViewById(R.id.timeDiff).getLocationInWindow(timeAt);
    // The time must start at or below the name's bottom: for a name at y 100 with height 40, the
    // time's top must be 140 or more.
    assertTrue(timeAt[1] >= nameAt[1] + viewerName.getHeight());
  }

  /**
   * A post the server no longer returns, or one without the field, counts as not pinned, because
   * optBoolean gives false when the key is missing.
   */
  private static boolean sticky(Accounts.User user, String postId) {
    JSONObject post = Posts.onServer(user, postId);
    return post != null && post.optBoolean("sticky");
  }
}
