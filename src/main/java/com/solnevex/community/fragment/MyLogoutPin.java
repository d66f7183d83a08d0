/*
 * Shows a PIN entry screen titled "Logout Pin". When Pinview reports entered data, the value is
 * compared with a fixed code: a match opens HomeCommunity.home's dialog, and anything else shows
 * an alert and clears the field for another try. Back returns to MySCHome and hides the soft
 * keyboard.
 */
package com.solnevex.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

public class MyLogoutPin extends Fragment {

    View view;
    Pinview pinview;
    TextView pinTextView;
    public static boolean isChangePin=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mypin,container, false);
        pinview =view.findViewById(R.id.mypinview);
        pinTextView =view.findViewById(R.id.pinTextView);
        ((TextView) view.findViewById(R.id.txt_title)).setText("Logout Pin");
        // Publishes this screen's page key through the static field on HomeCommunity.
        HomeCommunity.currentPageView="updatepin";
        pinTextView.setText("Please enter Logout PIN");
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MySCHome());

                // HIDE_NOT_ALWAYS hides the keyboard only if the user did not explicitly open it,
                // using the window token of the PIN field.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pinview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        pinview.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                Log.e("harlan", "pin code entered");

                // Appending "" turns a null value into the text "null", so the comparison below
                // never throws.
                String pin = pinview.getValue()+"";

                if(pin.equalsIgnoreCase("343122")){
                    HomeCommunity.home.showDialog();
                }else{
                    Utils.showAlert(getContext(),"Invalid PIN Code");
                    // Clearing the field lets the user type the PIN again without deleting digits
                    // one by one.
                    pinview.setValue("");
                }
            }
        });
        return view;
    }
}
