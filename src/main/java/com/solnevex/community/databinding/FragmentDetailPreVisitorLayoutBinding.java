/*
 * Exposes the fifteen views of fragment_detail_pre_visitor_layout that carry an id: twelve
 * TextViews, a back button container and an image view, for code that fills them in directly. The
 * static inflate and bind factories all route to the ViewDataBinding base class. That class
 * resolves the implementation for this layout id and supplies the views to the protected
 * constructor. Nothing is bound by expression, so any text that changes has to be set on these
 * fields by the caller.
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
 * Views with an id in fragment_detail_pre_visitor_layout, one final field each, in alphabetical order.
 */
public abstract class FragmentDetailPreVisitorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView expiredIndicator;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final TextView registerIndicator;

  @NonNull
  public final TextView textBlacklistRemarks;

  @NonNull
  public final TextView textDate;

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
  public final TextView textVehicleNo;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtPurpose;

  /**
   * The fifteen view arguments follow the alphabetical field order. A subclass that swapped two
   * TextViews would still compile but would wire the wrong views, because the types cannot catch
   * the swap.
   */
  protected FragmentDetailPreVisitorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBack, TextView expiredIndicator, ImageView imgQrcode,
      TextView registerIndicator, TextView textBlacklistRemarks, TextView textDate,
      TextView textDurationType, TextView textExpired, TextView textFrom, TextView textTo,
      TextView textUnit, TextView textVehicleNo, TextView txtName, TextView txtNum,
      TextView txtPurpose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.expiredIndicator = expiredIndicator;
    this.imgQrcode = imgQrcode;
    this.registerIndicator = registerIndicator;
    this.textBlacklistRemarks = textBlacklistRemarks;
    this.textDate = textDate;
    this.textDurationType = textDurationType;
    this.textExpired = textExpired;
    this.textFrom = textFrom;
    this.textTo = textTo;
    this.textUnit = textUnit;
    this.textVehicleNo = textVehicleNo;
    this.txtName = txtName;
    this.txtNum = txtNum;
    this.txtPurpose = txtPurpose;
  }

  @NonNull
  public static FragmentDetailPreVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailPreVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id R.layout.fragment_detail_pre_visitor_layout decides which binding
    // implementation the base class creates.
    return ViewDataBinding.<FragmentDetailPreVisitorLayoutBinding>inflateInternal(inflater, R.layout.fragment_detail_pre_visitor_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailPreVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailPreVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is a detached inflation: with no parent, no parent-derived layout params are applied to
    // the root.
    return ViewDataBinding.<FragmentDetailPreVisitorLayoutBinding>inflateInternal(inflater, R.layout.fragment_detail_pre_visitor_layout, null, false, component);
  }

  public static FragmentDetailPreVisitorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailPreVisitorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from this layout and narrows it to this type.
    return (FragmentDetailPreVisitorLayoutBinding)bind(component, view, R.layout.fragment_detail_pre_visitor_layout);
  }
}
