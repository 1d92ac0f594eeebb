package com.garrivik.milestone.search;

import static org.junit.Assert.assertFalse;

import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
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

/** Job 21: search the spot's posts from the feed's search button, then narrow the results with the search filters. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void searchingAWordListsThePostsThatHoldItAndTheFiltersNarrowThem() throws Exception {
    Accounts.User user = Accounts.register();
    Accounts.User other = Accounts.register();
    String otherName = "Walker" + System.nanoTime();
    String spotName = "Spot" + System.nanoTime();
    String spotId = Spots.create(user, spotName);
    Spots.join(other, spotId);
    StandInServer.post("/user/update", new JSONObject().put("token", other.token).put("firstName", otherName));
    post(user, spotId, "Picnic on Friday");
    post(user, spotId, "Budget meeting");
    post(other, spotId, "Picnic photos");
    post(other, spotId, "Picnic map http://127.0.0.1/map");
    HomeActivity activity = Spots.signedInAt(user, spotName);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    AppDriver.idleUntil("search button", () -> toolbar.getMenu().findItem(R.id.item_search) != null, 10000);
    toolbar.getMenu().performIdentifierAction(R.id.item_search, 0);
    AppDriver.idleUntil("search screen", () -> AppDriver.current(activity) instanceof SearchHomeFragment, 10000);
    AppDriver.idleUntil("search field", () -> searchField(toolbar) != null, 10000);

    searchField(toolbar).setQuery("picnic", true);
    View results = activity.findViewById(R.id.rv_search_result);
    AppDriver.idleUntil("result", () -> AppDriver.texts(results).contains("Picnic on Friday") && AppDriver.texts(results).contains("Picnic photos"), 10000);
    assertFalse(AppDriver.texts(results).contains("Budget meeting"));

    // The filters: posted by the other member, holding a link.
    View screen = AppDriver.current(activity).requireView();
    Accounts.click(screen.findViewById(R.id.tv_filter_search));
    AutoCompleteTextView postedBy = screen.findViewById(R.id.et_posted_by);
    Accounts.type(postedBy, otherName);
    AppDriver.idleUntil("the member suggested", () -> postedBy.getAdapter().getCount() > 0, 10000);
    postedBy.showDropDown();
    postedBy.setListSelection(0);
    postedBy.performCompletion();
    Accounts.click(screen.findViewById(R.id.sc_links));
    Accounts.click(screen.findViewById(R.id.btn_apply_filter));
    AppDriver.idleUntil("filtered result", () -> AppDriver.texts(results).contains("Picnic map") && !AppDriver.texts(results).contains("Picnic photos"), 10000);
    assertFalse(AppDriver.texts(results), AppDriver.texts(results).contains("Picnic on Friday"));
  }

  private static void post(Accounts.User user, String spotId, String text) throws Exception {
    StandInServer.post("/post/create", new JSONObject().put("token", user.token).put("_channel", spotId).put("text", text));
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
