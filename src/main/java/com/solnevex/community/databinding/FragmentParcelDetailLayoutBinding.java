/*
 * Gives typed access to the ten views with an id in fragment_parcel_detail_layout: a LinearLayout,
 * two ImageViews and seven TextViews. Static factories either inflate that layout or wrap a view
 * already inflated from it. Each factory without a component calls its component-taking overload
 * with DataBindingUtil.getDefaultComponent(), which in turn reaches ViewDataBinding with
 * R.layout.fragment_parcel_detail_layout. A concrete subclass maps the layout's views into the
 * protected constructor, and callers read or write the views directly through the fields, since
 * this binding sets no values itself.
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
 * Views with an id in fragment_parcel_detail_layout, one final field each, in alphabetical order.
 */
public abstract class FragmentParcelDetailLayoutBinding extends ViewDataBinding {
  /**
   * All ten fields are final and assigned once, so code that holds this binding can keep
   * references to these views for as long as the binding lives.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView imgParcel;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final TextView registerIndicator;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView tvNotMyParcel;

  @NonNull
  public final TextView tvPickup;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNum;

  /**
   * The ten views arrive in alphabetical field order, not layout order. For example, imgQrcode is
   * the third argument, while its layout slot is 8. Two arguments of the same type swapped here
   * would compile yet bind the wrong view.
   */
  protected FragmentParcelDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBack, ImageView imgParcel, ImageView imgQrcode,
      TextView registerIndicator, TextView textDate, TextView tvNotMyParcel, TextView tvPickup,
      TextView txtCode, TextView txtName, TextView txtNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.imgParcel = imgParcel;
    this.imgQrcode = imgQrcode;
    this.registerIndicator = registerIndicator;
    this.textDate = textDate;
    this.tvNotMyParcel = tvNotMyParcel;
    this.tvPickup = tvPickup;
    this.txtCode = txtCode;
    this.txtName = txtName;
    this.txtNum = txtNum;
  }

  /**
   * With attachToRoot false, root only supplies layout params; with true, the inflated root is
   * added to root.
   */
  @NonNull
  public static FragmentParcelDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is passed on unchanged, with this layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentParcelDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParcelDetailLayoutBinding>inflateInternal(inflater, R.layout.fragment_parcel_detail_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentParcelDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParcelDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParcelDetailLayoutBinding>inflateInternal(inflater, R.layout.fragment_parcel_detail_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentParcelDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the ViewDataBinding that the base bind returns for
   * R.layout.fragment_parcel_detail_layout.
   */
  @Deprecated
  public static FragmentParcelDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentParcelDetailLayoutBinding)bind(component, view, R.layout.fragment_parcel_detail_layout);
  }
}
