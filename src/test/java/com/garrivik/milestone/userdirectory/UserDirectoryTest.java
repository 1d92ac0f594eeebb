package com.garrivik.milestone.userdirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.AdminSettingsFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.chats.ChatFragment;
import com.garrivik.milestone.manageuser.BaseManageUserOptionFragment;
import com.garrivik.milestone.manageuser.ManageUserFragment;
import com.garrivik.milestone.manageuser.PendingApprovalFragment;
import com.garrivik.milestone.userprofile.UserProfileFragment;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The spot's admin opens the user directory from the side menu and blocks a member; the admin's user lists and counts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // rows of round pictures: the legacy mode cuts each mask (Path.op) slowly
public class UserDirectoryTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void adminBlocksAMemberFromTheDirectory() throws Exception {
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    // Nanosecond suffixes keep the spot and member names unique, so text searches over the screen
    // match only this test's member.
    String name = "Directory " + System.nanoTime();
    String memberName = "Member" + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    // The member's first name is the text later searched for in the directory, the profile and the
    // chat title.
    StandInServer.post("/user/update", new JSONObject().put("token", member.token).put("firstName", memberName));
    HomeActivity activity = Spots.signedInAt(owner, name);

    // The member's row opens their profile, whose CHAT opens the conversation with them.
    Spots.tapMenuRow(activity, Spots.openMenu(activity).findViewById(R.id.layout_user_directory));
    // The directory and the member's row can arrive separately; waiting on both keeps the row loop
    // below from scanning an empty list.
    AppDriver.idleUntil("the member listed", () -> AppDriver.current(activity) instanceof UserDirectoryFragment
        && AppDriver.texts(AppDriver.current(activity).requireView()).contains(memberName), 10000);
    RecyclerView listed = AppDriver.current(activity).requireView().findViewById(R.id.rv_user_list);
    // Taps every attached row whose texts include the name; with a unique name that is a single
    // row.
    for (int i = 0; i < listed.getChildCount(); i++) {
      if (AppDriver.texts(listed.getChildAt(i)).contains(memberName)) {
        AppDriver.tapAt(listed.getChildAt(i));
      }
    }
    // Waits until item_chat is displayed on the profile, not just present in the view tree.
    AppDriver.idleUntil("the member's CHAT", () -> AppDriver.current(activity) instanceof UserProfileFragment
        && activity.findViewById(R.id.item_chat) != null && activity.findViewById(R.id.item_chat).isShown(), 10000);
    AppDriver.tapAt(activity.findViewById(R.id.item_chat));
    // cl_title_root holds the chat's title, which must name the member.
    AppDriver.idleUntil("the conversation with the member", () -> AppDriver.current(activity) instanceof ChatFragment
        && AppDriver.texts(activity.findViewById(R.id.cl_title_root)).contains(memberName), 10000);
    // Beside the bar's one action (⋮) "Tap for contact info" reads whole, at 320dp too.
    TextView info = activity.findViewById(R.id.toolbar_sub_title);
    // The subtitle counts as whole when its view is at least as wide as the text measured with its
    // own paint; a narrower view means the text does not fit.
    AppDriver.idleUntil("Tap for contact info whole", () -> activity.getString(R.string.tap_contact_info).contentEquals(info.getText())
        && info.getWidth() >= info.getPaint().measureText(info.getText().toString()), 5000);
    // The test expects one back press to lead from the chat to SpotHomeFragment.
    activity.onBackPressed();
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 10000);
    // The directory opened from the chats tab shows no pending approvals' band.
    AppDriver.tapAt(activity.findViewById(R.id.bottom_nav).findViewById(17));
    // item_directory is null until the chats tab has loaded, so the tap below waits for it.
    AppDriver.idleUntil("the chats tab's directory icon", () -> activity.findViewById(R.id.item_directory) != null, 10000);
    AppDriver.tapAt(activity.findViewById(R.id.item_directory));
    AppDriver.idleUntil("the directory from chat", () -> AppDriver.current(activity) instanceof UserDirectoryFragment
        && AppDriver.texts(AppDriver.current(activity).requireView()).contains(memberName), 10000);
    // isShown is false when the view or any ancestor is not visible, so the band must be hidden in
    // this directory even for the admin.
    assertFalse("no band", activity.findViewById(R.id.layout_pending_approval_count).isShown());
    activity.onBackPressed();
    AppDriver.idleUntil("spot home again", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 10000);

    View menu = Spots.openMenu(activity);
    Spots.tapMenuRow(activity, menu.findViewById(R.id.layout_user_directory));
    AppDriver.idleUntil("user directory", () -> AppDriver.current(activity) instanceof UserDirectoryFragment, 10000);
    // The search, opened by its magnifier and shut by its ✕, gives back the title and ⋮ with Add users and Manage users.
    Toolbar bar = activity.findViewById(R.id.toolbar);
    // AppDriver.overflow gives null until the toolbar has its overflow button, so this waits for
    // the admin's menu to load.
    AppDriver.idleUntil("the admin's ⋮", () -> AppDriver.overflow(bar) != null, 10000);
    AppDriver.searchAndClose(activity, "User directory");
    // After the search is opened and shut, the overflow button must come back.
    AppDriver.idleUntil("⋮ back", () -> AppDriver.overflow(bar) != null, 5000);
    AppDriver.touch(AppDriver.overflow(bar));
    // Robolectric's application shadow keeps the latest PopupWindow; its content's texts are
    // joined into one string to search for both entries.
    String offered = AppDriver.texts(Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
    assertTrue(offered, offered.contains("Add users") && offered.contains("Manage users"));
    // Dismissed so that the row menu opened later is the latest popup and is not confused with
    // this one.
    Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
    RecyclerView users = AppDriver.current(activity).requireView().findViewById(R.id.rv_user_list);
    // The owner's row carries the Admin label, as the server lists the owner as an admin of the spot.
    AppDriver.idleUntil("the owner's Admin label", () -> AppDriver.texts(users).contains(activity.getString(R.string.admin) + "\n"), 10000);
    // The row's menu offers what the admin's permissions allow; they come with the spot's admin details.
    AppDriver.idleUntil("Block in the member's menu", () -> {
      // Runs on every poll: finds the member's ⋮ among attached rows, opens its popup and clicks
      // Block if listed; otherwise the popup is shut and the next poll tries again, as the
      // permissions arrive with the admin details.
      View dots = null;
      for (int i = 0; i < users.getChildCount(); i++) {
        if (AppDriver.texts(users.getChildAt(i)).contains(memberName)) {
          dots = users.getChildAt(i).findViewById(R.id.iv_three_dot);
        }
      }
      // A ⋮ that is missing or hidden means the row is not ready; false marks this attempt as not
      // yet done.
      if (dots == null || !dots.isShown()) {
        return false;
      }
      Accounts.click(dots);
      PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
      // The popup's entries sit in a ListView somewhere inside its content view, which findList
      // digs out.
      ListView items = findList(popup.getContentView());
      for (int i = 0; i < items.getAdapter().getCount(); i++) {
        // Each adapter item is a MenuItem; Block is found by its title text, not by its position.
        if (activity.getString(R.string.block).equals(String.valueOf(((MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
          // performItemClick returns true only when an item click listener handled it, which ends
          // the wait.
          return items.performItemClick(null, i, items.getAdapter().getItemId(i));
        }
      }
      // Without Block in the list, the popup is shut so the next attempt opens a fresh one.
      popup.dismiss();
      return false;
    }, 10000);
    AppDriver.idle(100);
    // The member's name and menu stand on the screen, inside the row.
    for (int i = 0; i < users.getChildCount(); i++) {
      if (AppDriver.texts(users.getChildAt(i)).contains(memberName)) {
        // Each view must have width and lie horizontally within the root view, with at[0] its left
        // edge. Example: root 320 wide, ⋮ at x=300 with width 24 ends at 324 and fails.
        for (int id : new int[] {R.id.user_name3, R.id.iv_three_dot}) {
          View v = users.getChildAt(i).findViewById(id);
          int[] at = new int[2];
          v.getLocationInWindow(at);
          assertTrue("on the screen", v.getWidth() > 0 && at[0] >= 0 && at[0] + v.getWidth() <= users.getRootView().getWidth());
        }
      }
    }
    // The dialog asks once and tells what blocking does.
    String asked = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    String question = activity.getString(R.string.sure_block_user);
    // Equal indexOf and lastIndexOf mean the question appears exactly once; the contains check
    // before it rules out both being -1.
    assertTrue(asked, asked.contains(question) && asked.indexOf(question) == asked.lastIndexOf(question) && asked.contains(activity.getString(R.string.msg_block)));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // The server must mark the member BLOCKED before the row's removal is checked.
    AppDriver.idleUntil("member blocked on the server", () -> "BLOCKED".equals(Spots.status(member, spotId)), 10000);
    AppDriver.idleUntil("row gone", () -> !AppDriver.texts(users).contains(memberName), 10000);
    // The spot's blocked list then holds only this member.
    assertEquals(1, StandInServer.post("/admin/users/blocked", new JSONObject().put("token", owner.token)
        .put("_channel", spotId)).getJSONObject("result").getJSONArray("data").length());
  }

  @Test
  public void adminListsShowEachUserOnceWithTheirCounts() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Manage " + System.nanoTime();
    // MANUAL approval makes registrations wait for the admin, which the waiting and unverified
    // users below rely on.
    String spotId = StandInServer.post("/v2/channel/create", new JSONObject().put("token", owner.token).put("name", name)
        .put("approval", "MANUAL")).getJSONObject("result").getString("_id");
    Accounts.User[] users = {Accounts.register(), Accounts.register(), Accounts.register()};
    // Each result is the user as the server holds it, giving the _id and name fields used later.
    JSONObject waiting = named(users[0], "Waiting");
    JSONObject blocked = named(users[1], "Blocked");
    JSONObject unverified = named(users[2], "Unverified");
    // On this approval spot a registration waits for the admin; an approved one waits for its code.
    StandInServer.post("/v4/groupe/channel/register", new JSONObject().put("token", users[0].token).put("_channel", spotId));
    // With users[0] this makes three waiting registrations, the 3 that the pending count and the
    // list expect.
    for (int w = 0; w < 2; w++) { // two more waiting users, to approve and to reject
      Accounts.User more = Accounts.register();
      named(more, "Waiting");
      StandInServer.post("/v4/groupe/channel/register", new JSONObject().put("token", more.token).put("_channel", spotId));
    }
    // The user joins first, so the owner blocks an existing member by _id.
    Spots.join(users[1], spotId);
    StandInServer.post("/admin/users/block", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("users", new JSONArray().put(blocked.getString("_id"))));
    // users[2] registers and the owner approves it; the test then expects it under Pending
    // verification.
    StandInServer.post("/v4/groupe/channel/register", new JSONObject().put("token", users[2].token).put("_channel", spotId));
    StandInServer.post("/admin/users/approve", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("users", new JSONArray().put(unverified.getString("_id"))));
    String invited = "guest" + System.nanoTime() + "@example.com";
    // Two invitations, one by e-mail and one by mobile number, give Open invitations its count of
    // 2.
    StandInServer.post("/admin/invite/users", new JSONObject().put("token", owner.token).put("_channel", spotId)
        .put("users", new JSONArray().put(new JSONObject().put("email", invited).put("firstName", "Guest").put("lastName", "One"))
            .put(new JSONObject().put("mobileNumber", "+15551234567").put("firstName", "Guest").put("lastName", "Two"))));
    HomeActivity activity = Spots.signedInAt(owner, name);

    // The admin's directory from the side menu shows the count of pending approvals, which opens them.
    Spots.tapMenuRow(activity, Spots.openMenu(activity).findViewById(R.id.layout_user_directory));
    // message_pending_approval_count is a format string, filled here with 3, the waiting
    // registrations.
    AppDriver.idleUntil("the pending count", () -> AppDriver.current(activity) instanceof UserDirectoryFragment
        && AppDriver.shownText(activity.findViewById(R.id.layout_pending_approval_count),
        String.format(activity.getString(R.string.message_pending_approval_count), 3)) != null, 10000);
    AppDriver.tapAt(activity.findViewById(R.id.layout_pending_approval_count));
    AppDriver.idleUntil("pending approvals", () -> AppDriver.current(activity) instanceof PendingApprovalFragment, 10000);
    // The test expects two back presses, leaving pending approvals and then the directory, to land
    // on spot home.
    activity.onBackPressed();
    activity.onBackPressed();
    AppDriver.idleUntil("spot home", () -> AppDriver.current(activity) instanceof SpotHomeFragment, 10000);

    View adminRow = Spots.openMenu(activity).findViewById(R.id.layout_admin_setting);
    AppDriver.idleUntil("admin row", adminRow::isShown, 10000);
    Spots.tapMenuRow(activity, adminRow);
    AppDriver.idleUntil("admin settings", () -> AppDriver.current(activity) instanceof AdminSettingsFragment, 10000);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.layout_manage_users));
    AppDriver.idleUntil("manage users", () -> AppDriver.current(activity) instanceof ManageUserFragment, 10000);
    RecyclerView rows = AppDriver.current(activity).requireView().findViewById(R.id.rv_manage_user);
    // Five rows: the total users row at position 0, then the four lists checked below at positions
    // 1 to 4.
    AppDriver.idleUntil("counts", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5, 10000);
    // The total row reads its count and the singular of total_users; the test expects only the
    // owner counted.
    assertEquals("1 " + activity.getResources().getQuantityString(R.plurals.total_users, 1), count(rows, 0, R.id.tv_user_count, R.id.tv_user_count_label));
    // Each pair holds a list's label and a text to find in it: a waiting user's name, the e-mail
    // invitee, the approved user and the blocked one.
    String[][] lists = {{"Pending approval", waiting.getString("name")}, {"Open invitations", invited},
        {"Pending verification", unverified.getString("name")}, {"Blocked users", blocked.getString("name")}};
    for (int i = 0; i < lists.length; i++) {
      // Expected counts by index 0 to 3 are 3, 2, 1 and 1, so the second row must read "Open
      // invitations 2".
      assertEquals(lists[i][0] + (i == 0 ? " 3" : i == 1 ? " 2" : " 1"), count(rows, i + 1, R.id.tv_label, R.id.tv_count));
      // Compares the count's left edge with the label's right edge.
      assertTrue("the count stands after its label", row(rows, i + 1).findViewById(R.id.tv_count).getLeft() >= row(rows, i + 1).findViewById(R.id.tv_label).getRight());
      Accounts.click(row(rows, i + 1));
      AppDriver.idleUntil(lists[i][0], () -> AppDriver.current(activity) instanceof BaseManageUserOptionFragment, 10000);
      RecyclerView list = AppDriver.current(activity).requireView().findViewById(R.id.rv_user);
      String shown = lists[i][1];
      AppDriver.idleUntil(shown + " listed", () -> AppDriver.texts(list).contains(shown), 10000);
      // A fixed wait lets later page loads arrive, so a repeated row would show in the count
      // below.
      AppDriver.idle(1500); // as long as the list asks for more pages
      // Counts attached rows whose texts include the marker; exactly one may match.
      int rowsShowing = 0;
      for (int r = 0; r < list.getChildCount(); r++) {
        rowsShowing += AppDriver.texts(list.getChildAt(r)).contains(shown) ? 1 : 0;
      }
      assertEquals(lists[i][0], 1, rowsShowing);
      if (i == 1) { // each invitation reads its invitee's name, then the e-mail or number it went to
        // The expected strings show texts joined by line breaks, so each invitee's name must come
        // right before the address or number it went to.
        assertTrue(AppDriver.texts(list), AppDriver.texts(list).contains("Guest One\n" + invited + "\n") && AppDriver.texts(list).contains("Guest Two\n+15551234567\n"));
      }
      View opened = AppDriver.current(activity).requireView();
      assertTrue(lists[i][0] + " opens with no count or Deselect all", !opened.findViewById(R.id.tv_selected_count).isShown()
          && !opened.findViewById(R.id.btn_deselect_all).isShown());
      if (i == 0) {
        // A picked user: "1 user selected" reads above the list, Approve below it.
        View screen = AppDriver.current(activity).requireView();
        // Picking the first row must bring up the count above the list and btn_positive below it;
        // AppDriver.top gives positions that compare across views.
        Accounts.click(list.getChildAt(0));
        View count = screen.findViewById(R.id.tv_selected_count);
        View approve = screen.findViewById(R.id.btn_positive);
        assertTrue("count, list, then Approve", count.isShown() && approve.isShown()
            && AppDriver.top(count) < AppDriver.top(list) && AppDriver.top(list) + list.getHeight() <= AppDriver.top(approve));
      }
      // The loop waits for Manage users again before clicking the next row.
      activity.onBackPressed();
      AppDriver.idleUntil("manage users again", () -> AppDriver.current(activity) instanceof ManageUserFragment, 10000);
    }
    // Deselect all, Approve and Reject each leave no count and no Deselect all behind.
    Accounts.click(row(rows, 1));
    AppDriver.idleUntil("pending approval", () -> AppDriver.current(activity) instanceof BaseManageUserOptionFragment, 10000);
    View screen = AppDriver.current(activity).requireView();
    RecyclerView list = screen.findViewById(R.id.rv_user);
    // The three attached rows are the three waiting registrations.
    AppDriver.idleUntil("three waiting", () -> list.getChildCount() == 3, 10000);
    View count = screen.findViewById(R.id.tv_selected_count);
    View approve = screen.findViewById(R.id.btn_positive);
    View deselect = screen.findViewById(R.id.btn_deselect_all);
    Accounts.click(list.getChildAt(0));
    Accounts.click(list.getChildAt(1));
    // Two picks read as the plural selection text.
    assertEquals("2 users selected", ((TextView) count).getText().toString());
    // Deselect all clears the picks, hiding the count, Approve and its own button.
    AppDriver.tapAt(deselect);
    assertTrue("Deselect all leaves nothing", !count.isShown() && !deselect.isShown() && !approve.isShown());
    // The first pass approves one picked user and the second rejects one, each confirmed through
    // the dialog's positive button.
    for (int button : new int[] {R.id.btn_positive, R.id.btn_negative}) {
      Accounts.click(list.getChildAt(0));
      AppDriver.tapAt(screen.findViewById(button));
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // The list shrinks from 3 to 2 after Approve and from 2 to 1 after Reject.
      AppDriver.idleUntil("a user fewer", () -> list.getAdapter().getItemCount() == (button == R.id.btn_positive ? 2 : 1), 10000);
      assertTrue("nothing left selected", !count.isShown() && !deselect.isShown() && !approve.isShown());
    }
  }

  /** Gives the user a first name of the word and a number; returns the user as the server holds it. */
  private static JSONObject named(Accounts.User user, String word) throws Exception {
    // The nanosecond suffix keeps names unique; result is the updated user sent back by the
    // server.
    return StandInServer.post("/user/update", new JSONObject().put("token", user.token).put("firstName", word + System.nanoTime())
        .put("lastName", "")).getJSONObject("result");
  }

  /** The texts of two views of the list's row, joined by a space. */
  private static String count(RecyclerView rows, int row, int first, int second) {
    // row scrolls the position into view first, so both views exist; the joined text reads like
    // "Pending approval 3".
    View r = row(rows, row);
    return ((TextView) r.findViewById(first)).getText() + " " + ((TextView) r.findViewById(second)).getText();
  }

  /** The list's row at the position, scrolled into view. */
  private static View row(RecyclerView rows, int position) {
    // scrollToPosition only requests a layout; the idle lets it run, else findViewByPosition gives
    // null for a row not yet attached.
    rows.scrollToPosition(position);
    AppDriver.idle(100);
    return rows.getLayoutManager().findViewByPosition(position);
  }

  /**
   * Depth-first search for the first ListView at or under the view, giving null when the tree
   * holds none.
   */
  private static ListView findList(View view) {
    if (view instanceof ListView) {
      return (ListView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
