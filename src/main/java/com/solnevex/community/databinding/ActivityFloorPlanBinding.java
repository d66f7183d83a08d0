/*
 * Typed holder for the three id-bearing views of the activity_floor_plan layout, including a
 * PDFView from the barteksc pdfviewer library. Its static factories either inflate the layout or
 * wrap a tree that already exists. Each one passes R.layout.activity_floor_plan to the library's
 * inflateInternal or bind, and the short overloads add DataBindingUtil's default component.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.solnevex.community.R;

public abstract class ActivityFloorPlanBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final PDFView pdfViewer;

  @NonNull
  public final TextView txtTitle;

  /**
   * The subclass must pass the views in this exact order. _localFieldCount is forwarded unchanged
   * as the number of tracked observable fields.
   */
  protected ActivityFloorPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, PDFView pdfViewer, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.pdfViewer = pdfViewer;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityFloorPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only shapes the layout parameters, and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFloorPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library builds. This overload only casts
    // that result through the type parameter.
    return ViewDataBinding.<ActivityFloorPlanBinding>inflateInternal(inflater, R.layout.activity_floor_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFloorPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFloorPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no parent layout parameters until someone
    // attaches it.
    return ViewDataBinding.<ActivityFloorPlanBinding>inflateInternal(inflater, R.layout.activity_floor_plan, null, false, component);
  }

  public static ActivityFloorPlanBinding bind(@NonNull View view) {
    // Wraps an already inflated view tree and creates no new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFloorPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_floor_plan, or the cast to this
    // type fails.
    return (ActivityFloorPlanBinding)bind(component, view, R.layout.activity_floor_plan);
  }
}
