/*
 * Exposes the single ImageView of adapter_home_baner_layout, iconMenuItem, and supplies static
 * factories that either inflate that layout or bind a view already built from it. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and call the deprecated
 * overloads. Those delegate to ViewDataBinding with R.layout.adapter_home_baner_layout.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in adapter_home_baner_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterHomeBanerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconMenuItem;

  /**
   * _localFieldCount is forwarded unchanged; the implementation passes 0 because nothing is
   * observed.
   */
  protected AdapterHomeBanerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconMenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconMenuItem = iconMenuItem;
  }

  @NonNull
  public static AdapterHomeBanerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeBanerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHomeBanerLayoutBinding>inflateInternal(inflater, R.layout.adapter_home_baner_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHomeBanerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeBanerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned detached.
    return ViewDataBinding.<AdapterHomeBanerLayoutBinding>inflateInternal(inflater, R.layout.adapter_home_baner_layout, null, false, component);
  }

  public static AdapterHomeBanerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHomeBanerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding found for the view is of this type.
    return (AdapterHomeBanerLayoutBinding)bind(component, view, R.layout.adapter_home_baner_layout);
  }
}
