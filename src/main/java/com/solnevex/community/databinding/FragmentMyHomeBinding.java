/*
 * Holds typed handles on the nine id'd views of fragment_my_home: one LinearLayout button, four
 * ImageViews, two RecyclerViews and two TextViews. Static methods inflate or bind an instance.
 * Every inflate path ends in ViewDataBinding.inflateInternal and every bind path in
 * ViewDataBinding.bind, each with R.layout.fragment_my_home. The subclass the library returns sets
 * the final fields through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_my_home, one final field each, in alphabetical order.
 */
public abstract class FragmentMyHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnProperty;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ImageView imgLogoDev;

  @NonNull
  public final RecyclerView listBanner;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  /**
   * The nine views arrive in field order; several share a type, so a subclass passing two
   * ImageViews or TextViews swapped still compiles but mislabels them.
   */
  protected FragmentMyHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnProperty, ImageView imageHeader, ImageView imgAvatar, ImageView imgLocation,
      ImageView imgLogoDev, RecyclerView listBanner, RecyclerView listMenu, TextView txtDesc,
      TextView txtTitle) {
    // Root and observable-field count go to the superclass before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProperty = btnProperty;
    this.imageHeader = imageHeader;
    this.imgAvatar = imgAvatar;
    this.imgLocation = imgLocation;
    this.imgLogoDev = imgLogoDev;
    this.listBanner = listBanner;
    this.listMenu = listMenu;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false means root only lends layout params; the new view is not added to it.
    return ViewDataBinding.<FragmentMyHomeBinding>inflateInternal(inflater, R.layout.fragment_my_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent at all, so no parent layout params are applied.
    return ViewDataBinding.<FragmentMyHomeBinding>inflateInternal(inflater, R.layout.fragment_my_home, null, false, component);
  }

  public static FragmentMyHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view coming from fragment_my_home, since the lookup is keyed by that
    // layout id.
    return (FragmentMyHomeBinding)bind(component, view, R.layout.fragment_my_home);
  }
}
