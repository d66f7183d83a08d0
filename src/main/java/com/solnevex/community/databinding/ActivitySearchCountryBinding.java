/*
 * Abstract binding for the country search screen. It exposes the search box and the list as final
 * fields and offers static inflate and bind helpers. Each helper without a component argument
 * passes the default binding component on to the overload that takes one. That overload inflates
 * or binds against activity_search_country. ActivitySearchCountryBindingImpl fills the fields from
 * the view tree.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in activity_search_country, one final field each, in alphabetical order.
 */
public abstract class ActivitySearchCountryBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView revList;

  /**
   * _localFieldCount is the number of observed fields passed on to ViewDataBinding; the two views
   * are assigned once here and never change.
   */
  protected ActivitySearchCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, RecyclerView revList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.revList = revList;
  }

  @NonNull
  public static ActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set with
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivitySearchCountryBinding>inflateInternal(inflater, R.layout.activity_search_country, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root parameters apply only once the caller adds the view
    // somewhere.
    return ViewDataBinding.<ActivitySearchCountryBinding>inflateInternal(inflater, R.layout.activity_search_country, null, false, component);
  }

  public static ActivitySearchCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchCountryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_search_country for this cast to hold.
    return (ActivitySearchCountryBinding)bind(component, view, R.layout.activity_search_country);
  }
}
