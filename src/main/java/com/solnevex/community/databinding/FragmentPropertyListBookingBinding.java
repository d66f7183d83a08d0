/*
 * Exposes the id-bearing views of the fragment_property_list_booking layout, including a PDFView
 * and two TextViews, as fields of a ViewDataBinding. An instance is made either by an inflate
 * method, which inflates that layout resource, or by bind, which wraps a view tree already
 * inflated from it. The overloads lacking a component argument forward DataBindingUtil's default
 * component to the deprecated overloads that accept one. The fields are final and assigned only in
 * the protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.solnevex.community.R;

/**
 * Views with an id in fragment_property_list_booking, one final field each, in alphabetical order.
 */
public abstract class FragmentPropertyListBookingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llNoHistory;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvShare;

  /**
   * A subclass supplies views it has already found, in field order; _localFieldCount passes to
   * ViewDataBinding unchanged.
   */
  protected FragmentPropertyListBookingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBack, LinearLayout llAction, LinearLayout llNoHistory,
      PDFView pdfView, TextView tvDownload, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.llAction = llAction;
    this.llNoHistory = llNoHistory;
    this.pdfView = pdfView;
    this.tvDownload = tvDownload;
    this.tvShare = tvShare;
  }

  @NonNull
  public static FragmentPropertyListBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertyListBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentPropertyListBookingBinding>inflateInternal(inflater, R.layout.fragment_property_list_booking, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPropertyListBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller adds the returned root view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertyListBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPropertyListBookingBinding>inflateInternal(inflater, R.layout.fragment_property_list_booking, null, false, component);
  }

  public static FragmentPropertyListBookingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPropertyListBookingBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding choose the binding class for the view; the cast
    // narrows the result.
    return (FragmentPropertyListBookingBinding)bind(component, view, R.layout.fragment_property_list_booking);
  }
}
