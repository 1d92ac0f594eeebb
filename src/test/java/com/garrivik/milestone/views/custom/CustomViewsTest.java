package com.garrivik.milestone.views.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.databinding.StandardFeedPostCardBinding;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.models.BotPost;
import com.garrivik.milestone.models.BotPostCustomData;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.views.BotPostSingle;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The custom views the other tests rest on: the PIN field and loading button of sign-in, the collapsing text of post cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CustomViewsTest {

  @After
  public void close() {
    // Runs after every test, whether it passed or failed.
    AppDriver.close();
  }

  @Test
  public void pinScreenTakesDigitsAndItsButtonLoadsUntilTheAnswer() {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    View screen = Accounts.toPinScreen(activity, user.username);
    PinTextView pin = screen.findViewById(R.id.pin_view);
    LoadingButton submit = screen.findViewById(R.id.submit_button);
    CharSequence label = submit.getButton().getText();

    // KEYCODE_A is among the keys yet the PIN reads 123, so the field drops letters and keeps only
    // digits.
    typeKeys(pin, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_3);
    assertEquals("123", pin.getPin());
    // A three-digit PIN is refused at once: the error is set and the button is back to enabled,
    // not in progress, with its original label.
    Accounts.click(submit);
    assertEquals("Invalid PIN", String.valueOf(pin.getError()));
    assertFalse(submit.isInProgress());
    assertTrue(submit.getButton().isEnabled());
    assertEquals(label, submit.getButton().getText());

    // Typing a fourth digit clears the error, so the error lasts only until the PIN changes.
    typeKeys(pin, KeyEvent.KEYCODE_4);
    assertNull(pin.getError());
    // While the answer is awaited the button is disabled, its text is blanked and the progress bar
    // inside it shows.
    submit.getButton().performClick();
    assertTrue(submit.isInProgress());
    assertFalse(submit.getButton().isEnabled());
    assertEquals("", submit.getButton().getText().toString());
    assertEquals(View.VISIBLE, submit.findViewById(R.id.pb).getVisibility());
    // A second tap while the answer is awaited reaches nothing: a short PIN would be refused if it did.
    pin.setPin("12");
    tap(submit.getButton());
    // Reaching the channel list proves the four-digit PIN was accepted; afterwards the error is
    // still null and loading has ended.
    AppDriver.idleUntil("channel list", () -> AppDriver.current(activity) instanceof ChannelListFragment, 15000);
    assertNull(pin.getError());
    assertFalse(submit.isInProgress());
  }

  @Test
  public void longPostIsCutOnItsCardAndMoreOpensTheDetailWithItsComment() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    StringBuilder text = new StringBuilder("Line 1");
    // Twenty lines put the text well past the card's eight-line limit.
    for (int i = 2; i <= 20; i++) {
      text.append('\n').append("Line ").append(i);
    }
    // The long post gets one comment so the detail screen's list has a second item to check.
    String postId = StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("text", text.toString())).getJSONObject("result").getString("_id");
    StandInServer.post("/comment/create", new JSONObject().put("token", user.token).put("_post", postId).put("text", "Nice list"));
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("text", "Short post"));
    HomeActivity activity = Spots.signedInAt(user, spotName);
    RecyclerView feed = activity.findViewById(R.id.post_list_recyler_view);
    // cardText looks only at attached children, so both cards must be laid out on screen at the
    // same time.
    AppDriver.idleUntil("both cards", () -> cardText(feed, "Line 20") != null && cardText(feed, "Short post") != null, 15000);

    ExpandableTextView longCard = cardText(feed, "Line 20");
    TextView cut = longCard.findViewById(R.id.expandable_text);
    // The expandable view has exactly two children, and its text view is a NoScrollTextView.
    assertTrue(cut instanceof NoScrollTextView);
    assertEquals(2, longCard.getChildCount());
    // The text is cut at eight lines while it lays out to more, so the more control shows; the
    // short post's card hides it.
    assertEquals(8, cut.getMaxLines());
    assertTrue(cut.getLineCount() > 8);
    View more = longCard.findViewById(R.id.expand_collapse);
    assertEquals(View.VISIBLE, more.getVisibility());
    assertEquals(View.GONE, cardText(feed, "Short post").findViewById(R.id.expand_collapse).getVisibility());

    // Tapping more opens the post detail instead of expanding in place, so the feed card keeps its
    // eight-line limit.
    Accounts.click(more);
    AppDriver.idleUntil("post detail", () -> AppDriver.current(activity) instanceof FeedDetailFragment, 10000);
    assertEquals(8, cut.getMaxLines());
    // The screen's list gets no height under Robolectric's small window, so its comment row is made and bound as the list would.
    RecyclerView list = AppDriver.current(activity).requireView().findViewById(R.id.rv_feed_detail);
    // The list holds the post and its single comment, and position 1 is the comment.
    AppDriver.idleUntil("the comment in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
    @SuppressWarnings("unchecked")
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
    // createViewHolder and bindViewHolder run the adapter as RecyclerView itself would, using the
    // view type the adapter reports for position 1.
    RecyclerView.ViewHolder comment = adapter.createViewHolder(list, adapter.getItemViewType(1));
    adapter.bindViewHolder(comment, 1);
    assertTrue(AppDriver.texts(comment.itemView).contains("Nice list"));
  }

  @Test
  public void withoutNavigationTheTextExpandsInPlaceAndCollapsesAgain() {
    // Wrapping the application in AppTheme lets the card's styled views resolve their theme
    // attributes without an activity.
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    StandardFeedPostCardBinding card = StandardFeedPostCardBinding.inflate(inflater);
    ExpandableTextView view = card.subHead;
    List<Boolean> states = new ArrayList<>();
    // Records each expanded state so the order of the toggles can be checked at the end.
    view.setOnExpandStateChangeListener((textView, isExpanded) -> states.add(isExpanded));
    view.setMaxCollapsedLines(3);
    view.setText("1\n2\n3\n4\n5\n6");
    // Line counts exist only after a measure and layout pass, so the limit and the toggle's
    // visibility are checked after layout.
    layout(card.getRoot());
    assertEquals(3, card.expandableText.getMaxLines());
    assertEquals(View.VISIBLE, card.expandCollapse.getVisibility());

    // Without navigation the toggle expands in place, lifting maxLines to Integer.MAX_VALUE; a
    // second click restores three, and the listener saw true and then false.
    card.expandCollapse.performClick();
    layout(card.getRoot());
    assertEquals(Integer.MAX_VALUE, card.expandableText.getMaxLines());
    card.expandCollapse.performClick();
    layout(card.getRoot());
    assertEquals(3, card.expandableText.getMaxLines());
    assertEquals(List.of(true, false), states);
  }

  @Test
  public void theLastBotMessageDisablesTheCustomDataItShows() {
    // A horizontal orientation with an empty data list is enough for the card to show its
    // horizontal custom-data view.
    BotPostCustomData custom = new BotPostCustomData();
    custom.setOrientation("HORIZONTAL");
    custom.setData(new ArrayList<>());
    BotPostData data = new BotPostData();
    data.setCustomData(custom);
    BotPost bot = new BotPost();
    bot.setData(List.of(data));
    Post post = new Post();
    post.setGenericFeedData(bot);
    BotPostSingle card = new BotPostSingle(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null, false, false);
    // With true passed as the second argument, the horizontal custom data is expected to be
    // visible yet disabled.
    card.setMerchantCard(post, true);
    View shown = card.findViewById(R.id.hs_botpost_horizontalCustomData);
    assertEquals(View.VISIBLE, shown.getVisibility());
    assertFalse(shown.isEnabled());
  }

  /** The post card's collapsing text that shows the given text, or null. */
  private static ExpandableTextView cardText(RecyclerView feed, String text) {
    // Searches only the RecyclerView's attached children, so a card scrolled off screen is not
    // found, and a partial text match is enough.
    for (int i = 0; i < feed.getChildCount(); i++) {
      ExpandableTextView view = feed.getChildAt(i).findViewById(R.id.sub_head);
      if (view != null && view.getText().toString().contains(text)) {
        return view;
      }
    }
    return null;
  }

  private static void typeKeys(TextView field, int... keys) {
    for (int key : keys) {
      // Each key is sent as a down and then an up event, as a real key press would be.
      field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
      field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }
  }

  /** A finger's tap (down and up), which, unlike performClick, a disabled view ignores. */
  private static void tap(View view) {
    // Both events share the same downTime, with the up 50ms later; the driver then idles 200ms so
    // any work the tap posted can run.
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    AppDriver.idle(200);
  }

  private static void layout(View root) {
    // An exact 720px width with unspecified height lets the root take its full content height;
    // layout then places it at that measured size.
    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
  }
}
