/*
 * Holds typed references to the views of the detail_property layout, three LinearLayouts, two
 * Buttons and ten TextViews, as final fields filled by the protected constructor. Instances come
 * from the static inflate overloads, which build the tree through ViewDataBinding.inflateInternal
 * with R.layout.detail_property, or from the bind overloads, which wrap an existing tree. The
 * overloads without a component argument forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), so all paths end in those two base calls.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Abstract, so a concrete subclass must locate the views and pass them in.
 */
public abstract class DetailPropertyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout contractLayout;

  @NonNull
  public final Button fourPlanLink;

  @NonNull
  public final TextView lblPrice;

  @NonNull
  public final TextView minimumContract;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout priceRentLayout;

  @NonNull
  public final TextView priceTxt;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Button threeDLink;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView typeSellRent;

  @NonNull
  public final TextView typeTxt;

  /**
   * Arguments are matched by position: a subclass must pass the views in this exact order, or
   * fields end up holding the wrong view, or a mistyped one when the cast fails. _localFieldCount
   * is the number of observable fields the base class tracks.
   */
  protected DetailPropertyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, LinearLayout contractLayout, Button fourPlanLink, TextView lblPrice,
      TextView minimumContract, TextView name, LinearLayout priceRentLayout, TextView priceTxt,
      TextView textView5, TextView textView7, TextView textView9, Button threeDLink,
      TextView txtTitle, TextView typeSellRent, TextView typeTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.contractLayout = contractLayout;
    this.fourPlanLink = fourPlanLink;
    this.lblPrice = lblPrice;
    this.minimumContract = minimumContract;
    this.name = name;
    this.priceRentLayout = priceRentLayout;
    this.priceTxt = priceTxt;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.threeDLink = threeDLink;
    this.txtTitle = txtTitle;
    this.typeSellRent = typeSellRent;
    this.typeTxt = typeTxt;
  }

  /**
   * attachToRoot true adds the inflated tree to root. False lets root supply only layout
   * parameters.
   */
  @NonNull
  public static DetailPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DetailPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.detail_property and returns the binding that matches it;
    // component may be null.
    return ViewDataBinding.<DetailPropertyBinding>inflateInternal(inflater, R.layout.detail_property, root, attachToRoot, component);
  }

  /**
   * Builds a tree with no parent, so no container layout parameters apply until the caller adds
   * it.
   */
  @NonNull
  public static DetailPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DetailPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached tree.
    return ViewDataBinding.<DetailPropertyBinding>inflateInternal(inflater, R.layout.detail_property, null, false, component);
  }

  /**
   * For views already inflated from detail_property elsewhere.
   */
  public static DetailPropertyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DetailPropertyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from detail_property.
    return (DetailPropertyBinding)bind(component, view, R.layout.detail_property);
  }
}
