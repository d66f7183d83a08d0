/*
 * Exposes the sixteen views of the visitor summary row that have an id, and the static ways to get
 * a binding for adapter_summary_list_visitor. The inflate overloads funnel into inflateInternal
 * with that layout id, and the bind overloads into the library's bind, so the library picks the
 * concrete subclass. The row's root is not among the fields, and callers reach it through
 * getRoot(). The protected constructor just keeps the views handed to it; the subclass decides
 * which mapped slot feeds which field.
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
 * Views with an id in adapter_summary_list_visitor, one final field each, in alphabetical order.
 */
public abstract class AdapterSummaryListVisitorBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is assigned once and never replaced for the life of the
   * binding.
   */
  @NonNull
  public final LinearLayout btnGoing;

  @NonNull
  public final LinearLayout btnNogoing;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final LinearLayout layoutBarcode;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final LinearLayout showBtn;

  @NonNull
  public final TextView textBlacklistRemarks;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textResidenceStatus;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvRunningNumber;

  @NonNull
  public final TextView txtCarNumber;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtPurpose;

  /**
   * Forwards the component, root and observed-field count to ViewDataBinding, then stores the
   * sixteen views positionally. The four LinearLayout parameters at the front are easy to misorder
   * without any compile error.
   */
  protected AdapterSummaryListVisitorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnGoing, LinearLayout btnNogoing, ImageView imgQrcode,
      LinearLayout layoutBarcode, LinearLayout layoutDetails, LinearLayout showBtn,
      TextView textBlacklistRemarks, TextView textDate, TextView textResidenceStatus,
      TextView textUnit, TextView tvFeedback, TextView tvRunningNumber, TextView txtCarNumber,
      TextView txtName, TextView txtNum, TextView txtPurpose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoing = btnGoing;
    this.btnNogoing = btnNogoing;
    this.imgQrcode = imgQrcode;
    this.layoutBarcode = layoutBarcode;
    this.layoutDetails = layoutDetails;
    this.showBtn = showBtn;
    this.textBlacklistRemarks = textBlacklistRemarks;
    this.textDate = textDate;
    this.textResidenceStatus = textResidenceStatus;
    this.textUnit = textUnit;
    this.tvFeedback = tvFeedback;
    this.tvRunningNumber = tvRunningNumber;
    this.txtCarNumber = txtCarNumber;
    this.txtName = txtName;
    this.txtNum = txtNum;
    this.txtPurpose = txtPurpose;
  }

  /**
   * Uses DataBindingUtil's default component, null if none was set.
   */
  @NonNull
  public static AdapterSummaryListVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSummaryListVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, LayoutInflater adds the row to root; with false it only borrows
    // root's layout params.
    return ViewDataBinding.<AdapterSummaryListVisitorBinding>inflateInternal(inflater, R.layout.adapter_summary_list_visitor, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSummaryListVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSummaryListVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout params are not resolved against a parent.
    return ViewDataBinding.<AdapterSummaryListVisitorBinding>inflateInternal(inflater, R.layout.adapter_summary_list_visitor, null, false, component);
  }

  public static AdapterSummaryListVisitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSummaryListVisitorBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from adapter_summary_list_visitor, since the layout id
    // selects the binding class the library returns.
    return (AdapterSummaryListVisitorBinding)bind(component, view, R.layout.adapter_summary_list_visitor);
  }
}
