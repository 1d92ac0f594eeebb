package com.garrivik.milestone.receivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.testsupport.AppDriver;
import com.keiferstone.nonet.e_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 41: NoNet polls the endpoint BaseApplication configured; NetworkMonitorCallback reports the status to web apps. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {
  private final List<Boolean> reported = new ArrayList<>();

  @After
  public void stop() {
    e_2.c();
    // The status is process-wide; later tests start from the unknown state again.
    NetworkUtils.setNetworkConnectionStatus(0);
  }

  private void monitor(HomeActivity activity) {
    LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        reported.add(intent.getBooleanExtra("connected", false));
      }
    }, new IntentFilter("NetworkStatusFromApp"));
    // As WebAppActivity / MicroAppsFragment register for network changes.
    NetworkMonitorCallback callback = new NetworkMonitorCallback();
    e_2.e(activity).d().c().b(callback::onConnectionEvent);
  }

  @Test
  public void reachableServerIsReportedConnected() {
    HomeActivity activity = AppDriver.launch();
    monitor(activity);
    AppDriver.idleUntil("network status", () -> !reported.isEmpty(), 10000);
    assertTrue(reported.get(0));
    assertTrue(NetworkUtils.isNetworkConnected());
  }

  @Test
  public void unreachableEndpointIsReportedDisconnected() {
    HomeActivity activity = AppDriver.launch();
    e_2.b().d("http://localhost:1/generate_204");
    monitor(activity);
    AppDriver.idleUntil("network status", () -> !reported.isEmpty(), 10000);
    assertFalse(reported.get(0));
    assertFalse(NetworkUtils.isNetworkConnected());
  }
}
