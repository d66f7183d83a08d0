/*
 * Gives typed access to the four id-bearing views of dialog_preview_picture_chat_layout (a
 * LinearLayout, an EditText, a Button and an ImageView) and to the static factories that produce
 * the binding. The inflate overloads build the tree from
 * R.layout.dialog_preview_picture_chat_layout through the data binding library. The bind overloads
 * wrap a tree inflated elsewhere. Each overload lacking a component passes
 * DataBindingUtil.getDefaultComponent(), so every route ends in a component-taking method. A
 * subclass constructor assigns each field once.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in dialog_preview_picture_chat_layout, one final field each, in alphabetical order.
 */
public abstract class DialogPreviewPictureChatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final EditText message;

  @NonNull
  public final Button sendMessage;

  @NonNull
  public final ImageView zoomimg;

  /**
   * Parameters follow alphabetical field order (btnCancel, message, sendMessage, zoomimg). Here
   * each parameter has a different type, so a misordered call would not compile.
   */
  protected DialogPreviewPictureChatLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnCancel, EditText message, Button sendMessage,
      ImageView zoomimg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.message = message;
    this.sendMessage = sendMessage;
    this.zoomimg = zoomimg;
  }

  @NonNull
  public static DialogPreviewPictureChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent may be null, leaving attachToRoot with nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPreviewPictureChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPreviewPictureChatLayoutBinding>inflateInternal(inflater, R.layout.dialog_preview_picture_chat_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPreviewPictureChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPreviewPictureChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the tree detached, without parent layout params.
    return ViewDataBinding.<DialogPreviewPictureChatLayoutBinding>inflateInternal(inflater, R.layout.dialog_preview_picture_chat_layout, null, false, component);
  }

  public static DialogPreviewPictureChatLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPreviewPictureChatLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.dialog_preview_picture_chat_layout for the library to
    // produce this type, and the cast relies on that.
    return (DialogPreviewPictureChatLayoutBinding)bind(component, view, R.layout.dialog_preview_picture_chat_layout);
  }
}
