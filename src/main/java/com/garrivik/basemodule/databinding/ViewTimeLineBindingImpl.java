/*
 * Concrete binding for view_time_line. mapBindings fills a 17-slot array, root RelativeLayout in
 * slot 0 and one slot per id from the static table. The private constructor then passes each slot
 * to the parent in the parent's parameter order. mDirtyFlags, guarded by this, records a pending
 * rebind: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.garrivik.basemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrivik.basemodule.R;

public class ViewTimeLineBindingImpl extends ViewTimeLineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers are the indexes the private constructor reads. Adding or moving an id
        // means changing the constructor casts and the array size 17 as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_surface_view, 1);
        sViewsWithIds.put(R.id.video_loader, 2);
        sViewsWithIds.put(R.id.icon_video_play, 3);
        sViewsWithIds.put(R.id.layout, 4);
        sViewsWithIds.put(R.id.handlerTop, 5);
        sViewsWithIds.put(R.id.timeVideoView, 6);
        sViewsWithIds.put(R.id.timeLineView, 7);
        sViewsWithIds.put(R.id.timeLineBar, 8);
        sViewsWithIds.put(R.id.lineTop, 9);
        sViewsWithIds.put(R.id.btCancel, 10);
        sViewsWithIds.put(R.id.btSave, 11);
        sViewsWithIds.put(R.id.timeText, 12);
        sViewsWithIds.put(R.id.textSize, 13);
        sViewsWithIds.put(R.id.textTimeSelection, 14);
        sViewsWithIds.put(R.id.textTime, 15);
        sViewsWithIds.put(R.id.progress, 16);
    }
    /**
     * Starts with all bits set, so a rebind counts as pending before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public ViewTimeLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 17: root slot 0 plus the 16 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ViewTimeLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read out of order to match the parent's alphabetical parameters. For
        // example, btCancel comes from slot 10 but is the first argument. The RelativeLayout slots
        // 4, 1, 16 and 12 become layout, layoutSurfaceView, progress and timeText.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.garrivik.base.videotrimmer.view.RangeSeekBarView) bindings[8]
            , (com.garrivik.base.videotrimmer.view.TimeLineView) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.garrivik.base.videotrimmer.view.ProgressBarView) bindings[6]
            , (android.widget.VideoView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; executeBindings later clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept, and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, nothing observed can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views; the cleared flag makes hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
