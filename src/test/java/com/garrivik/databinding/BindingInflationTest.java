/*
 * Finds each generated view-binding class by listing the compiled classes folder and calls its
 * static one-argument inflate with an inflater themed by the app theme. Every failure is collected
 * instead of stopping at the first, so one run reports all the broken layouts together.
 */
package com.garrivik.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import com.garrivik.R;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen's layout inflates through its view-binding class: the ids and view classes that it binds exist. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflationTest {

  @Test
  public void everyLayoutInflatesThroughItsBinding() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    List<String> failures = new ArrayList<>();
    // The path is relative to the working directory, so the test reads the compiled classes of the
    // module it runs in.
    String[] names = new File("target/classes/com/garrivik/databinding").list();
    for (String name : names) {
      // Skips classes that are not bindings, and nested or synthetic classes, whose names contain
      // $.
      if (!name.endsWith("Binding.class") || name.contains("$")) {
        continue;
      }
      // The class name is the file name without its suffix: ItemBinding.class loads
      // com.garrivik.databinding.ItemBinding.
      Class<?> type = Class.forName("com.garrivik.databinding." + name.replace(".class", ""));
      try {
        Method inflate = type.getMethod("inflate", LayoutInflater.class);
        // inflate is static, so it is invoked with a null receiver.
        Object binding = inflate.invoke(null, inflater);
        if (type.getMethod("getRoot").invoke(binding) == null) {
          failures.add(type.getSimpleName());
        }
      } catch (NoSuchMethodException e) {
        // merge layouts bind an existing parent and have no one-argument inflate
      } catch (Exception e) {
        // Reflection wraps the inflation's own error in an InvocationTargetException, so the cause
        // is reported when there is one.
        failures.add(type.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
      }
    }
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }
}
