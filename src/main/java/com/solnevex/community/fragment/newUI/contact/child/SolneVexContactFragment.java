/*
 * Shows two stored numbers, the receptionist's and a security guard's, and lets the user call
 * either one. Both values come from JSON saved on the device, not from the network. The click
 * handlers read storage again on each tap, so they use the latest saved values rather than what
 * was shown when the view was created. A number that is empty or the literal text null counts as
 * absent and shows a No Contact Found toast. A present number is dialled only when CALL_PHONE is
 * granted.
 */
package com.solnevex.community.fragment.newUI.contact.child;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentMyContactBinding;
import com.solnevex.community.request.DeviceInfo;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolneVexContactFragment extends Fragment {
    FragmentMyContactBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_contact, container, false);
        mBinding = DataBindingUtil.bind(v);
        try {
            JSONObject rs = new JSONObject(JTools.loadData(DeviceInfo.CONST_RECEPTIONIST_INFO, getContext()));
            String contractNo = rs.getString("contact_no");
            // getString returns a JSON null as the text null, so that text and the empty string
            // both show N/A.
            if(contractNo.equals("") || contractNo.equals("null")) {
                mBinding.tvContactPm.setText("N/A");
            } else {
                mBinding.tvContactPm.setText(contractNo);
            }

        } catch (JSONException jsonException) {
            // A missing receptionist record or contact_no key leaves the text view as the layout
            // set it.
            jsonException.printStackTrace();
        }

        // Any failure here is swallowed silently and stops the loop at that entry. For example, an
        // entry with no user object makes optJSONObject return null, and the next call on it
        // throws.
        try {
            JSONArray rs2 = new JSONArray(JTools.loadData(DeviceInfo.CONST_GUARD_INFO, getContext()));
            // Each entry whose role is security guard, in any letter case, and whose contact_no is
            // not the text null overwrites the text. The last such guard in the array is therefore
            // the one shown.
            for (int i = 0; i < rs2.length(); i++) {
                String role = rs2.optJSONObject(i).optJSONObject("user").optString("role");
                if (role.toLowerCase().equals("security guard"))
                    if (!rs2.optJSONObject(i).optJSONObject("user").optString("contact_no").equals("null")) {
                        String phoneNo  = rs2.optJSONObject(i).optJSONObject("user").optString("contact_no");
                        mBinding.textView4.setText("" + phoneNo);
                    }
            }

        } catch (Throwable t) {
        }

        mBinding.securityCall.setOnClickListener(view -> {
            try {
                JSONArray rs2 = new JSONArray(JTools.loadData(DeviceInfo.CONST_GUARD_INFO, getContext()));
                // Starting from the empty string means that when no guard matches, the No Contact
                // Found branch runs. optString also returns an empty string for a missing
                // contact_no, and the same check catches it.
                String phoneNo = "";
                for (int i = 0; i < rs2.length(); i++) {
                    String role = rs2.optJSONObject(i).optJSONObject("user").optString("role");
                    if (role.toLowerCase().equals("security guard"))
                        if (!rs2.optJSONObject(i).optJSONObject("user").optString("contact_no").equals("null")) {
                            phoneNo = rs2.optJSONObject(i).optJSONObject("user").optString("contact_no");
                        }
                }

                Uri callUri = Uri.parse("tel:" + phoneNo);
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(callUri);
                if(phoneNo.equals("") || phoneNo.equals("null")) {
                    Toast.makeText(getContext(), "No Contact Found", Toast.LENGTH_LONG).show();
                } else {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Please enable permission for call", Toast.LENGTH_LONG).show();
                    } else {
                        getContext().startActivity(callIntent);
                    }
                }

            } catch (Throwable rs2) {
                rs2.printStackTrace();
                Toast.makeText(getContext(), "No Contact Found", Toast.LENGTH_LONG).show();
            }

        });

        // The receptionist number is read with getString, so a missing key throws and ends in the
        // catch toast. A JSON null arrives as the text null and is caught by the contains check on
        // the tel URI.
        mBinding.pmPhone.setOnClickListener(view -> {
            try {
                JSONObject rs = new JSONObject(JTools.loadData(DeviceInfo.CONST_RECEPTIONIST_INFO, getContext()));
                String contractNo = rs.getString("contact_no");
                Uri callUri = Uri.parse("tel:" + contractNo);
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(callUri);

                if (contractNo.equals("") || callUri.toString().contains("null")) {
                    Toast.makeText(getContext(), "No Contact Found", Toast.LENGTH_LONG).show();
                } else {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Please enable permission for call", Toast.LENGTH_LONG).show();
                    } else {
                        getContext().startActivity(callIntent);
                    }
                }
            } catch (Throwable jsonException) {
                jsonException.printStackTrace();
                Toast.makeText(getContext(), "No Contact Found", Toast.LENGTH_LONG).show();
            }
        });
        return v;
    }
}
