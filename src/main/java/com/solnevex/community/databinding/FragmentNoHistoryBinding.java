/*
 * Exposes the three views with an id in the fragment_no_history layout as typed fields, and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Each
 * factory without a component argument fills in DataBindingUtil.getDefaultComponent() and calls
 * the overload that takes one. That overload hands the work to ViewDataBinding with
 * R.layout.fragment_no_history. A concrete subclass supplies the views through the protected
 * constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_no_history, one final field each, in alphabetical order.
 */
public abstract class FragmentNoHistoryBinding extends ViewDataBinding {
  /**
   * The fields are final and set once in the constructor, so a binding keeps the same view objects
   * for its whole life; inflating again yields a new binding with new views.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView imageNoList;

  @NonNull
  public final TextView txtTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments arrive in field order,
   * which is alphabetical, so a subclass must pass them in that order and not in layout order.
   */
  protected FragmentNoHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, ImageView imageNoList, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.imageNoList = imageNoList;
    this.txtTitle = txtTitle;
  }

  /**
   * When attachToRoot is false, root only supplies layout params to the inflated root, and the
   * root is not added to it.
   */
  @NonNull
  public static FragmentNoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoHistoryBinding>inflateInternal(inflater, R.layout.fragment_no_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must place getRoot() into a view
   * tree itself.
   */
  @NonNull
  public static FragmentNoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoHistoryBinding>inflateInternal(inflater, R.layout.fragment_no_history, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast in the overload below depends on the base bind being
   * keyed to R.layout.fragment_no_history.
   */
  public static FragmentNoHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNoHistoryBinding)bind(component, view, R.layout.fragment_no_history);
  }
}
