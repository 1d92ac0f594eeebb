package com.garrivik.milestone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupMenu;
import com.garrivik.R;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Branch deep links. A link the stand-in mailed opens the app (the manifest takes the link host), the
 * Branch SDK's session with the stand-in's Branch API hands over its data, and the app opens the link's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void invitationLinkOpensItsSpotAndAPostLinkWhileTheAppRunsOpensThePost() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Linked " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("text", "Open me by link").put("type", "post"));
    Accounts.User guest = Accounts.register();
    StandInServer.post("/admin/invite/users", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("users", new JSONArray().put(new JSONObject().put("email", guest.username).put("firstName", "Guest"))));
    // The newest mailed link is taken as the invitation that was just sent.
    JSONArray mailed = StandInServer.get("/__stub/links?to=" + guest.username).getJSONArray("result");
    String invitation = mailed.getString(mailed.length() - 1);

    // Signing in through a plain launch and closing that launch first means the link launch starts
    // with a signed-in guest.
    HomeActivity signIn = AppDriver.launch();
    Accounts.signIn(signIn, guest);
    AppDriver.close();
    HomeActivity activity = AppDriver.launch(AppDriver.link(invitation));
    // The screen type and the cached current spot must both match, so the home of some other spot
    // does not pass.
    AppDriver.idleUntil("invited spot's home", () -> AppDriver.current(activity) instanceof SpotHomeFragment
        && spotId.equals(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()), 20000);

    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Open me by link") != null, 15000);
    // The card's report view opens the popup menu that holds the copy-link item.
    Accounts.click(Posts.card(activity, "Open me by link").findViewById(R.id.report));
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    menu.getMenu().performIdentifierAction(R.id.copy_link, 0);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    AppDriver.idleUntil("copied link", clipboard::hasPrimaryClip, 10000);
    String postLink = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    // The post link goes to the activity that is already running rather than to a new launch.
    AppDriver.deliver(AppDriver.link(postLink));
    AppDriver.idleUntil("post detail", () -> AppDriver.current(activity) instanceof FeedDetailFragment, 15000);
    String detail = Accounts.screenText(activity);
    assertTrue(detail, detail.contains("Open me by link"));
    assertEquals("JOINED", Spots.status(guest, spotId));
  }
}
