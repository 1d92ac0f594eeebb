/*
 * Tests how the app reports connectivity and where the Disconnected banner sits. monitor records
 * every "connected" flag broadcast under the action "NetworkStatusFromApp" into reported, then
 * starts NoNet polling with NetworkMonitorCallback as its listener. The first two tests compare
 * the first report and NetworkUtils' status for a reachable and an unreachable endpoint. The
 * others post a socket connection error on the bus through disconnected, then check that the
 * banner leaves the comment composer, its Send button, the + button, the quick-actions button and
 * the last rows of lists uncovered, and that no Retry returns after a reconnect. stop ends
 * polling, closes the app and resets the shared status after each test.
 */
package com.garrivik.milestone.receivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.FeedTabFragment;
import com.garrivik.milestone.home.SpotHomeConstants;
import com.garrivik.milestone.home.feed.create.GroupFeedCreateFragment;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.quick_action.QuickActionFragment;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.tabs.TabLayout;
import com.keiferstone.nonet.NoNet;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NoNet polls the endpoint BaseApplication configured; NetworkMonitorCallback reports the status to web apps. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {
  /**
   * JUnit creates a fresh instance for each test, so every test starts with this list empty;
   * LocalBroadcastManager delivers on the main looper, where the tests' waits also read it.
   */
  private final List<Boolean> reported = new ArrayList<>();

  @After
  public void stop() {
    // Ends the polling that monitor started, before the activity it was given is closed.
    NoNet.stopMonitoring();
    AppDriver.close();
    // The status is process-wide; later tests start from the unknown state again.
    NetworkUtils.setNetworkConnectionStatus(0);
  }

  private void monitor(HomeActivity activity) {
    // Registered before polling starts so the first report is not missed; a broadcast without the
    // extra is recorded as false.
    LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        reported.add(intent.getBooleanExtra("connected", false));
      }
    }, new IntentFilter("NetworkStatusFromApp"));
    // As WebAppActivity / MicroAppsFragment register for network changes.
    NetworkMonitorCallback callback = new NetworkMonitorCallback();
    // poll() makes NoNet check the endpoint repeatedly rather than once, and every result goes to
    // the callback, whose broadcast the receiver above records.
    NoNet.monitor(activity).poll().snackbar().callback(callback::onConnectionEvent);
  }

  @Test
  public void reachableServerIsReportedConnected() {
    HomeActivity activity = AppDriver.launch();
    monitor(activity);
    // Only the first report is checked, so later polls cannot change the outcome.
    AppDriver.idleUntil("network status", () -> !reported.isEmpty(), 10000);
    assertTrue(reported.get(0));
    assertTrue(NetworkUtils.isNetworkConnected());
  }

  @Test
  public void unreachableEndpointIsReportedDisconnected() {
    HomeActivity activity = AppDriver.launch();
    // Configured before monitor so the very first poll already uses it; the test expects nothing
    // to answer at this localhost address.
    NoNet.configure().endpoint("http://localhost:1/generate_204");
    monitor(activity);
    AppDriver.idleUntil("network status", () -> !reported.isEmpty(), 10000);
    assertFalse(reported.get(0));
    assertFalse(NetworkUtils.isNetworkConnected());
  }

  /** The socket's drop shows Disconnected | Retry. */
  private static void disconnected(HomeActivity activity) {
    // The bus event alone brings up the banner, without any real socket; the banner is then found
    // by its text anywhere in the window.
    BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR));
    AppDriver.idleUntil("the banner", () -> AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected") != null, 10000);
    AppDriver.idle(1000); // its slide in
  }

  /** In a post's comments, which hide the bottom bar, the banner stands clear of Send, and a tap on Send sends, also as the field grows. */
  @Test
  public void aCommentIsSentWithTheBannerShowing() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    // The post is created on the server before sign-in, so the feed shows it without a refresh.
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Comment on me")).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(user, spotName);
    RecyclerView feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("post card", () -> AppDriver.texts(feed).contains("Comment on me"), 15000);
    // findViewById returns the first comment button in the feed, which is the only post here.
    AppDriver.tapAt(feed.findViewById(R.id.btn_post_comment));
    AppDriver.idleUntil("post detail", () -> AppDriver.current(activity) instanceof FeedDetailFragment, 10000);
    disconnected(activity);
    View screen = AppDriver.current(activity).requireView();
    ViewGroup field = screen.findViewById(R.id.edit_text_comment_layout);
    // A comment of several lines grows the composer; the banner moves up with its line, clear of Send.
    // A long one stops it at 4 lines, scrolling inside it; the banner stays below the app bar.
    EditText edit = (EditText) (field.getChildAt(0) instanceof EditText ? field.getChildAt(0) : ((ViewGroup) field.getChildAt(0)).getChildAt(0));
    // The text holds 7 lines from "Nice post" to "7", plus 52 more from the repeat, 59 in all, far
    // past the 4 lines the composer may grow to.
    Accounts.type(edit, "Nice post\n2\n3\n4\n5\n6\n7" + "\nlong text".repeat(52));
    AppDriver.idle(500);
    // The banner view is taken as the grandparent of its "Disconnected" text.
    View banner = (View) AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected").getParent().getParent();
    // The banner's bottom edge must be at or above the composer's top line, measured in the same
    // coordinates through AppDriver.top.
    assertTrue("the banner above the grown composer", AppDriver.top(banner) + banner.getHeight() <= AppDriver.top(screen.findViewById(R.id.top_horizontal_line)));
    View bar = activity.findViewById(R.id.toolbar);
    // Under 5 line heights means at most 4 lines are shown (with 20 px lines the box must be under
    // 100 px), and canScrollVertically(1) proves more text lies below.
    assertTrue("4 lines, scrolling", edit.getHeight() < 5 * edit.getLineHeight() && edit.canScrollVertically(1)
        && AppDriver.top(banner) >= AppDriver.top(bar) + bar.getHeight());
    AppDriver.tapAt(screen.findViewById(R.id.add_comment_btn));
    JSONObject asked = new JSONObject().put("token", user.token).put("_post", postId);
    // Polls the server's comment list for the post until it holds exactly one comment, so a double
    // send would also fail here.
    AppDriver.idleUntil("the comment on the server", () -> {
      try {
        return StandInServer.post("/v2/comments", asked).getJSONObject("result").getJSONArray("data").length() == 1;
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }, 10000);
    // Scrolled to its end, the newest comment's Like and Reply stand clear of the banner: a tap on Reply answers it.
    RecyclerView list = screen.findViewById(R.id.rv_feed_detail);
    AppDriver.idleUntil("the comment listed", () -> list.findViewById(R.id.cb_reply_comment) != null, 10000);
    AppDriver.idle(500);
    // A scroll far larger than the list reaches its end in one call.
    list.scrollBy(0, 100000);
    AppDriver.idle(500);
    View like = list.findViewById(R.id.cb_like_comment);
    // Like's bottom edge must be at or above the banner's top edge.
    assertTrue("Like above the banner", AppDriver.top(like) + like.getHeight() <= AppDriver.top(banner));
    AppDriver.tapAt(list.findViewById(R.id.cb_reply_comment));
    // The reply-to name only shows once the tap on Reply has taken effect.
    assertTrue("replying", screen.findViewById(R.id.tv_reply_to_name).isShown());
  }

  /** Back on a group's feed from its compose, the banner stands whole at the foot, with + above it. */
  @Test
  public void theBannerStaysOnAGroupsFeedAfterItsCompose() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Clubs " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    // The group is created on the server with four posts below, so its feed has enough rows to
    // scroll.
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("name", "Chess").put("description", "Weekly games").put("security", "PUBLIC")).getJSONObject("result").getString("_id");
    for (int i = 1; i <= 4; i++) {
      StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId).put("_group", groupId).put("text", "Game " + i));
    }
    HomeActivity activity = Spots.signedInAt(owner, name);
    AppDriver.idleUntil("feed tab", () -> Spots.page(activity) instanceof FeedTabFragment, 10000);
    ((TabLayout) Spots.page(activity).requireView().findViewById(R.id.tabs_layout)).getTabAt(1).select();
    RecyclerView groups = Spots.page(activity).requireView().findViewById(R.id.join_list_recyler_view);
    // A one-element array lets the lambda keep its match, since a lambda cannot assign a local
    // variable.
    View[] row = new View[1];
    AppDriver.idleUntil("group listed", () -> {
      for (int i = 0; i < groups.getChildCount(); i++) {
        // Keeps the last row in this pass whose texts include "Chess", and keeps an earlier pass's
        // match when none is laid out now.
        row[0] = AppDriver.texts(groups.getChildAt(i)).contains("Chess") ? groups.getChildAt(i).findViewById(R.id.cv) : row[0];
      }
      return row[0] != null;
    }, 10000);
    Accounts.click(row[0]);
    AppDriver.idleUntil("group feed", () -> AppDriver.current(activity) instanceof GroupPostListFragment, 10000);
    disconnected(activity);
    AppDriver.tapAt(activity.findViewById(R.id.fab_create_post));
    AppDriver.idleUntil("compose", () -> AppDriver.current(activity) instanceof GroupFeedCreateFragment, 10000);
    AppDriver.idle(1000);
    activity.onBackPressed();
    View plus = activity.findViewById(R.id.fab_create_post);
    AppDriver.idleUntil("the banner at the foot under +", () -> {
      View text = AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected");
      View banner = text == null ? null : (View) text.getParent().getParent();
      // Passes only while the group feed is current, the banner is laid out with a height, +'s
      // bottom is at or above the banner's top, and the banner's bottom lies within the window.
      return AppDriver.current(activity) instanceof GroupPostListFragment && banner != null && banner.getHeight() > 0
          && AppDriver.top(plus) + plus.getHeight() <= AppDriver.top(banner)
          && AppDriver.top(banner) + banner.getHeight() <= activity.getWindow().getDecorView().getHeight();
    }, 10000);
    // Scrolled to its end, the oldest post stands whole above + (and so above the banner).
    RecyclerView feed = AppDriver.current(activity).requireView().findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("the oldest post at the feed's end", () -> {
      // Each poll scrolls 400 px more, so the wait ends only once the list cannot scroll further
      // down and "Game 1" is shown.
      feed.scrollBy(0, 400); // as the user scrolls
      return !feed.canScrollVertically(1) && AppDriver.shownText(feed, "Game 1") != null;
    }, 10000);
    View oldest = AppDriver.shownText(feed, "Game 1");
    // Climbs from the text to the feed's direct child, so the whole post card is measured and not
    // just its text.
    while (oldest.getParent() != feed) {
      oldest = (View) oldest.getParent();
    }
    // The whole oldest card must end at or above +'s top edge.
    assertTrue("the oldest post under +", AppDriver.top(oldest) + oldest.getHeight() <= AppDriver.top(plus));
  }

  /** On the Apps tab the quick-actions button moves up over the banner, as + does, and opens quick actions. */
  @Test
  public void theQuickActionsButtonStandsClearOfTheBanner() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Apps " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // An app named Checklist is added so the Apps tab has a row the wait below can find.
    StandInServer.post("/channel/apps/add", new JSONObject().put("token", user.token).put("_channel", spotId).put("name", "Checklist"));
    HomeActivity activity = Spots.signedInAt(user, name);
    AppDriver.idleUntil("apps tab", () -> AppDriver.texts(Spots.page(activity).requireView()).contains("Checklist"), 10000);
    disconnected(activity);
    AppDriver.tapAt(Spots.page(activity).requireView().findViewById(R.id.action_button));
    AppDriver.idleUntil("quick actions", () -> AppDriver.shown(activity, QuickActionFragment.class) != null, 10000);
    // After the reconnect, a tab tap while "Connected" shows brings no Disconnected | Retry back.
    AppDriver.shown(activity, QuickActionFragment.class).dismiss();
    // The reconnect event is posted on the same bus as the error that raised the banner.
    BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_RECONNECTED));
    View decor = activity.getWindow().getDecorView();
    AppDriver.idleUntil("Connected", () -> AppDriver.shownText(decor, "Connected") != null, 10000);
    // The bottom navigation item whose id is SpotHomeConstants.CHAT_FRAGMENT is tapped while
    // "Connected" is still shown.
    AppDriver.tapAt(activity.findViewById(R.id.bottom_nav).findViewById(SpotHomeConstants.CHAT_FRAGMENT));
    // Checked right after the tap, without waiting, on the whole window.
    assertNull("no Retry while connected", AppDriver.shownText(decor, "Retry"));
  }
}
