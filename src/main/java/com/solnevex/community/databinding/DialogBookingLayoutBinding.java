/*
 * Holds typed references to the views of dialog_booking_layout: a RelativeLayout, three
 * LinearLayouts, an ImageView and six TextViews, set once in the protected constructor. The static
 * inflate overloads create the view tree from R.layout.dialog_booking_layout via
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that already exists. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() to their deprecated
 * counterparts.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Abstract, so a concrete subclass must find the views and pass them to the constructor.
 */
public abstract class DialogBookingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertMsg;

  @NonNull
  public final LinearLayout btnSubmit;

  @NonNull
  public final ImageView imageDialog;

  /**
   * Declared as RelativeLayout, so the matching element in the layout must be one, or the
   * subclass's cast fails.
   */
  @NonNull
  public final RelativeLayout mainUi;

  @NonNull
  public final LinearLayout selectFacility;

  @NonNull
  public final TextView txtBtnSave;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtImportant;

  @NonNull
  public final TextView txtNameFacilities;

  @NonNull
  public final TextView txtNameUnit;

  @NonNull
  public final TextView txtTime;

  /**
   * Views are assigned by position, so a subclass must pass them in this order. _localFieldCount
   * is the number of observable fields the base class tracks.
   */
  protected DialogBookingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alertMsg, LinearLayout btnSubmit, ImageView imageDialog, RelativeLayout mainUi,
      LinearLayout selectFacility, TextView txtBtnSave, TextView txtDate, TextView txtImportant,
      TextView txtNameFacilities, TextView txtNameUnit, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMsg = alertMsg;
    this.btnSubmit = btnSubmit;
    this.imageDialog = imageDialog;
    this.mainUi = mainUi;
    this.selectFacility = selectFacility;
    this.txtBtnSave = txtBtnSave;
    this.txtDate = txtDate;
    this.txtImportant = txtImportant;
    this.txtNameFacilities = txtNameFacilities;
    this.txtNameUnit = txtNameUnit;
    this.txtTime = txtTime;
  }

  /**
   * attachToRoot true adds the new tree to root. False uses root only for layout parameters.
   */
  @NonNull
  public static DialogBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_booking_layout and returns the binding that matches
    // it; component may be null.
    return ViewDataBinding.<DialogBookingLayoutBinding>inflateInternal(inflater, R.layout.dialog_booking_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the root view itself.
   */
  @NonNull
  public static DialogBookingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree detached.
    return ViewDataBinding.<DialogBookingLayoutBinding>inflateInternal(inflater, R.layout.dialog_booking_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from dialog_booking_layout.
   */
  public static DialogBookingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogBookingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_booking_layout.
    return (DialogBookingLayoutBinding)bind(component, view, R.layout.dialog_booking_layout);
  }
}
