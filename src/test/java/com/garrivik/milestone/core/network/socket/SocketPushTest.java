package com.garrivik.milestone.core.network.socket;

import static org.junit.Assert.assertEquals;

import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.FetchSenderChatEvent;
import com.garrivik.milestone.models.Chats;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.squareup.otto.Subscribe;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A chat the server pushes on the socket, while the user is in the spot, goes through
 * SCSocketDataManager to ChatService, which hands it to the open screens (FetchSenderChatEvent).
 */
@RunWith(RobolectricTestRunner.class)
public class SocketPushTest {

  /**
   * Collects the chats carried by FetchSenderChatEvent and skips events whose post is null. The
   * list is copy-on-write so the polling loop can read it while events add to it.
   */
  public static class ChatListener {
    final List<Chats> chats = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onChat(FetchSenderChatEvent event) {
      if (event.getPost() != null) {
        chats.add(event.getPost());
      }
    }
  }

  @Test
  public void chatFromAnotherMemberIsPushedIntoTheOpenSpot() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Spot" + System.nanoTime();
    String spot = Spots.create(owner, name);
    Accounts.User other = Accounts.register();
    Spots.join(other, spot);
    // The owner's user id, read from /user/bytoken, becomes the chat's _target.
    String ownerId = StandInServer.post("/user/bytoken", new JSONObject().put("token", owner.token)).getJSONObject("result").getString("_id");

    HomeActivity activity = Spots.signedInAt(owner, name);
    // Gives the signed-in screen a second of idle time before the listener is registered and the
    // push is sent.
    AppDriver.idle(1000);

    ChatListener listener = new ChatListener();
    BusProvider.getInstance().register(listener);
    StandInServer.post("/chat/create", new JSONObject().put("token", other.token).put("_channel", spot)
        .put("_target", ownerId).put("text", "ping from the other member"));
    AppDriver.idleUntil("pushed chat", () -> !listener.chats.isEmpty(), 10000);
    // The listener is unregistered before the asserts so that it does not stay on the shared bus.
    BusProvider.getInstance().unregister(listener);

    assertEquals("ping from the other member", listener.chats.get(0).getText());
    assertEquals(spot, listener.chats.get(0).get_channel());
  }
}
