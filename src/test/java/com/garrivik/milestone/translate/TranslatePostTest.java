package com.garrivik.milestone.translate;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: a post written in another language is translated through its card's button. */
@RunWith(RobolectricTestRunner.class)
public class TranslatePostTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void aFrenchPostIsShownTranslatedAndBack() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "NORMAL").put("text", "Bonjour tout le monde").put("lang", "fr"));
    HomeActivity activity = Spots.signedInAt(user, spotName);
    RecyclerView feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("post in the feed", () -> AppDriver.texts(feed).contains("Bonjour tout le monde"), 10000);
    AppDriver.idleUntil("translate button", () -> feed.findViewById(R.id.btn_translate) != null
        && feed.findViewById(R.id.btn_translate).isShown(), 10000);
    // The button stands under the post's text and above its author's row, over neither.
    int[] button = new int[2];
    int[] text = new int[2];
    int[] author = new int[2];
    feed.findViewById(R.id.btn_translate).getLocationInWindow(button);
    feed.findViewById(R.id.expandable_text).getLocationInWindow(text);
    feed.findViewById(R.id.badge_frameLayout).getLocationInWindow(author);
    assertTrue(button[1] >= text[1] + feed.findViewById(R.id.expandable_text).getHeight()
        && button[1] + feed.findViewById(R.id.btn_translate).getHeight() <= author[1]);
    Accounts.click(feed.findViewById(R.id.btn_translate));
    AppDriver.idleUntil("translated post", () -> AppDriver.texts(feed).contains("[en] Bonjour tout le monde"), 10000);
    assertTrue(AppDriver.texts(feed).contains(activity.getString(R.string.show_original)));
    Accounts.click(feed.findViewById(R.id.btn_translate));
    AppDriver.idleUntil("original post", () -> !AppDriver.texts(feed).contains("[en]"), 10000);
    assertTrue(AppDriver.texts(feed).contains("Bonjour tout le monde"));
  }
}
