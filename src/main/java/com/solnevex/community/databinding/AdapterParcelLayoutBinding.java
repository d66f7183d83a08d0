/*
 * Gives typed access to the nine views with ids in adapter_parcel_layout: one image and eight
 * texts. A caller can inflate a new tree from the layout with inflate, or wrap a tree already
 * inflated from it with bind. In both cases the data binding library creates the subclass that
 * belongs to this layout. The overloads without a component add the default binding component and
 * call through to the overloads that take one.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in adapter_parcel_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterParcelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView imageParcel;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView textParcelId;

  @NonNull
  public final TextView textPickUpAt;

  @NonNull
  public final TextView textReceiverContact;

  @NonNull
  public final TextView textReceiverName;

  @NonNull
  public final TextView textRemark;

  /**
   * Takes the nine views in parameter order from the subclass, and passes _localFieldCount to the
   * base class for its observed-field slots.
   */
  protected AdapterParcelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView headline, ImageView imageParcel, TextView indicator,
      TextView textParcelId, TextView textPickUpAt, TextView textReceiverContact,
      TextView textReceiverName, TextView textRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.headline = headline;
    this.imageParcel = imageParcel;
    this.indicator = indicator;
    this.textParcelId = textParcelId;
    this.textPickUpAt = textPickUpAt;
    this.textReceiverContact = textReceiverContact;
    this.textReceiverName = textReceiverName;
    this.textRemark = textRemark;
  }

  @NonNull
  public static AdapterParcelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters to the top view, and the
    // caller must add the tree to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterParcelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterParcelLayoutBinding>inflateInternal(inflater, R.layout.adapter_parcel_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterParcelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterParcelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the top view's parent-dependent layout attributes stay
    // unresolved and the tree is returned detached.
    return ViewDataBinding.<AdapterParcelLayoutBinding>inflateInternal(inflater, R.layout.adapter_parcel_layout, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from adapter_parcel_layout, since the binding is
   * found by that layout id.
   */
  public static AdapterParcelLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterParcelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when the library resolves adapter_parcel_layout to a subclass of this
    // type.
    return (AdapterParcelLayoutBinding)bind(component, view, R.layout.adapter_parcel_layout);
  }
}
