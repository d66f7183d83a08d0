/*
 * Gives callers the four id-bearing views of adapter_home_menu_layout as non-null public fields:
 * an ImageView, the menuText TextView, the showBadgetInbox LinearLayout and the txtBadgeInbox
 * TextView. Static inflate and bind factories return instances. The factories without a component
 * argument use DataBindingUtil.getDefaultComponent() and forward to deprecated overloads, which
 * pass R.layout.adapter_home_menu_layout to ViewDataBinding.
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
 * Views with an id in adapter_home_menu_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterHomeMenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconMenuItem;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final LinearLayout showBadgetInbox;

  @NonNull
  public final TextView txtBadgeInbox;

  /**
   * Parameters keep the fields' alphabetical order, which here matches the implementation's slot
   * numbers 1 to 4.
   */
  protected AdapterHomeMenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconMenuItem, TextView menuText, LinearLayout showBadgetInbox,
      TextView txtBadgeInbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconMenuItem = iconMenuItem;
    this.menuText = menuText;
    this.showBadgetInbox = showBadgetInbox;
    this.txtBadgeInbox = txtBadgeInbox;
  }

  @NonNull
  public static AdapterHomeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false leaves adding it to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHomeMenuLayoutBinding>inflateInternal(inflater, R.layout.adapter_home_menu_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHomeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHomeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is detached and takes no layout parameters from a
    // container.
    return ViewDataBinding.<AdapterHomeMenuLayoutBinding>inflateInternal(inflater, R.layout.adapter_home_menu_layout, null, false, component);
  }

  public static AdapterHomeMenuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHomeMenuLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view of this layout and casts it to this type.
    return (AdapterHomeMenuLayoutBinding)bind(component, view, R.layout.adapter_home_menu_layout);
  }
}
