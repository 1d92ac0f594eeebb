package com.garrivik.milestone.native_auth.createspot.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.StandInServer;
import com.google.android.material.textfield.TextInputLayout;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The create-spot form, opened from the spot list. It fills in the user's registered e-mail from
 * the server, refuses a spot without a name, and sends the spot (after the reCAPTCHA check, which the
 * SafetyNet stand-in answers) to the server; the invite screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCreateSpotFragmentTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void signedInUserCreatesASpotThroughTheForm() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    Accounts.signIn(activity, user);

    Accounts.click(activity.findViewById(R.id.create_network));
    AppDriver.idleUntil("create spot form", () -> AppDriver.current(activity) instanceof NativeCreateSpotFragment, 10000);
    View form = AppDriver.current(activity).requireView();
    AppDriver.idleUntil("registered e-mail", () -> user.username.contentEquals(((TextView) form.findViewById(R.id.email_input_edit_text)).getText()), 10000);

    // The fields span the form, with CREATE below them.
    View nameField = form.findViewById(R.id.create_network_input_layout);
    assertTrue(nameField.getWidth() > form.getWidth() / 2);
    assertTrue(AppDriver.top(form.findViewById(R.id.create_button)) >= AppDriver.top(form.findViewById(R.id.email_input_layout))
        + form.findViewById(R.id.email_input_layout).getHeight());
    Accounts.click(form.findViewById(R.id.create_button));
    assertEquals(activity.getString(R.string.spot_name_required),
        String.valueOf(((TextInputLayout) form.findViewById(R.id.create_network_input_layout)).getError()));

    String name = "Made here " + System.nanoTime();
    Accounts.type(form.findViewById(R.id.create_network_input_edit_text), name);
    Accounts.click(form.findViewById(R.id.create_button));
    AppDriver.idleUntil("invite screen", () -> AppDriver.current(activity) instanceof NativeInviteUserOptionFragment, 10000);
    // The invite screen reads its title, the options, then the button to the spot.
    View invite = AppDriver.current(activity).requireView();
    assertTrue(AppDriver.top(invite.findViewById(R.id.header_title)) < AppDriver.top(invite.findViewById(R.id.child_fragment_container)));
    assertTrue(AppDriver.top(invite.findViewById(R.id.child_fragment_container)) < AppDriver.top(invite.findViewById(R.id.go_to_network_btn)));
    JSONArray spots = StandInServer.post("/v4/channels", new JSONObject().put("token", user.token)).getJSONArray("result");
    assertTrue(spots.toString(), spots.length() == 1 && name.equals(spots.getJSONObject(0).getString("name")));
  }
}
