/*
 * Binds the views of the fragment_my_profile layout to 62 typed final fields, giving a fragment
 * named access to that screen's rows, sections and text views. inflate builds the view tree from
 * the layout resource, and bind wraps a tree that already came from it. Both defer to
 * ViewDataBinding, which creates the concrete subclass for the layout id and passes each view to
 * the protected constructor. Every field of FragmentMyPersonalBinding except submit has the same
 * name and view type here, but the two sets of views belong to different layouts.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Abstract: the data binding mapper picks the concrete subclass for R.layout.fragment_my_profile,
 * so code should get an instance through inflate or bind rather than construct one.
 */
public abstract class FragmentMyProfileBinding extends ViewDataBinding {
  /**
   * Every field named with a btn prefix is a LinearLayout, not a Button, so click listeners and
   * enabled state are set on the layout.
   */
  @NonNull
  public final LinearLayout btnAddtenant;

  @NonNull
  public final LinearLayout btnAvatar;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnChgpin;

  @NonNull
  public final LinearLayout btnChgpwd;

  @NonNull
  public final LinearLayout btnDob;

  @NonNull
  public final LinearLayout btnEmail;

  @NonNull
  public final LinearLayout btnFamily;

  @NonNull
  public final LinearLayout btnGender;

  @NonNull
  public final LinearLayout btnHealth;

  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final LinearLayout btnMobileno;

  @NonNull
  public final LinearLayout btnMymobile;

  @NonNull
  public final LinearLayout btnMyproperty;

  @NonNull
  public final LinearLayout btnMypropertyrent;

  @NonNull
  public final LinearLayout btnNationality;

  /**
   * btnOff and btnOn are separate fields with no link between them here; any switching between
   * them is up to the caller.
   */
  @NonNull
  public final LinearLayout btnOff;

  @NonNull
  public final LinearLayout btnOn;

  @NonNull
  public final LinearLayout btnPassport;

  @NonNull
  public final LinearLayout btnPassportExpired;

  @NonNull
  public final LinearLayout btnPersonal;

  @NonNull
  public final LinearLayout btnPet;

  @NonNull
  public final LinearLayout btnPrivacy;

  @NonNull
  public final LinearLayout btnProperty;

  @NonNull
  public final LinearLayout btnSwitch;

  @NonNull
  public final LinearLayout btnTerms;

  @NonNull
  public final LinearLayout btnThaiid;

  @NonNull
  public final LinearLayout btnVehicle;

  @NonNull
  public final LinearLayout deleteAccount;

  @NonNull
  public final LinearLayout hourFormat;

  /**
   * imgPropety and setAvatar are the only ImageView fields, so only these two take image setters
   * without a cast.
   */
  @NonNull
  public final ImageView imgPropety;

  @NonNull
  public final LinearLayout languages;

  /**
   * lineExtra is typed as plain View, so only View methods such as setVisibility are available
   * without a cast.
   */
  @NonNull
  public final View lineExtra;

  @NonNull
  public final TextView proprtyDesc;

  @NonNull
  public final TextView proprtyTitle;

  @NonNull
  public final LinearLayout reportIssue;

  @NonNull
  public final ImageView setAvatar;

  /**
   * showGeneral and showGeneral2 are two separate LinearLayout containers; changing one does not
   * affect the other.
   */
  @NonNull
  public final LinearLayout showGeneral;

  @NonNull
  public final LinearLayout showGeneral2;

  @NonNull
  public final LinearLayout showId;

  @NonNull
  public final LinearLayout showMore;

  @NonNull
  public final LinearLayout showPassport;

  @NonNull
  public final LinearLayout showPersonal;

  @NonNull
  public final LinearLayout showThaiid;

  /**
   * totalProperty, like the other fields named txt, is a TextView, so its value is set as text.
   */
  @NonNull
  public final TextView totalProperty;

  @NonNull
  public final LinearLayout tutorial;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtHomeid;

  @NonNull
  public final TextView txtMmbid;

  @NonNull
  public final TextView txtMydob;

  @NonNull
  public final TextView txtMygender;

  /**
   * txtMymobi, txtMythaiid and txtPassport are the only EditText fields; every other field named
   * txt is a TextView.
   */
  @NonNull
  public final EditText txtMymobi;

  @NonNull
  public final TextView txtMynatioanlity;

  @NonNull
  public final TextView txtMypin;

  @NonNull
  public final TextView txtMypwd;

  @NonNull
  public final EditText txtMythaiid;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final EditText txtPassport;

  @NonNull
  public final TextView txtPassportExpired;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView unitText;

  /**
   * Assigns the views in the order the parameters are declared, which is alphabetical by field
   * name rather than layout order. Many neighbouring parameters share a type, so a swapped
   * argument compiles without error and quietly binds the wrong view. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected FragmentMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAddtenant, LinearLayout btnAvatar, LinearLayout btnBack,
      LinearLayout btnChgpin, LinearLayout btnChgpwd, LinearLayout btnDob, LinearLayout btnEmail,
      LinearLayout btnFamily, LinearLayout btnGender, LinearLayout btnHealth,
      LinearLayout btnLogout, LinearLayout btnMobileno, LinearLayout btnMymobile,
      LinearLayout btnMyproperty, LinearLayout btnMypropertyrent, LinearLayout btnNationality,
      LinearLayout btnOff, LinearLayout btnOn, LinearLayout btnPassport,
      LinearLayout btnPassportExpired, LinearLayout btnPersonal, LinearLayout btnPet,
      LinearLayout btnPrivacy, LinearLayout btnProperty, LinearLayout btnSwitch,
      LinearLayout btnTerms, LinearLayout btnThaiid, LinearLayout btnVehicle,
      LinearLayout deleteAccount, LinearLayout hourFormat, ImageView imgPropety,
      LinearLayout languages, View lineExtra, TextView proprtyDesc, TextView proprtyTitle,
      LinearLayout reportIssue, ImageView setAvatar, LinearLayout showGeneral,
      LinearLayout showGeneral2, LinearLayout showId, LinearLayout showMore,
      LinearLayout showPassport, LinearLayout showPersonal, LinearLayout showThaiid,
      TextView totalProperty, LinearLayout tutorial, TextView txtEmail, TextView txtHomeid,
      TextView txtMmbid, TextView txtMydob, TextView txtMygender, EditText txtMymobi,
      TextView txtMynatioanlity, TextView txtMypin, TextView txtMypwd, EditText txtMythaiid,
      TextView txtName, EditText txtPassport, TextView txtPassportExpired, TextView txtTitle,
      TextView txtVersion, TextView unitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddtenant = btnAddtenant;
    this.btnAvatar = btnAvatar;
    this.btnBack = btnBack;
    this.btnChgpin = btnChgpin;
    this.btnChgpwd = btnChgpwd;
    this.btnDob = btnDob;
    this.btnEmail = btnEmail;
    this.btnFamily = btnFamily;
    this.btnGender = btnGender;
    this.btnHealth = btnHealth;
    this.btnLogout = btnLogout;
    this.btnMobileno = btnMobileno;
    this.btnMymobile = btnMymobile;
    this.btnMyproperty = btnMyproperty;
    this.btnMypropertyrent = btnMypropertyrent;
    this.btnNationality = btnNationality;
    this.btnOff = btnOff;
    this.btnOn = btnOn;
    this.btnPassport = btnPassport;
    this.btnPassportExpired = btnPassportExpired;
    this.btnPersonal = btnPersonal;
    this.btnPet = btnPet;
    this.btnPrivacy = btnPrivacy;
    this.btnProperty = btnProperty;
    this.btnSwitch = btnSwitch;
    this.btnTerms = btnTerms;
    this.btnThaiid = btnThaiid;
    this.btnVehicle = btnVehicle;
    this.deleteAccount = deleteAccount;
    this.hourFormat = hourFormat;
    this.imgPropety = imgPropety;
    this.languages = languages;
    this.lineExtra = lineExtra;
    this.proprtyDesc = proprtyDesc;
    this.proprtyTitle = proprtyTitle;
    this.reportIssue = reportIssue;
    this.setAvatar = setAvatar;
    this.showGeneral = showGeneral;
    this.showGeneral2 = showGeneral2;
    this.showId = showId;
    this.showMore = showMore;
    this.showPassport = showPassport;
    this.showPersonal = showPersonal;
    this.showThaiid = showThaiid;
    this.totalProperty = totalProperty;
    this.tutorial = tutorial;
    this.txtEmail = txtEmail;
    this.txtHomeid = txtHomeid;
    this.txtMmbid = txtMmbid;
    this.txtMydob = txtMydob;
    this.txtMygender = txtMygender;
    this.txtMymobi = txtMymobi;
    this.txtMynatioanlity = txtMynatioanlity;
    this.txtMypin = txtMypin;
    this.txtMypwd = txtMypwd;
    this.txtMythaiid = txtMythaiid;
    this.txtName = txtName;
    this.txtPassport = txtPassport;
    this.txtPassportExpired = txtPassportExpired;
    this.txtTitle = txtTitle;
    this.txtVersion = txtVersion;
    this.unitText = unitText;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set on DataBindingUtil. With
    // attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets inflateInternal return this binding type without a cast.
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to take effect in until the
    // view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument inflate with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, null, false, component);
  }

  public static FragmentMyProfileBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from fragment_my_profile, since the binding is
    // chosen by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this type.
    return (FragmentMyProfileBinding)bind(component, view, R.layout.fragment_my_profile);
  }
}
