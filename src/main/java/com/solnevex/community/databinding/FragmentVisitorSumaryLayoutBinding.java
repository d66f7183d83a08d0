/*
 * Exposes the visitor summary layout as typed fields: a SwipeRefreshLayout, a NestedScrollView, a
 * RecyclerView, and a no-history group with an image and text. Static factories inflate
 * R.layout.fragment_visitor_sumary_layout or bind an existing view of it. Overloads lacking a
 * component use DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;

public abstract class FragmentVisitorSumaryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageNoList;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final LinearLayout llNoHistory;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView texNoHistory;

  /**
   * swipeLayout receives the root view from the subclass, so it is the outermost view of the
   * layout. The other views come from the found-view array.
   */
  protected FragmentVisitorSumaryLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageNoList, RecyclerView listMenu, LinearLayout llNoHistory,
      NestedScrollView nestedScrollView, SwipeRefreshLayout swipeLayout, TextView texNoHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageNoList = imageNoList;
    this.listMenu = listMenu;
    this.llNoHistory = llNoHistory;
    this.nestedScrollView = nestedScrollView;
    this.swipeLayout = swipeLayout;
    this.texNoHistory = texNoHistory;
  }

  @NonNull
  public static FragmentVisitorSumaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached because attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVisitorSumaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the view to root. False leaves it detached but gives it
    // root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVisitorSumaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload with a parent reaches the base inflateInternal here with this layout
    // id.
    return ViewDataBinding.<FragmentVisitorSumaryLayoutBinding>inflateInternal(inflater, R.layout.fragment_visitor_sumary_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVisitorSumaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVisitorSumaryLayoutBinding>inflateInternal(inflater, R.layout.fragment_visitor_sumary_layout, null, false, component);
  }

  public static FragmentVisitorSumaryLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVisitorSumaryLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general type, so the result is cast.
    return (FragmentVisitorSumaryLayoutBinding)bind(component, view, R.layout.fragment_visitor_sumary_layout);
  }
}
