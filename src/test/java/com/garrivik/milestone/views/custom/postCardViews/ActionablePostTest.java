package com.garrivik.milestone.views.custom.postCardViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Posts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An approval post's action, with the paths the server gave it, is sent when the user taps it; an event's answer
 * shows on its button; a poll shows its question, and its vote goes to its action's path and is counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ActionablePostTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void tappingAnApprovalActionIsRecordedOnTheServer() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Approvals " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // The action carries its two labels and the getState and setState paths the card calls;
    // responsePath approved is the field the state helper later reads back.
    JSONObject action = new JSONObject().put("_id", "a" + System.nanoTime()).put("actionId", "PRIMARY").put("actionType", "SUBMIT")
        .put("normalState", "Approve").put("selectedState", "Approved").put("responsePath", "approved")
        .put("getState", "/genericapproval/action/get").put("setState", "/genericapproval/action/set");
    // The eventId ties the post to the stored state the test reads back after the tap.
    String eventId = "leave" + System.nanoTime();
    // Two primary rows with order 1 and 2, each holding one key/value pair, give the stacked rows
    // checked below.
    StandInServer.post("/genericapproval/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "SPONSORED").put("template", "APPROVAL").put("text", "Leave request").put("templateData", new JSONObject().put("primary", new JSONArray()
            .put(new JSONObject().put("order", 1).put("data", new JSONArray().put(new JSONObject().put("key", "Order").put("value", "Hull paint order 19025"))))
            .put(new JSONObject().put("order", 2).put("data", new JSONArray().put(new JSONObject().put("key", "Requested by").put("value", "Ann"))))))
        .put("sponsoredData", new JSONObject().put("eventId", eventId).put("appId", "leave").put("appName", "Leave")
            .put("actions", new JSONArray().put(action))));
    HomeActivity activity = Spots.signedInAt(user, name);

    // The card asks the action's getState path for the user's state and then shows the action.
    LoadingButton[] button = new LoadingButton[1];
    // The button appears only after the card's getState answer, so this polls; the one-element
    // array lets the lambda hand the found button out.
    AppDriver.idleUntil("approval action shown", () -> {
      button[0] = find(activity.findViewById(R.id.post_list_recyler_view));
      return button[0] != null && button[0].getButton().isEnabled() && "Approve".contentEquals(button[0].getButtonText());
    }, 15000);
    // Without attachments the card shows no "Attachments" title.
    assertFalse(AppDriver.texts(activity.findViewById(R.id.post_list_recyler_view)).contains(activity.getString(R.string.label_attachments)));
    // Its data rows stand one under the other: the second row's key under the first row's value.
    View value = AppDriver.shownText(activity.findViewById(R.id.post_list_recyler_view), "Hull paint order 19025");
    assertTrue(AppDriver.top(AppDriver.shownText(activity.findViewById(R.id.post_list_recyler_view), "Requested by")) >= AppDriver.top(value) + value.getHeight());
    // After the tap, the server's state must hold approved true and the status Approved, which is
    // the action's selectedState.
    Accounts.click(button[0].getButton());
    AppDriver.idleUntil("choice recorded", () -> state(user, spotId, eventId).optBoolean("approved"), 10000);
    assertEquals("Approved", state(user, spotId, eventId).getString("status"));
  }

  /** An approval whose template sends no user list but names its CC'd users opens its "Show more" section on a tap. */
  @Test
  public void showMoreOpensAnApprovalWithOnlyItsCCdUsers() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Approvals " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // userList is JSON null while usersCCed has one entry, and the card must still offer its Show
    // more section.
    StandInServer.post("/genericapproval/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "SPONSORED").put("template", "APPROVAL").put("text", "Leave request").put("templateData", new JSONObject()
            .put("secondary", new JSONArray().put(new JSONObject().put("order", 1).put("data", new JSONArray().put(new JSONObject().put("key", "Reason").put("value", "Dry dock")))))
            .put("userList", JSONObject.NULL).put("usersCCed", new JSONArray().put(new JSONObject().put("_id", "u1").put("name", "Ann"))))
        .put("sponsoredData", new JSONObject().put("appName", "Leave")));
    HomeActivity activity = Spots.signedInAt(user, name);
    View feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("show more", () -> AppDriver.shownText(feed, "Show more") != null, 15000);
    // One tap flips the toggle's text to Show less.
    Accounts.click(feed.findViewById(R.id.show_more_text));
    assertEquals("Show less", ((TextView) feed.findViewById(R.id.show_more_text)).getText().toString());
  }

  /** An approval whose two-field row has date ranges with only their ends, and whose action has no type, shows the row's values. */
  @Test
  public void anOpenRangeAndAnUntypedActionShowOnTheApproval() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Approvals " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // The range has only an endDate with its own format and no start; the same object serves both
    // fields of the row.
    JSONObject end = new JSONObject().put("endDate", new JSONObject().put("value", "2024-05-06T00:00:00.000Z").put("format", "MMM dd"));
    JSONObject range = new JSONObject().put("key", "Leave").put("type", "dateRange").put("value", "Until May 6").put("dateRange", end);
    JSONObject back = new JSONObject().put("key", "Back").put("type", "dateRange").put("value", "Back May 7").put("dateRange", end);
    // The action has no actionType, yet find must still locate a shown LoadingButton for it.
    StandInServer.post("/genericapproval/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "SPONSORED").put("template", "APPROVAL").put("text", "Leave request").put("templateData", new JSONObject().put("primary", new JSONArray()
            .put(new JSONObject().put("order", 1).put("data", new JSONArray().put(range).put(back)))))
        .put("sponsoredData", new JSONObject().put("eventId", "leave" + System.nanoTime()).put("appName", "Leave")
            .put("actions", new JSONArray().put(new JSONObject().put("_id", "a" + System.nanoTime()).put("actionId", "PRIMARY").put("normalState", "Open")))));
    HomeActivity activity = Spots.signedInAt(user, name);
    View feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("the range's row", () -> AppDriver.shownText(feed, "Until May 6") != null, 15000);
    assertTrue(AppDriver.shownText(feed, "Back May 7") != null);
    assertTrue(find(feed) != null);
  }

  /** Scrolled down and back, a card that showed a post's rows and text shows none of them for a later post with neither. */
  @Test
  public void aCardReboundToAPostWithoutRowsShowsNoneOfTheEarlierPost() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Approvals " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // Thirty approvals with empty template data plus one CARD with a data row make a feed long
    // enough that card views are reused while scrolling.
    for (int i = 0; i < 30; i++) {
      StandInServer.post("/genericapproval/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
          .put("type", "SPONSORED").put("template", "APPROVAL").put("text", "Leave request " + i).put("templateData", new JSONObject())
          .put("sponsoredData", new JSONObject().put("appName", "Leave")));
    }
    StandInServer.post("/genericapproval/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "SPONSORED").put("template", "CARD").put("text", "Dry dock card").put("templateData", new JSONObject().put("primary", new JSONArray()
            .put(new JSONObject().put("order", 1).put("data", new JSONArray().put(new JSONObject().put("key", "Order").put("value", "Hull paint order 19025"))))))
        .put("sponsoredData", new JSONObject().put("appName", "Leave")));
    HomeActivity activity = Spots.signedInAt(user, name);
    RecyclerView feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("the card", () -> AppDriver.shownText(feed, "Hull paint order 19025") != null, 15000);
    // Each distinctive text must appear in exactly one of the rows gathered across all 31 posts; a
    // second hit would mean a reused card kept an earlier post's row or text.
    List<String> rows = AppDriver.rowsScrolledThrough(feed, 31);
    assertEquals(rows.toString(), 1, rows.stream().filter(row -> row.contains("Hull paint order 19025")).count());
    assertEquals(rows.toString(), 1, rows.stream().filter(row -> row.contains("Dry dock card")).count());
  }

  /** An event that its server redraws on each answer (onAction "refresh"): "Can't go", its second action, shows on its card. */
  @Test
  public void cantGoToARefreshingEventShowsOnItsCard() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Events " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // onAction refresh is added on top of the shared event body built by the event helper.
    StandInServer.post("/genericapproval/post/create", event(user, spotId, "Autumn fair").put("onAction", "refresh"));
    HomeActivity activity = Spots.signedInAt(user, name);

    View feed = activity.findViewById(R.id.post_list_recyler_view);
    AppDriver.idleUntil("event's actions", () -> AppDriver.texts(feed).contains("Can't go"), 15000);
    // After Can't go, its selected label shows, while Going keeps its normal label and You're
    // going is absent, so only the tapped action changed.
    AppDriver.tapText(feed, "Can't go");
    AppDriver.idleUntil("Can't go chosen on the card", () -> AppDriver.texts(feed).contains("Not going"), 10000);
    assertTrue(AppDriver.texts(feed), AppDriver.texts(feed).contains("Going") && !AppDriver.texts(feed).contains("You're going"));
  }

  /** An event's "Going", answered by its action's path, shows the chosen state on its button, above the card's Likes row. */
  @Test
  public void goingToAnEventShowsTheChosenStateOnItsCard() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Events " + System.nanoTime();
    String spotId = Spots.create(user, name);
    StandInServer.post("/genericapproval/post/create", event(user, spotId, "Spring fair"));
    HomeActivity activity = Spots.signedInAt(user, name);

    LoadingButton[] going = new LoadingButton[1];
    // The button is assigned inside the condition so the same reference is used for the click.
    AppDriver.idleUntil("event's actions", () -> (going[0] = find(activity.findViewById(R.id.post_list_recyler_view))) != null
        && going[0].getButton().isEnabled() && "Going".contentEquals(going[0].getButtonText()), 15000);
    Accounts.click(going[0].getButton());
    // Looks the button up anew on each check rather than reusing the earlier reference, and waits
    // for the selected label.
    AppDriver.idleUntil("chosen state on the button", () -> {
      LoadingButton button = find(activity.findViewById(R.id.post_list_recyler_view));
      return button != null && button.getButton().isShown() && "You're going".contentEquals(button.getButtonText());
    }, 10000);
    View button = find(activity.findViewById(R.id.post_list_recyler_view));
    int[] at = new int[2];
    int[] likes = new int[2];
    // Screen coordinates: the button's bottom must not pass the top of the Likes button.
    button.getLocationOnScreen(at);
    activity.findViewById(R.id.btn_post_like).getLocationOnScreen(likes);
    assertTrue("the actions stand above the Likes row", at[1] + button.getHeight() <= likes[1]);
    View card = button;
    // Walks up the parents to the event card so the title and header views are looked up within
    // this card only.
    while (!(card instanceof SponsoredEventAnnoCardView)) {
      card = (View) card.getParent();
    }
    assertTrue("the title stands above the actions", AppDriver.top(card.findViewById(R.id.event_title)) + card.findViewById(R.id.event_title).getHeight() <= AppDriver.top(button));
    card.findViewById(R.id.app_name).getLocationOnScreen(at);
    card.findViewById(R.id.app_post_time).getLocationOnScreen(likes);
    // The post time's left edge must lie to the right of the app name's right edge.
    assertTrue("the time stands apart from the app's name", likes[0] > at[0] + card.findViewById(R.id.app_name).getWidth());
  }

  @Test
  public void aPollVoteIsCountedOnItsCard() throws Exception {
    Accounts.User user = Accounts.register();
    String name = "Polls " + System.nanoTime();
    String spotId = Spots.create(user, name);
    // The poll card shows the post's content as its question and sends its vote with the poll's id.
    String pollId = String.format("%024x", System.nanoTime());
    JSONObject poll = new JSONObject().put("_id", pollId).put("type", "SINGLE_CHOICE").put("isActive", true).put("answerOptions",
        new JSONArray().put(new JSONObject().put("_id", pollId + "a").put("text", "Tea")).put(new JSONObject().put("_id", pollId + "b").put("text", "Coffee")));
    // The poll and its VOTE action go in sponsoredData, and the question is carried by the post's
    // content, not its text.
    String postId = StandInServer.post("/genericapproval/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "SPONSORED").put("template", "POLL").put("content", "Tea or coffee?").put("templateData", new JSONObject())
        .put("sponsoredData", new JSONObject().put("appName", "POLL").put("eventId", "poll" + pollId).put("poll", poll)
            .put("actions", new JSONArray().put(new JSONObject().put("actionId", "VOTE").put("actionType", "SUBMIT")
                .put("getState", "/genericapproval/action/get").put("setState", "/genericapproval/action/set")))))
        .getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(user, name);

    View[] coffee = new View[1];
    // option searches the whole feed tree, so the Coffee row is found before its card is known.
    AppDriver.idleUntil("poll card", () -> (coffee[0] = option(activity.findViewById(R.id.post_list_recyler_view), "Coffee")) != null, 15000);
    // Selecting Coffee and then the card's submit button sends the vote; the walk up to
    // SponsoredPollPostCardView keeps the question check and the submit lookup within this poll.
    Accounts.click(coffee[0]);
    View card = coffee[0];
    while (!(card instanceof SponsoredPollPostCardView)) {
      card = (View) card.getParent();
    }
    assertTrue(AppDriver.texts(card).contains("Tea or coffee?"));
    Accounts.click(card.findViewById(R.id.btn_submit));
    // The count badge on the Coffee row must be shown and read 1.
    AppDriver.idleUntil("vote counted on the card", () -> {
      View row = option(activity.findViewById(R.id.post_list_recyler_view), "Coffee");
      return row != null && row.findViewById(R.id.tv_poll_count).isShown() && "1".contentEquals(((TextView) row.findViewById(R.id.tv_poll_count)).getText());
    }, 10000);
    TextView count = option(activity.findViewById(R.id.post_list_recyler_view), "Coffee").findViewById(R.id.tv_poll_count);
    // Masking with CENTER keeps only the centring bits, so both horizontal and vertical centring
    // must be set.
    assertEquals("the count stands in the middle of its badge", android.view.Gravity.CENTER, count.getGravity() & android.view.Gravity.CENTER);
    // The server's own copy of the poll must count the vote on the second answer, Coffee, and none
    // on Tea.
    JSONArray options = Posts.onServer(user, postId).getJSONObject("sponsoredData").getJSONObject("poll").getJSONArray("answerOptions");
    assertEquals(0, options.getJSONObject(0).getInt("count"));
    assertEquals(1, options.getJSONObject(1).getInt("count"));
  }

  /** The row of a poll's answer that shows the text. */
  /** An event post (Going / Can't go, each answered by its action's path) for the spot, as the events app sends it. */
  private static JSONObject event(Accounts.User user, String spotId, String title) throws Exception {
    // Each row gives one action's actionId, normal label, selected label and responsePath, in that
    // order.
    JSONArray actions = new JSONArray();
    for (String[] a : new String[][] {{"GOING", "Going", "You're going", "going"}, {"NOT_GOING", "Can't go", "Not going", "notgoing"}}) {
      actions.put(new JSONObject().put("_id", a[0] + System.nanoTime()).put("actionId", a[0]).put("actionType", "SUBMIT").put("normalState", a[1])
          .put("selectedState", a[2]).put("responsePath", a[3]).put("getState", "/genericapproval/action/get").put("setState", "/genericapproval/action/set"));
    }
    // The title goes both in text and in templateData, and each call gets a new eventId.
    return new JSONObject().put("token", user.token).put("_channel", spotId).put("type", "SPONSORED").put("template", "EVENT")
        .put("text", title).put("templateData", new JSONObject().put("title", title))
        .put("sponsoredData", new JSONObject().put("eventId", "fair" + System.nanoTime()).put("appName", "Events").put("actions", actions));
  }

  /**
   * Depth-first search for a root_layout view whose tv_poll_option text equals the wanted text,
   * returning the first such row, or null if none.
   */
  private static View option(View view, String text) {
    if (view.getId() == R.id.root_layout && text.contentEquals(((TextView) view.findViewById(R.id.tv_poll_option)).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = option(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Depth-first search for the first LoadingButton that is shown, or null if none is.
   */
  private static LoadingButton find(View view) {
    if (view instanceof LoadingButton && view.isShown()) {
      return (LoadingButton) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        LoadingButton b = find(((ViewGroup) view).getChildAt(i));
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }

  /** What the action's getState path answers for the user, as the app asks it. */
  private static JSONObject state(Accounts.User user, String spotId, String eventId) {
    // Queries the same getState path with actionId PRIMARY, the id the approval test's action
    // uses; an answer without success fails the test with the whole JSON as its message.
    try {
      JSONObject answer = StandInServer.post("/genericapproval/action/get", new JSONObject().put("token", user.token)
          .put("channelId", spotId).put("eventId", eventId).put("actionId", "PRIMARY"));
      assertTrue(answer.toString(), answer.optBoolean("success"));
      return answer.getJSONObject("result");
    } catch (Exception e) {
      // Checked errors are rethrown unchecked so the helper can be called from the idleUntil
      // lambda.
      throw new IllegalStateException(e);
    }
  }
}
