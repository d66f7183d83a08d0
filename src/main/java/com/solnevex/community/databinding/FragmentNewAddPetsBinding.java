/*
 * Exposes the eleven id-bearing views of fragment_new_add_pets as public final fields: seven
 * LinearLayouts, an EditText, two TextViews and a RecyclerView. Static factories either inflate
 * the layout or bind an existing view, and all of them reach ViewDataBinding with
 * R.layout.fragment_new_add_pets. FragmentNewAddPetsBindingImpl looks the views up and calls the
 * protected constructor.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_new_add_pets, one final field each, in alphabetical order.
 */
public abstract class FragmentNewAddPetsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final LinearLayout btnGallery;

  @NonNull
  public final LinearLayout btnSubmit;

  @NonNull
  public final LinearLayout btnUpload;

  @NonNull
  public final EditText inputBreed;

  @NonNull
  public final TextView inputType;

  @NonNull
  public final TextView inputYob;

  @NonNull
  public final RecyclerView listPicture;

  @NonNull
  public final LinearLayout lnTypeAddPets;

  @NonNull
  public final LinearLayout lnYobAddPets;

  /**
   * The eleven views must be passed in alphabetical order of field name. The layout interleaves
   * them differently, and a swapped argument still compiles whenever the types match, as with any
   * two of the seven LinearLayouts.
   */
  protected FragmentNewAddPetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, LinearLayout btnCamera, LinearLayout btnGallery, LinearLayout btnSubmit,
      LinearLayout btnUpload, EditText inputBreed, TextView inputType, TextView inputYob,
      RecyclerView listPicture, LinearLayout lnTypeAddPets, LinearLayout lnYobAddPets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.btnSubmit = btnSubmit;
    this.btnUpload = btnUpload;
    this.inputBreed = inputBreed;
    this.inputType = inputType;
    this.inputYob = inputYob;
    this.listPicture = listPicture;
    this.lnTypeAddPets = lnTypeAddPets;
    this.lnYobAddPets = lnYobAddPets;
  }

  @NonNull
  public static FragmentNewAddPetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewAddPetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's component straight through, and the three-argument overload reaches here
    // with DataBindingUtil's default one.
    return ViewDataBinding.<FragmentNewAddPetsBinding>inflateInternal(inflater, R.layout.fragment_new_add_pets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewAddPetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewAddPetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller is responsible for adding getRoot() to a
    // container.
    return ViewDataBinding.<FragmentNewAddPetsBinding>inflateInternal(inflater, R.layout.fragment_new_add_pets, null, false, component);
  }

  public static FragmentNewAddPetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewAddPetsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on DataBindingUtil returning a binding for R.layout.fragment_new_add_pets.
    return (FragmentNewAddPetsBinding)bind(component, view, R.layout.fragment_new_add_pets);
  }
}
