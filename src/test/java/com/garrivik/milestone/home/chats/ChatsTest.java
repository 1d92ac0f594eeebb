package com.garrivik.milestone.home.chats;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChatListFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.chats.tabs.fragments.ChatTabFragment;
import com.garrivik.milestone.userdirectory.UserDirectoryFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the chats tab, a 1:1 conversation sent from the app and one pushed by another member. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
  private final Accounts.User me = Accounts.register();
  private final Accounts.User other = Accounts.register();
  private final String spotName = "Chats" + System.nanoTime();
  private final String spotId = Spots.create(me, spotName);
  private final String otherName = "Other" + System.nanoTime();

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void sendsAMessageFromTheChatsTab() throws Exception {
    Spots.join(other, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("firstName", otherName));
    HomeActivity activity = openChatsTab();
    Accounts.click(activity.findViewById(R.id.fab_create_post));
    AppDriver.idleUntil("user directory", () -> AppDriver.current(activity) instanceof UserDirectoryFragment, 10000);
    RecyclerView users = AppDriver.current(activity).requireView().findViewById(R.id.rv_user_list);
    View row = rowWith(users, otherName, 10000);
    Accounts.click(row);
    ChatFragment chat = openChat(activity);

    String text = "Hello " + System.nanoTime();
    Accounts.type(composer(chat), text);
    Accounts.click(chat.requireView().findViewById(R.id.tv_user_chat_reply));
    RecyclerView messages = chat.requireView().findViewById(R.id.rv_group_chat);
    rowWith(messages, text, 10000);
    JSONArray received = StandInServer.post("/chat/messages", new JSONObject().put("token", other.token)
        .put("_channel", spotId).put("_target", userId(me))).getJSONArray("result");
    assertTrue(received.toString(), received.length() == 1 && text.equals(received.getJSONObject(0).getString("text")));
  }

  @Test
  public void listsAConversationStartedByAnotherMemberAndShowsItsPushedMessages() throws Exception {
    Spots.join(other, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("firstName", otherName));
    send(other, "First from the other " + System.nanoTime());
    HomeActivity activity = openChatsTab();
    RecyclerView chats = myChats(activity).requireView().findViewById(R.id.chat_groups_view);
    Accounts.click(rowWith(chats, otherName, 10000));
    ChatFragment chat = openChat(activity);
    RecyclerView messages = chat.requireView().findViewById(R.id.rv_group_chat);
    rowWith(messages, "First from the other", 10000);

    String pushed = "Pushed " + System.nanoTime();
    send(other, pushed);
    rowWith(messages, pushed, 10000);
  }

  private void send(Accounts.User from, String text) throws Exception {
    StandInServer.post("/chat/create", new JSONObject().put("token", from.token).put("_channel", spotId)
        .put("_target", userId(from == me ? other : me)).put("text", text));
  }

  private HomeActivity openChatsTab() {
    HomeActivity activity = Spots.signedInAt(me, spotName);
    AppDriver.idle(1000);
    Accounts.click(activity.findViewById(R.id.bottom_nav).findViewById(17));
    AppDriver.idle(1000);
    return activity;
  }

  private static Fragment myChats(HomeActivity activity) {
    for (Fragment page : ((SpotHomeFragment) AppDriver.current(activity)).getChildFragmentManager().getFragments()) {
      if (page instanceof ChatTabFragment) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
          if (f instanceof ChatListFragment) {
            return f;
          }
        }
      }
    }
    throw new AssertionError("no chat list");
  }

  private static ChatFragment openChat(HomeActivity activity) {
    AppDriver.idleUntil("conversation", () -> AppDriver.current(activity) instanceof ChatFragment, 10000);
    return (ChatFragment) AppDriver.current(activity);
  }

  private static EditText composer(ChatFragment chat) {
    ViewGroup edit = chat.requireView().findViewById(R.id.rl_user_chat_edit);
    for (int i = 0; i < edit.getChildCount(); i++) {
      if (edit.getChildAt(i) instanceof EditText) {
        return (EditText) edit.getChildAt(i);
      }
    }
    throw new AssertionError("no message field");
  }

  /** Waits for the row of the list that shows the text; returns it. */
  static View rowWith(RecyclerView list, String text, long timeout) {
    View[] row = new View[1];
    AppDriver.idleUntil("a row showing " + text, () -> {
      for (int i = 0; i < list.getChildCount(); i++) {
        if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
          row[0] = list.getChildAt(i);
          return true;
        }
      }
      return false;
    }, timeout);
    return row[0];
  }

  static String userId(Accounts.User user) throws Exception {
    return StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", user.token))
        .getJSONObject("result").getString("_id");
  }
}
