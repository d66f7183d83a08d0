/*
 * Profile screen for a logged-in user. It inflates a layout with a general section and a personal
 * section, links each row to another fragment, an input dialog or a date picker, and fills the
 * fields from residence JSON cached through JTools. Edits go through updateProfile, which reads
 * the on-screen fields and sends them with the stored bearer token. On success it calls
 * loadResidenceInfo, which fetches the record again, caches it and calls setMyProfile to redraw.
 * The static isPersonal flag and HomeCommunity.currentPageView keep the chosen section across
 * fragment reloads. The logout dialog and a server status of 500 both clear the stored session and
 * open the login activity.
 */
package com.solnevex.community.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Booking;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the latest view in the public view field, and every handler and refresh method looks
 * widgets up through it, so those methods assume onCreateView has already run.
 */
public class MyProfile extends Fragment {
    public View view;
    /**
     * Set to the newest instance in onCreateView; onCreateView reads it back at once for a Context
     * when fetching the Android ID.
     */
    public static MyProfile myProfile;
    /**
     * Static, so it outlives this fragment instance: the pin screen or a reload can bring back a
     * new MyProfile, and onCreateView uses this flag to decide whether to open on the personal
     * section or the general one.
     */
    public static boolean isPersonal = false;
    ArrayList<Booking> booking = new ArrayList<>();
    /**
     * Replaced with a fresh list on each showCountryList call and handed to SearchActivity as the
     * rows to pick from.
     */
    public ArrayList<Province> countryLis = new ArrayList<>();
    /**
     * Filled by setMyProfile from the country list; updateProfile sends its id as country_id only
     * while it is non-null, so a null value leaves that key out of the request.
     */
    public Province selectedCountry = null;
    /**
     * Captured once in onCreateView and sent by clearDeviceID so the server can drop this device's
     * registration on logout.
     */
    String packageName, deviceID;
    /**
     * Both pins are read from SharedPrefUtil only when the view is created, so a pin entered later
     * does not reach the btn_personal comparison until the fragment is built again.
     */
    String myPin;
    String enteredPin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.myprofile2, container, false);
        // Must run before the deviceID lookup two lines down, which reaches the Context through
        // this static reference.
        myProfile = this;
        // Tells HomeCommunity that this screen's root state is the home-facing profile;
        // btn_personal switches it to "toProfile" and the back button resets it.
        HomeCommunity.currentPageView = "toHome";
        // Keeps the window from resizing or panning when the keyboard opens over the profile
        // fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        packageName = HomeCommunity.home.getPackageName();
        deviceID = Settings.Secure.getString(myProfile.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        myPin = SharedPrefUtil.getString("my_pin", "", getContext());
        enteredPin = SharedPrefUtil.getString("entered_pin", "", getContext());

        ((TextView) view.findViewById(R.id.txt_version)).setText("Version: 2.121 (200)");

        // Back acts on the current title. On the general profile it returns to the guard home or
        // the resident home. On the personal section it returns guards to their home, while other
        // users save their edits and drop back to the general section.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text is the only record of which section is showing, so this compare
                // depends on the title being set from R.string.my_profile.
                if (((TextView) view.findViewById(R.id.txt_title)).getText().toString().equalsIgnoreCase(getString(R.string.my_profile))) {
                    if (DeviceInfo.isGuard) {
                        HomeCommunity.home.loadFragment(new MySCHome());
                    } else {
                        HomeCommunity.home.loadFragment(new MyHome());
                    }
                } else {
                    if (DeviceInfo.isGuard) {
                        HomeCommunity.home.loadFragment(new MySCHome());
                    } else {
                        // Residents push whatever is in the personal fields before leaving that
                        // section, then the visibility swap below restores the general layout.
                        updateProfile();
                        isPersonal = false;
                        HomeCommunity.currentPageView = "toHome";
                        view.findViewById(R.id.show_id).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.show_general).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.show_general2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.show_personal).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.txt_title)).setText(getString(R.string.my_profile));
                    }
                }
            }
        });
        // Both the button and the password text open the same change-password fragment.
        view.findViewById(R.id.btn_chgpwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new ChangePwd());
            }
        });
        view.findViewById(R.id.txt_mypwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new ChangePwd());
            }
        });
        // Both the Thai ID row and its text field open the same Thai ID input dialog.
        view.findViewById(R.id.btn_thaiid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThaiIdInput();
            }
        });
        view.findViewById(R.id.txt_mythaiid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThaiIdInput();
            }
        });

        // Opens the avatar picker; onResume redraws the image from CONST_AVATAR when this screen
        // comes back.
        view.findViewById(R.id.btn_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MyAvatar());
            }
        });

        // Gate for the tenant list, driven by the stored role, property type and tenant flag.
        // Owner with type "2" and tenant flag "No" gets the unavailable toast. Owner with type "1"
        // opens MyTenants. A non-owner with type "1" and flag "No" also opens MyTenants. A
        // non-owner with type "1" and flag "Yes" passes the outer test but fails the inner one and
        // gets the owner-only toast.
        view.findViewById(R.id.btn_addtenant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("cehcekLogic", "checkLogic: " + JTools.loadData(DeviceInfo.isOwner, getActivity()) + " : " + JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getActivity()));
                // equalsIgnoreCase is called on each loaded value, so these lookups assume JTools
                // returns a non-null string for keys the logout code resets to empty.
                if (JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner") && JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getActivity()).equalsIgnoreCase("2") && JTools.loadData(DeviceInfo.isOwnerhasTenant, getActivity()).equalsIgnoreCase("No")) {
                    Toast.makeText(getActivity(), R.string.private_tenant_unavailable, Toast.LENGTH_SHORT).show();
                } else if (JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner") || JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getActivity()).equalsIgnoreCase("1") || JTools.loadData(DeviceInfo.isOwnerhasTenant, getActivity()).equalsIgnoreCase("Yes")) {
                    if (JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner") || JTools.loadData(DeviceInfo.isOwnerhasTenant, getActivity()).equalsIgnoreCase("No")) {
                        HomeCommunity.home.loadFragment(new MyTenants());
                    } else {
                        Toast.makeText(getActivity(), R.string.only_for_owner, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.only_for_owner, Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The static title is set before the fragment is created so WebViewFragment can read it.
        // The stored language "th" picks the Thai policy URL and any other value picks the default
        // one.
        view.findViewById(R.id.btn_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment.title = getString(R.string.privacy_policy);
                if (JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {
                    HomeCommunity.home.loadFragment(new WebViewFragment(DeviceInfo.PRIVACY_POLICY_URL_TH));
                } else {
                    HomeCommunity.home.loadFragment(new WebViewFragment(DeviceInfo.PRIVACY_POLICY_URL));
                }
            }
        });
        // Same pattern as the privacy row: set the static title, then choose the Thai or default
        // terms URL from the stored language.
        view.findViewById(R.id.btn_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment.title = getString(R.string.terms_of_services);
                if (JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {
                    HomeCommunity.home.loadFragment(new WebViewFragment(DeviceInfo.TERMS_URL_TH));
                } else {
                    HomeCommunity.home.loadFragment(new WebViewFragment(DeviceInfo.TERMS_URL));
                }
            }
        });
        // Logout only opens a confirmation; the session is cleared in the dialog's yes handler.
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Owners only; backPage tells MyProperty to return to this profile screen instead of its
        // usual parent.
        view.findViewById(R.id.btn_myproperty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        if(JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner"))
                        {
                            MyProperty.backPage = "profile";
                            HomeCommunity.home.loadFragment(new MyProperty(MyProperty.pageid));
                        }else{
                            Toast.makeText(getActivity(), R.string.only_for_owner, Toast.LENGTH_SHORT).show();
                        }
            }
        });

        // Owner-only like the property row; it sets MyProperty.backPage before opening the rental
        // list.
        view.findViewById(R.id.btn_mypropertyrent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner"))
                {
                    MyProperty.backPage = "profile";
                    HomeCommunity.home.loadFragment(new MyPropertyRent(MyPropertyRent.pageid));
                }else{
                    Toast.makeText(getActivity(), R.string.only_for_owner, Toast.LENGTH_SHORT).show();
                }
            }
        });

        view.findViewById(R.id.tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new TutorialFragment());
            }
        });

        // Switch community
        try {
            // The switch button shows only when the stored community head id equals the stored
            // user id, ignoring case; any exception while loading or comparing hides it.
            Log.d("cehckID", "cehckID" + JTools.loadData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, getActivity()) + " " + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
            String userId = JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity());
            String headId = JTools.loadData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, getActivity());
            if (headId.equalsIgnoreCase(userId)) {
                view.findViewById(R.id.btn_switch).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btn_switch).setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            view.findViewById(R.id.btn_switch).setVisibility(View.GONE);
        }
        // Switch community

        view.findViewById(R.id.btn_switch).setOnClickListener(new View.OnClickListener() {
            // Opens the community selection fragment; the button is only reachable when the
            // head-id check above made it visible.
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new Communittee());
            }
        });

        // The mobile-number button opens a separate change fragment, while the mobile text and
        // btn_mymobile open an inline input dialog.
        view.findViewById(R.id.btn_mobileno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeCommunity.home.loadFragment(new ChangeMobileNo());

            }
        });

        // The dialog result is written into txt_mymobi and then updateProfile sends it as
        // contact_no. After the save succeeds, loadResidenceInfo copies that field into
        // CONST_MOBILE.
        view.findViewById(R.id.txt_mymobi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.showInputDialog(getActivity(),"" +
                        getString(R.string.change_mobi),""
                        + getString(R.string.submit),""
                        + getString(R.string.my_mobi),""
                        + getString(R.string.enter_mobi), R.drawable.logo_mobi, 2, new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int index, String name) {
                        ((TextView) view.findViewById(R.id.txt_mymobi)).setText(""+name);
                        updateProfile();
                    }
                });
            }
        });

        // Same flow as tapping the mobile text: the dialog value replaces txt_mymobi and is saved
        // through updateProfile.
        view.findViewById(R.id.btn_mymobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showInputDialog(getActivity(),"" +
                        getString(R.string.change_mobi),""
                        + getString(R.string.submit),""
                        + getString(R.string.my_mobi),""
                        + getString(R.string.enter_mobi), R.drawable.logo_mobi, 2, new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int index, String name) {
                        ((TextView) view.findViewById(R.id.txt_mymobi)).setText(""+name);
                        updateProfile();
                    }
                });
            }
        });

        // Opens the language screen; the language stored there drives the Content-Language header
        // and the Thai or English names in onResume.
        view.findViewById(R.id.languages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new LanguagesFragment());
            }
        });


        // Sets currentPageView to "toProfile" and opens MyPin in both branches. When a pin is
        // stored and the two pins captured in onCreateView match (for example both "1234"), it
        // also switches this layout to the personal section and sets isPersonal. With no stored
        // pin, only MyPin is opened.
        view.findViewById(R.id.btn_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.currentPageView = "toProfile";
                // Reads the stored pin again here rather than using the myPin field, so a pin
                // saved after the view was built still takes the second branch.
                if(SharedPrefUtil.getString("my_pin", "", getContext()).equals("")) {
                    MyPin.isChangePin = false;
                    HomeCommunity.home.loadFragment(new MyPin());
                } else {
                    MyPin.isChangePin = false;
                    HomeCommunity.home.loadFragment(new MyPin());
                    if(enteredPin.equals(myPin)) {
                        isPersonal = true;
                        view.findViewById(R.id.show_id).setVisibility(View.GONE);
                        view.findViewById(R.id.show_general).setVisibility(View.GONE);
                        view.findViewById(R.id.show_general2).setVisibility(View.GONE);
                        view.findViewById(R.id.show_personal).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.txt_title)).setText("My Personal");
                    }
                }

            }
        });

        // Both the change-pin button and the pin text open MyPin in change mode, unlike
        // btn_personal, which clears that flag.
        view.findViewById(R.id.btn_chgpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPin.isChangePin = true;
                HomeCommunity.home.loadFragment(new MyPin());
            }
        });
        view.findViewById(R.id.txt_mypin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPin.isChangePin = true;
                HomeCommunity.home.loadFragment(new MyPin());
            }
        });

        // txt_mydob is looked up inside the clicked btn_dob view rather than the whole layout; the
        // picker later writes the chosen date into that TextView and saves.
        view.findViewById(R.id.btn_dob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView txtv = v.findViewById(R.id.txt_mydob);
                showDatePicker(txtv);
            }
        });

        // Offers the two localized gender labels and stores the picked label as text.
        // updateProfile later maps that text to "1" or "2".
        view.findViewById(R.id.btn_gender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<String> gender = new ArrayList<>();
                gender.add(""+getString(R.string.male));
                gender.add(""+getString(R.string.female));

                Utils.showListDialog(getActivity(), gender,""
                        + getString(R.string.gender),""
                        + getString(R.string.submit), new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int index, String name) {
                        ((TextView) view.findViewById(R.id.txt_mygender)).setText(""+name);
                        updateProfile();
                    }
                });

            }
        });

        // Stores the picked list index under CONST_T_format: "0" for the 12-hour entry and "1" for
        // the 24-hour entry, in the order added. It is not sent to the server.
        view.findViewById(R.id.hour_format).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> format = new ArrayList<>();
                format.add(""+getString(R.string.hour12));
                format.add(""+getString(R.string.hour24));

                Utils.showListDialog(getActivity(), format, ""+getString(R.string.time_format), ""+getString(R.string.submit), new Utils.DialogListItemsResponse(){
                    @Override
                    public void getPosition(int index, String name) {
                        JTools.saveData(DeviceInfo.CONST_T_format, ""+index, getActivity());
                    }
                });

            }
        });

        // Opens the country search; the choice is handled by SearchActivity with the "Profile" and
        // "country" tags.
        view.findViewById(R.id.btn_nationality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });

        // Like the birth-date row, the target TextView is found within the clicked passport-expiry
        // view before the picker opens.
        view.findViewById(R.id.btn_passport_expired).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView editText = v.findViewById(R.id.txt_passport_expired);

                showDatePicker(editText);

            }
        });

        // Guards cannot change their email, so the tap does nothing for them.
        view.findViewById(R.id.btn_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(DeviceInfo.isGuard) {
                    return;
                }
                HomeCommunity.home.loadFragment(new UpdateEmail());

            }
        });

        // Family list is owner-only; pets, vehicles and health open for every user with a fixed
        // label string passed to the list fragment.
        view.findViewById(R.id.btn_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner")) {
                    HomeCommunity.home.loadFragment(new MyList("My Family"));
                }else {
                    Toast.makeText(getActivity(), R.string.only_for_owner, Toast.LENGTH_SHORT).show();
                }
            }
        });

        view.findViewById(R.id.btn_pet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeCommunity.home.loadFragment(new MyList("My Pets"));

            }
        });

        view.findViewById(R.id.btn_vehicle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeCommunity.home.loadFragment(new MyList("My Vehicle"));

            }
        });

        view.findViewById(R.id.btn_health).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeCommunity.home.loadFragment(new MyHealth("My Health"));

            }
        });

        // Both the passport row and the passport text open the same passport dialog.
        view.findViewById(R.id.btn_passport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPassportInput();

            }
        });

        view.findViewById(R.id.txt_passport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPassportInput();

            }
        });
        // On ACTION_UP the dialog opens and the event is consumed, so the view's own touch
        // handling never sees the release. A plain tap therefore opens the dialog once here, not
        // again through the click listener above; other actions return false and pass through.
        view.findViewById(R.id.txt_passport).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPassportInput();
                    return true;
                }

                return false;
            }
        });

        // Restores the section chosen before the reload. Guards in the personal section also lose
        // the extra rows, and line_extra goes invisible rather than gone, so it keeps its space.
        if(isPersonal) {
            view.findViewById(R.id.show_id).setVisibility(View.GONE);
            view.findViewById(R.id.show_general).setVisibility(View.GONE);
            view.findViewById(R.id.show_general2).setVisibility(View.GONE);
            view.findViewById(R.id.show_personal).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txt_title)).setText("" + getString(R.string.my_personal));
            if(DeviceInfo.isGuard) {
                view.findViewById(R.id.show_more).setVisibility(View.GONE);
                view.findViewById(R.id.line_extra).setVisibility(View.INVISIBLE);
            }
        } else {
            view.findViewById(R.id.show_id).setVisibility(View.VISIBLE);
            view.findViewById(R.id.show_general).setVisibility(View.VISIBLE);
            view.findViewById(R.id.show_general2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.show_personal).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.txt_title)).setText(getString(R.string.my_profile));
        }

        // Fills the fields from cached residence JSON; avatar, name, email and property card are
        // drawn later in onResume.
        setMyProfile();

        return view;
    }

    /**
     * Builds the picker rows from LoginCommunity.countryCodeList, copying each entry's name into
     * both name fields. An empty source shows a toast and opens nothing.
     */
    public void showCountryList() {
        if(LoginCommunity.countryCodeList.size() == 0) {
            Toast.makeText(getActivity(), R.string.province_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Replaced each time so repeated taps do not append to the rows built before.
        countryLis = new ArrayList<>();

        // The first pass puts every entry named "Thailand" (any case) at the top of the list.
        for(int i=0; i<LoginCommunity.countryCodeList.size(); i++) {
            if(LoginCommunity.countryCodeList.get(i).name.equalsIgnoreCase("Thailand")) {
                Province item = new Province();
                item.id = LoginCommunity.countryCodeList.get(i).id;
                item.name = LoginCommunity.countryCodeList.get(i).name;
                item.name_th = LoginCommunity.countryCodeList.get(i).name;
                countryLis.add(item);
            }
        }

        // The second pass adds every entry in source order, so with one Thailand entry a source of
        // n countries yields n + 1 rows.
        for(int i=0; i<LoginCommunity.countryCodeList.size(); i++) {
            Province item = new Province();
            item.id = LoginCommunity.countryCodeList.get(i).id;
            item.name = LoginCommunity.countryCodeList.get(i).name;
            item.name_th = LoginCommunity.countryCodeList.get(i).name;
            countryLis.add(item);
        }

        SearchActivity.start(getActivity(), countryLis, "Profile", "country");

    }

    /**
     * Shared by every picker opened from this fragment; each showDatePicker call replaces it with
     * a fresh Calendar before the dialog opens.
     */
    Calendar date;
    /**
     * Keeps the last date picked from any picker, birth date or passport expiry alike.
     */
    String dobString = "";
    /**
     * Opens at today's date and writes the choice into the given TextView as yyyy-MM-dd, then
     * saves. Both the picker and Calendar.set count months from zero, so year 2000, month 0, day 5
     * becomes "2000-01-05".
     */
    public void showDatePicker(TextView txtv) {

        Calendar calendar = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                date.set(year, month, dayOfMonth);
                String simpleDate = DateFormat.format("yyyy-MM-dd", date).toString();
                dobString = simpleDate;
                // The text view is updated before updateProfile because updateProfile reads the
                // date from the screen, not from dobString.
                txtv.setText(""+dobString);
                updateProfile();
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    /**
     * Fetches the residence-user records for the stored user id with the bearer token and language
     * header. Only completedSuccess(JSONObject) acts on the reply; the other callbacks are empty.
     */
    public void loadResidenceInfo() {
        Map<String, String> hearders = new HashMap<>();
        hearders.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        hearders.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().StringReqQueue(
                getActivity(),
                (byte) 0,
                DeviceInfo.SERVER + "/residence-users?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()),
                hearders,
                null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jobj) {
                        JSONArray jsarr = null;
                        try {
                            // Status and data are both read before the 500 check, so a reply
                            // missing either key throws into the catch below and returns without
                            // logging out or saving.
                            int httpCode = jobj.getInt("http_code");
                            jsarr = jobj.getJSONArray("data");
                            if(httpCode == 500) {
                                // expired token: log out
                                JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
                                JTools.saveData(DeviceInfo.CONST_PASSWORD, "", getActivity());
                                JTools.saveData(DeviceInfo.CONST_USER_ID, "", getActivity());
                                JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", getActivity());
                                JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", getActivity());

                                JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", getActivity());
                                JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", getActivity());
                                JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());
                                JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
                                JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());
                                JTools.saveData(DeviceInfo.isOwner, "", getActivity());
                                JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());
                                JTools.saveData(DeviceInfo.addTenantID, "", getActivity());

                                // Clearing the pin makes the next personal-section visit ask for a
                                // new pin.
                                SharedPrefUtil.saveString("my_pin", "", getContext());
                                // The host activity is finished before the login activity starts,
                                // so back from login does not return here.
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));

                                // The device removal request is sent after the activity is closed;
                                // a failure to start it is only printed.
                                try {
                                    clearDeviceID();
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                                return;

                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                            return;
                        }
                        try {
                            // Only the first record in data is cached. An empty array throws here,
                            // and the catch keeps the previous cache.
                            JTools.saveData(DeviceInfo.CONST_RESIDENCE_INFO, ""+jsarr.getJSONObject(0).toString(), getActivity());
                            // Copies the on-screen mobile number into storage before setMyProfile
                            // rewrites the field from CONST_MOBILE, so a newly entered number is
                            // not lost on redraw.
                            JTools.saveData(DeviceInfo.CONST_MOBILE, ""+((EditText) view.findViewById(R.id.txt_mymobi)).getText(), getActivity());
                            setMyProfile();
                        } catch (Throwable t) {
                            try {
                                t.printStackTrace();
                            } catch (Throwable tt) {
                            }
                        }
                    }

                    // Array replies and both failure callbacks are ignored, so a failed fetch
                    // leaves the cached residence info and fields as they were.
                    @Override
                    public void completedSuccess(JSONArray jsArr) {

                    }

                    @Override
                    public void completedWithFailed(String err) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject jsObj) {

                    }
                },
                false,
                true
        );
    }

    /**
     * Builds a form-encoded body from the fields on screen plus stored ids and sends it for the
     * stored user. Success triggers loadResidenceInfo, which refetches and redraws the form.
     */
    public void updateProfile() {
        final Map<String, String> params = new HashMap<>();
        // txt_mymobi is cast to EditText here, so the layout must declare it as an EditText;
        // setMyProfile and loadResidenceInfo use the same cast.
        params.put("contact_no", ""+((EditText) view.findViewById(R.id.txt_mymobi)).getText());
        params.put("dob", ""+((TextView) view.findViewById(R.id.txt_mydob)).getText());

        params.put("residence_id", ""+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        params.put("residence_unit_id", ""+JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
        try {
            // Taken from the id of the cached residence record; if nothing is cached or it lacks
            // an integer id, the key is left out and the rest of the request still goes.
            params.put("residence_user_id", ""+(new JSONObject(""+JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getInt("id")));
        } catch (Throwable t) {
        }
        params.put("created_by", ""+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        String genderText = ""+((TextView) view.findViewById(R.id.txt_mygender)).getText();
        // "Male", the localized male label or "1" send "1". Any other text, including the female
        // label or an empty field, sends "2".
        if(genderText.equalsIgnoreCase("Male") || genderText.equalsIgnoreCase(getString(R.string.male)) || genderText.equals("1")) {
            params.put("gender", "1");
        } else {
            params.put("gender", "2");
        }
        // Only the exact text "Thailand", ignoring case, sends Thai with the ID number. Every
        // other country text, or an empty field, sends Foreigners with the passport number and
        // expiry date.
        if((""+((TextView) view.findViewById(R.id.txt_mynatioanlity)).getText()).equalsIgnoreCase("Thailand")) {
            params.put("nationality", "Thai");
            if (selectedCountry != null) {
                params.put("country_id", ""+selectedCountry.id);
            }
            params.put("id_number", ""+((EditText) view.findViewById(R.id.txt_mythaiid)).getText());
        } else {
            params.put("nationality", "Foreigners");
            if (selectedCountry != null) {
                params.put("country_id", ""+selectedCountry.id);
            }
            params.put("passport_number", ""+((EditText) view.findViewById(R.id.txt_passport)).getText());
            params.put("passport_exp_date", ""+((TextView) view.findViewById(R.id.txt_passport_expired)).getText());
        }

        // Form encoding matches the params map, which the request sends as key-value pairs.
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(
                getActivity(),
                (byte) 2,
                DeviceInfo.SERVER + "/residence-users/" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()),
                header,
                params,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jobj) {
                        // Reloading after a save keeps the cached residence info, and so the next
                        // updateProfile's residence_user_id, in line with the server.
                        loadResidenceInfo();
                    }

                    @Override
                    public void completedSuccess(JSONArray jsArr) {

                    }

                    @Override
                    public void completedWithFailed(String err) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject jsObj) {

                    }
                },
                true,
                true
        );
    }

    /**
     * Draws the cached residence record into the form. Any missing key or bad JSON stops at the
     * first failure with no message, leaving the fields set before it as they are.
     */
    public void setMyProfile() {
        Log.e("devtag", "Residence " + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
        try {
            JSONObject jsObj1 = new JSONObject(""+JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            ((TextView) view.findViewById(R.id.txt_mypwd)).setText(""+JTools.loadData(DeviceInfo.CONST_PASSWORD, getActivity()));
            ((EditText) view.findViewById(R.id.txt_mymobi)).setText(""+JTools.loadData(DeviceInfo.CONST_MOBILE, getActivity()));

            ((TextView) view.findViewById(R.id.txt_mmbid)).setText(""+jsObj1.getString("mmb_id"));
            ((TextView) view.findViewById(R.id.txt_homeid)).setText(""+jsObj1.getJSONObject("residenceUnit").getString("home_id"));
            ((TextView) view.findViewById(R.id.txt_mygender)).setText(""+jsObj1.getString("gender"));
            ((TextView) view.findViewById(R.id.txt_mydob)).setText(""+jsObj1.getString("date_of_birth"));
            // Defaults to the Thai ID section; the nationality branches below switch to passport
            // only for a matched non-Thai country.
            view.findViewById(R.id.show_passport).setVisibility(View.GONE);
            view.findViewById(R.id.show_thaiid).setVisibility(View.VISIBLE);
            // A JSON null comes back from getString as the text "null", so both a blank and a null
            // nationality fall back to Thailand from the country list.
            if((""+jsObj1.getString("nationality")).equalsIgnoreCase("") || (""+jsObj1.getString("nationality")).equalsIgnoreCase("null")) {

                for(int i=0; i<LoginCommunity.countryCodeList.size(); i++) {
                    if("Thailand".equalsIgnoreCase(""+LoginCommunity.countryCodeList.get(i).name)) {
                        ((TextView) view.findViewById(R.id.txt_mynatioanlity)).setText(""+LoginCommunity.countryCodeList.get(i).name);
                        selectedCountry = new Province();
                        selectedCountry.id = LoginCommunity.countryCodeList.get(i).id;
                        selectedCountry.name = LoginCommunity.countryCodeList.get(i).name;
                        selectedCountry.name_th = LoginCommunity.countryCodeList.get(i).name;
                        view.findViewById(R.id.show_passport).setVisibility(View.GONE);
                        view.findViewById(R.id.show_thaiid).setVisibility(View.VISIBLE);
                        ((EditText) view.findViewById(R.id.txt_mythaiid)).setText(""+jsObj1.getString("id_number"));
                    }
                }

            } else {

                // Cleared so the fallback below can tell whether any country id matched the stored
                // nationality.
                this.selectedCountry = null;

                for(int i=0; i<LoginCommunity.countryCodeList.size(); i++) {
                    // The stored nationality holds a country id, compared as text, so nationality
                    // "12" matches the entry whose id prints as 12.
                    if((""+jsObj1.getString("nationality")).equalsIgnoreCase(""+LoginCommunity.countryCodeList.get(i).id)) {
                        ((TextView) view.findViewById(R.id.txt_mynatioanlity)).setText(""+LoginCommunity.countryCodeList.get(i).name);
                        selectedCountry = new Province();
                        selectedCountry.id = LoginCommunity.countryCodeList.get(i).id;
                        selectedCountry.name = LoginCommunity.countryCodeList.get(i).name;
                        selectedCountry.name_th = LoginCommunity.countryCodeList.get(i).name;

                        // A matched non-Thai country shows the passport section with its number
                        // and expiry; a matched Thailand shows the Thai ID instead.
                        if(!(""+LoginCommunity.countryCodeList.get(i).name).equalsIgnoreCase("Thailand")) {
                            view.findViewById(R.id.show_passport).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.show_thaiid).setVisibility(View.GONE);
                            ((TextView) view.findViewById(R.id.txt_passport_expired)).setText(""+jsObj1.getString("passport_exp_date"));
                            ((EditText) view.findViewById(R.id.txt_passport)).setText(""+jsObj1.getString("passport_number"));
                        } else {
                            view.findViewById(R.id.show_passport).setVisibility(View.GONE);
                            view.findViewById(R.id.show_thaiid).setVisibility(View.VISIBLE);
                            ((EditText) view.findViewById(R.id.txt_mythaiid)).setText(""+jsObj1.getString("id_number"));
                        }
                    }
                }

                // When no country id matches, this falls back to Thailand and its Thai ID section,
                // as in the blank case.
                if(selectedCountry == null) {
                    for(int i=0; i<LoginCommunity.countryCodeList.size(); i++) {
                        if("Thailand".equalsIgnoreCase(""+LoginCommunity.countryCodeList.get(i).name)) {
                            ((TextView) view.findViewById(R.id.txt_mynatioanlity)).setText(""+LoginCommunity.countryCodeList.get(i).name);
                            selectedCountry = new Province();
                            selectedCountry.id = LoginCommunity.countryCodeList.get(i).id;
                            selectedCountry.name = LoginCommunity.countryCodeList.get(i).name;
                            selectedCountry.name_th = LoginCommunity.countryCodeList.get(i).name;
                            view.findViewById(R.id.show_passport).setVisibility(View.GONE);
                            view.findViewById(R.id.show_thaiid).setVisibility(View.VISIBLE);
                            ((EditText) view.findViewById(R.id.txt_mythaiid)).setText(""+jsObj1.getString("id_number"));
                        }
                    }
                }
            }

        } catch (Throwable t) {
        }
    }

    /**
     * The callback writes neither passport field itself; it only triggers updateProfile, which
     * reads the number and expiry from txt_passport and txt_passport_expired.
     */
    public void showPassportInput() {

        Utils.showInputPassportDialog(getActivity(), new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int index, String name) {
                updateProfile();
            }
        });

    }

    /**
     * Puts the entered text into txt_mythaiid before saving. updateProfile sends it as id_number
     * only while the nationality field reads Thailand.
     */
    public void showThaiIdInput() {
        Utils.showInputDialog(getActivity(), "" +
                getString(R.string.thai_id), "" +
                getString(R.string.submit), "" +
                getString(R.string.id_number), ""+
                getString(R.string.enter_thai_id), R.drawable.logo_contacts, 1, new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int index, String name) {
                ((EditText) view.findViewById(R.id.txt_mythaiid)).setText(""+name);
                updateProfile();
            }
        });
    }

    /**
     * Asks for confirmation before logout; cancel and no both just dismiss. Yes clears the same
     * session keys as the server's 500 branch, closes the activity and asks the server to forget
     * this device.
     */
    public void showDialog() {

        try {
            final Dialog dialog = new Dialog(getActivity());
            // A transparent window background lets the alert_confirmation layout draw its own
            // shape and corners.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_confirmation);

            ((TextView) dialog.findViewById(R.id.alert_msg)).setText(R.string.are_you_sure);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
                    JTools.saveData(DeviceInfo.CONST_PASSWORD, "", getActivity());
                    JTools.saveData(DeviceInfo.CONST_USER_ID, "", getActivity());
                    JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", getActivity());
                    JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", getActivity());

                    JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", getActivity());
                    JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", getActivity());
                    JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());
                    JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
                    JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());
                    JTools.saveData(DeviceInfo.isOwner, "", getActivity());
                    JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());
                    JTools.saveData(DeviceInfo.addTenantID, "", getActivity());

                    SharedPrefUtil.saveString("my_pin", "", getContext());
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginCommunity.class));

                    try {
                        clearDeviceID();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    // Dismissed last, after the activity has been told to finish and login has
                    // started.
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Sends the package name and Android ID captured in onCreateView to the remove-device endpoint
     * with the bearer token. Only http_code 200 in a JSON object reply shows the success toast.
     */
    public void clearDeviceID() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", packageName);
        params.put("device_id", deviceID);

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance().JSONReqQueue(
                getActivity(),
                (byte) 1,
                DeviceInfo.SERVER + "/devices/remove-device",
                header,
                params,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jobj) {
                        try {
                            // A reply without an integer http_code throws into the catch and shows
                            // no toast.
                            if(jobj.getInt("http_code")==200) {
                                Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray jsArr) {

                    }

                    @Override
                    public void completedWithFailed(String err) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject jsObj) {

                    }
                },
                false,
                true
        );
    }

    /**
     * Redraws the parts other screens can change: the avatar, the email from the stored username,
     * the display name, and for non-guards the property card built from cached residence info.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            String response = JTools.loadData(DeviceInfo.CONST_AVATAR, getActivity());
            // A stored base64 PNG data URI is decoded in place, an http(s) URL is loaded through
            // Picasso, and any other stored value leaves the avatar image unchanged.
            if(response.startsWith("data:image/png;base64,")) {
                Bitmap bmp = Utils.base64StringToBitmap(response);
                ((ImageView) view.findViewById(R.id.set_avatar)).setImageBitmap(bmp);
            }
            if(response.startsWith("http")) {
                Picasso.with(getActivity()).load(response).into((ImageView) view.findViewById(R.id.set_avatar));
            }

            Log.e("devtag", "Home ID " + JTools.loadData(DeviceInfo.HOME_17_ID, getActivity()));
            ((TextView) view.findViewById(R.id.txt_email)).setText(""+JTools.loadData(DeviceInfo.CONST_USERNAME, getActivity()));
            try {
                Log.e("devtag", "User Name " + JTools.loadData(DeviceInfo.CONST_ACC_NAME, getActivity()));
                ((TextView) view.findViewById(R.id.txt_name)).setText(""+JTools.loadData(DeviceInfo.CONST_ACC_NAME, getActivity()));
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // Guards skip the property card, so its image and text keep their layout defaults.
            if (!DeviceInfo.isGuard) {

                try {
                    JSONObject jsObj = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                    Picasso.with(getActivity()).load(""+jsObj.getJSONObject("residence").getString("cover_image_url")).into((ImageView) view.findViewById(R.id.img_propety));
                    // The stored language "th" picks the name_th fields for the title and address;
                    // any other value picks the name fields.
                    boolean isThai = JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th");
                    if(isThai) {
                        ((TextView) view.findViewById(R.id.proprty_title)).setText(""+jsObj.getJSONObject("residence").getString("name_th"));
                        // Joins unit, street, subdistrict, district and province with commas, for
                        // example unit 5 on a given street gives "5, street, subdistrict,
                        // district, province"; any missing key throws and leaves the card
                        // unfilled.
                        String desc = jsObj.getJSONObject("residenceUnit").getString("unit") + ", " + jsObj.getJSONObject("residenceUnit").getString("street") + ", " + jsObj.getJSONObject("residence").getJSONObject("subdistrict").getString("name_th") + ", " + jsObj.getJSONObject("residence").getJSONObject("district").getString("name_th") + ", " + jsObj.getJSONObject("residence").getJSONObject("province").getString("name_th");
                        ((TextView) view.findViewById(R.id.proprty_desc)).setText(desc);
                    } else {
                        ((TextView) view.findViewById(R.id.proprty_title)).setText(""+jsObj.getJSONObject("residence").getString("name"));
                        String desc = jsObj.getJSONObject("residenceUnit").getString("unit") + ", " + jsObj.getJSONObject("residenceUnit").getString("street") + ", " + jsObj.getJSONObject("residence").getJSONObject("subdistrict").getString("name") + ", " + jsObj.getJSONObject("residence").getJSONObject("district").getString("name") + ", " + jsObj.getJSONObject("residence").getJSONObject("province").getString("name");
                        ((TextView) view.findViewById(R.id.proprty_desc)).setText(desc);
                    }
                } catch (Throwable t) {
                    try {
                        t.printStackTrace();
                    } catch (Throwable tt) {

                    }
                }

            }

        } catch (Throwable t) {
            try {
                t.printStackTrace();
            } catch (Throwable tt) {

            }
        }

    }
}
