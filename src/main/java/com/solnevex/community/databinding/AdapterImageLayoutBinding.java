/*
 * Exposes the images ImageView of adapter_image_layout as a public final field and provides static
 * factories for it. inflate builds the view tree from R.layout.adapter_image_layout, while bind
 * wraps one already built. Factories without a component use DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads, which call ViewDataBinding.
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
 * Views with an id in adapter_image_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterImageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView images;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding; the implementation passes 0.
   */
  protected AdapterImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView images) {
    super(_bindingComponent, _root, _localFieldCount);
    this.images = images;
  }

  @NonNull
  public static AdapterImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterImageLayoutBinding>inflateInternal(inflater, R.layout.adapter_image_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the returned root detached.
    return ViewDataBinding.<AdapterImageLayoutBinding>inflateInternal(inflater, R.layout.adapter_image_layout, null, false, component);
  }

  public static AdapterImageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterImageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding returned for the view is of this type.
    return (AdapterImageLayoutBinding)bind(component, view, R.layout.adapter_image_layout);
  }
}
