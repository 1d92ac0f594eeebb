/*
 * Data-binding mapper for the onboarding package that declares no layouts of its own. Its layout
 * lookup and name map are empty, so both getDataBinder overloads return null and getLayoutId gives
 * 0 for every tag; collectDependencies returns six mappers from other modules for the binding
 * framework to consult. The only binding-id name is "_all" at id 0.
 */
package com.garrivik.onboarding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key and this table is empty, so the tag check
        // below is not reached.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty array returns before view[0] is read, which would otherwise throw.
        if(view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(final String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        // An absent tag maps to 0, the same result as a null tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for absent keys, so any id other than 0 gives null.
        String tmpVal = BrIdHolder.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.garrivik.basemodule.DataBinderMapperImpl());
        result.add(new com.garrivik.core.DataBinderMapperImpl());
        result.add(new com.garrivik.encryption.DataBinderMapperImpl());
        result.add(new com.garrivik.logger.DataBinderMapperImpl());
        result.add(new com.garrivik.network.DataBinderMapperImpl());
        return result;
    }
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    private static class BrIdHolder {
        static final SparseArray<String> brNames = new SparseArray<String>(1);
        static {
            brNames.put(0, "_all");
        }
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
}
