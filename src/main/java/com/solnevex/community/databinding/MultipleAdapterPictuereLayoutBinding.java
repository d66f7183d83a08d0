/*
 * Exposes the image view of the multiple_adapter_pictuere_layout layout as a final field for
 * callers that inflate that layout or bind to a view already inflated from it. Each inflate
 * overload ends in inflateInternal with R.layout.multiple_adapter_pictuere_layout, with or without
 * a parent. A concrete subclass locates the image view and passes it through the protected
 * constructor.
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
 * Views with an id in multiple_adapter_pictuere_layout, one final field each, in alphabetical order.
 */
public abstract class MultipleAdapterPictuereLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagesUpload;

  /**
   * The count given to the parent is the number of observed fields, which is zero in the subclass
   * shown.
   */
  protected MultipleAdapterPictuereLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imagesUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagesUpload = imagesUpload;
  }

  @NonNull
  public static MultipleAdapterPictuereLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultipleAdapterPictuereLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view stays
    // unattached.
    return ViewDataBinding.<MultipleAdapterPictuereLayoutBinding>inflateInternal(inflater, R.layout.multiple_adapter_pictuere_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MultipleAdapterPictuereLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultipleAdapterPictuereLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets parent layout parameters only when a caller adds
    // it to a container.
    return ViewDataBinding.<MultipleAdapterPictuereLayoutBinding>inflateInternal(inflater, R.layout.multiple_adapter_pictuere_layout, null, false, component);
  }

  public static MultipleAdapterPictuereLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultipleAdapterPictuereLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from multiple_adapter_pictuere_layout.
    return (MultipleAdapterPictuereLayoutBinding)bind(component, view, R.layout.multiple_adapter_pictuere_layout);
  }
}
