package com.garrivik.milestone.views.custom.postCardViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Job 16: the post card's menu: the spot's admin pins a post; an author deletes their own post. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void adminPinsAPostFromItsCardMenu() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Pin " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("text", "Pin me").put("type", "post")).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(owner, name);

    AppDriver.idleUntil("post card", () -> Posts.card(activity, "Pin me") != null, 15000);
    Accounts.click(Posts.card(activity, "Pin me").findViewById(R.id.report));
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    assertEquals(activity.getString(R.string.pin_post), menu.getMenu().findItem(R.id.iv_pin).getTitle().toString());
    menu.getMenu().performIdentifierAction(R.id.iv_pin, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    AppDriver.idleUntil("pinned on the server", () -> sticky(owner, postId), 10000);
    AppDriver.idleUntil("pinned posts card", () -> {
      View sticky = Posts.pinnedCard(activity);
      return sticky != null && AppDriver.texts(sticky).contains("Pin me");
    }, 15000);
  }

  @Test
  public void memberDeletesOwnPostFromItsCardMenu() throws Exception {
    Accounts.User owner = Accounts.register();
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
    assertNull(menu.getMenu().findItem(R.id.iv_pin));
    menu.getMenu().performIdentifierAction(R.id.delete_post, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    AppDriver.idleUntil("deleted on the server", () -> Posts.onServer(member, postId) == null, 10000);
    AppDriver.idleUntil("card gone from the feed", () -> Posts.card(activity, "Delete me") == null, 10000);
  }

  private static boolean sticky(Accounts.User user, String postId) {
    JSONObject post = Posts.onServer(user, postId);
    return post != null && post.optBoolean("sticky");
  }
}
