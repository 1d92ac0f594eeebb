package com.garrivik.milestone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrivik.core.extensions.ExtensionsKt;
import com.garrivik.core.utils.SingletonContextHolder;
import com.garrivik.core.utils.SingletonHolder;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.prefs.PreferenceManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comparisons, parsing and preferences that the screens' checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilityRulesTest {

  @Test
  public void objectHelperComparisons() {
    assertTrue(ObjectHelper.isEmpty(null));
    assertTrue(ObjectHelper.isEmpty(""));
    assertTrue(ObjectHelper.isEmpty(Collections.emptyList()));
    assertFalse(ObjectHelper.isEmpty(" "));
    assertTrue(ObjectHelper.isSame("Video", "video"));
    assertFalse(ObjectHelper.isExactlySame("Video", "video"));
    assertFalse(ObjectHelper.isSame(null, null));
    assertEquals(0, ObjectHelper.getSize(null));
  }

  @Test
  public void garriVikUtilsParsing() {
    assertTrue(GarriVikUtils.isGIFUrl("https://host/a/b.GIF?x=1"));
    assertFalse(GarriVikUtils.isGIFUrl("https://host/a.gif.png"));
    assertTrue(GarriVikUtils.isMailValid("ann@example.org"));
    assertFalse(GarriVikUtils.isMailValid("ann@"));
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
    assertTrue(ExtensionsKt.isEmpty((String[]) null, a -> { ran.add("array"); return Unit.INSTANCE; }));
    assertTrue(ExtensionsKt.isEmpty((List<String>) null, l -> { ran.add("list"); return Unit.INSTANCE; }));
    assertTrue(ExtensionsKt.isEmpty((Map<String, String>) null, m -> { ran.add("map"); return Unit.INSTANCE; }));
    assertEquals(Arrays.asList("array", "list", "map"), ran);
  }

  @Test
  public void clearedHoldersMakeTheirInstanceAgain() {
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
    HelpScreenManager.getInsatance().saveActions("APP_LAUNCH", 1);
    assertEquals("tapSpot", HelpScreenManager.getInsatance().showToolTip("spotListPage").getTipId());
  }
}
