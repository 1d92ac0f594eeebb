package com.garrivik.milestone.userdirectory;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: the spot's admin opens the user directory from the side menu and blocks a member. */
@RunWith(RobolectricTestRunner.class)
public class UserDirectoryTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void adminBlocksAMemberFromTheDirectory() throws Exception {
    Accounts.User owner = Accounts.register();
    Accounts.User member = Accounts.register();
    String name = "Directory " + System.nanoTime();
    String memberName = "Member" + System.nanoTime();
    String spotId = Spots.create(owner, name);
    Spots.join(member, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", member.token).put("firstName", memberName));
    HomeActivity activity = Spots.signedInAt(owner, name);

    View menu = Spots.openMenu(activity);
    Spots.tapMenuRow(activity, menu.findViewById(R.id.layout_user_directory));
    AppDriver.idleUntil("user directory", () -> AppDriver.current(activity) instanceof UserDirectoryFragment, 10000);
    RecyclerView users = AppDriver.current(activity).requireView().findViewById(R.id.rv_user_list);
    // The row's menu offers what the admin's permissions allow; they come with the spot's admin details.
    AppDriver.idleUntil("Block in the member's menu", () -> {
      View dots = null;
      for (int i = 0; i < users.getChildCount(); i++) {
        if (AppDriver.texts(users.getChildAt(i)).contains(memberName)) {
          dots = users.getChildAt(i).findViewById(R.id.iv_three_dot);
        }
      }
      if (dots == null || !dots.isShown()) {
        return false;
      }
      Accounts.click(dots);
      PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
      ListView items = findList(popup.getContentView());
      for (int i = 0; i < items.getAdapter().getCount(); i++) {
        if (activity.getString(R.string.block).equals(String.valueOf(((MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
          return items.performItemClick(null, i, items.getAdapter().getItemId(i));
        }
      }
      popup.dismiss();
      return false;
    }, 10000);
    AppDriver.idle(100);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    AppDriver.idleUntil("member blocked on the server", () -> "BLOCKED".equals(Spots.status(member, spotId)), 10000);
    AppDriver.idleUntil("row gone", () -> !AppDriver.texts(users).contains(memberName), 10000);
    assertEquals(1, StandInServer.post("/admin/users/blocked", new JSONObject().put("token", owner.token)
        .put("_channel", spotId)).getJSONObject("result").getJSONArray("data").length());
  }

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
