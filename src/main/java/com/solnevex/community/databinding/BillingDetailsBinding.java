/*
 * Holds the tab bar, the title LinearLayout and the pager of billing_details. Its static factories
 * build a binding either by inflating that layout or by wrapping a view already inflated from it.
 * Each overload without a component fetches DataBindingUtil's default and delegates to its
 * deprecated twin, which passes R.layout.billing_details to ViewDataBinding. The three public view
 * fields are set once by the protected constructor.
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
 * Views with an id in billing_details, one final field each, in alphabetical order.
 */
public abstract class BillingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout alTabLayout;

  @NonNull
  public final LinearLayout barTitle;

  @NonNull
  public final ViewPager vpView;

  /**
   * Only a subclass calls this. It gives the component, root and local field count to
   * ViewDataBinding and stores the views it has already found.
   */
  protected BillingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout alTabLayout, LinearLayout barTitle, ViewPager vpView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alTabLayout = alTabLayout;
    this.barTitle = barTitle;
    this.vpView = vpView;
  }

  @NonNull
  public static BillingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingDetailsBinding>inflateInternal(inflater, R.layout.billing_details, root, attachToRoot, component);
  }

  @NonNull
  public static BillingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout parameters written on the XML root
    // are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BillingDetailsBinding>inflateInternal(inflater, R.layout.billing_details, null, false, component);
  }

  public static BillingDetailsBinding bind(@NonNull View view) {
    // Wraps an existing view rather than inflating, using the default component, so the view must
    // already hold the billing_details tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillingDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (BillingDetailsBinding)bind(component, view, R.layout.billing_details);
  }
}
