/*
 * Tests search from the feed's toolbar button, from a #tag in a post and from an author's name.
 * The screen is configured 800dp tall so more rows lay out at once. Each search waits for the
 * toolbar's SearchView to show and take focus, then submits a query through searchField. The
 * checks cover filters that narrow results, a second page added with a single insertion, taps that
 * land while new results replace old ones, and the author's post list. post creates a post on the
 * server for a user in a spot.
 */
package com.garrivik.milestone.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.UserFeedList;
import com.garrivik.milestone.utils.Hashtag;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search the spot's posts from the feed's search button and narrow them with the filters, or from a post's #tag or its author's name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SearchHomeTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void searchingAWordListsThePostsThatHoldItAndTheFiltersNarrowThem() throws Exception {
    Accounts.User user = Accounts.register();
    Accounts.User other = Accounts.register();
    String otherName = "Walker" + System.nanoTime();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    Spots.join(other, spotId);
    // The other member's unique first name is what the Posted by field is typed with later.
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("firstName", otherName));
    post(user, spotId, "Picnic on Friday");
    post(user, spotId, "Budget meeting");
    post(other, spotId, "Picnic photos");
    // Of the four posts, only this one is both by the other member and holds a link, so it alone
    // should pass both filters.
    post(other, spotId, "Picnic map http://127.0.0.1/map");
    HomeActivity activity = Spots.signedInAt(user, spotName);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("search button", () -> toolbar.getMenu().findItem(R.id.item_search) != null, 10000);
    AppDriver.tapAt(toolbar.findViewById(R.id.item_search));
    AppDriver.idleUntil("search screen", () -> AppDriver.current(activity) instanceof SearchHomeFragment, 10000);
    // The search screen opens with its field shown and focused, ready to type.
    AppDriver.idleUntil("search field ready", () -> {
      View field = toolbar.findViewById(R.id.search_src_text);
      return field != null && field.isShown() && field.hasFocus();
    }, 10000);

    // Passing true submits the query, as pressing search on the keyboard does.
    searchField(toolbar).setQuery("picnic", true);
    View results = activity.findViewById(R.id.rv_search_result);
    AppDriver.idleUntil("result", () -> AppDriver.texts(results).contains("Picnic on Friday") && AppDriver.texts(results).contains("Picnic photos"), 10000);
    // Checked only after both picnic posts have appeared, so this result is complete.
    assertFalse(AppDriver.texts(results).contains("Budget meeting"));

    // The filters: posted by the other member, holding a link.
    View screen = AppDriver.current(activity).requireView();
    Accounts.click(screen.findViewById(R.id.tv_filter_search));
    // Each switch stands at the end of its label's row; each box is labelled.
    for (int[] pair : new int[][] {{R.id.tv_images, R.id.sc_images}, {R.id.tv_links, R.id.sc_links}, {R.id.tv_videos, R.id.sc_videos}, {R.id.tv_documents, R.id.sc_documents}}) {
      View label = screen.findViewById(pair[0]);
      View toggle = screen.findViewById(pair[1]);
      // Each label must lie within its switch's top and bottom and end at or left of the switch's
      // left edge.
      assertTrue(label.getTop() >= toggle.getTop() && label.getBottom() <= toggle.getBottom() && label.getRight() <= toggle.getLeft());
    }
    assertEquals(activity.getString(R.string.posted_by), String.valueOf(((com.google.android.material.textfield.TextInputLayout) screen.findViewById(R.id.til_posted_by)).getHint()));
    assertEquals(activity.getString(R.string.from), String.valueOf(((com.google.android.material.textfield.TextInputLayout) screen.findViewById(R.id.til_date_start)).getHint()));
    assertEquals(activity.getString(R.string.to), String.valueOf(((com.google.android.material.textfield.TextInputLayout) screen.findViewById(R.id.til_date_end)).getHint()));
    AutoCompleteTextView postedBy = screen.findViewById(R.id.et_posted_by);
    Accounts.type(postedBy, otherName);
    // Suggestions load after typing, so the adapter is polled until it holds one.
    AppDriver.idleUntil("the member suggested", () -> postedBy.getAdapter().getCount() > 0, 10000);
    postedBy.showDropDown();
    postedBy.setListSelection(0);
    // Opening the dropdown, selecting row 0 and completing applies the first suggestion as a tap
    // on it would.
    postedBy.performCompletion();
    Accounts.click(screen.findViewById(R.id.sc_links));
    Accounts.click(screen.findViewById(R.id.btn_apply_filter));
    // "Picnic photos" is by the other member but has no link, so the links filter must drop it.
    AppDriver.idleUntil("filtered result", () -> AppDriver.texts(results).contains("Picnic map") && !AppDriver.texts(results).contains("Picnic photos"), 10000);
    // The message on failure is the list of texts shown.
    assertFalse(AppDriver.texts(results), AppDriver.texts(results).contains("Picnic on Friday"));
  }

  /** Scrolled to its end, the result list takes the next page in below the rows it shows, and tells the list of them. */
  @Test
  public void theNextPageOfResultsIsAddedBelowTheFirst() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    // 22 posts, more than one page of results holds.
    for (int i = 1; i <= 22; i++) {
      post(user, spotId, "Picnic note " + i);
    }
    HomeActivity activity = Spots.signedInAt(user, spotName);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("search button", () -> toolbar.getMenu().findItem(R.id.item_search) != null, 10000);
    AppDriver.tapAt(toolbar.findViewById(R.id.item_search));
    AppDriver.idleUntil("search screen", () -> AppDriver.current(activity) instanceof SearchHomeFragment, 10000);
    AppDriver.idleUntil("search field ready", () -> toolbar.findViewById(R.id.search_src_text) != null && toolbar.findViewById(R.id.search_src_text).hasFocus(), 10000);
    RecyclerView results = activity.findViewById(R.id.rv_search_result);
    List<String> told = new ArrayList<>();
    // Registered before the search so every insertion into the list is recorded.
    results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onItemRangeInserted(int start, int count) {
        told.add(start + "+" + count);
      }
    });
    searchField(toolbar).setQuery("picnic", true);
    // Scrolls the list until 22 rows have been seen.
    List<String> rows = AppDriver.rowsScrolledThrough(results, 22);
    // 22 distinct rows means no post shows twice and none is missing.
    assertEquals(22, new HashSet<>(rows).size());
    // Exactly one insertion of 2 rows at position 20: the 22 results split as 20 + 2, and the
    // first page is not reported through onItemRangeInserted.
    assertEquals(List.of("20+2"), told);
  }

  /** A tap on a result, or on its group's name, that lands as the next search's results replace it (before the list lays them out) is let go. */
  @Test
  public void aTapOnAResultAsTheNextResultsArriveIsLetGo() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("name", "Hikers"))
        .getJSONObject("result").getString("_id");
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("_group", groupId).put("text", "Picnic in the hills"));
    post(user, spotId, "Budget meeting");
    HomeActivity activity = Spots.signedInAt(user, spotName);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("search button", () -> toolbar.getMenu().findItem(R.id.item_search) != null, 10000);
    AppDriver.tapAt(toolbar.findViewById(R.id.item_search));
    AppDriver.idleUntil("search field ready", () -> toolbar.findViewById(R.id.search_src_text) != null && toolbar.findViewById(R.id.search_src_text).hasFocus(), 10000);
    searchField(toolbar).setQuery("picnic", true);
    RecyclerView results = activity.findViewById(R.id.rv_search_result);
    AppDriver.idleUntil("result", () -> AppDriver.texts(results).contains("Hikers"), 10000);
    // The first row, showing the group post, is held so it can be tapped after new results replace
    // it.
    View row = results.getChildAt(0);
    // The taps come in the same frame as the new results: after the list is told of them, before it lays them out.
    results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        // postAtFrontOfQueue runs the taps ahead of messages already queued on the main looper,
        // such as the list's pending layout.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
          row.findViewById(R.id.tv_group_name).performClick();
          row.performClick();
        });
      }
    });
    searchField(toolbar).setQuery("budget", true);
    AppDriver.idleUntil("next result", () -> AppDriver.texts(results).contains("Budget meeting"), 10000);
    // Neither tap may have opened another screen, so the search screen is still current.
    assertTrue(AppDriver.current(activity) instanceof SearchHomeFragment);
  }

  private static void post(Accounts.User user, String spotId, String text) throws Exception {
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("text", text));
  }

  /** A #tag in a post opens search for it; an author's name opens the list of their posts. */
  @Test
  public void aTagOrAnAuthorInAPostOpensTheirPosts() throws Exception {
    Accounts.User user = Accounts.register();
    Accounts.User member = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    Spots.join(member, spotId);
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("text", "Picnic on Friday #outdoors"));
    StandInServer.post("/post/create", new JSONObject().put("token", member.token).put("_channel", spotId).put("text", "Budget meeting"));
    HomeActivity activity = Spots.signedInAt(user, spotName);

    AppDriver.idleUntil("tagged post", () -> Posts.card(activity, "#outdoors") != null, 15000);
    TextView text = Posts.card(activity, "#outdoors").findViewById(R.id.expandable_text);
    // The Hashtag spans are read from the whole post text; exactly one must exist for the one
    // #tag.
    Hashtag[] tags = ((Spanned) text.getText()).getSpans(0, text.length(), Hashtag.class);
    assertEquals(1, tags.length);
    // The span's own click handler is called on the text view.
    tags[0].onClick(text);
    AppDriver.idleUntil("search screen", () -> AppDriver.current(activity) instanceof SearchHomeFragment, 10000);
    AppDriver.idleUntil("result", () -> AppDriver.texts(activity.findViewById(R.id.rv_search_result)).contains("Picnic on Friday"), 10000);
    activity.onBackPressed();
    AppDriver.idleUntil("feed", () -> Posts.card(activity, "Budget meeting") != null, 10000);

    // feed_name on the Budget card is its author's name, here the member who wrote it.
    Accounts.click(Posts.card(activity, "Budget meeting").findViewById(R.id.feed_name));
    AppDriver.idleUntil("author's posts", () -> AppDriver.current(activity) instanceof UserFeedList, 10000);
    View list = AppDriver.current(activity).requireView();
    AppDriver.idleUntil("their post", () -> AppDriver.texts(list.findViewById(R.id.search_post_list)).contains("Budget meeting"), 10000);
    assertFalse(AppDriver.texts(list).contains("Picnic on Friday"));
    // The no-results view stays hidden once the author's post is listed.
    assertFalse(list.findViewById(R.id.noResults).isShown());
  }

  private static SearchView searchField(Toolbar toolbar) {
    MenuItem item = toolbar.getMenu().findItem(R.id.item_search);
    // Returns null until the toolbar menu holds the search item with a SearchView, which callers
    // first wait for before submitting a query.
    if (item == null || !(item.getActionView() instanceof SearchView)) {
      return null;
    }
    return (SearchView) item.getActionView();
  }
}
