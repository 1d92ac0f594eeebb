/*
 * Robolectric tests drive HomeActivity from a newly registered owner's spot through the menu's
 * admin settings to the invite-user options. They then cover manual invitation by e-mail or
 * mobile, sharing the QR code, and picking from the address book. Every test registers its own
 * owner and makes its own spot, so each spot's invitation list starts out separate. Results are
 * checked on screen and in what StandInServer returns through invitations(). The helpers must run
 * in order: toInviteOptions opens the option list, toManualInvite taps its second row, firstRow
 * waits for the manual form, and fill types into that form.
 */
package com.garrivik.milestone.inviteuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.fragments.AdminSettingsFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** An admin invites users typed in by hand (admin settings → invite users → manual): by e-mail, or by mobile with the invitation's message; or shares the spot's QR code. */
@RunWith(RobolectricTestRunner.class)
public class InviteUsersTest {

  /**
   * Only this test asks for native graphics mode; the others run in the runner's default mode.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void invitedEmailReachesTheServersInvitationList() throws Exception {
    Accounts.User owner = Accounts.register();
    String spotId = Spots.create(owner, "Invite " + System.nanoTime());
    HomeActivity activity = toManualInvite(owner, spotId);
    View row = firstRow(activity);
    // Each field is labelled.
    assertEquals(activity.getString(R.string.first_name), String.valueOf(((TextInputLayout) row.findViewById(R.id.til_first_name)).getHint()));
    assertEquals(activity.getString(R.string.last_name), String.valueOf(((TextInputLayout) row.findViewById(R.id.til_last_name)).getHint()));
    assertEquals(activity.getString(R.string.label_email), String.valueOf(((TextInputLayout) row.findViewById(R.id.til_email)).getHint()));
    // Of Email and Mobile number, only the chosen one shows a filled dot.
    Accounts.click(row.findViewById(R.id.rb_mobile));
    // filledRadios gives the indices of filled buttons in rg_contact, so Mobile is index 1 and
    // Email is index 0; tapping each in turn shows the dot moving between them.
    assertEquals(java.util.List.of(1), AppDriver.filledRadios(row.findViewById(R.id.rg_contact)));
    Accounts.click(row.findViewById(R.id.rb_email));
    assertEquals(java.util.List.of(0), AppDriver.filledRadios(row.findViewById(R.id.rg_contact)));
    // The System.nanoTime suffix makes the address differ on each run.
    String email = "guest" + System.nanoTime() + "@example.com";
    fill(row, "Guest", "One", email);
    Accounts.click(activity.findViewById(R.id.btn_positive));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppDriver.idleUntil("invite status", () -> AppDriver.current(activity) instanceof InviteStatusFragment, 10000);
    // The spot is new, so the first entry in the server's list must be the invitation just sent.
    assertEquals(email, invitations(owner, spotId).getJSONObject(0).getString("email"));
  }

  @Test
  public void invalidEmailIsMarkedAndNothingIsSent() throws Exception {
    Accounts.User owner = Accounts.register();
    String spotId = Spots.create(owner, "Invite " + System.nanoTime());
    HomeActivity activity = toManualInvite(owner, spotId);
    View row = firstRow(activity);
    fill(row, "Guest", "Two", "not-an-email");
    Accounts.click(activity.findViewById(R.id.btn_positive));
    // A fixed idle is used because the expected outcome is that nothing changes, so there is no
    // condition to wait for.
    AppDriver.idle(1000);
    TextInputLayout emailLayout = row.findViewById(R.id.til_email);
    assertEquals(activity.getString(R.string.invalid), String.valueOf(emailLayout.getError()));
    assertTrue(AppDriver.current(activity) instanceof InviteManualFragment);
    // Zero entries on the server shows that the failed validation stopped the request.
    assertEquals(0, invitations(owner, spotId).length());
  }

  /** The spot's QR code is shared as a JPEG image of the media store, with the spot's link in the text. */
  @Test
  public void qrCodeOfTheSpotIsShared() throws Exception {
    Accounts.User owner = Accounts.register();
    String spotId = Spots.create(owner, "Invite " + System.nanoTime());
    // The spot's link is fetched from the server first, so the shared text can be compared with it
    // later.
    String link = StandInServer.post("/spot/launch_url", new JSONObject().put("_channel", spotId)).getJSONObject("result").getString("url");
    HomeActivity activity = toInviteOptions(owner, spotId);
    // Write-storage permission is granted before the share, so the image can be stored in the
    // media store.
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    RecyclerView options = AppDriver.current(activity).requireView().findViewById(R.id.rv_invite_user_in_spot);
    // The third option row, index 2, holds the QR code, and its image counts as ready once
    // iv_content holds a BitmapDrawable.
    AppDriver.idleUntil("QR code", () -> options.getChildCount() > 2
        && ((ImageView) options.getChildAt(2).findViewById(R.id.iv_content)).getDrawable() instanceof BitmapDrawable, 10000);
    // Each option's label stands on the screen; the QR option's copy-link button shows.
    for (int i = 0; i < options.getChildCount(); i++) {
      TextView label = options.getChildAt(i).findViewById(R.id.tv_action);
      int[] at = new int[2];
      label.getLocationOnScreen(at);
      // A label passes when it is shown and fits horizontally within the list; for example, x = 16
      // with width 200 in a 360-wide list passes, because 216 ≤ 360.
      assertTrue(label.getText() + " at " + at[0], label.isShown() && at[0] >= 0 && at[0] + label.getWidth() <= options.getWidth());
    }
    View copy = options.getChildAt(2).findViewById(R.id.iv_copy_link);
    assertTrue(copy.isShown() && copy.getWidth() > 0 && copy.getHeight() > 0);
    Accounts.click(options.getChildAt(2));

    // The started activity carries the real share intent in EXTRA_INTENT, so the ACTION_SEND
    // intent is read from that extra.
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("image/jpeg", activity.getContentResolver().getType(image));
    // Reading more than zero bytes proves the image content was written, not just that a URI was
    // created.
    try (InputStream in = activity.getContentResolver().openInputStream(image)) {
      assertTrue("the image was written", in.readAllBytes().length > 0);
    }
  }

  @Test
  public void aMobileInvitationShowsTheSpotsDefaultMessage() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Invite " + System.nanoTime();
    // The spot is created directly with registration MOBILE instead of through Spots.create.
    String spotId = StandInServer.post("/v2/channel/create", new JSONObject().put("token", owner.token).put("name", name)
        .put("registration", "MOBILE")).getJSONObject("result").getString("_id");
    HomeActivity activity = toManualInvite(owner, spotId);
    View row = firstRow(activity);
    Accounts.type(row.findViewById(R.id.tiet_first_name), "Guest");
    Accounts.type(row.findViewById(R.id.tiet_last_name), "Three");
    Accounts.type(row.findViewById(R.id.tiet_mobile), "5551234567");
    Accounts.click(activity.findViewById(R.id.btn_positive));
    // A mobile invitation goes on to InviteMessageFragment, while the e-mail test goes on to
    // InviteStatusFragment.
    AppDriver.idleUntil("invite message", () -> AppDriver.current(activity) instanceof InviteMessageFragment, 10000);
    TextView message = AppDriver.current(activity).requireView().findViewById(R.id.tv_default_msg);
    // Only the prefix is compared, so whatever follows "Code: " may vary.
    AppDriver.idleUntil("the default message", () -> message.getText().toString().startsWith("Test User invites you to join " + name + ". Code: "), 10000);
  }

  /** From the device's contacts: a row reads picture, name, then address, its box at the end; a picked contact goes on to the invitation. */
  @Test
  public void aContactPickedFromTheAddressBookGoesToTheInvitation() throws Exception {
    Accounts.User owner = Accounts.register();
    String spotId = StandInServer.post("/v2/channel/create", new JSONObject().put("token", owner.token).put("name", "Invite " + System.nanoTime())
        .put("registration", "EMAIL")).getJSONObject("result").getString("_id");
    // Registering Contacts under ContactsContract.AUTHORITY routes the app's contact queries to
    // the one-row provider below.
    Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    HomeActivity activity = toInviteOptions(owner, spotId);
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    RecyclerView options = AppDriver.current(activity).requireView().findViewById(R.id.rv_invite_user_in_spot);
    AppDriver.idleUntil("option rows", () -> options.getChildCount() > 1, 10000);
    // Row 0 of the options list opens the address book, while toManualInvite uses row 1.
    Accounts.click(options.getChildAt(0));
    AppDriver.idleUntil("address book", () -> AppDriver.current(activity) instanceof InviteContactFragment, 10000);
    View screen = AppDriver.current(activity).requireView();
    RecyclerView rows = screen.findViewById(R.id.rv_users);
    // The provider returns one row, so exactly one list row is expected.
    AppDriver.idleUntil("contact row", () -> rows.getChildCount() == 1, 10000);
    View row = rows.getChildAt(0);
    assertEquals("A\nAnn Lee\nann@example.com\n", AppDriver.texts(row));
    int[] order = {R.id.iv_user_image, R.id.tv_title, R.id.cb_selection};
    for (int i = 1; i < order.length; i++) {
      // Each view must start at or after the right edge of the one before it; for example, an
      // image ending at 48 and a title starting at 56 pass.
      assertTrue("left to right", row.findViewById(order[i]).getLeft() >= row.findViewById(order[i - 1]).getRight());
    }
    assertTrue("no Select all that does nothing", !screen.findViewById(R.id.btn_select_all).isShown() && !screen.findViewById(R.id.btn_deselect_all).isShown());
    Accounts.click(row);
    Accounts.click(screen.findViewById(R.id.btn_positive));
    AppDriver.idleUntil("manual invite", () -> AppDriver.current(activity) instanceof InviteManualFragment, 10000);
    View first = firstRow(activity);
    // The picked contact's address is carried into the first manual row's e-mail field.
    assertEquals("ann@example.com", ((TextView) first.findViewById(R.id.tiet_email)).getText().toString());
  }

  /** The device's address book: one contact with an e-mail address. */
  public static class Contacts extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(columns);
      Map<String, String> row = Map.of("mimetype", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "display_name", "Ann Lee", "data1", "ann@example.com");
      cursor.addRow(Arrays.stream(columns).map(row::get).toArray());
      return cursor;
    }

    /**
     * Returning true marks the provider as loaded; the write and type methods below do nothing and
     * return null or 0.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  private static HomeActivity toManualInvite(Accounts.User owner, String spotId) throws Exception {
    HomeActivity activity = toInviteOptions(owner, spotId);
    RecyclerView options = AppDriver.current(activity).requireView().findViewById(R.id.rv_invite_user_in_spot);
    // The wait is for more than one row, so that index 1 exists before it is tapped.
    AppDriver.idleUntil("option rows", () -> options.getChildCount() > 1, 10000);
    Accounts.click(options.getChildAt(1));
    AppDriver.idleUntil("manual invite", () -> AppDriver.current(activity) instanceof InviteManualFragment, 10000);
    return activity;
  }

  /**
   * Spots.signedInAt takes the spot's name, so the name is first read from /v6/channel using the
   * spot's id.
   */
  private static HomeActivity toInviteOptions(Accounts.User owner, String spotId) throws Exception {
    String name = StandInServer.post("/v6/channel", new JSONObject().put("token", owner.token).put("_channel", spotId))
        .getJSONObject("result").getString("name");
    HomeActivity activity = Spots.signedInAt(owner, name);
    View adminRow = Spots.openMenu(activity).findViewById(R.id.layout_admin_setting);
    // Tapping the admin row before it is shown could miss it, so the helper waits until it is
    // visible.
    AppDriver.idleUntil("admin row", adminRow::isShown, 10000);
    Spots.tapMenuRow(activity, adminRow);
    AppDriver.idleUntil("admin settings", () -> AppDriver.current(activity) instanceof AdminSettingsFragment, 10000);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.layout_invite_users));
    AppDriver.idleUntil("invite options", () -> AppDriver.current(activity) instanceof InviteUserOptionFragment, 10000);
    return activity;
  }

  private static View firstRow(HomeActivity activity) {
    RecyclerView rows = AppDriver.current(activity).requireView().findViewById(R.id.rv_manual_invite);
    // The wait also requires tiet_email to be found in row 0, so the returned row already has its
    // fields and not just a placeholder.
    AppDriver.idleUntil("invite row", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tiet_email) != null, 10000);
    return rows.getChildAt(0);
  }

  /**
   * Only the name and e-mail fields are typed into; the mobile field is left as it is.
   */
  private static void fill(View row, String first, String last, String email) {
    Accounts.type(row.findViewById(R.id.tiet_first_name), first);
    Accounts.type(row.findViewById(R.id.tiet_last_name), last);
    Accounts.type(row.findViewById(R.id.tiet_email), email);
  }

  /**
   * Returns the result.data array from /invitedusers for the spot, which is empty when nothing has
   * been sent.
   */
  private static JSONArray invitations(Accounts.User owner, String spotId) throws Exception {
    return StandInServer.post("/invitedusers", new JSONObject().put("token", owner.token).put("_channel", spotId))
        .getJSONObject("result").getJSONArray("data");
  }
}
