/*
 * Typed handle on the activity_claim_detail layout: thirty final view references plus static
 * factories that either build the layout or attach to an existing tree. The concrete subclass
 * fills every field once, through the protected constructor, after it has located the views. All
 * six factory overloads funnel into two library calls, inflateInternal and bind, each keyed by
 * R.layout.activity_claim_detail. The short forms only insert DataBindingUtil's default component
 * before delegating.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.adapter.MyGridView;

public abstract class ActivityClaimDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final LinearLayout commentSection;

  /**
   * Declared as the app's own MyGridView type rather than a framework grid, so the subclass's cast
   * fails at construction if the layout places any other view class under this id.
   */
  @NonNull
  public final MyGridView gridView1;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView hideKeyboard;

  @NonNull
  public final TextView inputAppointmentDate;

  @NonNull
  public final TextView inputCreatedby;

  @NonNull
  public final TextView inputDatetime;

  @NonNull
  public final TextView inputDesc;

  @NonNull
  public final TextView inputFacility;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final TextView inputUnit;

  @NonNull
  public final LinearLayout labelComment;

  /**
   * listComment and listPicture share the RecyclerView type, as do many TextView fields below. The
   * type system therefore cannot catch two same-typed views being passed in each other's place.
   */
  @NonNull
  public final RecyclerView listComment;

  @NonNull
  public final RecyclerView listPicture;

  @NonNull
  public final LinearLayout llUnitNo;

  @NonNull
  public final EditText message;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final LinearLayout selectFacility;

  @NonNull
  public final Button sendImageFromGallery;

  @NonNull
  public final Button sendMessage;

  @NonNull
  public final Button sendPicture;

  @NonNull
  public final LinearLayout showStatus;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusList;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameters follow the alphabetical order of the field names, not their position in the layout.
   * The subclass must pass each view in exactly this position, because swapping two TextView
   * arguments still compiles and silently crosses the references. _localFieldCount is forwarded to
   * ViewDataBinding as the number of tracked observable fields.
   */
  protected ActivityClaimDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, ImageView btnCancel, LinearLayout btnShare, TextView commentLabel,
      LinearLayout commentSection, MyGridView gridView1, TextView headerTitle, ImageView hideKeyboard,
      TextView inputAppointmentDate, TextView inputCreatedby, TextView inputDatetime,
      TextView inputDesc, TextView inputFacility, TextView inputTitle, TextView inputUnit,
      LinearLayout labelComment, RecyclerView listComment, RecyclerView listPicture,
      LinearLayout llUnitNo, EditText message, ScrollView scrollLayout, LinearLayout selectFacility,
      Button sendImageFromGallery, Button sendMessage, Button sendPicture, LinearLayout showStatus,
      TextView status, LinearLayout statusList, TextView textView13, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnShare = btnShare;
    this.commentLabel = commentLabel;
    this.commentSection = commentSection;
    this.gridView1 = gridView1;
    this.headerTitle = headerTitle;
    this.hideKeyboard = hideKeyboard;
    this.inputAppointmentDate = inputAppointmentDate;
    this.inputCreatedby = inputCreatedby;
    this.inputDatetime = inputDatetime;
    this.inputDesc = inputDesc;
    this.inputFacility = inputFacility;
    this.inputTitle = inputTitle;
    this.inputUnit = inputUnit;
    this.labelComment = labelComment;
    this.listComment = listComment;
    this.listPicture = listPicture;
    this.llUnitNo = llUnitNo;
    this.message = message;
    this.scrollLayout = scrollLayout;
    this.selectFacility = selectFacility;
    this.sendImageFromGallery = sendImageFromGallery;
    this.sendMessage = sendMessage;
    this.sendPicture = sendPicture;
    this.showStatus = showStatus;
    this.status = status;
    this.statusList = statusList;
    this.textView13 = textView13;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityClaimDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root parameter, when given, supplies layout parameters for the inflated root view. It is
    // attached to root only when attachToRoot is true, following standard LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClaimDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is passed through as is. Either way, the result type comes from the layout
    // id, so the cast target must stay in step with R.layout.activity_claim_detail.
    return ViewDataBinding.<ActivityClaimDetailBinding>inflateInternal(inflater, R.layout.activity_claim_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClaimDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the detached-inflation overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClaimDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent and false for attachment returns a free-standing tree. The caller
    // is responsible for adding it to a window or a container.
    return ViewDataBinding.<ActivityClaimDetailBinding>inflateInternal(inflater, R.layout.activity_claim_detail, null, false, component);
  }

  public static ActivityClaimDetailBinding bind(@NonNull View view) {
    // Wraps a view that was inflated earlier, for example by setContentView, instead of creating a
    // new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClaimDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds if the view is the root of an activity_claim_detail tree, since the
    // library chooses the binding class from the layout id.
    return (ActivityClaimDetailBinding)bind(component, view, R.layout.activity_claim_detail);
  }
}
