/*
 * Gives typed access to the five views with ids in adapter_my_booking_layout: one image and four
 * texts. A caller either inflates a fresh tree with inflate or wraps an existing one with bind.
 * Both calls go through the data binding library, which returns the concrete subclass for this
 * layout. The short overloads supply the default binding component and forward the call to the
 * overloads that accept one.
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
 * Views with an id in adapter_my_booking_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterMyBookingLayoutBinding extends ViewDataBinding {
  /**
   * In the subclass's slot map this is slot 1, which is the first id after the root.
   */
  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtNameFacility;

  @NonNull
  public final TextView txtTime;

  /**
   * Receives the five views in the order of its parameters. _localFieldCount goes to the base
   * class and sizes its observed-field slots.
   */
  protected AdapterMyBookingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgQrcode, TextView indicator, TextView txtDate,
      TextView txtNameFacility, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgQrcode = imgQrcode;
    this.indicator = indicator;
    this.txtDate = txtDate;
    this.txtNameFacility = txtNameFacility;
    this.txtTime = txtTime;
  }

  @NonNull
  public static AdapterMyBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, a non-null root only provides layout parameters, and the new
    // tree stays unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMyBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMyBookingLayoutBinding>inflateInternal(inflater, R.layout.adapter_my_booking_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMyBookingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMyBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the top view's parent-dependent layout attributes are not resolved,
    // and the returned tree has no parent.
    return ViewDataBinding.<AdapterMyBookingLayoutBinding>inflateInternal(inflater, R.layout.adapter_my_booking_layout, null, false, component);
  }

  /**
   * The view must be the top of a tree inflated from adapter_my_booking_layout, since the binding
   * is found by that layout id.
   */
  public static AdapterMyBookingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMyBookingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterMyBookingLayoutBinding)bind(component, view, R.layout.adapter_my_booking_layout);
  }
}
