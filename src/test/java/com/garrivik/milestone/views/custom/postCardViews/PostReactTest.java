/*
 * A single Robolectric test sets up a post that another member has already clapped for, then has
 * its author like it from the feed card's reaction popup. The test checks that each reaction
 * animation in the popup stands out from the popup's colour, and that the server then holds two
 * reactions, one of them a Like. It then opens the likes list from the card and checks that the
 * Like tab lists only the liker. It also checks that the tab counts and tab animations have enough
 * contrast. The helper reactions reads the post's reaction total from the server and is polled
 * while the like is sent.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.viewsAndLikes.ViewsLikesFragment;
import com.garrivik.milestone.viewsAndLikes.likes.LikesFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Like a post from its card in the feed (the reactions are Lottie animations from the app's assets): the server keeps it as a Like (reaction 0); then open its likes list. */
@RunWith(RobolectricTestRunner.class)
public class PostReactTest {

  /**
   * inkContrast draws views into bitmaps, which needs native graphics mode.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tappingLikeIsStoredAsALike() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", "Like me")).getJSONObject("result").getString("_id");
    // Names are set so the likes list can be checked for "Liker One" and for the absence of
    // "Clapper".
    StandInServer.post("/user/update", new JSONObject().put("token", user.token).put("firstName", "Liker").put("lastName", "One"));
    // Another member claps first (reaction 1).
    Accounts.User clapper = Accounts.register();
    Spots.join(clapper, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", clapper.token).put("firstName", "Clapper").put("lastName", "Two"));
    // The clap gives the post one reaction before the like, so the total expected afterwards is 2.
    StandInServer.post("/react", new JSONObject().put("token", clapper.token).put("_post", postId).put("reaction", 1));
    HomeActivity activity = Spots.signedInAt(user, spotName);
    RecyclerView feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("post card", () -> AppDriver.texts(feed).contains("Like me"), 15000);
    // The card shows who reacted (their initials) in its summary row.
    AppDriver.idleUntil("reactions summary row", () -> feed.findViewById(R.id.ll_likedview_root) != null && feed.findViewById(R.id.ll_likedview_root).isShown()
        && AppDriver.texts(feed.findViewById(R.id.ll_likedview_root)).startsWith("C"), 10000);
    // The like button is found in the first feed row that holds one.
    View like = null;
    for (int i = 0; i < feed.getChildCount() && like == null; i++) {
      like = feed.getChildAt(i).findViewById(R.id.btn_post_like);
    }
    Accounts.click(like);
    // The reaction popup opens; the user picks its first reaction (Like).
    android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
    // The popup's content is searched below for the reaction row.
    android.view.ViewGroup reactions = (android.view.ViewGroup) popup.getContentView();
    // Descends through first children until it reaches the group whose children take clicks: that
    // group is the row of reactions.
    while (!reactions.getChildAt(0).hasOnClickListeners()) {
      reactions = (android.view.ViewGroup) reactions.getChildAt(0);
    }
    // Each reaction's animation reads on the popup's ground, at 3:1 or more.
    int popupGround = ((android.graphics.drawable.GradientDrawable) reactions.getBackground()).getColor().getDefaultColor();
    // Each reaction's animation is its child's first child; it is drawn only after its composition
    // has loaded.
    for (int i = 0; i < reactions.getChildCount(); i++) {
      LottieAnimationView reaction = (LottieAnimationView) ((android.view.ViewGroup) reactions.getChildAt(i)).getChildAt(0);
      AppDriver.idleUntil("reaction " + i, () -> reaction.getComposition() != null, 5000);
      // The popup's colour is passed in because it comes from a GradientDrawable, which ground()
      // would not stop at when walking the parents.
      assertTrue("reaction " + i, AppDriver.inkContrast(reaction, popupGround) >= 3);
    }
    Accounts.click(reactions.getChildAt(0));
    // A total of 2 means the like was added beside the clap and did not replace it.
    AppDriver.idleUntil("reaction on the server", () -> reactions(user, postId) == 2, 10000);
    assertEquals(2, reactions(user, postId));
    // reactionsCount is keyed by reaction number as a string; key "0" holds the likes.
    JSONObject count = StandInServer.post("/v2/reactions/count", new JSONObject().put("token", user.token).put("_post", postId))
        .getJSONObject("result").getJSONObject("reactionsCount");
    assertEquals(count.toString(), 1, count.getInt("0"));

    // The card's likes count opens the list of reactions, each tab with its animation.
    View likes = null;
    for (int i = 0; i < feed.getChildCount() && likes == null; i++) {
      likes = feed.getChildAt(i).findViewById(R.id.ll_likedview_root);
    }
    Accounts.click(likes);
    AppDriver.idleUntil("likes list", () -> AppDriver.current(activity) instanceof ViewsLikesFragment, 10000);
    // orElse(null) with the assertNotNull below gives a plain failure if no LikesFragment is among
    // the child fragments.
    Fragment list = AppDriver.current(activity).getChildFragmentManager().getFragments().stream()
        .filter(f -> f instanceof LikesFragment).findFirst().orElse(null);
    assertNotNull(list);
    // The Like tab (the first) lists the like alone, not the clap.
    AppDriver.idleUntil("likes listed", () -> AppDriver.texts(list.requireView()).contains("Liker One"), 10000);
    // The failure message is the list's visible text.
    assertFalse(AppDriver.texts(list.requireView()), AppDriver.texts(list.requireView()).contains("Clapper"));
    // The Like and Clap tabs' counts read on the tabs' ground.
    for (int id : new int[] {R.id.button_like, R.id.button_clap}) {
      View tab = list.requireView().findViewById(id);
      TextView shown = tab.findViewById(R.id.title);
      // Each of the two tabs reads "1": one like and one clap.
      AppDriver.idleUntil("count on tab " + id, () -> "1".contentEquals(shown.getText()), 10000);
      // A 4.5:1 ratio is required between the count's text colour and the tab's plain background
      // colour; the cast requires that background to be a ColorDrawable.
      assertTrue(ColorUtils.calculateContrast(shown.getCurrentTextColor(), ((ColorDrawable) tab.getBackground()).getColor()) >= 4.5);
    }
    // Each tab's reaction animation reads on the tab, at 3:1 or more.
    for (int id : new int[] {R.id.button_like, R.id.button_clap, R.id.button_happy, R.id.button_sad, R.id.button_angry}) {
      LottieAnimationView icon = list.requireView().findViewById(id).findViewById(R.id.icon);
      AppDriver.idleUntil("reaction tab animation", () -> icon.getComposition() != null, 5000);
      // Here the ground comes from ground(), the nearest ColorDrawable behind the icon; the tab's
      // resource name in the message identifies which tab failed.
      assertTrue(activity.getResources().getResourceEntryName(id), AppDriver.inkContrast(icon) >= 3);
    }
  }

  private static int reactions(Accounts.User user, String postId) {
    // Checked JSON and I/O exceptions are wrapped so the helper can be called inside idleUntil's
    // lambda.
    try {
      return StandInServer.post("/v4/posts", new JSONObject().put("token", user.token).put("_post", postId))
          .getJSONArray("result").getJSONObject(0).getInt("reactions");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
