/*
 * Exposes the six views with an id in fragment_pre_visitor_layout as typed fields. These are a
 * SwipeRefreshLayout around a NestedScrollView with a RecyclerView, a LinearLayout and ImageView
 * for the empty state, and a separate ImageView for adding a visitor. Static factories inflate the
 * layout or wrap an existing view. Those without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take one, which reach
 * ViewDataBinding with R.layout.fragment_pre_visitor_layout. A concrete subclass supplies the
 * views through the protected constructor, and callers set listeners and visibility on the fields
 * directly.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_pre_visitor_layout, one final field each, in alphabetical order.
 */
public abstract class FragmentPreVisitorLayoutBinding extends ViewDataBinding {
  /**
   * All six fields are final and non-null. Each is assigned once, so a held binding keeps pointing
   * at the same views.
   */
  @NonNull
  public final ImageView addVisitor;

  @NonNull
  public final ImageView imageNoList;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final LinearLayout llNoHistory;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * swipeLayout sits in slot 1 of the subclass's mapping, the first view under the root
   * FrameLayout, yet it is the last field because fields are alphabetical.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * The six views come in alphabetical field order, addVisitor first and swipeLayout last, which
   * is the reverse of their slot numbers in FragmentPreVisitorLayoutBindingImpl.
   */
  protected FragmentPreVisitorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addVisitor, ImageView imageNoList, RecyclerView listMenu,
      LinearLayout llNoHistory, NestedScrollView nestedScrollView, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addVisitor = addVisitor;
    this.imageNoList = imageNoList;
    this.listMenu = listMenu;
    this.llNoHistory = llNoHistory;
    this.nestedScrollView = nestedScrollView;
    this.swipeLayout = swipeLayout;
  }

  /**
   * When attachToRoot is false, root only supplies layout params to the inflated FrameLayout.
   */
  @NonNull
  public static FragmentPreVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is forwarded unchanged with this layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentPreVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreVisitorLayoutBinding>inflateInternal(inflater, R.layout.fragment_pre_visitor_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so getRoot() must be attached by the caller.
   */
  @NonNull
  public static FragmentPreVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreVisitorLayoutBinding>inflateInternal(inflater, R.layout.fragment_pre_visitor_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_pre_visitor_layout, using the default component.
   */
  public static FragmentPreVisitorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the ViewDataBinding that the base bind returns for this layout id.
   */
  @Deprecated
  public static FragmentPreVisitorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPreVisitorLayoutBinding)bind(component, view, R.layout.fragment_pre_visitor_layout);
  }
}
