/*
 * Gives callers typed access to the submit button container in the menu_not_allowed_dialog layout,
 * either by inflating that layout or by binding to a view already inflated from it. All inflate
 * overloads end in inflateInternal with R.layout.menu_not_allowed_dialog. A concrete subclass
 * finds the view and sets the single final field through the protected constructor.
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
 * Views with an id in menu_not_allowed_dialog, one final field each, in alphabetical order.
 */
public abstract class MenuNotAllowedDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnSubmit;

  /**
   * The count given to the parent is the number of observed fields; the subclass passes zero.
   */
  protected MenuNotAllowedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
  }

  @NonNull
  public static MenuNotAllowedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuNotAllowedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters for the new view, and it becomes the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<MenuNotAllowedDialogBinding>inflateInternal(inflater, R.layout.menu_not_allowed_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MenuNotAllowedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuNotAllowedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent leaves the root free to be handed to a dialog or another
    // container later.
    return ViewDataBinding.<MenuNotAllowedDialogBinding>inflateInternal(inflater, R.layout.menu_not_allowed_dialog, null, false, component);
  }

  public static MenuNotAllowedDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuNotAllowedDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from menu_not_allowed_dialog.
    return (MenuNotAllowedDialogBinding)bind(component, view, R.layout.menu_not_allowed_dialog);
  }
}
