/*
 * Gives typed access to the three views with ids in adapter_image_pet_layout: two images and one
 * text. A caller gets an instance in one of two ways: inflate builds a new view tree from the
 * layout, and bind wraps a tree that was already inflated from it. Both paths go through the data
 * binding library, which chooses the concrete subclass for this layout. The shorter overloads only
 * add the default binding component and pass the call on to the overloads that take one.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in adapter_image_pet_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterImagePetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteme;

  @NonNull
  public final ImageView images;

  @NonNull
  public final TextView tvPetPosition;

  /**
   * Receives views that the subclass has already found in the tree. _localFieldCount is the number
   * of observed fields, and the base class sizes its listener slots from it.
   */
  protected AdapterImagePetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteme, ImageView images, TextView tvPetPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteme = deleteme;
    this.images = images;
    this.tvPetPosition = tvPetPosition;
  }

  @NonNull
  public static AdapterImagePetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters for the new top view, and
    // the caller must add the view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterImagePetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterImagePetLayoutBinding>inflateInternal(inflater, R.layout.adapter_image_pet_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterImagePetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterImagePetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater cannot resolve the top view's parent-dependent layout
    // attributes, so the returned tree is detached and lacks those parameters.
    return ViewDataBinding.<AdapterImagePetLayoutBinding>inflateInternal(inflater, R.layout.adapter_image_pet_layout, null, false, component);
  }

  /**
   * The view must be the top view of a tree inflated from adapter_image_pet_layout, because the
   * library looks up the binding by that layout id before the cast.
   */
  public static AdapterImagePetLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterImagePetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterImagePetLayoutBinding)bind(component, view, R.layout.adapter_image_pet_layout);
  }
}
