/*
 * Holds two LinearLayouts and an ImageView from dialog_chose_picture. Its static factories create
 * a binding by inflating that layout or by wrapping a view already inflated from it. Overloads
 * without a component take DataBindingUtil's default and delegate to deprecated overloads that
 * pass R.layout.dialog_chose_picture to ViewDataBinding. The protected constructor assigns each
 * view field exactly once.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in dialog_chose_picture, one final field each, in alphabetical order.
 */
public abstract class DialogChosePictureBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final LinearLayout btnGallery;

  @NonNull
  public final ImageView imgClose;

  /**
   * Called only by a subclass, which has already found the three views; ViewDataBinding receives
   * the component, root and local field count first.
   */
  protected DialogChosePictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCamera, LinearLayout btnGallery, ImageView imgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.imgClose = imgClose;
  }

  @NonNull
  public static DialogChosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for the tree's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChosePictureBinding>inflateInternal(inflater, R.layout.dialog_chose_picture, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChosePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree stays detached and its XML root's layout parameters go
    // unused.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChosePictureBinding>inflateInternal(inflater, R.layout.dialog_chose_picture, null, false, component);
  }

  public static DialogChosePictureBinding bind(@NonNull View view) {
    // Binds over an existing view with the default component instead of inflating anew.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChosePictureBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is supplied here, not read from the view, so the view should come from this
    // layout.
    return (DialogChosePictureBinding)bind(component, view, R.layout.dialog_chose_picture);
  }
}
