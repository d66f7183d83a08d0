/*
 * Holds two LinearLayouts and an ImageView from dialog_check_picture_layout. Its static factories
 * either inflate that layout into a new binding or wrap a view already inflated from it. The plain
 * overloads fetch DataBindingUtil's default component and hand off to deprecated overloads taking
 * an explicit component, which call ViewDataBinding with R.layout.dialog_check_picture_layout. The
 * protected constructor sets each public view field once, and nothing reassigns them.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in dialog_check_picture_layout, one final field each, in alphabetical order.
 */
public abstract class DialogCheckPictureLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnSubmit;

  @NonNull
  public final ImageView zoomimg;

  /**
   * Subclasses pass in views they have already located; this stores them after ViewDataBinding
   * takes the component, root and local field count.
   */
  protected DialogCheckPictureLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnCancel, LinearLayout btnSubmit, ImageView zoomimg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.zoomimg = zoomimg;
  }

  @NonNull
  public static DialogCheckPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree joins root; when false, root only shapes the
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCheckPictureLayoutBinding>inflateInternal(inflater, R.layout.dialog_check_picture_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCheckPictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new tree stays detached and its XML root's layout
    // parameters are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCheckPictureLayoutBinding>inflateInternal(inflater, R.layout.dialog_check_picture_layout, null, false, component);
  }

  public static DialogCheckPictureLayoutBinding bind(@NonNull View view) {
    // For a view inflated earlier, this builds the binding over it instead of inflating a new
    // tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCheckPictureLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed in rather than read from the view, so the view should come from this
    // layout.
    return (DialogCheckPictureLayoutBinding)bind(component, view, R.layout.dialog_check_picture_layout);
  }
}
