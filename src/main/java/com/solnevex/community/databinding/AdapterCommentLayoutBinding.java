/*
 * Holds the five views of adapter_comment_layout that carry an id as public final fields: one
 * AvatarView, one ImageView and three TextViews. inflate and bind are the ways to get an instance.
 * Every overload without a component argument supplies DataBindingUtil.getDefaultComponent() and
 * forwards to a deprecated overload. That overload hands R.layout.adapter_comment_layout to
 * ViewDataBinding to create or look up the binding.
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

import agency.tango.android.avatarview.views.AvatarView;
import com.solnevex.community.R;

/**
 * Views with an id in adapter_comment_layout, one final field each, in alphabetical order.
 */
public abstract class AdapterCommentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatarComment;

  @NonNull
  public final TextView dataText;

  @NonNull
  public final ImageView imageComment;

  @NonNull
  public final TextView nameUser;

  @NonNull
  public final TextView textComment;

  /**
   * Parameters follow the same alphabetical order as the fields, so a subclass must cast each slot
   * to the view type expected at that position.
   */
  protected AdapterCommentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatarComment, TextView dataText, ImageView imageComment, TextView nameUser,
      TextView textComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarComment = avatarComment;
    this.dataText = dataText;
    this.imageComment = imageComment;
    this.nameUser = nameUser;
    this.textComment = textComment;
  }

  @NonNull
  public static AdapterCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only as the parent for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCommentLayoutBinding>inflateInternal(inflater, R.layout.adapter_comment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new root gets no parent layout parameters and stays
    // detached until the caller adds it.
    return ViewDataBinding.<AdapterCommentLayoutBinding>inflateInternal(inflater, R.layout.adapter_comment_layout, null, false, component);
  }

  public static AdapterCommentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCommentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from adapter_comment_layout, and casts the result to this type.
    return (AdapterCommentLayoutBinding)bind(component, view, R.layout.adapter_comment_layout);
  }
}
