/*
 * Holds typed references to the image and title views of fragment_no_list_yet, and offers static
 * factories that inflate that layout or wrap a view already inflated from it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the ones that take it.
 * Those then call into ViewDataBinding with R.layout.fragment_no_list_yet.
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
 * Views with an id in fragment_no_list_yet, one final field each, in alphabetical order.
 */
public abstract class FragmentNoListYetBinding extends ViewDataBinding {
  /**
   * Both fields are final and non-null. They are assigned once from the subclass's mapped views
   * and never replaced.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView txtTitle;

  /**
   * The two views come in field order, imageView3 before txtTitle, which differs from their slot
   * order only in name and not here in position.
   */
  protected FragmentNoListYetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView3, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView3 = imageView3;
    this.txtTitle = txtTitle;
  }

  /**
   * Delegates with the default component; with attachToRoot false, root only provides layout
   * params.
   */
  @NonNull
  public static FragmentNoListYetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null; it is handed to inflateInternal unchanged, together with this layout's
   * id.
   */
  @NonNull
  @Deprecated
  public static FragmentNoListYetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoListYetBinding>inflateInternal(inflater, R.layout.fragment_no_list_yet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoListYetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Behaves like the four-argument form with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentNoListYetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoListYetBinding>inflateInternal(inflater, R.layout.fragment_no_list_yet, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentNoListYetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoListYetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNoListYetBinding)bind(component, view, R.layout.fragment_no_list_yet);
  }
}
