/*
 * Checks under Robolectric a spot's actions tab, the task feed page copied to the device and
 * updated by a later publish, the page's camera bridge call, quick actions and the action search.
 * Shared helpers do the setup. actionsSpot creates a spot with actions_enabled switched on, and
 * addApp posts an app whose card names become its actions. takePicture opens the actions tab and
 * calls the SCHelper plugin's watermarkText through the page's Cordova plugin manager. Plugin
 * answers land in a one-element PluginResult array that the tests poll, then reset to null before
 * the next call. Picking pictures and driving bot forms reuse helpers from FeedCreateTest and
 * SpotBotsTest.
 */
package com.garrivik.milestone.home.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.BaseApplication;
import com.garrivik.milestone.action_search.SearchActionFragment;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.chatbot.ChatBotUserFormFragment;
import com.garrivik.milestone.fragments.MicroAppsFragment;
import com.garrivik.milestone.fragments.WebAppScrollFragment;
import com.garrivik.milestone.home.SpotHomeConstants;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.actions.utils.TaskBundleUtils;
import com.garrivik.milestone.home.actions.utils.TaskFeedHelper;
import com.garrivik.milestone.home.feed.create.FeedCreateTest;
import com.garrivik.milestone.quick_action.QuickActionFragment;
import com.garrivik.milestone.service.GarrivikNotificationService;
import com.garrivik.milestone.service.WebAttachmentService;
import com.garrivik.milestone.spotbots.SpotBotsTest;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The actions tab of a spot with actions enabled, its unread task count and its task feed page, copied to the
 * device from the app's actions bundle and downloaded again by its worker when the server deploys a newer one, which the
 * tab then shows; quick actions and action search.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksFeedTest {

  /**
   * Runs after each test, whether it passed or failed, so the next test starts without this test's
   * AppDriver session.
   */
  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void actionsTabMarksUnreadTasksAndLoadsTheTaskFeed() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Actions " + System.nanoTime();
    String spotId = actionsSpot(user, name);
    // The task is assigned to the user themselves through Accounts.id, so an unread task exists
    // before sign-in.
    StandInServer.post("/workflow/task/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("title", "Check the doors").put("_assignees", new JSONArray().put(Accounts.id(user))));
    HomeActivity activity = Spots.signedInAt(user, name);

    BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
    assertNotNull(nav.getMenu().findItem(SpotHomeConstants.TASK_FEED_FRAGMENT));
    // The badge sits on the TASK_FEED item and may come after the tab appears, so the test waits
    // up to 15000 for it.
    AppDriver.idleUntil("unread task badge", () -> nav.getBadge(SpotHomeConstants.TASK_FEED_FRAGMENT) != null, 15000);

    Accounts.click(nav.findViewById(SpotHomeConstants.TASK_FEED_FRAGMENT));
    AppDriver.idleUntil("actions page", () -> Spots.page(activity) instanceof TasksFeedFragment, 10000);
    // Opening the tab clears the unread badge.
    AppDriver.idleUntil("badge cleared", () -> nav.getBadge(SpotHomeConstants.TASK_FEED_FRAGMENT) == null, 5000);
    WebView web = Spots.page(activity).requireView().findViewById(R.id.cordova_web_view);
    // The tab's WebView must have loaded exactly the URL that TaskFeedHelper.getActionFeedUrl
    // builds for this activity.
    assertEquals(TaskFeedHelper.getActionFeedUrl(activity).toString(), shadowOf(web).getLastLoadedUrl());
    // The pull-to-refresh layout holds the page: a touch and a pull on the tab throw nothing.
    assertEquals(Spots.page(activity).requireView().findViewById(R.id.swipe_refresh_container), web.getParent());
    // Sends a tap and a downward drag through the window; the check is only that no exception is
    // thrown.
    touchAndPull(activity, Spots.page(activity).requireView());
    // The copied page sits under the bundle's base path at actions/native/index.html.
    File page = new File(TaskBundleUtils.getBundleDeviceBasePath(activity), "actions/native/index.html");
    AppDriver.idleUntil("tasks page on the device", page::exists, 10000);
    // The first copy comes from the app's actions bundle, whose page has this heading.
    assertTrue(Files.readString(page.toPath()).contains("<h1>Actions</h1>"));

    // The nanoTime heading makes the published page distinguishable from any earlier copy.
    String newer = "Tasks " + System.nanoTime();
    StandInServer.post("/admin/actions/publish", new JSONObject().put("token", user.token).put("name", "native")
        .put("page", "<h1>" + newer + "</h1>"));
    // Leaving the tab and coming back makes the tab check for a newer bundle.
    Accounts.click(nav.findViewById(SpotHomeConstants.FEED_TAB_FRAGMENT));
    Accounts.click(nav.findViewById(SpotHomeConstants.TASK_FEED_FRAGMENT));
    // read() gives an empty string while the file cannot be read, so the poll keeps waiting
    // instead of failing.
    AppDriver.idleUntil("newer tasks page downloaded", () -> read(page).contains(newer), 20000);
    // At the next visit the tab shows the page, no longer waiting for a download.
    Accounts.click(nav.findViewById(SpotHomeConstants.FEED_TAB_FRAGMENT));
    Accounts.click(nav.findViewById(SpotHomeConstants.TASK_FEED_FRAGMENT));
    View tab = Spots.page(activity).requireView();
    // The page is ready when its refresh container shows and the progress bar does not.
    AppDriver.idleUntil("newer tasks page shown", () -> tab.findViewById(R.id.swipe_refresh_container).isShown()
        && !tab.findViewById(R.id.progress_bar).isShown(), 10000);
    // A tap on the bar's ☰ opens the side menu, as on the other tabs.
    ArrayList<View> menuButton = new ArrayList<>();
    // The bar's menu button is found by its content description, the drawer_open string.
    activity.findViewById(R.id.toolbar).findViewsWithText(menuButton, activity.getString(R.string.drawer_open),
        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    AppDriver.touch(menuButton.get(0));
    AppDriver.idleUntil("the side menu open", () -> {
      activity.getDrawerLayout().computeScroll(); // the slide, as drawn frames would run it
      return activity.getDrawerLayout().isDrawerOpen(GravityCompat.START);
    }, 5000);
  }

  /**
   * The tasks page's camera (its watermarkText bridge call) answers the page. The user refuses the storage
   * at first and opens the app again (a new HomeActivity in the same process); there the app asks again, and a cancel
   * answers a failure, a taken picture the picture with the page's text drawn on it.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tasksPageCameraAnswersThePage() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Camera " + System.nanoTime();
    actionsSpot(user, name);
    HomeActivity first = Spots.signedInAt(user, name);
    // The anonymous callback can only write into an effectively final reference, so the answer
    // goes into slot 0 of this array.
    PluginResult[] answer = new PluginResult[1];
    takePicture(first, answer);
    // Without storage permission the camera call first starts the system permission request.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(first).getNextStartedActivity().getAction());
    ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
    // The denial is fed straight into the activity's permission callback.
    first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
    AppDriver.close();

    // A new HomeActivity in the same process; the wait checks that it opens the same spot's home.
    HomeActivity activity = AppDriver.launch();
    AppDriver.idleUntil("the spot again", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 15000);
    takePicture(activity, answer);
    // Picking with no file stands for the user cancelling, which must answer the page with result
    // "failure".
    FeedCreateTest.pick(activity);
    AppDriver.idleUntil("the cancel answered", () -> answer[0] != null, 10000);
    assertEquals("failure", new JSONObject(answer[0].getMessage()).getString("result"));
    // Cleared so that the next wait only sees the answer to the next call.
    answer[0] = null;
    takePicture(activity, answer);
    File shot = FeedCreateTest.picture(activity);
    FeedCreateTest.pick(activity, shot);
    AppDriver.idleUntil("the picture answered", () -> answer[0] != null, 10000);
    JSONObject taken = new JSONObject(answer[0].getMessage());
    assertEquals("success", taken.getString("result"));
    // The answer's picture is the taken one, in its colour, with the text drawn on some of it.
    byte[] data = Base64.decode(taken.getString("imageData"), Base64.DEFAULT);
    Bitmap marked = BitmapFactory.decodeByteArray(data, 0, data.length);
    Bitmap picture = BitmapFactory.decodeByteArray(Files.readAllBytes(shot.toPath()), 0, (int) shot.length());
    // Sizes are compared as "WxH" strings, so a mismatch message shows both sizes.
    assertEquals(picture.getWidth() + "x" + picture.getHeight(), marked.getWidth() + "x" + marked.getHeight());
    int same = 0;
    int text = 0;
    for (int x = 0; x < marked.getWidth(); x++) {
      for (int y = 0; y < marked.getHeight(); y++) {
        int a = marked.getPixel(x, y);
        int b = picture.getPixel(x, y);
        // off sums the absolute channel differences, from 0 to 765: (200,100,50) against
        // (190,105,50) gives 10+5+0 = 15.
        int off = Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
        // Pixels under 30 count as unchanged and pixels over 90 count as text; values from 30 to
        // 90 count as neither.
        same += off < 30 ? 1 : 0;
        text += off > 90 ? 1 : 0;
      }
    }
    // More than three quarters must be unchanged: a 100x80 picture has 8000 pixels, so more than
    // 6000 must match in integer arithmetic.
    assertTrue("the picture's colour on " + same + " pixels", same > marked.getWidth() * marked.getHeight() * 3 / 4);
    // At least one pixel must differ strongly, showing the text was drawn.
    assertTrue("the text on " + text + " pixels", text > 0);
  }

  /**
   * Once the tasks page's camera has answered the page, a bot form's FILES row, in the same
   * HomeActivity, still takes the picture picked through its attach sheet's Gallery.
   */
  @Test
  public void afterTheTasksPageCameraAnAttachSheetsPickIsKept() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Camera " + System.nanoTime();
    String spotId = actionsSpot(user, name);
    // The Desk bot has one card, "Report a problem", whose form has a single FILES field keyed
    // "scan".
    SpotBotsTest.addBot(user, spotId, "Desk", "Service desk", new JSONObject().put("label", "Report a problem").put("form",
        new JSONArray().put(new JSONObject().put("type", "FILES").put("key", "scan").put("label", "A photo or scan"))));
    SpotBotsTest.addBot(user, spotId, "Survey", "Three questions", "Start"); // with one bot the app skips the list
    HomeActivity activity = Spots.signedInAt(user, name);
    PluginResult[] answer = new PluginResult[1];
    // The camera call is made and answered first, so the attach sheet later runs in the same
    // activity after it.
    takePicture(activity, answer);
    FeedCreateTest.pick(activity, FeedCreateTest.picture(activity));
    AppDriver.idleUntil("the picture answered", () -> answer[0] != null, 10000);

    // Opens Desk from the bot list, then its chat, then the card's form, and picks a picture
    // through the FILES row.
    SpotBotsTest.openBotList(activity, "Desk");
    SpotBotsTest.openChat(activity, "Desk", "Service desk");
    AppDriver.tapText(activity.findViewById(R.id.rv_botchat), "Report a problem");
    AppDriver.idleUntil("user form", () -> AppDriver.current(activity) instanceof ChatBotUserFormFragment, 10000);
    SpotBotsTest.pickFile(activity, AppDriver.current(activity).requireView().findViewById(R.id.bv_userform), FeedCreateTest.picture(activity));
  }

  /**
   * A web app opened from one spot's Apps tab takes the shared gallery helper for its page's file, answered. A
   * task's notification from another spot opens over it, which stays in the back stack; back from the task, on that
   * spot's Actions tab, the tasks page's camera answers the page.
   */
  @Test
  public void tasksPageCameraAnswersThePageWhileAWebAppIsKept() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Camera " + System.nanoTime();
    String spotId = actionsSpot(user, name);
    String apps = "Apps " + System.nanoTime();
    // A second spot holds one web app, Forms; sign-in goes to this spot, not the actions one.
    addApp(user, Spots.create(user, apps), "Forms", "Site forms");
    HomeActivity activity = Spots.signedInAt(user, apps);
    AppDriver.idleUntil("the app's row", () -> AppDriver.shownText(activity.getWindow().getDecorView(), "Forms") != null, 15000);
    AppDriver.tapText(activity.findViewById(R.id.web_app_grid_view), "Forms");
    AppDriver.idleUntil("the web app", () -> AppDriver.current(activity) instanceof MicroAppsFragment, 10000);
    PluginResult[] answer = new PluginResult[1];
    // The web app's CordovaWebView, whose plugin manager serves the SCHelper call.
    CordovaWebView app = ((MicroAppsFragment) AppDriver.current(activity)).getCordovaWebViewImpl();
    // Asks the web app's helper for an image from the gallery; the answer is stored in answer[0].
    app.getPluginManager().getPlugin("SCHelper").execute("getFile", new JSONArray().put(new JSONObject().put("type", "image")
        .put("source", "gallery")), new CallbackContext("1", app) {
          @Override
          public void sendPluginResult(PluginResult result) {
            answer[0] = result;
          }
        });
    // Lets the call start the picker before the picture is picked.
    AppDriver.idle(300);
    FeedCreateTest.pick(activity, FeedCreateTest.picture(activity));
    // Robolectric records started services without running them, so the test builds
    // WebAttachmentService from the started intent and runs it to answer the page.
    Robolectric.buildService(WebAttachmentService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    AppDriver.idleUntil("the web app's file answered", () -> answer[0] != null, 10000);

    // The new task's id is the first entry of the response's result array.
    String task = StandInServer.post("/workflow/task/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("title", "Check the doors").put("_assignees", new JSONArray().put(Accounts.id(user)))).getJSONArray("result").getString(0);
    // Set before the message arrives, so the service handles the push as for a backgrounded app;
    // the test then expects a posted notification.
    BaseApplication.applicationBackgrounded.set(true);
    // The push carries the actions spot's id and name, the message, a URL to actions#task/<id>,
    // and a pnId built from the task id.
    Robolectric.setupService(GarrivikNotificationService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
        .addData("t", "12").addData("_channel", spotId).addData("channel", name).addData("message", "Check the doors")
        .addData("url", StandInServer.URL + "/actions#task/" + task).addData("pnId", "pn" + task).build());
    AppDriver.idle(300);
    NotificationManager notifications = activity.getSystemService(NotificationManager.class);
    // Taps the first posted notification by delivering the intent saved in its content
    // PendingIntent.
    AppDriver.deliver(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent());
    AppDriver.idleUntil("the task", () -> AppDriver.current(activity) instanceof CordovaWebFragment, 10000);
    activity.onBackPressed();
    // Back from the task must land on the actions spot's home with its TASK_FEED item shown.
    AppDriver.idleUntil("the spot's Actions tab", () -> AppDriver.current(activity) instanceof SpotHomeFragment
        && activity.findViewById(SpotHomeConstants.TASK_FEED_FRAGMENT) != null
        && activity.findViewById(SpotHomeConstants.TASK_FEED_FRAGMENT).isShown(), 10000);
    // The web app's fragment, tagged with its simple class name, is still held by the fragment
    // manager.
    assertNotNull("the web app kept", activity.getSupportFragmentManager().findFragmentByTag(MicroAppsFragment.class.getSimpleName()));
    answer[0] = null;
    takePicture(activity, answer);
    FeedCreateTest.pick(activity, FeedCreateTest.picture(activity));
    AppDriver.idleUntil("the picture answered", () -> answer[0] != null, 10000);
    // The camera still answers "success" after the other spot's web app, the notification and the
    // back press.
    assertEquals("success", new JSONObject(answer[0].getMessage()).getString("result"));
  }

  /** The user opens the actions tab; its page asks for a picture from the camera with a text to draw on it. */
  private static void takePicture(HomeActivity activity, PluginResult[] answer) throws Exception {
    // Taps the actions tab's item in the bottom navigation.
    AppDriver.tapAt(activity.findViewById(SpotHomeConstants.TASK_FEED_FRAGMENT));
    // The plugin manager is reached through appView, so the wait also needs appView to be
    // non-null.
    AppDriver.idleUntil("tasks page", () -> Spots.page(activity) instanceof TasksFeedFragment
        && ((TasksFeedFragment) Spots.page(activity)).appView != null, 15000);
    TasksFeedFragment page = (TasksFeedFragment) Spots.page(activity);
    // Asks for a camera picture with the text "Gate 4 checked" drawn on it.
    page.appView.getPluginManager().getPlugin("SCHelper").execute("watermarkText", new JSONArray().put(new JSONObject()
        .put("type", "image").put("source", "camera").put("text", "Gate 4 checked")), new CallbackContext("1", page.appView) {
          @Override
          public void sendPluginResult(PluginResult result) {
            answer[0] = result;
          }
        });
    // Lets the call start the camera or the permission request before the caller picks or checks.
    AppDriver.idle(300);
  }

  private static void touchAndPull(HomeActivity activity, View tab) {
    int[] at = new int[2];
    tab.getLocationInWindow(at);
    // The touch point is the tab's horizontal centre, a quarter of the way down.
    float x = at[0] + tab.getWidth() / 2f;
    float y = at[1] + tab.getHeight() / 4f;
    long t = SystemClock.uptimeMillis();
    View window = activity.getWindow().getDecorView();
    // A tap: down and up at the same point, 50 ms apart.
    window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    // A pull: after the down, ten moves every 20 ms, each 40 px lower, then up 400 px below the
    // start at t+400.
    window.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      window.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100 + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
    }
    window.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 400, MotionEvent.ACTION_UP, x, y + 400, 0));
    AppDriver.idle(300);
  }

  /**
   * An IOException gives an empty string, so a missing or half-written file reads as not matching
   * yet.
   */
  private static String read(File file) {
    try {
      return Files.readString(file.toPath());
    } catch (java.io.IOException e) {
      return "";
    }
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void quickActionsListTheSpotsActionsAndTheActionSearchFindsThem() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Quick " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // Leave gets two actions and Rooms one; the ten tools have no actions and make the list long
    // enough to scroll.
    addApp(user, spotId, "Leave", "Holidays and sick days", "Request leave", "Leave balance");
    addApp(user, spotId, "Rooms", "Meeting rooms", "Book a room");
    for (int i = 1; i <= 10; i++) {
      addApp(user, spotId, "Tool " + i, "Tool " + i);
    }
    HomeActivity activity = Spots.signedInAt(user, name);

    AppDriver.idleUntil("apps tab", () -> Spots.page(activity) instanceof WebAppScrollFragment, 15000);
    // Once the list's own search header has scrolled away, the bar's search button shows a picture that reads on
    // the bar and carries a word; a tap on it opens the action search.
    RecyclerView apps = Spots.page(activity).requireView().findViewById(R.id.web_app_grid_view);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    // Each poll scrolls 200 px, until the bar's search button shows with a positive width.
    AppDriver.idleUntil("the bar's search button", () -> {
      apps.scrollBy(0, 200); // as the user scrolls
      View shown = toolbar.findViewById(R.id.search_button);
      return shown != null && shown.isShown() && shown.getWidth() > 0;
    }, 15000);
    View searchButton = toolbar.findViewById(R.id.search_button);
    // inkContrast must be at least 3, the 3:1 ratio for icons.
    assertTrue("the search button reads " + AppDriver.inkContrast(searchButton), AppDriver.inkContrast(searchButton) >= 3);
    assertTrue("the search button has a word", searchButton.getContentDescription() != null && searchButton.getContentDescription().length() > 0);
    AppDriver.tapAt(searchButton);
    AppDriver.idleUntil("action search", () -> AppDriver.current(activity) instanceof SearchActionFragment, 10000);
    activity.onBackPressed();
    AppDriver.idleUntil("apps tab again", () -> Spots.page(activity) instanceof WebAppScrollFragment, 10000);
    // The action button opens the quick-actions bottom sheet.
    Accounts.click(Spots.page(activity).requireView().findViewById(R.id.action_button));
    // (?s) lets . match newlines, so the regex checks the three actions appear in this order.
    AppDriver.idleUntil("quick actions", () -> sheet(activity) != null
        && AppDriver.texts(sheet(activity)).matches("(?s).*Request leave.*Leave balance.*Book a room.*"), 10000);
    // The sheet's close arrow shows.
    ImageView close = sheet(activity).findViewById(R.id.iv_down);
    assertTrue(close.isShown() && close.getWidth() > 0 && close.getDrawable() != null);
    RecyclerView actions = sheet(activity).findViewById(R.id.rv_quick_actions);
    // Looks only through the sheet's laid-out rows and taps the one whose text is "Book a room".
    for (int i = 0; i < actions.getChildCount(); i++) {
      TextView action = actions.getChildAt(i).findViewById(R.id.tv_action);
      if ("Book a room".contentEquals(action.getText())) {
        AppDriver.tapAt(action);
      }
    }
    AppDriver.idleUntil("action screen", () -> AppDriver.current(activity) instanceof SearchActionFragment, 10000);
    // The action's screen shows its app on the screen, not below it.
    View screen = AppDriver.current(activity).requireView();
    RecyclerView app = screen.findViewById(R.id.rv_search_action);
    AppDriver.idleUntil("the action's app", () -> AppDriver.texts(app).contains("Rooms"), 10000);
    int[] at = new int[2];
    app.getLocationInWindow(at);
    // The list's bottom must lie within the window's height, so it is on screen.
    assertTrue("the app's list at " + at[1], at[1] + app.getHeight() <= activity.getWindow().getDecorView().getHeight());

    // The user opens the toolbar's search field and types.
    MenuItem search = toolbar.getMenu().findItem(R.id.item_search);
    search.expandActionView();
    // The open search reads on the bar: its hint and text at 4.5:1 or more, its back and clear icons at 3:1.
    TextView field = toolbar.findViewById(R.id.search_src_text);
    AppDriver.idleUntil("the open search", () -> field.getWidth() > 0, 5000);
    // The hint is the minimum_3_char string, compared after trimming.
    assertEquals(activity.getString(R.string.minimum_3_char), String.valueOf(field.getHint()).trim());
    assertTrue(ColorUtils.calculateContrast(field.getCurrentHintTextColor(), AppDriver.ground(field)) >= 4.5);
    View back = null;
    // Keeps the last shown ImageButton among the bar's children, which the test treats as the open
    // search's back icon.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      back = toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).isShown() ? toolbar.getChildAt(i) : back;
    }
    assertTrue("back icon", AppDriver.inkContrast(back) >= 3);
    ((SearchView) search.getActionView()).setQuery("leave days", true);
    View found = AppDriver.current(activity).requireView().findViewById(R.id.microapp_container);
    // "leave days" must find both Leave actions and nothing from Rooms.
    AppDriver.idleUntil("the actions found", () -> found.isShown() && AppDriver.texts(found).equals("Request leave\nLeave balance\n"), 10000);
    assertTrue(ColorUtils.calculateContrast(field.getCurrentTextColor(), AppDriver.ground(field)) >= 4.5);
    assertTrue("clear icon", AppDriver.inkContrast(toolbar.findViewById(R.id.search_close_btn)) >= 3);
    // One of them chosen, the app both belong to is listed once.
    AppDriver.tapAt((View) AppDriver.shownText(found, "Request leave").getParent());
    AppDriver.idleUntil("the app of the actions", () -> app.isShown() && AppDriver.texts(app).contains("Leave"), 10000);
    // Both chosen actions belong to Leave, and the app appears once.
    assertEquals("Leave\nHolidays and sick days\n", AppDriver.texts(app));
    // A later search with one result, then one with none, shows only its own: the earlier actions are gone.
    ((SearchView) search.getActionView()).setQuery("room", true);
    AppDriver.idleUntil("the room's app", () -> AppDriver.texts(app).contains("Rooms"), 10000);
    // The whole screen must show only the Rooms entry, with no Leave entry left from the earlier
    // search.
    assertEquals("Rooms\nMeeting rooms\n", AppDriver.texts(screen));
    ((SearchView) search.getActionView()).setQuery("nothing like it", true);
    AppDriver.idleUntil("no app", () -> !AppDriver.texts(app).contains("Rooms"), 10000);
    // A search with no match leaves the screen with no text at all.
    assertEquals("", AppDriver.texts(screen));
  }

  /** A new spot of the user's with its actions switched on; its id. */
  private static String actionsSpot(Accounts.User user, String name) throws Exception {
    // The preference is set before any sign-in, so the home is built with the actions tab.
    String spotId = Spots.create(user, name);
    StandInServer.post("/channel/preferences/update", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("preferences", new JSONObject().put("actions_enabled", true)));
    return spotId;
  }

  /**
   * Each action becomes a card named by cardName; with no actions the app is posted with an empty
   * cards array.
   */
  private static void addApp(Accounts.User admin, String spotId, String app, String description, String... actions) throws Exception {
    JSONArray cards = new JSONArray();
    for (String action : actions) {
      cards.put(new JSONObject().put("cardName", action));
    }
    StandInServer.post("/channel/apps/add", new JSONObject().put("token", admin.token).put("_channel", spotId).put("name", app)
        .put("description", description).put("cards", cards));
  }

  /** The quick actions' bottom sheet, while it shows. */
  private static View sheet(HomeActivity activity) {
    // Null while no QuickActionFragment is shown, so callers can poll until the sheet appears.
    Fragment f = AppDriver.shown(activity, QuickActionFragment.class);
    return f == null ? null : f.getView();
  }
}
