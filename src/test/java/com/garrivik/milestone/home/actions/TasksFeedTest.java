package com.garrivik.milestone.home.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.home.SpotHomeConstants;
import com.garrivik.milestone.home.actions.utils.TaskBundleUtils;
import com.garrivik.milestone.home.actions.utils.TaskFeedHelper;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 28: the actions tab of a spot with actions enabled, its unread task count and its task feed page, copied to the
 * device from the app's actions bundle and downloaded again by its worker when the server deploys a newer one.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksFeedTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void actionsTabMarksUnreadTasksAndLoadsTheTaskFeed() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Actions " + System.nanoTime();
    String spotId = Spots.create(user, name);
    StandInServer.post("/channel/preferences/update", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("preferences", new JSONObject().put("actions_enabled", true)));
    String userId = StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", user.token))
        .getJSONObject("result").getString("_id");
    StandInServer.post("/workflow/task/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("title", "Check the doors").put("_assignees", new JSONArray().put(userId)));
    HomeActivity activity = Spots.signedInAt(user, name);

    BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
    assertNotNull(nav.getMenu().findItem(SpotHomeConstants.TASK_FEED_FRAGMENT));
    AppDriver.idleUntil("unread task badge", () -> nav.getBadge(SpotHomeConstants.TASK_FEED_FRAGMENT) != null, 15000);

    Accounts.click(nav.findViewById(SpotHomeConstants.TASK_FEED_FRAGMENT));
    AppDriver.idleUntil("actions page", () -> Spots.page(activity) instanceof TasksFeedFragment, 10000);
    AppDriver.idleUntil("badge cleared", () -> nav.getBadge(SpotHomeConstants.TASK_FEED_FRAGMENT) == null, 5000);
    WebView web = Spots.page(activity).requireView().findViewById(R.id.cordova_web_view);
    assertEquals(TaskFeedHelper.getActionFeedUrl(activity).toString(), shadowOf(web).getLastLoadedUrl());
    File page = new File(TaskBundleUtils.getBundleDeviceBasePath(activity), "actions/native/index.html");
    AppDriver.idleUntil("tasks page on the device", page::exists, 10000);
    assertTrue(Files.readString(page.toPath()).contains("<h1>Actions</h1>"));

    String newer = "Tasks " + System.nanoTime();
    StandInServer.post("/admin/actions/publish", new JSONObject().put("token", user.token).put("name", "native")
        .put("page", "<h1>" + newer + "</h1>"));
    Accounts.click(nav.findViewById(SpotHomeConstants.FEED_TAB_FRAGMENT));
    Accounts.click(nav.findViewById(SpotHomeConstants.TASK_FEED_FRAGMENT));
    AppDriver.idleUntil("newer tasks page downloaded", () -> read(page).contains(newer), 20000);
  }

  private static String read(File file) {
    try {
      return Files.readString(file.toPath());
    } catch (java.io.IOException e) {
      return "";
    }
  }
}
