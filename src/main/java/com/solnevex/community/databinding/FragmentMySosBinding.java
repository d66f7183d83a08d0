/*
 * Holds the back button and the two SlideToActView sliders of the fragment_my_sos layout as public
 * final fields, and offers static factories that either inflate that layout or wrap a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.fragment_my_sos. The concrete FragmentMySosBindingImpl finds the views and passes
 * them in through the protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ncorti.slidetoact.SlideToActView;
import com.solnevex.community.R;

/**
 * Views with an id in fragment_my_sos, one final field each, in alphabetical order.
 */
public abstract class FragmentMySosBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final SlideToActView hospitalSwitch;

  @NonNull
  public final SlideToActView policeSwitch;

  /**
   * The fields are set once here, and parameters follow field names alphabetically rather than
   * layout order, so a caller must pass each view in this order even where the layout differs.
   */
  protected FragmentMySosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, SlideToActView hospitalSwitch, SlideToActView policeSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.hospitalSwitch = hospitalSwitch;
    this.policeSwitch = policeSwitch;
  }

  @NonNull
  public static FragmentMySosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMySosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMySosBinding>inflateInternal(inflater, R.layout.fragment_my_sos, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMySosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMySosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is left detached, so the caller
    // must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentMySosBinding>inflateInternal(inflater, R.layout.fragment_my_sos, null, false, component);
  }

  public static FragmentMySosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMySosBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMySosBinding)bind(component, view, R.layout.fragment_my_sos);
  }
}
