/*
 * Provides typed final fields for the five id-bearing views of dialog_new_importan_claim_layout:
 * three TextViews, a LinearLayout and an ImageView. It also provides static inflate and bind entry
 * points. The inflate overloads build the tree from R.layout.dialog_new_importan_claim_layout,
 * while the bind overloads wrap an existing tree; both go through the data binding library. The
 * component-free overloads forward DataBindingUtil.getDefaultComponent(). A subclass constructor
 * assigns every field once.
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
 * Views with an id in dialog_new_importan_claim_layout, one final field each, in alphabetical order.
 */
public abstract class DialogNewImportanClaimLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertMsg;

  @NonNull
  public final LinearLayout btnSubmit;

  @NonNull
  public final ImageView imageDialog;

  @NonNull
  public final TextView txtBtnSave;

  @NonNull
  public final TextView txtImportant;

  /**
   * Parameters are in alphabetical field order (alertMsg, btnSubmit, imageDialog, txtBtnSave,
   * txtImportant). The three TextViews share a type, so a misordered call would still compile but
   * fill the wrong fields.
   */
  protected DialogNewImportanClaimLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alertMsg, LinearLayout btnSubmit, ImageView imageDialog,
      TextView txtBtnSave, TextView txtImportant) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMsg = alertMsg;
    this.btnSubmit = btnSubmit;
    this.imageDialog = imageDialog;
    this.txtBtnSave = txtBtnSave;
    this.txtImportant = txtImportant;
  }

  @NonNull
  public static DialogNewImportanClaimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent may be null, in which case attachToRoot has nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewImportanClaimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNewImportanClaimLayoutBinding>inflateInternal(inflater, R.layout.dialog_new_importan_claim_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNewImportanClaimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewImportanClaimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached tree without parent layout params.
    return ViewDataBinding.<DialogNewImportanClaimLayoutBinding>inflateInternal(inflater, R.layout.dialog_new_importan_claim_layout, null, false, component);
  }

  public static DialogNewImportanClaimLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNewImportanClaimLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library matches the view against this layout id, and the cast depends on that match.
    return (DialogNewImportanClaimLayoutBinding)bind(component, view, R.layout.dialog_new_importan_claim_layout);
  }
}
