/*
 * Abstract binding for the vehicle search screen. It exposes the cancel text and the result list
 * as final fields, with static inflate and bind helpers. The helpers without a component pass the
 * default binding component on to the overloads that take one. Those overloads inflate or bind
 * against activity_search_vehicle. ActivitySearchVehicleBindingImpl assigns the fields from the
 * views found in that layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in activity_search_vehicle, one final field each, in alphabetical order.
 */
public abstract class ActivitySearchVehicleBinding extends ViewDataBinding {
  @NonNull
  public final TextView edtCancel;

  @NonNull
  public final RecyclerView revList;

  /**
   * Stores the two views once; _localFieldCount goes to ViewDataBinding as the number of observed
   * fields.
   */
  protected ActivitySearchVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView edtCancel, RecyclerView revList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCancel = edtCancel;
    this.revList = revList;
  }

  @NonNull
  public static ActivitySearchVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one set through DataBindingUtil.setDefaultComponent, or null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; when attachToRoot is false, root only lends its
    // layout parameters.
    return ViewDataBinding.<ActivitySearchVehicleBinding>inflateInternal(inflater, R.layout.activity_search_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout parameters take effect only after the caller
    // adds the view.
    return ViewDataBinding.<ActivitySearchVehicleBinding>inflateInternal(inflater, R.layout.activity_search_vehicle, null, false, component);
  }

  public static ActivitySearchVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated activity_search_vehicle, or the cast to this type does
    // not hold.
    return (ActivitySearchVehicleBinding)bind(component, view, R.layout.activity_search_vehicle);
  }
}
