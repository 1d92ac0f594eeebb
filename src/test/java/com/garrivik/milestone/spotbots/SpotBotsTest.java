package com.garrivik.milestone.spotbots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.chatbot.ChatBotUserFormFragment;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UpdateBotList;
import com.garrivik.milestone.fragments.BotActionWebFragment;
import com.garrivik.milestone.fragments.BotChatFragment;
import com.garrivik.milestone.fragments.BottomSheetFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateTest;
import com.garrivik.milestone.models.BotPostInnerCustomData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.spotbots.fragments.SpotBotListFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The spot's bots, from the side menu, and a chat with one of them: its buttons, its web action and its user form. */
@RunWith(RobolectricTestRunner.class)
public class SpotBotsTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title's text measured as drawn
  public void aBotPickedFromTheListAnswersTheUsersChoice() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Bots " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    String helper = "Larch Helpdesk Bot of the Night Desk " + System.nanoTime();
    addBot(owner, spotId, helper, "How can I help?", "Opening hours", "Contact");
    addBot(owner, spotId, "Survey", "Three questions", "Start");
    HomeActivity activity = Spots.signedInAt(owner, name);

    openBotList(activity, helper);
    // Typing in the search leaves the rows' list as it is until the UI thread takes the matches in.
    RecyclerView.Adapter<?> rows = ((RecyclerView) activity.findViewById(R.id.recyclerview_spotbotlist)).getAdapter();
    SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_search).getActionView();
    search.setQuery("Survey", false);
    Thread.sleep(1000); // the search's own thread is done by now
    assertEquals(2, rows.getItemCount());
    AppDriver.idleUntil("the one match", () -> rows.getItemCount() == 1, 5000);
    search.setQuery("", false);
    AppDriver.idleUntil("both bots again", () -> rows.getItemCount() == 2, 5000);
    // The list's search, opened by its magnifier and shut by its ✕, gives back the list's title.
    AppDriver.searchAndClose(activity, "Spot bot");
    ViewGroup bar = activity.findViewById(R.id.toolbar);
    openChat(activity, helper, "How can I help?");
    // The bot's long name reads up to where the bar's actions start (none here: the bar's end), not under them.
    View title = activity.findViewById(R.id.cl_title_root);
    AppDriver.idleUntil("the title up to the bar's actions", () -> {
      int actions = bar.getWidth();
      for (int i = 0; i < bar.getChildCount(); i++) {
        actions = bar.getChildAt(i) instanceof ActionMenuView ? AppDriver.at(bar.getChildAt(i))[0] : actions;
      }
      return AppDriver.at(title)[0] + title.getWidth() == actions;
    }, 5000);

    String answered = helper + ": Opening hours";
    AppDriver.tapAt(withText(activity.findViewById(R.id.rv_botchat), "Opening hours"));
    AppDriver.idleUntil("bot answer", () -> Accounts.screenText(activity).contains(answered), 10000);
    View card = withText(activity.findViewById(R.id.rv_botchat), answered);
    TextView answer = (TextView) withText(card, answered);
    AppDriver.idleUntil("bot answer drawn", () -> answer.getWidth() > 0 && answer.getTextSize() > 0, 5000);
  }

  @Test
  public void aBotsWebActionOpensItsPageAndItsFormAnswersReachTheBot() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Bots " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    String page = StandInServer.URL + "/spot/" + spotId;
    addBot(owner, spotId, "Desk", "Service desk", new JSONObject().put("label", "Our site").put("url", page),
        new JSONObject().put("label", "Report a problem").put("form", new JSONArray()
            .put(new JSONObject().put("key", "room").put("label", "Room").put("required", true))
            .put(new JSONObject().put("key", "issue").put("label", "Issue"))
            .put(new JSONObject().put("type", "FILES").put("key", "scan").put("label", "A photo or scan").put("required", true))));
    addBot(owner, spotId, "Survey", "Three questions", "Start"); // with one bot the app skips the list
    HomeActivity activity = Spots.signedInAt(owner, name);
    openBotList(activity, "Desk");
    openChat(activity, "Desk", "Service desk");

    Accounts.click(withText(activity.findViewById(R.id.rv_botchat), "Report a problem"));
    AppDriver.idleUntil("user form", () -> AppDriver.current(activity) instanceof ChatBotUserFormFragment, 10000);
    ViewGroup fields = AppDriver.current(activity).requireView().findViewById(R.id.bv_userform);
    Accounts.type(withHint(fields, "Room"), "12");
    Accounts.type(withHint(fields, "Issue"), "Door stuck");
    // The FILES row: backing out of the attach sheet leaves it as it was; a PDF picked with the sheet's Document row is
    // uploaded to the stand-in and taken away with its ✕ (gone there too); a picture picked through its Gallery is sent with the form.
    AppDriver.tapAt(uploadButton(fields));
    AppDriver.shown(activity, BottomSheetFragment.class).requireDialog().onBackPressed();
    AppDriver.idleUntil("the sheet gone, the row as it was", () -> AppDriver.shown(activity, BottomSheetFragment.class) == null
        && uploadButton(fields).isShown() && fields.findViewById(R.id.file_name) == null, 5000);
    String first = pickFile(activity, fields, null);
    AppDriver.touch(fields.findViewById(R.id.close_image));
    AppDriver.idleUntil("the file taken away, also on the stand-in", () -> fields.findViewById(R.id.file_name) == null && status(first) == 404, 10000);
    File picture = FeedCreateTest.picture(activity);
    pickFile(activity, fields, picture);
    String file = ((TextView) fields.findViewById(R.id.file_name)).getText().toString();
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.btn_userform_submit));
    AppDriver.idleUntil("the bot's answer to the form", () -> AppDriver.current(activity) instanceof BotChatFragment
        && Accounts.screenText(activity).contains("Desk: Report a problem: Room: 12, Issue: Door stuck, A photo or scan: " + file), 10000);
    // Back from the form, the chat shows its own title again, its greeting still first and no card of the form (its Upload image).
    assertEquals("Desk", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    List<String> cards = AppDriver.rowsScrolledThrough(activity.findViewById(R.id.rv_botchat), 1);
    assertTrue(cards.toString(), cards.get(0).startsWith("Bot\nService desk\n") && cards.stream().noneMatch(c -> c.contains("Upload image")));

    Accounts.click(withText(activity.findViewById(R.id.rv_botchat), "Our site"));
    AppDriver.idleUntil("web action", () -> AppDriver.current(activity) instanceof BotActionWebFragment, 10000);
    WebView web = AppDriver.current(activity).requireView().findViewById(R.id.webView1);
    assertEquals(page, shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void aFormLeftWithBackTakesNoMoreUpdates() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Bots " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    addBot(owner, spotId, "Desk", "Service desk", new JSONObject().put("label", "Report a problem")
        .put("form", new JSONArray().put(new JSONObject().put("key", "room").put("label", "Room"))));
    addBot(owner, spotId, "Survey", "Three questions", "Start");
    HomeActivity activity = Spots.signedInAt(owner, name);
    openBotList(activity, "Desk");
    openChat(activity, "Desk", "Service desk");
    Accounts.click(withText(activity.findViewById(R.id.rv_botchat), "Report a problem"));
    AppDriver.idleUntil("user form", () -> AppDriver.current(activity) instanceof ChatBotUserFormFragment, 10000);
    ChatBotUserFormFragment form = (ChatBotUserFormFragment) AppDriver.current(activity);
    Field postField = ChatBotUserFormFragment.class.getDeclaredField("post");
    postField.setAccessible(true);
    Post shown = (Post) postField.get(form);
    activity.onBackPressed();
    AppDriver.idleUntil("back in the chat", () -> AppDriver.current(activity) instanceof BotChatFragment, 10000);
    // An update of the same post reaches only screens still on the bus: the closed form keeps its post.
    Parcel parcel = Parcel.obtain();
    shown.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    BusProvider.getInstance().post(new UpdateBotList(Post.CREATOR.createFromParcel(parcel)));
    assertTrue("closed form still handles updates", postField.get(form) == shown);
  }

  /** Picks a PDF for the FILES row through the attach sheet's Document row, or a picture through its Gallery; its address on the stand-in once uploaded. */
  public static String pickFile(HomeActivity activity, View form, File picture) throws Exception {
    AppDriver.tapAt(uploadButton(form));
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // as the user did before
    View sheet = AppDriver.shown(activity, BottomSheetFragment.class).requireView();
    AppDriver.tapAt(sheet.findViewById(picture != null ? R.id.ll_gallery : R.id.ll_document));
    if (picture != null) {
      FeedCreateTest.pick(activity, picture);
    } else {
      Uri pdf = Uri.parse("content://com.android.providers.downloads.documents/document/" + System.nanoTime());
      shadowOf(activity.getContentResolver()).registerInputStreamSupplier(pdf, () -> new ByteArrayInputStream("%PDF-1.4\n".getBytes()));
      shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
          new Intent().setData(pdf).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
    AppDriver.idleUntil("the upload finished in the row", () -> form.findViewById(R.id.file_name) != null
        && form.findViewById(R.id.file_name).isShown() && !form.findViewById(R.id.progressAttachment).isShown(), 10000);
    Post post = AppDriver.current(activity).requireArguments().getParcelable("post");
    for (BotPostInnerCustomData row : post.getGenericFeedData().getData().get(0).getCustomData().getData()) {
      if (row.getServerResponseData() != null) {
        return new JSONObject(row.getServerResponseData()).getString("url");
      }
    }
    throw new AssertionError("no upload in the form's post");
  }

  private static View uploadButton(View form) {
    return ((View) withText(form, "A photo or scan").getParent()).findViewById(R.id.upload_btn);
  }

  private static int status(String url) {
    try {
      return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static void openBotList(HomeActivity activity, String bot) {
    Spots.tapMenuRow(activity, Spots.openMenu(activity).findViewById(R.id.layout_bots));
    AppDriver.idleUntil("bot list", () -> AppDriver.current(activity) instanceof SpotBotListFragment
        && Accounts.screenText(activity).contains(bot), 10000);
  }

  /** Taps the bot's row and waits for its first card. */
  public static void openChat(HomeActivity activity, String bot, String greeting) {
    Accounts.click(withText(activity.findViewById(R.id.recyclerview_spotbotlist), bot));
    AppDriver.idleUntil("bot greeting", () -> AppDriver.current(activity) instanceof BotChatFragment
        && Accounts.screenText(activity).contains(greeting), 10000);
  }

  public static void addBot(Accounts.User admin, String spotId, String name, String description, Object... replies) throws Exception {
    StandInServer.post("/admin/channel/bot/add", new JSONObject().put("token", admin.token).put("_channel", spotId)
        .put("name", name).put("description", description).put("replies", new JSONArray(replies)));
  }

  /** The text field of the form row whose hint (the field's label) is the given one. */
  private static View withHint(View root, String hint) {
    if (root instanceof TextInputLayout && hint.contentEquals(String.valueOf(((TextInputLayout) root).getHint()))) {
      return ((View) root.getParent()).findViewById(R.id.et_botpostcustom_input);
    }
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      View found = withHint(((ViewGroup) root).getChildAt(i), hint);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The deepest view under root showing the text, or the row (direct child of a list) holding it. */
  static View withText(View root, String text) {
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = withText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return root instanceof RecyclerView && !(found instanceof TextView && found.hasOnClickListeners())
              ? ((ViewGroup) root).getChildAt(i) : found;
        }
      }
    }
    return null;
  }
}
