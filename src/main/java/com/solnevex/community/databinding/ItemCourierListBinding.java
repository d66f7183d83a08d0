/*
 * Gives callers typed access to the icon and the text view of the item_courier_list layout, either
 * by inflating that layout or by attaching to a view already inflated from it. Every inflate
 * overload ends in inflateInternal with R.layout.item_courier_list. A concrete subclass finds the
 * views and fills the final fields through the protected constructor, so the fields never change
 * after construction.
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
 * Views with an id in item_courier_list, one final field each, in alphabetical order.
 */
public abstract class ItemCourierListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconCourier;

  @NonNull
  public final TextView txtItem;

  /**
   * The count passed to the parent is the number of observed fields; the subclass shown passes
   * zero.
   */
  protected ItemCourierListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconCourier, TextView txtItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconCourier = iconCourier;
    this.txtItem = txtItem;
  }

  @NonNull
  public static ItemCourierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever default component was registered, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the new view
    // is also added to root.
    return ViewDataBinding.<ItemCourierListBinding>inflateInternal(inflater, R.layout.item_courier_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourierListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false leaves the returned root without a parent or parent layout
    // parameters until a caller adds it somewhere.
    return ViewDataBinding.<ItemCourierListBinding>inflateInternal(inflater, R.layout.item_courier_list, null, false, component);
  }

  public static ItemCourierListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourierListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_courier_list.
    return (ItemCourierListBinding)bind(component, view, R.layout.item_courier_list);
  }
}
