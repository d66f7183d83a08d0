/*
 * Shows a PIN entry screen that sets a first PIN, replaces the stored PIN, or checks an entered
 * PIN, and then opens MyProfile. The hash stored under "my_pin" picks the mode: an empty value
 * means first-time setup, and otherwise the static isChangePin flag chooses between replacing and
 * verifying. Every accepted entry sets MyProfile.isPersonal to true before loading MyProfile,
 * while the back button loads it with the flag false.
 */
package com.solnevex.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.goodiebag.pinview.Pinview;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

public class MyPin extends Fragment {

    View view;
    Pinview pinview;
    /**
     * Static, so a caller can set it before this fragment is created; nothing here resets it, so
     * it stays set for later instances until other code clears it.
     */
    public static boolean isChangePin = false;
    TextView pinTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mypin,container,false);
        pinview = view.findViewById(R.id.mypinview);
        pinTextView = view.findViewById(R.id.pinTextView);
        HomeCommunity.currentPageView = "updatepin";

        // An empty stored hash means no PIN was ever saved; the prompt chosen here mirrors the
        // branch onDataEntered will take.
        if (SharedPrefUtil.getString("my_pin","", getContext()).equals("")){
            pinTextView.setText("Please set your PIN code for the first time");
        }else{
            if (isChangePin){
                pinTextView.setText("Please enter your new PIN code");
            }else{
                pinTextView.setText("Please enter your PIN code");
            }

        }

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen this way clears isPersonal, so MyProfile opens as if no PIN
                // was accepted.
                MyProfile.isPersonal = false;
                HomeCommunity.home.loadFragment(new MyProfile());
                // Hides any keyboard the PIN field opened; this needs the fragment to still be
                // attached, because getActivity is used.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pinview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        pinview.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                // Only the PIN's hash is kept.
                String pin = SharedPrefUtil.pinHash(pinview.getValue(),getContext());
                // The hash is also stored as "entered_pin" and read back below, so the check
                // compares two stored strings rather than local values.
                SharedPrefUtil.saveString("entered_pin",pin,getContext());
                // Re-read on each entry instead of reusing the value checked in onCreateView.
                if (SharedPrefUtil.getString("my_pin","",getContext()).equals("")){
                    SharedPrefUtil.saveString("my_pin",pin,getContext());
                    MyProfile.isPersonal = true;
                    HomeCommunity.home.loadFragment(new MyProfile());
                }else{
                    if (isChangePin){
                        SharedPrefUtil.saveString("my_pin",pin,getContext());
                        MyProfile.isPersonal = true;
                        HomeCommunity.home.loadFragment(new MyProfile());
                    }else{
                        // On a mismatch the stored PIN is left unchanged and the field is cleared
                        // so the user can try again.
                        if (!SharedPrefUtil.getString("entered_pin","",getContext()).equals(SharedPrefUtil.getString("my_pin","",getContext()))){
                            Utils.showAlert(getContext(),"Invalid PIN Code");
                            pinview.setValue("");
                        }else{
                            MyProfile.isPersonal = true;
                            HomeCommunity.home.loadFragment(new MyProfile());
                        }
                    }
                }
            }
        });

        return view;
    }
}
