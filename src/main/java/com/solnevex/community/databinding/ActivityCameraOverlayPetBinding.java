/*
 * Typed holder for the eight id-bearing views of the activity_camera_overlay_pet layout, with
 * static factories that either inflate that layout or wrap a view tree that is already inflated.
 * Every inflate and bind overload ends in the library's inflateInternal or bind call keyed by
 * R.layout.activity_camera_overlay_pet. The concrete subclass fills the final fields once, through
 * the protected constructor. The overloads without a component argument insert DataBindingUtil's
 * default component and forward to the longer forms.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

public abstract class ActivityCameraOverlayPetBinding extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final LinearLayout capture;

  @NonNull
  public final RelativeLayout containerImg;

  @NonNull
  public final TextView direction;

  @NonNull
  public final ImageView imgDirection;

  @NonNull
  public final TextView numbering;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView txtCmd;

  /**
   * Stores the views the subclass has already located in the inflated tree. _localFieldCount is
   * the number of observable fields the subclass tracks, and it is handed to ViewDataBinding
   * unchanged.
   */
  protected ActivityCameraOverlayPetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button1, LinearLayout capture, RelativeLayout containerImg, TextView direction,
      ImageView imgDirection, TextView numbering, SurfaceView surfaceView, TextView txtCmd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.capture = capture;
    this.containerImg = containerImg;
    this.direction = direction;
    this.imgDirection = imgDirection;
    this.numbering = numbering;
    this.surfaceView = surfaceView;
    this.txtCmd = txtCmd;
  }

  @NonNull
  public static ActivityCameraOverlayPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Standard LayoutInflater rules apply. With attachToRoot false, root only supplies layout
    // parameters and the caller adds the returned root view itself. With true, the inflated tree
    // is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraOverlayPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed straight through to the library, so a null here behaves the
    // same as the default component chosen by the shorter overload.
    return ViewDataBinding.<ActivityCameraOverlayPetBinding>inflateInternal(inflater, R.layout.activity_camera_overlay_pet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraOverlayPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraOverlayPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent layout
    // parameters. The caller must attach it, for example through setContentView.
    return ViewDataBinding.<ActivityCameraOverlayPetBinding>inflateInternal(inflater, R.layout.activity_camera_overlay_pet, null, false, component);
  }

  public static ActivityCameraOverlayPetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraOverlayPetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library result is cast to this type, so the view passed in must be the root of a tree
    // inflated from this same layout.
    return (ActivityCameraOverlayPetBinding)bind(component, view, R.layout.activity_camera_overlay_pet);
  }
}
