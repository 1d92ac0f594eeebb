/*
 * Checks under Robolectric that a spot's home builds its bottom navigation from the spot's
 * preferences and opens the matching page for each tab. Each test registers a new user and creates
 * a spot. It changes the spot's preferences, apps or bots through StandInServer posts before
 * signing in with Spots.signedInAt, so the home is built from the updated settings. Tabs are
 * checked by item id against SpotHomeConstants, and pages by the type of fragment the test waits
 * for. The @After method closes AppDriver after each test.
 */
package com.garrivik.milestone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.fragments.BotChatFragment;
import com.garrivik.milestone.fragments.FeedTabFragment;
import com.garrivik.milestone.fragments.HomeNavigateFragment;
import com.garrivik.milestone.home.chats.tabs.fragments.ChatTabFragment;
import com.garrivik.milestone.home.feedslist.PostListFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Spot home, its tabs chosen from the spot's preferences and the bottom navigation between them. */
@RunWith(RobolectricTestRunner.class)
public class SpotHomeFragmentTest {

  /**
   * Runs after each test, whether it passed or failed, so the next test starts without the
   * previous AppDriver session.
   */
  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void defaultSpotShowsFeedAndChatTabsAndSwitchesBetweenThem() {
    Accounts.User user = Accounts.register();
    // The nanoTime suffix gives each run's spot its own name, and Spots.signedInAt is given that
    // name rather than an id.
    String name = "Home " + System.nanoTime();
    Spots.create(user, name);
    HomeActivity activity = Spots.signedInAt(user, name);

    Menu tabs = bottomNav(activity).getMenu();
    // With no preferences changed the spot has exactly two tabs, feed at index 0 and chat at index
    // 1.
    assertEquals(2, tabs.size());
    assertEquals(SpotHomeConstants.FEED_TAB_FRAGMENT, tabs.getItem(0).getItemId());
    assertEquals(SpotHomeConstants.CHAT_FRAGMENT, tabs.getItem(1).getItemId());
    // The page is attached after the activity starts, so the test waits for its type instead of
    // asserting at once.
    AppDriver.idleUntil("feed page", () -> Spots.page(activity) instanceof FeedTabFragment, 10000);
    // Where the app bar shows, the screens stand below it; the create button shows what it does.
    View bar = activity.findViewById(R.id.app_bar);
    assertTrue(bar.isShown() && bar.getHeight() > 0);
    // The container's top must equal the bar's bottom: a bar at top 0 with height 56 puts the
    // screens at exactly 56, with no overlap and no gap.
    assertEquals(AppDriver.top(bar) + bar.getHeight(), AppDriver.top(activity.findViewById(R.id.fragment_container)));
    FloatingActionButton create = activity.findViewById(R.id.fab_create_post);
    // A positive intrinsic width means the button's drawable has real content, not only a non-null
    // empty drawable.
    assertTrue(create.isShown() && create.getDrawable() != null && create.getDrawable().getIntrinsicWidth() > 0);

    Accounts.click(bottomNav(activity).findViewById(SpotHomeConstants.CHAT_FRAGMENT));
    AppDriver.idleUntil("chat page", () -> Spots.page(activity) instanceof ChatTabFragment, 10000);
    // The Menu fetched before the click is the same object, so its checked item shows the switch.
    assertTrue(tabs.findItem(SpotHomeConstants.CHAT_FRAGMENT).isChecked());
  }

  @Test
  public void spotWithoutGroupsAndChatHasOnlyThePostList() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Plain " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // Both groups and chat are turned off before sign-in, so the home is built from these
    // preferences.
    StandInServer.post("/channel/preferences/update", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("preferences", new JSONObject().put("groups_enabled", false).put("chat_enabled", false)));
    HomeActivity activity = Spots.signedInAt(user, name);

    Menu tabs = bottomNav(activity).getMenu();
    assertEquals(1, tabs.size());
    assertEquals(SpotHomeConstants.POST_LIST_FRAGMENT, tabs.getItem(0).getItemId());
    AppDriver.idleUntil("post list page", () -> Spots.page(activity) instanceof PostListFragment, 10000);
  }

  @Test
  public void microAppsSpotShowsItsAppsHomeAsTheOnlyTab() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Apps " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // Six apps are added; the last, with the longest name, is the tile checked at the grid's end
    // below.
    for (String app : new String[] {"Timesheet", "Expenses", "Rota", "Handbook", "Leave", "Training Hub for members"}) {
      StandInServer.post("/channel/apps/add", new JSONObject().put("token", user.token).put("_channel", spotId).put("name", app));
    }
    // One bot is added, so the Bots card later opens that bot's chat directly.
    StandInServer.post("/admin/channel/bot/add", new JSONObject().put("token", user.token).put("_channel", spotId).put("name", "Helper"));
    StandInServer.post("/channel/preferences/update", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("preferences", new JSONObject().put("appearanceType", "MICROAPPS")));
    HomeActivity activity = Spots.signedInAt(user, name);

    assertEquals(1, bottomNav(activity).getMenu().size());
    assertEquals(SpotHomeConstants.HOME_NAVIGATE_FRAGMENT, bottomNav(activity).getMenu().getItem(0).getItemId());
    AppDriver.idleUntil("apps home", () -> Spots.page(activity) instanceof HomeNavigateFragment
        && AppDriver.texts(Spots.page(activity).requireView()).contains("Timesheet"), 10000);
    String apps = AppDriver.texts(Spots.page(activity).requireView());
    // Besides the apps, the apps home lists Feed and Chats cards, which are tapped below.
    assertTrue(apps, apps.contains("Feed") && apps.contains("Chats"));
    // At the grid's end the last tile's name stands above the quick-actions button, not under it, also
    // with a banner showing, over which the button moves up.
    BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR));
    // A socket connection error posted on the bus makes the "Disconnected" banner show, which
    // moves the quick-actions button up.
    AppDriver.idleUntil("the banner", () -> AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected") != null, 10000);
    RecyclerView grid = Spots.page(activity).requireView().findViewById(R.id.web_app_grid_view);
    // Each poll scrolls 400 px, until canScrollVertically(1) is false, meaning the grid cannot
    // scroll further down.
    AppDriver.idleUntil("the grid's end", () -> {
      grid.scrollBy(0, 400); // as the user scrolls
      return !grid.canScrollVertically(1);
    }, 10000);
    View last = AppDriver.shownText(grid, "Training Hub for members");
    // The label's bottom must not pass the button's top: a label at 900 with height 40 ends at
    // 940, so the button must start at 940 or lower.
    assertTrue("the last tile's name under the quick-actions button",
        AppDriver.top(last) + last.getHeight() <= AppDriver.top(activity.findViewById(R.id.action_button)));
    grid.scrollToPosition(0);
    // The grid goes back to its start so the Feed card is shown before it is tapped by its text.
    AppDriver.idleUntil("the grid's start", () -> AppDriver.shownText(grid, "Feed") != null, 10000);

    // The Feed, Chats and Bots cards open the spot's feed, chats and bots.
    AppDriver.tapText(Spots.page(activity).requireView(), "Feed");
    // Pages opened from a card are checked with AppDriver.current rather than Spots.page, which
    // the test uses for the tab's own page.
    AppDriver.idleUntil("the spot's feed", () -> AppDriver.current(activity) instanceof FeedTabFragment, 10000);
    activity.onBackPressed();
    AppDriver.idleUntil("apps home again", () -> Spots.page(activity) instanceof HomeNavigateFragment, 10000);
    AppDriver.tapText(Spots.page(activity).requireView(), "Chats");
    AppDriver.idleUntil("the spot's chats", () -> AppDriver.current(activity) instanceof ChatTabFragment, 10000);
    activity.onBackPressed();
    AppDriver.idleUntil("apps home again", () -> Spots.page(activity) instanceof HomeNavigateFragment, 10000);
    AppDriver.tapText(Spots.page(activity).requireView(), "Bots");
    AppDriver.idleUntil("the spot's only bot", () -> AppDriver.current(activity) instanceof BotChatFragment, 10000);
    // Back from the only bot's chat skips the one-bot list: the apps home again, with its own bar and tab.
    activity.onBackPressed();
    // After back from the bot, both the apps-home page and the bottom navigation must show again.
    AppDriver.idleUntil("apps home after the bot", () -> Spots.page(activity) instanceof HomeNavigateFragment
        && bottomNav(activity).isShown(), 10000);
  }

  /**
   * The view is looked up anew on each call, so it reflects the current layout.
   */
  private static BottomNavigationView bottomNav(HomeActivity activity) {
    return activity.findViewById(R.id.bottom_nav);
  }
}
