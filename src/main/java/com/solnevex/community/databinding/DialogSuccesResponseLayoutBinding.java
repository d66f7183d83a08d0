/*
 * Exposes the two id'd TextViews of dialog_succes_response_layout as public final fields and
 * provides the static inflate and bind entry points for that layout.
 * DialogSuccesResponseLayoutBindingImpl supplies both views through the protected constructor from
 * mapBindings slots 1 and 2. Every factory ends in a ViewDataBinding call keyed by
 * R.layout.dialog_succes_response_layout, with the non-deprecated overloads supplying
 * DataBindingUtil.getDefaultComponent().
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in dialog_succes_response_layout, one final field each, in alphabetical order.
 */
public abstract class DialogSuccesResponseLayoutBinding extends ViewDataBinding {
  /**
   * From R.id.alert_msg, slot 1.
   */
  @NonNull
  public final TextView alertMsg;

  /**
   * From R.id.txt_btn_save, slot 2.
   */
  @NonNull
  public final TextView txtBtnSave;

  /**
   * Here alphabetical and layout order agree, so the subclass passes bindings[1] then bindings[2]
   * unchanged.
   */
  protected DialogSuccesResponseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alertMsg, TextView txtBtnSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMsg = alertMsg;
    this.txtBtnSave = txtBtnSave;
  }

  @NonNull
  public static DialogSuccesResponseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuccesResponseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSuccesResponseLayoutBinding>inflateInternal(inflater, R.layout.dialog_succes_response_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSuccesResponseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuccesResponseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached and the layout's own root params
    // are not applied.
    return ViewDataBinding.<DialogSuccesResponseLayoutBinding>inflateInternal(inflater, R.layout.dialog_succes_response_layout, null, false, component);
  }

  public static DialogSuccesResponseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSuccesResponseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSuccesResponseLayoutBinding)bind(component, view, R.layout.dialog_succes_response_layout);
  }
}
