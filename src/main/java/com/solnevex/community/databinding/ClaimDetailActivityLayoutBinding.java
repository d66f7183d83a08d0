/*
 * Offers the static ways to get a binding for claim_detail_activity_layout: inflate builds the
 * tree and its binding, and bind wraps a view already inflated from that layout. Overloads without
 * a component look up DataBindingUtil's default and delegate to deprecated overloads that pass
 * R.layout.claim_detail_activity_layout to ViewDataBinding. No view fields exist, so callers reach
 * the tree only through the binding's root.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Binding for claim_detail_activity_layout, which has no views with an id.
 */
public abstract class ClaimDetailActivityLayoutBinding extends ViewDataBinding {
  /**
   * Passes the component, root and local field count straight to ViewDataBinding; there are no
   * views to store.
   */
  protected ClaimDetailActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ClaimDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClaimDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only lends layout
    // parameters, and a null root lends none.
    return ViewDataBinding.<ClaimDetailActivityLayoutBinding>inflateInternal(inflater, R.layout.claim_detail_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ClaimDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClaimDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attaching leaves the new tree detached, with its XML root's layout
    // parameters unapplied.
    return ViewDataBinding.<ClaimDetailActivityLayoutBinding>inflateInternal(inflater, R.layout.claim_detail_activity_layout, null, false, component);
  }

  public static ClaimDetailActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClaimDetailActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the given layout id rather than reading one from the view, so the view should come from
    // this layout.
    return (ClaimDetailActivityLayoutBinding)bind(component, view, R.layout.claim_detail_activity_layout);
  }
}
