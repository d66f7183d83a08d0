/*
 * Gives typed access to the two TextViews with ids in adapter_phone_layout. A caller gets an
 * instance by inflating a new tree with inflate or by wrapping an existing tree with bind. Both go
 * through the data binding library, which supplies the matching subclass. The shorter overloads
 * supply the default binding component and delegate to the overloads that take one.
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
 * Views with an id in adapter_phone_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterPhoneLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  /**
   * Keeps the two views passed up by the subclass. _localFieldCount tells the base class how many
   * observed fields to track.
   */
  protected AdapterPhoneLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textName, TextView textPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textName = textName;
    this.textPhone = textPhone;
  }

  @NonNull
  public static AdapterPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, a non-null root only contributes layout parameters, and the tree
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPhoneLayoutBinding>inflateInternal(inflater, R.layout.adapter_phone_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the top view's parent-dependent layout attributes are not resolved, and the
    // returned tree stays detached.
    return ViewDataBinding.<AdapterPhoneLayoutBinding>inflateInternal(inflater, R.layout.adapter_phone_layout, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from adapter_phone_layout, because the library
   * looks the binding up by that layout id.
   */
  public static AdapterPhoneLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPhoneLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterPhoneLayoutBinding)bind(component, view, R.layout.adapter_phone_layout);
  }
}
