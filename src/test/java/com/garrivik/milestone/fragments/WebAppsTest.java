package com.garrivik.milestone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.home.SpotHomeConstants;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.actions.CordovaFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateTest;
import com.garrivik.milestone.service.PushNotificationTest;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.service.WebAttachmentService;
import com.garrivik.milestone.utils.WebAppBundleUtils;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.nio.file.Files;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A spot's web apps (its c_apps) in the apps tab, one opened in its Cordova screen (whose bridge
 * looks users up by e-mail), from its URL or its downloaded bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppsTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void appOfTheSpotOpensInItsCordovaScreen() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Apps " + System.nanoTime();
    String spotId = Spots.create(user, name);
    String appName = "Checklist " + System.nanoTime();
    JSONObject app = StandInServer.post("/channel/apps/add", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("name", appName).put("description", "Daily checks")).getJSONObject("result");
    String otherName = "Rota " + System.nanoTime();
    JSONObject other = StandInServer.post("/channel/apps/add", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("name", otherName)).getJSONObject("result");
    HomeActivity activity = Spots.signedInAt(user, name);

    // The spot's appearance is ACTIVITY: with apps, the apps tab (the scrolling list) comes first.
    BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
    assertEquals(SpotHomeConstants.WEB_APS_SCROLL_FRAGMENT, nav.getMenu().getItem(0).getItemId());
    View[] row = new View[1];
    AppDriver.idleUntil("app row", () -> (row[0] = appRow(activity, appName)) != null, 15000);
    // The quick-actions button stands clear of the header's search button.
    Rect fab = new Rect();
    Rect search = new Rect();
    activity.findViewById(R.id.action_button).getGlobalVisibleRect(fab);
    activity.findViewById(R.id.btn_search).getGlobalVisibleRect(search);
    assertFalse(Rect.intersects(fab, search));
    Accounts.click(row[0].findViewById(R.id.base_layout));

    AppDriver.idleUntil("app screen", () -> AppDriver.current(activity) instanceof MicroAppsFragment, 10000);
    Fragment screen = AppDriver.current(activity);
    assertTrue(screen instanceof CordovaFragment);
    // The app bar is hidden for the app's page, which starts at the top, not under a blank band.
    AppDriver.idle(200);
    assertEquals(View.GONE, activity.findViewById(R.id.app_bar).getVisibility());
    assertEquals(ChannelListFragmentTest.contentTop(activity), AppDriver.top(screen.requireView()));
    WebView web = screen.requireView().findViewById(R.id.cordovaWebView);
    String expected = app.getString("url") + "?aid=" + app.getString("_id") + "&cname=";
    AppDriver.idleUntil("app page in the web view", () -> shadowOf(web).getLastLoadedUrl() != null
        && shadowOf(web).getLastLoadedUrl().startsWith(expected), 10000);
    assertTrue(shadowOf(web).getLastLoadedUrl().contains("&cid=" + spotId));
    // Cordova runs the bridge plugins that res/xml/config.xml names.
    PluginManager plugins = ((MicroAppsFragment) screen).getCordovaWebViewImpl().getPluginManager();
    for (String plugin : new String[] {"SCHelper", "AppVersion", "Canvas2ImagePlugin"}) {
      assertNotNull(plugin, plugins.getPlugin(plugin));
    }

    // The app's page looks a member up by e-mail through the bridge.
    Accounts.User member = Accounts.register();
    Spots.join(member, spotId);
    PluginResult[] answer = new PluginResult[1];
    CallbackContext callback = new CallbackContext("1", ((MicroAppsFragment) screen).getCordovaWebViewImpl()) {
      @Override
      public void sendPluginResult(PluginResult result) {
        answer[0] = result;
      }
    };
    plugins.getPlugin("SCHelper").execute("getUserInfoByEmail", new JSONArray().put(member.username), callback);
    // A request the page sends before that answer comes gets its own answer, and the lookup keeps its own.
    PluginResult[] request = new PluginResult[1];
    plugins.getPlugin("SCHelper").execute("executeRequest", new JSONArray().put(new JSONObject().put("path", "/apps/info").put("data", new JSONObject())),
        new CallbackContext("2", ((MicroAppsFragment) screen).getCordovaWebViewImpl()) {
          @Override
          public void sendPluginResult(PluginResult result) {
            request[0] = result;
          }
        });
    AppDriver.idleUntil("the bridge's answer", () -> answer[0] != null, 10000);
    assertEquals(PluginResult.Status.OK.ordinal(), answer[0].getStatus());
    JSONObject info = new JSONArray(answer[0].getMessage()).getJSONObject(0);
    assertEquals(member.username, info.getString("email"));
    assertEquals("Test User", info.getString("name"));
    AppDriver.idleUntil("the request's answer", () -> request[0] != null, 10000);
    assertEquals(request[0].getMessage(), spotId, new JSONObject(request[0].getMessage()).getJSONObject("result").getString("_channel"));

    // The page opens the spot's other app by its name through the bridge, in the same screen.
    JSONObject open = new JSONObject().put("type", "OPEN_OTHER_MICRO_APP")
        .put("data", new JSONObject().put("name", otherName).put("url", other.getString("url")));
    assertTrue(plugins.getPlugin("SCHelper").execute("receiveMessageFromWebView", new JSONArray().put(open), callback));
    String otherUrl = other.getString("url") + "?aid=" + other.getString("_id") + "&cname=";
    AppDriver.idleUntil("the other app in the web view", () -> shadowOf(web).getLastLoadedUrl().startsWith(otherUrl), 10000);

    // The app asks for a picture from the gallery: the picker opens; a cancel there is answered as such, and a
    // picked picture is uploaded and answered.
    JSONArray gallery = new JSONArray().put(new JSONObject().put("type", "image").put("source", "gallery"));
    answer[0] = null;
    plugins.getPlugin("SCHelper").execute("getFile", gallery, callback);
    AppDriver.idle(300);
    FeedCreateTest.pick(activity);
    AppDriver.idleUntil("the cancel answered", () -> answer[0] != null, 10000);
    assertEquals("cancelled", new JSONObject(answer[0].getMessage()).getString("result"));
    answer[0] = null;
    plugins.getPlugin("SCHelper").execute("getFile", gallery, callback);
    AppDriver.idle(300);
    File picked = FeedCreateTest.picture(activity);
    FeedCreateTest.pick(activity, picked);
    Robolectric.buildService(WebAttachmentService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    AppDriver.idleUntil("the picture answered", () -> answer[0] != null, 10000);
    assertEquals(answer[0].getMessage(), PluginResult.Status.OK.ordinal(), answer[0].getStatus());
    JSONObject file = new JSONObject(answer[0].getMessage());
    assertEquals("success", file.getString("result"));
    assertTrue(file.getJSONObject("attachment").getString("a_url").startsWith(StandInServer.URL + "/uploads/"));
    assertEquals(picked.length(), file.getJSONObject("attachment").getLong("size"));

    // The member's chat, pushed while the app is in the background, opens from its notification over the
    // web app (kept in the back stack); a PNG picked through the conversation's sheet → Gallery is sent.
    PushNotificationTest.openPushedChat(activity, member, user, spotId, name, "Seen the checklist? " + System.nanoTime());
    assertEquals(Lifecycle.State.CREATED, screen.getLifecycle().getCurrentState());
    AppDriver.tapAt(AppDriver.current(activity).requireView().findViewById(R.id.chat_media));
    AppDriver.idleUntil("attach sheet", () -> AppDriver.shown(activity, BottomSheetFragment.class) != null, 10000);
    AppDriver.tapAt(AppDriver.shown(activity, BottomSheetFragment.class).requireView().findViewById(R.id.ll_gallery));
    FeedCreateTest.pick(activity, FeedCreateTest.picture(activity));
    Robolectric.buildService(UploadAttachmentService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    JSONObject messages = new JSONObject().put("token", member.token).put("_channel", spotId).put("_target", Accounts.id(user));
    AppDriver.idleUntil("the picture on the server", () -> {
      try {
        JSONArray sent = StandInServer.post("/chat/messages", messages).getJSONArray("result");
        return sent.length() == 2 && sent.getJSONObject(1).getJSONArray("attachments").length() == 1;
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }, 10000);
  }

  /** The app's bundle, listed by the build manifest, is downloaded by its worker and the app opens from it. */
  @Test
  public void appBundleIsDownloadedAndTheAppOpensFromTheDevice() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Bundles " + System.nanoTime();
    String spotId = Spots.create(user, name);
    String appName = "Inventory " + System.nanoTime();
    String url = StandInServer.post("/channel/apps/add", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("name", appName)).getJSONObject("result").getString("url");
    HomeActivity activity = Spots.signedInAt(user, name);
    AppDriver.idleUntil("app row", () -> appRow(activity, appName) != null, 15000);

    // Coming back to the apps tab fetches the bundle manifest, which lists the app's bundle.
    BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
    Accounts.click(nav.findViewById(SpotHomeConstants.FEED_TAB_FRAGMENT));
    Accounts.click(nav.findViewById(SpotHomeConstants.WEB_APS_SCROLL_FRAGMENT));
    AppDriver.idleUntil("bundle manifest", () -> WebAppBundleUtils.Companion.isUpdateAvailable(activity, url), 10000);
    Accounts.click(appRow(activity, appName).findViewById(R.id.base_layout));
    AppDriver.idleUntil("update screen", () -> AppDriver.current(activity) instanceof WebAppUpdateFragment, 10000);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.app_update_download_text));

    AppDriver.idleUntil("app screen", () -> AppDriver.current(activity) instanceof MicroAppsFragment, 20000);
    WebView web = AppDriver.current(activity).requireView().findViewById(R.id.cordovaWebView);
    String folder = appName.toLowerCase().replace(' ', '-');
    File index = new File(activity.getApplicationInfo().dataDir + "/files/bundle/public/" + folder + "/index.html");
    AppDriver.idleUntil("bundled page in the web view", () -> shadowOf(web).getLastLoadedUrl() != null
        && shadowOf(web).getLastLoadedUrl().startsWith("file:///" + index.getPath() + "?"), 10000);
    assertTrue(Files.readString(index.toPath()).contains(appName));
    // The page from the device gets Cordova's bridge (what its gap_init asks): res/xml/config.xml allows file pages.
    PluginManager plugins = ((MicroAppsFragment) AppDriver.current(activity)).getCordovaWebViewImpl().getPluginManager();
    assertTrue(plugins.shouldAllowBridgeAccess(shadowOf(web).getLastLoadedUrl()));
  }

  private static View appRow(HomeActivity activity, String appName) {
    Fragment home = AppDriver.current(activity);
    if (!(home instanceof SpotHomeFragment)) {
      return null;
    }
    for (Fragment page : home.getChildFragmentManager().getFragments()) {
      RecyclerView list = page instanceof WebAppScrollFragment && page.getView() != null
          ? page.getView().findViewById(R.id.web_app_grid_view) : null;
      for (int i = 0; list != null && i < list.getChildCount(); i++) {
        TextView text = list.getChildAt(i).findViewById(R.id.app_name);
        if (text != null && appName.contentEquals(text.getText())) {
          return list.getChildAt(i);
        }
      }
    }
    return null;
  }
}
