/*
 * Exposes the four id'd views of fragment_billing_show_p_d, including a PDFView, as public final
 * fields and offers static inflate and bind factories for the layout.
 * FragmentBillingShowPDBindingImpl sets the fields once through the protected constructor from its
 * mapBindings slots. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * on to the deprecated ones, which call ViewDataBinding with R.layout.fragment_billing_show_p_d.
 */
package com.solnevex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.solnevex.community.R;

/**
 * Views with an id in fragment_billing_show_p_d, one final field each, in alphabetical order.
 */
public abstract class FragmentBillingShowPDBinding extends ViewDataBinding {
  /**
   * From R.id.btn_back, slot 1.
   */
  @NonNull
  public final LinearLayout btnBack;

  /**
   * From R.id.btn_submit, slot 4, the last id mapped.
   */
  @NonNull
  public final LinearLayout btnSubmit;

  /**
   * From R.id.pdf_view, slot 3; the cast in the subclass fails if that view is not a PDFView.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameters follow the field names alphabetically, so the subclass passes slots 1, 4, 3, 2.
   */
  protected FragmentBillingShowPDBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, LinearLayout btnSubmit, PDFView pdfView, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.pdfView = pdfView;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentBillingShowPDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillingShowPDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBillingShowPDBinding>inflateInternal(inflater, R.layout.fragment_billing_show_p_d, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillingShowPDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillingShowPDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBillingShowPDBinding>inflateInternal(inflater, R.layout.fragment_billing_show_p_d, null, false, component);
  }

  public static FragmentBillingShowPDBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillingShowPDBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBillingShowPDBinding)bind(component, view, R.layout.fragment_billing_show_p_d);
  }
}
