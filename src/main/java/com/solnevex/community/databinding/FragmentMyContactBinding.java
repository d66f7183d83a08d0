/*
 * Holds the typed views of fragment_my_contact, two LinearLayouts and two TextViews, and the
 * static ways to get such a binding. The inflate overloads without a component fill in
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads call
 * inflateInternal with this layout id. bind wraps an existing view. The concrete subclass supplies
 * the views through the protected constructor, so the fields are set once.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_my_contact, one final field each, in alphabetical order.
 */
public abstract class FragmentMyContactBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pmPhone;

  @NonNull
  public final LinearLayout securityCall;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvContactPm;

  protected FragmentMyContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout pmPhone, LinearLayout securityCall, TextView textView4, TextView tvContactPm) {
    // The field count goes straight to ViewDataBinding; the subclass passes 0 because it observes
    // nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.pmPhone = pmPhone;
    this.securityCall = securityCall;
    this.textView4 = textView4;
    this.tvContactPm = tvContactPm;
  }

  @NonNull
  public static FragmentMyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the views are not added to
    // it.
    return ViewDataBinding.<FragmentMyContactBinding>inflateInternal(inflater, R.layout.fragment_my_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false, so the caller must attach the returned root.
    return ViewDataBinding.<FragmentMyContactBinding>inflateInternal(inflater, R.layout.fragment_my_contact, null, false, component);
  }

  public static FragmentMyContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding by layout id, so this cast needs a view inflated from
    // fragment_my_contact.
    return (FragmentMyContactBinding)bind(component, view, R.layout.fragment_my_contact);
  }
}
