/*
 * Gives typed entry points for the dialog_share_log layout: the inflate overloads and bind all end
 * in ViewDataBinding calls keyed by R.layout.dialog_share_log, and the overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones. No view
 * fields exist because the layout gives no view an id, so callers reach views only through
 * getRoot().
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Binding for dialog_share_log, which has no views with an id.
 */
public abstract class DialogShareLogBinding extends ViewDataBinding {
  /**
   * DialogShareLogBindingImpl passes 0 as the local field count, since it observes no fields.
   */
  protected DialogShareLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogShareLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareLogBinding>inflateInternal(inflater, R.layout.dialog_share_log, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareLogBinding>inflateInternal(inflater, R.layout.dialog_share_log, null, false, component);
  }

  public static DialogShareLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareLogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated dialog_share_log; the cast narrows the library's generic
    // result to this type.
    return (DialogShareLogBinding)bind(component, view, R.layout.dialog_share_log);
  }
}
