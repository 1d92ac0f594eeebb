/*
 * Robolectric tests cover groups and chat groups in spot home. Each test sets up users, spots,
 * groups, members and chats through StandInServer, signs in, then moves through the screens with
 * taps and back presses, polling with AppDriver.idleUntil until the screen or the server shows the
 * expected state. Server state is read back through group and isMember, which both go through
 * /v1/user/group. The navigation helpers build on one another: openGroupDetails starts from
 * openGroupsPage, which finds its page with joinList, and the chat tests reach pages through
 * openChatsTab and chatsPage and rows through chatGroupRow. openGroupDetails, isMember, group,
 * openGroupsPage, joinList and sheet are visible to the rest of the package.
 */
package com.garrivik.milestone.home.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.ChatListFragment;
import com.garrivik.milestone.fragments.EditSelectedProfilePicFragment;
import com.garrivik.milestone.fragments.ExploreListFragment;
import com.garrivik.milestone.fragments.FeedTabFragment;
import com.garrivik.milestone.fragments.GroupDetailFragment;
import com.garrivik.milestone.fragments.GroupOptionsBottomSheet;
import com.garrivik.milestone.fragments.JoinListFragment;
import com.garrivik.milestone.groupMember.GroupMemberListFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.home.chats.groups.fragments.ChatGroupListFragment;
import com.garrivik.milestone.home.chats.tabs.fragments.ChatTabFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateTest;
import com.garrivik.milestone.home.feed.create.GroupFeedCreateFragment;
import com.garrivik.milestone.home.feedslist.group.GroupPostListFragment;
import com.garrivik.milestone.home.groups.fragments.AddUsersFragment;
import com.garrivik.milestone.home.groups.fragments.GroupCreateFragment;
import com.garrivik.milestone.home.groups.fragments.JoinRequestsFragment;
import com.garrivik.milestone.home.search.SearchInGroupChatListFragment;
import com.garrivik.milestone.userprofile.UserProfileTest;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Groups, from the feed tab's "groups" page of spot home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // rows of round pictures: the legacy mode cuts each mask (Path.op) slowly
public class GroupsTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void anAdminCreatesAGroupAndPostsInIt() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Groups " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    // The preference is written on the server before Spots.signedInAt, so it is already stored
    // when the owner's session starts.
    StandInServer.post("/channel/preferences/update", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("preferences", new JSONObject().put("manipGroupFromApp", true)));
    HomeActivity activity = Spots.signedInAt(owner, name);

    openGroupsPage(activity);
    // On the groups page, the + button opens the group options sheet rather than a post composer.
    Accounts.click(activity.findViewById(R.id.fab_create_post));
    AppDriver.idleUntil("group options", () -> sheet(activity) != null, 5000);
    Accounts.click(sheet(activity).requireView().findViewById(R.id.ll_create_group));
    AppDriver.idleUntil("create screen", () -> AppDriver.current(activity) instanceof GroupCreateFragment, 10000);
    View form = AppDriver.current(activity).requireView();
    Accounts.type(form.findViewById(R.id.et_group_name), "Runners");
    Accounts.type(form.findViewById(R.id.et_group_description), "We run");
    // The group's picture: the sheet's Gallery opens the picker, the picked picture is cropped and shown.
    UserProfileTest.pickPicture(activity, form.findViewById(R.id.upload_image_layout));
    AppDriver.idleUntil("crop screen", () -> AppDriver.current(activity) instanceof EditSelectedProfilePicFragment, 10000);
    AppDriver.tapAt(AppDriver.current(activity).requireView().findViewById(R.id.choose));
    AppDriver.idleUntil("back on the create screen", () -> AppDriver.current(activity) instanceof GroupCreateFragment, 10000);
    // The picture counts as shown only once its drawable is a BitmapDrawable and the label under
    // it has turned to text_change_image.
    ImageView picture = form.findViewById(R.id.upload_image);
    AppDriver.idleUntil("picture shown", () -> picture.getDrawable() instanceof BitmapDrawable
        && activity.getString(R.string.text_change_image).contentEquals(((TextView) form.findViewById(R.id.upload_image_text)).getText()), 10000);
    View delete = form.findViewById(R.id.upload_icon); // the picture row's delete icon: whole, off the screen's edge, 48dp to tap
    // The icon's right edge must lie strictly inside the window's width. Its height must reach
    // 48dp in pixels, for example 96 px at density 2.
    assertTrue("delete icon", AppDriver.at(delete)[0] + delete.getWidth() < activity.getWindow().getDecorView().getWidth() && delete.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
    AppDriver.idleUntil("create enabled", () -> activity.findViewById(R.id.lb_create).isEnabled(), 5000);
    Accounts.click(activity.findViewById(R.id.lb_create));
    AppDriver.idleUntil("group feed", () -> AppDriver.current(activity) instanceof GroupPostListFragment, 10000);
    // The new group's id is read from the presenter of the group feed screen the app lands on
    // after creating it.
    String groupId = ((GroupPostListFragment) AppDriver.current(activity)).getPresenter().getGroups().get_id();
    // An icon URL under StandInServer.URL/uploads/ shows the cropped picture was uploaded and
    // saved on the group.
    assertTrue(group(owner, groupId).optString("icon").startsWith(StandInServer.URL + "/uploads/"));

    Accounts.click(activity.findViewById(R.id.fab_create_post));
    AppDriver.idleUntil("compose screen", () -> AppDriver.current(activity) instanceof GroupFeedCreateFragment, 10000);
    FeedCreateTest.write((GroupFeedCreateFragment) AppDriver.current(activity), "First run on Sunday");
    // The posting action is looked up by the id Menu.FIRST and run through
    // performIdentifierAction, as a tap on it would.
    MenuItem post = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(Menu.FIRST);
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(post.getItemId(), 0);
    AppDriver.idleUntil("post in the group feed", () -> AppDriver.current(activity) instanceof GroupPostListFragment
        && Accounts.screenText(activity).contains("First run on Sunday"), 10000);
    // The server's group feed must hold exactly one post, with the typed text, so the post was
    // sent once.
    JSONArray feed = StandInServer.post("/v5/group/feed", new JSONObject().put("token", owner.token).put("_group", groupId))
        .getJSONArray("result");
    assertEquals(1, feed.length());
    assertEquals("First run on Sunday", feed.getJSONObject(0).getString("text"));
  }

  @Test
  public void aMemberJoinsAGroupFromTheListOfAllGroupsAndLeavesIt() throws Exception {
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    String name = "Clubs " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("name", "Chess").put("description", "Weekly games").put("security", "PUBLIC")).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(member, name);

    JoinListFragment groups = openGroupsPage(activity);
    // all_groups_txt is the link shown while the member has joined no group. Tapping it opens the
    // list of all groups.
    AppDriver.idleUntil("no groups joined", () -> groups.requireView().findViewById(R.id.all_groups_txt).isShown(), 10000);
    Accounts.click(groups.requireView().findViewById(R.id.all_groups_txt));
    AppDriver.idleUntil("all groups", () -> AppDriver.current(activity) instanceof ExploreListFragment
        && Accounts.screenText(activity).contains("Chess"), 10000);
    // The tap lands on the first view with the id group_explore_join, and Chess is the only group
    // in this spot.
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.group_explore_join));
    // The join is checked on the server, not on screen.
    AppDriver.idleUntil("joined", () -> isMember(member, groupId), 10000);

    activity.onBackPressed();
    AppDriver.idleUntil("group listed", () -> groups.requireView().findViewById(R.id.join_list_recyler_view).isShown()
        && AppDriver.texts(groups.requireView()).contains("Chess"), 10000);
    assertFalse("no-groups message", groups.requireView().findViewById(R.id.all_group_message).isShown());
    RecyclerView list = groups.requireView().findViewById(R.id.join_list_recyler_view);
    // The tap goes to the card inside the list's child at index 1.
    Accounts.click(list.getChildAt(1).findViewById(R.id.cv));
    AppDriver.idleUntil("group feed", () -> AppDriver.current(activity) instanceof GroupPostListFragment, 10000);
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_group_info, 0);
    AppDriver.idleUntil("group details", () -> AppDriver.current(activity) instanceof GroupDetailFragment, 10000);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.ll_exit));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("left", () -> !isMember(member, groupId), 10000);
  }

  @Test
  public void anAdminAcceptsAJoiningRequestOfAGatedGroupFromItsScreen() throws Exception {
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    // nanoTime makes the member's first name unique, so matching it in the request list finds only
    // this member.
    String memberName = "Asker" + System.nanoTime();
    String name = "Boards " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", member.token).put("firstName", memberName));
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("name", "Board").put("description", "By request").put("security", "GATED")).getJSONObject("result").getString("_id");
    // The member's request is made on the server before the owner signs in, so it is already
    // waiting when the details screen loads.
    StandInServer.post("/user/group/join", new JSONObject().put("token", member.token).put("_group", groupId));
    HomeActivity activity = Spots.signedInAt(owner, name);

    openGroupDetails(activity, "Board");
    AppDriver.idleUntil("joining requests row", () -> AppDriver.current(activity).requireView().findViewById(R.id.ll_join_requests).isShown(), 10000);
    View requestsRow = AppDriver.current(activity).requireView().findViewById(R.id.ll_join_requests);
    // The row must be at least 40dp high, for example 80 px at density 2.
    assertTrue("the row is big enough to tap", requestsRow.getHeight() >= 40 * requestsRow.getResources().getDisplayMetrics().density);
    Accounts.click(requestsRow);
    AppDriver.idleUntil("the request listed", () -> AppDriver.current(activity) instanceof JoinRequestsFragment
        && AppDriver.texts(AppDriver.current(activity).requireView().findViewById(R.id.member_list)).contains(memberName), 10000);
    View requests = AppDriver.current(activity).requireView();
    // Ticking the first row's checkbox selects the only request, and the accept button then acts
    // on the selection.
    Accounts.click(((RecyclerView) requests.findViewById(R.id.member_list)).getChildAt(0).findViewById(R.id.cb_selection));
    Accounts.click(requests.findViewById(R.id.btn_action_accept));
    AppDriver.idleUntil("accepted", () -> isMember(member, groupId), 10000);
    // error_text is the empty-list message, so its appearance means the accepted request left the
    // list.
    AppDriver.idleUntil("no request left", () -> requests.findViewById(R.id.error_text).isShown(), 10000);
  }

  @Test
  public void theMemberListAndTheUsersToAddShowEachOfManyOnceWhenScrolledThrough() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Crowd " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("name", "Choir").put("description", "We sing").put("security", "PUBLIC")).getJSONObject("result").getString("_id");
    // 25 members of the group besides its owner, and 25 members of the spot outside it: more than a page of each list.
    List<String> singers = new ArrayList<>();
    List<String> others = new ArrayList<>();
    JSONArray inGroup = new JSONArray();
    // For i from 100 to 149, the values 100 to 124 give 25 members named Singer100 to Singer124
    // who join the group, and 125 to 149 give 25 named Listener125 to Listener149 who stay outside
    // it. The numbers all have three digits, so no name is contained in another.
    for (int i = 100; i < 150; i++) {
      Accounts.User user = Accounts.register();
      Spots.join(user, spotId);
      JSONObject named = StandInServer.post("/user/update", new JSONObject().put("token", user.token)
          .put("firstName", (i < 125 ? "Singer" : "Listener") + i).put("lastName", "")).getJSONObject("result");
      (i < 125 ? singers : others).add(named.getString("name"));
      if (i < 125) {
        inGroup.put(named.getString("_id"));
      }
    }
    // The 25 singer ids become the group's members in one call.
    StandInServer.post("/group/replace/members", new JSONObject().put("token", owner.token).put("_group", groupId).put("_newUsers", inGroup));
    // One more row, reading Test User, is expected in the member list, which makes 26 rows and
    // sets how far rowsScrolledThrough scrolls.
    singers.add("Test User");
    HomeActivity activity = Spots.signedInAt(owner, name);

    openGroupDetails(activity, "Choir");
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.ll_memberlist));
    AppDriver.idleUntil("member list", () -> AppDriver.current(activity) instanceof GroupMemberListFragment, 10000);
    assertEachOnce(singers, AppDriver.rowsScrolledThrough(AppDriver.current(activity).requireView().findViewById(R.id.rv_member_list), singers.size()));
    // Each list's search, opened by its magnifier and shut by its ✕, gives back the title (and the owner's ⋮ with Add users).
    Toolbar bar = activity.findViewById(R.id.toolbar);
    AppDriver.searchAndClose(activity, "Member list");
    // The owner's overflow button must exist and its Add users item must be visible after the
    // search closes.
    assertTrue(AppDriver.overflow(bar) != null && bar.getMenu().findItem(R.id.item_add_users).isVisible());

    bar.getMenu().performIdentifierAction(R.id.item_add_users, 0);
    AppDriver.idleUntil("users to add", () -> AppDriver.current(activity) instanceof AddUsersFragment, 10000);
    assertEachOnce(others, AppDriver.rowsScrolledThrough(AppDriver.current(activity).requireView().findViewById(R.id.users_view), others.size()));
    AppDriver.searchAndClose(activity, "Add users");

    // A picked user's chip in the selected strip: the initial inside the picture, the name under it.
    View screen = AppDriver.current(activity).requireView();
    // Tapping the first row picks that user, which adds one chip to the selected strip.
    Accounts.click(((RecyclerView) screen.findViewById(R.id.users_view)).getChildAt(0));
    RecyclerView selected = screen.findViewById(R.id.selected_users_list);
    // The chip is measured only after it has a width, because its layout can lag the tap.
    AppDriver.idleUntil("chip", () -> selected.getChildCount() == 1 && selected.getChildAt(0).getWidth() > 0, 5000);
    View chip = selected.getChildAt(0);
    View picture = chip.findViewById(R.id.iv_user_image);
    View initial = chip.findViewById(R.id.user_image_txt);
    // A chip narrower than half the strip is taken to be a chip rather than a full-width row.
    assertTrue("a chip, not a full-width row", chip.getWidth() < selected.getWidth() / 2);
    assertTrue("initial inside the picture", initial.getTop() >= picture.getTop() && initial.getBottom() <= picture.getBottom());
    assertTrue("name under the picture", chip.findViewById(R.id.tv_user_name).getTop() >= picture.getBottom());
    // The bar offers what works: "Add to group", big enough to tap; no SEND that nothing listens to.
    View add = screen.findViewById(R.id.add_to_group_txt);
    assertTrue(add.isShown() && add.getHeight() >= 48 * add.getResources().getDisplayMetrics().density && !screen.findViewById(R.id.btn_send).isShown());
  }

  /**
   * The chats tab's "join chat group" page: open chat groups joined one after another, each then listed in My chats;
   * a gated group's request shows as pending in its row. Each join reloads the list on the network thread; the list
   * read it live and crashed about one join in five, so thirty joins show it.
   */
  @Test
  public void joinsChatGroupsFromTheJoinChatGroupPage() throws Exception {
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    String name = "Rooms " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    List<String> rooms = new ArrayList<>();
    List<String> roomIds = new ArrayList<>();
    for (int i = 0; i < 30; i++) {
      // %02d gives Room 00 to Room 29. Two digits keep any room's name from being a substring of
      // another, so the contains match in chatGroupRow finds one row.
      rooms.add(String.format("Room %02d", i));
      roomIds.add(StandInServer.post("/group/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
          .put("name", rooms.get(i)).put("security", "PUBLIC")).getJSONObject("result").getString("_id"));
    }
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("name", "Board").put("description", "By request").put("security", "GATED")).getJSONObject("result").getString("_id");
    HomeActivity activity = Spots.signedInAt(member, name);
    ChatTabFragment chats = openChatsTab(activity);
    TabLayout tabs = chats.requireView().findViewById(R.id.tab_layout);
    AppDriver.tapAt(tabs.getTabAt(1).view);
    // The tap selects the tab, and the slide then brings the pager to the page holding
    // ChatGroupListFragment.
    AppDriver.slide(chats.requireView().findViewById(R.id.view_pager), chatsPage(chats, ChatGroupListFragment.class));
    // Newest first: the last room made heads the list; each join drops the joined room from it.
    for (int i = rooms.size() - 1; i >= 0; i--) {
      String room = rooms.get(i);
      String id = roomIds.get(i);
      AppDriver.idleUntil(room + " to join", () -> chatGroupRow(chats, room) != null, 10000);
      AppDriver.tapAt(chatGroupRow(chats, room).findViewById(R.id.join_btn));
      // Each join must show both on the server and in the list before the next one starts, so
      // every reload is waited out.
      AppDriver.idleUntil(room + " joined and gone from the list", () -> isMember(member, id) && chatGroupRow(chats, room) == null, 10000);
    }
    AppDriver.idleUntil("the group to join", () -> chatGroupRow(chats, "Board") != null, 10000);
    AppDriver.tapAt(chatGroupRow(chats, "Board").findViewById(R.id.join_btn));
    // A gated group's join becomes a request, and the server reports its status as PENDING.
    AppDriver.idleUntil("request on the server", () -> "PENDING".equals(group(member, groupId).optString("status")), 10000);
    String pending = activity.getString(R.string.request_pending);
    AppDriver.idleUntil("the row reads pending", () -> {
      View row = chatGroupRow(chats, "Board");
      TextView status = row == null ? null : row.findViewById(R.id.status_txt);
      // The row must show the request_pending text and hide its join button. A missing row reads
      // as not yet.
      return status != null && status.isShown() && pending.contentEquals(status.getText()) && !row.findViewById(R.id.join_btn).isShown();
    }, 10000);

    AppDriver.tapAt(tabs.getTabAt(0).view);
    AppDriver.slide(chats.requireView().findViewById(R.id.view_pager), chatsPage(chats, ChatListFragment.class));
    RecyclerView myChats = chatsPage(chats, ChatListFragment.class).findViewById(R.id.chat_groups_view);
    // 31 rows are scrolled through, the search row plus 30 rooms, and each room name must appear
    // exactly once.
    assertEachOnce(rooms, AppDriver.rowsScrolledThrough(myChats, rooms.size() + 1)); // the search row, then the rooms
  }

  /**
   * My chats' "Search chats" finds a joined group's conversation by its name, under My chats, and a tap
   * opens it; a person is found under People.
   */
  @Test
  public void myChatsSearchFindsAJoinedGroupsConversation() throws Exception {
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    String name = "Marsh " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    // The owner's first name, Wader, is what the People search matches.
    StandInServer.post("/user/update", new JSONObject().put("token", owner.token).put("firstName", "Wader"));
    String groupId = StandInServer.post("/group/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("name", "Heron Hide").put("security", "PUBLIC")).getJSONObject("result").getString("_id");
    StandInServer.post("/user/group/join", new JSONObject().put("token", member.token).put("_group", groupId));
    StandInServer.post("/chat/create", new JSONObject().put("token", owner.token).put("_channel", spotId).put("_group", groupId)
        .put("text", "Two herons at dawn"));
    // _target makes this a direct message from the owner to the member, separate from the group's
    // chat.
    StandInServer.post("/chat/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("_target", Accounts.id(member)).put("text", "See you there"));
    // On another device the member has muted the group and the person.
    mute(member, "/group/notifications/set", "_group", groupId, false);
    mute(member, "/chat/notifications/set", "_target", Accounts.id(owner), false);
    HomeActivity activity = Spots.signedInAt(member, name);
    ChatTabFragment chats = openChatsTab(activity);
    // The wait ends once the direct message shows in My chats, so the list has loaded before its
    // first row is touched.
    AppDriver.idleUntil("My chats", () -> chatsPage(chats, ChatListFragment.class) != null
        && AppDriver.texts(chatsPage(chats, ChatListFragment.class)).contains("See you there"), 10000);
    // The list's first row, "Search chats" (19dp high, under tapAt's 48dp: touched through the window all the same).
    AppDriver.touch(((RecyclerView) chatsPage(chats, ChatListFragment.class).findViewById(R.id.chat_groups_view)).getChildAt(0));
    AppDriver.idleUntil("the search", () -> AppDriver.current(activity) instanceof SearchInGroupChatListFragment, 10000);
    RecyclerView results = AppDriver.current(activity).requireView().findViewById(R.id.rv_search_result);
    View field = activity.findViewById(R.id.toolbar).findViewById(R.id.search_src_text);
    Accounts.type(field, "Wader");
    // The results must open with the People heading and list the person, shown as Wader User, with
    // the direct message.
    AppDriver.idleUntil("the person under People", () -> AppDriver.texts(results).startsWith("People\n")
        && AppDriver.texts(results).contains("See you there\n") && AppDriver.texts(results).contains("Wader User\n"), 5000);
    assertFalse("a group's message is no person's chat", AppDriver.texts(results).contains("Two herons at dawn"));
    // Child 0 of the results is the heading, so child 1 is the first result row.
    assertTrue("the muted person's mark", muteMarked(results.getChildAt(1)));
    assertTrue("the person's unread message", counted(results.getChildAt(1), "1"));
    // A second direct message arrives while the search is open. It is the message later counted as
    // the person's second unread.
    StandInServer.post("/chat/create", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("_target", Accounts.id(member)).put("text", "Bring a scope"));
    View photo = results.getChildAt(1).findViewById(R.id.iv_group_photo);
    // The pixel at the photo's centre is taken as the placeholder's colour behind the initial.
    int blue = AppDriver.drawn(photo).getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
    double contrast = AppDriver.inkContrast(results.getChildAt(1).findViewById(R.id.individual_name1), blue);
    assertTrue("the initial reads on its placeholder: " + contrast, contrast >= 4.5);
    for (String query : new String[] {"Heron", "Heron Hide"}) {
      Accounts.type(field, query);
      // Each query waits until no adapter update is pending, so child 1 read afterwards belongs to
      // the final results.
      AppDriver.idleUntil(query + " under My chats", () -> results.isShown() && !results.hasPendingAdapterUpdates() && AppDriver.texts(results).startsWith("My chats\n")
          && AppDriver.texts(results).contains("Heron Hide\n"), 5000);
    }
    View row = results.getChildAt(1);
    // The title's top must lie above the description's top.
    assertTrue("the name reads before its message", AppDriver.top(row.findViewById(R.id.tv_title)) < AppDriver.top(row.findViewById(R.id.tv_description)));
    assertTrue("the muted group's mark", muteMarked(row));
    assertTrue("the conversation's unread message", counted(row, "1"));
    AppDriver.tapAt(row);
    // The conversation is identified by its groupId argument, which must equal the created group's
    // id.
    AppDriver.idleUntil("the group's conversation", () -> AppDriver.current(activity) instanceof ChatFragment
        && groupId.equals(AppDriver.current(activity).requireArguments().getString("groupId")), 10000);
    // Once read, searched again from My chats (no list asked for again), its row shows no count.
    assertFalse("no count once read", counted(searchAgain(activity, chats, "Two herons at dawn", "Heron Hide").getChildAt(1), null));
    // The person's second message, pushed while the search was open, counts; once read, no count.
    RecyclerView person = searchAgain(activity, chats, null, "Wader");
    assertTrue("the person's two unread messages", counted(person.getChildAt(1), "2"));
    AppDriver.tapAt(person.getChildAt(1));
    AppDriver.idleUntil("the person's conversation", () -> AppDriver.current(activity) instanceof ChatFragment, 10000);
    assertFalse("no count once the person's read", counted(searchAgain(activity, chats, "Bring a scope", "Wader").getChildAt(1), null));
  }

  /** The search row's unread count, shown with this text (any, when null). */
  private static boolean counted(View row, String count) {
    TextView badge = row.findViewById(R.id.group_badge);
    // A null count accepts any text, so assertFalse with null holds only when the badge is hidden.
    return badge.isShown() && (count == null || count.contentEquals(badge.getText()));
  }

  /** From a conversation showing the message (or from the search, when null): back to spot home, then My chats' search for the query. */
  private static RecyclerView searchAgain(HomeActivity activity, ChatTabFragment chats, String message, String query) throws Exception {
    // With a message given, the method first waits for the conversation to show it, and one back
    // press returns to the search.
    if (message != null) {
      AppDriver.idleUntil("its message", () -> AppDriver.texts(AppDriver.current(activity).requireView()).contains(message), 10000);
      activity.onBackPressed();
    }
    // This back press leaves the search for spot home.
    activity.onBackPressed();
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 10000);
    RecyclerView myChats = chatsPage(chats, ChatListFragment.class).findViewById(R.id.chat_groups_view);
    // The list must be shown, with no pending adapter update and no layout requested, before child
    // 0 is touched as the search row.
    AppDriver.idleUntil("My chats", () -> myChats.isShown() && !myChats.hasPendingAdapterUpdates() && !myChats.isLayoutRequested(), 10000);
    AppDriver.touch(myChats.getChildAt(0));
    AppDriver.idleUntil("the search again", () -> AppDriver.current(activity) instanceof SearchInGroupChatListFragment, 10000);
    RecyclerView found = AppDriver.current(activity).requireView().findViewById(R.id.rv_search_result);
    Accounts.type(activity.findViewById(R.id.toolbar).findViewById(R.id.search_src_text), query);
    // The wait ends only when the results contain the query itself, so the returned list reflects
    // the typed text.
    AppDriver.idleUntil(query, () -> found.isShown() && !found.hasPendingAdapterUpdates() && AppDriver.texts(found).contains(query), 5000);
    return found;
  }

  /** The search row's mute mark, shown with a size. */
  private static boolean muteMarked(View row) {
    View mark = row.findViewById(R.id.mute_grp);
    // A missing view, a hidden view and a zero-sized view all count as no mark.
    return mark != null && mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0;
  }

  /** Mutes (enable false) or unmutes a group or a person for the user through the stand-in, as another device of the user would. */
  private static void mute(Accounts.User user, String path, String key, String target, boolean enable) throws Exception {
    StandInServer.post(path, new JSONObject().put("token", user.token).put(key, target).put("enable", enable));
  }

  /** From spot home: the chats tab, slid into place. */
  private static ChatTabFragment openChatsTab(HomeActivity activity) {
    // The feed tab must also be resumed before the bottom bar is tapped.
    AppDriver.idleUntil("feed tab", () -> Spots.page(activity) instanceof FeedTabFragment && Spots.page(activity).isResumed(), 10000);
    AppDriver.tapAt(activity.findViewById(R.id.bottom_nav).findViewById(17));
    // The tap counts only once the current page has turned into a ChatTabFragment.
    AppDriver.idleUntil("chats tab", () -> Spots.page(activity) instanceof ChatTabFragment, 10000);
    ChatTabFragment chats = (ChatTabFragment) Spots.page(activity);
    // Sliding the outer pager onto the chats tab's view settles it before its inner tabs are used.
    AppDriver.slide(activity.findViewById(R.id.viewpager), chats.requireView());
    return chats;
  }

  /** The view of the chats tab's page of the given type. */
  private static View chatsPage(ChatTabFragment chats, Class<? extends Fragment> type) {
    for (Fragment f : chats.getChildFragmentManager().getFragments()) {
      // Only a fragment of the type that has a view counts. The first one found is returned, and
      // null when none qualifies.
      if (type.isInstance(f) && f.getView() != null) {
        return f.getView();
      }
    }
    return null;
  }

  private static View chatGroupRow(ChatTabFragment chats, String group) {
    RecyclerView list = chatsPage(chats, ChatGroupListFragment.class).findViewById(R.id.chat_groups_view);
    // Only laid-out children are searched, so a row scrolled out of view reads as null, the same
    // as a removed row. The first row whose text contains the name is returned.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (AppDriver.texts(list.getChildAt(i)).contains(group)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  private static void assertEachOnce(List<String> names, List<String> rows) {
    for (String n : names) {
      // Each name must occur in exactly one row's text. A missing name counts 0 and a repeated one
      // counts 2, and both fail the test.
      assertEquals(n + " in " + rows, 1, rows.stream().filter(r -> r.contains(n)).count());
    }
  }

  /** From spot home: the groups page, the group's row, its feed, and the group's details from its toolbar. */
  static void openGroupDetails(HomeActivity activity, String group) {
    JoinListFragment groups = openGroupsPage(activity);
    RecyclerView list = groups.requireView().findViewById(R.id.join_list_recyler_view);
    AppDriver.idleUntil("group listed", () -> list.isShown() && AppDriver.texts(list).contains(group), 10000);
    // Every visible row whose text contains the group's name gets its card clicked, not only the
    // first.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (AppDriver.texts(list.getChildAt(i)).contains(group)) {
        Accounts.click(list.getChildAt(i).findViewById(R.id.cv));
      }
    }
    AppDriver.idleUntil("group feed", () -> AppDriver.current(activity) instanceof GroupPostListFragment, 10000);
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_group_info, 0);
    AppDriver.idleUntil("group details", () -> AppDriver.current(activity) instanceof GroupDetailFragment, 10000);
  }

  static boolean isMember(Accounts.User user, String groupId) {
    // optBoolean gives false when the member field is absent.
    return group(user, groupId).optBoolean("member");
  }

  /** The group as the server shows it to the user. */
  static JSONObject group(Accounts.User user, String groupId) {
    try {
      // The checked exception from the call is rethrown unchecked, as in spotlightPosts style
      // helpers, so lambdas and tests can call this without declaring it.
      return StandInServer.post("/v1/user/group", new JSONObject().put("token", user.token).put("_group", groupId)).getJSONObject("result");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static JoinListFragment openGroupsPage(HomeActivity activity) {
    AppDriver.idleUntil("feed tab", () -> Spots.page(activity) instanceof FeedTabFragment, 10000);
    FeedTabFragment feedTab = (FeedTabFragment) Spots.page(activity);
    TabLayout tabs = feedTab.requireView().findViewById(R.id.tabs_layout);
    // Index 1 of the feed tab's tab layout is the groups page.
    tabs.getTabAt(1).select();
    AppDriver.idleUntil("groups page", () -> joinList(feedTab) != null, 10000);
    return joinList(feedTab);
  }

  static JoinListFragment joinList(FeedTabFragment feedTab) {
    for (Fragment f : feedTab.getChildFragmentManager().getFragments()) {
      // A JoinListFragment counts only with its menu visible and a view, so an instance whose menu
      // is hidden is passed over.
      if (f instanceof JoinListFragment && f.isMenuVisible() && f.getView() != null) {
        return (JoinListFragment) f;
      }
    }
    return null;
  }

  static GroupOptionsBottomSheet sheet(HomeActivity activity) {
    return AppDriver.shown(activity, GroupOptionsBottomSheet.class);
  }
}
