/*
 * Binds the views of the fragment_my_personal layout to typed fields, so a fragment can reach each
 * view by name instead of looking up its id. The static inflate methods build a new view tree from
 * that layout. The static bind methods wrap a tree that was already inflated from it. Both pass
 * the layout resource to ViewDataBinding, which creates the concrete subclass and hands each found
 * view to the protected constructor. The fields are final, so a binding keeps one fixed set of
 * views for its whole life.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.R;

/**
 * Abstract so that callers depend only on the fields and factory methods, while
 * FragmentMyPersonalBindingImpl does the view lookup and calls the protected constructor.
 */
public abstract class FragmentMyPersonalBinding extends ViewDataBinding {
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
  public final LinearLayout btnGender;

  @NonNull
  public final LinearLayout btnMymobile;

  @NonNull
  public final LinearLayout btnNationality;

  @NonNull
  public final LinearLayout btnPassport;

  @NonNull
  public final LinearLayout btnPassportExpired;

  @NonNull
  public final LinearLayout btnThaiid;

  @NonNull
  public final LinearLayout showMore;

  @NonNull
  public final LinearLayout showPassport;

  @NonNull
  public final LinearLayout showPersonal;

  @NonNull
  public final LinearLayout showThaiid;

  /**
   * submit is the only field typed as Button; every btn field is a LinearLayout, so click
   * listeners for those rows are set on the layout itself.
   */
  @NonNull
  public final Button submit;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtMydob;

  @NonNull
  public final TextView txtMygender;

  /**
   * txtMymobi, txtMythaiid and txtPassport are EditText rather than TextView, so the user can type
   * into them and the text is read back with getText().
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

  /**
   * Parameters come in alphabetical field order, not layout order, and many neighbours share a
   * type, so a subclass that passes them in the wrong position still compiles but fills the wrong
   * field. _localFieldCount goes to ViewDataBinding as the number of observed fields; the subclass
   * passes 0.
   */
  protected FragmentMyPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAvatar, LinearLayout btnBack, LinearLayout btnChgpin,
      LinearLayout btnChgpwd, LinearLayout btnDob, LinearLayout btnEmail, LinearLayout btnGender,
      LinearLayout btnMymobile, LinearLayout btnNationality, LinearLayout btnPassport,
      LinearLayout btnPassportExpired, LinearLayout btnThaiid, LinearLayout showMore,
      LinearLayout showPassport, LinearLayout showPersonal, LinearLayout showThaiid, Button submit,
      TextView txtEmail, TextView txtMydob, TextView txtMygender, EditText txtMymobi,
      TextView txtMynatioanlity, TextView txtMypin, TextView txtMypwd, EditText txtMythaiid,
      TextView txtName, EditText txtPassport, TextView txtPassportExpired, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAvatar = btnAvatar;
    this.btnBack = btnBack;
    this.btnChgpin = btnChgpin;
    this.btnChgpwd = btnChgpwd;
    this.btnDob = btnDob;
    this.btnEmail = btnEmail;
    this.btnGender = btnGender;
    this.btnMymobile = btnMymobile;
    this.btnNationality = btnNationality;
    this.btnPassport = btnPassport;
    this.btnPassportExpired = btnPassportExpired;
    this.btnThaiid = btnThaiid;
    this.showMore = showMore;
    this.showPassport = showPassport;
    this.showPersonal = showPersonal;
    this.showThaiid = showThaiid;
    this.submit = submit;
    this.txtEmail = txtEmail;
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
  }

  @NonNull
  public static FragmentMyPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent. With attachToRoot true the new tree is added to root;
    // with false, root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets inflateInternal return this binding type directly, with no cast.
    return ViewDataBinding.<FragmentMyPersonalBinding>inflateInternal(inflater, R.layout.fragment_my_personal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to take effect
    // in until the view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument inflate with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentMyPersonalBinding>inflateInternal(inflater, R.layout.fragment_my_personal, null, false, component);
  }

  public static FragmentMyPersonalBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from fragment_my_personal, since the binding is
    // chosen by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it to this binding.
    return (FragmentMyPersonalBinding)bind(component, view, R.layout.fragment_my_personal);
  }
}
