/*
 * Exposes the id-bearing views of the fragment_property_layout layout as fields of a
 * ViewDataBinding: a TextView, six LinearLayouts and a RecyclerView. An instance comes from an
 * inflate method, which inflates the layout resource, or from bind, which wraps a view tree
 * already inflated from it. Overloads without a component argument pass DataBindingUtil's default
 * component on to the deprecated overloads that take one. Every field is final and assigned once
 * in the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_property_layout, one final field each, in alphabetical order.
 */
public abstract class FragmentPropertyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookingBtn;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnFloorPlan;

  @NonNull
  public final LinearLayout btnHouseContract;

  @NonNull
  public final LinearLayout btnRentProperty;

  @NonNull
  public final LinearLayout btnSellProperty;

  @NonNull
  public final LinearLayout btnVr;

  @NonNull
  public final RecyclerView listBannerProperty;

  /**
   * Views arrive already looked up by a subclass, in the same alphabetical order as the fields;
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected FragmentPropertyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bookingBtn, LinearLayout btnBack, LinearLayout btnFloorPlan,
      LinearLayout btnHouseContract, LinearLayout btnRentProperty, LinearLayout btnSellProperty,
      LinearLayout btnVr, RecyclerView listBannerProperty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingBtn = bookingBtn;
    this.btnBack = btnBack;
    this.btnFloorPlan = btnFloorPlan;
    this.btnHouseContract = btnHouseContract;
    this.btnRentProperty = btnRentProperty;
    this.btnSellProperty = btnSellProperty;
    this.btnVr = btnVr;
    this.listBannerProperty = listBannerProperty;
  }

  @NonNull
  public static FragmentPropertyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the result is the same as calling the four-argument
    // overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPropertyLayoutBinding>inflateInternal(inflater, R.layout.fragment_property_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPropertyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and no attachment leaves the caller to add the returned root
    // view to a container.
    return ViewDataBinding.<FragmentPropertyLayoutBinding>inflateInternal(inflater, R.layout.fragment_property_layout, null, false, component);
  }

  public static FragmentPropertyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPropertyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view before the cast
    // narrows it.
    return (FragmentPropertyLayoutBinding)bind(component, view, R.layout.fragment_property_layout);
  }
}
