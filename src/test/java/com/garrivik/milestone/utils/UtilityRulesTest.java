/*
 * Pins down small helper rules by calling each helper directly and asserting its result, without
 * driving any screen. The tests cover string and collection comparisons, GIF, mail and date
 * parsing, post lookups by id, the stored app token, null handling in Kotlin extensions,
 * resettable singleton holders, the first-launch tooltip, user sorting, file-type checks and
 * progress bar tinting. The token test expects no token at its start, which holds because
 * Robolectric builds a fresh application with empty preferences for each test.
 */
package com.garrivik.milestone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import com.garrivik.core.extensions.ExtensionsKt;
import com.garrivik.core.utils.SingletonContextHolder;
import com.garrivik.core.utils.SingletonHolder;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.PreferenceManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comparisons, parsing and preferences that the screens' checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilityRulesTest {

  @Test
  public void objectHelperComparisons() {
    assertTrue(ObjectHelper.isEmpty(null));
    assertTrue(ObjectHelper.isEmpty(""));
    assertTrue(ObjectHelper.isEmpty(Collections.emptyList()));
    // Whitespace counts as content here, so isEmpty does not trim before checking.
    assertFalse(ObjectHelper.isEmpty(" "));
    // isSame ignores case while isExactlySame does not, and isSame on two nulls is false, so it
    // cannot be used to treat two missing values as equal.
    assertTrue(ObjectHelper.isSame("Video", "video"));
    assertFalse(ObjectHelper.isExactlySame("Video", "video"));
    assertFalse(ObjectHelper.isSame(null, null));
    // getSize treats null as size zero instead of throwing.
    assertEquals(0, ObjectHelper.getSize(null));
  }

  @Test
  public void garriVikUtilsParsing() {
    // The extension check ignores case and a trailing query string, but only the last extension
    // counts, so a .gif followed by another extension is not a GIF.
    assertTrue(GarriVikUtils.isGIFUrl("https://host/a/b.GIF?x=1"));
    assertFalse(GarriVikUtils.isGIFUrl("https://host/a.gif.png"));
    assertTrue(GarriVikUtils.isMailValid("ann@example.org"));
    assertFalse(GarriVikUtils.isMailValid("ann@"));
    // Posts are matched by their _id: an unknown id gives index -1 and a null id gives a null
    // post.
    Post first = new Post();
    first.set_id("a");
    Post second = new Post();
    second.set_id("b");
    List<Post> posts = new ArrayList<>(Arrays.asList(first, second));
    assertEquals(1, GarriVikUtils.getPostIndexFromList(posts, "b"));
    assertEquals(-1, GarriVikUtils.getPostIndexFromList(posts, "c"));
    assertNull(GarriVikUtils.getPostFromList(posts, null));
  }

  @Test
  public void tokenSurvivesInThePreferences() {
    assertNull(PreferenceManager.getAppToken());
    PreferenceManager.saveAppToken("t-1");
    assertEquals("t-1", PreferenceManager.getAppToken());
  }

  @Test
  public void nullRunsTheEmptyActions() {
    List<String> ran = new ArrayList<>();
    // Each isEmpty overload treats null as empty and still runs its action; the recorded labels
    // prove all three ran, in call order.
    assertTrue(ExtensionsKt.isEmpty((String[]) null, a -> { ran.add("array"); return Unit.INSTANCE; }));
    assertTrue(ExtensionsKt.isEmpty((List<String>) null, l -> { ran.add("list"); return Unit.INSTANCE; }));
    assertTrue(ExtensionsKt.isEmpty((Map<String, String>) null, m -> { ran.add("map"); return Unit.INSTANCE; }));
    assertEquals(Arrays.asList("array", "list", "map"), ran);
  }

  @Test
  public void clearedHoldersMakeTheirInstanceAgain() {
    // After clearInstance the next getInstance builds a new object; for the holder that takes an
    // argument, the value is rebuilt from the new argument rather than kept from the first.
    SingletonHolder<Object> holder = new SingletonHolder<>(Object::new);
    Object first = holder.getInstance();
    holder.clearInstance();
    assertNotSame(first, holder.getInstance());
    SingletonContextHolder<StringBuilder, String> byArgument = new SingletonContextHolder<>(a -> new StringBuilder(a));
    byArgument.getInstance("a");
    byArgument.clearInstance();
    assertEquals("b", byArgument.getInstance("b").toString());
  }

  @Test
  public void firstLaunchTipComesFromTheDefaultRules() {
    // Recording a single APP_LAUNCH action is enough for the default rules to choose the tapSpot
    // tip on the spot list page.
    HelpScreenManager.getInsatance().saveActions("APP_LAUNCH", 1);
    assertEquals("tapSpot", HelpScreenManager.getInsatance().showToolTip("spotListPage").getTipId());
  }

  @Test
  public void aUserWithNoNameSortsBeforeTheNamed() {
    NewUser named = new NewUser();
    named.setFirstName("Ann");
    // A user with no first name sorts ahead of a named one, so the named user ends up second.
    List<NewUser> users = new ArrayList<>(Arrays.asList(named, new NewUser()));
    Collections.sort(users);
    assertSame(named, users.get(1));
  }

  @Test
  public void parseDateKeepsTheTimeOfAnIsoTimestamp() {
    // The hour and minute of an ISO timestamp survive into the output, a late UTC time keeps its
    // calendar day, and a date-only string parses too.
    assertEquals("2024-05-10 14:30", DateUtils.parseDate("2024-05-10T14:30:00.000Z", "yyyy-MM-dd HH:mm"));
    assertEquals("May 10, 2024", DateUtils.parseDate("2024-05-10T23:30:00.000Z", "MMM dd, yyyy"));
    assertEquals("May 10, 2024", DateUtils.parseDate("2024-05-10", "MMM dd, yyyy"));
  }

  @Test
  public void fileTypeComesFromTheLastDot() {
    // The type is read from the last dot only: earlier dots in the name do not matter, and an
    // image extension before a final pdf does not make an image.
    assertTrue(ExtensionsKt.isValidImageFile(new File("IMG_2024.05.10.jpg")));
    assertTrue(ExtensionsKt.isValidVideoFile(new File("clip.v2.mp4")));
    assertFalse(ExtensionsKt.isValidImageFile(new File("photo.jpg.pdf")));
  }

  @Test
  public void colouringAProgressBarKeepsItsProgressDrawable() {
    ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);
    Drawable progress = bar.getProgressDrawable();
    // Tinting must not replace the bar's progress drawable, yet must set a colour filter on its
    // indeterminate drawable.
    ColoriseUtil.coloriseProgressDrawable(bar, Color.RED);
    assertSame(progress, bar.getProgressDrawable());
    assertTrue(bar.getIndeterminateDrawable().getColorFilter() != null);
  }
}
