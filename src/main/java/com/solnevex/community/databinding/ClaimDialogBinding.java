/*
 * Holds typed references to the views of the claim_dialog layout, so callers reach each view as a
 * field instead of looking it up by id. There are two ways to get an instance: the static inflate
 * overloads build a new view tree from R.layout.claim_dialog through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that already exists. Each
 * overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). A concrete subclass passes every view to the protected
 * constructor, which stores it in a final field, so each field is set once at construction.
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

/**
 * Abstract, so a concrete subclass must find the views and hand them to the constructor; callers
 * get instances through inflate or bind rather than by constructing one.
 */
public abstract class ClaimDialogBinding extends ViewDataBinding {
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
   * Declared as the app's MyGridView, so the element in the layout must be that class, or the cast
   * in the subclass constructor throws ClassCastException.
   */
  @NonNull
  public final MyGridView gridView1;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView hideKeyboard;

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

  @NonNull
  public final RecyclerView listComment;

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
   * Views are matched by position, not by name, so a subclass must pass its arguments in exactly
   * this order. The _localFieldCount argument tells the base class how many observable fields it
   * tracks.
   */
  protected ClaimDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, ImageView btnCancel, LinearLayout btnShare, TextView commentLabel,
      LinearLayout commentSection, MyGridView gridView1, TextView headerTitle,
      ImageView hideKeyboard, TextView inputCreatedby, TextView inputDatetime, TextView inputDesc,
      TextView inputFacility, TextView inputTitle, TextView inputUnit, LinearLayout labelComment,
      RecyclerView listComment, EditText message, ScrollView scrollLayout,
      LinearLayout selectFacility, Button sendImageFromGallery, Button sendMessage,
      Button sendPicture, LinearLayout showStatus, TextView status, LinearLayout statusList,
      TextView textView13, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnShare = btnShare;
    this.commentLabel = commentLabel;
    this.commentSection = commentSection;
    this.gridView1 = gridView1;
    this.headerTitle = headerTitle;
    this.hideKeyboard = hideKeyboard;
    this.inputCreatedby = inputCreatedby;
    this.inputDatetime = inputDatetime;
    this.inputDesc = inputDesc;
    this.inputFacility = inputFacility;
    this.inputTitle = inputTitle;
    this.inputUnit = inputUnit;
    this.labelComment = labelComment;
    this.listComment = listComment;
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

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters, and the caller must add the returned root view itself.
   */
  @NonNull
  public static ClaimDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ClaimDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns the binding that matches it; the
    // component may be null.
    return ViewDataBinding.<ClaimDialogBinding>inflateInternal(inflater, R.layout.claim_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static ClaimDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ClaimDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached tree that the caller must place in a
    // hierarchy.
    return ViewDataBinding.<ClaimDialogBinding>inflateInternal(inflater, R.layout.claim_dialog, null, false, component);
  }

  /**
   * Use this for a view that was inflated elsewhere from claim_dialog.
   */
  public static ClaimDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ClaimDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for R.layout.claim_dialog. The cast assumes the view
    // really came from that layout.
    return (ClaimDialogBinding)bind(component, view, R.layout.claim_dialog);
  }
}
