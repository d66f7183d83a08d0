/*
 * Holds six views from dialog_confirm_visitor_layout, four TextViews and two ImageViews, one
 * public final field each. Static inflate overloads build the tree and its binding; bind wraps a
 * view already inflated from the layout. The overloads without a component take DataBindingUtil's
 * default and delegate to deprecated overloads that hand R.layout.dialog_confirm_visitor_layout to
 * ViewDataBinding. The protected constructor is the only place the fields are set.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in dialog_confirm_visitor_layout, one final field each, in alphabetical order.
 */
public abstract class DialogConfirmVisitorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final TextView indicatorText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView textName;

  /**
   * A subclass passes the six views in the fields' alphabetical order; the parameters must match
   * that order, because several share a type and a slip would not fail to compile.
   */
  protected DialogConfirmVisitorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelBtn, TextView confirmBtn, ImageView imageIndicator,
      TextView indicatorText, ImageView ivClose, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.imageIndicator = imageIndicator;
    this.indicatorText = indicatorText;
    this.ivClose = ivClose;
    this.textName = textName;
  }

  @NonNull
  public static DialogConfirmVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters for the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConfirmVisitorLayoutBinding>inflateInternal(inflater, R.layout.dialog_confirm_visitor_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the XML root's layout parameters are not applied and the
    // tree stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmVisitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogConfirmVisitorLayoutBinding>inflateInternal(inflater, R.layout.dialog_confirm_visitor_layout, null, false, component);
  }

  public static DialogConfirmVisitorLayoutBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated, with the default component, instead of building a
    // new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmVisitorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed in, not read from the view, so the view should come from
    // dialog_confirm_visitor_layout.
    return (DialogConfirmVisitorLayoutBinding)bind(component, view, R.layout.dialog_confirm_visitor_layout);
  }
}
