/*
 * Gives typed access to the back button, title, progress bar and web view of the three-dimension
 * link layout. Static factories inflate R.layout.fragment_three_dimension_link or bind an existing
 * view of it. Overloads without a component argument add DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated forms, which call the base class.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

public abstract class FragmentThreeDimensionLinkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView threeDHolder;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores views that a subclass has already cast from the found-view array. The base constructor
   * receives the root and the count of observable fields.
   */
  protected FragmentThreeDimensionLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBack, ProgressBar progressBar, WebView threeDHolder,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.progressBar = progressBar;
    this.threeDHolder = threeDHolder;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentThreeDimensionLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed on this path, so the returned root has no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentThreeDimensionLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root before returning; false only uses root for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentThreeDimensionLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload that takes a parent ends here with this layout id.
    return ViewDataBinding.<FragmentThreeDimensionLinkBinding>inflateInternal(inflater, R.layout.fragment_three_dimension_link, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentThreeDimensionLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentThreeDimensionLinkBinding>inflateInternal(inflater, R.layout.fragment_three_dimension_link, null, false, component);
  }

  public static FragmentThreeDimensionLinkBinding bind(@NonNull View view) {
    // Use this when the layout was inflated elsewhere and its views must be reached from the
    // existing root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentThreeDimensionLinkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns the general binding type.
    return (FragmentThreeDimensionLinkBinding)bind(component, view, R.layout.fragment_three_dimension_link);
  }
}
