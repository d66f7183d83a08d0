/*
 * Typed holder for the five id-bearing views of the activity_new_home layout, among them Material
 * BottomNavigationView and FloatingActionButton widgets and a ConstraintLayout. Static factories
 * inflate the layout or bind to an existing tree. Each one reaches the library's inflateInternal
 * or bind with R.layout.activity_new_home, and the short overloads fill in DataBindingUtil's
 * default component.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevex.community.R;

public abstract class ActivityNewHomeBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * The field name suggests a coordinator, but the declared type is ConstraintLayout, and the
   * subclass's cast must match that type.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ImageView imageAllert;

  @NonNull
  public final FrameLayout newFrameLayout;

  /**
   * The views arrive already located by the subclass and are stored in parameter order.
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields to track.
   */
  protected ActivityNewHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView, ConstraintLayout coordinatorLayout,
      FloatingActionButton floatingActionButton, ImageView imageAllert, FrameLayout newFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.coordinatorLayout = coordinatorLayout;
    this.floatingActionButton = floatingActionButton;
    this.imageAllert = imageAllert;
    this.newFrameLayout = newFrameLayout;
  }

  @NonNull
  public static ActivityNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: root gives layout parameters, and the tree is added to root
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed to the library unchanged, and the layout id selects the concrete
    // binding that is returned.
    return ViewDataBinding.<ActivityNewHomeBinding>inflateInternal(inflater, R.layout.activity_new_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view, for example with
    // setContentView.
    return ViewDataBinding.<ActivityNewHomeBinding>inflateInternal(inflater, R.layout.activity_new_home, null, false, component);
  }

  public static ActivityNewHomeBinding bind(@NonNull View view) {
    // Use this form when the layout was inflated elsewhere and only the typed references are
    // needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only when the view is the root of an activity_new_home tree, because the result is
    // cast to this type.
    return (ActivityNewHomeBinding)bind(component, view, R.layout.activity_new_home);
  }
}
