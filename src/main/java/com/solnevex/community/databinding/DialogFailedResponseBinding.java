/*
 * Gives typed access to the three id-bearing TextViews of the dialog_failed_response layout, plus
 * static ways to get such a binding. The inflate overloads build the view tree from
 * R.layout.dialog_failed_response through the data binding library. The bind overloads wrap a view
 * tree that already exists. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent(), so every path ends in one of the component-taking
 * methods. The fields are set once, by a subclass constructor that has already looked the views
 * up.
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
 * Views with an id in dialog_failed_response, one final field each, in alphabetical order.
 */
public abstract class DialogFailedResponseBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertMsg;

  @NonNull
  public final TextView txtBtnSave;

  @NonNull
  public final TextView txtImportant;

  /**
   * Parameters follow the alphabetical field order, not the order of the views in the layout, so a
   * subclass must pass each view into its matching slot.
   */
  protected DialogFailedResponseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertMsg, TextView txtBtnSave, TextView txtImportant) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMsg = alertMsg;
    this.txtBtnSave = txtBtnSave;
    this.txtImportant = txtImportant;
  }

  @NonNull
  public static DialogFailedResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent may be null; with no parent there is nothing to attach to, whatever attachToRoot
    // says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFailedResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFailedResponseBinding>inflateInternal(inflater, R.layout.dialog_failed_response, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFailedResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFailedResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back detached and without layout params
    // taken from a parent.
    return ViewDataBinding.<DialogFailedResponseBinding>inflateInternal(inflater, R.layout.dialog_failed_response, null, false, component);
  }

  public static DialogFailedResponseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFailedResponseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which layout the view must come from, and the cast relies on
    // that layout producing this binding type.
    return (DialogFailedResponseBinding)bind(component, view, R.layout.dialog_failed_response);
  }
}
