/*
 * Gives typed access to the back and submit button containers and the three TextViews of
 * fragment_edit_tenant. The static factories lead to the ViewDataBinding base class, which creates
 * the implementation registered for this layout and passes the five views into the protected
 * constructor. After that, the fields are fixed.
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
 * Views with an id in fragment_edit_tenant, one final field each, in alphabetical order.
 */
public abstract class FragmentEditTenantBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnSubmit;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView inputRelationship;

  @NonNull
  public final TextView txtTitle;

  /**
   * The arguments come in alphabetical field order. btnBack and btnSubmit share a type, so
   * swapping them would compile but wire the wrong views.
   */
  protected FragmentEditTenantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, LinearLayout btnSubmit, TextView headerTitle,
      TextView inputRelationship, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.headerTitle = headerTitle;
    this.inputRelationship = inputRelationship;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentEditTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated; it forwards every argument, together with the layout id,
    // to inflateInternal.
    return ViewDataBinding.<FragmentEditTenantBinding>inflateInternal(inflater, R.layout.fragment_edit_tenant, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditTenantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditTenantBinding>inflateInternal(inflater, R.layout.fragment_edit_tenant, null, false, component);
  }

  public static FragmentEditTenantBinding bind(@NonNull View view) {
    // Applies the same default-component delegation as inflate, for a view that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditTenantBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base class returning the implementation registered for
    // fragment_edit_tenant.
    return (FragmentEditTenantBinding)bind(component, view, R.layout.fragment_edit_tenant);
  }
}
