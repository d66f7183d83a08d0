/*
 * Gives typed access to the three text views of bill_history_item and static calls that inflate or
 * bind that layout. Inflating ends in inflateInternal with R.layout.bill_history_item, and binding
 * ends in the library's bind with the same id, so the library supplies the concrete subclass. The
 * protected constructor keeps the three views it is given; the subclass maps slots to fields.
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
 * Views with an id in bill_history_item, one final field each, in alphabetical order.
 */
public abstract class BillHistoryItemBinding extends ViewDataBinding {
  /**
   * The three fields are all TextView, so the compiler cannot catch a mix-up between date, name
   * and price.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Stores tvDate, tvName and tvPrice in argument order after passing the component, root and
   * field count to the parent.
   */
  protected BillHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvName, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static BillHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the item gets layout params from root without
    // being added.
    return ViewDataBinding.<BillHistoryItemBinding>inflateInternal(inflater, R.layout.bill_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static BillHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the root's XML layout params unresolved, since there is no parent.
    return ViewDataBinding.<BillHistoryItemBinding>inflateInternal(inflater, R.layout.bill_history_item, null, false, component);
  }

  public static BillHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from bill_history_item.
    return (BillHistoryItemBinding)bind(component, view, R.layout.bill_history_item);
  }
}
