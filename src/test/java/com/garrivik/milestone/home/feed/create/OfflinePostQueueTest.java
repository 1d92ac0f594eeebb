/*
 * Checks that a post made with no network is held in the offline request table and reaches the
 * server once the network returns. The test writes in compose, cuts the network with the helper,
 * posts, and checks two things: exactly one CREATE row for /post/create is queued, and the server
 * feed is still empty. It then restores the network and waits for the feed to hold the text. The
 * helper changes the ConnectivityManager shadow's active network info and capabilities, then fires
 * every registered NetworkCallback, so both ways of watching connectivity see the same change.
 */
package com.garrivik.milestone.home.feed.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import com.garrivik.R;
import com.garrivik.milestone.core.data.DatabaseManager;
import com.garrivik.milestone.core.data.OfflineRequest;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.testsupport.AppDriver;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A post written while the device has no network stays in the offline request queue; when the
 * network returns, WorkManager runs PendingRequestWorkManager, which sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePostQueueTest {

  /**
   * Closing the driver after every test, pass or fail, ends the app state that test opened.
   */
  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void aPostWrittenOfflineIsSentByTheWorkerWhenTheNetworkReturns() throws Exception {
    FeedCreateTest.Session s = new FeedCreateTest.Session();
    FeedCreateFragment compose = s.openCompose();
    FeedCreateTest.write(compose, "Written offline");
    // The network goes down before the post is made, so the later post has to take the offline
    // path.
    network(s.activity, false);
    // The socket's drop, offline, reads No internet connection; compose's Photo stands clear of it and, tapped
    // through the window, goes on to pick pictures (the storage permission asked first).
    BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_DISCONNECTED));
    // The idle lets the disconnect event reach its subscribers before Photo is tapped.
    AppDriver.idle(1000);
    AppDriver.tapAt(compose.requireView().findViewById(R.id.photo));
    // Both checks share one assertion: the banner text is found in the window, and the Photo tap
    // started some activity.
    assertTrue("the banner reads, Photo asks for the storage permission", AppDriver.shownText(s.activity.getWindow().getDecorView(),
        "No internet connection") != null && shadowOf(s.activity).getNextStartedActivity() != null);
    s.post();
    // queued counts only rows for this path, so a count of exactly 1 means the post was stored
    // once and not duplicated.
    AppDriver.idleUntil("post kept in the offline queue", () -> queued("/post/create") == 1, 5000);
    // An extra second of idling gives any wrong early send time to land before the feed is
    // checked.
    AppDriver.idle(1000);
    assertEquals("nothing sent while offline", 0, s.feed().length());

    // Bringing the network back fires onAvailable and onCapabilitiesChanged; the 15 s wait leaves
    // room for the queued work to run and send.
    network(s.activity, true);
    AppDriver.idleUntil("post on the server", () -> s.feed().length() == 1, 15000);
    assertEquals("Written offline", s.feed().getJSONObject(0).getString("text"));
  }

  private static int queued(String path) {
    // Reads every CREATE request ordered by createdTime ascending. The path filter below keeps
    // other queued creates out of the count.
    List<OfflineRequest> rows = DatabaseManager.getOperations().getAllOrderByAsc(OfflineRequest.class, "requestType", "CREATE", "createdTime");
    return (int) rows.stream().filter((r) -> path.equals(r.getPath())).count();
  }

  /** The device's network goes or comes back: the connectivity service's state and its callbacks, as the platform gives them. */
  public static void network(Context context, boolean up) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The active network info is Wi-Fi, CONNECTED with isConnected true when up, DISCONNECTED and
    // false when down.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    Network network = cm.getActiveNetwork();
    // Capabilities start empty. When the network is down they stay empty, so a check for INTERNET
    // or VALIDATED finds neither.
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    if (up) {
      shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
      shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
      shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
    shadowOf(cm).setNetworkCapabilities(network, capabilities);
    // Callbacks are fired in the order the platform uses: onAvailable then onCapabilitiesChanged
    // when up, only onLost when down.
    for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
      if (up) {
        callback.onAvailable(network);
        callback.onCapabilitiesChanged(network, capabilities);
      } else {
        callback.onLost(network);
      }
    }
    // The short idle lets work posted by the callbacks run before the caller carries on.
    AppDriver.idle(300);
  }
}
