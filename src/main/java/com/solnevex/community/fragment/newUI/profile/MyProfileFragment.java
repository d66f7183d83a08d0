/*
 * Builds the profile screen: it fills home id, member id, name and unit from the stored residence
 * info JSON and saved preferences, loads the residence cover image and the user's avatar, and
 * wires each button either to a screen swap or to a dialog. Screen swaps go through
 * changeFragment, which replaces new_frameLayout and pushes a back-stack entry, so Back returns
 * here. Logout and account deletion share one sequence: blank the stored session keys and PIN,
 * finish the activity, start the login screen, then ask the server to remove this device using the
 * deviceID captured in onCreateView. Account deletion runs that sequence only after the server's
 * delete call answers with http_code 200.
 */
package com.solnevex.community.fragment.newUI.profile;

import static com.solnevex.community.fragment.MyPropertyRent.pageid;
import static com.solnevex.community.request.DeviceInfo.*;
import static com.solnevex.community.request.ShareLogUtil.showReportIssueDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.databinding.FragmentMyProfileBinding;
import com.solnevex.community.fragment.LanguagesFragment;
import com.solnevex.community.fragment.MyAvatar;
import com.solnevex.community.fragment.MyHealth;
import com.solnevex.community.fragment.MyHome;
import com.solnevex.community.fragment.MyList;
import com.solnevex.community.fragment.MyPin;
import com.solnevex.community.fragment.MyPropertyRent;
import com.solnevex.community.fragment.MyTenants;
import com.solnevex.community.fragment.TutorialFragment;
import com.solnevex.community.fragment.WebViewFragment;
import com.solnevex.community.fragment.newUI.pin.MyPinFragment;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.repository.UserProfileRepository;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.miriria.base.utils.JTools;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; the Glide target callback later uses it to find
     * btn_avatar.
     */
    View view;
    FragmentMyProfileBinding mBinding;
    /**
     * Residence info parsed once per onCreateView; the tenant button re-reads the stored value
     * instead of using this.
     */
    JSONObject json;
    /**
     * ANDROID_ID read in onCreateView; clearDeviceID sends it, so it depends on onCreateView
     * having run first.
     */
    String deviceID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        mBinding = DataBindingUtil.bind(view);
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The lines below assume the stored residence info holds residenceUnit and residence
        // objects, and getJson gives empty ones when it does not parse. optString gives an empty
        // string for a missing key.
        json = getJson();

        mBinding.txtHomeid.setText(json.optJSONObject("residenceUnit").optString("home_id"));
        // mmb_id is read from the top level of the residence info, not from residenceUnit.
        mBinding.txtMmbid.setText(json.optString("mmb_id"));
        // The display name comes from saved preferences, not from the residence JSON.
        mBinding.txtName.setText(JTools.loadData(CONST_ACC_NAME, getActivity()));
        mBinding.unitText.setText(json.optJSONObject("residenceUnit").optString("unit"));

        // Family, pets and vehicles share MyList and differ only by the title string passed in.
        mBinding.btnFamily.setOnClickListener(v -> changeFragment(new MyList("My Family")));

        mBinding.btnPet.setOnClickListener(v -> changeFragment(new MyList("My Pets")));

        mBinding.btnVehicle.setOnClickListener(v -> changeFragment(new MyList("My Vehicle")));

        mBinding.btnHealth.setOnClickListener(v -> changeFragment(new MyHealth("My Health")));

        mBinding.txtVersion.setText(String.format("v.%s", "2.121"));

        mBinding.btnPersonal.setOnClickListener(v -> {
            // The static MyPin.isChangePin flag is reset to false before the PIN screen opens;
            // being static, it stays set for any later reader.
            MyPin.isChangePin = false;
            changeFragment(new MyPinFragment());
        });

        mBinding.btnPrivacy.setOnClickListener(v -> {
            // WebViewFragment.title is static, so it is assigned before the fragment is built and
            // stays until another screen overwrites it.
            WebViewFragment.title = getString(R.string.privacy_policy);
            // A stored language of "th", in any letter case, picks the Thai URL; any other value,
            // including an empty one, picks the default URL.
            if (JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th"))
                changeFragment(new WebViewFragment(PRIVACY_POLICY_URL_TH));

            else
                changeFragment(new WebViewFragment(PRIVACY_POLICY_URL));
        });


        // Tries the static HomeCommunity.home to show MyHome; if that throws (for example a
        // NullPointerException when home is null), it falls back to popping the back stack.
        mBinding.btnBack.setOnClickListener(v -> {
            try {
                HomeCommunity.home.loadFragment(new MyHome());
            } catch (Throwable t) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        mBinding.setAvatar.setOnClickListener(v -> changeFragment(new MyAvatar()));

        // pageid is statically imported from MyPropertyRent and passed back into its constructor
        // along with the "My Profile" label.
        mBinding.btnMypropertyrent.setOnClickListener(v -> changeFragment(new MyPropertyRent(pageid, "My Profile")));

        mBinding.reportIssue.setOnClickListener(v -> showReportIssueDialog(getActivity()));

        view.findViewById(R.id.btn_addtenant).setOnClickListener(v -> {
            try {
                // Appending "" turns a null load result into the text "null", which fails to
                // parse, so the catch below logs it and nothing happens.
                JSONObject obj = new JSONObject(JTools.loadData(CONST_RESIDENCE_INFO, getActivity()) + "");
                // Only the two owner type strings, compared without case, open the tenant screen;
                // any other type shows a toast, and a missing "type" key throws JSONException and
                // is only logged.
                if (obj.getString("type").equalsIgnoreCase("owner") || obj.getString("type").equalsIgnoreCase("เจ้าของบ้านหลัก")) {
                    changeFragment(new MyTenants());
                } else {
                    Toast.makeText(getActivity(), "You are not allowed to use", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        view.findViewById(R.id.btn_terms).setOnClickListener(v -> {
            try {
                WebViewFragment.title = getString(R.string.terms_of_services);
                if (JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {
                    changeFragment(new WebViewFragment(TERMS_URL_TH));
                } else {
                    changeFragment(new WebViewFragment(TERMS_URL));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        view.findViewById(R.id.hour_format).setOnClickListener(v -> {
            // Item order sets the saved value: position 0 is the 12-hour entry and position 1 the
            // 24-hour entry.
            ArrayList<String> items = new ArrayList<>();
            items.add("" + (getString(R.string.hour12)));
            items.add("" + (getString(R.string.hour24)));

            Utils.showListDialog(getActivity(), items, "" + getString(R.string.time_format), "" + getString(R.string.submit), (pos, name) -> {
                // The position is stored as a string, so picking the 24-hour entry saves "1" under
                // CONST_T_format.
                JTools.saveData(DeviceInfo.CONST_T_format, "" + (pos), getActivity());
            });
        });

        view.findViewById(R.id.delete_account).setOnClickListener(v -> showDeleteAccountDialog(getActivity()));

        view.findViewById(R.id.tutorial).setOnClickListener(v -> {
            try {
                changeFragment(new TutorialFragment());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        view.findViewById(R.id.btn_logout).setOnClickListener(v -> {
            showDialog();
        });

        view.findViewById(R.id.languages).setOnClickListener(v -> {
            try {
                changeFragment(new LanguagesFragment());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        String url = json.optJSONObject("residence").optString("cover_image_url");

        // Disk and memory caching are both off, so every view creation fetches the cover again;
        // the custom target sets the result as the background of btn_avatar instead of loading it
        // into an ImageView.
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(R.drawable.banner_profile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.findViewById(R.id.btn_avatar).setBackground(resource);
            }
        });

        JTools.loadData(CONST_AVATAR, getActivity());
        loadAvatar();
        return view;
    }

    /**
     * Parses the stored residence info; on JSONException it logs and returns {"residenceUnit":{},
     * "residence":{}}, so the lookups in onCreateView find empty objects and every text field
     * becomes "".
     */
    private JSONObject getJson() {
        try {
            return new JSONObject(JTools.loadData(CONST_RESIDENCE_INFO, getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> empty = new HashMap<String, Object>();
        empty.put("residenceUnit", new JSONObject());
        empty.put("residence", new JSONObject());
        return new JSONObject(empty);
    }

    private void loadAvatar() {
        // Registers a listener on the repository singleton; each profile it delivers loads
        // getAvatarUrl() into setAvatar with caching off. Glide.with(view) ties the request to
        // that view's lifecycle.
        UserProfileRepository.getInstance(getActivity()).setUserProfileListener(profile ->
                Glide.with(mBinding.setAvatar).load(profile.getAvatarUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mBinding.setAvatar));
    }

    /**
     * Every navigation from this screen goes through here, so each pushed screen can be left with
     * Back.
     */
    private void changeFragment(Fragment frag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.new_frameLayout, frag);

        // The back-stack entry is named after this class, which lets a popBackStack by name return
        // to this screen.
        fragmentTransaction.addToBackStack(getClass().getName());

        // commit is asynchronous, so the new fragment appears after the current click handler
        // returns.
        fragmentTransaction.commit();
    }

    /**
     * Logout confirmation; btn_cancel and btn_no only dismiss, and only btn_yes ends the session.
     */
    public void showDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_confirmation);
            TextView alert_msg = dialog.findViewById(R.id.alert_msg);
            alert_msg.setText(R.string.are_you_sure);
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
                    // Session keys are overwritten with "" rather than removed, so later loads of
                    // these keys return empty strings; DeleteAccount blanks the same set of keys.
                    JTools.saveData(CONST_USERNAME, "", getActivity());
                    JTools.saveData(CONST_PASSWORD, "", getActivity());
                    JTools.saveData(CONST_USER_ID, "", getActivity());
                    JTools.saveData(CONST_RESIDENCE_ID, "", getActivity());
                    JTools.saveData(CONST_ADDRESS_ID, "", getActivity());
                    JTools.saveData(CONST_COMMUNITY_HEAD_ID, "", getActivity());
                    JTools.saveData(CONST_PROPERTY_TYPE, "", getActivity());
                    JTools.saveData(HOME_17_ID, "", getActivity());
                    JTools.saveData(CONST_OWNER_ID, "", getActivity());
                    JTools.saveData(RESIDENCE_UNIT_ID, "", getActivity());
                    JTools.saveData(isOwner, "", getActivity());
                    JTools.saveData(isOwnerhasTenant, "", getActivity());
                    JTools.saveData(addTenantID, "", getActivity());
                    SharedPrefUtil.saveString("my_pin", "", getContext());
                    // The activity is finished before the login screen starts, so Back from the
                    // login screen cannot return to this session.
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginCommunity.class));

                    try {
                        // Device removal is wrapped in its own catch so that a failure there still
                        // lets the dialog be dismissed.
                        clearDeviceID();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Account-deletion confirmation, built on the activity passed in; btn_cancel_del and btn_x_del
     * only dismiss.
     */
    public void showDeleteAccountDialog(Activity prevClass) {
        try {
            final Dialog dialog = new Dialog(prevClass);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestWindowFeature must come before setContentView, or Android throws because
            // content has already been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_delete_account);
            // The dialog is shown before its listeners are attached; they still take effect,
            // because the clicks arrive later on the same thread.
            dialog.show();

            dialog.findViewById(R.id.btn_cancel_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btn_x_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btn_confirm_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog closes only if DeleteAccount returns without throwing; it
                        // just starts the request, and the result arrives in its listener.
                        DeleteAccount(getActivity());
                        dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the package name and this device's id to /devices/remove-device with the stored access
     * token as a Bearer header, and shows a toast on success.
     */
    public void clearDeviceID() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("package_name", getActivity().getPackageName());
        params.put("device_id", deviceID);
        // The application context is captured up front because both callers finish the activity
        // before the response arrives, and the toast still needs a context.
        final Context appContext = getActivity().getApplicationContext();

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        HTTPUtils.getInstance(getActivity()).setPostResponseListener(
                "/devices/remove-device",
                headers,
                params,
                json -> {
                    try {

                        JSONObject responseObject = new JSONObject(json);

                        // Success is read from the http_code field of the response body; any other
                        // code is ignored silently, and an unparsable body is only logged.
                        if (responseObject.getInt("http_code") == 200) {
                            Toast.makeText(appContext, R.string.success_logout, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sends a DELETE to /users/destroy/ plus the stored user id, with an empty parameter map and
     * the stored Bearer token; the stored session is cleared only when the response reports
     * success.
     */
    public void DeleteAccount(Activity prevClass) {
        HashMap<String, String> params = new HashMap<String, String>();

        HashMap<String, String> headers = new HashMap<String, String>();
        // The token and user id are read through prevClass, while the response handler below uses
        // getActivity() and getContext().
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, prevClass));

        HTTPUtils.getInstance(prevClass).setDelResponseListener(
                "/users/destroy/" + JTools.loadData(DeviceInfo.CONST_USER_ID, prevClass),
                headers,
                params,
                json -> {
                    try {

                        JSONObject responseObject = new JSONObject(json);

                        // On any code other than 200 nothing is cleared, so the user stays signed
                        // in even though the dialog has already closed.
                        if (responseObject.getInt("http_code") == 200) {

                            JTools.saveData(CONST_USERNAME, "", getActivity());
                            JTools.saveData(CONST_PASSWORD, "", getActivity());
                            JTools.saveData(CONST_USER_ID, "", getActivity());
                            JTools.saveData(CONST_RESIDENCE_ID, "", getActivity());
                            JTools.saveData(CONST_ADDRESS_ID, "", getActivity());
                            JTools.saveData(CONST_COMMUNITY_HEAD_ID, "", getActivity());
                            JTools.saveData(CONST_PROPERTY_TYPE, "", getActivity());
                            JTools.saveData(HOME_17_ID, "", getActivity());
                            JTools.saveData(CONST_OWNER_ID, "", getActivity());
                            JTools.saveData(RESIDENCE_UNIT_ID, "", getActivity());
                            JTools.saveData(isOwner, "", getActivity());
                            JTools.saveData(isOwnerhasTenant, "", getActivity());
                            JTools.saveData(addTenantID, "", getActivity());
                            SharedPrefUtil.saveString("my_pin", "", getContext());
                            getActivity().finish();
                            startActivity(new Intent(getContext(), LoginCommunity.class));

                            try {
                                // Device removal happens after navigating to login, in the same
                                // order as in showDialog; its failures are logged so that the
                                // toast below still shows.
                                clearDeviceID();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                            Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }
}
