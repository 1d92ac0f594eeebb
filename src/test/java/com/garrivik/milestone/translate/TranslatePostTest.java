package com.garrivik.milestone.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.views.custom.postCardViews.SponsoredNewsPostCardView;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A post written in another language is translated through its card's button. */
@RunWith(RobolectricTestRunner.class)
public class TranslatePostTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void aFrenchPostIsShownTranslatedAndBack() throws Exception {
    Accounts.User user = Accounts.register();
    // The nanosecond suffix makes the name differ between runs, since Spots.signedInAt later finds
    // the spot by this name.
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    // A sponsored post with the NEWS template gives the feed the SponsoredNewsPostCardView used in
    // the last check; it is in French too, and the test expects it to carry a translate button.
    StandInServer.post("/genericapproval/post/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("type", "SPONSORED")
        .put("template", "NEWS").put("text", "Nouvelles").put("lang", "fr").put("templateData", new JSONObject().put("title", "La foire")));
    // The test expects this post higher in the feed than the news card, which is only reached
    // after scrolling.
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "NORMAL").put("text", "Bonjour tout le monde").put("lang", "fr"));
    HomeActivity activity = Spots.signedInAt(user, spotName);
    RecyclerView feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("post in the feed", () -> AppDriver.texts(feed).contains("Bonjour tout le monde"), 10000);
    // findViewById returns the first match in a depth-first search of the feed; isShown also needs
    // every ancestor visible, so this waits until the button is actually displayed.
    AppDriver.idleUntil("translate button", () -> feed.findViewById(R.id.btn_translate) != null
        && feed.findViewById(R.id.btn_translate).isShown(), 10000);
    // The author's row, then the post's text, then the button, over none of them.
    int[] button = new int[2];
    int[] text = new int[2];
    int[] author = new int[2];
    // Window coordinates put all three views in one frame; index 1 holds the y of each top edge.
    feed.findViewById(R.id.btn_translate).getLocationInWindow(button);
    feed.findViewById(R.id.expandable_text).getLocationInWindow(text);
    feed.findViewById(R.id.badge_frameLayout).getLocationInWindow(author);
    // Example: text at y=300 with height 100 needs the button's top at 400 or lower, and the
    // author row must end at or above 300.
    assertTrue(button[1] >= text[1] + feed.findViewById(R.id.expandable_text).getHeight()
        && author[1] + feed.findViewById(R.id.badge_frameLayout).getHeight() <= text[1]);
    // The same button toggles: the first tap asks for the English text, the second restores the
    // original.
    Accounts.click(feed.findViewById(R.id.btn_translate));
    // The test expects the translation as the original text prefixed by "[en] ".
    AppDriver.idleUntil("translated post", () -> AppDriver.texts(feed).contains("[en] Bonjour tout le monde"), 10000);
    // While the translation shows, the button reads the show_original string.
    assertTrue(AppDriver.texts(feed).contains(activity.getString(R.string.show_original)));
    Accounts.click(feed.findViewById(R.id.btn_translate));
    // The original counts as back once no text in the feed carries the [en] marker.
    AppDriver.idleUntil("original post", () -> !AppDriver.texts(feed).contains("[en]"), 10000);
    assertTrue(AppDriver.texts(feed).contains("Bonjour tout le monde"));
    // On the news card, further down, the button stands under its title, not over it.
    feed.scrollBy(0, 400);
    // news(feed) is null until the scroll has attached a news card, so the null check must come
    // before the button lookup.
    AppDriver.idleUntil("news card", () -> news(feed) != null && news(feed).findViewById(R.id.btn_translate).isShown(), 10000);
    View title = news(feed).findViewById(R.id.tvNewsContent);
    assertTrue(AppDriver.top(news(feed).findViewById(R.id.btn_translate)) >= AppDriver.top(title) + title.getHeight());
  }

  /** A post whose content and text have no stored translation keeps them when it is translated (they became null). */
  @Test
  public void aPostWithNoStoredTranslationKeepsItsText() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    // The create call answers with the stored post under result._id, which is used to read the
    // post back from the app's database.
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "NORMAL").put("text", "Au revoir").put("content", "Le contenu").put("lang", "fr")).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(user, spotName);
    RecyclerView feed = activity.findViewById(R.id.post_list_recyler_view);
    // Both conditions matter: the text shows the post reached the feed, and a non-null
    // getPostFromDb shows it was stored locally for the call below.
    AppDriver.idleUntil("post in the feed", () -> AppDriver.texts(feed).contains("Au revoir")
        && ActivityFeedUtil.getInstance().getPostFromDb(postId) != null, 10000);
    // The post has no stored translation, so the assertions expect content and text unchanged
    // rather than null.
    Post post = TranslateUtil.getInstance().getTranslatedPost(ActivityFeedUtil.getInstance().getPostFromDb(postId), "en");
    assertEquals("Le contenu", post.getContent());
    assertEquals("Au revoir", post.getText());
  }

  /**
   * Scans only the RecyclerView's attached children and returns the first
   * SponsoredNewsPostCardView, or null when none is attached.
   */
  private static View news(RecyclerView feed) {
    for (int i = 0; i < feed.getChildCount(); i++) {
      if (feed.getChildAt(i) instanceof SponsoredNewsPostCardView) {
        return feed.getChildAt(i);
      }
    }
    return null;
  }
}
