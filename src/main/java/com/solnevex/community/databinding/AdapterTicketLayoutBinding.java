/*
 * Binds adapter_ticket_layout, which exposes no views as fields, so a binding is useful only for
 * inflating the layout and reaching its root through getRoot(). The inflate overloads end in
 * inflateInternal with R.layout.adapter_ticket_layout, and the bind overloads end in the library's
 * bind with the same id.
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
 * Binding for adapter_ticket_layout, which has no views with an id.
 */
public abstract class AdapterTicketLayoutBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding because there are no view fields to store.
   */
  protected AdapterTicketLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false root only supplies layout
    // params.
    return ViewDataBinding.<AdapterTicketLayoutBinding>inflateInternal(inflater, R.layout.adapter_ticket_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTicketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout params are not resolved against one.
    return ViewDataBinding.<AdapterTicketLayoutBinding>inflateInternal(inflater, R.layout.adapter_ticket_layout, null, false, component);
  }

  public static AdapterTicketLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTicketLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from adapter_ticket_layout.
    return (AdapterTicketLayoutBinding)bind(component, view, R.layout.adapter_ticket_layout);
  }
}
