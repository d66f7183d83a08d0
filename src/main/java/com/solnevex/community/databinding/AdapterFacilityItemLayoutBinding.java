/*
 * Holds the two TextViews of adapter_facility_item_layout, textPrice and txtNameFacility, as
 * public final fields, with static inflate and bind factories. Factories without a component
 * argument insert DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads.
 * Those pass R.layout.adapter_facility_item_layout to ViewDataBinding, which creates the matching
 * binding.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in adapter_facility_item_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterFacilityItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView txtNameFacility;

  /**
   * textPrice comes before txtNameFacility because parameters follow the fields' alphabetical
   * order; the implementation passes slot 2, then slot 1.
   */
  protected AdapterFacilityItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textPrice, TextView txtNameFacility) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textPrice = textPrice;
    this.txtNameFacility = txtNameFacility;
  }

  @NonNull
  public static AdapterFacilityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFacilityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFacilityItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_facility_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFacilityItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFacilityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root to a container itself.
    return ViewDataBinding.<AdapterFacilityItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_facility_item_layout, null, false, component);
  }

  public static AdapterFacilityItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFacilityItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from adapter_facility_item_layout, cast to this
    // type.
    return (AdapterFacilityItemLayoutBinding)bind(component, view, R.layout.adapter_facility_item_layout);
  }
}
