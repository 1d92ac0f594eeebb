package com.garrivik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.garrivik.milestone.activities.HomeActivity;
import com.garrivik.milestone.splash.SplashFragment;
import com.garrivik.testsupport.AppDriver;
import com.garrivik.testsupport.StandInServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the stand-in server, waits for the first screen after the splash,
 * prints its text and saves a screenshot to target/screenshot.png. Run on demand (README.md); the name keeps it
 * out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

  @Test
  public void launch() throws Exception {
    StandInServer.ensureStarted();
    HomeActivity activity = AppDriver.launch();
    AppDriver.idleUntil("the first screen after the splash", () -> {
      Fragment current = AppDriver.current(activity);
      return current != null && !(current instanceof SplashFragment) && current.getView() != null;
    }, 20000);
    AppDriver.idle(500);
    System.out.println("Screen: " + AppDriver.current(activity).getClass().getSimpleName());
    System.out.println(AppDriver.texts(activity.findViewById(android.R.id.content)));

    View decor = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File png = new File("target/screenshot.png");
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }
}
