/*
 * Maps this module's 96 data-binding layouts between three forms: the app-wide R.layout resource
 * id, a private number from 1 to 96, and the tag string on a layout's root view. It uses these
 * maps to build the matching binding object. getDataBinder turns the resource id into the private
 * number through a SparseIntArray, picks one of two switch helpers from that number, and the
 * helper checks the root view's tag before constructing the binding. getLayoutId goes the other
 * way, from a tag string back to the resource id, through a HashMap held in a nested class that is
 * only initialised on first use. The constants, the resource lookup, the switch cases and the tag
 * map must list the same layouts with the same tag text, or the two directions disagree.
 */
package com.solnevex.community;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.databinding.ActivityCameraOverlayPetBindingImpl;
import com.solnevex.community.databinding.ActivityClaimDetailBindingImpl;
import com.solnevex.community.databinding.ActivityFloorPlanBindingImpl;
import com.solnevex.community.databinding.ActivityNewHomeBindingImpl;
import com.solnevex.community.databinding.ActivitySearchCountryBindingImpl;
import com.solnevex.community.databinding.ActivitySearchVehicleBindingImpl;
import com.solnevex.community.databinding.ActivityVideoTutorialBindingImpl;
import com.solnevex.community.databinding.AdapterClaimLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterCommentLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterFacilityItemLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterHomeBanerLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterHomeMenuLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterImageLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterImagePetLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterImageUrlLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterInboxLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterMyBookingLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterParcelLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterPhoneLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterPreVisitorListLayoutBindingImpl;
import com.solnevex.community.databinding.AdapterSummaryListVisitorBindingImpl;
import com.solnevex.community.databinding.AdapterTicketLayoutBindingImpl;
import com.solnevex.community.databinding.AmenitiesLayoutBindingImpl;
import com.solnevex.community.databinding.AppUpdateVersionDialogBindingImpl;
import com.solnevex.community.databinding.BillHistoryItemBindingImpl;
import com.solnevex.community.databinding.BillingDetailsBindingImpl;
import com.solnevex.community.databinding.ClaimDetailActivityLayoutBindingImpl;
import com.solnevex.community.databinding.ClaimDialogBindingImpl;
import com.solnevex.community.databinding.CustomBadgeLayoutBindingImpl;
import com.solnevex.community.databinding.DetailPropertyBindingImpl;
import com.solnevex.community.databinding.DialogBookingLayoutBindingImpl;
import com.solnevex.community.databinding.DialogCheckPictureLayoutBindingImpl;
import com.solnevex.community.databinding.DialogChosePictureBindingImpl;
import com.solnevex.community.databinding.DialogConfirmVisitorLayoutBindingImpl;
import com.solnevex.community.databinding.DialogFailedResponseBindingImpl;
import com.solnevex.community.databinding.DialogInvitationBindingImpl;
import com.solnevex.community.databinding.DialogLayoutUpdateSosBindingImpl;
import com.solnevex.community.databinding.DialogLoadingLayoutBindingImpl;
import com.solnevex.community.databinding.DialogNewImportanClaimLayoutBindingImpl;
import com.solnevex.community.databinding.DialogPhoneAllertBindingImpl;
import com.solnevex.community.databinding.DialogPreviewPictureChatLayoutBindingImpl;
import com.solnevex.community.databinding.DialogShareLogBindingImpl;
import com.solnevex.community.databinding.DialogStampVisitorLayoutBindingImpl;
import com.solnevex.community.databinding.DialogSuccesResponseLayoutBindingImpl;
import com.solnevex.community.databinding.DialogSuccessRegisterBindingImpl;
import com.solnevex.community.databinding.ExpensesItemBindingImpl;
import com.solnevex.community.databinding.FragmentBillingShowPDBindingImpl;
import com.solnevex.community.databinding.FragmentBookingLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentClaimListLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentDetailPreVisitorLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentEditTenantBindingImpl;
import com.solnevex.community.databinding.FragmentInboxAnnouncementDevelopmentLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentKPlussFramentBindingImpl;
import com.solnevex.community.databinding.FragmentListFacilitiesLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentListMyBookingLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentMyClaimLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentMyContactBindingImpl;
import com.solnevex.community.databinding.FragmentMyDetailInboxBindingImpl;
import com.solnevex.community.databinding.FragmentMyDeveloperLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentMyEmergencyContactBindingImpl;
import com.solnevex.community.databinding.FragmentMyHomeBindingImpl;
import com.solnevex.community.databinding.FragmentMyInboxLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentMyParcelBindingImpl;
import com.solnevex.community.databinding.FragmentMyPersonalBindingImpl;
import com.solnevex.community.databinding.FragmentMyPinBindingImpl;
import com.solnevex.community.databinding.FragmentMyProfileBindingImpl;
import com.solnevex.community.databinding.FragmentMySosBindingImpl;
import com.solnevex.community.databinding.FragmentMyTicketBindingImpl;
import com.solnevex.community.databinding.FragmentMyVisitorLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentMyWebDevBindingImpl;
import com.solnevex.community.databinding.FragmentNewAddPetsBindingImpl;
import com.solnevex.community.databinding.FragmentNoHistoryBindingImpl;
import com.solnevex.community.databinding.FragmentNoListYetBindingImpl;
import com.solnevex.community.databinding.FragmentParcelDetailLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentParcelListBindingImpl;
import com.solnevex.community.databinding.FragmentParcelNotifBindingImpl;
import com.solnevex.community.databinding.FragmentPreVisitorLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentPropertyHouseContractListBindingImpl;
import com.solnevex.community.databinding.FragmentPropertyLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentPropertyListBookingBindingImpl;
import com.solnevex.community.databinding.FragmentPropertyMyFloorPlanListBindingImpl;
import com.solnevex.community.databinding.FragmentPropertyVrListBindingImpl;
import com.solnevex.community.databinding.FragmentSummaryVisitorDetailLayoutBindingImpl;
import com.solnevex.community.databinding.FragmentThreeDimensionLinkBindingImpl;
import com.solnevex.community.databinding.FragmentTutorialBindingImpl;
import com.solnevex.community.databinding.FragmentVisitorSumaryLayoutBindingImpl;
import com.solnevex.community.databinding.ImageAnnouncementListBindingImpl;
import com.solnevex.community.databinding.ItemCourierListBindingImpl;
import com.solnevex.community.databinding.ItemPropertyRentSelBindingImpl;
import com.solnevex.community.databinding.MenuNotAllowedDialogBindingImpl;
import com.solnevex.community.databinding.MultipleAdapterPictuereLayoutBindingImpl;
import com.solnevex.community.databinding.MyPropertyForSelOrRentBindingImpl;
import com.solnevex.community.databinding.MyparceladdBindingImpl;
import com.solnevex.community.databinding.NewInboxListFragmentLayoutBindingImpl;
import com.solnevex.community.databinding.SelOrRentBindingImpl;
import com.solnevex.community.databinding.TutorialAdapterLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper. It keeps no per-instance fields, so
 * every instance gives the same answers, and all tables live in static fields.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats anything not above 0 as unknown. From here the numbers run from 1 to 96
   * with no gaps.
   */
  private static final int LAYOUT_ACTIVITYCAMERAOVERLAYPET = 1;

  /**
   * Numbers follow the alphabetical order of the layout file names. Nothing outside this class can
   * see them, since they are private, so they only need to agree with the lookup table, the switch
   * cases and the group arithmetic in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCLAIMDETAIL = 2;

  private static final int LAYOUT_ACTIVITYFLOORPLAN = 3;

  private static final int LAYOUT_ACTIVITYNEWHOME = 4;

  private static final int LAYOUT_ACTIVITYSEARCHCOUNTRY = 5;

  private static final int LAYOUT_ACTIVITYSEARCHVEHICLE = 6;

  private static final int LAYOUT_ACTIVITYVIDEOTUTORIAL = 7;

  private static final int LAYOUT_ADAPTERCLAIMLAYOUT = 8;

  private static final int LAYOUT_ADAPTERCOMMENTLAYOUT = 9;

  private static final int LAYOUT_ADAPTERFACILITYITEMLAYOUT = 10;

  private static final int LAYOUT_ADAPTERHOMEBANERLAYOUT = 11;

  private static final int LAYOUT_ADAPTERHOMEMENULAYOUT = 12;

  private static final int LAYOUT_ADAPTERIMAGELAYOUT = 13;

  private static final int LAYOUT_ADAPTERIMAGEPETLAYOUT = 14;

  private static final int LAYOUT_ADAPTERIMAGEURLLAYOUT = 15;

  private static final int LAYOUT_ADAPTERINBOXLAYOUT = 16;

  private static final int LAYOUT_ADAPTERMYBOOKINGLAYOUT = 17;

  private static final int LAYOUT_ADAPTERPARCELLAYOUT = 18;

  private static final int LAYOUT_ADAPTERPHONELAYOUT = 19;

  private static final int LAYOUT_ADAPTERPREVISITORLISTLAYOUT = 20;

  private static final int LAYOUT_ADAPTERSUMMARYLISTVISITOR = 21;

  private static final int LAYOUT_ADAPTERTICKETLAYOUT = 22;

  /**
   * Numbers 23 to 46 cover the layouts whose file names do not start with activity, adapter or
   * fragment. They still fall in the first group, because (46 - 1) / 50 = 0.
   */
  private static final int LAYOUT_AMENITIESLAYOUT = 23;

  private static final int LAYOUT_APPUPDATEVERSIONDIALOG = 24;

  private static final int LAYOUT_BILLHISTORYITEM = 25;

  private static final int LAYOUT_BILLINGDETAILS = 26;

  private static final int LAYOUT_CLAIMDETAILACTIVITYLAYOUT = 27;

  private static final int LAYOUT_CLAIMDIALOG = 28;

  private static final int LAYOUT_CUSTOMBADGELAYOUT = 29;

  private static final int LAYOUT_DETAILPROPERTY = 30;

  private static final int LAYOUT_DIALOGBOOKINGLAYOUT = 31;

  private static final int LAYOUT_DIALOGCHECKPICTURELAYOUT = 32;

  private static final int LAYOUT_DIALOGCHOSEPICTURE = 33;

  private static final int LAYOUT_DIALOGCONFIRMVISITORLAYOUT = 34;

  private static final int LAYOUT_DIALOGFAILEDRESPONSE = 35;

  private static final int LAYOUT_DIALOGINVITATION = 36;

  private static final int LAYOUT_DIALOGLAYOUTUPDATESOS = 37;

  private static final int LAYOUT_DIALOGLOADINGLAYOUT = 38;

  private static final int LAYOUT_DIALOGNEWIMPORTANCLAIMLAYOUT = 39;

  private static final int LAYOUT_DIALOGPHONEALLERT = 40;

  private static final int LAYOUT_DIALOGPREVIEWPICTURECHATLAYOUT = 41;

  private static final int LAYOUT_DIALOGSHARELOG = 42;

  private static final int LAYOUT_DIALOGSTAMPVISITORLAYOUT = 43;

  private static final int LAYOUT_DIALOGSUCCESRESPONSELAYOUT = 44;

  private static final int LAYOUT_DIALOGSUCCESSREGISTER = 45;

  private static final int LAYOUT_EXPENSESITEM = 46;

  /**
   * Each constant name is the file name upper-cased with the underscores dropped. Here
   * fragment_billing_show_p_d becomes FRAGMENTBILLINGSHOWPD. Only the number matters when the code
   * runs.
   */
  private static final int LAYOUT_FRAGMENTBILLINGSHOWPD = 47;

  private static final int LAYOUT_FRAGMENTBOOKINGLAYOUT = 48;

  private static final int LAYOUT_FRAGMENTCLAIMLISTLAYOUT = 49;

  /**
   * Number 50 is the last one served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0. Its
   * case must stay in that method.
   */
  private static final int LAYOUT_FRAGMENTDETAILPREVISITORLAYOUT = 50;

  /**
   * Number 51 starts the second group, since (51 - 1) / 50 = 1. Its case, and those of every later
   * constant, must live in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTEDITTENANT = 51;

  private static final int LAYOUT_FRAGMENTINBOXANNOUNCEMENTDEVELOPMENTLAYOUT = 52;

  private static final int LAYOUT_FRAGMENTKPLUSSFRAMENT = 53;

  private static final int LAYOUT_FRAGMENTLISTFACILITIESLAYOUT = 54;

  private static final int LAYOUT_FRAGMENTLISTMYBOOKINGLAYOUT = 55;

  private static final int LAYOUT_FRAGMENTMYCLAIMLAYOUT = 56;

  private static final int LAYOUT_FRAGMENTMYCONTACT = 57;

  private static final int LAYOUT_FRAGMENTMYDETAILINBOX = 58;

  private static final int LAYOUT_FRAGMENTMYDEVELOPERLAYOUT = 59;

  private static final int LAYOUT_FRAGMENTMYEMERGENCYCONTACT = 60;

  private static final int LAYOUT_FRAGMENTMYHOME = 61;

  private static final int LAYOUT_FRAGMENTMYINBOXLAYOUT = 62;

  private static final int LAYOUT_FRAGMENTMYPARCEL = 63;

  private static final int LAYOUT_FRAGMENTMYPERSONAL = 64;

  private static final int LAYOUT_FRAGMENTMYPIN = 65;

  private static final int LAYOUT_FRAGMENTMYPROFILE = 66;

  private static final int LAYOUT_FRAGMENTMYSOS = 67;

  private static final int LAYOUT_FRAGMENTMYTICKET = 68;

  private static final int LAYOUT_FRAGMENTMYVISITORLAYOUT = 69;

  private static final int LAYOUT_FRAGMENTMYWEBDEV = 70;

  private static final int LAYOUT_FRAGMENTNEWADDPETS = 71;

  private static final int LAYOUT_FRAGMENTNOHISTORY = 72;

  private static final int LAYOUT_FRAGMENTNOLISTYET = 73;

  private static final int LAYOUT_FRAGMENTPARCELDETAILLAYOUT = 74;

  private static final int LAYOUT_FRAGMENTPARCELLIST = 75;

  private static final int LAYOUT_FRAGMENTPARCELNOTIF = 76;

  private static final int LAYOUT_FRAGMENTPREVISITORLAYOUT = 77;

  private static final int LAYOUT_FRAGMENTPROPERTYHOUSECONTRACTLIST = 78;

  private static final int LAYOUT_FRAGMENTPROPERTYLAYOUT = 79;

  private static final int LAYOUT_FRAGMENTPROPERTYLISTBOOKING = 80;

  private static final int LAYOUT_FRAGMENTPROPERTYMYFLOORPLANLIST = 81;

  private static final int LAYOUT_FRAGMENTPROPERTYVRLIST = 82;

  private static final int LAYOUT_FRAGMENTSUMMARYVISITORDETAILLAYOUT = 83;

  private static final int LAYOUT_FRAGMENTTHREEDIMENSIONLINK = 84;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 85;

  private static final int LAYOUT_FRAGMENTVISITORSUMARYLAYOUT = 86;

  private static final int LAYOUT_IMAGEANNOUNCEMENTLIST = 87;

  private static final int LAYOUT_ITEMCOURIERLIST = 88;

  private static final int LAYOUT_ITEMPROPERTYRENTSEL = 89;

  private static final int LAYOUT_MENUNOTALLOWEDDIALOG = 90;

  private static final int LAYOUT_MULTIPLEADAPTERPICTUERELAYOUT = 91;

  private static final int LAYOUT_MYPROPERTYFORSELORRENT = 92;

  private static final int LAYOUT_MYPARCELADD = 93;

  private static final int LAYOUT_NEWINBOXLISTFRAGMENTLAYOUT = 94;

  private static final int LAYOUT_SELORRENT = 95;

  /**
   * 96 is the highest number, and (96 - 1) / 50 = 1. A layout numbered 101 or more would give
   * group 2, which getDataBinder's switch has no branch for, so that call would return null.
   */
  private static final int LAYOUT_TUTORIALADAPTERLAYOUT = 96;

  /**
   * Maps each R.layout resource id, a large int picked by the resource system, to the dense
   * private number above. The 96 is only the starting capacity, and the array grows if more keys
   * are put. Any layout not put here reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(96);

  static {
    // Runs once during class initialisation, so the table is full before any getDataBinder call
    // reads it. Each resource id is put once; a second put for the same key would replace the
    // earlier number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_overlay_pet, LAYOUT_ACTIVITYCAMERAOVERLAYPET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_claim_detail, LAYOUT_ACTIVITYCLAIMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_floor_plan, LAYOUT_ACTIVITYFLOORPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_home, LAYOUT_ACTIVITYNEWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_country, LAYOUT_ACTIVITYSEARCHCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_vehicle, LAYOUT_ACTIVITYSEARCHVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_tutorial, LAYOUT_ACTIVITYVIDEOTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_claim_layout, LAYOUT_ADAPTERCLAIMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_comment_layout, LAYOUT_ADAPTERCOMMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_facility_item_layout, LAYOUT_ADAPTERFACILITYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_baner_layout, LAYOUT_ADAPTERHOMEBANERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_menu_layout, LAYOUT_ADAPTERHOMEMENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_image_layout, LAYOUT_ADAPTERIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_image_pet_layout, LAYOUT_ADAPTERIMAGEPETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_image_url_layout, LAYOUT_ADAPTERIMAGEURLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_inbox_layout, LAYOUT_ADAPTERINBOXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_my_booking_layout, LAYOUT_ADAPTERMYBOOKINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_parcel_layout, LAYOUT_ADAPTERPARCELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_phone_layout, LAYOUT_ADAPTERPHONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_pre_visitor_list_layout, LAYOUT_ADAPTERPREVISITORLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_summary_list_visitor, LAYOUT_ADAPTERSUMMARYLISTVISITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_ticket_layout, LAYOUT_ADAPTERTICKETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amenities_layout, LAYOUT_AMENITIESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_update_version_dialog, LAYOUT_APPUPDATEVERSIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bill_history_item, LAYOUT_BILLHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_details, LAYOUT_BILLINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.claim_detail_activity_layout, LAYOUT_CLAIMDETAILACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.claim_dialog, LAYOUT_CLAIMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_badge_layout, LAYOUT_CUSTOMBADGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_property, LAYOUT_DETAILPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_booking_layout, LAYOUT_DIALOGBOOKINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_picture_layout, LAYOUT_DIALOGCHECKPICTURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chose_picture, LAYOUT_DIALOGCHOSEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_visitor_layout, LAYOUT_DIALOGCONFIRMVISITORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_failed_response, LAYOUT_DIALOGFAILEDRESPONSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invitation, LAYOUT_DIALOGINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layout_update_sos, LAYOUT_DIALOGLAYOUTUPDATESOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading_layout, LAYOUT_DIALOGLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_importan_claim_layout, LAYOUT_DIALOGNEWIMPORTANCLAIMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_phone_allert, LAYOUT_DIALOGPHONEALLERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_preview_picture_chat_layout, LAYOUT_DIALOGPREVIEWPICTURECHATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_log, LAYOUT_DIALOGSHARELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_stamp_visitor_layout, LAYOUT_DIALOGSTAMPVISITORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_succes_response_layout, LAYOUT_DIALOGSUCCESRESPONSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_success_register, LAYOUT_DIALOGSUCCESSREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expenses_item, LAYOUT_EXPENSESITEM);
    // Example of the mapping: R.layout.fragment_billing_show_p_d maps to 47. getDataBinder then
    // computes (47 - 1) / 50 = 0 and hands it to the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_billing_show_p_d, LAYOUT_FRAGMENTBILLINGSHOWPD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_booking_layout, LAYOUT_FRAGMENTBOOKINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_claim_list_layout, LAYOUT_FRAGMENTCLAIMLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_pre_visitor_layout, LAYOUT_FRAGMENTDETAILPREVISITORLAYOUT);
    // R.layout.fragment_edit_tenant maps to 51, the first number sent to
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_tenant, LAYOUT_FRAGMENTEDITTENANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_announcement_development_layout, LAYOUT_FRAGMENTINBOXANNOUNCEMENTDEVELOPMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_k_pluss_frament, LAYOUT_FRAGMENTKPLUSSFRAMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_facilities_layout, LAYOUT_FRAGMENTLISTFACILITIESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_my_booking_layout, LAYOUT_FRAGMENTLISTMYBOOKINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_claim_layout, LAYOUT_FRAGMENTMYCLAIMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_contact, LAYOUT_FRAGMENTMYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_detail_inbox, LAYOUT_FRAGMENTMYDETAILINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_developer_layout, LAYOUT_FRAGMENTMYDEVELOPERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_emergency_contact, LAYOUT_FRAGMENTMYEMERGENCYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_home, LAYOUT_FRAGMENTMYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_inbox_layout, LAYOUT_FRAGMENTMYINBOXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_parcel, LAYOUT_FRAGMENTMYPARCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_personal, LAYOUT_FRAGMENTMYPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_pin, LAYOUT_FRAGMENTMYPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_sos, LAYOUT_FRAGMENTMYSOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_ticket, LAYOUT_FRAGMENTMYTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_visitor_layout, LAYOUT_FRAGMENTMYVISITORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_web_dev, LAYOUT_FRAGMENTMYWEBDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_add_pets, LAYOUT_FRAGMENTNEWADDPETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_history, LAYOUT_FRAGMENTNOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_list_yet, LAYOUT_FRAGMENTNOLISTYET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parcel_detail_layout, LAYOUT_FRAGMENTPARCELDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parcel_list, LAYOUT_FRAGMENTPARCELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parcel_notif, LAYOUT_FRAGMENTPARCELNOTIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pre_visitor_layout, LAYOUT_FRAGMENTPREVISITORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_property_house_contract_list, LAYOUT_FRAGMENTPROPERTYHOUSECONTRACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_property_layout, LAYOUT_FRAGMENTPROPERTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_property_list_booking, LAYOUT_FRAGMENTPROPERTYLISTBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_property_my_floor_plan_list, LAYOUT_FRAGMENTPROPERTYMYFLOORPLANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_property_vr_list, LAYOUT_FRAGMENTPROPERTYVRLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summary_visitor_detail_layout, LAYOUT_FRAGMENTSUMMARYVISITORDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_three_dimension_link, LAYOUT_FRAGMENTTHREEDIMENSIONLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_visitor_sumary_layout, LAYOUT_FRAGMENTVISITORSUMARYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_announcement_list, LAYOUT_IMAGEANNOUNCEMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_courier_list, LAYOUT_ITEMCOURIERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_property_rent_sel, LAYOUT_ITEMPROPERTYRENTSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_not_allowed_dialog, LAYOUT_MENUNOTALLOWEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiple_adapter_pictuere_layout, LAYOUT_MULTIPLEADAPTERPICTUERELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_property_for_sel_or_rent, LAYOUT_MYPROPERTYFORSELORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.myparceladd, LAYOUT_MYPARCELADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_inbox_list_fragment_layout, LAYOUT_NEWINBOXLISTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sel_or_rent, LAYOUT_SELORRENT);
    // Last of the 96 puts. The count here should match the number of constants and the number of
    // switch cases across both helpers.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_adapter_layout, LAYOUT_TUTORIALADAPTERLAYOUT);
  }

  /**
   * Builds a binding for private numbers 1 to 50. Each case compares the root view's tag with the
   * one tag string that layout accepts. If it matches, the case constructs that layout's binding
   * class from the component and the view. Otherwise it throws IllegalArgumentException naming the
   * layout and the tag it received. The tag comes in as Object, so a tag that is not a String
   * never equals the literal and also ends in the exception.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Switches on the private number, not the resource id, so the cases can use the compile-time
    // constants declared above.
    switch(localizedLayoutId) {
      // Every case has the same three steps: tag test, constructor call, throw. The literal sits
      // on the left of equals, so even a null tag would give false here instead of a
      // NullPointerException; getDataBinder already rejects null tags before calling.
      case  LAYOUT_ACTIVITYCAMERAOVERLAYPET: {
        // The "_0" suffix is part of the accepted tag. The same text is the key for this layout in
        // InnerLayoutIdLookup, so getLayoutId and getDataBinder agree on it.
        if ("layout/activity_camera_overlay_pet_0".equals(tag)) {
          return new ActivityCameraOverlayPetBindingImpl(component, view);
        }
        // String concatenation puts the received tag into the message through its toString, so the
        // log shows which tag actually reached this case.
        throw new IllegalArgumentException("The tag for activity_camera_overlay_pet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLAIMDETAIL: {
        if ("layout/activity_claim_detail_0".equals(tag)) {
          return new ActivityClaimDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_claim_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFLOORPLAN: {
        if ("layout/activity_floor_plan_0".equals(tag)) {
          return new ActivityFloorPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_floor_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWHOME: {
        if ("layout/activity_new_home_0".equals(tag)) {
          return new ActivityNewHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHCOUNTRY: {
        if ("layout/activity_search_country_0".equals(tag)) {
          return new ActivitySearchCountryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_country is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHVEHICLE: {
        if ("layout/activity_search_vehicle_0".equals(tag)) {
          return new ActivitySearchVehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOTUTORIAL: {
        if ("layout/activity_video_tutorial_0".equals(tag)) {
          return new ActivityVideoTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_tutorial is invalid. Received: " + tag);
      }
      // The component argument is passed to the binding constructor as received; this mapper
      // neither reads nor keeps it.
      case  LAYOUT_ADAPTERCLAIMLAYOUT: {
        if ("layout/adapter_claim_layout_0".equals(tag)) {
          return new AdapterClaimLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_claim_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCOMMENTLAYOUT: {
        if ("layout/adapter_comment_layout_0".equals(tag)) {
          return new AdapterCommentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_comment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFACILITYITEMLAYOUT: {
        if ("layout/adapter_facility_item_layout_0".equals(tag)) {
          return new AdapterFacilityItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_facility_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMEBANERLAYOUT: {
        if ("layout/adapter_home_baner_layout_0".equals(tag)) {
          return new AdapterHomeBanerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_baner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMEMENULAYOUT: {
        if ("layout/adapter_home_menu_layout_0".equals(tag)) {
          return new AdapterHomeMenuLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_menu_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERIMAGELAYOUT: {
        if ("layout/adapter_image_layout_0".equals(tag)) {
          return new AdapterImageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_image_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERIMAGEPETLAYOUT: {
        if ("layout/adapter_image_pet_layout_0".equals(tag)) {
          return new AdapterImagePetLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_image_pet_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERIMAGEURLLAYOUT: {
        if ("layout/adapter_image_url_layout_0".equals(tag)) {
          return new AdapterImageUrlLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_image_url_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERINBOXLAYOUT: {
        if ("layout/adapter_inbox_layout_0".equals(tag)) {
          return new AdapterInboxLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_inbox_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERMYBOOKINGLAYOUT: {
        if ("layout/adapter_my_booking_layout_0".equals(tag)) {
          return new AdapterMyBookingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_my_booking_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERPARCELLAYOUT: {
        if ("layout/adapter_parcel_layout_0".equals(tag)) {
          return new AdapterParcelLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_parcel_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERPHONELAYOUT: {
        if ("layout/adapter_phone_layout_0".equals(tag)) {
          return new AdapterPhoneLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_phone_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERPREVISITORLISTLAYOUT: {
        if ("layout/adapter_pre_visitor_list_layout_0".equals(tag)) {
          return new AdapterPreVisitorListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_pre_visitor_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSUMMARYLISTVISITOR: {
        if ("layout/adapter_summary_list_visitor_0".equals(tag)) {
          return new AdapterSummaryListVisitorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_summary_list_visitor is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTICKETLAYOUT: {
        if ("layout/adapter_ticket_layout_0".equals(tag)) {
          return new AdapterTicketLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_ticket_layout is invalid. Received: " + tag);
      }
      // Only the exact "_0" form is accepted. A tag with any other suffix for the same file name
      // still reaches the throw below.
      case  LAYOUT_AMENITIESLAYOUT: {
        if ("layout/amenities_layout_0".equals(tag)) {
          return new AmenitiesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for amenities_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_APPUPDATEVERSIONDIALOG: {
        if ("layout/app_update_version_dialog_0".equals(tag)) {
          return new AppUpdateVersionDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_update_version_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLHISTORYITEM: {
        if ("layout/bill_history_item_0".equals(tag)) {
          return new BillHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bill_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGDETAILS: {
        if ("layout/billing_details_0".equals(tag)) {
          return new BillingDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_details is invalid. Received: " + tag);
      }
      case  LAYOUT_CLAIMDETAILACTIVITYLAYOUT: {
        if ("layout/claim_detail_activity_layout_0".equals(tag)) {
          return new ClaimDetailActivityLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for claim_detail_activity_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CLAIMDIALOG: {
        if ("layout/claim_dialog_0".equals(tag)) {
          return new ClaimDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for claim_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMBADGELAYOUT: {
        if ("layout/custom_badge_layout_0".equals(tag)) {
          return new CustomBadgeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_badge_layout is invalid. Received: " + tag);
      }
      // Cases are listed in number order. The switch does not need that order, but it keeps the
      // range 1 to 50 easy to check against the constants.
      case  LAYOUT_DETAILPROPERTY: {
        if ("layout/detail_property_0".equals(tag)) {
          return new DetailPropertyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_property is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOOKINGLAYOUT: {
        if ("layout/dialog_booking_layout_0".equals(tag)) {
          return new DialogBookingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_booking_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHECKPICTURELAYOUT: {
        if ("layout/dialog_check_picture_layout_0".equals(tag)) {
          return new DialogCheckPictureLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_check_picture_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHOSEPICTURE: {
        if ("layout/dialog_chose_picture_0".equals(tag)) {
          return new DialogChosePictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chose_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRMVISITORLAYOUT: {
        if ("layout/dialog_confirm_visitor_layout_0".equals(tag)) {
          return new DialogConfirmVisitorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_visitor_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFAILEDRESPONSE: {
        if ("layout/dialog_failed_response_0".equals(tag)) {
          return new DialogFailedResponseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_failed_response is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITATION: {
        if ("layout/dialog_invitation_0".equals(tag)) {
          return new DialogInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invitation is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLAYOUTUPDATESOS: {
        if ("layout/dialog_layout_update_sos_0".equals(tag)) {
          return new DialogLayoutUpdateSosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_layout_update_sos is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOADINGLAYOUT: {
        if ("layout/dialog_loading_layout_0".equals(tag)) {
          return new DialogLoadingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading_layout is invalid. Received: " + tag);
      }
      // The file name is used exactly as spelled in the resource. The tag literal, the exception
      // text, the constant name and the InnerLayoutIdLookup key all repeat that spelling, so
      // renaming the layout file means changing every one of them.
      case  LAYOUT_DIALOGNEWIMPORTANCLAIMLAYOUT: {
        if ("layout/dialog_new_importan_claim_layout_0".equals(tag)) {
          return new DialogNewImportanClaimLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_importan_claim_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPHONEALLERT: {
        if ("layout/dialog_phone_allert_0".equals(tag)) {
          return new DialogPhoneAllertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_phone_allert is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPREVIEWPICTURECHATLAYOUT: {
        if ("layout/dialog_preview_picture_chat_layout_0".equals(tag)) {
          return new DialogPreviewPictureChatLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_preview_picture_chat_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARELOG: {
        if ("layout/dialog_share_log_0".equals(tag)) {
          return new DialogShareLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_log is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSTAMPVISITORLAYOUT: {
        if ("layout/dialog_stamp_visitor_layout_0".equals(tag)) {
          return new DialogStampVisitorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_stamp_visitor_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSUCCESRESPONSELAYOUT: {
        if ("layout/dialog_succes_response_layout_0".equals(tag)) {
          return new DialogSuccesResponseLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_succes_response_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSUCCESSREGISTER: {
        if ("layout/dialog_success_register_0".equals(tag)) {
          return new DialogSuccessRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_success_register is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPENSESITEM: {
        if ("layout/expenses_item_0".equals(tag)) {
          return new ExpensesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expenses_item is invalid. Received: " + tag);
      }
      // Unlike the constant name, the tag keeps every underscore of the file name.
      // "layout/fragment_billing_show_p_d_0" is the only value accepted here.
      case  LAYOUT_FRAGMENTBILLINGSHOWPD: {
        if ("layout/fragment_billing_show_p_d_0".equals(tag)) {
          return new FragmentBillingShowPDBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_billing_show_p_d is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKINGLAYOUT: {
        if ("layout/fragment_booking_layout_0".equals(tag)) {
          return new FragmentBookingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_booking_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLAIMLISTLAYOUT: {
        if ("layout/fragment_claim_list_layout_0".equals(tag)) {
          return new FragmentClaimListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_claim_list_layout is invalid. Received: " + tag);
      }
      // Number 50, the last case in this group. A case for 51 or above placed in this method would
      // never be reached, because getDataBinder sends those numbers to the other helper.
      case  LAYOUT_FRAGMENTDETAILPREVISITORLAYOUT: {
        if ("layout/fragment_detail_pre_visitor_layout_0".equals(tag)) {
          return new FragmentDetailPreVisitorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_pre_visitor_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a number that has no case in this switch. For numbers 1 to 50 every case
    // either returns or throws first, so getDataBinder does not see null from this path.
    return null;
  }

  /**
   * Same tag-check-then-construct pattern for private numbers 51 to 96. getDataBinder chooses the
   * method from the number alone, so a case placed in the wrong method falls through to that
   * method's null return instead of building a binding.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of the second group; getDataBinder computes (51 - 1) / 50 = 1 for it.
      case  LAYOUT_FRAGMENTEDITTENANT: {
        if ("layout/fragment_edit_tenant_0".equals(tag)) {
          return new FragmentEditTenantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_tenant is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXANNOUNCEMENTDEVELOPMENTLAYOUT: {
        if ("layout/fragment_inbox_announcement_development_layout_0".equals(tag)) {
          return new FragmentInboxAnnouncementDevelopmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_announcement_development_layout is invalid. Received: " + tag);
      }
      // The binding class name keeps the spelling of the file name, so the tag literal, the
      // constant and the class name must all change together if the layout is renamed.
      case  LAYOUT_FRAGMENTKPLUSSFRAMENT: {
        if ("layout/fragment_k_pluss_frament_0".equals(tag)) {
          return new FragmentKPlussFramentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_k_pluss_frament is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLISTFACILITIESLAYOUT: {
        if ("layout/fragment_list_facilities_layout_0".equals(tag)) {
          return new FragmentListFacilitiesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_facilities_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLISTMYBOOKINGLAYOUT: {
        if ("layout/fragment_list_my_booking_layout_0".equals(tag)) {
          return new FragmentListMyBookingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_my_booking_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCLAIMLAYOUT: {
        if ("layout/fragment_my_claim_layout_0".equals(tag)) {
          return new FragmentMyClaimLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_claim_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCONTACT: {
        if ("layout/fragment_my_contact_0".equals(tag)) {
          return new FragmentMyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYDETAILINBOX: {
        if ("layout/fragment_my_detail_inbox_0".equals(tag)) {
          return new FragmentMyDetailInboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_detail_inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYDEVELOPERLAYOUT: {
        if ("layout/fragment_my_developer_layout_0".equals(tag)) {
          return new FragmentMyDeveloperLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_developer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYEMERGENCYCONTACT: {
        if ("layout/fragment_my_emergency_contact_0".equals(tag)) {
          return new FragmentMyEmergencyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_emergency_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYHOME: {
        if ("layout/fragment_my_home_0".equals(tag)) {
          return new FragmentMyHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_home is invalid. Received: " + tag);
      }
      // Tag comparison uses String.equals, so the match is exact and case-sensitive. A tag that
      // differs only in letter case is refused.
      case  LAYOUT_FRAGMENTMYINBOXLAYOUT: {
        if ("layout/fragment_my_inbox_layout_0".equals(tag)) {
          return new FragmentMyInboxLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_inbox_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPARCEL: {
        if ("layout/fragment_my_parcel_0".equals(tag)) {
          return new FragmentMyParcelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_parcel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPERSONAL: {
        if ("layout/fragment_my_personal_0".equals(tag)) {
          return new FragmentMyPersonalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_personal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPIN: {
        if ("layout/fragment_my_pin_0".equals(tag)) {
          return new FragmentMyPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPROFILE: {
        if ("layout/fragment_my_profile_0".equals(tag)) {
          return new FragmentMyProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYSOS: {
        if ("layout/fragment_my_sos_0".equals(tag)) {
          return new FragmentMySosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_sos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYTICKET: {
        if ("layout/fragment_my_ticket_0".equals(tag)) {
          return new FragmentMyTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYVISITORLAYOUT: {
        if ("layout/fragment_my_visitor_layout_0".equals(tag)) {
          return new FragmentMyVisitorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_visitor_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYWEBDEV: {
        if ("layout/fragment_my_web_dev_0".equals(tag)) {
          return new FragmentMyWebDevBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_web_dev is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWADDPETS: {
        if ("layout/fragment_new_add_pets_0".equals(tag)) {
          return new FragmentNewAddPetsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_add_pets is invalid. Received: " + tag);
      }
      // A known layout whose root carries the wrong tag throws here instead of returning null. A
      // caller handed the wrong root view gets an exception rather than no binding.
      case  LAYOUT_FRAGMENTNOHISTORY: {
        if ("layout/fragment_no_history_0".equals(tag)) {
          return new FragmentNoHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOLISTYET: {
        if ("layout/fragment_no_list_yet_0".equals(tag)) {
          return new FragmentNoListYetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_list_yet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARCELDETAILLAYOUT: {
        if ("layout/fragment_parcel_detail_layout_0".equals(tag)) {
          return new FragmentParcelDetailLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parcel_detail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARCELLIST: {
        if ("layout/fragment_parcel_list_0".equals(tag)) {
          return new FragmentParcelListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parcel_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARCELNOTIF: {
        if ("layout/fragment_parcel_notif_0".equals(tag)) {
          return new FragmentParcelNotifBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parcel_notif is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREVISITORLAYOUT: {
        if ("layout/fragment_pre_visitor_layout_0".equals(tag)) {
          return new FragmentPreVisitorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pre_visitor_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROPERTYHOUSECONTRACTLIST: {
        if ("layout/fragment_property_house_contract_list_0".equals(tag)) {
          return new FragmentPropertyHouseContractListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_house_contract_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROPERTYLAYOUT: {
        if ("layout/fragment_property_layout_0".equals(tag)) {
          return new FragmentPropertyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROPERTYLISTBOOKING: {
        if ("layout/fragment_property_list_booking_0".equals(tag)) {
          return new FragmentPropertyListBookingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_list_booking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROPERTYMYFLOORPLANLIST: {
        if ("layout/fragment_property_my_floor_plan_list_0".equals(tag)) {
          return new FragmentPropertyMyFloorPlanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_my_floor_plan_list is invalid. Received: " + tag);
      }
      // The same two-step check as every other case. The resource id has already been resolved to
      // 82, so only the tag can fail here.
      case  LAYOUT_FRAGMENTPROPERTYVRLIST: {
        if ("layout/fragment_property_vr_list_0".equals(tag)) {
          return new FragmentPropertyVrListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_vr_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUMMARYVISITORDETAILLAYOUT: {
        if ("layout/fragment_summary_visitor_detail_layout_0".equals(tag)) {
          return new FragmentSummaryVisitorDetailLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_summary_visitor_detail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTHREEDIMENSIONLINK: {
        if ("layout/fragment_three_dimension_link_0".equals(tag)) {
          return new FragmentThreeDimensionLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_three_dimension_link is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTUTORIAL: {
        if ("layout/fragment_tutorial_0".equals(tag)) {
          return new FragmentTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVISITORSUMARYLAYOUT: {
        if ("layout/fragment_visitor_sumary_layout_0".equals(tag)) {
          return new FragmentVisitorSumaryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_visitor_sumary_layout is invalid. Received: " + tag);
      }
      // Number 87, since (87 - 1) / 50 = 1. Layouts after the fragment_ group keep counting upward
      // inside this same method.
      case  LAYOUT_IMAGEANNOUNCEMENTLIST: {
        if ("layout/image_announcement_list_0".equals(tag)) {
          return new ImageAnnouncementListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_announcement_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURIERLIST: {
        if ("layout/item_courier_list_0".equals(tag)) {
          return new ItemCourierListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_courier_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROPERTYRENTSEL: {
        if ("layout/item_property_rent_sel_0".equals(tag)) {
          return new ItemPropertyRentSelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_property_rent_sel is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUNOTALLOWEDDIALOG: {
        if ("layout/menu_not_allowed_dialog_0".equals(tag)) {
          return new MenuNotAllowedDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_not_allowed_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIPLEADAPTERPICTUERELAYOUT: {
        if ("layout/multiple_adapter_pictuere_layout_0".equals(tag)) {
          return new MultipleAdapterPictuereLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multiple_adapter_pictuere_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MYPROPERTYFORSELORRENT: {
        if ("layout/my_property_for_sel_or_rent_0".equals(tag)) {
          return new MyPropertyForSelOrRentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_property_for_sel_or_rent is invalid. Received: " + tag);
      }
      // This file name has no underscores, so its accepted tag is simply "layout/myparceladd_0".
      case  LAYOUT_MYPARCELADD: {
        if ("layout/myparceladd_0".equals(tag)) {
          return new MyparceladdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for myparceladd is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWINBOXLISTFRAGMENTLAYOUT: {
        if ("layout/new_inbox_list_fragment_layout_0".equals(tag)) {
          return new NewInboxListFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_inbox_list_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SELORRENT: {
        if ("layout/sel_or_rent_0".equals(tag)) {
          return new SelOrRentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sel_or_rent is invalid. Received: " + tag);
      }
      // Number 96, the highest in use. A new layout numbered 97 to 100 would also belong in this
      // method, since (97 - 1) / 50 through (100 - 1) / 50 all equal 1.
      case  LAYOUT_TUTORIALADAPTERLAYOUT: {
        if ("layout/tutorial_adapter_layout_0".equals(tag)) {
          return new TutorialAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tutorial_adapter_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers this switch has no case for. Among the numbers getDataBinder sends
    // here, 51 to 96, each case returns or throws first.
    return null;
  }

  /**
   * Resolves one root view to a binding in four steps: resource id to private number, number to
   * group, group to helper, and a tag check inside the helper before construction. An unknown
   * layout id gives null. A known layout whose root has no tag, or the wrong tag, throws. The
   * caller can therefore tell a layout this mapper does not handle apart from a known layout with
   * a bad root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId was never put, which is how unknown resource ids
    // are detected.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are real entries, because the private constants start at 1.
    if(localizedLayoutId > 0) {
      // The tag is read before the group is chosen. An untagged root of a known layout therefore
      // fails here with the same RuntimeException whichever helper would have handled it.
      final Object tag = view.getTag();
      // A single null check here gives one message for every layout, ahead of the per-layout
      // comparisons, which only report a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50, one lookup method per group.
      int ribIndex = (localizedLayoutId - 1) / 50;
      // Worked example: number 50 gives (50 - 1) / 50 = 0 and goes to the first helper. Number 51
      // gives 50 / 50 = 1 and goes to the second, and 96 gives 95 / 50 = 1. Integer division drops
      // the remainder, so numbers 1 to 96 only ever produce groups 0 and 1.
      switch(ribIndex) {
        case 0: {
          // For numbers 1 to 50 the helper either returns a new binding or throws
          // IllegalArgumentException; it does not reach its own null return.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Numbers 51 to 96 land here; the result is a new binding or an IllegalArgumentException
          // for a mismatched tag.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for resource ids missing from INTERNAL_LAYOUT_ID_LOOKUP, and for any number whose
    // group is neither 0 nor 1.
    return null;
  }

  /**
   * Version of getDataBinder that takes several root views for one layout. It returns null for a
   * null or empty array and for an unknown layout id. For a known id it requires views[0] to have
   * a tag and throws RuntimeException otherwise. After that check every path returns null, so this
   * method never constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] is never read from an empty array, which would throw
    // ArrayIndexOutOfBoundsException, or from a null reference.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id lookup as the single-view version; 0 again means the layout is not one of
    // this mapper's 96.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known layouts that passed the tag check.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to an R.layout id. It returns 0 for a null tag and
   * for any tag not in InnerLayoutIdLookup, so 0 means unknown here, as it does for
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null also leaves InnerLayoutIdLookup untouched, so its table is not
    // built on this path.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block. The 96-entry map
    // is therefore built on the first non-null call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test, which avoids a NullPointerException for unknown
    // tags. Example: "layout/fragment_my_pin_0" yields R.layout.fragment_my_pin, while
    // "layout/fragment_my_pin_1" yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Only id 0 has an entry, so every
   * other id gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    // Reading InnerBrLookup.sKeys here is what triggers that holder's initialisation, on the first
    // call only.
    String tmpVal = InnerBrLookup.sKeys.get(localizedId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on; here that is a single entry, the data binding
   * library's base-adapters mapper. Every call builds a fresh list and a fresh mapper instance,
   * and the list is sized for exactly that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with its full package name because this class has the same simple name,
    // DataBinderMapperImpl, and Java cannot import a class whose simple name clashes with the
    // class being declared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The caller gets a new ArrayList it may change without affecting later calls.
    return result;
  }

  /**
   * Holder class for the id-to-name table. Because it is a separate nested class, the table is
   * created only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only binding-variable id this mapper can name; convertBrIdToString(0) returns
      // "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource map used by getLayoutId. Its keys are the same tag strings the
   * switch helpers compare against. Its values are R.layout ids, not the private numbers, so
   * getLayoutId's result can be passed straight to getDataBinder as its layoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 96 tags put below; the map still accepts further keys if more are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(96);

    static {
      // Each key is "layout/", then the file name, then "_0", the same text the matching case
      // checks in internalGetViewDataBinding0 or internalGetViewDataBinding1.
      sKeys.put("layout/activity_camera_overlay_pet_0", R.layout.activity_camera_overlay_pet);
      sKeys.put("layout/activity_claim_detail_0", R.layout.activity_claim_detail);
      sKeys.put("layout/activity_floor_plan_0", R.layout.activity_floor_plan);
      sKeys.put("layout/activity_new_home_0", R.layout.activity_new_home);
      sKeys.put("layout/activity_search_country_0", R.layout.activity_search_country);
      sKeys.put("layout/activity_search_vehicle_0", R.layout.activity_search_vehicle);
      sKeys.put("layout/activity_video_tutorial_0", R.layout.activity_video_tutorial);
      sKeys.put("layout/adapter_claim_layout_0", R.layout.adapter_claim_layout);
      sKeys.put("layout/adapter_comment_layout_0", R.layout.adapter_comment_layout);
      sKeys.put("layout/adapter_facility_item_layout_0", R.layout.adapter_facility_item_layout);
      sKeys.put("layout/adapter_home_baner_layout_0", R.layout.adapter_home_baner_layout);
      sKeys.put("layout/adapter_home_menu_layout_0", R.layout.adapter_home_menu_layout);
      sKeys.put("layout/adapter_image_layout_0", R.layout.adapter_image_layout);
      sKeys.put("layout/adapter_image_pet_layout_0", R.layout.adapter_image_pet_layout);
      sKeys.put("layout/adapter_image_url_layout_0", R.layout.adapter_image_url_layout);
      sKeys.put("layout/adapter_inbox_layout_0", R.layout.adapter_inbox_layout);
      sKeys.put("layout/adapter_my_booking_layout_0", R.layout.adapter_my_booking_layout);
      sKeys.put("layout/adapter_parcel_layout_0", R.layout.adapter_parcel_layout);
      sKeys.put("layout/adapter_phone_layout_0", R.layout.adapter_phone_layout);
      sKeys.put("layout/adapter_pre_visitor_list_layout_0", R.layout.adapter_pre_visitor_list_layout);
      sKeys.put("layout/adapter_summary_list_visitor_0", R.layout.adapter_summary_list_visitor);
      sKeys.put("layout/adapter_ticket_layout_0", R.layout.adapter_ticket_layout);
      // Keys follow the same alphabetical order as the constants. A HashMap does not need that
      // order, but it makes the list easy to compare line by line with INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/amenities_layout_0", R.layout.amenities_layout);
      sKeys.put("layout/app_update_version_dialog_0", R.layout.app_update_version_dialog);
      sKeys.put("layout/bill_history_item_0", R.layout.bill_history_item);
      sKeys.put("layout/billing_details_0", R.layout.billing_details);
      sKeys.put("layout/claim_detail_activity_layout_0", R.layout.claim_detail_activity_layout);
      sKeys.put("layout/claim_dialog_0", R.layout.claim_dialog);
      sKeys.put("layout/custom_badge_layout_0", R.layout.custom_badge_layout);
      sKeys.put("layout/detail_property_0", R.layout.detail_property);
      sKeys.put("layout/dialog_booking_layout_0", R.layout.dialog_booking_layout);
      sKeys.put("layout/dialog_check_picture_layout_0", R.layout.dialog_check_picture_layout);
      sKeys.put("layout/dialog_chose_picture_0", R.layout.dialog_chose_picture);
      sKeys.put("layout/dialog_confirm_visitor_layout_0", R.layout.dialog_confirm_visitor_layout);
      sKeys.put("layout/dialog_failed_response_0", R.layout.dialog_failed_response);
      sKeys.put("layout/dialog_invitation_0", R.layout.dialog_invitation);
      sKeys.put("layout/dialog_layout_update_sos_0", R.layout.dialog_layout_update_sos);
      sKeys.put("layout/dialog_loading_layout_0", R.layout.dialog_loading_layout);
      sKeys.put("layout/dialog_new_importan_claim_layout_0", R.layout.dialog_new_importan_claim_layout);
      sKeys.put("layout/dialog_phone_allert_0", R.layout.dialog_phone_allert);
      sKeys.put("layout/dialog_preview_picture_chat_layout_0", R.layout.dialog_preview_picture_chat_layout);
      sKeys.put("layout/dialog_share_log_0", R.layout.dialog_share_log);
      sKeys.put("layout/dialog_stamp_visitor_layout_0", R.layout.dialog_stamp_visitor_layout);
      sKeys.put("layout/dialog_succes_response_layout_0", R.layout.dialog_succes_response_layout);
      sKeys.put("layout/dialog_success_register_0", R.layout.dialog_success_register);
      sKeys.put("layout/expenses_item_0", R.layout.expenses_item);
      // Example round trip: getLayoutId("layout/fragment_billing_show_p_d_0") returns
      // R.layout.fragment_billing_show_p_d. INTERNAL_LAYOUT_ID_LOOKUP turns that into 47, and
      // getDataBinder accepts the same tag in the first helper.
      sKeys.put("layout/fragment_billing_show_p_d_0", R.layout.fragment_billing_show_p_d);
      sKeys.put("layout/fragment_booking_layout_0", R.layout.fragment_booking_layout);
      sKeys.put("layout/fragment_claim_list_layout_0", R.layout.fragment_claim_list_layout);
      sKeys.put("layout/fragment_detail_pre_visitor_layout_0", R.layout.fragment_detail_pre_visitor_layout);
      // From this key on, the layouts are the ones getDataBinder hands to
      // internalGetViewDataBinding1, though this map itself does not depend on that grouping.
      sKeys.put("layout/fragment_edit_tenant_0", R.layout.fragment_edit_tenant);
      sKeys.put("layout/fragment_inbox_announcement_development_layout_0", R.layout.fragment_inbox_announcement_development_layout);
      sKeys.put("layout/fragment_k_pluss_frament_0", R.layout.fragment_k_pluss_frament);
      sKeys.put("layout/fragment_list_facilities_layout_0", R.layout.fragment_list_facilities_layout);
      sKeys.put("layout/fragment_list_my_booking_layout_0", R.layout.fragment_list_my_booking_layout);
      sKeys.put("layout/fragment_my_claim_layout_0", R.layout.fragment_my_claim_layout);
      sKeys.put("layout/fragment_my_contact_0", R.layout.fragment_my_contact);
      sKeys.put("layout/fragment_my_detail_inbox_0", R.layout.fragment_my_detail_inbox);
      sKeys.put("layout/fragment_my_developer_layout_0", R.layout.fragment_my_developer_layout);
      sKeys.put("layout/fragment_my_emergency_contact_0", R.layout.fragment_my_emergency_contact);
      sKeys.put("layout/fragment_my_home_0", R.layout.fragment_my_home);
      sKeys.put("layout/fragment_my_inbox_layout_0", R.layout.fragment_my_inbox_layout);
      sKeys.put("layout/fragment_my_parcel_0", R.layout.fragment_my_parcel);
      sKeys.put("layout/fragment_my_personal_0", R.layout.fragment_my_personal);
      sKeys.put("layout/fragment_my_pin_0", R.layout.fragment_my_pin);
      sKeys.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      sKeys.put("layout/fragment_my_sos_0", R.layout.fragment_my_sos);
      sKeys.put("layout/fragment_my_ticket_0", R.layout.fragment_my_ticket);
      sKeys.put("layout/fragment_my_visitor_layout_0", R.layout.fragment_my_visitor_layout);
      sKeys.put("layout/fragment_my_web_dev_0", R.layout.fragment_my_web_dev);
      sKeys.put("layout/fragment_new_add_pets_0", R.layout.fragment_new_add_pets);
      sKeys.put("layout/fragment_no_history_0", R.layout.fragment_no_history);
      sKeys.put("layout/fragment_no_list_yet_0", R.layout.fragment_no_list_yet);
      sKeys.put("layout/fragment_parcel_detail_layout_0", R.layout.fragment_parcel_detail_layout);
      sKeys.put("layout/fragment_parcel_list_0", R.layout.fragment_parcel_list);
      sKeys.put("layout/fragment_parcel_notif_0", R.layout.fragment_parcel_notif);
      sKeys.put("layout/fragment_pre_visitor_layout_0", R.layout.fragment_pre_visitor_layout);
      sKeys.put("layout/fragment_property_house_contract_list_0", R.layout.fragment_property_house_contract_list);
      sKeys.put("layout/fragment_property_layout_0", R.layout.fragment_property_layout);
      sKeys.put("layout/fragment_property_list_booking_0", R.layout.fragment_property_list_booking);
      sKeys.put("layout/fragment_property_my_floor_plan_list_0", R.layout.fragment_property_my_floor_plan_list);
      sKeys.put("layout/fragment_property_vr_list_0", R.layout.fragment_property_vr_list);
      sKeys.put("layout/fragment_summary_visitor_detail_layout_0", R.layout.fragment_summary_visitor_detail_layout);
      sKeys.put("layout/fragment_three_dimension_link_0", R.layout.fragment_three_dimension_link);
      sKeys.put("layout/fragment_tutorial_0", R.layout.fragment_tutorial);
      sKeys.put("layout/fragment_visitor_sumary_layout_0", R.layout.fragment_visitor_sumary_layout);
      sKeys.put("layout/image_announcement_list_0", R.layout.image_announcement_list);
      sKeys.put("layout/item_courier_list_0", R.layout.item_courier_list);
      sKeys.put("layout/item_property_rent_sel_0", R.layout.item_property_rent_sel);
      sKeys.put("layout/menu_not_allowed_dialog_0", R.layout.menu_not_allowed_dialog);
      sKeys.put("layout/multiple_adapter_pictuere_layout_0", R.layout.multiple_adapter_pictuere_layout);
      sKeys.put("layout/my_property_for_sel_or_rent_0", R.layout.my_property_for_sel_or_rent);
      // The value is the resource id for myparceladd. Passed back through getDataBinder, it
      // becomes number 93, which (93 - 1) / 50 = 1 routes to the second helper.
      sKeys.put("layout/myparceladd_0", R.layout.myparceladd);
      sKeys.put("layout/new_inbox_list_fragment_layout_0", R.layout.new_inbox_list_fragment_layout);
      sKeys.put("layout/sel_or_rent_0", R.layout.sel_or_rent);
      // Last of the 96 keys. A layout added to the other tables but missing here would still bind
      // through getDataBinder, yet getLayoutId would return 0 for its tag.
      sKeys.put("layout/tutorial_adapter_layout_0", R.layout.tutorial_adapter_layout);
    }
  }
}
