/*
 * Exposes the code EditText and the accept and cancel TextViews of dialog_invitation as typed
 * final fields, plus static factories for the binding. The inflate overloads create the tree from
 * R.layout.dialog_invitation, and the bind overloads attach to a view that was already inflated.
 * Overloads that take no component fill in DataBindingUtil.getDefaultComponent(), so all paths end
 * in the component-taking versions. A subclass constructor supplies the views after looking them
 * up.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in dialog_invitation, one final field each, in alphabetical order.
 */
public abstract class DialogInvitationBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputCode;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvCancel;

  /**
   * Views arrive in alphabetical field order (inputCode, tvAccept, tvCancel), so a caller must map
   * each layout view to the matching parameter.
   */
  protected DialogInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputCode, TextView tvAccept, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputCode = inputCode;
    this.tvAccept = tvAccept;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static DialogInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null parent is allowed; attachToRoot then has no parent to act on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInvitationBinding>inflateInternal(inflater, R.layout.dialog_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree with no parent layout params applied.
    return ViewDataBinding.<DialogInvitationBinding>inflateInternal(inflater, R.layout.dialog_invitation, null, false, component);
  }

  public static DialogInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInvitationBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view against R.layout.dialog_invitation, and the cast relies on that
    // layout yielding this binding class.
    return (DialogInvitationBinding)bind(component, view, R.layout.dialog_invitation);
  }
}
