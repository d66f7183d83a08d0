/*
 * Shows a six-digit PIN pad that sets, changes or verifies the user's PIN, depending on whether a
 * PIN hash is stored and on the static MyPin.isChangePin flag. onCreateView chooses the prompt and
 * connects the pad. Once six digits are entered, checkPin hashes them and stores the hash, then
 * either saves it as the PIN or compares it with the saved one. Every successful path replaces the
 * screen with MyPersonalFragment in new_frameLayout.
 */
package com.solnevex.community.fragment.newUI.pin;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.andrognito.pinlockview.PinLockListener;
import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentMyPinBinding;
import com.solnevex.community.dialog.DialogFailedResponse;
import com.solnevex.community.fragment.MyPin;
import com.solnevex.community.fragment.newUI.profile.MyPersonalFragment;
import com.solnevex.community.tools.SharedPrefUtil;

public class MyPinFragment extends Fragment {
    private static final String TAG = MyPinFragment.class.getSimpleName();
    FragmentMyPinBinding mBinding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_pin, container, false);
        mBinding = DataBindingUtil.bind(view);

        // An empty value under my_pin means no PIN has been set yet, so the prompt asks the user
        // to create one.
        if(SharedPrefUtil.getString("my_pin", "", getContext()).equals("")) {
            mBinding.profileName.setText(R.string.please_set_pin);
        }else {
            if (MyPin.isChangePin) {
                mBinding.profileName.setText(R.string.please_enter_password);
            }else {
                mBinding.profileName.setText(R.string.please_enter_pin);
            }
        }

        mBinding.btnBack.setOnClickListener(view1 -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });


        mBinding.pinLockView.attachIndicatorDots(mBinding.indicatorDots);
        // The listener's onComplete fires once six digits are entered, matching the indicator dots
        // attached above.
        mBinding.pinLockView.setPinLength(6);

        mBinding.pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                Log.d(TAG, "lock code entered");
                checkPin(pin);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
            }
        });

        return view;
    }

    private void checkPin(String pin) {
        // Only the PIN's hash is kept.
        pin = SharedPrefUtil.pinHash(pin, getContext());
        // The hash is written under entered_pin and read back below to compare it with my_pin.
        SharedPrefUtil.saveString("entered_pin",pin, getContext());
        if(SharedPrefUtil.getString("my_pin", "", getContext()).equals("")) {
            // The first PIN entered becomes the stored PIN with no confirmation step.
            SharedPrefUtil.saveString("my_pin",pin, getContext());
            changeFragment(new MyPersonalFragment());
        }else {
            if (MyPin.isChangePin) {
                // In change mode the new hash overwrites the stored one without checking the old
                // PIN.
                SharedPrefUtil.saveString("my_pin",pin, getContext());
                changeFragment(new MyPersonalFragment());
            }else {
                // Both values are hashes from pinHash, so equal strings mean the same digits. On a
                // mismatch a dialog appears and the pad is cleared for another try.
                if (!SharedPrefUtil.getString("entered_pin", "", getContext()).equals( SharedPrefUtil.getString("my_pin", "", getContext()))) {
                    DialogFailedResponse mDialog = new DialogFailedResponse(getActivity(), getString(R.string.invalid_pin_title), getString(R.string.invalid_pin));
                    mDialog.setTriggerListener(view -> mDialog.dismiss());
                    mDialog.show();
                    mBinding.pinLockView.resetPinLockView();
                } else {
                    changeFragment(new MyPersonalFragment());
                }
            }
        }
    }

    private void changeFragment(Fragment fragment){
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The transaction is not added to the back stack, so the PIN screen is swapped out rather
        // than kept below.
        ft.replace(R.id.new_frameLayout, fragment);
        ft.commit();
    }
}
