/*
 * Resolves this module's two data-binding layouts to their binding classes in two steps. The
 * layout resource id is first mapped to a small local constant through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag must then match the expected tag of that layout before the binding is built.
 * getLayoutId works in the other direction, from tag to resource id, through a separate table.
 * Layouts this mapper does not know give null or 0, and collectDependencies adds the base adapters
 * mapper to consult as well.
 */
package com.garrivik.basemodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrivik.basemodule.databinding.ScLoadingButtonBindingImpl;
import com.garrivik.basemodule.databinding.ViewTimeLineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper of the basemodule layouts sc_loading_button and view_time_line. A root view carries the
 * tag "layout/&lt;name&gt;_0", which picks its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an unknown id, and 0
   * therefore means a layout that is not this module's.
   */
  private static final int LAYOUT_SCLOADINGBUTTON = 1;

  private static final int LAYOUT_VIEWTIMELINE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_loading_button, LAYOUT_SCLOADINGBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_time_line, LAYOUT_VIEWTIMELINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R.layout id from another module gives 0 here, and the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error, not a miss: it throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SCLOADINGBUTTON: {
          // The tag must match exactly, including the _0 suffix; any other tag for a known layout
          // throws IllegalArgumentException.
          if ("layout/sc_loading_button_0".equals(tag)) {
            return new ScLoadingButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sc_loading_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTIMELINE: {
          if ("layout/view_time_line_0".equals(tag)) {
            return new ViewTimeLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_time_line is invalid. Received: " + tag);
        }
      }
    }
    // Returning null leaves layouts outside this module to other mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Neither layout has a merge root, so there is no multi-view binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, as a null tag does above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, _all; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested holder classes are initialized only on first use, so the BR and tag tables are not
   * built until they are first asked for.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/sc_loading_button_0", R.layout.sc_loading_button);
      sKeys.put("layout/view_time_line_0", R.layout.view_time_line);
    }
  }
}
