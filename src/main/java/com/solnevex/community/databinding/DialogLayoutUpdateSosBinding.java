/*
 * Holds typed references to the seven id-bearing views of dialog_layout_update_sos: five
 * LinearLayouts and two TextViews. It also offers the static inflate and bind entry points.
 * Inflating creates the tree from R.layout.dialog_layout_update_sos, and binding wraps a tree that
 * already exists; both go through the data binding library. The component-free overloads forward
 * DataBindingUtil.getDefaultComponent() to the component-taking ones. A subclass constructor fills
 * the final fields once.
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
 * Views with an id in dialog_layout_update_sos, one final field each, in alphabetical order.
 */
public abstract class DialogLayoutUpdateSosBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnNo;

  @NonNull
  public final LinearLayout btnNo2;

  @NonNull
  public final LinearLayout btnYes;

  @NonNull
  public final LinearLayout btnYes2;

  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtYes;

  /**
   * Parameters follow alphabetical field order (btnCancel, btnNo, btnNo2, btnYes, btnYes2, txtNo,
   * txtYes), not layout order. A caller passing views in layout order would put them in the wrong
   * fields, since both TextView slots and all LinearLayout slots share a type.
   */
  protected DialogLayoutUpdateSosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCancel, LinearLayout btnNo, LinearLayout btnNo2, LinearLayout btnYes,
      LinearLayout btnYes2, TextView txtNo, TextView txtYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnNo = btnNo;
    this.btnNo2 = btnNo2;
    this.btnYes = btnYes;
    this.btnYes2 = btnYes2;
    this.txtNo = txtNo;
    this.txtYes = txtYes;
  }

  @NonNull
  public static DialogLayoutUpdateSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent may be null; then attachToRoot has nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutUpdateSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLayoutUpdateSosBinding>inflateInternal(inflater, R.layout.dialog_layout_update_sos, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLayoutUpdateSosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutUpdateSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the tree without a parent, so no parent layout params apply.
    return ViewDataBinding.<DialogLayoutUpdateSosBinding>inflateInternal(inflater, R.layout.dialog_layout_update_sos, null, false, component);
  }

  public static DialogLayoutUpdateSosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutUpdateSosBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id identifies which layout the view must belong to, and the cast depends on that
    // match.
    return (DialogLayoutUpdateSosBinding)bind(component, view, R.layout.dialog_layout_update_sos);
  }
}
