/*
 * Exposes the ten id-bearing views of the fragment_property_vr_list layout as fields of a
 * ViewDataBinding, among them a WebView, two ImageViews and a ConstraintLayout. An instance comes
 * from an inflate method, which inflates the layout resource, or from bind, which wraps a view
 * tree already inflated from it. Overloads without a component argument forward DataBindingUtil's
 * default component to the deprecated ones that take it. Every field is final and assigned once in
 * the protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_property_vr_list, one final field each, in alphabetical order.
 */
public abstract class FragmentPropertyVrListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView imageNoList;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as ConstraintLayout, so code must not cast it to LinearLayout despite the field name.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llNoHistory;

  @NonNull
  public final TextView texNoHistory;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webview;

  /**
   * A subclass passes ten views already found, in the same alphabetical order as the fields;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentPropertyVrListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBack, ImageView imageNoList, ImageView ivBack,
      ConstraintLayout linearLayout, LinearLayout llAction, LinearLayout llNoHistory,
      TextView texNoHistory, TextView tvShare, TextView txtTitle, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.imageNoList = imageNoList;
    this.ivBack = ivBack;
    this.linearLayout = linearLayout;
    this.llAction = llAction;
    this.llNoHistory = llNoHistory;
    this.texNoHistory = texNoHistory;
    this.tvShare = tvShare;
    this.txtTitle = txtTitle;
    this.webview = webview;
  }

  @NonNull
  public static FragmentPropertyVrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertyVrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is added to root only when attachToRoot is true; otherwise root just
    // supplies layout parameters.
    return ViewDataBinding.<FragmentPropertyVrListBinding>inflateInternal(inflater, R.layout.fragment_property_vr_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPropertyVrListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertyVrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller adds the returned root view to a container itself.
    return ViewDataBinding.<FragmentPropertyVrListBinding>inflateInternal(inflater, R.layout.fragment_property_vr_list, null, false, component);
  }

  public static FragmentPropertyVrListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPropertyVrListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose which binding to build; the cast narrows it to
    // this type.
    return (FragmentPropertyVrListBinding)bind(component, view, R.layout.fragment_property_vr_list);
  }
}
