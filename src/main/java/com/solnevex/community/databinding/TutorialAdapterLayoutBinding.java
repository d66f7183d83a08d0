/*
 * Wraps tutorial_adapter_layout with one typed field for its single id-bearing view, a TextView.
 * It also provides the static inflate and bind entry points. The entry points without a component
 * use DataBindingUtil's default component and reach ViewDataBinding by this layout's id.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in tutorial_adapter_layout, one final field each, in alphabetical order.
 */
public abstract class TutorialAdapterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtItem;

  /**
   * txtItem is set once here from the view that the subclass resolves.
   */
  protected TutorialAdapterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtItem = txtItem;
  }

  @NonNull
  public static TutorialAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged. When attachToRoot is false, the returned root
    // is not yet in any parent.
    return ViewDataBinding.<TutorialAdapterLayoutBinding>inflateInternal(inflater, R.layout.tutorial_adapter_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TutorialAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the root.
    return ViewDataBinding.<TutorialAdapterLayoutBinding>inflateInternal(inflater, R.layout.tutorial_adapter_layout, null, false, component);
  }

  public static TutorialAdapterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TutorialAdapterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to build. The cast holds only for a view inflated from
    // tutorial_adapter_layout.
    return (TutorialAdapterLayoutBinding)bind(component, view, R.layout.tutorial_adapter_layout);
  }
}
