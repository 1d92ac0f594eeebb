package com.garrivik.testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.OverlayFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import org.json.JSONObject;

/**
 * Spots on the stand-in server and the way into one through the app's screens.
 * <ul>
 * <li>{@link #create(Accounts.User, String)}: a spot owned (and administered) by the user; returns its id.</li>
 * <li>{@link #join(Accounts.User, String)}: the user joins the spot, as the app's /channel/join does.</li>
 * <li>{@link #status(Accounts.User, String)}: the user's membership of the spot as the server reports it (e.g. JOINED, BLOCKED).</li>
 * <li>{@link #enter(HomeActivity, String)}: from the channel list, taps the spot's name in its row and waits for spot home.</li>
 * <li>{@link #page(HomeActivity)}: spot home's current page, the child fragment the pager made menu-visible (null outside spot home).</li>
 * <li>{@link #openMenu(HomeActivity)}: opens the drawer as a user does and returns the side menu's view.</li>
 * <li>{@link #tapMenuRow(HomeActivity, View)}: taps a row of the side menu and lets the drawer close; by its label
 * with {@link #tapMenuRow(HomeActivity, String)}.</li>
 * <li>{@link #signedInAt(Accounts.User, String)}: launch, sign in, enter the named spot.</li>
 * </ul>
 */
public final class Spots {
  private Spots() {}

  public static String create(Accounts.User owner, String name) {
    try {
      return StandInServer.post("/v2/channel/create", new JSONObject().put("token", owner.token).put("name", name))
          .getJSONObject("result").getString("_id");
    } catch (Exception e) {
      throw new IllegalStateException("could not create spot " + name, e);
    }
  }

  public static void join(Accounts.User user, String spotId) {
    try {
      JSONObject answer = StandInServer.post("/channel/join", new JSONObject().put("token", user.token).put("_channel", spotId));
      if (!answer.optBoolean("success")) {
        throw new IllegalStateException("stand-in server refused: " + answer);
      }
    } catch (Exception e) {
      throw new IllegalStateException("could not join " + spotId, e);
    }
  }

  public static String status(Accounts.User user, String spotId) {
    try {
      return StandInServer.post("/get/user/channel/status", new JSONObject().put("token", user.token).put("_channel", spotId))
          .getJSONObject("result").getString("status");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static HomeActivity signedInAt(Accounts.User user, String spotName) {
    HomeActivity activity = AppDriver.launch();
    Accounts.signIn(activity, user);
    enter(activity, spotName);
    return activity;
  }

  public static void enter(HomeActivity activity, String spotName) {
    AppDriver.tapText(row(activity, spotName), spotName);
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 15000);
  }

  /**
   * The spot's row in the channel list. The list registers for its answer only in onResume, after it
   * asked in onViewCreated, so a very fast answer can be missed: then, as a user would, pull to refresh.
   */
  public static View row(HomeActivity activity, String spotName) {
    View[] row = new View[1];
    long[] pullAt = AppDriver.deadline(3000);
    AppDriver.idleUntil("row " + spotName, () -> {
      RecyclerView list = activity.findViewById(R.id.staggeredGrid);
      for (int i = 0; list != null && i < list.getChildCount(); i++) {
        TextView text = list.getChildAt(i).findViewById(R.id.channel_name);
        if (text != null && spotName.contentEquals(text.getText())) {
          row[0] = list.getChildAt(i);
          return true;
        }
      }
      if (list != null && list.getChildCount() == 0 && AppDriver.reached(pullAt)
          && AppDriver.current(activity) instanceof SwipeRefreshLayout.OnRefreshListener) {
        ((SwipeRefreshLayout.OnRefreshListener) AppDriver.current(activity)).onRefresh();
        pullAt[0] = Long.MAX_VALUE;
      }
      return false;
    }, 15000);
    return row[0];
  }

  public static Fragment page(HomeActivity activity) {
    if (!(AppDriver.current(activity) instanceof SpotHomeFragment)) {
      return null;
    }
    for (Fragment f : AppDriver.current(activity).getChildFragmentManager().getFragments()) {
      if (f.isMenuVisible()) {
        return f;
      }
    }
    return null;
  }

  /** Taps the toolbar's menu button and lets the drawer slide open; returns the side menu's view. */
  public static View openMenu(HomeActivity activity) {
    AppDriver.idleUntil("side menu", () -> menu(activity) != null, 15000);
    ViewGroup toolbar = activity.findViewById(R.id.toolbar);
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        toolbar.getChildAt(i).performClick();
      }
    }
    frames(activity);
    AppDriver.idleUntil("open drawer", () -> activity.getDrawerLayout().isDrawerOpen(GravityCompat.START), 5000);
    return menu(activity).getView();
  }

  /** Taps a row of the side menu; the drawer slides shut as the screen it opens comes up. */
  public static void tapMenuRow(HomeActivity activity, View row) {
    Accounts.click(row);
    frames(activity);
  }

  /** Taps the side menu's row by its label, as a user does. */
  public static void tapMenuRow(HomeActivity activity, String label) {
    AppDriver.tapText(menu(activity).getView(), label);
    frames(activity);
  }

  /** Runs the drawer's slide as drawing frames would (Robolectric draws none, so computeScroll is never called). */
  private static void frames(HomeActivity activity) {
    for (int i = 0; i < 40; i++) {
      activity.getDrawerLayout().computeScroll();
      AppDriver.idle(20);
    }
  }

  private static Fragment menu(HomeActivity activity) {
    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(OverlayFragment.class.getSimpleName());
    return f != null && f.getView() != null ? f : null;
  }
}
