/*
 * Exposes four views of the item_property_rent_sel layout, two ImageViews and two TextViews, as
 * final fields for callers that inflate that layout or bind to a view already inflated from it.
 * The inflate overloads differ only in parent, attachment and component, and each ends in
 * inflateInternal with R.layout.item_property_rent_sel. A concrete subclass locates the views and
 * passes them to the protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in item_property_rent_sel, one final field each, in alphabetical order.
 */
public abstract class ItemPropertyRentSelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClaims;

  @NonNull
  public final ImageView imgDetail;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  /**
   * Both image views and both text views share a type, so swapping two arguments of the same type
   * still compiles but wires the wrong view to a field.
   */
  protected ItemPropertyRentSelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgClaims, ImageView imgDetail, TextView txtDesc, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClaims = imgClaims;
    this.imgDetail = imgDetail;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ItemPropertyRentSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPropertyRentSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemPropertyRentSelBinding>inflateInternal(inflater, R.layout.item_property_rent_sel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPropertyRentSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPropertyRentSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root has no parent layout parameters until it is added to a
    // container.
    return ViewDataBinding.<ItemPropertyRentSelBinding>inflateInternal(inflater, R.layout.item_property_rent_sel, null, false, component);
  }

  public static ItemPropertyRentSelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPropertyRentSelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from item_property_rent_sel.
    return (ItemPropertyRentSelBinding)bind(component, view, R.layout.item_property_rent_sel);
  }
}
