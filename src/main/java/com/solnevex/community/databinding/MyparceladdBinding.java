/*
 * Gives callers typed access to the eighteen identified views of the myparceladd form layout:
 * eight LinearLayout containers, nine EditText inputs and one RecyclerView for images. Callers get
 * the binding either by inflating the layout through one of the four inflate overloads, each of
 * which ends in inflateInternal with R.layout.myparceladd, or by binding to a view already
 * inflated from it. A concrete subclass locates every view in one pass and fills the final fields
 * through the protected constructor. After that, callers read the fields directly to attach
 * listeners or read text.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in myparceladd, one final field each, in alphabetical order.
 */
public abstract class MyparceladdBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final LinearLayout btnGallery;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final LinearLayout btnSubmit;

  @NonNull
  public final LinearLayout btnUpload;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final EditText inputCarrier;

  @NonNull
  public final EditText inputDesc;

  @NonNull
  public final EditText inputFacility;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final EditText inputOthersCarrier;

  @NonNull
  public final EditText inputRemarks;

  @NonNull
  public final EditText inputTitle;

  @NonNull
  public final EditText inputUnitNo;

  @NonNull
  public final EditText inputUnitUser;

  @NonNull
  public final LinearLayout othersCourier;

  @NonNull
  public final LinearLayout showReveivername;

  /**
   * The constructor takes eighteen views in the same alphabetical order as the fields. Because
   * nine of them are EditTexts and eight are LinearLayouts, swapping two arguments of the same
   * type still compiles and silently wires, for example, the title input to the description field.
   * Any view added to or removed from the layout must change this parameter list, the assignments
   * below and the subclass call together. The count passed to the parent is the number of observed
   * fields, which the subclass gives as zero.
   */
  protected MyparceladdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, LinearLayout btnCamera, LinearLayout btnGallery, LinearLayout btnScan,
      LinearLayout btnSubmit, LinearLayout btnUpload, RecyclerView imageList, EditText inputCarrier,
      EditText inputDesc, EditText inputFacility, EditText inputName, EditText inputOthersCarrier,
      EditText inputRemarks, EditText inputTitle, EditText inputUnitNo, EditText inputUnitUser,
      LinearLayout othersCourier, LinearLayout showReveivername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.btnScan = btnScan;
    this.btnSubmit = btnSubmit;
    this.btnUpload = btnUpload;
    this.imageList = imageList;
    this.inputCarrier = inputCarrier;
    this.inputDesc = inputDesc;
    this.inputFacility = inputFacility;
    this.inputName = inputName;
    this.inputOthersCarrier = inputOthersCarrier;
    this.inputRemarks = inputRemarks;
    this.inputTitle = inputTitle;
    this.inputUnitNo = inputUnitNo;
    this.inputUnitUser = inputUnitUser;
    this.othersCourier = othersCourier;
    this.showReveivername = showReveivername;
  }

  @NonNull
  public static MyparceladdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyparceladdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the new view, and it becomes the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<MyparceladdBinding>inflateInternal(inflater, R.layout.myparceladd, root, attachToRoot, component);
  }

  @NonNull
  public static MyparceladdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyparceladdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent suits callers that set the result as a whole content view, since
    // it has no parent layout parameters.
    return ViewDataBinding.<MyparceladdBinding>inflateInternal(inflater, R.layout.myparceladd, null, false, component);
  }

  public static MyparceladdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyparceladdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from myparceladd; every field depends on that
    // layout's ids.
    return (MyparceladdBinding)bind(component, view, R.layout.myparceladd);
  }
}
