/*
 * Holds the fourteen views of the pre-visitor list row that have an id, plus the static entry
 * points that produce a binding for that layout. Every inflate overload ends in inflateInternal
 * with R.layout.adapter_pre_visitor_list_layout, and every bind overload ends in the library's
 * bind with the same layout id. The data binding library, not this class, chooses the concrete
 * subclass. The protected constructor only stores the views it is given; matching each view to its
 * field is left to the subclass.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in adapter_pre_visitor_list_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterPreVisitorListLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so a binding keeps pointing at the
   * views it was built with.
   */
  @NonNull
  public final ImageView imgQrcode;

  /**
   * lnPrevis is also the layout's root: the subclass fills it from slot 0 of the mapped array.
   */
  @NonNull
  public final LinearLayout lnPrevis;

  @NonNull
  public final TextView registerIndicator;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView textBlacklistRemarks;

  @NonNull
  public final TextView textDurationType;

  @NonNull
  public final TextView textExpired;

  @NonNull
  public final TextView textFrom;

  @NonNull
  public final TextView textTo;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView txtCarNumber;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtPurpose;

  /**
   * Stores the views in argument order after the parent gets the component, root and
   * observed-field count. Swapping two arguments of the same type, such as textFrom and textTo,
   * would still compile but would wire the wrong views.
   */
  protected AdapterPreVisitorListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgQrcode, LinearLayout lnPrevis, TextView registerIndicator,
      ImageView shareImg, TextView textBlacklistRemarks, TextView textDurationType,
      TextView textExpired, TextView textFrom, TextView textTo, TextView textUnit,
      TextView txtCarNumber, TextView txtName, TextView txtNum, TextView txtPurpose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgQrcode = imgQrcode;
    this.lnPrevis = lnPrevis;
    this.registerIndicator = registerIndicator;
    this.shareImg = shareImg;
    this.textBlacklistRemarks = textBlacklistRemarks;
    this.textDurationType = textDurationType;
    this.textExpired = textExpired;
    this.textFrom = textFrom;
    this.textTo = textTo;
    this.textUnit = textUnit;
    this.txtCarNumber = txtCarNumber;
    this.txtName = txtName;
    this.txtNum = txtNum;
    this.txtPurpose = txtPurpose;
  }

  /**
   * Delegates with whatever default component DataBindingUtil holds, which is null unless one was
   * set.
   */
  @NonNull
  public static AdapterPreVisitorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPreVisitorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater gives the row layout params from
    // root but does not add it there.
    return ViewDataBinding.<AdapterPreVisitorListLayoutBinding>inflateInternal(inflater, R.layout.adapter_pre_visitor_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPreVisitorListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPreVisitorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's XML layout params with no parent to resolve against, unlike
    // the overload that takes root.
    return ViewDataBinding.<AdapterPreVisitorListLayoutBinding>inflateInternal(inflater, R.layout.adapter_pre_visitor_list_layout, null, false, component);
  }

  public static AdapterPreVisitorListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPreVisitorListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from adapter_pre_visitor_list_layout, because the
    // layout id decides which binding class the library returns.
    return (AdapterPreVisitorListLayoutBinding)bind(component, view, R.layout.adapter_pre_visitor_list_layout);
  }
}
