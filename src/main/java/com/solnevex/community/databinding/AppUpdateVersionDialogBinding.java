/*
 * Exposes the five views of app_update_version_dialog that have an id and the static calls that
 * produce its binding. All inflate overloads reach inflateInternal with
 * R.layout.app_update_version_dialog, and all bind overloads reach the library's bind with that
 * id, so the concrete subclass comes from the library. The three LinearLayout fields are typed
 * only as layouts, so any click handling is attached by the caller. The protected constructor only
 * stores what it receives.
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

import com.solnevex.community.R;

/**
 * Views with an id in app_update_version_dialog, one final field each, in alphabetical order.
 */
public abstract class AppUpdateVersionDialogBinding extends ViewDataBinding {
  /**
   * Each of the three LinearLayout fields is a plain container, so callers set listeners on it
   * directly.
   */
  @NonNull
  public final LinearLayout llContactSupport;

  @NonNull
  public final LinearLayout llContinue;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNote;

  /**
   * Forwards the component, root and field count to ViewDataBinding, then assigns the five views
   * in order. Misordering the three LinearLayouts or the two TextViews would still compile.
   */
  protected AppUpdateVersionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llContactSupport, LinearLayout llContinue,
      LinearLayout llUpdate, TextView tvDesc, TextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContactSupport = llContactSupport;
    this.llContinue = llContinue;
    this.llUpdate = llUpdate;
    this.tvDesc = tvDesc;
    this.tvNote = tvNote;
  }

  @NonNull
  public static AppUpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the dialog's root to root; false only takes layout params from it.
    return ViewDataBinding.<AppUpdateVersionDialogBinding>inflateInternal(inflater, R.layout.app_update_version_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, which suits content handed to a dialog that supplies its own
    // window.
    return ViewDataBinding.<AppUpdateVersionDialogBinding>inflateInternal(inflater, R.layout.app_update_version_dialog, null, false, component);
  }

  public static AppUpdateVersionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdateVersionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from app_update_version_dialog yields this binding type, so the cast
    // can fail for any other view.
    return (AppUpdateVersionDialogBinding)bind(component, view, R.layout.app_update_version_dialog);
  }
}
