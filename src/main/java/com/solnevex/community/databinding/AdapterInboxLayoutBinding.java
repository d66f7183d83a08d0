/*
 * Gives typed access to the six views with ids in adapter_inbox_layout: two LinearLayouts and four
 * TextViews. A caller gets an instance by inflating a new tree with inflate or by wrapping an
 * existing tree with bind. The data binding library supplies the matching concrete subclass in
 * both cases. The overloads that take no component fill in the default component and then call the
 * fuller overloads.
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
 * Views with an id in adapter_inbox_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterInboxLayoutBinding extends ViewDataBinding {
  /**
   * In AdapterInboxLayoutBindingImpl this field holds the layout's root view, slot 0, and not a
   * child view.
   */
  @NonNull
  public final LinearLayout btnSwiming;

  @NonNull
  public final LinearLayout showUnread;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * Gets its views from the subclass. The base class sizes its observed-field listeners from
   * _localFieldCount.
   */
  protected AdapterInboxLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnSwiming, LinearLayout showUnread, TextView txtDesc, TextView txtStatus,
      TextView txtTime, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwiming = btnSwiming;
    this.showUnread = showUnread;
    this.txtDesc = txtDesc;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static AdapterInboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root, if it is given, only contributes layout parameters, and
    // the caller must attach the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterInboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterInboxLayoutBinding>inflateInternal(inflater, R.layout.adapter_inbox_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterInboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterInboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload has no parent, so the tree is left detached and its top view's
    // parent-dependent layout attributes are not resolved.
    return ViewDataBinding.<AdapterInboxLayoutBinding>inflateInternal(inflater, R.layout.adapter_inbox_layout, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from adapter_inbox_layout, because the lookup is
   * keyed by that layout id.
   */
  public static AdapterInboxLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterInboxLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterInboxLayoutBinding)bind(component, view, R.layout.adapter_inbox_layout);
  }
}
