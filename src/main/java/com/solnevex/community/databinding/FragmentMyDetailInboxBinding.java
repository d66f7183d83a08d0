/*
 * Holds the thirteen typed views of fragment_my_detail_inbox and the static ways to get such a
 * binding. The fields include a RecyclerView, several LinearLayouts and many TextViews. The
 * inflate overloads without a component fill in DataBindingUtil's default component and forward to
 * the deprecated overloads. Those overloads call inflateInternal with this layout id. bind wraps
 * an existing view. The concrete subclass passes every view through the protected constructor, so
 * each field is assigned once and stays fixed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;

/**
 * Views with an id in fragment_my_detail_inbox, one final field each, in alphabetical order.
 */
public abstract class FragmentMyDetailInboxBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView dateInfo;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final LinearLayout lnDateDetailUnderTitle;

  @NonNull
  public final TextView notJoinButton;

  @NonNull
  public final LinearLayout pdf;

  @NonNull
  public final TextView pdfManagement;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final LinearLayout showButton;

  @NonNull
  public final TextView textDateDesc;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView titleDesc;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameters run in the same alphabetical order as the fields, and callers must follow that
   * order, because nine of them are TextViews or LinearLayouts and a misplaced argument of the
   * same type still compiles.
   */
  protected FragmentMyDetailInboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, TextView dateInfo, TextView joinButton,
      LinearLayout lnDateDetailUnderTitle, TextView notJoinButton, LinearLayout pdf,
      TextView pdfManagement, RecyclerView rvImage, LinearLayout showButton, TextView textDateDesc,
      TextView textDescription, TextView titleDesc, TextView txtTitle) {
    // The field count goes straight to ViewDataBinding; the subclass passes 0 because nothing is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dateInfo = dateInfo;
    this.joinButton = joinButton;
    this.lnDateDetailUnderTitle = lnDateDetailUnderTitle;
    this.notJoinButton = notJoinButton;
    this.pdf = pdf;
    this.pdfManagement = pdfManagement;
    this.rvImage = rvImage;
    this.showButton = showButton;
    this.textDateDesc = textDateDesc;
    this.textDescription = textDescription;
    this.titleDesc = titleDesc;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentMyDetailInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers with no custom component can use
    // this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDetailInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the returned root is not
    // added to it.
    return ViewDataBinding.<FragmentMyDetailInboxBinding>inflateInternal(inflater, R.layout.fragment_my_detail_inbox, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyDetailInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDetailInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new tree gets no parent layout parameters and stays
    // detached.
    return ViewDataBinding.<FragmentMyDetailInboxBinding>inflateInternal(inflater, R.layout.fragment_my_detail_inbox, null, false, component);
  }

  public static FragmentMyDetailInboxBinding bind(@NonNull View view) {
    // Forwards with the default component to the overload that does the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyDetailInboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding by layout id, so the cast holds only for a view inflated
    // from fragment_my_detail_inbox.
    return (FragmentMyDetailInboxBinding)bind(component, view, R.layout.fragment_my_detail_inbox);
  }
}
