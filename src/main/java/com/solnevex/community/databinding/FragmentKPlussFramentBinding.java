/*
 * Holds the back button container, a WebView and a title TextView from fragment_k_pluss_frament,
 * created through static inflate and bind factories. Every factory ends in the ViewDataBinding
 * base class. That class finds the implementation for this layout id and passes the three views to
 * the protected constructor, which fixes the fields for the life of the binding.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_k_pluss_frament, one final field each, in alphabetical order.
 */
public abstract class FragmentKPlussFramentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final WebView threeDHolder;

  @NonNull
  public final TextView txtTitle;

  /**
   * The views arrive in alphabetical field order: btnBack, threeDHolder, then txtTitle.
   */
  protected FragmentKPlussFramentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, WebView threeDHolder, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.threeDHolder = threeDHolder;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentKPlussFramentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKPlussFramentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The optional root is attached to only when attachToRoot is true; otherwise it just shapes
    // the layout params.
    return ViewDataBinding.<FragmentKPlussFramentBinding>inflateInternal(inflater, R.layout.fragment_k_pluss_frament, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKPlussFramentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKPlussFramentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentKPlussFramentBinding>inflateInternal(inflater, R.layout.fragment_k_pluss_frament, null, false, component);
  }

  public static FragmentKPlussFramentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKPlussFramentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result that the base class builds for a view inflated from this layout.
    return (FragmentKPlussFramentBinding)bind(component, view, R.layout.fragment_k_pluss_frament);
  }
}
