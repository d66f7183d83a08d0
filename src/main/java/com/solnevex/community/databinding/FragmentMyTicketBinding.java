/*
 * Binds the fragment_my_ticket layout, which exposes no view fields, so callers reach only the
 * root through getRoot(). The static factories inflate the layout or wrap an existing view, and
 * each one ends at ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_my_ticket.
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
 * Binding for fragment_my_ticket, which has no views with an id.
 */
public abstract class FragmentMyTicketBinding extends ViewDataBinding {
  protected FragmentMyTicketBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component, so the
    // component-taking overloads do the actual work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyTicketBinding>inflateInternal(inflater, R.layout.fragment_my_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyTicketBinding>inflateInternal(inflater, R.layout.fragment_my_ticket, null, false, component);
  }

  public static FragmentMyTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns whatever binding DataBindingUtil resolves for this layout id, cast to this type, so
    // the view passed is expected to be the root of an inflated fragment_my_ticket.
    return (FragmentMyTicketBinding)bind(component, view, R.layout.fragment_my_ticket);
  }
}
