/*
 * Binds the views of the fragment_my_pin layout to typed final fields and offers the same inflate
 * and bind entry points as the other bindings here. inflate builds the tree from the layout
 * resource, and bind wraps a tree that already exists. ViewDataBinding then creates the concrete
 * subclass that fills the fields. Besides standard widgets, it exposes an IndicatorDots and a
 * PinLockView from the pinlockview library.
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

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.solnevex.community.R;

public abstract class FragmentMyPinBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  /**
   * Typed as the library classes, so their own methods can be called without a cast.
   */
  @NonNull
  public final IndicatorDots indicatorDots;

  @NonNull
  public final PinLockView pinLockView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameters follow field declaration order, and FragmentMyPinBindingImpl passes the views in
   * exactly that order.
   */
  protected FragmentMyPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, IndicatorDots indicatorDots, PinLockView pinLockView,
      ImageView profileImage, TextView profileName, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.indicatorDots = indicatorDots;
    this.pinLockView = pinLockView;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentMyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set on DataBindingUtil. root and attachToRoot
    // behave as they do for LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyPinBinding>inflateInternal(inflater, R.layout.fragment_my_pin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to take effect in until the
    // view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyPinBinding>inflateInternal(inflater, R.layout.fragment_my_pin, null, false, component);
  }

  public static FragmentMyPinBinding bind(@NonNull View view) {
    // view must already be the root of a tree inflated from fragment_my_pin.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this type.
    return (FragmentMyPinBinding)bind(component, view, R.layout.fragment_my_pin);
  }
}
