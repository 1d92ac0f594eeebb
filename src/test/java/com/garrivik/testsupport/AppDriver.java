package com.garrivik.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as the host does: launches HomeActivity from the manifest and runs the main looper. */
public final class AppDriver {
  private AppDriver() {}

  private static ActivityController<HomeActivity> launched;

  public static HomeActivity launch() {
    return launch(null);
  }

  /** Launches HomeActivity with the given intent (e.g. a link's VIEW intent; null: the launcher's). */
  public static HomeActivity launch(android.content.Intent intent) {
    StandInServer.ensureStarted();
    launched = Robolectric.buildActivity(HomeActivity.class, intent).setup();
    HomeActivity activity = launched.get();
    idle(500);
    return activity;
  }

  /**
   * A link's VIEW intent (from a browser or mail app) as the platform hands it to the app: to the activity whose
   * intent filter in the manifest takes it; fails if none does.
   */
  public static android.content.Intent link(String url) {
    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
        .addCategory(android.content.Intent.CATEGORY_BROWSABLE);
    android.content.pm.ResolveInfo target = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
    if (target == null) {
      throw new AssertionError("no activity of the manifest takes " + url);
    }
    return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
  }

  /** Hands a new intent to the running HomeActivity (launchMode singleTask), as the platform does. */
  public static void deliver(android.content.Intent intent) {
    launched.pause().newIntent(intent).resume();
    idle(300);
  }

  /**
   * Pauses, stops and destroys the last launched activity, as the platform does when it closes: call it at
   * the end of a test (@After) so the screens of one test finish before the next test's app starts.
   */
  public static void close() {
    if (launched != null) {
      launched.pause().stop().destroy();
      launched = null;
      idle(200);
    }
  }

  /** Runs the main looper (and lets background threads work) for about the given time (both clocks, see deadline). */
  public static void idle(long millis) {
    long[] end = deadline(millis);
    while (!reached(end)) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      sleep();
    }
  }

  /** Runs the main looper until the condition holds; fails after the timeout (both clocks, see deadline). */
  public static void idleUntil(String what, BooleanSupplier condition, long timeoutMillis) {
    long[] end = deadline(timeoutMillis);
    while (!condition.getAsBoolean()) {
      if (reached(end)) {
        throw new AssertionError("timed out waiting for " + what);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      sleep();
    }
  }

  /**
   * A time from now on two clocks, {wall clock, main looper's clock}: the server and background threads work in the
   * first, the app's main thread in the second. A slow machine's layout spends the first, not the second.
   */
  public static long[] deadline(long millis) {
    return new long[] {System.currentTimeMillis() + millis, SystemClock.uptimeMillis() + millis};
  }

  /** Whether both clocks have passed the deadline. */
  public static boolean reached(long[] deadline) {
    return System.currentTimeMillis() >= deadline[0] && SystemClock.uptimeMillis() >= deadline[1];
  }

  public static Fragment current(FragmentActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  /** The shown fragment of the given type that the activity holds (a sheet or dialog over the screen); null if none. */
  public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f) && f.getView() != null) {
        return type.cast(f);
      }
    }
    return null;
  }

  /** The visible text of a view tree, one line per TextView. */
  public static String texts(View view) {
    StringBuilder sb = new StringBuilder();
    collect(view, sb);
    return sb.toString();
  }

  /**
   * Taps a shown label as a user's finger would land: the click goes to the label or, when the label itself
   * takes no clicks, to its nearest clickable parent inside root (the row). Fails when no such label or row is shown.
   */
  public static void tapText(View root, String text) {
    View label = shownText(root, text);
    View target = label;
    while (target != null && !target.isClickable()) {
      target = target != root && target.getParent() instanceof View ? (View) target.getParent() : null;
    }
    if (label == null || target == null || !target.isShown()) {
      throw new AssertionError("no shown row labelled " + text);
    }
    target.performClick();
    idle(100);
  }

  /**
   * The texts of a list's rows, top to bottom, once the user has scrolled down it (the list asking for its next
   * pages) until it holds at least the given number of rows.
   */
  public static List<String> rowsScrolledThrough(RecyclerView list, int atLeast) {
    idleUntil(atLeast + " rows", () -> {
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      return list.getAdapter().getItemCount() >= atLeast;
    }, 20000);
    // At the bottom again, the screen asks for its next page, which has no one more to show.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    idle(500);
    // Back at the top, the rows are read a screen at a time, scrolling down as the user reads.
    list.scrollToPosition(0);
    Map<Integer, String> rows = new TreeMap<>();
    for (int n = list.getAdapter().getItemCount(), screens = 0; !rows.containsKey(n - 1) && screens < n; screens++) {
      idle(50);
      for (int c = 0; c < list.getChildCount(); c++) {
        rows.put(list.getChildAdapterPosition(list.getChildAt(c)), texts(list.getChildAt(c)));
      }
      list.scrollBy(0, list.getHeight());
    }
    rows.remove(RecyclerView.NO_POSITION);
    return new ArrayList<>(rows.values());
  }

  /** Where a view stands in its window: {left, top} in pixels. */
  public static int[] at(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    return at;
  }

  /** The top of a view in its window, in pixels. */
  public static int top(View view) {
    return at(view)[1];
  }

  /**
   * Taps the middle of a shown control, at least 48dp each way, as a finger does: a press and a release sent to its
   * window, which hands them to whatever view stands there.
   */
  public static void tapAt(View view) {
    float dp = view.getResources().getDisplayMetrics().density;
    if (!view.isShown() || view.getWidth() < 48 * dp || view.getHeight() < 48 * dp) {
      throw new AssertionError("not a shown control of 48dp: " + view + " " + view.getWidth() + "x" + view.getHeight());
    }
    touch(view);
  }

  /** A finger on the middle of a view, sent to its window as tapAt does, whatever its size (AppCompat's 40dp ✕ and ⋮). */
  public static void touch(View view) {
    float x = at(view)[0] + view.getWidth() / 2f;
    float y = top(view) + view.getHeight() / 2f;
    long t = android.os.SystemClock.uptimeMillis();
    view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    idle(300);
  }

  /** Saves what a window shows (an activity's or a dialog's decor view) to target/<name>.png, as a screenshot. */
  public static java.io.File screenshot(View decor, String name) throws java.io.IOException {
    android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
        android.graphics.Bitmap.Config.ARGB_8888);
    decor.draw(new android.graphics.Canvas(bitmap));
    java.io.File png = new java.io.File("target/" + name + ".png");
    try (java.io.OutputStream out = new java.io.FileOutputStream(png)) {
      bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
    }
    return png;
  }

  /**
   * The positions of a group's radio buttons whose dot is drawn filled (the middle of the button coloured);
   * needs native graphics.
   */
  public static List<Integer> filledRadios(ViewGroup group) {
    List<Integer> filled = new ArrayList<>();
    for (int i = 0; i < group.getChildCount(); i++) {
      android.widget.RadioButton button = (android.widget.RadioButton) group.getChildAt(i);
      android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(button.getWidth(), button.getHeight(),
          android.graphics.Bitmap.Config.ARGB_8888);
      button.draw(new android.graphics.Canvas(bitmap));
      if (android.graphics.Color.alpha(bitmap.getPixel(button.getButtonDrawable().getIntrinsicWidth() / 2, button.getHeight() / 2)) > 0) {
        filled.add(i);
      }
    }
    return filled;
  }

  /** The shown TextView under view that reads text; null if none. */
  public static View shownText(View view, String text) {
    if (!view.isShown()) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = shownText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static void collect(View view, StringBuilder sb) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      sb.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), sb);
      }
    }
  }

  private static void sleep() {
    try {
      Thread.sleep(10);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** The colour a view stands on: the nearest plain colour (ColorDrawable) drawn behind it, its own or a parent's. */
  public static int ground(View view) {
    while (!(view.getBackground() instanceof android.graphics.drawable.ColorDrawable)) {
      view = (View) view.getParent();
    }
    return ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor();
  }

  /**
   * How what a view draws (an icon, a text) reads on its ground: the contrast ratio, on that colour, of the pixel it draws
   * that stands out most from it; needs native graphics.
   */
  public static double inkContrast(View view) {
    return inkContrast(view, ground(view));
  }

  /** How what a view draws reads on the given colour (a ground drawn as other than a plain colour, e.g. a rounded one). */
  public static double inkContrast(View view, int ground) {
    android.graphics.Bitmap bitmap = drawn(view);
    double most = 1;
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        int ink = androidx.core.graphics.ColorUtils.compositeColors(bitmap.getPixel(x, y), ground);
        most = Math.max(most, androidx.core.graphics.ColorUtils.calculateContrast(ink, ground));
      }
    }
    return most;
  }

  /** What a view draws, on a bitmap of its size; needs native graphics. */
  public static android.graphics.Bitmap drawn(View view) {
    android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
        android.graphics.Bitmap.Config.ARGB_8888);
    view.draw(new android.graphics.Canvas(bitmap));
    return bitmap;
  }

  /** The colour a view draws most, on what it stands on: the ground of its text where that is a shape; needs native graphics. */
  public static int drawnMost(View view) {
    android.graphics.Bitmap bitmap = drawn(view);
    Map<Integer, Integer> counts = new java.util.HashMap<>();
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        counts.merge(androidx.core.graphics.ColorUtils.compositeColors(bitmap.getPixel(x, y), ground(view)), 1, Integer::sum);
      }
    }
    return java.util.Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
  }

  /** Waits for a pager's page to slide into place, as drawn frames would run the pager (computeScroll), which Robolectric draws none of. */
  public static void slide(View pager, View page) {
    idleUntil("the page in place", () -> {
      pager.computeScroll();
      return at(page)[0] == at(pager)[0];
    }, 10000);
  }

  /** The bar's ⋮, when shown; null if not. */
  public static View overflow(androidx.appcompat.widget.Toolbar bar) {
    androidx.appcompat.widget.ActionMenuView actions = null;
    for (int i = 0; i < bar.getChildCount(); i++) {
      actions = bar.getChildAt(i) instanceof androidx.appcompat.widget.ActionMenuView ? (androidx.appcompat.widget.ActionMenuView) bar.getChildAt(i) : actions;
    }
    for (int i = 0; actions != null && i < actions.getChildCount(); i++) {
      View child = actions.getChildAt(i);
      if (child instanceof androidx.appcompat.widget.ActionMenuView.ActionMenuChildView && child.isShown()
          && !(child instanceof androidx.appcompat.view.menu.ActionMenuItemView)) {
        return child;
      }
    }
    return null;
  }

  /** Opens the bar's search by its magnifier and shuts it by its ✕, as a user does; waits for the screen's title back. */
  public static void searchAndClose(FragmentActivity activity, String title) {
    androidx.appcompat.widget.Toolbar bar = activity.findViewById(R.id.toolbar);
    tapAt(bar.findViewById(R.id.item_search));
    idleUntil("the search's ✕", () -> bar.findViewById(R.id.search_close_btn).isShown(), 5000);
    touch(bar.findViewById(R.id.search_close_btn));
    idleUntil(title + " back", () -> title.contentEquals(((TextView) activity.findViewById(R.id.toolbar_title)).getText()), 5000);
  }
}
