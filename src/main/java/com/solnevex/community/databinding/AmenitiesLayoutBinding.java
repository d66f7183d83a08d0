/*
 * Gives typed access to the three views of amenities_layout that have an id, plus static inflate
 * and bind entry points for that layout. Each inflate overload funnels into inflateInternal with
 * R.layout.amenities_layout, and each bind overload into the library's bind with that id. The
 * protected constructor only keeps the views passed to it; the subclass decides which mapped slot
 * feeds which field.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in amenities_layout, one final field each, in alphabetical order.
 */
public abstract class AmenitiesLayoutBinding extends ViewDataBinding {
  /**
   * input is a TextView, while quantity below is an EditText that accepts user typing.
   */
  @NonNull
  public final TextView input;

  @NonNull
  public final LinearLayout layoutInput;

  /**
   * Being an EditText, quantity exposes getText() for reading the entered amount as text.
   */
  @NonNull
  public final EditText quantity;

  /**
   * Stores the three views in argument order after the parent takes the component, root and field
   * count.
   */
  protected AmenitiesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView input, LinearLayout layoutInput, EditText quantity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.layoutInput = layoutInput;
    this.quantity = quantity;
  }

  @NonNull
  public static AmenitiesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AmenitiesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false supplies layout params without adding the view.
    return ViewDataBinding.<AmenitiesLayoutBinding>inflateInternal(inflater, R.layout.amenities_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AmenitiesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AmenitiesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root's XML layout params go unresolved.
    return ViewDataBinding.<AmenitiesLayoutBinding>inflateInternal(inflater, R.layout.amenities_layout, null, false, component);
  }

  public static AmenitiesLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AmenitiesLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only works for a view inflated from amenities_layout.
    return (AmenitiesLayoutBinding)bind(component, view, R.layout.amenities_layout);
  }
}
