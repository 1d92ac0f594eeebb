/*
 * Checks the offline request queue that OfflineRequestUtil keeps in the local database. A queued
 * request envelope is stored, then read back by its request-response id ("i") or by the _id inside
 * its data. Rows are keyed by the envelope's "i" value, so the tests expect a second store with
 * the same value to replace the first row. The last test runs GetRequestType's pending requests
 * twice, moving the stored created time back between runs, and reads the retry counter written
 * back into the stored request.
 */
package com.garrivik.milestone.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.service.refactor.request_type.GetRequestType;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.testsupport.AppDriver;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Models saved through DatabaseManager (ActiveAndroid) and read back, as OfflineRequestUtil does. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

  /**
   * Builds a create-post envelope with "p" as the path, "i" as the request-response id, and a "d"
   * body whose _id, _channel and text the stored row is expected to expose.
   */
  private static JSONObject envelope(String i, String id, String text) throws Exception {
    return new JSONObject().put("p", "/post/create").put("i", i)
        .put("d", new JSONObject().put("_id", id).put("_channel", "spot1").put("text", text));
  }

  @Test
  public void storedRequestIsReadBack() throws Exception {
    AppDriver.launch();
    OfflineRequestUtil util = OfflineRequestUtil.getInstance();
    util.storeOfflineRequest(util.createOfflineRequest(envelope("rr1", "post1", "hello"), "CREATE"));

    OfflineRequest read = util.getOfflineReqeustByRequestResponseId("rr1");
    assertEquals("post1", read.getRequestId());
    assertEquals("/post/create", read.getPath());
    assertEquals("spot1", read.get_channel());
    assertEquals("hello", new JSONObject(read.getRequest()).getJSONObject("d").getString("text"));
    // The lookup by request id maps "post1" back to the envelope's "i", and an id that was never
    // stored gives null.
    assertEquals("rr1", util.getOfflineRequestByRequestId("post1").getReqeustResponseId());
    assertNull(util.getOfflineRequestByRequestId("other"));
  }

  @Test
  public void sameRequestResponseIdReplacesTheRow() throws Exception {
    AppDriver.launch();
    OfflineRequestUtil util = OfflineRequestUtil.getInstance();
    util.storeOfflineRequest(util.createOfflineRequest(envelope("rr2", "post2", "first"), "CREATE"));
    util.storeOfflineRequest(util.createOfflineRequest(envelope("rr2", "post2", "second"), "CREATE"));

    // The query goes straight through DatabaseManager so that a duplicate row would show. One row
    // holding "second" means the later store replaced the earlier one.
    List<OfflineRequest> rows = DatabaseManager.getOperations().getAll(OfflineRequest.class, "requestResponseId", "rr2");
    assertEquals(1, rows.size());
    assertEquals("second", new JSONObject(rows.get(0).getRequest()).getJSONObject("d").getString("text"));
  }

  @Test
  public void getRequestHeldBackInsideItsWindowIsSentOnALaterRun() throws Exception {
    AppDriver.launch();
    OfflineRequestUtil util = OfflineRequestUtil.getInstance();
    OfflineRequest queued = util.createOfflineRequest(new JSONObject().put("p", "/user/alerts/read/selected").put("i", "rr3").put("retry", 0)
        .put("d", new JSONObject().put("_channel", "spot1").put("pnIds", new JSONArray())), "GET");
    // The first run happens with a created time of now, which puts the request inside its window,
    // so this run is expected to leave it unsent.
    util.storeOfflineRequest(queued.setCreatedTime(GarriVikUtils.getCurrentTimeInSeconds()));
    GetRequestType.getInstance().executePendingRequests();

    // Moving the created time 30 s back puts the request outside its window, so the second run
    // sends it and the stored retry goes from 0 to 1.
    util.storeOfflineRequest(util.getOfflineReqeustByRequestResponseId("rr3").setCreatedTime(GarriVikUtils.getCurrentTimeInSeconds() - 30));
    GetRequestType.getInstance().executePendingRequests();
    assertEquals(1, new JSONObject(util.getOfflineReqeustByRequestResponseId("rr3").getRequest()).getInt("retry"));
  }
}
