/*
 * Gives callers typed access to the RecyclerView in the my_property_for_sel_or_rent layout, either
 * by inflating that layout or by binding to a view already inflated from it. Every inflate
 * overload ends in inflateInternal with R.layout.my_property_for_sel_or_rent. A concrete subclass
 * finds the list and sets the final field through the protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in my_property_for_sel_or_rent, one final field each, in alphabetical order.
 */
public abstract class MyPropertyForSelOrRentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listClaims;

  /**
   * The count passed up is the number of observed fields; the subclass passes zero.
   */
  protected MyPropertyForSelOrRentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listClaims) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listClaims = listClaims;
  }

  @NonNull
  public static MyPropertyForSelOrRentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil can be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyPropertyForSelOrRentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view becomes a child of root only when attachToRoot is true; otherwise root
    // only lends layout parameters.
    return ViewDataBinding.<MyPropertyForSelOrRentBinding>inflateInternal(inflater, R.layout.my_property_for_sel_or_rent, root, attachToRoot, component);
  }

  @NonNull
  public static MyPropertyForSelOrRentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyPropertyForSelOrRentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned root has no parent layout parameters until a caller
    // attaches it.
    return ViewDataBinding.<MyPropertyForSelOrRentBinding>inflateInternal(inflater, R.layout.my_property_for_sel_or_rent, null, false, component);
  }

  public static MyPropertyForSelOrRentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyPropertyForSelOrRentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view was inflated from my_property_for_sel_or_rent.
    return (MyPropertyForSelOrRentBinding)bind(component, view, R.layout.my_property_for_sel_or_rent);
  }
}
