/*
 * Tests joining a spot from the scanner screen in three ways: a typed discovery code, a QR frame
 * handed to the camera, and a QR image returned from the gallery picker. openScanner grants
 * permissions and opens the scanner from the join button; camera waits for the preview's camera
 * source; qrCode renders text into a black-and-white Bitmap with ZXing. The activity the app
 * starts is read through Robolectric's shadow; one test builds it as a second HomeActivity, kept
 * in second so close can tear it down.
 */
package com.garrivik.milestone.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import com.garrivik.R;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.scanner.camera.CameraSource;
import com.garrivik.milestone.scanner.camera.CameraSourcePreview;
import com.garrivik.testsupport.Accounts;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.Spots;
import com.garrivik.testsupport.StandInServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Joining a spot from the scanner screen by its discovery code or by the QR code of its link,
 * seen by the camera or picked from the gallery (the camera stand-in is handed the frame; ZXing reads
 * frames and picked images where ML Kit's native decoder can't run).
 */
@RunWith(RobolectricTestRunner.class)
public class SpotScanningFragmentTest {
  /**
   * Set only by the discovery code test; in the others it stays null and close skips it.
   */
  private ActivityController<HomeActivity> second;

  @After
  public void close() {
    if (second != null) {
      // Pause, stop and destroy follow the lifecycle's order, after the activity set up by
      // buildActivity.
      second.pause().stop().destroy();
    }
    AppDriver.close();
  }

  @Test
  public void discoveryCodeOpensTheSpotAndJoinsIt() throws Exception {
    Accounts.User owner = Accounts.register();
    String name = "Open " + System.nanoTime();
    String spotId = Spots.create(owner, name);
    // The discovery code comes from the server for this spot, so the test types a code the server
    // knows.
    String code = StandInServer.post("/spot/launch_url", new JSONObject().put("_channel", spotId))
        .getJSONObject("result").getString("discoverCode");
    Accounts.User user = Accounts.register();
    HomeActivity activity = AppDriver.launch();
    Accounts.signIn(activity, user);

    View scanner = openScanner(activity);
    // The spot scanner offers the code field and not the web apps' barcode block.
    assertFalse(scanner.findViewById(R.id.layout_barcode_reader).isShown());
    // The code field must span more than half the scanner's width.
    assertTrue(scanner.findViewById(R.id.tiet_discovery_code).getWidth() > scanner.getWidth() / 2);
    Accounts.type(scanner.findViewById(R.id.tiet_discovery_code), code);
    Accounts.click(scanner.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("spot's home opened", () -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
    // getNextStartedActivity consumes the intent, unlike the peek used while waiting.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertTrue(next.getBooleanExtra("load_channel", false));

    // Kept in the field so close destroys it even when an assertion below fails.
    second = Robolectric.buildActivity(HomeActivity.class, next).setup(); // as the platform starts it
    HomeActivity home = second.get();
    AppDriver.idleUntil("spot home", () -> AppDriver.current(home) instanceof SpotHomeFragment, 15000);
    // The new HomeActivity must have opened the spot named in the intent.
    assertEquals(spotId, SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
    AppDriver.idleUntil("joined on the server", () -> "JOINED".equals(Spots.status(user, spotId)), 10000);
  }

  @Test
  public void unknownCodeShowsTheServersMessageAndShortCodeIsRefused() {
    HomeActivity activity = Accounts.signedIn();
    View scanner = openScanner(activity);
    // Three characters are refused on the screen itself with the length message, before any
    // request.
    Accounts.type(scanner.findViewById(R.id.tiet_discovery_code), "ABC");
    Accounts.click(scanner.findViewById(R.id.btn_submit));
    assertEquals(activity.getString(R.string.err_discovery_code_length),
        String.valueOf(((TextInputLayout) scanner.findViewById(R.id.til_discovery_code)).getError()));

    // Six characters pass the length check, so this code goes to the server, which does not know
    // it.
    Accounts.type(scanner.findViewById(R.id.tiet_discovery_code), "ZZZZZZ");
    Accounts.click(scanner.findViewById(R.id.btn_submit));
    AppDriver.idleUntil("server's message", () -> AppDriver.texts(scanner).contains("Spot not found"), 10000);
    AppDriver.idleUntil("scanner closed", () -> AppDriver.current(activity) instanceof ChannelListFragment, 10000);
  }

  @Test
  public void qrCodeOfTheSpotsLinkOpensTheSpot() throws Exception {
    Accounts.User owner = Accounts.register();
    String spotId = Spots.create(owner, "Scan " + System.nanoTime());
    String link = StandInServer.post("/spot/launch_url", new JSONObject().put("_channel", spotId))
        .getJSONObject("result").getString("url"); // what the invite screen shows as a QR code
    HomeActivity activity = Accounts.signedIn();

    CameraSource camera = camera(openScanner(activity));
    // Text that is not a spot link must bring the invalid_qr_code message and then close the
    // scanner.
    camera.processFrame(qrCode("no spot here"));
    AppDriver.idleUntil("refused", () -> AppDriver.texts(activity.findViewById(R.id.fragment_container))
        .contains(activity.getString(R.string.invalid_qr_code)), 10000);
    AppDriver.idleUntil("scanner closed", () -> !(AppDriver.current(activity) instanceof SpotScanningFragment), 10000);

    // Another parameter after the spot's id leaves the id whole.
    camera(openScanner(activity)).processFrame(qrCode(link + "&src=qr"));
    AppDriver.idleUntil("spot's home opened", () -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertTrue(next.getBooleanExtra("load_channel", false));
    // The spot travels in the intent as a Parcelable under Spot's class name, and its id must
    // match the created spot.
    assertEquals(spotId, next.<Spot>getParcelableExtra(Spot.class.getName()).get_id());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked image is a PNG file, decoded as on a device
  public void qrCodePickedFromTheGalleryOpensTheSpot() throws Exception {
    Accounts.User owner = Accounts.register();
    String spotId = Spots.create(owner, "Gallery " + System.nanoTime());
    String link = StandInServer.post("/spot/launch_url", new JSONObject().put("_channel", spotId))
        .getJSONObject("result").getString("url");
    HomeActivity activity = Accounts.signedIn();

    Accounts.click(openScanner(activity).findViewById(R.id.gallery_button));
    // The gallery button starts a GET_CONTENT picker; the test answers it itself below.
    Intent picker = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // PNG is lossless, so the pixels the app decodes are exactly those qrCode drew.
    qrCode(link).compress(Bitmap.CompressFormat.PNG, 100, png);
    // nanoTime makes a content Uri unused by earlier runs.
    Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
    // The supplier builds a new stream each time the Uri is opened, so the app can read it more
    // than once.
    shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
    // Delivers RESULT_OK with the Uri as if the user had picked that image.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

    AppDriver.idleUntil("spot's home opened", () -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
    assertEquals(spotId, shadowOf(activity).getNextStartedActivity().<Spot>getParcelableExtra(Spot.class.getName()).get_id());
  }

  public static CameraSource camera(View scanner) {
    CameraSourcePreview preview = scanner.findViewById(R.id.camera_preview);
    // The preview's camera source is null until the scanner has started the camera, so callers
    // wait here before processing a frame.
    AppDriver.idleUntil("camera started", () -> preview.getCameraSource() != null, 10000);
    return preview.getCameraSource();
  }

  public static Bitmap qrCode(String text) throws Exception {
    // The matrix is asked for 300 by 300; the bitmap takes the matrix's own width and height.
    BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    Bitmap frame = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    for (int x = 0; x < matrix.getWidth(); x++) {
      for (int y = 0; y < matrix.getHeight(); y++) {
        // Each set module becomes a black pixel and each unset one white, drawn pixel by pixel.
        frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
      }
    }
    return frame;
  }

  private static View openScanner(HomeActivity activity) {
    // The user has allowed the camera (otherwise the screen asks for it first and the camera stays off).
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Accounts.click(activity.findViewById(R.id.join_spot_bottom_button));
    AppDriver.idleUntil("scanner", () -> AppDriver.current(activity) instanceof SpotScanningFragment, 10000);
    return AppDriver.current(activity).requireView();
  }
}
