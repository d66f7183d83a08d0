/*
 * References a radio group, two radio buttons and the frame container of
 * fragment_inbox_announcement_development_layout. The static inflate and bind methods all reach
 * the ViewDataBinding base class. That class builds the implementation tied to this layout id and
 * passes the four views to the protected constructor, which fills the final fields. No
 * checked-state handling lives here; reacting to the buttons is up to whoever holds the fields.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_inbox_announcement_development_layout, one final field each, in alphabetical order.
 */
public abstract class FragmentInboxAnnouncementDevelopmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton announcementFragment;

  @NonNull
  public final FrameLayout frameInboxDevelop;

  @NonNull
  public final RadioButton inboxFragment;

  @NonNull
  public final RadioGroup selectedRadio;

  /**
   * The parameter order matches the alphabetical fields. announcementFragment and inboxFragment
   * are both RadioButtons, so the compiler cannot catch a swap between them.
   */
  protected FragmentInboxAnnouncementDevelopmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton announcementFragment, FrameLayout frameInboxDevelop,
      RadioButton inboxFragment, RadioGroup selectedRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementFragment = announcementFragment;
    this.frameInboxDevelop = frameInboxDevelop;
    this.inboxFragment = inboxFragment;
    this.selectedRadio = selectedRadio;
  }

  @NonNull
  public static FragmentInboxAnnouncementDevelopmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A default-component shortcut to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInboxAnnouncementDevelopmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInboxAnnouncementDevelopmentLayoutBinding>inflateInternal(inflater, R.layout.fragment_inbox_announcement_development_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInboxAnnouncementDevelopmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInboxAnnouncementDevelopmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, returning a detached tree for the caller to place.
    return ViewDataBinding.<FragmentInboxAnnouncementDevelopmentLayoutBinding>inflateInternal(inflater, R.layout.fragment_inbox_announcement_development_layout, null, false, component);
  }

  public static FragmentInboxAnnouncementDevelopmentLayoutBinding bind(@NonNull View view) {
    // A shortcut that supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInboxAnnouncementDevelopmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class return the implementation for this layout, which is then
    // cast to this type.
    return (FragmentInboxAnnouncementDevelopmentLayoutBinding)bind(component, view, R.layout.fragment_inbox_announcement_development_layout);
  }
}
