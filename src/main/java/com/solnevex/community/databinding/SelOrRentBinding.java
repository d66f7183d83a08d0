/*
 * Gives typed access to the five id-bearing views of sel_or_rent: a LinearLayout, a RadioGroup,
 * two RadioButtons and a FrameLayout. It also provides static ways to get a binding for that
 * layout. Overloads without a component fall back to DataBindingUtil's default component. They
 * then pass the layout id to ViewDataBinding.inflateInternal or, for a view that already exists,
 * to ViewDataBinding.bind. The subclass resolves the views and passes them up through the
 * constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in sel_or_rent, one final field each, in alphabetical order.
 */
public abstract class SelOrRentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final RadioButton property;

  @NonNull
  public final FrameLayout propertyInfo;

  @NonNull
  public final RadioButton sellRent;

  @NonNull
  public final RadioGroup toggle;

  /**
   * The fields are set only here. The subclass's argument order must match this parameter list, or
   * a view lands in the wrong field and its cast fails.
   */
  protected SelOrRentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, RadioButton property, FrameLayout propertyInfo, RadioButton sellRent,
      RadioGroup toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.property = property;
    this.propertyInfo = propertyInfo;
    this.sellRent = sellRent;
    this.toggle = toggle;
  }

  @NonNull
  public static SelOrRentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelOrRentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on as given. With attachToRoot false, the caller adds the
    // returned root itself.
    return ViewDataBinding.<SelOrRentBinding>inflateInternal(inflater, R.layout.sel_or_rent, root, attachToRoot, component);
  }

  @NonNull
  public static SelOrRentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelOrRentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the root later.
    return ViewDataBinding.<SelOrRentBinding>inflateInternal(inflater, R.layout.sel_or_rent, null, false, component);
  }

  public static SelOrRentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelOrRentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from sel_or_rent, whose layout id is passed so the
    // matching binding is built.
    return (SelOrRentBinding)bind(component, view, R.layout.sel_or_rent);
  }
}
