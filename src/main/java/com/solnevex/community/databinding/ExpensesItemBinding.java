/*
 * Presents the two id'd TextViews of expenses_item as public final fields and supplies static
 * inflate and bind factories for the layout. ExpensesItemBindingImpl fills the fields once through
 * the protected constructor, reading its mapBindings slots in reverse: slot 2 for tvAmount, slot 1
 * for tvName. Each factory reaches a ViewDataBinding call keyed by R.layout.expenses_item, the
 * plain overloads passing DataBindingUtil.getDefaultComponent().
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
 * Views with an id in expenses_item, one final field each, in alphabetical order.
 */
public abstract class ExpensesItemBinding extends ViewDataBinding {
  /**
   * From R.id.tv_amount, which mapBindings puts in slot 2.
   */
  @NonNull
  public final TextView tvAmount;

  /**
   * From R.id.tv_name, slot 1.
   */
  @NonNull
  public final TextView tvName;

  protected ExpensesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAmount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.tvName = tvName;
  }

  @NonNull
  public static ExpensesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpensesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.expenses_item and returns the binding typed as this class.
    return ViewDataBinding.<ExpensesItemBinding>inflateInternal(inflater, R.layout.expenses_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExpensesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpensesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExpensesItemBinding>inflateInternal(inflater, R.layout.expenses_item, null, false, component);
  }

  public static ExpensesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpensesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated expenses_item.
    return (ExpensesItemBinding)bind(component, view, R.layout.expenses_item);
  }
}
