package com.garrivik.milestone.core.spot.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.SpotAdminDetail;
import com.garrivik.milestone.core.user.parser.GroupeChannelVerifyParser;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.event.OnGroupeChannelVerifyEvent;
import com.garrivik.milestone.core.user.event.OnSpotAdminDetailFailureEvent;
import com.garrivik.milestone.core.user.event.OnSpotAdminDetailSuccessEvent;
import com.garrivik.milestone.core.user.event.UnReadCountOnTaskEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.ChannelLeaveEvent;
import com.garrivik.milestone.events.socketio.FetchEnterpriseChannelInfoEvent;
import com.garrivik.milestone.home.chats.groups.api.ChatGroupsListParser;
import com.garrivik.milestone.home.chats.groups.event.ExploreGroupsApiEvent;
import com.garrivik.milestone.native_auth.createspot.events.CreateSpotEvent;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parsers of the spot and chat answers, fed made-up answers of the stand-in server's
 * shape through the services' dispatch (parseResponse), checked by the events they post.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
  /**
   * Records every event the parsers post during one test. one() fails unless exactly one event of
   * the asked type was seen.
   */
  private final Events events = new Events();

  @Before
  public void listen() {
    BusProvider.getInstance().register(events);
  }

  @After
  public void stop() {
    BusProvider.getInstance().unregister(events);
  }

  @Test
  public void taskCountIsReadFromTheResult() throws Exception {
    answer(SpotApiService.getInstance(), "/workflow/tasks/count/unread", ActionTabCountParser.getInstance(), null,
        ok(new JSONObject().put("count", 3)));
    // A count of 3 in the result reaches the event unchanged.
    assertEquals(3, events.one(UnReadCountOnTaskEvent.class).getCount());
  }

  @Test
  public void serverErrorReachesSubscribersWithItsCodeAndMessage() throws Exception {
    answer(SpotApiService.getInstance(), "/spot/admin/details", SpotAdminDetailsParser.getInstance(), null,
        new JSONObject().put("success", false).put("error", new JSONObject().put("code", 1004).put("msg", "Only an admin can do this")));
    // The error's code 1004 and its msg are expected on the failure event exactly as they came.
    OnSpotAdminDetailFailureEvent e = events.one(OnSpotAdminDetailFailureEvent.class);
    assertEquals("Only an admin can do this", e.getMessage());
    assertEquals(1004, e.getCode());
  }

  @Test
  public void adminDetailsOfTheServerGiveTheOwnerTheBrandingAndSocialSettings() throws Exception {
    Accounts.User owner = Accounts.register();
    String spot = Spots.create(owner, "Spot" + System.nanoTime());
    answer(SpotApiService.getInstance(), "/spot/admin/details", SpotAdminDetailsParser.getInstance(), null,
        StandInServer.post("/spot/admin/details", new JSONObject().put("token", owner.token).put("_channel", spot)));
    SpotAdminDetail detail = events.one(OnSpotAdminDetailSuccessEvent.class).getSpotAdminDetail();
    assertTrue(detail.isOwner());
    assertTrue(detail.getConsolidatedPermissions().getSpot().getBranding().getView());
    assertTrue(detail.getConsolidatedPermissions().getSpot().getSocial().getView());
  }

  @Test
  public void leaveTakesTheSpotFromTheRequest() throws Exception {
    JSONObject request = new JSONObject().put("p", "/channel/leave").put("d", new JSONObject().put("_channel", "spot42"));
    // The request is stored in requestMap under the same id as the answer, which lets the parser
    // read its _channel.
    answer(SpotApiService.getInstance(), "/channel/leave", ChannelLeaveParser.getInstance(), request,
        ok(new JSONObject().put("_channel", "spot42")));
    ChannelLeaveEvent e = events.one(ChannelLeaveEvent.class);
    assertTrue(e.isSuccess());
    assertEquals("spot42", e.getMessage());
  }

  @Test
  public void createdSpotIsTheResult() throws Exception {
    answer(SpotApiService.getInstance(), "/v2/channel/create", CreateChannelParser.getInstance(), null,
        ok(new JSONObject().put("_id", "abc").put("name", "New spot")));
    CreateSpotEvent e = events.one(CreateSpotEvent.class);
    assertEquals("New spot", e.getSpot().getName());
    // A success answer leaves the event's error null.
    assertEquals(null, e.getError());
  }

  @Test
  public void emptyListsAreHandedOnAsEmpty() throws Exception {
    answer(SpotApiService.getInstance(), "/v4/enterprise/spot", EnterpriseSpotApiParser.getInstance(), null,
        new JSONObject().put("success", true).put("result", new JSONArray()));
    // An empty result array posts no FetchEnterpriseChannelInfoEvent at all.
    assertTrue("no spot, no event", events.of(FetchEnterpriseChannelInfoEvent.class).isEmpty());
    // An explore answer whose lists are all empty still posts one successful event, with an empty
    // groupsToJoin.
    answer(ChatService.getInstance(), "/chat_group/explore", ChatGroupsListParser.getInstance(), null,
        ok(new JSONObject().put("chats", new JSONArray()).put("otherGroupsJoined", new JSONArray())
            .put("groupsToJoin", new JSONArray()).put("totalUnreadLabel", "")));
    ExploreGroupsApiEvent e = events.one(ExploreGroupsApiEvent.class);
    assertTrue(e.isSuccess());
    assertTrue(e.getGroupChatListModel().getGroupsToJoin().isEmpty());
  }

  @Test
  public void exploreErrorHandsOnTheMessage() throws Exception {
    answer(ChatService.getInstance(), "/chat_group/explore", ChatGroupsListParser.getInstance(), null,
        new JSONObject().put("success", false).put("error", new JSONObject().put("code", 1702).put("msg", "Registration required")));
    ExploreGroupsApiEvent e = events.one(ExploreGroupsApiEvent.class);
    assertFalse(e.isSuccess());
    assertEquals("Registration required", e.getErrorMsg());
  }

  @Test
  public void verifyAnswerGoesToTheSpotItWasSentFor() throws Exception {
    // Parsers exist for both spotA and spotB. The answer goes through the spotB one, but its
    // request names spotA, and the event must carry spotA.
    GroupeChannelVerifyParser.getInstance("spotA");
    GroupeChannelVerifyParser parser = GroupeChannelVerifyParser.getInstance("spotB");
    JSONObject request = new JSONObject().put("p", "/v4/groupe/channel/verify").put("d", new JSONObject().put("_channel", "spotA"));
    answer(UserService.getInstance(), "/v4/groupe/channel/verify", parser, request, ok(new JSONObject().put("token", "t1")));
    assertEquals("spotA", events.one(OnGroupeChannelVerifyEvent.class).getSpotId());
  }

  /**
   * Wraps a result in the success envelope the parsers accept.
   */
  private static JSONObject ok(Object result) throws Exception {
    return new JSONObject().put("success", true).put("result", result);
  }

  /** Registers the parser as the service does before a request, then lets the service route the answer. */
  private static void answer(ApiService service, String path, Object parser, JSONObject request, JSONObject answer) throws Exception {
    // nanoTime keeps ids distinct between calls, so a stored request is never matched to another
    // call's answer.
    String id = "req" + System.nanoTime();
    // The path is mapped to the service in the static serviceMap and to the parser in the
    // service's own table.
    ApiService.serviceMap.put(path, service);
    service.addApiParser(path, (com.garrivik.milestone.core.parser.ApiParser) parser);
    // A request is stored only when the test passes one, and the same id is written into it as
    // "i".
    if (request != null) {
      ApiService.requestMap.put(id, request.put("i", id));
    }
    // The answer gets the same path and id, which link it to the parser and to any stored request.
    service.parseResponse(answer.put("p", path).put("i", id));
  }

  /** Records every event of the types the parsers post. */
  public static final class Events {
    final List<Object> seen = new ArrayList<>();

    @Subscribe public void on(UnReadCountOnTaskEvent e) { seen.add(e); }
    @Subscribe public void on(OnSpotAdminDetailFailureEvent e) { seen.add(e); }
    @Subscribe public void on(OnSpotAdminDetailSuccessEvent e) { seen.add(e); }
    @Subscribe public void on(ChannelLeaveEvent e) { seen.add(e); }
    @Subscribe public void on(CreateSpotEvent e) { seen.add(e); }
    @Subscribe public void on(FetchEnterpriseChannelInfoEvent e) { seen.add(e); }
    @Subscribe public void on(ExploreGroupsApiEvent e) { seen.add(e); }
    @Subscribe public void on(OnGroupeChannelVerifyEvent e) { seen.add(e); }

    <T> List<T> of(Class<T> type) {
      // Filters the recorded events down to the given type, keeping the order in which they were
      // posted.
      List<T> out = new ArrayList<>();
      for (Object o : seen) {
        if (type.isInstance(o)) {
          out.add(type.cast(o));
        }
      }
      return out;
    }

    <T> T one(Class<T> type) {
      // Asserts that exactly one event of the type was posted, naming the type in the failure
      // message, and returns that event.
      List<T> out = of(type);
      assertEquals(type.getSimpleName() + " posted", 1, out.size());
      return out.get(0);
    }
  }
}
