/*
 * Gives typed access to the one TextView of custom_badge_layout. The static inflate overloads
 * build the view tree through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree
 * built elsewhere. Each overload without a component argument forwards with
 * DataBindingUtil.getDefaultComponent().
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

public abstract class CustomBadgeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView textBadge;

  /**
   * The subclass passes the view it found for R.id.text_badge, and it is stored once in a final
   * field.
   */
  protected CustomBadgeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textBadge = textBadge;
  }

  /**
   * attachToRoot true adds the tree to root. False uses root only for layout parameters.
   */
  @NonNull
  public static CustomBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CustomBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.custom_badge_layout and returns the binding that matches
    // it; component may be null.
    return ViewDataBinding.<CustomBadgeLayoutBinding>inflateInternal(inflater, R.layout.custom_badge_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CustomBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomBadgeLayoutBinding>inflateInternal(inflater, R.layout.custom_badge_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from custom_badge_layout.
   */
  public static CustomBadgeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CustomBadgeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from custom_badge_layout.
    return (CustomBadgeLayoutBinding)bind(component, view, R.layout.custom_badge_layout);
  }
}
