/*
 * Exposes the seven TextViews of adapter_claim_layout as non-null public fields and provides the
 * static ways to get a binding. inflate creates the view tree from R.layout.adapter_claim_layout,
 * while bind wraps a view that already exists. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which do the work
 * through ViewDataBinding.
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
 * Views with an id in adapter_claim_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterClaimLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView textCreateBy;

  @NonNull
  public final TextView textRemark;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView textVerfied;

  /**
   * Subclasses pass each view already cast to its type. _localFieldCount goes straight to
   * ViewDataBinding, and the implementation in this package passes 0.
   */
  protected AdapterClaimLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView headline, TextView indicator, TextView textCreateBy,
      TextView textRemark, TextView textUnit, TextView textVerfied) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.headline = headline;
    this.indicator = indicator;
    this.textCreateBy = textCreateBy;
    this.textRemark = textRemark;
    this.textUnit = textUnit;
    this.textVerfied = textVerfied;
  }

  @NonNull
  public static AdapterClaimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; attachToRoot true adds the new
    // tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClaimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterClaimLayoutBinding>inflateInternal(inflater, R.layout.adapter_claim_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterClaimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClaimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is created without layout parameters from a
    // container and is returned unattached.
    return ViewDataBinding.<AdapterClaimLayoutBinding>inflateInternal(inflater, R.layout.adapter_claim_layout, null, false, component);
  }

  public static AdapterClaimLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterClaimLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for this layout id being of this type.
    return (AdapterClaimLayoutBinding)bind(component, view, R.layout.adapter_claim_layout);
  }
}
