/*
 * Checks that text shared from another app ends up as a post. A text/plain ACTION_SEND is
 * delivered to the HomeActivity that is already running; tapping the session spot's circle chooses
 * where it goes. Once the compose fragment is current, Poster posts it, and the test waits for the
 * server feed to hold exactly that text.
 */
package com.garrivik.milestone.home.feed.create;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.R;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text shared from another app (ACTION_SEND to the running HomeActivity) becomes a post in the chosen spot. */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoPostTest {

  @Test
  public void sharedTextIsPostedInTheChosenSpot() throws Exception {
    FeedCreateTest.Session s = new FeedCreateTest.Session();
    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared from elsewhere");
    HomeActivity activity = s.activity;
    // The intent goes to the running activity rather than starting a new one, so the share must be
    // handled by the live screen.
    AppDriver.deliver(share);
    // The spot is chosen by its row's circle, found by the session's spot name.
    Accounts.click(Spots.row(activity, s.spotName).findViewById(R.id.circle));
    AppDriver.idleUntil("compose screen", () -> AppDriver.current(activity) instanceof FeedCreateFragment, 10000);
    new FeedCreateTest.Session.Poster(activity).post();
    AppDriver.idleUntil("post on the server", () -> s.feed().length() == 1, 10000);
    assertEquals("Shared from elsewhere", s.feed().getJSONObject(0).getString("text"));
  }
}
