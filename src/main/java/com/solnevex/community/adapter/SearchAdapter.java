/*
 * Backs a search or picker list: each row shows one label, and tapping it writes the choice back
 * into the form screen that opened the search, then closes the search screen. The adapter reaches
 * those screens through static instance fields such as SignupCommunity.signup,
 * AddProperty.addProperty, AddVehicles.addVehicles and SearchActivity.search, so those must point
 * at live screens when a row is tapped. The three lists are matched by position: stringsList holds
 * the labels, stringsIDList the ids and provinceArrayList the full objects. Location pickers chain
 * levels: choosing a province loads districts, a district loads sub-districts, and so on down to
 * the unit, with each level opened as a new search.
 */
package com.solnevex.community.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.activities.SignupCommunity;
import com.solnevex.community.fragment.AddFamily;
import com.solnevex.community.fragment.AddParcels;
import com.solnevex.community.fragment.AddProperty;
import com.solnevex.community.fragment.AddVehicles;
import com.solnevex.community.fragment.FacilityClaimForm;
import com.solnevex.community.fragment.HPSFragment;
import com.solnevex.community.fragment.HousePatrolList;
import com.solnevex.community.fragment.MyParcels;
import com.solnevex.community.fragment.MyProfile;
import com.solnevex.community.fragment.SearchActivity;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;

import org.miriria.base.utils.JTools;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

  /**
   * stringsList and stringsIDList are read at the same index, so stringsIDList needs at least as
   * many entries as stringsList or a tap throws IndexOutOfBoundsException.
   */
  private ArrayList<String> stringsList,stringsIDList;
  public ArrayList<Province> districtList;
  /**
   * Compared case-insensitively against names such as "SignUpCommunity", "AddVec" or "country"; a
   * value matching none of them leaves every row without a click listener, so taps do nothing.
   */
  private String fileType;
  private Context context;
  private String type;
  /**
   * Read only by the branches that store a whole object (signup locations, vehicle province,
   * insurance, brand, model, nationality); other branches use only the two string lists.
   */
  private ArrayList<Province> provinceArrayList;

  /**
   * The lists are kept by reference, so the caller's lists and this adapter share the same
   * contents.
   */
  public SearchAdapter(ArrayList<String> stringsList,ArrayList<String> stringsIDList,ArrayList<Province> provinceArrayList ,String type,String fileType, Context context) {
    this.stringsList = stringsList;
    this.stringsIDList = stringsIDList;
    this.context = context;
    this.type=type;
    this.provinceArrayList=provinceArrayList;
    this.fileType=fileType;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself; attaching here as well
    // would add the view twice.
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_list, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {

    holder.txtItem.setText(stringsList.get(position));

    // fileType tells which screen opened the search; type tells which field is being picked
    if(fileType.equalsIgnoreCase("SignUpCommunity")){
      // The listener is set on txtItem rather than the whole row, so only taps on the text select
      // the item.
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // This log reads provinceArrayList at the tapped position for every type, so in the
          // signup flow all three lists need an entry there or the tap fails before anything is
          // selected.
          Log.e("abc",""+stringsList.get(position) + " "+stringsIDList.get(position) + " " + provinceArrayList.get(position).id);
          if(type.equalsIgnoreCase("Province")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            // The object is stored as well as the label so the signup screen keeps the chosen
            // province's fields; for example, picking a row whose id is "10" then calls
            // loadDistrict("10") to fetch that province's districts.
            SignupCommunity.signup.selectProvince = provinceArrayList.get(position);
            EditText provinceText = SignupCommunity.signup.findViewById(R.id.input_province);
            provinceText.setText(selected);
            SignupCommunity.signup.loadDistrict(id);

            // Closing the search returns the user to the signup form, which now shows the chosen
            // province.
            SearchActivity.search.finish();
          }else if(type.equalsIgnoreCase("District")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            SignupCommunity.signup.selectDistrict = provinceArrayList.get(position);

            EditText districtText = SignupCommunity.signup.findViewById(R.id.input_district);
            districtText.setText(selected);
            // Same pattern one level down: the chosen district's id drives loadSubDistrict.
            SignupCommunity.signup.loadSubDistrict(id);
            SearchActivity.search.finish();
          }else if(type.equalsIgnoreCase("SubDistrict")) {
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            SignupCommunity.signup.selectSubDistrict = provinceArrayList.get(position);
            EditText districtText = SignupCommunity.signup.findViewById(R.id.input_subdistrict);
            districtText.setText(selected);
            // The chosen sub-district id starts loadResidence, which supplies the next list.
            SignupCommunity.signup.loadResidence(id);
            SearchActivity.search.finish();
          }else if(type.equalsIgnoreCase("Mooban")) {
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            SignupCommunity.signup.selectMooban = provinceArrayList.get(position);
            EditText moobanText = SignupCommunity.signup.findViewById(R.id.input_mooban);
            moobanText.setText(selected);
            // Mooban is the last level that loads more data; the Unit branch below only stores and
            // shows the choice.
            SignupCommunity.signup.loadResidenceUnit(id);
            SearchActivity.search.finish();
          }else if(type.equalsIgnoreCase("Unit")){
            String selected = stringsList.get(position);

            SignupCommunity.signup.selectUnit = provinceArrayList.get(position);
            EditText moobanText = SignupCommunity.signup.findViewById(R.id.input_uni);
            moobanText.setText(selected);
            SearchActivity.search.finish();
          }
        }
      });
    }else if(fileType.equalsIgnoreCase("AddProperty")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Province")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

             // getView() returns null once the fragment's view is destroyed, so the AddProperty
             // form must still have its view when the row is tapped.
             EditText provinceText = AddProperty.addProperty.getView().findViewById(R.id.input_province);
             provinceText.setText(selected);
             AddProperty.addProperty.loadDistrict(id);
             SearchActivity.search.finish();
          }else if(type.equalsIgnoreCase("District")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            EditText moobanText = AddProperty.addProperty.getView().findViewById(R.id.input_district);
            moobanText.setText(selected);
            AddProperty.addProperty.loadSubDistrict(id);
            SearchActivity.search.finish();
          }else if(type.equalsIgnoreCase("SubDistrict")) {
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            EditText moobanText = AddProperty.addProperty.getView().findViewById(R.id.input_subdistrict);
            moobanText.setText(selected);
            AddProperty.addProperty.loadResidence(id);
            SearchActivity.search.finish();
          }else if(type.equalsIgnoreCase("Mooban")) {
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            // Unlike the signup flow, AddProperty keeps the mooban's name and id as strings rather
            // than a Province object.
            AddProperty.addProperty.name = selected;
            AddProperty.addProperty.selectedMoobanId = id;
            EditText moobanText = AddProperty.addProperty.getView().findViewById(R.id.input_mooban);
            moobanText.setText(selected);
            AddProperty.addProperty.loadResidenceUnit(id);
            SearchActivity.search.finish();
          }else if(type.equalsIgnoreCase("Unit")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            // Only the unit id is kept; it is what AddProperty uses for the chosen unit.
            AddProperty.addProperty.selectUnitId = id;
            EditText moobanText = AddProperty.addProperty.getView().findViewById(R.id.input_uni);
            moobanText.setText(selected);
            SearchActivity.search.finish();
          }
        }
      });
    }else if(fileType.equalsIgnoreCase("MyParcels")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Unit")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            // MyParcels has a single pickable field, so any type other than "Unit" leaves the tap
            // without effect.
            MyParcels.parcels.selectUnitId = id;
            EditText moobanText = MyParcels.parcels.getView().findViewById(R.id.input_unit_no);
            moobanText.setText(selected);
            SearchActivity.search.finish();

          }
        }
      });
    }else if(fileType.equalsIgnoreCase("AddVec")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Province")){
              // Both the id string and the object are stored; the field text comes from the
              // object's name rather than from stringsList.
              AddVehicles.addVehicles.selectProvinceId = stringsIDList.get(position);
            AddVehicles.addVehicles.selectProvince = provinceArrayList.get(position);
            String selected = stringsList.get(position);
            TextView textView = AddVehicles.addVehicles.view.findViewById(R.id.input_province);
              textView.setText(AddVehicles.addVehicles.selectProvince.name);
            SearchActivity.search.finish();
          }
        }
      });
    }else if(fileType.equalsIgnoreCase("insurance")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Insurance")){
            // The picked insurance object is stored; its name decides whether the free-text box
            // for another insurer appears.
            AddVehicles.addVehicles.selectInsurance = provinceArrayList.get(position);
            String selected = stringsList.get(position);
            TextView textView = AddVehicles.addVehicles.view.findViewById(R.id.input_insurance);
            textView.setText(AddVehicles.addVehicles.selectInsurance.name);
            // The literal "Others" is compared case-insensitively; any other name hides the box,
            // so switching away from "Others" removes it again.
            if(AddVehicles.addVehicles.selectInsurance.name.equalsIgnoreCase("Others")) {
              AddVehicles.addVehicles.view.findViewById(R.id.show_others_insure).setVisibility(View.VISIBLE);
            }
            else{
              AddVehicles.addVehicles.view.findViewById(R.id.show_others_insure).setVisibility(View.GONE);
            }
            SearchActivity.search.finish();
          }
        }
      });
    }
    else if(fileType.equalsIgnoreCase("country")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Log.e("trace","Nationality ");
          if(type.equalsIgnoreCase("Nationality")){
            // Choosing Thailand shows the Thai ID section and hides the passport section; any
            // other country does the reverse.
            AddFamily.addFamily.selectedCountry = provinceArrayList.get(position);
            TextView textView = AddFamily.addFamily.view.findViewById(R.id.input_nationality);
            textView.setText(AddFamily.addFamily.selectedCountry.name);
            if(AddFamily.addFamily.selectedCountry.name.equalsIgnoreCase("Thailand")) {
              AddFamily.addFamily.view.findViewById(R.id.show_passport).setVisibility(View.GONE);
              AddFamily.addFamily.view.findViewById(R.id.show_thai).setVisibility(View.VISIBLE);

            }
            else{
              AddFamily.addFamily.view.findViewById(R.id.show_passport).setVisibility(View.VISIBLE);
              AddFamily.addFamily.view.findViewById(R.id.show_thai).setVisibility(View.GONE);
            }
            Log.e("trace","Nationality "+AddFamily.addFamily.selectedCountry.name);
            SearchActivity.search.finish();
          }
          // This is a separate if rather than else-if, but a type equals only one of the strings,
          // so only one branch runs per tap.
          if(type.equalsIgnoreCase("Profile")){
            MyProfile.myProfile.selectedCountry = provinceArrayList.get(position);
            TextView textView = MyProfile.myProfile.view.findViewById(R.id.txt_mynatioanlity);
            textView.setText(MyProfile.myProfile.selectedCountry.name);
            // the search screen is closed by the follow-up dialog
            if(MyProfile.myProfile.selectedCountry.name.equalsIgnoreCase("Thailand")) {
              MyProfile.myProfile.view.findViewById(R.id.show_passport).setVisibility(View.GONE);
              MyProfile.myProfile.view.findViewById(R.id.show_thaiid).setVisibility(View.VISIBLE);
              // The dialog asks for the Thai ID; its callback saves the profile and closes the
              // search.
              showThaiIdInput();
            }
            else{
              MyProfile.myProfile.view.findViewById(R.id.show_passport).setVisibility(View.VISIBLE);
              MyProfile.myProfile.view.findViewById(R.id.show_thaiid).setVisibility(View.GONE);
              showPassportInput();
            }
            Log.e("trace","Nationality "+MyProfile.myProfile.selectedCountry.name);
          }
        }
      });
    }else if(fileType.equalsIgnoreCase("brand")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Brand")){
            // Choosing a brand always resets the model selection: "Others" fills in a placeholder
            // model, and any other brand clears it.
            AddVehicles.addVehicles.selectBrand = provinceArrayList.get(position);
            String selected = stringsList.get(position);
            TextView textView = AddVehicles.addVehicles.view.findViewById(R.id.input_brand);
            textView.setText(AddVehicles.addVehicles.selectBrand.name);
            if(AddVehicles.addVehicles.selectBrand.name.equalsIgnoreCase("Others")) {
              AddVehicles.addVehicles.view.findViewById(R.id.show_others_brand).setVisibility(View.VISIBLE);

              // an unknown brand implies an unknown model as well
              Province province = new Province();
              // The placeholder model has id 0 and name "Others", so a brand of "Others" leaves a
              // model of "Others" without loading a real one.
              province.id = 0;
              province.name = "Others";
              AddVehicles.addVehicles.selectModel = province;
              TextView modelTextView = AddVehicles.addVehicles.view.findViewById(R.id.input_model);
              modelTextView.setText(AddVehicles.addVehicles.selectBrand.name);
              AddVehicles.addVehicles.view.findViewById(R.id.show_others_model).setVisibility(View.VISIBLE);
            }
            else{
              // Clearing the model text and selectModel stops a model of the previous brand from
              // staying selected under the new brand.
              TextView modelTextView = AddVehicles.addVehicles.view.findViewById(R.id.input_model);
              modelTextView.setText("");
              AddVehicles.addVehicles.selectModel = null;
              AddVehicles.addVehicles.view.findViewById(R.id.show_others_brand).setVisibility(View.GONE);
              AddVehicles.addVehicles.view.findViewById(R.id.show_others_model).setVisibility(View.GONE);

            }
            // Runs for every brand choice, so the model list matches whatever brand is now
            // selected.
            AddVehicles.addVehicles.loadModel();
            SearchActivity.search.finish();
          }
        }
      });
    }else if(fileType.equalsIgnoreCase("model")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Model")){
            AddVehicles.addVehicles.selectModel = provinceArrayList.get(position);
            String selected = stringsList.get(position);
            TextView textView = AddVehicles.addVehicles.view.findViewById(R.id.input_model);
            textView.setText(AddVehicles.addVehicles.selectModel.name);
            // The "Others" model shows its free-text box; a real model hides it.
            if(AddVehicles.addVehicles.selectModel.name.equalsIgnoreCase("Others")) {
              AddVehicles.addVehicles.view.findViewById(R.id.show_others_model).setVisibility(View.VISIBLE);
            }
            else{
              AddVehicles.addVehicles.view.findViewById(R.id.show_others_model).setVisibility(View.GONE);
            }
            SearchActivity.search.finish();
          }
        }
      });
    }else if(fileType.equalsIgnoreCase("AddParcels")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Unit")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            // selectedUnit is a static field on AddParcels, set before loadResidenceUser reads it
            // back, and the UnitUser branch later uses it to build the stored-name key.
            AddParcels.selectedUnit=id;

            EditText input= AddParcels.facilityClaimForm.getView().findViewById(R.id.input_unit_no);
            input.setText(selected);
            AddParcels.facilityClaimForm.loadResidenceUser(AddParcels.selectedUnit);
            SearchActivity.search.finish();
          }
          // Separate ifs, not else-ifs; each compares type to a different string, so at most one
          // runs.
          if(type.equalsIgnoreCase("carrier")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            AddParcels.facilityClaimForm.carrier_id = id;

            EditText input= AddParcels.facilityClaimForm.getView().findViewById(R.id.input_carrier);
            input.setText(selected);
            // The other-carrier field first copies the chosen label, so for a known carrier it
            // already holds that name; for "others" it is cleared below so the user types one.
            EditText carrier= AddParcels.facilityClaimForm.getView().findViewById(R.id.input_others_carrier);
           carrier.setText(selected);

            // Compared against the localised string resource, not the literal "Others" used
            // elsewhere in this adapter, so the match follows the app's language.
            if(selected.equalsIgnoreCase(AddParcels.facilityClaimForm.getString(R.string.others))){
              AddParcels.facilityClaimForm.getView().findViewById(R.id.others_courier).setVisibility(View.VISIBLE);
              carrier.setText("");
            }else{
              AddParcels.facilityClaimForm.getView().findViewById(R.id.others_courier).setVisibility(View.GONE);
            }

            SearchActivity.search.finish();
          }
          if(type.equalsIgnoreCase("UnitUser")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            // The chosen resident's id is kept in a static field on AddParcels, next to
            // selectedUnit.
            AddParcels.rec_user_id = id;
            Log.e("trace","selected111 "+selected);
            EditText input= AddParcels.facilityClaimForm.getView().findViewById(R.id.input_name);
            input.setText(selected);
            // Both the name field and the unit-user field get the chosen label; only the name
            // field is changed afterwards.
            input= AddParcels.facilityClaimForm.getView().findViewById(R.id.input_unit_user);
            input.setText(selected);

            // When "Others" is picked, the receiver-name box is shown so a name can be typed; for
            // example, with selectedUnit "A12" the lookup key is KEY_RECEIVERNAME followed by
            // "A12".
            if(selected.equalsIgnoreCase("Others")){
              input= AddParcels.facilityClaimForm.getView().findViewById(R.id.input_name);
              input.setText("");

              // prefill with the receiver name last saved for this unit, if any
              try {
                // Any failure in loading is swallowed, which leaves the name field empty as set
                // just above.
                input.setText("" + JTools.loadData(AddParcels.KEY_RECEIVERNAME + AddParcels.selectedUnit,
                        AddParcels.facilityClaimForm.getActivity()));
              }catch (Throwable throwable){

              }
              AddParcels.facilityClaimForm.getView().findViewById(R.id.show_reveivername).setVisibility(View.VISIBLE);
            }else{
              AddParcels.facilityClaimForm.getView().findViewById(R.id.show_reveivername).setVisibility(View.GONE);
            }

            SearchActivity.search.finish();
          }
        }
      });
    }
    else if(fileType.equalsIgnoreCase("HPS")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Unit")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            Log.e("trace","HPS unit id "+id);
            // The HPS screen keeps the unit id in its own field; the label is shown only for
            // display.
            HPSFragment.hps.selectedUnit=id;

            TextView input= HPSFragment.hps.getView().findViewById(R.id.input_unitno);
            input.setText(selected);
            SearchActivity.search.finish();
          }
          if(type.equalsIgnoreCase("hpsTitle")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            Log.e("trace","HPS unit id "+selected);
            TextView input= HPSFragment.hps.getView().findViewById(R.id.input_hps_title);
            input.setText(selected);
            // For "others" the custom title box opens and input_title is cleared for typing;
            // otherwise input_title gets the picked title, so input_title holds the title text in
            // both cases.
            if(HPSFragment.hps.getString(R.string.others).equalsIgnoreCase(selected)){
              HPSFragment.hps.getView().findViewById(R.id.show_others).setVisibility(View.VISIBLE);
              EditText edt_others= HPSFragment.hps.getView().findViewById(R.id.input_title);
              edt_others.setText("");
            }else{
              HPSFragment.hps.getView().findViewById(R.id.show_others).setVisibility(View.GONE);
              EditText edt_others= HPSFragment.hps.getView().findViewById(R.id.input_title);
              edt_others.setText(selected);
            }
            SearchActivity.search.finish();
          }
        }
      });
    }
    else if(fileType.equalsIgnoreCase("HousePatrol")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(type.equalsIgnoreCase("Unit")){
            String id = stringsIDList.get(position);
            String selected = stringsList.get(position);

            Log.e("trace","HPS unit id "+id);
            // Same unit pick as the HPS branch, but it writes to the house patrol list's own
            // static instance.
            HousePatrolList.hps.selectedUnit=id;

            TextView input= HousePatrolList.hps.getView().findViewById(R.id.input_unitno);
            input.setText(selected);
            SearchActivity.search.finish();
          }
        }
      });
    }
    else if(fileType.equalsIgnoreCase("facility_title")){
      holder.txtItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // This branch does not check type, so any tap in a "facility_title" search sets the
          // amenity.
          String id = stringsIDList.get(position);
          String selected = stringsList.get(position);

          Log.e("trace","facility_title "+id);
          // The amenity id is stored on the claim form so the choice survives after the search
          // closes.
          FacilityClaimForm.facilityClaimForm.amenity_id=id;

          EditText input= FacilityClaimForm.facilityClaimForm.getView().findViewById(R.id.input_title);
          input.setText(selected);

          // A title of "Others" opens the box for a custom title; any other title hides it.
          if(selected.equalsIgnoreCase("Others")){
            FacilityClaimForm.facilityClaimForm.getView().findViewById(R.id.title_box).setVisibility(View.VISIBLE);
          }else{
            FacilityClaimForm.facilityClaimForm.getView().findViewById(R.id.title_box).setVisibility(View.GONE);
          }

          SearchActivity.search.finish();
        }
      });
    }

  }
  /**
   * When the dialog is submitted, the text the user entered is written into the profile's Thai ID
   * field, the profile is saved through updateProfile, and only then is the search screen closed.
   */
  public void showThaiIdInput() {
    Utils.showInputDialog(context, "" + context.getString(R.string.thai_id), "" + context.getString(R.string.submit), "" + context.getString(R.string.thai_id), "" + context.getString(R.string.enter_thai_id), R.drawable.logo_contacts, 1, new Utils.DialogListItemsResponse() {
      @Override
      public void getPosition(int position, String selected) {
        ((EditText)MyProfile.myProfile.view.findViewById(R.id.txt_mythaiid)).setText(""+selected);
        MyProfile.myProfile.updateProfile();
        SearchActivity.search.finish();
      }
    });
  }

  /**
   * The callback ignores the entered value and only saves the profile and closes the search, so
   * the passport dialog must update the profile data itself.
   */
  public void showPassportInput() {
    Utils.showInputPassportDialog(context, new Utils.DialogListItemsResponse() {
      @Override
      public void getPosition(int position, String selected) {
        MyProfile.myProfile.updateProfile();
        SearchActivity.search.finish();

      }

    });
  }

  @Override
  public int getItemCount() {
    // The row count comes from stringsList alone, so the other lists must be at least this long.
    return stringsList.size();
  }

  /**
   * Holds the row's text view, looked up once at creation so binding doesn't search the layout
   * again for each row.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    TextView txtItem;

    MyViewHolder(View itemView) {
      super(itemView);
      txtItem = itemView.findViewById(R.id.txt_item);

    }
  }
}
