package com.garrivik.milestone.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.update.AppUpdateTest;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** The alerts bell lists what other members did; "mark all as read" reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
  /**
   * JUnit creates a new instance for each test method, so these registrations and the spot
   * creation run again before every test.
   */
  private final Accounts.User me = Accounts.register();
  private final Accounts.User other = Accounts.register();
  private final String spotName = "Alerts" + System.nanoTime();
  private final String spotId = Spots.create(me, spotName);

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void bellListsAPostOfAnotherMemberAndMarksAllRead() throws Exception {
    // The other user joins first so that its post is a member's post in my spot.
    Spots.join(other, spotId);
    String text = "News for everyone " + System.nanoTime();
    StandInServer.post("/post/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("text", text));
    HomeActivity activity = Spots.signedInAt(me, spotName);
    AppDriver.idle(1000);
    Accounts.click(activity.findViewById(R.id.bottom_nav).findViewById(17));
    // Each tap is followed by an idle so the screen change and toolbar menu inflation finish
    // before the toolbar is read.
    AppDriver.idle(1000);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    View bell = toolbar.getMenu().findItem(R.id.item_alert).getActionView();
    // The 40dp minimum tap size is converted to pixels with the screen density; at density 2, the
    // bell must be at least 80 by 80 pixels.
    float dp = bell.getResources().getDisplayMetrics().density;
    assertTrue("the bell shows its image, big enough to tap", ((ImageView) bell.findViewById(R.id.iv_alert)).getDrawable() != null
        && bell.isShown() && bell.getWidth() >= 40 * dp && bell.getHeight() >= 40 * dp);
    Accounts.click(bell);
    AppDriver.idleUntil("alerts", () -> AppDriver.current(activity) instanceof AlertFragment, 10000);
    RecyclerView alerts = AppDriver.current(activity).requireView().findViewById(R.id.rv_alert);
    // A one-element array lets the polling lambda hand the matched row out.
    View[] row = new View[1];
    AppDriver.idleUntil("the alert of the post", () -> {
      // Only attached children are scanned, so the row must already be laid out in the list.
      for (int i = 0; i < alerts.getChildCount(); i++) {
        if (AppDriver.texts(alerts.getChildAt(i)).contains(text)) {
          row[0] = alerts.getChildAt(i);
          return true;
        }
      }
      return false;
    }, 10000);
    // Before anything is marked, the server counts exactly one unread alert, the one for the post.
    assertEquals(1, unread());
    assertFalse(AppDriver.texts(AppDriver.current(activity).requireView()).contains(activity.getString(R.string.label_no_alerts)));
    // The row tells what happened: who posted and what.
    assertTrue(AppDriver.texts(row[0]), AppDriver.texts(row[0]).contains("Test User posted: " + text));
    assertTrue("the unread row shows its orange dot", drawsDot(row[0]));

    // MARK ALL READ reads on the bar it stands on; MARK READ waits in the ⋮ at 320dp.
    View bar = toolbar;
    // Walks up from the toolbar to the first ancestor painted with a plain color, which is the
    // ground the label actually sits on; a toolbar with its own color stops the walk at once.
    while (!(bar.getBackground() instanceof ColorDrawable)) {
      bar = (View) bar.getParent();
    }
    int ground = ((ColorDrawable) bar.getBackground()).getColor();
    assertTrue(ColorUtils.calculateContrast(((TextView) toolbar.findViewById(R.id.item_mark_all)).getCurrentTextColor(), ground) >= 4.5);
    // Another post comes while the list is open, its alert pushed into the list; "mark all as read" takes it in too.
    StandInServer.post("/post/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("text", "Later news"));
    // Marking waits until the later alert shows in the open list, so the mark-all action covers it
    // too.
    AppDriver.idleUntil("the later alert", () -> AppDriver.texts(alerts).contains("Later news"), 10000);
    toolbar.getMenu().performIdentifierAction(R.id.item_mark_all, 0);
    // Both server counters must reach zero: the list's unread count and the bell's badge count.
    AppDriver.idleUntil("alerts read on the server", () -> unread() == 0 && unseen() == 0, 10000);
    // drawsDot over the whole list stays true while any attached row still paints orange.
    AppDriver.idleUntil("no dot on the read rows", () -> !drawsDot(alerts), 10000);
  }

  /** With the Install banner up, selecting an alert and tapping Mark as read reads it; the install waits. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void markAsReadStandsClearOfTheInstallBanner() throws Exception {
    Spots.join(other, spotId);
    StandInServer.post("/post/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("text", "Banner news"));
    HomeActivity activity = AppUpdateTest.installOffered(me, spotName);
    AppDriver.tapAt(activity.findViewById(R.id.bottom_nav).findViewById(17));
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.touch(toolbar.getMenu().findItem(R.id.item_alert).getActionView());
    AppDriver.idleUntil("the alert", () -> AppDriver.current(activity) instanceof AlertFragment
        && AppDriver.texts(AppDriver.current(activity).requireView()).contains("Banner news"), 10000);
    View screen = AppDriver.current(activity).requireView();
    RecyclerView alerts = screen.findViewById(R.id.rv_alert);
    // Opens the toolbar's overflow popup and taps its Mark read entry, found by its shown text in
    // the latest popup window.
    AppDriver.touch(AppDriver.overflow(toolbar));
    AppDriver.touch(AppDriver.shownText(Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "Mark read"));
    // Taps every attached row that holds the banner post's text.
    for (int i = 0; i < alerts.getChildCount(); i++) {
      if (AppDriver.texts(alerts.getChildAt(i)).contains("Banner news")) {
        AppDriver.tapAt(alerts.getChildAt(i));
      }
    }
    // The mark button belongs to the alerts screen, so it is looked up in that screen's view.
    AppDriver.tapAt(screen.findViewById(R.id.btn_mark_as_read));
    AppDriver.idleUntil("the alert read on the server", () -> unread() == 0, 10000);
    // The banner's install must not have started, even though every tap landed while the banner
    // was up.
    assertFalse(AppUpdateTest.installStarted(activity));
  }

  /** Whether a view draws the unread dot's orange anywhere; needs native graphics. */
  private static boolean drawsDot(View view) {
    // Scans every pixel for an exact match with the bright_orange color resource; a 100 by 50 view
    // checks up to 5000 pixels and stops at the first match.
    Bitmap bitmap = AppDriver.drawn(view);
    int orange = view.getContext().getColor(R.color.bright_orange);
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        if (bitmap.getPixel(x, y) == orange) {
          return true;
        }
      }
    }
    return false;
  }

  /** A count the server keeps: the list's unreadCount (/user/alerts) or the bell's badge (/get/unread/alerts/count). */
  private int count(String path, String key) {
    // Any failure, whether in the request or from a missing key, becomes an unchecked exception so
    // the polling lambdas can call this method.
    try {
      return StandInServer.post(path, new JSONObject().put("token", me.token).put("_channel", spotId)).getJSONObject("result").getInt(key);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private int unread() {
    return count("/user/alerts", "unreadCount");
  }

  private int unseen() {
    return count("/get/unread/alerts/count", "count");
  }
}
