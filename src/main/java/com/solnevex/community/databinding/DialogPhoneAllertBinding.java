/*
 * Exposes the four id-bearing views of dialog_phone_allert (a TextView, two LinearLayouts and an
 * ImageView) as typed final fields, with static factories for the binding. The inflate overloads
 * create the tree from R.layout.dialog_phone_allert, and the bind overloads attach to a view that
 * already exists. The overloads without a component supply DataBindingUtil.getDefaultComponent(),
 * so all calls end in the component-taking methods. A subclass sets the fields once, through the
 * constructor.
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
 * Views with an id in dialog_phone_allert, one final field each, in alphabetical order.
 */
public abstract class DialogPhoneAllertBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertMsg;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnSubmit;

  @NonNull
  public final ImageView imageDialog;

  /**
   * Views are taken in alphabetical field order (alertMsg, btnCancel, btnSubmit, imageDialog). The
   * two LinearLayouts share a type, so swapping them would compile but misroute clicks.
   */
  protected DialogPhoneAllertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertMsg, LinearLayout btnCancel, LinearLayout btnSubmit, ImageView imageDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMsg = alertMsg;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.imageDialog = imageDialog;
  }

  @NonNull
  public static DialogPhoneAllertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null parent is accepted; attachToRoot then does nothing.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhoneAllertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPhoneAllertBinding>inflateInternal(inflater, R.layout.dialog_phone_allert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPhoneAllertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhoneAllertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false yields a detached tree with no parent layout params.
    return ViewDataBinding.<DialogPhoneAllertBinding>inflateInternal(inflater, R.layout.dialog_phone_allert, null, false, component);
  }

  public static DialogPhoneAllertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPhoneAllertBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is what the library checks the view against, and the cast assumes the match.
    return (DialogPhoneAllertBinding)bind(component, view, R.layout.dialog_phone_allert);
  }
}
