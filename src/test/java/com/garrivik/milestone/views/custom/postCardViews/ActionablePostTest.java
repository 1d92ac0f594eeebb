package com.garrivik.milestone.views.custom.postCardViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.views.custom.LoadingButton;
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
import org.robolectric.annotation.Config;

/** Job 17: an approval post's action, with the paths the server gave it, is sent when the user taps it. */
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
    JSONObject action = new JSONObject().put("_id", "a" + System.nanoTime()).put("actionId", "PRIMARY").put("actionType", "SUBMIT")
        .put("normalState", "Approve").put("selectedState", "Approved").put("responsePath", "approved")
        .put("getState", "/genericapproval/action/get").put("setState", "/genericapproval/action/set");
    String eventId = "leave" + System.nanoTime();
    StandInServer.post("/genericapproval/post/create", new JSONObject().put("token", user.token).put("_channel", spotId)
        .put("type", "SPONSORED").put("template", "APPROVAL").put("text", "Leave request").put("templateData", new JSONObject())
        .put("sponsoredData", new JSONObject().put("eventId", eventId).put("appId", "leave").put("appName", "Leave")
            .put("actions", new JSONArray().put(action))));
    HomeActivity activity = Spots.signedInAt(user, name);

    // The card asks the action's getState path for the user's state and then shows the action.
    LoadingButton[] button = new LoadingButton[1];
    AppDriver.idleUntil("approval action shown", () -> {
      button[0] = find(activity.findViewById(R.id.post_list_recyler_view));
      return button[0] != null && button[0].getButton().isEnabled() && "Approve".contentEquals(button[0].getButtonText());
    }, 15000);
    Accounts.click(button[0].getButton());
    AppDriver.idleUntil("choice recorded", () -> state(user, spotId, eventId).optBoolean("approved"), 10000);
    assertEquals("Approved", state(user, spotId, eventId).getString("status"));
  }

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
    try {
      JSONObject answer = StandInServer.post("/genericapproval/action/get", new JSONObject().put("token", user.token)
          .put("channelId", spotId).put("eventId", eventId).put("actionId", "PRIMARY"));
      assertTrue(answer.toString(), answer.optBoolean("success"));
      return answer.getJSONObject("result");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
