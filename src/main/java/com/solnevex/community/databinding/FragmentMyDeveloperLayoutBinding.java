/*
 * Holds typed handles on the three id'd views of fragment_my_developer_layout: a TabLayout, a
 * LinearLayout back button and a ViewPager. Each inflate overload ends in
 * ViewDataBinding.inflateInternal, and each bind overload ends in ViewDataBinding.bind. Both pass
 * R.layout.fragment_my_developer_layout, so the library can build the concrete subclass, which
 * then fills the final fields through the protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevex.community.R;

/**
 * Views with an id in fragment_my_developer_layout, one final field each, in alphabetical order.
 */
public abstract class FragmentMyDeveloperLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout alTabLayout;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ViewPager vpView;

  /**
   * Parameters come in field order, not layout order, so a subclass must pass its views in exactly
   * this sequence; the final fields can be set only here.
   */
  protected FragmentMyDeveloperLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout alTabLayout, LinearLayout btnBack, ViewPager vpView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alTabLayout = alTabLayout;
    this.btnBack = btnBack;
    this.vpView = vpView;
  }

  @NonNull
  public static FragmentMyDeveloperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDeveloperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<FragmentMyDeveloperLayoutBinding>inflateInternal(inflater, R.layout.fragment_my_developer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyDeveloperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDeveloperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyDeveloperLayoutBinding>inflateInternal(inflater, R.layout.fragment_my_developer_layout, null, false, component);
  }

  public static FragmentMyDeveloperLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyDeveloperLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_my_developer_layout, since the
    // lookup is keyed by that layout id.
    return (FragmentMyDeveloperLayoutBinding)bind(component, view, R.layout.fragment_my_developer_layout);
  }
}
