/*
 * Supplies this module's data-binding mapper, which owns no bindable layouts. Its own lookups are
 * empty, so the real work is left to the four mappers that collectDependencies returns.
 * convertBrIdToString only knows id 0. getLayoutId gives 0 for any tag. With the empty layout
 * table, both getDataBinder overloads return null.
 */
package com.garrivik.network;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty table. SparseIntArray.get yields 0 for an absent key, which getDataBinder reads as a
     * layout this module does not own.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four mappers added: the library's base adapters, then the core,
        // encryption and logger module mappers.
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.garrivik.core.DataBinderMapperImpl());
        arrayList.add(new com.garrivik.encryption.DataBinderMapperImpl());
        arrayList.add(new com.garrivik.logger.DataBinderMapperImpl());
        return arrayList;
    }

    private static class BrIdLookup {
        static final SparseArray<String> brIdNames;

        private BrIdLookup() {
        }

        static {
            // Only BR id 0 is named ("_all"), so SparseArray.get returns null for any other id.
            SparseArray<String> sparseArray = new SparseArray<>(1);
            brIdNames = sparseArray;
            sparseArray.put(0, "_all");
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        return BrIdLookup.brIdNames.get(id);
    }

    private static class LayoutIdLookup {
        /**
         * Empty, so getLayoutId returns 0 for every non-null tag.
         */
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private LayoutIdLookup() {
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // While the table is empty this is 0 for any layoutId, so the next check returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only a positive id with an untagged view reaches the throw. A tagged view or an unknown
        // id gives null.
        if (localizedLayoutId <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unknown tag both give 0.
        if (tag == null || (tmpVal = LayoutIdLookup.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal;
    }
}
