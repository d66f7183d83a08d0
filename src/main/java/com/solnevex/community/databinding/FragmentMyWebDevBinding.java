/*
 * Exposes the WebView and a LinearLayout of fragment_my_web_dev as public final fields, and
 * provides static factories that inflate that layout or bind a view already inflated from it.
 * Every path ends at ViewDataBinding with R.layout.fragment_my_web_dev.
 * FragmentMyWebDevBindingImpl passes the found views into the protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_my_web_dev, one final field each, in alphabetical order.
 */
public abstract class FragmentMyWebDevBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoHistory;

  @NonNull
  public final WebView web;

  /**
   * llNoHistory comes before web because parameters follow field names alphabetically, not the
   * layout order in which the WebView comes first.
   */
  protected FragmentMyWebDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNoHistory, WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoHistory = llNoHistory;
    this.web = web;
  }

  @NonNull
  public static FragmentMyWebDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyWebDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyWebDevBinding>inflateInternal(inflater, R.layout.fragment_my_web_dev, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyWebDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyWebDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyWebDevBinding>inflateInternal(inflater, R.layout.fragment_my_web_dev, null, false, component);
  }

  public static FragmentMyWebDevBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which stays null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyWebDevBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyWebDevBinding)bind(component, view, R.layout.fragment_my_web_dev);
  }
}
