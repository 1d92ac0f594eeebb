/*
 * Robolectric tests that hand FCM data messages to GarrivikNotificationService and check what the
 * notification manager's shadow records. Some tests build pushes directly. Others first create
 * spots, posts and chats on the test server, then follow a notification's content intent into the
 * signed-in HomeActivity and wait for the fragment it opens. Every push is matched by searching
 * the flattened text of a notification's extras. BaseApplication.applicationBackgrounded is static
 * shared state: setUp sets it and some tests reset it, so it has to be set before a push is handed
 * over.
 */
package com.garrivik.milestone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.BaseApplication;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.chat.ChatUtil;
import com.garrivik.milestone.fragments.FeedDetailFragment;
import com.garrivik.milestone.fragments.GroupDetailFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.models.GroupChatListModel;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.garrivik.testsupport.AppDriver;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FCM data messages handed to GarrivikNotificationService while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
  /**
   * A new service is made for each test in setUp and receives the pushes built in this class.
   */
  private GarrivikNotificationService service;
  private NotificationManager manager;

  @Before
  public void setUp() {
    // No activity is shown: the app is in the background, as when FCM starts the service.
    BaseApplication.applicationBackgrounded.set(true);
    // setupService creates the service and runs its onCreate, so onMessageReceived can be called
    // on it directly.
    service = Robolectric.setupService(GarrivikNotificationService.class);
    // The shadow of this manager records every notification posted, which the assertions read
    // back.
    manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @After
  public void close() {
    AppDriver.close();
  }

  /**
   * Joins each extras value with a newline and renders arrays with Arrays.toString, so lines held
   * as arrays are searchable too; the tests only use contains, so key order does not matter.
   */
  private static String text(Notification n) {
    StringBuilder sb = new StringBuilder();
    Bundle extras = n.extras;
    for (String key : extras.keySet()) {
      Object v = extras.get(key);
      sb.append(v instanceof Object[] ? Arrays.toString((Object[]) v) : String.valueOf(v)).append('\n');
    }
    return sb.toString();
  }

  /**
   * Builds a type "0" post push; pnId is "pn" plus the post id, so two posts give two ids, and
   * templateData is an empty JSON array.
   */
  private void receivePost(String spot, String post, String message) {
    service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("t", "0").addData("_channel", spot)
        .addData("channel", "Spot " + spot).addData("_post", post).addData("message", message).addData("pnId", "pn" + post)
        .addData("templateData", "[]").build());
    // Idling lets work that the service queues run before the caller reads the manager.
    AppDriver.idle(300);
  }

  @Test
  public void postPushIsShownAsNotification() {
    receivePost("spotA", "postA", "Alice posted: lunch at noon");

    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertTrue(shown.stream().anyMatch(n -> text(n).contains("Alice posted: lunch at noon")));
  }

  @Test
  public void silentPushClearsThatSpotsNotifications() {
    receivePost("spotB", "postB", "Bob posted");
    // Checking that something was shown first means the later zero count comes from the silent
    // push, not from nothing ever being posted.
    int before = shadowOf(manager).size();
    assertTrue(before > 0);

    // The silent push names the spot through cId, the same value that receivePost sent as
    // _channel.
    service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("isSilentNotification", "true").addData("cId", "spotB").build());
    AppDriver.idle(300);

    // Only notifications carrying Bob's text are counted, so other notifications left in the
    // manager cannot fail this check.
    assertEquals(0, shadowOf(manager).getAllNotifications().stream().filter(n -> text(n).contains("Bob posted")).count());
  }

  /** A member's chat pushed while the app is in the background: its notification opens the conversation with its messages. */
  @Test
  public void chatNotificationOpensItsConversationWithItsMessages() throws Exception {
    Accounts.User me = Accounts.register();
    Accounts.User other = Accounts.register();
    // nanoTime keeps spot names apart across tests that share the same server.
    String name = "Push chat " + System.nanoTime();
    String spotId = Spots.create(me, name);
    Spots.join(other, spotId);
    HomeActivity activity = Spots.signedInAt(me, name);
    String text = "Are you coming? " + System.nanoTime();
    openPushedChat(activity, other, me, spotId, name, text);
    RecyclerView messages = AppDriver.current(activity).requireView().findViewById(R.id.rv_group_chat);
    // The message rows bind after the fragment shows, so each child is polled until one holds the
    // text.
    AppDriver.idleUntil("the message", () -> {
      for (int i = 0; i < messages.getChildCount(); i++) {
        if (AppDriver.texts(messages.getChildAt(i)).contains(text)) {
          return true;
        }
      }
      return false;
    }, 10000);
  }

  /**
   * While the user is on the feed, a member with no one-to-one chat with them writes into a chat group they
   * joined that holds messages: its notification shows, and opens the conversation; none while that conversation is
   * open, nor once the user has muted the group from its details.
   */
  @Test
  public void groupChatOnTheFeedIsNotifiedUnlessOpenOrMuted() throws Exception {
    Accounts.User me = Accounts.register();
    Accounts.User member = Accounts.register();
    String memberName = "Carol" + System.nanoTime();
    String name = "Group push " + System.nanoTime();
    String spotId = Spots.create(me, name);
    Spots.join(member, spotId);
    // Giving the member a known first name lets the notification text be matched exactly.
    StandInServer.post("/user/update", new JSONObject().put("token", member.token).put("firstName", memberName));
    // The group's id is read from result._id of the server's reply.
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", member.token).put("_channel", spotId)
        .put("name", "Heron Hide")).getJSONObject("result").getString("_id");
    StandInServer.post("/user/group/join", new JSONObject().put("token", me.token).put("_group", groupId));
    // Posted before sign-in so the group already holds a message when the app loads it.
    groupChat(member, spotId, groupId, "First light");
    HomeActivity activity = Spots.signedInAt(me, name);
    // Waits until the stored joined-chat list for the spot has an entry with a group, before the
    // next message is sent.
    AppDriver.idleUntil("My chats stored by the chats tab, made beside the feed", () -> {
      GroupChatListModel stored = ChatUtil.getInstance().getJoinedChatListFromDb(spotId);
      return stored != null && stored.getChats() != null && stored.getChats().stream().anyMatch(c -> c.get_group() != null);
    }, 10000);

    groupChat(member, spotId, groupId, "Heron at the hide");
    // No push is handed to the service here: groupChat only posts to the server, so this
    // notification comes from the app receiving the message itself.
    AppDriver.idleUntil("the group's notification", () -> shadowOf(manager).getAllNotifications().stream()
        .anyMatch(n -> text(n).contains(memberName + " User : Heron at the hide")), 10000);
    // Delivering the saved intent of the first recorded notification stands for tapping it.
    AppDriver.deliver(shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
    AppDriver.idleUntil("conversation", () -> AppDriver.current(activity) instanceof ChatFragment, 10000);
    // Clearing the manager means the zero count below reflects only the message sent while the
    // conversation is open.
    manager.cancelAll();
    groupChat(member, spotId, groupId, "Grey heron");
    RecyclerView messages = AppDriver.current(activity).requireView().findViewById(R.id.rv_group_chat);
    AppDriver.idleUntil("the message in the conversation", () -> AppDriver.texts(messages).contains("Grey heron"), 10000);
    // Extra idle time after the message shows, so a notification posted late would still be
    // counted.
    AppDriver.idle(300);
    assertEquals(0, shadowOf(manager).size());

    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("the bar's ⋮", () -> AppDriver.overflow(toolbar) != null, 10000);
    AppDriver.touch(AppDriver.overflow(toolbar));
    AppDriver.idle(300);
    // The popup's Details row is found by its text inside the latest popup window.
    AppDriver.touch(AppDriver.shownText(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), activity.getString(R.string.details)));
    AppDriver.idleUntil("group details", () -> AppDriver.current(activity) instanceof GroupDetailFragment, 10000);
    AppDriver.tapText(activity.getWindow().getDecorView(), activity.getString(R.string.txt_mute));
    // The label turning to unmute confirms the mute took effect before navigating away.
    AppDriver.idleUntil("muted", () -> Accounts.screenText(activity).contains(activity.getString(R.string.txt_unmute)), 10000);
    // Two backs: from the details to the conversation, then from the conversation to the spot's
    // home.
    activity.onBackPressed();
    activity.onBackPressed();
    AppDriver.idleUntil("My chats", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 10000);
    groupChat(member, spotId, groupId, "Heron gone");
    // The message reaching My chats proves it arrived, so zero notifications afterwards comes from
    // the mute.
    AppDriver.idleUntil("the message in My chats", () -> Accounts.screenText(activity).contains("Heron gone"), 10000);
    AppDriver.idle(300);
    assertEquals(0, shadowOf(manager).size());
  }

  /**
   * A member's chat to the user, pushed while the app is in the background: its notification opens the conversation in
   * the given activity.
   */
  public static void openPushedChat(HomeActivity activity, Accounts.User from, Accounts.User to, String spotId, String name,
      String text) throws Exception {
    // The chat is created on the server first, so the push carries its real id and JSON.
    JSONObject chat = StandInServer.post("/chat/create", new JSONObject().put("token", from.token).put("_channel", spotId)
        .put("_target", Accounts.id(to)).put("text", text)).getJSONObject("result");
    // Set here because this static helper makes its own service and can be called without this
    // class's setUp.
    BaseApplication.applicationBackgrounded.set(true);
    Robolectric.setupService(GarrivikNotificationService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("t", "6")
        .addData("_channel", spotId).addData("channel", name).addData("_chat", chat.getString("_id")).addData("_user", Accounts.id(from))
        .addData("message", text).addData("chat", chat.toString()).addData("pnId", "pn" + chat.getString("_id"))
        .addData("templateData", "[]").build());
    AppDriver.idle(300);
    NotificationManager manager = activity.getSystemService(NotificationManager.class);
    // findFirst().get() throws if no notification holds the text, which fails the caller's test.
    Notification shown = shadowOf(manager).getAllNotifications().stream().filter(n -> text(n).contains(text)).findFirst().get();
    AppDriver.deliver(shadowOf(shown.contentIntent).getSavedIntent());
    AppDriver.idleUntil("conversation", () -> AppDriver.current(activity) instanceof ChatFragment, 10000);
  }

  /**
   * Sends to a group through _group instead of a _target user.
   */
  private static void groupChat(Accounts.User from, String spotId, String groupId, String text) throws Exception {
    StandInServer.post("/chat/create", new JSONObject().put("token", from.token).put("_channel", spotId).put("_group", groupId).put("text", text));
  }

  /**
   * Two posts pushed for the member's spot are bundled. Tapping the spot's summary opens the spot's home alone;
   * a post's own notification still opens its post.
   */
  @Test
  public void spotsSummaryOfPostPushesOpensTheSpotsHome() throws Exception {
    Accounts.User me = Accounts.register();
    Accounts.User other = Accounts.register();
    String name = "Bundled " + System.nanoTime();
    String spotId = Spots.create(me, name);
    Spots.join(other, spotId);
    HomeActivity activity = Spots.signedInAt(me, name);
    // Set after signing in so the posts are shown even though the activity exists.
    BaseApplication.applicationBackgrounded.set(true);
    // Two posts in the same spot are what lead to a group summary notification.
    for (String text : new String[] {"Kayaks at dawn", "Kayaks at dusk"}) {
      String postId = StandInServer.post("/post/create", new JSONObject().put("token", other.token).put("_channel", spotId)
          .put("text", text)).getJSONObject("result").getString("_id");
      receivePost(spotId, postId, text);
    }
    // The summary is told apart from the posts' own notifications by FLAG_GROUP_SUMMARY.
    Notification summary = shadowOf(manager).getAllNotifications().stream()
        .filter(n -> (n.flags & Notification.FLAG_GROUP_SUMMARY) != 0).findFirst().get();
    AppDriver.deliver(shadowOf(summary.contentIntent).getSavedIntent());
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 10000);
    // Idling again and re-checking makes sure the summary does not go on to open something else
    // after the spot's home.
    AppDriver.idle(500);
    assertTrue(AppDriver.current(activity) instanceof SpotHomeFragment);
    // The dusk post's own notification is still in the manager after its summary was tapped.
    Notification dusk = shadowOf(manager).getAllNotifications().stream().filter(n -> text(n).contains("Kayaks at dusk")).findFirst().get();
    AppDriver.deliver(shadowOf(dusk.contentIntent).getSavedIntent());
    AppDriver.idleUntil("the post's detail", () -> AppDriver.current(activity) instanceof FeedDetailFragment
        && Accounts.screenText(activity).contains("Kayaks at dusk"), 10000);
  }

  /** Pushes without their optional fields are shown: a post without templateData, a chat without its chat. */
  @Test
  public void pushesWithoutTemplateDataOrChatAreShown() {
    // A post push with no templateData key at all.
    service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("t", "0").addData("_channel", "spotD").addData("channel", "Spot D")
        .addData("_post", "postD").addData("message", "Dan posted: no template").addData("pnId", "pnD").build());
    // A chat push with no "chat" key, only its ids and message.
    service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("t", "6").addData("_channel", "spotD").addData("channel", "Spot D")
        .addData("_chat", "chatD").addData("_user", "userD").addData("message", "Dan: no chat").addData("pnId", "pnChatD").build());
    AppDriver.idle(300);

    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertTrue(shown.stream().anyMatch(n -> text(n).contains("Dan posted: no template")));
    assertTrue(shown.stream().anyMatch(n -> text(n).contains("Dan: no chat")));
  }

  @Test
  public void pushWhileAppIsOpenShowsNothing() {
    // Marks the app as foregrounded, which is expected to suppress the notification.
    BaseApplication.applicationBackgrounded.set(false);
    receivePost("spotC", "postC", "Carol posted");

    assertEquals(0, shadowOf(manager).size());
  }
}
