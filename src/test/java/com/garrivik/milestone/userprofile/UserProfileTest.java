package com.garrivik.milestone.userprofile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the side menu's "view profile", then edit the name and save it on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void ownProfileShowsTheNameAndSavesAnEditedOne() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    Spots.create(user, spotName);
    HomeActivity activity = Spots.signedInAt(user, spotName);
    View menu = Spots.openMenu(activity);
    Spots.tapMenuRow(activity, menu.findViewById(R.id.tv_view_profile));
    AppDriver.idleUntil("profile", () -> AppDriver.current(activity) instanceof UserProfileFragment, 10000);
    AppDriver.idleUntil("name shown", () -> AppDriver.texts(activity.findViewById(R.id.drawer_layout)).contains("Test User"), 10000);

    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.edit_profile));
    AppDriver.idleUntil("edit screen", () -> AppDriver.current(activity) instanceof CompleteProfileFragment, 10000);
    View edit = AppDriver.current(activity).requireView();
    Accounts.type(edit.findViewById(R.id.tiet_first_name), "Renamed");
    Accounts.click(edit.findViewById(R.id.btn_save));
    AppDriver.idleUntil("name on the server", () -> "Renamed".equals(profile(user).optString("firstName")), 10000);
    AppDriver.idleUntil("back on the profile", () -> AppDriver.current(activity) instanceof UserProfileFragment, 10000);
    assertEquals("Renamed User", profile(user).getString("name"));
  }

  private static JSONObject profile(Accounts.User user) {
    try {
      String id = StandInServer.post("/v3/groupe/user/bytoken", new JSONObject().put("token", user.token)).getJSONObject("result").getString("_id");
      return StandInServer.post("/v2/user/profile", new JSONObject().put("token", user.token).put("targetUserId", id)).getJSONObject("result");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
