/*
 * Gives typed access to the three id-bearing views of new_inbox_list_fragment_layout, and static
 * ways to get a binding for that layout. The inflate overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one. Those overloads hand the
 * layout id to ViewDataBinding.inflateInternal. bind does the same for a view already inflated
 * from this layout. The concrete subclass finds the views and passes them up through the protected
 * constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in new_inbox_list_fragment_layout, one final field each, in alphabetical order.
 */
public abstract class NewInboxListFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageNoList;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final LinearLayout llNoHistory;

  /**
   * Each field is assigned once, here. The subclass decides which found view goes into which
   * parameter, so its argument order must stay in step with this parameter list.
   */
  protected NewInboxListFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageNoList, RecyclerView listMenu,
      LinearLayout llNoHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageNoList = imageNoList;
    this.listMenu = listMenu;
    this.llNoHistory = llNoHistory;
  }

  @NonNull
  public static NewInboxListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewInboxListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach inflateInternal unchanged. With attachToRoot false, the caller
    // must add the returned root to its parent itself.
    return ViewDataBinding.<NewInboxListFragmentLayoutBinding>inflateInternal(inflater, R.layout.new_inbox_list_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NewInboxListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewInboxListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the layout is not measured against any
    // container.
    return ViewDataBinding.<NewInboxListFragmentLayoutBinding>inflateInternal(inflater, R.layout.new_inbox_list_fragment_layout, null, false, component);
  }

  public static NewInboxListFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewInboxListFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build. The cast holds only if the view was
    // inflated from new_inbox_list_fragment_layout.
    return (NewInboxListFragmentLayoutBinding)bind(component, view, R.layout.new_inbox_list_fragment_layout);
  }
}
