/*
 * Keeps references to the add button, the empty-state image, the list and the empty-history
 * container of fragment_claim_list_layout, and builds them through static factories. Inflating and
 * binding both go through the ViewDataBinding base class. That class chooses the implementation
 * for the layout id and passes the views into the protected constructor, so the four fields are
 * set once and never change.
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
 * Views with an id in fragment_claim_list_layout, one final field each, in alphabetical order.
 */
public abstract class FragmentClaimListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addClaim;

  @NonNull
  public final ImageView imageNoList;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final LinearLayout llNoHistory;

  /**
   * The parameters follow the alphabetical field order, and any subclass must keep that order when
   * it passes views.
   */
  protected FragmentClaimListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addClaim, ImageView imageNoList, RecyclerView listMenu,
      LinearLayout llNoHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addClaim = addClaim;
    this.imageNoList = imageNoList;
    this.listMenu = listMenu;
    this.llNoHistory = llNoHistory;
  }

  @NonNull
  public static FragmentClaimListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClaimListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root is
    // used only to build the returned view's layout params.
    return ViewDataBinding.<FragmentClaimListLayoutBinding>inflateInternal(inflater, R.layout.fragment_claim_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClaimListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClaimListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned detached and without layout params derived from
    // a parent.
    return ViewDataBinding.<FragmentClaimListLayoutBinding>inflateInternal(inflater, R.layout.fragment_claim_list_layout, null, false, component);
  }

  public static FragmentClaimListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClaimListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class pick the matching implementation; the view should be the
    // root of this layout.
    return (FragmentClaimListLayoutBinding)bind(component, view, R.layout.fragment_claim_list_layout);
  }
}
