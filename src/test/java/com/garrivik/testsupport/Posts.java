package com.garrivik.testsupport;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.home.feedslist.PostListFragment;
import com.garrivik.milestone.views.StickyPostsCardView;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts in spot home's feed and on the stand-in server.
 * <ul>
 * <li>{@link #feed(HomeActivity)}: the post list of the feed tab's post page (null until it exists).</li>
 * <li>{@link #card(HomeActivity, String)}: the post card (with its menu button) that shows the text, not the pinned-posts card.</li>
 * <li>{@link #pinnedCard(HomeActivity)}: the pinned-posts card at the top of the feed.</li>
 * <li>{@link #onServer(Accounts.User, String)}: the post as the server holds it (/v4/posts); null once it is gone.</li>
 * </ul>
 */
public final class Posts {
  private Posts() {}

  public static RecyclerView feed(HomeActivity activity) {
    for (Fragment tab : AppDriver.current(activity).getChildFragmentManager().getFragments()) {
      for (Fragment page : tab.getChildFragmentManager().getFragments()) {
        if (page instanceof PostListFragment && page.getView() != null) {
          return page.getView().findViewById(R.id.post_list_recyler_view);
        }
      }
    }
    return null;
  }

  public static View card(HomeActivity activity, String text) {
    RecyclerView feed = feed(activity);
    for (int i = 0; feed != null && i < feed.getChildCount(); i++) {
      View child = feed.getChildAt(i);
      if (!(child instanceof StickyPostsCardView) && child.findViewById(R.id.report) != null && AppDriver.texts(child).contains(text)) {
        return child;
      }
    }
    return null;
  }

  public static View pinnedCard(HomeActivity activity) {
    RecyclerView feed = feed(activity);
    for (int i = 0; feed != null && i < feed.getChildCount(); i++) {
      if (feed.getChildAt(i) instanceof StickyPostsCardView) {
        return feed.getChildAt(i);
      }
    }
    return null;
  }

  public static JSONObject onServer(Accounts.User user, String postId) {
    try {
      JSONArray result = StandInServer.post("/v4/posts", new JSONObject().put("token", user.token).put("_post", postId)).optJSONArray("result");
      return result == null ? null : result.getJSONObject(0);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
