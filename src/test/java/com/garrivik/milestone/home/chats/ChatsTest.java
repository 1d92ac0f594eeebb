package com.garrivik.milestone.home.chats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.fragments.BottomSheetFragment;
import com.garrivik.milestone.fragments.ChatListFragment;
import com.garrivik.milestone.fragments.EditSelectedProfilePicFragment;
import com.garrivik.milestone.fragments.GroupDetailFragment;
import com.garrivik.milestone.fragments.VideoTrimmingFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.chats.tabs.fragments.ChatOptionsBottomSheet;
import com.garrivik.milestone.home.chats.tabs.fragments.ChatTabFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateTest;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.home.search.SearchInGroupChatListFragment;
import com.garrivik.milestone.service.UploadAttachmentService;
import com.garrivik.milestone.userdirectory.UserDirectoryFragment;
import com.garrivik.milestone.userprofile.UserProfileFragment;
import com.garrivik.milestone.userprofile.UserProfileTest;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The chats tab, a 1:1 conversation sent from the app (with a reply from a message's options) and one by
 * another member (in order, with their typing and pushed messages), a new chat group (renamed, left, deleted), and the device's location shared into a
 * chat (fused location and the map run on their stand-ins).
 */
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
    // The user writes once the conversation has loaded: an answer that comes after a message was put
    // on screen would replace the list it was put in.
    View loader = chat.requireView().findViewById(R.id.loader_chip);
    AppDriver.idleUntil("conversation loaded", () -> loader.getVisibility() != View.VISIBLE, 10000);

    // With a banner up, a message of several lines grows the field; the banner moves up with the field's line.
    BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR));
    AppDriver.idleUntil("the banner", () -> AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected") != null, 10000);
    // A long message stops the field at 4 lines, scrolling inside it; the banner stays below the app bar.
    EditText field = composer(chat);
    Accounts.type(field, "Long text\n".repeat(53));
    AppDriver.idle(1000);
    View bar = activity.findViewById(R.id.toolbar);
    assertTrue("4 lines, scrolling", field.getHeight() < 5 * field.getLineHeight() && field.canScrollVertically(1)
        && AppDriver.top((View) AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected").getParent().getParent()) >= AppDriver.top(bar) + bar.getHeight());
    String text = "Hello " + System.nanoTime() + "\nin several lines\nthat grow the field\nto its fullest";
    Accounts.type(composer(chat), text);
    AppDriver.idle(1000);
    View banner = (View) AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected").getParent().getParent();
    assertTrue("the banner above the field", AppDriver.top(banner) + banner.getHeight() <= AppDriver.top(chat.requireView().findViewById(R.id.view_horizontal_line)));
    View send = chat.requireView().findViewById(R.id.tv_user_chat_reply);
    float dp = send.getResources().getDisplayMetrics().density;
    assertTrue("Send shown with its image, big enough to tap", send.isShown() && ((ImageView) send).getDrawable() != null
        && send.getWidth() >= 40 * dp && send.getHeight() >= 40 * dp);
    // The title row shows the contact's picture, its initial inside it, then the name.
    View picture = activity.findViewById(R.id.pv_toolbar).findViewById(R.id.iv_image);
    TextView initial = activity.findViewById(R.id.pv_toolbar).findViewById(R.id.tv_initial);
    assertTrue("picture sized", picture.getWidth() >= 24 * dp && picture.getHeight() >= 24 * dp);
    int middle = (initial.getTop() + initial.getBottom()) / 2;
    assertTrue("initial on the picture", initial.isShown() && middle > picture.getTop() && middle < picture.getBottom());
    // ... in the toolbar, the name beside the picture.
    View name = activity.findViewById(R.id.toolbar_title);
    assertTrue("name beside the picture in the bar", AppDriver.at(name)[0] >= AppDriver.at(picture)[0] + picture.getWidth()
        && AppDriver.top(name) < AppDriver.top(picture) + picture.getHeight() && AppDriver.top(name) < AppDriver.top(activity.findViewById(R.id.fragment_container)));
    AppDriver.tapAt(send);
    RecyclerView messages = chat.requireView().findViewById(R.id.rv_group_chat);
    View sent = rowWith(messages, text, 10000);
    assertTrue("the sent message whole above the banner", AppDriver.top(sent) + sent.getHeight() <= AppDriver.top(banner));
    // The message shows at once, before it is sent; the other member gets it when the server has it.
    String myId = Accounts.id(me);
    AppDriver.idleUntil("message on the server", () -> received(myId).length() > 0, 10000);
    JSONArray received = received(myId);
    assertTrue(received.toString(), received.length() == 1 && text.equals(received.getJSONObject(0).getString("text")));

    // The contact's profile, from the conversation's "Tap for contact info": its CHAT opens the conversation with the
    // contact, where a message reaches them.
    AppDriver.tapText(activity.findViewById(R.id.cl_title_root), activity.getString(R.string.tap_contact_info));
    AppDriver.idleUntil("the contact's CHAT", () -> AppDriver.current(activity) instanceof UserProfileFragment
        && activity.findViewById(R.id.item_chat) != null && activity.findViewById(R.id.item_chat).isShown(), 10000);
    AppDriver.tapAt(activity.findViewById(R.id.item_chat));
    AppDriver.idleUntil("the conversation again", () -> AppDriver.current(activity) instanceof ChatFragment && AppDriver.current(activity) != chat, 10000);
    ChatFragment again = (ChatFragment) AppDriver.current(activity);
    View loading = again.requireView().findViewById(R.id.loader_chip);
    AppDriver.idleUntil("conversation loaded again", () -> loading.getVisibility() != View.VISIBLE, 10000);
    assertTrue(AppDriver.texts(activity.findViewById(R.id.cl_title_root)).contains(otherName));
    Accounts.type(composer(again), "Again " + text);
    Accounts.click(again.requireView().findViewById(R.id.tv_user_chat_reply));
    AppDriver.idleUntil("second message on the server", () -> received(myId).length() == 2, 10000);
    assertTrue(("Again " + text).equals(received(myId).getJSONObject(1).getString("text")));

    // Reply, from the message's options: the preview stands over the composer, as tall as its content, the messages
    // still above it, the sender over the quoted text beside its stripe; its ✕ cancels the reply, Send sends one.
    RecyclerView list = again.requireView().findViewById(R.id.rv_group_chat);
    View preview = reply(again.requireView(), rowWith(list, "Again " + text, 10000));
    TextView sender = preview.findViewById(R.id.tv_name);
    TextView quoted = preview.findViewById(R.id.tv_message);
    ImageView close = preview.findViewById(R.id.iv_close_reply);
    View last = rowWith(list, "Again " + text, 10000);
    assertTrue(preview.getHeight() + " tall, messages to " + (AppDriver.top(last) + last.getHeight()) + ", preview at " + AppDriver.top(preview),
        preview.getHeight() <= Math.max(close.getBottom(), quoted.getBottom()) + 8 * dp && AppDriver.top(last) + last.getHeight() <= AppDriver.top(preview)
        && AppDriver.top(quoted) >= AppDriver.top(sender) + sender.getHeight() && AppDriver.at(sender)[0] >= AppDriver.at(preview.findViewById(R.id.reply_indicator))[0]
        + preview.findViewById(R.id.reply_indicator).getWidth() && ("Again " + text).contentEquals(quoted.getText()) && close.getDrawable() != null);
    for (TextView t : new TextView[] {sender, quoted}) {
      assertTrue(ColorUtils.calculateContrast(t.getCurrentTextColor(), AppDriver.ground(t)) >= 4.5);
    }
    // The banner raised above, still up, stands above the preview, whose ✕ still takes the tap.
    assertTrue("the banner still up", AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected") != null);
    AppDriver.tapAt(close);
    assertFalse(preview.isShown());
    Accounts.type(composer(again), "Plain " + text);
    AppDriver.tapAt(again.requireView().findViewById(R.id.tv_user_chat_reply));
    AppDriver.idleUntil("the plain message on the server", () -> received(myId).length() == 3, 10000);
    assertFalse(received(myId).getJSONObject(2).has("_parent"));
    reply(again.requireView(), rowWith(list, "Plain " + text, 10000));
    Accounts.type(composer(again), "Answer " + text);
    AppDriver.tapAt(again.requireView().findViewById(R.id.tv_user_chat_reply));
    AppDriver.idleUntil("the reply on the server", () -> received(myId).length() == 4, 10000);
    assertTrue(("Plain " + text).equals(received(myId).getJSONObject(3).getJSONObject("_parent").getString("text")));
    // The sent reply quotes on its ground: the quoted sender over the quoted text, the reply's own text below the quote.
    View answer = rowWith(list, "Answer " + text, 10000);
    View quote = answer.findViewById(R.id.cl_reply_container);
    View quotedName = answer.findViewById(R.id.tv_reply_to_name);
    assertTrue("the quote set apart", quote.isShown() && quote.getBackground() != null
        && AppDriver.top(answer.findViewById(R.id.tv_reply_message)) >= AppDriver.top(quotedName) + quotedName.getHeight()
        && AppDriver.top(quote) + quote.getHeight() < AppDriver.top(answer.findViewById(R.id.tv_title_self)));
  }

  /** Presses a message's row (at the given part of it) through the window until its options show, then taps Reply; returns the conversation's reply preview, shown. */
  private static View reply(View conversation, View at) {
    View window = at.getRootView();
    float x = AppDriver.at(at)[0] + at.getWidth() / 2f;
    float y = AppDriver.top(at) + at.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    AppDriver.idle(1000);
    window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    AppDriver.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply));
    View preview = conversation.findViewById(R.id.rl_reply_preview);
    AppDriver.idleUntil("the reply preview", preview::isShown, 5000);
    return preview;
  }

  /**
   * Another member starts a conversation while the chats tab is open: it shows in the list, its messages in order, the
   * member's typing and pushed messages. The other member's locked and open chat groups, which the user is not in, are
   * not listed (their conversations would refuse the user's messages).
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the scroll button's badge drawn
  public void listsAConversationStartedByAnotherMemberInOrderAndShowsItsTypingAndPushedMessages() throws Exception {
    Spots.join(other, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("firstName", otherName));
    for (String security : new String[] {"GATED", "PUBLIC"}) {
      StandInServer.post("/group/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("name", security + " group")
          .put("security", security));
    }
    HomeActivity activity = openChatsTab();
    for (String n : new String[] {"First", "Second", "Third"}) {
      send(other, n + " from the other");
    }
    RecyclerView chats = myChats((SpotHomeFragment) AppDriver.current(activity)).requireView().findViewById(R.id.chat_groups_view);
    View conversation = rowWith(chats, otherName, 10000);
    assertFalse(AppDriver.texts(chats), AppDriver.texts(chats).contains(" group"));
    Accounts.click(conversation);
    ChatFragment chat = openChat(activity);
    RecyclerView messages = chat.requireView().findViewById(R.id.rv_group_chat);
    View first = rowWith(messages, "First from the other", 10000);
    View second = rowWith(messages, "Second from the other", 10000);
    View third = rowWith(messages, "Third from the other", 10000);
    assertTrue("oldest on top", messages.indexOfChild(first) < messages.indexOfChild(second) && messages.indexOfChild(second) < messages.indexOfChild(third));

    // The other member types: the conversation's toolbar says so while it lasts. First the opened screen sets its own
    // subtitle, each time 200 ms after asking; one set after the typing arrived would hide it.
    AppDriver.idleUntil("subtitle", () -> AppDriver.texts(activity.findViewById(R.id.cl_title_root)).contains(activity.getString(R.string.tap_contact_info)), 10000);
    AppDriver.idle(300);
    StandInServer.post("/chat/typing", new JSONObject().put("token", other.token).put("_channel", spotId).put("_target", Accounts.id(me))
        .put("text", otherName + " is typing").put("timeout", 30));
    AppDriver.idleUntil("typing shown", () -> AppDriver.texts(activity.findViewById(R.id.cl_title_root)).contains(otherName + " is typing"), 10000);

    String pushed = "Pushed " + System.nanoTime();
    send(other, pushed);
    rowWith(messages, pushed, 10000);
    String screen = AppDriver.texts(chat.requireView());
    assertFalse(screen, screen.contains(activity.getString(R.string.label_oh_snap)) || screen.contains(activity.getString(R.string.failed_to_load)));

    // Scrolled up, new messages show the round 48dp button with its arrow and their count on a
    // readable badge ("1", then "3"); tapped, it brings the newest message into view and hides.
    for (int i = 0; i < 25; i++) {
      send(other, "Filler " + i);
    }
    View button = chat.requireView().findViewById(R.id.chat_scroll_bottom_view);
    ImageView arrow = button.findViewById(R.id.iv_down_arrow);
    TextView count = button.findViewById(R.id.unread_chat_count);
    AppDriver.idleUntil("the fillers, scrolled to", () -> { // as the user scrolls down to the newest
      messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
      return !button.isShown() && AppDriver.texts(messages).contains("Filler 24");
    }, 10000);
    AppDriver.idle(300);
    messages.scrollBy(0, -messages.getHeight()); // as the user scrolls up a screen
    for (int n : new int[] {1, 3}) {
      for (int i = n == 1 ? 0 : 1; i < n; i++) {
        send(other, "Below " + i);
      }
      AppDriver.idleUntil("the count " + n, () -> count.isShown() && count.getText().toString().equals(String.valueOf(n)), 10000);
    }
    assertTrue(arrow.getWidth() + "x" + arrow.getHeight(), arrow.getDrawable() != null
        && arrow.getWidth() == Math.round(48 * arrow.getResources().getDisplayMetrics().density) && arrow.getHeight() == arrow.getWidth());
    assertTrue("count " + AppDriver.inkContrast(count, AppDriver.drawnMost(count)), AppDriver.inkContrast(count, AppDriver.drawnMost(count)) >= 4.5);
    AppDriver.tapAt(arrow);
    View newest = rowWith(messages, "Below 2", 10000);
    AppDriver.idleUntil("the newest in view", () -> !button.isShown() && AppDriver.top(newest) + newest.getHeight() <= AppDriver.top(messages) + messages.getHeight(), 10000);

    // The 1:1 chat's details offer no group rows.
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("info item", () -> toolbar.getMenu().findItem(R.id.item_info) != null, 10000);
    toolbar.getMenu().performIdentifierAction(R.id.item_info, 0);
    AppDriver.idleUntil("chat details", () -> AppDriver.current(activity) instanceof GroupDetailFragment, 10000);
    String details = Accounts.screenText(activity);
    for (int groupOnly : new int[] {R.string.exit_group, R.string.member_list, R.string.text_joining_request}) {
      assertFalse(details, details.contains(activity.getString(groupOnly)));
    }
    // Block and Mute stand on the screen as rows big enough to tap.
    float dp = activity.getResources().getDisplayMetrics().density;
    for (int id : new int[] {R.id.ll_block, R.id.ll_mute}) {
      View row = activity.findViewById(id);
      assertTrue("row " + id + " on the screen", row.isShown() && row.getHeight() >= 48 * dp
          && AppDriver.top(row) + row.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }
    AppDriver.tapText(activity.getWindow().getDecorView(), activity.getString(R.string.txt_mute));
    AppDriver.idleUntil("muted", () -> Accounts.screenText(activity).contains(activity.getString(R.string.txt_unmute)), 10000);
  }

  /**
   * A chat group made from the chats tab with a picture opens its conversation under that picture and is listed in My
   * chats; renamed, left or deleted from a group's details, My chats and its search follow when the user comes back.
   */
  @Test
  public void aNewChatGroupOpensItsConversation() throws Exception {
    StandInServer.post("/channel/preferences/update", new JSONObject().put("token", me.token).put("_channel", spotId)
        .put("preferences", new JSONObject().put("manipGroupFromApp", true)));
    HomeActivity activity = openChatsTab();
    SpotHomeFragment home = (SpotHomeFragment) AppDriver.current(activity);
    Accounts.click(activity.findViewById(R.id.fab_create_post));
    AppDriver.idleUntil("chat options", () -> chatOptions(activity) != null, 5000);
    View options = chatOptions(activity).requireView();
    // Start chat and New chat group are 48dp rows, each with its icon, clear of the sheet's edge.
    float dp = options.getResources().getDisplayMetrics().density;
    assertTrue(options.findViewById(R.id.ll_user_directory).getHeight() >= 48 * dp);
    for (int id : new int[] {R.id.iv_user_directory, R.id.iv_create_chat_group}) {
      ImageView icon = options.findViewById(id);
      assertTrue(icon.isShown() && icon.getDrawable() != null && AppDriver.at(icon)[0] >= AppDriver.at(options)[0] + 16 * dp);
    }
    AppDriver.tapAt(options.findViewById(R.id.ll_create_chat_group));
    AppDriver.idleUntil("create screen", () -> AppDriver.current(activity) instanceof GroupCreateFragment, 10000);
    View form = AppDriver.current(activity).requireView();
    Accounts.type(form.findViewById(R.id.et_group_name), "Lunch crew");
    Accounts.type(form.findViewById(R.id.et_group_description), "Who eats when");
    UserProfileTest.pickPicture(activity, form.findViewById(R.id.upload_image_layout));
    AppDriver.idleUntil("crop screen", () -> AppDriver.current(activity) instanceof EditSelectedProfilePicFragment, 10000);
    AppDriver.touch(AppDriver.current(activity).requireView().findViewById(R.id.choose));
    AppDriver.idleUntil("create enabled", () -> activity.findViewById(R.id.lb_create).isEnabled(), 5000);
    Accounts.click(activity.findViewById(R.id.lb_create));

    // The conversation's header shows the group's picture as loaded, not the placeholder tinted on its disc
    // (the legacy graphics here keep no pixels); back, My chats lists the group.
    openChat(activity);
    ImageView header = activity.findViewById(R.id.pv_toolbar).findViewById(R.id.iv_image);
    AppDriver.idleUntil("the picture in the header", () -> header.getDrawable() instanceof BitmapDrawable && header.getColorFilter() == null
        && shadowOf(((BitmapDrawable) header.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.ic_chatlist_placeholder, 10000);
    activity.onBackPressed();
    AppDriver.idleUntil("My chats", () -> AppDriver.current(activity) == home, 10000);
    AppDriver.tapAt(rowWith(myChats(home).requireView().findViewById(R.id.chat_groups_view), "Lunch crew", 10000));
    ChatFragment chat = openChat(activity);
    AppDriver.idleUntil("group title", () -> AppDriver.texts(activity.findViewById(R.id.cl_title_root)).contains("Lunch crew"), 10000);
    String groupId = chat.requireArguments().getString("groupId");
    assertTrue(StandInServer.post("/v1/user/group", new JSONObject().put("token", me.token).put("_group", groupId))
        .getJSONObject("result").getBoolean("member"));

    // Another member's message reads whole, their name over it, beside their picture.
    Spots.join(other, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("firstName", otherName));
    StandInServer.post("/group/replace/members", new JSONObject().put("token", me.token).put("_group", groupId)
        .put("_newUsers", new JSONArray().put(Accounts.id(other))));
    String noon = StandInServer.post("/chat/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("_group", groupId)
        .put("text", "Noon at the park")).getJSONObject("result").getString("_id");
    View row = rowWith(chat.requireView().findViewById(R.id.rv_group_chat), "Noon at the park", 10000);
    TextView sender = row.findViewById(R.id.tv_chat_receiver_info);
    TextView message = row.findViewById(R.id.expandable_text);
    View picture = row.findViewById(R.id.sender_photo);
    assertTrue(sender.getText() + " " + message.getWidth(), sender.isShown() && sender.getText().toString().startsWith(otherName)
        && sender.getWidth() >= sender.getPaint().measureText(sender.getText().toString())
        && message.getWidth() >= message.getPaint().measureText("Noon at the park")
        && picture.isShown() && picture.getWidth() > 0 && AppDriver.at(message)[0] >= AppDriver.at(picture)[0] + picture.getWidth());
    // The member deletes it, as their app does (the group under _targetGroups): the open conversation's row says so.
    StandInServer.post("/chat/delete", new JSONObject().put("token", other.token).put("_channel", spotId).put("_targetGroups", groupId)
        .put("_id", new JSONArray().put(noon)));
    rowWith(chat.requireView().findViewById(R.id.rv_group_chat), activity.getString(R.string.message_deleted), 10000);
    assertFalse(AppDriver.texts(chat.requireView()).contains("Noon at the park"));

    // So do the member's picture, document, location and shared contact (whose name stays in its bubble).
    String gif = StandInServer.URL + "/giphy/gif/1.gif";
    // Their picture a 150x100 GIF in a larger frame (300x200 as sent), put on the uploads as their uploader does.
    java.io.ByteArrayOutputStream small = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(150, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", small);
    HttpURLConnection put = (HttpURLConnection) new URL(StandInServer.URL + "/uploads/small" + System.nanoTime() + "/small.gif").openConnection();
    put.setRequestMethod("PUT");
    put.setDoOutput(true);
    put.setRequestProperty("Content-Type", "image/gif");
    put.getOutputStream().write(small.toByteArray());
    assertTrue(put.getResponseCode() == 200);
    for (JSONObject attachment : new JSONObject[] {
        new JSONObject().put("a_type", "image").put("a_url", put.getURL().toString()).put("mimeType", "image/gif").put("a_width", "300").put("a_height", "200"),
        new JSONObject().put("a_type", "file").put("a_url", gif).put("mimeType", "application/pdf").put("fileName", "report.pdf").put("size", "45"),
        new JSONObject().put("a_type", "location").put("location", new JSONObject().put("latitude", 48.8584).put("longitude", 2.2945)),
        new JSONObject().put("a_type", "contact").put("contact", new JSONObject().put("name", "Ada Lovelace").put("vcf", "BEGIN:VCARD\r\nFN:Ada Lovelace\r\nEND:VCARD"))}) {
      StandInServer.post("/chat/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("_group", groupId)
          .put("attachments", new JSONArray().put(attachment)));
    }
    RecyclerView messages = chat.requireView().findViewById(R.id.rv_group_chat);
    AppDriver.idleUntil("the member's four attachments", () -> messages.getAdapter().getItemCount() == 5, 10000);
    for (int i = 1; i < 5; i++) {
      int at = i;
      AppDriver.idleUntil("row " + i, () -> {
        messages.scrollToPosition(at);
        return messages.getLayoutManager().findViewByPosition(at) != null;
      }, 5000);
      View attachmentRow = messages.getLayoutManager().findViewByPosition(i);
      TextView name = attachmentRow.findViewById(R.id.tv_chat_receiver_info);
      View photo = attachmentRow.findViewById(R.id.sender_photo);
      View contact = attachmentRow.findViewById(R.id.contact_name);
      View bubble = contact == null ? null : (View) contact.getParent();
      assertTrue(attachmentRow.getClass().getSimpleName() + ": " + name.getText() + " " + name.getWidth() + (contact == null ? "" : ", " + AppDriver.at(contact)[0] + "+" + contact.getWidth() + " in " + AppDriver.at(bubble)[0] + "+" + bubble.getWidth()), name.isShown() && name.getText().toString().startsWith(otherName)
          && name.getWidth() >= name.getPaint().measureText(name.getText().toString())
          && photo.isShown() && photo.getWidth() > 0 && AppDriver.at(name)[0] >= AppDriver.at(photo)[0] + photo.getWidth()
          && (contact == null || AppDriver.at(contact)[0] + contact.getWidth() <= AppDriver.at(bubble)[0] + bubble.getWidth()));
    }

    // Reply on the member's picture: the preview reads their name over "Photo" and its type icon, the thumbnail beside them.
    // The row with the picture (post_image): messages posted in the same second may be listed in either order.
    View[] pictureRow = new View[1];
    int[] next = {1};
    AppDriver.idleUntil("the picture's row", () -> {
      View candidate = messages.getLayoutManager().findViewByPosition(next[0]);
      pictureRow[0] = candidate == null || candidate.findViewById(R.id.post_image) == null ? null : candidate;
      next[0] = pictureRow[0] != null ? next[0] : next[0] % 4 + 1;
      messages.scrollToPosition(next[0]);
      return pictureRow[0] != null;
    }, 10000);
    // The GIF is drawn over its whole frame, its shape kept, no play mark on it, so a tap anywhere on it opens the viewer.
    ImageView shown = pictureRow[0].findViewById(R.id.post_image);
    View frame = pictureRow[0].findViewById(R.id.chat_text_container);
    AppDriver.idleUntil("the GIF", () -> shown.getDrawable() instanceof GifDrawable && !shown.isLayoutRequested(), 10000);
    RectF drawn = new RectF(shown.getDrawable().getBounds());
    shown.getImageMatrix().mapRect(drawn);
    assertTrue(drawn + " in " + frame.getWidth() + "x" + frame.getHeight(), Math.abs(drawn.width() - frame.getWidth()) <= 1 && Math.abs(drawn.height() - frame.getHeight()) <= 1
        && !pictureRow[0].findViewById(R.id.video_overlay_post_image_1).isShown());
    View preview = reply(chat.requireView(), pictureRow[0].findViewById(R.id.tv_chat_receiver_info));
    TextView replied = preview.findViewById(R.id.tv_name);
    TextView quoted = preview.findViewById(R.id.tv_message);
    ImageView type = preview.findViewById(R.id.iv_reply_to_type);
    View thumbnail = preview.findViewById(R.id.iv_media);
    assertTrue(AppDriver.texts(preview), replied.getText().toString().startsWith(otherName) && activity.getString(R.string.photo).contentEquals(quoted.getText())
        && AppDriver.top(quoted) >= AppDriver.top(replied) + replied.getHeight()
        && type.isShown() && type.getDrawable() != null && AppDriver.at(quoted)[0] >= AppDriver.at(type)[0] + type.getWidth()
        && thumbnail.isShown() && thumbnail.getWidth() >= 32 * dp && AppDriver.at(thumbnail)[0] >= AppDriver.at(quoted)[0] + quoted.getWidth());
    AppDriver.tapAt(preview.findViewById(R.id.iv_close_reply));

    // The member's video shows the play mark centred on the picture, the length on a dark ground; a tap plays it.
    StandInServer.post("/chat/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("_group", groupId).put("attachments", new JSONArray().put(new JSONObject()
        .put("a_type", "video").put("a_url", gif + ".mp4").put("snapshot_url", gif).put("mimeType", "video/mp4").put("a_width", "320").put("a_height", "180").put("duration", 12))));
    AppDriver.idleUntil("the video's row", () -> {
      messages.scrollToPosition(5);
      return messages.getLayoutManager().findViewByPosition(5) != null;
    }, 10000);
    View clip = messages.getLayoutManager().findViewByPosition(5);
    ImageView play = clip.findViewById(R.id.video_overlay_post_image_1);
    View clipFrame = (View) clip.findViewById(R.id.post_image).getParent();
    TextView length = clip.findViewById(R.id.tv_video_duration);
    assertTrue(play.getWidth() + "x" + play.getHeight() + " at " + AppDriver.top(play) + " in " + AppDriver.top(clipFrame) + "+" + clipFrame.getHeight() + ", length " + length.getHeight(), play.getDrawable() != null
        && Math.abs(2 * AppDriver.top(play) + play.getHeight() - 2 * AppDriver.top(clipFrame) - clipFrame.getHeight()) <= 2 * dp && Math.abs(2 * AppDriver.at(play)[0] + play.getWidth() - 2 * AppDriver.at(clipFrame)[0] - clipFrame.getWidth()) <= 2 * dp
        && length.isShown() && length.getHeight() >= length.getLineHeight() && ColorUtils.calculateContrast(length.getCurrentTextColor(), ColorUtils.compositeColors(((android.graphics.drawable.ColorDrawable) length.getBackground()).getColor(), 0xFFFFFFFF)) >= 4.5);
    AppDriver.tapAt(play);
    assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("VideoExoPlayerActivity"));
    // A clip picked through the sheet's Video, then a picture through its Gallery, are sent, shown and stored.
    int before = inGroup(groupId).length();
    AppDriver.tapAt(chat.requireView().findViewById(R.id.chat_media));
    AppDriver.idleUntil("attach sheet", () -> sheet(activity) != null, 10000);
    dragUp(sheet(activity).requireView());
    AppDriver.tapAt(sheet(activity).requireView().findViewById(R.id.ll_video));
    FeedCreateTest.pick(activity, clip(activity));
    sendClip(activity, chat);
    AppDriver.tapAt(chat.requireView().findViewById(R.id.chat_media));
    AppDriver.idleUntil("attach sheet", () -> sheet(activity) != null, 10000);
    AppDriver.tapAt(sheet(activity).requireView().findViewById(R.id.ll_gallery));
    FeedCreateTest.pick(activity, FeedCreateTest.picture(activity));
    Robolectric.buildService(UploadAttachmentService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    AppDriver.idleUntil("the picture shown last and the clip and picture on the server", () -> {
      View newest = messages.getLayoutManager().findViewByPosition(messages.getAdapter().getItemCount() - 1);
      return newest != null && newest.findViewById(R.id.post_image) != null && newest.findViewById(R.id.post_image).isShown()
          && !newest.findViewById(R.id.video_overlay_post_image_1).isShown() && inGroup(groupId).length() == before + 2;
    }, 20000);
    JSONArray sentToGroup = inGroup(groupId);
    assertTrue(sentToGroup.toString(), sentToGroup.getJSONObject(before).getJSONArray("attachments").getJSONObject(0).getString("a_type").equals("video")
        && sentToGroup.getJSONObject(before + 1).getJSONArray("attachments").getJSONObject(0).getString("a_width").equals("40"));

    // Renamed in its details (Edit, a new name, Save): back on My chats, its row reads the new name.
    AppDriver.tapText(activity.findViewById(R.id.cl_title_root), activity.getString(R.string.tap_group_info));
    Toolbar bar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("the details' Edit", () -> AppDriver.current(activity) instanceof GroupDetailFragment
        && bar.getMenu().findItem(R.id.edit_group) != null && bar.getMenu().findItem(R.id.edit_group).getActionView().isShown(), 10000);
    AppDriver.touch(bar.getMenu().findItem(R.id.edit_group).getActionView());
    AppDriver.idleUntil("edit screen", () -> AppDriver.current(activity) instanceof GroupCreateFragment, 10000);
    Accounts.type(AppDriver.current(activity).requireView().findViewById(R.id.et_group_name), "Supper crew");
    AppDriver.idleUntil("save enabled", () -> activity.findViewById(R.id.lb_create).isEnabled(), 5000);
    AppDriver.tapAt(activity.findViewById(R.id.lb_create));
    AppDriver.idleUntil("renamed", () -> AppDriver.current(activity) instanceof GroupDetailFragment
        && Accounts.screenText(activity).contains("Supper crew"), 10000);
    activity.onBackPressed();
    activity.onBackPressed();
    RecyclerView chats = myChats(home).requireView().findViewById(R.id.chat_groups_view);
    AppDriver.idleUntil("the new name in My chats", () -> AppDriver.current(activity) == home && AppDriver.texts(chats).contains("Supper crew")
        && !AppDriver.texts(chats).contains("Lunch crew"), 10000);

    // Another member's group with a message, which the user leaves from its details (Exit group, Exit): back on My
    // chats its row goes, and the search finds it no more.
    String point = StandInServer.post("/group/create", new JSONObject().put("token", other.token).put("_channel", spotId)
        .put("name", "Osprey Point")).getJSONObject("result").getString("_id");
    StandInServer.post("/group/replace/members", new JSONObject().put("token", other.token).put("_group", point)
        .put("_newUsers", new JSONArray().put(Accounts.id(me))));
    StandInServer.post("/chat/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("_group", point)
        .put("text", "Ospreys fishing"));
    AppDriver.tapAt(rowWith(chats, "Osprey Point", 10000));
    AppDriver.idleUntil("its conversation", () -> AppDriver.current(activity) instanceof ChatFragment
        && point.equals(AppDriver.current(activity).requireArguments().getString("groupId")), 10000);
    exitOrDelete(activity, R.string.exit_group);
    AppDriver.idleUntil("My chats without the group", () -> AppDriver.current(activity) == home
        && !AppDriver.texts(chats).contains("Osprey Point"), 10000);
    AppDriver.touch(chats.getChildAt(0));
    AppDriver.idleUntil("the search", () -> AppDriver.current(activity) instanceof SearchInGroupChatListFragment, 10000);
    Accounts.type(activity.findViewById(R.id.toolbar).findViewById(R.id.search_src_text), "Osprey");
    View none = AppDriver.current(activity).requireView().findViewById(R.id.tv_no_result);
    AppDriver.idleUntil("nothing found", none::isShown, 10000);

    // The user's own group, deleted from its details (Delete group, Delete), goes from My chats too.
    activity.onBackPressed();
    AppDriver.idleUntil("My chats again", () -> AppDriver.current(activity) == home && chats.isShown() && !chats.getRootView().isLayoutRequested(), 10000);
    AppDriver.tapAt(rowWith(chats, "Supper crew", 10000));
    openChat(activity);
    exitOrDelete(activity, R.string.delete_group);
    AppDriver.idleUntil("My chats without the deleted group", () -> AppDriver.current(activity) == home
        && !AppDriver.texts(chats).contains("Supper crew"), 10000);
  }

  /** From an open group conversation: its details, then the row (Exit group or Delete group) and the dialog's yes. */
  private static void exitOrDelete(HomeActivity activity, int row) {
    AppDriver.tapText(activity.findViewById(R.id.cl_title_root), activity.getString(R.string.tap_group_info));
    AppDriver.idleUntil("the details", () -> AppDriver.current(activity) instanceof GroupDetailFragment, 10000);
    AppDriver.tapText(AppDriver.current(activity).requireView(), activity.getString(row));
    AppDriver.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
  }

  /** A joined group's conversation is listed by its name and latest message, among the 1:1 chats by its last message, and opens; each row's picture takes one square. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the wide picture's pixels, once loaded
  public void listsAJoinedGroupsConversationAmongTheChatsByItsLastMessage() throws Exception {
    Accounts.User third = Accounts.register();
    String thirdName = "Third" + System.nanoTime();
    for (Accounts.User u : new Accounts.User[] {other, third}) {
      Spots.join(u, spotId);
      StandInServer.post("/user/update", new JSONObject().put("token", u.token).put("firstName", u == other ? otherName : thirdName));
    }
    send(other, "Older");
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", me.token).put("_channel", spotId).put("name", "Heron Hide")
        .put("icon", StandInServer.URL + "/giphy/gif/1.gif")).getJSONObject("result").getString("_id");
    StandInServer.post("/chat/create", new JSONObject().put("token", me.token).put("_channel", spotId).put("_group", groupId).put("text", "Hides at dawn"));
    // The other member's picture is a 600x400 PNG, put on the stand-in's uploads as their uploader does.
    Bitmap wide = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
    wide.eraseColor(0xff2e7d32);
    HttpURLConnection put = (HttpURLConnection) new URL(StandInServer.URL + "/uploads/wide" + System.nanoTime()).openConnection();
    put.setRequestMethod("PUT");
    put.setDoOutput(true);
    put.setRequestProperty("Content-Type", "image/png");
    wide.compress(Bitmap.CompressFormat.PNG, 100, put.getOutputStream());
    assertTrue(put.getResponseCode() == 200);
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("profileImage", put.getURL().toString()));
    send(third, "Newer");
    for (int i = 0; i < 6; i++) { // joined groups with no message yet, listed after the chats: enough rows to scroll
      StandInServer.post("/group/create", new JSONObject().put("token", me.token).put("_channel", spotId).put("name", "Roost " + i));
    }
    HomeActivity activity = openChatsTab();
    RecyclerView chats = myChats((SpotHomeFragment) AppDriver.current(activity)).requireView().findViewById(R.id.chat_groups_view);
    View group = rowWith(chats, "Heron Hide", 10000);
    View first = rowWith(chats, thirdName, 10000);
    View last = rowWith(chats, otherName, 10000);
    assertTrue(AppDriver.texts(chats), AppDriver.texts(group).contains("Hides at dawn") && chats.indexOfChild(first)
        < chats.indexOfChild(group) && chats.indexOfChild(group) < chats.indexOfChild(last));
    // Each row's picture, the placeholder, the GIF or the wide PNG (once loaded), takes the same 48dp square, its texts in line.
    ImageView gif = group.findViewById(R.id.group_image);
    ImageView png = last.findViewById(R.id.group_image);
    AppDriver.idleUntil("the pictures", () -> gif.getDrawable() instanceof GifDrawable
        && AppDriver.drawn(png).getPixel(png.getWidth() / 2, png.getHeight() / 2) == 0xff2e7d32, 10000);
    int square = Math.round(48 * gif.getResources().getDisplayMetrics().density);
    int texts = AppDriver.at(first.findViewById(R.id.group_name))[0];
    for (View row : new View[] {first, group, last}) {
      View picture = row.findViewById(R.id.group_image);
      int name = AppDriver.at(row.findViewById(R.id.group_name))[0];
      int text = AppDriver.at(row.findViewById(R.id.group_description))[0];
      assertTrue(picture.getWidth() + "x" + picture.getHeight() + ", texts at " + name + " and " + text + " not " + texts,
          picture.getWidth() == square && picture.getHeight() == square && name == texts && text == texts);
    }
    // With a banner up, + moves up over it; scrolled to its end, My chats' last row stands whole above +.
    BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR));
    AppDriver.idleUntil("the banner", () -> AppDriver.shownText(activity.getWindow().getDecorView(), "Disconnected") != null, 10000);
    AppDriver.idleUntil("the list's end", () -> {
      chats.scrollBy(0, 400); // as the user scrolls
      return !chats.canScrollVertically(1);
    }, 10000);
    View end = rowWith(chats, "Roost 5", 10000);
    assertTrue("the last row under +", AppDriver.top(end) + end.getHeight() <= AppDriver.top(activity.findViewById(R.id.fab_create_post)));
    // The user's own picture (the wide PNG) fills its frame, decoded at the frame's size or larger.
    StandInServer.post("/chat/create", new JSONObject().put("token", me.token).put("_channel", spotId).put("_group", groupId).put("attachments",
        new JSONArray().put(new JSONObject().put("a_type", "image").put("a_url", put.getURL().toString()).put("a_width", "600").put("a_height", "400"))));
    chats.scrollToPosition(0);
    AppDriver.tapAt(rowWith(chats, "Heron Hide", 10000));
    ChatFragment chat = openChat(activity);
    AppDriver.idleUntil("group title", () -> AppDriver.texts(activity.findViewById(R.id.cl_title_root)).contains("Heron Hide"), 10000);
    rowWith(chat.requireView().findViewById(R.id.rv_group_chat), "Hides at dawn", 10000);
    ImageView sent = chat.requireView().findViewById(R.id.post_image);
    AppDriver.idleUntil("the sent picture", () -> sent.isShown() && AppDriver.drawn(sent).getPixel(sent.getWidth() / 2, sent.getHeight() / 2) == 0xff2e7d32, 10000);
    View frame = (View) sent.getParent();
    RectF drawn = new RectF(sent.getDrawable().getBounds());
    sent.getImageMatrix().mapRect(drawn);
    Bitmap decoded = ((BitmapDrawable) sent.getDrawable()).getBitmap();
    assertTrue(drawn + " in " + frame.getWidth() + "x" + frame.getHeight() + ", decoded " + decoded.getWidth() + "x" + decoded.getHeight(),
        Math.round(drawn.width()) == frame.getWidth() && Math.round(drawn.height()) == frame.getHeight()
        && decoded.getWidth() >= frame.getWidth() && decoded.getHeight() >= frame.getHeight());
    // In the group too, scrolled up, the other member's new messages show the round button with its
    // arrow and "1", then "3"; tapped, it brings the newest message into view and hides.
    StandInServer.post("/user/group/join", new JSONObject().put("token", other.token).put("_group", groupId));
    RecyclerView messages = chat.requireView().findViewById(R.id.rv_group_chat);
    View button = chat.requireView().findViewById(R.id.chat_scroll_bottom_view);
    TextView count = button.findViewById(R.id.unread_chat_count);
    for (int i = 0; i < 28; i++) {
      StandInServer.post("/chat/create", new JSONObject().put("token", other.token).put("_channel", spotId).put("_group", groupId).put("text", "Roosting " + i));
      if (i == 24) {
        AppDriver.idleUntil("the messages, scrolled to", () -> { // as the user scrolls down to the newest
          messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
          return !button.isShown() && AppDriver.texts(messages).contains("Roosting 24");
        }, 10000);
        AppDriver.idle(300);
        messages.scrollBy(0, -messages.getHeight()); // as the user scrolls up a screen
      }
      String n = i == 25 ? "1" : i == 27 ? "3" : null;
      if (n != null) {
        AppDriver.idleUntil("the count " + n, () -> count.isShown() && count.getText().toString().equals(n), 10000);
      }
    }
    assertTrue(((ImageView) button.findViewById(R.id.iv_down_arrow)).getDrawable() != null);
    AppDriver.tapAt(button.findViewById(R.id.iv_down_arrow));
    View newest = rowWith(messages, "Roosting 27", 10000);
    AppDriver.idleUntil("the newest in view", () -> !button.isShown() && AppDriver.top(newest) + newest.getHeight() <= AppDriver.top(messages) + messages.getHeight(), 10000);
  }

  private static ChatOptionsBottomSheet chatOptions(HomeActivity activity) {
    return AppDriver.shown(activity, ChatOptionsBottomSheet.class);
  }

  @Test
  public void sharesTheDevicesLocationWhichTheOtherMemberGets() throws Exception {
    Spots.join(other, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("firstName", otherName));
    send(other, "Where are you? " + System.nanoTime());
    HomeActivity activity = openChatsTab();
    RecyclerView chats = myChats((SpotHomeFragment) AppDriver.current(activity)).requireView().findViewById(R.id.chat_groups_view);
    Accounts.click(rowWith(chats, otherName, 10000));
    ChatFragment chat = openChat(activity);
    View loader = chat.requireView().findViewById(R.id.loader_chip);
    AppDriver.idleUntil("conversation loaded", () -> loader.getVisibility() != View.VISIBLE, 10000);
    // The device knows where it is and the user allows the app to ask.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(48.8584);
    here.setLongitude(2.2945);
    here.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

    Accounts.click(chat.requireView().findViewById(R.id.chat_media));
    AppDriver.idleUntil("attach sheet", () -> sheet(activity) != null, 10000);
    Accounts.click(sheet(activity).requireView().findViewById(R.id.ll_location));
    AppDriver.idleUntil("map", () -> AppDriver.current(activity) instanceof MapFragment, 10000);
    View map = AppDriver.current(activity).requireView();
    AppDriver.idleUntil("marker at the device's position", () -> AppDriver.texts(map).contains("48.858400, 2.294500"), 10000);
    Accounts.click(map.findViewById(R.id.share_location_button));
    rowWith(chat.requireView().findViewById(R.id.rv_group_chat), "48.858400, 2.294500", 10000); // its card's map marker

    String myId = Accounts.id(me);
    AppDriver.idleUntil("location on the server", () -> received(myId).length() > 1, 10000);
    JSONObject location = received(myId).getJSONObject(1).getJSONArray("attachments").getJSONObject(0).getJSONObject("location");
    assertTrue(location.toString(), location.getDouble("latitude") == 48.8584 && location.getDouble("longitude") == 2.2945);
    // A PNG picked through the sheet's Photo is sent (its scaled copy, found in the media store), shown and stored.
    Accounts.click(chat.requireView().findViewById(R.id.chat_media));
    AppDriver.idleUntil("attach sheet", () -> sheet(activity) != null, 10000);
    Accounts.click(sheet(activity).requireView().findViewById(R.id.ll_gallery));
    FeedCreateTest.pick(activity, FeedCreateTest.picture(activity));
    Robolectric.buildService(UploadAttachmentService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    AppDriver.idleUntil("the picture shown and on the server", () -> received(myId).length() > 2
        && chat.requireView().findViewById(R.id.post_image) != null && chat.requireView().findViewById(R.id.post_image).isShown(), 10000);
    JSONObject picture = received(myId).getJSONObject(2).getJSONArray("attachments").getJSONObject(0);
    assertTrue(picture.toString(), picture.getString("a_width").equals("40"));
    // The sheet's Camera records a clip (a chat's camera takes video), trimmed, sent, shown and stored.
    AppDriver.tapAt(chat.requireView().findViewById(R.id.chat_media));
    AppDriver.idleUntil("attach sheet", () -> sheet(activity) != null, 10000);
    AppDriver.tapAt(sheet(activity).requireView().findViewById(R.id.ll_camera));
    FeedCreateTest.pick(activity, clip(activity));
    sendClip(activity, chat);
    AppDriver.idleUntil("the clip on the server", () -> received(myId).length() > 3, 20000);
    assertTrue(received(myId).toString(), received(myId).getJSONObject(3).getJSONArray("attachments").getJSONObject(0).getString("a_type").equals("video"));
  }

  /**
   * In a chat group, a member picked from the mention list after an e-mail address is sent as a mention, though the
   * user then completes the address before it and picks a second mention before all of it.
   */
  @Test
  public void aMentionAfterAnAddressStaysAMentionWhenTheAddressIsEdited() throws Exception {
    Spots.join(other, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("firstName", otherName));
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", me.token).put("_channel", spotId).put("name", "Kite Club"))
        .getJSONObject("result").getString("_id");
    StandInServer.post("/group/replace/members", new JSONObject().put("token", me.token).put("_group", groupId)
        .put("_newUsers", new JSONArray().put(Accounts.id(other))));
    HomeActivity activity = openChatsTab();
    Accounts.click(rowWith(myChats((SpotHomeFragment) AppDriver.current(activity)).requireView().findViewById(R.id.chat_groups_view), "Kite Club", 10000));
    ChatFragment chat = openChat(activity);
    View loader = chat.requireView().findViewById(R.id.loader_chip);
    AppDriver.idleUntil("conversation loaded", () -> loader.getVisibility() != View.VISIBLE, 10000);
    EditText field = composer(chat);
    field.getText().append("Write to a@b.c and ");
    field.getText().append("@" + otherName.substring(0, 3));
    pickOffered(activity);
    // The user completes the address: "b.c" becomes "b.com".
    field.getText().insert("Write to a@b.c".length(), "om");
    // Then types a second mention of the same member before all of it, one key at a time, and picks it.
    for (int at = 0; at <= 3; at++) {
      field.getText().insert(at, at == 0 ? "@" : otherName.substring(at - 1, at));
    }
    pickOffered(activity);
    AppDriver.tapAt(chat.requireView().findViewById(R.id.tv_user_chat_reply));
    AppDriver.idleUntil("the message on the server", () -> inGroup(groupId).length() > 0, 10000);
    String sent = inGroup(groupId).getJSONObject(0).getString("text");
    String mention = "<__sc_user__ id=\"" + Accounts.id(other) + "\">" + otherName;
    assertTrue(sent, sent.startsWith(mention) && sent.contains(" to a@b.com and " + mention));
  }

  /** Touches the member in the mentions popup. */
  private void pickOffered(HomeActivity activity) {
    View[] offered = new View[1];
    AppDriver.idleUntil("the member offered", () -> {
      PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
      ListView users = popup == null || !popup.isShowing() ? null : (ListView) popup.getContentView();
      for (int i = 0; users != null && i < users.getChildCount(); i++) {
        offered[0] = AppDriver.texts(users.getChildAt(i)).contains(otherName) ? users.getChildAt(i) : offered[0];
      }
      return offered[0] != null;
    }, 10000);
    AppDriver.touch(offered[0]);
  }

  /**
   * A 5 s MP4 that the device's gallery holds: an item of the media store, whose length the device reads, as it reads
   * that of the next item (the camera's recording); gives its file.
   */
  private static File clip(Activity activity) throws Exception {
    Uri item = FeedCreateTest.clip(activity, new byte[4096]);
    for (long id = ContentUris.parseId(item); id <= ContentUris.parseId(item) + 1; id++) {
      ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)),
          MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
    }
    return FeedCreateTest.file(activity, item);
  }

  /** Drags the attach sheet up by its rows, as the user does on a short screen to reach the lower ones. */
  private static void dragUp(View sheet) {
    View window = sheet.getRootView();
    float x = window.getWidth() / 2f;
    float y = AppDriver.top(sheet) + 100;
    long t = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 40; i++) {
      AppDriver.idle(10);
      window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 5 * i, 0));
    }
    window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 200, 0));
    AppDriver.idle(1000);
  }

  /** Saves the trimmer's whole clip, runs its upload, and waits for the conversation's newest row: the video with its play mark. */
  private static void sendClip(HomeActivity activity, ChatFragment chat) {
    AppDriver.idleUntil("the trimmer", () -> AppDriver.current(activity) instanceof VideoTrimmingFragment, 10000);
    AppDriver.tapText(AppDriver.current(activity).requireView(), "Save");
    Intent[] upload = new Intent[1];
    AppDriver.idleUntil("the upload", () -> (upload[0] = shadowOf(activity).getNextStartedService()) != null, 10000);
    Robolectric.buildService(UploadAttachmentService.class, upload[0]).create().startCommand(0, 1);
    RecyclerView messages = chat.requireView().findViewById(R.id.rv_group_chat);
    AppDriver.idleUntil("the clip shown last", () -> {
      View newest = messages.getLayoutManager().findViewByPosition(messages.getAdapter().getItemCount() - 1);
      return newest != null && newest.findViewById(R.id.video_overlay_post_image_1) != null && newest.findViewById(R.id.video_overlay_post_image_1).isShown();
    }, 20000);
  }

  private static BottomSheetFragment sheet(HomeActivity activity) {
    return AppDriver.shown(activity, BottomSheetFragment.class);
  }

  private void send(Accounts.User from, String text) throws Exception {
    StandInServer.post("/chat/create", new JSONObject().put("token", from.token).put("_channel", spotId)
        .put("_target", Accounts.id(from == me ? other : me)).put("text", text));
  }

  private JSONArray inGroup(String groupId) {
    try {
      return StandInServer.post("/chat/messages", new JSONObject().put("token", me.token).put("_channel", spotId).put("_group", groupId)).getJSONArray("result");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private JSONArray received(String fromId) {
    try {
      return StandInServer.post("/chat/messages", new JSONObject().put("token", other.token)
          .put("_channel", spotId).put("_target", fromId)).getJSONArray("result");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Enters the spot, waits for the feed page and its lists (each sets the screen's shared "+" button
   * for itself when it comes up), then taps the chats tab and waits for the chat list.
   */
  private HomeActivity openChatsTab() {
    HomeActivity activity = Spots.signedInAt(me, spotName);
    SpotHomeFragment home = (SpotHomeFragment) AppDriver.current(activity);
    AppDriver.idleUntil("feed page", () -> {
      Fragment page = page(home);
      return page != null && page.isResumed() && !page.getChildFragmentManager().getFragments().isEmpty()
          && page.getChildFragmentManager().getFragments().stream().allMatch(Fragment::isResumed);
    }, 10000);
    Accounts.click(activity.findViewById(R.id.bottom_nav).findViewById(17));
    AppDriver.idleUntil("chats page", () -> page(home) instanceof ChatTabFragment && myChats(home) != null
        && myChats(home).isResumed(), 10000);
    AppDriver.slide(activity.findViewById(R.id.viewpager), myChats(home).requireView());
    return activity;
  }

  /** The spot home's current page: the one the pager made menu-visible. */
  private static Fragment page(SpotHomeFragment home) {
    for (Fragment f : home.getChildFragmentManager().getFragments()) {
      if (f.isMenuVisible()) {
        return f;
      }
    }
    return null;
  }

  private static Fragment myChats(SpotHomeFragment home) {
    for (Fragment page : home.getChildFragmentManager().getFragments()) {
      if (page instanceof ChatTabFragment) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
          if (f instanceof ChatListFragment && f.getView() != null) {
            return f;
          }
        }
      }
    }
    return null;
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
}
