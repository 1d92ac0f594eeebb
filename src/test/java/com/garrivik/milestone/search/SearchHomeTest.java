package com.garrivik.milestone.search;

import static org.junit.Assert.assertFalse;

import android.view.MenuItem;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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

/** Job 21: search the spot's posts from the feed's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void searchingAWordListsThePostsThatHoldIt() throws Exception {
    Accounts.User user = Accounts.register();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    for (String text : new String[] {"Picnic on Friday", "Budget meeting"}) {
      StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("text", text));
    }
    HomeActivity activity = Spots.signedInAt(user, spotName);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("search button", () -> toolbar.getMenu().findItem(R.id.item_search) != null, 10000);
    toolbar.getMenu().performIdentifierAction(R.id.item_search, 0);
    AppDriver.idleUntil("search screen", () -> AppDriver.current(activity) instanceof SearchHomeFragment, 10000);
    AppDriver.idleUntil("search field", () -> searchField(toolbar) != null, 10000);

    searchField(toolbar).setQuery("picnic", true);
    AppDriver.idleUntil("result", () -> AppDriver.texts(activity.findViewById(R.id.rv_search_result)).contains("Picnic on Friday"), 10000);
    assertFalse(AppDriver.texts(activity.findViewById(R.id.rv_search_result)).contains("Budget meeting"));
  }

  private static SearchView searchField(Toolbar toolbar) {
    MenuItem item = toolbar.getMenu().findItem(R.id.item_search);
    if (item == null || !(item.getActionView() instanceof SearchView)) {
      return null;
    }
    item.expandActionView();
    return (SearchView) item.getActionView();
  }
}
