/*
 * Exposes the views with an id in fragment_parcel_list as typed fields: a RecyclerView for rows, a
 * LinearLayout with an ImageView for the empty state, and the enclosing NestedScrollView. Static
 * factories inflate the layout or wrap an existing view. Those without a component fill in
 * DataBindingUtil.getDefaultComponent() and reach ViewDataBinding with
 * R.layout.fragment_parcel_list. The protected constructor takes the four views from a concrete
 * subclass. No values are set on the views here, so showing or hiding the list is left to whoever
 * holds the binding.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_parcel_list, one final field each, in alphabetical order.
 */
public abstract class FragmentParcelListBinding extends ViewDataBinding {
  /**
   * In FragmentParcelListBindingImpl, nestedScrollView is the layout's root view itself, so it is
   * the same object that getRoot() returns.
   */
  @NonNull
  public final ImageView imageNoList;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final LinearLayout llNoHistory;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The views are passed in alphabetical field order: imageNoList, listMenu, llNoHistory, then
   * nestedScrollView.
   */
  protected FragmentParcelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageNoList, RecyclerView listMenu, LinearLayout llNoHistory,
      NestedScrollView nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageNoList = imageNoList;
    this.listMenu = listMenu;
    this.llNoHistory = llNoHistory;
    this.nestedScrollView = nestedScrollView;
  }

  /**
   * When attachToRoot is false, root only lends layout params to the inflated NestedScrollView.
   */
  @NonNull
  public static FragmentParcelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is forwarded unchanged with this layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentParcelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParcelListBinding>inflateInternal(inflater, R.layout.fragment_parcel_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentParcelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParcelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParcelListBinding>inflateInternal(inflater, R.layout.fragment_parcel_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_parcel_list, using the default component.
   */
  public static FragmentParcelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the ViewDataBinding returned for this layout id.
   */
  @Deprecated
  public static FragmentParcelListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentParcelListBinding)bind(component, view, R.layout.fragment_parcel_list);
  }
}
