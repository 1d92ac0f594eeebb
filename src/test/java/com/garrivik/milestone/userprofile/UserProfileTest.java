package com.garrivik.milestone.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.complete.profile.CompleteProfileFragment;
import com.garrivik.milestone.fragments.BottomSheetFragment;
import com.garrivik.milestone.fragments.EditSelectedProfilePicFragment;
import com.garrivik.milestone.home.feed.create.FeedCreateTest;
import com.garrivik.milestone.update.AppUpdateTest;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side menu's "view profile", then edit the name and save it on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

  @After
  public void close() {
    AppDriver.close();
  }

  @Test
  public void ownProfileShowsTheNameAndSavesAnEditedOne() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = openEditScreen(user, Spots.signedInAt(user, spot(user)));
    View edit = AppDriver.current(activity).requireView();
    // With no picture yet, the initial stands on a coloured circle.
    assertTrue(((ImageView) edit.findViewById(R.id.iv_profile_pic)).getDrawable() != null && edit.findViewById(R.id.tv_initial_name).isShown());
    Accounts.type(edit.findViewById(R.id.tiet_first_name), "Renamed");
    Accounts.click(edit.findViewById(R.id.btn_save));
    AppDriver.idleUntil("name on the server", () -> "Renamed".equals(profile(user).optString("firstName")), 10000);
    AppDriver.idleUntil("back on the profile", () -> AppDriver.current(activity) instanceof UserProfileFragment, 10000);
    assertEquals("Renamed User", profile(user).getString("name"));
  }

  /**
   * A picture picked from the gallery and cropped on the edit screen is uploaded, saved in the profile and shown.
   * The Install banner is up; the profile's pencil and the crop's Choose stand clear of it, and nothing is installed.
   */
  @Test
  public void aNewProfilePictureIsUploadedAndShown() throws Exception {
    Accounts.User user = Accounts.register();
    HomeActivity activity = openEditScreen(user, AppUpdateTest.installOffered(user, spot(user)));
    View edit = AppDriver.current(activity).requireView();

    pickPicture(activity, edit.findViewById(R.id.btn_update_photo));
    AppDriver.idleUntil("crop screen", () -> AppDriver.current(activity) instanceof EditSelectedProfilePicFragment, 10000);
    AppDriver.idle(1000);
    AppDriver.touch(AppDriver.current(activity).requireView().findViewById(R.id.choose)); // text measured narrow without native graphics
    AppDriver.idleUntil("back on the edit screen", () -> AppDriver.current(activity) instanceof CompleteProfileFragment, 10000);
    assertFalse(AppUpdateTest.installStarted(activity));
    AppDriver.idle(1000);
    Accounts.click(AppDriver.current(activity).requireView().findViewById(R.id.btn_save));
    AppDriver.idleUntil("picture on the server", () -> profile(user).optString("profileImage").startsWith(StandInServer.URL + "/uploads/"), 20000);
    AppDriver.idleUntil("back on the profile", () -> AppDriver.current(activity) instanceof UserProfileFragment, 10000);
    ImageView picture = AppDriver.current(activity).requireView().findViewById(R.id.iv_profile_image);
    AppDriver.idleUntil("picture shown", () -> picture.getScaleType() == ImageView.ScaleType.CENTER_CROP
        && picture.getDrawable() instanceof BitmapDrawable, 10000);
  }

  /** A new spot of the user's. */
  private static String spot(Accounts.User user) {
    String spotName = "Spot" + System.nanoTime();
    Spots.create(user, spotName);
    return spotName;
  }

  /** From the user's spot, opens the profile from the side menu, its name and e-mail shown, then its edit screen. */
  private static HomeActivity openEditScreen(Accounts.User user, HomeActivity activity) throws Exception {
    View menu = Spots.openMenu(activity);
    Spots.tapMenuRow(activity, menu.findViewById(R.id.tv_view_profile));
    AppDriver.idleUntil("profile", () -> AppDriver.current(activity) instanceof UserProfileFragment, 10000);
    AppDriver.idleUntil("name shown", () -> AppDriver.texts(activity.findViewById(R.id.drawer_layout)).contains("Test User"), 10000);
    TextView email = AppDriver.current(activity).requireView().findViewById(R.id.tv_email_address);
    AppDriver.idleUntil("e-mail shown", () -> user.username.contentEquals(email.getText()) && email.getGlobalVisibleRect(new Rect()), 10000);
    AppDriver.tapAt(AppDriver.current(activity).requireView().findViewById(R.id.edit_profile));
    AppDriver.idleUntil("edit screen", () -> AppDriver.current(activity) instanceof CompleteProfileFragment, 10000);
    return activity;
  }

  /** Taps the button that offers the photo options, then "gallery", and picks a picture in the picker. */
  public static void pickPicture(HomeActivity activity, View button) throws Exception {
    AppDriver.touch(button);
    AppDriver.idleUntil("photo options", () -> sheet(activity) != null, 5000);
    View options = sheet(activity).requireView();
    assertFalse("no contact or GIF offered for a picture", options.findViewById(R.id.ll_contact).isShown() || options.findViewById(R.id.ll_gifs).isShown());
    AppDriver.tapAt(options.findViewById(R.id.ll_gallery));
    FeedCreateTest.pick(activity, FeedCreateTest.picture(activity));
  }

  private static BottomSheetFragment sheet(HomeActivity activity) {
    return AppDriver.shown(activity, BottomSheetFragment.class);
  }

  private static JSONObject profile(Accounts.User user) {
    try {
      return StandInServer.post("/v2/user/profile", new JSONObject().put("token", user.token).put("targetUserId", Accounts.id(user))).getJSONObject("result");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
