/*
 * Holds typed handles on the five RecyclerViews of fragment_my_emergency_contact and offers static
 * ways to get them. The inflate overloads call ViewDataBinding.inflateInternal, and the bind
 * overloads call ViewDataBinding.bind. Both pass R.layout.fragment_my_emergency_contact, and the
 * concrete subclass fills the fields through the protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_my_emergency_contact, one final field each, in alphabetical order.
 */
public abstract class FragmentMyEmergencyContactBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listFireStationContact;

  @NonNull
  public final RecyclerView listFoundationContact;

  @NonNull
  public final RecyclerView listHospitalContact;

  @NonNull
  public final RecyclerView listOtherContact;

  @NonNull
  public final RecyclerView listPoliceContact;

  /**
   * Order matters: the five lists have the same type, so swapping two arguments compiles and
   * silently wires the wrong list to a field.
   */
  protected FragmentMyEmergencyContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listFireStationContact, RecyclerView listFoundationContact,
      RecyclerView listHospitalContact, RecyclerView listOtherContact,
      RecyclerView listPoliceContact) {
    // The superclass gets the root and the observable-field count before the lists are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.listFireStationContact = listFireStationContact;
    this.listFoundationContact = listFoundationContact;
    this.listHospitalContact = listHospitalContact;
    this.listOtherContact = listOtherContact;
    this.listPoliceContact = listPoliceContact;
  }

  @NonNull
  public static FragmentMyEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyEmergencyContactBinding>inflateInternal(inflater, R.layout.fragment_my_emergency_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyEmergencyContactBinding>inflateInternal(inflater, R.layout.fragment_my_emergency_contact, null, false, component);
  }

  public static FragmentMyEmergencyContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyEmergencyContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_my_emergency_contact, because the
    // binding is found by that layout id.
    return (FragmentMyEmergencyContactBinding)bind(component, view, R.layout.fragment_my_emergency_contact);
  }
}
