/*
 * Exposes the views of the visitor detail summary layout as typed, non-null final fields. Static
 * factories either inflate that layout or wrap a view already inflated from it. Every factory
 * passes R.layout.fragment_summary_visitor_detail_layout to the base class's inflateInternal or
 * bind. The overloads without a component argument supply DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads.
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

public abstract class FragmentSummaryVisitorDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnGoing;

  @NonNull
  public final LinearLayout btnNogoing;

  @NonNull
  public final ImageView imgQrcode;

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
  public final TextView textVehicleNo;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtPurpose;

  @NonNull
  public final TextView txtTitle;

  /**
   * A subclass passes in the views it has already found in the inflated tree. Because the fields
   * are final, these references stay fixed for the binding's life. _localFieldCount is forwarded
   * as the number of observable fields the base class tracks.
   */
  protected FragmentSummaryVisitorDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBack, LinearLayout btnGoing, LinearLayout btnNogoing,
      ImageView imgQrcode, LinearLayout showBtn, TextView textBlacklistRemarks, TextView textDate,
      TextView textResidenceStatus, TextView textUnit, TextView textVehicleNo, TextView txtName,
      TextView txtNum, TextView txtPurpose, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnGoing = btnGoing;
    this.btnNogoing = btnNogoing;
    this.imgQrcode = imgQrcode;
    this.showBtn = showBtn;
    this.textBlacklistRemarks = textBlacklistRemarks;
    this.textDate = textDate;
    this.textResidenceStatus = textResidenceStatus;
    this.textUnit = textUnit;
    this.textVehicleNo = textVehicleNo;
    this.txtName = txtName;
    this.txtNum = txtNum;
    this.txtPurpose = txtPurpose;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentSummaryVisitorDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached to
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSummaryVisitorDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only lends its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSummaryVisitorDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Deprecated, yet every inflate overload that takes a parent ends here. The component argument
    // may be null.
    return ViewDataBinding.<FragmentSummaryVisitorDetailLayoutBinding>inflateInternal(inflater, R.layout.fragment_summary_visitor_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSummaryVisitorDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form, but with a null parent and attachToRoot fixed to false.
    return ViewDataBinding.<FragmentSummaryVisitorDetailLayoutBinding>inflateInternal(inflater, R.layout.fragment_summary_visitor_detail_layout, null, false, component);
  }

  public static FragmentSummaryVisitorDetailLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSummaryVisitorDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general binding type, hence the cast to this class.
    return (FragmentSummaryVisitorDetailLayoutBinding)bind(component, view, R.layout.fragment_summary_visitor_detail_layout);
  }
}
