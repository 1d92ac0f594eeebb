/*
 * Holds typed references to sixteen views of the view_time_line layout: a VideoView with its play
 * icon and container, a SeekBar handle, custom timeline, range seek bar and progress views, cancel
 * and save buttons, and text views for size and time. Callers inflate or bind the layout and then
 * work with these fields directly. Every inflate overload ends in inflateInternal with
 * R.layout.view_time_line, and bind casts the result of the base bind. The overloads without a
 * component pass the default component. A concrete subclass resolves the views and passes them to
 * the protected constructor.
 */
package com.garrivik.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.garrivik.base.videotrimmer.view.ProgressBarView;
import com.garrivik.base.videotrimmer.view.RangeSeekBarView;
import com.garrivik.base.videotrimmer.view.TimeLineView;
import com.garrivik.basemodule.R;

public abstract class ViewTimeLineBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btCancel;

  @NonNull
  public final MaterialButton btSave;

  @NonNull
  public final SeekBar handlerTop;

  @NonNull
  public final ImageView iconVideoPlay;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineTop;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTimeSelection;

  @NonNull
  public final RangeSeekBarView timeLineBar;

  @NonNull
  public final TimeLineView timeLineView;

  @NonNull
  public final RelativeLayout timeText;

  @NonNull
  public final ProgressBarView timeVideoView;

  @NonNull
  public final VideoView videoLoader;

  /**
   * The parameters are in alphabetical order of field name. Several share a type (four
   * RelativeLayouts, three TextViews, two MaterialButtons), so passing two views in the wrong
   * order still compiles but binds the wrong view to a field.
   */
  protected ViewTimeLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btCancel, MaterialButton btSave, SeekBar handlerTop, ImageView iconVideoPlay,
      RelativeLayout layout, RelativeLayout layoutSurfaceView, View lineTop,
      RelativeLayout progress, TextView textSize, TextView textTime, TextView textTimeSelection,
      RangeSeekBarView timeLineBar, TimeLineView timeLineView, RelativeLayout timeText,
      ProgressBarView timeVideoView, VideoView videoLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.handlerTop = handlerTop;
    this.iconVideoPlay = iconVideoPlay;
    this.layout = layout;
    this.layoutSurfaceView = layoutSurfaceView;
    this.lineTop = lineTop;
    this.progress = progress;
    this.textSize = textSize;
    this.textTime = textTime;
    this.textTimeSelection = textTimeSelection;
    this.timeLineBar = timeLineBar;
    this.timeLineView = timeLineView;
    this.timeText = timeText;
    this.timeVideoView = timeVideoView;
    this.videoLoader = videoLoader;
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies the layout params of the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_time_line and returns the binding of the inflated root.
    return ViewDataBinding.<ViewTimeLineBinding>inflateInternal(inflater, R.layout.view_time_line, root, attachToRoot, component);
  }

  @Deprecated
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout params from a parent view.
    return ViewDataBinding.<ViewTimeLineBinding>inflateInternal(inflater, R.layout.view_time_line, null, false, component);
  }

  @NonNull
  public static ViewTimeLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTimeLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is view_time_line, because the base bind picks
    // the binding by that layout id.
    return (ViewTimeLineBinding)bind(component, view, R.layout.view_time_line);
  }
}
