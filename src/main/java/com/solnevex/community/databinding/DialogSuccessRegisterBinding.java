/*
 * Gives dialog_success_register a typed binding with its one id'd view, a LinearLayout, as a
 * public final field, plus static factories that inflate or bind the layout.
 * DialogSuccessRegisterBindingImpl sets the field once through the protected constructor from
 * mapBindings slot 1. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which name
 * R.layout.dialog_success_register.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in dialog_success_register, one final field each, in alphabetical order.
 */
public abstract class DialogSuccessRegisterBinding extends ViewDataBinding {
  /**
   * From R.id.btn_continue in slot 1; its type is LinearLayout, not a button class.
   */
  @NonNull
  public final LinearLayout btnContinue;

  protected DialogSuccessRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnContinue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
  }

  @NonNull
  public static DialogSuccessRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent only supplies layout params unless attachToRoot is true, in which case the root
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuccessRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSuccessRegisterBinding>inflateInternal(inflater, R.layout.dialog_success_register, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSuccessRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuccessRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSuccessRegisterBinding>inflateInternal(inflater, R.layout.dialog_success_register, null, false, component);
  }

  public static DialogSuccessRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSuccessRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated dialog_success_register; the cast narrows the library's
    // result.
    return (DialogSuccessRegisterBinding)bind(component, view, R.layout.dialog_success_register);
  }
}
