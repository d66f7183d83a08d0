/*
 * Exposes the single id-bearing view of the image_announcement_list layout, an ImageView, as a
 * field of a ViewDataBinding. An instance comes from an inflate method, which inflates the layout
 * resource, or from bind, which wraps a view tree already inflated from it. Overloads without a
 * component argument forward DataBindingUtil's default component.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in image_announcement_list, one final field each, in alphabetical order.
 */
public abstract class ImageAnnouncementListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAnnouncement;

  /**
   * The ImageView comes already found from a subclass; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ImageAnnouncementListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAnnouncement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnnouncement = ivAnnouncement;
  }

  @NonNull
  public static ImageAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return ViewDataBinding.<ImageAnnouncementListBinding>inflateInternal(inflater, R.layout.image_announcement_list, root, attachToRoot, component);
  }

  @NonNull
  public static ImageAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageAnnouncementListBinding>inflateInternal(inflater, R.layout.image_announcement_list, null, false, component);
  }

  public static ImageAnnouncementListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageAnnouncementListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding for the view; the cast narrows it to
    // this type.
    return (ImageAnnouncementListBinding)bind(component, view, R.layout.image_announcement_list);
  }
}
